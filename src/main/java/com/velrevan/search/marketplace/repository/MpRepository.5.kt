/*
 * Turns a review API response into one UserReviewData and publishes it through reviewLiveData().
 * Control runs in a fixed order. First it pushes the user's fId and the fcount to an
 * MPProductDetailActivity. It then reads the review count and returns early on zero. Next it fills
 * the sub-rating averages and the filter tabs, and builds at most three Review models with photos,
 * tags, owner replies and emotion counts. Last it tells the activity whether the user's own entry
 * has a rating. The result is posted only when the "data" object carries a "rating" array, so a
 * response without it publishes nothing.
 */
package com.velrevan.search.marketplace.repository

import android.app.Activity
import com.google.gson.Gson
import com.velrevan.search.allreview.Review
import com.velrevan.search.allreview.ReviewPhoto
import com.velrevan.search.allreview.ReviewTab
import com.velrevan.search.detailpage.detailsbean.RatingnewBean
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.ResponseListener
import com.velrevan.search.marketplace.productdetail.MPProductDetailActivity
import com.velrevan.search.marketplace.productdetail.model.UserReviewData
import com.velrevan.search.model2.ResultCounts
import com.velrevan.search.newvoice.DebugLog
import com.velrevan.search.resultpage.ResultCallback2
import com.velrevan.search.reveiwnew.model.ReviewTags
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

// This file shows one part of the class: it turns a review API response into review
// models, rating filters and tags, then posts the result. Members it uses that another part declares:
//   fun reviewLiveData(): MutableLiveData<UserReviewData>
class MpRepository : ResultCallback2, ResponseListener {

