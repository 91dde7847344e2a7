/*
 * Builds the home header: it shows a notification badge, a title, a refresh icon and a list of
 * deals for one home section. onCreateView inflates the layout once, then readArguments fills the
 * city, area, country code and section from the fragment arguments, and setupViews uses those
 * values to bind the views. readArguments must run before setupViews, because the badge preference
 * key uses countryCode and the title and adapter use pageData. Any exception during this work is
 * swallowed, so the view may come back only partly set up.
 */
package com.velrevan.search.homepage

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.activity.LoginActivity
import com.velrevan.search.menu.NotificationFragment
import com.velrevan.search.webview.PrefUtil
import org.json.JSONException
import org.json.JSONObject

class HomeHeaderFragment : Fragment() {

    /**
     * After the first inflation this view is kept and returned again, so the fields below stay
     * bound to the same view tree across view re-creation.
     */
    private var rootView: View? = null
    private var recyclerView: RecyclerView? = null
    private var headerIcon: ImageView? = null
    private var headerText: TextView? = null
    private var notificationBadge: TextView? = null
    private var notificationLayout: RelativeLayout? = null
    /**
     * Starts as an empty section and is replaced only when a "data" argument exists; getParcelable
     * can set it to null.
     */
    private var pageData: HomeSection? = HomeSection()

    // Location and page info - passed as arguments
    private var city = ""
    private var area = ""
    private var countryCode = ""

    /**
     * Stays null until setupViews builds it from pageData.
     */
    private var adapter: HomeCategoryAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Returning the cached view skips inflation and setupViews, so the arguments are read and
        // the views bound only on the first call.
        if (rootView != null) return rootView
        rootView = inflater.inflate(R.layout.homeheaderfragment, container, false)

        try {
            // Exceptions from reading arguments or binding views are logged here, and the partly
            // built view is still returned.
            HomepageUtils.hideKeyboardDelayed(getActivity())

            // Read arguments
            readArguments()

            // Initialize views
            setupViews()

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Reads city, area, country code and section data from the arguments.
     */
    private fun readArguments() {
        // Each field is overwritten only when its key is present. A key that is present with a
        // null value throws at the !! assertion, which stops readArguments and skips setupViews.
        arguments?.let { args ->
            if (args.containsKey("CITY")) {
                city = args.getString("CITY")!!
            }
            if (args.containsKey("AREA")) {
                area = args.getString("AREA")!!
            }
            if (args.containsKey("countryCode")) {
                countryCode = args.getString("countryCode")!!
            }
            arguments?.let {
                if (it.containsKey("data")) {
                    pageData = it.getParcelable("data")
                }
            }
        }
    }

    private fun setupViews() {
        try {
            // Notification badge
            notificationBadge = rootView!!.findViewById(R.id.notification_count)
            notificationLayout = rootView!!.findViewById(R.id.notification_container)
            notificationLayout!!.visibility = View.VISIBLE

            // The stored count is a string keyed by "NEW_NOTIFICATION_COUNT" joined with
            // countryCode, defaulting to "0". A stored value of 150 shows "99+", 5 shows "5", and
            // 0 hides the badge. A non-numeric value throws, and the silent catch at the end of
            // setupViews leaves the title, icon and list unbound.
            if (Integer.parseInt(PrefUtil.getStrPref(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", countryCode), "0")) > 99) {
                notificationBadge!!.text = "99+"
                notificationBadge!!.visibility = View.VISIBLE
            } else if (Integer.parseInt(
                    PrefUtil.getStrPref(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", countryCode), "0")
                ) > 0
            ) {
                notificationBadge!!.text = PrefUtil.getStrPref(
                    VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", countryCode), "0"
                )
                notificationBadge!!.visibility = View.VISIBLE
            } else {
                notificationBadge!!.visibility = View.GONE
            }

            // The click listener clears the badge count before navigating. It uses a local
            // countryCode read from the "jd_running_country" preference (default "in"), not the
            // argument field. Failures in tracking or in the reset are swallowed so that
            // navigation still runs.
            notificationLayout!!.setOnClickListener(View.OnClickListener { view: View? ->
                try {
                    AnalyticsTracker.getInstance().trackEvent("hmpge", "notification")
                    val countryCode = PrefUtil.getStrPref(VectorApp.getInstance(), "jd_running_country", "in")
                    PrefUtil.putString2(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", countryCode), "0")
                } catch (e: Exception) {
                }

                // A logged-in user gets NotificationFragment through openFragmentScreen. Otherwise
                // LoginActivity starts with a VERIFICATIONOBJ JSON string marking the caller as
                // "notifications", and its result returns to this fragment under request code 999.
                val logged: Boolean = HomepageUtils.isLoggedIn()
                if (logged) {
                    val fr: Fragment = NotificationFragment()
                    val b = Bundle()
                    VectorApp.getInstance()
                        .openFragmentScreen(getActivity(), fr, b, "notification", JSONObject())
                } else {
                    val intent = Intent(
                        getActivity(),
                        LoginActivity::class.java
                    )
                    val verifiObj: JSONObject = JSONObject()
                    try {
                        verifiObj.put("calledFrom", "notifications")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    intent.putExtra("VERIFICATIONOBJ", verifiObj.toString())
                    startActivityForResult(intent, 999)
                }

            })


            headerText = rootView!!.findViewById(R.id.titleText)
            // The subtitle is used when it is non-empty; otherwise the title is shown.
            val displayText: String =
                if (pageData != null && HomepageUtils.isNonEmpty(pageData!!.headingLn)
                ) pageData!!.headingLn
                else
                    pageData?.heading ?: ""
            headerText!!.setText(displayText)

            // Header Icon - clickable
            headerIcon = rootView!!.findViewById(R.id.header_icon)
            // Tapping the header icon asks the app instance to refresh the hosting activity.
            headerIcon!!.setOnClickListener(View.OnClickListener { view: View? ->
                VectorApp.getInstance().refreshActivity(getActivity())
            })

            // Deals RecyclerView
            recyclerView = rootView!!.findViewById<View?>(R.id.recyclerView) as RecyclerView?
            recyclerView!!.setLayoutManager(LinearLayoutManager(getActivity()))

            // The adapter is created only when the list has none. With a null pageData the adapter
            // is null and the list stays empty.
            if (recyclerView!!.getAdapter() == null) {
                // layoutType 0: every item of the section is a tile, with no see-more card.
                adapter = if (pageData != null) HomeCategoryAdapter(
                    getActivity(),
                    pageData!!,
                    null, 0, city, area, countryCode
                ) else null
                recyclerView!!.setAdapter(adapter)
            } else {
                adapter!!.notifyDataSetChanged()
            }
        } catch (e: Exception) {
        }
    }
}
