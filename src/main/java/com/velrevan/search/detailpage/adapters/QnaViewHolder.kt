/*
 * Binds one question-and-answer row and turns a tap on its "helpful" label into a request that the
 * host fragment carries out. `bind` reads the entry at `position` from the shared list and sets
 * the question, answer and user-info lines. It colours the helpful label from the entry's
 * `isSelected` flag and attaches the click listener. On a click, `onHelpfulClicked` builds a
 * parameter map and passes it, along with the position, to whichever of the two known fragment
 * types hosts the row. The holder never changes `isSelected` itself, so the label's look only
 * changes when the data changes and the row is bound again.
 */
package com.velrevan.search.detailpage.adapters

import android.app.Activity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.databinding.QnaItemBinding
import com.velrevan.search.detailpage.DetailOverviewFragment
import com.velrevan.search.detailpage.DetailQnaFragment
import com.velrevan.search.detailpage.detailsbean.qna.Data
import com.velrevan.search.homepage.HomepageUtils

class QnaViewHolder(private var binding: QnaItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(
        activity: Activity,
        position: Int,
        qnaData: List<Data>,
        fragment: Fragment
    ) {
        try {
            // A null or empty question hides the line completely instead of showing a bare "Q: "
            // prefix; the answer line below follows the same rule.
            if (qnaData[position].que != null && qnaData[position].que!!.isNotEmpty()) {
                binding.questionText.visibility = View.VISIBLE
                binding.questionText.text = "Q: ${qnaData[position].que}"
            } else {
                binding.questionText.visibility = View.GONE
            }

            if (qnaData[position].ans != null && qnaData[position].ans!!.isNotEmpty()) {
                binding.answerText.visibility = View.VISIBLE
                binding.answerText.text = "A: ${qnaData[position].ans}"
            } else {
                binding.answerText.visibility = View.GONE
            }

            // The user and duration are combined in priority order. If both are set, the line is
            // "user  •  duration". If only the user is set, it is just the user. If only the
            // duration is set, the line keeps its leading separator: for a duration of "2 days" it
            // reads "  •  2 days". If neither is set, the line is hidden.
            if (qnaData[position].user != null && qnaData[position].user!!.isNotEmpty() &&
                qnaData[position].duration != null && qnaData[position].duration!!.isNotEmpty()
            ) {
                binding.userInfoText.visibility = View.VISIBLE
                binding.userInfoText.text = "${qnaData[position].user}  •  ${qnaData[position].duration}"
            } else if (qnaData[position].user != null && qnaData[position].user!!.isNotEmpty()) {
                binding.userInfoText.visibility = View.VISIBLE
                binding.userInfoText.text = "${qnaData[position].user}"
            } else if (qnaData[position].duration != null && qnaData[position].duration!!.isNotEmpty()) {
                binding.userInfoText.visibility = View.VISIBLE
                binding.userInfoText.text = "  •  ${qnaData[position].duration}"
            } else {
                binding.userInfoText.visibility = View.GONE
            }

            // Both branches set the colour and the drawable, so a recycled holder never keeps the
            // styling from a previously bound entry.
            if (qnaData[position].isSelected) {
                binding.helpfulText.setTextColor(ContextCompat.getColor(activity, R.color.green_color))
                binding.helpfulText.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.like_selected,
                    0,
                    0,
                    0
                )
            } else {
                binding.helpfulText.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.helpful_grayer_dimens,
                    0,
                    0,
                    0
                )
                binding.helpfulText.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.shade_gray_color_datasets
                    )
                )
            }

            // The listener captures the list and the position as they were when this row was
            // bound; the click reads them later through `onHelpfulClicked`.
            binding.helpfulText.setOnClickListener { onHelpfulClicked(qnaData, position, fragment, it) }
        } catch (e: Exception) {
        }
    }

    private fun onHelpfulClicked(
        qnaData: List<Data>,
        position: Int,
        fragment: Fragment,
        v: View?
    ) {
        // The request asks to flip the current state. An entry with `isSelected` true sends status
        // "0", and any other entry sends "1". The shared common parameters are added before the
        // request is sent.
        val params: LinkedHashMap<String, String> = linkedMapOf()
        params["case"] = "helpful"
        params["que_id"] = qnaData[position].queId
        // Toggle the helpful state: "0" removes it, "1" sets it
        params["status"] = if (qnaData[position].isSelected) "0" else "1"

        HomepageUtils.addCommonParams(params)

        // Routing depends on the host type: `DetailOverviewFragment` receives `fetchDetails` and
        // `DetailQnaFragment` receives `loadMore`, both with the row position. For any other
        // fragment the click does nothing.
        if (fragment is DetailOverviewFragment) fragment.fetchDetails(
            params,
            position
        ) else if (fragment is DetailQnaFragment) fragment.loadMore(
            params,
            position
        )
    }
}
