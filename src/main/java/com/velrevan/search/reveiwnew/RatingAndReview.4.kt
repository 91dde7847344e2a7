/*
 * Drives a rating-and-review screen: the user picks stars and may type an opinion, and the
 * backend's JSON reply to the rating submission arrives in handleRatingResponse, or
 * handleRatingError on failure. The response handler picks where control goes next from flags in
 * the launching bundle. The options are a social-feed broadcast intent, a plain result for the
 * purchase or marketplace-order flows, a delivery-rating activity, or a referral return. Fields
 * such as rating, hasPendingUpload, deliveryRatingShown, mpOrderItems and referralId are shared
 * state that the handler reads, so they must hold their values before the reply arrives. Scroll
 * callbacks fire analytics events, each guarded by a boolean flag and followed by a runnable
 * posted 1500 ms later.
 */
package com.velrevan.search.reveiwnew

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.Parcelable
import android.text.TextWatcher
import android.view.View
import androidx.core.widget.NestedScrollView
import com.google.gson.Gson
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.databinding.ListingFragmentBinding
import com.velrevan.search.earn.EarnModel
import com.velrevan.search.homepage.BaseActivity
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.jdmart.ResponseListener
import com.velrevan.search.marketplace.ui.MPDeliveryRatingActivity
import com.velrevan.search.models.Element
import com.velrevan.search.social.SocialConstants
import com.velrevan.search.social.events.RatingEvent
import com.velrevan.search.util.NetworkUtils
import com.velrevan.search.webview.PrefUtil
import com.velrevan.search.ServiceSearchListener
import e.c.b.u
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * Serves both as the activity and, through ResponseListener and ServiceSearchListener, as the
 * receiver of network callbacks, so the handlers below work directly on this instance's binding
 * and fields.
 */
class RatingAndReview : BaseActivity(),  ResponseListener,ServiceSearchListener {

    private lateinit var binding: ListingFragmentBinding
    private val pageTitle: String

    /**
     * Last star value chosen. It is sent as its toString form in events, the social intent and the
     * review_rate key, so 4.0f travels as "4.0".
     */
    private var rating: Float = 0f
    private var fromSearch = false

    /**
     * Set to true whenever a rating reply is handled, even when the reply body is null.
     */
    private var isFirstRate = false
    /**
     * In onReviewScrolled this flag gates the rtg_land_scroll event, so a burst of scroll
     * callbacks logs it only while the flag is false.
     */
    private var isGptRequestInFlight = false
    /**
     * In onReviewScrolled this flag gates the tag_view event, which is considered only when one of
     * the four tag chip groups or tag lists is visible.
     */
    private var isCameraPermissionGranted = false
    /**
     * In onReviewScrolled this flag gates the rbox_view event, which needs the opinion input to be
     * shown.
     */
    private var isSeoRequestInFlight = false
    /**
     * Once true, onReviewScrolled returns early and skips the gpt_rev_view check.
     */
    private var gptViewTracked = false
    /**
     * When the reply carries no earn data, a true value picks showSuccessView over
     * showThankYouView.
     */
    private var hasPendingUpload = false
    /**
     * Acts as a two-step toggle in the marketplace flow. When the network is up and order items
     * exist, the first reply only sets it, and a later reply with it already true opens the
     * delivery rating screen.
     */
    private var deliveryRatingShown = false
    private var currentPosition = 0
    private var ratingLabels: HashMap<Int, String>
    /**
     * Marketplace order items. When this is null or empty, or the network is down, the delivery
     * rating screen opens right after the first reply instead of waiting.
     */
    private val mpOrderItems: LinkedHashMap<String, Int>?
    private val textPattern: kotlin.n0.i_2
    /**
     * Holds the review_rate JSON built from a reply. It is filled on the referral path and
     * whenever the bundle's setresult is "1".
     */
    private var ratingJson: JSONObject? = null
    /**
     * A non-empty value selects the referral branch of the handler's default case. When it is
     * empty, that case takes no action and only the closing steps run.
     */
    private var referralId: String
    private val exitScreenName: String
    private val textWatcher: TextWatcher

