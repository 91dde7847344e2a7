/*
 * Shows one question of a multi-step deal form, records the user's answer in a small JSON object,
 * and hands that answer to the hosting ABDActivity when the answer container is tapped. After that
 * it either pushes a new instance of itself for the next question or submits the form. Each
 * instance gets its question and the full question list through the "question" and "questionarr"
 * arguments. The listener callbacks onOptionSelected, onTextEntered and onDateSelected fill
 * `fields`, and the click handler reads `fields` to decide whether the question counts as
 * answered. A single-element list takes the next question from the chosen option's nested
 * questions or from subQuestions. A longer list indexes into itself with the activity's
 * fragmentCount. A logged-out user is sent to a login screen with request code 997, and
 * onActivityResult submits once that screen returns.
 */
package com.velrevan.search.resultpage.advancebestdeal

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.LoginActivityCustomNew
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.movieresultpage.MonthNames
import com.velrevan.search.util.NetworkUtils
import com.velrevan.search.webview.PrefUtil
import java.io.Serializable
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.json.JSONObject

/**
 * Implements both the option/text listener and the calendar date listener, so every kind of
 * question reports its answer back to this fragment.
 */
class AdvanceBestDealFragment : Fragment(), AdvanceDealListener, CalenderView.DateSelectListener {

    /**
     * Cached inflated view: onCreateView returns it as is when it is already set, so listeners and
     * the adapter are attached only once per instance.
     */
    private var rootView: View? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Despite its name this holds the title TextView, which shows the current question's text.
     */
    private var recyclerView22 // tv_title
            : TextView? = null
    private var foorterView: View? = null
    private var calendar1: CalenderView? = null
    private var backbtn // b_back
            : AppCompatImageView? = null
    /**
     * Guards submitForm(true) so that repeated taps submit at most once; it is only ever
     * incremented.
     */
    private var count = 0
    /**
     * Size of the question list; compared with the activity's fragmentCount to tell whether more
     * questions remain.
     */
    private var cnt = 0
    private var container_child: RelativeLayout? = null
    private var img_calendar: LinearLayout? = null
    /**
     * Index last reported by onOptionSelected, used to find the chosen option's nested questions;
     * starts at 0 and holds whatever index was last received.
     */
    private var lastPosition = 0
    private var adapter: AdvanceBestDealAdapter? = null
    private var questions: java.util.ArrayList<DealQuestion>? = null

    private var question: DealQuestion? = null
    /**
     * Request code matched in onActivityResult for a result that carries a "checkIndate" date
     * extra.
     */
    private val REQUESTCODE = 64
    private var selectedDate = ""
    /**
     * Answer record with keys "Qid", "Quest" and "Answ"; the presence of "Answ" is the only test
     * for whether the current question has been answered.
     */
    private var fields = JSONObject()

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // The early return skips all setup below when the view already exists, so the code after
        // this only runs on the first call.
        rootView = if (rootView != null) {
            return rootView
        } else {
            inflater.inflate(R.layout.fragment_ads_bestdeal, container, false)
        }
        // Resize mode lets the keyboard shrink the layout instead of covering text-entry
        // questions.
        activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        recyclerView = rootView!!.findViewById<View>(R.id.rv_name) as RecyclerView
        recyclerView22 = rootView!!.findViewById<View>(R.id.tv_title) as TextView
        val tv_tagform_title = rootView!!.findViewById<View>(R.id.tv_tagform_title) as TextView
        val tv_tagform_subtitle = rootView!!.findViewById<View>(R.id.tv_tagform_subtitle) as TextView
        backbtn = rootView!!.findViewById<View>(R.id.b_back) as AppCompatImageView
        val scrollView = rootView!!.findViewById<View>(com.peldelia.R.id.content) as ScrollView
        val llm = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        recyclerView!!.layoutManager = llm
        container_child = rootView!!.findViewById<View>(R.id.container_child) as RelativeLayout
        foorterView = rootView!!.findViewById(R.id.container_footer)
        img_calendar = rootView!!.findViewById<View>(R.id.img_calander) as LinearLayout
        calendar1 = rootView!!.findViewById<View>(R.id.calendar) as CalenderView
        // The calendar reports picked dates through onDateSelected on this fragment.
        calendar1!!.setFragment(this@AdvanceBestDealFragment)
        calendar1!!.setEventHandler(this@AdvanceBestDealFragment)

