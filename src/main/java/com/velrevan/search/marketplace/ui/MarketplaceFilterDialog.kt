/*
 * The filter sheet of the marketplace order list. The left list (TxnFilterAdapter) holds the two
 * filters, order time and order status; the right list (FilterValueAdapter) holds the values of
 * the filter picked on the left. The sheet keeps one chosen value per filter in selectedMap, which
 * the caller hands in under "selectedMap" and gets back through OrderActionCallback.applyFilters.
 * An order time value's key is "fromDate#toDate" in seconds, so it is matched by its day count
 * (kValue); a status value's key is the status sent with the request.
 */
package com.velrevan.search.marketplace.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrevan.search.R
import com.velrevan.search.callbacks.OrderActionCallback
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.marketplace.adapters.FilterValueAdapter
import com.velrevan.search.marketplace.adapters.TxnFilterAdapter
import com.velrevan.search.marketplace.model.MPTxnFilterValue

class MarketplaceFilterDialog : BottomSheetDialogFragment() {

    private var callback: OrderActionCallback? = null
    private var selectedMap: HashMap<String, MPTxnFilterValue> = HashMap()
    private var selectedKey: String = ORDER_TIME
    private var filterKeyList: RecyclerView? = null
    private var filterValueList: RecyclerView? = null
    private var keyAdapter: TxnFilterAdapter? = null

    fun setCallback(callback: OrderActionCallback?) {
        this.callback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("UNCHECKED_CAST")
        val map = arguments?.getSerializable("selectedMap") as? HashMap<String, MPTxnFilterValue>
        if (map != null) {
            selectedMap = HashMap(map)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.marketplace_filter_dialog, container, false)
        filterKeyList = rootView.findViewById(R.id.filter_key_list)
        filterValueList = rootView.findViewById(R.id.filter_value_list)
        val applyButton: TextView = rootView.findViewById(R.id.apply_button)
        val clearButton: TextView = rootView.findViewById(R.id.clear_button)

        val keys = arrayListOf(
            MPTxnFilterValue(ORDER_TIME, getString(R.string.mp_filter_order_time), ""),
            MPTxnFilterValue(ORDER_STATUS, getString(R.string.mp_filter_order_status), ""),
        )
        keyAdapter = TxnFilterAdapter(requireActivity(), keys, tag, selectedKey, selectedKey, this)
        filterKeyList!!.layoutManager = LinearLayoutManager(requireActivity())
        filterKeyList!!.adapter = keyAdapter
        filterValueList!!.layoutManager = LinearLayoutManager(requireActivity())
        selectKey(selectedKey, 0)

        applyButton.setOnClickListener {
            callback?.applyFilters(selectedMap)
            dismiss()
        }
        clearButton.setOnClickListener {
            selectedMap.clear()
            keyAdapter?.notifyDataSetChanged()
            filterValueList?.adapter?.notifyDataSetChanged()
        }
        return rootView
    }

    /** True when the filter of this key has a chosen value (the tick on the left list). */
    fun hasFilterKey(key: String?): Boolean {
        return key != null && selectedMap.containsKey(key)
    }

    fun isSelectedKey(key: String?): Boolean {
        return selectedKey == key
    }

    /** Shows the values of the filter of this key on the right. */
    fun selectKey(key: String, position: Int) {
        selectedKey = key
        filterValueList?.adapter = FilterValueAdapter(requireActivity(), valuesOf(key), key, selectedMap[key]?.key, selectedMap[key]?.kValue, this)
    }

    /** True when the shown filter's chosen value has this key. */
    fun matchesKey(key: String?): Boolean {
        return key != null && selectedMap[selectedKey]?.key == key
    }

    /** True when the shown filter's chosen value has this kValue. */
    fun matchesValue(kValue: String?): Boolean {
        return kValue != null && selectedMap[selectedKey]?.kValue == kValue
    }

    /** Makes this value the shown filter's choice. */
    fun putSelection(value: MPTxnFilterValue) {
        selectedMap[selectedKey] = value
        keyAdapter?.notifyDataSetChanged()
    }

    /**
     * Order time: one value per day count, from that many days back (today being the last) to now.
     * Order status: the statuses and their labels from resources.
     */
    private fun valuesOf(key: String): ArrayList<MPTxnFilterValue> {
        val values = ArrayList<MPTxnFilterValue>()
        if (ORDER_TIME == key) {
            val days = resources.getIntArray(R.array.mp_filter_time_days)
            val labels = resources.getStringArray(R.array.mp_filter_time_labels)
            for (i in days.indices) {
                values.add(MPTxnFilterValue(
                    HomepageUtils.getDateOffset(-(days[i] - 1)) + "#" + HomepageUtils.currentTimestampSeconds(),
                    labels[i], days[i].toString()))
            }
        } else {
            val statuses = resources.getStringArray(R.array.mp_filter_status_keys)
            val labels = resources.getStringArray(R.array.mp_filter_status_labels)
            for (i in statuses.indices) {
                values.add(MPTxnFilterValue(statuses[i], labels[i], statuses[i]))
            }
        }
        return values
    }

    companion object {
        /** The keys that applyFilters reads. */
        const val ORDER_TIME = "order_time"
        const val ORDER_STATUS = "order_status"
    }
}
