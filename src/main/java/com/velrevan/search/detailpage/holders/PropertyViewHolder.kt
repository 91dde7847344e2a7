/*
 * Binds one property listing into a card by loading its main image with Glide, showing or hiding
 * each text field, the first tag, the image count and the wishlist heart, then building the
 * amenity chips and a horizontal strip of configuration badges. bindItem is the entry point. It
 * calls bindTags, then clears the occupancy list's adapter before calling bindOccupancy, so every
 * bind builds a fresh AmenityAdapter for the current item. The wishlist toggle changes
 * item.wishlist in place and reports through FilterCallback. When the user is not logged in, both
 * the heart and the call-to-action button start LoginActivity with request code 994 and a JSON
 * extra saying where to resume.
 */
package com.velrevan.search.detailpage.holders

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.velrevan.search.FontIndexSpan
import com.velrevan.search.ListingItem
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.activity.LoginActivity
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.databinding.SimpleRelativeBinding
import com.velrevan.search.detailpage.DetailActivity
import com.velrevan.search.detailpage.FilterCallback
import com.velrevan.search.detailpage.RecyclerViewPagerTouchHelper
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ImageLoader

import org.json.JSONObject

/**
 * The binding is used only for its root: every child is looked up by id on itemView at each bind,
 * and no view reference is kept between binds.
 */
