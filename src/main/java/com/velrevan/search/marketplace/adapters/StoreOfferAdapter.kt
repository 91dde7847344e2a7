/*
 * Shows a list of offers. Each row has an image, a title, and a description that can end in a
 * clickable terms link; store offers also show a coupon code. setEnabled(false) makes the adapter
 * report zero items, and nothing here notifies RecyclerView, so callers must do that for the
 * change to appear. Every position has its own view type. A new holder is an OfferViewHolder, or a
 * BlankViewHolder if inflation throws. bind reads each DatumMP's text template and builds the
 * description spans, and the terms span opens the terms URL with header and footer hidden.
 */
package com.velrevan.search.marketplace.adapters

import android.app.Activity
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.R
import com.velrevan.search.homepage.BlankViewHolder
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.marketplace.model.DatumMP
import com.velrevan.search.resultpage.ImageLoader
import org.json.JSONObject

class StoreOfferAdapter(
    private val activity: Activity,
    private val dataList: ArrayList<DatumMP>,
    mCity: String?,
    mArea: String?,
    mPincode: String?,
    private val isStoreOffer: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * When false, the adapter behaves as empty without clearing dataList.
     */
    private var enabled = true

    fun getEnabled(): Boolean {
        return enabled
    }

    fun getStoreOffer(): Boolean {
        return isStoreOffer
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun getItemCount(): Int {
        // Returns zero while the adapter is disabled, whatever dataList holds.
        return if (enabled) dataList.size else 0
    }

    override fun onBindViewHolder(recyclerView: RecyclerView.ViewHolder, i: Int) {
        try {
            // Blank rows are left unbound. Exceptions from bind are printed and never reach
            // RecyclerView.
            if (recyclerView is OfferViewHolder) {
                recyclerView.bind(dataList, i, activity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getItemViewType(i: Int): Int {
        // The position itself is the view type, so a recycled holder is only handed back for the
        // same position.
        return i
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return try {
            // Inflates the offer row from a raw layout id; if that fails, a blank row from a
            // second id is used so the list can still lay out.
            OfferViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.layout_mp_detail_offer_data_item, viewGroup, false))
        } catch (e: Exception) {
            BlankViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.dummy_view, viewGroup, false))
        }
    }

    /**
     * This is an inner class so bind can read the adapter's getStoreOffer flag.
     */
    inner class OfferViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val titleView: TextView = view.findViewById(R.id.header_text_view)
        private val codeView: TextView = view.findViewById(R.id.offer_coupon_codemp)
        private val imageView: ImageView = view.findViewById(R.id.image_view)
        private val descView: TextView = view.findViewById(R.id.desc_text_view)
        private val layoutContainer: RelativeLayout = view.findViewById(R.id.super_lay)
        private val offerPriceLayout: RelativeLayout = view.findViewById(R.id.offerpricelay)

        /**
         * Each view's visibility is set explicitly on every branch, so a recycled row never keeps
         * a stale title, description or code. Any exception leaves the row as it was.
         */
        fun bind(dataList: ArrayList<DatumMP>, position: Int, activity: Activity) {
            try {
                if (dataList[position] != null) {
                    if (dataList[position].getTextTemplate() != null) {
                        if (HomepageUtils.isNonEmpty(dataList[position].getTextTemplate().getTitle())) {
                            titleView.visibility = View.VISIBLE
                            titleView.text = dataList[position].getTextTemplate().getTitle()
                        } else {
                            titleView.visibility = View.GONE
                        }
                        if (HomepageUtils.isNonEmpty(dataList[position].getTextTemplate().getDesc())) {
                            descView.visibility = View.VISIBLE
                            descView.text = dataList[position].getTextTemplate().getDesc()
                            val spannableStringBuilder = SpannableStringBuilder()
                            // The description is parsed as HTML and followed by a space, which
                            // separates it from the terms label appended after it.
                            val spannableStringA = SpannableString(Html.fromHtml(dataList[position].getTextTemplate().getDesc() + " "))
                            spannableStringA.setSpan(ForegroundColorSpan(ContextCompat.getColor(activity, R.color.dark_black)), 0, spannableStringA.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            spannableStringBuilder.append(spannableStringA as Spannable)
                            if (HomepageUtils.isNonEmpty(dataList[position].getTncUrl())) {
                                // The terms label is the item's tnc text when present, otherwise
                                // "T&C". It is added only when a terms URL exists.
                                val spannableStringB = SpannableString(if (HomepageUtils.isNonEmpty(dataList[position].getTnc())) dataList[position].getTnc() else "T&C")
                                spannableStringB.setSpan(ForegroundColorSpan(ContextCompat.getColor(activity, R.color.blue)), 0, spannableStringB.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                // The colour span and the click span cover the same range.
                                // LinkMovementMethod, set below, is what delivers taps to the
                                // ClickableSpan.
                                spannableStringB.setSpan(TncClickSpan(dataList, position, activity), 0, spannableStringB.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                spannableStringBuilder.append(spannableStringB as Spannable)
                            }
                            descView.movementMethod = LinkMovementMethod.getInstance()
                            // Replaces the plain text set a few lines earlier with the styled
                            // version.
                            descView.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE)
                        } else {
                            descView.visibility = View.GONE
                        }
                        // The coupon block appears only for store offers that have a non-empty
                        // code.
                        if (getStoreOffer()) {
                            if (HomepageUtils.isNonEmpty(dataList[position].getTextTemplate().getCodeD())) {
                                offerPriceLayout.visibility = View.VISIBLE
                                codeView.text = dataList[position].getTextTemplate().getCodeD()
                            } else {
                                offerPriceLayout.visibility = View.GONE
                            }
                        } else {
                            offerPriceLayout.visibility = View.GONE
                        }
                    } else {
                        // With no text template, all text parts are hidden, but the image is still
                        // handled below.
                        titleView.visibility = View.GONE
                        descView.visibility = View.GONE
                        offerPriceLayout.visibility = View.GONE
                    }
                }
                // The image depends only on img and is shown or hidden independently of the
                // template.
                if (HomepageUtils.isNonEmpty(dataList[position].getImg())) {
                    imageView.visibility = View.VISIBLE
                    ImageLoader.getInstance().loadImageWithDefaultListener(imageView, dataList[position].getImg(), 0, 0, ImageLoader.SCALE_CENTER_CROP, R.drawable.default_mp_offer_item, Priority.NORMAL)
                } else {
                    imageView.visibility = View.GONE
                }
            } catch (e: Exception) {
            }
        }

        /**
         * Opens an item's terms page when the terms label in its description is tapped.
         */
        internal inner class TncClickSpan(private val dataList: ArrayList<DatumMP>, private val position: Int, private val activity: Activity) : ClickableSpan() {
            override fun onClick(view: View) {
                try {
                    if (HomepageUtils.isNonEmpty(dataList[position].getTncUrl())) {
                        // Appends hide_header=1 to the URL and passes hidefooter=true in the props
                        // to HomepageUtils.openUrl.
                        val tncUrl = dataList[position].getTncUrl()
                        val finalUrl = tncUrl + (if (tncUrl.contains("?")) "&" else "?") + "hide_header=1"
                        val props = JSONObject()
                        try {
                            props.put("hidefooter", true)
                        } catch (e: Exception) {
                        }
                        HomepageUtils.openUrl(activity, finalUrl, null, props)
                    }
                } catch (e: Exception) {
                }
            }

            /**
             * Keeps the link blue and drops the underline that ClickableSpan draws by default.
             */
            override fun updateDrawState(textPaint: TextPaint) {
                textPaint.color = ContextCompat.getColor(activity, R.color.blue)
                textPaint.isUnderlineText = false
            }
        }
    }
}
