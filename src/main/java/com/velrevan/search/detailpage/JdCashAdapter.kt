/*
 * Shows one promotional card on the details page from a single DetailsPageJdCash and turns a tap
 * on it into either the bill-pay screen or a login prompt. getItemCount always returns 1, so
 * onCreateViewHolder inflates jd_cash_layout once and onBindViewHolder hands the adapter's data,
 * activity and NewDetailsPojo to the holder's bindData. bindData copies each non-null text into
 * its view, loads the background with Glide and attaches the click listener that calls
 * openBillPay. The login state is read at tap time, so the same card leads to BillPayActivity once
 * the user has logged in.
 */
package com.velrevan.search.detailpage

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.DrawableRequestBuilder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.activity.LoginActivity
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.detailpage.detailsbean.DetailsPageJdCash
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdpayupi.BillPayActivity
import com.velrevan.search.resultpage.RoundedCornersTransform
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds one data object rather than a list, and every bind uses the same DetailsPageJdCash and
 * NewDetailsPojo given at construction.
 */
class JdCashAdapter(private val data: DetailsPageJdCash, private val activity: Activity, private val mNewDetailsPojo: NewDetailsPojo) :
    RecyclerView.Adapter<JdCashAdapter.JdCashViewHolder>() {
    inner class JdCashViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up once when the holder is built, so bindData only sets content; a
         * missing ID in jd_cash_layout makes construction throw, because the non-null properties
         * reject a null lookup.
         */
        private val heading: TextView = itemView!!.findViewById(R.id.tvheading)
        private val desc: TextView = itemView.findViewById(R.id.tvdesc)
        private val bgImage: ImageView = itemView.findViewById(R.id.bgimage)
        private val tickIcon: ImageView = itemView.findViewById(R.id.ivJdCash)
        private val jdCashLayout: ConstraintLayout = itemView.findViewById(R.id.jdcashlay)
        private val amount: TextView = itemView.findViewById(R.id.tvAmount)
        private val payNow: TextView = itemView.findViewById(R.id.tvPayNow)
        private val offer1: TextView = itemView.findViewById(R.id.tvOffer1)
        private val offer2: TextView = itemView.findViewById(R.id.tvOffer2)
        /**
         * When logged in, launches BillPayActivity with the business name, address, area, city, a
         * fixed qrorder of "0", the document id and, if available, an image. When logged out,
         * starts LoginActivity for a result and passes a JSON VERIFICATIONOBJ naming this card as
         * the caller. The outer catch swallows every failure, so a tap that throws does nothing.
         */
        fun openBillPay(mActivity: Activity, mNewDetailsPojo: NewDetailsPojo) {
            try {
                val isUserLogin: Boolean = HomepageUtils.isLoggedIn()
                if (isUserLogin) {
                    val intent = Intent(mActivity, BillPayActivity::class.java)
                    intent.putExtra("compname", mNewDetailsPojo.results.name)
                    intent.putExtra(
                        "compaddress",
                        mNewDetailsPojo.results.address
                    )
                    intent.putExtra("comparea", mNewDetailsPojo.results.area)
                    intent.putExtra("compcity", mNewDetailsPojo.results.city)
                    intent.putExtra(
                        "qrorder",
                        "0"
                    )
                    // Use the first catalogue image as the company image when one is available
                    try {
                        // compimage is added only when catalogueData is non-null and
                        // results.catalogue has non-empty dn and res lists; it is dn[0] joined to
                        // res[0].it, so a dn of "a/" with an it of "b.jpg" gives "a/b.jpg". A
                        // failure here is swallowed and the launch goes on without the extra.
                        mNewDetailsPojo.catalogueData?.let {
                            mNewDetailsPojo.results.catalogue?.let { catalogue ->
                                catalogue.dn?.let { dn ->
                                    catalogue.res?.let { res ->
                                        if (dn.size > 0 && res.size > 0)
                                            intent.putExtra(
                                                "compimage", dn[0]
                                                        + res[0].it
                                            )
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                    }
                    intent.putExtra("DOCID", mNewDetailsPojo.docId)
                    mActivity.startActivity(intent)
                    mActivity.overridePendingTransition(
                        R.anim.right_in,
                        R.anim.left_out
                    )
                    HomepageUtils.toggleKeyboard(mActivity)
                } else {

                    var loginIntent = Intent(mActivity, LoginActivity::class.java)
                    var verification = JSONObject()
                    try {
                        // If put throws, verification keeps only the keys added before the failure, and the
                        // login screen is still started.
                        verification.put("calledFrom", "fromjdcash")
                        verification.put("pagefrom", AnalyticsEvents.bzdetPage)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    loginIntent.putExtra("VERIFICATIONOBJ", verification.toString())
                    // Started for a result, so the hosting activity's onActivityResult receives
                    // request code 994 after login.
                    mActivity.startActivityForResult(loginIntent, 994)
                }
            } catch (e: Exception) {
            }
        }

        /**
         * Each text is set only when its field is non-null, so a null field leaves the view with
         * its layout default. The holder is passed both as receiver and as jdCashViewHolder, so
         * all writes land on the same views.
         */
        fun bindData(
            jdCashViewHolder: JdCashViewHolder,
            data: DetailsPageJdCash,
            mActivity: Activity,
            mNewDetailsPojo: NewDetailsPojo
        ) {

            if (data.heading != null) {
                jdCashViewHolder.heading.text = data.heading.toString()
            }
            if (data.button != null) {
                jdCashViewHolder.payNow.text  = data.button.toString()
            }
            if (data.b_txt != null) {
                jdCashViewHolder.offer1.text = data.b_txt
            }
            if (data.offer_desc != null) {
                jdCashViewHolder.offer2.text = data.offer_desc
            }
            if (data.desc != null) {
                jdCashViewHolder.desc.text = data.desc
            }
            try {
                if (data.bgimg != null) {
                    // Blank or whitespace-only URLs skip the load and leave bgImage as the layout
                    // set it; load errors are printed and the listener below is still attached.
                    if (data.bgimg.trim().isNotEmpty()) {
                        var requestBuilder: DrawableRequestBuilder<String> =
                            Glide.with(VectorApp.getInstance()).load((data.bgimg))
                        requestBuilder.dontAnimate()
                        requestBuilder.fitCenter()
                        requestBuilder.transform(RoundedCornersTransform(VectorApp.getInstance(), 5, 0))
                        requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL)
                        requestBuilder.into(jdCashViewHolder.bgImage!!)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Each bind replaces the previous listener, which captures the activity and pojo
            // passed to this call.
            jdCashViewHolder.jdCashLayout.setOnClickListener {
                try {
                    openBillPay(mActivity, mNewDetailsPojo)
                } catch (e: Exception) {
                }
            }
        }


    }

    override fun onBindViewHolder(holder: JdCashViewHolder, position: Int) {
        var holder: JdCashViewHolder = holder
        holder.bindData(holder, this.data, activity, mNewDetailsPojo)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JdCashViewHolder {
        var holder: JdCashViewHolder
        // Inflating with the application instead of parent.context styles the view with the
        // application theme; attachToRoot is false because RecyclerView attaches the row itself.
        val inflater = LayoutInflater.from(VectorApp.getInstance())
        val view = inflater.inflate(com.velrevan.search.R.layout.jd_cash_layout, parent, false)
        holder = JdCashViewHolder(view)
        return holder
    }

    override fun getItemCount(): Int {
        // Fixed at 1, so the card appears once whatever the data holds.
        return 1
    }
}
