/*
 * Shows a bottom sheet for one ServiceSection, read from the "popdata" argument. It fills the
 * title, subtitle, action button and footer, and lists the section's items in a horizontal
 * RecyclerView through RecentServicesAdapter. The host must call setProfessionListener before the
 * view is created, because the adapter is only built when a listener exists. The result goes to
 * ProfessionListener.onItemSelected: -1 when the action button is tapped, or an item index through
 * selectAndDismiss. On show the sheet opens fully expanded, and back presses and outside taps
 * cannot dismiss it.
 */
package com.velrevan.search.bookingsheets

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import com.velrevan.search.R

class PopupSheetFragment : BottomSheetDialogFragment() {
    private var recyclerView: RecyclerView? = null
    private var titleText: TextView? = null
    private var subtitleText: TextView? = null
    private var actionButton: TextView? = null
    private var footerText: TextView? = null
    private var popData: ServiceSection? = null
    private var adapter: RecentServicesAdapter? = null
    private var listener: ProfessionListener? = null
    /**
     * Created while the fragment is being constructed, before it is attached, so getActivity()
     * returns null here; this one manager serves the fragment's single RecyclerView.
     */
    private val layoutManager = LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false)

    /**
     * Dismisses the sheet, then reports -1 as "no item chosen"; this needs a listener to have been
     * set.
     */
    private fun onCancelClick(view: View) {
        dismiss()
        listener!!.onItemSelected(-1)
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private fun setWhiteNavigationBar(dialog: Dialog) {
        try {
            val window = dialog.window
            if (window != null) {
                val metrics = DisplayMetrics()
                window.windowManager.defaultDisplay.getMetrics(metrics)
                val statusColor = GradientDrawable()
                val navigationColor = GradientDrawable()
                navigationColor.shape = GradientDrawable.RECTANGLE
                navigationColor.setColor(Color.WHITE)
                val layerDrawable = LayerDrawable(arrayOf<Drawable>(statusColor, navigationColor))
                // Pushes the white layer down by the full display height: with a 2000 px tall
                // display, white starts at y = 2000, so only the area below the reported height is
                // covered.
                layerDrawable.setLayerInsetTop(1, metrics.heightPixels)
                window.setBackgroundDrawable(layerDrawable)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Runs once the dialog is shown, when the design_bottom_sheet container exists. It sets the
     * behaviour to STATE_EXPANDED so the whole sheet appears at once rather than at its peek
     * height.
     */
    private fun onShowExpand(di: DialogInterface) {
        val bottomSheetDialog = di as BottomSheetDialog
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(com.peldelia.android.R.id.design_bottom_sheet)
        val behaviour = BottomSheetBehavior.from<FrameLayout>(bottomSheet!!)
        behaviour.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Dismisses first and then reports index i to the listener, which must already be set.
     */
    fun selectAndDismiss(i: Int) {
        dismiss()
        listener!!.onItemSelected(i)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.MyTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: BottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener { dialog1: DialogInterface -> onShowExpand(dialog1) }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setWhiteNavigationBar(dialog)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (view != null) {
            return view
        }
        val view = inflater.inflate(R.layout.popup_item, container, false)
        recyclerView = view?.findViewById(R.id.ordinary)
        titleText = view?.findViewById(R.id.tv_title)
        subtitleText = view?.findViewById(R.id.tv_subtitle)
        actionButton = view?.findViewById(R.id.content_close)
        footerText = view?.findViewById(R.id.popup_footer)

        // get popup data from bundle
        if (arguments != null) {
            // Reads the ServiceSection stored under the "popdata" key as a Serializable.
            popData = arguments!!.getSerializable("popdata") as ServiceSection?
            System.out.println("alex here lst 0" + popData!!)
        }
        // With this off, the sheet closes only through the action button or selectAndDismiss.
        isCancelable = false
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (popData != null) {
            titleText!!.text = popData!!.title
            subtitleText!!.text = popData!!.subtitle
            actionButton!!.text = popData!!.linkText
            footerText!!.text = popData!!.footerText
            recyclerView!!.layoutManager = layoutManager
            val activity: FragmentActivity? = getActivity()
            // Without an activity or a listener, no adapter is attached and the list stays empty.
            // The adapter receives this fragment so that it can report selections back.
            adapter = if (activity != null && listener != null) {
                RecentServicesAdapter(popData, activity, this)
            } else {
                null
            }
            if (adapter != null) {
                recyclerView!!.adapter = adapter
            }
            actionButton!!.setOnClickListener { view: View -> onCancelClick(view) }
        }
    }


    /**
     * Call this before the view is created; otherwise onViewCreated skips the adapter.
     */
    fun setProfessionListener(profesion: ProfessionListener) {
        listener = profesion
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
