/*
 * Builds the contact grid inside a TabViewHolder3, with one TabItemViewHolder cell per
 * PaymentHistoryItem in tabData.transactions; in modes 1 and 2 the last cell is an
 * ExpandableViewHolder toggle. Tapping the toggle calls the owning TabViewHolder3.switchLayout,
 * which replaces this adapter with a new one in the other mode instead of changing this one.
 * Tapping a contact cell logs analytics and then hands the item to PaymentCallback.onHistoryItemSelected.
 * getItemCount must run before onCreateViewHolder, because only getItemCount sets count.
 */
package com.velrevan.search.jdpayupi

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ImageLoader
import com.visa.R
import java.util.Random

class TabItemAdapter(
    private val activity: Activity?,
    private val tabData: ContactPaymentInfo,
    private val recycler: RecyclerView,
    mode: Int,
    private val holder: TabViewHolder3,
    private val callback: PaymentCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Mode 0 lists every item with no toggle cell. Modes 1 and 2 are described on getItemCount.
     */
    private var mode: Int = mode
    /**
     * Cell count cached by getItemCount and read by onCreateViewHolder to find the last cell. It
     * stays 0 until getItemCount has run.
     */
    private var count: Int = 0
    /**
     * The palette is fetched once per adapter. TabItemViewHolder picks a colour from it by
     * position for contacts that have no picture.
     */
    private val colors: IntArray = JdPayActivity.iconIds

    init {
        setMode(mode)
    }
    override fun getItemViewType(position: Int): Int {
        // Because each position has its own view type, the viewType that onCreateViewHolder
        // receives equals the position. A holder is therefore reused only for the same position.
        return position
    }

    // Mode 1 shows a collapsed grid of 12 cells, mode 2 adds a trailing "Show Less" cell
    override fun getItemCount(): Int {
        if (getMode() == 1) {
            count = 12
            return 12
        } else if (getMode() == 2) {
            // With 20 items, mode 1 gives 12 cells: positions 0–10 are contacts and 11 is the
            // toggle. Mode 2 gives 21 cells: 0–19 are contacts and 20 is the toggle. Mode 0 gives
            // 20 cells.
            count = tabData.transactions.size + 1
            return tabData.transactions.size + 1
        }
        count = (tabData.transactions.size)
        return tabData.transactions.size
    }

    fun getMode(): Int {
        return mode
    }

    fun setMode(mode: Int) {
        this.mode = mode
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Any exception while binding, such as an index outside keyDataList, is swallowed, and the
        // cell keeps its earlier content.
        try {
            if(holder is TabItemViewHolder){
                holder.bind(activity,tabData.transactions[position],callback,colors,position)
            }else if(holder is ExpandableViewHolder){
                holder.bind(activity)
            }
        }catch (e:Exception){}
    }

    /**
     * The parameter named position is RecyclerView's viewType. It equals the adapter position
     * because getItemViewType returns the position.
     */
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        if (getMode() == 0) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.jdpayfooteritem, parent, false)
            val tabHolder = TabItemViewHolder(view,activity)
            tabHolder.bind(activity,tabData.transactions[position],callback,colors,position)
            return tabHolder
        } else {
            // In modes 1 and 2 the cell at count - 1, the last one, becomes the toggle. With count
            // 12 that is position 11.
            if (position >= count - 1) {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.jdpayfooteritem, parent, false)
                val tabHolder = ExpandableViewHolder(view, activity,recycler)
                tabHolder.bind(activity)
                return tabHolder
            }
        }
        val view = LayoutInflater.from(parent.context).inflate(R.layout.jdpayfooteritem, parent, false)
        val tabHolder = TabItemViewHolder(view,activity)
        tabHolder.bind(activity,tabData.transactions[position],callback,colors,position)
        return tabHolder
    }


    /**
     * Declared inner so it can read the adapter's mode and reach the owning TabViewHolder3 through
     * the adapter's holder property.
     */
    inner class ExpandableViewHolder(itemView: View, activity: Activity?, recycler: RecyclerView) : RecyclerView.ViewHolder(itemView){
        private var width: Int = 0
        private lateinit var image : ImageView
        private lateinit var text : TextView
        private lateinit var moreContainer : RelativeLayout
        private lateinit var button : LinearLayout
        init{
            image = itemView.findViewById(R.id.image)
            text = itemView.findViewById(R.id.text)
            moreContainer = itemView.findViewById(R.id.container)
            val companyName: TextView = itemView.findViewById(R.id.txtcompany_name)
            button = itemView.findViewById(R.id.item_layout)
        }

        fun updateWidth(numberOfColumns: Int,activity: Activity) {
            val padding = 32
            // The column count is capped at 4 before HomepageUtils.calculateColumnWidth computes
            // the width with padding 32. Both bind methods pass 4.
            val replaceColumnCount = if (numberOfColumns < 4) numberOfColumns else 4
            width = HomepageUtils.calculateColumnWidth(activity, replaceColumnCount, padding)
        }

        fun bind(activity: Activity?){
            try {
                // A null activity makes activity!! throw. The catch then leaves the cell width as
                // the inflated layout set it.
                updateWidth(4, activity!!)
                val params: ViewGroup.LayoutParams = button.getLayoutParams() as ViewGroup.LayoutParams
                params.width = width
                button.setLayoutParams(params)
            } catch (e: Exception) {
            }
            try {
                 // Mode 1 shows "Show More" with the arrow unrotated. Any other mode shows "Show
                 // Less" with the same drawable turned 180 degrees. In both cases the initials
                 // container is hidden.
                 if(getMode() == 1){
                     text.text =  "Show More"
                     image.rotation = 0f
                     HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), image, R.drawable.jdp_show_more)
                     image.visibility = View.VISIBLE
                     moreContainer.visibility = View.GONE
                 }else{
                             text.text =  "Show Less"
                             image.rotation = 180f
                             HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), image, R.drawable.jdp_show_more)
                             image.visibility = View.VISIBLE
                             moreContainer.visibility = View.GONE
                         }
            }catch (e:Exception){}
            button.setOnClickListener{
                // Here holder is the adapter's TabViewHolder3, not this view holder. switchLayout
                // receives the current mode and installs a new adapter in the opposite mode.
                holder.switchLayout(mode)
            }
        }
    }

    class TabItemViewHolder(itemView: View,act:Activity?) : RecyclerView.ViewHolder(itemView)  {
        private var width: Int = 0
        private val random = Random()
        private lateinit var image : ImageView
        private lateinit var text : TextView
        private lateinit var container : RelativeLayout
        private lateinit var companyName :  TextView
        private lateinit var button : LinearLayout
        init{
            image = itemView.findViewById(R.id.image)
            text = itemView.findViewById(R.id.text)
            container = itemView.findViewById(R.id.container)
            companyName = itemView.findViewById(R.id.txtcompany_name)
            button = itemView.findViewById(R.id.item_layout)
        }

        fun updateWidth(numberOfColumns: Int,activity: Activity) {
            val padding = 32
            val replaceColumnCount = if (numberOfColumns < 4) numberOfColumns else 4
            width = HomepageUtils.calculateColumnWidth(activity, replaceColumnCount, padding)
        }

        fun bind(activity: Activity?,tabData:PaymentHistoryItem,callback:PaymentCallback,backgroundDrawable:IntArray,i:Int){
             try {
                 updateWidth(4, activity!!)
                 val params: ViewGroup.LayoutParams = button.getLayoutParams() as ViewGroup.LayoutParams
                 params.width = width
                 button.setLayoutParams(params)
             } catch (e: Exception) {
             }
            try {
                // Items whose docId is "-1" or "-2" are handled the same way. The name and image
                // are shown and the container is hidden, skipping the blank-picture check below.
                if("-1" == tabData.docId){
                    text.text = tabData.companyName
                    container.visibility = View.GONE
                    ImageLoader.getInstance().loadImageWithDefaultListener(image,tabData.profilePic,0,0,ImageLoader.SCALE_BLUR,0,Priority.NORMAL)
                }else if("-2" == tabData.docId){
                    text.text = tabData.companyName
                    container.visibility = View.GONE
                    ImageLoader.getInstance().loadImageWithDefaultListener(image,tabData.profilePic,0,0,ImageLoader.SCALE_BLUR,0,Priority.NORMAL)
                }
                else {
                    text.text = tabData.companyName
                    // A null or blank profilePic hides the image and shows a coloured tile with
                    // companyName text instead.
                    if(tabData.profilePic == null || tabData.profilePic!!.trim().length <= 0) {
                        image.visibility = View.GONE
                        container.visibility = View.VISIBLE

                        try{

                            // statusCode doubles as the chosen background resource. A non-zero
                            // value is reused, so an item keeps its colour across rebinds and
                            // adapter rebuilds.
                            if(tabData.statusCode != 0) {
                                container.setBackgroundResource(tabData.statusCode)
                            }else {
                                // Cycle through the background palette by position
                                var backRes = i % backgroundDrawable.size
                                // For a non-negative i the remainder is always in range, and a
                                // negative i falls back to a random index. For example, 5 colours
                                // at position 7 give index 2. An empty palette makes % throw; the
                                // catch below leaves the tile unstyled.
                                if (backRes < 0 || backRes >= backgroundDrawable.size) {
                                    backRes = random.nextInt(backgroundDrawable.size)
                                }
                                // Storing the pick writes into the shared PaymentHistoryItem, so
                                // every later bind takes the statusCode branch.
                                tabData.statusCode = backgroundDrawable[backRes]
                                container.setBackgroundResource(tabData.statusCode)
                            }

                        }catch (e:Exception){}

                        if(tabData.companyName != null && tabData.companyName!!.trim().length > 0)
                            companyName.text = HomepageUtils.firstLetterUpper(tabData.companyName!!)
                        else
                            companyName.text = ""

                    }else{
                        image.visibility = View.VISIBLE
                        container.visibility = View.GONE
                        ImageLoader.getInstance().loadImageWithDefaultListener(image, tabData.profilePic, 0, 0, ImageLoader.SCALE_BLUR, 0, Priority.NORMAL)
                    }
                }
            }catch (e:Exception){
            }
            button.setOnClickListener{
                onItemClick(activity,callback,tabData)
            }
        }

        companion object{
            private fun onItemClick(activity: Activity?,callback:PaymentCallback,tabData:PaymentHistoryItem) {
                try {
                    // Each tracking call has its own catch, so a tracking failure never prevents
                    // callback.onHistoryItemSelected from running.
                    AnalyticsTracker.getInstance().trackEvent("jdpayhome", "recentbusiness")
                }catch (e:Exception){}
                // The page view is sent only when activity is a JdPayActivity. A null or different
                // activity makes the cast throw, and the page view is skipped.
                try {
                    (activity as JdPayActivity).trackPageView("business", "jdpay", "JDPay Send Money")
                }catch (e:Exception){}
                callback.onHistoryItemSelected(tabData)
            }
        }
    }
}
