/*
 * Shows a section's products as image cards. Every card is half the screen width minus 40dp, and
 * its height comes from the first item's "width:height" aspect ratio. Bind sets matching sizes on
 * both the content layout and the icon, then loads the image with rounded corners of 6dp. A click
 * records a lead that carries the item's real position, and then routes the item link together
 * with the whole section through DeepLinkRouter.routeSectionUrl.
 */
package com.velrevan.search.jdmart.adapters

import android.app.Activity
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.databinding.CardRowBinding
import com.velrevan.search.jdmart.model.JdMartTabListItemData
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.util.AppLogger2

/**
 * viewType is handed to bind unchanged, and the activity is used for display metrics and routing.
 */
class ProductCardAdapter(
    private val activity: Activity,
    private val sectionData: JdmartTabListData,
    private val viewType: Int
) : RecyclerView.Adapter<ProductCardAdapter.ProductViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val binding = DataBindingUtil.inflate<CardRowBinding>(
            LayoutInflater.from(parent.context),
            R.layout.card_row,
            parent,
            false
        )
        return ProductViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // A null data list shows no cards.
        return sectionData.data?.size ?: 0
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        // position must stay within the list size that getItemCount reported.
        val singleItem = sectionData.data[position]
        holder.bind(holder, singleItem, viewType, position, sectionData, activity)
    }

    class ProductViewHolder(private val binding: CardRowBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Reads the product from sectionData.data at position instead of using singleItem, and
         * productItem is what the labels, images and click use.
         */
        fun bind(
            holder: RecyclerView.ViewHolder,
            singleItem: JdMartTabListItemData,
            viewType: Int,
            position: Int,
            sectionData: JdmartTabListData,
            mActivity: Activity
        ) {
            val data = sectionData.data
            val productItem = data[position]


            binding.label.text = productItem.lbl

            val imgBasePath = sectionData.imgBasePath
            val imagePath = imgBasePath + productItem.img

            // Only the first item's ratio is read, so every card in the section gets the same
            // height.
            val aspratio = sectionData.data[0].aspratio

            val displaymetrics = DisplayMetrics()
            mActivity.windowManager.defaultDisplay.getMetrics(
                displaymetrics
            )
            val screenWidth: Int = displaymetrics.widthPixels
            var width = screenWidth
            try {
                // Example at 1080 px and density 3: (1080 - 120) / 2 = 480 px. If this throws, the
                // width stays at the full screen width.
                width =
                    ((screenWidth - (40 * VectorApp.getInstance().resources.displayMetrics.density).toInt())) / 2
            } catch (e: Exception) {
            }


            // height follows the first item's "width:height" aspect ratio, else it equals the width
            var height = width

            // The trim removes leading and trailing characters up to the space character, so a
            // blank ratio leaves the card square.
            if (aspratio != null && aspratio.trim { it <= ' ' }.isNotEmpty()) {
                try {
                    // "4:3" gives ratio 0.75, so a width of 480 gives a height of 360. A value
                    // with no colon or with non-numeric parts throws inside the try, and the
                    // height stays equal to the width.
                    val ratioWidth = aspratio.split(":")[0].toFloat()
                    val ratioHeight = aspratio.split(":")[1].toFloat()

                    val ratio = ratioHeight / ratioWidth
                    height = (width * ratio).toInt()
                } catch (e: Exception) {
                }
            }

            // The cast requires contentLayout's parent to be a LinearLayout; a ClassCastException
            // here is not caught inside bind.
            var params: LinearLayout.LayoutParams =
                binding.contentLayout.layoutParams as LinearLayout.LayoutParams
            params.height = height
            params.width = width

            try {
                params.leftMargin =
                    (0 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                params.rightMargin =
                    (0 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
            } catch (e: Exception) {
            }

            // Assigning the params back through the setter makes the view lay out again with the
            // new size.
            binding.contentLayout.layoutParams = params

            // The icon is given the same width and height as the content layout, and this cast
            // requires a RelativeLayout parent.
            var paramsIcon =
                binding.icon.layoutParams as RelativeLayout.LayoutParams
            paramsIcon.height = height
            paramsIcon.width = width


            try {
                // Sets 10dp margins on the left, top and right and none at the bottom.
                paramsIcon.setMargins(
                    (10 * VectorApp.getInstance().resources.displayMetrics.density).toInt(),
                    (10 * VectorApp.getInstance().resources.displayMetrics.density).toInt(),
                    (10 * VectorApp.getInstance().resources.displayMetrics.density).toInt(),
                    0
                )
            } catch (e: Exception) {
            }
            binding.icon.layoutParams = paramsIcon

            mActivity.windowManager.defaultDisplay.getMetrics(
                displaymetrics
            )
            // The corner radius is 6dp, e.g. 18 px at density 3, and it is used with
            // SCALE_ROUNDED.
            val cornerValue: Int = (6 * VectorApp.getInstance().resources.displayMetrics.density).toInt()


            ImageLoader.getInstance().loadImageWithDefaultListener(
                binding.icon,
                imagePath,
                0,
                cornerValue,
                ImageLoader.SCALE_ROUNDED,
                R.drawable.sample,
                Priority.NORMAL
            )

            // This listener has no try, so an exception from tracking or routing reaches the click
            // dispatcher.
            holder.itemView.setOnClickListener {
                AppLogger2.logMessage("li 5,11=> ctid_5_11_" + sectionData.viewall.ctitle.replace(" ", "-") + "_product")
                var leadsTracker = LeadsTracker.getInstance()
                leadsTracker.setPincode(sectionData.pincode)
                // The lead id comes from the view-all title, e.g. "Office Chairs" becomes
                // "ctid_5_11_Office-Chairs_product"; the item's real position is passed.
                leadsTracker.sendJdMartB2bLeadClick(
                    sectionData,
                    productItem,
                    "",
                    position,
                    "ctid_5_11_" + sectionData.viewall.ctitle.replace(
                        " ",
                        "-"
                    ) + "_product",
                    sectionData.getLL(),
                    sectionData.city,
                    sectionData.area,
                    productItem.eventData
                )
                // The item link is routed unchanged, and the section is passed along with it.
                DeepLinkRouter.getInstance().routeSectionUrl(mActivity, productItem.link, productItem, sectionData)
            }

        }
    }



}
