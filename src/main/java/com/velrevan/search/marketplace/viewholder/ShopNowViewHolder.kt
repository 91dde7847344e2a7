/*
 * Backs the empty-cart row, whose only action is a shop-now button that leaves the current screen
 * for the marketplace landing fragment. On click it reads the saved jd_user_pincode preference and
 * copies that location into the fragment's arguments. It then finishes the activity and asks the
 * application to open the fragment screen under the "marketplace" tag with an empty JSON object.
 */
package com.velrevan.search.marketplace.viewholder

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.databinding.EmptyCartBinding
import com.velrevan.search.marketplace.MarketPlaceLandingFragment
import com.velrevan.search.webview.PrefUtil
import org.json.JSONObject

class ShopNowViewHolder(itemView: EmptyCartBinding) : RecyclerView.ViewHolder(itemView.getRoot()) {

    fun bind(mActivity: Activity) {
        itemView.findViewById<TextView>(R.id.shopnow).setOnClickListener {
            val fragment = MarketPlaceLandingFragment()
            // The bundle stays empty when no pincode entry is saved or when the entry fails to
            // parse as JSON, so the landing fragment then gets no location keys at all.
            val bundle = Bundle()
            // The saved pincode entry is a JSON object holding the user's location
            if (PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_pincode", "")
                    .trim { it <= ' ' }.isNotEmpty()
            ) {
                try {
                    val pinObj = JSONObject(
                        PrefUtil.getStringDefault(
                            VectorApp.getInstance(),
                            "jd_user_pincode",
                            ""
                        )
                    )
                    // Each stored JSON key is copied to its own bundle key: for example, xlat goes
                    // to LAT, xlon to LON and addrid to ADDRESSID. Keys missing from the JSON
                    // become empty strings.
                    bundle.putString("CITY", pinObj.optString("city"))
                    bundle.putString("AREA", pinObj.optString("area", ""))
                    bundle.putString("PINCODE", pinObj.optString("pincode", ""))
                    bundle.putString("ADDRESSID", pinObj.optString("addrid", ""))
                    bundle.putString("ADDRESS", pinObj.optString("address", ""))
                    bundle.putString("LAT", pinObj.optString("xlat", ""))
                    bundle.putString("LON", pinObj.optString("xlon", ""))
                } catch (ignored: java.lang.Exception) {
                }
            }
            // finish only schedules the activity's teardown, so the same activity can still be
            // passed to openFragmentScreen right after it.
            mActivity.finish()
            val vectorApp = VectorApp.getInstance()
            vectorApp.openFragmentScreen(
                mActivity,
                fragment,
                bundle,
                "marketplace",
                JSONObject()
            )
        }


    }
}
