/*
 * Shows a row of five date cells and a show-timings list inside one RecyclerView item, and turns a
 * tap on a date into a call on the hosting DetailActivity. bindDetailList attaches a
 * ShowTimingsAdapter to the inner list and sets up the show-more tap. showDatePicker fills the
 * date table from the results' date list, starting at list index 3. Each date-cell tap stores its
 * cell number in selectedPosition and sends the date through dispatchDateSelection, the only path
 * out to the activity. selectedPosition is read only when the table is filled again, so a tap
 * changes the highlight on the next fill, not at once.
 */
package com.velrevan.search.detailpage.ads

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velrevan.search.VectorApp
import com.velrevan.search.detailpage.DetailActivity
import com.velrevan.search.movieresultpage.MovieDetailFragment
import com.velrevan.search.detailpage.ResultDetails
import com.velrevan.search.detailpage.adapters.ShowTimingsAdapter
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo
import com.velrevan.search.detailpage.gl.MovieDetailsModel
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.movieresultpage.DateItem
import com.velrevan.search.newvoice.DebugLog

import `in`.juspay.hypersdk.R

import java.util.ArrayList
import java.util.Locale

/**
 * The holder looks up its views once, in the field initialisers. The item layout must therefore
 * contain the recycler, show-more text and date table ids. If an id is missing, findViewById
 * returns null and the later !! uses throw.
 */
class DatePickerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * This field is nullable and mutable, but nothing in this class reassigns it. Every use goes
     * through !!.
     */
    private var recyclerView: RecyclerView? = itemView.findViewById(R.id.recycler)
    private var showMoreView: TextView? = itemView.findViewById(R.id.text_show_more)
    private var tableLayout: TableLayout? = itemView.findViewById(R.id.table_date_picker)
    /**
     * Holds a cell number from 1 to 5, not a list index, and that cell is highlighted before the
     * cells are filled. Cell n shows list index n + 2, so the default value 1 matches index 3.
     */
    private var selectedPosition = 1
    /**
     * Every cell tap writes this together with selectedPosition. Nothing in this class reads it
     * back.
     */
    private var lastSelectedPosition = 0
    /**
     * Holds the list index, not the cell number, of the default date. Index 3 lands in the first
     * cell.
     */
    private val defaultSelectedIndex = 3

    /**
     * Binds the show-timings list and the show-more control. The whole body sits in a try with an
     * empty catch, so a missing view or a failing adapter call leaves the item partly bound with
     * nothing logged.
     */
    fun bindDetailList(activity: Activity, datalist: ArrayList<ResultDetails>, movieDetailsModel: MovieDetailsModel, mNewDetailsPojo: NewDetailsPojo) {
        try {
            // Set only once, so rebinding the same holder keeps its existing layout manager.
            if (recyclerView!!.layoutManager == null) {
                recyclerView!!.layoutManager = LinearLayoutManager(activity)
            }
            // The adapter is created only on the first bind and keeps that first datalist and
            // model. On later binds the arguments passed here are not handed to it; only
            // notifyDataSetChanged runs. New rows therefore have to arrive through the same list
            // instance the adapter already holds.
            if (recyclerView!!.adapter == null) {
                val doubleAllViewAdapter = ShowTimingsAdapter(datalist, activity, movieDetailsModel)
                recyclerView!!.adapter = doubleAllViewAdapter
            } else {
                recyclerView!!.adapter!!.notifyDataSetChanged()
            }

            // The show-more control appears only when the model's count is above 2. A count of 0,
            // 1 or 2 hides it, including on a rebind after it was shown.
            if (movieDetailsModel.getCount() > 2) {
                showMoreView!!.visibility = View.VISIBLE
            }else{
                showMoreView!!.visibility=View.GONE
            }

            // The list lookup runs at tap time, outside the try above. The results' date list must
            // hold at least four entries whenever this control is tapped. The tap sends the entry
            // at index 3 as cell 1, the same values the first date cell carries.
            showMoreView!!.setOnClickListener {
                dispatchDateSelection(mNewDetailsPojo.getResults().getmDatePickerList().get(3).getDate(),
                        mNewDetailsPojo.getResults().getmDatePickerList().get(3).getIsSelectedDate(), true,
                        1, 3,activity)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Fills the date table from the results' date-picker list. Of the arguments, only the activity
     * and that list are used here. tableLayout must have been found in the item layout, or the !!
     * below throws.
     */
    fun showDatePicker(
        activity: Activity,
        datalist: java.util.ArrayList<ResultDetails>,
        movieDetailsModel: MovieDetailsModel,
        mNewDetailsPojo: NewDetailsPojo
    ) {
        // tableLayout is the root in which populateDateTable searches for the cell ids, so all
        // five rows and their texts must sit inside the table.
        populateDateTable(activity, tableLayout!!, mNewDetailsPojo.getResults().getmDatePickerList())
    }

    /**
     * Paints the five date cells found under layoutView. First it finds the cells and tags them 1
     * to 5. Next it highlights the one cell named by selectedPosition. Then it fills and repaints
     * each cell that has a list entry, again in blue only for the cell named by selectedPosition.
     * A cell with no entry keeps the earlier colours. For example, with selectedPosition 5 and a
     * seven-entry list, indexes 3 to 6 fill cells 1 to 4 and cell 5 stays highlighted.
     */
    private fun populateDateTable(activity: Activity, layoutView: View, datePickerList: java.util.ArrayList<DateItem>) {
        // Each cell is a LinearLayout row holding day, date and month texts. A missing id returns
        // null, and its first use, such as setting the tag, then throws NullPointerException.
        val first_row = layoutView.findViewById<LinearLayout>(R.id.first_row)
        val day_first = layoutView.findViewById<TextView>(R.id.day_first)
        val date_first = layoutView.findViewById<TextView>(R.id.date_first)
        val month_first = layoutView.findViewById<TextView>(R.id.month_first)
        // The tags give each row its cell number 1 to 5, the same numbers the tap handlers store
        // in selectedPosition.
        first_row.tag = 1
        val day_second = layoutView.findViewById<TextView>(R.id.day_second)
        val date_second = layoutView.findViewById<TextView>(R.id.date_second)
        val month_second = layoutView.findViewById<TextView>(R.id.month_second)
        val second_row = layoutView.findViewById<LinearLayout>(R.id.second_row)
        second_row.tag = 2
        val day_third = layoutView.findViewById<TextView>(R.id.day_third)
        val date_third = layoutView.findViewById<TextView>(R.id.date_third)
        val month_third = layoutView.findViewById<TextView>(R.id.month_third)
        val third_row = layoutView.findViewById<LinearLayout>(R.id.third_row)
        third_row.tag = 3
        val day_fourth = layoutView.findViewById<TextView>(R.id.day_fourth)
        val date_fourth = layoutView.findViewById<TextView>(R.id.date_fourth)
        val month_fourth = layoutView.findViewById<TextView>(R.id.month_fourth)
        val fourth_row = layoutView.findViewById<LinearLayout>(R.id.fourth_row)
        fourth_row.tag = 4
        val day_fifth = layoutView.findViewById<TextView>(R.id.day_fifth)
        val date_fifth = layoutView.findViewById<TextView>(R.id.date_fifth)
        val month_fifth = layoutView.findViewById<TextView>(R.id.month_fifth)
        val fifth_row = layoutView.findViewById<LinearLayout>(R.id.fifth_row)
        fifth_row.tag = 5



        // Only the chosen cell is touched here, with white text on the blue drawable. Other cells
        // keep whatever colours they already had until the loop repaints them. A value outside 1
        // to 5 matches no branch and highlights nothing.
        if (selectedPosition == 2) {
            HomepageUtils.applyBackground(VectorApp.getInstance(), second_row, R.drawable.search_solid_blue_bottom_rounded)
            day_second.setTextColor(activity.resources.getColor(R.color.white_color))
            date_second.setTextColor(activity.resources.getColor(R.color.white))
            month_second.setTextColor(activity.resources.getColor(R.color.white_color))
        } else if (selectedPosition == 3) {
            HomepageUtils.applyBackground(VectorApp.getInstance(), third_row, R.drawable.search_solid_blue_bottom_rounded)
            day_third.setTextColor(activity.resources.getColor(R.color.white_color))
            date_third.setTextColor(activity.resources.getColor(R.color.white))
            month_third.setTextColor(activity.resources.getColor(R.color.white_color))
        } else if (selectedPosition == 4) {
            HomepageUtils.applyBackground(VectorApp.getInstance(), fourth_row, R.drawable.search_solid_blue_bottom_rounded)
            day_fourth.setTextColor(activity.resources.getColor(R.color.white_color))
            date_fourth.setTextColor(activity.resources.getColor(R.color.white))
            month_fourth.setTextColor(activity.resources.getColor(R.color.white_color))
        } else if (selectedPosition == 5) {
            HomepageUtils.applyBackground(VectorApp.getInstance(), fifth_row, R.drawable.search_solid_blue_bottom_rounded)
            day_fifth.setTextColor(activity.resources.getColor(R.color.white_color))
            date_fifth.setTextColor(activity.resources.getColor(R.color.white))
            month_fifth.setTextColor(activity.resources.getColor(R.color.white_color))
        } else if (selectedPosition == 1) {
            HomepageUtils.applyBackground(VectorApp.getInstance(), first_row, R.drawable.search_solid_blue_bottom_rounded)
            day_first.setTextColor(activity.resources.getColor(R.color.white_color))
            date_first.setTextColor(activity.resources.getColor(R.color.white))
            month_first.setTextColor(activity.resources.getColor(R.color.white_color))
        }


        // Entries from index 3 onwards fill the five date cells in order
        for (i in 3 until datePickerList.size) {
            // If the list has fewer than four entries, the loop body never runs and only the
            // highlight above applies.
            val datePickerModel = datePickerList.get(i)
            // Index i maps to cell i - 2: index 3 fills the first cell, 4 the second, and so on up
            // to 7 for the fifth. Entries 0 to 2 are never shown here.
            when (i) {
                3 -> {
                    // Shortens month and day names to three letters with a capital first letter,
                    // e.g. "JANUARY" becomes "Jan" and "monday" becomes "Mon". Both strings need
                    // at least three characters. A shorter one throws
                    // StringIndexOutOfBoundsException, which this method does not catch.
                    month_first.text = datePickerModel.monthList.substring(0, 1).uppercase(Locale.getDefault()) + datePickerModel.monthList.substring(1, 3).lowercase(Locale.getDefault())
                    day_first.text = datePickerModel.dayList.substring(0, 1).uppercase(Locale.getDefault()) + datePickerModel.dayList.substring(1, 3).lowercase(Locale.getDefault())
                    // Both branches show dayNumber unchanged, so "5" and "15" appear exactly as
                    // given. Any exception while setting the text is printed, and styling of the
                    // cell carries on.
                    try {
                        if (datePickerModel.dayNumber != null && datePickerModel.dayNumber.length == 1) {
                            date_first.text =  datePickerModel.dayNumber
                        } else {
                            date_first.text = datePickerModel.dayNumber
                        }
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                    // Each filled cell gets one of three looks. The cell named by selectedPosition
                    // gets white text on the blue drawable. An available date gets dark grey and
                    // black text on the grey drawable. An unavailable date gets plain grey text on
                    // the same grey drawable. Every filled cell is reset this way, so only the
                    // selected cell keeps the highlight.
                    if (selectedPosition + 2 == i) {
                        day_first.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white_color))
                        date_first.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white))
                        month_first.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white_color))
                        HomepageUtils.applyBackground(VectorApp.getInstance(), first_row, R.drawable.search_solid_blue_bottom_rounded)
                    } else {
                        if (datePickerModel.isAvailable) {
                            day_first.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.gray_dark))
                            date_first.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.black_color))
                            month_first.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.gray_dark))
                            HomepageUtils.applyBackground(VectorApp.getInstance(), first_row, R.drawable.search_solid_grey_background)
                        } else {
                            day_first.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.gray))
                            date_first.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.gray))
                            month_first.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.gray))
                            HomepageUtils.applyBackground(VectorApp.getInstance(), first_row, R.drawable.search_solid_grey_background)

                        }
                    }
                    // Only available dates get a listener. An unavailable cell has any listener
                    // set on the same row by an earlier fill cleared.
                    if (datePickerModel.isAvailable) {
                        // The lambda captures this iteration's i and entry, so a tap sends the
                        // date that was shown when the listener was set. Setting selectedPosition
                        // does not repaint anything; the new highlight appears only when
                        // populateDateTable runs again.
                        first_row.setOnClickListener {
                            selectedPosition = 1
                            lastSelectedPosition = 1
                            // This branch handles only index 3, which equals defaultSelectedIndex,
                            // so the check is always true. A tap on the first cell updates both
                            // positions and dispatches.
                            if (i == defaultSelectedIndex) {
                                DebugLog.logPair("devuser","click 12")
                                dispatchDateSelection(datePickerModel.getDate(), datePickerModel.getIsSelectedDate(),
                                        true, selectedPosition, i,activity)
                            }
                        }
                    } else {
                        first_row.setOnClickListener(null)
                    }
                }
                // The second cell shows list index 4 and follows the same text, colour and
                // listener steps as the first. Because 4 differs from defaultSelectedIndex, its
                // tap does reach dispatchDateSelection.
                4 -> {
                    month_second.text = datePickerModel.monthList.substring(0, 1).uppercase(Locale.getDefault()) + datePickerModel.monthList.substring(1, 3).lowercase(Locale.getDefault())
                    day_second.text = datePickerModel.dayList.substring(0, 1).uppercase(Locale.getDefault()) + datePickerModel.dayList.substring(1, 3).lowercase(Locale.getDefault())
                    try {
                        if (datePickerModel.dayNumber != null && datePickerModel.dayNumber.length == 1) {
                            date_second.text = datePickerModel.dayNumber
                        } else {
                            date_second.text = datePickerModel.dayNumber
                        }
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                    if (selectedPosition + 2 == i) {
                        day_second.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white_color))
                        date_second.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white))
                        month_second.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white_color))
                        HomepageUtils.applyBackground(VectorApp.getInstance(), second_row, R.drawable.search_solid_blue_bottom_rounded)
                    } else {
                        if (datePickerModel.isAvailable) {
                            day_second.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.gray_dark))
                            date_second.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.black_color))
                            month_second.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.gray_dark))
                            HomepageUtils.applyBackground(VectorApp.getInstance(), second_row, R.drawable.search_solid_grey_background)
                        } else {
                            day_second.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.gray))
                            date_second.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.gray))
                            month_second.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.gray))
                            HomepageUtils.applyBackground(VectorApp.getInstance(), second_row, R.drawable.search_solid_grey_background)
                        }
                    }
                    if (datePickerModel.isAvailable) {
                        second_row.setOnClickListener {
                            DebugLog.logInfo(MovieDetailFragment::class.java.simpleName, "##populateMovieLayout onClick2:")
                            selectedPosition = 2
                            lastSelectedPosition = 2
                            if (i != defaultSelectedIndex) {
                                DebugLog.logPair("devuser","click 12 ")
                                // Sends cell number 2 together with list index 4, so the activity
                                // learns both which cell was tapped and which entry it showed.
                                dispatchDateSelection(datePickerModel.getDate(), datePickerModel.getIsSelectedDate(), true, selectedPosition, i,activity)
                            }
                        }
                    } else {
                        second_row.setOnClickListener(null)
                    }
                }
                // The third cell shows list index 5 and follows the same steps. A tap stores cell
                // number 3 and dispatches it with index 5.
                5 -> {
                    month_third.text = datePickerModel.monthList.substring(0, 1).uppercase(Locale.getDefault()) + datePickerModel.monthList.substring(1, 3).lowercase(Locale.getDefault())
                    day_third.text = datePickerModel.dayList.substring(0, 1).uppercase(Locale.getDefault()) + datePickerModel.dayList.substring(1, 3).lowercase(Locale.getDefault())
                    try {
                        if (datePickerModel.dayNumber != null && datePickerModel.dayNumber.length == 1) {
                            date_third.text = datePickerModel.dayNumber
                        } else {
                            date_third.text = datePickerModel.dayNumber
                        }
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                    if (selectedPosition + 2 == i) {
                        day_third.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white_color))
                        date_third.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white))
                        month_third.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white_color))
                        HomepageUtils.applyBackground(VectorApp.getInstance(), third_row, R.drawable.search_solid_blue_bottom_rounded)
                    } else {
                        if (datePickerModel.isAvailable) {
                            day_third.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.gray_dark))
                            date_third.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.black_color))
                            month_third.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.gray_dark))
                            HomepageUtils.applyBackground(VectorApp.getInstance(), third_row, R.drawable.search_solid_grey_background)
                        } else {
                            day_third.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.gray))
                            date_third.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.gray))
                            month_third.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.gray))
                            HomepageUtils.applyBackground(VectorApp.getInstance(), third_row, R.drawable.search_solid_grey_background)

                        }
                    }
                    if (datePickerModel.isAvailable) {
                        third_row.setOnClickListener {
                            selectedPosition = 3
                            selectedPosition = 3
                            lastSelectedPosition = 3
                            if (i != defaultSelectedIndex) {
                                dispatchDateSelection(datePickerModel.getDate(), datePickerModel.getIsSelectedDate(),  true, selectedPosition, i,activity)
                            }
                        }
                    } else {
                        third_row.setOnClickListener(null)
                    }
                }
                // The fourth cell shows list index 6 and follows the same steps. A tap stores cell
                // number 4 and dispatches it with index 6.
                6 -> {
                    month_fourth.text = datePickerModel.monthList.substring(0, 1).uppercase(Locale.getDefault()) + datePickerModel.monthList.substring(1, 3).lowercase(Locale.getDefault())
                    day_fourth.text = datePickerModel.dayList.substring(0, 1).uppercase(Locale.getDefault()) + datePickerModel.dayList.substring(1, 3).lowercase(Locale.getDefault())
                    try {
                        if (datePickerModel.dayNumber != null && datePickerModel.dayNumber.length == 1) {
                            date_fourth.text = datePickerModel.dayNumber
                        } else {
                            date_fourth.text = datePickerModel.dayNumber
                        }
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                    if (selectedPosition + 2 == i) {
                        day_fourth.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white_color))
                        date_fourth.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white))
                        month_fourth.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white_color))
                        HomepageUtils.applyBackground(VectorApp.getInstance(), fourth_row, R.drawable.search_solid_blue_bottom_rounded)
                    } else {
                        if (datePickerModel.isAvailable) {
                            day_fourth.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.gray_dark))
                            date_fourth.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.black_color))
                            month_fourth.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.gray_dark))
                            HomepageUtils.applyBackground(VectorApp.getInstance(), fourth_row, R.drawable.search_solid_grey_background)
                        } else {
                            day_fourth.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.gray))
                            date_fourth.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.gray))
                            month_fourth.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.gray))
                            HomepageUtils.applyBackground(VectorApp.getInstance(), fourth_row, R.drawable.search_solid_grey_background)

                        }
                    }
                    if (datePickerModel.isAvailable) {
                        fourth_row.setOnClickListener {
                            selectedPosition = 4
                            lastSelectedPosition = 4
                            if (i != defaultSelectedIndex) {
                                dispatchDateSelection(datePickerModel.getDate(), datePickerModel.getIsSelectedDate(),  true, selectedPosition, i,activity)
                            }
                        }
                    } else {
                        fourth_row.setOnClickListener(null)
                    }
                }
                // The fifth and last cell shows list index 7. A tap stores cell number 5. Entries
                // after index 7 reach the empty else branch and are not shown.
                7 -> {
                    month_fifth.text = datePickerModel.monthList.substring(0, 1).uppercase(Locale.getDefault()) + datePickerModel.monthList.substring(1, 3).lowercase(Locale.getDefault())
                    day_fifth.text = datePickerModel.dayList.substring(0, 1).uppercase(Locale.getDefault()) + datePickerModel.dayList.substring(1, 3).lowercase(Locale.getDefault())
                    try {
                        if (datePickerModel.dayNumber != null && datePickerModel.dayNumber.length == 1) {
                            date_fifth.text = datePickerModel.dayNumber
                        } else {
                            date_fifth.text =   datePickerModel.dayNumber
                        }
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                    if (selectedPosition + 2 == i) {
                        day_fifth.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white_color))
                        date_fifth.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white))
                        month_fifth.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white_color))
                        HomepageUtils.applyBackground(VectorApp.getInstance(), fifth_row, R.drawable.search_solid_blue_bottom_rounded)
                    } else {
                        if (datePickerModel.isAvailable) {
                            day_fifth.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.gray_dark))
                            date_fifth.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.black_color))
                            month_fifth.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.gray_dark))
                            HomepageUtils.applyBackground(VectorApp.getInstance(), fifth_row, R.drawable.search_solid_grey_background)
                        } else {
                            day_fifth.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.gray))
                            date_fifth.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.gray))
                            month_fifth.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.gray))
                            HomepageUtils.applyBackground(VectorApp.getInstance(), fifth_row, R.drawable.search_solid_grey_background)

                        }
                    }
                    if (datePickerModel.isAvailable) {
                        fifth_row.setOnClickListener {
                            selectedPosition = 5
                            lastSelectedPosition = 5
                            if (i != defaultSelectedIndex) {
                                dispatchDateSelection(datePickerModel.getDate(), datePickerModel.getIsSelectedDate(),  true, selectedPosition, i,activity)
                            }
                        }
                    } else {
                        fifth_row.setOnClickListener(null)
                    }
                }
                else -> {
                }
            }

        }
    }



    /**
     * The only route from this holder to the screen. It casts activity to DetailActivity and
     * passes the date, both flags, the cell number and the list index to showTimingTab. Every call
     * in this class passes isUserSelectedDate as true. If the host is another Activity, the cast
     * throws ClassCastException. That exception, like any thrown by showTimingTab, is logged and
     * dropped, so the tap has no visible effect.
     */
    private fun dispatchDateSelection(date: String, isSelectedDate: Boolean, isUserSelectedDate: Boolean,
                                      datePickerSelectedPosition: Int, selectedDateIndex: Int,activity: Activity) {
        // The log calls here and in the tap handlers do not affect control flow; removing them
        // changes only the debug output.
        try {
            DebugLog.logPair("devuser","click 11")
            (activity as DetailActivity).showTimingTab(date, isSelectedDate, isUserSelectedDate, datePickerSelectedPosition, selectedDateIndex)
        }catch (e:Exception){
            DebugLog.logPair("devuser","freg ex $e")
        }

    }

}
