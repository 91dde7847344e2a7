/*
 * Binds the header of a marketplace product detail screen: a snapping carousel of product images
 * and videos, the product name, rating, price block, offer and EMI badges, variant chips and a
 * wishlist toggle. The constructor does all the binding once. It builds the media list from the
 * detail model, or falls back to the result-page listing, and then registers LiveData observers on
 * the host activity's view model for offers and EMI. A java.util.Timer drives the carousel: every
 * three seconds it posts a tick to the UI thread that advances currentPosition and updates the
 * indicator dots, and a scroll listener writes the visible position back into that same field.
 * Almost every action casts the host to MPProductDetailActivity, which supplies location,
 * tracking, the view model and the dialogs.
 */
package com.velrevan.search.marketplace.productdetail

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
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
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.exoplayer2.Player
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.VectorApp
import com.velrevan.search.activity.LoginActivity
import com.velrevan.search.b2b.B2BFullScreenVideo
import com.velrevan.search.b2b.VideoItem2
import com.velrevan.search.databinding.ArrowLabelBase
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.FullScreenGeneralVideoJdMart
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.jdmart.ProductDetails.BannerVideoFragment
import com.velrevan.search.jdmart.ProductDetails.ProductDataHolder
import com.velrevan.search.marketplace.model.MarketPlaceResultPageListModel
import com.velrevan.search.marketplace.productdetail.model.DetailImageVideoModel
import com.velrevan.search.marketplace.productdetail.model.MpProductDetailModel
import com.velrevan.search.marketplace.productdetail.model.ProductDetail
import com.velrevan.search.marketplace.productdetail.model.VariantData
import com.velrevan.search.marketplace.ui.OffersFragment
import com.velrevan.search.marketplace.ui.ProductPriceSheet
import com.velrevan.search.marketplace.utils.AnalyticsEvents
import com.velrevan.search.newvoice.DebugLog
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.resultpage.RatingBar
import com.velrevan.search.social.Container
import com.velrevan.search.social.video.CenterLayoutManager
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.util.NetworkUtils
import com.visa.R

import java.net.URLDecoder
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Timer
import java.util.TimerTask

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

/**
 * Meant to be created with the host activity and the loaded detail model. activity and detailModel
 * are vars, while baseActivity and initialModel keep the values they had at construction.
 * getDetailModel and the variant adapter read the snapshot, not the var.
 */
