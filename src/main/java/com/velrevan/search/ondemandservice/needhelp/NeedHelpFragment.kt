/*
 * Shows a help screen for one order. On the first view creation it reads the order and question
 * ids from the arguments and requests help details, showing a shimmer placeholder while it waits.
 * onResponseSuccess routes each reply by its request tag. A details reply fills the header texts
 * and binds either a QuestionAdapter of follow-up questions or a ReasonAdapter built from contact
 * data, and the contact data's flags show or hide the call and submit footers. A submit reply
 * opens a ThankYouDialog, and when there is no network both requests switch to an error layout
 * with a retry button.
 */
package com.velrevan.search.ondemandservice.needhelp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.gson.Gson
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.base.BaseFragment
import com.velrevan.search.favourites.CallLinkSpan
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.resultpage.ResultPageApi
import com.velrevan.search.util.NetworkUtils
import org.json.JSONObject

class NeedHelpFragment : BaseFragment(), ResponseListener {
    /**
     * Holds the cached inflated view. onCreateView returns it unchanged when it is set, so views
     * are looked up, listeners attached and the details request sent only once per fragment
     * instance.
     */
    private var rootView: View? = null
    private var errorLayout: RelativeLayout? = null
    private var noNetworkLayout: RelativeLayout? = null
    private var footerLayout: RelativeLayout? = null
    private var submitLayout: RelativeLayout? = null
    private var retryText: TextView? = null
    private var questionRecycler: RecyclerView? = null
    private var subtitleText: TextView? = null
    private var titleText: TextView? = null
    private var backButton: AppCompatImageView? = null
    /**
     * Read from the "oid" argument. It is public so QuestionAdapter can hand the same order to the
     * next help screen, and only this class can set it.
     */
    var orderId: String? = ""
        private set
    /**
     * Read from the "qid" argument and sent with the details request. It can be null when the
     * argument is absent.
     */
    private var questionId: String? = ""
    private var questionAdapter: QuestionAdapter? = null
    private var reasonAdapter: ReasonAdapter? = null
    /**
     * Set only when the first data entry of a details reply has no qid. onFavouriteClicked reads
     * its contact number, and that click listener is attached only after this field is set.
     */
    private var helpDetails: ContactRequestData? = null
    private var shimmerLayout: ShimmerFrameLayout? = null
    private var inputText: AppCompatMultiAutoCompleteTextView? = null
    /**
     * onResponseSuccess compares these tags ignoring case to tell a details reply from a submit
     * reply.
     */
    private val helpRequestTag = "REQUEST_TAG_NEEDHELP"
    private val submitRequestTag = "REQUEST_TAG_NEEDHELPSUBMIT"
    /**
     * Parsed questions collect here and the list is never cleared, so a second details reply
     * appends after the entries already present.
     */
    private val questions = ArrayList<QuestionOption>()

    override fun onCreateView(savedInstanceState: Bundle?) {

    }

    /**
     * While offline, a tap does nothing and the error layout stays up. Otherwise it hides the
     * error, restarts the shimmer and requests the details again.
     */
    private fun onRetryClicked(v: View) {
        if (!NetworkUtils.getInstance().isNetworkAvailable(activity!!)) {
            return
        } else {
            errorLayout!!.visibility = View.GONE
            shimmerLayout?.apply {
                startShimmer()
                visibility = View.VISIBLE
            }

            fetchHelpDetails()

        }
    }

    private fun onSubmitClicked(v: View) {
        submitHelp()
    }

