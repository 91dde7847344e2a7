/*
 * Hosts the on-demand services home screen and handles a rebook request sent from it. onCreate
 * hides the base activity's usual panels and shows a loading view. It then fills the incoming
 * "bundle" extra with language, country and, when missing, city and area from preferences, and
 * adds OnDemandHomeFragment with that bundle. submitRebook sends the rebook map through
 * ResultPageApi with this activity as the listener. onResponseSuccess then either shows the
 * response's popup text as a toast or opens OdsLandingActivity with the response as rebook data.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.activity.BaseActivity
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.resultpage.ResultPageApi
import com.velrevan.search.util.AppLogger2
import com.velrevan.search.webview.PrefUtil
import org.json.JSONObject
import java.util.LinkedHashMap

class OnDemandServiceHomeActivity : BaseActivity(), ResponseListener {

    private lateinit var loadingView: View

    /**
     * Builds the bundle OdsLandingActivity receives. CITY falls back to the stored user city when
     * userCity is empty, and addrId comes from the vendor JSON, which must be non-null. oid is
     * taken from the JSON for "reshedulefrg", from the oid argument for "orderdetailfragment", and
     * is not set for any other landingType.
     */
    private fun launchLanding(userCity: String, area: String, activity: Activity, vendorJsonObject: JSONObject?, landingType: String, oid: String) {
        val bundle = Bundle()
        if (HomepageUtils.isNonEmpty(userCity))
            bundle.putString("CITY", userCity)
        else
            bundle.putString("CITY", PrefUtil.getStrPref(VectorApp.getInstance(), "jd_user_city"))
        bundle.putString("AREA", area)
        bundle.putString("addrId", vendorJsonObject!!.optString("addrId", ""))
        if (landingType == "reshedulefrg") {
            bundle.putString("RE_BOOK_EXTRA", vendorJsonObject.toString())
            bundle.putString("oid", vendorJsonObject.optString("oid", ""))
        } else if (landingType == "orderdetailfragment")
            bundle.putString("oid", oid)
        val intent = Intent(this, OdsLandingActivity::class.java)
        intent.putExtra("bundle", bundle)
        intent.putExtra("fragmenttype", "reshedulefrg")
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        startActivity(intent)
        overridePendingTransition(R.anim.on_going_order_message_layout_anim_enter, R.anim.on_going_order_message_layout_anim_exit)
    }

    fun submitRebook(rebookMap: LinkedHashMap<String, String>?) {
        AppLogger2.logMessage("alex here call 1")
        ResultPageApi.getInstance().fetchRating2(rebookMap, this, "REBOOK")
    }

    override fun onBackPressed() {
        try {
            // An open navigation drawer takes the back press and is closed instead. Any exception
            // here is swallowed, so execution always reaches super.onBackPressed when the drawer
            // is not closed.
            if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START)
                return
            }
        } catch (ignored: Exception) {
        }
        super.onBackPressed()
        try {
            overridePendingTransition(R.anim.do_nothing_anim, R.anim.ods_base_enter_anim)
        } catch (ignored: Exception) {
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contentLayout = findViewById<FrameLayout>(R.id.sub_content_View)
        // Passing a root to inflate attaches the loading layout inside sub_content_View, and the
        // returned view is that root container.
        loadingView = layoutInflater.inflate(R.layout.homepage_loading_inflate_layout, contentLayout)
        findViewById<View>(R.id.main_content_layout).visibility = View.GONE
        findViewById<View>(R.id.app_bar_layout).visibility = View.GONE
        findViewById<View>(R.id.fragment_container_base_view).visibility = View.GONE
        findViewById<View>(R.id.sub_content_View).visibility = View.VISIBLE
        HomepageUtils.setLightStatusBar(this)

        if (supportActionBar != null)
            supportActionBar!!.hide()
        var fragment: Fragment = OnDemandHomeFragment()
        var fragmentTag = "OdsHomeFragment"
        // Callers must supply the "bundle" extra; without it the !! throws and the activity fails
        // to start.
        var bundle: Bundle = intent.getBundleExtra("bundle")!!
        val ft = supportFragmentManager.beginTransaction()
        bundle.putString("userlang", PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang", "en"))

        bundle.putString("country", PrefUtil.getStrPref(VectorApp.getInstance(), "jd_running_country"))
        // City and area are replaced by the running-city preferences only when the caller gave no
        // CITY. A supplied CITY keeps whatever AREA came with it, even a null one.
        if (bundle.getString("CITY") == null) {
            bundle.putString("CITY", PrefUtil.getStrPref(VectorApp.getInstance(), "jd_running_city"))
            bundle.putString("AREA", PrefUtil.getStrPref(VectorApp.getInstance(), "jd_running_area"))
        }

        fragment.arguments = bundle
        // Openings flagged frommsg skip the slide-in animation.
        var msg:Boolean = bundle.getBoolean("frommsg", false)
        if (!msg) {
            ft.setCustomAnimations(R.anim.bottom_grid_dialog_enter, R.anim.bottom_grid_dialog_exit, R.anim.bottom_grid_dialog_close_enter, R.anim.bottom_grid_dialog_close_exit)
        }
        ft.add(R.id.fragment_container_layout, fragment, fragmentTag)
        ft.commit()
        populateMenuBars(this, null)
    }

    override fun onResponseSuccess(responseJson: JSONObject?, requestTag: String?, pos: Int) {
        // A popup flag of "1" shows text and subText joined with no separator and stays on this
        // screen. Any other response goes to launchLanding as the rebook JSON, along with the
        // stored running city and area.
        if (responseJson!!.has("popup") && responseJson.optString("popup", "0") == "1") {
            Toast.makeText(this, responseJson.optString("text") + responseJson.optString("subText"), Toast.LENGTH_SHORT).show()
        } else {
            val userCity = PrefUtil.getStrPref(VectorApp.getInstance(), "jd_running_city")
            val area = PrefUtil.getStrPref(VectorApp.getInstance(), "jd_running_area")
            this.launchLanding(userCity, area, this, responseJson, "reshedulefrg", "")
        }
    }

    override fun onResponseFailure(requestTag: String?) {}

}
