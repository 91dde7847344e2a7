/*
 * Fills parts of a search result row from a ResultPageModel. bindResultText builds one styled
 * string from the model's node1, node2 and linefive values, picks one of four layouts by which
 * values are non-blank, and puts the result in the node1 text view. bindQuickInfoTags rebuilds the
 * quickinfotags container with one inflated row per tag. Both write into views found under
 * itemView, so each bind replaces what an earlier item left there when the holder is recycled. The
 * activity field must be assigned before bindQuickInfoTags runs, because it inflates rows with it;
 * bindResultText takes its Activity as a parameter instead.
 */
package com.velrevan.search.resultpage

import android.app.Activity
import android.graphics.Color
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.FontIndexSpan
import com.velrevan.search.R
import com.velrevan.search.adapter.OnPositionSelectedListener
import com.velrevan.search.util.AppLogger2

/**
 * RecyclerView binds each instance many times as rows are reused, which is why both bind methods
 * set visibility in every branch rather than relying on the inflated default.
 */
class ResultPageViewHolder2(itemView: View, private val calledFrom: String) : RecyclerView.ViewHolder(itemView) {


    /**
     * Has no default value, so whoever creates the holder must assign it before it is read, or
     * Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var onPositionSelectedListener: OnPositionSelectedListener
    /**
     * bindResultText shadows this field with its own parameter, so assigning the field does not
     * change which Activity resolves colours there.
     */
    private lateinit var activity: Activity
    private var helper: SwipeLayoutManager? = null
    private var selected = false
    private var fromPage = ""

