/*
 * Binds one blocked-user row. The row shows either a loaded profile image or a colored placeholder
 * with the name's first letter, and its action text asks BlockedUsersFragment to unblock that
 * user. bind has to run for each row before any tap, because it sets the listener with that row's
 * data and position.
 */
package com.velrevan.search.jdpayupi

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ImageLoader
import com.visa.R
import java.util.Random

class BlockedUserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val image: ImageView? = itemView.findViewById(R.id.image)
    private val name: TextView? = itemView.findViewById(2131367023)
    private val container: LinearLayout? = itemView.findViewById(R.id.mainlay)
    private val imageContainer: RelativeLayout? = itemView.findViewById(R.id.rel)
    private val nameView: TextView? = itemView.findViewById(2131369476)
    private val actionView: TextView? = itemView.findViewById(2131370367)
    /**
     * These are the placeholder backgrounds. One is picked at random on every bind, so a recycled
     * row can change color.
     */
    private val backgroundColors = JdPayActivity.iconIds
    private val random = Random()

    /**
     * Every view lookup is nullable and used with !!, so a missing view throws and the outer catch
     * silently skips the rest of binding.
     */
    fun bind(activity: Activity?, tabData: UpiCollectInfo, callback: BlockedUsersFragment, position: Int) {
        try {
            name!!.text = tabData.name
            // A non-blank image address shows the loaded image and hides the placeholder; a null
            // or blank one shows the placeholder instead.
            if (tabData.image != null && tabData.image.trim().isNotEmpty()) {
                image!!.visibility = View.VISIBLE
                imageContainer!!.visibility = View.GONE
                ImageLoader.getInstance().loadImageWithDefaultListener(image, tabData.image, 0, 0, ImageLoader.SCALE_BLUR, 0, Priority.NORMAL)
            } else {
                image!!.visibility = View.GONE
                imageContainer!!.visibility = View.VISIBLE
                try {
                    // The index expression reduces to nextInt(size), which gives 0 to size - 1;
                    // with 4 colors it picks 0 to 3. An empty list makes nextInt throw, which is
                    // caught and leaves the background unchanged.
                    imageContainer!!.setBackgroundResource(backgroundColors[random.nextInt(backgroundColors.size - 1 - 0 + 1) + 0])
                } catch (e1: Exception) {
                }
                try {
                    if (tabData.name != null && tabData.name.trim().isNotEmpty()) {
                        nameView!!.text = HomepageUtils.firstLetterUpper(tabData.name)
                    } else {
                        nameView!!.text = ""
                    }
                } catch (e1: Exception) {
                }
            }

            // The position captured at bind time is passed to unblockUser along with the row's
            // data, so it must still match the list when the user taps.
            actionView!!.setOnClickListener { onTabClick(callback, tabData, position, it) }

        } catch (exception: Exception) {
        }
    }

    private fun onTabClick(callback: BlockedUsersFragment, tabData: UpiCollectInfo, position: Int, view: View) {
        callback.unblockUser(tabData, position)
    }
}
