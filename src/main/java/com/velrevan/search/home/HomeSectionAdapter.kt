/*
 * Binds a list of business sections into a RecyclerView, picking one of three card holders or a
 * placeholder from each section's id. Because getItemViewType returns the position,
 * onCreateViewHolder reads the section at that index, and each holder keeps that section and binds
 * from it. Profile completeness cards show a score ring and open a dialog. Leads trend cards build
 * a row of tags and load the selected tag's graph into an embedded WebView. Other cards fill a
 * nested RecyclerView with a layout manager and adapter chosen from the section's dataType. Two
 * adapter-wide fields, selectedPosition and animated, carry state between binds, and taps go to
 * the SearchActionListener.
 */
package com.velrevan.search.home

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Slide

import com.bumptech.glide.Priority
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.newvoice.DebugLog
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.util.NetworkUtils
import com.velrevan.search.webview.WebAppBridge
import com.visa.R

/**
 * The activity inflates rows, shows dialogs and opens web pages; the section list is read by index
 * and never changed here; the listener receives taps and section opens from this adapter and from
 * the nested adapters it creates.
 */
class HomeSectionAdapter(
    private val activity: Activity,
    private val datalist: ArrayList<BusinessSection>,
    private val callback: SearchActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Index of the highlighted tag in a leads trend row, starting at the first tag; one value is
     * shared by every leads trend card in this adapter.
     */
    private var selectedPosition = 0

    /**
     * Each position gets its own view type, so RecyclerView never recycles a holder from one
     * position into another, and the type number can be used directly as a list index.
     */
    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        return position
    }

    /**
     * The second parameter is the view type, which equals the position because of getItemViewType,
     * so datalist[position] is the section this row will show.
     */
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        val businessId = datalist[position].id
        JdMartUtils.log("mybusiness reccle data id $businessId $position")
        // Several ids share a layout and holder: "LeadsCount" and "QuickLink" both use the
        // my-account layout, and "AdvertiseBanner", "VideoTutorials" and "SmartCard" share the add
        // layout, so the section's dataType decides their content at bind time.
        return when (businessId) {

            "AdvertiseBanner" -> {
                JdMartUtils.log("mybusiness reccle data ll myadd ")
                val view = inflater.inflate(R.layout.business_myaccount_add_layout, parent, false)
                CardSectionViewHolder(view, datalist[position])
            }

            "MyBusiness" -> {
                JdMartUtils.log("mybusiness reccle data ll myb ")
                val view = inflater.inflate(R.layout.business_my_business_layout, parent, false)
                CardSectionViewHolder(view, datalist[position])
            }

            "LeadsTrend" -> {
                JdMartUtils.log("mybusiness reccle data ll mylt ")
                val view = inflater.inflate(R.layout.business_my_business_leads_trends_layout, parent, false)
                LeadsTrendViewHolder(view, datalist[position])
            }

            "LeadsCount" -> {
                JdMartUtils.log("mybusiness reccle data ll qlink ")
                val view = inflater.inflate(R.layout.business_myaccount_layout, parent, false)
                CardSectionViewHolder(view, datalist[position])
            }

            "VideoTutorials" -> {
                val view = inflater.inflate(R.layout.business_myaccount_add_layout, parent, false)
                CardSectionViewHolder(view, datalist[position])
            }

            "QuickLink" -> {
                JdMartUtils.log("mybusiness reccle data ll qlink ")
                val view = inflater.inflate(R.layout.business_myaccount_layout, parent, false)
                CardSectionViewHolder(view, datalist[position])
            }

            "ProfileCompletenessCards" -> {
                val view = inflater.inflate(R.layout.business_profile_completeness_layout, parent, false)
                ProfileCompletenessViewHolder(view, datalist[position])
            }

            "SmartCard" -> {
                val view = inflater.inflate(R.layout.business_myaccount_add_layout, parent, false)
                CardSectionViewHolder(view, datalist[position])
            }

            else -> {
                // Any unrecognised id gets a placeholder row inflated with the application
                // context; onBindViewHolder does nothing for this holder type.
                val inflater = LayoutInflater.from(VectorApp.getInstance())
                val rootView: View = inflater.inflate(R.layout.dummy_detail_view, parent, false)
                return LoadingViewHolder(rootView)
            }
        }
    }

    override fun getItemCount(): Int {
        return datalist.size
    }

    /**
     * Becomes true after the first successful score animation, so later binds of any profile card
     * in this adapter skip the animation and only set the colour.
     */
    private var animated: Boolean = false

    /**
     * Binding reads holder.section, the section captured when the holder was created, and branches
     * on the holder type chosen in onCreateViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is ProfileCompletenessViewHolder) {

            // Null header, subtext or button fields leave whatever text the layout already holds.
            if (holder.section.headerText != null) {
                holder.title.text = holder.section.headerText
            }

            if (holder.section.headerSubtext != null) {
                holder.subtitle.text = holder.section.headerSubtext
            }

            if (holder.section.btnText != null) {
                holder.button.text = holder.section.btnText
            }

            if (holder.section.btnIcon != null) {
                // A blank or whitespace-only icon string loads nothing; otherwise the image is
                // fetched at high priority, with the upload drawable as its fallback.
                if (holder.section.btnIcon!!.trim().length > 0) {
                    val imageLoader = ImageLoader.getInstance()
                    imageLoader.loadImageWithDefaultListener(
                        holder.buttonImage,
                        holder.section.btnIcon,
                        0,
                        0,
                        ImageLoader.SCALE_NONE,
                        R.drawable.ic_profile_completess_upload,
                        Priority.HIGH
                    )
                }
            }

            // A tap reports the row to the listener with -1 and an empty string, then opens a
            // dialog that slides in from the right and out to the left; data3List must be non-null
            // here.
            holder.buttonLayout.setOnClickListener { view: View? ->
                val dialogFragment = ProfileSectionDialog()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    dialogFragment.enterTransition = Slide(Gravity.RIGHT)
                    dialogFragment.exitTransition = Slide(Gravity.LEFT)
                }
                dialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.myDialog)
                dialogFragment.isCancelable = true
                callback.onItemTapped(position, -1, "")
                dialogFragment.initSection(
                    holder.section,
                    holder.section.data3List!!, false,
                    callback
                )
                val currentActivity = activity
                // AppCompatActivity is itself a FragmentActivity, so the second branch covers
                // other fragment activities; a plain Activity shows no dialog.
                if (currentActivity is AppCompatActivity) {
                    dialogFragment.show(currentActivity.supportFragmentManager, "businessection")
                } else if (currentActivity is FragmentActivity) {
                    dialogFragment.show(currentActivity.supportFragmentManager, "businessection")
                }
            }

            // A missing or unparsable score throws into the empty catch, so no animation runs and
            // animated stays false, letting the next bind try again.
            try {
                holder.progressBar.setProgressColor(holder.section.profileScoreColor)
                // For a score of "72%" the last character is dropped, leaving 72, and the ring
                // animates from 0 to 72 over 1000 ms.
                if (!animated) {
                    // The score text ends with a unit character that is cut off before parsing
                    val progressAnimator = ObjectAnimator.ofFloat(
                        holder.progressBar, "progress",
                        0f, holder.section.profileScore!!.subSequence(0, holder.section.profileScore!!.length - 1).toString().toFloat()
                    )
                    progressAnimator.duration = 1000
                    progressAnimator.start()
                    animated = true
                }
            } catch (e: Exception) {
            }

        } else if (holder is LeadsTrendViewHolder) {

            holder.title.text = holder.section.headerText
            holder.subtitle.text = holder.section.headerSubtext

            // The count is hidden when null or exactly "0"; any other string, such as "00", is
            // formatted and shown.
            if (holder.section.leadCount != null && holder.section.leadCount != "0") {
                holder.leadCount.text = HomepageUtils.formatIndianNumber(holder.section.leadCount)
                holder.leadCount.visibility = View.VISIBLE
            } else {
                holder.leadCount.visibility = View.GONE
            }

            // Opens the first view-more entry's redirection URL in the in-app web view; a null or
            // empty list makes the tap do nothing.
            holder.viewMore.setOnClickListener { view: View? ->
                val blog = holder.section.viewMoreList?.firstOrNull() ?: return@setOnClickListener
                HomepageUtils.launchInternalWebview(activity, blog.redirectionUrl, "")
            }

            // The tag row is cleared first because binding the same holder again would otherwise
            // append a second set of tags.
            try {
                holder.buttonLayout.removeAllViews()

                val count = holder.section.data7List!!.size

                for (p in 0..<count) {

                    // The graph width is the screen width less 60 dp: at density 3 and 1080 px
                    // wide, the margin is 180 px and the width is 900, so "&width=900&height=500"
                    // is appended to the graph URL.
                    val margin = (60 * VectorApp.getInstance().getResources().getDisplayMetrics().density).toInt()
                    val width = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels - margin

                    val debugText = "here tag21 $width"
                    var viewBtn: View =
                        LayoutInflater.from(activity).inflate(R.layout.business_leads_trend_item_layout, null)
                    val tag = viewBtn.findViewById<TextView>(R.id.textTag)

                    tag.setBackgroundResource(R.drawable.mm_state_bg)
                    tag.setText(holder.section.data7List!![p].title)

                    val position = p

                    // Only the tag at selectedPosition loads its graph and gets the blue outline
                    // and text; every other tag gets a light grey outline.
                    if (p == this.selectedPosition) {
                        val url = holder.section.data7List?.get(p)?.graphUrl!! + "&width=" + width + "&height=500"
                        loadWebContent(url, holder)

                        // The cast needs mm_state_bg to yield a GradientDrawable; any other
                        // drawable throws, and the catch below stops building the rest of the row.
                        val bgShape = tag.getBackground() as GradientDrawable
                        bgShape.setStroke(1, Color.parseColor("#0076d7"))
                        tag.setTextColor(Color.parseColor("#0076d7"))

                        this.selectedPosition = position
                    } else {
                        val bgShape = tag.getBackground() as GradientDrawable
                        bgShape.setStroke(1, Color.parseColor("#eeeeee"))
                    }

                    // A tap sends the tag's apiUrl to the listener and stores its index; the
                    // highlight and graph reflect the new index only when this holder is bound
                    // again.
                    tag.setOnClickListener { v: View? ->
                        val url = holder.section.data7List?.get(position)?.graphUrl!! + "&width=" + width + "&height=500"
                        callback.onSectionOpened(holder.section, holder.section.data7List?.get(position)?.apiUrl!!)
                        selectedPosition = position
                    }

                    // Tags whose value is blank are not added to the row.
                    if (holder.section.data7List?.get(p)?.value!!.trim().length > 0) {
                        (holder.buttonLayout as ViewGroup?)!!.addView(viewBtn)
                    }
                }

            } catch (e: Exception) {
            }

            DebugLog.logDebug("mybusiness reccle datal7s ")

        } else if (holder is CardSectionViewHolder) {

            JdMartUtils.log("mybusiness reccle data  type " + holder.section.dataType)

            // The checks run in the order 6, 1, 2, 4, 5, so a dataType holding several digits,
            // such as "16", takes the first match, here the section list; dataType must be
            // non-null, and a type with none of these digits leaves the nested list unset.
            if (holder.section.dataType!!.contains("6")) {

                if (holder.section.headerText != null) {
                    holder.heading.setText(holder.section.headerText)
                }

                try {
                    // The last row gets a 100 px bottom margin and every other row 20 px; the
                    // layout params must be RelativeLayout params, otherwise the exception is
                    // logged and the margins stay as they were.
                    if (position == datalist.size-1){
                        val params=holder.recyclerView.getLayoutParams() as RelativeLayout.LayoutParams
                        params.setMargins(0, 0, 0, 100)
                        holder.recyclerView.setLayoutParams(params)
                        JdMartUtils.log("params set 1 $params")
                    } else{
                        val params=holder.recyclerView.getLayoutParams() as RelativeLayout.LayoutParams
                        params.setMargins(0, 0, 0, 20)
                        holder.recyclerView.setLayoutParams(params)
                        JdMartUtils.log("params set 2 $params")
                    }

                } catch (e: Exception) {
                    JdMartUtils.log("params set exception $e")
                }

                // Section lists stack vertically, and the row position is passed so the nested
                // adapter can report it back through the listener.
                holder.recyclerView.setLayoutManager(LinearLayoutManager(activity))
                holder.recyclerView.setAdapter(
                    SectionListAdapter(
                        activity,
                        holder.section.data6List,
                        position,
                        callback
                    )
                )
            } else if (holder.section.dataType!!.contains("1")) {

                holder.heading.visibility=View.GONE

                holder.recyclerView.setLayoutManager(LinearLayoutManager(activity))
                val bannerAdapter=BannerAdapter(activity, holder.section, holder.section.data1List, callback)
                holder.recyclerView.setAdapter(bannerAdapter)
            } else if (holder.section.dataType!!.contains("2")) {
                holder.heading.visibility=View.GONE

                JdMartUtils.log("mybusiness reccle data ll quick ")

                // Both branches use a four-column grid; with 8 links there is no toggle, while
                // with 9 or more the view-more text appears.
                if (holder.section.data2List!!.size < 9) {
                    holder.recyclerView.setLayoutManager(GridLayoutManager(activity, 4))
                    holder.recyclerView.setAdapter(
                        BusinessQuickLinkAdapter(
                            activity,
                            holder.section.data2List,
                            position,
                            callback
                        )
                    )
                } else {
                    holder.recyclerView.setLayoutManager(GridLayoutManager(activity, 4))
                    val quickLinkAdapter = BusinessQuickLinkAdapter(
                        activity,
                        holder.section.data2List,
                        position,
                        callback
                    )
                    holder.recyclerView.setAdapter(quickLinkAdapter)

                    holder.viewMore.visibility = View.VISIBLE
                    // Each tap flips showAll on the quick link adapter, redraws it and swaps the
                    // label between "View More" and "View Less".
                    holder.viewMore.setOnClickListener { view: View? ->
                        if (quickLinkAdapter.showAll) {
                            quickLinkAdapter.showAll = false
                            quickLinkAdapter.notifyDataSetChanged()
                            holder.viewMore.setText("View More")
                        } else {
                            quickLinkAdapter.showAll = true
                            quickLinkAdapter.notifyDataSetChanged()
                            holder.viewMore.setText("View Less")
                        }
                    }
                }
            } else if (holder.section.dataType!!.contains("4")) {

                if (holder.section.headerText != null) {
                    holder.heading.setText(holder.section.headerText)
                }

                JdMartUtils.log("mybusiness reccle data ll video ")

                // Videos scroll horizontally in a single row under the section header.
                holder.recyclerView.setLayoutManager(
                    LinearLayoutManager(
                        activity,
                        RecyclerView.HORIZONTAL,
                        false
                    )
                )
                holder.recyclerView.setAdapter(
                    VideoListAdapter(
                        activity,
                        holder.section.data4List
                    )
                )
            } else if (holder.section.dataType!!.contains("5")) {

                holder.heading.visibility=View.GONE

                JdMartUtils.log("mybusiness reccle data ll card ")

                // Cards scroll horizontally with the heading hidden; no row position is passed to
                // this adapter.
                holder.recyclerView.setLayoutManager(
                    LinearLayoutManager(
                        activity,
                        RecyclerView.HORIZONTAL,
                        false
                    )
                )
                holder.recyclerView.setAdapter(
                    BusinessQuickAdapter(
                        activity,
                        holder.section.data5List,
                        callback
                    )
                )
            }

        }
    }

    /**
     * Row for section ids with no matching layout; it holds no fields and nothing is bound to it.
     */
    inner class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * View references for a profile completeness card, looked up once when the holder is created;
     * section is fixed for the holder's lifetime.
     */
    inner class ProfileCompletenessViewHolder(itemView: View, val section: BusinessSection) :
        RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.title)
        val subtitle: TextView = itemView.findViewById(R.id.sub_title)
        val buttonLayout: RelativeLayout = itemView.findViewById(R.id.bton_lay)
        val buttonImage: ImageView = itemView.findViewById(R.id.bton_image)
        val button: TextView = itemView.findViewById(R.id.bton)
        val progressBar: CircularProgressBar =itemView.findViewById(R.id.circularProgressBar)
    }

    /**
     * View references for a leads trend card: the headers, lead count, tag row and the WebView
     * that shows the selected graph.
     */
    inner class LeadsTrendViewHolder(itemView: View, val section: BusinessSection) :
        RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.title)
        val subtitle: TextView = itemView.findViewById(R.id.subtitle)
        val viewMore: TextView = itemView.findViewById(R.id.viewmore)
        val leadCount: TextView = itemView.findViewById(R.id.lead_count)
        val buttonLayout: LinearLayout = itemView.findViewById(R.id.buttonlay)
        val webView: WebView = itemView.findViewById(R.id.leadwebview)

    }

    /**
     * Shared holder for every card built around a nested RecyclerView; the heading is hidden or
     * filled depending on the dataType branch.
     */
    inner class CardSectionViewHolder(itemView: View, val section: BusinessSection) :
        RecyclerView.ViewHolder(itemView) {
        val heading: TextView = itemView.findViewById(R.id.heading)
        val viewMore: TextView = itemView.findViewById(R.id.view_more)
        val recyclerView: RecyclerView = itemView.findViewById(R.id.leadsreycler)
    }

    /**
     * Does nothing when there is no network connection. Otherwise it configures the holder's
     * WebView, attaches the script bridge and a client bound to the URL's host, then loads the
     * URL; any exception along the way is logged and skips the load.
     */
    fun loadWebContent(url: String, holder: LeadsTrendViewHolder) {
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
            JdMartUtils.log("mybusiness reccle url")


            try {
                JdMartUtils.log("mybusiness reccle url " + url)


                // JavaScript is on so the graph page can render and call the bridge, while file
                // access from the page and from file URLs stays off.
                holder.webView.getSettings().setJavaScriptEnabled(true)
                holder.webView.getSettings().setLoadWithOverviewMode(true)
                holder.webView.getSettings().setUseWideViewPort(true)

                holder.webView.getSettings().setAllowFileAccess(false)
                holder.webView.getSettings().setAllowFileAccessFromFileURLs(false)
                holder.webView.getSettings().setAllowUniversalAccessFromFileURLs(false)

                holder.webView.getSettings().setBuiltInZoomControls(true)
                // On API levels above 21 the page may not load plain HTTP content inside an HTTPS
                // page.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    holder.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW)
                }
                holder.webView.getSettings().setDisplayZoomControls(false)
                holder.webView.getSettings().setDomStorageEnabled(true)
                // Scale 1 together with wide viewport and overview mode makes the page zoom out to
                // fit the view's width.
                holder.webView.setInitialScale(1)
                holder.webView.getSettings().setGeolocationEnabled(true)
                val webChrome = WebChromeClient()
                holder.webView.setWebChromeClient(webChrome)
                holder.webView.getSettings().setGeolocationEnabled(true)
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    holder.webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH)
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    holder.webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null)
                } else {
                    holder.webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null)
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    holder.webView.getSettings().setMediaPlaybackRequiresUserGesture(false)
                }

                // The bridge object is exposed to page scripts under the name given here; if
                // constructing or adding it fails, the page still loads without it.
                try {
                    val intentFilter = WebAppBridge(
                        activity,
                        activity, "", "", "", "", 2
                    )
                    holder.webView.addJavascriptInterface(intentFilter, "JdLiteInterface")
                } catch (e: Exception) {
                }

                // The client receives the host of the graph URL, so links to that host stay in the
                // view and others leave the app.
                holder.webView.webViewClient = HomeWebViewClient(holder, Uri.parse(url).host)

                // This log dereferences the first tag's graphUrl, so a null value there throws
                // into the outer catch and the page is not loaded.
                JdMartUtils.log("mybusiness reccle url  type " + holder.section.data7List?.get(0)?.graphUrl!!)
                holder.webView.loadUrl(url)
            } catch (e: Exception) {
                JdMartUtils.log("mybusiness reccle exception  type $e")
            }
        }
    }

    /**
     * Web client for a leads trend graph: keeps navigation on the graph's host, hands other web
     * links to an external app, ignores load errors and reveals the WebView when a page finishes.
     */
    class HomeWebViewClient(holder: LeadsTrendViewHolder, private val pageHost: String?) : WebViewClient() {
        /**
         * Set once in init and used by onPageFinished to show the WebView.
         */
        private val holder: LeadsTrendViewHolder

        init {
            this.holder = holder
        }

        /**
         * An http or https link whose host is missing or differs from pageHost, ignoring case, is
         * sent to an ACTION_VIEW intent and kept out of the view; a link to the same host in other
         * letter case, or any non-web scheme, falls through to the default handling.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // only the graph's own site stays in the view with the app's interface; other sites open outside the app
            val host = Uri.parse(url).host
            if ((url.startsWith("http:") || url.startsWith("https:")) && (host == null || !host.equals(pageHost, ignoreCase = true))) {
                try {
                    view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: Exception) {
                }
                return true
            }
            return super.shouldOverrideUrlLoading(view, url)
        }

        /**
         * Errors from both overloads end here and change nothing, so a failed load leaves the view
         * as it was.
         */
        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
            // Load errors are ignored.
        }

        /**
         * The newer callback unpacks the request and error and passes them to the older overload,
         * so both API paths share one handler.
         */
        override fun onReceivedError(view: WebView, req: WebResourceRequest, rerr: WebResourceError) {
            // Redirect to deprecated method, so you can use it in all SDK versions
            onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString())
        }

        /**
         * The request-based callback is reduced to its URL string so both overloads apply the same
         * host rule.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            return shouldOverrideUrlLoading(view, request.getUrl().toString())
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        override fun onLoadResource(view: WebView, url: String) {
            super.onLoadResource(view, url)
        }

        /**
         * The WebView is made visible once a page finishes loading, whether or not errors
         * occurred.
         */
        public override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)

            if (holder.webView != null) {
                holder.webView.visibility = View.VISIBLE
            }
        }
    }
}
