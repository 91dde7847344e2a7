/*
 * Fills one marketplace product row from a MarketPlaceResultPageListModel and sends taps on it to
 * the product detail screen. The list calls bind for each row. It sets the name, image, price,
 * struck-through price, an optional fifth line and the rating. It also builds an attribute line
 * from two HTML nodes as styled spans, then installs a click listener on itemContainer. On a tap,
 * onItemClick records a lead through LeadsTracker and then opens product detail through
 * DeepLinkRouter, reading pincode, city, area, coordinates and address from the owning
 * MarketPlaceListFragment at tap time, not at bind time. Most steps sit inside try blocks that
 * swallow errors, so a bad field ends only its own block.
 */
package com.velrevan.search.marketplace.viewholder

import android.app.Activity
import android.graphics.Paint
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.SecondaryFontSpan
import com.velrevan.search.VectorApp
import com.velrevan.search.databinding.MarketPlaceItemBinding
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.marketplace.model.MarketPlaceResultPageListModel
import com.velrevan.search.marketplace.ui.MarketPlaceListFragment
import com.velrevan.search.newvoice.DebugLog
import com.velrevan.search.tracking.LeadsTracker

class MarketPlaceResultViewHolder(itemView: MarketPlaceItemBinding) : RecyclerView.ViewHolder(itemView.getRoot()) {
    /**
     * The holder is reused across rows, so every bind has to set each view's visibility both ways
     * rather than only showing it.
     */
    private var binding: MarketPlaceItemBinding = itemView

    /**
     * Tracking runs before navigation and its errors are swallowed, so a tracker failure never
     * blocks opening the product page. The flag picks sendB2bClickTracker with the b2b interface-page
     * tag, or sendClickTracker with the "plisting" action and the shop-front tag. Both calls pass
     * an empty string and 0 along with the fragment's location and event data.
     */
    private fun onItemClick(frg: MarketPlaceListFragment, b2bInterfacePageEnabled: Boolean, dataModel: MarketPlaceResultPageListModel, activity: Activity,
                            view: View) {
        try {
            val clickData = LeadsTracker.getInstance()
            clickData.setPincode(frg.pincode)
            if (b2bInterfacePageEnabled) {
                clickData.sendB2bClickTracker(dataModel, "", 0, DeepLinkRouter.clickAction,
                        DeepLinkRouter.b2bInterPage, frg.city, frg.area, frg.getEventData(dataModel))
            } else {
                clickData.sendClickTracker(dataModel, "", 0, "plisting",
                        DeepLinkRouter.sfInterPageTag, frg.city, frg.area, frg.getEventData(dataModel))
            }
        } catch (e: Exception) {
        }

        // Navigation passes sfInterPageTag whichever tracking branch ran. The address is passed
        // twice: as fullAddress text, which is null when addressData is null, and as the whole
        // addressData object.
        val obj = DeepLinkRouter.getInstance()
        val uid = dataModel.getPid()
        val pincode = frg.pincode
        val city = frg.city
        val area = frg.area
        obj.startProductDetail(activity, uid, pincode, city, area, frg.addressData?.fullAddress, frg.lat, frg.lon, DeepLinkRouter.sfInterPageTag, frg.addressData)
    }

    /**
     * basepath is joined to the image path with no separator added, so together they must form a
     * full URL. The click listener is set at the end of the outer try block, so it is only
     * replaced when every earlier step in that block completes.
     */
    fun bind(activity: Activity, dataModel: MarketPlaceResultPageListModel, basepath: String, frg: MarketPlaceListFragment, b2bInterfacePageEnabled: Boolean) {
        DebugLog.logInfo("alex here adapter  ", dataModel.toString())
        binding.productName.setText(dataModel.getPdisp())
        Glide.with(activity)
                .load("$basepath${dataModel.getPaimage()}")
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.placeholder_store)
                .into(binding.productImage)
        binding.priceText.setText(dataModel.getDpmrp())
        // A null or whitespace-only fifth line hides the view. Otherwise the untrimmed text is
        // shown.
        if (dataModel.getLinefive() != null) {
            if (dataModel.getLinefive().trim().isNotEmpty()) {
                binding.lineFiveText.setText(dataModel.getLinefive())
                binding.lineFiveText.setVisibility(View.VISIBLE)
            } else {
                binding.lineFiveText.setVisibility(View.GONE)
            }
        } else {
            binding.lineFiveText.setVisibility(View.GONE)
        }

