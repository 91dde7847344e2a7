/*
 * Renders the sections of a detail screen as a RecyclerView list, where the count and view type of
 * each row come from the integer list `details.replyListSection`. Each holder class looks up its
 * views once, and private bind helpers fill them from the shared `detailsPojo2` and from state
 * kept on `detailActivity`. Carousel rows read `caraosaldatamap` under the section's `typeView`
 * key: a JSONObject there means loaded data, and the string "Error" means a failed load that
 * offers a retry through `activity.fetchSectionData`. The rating row forwards star taps to
 * `activity.submitRating`, and the catalogue row builds a capped horizontal strip of
 * `DetailImagesAdapter` images.
 */
package com.velrevan.search.detailpage

import android.annotation.SuppressLint
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hedgehog.ratingbar.RatingBar
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.allreview.Review
import com.velrevan.search.allreview.ReviewTabListener
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo
import com.velrevan.search.detailpage.detailsbean.Sectiontab
import com.velrevan.search.resultpage.PropertyResultAdapter
import com.velrevan.search.resultpage.RealEstateResultPageListModel
import com.velrevan.search.resultpage.ResultCallback2
import com.velrevan.search.social.socialreaction.SocialReaction
import com.velrevan.search.util.AppLogger2
import org.json.JSONArray
import org.json.JSONObject
import kotlin.math.roundToInt

/**
 * Both constructor values are kept as private properties and copied into the public mutable fields
 * below, so code in this class reads the same objects under two names.
 */
