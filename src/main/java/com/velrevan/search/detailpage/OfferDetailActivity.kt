/*
 * Holds an image-load listener that shows or hides one image view depending on whether the bitmap
 * loaded.
 */
package com.velrevan.search.detailpage

import android.graphics.Bitmap
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import android.content.Intent
import android.content.ActivityNotFoundException
import android.widget.ImageView
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.Gson
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.SendEnquiryByMail
import com.velrevan.search.VectorApp
import com.velrevan.search.activity.ActionListener
import com.velrevan.search.activity.LoginActivity
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.call.CallApiClient
import com.velrevan.search.call.PhoneNumberData
import com.velrevan.search.databinding.CardBinding3
import com.velrevan.search.databinding.ResultRelativeBase
import com.velrevan.search.detailpage.detailsbean.BdDetailsShowBean
import com.velrevan.search.detailpage.detailsbean.DetailsVendorOfferData
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo
import com.velrevan.search.detailpage.detailsbean.ResultsBean
import com.velrevan.search.detailpage.detailsbean.TabInfoData
import com.velrevan.search.filters.TaxiLandingPage
import com.velrevan.search.flights.CircleAdapter
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.model2.CallRequest
import com.velrevan.search.resultpage.ActionInfo
import com.velrevan.search.resultpage.ResultPageApi
import com.velrevan.search.resultpage.ResultPageFragment
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.resultpage.advancebestdeal.ABDActivity
import com.velrevan.search.social.ShareManager
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.util.AppLogger2
import com.velrevan.search.webview.PrefUtil

import java.net.URL
import java.net.URLDecoder
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Activity behind the offer detail screen. As ResponseListener it receives the share and
 * hotel-price replies, its ActionListener methods are empty, and as DetailDataSource it exposes
 * the date labels and the hotel price node that storeDetail and onResponseSuccess fill in.
 * Nearly every step catches and drops its own exceptions, so a failure usually ends with a view
 * hidden or an action skipped rather than a crash.
 */
class OfferDetailActivity : AppCompatActivity(), ResponseListener, ActionListener, DetailDataSource {

    /**
     * Both callbacks return false, which leaves Glide to finish its normal handling of the target.
     * A failed load sets superImage to GONE and a ready bitmap sets it to VISIBLE.
     */
    class OfferImageListener(private val superImage: AppCompatImageView) :
        RequestListener<String, Bitmap> {

        override fun onException(e: java.lang.Exception, model: String?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
            superImage.visibility = android.view.View.GONE
            
            return false
        }

        override fun onResourceReady(resource: Bitmap?, model: String?, target: Target<Bitmap>, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
            superImage.visibility = android.view.View.VISIBLE
            
            return false
        }
    }

/*
 * Shows one vendor offer on a detail screen. initViews reads the offer, the detail-page model, the
 * result JSON and a best-deal object from the "bundle" extra. It then fills the header, the image
 * carousel with its indicator, the description and terms bullets, the price block, and a row of
 * footer buttons built from results.footerinfo. Footer taps dispatch by tab id to call, chat,
 * generic-action or best-deal flows, which log lead and analytics events before opening another
 * screen or dialog. Several flows write keys into the shared bestDealObject, so later requests see
 * those changes. Hotel prices and the share link return through onResponseSuccess keyed by request
 * tag, while storeDetail and getCategoryCount update the date and adult state that
 * fetchHotelPrice sends.
 */
    /**
     * Check-out text in the form "dd" plus a month name, built by storeDetail; getCityName
     * returns it.
     */
    private var checkOutLabel: String? = null

    /**
     * City and area of the listing taken from the bundle; the share button puts both into the path
     * of the share URL.
     */
    private var compCity = ""
    private var compArea = ""

    /**
     * Assigned only inside the try block of initViews, so it can stay uninitialized when the
     * bundle is incomplete; initViews checks isInitialized before binding anything from it, and
     * bindImages assumes it is set.
     */
    lateinit var vendorOfferData: DetailsVendorOfferData
    /**
     * Nullable, but almost every method dereferences it with !! inside a try, so a null model
     * makes those actions end quietly without doing anything.
     */
    private var newDetailsPojo: NewDetailsPojo? = null
    /**
     * Extra page data read by the best-deal methods ("abd", "N_CATID", "abdsearch",
     * "category_name") and compared with the chosen dates in onResponseSuccess; reading it before
     * initViews assigns it throws, which those callers' try blocks absorb.
     */
    lateinit var jsonData: JSONObject
    /**
     * Only its "bd_detailshow" string is read, when openBestDealFragment fills its bundle.
     */
    private var resultResponse: JSONObject? = null

    /**
     * Shared, mutable request object: the call and message flows put b2b, magicname, frmpg and vid
     * keys into it, and openBestDealFragment resets frmpg to "dtlpg". The changes persist between
     * taps, and getBestDealObject hands out this same instance.
     */
    private var bestDealObject: JSONObject? = null
    /**
     * Hotel price list, taken from the bundle or from the "results" array of a get_hotel_price
     * reply; the hotel-prices footer sheet only opens while it is non-null.
     */
    private var hotelPriceArray: JSONArray? = null
    /**
     * Whole get_hotel_price reply, or the bundle's copy; exposed as responseJson, and its
     * "lowest_price" decides whether a price update is passed on after a fetch.
     */
    private var hotelPriceMainNode: JSONObject? = null
    /**
     * Day-name labels for check-in and check-out in capitalised form, for example "Monday";
     * storeDetail sets them.
     */
    private var checkInDay: String? = null
    private var checkOutDay: String? = null
    private var checkInLabel: String? = null
    /**
     * Listing id from the bundle; used in the share URL, the hotel price request and the best-deal
     * screens.
     */
    private var docId = ""
    private var compName = ""
    private var searchId = ""
    private var searchReferral = ""
    /**
     * Page marker reported as the ll value in lead and analytics calls; footer actions send it
     * with "_footer" appended, for example "dtlpg_footer".
     */
    private var ll = "dtlpg"
    /**
     * Sent as frmpg in the b2b branch of a direct call, in place of the clicked source.
     */
    private var pageFrom = "dtlpg"
    /**
     * Source of the last call tap, stored at the start of trackCallAndDialWithFooter and sent as
     * "ll" and in the call event map of the single-number call.
     */
    private var callClickLl = ""
    private val enquiryForm = "enquiry_form"
    /**
     * Replaced by the bundle's "an" entry in initViews and copied into the CallRequest of the
     * call-allocation flow.
     */
    private var actionInfo: ActionInfo? = ActionInfo()
    /**
     * Dates as "yyyy-MM-dd" text; empty until storeDetail runs. fetchHotelPrice sends them, and
     * onResponseSuccess compares them with jsonData's checkin and checkout.
     */
    private var checkInDate = ""
    private var checkOutDate = ""
    /**
     * Adult count for the hotel price request, starting at 1 and replaced by getCategoryCount.
     */
    private var adultCount = 1
    /**
     * Fixed at 3 here and only read through getMaxRooms.
     */
    private var maxRooms = 3
    /**
     * Lookup tables indexed by Calendar.DAY_OF_WEEK - 1 (0 to 6) and Calendar.MONTH (0 to 11) in
     * storeDetail, so the resource arrays need at least 7 and 12 entries.
     */
    private var dayNames: Array<String>
    private var monthNames: Array<String>
    lateinit var binding: ResultRelativeBase

    /**
     * Runs when the object is constructed, before onCreate, and therefore reads resources through
     * the application instance rather than through the activity, which has no base context yet at
     * that point.
     */
    init {
        dayNames = VectorApp.getInstance().resources.getStringArray(R.array.detaildays)
        monthNames = VectorApp.getInstance().resources.getStringArray(R.array.detailmonths)
    }


    /**
     * Picks a chat route for a footer tap, first match wins: a "chatUrl" entry at menu index 3
     * opens the in-app message screen, a first message model of type "What's app" opens WhatsApp
     * chat, and otherwise a non-blank email opens the enquiry mail screen. Every route needs a
     * complete user profile; without one, LoginActivity starts with request code 994 and a
     * VERIFICATIONOBJ naming the route. Any exception, such as an empty message list, sends a
     * "message" analytics event instead and opens nothing.
     */
    private fun openChatFooter(mtext: String) {
        try {
            // Requires a menu of at least four entries whose fourth is the string "chatUrl"; a
            // fourth entry that is not a String throws ClassCastException, which lands in the
            // outer catch.
            if (newDetailsPojo!!.results.menu != null && newDetailsPojo!!.results.menu.size > 3 &&
                newDetailsPojo!!.results.menu[3] != null && ((newDetailsPojo!!.results.menu[3] as String).length > 0) &&
                ((newDetailsPojo!!.results.menu[3] as String).equals("chatUrl"))
            ) {
                if (HomepageUtils.isUserProfileComplete()) {
                    try {
                        // The lead and message logging are caught one by one, so a tracking
                        // failure does not stop the message screen from opening.
                        logLeadEvent(ll + "_footer", "whatsapp", "whatsapp", "footer_4_" + mtext, ll)
                    } catch (e: Exception) { }
                    try {
                        sendMessageClick(ll + "_footer")
                    } catch (e: Exception) { }
                    DeepLinkRouter.getInstance().openUserMessageWithCallback(this, newDetailsPojo!!.docId, true, mtext)
                } else {
                    val intentLogin = Intent(this@OfferDetailActivity, LoginActivity::class.java)
                    val verification = JSONObject()
                    verification.put("calledFrom", "chat_url")
                    verification.put("pagefrom", AnalyticsEvents.bzdetPage)
                    intentLogin.putExtra("VERIFICATIONOBJ", verification.toString())
                    startActivityForResult(intentLogin, 994)
                }
                // Returning here keeps the WhatsApp and email checks below from also firing for
                // the same tap.
                return
            }
            // Index 0 throws on an empty message list; the outer catch then only sends the
            // fallback analytics event.
            if (newDetailsPojo!!.results.getmMessageModelList()[0].chatType.equals("What's app")) {
                if (HomepageUtils.isUserProfileComplete()) {
                    AppLogger2.logMessage("alex here whtsapp")
                    logLeadEvent(ll + "_footer", "whatsapp", "whatsapp", "footer_4" + mtext, ll)
                    openWhatsAppChat(ll + "_footer", mtext)
                } else {
                    val intentLogin = Intent(this@OfferDetailActivity, LoginActivity::class.java)
                    val verification = JSONObject()
                    verification.put("calledFrom", "whats_app")
                    verification.put("pagefrom", AnalyticsEvents.bzdetPage)
                    intentLogin.putExtra("VERIFICATIONOBJ", verification.toString())
                    startActivityForResult(intentLogin, 994)
                }
            } else if (newDetailsPojo!!.results.email != null && newDetailsPojo!!.results.email.trim().isEmpty() == false) {
                if (HomepageUtils.isUserProfileComplete()) {
                    openEnquiryMail(mtext)
                } else {
                    val intentLogin = Intent(this@OfferDetailActivity, LoginActivity::class.java)
                    val verification = JSONObject()
                    verification.put("calledFrom", enquiryForm)
                    verification.put("pagefrom", AnalyticsEvents.bzdetPage)
                    intentLogin.putExtra("VERIFICATIONOBJ", verification.toString())
                    startActivityForResult(intentLogin, 994)
                }
            }
        } catch (e: Exception) {
            // Fallback tracking for a chat tap that failed; it is wrapped again because
            // newDetailsPojo may be the reason the first attempt failed.
            try {
                AnalyticsTracker.getInstance().sendEvent("dtlpg", "message", newDetailsPojo!!.docId)
            } catch (inner: Exception) {
                inner.printStackTrace()
            }
            e.printStackTrace()
        }
    }

