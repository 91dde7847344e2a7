/*
 * Shows a returning user's saved login as a welcome screen and lets them resume it or switch to
 * another account. readArguments parses the "logindata" JSON string from the arguments, then
 * populateProfile fills in the name and picture and wires the continue button. It picks the
 * handler by whether the data holds a "profile_detail" object or a "sociallogin" flag of "1". The
 * continue handlers log analytics and pass the same JSON back to LoginActivity, while the
 * different-user button asks it for the phone number screen. The binding must be assigned before
 * readArguments runs, which onCreateView does.
 */
package com.velrevan.search.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.activity.LoginActivity
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.databinding.PreviousUserBinding
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.util.AppLogger2
import com.velrevan.search.util.NetworkUtils
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

class PreviousUserFragment : Fragment() {

    lateinit var binding: PreviousUserBinding
    /**
     * Parsed saved login, which stays null when the arguments lack a non-blank, valid "logindata"
     * string; in that case no profile is shown and the continue button gets no listener.
     */
    private var loginData: JSONObject? = null
    /**
     * Read from the "pageType" argument and used only in the login analytics event; it stays empty
     * when that argument is absent.
     */
    private var pageType: String = ""

    /**
     * Sends the login event tagged with pageType and method "Continuedlogin". Both continue
     * handlers call it first, so it fires even when the network check later stops the social path.
     */
    private fun logContinuedLogin() {

        val vBundle = Bundle()
        vBundle.putString(AnalyticsEvents.pageType, pageType)
        vBundle.putString(AnalyticsEvents.loginMethod, "Continuedlogin")
        AnalyticsEvents.trackEvent(AnalyticsEvents.login, vBundle)
    }

    /**
     * Any exception thrown while populating is swallowed, so whatever was already set on the
     * screen is kept as it is.
     */
    private fun populateProfile() {
        try {
            if(loginData != null){

                // A "profile_detail" object takes priority, and the social branch is checked only
                // when it is missing.
                if(loginData!!.optJSONObject("profile_detail") != null){
                    val profileJson = loginData!!.optJSONObject("profile_detail")
                    val name: String
                    val mobile: String
                    if(profileJson != null){
                        // Loads the picture only when the key exists and its string form is
                        // non-empty; Glide receives the raw JSON value.
                        if(profileJson.has("pimage") && profileJson["pimage"] != null && profileJson["pimage"].toString().isNotEmpty()){
                            Glide.with(requireActivity())
                                .load(profileJson["pimage"])
                                .into(binding.avatarImage)
                        }
                        name = profileJson.optString("full_name","")
                        // The continue button is wired only when full_name, mobile and sid are all
                        // non-blank; otherwise it keeps no listener, though the picture may
                        // already be shown.
                        if(name.trim().isNotEmpty()){
                            mobile = profileJson.optString("mobile","")
                            if(mobile.trim().isNotEmpty()){
                                val sid = profileJson.optString("sid","")
                                if(sid.trim().isNotEmpty()){
                                    val profileName= profileJson.optString("full_name","")
                                    // A name spelling "null" in any case gets the plain greeting.
                                    // Otherwise the first character is uppercased in the default
                                    // locale, so "ravi kumar" becomes "Ravi kumar".
                                    if(!profileName.trim().equals("Null",ignoreCase = true)){
                                        val fullProfileName = profileJson.optString("full_name","").substring(0,1).uppercase(Locale.getDefault()) + profileJson.optString("full_name","").substring(1)
                                        binding.primaryText.text = getString(R.string.welcome,fullProfileName)
                                    }else{
                                        binding.primaryText.text = "Welcome"
                                    }
                                    binding.continueButton.setOnClickListener {
                                        onContinueClicked(this,it)

                                    }
                                }
                            }
                        }
                    }

                }else if ("1".equals(loginData!!.optString("sociallogin", ""), ignoreCase = true)) {
                    // Social path, used when profile_detail is missing and sociallogin is "1" in
                    // any case. An empty profilename gets the plain greeting.
                    val lname = loginData!!.optString("profilename", "")

                    if (lname.isNotEmpty()) {
                        val fullProfileName = lname.substring(0,1).uppercase(Locale.getDefault()) + lname.substring(1)
                        binding.primaryText.text = getString(R.string.welcome,fullProfileName)
                    } else {
                        binding.primaryText.text = "Welcome"
                    }

                    if (loginData != null) {
                        if (loginData!!.has("profilepic") && loginData!!["profilepic"] != null && loginData!!["profilepic"].toString().isNotEmpty()) {
                            Glide.with(requireActivity()).load(loginData!!["profilepic"]).into(binding.avatarImage)
                        }
                    }
                    // Social entries use the handler that first checks for a network connection.
                    binding.continueButton.setOnClickListener {
                        onSocialContinueClicked(this,it)

                    }
                }
            }


        } catch (ex: Exception) {
        }
    }


