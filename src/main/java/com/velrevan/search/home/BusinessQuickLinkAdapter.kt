/*
 * Turns a list of home quick-link entries into tiles and sends each tap to a web page or to a
 * section dialog. Each tile shows a name, a tinted circle, an icon, and optional value and count
 * badges. onBindViewHolder fills a QuickLinkViewHolder from the item at its position, and the
 * tile's click listener calls onItemClick. onItemClick either opens the item's URL or passes the
 * item's data list through setData to BusinessSectionDialogFragment and then shows it. The
 * SearchActionListener given to the constructor is also handed to the dialog, and it hears about
 * taps and selected entries.
 */
package com.velrevan.search.home

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Slide
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.util.AppLogger2
import com.velrevan.search.webview.PrefUtil

/**
 * items may be passed as null, but getItemCount dereferences it with !!, so a null list throws as
 * soon as the RecyclerView asks for a count; sectionId is only passed back through onItemTapped.
 */
class BusinessQuickLinkAdapter(
    private val activity: Activity,
    private val items: ArrayList<HomeListItem>?,
    private val sectionId: Int,
    private val calback: SearchActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only matters when the list has nine or more items: false caps the count at eight tiles and
     * true shows all of them; the RecyclerView redraws only after the adapter is notified of a
     * change.
     */
    var showAll: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every position uses the same layout whatever the viewType, and attachToRoot is false
        // because the RecyclerView attaches the row itself.
        val v = LayoutInflater.from(parent.context).inflate(R.layout.business_ll_link_item, parent, false)
        return QuickLinkViewHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is QuickLinkViewHolder) {
            JdMartUtils.log("mybusiness reccle data ll quick bind " + items?.get(position)?.name)

            // Set title text
            items?.get(position)?.name?.let { name ->
                if (name.trim().isNotEmpty()) {
                    holder.linkText.text = name
                    // Show tooltip for the leads item
                    if (name == "All Leads") {
                        // Only an item whose name is exactly "All Leads", case-sensitive, triggers
                        // the tooltip, and it is rechecked on every bind of that row.
                        showTooltipWhenVisible(activity, holder)
                    }
                }
            }

            // Set background color
            items?.get(position)?.bgColor?.let { bgColor ->
                if (bgColor.trim().isNotEmpty()) {
                    // mutate() gives this view its own drawable state, so the tint does not spread
                    // to other tiles built from the same resource; the cast requires the layout's
                    // background to be a GradientDrawable.
                    val drawable = holder.linkImage.background.mutate() as GradientDrawable
                    drawable.setColor(Color.parseColor(bgColor))
                }
            }

            // Handle count value and icon display
            val value = items?.get(position)?.value
            // Value "5" shows the badge and loads the icon into the small image; "0", "-3", "abc"
            // (toInt throws), null or blank hide both badges and load the icon into the main image
            // instead.
            if (value != null && value.trim().isNotEmpty()) {
                try {
                    if (value.toInt() > 0) {
                        holder.valueText.text = value
                        holder.valueText.visibility = View.VISIBLE
                        holder.linkSmallImage.visibility = View.VISIBLE

                        // Load icon for small image
                        items?.get(position)?.icon?.let { icon ->
                            if (icon.trim().isNotEmpty()) {
                                // Glide is given the application context, so the load is not tied
                                // to the activity's lifecycle; DiskCacheStrategy.SOURCE caches the
                                // downloaded original rather than resized copies.
                                Glide.with(VectorApp.getInstance())
                                    .load(Uri.parse(icon))
                                    .asBitmap()
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(holder.linkSmallImage)
                            }
                        }
                    } else {
                        holder.valueText.visibility = View.GONE
                        holder.linkSmallImage.visibility = View.GONE

                        // Load icon for main image
                        items?.get(position)?.icon?.let { icon ->
                            if (icon.trim().isNotEmpty()) {
                                Glide.with(VectorApp.getInstance())
                                    .load(Uri.parse(icon))
                                    .asBitmap()
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(holder.linkImage)
                            }
                        }
                    }

                    // Set stroke color for small image
                    val px = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        1f,
                        VectorApp.getInstance().getResources().getDisplayMetrics()
                    ).toInt()

                    // The ring is 1dp in pixels, e.g. 3 px at density 3.0. It is set in both
                    // numeric branches, so a non-positive value also strokes the hidden small
                    // image; a colour Color.parseColor rejects throws here and lands in the catch.
                    items?.get(position)?.bgColor?.let { bgColor ->
                        if (bgColor.trim().isNotEmpty()) {
                            val drawable = holder.linkSmallImage.background.mutate() as GradientDrawable
                            drawable.setStroke(px, Color.parseColor(bgColor))
                        }
                    }
                } catch (e: Exception) {
                    // Reached on a non-integer value or any throw later in the try, so badges
                    // already made visible are hidden again and the icon falls back to the main
                    // image.
                    holder.valueText.visibility = View.GONE
                    holder.linkSmallImage.visibility = View.GONE

                    // Load icon for main image
                    items?.get(position)?.icon?.let { icon ->
                        if (icon.trim().isNotEmpty()) {
                            Glide.with(VectorApp.getInstance())
                                .load(Uri.parse(icon))
                                .asBitmap()
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(holder.linkImage)
                        }
                    }
                }
            } else {
                holder.valueText.visibility = View.GONE
                holder.linkSmallImage.visibility = View.GONE

                // Load icon for main image
                items?.get(position)?.icon?.let { icon ->
                    if (icon.trim().isNotEmpty()) {
                        Glide.with(VectorApp.getInstance())
                            .load(Uri.parse(icon))
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(holder.linkImage)
                    }
                }
            }

            // Handle notification count
            val count = items?.get(position)?.count
            // "3" shows the badge, "0" or a blank or null count hides it.
            if (count != null && count.trim().isNotEmpty()) {
                try {
                    if (count.toInt() > 0) {
                        holder.countText.text = count
                        holder.countText.visibility = View.VISIBLE
                    } else {
                        holder.countText.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    // A non-numeric count leaves the badge as it is
                }
            } else {
                holder.countText.visibility = View.GONE
            }

            // Set click listener
            holder.mainLayout.setOnClickListener { v -> onItemClick(position, v) }
        }
    }

    override fun getItemCount(): Int {
        // 5 items gives 5; 12 items gives 8 unless showAll is true, then 12; exactly 8 items gives
        // 8 either way.
        return if (items!!.size < 9) {
            items.size
        } else if (showAll) {
            items.size
        } else {
            8
        }
    }

    /**
     * post() defers the tooltip until after the current layout pass, so getLocationOnScreen in
     * showTooltip reads the text's placed position rather than zeros.
     */
    private fun showTooltipWhenVisible(activity: Activity, holder: QuickLinkViewHolder) {
        try {
            if (holder.linkText.visibility == View.VISIBLE) {
                AppLogger2.logMessage("call visible")
                holder.linkText.post { showTooltip(holder, activity) }
            }
        } catch (e: Exception) {
        }
    }

    private fun showTooltip(holder: QuickLinkViewHolder, activity: Activity) {
        val textLocation = IntArray(2)
        holder.linkText.getLocationOnScreen(textLocation)

        // The anchor is moved left and up from the text's top-left screen corner by what
        // HomepageUtils.dpToPx returns for 7 and 1.
        val xTooltip = (textLocation[0] - HomepageUtils.dpToPx(7f, activity)).toInt()
        val yTooltip = (textLocation[1] - HomepageUtils.dpToPx(1f, activity)).toInt()

        HomepageUtils.showNudgeOncePerDay(
            activity,
            R.layout.tooltip_leads,
            holder.linkText,
            "View your leads here",
            "BusinessQuickLinkAdapter",
            xTooltip,
            yTooltip,
            false,
            0,
            false
        )
    }

    /**
     * position is the one captured when the listener was set during bind.
     */
    private fun onItemClick(position: Int, view: View) {
        val item = items?.get(position)

        // A null or blank redirectionUrl falls through to the section dialog instead of any web
        // page.
        if (!item?.redirectionUrl.isNullOrBlank()) {
            val redirectionUrl = item?.redirectionUrl

            // Exceptions from opening the page are swallowed, and the eventData callback below
            // still runs. For launchtype "1", sid and the stored user number are appended with
            // "&", unencoded, so the URL must already carry a query string: "...?a=1" becomes
            // "...?a=1&sid=S&mobile=M".
            try {
                if ("1" == item?.launchtype) {
                    val finalUrl = "$redirectionUrl&sid=${PrefUtil.getStringDefault(VectorApp.getInstance(), "sid", "")}&mobile=${PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "")}"
                    HomepageUtils.openInCustomTab(activity, finalUrl)
                } else {
                    HomepageUtils.launchInternalWebview(activity, redirectionUrl, "")
                }
            } catch (e: Exception) {
            }
        } else {
            // Show section dialog
            showSectionDialog(position)
        }

        // Call callback for entry selected
        items?.get(position)?.eventData?.let { eventData ->
            calback.onEntrySelected(eventData)
        }
    }

    /**
     * The item's id, datalist and name must be non-null, or the !! throws before the dialog
     * appears, though onItemTapped has already fired. setData must come before show, since the
     * fragment dismisses itself when its list was never set. On API 21+ the dialog enters with a
     * slide from the right and exits with a slide to the left.
     */
    private fun showSectionDialog(position: Int) {
        val businessSectionDialogFragment = BusinessSectionDialogFragment()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val slide = Slide(Gravity.RIGHT)
            businessSectionDialogFragment.enterTransition = slide
            val slide1 = Slide(Gravity.LEFT)
            businessSectionDialogFragment.exitTransition = slide1
        }

        businessSectionDialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.AppDialogTheme)
        businessSectionDialogFragment.isCancelable = true

        calback.onItemTapped(sectionId, position, items?.get(position)?.id!!)

        businessSectionDialogFragment.setData(
            items?.get(position)?.datalist!!,
            items?.get(position)?.name!!,
            calback,
        )

        // AppCompatActivity extends FragmentActivity, so both branches use the support fragment
        // manager; an Activity that is neither gets no dialog.
        when {
            activity is AppCompatActivity -> {
                businessSectionDialogFragment.show(activity.supportFragmentManager, "businessection")
            }
            activity is FragmentActivity -> {
                businessSectionDialogFragment.show(
                    (activity as FragmentActivity).supportFragmentManager,
                    "businessection"
                )
            }
        }
    }

    /**
     * The layout must give linkimg and linksmallimg GradientDrawable backgrounds, because binding
     * casts them to tint and stroke.
     */
    inner class QuickLinkViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val linkImage: ImageView = itemView.findViewById(R.id.linkimg)
        val linkSmallImage: ImageView = itemView.findViewById(R.id.linksmallimg)
        val linkText: TextView = itemView.findViewById(R.id.linktext)
        val valueText: TextView = itemView.findViewById(R.id.value)
        val countText: TextView = itemView.findViewById(R.id.count)
        val mainLayout: RelativeLayout = itemView.findViewById(R.id.mainlay)
    }
}