class ProductDetailViewHolder(itemView: View,
                      private var activity: Activity,
                      private var detailModel: MpProductDetailModel?,
    private val resultPageData: MarketPlaceResultPageListModel?
) : RecyclerView.ViewHolder(itemView) {

    private val rootView: View = itemView
    /**
     * Container is used as a RecyclerView here: it gets a horizontal layout manager, a snap
     * helper, the media adapter and the scroll listener.
     */
    private val viewPager: Container = rootView.findViewById(R.id.images_viewpager)
    private val saveImage: ImageView = rootView.findViewById(R.id.save_image_view)
    private val productName: TextView = rootView.findViewById(R.id.tvpdname)
    private val offerText: TextView = rootView.findViewById(R.id.offertext)
    private val ratingText: TextView = rootView.findViewById(R.id.ratingText)
    private val ratingBar: RatingBar = rootView.findViewById(R.id.ratingbar_detail)
    private val placeholderImage: AppCompatImageView = rootView.findViewById(R.id.image)
    private val ratingLayout: LinearLayout = rootView.findViewById(R.id.ratingLay)
    private val shareCard: CardView = rootView.findViewById(R.id.share)
    private val offerLayout: CardView = rootView.findViewById(R.id.offerlay)
    private val easyEmiImage: ImageView = rootView.findViewById(R.id.ivEasyEMI)
    private val variantRecycler: RecyclerView = rootView.findViewById(R.id.rvVariant)
    private val showroomText: TextView = rootView.findViewById(R.id.showroom)
    private val priceText: TextView = rootView.findViewById(R.id.priceamt)
    private val onRoadText: TextView = rootView.findViewById(R.id.getonroad)
    private val cityText: TextView = rootView.findViewById(R.id.citydet)
    private val priceLayout: RelativeLayout = rootView.findViewById(R.id.pricelay)

    /**
     * Assigned only after the detail binding in init, so nothing earlier in the constructor may
     * touch the dot row.
     */
    private val circlesLayout: LinearLayout
    /**
     * Null while auto-scroll is stopped. Each start cancels any running timer before making a new
     * one, so only one task ticks at a time.
     */
    private var timer: Timer? = null
    /**
     * Position of the item last shown; the next auto-scroll tick moves one past it. The timer tick
     * and the scroll listener both write it, and both run their updates on the UI thread.
     */
    @Volatile
    private var currentPosition = 0
    private var imagePath: String? = null
    /**
     * The timer tick only advances the carousel while this is 0.
     */
    private var scrollState = 0
    /**
     * View type codes that MediaAdapter returns from getItemViewType and checks in
     * onCreateViewHolder.
     */
    private val imageViewType = 0
    private val videoViewType = 1
    /**
     * Indicator dot views in the same order as mediaItems. highlightIndicator reads mediaItems at
     * each dot index, so this list must never be longer than mediaItems.
     */
    private val circleViews = ArrayList<ImageView>()
    /**
     * The four dot drawables are loaded in init from app resources; video items use the video pair
     * so the dot row shows where videos sit.
     */
    private var imageDot: Drawable? = null
    private var imageDotSelected: Drawable? = null
    private var videoDot: Drawable? = null
    private var videoDotSelected: Drawable? = null
    /**
     * Fixed at construction and used for tracking, login and wishlist calls, even though activity
     * itself is a var.
     */
    private val baseActivity: Activity = activity
    /**
     * Set by stopAutoScroll and cleared by startAutoScroll. A tick that arrives while it is true
     * stops the timer instead of scrolling.
     */
    private var timerPaused = false
    /**
     * Last video URI handed to a player holder during binding.
     */
    private var videoUri: Uri? = null
    /**
     * Same instance as detailModel at construction. Price sheet, variants, EMI and getDetailModel
     * all read from it.
     */
    private val initialModel: MpProductDetailModel? = detailModel
    /**
     * The same list instance is passed to MediaAdapter, so items inserted after the adapter is
     * attached show up in the carousel too.
     */
    private val mediaItems = ArrayList<DetailImageVideoModel>()

    /**
     * Order matters: media is collected first, then the detail fields are bound, then the dot
     * drawables load, and only then is the carousel adapter attached.
     */
    init {
        try {
            // Throws when there is no product detail or image list, and the catch then skips the
            // whole media build, videos included, leaving mediaItems empty.
            if (detailModel?.productDetail?.paimage!!.size > 0) {
                for (s in (detailModel!!.productDetail!!.paimage!!)) {
                    // Image entries hold only a relative path; the adapter prefixes imagePath when
                    // it loads them.
                    mediaItems.add(DetailImageVideoModel().apply {
                        url = s
                        type = "image"
                    })
                }
            }
            if (detailModel?.productDetail?.pvideo!!.size > 0) {
                // with more than two images the videos go right after the first image
                if (detailModel?.productDetail?.paimage!!.size > 2) {
                    // Each insert goes to index 1, so later videos land ahead of earlier ones. For
                    // example, images A, B, C with videos V1, V2 end up as A, V2, V1, B, C.
                    for (pv in detailModel!!.productDetail!!.pvideo!!) {
                        mediaItems.add(1, DetailImageVideoModel().apply {
                            url = pv.url
                            asp = pv.asp
                            dur = pv.dur
                            thumbnail = pv.thumbnail
                            type = "video"
                        })
                    }
                } else {
                    // With two images or fewer, videos are appended in their own order, e.g. A, B,
                    // V1.
                    for (pv in detailModel!!.productDetail!!.pvideo!!) {
                        mediaItems.add(DetailImageVideoModel().apply {
                            url = pv.url
                            asp = pv.asp
                            dur = pv.dur
                            thumbnail = pv.thumbnail
                            type = "video"
                        })
                    }
                }
            }
        } catch (e: Exception) {
        }

        // PagerSnapHelper makes each swipe settle on exactly one item, so the first completely
        // visible position matches the item shown.
        viewPager.layoutManager = CenterLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        PagerSnapHelper().attachToRecyclerView(viewPager)

        // All detail-specific binding lives in this block. Without a model, only the listing
        // fallback further down runs.
        if (detailModel != null) {
            imagePath = detailModel?.imagePath
            // The ratings row is shown only when the count parses to above zero and is hidden at
            // zero. An empty count string leaves the layout's own visibility untouched.
            if (detailModel?.productDetail?.ratingcnt != null) {
                if (detailModel?.productDetail?.ratingcnt!!.length > 0) {
                    if (Integer.parseInt(detailModel?.productDetail?.ratingcnt!!) > 0) {
                        ratingLayout.visibility = View.VISIBLE
                        if (detailModel?.productDetail?.rating != null && detailModel?.productDetail?.rating!!.length > 0) {
                            // The rating string is converted to a float for the star bar, e.g.
                            // "4.2" becomes 4.2f.
                            ratingBar.setStar(detailModel?.productDetail?.rating!!.toFloat())
                        }
                        ratingText.text = "${detailModel?.productDetail?.ratingcnt} Ratings"
                    } else {
                        ratingLayout.visibility = View.GONE
                    }
                }
            }

            try {
                // The share card gets a click handler only when the product carries a non-empty
                // shared URL; otherwise tapping it does nothing.
                if (initialModel?.productDetail?.sharedtUrl != null && initialModel!!.productDetail!!.sharedtUrl!!.length > 0) {
                    shareCard.setOnClickListener { view ->
                        run {
                            try {
                                // The pincode is set on the tracker before the lead payload is
                                // prepared, so the share lead carries the current pincode.
                                LeadsTracker.getInstance().also { tracker ->
                                    if (baseActivity is MPProductDetailActivity) {
                                        val mpActivity = baseActivity as MPProductDetailActivity
                                        tracker.setPincode(mpActivity.getPincode())
                                        mpActivity.trackEvent("share")
                                        tracker.prepareLeadPayload("share", DeepLinkRouter.MARKET_PLACE_DETAIL, mpActivity.getCity(), mpActivity.getArea(), mpActivity.getSearchId(), "", "", mpActivity.getSearchReferral(), 0, null)
                                    }
                                }
                            } catch (e: Exception) {
                            }
                            // Kept in its own try so that a failure in lead tracking still records
                            // the shared URL.
                            try {
                                (baseActivity as MPProductDetailActivity).recordSharedUrl()
                            } catch (e: Exception) {
                            }
                        }
                    }
                }
            } catch (e: Exception) {
            }

            (activity as MPProductDetailActivity).getProductDetailViewModel().getOfferData().observe((activity as MPProductDetailActivity)) { offerData ->
                run {
                    // Runs on every offer emission. A null results hides both the count text and
                    // the offer card.
                    if (offerData.results != null) {
                        offerText.visibility = View.VISIBLE
                        offerLayout.visibility = View.VISIBLE
                        offerText.text = "${offerData.results.totalcnt} Offers"
                        // Falls back to an empty string when there is no see-more data, and then
                        // no click handler is attached.
                        val actionUrl = if (offerData.results.seeMoreData != null && HomepageUtils.isNonEmpty(offerData.results.seeMoreData.actionUrl)) offerData.results.seeMoreData.actionUrl else ""
                        if (HomepageUtils.isNonEmpty(actionUrl)) {
                            // The constructor also sets an onOfferClick listener on this card;
                            // whichever is set last replaces the other. Both open OffersFragment,
                            // but this one also passes latitude and longitude.
                            offerLayout.setOnClickListener { v ->
                                run {
                                    try {
                                        if (HomepageUtils.isNonEmpty(actionUrl)) {
                                            val data = Bundle()
                                            if (activity is MPProductDetailActivity) {
                                                data.putString("CITY", (activity as MPProductDetailActivity).getCity())
                                                data.putString("AREA", (activity as MPProductDetailActivity).getArea())
                                                data.putString("PINCODE", (activity as MPProductDetailActivity).getPincode())
                                                data.putString("LAT", (activity as MPProductDetailActivity).getLatitude())
                                                data.putString("LON", (activity as MPProductDetailActivity).getLongitude())
                                            }
                                            data.putString("action_url", actionUrl)
                                            val fragment = OffersFragment()
                                            fragment.setArguments(data)
                                            // Opens the offers fragment screen with the location
                                            // bundle, under the "mpdetailoffer" key.
                                            VectorApp.getInstance().openFragmentScreen(activity, fragment, data, "mpdetailoffer", JSONObject())
                                        }
                                    } catch (e: Exception) {
                                    }
                                }
                            }
                        }
                    } else {
                        offerText.visibility = View.GONE
                        offerLayout.visibility = View.GONE
                    }
                }
            }
            productName.text = detailModel?.productDetail?.displayname

            try {
                // The price row is built only when page_type is "automobile". Other types, or a
                // null type, hide it.
                if (detailModel?.productDetail?.page_type.equals("automobile")) {
                    if (detailModel?.productDetail?.price_details != null && detailModel?.productDetail?.price_details!!.size > 0) {
                        // Only the first price_details entry is shown.
                        val data = detailModel?.productDetail?.price_details?.get(0)!!
                        // A null damt throws here, and the catch below hides the whole price row.
                        if (data.damt?.trim()!!.isNotEmpty()) {
                            if (detailModel?.productDetail?.prefix != null && detailModel?.productDetail?.prefix!!.trim().isNotEmpty()) {
                                // a missing price fails here and the catch below hides the row
                                priceText.text = "${detailModel?.productDetail?.prefix} ${detailModel?.productDetail?.dmrp!!}"
                            } else {
                                priceText.text = detailModel?.productDetail?.price_details?.get(0)!!.damt!!
                            }
                        }

                        // Tapping the city opens location selection, so the price can be refreshed
                        // for another city.
                        cityText.setOnClickListener { v -> onLocationClick() }
                        cityText.text = (activity as MPProductDetailActivity).getCity()

                        // The span covers the whole text, from 0 to its length, so the entire link
                        // is underlined.
                        val spannableString = SpannableString("Get on Road Price").apply { setSpan(UnderlineSpan(), 0, length, 0) }
                        onRoadText.text = spannableString
                        onRoadText.setOnClickListener { v -> onPriceDetailClick() }

                        // When the activity asks for it, the price breakdown sheet opens right
                        // away instead of waiting for a tap.
                        if ((activity as MPProductDetailActivity).shouldShowPriceDetail()) {
                            ProductPriceSheet(initialModel?.productDetail!!, baseActivity)
                                .show((activity as MPProductDetailActivity).supportFragmentManager, "pricedetail")
                        }
                        priceLayout.visibility = View.VISIBLE
                    } else {
                        // Without price_details the MRP is shown instead, and the "Get on Road
                        // Price" link is hidden.
                        if (detailModel?.productDetail?.dmrp != null && detailModel?.productDetail?.dmrp?.trim()!!.isNotEmpty()) {
                            if (detailModel?.productDetail?.prefix != null && detailModel?.productDetail?.prefix!!.trim().isNotEmpty()) {
                                priceText.text = "${detailModel?.productDetail?.prefix} ${detailModel?.productDetail?.dmrp!!}"
                            } else {
                                priceText.text = detailModel?.productDetail?.dmrp!!
                            }
                        }

                        // detailModel and initialModel are the same object at construction, so
                        // both checks read the same dtext.
                        if (detailModel?.productDetail?.dtext != null && initialModel?.productDetail?.dtext!!.trim().isNotEmpty()) {
                            showroomText.text = "${detailModel?.productDetail?.dtext} in"
                        }

                        cityText.setOnClickListener { v -> onLocationClick() }
                        cityText.text = (activity as MPProductDetailActivity).getCity()
                        onRoadText.visibility = View.GONE
                        priceLayout.visibility = View.VISIBLE
                    }
                } else {
                    priceLayout.visibility = View.GONE
                }
            } catch (e: Exception) {
                // Any failure while building prices hides the row rather than leaving a
                // half-filled price.
                priceLayout.visibility = View.GONE
            }

            // Ties the offer card to onOfferClick, which reads the offer LiveData value at tap
            // time.
            offerLayout.setOnClickListener { v -> onOfferClick() }
            setupVariants()
            setWishlistEnabled(true)
            // Requires productDetail; the icon reflects the wishlist state delivered with the
            // model.
            updateWishlistIcon(detailModel?.productDetail!!, baseActivity)
            saveImage.setOnClickListener { v -> onWishlistClick() }
        }

        circlesLayout = rootView.findViewById(R.id.viewPagerCircles)
        imageDot = ResourcesCompat.getDrawable(VectorApp.getInstance().resources, R.drawable.image_passive, null)
        imageDotSelected = ResourcesCompat.getDrawable(VectorApp.getInstance().resources, R.drawable.image_active, null)
        videoDot = ResourcesCompat.getDrawable(VectorApp.getInstance().resources, R.drawable.video_passive, null)
        videoDotSelected = ResourcesCompat.getDrawable(VectorApp.getInstance().resources, R.drawable.video_active, null)

        // A null detailModel short-circuits into the listing fallback. A model with an empty image
        // list also takes this branch.
        if (detailModel == null || detailModel?.productDetail?.paimage.isNullOrEmpty()) {
            if (resultPageData != null && resultPageData.paimage != null && resultPageData.paimage!!.length > 0) {
                // Listing images use this fixed prefix instead of the detail model's imagePath.
                imagePath = "https://images.example/"
                val shopMedia = DetailImageVideoModel().apply {
                    url = resultPageData.paimage!!
                    type = "image"
                }
                mediaItems.add(shopMedia)
                try {
                    // A null rating throws, and the catch then skips the name and offer updates as
                    // well.
                    if (resultPageData.rating!!.length > 0) {
                        ratingLayout.visibility = View.VISIBLE
                        ratingBar.setStar(resultPageData.rating!!.toFloat())
                        ratingText.text = "${resultPageData.numofrating} Ratings"
                    } else {
                        ratingLayout.visibility = View.GONE
                    }
                    productName.text = resultPageData.pname
                    // Listing data has no offers, so the offer card is always hidden on this path.
                    offerLayout.visibility = View.GONE
                } catch (e: Exception) {
                }
                try {
                    setupImageAdapter()
                } catch (e: Exception) {
                }
            } else {
                // With no media at all, only the static placeholder image shows and no carousel or
                // timer is started.
                placeholderImage.visibility = View.VISIBLE
            }
        } else {
            // The detail path builds the carousel from mediaItems, possibly with the listing image
            // put in front.
            setupImages()
        }

        // INVISIBLE rather than GONE keeps the badge's space reserved until EMI data arrives.
        easyEmiImage.visibility = View.INVISIBLE
        (activity as MPProductDetailActivity).getProductDetailViewModel().getEmiData().observe((activity as MPProductDetailActivity)) { emiModel ->
            if (emiModel != null && emiModel.results != null && emiModel.results.data != null && emiModel.results.data.isNotEmpty()) {
                // The badge shows only when the EMI response has data and the product itself
                // defines an easyEMI image.
                if (initialModel?.productDetail != null && initialModel!!.productDetail!!.easyEMI != null) {
                    ImageLoader.getInstance().loadImageWithDefaultListener(easyEmiImage, initialModel!!.productDetail!!.easyEMI!!.img, 0, 0, ImageLoader.SCALE_ROUNDED, 0, Priority.NORMAL)
                    easyEmiImage.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Tracks the tap first. A signed-out user is sent to login, an offline device gets a toast,
     * and otherwise the wishlist add or remove request goes out through the view model.
     */
    private fun onWishlistClick() {
        try {
            if (baseActivity is MPProductDetailActivity) {
                (baseActivity as MPProductDetailActivity).trackEvent("wishlist")
            }
            if (!HomepageUtils.isLoggedIn()) {
                // Launches login with request code 1310 and a payload naming the wishlist as the
                // caller, so the host can handle the result.
                val intent = Intent(baseActivity, LoginActivity::class.java)
                val loginData = JSONObject()
                try {
                    loginData.put("calledFrom", "mpproductdetail_wishlist")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                intent.putExtra("VERIFICATIONOBJ", loginData.toString())
                baseActivity.startActivityForResult(intent, 1310)
            } else if (!NetworkUtils.getInstance().isNetworkAvailable(baseActivity)) {
                HomepageUtils.showToastSafely(baseActivity, VectorApp.getInstance().resources.getString(R.string.auth_request_error))
            } else {
                // The icon is disabled before any request, so a second tap cannot send a duplicate
                // add or remove.
                setWishlistEnabled(false)
                if (detailModel?.productDetail?.wishlistData == null) {
                    setWishlistEnabled(true)
                    return
                } else if (!HomepageUtils.isNonEmpty(detailModel?.productDetail?.wishlistData!!.actionUrl)) {
                    setWishlistEnabled(true)
                    return
                } else {
                    // A URL missing its host, scheme or query throws on the assertions below, and
                    // the outer catch ends the click.
                    val uri = Uri.parse(detailModel?.productDetail?.wishlistData!!.actionUrl)
                    val host = uri.host!!
                    val scheme = uri.scheme!!
                    val query = uri.encodedQuery!!
                    val pathSegments = uri.pathSegments
                    val map = LinkedHashMap<String, String>()
                    // The request goes to this fixed endpoint; from actionUrl only the query
                    // string is reused.
                    val endpointBuilder = StringBuilder().append("https://win.example/01march2019/").append("mpwishlist.php?")

                    // isWishlisted equal to 1 means the product is already saved, so the tap
                    // removes it; any other value adds it.
                    if (1 == detailModel?.productDetail?.wishlistData!!.isWishlisted) {
                        try {
                            // Removal uses preFill's dcPid when present, otherwise the activity's
                            // product id.
                            if (detailModel?.productDetail?.wishlistData!!.urlParams != null && detailModel?.productDetail?.wishlistData!!.urlParams!!.preFill != null) {
                                (activity as MPProductDetailActivity).getProductDetailViewModel().removeFromWishlist(endpointBuilder.toString(), detailModel?.productDetail?.wishlistData!!.urlParams!!.preFill!!.dcPid)
                            } else {
                                (activity as MPProductDetailActivity).getProductDetailViewModel().removeFromWishlist(endpointBuilder.toString(), (activity as MPProductDetailActivity).getProductId())
                            }
                        } catch (e: Exception) {
                        }
                    } else {
                        try {
                            // The add is logged to the app's analytics under "add_to_wishlist"
                            // before the request is sent.
                            val prefEvent = LinkedHashMap<String, String>()
                            prefEvent["click"] = "add_to_wishlist"
                            VectorApp.getInstance().logAnalyticsEvent(baseActivity, prefEvent, "add_to_wishlist")
                        } catch (e: Exception) {
                        }

                        try {
                            if (detailModel?.productDetail?.wishlistData!!.urlParams!!.preFill != null && activity is MPProductDetailActivity) {
                                AnalyticsEvents.logAddToWishlist(activity, (activity as MPProductDetailActivity).getPincode(), detailModel?.productDetail?.wishlistData!!.urlParams!!.preFill!!, DeepLinkRouter.MARKET_PLACE_DETAIL)
                            }
                            if (detailModel?.productDetail?.wishlistData != null && detailModel?.productDetail?.wishlistData!!.urlParams != null) {
                                if (query != null) {
                                    try {
                                        // Splits the encoded query into a map, e.g. "a=1&b=x%20y"
                                        // gives a="1" and b="x y". Names are decoded and then
                                        // trimmed; values are trimmed and then decoded. A pair
                                        // without "=" throws, which ends the loop but keeps the
                                        // pairs already read. A repeated name keeps its last
                                        // value.
                                        for (pair in Regex("&").split(query)) {
                                            val idx = pair.indexOf("=")
                                            val name = URLDecoder.decode(pair.substring(0, idx), "UTF-8").trim { it <= ' ' }
                                            val value = URLDecoder.decode(pair.substring(idx + 1).trim { it <= ' ' }, "UTF-8")
                                            map[name] = value
                                        }
                                    } catch (e: Exception) {
                                    }
                                }
                                // App-wide request parameters are merged into the same map as the
                                // query pairs.
                                HomepageUtils.addAllAppParameter(map)

                                // Fields missing from preFill are sent as empty strings. The
                                // exceptions are dc_pid, which falls back to the activity's
                                // product id, and cart_action, which is always "add".
                                val preFillMap = LinkedHashMap<String, String>()
                                val pf = detailModel?.productDetail?.wishlistData!!.urlParams!!.preFill
                                if (pf != null) {
                                    preFillMap["vertical"] = if (HomepageUtils.isNonEmpty(pf.vertical)) pf.vertical!! else ""
                                    preFillMap["cart_action"] = "add"
                                    preFillMap["dc_pid"] = if (HomepageUtils.isNonEmpty(pf.dcPid)) pf.dcPid!! else (activity as MPProductDetailActivity).getProductId()
                                    preFillMap["pb_pid"] = if (HomepageUtils.isNonEmpty(pf.pbPid)) pf.pbPid!! else ""
                                    preFillMap["product_displayname"] = if (HomepageUtils.isNonEmpty(pf.productDisplayname)) pf.productDisplayname!! else ""
                                    preFillMap["psv_node_id"] = if (HomepageUtils.isNonEmpty(pf.psvNodeId)) pf.psvNodeId!! else ""
                                    preFillMap["psv_node_name"] = if (HomepageUtils.isNonEmpty(pf.psvNodeName)) pf.psvNodeName!! else ""
                                    preFillMap["image_url"] = if (HomepageUtils.isNonEmpty(pf.imageUrl)) pf.imageUrl!! else ""
                                    preFillMap["mrp"] = if (HomepageUtils.isNonEmpty(pf.mrp)) pf.mrp!! else ""
                                    preFillMap["selling_price"] = if (HomepageUtils.isNonEmpty(pf.sellingPrice)) pf.sellingPrice!! else ""
                                    preFillMap["rating"] = if (HomepageUtils.isNonEmpty(pf.rating)) pf.rating!! else ""
                                    preFillMap["review"] = if (HomepageUtils.isNonEmpty(pf.review)) pf.review!! else ""
                                    preFillMap["device_src"] = if (HomepageUtils.isNonEmpty(pf.deviceSrc)) pf.deviceSrc!! else ""
                                }
                                (activity as MPProductDetailActivity).getProductDetailViewModel().addToWishlist(endpointBuilder.toString(), map, preFillMap)
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure not caught inside the branches ends up here, logs and re-enables the icon.
            setWishlistEnabled(true)
            e.printStackTrace()
            DebugLog.logInfo("exception", Unit.toString())
        }
    }

    fun getBaseActivity(): Activity {
        return baseActivity
    }

    /**
     * Returns the model captured at construction, not the current detailModel.
     */
    fun getDetailModel(): MpProductDetailModel? = initialModel

    /**
     * The dots must exist before highlightIndicator runs. currentPosition is reset to 0 so the
     * first tick moves on to item 1.
     */
    private fun setupCarousel() {
        setupCircles(mediaItems.size)
        currentPosition = 0
        highlightIndicator(currentPosition)
        startAutoScroll()
    }

    /**
     * Reads the offer LiveData value at tap time. If no see-more URL has arrived yet, the tap does
     * nothing.
     */
    private fun onOfferClick() {
        try {
            if (activity is MPProductDetailActivity) {
                val offerData = (activity as MPProductDetailActivity).getProductDetailViewModel().getOfferData().value
                if (offerData != null && offerData.results != null && offerData.results.seeMoreData != null && HomepageUtils.isNonEmpty(offerData.results.seeMoreData.actionUrl)) {
                    val data = Bundle()
                    data.putString("CITY", (activity as MPProductDetailActivity).getCity())
                    data.putString("AREA", (activity as MPProductDetailActivity).getArea())
                    data.putString("PINCODE", (activity as MPProductDetailActivity).getPincode())
                    data.putString("action_url", (activity as MPProductDetailActivity).getProductDetailViewModel().getOfferData().value!!.results.seeMoreData.actionUrl)
                    val fragment = OffersFragment()
                    fragment.setArguments(data)
                    VectorApp.getInstance().openFragmentScreen(activity, fragment, data, "mpdetailoffer", JSONObject())
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Tracked as "address" before the location picker opens.
     */
    private fun onLocationClick() {
        (activity as MPProductDetailActivity).trackEvent("address")
        (activity as MPProductDetailActivity).selectLocation(false, false)
    }

    /**
     * Throws if the snapshot has no productDetail; the sheet is shown under the "pricedetail" tag.
     */
    private fun onPriceDetailClick() {
        ProductPriceSheet(initialModel?.productDetail!!, baseActivity)
            .show((activity as MPProductDetailActivity).supportFragmentManager, "pricedetail")
    }

    /**
     * Each call leaves a single fresh timer, with timerPaused cleared, that first fires after 3000
     * ms and then every 3000 ms. Any previous timer is cancelled first.
     */
    private fun startAutoScroll() {
        addScrollListener()
        stopAutoScroll()
        timer = Timer()
        timer?.schedule(createAutoScrollTask(), 3000L, 3000L)
        if (timer == null) {
            JdMartUtils.log("Sam here timer start type36")
            timerPaused = false
            timer = Timer()
            timer?.schedule(createAutoScrollTask(), 3000L, 3000L)
        } else {
            JdMartUtils.log("Sam here timer start 123 type36")
            timerPaused = false
            timer!!.purge()
            timer!!.cancel()
            timer = Timer()
            timer?.schedule(createAutoScrollTask(), 3000L, 3000L)
        }
    }

    /**
     * TimerTask runs on the timer's background thread, so all view work is posted with
     * runOnUiThread. Each tick moves one page on from the page the scroll listener last saw and
     * wraps at the item count: with 3 items and item 2 showing, the carousel scrolls to item 0.
     */
    private fun createAutoScrollTask(): TimerTask {
        return object : TimerTask() {
            override fun run() {
                try {
                    if (activity != null) {
                        activity.runOnUiThread {
                            if (scrollState == 0) {
                                currentPosition++
                                if (currentPosition >= mediaItems.size) {
                                    currentPosition = 0
                                }
                                smoothScrollTo(currentPosition)
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Safe to call when no timer exists. Setting timerPaused also makes a tick that is already
     * queued stop the timer instead of scrolling.
     */
    fun stopAutoScroll() {
        try {
            timerPaused = true
            if (timer != null) {
                timer!!.purge()
                timer!!.cancel()
                timer = null
                timerPaused = true
            } else {
                timerPaused = true
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Selects the dot at index i and deselects the others, keeping each dot's image or video
     * style. An out-of-range i, such as -1, leaves every dot unselected.
     */
    fun highlightIndicator(i: Int) {
        for (dotIndex in circleViews.indices) {
            if (mediaItems[dotIndex].type == "video") {
                circleViews[dotIndex].setImageDrawable(if (dotIndex == i) videoDotSelected else videoDot)
            } else {
                circleViews[dotIndex].setImageDrawable(if (dotIndex == i) imageDotSelected else imageDot)
            }
        }
    }

    /**
     * One dot per media item, capped at 15, so 20 items give 15 dots. With fewer than 2 items the
     * row is INVISIBLE but keeps its space. Margins are raw pixels.
     */
    fun setupCircles(i: Int) {
        var size = i
        try {
            circlesLayout.removeAllViews()
            if (size < 2) {
                circlesLayout.visibility = View.INVISIBLE
            } else {
                circlesLayout.visibility = View.VISIBLE
            }
            if (size > 15) {
                size = 15
            }
            for (dotIndex in 0 until size) {
                // Without an application instance, no views can be created, so building stops.
                if (VectorApp.getInstance() == null) {
                    return
                }
                val imageView = ImageView(VectorApp.getInstance())
                if (mediaItems[dotIndex].type == "video") {
                    imageView.setImageDrawable(videoDot)
                } else {
                    imageView.setImageDrawable(imageDot)
                }
                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                params.setMargins(15, 4, 15, 4)
                circlesLayout.addView(imageView, params)
                circleViews.add(imageView)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * If auto-scroll was paused after this tick was scheduled, the tick stops the timer instead of
     * moving the carousel.
     */
    private fun smoothScrollTo(i: Int) {
        try {
            if (timerPaused) {
                stopAutoScroll()
            } else {
                highlightIndicator(i)
                viewPager.smoothScrollToPosition(i)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Reads the shared mediaItems list, so its item order decides both the carousel pages and the
     * dot styles.
     */
    inner class MediaAdapter(private val items: List<DetailImageVideoModel>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Only the "video" type gets the video view type; every other type is treated as an image.
         */
        override fun getItemViewType(position: Int): Int = if (items[position].type == "video") videoViewType else imageViewType

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == videoViewType) {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.shopresult_image_item, parent, false)
                return ShopResultHolder(itemView)
            } else {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.shopresult_image_item, parent, false)
                return ImageViewHolder(itemView)
            }
        }

        /**
         * Image items load from imagePath plus their relative url, and tapping one opens the
         * gallery at that position.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is ImageViewHolder) {
                val request = Glide.with(VectorApp.getInstance()).load(imagePath + items[position].url)
                request.dontAnimate()
                request.dontTransform()
                request.placeholder(R.drawable.profile_placeholder)
                request.error(R.drawable.profile_placeholder)
                // Once the image is ready, the root layout's background is cleared so the loaded
                // image shows without the default background behind it.
                request.listener(ImageLoadHideListener(holder))
                request.into(holder.imageView)
                holder.rootLayout.setOnClickListener { view -> onImageClick(position, items, view) }
            } else if (holder is PlayerViewHolder) {
                try {
                    if (timer != null) {
                        timer!!.cancel()
                        timer!!.purge()
                        timer = null
                    }
                } catch (ete: Exception) {
                }
                // Throws if the video item has no url.
                videoUri = Uri.parse(items[position].url!!)
                holder.setMediaUri(videoUri)
                val aspectRatioParams = holder.getPlayerView().layoutParams
                holder.getPlayerView().layoutParams = aspectRatioParams
                val request = Glide.with(VectorApp.getInstance()).load(items[position].thumbnail)
                request.dontAnimate()
                request.dontTransform()
                request.placeholder(R.drawable.profile_placeholder)
                request.error(R.drawable.profile_placeholder)
                request.listener(ImageLoadNoopListener())
                request.into(holder.getThumbnail())
                holder.getOverlayIcon().setOnClickListener { view -> playVideo(items[position], holder) }
            } else if (holder is ShopResultHolder) {
                val request = Glide.with(VectorApp.getInstance()).load(items[position].thumbnail)
                request.dontAnimate()
                request.dontTransform()
                request.placeholder(R.drawable.profile_placeholder)
                request.error(R.drawable.profile_placeholder)
                request.listener(ImageLoadSilentListener())
                request.into(holder.shopImage)
                holder.playIcon.visibility = View.VISIBLE
                holder.playIcon.setOnClickListener { view -> openB2bVideo(items[position], holder) }
                holder.shopImage.setOnClickListener { view -> openB2bVideo(items[position], holder) }
            }
        }

        /**
         * Needs an attached player in the ready state. It marks full-screen as active, posts an
         * event, stores the player on the app instance and launches the full-screen activity with
         * a computed size.
         */
        private fun playVideo(model: DetailImageVideoModel, playerHolder: PlayerViewHolder) {
            try {
                // Without a player view or player, the tap is ignored.
                if (playerHolder.getPlayerView() == null || playerHolder.getPlayerView().player == null) return
                // 3 is the player's ready state
                if (playerHolder.getPlayerView().player.playbackState == Player.STATE_READY) {
                    // The flag and the EventBus post happen before the full-screen activity
                    // starts.
                    BannerVideoFragment.fullScreenActive = true
                    try {
                        val videoJson = JSONObject()
                        videoJson.put("floatingtype", 2)
                        videoJson.put("revid", "")
                        EventBus.getDefault().post(ProductDataHolder(videoJson))
                    } catch (e: Exception) {
                    }
                    VectorApp.getInstance().setMediaPlayer(playerHolder.getPlayerView().player)
                    val screenWidth = VectorApp.getInstance().resources.displayMetrics.widthPixels
                    // Default height is 350 dp in pixels, e.g. 1050 px at density 3.
                    var videoHeight = (350 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                    try {
                        // The height follows the "w:h" aspect string: a width of 1080 with "16:9"
                        // gives 1080 / 1.777… = 607 px. A malformed string keeps the default
                        // height.
                        if (model.asp!!.trim { it <= ' ' }.isNotEmpty()) {
                            val aspectRatio = model.asp!!.split(":")
                            videoHeight = (screenWidth / (aspectRatio[0].toFloat() / aspectRatio[1].toFloat())).toInt()
                        }
                    } catch (e: Exception) {
                    }
                    val intent = Intent(activity, FullScreenGeneralVideoJdMart::class.java)
                    intent.putExtra("width", screenWidth)
                    intent.putExtra("height", videoHeight)
                    val videoItem = VideoItem2()
                    videoItem.setUrl(model.url)
                    val videoList = ArrayList<VideoItem2>()
                    videoList.add(videoItem)
                    intent.putParcelableArrayListExtra("detailvideo", videoList)
                    // Every branch uses request code 4444, so the result handler sees the same
                    // code in either orientation.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        playerHolder.getPlayerView()
                        val displayMetrics = DisplayMetrics()
                        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
                        if (displayMetrics.widthPixels > displayMetrics.heightPixels) {
                            activity.startActivityForResult(intent, 4444)
                        } else {
                            activity.startActivityForResult(intent, 4444)
                        }
                    } else {
                        activity.startActivityForResult(intent, 4444)
                    }
                }
            } catch (e: Exception) {
            }
        }

        /**
         * FLAG_ACTIVITY_NEW_TASK starts the video screen in a new task. The boolean extra is keyed
         * by getTag(), and the url is passed both directly and as a one-item video list.
         */
        private fun openB2bVideo(model: DetailImageVideoModel, obj: ShopResultHolder) {
            val intent = Intent(activity, B2BFullScreenVideo::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("modelUrl", model.url)
            intent.putExtra("image", model.thumbnail)
            intent.putExtra(getTag(), true)
            val ic = VideoItem2()
            ic.setUrl(model.url)
            val ls = ArrayList<VideoItem2>()
            ls.add(ic)
            intent.putParcelableArrayListExtra("detailvideo", ls)
            activity.startActivity(intent)
        }
    }

    /**
     * Counts the snapshot's upfront spec list and returns 0 when any link in that chain is
     * missing.
     */
    inner class VariantAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding = DataBindingUtil.inflate<ArrowLabelBase>(
                LayoutInflater.from(parent.context),
                R.layout.item_upfront_variant,
                parent, false
            )
            return VariantViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return if (getDetailModel()?.productDetail != null &&
                getDetailModel()!!.productDetail!!.variants != null &&
                getDetailModel()!!.productDetail!!.variants!!.upfront != null &&
                getDetailModel()!!.productDetail!!.variants!!.upfront!!.spec != null
            ) {
                getDetailModel()!!.productDetail!!.variants!!.upfront!!.spec!!.size
            } else {
                0
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Safe only because getItemCount already returned 0 whenever this chain has a null
            // link.
            val variant = getDetailModel()?.productDetail?.variants!!.upfront!!.spec!![position]
            if (holder is VariantViewHolder) {
                // The product image list is passed so the first chip can show an image; a null
                // list throws.
                holder.bindVariant(variant, getDetailModel()?.productDetail?.paimage!!, position)
            }
        }
    }

    inner class VariantViewHolder(private val binding: ArrowLabelBase) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindVariant(variantData: VariantData, paimag: List<String>, position: Int) {
            // Label is "stype : sval", e.g. "Color : Red".
            binding.variantText.text = variantData.stype + " : " + variantData.sval
            itemView.setOnClickListener { v -> onVariantClick(variantData) }

            // Only the first chip shows an image, and that image is the product's first image.
            if (position == 0) {
                if (paimag.isNotEmpty()) {
                    val imagePath = getDetailModel()!!.imagePath
                    val imageUrl = when {
                        paimag[0].startsWith("http://") -> paimag[0].replace("http://", "https://")
                        paimag[0].startsWith("https://") -> paimag[0]
                        else -> imagePath + paimag[0]
                    }
                    // The normalized URL goes through HomepageUtils.resolveImageUrl before Glide
                    // loads it.
                    val resolvedUrl = HomepageUtils.resolveImageUrl(getBaseActivity(), imageUrl, "")
                    val request = Glide.with(VectorApp.getInstance()).load(resolvedUrl)
                    request.placeholder(R.drawable.no_image_icon)
                    request.dontAnimate()
                    request.centerCrop()
                    // DiskCacheStrategy.ALL keeps both the source and the transformed image on
                    // disk, so rebinding the chip reuses them.
                    request.diskCacheStrategy(DiskCacheStrategy.ALL)
                    request.listener(ImageLoadDefaultListener())
                    request.into(binding.variantImage)
                    binding.variantImage.visibility = View.VISIBLE
                } else {
                    binding.variantImage.visibility = View.GONE
                }
            } else {
                binding.variantImage.visibility = View.GONE
            }
        }

        /**
         * Tracked as "variant" before the variant dialog opens for the tapped option.
         */
        private fun onVariantClick(variant: VariantData) {
            if (activity is MPProductDetailActivity) {
                (activity as MPProductDetailActivity).trackEvent("variant")
            }
            openVariantDetail(getDetailModel()!!, variant)
        }
    }

    /**
     * Used on the detail path. If both listing data and detail media exist, the listing image goes
     * first, and every item resolves against the detail model's imagePath.
     */
    private fun setupImages() {
        try {
            // An empty list shows the placeholder, but the adapter and carousel are still set up
            // with zero items.
            if (mediaItems.size < 1) {
                placeholderImage.visibility = View.VISIBLE
            }
            try {
                imagePath = detailModel?.imagePath
            } catch (e: Exception) {
                imagePath = detailModel?.imagePath
            }
            try {
                // A listing without paimage throws on the assertion, and the catch leaves
                // mediaItems as it was.
                if (resultPageData != null) {
                    if (mediaItems.size > 0) {
                        val shopMedia = DetailImageVideoModel().apply {
                            url = resultPageData.paimage!!
                            type = "image"
                        }
                        mediaItems.add(0, shopMedia)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            viewPager.adapter = MediaAdapter(mediaItems)
            setupCarousel()
        } catch (e: Exception) {
        }
    }

    /**
     * Used on the listing fallback path, where mediaItems is already final and imagePath is the
     * fixed prefix.
     */
    private fun setupImageAdapter() {
        try {
            if (mediaItems.size < 1) {
                placeholderImage.visibility = View.VISIBLE
            }
            viewPager.adapter = MediaAdapter(mediaItems)
            setupCarousel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Forwards the string only when the first visible page is a player holder; otherwise nothing
     * happens.
     */
    fun setVisibleItemText(obj: String) {
        try {
            val layoutManager = viewPager.layoutManager as LinearLayoutManager
            val position = layoutManager.findFirstVisibleItemPosition()
            val currentHolder = viewPager.findViewHolderForAdapterPosition(position)
            if (currentHolder != null && currentHolder is PlayerViewHolder) {
                currentHolder.applyConfig(obj)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Keeps currentPosition and the dots in step with the first completely visible page. That
     * position is -1 while no page is fully visible mid-swipe, which clears every dot.
     */
    fun addScrollListener() {
        if (viewPager != null) {
            viewPager.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    try {
                        val layoutManager = viewPager.layoutManager as LinearLayoutManager
                        val firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition()
                        currentPosition = firstVisible
                        highlightIndicator(firstVisible)
                    } catch (e: Exception) {
                    }
                }

                // On each scroll state change, currentPosition is synced again so the next timer
                // tick continues from the page the user stopped on.
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    scrollState = newState
                    val layoutManager = viewPager.layoutManager as LinearLayoutManager
                    currentPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                }
            })
        }
    }

    /**
     * Exactly one variant gets a single-column grid; otherwise the RecyclerView keeps whatever
     * layout manager it already has.
     */
    private fun setupVariants() {
        if (initialModel?.productDetail != null &&
            initialModel!!.productDetail!!.variants != null &&
            initialModel!!.productDetail!!.variants!!.upfront != null &&
            initialModel!!.productDetail!!.variants!!.upfront!!.spec != null &&
            initialModel!!.productDetail!!.variants!!.upfront!!.spec!!.size == 1
        ) {
            variantRecycler.layoutManager = GridLayoutManager(activity, 1)
        }
        variantRecycler.adapter = VariantAdapter()
    }

    /**
     * A wishlisted product, where isWishlisted is 1, gets the green icon. Anything else, including
     * missing wishlist data, gets the gray one.
     */
    fun updateWishlistIcon(productDetail: ProductDetail, activity: Activity) {
        try {
            if (productDetail.wishlistData != null && 1 == productDetail.wishlistData!!.isWishlisted) {
                HomepageUtils.setImageResourceCompat(activity, saveImage, R.drawable.marketplace_wishlist_icon_green)
            } else {
                HomepageUtils.setImageResourceCompat(activity, saveImage, R.drawable.saveimage_gray)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setWishlistEnabled(enabled: Boolean) {
        try {
            saveImage.isEnabled = enabled
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * getTag supplies the extra key that openB2bVideo sets to true.
     */
    companion object {
        private var noPipTag = "NOPIP"
        fun getTag(): String = noPipTag
    }

    /**
     * Does nothing unless the host is MPProductDetailActivity. It throws if the product has no
     * variants.
     */
    private fun openVariantDetail(productModel: MpProductDetailModel, variant: VariantData?) {
        if (activity is MPProductDetailActivity) {
            (activity as MPProductDetailActivity).showVariantDialog(
                productModel.productDetail!!.variants!!,
                productModel.productDetail!!.displayname,
                productModel.imagePath,
                productModel.productDetail!!.dmrp,
                variant
            )
        }
    }

    /**
     * Glide listeners that return false let Glide go on to set the loaded or error drawable on the
     * target.
     */
    class ImageLoadNoopListener : RequestListener<String, GlideDrawable> {
        override fun onException(e: Exception?, url: String?, target: Target<GlideDrawable>?, isFirstResource: Boolean): Boolean = false
        override fun onResourceReady(resource: GlideDrawable?, model: String?, target: Target<GlideDrawable>?, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean = false
    }

    /**
     * Clears the root layout's background when the image is ready, then returns false so Glide
     * still displays it.
     */
    class ImageLoadHideListener(private val holder: ImageViewHolder) : RequestListener<String, GlideDrawable> {
        override fun onException(e: Exception?, url: String?, target: Target<GlideDrawable>?, isFirstResource: Boolean): Boolean = false
        override fun onResourceReady(resource: GlideDrawable?, model: String?, target: Target<GlideDrawable>?, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
            holder.rootLayout.setBackgroundResource(0)
            return false
        }
    }

    class ImageLoadSilentListener : RequestListener<String, GlideDrawable> {
        override fun onException(e: Exception?, url: String?, target: Target<GlideDrawable>?, isFirstResource: Boolean): Boolean = false
        override fun onResourceReady(resource: GlideDrawable?, model: String?, target: Target<GlideDrawable>?, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean = false
    }

    class ImageLoadDefaultListener : RequestListener<String, GlideDrawable> {
        override fun onException(e: Exception?, url: String?, target: Target<GlideDrawable>?, isFirstResource: Boolean): Boolean = false
        override fun onResourceReady(resource: GlideDrawable?, model: String?, target: Target<GlideDrawable>?, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean = false
    }

    /**
     * Tracked as "main_image_" plus the position, e.g. "main_image_2". The gallery opens only when
     * a detail model exists.
     */
    private fun onImageClick(position: Int, items: List<DetailImageVideoModel>, view: View) {
        try {
            if (getDetailModel() != null) {
                if (getBaseActivity() is MPProductDetailActivity) {
                    (getBaseActivity() as MPProductDetailActivity).trackEvent("main_image_$position")
                }
                showGallery(getDetailModel()!!, position, items, imagePath)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The gallery gets the same media list and imagePath the carousel used, so it resolves urls
     * the same way.
     */
    private fun showGallery(productModel: MpProductDetailModel, position: Int, items: List<DetailImageVideoModel>?, imagePath: String?) {
        (activity as MPProductDetailActivity).showImageGallery(productModel, position, items, imagePath)
    }
}
