/*
 * Feeds a RecyclerView with one listing's media: a tile per URL in imageList, an optional featured
 * video tile, then fixed tiles for more photos, uploading a photo and sharing. getItemViewType
 * places those tiles by arithmetic on imageList.size and the video position, onCreateViewHolder
 * inflates a matching holder, and onBindViewHolder loads images through Glide and wires the click
 * handlers. Taps go to the injected ResultPageViewHolder for image and video viewing, or start
 * ImageViewerActivity, UploadImageActivity or LoginActivity directly. Lead and analytics calls sit
 * in their own try blocks, so a tracking failure does not stop the navigation that follows.
 */
package com.velrevan.search.resultpage

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.velrevan.search.VectorApp
import com.velrevan.search.activity.ImageViewerActivity
import com.velrevan.search.activity.LoginActivity
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.detailpage.UploadImageActivity
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.social.ItemProvider
import com.velrevan.search.social.ShareManager
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.webview.PrefUtil
import com.visa.R
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Serves both as the adapter and as an ItemProvider. The session keys, category and source are
 * passed unchanged to onCardClick and handleResultClick, and the tap handlers apply !! to all of them except
 * sessionKeyC for video, so they must be non-null for image and video taps to work.
 */
class ResultPageAdapter2(
    private val activity: Activity,
    private val imageList: ArrayList<String>,
    private val resultPageList: ResultPageModel,
    private val sessionKeyA: String?,
    private val sessionKeyB: String?,
    private val sessionKeyC: String?,
    private val listingCategory: String?,
    private val listingSource: String?,
    private val adapter: ResultPageViewHolder,
    private val requestType: Int,
    private val eventTracker: ResultPageView?,
    private val hasVideo: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemProvider {

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder; they only
     * need to differ from each other.
     */
    private val imageViewType = 1
    private val videoViewType = 5
    private val uploadViewType = 2
    private val shareViewType = 3
    private val moreViewType = 4

    /**
     * Sent to UploadImageActivity as mIsVendorLoggedIn; checkVendorLogin only ever sets it to
     * true, so once matched it stays true for this adapter's lifetime.
     */
    private var vendorLoggedIn = false

    // Marks the vendor as logged in when this listing's doc id is among the stored owner doc ids.
    private fun checkVendorLogin() {
        // Requires a non-empty stored user number and a non-blank owner doc id entry; the entry is
        // parsed as a JSON array and each element is compared case-insensitively with the
        // listing's title. A JSONException from malformed stored data is printed and leaves the
        // flag unchanged.
        try {
            if (activity != null && PrefUtil.hasKey(activity, "jd_user_number") && PrefUtil.getStrPref(activity, "jd_user_number", "").length > 0 && PrefUtil.hasKey(activity, "ownerInfoDocID")) {
                if (PrefUtil.getStrPref(activity, "ownerInfoDocID", "").trim { it <= ' ' }.length > 0) {
                    val value = PrefUtil.getString2(activity, "ownerInfoDocID")
                    val contacts = JSONArray(value)
                    for (i in 0 until contacts.length()) {
                        if (contacts.get(i).toString().equals(resultPageList.title, ignoreCase = true)) {
                            vendorLoggedIn = true
                            break
                        }
                    }
                }
            }
        } catch (ex: JSONException) {
            ex.printStackTrace()
        }
    }

    /**
     * Records a more_photos lead and then opens ImageViewerActivity for the given listing; the two
     * steps sit in separate try blocks, so a failed lead still lets the viewer open.
     */
    fun openMorePhotos(data: ResultPageModel) {
        try {
            val leads = LeadsTracker.getInstance()
            try {
                // Context and city setup are guarded on their own so that a failure here still
                // lets sendContractsLead run.
                leads.setTrackingData(data.trackingData)
                leads.setDataCity(data.city)
            } catch (ignored: Exception) {
            }
            leads.sendContractsLead(
                "more_photos",
                "rsltpge",
                data.city,
                data.address,
                data.searchId,
                data.paidStatus,
                data.title,
                data.companyName,
                data.ds,
                data.searchReferral,
                0
            )
        } catch (ignored: Exception) {
        }
        try {
            val intent = Intent(activity, ImageViewerActivity::class.java)
            intent.putExtra("doc_id", data.title)
            intent.putExtra("name", data.companyName)
            intent.putExtra("area", data.address)
            intent.putExtra("city", data.city)
            intent.putExtra("paid_status", data.paidStatus)
            intent.putExtra("ds", data.ds)
            intent.putExtra("searchreferal", data.searchReferral)
            intent.putExtra("search_id", data.searchId)
            try {
                // The category extras come from eventTracker's title and sortOrder; when
                // eventTracker is null the !! throws inside this inner try, the two extras are
                // left out and the launch still goes ahead.
                intent.putExtra("nationalCatId", eventTracker!!.title)
                intent.putExtra("category_name", eventTracker.sortOrder)
            } catch (ignored: Exception) {
            }
            intent.putExtra("fromDetail", false)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.slide_up_500ms, com.velrevan.search.R.anim.stay)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Branches on HomepageUtils.isLoggedIn(): a logged-in user gets an analytics event, an
     * addphoto lead and then UploadImageActivity, anyone else is sent to LoginActivity for a
     * result. It reads vendorLoggedIn, so checkVendorLogin must run first for that extra to
     * reflect this listing, as the upload tap handler does.
     */
    fun openUploadPage(activity: Activity) {
        val isLoggedIn = HomepageUtils.isLoggedIn()

        if (isLoggedIn) {
            try {
                val analyticsEventsHashMap = java.util.HashMap<String, String>()
                analyticsEventsHashMap[com.velrevan.search.homepage.AnalyticsTracker.LL] = "rsltpge"
                analyticsEventsHashMap[com.velrevan.search.homepage.AnalyticsTracker.LI] = "addphoto"
                com.velrevan.search.homepage.AnalyticsTracker.getInstance().logEvent(analyticsEventsHashMap)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                val leads = LeadsTracker.getInstance()
                try {
                    // Uses uploadTrackingContext rather than the trackingContext used by
                    // openMorePhotos, so the upload lead carries its own context.
                    leads.setTrackingData(resultPageList.trackingData)
                    leads.setDataCity(resultPageList.city)
                } catch (ignored: Exception) {
                }
                leads.sendContractsLead(
                    "addphoto",
                    "rsltpge",
                    resultPageList.city,
                    resultPageList.address,
                    resultPageList.searchId,
                    resultPageList.paidStatus,
                    resultPageList.title,
                    resultPageList.companyName,
                    resultPageList.ds,
                    resultPageList.searchReferral,
                    0
                )
            } catch (ignored: Exception) {
            }

            val intent = Intent(activity, UploadImageActivity::class.java).apply {
                // With CLEAR_TOP, if UploadImageActivity is already in the task, the activities
                // above it are closed instead of a second copy being stacked.
                setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra("compName", resultPageList.companyName)
                putExtra("docid", resultPageList.title)
                putExtra("li", "addphoto_submit")
                putExtra("ll", "rstpg")
                putExtra("city", resultPageList.city)
                putExtra("area", resultPageList.address)
                putExtra("searchid", resultPageList.searchId)
                putExtra("ds", resultPageList.ds)
                putExtra("searchreferal", resultPageList.searchReferral)
                putExtra("compName", resultPageList.companyName)
                putExtra("paid_status", resultPageList.paidStatus)
                putExtra("totalRating", resultPageList.totalRating)
                putExtra("starRating", resultPageList.starRating)
                putExtra("mIsVendorLoggedIn", vendorLoggedIn)
            }
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.slide_up_500ms, com.velrevan.search.R.anim.stay)
        } else {
            val login = Intent(activity, LoginActivity::class.java)
            // The login screen receives this object as the VERIFICATIONOBJ string extra; if the
            // put fails it is only printed and an empty object is sent.
            val loginAfterUploadObj = JSONObject()
            try {
                loginAfterUploadObj.put("calledFrom", "upload_image")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            login.putExtra("VERIFICATIONOBJ", loginAfterUploadObj.toString())
            // Request code 994 lets the calling activity recognise this login in onActivityResult;
            // this method does not reopen the upload page itself.
            activity.startActivityForResult(login, 994)
        }
    }

    /**
     * Adds the fixed upload and share tiles, plus one slot for the video when present: 5 images
     * give 7 items, or 8 with a video.
     */
    override fun getItemCount(): Int {
        return if (hasVideo) imageList.size + 3 else imageList.size + 2
    }

    /**
     * Places the fixed tiles relative to imageList.size. Without video the more tile takes the
     * last image's slot, so 5 images give images at 0 to 3, more at 4, upload at 5, share at 6.
     * With video every fixed tile moves one further: 5 images and videoPos 2 give video at 2, more
     * at 5, upload at 6, share at 7. The more tile appears only with at least 4 images, and since
     * when matches top-down, a videoPos equal to a fixed tile's position yields that tile.
     */
    override fun getItemViewType(position: Int): Int {
        if (hasVideo) {
            return if (imageList.size >= 4) {
                when (position) {
                    imageList.size -> moreViewType
                    imageList.size + 1 -> uploadViewType
                    imageList.size + 2 -> shareViewType
                    resultPageList.featuredVideo.videoPos -> videoViewType
                    else -> imageViewType
                }
            } else {
                // With video and fewer than 4 images, position imageList.size matches no fixed
                // tile and falls through to the image type.
                when (position) {
                    imageList.size + 1 -> uploadViewType
                    imageList.size + 2 -> shareViewType
                    resultPageList.featuredVideo.videoPos -> videoViewType
                    else -> imageViewType
                }
            }
        } else {
            return if (imageList.size >= 4) {
                when (position) {
                    imageList.size - 1 -> moreViewType
                    imageList.size -> uploadViewType
                    imageList.size + 1 -> shareViewType
                    else -> imageViewType
                }
            } else {
                when (position) {
                    imageList.size -> uploadViewType
                    imageList.size + 1 -> shareViewType
                    else -> imageViewType
                }
            }
        }
    }

    /**
     * Satisfies ItemProvider: only the video slot yields an item, every other position gives null.
     */
    override fun getItem(position: Int): Any? {
        return getVideoItem(position)
    }

    /**
     * Any exception while reading featuredVideo or its videoPos is turned into null, the same
     * result as a non-video position.
     */
    fun getVideoItem(position: Int): FeaturedVideo? {
        return try {
            if (position == resultPageList.featuredVideo.videoPos) {
                resultPageList.featuredVideo
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Dispatches on the holder class built by onCreateViewHolder; image and more tiles map adapter
     * positions back to imageList indexes, while the other tiles only attach tap handlers that
     * read the listing data.
     */
    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        if (holder is ImageHolder) {
            try {
                // The video item takes one slot, so later positions map to the previous image.
                val pos = if (hasVideo && position > resultPageList.featuredVideo.videoPos) position - 1 else position
                // With video at 2, position 3 loads imageList[2]. Any exception while building the
                // request, including an out-of-range index, is swallowed and leaves the tile
                // without a loaded image.
                val requestCreator = Glide.with(VectorApp.getInstance()).load(imageList[pos])
                requestCreator.crossFade()
                requestCreator.dontTransform()
                requestCreator.diskCacheStrategy(DiskCacheStrategy.ALL)
                requestCreator.priority(Priority.HIGH)
                requestCreator.transform(RoundedCornersTransform(VectorApp.getInstance(), 10, 0))
                requestCreator.placeholder(R.drawable.banner_placeholder)
                requestCreator.listener(ImageLoadListener())
                requestCreator.into(holder.imageView)
            } catch (ignored: Exception) {
            }
            // The handler passes the image index, shifted past the video slot like the load above,
            // both to onCardClick and to the dimages_tag lookup, and eventTracker must be non-null
            // because of the !!.
            holder.imageView.setOnClickListener {
                eventTracker!!.onFilterApplied("image_click", "listing")
                val imagePos = if (hasVideo && position > resultPageList.featuredVideo.videoPos) position - 1 else position
                adapter.onCardClick(
                    requestType,
                    imagePos,
                    0,
                    resultPageList.dimages_tag[imagePos],
                    resultPageList,
                    activity,
                    sessionKeyA!!,
                    sessionKeyB!!,
                    sessionKeyC!!,
                    listingCategory!!,
                    listingSource!!
                )
            }
        } else if (holder is VideoViewHolder) {
            try {
                // The thumbnail is loaded only when thumb is non-null and still non-empty after
                // trimming spaces and control characters; otherwise the holder keeps what its
                // layout shows.
                if (resultPageList.featuredVideo.thumb != null) {
                    val thumbUrl = resultPageList.featuredVideo.thumb.toString().trim { it <= ' ' }
                    if (thumbUrl.isNotEmpty()) {
                        ImageLoader.getInstance().loadImageWithDefaultListener(
                            holder.thumbnailImage,
                            resultPageList.featuredVideo.thumb,
                            0,
                            10,
                            ImageLoader.SCALE_ROUNDED,
                            R.drawable.banner_placeholder,
                            Priority.HIGH
                        )
                    }
                }
            } catch (ignored: Exception) {
            }

            // The thumbnail and the player view open the same video screen; only a thumbnail tap
            // also reports video_click, and both require thumb to be non-null.
            holder.thumbnailImage.setOnClickListener {
                eventTracker!!.onFilterApplied("video_click", "listing")
                adapter.handleResultClick(
                    position,
                    0,
                    resultPageList.featuredVideo.thumb!!,
                    resultPageList,
                    activity,
                    sessionKeyA!!,
                    sessionKeyB!!,
                    sessionKeyC,
                    listingCategory!!,
                    listingSource!!
                )
            }
            holder.playerView.setOnClickListener {
                adapter.handleResultClick(
                    position,
                    0,
                    resultPageList.featuredVideo.thumb!!,
                    resultPageList,
                    activity,
                    sessionKeyA!!,
                    sessionKeyB!!,
                    sessionKeyC,
                    listingCategory!!,
                    listingSource!!
                )
            }
            JdMartUtils.log("Intermediate player start ")
            // url must be non-null here, since this !! is outside any try block and would throw
            // during binding.
            holder.setVideoSource(resultPageList.featuredVideo.url!!, resultPageList)
        } else if (holder is UploadHolder) {
            holder.uploadLayout.setOnClickListener {
                // checkVendorLogin runs before openUploadPage so the mIsVendorLoggedIn extra sees
                // the current match; the analytics bundle is sent afterwards whether the user went
                // to upload or to login.
                checkVendorLogin()
                openUploadPage(activity)
                try {
                    val bundle = Bundle().apply {
                        putString(AnalyticsEvents.pageType, AnalyticsEvents.resultsPage)
                        putString(AnalyticsEvents.interactionType, "upload_click")
                        putString(AnalyticsEvents.interactionHeader, resultPageList.headerTitle)
                        putString(AnalyticsEvents.interactionText, resultPageList.companyName)
                    }
                    AnalyticsEvents.trackEvent(AnalyticsEvents.listPageInteraction, bundle)
                } catch (ignored: Exception) {
                }
            }
        } else if (holder is ShareHolder) {
            holder.shareLayout.setOnClickListener {
                try {
                    eventTracker!!.onFilterApplied("share", "listing_image")
                    // Shares only when sharedt_url is non-null and non-blank; the share_click
                    // analytics below sits in its own try and is logged even when nothing was
                    // shared.
                    if (resultPageList != null && resultPageList.sharedt_url != null) {
                        val shareUrl = resultPageList.sharedt_url
                        if (shareUrl.trim().isNotEmpty()) {
                            ShareManager.getInstance().share(activity, resultPageList.sharedt_url, "", "", "", null, false)
                        }
                    }
                } catch (ignored: Exception) {
                }

                try {
                    val bundle = Bundle().apply {
                        putString(AnalyticsEvents.pageType, AnalyticsEvents.resultsPage)
                        putString(AnalyticsEvents.interactionType, "share_click")
                        putString(AnalyticsEvents.interactionHeader, resultPageList.headerTitle)
                        putString(AnalyticsEvents.interactionText, resultPageList.companyName)
                    }
                    AnalyticsEvents.trackEvent(AnalyticsEvents.listPageInteraction, bundle)
                } catch (ignored: Exception) {
                }
            }
        } else if (holder is MoreHolder) {
            // Same mapping as image tiles: without video the more tile sits at imageList.size - 1
            // and shows the last image, and with video it sits at imageList.size, where the shift
            // of one lands on the last image too.
            val pos = if (hasVideo && position > resultPageList.featuredVideo.videoPos) position - 1 else position
            try {
                val requestCreator = Glide.with(VectorApp.getInstance()).load(imageList[pos])
                requestCreator.crossFade()
                requestCreator.dontTransform()
                requestCreator.diskCacheStrategy(DiskCacheStrategy.ALL)
                requestCreator.priority(Priority.HIGH)
                requestCreator.transform(RoundedCornersTransform(VectorApp.getInstance(), 10, 0))
                requestCreator.placeholder(R.drawable.banner_placeholder)
                requestCreator.listener(MoreImageLoadListener())
                requestCreator.into(holder.imageView)

                // When photocnt, converted with toInt(), exceeds the number of images in
                // imageList, the tile is set to 0.7 alpha over a dark background and the overlay
                // text is shown.
                if (resultPageList.photocnt.toInt() > imageList.size) {
                    holder.imageView.setBackgroundColor(Color.parseColor("#111111"))
                    holder.imageView.setAlpha(0.7f)
                    holder.bannerOpacityText.visibility = View.VISIBLE
                } else {
                    holder.bannerOpacityText.visibility = View.GONE
                }
            } catch (ignored: Exception) {
            }
            try {
                val photoCntStr = "phooto cnt " + resultPageList.photocnt
                if (resultPageList.photocnt.toInt() > imageList.size) {
                    // Shows how many photos are left out of the strip: photocnt 12 with 5 images
                    // gives +7. A photocnt that toInt() cannot convert throws, and the catch below
                    // hides both labels.
                    holder.countText.text = "+" + (resultPageList.photocnt.toInt() - imageList.size)
                    holder.countText.visibility = View.VISIBLE
                    holder.viewMoreText.visibility = View.VISIBLE
                } else {
                    holder.countText.visibility = View.GONE
                    holder.viewMoreText.visibility = View.GONE
                }
            } catch (e: Exception) {
                holder.countText.visibility = View.GONE
                holder.viewMoreText.visibility = View.GONE
            }
            holder.moreImagesLayout.setOnClickListener {
                try {
                    val photoCntStr = "phooto cnt " + resultPageList.photocnt
                    // Above 4 photos the tap opens the full gallery through openMorePhotos;
                    // otherwise the tile acts like a plain image and opens its image (pos, shifted
                    // past the video slot) through the shared opener. The threshold is a fixed 4,
                    // not imageList.size.
                    if (resultPageList.photocnt.toInt() > 4) {
                        openMorePhotos(resultPageList)
                    } else {
                        AnalyticsTracker.getInstance().trackClick("rsltpge", "image_click_$position")
                        adapter.onCardClick(
                            requestType,
                            pos,
                            0,
                            resultPageList.dimages_tag[pos],
                            resultPageList,
                            activity,
                            sessionKeyA!!,
                            sessionKeyB!!,
                            sessionKeyC!!,
                            listingCategory!!,
                            listingSource!!
                        )
                    }
                } catch (ignored: Exception) {
                }
            }
        }
    }

    /**
     * Maps each view type to its layout and holder; shareViewType and any unknown type fall
     * through to the share tile, and only VideoViewHolder also receives the activity.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        return if (viewType == imageViewType) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.bnr_imagelayout, parent, false)
            ImageHolder(view)
        } else if (viewType == uploadViewType) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.bnr_uploadimage, parent, false)
            UploadHolder(view)
        } else if (viewType == videoViewType) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.bnr_videoview, parent, false)
            VideoViewHolder(view, activity)
        } else if (viewType == moreViewType) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.bnr_moreimagelayout, parent, false)
            MoreHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.bnr_sharelayout, parent, false)
            ShareHolder(view)
        }
    }

    /**
     * Resolves the tile's ImageView once at construction so binding only starts the load and sets
     * the tap handler.
     */
    class ImageHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.image)
    }

    /**
     * Both callbacks return false, which under Glide's RequestListener contract means the event is
     * not consumed, so Glide still sets the loaded or error drawable on the target itself.
     */
    class ImageLoadListener : RequestListener<String, GlideDrawable> {
        override fun onException(e: java.lang.Exception, model: String?, target: Target<GlideDrawable>, isFirstResource: Boolean): Boolean {
            return false
        }

        override fun onResourceReady(resource: GlideDrawable?, model: String?, target: Target<GlideDrawable>, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
            return false
        }
    }

    /**
     * The whole share layout is the tap target wired in onBindViewHolder.
     */
    class ShareHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        val shareLayout: RelativeLayout = itemView.findViewById(R.id.sharelay)
    }

    /**
     * uploadLayout is the tap target that onBindViewHolder wires to checkVendorLogin and
     * openUploadPage.
     */
    class UploadHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        val uploadLayout: RelativeLayout

        init {
            val image: ImageView = itemView.findViewById(R.id.image)
            uploadLayout = itemView.findViewById(R.id.uploadlay)
        }
    }

    /**
     * All views of the more tile are resolved once here, so binding only sets text and visibility
     * and starts the image load.
     */
    class MoreHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.image)
        val countText: TextView = itemView.findViewById(R.id.morecount)
        val viewMoreText: TextView = itemView.findViewById(R.id.viewmore)
        val bannerOpacityText: TextView = itemView.findViewById(R.id.banner_opacity_layout)
        val moreImagesLayout: RelativeLayout = itemView.findViewById(R.id.moreimageslay)
    }

    /**
     * Same pass-through behaviour as ImageLoadListener, attached to the more tile's image request.
     */
    class MoreImageLoadListener : RequestListener<String, GlideDrawable> {
        override fun onException(e: java.lang.Exception, model: String?, target: Target<GlideDrawable>, isFirstResource: Boolean): Boolean {
            return false
        }

        override fun onResourceReady(resource: GlideDrawable?, model: String?, target: Target<GlideDrawable>, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
            return false
        }
    }
}
