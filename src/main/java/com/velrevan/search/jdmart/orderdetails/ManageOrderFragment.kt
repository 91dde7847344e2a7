/*
 * Shows a paged list of orders fetched ten at a time and runs the actions offered on each order.
 * onCreateView inflates the layout, starts the shimmer and, after a 300 ms delay, requests page 1.
 * The scroll listener and retry() request later pages. Every reply arrives in onResponseSuccess,
 * which branches on the request tag. Page data is appended to modelArrayList and shown through
 * ManageOrderAdapter, while action replies are handled according to the mType stored by apiData.
 * The flags mLoading and mLoadingMore are set before each page request and cleared only after a
 * full page or a reply that fails to parse, so a new page is never requested while one is pending.
 */
package com.velrevan.search.jdmart.orderdetails

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.shimmer.ShimmerFrameLayout
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.JdMartApiManager
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.jdmart.ResponseListener
import com.velrevan.search.jdmart.model.AddInfo
import com.velrevan.search.jdmart.manageorder.model.Data
import com.velrevan.search.jdmart.model.ManageOrder
import com.velrevan.search.util.AppLogger2
import com.velrevan.search.util.NetworkUtils

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap

import org.json.JSONObject

/**
 * The fragment passes itself as the ResponseListener for every request it makes, so all results
 * come back to onResponseSuccess or onResponseFailure and are told apart only by their request tag
 * string.
 */
