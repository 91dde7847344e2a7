/*
 * Shows each SearchCardData as a card with an icon, a heading, HTML-formatted subtext and one
 * action button taken from the card's first button entry. onCreateViewHolder inflates
 * smartcard_holder, and BusinessQuickViewHolder looks up its views once per row. onBindViewHolder
 * fills those views from the item at the bound position and attaches the button's click handler. A
 * click opens the button's redirection URL in a custom tab or in an internal web view, then passes
 * the card's eventData to the SearchActionListener.
 */
package com.velrevan.search.home

import android.app.Activity
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Priority
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.webview.PrefUtil

import java.util.ArrayList

class BusinessQuickAdapter(
        private val activity: Activity,
        private val items: ArrayList<SearchCardData>?,
        private val callback: SearchActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The count comes straight from items, so the list has to be set before RecyclerView asks for
     * it, and a log line is written on every call.
     */
    override fun getItemCount(): Int {
        JdMartUtils.log("mybusiness reccle data ll quick ")

        return items!!.size
    }

    /**
     * Only BusinessQuickViewHolder rows are filled. Each optional field is applied only when it is
     * present, so a null field leaves that view as it was instead of clearing it.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BusinessQuickViewHolder) {
                JdMartUtils.log("mybusiness reccle data ll smart bind ${items?.get(position)?.icon}")
                if(items?.get(position)?.icon!=null) {
                    // The card icon is loaded with rounded scaling at high priority, and zero is
                    // passed for both size arguments.
                    ImageLoader.getInstance()
                        .loadImageOrGif(
                            holder.imageCard,
                            items[position].icon,
                            0,
                            0,
                            ImageLoader.SCALE_ROUNDED,
                            2131233722,
                            Priority.HIGH
                        )
                }
                if(items?.get(position)?.heading!=null) {
                    holder.heading.text = items[position].heading
                }

                if(items?.get(position)?.subText!=null) {
                    // subText is parsed as HTML, so any markup in it shows as styled text rather
                    // than raw tags.
                    holder.subtext.text = Html.fromHtml(items[position].subText)
                }

                // The label, icon and click all use only the first entry of buttons, so each card
                // is expected to carry at least one button.
                val tempbtns = items?.get(position)?.buttons!!

                holder.button.text = tempbtns[0].btnText

                if(tempbtns[0].icon!=null) {
                    // The button icon is loaded only when it has visible characters, so an icon of
                    // "  " is skipped just like a null one.
                    if (tempbtns[0].icon!!.trim().isNotEmpty()) {
                        ImageLoader.getInstance()
                            .loadImageWithDefaultListener(
                                holder.bottonImage,
                                tempbtns[0].icon!!,
                                0,
                                0,
                                ImageLoader.SCALE_NONE,
                                2131233722,
                                Priority.HIGH
                            )
                    }
                }


                // The handler looks up the item by the position captured at bind time, and does so
                // when the click happens rather than when the row is bound.
                holder.buttonLay.setOnClickListener { view ->
                    if (items?.get(position)?.buttons!![0].redirectionUrl != null) {
                        // sid and mobile are read from preferences and appended as query parts,
                        // defaulting to empty. For example, "base?a=1" becomes
                        // "base?a=1&sid=S&mobile=M", or "base?a=1&sid=&mobile=" when neither
                        // preference is set.
                        val url =
                                "${items[position].buttons!![0].redirectionUrl}&sid=${PrefUtil.getStringDefault(
                                        VectorApp.getInstance(),
                                        "sid",
                                        ""
                                )}&mobile=${PrefUtil.getStringDefault(
                                        VectorApp.getInstance(),
                                        "jd_user_number",
                                        ""
                                )}"

                        // A launchtype of exactly "1" opens the built URL in a custom tab. Any
                        // other value, including null, opens the internal web view with the plain
                        // redirectionUrl, without the appended sid and mobile.
                        if (("1" == items[position].buttons!![0].launchtype)) {
                            HomepageUtils.openInCustomTab(activity, url)

                        } else {

                            HomepageUtils.launchInternalWebview(
                                    activity,
                                    items[position].buttons!![0].redirectionUrl,
                                    ""
                            )

                        }
                    }
                    // eventData is reported after any navigation, and it is reported even when the
                    // button has no redirection URL.
                    if (items?.get(position)?.eventData != null) {
                        callback.onEntrySelected(items[position].eventData!!)
                    }

                }
            }



    }

    inner class BusinessQuickViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val heading: TextView = itemView.findViewById(2131364799) // R.id.heading
        val subtext: TextView = itemView.findViewById(2131369242) // R.id.subtext
        val imageCard: ImageView = itemView.findViewById(2131365041) // R.id.image_card
        val bottonImage: ImageView = itemView.findViewById(2131362554) // R.id.bton_image
        val button: TextView = itemView.findViewById(2131362606) // R.id.button
        val buttonLay: RelativeLayout = itemView.findViewById(2131362632) // R.id.button_lay
    }

    /**
     * The row is inflated with attachToRoot set to false because RecyclerView attaches it to the
     * parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        BusinessQuickViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.smartcard_holder, parent, false))


}
