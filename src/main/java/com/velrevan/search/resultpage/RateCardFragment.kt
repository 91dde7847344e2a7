/*
 * Shows one business's rate card as a swipeable pager of images, with a title, an area line and a
 * configurable footer of call and rfq buttons. onCreateView reads DOCID, name and area from the
 * arguments and, after a 300 ms delay, requests the rate card with this fragment as the callback.
 * onResponseSuccess parses the reply into RateCardData, fills the titles, builds the footer
 * through resolveFooterType and bindFooter, and swaps rateImages into a new RateCardPagerAdapter.
 * The call button goes to call(), which uses call allocation, dials directly or shows a chooser.
 * The rfq button goes through checkLoginAndProceed, an optional LoginActivity round trip handled
 * in onActivityResult, and then openBestDealFragment. The rate card button sends
 * submitRateCardRequest under SHARE_TAG, whose reply goes to handleShareResponse, while lifecycle
 * hooks post SelectedFlag or ExpandedFlag depending on the host activity type.
 */
package com.velrevan.search.resultpage

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import android.graphics.Color
import com.velrevan.search.FeedActionHandler
import com.velrevan.search.JdCustomTextView
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.activity.LoginActivity
import com.velrevan.search.defaultseach.DefaultSearchTabActivity
import com.velrevan.search.detailpage.BestDealFragment
import com.velrevan.search.detailpage.DialogHelper
import com.velrevan.search.homepage.HomeActivity
import com.velrevan.search.model.ResultDetails
import com.velrevan.search.phone.PhoneContact
import com.velrevan.search.phone.PhoneRequester
import com.velrevan.search.resultpage.ratecard.CompInfo
import com.velrevan.search.resultpage.ratecard.FooterInfo
import com.velrevan.search.resultpage.ratecard.RateCardData
import com.velrevan.search.social.SocialCardBinder
import com.velrevan.search.social.events.ExpandedFlag
import com.velrevan.search.social.events.JsonHolder
import com.velrevan.search.social.events.SelectedFlag
import com.velrevan.search.webview.SharedPrefs
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomepageHelper
import com.velrevan.search.homepage.HomepageUtils

import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

/**
 * Both network replies arrive through the same ResponseCallback methods; onResponseSuccess tells
 * them apart only by requestType, so any tag other than ResultPageFragment.SHARE_TAG is treated as
 * rate card data.
 */
class RateCardFragment : Fragment(), ResponseCallback {
    /**
     * Cached once inflated; later onCreateView calls return it as is, so the views, listeners and
     * fetched data survive the fragment's view being requested again, and no second fetch is
     * scheduled.
     */
    private lateinit var rootView: View
    private lateinit var nameView: JdCustomTextView
    private lateinit var areaView: JdCustomTextView
    private lateinit var progressBar: ProgressBar
    private lateinit var viewPager: ViewPager
    /**
     * compName and area are overwritten from the parsed response and replace the argument values
     * shown at first.
     */
    private var compName: String? = null
    private var area: String? = null
    private lateinit var rateCardButton: AppCompatImageView
    /**
     * Stays 0 in this class, so the pager always opens on the first image.
     */
    private var initialPage: Int = 0
    private lateinit var pagerAdapter: RateCardPagerAdapter
    private lateinit var callFooter: CardView
    private lateinit var rfqFooter: CardView
    /**
     * Holds the last code from resolveFooterType (0 to 3) and decides which footer buttons
     * bindFooter shows.
     */
    private var footerState: Int = 0
    private lateinit var callIcon: AppCompatImageView
    private lateinit var rfqIcon: AppCompatImageView
    private lateinit var callText: JdCustomTextView
    private lateinit var rfqText: JdCustomTextView
    private lateinit var callLayout: LinearLayout
    private lateinit var callBackground: LinearLayout
    private lateinit var rfqLayout: LinearLayout
    private lateinit var footerCard: CardView
    /**
     * docId, companyName and areaArg come from the fragment arguments. docId is used for the
     * fetch, the call contacts and the rfq URL, and stays null if the arguments are missing.
     */
    private var docId: String? = null
    private var companyName: String? = null
    private var areaArg: String? = null
    /**
     * Backing list for RateCardPagerAdapter. It is empty until a response has a non-empty
     * rate_imgs, so the pager shows no pages before that.
     */
    private var rateImages: ArrayList<String> = ArrayList()
    /**
     * Remembered by checkLoginAndProceed so onActivityResult can still open the best-deal screen
     * once the login activity returns.
     */
    private var rateCardData: RateCardData? = null
    /**
     * Tag sent with the rate card fetch. Anything not equal to SHARE_TAG, ignoring case, is parsed
     * as RateCardData.
     */
    private val rateCardTag = "rate_cart"