    /**
     * Handles the share-url reply: expects a "results" object holding a non-empty "data" object,
     * and passes its share_url and share_text to ShareManager. An empty or null reply does
     * nothing.
     */
    private fun handleShareResponse(response: JSONObject?) {
        if (response != null && response.length() > 0) {
            val resultsObj = response.optJSONObject("results")
            val shareObj = resultsObj?.optJSONObject("data")
            if (shareObj != null && shareObj.length() > 0) {
                val shareText = shareObj.optString("share_text")
                val shareUrl = shareObj.optString("share_url")
                try {
                    ShareManager.getInstance()
                        .share(this, shareUrl, shareText, "", "3", null, false)
                } catch (e: Exception) {
                }

            }
        }
    }

    /**
     * Opens the best-price request link in the internal webview after logging a get_best_price
     * lead. The extra parameters are appended with "&", so rfqlink is expected to carry a query
     * already; for example "...?id=5" becomes
     * "...?id=5&pagename=b2b_catalogue&leadtype=get_best_price&position=Footer_Get Best Price".
     */
    private fun openRfqLink(bean: BdDetailsShowBean) {
        try {
            logLeadEvent(ll, "call", "get_best_price", "Footer_Get Best Price", "b2b_catalogue")
            HomepageUtils.launchInternalWebview(this@OfferDetailActivity,
                StringBuilder(bean.rfqlink).append("&pagename=b2b_catalogue")
                    .append("&leadtype=get_best_price")
                    .append("&position=Footer_Get Best Price").toString(),
                "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Styles one footer button from its TabInfoData: a smaller title when there are three or more
     * buttons, an optional icon, the title text and colour, and the background colour. The two
     * steps are caught separately, so a failed size lookup still lets the rest bind.
     */
    private fun bindFooterButton(tabInfoData: TabInfoData?, footerInfoBinding: CardBinding3) {
        try {
            if (newDetailsPojo?.results?.footerinfo?.size!! >= 3) {
                footerInfoBinding.textView.textSize = 13f
            } else {
                footerInfoBinding.textView.textSize = 14f
            }
        } catch (ignored: Exception) {
        }
        try {
            val background: Drawable = footerInfoBinding.linearLayout.background
            // A null icon throws at the !! and skips everything after it in this block, leaving
            // the title text and colours as inflated.
            if (tabInfoData?.icon?.length!! > 0) {
                footerInfoBinding.imageView.visibility = View.VISIBLE
                val builder = Glide.with(VectorApp.getInstance()).load(tabInfoData?.icon!!).asBitmap()
                builder.centerCrop()
                // the 24dp icon is scaled by the display density, then rounded down to whole pixels
                val size = (VectorApp.getInstance().resources.displayMetrics.density * 24).toInt()
                // Example: on a screen of density 2.75 the size is 2.75 × 24 = 66 pixels per side.
                builder.override(size, size)
                builder.diskCacheStrategy(DiskCacheStrategy.ALL)
                builder.into(footerInfoBinding.imageView)
            } else {
                footerInfoBinding.imageView.visibility = View.GONE
            }
            footerInfoBinding.textView.text = tabInfoData?.tagText
            // Color.parseColor throws on a null or malformed colour, which drops the background
            // step that follows.
            footerInfoBinding.textView.setTextColor(Color.parseColor(tabInfoData?.tagTextColor))

            // Recolours the background whatever its drawable type; a layer list must contain a
            // GradientDrawable with id btnBackground, or the cast throws and the catch below
            // leaves the colour unchanged.
            if (background is LayerDrawable) {
                (background.findDrawableByLayerId(R.id.btnBackground) as GradientDrawable).setColor(Color.parseColor(tabInfoData?.bgcolor))
            } else if (background is ShapeDrawable) {
                background.paint.color = Color.parseColor(tabInfoData?.bgcolor)
            } else if (background is GradientDrawable) {
                background.setColor(Color.parseColor(tabInfoData?.bgcolor))
            } else if (background is ColorDrawable) {
                background.color = Color.parseColor(tabInfoData?.bgcolor)
            }
        } catch (ignored: Exception) {
        }

    }

    /**
     * Routes a footer tap by tab id: 1 is a call, 3 is chat, 100 is the generic action and 120 is
     * the best deal. Any other id, or a null tab, does nothing.
     */
    private fun onFooterItemClick(tabInfoData: TabInfoData?, footerInfoBinding: CardBinding3) {
        when (tabInfoData?.id) {
            1 -> trackCallAndDialWithFooter(ll + "_footer", tabInfoData!!.tagText)
            3 -> openChatFooter(tabInfoData!!.tagText)
            100 -> handleFooterAction(tabInfoData!!, footerInfoBinding)
            120 -> handleBestDealFooter(tabInfoData)
        }
    }

    /**
     * Rebuilds the footer row from results.footerinfo. Views are removed first, so a second call
     * does not duplicate buttons. A missing or empty list, or any exception while building, hides
     * the whole footer.
     */
    private fun populateFooter() {
        try {
            if (newDetailsPojo == null || newDetailsPojo!!.results == null ||
                newDetailsPojo!!.results.footerinfo == null || newDetailsPojo!!.results.footerinfo.size <= 0
            ) {
                binding.footerLayout.visibility = View.GONE
                return
            }
            val footerContainer = binding.callNowLayout
            footerContainer.removeAllViews()
            val footerInfoList = newDetailsPojo!!.results.footerinfo
            for (tabInfoData in footerInfoList) {
                // Each footer entry gets its own inflated binding, and the click lambda captures
                // that entry and its binding.
                val footerInfoBinding = CardBinding3.inflate(LayoutInflater.from(this@OfferDetailActivity))
                AppLogger2.logMessage("footer info result=>" + Gson().toJson(newDetailsPojo?.results?.footerinfo))
                bindFooterButton(tabInfoData, footerInfoBinding)
                footerInfoBinding.cardView.setOnClickListener { onFooterItemClick(tabInfoData, footerInfoBinding) }
                // The root of the button layout must be a CardView, or this cast throws and the
                // footer is hidden.
                val btnViewTemp = footerInfoBinding.root as CardView
                // Zero width with weight 1 splits the row evenly; with three buttons each takes a
                // third of the width left after the dp8 margins on both sides.
                val params = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
                params.weight = 1f
                params.setMargins(this@OfferDetailActivity.resources
                    .getDimensionPixelSize(R.dimen.dp8), 0,
                    this@OfferDetailActivity.resources.getDimensionPixelSize(R.dimen.dp8), 0)
                btnViewTemp.layoutParams = params
                footerContainer.addView(btnViewTemp)
            }
        } catch (e: Exception) {
            binding.footerLayout.visibility = View.GONE
        }
    }

    /**
     * Binds the offer images as a horizontal pager that snaps one image at a time, shows the
     * optional image caption, and sets up a dot indicator that follows the visible page.
     */
    private fun bindImages() {
        // ImageRecyclerView
        if (vendorOfferData.img_array != null && !vendorOfferData.img_array.isEmpty()) {
            binding.rvOfferImages.visibility = View.VISIBLE
            binding.rvOfferImages.layoutManager = LinearLayoutManager(this@OfferDetailActivity,
                LinearLayoutManager.HORIZONTAL, false)
            val snapHelper = PagerSnapHelper()
            snapHelper.attachToRecyclerView(binding.rvOfferImages)
            val mOfferImageAdapter = OfferImageAdapter(this@OfferDetailActivity, vendorOfferData.img_array)
            binding.rvOfferImages.adapter = mOfferImageAdapter
        } else {
            binding.rvOfferImages.visibility = View.GONE
        }
        if (vendorOfferData.imgtext == null || vendorOfferData.imgtext.length == 0) {
            binding.tvImageText.visibility = View.GONE
        } else {
            binding.tvImageText.text = vendorOfferData.imgtext
            binding.tvImageText.visibility = View.VISIBLE
        }

        if (vendorOfferData != null && vendorOfferData.img_array != null && !vendorOfferData.img_array.isEmpty()) {
            try {
                // The indicator is configured only while it has no layout manager yet and there
                // are at least two images; with one image, or once it has been configured, this
                // branch hides it.
                if (binding.rvIndicator.layoutManager != null || vendorOfferData.img_array.size <= 1) {
                    binding.rvIndicator.visibility = View.GONE
                } else {
                    binding.rvIndicator.visibility = View.VISIBLE
                    binding.rvIndicator.layoutManager = LinearLayoutManager(this@OfferDetailActivity,
                        LinearLayoutManager.HORIZONTAL, false)
                    if (binding.rvIndicator.adapter == null) {
                        binding.rvIndicator.adapter = CircleAdapter(this@OfferDetailActivity, vendorOfferData.img_array.size)
                    }
                }
            } catch (e: Exception) {
                if (binding.rvIndicator.layoutManager != null || vendorOfferData.img_array.size <= 1) {
                    binding.rvIndicator.visibility = View.GONE
                } else {
                    binding.rvIndicator.visibility = View.VISIBLE
                    binding.rvIndicator.layoutManager = LinearLayoutManager(this@OfferDetailActivity,
                        LinearLayoutManager.HORIZONTAL, false)
                    if (binding.rvIndicator.adapter == null) {
                        binding.rvIndicator.adapter = CircleAdapter(this@OfferDetailActivity, vendorOfferData.img_array.size)
                    }
                }
            }

            // Keeps the indicator in step with the pager; the listener reads rvIndicator's adapter
            // on every scroll event.
            binding.rvOfferImages.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }

                override fun onScrolled(recyclerView1: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView1, dx, dy)
                    val manager = binding.rvOfferImages.layoutManager
                    // While a swipe is between pages no item is fully visible and this returns -1,
                    // so the range check skips updates until the snap settles on one image.
                    val firstCompletelyVisible = (manager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                    if (firstCompletelyVisible >= 0 && firstCompletelyVisible < vendorOfferData.img_array.size) {
                        try {
                            if (binding.rvIndicator.adapter != null) {
                                val circleAdapter = binding.rvIndicator.adapter as CircleAdapter
                                // The range check above already keeps the position below the image
                                // count, so the modulo leaves it unchanged; for example the third
                                // of four images gives position 2 and lights dot 2.
                                circleAdapter.updateIndicator(firstCompletelyVisible % vendorOfferData.img_array.size)
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
            })
        } else {
            binding.rvIndicator.visibility = View.GONE
        }
    }

    /**
     * Shows the text when it is non-empty and hides the view otherwise; the text is only assigned
     * in the visible case.
     */
    private fun setTextOrHide(value: String, target: TextView) {
        if (value.isNotEmpty()) {
            target.text = value
            target.visibility = View.VISIBLE
        } else {
            target.visibility = View.GONE
        }
    }

    /**
     * Runs the generic footer action, and only when tab_id is empty. In order: aggregatorCall "1"
     * opens the call-options sheet, a non-empty tag on a hotel listing with a price list opens the
     * hotel prices sheet, "book a cab" opens the taxi screen, and anything else opens the first
     * button_url in the internal webview. A sendTrackingHint with the tag follows, unless the
     * outer catch returns first.
     */
    private fun handleFooterAction(tabInfoData: TabInfoData, footerInfoBinding: CardBinding3) {
        try {
            if (tabInfoData.tab_id == null || tabInfoData.tab_id.length <= 0) {
                if (tabInfoData.aggregatorCall != null && tabInfoData.aggregatorCall == "1") {
                    val mCallApiClient = ArrayList<JSONObject>()
                    try {
                        // Serialises the tab with the app's formParams and parses it back, so the
                        // url array and the inapp, tp and aggregatorCall flags can be read as
                        // JSON, each flag defaulting to "0".
                        val jsonObject = JSONObject(VectorApp.getInstance().formParams.toJson(tabInfoData))
                        val urlList = jsonObject.optJSONArray("url")
                        val mInAppCall = jsonObject.optString("inapp", "0")
                        val mtollfree = jsonObject.optString("tp", "0")
                        val mAggregatorCall = jsonObject.optString("aggregatorCall", "0")
                        for (i in 0 until urlList.length()) {
                            // Each url entry is enriched in place with the listing's city, area,
                            // paid status, search ids, name, ds and ll before it goes to the
                            // sheet; position is always 0 and li is "website_redirection".
                            urlList.optJSONObject(i).put("city", newDetailsPojo!!.results.city)
                            urlList.optJSONObject(i).put("area", newDetailsPojo!!.results.area)
                            urlList.optJSONObject(i).put("paidstatus", newDetailsPojo!!.results.paidstatus)
                            urlList.optJSONObject(i).put("searchid", newDetailsPojo!!.search_id)
                            urlList.optJSONObject(i).put("searchrefferal", newDetailsPojo!!.searchreferal)
                            urlList.optJSONObject(i).put("docid", newDetailsPojo!!.docId)
                            urlList.optJSONObject(i).put("cname", newDetailsPojo!!.results.name)
                            urlList.optJSONObject(i).put("position", 0)
                            urlList.optJSONObject(i).put("ds", newDetailsPojo!!.results.ds)
                            urlList.optJSONObject(i).put("ll", ll)
                            urlList.optJSONObject(i).put("li", "website_redirection")
                            mCallApiClient.add(urlList.optJSONObject(i))
                        }
                        CallOptionsSheet(mCallApiClient, mInAppCall, mtollfree, mAggregatorCall)
                            .show(supportFragmentManager, "aggripopupp")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                    try {
                        // The analytics event uses the text of the first button_url; an empty list
                        // throws here and the event is skipped.
                        if (tabInfoData.button_url != null) {
                            AnalyticsTracker.getInstance().sendEvent("dtlpg", tabInfoData.button_url[0].text,
                                newDetailsPojo!!.docId)
                        }
                    } catch (ignored: Exception) {
                    }
                } else if (tabInfoData.tagText != null && tabInfoData.tagText.length > 0 &&
                    newDetailsPojo!!.results.isHotel() != null && newDetailsPojo!!.results.isHotel() == "1" &&
                    hotelPriceArray != null
                ) {
                    // The sheet receives the price list as JSON text and a title from
                    // R.string.all_prices; setHotelCallback gives it this activity.
                    hotelPriceArray?.let {
                        val detailsBottomSheet = DetailsBottomSheet
                            .newInstance("Hotel_Prices",
                                it.toString(),
                                VectorApp.getInstance().resources.getString(R.string.all_prices))
                        detailsBottomSheet.hotelCallback = this@OfferDetailActivity
                        showDetailsSheet(detailsBottomSheet)
                    }
                } else {
                    // Matched case-insensitively, so "Book A Cab" also opens the taxi screen, with
                    // the listing's coordinates and name as the destination.
                    if (tabInfoData.tagText != null && tabInfoData.tagText.length > 0 &&
                        tabInfoData.tagText.equals("book a cab", ignoreCase = true)
                    ) {
                        val intent = Intent(this@OfferDetailActivity, TaxiLandingPage::class.java)
                        intent.putExtra("tolatitude", newDetailsPojo!!.results.complat)
                        intent.putExtra("tolongitude", newDetailsPojo!!.results.complong)
                        intent.putExtra("tolocation", newDetailsPojo!!.results.name)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                    } else {
                        try {
                            // Opens the first button_url when both its text and its URL are
                            // present. The webview title is the button text, except when the URL
                            // has a scheme and contains one of the two listed site paths, in which
                            // case it is the listing name; for example a URL with a scheme and
                            // neither path, with text "Menu", gets the title "Menu".
                            if (tabInfoData.button_url != null && tabInfoData.button_url[0].text != null &&
                                tabInfoData.button_url[0].text.trim { it <= ' ' }.isNotEmpty() &&
                                tabInfoData.button_url[0].url != null && tabInfoData.button_url[0].url.length > 0
                            ) {
                                val url = tabInfoData.button_url[0].url
                                val uri = Uri.parse(url)
                                val tagText = if (url != null && uri.scheme != null) {
                                    if (!url.lowercase(Locale.getDefault()).contains("www.listings.example/streaming") &&
                                        !url.lowercase(Locale.getDefault()).contains("www.listings.example/entertainment")
                                    ) {
                                        tabInfoData.button_url[0].text
                                    } else {
                                        newDetailsPojo!!.results.name
                                    }
                                } else {
                                    tabInfoData.button_url[0].text
                                }
                                HomepageUtils.launchInternalWebview(this@OfferDetailActivity,
                                    tabInfoData.button_url[0].url, tagText)
                            } else if (tabInfoData.button_url[0] != null && tabInfoData.button_url[0].url != null && tabInfoData.button_url[0].url.length > 0) {
                                val url = tabInfoData.button_url[0].url
                                val uri = Uri.parse(url)
                                val tagText = if (url != null && uri.scheme != null) {
                                    if (!url.lowercase(Locale.getDefault()).contains("www.listings.example/streaming") &&
                                        !url.lowercase(Locale.getDefault()).contains("www.listings.example/entertainment")
                                    ) {
                                        tabInfoData.tagText
                                    } else {
                                        newDetailsPojo!!.results.name
                                    }
                                } else {
                                    tabInfoData.tagText
                                }
                                HomepageUtils.launchInternalWebview(this@OfferDetailActivity,
                                    tabInfoData.button_url[0].url, tagText)
                            }
                        } catch (e: Exception) {
                            // If the URL handling above throws, the same URL is opened directly,
                            // titled with the button text when it is not blank, otherwise with
                            // tagText, and without the path check.
                            if (tabInfoData.button_url[0] != null && tabInfoData.button_url[0].text != null &&
                                tabInfoData.button_url[0].text.trim { it <= ' ' }.isNotEmpty()
                            ) {
                                HomepageUtils.launchInternalWebview(this@OfferDetailActivity,
                                    tabInfoData.button_url[0].url, tabInfoData.button_url[0].text)
                            } else {
                                HomepageUtils.launchInternalWebview(this@OfferDetailActivity,
                                    tabInfoData.button_url[0]!!.url, tabInfoData.tagText)
                            }
                        }
                    }

                    // Sent for every branch that reaches here, including the cab and hotel
                    // branches; an empty button_url list throws and only this event is lost.
                    try {
                        if (tabInfoData.button_url[0] != null) {
                            AnalyticsTracker.getInstance().sendEvent("dtlpg", tabInfoData.button_url[0].text,
                                newDetailsPojo!!.docId)
                        }
                    } catch (ignored: Exception) {
                    }
                }
            }
        } catch (ignored: Exception) {
            return
        }

        // Runs for every path that did not hit the outer return, including a tab whose tab_id is
        // set and which therefore did nothing above.
        try {
            sendTrackingHint(tabInfoData.tagText)
        } catch (ignored: Exception) {
        }

    }

    /**
     * Binds the whole screen from the intent's "bundle" extra, and only when that bundle holds a
     * "data" serializable; otherwise only the back button is wired.
     */
    private fun initViews() {
        binding.ivBack.setOnClickListener { onBackPressed() }

        if (intent != null && intent!!.getBundleExtra("bundle") != null &&
            intent!!.getBundleExtra("bundle")!!.getSerializable("data") != null
        ) {
            // These four strings must be in the bundle: they are read with !! outside the try that
            // follows.
            compCity = intent!!.getBundleExtra("bundle")!!.getString("compcity")!!
            docId = intent!!.getBundleExtra("bundle")!!.getString("docId")!!
            compName = intent!!.getBundleExtra("bundle")!!.getString("compname")!!
            compArea = intent!!.getBundleExtra("bundle")!!.getString("compArea")!!
            try {
                // Each read depends on the ones before it. The first one that fails skips the
                // rest, leaves later fields at their defaults and hides the footer; for example a
                // missing "mBestDealObject" leaves searchId unset. The two hotel entries are
                // optional.
                vendorOfferData = intent!!.getBundleExtra("bundle")!!.getSerializable("data") as DetailsVendorOfferData
                newDetailsPojo = intent!!.getBundleExtra("bundle")!!.getSerializable("newDetailsPojo") as NewDetailsPojo
                // The results bean arrives as a separate extra and replaces the one inside the
                // deserialised model.
                newDetailsPojo!!.results = intent!!.getBundleExtra("bundle")!!.getSerializable("results") as ResultsBean
                actionInfo = intent!!.getBundleExtra("bundle")!!.getSerializable("an") as ActionInfo
                jsonData = JSONObject(intent!!.getBundleExtra("bundle")!!.getString("jsondata")!!)
                resultResponse = JSONObject(intent!!.getBundleExtra("bundle")!!.getString("resultResponse")!!)
                bestDealObject = JSONObject(intent!!.getBundleExtra("bundle")!!.getString("mBestDealObject")!!)
                if (intent!!.getBundleExtra("bundle")!!.getString("hotelPriceJsonArray") != null) {
                    hotelPriceArray = JSONArray(intent!!.getBundleExtra("bundle")!!.getString("hotelPriceJsonArray"))
                }
                if (intent!!.getBundleExtra("bundle")!!.getString("hotelPriceMainNode") != null) {
                    hotelPriceMainNode = JSONObject(intent!!.getBundleExtra("bundle")!!.getString("hotelPriceMainNode")!!)
                }
                searchId = newDetailsPojo!!.search_id
                searchReferral = newDetailsPojo!!.searchreferal

                // Shown first because populateFooter only hides it, for an empty list or on
                // failure.
                binding.footerLayout.visibility = View.VISIBLE
                populateFooter()
            } catch (e: Exception) {
                e.printStackTrace()
                binding.footerLayout.visibility = View.GONE
            }

            // Guards the rest of the binding, because the assignment above may have thrown before
            // vendorOfferData was set.
            if (this::vendorOfferData.isInitialized) {
                val heading = vendorOfferData.heading
                setTextOrHide(heading, binding.tvHeader)
                bindImages()

                // Description bullets
                binding.llDescription.removeAllViews()
                // Adds one row per description entry longer than one character, so "-" is skipped
                // while "Free parking" gets a row; if every entry is skipped, the childCount check
                // hides the section.
                if (!vendorOfferData.desc_array.isEmpty()) {
                    for (i in 0 until vendorOfferData.desc_array.size) {
                        val text = vendorOfferData.desc_array[i]
                        if (text.isNotEmpty() && text.length > 1) {
                            val mainView = View.inflate(this@OfferDetailActivity, R.layout.offer_item_row, null)
                            (mainView.findViewById<View>(R.id.tvTerms) as TextView).text = text
                            binding.llDescription.addView(mainView)
                        }
                    }
                } else {
                    binding.llDescription.visibility = View.GONE
                }
                if (binding.llDescription.childCount == 0) {
                    binding.llDescription.visibility = View.GONE
                }

                val date = vendorOfferData.date
                setTextOrHide(date, binding.tvDate)

                // The bullet prefix makes the text non-empty even when status is empty, so
                // tvStatus is always shown, with at least the bullet.
                val status = "\u2022  " + vendorOfferData.status
                setTextOrHide(status, binding.tvStatus)
                // The colour may come with or without a leading "#"; for example "FF0000" is
                // parsed as "#FF0000".
                if (vendorOfferData.statusColor != null && vendorOfferData.statusColor.length > 0) {
                    if (vendorOfferData.statusColor.startsWith("#")) {
                        binding.tvStatus.setTextColor(Color.parseColor(vendorOfferData.statusColor))
                    } else {
                        binding.tvStatus.setTextColor(Color.parseColor("#" + vendorOfferData.statusColor))
                    }
                }

                // Terms bullets
                binding.llTerms.removeAllViews()
                // Same filtering as the description; when no row is added, the terms title and
                // divider are hidden along with the list.
                if (!vendorOfferData.terms.isEmpty()) {
                    for (i in 0 until vendorOfferData.terms.size) {
                        val text = vendorOfferData.terms[i]
                        if (text.isNotEmpty() && text.length > 1) {
                            val mainView = View.inflate(this@OfferDetailActivity, R.layout.offer_item_row, null)
                            (mainView.findViewById<View>(R.id.tvTerms) as TextView).text = text
                            binding.llTerms.addView(mainView)
                        }
                    }
                } else {
                    binding.tvTermsTitle.visibility = View.GONE
                    binding.termsDivider.visibility = View.GONE
                    binding.llTerms.visibility = View.GONE
                }
                if (binding.llTerms.childCount == 0) {
                    binding.tvTermsTitle.visibility = View.GONE
                    binding.termsDivider.visibility = View.GONE
                    binding.llTerms.visibility = View.GONE
                }

                // Builds the listing's share URL from city, encoded name, area, the docId with
                // dots turned into dashes (for example "12.34" becomes "12-34") and the offer id.
                // It then sends it with the user's stored name and mobile under
                // SHARE_URL_REQUEST_CODE; the reply reaches handleShareResponse through
                // onResponseSuccess.
                binding.ivShare.setOnClickListener {
                    val docIdPath = docId.replace(".", "-")
                    val shareUrl = "https://www.listings.example/" + compCity + "/" +
                        Uri.encode(compName) + "-" + compArea +
                        "/" + docIdPath + "_BZDET/DL-" + vendorOfferData.offerid
                    val params = LinkedHashMap<String, String>()
                    params["case"] = "insert"
                    params["name"] = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", "")
                    params["mobile"] = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "")
                    params["wap"] = "1"
                    // The whole share URL is percent-encoded so that it travels as a single
                    // parameter value.
                    params["url"] = Uri.encode(shareUrl)
                    params["type"] = "0"

                    AnalyticsTracker.getInstance().sendRequest(
                        HomepageUtils.buildApiClientMarch2023(),
                        params,
                        ResultPageFragment.SHARE_URL_REQUEST_CODE,
                        this@OfferDetailActivity
                    )
                }

                // The price block is shown only when a discounted price exists; the original price
                // with its separator and the discount percentage are then added, each only if
                // present.
                try {
                    if (vendorOfferData.discounted_price != null && vendorOfferData.discounted_price.length != 0) {
                        binding.tvDiscountedPrice.visibility = View.VISIBLE
                        binding.tvDiscountedPrice.text = vendorOfferData.discounted_price
                        if (vendorOfferData.price != null && vendorOfferData.price.length != 0) {
                            binding.tvPrice.visibility = View.VISIBLE
                            binding.priceSeparator.visibility = View.VISIBLE
                            binding.tvPrice.text = vendorOfferData.price
                        }
                        if (vendorOfferData.discount_percentage != null && vendorOfferData.discount_percentage.length != 0) {
                            binding.tvDiscountPercentage.visibility = View.VISIBLE
                            binding.tvDiscountPercentage.text = vendorOfferData.discount_percentage
                        }
                    }
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }
            }
        }
    }

    /**
     * Best-deal footer action, first match wins: a non-empty rfqlink opens the best-price page, a
     * complete profile logs a bd_submit lead and opens the best-deal fragment, and otherwise a
     * tracking hint is sent and login starts. A missing bd_detailshowBean or tag throws at !! and
     * nothing happens.
     */
    private fun handleBestDealFooter(tabInfoData: TabInfoData?) {
        try {
            val bean = newDetailsPojo?.results?.bd_detailshowBean!!
            if (bean.rfqlink != null && bean.rfqlink.length != 0) {
                openRfqLink(bean)
            } else if (HomepageUtils.isUserProfileComplete()) {
                logLeadEvent(ll + "_footer", tabInfoData?.tagText!!, "bd_submit",
                    "footer_" + "4" + "_" + tabInfoData?.tagText!!, ll)
                openBestDealFragment(false, true, tabInfoData?.tagText!!)
            } else {
                sendTrackingHint(tabInfoData?.tagText!!)
                AppLogger2.logMessage("Detailactivity:: else condition")
                loginForBestDeal()
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Opens the link in a custom tab and sends a tracking hint unless key is "website" in any
     * letter case; for example a null key or "facebook" sends the hint, while "Website" does not.
     */
    fun openSocialMedia(socialNode: String, key: String?) {
        HomepageUtils.openInCustomTab(this, socialNode)
        try {
            if (key == null || key.isEmpty() || !key.equals("website", ignoreCase = true)) {
                sendTrackingHint("social_media_quickInfo")
            }
        } catch (ignored: Exception) {
        }
    }

    fun openWhatsAppMessage() {
        try {
            if (newDetailsPojo!!.results.getmMessageModelList() == null || newDetailsPojo!!.results.getmMessageModelList().size <= 0) {
                return
            }
            var uri = "whatsapp://send?phone=" + newDetailsPojo!!.results.getmMessageModelList()[0].getmNumberList()[0]
            try {
                if (newDetailsPojo!!.results.getmMessageModelList()[0].url != null &&
                    newDetailsPojo!!.results.getmMessageModelList()[0].url.trim { it <= ' ' }.length > 0
                ) {
                    val paramsMap = LinkedHashMap<String, String>()
                    val query = URL(newDetailsPojo!!.results.getmMessageModelList()[0].url).query
                    // A parameter without "=" makes indexOf return -1 and substring throw; the
                    // catch below then keeps the phone-only uri, because the rebuild further down
                    // has not run yet.
                    val params = query.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    for (param in params) {
                        val equalIndex = param.indexOf("=")
                        val key = URLDecoder.decode(param.substring(0, equalIndex), "UTF-8")
                        val value = URLDecoder.decode(param.substring(equalIndex + 1), "UTF-8")
                        // A LinkedHashMap keeps first-seen key order; a repeated key keeps its
                        // first position and takes the last value.
                        paramsMap[key] = value
                    }
                    try {
                        uri = "whatsapp://send?"
                        var counter = 0
                        for ((key, value) in paramsMap) {
                            uri = if (counter == 0) "$uri${Uri.encode(key)}=${Uri.encode(value)}" else "$uri&${Uri.encode(key)}=${Uri.encode(value)}"
                            counter++
                        }
                    } catch (ignored: Exception) {
                    }
                }
            } catch (ignored: Exception) {
            }
            val packIntent1 = Intent.parseUri(uri, Intent.URI_ANDROID_APP_SCHEME)
            if (packIntent1.resolveActivity(packageManager) != null) {
                startActivity(packIntent1)
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Sends one lead-tracking record for this listing. The ll parameter shadows the field, and
     * searchId and searchReferral come from the fields. Pincode and data city are set as a best
     * effort first, and a null model sends nothing.
     */
    fun logLeadEvent(ll: String, li: String, type: String, pos: String, page: String) {
        try {
            val tracker = LeadsTracker.getInstance()
            try {
                tracker.setPincode(newDetailsPojo!!.results.spincode)
                tracker.setDataCity(newDetailsPojo!!.results.data_city)
            } catch (ignored: Exception) {
            }
            tracker.sendLeadTracking(li, ll, newDetailsPojo!!.results.city, newDetailsPojo!!.results.area,
                searchId, newDetailsPojo!!.results.paidstatus,
                newDetailsPojo!!.docId, newDetailsPojo!!.results.name,
                newDetailsPojo!!.results.ds, searchReferral, 0,
                newDetailsPojo!!.results.event_data, newDetailsPojo!!.results.b2b,
                newDetailsPojo!!.results.vid, newDetailsPojo!!.results.mp, "4",
                type, pos, page)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Reports a CTA click with the detail page, the given source and the listing name; a null
     * model throws to the caller, and every caller here wraps the call in a try.
     */
    fun trackEventWithSource(source: String?) {
        Bundle().apply {
            putString(AnalyticsEvents.pageType, AnalyticsEvents.detailPage)
            putString(AnalyticsEvents.ctaName, source)
            putString(AnalyticsEvents.businessName, newDetailsPojo!!.results.name)
            AnalyticsEvents.trackEvent(AnalyticsEvents.ctaClick, this)
        }
    }

    fun getPageFrom(): String {
        return pageFrom
    }

    // DetailDataSource implementation
    override fun getDocIdValue(): String? = checkInLabel

    /**
     * The interface getters read the date and price state: getDocIdValue gives checkInLabel,
     * getPhone gives checkOutDate, getCityName gives checkOutLabel, getRating gives checkInDay,
     * getAddress gives checkInDate, getWebsite gives checkOutDay and getResponseJson gives
     * hotelPriceMainNode.
     */
    override fun getPhone(): String = checkOutDate

    override fun getCityName(): String? {
        return checkOutLabel
    }

    override fun getRating(): String? = checkInDay

    override fun getAddress(): String = checkInDate

    override fun getWebsite(): String? = checkOutDay

    override fun getResponseJson(): JSONObject? = hotelPriceMainNode

    /**
     * Stores the chosen stay dates in "yyyy-MM-dd" form and derives the day names and "dd Month"
     * labels for both ends. Equal dates push check-out one day later. It only updates fields; the
     * hotel price request is sent by fetchHotelPrice, which this method does not call.
     */
    override fun storeDetail(checkin: String, checkoutdate: String) {
        try {
            // Parsing is lenient and in the default locale; an unparsable check-in leaves
            // checkInDate and checkOutDate already replaced while the labels keep their old
            // values.
            val df: DateFormat = SimpleDateFormat("yyyy-MM-dd")
            checkInDate = checkin
            checkOutDate = checkoutdate
            val c = Calendar.getInstance()
            c.time = df.parse(checkin.trim { it <= ' ' })
            val days = dayNames[c.get(Calendar.DAY_OF_WEEK) - 1]
            val day = c.get(Calendar.DAY_OF_MONTH)
            // Single-digit days get a leading zero, so day 9 becomes "09"; the day name keeps only
            // its first letter upper case, so an entry "SUNDAY" becomes "Sunday".
            val dayOfMonth = if (day < 10) "0$day" else day.toString()
            checkInDay = days.substring(0, 1).uppercase(Locale.getDefault()) +
                days.substring(1).lowercase(Locale.getDefault())
            checkInLabel = dayOfMonth + " " + monthNames[c.get(Calendar.MONTH)]
            if (checkInDate == checkOutDate) {
                // same check-in and check-out: move check-out one calendar day ahead
                c.add(Calendar.DATE, 1)
                checkOutDate = df.format(c.time)
                // The new check-out is parsed back from the stored string so that its label
                // matches the saved text; at a month end the label rolls over to "01" and the next
                // month's name.
                val c2 = Calendar.getInstance()
                c2.time = df.parse(checkOutDate.trim { it <= ' ' })
                val days2 = dayNames[c2.get(Calendar.DAY_OF_WEEK) - 1]
                val day2 = c2.get(Calendar.DAY_OF_MONTH)
                val dayOfMonth2 = if (day2 < 10) "0$day2" else day2.toString()
                checkOutDay = days2.substring(0, 1).uppercase(Locale.getDefault()) +
                    days2.substring(1).lowercase(Locale.getDefault())
                checkOutLabel = dayOfMonth2 + " " + monthNames[c2.get(Calendar.MONTH)]
                return
            }
            // Different dates take the check-out labels straight from the check-out value given by
            // the caller.
            val c3 = Calendar.getInstance()
            c3.time = df.parse(checkoutdate.trim { it <= ' ' })
            val days3 = dayNames[c3.get(Calendar.DAY_OF_WEEK) - 1]
            val day3 = c3.get(Calendar.DAY_OF_MONTH)
            val dayOfMonth3 = if (day3 < 10) "0$day3" else day3.toString()
            checkOutDay = days3.substring(0, 1).uppercase(Locale.getDefault()) +
                days3.substring(1).lowercase(Locale.getDefault())
            checkOutLabel = dayOfMonth3 + " " + monthNames[c3.get(Calendar.MONTH)]
            return
        } catch (e: ParseException) {
            e.printStackTrace()
        }
    }

    /**
     * Reports a click with the given li in two independent parts: an analytics post of ll and li,
     * with VID_KEY "71" added for hotel listings, and a lead click with the listing fields. Each
     * part has its own catch, so a failure in the first does not stop the second.
     */
    fun sendTrackingHint(li: String) {
        AppLogger2.logMessage("DetailActivity:: LI :: $li")
        try {
            val params = HashMap<String, String>()
            params[AnalyticsTracker.LL_KEY] = ll
            params[AnalyticsTracker.LI_KEY] = li
            if (newDetailsPojo!!.results.isHotel() != null && newDetailsPojo!!.results.isHotel() == "1") {
                params[AnalyticsTracker.VID_KEY] = "71"
            }
            AnalyticsTracker.getInstance().postAnalytics(params)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            val tracker = LeadsTracker.getInstance()
            try {
                tracker.setPincode(newDetailsPojo!!.results.spincode)
                tracker.setDataCity(newDetailsPojo!!.results.data_city)
            } catch (ignored: Exception) {
            }
            tracker.sendLeadClick(li, ll, newDetailsPojo!!.results.city, newDetailsPojo!!.results.area,
                searchId, newDetailsPojo!!.results.paidstatus,
                newDetailsPojo!!.docId, newDetailsPojo!!.results.name,
                newDetailsPojo!!.results.ds, searchReferral, 0,
                newDetailsPojo!!.results.event_data, newDetailsPojo!!.results.b2b,
                newDetailsPojo!!.results.vid, newDetailsPojo!!.results.mp, "4")
        } catch (ignored: Exception) {
        }
    }

    /**
     * Same two-part reporting as sendTrackingHint, except that ll comes from the caller instead of
     * the field.
     */
    fun trackCallAndDial(ll: String, li: String) {
        AppLogger2.logMessage("DetailActivity:: LI :: $li :: LL :: 4")
        try {
            val params = HashMap<String, String>()
            params[AnalyticsTracker.LL_KEY] = ll
            params[AnalyticsTracker.LI_KEY] = li
            if (newDetailsPojo!!.results.isHotel() != null && newDetailsPojo!!.results.isHotel() == "1") {
                params[AnalyticsTracker.VID_KEY] = "71"
            }
            AnalyticsTracker.getInstance().postAnalytics(params)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            val tracker = LeadsTracker.getInstance()
            try {
                tracker.setPincode(newDetailsPojo!!.results.spincode)
                tracker.setDataCity(newDetailsPojo!!.results.data_city)
            } catch (ignored: Exception) {
            }
            tracker.sendLeadClick(li, ll, newDetailsPojo!!.results.city, newDetailsPojo!!.results.area,
                searchId, newDetailsPojo!!.results.paidstatus,
                newDetailsPojo!!.docId, newDetailsPojo!!.results.name,
                newDetailsPojo!!.results.ds, searchReferral, 0,
                newDetailsPojo!!.results.event_data, newDetailsPojo!!.results.b2b,
                newDetailsPojo!!.results.vid, newDetailsPojo!!.results.mp, "4")
        } catch (ignored: Exception) {
        }
    }

    /**
     * The source page (dtlpg)
     */
    fun trackTabClick(tabName: String) {
        AnalyticsTracker.getInstance().trackClick(ll, tabName)
    }

    fun loadIcon(view: ImageView, url: String?) {
        if (!url.isNullOrEmpty()) Glide.with(this).load(url).into(view)
    }

    /** Tracks the tap under the link's name, then opens the link. */
    fun onSocialMediaClick(url: String?, name: String?) {
        if (url.isNullOrEmpty()) return
        trackTabClick("social_" + (name ?: ""))
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
        }
    }

    fun getLl(): String {
        return ll
    }

    fun getActionInfo(): ActionInfo? {
        return actionInfo
    }

    /**
     * Starts a call and picks one of four paths: a non-blank callalocation hands a CallRequest to
     * the allocation flow; exactly one contact sends a direct call request; several contacts with
     * no message beans show the number list; anything else also shows the number list, with a lead
     * object attached. Positions for b2b pages are Footer_Call, 3dots_Call or Top_Call; on other
     * pages the cta name is added, so "dtlpg_footer" with "Call Now" gives "footer_4_Call Now".
     */
    fun trackCallAndDialWithFooter(callClickLL: String, cta_name: String) {
        try {
            // Stored before any branch, because the direct-call path sends this field as "ll".
            callClickLl = callClickLL
            try {
                trackEventWithSource("phone_number")
            } catch (e: Exception) {
            }

            if (newDetailsPojo!!.results.callalocation != null &&
                newDetailsPojo!!.results.callalocation.trim { it <= ' ' }.length > 0
            ) {
                // call allocation flow
                val callRequest = CallRequest()
                // Call-allocation path: copies the listing, search and best-deal values into a
                // CallRequest and returns after handing it over.
                actionInfo?.let { callRequest.setActionInfo(it) }
                callRequest.setDocId(newDetailsPojo!!.docId)
                callRequest.setName(newDetailsPojo!!.results.name)
                callRequest.setFromPage(callClickLL)
                try {
                    callRequest.setBd(bestDealObject!!.optString("bd"))
                } catch (ignored: Exception) {
                }
                // On b2b pages bestDealObject is written outside any inner try, so a null object
                // ends the whole call attempt in the outer catch.
                if (newDetailsPojo!!.results.pageType.equals("b2b")) {
                    bestDealObject!!.put("b2b", "1")
                    bestDealObject!!.put("magicname", "bdcall")
                    bestDealObject!!.put("frmpg", callClickLL)
                    bestDealObject!!.put("vid", "311")
                    callRequest.setPageName("b2b_catalogue")
                    callRequest.setLeadType("call")
                    if (callClickLL.contains("footer")) {
                        callRequest.setPosition("Footer_Call")
                        logLeadEvent(callClickLL, "call", "call", "Footer_Call", "b2b_catalogue")
                    } else if (callClickLL.contains("3dots")) {
                        callRequest.setPosition("3dots_Call")
                        logLeadEvent(callClickLL, "call", "call", "3dots_Call", "b2b_catalogue")
                    } else {
                        callRequest.setPosition("Top_Call")
                        logLeadEvent(callClickLL, "call", "call", "Top_Call", "b2b_catalogue")
                    }
                } else {
                    bestDealObject!!.put("frmpg", callClickLL)
                    callRequest.setPageName("dtlpg")
                    callRequest.setLeadType("call")
                    // The order of the contains checks matters: a source containing both "3dots"
                    // and "footer" gets the 3dots position.
                    if (callClickLL.contains("3dots")) {
                        callRequest.setPosition("3dots_$cta_name")
                        logLeadEvent(callClickLL, "call", "call", "3dots_$cta_name", "dtlpg")
                    } else if (callClickLL.contains("footer")) {
                        callRequest.setPosition("footer_4_$cta_name")
                        logLeadEvent(callClickLL, "call", "call", "footer_4_$cta_name", "dtlpg")
                    } else if (callClickLL.contains("pop")) {
                        callRequest.setPosition("pop_call_rating")
                        logLeadEvent(callClickLL, "call", "call", "pop_call_rating", "dtlpg")
                    } else {
                        callRequest.setPosition("card_$cta_name")
                        logLeadEvent(callClickLL, "call", "call", "card_$cta_name", "dtlpg")
                    }
                }
                callRequest.setPaidStatus(newDetailsPojo!!.results.paidstatus)
                try {
                    if (intent.getStringExtra("nationalCatId") != null) {
                        callRequest.setNationalCatId(intent.getStringExtra("nationalCatId"))
                    }
                    callRequest.setCompanyName(newDetailsPojo!!.results.name)
                } catch (ignored: Exception) {
                }
                try {
                    callRequest.setBestDealObject(bestDealObject!!)
                    callRequest.setBestDealCity(bestDealObject!!.optString("bcity"))
                    callRequest.setBestDealArea(bestDealObject!!.optString("barea"))
                } catch (ignored: Exception) {
                }
                callRequest.setAskMobile(newDetailsPojo!!.results.ask_mobile)
                callRequest.setSearchReferral(newDetailsPojo!!.searchreferal)
                callRequest.setSearchId(newDetailsPojo!!.search_id)
                DeepLinkRouter.getInstance().startCallAllocation(newDetailsPojo!!.results.callalocation, callRequest, this)
                return
            }

            // Stops once the activity is finishing; the content view's current size is passed to
            // the number-list dialog on the paths below.
            if (isFinishing) return
            val width = window.findViewById<View>(android.R.id.content).width
            val height = window.findViewById<View>(android.R.id.content).height

            if (newDetailsPojo!!.results.contactList != null && newDetailsPojo!!.results.contactList.size == 1) {
                // single number: direct call
                val map = LinkedHashMap<String, String>()
                map["ll"] = callClickLl
                map["frmpg"] = callClickLL
                map["pstatus"] = newDetailsPojo!!.results.paidstatus
                map["contractid"] = newDetailsPojo!!.docId
                map["companyName"] = newDetailsPojo!!.results.name
                map["phoneNo"] = newDetailsPojo!!.results.contactList[0].number
                map["city"] = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "")
                // vnumber and calltype follow the contact's number type: "1" and "vn" for a
                // virtual number, "0" and "an" otherwise.
                map["vnumber"] = if (newDetailsPojo!!.results.contactList[0].region == PhoneNumberData.vNumberType) "1" else "0"
                map["wap"] = "1"
                map["isdcode"] = "isdcode"
                map["mobtyp"] = "2"
                map["source"] = "2"

                try {
                    map["search_id"] = newDetailsPojo!!.search_id
                    map["bd"] = bestDealObject!!.optString("bd")
                    map["bcity"] = bestDealObject!!.optString("bcity")
                    map["barea"] = bestDealObject!!.optString("barea")
                    // Copies every best-deal key into the map, replacing entries already set under
                    // the same name, such as bd or a frmpg written earlier by another flow.
                    val keys = bestDealObject!!.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        try {
                            map[key] = bestDealObject!!.get(key).toString()
                        } catch (e: JSONException) {
                        }
                    }
                } catch (ignored: Exception) {
                }
                try {
                    if (intent.getStringExtra("nationalCatId") != null) {
                        map["ncatid"] = intent.getStringExtra("nationalCatId")!!
                    }
                } catch (ignored: Exception) {
                }
                try {
                    map["area"] = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", "")
                    map["ask_mobile"] = newDetailsPojo!!.results.ask_mobile
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Put again after the best-deal copy, so the keys copied from bestDealObject
                // cannot replace the tapped source.
                map["ll"] = callClickLl
                map["frmpg"] = callClickLL
                try {
                    val eventMap = LinkedHashMap<String, String>()
                    // The event name depends on the number type and gets the tracker value as a
                    // suffix when it is not blank; for example a virtual number with tracker "abc"
                    // gives "VN_Calls_abc".
                    var event = if (newDetailsPojo!!.results.contactList[0].region == PhoneNumberData.vNumberType) {
                        "VN_Calls"
                    } else {
                        "Non_VN_Calls"
                    }
                    if (VectorApp.getInstance().areaName != null &&
                        VectorApp.getInstance().areaName.trim { it <= ' ' }.length > 0
                    ) {
                        event = event + "_" + VectorApp.getInstance().areaName
                    }
                    eventMap["event"] = event
                    if (newDetailsPojo!!.searchreferal != null &&
                        newDetailsPojo!!.searchreferal.trim { it <= ' ' }.length > 0
                    ) {
                        eventMap["referrer"] = newDetailsPojo!!.searchreferal
                    }
                    eventMap["ll"] = callClickLl
                    if (newDetailsPojo!!.results.contactList[0].region == PhoneNumberData.vNumberType) {
                        eventMap["calltype"] = "VN"
                    } else {
                        eventMap["calltype"] = "Actual"
                    }
                    HomepageUtils.addCommonParams(eventMap)
                    VectorApp.getInstance().trackCallEvent(this, eventMap, event)
                } catch (ignored: Exception) {
                }
                map["native"] = "1"
                map["version"] = "1309"
                // On b2b pages frmpg is replaced by pageFrom instead of the tapped source,
                // together with the fixed b2b catalogue values.
                if (newDetailsPojo!!.results.pageType.equals("b2b")) {
                    map["b2b"] = "1"
                    map["frmpg"] = pageFrom
                    map["vid"] = "311"
                    map["pagename"] = "b2b_catalogue"
                    map["leadtype"] = "call"
                    if (callClickLL.contains("footer")) {
                        map["position"] = "Footer_Call"
                    } else if (callClickLL.contains("3dots")) {
                        map["position"] = "3dots_Call"
                    } else {
                        map["position"] = "Top_Call"
                    }
                } else {
                    map["pagename"] = "dtlpg"
                    map["leadtype"] = "call"
                    if (callClickLL.contains("3dots")) {
                        map["position"] = "3dots_$cta_name"
                    } else if (callClickLL.contains("footer")) {
                        map["position"] = "footer_4_$cta_name"
                    } else if (callClickLL.contains("pop")) {
                        map["position"] = "pop_call_rating"
                    } else {
                        map["position"] = "card_$cta_name"
                    }
                }
                map["concode"] = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "+91")
                map["name"] = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", "")
                if (newDetailsPojo!!.results.contactList[0].region == PhoneNumberData.vNumberType) {
                    map["calltype"] = "vn"
                } else {
                    map["calltype"] = "an"
                }
                // Sent with CallApiClient as its own listener, CALL_REQUEST_CODE and position -1; the call
                // is then placed to the same number.
                CallApiClient.getInstance().postCallApi(CallApiClient.createService(), map,
                    CallApiClient.getInstance(), CallApiClient.CALL_REQUEST_CODE, -1)
                LeadsTracker.getInstance().callNumber(this, newDetailsPojo!!.results.contactList[0].number)
                // Extra payload built after the request is sent; the lead events for this tap are
                // logged while it is filled.
                val b2bobj = JSONObject()
                try {
                    b2bobj.put("frmpg", callClickLL)
                    b2bobj.put("magicname", "bdcall")
                    b2bobj.put("search_id", newDetailsPojo!!.search_id)
                    if (newDetailsPojo!!.searchreferal != null &&
                        newDetailsPojo!!.searchreferal.trim { it <= ' ' }.length > 0
                    ) {
                        b2bobj.put("searchReferrer", newDetailsPojo!!.searchreferal)
                    }
                    if (HomepageUtils.isUserProfileComplete()) {
                        b2bobj.put("is_verified", "1")
                    }
                    if (newDetailsPojo!!.results.pageType.equals("b2b")) {
                        bestDealObject!!.put("b2b", "1")
                        bestDealObject!!.put("magicname", "bdcall")
                        bestDealObject!!.put("frmpg", callClickLL)
                        bestDealObject!!.put("vid", "311")
                        b2bobj.put("pagename", "b2b_catalogue")
                        b2bobj.put("leadtype", "call")
                        if (callClickLL.contains("footer")) {
                            b2bobj.put("position", "Footer_Call")
                            logLeadEvent(callClickLL, "call", "call", "Footer_Call", "b2b_catalogue")
                        } else if (callClickLL.contains("3dots")) {
                            b2bobj.put("position", "3dots_Call")
                            logLeadEvent(callClickLL, "call", "call", "3dots_Call", "b2b_catalogue")
                        } else {
                            b2bobj.put("position", "Top_Call")
                            logLeadEvent(callClickLL, "call", "call", "Top_Call", "b2b_catalogue")
                        }
                    } else {
                        try {
                            b2bobj.put("pagename", "dtlpg")
                            b2bobj.put("leadtype", "call")
                            if (newDetailsPojo!!.results.contactList[0].region == PhoneNumberData.vNumberType) {
                                b2bobj.put("calltype", "vn")
                            } else {
                                b2bobj.put("calltype", "an")
                            }
                            if (callClickLL.contains("3dots")) {
                                b2bobj.put("position", "3dots_$cta_name")
                                logLeadEvent(callClickLL, "call", "call", "3dots_$cta_name", "dtlpg")
                            } else if (callClickLL.contains("footer")) {
                                b2bobj.put("position", "footer_4_$cta_name")
                                logLeadEvent(callClickLL, "call", "call", "footer_4_$cta_name", "dtlpg")
                            } else if (callClickLL.contains("pop")) {
                                b2bobj.put("position", "pop_call_rating")
                                logLeadEvent(callClickLL, "call", "call", "pop_call_rating", "dtlpg")
                            } else {
                                b2bobj.put("position", "card_$cta_name")
                                logLeadEvent(callClickLL, "call", "call", "card_$cta_name", "dtlpg")
                            }
                        } catch (ignored: Exception) {
                        }
                    }
                    // The SMS link is logged only when bestDealObject has ask_mobile "1"; its keys
                    // are merged into the payload first.
                    if (bestDealObject!!.optString("ask_mobile", "0").equals("1")) {
                        HomepageUtils.mergeJsonParams(b2bobj, bestDealObject)
                        HomepageUtils.logSmsLink(b2bobj)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    AppLogger2.logMessage("exception ======iuqwtfugegf" + e.message)
                }
                return
            }

            // Number-list path: contacts beyond one and no message beans. The payload starts with
            // the whole best-deal object under "apiobject", has its keys merged in, and gets
            // source, magicname, search id, page name and position before the dialog opens.
            if (newDetailsPojo!!.results.contactList != null && newDetailsPojo!!.results.contactList.size > 1 &&
                (newDetailsPojo!!.results.messageBean == null || newDetailsPojo!!.results.messageBean.size == 0)
            ) {
                // several numbers: show the number list
                var b2bobj = JSONObject()
                try {
                    b2bobj.put("apiobject", bestDealObject)
                } catch (ignored: Exception) {
                }
                try {
                    if (HomepageUtils.isUserProfileComplete()) {
                        b2bobj.put("is_verified", "1")
                    }
                    b2bobj = HomepageUtils.mergeJsonParams(b2bobj, bestDealObject)
                    b2bobj.put("frmpg", callClickLL)
                    b2bobj.put("magicname", "bdcall")
                    b2bobj.put("search_id", newDetailsPojo!!.search_id)
                    if (newDetailsPojo!!.results.pageType.equals("b2b")) {
                        bestDealObject!!.put("b2b", "1")
                        bestDealObject!!.put("magicname", "bdcall")
                        bestDealObject!!.put("frmpg", callClickLL)
                        bestDealObject!!.put("vid", "311")
                        b2bobj.put("pagename", "b2b_catalogue")
                        b2bobj.put("leadtype", "call")
                        if (callClickLL.contains("footer")) {
                            b2bobj.put("position", "Footer_Call")
                        } else if (callClickLL.contains("3dots")) {
                            b2bobj.put("position", "3dots_Call")
                        } else {
                            b2bobj.put("position", "Top_Call")
                        }
                    } else {
                        try {
                            b2bobj.put("pagename", "dtlpg")
                            b2bobj.put("leadtype", "call")
                            if (callClickLL.contains("3dots")) {
                                // Unlike the single-number path, "pop" is checked before "footer"
                                // here, so a source containing both gets pop_call_rating.
                                b2bobj.put("position", "3dots_$cta_name")
                            } else if (callClickLL.contains("pop")) {
                                b2bobj.put("position", "pop_call_rating")
                            } else if (callClickLL.contains("footer")) {
                                b2bobj.put("position", "footer_4_$cta_name")
                            } else {
                                b2bobj.put("position", "card_$cta_name")
                            }
                        } catch (ignored: Exception) {
                        }
                    }
                    if (HomepageUtils.isUserProfileComplete()) {
                        b2bobj.put("is_verified", "1")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    AppLogger2.logMessage("exception ======w35536737" + e.message)
                }
                // The tap is reported with li "number list" before the dialog appears.
                trackCallAndDial(callClickLL, "number list")
                if ("1" == newDetailsPojo!!.results.ask_mobile) {
                    DialogManager.getInstance().showBottomSheetSized(this, ArrayList(newDetailsPojo!!.results.contactList),
                        height, width, newDetailsPojo!!.docId, callClickLL, newDetailsPojo!!.results.paidstatus,
                        b2bobj, null)
                    return
                }
                DialogManager.getInstance().showBottomSheetSized(this, ArrayList(newDetailsPojo!!.results.contactList),
                    height, width, newDetailsPojo!!.docId, callClickLL, newDetailsPojo!!.results.paidstatus,
                    b2bobj, null)
                return
            }

            // Fallback path, reached with a null or empty contact list, or with several contacts
            // plus message beans; it builds the same payload and also a lead object carrying the
            // resolved position and page name.
            try {
                var b2bobj = JSONObject()
                try {
                    b2bobj.put("apiobject", bestDealObject)
                } catch (ignored: Exception) {
                }
                var pageName = ""
                var position = ""
                try {
                    b2bobj.put("frmpg", callClickLL)
                    b2bobj = HomepageUtils.mergeJsonParams(b2bobj, bestDealObject)
                    b2bobj.put("search_id", newDetailsPojo!!.search_id)
                    b2bobj.put("magicname", "bdcall")
                    if (newDetailsPojo!!.results.pageType.equals("b2b")) {
                        bestDealObject!!.put("b2b", "1")
                        bestDealObject!!.put("magicname", "bdcall")
                        bestDealObject!!.put("frmpg", callClickLL)
                        bestDealObject!!.put("vid", "311")
                        b2bobj.put("pagename", "b2b_catalogue")
                        pageName = "b2b_catalogue"
                        b2bobj.put("leadtype", "call")
                        if (callClickLL.contains("footer")) {
                            b2bobj.put("position", "Footer_Call")
                            position = "Footer_Call"
                        } else if (callClickLL.contains("3dots")) {
                            b2bobj.put("position", "3dots_Call")
                            position = "3dots_Call"
                        } else {
                            b2bobj.put("position", "Top_Call")
                            position = "Top_Call"
                        }
                    } else {
                        try {
                            b2bobj.put("pagename", "dtlpg")
                            pageName = "dtlpg"
                            b2bobj.put("leadtype", "call")
                            if (callClickLL.contains("3dots")) {
                                b2bobj.put("position", "3dots_$cta_name")
                                position = "3dots_$cta_name"
                            } else if (callClickLL.contains("pop")) {
                                b2bobj.put("position", "pop_call_rating")
                                position = "pop_call_rating"
                            } else if (callClickLL.contains("footer")) {
                                b2bobj.put("position", "footer_4_$cta_name")
                                position = "footer_4_$cta_name"
                            } else {
                                b2bobj.put("position", "card_$cta_name")
                                position = "card_$cta_name"
                            }
                        } catch (ignored: Exception) {
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    AppLogger2.logMessage("exception ======12334" + e.message)
                }
                var leadObject: JSONObject? = null
                try {
                    val tracker = LeadsTracker.getInstance()
                    tracker.setPincode(newDetailsPojo!!.results.spincode)
                    // Built with the ll field rather than the tapped source; if building fails,
                    // the dialog receives a null lead object.
                    leadObject = tracker.buildLeadObject("call", ll, newDetailsPojo!!.results.city,
                        newDetailsPojo!!.results.area, newDetailsPojo!!.search_id,
                        newDetailsPojo!!.results.paidstatus, newDetailsPojo!!.docId,
                        newDetailsPojo!!.results.name, newDetailsPojo!!.results.ds,
                        newDetailsPojo!!.searchreferal, 0, newDetailsPojo!!.results.event_data,
                        newDetailsPojo!!.results.vid, newDetailsPojo!!.results.b2b,
                        newDetailsPojo!!.results.mp, "call", position, pageName)
                } catch (ignored: Exception) {
                }
                trackCallAndDial(callClickLL, "number list")
                if ("1" == newDetailsPojo!!.results.ask_mobile) {
                    DialogManager.getInstance().showBottomSheetSized(this, ArrayList(newDetailsPojo!!.results.contactList),
                        height, width, newDetailsPojo!!.docId, callClickLL, newDetailsPojo!!.results.paidstatus,
                        b2bobj, leadObject)
                } else {
                    DialogManager.getInstance().showBottomSheetSized(this, ArrayList(newDetailsPojo!!.results.contactList),
                        height, width, newDetailsPojo!!.docId, callClickLL, newDetailsPojo!!.results.paidstatus,
                        b2bobj, leadObject)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                AppLogger2.logMessage("exception ======" + e.message)
            }
            return
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger2.logMessage("exception ======12334" + e.message)
        }
    }

    /**
     * Logs an SMS link for a message tap. b2b pages get bdchat values and a position from the
     * source, and bestDealObject is also updated; other pages only get magicname bdmsg. The search
     * referrer and verified flag are added when present, then bestDealObject is merged in.
     */
    fun sendMessageClick(fromPage: String) {
        try {
            val params = JSONObject()
            params.put("frmpg", fromPage)
            if (newDetailsPojo!!.results.pageType.equals("b2b")) {
                bestDealObject!!.put("b2b", "1")
                bestDealObject!!.put("magicname", "bdchat")
                bestDealObject!!.put("frmpg", fromPage)
                bestDealObject!!.put("vid", "311")
                params.put("magicname", "bdchat")
                params.put("pagename", "b2b_catalogue")
                params.put("leadtype", "whatsapp")
                if (fromPage.contains("footer")) {
                    params.put("position", "Footer_Chat")
                } else if (fromPage.contains("3dots")) {
                    params.put("position", "3dots_Chat")
                } else {
                    params.put("position", "Top_Chat")
                }
            } else {
                params.put("magicname", "bdmsg")
            }
            if (newDetailsPojo!!.searchreferal != null &&
                newDetailsPojo!!.searchreferal.trim { it <= ' ' }.length > 0
            ) {
                params.put("searchReferrer", newDetailsPojo!!.searchreferal)
            }
            if (HomepageUtils.isUserProfileComplete()) {
                params.put("is_verified", "1")
            }
            HomepageUtils.mergeJsonParams(params, bestDealObject)
            HomepageUtils.logSmsLink(params)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Opens the best-deal form, or the ABD activity instead when jsonData has "abd" true. The
     * bundle carries listing, category and search data, the best-deal texts, the position
     * ("footer_4_" or "card_" plus the cta name), a copy of bestDealObject, and for message taps
     * the message list with leadtype "whatsapp". Any failure opens nothing.
     */
    fun openBestDealFragment(fromMsg: Boolean, fromFooter: Boolean, cta_name: String) {
        try {
            if (jsonData.optBoolean("abd", false)) {
                openAbdActivity()
                return
            }

            var bd_text = ""
            var bd_text_ln = ""
            if (newDetailsPojo!!.results.bd_detailshowBean != null) {
                val bean = newDetailsPojo!!.results.bd_detailshowBean
                // A missing or empty bd_text becomes "", and bd_text_ln is kept only when
                // non-empty.
                bd_text =
                    if (bean!!.bd_text != null && bean.bd_text.length > 0) bean.bd_text else ""
                bd_text_ln = if (HomepageUtils.isNonEmpty(bean.bd_text_ln)
                ) bean.bd_text_ln
                else ""
            }

            val bestDealFragment = BestDealFragment()
            val b2 = Bundle().apply {
                putString("bd_detail_show", resultResponse!!.optString("bd_detailshow"))
                putBoolean("fromdetailfooter", fromFooter)
                putString("docid", docId)
                putString("paidstatus", newDetailsPojo!!.results.paidstatus)
                putString("category_name", jsonData.optString("category_name"))
                // The localised name and area are preferred whenever they are non-empty.
                putString("comp_name", if (HomepageUtils.isNonEmpty(newDetailsPojo!!.results.nameln))
                    newDetailsPojo!!.results.nameln else newDetailsPojo!!.results.name)
                putString("comp_address", newDetailsPojo!!.results.area)
                putString("nationalCatId", jsonData.optString("nationalCatId"))
                putString("BD_DETAIL_CITY", newDetailsPojo!!.results.city)
                putString("bd_text", bd_text)
                putString("bd_text_ln", bd_text_ln)
                putBoolean("IS_FROM_DETAIL_PAGE", true)
                // True unless jsonData marks the page as opened from the list page.
                putBoolean("IS_FROM_DETAIL_PAGE_DIRECT_COMPANY_SEARCH",
                    !jsonData.optBoolean(DetailsPageFragment.comingFromListPageKey))
                putString("data_city", newDetailsPojo!!.results.data_city)
                putString("searchReferrer", newDetailsPojo!!.searchreferal)
                putString("pagename", "dtlpg")
                if (fromFooter) {
                    putString("position", "footer_" + "4" + "_" + cta_name)
                } else {
                    putString("position", "card_" + cta_name)
                }
            }
            try {
                // Removing frmpg and putting "dtlpg" leaves that single value in the shared
                // object, whatever an earlier call or message flow wrote there.
                if (bestDealObject != null && bestDealObject!!.has("frmpg")) {
                    bestDealObject!!.remove("frmpg")
                }
                if (bestDealObject != null) {
                    bestDealObject!!.put("frmpg", "dtlpg")
                }
                // Kotlin's toString on a null reference gives the text "null", which is what is
                // passed when there is no best-deal object.
                b2.putString("bd_api_object", bestDealObject.toString())
            } catch (ignored: Exception) {
            }

            if (fromMsg) {
                b2.putBoolean("frommsg", true)
                // Passed as a ready query fragment beginning with "&".
                b2.putString("magic_name", "&magicname=bdmsg")
                b2.putSerializable("message_list", newDetailsPojo!!.results.getmMessageModelList())
                b2.putString("leadtype", "whatsapp")
            } else {
                b2.putString("leadtype", "bd_submit")
            }
            b2.putString("data_area",
                if (HomepageUtils.isNonEmpty(newDetailsPojo!!.results.arealn)
                ) newDetailsPojo!!.results.arealn
                else newDetailsPojo!!.results.area)
            VectorApp.getInstance().openFragmentScreen(this, bestDealFragment, b2,
                "bestdealfragment", JSONObject())
        } catch (ignored: Exception) {
        }
    }

    /**
     * Opens the ABD activity with request code 1078 using N_CATID and abdsearch from jsonData. A
     * complete profile sends forLogin false and logs "abd_verified"; otherwise it sends forLogin
     * true and logs "abd_nonverified". A missing key makes getString throw JSONException to the
     * caller.
     */
    @Throws(JSONException::class)
    fun openAbdActivity() {
        if (HomepageUtils.isUserProfileComplete()) {
            // verified user
            AnalyticsTracker.getInstance().logEvent(ll, "abd_verified")
            val intent = Intent(this, ABDActivity::class.java)
            intent.putExtra("N_CATID", jsonData.getString("N_CATID"))
            intent.putExtra("DOCID", docId)
            intent.putExtra("name", jsonData.getString("abdsearch"))
            intent.putExtra("forLogin", false)
            intent.putExtra("searchreferal", searchReferral)
            intent.putExtra("ll", ll)
            startActivityForResult(intent, 1078)
        } else {
            // unverified user
            AnalyticsTracker.getInstance().logEvent(ll, "abd_nonverified")
            val intent = Intent(this, ABDActivity::class.java)
            intent.putExtra("N_CATID", jsonData.getString("N_CATID"))
            intent.putExtra("DOCID", docId)
            intent.putExtra("name", jsonData.getString("abdsearch"))
            intent.putExtra("forLogin", true)
            intent.putExtra("searchreferal", searchReferral)
            intent.putExtra("ll", ll)
            startActivityForResult(intent, 1078)
        }
    }

    /**
     * Login step for a best deal by an unverified user: the ABD activity when jsonData enables it,
     * which handles login through its forLogin extra, otherwise LoginActivity with calledFrom
     * "best_deal" and request code 994.
     */
    @Throws(JSONException::class)
    fun loginForBestDeal() {
        if (jsonData.optBoolean("abd", false)) {
            openAbdActivity()
            return
        }
        val intentLogin = Intent(this@OfferDetailActivity, LoginActivity::class.java)
        val verification = JSONObject()
        try {
            verification.put("calledFrom", "best_deal")
            verification.put("bd_text", verification.optString("best_deal"))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        intentLogin.putExtra("VERIFICATIONOBJ", verification.toString())
        startActivityForResult(intentLogin, 994)
    }

    /**
     * Opens the enquiry mail screen with the localised or plain name, area, id, city and lead
     * fields; the position is always "card_" plus fromPage. fromPage must be non-null, because the
     * !! in the lead call runs before startActivity.
     */
    fun openEnquiryMail(fromPage: String?) {
        val mailIntent = Intent(this@OfferDetailActivity, SendEnquiryByMail::class.java)
        mailIntent.putExtra("ContractName", if (HomepageUtils.isNonEmpty(newDetailsPojo!!.results.nameln))
            newDetailsPojo!!.results.nameln else newDetailsPojo!!.results.name)
        mailIntent.putExtra("ContractAddress", newDetailsPojo!!.results.area)
        mailIntent.putExtra("DocID", newDetailsPojo!!.docId)
        if (newDetailsPojo!!.results.pageType.equals("b2b")) {
            mailIntent.putExtra("pagename", "b2b_catalogue")
        } else {
            mailIntent.putExtra("pagename", "dtlpg")
        }
        mailIntent.putExtra("leadtype", "message")
        mailIntent.putExtra("position", "card_$fromPage")
        logLeadEvent(ll, fromPage!!, "message", "card_$fromPage", ll)
        mailIntent.putExtra("City", newDetailsPojo!!.results.city)
        startActivity(mailIntent)
    }

    /**
     * WhatsApp tap: b2b pages log the message click and open WhatsApp directly, while other pages
     * open the best-deal form in message mode, marked as a footer tap when fromPage contains
     * "footer".
     */
    fun openWhatsAppChat(fromPage: String, cta_name: String) {
        try {
            trackEventWithSource("whatsapp")
        } catch (ignored: Exception) {
        }
        try {
            if (newDetailsPojo!!.results.pageType.equals("b2b")) {
                sendMessageClick(fromPage)
                openWhatsAppMessage()
            } else {
                if (fromPage.contains("footer")) {
                    openBestDealFragment(true, true, cta_name)
                } else {
                    openBestDealFragment(true, false, cta_name)
                }
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Shown under one fixed tag on the support fragment manager.
     */
    fun showDetailsSheet(fragment: DetailsBottomSheet) {
        fragment.show(supportFragmentManager, "DetailsPageCommonFragmentkt")
    }

    /**
     * Returns the live object, so callers see, and can make, the same changes the call and message
     * flows make.
     */
    fun getBestDealObject(): JSONObject? {
        return bestDealObject
    }

    /**
     * Loads the url as a bitmap into the given view through Glide with an OfferImageListener for
     * that view; any failure leaves the view unchanged.
     */
    fun loadImage(Image: AppCompatImageView, url: String) {
        try {
            val builder = Glide.with(this).load(url).asBitmap()
            builder.listener(OfferImageListener(Image))
            builder.into(Image)
        } catch (ignored: Exception) {
        }
    }

    /**
     * ActionListener callbacks that this screen leaves empty.
     */
    override fun onSubmit(name: String, code: String, number: String, email: String, reviewtext: String) {}

    override fun onCancel() {}

    /**
     * binding must be assigned before initViews runs, because every bind step reads it; the
     * layout's generated binding must be a ResultRelativeBase, or the cast throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contentBinding = DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_offer_details)
        binding = contentBinding as ResultRelativeBase
        if (supportActionBar != null) {
            supportActionBar!!.hide()
        }
        HomepageUtils.setLightStatusBar(this)
        initViews()
    }

    /**
     * The custom exit animation is applied after the back navigation has started.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        try {
            overridePendingTransition(R.anim.anim_one, R.anim.anim_two)
        } catch (ignored: Exception) { }
    }


    /**
     * Dispatches replies by tag: the share tag goes to handleShareResponse, and get_hotel_price
     * updates prices. Other tags are ignored, and a null tag throws at requestTag!!.
     */
    override fun onResponseSuccess(response: JSONObject?, requestTag: String?, pos: Int) {
        if (requestTag!!.equals(ResultPageFragment.SHARE_URL_REQUEST_CODE, ignoreCase = true)) {
            handleShareResponse(response!!)
            return
        }
        if (requestTag.equals("get_hotel_price", ignoreCase = true)) {
            // When the reply has a non-empty jd_price.price, every compinfo tab with tag_id 13 is
            // rewritten to show that price with "per night", no icon and the #108605 colour.
            if (response != null && response.optJSONObject("jd_price") != null
                && response.optJSONObject("jd_price").length() > 0
                && response.optJSONObject("jd_price").optString("price") != null
                && response.optJSONObject("jd_price").optString("price").length > 0
            ) {
                try {
                    for (compinfoArray in newDetailsPojo!!.results.compinfo) {
                        for (tabInfo in compinfoArray) {
                            if (tabInfo.tag_id != null && tabInfo.tag_id == 13) {
                                tabInfo.tagText = response.optJSONObject("jd_price").optString("price")
                                tabInfo.desc = "per night"
                                tabInfo.icon = ""
                                tabInfo.tagTextColor = "#108605"
                            }
                        }
                    }
                } catch (ignored: Exception) {
                }
            }
            // Stored whatever the reply contains, so the price list and responseJson always
            // reflect the latest reply; a null reply throws at response!! and leaves the earlier
            // array in place.
            this.hotelPriceMainNode = response
            hotelPriceArray = response!!.optJSONArray("results")

            try {
                EventBus.getDefault().post(DetailPlaceholder())
            } catch (ignored: Exception) {
            }
            try {
                // A price update is built only when the selected dates still equal jsonData's
                // checkin and checkout and lowest_price is not blank; it carries the docid, the
                // lowest price and both dates.
                if (checkInDate == jsonData.optString("checkin") && checkOutDate == jsonData.optString("checkout")) {
                    if (hotelPriceMainNode != null) {
                        if (hotelPriceMainNode!!.optString("lowest_price").trim { it <= ' ' }.length > 0) {
                            val mStartingPrice = hotelPriceMainNode!!.optString("lowest_price", "")
                            val eventbusObj = JSONObject()
                            eventbusObj.put("docid", docId)
                            eventbusObj.put("price", mStartingPrice)
                            eventbusObj.put("checkin", checkInDate)
                            eventbusObj.put("checkout", checkOutDate)
                            EventBus.getDefault().post(eventbusObj)
                        }
                        return
                    }
                }
            } catch (ignored: Exception) {
            }
        }
    }

    override fun onResponseFailure(requestTag: String?) {}

    /**
     * Requests hotel prices for the stored dates and adult count; the reply arrives in
     * onResponseSuccess under "get_hotel_price". The "t" value makes every request unique, the
     * city falls back to the stored running city, and ph_call is "0" when there are no contacts or
     * closeddown_flag is "2", otherwise "1".
     */
    fun fetchHotelPrice() {
        try {
            val params = LinkedHashMap<String, String>()
            params["docid"] = docId
            params["checkin"] = checkInDate
            params["checkout"] = checkOutDate
            params["wap"] = "1"
            params["source"] = "1"
            params["group_price"] = "1"
            params["adult"] = "" + adultCount
            params["t"] = "" + System.currentTimeMillis()
            params["city"] = if (newDetailsPojo != null && newDetailsPojo!!.results != null &&
                newDetailsPojo!!.results.city != null && newDetailsPojo!!.results.city.length > 0
            ) newDetailsPojo!!.results.city
            else PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "")
            if (newDetailsPojo!!.results.contactList == null || newDetailsPojo!!.results.contactList.isEmpty()) {
                params["ph_call"] = "0"
            } else {
                if (newDetailsPojo!!.results.closeddown_flag != null && newDetailsPojo!!.results.closeddown_flag == "2") {
                    params["ph_call"] = "0"
                } else {
                    params["ph_call"] = "1"
                }
            }

            ResultPageApi.getInstance().fetchResponseLogged(
                HomepageUtils.buildApiClientMarch2023(), params, this,
                "get_hotel_price", -1
            )
        } catch (ignored: Exception) {
        }
    }

    fun getMaxRooms(): Int {
        return maxRooms
    }

    fun getAdultCount(): Int {
        return adultCount
    }


    /**
     * Stores the count as the adult count and requests prices again before returning it; for
     * example a count of 2 sends adult "2" and returns 2.
     */
    override fun getCategoryCount(count: Int): Int {
        adultCount = count
        fetchHotelPrice()
        return adultCount
    }

    fun getNewDetailsPojo(): NewDetailsPojo? {
        return newDetailsPojo
    }
}
