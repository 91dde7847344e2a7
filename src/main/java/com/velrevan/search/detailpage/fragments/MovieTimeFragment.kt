/*
 * Shows a movie's show timings on a cinema detail page, with a five-tab date strip above the list.
 * onCreateView inflates the binding and calls loadInitialShowtimes, which sends a request tagged
 * "movietime". The response comes back through onResponseSuccess into parseMovieTimes. That method
 * rebuilds the date list through MonthNames, repaints the strip with bindDatePicker and appends
 * parsed showtimes to showTimingList, the same list the RecyclerView adapter draws. Tapping an
 * available day tab updates selectedTab, selectedFilter and selectedPosition, then calls
 * loadShowtimesForDate, which clears the list and re-requests for that date. Both the binding and
 * the host DetailActivity must exist before any request is made, because the parse and request
 * code dereference them with !!.
 */
package com.velrevan.search.detailpage.fragments

import android.content.Context
import android.os.Bundle
import android.text.format.Time
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.velrevan.search.VectorApp
import com.velrevan.search.databinding.ContentPageBinding
import com.velrevan.search.detailpage.DetailActivity
import com.velrevan.search.detailpage.ResultDetails
import com.velrevan.search.movieresultpage.MovieDetailFragment
import com.velrevan.search.detailpage.OfferDetail
import com.velrevan.search.detailpage.adapters.ShowTimingsAdapter
import com.velrevan.search.detailpage.gl.MovieDetailsModel
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.JdMartApiManager
import com.velrevan.search.jdmart.ResponseListener
import com.velrevan.search.movieresultpage.DateItem
import com.velrevan.search.movieresultpage.MonthNames
import com.velrevan.search.movieresultpage.MovieListener
import com.velrevan.search.movieresultpage.review.MovieItem
import com.velrevan.search.movieresultpage.review.MovieStatus
import com.velrevan.search.newvoice.DebugLog
import com.velrevan.search.util.NetworkUtils
import `in`.juspay.hypersdk.R
import java.util.Locale
import org.json.JSONObject

/**
 * Acts as the network ResponseListener for its own requests and as the MovieListener handed to
 * MonthNames, whose date data arrives through setDateInfo.
 */
class MovieTimeFragment : Fragment(), ResponseListener, MovieListener {

    /**
     * Set in onAttach and again in onCreateView when the host is a DetailActivity. The request
     * builders and the adapter constructor use it with !!, so this fragment only works inside that
     * activity.
     */
    private var mDetailActivity: DetailActivity? = null
    /**
     * Created in onCreateView. parseMovieTimes reads its root to find the date tab views, so a
     * response arriving before inflation would fail there.
     */
    private var mBinding: ContentPageBinding? = null
    /**
     * Created anew, with that parse's model, by each parse that yields at least one showtime
     * entry; later entries of the same parse only notify it. loadShowtimesForDate notifies it
     * only when it exists.
     */
    private var adapter: ShowTimingsAdapter? = null
    /**
     * The one list instance handed to the adapter. parseMovieTimes only appends to it, so old
     * entries are removed only when loadShowtimesForDate clears it before a new request, or when
     * onCreateView clears it before the initial load.
     */
    private val showTimingList = ArrayList<ResultDetails>()
    /**
     * Rebuilt on every parse that has a results object, carrying the booking source, same-date
     * flag and the parsed showtimes.
     */
    private var movieInfo: MovieDetailsModel? = null
    /**
     * year, month and day start at 0 until setDateInfo stores real values, and are passed
     * unchanged to the MonthNames builders.
     */
    private var year = 0
    private var month = 0
    private var day = 0
    /**
     * Date entries for the strip: indexes 3 to 7 fill the five visible tabs, so tab n shows entry
     * n+2. setDateInfo replaces the whole reference.
     */
    private var datePickerList = ArrayList<DateItem>()
    /**
     * Set to the number of the tapped tab (1 to 5) by the click handlers.
     */
    private var selectedFilter = 0
    /**
     * One-based number of the tab highlighted at the top of bindDatePicker; starts at 1, the first
     * tab.
     */
    private var selectedTab = 1
    /**
     * Index into datePickerList of the selected date. It starts at 3, the entry behind tab 1, and
     * a tab click reloads only when its index differs from this value.
     */
    private var selectedPosition = 3

