/*
 * Feeds a RecyclerView grid of home items, where each row shows a title and an image and reacts to
 * taps. The adapter keeps the item list, city and area given at construction and passes each item,
 * with the optional callback and the activity, to ItemViewHolder.bind. On a tap, a supplied
 * callback receives the item. Without a callback, handleAction routes the tap itself: first by
 * action type to a URL, then by vertical id to fragments, search screens, the taxi page, the deals
 * URL or a generic vertical search. After routing, it capitalises the action name and sends it as
 * an analytics event.
 */
package com.velrevan.search.homepage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Priority
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.carousel.TravelFragment
import com.velrevan.search.b2b.B2bLandingFragment
import com.velrevan.search.filters.TaxiLandingPage
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.shopfront.homeAndResultFragments.ProductHomeFragment
import com.velrevan.search.util.ConnectivityChecker
import com.velrevan.search.webview.SharedPrefs

import org.json.JSONException
import org.json.JSONObject

/**
 * activity may be passed as null, but both onCreateViewHolder and onBindViewHolder dereference it
 * with !!, so it must be non-null by the time any row is created or bound.
 */
class MoreItemsAdapter(private var activity: Activity?, data:HomeSection3, private var callback:HomeItemCallback?,city:String?,area:String?): RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    /**
     * Null when the section carried no list. getItemCount then reports 0, so no holder is ever
     * created or bound and the !! reads below are never reached.
     */
    private var items: ArrayList<HomeItem>? = null
    /**
     * City and area are stored as given, null included. They go to every bind, and when a callback
     * is used a null value is replaced with an empty string.
     */
    private var city:String? = null
    private var area:String? = null

    init {
        this.city = city
        this.area = area
        // data.items must be an ArrayList or null. Any other List implementation makes this cast
        // throw, and the adapter is then never built.
        this.items = data.items as ArrayList<HomeItem>?
    }

    override fun getItemCount(): Int {
        items?.let {
            return items!!.size
        }
        return 0
    }

    /**
     * Only ItemViewHolder rows are filled. Each rebind resets the title, the image and the click
     * listener, so a reused holder never keeps the previous item's tap target.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder){
            is ItemViewHolder ->{
                holder.bind(items!![position], callback, city, area, activity!!)
            }
        }

    }

    /**
     * viewType is the adapter position, because getItemViewType returns it, so items[viewType] is
     * this row's item. Binding here as well as in onBindViewHolder means each new row is bound
     * twice on first display.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_grid_view, parent, false)
        val holder = ItemViewHolder(view)
        holder.bind(items!![viewType], callback, city, area, activity!!)
        return holder
    }

    /**
     * Every position gets its own view type. With 12 items there are 12 types, so a holder created
     * for position 3 is only ever reused for position 3.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }


    /**
     * Each holder finds its three views once in init. bind fills them and installs the tap
     * handler, and handleAction does the routing when no callback exists.
     */
    class ItemViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        private var title:TextView? = null
        private var image:ImageView? = null
        private var wrapper_relativelayout: RelativeLayout? = null

        /**
         * Chooses between the favorites and all_categories analytics events in handleAction. It
         * starts as false.
         */
        private var expanded: Boolean = false

        /**
         * The views are looked up once per holder, so rebinding does not search the view tree
         * again. A layout without one of these ids leaves a null that later throws at a !! inside
         * bind.
         */
        init {
            title = itemView.findViewById(R.id.title)
            image = itemView.findViewById(R.id.cat_image)
            wrapper_relativelayout = itemView.findViewById(R.id.wrapper_relativelayout)
        }

        /**
         * The title prefers localizedName, falls back to name and is hidden when both are empty.
         * The image is hidden when there is no URL. The click handler captures this call's data,
         * city, area and activity.
         */
        fun bind(data: HomeItem, callback: HomeItemCallback?,city:String?,area:String?,activity: Activity){
            try{
                if (PrefKeys.isNotEmptyString(data.localizedName)){
                    title!!.text = data.localizedName
                    title!!.visibility = View.VISIBLE
                }else if(PrefKeys.isNotEmptyString(data.name)){
                    title!!.text = data.name
                    title!!.visibility = View.VISIBLE
                }else{
                    title!!.visibility = View.GONE
                }
                // When there is a URL, it is loaded center-cropped at high priority, with
                // categories_default as the fallback drawable.
                if (PrefKeys.isNotEmptyString(data.imageUrl)){
                    image!!.visibility = View.VISIBLE
                    ImageLoader.getInstance().loadImageWithDefaultListener(image, data.imageUrl, 0, 1, ImageLoader.SCALE_CENTER_CROP, R.drawable.categories_default,
                        Priority.HIGH)
                }else{
                    image!!.visibility = View.GONE
                }
                // The listener is replaced on every bind, so a tap always acts on the item most
                // recently bound to this holder.
                wrapper_relativelayout!!.setOnClickListener{
                    if (callback != null){
                        // The callback takes precedence, and handleAction runs only when no
                        // callback was supplied. Null city or area becomes an empty string for the
                        // callback but stays null for handleAction.
                        callback.onItemAction(data, city ?: "", area ?: "")
                    }else{
                        handleAction(data,city,area,activity)
                    }
                }
            }catch (e:Exception){
                // Any failure here is only logged, for example a missing view making a !! throw.
                // Views set before the failure keep their new values and the rest keep whatever
                // the holder showed before.
                e.printStackTrace()
            }


        }

        /**
         * Routing happens in the labelled dispatch block, and the analytics step after it always
         * runs once dispatch exits. The whole body sits in a try, so an uncaught failure anywhere
         * ends the method silently.
         */
        fun handleAction(data: HomeItem, city:String?,area:String?,activity: Activity){

            try {
                // The item's fields are copied into locals once. actionName is a var because the
                // analytics step later overwrites it with a capitalised form.
                var name:String?
                var localizedName:String?
                var actionName:String?
                var verticalId:String?
                var url:String?
                var type:String?
                var image:String?

                name = data.name
                localizedName = data.localizedName
                actionName = data.actionName
                verticalId = data.verticalId
                url = data.linkUrl
                type = data.actionType
                image = data.imageUrl

                // return@dispatch leaves only this routing block, not handleAction. The analytics
                // event below is still sent after any branch that returns early.
                run dispatch@{
                    //special case for Best Deals: action type 2 with a per-country deal config
                    if (type != null && type.equals("2",true)){
                        if ("".trim { it <= ' ' }.isNotEmpty() && !"".equals("null",true)){
                            if (SharedPrefs.getString2(activity, "jd_running_country") != "in"){
                                try {
                                    if (PrefKeys.isNotEmptyString("")) {
                                        val dealConfig = "".replace("},", "}\$")
                                        if (dealConfig.contains(":")) {
                                            var st = dealConfig.replace(":", "*")
                                                .replace("https*", "https:")
                                                .replace("http*", "http:")
                                            st = st.substring(1, st.length - 1)
                                            val entries = st.split("\$")
                                            val countryMap = HashMap<String, String>()
                                            for (entry in entries) {
                                                if (entry.contains("*")) {
                                                    val parts = entry.split("*")
                                                    countryMap.put(parts[0].trim { it <= ' ' }, parts[1].trim { it <= ' ' })
                                                }
                                            }
                                            val country = SharedPrefs.getStringOrDefault(activity, "jd_running_country", "")
                                            if (countryMap.containsKey(country) && countryMap[country] != null) {
                                                val values = countryMap[country]!!.replace("{", "").replace("}", "").split(",")
                                                if (values.size >= 3) {
                                                    if (values[1].equals("1", true) && values[0].trim { it <= ' ' }.isNotEmpty()) {
                                                        PrefKeys.openUrl(activity, values[0], actionName)
                                                        return@dispatch
                                                    }
                                                    PrefKeys.openVerticalSearch(activity, values[2], actionName, city, area, false, image)
                                                }
                                            }
                                        }
                                    }
                                } catch (e: Exception) {
                                }
                                return@dispatch
                            }
                        }
                    }

                    // Type "1" needs a URL that is not blank and not the text "null" in any case.
                    // Otherwise control falls through to routing by vertical id.
                    if (type != null && type.equals("1",true)){
                        if (url != null){
                            if (url.trim { it <= ' ' }.isNotEmpty() && !url.equals("null",true)){
                                // This is Kotlin's nullable-receiver equals, so a null verticalId
                                // matches none of the ids here or below. With the type-1 URL route
                                // it falls to openUrl, and in the vertical chain it reaches the
                                // final openVerticalSearch.
                                if (verticalId.equals("417",true)){
                                    PrefKeys.openInMovieOnline(activity,url)

                                }else if (verticalId.equals("447",true)){
                                    PrefKeys.openUrlInTab(activity,url)
                                }else if (verticalId.equals("61",true)){
                                    // Id 61 launches the movie search with vid fixed at 97. The
                                    // later 97/106 branch passes the item's own id instead. When
                                    // offline, a connection-error toast is shown.
                                    if (ConnectivityChecker
                                            .getInstance()
                                            .isConnected(
                                                VectorApp.getInstance())) {
                                        // A failed put is only logged, and the partly filled
                                        // object is still passed to launchSearchTag.
                                        val searchArgs = JSONObject()
                                        try {
                                            searchArgs.put(HomeActivity.valueKey, "Movies")
                                            searchArgs.put("title", "Movies")
                                            searchArgs.put("searchterm", "Movies")
                                            searchArgs.put("frmhotkey", true)
                                            searchArgs.put("vid", 97)
                                            searchArgs.put("SEARCH", actionName)
                                            searchArgs.put("LEVEL", "1")
                                            searchArgs.put("N_CATID", "")
                                            searchArgs.put("CITY", city)
                                            searchArgs.put("AREA", area)
                                            searchArgs.put("LANG", "")
                                            searchArgs.put("callfilter", true)
                                            searchArgs.put("filter_type", "hotkey")
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }

                                        try {
                                            val filter_body = JSONObject()
                                            filter_body.put("header_type", "movie filter")
                                            PrefKeys.launchSearchTag(searchArgs, filter_body, activity)
                                        } catch (e: Exception) {
                                        }

                                    }else{
                                        PrefKeys.showToastLow(VectorApp.getInstance(),VectorApp.getInstance().resources!!.getString(R.string.connection_error))
                                    }
                                }else{
                                    PrefKeys.openUrl(activity,url,actionName)
                                }
                                // Every type-1 route returns here, so an item with a usable URL
                                // never also triggers vertical-id routing.
                                return@dispatch
                            }
                        }
                    }

                    // external url, type 0 only
                    if (type != null && type.equals("0",true)) {
                        // Type "0" opens the URL externally, tagged "footerclick". A blank URL or
                        // the text "null" falls through to the vertical-id chain.
                        if (url != null) {
                            if (url.trim { it <= ' ' }.isNotEmpty() && !url.equals("null", true)) {
                                AnalyticsTracker.getInstance().openExternalUrl(activity, url, null, "footerclick")
                                return@dispatch
                            }
                        }
                    }

                    // Id 101 opens the B2B list fragment with city and area in its bundle. Here
                    // connectivity is checked against the activity rather than the application,
                    // and a toast is shown when offline.
                    if (verticalId.equals("101",true)){//b2b atoz
                        if (ConnectivityChecker
                                .getInstance()
                                .isConnected(
                                    activity)) {
                            val b2bListPage = B2bListFragment()
                            val bundle = Bundle()
                            bundle.putString("CITY", city)
                            bundle.putString("AREA", area)
                            VectorApp.getInstance().openFragmentActivity(
                                activity,
                                b2bListPage, bundle,
                                "atozfragment", JSONObject())
                        }else{
                            PrefKeys.showToastLow(activity,VectorApp.getInstance().resources!!.getString(R.string.connection_error))
                        }
                    }else if (verticalId.equals("99999",true)){
                        try {
                            if (!activity.isFinishing) {
                                val item = HomeItem2().apply {
                                    this.name = name
                                    this.localizedName = localizedName
                                    this.actionName = actionName
                                    this.type = type
                                    this.url = url
                                    this.id = verticalId!!.toLong()
                                    this.image = image
                                }
                            }
                        }catch (e:Exception){
                            e.printStackTrace()
                        }
                    }else if (verticalId.equals("250",true)){//product /catelog
                        // Id 250 opens the product home fragment with an empty bundle. Any failure
                        // is ignored.
                        try {
                            val productHomeFragment = ProductHomeFragment()
                            val bundle = Bundle()
                            VectorApp.getInstance()!!.openFragmentActivity(
                                activity,
                                productHomeFragment,bundle,
                                "producthome", JSONObject())
                        }catch (e:Exception){

                        }
                    }else if (verticalId.equals("97",true) || verticalId.equals("106",true)){//movies
                        // Ids 97 and 106 launch a movie search keyed on the item's own vertical
                        // id. Only JSONException is caught while building the arguments.
                        if (ConnectivityChecker.getInstance().
                                isConnected(VectorApp.getInstance())) {
                            val searchArgs = JSONObject()
                            try {
                                searchArgs.put(HomeActivity.valueKey, "Movies")
                                searchArgs.put("title", "Movies")
                                searchArgs.put("searchterm", "Movies")
                                searchArgs.put("frmhotkey", true)
                                searchArgs.put("vid", verticalId)
                                searchArgs.put("SEARCH", actionName)
                                searchArgs.put("LEVEL", "1")
                                searchArgs.put("N_CATID", "")
                                searchArgs.put("CITY", city)
                                searchArgs.put("AREA", area)
                                searchArgs.put("LANG", "")
                                searchArgs.put("callfilter", true)
                                searchArgs.put("filter_type", "hotkey")
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }

                            try {
                                val filter_body = JSONObject()
                                filter_body.put("header_type", "movie filter")
                                PrefKeys.launchSearchTag(searchArgs, filter_body, activity)
                            } catch (e: Exception) {
                            }
                        }else{
                            PrefKeys.showToastLow(VectorApp.getInstance(),VectorApp.getInstance().resources!!.getString(R.string.connection_error))
                        }
                    }
                    else if (verticalId.equals("311",true)){//b2b landing
                        try {
                            val b2bLandingFragment = B2bLandingFragment()
                            val bundle = Bundle()
                            // Missing location is filled from stored prefs. For example, city null
                            // and area "" become the stored running city and the stored running
                            // area, or "" when no area is stored.
                            var landingCity = city
                            if (city == null || city.length <= 0)
                                landingCity = SharedPrefs.getString2(VectorApp.getInstance()!!,
                                    "jd_running_city")
                            bundle.putString("CITY", landingCity)
                            var landingArea = area
                            if (area == null || area.length <= 0)
                                landingArea = SharedPrefs.getStringOrDefault(
                                    VectorApp.getInstance()!!, "jd_running_area",
                                    "")
                            bundle.putString("AREA", landingArea)
                            // frmcache is always true for this landing screen.
                            bundle.putBoolean("frmcache", true)
                            VectorApp.getInstance()!!.openFragmentActivity(
                                activity,
                                b2bLandingFragment,bundle,
                                "btoblanding", JSONObject())
                        }catch (e:Exception){
                            e.printStackTrace()
                        }

                    }
                    else if (verticalId.equals("89",true) || verticalId.equals("105",true)){//hotelandrrestaurant
                        // Ids 89 and 105 launch a restaurant search with a plain "filter" header.
                        // When offline, nothing is opened and no toast is shown.
                        if (ConnectivityChecker.getInstance().
                                isConnected(VectorApp.getInstance())) {
                            val searchArgs = JSONObject()
                            try {
                                searchArgs.put(HomeActivity.valueKey, "Restaurant")
                                searchArgs.put("title", "Restaurant")
                                searchArgs.put("searchterm", "Restaurant")
                                searchArgs.put("frmhotkey", true)
                                searchArgs.put("vid", verticalId)
                                searchArgs.put("filter_type", "hotkey")
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            try {
                                val filter_body = JSONObject()
                                filter_body.put("header_type", "filter")
                                PrefKeys.launchSearchTag(searchArgs, filter_body, activity)
                            } catch (e: Exception) {
                            }
                        }
                    }
                    else if (verticalId.equals("261",true) || verticalId.equals("524",true)){//taxi
                        // Ids 261 and 524 both start the taxi landing activity with no extras.
                        val intent = Intent(activity, TaxiLandingPage::class.java)
                        activity.startActivity(intent)
                    }else if (verticalId.equals("251",true)){//offers
                        // Id 251 opens the deals URL. finish is false, so the current activity
                        // stays open.
                        openDealsUrl(activity,verticalId,false)
                    }else if (verticalId.equals("-1",true)){
                        // nothing to open for -1
                    }else if (verticalId.equals("95",true)){//travel
                        // The activity must be an AppCompatActivity. Otherwise the cast below
                        // throws, the outer catch ends handleAction and no analytics event is
                        // sent.
                        if (!activity.isFinishing){
                            var travelFragment: TravelFragment? = null
                            (activity as AppCompatActivity).supportFragmentManager.beginTransaction()
                            travelFragment = TravelFragment()
                            var bundle = Bundle()
                            bundle.putString("CITY", city)
                            bundle.putString("AREA", area)
                            var localizedSearchTerm: String? = null
                            try {
                                // For any language other than "en", localizedName is read as a map
                                // literal. For example, {'en':'Flights','fr':'Vols'} loses its
                                // quotes, turns ':' into '=', drops its outer braces and splits
                                // into the pairs en=Flights and fr=Vols.
                                if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en") != "en") {
                                    localizedSearchTerm = localizedName
                                    if(localizedSearchTerm != null && localizedSearchTerm.trim { it <= ' ' }.isNotEmpty()) {
                                        var st = localizedSearchTerm.replace("'","")
                                        st = st.replace(":", "=")
                                        st = st.substring(1,st.length-1)
                                        val s_out = st.split(",")
                                        var mm = HashMap<String, String>()
                                        for (x in s_out){
                                            val xx = x.split("=")
                                            val key = xx[0].trim { it <= ' ' }
                                            val lng = xx[1].trim { it <= ' ' }
                                            mm.put(key, lng)
                                        }

                                        // For user_lang "fr", the example above gives SEARCH
                                        // "Vols". A language missing from the map falls back to
                                        // actionName.
                                        if (mm[SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en")] != null){
                                            bundle.putString("SEARCH", mm[SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en")]!!.trim { it <= ' ' })
                                        }else{
                                            bundle.putString("SEARCH", actionName)
                                        }
                                    }else{
                                        bundle.putString("SEARCH", actionName)
                                    }
                                } else {
                                    bundle.putString("SEARCH", actionName)
                                }
                            }catch (e:Exception){
                                // Any parse failure falls back to actionName, for example a pair
                                // without '=' or a value that is too short to strip braces from.
                                bundle.putString("SEARCH", actionName)
                            }
                            // The travel fragment receives the vertical id as VID along with the
                            // search term and location.
                            bundle.putString("VID", verticalId)
                            VectorApp.getInstance()!!.openFragmentActivity(
                                activity,
                                travelFragment,
                                bundle,
                                "travelfragment", JSONObject()
                            )
                        }
                    }else{
                        // Any vertical id not listed above, including null, goes to the generic
                        // vertical search with no image.
                        PrefKeys.openVerticalSearch(activity, verticalId, actionName, city, area, false, null)
                    }
                }


                try {
                    // analytics: capitalised action name
                    if (!verticalId.equals("-1", ignoreCase = true)) {
                        // Each space-separated word gets an upper-cased first letter, so "car
                        // rental" becomes "Car Rental". A null actionName, or an empty word from
                        // two adjacent spaces, throws here, and the silent catch means no event is
                        // sent.
                        val aWords = actionName!!.split(" ").toTypedArray()
                        actionName = ""
                        for (i in aWords.indices) {
                            if (i != 0) {
                                actionName = "$actionName "
                            }
                            actionName += aWords[i]!!.substring(0, 1).toUpperCase() + aWords[i].substring(1)
                        }
                        // The event name follows expanded, with the capitalised action name as its
                        // value.
                        if (expanded){
                            AnalyticsTracker.getInstance().trackEvent("favorites", actionName)
                        }else{
                            AnalyticsTracker.getInstance().trackEvent("all_categories", actionName)
                        }

                    }
                } catch (e: java.lang.Exception) {
                }
            }catch (e:Exception){
                // Reached only for failures the inner handlers did not catch. Whatever routing
                // already happened stands, and analytics is skipped if it had not yet run.
                return
            }


        }

        /**
         * Builds the deals url from the running country and opens it titled "Deals & Offers". If
         * that country is not "in", "us", "uk", "uae" or "ca", no branch matches and url stays
         * empty when openUrl is called. When finish is true, the calling activity is closed after
         * the open call.
         */
        private fun openDealsUrl(activity: Activity,actionname:String?,finish:Boolean) {
            // Stays empty unless the running country matches one of the five branches below.
            var url  = ""
            if (SharedPrefs.getString2(activity, "jd_running_country").equals("in",ignoreCase = true)){
                url = PrefKeys.countryPrefixPrimary + SharedPrefs.getString2(activity, "jd_running_country")
            }
            else if (SharedPrefs.getString2(activity, "jd_running_country").equals("us",ignoreCase = true)) {
                url = PrefKeys.countryPrefixSecond + SharedPrefs.getString2(activity, "jd_running_country")
                // Only the us and uk branches override the pending transition animation, before
                // the URL is opened.
                activity.overridePendingTransition(R.anim.fake_trans_in, R.anim.fake_trans_out)
            }
            else if (SharedPrefs.getString2(activity, "jd_running_country").equals("uk",ignoreCase = true)) {
                url = PrefKeys.countryPrefixThird + SharedPrefs.getString2(activity, "jd_running_country")
                activity.overridePendingTransition(R.anim.fake_trans_in, R.anim.fake_trans_out)
            }
            else if (SharedPrefs.getString2(activity, "jd_running_country").equals("uae",ignoreCase = true)) {
                url = PrefKeys.countryPrefixFourth + SharedPrefs.getString2(activity, "jd_running_country")
            }
            else if (SharedPrefs.getString2(activity, "jd_running_country").equals("ca",ignoreCase = true)) {
                url = PrefKeys.appName + SharedPrefs.getString2(activity, "jd_running_country")
            }

            val dealLog = "Best deal url internal webview : $url"
            // openUrl runs even when url is still empty, always with the fixed title.
            PrefKeys.openUrl(activity,url,"Deals & Offers")
            if (finish){
                activity.finish()
            }

        }

    }
}