        // The rating shows only when it is non-empty, is not "0" and parses to a non-zero float.
        // For example, "4.2" gives 4.2 stars while "0.0" hides both views. A non-numeric rating or
        // count throws in toFloat or toInt, and the catch hides both views.
        try {
            if (dataModel.getRating()
                            .isNotEmpty() && !dataModel.getRating().equals("0", true) && dataModel.getRating().toFloat() != 0.0f) {
                binding.ratingBar.setStar(dataModel.getRating().toFloat())
                // A count of 1 uses the singular string and counts above 1 the plural. A count of
                // 0 or less hides the count text.
                if (dataModel.getNumofrating().toInt() == 1) {
                    binding.ratingCountText.setText(
                            " " + dataModel.getNumofrating() + " " + VectorApp.getInstance().resources.getString(
                                    R.string.rating))
                } else if (dataModel.getNumofrating().toInt() > 1) {
                    binding.ratingCountText.setText(
                            " " + dataModel.getNumofrating() + " " + VectorApp.getInstance().resources.getString(
                                    R.string.ratings))
                }
                binding.ratingBar.setVisibility(View.VISIBLE)
                binding.ratingCountText.setVisibility(if (dataModel.getNumofrating().toInt() > 0) View.VISIBLE else View.GONE)
            } else {
                binding.ratingBar.setVisibility(View.GONE)
                binding.ratingCountText.setVisibility(View.GONE)
            }
        } catch (e: Exception) {
            binding.ratingBar.setVisibility(View.GONE)
            binding.ratingCountText.setVisibility(View.GONE)
        }

        // The strike-through flag is ORed into the existing paint flags so other flags survive.
        // This method adds it on every bind and never clears it.
        binding.strikePriceText.setText(dataModel.getDprice())
        binding.strikePriceText.setPaintFlags(binding.strikePriceText.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)

        // Name, image, price and fifth line are set again here. The second Glide request passes
        // placeholderxx and targets the same productImage view.
        try {
            DebugLog.logInfo("alex here adapter  ", dataModel.toString())
            binding.productName.setText(dataModel.getPdisp())
            Glide.with(activity)
                    .load("$basepath${dataModel.getPaimage()}")
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.placeholderxx)
                    .into(binding.productImage)
            binding.priceText.setText(dataModel.getDpmrp())
            if (dataModel.getLinefive() != null) {
                if (dataModel.getLinefive().trim().isNotEmpty()) {
                    binding.lineFiveText.setText(dataModel.getLinefive())
                    binding.lineFiveText.setVisibility(View.VISIBLE)
                } else {
                    binding.lineFiveText.setVisibility(View.GONE)
                }
            } else {
                binding.lineFiveText.setVisibility(View.GONE)
            }
            JdMartUtils.log("alex here nodedata 0 " + dataModel.getAttrData())

