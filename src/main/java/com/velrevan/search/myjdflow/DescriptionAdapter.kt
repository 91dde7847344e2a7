/*
 * Shows a list of descriptions, each as one styled line: the title parsed from HTML, then " - "
 * and the HTML-parsed description when that is non-empty. Both parts share the same font index and
 * grey colour. A constructor flag decides for the whole list whether each row's bullet image is
 * shown.
 */
package com.velrevan.search.myjdflow

import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.FontIndexSpan
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.visa.R

class DescriptionAdapter(mDesc: List<DescriptionModel>, bulletRequired: Boolean) : RecyclerView.Adapter<DescriptionAdapter.DescriptionViewHolder>()
{
    private val descriptions: List<DescriptionModel> = mDesc
    private val bulletRequired: Boolean=bulletRequired

    /**
     * Builds the line in a SpannableStringBuilder, giving each part FontIndexSpan(1) and a grey
     * ForegroundColorSpan over its full length so the two look alike and only the separator marks
     * where they meet. Any exception raised while building or setting the text is caught, and the
     * view's text is cleared.
     */
    private fun bindDescription(description: DescriptionModel?, descView: TextView) {
        try {
            val ssb = SpannableStringBuilder()
            val titleStr = SpannableString(Html.fromHtml((description?.title)))
            titleStr.setSpan(FontIndexSpan(1), 0, titleStr.length, 0)
            titleStr.setSpan(ForegroundColorSpan(ContextCompat.getColor(VectorApp.getInstance(), R.color.grey_semi_dark)),
                            0,
                            titleStr.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            ssb.append(titleStr)
            
            if (HomepageUtils.isNonEmpty(description?.description))
            {
                // The "" + prefix turns the nullable value into a String before it is parsed.
                val descStr = SpannableString(" - " + Html.fromHtml("" + description?.description))
                descStr.setSpan(FontIndexSpan(1), 0, descStr.length, 0)
                descStr.setSpan(ForegroundColorSpan(ContextCompat.getColor(VectorApp.getInstance(), R.color.grey_semi_dark)),
                        0,
                        descStr.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                ssb.append(descStr)
            }
            // BufferType.SPANNABLE keeps the font and colour spans attached to the displayed text.
            descView.setText(ssb, TextView.BufferType.SPANNABLE)
        } catch (e: Exception) {
            descView.text = ""
        }
    }

    override fun getItemCount(): Int {
        return descriptions.size
    }

    override fun onBindViewHolder(holder: DescriptionViewHolder, position: Int) {
        // Bullet visibility is set on every bind because recycled holders keep whatever the
        // previous row left.
        if(bulletRequired)
            holder.bulletImageView.visibility =View.VISIBLE
        else
            holder.bulletImageView.visibility =View.GONE

        if(descriptions[position]!=null ){
            holder.descriptionView.visibility =View.VISIBLE
            descriptions[position]?.let { bindDescription(it, holder.descriptionView) }
        }else
            holder.descriptionView.visibility = View.GONE


    }

    /**
     * Rows are inflated with the application instance rather than the parent's context.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DescriptionViewHolder {
        val view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.view_description_entry, parent, false)
        return DescriptionViewHolder(view)
    }

    inner class DescriptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    {
        val descriptionView: TextView
        val bulletImageView: AppCompatImageView

        init {
            descriptionView = itemView.findViewById(R.id.sDesc)
            bulletImageView = itemView.findViewById(R.id.bullet_image_view)
        }
    }
}
