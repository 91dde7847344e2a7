/*
 * Lists businesses inside a LeadsBottomSheet. Each row shows the name, "city, area", a paid
 * marker, an image, a checkbox and a profile score as a label and a progress bar. The row at
 * selectedPosition is drawn checked. Tapping either the row or its checkbox dismisses the sheet
 * and sends that business's docid, name, area, city, image, paid status and position to
 * SearchActionListener.onBusinessOpened. The text section and the score section each run inside
 * their own try, so a failure in one does not stop the rest of the bind.
 */
package com.velrevan.search.home

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Priority
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.resultpage.ImageLoader
import com.visa.R

import java.util.ArrayList

/**
 * selectedPosition is fixed when the adapter is built, and it decides which row shows a checked
 * box.
 */
class ProfileProgressAdapter(activity: Activity, private val items: ArrayList<CompData>?,private val callback: SearchActionListener, private val dialog: LeadsBottomSheet, private val selectedPosition: Int)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>(){




    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ProfileProgressViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.business_select, parent, false))

    inner class ProfileProgressViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(2131369570) // R.id.titile
        val checkBox: CheckBox = itemView.findViewById(2131362982) // R.id.check_box
        val subheading: TextView = itemView.findViewById(2131369217) // R.id.subheading
        val image: ImageView = itemView.findViewById(R.id.image)
        val businessLike: AppCompatImageView = itemView.findViewById(2131362599) // R.id.businesslike
        val mainLayout: RelativeLayout = itemView.findViewById(2131365887) // R.id.mainLay
        val progressBar: ProgressBar = itemView.findViewById(2131367506) // R.id.progressBar
        val percentage: TextView = itemView.findViewById(2131367078) // R.id.percentage
    }

    /**
     * items has to be non-null by the time RecyclerView asks for the count.
     */
    override fun getItemCount(): Int {
        return items!!.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ProfileProgressViewHolder) {

            // Anything this block throws is caught without logging, so the checkbox handler, the
            // image and the score below are still set up.
            try {
                holder.title.text= items?.get(position)?.mainCompname
                holder.subheading.text="${items?.get(position)?.city}, ${items?.get(position)?.area}"
                // The paid marker appears only when paidstatus is exactly 1. Any other value, or a
                // missing item, hides it.
                if (items?.get(position)?.paidstatus == 1) {
                    holder.businessLike.visibility = View.VISIBLE
                } else {
                    holder.businessLike.visibility = View.GONE
                }

                // The sheet is dismissed before the callback runs. A null name, area, city or
                // image is sent as "" and a null paidstatus as 0, but docid must be present.
                holder.mainLayout.setOnClickListener {
                    dialog.dismiss()
                    callback.onBusinessOpened(
                        items?.get(position)?.docid!!,
                        items?.get(position)?.mainCompname ?: "",
                        items?.get(position)?.area ?: "",
                        items?.get(position)?.city ?: "",
                        items?.get(position)?.company_image ?: "",
                        items?.get(position)?.paidstatus ?: 0,
                        position
                    )
                }
            } catch (e: Exception) {

            }
            // The checkbox sends the same business as a row tap, so both targets lead to the same
            // action, and the sheet closes either way.
            holder.checkBox.setOnClickListener {
                dialog.dismiss()
                callback.onBusinessOpened(
                    items?.get(position)?.docid!!,
                    items?.get(position)?.mainCompname ?: "",
                    items?.get(position)?.area ?: "",
                    items?.get(position)?.city ?: "",
                    items?.get(position)?.company_image ?: "",
                    items?.get(position)?.paidstatus ?: 0,
                    position
                )
            }

            // The company image is loaded outside both try blocks with rounded scaling, passing 0
            // and 8 as the size arguments.
            ImageLoader.getInstance().loadImageWithDefaultListener(holder.image,items?.get(position)?.company_image,0,8,ImageLoader.SCALE_ROUNDED,2131233722, Priority.HIGH)

            // The checked state is set on every bind so that a recycled row does not keep a check
            // from the business it showed before.
            if (position == selectedPosition) {
                holder.checkBox.isChecked = true
            } else {
                holder.checkBox.isChecked = false
            }

            try {
                // The label appears only when both the score text and the score are present. It is
                // formatted as "text: score", for example "Profile score: 75%".
                if (items?.get(position)?.profile_score_text != null && items[position].profile_score != null) {
                    holder.percentage.text = "${items[position].profile_score_text}: ${items[position].profile_score}"
                    holder.percentage.visibility = View.VISIBLE
                } else {
                    holder.percentage.visibility = View.GONE
                }

                if (items?.get(position)?.profile_score_color != null) {

                   // Color.parseColor accepts forms such as "#RRGGBB". An unparseable value
                   // throws, which ends this section at the catch below.
                   holder.percentage.setTextColor(Color.parseColor(items[position].profile_score_color!!))

                }
                // The bar's progress drawable is treated as a LayerDrawable. Its layer found by id
                // is cast to ClipDrawable and tinted with the same colour as the label.
                val pd = holder.progressBar.progressDrawable
                val drawable = pd as LayerDrawable
                val progressDrawable: Drawable? = drawable.findDrawableByLayerId(2131367500)
                items?.get(position)?.profile_score_color?.let { (progressDrawable as ClipDrawable).setTint(Color.parseColor(it)) }
                // A score of "75%" loses its last character to become "75", so the bar's progress
                // is set to 75.
                val profileScore=items?.get(position)?.profile_score!!
                // drop the last character of the score before parsing it
                holder.progressBar.progress = profileScore.subSequence(0, profileScore.length -1).toString().toInt()
            }
            catch (e: Exception){
                // A missing score, a bad colour, an unexpected drawable type or a non-numeric
                // score each end this section early. Steps that already ran stay applied.
                JdMartUtils.log("profile score exception $e")
            }

        }
    }
}
