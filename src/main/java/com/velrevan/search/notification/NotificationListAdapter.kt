/*
 * Shows a list of PopupContent entries, each as a category, question or loading row, or as an
 * empty placeholder. The view type is the position, so onCreateViewHolder looks up the entry,
 * picks the layout from which field is non-null, and binds it right away. onBindViewHolder does no
 * binding.
 */
package com.velrevan.search.notification

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R

class NotificationListAdapter(private val activity: Activity, private val items: ArrayList<PopupContent>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These codes only select a branch in onCreateViewHolder and are never returned from
     * getItemViewType.
     */
    private val categoryViewType = 35

    private val questionViewType = 36

    private val loadingViewType = 38

    override fun getItemCount(): Int {
        return items!!.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CategoryViewHolder) {
        } else if (holder is QuestionViewHolder) {
        }
    }

    // Each position gets its own view type, so onCreateViewHolder can use it as the item index.
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Fields are checked in the order block, heading, footer, so an entry with both block and
        // heading becomes a category row. An entry with none of them set gives -1.
        val type = if (items!!.get(viewType).block != null) {
            categoryViewType
        } else if (items.get(viewType).heading != null) {
            questionViewType
        } else {
            if (items.get(viewType).footer != null) loadingViewType else -1
        }

        return when (type) {

            categoryViewType -> {
                val vh = CategoryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_notification_category, parent, false))
                vh.bindCategory(activity, items.get(viewType).block)
                return vh
            }

            questionViewType -> {
                val vh = QuestionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_category_question_notification, parent, false))
                vh.bindQuestion(activity, items.get(viewType).heading)
                return vh
            }

            loadingViewType -> {
                val vh = LoadingViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_notification_loading, parent, false))
                vh.bindText(activity, items.get(viewType).footer)
                return vh
            }

            else -> {
                // Entries with no block, heading or footer get a plain holder inflated from
                // suggested_tag_item, with nothing bound.
                return DummyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.suggested_tag_item, parent, false))
            }
        }

    }

    class DummyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
