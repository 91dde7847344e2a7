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
import com.velrevan.search.webview.SharedPrefs
import org.json.JSONException
import org.json.JSONObject

/**
 * Full-screen list of a notification section passed in as the "data" argument, with an unread
 * badge and a close button.
 */
class HomeNotificationFragment : Fragment() {
    private var rootView: View? = null
    private var recyclerView: RecyclerView? = null
    private var closeButton: ImageView? = null
    private var titleView: TextView? = null
    private var notificationBadge: TextView? = null
    private var notificationContainer: RelativeLayout? = null
    private var notificationData: HomeSection3? = HomeSection3()
    private var city = ""
    private var area = ""
    private var countryCode = ""
    private var adapter: MoreItemsAdapter? = null
    private var cache: HashMap<*, *>? = null

    private fun initViews() {
        try {
            notificationBadge = rootView!!.findViewById<TextView>(R.id.vect_notification_tv)
            notificationContainer =
                rootView!!.findViewById<RelativeLayout>(R.id.image_action_whatsapp)
            notificationContainer!!.setVisibility(View.VISIBLE)
            // The unread count is stored as a string under "NEW_NOTIFICATION_COUNT" plus
            // countryCode. A non-numeric value makes toInt throw, and the outer catch then skips
            // all the setup below.
            val newNotificationCount: String = SharedPrefs.getStringOrDefault(
                VectorApp.getInstance(),
                HomepageHelper.concat(
                    "NEW_NOTIFICATION_COUNT",
                    countryCode
                ),
                "0"
            )
            // Counts above 99 show a short fixed label instead of the number.
            if (newNotificationCount.toInt() > 99) {
                notificationBadge!!.setText("99+")
                notificationBadge!!.setVisibility(View.VISIBLE)
            } else {
                val newNotificationCount: String = SharedPrefs.getStringOrDefault(
                    VectorApp.getInstance(),
                    HomepageHelper.concat(
                        "NEW_NOTIFICATION_COUNT",
                        countryCode
                    ),
                    "0"
                )
                // Counts from 1 to 99 are shown as stored; zero or a negative count hides the
                // badge.
                if (newNotificationCount.toInt() > 0) {
                    notificationBadge!!.setText(
                        SharedPrefs.getStringOrDefault(
                            VectorApp.getInstance(),
                            HomepageHelper.concat(
                                "NEW_NOTIFICATION_COUNT",
                                countryCode
                            ),
                            "0"
                        )
                    )
                    notificationBadge!!.setVisibility(View.VISIBLE)
                } else {
                    notificationBadge!!.setVisibility(View.GONE)
                }
            }
            notificationContainer!!.setOnClickListener(View.OnClickListener { view: View? ->
                try {
                    AnalyticsTracker.getInstance().trackEvent("hmpge", "notification")
                    // The count is reset under the "jd_running_country" preference (default "in"),
                    // not the countryCode argument. A failure here is ignored, so navigation still
                    // happens.
                    SharedPrefs.putString2(
                        VectorApp.getInstance(),
                        HomepageHelper.concat(
                            "NEW_NOTIFICATION_COUNT",
                            SharedPrefs.getStringOrDefault(
                                VectorApp.getInstance(),
                                "jd_running_country",
                                "in"
                            )
                        ),
                        "0"
                    )
                } catch (ignored: Exception) {
                }
                // Logged-in users go straight to the notification list. Others are sent to login
                // with calledFrom "notifications" and request code 999.
                if (HomepageHelper.isLoggedIn()) {
                    val fragment = NotificationFragment()
                    val bundle = Bundle()
                    VectorApp.getInstance()
                        .openFragmentActivity(
                            activity,
                            fragment,
                            bundle,
                            "notification",
                            JSONObject()
                        )
                } else {
                    val intent = Intent(activity, LoginActivity::class.java)
                    val jsonObject = JSONObject()
                    try {
                        jsonObject.put("calledFrom", "notifications")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    intent.putExtra(
                        LoginActivity.verificationObjExtra,
                        jsonObject.toString()
                    )
                    startActivityForResult(intent, 999)
                }
            })
            titleView = rootView!!.findViewById<TextView>(R.id.home_more_title)
            // The title is preferred, with the name as the fallback.
            if (notificationData != null) {
                if (HomepageHelper.isNotEmptyString(notificationData!!.title)) titleView!!.setText(
                    notificationData!!.title
                ) else
                    titleView!!.setText(notificationData!!.name)
            } else {
                titleView!!.setText(notificationData!!.name)
            }
            closeButton = rootView!!.findViewById<ImageView>(R.id.home_more_close_iv)
            closeButton!!.setOnClickListener(View.OnClickListener { view: View? ->
                VectorApp.getInstance().refreshActivity(activity)
            })
            recyclerView = rootView!!.findViewById<RecyclerView>(R.id.home_more_recycler_view)
            recyclerView!!.setLayoutManager(LinearLayoutManager(activity))
            // The adapter is built only once; later calls just refresh it.
            if (recyclerView!!.getAdapter() == null) {
                adapter =
                    notificationData?.let {
                        MoreItemsAdapter(
                            activity,
                            it,
                            null,
                            city,
                            area
                        )
                    }
                recyclerView!!.setAdapter(adapter)
            } else {
                adapter!!.notifyDataSetChanged()
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Each field keeps its default unless its key is present. A key that is present with a null
     * string value throws on `!!`.
     */
    private fun readArguments() {
        val arguments = getArguments()
        if (arguments != null) {
            if (arguments.containsKey("CITY")) {
                city = arguments.getString("CITY")!!
            }
            if (arguments.containsKey("AREA")) {
                area = arguments.getString("AREA")!!
            }
            if (arguments.containsKey("countryCode")) {
                countryCode = arguments.getString("countryCode")!!
            }
            if (arguments.containsKey("data")) {
                notificationData = arguments.getParcelable<HomeSection3>("data")
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        // The inflated view is reused, so arguments are read and views set up only on the first
        // call.
        if (rootView != null) {
            return rootView
        }
        rootView = inflater.inflate(R.layout.fragment_vector_more, viewGroup, false)
        try {
            HomepageHelper.hideKeyboardDelayed(activity)
            // Arguments must be read before initViews, which uses countryCode, city, area and
            // notificationData.
            readArguments()
            initViews()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return rootView
    }

    fun clearCache() {
        // This is a no-op while cache is null.
        if (cache != null) {
            cache!!.clear()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }
}
