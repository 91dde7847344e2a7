/*
 * Shows a welcome screen for a returning login and lets the user continue, switch to mobile login
 * or skip to home. onCreateView inflates the layout, parses the "logindata" argument as JSON into
 * loginData, and only if that works calls showGreeting, which fills the continue label and gives
 * it a click handler. A click sends the same JSON back to the hosting LoginActivity, choosing
 * social or profile handling by the "sociallogin" flag. continueText and loginData must be set
 * before showGreeting runs, which onCreateView ensures by its order of steps.
 */
package com.velrevan.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.velrevan.search.activity.LoginActivity
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

class LoginWelcomeFragment : Fragment() {
    /**
     * Set once in onCreateView and returned from it; the button lookups below read it.
     */
    private var rootView: View? = null

    private var continueText: TextView?=null
    /**
     * Stays null when the argument is missing, blank or not valid JSON, and then showGreeting is
     * never called.
     */
    private var loginData: JSONObject? = null

    // Shows "Continue as <name>" and hands the login data to the activity on click
    private fun showGreeting() {
        try {
            // A "profile_detail" object wins over the social branch; the label is set only when
            // full_name, mobile and sid are all non-blank after trimming, otherwise it keeps its
            // layout text and gets no click handler.
            if (loginData!!.optJSONObject("profile_detail") != null) {
                val profileDetails = loginData!!.optJSONObject("profile_detail")
                if (profileDetails.optString("full_name", "").trim().length > 0) {
                    if (profileDetails.optString("mobile", "").trim().length > 0) {
                        if (profileDetails.optString("sid", "").trim().length > 0) {

                            // Only the first character is upper-cased, using the default locale,
                            // so "sam lee" becomes "Continue as Sam lee".
                            continueText!!.text = ("Continue as " + profileDetails.optString("full_name", "").substring(0, 1).uppercase(Locale.getDefault())
                                    + profileDetails.optString("full_name", "").substring(1))

                            continueText!!.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    try {
                                        // Acts only while attached to a LoginActivity that is not
                                        // finishing; exceptions from its callbacks are swallowed.
                                        if (activity != null && !activity!!.isFinishing) {
                                            if (activity is LoginActivity) {
                                                // The flag is read again at click time: "1" in any
                                                // letter case goes to onSocialLoginResponse, and any
                                                // other value, including an absent key, goes to
                                                // onProfileDetailResponse.
                                                if ("1".equals(loginData!!.optString("sociallogin", ""), ignoreCase = true)) {
                                                    (activity as LoginActivity).onSocialLoginResponse(loginData!!)
                                                } else {
                                                    (activity as LoginActivity).onProfileDetailResponse(loginData!!)
                                                }
                                            }
                                        }
                                    } catch (e: Exception) {
                                    }

                                }
                            })
                        }
                    }
                }
            } else if ("1".equals(loginData!!.optString("sociallogin", ""), ignoreCase = true)) {
                // Unlike the branch above, the name is not checked for blankness; an empty name
                // makes substring throw, the outer catch absorbs it, and the label keeps its
                // layout text.
                val name = loginData!!.optString("profilename", "")
                continueText!!.text = "Continue as " + name.substring(0, 1).uppercase(Locale.getDefault()) + name.substring(1)

                continueText!!.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        try {
                            if (activity != null && !activity!!.isFinishing) {
                                if (activity is LoginActivity) {
                                    if ("1".equals(loginData!!.optString("sociallogin", ""), ignoreCase = true)) {
                                        (activity as LoginActivity).onSocialLoginResponse(loginData!!)
                                    } else {
                                        (activity as LoginActivity).onProfileDetailResponse(loginData!!)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                        }

                    }
                })

            }
        } catch (e: Exception) {
        }

    }


    /**
     * onCreate, onStart and onDestroyView only delegate to the superclass, so all setup happens in
     * onCreateView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment

        rootView = layoutInflater.inflate(R.layout.fragment_welcome_newlogin, container, false)

        continueText = rootView?.findViewById(R.id.continue_text)

        if (arguments != null) {
            // The "" default makes a missing key act like a blank value, so no parsing is
            // attempted.
            if (arguments!!.getString("logindata", "").trim().length > 0) {
                try {
                    // Malformed JSON is logged and the greeting skipped, leaving loginData null.
                    loginData = JSONObject(arguments!!.getString("logindata", ""))
                    showGreeting()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }
        }

        // Each optional button is wired only if this layout has it, so a layout without it still
        // inflates and works.
        if(rootView!=null && rootView!!.findViewById<View?>(R.id.showdifferentlogin)!=null){
            rootView!!.findViewById<View?>(R.id.showdifferentlogin).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (getActivity() != null && !getActivity()!!.isFinishing) {
                        if (getActivity() is LoginActivity) {
                            (getActivity() as LoginActivity).showMobileLogin()
                        }
                    }
                }
            })
        }

        // Skipping hands control to LoginActivity.skipToHome; any exception it throws is
        // swallowed.
        if(rootView!=null && rootView!!.findViewById<View?>(R.id.skip_home)!=null){
            rootView!!.findViewById<View?>(R.id.skip_home).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    try {
                        if (getActivity() != null && !getActivity()!!.isFinishing) {
                            if (getActivity() is LoginActivity){
                                (getActivity() as LoginActivity).skipToHome()
                            }
                        }
                    } catch (e: Exception) {
                    }

                }
            })
        }
        return rootView
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
