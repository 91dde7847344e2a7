/*
 * Runs the passbook screen. It builds fixed pay-type and sort choices, asks the server for the
 * user's businesses, and shows one transaction page per pay type in a ViewPager2 fed by
 * QrPagerAdapter. All filter state lives in this fragment: page index, sort field and direction,
 * sub-filter string, search text and vendor doc id. Each change is pushed first into the adapter
 * and then into every cached PassbookFragment2, so pages that already exist and pages made later
 * agree. The business request answers through ResponseListener under the tag fetch_business, and
 * BusinessSelectDialog and FilterBottomSheet report back through FilterCallback.
 */
package com.velrevan.search.jdpayupi

import android.app.Dialog
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.transition.Slide
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.velrevan.search.R
import com.example.zhouwei.library.CustomPopWindow
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.resultpage.ResultPageApi
import com.velrevan.search.util.DialogUtils
import com.velrevan.search.util.NetworkUtils
import com.velrevan.search.webview.PrefUtil
import com.google.gson.Gson

import java.util.LinkedHashMap
import java.util.Timer
import java.util.TimerTask

import org.json.JSONArray
import org.json.JSONObject

class PassbookFragment : Fragment(), FilterCallback, ResponseListener
{
    // Cached root view; onCreateView returns it when non-null, so views, listeners and the adapter
    // are built only once per fragment instance.
    private var rootView: View? = null
    private lateinit var backButton: ImageView
    private lateinit var titleText: TextView
    private lateinit var resetButton: TextView
    private lateinit var headerLayout: RelativeLayout
    private lateinit var businessName: TextView
    private lateinit var businessSelectText: TextView
    private lateinit var subFilterIcon: ImageView
    private lateinit var payTypeLabel: TextView
    private lateinit var viewPager: ViewPager2
    // Null until setupPager runs; after that it holds the current filters so pages created later
    // start with the same state as the cached ones.
    private var pagerAdapter: QrPagerAdapter? = null
    private lateinit var ownerLayout: RelativeLayout
    private lateinit var searchIcon: ImageView
    private lateinit var clearButton: ImageView
    private lateinit var searchInput: AppCompatMultiAutoCompleteTextView
    private lateinit var payTypeLayout: LinearLayout
    private lateinit var payTypeIcon: ImageView
    private lateinit var sortLayout: LinearLayout
    private lateinit var sortText: TextView
    private lateinit var sortIcon: ImageView
    // Both popups are kept in fields so the row click handlers, which run after the window is
    // built, can call dissmiss() on the window that showed them.
    private var payTypePopup: CustomPopWindow? = null
    private var sortPopup: CustomPopWindow? = null
    // Index into payTypes and also the pager position; 0 is the first pay type. The pay-type popup
    // checks the row whose index equals this value.
    private var selectedPayTypeIndex: Int = 0
    // Holds the pos of the chosen sort option; -1 matches no pos, so no sort row is checked until
    // the user picks one, and resetFilters puts it back to -1.
    private var selectedSortId: Int = -1
    // Replaced on every keystroke, because a cancelled Timer cannot take new tasks.
    private var searchTimer: Timer = Timer()
    private var searchWatcher: TextWatcher? = null
    // sortField and sortType stay empty until a sort is chosen and are always handed on as a pair,
    // for example amount with desc.
    private var sortField: String = ""
    private var sortType: String = ""
    private var loadingDialog: Dialog? = null
    private val businessList: ArrayList<MobileBusinessData> = ArrayList<MobileBusinessData>()
    // Set when the business selector is tapped before any businesses are loaded. While it is true,
    // fetchBusinesses shows the loader or a no-network toast, and parseBusinessJson opens the
    // selection dialog. It is cleared after each parse.
    private var showResultsPending: Boolean = false
    // Sub-filter as a JSON string; it is passed to FilterBottomSheet as subFilter and to the
    // adapter and the pages.
    private var selectedFilter: String = DEFAULT_CATEGORY
    // Starts as the stored jd_user_number. It is replaced by the single owner doc id, by the only
    // fetched business, or by the business the user picks.
    private var vendorDocId: String = ""
    // The order of this list is the page order: page j shows payTypes[j].
    private val payTypes: ArrayList<FilterOption> = ArrayList<FilterOption>()
    private val sortOptions: ArrayList<FilterOption> = ArrayList<FilterOption>()

