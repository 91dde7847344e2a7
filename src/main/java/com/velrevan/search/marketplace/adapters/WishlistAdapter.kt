/*
 * Shows wishlist products as a RecyclerView list, with an optional loading footer after the last
 * item. onCreateViewHolder picks a layout from the view type, and onBindViewHolder fills each
 * product row with its image, title, rating, price block, attribute text, store line and check
 * icon. The check icon and the tap action both depend on WishlistCallback.getWishlistCount(). A
 * count of 1 makes a tap add the product through the callback and redraw its row, and any other
 * count opens the product detail screen. enableFooter and isConnected only store flags, which
 * later binds read, so callers must refresh the list themselves.
 */
package com.velrevan.search.marketplace.adapters

import android.app.Activity
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Priority
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.SecondaryFontSpan
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.marketplace.WishlistCallback
import com.velrevan.search.marketplace.model.MPWishlist
import com.velrevan.search.marketplace.productdetail.BasicViewHolder
import com.velrevan.search.marketplace.viewholder.ShimmerViewHolder
import com.velrevan.search.marketplace.viewholder.StoreItemViewHolder
import com.velrevan.search.ondemandservice.SavedAddress
import com.velrevan.search.resultpage.ImageLoader

class WishlistAdapter(private val activity: Activity, private val dataList: ArrayList<MPWishlist>, private val category: String?, private val subCategory: String?, private val keyword: String?, private val cityName: String?, private val areaName: String?, private val serviceItem: SavedAddress?, private val mCallback: WishlistCallback) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
    /**
     * When true, one extra footer row follows the products, and getItemCount and getItemViewType
     * both include it.
     */
    private var hasFooter = false
    /**
     * Negative view type for the footer, so it can never equal a product position, which is always
     * 0 or more.
     */
    private val footerViewType = -2
    /**
     * Passed to the footer holder's setLoading on each bind of the footer row.
     */
    private var isConnected = true
    /**
     * When getWishlistCount() is 1, the tapped product is passed to addWishlistItem and its row is
     * rebound, so the check icon can switch to the tick. With any other count, the product detail
     * screen opens with the product pid and the search context given to the constructor. Any
     * exception, such as a stale position, is swallowed and the tap does nothing.
     */
    private fun handleItemClick(position: Int, view: View) {
        try {
            if (mCallback.getWishlistCount() == 1) {
                mCallback.addWishlistItem(dataList[position])
                notifyItemChanged(position)
            } else {
                DeepLinkRouter.getInstance().startProductDetail(activity, dataList[position].pid, keyword, category, subCategory, "", cityName, areaName, "others", serviceItem)
            }
        } catch (ignored: Exception) {
        }
    }


    /**
     * Only sets the flag, so the caller must notify the adapter for the extra row to appear or
     * disappear.
     */
    fun enableFooter(isEnabled: Boolean) {
        this.hasFooter = isEnabled
    }

    /**
     * For example, 10 products with the footer enabled give 11 rows, and the last row is the
     * footer.
     */
    override fun getItemCount(): Int {
        return if (hasFooter) {
            dataList.size + 1
        } else {
            dataList.size
        }
    }

    // Every item uses its own position as view type; the footer uses footerViewType
    override fun getItemViewType(position: Int): Int {
        // A position past the last product can only be the footer. Each product row returns its
        // own position, so onCreateViewHolder can use the view type as an index into dataList.
        return if (hasFooter && position >= dataList.size) {
            footerViewType
        } else {
            position
        }
    }

    /**
     * Only stores the flag, so the footer shows a new state only after it is rebound.
     */
    fun isConnected(isConnected: Boolean) {
        this.isConnected = isConnected
    }

    /**
     * Fills a product row field by field and hides any view whose data is empty, so a recycled
     * holder shows nothing left over from an earlier product. Any exception thrown during the bind
     * is swallowed.
     */
    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        try {
            if (holder is StoreItemViewHolder) {
                if (dataList[position] != null) {
                    if (HomepageUtils.isNonEmpty(dataList[position].paimage)) {
                        // The image is loaded only when paimage is non-empty.
                        ImageLoader.getInstance().loadImageWithDefaultListener(
                                holder.iconView, dataList[position].paimage, 0, 0, ImageLoader.SCALE_CENTER_CROP,
                                R.drawable.similar_product_no_image, Priority.NORMAL)
                    }
                    if (HomepageUtils.isNonEmpty(dataList[position].pdisp)) {
                        holder.headerText.visibility = View.VISIBLE
                        holder.headerText.text = dataList[position].pdisp
                    } else {
                        holder.headerText.visibility = View.GONE
                    }
                    // If rating cannot be parsed as a float, the stack trace is printed and the
                    // bar stays visible with whatever star value it already held.
                    if (HomepageUtils.isNonEmpty(dataList[position].rating)) {
                        holder.ratingBar.visibility = View.VISIBLE
                        try {
                            holder.ratingBar.setStar(dataList[position].rating.toFloat())
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }

                    } else {
                        holder.ratingBar.visibility = View.GONE
                    }
                    if (HomepageUtils.isNonEmpty(dataList[position].numofrating)) {
                        holder.ratingsText.visibility = View.VISIBLE
                        // Exactly "1" uses the singular rating string, for example "1 rating". Any
                        // other value, such as "12", uses the plural string.
                        if ("1" == dataList[position].numofrating) {
                            val ratingText = dataList[position].numofrating+ " "+VectorApp.getInstance().resources.getString(R.string.hp_rating)
                            holder.ratingsText.text = ratingText
                        } else {
                            val ratingText = dataList[position].numofrating+" "+VectorApp.getInstance().resources.getString(R.string.hp_ratings)
                            holder.ratingsText.text = ratingText
                        }
                    } else {
                        holder.ratingsText.visibility = View.GONE
                    }
                    try {
                        // The price block appears only when pmrp parses to a number above zero. A
                        // value that does not parse lands in the outer catch, which hides the
                        // whole block.
                        if (dataList[position].pmrp.toDouble() > 0) {
                            holder.mrpLayout.visibility = View.VISIBLE
                            // A non-null but blank dprice shows only the display MRP (dpmrp) and
                            // hides the strike-through and discount views. Otherwise dprice is
                            // shown as the price.
                            if (dataList[position].dprice != null && dataList[position].dprice.trim().isEmpty()) {
                                holder.mrpText.text = dataList[position].dpmrp
                                holder.mrpText.visibility = View.VISIBLE
                                holder.strikedMrpText.visibility = View.GONE
                                holder.strikeThroughText.visibility = View.GONE
                                holder.percentOffText.visibility = View.GONE

                            } else {
                                try {
                                    holder.mrpText.text = dataList[position].dprice
                                    holder.mrpText.visibility = View.VISIBLE
                                    if (dataList[position].pprice.toDouble() > 0) {
                                        // The discount is shown only when the MRP is above pprice.
                                        // For example, pmrp 1000 and pprice 750 give diff (1000 −
                                        // 750) × 100 = 25000, and perc 25000 / 1000 = 25.0, shown
                                        // as "25.00 %".
                                        if (dataList[position].pmrp.toDouble() > dataList[position].pprice.toDouble()) {
                                            holder.strikedMrpText.visibility = View.VISIBLE
                                            holder.strikedMrpText.text = dataList[position].dpmrp
                                            holder.strikeThroughText.visibility = View.VISIBLE
                                            val diff = (dataList[position].pmrp.toDouble() - dataList[position].pprice.toDouble()) * 100
                                            val perc = diff / dataList[position].pmrp.toDouble()
                                            if (perc > 0) {
                                                holder.percentOffText.visibility = View.VISIBLE
                                                // String.format uses the device's default locale, so
                                                // the decimal separator can vary.
                                                val percentage = java.lang.String.format("%.2f", perc) + " %"
                                                holder.percentOffText.text = percentage
                                            } else {
                                                holder.percentOffText.visibility = View.GONE
                                            }
                                        } else {
                                            holder.strikedMrpText.visibility = View.GONE
                                            holder.strikeThroughText.visibility = View.GONE
                                            holder.percentOffText.visibility = View.GONE
                                        }
                                    } else {
                                        holder.strikedMrpText.visibility = View.GONE
                                        holder.strikeThroughText.visibility = View.GONE
                                        holder.percentOffText.visibility = View.GONE
                                    }
                                } catch (ignored: Exception) {
                                    holder.strikedMrpText.visibility = View.GONE
                                    holder.strikeThroughText.visibility = View.GONE
                                    holder.percentOffText.visibility = View.GONE
                                }
                            }
                        } else {
                            holder.mrpText.visibility = View.GONE
                            holder.strikedMrpText.visibility = View.GONE
                            holder.strikeThroughText.visibility = View.GONE
                            holder.percentOffText.visibility = View.GONE
                            holder.mrpLayout.visibility = View.GONE
                        }
                    } catch (ignored: Exception) {
                        holder.mrpText.visibility = View.GONE
                        holder.strikedMrpText.visibility = View.GONE
                        holder.strikeThroughText.visibility = View.GONE
                        holder.percentOffText.visibility = View.GONE
                        holder.mrpLayout.visibility = View.GONE
                    }
                }

                try {
                    // Builds the description from node1, then node2. Each part is parsed as HTML,
                    // sized with an absolute pixel span, given a SecondaryFontSpan and coloured
                    // dark grey.
                    if (dataList[position].attrData != null) {
                        val strCombo = SpannableStringBuilder()
                        if (dataList[position].attrData.getNode1() != null && dataList[position].attrData.getNode1().trim().isNotEmpty()) {
                            val text1 = Html.fromHtml(dataList[position].attrData.getNode1() + " ")
                            val sBody = SpannableString(text1)
                            try {
                                if (dataList[position].attrData.getNode1font() > 0) {
                                    // The font value is truncated to an Int and scaled by screen
                                    // density, for example 12 × density 2.0 = 24 px. A value of
                                    // zero or less, or an exception, falls back to 14.
                                    sBody.setSpan(AbsoluteSizeSpan((dataList[position].attrData.getNode1font().toInt() * VectorApp.getInstance().resources.displayMetrics.density).toInt()), 0, sBody.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                } else {
                                    sBody.setSpan(AbsoluteSizeSpan((14 * VectorApp.getInstance().resources.displayMetrics.density).toInt()), 0, sBody.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                }
                            } catch (e: Exception) {
                                sBody.setSpan(AbsoluteSizeSpan((14 * VectorApp.getInstance().resources.displayMetrics.density).toInt()), 0, sBody.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                            sBody.setSpan(SecondaryFontSpan(1), 0, sBody.length, 0)
                            sBody.setSpan(ForegroundColorSpan(ContextCompat.getColor(activity, R.color.text_color_dark_grey)), 0, sBody.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            strCombo.append(sBody)
                            // When node2 follows node1, its default size is 15 and it uses
                            // SecondaryFontSpan(3), while node1 gets a trailing space to separate
                            // the two parts.
                            if (dataList[position].attrData.getNode2() != null && dataList[position].attrData.getNode2().trim().isNotEmpty()) {
                                val text2 = Html.fromHtml("" + dataList[position].attrData.getNode2())
                                val sBody1 = SpannableString(text2)
                                try {
                                    if (dataList[position].attrData.getNode2font() > 0) {
                                        sBody1.setSpan(AbsoluteSizeSpan((dataList[position].attrData.getNode2font().toInt() * VectorApp.getInstance().resources.displayMetrics.density).toInt()), 0, sBody1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                    } else {
                                        sBody1.setSpan(AbsoluteSizeSpan((15 * VectorApp.getInstance().resources.displayMetrics.density).toInt()), 0, sBody1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                    }
                                } catch (e: Exception) {
                                    sBody1.setSpan(AbsoluteSizeSpan((15 * VectorApp.getInstance().resources.displayMetrics.density).toInt()), 0, sBody1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                }
                                sBody1.setSpan(SecondaryFontSpan(3), 0, sBody1.length, 0)
                                sBody1.setSpan(ForegroundColorSpan(ContextCompat.getColor(activity, R.color.text_color_dark_grey)), 0, sBody1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                strCombo.append(sBody1)
                            }
                            // LinkMovementMethod makes links from the HTML text respond to taps.
                            holder.descriptionText.movementMethod = LinkMovementMethod.getInstance()
                            holder.descriptionText.setText(strCombo, TextView.BufferType.SPANNABLE)
                            holder.descriptionText.visibility = View.VISIBLE
                        } else if (dataList[position].attrData.getNode2() != null && dataList[position].attrData.getNode2().trim().isNotEmpty()) {
                            val text2 = Html.fromHtml(dataList[position].attrData.getNode2() + " ")
                            val sBody1 = SpannableString(text2)
                            try {
                                if (dataList[position].attrData.getNode2font() > 0) {
                                    sBody1.setSpan(AbsoluteSizeSpan((dataList[position].attrData.getNode2font().toInt() * VectorApp.getInstance().resources.displayMetrics.density).toInt()), 0, sBody1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                } else {
                                    sBody1.setSpan(AbsoluteSizeSpan((14 * VectorApp.getInstance().resources.displayMetrics.density).toInt()), 0, sBody1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                }
                            } catch (e: Exception) {
                                sBody1.setSpan(AbsoluteSizeSpan((14 * VectorApp.getInstance().resources.displayMetrics.density).toInt()), 0, sBody1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                            sBody1.setSpan(SecondaryFontSpan(1), 0, sBody1.length, 0)
                            sBody1.setSpan(ForegroundColorSpan(ContextCompat.getColor(activity, R.color.text_color_dark_grey)), 0, sBody1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            strCombo.append(sBody1)
                            holder.descriptionText.movementMethod = LinkMovementMethod.getInstance()
                            holder.descriptionText.setText(strCombo, TextView.BufferType.SPANNABLE)
                            holder.descriptionText.visibility = View.VISIBLE
                        } else {
                            holder.descriptionText.visibility = View.GONE
                        }
                    } else {
                        holder.descriptionText.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                if (dataList[position].linefive != null && dataList[position].linefive.trim().isNotEmpty()) {
                    holder.storesText.text = dataList[position].linefive
                    holder.storesText.visibility = View.VISIBLE
                } else {
                    holder.storesText.visibility = View.GONE
                }

                // The check icon appears only when getWishlistCount() is 1. It shows a tick if the
                // product's pid is a key in getWishlistItems(), and a circle otherwise.
                if (mCallback.getWishlistCount() == 1) {
                    holder.checkImageView.visibility = View.VISIBLE
                    if (mCallback.getWishlistItems().size > 0) {
                        if (mCallback.getWishlistItems().containsKey(dataList[position].pid)) {
                            HomepageUtils.setImageResourceCompat(activity, holder.checkImageView, R.drawable.ic_tick)
                        } else {
                            HomepageUtils.setImageResourceCompat(activity, holder.checkImageView, R.drawable.ic_circle)
                        }
                    } else {
                        HomepageUtils.setImageResourceCompat(activity, holder.checkImageView, R.drawable.ic_circle)
                    }
                } else {
                    holder.checkImageView.visibility = View.GONE
                }
                // The listener captures the position at bind time, so the tap acts on that index
                // even if the list changes before a rebind.
                holder.superLayout.setOnClickListener { view -> handleItemClick(position, view) }
            } else if (holder is ShimmerViewHolder) {
                holder.setLoading(isConnected, mCallback)
            }
        } catch (ignored: Exception) {
        }

    }

    /**
     * The footer type inflates the footer layout for ShimmerViewHolder. Any other type is used as
     * an index into dataList, and a non-null entry gets a StoreItemViewHolder. An out-of-range
     * index throws, and the exception is swallowed, so that case and a null entry both fall
     * through to a BasicViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        try {
            if (viewType == footerViewType) {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.dh_grid_footer, parent, false)
                return ShimmerViewHolder(v)
            } else if (dataList[viewType] != null) {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_mp_wishlist_item, parent, false)
                return StoreItemViewHolder(view)
            }
        } catch (ignored: Exception) {
        }
        val view = LayoutInflater.from(parent.context).inflate(R.layout.dummy_view, parent, false)
        return BasicViewHolder(view)
    }
}
