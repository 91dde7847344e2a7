/*
 * Renders the detail page's quick-info cards in a RecyclerView and picks one card layout per item
 * from the item's type string. getItemViewType maps the type to a code, onCreateViewHolder
 * inflates the matching layout and holder for that code, and onBindViewHolder branches on the
 * holder's class to fill it. Each card reads its item's valuearr and shared state held by the
 * activity (detailsPojo, compDataInfo), and hands every click to the activity: copy, maps, call,
 * social link, open-now dialog or a bottom sheet. Generic sections nest a QuickLinkAdapter list,
 * and Mode cards nest a ServicesAdapter in a two-column grid. Most binding runs inside try/catch,
 * so a malformed item leaves its card partly filled instead of crashing the list.
 */
package com.velrevan.search.detailpage

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.DrawableRequestBuilder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.detailpage.detailsbean.QucikInfoData
import com.velrevan.search.detailpage.detailsbean.aboutcompany.Valuearr
import com.velrevan.search.newvoice.DebugLog

class QuickInfoAdapter2(private val activity: DetailActivity, private val quickInfos: ArrayList<QucikInfoData>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Opens the full quick-info bottom sheet for one item. The String returned for the item from
     * formParams is the sheet's payload, tagged "quick_info", and the item name is passed with it.
     * Any exception is swallowed, so no sheet appears.
     */
    private fun sendQuickInfo(data: QucikInfoData) {
        try {

            val dataClss: String = VectorApp.getInstance().formParams.toJson(data!!)
            DebugLog.logPair("dev", "dataClss======$dataClss")
            val newInstance = DetailsBottomSheet.newInstance(
                    "quick_info",
                    dataClss,
                    data.name
            )
            // The activity is set as the sheet's callback before the fragment is shown.
            newInstance.hotelCallback = activity
            activity.showFragment(newInstance)
        } catch (ignore: Exception) {
        }
    }

    /**
     * Fills the header and the first address value. The click listeners are attached outside the
     * try, so they are set even when filling the text fails.
     */
    private fun bindAddressHolder(holder: AddressViewHolder, data: QucikInfoData) {
        try {

            activity.setViewMargins(holder.rootLayout,0,10,0,10)
            val headertitle = data.name
            // Only the first valuearr entry is used. An empty valuearr throws
            // IndexOutOfBoundsException, which is caught below and leaves both texts unset.
            val addressDisplay = data.valuearr[0].name
            holder.headerText.text=headertitle
            holder.addressText.text=addressDisplay
            // The directions link is hidden only when the results' mappointer is exactly "0".
            if (activity.detailsPojo!!.results.mappointer == "0") {
                holder.directionText.visibility = View.GONE
            }

        } catch (ignored: Exception) {
        }

        // The address is read from valuearr[0] when the view is clicked. The click is tracked as
        // "cpaddrs", and a failure in logging the "copy_address" event is ignored.
        holder.copyAddressText.setOnClickListener {
            if (data.valuearr.isEmpty()) return@setOnClickListener
            activity.copyToClipboard(activity, data.valuearr[0].name, activity.resources.getString(R.string.address_copied_to_clipboard))
            activity.trackTabClick("cpaddrs");

            try {
                activity.logEvent("copy_address")
            } catch (ignored: Exception) {
            }
        }

        // Tracks "directions" and then lets the activity open maps.
        holder.directionText.setOnClickListener {
            activity.trackTabClick("directions");

            activity.openMaps()
        }
    }

    override fun getItemCount() = quickInfos.size
    /**
     * Matching is exact and case-sensitive, and "address" is lowercase while the other types are
     * capitalised. For example, "time" does not match "Time", so it returns 0 and is drawn as a
     * generic section card. Only codes 0 to 5 are ever returned.
     */
    override fun getItemViewType(position: Int): Int {
        DebugLog.logPair("dev", "type quick info ===" + quickInfos[position].type)
        if (quickInfos.get(position).type.equals("Time")) return 1
        if (quickInfos.get(position).type.equals("Social")) return 2
        if (quickInfos.get(position).type.equals("Mode")) return 3
        if (quickInfos.get(position).type.equals("address")) return 4
        if (quickInfos.get(position).type.equals("Call")) return 5
        return 0
    }


    /**
     * Generic section card: a heading, a vertical nested list of at most five entries, and a
     * footer that opens the full item.
     */
    class SectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            val rootLayout: RelativeLayout = itemView.findViewById(R.id.cmrootLay) as RelativeLayout
        }
        val headingText: TextView = itemView.findViewById(R.id.quickHeading) as TextView
        val recyclerTop: RecyclerView = itemView.findViewById(R.id.quickInfoRecyclertop) as RecyclerView
        val footerText: TextView = itemView.findViewById(R.id.footerTextView) as TextView
    }

    /**
     * Social card: one row per link is inflated into scrollLayout at bind time.
     */
    class SocialViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val scrollLayout: LinearLayout = itemView.findViewById(R.id.quickInfoScrollLayout) as LinearLayout
        val headingText: TextView = itemView.findViewById(R.id.quickHeading) as TextView

    }

    /**
     * Mode card: a heading over a grid of ServicesAdapter rows.
     */
    class ModeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val headingText: TextView = itemView.findViewById(R.id.quickHeading)
        val modeRecycler: RecyclerView = itemView.findViewById(R.id.modeRecycler)
    }


    inner class TailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Open-now card: its texts and colour come from the activity's compDataInfo, not from the
     * item.
     */
    class OpenNowViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val headingText: TextView = itemView.findViewById(R.id.quickHeading) as TextView
        val openNowText: TextView = itemView.findViewById(R.id.openNowText) as TextView
        val openNowValue: TextView = itemView.findViewById(R.id.openNowValue) as TextView
        init {
            val openNowLayout: LinearLayout = itemView.findViewById(R.id.open_now_layout) as LinearLayout
        }
        val rootLayout: RelativeLayout = itemView.findViewById(R.id.rootLayoutOPenNow) as RelativeLayout
    }


    class AddressViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rootLayout: RelativeLayout = itemView.findViewById<RelativeLayout>(R.id.rootAddresslay)
        val headerText: TextView = itemView.findViewById<TextView>(R.id.header)
        val addressText: TextView = itemView.findViewById<TextView>(R.id.addresss)
        val directionText: TextView = itemView.findViewById<TextView>(R.id.tvDirection)
        val copyAddressText: TextView = itemView.findViewById<TextView>(R.id.tvCopyAddress)
    }


    /**
     * Call card: the first number, a count of extra contacts, and a root view that starts the
     * call.
     */
    class CallViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val headingText: TextView = itemView.findViewById<TextView>(R.id.quickHeading)
        init {
            val callLayout: LinearLayout = itemView.findViewById<LinearLayout>(R.id.calllayout)
        }
        val numberText: TextView = itemView.findViewById<TextView>(R.id.tvNumber)
        val moreText: TextView = itemView.findViewById<TextView>(R.id.tvMore)
        val callRootLay: RelativeLayout = itemView.findViewById<RelativeLayout>(R.id.callRootLay)
    }

    /**
     * Row of the mode grid.
     */
    class ServiceViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val titleText: TextView = itemView.findViewById<TextView>(R.id.details_services_title)
        val tickIcon: AppCompatImageView = itemView.findViewById<AppCompatImageView>(R.id.tickIcon)
    }


    /**
     * Branches on the holder's class, not on the view type. A TailViewHolder matches no branch and
     * is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {


        // Quik Info Section
        if (holder is SectionViewHolder) {
            try {


                holder.headingText.text = quickInfos[position].name
                 holder.recyclerTop.setLayoutManager(LinearLayoutManager(activity))
                // At most five rows are shown; the footer opens the full list
                val childItemCount = if (quickInfos[position].valuearr.size > 5) {
                    holder.footerText.visibility = View.VISIBLE
                    5
                } else {
                    holder.footerText.visibility = View.GONE
                    quickInfos[position].valuearr.size
                }
                // subList gives a view of the first childItemCount entries. For example, 8 entries
                // give subList(0, 5) with the footer shown, 3 entries show all three with the
                // footer hidden, and 0 entries give an empty list.
                val quickInfoAdapter2 = QuickLinkAdapter(quickInfos[position].valuearr.subList(0, childItemCount), activity)
                quickInfoAdapter2.setCompanyName(quickInfos[position].name)
                 holder.recyclerTop.setAdapter(quickInfoAdapter2)


                // The footer passes the whole item, not the truncated list, so the sheet receives
                // every entry. The position is captured when the card is bound.
                holder.footerText.setOnClickListener {
                    sendQuickInfo(quickInfos[position])
                }
            }catch (ignore:Exception){ }
        }
// QuickInfo Social Media Section
        else if (holder is SocialViewHolder) {
            holder.headingText.text = quickInfos[position].name
            DebugLog.logPair("dev","code is comming here QuickInfoSocialRowHodler")
            // Holders are recycled, so rows from an earlier binding are removed first. Without
            // this, each rebind would stack new rows after the old ones.
            holder.scrollLayout.removeAllViews();
            try {
                if (quickInfos[position].valuearr.isNotEmpty()) {
                    val socialFactor = quickInfos[position].valuearr.size;
                    for (a in 0 until socialFactor) {
                        // Each row has its own try, so a bad entry skips only that row and the
                        // rest are still added.
                        try {
                            val socialItem = activity.layoutInflater.inflate(R.layout.adapter_social_media, holder.scrollLayout, false);
                            val mcImg = socialItem.findViewById<AppCompatImageView>(R.id.imgSocial);

                            activity.loadImageInto(mcImg, quickInfos[position].valuearr[a].icon)

                            val mediaName = socialItem.findViewById<TextView>(R.id.socialName)
                            mediaName.text = quickInfos[position].valuearr[a].name
                            val finalA1 = a
                            // The URL is looked up when the row is clicked, from the captured
                            // position and index, and is passed to the activity with an empty
                            // second argument.
                            socialItem.setOnClickListener {
                                val url = quickInfos[position].valuearr[finalA1].url
                                activity.onSocialMediaClick(url,"");
                            }
                            holder.scrollLayout.addView(socialItem);
                        } catch (ignore: Exception) {
                        }
                    }
                }
            } catch (ignore: Exception) {
            }

        }

else if(holder is ModeViewHolder){
            try{
                holder.headingText.text=quickInfos[position].name
                // A two-column grid gets the full valuearr, with no five-entry cap as in section
                // cards.
                val gridLayoutManager = GridLayoutManager(activity, 2)
                holder.modeRecycler.layoutManager = gridLayoutManager
                val restingAdapter = ServicesAdapter(quickInfos[position].valuearr)
                holder.modeRecycler.adapter=restingAdapter



            }catch (ignored: Exception) {  }

        }
        else if (holder is OpenNowViewHolder) {
            try {
                holder.headingText.text = quickInfos[position].name
                // Color.parseColor throws IllegalArgumentException on a malformed colour string.
                // That is caught, which leaves the tag text, description and click listener unset.
                holder.openNowText.setTextColor(Color.parseColor(activity.compDataInfo.tagTextColor))
                holder.openNowText.text = activity.compDataInfo.tagText
                holder.openNowValue.text = activity.compDataInfo.desc
                // The click is tracked as "time_card_overview" before the open-now dialog is
                // shown.
                holder.rootLayout.setOnClickListener {
                    activity.trackTabClick("time_card_overview");
                    activity.showOpenNowDialog();
                }
            } catch (ignored: Exception) {
                """ click is called 1223636623"""+ ignored.message
            }
        } else if (holder is AddressViewHolder) {
            val quicksubdata = quickInfos[position]
            bindAddressHolder(holder, quicksubdata)
        } else if (holder is CallViewHolder) {
            try {


                holder.headingText.text = quickInfos[position].name
                // The number comes from the item's first value, but the "more" count comes from
                // the contact list in detailsPojo. For example, 3 contacts give "2+ more", and 1
                // contact hides the label.
                holder.numberText.text = quickInfos[position].valuearr[0].name
                if (activity.detailsPojo!!.results.contactList.size > 1) {
                    holder.moreText.visibility = View.VISIBLE
                    holder.moreText.text = (activity.detailsPojo!!.results.contactList.size - 1).toString() + "+ more"
                }
                else{
                    holder.moreText.visibility = View.GONE

                }
            } catch (e: Exception) {
            }

            // This is set outside the try, so the card can start a call even when binding the text
            // failed. The call is labelled with the page name plus "_quickinfo".
            holder.callRootLay.setOnClickListener {
                activity.initiateCall(activity.pageName + "_quickinfo","call now");
            }
        }


    }


    /**
     * Codes 0 to 5 each inflate their own layout, and any other code gets the tail layout.
     * Inflation uses the VectorApp instance rather than the parent's context.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            RecyclerView.ViewHolder {
        DebugLog.logPair("dev","code is comming here type view==== 1234"+viewType)
        when (viewType) {
            0 -> {
                val vd = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.quick_info_row_layout, parent, false)
                return SectionViewHolder(vd)
            }

            1 -> {
                val vd = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.quick_info_row_layout_time, parent, false)
                return OpenNowViewHolder(vd)
            }

            2 -> {
                DebugLog.logPair("dev","code is comming here QuickInfoSocialRowHodler 1234")
                val vd = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.quick_info_row_layout_social, parent, false)
                return SocialViewHolder(vd)
            }
            3 -> {
                val vd = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.quick_info_row_layout_mode, parent, false)
                return ModeViewHolder(vd)
            }
            4 -> {
                val vd = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.adapter_address_info, parent, false)
                return AddressViewHolder(vd)
            }
            5 -> {
                val vd = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.adapter_call_info, parent, false)
                return CallViewHolder(vd)
            }
            else -> {
                val vd = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.quick_info_tail_view, parent, false)
                return TailViewHolder(vd)
            }
        }
    }

    /**
     * mode info class
     */
    inner class ServicesAdapter(private val services: List<Valuearr>) : RecyclerView.Adapter<ServiceViewHolder>() {


        /**
         * Sets the title, then loads the icon URL into tickIcon with Glide using disk cache
         * strategy ALL. A failure while building the request is swallowed, leaving the previous
         * image in place.
         */
        override fun onBindViewHolder(holder: ServiceViewHolder, i: Int) {
            val serviceData = services[i]
            holder.titleText.text = serviceData.name
            try {
                val requestBuilder: DrawableRequestBuilder<*> = Glide.with(VectorApp.getInstance())
                        .load(serviceData.icon)
                        .dontAnimate()
                        .placeholder(R.drawable.lnb_no_image)
                        .error(R.drawable.lnb_no_image)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                requestBuilder.into(holder.tickIcon)
            } catch (ignored: java.lang.Exception) {
            }

        }

        override fun onCreateViewHolder(parent: ViewGroup, i: Int): ServiceViewHolder {
            val vd = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.adapter_service_type, parent, false)
            return ServiceViewHolder(vd)
        }

        override fun getItemCount(): Int {
            return services.size
        }
    }

}
