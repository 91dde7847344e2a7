/*
 * Collects the user's name, phone and email before the question steps begin. The question list and
 * first question in its arguments are passed on unchanged to AdvanceBestDealFragment once the form
 * is valid, and the entered values are stored on the hosting ABDActivity. Touching the empty phone
 * field fills in a "+91 " prefix, which the submit handler strips before checking the length.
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
import androidx.fragment.app.Fragment
import com.velrevan.search.JDCustomEditText
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils

class ABDFormFragment : Fragment() {
    private var question: DealQuestion? = null
    private var nameInput: JDCustomEditText? = null
    private var phoneInput: JDCustomEditText? = null
    private var emailInput: JDCustomEditText? = null
    private var submitButton: RelativeLayout? = null
    private var backButton: AppCompatImageView? = null
    private var questions : ArrayList<DealQuestion>? = null
    /**
     * Kept so the view is built once; on later calls it is returned as it is, without rebinding.
     */
    private var rootView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = rootView
        if (view != null) {
            return view
        } else {
            rootView = inflater.inflate(R.layout.abd_form_fragment_layout, container, false)
            // Makes the window resize when the keyboard opens, so the inputs and the submit button
            // stay reachable.
            activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

            nameInput = rootView!!.findViewById(R.id.abdfragment_name_inp_txt)
            phoneInput = rootView!!.findViewById(R.id.abdfragment_phone_inp_txt)
            emailInput = rootView!!.findViewById(R.id.abdfragment_email_inp_txt)
            submitButton = rootView!!.findViewById(R.id.next_rel)
            backButton = rootView!!.findViewById(R.id.imageView6)

            nameInput!!.addTextChangedListener(FieldWatcher(nameInput))
            emailInput!!.addTextChangedListener(FieldWatcher(emailInput))

            // Both the list and the single question must be present in the arguments; they are
            // only forwarded on submit.
            questions = arguments!!.getParcelableArrayList<DealQuestion>("questionarr")
            question = arguments!!.getSerializable("question") as DealQuestion?
            "AdavancedBestDealFragment===0" + question!!.getText()

            backButton!!.setOnClickListener { view -> onBackClick(view) }
            phoneInput!!.setOnTouchListener { view, motionEvent -> onPhoneTouch(view, motionEvent) }
            submitButton!!.setOnClickListener { view -> onSubmitClick(view) }

            return rootView
        }
    }

    private fun onBackClick(view: View) {
        activity!!.onBackPressed()
    }

    private fun onSubmitClick(view: View) {
        var str: String = phoneInput!!.text!!.toString()
        try {
            str = str.replace("+91", "")
        } catch (ignored: Exception) {
        }
        // Example: "+91 0123456789" becomes " 0123456789" after the replace and "0123456789" after
        // trim, which has exactly 10 characters and passes the check.
        val finalPhoneNo = str.trim().toString()

        // A valid form needs a non-empty name and exactly 10 characters of phone after stripping;
        // the email is stored without any check.
        if (nameInput!!.text!!.length > 0 && finalPhoneNo.length == 10) {
            try {
                (activity as? ABDActivity)!!.name = nameInput!!.text.toString()
                (activity as? ABDActivity)!!.mobile = finalPhoneNo
                (activity as? ABDActivity)!!.email = emailInput!!.text.toString()
                val questionsFragment = AdvanceBestDealFragment()
                val questionBundle = Bundle()
                questionBundle.putParcelableArrayList("questionarr", questions)
                questionBundle.putSerializable("question", question)
                questionsFragment.setArguments(questionBundle)
                (activity as? ABDActivity)!!.addFragment(questionsFragment,questionBundle)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (nameInput!!.text!!.length < 1) {
            HomepageUtils.showToastHigh(activity,VectorApp.getInstance().getResources().getString(R.string.please_enter_name))
        } else if (finalPhoneNo.length != 10) {
            HomepageUtils.showBottomToast(activity,VectorApp.getInstance().getResources().getString(R.string.requestcall_phone_error))
        }
    }

    private fun onPhoneTouch(view: View, motionEvent: MotionEvent): Boolean {
        // Only ACTION_DOWN is handled; every other event returns false and falls through to
        // the view's normal handling.
        if (motionEvent.action != MotionEvent.ACTION_DOWN) {
            return false
        }
        // When the field already has text it is only focused. When it is empty it is pre-filled
        // with the prefix. In both cases the down event is consumed by returning true.
        if (phoneInput!!.getText() == null || phoneInput!!.getText()!!.length > 0) {
            try {
                phoneInput!!.requestFocus()
                phoneInput!!.addTextChangedListener(FieldWatcher(phoneInput))
                HomepageUtils.setAdjustResizeMode(activity)
            } catch (ignored: Exception) {
            }
        } else {
            phoneInput!!.setText("+91 ")
            try {
                phoneInput!!.requestFocus()
                phoneInput!!.setCursorVisible(true)
                phoneInput!!.addTextChangedListener(FieldWatcher(phoneInput))
                HomepageUtils.setAdjustResizeMode(activity)
            } catch (e: Exception) {
            }
        }
        return true
    }

    inner class FieldWatcher(private val watchedView : View?) : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun afterTextChanged(editable: Editable) {
            editable.toString()
            watchedView!!.id
        }
    }
}
