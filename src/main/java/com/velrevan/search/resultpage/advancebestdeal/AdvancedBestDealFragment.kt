/*
 * Shows one question of a question sequence, records the user's answer as a JSON object with the
 * keys "Qid", "Quest" and "Answ", and hands it to the host ABDActivity when the answer layout is
 * tapped. Data comes in through the "question" and "questionarr" arguments. onCreateView then
 * shows either the calendar or a list adapter, and the callbacks onTextSubmitted,
 * onPositionChanged and onDateSelected fill answerJson. The click handler then either opens
 * another AdvancedBestDealFragment for the next question or ends the flow by submitting or
 * launching the login screen. answerJson, selectedPostion and submitCount are per-instance state
 * shared by these steps, and onCreateView must run before any callback, because the callbacks
 * dereference question and answerLayout with !!.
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
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.JdCustomTextView
import com.velrevan.search.LoginActivityCustom
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.movieresultpage.MonthNames
import com.velrevan.search.util.ConnectivityChecker
import com.velrevan.search.webview.SharedPrefs
import com.velrevan.search.homepage.HomepageUtils
import org.json.JSONObject
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Serves as the question callback for its own adapter and as the date listener for the calendar
 * view, so every way of answering feeds the same answerJson. Each question in the flow gets its
 * own instance, created inside the answer-layout click handler.
 */
class AdvancedBestDealFragment : Fragment(), QuestionCallback, CalenderView.DateSelectListener {
    private var recyclerView: RecyclerView? = null
    private var questionTv: JdCustomTextView? = null
    private var imageBack: AppCompatImageView? = null
    /**
     * Holds the last position reported by onPositionChanged. It starts at 0 and can go negative
     * when a selection is cleared, and the click handler uses it to index question.options.
     */
    private var selectedPostion = 0
    private var adapter: AdvancedBestDealAdapter? = null
    private var answerLayout: RelativeLayout? = null
    private var questions: ArrayList<Question>? = null
    private var question: Question? = null
    /**
     * Holds the current answer. Whether it has the "Answ" key decides if a tap on answerLayout
     * moves forward or only shows a toast.
     */
    private var answerJson = JSONObject()
    /**
     * Holds the size of the "questionarr" list. The multi-question path compares it with the
     * host's fragmentCount to decide whether questions remain or the form should be submitted.
     */
    private var questionCount = 0
    /**
     * Makes sure the logged-in submit paths call submitForm(true) at most once per fragment
     * instance, even if the user taps the answer layout repeatedly. The login-return path in
     * onActivityResult does not check it.
     */
    private var submitCount = 0
    /**
     * onActivityResult handles a result with this request code by reading a Date from the
     * "checkIndate" extra.
     */
    private val DATE_REQUEST_CODE = 64
    /**
     * Stores the chosen date in yyyy-MM-dd form. It is set both by onDateSelected and by the date
     * branch of onActivityResult.
     */
    private var selected_Date = ""
    /**
     * Only shown when the question type is "calendar". Selections reach onDateSelected because
     * onCreateView registers this fragment as the view's event handler.
     */
    private var calendar_view: CalenderView? = null
    private var calendar_layout: LinearLayout? = null

