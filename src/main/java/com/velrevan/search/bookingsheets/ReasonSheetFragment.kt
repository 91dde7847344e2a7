/*
 * Shows a bottom sheet that lists the ReasonItem entries from the "reason" argument in a vertical
 * list through ReasonAdapter. Submit takes the adapter's selected reason; if it is non-empty, it
 * dismisses the sheet and passes the reason to CancelSubmitListener.onSubmit, otherwise it shows a
 * toast. Cancel only dismisses. The host must call setCancelSubmitInterface before the view is
 * created, because onViewCreated passes the listener into the adapter.
 */
package com.velrevan.search.bookingsheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils

class ReasonSheetFragment : BottomSheetDialogFragment() {
    private var recyclerView: RecyclerView? = null
    private var submitButton: TextView? = null
    private var cancelButton: TextView? = null
    private var adapter: ReasonAdapter? = null
    private var reasons: ArrayList<ReasonItem>? = null
    private var cancelSubmitInterface: CancelSubmitListener? = null
    /**
     * Built during construction, before attachment; the list is vertical by default.
     */
    private val layoutManager = LinearLayoutManager(getActivity())

    private fun onCancelClick(view: View) {
        dismiss()
    }
    private fun onSubmitClick(view: View) {
        // Depends on onViewCreated having built the adapter, which happens only when an activity
        // is present.
        val selectedReason = adapter!!.getSelectedReason()
        if (HomepageUtils.isNonEmpty(selectedReason)) {
            // Dismisses first, then hands the reason to the listener, which must already be set.
            dismiss()
            cancelSubmitInterface!!.onSubmit(selectedReason)
        } else {
            val toastString = VectorApp.getInstance().resources.getString(R.string.please_select_a_reason)
            HomepageUtils.showBottomToast(activity, toastString)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MyTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Returns the existing view instead of inflating the layout again.
        if (view != null) {
            return view
        }
        val view = inflater.inflate(R.layout.fragment_reason_list, container, false)
        recyclerView = view?.findViewById(R.id.ordinary)
        submitButton = view?.findViewById(R.id.tv_submit)
        cancelButton = view?.findViewById(R.id.tv_cancel)

        // get cancel data from bundle
        if (arguments!=null) {
            // Unchecked cast of the list stored under the "reason" key; it stays null when the key
            // is missing.
            reasons = arguments!!.getSerializable("reason") as ArrayList<ReasonItem>?
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
         recyclerView!!.layoutManager = layoutManager
        val activity: FragmentActivity? = getActivity()
        adapter = if (activity != null) {
            // The adapter receives this fragment and the submit listener as they stand at this
            // moment.
            ReasonAdapter(reasons, activity, this, cancelSubmitInterface)
        } else {
            null
        }
        recyclerView!!.adapter = adapter
        submitButton!!.setOnClickListener { view: View -> onSubmitClick(view) }
        cancelButton!!.setOnClickListener { view: View -> onCancelClick(view) }
    }

    fun setCancelSubmitInterface(cancelSubmitInterface: CancelSubmitListener) {
        this.cancelSubmitInterface = cancelSubmitInterface
    }
}