    companion object
    {
        // A one-element array whose four keys are all null, used as the "no sub-filter" value;
        // resetFilters restores it.
        val DEFAULT_CATEGORY: String = "[{\"status\":null,\"catagory\":null,\"startdate\":null,\"enddate\":null}]"
        // Four pay types with pos 0 to 3 (All, Paid, Received, UPI). They are parsed into payTypes
        // in this order, so pos equals list index and pager position.
        private val PAY_TYPE_JSON: String = "{\n  \"listData\": [\n    {\n      \"pos\" : 0,\n      \"pType\": \"all\",\n      \"name\": \"All\"\n      \n    },{\n      \"pos\" : 1,\n      \"pType\": \"paid\",\n      \"name\": \"Paid\"\n      \n    },{\n      \"pos\" : 2,\n      \"pType\": \"recieved\",\n      \"name\": \"Received\"\n      \n    }\n  ,{\n      \"pos\" : 3,\n      \"pType\": \"upi\",\n      \"name\": \"UPI\"\n      \n    }\n  ]\n}"
        // Four sort choices: date desc, date asc, amount asc, amount desc. The sort and sortType
        // values are sent on as the sort pair, and pos is what selectedSortId stores.
        private val SORT_JSON: String = "{\n  \"listData\": [\n    {\n      \"pos\" : 0,\n      \"sort\": \"date\",\n      \"sortType\": \"desc\",\n      \"name\": \"Date - Latest to Oldest\"\n      \n    },{\n      \"pos\" : 1,\n      \"sort\": \"date\",\n      \"sortType\": \"asc\",\n      \"name\": \"Date - Oldest to Latest\"\n      \n    },{\n      \"pos\" : 2,\n      \"sort\": \"amount\",\n      \"sortType\": \"asc\",\n      \"name\": \"Amount - Low to High\"\n      \n    }\n  ,{\n      \"pos\" : 3,\n      \"sort\": \"amount\",\n      \"sortType\": \"desc\",\n      \"name\": \"Amount - High to Low\"\n      \n    }\n  ]\n}"
        val CATEGORIES: Array<String> = arrayOf<String>("Milkman", "Housemaid", "Cook", "Cable", "Newspaper", "Internet", "Laundry", "Driver", "Grocery",
                "Vegetables", "Others")
    }