    /**
     * Response handler for the rating submission (fetchAndSubmitRating).
     * Hides the loading indicator, marks the user as having rated, posts the
     * rating events and hands the result back to the screen that opened this one.
     *
     * @param caller The captured reference whose value is added to the debug message.
     * @param json   The JSON response payload from the rating API, or null.
     */
    private fun handleRatingResponse(caller: Ref.ObjectRef<Any?>, json: JSONObject?) {
        val debugMessage = "fetchAndSubmitRating: $json ${caller.element}"
        binding.progressBar.visibility = View.GONE
        // This is set before the null check, so it becomes true even for an empty reply.
        isFirstRate = true

        // A null reply skips everything below, including the closing view, so only the progress
        // bar change and isFirstRate take effect.
        if (json != null) {
            try {
                // Refresh and submit events are posted only when the bundle carries a non-empty
                // doc_id.
                if (!getBundle().getString("doc_id").isNullOrEmpty()) {
                    EventBus.getDefault().post(
                        RatingRefreshEvent(
                            getBundle().getString("doc_id")!!,
                            true,
                            rating.toString(),
                            binding.footerSection.tagContainer.text.toString()
                        )
                    )

                    // The Boolean in RatingSubmitEvent records whether an opinion was typed: true
                    // for any non-empty text, false otherwise.
                    if(binding.footerSection.opinionInput.text.toString().isNotEmpty()){
                        EventBus.getDefault().post(
                            RatingSubmitEvent(
                                getBundle().getString("doc_id")!!,
                                true
                            )
                        )
                    }else{
                        EventBus.getDefault().post(
                            RatingSubmitEvent(
                                getBundle().getString("doc_id")!!,
                                false
                            )
                        )
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val result = json.optJSONObject("results")
            // rat starts with only review_rate. The marketplace branch adds more keys to it, and
            // this same object is what reaches the caller as updated_rating or ratingJson.
            val rat = JSONObject()
            try {
                rat.put("review_rate", rating.toString())
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val msg = result.optString("message")

            // The social edit path needs both edit_option and frmsocial. Any other combination
            // goes to the else branch, whose own flags choose the destination.
            if (getBundle().getBoolean("edit_option", false) && getBundle().getBoolean("frmsocial", false)) {
                if (getBundle().getParcelableArrayList<Parcelable>("SOCIAL_DATA") != null) {
                    try {
                        var dataArray = getBundle().getParcelableArrayList<Parcelable>("SOCIAL_DATA")
                        // Only the first Element of SOCIAL_DATA is forwarded, wrapped in a fresh
                        // one-item list. A cast failure is caught below, and then no result intent
                        // is set.
                        var data = dataArray!![0] as Element
                        val intent = Intent("SOCIAL_RECEIVER_INTENT")
                         intent.putExtra(SocialConstants.KEY_FROM_SOCIAL,true)
                        var dataList = ArrayList<Element>()
                        dataList.add(data)

                        intent.putExtra("SOCIAL_DATA", dataList)
                        intent.putExtra("rating", rating.toString())
                        intent.putExtra("revid", getBundle().getString("revid"))

                        if (binding.footerSection.opinionInput.text != null) {
                            intent.putExtra("opinion", binding.footerSection.opinionInput.text.toString())
                        } else {
                            intent.putExtra("opinion", "")
                        }

                        intent.putExtra("frmrating",true)

                        // This RatingEvent carries the same rating, revid and opinion as the
                        // intent extras, so EventBus subscribers and the receiver of
                        // setResultIntent see matching values.
                        if (binding.footerSection.opinionInput.text != null) {
                            EventBus.getDefault().post(
                                RatingEvent(
                                    rating.toString(),
                                    getBundle().getString("revid"),
                                    binding.footerSection.opinionInput.text.toString()
                                )
                            )
                        } else{
                            EventBus.getDefault().post(
                                RatingEvent(
                                    rating.toString(),
                                    getBundle().getString("revid"),
                                    ""
                                )
                            )
                        }

                        setResultIntent(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else {
                try {
                    val resultIntent = Intent()
                    resultIntent.putExtra("updated_rating", rat.toString())
                    
                    // Branch order matters here. fromRateYourPurchase wins over fromMPOrders, and
                    // the referral case runs only when neither flag is set.
                    if (getBundle().getBoolean("fromRateYourPurchase", false)) {
                        setResult(Activity.RESULT_OK, resultIntent)
                        finish()
                    } else if (getBundle().getBoolean("fromMPOrders", false)) {
                        val launchDelivery = getBundle().getString("mp_rate_delivery_completed")
                        // Only the text "false", in any case, takes the delivery path. A missing
                        // or different value falls through to the plain result that carries the
                        // order position.
                        if ("false".equals(launchDelivery, ignoreCase = true)) {
                            // The message is toasted only if it has visible characters and is not
                            // the literal text "null", which optString yields for a JSON null.
                            if (msg != null && msg.trim { it <= ' ' }.isNotEmpty() && !msg.equals("null", ignoreCase = true)) {
                                HomepageUtils.showToast(this, msg)
                            }
                            
                            val orderItems = mpOrderItems
                            // Example: online with three order items, the first reply only sets
                            // deliveryRatingShown and the screen stays open. A second reply then
                            // launches MPDeliveryRatingActivity with request code 190.
                            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())
                                && orderItems != null && orderItems.size > 0
                            ) {
                                if (deliveryRatingShown) {
                                    val deliveryIntent = Intent(this, MPDeliveryRatingActivity::class.java)
                                    deliveryIntent.putExtra("order_id", getBundle().getString("oid"))
                                    deliveryIntent.putExtra("doc_id", getBundle().getString("doc_id"))
                                    deliveryIntent.putExtra("business_name", getBundle().getString("business_name"))
                                    startActivityForResult(deliveryIntent, 190)
                                    overridePendingTransition(R.anim.rtg_slide_up, R.anim.rtg_stay)
                                } else {
                                    // First rated item: the delivery rating opens on the next submission
                                    deliveryRatingShown = true
                                }
                            } else {
                                // When offline or without order items, the delivery screen opens
                                // at once with the same extras and request code.
                                val deliveryIntent = Intent(this, MPDeliveryRatingActivity::class.java)
                                deliveryIntent.putExtra("order_id", getBundle().getString("oid"))
                                deliveryIntent.putExtra("doc_id", getBundle().getString("doc_id"))
                                deliveryIntent.putExtra("business_name", getBundle().getString("business_name"))
                                startActivityForResult(deliveryIntent, 190)
                                overridePendingTransition(R.anim.rtg_slide_up, R.anim.rtg_stay)
                            }
                        } else {
                            if (msg != null && msg.trim { it <= ' ' }.isNotEmpty() && !msg.equals("null", ignoreCase = true)) {
                                HomepageUtils.showToast(this, msg)
                            }

                            rat.put("mp_orderid", getBundle().getString("mp_orderid"))
                            // mp_pos is -1 when the bundle lacks it.
                            rat.put("mp_pos", getBundle().getInt("mp_pos", -1))

                            if (binding.footerSection.opinionInput.text != null) {
                                // The opinion key is added only when HomepageUtils.isValidString
                                // accepts the text.
                                if (HomepageUtils.isValidString(binding.footerSection.opinionInput.text.toString())) {
                                    rat.put("opinion", binding.footerSection.opinionInput.text.toString())
                                }
                            }

                            // updated_rating is put again because rat gained keys after the first
                            // putExtra stored its string form.
                            resultIntent.putExtra("updated_rating", rat.toString())
                            setResult(Activity.RESULT_OK, resultIntent)
                            finish()
                        }
                    } else {
                        // With an empty referralId this branch takes no action, and the activity
                        // stays open for the view chosen at the end.
                        if (!referralId.isEmpty()) {
                            if (msg != null && msg.trim { it <= ' ' }.isNotEmpty() && !msg.equals("null", ignoreCase = true)) {
                                HomepageUtils.showToast(this, msg)
                            }
                            ratingJson = rat
                            returnResult()
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
                            finish()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Independently of the branches above, a setresult value of "1" (the default is "0")
            // also stores rat in ratingJson.
            if ("1" == getBundle().getString("setresult", "0")) {
                ratingJson = rat
            }

            var writeReviewPoints = false

            try {
                if (result != null) {
                    // earcndata is read under that exact key. An EarnModel with a non-empty earn
                    // list is stored on the app instance and switches the ending to the points
                    // screen.
                    if (result.optJSONObject("earcndata") != null) {
                        val eac: EarnModel = Gson().fromJson(
                            result.optJSONObject("earcndata").toString(),
                            EarnModel::class.java
                        )
                        if (eac.getEarnList() != null && eac.getEarnList().size > 0) {
                            VectorApp.getInstance().earnModel = eac
                            writeReviewPoints = true
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // There are three endings. Earned points close this screen and start
            // TransparentActivity; otherwise hasPendingUpload picks the success view, else the
            // thank-you view. These run even on paths that already called finish().
            if (writeReviewPoints) {
                binding.actionButton.text = getString(R.string.ads_90)
                onBackPressed()
                val transparentActivity = Intent(this, TransparentActivity::class.java)
                startActivity(transparentActivity)
            } else if (hasPendingUpload) {
                showSuccessView()
            } else {
                showThankYouView()
            }
        }
    }

    // Back button click
    private fun onBackClicked(review: RatingAndReview, view: View) {
        review.onBackPressed()
    }

    /**
     * This is the failure path for the rating request: it hides the progress bar and shows a fixed
     * string resource as a toast.
     */
    private fun handleRatingError(review: RatingAndReview, error: u) {
        review.binding.progressBar.visibility = View.GONE

        HomepageUtils.showToast(review, VectorApp.getInstance().resources.getString(R.string.ads_128))
    }

    // Star rating listener
    private fun onStarsChanged(review: RatingAndReview, stars: Float) {
        // Hands the new star value and the fromSearch flag to applyRating, then logs stars_click
        // under exitScreenName.
        review.applyRating(stars, review.fromSearch)

        AnalyticsTracker.getInstance().trackEvent(review.exitScreenName, "stars_click")
    }

    // Scroll listener with analytics
    private fun onReviewScrolled(
        review: RatingAndReview,
        scrollView: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // Any exception from the view checks or tracker calls is caught and dropped, so tracking
        // never interrupts scrolling.
        try {

            // rtg_land_scroll tracking
            if (!review.isGptRequestInFlight) {
                // The flag is set before tracking, so later scroll callbacks skip this event while
                // it stays true. A runnable hands the review to resetGptRequestFlag after 1500 ms.
                review.isGptRequestInFlight = true
                AnalyticsTracker.getInstance().trackEvent(review.exitScreenName, "rtg_land_scroll")
                // Scroll callbacks arrive on the main thread, so Looper.myLooper() has a looper
                // for the handler to post to.
                val handler = android.os.Handler(Looper.myLooper()!!)
                val runnable =
                    Runnable { resetGptRequestFlag(review) }
                handler.postDelayed(runnable, 1500)
            }

            // tag_view
            if (!review.isCameraPermissionGranted && (review.binding.secondRatingRow.tagChipGroup.isShown || review.binding.secondRatingRow.tagListView.isShown || review.binding.firstRatingRow.tagChipGroup.isShown || review.binding.firstRatingRow.tagListView.isShown)) {
                // Same pattern as above: the flag is set first, the event is logged, and
                // resetTagsRequestFlag is scheduled 1500 ms later.
                review.isCameraPermissionGranted = true
                AnalyticsTracker.getInstance().trackEvent(review.exitScreenName, "tag_view")
                val handler = android.os.Handler(Looper.myLooper()!!)
                val runnable =
                    Runnable { resetTagsRequestFlag(review) }
                handler.postDelayed(runnable, 1500)
            }

            // rbox_view
            if (!review.isSeoRequestInFlight && review.binding.footerSection.opinionInput.isShown) {
                // The rbox_view event is logged only while the opinion box is visible, with
                // resetSeoRequestFlag scheduled 1500 ms later.
                review.isSeoRequestInFlight = true
                AnalyticsTracker.getInstance().trackEvent(review.exitScreenName, "rbox_view")
                val handler = android.os.Handler(Looper.myLooper()!!)
                val runnable = Runnable { resetSeoRequestFlag(review) }
                handler.postDelayed(runnable, 1500)
            }

            // gpt_rev_view
            if (review.gptViewTracked) return
            if (review.binding.footerSection.bottomLayout.isShown) {
                review.gptViewTracked = true
                // This event goes through LeadsTracker rather than AnalyticsTracker. It carries
                // the stored city and area, which fall back to "Mumbai" and an empty string, along
                // with the page source.
                LeadsTracker.getInstance().logEvent(
                    PrefUtil.getString(
                        review,
                        "jd_user_city",
                        "Mumbai"
                    ), PrefUtil.getString(review, "jd_user_area", ""),
                    "",
                    HomepageUtils.pageSource,
                    "gpt_rev_view", review.exitScreenName
                )

                val handler = android.os.Handler(Looper.myLooper()!!)
                val runnable = Runnable { resetRatingRequestFlag(review) }
                handler.postDelayed(runnable, 1500)
            }

        } catch (e: Exception) {
        }
    }

}