    /**
     * Inflates and wires the layout once, then schedules the fetch. All data binding happens
     * later, in onResponseSuccess.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Returning early also skips the delayed fetch and listener setup, so each instance
        // fetches its data only once.
        if (::rootView.isInitialized) {
            return rootView
        }

        try {
            // Posts true when shown, matching onResume; onStop posts false for the same host
            // types. A host of any other type gets no event.
            if (activity != null && !activity!!.isFinishing && activity is HomeActivity) {
                EventBus.getDefault().post(SelectedFlag(true))
            } else if (activity != null && !activity!!.isFinishing && activity is DefaultSearchTabActivity) {
                EventBus.getDefault().post(ExpandedFlag(true))
            }
        } catch (e: Exception) {
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.rate_card_layout, container, false)
        viewPager = rootView.findViewById(R.id.rate_card_pager)
        nameView = rootView.findViewById(R.id.rate_card_title)
        areaView = rootView.findViewById(R.id.rate_card_subtitle)
        val backButton = rootView.findViewById<TextView>(R.id.back_button)
        rateCardButton = rootView.findViewById(R.id.rate_card_button)
        footerCard = rootView.findViewById(R.id.footer_card)
        rfqText = rootView.findViewById(R.id.rfq_text)
        callText = rootView.findViewById(R.id.call_text)
        callLayout = rootView.findViewById(R.id.call_ll)
        rfqLayout = rootView.findViewById(R.id.rfq_ll)
        callBackground = rootView.findViewById(R.id.back_btn_call)
        progressBar = rootView.findViewById(R.id.progressbar)
        callIcon = rootView.findViewById(R.id.call_icon)
        rfqIcon = rootView.findViewById(R.id.rfq_icon)
        callFooter = rootView.findViewById(R.id.call_layout)
        rfqFooter = rootView.findViewById(R.id.rfq_layout)

        try {
            // arguments!! throws if no bundle was set. The catch then leaves the titles empty and
            // docId null, and the delayed fetch below then fails on docId!!.
            docId = arguments!!.getString("DOCID")
            companyName = arguments!!.getString("name")
            areaArg = arguments!!.getString("area")
            val sb = StringBuilder()
            sb.append("arguemnts --")
            sb.append(docId)

            nameView.text = companyName
            areaView.text = areaArg
        } catch (e: Exception) {
        }


        try {
            // Handler() binds to the current thread's Looper, which is the main thread here, so
            // the fetch runs on it 300 ms later. The surrounding try only covers scheduling;
            // exceptions inside the runnable are not caught by it.
            Handler().postDelayed({
                progressBar.visibility = View.VISIBLE
                fetchRateCard(docId!!)
            }, 300)
        } catch (e: Exception) {
        }

        // Tapping the overlay asks VectorApp to refresh the hosting activity.
        rootView.findViewById<View>(R.id.exo_overlay).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                VectorApp.getInstance().refreshActivity(activity)
            }
        })
        // Only onPageSelected acts: each page change makes the rate card button visible again.
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {


            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                try {
                    rateCardButton.visibility = View.VISIBLE
                } catch (e: Exception) {
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        // The button is shown before any data arrives. Its click listener is set only in
        // onResponseSuccess, so taps before then do nothing.
        rateCardButton.visibility = View.VISIBLE

        return rootView
    }

    /**
     * Handles the reply to submitRateCardRequest by reading results.data.share_text and share_url
     * and passing them to SocialCardBinder's app-list share. A null or empty response, or a
     * missing results or data object, does nothing. optString yields an empty string for a missing
     * key, so a share can start with an empty URL or text.
     */
    private fun handleShareResponse(response: JSONObject?) {
        if (response != null && response.length() > 0) {
            val results = response.optJSONObject("results")
            val data = results?.optJSONObject("data")
            if (data != null && data.length() > 0) {
                val shareText = data.optString("share_text")
                val shareUrl = data.optString("share_url")
                try {
                    SocialCardBinder.getInstance().shareWithAppList(activity, shareUrl, shareText, "", "3", null, false)
                } catch (e: Exception) {
                }

            }
        }

    }

