/*
 * Runs a multi-step deal request flow. On start it sends two requests at once, one for the
 * category's question data and one for a code, then shows fragments one after another in a single
 * container and finally submits the collected answers. Every server reply comes back through
 * onResponseSuccess, which branches on the tag given when the request was made. The fragments
 * drive the flow by calling addFragment, addUserData, submitForm and finishWithSuccess.
 * fragmentCount tracks how many fragments are in play, so back presses can tell when the flow is
 * being left.
 */
package com.velrevan.search.resultpage.advancebestdeal

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.resultpage.ResultPageApi
import com.velrevan.search.util.NetworkUtils
import com.velrevan.search.webview.PrefUtil
import org.json.JSONArray
import org.json.JSONObject

class ABDActivity: AppCompatActivity(), ResponseListener {

    private var response: BestDealResponse? = null
    /**
     * Raised by one in every addFragment call and lowered by one on each back press beyond the
     * first fragment; a value of 1 means only the first fragment is showing.
     */
    var fragmentCount: Int = 0
        private set
    private val fragmentIndexes = ArrayList<Int>()

    private var loadingLayout: RelativeLayout? = null
    private var noResultLayout: LinearLayout? = null
    private var offlineLayout: RelativeLayout? = null
    private var offlineDetailLayout: RelativeLayout? = null
    private var retryButton: TextView? = null
    /**
     * Answers appended through addUserData; submitForm sends the whole array serialized as the
     * user_data parameter.
     */
    private var userData = JSONArray()
    /**
     * Set from the code request's reply only when its error field is 0; submitForm sends whatever
     * it holds at the moment it runs.
     */
    private var verificationCode = ""
    /**
     * These contact fields are filled by ABDFormFragment before it moves on to the questions.
     */
    var name = ""
    var mobile = ""
    var email = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        setContentView(R.layout.activity_abd_layout)
        loadingLayout = findViewById(R.id.loading_layout)
        noResultLayout = findViewById(R.id.no_result_layout)
        offlineLayout = findViewById(R.id.offline_layout)
        offlineDetailLayout = findViewById(R.id.offline_layout_details)
        retryButton = findViewById(R.id.try_now_button)
        // The loading view stays visible until the question data reply arrives and
        // onResponseSuccess hides it.
        loadingLayout!!.visibility = View.VISIBLE
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
            // The two requests are independent, so their replies can arrive in either order;
            // onResponseSuccess tells them apart by tag.
            requestAbdData()
            requestCode()
        } else {
            showOfflineState()
        }
        HomepageUtils.setLightStatusBar(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if(resultCode.equals(Activity.RESULT_OK)){

        }
    }

    private fun showOfflineState() {
        try {
            noResultLayout!!.visibility = View.GONE
            offlineLayout!!.visibility = View.VISIBLE
            offlineDetailLayout!!.visibility = View.VISIBLE
            // Retry only acts once the device is back online and then reruns both start-up
            // requests; otherwise the tap does nothing and the offline views stay.
            retryButton!!.setOnClickListener { v ->
                if (NetworkUtils.getInstance().isConnected(this@ABDActivity)) {
                    loadingLayout!!.visibility = View.VISIBLE
                    offlineLayout!!.visibility = View.GONE
                    requestAbdData()
                    requestCode()
                }
            }
        } catch (e: Exception) {
        }
    }

    private fun requestAbdData(){
        val stringHashMap = LinkedHashMap<String, String>()
        stringHashMap["national_catid"] = intent.getStringExtra("N_CATID")
        ResultPageApi.getInstance().fetchAbdQuestionnaire(stringHashMap, this, "abd_request_tag")
    }

    override fun onBackPressed() {
        try {
            AnalyticsTracker.getInstance().trackEvent("abdform", "back")
            // The first fragment is added without a back stack entry, so at count 1 the default
            // back handling leaves the screen. The answers are submitted first under the back tag,
            // and the reply to that request also calls finish.
            if (fragmentCount == 1) {
                submitForm(false)
                super.onBackPressed()
            } else {
                // Later fragments sit on the back stack, so back pops one of them and the count
                // follows it down.
                fragmentCount--
                super.onBackPressed()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResponseSuccess(result: JSONObject?, tag: String?, pos: Int) {
        // Tags are compared without regard to case; a reply whose tag matches none of the branches
        // is ignored.
        if (tag.equals("abd_request_tag", ignoreCase = true)) {
            loadingLayout!!.visibility = View.GONE
            if (result!=null) {
                try {
                    response = VectorApp.getInstance().formParams.fromJson(result.toString(), BestDealResponse::class.java)
                    "AdavancedBestDealFragment json=-===" + response!!.toString()
                    // forLogin chooses the first step. When it is false the flow goes straight to
                    // the questions. When it is true the contact form comes first and later pushes
                    // the questions itself. Both get the full question list plus its first entry.
                    if(!intent.getBooleanExtra("forLogin",false)) {
                        val fragment = AdvanceBestDealFragment()
                        val bundle = Bundle()
                        bundle.putParcelableArrayList("questionarr", response!!.getResults()!!.questions)
                        bundle.putSerializable("question", response!!.getResults()!!.questions!!.get(0))
                        fragment.arguments = bundle
                        addFragment(fragment,bundle)
                    }
                    else{
                        val fragment = ABDFormFragment()
                        val bundle = Bundle()
                        bundle.putParcelableArrayList("questionarr", response!!.getResults()!!.questions)
                        bundle.putSerializable("question", response!!.getResults()!!.questions!!.get(0))
                        fragment.arguments = bundle
                        addFragment(fragment,bundle)
                    }
                } catch (e: Exception) {
                    noResultLayout!!.visibility = View.VISIBLE
                }

            }
            else {
                // A null reply shows the no-result view in place of any fragment.
                noResultLayout!!.visibility = View.VISIBLE
            }
        }
        else if(tag.equals("abd_coderequest_tag", ignoreCase = true)){
            val errorCode = result!!.optInt("error")
            if(errorCode==0){
                // The stored code is sent later by submitForm as the code parameter.
                verificationCode = result!!.optString("code")
            }
        }
        else if(tag.equals("abd_generate_tag", ignoreCase = true)){
            val errorCode = result!!.optInt("error")
            if(errorCode==0) {
                try {
                    var lastEvent = "Best_Deals"
                    val searchText = VectorApp.getInstance().getCurrentSearchText()
                    // The event name takes the search text when it has any visible characters,
                    // e.g. search "plumbers" gives "Best_Deals_plumbers", while a blank search
                    // keeps "Best_Deals".
                    if (searchText != null && !searchText.trim({ it <= ' ' }).isEmpty()) {
                        lastEvent = "Best_Deals_" + searchText
                    }
                    val list = LinkedHashMap<String, String>()
                    list["event"] = lastEvent
                    list.put("referrer",intent.getStringExtra("searchreferal"))
                    list.put("ll",intent.getStringExtra("ll"))
                    HomepageUtils.addCommonParams(list)
                    VectorApp.getInstance().logAnalyticsEvent(this@ABDActivity,list, "Best_Deals")
                } catch (e: Exception) {
                }
                // The success fragment is added even if the analytics step above threw, because
                // that exception is caught.
                val fragment = ABDSuccessFragment()
                val bundle = Bundle()
                fragment.arguments = bundle
                addFragment(fragment, bundle)
            }
            else {
                // When the submit reply reports a non-zero error, the screen closes without a
                // result.
                finish()
            }
        }
        else if(tag.equals("abd_generateback_tag", ignoreCase = true)){
            // A submit sent from a back press closes the screen whatever the reply contains.
            finish()
        }
    }

    fun addUserData(obj: JSONObject){
        userData.put(obj)
        "AdavancedBestDealFragment===1008" + userData
    }

    /**
     * Returns result code 111 with extra success=true to the caller. finish is outside the try, so
     * the screen closes even if setting the result throws.
     */
    fun finishWithSuccess() {
        try {
            val returnIntent = Intent()
            returnIntent.putExtra("success", true)
            setResult(111, returnIntent)
        } catch (ex1: Exception) {
        }

        finish()
    }

    /**
     * Builds the submit request from the intent extras, the stored running city and area, the
     * collected answers and the code. hideMainProgress only chooses the reply tag: true leads to
     * the success screen, false (from a back press) leads to finish.
     */
    fun submitForm(hideMainProgress: Boolean) {
        "AdavancedBestDeal===1008" + userData
        val detailsParams = LinkedHashMap<String, String>()
        detailsParams["national_catid"] = intent.getStringExtra("N_CATID")
        detailsParams["search"] = intent.getStringExtra("name")
        detailsParams["city"] = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city")
        detailsParams["area"] = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_area")
        detailsParams["catid"] = ""
        detailsParams["selectCity"] = ""
        detailsParams["bd"] = "1"
        detailsParams["case"] = "sms_email"
        detailsParams["user_data"] = userData.toString()
        detailsParams["code"] = verificationCode
        if(intent!=null) {
            // docid and position are sent only when their extras are present and not blank, e.g. "
            // " is skipped.
            if(intent.getStringExtra("DOCID")!=null) {
                if (intent.getStringExtra("DOCID")!!.trim().length > 0) {
                    detailsParams["docid"] = intent.getStringExtra("DOCID")
                }
            }
        }
        if(intent!=null) {
            if(intent.getStringExtra("position")!=null) {
                if(intent.getStringExtra("position")!!.trim().length > 0) {
                    detailsParams["position"] = intent.getStringExtra("position")
                }
            }
        }
        detailsParams["pagename"] = "rsltpge"
        detailsParams["leadtype"] = "abd_submit"
        if(hideMainProgress) {
            ResultPageApi.getInstance().submitAbd(detailsParams, this, "abd_generate_tag")
        }
        else{
            ResultPageApi.getInstance().submitAbd(detailsParams, this, "abd_generateback_tag")
        }
    }

    override fun onResponseFailure(tag: String?) {
    }

    override fun onResume() {
        super.onResume()
        HomepageUtils.setLightStatusBar(this)
    }

    /**
     * Every fragment gets the language (default "en"), country, city and area added to its bundle.
     * The bundle must not be null. The first fragment replaces the container without a back stack
     * entry, and each later one is pushed onto the back stack.
     */
    fun addFragment(fragment: Fragment, bundle: Bundle?) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        bundle!!.putString("userlang", PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang", "en"))
        bundle.putString("country", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country"))
        bundle.putString("CITY", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city"))
        bundle.putString("AREA", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_area"))

        fragment.arguments = bundle
        // The slide animation is skipped only when the bundle carries frommsg=true.
        if (!bundle.getBoolean("frommsg", false)) fragmentTransaction.setCustomAnimations(R.anim.slide_right_left, 0, 0, R.anim.slide_right_left_1)
        // Example: the first call (count 0) uses tag "AdavancedBestDealFragment0" with no back
        // stack and leaves the count at 1; the next call uses "AdavancedBestDealFragment1", goes
        // on the back stack and leaves the count at 2.
        if(fragmentCount > 0){
            fragmentTransaction.replace(R.id.adavanced_best_deal_framelayout, fragment, "AdavancedBestDealFragment" + fragmentCount).addToBackStack("AdavancedBestDealFragment" + fragmentCount)
        }
        else{
            fragmentTransaction.replace(R.id.adavanced_best_deal_framelayout, fragment, "AdavancedBestDealFragment" + fragmentCount)
        }
        fragmentTransaction.commit()
        findViewById<View>(R.id.adavanced_best_deal_framelayout).setVisibility(View.VISIBLE)
        fragmentIndexes.add(fragmentCount)
        fragmentCount++
    }

    fun requestCode(){
        //call for code
        val stringHashMap = LinkedHashMap<String, String>()
        // This request sends the same N_CATID extra but under the key ncatid, and its reply is
        // matched by the code request tag.
        stringHashMap["ncatid"] = intent.getStringExtra("N_CATID")
        ResultPageApi.getInstance().generateAbdCode(stringHashMap, this, "abd_coderequest_tag")
    }
}
