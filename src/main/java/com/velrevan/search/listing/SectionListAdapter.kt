/*
 * Renders a vertical list of CardItem sections. Each section has a header, an image loaded with
 * Glide, and a nested RecyclerView of SuggestionItem rows. getItemViewType returns the position,
 * so every position has its own view type and holders are never reused across positions. Binding
 * therefore happens once, in onCreateViewHolder, using the view type as the list index, and
 * onBindViewHolder does nothing. SubItemAdapter repeats the same pattern for the nested rows.
 */
package com.velrevan.search.listing

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.visa.R

/**
 * The list is kept by reference, not copied; a holder shows the item it was created for.
 */
class SectionListAdapter(mActivty: Activity, list: List<CardItem>) : RecyclerView.Adapter<ViewHolder>() {
    private val activity: Activity
    private val items: List<CardItem>

    init {
        this.items = list
        this.activity = mActivty
    }

    private class SectionViewHolder internal constructor(v: View) : ViewHolder(v) {
        private val recyclerView: RecyclerView
        private val headerText: TextView
        private val imageView: ImageView

        /**
         * A null or blank title or image leaves that view as inflated. Any exception is printed,
         * and the rest of the binding is skipped.
         */
        fun bindSection(activity: Activity?, item: CardItem?) {
            try {
                var text = item?.title
                if (text != null) {
                    // trim { it <= ' ' } drops spaces and control characters, so a title of "  "
                    // counts as blank.
                    if (text.trim { it <= ' ' }.length > 0) {
                        headerText.text = text
                    }
                }
                text = item?.img
                if (text != null) {
                    if (text.trim { it <= ' ' }.length > 0) {
                        val builder = Glide.with(activity).load(text)
                        builder.dontAnimate()
                        // DiskCacheStrategy.ALL caches both the original download and the
                        // transformed result on disk.
                        builder.diskCacheStrategy(DiskCacheStrategy.ALL)
                        builder.into(imageView)
                    }
                }
                val subDataItems = item?.data
                if (subDataItems != null && subDataItems.size > 0) {
                    // The layout manager and adapter are created only when missing; an existing
                    // adapter is just told to refresh.
                    if (recyclerView.layoutManager == null) {
                        recyclerView.layoutManager =
                            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
                    }
                    if (recyclerView.adapter == null) {
                        // Without an Activity, the nested list is left with no adapter.
                        recyclerView.adapter =
                            if (activity != null) SubItemAdapter(activity, subDataItems) else null
                    } else {
                        recyclerView.adapter!!.notifyDataSetChanged()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        init {
            imageView = v.findViewById(R.id.imageview)
            headerText = v.findViewById(R.id.header)
            recyclerView = v.findViewById(R.id.recyclerView)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val sectionView = LayoutInflater.from(parent.context)
            .inflate(R.layout.booking_details_recycler, parent, false)
        val sectionViewHolder = SectionViewHolder(sectionView)
        // The view type equals the position, so items[viewType] is the item for this row.
        sectionViewHolder.bindSection(activity, items[viewType])
        return sectionViewHolder
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Left empty because each holder is bound once when it is created.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {}

    private class SubItemAdapter internal constructor(
        activity: Activity,
        items: List<SuggestionItem>?
    ) :
        RecyclerView.Adapter<ViewHolder>() {
        private val items: List<SuggestionItem>?
        private inner class SubItemViewHolder internal constructor(v: View) : ViewHolder(v) {
            private val textView: TextView

            // Builds the row text: the item's text if it is not blank, then each subText entry
            // prefixed with " \n". For example, "A" with ["b","c"] gives "A \nb \nc", and a blank
            // text with ["b"] gives " \nb".
            fun bindItem(item: SuggestionItem?) {
                if (item != null) {
                    try {
                        val str = StringBuilder()
                        val text = item.text
                        if (text != null) {
                            if (text.trim { it <= ' ' }.length > 0) {
                                str.append(text)
                            }
                        }
                        val subTexts = item.subText
                        if (subTexts != null) {
                            if (subTexts.size > 0) {
                                for (i in subTexts.indices) {
                                    str.append(" \n" + subTexts[i])
                                }
                            }
                        }
                        textView.text = str
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            init {
                textView = v.findViewById<View>(R.id.text) as TextView
            }
        }

        override fun getItemCount(): Int {
            // Throws if the adapter was given a null list; SectionViewHolder only creates it with
            // a non-empty list.
            return items!!.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val sectionView = LayoutInflater.from(parent.context)
                .inflate(R.layout.subitemlayout, parent, false)
            val subItemViewHolder = SubItemViewHolder(sectionView)
            // Same view-type-as-position indexing as the outer adapter.
            subItemViewHolder.bindItem(items?.get(viewType))
            return subItemViewHolder
        }

        override fun getItemViewType(position: Int): Int {
            return position
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {}

        init {
            this.items = items
        }
    }
}
