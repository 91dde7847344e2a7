/*
 * Shows one tab of a paged notification list, fetched from a notification service and rendered
 * through NotificationAdapter. onCreateView reads the tab arguments and wires the RecyclerView,
 * then onResume calls loadNotifications, which shows the shimmer and calls requestNotifications.
 * Results come back through onResponseSuccess with the tag "notification_list", and
 * parseNotificationList appends them to notificationsList, the list the adapter shares. A scroll
 * listener records visible items for impressions and fetches the next page at the end of the list,
 * gated by allowLoad and loadRequested. Item menus open NotificationActionDialog, and taps route
 * to links, in-app screens or profiles, then mark the item read.
 */
package com.velrevan.search.menu

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.transition.Slide
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.adapter.NotificationAdapter
import com.velrevan.search.databinding.AbstractShimmerListBinding
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.resultpage.ResultPageApi
import com.velrevan.search.social.NotificationDummyActivity
import com.velrevan.search.social.livetv.SocialLiveTvActivity
import com.velrevan.search.social.socialprofile.SocialProfileFragment
import com.velrevan.search.tabsearch.feed.PopularPostFragment
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.upi.UpiDeepLinking
import com.velrevan.search.util.AppLogger2
import com.velrevan.search.util.DialogUtils
import com.velrevan.search.util.NetworkUtils
import com.velrevan.search.webview.PrefUtil

import org.json.JSONObject

/**
 * Receives network results as a ResponseListener, dispatched by request tag, and item callbacks
 * such as onHideNotification as an ItemActionListener.
 */
class NotificationListFragment : Fragment(), ResponseListener, ItemActionListener {


    private lateinit var binding: AbstractShimmerListBinding
    private var progressDialog: Dialog? = null


    /**
     * Holds every loaded page in order and is handed to the adapter by reference. Positions used
     * by impressions, hide, unhide and read requests are indexes into this list, so every change
     * must be followed by an adapter notify call.
     */
    val notificationsList: ArrayList<NotificationItem> = ArrayList<NotificationItem>()
    /**
     * Page index starting at 1, sent as "np". The scroll listener increments it, and onResume
     * resets it to 1 on the "all" tab.
     */
    var pageNumber = 1
    /**
     * Together with loadRequested this gates paging: both start true, and only a non-empty parsed
     * page clears them. An empty page or a failed request leaves them true, so the scroll listener
     * requests no further pages.
     */
    private var allowLoad = true
    private var loadRequested = true
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var notificationAdapter: NotificationAdapter
    /**
     * Scroll metrics refreshed on every onScrolled call and used only for end-of-list detection.
     */
    private var firstVisiblePosition = 0
    private var childCount = 0
    private var totalItemCount = 0
    private var scrollListener: RecyclerView.OnScrollListener? = null
    private var actionDialog: NotificationActionDialog?= null

    /**
     * Makes the immediate impression send inside onScrolled happen once for this fragment
     * instance.
     */
    private var impressionSent = false
    /**
     * Keyed by list index, so revisiting an item overwrites its entry instead of adding a second
     * one. Insertion order is kept.
     */
    private val impressionMap = LinkedHashMap<Int, NotificationItem>()

    /**
     * tabName labels logs, analytics events and impressions. tabValue is sent to the server as
     * "types", and the value "all" makes onResume reload from scratch.
     */
    private var tabName = "all"
    private var tabValue = "all"



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate<AbstractShimmerListBinding>(inflater, R.layout.notification_data_fragment, container, false)

       // Each argument replaces its "all" default only when the key is present.
       if(arguments != null && requireArguments().containsKey("tab_name"))
        {
            this.tabName = arguments?.getString("tab_name") as String

        }

        if(arguments != null && requireArguments().containsKey("tab_value"))
        {
            this.tabValue = arguments?.getString("tab_value") as String
        }


        AppLogger2.logMessage("NotificationDataFragment:: Tab name::"+this.tabName)
        AppLogger2.logMessage("NotificationDataFragment:: Tab name::"+this.arguments)


        VectorApp.getInstance().onNotificationScreenCreated()


        // Must run before onResume, because the scroll listener and the response handlers use the
        // lateinit adapter and layoutManager it creates.
        setupRecyclerView()

