/*
 * Fills a saved-for-later store card from a Store model and opens the store's catalogue on tap.
 * bind sets the decoded company name, a save-count label, the rounded logo, and click listeners on
 * the logo and the name. Both listeners build the same Bundle from the MarketPlaceCartFragment's
 * location fields and the store's docid and name. They then open CatalogueFragment2 through
 * VectorApp.openFragmentScreen.
 */
package com.velrevan.search.marketplace.viewholder

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Priority
import com.velrevan.search.Constants2
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.b2b.CatalogueFragment2
import com.velrevan.search.databinding.CardFooterBinding
import com.velrevan.search.marketplace.adapters.MarketPlaceCartFragment
import com.velrevan.search.marketplace.model.Store
import com.velrevan.search.resultpage.ImageLoaderHelper
import com.velrevan.search.util.AppLogger2

import org.json.JSONObject

/**
 * Only the binding's root is kept as itemView, and views are looked up by id on each bind.
 */
class SavedStoreViewHolder(itemView: CardFooterBinding) :
    RecyclerView.ViewHolder(itemView.root) {

    fun bind(activity: Activity, itemData: Store, savedSize:Int, frag: MarketPlaceCartFragment) {
        itemView.apply {

            findViewById<TextView>(R.id.suppliername).text = itemData.companyname.replace("%20", " ")
            // The count label appears only for a positive savedSize, so 3 gives "Save for Later
            // (3)"; zero or a negative value hides it.
            if (savedSize > 0) {
                findViewById<TextView>(R.id.savecount).text = "Save for Later (" + savedSize + ")"
                findViewById<TextView>(R.id.savecount).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.savecount).visibility = View.GONE
            }

            // The logo loads with rounded scaling at normal Glide priority, the same call the
            // cart's store card uses.
            ImageLoaderHelper.getInstance().loadImageWithDefaultListener(
                findViewById<ImageView>(R.id.imageview), itemData.companyImage, 0, 12,
                ImageLoaderHelper.SCALE_ROUNDED, 2131233722, Priority.NORMAL)
            findViewById<ImageView>(R.id.imageview).setOnClickListener(View.OnClickListener {
                openCompanyPage(frag, itemData, activity, it)

            })
            findViewById<TextView>(R.id.suppliername).setOnClickListener(View.OnClickListener {
                openCompanyPageByName(frag, itemData, activity, it)

            })

        }
    }
    /**
     * Sends the cart fragment's city, area, pincode, address id and coordinates, plus docid, the
     * name with "%20" turned into spaces, and marketplace set to true. It then opens the catalogue
     * screen under Constants2.catalogueFragment. The tapped view is not used.
     */
    private fun openCompanyPage(frag: MarketPlaceCartFragment,itemData:Store,activity:Activity, it: View?) {
        val cataloguePage = CatalogueFragment2()
        var b = Bundle()
            b.putString("CITY", frag.city)
            b.putString("AREA", frag.area)
            b.putString("PINCODE", frag.pincode)
            b.putString("ADDRESSID", frag.addressId)
            b.putString("LAT", frag.latitude)
            b.putString("LON", frag.longitude)

        b.putString("docid", itemData.docid)
        b.putString("name", itemData.companyname.replace("%20", " "))
        b.putBoolean("marketplace", true)
        AppLogger2.logMessage("sam here data0 ")
        VectorApp.getInstance().openFragmentScreen(
            activity,
            cataloguePage,
            b,
            Constants2.catalogueFragment,
            JSONObject()
        )
    }

    /**
     * Uses the same bundle and destination as openCompanyPage, but is wired to taps on the
     * supplier name instead of the logo.
     */
    private fun openCompanyPageByName(frag: MarketPlaceCartFragment,itemData:Store,activity:Activity, it: View?) {
        val cataloguePage = CatalogueFragment2()
        var b = Bundle()
        b.putString("CITY", frag.city)
        b.putString("AREA", frag.area)
        b.putString("PINCODE", frag.pincode)
        b.putString("ADDRESSID", frag.addressId)
        b.putString("LAT", frag.latitude)
        b.putString("LON", frag.longitude)

        b.putString("docid", itemData.docid)
        b.putString("name", itemData.companyname.replace("%20", " "))
        b.putBoolean("marketplace", true)
        AppLogger2.logMessage("sam here data0 ")
        VectorApp.getInstance().openFragmentScreen(
            activity,
            cataloguePage,
            b,
            Constants2.catalogueFragment,
            JSONObject()
        )
    }
}
