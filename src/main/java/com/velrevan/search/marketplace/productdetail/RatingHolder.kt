/*
 * Drives the product rating row on a product detail page: it shows the user's earlier rating and
 * reacts when a new star value is picked. The holder observes the activity's user-review LiveData,
 * and if the first entry of meJsonArray carries a rating, it relabels the row, sets the stars and
 * marks hasRated. Picking stars rounds the value to a whole number, stores it on the activity and
 * calls openRatingScreen. That method logs a lead and then, for a logged-in user, sends the rating
 * as a GET request and opens RatingAndReview with a Bundle of product details; other users are
 * sent to login.
 */
package com.velrevan.search.marketplace.productdetail

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.android.speechutils.preferences.PreferenceUtils
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.detailpage.RateBusinessFragment
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.marketplace.productdetail.model.MpProductDetailModel
import com.velrevan.search.marketplace.productdetail.model.UserReviewData
import com.velrevan.search.reveiwnew.RatingAndReview
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.util.AppLogger2
import com.velrevan.search.util.JDCustomRatingBar
import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONObject

class RatingHolder(
    inflate: View,
    private val activity: Activity,
    private val productModel: MpProductDetailModel
) : RecyclerView.ViewHolder(inflate) {
    private val ratingBar: JDCustomRatingBar = inflate.findViewById(R.id.rating_stars)
    /**
     * The label id comes from an R class outside the app's own package, so the row layout must
     * contain that id.
     */
    private val ratingLabel: TextView = inflate.findViewById(com.visa.R.id.text)
    private var userReviewData: UserReviewData? = null

    /**
     * Only onReviewLoaded sets this, and only when an earlier rating exists. openRatingScreen then
     * adds edit_option to the Bundle.
     */
    private var hasRated = false

    init {
        val expandText: TextView = inflate.findViewById(R.id.tvexp)

        (activity as MPProductDetailActivity).productDetailViewModel.getUserReviews()
            .observe(activity,
                Observer<UserReviewData?> { d: UserReviewData? ->
                    // This method will be executed
                    // when the user rating data comes
                    onReviewLoaded(this, d)
                })

        ratingBar.setOnRatingChangeListener { calculatedRating: Float ->
            // This method will be executed
            // when user selects/changes rating
            onRatingSelected(this, calculatedRating)
        }
    }

    /**
     * Builds a GET URL with product and rating query parameters, then queues a RatingRequest with
     * caching off under the business_rate_this tag. A response is only logged, an error shows a
     * bottom toast, and exceptions while building the request are printed, not thrown.
     */
    fun submitRating(calculatedRating: Float) {
        try {
            val builder = StringBuilder("https://ratings.example/01march2023/addratingnew.php?")

            val userId = PreferenceUtils.getOrCreateUniqueId(
                PreferenceManager.getDefaultSharedPreferences(
                    activity
                )
            )
            // The activity's product id fills contractid, id and catid alike.
            builder.append("contractid=" + (activity as MPProductDetailActivity).productId)
            builder.append("&case=" + "writereview")
            builder.append("&status=" + "1")
            builder.append("&userId=" + userId)
            builder.append("&rating=" + calculatedRating)
            builder.append("&opinion=" + Uri.encode(""))
            builder.append("&id=" + (activity as MPProductDetailActivity).productId)
            builder.append("&photo_counts=" + "0")
            builder.append("&fb=" + "0")
            builder.append("&upload_date=" + System.currentTimeMillis())
            // Only the display name and the opinion are URL-encoded; every other value is appended
            // as it is.
            builder.append("&catname=" + Uri.encode(productModel.productDetail.displayname))
            builder.append("&vertical=")
            builder.append("product")
            builder.append("&catid=")
            builder.append((activity as MPProductDetailActivity).productId)
            // The common parameters come after the rating-specific ones, so they end the query
            // string.
            HomepageUtils.appendCommonParams(builder)
            val urlLog = "url:" + builder
            val socketTimeout = 40000
            val policy: DefaultRetryPolicy = DefaultRetryPolicy(
                socketTimeout,
                1,
                1.0f
            )

            // The response listener only logs the reply, and the error listener routes to
            // onRatingError.
            val request = RatingRequest(
                builder.toString(),
                Response.Listener<JSONObject> { response: JSONObject -> logResponse(response) },
                Response.ErrorListener { error: VolleyError? ->
                    onRatingError(
                        this,
                        error
                    )
                })


            request.setRetryPolicy(policy)
            // Caching is off so that a repeated submission is never answered from the cache.
            request.setShouldCache(false)
            VectorApp.getInstance()
                .addToTaggedQueue(request, "business_rate_this")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs in two separately guarded stages. Lead tracking comes first, so a failure there still
     * lets the rating step run.
     */
    fun openRatingScreen() {
        try {
            val tracker = LeadsTracker.getInstance()
            if (activity is MPProductDetailActivity) {
                tracker.setPincode(activity.getPincode())
                activity.trackEvent("rate")
                tracker.prepareLeadPayload(
                    "rate",
                    DeepLinkRouter.detailPageTag,
                    activity.getCity(),
                    activity.getArea(),
                    activity.searchId,
                    productModel.productDetail.displayname,
                    "",
                    activity.getSearchReferral(),
                    0,
                    null
                )
            }
        } catch (e: Exception) {
        }

        try {
            val loggedIn = HomepageUtils.isLoggedIn()
            // A logged-in user's rating is submitted, using the activity's getRatio value, before
            // the screen opens. A failed submit is swallowed and the screen still opens.
            if (loggedIn) {
                try {
                    submitRating((activity as MPProductDetailActivity).getRatio())
                } catch (e: Exception) {
                }

                // The Bundle carries product, location and search context to RatingAndReview under
                // the extra key "bundle".
                val bundle = Bundle()
                val rateBusinessFragment = RateBusinessFragment()
                bundle.putInt(
                    RateBusinessFragment.RATING_TYPE_KEY,
                    0
                )
                bundle.putString("vType", "PRODUCT")
                bundle.putString("doc_id", (activity as MPProductDetailActivity).getProductId())
                bundle.putString("shareurl", productModel.productDetail.sharedtUrl)
                bundle.putString("pincode", (activity as MPProductDetailActivity).getPincode())
                bundle.putString("business_name", productModel.productDetail.displayname)
                bundle.putString("city", (activity as MPProductDetailActivity).getCity())
                bundle.putString("area", (activity as MPProductDetailActivity).getArea())
                bundle.putString("search_id", (activity as MPProductDetailActivity).getSearchId())
                bundle.putString(
                    "searchreferal",
                    (activity as MPProductDetailActivity).getSearchReferral()
                )
                bundle.putBoolean("prodRateBool", true)
                bundle.putFloat(
                    "over_all_rating",
                    (activity as MPProductDetailActivity).getRatio()
                )
                bundle.putInt("shopresultpage", 0)
                bundle.putString("paid_status", "")
                bundle.putBoolean("market_place", true)
                bundle.putBoolean("limitUpload", true)
                bundle.putBoolean("isTapToRateCalled", true)
                bundle.putString("fid", (activity as MPProductDetailActivity).getSourceId())
                // edit_option is added only after onReviewLoaded has found an earlier rating.
                if (hasRated) {
                    bundle.putBoolean("edit_option", true)
                }
                // The image and the sub-rating are optional. An empty paimage list throws before
                // subrating_vname is put, so the catch skips both keys.
                try {
                    bundle.putString(
                        "imgproduct", ("https://images.cdn.example/"
                                + productModel.productDetail.paimage[0] as String?)
                    )
                    bundle.putString(
                        SUBRATING_KEY, productModel.productDetail.subrating_vname
                    )
                } catch (e: Exception) {
                }


                // requesCode goes in as a Serializable Integer rather than through putInt, so the
                // reader must fetch it the same way.
                bundle.putSerializable("requesCode", 7777)
                val i = Intent(activity, RatingAndReview::class.java)
                i.putExtra("bundle", bundle)
                activity.startActivity(i)
                // Called right after startActivity so that the slide animation applies to the
                // screen just started.
                activity.overridePendingTransition(
                    R.anim.slide_in_from_bottom,
                    R.anim.slide_in_from_null_hold
                )
            } else {
                (activity as MPProductDetailActivity).openLogin()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The URL and both listeners come from submitRating, and the remaining superclass arguments
     * are fixed. getHeaders is overridden so every request carries HomepageUtils.getHeaderDataNew.
     */
    class RatingRequest internal constructor(
        url: String?,
        listener: Response.Listener<JSONObject>?,
        errorListener: Response.ErrorListener?
    ) : JsonObjectRequest(
        0,
        url,
        null,
        listener,
        errorListener
    ) {
        @Throws(AuthFailureError::class)
        override fun getHeaders(): MutableMap<String, String> {
            return HomepageUtils.getHeaderDataNew()
        }
    }

    companion object {
        private const val SUBRATING_KEY = "subrating_vname"


        /**
         * Exposes the private SUBRATING_KEY so other code can read the same Bundle key.
         */
        fun getKey(): String {
            return SUBRATING_KEY
        }

        /**
         * The data is stored even when it is null; the !! below then throws, and the catch leaves
         * the row unchanged. Only the first entry of meJsonArray is read, and a rating that is not
         * a number fails toFloat and is skipped the same way.
         */
        private fun onReviewLoaded(holder: RatingHolder, userReviewData: UserReviewData?) {
            holder.userReviewData = userReviewData

            try {
                if (holder.userReviewData!!.meJsonArray != null && holder.userReviewData!!.meJsonArray.length() > 0) {
                    val jsonObject = holder.userReviewData!!.meJsonArray[0] as JSONObject
                    // optString never returns null for a missing key, so only the length check
                    // rules out a missing rating.
                    if (jsonObject.optString("rating") != null && jsonObject.optString("rating")
                            .length > 0
                    ) {
                        holder.ratingLabel.setText("Edit your Rating")
                        holder.hasRated = true
                        holder.ratingBar.setStar(jsonObject.optString("rating").toFloat())
                    }
                }
            } catch (e: Exception) {
            }
            // Runs once the row is laid out, so a page opened to write a review whose rating row
            // was off screen when the reviews arrived still opens the rating screen.
            if (userReviewData != null) {
                holder.itemView.post { (holder.activity as MPProductDetailActivity).handleWriteReviewRedirect(holder.hasRated) }
            }
        }


        /**
         * Rounds the raw bar value to the nearest whole star, with halves going up and the result
         * clamped to 1..5. For example, 0.3 gives 1, 2.4 gives 2, 2.5 gives 3 and 4.7 gives 5. The
         * rounded value is written back to the bar, stored on the activity, and openRatingScreen
         * is called at once.
         */
        private fun onRatingSelected(holder: RatingHolder, f: Float) {
            var calculatedRating: Float
            calculatedRating = if ((f.toDouble()) < 1.5) {
                1.0f
            } else if ((f.toDouble()) < 2.5) {
                2.0f
            } else if ((f.toDouble()) < 3.5) {
                3.0f
            } else if ((f.toDouble()) < 4.5) {
                4.0f
            } else {
                5.0f
            }

            holder.ratingBar.setStar(calculatedRating)
            (holder.activity as MPProductDetailActivity).setRating(calculatedRating)
            holder.openRatingScreen()
        }

        private fun logResponse(response: JSONObject) {
            AppLogger2.logMessage("Alex rating call response : " + response)
        }

        /**
         * The error detail is ignored, so the user sees only the generic failure string.
         */
        private fun onRatingError(holder: RatingHolder, error: VolleyError?) {
            HomepageUtils.showBottomToast(
                holder.activity,
                VectorApp.getInstance().getResources()
                    .getString(R.string.error_sbmit_your_rating)
            )
        }
    }
}