    /**
     * The response must hold a "data" object. Only the activity block swallows its absence; the
     * count read below throws out of this method when it is missing.
     */
    private fun parseReviewResponse(activity: Activity?, response: JSONObject) {
        // A new UserReviewData is built on every call, so nothing from an earlier response carries
        // over into the posted value.
        val data = UserReviewData()
        if (activity != null) {
            try {
                // Only MPProductDetailActivity receives fId and fcount updates. Any exception in
                // this block is ignored, so a failure here never stops the parsing that follows.
                if (activity is MPProductDetailActivity) {
                    if (response.optJSONObject("data")!!.optJSONArray("me") != null &&
                        response.optJSONObject("data")!!.optJSONArray("me")!!.length() > 0
                    ) {
                        // The fId comes from the first "me" entry. If "me" is absent or empty, the
                        // top-level "defaultFid" is used instead. If neither exists, updateFid is
                        // not called at all.
                        val fid = response.optJSONObject("data")!!.optJSONArray("me")!!.getJSONObject(0).optString("fId", "")
                        (activity as MPProductDetailActivity).updateFid(fid)
                    } else if (response.has("defaultFid")) {
                        (activity as MPProductDetailActivity).updateFid(response.optString("defaultFid"))
                    }
                    (activity as MPProductDetailActivity).updateFcount(response.optJSONObject("data")!!.optLong("fcount", 0L))
                }
            } catch (ignored: Exception) {}
        }
        // optInt yields 0 when "count" is missing or not numeric. That leads to the early return,
        // and then no filters, ratings or LiveData post happen.
        val reviewcount = response.optJSONObject("data")!!.optInt("count")
        data.reviewcount = reviewcount
        if (reviewcount == 0) return

        val gson = Gson()
        // dataObject keeps the whole "data" object, and ratingsJson and recentRatingTrend are read
        // from it. "filter", by contrast, is read from the top level of the response.
        data.dataObject = response.optJSONObject("data")
        data.ratingFilter = response.optJSONArray("filter")

        // isMe is true only when the first "me" entry has a non-empty "rating". For example,
        // [{"rating":"4"}] gives true, and [{"rating":""}] or an empty array gives false. Any
        // exception, such as a first element that is not an object, also gives false.
        val isMe = try {
            response.optJSONObject("data")?.optJSONArray("me")?.let { meArray ->
                if (meArray.length() > 0) {
                    val rate = (meArray.get(0) as JSONObject).optString("rating")
                    rate != null && rate.isNotEmpty()
                } else false
            } ?: false
        } catch (e: Exception) {
            false
        }
        data.meJsonArray = response.optJSONObject("data")?.optJSONArray("me")
        data.ratingsJson = data.dataObject?.optJSONArray("rating")

        try {
            val subRatingsArray = response.optJSONObject("data")?.optJSONArray("bus_avg_sub_ratings")
            // The length check is the one that matters. An empty array leaves the sub-rating beans
            // unset.
            if (subRatingsArray != null && subRatingsArray.toString().isNotEmpty() && subRatingsArray.length() > 0) {
                val subRatingList = mutableListOf<RatingnewBean>()
                for (i in 0 until subRatingsArray.length()) {
                    // Each element is mapped by Gson into a RatingnewBean. A non-object element
                    // throws here, the catch below swallows it, and setRatingnewBeans is skipped,
                    // so no partial list is stored.
                    val ratingObj = gson.fromJson(subRatingsArray.optJSONObject(i)!!.toString(), RatingnewBean::class.java)
                    subRatingList.add(ratingObj)
                }
                data.setRatingnewBeans(subRatingList)
            }
        } catch (ignored: Exception) {}

        data.recentRatingTrend = data.dataObject?.optJSONArray("recent_ratings")
        DebugLog.logVerbose("review json data $data.ratingsJson")

        // Process rating filter
        data.ratingFilter?.let { filter ->
            for (i in 0 until filter.length()) {
                val objFilter = filter.optJSONObject(i)
                val reviewTab = gson.fromJson(objFilter.toString(), ReviewTab::class.java)
                // Only the tab whose ap is "fr" has its dp label extended with the fcount. With dp
                // "X" and fcount 12 it becomes "X (12)". With fcount 0 the label stays as it is.
                // Every tab, changed or not, is added in response order.
                if (reviewTab.ap == "fr") {
                    try {
                        if ((response.optJSONObject("data")?.optLong("fcount", 0L) ?: 0L) != 0L) {
                            reviewTab.dp = "${reviewTab.dp} (${response.optJSONObject("data")?.optLong("fcount", 0L)})"
                        }
                        data.mRatingfilter.add(reviewTab)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    data.mRatingfilter.add(reviewTab)
                }
            }
            // rData is assigned once, after all tabs are added, and holds the same mRatingfilter
            // list.
            data.rData.value = data.mRatingfilter
        }

        // Process ratings (at most the first three)
        data.ratingsJson?.let { ratingsJson ->
            try {
                // This caps the loop at three entries. With 5 ratings, indices 0 to 2 are read;
                // with 2 ratings, indices 0 to 1. Entries skipped for a zero rating still count
                // toward the cap, so fewer than three reviews may be added.
                val maxLength = if (ratingsJson.length() > 3) 3 else ratingsJson.length()
                for (obj in 0 until maxLength) {
                    // This line is outside the per-entry try. A non-object entry throws to the
                    // outer catch, which ends the loop for all remaining entries.
                    val objRating = ratingsJson.optJSONObject(obj)!!
                    try {
                        // optDouble defaults to 0.0, so an entry with a missing or non-numeric
                        // rating is left out.
                        if (objRating.optDouble("rating", 0.0) > 0) {
                            val review = Review()
                            review.age = objRating.optLong("age", 0L)
                            var name = objRating.optString("name", "Guest")
                            // The trimmed name is used only for the emptiness test, and the stored
                            // name is the raw value. A missing "name" gives the default "Guest",
                            // which passes the test, and the second optString then returns "User".
                            // A blank name also ends as "User".
                            name = name.trim { it <= ' ' }

                            if (name.isNotEmpty()) {
                                review.name = objRating.optString("name", "User")
                            } else {
                                review.name = "User"
                            }
                            // optString without a default returns an empty string when "mobile" is
                            // missing, so the blank checks below handle that case.
                            review.mobile = objRating.optString("mobile")

                            // Prefer the saved contact name for the reviewer's number
                            try {
                                review.mobile?.let { mobile ->
                                    var ptrMobile = mobile
                                    ptrMobile = ptrMobile.trim { it <= ' ' }
                                    if (ptrMobile.isNotEmpty()) {
                                        // The current name is passed as the fallback to the
                                        // contact lookup. It is only replaced when the trimmed
                                        // mobile is non-blank.
                                        review.name = HomepageUtils.getContactDisplayName(mobile, review.name)
                                    }
                                }
                            } catch (e: Exception) {
                                // If the lookup throws, the same naming rule as above is applied
                                // again, so the name never stays unset.
                                name = objRating.optString("name", "Guest")
                                name = name.trim { it <= ' ' }
                                if (name.isNotEmpty()) {
                                    review.name = objRating.optString("name", "User")
                                } else {
                                    review.name = "User"
                                }
                            }

                            // The mobile uid is the last part of a hyphenated number
                            try {
                                review.mobile?.let { mobile ->
                                    val ptrMobile = mobile.trim { it <= ' ' }
                                    if (ptrMobile.isNotEmpty()) {
                                        // mobileUid is the last hyphen-separated segment. For
                                        // example, "a-b-c" gives "c", and "12-" gives an empty
                                        // string. A mobile without a hyphen, or a blank one, is
                                        // copied through unchanged.
                                        if (mobile.contains("-")) {
                                            val mobileArray = mobile.split("-").toTypedArray()
                                            if (mobileArray.isNotEmpty()) {
                                                review.mobileUid = mobileArray[mobileArray.size - 1]
                                            }
                                        } else {
                                            review.mobileUid = mobile
                                        }
                                    } else {
                                        review.mobileUid = mobile
                                    }
                                } ?: run { review.mobileUid = review.mobile }
                            } catch (e: Exception) {
                                review.mobileUid = review.mobile
                            }

                            review.dp = objRating.optString("dp")
                            review.docId = objRating.optString("docid")
                            review.compName = objRating.optString("compname")
                            // The rating string is parsed with toFloat. A value that does not
                            // parse throws, and the catch at the end of this entry drops the
                            // review.
                            review.rating = objRating.optString("rating", "0").toFloat()
                            review.setLikeCount(objRating.optLong("like_count", 0))
                            review.setCommentCount(objRating.optLong("comment_count", 0))
                            review.setShareCount(objRating.optLong("share_count", 0))
                            review.rev = objRating.optString("rev", "")
                            review.revId = objRating.optLong("revid")
                            review.setShareUrl(objRating.optString("share_url"))
                            review.age = objRating.optLong("age", 0L)
                            review.me = objRating.optLong("me", 0)
                            review.reviewSource = objRating.optString("source", "")
                            review.redirectionUrl = objRating.optString("redirection_url", "")
                            review.image = objRating.optString("img", "")
                            review.setRatingIn(objRating.optString("ratingin", ""))
                            review.setBgColour(objRating.optString("bgcolour", ""))
                            review.setFontColour(objRating.optString("fontcolour", ""))
                            review.setRatingsCount(objRating.optLong("ratings_count", 0))
                            review.setFollowCount(objRating.optLong("follow_count", 0))
                            review.setFId(objRating.optString("fId", ""))
                            review.fname = objRating.optString("fname", "")
                            review.setViewCount(objRating.optLong("view_count", 0))

                            try {
                                // Photos are read only when "photos" is a non-empty JSONArray. A
                                // non-object element throws a NullPointerException, which is not a
                                // JSONException, so it escapes to the per-entry catch and the
                                // whole review is dropped.
                                if (objRating.has("photos") && objRating.get("photos") is JSONArray) {
                                    if (objRating.optJSONArray("photos") != null &&
                                        (objRating.optJSONArray("photos")?.length() ?: 0) > 0
                                    ) {
                                        val jsonArray = objRating.optJSONArray("photos")!!
                                        val reviewPhotos = ArrayList<ReviewPhoto>()
                                        for (k in 0 until jsonArray.length()) {
                                            val photoModel = ReviewPhoto()
                                            val photoObj = jsonArray.optJSONObject(k)!!
                                            photoModel.caption = photoObj.optString("caption", "")
                                            photoModel.imgUrl = photoObj.optString("img_url", "")
                                            photoModel.thumbnail = photoObj.optString("thumbnail", "")
                                            reviewPhotos.add(photoModel)
                                        }
                                        review.setPhotoList(reviewPhotos)
                                    }
                                }
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }

                            // Process pTags
                            try {
                                if (objRating.has("pTags") && objRating.get("pTags") is JSONArray) {
                                    if (objRating.optJSONArray("pTags") != null &&
                                        (objRating.optJSONArray("pTags")?.length() ?: 0) > 0
                                    ) {
                                        val tagJsonArray = objRating.optJSONArray("pTags")!!
                                        val tagList = ArrayList<ReviewTags>()
                                        for (k in 0 until tagJsonArray.length()) {
                                            val t = ReviewTags()
                                            val tObj = tagJsonArray.optJSONObject(k)!!
                                            t.id = tObj.optLong("_id", 0)
                                            t.name = tObj.optString("name", "")
                                            // pTags are stored through setTags, marked selected.
                                            // nTags below go to setHighlightTags, marked
                                            // unselected. The same non-object rule as for photos
                                            // drops the review.
                                            t.isSelected = true
                                            tagList.add(t)
                                        }
                                        review.setTags(tagList)
                                    }
                                }
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }

                            // Process nTags
                            try {
                                if (objRating.has("nTags") && objRating.get("nTags") is JSONArray) {
                                    if (objRating.optJSONArray("nTags") != null &&
                                        (objRating.optJSONArray("nTags")?.length() ?: 0) > 0
                                    ) {
                                        val highlightTagJsonArray = objRating.optJSONArray("nTags")!!
                                        val highlightTagList = ArrayList<ReviewTags>()
                                        for (k in 0 until highlightTagJsonArray.length()) {
                                            val h = ReviewTags()
                                            val tObj = highlightTagJsonArray.optJSONObject(k)!!
                                            h.id = tObj.optLong("_id", 0)
                                            h.name = tObj.optString("name", "")
                                            h.isSelected = false
                                            highlightTagList.add(h)
                                        }
                                        review.setHighlightTags(highlightTagList)
                                    }
                                }
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }

                            // Process owner data
                            try {
                                // These four fields are read in sequence inside one try. A
                                // JSONException, such as a non-numeric ownerCreatedAt, skips every
                                // owner field that comes after it.
                                if (objRating.has("ownerComment") && objRating.getString("ownerComment") != "") {
                                    review.ownerComment = objRating.getString("ownerComment")
                                }
                                if (objRating.has("ownerCreatedAt") && objRating.getLong("ownerCreatedAt") != 0L) {
                                    review.ownerCreatedAt = objRating.getLong("ownerCreatedAt")
                                }
                                if (objRating.has("ownerDp") && objRating.getString("ownerDp") != "") {
                                    review.ownerDp = objRating.getString("ownerDp")
                                }
                                if (objRating.has("vendorText") && objRating.getString("vendorText") != "") {
                                    review.setVendorText(objRating.getString("vendorText"))
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            // An "emo_count" object is required. Without it, the !! throws, the
                            // per-entry catch runs, and the review is never added.
                            val emoCountObject = objRating.optJSONObject("emo_count")!!.toString()
                            val emoCount = gson.fromJson(emoCountObject, ResultCounts::class.java)
                            review.setEmoCount(emoCount)
                            // The recommended and helpful flags start as false for every parsed
                            // review.
                            review.setRecommended(false)
                            review.setHelpful(false)
                            // A review is added only after every field is set, so any failure
                            // above leaves mRatings without it.
                            data.mRatings.add(review)
                            val s = "set data rating model : $review"
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Tell the activity whether the user's own review carries a rating
            if (activity != null) {
                try {
                    // handleWriteReviewRedirect receives the isMe flag computed before any ratings
                    // were parsed. It runs only when a "rating" array exists, and any exception
                    // from it is ignored.
                    if (activity is MPProductDetailActivity) {
                        (activity as MPProductDetailActivity).handleWriteReviewRedirect(isMe)
                    }
                } catch (ignored: Exception) {}
            }
            // postValue hands the finished model to reviewLiveData() and can be called from any
            // thread. Observers receive the latest value on the main thread.
            reviewLiveData().postValue(data)
        }
    }
}
