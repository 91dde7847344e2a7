/*
 * Hosts the mandate screen: a toolbar plus a three-tab pager whose pages are
 * `MandateListFragment2` instances for indexes 0, 1 and 2, labelled active, pending and completed.
 * `onCreateView` inflates the binding and then calls `setupViews`, which needs `mBinding` already
 * assigned. `setupViews` fills the adapter before `setupWithViewPager`, because the tabs are
 * created from the adapter's titles, and only then styles the tabs. Selecting a tab swaps the
 * medium and regular fonts, moves the pager and asks that tab's page to load if it is idle.
 */
package com.velrevan.search.jdpayupi.mandate

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.databinding.TabPagerBinding
import com.velrevan.search.jdpayupi.JdPayActivity
import com.velrevan.search.jdpayupi.JdPayKeyData
import com.velrevan.search.upi.Upi

class MandateListFragment : Fragment() {

    lateinit var mBinding: TabPagerBinding

    /**
     * Delegates to the activity's own back handling, and does nothing while detached.
     */
    private fun onBackClick(view: View?) {
        if (activity != null) activity!!.onBackPressed()
    }

    /**
     * Acts only when attached to a `JdPayActivity`. It hands a `JdPayKeyData` carrying this action
     * name to the `Upi` singleton, which decides what the bell opens.
     */
    private fun onNotificationBellClick(view: View?) {
        if (activity == null)
            return
        if (activity !is JdPayActivity)
            return
        val jdPayKeyData = JdPayKeyData()
        jdPayKeyData.actionName = "nitificationbell"
        Upi.getInstance().UpiItemClick(activity, jdPayKeyData)
    }


    /**
     * Finds every view inside the tab whose text matches the tab's label and restyles each
     * TextView with the medium font at 13sp. It needs an attached context, since `context!!`
     * throws otherwise.
     */
    private fun applySelectedTabFont(tab: TabLayout.Tab) {
        val views = ArrayList<View>()
        tab.view.findViewsWithText(views, tab.text, View.FIND_VIEWS_WITH_TEXT)
        for (view in views) {
            if (view is TextView) {
                val tabText = view
                val typefaceSelected = ResourcesCompat.getFont(context!!, R.font.cera_pro_medium)
                tabText.typeface = typefaceSelected
                tabText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            }
        }
    }

    /**
     * Same lookup as the selected style, but with the regular font at the same 13sp, so selection
     * changes only the weight, never the size.
     */
    private fun applyUnselectedTabFont(tab: TabLayout.Tab) {
        val views = ArrayList<View>()
        tab.view.findViewsWithText(views, tab.text, View.FIND_VIEWS_WITH_TEXT)
        for (view in views) {
            if (view is TextView) {
                val tabText = view
                val typefaceUnselected = ResourcesCompat.getFont(context!!, R.font.cera_pro_regular)
                tabText.typeface = typefaceUnselected
                tabText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            }
        }

    }


    /**
     * All setup runs inside one try block, so any exception is printed and the remaining steps are
     * skipped, leaving the screen partly built.
     */
    private fun setupViews() {
        try {
            mBinding.toolbarBinding.tvToolbarTitle.text =
                VectorApp.getInstance().resources.getString(R.string.mandates_collects_tab_s)
            mBinding.toolbarBinding.ivBack.setOnClickListener { onBackClick(it) }

            // The listener does nothing, but setting it makes the container clickable, so taps on
            // empty areas are consumed there instead of passing to views beneath.
            mBinding.contentContainer.setOnClickListener { onNoOpClick(it) }

            mBinding.toolbarBinding.ivNotificationBell.visibility = View.VISIBLE
            mBinding.toolbarBinding.ivNotificationBell.setOnClickListener { onNotificationBellClick(it) }

            //Setup all fragments here....
            val adapter = MandatePagerAdapter(childFragmentManager)
            // The order of the `addFragment` calls sets the tab order, and each index passed to
            // `MandateListFragment2` matches its tab position.
            var fragment = MandateListFragment2(0)
            val tabsActive =
                VectorApp.getInstance().resources.getString(R.string.active)
            adapter.addFragment(fragment, tabsActive)

            fragment = MandateListFragment2(1)
            val tabsPending =
                VectorApp.getInstance().resources.getString(R.string.pending)
            adapter.addFragment(fragment, tabsPending)

            fragment = MandateListFragment2(2)
            val tabsHistory =
                VectorApp.getInstance().resources.getString(R.string.completed)
            adapter.addFragment(fragment, tabsHistory)
            // With only three pages, a limit of 3 keeps every page alive, so switching tabs never
            // destroys a loaded list.
            mBinding.pager.offscreenPageLimit = 3
            mBinding.pager.adapter = adapter
            mBinding.tabs.setupWithViewPager(mBinding.pager)
            val tabCount = mBinding.tabs.tabCount
            // Tab 0 gets the selected style because the pager starts on page 0, and the listener
            // below handles every later change.
            for (x in 0 until tabCount) {
                if (x == 0) {
                    val tabSelected = mBinding.tabs.getTabAt(x)
                    if (tabSelected != null)
                        applySelectedTabFont(tabSelected)
                } else {
                    val tabUnselected = mBinding.tabs.getTabAt(x)
                    if (tabUnselected != null)
                        applyUnselectedTabFont(tabUnselected)
                }
            }

            mBinding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {

                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    applyUnselectedTabFont(tab)
                }

                // `adapter.getFragments()` is indexed by tab position, which lines up because the tabs
                // were built from this adapter in the same order. Every page must be a
                // `MandateListFragment2`, or the cast throws; that exception is not caught by the
                // try block, since this listener runs after `setupViews` has returned.
                override fun onTabSelected(tab: TabLayout.Tab) {
                    applySelectedTabFont(tab)
                    mBinding.pager.currentItem = tab.position
                    val fragment = adapter.getFragments()[tab.position]
                    (fragment as MandateListFragment2).loadIfIdle()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onNoOpClick(view: View?) {
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // `mBinding` must be assigned before `setupViews`, which reads it right away.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.jdpay_upi_mandate, container, false)
        setupViews()
        return mBinding.root
    }
}