    /**
     * Turns a "movietime" response into the date strip and the showtime list. It first builds the
     * date list, either from booking dates or from plain calendar values, and repaints the tabs.
     * It then maps each showTimings entry to a ResultDetails whose times come from "movieschedule"
     * objects or, failing that, from a comma-separated "show" string. map is the request's
     * parameter map, used only to read the same-date flag; any exception inside the body ends the
     * parse silently.
     */
    private fun parseMovieTimes(response: JSONObject, map: LinkedHashMap<String, String>?) {
        try {
            // currDate starts empty, so today's date is always computed below before the date list
            // is built.
            var currDate = ""
            if (currDate.trim { it <= ' ' }.isEmpty()) {
                try {
                    val now = System.currentTimeMillis()
                    val t = Time()
                    t.set(now)
                    // Time.format takes strftime-style patterns, so this gives a zero-padded
                    // year-month-day string. MonthNames receives it as the current date.
                    currDate = t.format("%Y-%m-%d")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Whether booking dates exist is decided from the host activity's cached details. The
            // dates actually passed to the builder come from this response's results object.
            val bookingDate: String?
            val pojo = ( activity as DetailActivity ).newDetailsPojo!!

            bookingDate = pojo.results.bookingdates

            if (bookingDate != null && bookingDate.trim { it <= ' ' }.isNotEmpty()) {
                // Hands the builder this fragment as listener, the stored year, month and day, the
                // response's booking-date string, today's date and the current date list.
                MonthNames(this).buildDateListFromBookingDates(
                    year,
                    month,
                    day,
                    response.optJSONObject("results").optString(
                        "bookingdates"
                    ),
                    currDate,
                    datePickerList
                )
            } else {
                // Without booking dates, the builder gets only the calendar values, today's date
                // and the current list.
                MonthNames(this).buildDateList(year, month, day, currDate, datePickerList)
            }

            // Repaints the tabs from whatever datePickerList holds now, before the showtimes are
            // read. A response with no results still refreshes the strip.
            bindDatePicker(mBinding!!.root, datePickerList)

            // Everything after this needs a non-null results object; without one, the list and
            // adapter stay as they were.
            if (response.has("results") && response.optJSONObject("results") != null) {
                movieInfo = MovieDetailsModel()
                val results = response.optJSONObject("results")
                movieInfo!!.movieBookingSrc = results.optString("moviebookingSrc", "")
                movieInfo!!.bookSrcId = results.optString("booksrc_id", "")
                // True only when the request carried samedate "1". loadInitialShowtimes sets that
                // when it falls back to today, and loadShowtimesForDate sets it when the tapped
                // date is flagged same-date. A null map gives false.
                movieInfo!!.isSameDate = map?.get("samedate") == "1"

                movieInfo!!.isBookMovie = results.optBoolean("isbookmovie")

                val showTimings = results.optJSONArray("showTimings")
                val bookingdate = results.optString("bookingdates", "")

                // A missing or empty showTimings array adds nothing and leaves the adapter
                // untouched.
                if (showTimings != null && showTimings.length() > 0) {
                    adapter = null
                    val len = showTimings.length()
                    for (j in 0 until len) {
                        val st = showTimings.optJSONObject(j)
                        if (st != null) {
                            // ResultDetails's generic fields hold movie data under unrelated names,
                            // for example title holds category, price holds jdRatings and phone
                            // holds the vertical poster. ShowTimingsAdapter must read them with
                            // this same mapping, so change both together.
                            val item = ResultDetails()
                            item.title = st.optString("category", "")
                            item.rating = st.optString("categoryln", "")
                            item.setEmail(st.optString("show", ""))
                            item.subtitle = st.optString("catid", "")
                            item.code = st.optString("national_catid", "")
                            item.price = st.optString("jdRatings", "")
                            item.setCategory(st.optString("movieRating", ""))
                            item.image = st.optString("usrRatings", "")
                            item.setDescription(st.optString("buyTicketUrl", ""))
                            item.setLandmark(st.optString("rating", ""))
                            item.address = st.optString("Genre", "")
                            item.phone = st.optString("Vertical Poster", "")
                            item.website = st.optString("Duration", "")

                            // Each schedule object becomes one OfferDetail carrying display time,
                            // movie, theatre and schedule ids, show date and landing URL.
                            val schedules = st.optJSONArray("movieschedule")
                            val items = ArrayList<OfferDetail>()
                            if (schedules != null) {
                                val scheduleLen = schedules.length()
                                for (k in 0 until scheduleLen) {
                                    val so = schedules.optJSONObject(k)
                                    val offer = OfferDetail()
                                    offer.details = so.optString("disTime", "")
                                    offer.setTag(so.optString("movieid", ""))
                                    offer.setExtra(so.optString("theatreid", ""))
                                    offer.name = so.optString("scheduleid", "")
                                    offer.setBadge(so.optString("showdate", ""))
                                    offer.note = so.optString("landingurl", "")

                                    // Booking options are set only when the aggregators array has
                                    // entries; otherwise offer.options keeps whatever OfferDetail
                                    // starts with.
                                    val aggObj = so.optJSONArray("aggregators")
                                    if (aggObj != null && aggObj.length() > 0) {
                                        val list = ArrayList<MovieItem>()
                                        for (x in 0 until aggObj.length()) {
                                            val item2 = MovieItem()
                                            item2.name = aggObj.optJSONObject(x).optString("name")
                                            item2.logo = aggObj.optJSONObject(x).optString("logo")
                                            item2.url = aggObj.optJSONObject(x).optString("url")
                                            list.add(item2)
                                        }
                                        offer.setOptions(list)
                                    }

                                    // status
                                    val status = so.optJSONObject("totalCapacityLabel")
                                    // The capacity label is optional, and an offer without
                                    // "totalCapacityLabel" keeps its default status.
                                    if (status != null) {
                                        try {
                                            val lbl = MovieStatus()
                                            lbl.text = status.optString("text", "")
                                            lbl.color = status.optString("color", "")
                                            offer.status = lbl
                                        } catch (e: Exception) {

                                        }
                                    }

                                    items.add(offer)
                                }
                            } else {
                                // Fallback when an entry has no schedule array: the "show" string
                                // is split on commas into bare time entries. For example "a, b,"
                                // splits to "a", " b", "", the trailing empty piece is dropped,
                                // and trimming gives "a" and "b". Empty pieces in the middle, as
                                // in "a,,b", are kept.
                                val shows = st.optString("show", "")
                                if (shows != null) {
                                    val split = shows.split(",".toRegex())
                                        .dropLastWhile { it.isEmpty() }.toTypedArray()
                                    for (value in split) {
                                        val offer = OfferDetail()
                                        offer.details = value.trim { it <= ' ' }
                                        items.add(offer)
                                    }
                                }
                            }
                            // Attaches the built times and appends the item to the shared list the
                            // adapter draws.
                            item.items = items
                            showTimingList.add(item)
                        }

                        // This runs inside the per-entry loop, even for null entries. The first
                        // pass creates and attaches the adapter, and each later pass just notifies
                        // it.
                        movieInfo!!.showTimings = showTimingList
                        if (adapter == null) {
                            adapter = ShowTimingsAdapter(
                                showTimingList, mDetailActivity!!, movieInfo!!
                            )
                            // Binds the adapter to the RecyclerView whose layout manager
                            // onCreateView set.
                            mBinding!!.contentList.adapter = adapter
                        } else {
                            adapter!!.notifyDataSetChanged()
                        }
                    }
                }
            }

        } catch (e: Exception) {

        }
    }

    /**
     * Fills and styles the five day tabs from dateList. Tab n is the layout day<n>, and its text
     * views carry suffix n-1, with no suffix for tab 1. It first highlights the tab numbered
     * selectedTab, then gives each tab the highlight, available or muted style depending on
     * selectedPosition and isAvailable, and attaches click handlers to available dates only.
     */
    private fun bindDatePicker(view: View, dateList: java.util.ArrayList<DateItem>) {
        val dayLayout1 = view.findViewById<LinearLayout>(R.id.day1)
        val date = view.findViewById<TextView>(R.id.date)
        val number = view.findViewById<TextView>(R.id.number)
        val month = view.findViewById<TextView>(R.id.month)
        // Each tab layout is tagged with its one-based tab number, 1 to 5.
        dayLayout1.tag = 1

        val date1 = view.findViewById<TextView>(R.id.date1)
        val number1 = view.findViewById<TextView>(R.id.number1)
        val month1 = view.findViewById<TextView>(R.id.month1)
        val dayLayout2 = view.findViewById<LinearLayout>(R.id.day2)
        dayLayout2.tag = 2

        val date2 = view.findViewById<TextView>(R.id.date2)
        val number2 = view.findViewById<TextView>(R.id.number2)
        val month2 = view.findViewById<TextView>(R.id.month2)
        val dayLayout3 = view.findViewById<LinearLayout>(R.id.day3)
        dayLayout3.tag = 3

        val date3 = view.findViewById<TextView>(R.id.date3)
        val number3 = view.findViewById<TextView>(R.id.number3)
        val month3 = view.findViewById<TextView>(R.id.month3)
        val dayLayout4 = view.findViewById<LinearLayout>(R.id.day4)
        dayLayout4.tag = 4

        val date4 = view.findViewById<TextView>(R.id.date4)
        val number4 =
            view.findViewById<TextView>(R.id.number4)
        val month4 = view.findViewById<TextView>(R.id.month4)
        val dayLayout5 =
            view.findViewById<LinearLayout>(R.id.day5)
        dayLayout5.tag = 5

        // The highlight background goes on the layout for selectedTab, and highlight text colors
        // go on that tab's views. For example, selectedTab 3 styles dayLayout3 together with
        // date2, number2 and month2.
        if (selectedTab == 2) {
            HomepageUtils.applyBackground(
                VectorApp.instance,
                dayLayout2,
                R.drawable.bg_date_pattern
            )

            date1.setTextColor(requireActivity().resources.getColor(R.color.swiggy_button_default))
            number1.setTextColor(requireActivity().resources.getColor(R.color.white))
            month1.setTextColor(requireActivity().resources.getColor(R.color.swiggy_button_default))
        } else if (selectedTab == 3) {
            HomepageUtils.applyBackground(
                VectorApp.instance, dayLayout3, R.drawable.bg_date_pattern
            )

            date2.setTextColor(requireActivity().resources.getColor(R.color.swiggy_button_default))
            number2.setTextColor(requireActivity().resources.getColor(R.color.white))
            month2.setTextColor(requireActivity().resources.getColor(R.color.swiggy_button_default))
        } else if (selectedTab == 4) {
            HomepageUtils.applyBackground(
                VectorApp.instance,
                dayLayout4,
                R.drawable.bg_date_pattern
            )

            date3.setTextColor(requireActivity().resources.getColor(R.color.swiggy_button_default))
            number3.setTextColor(requireActivity().resources.getColor(R.color.white))
            month3.setTextColor(requireActivity().resources.getColor(R.color.swiggy_button_default))
        } else if (selectedTab == 5) {
            HomepageUtils.applyBackground(
                VectorApp.instance,
                dayLayout5,
                R.drawable.bg_date_pattern
            )

            date4.setTextColor(requireActivity().resources.getColor(R.color.swiggy_button_default))
            number4.setTextColor(requireActivity().resources.getColor(R.color.white))
            month4.setTextColor(requireActivity().resources.getColor(R.color.swiggy_button_default))
        } else if (selectedTab == 1) {
            HomepageUtils.applyBackground(
                VectorApp.instance,
                dayLayout1,
                R.drawable.bg_date_pattern
            )

            date.setTextColor(requireActivity().resources.getColor(R.color.swiggy_button_default))
            number.setTextColor(requireActivity().resources.getColor(R.color.white))
            month.setTextColor(requireActivity().resources.getColor(R.color.swiggy_button_default))
        }

        // Entries 3 to 7 of the date list fill the five visible day tabs
        for (i in 3 until dateList.size) {
            // The when below maps list index to tab: 3 is tab 1 and 7 is tab 5. Indexes above 7
            // are ignored, and a list with fewer than eight entries leaves the remaining tabs as
            // laid out.
            val item = dateList[i]
            when (i) {
                3 -> {

                    val mo = item.monthList

                    // Shows a three-letter label: the first character upper-cased and the next two
                    // lower-cased, so "MONDAY" or "monday" both become "Mon". monthList and
                    // dayList must hold at least three characters or substring throws.
                    val mon = mo.substring(0, 1)
                        .uppercase(Locale.getDefault()) + mo.substring(1, 3).lowercase(Locale.getDefault())
                    month.text = mon

                    val d = item.dayList

                    val dy = d.substring(0, 1)
                        .uppercase(Locale.getDefault()) + d.substring(1, 3).lowercase(Locale.getDefault())
                    date.text = dy

                    try {
                        if (item.dayNumber != null && item.dayNumber.length == 1) {
                            number.text = item.dayNumber
                        } else {
                            number.text = item.dayNumber
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // Three styles: the selected index gets the patterned background with
                    // highlight colors, an available date gets the rounded background with accent
                    // colors, and an unavailable date gets the rounded background with muted
                    // colors.
                    if (selectedPosition == i) {
                        date.setTextColor(ContextCompat.getColor(VectorApp.instance,
                            R.color.swiggy_button_default
                        ))
                        number.setTextColor(ContextCompat.getColor(VectorApp.instance,
                            R.color.white
                        ))
                        month.setTextColor(ContextCompat.getColor(VectorApp.instance,
                            R.color.swiggy_button_default
                        ))
                        HomepageUtils.applyBackground(
                            VectorApp.instance,
                            dayLayout1,
                            R.drawable.bg_date_pattern
                        )
                    } else if (item.isAvailable) {
                        date.setTextColor(ContextCompat.getColor(VectorApp.instance,
                            R.color.swiggy_orange
                        ))
                        number.setTextColor(ContextCompat.getColor(VectorApp.instance,
                            R.color.swiggy_orange_text
                        ))
                        month.setTextColor(ContextCompat.getColor(VectorApp.instance,
                            R.color.swiggy_orange
                        ))
                        HomepageUtils.applyBackground(
                            VectorApp.instance,
                            dayLayout1,
                            R.drawable.layout_rounded
                        )
                    } else {
                        date.setTextColor(ContextCompat.getColor(VectorApp.instance,
                            R.color.swiggy_plus_footing
                        ))
                        number.setTextColor(ContextCompat.getColor(VectorApp.instance,
                            R.color.swiggy_plus_footing
                        ))
                        month.setTextColor(ContextCompat.getColor(VectorApp.instance,
                            R.color.swiggy_plus_footing
                        ))
                        HomepageUtils.applyBackground(
                            VectorApp.instance,
                            dayLayout1,
                            R.drawable.layout_rounded
                        )
                    }

                    // Only available dates become tappable. The lambda captures this tab's index i
                    // and its DateItem, so the handler reloads exactly that date.
                    if (item.isAvailable) dayLayout1.setOnClickListener { view1: View ->
                        onDateTabOneClick(
                            dayLayout1,
                            date,
                            number,
                            month,
                            this,
                            i,
                            item,
                            view1
                        )
                    }
                }
                // Same as index 3, for tab 2: dayLayout2 and the views with suffix 1.
                4 -> {
                    val mo = item.monthList
                    val mon = mo.substring(0, 1)
                        .uppercase(Locale.getDefault()) + mo.substring(1, 3).lowercase(Locale.getDefault())
                    month1.text = mon

                    val d = item.dayList
                    val dy = d.substring(0, 1)
                        .uppercase(Locale.getDefault()) + d.substring(1, 3).lowercase(Locale.getDefault())
                    date1.text = dy
                    try {
                        if (item.dayNumber != null && item.dayNumber.length == 1) {
                            number1.text = item.dayNumber
                        } else {
                            number1.text = item.dayNumber
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    if (selectedPosition == i) {
                        date1.setTextColor(ContextCompat.getColor(VectorApp.instance,
                            R.color.swiggy_button_default
                        ))
                        number1.setTextColor(ContextCompat.getColor(VectorApp.instance,
                            R.color.white
                        ))
                        month1.setTextColor(ContextCompat.getColor(VectorApp.instance,
                            R.color.swiggy_button_default
                        ))
                        HomepageUtils.applyBackground(
                            VectorApp.instance,
                            dayLayout2,
                            R.drawable.bg_date_pattern
                        )
                    } else if (item.isAvailable) {
                        date1.setTextColor(ContextCompat.getColor(VectorApp.instance,
                            R.color.swiggy_orange
                        ))
                        number1.setTextColor(ContextCompat.getColor(VectorApp.instance,
                            R.color.swiggy_orange_text
                        ))
                        month1.setTextColor(ContextCompat.getColor(VectorApp.instance,
                            R.color.swiggy_orange
                        ))
                        HomepageUtils.applyBackground(
                            VectorApp.instance,
                            dayLayout2,
                            R.drawable.layout_rounded
                        )
                    } else {
                        date1.setTextColor(ContextCompat.getColor(VectorApp.instance,
                            R.color.swiggy_plus_footing
                        ))
                        number1.setTextColor(ContextCompat.getColor(VectorApp.instance,
                            R.color.swiggy_plus_footing
                        ))
                        month1.setTextColor(ContextCompat.getColor(VectorApp.instance,
                            R.color.swiggy_plus_footing
                        ))
                        HomepageUtils.applyBackground(
                            VectorApp.instance,
                            dayLayout2,
                            R.drawable.layout_rounded
                        )
                    }

                    // Tab 2 handler; it receives index 4 and that entry's date.
                    if (item.isAvailable) dayLayout2.setOnClickListener { view1: View ->
                        onDateTabTwoClick(
                            dayLayout2,
                            date1,
                            number1,
                            month1,
                            this,
                            i,
                            item,
                            view1
                        )
                    }
                }
                // Same steps for tab 3: dayLayout3 with the suffix-2 views.
                5 -> {
                    val mo = item.monthList
                    val mon = mo.substring(0, 1)
                        .uppercase(Locale.getDefault()) + mo.substring(1, 3).lowercase(Locale.getDefault())
                    month2.text = mon
                    val d = item.dayList
                    val dy = d.substring(0, 1)
                        .uppercase(Locale.getDefault()) + d.substring(1, 3).lowercase(Locale.getDefault())
                    date2.text = dy
                    try {
                        if (item.dayNumber != null && item.dayNumber.length == 1) {
                            number2.text = item.dayNumber
                        } else {
                            number2.text = item.dayNumber
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    if (selectedPosition == i) {
                        date2.setTextColor(ContextCompat.getColor(VectorApp.instance,
                            R.color.swiggy_button_default
                        ))
                        number2.setTextColor(ContextCompat.getColor(VectorApp.instance,
                            R.color.white
                        ))
                        month2.setTextColor(ContextCompat.getColor(VectorApp.instance,
                            R.color.swiggy_button_default
                        ))
                        HomepageUtils.applyBackground(
                            VectorApp.instance,
                            dayLayout3,
                            R.drawable.bg_date_pattern
                        )
                    } else if (item.isAvailable) {
                        date2.setTextColor(ContextCompat.getColor(VectorApp.instance,
                            R.color.swiggy_orange
                        ))
                        number2.setTextColor(ContextCompat.getColor(VectorApp.instance,
                            R.color.swiggy_orange_text
                        ))
                        month2.setTextColor(ContextCompat.getColor(VectorApp.instance,
                            R.color.swiggy_orange
                        ))
                        HomepageUtils.applyBackground(
                            VectorApp.instance,
                            dayLayout3,
                            R.drawable.layout_rounded
                        )
                    } else {
                        date2.setTextColor(ContextCompat.getColor(VectorApp.instance,
                            R.color.swiggy_plus_footing
                        ))
                        number2.setTextColor(ContextCompat.getColor(VectorApp.instance,
                            R.color.swiggy_plus_footing
                        ))
                        month2.setTextColor(ContextCompat.getColor(VectorApp.instance,
                            R.color.swiggy_plus_footing
                        ))
                        HomepageUtils.applyBackground(
                            VectorApp.instance,
                            dayLayout3,
                            R.drawable.layout_rounded
                        )
                    }

                    if (item.isAvailable) dayLayout3.setOnClickListener { view1: View ->
                        onDateTabThreeClick(
                            dayLayout3,
                            date2,
                            number2,
                            month2,
                            this,
                            i,
                            item,
                            view1
                        )
                    }
                }
                // Same steps for tab 4: dayLayout4 with the suffix-3 views.
                6 -> {
                    val mo = item.monthList
                    val mon = mo.substring(0, 1)
                        .uppercase(Locale.getDefault()) + mo.substring(1, 3).lowercase(Locale.getDefault())
                    month3.text = mon
                    val d = item.dayList
                    val dy = d.substring(0, 1)
                        .uppercase(Locale.getDefault()) + d.substring(1, 3).lowercase(Locale.getDefault())
                    date3.text = dy
                    try {
                        if (item.dayNumber != null && item.dayNumber.length == 1) {
                            number3.text = item.dayNumber
                        } else {
                            number3.text = item.dayNumber
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    if (selectedPosition == i) {
                        date3.setTextColor(ContextCompat.getColor(VectorApp.instance,
                            R.color.swiggy_button_default
                        ))
                        number3.setTextColor(ContextCompat.getColor(VectorApp.instance,
                            R.color.white
                        ))
                        month3.setTextColor(ContextCompat.getColor(VectorApp.instance,
                            R.color.swiggy_button_default
                        ))
                        HomepageUtils.applyBackground(
                            VectorApp.instance,
                            dayLayout4,
                            R.drawable.bg_date_pattern
                        )
                    } else if (item.isAvailable) {
                        date3.setTextColor(ContextCompat.getColor(VectorApp.instance,
                            R.color.swiggy_orange
                        ))
                        number3.setTextColor(ContextCompat.getColor(VectorApp.instance,
                            R.color.swiggy_orange_text
                        ))
                        month3.setTextColor(ContextCompat.getColor(VectorApp.instance,
                            R.color.swiggy_orange
                        ))
                        HomepageUtils.applyBackground(
                            VectorApp.instance,
                            dayLayout4,
                            R.drawable.layout_rounded
                        )
                    } else {
                        date3.setTextColor(ContextCompat.getColor(VectorApp.instance,
                            R.color.swiggy_plus_footing
                        ))
                        number3.setTextColor(ContextCompat.getColor(VectorApp.instance,
                            R.color.swiggy_plus_footing
                        ))
                        month3.setTextColor(ContextCompat.getColor(VectorApp.instance,
                            R.color.swiggy_plus_footing
                        ))
                        HomepageUtils.applyBackground(
                            VectorApp.instance,
                            dayLayout4,
                            R.drawable.layout_rounded
                        )
                    }

                    if (item.isAvailable) dayLayout4.setOnClickListener { view1: View ->
                        onDateTabFourClick(
                            dayLayout4,
                            date3,
                            number3,
                            month3,
                            this,
                            i,
                            item,
                            view1
                        )
                    }
                }
                // Same steps for tab 5: dayLayout5 with the suffix-4 views, filled from the last
                // visible entry, index 7.
                7 -> {
                    val mo = item.monthList
                    val mon = mo.substring(0, 1)
                        .uppercase(Locale.getDefault()) + mo.substring(1, 3).lowercase(Locale.getDefault())
                    month4.text = mon
                    val d = item.dayList
                    val dy = d.substring(0, 1)
                        .uppercase(Locale.getDefault()) + d.substring(1, 3).lowercase(Locale.getDefault())
                    date4.text = dy
                    try {
                        if (item.dayNumber != null && item.dayNumber.length == 1) {
                            number4.text = item.dayNumber
                        } else {
                            number4.text = item.dayNumber
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    if (selectedPosition == i) {
                        date4.setTextColor(ContextCompat.getColor(VectorApp.instance,
                            R.color.swiggy_button_default
                        ))
                        number4.setTextColor(ContextCompat.getColor(VectorApp.instance,
                            R.color.white
                        ))
                        month4.setTextColor(ContextCompat.getColor(VectorApp.instance,
                            R.color.swiggy_button_default
                        ))
                        HomepageUtils.applyBackground(
                            VectorApp.instance,
                            dayLayout5,
                            R.drawable.bg_date_pattern
                        )
                    } else if (item.isAvailable) {
                        date4.setTextColor(ContextCompat.getColor(VectorApp.instance,
                            R.color.swiggy_orange
                        ))
                        number4.setTextColor(ContextCompat.getColor(VectorApp.instance,
                            R.color.swiggy_orange_text
                        ))
                        month4.setTextColor(ContextCompat.getColor(VectorApp.instance,
                            R.color.swiggy_orange
                        ))
                        HomepageUtils.applyBackground(
                            VectorApp.instance,
                            dayLayout5,
                            R.drawable.layout_rounded
                        )
                    } else {
                        date4.setTextColor(ContextCompat.getColor(VectorApp.instance,
                            R.color.swiggy_plus_footing
                        ))
                        number4.setTextColor(ContextCompat.getColor(VectorApp.instance,
                            R.color.swiggy_plus_footing
                        ))
                        month4.setTextColor(ContextCompat.getColor(VectorApp.instance,
                            R.color.swiggy_plus_footing
                        ))
                        HomepageUtils.applyBackground(
                            VectorApp.instance,
                            dayLayout5,
                            R.drawable.layout_rounded
                        )
                    }

                    if (item.isAvailable) dayLayout5.setOnClickListener { view1: View ->
                        onDateTabFiveClick(
                            dayLayout5,
                            date4,
                            number4,
                            month4,
                            this,
                            i,
                            item,
                            view1
                        )
                    }
                }
            }
        }


    }

    /**
     * Highlights the tapped first tab, records it as selected and reloads showtimes when its index
     * differs from the current selection. The other tabs are not restyled here; they are repainted
     * when the reload's response reaches bindDatePicker, which uses the new selectedPosition.
     * movieFragment is always this fragment, passed from bindDatePicker.
     */
    private fun onDateTabOneClick(
        dayLayout1: LinearLayout,
        date: TextView,
        number: TextView,
        month: TextView,
        movieFragment: MovieTimeFragment,
        l: Int,
        pos: DateItem,
        view: View
    ) {
        HomepageUtils.applyBackground(VectorApp.instance, dayLayout1, R.drawable.bg_date_pattern)

        date.setTextColor(
            ContextCompat.getColor(
                VectorApp.instance,
                R.color.swiggy_button_default
            )
        )
        number.setTextColor(ContextCompat.getColor(VectorApp.instance, R.color.white))
        month.setTextColor(
            ContextCompat.getColor(
                VectorApp.instance,
                R.color.swiggy_button_default
            )
        )

        // Because movieFragment is this fragment, the unqualified selectedTab read in the call
        // below is already 1 and is passed as type.
        movieFragment.selectedTab = 1
        movieFragment.selectedFilter = 1

        // Tapping the tab that is already selected sends no request. With the initial
        // selectedPosition of 3, a first tap on tab 1 (index 3) does nothing on the network.
        if (l != movieFragment.selectedPosition) {
            movieFragment.loadShowtimesForDate(
                pos.dateList,
                pos.isSameDate,
                true,
                selectedTab,
                l
            )
        }

        // loadShowtimesForDate sets the same value when it runs; this keeps selectedPosition equal
        // to l after both paths.
        movieFragment.selectedPosition = l
    }

    /**
     * Second-tab version of onDateTabOneClick, recording tab 2 and reloading when position differs
     * from the current selection.
     */
    private fun onDateTabTwoClick(
        dayLayout1: LinearLayout,
        date: TextView,
        number: TextView,
        month: TextView,
        movieFragment: MovieTimeFragment,
        position: Int,
        pos: DateItem,
        view: View
    ) {
        // The tag is MovieDetailFragment's simple class name, so these log lines appear under that
        // name.
        DebugLog.logInfo(MovieDetailFragment::class.java.simpleName, "##populateMovieLayout onClick2:")

        HomepageUtils.applyBackground(VectorApp.instance, dayLayout1, R.drawable.bg_date_pattern)

        date.setTextColor(
            ContextCompat.getColor(
                VectorApp.instance,
                R.color.swiggy_button_default
            )
        )
        number.setTextColor(ContextCompat.getColor(VectorApp.instance, R.color.white))
        month.setTextColor(
            ContextCompat.getColor(
                VectorApp.instance,
                R.color.swiggy_button_default
            )
        )

        // Read back through the unqualified selectedTab in the call below, so 2 is passed as type.
        movieFragment.selectedTab = 2
        movieFragment.selectedFilter = 2

        if (position != movieFragment.selectedPosition) {
            movieFragment.loadShowtimesForDate(
                pos.dateList, pos.isSameDate, true, selectedTab, position
            )
        }

        movieFragment.selectedPosition = position
    }

    /**
     * Third-tab version of the same flow: highlight, record tab 3, reload on a new position, store
     * the position.
     */
    private fun onDateTabThreeClick(
        dayLayout1: LinearLayout,
        date: TextView,
        number: TextView,
        month: TextView,
        movieFragment: MovieTimeFragment,
        position: Int,
        pos: DateItem,
        view: View
    ) {
        HomepageUtils.applyBackground(VectorApp.instance, dayLayout1, R.drawable.bg_date_pattern)

        date.setTextColor(
            ContextCompat.getColor(
                VectorApp.instance,
                R.color.swiggy_button_default
            )
        )
        number.setTextColor(ContextCompat.getColor(VectorApp.instance, R.color.white))
        month.setTextColor(
            ContextCompat.getColor(
                VectorApp.instance,
                R.color.swiggy_button_default
            )
        )

        movieFragment.selectedTab = 3
        movieFragment.selectedTab = 3
        movieFragment.selectedFilter = 3

        if (position != movieFragment.selectedPosition) {
            movieFragment.loadShowtimesForDate(
                pos.dateList,
                pos.isSameDate,
                true,
                selectedTab,
                position
            )
        }

        movieFragment.selectedPosition = position
    }

    /**
     * Fourth-tab version, recording tab 4.
     */
    private fun onDateTabFourClick(
        dayLayout1: LinearLayout,
        date: TextView,
        number: TextView,
        month: TextView,
        movieFragment: MovieTimeFragment,
        position: Int,
        pos: DateItem,
        view: View
    ) {
        HomepageUtils.applyBackground(
            VectorApp.instance,
            dayLayout1,
            R.drawable.bg_date_pattern
        )

        date.setTextColor(
            ContextCompat.getColor(
                VectorApp.instance,
                R.color.swiggy_button_default
            )
        )
        number.setTextColor(ContextCompat.getColor(VectorApp.instance, R.color.white))
        month.setTextColor(
            ContextCompat.getColor(
                VectorApp.instance,
                R.color.swiggy_button_default
            )
        )

        movieFragment.selectedTab = 4
        movieFragment.selectedFilter = 4

        if (position != movieFragment.selectedPosition) {
            movieFragment.loadShowtimesForDate(
                pos.dateList,
                pos.isSameDate,
                true,
                selectedTab,
                position
            )
        }

        movieFragment.selectedPosition = position
    }

    /**
     * Fifth-tab version, recording tab 5. Its highlight uses bg_date_pattern_stream rather than
     * the pattern bindDatePicker applies.
     */
    private fun onDateTabFiveClick(
        dayLayout1: LinearLayout,
        date: TextView,
        number: TextView,
        month: TextView,
        movieFragment: MovieTimeFragment,
        position: Int,
        pos: DateItem,
        view: View
    ) {
        HomepageUtils.applyBackground(
            VectorApp.instance,
            dayLayout1,
            R.drawable.bg_date_pattern_stream
        )

        date.setTextColor(
            ContextCompat.getColor(
                VectorApp.instance,
                R.color.swiggy_button_default
            )
        )
        number.setTextColor(ContextCompat.getColor(VectorApp.instance, R.color.white))
        month.setTextColor(
            ContextCompat.getColor(
                VectorApp.instance,
                R.color.swiggy_button_default
            )
        )

        // selectedTab 5 makes the next bindDatePicker pass highlight dayLayout5.
        movieFragment.selectedTab = 5
        movieFragment.selectedFilter = 5

        if (position != movieFragment.selectedPosition) {
            movieFragment.loadShowtimesForDate(
                pos.dateList,
                pos.isSameDate,
                true,
                selectedTab,
                position
            )
        }

        movieFragment.selectedPosition = position
    }

    /**
     * First request, made from onCreateView. With no network it returns without a request, leaving
     * the list empty. Otherwise it sends the cinema case with the activity's doc id, the city and
     * area from its cached details, and a movie date.
     */
    private fun loadInitialShowtimes() {
        if (!NetworkUtils.instance.isNetworkAvailable(VectorApp.instance)) {
            return
        }
        val params = LinkedHashMap<String, String>()

        params["case"] = "cinema"

        params["docid"] = mDetailActivity!!.docId2

        val pojo = mDetailActivity!!.newDetailsPojo!!
        params["city"] = pojo.results.city
        params["area"] = pojo.results.area
        // requireArguments throws if the fragment was created without an arguments bundle, so
        // callers must always supply one, even without a "date" entry.
        val date = requireArguments().getString("date")
        if (date != null && date.trim { it <= ' ' }.isNotEmpty()) {
            params["moviedate"] = date
        } else {
            // With no usable date argument, today's year-month-day is sent and samedate "1" is
            // added; parseMovieTimes turns that flag into movieInfo.isSameDate.
            try {
                val now = System.currentTimeMillis()
                val t = Time()
                t.set(now)
                val currDate = t.format("%Y-%m-%d")
                params["moviedate"] = currDate
                params["samedate"] = "1"
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The "movietime" tag is what onResponseSuccess matches to route the reply into
        // parseMovieTimes.
        JdMartApiManager.getInstance().fetchTabsWithDefaults(
            params, this, "movietime"
        )
    }

    /**
     * Re-requests showtimes for a tapped date. It clears the shared list and notifies the adapter
     * before sending, so old timings disappear while the new ones load, and it stores postition as
     * the selection. The adapter is notified only if it exists. isPromoticket and type are
     * accepted with the click handlers' values. Any exception is swallowed.
     */
    fun loadShowtimesForDate(date: String, isSameDate: Boolean, isPromoticket: Boolean, type: Int, postition: Int) {

        try {
            DebugLog.logPair("alex", "date"+" "+date)
            // Without a network the old list and selection stay untouched, since this return comes
            // before the clear.
            if (!NetworkUtils.instance.isNetworkAvailable(VectorApp.instance)) {
                return
            }

            showTimingList.clear()
            selectedPosition = postition
            // The adapter holds the same list object, so notifying after clear() shows an empty
            // list right away.
            adapter?.notifyDataSetChanged()

            val params = LinkedHashMap<String, String>()
            params["case"] = "cinema"
            params["docid"] = mDetailActivity!!.docId2
            val pojo = mDetailActivity!!.newDetailsPojo!!
            params["city"] = pojo.results.city
            params["area"] = pojo.results.area
            params["moviedate"] = date

            // samedate "1" is sent only for dates flagged same-date; the response's map then sets
            // movieInfo.isSameDate.
            if (isSameDate) {
                params["samedate"] = "1"
            }

            // Same tag as the first request, so the reply also passes through parseMovieTimes,
            // which appends to the now-empty list and repaints the tabs.
            JdMartApiManager.getInstance().fetchTabsWithDefaults(
                params, this, "movietime"
            )

        } catch (e: Exception) {

        }
    }

    //region Override Fun
    override fun onAttach(context: Context) {
        // mDetailActivity is kept only when the host context is a DetailActivity; any other host
        // leaves it null.
        super.onAttach(context)
        if (context is DetailActivity) mDetailActivity = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding must exist before loadInitialShowtimes below, because the response handler
        // reads mBinding's root and its content list.
        mBinding = ContentPageBinding.inflate(inflater, container, false)
        // Covers the case where onAttach received a context other than the activity; the layout
        // manager set next needs mDetailActivity to be non-null.
        if (activity is DetailActivity) mDetailActivity = activity as DetailActivity?

        mBinding!!.contentList.layoutManager = LinearLayoutManager(mDetailActivity!!)
        // The request starts here, in onCreateView, so every new view hierarchy triggers a fresh
        // load for the argument date or today.
        showTimingList.clear()
        loadInitialShowtimes()

        return mBinding!!.root
    }
    //endregion

    override fun onResponseSuccess(
        response: JSONObject?, resultString: String?,
        requestParams: LinkedHashMap<String, String>?
    ) {
        // Only replies tagged "movietime" are handled, and such a reply must carry a non-null
        // JSONObject. Other tags are ignored.
        when (resultString) {
            "movietime" -> parseMovieTimes(response!!, requestParams)
            else ->  {

            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mBinding = null
    }

    /**
     * A failed request changes nothing, so the list and date strip keep their last contents.
     */
    override fun onResponseFailure(s: String?) {
    }

    /**
     * MovieListener callback that stores the date parts and the date list. The next MonthNames
     * build in parseMovieTimes receives year, month and day, and bindDatePicker draws the stored
     * list.
     */
    override fun setDateInfo(mYear: Int, mMonth: Int, mDay: Int, back: ArrayList<DateItem>?) {
        this.year = mYear
        this.month = mMonth
        this.day = mDay

        // Keeps the caller's list object itself, not a copy, so later changes the caller makes to
        // it show up in the next bindDatePicker. A null list throws here.
        this.datePickerList = back!!
    }
}
