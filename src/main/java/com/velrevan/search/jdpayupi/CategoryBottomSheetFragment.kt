/*
 * Shows a bottom sheet holding a checkable category list, built from
 * PassbookFragment.CATEGORIES and given the "selection" argument. onCreateDialog makes the
 * sheet open fully expanded. onCreateView inflates the layout once, looks up its views and then
 * binds the adapter. As a ResponseListener, a "listdataapi" success hides the shimmer and error
 * views and rebinds the list, and a matching failure shows the retry layout. selectCategory passes
 * the chosen string to the FilterCallback set through setCallback and closes the sheet.
 */
package com.velrevan.search.jdpayupi

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrevan.search.VectorApp
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.util.NetworkUtils
import com.peldelia.android.R

import org.json.JSONObject

class CategoryBottomSheetFragment : BottomSheetDialogFragment(), ResponseListener {
    private var rootView: View? = null
    private var titleView: TextView? = null
    private var closeButton: ImageView? = null
    private var retryButton: TextView? = null
    private var shimmerLayout: ShimmerFrameLayout? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Passed unchanged to CheckableListAdapter and left null when the argument is missing.
     */
    private var selection: String? = null

    private var adapter: CheckableListAdapter? = null


    private var callback: FilterCallback? = null

    private var retryLayout: RelativeLayout? = null
    private var errorLayout: RelativeLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet view only exists once the dialog is shown, so the state is set in the show
        // listener. This makes the sheet open expanded instead of at its peek height.
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            val behavior = BottomSheetBehavior.from(bottomSheet!!)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        try {
            // Returning the stored view keeps the hierarchy and adapter, so initViews and
            // bindAdapter run once per fragment instance.
            if (rootView != null) {
                return rootView
            }

            rootView = inflater.inflate(R.layout.bottomsheet, container, false)

            initViews()
            bindAdapter()
            return rootView
        } catch (e: Exception) {
            e.printStackTrace()
            // On failure the dialog gets no content view instead of the exception reaching the
            // caller.
            return null
        }
    }

    private fun initViews() {
        try {
            // arguments is checked before the key lookup, and a missing key leaves selection null.
            if (arguments != null && arguments!!.containsKey("selection")) {
                selection = arguments!!.getString("selection")
            }

            // Every lookup is forced non-null later, so a missing view throws and the catch skips
            // the rest of the setup. For example, a missing title leaves the close button without
            // a listener.
            titleView = rootView!!.findViewById<View>(R.id.title_text) as TextView?

            errorLayout = rootView!!.findViewById<View>(R.id.errorlayout) as RelativeLayout?

            retryLayout = rootView!!.findViewById<View>(R.id.rout_retry) as RelativeLayout?
            shimmerLayout = rootView!!.findViewById<View>(R.id.shimmer_view_container) as ShimmerFrameLayout?

            recyclerView = rootView!!.findViewById<View>(R.id.recyclerView) as RecyclerView?

            recyclerView!!.layoutManager = LinearLayoutManager(activity)


            retryButton = rootView!!.findViewById<View>(R.id.tv_retry) as TextView?


            closeButton = rootView!!.findViewById<View>(R.id.img_close) as ImageView?
            titleView!!.text = VectorApp.getInstance().resources.getString(R.string.category)
            closeButton!!.setOnClickListener { view -> onCloseClick(view) }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun bindAdapter() {
        try {


            recyclerView!!.visibility = View.VISIBLE
            // The first call creates the adapter with a fresh category list. Later calls, such as
            // from showContent, only refresh the adapter that already exists.
            if (recyclerView!!.adapter == null) {
                adapter = CheckableListAdapter(activity, PassbookFragment.CATEGORIES, selection, this)
                recyclerView!!.adapter = adapter
            } else {
                adapter!!.notifyDataSetChanged()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * callback is optional, and with none set a selection just closes the sheet.
     */
    fun selectCategory(category: String) {
        if (callback != null) {
            callback!!.onCategorySelected(category)
        }
        dismiss()
    }

    private fun onRetryClick(v: View) {
        retryLoad()
    }

    private fun retryLoad() {
        try {
            // getInstance() may return null, and the !! then throws, which the catch below
            // absorbs. While connected, this method only swaps the error views for the running
            // shimmer.
            if (NetworkUtils.getInstance()?.isConnectedOrConnecting(activity)!!) {
                errorLayout!!.visibility = View.GONE
                retryLayout!!.visibility = View.GONE
                shimmerLayout!!.visibility = View.VISIBLE
                shimmerLayout!!.startShimmer()
            } else {
                onConnectionError()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    private fun onConnectionError() {
        try {
            errorLayout!!.visibility = View.VISIBLE
            retryLayout!!.visibility = View.VISIBLE
            shimmerLayout!!.visibility = View.GONE
            recyclerView!!.visibility = View.GONE
            // The retry listener is attached only when the error state is shown.
            retryButton!!.setOnClickListener { v -> onRetryClick(v) }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    override fun onResponseSuccess(successObj: JSONObject, requestTag: String, pos: Int) {
        // The tag is compared ignoring case, and responses for any other tag leave the view
        // unchanged.
        if ("listdataapi".equals(requestTag, ignoreCase = true)) {
            showContent()
        }
    }

    override fun onResponseFailure(failureMsg: String) {
        // Only a failure message equal to "listdataapi", ignoring case, switches to the error
        // state.
        if ("listdataapi".equals(failureMsg, ignoreCase = true)) {
            onConnectionError()
        }
    }

    private fun showContent() {
        // The animation is stopped before the shimmer is hidden.
        if (shimmerLayout != null) {
            shimmerLayout!!.stopShimmer()
            shimmerLayout!!.visibility = View.GONE
        }
        errorLayout!!.visibility = View.GONE
        retryLayout!!.visibility = View.GONE
        bindAdapter()
    }

    fun setCallback(callback: FilterCallback) {
        this.callback = callback
    }


}