    /**
     * loginData is non-null here because this listener is set only after it was parsed. The flag
     * is read again to send the JSON to onSocialLoginResponse or onProfileDetailResponse. Nothing
     * happens if the host is finishing or is not a LoginActivity.
     */
    private fun onContinueClicked(fragment: PreviousUserFragment, view: View) {
        try {
            fragment.logContinuedLogin()
            AnalyticsTracker.getInstance().logEvent("return", "continue")
            val activity = fragment.activity
            if (activity != null && !activity.isFinishing && activity is LoginActivity) {
                if ("1".equals(fragment.loginData!!.optString("sociallogin", ""), ignoreCase = true)) {
                    activity.onSocialLoginResponse(fragment.loginData!!)
                } else {
                    activity.onProfileDetailResponse(fragment.loginData!!)
                }
            }
        } catch (_: Exception) {
        }
    }

    // Same as onContinueClicked, but only proceeds when the network is available
    private fun onSocialContinueClicked(fragment: PreviousUserFragment, view: View) {
        try {
            fragment.logContinuedLogin()
            // Without a network, only the event from logContinuedLogin is sent and the login does
            // not proceed.
            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance()))
            {
                AnalyticsTracker.getInstance().logEvent("return", "continue")
                val activity = fragment.activity
                if (activity != null && !activity.isFinishing && activity is LoginActivity) {
                    // This handler is reached only from the social branch, where sociallogin was
                    // already "1", so the social response handler is the one taken.
                    if ("1".equals(fragment.loginData!!.optString("sociallogin", ""), ignoreCase = true)) {
                        activity.onSocialLoginResponse(fragment.loginData!!)
                    } else {
                        activity.onProfileDetailResponse(fragment.loginData!!)
                    }
                }
            }

        } catch (_: Exception) {
        }
    }

    /**
     * Runs on each onCreateView after the binding is assigned, because populateProfile writes to
     * it.
     */
    private fun readArguments() {
       val arguments = arguments
        if (arguments != null) {
            if (arguments.containsKey("logindata")) {
                // Blank strings are skipped. Malformed JSON is printed and leaves loginData null,
                // so the screen stays unpopulated.
                if (this@PreviousUserFragment.arguments!!.getString("logindata", "").trim().isNotEmpty()) {
                    try {
                        loginData = JSONObject(this@PreviousUserFragment.arguments!!.getString("logindata", ""))
                       AppLogger2.logMessage("LoginPreviousUSer:: login data loaded")
                        populateProfile()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }

            }
        }

        if (arguments != null) {
            if (arguments.containsKey("pageType")) {
                // The string template turns a stored null into the text "null".
                pageType = "${arguments.getString("pageType")}"
            }
        }

        // Wired whether or not login data was parsed, so switching account always stays available.
        binding.differentUserButton.setOnClickListener {
            onDifferentUserClicked(this, it)
        }

    }

    /**
     * Analytics failures are ignored so they never block the switch to the phone number screen.
     */
    private fun onDifferentUserClicked(fragment: PreviousUserFragment, view: View){
        try {
            AnalyticsTracker.getInstance().logEvent("return", "differentuser")
        }catch (e: Exception){

        }
        (fragment.activity as LoginActivity).showMobileLogin()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflated with no parent and not attached; the fragment manager attaches the returned
        // root.
        val binding = DataBindingUtil.inflate<PreviousUserBinding>(inflater, R.layout.previous_user,null,false)
        this.binding = binding


        readArguments()
        HomepageUtils.hideKeyboardDelayed(activity)
        return this.binding.root
    }
}