        // Both arguments are required: a missing list or question throws at the !! or the cast.
        // The same list object is passed unchanged to every following fragment.
        questions = arguments!!.getParcelableArrayList<DealQuestion>("questionarr")
        question = arguments!!.getSerializable("question") as DealQuestion
        val createMessage = "AdavancedBestDealFragment===0" + question
        cnt = questions!!.size
        // On the first question (fragmentCount 1) the form is submitted with false before leaving.
        // Otherwise a non-empty child back stack is popped and the activity also goes back. Any
        // exception, including a host that is not an ABDActivity, is caught and printed.
        backbtn!!.setOnClickListener { v ->
            try {
                AnalyticsTracker.getInstance().trackEvent("abdform", "back")
                if ((activity as? ABDActivity)!!.fragmentCount == 1) {
                    (this@AdvanceBestDealFragment.activity as? ABDActivity)!!.submitForm(false)
                    activity!!.onBackPressed()
                } else if (childFragmentManager.backStackEntryCount > 0) {
                    childFragmentManager.popBackStack()
                    activity!!.onBackPressed()
                } else {
                    activity!!.onBackPressed()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        try {
            // Calendar questions hide the option list and show the calendar container; every other
            // type gets an option/text adapter. Exceptions here are swallowed, so a bad question
            // leaves only the title set.
            if (question!!.type.equals("calendar")) {
                recyclerView22!!.text = question!!.text
                recyclerView!!.visibility = View.GONE
                img_calendar!!.visibility = View.VISIBLE
            } else {
                recyclerView22!!.text = question!!.text
                if (recyclerView!!.adapter == null) {
                    // The adapter is built only while the fragment is attached to an activity;
                    // otherwise `adapter` stays null and the list is left empty.
                    adapter = activity?.let { AdvanceBestDealAdapter(it, question!!, this, this) }
                    recyclerView!!.adapter = adapter
                } else if (recyclerView!!.adapter is AdvanceBestDealAdapter) {
                    (recyclerView!!.adapter as AdvanceBestDealAdapter).notifyDataSetChanged()
                }
            }
        } catch (e: Exception) {
        }

        // Submits the answer of the current question and moves on to the next one
        container_child!!.setOnClickListener { v ->
            if (questions != null && questions!!.size == 1) {
                // Single-question path. Without an "Answ" value it falls through to the warning
                // toasts below.
                if (fields.has("Answ")) {
                    // A question with neither sub-questions nor options ends the chain: the answer
                    // is stored and the form is submitted, or login is requested first.
                    if (question!!.subQuestions == null && question!!.options == null) {
                        val submitMessage = "AdavancedBestDealFragment===2" + question!!.text
                        (activity as? ABDActivity)!!.addUserData(fields)
                        if (HomepageUtils.isLoggedIn()) {
                            AnalyticsTracker.getInstance().trackEvent("abdform", "submit")
                            // Submits only on the first tap; later taps still store the answer but
                            // submit nothing more.
                            if (count == 0) {
                                count++
                                (this@AdvanceBestDealFragment.activity as? ABDActivity)!!.submitForm(true)
                            }
                        } else {
                            AnalyticsTracker.getInstance().trackEvent("abdform", "submit")
                            val name = (activity as? ABDActivity)!!.name
                            val email_adds = (activity as? ABDActivity)!!.email
                            val mobile = (activity as? ABDActivity)!!.mobile
                            // The login screen is prefilled with the contact details held by the
                            // activity; its result returns with code 997 to onActivityResult.
                            val intent: Intent = Intent(activity, LoginActivityCustomNew::class.java)
                            intent.putExtra("number", (activity as? ABDActivity)!!.mobile)
                            intent.putExtra("name", (activity as? ABDActivity)!!.name)
                            intent.putExtra("email", (activity as? ABDActivity)!!.email)
                            startActivityForResult(intent, 997)
                        }
                    } else {
                        // If the chosen option leads to nested questions, the answer is only
                        // stored, and the next fragment is pushed further below. If it does not,
                        // the form is submitted or login is requested. When options are null but
                        // sub-questions exist, the answer is only stored.
                        if (question!!.options != null) {
                            if (lastPosition >= 0 && question!!.options[lastPosition] != null &&
                                    question!!.options[lastPosition].questions != null) {
                                (activity as? ABDActivity)!!.addUserData(fields)
                            } else if (HomepageUtils.isLoggedIn()) {
                                (activity as? ABDActivity)!!.addUserData(fields)
                                AnalyticsTracker.getInstance().trackEvent("abdform", "submit")
                                if (count == 0) {
                                    count++
                                    (this@AdvanceBestDealFragment.activity as? ABDActivity)!!.submitForm(true)
                                }
                            } else {
                                (activity as? ABDActivity)!!.addUserData(fields)
                                AnalyticsTracker.getInstance().trackEvent("abdform", "submit")
                                val name = (activity as? ABDActivity)!!.name
                                val email_adds = (activity as? ABDActivity)!!.email
                                val mobile = (activity as? ABDActivity)!!.mobile
                                val intent: Intent = Intent(activity, LoginActivityCustomNew::class.java)
                                intent.putExtra("number", (activity as? ABDActivity)!!.mobile)
                                intent.putExtra("name", (activity as? ABDActivity)!!.name)
                                intent.putExtra("email", (activity as? ABDActivity)!!.email)
                                startActivityForResult(intent, 997)
                            }
                        } else {
                            (activity as? ABDActivity)!!.addUserData(fields)
                        }
                        val answerMessage = "AdavancedBestDealFragment===101" + question!!.text
                    }
                    // After storing, the next fragment is chosen by type. Radio and checkbox
                    // questions open the first nested question of the option at lastPosition. For
                    // example, if option 2 holds questions [Q5, Q6], only Q5 opens, and Q5 then
                    // leads on through its own options or sub-questions.
                    if (question!!.type.equals("radio") || question!!.type.equals("checkbox")) {
                        if (question!!.options != null && question!!.options.size > 0 &&
                                lastPosition >= 0 && question!!.options[lastPosition] != null &&
                                question!!.options[lastPosition].questions != null) {
                            val nextMessage = "AdavancedBestDealFragment===1" + question!!.text
                            val fragment = AdvanceBestDealFragment()
                            val result = Bundle()
                            result.putSerializable("question",
                                    question!!.options[lastPosition].questions[0] as Serializable)
                            result.putParcelableArrayList("questionarr", questions)
                            fragment.arguments = result
                            (activity as? ABDActivity)!!.addFragment(fragment, result)
                        }
                    } else if (question!!.type.equals("calendar") || question!!.type.equals("freetext") ||
                            question!!.type.equals("autosuggest") || question!!.type.equals("quantity") ||
                            question!!.type.equals("gmaps_autofill")) {
                        // Text-like and calendar questions continue with their first sub-question.
                        // With no sub-questions nothing is pushed, and the submission above ends
                        // the flow.
                        if (question!!.subQuestions != null && question!!.subQuestions.size > 0) {
                            val nextMessage = "AdavancedBestDealFragment===1" + question!!.text
                            val fragment = AdvanceBestDealFragment()
                            val result = Bundle()
                            result.putSerializable("question", question!!.subQuestions[0] as Serializable)
                            result.putParcelableArrayList("questionarr", questions)
                            fragment.arguments = result
                            (activity as? ABDActivity)!!.addFragment(fragment, result)
                        }
                    }
                    // Leaving here keeps the toasts below limited to the unanswered case.
                    return@setOnClickListener
                }
                // Unanswered warning by type: freetext, autosuggest and gmaps_autofill share
                // please_select_option, quantity uses pls_ent_qty, and every other type, such as
                // radio, checkbox and calendar, uses select_an_option.
                if (question!!.type.equals("freetext")) {
                    HomepageUtils.showToastHigh(activity, VectorApp.getInstance().resources
                            .getString(R.string.please_select_option))
                } else if (question!!.type.equals("autosuggest")) {
                    HomepageUtils.showToastHigh(activity, VectorApp.getInstance().resources
                            .getString(R.string.please_select_option))
                } else if (question!!.type.equals("quantity")) {
                    HomepageUtils.showToastHigh(activity, VectorApp.getInstance().resources
                            .getString(R.string.pls_ent_qty))
                } else if (question!!.type.equals("gmaps_autofill")) {
                    HomepageUtils.showToastHigh(activity, VectorApp.getInstance().resources
                            .getString(R.string.please_select_option))
                } else HomepageUtils.showToastHigh(activity, VectorApp.getInstance().resources
                        .getString(R.string.select_an_option))
                return@setOnClickListener
            }
            // Multi-question path: fragmentCount is used as the index of the next question. For
            // example, with cnt 3 and fragmentCount 1 the answer is stored and questions[1] opens.
            // With fragmentCount 3 the check fails, so the answer is stored and the form is
            // submitted instead.
            if (questions != null && questions!!.size > 1) {
                val indexMessage = " index--===" + (activity as? ABDActivity)!!.fragmentCount + " " + cnt
                if (fields.has("Answ")) {
                    if ((activity as? ABDActivity)!!.fragmentCount < cnt) {
                        (activity as? ABDActivity)!!.addUserData(fields)
                    } else {
                        (activity as? ABDActivity)!!.addUserData(fields)
                        // As in the single-question path, count limits submitForm(true) to the
                        // first tap on the last answered question.
                        if (HomepageUtils.isLoggedIn()) {
                            AnalyticsTracker.getInstance().trackEvent("abdform", "submit")
                            if (count == 0) {
                                count++
                                (this@AdvanceBestDealFragment.activity as? ABDActivity)!!.submitForm(true)
                            }
                        } else {
                            val loginMessage = " 1index--===" + (activity as? ABDActivity)!!.fragmentCount + " " + cnt
                            AnalyticsTracker.getInstance().trackEvent("abdform", "submit")
                            val name = (activity as? ABDActivity)!!.name
                            val email_adds = (activity as? ABDActivity)!!.email
                            val mobile = (activity as? ABDActivity)!!.mobile
                            val intent: Intent = Intent(activity, LoginActivityCustomNew::class.java)
                            intent.putExtra("number", (activity as? ABDActivity)!!.mobile)
                            intent.putExtra("name", (activity as? ABDActivity)!!.name)
                            intent.putExtra("email", (activity as? ABDActivity)!!.email)
                            startActivityForResult(intent, 997)
                        }
                    }
                    // Radio/checkbox and text-like types open the same next question here; the two
                    // branches differ only in which types they accept. Any other type stores the
                    // answer and pushes nothing.
                    if (question!!.type.equals("radio") || question!!.type.equals("checkbox")) {
                        if ((activity as? ABDActivity)!!.fragmentCount < cnt) {
                            val fragment = AdvanceBestDealFragment()
                            val result = Bundle()
                            result.putSerializable("question", questions!![(activity as? ABDActivity)!!.fragmentCount])
                            result.putParcelableArrayList("questionarr", questions)
                            fragment.arguments = result
                            (activity as? ABDActivity)!!.addFragment(fragment, result)
                        }
                    } else if (question!!.type.equals("calendar") || question!!.type.equals("freetext") ||
                            question!!.type.equals("autosuggest") || question!!.type.equals("quantity") ||
                            question!!.type.equals("gmaps_autofill")) {
                        if ((activity as? ABDActivity)!!.fragmentCount < cnt) {
                            val nextMessage = "AdavancedBestDealFragment===1" + question!!.text
                            val fragment = AdvanceBestDealFragment()
                            val result = Bundle()
                            result.putSerializable("question", questions!![(activity as? ABDActivity)!!.fragmentCount])
                            result.putParcelableArrayList("questionarr", questions)
                            fragment.arguments = result
                            (activity as? ABDActivity)!!.addFragment(fragment, result)
                        }
                    }
                } else {
                    // Same type-to-message mapping as the single-question warnings.
                    if (question!!.type.equals("freetext")) {
                        HomepageUtils.showToastHigh(activity, VectorApp.getInstance().resources
                                .getString(R.string.please_select_option))
                    } else if (question!!.type.equals("autosuggest")) {
                        HomepageUtils.showToastHigh(activity, VectorApp.getInstance().resources
                                .getString(R.string.please_select_option))
                    } else if (question!!.type.equals("quantity")) {
                        HomepageUtils.showToastHigh(activity, VectorApp.getInstance().resources
                                .getString(R.string.pls_ent_qty))
                    } else if (question!!.type.equals("gmaps_autofill")) {
                        HomepageUtils.showToastHigh(activity, VectorApp.getInstance().resources
                                .getString(R.string.please_select_option))
                    } else HomepageUtils.showToastHigh(activity, VectorApp.getInstance().resources
                            .getString(R.string.select_an_option))
                }
            }
        }
        return rootView
    }

    /**
     * Dates are formatted as yyyy-MM-dd with the US locale, so the digits do not depend on the
     * device language. The result is then handled like typed text.
     */
    override fun onDateSelected(date: Date?) {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        selectedDate = format.format(date)
        onTextEntered(selectedDate)
    }

    /**
     * Overwrites any earlier answer for this question and marks the container as answered. A null
     * value removes the "Answ" key under org.json's put rules, so the question counts as
     * unanswered again.
     */
    override fun onTextEntered(value: String?) {
        fields.put("Qid", question!!.id)
        fields.put("Quest", question!!.text)
        fields.put("Answ", value)
        container_child!!.background = resources.getDrawable(R.drawable.answer_background)
    }

    /**
     * lastPosition and the question id/text are recorded before the range check. A negative
     * position resets the background and drops any earlier "Answ".
     */
    override fun onOptionSelected(position: Int) {
        lastPosition = position
        fields.put("Qid", question!!.id)
        fields.put("Quest", question!!.text)
        if (position < 0) {
            fields.remove("Answ")
            container_child!!.background = resources.getDrawable(R.drawable.edt_white_round)
            return
        }
        // The position indexes the question's options directly; the option's text becomes the
        // answer.
        val value = question!!.options[position]!!
        fields.put("Answ", value.text)
        container_child!!.background = resources.getDrawable(R.drawable.answer_background)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val resultMessage = "AdavancedBestDealFragment===11111" + requestCode
        // Login result: the form is submitted only when the result code is 7, the network is
        // connected and the user is now logged in. Any other outcome leaves the user on the
        // current question with nothing submitted.
        if (requestCode == 997) {
            if (resultCode == 7 && NetworkUtils.getInstance().isConnected(activity)) {
                if (HomepageUtils.isLoggedIn()) {
                    try {
                        (this.activity as? ABDActivity)!!.submitForm(true)
                    } catch (e: Exception) {
                    }
                }
            }
        } else if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUESTCODE) {
                if (data != null) {
                    val dataMessage = "AdavancedBestDealFragment===101" + data
                    val cal = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                    // The date extra must be present, or the cast throws.
                    val date = data.getSerializableExtra("checkIndate") as Date
                    val currentPricesList = cal.format(date)
                    val c = Calendar.getInstance()
                    val sdf: DateFormat = SimpleDateFormat("yyyy-MM-dd")
                    try {
                        c.time = sdf.parse(currentPricesList.trim { it <= ' ' })
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                    val monthNameout: String
                    val monthsAbbr: MonthNames
                    monthsAbbr = MonthNames()
                    // Calendar.DAY_OF_WEEK runs from 1 to 7, so subtracting 1 gives an index from
                    // 0 to 6 into the day-name list. The first three letters are then lowercased.
                    monthNameout = monthsAbbr.dayNames[c[Calendar.DAY_OF_WEEK] - 1].substring(0, 3).lowercase(Locale.getDefault())
                    if ("en".equals(PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang", "en"), ignoreCase = true)) {
                        // Capitalizes the first letter of the day name
                        val chars = monthNameout.toCharArray()
                        // Subtracting 97 and adding 65 moves an ASCII lowercase letter to
                        // uppercase, for example 'm' (109) becomes 'M' (77). This only holds for a
                        // to z.
                        chars[0] = (chars[0].code - 97 + 65).toChar()
                        String(chars)
                    }
                    // The date is stored as yyyy-MM-dd and passed to the adapter, which is skipped
                    // if no adapter was built.
                    selectedDate = cal.format(date)
                    adapter?.setCalendarDate(selectedDate)
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * rootView is not cleared here, so a view recreated for this instance reuses the cached view
     * and its listeners.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
