/*
 * Shows cancellation reasons as a single-choice radio list inside ReasonSheetFragment and tracks
 * the chosen reason text. onBindViewHolder draws each row and attaches a click handler that calls
 * onItemClick. onItemClick updates selectedReason and rebinds every row. Choosing "others" closes
 * the parent sheet and opens OtherReasonDialog with the same CancelSubmitListener, so typed text
 * reaches that listener.
 */
package com.velrevan.search.bookingsheets

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils

class ReasonAdapter(private val reasons: ArrayList<ReasonItem>?, activity: FragmentActivity, private val parentSheet: ReasonSheetFragment, private val listener: CancelSubmitListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the text of the chosen reason; an empty string means nothing is selected, so at most
     * one row shows as checked.
     */
    private var selectedReason: String = ""
    private val activity: Activity?

    fun getSelectedReason(): String {
        return selectedReason
    }

    /**
     * Tapping the selected row clears the choice, and tapping any other row selects it: with
     * "Late" selected, tapping "Late" gives "", then tapping "Others" gives "Others" and opens the
     * dialog.
     */
    private fun onItemClick(position: Int, view: View) {
        if (getSelectedReason().equals(reasons!!.get(position).getReason())) selectedReason = "" else selectedReason = reasons.get(position).getReason().toString()
        // Rebinds all rows so the old row's radio icon is cleared and only the new one is filled.
        notifyDataSetChanged()
        // The match ignores case, so "Others" and "OTHERS" both open the free-text dialog.
        if ("others".equals(getSelectedReason(), ignoreCase = true)) {
            parentSheet.dismiss()
            val cancelDialog = OtherReasonDialog()
            // The dialog reads this listener on submit, so without it the typed reason has nowhere
            // to go.
            if (listener != null) cancelDialog.setCancelSubmitListener(listener)
            val bundle = Bundle()
            bundle.putSerializable("reason", reasons.get(position).getReason())
            cancelDialog.setArguments(bundle)
            if (activity is AppCompatActivity) cancelDialog.show(activity.getSupportFragmentManager(), "OtherBottomsheetdialog") else if (activity is FragmentActivity) {
                cancelDialog.show(activity.getSupportFragmentManager(), "OtherBottomsheetdialog")
            }
        }
    }

    override fun getItemCount(): Int {
        return reasons!!.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ReasonViewHolder).titleView.setText(reasons!!.get(position).getReason())
        // The row is shown as checked when its text equals selectedReason, so two rows with the
        // same text would both show as checked.
        if (getSelectedReason().equals(reasons.get(position).getReason())) HomepageUtils.setImageResourceCompat(activity, holder.checkIcon, R.drawable.ic_radiobutton_secondary) else HomepageUtils.setImageResourceCompat(activity, holder.checkIcon, R.drawable.ic_radiobutton_unselected)
        // The listener captures the position at bind time; rows are rebound after each click, so
        // the captured position is refreshed.
        holder.checkboxLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onItemClick(position, v)
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ReasonViewHolder(LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.itemview_reason, parent, false))
    }

    inner class ReasonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView
        val checkIcon: ImageView
        val checkboxLayout: LinearLayout

        init {
            titleView = itemView.findViewById(R.id.checkbox_txt)
            checkIcon = itemView.findViewById(R.id.check_icon)
            checkboxLayout = itemView.findViewById(R.id.checkbox_lay)
        }
    }

    init {
        this.activity = activity
    }
}