    /**
     * Going back is handed to VectorApp.refreshActivity, and any exception is printed and
     * swallowed.
     */
    private fun onBackClicked(v: View) {
        try {
            VectorApp.getInstance().refreshActivity(activity)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Dials the contact number of the parsed help details through CallLinkSpan.
     */
    private fun onFavouriteClicked(v: View) {
        val number = helpDetails!!.contactNo
        CallLinkSpan(number, VectorApp.getInstance()).trackAndDial()
    }

    /**
     * Swaps the shimmer for the no-network error view and arms the retry button. Any exception
     * here, such as views that are not yet inflated, is ignored.
     */
    private fun onConnectionError() {
        try {
            shimmerLayout?.apply {
                stopShimmer()
                visibility = View.GONE
            }
            errorLayout!!.visibility = View.VISIBLE
            noNetworkLayout!!.visibility = View.VISIBLE
            retryText!!.setOnClickListener(this::onRetryClicked)
        } catch (e: Exception) {
            
        }

    }

    /**
     * On the first call it inflates the layout, caches every view it needs and, only when
     * arguments exist, stores the ids and requests the details. Without arguments no request is
     * sent.
     */
    override fun onCreateView(localInflateView: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView != null) {
            return rootView
        } else {
            rootView = localInflateView.inflate(R.layout.need_help_screen1, container, false)
            errorLayout = rootView!!.findViewById(R.id.errorLayout)
            noNetworkLayout = rootView!!.findViewById(R.id.noNetworkLayout)
            val contentLayout: LinearLayout? = rootView!!.findViewById(2131366696)
            retryText = rootView!!.findViewById(R.id.retryBtn)
            titleText = rootView!!.findViewById(R.id.headerText)
            backButton = rootView!!.findViewById(R.id.backBtn)
            questionRecycler = rootView!!.findViewById(R.id.list_container)
            // Lays the list out vertically and top to bottom. Both adapters depend on this manager
            // to show any rows.
            questionRecycler!!.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL,
                    false)
            subtitleText = rootView!!.findViewById(R.id.subheaderText)
            footerLayout = rootView!!.findViewById(R.id.callLayout)
            val contactBtn: TextView? = rootView!!.findViewById(R.id.contactBtn)
            submitLayout = rootView!!.findViewById(R.id.submitLayout)
            inputText = rootView!!.findViewById(R.id.inputTextView)
            shimmerLayout = rootView!!.findViewById(R.id.shimmer_view_container)
            if (arguments != null) {
                orderId = arguments!!.getString("oid")
                questionId = arguments!!.getString("qid")
                fetchHelpDetails()
            }

            submitLayout!!.setOnClickListener(this::onSubmitClicked)
            backButton!!.setOnClickListener(this::onBackClicked)
        }
        return rootView

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResponseSuccess(json: JSONObject?, requestTag: String?, pos: Int) {
        // A reply whose tag matches neither constant is ignored, and so is a details reply with a
        // null body.
        if (requestTag.equals(helpRequestTag, ignoreCase = true)) {
            if (json != null) {
                shimmerLayout?.apply {
                    stopShimmer()
                    visibility = View.GONE
                }
                try {
                    titleText!!.text = json.optString("headerText")
                    subtitleText!!.text = json.optString("headerSubText")
                    val dataObj = json.optJSONArray("data")
                    // A missing or empty data array changes only the header texts, so the list and
                    // the footers stay as they were.
                    if (dataObj != null && dataObj.length() > 0) {
                        // Entries with a qid are follow-up questions; otherwise the first entry holds the contact details
                        if (dataObj.optJSONObject(0).has("qid")) {
                            val jsonMapper = Gson()
                            // Gson turns each entry's JSON text into a QuestionOption. If an entry
                            // is not an object, the resulting exception is caught by the empty
                            // catch below and the rest of the reply is not processed.
                            for (j in 0 until dataObj.length()) {
                                questions.add(jsonMapper.fromJson(dataObj.optJSONObject(j).toString(),
                                        QuestionOption::class.java))
                            }
                            // The adapter is created only while the fragment has an activity and
                            // is null otherwise.
                            questionAdapter = activity?.let { QuestionAdapter(it,
                                    questions, this) }
                            // An adapter is set only when the list has none, so the first adapter
                            // bound stays in place for this view. Later replies only replace the
                            // field.
                            if (questionRecycler!!.adapter == null) {
                                println("alex here dates s")
                                questionRecycler!!.adapter = questionAdapter
                                questionRecycler!!.visibility = View.VISIBLE
                            }
                        } else {
                            val jsonMapper = Gson()
                            val j0 = dataObj.optJSONObject(0)
                            if (j0 != null) {
                                // Only the first entry is read as the contact data, even when the
                                // array holds more.
                                helpDetails = jsonMapper.fromJson(dataObj.optJSONObject(0).toString(),
                                        ContactRequestData::class.java)
                                reasonAdapter = activity?.let { ReasonAdapter(it,
                                        helpDetails, this) }
                                if (questionRecycler!!.adapter == null) {
                                    questionRecycler!!.adapter = reasonAdapter
                                    questionRecycler!!.visibility = View.VISIBLE
                                }
                                val contactBtn = helpDetails!!.contactBtn
                                val submit = helpDetails!!.submitRequestBtn
                                println("alex here dates s " + contactBtn + " 1")
                                // Only the value 1 shows a footer. For example, contactBtn 0 with
                                // submitRequestBtn 1 hides the call footer but shows the submit
                                // button.
                                if (contactBtn == 1) {
                                    footerLayout!!.visibility = View.VISIBLE;
                                    footerLayout!!.setOnClickListener(this::onFavouriteClicked)

                                } else {
                                    footerLayout!!.visibility = View.GONE;
                                }
                                if (submit == 1) {
                                    println("alex here dates p")
                                    submitLayout!!.visibility = View.VISIBLE;
                                } else {
                                    submitLayout!!.visibility = View.GONE;
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    
                }
            }
        } else if (requestTag.equals(submitRequestTag, ignoreCase = true)) {
            val fr = ThankYouDialog()
            fr.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogSlideAnimNS)
            fr.isCancelable = true
            activity?.let { fr.show(it.supportFragmentManager, "thankyoutag") }

        }
    }

    override fun onResponseFailure(requestTag: String?) {


    }

    /**
     * Offline, this shows the error layout instead of sending. Otherwise it posts the order id,
     * the typed text (which may be empty) and, as "question", the subtitle currently shown, which
     * is the headerSubText of the last details reply.
     */
    private fun submitHelp() {
        if (!NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {onConnectionError()} else {
            val text = inputText!!.text.toString()
            val title = subtitleText!!.text.toString()
            val hashParam = LinkedHashMap<String, String?>()
            hashParam["oid"] = orderId
            hashParam["helpTxt"] = text
            hashParam["question"] = title
            ResultPageApi.getInstance().fetchRateCard2(hashParam, this,
                    submitRequestTag)
        }
    }

    /**
     * Sends the order and question ids, which may be null, under the details tag. The reply
     * arrives in onResponseSuccess.
     */
    private fun fetchHelpDetails() {
        if (!NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {onConnectionError()} else {
            val hashParam = LinkedHashMap<String, String?>()
            hashParam["oid"] = orderId
            hashParam["qid"] = questionId
            ResultPageApi.getInstance().fetchRateCard(hashParam, this,
                    helpRequestTag)
        }
    }

}
