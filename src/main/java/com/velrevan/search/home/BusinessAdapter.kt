/*
 * Binds home-page business cards from a list of HomeDataItem. Each card has a title, an optional
 * description, an optional map image, an icon, an optional colored tag badge and an optional
 * horizontal photo strip backed by a nested HomeRecyclerAdapter. Glide loads the images, and two
 * listener classes swap in a default brochure drawable when the map image or the icon fails. A tap
 * goes to onItemClicked, which opens the redirection URL in a custom tab or the internal webview
 * and then reports the item's event data to the listener.
 */
package com.velrevan.search.home

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.webview.PrefUtil
import com.visa.R
import java.util.ArrayList

class BusinessAdapter(
    private val activity: Activity,
    private val items: ArrayList<HomeDataItem>?,
    private val callback: SearchActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {

        if (holder is BusinessViewHolder) {

            // Only a non-blank title is written. A null or blank title leaves the text view
            // unchanged.
            items?.get(position)?.title?.let { title ->
                if (title.trim().isNotEmpty()) {
                    holder.title.text = title
                }
            }

            // The description is shown only when non-blank. A blank string takes the else branch
            // and a null one takes the run block, and both hide it.
            items?.get(position)?.value?.let { desc ->
                if (desc.trim().isNotEmpty()) {
                    holder.desc.text = desc
                    holder.desc.visibility = View.VISIBLE
                } else {
                    holder.desc.visibility = View.GONE
                }
            } ?: run {
                holder.desc.visibility = View.GONE
            }

            JdMartUtils.log(
                "mybusiness reccle data ll busine bind " +
                        items?.get(position)?.icon
            )

            // The map view is made visible as soon as the load starts, before Glide finishes. A
            // failed load then shows the default brochure through ErrorFallbackListener.
            items?.get(position)?.map_image?.let { mapImage ->
                if (mapImage.trim().isNotEmpty()) {
                    Glide.with(activity)
                        .load(mapImage)
                        .listener(ErrorFallbackListener(holder))
                        .into(holder.mapImage)
                    holder.mapImage.visibility = View.VISIBLE

                } else {
                    holder.mapImage.visibility = View.GONE
                }
            } ?: run {
                holder.mapImage.visibility = View.GONE
            }

            // The icon is handed to Glide even when null, with no blank check. Any load failure
            // goes to ErrorFallbackListenerAlt, which puts the default brochure in the icon view.
            items?.get(position)?.icon.let { icon ->
                Glide.with(activity)
                    .load(icon)
                    .listener(ErrorFallbackListenerAlt(holder))
                    .into(holder.image)
            }
            items?.get(position)?.tagInfo?.let { tagInfo ->
                if (tagInfo.tagName != null) {
                    // Color.parseColor throws on a missing or malformed color string, and the cast
                    // throws if the background is not a GradientDrawable. Any such throw lands in
                    // the catch and hides the whole badge, even if the text was already set.
                    try {
                        holder.tagInfo.text = tagInfo.tagName
                        holder.tagInfo.setTextColor(Color.parseColor(tagInfo.color))
                        val tagBackground =
                            holder.tagLayout.background as GradientDrawable
                        // Recolors the layout's current background drawable rather than setting a
                        // new one.
                        tagBackground.setColor(Color.parseColor(tagInfo.bgColor))

                        // The tag icon uses PlainImageListener, so a failure gets Glide's default
                        // handling with no fallback drawable.
                        Glide.with(activity)
                            .load(tagInfo.icon)
                            .listener(PlainImageListener())
                            .into(holder.tagImage)

                        holder.tagLayout.visibility = View.VISIBLE
                    } catch (_: Exception) {
                        holder.tagLayout.visibility = View.GONE
                    }
                } else {
                    holder.tagLayout.visibility = View.GONE
                }
            } ?: run {
                holder.tagLayout.visibility = View.GONE
            }

            // A non-empty list gets a fresh horizontal layout manager and adapter on every bind.
            // The photo strip and the view-photo marker are shown or hidden together, and a null
            // or empty list hides both.
            items?.get(position)?.images?.let { images ->

                if (images.size > 0) {
                    holder.imageRecycler.layoutManager =
                        LinearLayoutManager(
                            activity,
                            LinearLayoutManager.HORIZONTAL,
                            false
                        )

                    // The nested adapter receives the card's redirection URL, or an empty string
                    // when that URL is null.
                    holder.imageRecycler.adapter =
                        HomeRecyclerAdapter(
                            activity,
                            images,
                            items?.get(position)?.redirectionUrl ?: ""
                        )

                    holder.imageRecycler.visibility =
                        View.VISIBLE

                    holder.viewPhoto.visibility =
                        View.VISIBLE
                } else {
                    holder.imageRecycler.visibility =
                        View.GONE

                    holder.viewPhoto.visibility =
                        View.GONE
                }
            } ?: run {

                holder.imageRecycler.visibility =
                    View.GONE

                holder.viewPhoto.visibility =
                    View.GONE
            }

            // The position captured at bind time is passed to onItemClicked on tap.
            holder.mainLayout.setOnClickListener {
                onItemClicked(position, it)
            }
        }
    }

    /**
     * Requires a non-null list; a null one throws here.
     */
    override fun getItemCount(): Int =
        items!!.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return BusinessViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_home_business, parent, false)
        )
    }

    inner class BusinessViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        val title: TextView =
            itemView.findViewById(R.id.title)

        val desc: TextView =
            itemView.findViewById(R.id.desc)

        val imageRecycler: RecyclerView =
            itemView.findViewById(R.id.image_recycler)

        val mapImage: ImageView =
            itemView.findViewById(R.id.map_image)

        val image: ImageView =
            itemView.findViewById(R.id.img)

        val viewPhoto: View =
            itemView.findViewById(R.id.view_photo)

        val mainLayout: RelativeLayout =
            itemView.findViewById(R.id.mainLay)

        val tagImage: ImageView =
            itemView.findViewById(R.id.tag_image)

        val tagLayout: RelativeLayout =
            itemView.findViewById(R.id.tag_lay)

        val tagInfo: TextView =
            itemView.findViewById(R.id.tag_info)
    }

    /**
     * Redirects only for a non-blank URL, then reports the event data whenever it is present, even
     * when there is no URL. Everything runs in one try, so a throw from a launch skips the event
     * report and is swallowed.
     */
    private fun onItemClicked(
        position: Int,
        view: View
    ) {
        try {
            val redirectionUrl =
                items?.get(position)?.redirectionUrl
            if (redirectionUrl != null && redirectionUrl.trim().isNotEmpty()) {
                // Launch type "1" opens the URL with the session id and mobile number appended
                if ("1" == items?.get(position)?.launchtype) {
                    // The values are joined with '&', so redirectionUrl is expected to already
                    // carry a query. For example, a URL ending in ?id=5 becomes
                    // ?id=5&sid=<sid>&mobile=<number>, and the values are empty when the
                    // preferences hold none.
                    val url =
                        "$redirectionUrl&sid=${
                            PrefUtil.getStringDefault(VectorApp.getInstance(), "sid", "")
                        }&mobile=${
                            PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "")
                        }"
                    HomepageUtils.openInCustomTab(activity, url)
                } else {
                    // Any other launch type, including null, opens the unmodified URL in the
                    // internal webview.
                    HomepageUtils.launchInternalWebview(
                        activity,
                        redirectionUrl,
                        ""
                    )
                }
            }

            val eventData =
                items?.get(position)?.eventData

            if (eventData != null) {
                callback.onEntrySelected(eventData)
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Used for the map image. The cast relies on the holder being a BusinessViewHolder, the only
     * holder type this adapter creates.
     */
    class ErrorFallbackListener(
        private val holder: RecyclerView.ViewHolder
    ) : RequestListener<String, GlideDrawable> {

        override fun onException(
            e: Exception?,
            model: String?,
            target: Target<GlideDrawable>,
            isFirstResource: Boolean
        ): Boolean {

            (holder as BusinessViewHolder)
                .mapImage
                .setImageDrawable(
                    ContextCompat.getDrawable(
                        VectorApp.getInstance(),
                        R.drawable.default_brochure
                    )
                )

            // Returning true marks the failure as handled, so Glide does not apply its own error
            // handling over the fallback drawable.
            return true
        }

        override fun onResourceReady(
            resource: GlideDrawable?,
            model: String?,
            target: Target<GlideDrawable>,
            isFromMemoryCache: Boolean,
            isFirstResource: Boolean
        ): Boolean {
            // False lets Glide place the loaded drawable into the target as usual.
            return false
        }
    }

    /**
     * Gives the same fallback as ErrorFallbackListener, but applied to the card's icon view
     * instead of the map view.
     */
    class ErrorFallbackListenerAlt(
        private val holder: RecyclerView.ViewHolder
    ) : RequestListener<String, GlideDrawable> {

        override fun onException(
            e: Exception?,
            model: String?,
            target: Target<GlideDrawable>,
            isFirstResource: Boolean
        ): Boolean {

            (holder as BusinessViewHolder)
                .image
                .setImageDrawable(
                    ContextCompat.getDrawable(
                        VectorApp.getInstance(),
                        R.drawable.default_brochure
                    )
                )

            return true
        }

        override fun onResourceReady(
            resource: GlideDrawable?,
            model: String?,
            target: Target<GlideDrawable>,
            isFromMemoryCache: Boolean,
            isFirstResource: Boolean
        ): Boolean {
            return false
        }
    }

    /**
     * Returns false from both callbacks, leaving success and failure to Glide's default handling.
     */
    class PlainImageListener :
        RequestListener<String, GlideDrawable> {

        override fun onException(
            e: Exception?,
            model: String?,
            target: Target<GlideDrawable>,
            isFirstResource: Boolean
        ): Boolean {
            return false
        }

        override fun onResourceReady(
            resource: GlideDrawable?,
            model: String?,
            target: Target<GlideDrawable>,
            isFromMemoryCache: Boolean,
            isFirstResource: Boolean
        ): Boolean {
            return false
        }
    }
}
