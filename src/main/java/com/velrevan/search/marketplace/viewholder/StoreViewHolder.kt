/*
 * Fills one store card in the marketplace cart list from a Store model and wires its taps to other
 * screens. bind looks up the card's views by id on itemView and sets the name, logo, offer banner
 * or coupon label, delivery message, highlighted store message and offer tip. Logo and name taps
 * open a catalogue screen, while the banner and coupon taps open an offers screen. Each path
 * builds a Bundle from the Store and from the MarketPlaceCartFragment's location fields, then
 * opens the screen through VectorApp.openFragmentScreen. On the offers paths the fragment also
 * records the click.
 */
package com.velrevan.search.marketplace.viewholder

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Priority
import com.velrevan.search.Constants2
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.b2b.CatalogueFragment2
import com.velrevan.search.databinding.CardFooterBinding
import com.velrevan.search.marketplace.MarketplaceOffersFragment
import com.velrevan.search.marketplace.adapters.MarketPlaceCartFragment
import com.velrevan.search.marketplace.model.Store
import com.velrevan.search.newvoice.DebugLog
import com.velrevan.search.resultpage.ImageLoaderHelper
import com.velrevan.search.util.AppLogger2

import java.io.Serializable

import org.json.JSONObject

/**
 * The constructor keeps only the binding's root as itemView, so every view is found with
 * findViewById on that root during bind.
 */
