/*
 * Bottom sheet where the user types a question about a listing identified by the "docid" argument
 * and posts it. onCreateView builds the repository and DetailsViewModel, wires the views, starts
 * observing the response and fakes a tap so the keyboard opens. Posting requires login: a
 * logged-out user is sent to login with request code 2017, and onActivityResult submits again once
 * login has succeeded. Submission checks the network and the text, then calls fetchDetails; the
 * observer hides the progress bar, shows a toast and dismisses only when error_code is "0".
 */
package com.velrevan.search.detailpage

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.activity.LoginActivity
import com.velrevan.search.databinding.EditSearchBinding
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.util.AppLogger2
import com.velrevan.search.util.NetworkUtils
import org.json.JSONException
import org.json.JSONObject

class AskQuestionDialog : BottomSheetDialogFragment() {
    /**
     * Stays empty when the arguments carry no "docid", and is then posted as an empty string.
     */
    private var docId: String = ""
    lateinit var binding: EditSearchBinding
    private lateinit var repository: NewDetailsRepository
    lateinit var newDetailsViewModel: DetailsViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The binding must exist before initViews, observeResponse and showKeyboard run, since all
        // three use it.
        binding = DataBindingUtil.inflate(inflater, R.layout.detials_qna_dialog_post_question, container, false)
        repository = NewDetailsRepository()
        // The view model is scoped to this dialog and gets the freshly built repository through
        // the factory.
        newDetailsViewModel = ViewModelProvider(this, DetailsViewModelFactory(repository))[DetailsViewModel::class.java]
        initViews()
        observeResponse()
        showKeyboard()
        return binding.root
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate so it applies before the dialog window is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Qch_dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun onCloseClick(view: View){
        dismiss()
    }
    private fun onPostClick(view: View){
        val auth = HomepageUtils.isLoggedIn()
        if (!auth) {
            // If not logged in, open login screen
            val intent = Intent(activity, LoginActivity::class.java)
            val jsonObject = JSONObject()
            try {
                jsonObject.put(
                    "calledFrom",
                    "mp_post_question"
                )
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            intent.putExtra(
                "VERIFICATIONOBJ",
                jsonObject.toString()
            )
            // Starting from the fragment sends the login result back to this dialog's
            // onActivityResult under request 2017.
            activity?.startActivityFromFragment(this, intent, 2017)

        } else {
            submitQuestion()
        }
    }
    private fun initViews(){
        try {
            arguments?.let {
                // The key check keeps docId at its empty default when the caller passed no id.
                if (it.containsKey("docid")) {
                    docId = it.getString("docid")!!
                }
            }
            binding.iconImage.setOnClickListener(this::onCloseClick)
            binding.countText.setOnClickListener(this::onPostClick)
            binding.inputEdit.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                // The label is shown only while there is text; INVISIBLE keeps its space so the
                // layout does not shift as typing starts.
                override fun afterTextChanged(s: Editable?) {
                    s?.let {
                        if (it.length == 0) {
                            binding.labelText.visibility = View.INVISIBLE
                        } else {
                            binding.labelText.visibility = View.VISIBLE
                        }
                    }
                }
            })
        } catch (e: java.lang.Exception) { }
    }
    private fun submitQuestion(){
        // Checks run in order: network, then non-empty text, then more than 10 characters. "What
        // time?" is exactly 10 characters, so it gets "Please provide more details"; one more
        // character passes.
        if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
            if (binding.inputEdit.text.toString() != null && binding.inputEdit.text.toString().isNotEmpty()) {
                if(binding.inputEdit.text.toString().length>10) {
                    binding.progressBar.visibility = View.VISIBLE
                    val jsonObject = JSONObject()
                    jsonObject.put("question", binding.inputEdit.text.toString())
                    jsonObject.put("docid", docId)
                    jsonObject.put("product_type","1")

                    // Both maps carry case "insert", but only params holds the question data; the
                    // common map gets the shared request fields from addCommonParams.
                    val params = linkedMapOf<String, String>()
                    params["case"] = "insert"
                    params["data"] = jsonObject.toString()
                    val commonParamMap = linkedMapOf<String, String>()
                    commonParamMap["case"] = "insert"
                    HomepageUtils.addCommonParams(commonParamMap)
                    // The call returns at once; its result arrives through reviewsData in
                    // observeResponse, which also hides the progress bar shown above.
                    newDetailsViewModel.fetchDetails(
                        params, commonParamMap,  HomepageUtils.getRestAdapterInterface01march2023()
                    )
                } else {
                    Toast.makeText(activity, "Please provide more details", Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(activity, "Please enter your question", Toast.LENGTH_SHORT).show()
            }

        } else {
            Toast.makeText(activity, "Please check your internet connection!", Toast.LENGTH_SHORT).show()
        }
    }
    private fun showErrorToast(){
        if(activity != null) {
            var errMsg: String? =
                activity?.resources?.getString(R.string.something_went_wrong)
            Toast.makeText(activity, errMsg, Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(activity, "Error occurred, Please try again.", Toast.LENGTH_SHORT).show()
        }
    }
    private fun observeResponse(){
        // Observed with the fragment as lifecycle owner, so results are delivered only while the
        // dialog is at least started.
        newDetailsViewModel.reviewsData.observe(this) { response ->
            binding.progressBar.visibility = View.GONE
            if (response != null) {
                // Success means error_code is exactly "0". A missing key, any other code or a null
                // response shows the error toast and leaves the dialog open, so the user can post
                // again.
                if (response.has("error_code") && response.optString("error_code") == "0") {
                    // A non-empty server message is shown in preference to the stock success text.
                    if (response.has("msg") && response.optString("msg", "").isNotEmpty()) {
                        Toast.makeText(activity, response.optString("msg"), Toast.LENGTH_SHORT).show()
                    } else {
                        val errMsg: String? = activity?.resources?.getString(R.string.str_success_msg)
                        if (activity != null) {
                            Toast.makeText(activity, errMsg, Toast.LENGTH_SHORT).show()
                        } else {
                            Toast.makeText(activity, "Question posted successfully", Toast.LENGTH_SHORT).show()
                        }
                    }

                    dismiss()
                } else {
                    showErrorToast()
                }
            } else {
                showErrorToast()
            }
        }
    }
    fun showKeyboard() {
        AppLogger2.logMessage("open keyboard")
        // Simulate a tap on the input so it takes focus and the keyboard opens
        Handler(Looper.getMainLooper()).postDelayed({
            // A down and an up event at the same time and at (0,0) form a tap on the input;
            // posting with a 100 ms delay runs it after onCreateView has returned the view.
            val motionDown = MotionEvent.obtain(
                SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, 0f, 0f, 0
            )

            binding.inputEdit.dispatchTouchEvent(motionDown)
            val motionUp = MotionEvent.obtain(
                SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, 0f, 0f, 0
            )
            binding.inputEdit.dispatchTouchEvent(motionUp)
        }, 100)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 2017 is handled; if the user is still logged out, nothing is sent and the
        // typed text stays.
        if (requestCode == 2017) {
            val isLoggedIn = HomepageUtils.isLoggedIn()
            if (isLoggedIn) {
               submitQuestion()
            }
        }
    }

}
