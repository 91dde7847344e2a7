/*
 * Shows a dialog that loads feedback options for a category, city and area, lists them as checkbox
 * rows with an extra "Other" row, and posts the chosen option plus optional free text.
 * setSearchParams must run before the view is created, because fetchOptions and submitFeedback
 * unwrap the stored search fields with !!. Both network calls report back through
 * onResponseSuccess, and the request tag picks the branch: "fetch" builds the rows, while any
 * other tag is treated as the submit result. Selection lives in selectedOptions and
 * selectedJsonArray. Each checkbox change calls updateSubmitState, which sets the submit button
 * and text field state and unchecks every other row.
 */
package com.velrevan.search.resultpage

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment

import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.util.AppLogger2
import com.velrevan.search.util.NetworkUtils

import org.json.JSONArray
import org.json.JSONObject

class ResultFeedbackFragment : DialogFragment(), ResponseListener {
    private var rootView: View? = null
    private var filterLayout: LinearLayout? = null
    private var submitButton: TextView? = null
    private var closeButton: AppCompatImageView? = null
    private var feedbackEditText: AppCompatEditText? = null
    private var ncatId: String? = null
    private var catName: String? = null
    private var city: String? = null
    private var area: String? = null
    /**
     * Recomputed on every updateSubmitState call from selectedOptions; true only while an "Other"
     * label is selected, which is what enables the text field.
     */
    private var otherSelected = false
    private var listener: ResultPageView? = null
    /**
     * Holds at most one label, because checking a row clears the list before adding.
     */
    private var selectedOptions = ArrayList<String>()
    /**
     * Collects "Option <index> <label>" strings that are sent as the "response" field; unchecking
     * any row removes the entry at index 0.
     */
    private var selectedJsonArray: JSONArray = JSONArray()
    private var progressBar: ProgressBar? = null
    private var textWatcher: TextWatcher? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogFade)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A view that is already inflated is returned as is, so fetchOptions and the text watcher
        // are not run or attached a second time.
        if (rootView != null) return rootView

        rootView = inflater.inflate(R.layout.fragment_result_feedback, container, false)
        filterLayout = rootView!!.findViewById(R.id.layout)
        submitButton = rootView!!.findViewById(R.id.submitFeedback)
        feedbackEditText = rootView!!.findViewById(R.id.feedbackEditText)
        // The text field and the submit button start disabled, and only updateSubmitState turns
        // them on after a selection.
        feedbackEditText!!.setEnabled(false)
        closeButton = rootView!!.findViewById(R.id.closeFeedback)
        submitButton!!.setEnabled(false)
        progressBar = rootView!!.findViewById(R.id.progressBar)

        submitButton!!.setOnClickListener {
            // The bar is hidden again only in the submit branch of onResponseSuccess.
            if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance()))
                progressBar!!.visibility = View.VISIBLE
            submitFeedback()

        }

        closeButton!!.setOnClickListener {
            dialog!!.dismiss()
        }
        // The fetch reads the fields set by setSearchParams, so that call must come before the
        // dialog's view is created.
        fetchOptions()
        setupFeedbackWatcher()
        return rootView
    }

    override fun onResponseSuccess(json: JSONObject?, requestTag: String?, pos: Int) {
        // "fetch" matches the tag used by fetchOptions; "submit" and any other tag fall through to
        // the submit-result branch.
        if (requestTag!!.startsWith("fetch")) {
            // If "results" is missing, the layout is left unchanged.
            if (json != null && json.optJSONArray("results") != null) {
                val menuResultsArray: JSONArray = json.optJSONArray("results")
                populateOptions(menuResultsArray)
            }
        } else {
            AppLogger2.logMessage("dbg submit $json")
            progressBar!!.visibility = View.GONE
            dialog?.dismiss()
            // org.json optString gives an empty string rather than null for a missing key, so the
            // listener receives the message text, which may be empty.
            if (json!!.optString("msg") != null)
                listener!!.updateFavourite(false, json.optString("msg"))
        }
    }


    override fun onResponseFailure(requestTag: String?) {
    }


    /**
     * Stores the values read later by fetchOptions and submitFeedback; callback receives the
     * submission message.
     */
    fun setSearchParams(
        nctid: String,
        type: String,
        cat: String,
        callback: ResultPageView,
        city: String,
        area: String
    ) {
        ncatId = nctid
        catName = cat
        listener = callback
        this.city = city
        this.area = area

    }

    /**
     * Builds one row per entry; for results ["A","B"] the rows are A, B and Other at indexes 0, 1
     * and 2.
     */
    fun populateOptions(jsonArray: JSONArray) {
        filterLayout!!.removeAllViews() // Important: Clear previous options!


        // This appends to the passed array itself, and the listeners below read labels by index
        // from this same array.
        jsonArray.put("Other")
        for (i in 0..jsonArray.length() - 1) {
            val itemView =
                LayoutInflater.from(getActivity()).inflate(R.layout.feedback_list_item, null)

            val container = itemView.findViewById<LinearLayout>(R.id.filterLayout)
            val filterName = itemView.findViewById<TextView>(R.id.filterName)
            val checkbox = itemView.findViewById<CheckBox>(R.id.optionCheckBox)

            filterName.text = jsonArray.optString(i);
            checkbox.setChecked(false);


            // Tapping anywhere on the row toggles the checkbox, which fires the checked-change
            // listener below.
            container.setOnClickListener { view ->
                if (!checkbox.isChecked()) {
                    checkbox.setChecked(true)
                } else {
                    checkbox.setChecked(false)
                }
            }

            checkbox.setOnCheckedChangeListener { buttonView, isChecked ->
                AppLogger2.logMessage("dbg chk " + isChecked + " " + i)
                // Any analytics exception is swallowed so that selection still proceeds.
                try {
                    AnalyticsTracker.getInstance().trackEvent("rsltpge", "option_" + i)
                } catch (e: Exception) {

                }
                if (isChecked) {
                    // Trace: with A checked, checking B gives selectedOptions [B] and
                    // selectedJsonArray ["Option 0 A", "Option 1 B"]. updateSubmitState then
                    // unchecks A, and A's listener runs remove(0), leaving ["Option 1 B"].
                    selectedOptions.clear()
                    selectedOptions.add(jsonArray.optString(i))
                    selectedJsonArray.put("Option " + i + " " + jsonArray.optString(i))
                    buttonView.setChecked(true)
                    updateSubmitState()

                } else {
                    selectedOptions.remove(jsonArray.optString(i))
                    // Drops the oldest entry, which in the single-choice flow is the entry of the
                    // row being unchecked.
                    selectedJsonArray.remove(0)
                    buttonView.setChecked(false)
                    updateSubmitState()
                }

            }

            filterLayout!!.addView(itemView)

        }
    }

    /**
     * With no selection, submit is disabled. With "Other" selected, submit is enabled only if the
     * trimmed text is non-empty, so whitespace alone does not count. With any other selection,
     * submit is enabled.
     */
    fun updateSubmitState() {

        if (selectedOptions.size > 0) {
            if (selectedOptions.contains("Other")) {
                if (feedbackEditText!!.text!!.toString().trim().length > 0) {
                    HomepageUtils.applyBackground(getActivity(), submitButton, R.drawable.button_selected_bg)
                    submitButton!!.setEnabled(true)
                } else {
                    HomepageUtils.applyBackground(getActivity(), submitButton, R.drawable.button_bg_disabled)
                    submitButton!!.setEnabled(false)

                }



            } else {
                HomepageUtils.applyBackground(getActivity(), submitButton, R.drawable.button_selected_bg)
                submitButton!!.setEnabled(true)
            }

        } else {
            HomepageUtils.applyBackground(getActivity(), submitButton, R.drawable.button_bg_disabled)
            submitButton!!.setEnabled(false)

        }
        AppLogger2.logMessage("dbg chk1 " + selectedOptions.size + " " + selectedOptions)
        otherSelected = false
        for (i in 0..selectedOptions.size - 1) {
            if (selectedOptions.get(i).equals("Other")) {
                AppLogger2.logMessage("dbg chk2")
                otherSelected = true
            }

        }
        AppLogger2.logMessage("dbg chk22 " + otherSelected)
        if (otherSelected) {
            AppLogger2.logMessage("dbg chk3")
            feedbackEditText!!.requestFocus();
            feedbackEditText!!.setEnabled(true)
        } else {
            AppLogger2.logMessage("dbg chk4")
            feedbackEditText!!.clearFocus();
            feedbackEditText!!.setEnabled(false)
            // When the text field is disabled, the keyboard is also hidden.
            HomepageUtils.hideKeyboardDelayed(getActivity());

        }

        // Only one option stays checked: uncheck every row other than the selected one
        for (j in 0..filterLayout!!.childCount - 1) {
            if (selectedOptions.size > 0) {
                // Rows are matched by displayed label, not by index. Unchecking a row here fires
                // that row's listener, which trims selectedJsonArray.
                if (!selectedOptions.get(0).equals(
                        filterLayout!!.getChildAt(j)
                            .findViewById<TextView>(R.id.filterName).getText().toString()
                    )

                ) {
                    if (filterLayout!!.getChildAt(j).findViewById<CheckBox>(R.id.optionCheckBox)
                            .isChecked()
                    ) {
                        filterLayout!!.getChildAt(j)
                            .findViewById<CheckBox>(R.id.optionCheckBox).setChecked(false)
                    }
                }
            }

        }
    }

    /**
     * Re-evaluates the submit state on every edit, so typing after choosing "Other" can enable the
     * button.
     */
    fun setupFeedbackWatcher() {
        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Both branches do the same thing; any exception is printed and not rethrown.
                try {
                    if (s.length > 0) {
                        updateSubmitState()
                    } else {
                        updateSubmitState()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            override fun afterTextChanged(s: Editable) {

            }
        }

        feedbackEditText!!.addTextChangedListener(textWatcher)
    }

    /**
     * When offline, no request is sent and no rows appear. Otherwise the search fields go as a
     * query map tagged "fetch".
     */
    fun fetchOptions() {
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
            val data: LinkedHashMap<String, String> = LinkedHashMap()
            data["case"] = "result"
            // Each !! throws if setSearchParams was not called first.
            data["city"] = city!!;
            data["area"] = area!!;
            data["catname"] = catName!!;
            data["ncatid"] = ncatId!!
            ResultPageApi.getInstance().fetchFeedback(data, this, "fetch")
        }
    }

    /**
     * Sends case=submit as a query parameter and the rest as a JSON body, tagged "submit" so the
     * response takes the dismiss branch.
     */
    fun submitFeedback() {
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
            val data: MutableMap<String, String> = LinkedHashMap()
            val queryParam: LinkedHashMap<String, String> = LinkedHashMap()
            queryParam["case"] = "submit";
            data["page"] = "result";
            data["catname"] = catName!!;
            data["ncatid"] = ncatId!!;
            data["city"] = city!!;
            data["area"] = area!!;
            data["wap"] = "1";
            data["status"] = "0";
            // The array is serialized as a JSON string, for example ["Option 1 B"].
            data["response"] = selectedJsonArray.toString();
            // The text is sent even when "Other" is not selected; the field is disabled then, but
            // it keeps whatever it already held.
            data["feedback"] = feedbackEditText!!.text.toString();
            // The cast lets org.json build the body through its Map constructor.
            val jsonBody = JSONObject(data as Map<*, *>)
            ResultPageApi.getInstance()
                .fetchFeedbackWithBody(queryParam, jsonBody, this, "submit")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
