/*
 * Fills a business's JD-cash row in a recycler list from a details model and sends taps on that
 * row either to a bill-pay screen or to login. bind writes the texts, starts the background image
 * load, wires the click and may schedule a nudge. A tap goes through handleClick to openJdCash,
 * which picks the target screen by login state and then reports the jdcash event data through
 * trackJdCashEvent. The details model, activity and fragment are fixed at construction and shared
 * by every method.
 */
package com.velrevan.search.detailpage.holders

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.DrawableRequestBuilder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.activity.LoginActivity
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo
import com.velrevan.search.detailpage.detailsbean.ResultsBean
import com.velrevan.search.detailpage.detailsbean.Sectiontab
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdpayupi.BillPayActivity
import com.velrevan.search.resultpage.RoundedCornersTransform
import com.velrevan.search.tracking.LeadsTracker
import org.json.JSONException
import org.json.JSONObject

/**
 * Views are looked up once in init. bind writes into the views of the holder it is given, but the
 * content always comes from this holder's detailsPojo.
 */
class JdCashViewHolder(
    itemView: View,
    sectionTab: Sectiontab,
    mNewDetailsPojo: NewDetailsPojo,
    mActivity: Activity,
    mFragment: Fragment
) : RecyclerView.ViewHolder(itemView) {

    private var heading: TextView
    private var desc: TextView
    private var bgimg: ImageView
    private var jdcashlay: ConstraintLayout
    private var tvPayNow: TextView
    private var tvOffer1: TextView
    private var tvOffer2: TextView

    /**
     * These copies of the constructor arguments let click, tracking and tooltip code reach the
     * model and screen after construction.
     */
    private val detailsPojo: NewDetailsPojo = mNewDetailsPojo
    private val activity: Activity = mActivity
    private val frag: Fragment = mFragment

    init {
        heading = itemView.findViewById(R.id.tvheading)
        desc = itemView.findViewById(R.id.tvdesc)
        bgimg = itemView.findViewById(R.id.bgimage)
        val ivJdCash = itemView.findViewById<ImageView>(R.id.ivJdCash)
        jdcashlay = itemView.findViewById(R.id.jdcashlay)
        val tvAmount = itemView.findViewById<TextView>(R.id.tvAmount)
        tvPayNow = itemView.findViewById(R.id.tvPayNow)
        tvOffer1 = itemView.findViewById(R.id.tvOffer1)
        tvOffer2 = itemView.findViewById(R.id.tvOffer2)
    }

    /**
     * The clicked view is not used; every tap on the row takes the same path through openJdCash.
     */
    private fun handleClick(view: View) {
        try {
            openJdCash()
        } catch (e: Exception) {
        }
    }

    private fun showTooltip(holders: JdCashViewHolder) {
        // This check matters because showTooltip can run up to 3 seconds after bind. By then the
        // fragment may be paused, and no nudge is anchored then.
        if (!frag.isResumed()) {
            return
        }

        val location = IntArray(2)
        // getLocationOnScreen fills the array as [x, y]. Only the y value is used.
        holders.jdcashlay.getLocationOnScreen(location)
        val yPosition = location[1]
        var yOffset = 48f
        yOffset = HomepageUtils.dpToPx(yOffset, activity)
        // With the row at y=500 and dpToPx returning 96 for 48 dp, the nudge gets (500 -
        // 96f).toInt() = 404.
        val adjustedYPosition = (yPosition - yOffset).toInt()

        // The layout, anchor row, nudge text, "JdCash" key and adjusted y are passed on. The
        // remaining literals go to HomepageUtils unchanged.
        HomepageUtils.showNudgeOncePerDay(
            activity,
            R.layout.layout_nudge_bill_pay,
            holders.jdcashlay,
            activity.getString(R.string.str_bill_pay_nudge_text),
            "JdCash",
            0,
            adjustedYPosition,
            true,
            26,
            false
        )
    }

    fun openJdCash() {
        try {

            // A logged-in user goes to bill pay with the business details. Anyone else goes to
            // login first.
            var iscomplete = HomepageUtils.isLoggedIn()
            if (iscomplete) {
                try {
                    var intent: Intent = Intent(activity, BillPayActivity::class.java)
                    intent.putExtra("compname", detailsPojo.results.name)
                    intent.putExtra("compaddress", detailsPojo.results.address)
                    intent.putExtra("comparea", detailsPojo.results.area)
                    intent.putExtra("compcity", detailsPojo.results.city)
                    intent.putExtra("qrorder", "0")
                    try {
                        // Each link in the chain is checked so that index 0 of both dn and res
                        // exists. The image extra is dn[0] followed by res[0].it, so "a/" and
                        // "b.jpg" give "a/b.jpg". If a cast fails, the inner catch drops only this
                        // extra and the screen still opens.
                        if(detailsPojo.catalogueData!=null&&detailsPojo.results.catalogue!=null && detailsPojo.results.catalogue.dn != null && detailsPojo.results.catalogue.dn.isNotEmpty() && detailsPojo.results.catalogue.res != null && detailsPojo.results.catalogue.res.isNotEmpty() ) {
                            intent.putExtra("compimage", (detailsPojo.results.catalogue.dn[0] as String) + (detailsPojo.results.catalogue.res[0] as ResultsBean.CatalogueBean.ResBean).it)
                        }
                    } catch (e: Exception) {
                    }
                    intent.putExtra("DOCID", detailsPojo.docId)
                    activity.startActivity(intent)
                    // The slide transition is set right after startActivity so it applies to that
                    // launch.
                    activity.overridePendingTransition(
                        R.anim.slide_in_left_activity,
                        R.anim.slide_out_left_activity
                    )
                    HomepageUtils.onActivityLaunched(activity)
                } catch (e: Exception) {
                }

            } else {
                /**
                 * navigate to login screen if user is not logged in
                 */
                var intent = Intent(activity, LoginActivity::class.java)
                // The JSON records where login was opened from. It travels as a string in the
                // VERIFICATIONOBJ extra.
                val verificationObj = JSONObject()
                try {
                    verificationObj.put("calledFrom", "fromjdcash")
                    verificationObj.put("pagefrom",AnalyticsEvents.bzdetPage)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                intent.putExtra("VERIFICATIONOBJ", verificationObj.toString())
                // Any result comes back to the hosting activity's onActivityResult under request
                // code 994.
                activity.startActivityForResult(intent, 994)

            }

            // Tracking runs in both branches, after navigation. If jdcash is null, the outer catch
            // ends the method and nothing is sent.
            val eventData = detailsPojo.results.jdcash.eventData
            trackJdCashEvent(eventData)
        } catch (e: Exception) {
        }
    }

    fun trackJdCashEvent(eventdata: String) {
        try {
            val tracker: LeadsTracker = LeadsTracker.getInstance()
            // The pincode is set on the shared tracker before the impression is sent.
            tracker.setPincode(detailsPojo.results.spincode)
            tracker.sendLeadImpressionFromJson(
                detailsPojo.results.city,
                detailsPojo.results.area,
                eventdata,
                detailsPojo.search_id,
                detailsPojo.searchreferal
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun bind(jdCashViewHolder: JdCashViewHolder) {
        // When jdcash is null, bind sets no text, no image and no click listener, and schedules no
        // nudge.
        if (detailsPojo.results.jdcash != null) {

            // A null field leaves the view's current text as it is.
            if (detailsPojo.results.jdcash.heading != null)
                jdCashViewHolder.heading.text = detailsPojo.results.jdcash.heading

            if (detailsPojo.results.jdcash.button != null)
                jdCashViewHolder.tvPayNow.text = detailsPojo.results.jdcash.button

            if (detailsPojo.results.jdcash.b_txt != null)
                jdCashViewHolder.tvOffer1.text = detailsPojo.results.jdcash.b_txt

            if (detailsPojo.results.jdcash.offer_desc != null)
                jdCashViewHolder.tvOffer2.text = detailsPojo.results.jdcash.offer_desc

            if (detailsPojo.results.jdcash.desc != null)
                jdCashViewHolder.desc.text = detailsPojo.results.jdcash.desc

            try {
                if (detailsPojo.results.jdcash.bgimg != null) {
                    var url = detailsPojo.results.jdcash.bgimg
                    // A blank or whitespace-only URL skips the load. The background keeps whatever
                    // it already shows.
                    if (url!!.trim().isNotEmpty()) {
                        // Glide is started with the application instance, so the request is tied
                        // to the app's lifecycle, not the activity's.
                        val glide: DrawableRequestBuilder<String> =
                            Glide.with(VectorApp.getInstance())
                                .load(detailsPojo.results.jdcash.bgimg)
                        glide.dontAnimate()
                        glide.fitCenter()
                        glide.transform(
                            RoundedCornersTransform(
                                VectorApp.getInstance(),
                                5,
                                0
                            )
                        )
                        // DiskCacheStrategy.ALL keeps both the source image and the transformed
                        // result on disk.
                        glide.diskCacheStrategy(DiskCacheStrategy.ALL)
                        glide.into(jdCashViewHolder.bgimg)

                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The listener is set again on every bind. Each tap goes to this holder's handleClick.
            jdCashViewHolder.jdcashlay.setOnClickListener(View.OnClickListener { view: View -> this.handleClick(view) })

            var delayTime = 0L
            try {
                // Hotel listings, marked by isHotel "1", wait 3000 ms. Other listings post with 0
                // ms, which still runs only after the current message finishes.
                if (detailsPojo.results.isHotel != null && detailsPojo.results.isHotel.equals("1")) {
                    delayTime = 3000L
                }
                // The nudge is scheduled only when no voucher is available. The fragment state is
                // checked again when it runs.
                if (!detailsPojo.results.voucherAvailable) {
                    jdCashViewHolder.jdcashlay.postDelayed({
                        showTooltip(jdCashViewHolder)
                    }, delayTime)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
