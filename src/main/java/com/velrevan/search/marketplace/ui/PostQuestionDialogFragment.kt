/*
 * Lets the user write a question about a product in a bottom sheet and posts it through
 * MarketPlaceViewModel. Tapping post records a tracking event when a QnaFragment is the target. It
 * then submits, or, when the user is logged out, starts LoginActivity under request code 2017, and
 * onActivityResult submits once login has succeeded. submitQuestion checks network, non-empty text
 * and length before it shows the loading bar and calls postQuestion. onQuestionPosted hides the
 * bar and closes the sheet on success.
 */
package com.velrevan.search.marketplace.ui

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.activity.LoginActivity
import com.velrevan.search.databinding.SearchBarBinding3
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.marketplace.model.QnaPostQuestion
import com.velrevan.search.marketplace.repository.MarketPlaceApi
import com.velrevan.search.marketplace.repository.MpRepository
import com.velrevan.search.marketplace.repository.RetrofitProvider
import com.velrevan.search.marketplace.viewmodel.MarketPlaceViewModel
import com.velrevan.search.marketplace.viewmodel.MarketPlaceViewModelFactory
import com.velrevan.search.util.NetworkUtils
import com.velrevan.search.webview.PrefUtil
import org.json.JSONException
import org.json.JSONObject
import java.util.LinkedHashMap

class PostQuestionDialogFragment : BottomSheetDialogFragment() {
    private lateinit var repository: MpRepository

    lateinit var marketPlaceViewModel: MarketPlaceViewModel
    lateinit var binding: SearchBarBinding3
    private var productId: String? = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.search_bar_3, container, false)
        // A fresh repository and factory are built on every view creation. ViewModelProvider
        // scoped to this fragment returns the MarketPlaceViewModel if one already exists, so the
        // factory is used only the first time.
        repository = MpRepository(RetrofitProvider().buildRxRetrofit().create(MarketPlaceApi::class.java))
        val viewModelFactory  = MarketPlaceViewModelFactory(repository)
        val viewModel = ViewModelProvider(this, viewModelFactory)
        marketPlaceViewModel = viewModel[MarketPlaceViewModel::class.java]
        setupListeners()
        // The observer is attached before the view is returned, so a result published after a
        // later submit reaches onQuestionPosted.
        observeQuestion()

        return binding.root
    }

    private fun setupListeners() {
        try {
            if (arguments != null) {
                // productId keeps its empty default when the sheet was given no arguments.
                productId = requireArguments().getString("pid")
            }
            // searchIcon acts as the cancel control and subtitleText as the post button.
            binding.searchIcon.setOnClickListener {
                onCancelClick(it)
            }
            binding.subtitleText.setOnClickListener {
                onPostQuestionClick(it)
            }
            binding.queryInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                }

                // INVISIBLE rather than GONE keeps titleText's space, so the layout does not shift
                // when the first character is typed or the last one is deleted.
                override fun afterTextChanged(editable: Editable?) {
                    if (editable != null) {
                        if (editable.isEmpty()) {
                            binding.titleText.visibility = View.INVISIBLE
                        } else {
                            binding.titleText.visibility = View.VISIBLE
                        }
                    }
                }
            })
        }catch (e: Exception) {

        }
    }
    private fun onCancelClick(it: View) {
        dismiss()
    }

    private fun onPostQuestionClick(it: View) {

        // Tracking runs before the login check, so the event is recorded even when the user is
        // sent to log in first.
        if(targetFragment is QnaFragment) {

            val qnaFragment = targetFragment as QnaFragment
            qnaFragment.trackEvent("postquestion_popup")
        }

        if (HomepageUtils.isLoggedIn()) {
            submitQuestion()
        } else {
            val i = Intent(activity, LoginActivity::class.java)
            val objForCalledFrom = JSONObject()
            try {
                objForCalledFrom.put("calledFrom", "mp_post_question")
            } catch (je: JSONException) {
                je.printStackTrace()
            }
            // LoginActivity receives the JSON {"calledFrom":"mp_post_question"} as a string extra
            // under VERIFICATIONOBJ.
            i.putExtra("VERIFICATIONOBJ", objForCalledFrom.toString())
            // the question is submitted from onActivityResult once login succeeds
            activity?.startActivityFromFragment(this, i, 2017)
        }
    }

    private fun submitQuestion() {
        if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
            if (binding.queryInput.text.toString() != null && binding.queryInput.text.toString().isNotEmpty()) {
                // The question needs at least 11 characters, spaces included and without trimming.
                // For example, "Is it good?" (11) is sent, while "Waterproof" (10) gets the
                // more-details toast.
                if (binding.queryInput.text.toString().length > 10) {
                    // Shown here and hidden only in onQuestionPosted, so it stays visible until
                    // the ViewModel publishes a result.
                    binding.loadingBar.visibility = View.VISIBLE
                    val map: LinkedHashMap<String, String> = LinkedHashMap()
                    val requestData = JSONObject()
                    requestData.put("question", binding.queryInput.text.toString())
                    // A null productId drops the productid key, since JSONObject.put with a null
                    // value removes the mapping.
                    requestData.put("productid", productId)
                    requestData.put("sid", PrefUtil.getStringDefault(VectorApp.getInstance(), "sid", ""))
                    requestData.put("product_type", "1")
                    // The ViewModel gets two entries: the whole question JSON serialized into
                    // data, and case set to insert. LinkedHashMap keeps that order.
                    map["data"] = (requestData.toString())
                    map["case"] = "insert"
                    marketPlaceViewModel.postQuestion(map)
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

    private fun observeQuestion() {
        marketPlaceViewModel.postQuestionResult.observe(this) { question ->
            onQuestionPosted(question)
        }
    }

    /**
     * A null result only hides the loading bar and leaves the sheet open. errorCode 0 shows the
     * success message and dismisses; any other code shows the error message and keeps the typed
     * question for another try.
     */
    private fun onQuestionPosted(question: QnaPostQuestion?) {
        binding.loadingBar.visibility = View.GONE
        if (question != null) {
            if (question.errorCode == 0) {
                if (activity != null) {
                    Toast.makeText(activity, activity?.resources?.getString(R.string.question_posted_successfully), Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(activity, "Question posted successfully", Toast.LENGTH_SHORT).show()
                }
                dismiss()
            } else {
                if (activity != null) {
                    Toast.makeText(activity, activity?.resources?.getString(R.string.label_error_occurred), Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(activity, "Error occurred, Please try again.", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Only the 2017 request started in onPostQuestionClick is handled, and resultCode is ignored.
     * The login state is checked directly, then submitQuestion reruns all its checks on the text
     * still in the input.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 2017) {
            if (HomepageUtils.isLoggedIn()) {
                submitQuestion()
            }
        }
    }

}
