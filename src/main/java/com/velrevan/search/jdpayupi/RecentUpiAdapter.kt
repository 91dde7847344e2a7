/*
 * Shows recent payment contacts as fixed-width grid cells in a RecyclerView, optionally ending in
 * a footer cell that says "Show More" or "Show Less". The adapter's mode sets the item count and
 * whether a footer exists. Because getItemViewType returns the position itself, onCreateViewHolder
 * can read the item at that index and choose a holder: an account cell when isJadoo is "2", a
 * plain row otherwise, or the footer for the last slot. Row taps log an analytics event and pass
 * the item to PaymentCallback.onAccountAdded, while footer taps ask the owning TabViewHolder4 to
 * update its span layout. Binding writes resolved names and chosen colours back onto each
 * PaymentHistoryItem, so later binds reuse them.
 */
package com.velrevan.search.jdpayupi

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ImageLoader
import com.visa.R
import java.util.Random

/**
 * Mode is a public var, and ShowMoreViewHolder reads it each time it binds, so changing it changes
 * the footer text. Callers should notify the adapter after a change so the count and footer are
 * recomputed.
 */
class RecentUpiAdapter(
    private val activity: Activity?,
    private val datalist: ContactPaymentInfo,
    private val recycler: RecyclerView,
    var mode: Int,
    private val holder: TabViewHolder4,
    private val callback: PaymentCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set only as a side effect of getItemCount and read by onCreateViewHolder to find the footer
     * slot, so it holds the count from the latest getItemCount call.
     */
    private var displayedCount = 0
    /**
     * Read once at construction from JdPayActivity.iconIds and passed to every row bind as the pool
     * of tile backgrounds for contacts without a picture.
     */
    private val backgroundColors: IntArray = JdPayActivity.iconIds

    override fun getItemCount(): Int {
        // Mode 1 always reports 12 slots whatever the list size, and onCreateViewHolder treats the
        // last of them, index 11, as the footer.
        return if (mode == 1) {
            displayedCount = 12
            12
        } else if (mode == 2) {
            // one extra slot for the "Show Less" footer
            displayedCount = datalist.transactions.size + 1
            // Example: with 5 items this returns 6, so positions 0 to 4 are rows and position 5 is
            // the footer.
            datalist.transactions.size + 1
        } else {
            // Any mode other than 1 or 2 gets exactly one slot per list item.
            displayedCount = datalist.transactions.size
            datalist.transactions.size
        }
    }

    /**
     * Each holder is bound here right after creation and again in onBindViewHolder, so every bind
     * must give the same result when repeated.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Mode 0 never builds a footer; every position maps straight to a list item.
        return if (mode == 0) {
            // viewType is the adapter position, because getItemViewType returns it unchanged, so
            // it indexes the list directly.
            val data = datalist.transactions[viewType] as PaymentHistoryItem
            // The string "2" in isJadoo picks the account-style holder and its layout; any other
            // value, including null, gets the plain row.
            if ("2" == data.isJadoo) {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.jdpayfooterbanktransferitem, parent, false)
                UpiAccountViewHolder(view, activity).apply {
                    bind(activity, data, callback, backgroundColors, viewType)
                }
            } else {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.jdpayfooteritem, parent, false)
                UpiRowViewHolder(view, activity).apply {
                    bind(activity, data, callback, backgroundColors, viewType)
                }
            }
        } else {
            // displayedCount - 1 is the last slot. Example: mode 2 with 5 items gives
            // displayedCount 6, so viewType 5 becomes the footer and 0 to 4 become rows.
            if (viewType >= displayedCount - 1) {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.jdpayfooteritem, parent, false)
                // The footer holder gets the RecyclerView and is an inner class, so it can reach
                // this adapter's mode and TabViewHolder4.
                ShowMoreViewHolder(view, activity, recycler).apply {
                    bind(activity)
                }
            } else {
                val data = datalist.transactions[viewType] as PaymentHistoryItem
                if ("2" == data.isJadoo) {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.jdpayfooterbanktransferitem, parent, false)
                    UpiAccountViewHolder(view, activity).apply {
                        bind(activity, data, callback, backgroundColors, viewType)
                    }
                } else {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.jdpayfooteritem, parent, false)
                    UpiRowViewHolder(view, activity).apply {
                        bind(activity, data, callback, backgroundColors, viewType)
                    }
                }
            }
        }
    }

    /**
     * Every position is its own view type, so RecyclerView only reuses a holder for the position
     * it was created for. This is what lets onCreateViewHolder treat viewType as an index.
     */
    override fun getItemViewType(position: Int): Int = position

    /**
     * The holder's runtime class decides how to bind. The footer needs no list item, so it never
     * indexes keyDataList.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Any exception here, such as a failed cast or an index past the list, is dropped, and the
        // holder keeps whatever it showed before.
        try {
            when (holder) {
                is UpiRowViewHolder -> {
                    val tabData = datalist.transactions[position] as PaymentHistoryItem
                    holder.bind(activity, tabData, callback, backgroundColors, position)
                }
                is UpiAccountViewHolder -> {
                    val tabData = datalist.transactions[position] as PaymentHistoryItem
                    holder.bind(activity, tabData, callback, backgroundColors, position)
                }
                is ShowMoreViewHolder -> {
                    holder.bind(activity)
                }
            }
        } catch (e: Exception) {}
    }

    /**
     * Inner, not nested, so bind can read the adapter's current mode and onFooterClick can reach
     * the outer TabViewHolder4.
     */
    inner class ShowMoreViewHolder(
        itemView: View,
        activity: Activity?,
        recycler: RecyclerView
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * Pixel width from the last computeItemWidth call, applied to rootLayout in bind.
         */
        private var itemWidth = 0
        private var icon: ImageView? = itemView.findViewById(R.id.image)
        private var label: TextView? = itemView.findViewById(R.id.text)
        private var container: RelativeLayout? = itemView.findViewById(R.id.image_layout)
        private var rootLayout: LinearLayout? = itemView.findViewById(R.id.item)

        private fun onFooterClick(adapter: RecentUpiAdapter, view: View) {
            // Passes the mode current at tap time, so TabViewHolder4 decides what layout follows;
            // this adapter does not change mode itself.
            adapter.holder.updateSpanLayout(adapter.mode)
        }

        /**
         * Caps the column count at 4 before asking HomepageUtils.calculateColumnWidth for a width.
         * Example: 6 columns gives a divider of 4, and 3 columns gives 3. Every caller here passes
         * 4.
         */
        fun computeItemWidth(columns: Int, activity: Activity?) {
            val divider = if (columns >= 4) 4 else columns
            itemWidth = HomepageUtils.calculateColumnWidth(activity, divider, 32)
        }

        fun bind(activity: Activity?) {
            try {
                // A null activity throws at the !!, which is caught, so the cell keeps the width
                // from its layout.
                computeItemWidth(4, activity!!)
                val lp = rootLayout!!.layoutParams
                lp.width = itemWidth
                rootLayout!!.layoutParams = lp
            } catch (e: Exception) {}

            try {
                // Mode 1 shows "Show More" with the icon upright. Every other mode shows "Show
                // Less" with the same drawable turned 180 degrees, and both cases hide the image
                // container.
                if (mode == 1) {
                    label!!.text = "Show More"
                    icon!!.rotation = 0f
                    HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), icon, 2131233110)
                    icon!!.visibility = View.VISIBLE
                    container!!.visibility = View.GONE
                } else {
                    label!!.text = "Show Less"
                    icon!!.rotation = 180f
                    HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), icon, 2131233110)
                    icon!!.visibility = View.VISIBLE
                    container!!.visibility = View.GONE
                }
            } catch (e: Exception) {}

            // Set outside both try blocks, so the listener is attached even when sizing or
            // labelling failed.
            rootLayout!!.setOnClickListener { onFooterClick(this@RecentUpiAdapter, it) }
        }
    }

    /**
     * Nested, not inner, so it depends only on its arguments and keeps no link to the adapter.
     */
    class UpiRowViewHolder(itemView: View, act: Activity?) : RecyclerView.ViewHolder(itemView) {

        private var itemWidth = 0
        private var icon: ImageView? = itemView.findViewById(R.id.image)
        private var title: TextView? = itemView.findViewById(R.id.text)
        private var container: RelativeLayout? = itemView.findViewById(R.id.image_layout)
        private var subtitle: TextView? = itemView.findViewById(R.id.subtitle)
        private var rootLayout: LinearLayout? = itemView.findViewById(R.id.item)
        /**
         * Used only when i % size is not a valid index into the background pool.
         */
        private val random = Random()

        fun computeItemWidth(columns: Int, activity: Activity?) {
            val divider = if (columns >= 4) 4 else columns
            itemWidth = HomepageUtils.calculateColumnWidth(activity, divider, 32)
        }

        /**
         * A failure in analytics is swallowed so it can never stop the callback from running.
         */
        private fun onRowClick(callback: PaymentCallback, tabData: PaymentHistoryItem, view: View) {
            try { AnalyticsTracker.getInstance().track("jdpayhome", "recentupi") } catch (e: Exception) {}
            callback.onAccountAdded(tabData)
        }

        /**
         * Three paths follow docId. For "-1" and "-2", only the title is set and profilePic is
         * loaded as is. For any other value, the cell shows either the picture or a coloured tile,
         * depending on whether profilePic is blank.
         */
        fun bind(activity: Activity?, tabData: PaymentHistoryItem, callback: PaymentCallback, backgroundDrawable: IntArray, i: Int) {
            try {
                computeItemWidth(4, activity!!)
                val lp = rootLayout!!.layoutParams
                lp.width = itemWidth
                rootLayout!!.layoutParams = lp
            } catch (e: Exception) {}

            try {
                if (tabData.docId != "-1") {
                    if (tabData.docId == "-2") {
                        try {
                            // Title order: a non-blank localName wins. Otherwise a name is
                            // resolved from vendorMobile and companyName, or companyName is used
                            // when vendorMobile is blank. Any exception also falls back to
                            // companyName.
                            if (tabData.localName == null || tabData.localName.trim().isEmpty()) {
                                if (tabData.vendorMobile != null && tabData.vendorMobile.trim().isNotEmpty()) {
                                    // Stores the resolved name on the item, so the next bind takes
                                    // the localName branch and skips resolving it again.
                                    tabData.localName = HomepageUtils.resolveContactName(tabData.vendorMobile, tabData.companyName)
                                    title!!.text = tabData.localName
                                } else {
                                    title!!.text = tabData.companyName
                                }
                            } else {
                                title!!.text = tabData.localName
                            }
                        } catch (e: Exception) { title!!.text = tabData.companyName }

                        // This path hides the tile container but leaves icon visibility as it was,
                        // so the icon keeps the visibility from the holder's previous bind.
                        container!!.visibility = View.GONE
                        // The zeros and ImageLoader.SCALE_BLUR are passed through as given, with
                        // the same arguments on every load in this file.
                        ImageLoader.getInstance().loadImageWithDefaultListener(icon, tabData.profilePic, 0, 0, ImageLoader.SCALE_BLUR, 0, Priority.NORMAL)
                    } else {
                        try {
                            if (tabData.localName == null || tabData.localName.trim().isEmpty()) {
                                if (tabData.vendorMobile != null && tabData.vendorMobile.trim().isNotEmpty()) {
                                    tabData.localName = HomepageUtils.resolveContactName(tabData.vendorMobile, tabData.companyName)
                                    title!!.text = tabData.localName
                                } else {
                                    title!!.text = tabData.companyName
                                }
                            } else {
                                title!!.text = tabData.localName
                            }
                        } catch (e: Exception) { title!!.text = tabData.companyName }

                        // A null or whitespace-only profilePic counts as no picture.
                        if (tabData.profilePic == null || tabData.profilePic.trim().isEmpty()) {
                            // no picture: show a coloured initial instead
                            icon!!.visibility = View.GONE
                            container!!.visibility = View.VISIBLE
                            try {
                                // statusCode doubles as the chosen background resource id, and 0
                                // means none chosen yet. Once set, the item keeps that colour on
                                // every later bind, even at another position.
                                if (tabData.statusCode != 0) {
                                    container!!.setBackgroundResource(tabData.statusCode)
                                } else if (i % backgroundDrawable.size in backgroundDrawable.indices) {
                                    tabData.statusCode = backgroundDrawable[i % backgroundDrawable.size]
                                    container!!.setBackgroundResource(tabData.statusCode)
                                } else {
                                    tabData.statusCode = backgroundDrawable[random.nextInt(backgroundDrawable.size)]
                                    container!!.setBackgroundResource(tabData.statusCode)
                                }
                            } catch (e: Exception) {}

                            // Runs after the title step, so a name resolved there is already in
                            // localName. The subtitle gets HomepageUtils.firstLetterUpper of
                            // localName, then of companyName, and is set empty when both are
                            // blank.
                            if (tabData.localName != null && tabData.localName.trim().isNotEmpty()) {
                                subtitle!!.text = HomepageUtils.firstLetterUpper(tabData.localName)
                            } else if (tabData.companyName != null && tabData.companyName.trim().isNotEmpty()) {
                                subtitle!!.text = HomepageUtils.firstLetterUpper(tabData.companyName)
                            } else {
                                subtitle!!.text = ""
                            }
                        } else {
                            // With a picture present, the icon is shown and the tile container
                            // hidden, reversing the no-picture case for a reused holder.
                            icon!!.visibility = View.VISIBLE
                            container!!.visibility = View.GONE
                            ImageLoader.getInstance().loadImageWithDefaultListener(icon, tabData.profilePic, 0, 0, ImageLoader.SCALE_BLUR, 0, Priority.NORMAL)
                        }
                    }
                } else {
                    // The "-1" path sets the title and loads the picture exactly as the "-2" path
                    // does.
                    try {
                        if (tabData.localName == null || tabData.localName.trim().isEmpty()) {
                            if (tabData.vendorMobile != null && tabData.vendorMobile.trim().isNotEmpty()) {
                                tabData.localName = HomepageUtils.resolveContactName(tabData.vendorMobile, tabData.companyName)
                                title!!.text = tabData.localName
                            } else {
                                title!!.text = tabData.companyName
                            }
                        } else {
                            title!!.text = tabData.localName
                        }
                    } catch (e: Exception) { title!!.text = tabData.companyName }

                    container!!.visibility = View.GONE
                    ImageLoader.getInstance().loadImageWithDefaultListener(icon, tabData.profilePic, 0, 0, ImageLoader.SCALE_BLUR, 0, Priority.NORMAL)
                }
            } catch (e: Exception) {}

            // The click passes the item captured at this bind, so a rebind replaces the listener
            // with one for the new item.
            rootLayout!!.setOnClickListener { onRowClick(callback, tabData, it) }
        }
    }

    /**
     * Works like UpiRowViewHolder but has a second image container, a picture layout and a masked
     * account line. The no-picture and picture cases toggle these views together.
     */
    class UpiAccountViewHolder(itemView: View, act: Activity?) : RecyclerView.ViewHolder(itemView) {

        private var itemWidth = 0
        private var icon: ImageView? = itemView.findViewById(R.id.image)
        private var title: TextView? = itemView.findViewById(R.id.text)
        private var container: RelativeLayout? = itemView.findViewById(R.id.image_layout)
        private var accountText: TextView? = itemView.findViewById(R.id.accountText)
        private var imageContainer: RelativeLayout? = itemView.findViewById(R.id.image_layout2)
        /**
         * Looked up by a raw resource id rather than a named R.id constant.
         */
        private var pictureLayout: RelativeLayout? = itemView.findViewById(2131365106)
        private var subtitle: TextView? = itemView.findViewById(R.id.subtitle)
        private var rootLayout: LinearLayout? = itemView.findViewById(R.id.item)
        private val random = Random()

        fun computeItemWidth(columns: Int, activity: Activity?) {
            val divider = if (columns >= 4) 4 else columns
            itemWidth = HomepageUtils.calculateColumnWidth(activity, divider, 32)
        }

        private fun onRowClick(callback: PaymentCallback, tabData: PaymentHistoryItem, view: View) {
            try { AnalyticsTracker.getInstance().track("jdpayhome", "recentupi") } catch (e: Exception) {}
            callback.onAccountAdded(tabData)
        }

        fun bind(activity: Activity?, tabData: PaymentHistoryItem, callback: PaymentCallback, backgroundDrawable: IntArray, i: Int) {
            try {
                computeItemWidth(4, activity!!)
                val lp = rootLayout!!.layoutParams
                lp.width = itemWidth
                rootLayout!!.layoutParams = lp
            } catch (e: Exception) {}

            try {
                if (tabData.docId != "-1") {
                    if (tabData.docId == "-2") {
                        try {
                            if (tabData.localName == null || tabData.localName.trim().isEmpty()) {
                                if (tabData.vendorMobile != null && tabData.vendorMobile.trim().isNotEmpty()) {
                                    tabData.localName = HomepageUtils.resolveContactName(tabData.vendorMobile, tabData.companyName)
                                    title!!.text = tabData.localName
                                } else {
                                    title!!.text = tabData.companyName
                                }
                            } else {
                                title!!.text = tabData.localName
                            }
                        } catch (e: Exception) { title!!.text = tabData.companyName }

                        // Hides both containers but, as in the row holder, leaves icon and
                        // pictureLayout visibility from the last bind.
                        container!!.visibility = View.GONE
                        imageContainer!!.visibility = View.GONE
                        ImageLoader.getInstance().loadImageWithDefaultListener(icon, tabData.profilePic, 0, 0, ImageLoader.SCALE_BLUR, 0, Priority.NORMAL)
                    } else {
                        try {
                            if (tabData.localName == null || tabData.localName.trim().isEmpty()) {
                                if (tabData.vendorMobile != null && tabData.vendorMobile.trim().isNotEmpty()) {
                                    tabData.localName = HomepageUtils.resolveContactName(tabData.vendorMobile, tabData.companyName)
                                    title!!.text = tabData.localName
                                } else {
                                    title!!.text = tabData.companyName
                                }
                            } else {
                                title!!.text = tabData.localName
                            }
                        } catch (e: Exception) { title!!.text = tabData.companyName }

                        if (tabData.profilePic == null || tabData.profilePic.trim().isEmpty()) {
                            // no picture: show a coloured initial instead
                            icon!!.visibility = View.GONE
                            // The picture layout is hidden together with the icon so that only the
                            // coloured tile shows.
                            pictureLayout!!.visibility = View.GONE
                            container!!.visibility = View.VISIBLE
                            imageContainer!!.visibility = View.VISIBLE
                            try {
                                // statusCode works the same way as in UpiRowViewHolder: a colour
                                // chosen once is stored on the item and used again on later binds.
                                if (tabData.statusCode != 0) {
                                    container!!.setBackgroundResource(tabData.statusCode)
                                } else if (i % backgroundDrawable.size in backgroundDrawable.indices) {
                                    tabData.statusCode = backgroundDrawable[i % backgroundDrawable.size]
                                    container!!.setBackgroundResource(tabData.statusCode)
                                } else {
                                    tabData.statusCode = backgroundDrawable[random.nextInt(backgroundDrawable.size)]
                                    container!!.setBackgroundResource(tabData.statusCode)
                                }
                            } catch (e: Exception) {}

                            try {
                                if (tabData.localName != null && tabData.localName.trim().isNotEmpty()) {
                                    subtitle!!.text = HomepageUtils.firstLetterUpper(tabData.localName)
                                } else if (tabData.companyName != null && tabData.companyName.trim().isNotEmpty()) {
                                    subtitle!!.text = HomepageUtils.firstLetterUpper(tabData.companyName)
                                } else {
                                    subtitle!!.text = ""
                                }
                            } catch (e: Exception) {}
                        } else {
                            icon!!.visibility = View.VISIBLE
                            // Shows the picture layout and hides both tile containers, the reverse
                            // of the no-picture case.
                            pictureLayout!!.visibility = View.VISIBLE
                            container!!.visibility = View.GONE
                            imageContainer!!.visibility = View.GONE
                            ImageLoader.getInstance().loadImageWithDefaultListener(icon, tabData.profilePic, 0, 0, ImageLoader.SCALE_BLUR, 0, Priority.NORMAL)
                        }
                    }
                } else {
                    // Same title resolution as the other paths. Only the container handling
                    // differs, and both containers are hidden here.
                    try {
                        if (tabData.localName == null || tabData.localName.trim().isEmpty()) {
                            if (tabData.vendorMobile != null && tabData.vendorMobile.trim().isNotEmpty()) {
                                tabData.localName = HomepageUtils.resolveContactName(tabData.vendorMobile, tabData.companyName)
                                title!!.text = tabData.localName
                            } else {
                                title!!.text = tabData.companyName
                            }
                        } else {
                            title!!.text = tabData.localName
                        }
                    } catch (e: Exception) { title!!.text = tabData.companyName }

                    container!!.visibility = View.GONE
                    imageContainer!!.visibility = View.GONE
                    ImageLoader.getInstance().loadImageWithDefaultListener(icon, tabData.profilePic, 0, 0, ImageLoader.SCALE_BLUR, 0, Priority.NORMAL)
                }

                // masked account number, hidden when absent
                if (tabData.accountNo != null && tabData.accountNo.trim().isNotEmpty()) {
                    accountText!!.text = "xxxx-" + tabData.accountNo
                    accountText!!.visibility = View.VISIBLE
                } else {
                    accountText!!.visibility = View.GONE
                }
            } catch (e: Exception) {}

            // As in the row holder, the listener is set outside the try and captures this bind's
            // item.
            rootLayout!!.setOnClickListener { onRowClick(callback, tabData, it) }
        }
    }
}