    /**
     * Applies one of the four footer layouts from resolveFooterType and sets each button's text,
     * colours, icon and click handler. Each style block has its own try, so a failure there still
     * lets the click listeners be set. An outer catch covers a failure anywhere else, for example
     * a null callInfo while reading btntxt.
     */
    private fun bindFooter(footerInfo: FooterInfo?, compInfo: CompInfo, rateCardData: RateCardData) {
        try {
            // A null footerInfo or results leaves the footer exactly as the layout inflated it.
            if (footerInfo != null && footerInfo.results != null) {
                footerState = resolveFooterType(footerInfo)
                val sb = StringBuilder()
                sb.append("footer info 1234===")
                sb.append(footerState)

                // Code 0 hides the whole footer; any other code shows the card and the row, and
                // the branches below pick which buttons are visible.
                if (footerState == 0) {
                    footerCard.setVisibility(View.GONE)
                    callLayout.setVisibility(View.GONE)
                } else {
                    footerCard.setVisibility(View.VISIBLE)
                    callLayout.setVisibility(View.VISIBLE)
                }
                if (footerState == 1) {
                    callLayout.setVisibility(View.VISIBLE)
                    callFooter.setVisibility(View.VISIBLE)
                    rfqFooter.setVisibility(View.VISIBLE)
                    callText.setText(footerInfo.results.callInfo.btntxt)
                    rfqText.setText(footerInfo.results.rfqInfo.btntxt)
                    try {
                        // Casts the row background to GradientDrawable so its fill can be
                        // recoloured. A different drawable type throws ClassCastException, and the
                        // catch then skips all styling in this block.
                        val callDrawable = callBackground.getBackground() as GradientDrawable
                        // Only the first btnval entry is used. An empty list makes get(0) throw,
                        // which skips the rest of the styling. Color.parseColor accepts forms such
                        // as "#RRGGBB" and "#AARRGGBB" and throws IllegalArgumentException
                        // otherwise, with the same effect.
                        if (footerInfo.results.callInfo.btnval.get(0).bgclr != null && footerInfo.results.callInfo.btnval.get(0).bgclr.length > 0) {
                            callDrawable.setColor(Color.parseColor(footerInfo.results.callInfo.btnval.get(0).bgclr))
                        }
                        if (footerInfo.results.callInfo.btnval.get(0).icon != null) {
                            val iconImage = footerInfo.results.callInfo.btnval.get(0).icon
                            if (iconImage.length > 0) {
                                // Glide is given the application context, so the load is not tied
                                // to this fragment's lifecycle. The placeholder shows until the
                                // icon arrives, and DiskCacheStrategy.ALL caches both the source
                                // and the resized image.
                                Glide.with(VectorApp.getInstance()).load(footerInfo.results.callInfo.btnval.get(0).icon).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().placeholder(R.drawable.jd_plus_signup).into(callIcon)
                            }
                        }
                        if (footerInfo.results.rfqInfo.icon != null) {
                            val rfqImage = footerInfo.results.rfqInfo.icon
                            if (rfqImage.length > 0) {
                                Glide.with(VectorApp.getInstance()).load(footerInfo.results.rfqInfo.icon).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().placeholder(R.drawable.jd_plus_signup).into(rfqIcon)
                            }
                        }
                        if (footerInfo.results.callInfo.btnval.get(0).txtclr != null && footerInfo.results.callInfo.btnval.get(0).txtclr.length > 0) {
                            callText.setTextColor(Color.parseColor(footerInfo.results.callInfo.btnval.get(0).txtclr))
                        }
                        if (footerInfo.results.rfqInfo.txtclr != null && footerInfo.results.rfqInfo.txtclr.length > 0) {
                            rfqText.setTextColor(Color.parseColor(footerInfo.results.rfqInfo.txtclr))
                        }
                        val drawable = rfqLayout.getBackground() as GradientDrawable
                        if (footerInfo.results.rfqInfo.bgclr != null && footerInfo.results.rfqInfo.bgclr.length > 0) {
                            drawable.setColor(Color.parseColor(footerInfo.results.rfqInfo.bgclr))
                        }
                    } catch (e: Exception) {
                        val sb2 = StringBuilder()
                        sb2.append("Exception footer===123 ")
                        sb2.append(e.message)

                    }

                    // On tap, copies the first btnval entry's l, m and t fields into a Phones
                    // object as landline, mobile and toll-free and passes its paid value on to
                    // call(). footerInfo is captured by the closure, so the values are the ones
                    // bound here.
                    callFooter.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            try {
                                val filterOption = ResultPageData.Phones()
                                filterOption.landline = (footerInfo.results.callInfo.btnval.get(0).l)
                                filterOption.mobile = (footerInfo.results.callInfo.btnval.get(0).m)
                                filterOption.tollFree = (footerInfo.results.callInfo.btnval.get(0).t)
                                call(filterOption, activity!!, footerInfo.results.callInfo.btnval.get(0).paid, compInfo)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }
                    })
                    // The rfq button always goes through the login check, which opens the
                    // best-deal screen directly or after login.
                    rfqFooter.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            checkLoginAndProceed(rateCardData)
                        }
                    })
                } else if (footerState == 2) {
                    // Code 2 shows only the call button, styled the same way as in code 1.
                    callLayout.setVisibility(View.VISIBLE)
                    callFooter.setVisibility(View.VISIBLE)
                    rfqFooter.setVisibility(View.GONE)
                    callText.setText(footerInfo.results.callInfo.btntxt)
                    try {
                        val drawable = callBackground.getBackground() as GradientDrawable
                        if (footerInfo.results.callInfo.btnval.get(0).bgclr != null && footerInfo.results.callInfo.btnval.get(0).bgclr.length > 0) {
                            drawable.setColor(Color.parseColor(footerInfo.results.callInfo.btnval.get(0).bgclr))
                        }
                        if (footerInfo.results.callInfo.btnval.get(0).icon != null) {
                            val iconImage = footerInfo.results.callInfo.btnval.get(0).icon
                            if (iconImage.length > 0) {
                                Glide.with(VectorApp.getInstance()).load(footerInfo.results.callInfo.btnval.get(0).icon).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().placeholder(R.drawable.jd_plus_signup).into(callIcon)
                            }
                        }

                        if (footerInfo.results.callInfo.btnval.get(0).txtclr != null && footerInfo.results.callInfo.btnval.get(0).txtclr.length > 0) {
                            callText.setTextColor(Color.parseColor(footerInfo.results.callInfo.btnval.get(0).txtclr))
                        }
                    } catch (e: Exception) {
                        val sb3 = StringBuilder()
                        sb3.append("Exception footer===123334 ")
                        sb3.append(e.message)

                    }

                    callFooter.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            try {
                                val filterOption = ResultPageData.Phones()
                                filterOption.landline = (footerInfo.results.callInfo.btnval.get(0).l)
                                filterOption.mobile = (footerInfo.results.callInfo.btnval.get(0).m)
                                filterOption.tollFree = (footerInfo.results.callInfo.btnval.get(0).t)
                                call(filterOption, activity!!, footerInfo.results.callInfo.btnval.get(0).paid, compInfo)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }
                    })
                    // Clears the hidden rfq button's handler, so a listener from an earlier bind
                    // cannot fire.
                    rfqFooter.setOnClickListener(null)
                } else if (footerState == 3) {
                    // Code 3 shows only the rfq button, and the call button's handler is cleared
                    // for the same reason.
                    callLayout.setVisibility(View.VISIBLE)
                    callFooter.setVisibility(View.GONE)
                    rfqFooter.setVisibility(View.VISIBLE)
                    rfqText.setText(footerInfo.results.rfqInfo.btntxt)
                    callFooter.setOnClickListener(null)
                    try {
                        val drawable = rfqLayout.getBackground() as GradientDrawable
                        if (footerInfo.results.rfqInfo.icon != null) {
                            val rfqImage = footerInfo.results.rfqInfo.icon
                            if (rfqImage.length > 0) {
                                Glide.with(VectorApp.getInstance()).load(footerInfo.results.rfqInfo.icon).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().placeholder(R.drawable.jd_plus_signup).into(rfqIcon)
                            }
                        }
                        if (footerInfo.results.rfqInfo.txtclr != null && footerInfo.results.rfqInfo.txtclr.length > 0) {
                            rfqText.setTextColor(Color.parseColor(footerInfo.results.rfqInfo.txtclr))
                        }
                        // Same cast as above: a background that is not a GradientDrawable skips
                        // the colour, and an icon load started just before this still goes ahead.
                        val rfqBG = rfqLayout.getBackground() as GradientDrawable
                        if (footerInfo.results.rfqInfo.bgclr != null && footerInfo.results.rfqInfo.bgclr.length > 0) {
                            rfqBG.setColor(Color.parseColor(footerInfo.results.rfqInfo.bgclr))
                        }
                    } catch (e: Exception) {
                        val sb4 = StringBuilder()
                        sb4.append("Exception footer===123334 345")
                        sb4.append(e.message)

                    }

                    // The captured rateCardData is the instance parsed in the response that built
                    // this footer.
                    rfqFooter.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            checkLoginAndProceed(rateCardData)
                        }
                    })
                }
            }
        } catch (e: Exception) {
            try {
                e.printStackTrace()
            } catch (e2: Exception) {
            }

        }

    }

    // 0: no footer, 1: call and best-price buttons, 2: call only, 3: best-price only
    private fun resolveFooterType(footerInfo: FooterInfo?): Int {
        // Reads each button text in its own try, so a missing callInfo still lets rfqInfo decide.
        // For example, callInfo btntxt "Call" with a null rfqInfo gives callText "Call" and
        // bestPriceText "", which returns 2.
        if (footerInfo == null) {
            return 0
        }
        var callText = ""
        var bestPriceText = ""
        try {
            val text = footerInfo.results.callInfo.btntxt
            if (text != null && text.length > 0) {
                callText = footerInfo.results.callInfo.btntxt
            }
        } catch (e: Exception) {
        }

        try {
            val text = footerInfo.results.rfqInfo.btntxt
            if (text != null && text.length > 0) {
                bestPriceText = footerInfo.results.rfqInfo.btntxt
            }
        } catch (e: Exception) {
        }

        try {
            val sb = StringBuilder()
            sb.append("footer info 1234 calltext====")
            sb.append(callText)
            sb.append("bestPricetext===")
            sb.append(bestPriceText)

            // Both texts are non-empty only here. If this check fails, at least one text is empty,
            // so the branch below always returns.
            if (callText.length > 0 && bestPriceText.length > 0) {
                return 1
            }
            if (callText == "" || bestPriceText == "") {
                if (callText == "" && bestPriceText == "") {
                    return 0
                }
                if (callText != "") {
                    return 2
                }
                // Reached only when callText is empty, so a non-empty rfq text gives 3 and two
                // empty texts were already caught as 0.
                return if (bestPriceText != "") 3 else 0
            }
        } catch (e2: Exception) {
        }

        return 0
    }

    /**
     * Starts a call for the given numbers. It first posts a JsonHolder with disablepause set to
     * true and records a ratecard/call analytics hit. A non-blank callalocation hands the call to
     * FeedActionHandler. Otherwise it collects the numbers and dials one directly or offers a
     * chooser dialog for several.
     */
    private fun call(filterOption: ResultPageData.Phones, mActivity: Activity, isPaid: String, compInfo: CompInfo) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("disablepause", true)
            EventBus.getDefault().post(JsonHolder(jsonObject))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            val hashMap = HashMap<String, String>()
            hashMap.put(AnalyticsTracker.LL, "ratecard")
            hashMap.put(AnalyticsTracker.LI, "call")
            AnalyticsTracker.getInstance().track(hashMap)
        } catch (ex5: Exception) {
        }

        // trim { it <= ' ' } strips spaces and control characters, so a value of only whitespace
        // counts as absent. The ResultDetails fields carry the phones, docId as title, the company
        // name as subtitle, the paid status in address, ask_mobile in website and "rate_card" in
        // area. The method returns whether callAllocate succeeds or throws.
        if (compInfo.results.callalocation != null && compInfo.results.callalocation.trim { it <= ' ' }.isNotEmpty()) {
            try {
                val data = ResultDetails()
                data.item = filterOption
                data.title = docId
                data.subtitle = compInfo.results.compname
                data.address = isPaid
                data.area = "rate_card"
                data.website = compInfo.results.ask_mobile
                data.area = "rate_card"
                FeedActionHandler.getInstance().callAllocate(compInfo.results.callalocation, data, mActivity)
                return
            } catch (e: Exception) {
                return
            }

        } else if (filterOption != null) {
            // Numbers are collected in a fixed order: toll-free, then contact (landline),
            // then mobile. Each field is split on commas and blank pieces are dropped,
            // but kept pieces are not trimmed. For example "a, ,b" yields "a" and " b".
            val phoneNumberList = ArrayList<PhoneContact>()
            // Each kept piece becomes a PhoneContact holding the number in provider, docId in
            // label and the company name in number. Those fields are read back by position for the
            // dial and the report below.
            if (filterOption.tollFree != null && filterOption.tollFree.trim { it <= ' ' }.isNotEmpty()) {
                val mobiles = filterOption.tollFree.split(",")
                if (mobiles.size > 0) {
                    for (i in mobiles.indices) {
                        if (mobiles[i].trim { it <= ' ' }.isNotEmpty()) {
                            val phoneContact = PhoneContact()
                            phoneContact.provider = (mobiles[i])
                            phoneContact.type = (PhoneContact.TOLLFREE_TYPE)
                            phoneContact.label = docId
                            phoneContact.number = compInfo.results.compname
                            phoneNumberList.add(phoneContact)
                        }
                    }
                }
            }
            if (filterOption.landline != null && filterOption.landline.trim { it <= ' ' }.isNotEmpty()) {
                val mobiles = filterOption.landline.split(",")
                if (mobiles.size > 0) {
                    for (i in mobiles.indices) {
                        if (mobiles[i].trim { it <= ' ' }.isNotEmpty()) {
                            val phoneContact = PhoneContact()
                            phoneContact.provider = (mobiles[i])
                            phoneContact.type = (PhoneContact.CONTACT_TYPE)
                            phoneContact.label = docId
                            phoneContact.number = compInfo.results.compname
                            phoneNumberList.add(phoneContact)
                        }
                    }
                }
            }
            if (filterOption.mobile != null && filterOption.mobile.trim { it <= ' ' }.isNotEmpty()) {
                val mobiles = filterOption.mobile.split(",")
                if (mobiles.size > 0) {
                    for (i in mobiles.indices) {
                        if (mobiles[i].trim { it <= ' ' }.isNotEmpty()) {
                            val phoneContact = PhoneContact()
                            phoneContact.provider = (mobiles[i])
                            phoneContact.type = (PhoneContact.MOBILE_TYPE)
                            phoneContact.label = docId
                            phoneContact.number = compInfo.results.compname
                            phoneNumberList.add(phoneContact)
                        }
                    }
                }
            }
            // Exactly one number opens the dialer and reports the call. Two or more open the
            // chooser dialog. No numbers at all, for example when all three fields are blank, end
            // the method with nothing shown.
            if (phoneNumberList.size == 1) {
                try {
                    AnalyticsTracker.getInstance().trackEvent("ratecard", "Call")
                } catch (e: Exception) {
                }

                // ACTION_DIAL only pre-fills the dialer, so no call permission is needed.
                // FLAG_ACTIVITY_NEW_TASK starts it as its own task.
                val callIntent = Intent("android.intent.action.DIAL")
                callIntent.data = Uri.parse("tel:" + phoneNumberList[0].provider)
                callIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                mActivity.startActivity(callIntent)
                try {
                    // After the dialer is launched, the call is reported through PhoneRequester.
                    // The parameters are kept in a LinkedHashMap so they stay in insertion order,
                    // and any failure while building or sending them is swallowed without
                    // affecting the dial.
                    val paramsMap = LinkedHashMap<String, String>()
                    paramsMap.put("ll", "ratecard")
                    paramsMap.put("pstatus", isPaid)
                    paramsMap.put("contractid", phoneNumberList[0].label)
                    paramsMap.put("companyName", phoneNumberList[0].number)
                    paramsMap.put("phoneNo", phoneNumberList[0].provider)
                    // Each SharedPrefs value falls back to its default, an empty string in most
                    // cases and "+91" for the country code, so a logged-out user sends empty name,
                    // mobile and id fields. The city variable is reused for every later preference
                    // value.
                    var city = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", "")
                    paramsMap.put("city", city)
                    // Only the three types assigned above can occur in this list, none of them
                    // VNUMBER_TYPE, so this value is "0" on this path.
                    paramsMap.put("vnumber", if (phoneNumberList[0].type == PhoneContact.VNUMBER_TYPE) "1" else "0")
                    paramsMap.put("wap", "1")
                    paramsMap.put("isdcode", "isdcode")
                    paramsMap.put("mobtyp", "2")
                    paramsMap.put("source", "2")
                    paramsMap.put("native", "1")
                    paramsMap.put("version", "759")
                    city = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", "")
                    paramsMap.put("loginid", city)
                    city = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "+91")
                    paramsMap.put("concode", city)
                    city = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", "")
                    paramsMap.put("name", city)
                    city = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", "")
                    paramsMap.put("mobile", city)
                    city = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", "")
                    paramsMap.put("login_mobile", city)
                    city = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", "")
                    paramsMap.put("jduid", city)
                    city = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", "")
                    paramsMap.put("udid", city)
                    PhoneRequester.getInstance().requestPhone(PhoneRequester.createService(), paramsMap, PhoneRequester.getInstance(), PhoneRequester.CALL_REQUEST_CODE, -1)
                } catch (e: Exception) {
                }

                return
            } else if (phoneNumberList.size > 0) {
                // Passes the current screen size in pixels to the chooser dialog, together with
                // docId, the "b2bcatalogue" source and the paid status.
                val displayMetrics = DisplayMetrics()
                val windowManager = mActivity.windowManager
                windowManager.defaultDisplay.getMetrics(displayMetrics)
                val mobWidth = displayMetrics.widthPixels
                val mobHeight = displayMetrics.heightPixels
                DialogHelper.getInstance().showSortDialogWithTexts(mActivity, phoneNumberList, mobHeight, mobWidth, docId, "b2bcatalogue", isPaid)
                return
            } else {
                return
            }
        } else {
            return
        }
    }

    /**
     * Builds the rate card page URL from city, company name and docId, then replaces every space
     * in the whole string with "-". For example, city "New Delhi" and company "Acme Tiles" give
     * ".../New-Delhi/Acme-Tiles/<docId>_BZDET/ratecard?". The URL is Uri.encode'd into a single
     * "url" parameter and sent under SHARE_TAG, so the reply is handled by handleShareResponse.
     * Any failure, such as a missing compInfo, skips the request silently.
     */
    private fun submitRateCardRequest(rateCardData: RateCardData) {
        try {
            val url = ("https://www.directory.example/" + rateCardData.compInfo.results.city.toString() + "/" + rateCardData.compInfo.results.compname + "/" + docId + "_BZDET/ratecard?").replace(" ", "-")
            val paramsMap = LinkedHashMap<String, String>()
            paramsMap.put("case", "insert")
            var city = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", "")
            paramsMap.put("name", city)
            city = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", "")
            paramsMap.put("mobile", city)
            paramsMap.put("wap", "1")
            paramsMap.put("url", Uri.encode(url))
            paramsMap.put("type", "0")
            AnalyticsTracker.getInstance().sendRequest(HomepageHelper.createDefaultDealsApi(), paramsMap, ResultPageFragment.SHARE_TAG, this)
        } catch (e: Exception) {
        }

    }

    /**
     * Stores rateCardData first so onActivityResult can use it. It then opens the best-deal
     * screen, or starts LoginActivity with request code 100 and a verification JSON whose
     * calledFrom is "bestdeal". The analytics hit after this runs in both cases and is skipped
     * only if the first block threw.
     */
    fun checkLoginAndProceed(rateCardData: RateCardData) {
        try {
            this.rateCardData = rateCardData
            val isLogin = HomepageUtils.isLoggedIn()
            if (isLogin) {
                openBestDealFragment(rateCardData)
            } else {
                val loginIntent = Intent(activity, LoginActivity::class.java)
                val verificationObj = JSONObject()
                try {
                    verificationObj.put("calledFrom", "bestdeal")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                loginIntent.putExtra(LoginActivity.verificationObjExtra, verificationObj.toString())
                // startActivityFromFragment sends the login result back to this fragment's
                // onActivityResult rather than only the activity's.
                activity!!.startActivityFromFragment(this, loginIntent, 100)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        try {
            val hashMap = HashMap<String, String>()
            hashMap.put(AnalyticsTracker.LL, "ratecard")
            hashMap.put(AnalyticsTracker.LI, rateCardData.footerInfo.results.rfqInfo.btntxt)
            AnalyticsTracker.getInstance().track(hashMap)
        } catch (ex5: Exception) {
        }

    }

    /**
     * Ignores requestCode and resultCode. It proceeds only when the user is now logged in and the
     * returned intent echoes a verification JSON whose calledFrom equals "bestdeal", ignoring
     * case, and then uses the rateCardData stored by checkLoginAndProceed. Invalid JSON is printed
     * and ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        try {
            var isLogin = HomepageUtils.isLoggedIn()
            if (isLogin && data != null && data.getStringExtra(LoginActivity.verificationObjExtra) != null) {
                val verificationObjString = data.getStringExtra(LoginActivity.verificationObjExtra)
                if (verificationObjString != null && verificationObjString.length > 0) {

                    try {
                        val verificationObj = JSONObject(verificationObjString)
                        isLogin = HomepageUtils.isLoggedIn()
                        if (isLogin && verificationObj.optString("calledFrom").equals("bestdeal", ignoreCase = true)) {
                            if (rateCardData != null) {
                                openBestDealFragment(rateCardData!!)
                            }
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                }
            }
        } catch (e: Exception) {

        }

    }

    /**
     * Opens BestDealFragment in a fragment activity with one of two argument sets. When
     * IS_FROM_RESULT_PAGE_ROW is set, most values are copied from this fragment's own arguments;
     * otherwise they come from the parsed compInfo. Both sets carry the serialized bd_detailshow,
     * the paid status and magic_name "bdratecard". Any exception, such as missing arguments, stops
     * the navigation silently.
     */
    fun openBestDealFragment(rateCardData: RateCardData) {
        try {
            var bdDetailShowText = ""
            var bdDetailShowJson = ""
            // bdDetailShowText gets the non-empty bd_heading, and the whole bd_detailshow object
            // is serialized with VectorApp's formParams. A null bd_detailshow leaves both as empty
            // strings.
            val bdDetailShow = rateCardData.compInfo.results.bd_detailshow
            if (bdDetailShow != null) {
                if (rateCardData.compInfo.results.bd_detailshow.bd_heading != null && rateCardData.compInfo.results.bd_detailshow.bd_heading.length > 0) {
                    bdDetailShowText = rateCardData.compInfo.results.bd_detailshow.bd_heading
                }
                bdDetailShowJson = (VectorApp.getInstance().formParams).toJson(rateCardData.compInfo.results.bd_detailshow)
                val sb = StringBuilder()
                sb.append(" bd_detailshow===")
                sb.append(bdDetailShowText)

            }
            val bestDealFragment = BestDealFragment()
            val argument = Bundle()
            // getBoolean returns false for a missing key, so this fragment's arguments must
            // include the flag for the copy-through branch to run.
            if (arguments!!.getBoolean("IS_FROM_RESULT_PAGE_ROW")) {
                argument.putString("DOCID", arguments!!.getString("DOCID"))
                argument.putString("name", arguments!!.getString("name"))
                argument.putString("area", arguments!!.getString("area"))
                argument.putString("docid", arguments!!.getString("DOCID"))
                // The safe calls and getOrNull(0) give null instead of throwing when the footer or
                // its btnval list is missing or empty.
                argument.putString("paidstatus", rateCardData.footerInfo?.results?.callInfo?.btnval?.getOrNull(0)?.paid)
                argument.putString("category_name", arguments!!.getString("category_name"))
                argument.putString("comp_name", arguments!!.getString("comp_name"))
                argument.putString("comp_address", arguments!!.getString("comp_address"))
                argument.putString("nationalCatId", arguments!!.getString("nationalCatId"))
                argument.putString("BD_DETAIL_CITY", arguments!!.getString("BD_DETAIL_CITY"))
                argument.putString("bd_text", arguments!!.getString("bd_text"))
                argument.putString("bd_text_ln", arguments!!.getString("bd_text_ln"))
                argument.putString("data_city", arguments!!.getString("data_city"))
                argument.putString("data_area", arguments!!.getString("data_area"))
                argument.putString("bdtextdata", arguments!!.getString("bdtextdata"))
                argument.putString("bestDeal", arguments!!.getString("bestDeal"))
                argument.putString("sub_header_text", arguments!!.getString("sub_header_text"))
                argument.putString("bd_detail_show", bdDetailShowJson)
                argument.putBoolean("IS_FROM_RESULT_PAGE_ROW", true)
            } else {
                argument.putString("bd_text", bdDetailShowText)
                argument.putString("bdtextdata", bdDetailShowText)
                argument.putString("bd_detail_show", bdDetailShowJson)
                argument.putString("docid", docId)
                argument.putString("paidstatus", rateCardData.footerInfo?.results?.callInfo?.btnval?.getOrNull(0)?.paid)
                argument.putString("comp_name", rateCardData.compInfo.results.compname)
                argument.putString("comp_address", rateCardData.compInfo.results.area)
                argument.putString("nationalCatId", rateCardData.compInfo.results.ncatid)
                argument.putString("BD_DETAIL_CITY", rateCardData.compInfo.results.city)
                argument.putString("sub_header_text", rateCardData.compInfo.results.bd_detailshow?.bd_formtext)
                argument.putBoolean("IS_FROM_DETAIL_PAGE", true)
                argument.putBoolean("IS_FROM_DETAIL_PAGE_DIRECT_COMPANY_SEARCH", arguments!!.getBoolean("IS_FROM_DETAIL_PAGE_DIRECT_COMPANY_SEARCH"))
                argument.putString("data_city", rateCardData.compInfo.results.city)
            }
            argument.putString("magic_name", "bdratecard")
            try {
                // bd_api_object is passed on as given, or as null when the key is absent.
                argument.putString("bd_api_object", arguments!!.getString("bd_api_object"))
            } catch (ex33: Exception) {
            }

            VectorApp.getInstance().openFragmentActivity(activity, bestDealFragment, argument, "bestdealfragment", JSONObject())
        } catch (e: Exception) {
        }

    }

    /**
     * Hides the keyboard with a delay and re-posts the visible flag, because returning from
     * another screen does not run onCreateView's post again.
     */
    override fun onResume() {
        super.onResume()
        try {
            try {
                HomepageUtils.hideKeyboardDelayed(activity)
            } catch (e: Exception) {
            }

            if (activity != null && !activity!!.isFinishing && activity is HomeActivity) {
                EventBus.getDefault().post(SelectedFlag(true))
            } else if (activity != null && !activity!!.isFinishing && activity is DefaultSearchTabActivity) {
                EventBus.getDefault().post(ExpandedFlag(true))
            }
        } catch (e2: Exception) {
        }

    }

    /**
     * Posts false to the same host type that received true, unless the activity is finishing, in
     * which case no event is sent.
     */
    override fun onStop() {
        super.onStop()
        try {
            if (activity != null && !activity!!.isFinishing && activity is HomeActivity) {
                EventBus.getDefault().post(SelectedFlag(false))
            } else if (activity != null && !activity!!.isFinishing && activity is DefaultSearchTabActivity) {
                EventBus.getDefault().post(ExpandedFlag(false))
            }
        } catch (e2: Exception) {
        }

    }

    /**
     * Requests the rate card for one docid. The reply comes back to onResponseSuccess or
     * onResponseFailure tagged with rateCardTag, with -1 as the id.
     */
    fun fetchRateCard(docid: String) {
        val paramsMap = LinkedHashMap<String, String>()
        paramsMap.put("docid", docid)
        ResultPageApi.getInstance().requestRateCard(HomepageHelper.createDefaultDealsApi(), paramsMap, this, rateCardTag, -1)
    }

    /**
     * A null response is ignored and leaves the progress bar visible. A non-null one hides the bar
     * before either reply is handled.
     */
    override fun onResponseSuccess(response: JSONObject?, requestType: String?, id: Int) {
        if (response != null) {
            progressBar.visibility = View.GONE
            // The share reply is checked first. A null requestType does not equal SHARE_TAG, so it
            // is parsed as rate card data.
            if (requestType.equals(ResultPageFragment.SHARE_TAG, ignoreCase = true)) {
                handleShareResponse(response)
            } else {
                try {
                    // If parsing throws, the outer catch skips everything below, including the
                    // adapter. If only a field read in the inner block fails, the rest of that
                    // block is skipped but the pager is still built from whatever rateImages
                    // already holds.
                    val rateCardData = VectorApp.getInstance().formParams.fromJson(response.toString(), RateCardData::class.java)
                    try {


                        compName = rateCardData.compInfo.results.compname
                        area = rateCardData.compInfo.results.area
                        nameView.text = (compName)
                        areaView.text = (area)
                        bindFooter(rateCardData.footerInfo, rateCardData.compInfo, rateCardData)

                        rateCardButton.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(view: View) {
                                submitRateCardRequest(rateCardData)
                            }
                        })
                        if (rateCardData.rate_imgs != null && rateCardData.rate_imgs.size > 0) {
                            // Replaces the list only when rate_imgs is non-empty, so an empty or
                            // missing list keeps the previous images.
                            rateImages = rateCardData.rate_imgs as ArrayList<String>
                        }
                    } catch (e2: Exception) {
                    }

                    // Each response builds a fresh adapter on childFragmentManager, so the image
                    // pages belong to this fragment and are restored with it.
                    pagerAdapter = RateCardPagerAdapter(childFragmentManager)
                    viewPager.setAdapter(pagerAdapter)
                    viewPager.setCurrentItem(initialPage)
                    rateCardButton.setVisibility(View.VISIBLE)
                } catch (e: Exception) {
                }

            }
        }
    }

    /**
     * Failures are not handled here, so the progress bar stays visible and the pager stays empty.
     */
    override fun onResponseFailure(error: String?) {

    }

    /**
     * Inner class, so it reads the enclosing fragment's current rateImages on every call. The page
     * count follows that list, and fm!! throws if no manager is passed. Each page is a
     * FullScreenImageFragment that gets its image string as "imagedata" and its index as
     * "position".
     */
    inner class RateCardPagerAdapter(fm: FragmentManager?) : FragmentStatePagerAdapter(fm!!) {
        override fun getCount(): Int {
            return rateImages.size
        }

        override fun getItem(position: Int): Fragment {
            val fragment = FullScreenImageFragment()
            val bundle = Bundle()
            bundle.putString("imagedata", rateImages.get(position))
            bundle.putInt("position", position)
            fragment.setArguments(bundle)
            return fragment
        }
    }
}