class PropertyViewHolder(itemView: SimpleRelativeBinding) :
    RecyclerView.ViewHolder(itemView.root)  {

    /**
     * i is the position passed in by the caller; it is used only as the positionwish value sent to
     * login. Each optional text field is shown only when it is non-null and non-blank, and is set
     * to GONE otherwise, so a recycled card does not keep the previous item's text visible.
     */
    fun bindItem(item: ListingItem, mActivity: Activity, callback: FilterCallback, i: Int){
        if (item.image != null && item.image!!.trim().isNotEmpty()) {
            // The request centre-crops, cross-fades, caches on disk with DiskCacheStrategy.ALL,
            // applies RoundedCornersTransform with the arguments 0 and 0, and shows the property
            // drawable until the image arrives.
            val request =
                Glide.with(VectorApp.getInstance())
                    .load(item.image)
                    .centerCrop()
                    .crossFade()
                    .diskCacheStrategy(
                        DiskCacheStrategy.ALL
                    )
                    .transform(
                        com.velrevan.search.resultpage.RoundedCornersTransform(
                            VectorApp.getInstance(),
                            0,
                            0
                        )
                    )
                    .placeholder(R.drawable.property)
                    .listener(GlideImageListener())
            request.into(itemView.findViewById<ImageView>(R.id.imagepr))
        } else {
            Glide.clear(itemView.findViewById<ImageView>(R.id.imagepr))
            itemView.findViewById<ImageView>(R.id.imagepr).setImageResource(R.drawable.property)
        }
        if(item.displayName1 != null && item.displayName1!!.trim().isNotEmpty()){
            itemView.findViewById<TextView>(R.id.pricepr).text = item.displayName1
            itemView.findViewById<TextView>(R.id.pricepr).visibility = View.VISIBLE
        }else{
            itemView.findViewById<TextView>(R.id.pricepr).visibility = View.GONE
        }

        if(item.displayName2 != null && item.displayName2!!.trim().isNotEmpty()){
            itemView.findViewById<TextView>(R.id.namepr).text = item.displayName2
            itemView.findViewById<TextView>(R.id.namepr).visibility = View.VISIBLE
        }else{
            itemView.findViewById<TextView>(R.id.namepr).visibility = View.GONE
        }
        if(item.displayName3 != null && item.displayName3!!.trim().isNotEmpty()){
            itemView.findViewById<TextView>(R.id.descpr).text = item.displayName3
            itemView.findViewById<TextView>(R.id.descpr).visibility = View.VISIBLE
        }else{
            itemView.findViewById<TextView>(R.id.descpr).visibility = View.GONE
        }
        if(item.displayName4 != null && item.displayName4!!.trim().isNotEmpty()){
            itemView.findViewById<TextView>(R.id.addresspr).text = item.displayName4
            itemView.findViewById<TextView>(R.id.addresspr).visibility = View.VISIBLE
        }else{
            itemView.findViewById<TextView>(R.id.addresspr).visibility = View.GONE
        }
        if(item.buttonName != null && item.buttonName!!.trim().isNotEmpty()){
            itemView.findViewById<TextView>(R.id.ctabtn).text = item.buttonName
            itemView.findViewById<TextView>(R.id.ctabtn).visibility = View.VISIBLE
        }else{
            itemView.findViewById<TextView>(R.id.ctabtn).visibility = View.GONE
        }

        // Only the first tag is shown. Its background is cast to GradientDrawable, so the tagtextp
        // layout must give it a shape drawable, and both colours come from strings parsed with
        // Color.parseColor.
        if(item.tags != null && item.tags.size > 0){
            (itemView.findViewById<TextView>(R.id.tagtextp).background.mutate() as GradientDrawable).setColor(
                Color.parseColor(item.tags[0].backgroundColour)
            )
            itemView.findViewById<TextView>(R.id.tagtextp).setTextColor(Color.parseColor(item.tags[0].textColour))
            itemView.findViewById<TextView>(R.id.tagtextp).text = item.tags[0].name
            itemView.findViewById<TextView>(R.id.tagtextp).visibility = View.VISIBLE
        }else{
            itemView.findViewById<TextView>(R.id.tagtextp).visibility = View.GONE
        }
        // The count label is shown as the plain number, so an imageCount of 5 shows "5". If the
        // cast or the colour parse fails, the catch hides the label again.
        if(item.imageCount > 0){
            try {
                itemView.findViewById<TextView>(R.id.imageprcnt).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.imageprcnt).text =
                    item.imageCount.toString()

                (itemView.findViewById<TextView>(R.id.imageprcnt).background as GradientDrawable).setColor(
                    Color.parseColor("#111111")
                )
            }catch (e : Exception){
                itemView.findViewById<TextView>(R.id.imageprcnt).visibility = View.GONE
            }
        }else{
            itemView.findViewById<TextView>(R.id.imageprcnt).visibility = View.GONE
        }

        // The heart follows wishlist only when both wishlist and wishListApi are present, and is
        // reset to unfilled otherwise. The value "0" means not saved and gives the unfilled heart;
        // any other value gives the filled one.
        if (item.wishlist != null && item.wishlistApi != null) {
            if (item.wishlist.equals("0")) {
                HomepageUtils.setImageResourceCompat(
                    mActivity,
                    itemView.findViewById<AppCompatImageView>(R.id.favouriteproper),
                    com.velrevan.search.R.drawable.icon_heart_unfilled_svg
                )
            } else {
                HomepageUtils.setImageResourceCompat(
                    mActivity,
                    itemView.findViewById<AppCompatImageView>(R.id.favouriteproper),
                    com.velrevan.search.R.drawable.favfilled
                )
            }
        } else {
            HomepageUtils.setImageResourceCompat(
                mActivity,
                itemView.findViewById<AppCompatImageView>(R.id.favouriteproper),
                com.velrevan.search.R.drawable.icon_heart_unfilled_svg
            )
        }

        // When logged in, the tap toggles the state. The callback receives the value from before
        // the flip, plus the add or remove action URL. For example, wishlist "0" sends ("0", add
        // URL), then sets "1", fills the heart and shows the added toast.
        itemView.findViewById<AppCompatImageView>(R.id.favouriteproper).setOnClickListener {
            if (HomepageUtils.isLoggedIn()) {
                if (item.wishlist == null || item.wishlistApi == null) return@setOnClickListener
                if (item.wishlist.equals("0")) {
                    callback.onValueChanged(
                        item.wishlist,
                        item.wishlistApi.add.actionUrl
                    )
                    item.wishlist = "1"
                    HomepageUtils.setImageResourceCompat(
                        mActivity,
                        itemView.findViewById<AppCompatImageView>(R.id.favouriteproper),
                        com.velrevan.search.R.drawable.favfilled
                    )
                    HomepageUtils.showBottomToast(mActivity, "Property Added to Favorite")

                } else {
                    callback.onValueChanged(
                        item.wishlist,
                        item.wishlistApi.remove.actionUrl
                    )
                    item.wishlist = "0"
                    HomepageUtils.setImageResourceCompat(
                        mActivity,
                        itemView.findViewById<AppCompatImageView>(R.id.favouriteproper),
                        com.velrevan.search.R.drawable.icon_heart_unfilled_svg
                    )
                    HomepageUtils.showBottomToast(mActivity, "Property Removed from Favorite")
                }
            } else {

                // The login screen gets a JSON extra with calledFrom "wish_list", this position
                // and the page name. The result comes back to mActivity under request code 994,
                // the same code the call-to-action flow uses; the two differ only in calledFrom
                // and their extra key.
                val intent = Intent(mActivity, LoginActivity::class.java)
                val verification = JSONObject()
                verification.put("calledFrom", "wish_list")
                verification.put("positionwish", i)
                verification.put("pagefrom", AnalyticsEvents.bzdetPage)
                intent.putExtra("VERIFICATIONOBJ", verification.toString())
                mActivity.startActivityForResult(intent, 994)

            }
        }
        // Amenity chips are rebuilt here on every bind, before the click handlers are set.
        bindTags(item, mActivity)
        // Tapping the card opens item.url through AnalyticsTracker, with HomepageUtils.fallbackUrl
        // as the fallback. Nothing happens when the url is null.
        itemView.findViewById<RelativeLayout>(R.id.card_layout).setOnClickListener {
            if(item.url != null) {
                AnalyticsTracker.getInstance()
                    .openLink(mActivity, item.url, null, HomepageUtils.fallbackUrl)
            }
        }
        // The button does nothing without a buttonUrl. A logged-out user is sent to login with the
        // URL stored under urlprop, so it can be opened after login.
        itemView.findViewById<TextView>(R.id.ctabtn).setOnClickListener {
            if(item.buttonUrl != null) {
                if (HomepageUtils.isLoggedIn()) {

                    AnalyticsTracker.getInstance()
                        .openLink(mActivity, item.buttonUrl, null, HomepageUtils.fallbackUrl)
                } else {

                    val intent = Intent(mActivity, LoginActivity::class.java)
                    val verification = JSONObject()
                    verification.put("calledFrom", "properties_details")
                    verification.put("urlprop", item.buttonUrl)
                    verification.put("pagefrom", AnalyticsEvents.bzdetPage)
                    intent.putExtra("VERIFICATIONOBJ", verification.toString())
                    mActivity.startActivityForResult(intent, 994)

                }
            }
        }
        // bindOccupancy creates an adapter only when none is set. Clearing it here makes sure a
        // recycled holder does not keep showing the badge list of the item it was bound to before.
        itemView.findViewById<RecyclerView>(R.id.occupancy_layout).adapter = null
        bindOccupancy(item, mActivity)
    }

    /**
     * The strip is shown only when confDet has at least one entry. The layout manager is replaced
     * on every call. mActivity is cast to DetailActivity so the strip can be linked to its
     * detailpager by RecyclerViewPagerTouchHelper. Any exception in the block is swallowed, which
     * leaves the strip's visibility unchanged.
     */
    fun bindOccupancy(data: ListingItem, mActivity: Activity){
        if (data.confDetails != null && data.confDetails.size >= 1) {
            try {
                itemView.findViewById<RecyclerView>(R.id.occupancy_layout).layoutManager =
                    LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
                if (itemView.findViewById<RecyclerView>(R.id.occupancy_layout).adapter == null) {
                    itemView.findViewById<RecyclerView>(R.id.occupancy_layout).adapter =
                        AmenityAdapter(mActivity, data)
                    RecyclerViewPagerTouchHelper.attachPagerTouchHandler(
                        itemView.findViewById<RecyclerView>(R.id.occupancy_layout),
                        (mActivity as DetailActivity).mBinding.detailpager
                    )
                }
                itemView.findViewById<RecyclerView>(R.id.occupancy_layout).visibility = View.VISIBLE
            } catch (e: Exception) {

            }
        } else {
            itemView.findViewById<RecyclerView>(R.id.occupancy_layout).visibility = View.GONE
        }
    }

    /**
     * The "+N" label is hidden first and only shown again when more than two amenities exist. If
     * the amenity list is null or empty, the whole chip row is hidden.
     */
    fun bindTags(data: ListingItem, mActivity: Activity){
        itemView.findViewById<TextView>(R.id.propertytagcount).visibility = View.GONE

        if (data.amenities != null && data.amenities.size >= 1) {
            try {
                // Removing old chips stops a recycled holder from stacking the previous item's
                // chips in front of the new ones.
                itemView.findViewById<LinearLayout>(R.id.propertytag).removeAllViews()

                for (i in 0 until data.amenities.size) {
                    val mView =
                        LayoutInflater.from(mActivity).inflate(R.layout.property_amenities, null)
                    val txtTag = mView.findViewById<TextView>(R.id.icontxt)
                    val iconTag = mView.findViewById<ImageView>(R.id.or_list_item_img)
                    // Only two amenities are shown; the rest are summed up as "+N".
                    if (i == 2) {
                        // With 5 amenities, chips 0 and 1 are added; at i == 2 the label reads
                        // "+3" (5 - 2) and the loop ends. With 2 or fewer amenities, the loop
                        // never reaches this branch.
                        itemView.findViewById<TextView>(R.id.propertytagcount).text =
                            "+" + (data.amenities.size - 2)
                        itemView.findViewById<TextView>(R.id.propertytagcount).visibility =
                            View.VISIBLE
                        break
                    }
                    txtTag.text = data.amenities[i].name
                    // The icon is loaded only for a non-blank value; otherwise the chip keeps the
                    // image its layout defines.
                    if (data.amenities[i].icon != null && data.amenities[i].icon.toString().trim().isNotEmpty()) {
                        ImageLoader.getInstance().loadImageOrGif(
                            iconTag,
                            data.amenities[i].icon,
                            0,
                            0,
                            ImageLoader.SCALE_ROUNDED,
                            0,
                            Priority.NORMAL
                        )
                    }
                    itemView.findViewById<LinearLayout>(R.id.propertytag).addView(mView)
                    // The row becomes visible only after at least one chip is added. An exception
                    // partway through is swallowed, which keeps the chips added so far.
                    itemView.findViewById<LinearLayout>(R.id.propertytag).visibility = View.VISIBLE
                }
            } catch (e: Exception) {

            }
        } else {
            itemView.findViewById<LinearLayout>(R.id.propertytag).visibility = View.GONE
        }
    }

    /**
     * Both callbacks return false, so Glide goes on with its own handling: it places the loaded
     * image in the view, or leaves the placeholder on failure.
     */
    class GlideImageListener : RequestListener<String, GlideDrawable> {
        override fun onException(e: Exception, model: String?, target: Target<GlideDrawable>, isFirstResource: Boolean): Boolean {
            return false
        }
        override fun onResourceReady(resource: GlideDrawable?, model: String?, target: Target<GlideDrawable>, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
            return false
        }
    }

    /**
     * Shows one badge per confDet entry of the item it was built with. Because bindItem clears the
     * adapter, a new instance is made on every bind.
     */
    inner class AmenityAdapter(private val activity: Activity, private val data: ListingItem) :
            RecyclerView.Adapter<RecyclerView.ViewHolder>() {

            override fun getItemCount(): Int {
                return data.confDetails.size
            }

            /**
             * Each badge text is the primary text, a space, then the secondary text; primary "A"
             * and secondary "B" give "A B". Each span is set in its own try, so a colour that
             * fails to parse leaves that part in the default style while the text is still shown.
             */
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is AmenityViewHolder) {
                    val builder = SpannableStringBuilder()
                    val info1Text = SpannableString(data.confDetails[position].primaryText + " ")
                    try {
                        info1Text.setSpan(
                            ForegroundColorSpan(Color.parseColor(data.confDetails[position].primaryTextColor)),
                            0,
                            info1Text.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    } catch (e: Exception) {

                    }
                    builder.append(info1Text)

                    var info2Text = SpannableString(data.confDetails[position].secondaryText)
                    try {
                        info2Text.setSpan(
                            ForegroundColorSpan(Color.parseColor(data.confDetails[position].secondaryTextColor)),
                            0,
                            info2Text.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    } catch (e: Exception) {

                    }
                    // FontIndexSpan(13) is applied only to the secondary part.
                    try {
                        info2Text.setSpan(
                            FontIndexSpan(13),
                            0,
                            info2Text.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    } catch (e: Exception) {

                    }

                    // The badge background is filled only when bgColor is non-blank. This needs
                    // the conftext background to be a GradientDrawable; otherwise the cast fails
                    // and the catch ignores it.
                    if (data.confDetails[position].backgroundColor != null && data.confDetails[position].backgroundColor!!.trim().isNotEmpty()) {
                        try {
                            (holder.text.background.mutate() as GradientDrawable).setColor(
                                Color.parseColor(
                                    data.confDetails[position].backgroundColor
                                )
                            )
                        } catch (e: Exception) {

                        }
                    }
                    // The 1-pixel stroke is set only when bgColor is non-blank, but its colour
                    // comes from borderColor. A borderColor that fails to parse is swallowed by
                    // the catch.
                    if (data.confDetails[position].backgroundColor != null && data.confDetails[position].backgroundColor!!.trim().isNotEmpty()) {
                        try {
                            (holder.text.background as GradientDrawable).setStroke(
                                1,
                                Color.parseColor(
                                    data.confDetails[position].borderColor
                                )
                            )
                        } catch (e: Exception) {

                        }
                    }
                    builder.append(info2Text)
                    // BufferType.SPANNABLE keeps the colour and font spans on the displayed text.
                    holder.text.setText(builder, TextView.BufferType.SPANNABLE)
                }

            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                // The badge layout is inflated without a parent view.
                val mView = LayoutInflater.from(activity).inflate(R.layout.confdetag, null)
                return AmenityViewHolder(mView)
            }

            inner class AmenityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
                /**
                 * The single TextView that each badge's styled text is written to.
                 */
                val text = itemView.findViewById<TextView>(R.id.conftext)
            }
    }
}