            try {
                val nodeData = dataModel.getAttrData()
                if (null != nodeData) {
                    JdMartUtils.log("alex here nodedata 0 $nodeData")
                    val spannableStringBuilder = SpannableStringBuilder()
                    // node1 is followed by node2 when present; node2 alone is shown only when node1 is blank
                    if (nodeData.node1 != null && nodeData.node1.trim().isNotEmpty()) {
                        JdMartUtils.log("alex here nodedata 1 ")

                        val nodeone = SpannableString(Html.fromHtml("${nodeData.node1} "))
                        try {
                            // The size is the feed value times display density, in pixels. For
                            // example, node1font "12" at density 2.0 gives a 24 px
                            // AbsoluteSizeSpan. A null, zero, negative or non-numeric value falls
                            // back to 14, which is 28 px at density 2.0.
                            if (nodeData.node1font != null && nodeData.node1font.toLong() > 0) {
                                nodeone.setSpan(AbsoluteSizeSpan((VectorApp.getInstance().resources.displayMetrics.density * nodeData.node1font.toLong().toInt()).toInt()), 0, nodeone.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            } else {
                                nodeone.setSpan(AbsoluteSizeSpan((VectorApp.getInstance().resources.displayMetrics.density * 14).toInt()), 0, nodeone.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                        } catch (ex: Exception) {
                            nodeone.setSpan(AbsoluteSizeSpan((VectorApp.getInstance().resources.displayMetrics.density * 14).toInt()), 0, nodeone.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        // Flag 0 is passed as the span mode here, while the size and colour spans
                        // use SPAN_EXCLUSIVE_EXCLUSIVE.
                        nodeone.setSpan(SecondaryFontSpan(1), 0, nodeone.length, 0)
                        nodeone.setSpan(ForegroundColorSpan(ContextCompat.getColor(activity, R.color.black)), 0, nodeone.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        spannableStringBuilder.append(nodeone)

                        // node2 after node1 has no trailing space and falls back to 15 rather than
                        // 14. For example, density 3.0 gives 45 px.
                        if (nodeData.node2 != null && nodeData.node2.trim().isNotEmpty()) {
                            val nodetwo = SpannableString(Html.fromHtml("${nodeData.node2}"))
                            try {
                                if (nodeData.node2font != null && nodeData.node2font.toLong() > 0) {
                                    nodetwo.setSpan(AbsoluteSizeSpan((VectorApp.getInstance().resources.displayMetrics.density * nodeData.node2font.toLong().toInt()).toInt()), 0, nodetwo.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                } else {
                                    nodetwo.setSpan(AbsoluteSizeSpan((VectorApp.getInstance().resources.displayMetrics.density * 15).toInt()), 0, nodetwo.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                }
                            } catch (ex: Exception) {
                                nodetwo.setSpan(AbsoluteSizeSpan((VectorApp.getInstance().resources.displayMetrics.density * 15).toInt()), 0, nodetwo.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                            // node2 after node1 takes SecondaryFontSpan(3), while node1 and a lone
                            // node2 take SecondaryFontSpan(1).
                            nodetwo.setSpan(SecondaryFontSpan(3), 0, nodetwo.length, 0)
                            nodetwo.setSpan(ForegroundColorSpan(ContextCompat.getColor(activity, R.color.black)), 0, nodetwo.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            spannableStringBuilder.append(nodetwo)
                        }

                        // LinkMovementMethod lets link spans produced by Html.fromHtml react to
                        // taps inside the text.
                        binding.attributeText.setMovementMethod(LinkMovementMethod.getInstance())
                        binding.attributeText.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE)
                        binding.attributeText.setVisibility(View.VISIBLE)
                    } else if (nodeData.node2 != null) {
                        if (nodeData.node2.trim().isNotEmpty()) {
                            val node = SpannableString(Html.fromHtml("${nodeData.node2} "))
                            try {
                                if (nodeData.node2font != null && nodeData.node2font.toLong() > 0) {
                                    node.setSpan(AbsoluteSizeSpan((VectorApp.getInstance().resources.displayMetrics.density * nodeData.node2font.toLong().toInt()).toInt()), 0, node.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                } else {
                                    node.setSpan(AbsoluteSizeSpan((VectorApp.getInstance().resources.displayMetrics.density * 14).toInt()), 0, node.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                }
                            } catch (ex: Exception) {
                                node.setSpan(AbsoluteSizeSpan((VectorApp.getInstance().resources.displayMetrics.density * 14).toInt()), 0, node.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                            node.setSpan(SecondaryFontSpan(1), 0, node.length, 0)
                            node.setSpan(ForegroundColorSpan(ContextCompat.getColor(activity, R.color.black)), 0, node.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            spannableStringBuilder.append(node)

                            binding.attributeText.setMovementMethod(LinkMovementMethod.getInstance())
                            binding.attributeText.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE)
                            binding.attributeText.setVisibility(View.VISIBLE)
                        } else {
                            binding.attributeText.setVisibility(View.GONE)
                        }
                    } else {
                        binding.attributeText.setVisibility(View.GONE)
                    }
                } else {
                    binding.attributeText.setVisibility(View.GONE)
                }
            } catch (exce: Exception) {
                // A failure while building the attribute line is only logged, leaving
                // attributeText as the previous row set it. The click listener below is still
                // installed.
                JdMartUtils.log("alex here err0 $exce")
            }

            // The lambda captures this bind's model, fragment and flag, so a tap opens the product
            // this row was last bound to.
            binding.itemContainer.setOnClickListener { view -> onItemClick(frg, b2bInterfacePageEnabled, dataModel, activity, view) }
        } catch (e: Exception) {
            JdMartUtils.log("alex here err $e")
        }
    }
}
