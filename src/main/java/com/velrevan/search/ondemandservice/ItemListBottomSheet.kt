/*
 * Shows a list of TabBanner items under a title inside a bottom-sheet dialog that always opens
 * fully expanded. The style is set in onCreate, and the dialog built in onCreateDialog expands the
 * sheet once it is shown and, on API 27 and up, puts a layered background on the window.
 * onCreateView inflates the layout and reads the "data" list and "header" string from the fragment
 * arguments, so callers must set the arguments before showing it. onViewCreated then gives those
 * items to a LinkAdapter, along with the activity and this fragment.
 */
package com.velrevan.search.ondemandservice

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.peldelia.android.R

class ItemListBottomSheet : BottomSheetDialogFragment() {

    private var recyclerView: RecyclerView? = null
    private var headerText: TextView? = null
    private var items: MutableList<TabBanner>? = null
    private var adapter: LinkAdapter? = null
    private val layoutManager = LinearLayoutManager(activity)
    private var header: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs before onCreateDialog, so the dialog is built with this theme.
        setStyle(STYLE_NORMAL, R.style.hpTransBottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Expansion waits for the show event, when the design_bottom_sheet view exists in the
        // dialog.
        dialog.setOnShowListener {
            expandBottomSheet(it)
        }
        // The method is marked as needing API 23, but it is only reached on API 27 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setWhiteNavigationBar(dialog)
        }
        return dialog
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun setWhiteNavigationBar(dialog: Dialog) {
        try {
            // With no window there is nothing to restyle, so the method returns and changes
            // nothing.
            val window: Window = dialog.window ?: return
            val metrics = DisplayMetrics()
            window.windowManager.defaultDisplay.getMetrics(metrics)
            // This bottom layer has no color set, so it adds no fill of its own.
            val dimDrawable = GradientDrawable()
            val navigationBarDrawable = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(Color.WHITE)
            }
            val layerDrawable = LayerDrawable(arrayOf(dimDrawable, navigationBarDrawable))
            // Layer 1 is pushed down by the full display height, so the white fill starts only
            // below it. For example, on a 1920 px tall display the white rectangle begins at y =
            // 1920.
            layerDrawable.setLayerInsetTop(1, metrics.heightPixels)
            window.setBackgroundDrawable(layerDrawable)
        } catch (e: Exception) {
        }
    }

    // Shows the sheet fully expanded once the dialog is displayed
    private fun expandBottomSheet(dialog: DialogInterface) {
        // The cast holds because onCreateDialog returns a BottomSheetDialog.
        val bottomSheetDialog = dialog as BottomSheetDialog
        val bottomSheetInternal = bottomSheetDialog
            .findViewById<FrameLayout>(R.id.design_bottom_sheet)

        // The !! throws if the sheet view cannot be found in the dialog.
        BottomSheetBehavior.from(bottomSheetInternal!!).state = BottomSheetBehavior.STATE_EXPANDED
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // If the fragment already has a view, that view is returned instead of inflating a second
        // copy.
        if (view != null) {
            return view
        }
        val view = inflater.inflate(R.layout.item_list_bottom_sheet, container, false)
        recyclerView = view?.findViewById(R.id.recycler_view)
        headerText = view?.findViewById(R.id.title_txt)
        arguments?.let {
            // A missing "data" key leaves items null, and that null is passed on to the adapter.
            items = it.getParcelableArrayList("data")
            // A missing header becomes an empty title.
            header = it.getString("header")?:""
            headerText!!.text = header
            System.out.println("alex here lst 0" + items!!)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewCreated runs after onCreateView has set recyclerView, and the !! throws if the
        // layout has no recycler_view.
        recyclerView!!.layoutManager = layoutManager
        // When the fragment has no activity, no adapter is created and the list stays empty.
        adapter = activity?.let { LinkAdapter(items, it, this) }
        recyclerView!!.adapter = adapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
