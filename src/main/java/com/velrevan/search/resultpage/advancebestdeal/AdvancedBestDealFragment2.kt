/*
 * Collects a name, phone number and email and passes them on to the next step of a best-deal flow.
 * onCreateView inflates the layout once, reads a question list and the current question from the
 * arguments, and wires the back, phone-touch and submit listeners. On submit the name and number
 * are checked, the three values are stored on the hosting ABDActivity, and an
 * AdvancedBestDealFragment is added carrying the same question list and question. The arguments
 * must hold "question" before the view is created, because its text is read straight away.
 */
package com.velrevan.search.resultpage.advancebestdeal

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import com.velrevan.search.JDCustomEditText
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageHelper
import androidx.fragment.app.Fragment
import java.util.ArrayList
import java.util.HashMap

class AdvancedBestDealFragment2 : Fragment() {
    /**
     * Kept across onCreateView calls so a returning fragment reuses the same view; the lookups and
     * listeners below are set up only on the first inflation.
     */
    private var rootView: View? = null
    private var nameEditText : JDCustomEditText? = null
    private var phoneEditText : JDCustomEditText? = null
    private var emailEditText : JDCustomEditText? = null
    private var submitLayout : RelativeLayout? = null
    private var backButton : AppCompatImageView? = null
    private var questionList : ArrayList<Question>? = null
    private var question : Question? = null
    private var viewCache: HashMap<Any, Any>? = null

    //to create instance of view
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView != null) {
            return rootView
        }
        rootView = inflater.inflate(R.layout.fragment_adv_best_deal_frag2, container, false)
        // Resizing the window for the keyboard keeps the lower fields and the submit button
        // reachable while typing.
        activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        nameEditText = rootView!!.findViewById(R.id.nameEditText)
        phoneEditText = rootView!!.findViewById(R.id.phoneEditText)
        emailEditText = rootView!!.findViewById(R.id.emailEditText)
        submitLayout = rootView!!.findViewById(R.id.submitLayout)
        backButton = rootView!!.findViewById(R.id.backButton)

        nameEditText!!.addTextChangedListener(TextChangeWatcher(nameEditText))
        emailEditText!!.addTextChangedListener(TextChangeWatcher(emailEditText))

        // Both values are put unchanged into the next fragment's bundle on submit.
        questionList = arguments!!.getParcelableArrayList("questionarr")
        question = arguments!!.getSerializable("question") as Question?

        "AdavancedBestDealFragment===0" + question!!.text

        backButton!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p1: View?) {
                activity!!.onBackPressed()
            }
        })

        // Handles only ACTION_DOWN, focusing the field, attaching a watcher and switching the
        // activity to resize mode; every other action returns false so normal touch handling goes
        // on.
        phoneEditText!!.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View?, motionEvent: MotionEvent): Boolean {
                if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                    // an empty phone field is prefilled with the country code
                    if (phoneEditText!!.text != null && phoneEditText!!.text!!.length <= 0) {
                        phoneEditText!!.setText("+91 ")
                        try {
                            phoneEditText!!.requestFocus()
                            phoneEditText!!.isCursorVisible = true
                            phoneEditText!!.addTextChangedListener(TextChangeWatcher(phoneEditText))
                            HomepageHelper.setAdjustResize(activity)
                        } catch (e: Exception) {
                        }
                        // Returning true consumes the press, so the default touch handling does
                        // not also run for it.
                        return true
                    }

                    try {
                        phoneEditText!!.requestFocus()
                        phoneEditText!!.addTextChangedListener(TextChangeWatcher(phoneEditText))
                        HomepageHelper.setAdjustResize(activity)
                    } catch (e: Exception) {
                    }
                    return true
                }
                return false
            }
        })

        submitLayout!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Example: "+91 9876543210" becomes " 9876543210" after removing "+91", then
                // "9876543210" after trimming, which has length 10 and passes the check.
                var mobile: String = phoneEditText!!.text!!.toString()
                try {
                    mobile = mobile.replace("+91", "")
                } catch (e: Exception) {
                }
                mobile = mobile.trim().toString()

                // Submit needs a non-empty name and a number of exactly 10 characters after
                // stripping. Only the length is checked, not whether the characters are digits. A
                // shorter or longer number shows the mobile number message below.
                if (nameEditText!!!!.text!!.length > 0 && mobile!!.length == 10) {
                    // The values are stored on the activity before the next fragment is added. If
                    // the host is not an ABDActivity, the cast throws, the exception is printed,
                    // and nothing moves on.
                    try {
                        (activity as ABDActivity).name = nameEditText!!.text.toString()
                        (activity as ABDActivity).mobile = mobile
                        (activity as ABDActivity).email = emailEditText!!.text.toString()

                        val frag = AdvancedBestDealFragment()
                        // The same bundle is set as the fragment's arguments and also handed to
                        // addFragment.
                        var bundle = Bundle()
                        bundle.putParcelableArrayList("questionarr",questionList)
                        bundle.putSerializable("question",question)
                        frag.setArguments(bundle)
                        (activity as ABDActivity).addFragment(frag,bundle)
                    }catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (nameEditText!!!!.text!!.length < 1) {
                    HomepageHelper.showToastHigh(activity, VectorApp.getInstance().resources.getString(R.string.str_msg_nameCantBeBlank))
                } else if (mobile!!.length != 10) {
                    HomepageHelper.showToastLow(activity, VectorApp.getInstance().resources.getString(R.string.str_msg_mobileNumber))
                }
            }
        })

        return rootView
    }

    //to clear the view cache
    fun clearViewCache()
    {
        // Does nothing when no cache map exists.
        if (viewCache != null)
        {
            viewCache!!.clear()
        }
    }
    //clears the view cache when the view is destroyed
    override fun onDestroyView()
    {
        super.onDestroyView()
        // The cache is cleared when the view goes away. rootView stays set, so a later
        // onCreateView returns the old view.
        clearViewCache()

    }
    //text change watcher class
    inner class TextChangeWatcher(private val view: View?) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(editable: Editable) {
            editable.toString()
            view!!.id
        }
    }
}
