/*
 * Shows a list of Thumbnail2 entries as rows with a caption and an icon, and opens the review feed
 * screen when a row is tapped. The adapter keeps the very list the caller passed, so later changes
 * to that list reach the rows after a notify call. Binding trims the label and image by hand to
 * decide whether to hide the caption or skip the image load. The click handler copies the row's
 * urlParams into the Bundle given to ReviewFeedFragment.
 */
package com.velrevan.search.category

import android.app.Activity
import android.os.Bundle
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
import com.velrevan.search.groupcategory.ReviewFeedFragment
import com.velrevan.search.resultpage.ImageLoaderHelper
import com.velrevan.search.resultpage.RoundedCornersTransform

import org.json.JSONObject

class CategoryAdapter(mActivty: Activity, mCategorylist: ArrayList<Thumbnail2>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: ArrayList<Thumbnail2> = ArrayList()
    private val iconSize: Int
    private val activity: Activity

    init {
        activity = mActivty
        // Converts 8 dp to pixels for the image loader. At a density of 3.0 this gives 24;
        // truncation drops fractions, so a density of 1.5 gives 12.
        iconSize = (8 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
        // Keeps a reference to the caller's list, not a copy.
        items = mCategorylist
        println("alex here 6 "+mCategorylist.size)

    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CategoryViewHolder) {
            println("alex here 7 "+items[position])
            if (items[position].label != null) {
                var charSequence: CharSequence = items[position].label!!
                // trims characters <= ' ' from both ends
                var end = charSequence.length - 1
                var start = 0
                var startFound = false
                // Advances start past leading characters up to ' ', then, once a visible character
                // is found, moves end back past trailing ones. For "  ab " it stops with start 2
                // and end 3, giving "ab".
                while (start <= end) {
                    val isSpace = charSequence[if (startFound) end else start] <= ' '
                    if (startFound) {
                        if (!isSpace) {
                            break
                        }
                        end--
                    } else if (isSpace) {
                        start++
                    } else {
                        startFound = true
                    }
                }
                // An all-blank label such as "   " walks start to 3, past end 2, which leaves an
                // empty subsequence, so the caption is hidden instead of showing whitespace.
                if (charSequence.subSequence(start, end + 1).toString().length > 0) {
                    println("alex here 8 "+items[position].label)
                    holder.titleView.visibility = View.VISIBLE
                    holder.titleView.text = items[position].label
                } else {
                    holder.titleView.visibility = View.GONE
                }
            } else {
                holder.titleView.visibility = View.GONE
            }
            holder.iconView.setImageDrawable(null)
            if (items[position].image != null) {
                var charSequence: CharSequence = items[position].image!!
                // trims characters <= ' ' from both ends
                var end = charSequence.length - 1
                var start = 0
                var startFound = false
                while (start <= end) {
                    val isSpace = charSequence[if (startFound) end else start] <= ' '
                    if (startFound) {
                        if (!isSpace) {
                            break
                        }
                        end--
                    } else if (isSpace) {
                        start++
                    } else {
                        startFound = true
                    }
                }
                // The image is requested only when its trimmed URL is non-empty; otherwise the
                // icon view is left as it was.
                if (charSequence.subSequence(start, end + 1).toString().length > 0) {
                    println("alex here 9 "+items[position].image)
                    ImageLoaderHelper.getInstance()
                        .loadBlurImage(
                            activity,
                            holder.iconView,
                            items[position].image,
                            0,
                            iconSize,
                            Priority.HIGH,
                            false,
                            RoundedCornersTransform.ImageScale.ALL
                        )
                }

            }
            // The listener captures the position that was current at bind time.
            holder.itemLayout.setOnClickListener { onItemClick(position, it) }
        }
    }

    private fun onItemClick(position: Int, view: View) {
        val reviewFeedFragment = ReviewFeedFragment()
        val bundle = Bundle()
        // Both keys are read from urlParams; a thumbnail without urlParams opens nothing.
        val urlParams = items[position].urlParams ?: return
        bundle.putString("passKey", urlParams.passKey)
        bundle.putString("passValue", urlParams.passValue)
        // Opens ReviewFeedFragment with the pass pair as its arguments and an empty JSONObject as
        // the last argument, under the type its screen reads (the category landing page).
        VectorApp.getInstance().openFragmentScreen(
            activity,
            reviewFeedFragment,
            bundle,
            "category_landing_page",
            JSONObject()
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflates with the application instance as context rather than the parent's context.
        val view = LayoutInflater.from(VectorApp.getInstance())
            .inflate(R.layout.category_list, parent, false)
        return CategoryViewHolder(view)
    }

    /**
     * Looks up the icon, caption and clickable container once per holder so that every bind reuses
     * them.
     */
    inner class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: ImageView
        val titleView: TextView
        val itemLayout: RelativeLayout

        init {
            iconView = itemView.findViewById(R.id.cat_image)
            titleView = itemView.findViewById(R.id.cat_text)
            itemLayout = itemView.findViewById(R.id.filtermain1scroll)
        }
    }
}