class DetailPageAdapter(
    private val activity: DetailActivity,
    private val details: NewDetailsPojo
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ReviewTabListener, ResultCallback2 {
    /**
     * The bind helpers read this field, but `getItemCount` and `getItemViewType` read the
     * constructor's `details`. Reassigning it changes what gets bound without changing how many
     * rows exist or which types they have.
     */
    var detailsPojo2: NewDetailsPojo = details
    /**
     * Starts as the same activity as `activity`. Some steps use `activity` and others use this
     * field, so reassigning it redirects only the steps that use `detailActivity`.
     */
    var detailActivity: DetailActivity = activity
    /**
     * Holds the heading and nested recycler of a quick-info row, along with the section tab it was
     * created for. The lint suppression covers the typed `findViewById` lookups.
     */
    class QuickInfoViewHolder @SuppressLint("WrongViewCast") constructor(view: View, sectiontabdata: Sectiontab) :
        RecyclerView.ViewHolder(view) {
        val qucikInfoRecycler: RecyclerView
        var heading: TextView
        var sectionTab: Sectiontab

        init {
            this.sectionTab = sectiontabdata
            heading = view.findViewById(R.id.heading)
            qucikInfoRecycler = view.findViewById(R.id.qucik_info_recycler)
        }
    }

    /**
     * Keeps only the nested buffet recycler for later binding.
     */
    class BuffetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var buffetRecycler: RecyclerView

        init {
            val tvBuffet: TextView = itemView.findViewById(R.id.tvBuffet)
            buffetRecycler = itemView.findViewById(R.id.newBuffetRecycler)
        }
    }


    /**
     * An inner class, so it can reach the adapter's state. It caches the star widget and the
     * heading that `bindRatingSection` fills.
     */
    public inner class RatingHolder constructor(view: View, sectiontabdata: Sectiontab) :
        RecyclerView.ViewHolder(view) {
        val ratingStars: RatingBar
        val rateHeading: TextView

        init {
            ratingStars = view.findViewById(R.id.rating_stars)
            rateHeading = view.findViewById(R.id.rateHeading)

        }
    }

    /**
     * Stores the section tab given at creation, together with the grid container and the "more
     * services" text view.
     */
    public inner class ServiceViewHolder constructor(
        itemView: View,
        jsonObject: Sectiontab
    ) :
        RecyclerView.ViewHolder(itemView) {
        var serviceGrid: LinearLayout
        var sectionTab: Sectiontab
        var moreServiceText: TextView

        init {
            sectionTab = jsonObject
            serviceGrid = itemView.findViewById(R.id.serviceGrid)
            moreServiceText = itemView.findViewById(R.id.tv_more_service)
        }
    }


    /**
     * Fills a carousel row from `caraosaldatamap[sectiontab.typeView]`. A JSONObject value with a
     * non-empty "data" array becomes a `PropertyResultAdapter`. A String value of exactly "Error"
     * switches the row to its retry state, and any other string leaves the row untouched. Any
     * exception is printed and the row is left as it was.
     */
    private fun bindCarouselHolder(holder: CarouselHolder, sectiontab: Sectiontab) {
        try {
            // The `adapter == null` check makes filling a one-time step per holder: once an
            // adapter is attached, later binds change nothing, including the error branch. If the
            // key is missing, the row keeps whatever visibility its layout started with.
            if (detailsPojo2.caraosaldatamap != null && !detailsPojo2.caraosaldatamap.isEmpty() && holder.horizontalRecycler.adapter == null
                && detailsPojo2.caraosaldatamap.containsKey(sectiontab.typeView)
            ) {
                if (detailsPojo2.caraosaldatamap[sectiontab.typeView] is JSONObject) {
                    val sectionJson = detailsPojo2.caraosaldatamap[sectiontab.typeView] as JSONObject
                    val data = sectionJson.optJSONArray("data")

                    // An absent or empty "data" array sets no adapter and does not hide the
                    // progress bar. A later bind can therefore still fill the row once data
                    // arrives.
                    if (data != null && data.length() > 0) {

                        val storesList = mutableListOf<RealEstateResultPageListModel>()
                        val length = data.length()

                        // Each item is built inside its own try, so a failure skips only that
                        // item. For example, with 5 items of which 1 throws, the adapter still
                        // gets 4.
                        for (i in 0..<length) {
                            try {
                                // Each item's JSON text is passed to `formParams.k` together with
                                // the model class, and the result is used as that model.
                                val storiesBean: RealEstateResultPageListModel =
                                    VectorApp.getInstance().formParams.k(
                                        data.optJSONObject(i).toString(),
                                        RealEstateResultPageListModel::class.java
                                    )

                                // `btnUrl` is set only when the item carries a "button_url" key.
                                // Otherwise the model keeps the value it was built with.
                                if (data.optJSONObject(i).has("button_url")) {
                                    val url = data.optJSONObject(i).optString("button_url")
                                    storiesBean.btnUrl = url
                                }

                                // Every newly built item starts with its impression status at "0".
                                storiesBean.impressionJdTracStatus = "0"
                                // The item's "event_data" object is stored on the model as JSON
                                // text.
                                val eventData = data.optJSONObject(i).optJSONObject("event_data")
                                storiesBean.eventData = eventData.toString()
                                storesList.add(storiesBean)
                            } catch (e: Exception) {

                            }
                        }

                        // The adapter is attached even when every item failed. In that case the
                        // row shows an empty strip, and the view-more buttons are hidden by the
                        // size check below.
                        holder.horizontalRecycler.adapter = PropertyResultAdapter(
                                storesList,
                                detailActivity,
                                "",
                                detailActivity.shareUrl,detailsPojo2.results.spincode,
                                detailsPojo2.results.city, detailsPojo2.results.area
                            )

                            // Once data is present, the header comes from the section JSON's
                            // "tab_display", and both the loading bar and the retry text are
                            // hidden.
                            holder.header.text = sectionJson.optString("tab_display")
                            holder.progressBar.visibility = View.GONE

                            holder.retryText.visibility = View.GONE

                            // The scroll buttons appear only when there are enough cards to
                            // scroll: 3 or more items show them, and 2 items hide them.
                            if (storesList.size >= 3){
                                holder.viewMoreLayout.visibility = View.VISIBLE
                            } else {
                                holder.viewMoreLayout.visibility = View.GONE
                            }

                    }
                } else if (detailsPojo2.caraosaldatamap[sectiontab.typeView] is String) {
                    // The string is compared exactly, so "error" or an empty string falls through
                    // and leaves the row in its current state.
                    val data = detailsPojo2.caraosaldatamap[sectiontab.typeView] as String
                    if (data == "Error") {
                        // INVISIBLE keeps the space of the view-more bar in the layout, while the
                        // retry text takes over and the loading bar goes away.
                        holder.viewMoreLayout.visibility = View.INVISIBLE
                        holder.retryText.visibility = View.VISIBLE
                        holder.progressBar.visibility = View.GONE
                        // A tap shows the loading bar again and asks the activity to refetch using
                        // the section's `apicall`. No adapter is set on this branch, so the guard
                        // above lets a later bind fill the row once new data lands in the map.
                        holder.retryText.setOnClickListener {
                            holder.progressBar.visibility = View.VISIBLE
                            activity.fetchSectionData(sectiontab.apicall, sectiontab)
                        }

                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Works like `bindCarouselHolder` but only handles a JSONObject value. The header comes from
     * the tab's `tabname`, the view-more bar is always hidden, and the cards go into a
     * `RealEstateAdapter` configured from activity fields and tagged "overview". It has no error
     * or retry handling and never touches the loading bar or retry text.
     */
    private fun bindOverviewCarousel(holder: CarouselHolder, sectiontab: Sectiontab) {
        try {
            if (detailsPojo2.caraosaldatamap != null && !detailsPojo2.caraosaldatamap.isEmpty() && holder.horizontalRecycler.adapter == null
                && detailsPojo2.caraosaldatamap.containsKey(sectiontab.typeView) && detailsPojo2.caraosaldatamap[sectiontab.typeView] is JSONObject
            ) {
                val sectionJson = detailsPojo2.caraosaldatamap[sectiontab.typeView] as JSONObject

                // The header and the hidden view-more bar are set before the data check. A row
                // with an empty "data" array therefore still shows its title, just without an
                // adapter.
                holder.header.text = sectiontab.tabname
                holder.viewMoreLayout.visibility = View.GONE

                val data = sectionJson.optJSONArray("data")
                if (data != null && data.length() > 0) {
                    val storesList = mutableListOf<RealEstateResultPageListModel>()
                    val length = data.length()

                    // Items are built with the same per-item try as the other carousel, so one bad
                    // entry is skipped without dropping the rest.
                    for (i in 0..<length) {
                        try {
                            val storiesBean: RealEstateResultPageListModel =
                                VectorApp.getInstance().formParams.k(
                                    data.optJSONObject(i).toString(),
                                    RealEstateResultPageListModel::class.java
                                )

                            if (data.optJSONObject(i).has("button_url")) {
                                val url = data.optJSONObject(i).optString("button_url")
                                storiesBean.btnUrl = url
                            }

                            storiesBean.impressionJdTracStatus = "0"
                            val eventData = data.optJSONObject(i).optJSONObject("event_data")
                            storiesBean.eventData = eventData.toString()
                            storesList.add(storiesBean)
                        } catch (e: Exception) {

                        }
                    }

                    // Unlike the property carousel, this adapter takes its company id, share url,
                    // doc name, area label and secondary id from the activity rather than from
                    // `detailsPojo2`.
                    holder.horizontalRecycler.adapter = RealEstateAdapter(
                        storesList, activity, activity.companyId, activity.shareUrl,
                        activity.docName, activity.areaLabel, activity.secondaryId,"overview"
                    )
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * One row per entry of the constructor's `details`, not `detailsPojo2`.
     */
    override fun getItemCount(): Int {
        return details.replyListSection.size
    }

    /**
     * The entry itself is the view type. For example, a list of [3, 7, 3] yields types 3, 7 and 3,
     * so the same kind of section can appear more than once.
     */
    override fun getItemViewType(position: Int): Int {
        return details.replyListSection.get(position)
    }


    /**
     * Adjusts the one counter on `review.emoCount` that matches `previousReaction`. When
     * `isSwitch` is true it adds one, and when false it subtracts one, with no clamping. For
     * example, `SECOND_REACTION` with `isSwitch` false takes `secondReactionCount` from 5 to 4. A
     * value matching none of the six `SocialReaction` constants leaves every count unchanged.
     */
    private fun updateReactionCount(review: Review, previousReaction: Int, isSwitch: Boolean) {

        if (previousReaction == SocialReaction.FIRST_REACTION) {
            if (isSwitch) {
                review.emoCount.firstReactionCount = review.emoCount.firstReactionCount + 1
            } else {
                review.emoCount.firstReactionCount = review.emoCount.firstReactionCount - 1
            }

        } else if (previousReaction == SocialReaction.SECOND_REACTION) {
            if (isSwitch) {
                review.emoCount.secondReactionCount = review.emoCount.secondReactionCount + 1
            } else {
                review.emoCount.secondReactionCount = review.emoCount.secondReactionCount - 1

            }
        } else if (previousReaction == SocialReaction.THIRD_REACTION) {
            if (isSwitch) {
                review.emoCount.thirdReactionCount = review.emoCount.thirdReactionCount + 1
            } else {
                review.emoCount.thirdReactionCount = review.emoCount.thirdReactionCount - 1


            }
        } else if (previousReaction == SocialReaction.FOURTH_REACTION) {
            if (isSwitch) {
                review.emoCount.fourthReactionCount = review.emoCount.fourthReactionCount + 1
            } else {
                review.emoCount.fourthReactionCount = review.emoCount.fourthReactionCount - 1
            }
        } else if (previousReaction == SocialReaction.FIFTH_REACTION) {
            if (isSwitch) {
                review.emoCount.fifthReactionCount = review.emoCount.fifthReactionCount + 1
            } else {
                review.emoCount.fifthReactionCount = review.emoCount.fifthReactionCount - 1
            }
        } else if (previousReaction == SocialReaction.SIXTH_REACTION) {
            if (isSwitch) {
                review.emoCount.sixthReactionCount = review.emoCount.sixthReactionCount + 1
            } else {
                review.emoCount.sixthReactionCount = review.emoCount.sixthReactionCount - 1
            }
        }
    }

    /**
     * Sets the stars and heading of the rating row from `detailActivity.areaName` (read here as
     * the stored rating), `pageSource3` and `detailTitle`. It also installs a listener that snaps
     * taps to whole stars and submits through the activity. Any exception is logged and the rest
     * of the binding is skipped.
     */
    private fun bindRatingSection(holder: RatingHolder, pojo: NewDetailsPojo) {
        try {
            // This flag decides the heading text, the tap behaviour and the submit code below.
            var isYouRated = false
            try {
                // A positive numeric value is shown rounded to a whole star: "3.6" shows 4 stars
                // and counts as rated. An empty string or "0" shows 0 stars. A non-numeric string
                // makes `toFloat` throw, which leaves the flag false and the stars unchanged.
                if (detailActivity.areaName!="" && detailActivity.areaName.toFloat() > 0) {
                    holder.ratingStars.setStar(detailActivity.areaName.toFloat().roundToInt().toFloat())
                    isYouRated = true
                } else {
                    holder.ratingStars.setStar(0f)
                }

                AppLogger2.logMessage("my rating holder=>" +detailActivity.areaName)
                AppLogger2.logMessage("my review holder=>" +detailActivity.pageSource3)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            /* Update the heading based on the rating */
            if (isYouRated) {
                // A non-empty `ratingHeader` from the results is used in both states. Otherwise
                // the string resource differs by whether a rating exists.
                if (pojo.results.ratingHeader.isNotEmpty()) {
                    holder.rateHeading.text = pojo.results.ratingHeader
                } else {
                    holder.rateHeading.text = VectorApp.getInstance().resources.getString(R.string.your_rating)
                }
            } else {
                if (pojo.results.ratingHeader.isNotEmpty()) {
                    holder.rateHeading.text = pojo.results.ratingHeader
                } else {
                    holder.rateHeading.text = VectorApp.getInstance().resources.getString(R.string.ratergg)
                }
            }

            // When a rating exists, every tap snaps the stars back to the stored rating. Otherwise
            // the tapped value is rounded to the nearest whole star, with halves going up: 1.4
            // gives 1 and 2.5 gives 3.
            holder.ratingStars.setOnRatingChangeListener { fl ->
                val ratingValue: Float = if (isYouRated) {
                    detailActivity.areaName.toFloat().roundToInt().toFloat()
                } else {
                    when {
                        fl.toDouble() < 1.5 -> 1f
                        fl.toDouble() < 2.5 -> 2f
                        fl.toDouble() < 3.5 -> 3f
                        fl.toDouble() < 4.5 -> 4f
                        else -> 5f
                    }
                }
                // The chosen value is shown and also stored on `activity.scaleFactor` before the
                // rating is submitted.
                holder.ratingStars.setStar(ratingValue)
                activity.scaleFactor = ratingValue


                // An empty map and an empty string go with every submit from this row.
                val data: kotlin.collections.HashMap<String, String> = hashMapOf()
                // Code 4 is sent only when a rating exists and `pageSource3` is empty. Every other
                // case sends code 1.
                if (isYouRated && detailActivity.pageSource3.isEmpty()) {
                    activity.submitRating(
                         4,
                        "",
                        data
                    )
                } else {
                    activity.submitRating(
                        1,
                        "",
                        data
                    )
                }

                // The tracking label tells apart editing an existing rating from starting a new
                // one.
                if (isYouRated) {
                    activity.trackTabClick("editrating_overview")
                } else {
                    activity.trackTabClick("startreview_overview")
                }
            }

            // Log messages for debugging
            AppLogger2.logMessage("my rating holder=>" +detailActivity.areaName)
            AppLogger2.logMessage("my review holder=>" +detailActivity.pageSource3)
            AppLogger2.logMessage("event called =>" + detailActivity.isReviewsLoaded.toString())

            // These assignments run after the heading chosen above and replace it. Each later
            // match overwrites the earlier ones, so order decides the result. For example,
            // areaName "4.0" with a non-empty `pageSource3` first gets "Finish your review" and
            // then "You Rated".
            if(detailActivity != null) {


                if (detailActivity.areaName.isNotEmpty())
                    holder.rateHeading.text =  "Finish your review"

                // By operator precedence, this matches an empty areaName, or exactly "0.0", or
                // exactly "0" when `pageSource3` is also empty.
                if (detailActivity.areaName.isEmpty() || detailActivity.areaName=="0.0" || detailActivity.areaName=="0" && detailActivity.pageSource3.isEmpty())
                    holder.rateHeading.text =  "Start a review"

                if (detailActivity.areaName.isNotEmpty() && detailActivity.pageSource3.isNotEmpty())
                    holder.rateHeading.text =  "You Rated"

                // A non-empty `detailTitle` is checked last, so it wins over every other heading.
                if(detailActivity.detailTitle.isNotEmpty())
                    holder.rateHeading.text =  detailActivity.detailTitle
            }
        } catch (e: Exception) {
            // Log any exceptions
            AppLogger2.logMessage("rating and review Exception=>" + e.message)
        }
    }

    /**
     * Shows the upload button when `rateThis` is present and is neither empty nor "0". Then, by
     * mode, it builds a horizontal image strip: mode 0 uses `catalogueData` capped at 8, and mode
     * 1 uses `results.newCateLogs` capped at 7. An empty list switches to the no-photo layout. A
     * null list or any other mode leaves the photo views as they were.
     */
    private fun bindCatalogueSection(holder: CatalogueHolder, mode: Int) {
        try {
            // The upload click passes the source tag "_overview" to `openUploadPhoto`.
            if (detailsPojo2.results.rateThis != null && detailsPojo2.results.rateThis.length != 0 && detailsPojo2.results.rateThis != "0") {
                holder.uploadLayout.visibility = View.VISIBLE
                holder.uploadLayout.setOnClickListener {
                    detailActivity.openUploadPhoto("_" + "overview")
                }
            } else {
                holder.uploadLayout.visibility = View.GONE
            }

            try {
                     when (mode) {
                         0 -> {
                             if (detailsPojo2.catalogueData != null) {
                                 if (detailsPojo2.catalogueData.size > 0) {
                                     // The cap is applied before the adapter is built, so the
                                     // adapter receives the shown count rather than the list size.
                                     // For example, 12 catalogue entries give a count of 8.
                                     var count: Int = detailsPojo2.catalogueData.size

                                     if (count > 8) {
                                         count = 8
                                     }

                                     if (count > 0) {
                                         val adapter = DetailImagesAdapter(
                                             detailActivity,
                                             detailsPojo2,
                                             count,
                                             mode,
                                             0
                                         )
                                         val layoutManager = LinearLayoutManager(
                                             detailActivity,
                                             RecyclerView.HORIZONTAL,
                                             false
                                         )
                                         holder.photoRecycler.layoutManager = layoutManager
                                         holder.photoRecycler.adapter = adapter
                                     } else {
                                         holder.photoRecycler.visibility = View.GONE
                                         holder.uploadLayout.visibility = View.GONE
                                         holder.noPhotoLayout.visibility = View.VISIBLE
                                         holder.noPhotoLayout.setOnClickListener {
                                             detailActivity.openUploadPhoto("_" + "overview")
                                         }
                                     }
                                 } else {
                                     // An empty list hides both the strip and the upload button,
                                     // and shows the no-photo layout, which opens the same upload
                                     // flow when tapped.
                                     holder.photoRecycler.visibility = View.GONE
                                     holder.uploadLayout.visibility = View.GONE
                                     holder.noPhotoLayout.visibility = View.VISIBLE
                                     holder.noPhotoLayout.setOnClickListener {
                                         detailActivity.openUploadPhoto("_" + "overview")
                                     }
                                 }
                             }

                         }
                         1 -> {
                             // Mode 1 reads the catalogue list from `results`, not from the
                             // top-level `catalogueData` used by mode 0.
                             if (detailsPojo2.results.newCateLogs != null) {

                                     val logMessage = "catalouge data new ===" + detailsPojo2.results.newCateLogs.size

                                     if (detailsPojo2.results.newCateLogs.size > 0) {
                                         var count: Int = detailsPojo2.results.newCateLogs.size

                                         // The cap here is 7, one lower than mode 0. For example,
                                         // 10 entries give a count of 7.
                                         if (count > 7) {
                                             count = 7
                                         }

                                         if (count > 0) {
                                             val adapter = DetailImagesAdapter(
                                                 detailActivity,
                                                 detailsPojo2,
                                                 count,
                                                 mode,
                                                 0,
                                             )
                                             val layoutManager = LinearLayoutManager(
                                                 detailActivity,
                                                 RecyclerView.HORIZONTAL,
                                                 false
                                             )
                                             holder.photoRecycler.layoutManager = layoutManager
                                             holder.photoRecycler.adapter = adapter
                                         } else {
                                             holder.photoRecycler.visibility = View.GONE
                                             holder.uploadLayout.visibility = View.GONE
                                             holder.noPhotoLayout.visibility = View.VISIBLE
                                             holder.noPhotoLayout.setOnClickListener {
                                                 detailActivity.openUploadPhoto("_" + "overview")
                                             }
                                         }


                                     } else {
                                         // Same empty-state switch as in mode 0.
                                         holder.photoRecycler.visibility = View.GONE
                                         holder.uploadLayout.visibility = View.GONE
                                         holder.noPhotoLayout.visibility = View.VISIBLE
                                         holder.noPhotoLayout.setOnClickListener {
                                             detailActivity.openUploadPhoto("_" + "overview")
                                         }
                                     }

                             }

                         }

                     }
            } catch (e: Exception) {
                // Any failure while building the strip falls back to the empty state, with the
                // strip hidden and an upload prompt shown. Errors from the outer block are dropped
                // without logging.
                e.printStackTrace()
                holder.photoRecycler.visibility = View.GONE
                holder.uploadLayout.visibility = View.GONE
                holder.noPhotoLayout.visibility = View.VISIBLE
                holder.noPhotoLayout.setOnClickListener {
                    detailActivity.openUploadPhoto("_" + "overview")
                }
            }

        } catch (e: Exception) {
        }
    }

    /**
     * An inner class holding one carousel row's views and the section tab it was created for.
     * `retryText` and `progressBar` are assigned in their declarations, which run before the init
     * block.
     */
    inner class CarouselHolder(var sectiontab: Sectiontab, view: View) :
        RecyclerView.ViewHolder(view) {
        var horizontalRecycler: RecyclerView
        var viewMoreLayout: LinearLayout
        var viewMore: Button
        var header: TextView
        var viewLess: ImageView
        /**
         * A per-holder list that starts empty.
         */
        val subList = mutableListOf<RealEstateResultPageListModel>()
        var retryText: TextView = view.findViewById(R.id.tv_retry)
        var progressBar: ProgressBar = view.findViewById((R.id.loadingBar))

        init {

            viewLess = view.findViewById((R.id.viewMoreRight))
            header = view.findViewById((R.id.header))
            horizontalRecycler = view.findViewById((R.id.horizontalRecycler))
            viewMore = view.findViewById((R.id.viewMore))
            viewMoreLayout = view.findViewById((R.id.viewMoreLayout))
            // Each arrow scrolls the strip by 800 pixels: the button found as `viewMoreRight` goes
            // left, and `viewMore` goes right.
            viewLess.setOnClickListener {
                horizontalRecycler.smoothScrollBy(-800, 0)
            }

            viewMore.setOnClickListener {
                horizontalRecycler.smoothScrollBy(800, 0)
            }

        }

    }

    /**
     * Nested rather than inner, so it carries no reference to the adapter. It holds the image
     * strip, the photo count, and the upload and no-photo layouts that `bindCatalogueSection`
     * switches between.
     */
    class CatalogueHolder(var sectiontab: Sectiontab, var view: View) :
        RecyclerView.ViewHolder(view) {
        var photoRecycler: RecyclerView
        var photoCount: TextView
        var uploadLayout: LinearLayout
        var noPhotoLayout: LinearLayout

        init {

            photoRecycler = view.findViewById((R.id.overviewRecycler))
            photoCount = view.findViewById((R.id.photoCount))
            uploadLayout = view.findViewById((R.id.uploadLayout))
            noPhotoLayout = view.findViewById((R.id.noPhotoLayout))


        }

    }


}
