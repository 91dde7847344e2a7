/*
 * Lists follow-up questions and opens a new help screen for the one the user taps. Each row shows
 * a QuestionOption label in a txt_item layout. A tap builds a fresh NeedHelpFragment whose
 * arguments carry the current fragment's order id and the tapped question's qid, and opens it
 * through VectorApp, so the new screen requests the details for that question.
 */
package com.velrevan.search.ondemandservice.needhelp

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.VectorApp
import com.visa.R
import org.json.JSONObject

class QuestionAdapter(mActivity: Activity, questions: ArrayList<QuestionOption>?,
                      needHelp: NeedHelpFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Stores a reference to the list passed in, which is the same ArrayList the fragment fills,
     * not a copy.
     */
    private val questions: ArrayList<QuestionOption>?
    private val activity: Activity
    /**
     * Kept only so a tap can read the orderId of the current screen.
     */
    private val needHelpFragment: NeedHelpFragment

    init {
        activity = mActivity
        this.questions = questions
        needHelpFragment = needHelp
    }

    override fun getItemCount(): Int {
        return questions!!.size
    }

    // Opens a new help screen for the chosen question of the same order
    private fun onItemClicked(position: Int, v: View) {
        // The local fragment hides the field of the same name. The field supplies the order id and
        // the local instance becomes the new screen.
        val needHelpFragment = NeedHelpFragment()
        val bundle = Bundle()
        bundle.putString("oid", this.needHelpFragment.orderId)
        bundle.putString("qid", questions!!.get(position).qid)
        VectorApp.getInstance().openFragmentScreen(activity, needHelpFragment,
                bundle, "needhelppage", JSONObject())
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val questionViewHolder = holder as QuestionViewHolder
        // A null label clears whatever text the row view already holds.
        if (questions!!.get(i).label != null) {
            questionViewHolder.questionText!!.text = questions.get(i).label
        } else {
            questionViewHolder.questionText!!.text = ""
        }
        // The listener captures the position at bind time and is replaced each time the row is
        // bound again.
        questionViewHolder.rowLayout.setOnClickListener({ item ->
            onItemClicked(i, item)
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.txt_item,
                parent, false)
        return QuestionViewHolder(itemView)
    }

    inner class QuestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
         val questionText: TextView = itemView.findViewById(R.id.text)
        val rowLayout: RelativeLayout = itemView.findViewById(R.id.rowLay)

    }
}