        return binding.root;
    }



        private fun setupRecyclerView() {

        notificationAdapter = NotificationAdapter(activity, this)
        layoutManager = LinearLayoutManager(activity)

        binding.list.setLayoutManager(layoutManager)
        binding.list.setAdapter(notificationAdapter)
        notificationAdapter.setNotifications(notificationsList)
    }

    override fun onResume() {
        super.onResume()


        AppLogger2.logMessage("Notification:: onresume called::"+this.tabName)

        // On any tab except "all", data is fetched only while nothing is loaded, so returning to
        // the screen keeps the list and page. On "all", every resume clears the list, hides it and
        // fetches page 1 again.
        if (notificationsList.isEmpty() && !tabValue.equals("all",true)) {
            loadNotifications()
        }
        else if( tabValue.equals("all",true))
        {
            pageNumber = 1;
            binding.list.visibility= View.GONE
            notificationsList.clear()


            loadNotifications()
        }


        // The guard keeps repeated resumes from stacking several listeners on the same
        // RecyclerView.
        if(scrollListener == null)
        {
            addScrollListener()
        }

    }

    private fun addScrollListener() {
        // City and area are read once, when the listener is built, and are captured for every
        // impression send it makes.
        val city = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city")
        val area = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_area")
        AppLogger2.logMessage("Notification:: add scroll listener::")
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                AppLogger2.logMessage("Notification:: onScrollStateChanged::")
                // Impressions collected while scrolling are sent when the list comes to rest. Any
                // error from the tracker is swallowed.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        LeadsTracker.getInstance().sendNotificationImpressions(impressionMap,city,area,tabName,"notification_impression")

                    } catch (e: Exception) {
                    }

                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                try {


                    AppLogger2.logMessage("Notification:: onScrolled::")
                    val startIndex = layoutManager.findFirstVisibleItemPosition()
                    val endIndex = layoutManager.findLastVisibleItemPosition()

                    if (startIndex <= endIndex) {
                        for (i in startIndex..endIndex) {

                            // Adapter position i maps to list index i - 1, so position 0 is
                            // skipped. For example, visible positions 0 to 3 record list items 0,
                            // 1 and 2.
                            if (i - 1 >= 0) {
                                // A null or blank status is set to "0" on the item itself before
                                // the filter below, so such items count as impressions.
                                if (notificationsList.get(i - 1).getState() !=null){
                                    if(notificationsList.get(i - 1).getState()!!.trim().isEmpty())
                                    {
                                        notificationsList.get(i - 1).setState("0")
                                    }
                                }
                                else
                                {
                                    notificationsList.get(i - 1).setState("0")
                                }

                                // Only items whose status is "0" or "4" are recorded.
                                if(notificationsList.get(i - 1).getState()=="0" || notificationsList.get(i - 1).getState()=="4")
                                {
                                    impressionMap[i - 1] = notificationsList.get(i - 1)
                                }
                            }
                        }
                    }


                    // Impressions are sent once on the first scroll; later ones go out when scrolling stops
                    if(!impressionSent){
                        impressionSent = true
                        LeadsTracker.getInstance().sendNotificationImpressions(impressionMap,city,area,tabName,"notification_impression")
                    }

                }
                catch (e: Exception) {}

                try {
                    // The end is reached when the first visible position plus the number of
                    // attached children reaches the item count. For example, first visible 25 with
                    // 6 children and 31 items gives 31 >= 31, which triggers a load.
                    childCount = recyclerView.childCount
                    totalItemCount = layoutManager.itemCount
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                    if (recyclerView.getAdapter() != null && firstVisiblePosition + childCount >= totalItemCount) {

                        if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
                            AppLogger2.logMessage("Notification:: on scroll end::")
                            // Both flags are false only after a non-empty page has been parsed.
                            // Setting them true before the request stops later onScrolled calls
                            // from firing duplicate requests while this one is pending.
                            if (allowLoad == false && loadRequested == false) {
                                allowLoad = true
                                loadRequested = true
                                pageNumber =pageNumber + 1;
                                requestNotifications()
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }
        binding.list.addOnScrollListener(scrollListener!!)
    }




    /**
     * Adds FLAG_DIM_BEHIND with a dim amount of 0.6 to the popup's root window view. It is called
     * after showAsDropDown, so the root already carries WindowManager.LayoutParams. Any failure is
     * swallowed and the popup stays undimmed.
     */
    fun dimPopupBackground(popupWindow: PopupWindow) {
       try {
           val container = popupWindow.contentView.rootView
           val context = popupWindow.contentView.context
           val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
           val p = container.layoutParams as WindowManager.LayoutParams
           p.flags = p.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
           p.dimAmount = 0.6f
           wm.updateViewLayout(container, p)
       }
       catch (e:Exception){}
    }


    private fun showShimmer() {
        binding.shimmer.visibility = View.VISIBLE
        binding.shimmer.startShimmer()
    }


    private fun resetShimmer() {
        binding.shimmer.visibility = View.GONE
        binding.shimmer.startShimmer()
    }

    /**
     * Hides the list and shows bottomContainer. Later data does not hide bottomContainer unless
     * hideEmptyState runs.
     */
    private fun showEmptyState() {
        binding.list.visibility = View.GONE
        binding.bottomContainer.visibility = View.VISIBLE
    }

    private fun hideEmptyState() {
        binding.bottomContainer.visibility = View.GONE
    }


    /**
     * Asks for page pageNumber with a page size of 30 for the current tab type. The reply arrives
     * in onResponseSuccess with the tag "notification_list" and position -1. Errors while building
     * or sending the request are swallowed.
     */
    private fun requestNotifications() {
        try {

            val requestParams = JSONObject()
            requestParams.put("app", "android")
            requestParams.put("types", this.tabValue)
            requestParams.put("ps", 30)
            requestParams.put("np", pageNumber)

            ResultPageApi.getInstance()
                .sendNotificationParams(HomepageUtils.createNotifyApiV2() , requestParams, this, "notification_list", -1)

        } catch (ignored: Exception) {
        }
    }


    /**
     * When the device is online, clears the empty state, starts the shimmer and sends the request.
     * When offline, it shows the retry header instead.
     */
    private fun loadNotifications() {


        if(NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance()))
        {
            hideEmptyState()
            showShimmer()


            requestNotifications()
        }
        else
        {


            onConnectionError()
        }

    }

    /**
     * Shows the error header and hides the shimmer. The retry listener is replaced on each call,
     * so repeated errors do not add more handlers.
     */
    private fun onConnectionError() {
        try{
            binding.topContainer.visibility = View.VISIBLE
            binding.shimmerHeader.errorView.setVisibility(View.VISIBLE)


            resetShimmer()



            binding.shimmerHeader.retryButton.setOnClickListener(View.OnClickListener { view -> onRetryClick(view) })

        }
        catch (e:Exception){}
    }

    /**
     * While the device is still offline, a retry tap does nothing and the error view stays. Once
     * online, the error view is hidden and the load runs again.
     */
    private fun onRetryClick(view: View) {
        if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
            binding.shimmerHeader.errorView.setVisibility(View.GONE)
            binding.topContainer.visibility = View.GONE
            loadNotifications()
        }
    }



    /**
     * Only errorCode "0" counts as success. Any other code, or a missing code, shows the empty
     * state, which also hides the list even if earlier pages were loaded.
     */
    private fun parseNotificationList(json: JSONObject) {
        if (json.has("errorCode") && json.optString("errorCode") == "0") {
            if (json.has("list")) {
                val objectArray = json.optJSONArray("list")
                // A non-empty page is appended and re-enables paging. An empty page tells the
                // adapter there is no more data, and shows the empty state only when nothing was
                // loaded before.
                if (objectArray!!.length() > 0) {
                    hideEmptyState()
                    binding.list.visibility = View.VISIBLE

                    objectArray.length()
                    for (i in 0 until objectArray.length()) {
                        // Fields of "msg" are copied into setters whose names differ from the JSON
                        // keys. Other code relies on this mapping: is_read goes to subtitleText,
                        // oid to extraValue (the id sent in update requests), single to count,
                        // revid to footerText, mobile to actionUrl, dp to thumbnailUrl, notiftype
                        // to extraText and notif_label to pictureUrl.
                        val item = NotificationItem()
                        val ob = objectArray.optJSONObject(i)

                        item.setSourceName(ob.optString("eventid"))


                        if (ob != null) {
                            if (ob.has("msg")) {
                                if (ob.optJSONObject("msg") != null) {
                                    item.setEventType(ob.optJSONObject("msg")?.optString("etype"))
                                    item.setAltText(ob.optString("age"))
                                    item.setPictureUrl(ob.optJSONObject("msg")
                                        ?.optString("notif_label", "0"))
                                    item.setSubtitle(ob.optJSONObject("msg")?.optString("heading", ""))
                                    item.setLabel(ob.optJSONObject("msg")?.optString("desc", ""))
                                    item.setImageUrl(ob.optJSONObject("msg")?.optString("banner"))
                                    item.setText(ob.optJSONObject("msg")?.optString("message"))

                                    item.setViewType(ob.optJSONObject("msg")?.optString("vtype"))
                                    item.setUrl(ob.optJSONObject("msg")?.optString("url"))
                                    item.setIconUrl(ob.optJSONObject("msg")?.optString("name"))
                                    item.setActionUrl(ob.optJSONObject("msg")?.optString("mobile"))
                                    item.setSortKey(ob.optJSONObject("msg")?.optString("udid"))
                                    item.setBadge(ob.optJSONObject("msg")?.optString("pkey"))


                                    item.setRatingValue(ob.optJSONObject("msg")?.optString("rating"))
                                    item.setDescription(ob.optJSONObject("msg")?.optString("business"))
                                    item.setCategory(ob.optJSONObject("msg")?.optString("cid"))
                                    item.setThumbnailUrl(ob.optJSONObject("msg")?.optString("dp"))
                                    item.setTrackingId(ob.optJSONObject("msg")?.optString("replyid"))
                                    item.setCampaign(ob.optJSONObject("msg")?.optString("commentid"))

                                    item.setFooterText(ob.optJSONObject("msg")?.optString("revid"))
                                    item.setRating(ob.optJSONObject("msg")?.optString("atype"))
                                    // Missing is_read, is_deleted and oid default to "0".
                                    item.setSubtitleText(ob.optJSONObject("msg")?.optString("is_read","0"))
                                    item.setStatusText(ob.optJSONObject("msg")?.optString("is_deleted","0"))
                                    item.setExtraValue(ob.optJSONObject("msg")?.optString("oid","0"))
                                    item.setCount(ob.optJSONObject("msg").optInt("single"))
                                    // The display name is derived from the mobile number and the
                                    // name, and openSocialProfile later shows it as the profile
                                    // name.
                                    item.setExtra(HomepageUtils.getContactDisplayName(item.getActionUrl(), item.getIconUrl()))


                                    try {

                                        // cmobile is stored only when it is non-blank, so an empty
                                        // value never overwrites timeText.
                                        var isCmobile = ob.optJSONObject("msg").optString("cmobile","").trim().isEmpty().not()
                                        if (isCmobile) {
                                            item.setTimeText(ob.optJSONObject("msg")?.optString("cmobile"))
                                        }
                                    } catch (e: Exception) {
                                    }

                                    item.setExtraText(ob.optJSONObject("msg")?.optString("notiftype",""))

                                }
                            }

                        }

                        // The raw item JSON is kept because onNotificationClick reads "msg" from
                        // it again when routing.
                        item.setJson(ob)
                        notificationsList.add(item)

                    }

                    // The adapter gets the same list reference for every page and is refreshed in
                    // full.
                    if (this::notificationAdapter.isInitialized) {
                        notificationAdapter.setHasMoreData(true)
                        notificationAdapter.setNotifications(notificationsList)
                        notificationAdapter.notifyDataSetChanged()
                    }
                    // Clearing both flags lets the scroll listener request the next page.
                    allowLoad = false
                    loadRequested = false


                    AppLogger2.logMessage("Notification:: Final list count::"+notificationsList.size)
                } else {

                    if (this::notificationAdapter.isInitialized) {
                        notificationAdapter.setHasMoreData(false)
                        notificationAdapter.notifyDataSetChanged()
                    }
                    if (notificationsList.isEmpty()) {
                        showEmptyState()
                    }
                }
            } else {

                if (this::notificationAdapter.isInitialized) {
                    notificationAdapter.setHasMoreData(false)
                    notificationAdapter.notifyDataSetChanged()
                }
                if (notificationsList.isEmpty()) {
                    showEmptyState()
                }
            }
        } else {
            showEmptyState()
        }
    }


    /**
     * When offline, it shows a toast and sends nothing. When online, it sends status "1", which
     * hideNotification sends under the tag "hidenotification".
     */
    override fun onHideNotification(m: NotificationItem?, i: Int) {
        if (NetworkUtils.getInstance().isNetworkAvailable(activity)) {
            hideNotification(m!!, "1", i)
        } else {
            HomepageUtils.showToastLowOffset(
                VectorApp.getInstance(),
                VectorApp.getInstance().getResources().getString(R.string.lost_network)
            )
        }
    }


    /**
     * pos is the list index given when the request was sent. Hide and unhide replies dismiss the
     * progress dialog that hideNotification opened.
     */
    override fun onResponseSuccess(json: JSONObject, requestTag: String?, pos: Int) {
        dismissProgressDialog()
        if (requestTag == "hidenotification") {
            // A hidden item is removed from the shared list, so later indexes shift down by one.
            // The empty state appears once the last item is gone.
            notificationsList[pos].setStatusText("1")
            notificationsList.removeAt(pos)
            notificationAdapter.notifyItemRemoved(pos)
            notificationAdapter.notifyDataSetChanged()

            if(notificationsList.isEmpty())
            {
                showEmptyState()
            }
        } else if (requestTag == "unhidenotification") {
            // Unhide keeps the item in place and only sets its statusText back to "0".
            notificationsList[pos].setStatusText("0")
            notificationAdapter.notifyDataSetChanged()
        }



        if (requestTag == "notification_list") {
            resetShimmer()

            AppLogger2.logMessage("Notification:: Response::"+json)
            parseNotificationList(json)
        }
    }

    /**
     * Any failed request hides the shimmer, and a failed list request shows the empty state. The
     * paging flags stay as they were, so a failed page request also stops further paging.
     */
    override fun onResponseFailure(requestTag: String?) {
        dismissProgressDialog()
        resetShimmer()
        if (requestTag == "notification_list") {
            showEmptyState()
        }
    }



    private fun dismissPopup(mPopupWindow: PopupWindow) {
        mPopupWindow.dismiss()
    }

    /**
     * Anchors a two-option menu below viewdata. Each option opens the action dialog and dismisses
     * the menu, and the handler closes it on its own after 60 seconds if no option is chosen. Any
     * error while building the menu is swallowed.
     */
    fun showPopupMenu(notifications:NotificationItem,position: Int,viewdata : AppCompatImageView) {
        try {



            // Both option handlers clear every callback on this handler, which cancels the delayed
            // auto-dismiss once an option is chosen.
            val handler = Handler(Looper.getMainLooper())

            // Initialize a new instance of popup window
            val mPopupWindow = PopupWindow(context)


            // Initialize a new instance of LayoutInflater service
            val inflater =
                activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val browse: View
            val option0: RelativeLayout
            val option1: RelativeLayout

            // Inflate the custom layout/view
            browse = inflater.inflate(
                R.layout.layout_notification_options,
                null,
                false
            )

            option0 = browse.findViewById(R.id.option_0)
            option1 = browse.findViewById(R.id.option_1)


            // Set popup content view
            mPopupWindow.setContentView(
                browse
            )

            // Allow popup window touch dismiss outside its area
            mPopupWindow.setOutsideTouchable(true)

            // Make popup window focusable
            mPopupWindow.setFocusable(true)

            // Set a transparent background for popup window, support outside touch dismiss
            mPopupWindow.setBackgroundDrawable(BitmapDrawable())


            // Show the popup window like drop down menu
            mPopupWindow.showAsDropDown(viewdata)


            option0.setOnClickListener {
                onPopupOptionZeroClick(notifications,position,mPopupWindow,handler,it)
            }

            option1.setOnClickListener {
                onPopupOptionOneClick(notifications,position,mPopupWindow,handler,it)
            }



            // Auto-dismiss after 60000 ms, that is 60 seconds.
            handler.postDelayed(Runnable { dismissPopup(mPopupWindow) }, 60000)
            dimPopupBackground(mPopupWindow)


        }
        catch (e:Exception){}

    }

    /**
     * Opens the action dialog with actionType 0, then closes the menu and cancels its timer.
     */
    private fun onPopupOptionZeroClick(
        notifications: NotificationItem,
        position: Int,
        mPopupWindow: PopupWindow,
        handler: Handler,
        view: View
    ) {


       showNotificationAction(notifications,position,0)

        mPopupWindow.dismiss()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Same as option zero, but with actionType 1.
     */
    private fun onPopupOptionOneClick(
        notifications: NotificationItem,
        position: Int,
        mPopupWindow: PopupWindow,
        handler: Handler,
        view: View
    ) {
        showNotificationAction(notifications,position,1)
        mPopupWindow.dismiss()
        handler.removeCallbacksAndMessages(null)
    }



    /**
     * Builds the profile arguments from the item. The name comes from extra, the image from
     * thumbnailUrl and the phone from actionUrl, while the rating and friend counts are passed
     * blank.
     */
    fun openSocialProfile(data: NotificationItem, pos: Int, img: View, layout: View) {
        val updateFragment = SocialProfileFragment()
        val hashMap = Bundle()
        hashMap.putBoolean("profile", true)

        hashMap.putString("numRatings","")
        hashMap.putString("numFriends","")

        hashMap.putString("socialprofilename",data.getExtra())
        hashMap.putString("socialprofileimage",data.getThumbnailUrl())
        hashMap.putInt("socialprofileimagepos",0)
        hashMap.putString("phoneNumber",data.getActionUrl())

        VectorApp.getInstance().openFragmentScreen(activity, updateFragment,hashMap, "socialprofile", JSONObject())
    }



    /**
     * clickType 1 opens the social profile and clickType 3 opens the notification. Any other value
     * does nothing. actionType is passed on as the item position.
     */
    inner class NotificationClickSpan(private val actionType: Int, private val clickType: Int, private val notification: NotificationItem,private val view1:View,private val view2:View) : ClickableSpan() {
        override fun onClick(widget: View) {
            if(this.clickType == 1)
            {
                openSocialProfile(notification,actionType,view1,view2)
            }
            else if(this.clickType == 3)
            {
                onNotificationClick(notification,actionType)
            }

        }


        /**
         * Draws the span's text in blue_c with no underline.
         */
        override fun updateDrawState(ds: TextPaint) {
            val c: Int = VectorApp.getInstance()!!.resources.getColor(R.color.blue_c)
            ds.color = c
            ds.isUnderlineText = false
        }
    }

    /**
     * Builds two spans. The first part, data, is bold, and its click type is len. The optional
     * second part, dataOpp, is normal weight with click type 3. For example, with len 1 a tap on
     * the name opens the profile and a tap on the rest opens the notification. Every '+' in data
     * becomes a space before HTML parsing.
     */
    fun setClickableText(data: String, dataOpp: String?, tv: TextView,len:Int,notification: NotificationItem,actionType:Int,view1:View,view2:View){


        var data = data


        data = data.replace("+", " ")

        val builder = SpannableStringBuilder()


        val ssb1: SpannableString = SpannableString(Html.fromHtml(data+ " "))
        val bss: StyleSpan? = StyleSpan(Typeface.BOLD)
        ssb1.setSpan(bss, 0, ssb1.length, 0)
        ssb1.setSpan(NotificationClickSpan(actionType,len,notification,view1,view2), 0, ssb1.length, 0)
        ssb1.setSpan(
            ForegroundColorSpan(VectorApp.getInstance()!!.resources.getColor(R.color.dark_gray_d)),
            0,
            ssb1.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

        builder.append(ssb1)



        if(dataOpp != null && dataOpp.trim().isNotEmpty())
        {
            val ssb1: SpannableString = SpannableString(Html.fromHtml(dataOpp))
            val bss: StyleSpan? = StyleSpan(Typeface.NORMAL)
            ssb1.setSpan(bss, 0, ssb1.length, 0)
            ssb1.setSpan(NotificationClickSpan(actionType,3,notification,view1,view2), 0, ssb1.length, 0)
            ssb1.setSpan(
                ForegroundColorSpan(VectorApp.getInstance()!!.resources.getColor(R.color.darkish_gray)),
                0,
                ssb1.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

            builder.append(ssb1)
        }


        // LinkMovementMethod is needed for the ClickableSpan taps to reach onClick.
        tv.movementMethod = LinkMovementMethod.getInstance()
        tv.setText(builder, TextView.BufferType.SPANNABLE)
    }



    fun onNotificationClick(notification: NotificationItem, position: Int) {

        // The event is the heading joined to the position with "_click", for example
        // "Offer3_click".
        AnalyticsTracker.getInstance().trackEvent(this.tabName,notification.getSubtitle() +position+"_click")


        try {
            // The analytics label is chosen in order: notif_label when it is non-blank, then
            // notiftype when it is "lead" or "cpn", otherwise the heading.
            val ns = notification.getPictureUrl()
            if (ns != null && ns.trim().isNotEmpty()) {
                AnalyticsTracker.getInstance().trackEvent("notification_inapp ",ns)

            } else {
                val notiftype = notification.getExtraText()
                if (notiftype != null && notiftype.trim().isNotEmpty()) {
                    if(notiftype.equals("lead",true) || notiftype.equals("cpn",true))
                    {
                        AnalyticsTracker.getInstance().trackEvent("notification_list ",notiftype)
                    }
                    else
                    {
                        AnalyticsTracker.getInstance().trackEvent("notification_list ",notification.getSubtitle())
                    }

                } else {
                    AnalyticsTracker.getInstance().trackEvent("notification_list ",notification.getSubtitle())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


        try {
            val tp = notification.eventType

            // eventType "2", or "1" with viewType "1", opens the item's URL. Any other "1" opens
            // the popular post for revid. Other types navigate nowhere, but every path still marks
            // the item read.
            if (tp == "2" || (tp == "1" && notification.viewType == "1")) {

                var objectjson = notification!!.getJson()
                var msg = objectjson!!.optJSONObject("msg")
                if (msg != null && msg.length() > 0) {
                    val pagType = msg.optString("vtype")

                    val s = ("on click notification : "
                            + msg + " "
                            + pagType)
                    if (pagType != null && pagType.isNotEmpty()) {
                        val abc = msg.optString("url")
                        if (abc.isNotEmpty()) {
                            var uri : Uri ?= null
                            var url1: String? = notification!!.getJson()!!.optJSONObject("msg").optString("url")




                            // The vtype "1" and "2" branches route the same way. A URL whose host
                            // is present and differs from both listed hosts goes to openUrl. Any
                            // other URL goes to openLink with the fallback URL.
                            if (pagType == "1") {
                                var url: String? = notification!!.getJson()!!.optJSONObject("msg").optString("url")


                                var host: String ?= null

                                if(url != null && url.trim().isNotEmpty())
                                {
                                    uri = Uri.parse(url)
                                    host = uri.host
                                }



                                // A null host, from a blank or host-less URL, also takes the
                                // openLink path.
                                if(host != null && host != "t.provider.example" && host != "www.provider.example")
                                {
                                    openUrl(url!!,"",msg.optString("heading"),notification!!)
                                }
                                else
                                    {
                                        (url ).let {
                                            AnalyticsTracker.getInstance()
                                                .openLink(
                                                    activity,
                                                    it, null, HomepageUtils.fallbackUrl
                                                )
                                        }
                                    }


                            } else if (pagType == "2") {


                                var url: String? = notification!!.getJson()!!.optJSONObject("msg").optString("url")


                                var host: String ?= null

                                if(url != null && url.trim().isNotEmpty())
                                {
                                    uri = Uri.parse(url)
                                    host = uri.host
                                }



                                if(host != null && host != "t.provider.example" && host != "www.provider.example")
                                {

                                    openUrl(url!!,"",msg.optString("heading"),notification!!)

                                }
                                else
                                {


                                    var vid = msg.optString("vid")
                                    var url = msg.optString("url")


                                    (url ).let {
                                        AnalyticsTracker.getInstance()
                                            .openLink(
                                                activity,
                                                url, null, HomepageUtils.fallbackUrl
                                            )
                                    }

                                }
                            }
                        }

                    }
                }
            } else if (tp == "1") {
                try {
                    val popularPostFragment = PopularPostFragment()
                    val bundle = Bundle()
                    bundle.putString("revid", notification.getFooterText())
                    bundle.putString("searchtext", "")
                    bundle.putString("CITY", PrefUtil.getString(VectorApp.getInstance(), "jd_running_city", ""))
                    bundle.putString("AREA", PrefUtil.getString(VectorApp.getInstance(), "jd_running_area", ""))
                    VectorApp.getInstance().openFragmentScreen(activity, popularPostFragment, bundle, "socialpopularpost", JSONObject())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Marks the item read. Then, when it has a nid and its single count is exactly 1, it
            // also posts status "2" for that nid.
            try {
                markNotificationRead(notification,position)

                val nId =  notification.getExtraValue()

                if (nId != null && nId.isNotEmpty() && notification.getCount() == 1) {
                    DeepLinkRouter.getInstance().postStatusSafely(nId,"2")
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {

            e.printStackTrace()
        }

    }


    /**
     * The dialog text always comes from R.string.loading_more_data. It cannot be cancelled, and it
     * stays open until a response or failure callback dismisses it.
     */
    fun showProgressDialog3(loadingText: String) {
        progressDialog = DialogUtils.showProgressDialog(activity, VectorApp.getInstance().getResources().getString(R.string.loading_more_data))

        progressDialog!!.setCancelable(false)
        progressDialog!!.show()
    }

    /**
     * Does nothing when no dialog was created or it is already hidden.
     */
    fun dismissProgressDialog() {
        val j = progressDialog
        if (j != null && j!!.isShowing()) {
            progressDialog!!.dismiss()
        }
    }


    /**
     * Sends a "del" update for the item's nid. A blank status is sent as 1, and a non-numeric one
     * throws from toInt. Status "1" uses the tag "hidenotification"; any other value uses
     * "unhidenotification", so, for example, "0" restores the item in onResponseSuccess.
     */
    fun  hideNotification(m: NotificationItem, status: String, pos: Int) {
        showProgressDialog3("")

        val requestBody = JSONObject()
        requestBody.put("nid", m.getExtraValue())

        if (status.isNotEmpty()) {

            requestBody.put("status", status.toInt());
        } else {
            requestBody.put("status", 1);
        }
        requestBody.put("type", "del");
        requestBody.put("app", "android")

        if (status == "1") {
            ResultPageApi.getInstance().sendNotificationRequest(HomepageUtils.createNotifyApiV1(),"https://notify.provider.example/v1/notification/updateNotification", this, "hidenotification",requestBody,pos)
        } else {
            ResultPageApi.getInstance().sendNotificationRequest(HomepageUtils.createNotifyApiV1(),"https://notify.provider.example/v1/notification/updateNotification", this, "unhidenotification",requestBody,pos)
        }
    }

    /**
     * Updates the row first, setting subtitleText to "1" and notifying the adapter. It then sends
     * an "rd" update with no listener, so the reply and any failure are not handled here.
     */
    private fun markNotificationRead(m: NotificationItem,pos: Int) {


        try{
            m.setSubtitleText("1")
            notificationAdapter.notifyItemChanged(pos)
        }
        catch (e:Exception){}

        val requestBody = JSONObject()
        requestBody.put("nid", m.getExtraValue())


        requestBody.put("status", 1);
        requestBody.put("type", "rd")
        requestBody.put("app", "android")

        ResultPageApi.getInstance().sendNotificationRequest(
            HomepageUtils.createNotifyApiV1(),
            "https://notify.provider.example/v1/notification/updateNotification",
            null,
            "updatenotification",
            requestBody,
            -1
        )
    }


    /**
     * Dismisses whichever dialog actionDialog refers to when it runs. Any error is swallowed.
     */
    private fun dismissActionDialog()
    {
        try{
            if(actionDialog != null)
            {
                if(actionDialog!!.dialog != null && actionDialog!!.dialog!!.isShowing)
                {
                    try {
                        actionDialog!!.dialog!!.dismiss()
                    }
                    catch (e:Exception){}
                }
            }
        }
        catch (e:Exception){}
    }

    /**
     * Creates a new dialog on each call and replaces actionDialog. The item, its position and the
     * action type go in as arguments, and this fragment receives its callbacks. Slide transitions
     * are set on API 21 and up.
     */
    fun showNotificationAction(m: NotificationItem,pos: Int,actionType:Int) {


        actionDialog = NotificationActionDialog()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            actionDialog?.setEnterTransition(Slide(Gravity.LEFT))
            actionDialog?.setExitTransition(Slide(Gravity.RIGHT))
        }

        val bundle = Bundle()
        bundle.putSerializable("data", m)
        bundle.putInt("position", pos)
        bundle.putInt("actiontype", actionType)


        actionDialog?.arguments = bundle
        actionDialog?.setItemActionListener(this)
        actionDialog?.show(requireActivity().supportFragmentManager, "notificationaction")


        val handler = Handler(Looper.getMainLooper())

        // After 60 seconds the current action dialog is dismissed. If a newer dialog has been
        // opened in the meantime, that newer one is closed.
        handler.postDelayed(Runnable { dismissActionDialog() }, 60000)

    }




    /**
     * Starts UpiDeepLinking in a new task, marked as an internal launch from the payment flow.
     */
    fun openUpiLink(url: String)
    {
      var  upilinkurl = url


        val intent = Intent(activity, UpiDeepLinking::class.java)
        intent.putExtra("url",upilinkurl)
        intent.putExtra("frmlaunchinternal",true)
        intent.putExtra("fromjdpay",true)
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        requireActivity().startActivity(intent)
    }


    /**
     * Payment-gateway URLs go to the UPI handler. URLs with an m3u8 or mp4 extension open the live
     * TV player with a slide animation. Everything else opens the internal webview, titled with
     * the lead string when notiftype is "lead" and otherwise with vendorid, which callers pass as
     * "".
     */
    fun openUrl(url: String,vendorid: String?,appname:String?,notification: NotificationItem)
    {
        if(url.startsWith("https://securepg.provider.example")){
            openUpiLink(url)
        }
        else if(NotificationDummyActivity.getFileExtension(url) != null && (NotificationDummyActivity.getFileExtension(url).equals("m3u8",ignoreCase = true) || NotificationDummyActivity.getFileExtension(url).equals("mp4",ignoreCase = true)))
        {
                val socialIntent2 = Intent(activity, SocialLiveTvActivity::class.java)
                socialIntent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                socialIntent2.putExtra("deeplinkvideourl",url)
               startActivity(socialIntent2)
                requireActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
        }
        else
        {



            val extraText = notification.getExtraText()
            if (extraText != null && extraText!!.trim().isEmpty().not() && extraText.equals("lead",true)) {
                HomepageUtils.launchInternalWebview(activity, url, VectorApp.getInstance().getResources().getString(R.string.lead))
            }
            else
            {
                HomepageUtils.launchInternalWebview(activity, url, vendorid)
            }


        }

    }

    override fun onDestroyView() {
        scrollListener?.let { binding.list.removeOnScrollListener(it) }
        scrollListener = null
        super.onDestroyView()
    }

}