class StoreViewHolder(itemView: CardFooterBinding) :
    RecyclerView.ViewHolder(itemView.root) {
    var imageUrls = ArrayList<String>()
    private val defaultDeliveryColors = itemView.root.findViewById<TextView>(R.id.delivery).textColors
    /**
     * Call this for each position the holder is reused for. It overwrites text and visibility on
     * the card views and replaces their click listeners, so each listener captures the current
     * itemData.
     */
    fun bind(activity: Activity, itemData: Store, frag: MarketPlaceCartFragment) {
        itemView.apply {


            // Only the literal "%20" is replaced with a space, so "Shree%20Stores" shows as "Shree
            // Stores".
            findViewById<TextView>(R.id.suppliername).text = itemData.companyname.replace("%20"," ")
            // Loads the store logo through the shared ImageLoaderHelper with rounded scaling at
            // normal Glide priority.
            ImageLoaderHelper.getInstance().loadImageWithDefaultListener(findViewById<ImageView>(R.id.imageview), itemData.companyImage,0,12,ImageLoaderHelper.SCALE_ROUNDED,2131233722, Priority.NORMAL)
            findViewById<ImageView>(R.id.imageview).setOnClickListener(View.OnClickListener {
                openStoreDetails(frag,itemData,activity, it)

            })
            findViewById<TextView>(R.id.suppliername).setOnClickListener(View.OnClickListener {
                openStoreDetailsFromName(frag,itemData,activity, it)

            })
            // The toFloat and toInt parses below throw on malformed strings. Both the offer banner
            // and coupon label are hidden first, so after the empty catch they stay hidden.
            try {
                findViewById<TextView>(R.id.coupon).visibility = View.GONE
                findViewById<LinearLayout>(R.id.offerlaycart).visibility = View.GONE

                // A positive total discount takes precedence over the store-discount flag. For
                // example, totaldis "50" shows the banner with the amount text taken from
                // dptotaldis.
                if(itemData.price.totaldis.toFloat() > 0) {
                    findViewById<TextView>(R.id.offerapplied).text = "Additional Coupons worth "+ itemData.price.dptotaldis + " applied"
                    findViewById<LinearLayout>(R.id.offerlaycart).visibility = View.VISIBLE

                    findViewById<LinearLayout>(R.id.offerlaycart).setOnClickListener(View.OnClickListener {
                        openStoreOffers(frag,itemData,activity, it)

                    })
                } else  if(itemData.storediscount.length >0 &&itemData.storediscount.toInt() ==1) {
                    // This branch is reached only when totaldis is zero or less and storediscount
                    // is "1". The length check runs first, so toInt is never called on an empty
                    // string.
                    findViewById<TextView>(R.id.coupon).visibility = View.VISIBLE

                }else{
                    // When neither discount applies, both the coupon label and the offer banner
                    // are hidden.
                    findViewById<TextView>(R.id.coupon).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.offerlaycart).visibility = View.GONE
                }

            }catch (e:Exception){

            }


            // The storedel row appears only for a non-null deliveryInfo whose msg has non-blank
            // text. Otherwise the whole row is hidden.
            if(itemData.deliveryInfo != null){
                if( itemData.deliveryInfo!!.msg.trim().length > 0){
                    findViewById<TextView>(R.id.delivery).text = itemData.deliveryInfo!!.msg
                    findViewById<RelativeLayout>(R.id.storedel).visibility = View.VISIBLE

                    // A non-blank colour string is parsed by Color.parseColor (for example
                    // "#1A8F3C"); a blank one restores the layout's text colour.
                    if(itemData.deliveryInfo!!.color.trim().length > 0){
                        findViewById<TextView>(R.id.delivery).setTextColor(Color.parseColor(itemData.deliveryInfo!!.color))
                    } else {
                        findViewById<TextView>(R.id.delivery).setTextColor(defaultDeliveryColors)
                    }
                }else{
                    findViewById<RelativeLayout>(R.id.storedel).visibility = View.GONE
                }
            }else{
                findViewById<RelativeLayout>(R.id.storedel).visibility = View.GONE
            }



            if(itemData.storeInfo != null){
                if(itemData.storeInfo!!.msg.trim().length > 0){


                    var         text = itemData.storeInfo!!.msg


                    // The message is cut at the first literal occurrence of dvalue1 and/or dvalue2
                    // and rebuilt with those values coloured, and the code reads parts[1]. If the
                    // value does not occur in msg, that index access throws and the catch below
                    // shows the plain msg instead.
                    try{

                        // Highlight dvalue1 (and dvalue2, if present) inside the message text
                        if (itemData.storeInfo!!.dvalue1.trim().length > 1) {
                            // Values of one character or fewer after trimming are not highlighted.
                            // Example: msg "Free delivery above Rs 499 today" with dvalue1 "Rs
                            // 499" gives parts ["Free delivery above ", " today"].
                            val parts: Array<String> =
                                text.split(itemData.storeInfo!!.dvalue1, limit = 2).toTypedArray()

                            val builder = SpannableStringBuilder()
                            builder.append(SpannableString(parts[0]))

                            DebugLog.logDebug("sam here text "+parts[0] +" "+parts[1])

                            val textSpan: Spannable =
                                SpannableString(itemData.storeInfo!!.dvalue1)
                            // The span covers the whole dvalue1 string, from 0 to its length.
                            // SPAN_EXCLUSIVE_EXCLUSIVE stops the colour from spreading onto text
                            // appended next to it.
                            textSpan.setSpan(
                                ForegroundColorSpan(Color.parseColor(itemData.storeInfo!!.color1)),
                                0,
                                textSpan.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            DebugLog.logDebug("sam here text "+textSpan.toString())
                            builder.append(textSpan)

                            // dvalue2 is searched only in the text after dvalue1. The final text
                            // reads parts[0], dvalue1, parts1[0], dvalue2, parts1[1], with color1
                            // and color2 on the two values.
                            if (itemData.storeInfo!!.dvalue2.trim().length > 1) {
                                val parts1: Array<String> =
                                    parts[1].split(itemData.storeInfo!!.dvalue2, limit = 2)
                                        .toTypedArray()
                                builder.append(SpannableString(parts1[0]))
                                val textSpan2: Spannable =
                                    SpannableString(itemData.storeInfo!!.dvalue2)
                                textSpan2.setSpan(
                                    ForegroundColorSpan(Color.parseColor(itemData.storeInfo!!.color2)),
                                    0,
                                    textSpan2.length,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                builder.append(textSpan2)
                                builder.append(SpannableString(parts1[1]))
                            } else {
                                builder.append(SpannableString(parts[1]))
                            }



                            // The builder is passed with BufferType.SPANNABLE so the TextView
                            // keeps the colour spans.
                            findViewById<TextView>(R.id.deliverydet).movementMethod = LinkMovementMethod.getInstance()

                            findViewById<TextView>(R.id.deliverydet).setText(builder, TextView.BufferType.SPANNABLE)

                        } else if (itemData.storeInfo!!.dvalue2.trim().length > 1) {

                            // Here only dvalue2 is long enough to highlight. The message is split
                            // once around it and coloured with color2, mirroring the dvalue1-only
                            // path.
                            val builder = SpannableStringBuilder()

                            val parts: Array<String> =
                                text.split(itemData.storeInfo!!.dvalue2, limit = 2).toTypedArray()
                            builder.append(SpannableString(parts[0]))
                            val textSpan: Spannable =
                                SpannableString(itemData.storeInfo!!.dvalue2)
                            textSpan.setSpan(
                                ForegroundColorSpan(Color.parseColor(itemData.storeInfo!!.color2)),
                                0,
                                textSpan.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            builder.append(textSpan)
                            builder.append(SpannableString(parts[1]))

                            findViewById<TextView>(R.id.deliverydet).movementMethod = LinkMovementMethod.getInstance()

                            findViewById<TextView>(R.id.deliverydet).setText(builder, TextView.BufferType.SPANNABLE)
                        } else{
                            findViewById<TextView>(R.id.deliverydet).text = itemData.storeInfo!!.msg
                        }
                    }catch (e:Exception){
                        DebugLog.logDebug("sam here exc "+e)
                        // Any failure while splitting or parsing color1 or color2 falls back to
                        // the unformatted msg, so the row still shows text.
                        findViewById<TextView>(R.id.deliverydet).text = itemData.storeInfo!!.msg
                    }
                    // The row is shown whichever formatting path ran, including the fallback.
                    findViewById<TextView>(R.id.deliverydet).visibility = View.VISIBLE

                }else{
                    findViewById<TextView>(R.id.deliverydet).visibility = View.GONE
                }
            }else{
                findViewById<TextView>(R.id.deliverydet).visibility = View.GONE
            }

            // The coupon listener is attached on every bind, even when the label is hidden. It
            // opens offers without the storediscount check that openStoreOffers makes.
            findViewById<TextView>(R.id.coupon).setOnClickListener(View.OnClickListener {
                openOffersPage(frag,itemData,activity, it)

            })

            // The offer tip and the buyproduct label are hidden first and made visible together,
            // only when offerTip is non-null and not blank.
            findViewById<TextView>(R.id.buyproduct).visibility = View.GONE
            findViewById<TextView>(R.id.offertip).visibility = View.GONE
            if(itemData.offerTip != null) {
                if (itemData.offerTip!!.trim().length > 0) {
                    findViewById<TextView>(R.id.offertip).text = itemData.offerTip
                    findViewById<TextView>(R.id.buyproduct).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.offertip).visibility = View.VISIBLE

                }
            }
        }
    }

    /**
     * Opens CatalogueFragment2 under the Constants2.catalogueFragment tag. It passes the cart
     * fragment's city, area, pincode, coordinates and address id, the store's docid and name with
     * "%20" decoded, and marketplace set to true. The tapped view is not used.
     */
    private fun openStoreDetails( frag: MarketPlaceCartFragment,itemData:Store,activity:Activity, it: View?) {
        val cataloguePage = CatalogueFragment2()
        var b = Bundle()
        b.putString("CITY", frag.city)
        b.putString("AREA", frag.area)
        b.putString("PINCODE", frag.pincode)
        b.putString("LAT", frag.latitude)
        b.putString("LON", frag.longitude)
        b.putString("ADDRESSID", frag.addressId);
        b.putString("docid", itemData.docid)
        b.putString("name", itemData.companyname.replace("%20"," "))
        b.putBoolean("marketplace",true)
        AppLogger2.logMessage("sam here data0 ")
        VectorApp.getInstance().openFragmentScreen(
            activity,
            cataloguePage,
            b,
            Constants2.catalogueFragment,
            JSONObject())
    }

    /**
     * Builds the same bundle and opens the same catalogue screen as openStoreDetails, for taps on
     * the supplier name.
     */
    private fun openStoreDetailsFromName(frag: MarketPlaceCartFragment,itemData:Store,activity:Activity, it: View?) {
        val cataloguePage = CatalogueFragment2()
        var b = Bundle()
        b.putString("CITY", frag.city)
        b.putString("AREA", frag.area)
        b.putString("PINCODE", frag.pincode)
        b.putString("LAT", frag.latitude)
        b.putString("LON", frag.longitude)
        b.putString("ADDRESSID", frag.addressId);
        b.putString("docid", itemData.docid)
        b.putString("name", itemData.companyname.replace("%20"," "))
        b.putBoolean("marketplace",true)
        AppLogger2.logMessage("sam here data0 ")
        VectorApp.getInstance().openFragmentScreen(
            activity,
            cataloguePage,
            b,
            Constants2.catalogueFragment,
            JSONObject())
    }

    /**
     * Records an "offers" click on the fragment first. It then opens MarketplaceOffersFragment
     * only when storediscount is "1"; otherwise the tap has no effect beyond tracking.
     */
    private fun openStoreOffers(frag: MarketPlaceCartFragment,itemData:Store,activity:Activity, it: View?) {
        frag.trackClick("offers")
        if(itemData.storediscount.length >0 && itemData.storediscount.toInt() ==1) {
            val fragment = MarketplaceOffersFragment()
            val args = Bundle()
            // The cast throws ClassCastException unless the offers object implements Serializable.
            // supplierId must be a whole-number string for toInt, for example "1204" becomes 1204.
            args.putSerializable("offerdata", itemData.offers as Serializable)
            args.putString("storename", itemData.companyname)
            args.putInt("supplierid", itemData.supplierId.toInt())

            VectorApp.getInstance().openFragmentScreen(
                activity,
                fragment,
                args,
                Constants2.marketplaceOffersTag,
                JSONObject())
        }

    }

    /**
     * Opens offers for the coupon label. It always opens MarketplaceOffersFragment and adds CITY,
     * AREA, PINCODE and from_page to the offer data, store name and supplier id that
     * openStoreOffers sends.
     */
    private fun openOffersPage( frag: MarketPlaceCartFragment,item:Store,activity:Activity ,it: View?) {
        frag.trackClick("offers")
        val fragment = MarketplaceOffersFragment()
        val args = Bundle()
        args.putSerializable("offerdata", item.offers as Serializable)
        args.putString("storename", item.companyname)
        args.putString("CITY", frag.city)
        args.putString("AREA", frag.area)
        args.putString("PINCODE", frag.pincode)
        args.putString("from_page", frag.fromPage)
        args.putInt("supplierid", item.supplierId.toInt())

        VectorApp.getInstance().openFragmentScreen(
            activity,
            fragment,
            args,
            Constants2.marketplaceOffersTag,
            JSONObject())

    }
}
