/*
 * Shows the sellers for one product: a collapsing header with the product's name and image, and a
 * paged list of seller rows below it. onCreateView inflates the layout only once and reads city,
 * area, query and product id from the arguments. It then waits 300 ms before calling
 * loadMoreSellers, which sends a request tagged "MORE_SELLER". onResponseSuccess reads the banner
 * and button data from the first reply only, and passes every reply to populateResults, which
 * fills items and creates or refreshes ProductListAdapter3. Scrolling calls onScroll, which asks
 * for the next page only after isLoading and isFetching are cleared. Those flags are cleared when
 * a page holds ten or more rows, or when a next-page request fails.
 */
package com.velrevan.search.resultpage

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.adapter.OnPositionSelectedListener
import com.velrevan.search.base.ApiUtils
import com.velrevan.search.base.BaseClass
import com.velrevan.search.defaultseach.DefaultSearchTabActivity
import com.velrevan.search.homepage.AutoSuggest
import com.velrevan.search.homepage.HomeActivity
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.JdMartApiManager
import com.velrevan.search.jdmart.JdMartBase
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.jdmart.ProductDetails.ProductDetailsTabFragment
import com.velrevan.search.jdmart.ResponseListener
import com.velrevan.search.jdmart.SelectionListener
import com.velrevan.search.jdmart.adapters.ProductListAdapter3
import com.velrevan.search.jdmart.model.TxtButtonData
import com.velrevan.search.resultpage.advancebestdeal.DealForm
import com.velrevan.search.resultpage.advancebestdeal.ThemeColors
import com.velrevan.search.social.events.DefaultSearchVisibilityEvent
import com.velrevan.search.social.events.HomeVisibilityEvent
import com.velrevan.search.util.NetworkUtils
import com.velrevan.search.webview.PrefUtil

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements the callback interfaces that ProductListAdapter3 receives, since `this` is passed to
 * it several times. Most filter, sort and selection callbacks return empty strings or null, or do
 * nothing. The getters that matter return values taken from the arguments or the first seller
 * response.
 */