    /**
     * Formats with Locale.US so the digits and separators do not depend on the device locale. It
     * then routes through onTextSubmitted, so a calendar answer is stored exactly like a typed one
     * and also enables the answer button.
     */
    override fun onDateSelected(date: Date?) {
        selected_Date = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)
        onTextSubmitted(selected_Date)
    }


    /**
     * Returns the live answerJson field itself, so a caller that changes the object changes this
     * fragment's answer.
     */
    fun getAnswerJson(): JSONObject {
        return answerJson
    }

    /**
     * Handles two kinds of result: the login screen (request 997) and a date result
     * (DATE_REQUEST_CODE). Any other request code is ignored after the super call.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)

        if (requestCode == 997) { // result of the login screen started on submit
            // Submits only when the result code is 7 and a connection is present. Any other result
            // leaves the form unsubmitted with no message.
            if (resultCode == 7 && ConnectivityChecker.getInstance()
                    .isConnected(activity)
            ) {
                // Login state is checked again here rather than trusting the result code alone.
                // Exceptions from the host cast or from submitForm are caught and dropped without
                // logging.
                val userLoggedIn = HomepageUtils.isLoggedIn()
                if (userLoggedIn) {
                    try {
                        (activity as? ABDActivity)!!.submitForm(true)
                    } catch (e: Exception) {
                    }
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == DATE_REQUEST_CODE) {
            // The date arrives as a serialized Date under the "checkIndate" extra.
            if (data != null) {

                val date: Date? = data.getSerializableExtra("checkIndate") as Date
                if (date != null) {
                    // The date is formatted to text and parsed back into a Calendar only to read
                    // its day of the week.
                    val cIn = format.format(date)
                    val cal_temp = Calendar.getInstance()
                    val sdf_temp = SimpleDateFormat("yyyy-MM-dd")
                    try {
                        // Trimming with it <= ' ' removes spaces and control characters at both
                        // ends. If parsing fails, cal_temp keeps the current time, so the weekday
                        // computed below would be today's.
                        cal_temp.time = sdf_temp.parse(cIn.trim { it <= ' ' })
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                    val days_names = MonthNames().dayNames
                    // Calendar.DAY_OF_WEEK runs from 1 (SUNDAY) to 7 (SATURDAY), so subtracting 1
                    // gives indexes 0 to 6 into dayNames. This requires dayNames to hold at least
                    // seven entries in that order.
                    val weekDate: String = days_names[cal_temp[Calendar.DAY_OF_WEEK] - 1]
                    // substring(0, 3) throws if the day name is shorter than three characters.
                    var cInDay = weekDate.substring(0, 3)
                    cInDay = cInDay.lowercase(Locale.getDefault())
                    //Set the first letter upper case like "Mon"
                    val user_lang: String = SharedPrefs.getStringOrDefault(
                        VectorApp.getInstance(), "user_lang", "en"
                    )
                    // The first letter is upper-cased only when the stored language is "en" (in
                    // any case). Other languages keep the lowercase three-letter form.
                    if ("en".equals(user_lang, ignoreCase = true)) {
                        val c = cInDay.toCharArray()
                        // Shifts a lowercase letter to uppercase by its distance from 'a'. For
                        // example, "mon" has c[0] = 'm', which is 12 past 'a', so it becomes 'A' +
                        // 12 = 'M', giving "Mon". Only a–z map to letters this way.
                        c[0] = ('A' + (c[0] - 'a'))
                        cInDay = String(c)
                    }
                    selected_Date = format.format(date)

                    // adapter is null for calendar questions and when no activity was attached, so
                    // the safe call skips it there.
                    adapter?.setSelectedDate(selected_Date)
                }
            }
        }
    }

    /**
     * Caches the inflated view. A later onCreateView on the same instance returns it at once, so
     * the setup below runs only once per fragment instance.
     */
    private var rootView: View? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (rootView != null) {
            return rootView
        }
        rootView = inflater.inflate(R.layout.fragment_advanced_bestdeal, container, false)
        // Makes the window resize when the keyboard opens, so the answer layout is not covered
        // while typing.
        activity!!.window
            .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        recyclerView = rootView!!.findViewById<RecyclerView>(R.id.question_rv)
        val headerTv = rootView!!.findViewById<JdCustomTextView>(R.id.header_tv)
        questionTv = rootView!!.findViewById<JdCustomTextView>(R.id.question_tv)
        val text_tv = rootView!!.findViewById<JdCustomTextView>(R.id.text_tv)
        imageBack = rootView!!.findViewById<AppCompatImageView>(R.id.image_back)
        val scrollView = rootView!!.findViewById<ScrollView>(com.peldelia.R.id.content)
        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        recyclerView!!.setLayoutManager(layoutManager)
        answerLayout = rootView!!.findViewById<RelativeLayout>(R.id.answer_layout)
        rootView!!.findViewById<View>(R.id.freetext_et)
        calendar_layout = rootView!!.findViewById<LinearLayout>(R.id.calendar_layout)
        calendar_view = rootView!!.findViewById<CalenderView>(R.id.calendar_view)
        // Gives the calendar view this fragment and registers it as the event handler, so picks
        // come back through onDateSelected.
        calendar_view!!.setFragment(this)
        calendar_view!!.setEventHandler(this)

        // Both arguments are required. A missing "questionarr" or "question" throws here through
        // !! or the cast, before any listener is attached.
        questions = arguments!!.getParcelableArrayList<Question>("questionarr")
        question = arguments!!.getSerializable("question") as Question
        questionCount = questions!!.size
        // Tracks a back event, then branches on the host's fragmentCount. On the first question it
        // calls submitForm(false) before going back. Otherwise it pops this fragment's child back
        // stack if it has entries and goes back in either case. Exceptions are only logged.
        imageBack!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                try {
                    AnalyticsTracker.getInstance().trackEvent("abdform", "back")
                    if ((activity as? ABDActivity)!!.fragmentCount == 1) {
                        (activity as? ABDActivity)!!.submitForm(false)
                        activity!!.onBackPressed()
                    } else {
                        val fm: FragmentManager = childFragmentManager
                        if (fm.backStackEntryCount > 0) {
                            childFragmentManager.popBackStack()
                            activity!!.onBackPressed()
                        } else {
                            activity!!.onBackPressed()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        try {
            // A "calendar" question hides the list and shows the calendar. Every other type fills
            // the RecyclerView through AdvancedBestDealAdapter, which receives this fragment twice
            // as its callbacks.
            if (question!!.type.equals("calendar")) {
                questionTv!!.setText(question!!.text)

                recyclerView!!.setVisibility(View.GONE)
                calendar_layout!!.setVisibility(View.VISIBLE)
            } else {
                questionTv!!.setText(question!!.text)
                // A new adapter is built only when the RecyclerView has none. Otherwise the
                // existing one is refreshed with notifyDataSetChanged.
                if (recyclerView!!.adapter == null) {
                    val activity = activity
                    if (activity != null) adapter = AdvancedBestDealAdapter(
                        activity,
                        question!!,
                        this,
                        this
                    ) else adapter = null
                    recyclerView!!.setAdapter(adapter)
                } else {
                    if (recyclerView!!.adapter is AdvancedBestDealAdapter) {
                        (recyclerView!!.adapter as AdvancedBestDealAdapter).notifyDataSetChanged()
                    }
                }
            }
        } catch (e: Exception) {
            // A failure here is only logged, so the view can be returned with the question text
            // set but no adapter attached.
            e.printStackTrace()
        }
        // Acts as the "next" button. With exactly one entry in questions, it follows the current
        // question's option questions and subQuestions as a tree. With more than one entry, it
        // walks the list by the host's fragmentCount. Without an "Answ" key, each path only shows
        // a toast.
        answerLayout!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                if (questions != null && questions!!.size == 1) {
                    // "Answ" is present only after onTextSubmitted, onDateSelected or a
                    // non-negative onPositionChanged.
                    if (answerJson.has("Answ")) {
                        // Has neither subQuestions nor options, so the answer ends the flow. It is
                        // passed to addUserData, then either submitted once if the user is logged
                        // in, or the login screen opens with the host's mobile, name and email.
                        if (question!!.subQuestions == null) { //No subquestion
                            if (question!!.options == null) { // No options
                                (activity as? ABDActivity)!!.addUserData(answerJson)
                                val userLoggedIn = HomepageUtils.isLoggedIn()
                                if (userLoggedIn) {
                                    AnalyticsTracker.getInstance().trackEvent("abdform", "submit")
                                    // Enforces the once-per-instance submit guard described at
                                    // submitCount.
                                    if (submitCount == 0) {
                                        submitCount++
                                        (activity as? ABDActivity)!!.submitForm(true)
                                    }
                                } else {
                                    AnalyticsTracker.getInstance().trackEvent("abdform", "submit")
                                    (activity as? ABDActivity)!!.name
                                    (activity as? ABDActivity)!!.email
                                    (activity as? ABDActivity)!!.mobile
                                    // Prefills the login screen with the contact details held by
                                    // ABDActivity under the extras "number", "name" and "email".
                                    val intent = Intent(activity, LoginActivityCustom::class.java)
                                    intent.putExtra("number", (activity as? ABDActivity)!!.mobile)
                                    intent.putExtra("name", (activity as? ABDActivity)!!.name)
                                    intent.putExtra("email", (activity as? ABDActivity)!!.email)
                                    startActivityForResult(
                                        intent,
                                        997
                                    ) // the login result comes back in onActivityResult
                                }
                            } else { //option available
                                // Reads the option at selectedPostion. If that entry is null or
                                // has no nested questions, the flow ends here with a submit or
                                // login. Otherwise the answer is only stored, and the block after
                                // this one opens the nested question.
                                if (question!!.options != null) if (question!!.options[selectedPostion] == null || question!!.options[selectedPostion].questions == null) { // no option selected or the selected one has no sub questions
                                    (activity as? ABDActivity)!!.addUserData(answerJson)
                                    val userLoggedIn = HomepageUtils.isLoggedIn()
                                    if (userLoggedIn) {
                                        AnalyticsTracker.getInstance().trackEvent("abdform", "submit")
                                        if (submitCount == 0) {
                                            submitCount++
                                            (activity as? ABDActivity)!!.submitForm(true)
                                        }
                                    } else {
                                        AnalyticsTracker.getInstance().trackEvent("abdform", "submit")
                                        (activity as? ABDActivity)!!.name
                                        (activity as? ABDActivity)!!.email
                                        (activity as? ABDActivity)!!.mobile
                                        val intent =
                                            Intent(activity, LoginActivityCustom::class.java)
                                        intent.putExtra(
                                            "number",
                                            (activity as? ABDActivity)!!.mobile
                                        )
                                        intent.putExtra(
                                            "name",
                                            (activity as? ABDActivity)!!.name
                                        )
                                        intent.putExtra(
                                            "email",
                                            (activity as? ABDActivity)!!.email
                                        )
                                        startActivityForResult(
                                            intent,
                                            997
                                        ) // the login result comes back in onActivityResult
                                    }
                                } else { //option having sub quest selected user
                                    (activity as? ABDActivity)!!.addUserData(answerJson)
                                }
                            }
                            // For radio and checkbox questions, the first nested question of the
                            // selected option becomes the next fragment. It gets the same
                            // "questionarr" list, so the single-question path continues there.
                            if (question!!.type.equals("radio") || question!!.type.equals("checkbox")) {
                                if (question!!.options != null && question!!.options.size > 0) {
                                    if (question!!.options[selectedPostion] != null) {
                                        if (question!!.options[selectedPostion].questions != null) {
                                            val bestdealFragment: Fragment =
                                                AdvancedBestDealFragment()
                                            val nextArgs = Bundle()
                                            nextArgs.putSerializable(
                                                "question",
                                                question!!.options[selectedPostion].questions[0]
                                            )
                                            nextArgs.putParcelableArrayList("questionarr", questions)
                                            bestdealFragment.arguments = nextArgs
                                            (activity as? ABDActivity)!!.addFragment(
                                                bestdealFragment,
                                                nextArgs
                                            )
                                        }
                                    }
                                }
                            } else if (question!!.type.equals("freetext") || question!!.type.equals("autosuggest") || question!!.type.equals("quantity") || question!!.type.equals("gmaps_autofill") || question!!.type.equals("radio") || question!!.type.equals("checkbox") || question!!.type.equals("calendar")) {
                                // For the listed input types, the first entry of subQuestions is
                                // opened next, and only when that list is non-empty.
                                if (question!!.subQuestions != null) {
                                    if (question!!.subQuestions.size > 0) {
                                        val bestdealFragment: Fragment =
                                            AdvancedBestDealFragment()
                                        val nextArgs = Bundle()
                                        nextArgs.putSerializable(
                                            "question",
                                            question!!.subQuestions[0]
                                        )
                                        nextArgs.putParcelableArrayList("questionarr", questions)
                                        bestdealFragment.arguments = nextArgs
                                        (activity as? ABDActivity)!!.addFragment(
                                            bestdealFragment,
                                            nextArgs
                                        )
                                    }
                                }
                            }
                        } else { // sub question available
                            // Has subQuestions. With options, the same end-or-store rule applies
                            // as in the no-subquestion branch. Without options, the answer is only
                            // stored, and the blocks below pick the next fragment.
                            if (question!!.options != null) {
                                if (question!!.options[selectedPostion] == null || question!!.options[selectedPostion].questions == null) { // no option selected or the selected one has no sub questions
                                    (activity as? ABDActivity)!!.addUserData(answerJson)
                                    val userLoggedIn = HomepageUtils.isLoggedIn()
                                    if (userLoggedIn) {
                                        AnalyticsTracker.getInstance().trackEvent("abdform", "submit")
                                        if (submitCount == 0) {
                                            submitCount++
                                            (activity as? ABDActivity)!!.submitForm(true)
                                        }
                                    } else {
                                        AnalyticsTracker.getInstance().trackEvent("abdform", "submit")
                                        (activity as? ABDActivity)!!.name
                                        (activity as? ABDActivity)!!.email
                                        (activity as? ABDActivity)!!.mobile
                                        val intent = Intent(activity, LoginActivityCustom::class.java)
                                        intent.putExtra("number", (activity as? ABDActivity)!!.mobile)
                                        intent.putExtra("name", (activity as? ABDActivity)!!.name)
                                        intent.putExtra("email", (activity as? ABDActivity)!!.email)
                                        startActivityForResult(
                                            intent,
                                            997
                                        ) // the login result comes back in onActivityResult
                                    }
                                } else { // option and sub question available with selected by user
                                    (activity as? ABDActivity)!!.addUserData(answerJson)
                                }
                            } else {
                                (activity as? ABDActivity)!!.addUserData(answerJson)
                            }
                            // Same navigation as the no-subquestion branch: a radio or checkbox
                            // question opens the selected option's first nested question, and the
                            // listed types open subQuestions[0].
                            if (question!!.type.equals("radio") || question!!.type.equals("checkbox")) {
                                if (question!!.options != null && question!!.options.size > 0) {
                                    if (question!!.options[selectedPostion] != null) {
                                        if (question!!.options[selectedPostion].questions != null) {
                                            val bestdealFragment: Fragment =
                                                AdvancedBestDealFragment()
                                            val nextArgs = Bundle()
                                            nextArgs.putSerializable(
                                                "question",
                                                question!!.options[selectedPostion].questions[0]
                                            )
                                            nextArgs.putParcelableArrayList("questionarr", questions)
                                            bestdealFragment.arguments = nextArgs
                                            (activity as? ABDActivity)!!.addFragment(
                                                bestdealFragment,
                                                nextArgs
                                            )
                                        }
                                    }
                                }
                            } else if (question!!.type.equals("freetext") || question!!.type.equals("autosuggest") || question!!.type.equals("quantity") || question!!.type.equals("gmaps_autofill") || question!!.type.equals("radio") || question!!.type.equals("checkbox") || question!!.type.equals("calendar")) {
                                // Opens subQuestions[0] when that list is non-empty. Types outside
                                // the listed ones never open another fragment here.
                                if (question!!.subQuestions != null) {
                                    if (question!!.subQuestions.size > 0) {
                                        val bestdealFragment: Fragment =
                                            AdvancedBestDealFragment()
                                        val nextArgs = Bundle()
                                        nextArgs.putSerializable(
                                            "question",
                                            question!!.subQuestions[0]
                                        )
                                        nextArgs.putParcelableArrayList("questionarr", questions)
                                        bestdealFragment.arguments = nextArgs
                                        (activity as? ABDActivity)!!.addFragment(
                                            bestdealFragment,
                                            nextArgs
                                        )
                                    }
                                }
                            }
                        }
                    } else { // user not fill answer
                        // Unanswered question: "freetext", "autosuggest" and "gmaps_autofill" show
                        // R.string.select_date, "quantity" shows R.string.enter_quantity, and
                        // every other type shows R.string.select_option.
                        if (question!!.type.equals("freetext")) {
                            HomepageUtils.showToastHigh(
                                activity,
                                VectorApp.getInstance().resources.getString(R.string.select_date)
                            )
                        } else if (question!!.type.equals("autosuggest")) {
                            HomepageUtils.showToastHigh(
                                activity,
                                VectorApp.getInstance().resources.getString(R.string.select_date)
                            )
                        } else if (question!!.type.equals("quantity")) {
                            HomepageUtils.showToastHigh(
                                activity,
                                VectorApp.getInstance().resources.getString(R.string.enter_quantity)
                            )
                        } else if (question!!.type.equals("gmaps_autofill")) {
                            HomepageUtils.showToastHigh(
                                activity,
                                VectorApp.getInstance().resources.getString(R.string.select_date)
                            )
                        } else {
                            HomepageUtils.showToastHigh(
                                activity,
                                VectorApp.getInstance().getResources()
                                    .getString(R.string.select_option)
                            )
                        }
                    }
                } else if (questions != null && questions!!.size > 1) {
                    // Multi-question list: while fragmentCount is below questionCount, the answer
                    // is only stored. Once they are equal or greater, the answer is stored and the
                    // submit-or-login step runs. For example, with three questions, fragmentCount
                    // 1 and 2 store and continue, and 3 submits.
                    if (answerJson.has("Answ")) {
                        if ((activity as? ABDActivity)!!.fragmentCount < questionCount) {
                            (activity as? ABDActivity)!!.addUserData(answerJson)
                        } else {
                            (activity as? ABDActivity)!!.addUserData(answerJson)
                            val userLoggedIn = HomepageUtils.isLoggedIn()
                            if (userLoggedIn) {
                                AnalyticsTracker.getInstance().trackEvent("abdform", "submit")
                                if (submitCount == 0) {
                                    submitCount++
                                    (activity as? ABDActivity)!!.submitForm(true)
                                }
                            } else {
                                AnalyticsTracker.getInstance().trackEvent("abdform", "submit")
                                (activity as? ABDActivity)!!.name
                                (activity as? ABDActivity)!!.email
                                (activity as? ABDActivity)!!.mobile
                                val intent = Intent(activity, LoginActivityCustom::class.java)
                                intent.putExtra("number", (activity as? ABDActivity)!!.mobile)
                                intent.putExtra("name", (activity as? ABDActivity)!!.name)
                                intent.putExtra("email", (activity as? ABDActivity)!!.email)
                                startActivityForResult(
                                    intent,
                                    997
                                ) // the login result comes back in onActivityResult
                            }
                        }
                        // Opens the next top-level question as questions[fragmentCount]. With
                        // fragmentCount 1, the entry at index 1 (the second) comes next. Nothing
                        // is opened once fragmentCount reaches questionCount.
                        if (question!!.type.equals("radio") || question!!.type.equals("checkbox")) {
                            if ((activity as? ABDActivity)!!.fragmentCount < questionCount) {
                                val bestdealFragment: Fragment = AdvancedBestDealFragment()
                                val nextArgs = Bundle()
                                nextArgs.putSerializable(
                                    "question",
                                    questions!!.get((activity as? ABDActivity)!!.fragmentCount)
                                )
                                nextArgs.putParcelableArrayList("questionarr", questions)
                                bestdealFragment.arguments = nextArgs
                                (activity as? ABDActivity)!!.addFragment(bestdealFragment, nextArgs)
                            }
                        } else if (question!!.type.equals("freetext") || question!!.type.equals("autosuggest") || question!!.type.equals("quantity") || question!!.type.equals("gmaps_autofill") || question!!.type.equals("radio") || question!!.type.equals("checkbox") || question!!.type.equals("calendar")) {
                            // Navigates the same way for the other listed types. A type not named
                            // in either condition stores its answer but never opens the next
                            // question.
                            if ((activity as? ABDActivity)!!.fragmentCount < questionCount) {
                                val bestdealFragment: Fragment = AdvancedBestDealFragment()
                                val nextArgs = Bundle()
                                nextArgs.putSerializable(
                                    "question",
                                    questions!!.get((activity as? ABDActivity)!!.fragmentCount)
                                )
                                nextArgs.putParcelableArrayList("questionarr", questions)
                                bestdealFragment.arguments = nextArgs
                                (activity as? ABDActivity)!!.addFragment(bestdealFragment, nextArgs)
                            }
                        }
                    } else { // user not fill answer
                        // Uses the same toast choice as the single-question path: select_date for
                        // "freetext", "autosuggest" and "gmaps_autofill", enter_quantity for
                        // "quantity", and select_option otherwise.
                        if (question!!.type.equals("freetext")) {
                            HomepageUtils.showToastHigh(
                                activity,
                                VectorApp.getInstance().resources.getString(R.string.select_date)
                            )
                        } else if (question!!.type.equals("autosuggest")) {
                            HomepageUtils.showToastHigh(
                                activity,
                                VectorApp.getInstance().resources.getString(R.string.select_date)
                            )
                        } else if (question!!.type.equals("quantity")) {
                            HomepageUtils.showToastHigh(
                                activity,
                                VectorApp.getInstance().resources.getString(R.string.enter_quantity)
                            )
                        } else if (question!!.type.equals("gmaps_autofill")) {
                            HomepageUtils.showToastHigh(
                                activity,
                                VectorApp.getInstance().resources.getString(R.string.select_date)
                            )
                        } else {
                            HomepageUtils.showToastHigh(
                                activity,
                                VectorApp.getInstance().getResources()
                                    .getString(R.string.select_option)
                            )
                        }
                    }
                }
            }
        })
        // Returns the view that is cached in rootView for any later onCreateView call.
        return rootView
    }

    /**
     * Only delegates to the base class. This and the two overrides below add no behaviour.
     */
    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Overwrites all three keys each time, so only the latest text is kept. It switches
     * answerLayout to its enabled drawable and must not run before onCreateView has set question
     * and answerLayout.
     */
    override fun onTextSubmitted(text: String?) {
        answerJson.put("Qid", question!!.id)
        answerJson.put("Quest", question!!.text)
        answerJson.put("Answ", text)
        answerLayout!!.setBackground(getResources().getDrawable(R.drawable.answer_button))
    }

    /**
     * Records the position for the click handler, which later uses it to index question.options.
     */
    override fun onPositionChanged(position: Int) {
        selectedPostion = position
        answerJson.put("Qid", question!!.id)
        answerJson.put("Quest", question!!.text)
        // This path drops any earlier "Answ".
        if (position < 0) {
            answerJson.remove("Answ")
            answerLayout!!.setBackground(getResources().getDrawable(R.drawable.answer_button_disabled))
        } else {
            // Stores only the text of the option at this position, replacing any earlier "Answ".
            // For example, position 2 stores options[2].text. A null option at that index throws
            // through !!.
            answerJson.put("Answ", question!!.options[position]!!.text)
            answerLayout!!.setBackground(getResources().getDrawable(R.drawable.answer_button))
        }
    }
}
