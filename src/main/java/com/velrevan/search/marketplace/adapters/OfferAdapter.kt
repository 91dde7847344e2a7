/*
 * Shows a list of offers where each row is built and filled as soon as it is created, using the
 * row's position as its view type to find the offer to show.
 */
package com.velrevan.search.marketplace.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.marketplace.MarketplaceOffersFragment
import com.velrevan.search.marketplace.model.DatumMP
import com.velrevan.search.marketplace.viewholder.OfferViewHolder

class OfferAdapter  (private val activity: FragmentActivity,
                                   private val offerData:ArrayList<DatumMP>,
                                   private val offerFragment: MarketplaceOffersFragment
)   : RecyclerView.Adapter<RecyclerView.ViewHolder>(){


    override fun getItemCount(): Int {
        return offerData.size
    }

    // every position has its own view type so that each holder is bound once on creation
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        JdMartUtils.log("sam here data1 " + offerData.size)
        return  OfferViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_offer, parent, false)).apply {
           // Because the type equals the position, the third row arrives with viewType 2 and shows
           // offerData[2]; the holder also gets the fragment to call back into.
           val offer: DatumMP = offerData[viewType]
           this.bind(activity,offer,offerFragment);
        }
    }


    /**
     * Left empty because content is set at creation and, with a unique type per position, each
     * holder only serves its own position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

    }


}