class ManageOrderFragment : Fragment(), ResponseListener {
    private var mShimmerViewContainer: ShimmerFrameLayout? = null
    private var mRootview: View? = null
    var connection_error_lay_main: RelativeLayout? = null
    var connection_error_lay: RelativeLayout? = null
    /**
     * Starts true, so no scroll-triggered load can happen before the first page arrives. It is
     * cleared together with mLoadingMore only when the accumulated list reaches ten or more
     * orders.
     */
    private var mLoading = true
    private var mHelp: TextView? = null
    private var header : RelativeLayout?=null
    var noorder : RelativeLayout?=null
    private var orderId:String = ""
    /**
     * Scroll metrics are overwritten on every scroll event and read once by onScroll.
     */
    private var totalItemCount:Int=0
    private var visibleItemCount:Int=0
    private var firstVisibleItem:Int=0
    private var mLoadingMore:Boolean=true
    var textDisplay:TextView?=null
    /**
     * Set by apiData and read later, when the "button" or "buttonpay" reply arrives. If a second
     * action starts before the first reply comes back, both replies are handled with the newer
     * type.
     */
    private var mType:String=""
    /**
     * Assigned only when a MANAGE_ORDER reply is parsed. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var manageOrder: ManageOrder
    private var mbackView: AppCompatImageView?=null
    private var managerOrderRecyclerView: RecyclerView?=null
    private var mLayoutManager: LinearLayoutManager?=null
    /**
     * One-based page number. It is incremented before each further request and reset to 1 in
     * onCreateView, and getManageOderdata sends whatever value it holds.
     */
    private var currentPage: Int = 1
    /**
     * Becomes true after the first null or empty page reply, or after a full page. Until then, an
     * empty or null reply returns early without touching the adapter or its footer.
     */
    private var mLoadedFirstTime: Boolean=false
    /**
     * Accumulates orders across all pages and is handed to the adapter when the adapter is
     * created. It is cleared only in onCreateView.
     */
    private var modelArrayList: ArrayList<Data> = java.util.ArrayList()
    /**
     * Must run after mLayoutManager is set, because the listener dereferences it with !! on every
     * scroll.
     */
    private fun addScrollListener() {
        managerOrderRecyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                visibleItemCount = recyclerView.childCount
                totalItemCount = mLayoutManager!!.itemCount
                firstVisibleItem = mLayoutManager!!.findFirstVisibleItemPosition()
                mLayoutManager!!.findLastVisibleItemPosition()
                onScroll(recyclerView, firstVisibleItem, visibleItemCount, totalItemCount)
            }
        })
    }
    /**
     * Requests the next page once the last item is on screen. For example, with 10 items, first
     * visible position 6 and 4 children, 6 + 4 >= 10 triggers it. Nothing happens while a page is
     * pending, before the first order is loaded, or before an adapter exists.
     */
    fun onScroll(recyclerView: RecyclerView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {

        if (recyclerView!!.adapter != null) {
            if (firstVisibleItem + visibleItemCount >= totalItemCount && !mLoading && !mLoadingMore) {
                if (modelArrayList!!.size > 0) {
                    // Both flags are raised before the request so further scroll events during the
                    // call cannot issue duplicate page requests.
                    mLoading = true
                    mLoadingMore = true
                    currentPage++
                    (recyclerView.adapter as? ManageOrderAdapter)?.isConnected(true)
                    getManageOderdata()
                }
            }
        }
    }

    /**
     * Asks for one page of ten orders, with currentPage as the page. The "MANAGE_ORDER" tag routes
     * the reply to the list-handling branch of onResponseSuccess.
     */
    private fun getManageOderdata() {
        val myCalendar = Calendar.getInstance()
        val time: Date = myCalendar!!.getTime()
        val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd");
        val todaysDate=dateFormat!!.format(time)
        myCalendar.add(Calendar.MONTH, -5);
        myCalendar.set(Calendar.DAY_OF_MONTH, 17)
        val goBacksevenDate= dateFormat!!.format(myCalendar.time)
        val requestMap = LinkedHashMap<String, String>()
        requestMap["page"] = currentPage.toString()
        requestMap["limit"] = "10"
        JdMartApiManager.getInstance().fetchB2bData(
            HomepageUtils.buildWinApiService(),
            requestMap,
            this,
            "MANAGE_ORDER",
            -1
        )
    }




    /**
     * Runs an order action only when the device is connected. "redirecturl" opens the URL in the
     * internal web view with no reply to handle. A button text of "Pay Now" sends a GET tagged
     * "buttonpay", and anything else sends one tagged "button". The type is stored first so the
     * reply can be interpreted.
     */
    fun apiData(url: String, type: String, text: String) {
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
            try {
            mType=type
            var requestUrl = url
            if (requestUrl.startsWith("http://")) {
                requestUrl = requestUrl.replace("http://", "https://")
                JdMartUtils.log("devon here type $mType y $requestUrl")
            }


                JdMartUtils.log("devon here type $mType y $requestUrl")
            if(type.equals("redirecturl")){
                HomepageUtils.launchInternalWebview(activity, requestUrl, "")
            }else if(text.equals("Pay Now")){

                val redirecturl = StringBuilder()
                redirecturl.append(requestUrl)

                // Location parameters are appended to the URL text before the request is built
                // from it.
                HomepageUtils.appendLocationParams(redirecturl, false)

                JdMartApiManager.getInstance().sendGetRequest(
                    redirecturl.toString(),
                    this,
                    "buttonpay",LinkedHashMap<String, String>()
                )

            }else{
                val redirecturl = StringBuilder()
                redirecturl.append(requestUrl)
                HomepageUtils.appendLocationParams(redirecturl, false)
                JdMartApiManager.getInstance().sendGetRequest(
                    redirecturl.toString(),
                    this,
                    "button",LinkedHashMap<String, String>()
                )
            }
            }catch (e:Exception)
            {
                // Any exception here is only printed, so the user sees no response to the tap.
                e.printStackTrace()
            }
        }
        }
        /**
         * Stops and hides the shimmer shown by showProgressBar. It is safe to call before the view
         * exists because of the null check.
         */
        fun hideProgressBar() {
            if (null != mShimmerViewContainer) {
                mShimmerViewContainer!!.stopShimmer()
                mShimmerViewContainer!!.visibility = View.GONE
            }
        }


    /**
     * Requests the next page again, but only while the activity is alive and connected, no page is
     * pending, and at least one order is already loaded. It tells the adapter the connection is
     * back, refreshes the last position, and then follows the same flag and page steps as
     * onScroll.
     */
    fun retry() {
        try {

            if (activity != null && !requireActivity().isFinishing && NetworkUtils.getInstance()
                    .isConnected(activity)
            ) {

                if (mLoading)
                    return
                if (mLoadingMore)
                    return

                if (modelArrayList.size > 0) {

                    if (!NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
                        return
                    }

                    mLoading = true
                    mLoadingMore = true
                    currentPage++
                    if (managerOrderRecyclerView?.adapter != null) {
                        (managerOrderRecyclerView!!.adapter as ManageOrderAdapter).isConnected(true)
                        // Only the final adapter position is redrawn, so just that row reflects
                        // the new connected state.
                        managerOrderRecyclerView!!.adapter!!.notifyItemChanged(managerOrderRecyclerView!!.adapter!!.itemCount - 1)
                    }
                    getManageOderdata()
                }
            }
        } catch (e: Exception) {
        }
    }
    /**
     * Binds all views, sets a vertical layout manager, shows the shimmer, resets paging to page 1
     * with an empty list, and attaches the scroll listener.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AppLogger2.logMessage("devon here frg launch1")
        mRootview = inflater.inflate(R.layout.manage_order_layout, container, false)
        mShimmerViewContainer = mRootview!!.findViewById<View>(R.id.shimmer_view_container) as ShimmerFrameLayout?
        this.connection_error_lay_main = mRootview!!.findViewById<View>(R.id.connection_error_main) as RelativeLayout?
        connection_error_lay = mRootview!!.findViewById<View>(R.id.no_connection_layout) as RelativeLayout?
        header = mRootview!!.findViewById<View>(R.id.header) as RelativeLayout?
        noorder = mRootview!!.findViewById<View>(R.id.main_noresult_found) as RelativeLayout?
        textDisplay=mRootview!!.findViewById<View>(R.id.textDisplay) as TextView?
        mbackView=mRootview!!.findViewById<View>(R.id.back) as AppCompatImageView?
        mbackView!!.setOnClickListener{
            try {
                requireActivity().onBackPressed()
            }catch (e:Exception){}
        }
        managerOrderRecyclerView=mRootview!!.findViewById<View>(R.id.my_order_recycler_view) as RecyclerView?
        mLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        managerOrderRecyclerView!!.layoutManager = mLayoutManager
        showProgressBar()
        modelArrayList.clear()
        currentPage = 1;
     // The no-argument Handler uses the current thread's looper, which is the main thread here, so
     // the first request is posted 300 ms later on the UI thread.
     Handler().postDelayed({
         getManageOderdata()

      }, 300)

        addScrollListener()
        return mRootview
    }

  /**
   * Handles the page data for "MANAGE_ORDER", the results of order actions for "button", and
   * payment redirects for "buttonpay". Each branch swallows its own exceptions.
   */
  override fun onResponseSuccess(json: JSONObject?, requestTag: String?, callMap: LinkedHashMap<String, String>?) {
      if(requestTag.equals("MANAGE_ORDER")){
          try {
              hideProgressBar();
              JdMartUtils.log("devon here data $json")
              // A null page reply means no more data. On the first load it only marks the load as
              // done. Later, it turns the adapter footer off if an adapter exists.
              if (json == null) {
                  if (!mLoadedFirstTime) {
                      JdMartUtils.log("devon here data end")
                      mLoadedFirstTime = true
                      return
                  }
                  val adapter =
                      managerOrderRecyclerView!!.adapter as ManageOrderAdapter?
                          ?: return
                  JdMartUtils.log("devon here data end1")
                  (managerOrderRecyclerView!!.adapter as ManageOrderAdapter).enableFooter(false)
                  (managerOrderRecyclerView!!.adapter as ManageOrderAdapter).notifyDataSetChanged()
                  return
              }
              var order: List<Data>? = null
              if (json.optJSONObject("results") != null) {
                  if ((json.optJSONObject("results").optString("total") != null)) {
                      if ((json.optJSONObject("results").optString("total").isNotEmpty())) {
                          // The empty-state screen is shown only for the first page when
                          // results.total is "0". Later pages never switch to it.
                          if (currentPage==1) {

                              if ((json.optJSONObject("results").optString("total").equals("0"))) {
                                  JdMartUtils.log("devon here data no" + json.optJSONObject("results").optString("total"))
                                  managerOrderRecyclerView!!.visibility = View.GONE
                                  noorder!!.visibility = View.VISIBLE
                                  textDisplay!!.text = "No active orders available"


                              }

                          }
                      }
                  }
              }
              // Gson parses the whole reply into ManageOrder. A failure here skips the rest of the
              // handling through the outer catch.
              manageOrder =
                  VectorApp.getInstance().formParams.fromJson(json.toString(), ManageOrder::class.java)
              order = manageOrder.results.data

              try {
                  // A missing "data" array makes the !! throw. That exception is caught and
                  // printed, and nothing is added to the list.
                  if (json.optJSONObject("results") != null && json.optJSONObject("results")
                          ?.optJSONArray("data")!!.length() > 0
                  ) {
                         println("Quinn addinfo 0 : ")
                      managerOrderRecyclerView!!.visibility = View.VISIBLE
                      noorder!!.visibility = View.GONE
                      // The loop runs from 1 to length and indexes with i-1, covering positions 0
                      // to length-1.
                      for (i in 1..json.optJSONObject("results")?.optJSONArray("data")!!.length()) {
                          println("Quinn addinfo 00 : " + i)
                          // add_info arrives either as a JSON object or as a JSON-encoded string
                          try {
                              if (json.optJSONObject("results")?.optJSONArray("data")!!.get(i-1) is JSONObject
                                  && (json.optJSONObject("results")?.optJSONArray("data")!!.get(i-1) as JSONObject).optJSONObject("add_info") != null) {
                                  var addinfo= AddInfo("","","","","","","")
                                  addinfo.price= (json.optJSONObject("results")?.optJSONArray("data")!!.get(i-1) as JSONObject).optJSONObject("add_info")!!.optString("Product Price","")
                                  addinfo.address= (json.optJSONObject("results")?.optJSONArray("data")!!.get(i-1) as JSONObject).optJSONObject("add_info")!!.optString("Shipping Address","")
                                  addinfo.qty= (json.optJSONObject("results")?.optJSONArray("data")!!.get(i-1) as JSONObject).optJSONObject("add_info")!!.optString("Product Qty","")
                                  addinfo.remark= (json.optJSONObject("results")?.optJSONArray("data")!!.get(i-1) as JSONObject).optJSONObject("add_info")!!.optString("Order Remark","")
                                  addinfo.totalamt= (json.optJSONObject("results")?.optJSONArray("data")!!.get(i-1) as JSONObject).optJSONObject("add_info")!!.optString("Total Amount","")
                                  addinfo.product= (json.optJSONObject("results")?.optJSONArray("data")!!.get(i-1) as JSONObject).optJSONObject("add_info")!!.optString("Product Name","")
                                  addinfo.ushippreference= (json.optJSONObject("results")?.optJSONArray("data")!!.get(i-1) as JSONObject).optJSONObject("add_info")!!.optString("uship_preference","")
                                  println("Quinn addinfo 1 : "+addinfo+" "+(json.optJSONObject("results")?.optJSONArray("data")!!.get(i-1) as JSONObject).optJSONObject("add_info")!!.optString("Product Price",""))
                              }
                              else if (json.optJSONObject("results")?.optJSONArray("data")!!.get(i-1) is JSONObject)
                              {
                                  var add_info=json.optJSONObject("results")?.optJSONArray("data")!!.get(i-1) as JSONObject
                                  if (add_info.optString("add_info","").length>0)
                                  {
                                      // If the add_info string is not valid JSON, this constructor
                                      // throws. The per-item catch prints the error and the loop
                                      // moves on to the next order.
                                      var json1 = JSONObject((json.optJSONObject("results")?.optJSONArray("data")!!.get(i-1) as JSONObject).optString("add_info",""))

                                      var addinfo= AddInfo("","","","","","","")
                                      addinfo.price= json1.optString("Product Price","")
                                      addinfo.address= json1.optString("Shipping Address","")
                                      addinfo.qty= json1.optString("Product Qty","")
                                      addinfo.remark= json1.optString("Order Remark","")
                                      addinfo.totalamt= json1.optString("Total Amount","")
                                      addinfo.product= json1.optString("Product Name","")
                                      addinfo.ushippreference= json1.optString("uship_preference","")
                                      println("Quinn addinfo 2 : "+addinfo+" "+json1.optString("Product Price",""))

                                  }
                              }

                          } catch (e: Exception) {
                              e.printStackTrace()
                          }
                      }
                  } else {
                      // An empty data array on the first load returns without changing the list.
                      // On later pages it turns the adapter footer off, which ends paging because
                      // the flags stay raised.
                      if (!mLoadedFirstTime) {
                          JdMartUtils.log("devon here data end0")
                          mLoadedFirstTime = true
                          return
                      }
                      managerOrderRecyclerView!!.adapter as ManageOrderAdapter
                      JdMartUtils.log("devon here data end01")
                      (managerOrderRecyclerView!!.adapter as ManageOrderAdapter).enableFooter(false)
                      (managerOrderRecyclerView!!.adapter as ManageOrderAdapter).notifyDataSetChanged()
                      return
                  }
                  if (order == null) {
                      return
                  }
                  if (order!!.size > 0) {
                      modelArrayList!!.addAll(order!!)
                      JdMartUtils.log("devon here exce 1" + modelArrayList!!.size)
                      // The adapter is created on the first non-empty page with the footer on.
                      // Later pages only add to the list and notify the existing adapter.
                      if (null == managerOrderRecyclerView!!.adapter) {
                          JdMartUtils.log("devon here exce 2" + modelArrayList!!.size)

                          managerOrderRecyclerView!!.adapter = activity?.let { modelArrayList?.let { it1 ->
                              ManageOrderAdapter(it,
                                  it1,this)
                          } }
                              (managerOrderRecyclerView!!.adapter as ManageOrderAdapter).enableFooter(true)
                      } else {
                          JdMartUtils.log("devon here exce 3" + modelArrayList!!.size)
                          if (managerOrderRecyclerView!!.adapter is ManageOrderAdapter) {
                              (managerOrderRecyclerView!!.adapter as ManageOrderAdapter).notifyDataSetChanged()
                          }
                      }
                      // This compares the accumulated total, not this page's size. For example, a
                      // first page of 7 turns the footer off and leaves paging blocked. Pages of
                      // 10 and then 3 give 13, so the flags clear and the next scroll requests a
                      // page whose empty reply ends paging.
                      if (modelArrayList!!.size < 10) {
                          (managerOrderRecyclerView!!.adapter as ManageOrderAdapter).enableFooter(false)
                          managerOrderRecyclerView!!.adapter!!.notifyDataSetChanged()
                      } else {
                          mLoading = false
                          mLoadingMore = false
                          mLoadedFirstTime = true
                      }
                  }
              } catch (e: Exception) {
                  e.printStackTrace()
              }
          }catch (e:Exception){
              e.printStackTrace()
              if (currentPage > 1) currentPage--
              mLoading = false
              mLoadingMore = false
              if (managerOrderRecyclerView?.adapter is ManageOrderAdapter) {
                  (managerOrderRecyclerView!!.adapter as ManageOrderAdapter).isConnected(false)
                  managerOrderRecyclerView!!.adapter!!.notifyDataSetChanged()
              } else {
                  connection_error_lay_main?.visibility = View.VISIBLE
              }
          }
      }else if(requestTag.equals("button")){
          JdMartUtils.log("devon here type1 ")

          // "apicancel" shows the msg nested under results, while "api" shows the top-level msg.
          // Both use a bottom toast.
          if(mType.equals("apicancel")){
                  if (json != null && json.optJSONObject("results") != null && json.optJSONObject("results").optString("msg") != null) {
                      HomepageUtils.showBottomToast(
                          activity,
                          json.optJSONObject("results").optString("msg")
                      )
                  }




          }else if(mType.equals("api")){
              if(json != null &&  json.optString("msg") != null) {
                  HomepageUtils.showBottomToast(
                      activity,
                      json.optString("msg")
                  )
              }

          }else if(mType.equals("purchase")){
               // Purchase responses need no handling here.
          }else if(mType.equals("apiredirect")){
              if (json != null) {
                  try {
                      val json1 = JSONObject()
                      // If results is missing, assigning it to this non-null type throws. The
                      // catch prints the error and no web view opens.
                      val result: JSONObject = json.optJSONObject("results")
                      if (result.optString("pgurl") != null) {
                          HomepageUtils.launchInternalWebview(
                              activity,
                              result.optString("pgurl"),
                              ""
                          )
                      }


                  } catch (e: Exception) {
                      e.printStackTrace()
                  }
              }




          }else if(mType.equals("disputedetail")){
              JdMartUtils.log("devon herre type2 "+json)
          }
      }else if(requestTag.equals("buttonpay")) {
          // Replies tagged "buttonpay" open results.pgurl in the internal web view, except when
          // the stored type is "purchase".
          if(mType.equals("purchase")){
              // Purchase responses need no handling here.
          }else{
              if (json != null) {
                  try {
                      val json1 = JSONObject()
                      val result: JSONObject = json.optJSONObject("results")
                      if (result.optString("pgurl") != null) {
                          HomepageUtils.launchInternalWebview(
                              activity,
                              result.optString("pgurl"),
                              ""
                          )
                      }


                  } catch (e: Exception) {
                      e.printStackTrace()
                  }
              }
      }
    }
  }

  /**
   * Failures get no handling here. The shimmer and the loading flags keep their current values.
   */
  override fun onResponseFailure(requestTag: String?) {

    }

    /**
     * Shows and animates the shimmer placeholder. It does nothing until onCreateView has bound the
     * view.
     */
    fun showProgressBar() {
        if (null != mShimmerViewContainer) {
            mShimmerViewContainer?.startShimmer()
            mShimmerViewContainer!!.visibility = View.VISIBLE
        }
    }
    override fun onStop() {
        super.onStop()
    }

    /**
     * Resuming does not reload anything. The list is fetched only from onCreateView, scrolling and
     * retry().
     */
    override fun onResume() {
        super.onResume()

    }

}