    // Joins node1, node2 and linefive (whichever are non-blank) into the node1 text view.
    private fun bindResultText(position: Int, activity: Activity, v: ResultPageModel, bestDealOriginText: String, bestDealText: String, bestdeal: String, bdMsg: String, bdCaption: String) {
        // Starts empty. Each branch below appends segments in display order, and nothing is shown
        // unless a branch appends something.
        val spannableStringBuilder = SpannableStringBuilder()
        // Branch order decides the layout: a present node1 wins, then node2 alone, then linefive
        // alone, and otherwise the view is hidden. A value counts as present only if it is
        // non-null and still non-empty after trimming, and trim drops leading and trailing
        // characters up to and including the space, so "   " is treated as absent.
        if (v.attrData.node1 != null && v.attrData.node1!!.trim { it <= ' ' }.length > 0) {

            AppLogger2.logMessage("alex here data " + v.revId + " " + v.attrData)
            // The trailing space keeps node1 apart from any bullet segment appended after it.
            // Html.fromHtml turns markup in node1 into styled text before colouring.
            val s3: Spannable = SpannableString(Html.fromHtml(v.attrData.node1 + " "))

            // A custom colour is used only when customNodeDetails and its nodeColor are both
            // present and non-blank; otherwise the fallback resource colour applies.
            if (v.attrData.customNodeDetails != null && v.attrData.customNodeDetails!!.nodeColor != null && v.attrData.customNodeDetails!!.nodeColor!!.trim { it <= ' ' }.length > 0) {
                // Color.parseColor throws IllegalArgumentException for a string it cannot read,
                // such as "xyz", so the catch falls back to the same resource colour as the else
                // branch. A value of "#FF0000" would parse and colour the whole segment red.
                try {
                    s3.setSpan(ForegroundColorSpan(Color.parseColor(v.attrData.customNodeDetails!!.nodeColor)), 0, s3.length, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
                } catch (e: Exception) {
                    val color = ContextCompat.getColor(activity, 2131099777)
                    s3.setSpan(ForegroundColorSpan(color), 0, s3.length, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            } else {
                val color = ContextCompat.getColor(activity, 2131099777)
                s3.setSpan(ForegroundColorSpan(color), 0, s3.length, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // Every span covers the whole segment, from 0 to its length. All spans are set before
            // the segment is appended, so they carry over into the builder with it.
            s3.setSpan(FontIndexSpan(13), 0, s3.length, 0)
            val n = AttrColorSpan(v)
            s3.setSpan(n, 0, s3.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableStringBuilder.append(s3)

            // Here node2 is only added as a bullet-prefixed extra after node1, and it always uses
            // a fixed resource colour with no per-item override.
            if (v.attrData.node2 != null && v.attrData.node2!!.trim { it <= ' ' }.isNotEmpty()) {
                val s4: Spannable = SpannableString(Html.fromHtml("  • " + v.attrData.node2))
                val color = ContextCompat.getColor(activity, 2131099799)
                s4.setSpan(ForegroundColorSpan(color), 0, s4.length, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
                val n2 = PlainClickableSpan()
                s4.setSpan(FontIndexSpan(14), 0, s4.length, 0)
                s4.setSpan(n2, 0, s4.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableStringBuilder.append(s4)

                AppLogger2.logMessage("alex here data 1" + v.revId + " " + v.attrData)
            }

            // Follows the same colour rule as node1 but reads linefivecolor: both a parse failure
            // and a blank value fall back to the resource colour.
            if (v.linefive != null && v.linefive!!.trim { it <= ' ' }.length > 0) {
                AppLogger2.logMessage("alex here data 2" + v.revId + " " + v.attrData)
                val cutomText: Spannable = SpannableString(Html.fromHtml("  • " + v.linefive))
                try {
                    if (v.linefivecolor != null && v.linefivecolor!!.trim { it <= ' ' }.length > 0) {
                        cutomText.setSpan(ForegroundColorSpan(Color.parseColor(v.linefivecolor)), 0, cutomText.length, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
                    } else {
                        val color = ContextCompat.getColor(activity, 2131099777)
                        cutomText.setSpan(ForegroundColorSpan(color), 0, cutomText.length, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }

                } catch (e: Exception) {

                    val color = ContextCompat.getColor(activity, 2131099777)
                    cutomText.setSpan(ForegroundColorSpan(color), 0, cutomText.length, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

                val k1: LineFiveColorSpan = LineFiveColorSpan(v)
                cutomText.setSpan(FontIndexSpan(14), 0, cutomText.length, 0)
                cutomText.setSpan(k1, 0, cutomText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableStringBuilder.append(cutomText)


            }
            // LinkMovementMethod routes taps on the text to any ClickableSpan it contains; without
            // it, such spans would not respond.
            itemView.findViewById<TextView>(R.id.node1).setMovementMethod(LinkMovementMethod.getInstance())
            (itemView.findViewById<TextView>(R.id.node1)).setText(spannableStringBuilder, TextView.BufferType.SPANNABLE)
            AppLogger2.logMessage("alex here data 2- " + v.revId + " " + v.attrData)
            (itemView.findViewById<TextView>(R.id.node1)).visibility = View.VISIBLE
        } else if (v.attrData.node2 != null && v.attrData.node2!!.trim { it <= ' ' }.isNotEmpty()) {
            val s4: Spannable = SpannableString(Html.fromHtml(v.attrData.node2))
            val color = ContextCompat.getColor(activity, 2131099777)
            s4.setSpan(ForegroundColorSpan(color), 0, s4.length, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
            s4.setSpan(DefaultColorSpan(), 0, s4.length, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableStringBuilder.append(s4)

            // Line five keeps its bullet here because it follows node2, and it takes
            // LineFiveColorSpan2 in place of the first branch's LineFiveColorSpan.
            if (v.linefive != null && v.linefive!!.trim { it <= ' ' }.length > 0) {
                val cutomText: Spannable = SpannableString(Html.fromHtml("  • " + v.linefive))
                try {
                    if (v.linefivecolor != null && v.linefivecolor!!.trim { it <= ' ' }.length > 0) {
                        cutomText.setSpan(ForegroundColorSpan(Color.parseColor(v.linefivecolor)), 0, cutomText.length, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
                    } else {
                        val color = ContextCompat.getColor(activity, 2131099777)
                        cutomText.setSpan(ForegroundColorSpan(color), 0, cutomText.length, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }

                } catch (e: Exception) {
                    val color = ContextCompat.getColor(activity, 2131099777)
                    cutomText.setSpan(ForegroundColorSpan(color), 0, cutomText.length, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                val k2: LineFiveColorSpan2 = LineFiveColorSpan2(v)
                cutomText.setSpan(FontIndexSpan(14), 0, cutomText.length, 0)
                cutomText.setSpan(k2, 0, cutomText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableStringBuilder.append(cutomText)
            }
            itemView.findViewById<TextView>(R.id.node1).setMovementMethod(LinkMovementMethod.getInstance())
            (itemView.findViewById<TextView>(R.id.node1)).setText(spannableStringBuilder.toString(), TextView.BufferType.SPANNABLE)

            AppLogger2.logMessage("alex here data 2 " + v.revId + " " + v.attrData)

            itemView.findViewById<TextView>(R.id.node1).visibility = View.VISIBLE
        } else if (v.linefive != null && v.linefive!!.trim { it <= ' ' }.length > 0) {
            val s3: Spannable = SpannableString(Html.fromHtml("  • " + v.linefive!!))
            try {
                if (v.linefivecolor != null && v.linefivecolor!!.trim { it <= ' ' }.length > 0) {
                    s3.setSpan(ForegroundColorSpan(Color.parseColor(v.linefivecolor)), 0, s3.length, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else {
                    val color = ContextCompat.getColor(activity, 2131099777)
                    s3.setSpan(ForegroundColorSpan(color), 0, s3.length, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

            } catch (e: Exception) {
                val color = ContextCompat.getColor(activity, 2131099777)
                s3.setSpan(ForegroundColorSpan(color), 0, s3.length, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            val k3: LineFiveColorSpan3 = LineFiveColorSpan3(v)
            s3.setSpan(FontIndexSpan(14), 0, s3.length, 0)
            s3.setSpan(k3, 0, s3.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableStringBuilder.append(s3)

            itemView.findViewById<TextView>(R.id.node1).setMovementMethod(LinkMovementMethod.getInstance())
            (itemView.findViewById<TextView>(R.id.node1)).setText(spannableStringBuilder.toString(), TextView.BufferType.SPANNABLE)

            AppLogger2.logMessage("alex here data 3 " + v.revId + " " + v.attrData)

            itemView.findViewById<TextView>(R.id.node1).visibility = View.VISIBLE
        } else {
            // With nothing to show, hiding the view stops text from an earlier bound item from
            // appearing in this row.
            AppLogger2.logMessage("alex here data 4 " + v.revId + " " + v.attrData)
            itemView.findViewById<TextView>(R.id.node1).visibility = View.GONE
        }
        // Set on every bind, whichever branch ran, so a recycled holder always forwards taps with
        // this item's position and deal strings. The second argument is always 0.
        itemView.findViewById<TextView>(R.id.node1).setOnClickListener { onCardClick(position, 0, v, activity, bestDealOriginText, bestDealText, bestdeal, bdMsg, bdCaption) }
    }


    /**
     * Rebuilds the tag strip for this item, or hides the strip when the list is empty.
     */
    private fun bindQuickInfoTags(v: ResultPageModel) {
        if (v.quickInfoTaglist != null && v.quickInfoTaglist.size >= 1) {
            // Any exception ends the loop without being reported. Rows added before it stay, and
            // the strip stays visible if at least one row was added.
            try {
                // Cleared first because the holder is reused; without this, tags from earlier
                // items would stay in front of the new ones.
                itemView.findViewById<LinearLayout>(R.id.quickinfotags).removeAllViews()
                val len: Int = v.quickInfoTaglist.size
                for (ij in 0..<len) {
                    // Each tag gets a freshly inflated row, so an icon from an earlier tag never
                    // carries over. A tag without a non-blank icon keeps the layout's default
                    // image.
                    val view = LayoutInflater.from(activity).inflate(2131559392, null)
                    val txtQiTag = view.findViewById<TextView>(R.id.tv_quickinfotag)
                    val img_qi_tag_icon = view.findViewById<ImageView>(R.id.img_quickinfotag_icon)
                    txtQiTag.text = v.quickInfoTaglist.get(ij).quickText
                    if ((v.quickInfoTaglist.get(ij).icon != null) && (v.quickInfoTaglist.get(ij).icon!!.trim {
                            it <= ' '
                        }.isNotEmpty())) {
                        ImageLoader.instance.loadImageOrGif(img_qi_tag_icon, v.quickInfoTaglist.get(ij).icon, 0, 0, ImageLoader.SCALE_ROUNDED, 0, Priority.NORMAL)
                    }
                    itemView.findViewById<LinearLayout>(R.id.quickinfotags).addView(view)
                    // Set inside the loop, so the strip becomes visible as soon as one row has
                    // been added.
                    itemView.findViewById<LinearLayout>(R.id.quickinfotags).visibility = View.VISIBLE

                }
            } catch (e: Exception) {

            }
        } else {
            // Needed on reuse: without it, a strip filled by an earlier item would stay on screen
            // for an item that has no tags.
            itemView.findViewById<LinearLayout>(R.id.quickinfotags).visibility = View.GONE
        }
    }


}
