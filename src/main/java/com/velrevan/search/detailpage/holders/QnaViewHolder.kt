/*
 * Shows a business's question-and-answer section inside a detail-page list and keeps it in step
 * with data pushed from the hosting fragment's view model. When the fragment is a
 * DetailOverviewFragment, the constructor subscribes to two streams: question data, which is
 * stored and rendered through bind and populateQnaList, and answer-post responses, which are
 * routed to the current QnaAdapter. Clicks on the all-questions link, the search bar and the post
 * prompt log a tab event on DetailActivity, then open the full question screen or the ask dialog.
 */
package com.velrevan.search.detailpage.holders

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.detailpage.AskQuestionDialog
import com.velrevan.search.detailpage.DetailActivity
import com.velrevan.search.detailpage.DetailOverviewFragment
import com.velrevan.search.detailpage.adapters.QnaAdapter
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo
import com.velrevan.search.detailpage.detailsbean.Sectiontab
import com.velrevan.search.detailpage.detailsbean.qna.NewDetailsQNAModel
import org.json.JSONObject

class QnaViewHolder(
    itemView: View,
    private val sectionTab: Sectiontab,
    private val activity: Activity,
    private val fragment: Fragment,
    private val detailsPojo: NewDetailsPojo
) : RecyclerView.ViewHolder(itemView) {

    private val header: TextView = itemView.findViewById(R.id.qnaHeader)
    private val searchLayout: RelativeLayout = itemView.findViewById(R.id.rlSearch)
    private val qnaRecycler: RecyclerView = itemView.findViewById(R.id.rv_qna)
    private val allQuestions: TextView = itemView.findViewById(R.id.tv_all_questions)
    private val postQuestion: TextView = itemView.findViewById(R.id.tvPostQues)
    private val parentLayout: RelativeLayout = itemView.findViewById(R.id.qnaParentLayout)
    private val askQuestion: TextView = itemView.findViewById(R.id.ask_question)

    /**
     * Latest question data from the observer; stays null until the first non-null emission, which
     * openQuestions and populateQnaList rely on.
     */
    private var qnaModel: NewDetailsQNAModel? = null
    /**
     * A new adapter is created on every populate, so answer responses always reach the list
     * currently shown; null until the first non-empty bind.
     */
    private var qnaAdapter: QnaAdapter? = null

    init {
        if (fragment is DetailOverviewFragment) {
            // Both observers are tied to the fragment's view lifecycle; a null emission switches
            // the section to its empty state while the previously stored data is kept.
            fragment.newDetailsViewModel.qnaData.observe(fragment.viewLifecycleOwner) { qnaModel: NewDetailsQNAModel? ->
                if (qnaModel != null) {
                    this.qnaModel = qnaModel
                    bind()
                } else {
                    showEmptyState()
                }
            }

            // A non-null response with error_code "0" marks the answered row through
            // toggleSelection using the response's position and msg; any other code shows msg, or
            // a generic server error when msg is missing or empty. Responses arriving before an
            // adapter exists are dropped without a message.
            fragment.newDetailsViewModel.overviewData.observe(fragment.viewLifecycleOwner) { qnaAnswerResponse: JSONObject? ->
                if (qnaAnswerResponse != null) {
                    if (qnaAdapter != null) {
                        val errorCode = qnaAnswerResponse.optString("error_code")
                        if (qnaAnswerResponse.has("error_code") && errorCode == "0") {
                            val pos = qnaAnswerResponse.optInt("position")
                            val msg = qnaAnswerResponse.optString("msg")
                            qnaAdapter!!.toggleSelection(pos, msg)
                        } else {
                            if (qnaAnswerResponse.has("msg") && qnaAnswerResponse.optString("msg").isNotEmpty()) {
                                Toast.makeText(activity, qnaAnswerResponse.optString("msg"), Toast.LENGTH_SHORT).show()
                            } else {
                                Toast.makeText(activity, activity.resources.getString(R.string.serverErrorMsg), Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                } else {
                    Toast.makeText(activity, activity.resources.getString(R.string.serverErrorMsg), Toast.LENGTH_SHORT).show()
                }
            }
        }

        allQuestions.setOnClickListener {
            if (activity is DetailActivity) {
                activity.trackTabClick("allques")
            }
            openQuestions(false)
        }

        searchLayout.setOnClickListener {
            if (activity is DetailActivity) {
                activity.trackTabClick("question_search")
            }
            openQuestions(true)
        }

        postQuestion.setOnClickListener {
            if (activity is DetailActivity) {
                activity.trackTabClick("post_new_question_qna")
            }
            showPostQuestionDialog()
        }
    }

    private fun populateQnaList() {
        qnaAdapter = QnaAdapter(activity, fragment)
        val model = qnaModel!!
        // Caps the visible rows at three: five questions give a limit of 3 and show the
        // all-questions link, two questions give 2 and hide it.
        val limit = if (model.results.data.size > 3) 3 else model.results.data.size
        qnaAdapter!!.limit = limit
        qnaAdapter!!.items = model.results.data
        qnaRecycler.adapter = qnaAdapter

        if (model.results.data.size > 3) {
            allQuestions.visibility = View.VISIBLE
        } else {
            allQuestions.visibility = View.GONE
        }
    }

    private fun showPostQuestionDialog() {
        if (activity is DetailActivity) {
            val fragment = AskQuestionDialog()
            val args = Bundle()
            // Hands the business docId to the dialog through its arguments under "docid"; the
            // dialog is shown only when the host is a DetailActivity, using its
            // supportFragmentManager.
            args.putString("docid", detailsPojo.docId)
            fragment.arguments = args
            fragment.show(activity.supportFragmentManager, "postquestiondialog")
        }
    }

    fun bind() {
        if (qnaModel == null) {
            showEmptyState()
            return
        }

        val model = qnaModel!!

        // Header text from the section tab is applied only when non-empty, so otherwise the
        // layout's own text stays.
        if (sectionTab.tab_header != null && sectionTab.tab_header.isNotEmpty()) {
            header.text = sectionTab.tab_header
        }

        askQuestion.text = VectorApp.getInstance().resources.getString(R.string.ask_question)

        if (model.results.data.isNotEmpty()) {
            parentLayout.visibility = View.VISIBLE
            searchLayout.visibility = View.VISIBLE
            qnaRecycler.visibility = View.VISIBLE
            askQuestion.visibility = View.GONE
            populateQnaList()
        } else {
            showEmptyState()
        }
    }

    /**
     * Passes the whole stored model, the business docId and the header text from results.hdtext;
     * isSearch picks the search view over the plain list. Before any data has loaded the non-null
     * assertion throws and the catch turns the click into a no-op.
     */
    fun openQuestions(isSearch: Boolean) {
        try {
            if (activity is DetailActivity) {
                activity.openQnaFragment(
                    qnaModel,
                    detailsPojo.docId,
                    qnaModel!!.results.hdtext,
                    isSearch,
                    activity.getShareUrl()
                )
            }
        } catch (e: Exception) {
            // Silently catch errors
        }
    }

    /**
     * Hides the search bar, list and all-questions link while showing the ask prompt; parentLayout
     * visibility is left as it was.
     */
    fun showEmptyState() {
        searchLayout.visibility = View.GONE
        qnaRecycler.visibility = View.GONE
        askQuestion.visibility = View.VISIBLE
        allQuestions.visibility = View.GONE
    }
}
