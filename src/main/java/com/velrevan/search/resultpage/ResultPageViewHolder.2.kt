/*
 * Builds one result row's attribute line in the inode1 TextView from the model's node1, node2 and
 * linefive texts. Each non-blank part is parsed from HTML, copied into a SpannableString, given a
 * colour and a click span, and appended to one SpannableStringBuilder. A tap on a linefive or
 * node2-led span calls openTagPage, and a tap on the view calls onBestDealClick; both receive the
 * row position and the best-deal strings passed into bindAttrText. The activity field must be set
 * before binding a row whose node1 and linefive are both present, because that branch reads the
 * field and not the parameter.
 */
package com.velrevan.search.resultpage

import android.app.Activity
import android.graphics.Color
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.BulletSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.FontIndexSpan
import com.velrevan.search.tabsearch.TabSearchCallback

/**
 * Fields belong to the holder, not the row, so a recycled holder keeps whatever values an earlier
 * bind left in them until they are reassigned.
 */
class ResultPageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var tabSearchCallback: TabSearchCallback? = null
    /**
     * Read with !! only in the node1 branch, for the linefive bullet colour; it is separate from
     * the activity parameter that bindAttrText takes.
     */
    private var activity: Activity? = null
    private var flag = false
    private var fromPage: String = ""
    private var stringList = ArrayList<String>()
    private val calledFrom = ""

    // Builds the row's attribute line from node1, node2 and linefive, each coloured and tappable.
    private fun bindAttrText(position: Int, activity: Activity, resultPageModel: ResultPageModel, bestDealOriginText: String, bestDealText: String, bestDeal: String, bdMsg: String, bdCaption: String) {
        // Looked up on every bind and reused across recycled rows. Each visible branch reassigns
        // its text, movement method and visibility, while the empty case changes only visibility.
        val inode1 = itemView.findViewById<TextView>(R.id.inode1)
        val ssb = SpannableStringBuilder()
        // The branch order fixes the layout. Non-blank node1 leads, followed by optional node2 and
        // linefive; failing that, node2 leads with optional linefive; failing that, linefive
        // stands alone. Because of trim, a value of only spaces counts as absent; for example,
        // node1 = "  " with node2 = "Open now" takes the second branch.
        if (resultPageModel.attrData.node1?.trim()?.isNotEmpty() == true) {
            // The trailing space keeps a gap between node1's text and the two spaces and bullet
            // that node2 or linefive bring.
            val spanned: Spanned = (Html.fromHtml(resultPageModel.attrData.node1 + " ") as? Spanned)!!
            // Copied into a SpannableString because Spanned has no setSpan, and every later step
            // adds spans over the full length.
            val span1: Spannable = SpannableString(spanned)

            if (resultPageModel.attrData.tmNodeDetails?.nodeColor?.trim()?.isNotEmpty() == true) {
                try {
                    // A string that parseColor rejects, such as "#12", throws and lands in the
                    // catch below, which applies the fallback colour resource 2131099777 instead.
                    val color = Color.parseColor(resultPageModel.attrData.tmNodeDetails?.nodeColor!!)
                    span1.setSpan(ForegroundColorSpan(color), 0, span1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                } catch (e: Exception) {
                    span1.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                activity,
                                2131099777
                            )
                        ), 0, span1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            } else {
                // A blank nodeColor gets the same fallback colour as an unparsable one, so node1
                // is always coloured.
                span1.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(activity, 2131099777)),
                    0,
                    span1.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            // Covers the same full range as the colour span, so the whole of node1's text,
            // trailing space included, responds to taps.
            val other = ColoredClickableSpan(resultPageModel)
            span1.setSpan(other, 0, span1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            ssb.append(span1)
            // Checked only after node1 is appended, so in this branch node2 always follows node1
            // and is never first.
            if (resultPageModel.attrData.node2?.trim()?.isNotEmpty() == true) {
                val node2: Spanned =
                    (Html.fromHtml("  \u2022 " + resultPageModel.attrData.node2) as? Spanned)!!
                val span2n: Spannable = SpannableString(node2)
                span2n.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(activity, 2131099777)),
                    0,
                    span2n.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                val end = DefaultColorClickableSpan()
                // Applied to the full node2 text, including its leading spaces and bullet, just as
                // for linefive below.
                span2n.setSpan(FontIndexSpan(14), 0, span2n.length, 0)
                span2n.setSpan(end, 0, span2n.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                ssb.append(span2n)
            }
            if (resultPageModel.linefive?.trim()?.isNotEmpty() == true) {
                val node5: Spanned = (Html.fromHtml("  \u2022 " + resultPageModel.linefive) as? Spanned)!!
                val spanNode5: Spannable = SpannableString(node5)
                // Taken from the activity field with !!, so a null field throws here even though
                // the activity parameter is non-null.
                val linkColor = this.activity!!.resources.getColor(2131100176)
                spanNode5.setSpan(BulletSpan(4, linkColor), 0, spanNode5.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                try {
                    // Wrapped in try so that a malformed linefivecolor, such as "blue-ish", falls
                    // back to resource 2131099777 and does not abort the bind.
                    if (resultPageModel.linefivecolor?.trim()?.isNotEmpty() == true) {
                        val lineFiveColor = Color.parseColor(resultPageModel.linefivecolor)
                        spanNode5.setSpan(ForegroundColorSpan(lineFiveColor), 0, spanNode5.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    } else {
                        spanNode5.setSpan(ForegroundColorSpan(ContextCompat.getColor(activity, 2131099777)), 0, spanNode5.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                } catch (e: Exception){
                    spanNode5.setSpan(ForegroundColorSpan(ContextCompat.getColor(activity, 2131099777)), 0, spanNode5.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                // All three linefive click handlers make the same openTagPage call, with 0 as the
                // second argument and the row's origImageTag, so a tap behaves the same whichever
                // branch built it.
                val linefive = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        openTagPage(position, 0, resultPageModel.origImageTag, resultPageModel, activity,bestDealOriginText, bestDealText, bestDeal, bdMsg, bdCaption)
                    }
                    // ClickableSpan's default drawing would underline the text and use the link
                    // colour. This override removes the underline and repeats the null, blank and
                    // parse checks, so linefive draws in linefivecolor or, failing that, in
                    // resource 2131099777.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = false
                        if (resultPageModel.linefivecolor != null) {
                            if (resultPageModel.linefivecolor!!.trim().isNotEmpty()) {
                                try {
                                    ds.color = Color.parseColor(resultPageModel.linefivecolor)
                                } catch (e: Exception) {
                                    ds.color = VectorApp.getInstance().resources.getColor(2131099777)
                                }
                            } else {
                                ds.color = VectorApp.getInstance().resources.getColor(2131099777)
                            }
                        } else {
                            ds.color = VectorApp.getInstance().resources.getColor(2131099777)
                        }
                    }
                }
                spanNode5.setSpan(FontIndexSpan(14), 0, spanNode5.length, 0)
                spanNode5.setSpan(linefive, 0, spanNode5.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                ssb.append(spanNode5)
            }
            // Without LinkMovementMethod, touches never reach the ClickableSpans and their onClick
            // would not fire.
            inode1.movementMethod = LinkMovementMethod.getInstance()
            // The SPANNABLE buffer type keeps the attached spans when the text is stored in the
            // view.
            inode1.setText(ssb, TextView.BufferType.SPANNABLE)
            inode1.visibility = View.VISIBLE

        } else if (resultPageModel.attrData.node2?.trim()?.isNotEmpty() == true) {
            // No trailing space here because node2 starts the line; linefive, if present, still
            // brings its own two spaces and bullet.
            val spanned: Spanned = (Html.fromHtml(resultPageModel.attrData.node2) as? Spanned)!!
            val span: Spannable = SpannableString(spanned)
            span.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(activity, 2131099777)),
                0,
                span.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val other = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openTagPage(
                        position,
                        0,
                        resultPageModel.origImageTag, resultPageModel, activity,bestDealOriginText, bestDealText, bestDeal, bdMsg, bdCaption
                    )
                }

                // In this branch node2 draws without underline and in resource 2131099799, a
                // different id from the 2131099777 fallback used for its ForegroundColorSpan.
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                    ds.color =
                        VectorApp.getInstance().resources.getColor(2131099799)
                }
            }
            span.setSpan(other, 0, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            ssb.append(span)
            // This linefive handling matches the first branch except that no BulletSpan is added,
            // so only the literal bullet character appears.
            if (resultPageModel.linefive?.trim()?.isNotEmpty() == true) {
                val node5n: Spanned = (Html.fromHtml("  \u2022 " + resultPageModel.linefive) as? Spanned)!!
                val span5n: Spannable = SpannableString(node5n)
                try {
                    if (resultPageModel.linefivecolor?.trim()?.isNotEmpty() == true) {
                        val lineFiveColor = Color.parseColor(resultPageModel.linefivecolor)
                        span5n.setSpan(ForegroundColorSpan(lineFiveColor), 0, span5n.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    } else {
                        span5n.setSpan(ForegroundColorSpan(ContextCompat.getColor(activity, 2131099777)), 0, span5n.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                } catch (e: Exception){
                    span5n.setSpan(ForegroundColorSpan(ContextCompat.getColor(activity, 2131099777)), 0, span5n.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                val linefive = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        openTagPage(position, 0, resultPageModel.origImageTag, resultPageModel, activity,bestDealOriginText, bestDealText, bestDeal, bdMsg, bdCaption)
                    }
                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = false
                        if (resultPageModel.linefivecolor != null) {
                            if (resultPageModel.linefivecolor!!.trim().isNotEmpty()) {
                                try {
                                    ds.color = Color.parseColor(resultPageModel.linefivecolor)
                                } catch (e: Exception) {
                                    ds.color = VectorApp.getInstance().resources.getColor(2131099777)
                                }
                            } else {
                                ds.color = VectorApp.getInstance().resources.getColor(2131099777)
                            }
                        } else {
                            ds.color = VectorApp.getInstance().resources.getColor(2131099777)
                        }
                    }
                }
                span5n.setSpan(FontIndexSpan(14), 0, span5n.length, 0)
                span5n.setSpan(linefive, 0, span5n.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                ssb.append(span5n)
            }
            inode1.movementMethod = LinkMovementMethod.getInstance()
            inode1.setText(ssb, TextView.BufferType.SPANNABLE)
            inode1.visibility = View.VISIBLE
        } else if (resultPageModel.linefive?.trim()?.isNotEmpty() == true) {
            // With linefive alone, a single leading space takes the place of the two spaces and
            // bullet, since no part comes before it.
            val node5nx: Spanned = (Html.fromHtml(" " + resultPageModel.linefive) as? Spanned)!!
            val span5n: Spannable = SpannableString(node5nx)
            try {
                if (resultPageModel.linefivecolor?.trim()?.isNotEmpty() == true) {
                    val lineFiveColor = Color.parseColor(resultPageModel.linefivecolor)
                    span5n.setSpan(ForegroundColorSpan(lineFiveColor), 0, span5n.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else {
                    span5n.setSpan(ForegroundColorSpan(ContextCompat.getColor(activity, 2131099777)), 0, span5n.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            } catch (e: Exception){
                span5n.setSpan(ForegroundColorSpan(ContextCompat.getColor(activity, 2131099777)), 0, span5n.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            val linefive = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openTagPage(position, 0, resultPageModel.origImageTag, resultPageModel, activity,bestDealOriginText, bestDealText, bestDeal, bdMsg, bdCaption)
                }
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                    if (resultPageModel.linefivecolor != null) {
                        if (resultPageModel.linefivecolor!!.trim().isNotEmpty()) {
                            try {
                                ds.color = Color.parseColor(resultPageModel.linefivecolor)
                            } catch (e: Exception) {
                                ds.color = VectorApp.getInstance().resources.getColor(2131099777)
                            }
                        } else {
                            ds.color = VectorApp.getInstance().resources.getColor(2131099777)
                        }
                    } else {
                        ds.color = VectorApp.getInstance().resources.getColor(2131099777)
                    }
                }
            }
            span5n.setSpan(FontIndexSpan(14), 0, span5n.length, 0)
            span5n.setSpan(linefive, 0, span5n.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            ssb.append(span5n)
            inode1.movementMethod = LinkMovementMethod.getInstance()
            inode1.setText(ssb, TextView.BufferType.SPANNABLE)
            inode1.visibility = View.VISIBLE
        } else {
            // When node1, node2 and linefive are all blank or null, the view is hidden but keeps
            // any text from an earlier bind; the listener below is still attached.
            inode1.visibility = View.GONE
        }

        // Set after the branches on every bind, replacing the previous listener so that a recycled
        // view reports this row's position and model.
        inode1.setOnClickListener {
            onBestDealClick(position, resultPageModel, activity, bestDealOriginText, bestDealText, bestDeal, bdMsg, bdCaption, it)
        }
    }

}
