/*
 * Binds a nullable list of HomeSectionData to rows that show a title, a subtitle, an icon, an
 * optional coloured tag and an optional preview button. Tapping a row opens its redirection URL in
 * the internal web view. If that URL is blank, the tap goes to the listener and a
 * BusinessSectionDialogFragment opens with the row's nested data. In both cases the row's
 * eventData, when present, is then passed to onEntrySelected. Images load through Glide, and the
 * constructor's sectionIndex is passed along with every tap.
 */
package com.velrevan.search.home

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Slide
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.visa.R

class SectionListAdapter(private val activity: Activity, private val items: ArrayList<HomeSectionData>?, private val sectionIndex: Int, private val calback: SearchActionListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        // Throws if items is null, so the adapter must be built with a non-null list.
        return items?.size!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever creates ItemViewHolder, so this check holds for every row.
        if (holder is ItemViewHolder) {
            holder.title.text = items?.get(position)?.title ?: ""
            holder.desc.text = items?.get(position)?.subTitle ?: ""
            items?.get(position)?.icon?.let {
                // FallbackImageListener puts the search icon in place if this load fails.
                Glide.with(activity).load(it).listener(FallbackImageListener(holder)).into(holder.image)
            } ?: kotlin.run {
                Glide.clear(holder.image)
                holder.image.setImageDrawable(null)
            }


            // The tag is shown only when tagInfo and its tagName are both non-null; when tagInfo
            // is missing, the run block below hides it.
            items?.get(position)?.tagInfo?.let {
                if (it.tagName != null) {
                    // Color.parseColor throws on a malformed string, and the catch then skips the
                    // rest of the steps, including making the layout visible.
                    try {

                        holder.tagInfo.text = it.tagName
                        holder.tagInfo.setTextColor(Color.parseColor(it.color))
                        // The cast expects the tag layout's background to be a GradientDrawable;
                        // any other drawable throws into the catch.
                        val drawable: GradientDrawable = holder.tagLayout.background as GradientDrawable
                        drawable.setColor(Color.parseColor(it.bgColor))

                        Glide.with(activity).load(it.icon).listener(EmptyImageListener()).into(holder.tagImage)


                        holder.tagLayout.visibility = View.VISIBLE
                    } catch (e: Exception) {
                    }
                } else {
                    holder.tagLayout.visibility = View.GONE
                }
            } ?: kotlin.run { holder.tagLayout.visibility = View.GONE }

            items?.get(position)?.previewProfile?.let {
                // The button is visible only when a redirection URL exists, and its colours come
                // from the previewProfile strings.
                if (it.redirectionUrl != null) {
                    holder.previewProfile.visibility = View.VISIBLE
                    try {
                        holder.previewProfile.setTextColor(Color.parseColor(it.btnColor))
                        val drawable: GradientDrawable = holder.previewProfile.background as GradientDrawable
                        drawable.setColor(Color.parseColor(it.btnBgColor))
                        val drawable1: GradientDrawable = holder.previewProfile.background as GradientDrawable
                        // The stroke width is the display density cut down to an Int, so density
                        // 2.75 gives a 2 px border.
                        drawable1.setStroke(VectorApp.getInstance().resources.displayMetrics.density.toInt() * 1, Color.parseColor(it.btnBorder))
                    } catch (e: Exception) {
                    }
                } else {
                    holder.previewProfile.visibility = View.GONE
                }
                // The listener is set even when the button is hidden, and it reads the item again
                // when clicked.
                holder.previewProfile.setOnClickListener {
                    val url = items?.get(position)?.previewProfile!!.redirectionUrl!!
                    HomepageUtils.launchInternalWebview(activity, url, "")
                }
            } ?: kotlin.run {  holder.previewProfile.visibility = View.GONE }

            holder.mainLayout.setOnClickListener {
                // A URL made only of spaces counts as blank: "  " trims to empty and falls through
                // to the dialog path.
                if (items?.get(position)?.redirectionUrl != null && !items?.get(position)?.redirectionUrl!!.trim().isEmpty()) {
                    HomepageUtils.launchInternalWebview(activity, items?.get(position)?.redirectionUrl, "");
                } else {

                    val frag = BusinessSectionDialogFragment()
                    // Slide transitions are set only on API 21 and above; older devices show the
                    // dialog without them.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        frag.enterTransition = Slide(Gravity.RIGHT)
                        frag.exitTransition = Slide(Gravity.LEFT)
                    }
                    frag.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle3)
                    frag.setCancelable(true)
                    // The tap is reported before the dialog is shown, and both title and data must
                    // be non-null or the !! throws.
                    calback.onItemTapped(sectionIndex, position, items?.get(position)?.title!!)
                    frag.setData(items?.get(position)?.data!!, items?.get(position)?.title!!, calback)

                    // Only FragmentActivity subclasses can host the dialog; any other Activity
                    // shows nothing.
                    if (activity is AppCompatActivity) {
                        frag.show((activity as AppCompatActivity).supportFragmentManager, "businessection")
                    } else if (activity is FragmentActivity) {
                        frag.show((activity as FragmentActivity).supportFragmentManager, "businessection")
                    }
                }
                 // Runs after either branch, so eventData is reported for web taps and dialog taps
                 // alike.
                 val rSource =  items?.get(position)?.eventData
                 rSource?.let {  calback.onEntrySelected(rSource)  }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.new_home_item_view, parent, false)
        return ItemViewHolder(view)
    }

    /**
     * Returns false from both callbacks, so Glide keeps its default handling for the tag icon.
     */
    class EmptyImageListener : RequestListener<String, GlideDrawable?> {
        override fun onException(e: Exception?, model: String?, target: Target<GlideDrawable?>, isFirstResource: Boolean): Boolean {
            return false
        }

        override fun onResourceReady(resource: GlideDrawable?, model: String?, target: Target<GlideDrawable?>, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
            return false
        }
    }


    /**
     * Sets the search icon directly when a load fails, and returns true so Glide does not clear it
     * with its own error drawable.
     */
    class FallbackImageListener(val holder: RecyclerView.ViewHolder) : RequestListener<String, GlideDrawable?> {
        override fun onException(e: Exception?, model: String?, target: Target<GlideDrawable?>, isFirstResource: Boolean): Boolean {
            // The cast relies on the adapter always passing an ItemViewHolder.
            var h: ItemViewHolder = (holder as ItemViewHolder)
            h.image.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.search_icon_small))
            return true
        }

        override fun onResourceReady(resource: GlideDrawable?, model: String?, target: Target<GlideDrawable?>, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
            return false
        }
    }

    /**
     * Looks up every child view once per holder, so each bind reuses the same references.
     */
    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title = itemView.findViewById<View>(R.id.title) as TextView
        val image = itemView.findViewById<View>(R.id.img) as ImageView
        val desc = itemView.findViewById<View>(R.id.desc) as TextView
        val mainLayout = itemView.findViewById<View>(R.id.mainLay) as RelativeLayout
        val tagLayout = itemView.findViewById<View>(R.id.tag_lay) as RelativeLayout
        val tagInfo = itemView.findViewById<View>(R.id.tag_info) as TextView
        val tagImage = itemView.findViewById<View>(R.id.tag_image) as ImageView
        val previewProfile = itemView.findViewById<View>(R.id.preview_profile) as TextView

    }
}
