/*
 * Binds one TabListData entry into a card: the header fills the title, and only the first
 * thumbnail supplies the label, sub text, button text and image. Each text view is shown only when
 * its string is non-null and not blank after trimming, and is set to GONE otherwise. The image is
 * loaded through ImageLoader inside its own try, so a failed load still lets the card's click
 * listener be attached. Any other exception is printed and ends the bind, and a null data argument
 * leaves every view untouched.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Priority
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.resultpage.RoundedCornersTransform
import com.visa.R

/**
 * Views are looked up once, when the holder is built; bind may then run many times as RecyclerView
 * reuses the holder for different items.
 */
class TabCardHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val layout = itemView.findViewById<LinearLayout>(R.id.titled_list_cont)
    private val title = itemView.findViewById<TextView>(R.id.title)

    private val label = itemView.findViewById<TextView>(R.id.label)
    private val subText = itemView.findViewById<TextView>(R.id.sub_text)
    private val button = itemView.findViewById<TextView>(R.id.button)
    private val cardLayout = itemView.findViewById<CardView>(R.id.card_info)
    private val card = itemView.findViewById<CardView>(R.id.card)
    private val image = itemView.findViewById<ImageView>(R.id.image)
    fun bind(activity: Activity?, data: TabListData?, city: String?, area: String?) {
        if (data != null) {
            try {
                if (data.header != null) {
                    // Trimming is used only for the emptiness test, so the header is shown
                    // untrimmed: "  Plumbing " keeps its spaces, while "   " hides the title.
                    if (data.header.trim().isNotEmpty()) {
                        title.text = data.header
                        title.visibility = View.VISIBLE
                    }
                    else
                        title.visibility = View.GONE
                } else
                    title.visibility = View.GONE

                // Only index 0 is read, so a list of three thumbnails still renders a single card.
                if ((data.thumbnails != null) && (data.thumbnails.size > 0)) {
                    val d = data.thumbnails[0]
                    // When the first element is null, the label, sub text, button and image keep
                    // whatever state an earlier bind left on this holder.
                    if (d != null) {

                        if (d.label != null) {
                            if (d.label.trim().isNotEmpty()) {
                                label.visibility = View.VISIBLE
                                label.text = d.label
                            }
                            else
                                label.visibility = View.GONE
                        } else
                            label.visibility = View.GONE

                        if (d.subText != null) {
                            if (d.subText.trim().isNotEmpty()) {
                                subText.visibility = View.VISIBLE
                                subText.text = d.subText
                            }
                            else
                                subText.visibility = View.GONE
                        }
                        else
                            subText.visibility = View.GONE

                        if (d.buttonText != null) {
                            if (d.buttonText.trim().isNotEmpty()) {
                                button.visibility = View.VISIBLE
                                button.text = d.buttonText
                            }
                            else
                                button.visibility = View.GONE
                        }
                        else
                            button.visibility = View.GONE

                        // This inner try keeps an image-loading failure from reaching the outer
                        // catch, which would otherwise skip the click-listener step below.
                        try {
                            if (d.image != null) {
                                if (d.image.trim().isNotEmpty()) {
                                    // Unlike the text fields, the URL is passed trimmed. A null or
                                    // blank URL skips the call, so the image view keeps its
                                    // previous content.
                                    ImageLoader.getInstance().loadBlurImage(
                                        activity, image, d.image.trim(), 0,0, Priority.NORMAL, false,
                                        RoundedCornersTransform.ImageScale.ALL
                                    )
                                }
                            }
                        }catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                        card.setOnClickListener {
                        }
                    }
                }

            } catch (e: Exception) {
                // The exception is printed and swallowed. Views already set in this bind stay as
                // they are, and the remaining steps are skipped.
                e.printStackTrace()
            }
        }
    }
}