    // Inflates the layout on the first call only, logs a page view, then builds filters, views and
    // pager in that order. loadFilterOptions must fill payTypes before setupPager hands that list
    // to the adapter. bindViews must assign the lateinit views before setupPager touches
    // headerLayout, businessSelectText and viewPager. Any exception makes it return null.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        try
        {
            if (rootView != null)
            {
                return rootView
            }
            rootView = inflater.inflate(R.layout.fragment_passbook, container, false)
            // A failed page-view call, such as a host activity that is not a JdPayActivity, is
            // swallowed so the screen still builds.
            try
            {
                (activity as JdPayActivity).trackPageView("jdpay_passbook", "jdpay_passbook_load", "JDPay Passbook")
            }
            catch (e: Exception)
            {
            }

            loadFilterOptions()
            bindViews()
            setupPager()
            return rootView
        }
        catch (e: Exception)
        {
            e.printStackTrace()
            return null
        }
    }

    // Fills payTypes and sortOptions from the JSON constants. Each listData element is turned back
    // into a JSON string and passed with FilterOption's class to mapper.fromJson, and the result is
    // appended. The lists are cleared first so a repeated call cannot duplicate entries. If an
    // exception occurs, the rest is skipped silently, including the business fetch.
    private fun loadFilterOptions()
    {
        try
        {
            val mapper = Gson()

            val payArray = JSONObject(PAY_TYPE_JSON).getJSONArray("listData")
            payTypes.clear()
            for (i in 0..<payArray.length())
            {
                val o = mapper.fromJson(payArray.getJSONObject(i).toString(), FilterOption::class.java)
                payTypes.add(o)
            }

            val sortArray = JSONObject(SORT_JSON).getJSONArray("listData")
            sortOptions.clear()
            for (i in 0..<sortArray.length())
            {
                val o = mapper.fromJson(sortArray.getJSONObject(i).toString(), FilterOption::class.java)
                sortOptions.add(o)
            }

            // At this point showResultsPending is still false, so the reply only fills
            // businessList, plus the name and vendor when exactly one business comes back. No
            // dialog opens.
            fetchBusinesses()
        }
        catch (e: Exception)
        {
        }
    }

    // Binds every view and attaches all click and text listeners. The handlers cover back, reset,
    // business switch, sub-filter sheet, sort and pay-type popups, search analytics, a debounced
    // search watcher and the clear button.
    private fun bindViews()
    {
        try
        {
            payTypeIcon = rootView!!.findViewById<ImageView>(R.id.iv_type)
            sortLayout = rootView!!.findViewById<LinearLayout>(R.id.ll_sort)
            sortIcon = rootView!!.findViewById<ImageView>(R.id.iv_sort)
            sortText = rootView!!.findViewById<TextView>(R.id.tv_sort)
            payTypeLayout = rootView!!.findViewById<LinearLayout>(R.id.ll_type)
            searchIcon = rootView!!.findViewById<ImageView>(R.id.iv_search)
            clearButton = rootView!!.findViewById<ImageView>(R.id.iv_clear)
            searchInput = rootView!!.findViewById<AppCompatMultiAutoCompleteTextView>(R.id.et_search)
            ownerLayout = rootView!!.findViewById<RelativeLayout>(R.id.rl_owner)
            resetButton = rootView!!.findViewById<TextView>(R.id.tv_reset)
            titleText = rootView!!.findViewById<TextView>(R.id.tv_tool_title)
            headerLayout = rootView!!.findViewById<RelativeLayout>(R.id.rl_header)
            subFilterIcon = rootView!!.findViewById<ImageView>(R.id.iv_filter)
            payTypeLabel = rootView!!.findViewById<TextView>(R.id.tv_type)
            businessName = rootView!!.findViewById<TextView>(R.id.tv_compname)
            businessSelectText = rootView!!.findViewById<TextView>(R.id.tv_business)
            backButton = rootView!!.findViewById<ImageView>(R.id.iv_back)
            viewPager = rootView!!.findViewById<ViewPager2>(R.id.vp_history)
            // ViewPager2 will not save or restore its own state, so the page shown comes only from
            // this fragment's fields.
            viewPager.setSaveEnabled(false)
            val titleString = VectorApp.getInstance().resources.getString(R.string.jd_passbook)
            titleText.setText(titleString)
            // When the activity reports its footer hidden, the keyboard is dismissed first and
            // back is posted 300 ms later on the main looper. Otherwise back is pressed at once.
            backButton.setOnClickListener(View.OnClickListener {
                try
                {
                    val activity = getActivity()
                    if (activity is JdPayActivity)
                    {
                        if (activity.isFooterHidden())
                        {
                            HomepageUtils.hideKeyboardDelayed((activity as? JdPayActivity)!!)
                            HomepageUtils.hideKeyboardIfActive((activity as? JdPayActivity)!!)
                            Handler(Looper.getMainLooper()).postDelayed(Runnable { getActivity()?.onBackPressed() }, 300)
                            return@OnClickListener
                        }
                    }
                    getActivity()!!.onBackPressed()
                }
                catch (e: Exception)
                {
                }
            })
            resetButton.setOnClickListener(View.OnClickListener { resetFilters() })
            businessSelectText.setOnClickListener(View.OnClickListener
            {
                try
                {
                    // With businesses already loaded, the dialog opens directly and receives the
                    // current vendor doc id. Otherwise the tap is remembered and the list is
                    // fetched, and parseBusinessJson opens the dialog when the reply arrives.
                    if (businessList.size > 0)
                    {
                        val dialog = BusinessSelectDialog()
                        // Slide transitions are set only on API 21 and above.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        {
                            dialog.setEnterTransition(Slide(Gravity.LEFT))
                            dialog.setExitTransition(Slide(Gravity.RIGHT))
                        }
                        val args = Bundle()
                        args.putString("vendor_docid", vendorDocId)
                        args.putParcelableArrayList("data", businessList)
                        dialog.setArguments(args)
                        dialog.setCallback(this@PassbookFragment)
                        dialog.show((getActivity() as AppCompatActivity?)!!.getSupportFragmentManager(), "dialog")
                    }
                    else
                    {
                        showResultsPending = true
                        fetchBusinesses()
                    }
                }
                catch (e: Exception)
                {
                }
            })
            // Logs the tap, then opens FilterBottomSheet with the current sub-filter. The sheet
            // reports back to onFiltersApplied.
            subFilterIcon.setOnClickListener(View.OnClickListener
            {
                try
                {
                    (getActivity() as JdPayActivity).trackPageView("jdpay_passbook_filter", "jdpay_passbook_filter", "JDPay Passbook")
                }
                catch (e: Exception)
                {
                }
                try
                {
                    val dialog = FilterBottomSheet()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    {
                        dialog.setEnterTransition(Slide(Gravity.LEFT))
                        dialog.setExitTransition(Slide(Gravity.RIGHT))
                    }
                    val args = Bundle()
                    args.putString("subFilter", selectedFilter)
                    dialog.setArguments(args)
                    dialog.setCallback(this@PassbookFragment)
                    dialog.show((getActivity() as AppCompatActivity?)!!.getSupportFragmentManager(), "dialog")
                }
                catch (e: Exception)
                {
                }
            })
            sortLayout.setOnClickListener(View.OnClickListener { showSortPopup(sortIcon) })
            payTypeLayout.setOnClickListener(View.OnClickListener { showPayTypePopup(payTypeIcon) })
            searchInput.setOnClickListener(View.OnClickListener
            {
                try
                {
                    (getActivity() as JdPayActivity).trackPageView("jdpay_passbook_search", "jdpay_passbook_search", "JDPay Passbook")
                }
                catch (e: Exception)
                {
                }
            })

            searchWatcher = object : TextWatcher
            {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int)
                {
                }

                // Non-empty text shows the clear button, swaps the search icon and restarts the
                // debounce. Empty text cancels any pending search and resets right away.
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int)
                {
                    try
                    {
                        if (s.length > 0)
                        {
                            clearButton.setVisibility(View.VISIBLE)
                            HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), searchIcon, R.drawable.ic_jd_passbook_search_history)
                            // Cancelling drops the task from the previous keystroke, so with the
                            // 60 ms delay, quickly typing "a" then "b" yields a single search for
                            // "ab".
                            searchTimer.cancel()
                            searchTimer.purge()
                            searchTimer = Timer()
                            // Debounce: apply the query shortly after typing stops
                            searchTimer.schedule(object : TimerTask()
                            {
                                override fun run()
                                {
                                    // TimerTask runs on the timer's own thread, so the view work
                                    // is posted to the UI thread.
                                    getActivity()?.runOnUiThread(object : Runnable
                                    {
                                        override fun run()
                                        {
                                            try
                                            {
                                                // The field is read again when the task fires rather
                                                // than using s, so the newest text wins. Text that
                                                // is only whitespace counts as empty and resets the
                                                // search.
                                                if (!searchInput.getText().toString().trim { it <= ' ' }.isEmpty())
                                                {
                                                    applySearch(searchInput.getText().toString().trim())
                                                }
                                                else
                                                {
                                                    resetSearch()
                                                }
                                            }
                                            catch (e: Exception)
                                            {
                                                e.printStackTrace()
                                            }
                                        }
                                    })
                                }
                            }, 60)
                        }
                        else
                        {
                            // The text became empty, so any pending search is stopped before the
                            // immediate reset; otherwise an old query could land after the reset.
                            searchTimer.cancel()
                            searchTimer.purge()
                            clearButton.setVisibility(View.GONE)
                            resetSearch()
                        }
                    }
                    catch (e: Exception)
                    {
                        e.printStackTrace()
                    }
                }

                override fun afterTextChanged(s: Editable)
                {
                }
            }
            // The watcher is kept in a field so resetFilters can detach it and attach it again.
            searchInput.addTextChangedListener(searchWatcher)
            clearButton.setOnClickListener(View.OnClickListener
            {
                try
                {
                    // Clearing the text fires the watcher's empty branch, which calls resetSearch.
                    searchInput.getText().clear()
                }
                catch (e: Exception)
                {
                }
            })
        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }
    }

    // Works out the vendor and owner row from preferences, then creates the adapter with the
    // current filters, attaches it and syncs the search text on each page change.
    private fun setupPager()
    {
        try
        {
            headerLayout.setVisibility(View.VISIBLE)
            vendorDocId = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "")
            try
            {
                // ownerInfoDocID holds a JSON array of doc ids. With exactly one id, the business
                // selector is hidden and that id becomes the vendor, so ["X"] gives vendorDocId X.
                // With one or more ids, the owner row is shown. With an empty array or an empty
                // preference, the owner row is hidden.
                if (!PrefUtil.getStringDefault(VectorApp.getInstance(), "ownerInfoDocID", "").trim { it <= ' ' }.isEmpty())
                {
                    val ownerArray = JSONArray(PrefUtil.getStringDefault(VectorApp.getInstance(), "ownerInfoDocID", ""))
                    if (ownerArray.length() > 0)
                    {
                        if (ownerArray.length() == 1)
                        {
                            businessSelectText.setVisibility(View.GONE)
                            vendorDocId = ownerArray.getString(0)
                        }
                        ownerLayout.setVisibility(View.VISIBLE)
                        businessSelectText.setText(VectorApp.getInstance().resources.getString(R.string.jd_pay_switch))
                    }
                    else
                    {
                        ownerLayout.setVisibility(View.GONE)
                    }
                }
                else
                {
                    ownerLayout.setVisibility(View.GONE)
                }
            }
            catch (e: Exception)
            {
            }

            // The adapter receives payTypes as its pages and this fragment as callback. The
            // setters copy the present sub-filter, vendor and sort before the adapter is attached.
            pagerAdapter = QrPagerAdapter(this, payTypes, this)
            pagerAdapter!!.setSubFilter(selectedFilter)
            pagerAdapter!!.setVendorDocId(vendorDocId)
            pagerAdapter!!.setSortKeyAndType(sortField, sortType)
            viewPager.setAdapter(pagerAdapter)
            // Swiping is off, so pages change only through the pay-type popup via setPage.
            viewPager.setUserInputEnabled(false)
            viewPager.setPageTransformer(null)
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback()
            {
                // A cached page whose search term differs from the field, ignoring case, is
                // brought up to date when it becomes visible. A page that reports a null term is
                // left alone.
                override fun onPageSelected(position: Int)
                {
                    val frag: Any? = pagerAdapter!!.getFragment(position)
                    if (frag is PassbookFragment2)
                    {
                        val childTextQuery: String? = frag.getSearchTerm()
                        if (childTextQuery != null && !childTextQuery.equals(getQuery(), ignoreCase = true))
                        {
                            frag.applySearchTerm(getQuery())
                        }
                    }
                    super.onPageSelected(position)
                }
            })
        }
        catch (ex: Exception)
        {
            ex.printStackTrace()
        }
    }

    // Stores the term in the adapter for pages created later, then applies it to the visible page
    // only. Other cached pages catch up in onPageSelected. For example, typing "rent" on page 2
    // updates page 2 now and page 1 when it is selected. Nothing happens before setupPager.
    private fun applySearch(query: String)
    {
        try
        {
            if (pagerAdapter != null)
            {
                pagerAdapter!!.setSearchTerm(query)
                pagerAdapter!!.notifyDataSetChanged()
                val frag: Any? = pagerAdapter!!.getFragment(viewPager.getCurrentItem())
                if (frag is PassbookFragment2)
                {
                    frag.applySearchTerm(query)
                }
            }
        }
        catch (ex: Exception)
        {
            ex.printStackTrace()
        }
    }

    // Records the index first so the pay-type popup checks the right row, then moves the pager.
    private fun setPage(index: Int)
    {
        try
        {
            selectedPayTypeIndex = index
            viewPager.setCurrentItem(index)
        }
        catch (e: Exception)
        {
        }
    }

    // Builds a popup with one row per sort option, highlighting the row whose pos equals
    // selectedSortId. A row tap calls dissmiss() on the stored window and then applySort. An empty
    // option list returns before anything is shown.
    private fun showSortPopup(anchor: View)
    {
        try
        {
            val wrapper = getActivity()!!.getLayoutInflater().inflate(R.layout.abc_popup_menu_item_layout, null)
            val container = wrapper.findViewById<LinearLayout>(R.id.llcontainer)
            val arrow = wrapper.findViewById<View>(com.google.android.material.R.id.triangle) as AppCompatImageView
            val list = getActivity()!!.getLayoutInflater().inflate(R.layout.custom_view_errorlayout, null)
            val root = list.findViewById<LinearLayout>(R.id.llRoot)

            if (sortOptions.size == 0)
                return
            val lastIndex = sortOptions.size - 1

            var j = 0
            // Walks indices 0 to lastIndex; the break on the last index ends the loop at the same
            // point the while condition would.
            while (j <= lastIndex)
            {
                val item = getActivity()!!.getLayoutInflater().inflate(R.layout.item_changesubfilter_options, null)
                val label = item.findViewById<TextView>(R.id.textview1)
                val row = item.findViewById<LinearLayout>(R.id.linearBubble)
                val check = item.findViewById<ImageView>(`in`.juspay.hypersdk.R.id.checkmark)
                // The row text and check state are set only for options with a non-empty name.
                if (sortOptions[j] != null && HomepageUtils.isNonEmpty(sortOptions[j].name))
                {
                    label.setText(sortOptions[j].name)
                    label.setVisibility(View.VISIBLE)
                    if (selectedSortId == sortOptions[j].pos)
                    {
                        label.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.bubble_active_color))
                        check.setVisibility(View.VISIBLE)
                    }
                    else
                    {
                        check.setVisibility(View.GONE)
                        label.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.blackish))
                    }
                }
                // The current index is copied so each click handler keeps its own row.
                val finalJ = j
                row.setOnClickListener(View.OnClickListener
                {
                    sortPopup!!.dissmiss()
                    val selected = sortOptions.get(finalJ)
                    applySort(selected)
                })
                root.addView(item)
                if (j == lastIndex)
                    break
                j++
            }
            container.addView(list)
            val loc = IntArray(2)
            val offset = Point()
            anchor.getLocationOnScreen(loc)
            offset.x = loc[0]
            offset.y = loc[1]
            // The popup is 65% of the screen width.
            val popWidth = VectorApp.getInstance().resources.displayMetrics.widthPixels * 0.65
            // The arrow is shifted to the anchor's x relative to the popup's left edge, which sits
            // at screenWidth − (25dp + popWidth) because the popup is right-aligned 25dp in. At
            // 1080 px and density 3: popWidth 702 and 25dp is 75, so the left edge is at 303, and
            // an anchor at x 900 gives a shift of 597.
            arrow.setTranslationX((offset.x - (VectorApp.getInstance().resources.displayMetrics.widthPixels - (25 * VectorApp.getInstance().resources.displayMetrics.density + popWidth))).toFloat())
            val builder = CustomPopWindow.PopupWindowBuilder(getActivity())
            builder.setView(wrapper).setFocusable(true).size(popWidth.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT).enableBackgroundDark(true).setBgDarkAlpha(0.4f).setAnimationStyle(R.style.PopWindowAnimationFade)
            builder.setOutsideTouchable(true)
            val window = builder.create()
            // Placed TOP|RIGHT with a 25dp horizontal inset and a vertical offset of the anchor's
            // y plus 15dp.
            window.showAtLocation(anchor, Gravity.TOP or Gravity.RIGHT, (25 * VectorApp.getInstance().resources.displayMetrics.density).toInt(), (offset.y + 15 * VectorApp.getInstance().resources.displayMetrics.density).toInt())
            sortPopup = window
        }
        catch (e: Exception)
        {
        }
    }

    // Stores the chosen pos and shows its name on the sort chip in active styling. The sort pair
    // goes to the adapter and then to every cached page. Picking pos 3 gives sortField amount and
    // sortType desc.
    private fun applySort(selected: FilterOption)
    {
        try
        {
            selectedSortId = selected.pos
            sortText.setText(selected.name)
            sortText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.bubble_active_color))
            HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), sortIcon, R.drawable.ic_frame_filter)
            HomepageUtils.applyBackground(VectorApp.getInstance(), sortLayout, R.drawable.ll_sort_passbook)
            sortField = selected.sort
            sortType = selected.sortType
            pagerAdapter!!.setSortKeyAndType(sortField, sortType)
            pagerAdapter!!.notifyDataSetChanged()
            val fragments = pagerAdapter!!.fragmentCache

            for (entry in fragments.entries)
            {
                val frag: Any? = entry.value
                if (frag is PassbookFragment2)
                {
                    frag.applySort(selected.sort, selected.sortType)
                }
            }
        }
        catch (ex: Exception)
        {
            ex.printStackTrace()
        }
    }

    // Builds the pay-type popup the same way as the sort popup, but a row is checked when its list
    // index equals selectedPayTypeIndex. A row tap updates the label, calls dissmiss() on the
    // stored window and switches the page.
    private fun showPayTypePopup(anchor: View)
    {
        try
        {
            val wrapper = getActivity()!!.getLayoutInflater().inflate(R.layout.abc_popup_menu_item_layout, null)
            val container = wrapper.findViewById<LinearLayout>(R.id.llcontainer)
            val arrow = wrapper.findViewById<View>(com.google.android.material.R.id.triangle) as AppCompatImageView
            val list = getActivity()!!.getLayoutInflater().inflate(R.layout.custom_view_errorlayout, null)
            val root = list.findViewById<LinearLayout>(R.id.llRoot)

            if (payTypes.size == 0)
                return
            val lastIndex = payTypes.size - 1

            var j = 0
            while (j <= lastIndex)
            {
                val item = getActivity()!!.getLayoutInflater().inflate(R.layout.item_changesubfilter_options, null)
                val label = item.findViewById<TextView>(R.id.textview1)
                val row = item.findViewById<LinearLayout>(R.id.linearBubble)
                val check = item.findViewById<ImageView>(`in`.juspay.hypersdk.R.id.checkmark)

                if (payTypes.get(j) != null && HomepageUtils.isNonEmpty(payTypes.get(j).name))
                {
                    label.setText(payTypes.get(j).name)
                    label.setVisibility(View.VISIBLE)
                    if (selectedPayTypeIndex == j)
                    {
                        label.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.bubble_active_color))
                        check.setVisibility(View.VISIBLE)
                    }
                    else
                    {
                        check.setVisibility(View.GONE)
                        label.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.blackish))
                    }
                }

                val finalJ = j
                row.setOnClickListener(View.OnClickListener
                {
                    // The label comes from the list at the captured index, so it always names the
                    // page that setPage shows.
                    payTypeLabel.setText(payTypes.get(finalJ).name)
                    payTypePopup!!.dissmiss()
                    setPage(finalJ)
                })

                root.addView(item)
                if (j == lastIndex)
                    break
                j++
            }
            container.addView(list)
            val loc = IntArray(2)
            val offset = Point()
            anchor.getLocationOnScreen(loc)
            offset.x = loc[0]
            offset.y = loc[1]
            // The popup is left-aligned 45dp in, so the arrow is shifted to the anchor's x minus
            // 45dp. An anchor at x 300 with density 3 gives 165.
            arrow.setTranslationX((offset.x - 45 * VectorApp.getInstance().resources.displayMetrics.density).toFloat())
            wrapper.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            // The popup is 55% of the screen width.
            val popWidth = (VectorApp.getInstance().resources.displayMetrics.widthPixels * 0.55).toInt()
            val builder = CustomPopWindow.PopupWindowBuilder(getActivity())
            builder.setView(wrapper).setFocusable(true).size(popWidth, ViewGroup.LayoutParams.WRAP_CONTENT).enableBackgroundDark(true).setBgDarkAlpha(0.4f).setAnimationStyle(R.style.PopWindowAnimationFade)
            builder.setOutsideTouchable(true)
            val window = builder.create()
            window.showAtLocation(anchor, Gravity.TOP or Gravity.LEFT, (45 * VectorApp.getInstance().resources.displayMetrics.density).toInt(), (offset.y + 15 * VectorApp.getInstance().resources.displayMetrics.density).toInt())
            payTypePopup = window
        }
        catch (e: Exception)
        {
        }
    }

    // Requests the user's businesses only when a network is available; the loader appears only for
    // a pending user tap. The reply is routed back by the fetch_business tag to onResponseSuccess
    // or onResponseFailure. Offline, a toast appears only when the user asked; otherwise nothing
    // happens.
    private fun fetchBusinesses()
    {
        try
        {
            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance()))
            {
                if (showResultsPending)
                {
                    showLoading()
                }
                val params = LinkedHashMap<String, String?>()
                params.put("usermobile", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""))
                params.put("server", "prod")
                ResultPageApi.getInstance().sendMessageToUser(HomepageUtils.createJdPayApiFromApp(), params, this, "fetch_business", -1, "")
            }
            else if (showResultsPending)
            {
                HomepageUtils.showBottomToast(getActivity(), VectorApp.getInstance().resources.getString(R.string.jd_no_net))
            }
        }
        catch (e: Exception)
        {
        }
    }

    // The loading dialog is created lazily and reused. It is shown only when not already showing,
    // so repeated calls do not stack it.
    private fun showLoading()
    {
        try
        {
            if (loadingDialog == null)
            {
                loadingDialog = DialogUtils.createLoadingDialog(getActivity(), VectorApp.getInstance().resources.getString(R.string.jd_loading) + " ...")
            }
            if (loadingDialog != null)
            {
                if (!loadingDialog!!.isShowing())
                {
                    loadingDialog!!.show()
                }
            }
        }
        catch (e: Exception)
        {
        }
    }

    // Walks data.business.results, checking each level's presence and type so a reply of another
    // shape falls through quietly. businessList is cleared only when results is a non-empty array,
    // so an empty or malformed reply keeps the previous list. Items that fail conversion are
    // skipped one by one. A pending tap then opens the dialog, even with an empty list.
    private fun parseBusinessJson(json: JSONObject?)
    {
        try
        {
            val logMessage = "parseJson " + json
            if (json != null)
            {
                if (json.has("data"))
                {
                    if (json.opt("data") is JSONObject)
                    {
                        val data = json.getJSONObject("data")
                        if (data.has("business"))
                        {
                            if (data.get("business") is JSONObject)
                            {
                                if (data.getJSONObject("business").has("results"))
                                {
                                    if (data.getJSONObject("business").get("results") is JSONArray)
                                    {
                                        val businesses = data.getJSONObject("business").getJSONArray("results")
                                        if (businesses != null && businesses.length() > 0)
                                        {
                                            businessList.clear()
                                            val count = businesses.length()
                                            for (i in 0..<count)
                                            {
                                                val item = businesses.optJSONObject(i)
                                                if (item != null)
                                                {
                                                    try
                                                    {
                                                        // Each result is passed as a JSON string with
                                                        // MobileBusinessData's class to
                                                        // formParams.fromJson, and the returned object is
                                                        // added.
                                                        val vendor = VectorApp.getInstance().formParams.fromJson(item.toString(), MobileBusinessData::class.java)
                                                        businessList.add(vendor)
                                                    }
                                                    catch (e: Exception)
                                                    {
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            if (showResultsPending)
            {
                val dialog = BusinessSelectDialog()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    dialog.setEnterTransition(Slide(Gravity.LEFT))
                    dialog.setExitTransition(Slide(Gravity.RIGHT))
                }
                val args = Bundle()
                args.putString("vendor_docid", vendorDocId)
                args.putParcelableArrayList("data", businessList)
                dialog.setArguments(args)
                dialog.setCallback(this)
                dialog.show((getActivity() as AppCompatActivity?)!!.getSupportFragmentManager(), "dialog")
            }
            // With exactly one business there is nothing to switch between, so the selector is
            // hidden and that business's name and doc id are used.
            if (businessList.size == 1)
            {
                businessSelectText.setVisibility(View.GONE)
                businessName.setText(businessList.get(0).compname)
                val vendorChanged = vendorDocId != businessList.get(0).docId
                vendorDocId = businessList.get(0).docId
                if (pagerAdapter != null && vendorChanged)
                {
                    pushVendorDocId()
                }
            }
            // Cleared on every path that gets this far, so a later background fetch will not open
            // the dialog.
            showResultsPending = false
        }
        catch (e: Exception)
        {
        }
    }

    // Returns every filter to its default: first pay type, no sort, default sub-filter and empty
    // search. The vendor is kept, and each cached page is restarted through startWithVendor.
    // Adapter setters run before the pages restart, so new and cached pages see the same defaults.
    private fun resetFilters()
    {
        try
        {
            // payTypes[0] is "All", matching the setPage(0) call below.
            payTypeLabel.setText(payTypes.get(0).name)
            sortText.setText(VectorApp.getInstance().resources.getString(R.string.jd_date_latest_old))
            sortText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.grey_4))
            HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), sortIcon, R.drawable.ic_sort)
            HomepageUtils.applyBackground(VectorApp.getInstance(), sortLayout, R.drawable.round_rect_stroke_grey_5)
            HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), searchIcon, R.drawable.ic_search)
            selectedSortId = -1
            sortField = ""
            sortType = ""
            selectedFilter = DEFAULT_CATEGORY
            pagerAdapter!!.setVendorDocId(vendorDocId)
            pagerAdapter!!.setSubFilter(selectedFilter)
            pagerAdapter!!.setSortKeyAndType(sortField, sortType)
            pagerAdapter!!.setSearchTerm("")
            pagerAdapter!!.notifyDataSetChanged()

            for (entry in pagerAdapter!!.fragmentCache.entries)
            {
                val frag: Any? = entry.value
                if (frag is PassbookFragment2)
                {
                    frag.startWithVendor(vendorDocId)
                }
            }

            // The watcher is detached while the text is cleared, so clearing does not start a
            // second reset through resetSearch; the search term was already cleared in the adapter
            // above.
            searchInput.removeTextChangedListener(searchWatcher)
            searchInput.getText().clear()
            clearButton.setVisibility(View.GONE)
            searchInput.addTextChangedListener(searchWatcher)
            setPage(0)
            HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), subFilterIcon, R.drawable.ic_jd_filter)
        }
        catch (e: Exception)
        {
        }
    }

    // Restores the plain search icon and applies an empty term to the adapter and the visible
    // page.
    private fun resetSearch()
    {
        try
        {
            HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), searchIcon, R.drawable.ic_search)
            applySearch("")
        }
        catch (e: Exception)
        {
        }
    }

    // Returns the trimmed field text, or an empty string when the field is not yet bound, for
    // example if a page-change or callback query arrives before bindViews.
    private fun getQuery(): String
    {
        try
        {
            if (::searchInput.isInitialized)
            {
                return searchInput.getText().toString().trim()
            }
            return ""
        }
        catch (e: Exception)
        {
            return ""
        }
    }

    // Called from FilterBottomSheet. The filter icon always switches to the applied style, even
    // when the value equals DEFAULT_CATEGORY. The value goes to the adapter and then to each
    // cached page.
    override fun onFiltersApplied(value: String, selected: Boolean)
    {
        try
        {
            HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), subFilterIcon, R.drawable.ic_jd_applied_filter)
            selectedFilter = value
            pagerAdapter!!.setSubFilter(selectedFilter)
            pagerAdapter!!.notifyDataSetChanged()
            val fragments = pagerAdapter!!.fragmentCache
            for (entry in fragments.entries)
            {
                val frag: Any? = entry.value
                if (frag is PassbookFragment2)
                {
                    frag.applySubfilter(value)
                }
            }
        }
        catch (e: Exception)
        {
        }
    }

    // Category choices have no effect on this screen.
    override fun onCategorySelected(category: String)
    {
    }

    // Called from BusinessSelectDialog. The selector text changes to the change-business string,
    // the name is shown, and the doc id is pushed to the adapter and every cached page.
    override fun onFilterSelected(docID: String, compname: String)
    {
        try
        {
            businessSelectText.setText(VectorApp.getInstance().resources.getString(R.string.jd_change_business))
            businessName.setText(compname)
            vendorDocId = docID
            pushVendorDocId()
        }
        catch (e: Exception)
        {
        }
    }

    /** Pushes vendorDocId to the adapter and every cached page. */
    private fun pushVendorDocId()
    {
        pagerAdapter!!.setVendorDocId(vendorDocId)
        pagerAdapter!!.notifyDataSetChanged()
        for (entry in pagerAdapter!!.fragmentCache.entries)
        {
            val frag: Any? = entry.value
            if (frag is PassbookFragment2)
            {
                frag.applyVendorDocId(vendorDocId)
            }
        }
    }

    override fun retry()
    {
    }

    // Exposes the current trimmed search text through FilterCallback.
    override fun getSearchQuery(): String
    {
        return getQuery()
    }

    // Only the fetch_business reply is handled. The loader is dismissed before parsing, so a
    // selection dialog opened by the parse is not covered by it.
    override fun onResponseSuccess(json: JSONObject?, requestTag: String?, pos: Int)
    {
        if ("fetch_business" == requestTag)
        {
            if (loadingDialog != null && loadingDialog!!.isShowing())
            {
                loadingDialog!!.dismiss()
            }
            parseBusinessJson(json)
        }
    }

    // A failed fetch only dismisses the loader; showResultsPending and businessList stay as they
    // were.
    override fun onResponseFailure(requestTag: String?)
    {
        if ("fetch_business" == requestTag)
        {
            if (loadingDialog != null && loadingDialog!!.isShowing())
            {
                loadingDialog!!.dismiss()
            }
        }
    }
}
