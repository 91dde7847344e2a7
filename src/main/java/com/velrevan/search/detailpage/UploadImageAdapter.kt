/*
 * Lists picked images, each with an editable caption, and sends caption edits and menu taps back
 * through the VendorOfferListener. onCreateViewHolder inflates profile_edit through data binding,
 * and each UploadImageViewHolder wires its click listeners and one UploadImageTextWatcher in its
 * init block. onBindViewHolder fills a row from items[position] and shows the menu trigger only
 * when uploadMenuData has results. uploadMenuData is set from outside; detailsDialog is built from
 * it on the first menu tap and then reused for every row.
 */
package com.velrevan.search.detailpage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.DrawableRequestBuilder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.databinding.ProfileEditBinding
import com.velrevan.search.detailpage.detailsbean.UploadImageMenuData

class UploadImageAdapter(
    val activity: UploadImageActivity,
    val items: ArrayList<ImageItem>,
    val clickListener: VendorOfferListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Shared by all rows and created once, so a later change to uploadMenuData does not reach an
     * existing sheet.
     */
    var detailsDialog: UploadImageMenuSheet? = null
    var uploadMenuData: UploadImageMenuData? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is UploadImageViewHolder) {
            // Only rows with a non-empty path are filled; for an empty path every view in
            // the row keeps its current content.
            if (!items[position].path.isEmpty()) {
                var requestBuilder: DrawableRequestBuilder<String> =
                    Glide.with(VectorApp.getInstance()).load(items[position].path)
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL)
                requestBuilder.error(R.drawable.avatar_doctor_placeholder)
                requestBuilder.into(holder.binding.avatarImage!!)
                // Setting the caption fires the row's UploadImageTextWatcher, so each bind also
                // reports the title through onVendorClicked.
                holder.binding.editText.setText(items[position].caption.toString())

                if (items[position].menuItem != null && items[position].menuItem.isNotEmpty()) {
                    // Shows the second "_"-separated part of menuItem, so "12_photo_a.jpg" shows
                    // "photo".
                    holder.binding.emailText.text =
                        items[position].menuItem!!.split("_")[1]
                    holder.binding.emailText.visibility = View.VISIBLE
                } else {
                    holder.binding.emailText.visibility = View.GONE
                }
                // The menu trigger and its separator appear only once uploadMenuData holds at
                // least one result.
                if (uploadMenuData != null && uploadMenuData!!.results!!.size > 0) {
                    holder.binding.phoneText.visibility = View.VISIBLE
                    holder.binding.separator.visibility = View.VISIBLE
                } else {
                    holder.binding.phoneText.visibility = View.GONE
                    holder.binding.separator.visibility = View.GONE

                }


            }
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ProfileEditBinding>(
            LayoutInflater.from(parent.context),
            R.layout.profile_edit,
            parent,
            false
        )

        return UploadImageViewHolder(binding)

    }

    inner class UploadImageViewHolder(itemView: ProfileEditBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val binding = itemView

        init {
            // Tapping the name text leaves the screen through the activity's back handling.
            binding.nameText.setOnClickListener {
                activity.onBackPressed()
            }
            binding.phoneText.setOnClickListener {
                if (detailsDialog == null)
                    if (uploadMenuData != null) {
                        detailsDialog = UploadImageMenuSheet(
                            uploadMenuData!!,
                            clickListener
                        )
                    }
                // adapterPosition is read at tap time, so the sheet gets the row's current
                // position and its menu item as tracking id.
                detailsDialog!!.selectedPosition = adapterPosition
                detailsDialog!!.trackingId = items[adapterPosition].menuItem
                detailsDialog!!.show(activity.supportFragmentManager, "DetialsDialog")

            }
            // The secondary text forwards to the menu trigger, so both open the same sheet.
            binding.emailText.setOnClickListener {
                binding.phoneText.performClick()
            }
            // One watcher per holder, added once; it reports edits for whichever row the holder
            // shows at that moment.
            binding.editText.addTextChangedListener(UploadImageTextWatcher(this@UploadImageAdapter,this))
        }

    }
}