class ResultPageFragment2 : Fragment() , ResponseListener, ResultPageView, SelectionListener, FilterCallbacks,
    OnPositionSelectedListener {

    private var appBarLayout: AppBarLayout? = null
    private var adapter: ProductListAdapter3? = null
    /**
     * Set to 1 for any scroll state except SETTLING, and to 0 while settling; the delayed
     * runnables in addScrollListener read it again to decide whether the scroll-to-top button
     * stays visible.
     */
    var scrollState = 0
    private var scrollTopLayout: RelativeLayout? = null
    private var productImage: ImageView? = null
    private var productNameView: TextView? = null
    private var detailsView: View? = null

    /**
     * Read only by shareProduct, which appends both as query parameters when attrVal is non-empty.
     */
    private var attrVal: String?=null
    private var mvVal: String? = null


    /**
     * Kept after the view is destroyed, so a later onCreateView returns the same hierarchy without
     * reinflating, re-reading arguments or scheduling another first-page request.
     */
    private var rootView:View? = null



    /**
     * False until the first seller response is handled; it gates one-time work such as reading
     * banner fields, TxnButtons and viewchange, and scrolling the list to the top.
     */
    private var firstPageLoaded = false;

    private var layoutManager: GridLayoutManager? = null;

    private var city: String? = null
    private var area: String? = null
    private var searchQuery: String? = null
    private var nationalCatId: String? = null
    private var productId: String? = null
    private var backButton: AppCompatImageView? = null
    private var shareButton: AppCompatImageView? = null
    private var shimmerLayout: ShimmerFrameLayout? = null
    private var moreShimmerLayout: ShimmerFrameLayout? = null
    private var recyclerView :RecyclerView? = null

    private var productDetailsLayout :RelativeLayout? = null

    private var spacerView: View? = null

    /**
     * Both start true, so no scroll can request a page before the first one arrives; they are
     * always set together and cleared in populateResults or when a next-page request fails.
     */
    private var isLoading = true
    private var isFetching = true

    /**
     * Seller rows gathered across all pages; the adapter is given this same list.
     */
    private var items = ArrayList<ResultPageData>()

    /**
     * userId and brandId stay empty and are only passed to the adapter; categoryId is passed to
     * the adapter twice.
     */
    private val userId = ""
    private var categoryId = ""
    private var categoryName = ""
    private val brandId = ""
    private var sellerId = ""
    private var callText = ""
    /**
     * Assigned only from optString, which returns a non-null string, so the getters that use `!!`
     * on it have a value.
     */
    private var bannerText: String? = ""

    /**
     * Filled from the first response's TxnButtons array and served to the adapter through
     * getTxnButtonList.
     */
    private var txtButtons = ArrayList<TxtButtonData>()

    /**
     * Design code from "newbddesign"; "0" is used before the first response and when the key is
     * missing.
     */
    private var bannerDesign = "0"

    /**
     * 1-based page index sent as "page"; onScroll and retry increment it before each further
     * request.
     */
    private var pageNumber = 1

    /**
     * Replaced on the first page with the integers of the "viewchange" array.
     */
    private var viewChangeList : ArrayList<Int?>? = ArrayList()

    /**
     * Passed with items to parseResultData; LinkedHashMap keeps the order in which keys were
     * inserted.
     */
    private val productMap =  LinkedHashMap<String,ResultPageData>()

    // Scroll counters
    private var firstVisibleItem = 0
    /**
     * Refreshed on every onScrolled call and passed to onScroll to detect the end of the list.
     */
    private var visibleItemCount = 0
    private var totalItemCount = 0

    /**
     * Passed as the first argument to setSpanInfo; setLayoutMode runs only when this differs from
     * -1.
     */
    private val initialScrollPosition = -1
    /**
     * Constant checked together with scrollState before the scroll-to-top button is shown.
     */
    private val idleState = 1


    /**
     * Starts as the SEARCH argument and is replaced by "pname" from the first response;
     * productImageUrl follows the same pattern with "img_url" and "pimg".
     */
    private var productName = ""
    private var productImageUrl = ""

    /**
     * Taken from the arguments under HomepageUtils.trackerName and shareTitle; when extraKey is
     * non-empty, the pair is added to every seller request.
     */
    private var extraKey: String = ""
    private var extraValue: String = ""

    /**
     * Stops both shimmer placeholders; it runs on every "MORE_SELLER" response, whether the page
     * has data or not.
     */
    fun hideProgressBar() {
        shimmerLayout?.let {
            it.stopShimmer()
            it.visibility = View.GONE
        }
        moreShimmerLayout?.let {
            it.stopShimmer()
            it.visibility = View.GONE
        }
    }

    /**
     * Acts only for a logged-in user whose result Intent carries a non-empty "VERIFICATIONOBJ"
     * string, which is parsed as JSON so that its "redirectlink" opens in the internal webview.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val isLoggedIn = HomepageUtils.isLoggedIn()
        if (isLoggedIn) {
            if (data != null && data.getStringExtra("VERIFICATIONOBJ") != null) {
                val verification = data.getStringExtra("VERIFICATIONOBJ")
                if (verification!!.isNotEmpty()) {
                    try {
                        val verifiedObj =
                            JSONObject(data.getStringExtra("VERIFICATIONOBJ"))
                        HomepageUtils.launchInternalWebview(
                            getActivity(),
                            verifiedObj.getString("redirectlink"), ""
                        )
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    // Reached even when the JSON could not be parsed, because the catch above only
                    // prints the stack trace.
                    EventBus.getDefault().post(JdMartBase())
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returning the cached view skips every setup step below, including listener registration
        // and the delayed first load.
        when {
            rootView != null -> return rootView
            else -> {
                rootView = inflater.inflate(R.layout.activity_product_list_design, container, false)

                backButton = rootView?.findViewById(R.id.backButton)
                shareButton = rootView?.findViewById(R.id.shareButton)
                val fixedHeader = rootView?.findViewById<RelativeLayout>(R.id.fixedHeader)
                val expandedHeader = rootView?.findViewById<CollapsingToolbarLayout>(R.id.expandedTitle)

                appBarLayout = rootView?.findViewById(R.id.appbar)
                shimmerLayout = rootView?.findViewById(R.id.layout_shimmer)
                moreShimmerLayout = rootView?.findViewById(R.id.layout_shimmer_more)
                val constraint_search = rootView?.findViewById<RelativeLayout>(R.id.constraint_search)
                val constraint_production_details = rootView?.findViewById<RelativeLayout>(R.id.constraint_production_details)
                val txt_toolbar = rootView?.findViewById<TextView>(R.id.txt_toolbar)



                recyclerView = rootView?.findViewById(R.id.recycler)
                val profileView = rootView?.findViewById<RecyclerView>(R.id.webView)

                productDetailsLayout = rootView?.findViewById(R.id.productDetailsLayout)
                productImage = rootView?.findViewById(R.id.productImageView)
                productNameView = rootView?.findViewById(R.id.productNameView)
                detailsView = rootView?.findViewById(R.id.details_view)

                spacerView = rootView?.findViewById(R.id.spacerView)

                scrollTopLayout = rootView?.findViewById(R.id.scrollTop)
                ContextCompat.getDrawable(activity!!, R.drawable.ic_jdx_top_arrow)
                ContextCompat.getDrawable(activity!!, R.drawable.ic_jdx_top_arrow)
                // A single-column grid, so each seller row takes the full width.
                layoutManager = GridLayoutManager(getActivity(), 1)
                recyclerView!!.layoutManager = layoutManager
                recyclerView!!.setHasFixedSize(true)
                recyclerView!!.itemAnimator =
                    DefaultItemAnimator()
                try {
                    // Removes decorations from the last index down until none remain, so repeated
                    // setup cannot stack them.
                    while (recyclerView?.itemDecorationCount!! > 0) recyclerView?.removeItemDecorationAt(
                        recyclerView?.itemDecorationCount!! - 1
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }






                // Size the spacer to the status bar height
                try {
                    // The cast requires the spacer's parent to be a RelativeLayout; if it fails,
                    // the empty catch leaves the spacer at its layout height.
                    val params = spacerView!!.layoutParams as RelativeLayout.LayoutParams
                    params.height = VectorApp.getInstance().statusBarHeight
                    spacerView!!.layoutParams = params
                } catch (e: Exception) {

                }


                backButton!!.setOnClickListener {
                    // Goes back only while the fragment is attached and the activity is not
                    // finishing.
                    if (activity != null && !getActivity()!!.isFinishing)
                        getActivity()!!.onBackPressed()
                }

                if (arguments != null) {


                    // Each missing argument becomes "", so the `!!` reads in loadMoreSellers find
                    // strings whenever arguments exist.
                    city = requireArguments().getString("CITY", "")
                    area = requireArguments().getString("AREA", "")
                    val spcall = requireArguments().getString("SPCALL", "")
                    val stype = requireArguments().getString("STYPE", "")
                    searchQuery = requireArguments().getString("SEARCH", "")
                    productId = requireArguments().getString("pid", "")


                    if (arguments != null) {
                        productName = arguments?.getString("SEARCH", "").toString()
                        // A blank or whitespace-only "img_url" leaves productImageUrl empty, and
                        // bindProductHeader then skips the image load.
                        if (arguments?.getString("img_url", "")?.trim()?.length!!.compareTo(0) > 0)
                            productImageUrl = arguments?.getString("img_url", "").toString()
                        // Both extra values are read only when the tracker key is present, so
                        // requests carry no extra parameter otherwise.
                        if (arguments != null && arguments?.containsKey(HomepageUtils.trackerName) == true) {
                            extraKey = arguments?.getString(HomepageUtils.trackerName)!!
                            extraValue = arguments?.getString(HomepageUtils.shareTitle)!!
                        }

                    }
                    // Strip characters that would break the share url path
                    try {
                        searchQuery = searchQuery?.replace("&", "")
                        searchQuery = searchQuery?.replace(",", "")
                        searchQuery = searchQuery?.replace("/", "")
                        searchQuery = searchQuery?.replace("\\", "")
                    } catch (e: Exception) {
                    }

                    // Shows the header from the arguments right away; the first response calls
                    // this again with the server's name and image.
                    bindProductHeader()

                }


                shareButton!!.setOnClickListener { shareProduct() }


                // Only the first page is requested here; later pages come from onScroll and retry.
                Handler().postDelayed({ loadMoreSellers() }, 300)



                addScrollListener()


                try {
                    // Jumps to the first row, expands the app bar so the header shows again, and
                    // hides the button.
                    scrollTopLayout!!.setOnClickListener(View.OnClickListener {

                        try {
                            if (items.size >= 0) {

                                recyclerView!!.scrollToPosition(0)
                                expandAppBar()
                                scrollTopLayout!!.visibility = View.GONE
                            }
                        } catch (e: Exception) {
                        }
                    })
                    // Tag 1 is what the scroll listener sets when it shows the button, so
                    // visibility follows that flag.
                    if (scrollTopLayout!!.tag != null && (scrollTopLayout!!.tag as Int) == 1) {
                        scrollTopLayout!!.visibility = View.VISIBLE
                    }
                } catch (e: Exception) {
                }



                return rootView
            }
        }
    }

    /**
     * Builds a share link only when city, searchQuery and productId are all non-empty. For
     * example, city "New Delhi", query "red shoes" and pid "42" give a path ending
     * "New-Delhi/red-shoes/pid-42/suppliers". The reply arrives in onResponseSuccess under
     * SHARE_URL_REQUEST_CODE.
     */
    private fun shareProduct() {
        if (city != null && city!!.isNotEmpty() && searchQuery != null && searchQuery!!.isNotEmpty() && productId != null && productId!!.isNotEmpty()) {
            val shareParams = LinkedHashMap<String, String>()
            var urlVal = "https://www.marketplace.example/01march2023/" + city + "/" + searchQuery + "/pid-" + productId + "/suppliers"

            if (attrVal != null && attrVal!!.isNotEmpty()) {
                urlVal = "$urlVal?attrVal=$attrVal&mvVal=$mvVal"
            }

            // Runs after the attribute query is appended, so spaces in attrVal and mvVal also
            // become hyphens.
            urlVal = urlVal.replace(" ", "-")
            shareParams["case"] = "insert"
            shareParams["name"] =
                PrefUtil.getStrPref(VectorApp.getInstance(), "jd_user_name", "")
            shareParams["wap"] = "1"
            // The whole URL, including slashes and "?", is encoded so the server receives it as
            // one parameter value.
            shareParams["url"] = Uri.encode(urlVal)
            shareParams["type"] = "0"

            JdMartApiManager.getInstance().fetchDecodedUrl(
                ApiUtils.getAPIJSONService(),
                shareParams,
                ResultPageFragment.SHARE_URL_REQUEST_CODE,
                this
            )
        }
    }

    override fun onPause() {
        // Only writes a log line; no state is changed.
        super.onPause()
        try {
            JdMartUtils.log("Tester here footerhide 5550100000 12390890831 onPause")
        } catch (e: Exception) {
        }    }

    /**
     * Dispatches on the request tag. Any exception is swallowed, so a malformed reply leaves
     * items, the adapter and the paging flags as they were.
     */
    override fun onResponseSuccess(resultObj: JSONObject?, stringRequestTag: String?, params: LinkedHashMap<String, String>?) {
        try {
            if ("MORE_SELLER" == stringRequestTag) {

                hideProgressBar()
                // First page only: the banner fields are reset to defaults, then read from the
                // reply.
                if (!firstPageLoaded) {
                    bannerDesign = "0"
                    callText = ""
                    bannerText = ""
                    val adwodIds =resultObj!!.optString("adword_docids", "").split(",").toTypedArray()
                    resultObj.optString("newadd", "")
                    resultObj.optString("newaddcolor", "")
                    resultObj.optString("newaddtextcolor", "")
                    bannerDesign = resultObj.optString("newbddesign", "0")
                    callText = resultObj.optString("calltext", "")
                    bannerText = resultObj.optString("bdtextdata", "")
                    // Server values override the argument values; a missing key gives "", which
                    // blanks the name and skips the image.
                    productName = resultObj.optString("pname", "")
                    productImageUrl = resultObj.optString("pimg", "")
                    bindProductHeader()

                    try {
                        // Each entry is deserialized into TxtButtonData through formParams. An
                        // exception ends the loop, but the buttons already added stay in the list.
                        if (resultObj.optJSONArray("TxnButtons") != null && resultObj.optJSONArray("TxnButtons").length() > 0) {
                            val childGroups = resultObj.optJSONArray("TxnButtons")
                            for (index in 0 until childGroups.length()) {
                                val `object` = childGroups.optJSONObject(index)
                                val item = VectorApp.getInstance().formParams.fromJson(
                                    `object`.toString(), TxtButtonData::class.java)
                                txtButtons.add(item)
                            }
                        }
                    } catch (e: Exception) {

                    }

                }
                // Runs for every seller reply, so later pages reach the list through the same path
                // as the first.
                populateResults(resultObj!!)
            } else if (stringRequestTag.equals(ResultPageFragment.SHARE_URL_REQUEST_CODE, ignoreCase = true)) {
                // The tag is compared ignoring case; the reply and the activity go to shareResult.
                JdMartApiManager.getInstance().shareResult(resultObj, activity)
            }

        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Hides the load-more shimmer, shows the name and a rounded image with a placeholder, and
     * makes the header visible. Any exception, such as views that were not found, is swallowed.
     */
    private fun bindProductHeader() {
        try {
            if (moreShimmerLayout != null) {
                moreShimmerLayout!!.stopShimmer()
                moreShimmerLayout!!.visibility = View.GONE
            }
            productNameView!!.text = productName
            JdMartUtils.log("Tester here mProductImageVal $productImageUrl")
            if (productImageUrl.trim().length > 0) {
                productImage?.let { ImageLoader.getInstance().loadImageWithDefaultListener(it, productImageUrl, 0, 0, ImageLoader.SCALE_ROUNDED, R.drawable.image_loading_placeholder, Priority.NORMAL) }

            }
            productDetailsLayout!!.visibility = View.VISIBLE
            detailsView!!.setVisibility(View.VISIBLE)
            // getBoolean defaults to true, so the header is clickable unless the caller passes
            // "click" as false.
            if (arguments != null && requireArguments().getBoolean("click", true)) {
                productDetailsLayout!!.setOnClickListener { v ->
                    try {
                        // Opens product details for productId, with searchQuery wrapped as
                        // {"name": query} in "jsondata" and an empty area.
                        val fragment = ProductDetailsTabFragment()
                        val args = Bundle()
                        args.putString("shopCase", "spcall")
                        args.putString("shopAsFlag", "1")
                        args.putString("shopEnFlag", "1")
                        args.putString("shopEnid", productId)
                        args.putString("national_catid", "")
                        args.putString("shopSearch", searchQuery)
                        try {
                            val obj = JSONObject()
                            obj.put("name", searchQuery)
                            args.putString("jsondata", obj.toString())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // getCityName uses `!!` on city; if that throws, the surrounding catch
                        // makes the click do nothing.
                        args.putString("CITY", getCityName())
                        args.putString("AREA", "")
                        VectorApp.getInstance().openFragmentScreen(activity, fragment, args, DeepLinkRouter.productDetailTag, JSONObject())
                    } catch (e: Exception) {
                    }

                }
            }
        } catch (e: Exception) {
        }
    }



    /**
     * Requests one page of sellers for pageNumber, repeating city and area as user_city and
     * user_area. If arguments were null, productId, city and area stay null, the `!!` reads throw,
     * and the catch sends no request.
     */
    fun loadMoreSellers() {
        try {
            val params = LinkedHashMap<String, String>()
            params["searchType"] = "sf_prod_sellers"
            params["pid"] = productId!!
            params["city"] = city!!
            params["user_city"] = city!!
            params["area"] = area!!
            params["user_area"] = area!!
            params["page"] = pageNumber.toString()
            if (extraKey.isNotEmpty())
                params[extraKey] = extraValue
            JdMartApiManager.getInstance().fetchPopularSearches(params, this, "MORE_SELLER")
        } catch (e: Exception) {
        }
    }


    /**
     * Animates the app bar open; the catch covers a missing view.
     */
    private fun expandAppBar() {
        try {
            appBarLayout!!.setExpanded(true, true)
        } catch (e: Exception) {
        }
    }

    /**
     * A page counts as valid only if "results" is a JSON object whose "data" array is non-empty.
     * Anything else takes the empty branch at the end.
     */
    fun populateResults(jsonObject: JSONObject) {
        try {
            if (jsonObject.has("results") && jsonObject.get("results") is JSONObject && jsonObject.optJSONObject(
                    "results"
                ) != null && jsonObject.optJSONObject("results")
                    .optJSONArray("data") != null && jsonObject.optJSONObject("results")
                    .optJSONArray("data").length() > 0
            ) {
                // Read on every valid page, so the value from the latest page wins.
                nationalCatId = jsonObject.optString("national_catid")

                if (!firstPageLoaded) {
                    jsonObject.optString("view_flag")

                    // optInt gives 0 for entries that are not numbers, so the list length always
                    // matches the array.
                    if (jsonObject.optJSONArray("viewchange") != null) {
                        viewChangeList = ArrayList<Int?>()
                        val names = jsonObject.optJSONArray("viewchange").length()
                        var index = 0
                        while (index < names) {
                            viewChangeList!!.add(jsonObject.optJSONArray("viewchange").optInt(index))
                            index++
                        }
                    }
                }
                // items and productMap are filled by the shared result-row parser, which copies the
                // searched text onto every row; the adapter below is then given that same items list.
                DeepLinkRouter.getInstance().parseResults(jsonObject, items, productMap, "", searchQuery)
                if (!firstPageLoaded)
                    recyclerView!!.scrollToPosition(0)
                // Once the adapter exists it is refilled and fully redrawn. Otherwise it is built
                // once with this fragment as both view and listener.
                if (recyclerView!!.adapter != null) {
                    adapter!!.setItems(items)
                    adapter!!.enableFooter(true)
                    adapter!!.setViewMode(AutoSuggest.MAX_SUGGESTION_TYPE)
                    adapter!!.notifyDataSetChanged()
                } else {
                    adapter = ProductListAdapter3(
                        activity,
                        layoutManager,
                        items,
                        this,
                        userId,
                        categoryId,
                        categoryId,
                        categoryName,
                        brandId,
                        sellerId,
                        city,
                        area, this, "pdetail"
                    )
                    if (initialScrollPosition != -1)
                        adapter!!.setLayoutMode(initialScrollPosition)
                    adapter!!.setListener(this)
                    adapter!!.setSpanInfo(initialScrollPosition, 1)
                    adapter!!.enableFooter(true)
                    adapter!!.setViewMode(AutoSuggest.MAX_SUGGESTION_TYPE)
                    recyclerView!!.adapter = adapter
                }
                recyclerView!!.visibility = View.VISIBLE


                // A full page of ten or more sellers means another page may follow
                if (jsonObject.optJSONObject("results").optJSONArray("data").length() >= 10) {
                    isLoading = false
                    isFetching = false
                    firstPageLoaded = true
                } else {
                    firstPageLoaded = true
                    if (adapter != null) {
                        adapter!!.enableFooter(false)
                        adapter!!.notifyDataSetChanged()
                    }
                }
            } else {
                // An empty first page hides the list. An empty later page only removes the footer.
                // In both cases the flags stay true, so no further page is requested.
                if (!firstPageLoaded) {
                    recyclerView!!.visibility = View.GONE
                    firstPageLoaded = true

                } else {
                    if (adapter != null) {
                        adapter!!.enableFooter(false)
                        adapter!!.notifyDataSetChanged()
                    }
                }
            }
        } catch (e: java.lang.Exception) {
        }
    }


    /**
     * Fires when the last visible row reaches the end. For example, first 15 + visible 5 >= total
     * 20 triggers it. The flags are set before the request, so the next onScrolled cannot trigger
     * a duplicate.
     */
    fun onScroll(view: RecyclerView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        if (view.adapter != null && firstVisibleItem + visibleItemCount >= totalItemCount && !isLoading && !isFetching && items.size > 0) {
            isLoading = true
            isFetching = true
            pageNumber++
            loadMoreSellers()
        }
    }

    private fun addScrollListener() {
        recyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                try {
                    // IDLE and DRAGGING both count as resting here; only SETTLING is treated as
                    // moving.
                    if (newState != RecyclerView.SCROLL_STATE_SETTLING) {
                        scrollState = 1
                        val manager = layoutManager
                        // Show the scroll-to-top button once the list rests past the tenth item
                        if (manager?.findFirstVisibleItemPosition()!! >= 10) {
                            Handler().postDelayed({
                                if (scrollState == 1 && idleState == 1) {
                                    scrollTopLayout!!.tag = 1
                                    scrollTopLayout!!.visibility = View.VISIBLE
                                } else {
                                    scrollTopLayout!!.tag = 0
                                    scrollTopLayout!!.visibility = View.GONE
                                }
                            }, 500)
                        }
                    } else {
                        scrollState = 0;
                        // While settling, the button is hidden if the list is still settling 100
                        // ms later.
                        Handler().postDelayed({
                            if (scrollState == 0) {
                                scrollTopLayout!!.visibility = View.GONE
                            }
                        }, 100)
                    }

                } catch (e: java.lang.Exception) {
                }
            }


            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Counts come from the layout manager, so the footer row is included in
                // totalItemCount.
                visibleItemCount = recyclerView.childCount
                totalItemCount = layoutManager!!.itemCount
                firstVisibleItem = layoutManager!!.findFirstVisibleItemPosition()
                val lastVisible = layoutManager!!.findLastVisibleItemPosition()
                onScroll(recyclerView, firstVisibleItem, visibleItemCount, totalItemCount)
            }
        })
    }

    fun getExtraFilterParams(): JSONObject {
        return JSONObject()
    }
    /**
     * "0" until the first response supplies "newbddesign".
     */
    override fun getBestPriceFlag(): String{
        return bannerDesign
    }

    fun createDealForm(): DealForm {
        return DealForm()
    }

    /**
     * Both this and getBannerLabel return the "bdtextdata" text; it is "" before the first
     * response.
     */
    override fun getBestPriceButtonText(): String {
        return bannerText!!
    }

    override fun openItemDetail(data: ResultPageModel?, context: Activity?) {
        try {
            // Opens the row's title in the internal webview; a null row throws and the catch
            // ignores the click.
            HomepageUtils.launchInternalWebview(context, data!!.getTitle(),"")
        } catch (e: Exception) {
        }
    }

    fun getBannerLabel(): String {
        return bannerText!!
    }

    override fun getCategoryId(): String {
        return categoryId
    }
    override fun getButtons(): ArrayList<TxtButtonData> {
        return txtButtons
    }

    override fun getCategoryName(): String? {
        return categoryName
    }

    fun getSelectedOption(): String {
        TODO("Not yet implemented")
    }

    fun getSpanSize(position: Int): Int {
        TODO("Not yet implemented")
    }

    /**
     * nationalCatId stays null until populateResults reads a page with data.
     */
    override fun getNationalCatId(): String {
        return nationalCatId!!
    }

    override fun getSearchText(): String {
        return searchQuery!!
    }

    /**
     * Both values are unwrapped with `!!`, then passed to showStatus, whose body is empty.
     */
    fun onStatusUpdate(fw: Boolean?, type: String?) {
        showStatus(fw!!, type!!)
    }

    /**
     * Holds the CITY argument; it is also what the header click puts into the details fragment's
     * arguments.
     */
    fun getCityName(): String {
        return city!!
    }

    /**
     * The "calltext" value from the first response; it is "" before that.
     */
    override fun getCallButtonText(): String {

        return callText
    }

    /**
     * Filter, category and selection callbacks are empty, because this screen offers no filtering.
     */
    fun onFilterApplied() {
    }

    fun onCategorySelected(value: String?) {
    }

    fun getSecondaryFilterValue(
        secondaryFilterData: ResultPageSecondaryFilterModel?,
        secondarySubFilterData: ResultPageSecondarySubFilterModel?
    ): String {

        return  ""
    }

    fun onFiltersCleared() {
    }

    fun getSelectedPosition(): Int {
        return  0
    }

    fun getSortType(): String? {

        return  ""
    }

    fun getThemeColorList(): ArrayList<ThemeColors>? {
        return  null
    }

    fun getFilterType(): String {

        return  ""
    }

    fun onItemClicked(data: ResultPageData?) {
    }

    override fun getBaseActivity(): BaseClass? {

        return null
    }

    /**
     * Starts the given screen for a result, like the result page does; a failed launch is
     * ignored.
     */
    override fun startActivityWithExtras(intent: Intent?, extras: Bundle?) {
        try {
            startActivityForResult(intent, 1003)
        } catch (e: Exception) {
        }
    }

    fun onFilterSelected(position: Int) {
    }

    fun getSelectedArea(): String? {

        return  null
    }

    fun onSubFilterSelected(position: Int) {
    }

    fun getDocId(): String {

        return  ""
    }

    fun showStatus(fw: Boolean, type: String) {

    }

    fun getSelectedFilters(): MutableList<String>? {
        return null
    }

    fun onSearchTextChanged(name: String?) {

    }

    fun getSelectedBrand(): String? {
        return null
    }

    fun getFilterTitle(): String {

        return  ""
    }

    fun getTrackingSource(): String {
        return  ""
    }

    fun onPageChanged(position: Int, page: Int, isAdapterChanged: Boolean) {
    }

    fun onReviewClicked(pos: Int, custId: Int, custReviews: String?) {

    }

    fun onItemLongClicked(data: ResultPageData?) {
    }
    fun getFilterValue(): String {
        return  ""
    }

    fun onTabChanged(position: Int) {
    }

    /**
     * A failed seller request hides the shimmer; after the first page, the page number is stepped
     * back and isLoading and isFetching are cleared so scrolling or retry can request it again.
     */
    override fun onResponseFailure(stringRequestTag: String?) {
        if ("MORE_SELLER" == stringRequestTag) {
            hideProgressBar()
            if (firstPageLoaded && isLoading) {
                pageNumber--
                isLoading = false
                isFetching = false
            }
        }
    }

    fun getSelectedSeller(): String? {
        return null
    }

    fun getSortLabel(): String {
        return ""
    }

    /**
     * Requests the next page only when attached, online (checked through both the activity and the
     * application context), not already loading, and with rows already shown.
     */
    override fun retry() {
        try {

            if (activity != null
                && !getActivity()!!.isFinishing
                && NetworkUtils.getInstance().isConnected(getActivity())
                && !isLoading
                && !isFetching
                && items.size > 0
                && NetworkUtils.getInstance().isConnected(VectorApp.getInstance())
            ) {
                isLoading = true
                isFetching = true
                pageNumber++
                if (adapter != null) {
                    // Marks the adapter as online and redraws only its last position, where the
                    // footer sits.
                    adapter!!.isConnected(true)
                    adapter!!.notifyItemChanged(adapter!!.getItemCount() - 1)
                }
                loadMoreSellers()
            }
        } catch (e: java.lang.Exception) {
        }
    }

    fun onSpanChanged(position: Int, spanVal: Int) {
    }

    fun getSelectedPrice(): String? {
        return null
    }

    fun getCategoryType(): String {

        return ""
    }

    fun getSelectedFilterName(): String? {

        return null
    }

    /**
     * The event type depends on the host: HomeVisibilityEvent for HomeActivity and
     * DefaultSearchVisibilityEvent for DefaultSearchTabActivity, both with true. The keyboard is
     * then hidden after a delay.
     */
    override fun onResume() {
        super.onResume()
        try {
            if(activity !=null && !getActivity()!!.isFinishing && activity is HomeActivity) {
                EventBus.getDefault().post(HomeVisibilityEvent(true))
            } else  if(activity !=null && !getActivity()!!.isFinishing && activity is DefaultSearchTabActivity) {
                EventBus.getDefault().post(DefaultSearchVisibilityEvent(true))
            }
            HomepageUtils.hideKeyboardDelayed(getActivity())
        } catch (e: Exception) {
        }
    }
    override fun onStop() {
        // Mirrors onResume with false for the same two host types.
        super.onStop()
        try {
            if(activity !=null && !getActivity()!!.isFinishing && activity is HomeActivity) {
                EventBus.getDefault().post(HomeVisibilityEvent(false))
            } else  if(activity !=null && !getActivity()!!.isFinishing && activity is DefaultSearchTabActivity) {
                EventBus.getDefault().post(DefaultSearchVisibilityEvent(false))
            }
        } catch (e: Exception) {
        }
    }
    override fun onDestroyView() {
        // rootView is kept here, which lets the next onCreateView reuse the existing hierarchy.
        super.onDestroyView()

    }

    /*
     * The rest of ResultPageView, FilterCallbacks and the selection listeners. This screen lists
     * sellers of one product: it has no filters, hotel dates, highlight badges or best-deal form,
     * so those answer empty values; the search context comes from the arguments and the first
     * seller response.
     */

    override fun getSource(): String = ""

    /** The city, which the seller rows pass on as "data_city". */
    override fun getSearchKeyword(): String? = city

    override fun getTrackingId(): String = ""

    override fun getSessionId(): String = ""

    override fun getUserId(): String = userId

    override fun getVersion(): String = ""

    override fun getDealId(): String = ""

    /** The national category id, as the result page answers it. */
    override fun getTitle(): String? = nationalCatId

    override fun getHint(): String = ""

    override fun setSearchQuery(query: String?) {
        searchQuery = query
    }

    override fun getSubCategory(): String = ""

    override fun getSponsoredItems(): ArrayList<ThemeColors>? = null

    override fun getCountryCode(): String = ""

    override fun getRequestParams(): JSONObject = JSONObject()

    override fun getSortOrder(): String? = searchQuery

    override fun getPageNumber(): Int = pageNumber

    override fun setSelectedTab(pos: Int) {
    }

    /** Loads the seller list again from its first page. */
    override fun refreshList() {
        pageNumber = 1
        items.clear()
        adapter?.notifyDataSetChanged()
        loadMoreSellers()
    }

    override fun resetResults() {
        refreshList()
    }

    override fun getHeaderInfo(): DealForm? = null

    override fun bindItem(model: ResultPageModel?) {
    }

    override fun updateFavourite(isFav: Boolean?, tag: String?) {
    }

    override fun removeResultItem(model: ResultPageModel?) {
    }

    override fun getHighlightedDocIds(): MutableList<String>? = null

    override fun getHighlightLabel(): String = ""

    override fun getHighlightBgColor(): String = ""

    override fun getHighlightTextColor(): String = ""

    override fun getMapBannerUrl(): String = ""

    override fun getCheckIn(): String = ""

    override fun getCheckOut(): String = ""

    override fun getResultType(): Int = 0

    override fun getLayoutMode(): Int = 0

    override fun getAbdFlag(): String = ""

    override fun getBdTextLn(): String = ""

    override fun showProgress() {
        shimmerLayout?.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        shimmerLayout?.visibility = View.GONE
    }

    override fun getMessage(): String = ""

    override fun getSelectedFilter(): String? = null

    override fun getTitleText(): String = getFilterTitle()

    override fun getSubtitle(): String = ""

    override fun scrollToPosition2(scrollPosition: Int, pos: Int) {
        recyclerView?.scrollToPosition(pos)
    }

    override fun setItemState(scrollPosition: Int, i: Int, b: Boolean) {
    }

    override fun getItemCount2(i: Int): Int = items.size

    override fun onValueSelected(position: Int, pos: Int, title: String?) {
    }

    override fun onError(msg: String?) {
    }

    override fun buildFilterQuery(
        card: ResultPageSecondaryFilterModel?,
        item: ResultPageSecondarySubFilterModel?
    ): String = getSecondaryFilterValue(card, item)

    override fun setCurrentPage(i: Int) {
    }

    override fun onPositionSelected(position: Int) {
    }
}
