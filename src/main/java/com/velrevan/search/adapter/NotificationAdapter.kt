/*
 * Rows of one notification tab: a card per notification, a one-line row for a hidden one
 * (statusText "1", from is_deleted) whose tap restores it, and a loader row at the end while more
 * pages may follow. The list is NotificationListFragment's own notificationsList, handed over by
 * setNotifications; taps go back to that fragment, which opens the notification, the sender's
 * profile or the options menu.
 */
package com.velrevan.search.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageHelper
import com.velrevan.search.menu.NotificationFragment
import com.velrevan.search.menu.NotificationItem
import com.velrevan.search.menu.NotificationListFragment

class NotificationAdapter(
    private val activity: Activity?,
    private val fragment: NotificationListFragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var notifications: ArrayList<NotificationItem> = ArrayList()
    private var hasMoreData = false

    /** Takes the fragment's list by reference; the caller notifies the change. */
    fun setNotifications(notifications: ArrayList<NotificationItem>) {
        this.notifications = notifications
    }

    /** While true, a loader row follows the last notification. */
    fun setHasMoreData(hasMoreData: Boolean) {
        this.hasMoreData = hasMoreData
    }

    override fun getItemCount(): Int = notifications.size + if (hasMoreData) 1 else 0

    override fun getItemViewType(position: Int): Int {
        if (position >= notifications.size) return loaderViewType
        return if (notifications[position].getStatusText() == "1") hiddenViewType else notificationViewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            notificationViewType -> NotificationViewHolder(inflater.inflate(R.layout.layout_notification_item, parent, false))
            hiddenViewType -> HiddenViewHolder(inflater.inflate(R.layout.layout_notification_read_item, parent, false))
            else -> NotificationFragment.FooterViewHolder(inflater.inflate(R.layout.task_paging_loader, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HiddenViewHolder) {
            val item = notifications[position]
            holder.titleView.setOnClickListener { fragment.hideNotification(item, "0", position) }
        } else if (holder is NotificationViewHolder) {
            bindNotification(holder, notifications[position], position)
        }
    }

    private fun bindNotification(holder: NotificationViewHolder, item: NotificationItem, position: Int) {
        // is_read "0" marks an unread notification; both colours are set since holders are reused.
        val background = if (item.getSubtitleText() == "0") R.color.notificationview_color else R.color.whitecolor
        holder.cardView.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), background))

        val image = item.getThumbnailUrl()
        if (!image.isNullOrBlank()) {
            Glide.with(VectorApp.getInstance()).load(image).placeholder(R.drawable.ic_social_user_default).into(holder.avatarView)
        } else {
            holder.avatarView.setImageResource(R.drawable.ic_social_user_default)
        }

        // A social notification (etype "1") names its sender: the name opens the sender's profile
        // and the rest of the message opens the notification.
        val name = item.getExtra()
        val message = item.getText()
        if (item.getEventType() == "1" && !name.isNullOrBlank()) {
            val rawName = item.getIconUrl()
            val rest = if (message != null && !rawName.isNullOrEmpty()) message.replaceFirst(rawName, "") else message
            fragment.setClickableText(name, rest, holder.titleText, 1, item, position, holder.titleText, holder.avatarView)
            holder.avatarView.setOnClickListener { fragment.openSocialProfile(item, position, holder.titleText, holder.avatarView) }
        } else {
            holder.titleText.text = if (!item.getSubtitle().isNullOrBlank()) item.getSubtitle() else message
            holder.avatarView.setOnClickListener { fragment.onNotificationClick(item, position) }
        }

        val description = item.getLabel()
        if (!description.isNullOrBlank()) {
            holder.descriptionText.text = description
            holder.descriptionText.visibility = View.VISIBLE
        } else {
            holder.descriptionText.visibility = View.GONE
        }

        // age is in seconds; a non-numeric value leaves the time empty.
        val age = item.getAltText()?.toLongOrNull()
        holder.timeText.text = if (age != null) HomepageHelper.getTimeAgo(age, true) else ""

        holder.cardView.setOnClickListener { fragment.onNotificationClick(item, position) }
        holder.menuButton.setOnClickListener { fragment.showPopupMenu(item, position, holder.menuButton) }
    }

    class NotificationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cardView: View = itemView.findViewById(R.id.notificationCard)
        val avatarView: ImageView = itemView.findViewById(R.id.avatarView)
        val titleText: TextView = itemView.findViewById(R.id.textTitle)
        val descriptionText: TextView = itemView.findViewById(R.id.textDescription)
        val timeText: TextView = itemView.findViewById(R.id.tvTime)
        val menuButton: AppCompatImageView = itemView.findViewById(R.id.btnOptions)
    }

    class HiddenViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.notificationTitleText)
    }

    companion object {
        private const val loaderViewType = -1
        private const val notificationViewType = 1
        private const val hiddenViewType = 2
    }
}
