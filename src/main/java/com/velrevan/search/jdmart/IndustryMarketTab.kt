/*
 * Shows one B2B home tab on its own screen, opened from a "tid-" link: the tab's page is the
 * AllTabFragment that JdmartMainActivity shows in its pager, here for the tab id of the "tid"
 * extra, under a header with the "SEARCH" label and a back button. The fragment gets the
 * "from_page" and "SEARCH_REFERRAL_TYPE" extras as its arguments. The tab's card holders pad
 * this screen's list through [recycler].
 */
package com.velrevan.search.jdmart

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.activity.BaseActivity
import com.velrevan.search.R
import com.velrevan.search.jdmart.adapters.HomeTabPagerAdapter
import com.velrevan.search.jdmart.filter.AllTabFragment
import com.velrevan.search.jdmart.model.HomeTabModel

class IndustryMarketTab : BaseActivity() {

    /** The list of the tab's cards, in the fragment's view. */
    val recycler: RecyclerView
        get() = findViewById(R.id.recycler_all_tab)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = findViewById<FrameLayout>(R.id.content)
        val rootView = layoutInflater.inflate(R.layout.activity_industry_market_tab, container)
        // The screen brings its own back button and header text.
        findViewById<View>(R.id.rel_right).visibility = View.GONE
        findViewById<View>(R.id.titleText).visibility = View.GONE
        findViewById<View>(R.id.iv_favIcon).visibility = View.GONE
        container.visibility = View.VISIBLE

        val label = intent.getStringExtra("SEARCH")
        rootView.findViewById<TextView>(R.id.header_name).text = label
        rootView.findViewById<View>(R.id.backButton13).setOnClickListener { onBackPressed() }

        if (savedInstanceState == null) {
            val tab = HomeTabModel()
            tab.id = intent.getStringExtra("tid")?.trim()?.toLongOrNull()
            tab.label = label
            val arguments = Bundle()
            arguments.putSerializable(HomeTabPagerAdapter.TAB_DATA_KEY, tab)
            arguments.putString("from_page", intent.getStringExtra("from_page"))
            arguments.putString("SEARCH_REFERRAL_TYPE", intent.getStringExtra("SEARCH_REFERRAL_TYPE"))
            val fragment = AllTabFragment()
            fragment.arguments = arguments
            supportFragmentManager.beginTransaction().replace(R.id.tab_container, fragment).commit()
        }
    }
}
