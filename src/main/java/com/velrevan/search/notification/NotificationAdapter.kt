/*
 * Shows a list of notification payloads in a RecyclerView and picks one of three row layouts for
 * each item. getItemViewType hands back the position, so onCreateViewHolder reads the payload at
 * that index itself. It then chooses a layout from whichever of meta, match_text or title is set,
 * inflates that layout and binds the holder right away. All binding happens at creation. datalist
 * must be non-null, or getItemCount and onCreateViewHolder throw.
 */
package com.velrevan.search.notification

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class NotificationAdapter(private val activity: Activity, private var datalist: ArrayList<NotificationPayload>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These are internal codes used only to choose a branch in onCreateViewHolder. They are never
     * returned to RecyclerView, whose view type here is the position.
     */
    private val viewTypeA = 35
    private val viewTypeB = 36
    private val viewTypeC = 38

    class DummyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    // Each position gets its own view type, so onCreateViewHolder receives the position
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getItemCount(): Int {
        return this.datalist!!.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CategoryViewHolder) {

        } else if (holder is QuestionViewHolder) {

        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // viewType is the item position here, see getItemViewType
        val viewType1 = datalist!![viewType]
        // The fields are checked in order, so the first non-null one wins: a payload with both
        // meta and title gets viewTypeA. When all three are null the code is -1, and the row falls
        // through to the placeholder layout at the end.
        val itemType = if (viewType1!!.meta != null) {
            viewTypeA
        } else if (datalist!![viewType]!!.matchText != null) {
            viewTypeB
        } else if (datalist!![viewType]!!.title != null) {
            viewTypeC
        } else {
            -1
        }


        if (itemType == viewTypeA) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.grabnotificationcategorylist, parent, false)
            val categoryViewHolder = CategoryViewHolder(view)
            categoryViewHolder.bindCategory(activity, datalist!![viewType]!!.meta)
            return categoryViewHolder
        }
        if (itemType == viewTypeB) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.grabnotificationquestionlist, parent, false)
            val questionViewHolder = QuestionViewHolder(view)
            questionViewHolder.bindQuestion(activity, datalist!![viewType]!!.matchText)
            return questionViewHolder
        }
        if (itemType == viewTypeC) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.grabnotificationheadinglay, parent, false)
            val titleViewHolder = TitleViewHolder(view)
            titleViewHolder.bindTitle(activity, datalist!![viewType]!!.title)
            return titleViewHolder
        }
        val view = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.dummyview,
                parent,
                false
            )
        return DummyViewHolder(view)
    }

}
