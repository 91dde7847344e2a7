/*
 * Supplies one PassbookFragment2 page per FilterOption to a ViewPager2 hosted by a
 * PassbookFragment. Each page gets arguments built from its option's case type, its position, and
 * the adapter's current subfilter, vendor id, sort and search values. The setters therefore affect
 * only pages created after they are called. Created pages are stored by position in fragmentCache,
 * so the host can reach them through getFragment.
 */
package com.velrevan.search.jdpayupi

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter

class QrPagerAdapter(
    parentFragment: PassbookFragment,
    private val dataList: List<FilterOption>,
    private val callback: FilterCallback
) : FragmentStateAdapter(parentFragment) {

    /**
     * An entry is overwritten when its position's page is created again, and removed when that
     * page is destroyed.
     */
    val fragmentCache = HashMap<Int, Fragment>()

    private val pageFragmentManager = parentFragment.childFragmentManager

    private val pageLifecycleCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
            trackPage(f)
        }

        override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
            val position = pagePosition(f) ?: return
            if (fragmentCache[position] === f) fragmentCache.remove(position)
        }
    }

    private var subFilter = ""
    private var vendorDocId = ""
    private var searchTerm = ""

    private var sortKey = ""
    private var sortType = ""

    override fun createFragment(position: Int): Fragment {
        val fragment = PassbookFragment2()
        val args = Bundle()
        args.putString("case", dataList[position].caseType)
        // The position is passed as a string, for example "2", not as an int argument.
        args.putString("position", position.toString())
        args.putString("subfilter", subFilter)
        args.putString("vendor_docid", vendorDocId)
        args.putString("sort_key", sortKey)
        args.putString("sort_type", sortType)
        args.putString("search", searchTerm)

        fragment.arguments = args
        // The callback is set directly on the fragment instance rather than passed through the
        // arguments Bundle.
        fragment.setCallback(callback)
        fragmentCache[position] = fragment
        return fragment
    }

    fun setSearchTerm(searchTerm: String) {
        this.searchTerm = searchTerm
    }

    fun setSortKeyAndType(sortKey: String, sortType: String) {
        this.sortKey = sortKey
        this.sortType = sortType
    }

    fun setSubFilter(subFilter: String) {
        this.subFilter = subFilter
    }

    fun setVendorDocId(vendorDocID: String) {
        this.vendorDocId = vendorDocID
    }


    override fun getItemCount(): Int = dataList.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        pageFragmentManager.fragments.forEach { trackPage(it) }
        pageFragmentManager.registerFragmentLifecycleCallbacks(pageLifecycleCallbacks, false)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        pageFragmentManager.unregisterFragmentLifecycleCallbacks(pageLifecycleCallbacks)
        super.onDetachedFromRecyclerView(recyclerView)
    }

    private fun pagePosition(f: Fragment): Int? =
        if (f is PassbookFragment2) f.arguments?.getString("position")?.toIntOrNull() else null

    private fun trackPage(f: Fragment) {
        val position = pagePosition(f) ?: return
        (f as PassbookFragment2).setCallback(callback)
        fragmentCache[position] = f
    }

    fun getFragment(position: Int): Fragment? {
        return fragmentCache[position]
    }
}
