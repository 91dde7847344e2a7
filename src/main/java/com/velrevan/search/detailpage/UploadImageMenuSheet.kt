/*
 * Shows a bottom sheet listing upload-image menu entries from menuData, with a header label, a
 * close icon and a footer pinned to the sheet's bottom. onCreate sets the style, onCreateDialog
 * adds the footer once the dialog is shown, and onCreateView inflates the list, wires its adapter
 * to clickListener and resets the shared UploadImageMenuState. Each resume reapplies
 * selectedPosition and scrolls the list to menuData.scrollPositionParent.
 */
package com.velrevan.search.detailpage

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrevan.search.databinding.IconListBinding
import com.velrevan.search.detailpage.detailsbean.UploadImageMenuData
import com.peldelia.android.R

class UploadImageMenuSheet(
    private var menuData: UploadImageMenuData,
    private val clickListener: VendorOfferListener
) : BottomSheetDialogFragment() {

    /**
     * Created in onCreateView. onResume and scrollToParentPosition read it, so the view must be
     * created before they run.
     */
    lateinit var mBinding: IconListBinding
    /**
     * Callers may set this before the sheet resumes. It is pushed to the adapter on every onResume
     * and defaults to the first row.
     */
    var selectedPosition: Int = 0
    var trackingId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.BottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The dialog's coordinator and container views are looked up only after the dialog is
        // shown, so the footer is added from the show listener.
        dialog.setOnShowListener { di -> setupBottomSheet(dialog, this, di) }
        return dialog
    }

    // Adds a footer pinned to the bottom of the sheet container once the dialog is shown
    private fun setupBottomSheet(bottomSheetDialog: BottomSheetDialog, sheet: UploadImageMenuSheet, di: DialogInterface) {
        val dialog = di as BottomSheetDialog
        val coordinator = dialog.findViewById<CoordinatorLayout>(R.id.coordinator)
        val container = dialog.findViewById<FrameLayout>(R.id.container)
        val v = bottomSheetDialog.layoutInflater.inflate(R.layout.ratings_gallery_footer, null)
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        params.gravity = Gravity.BOTTOM
        v.layoutParams = params
        container!!.addView(v)
        // Posted so the measuring runs after the footer is attached. The footer's height becomes
        // the coordinator's bottom margin.
        v.post { adjustBottomMargin(coordinator, v, container) }
        val closeButton = v.findViewById<Button>(R.id.close_button)
        closeButton.setOnClickListener {
            this@UploadImageMenuSheet.onCloseButtonClicked(sheet, it)
        }
    }

    // Leaves room below the sheet content for the footer's measured height
    private fun adjustBottomMargin(layout: CoordinatorLayout?, view: View, container: FrameLayout) {
        val layoutParams = layout!!.layoutParams as ViewGroup.MarginLayoutParams
        // With UNSPECIFIED specs the footer reports its natural height. For example, 140 px of
        // footer content gives a bottom margin of 140 px, so list rows do not sit behind the
        // footer.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        layoutParams.bottomMargin = view.measuredHeight
        container.requestLayout()
    }

    private fun onCloseButtonClicked(sheet: UploadImageMenuSheet, view: View) {
        sheet.dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.icon_list, container, false)

        // The dialog built in onCreateDialog already exists when onCreateView runs. Setting a
        // transparent drawable replaces the window's default background.
        val window = dialog!!.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        mBinding.labelText.text = menuData.header
        mBinding.itemList.adapter = UploadImageMenuAdapter(menuData, clickListener)
        // Each new list records trackingId as the selected label and clears any selected item
        // and radio choice, so its bind checks the row of that label. A resume keeps the choice the
        // user made on the list still shown.
        UploadImageMenuState.selectedLabel = trackingId
        UploadImageMenuState.selectedItem = null
        UploadImageMenuState.selectedRadio = null

        mBinding.iconImage.setOnClickListener {
            this@UploadImageMenuSheet.onHeaderCloseClicked(this, it)
        }

        return mBinding.root
    }

    private fun onHeaderCloseClicked(sheet: UploadImageMenuSheet, view: View) {
        sheet.dismiss()
    }

    override fun onResume() {
        super.onResume()
        try {
            // If the adapter is not an UploadImageMenuAdapter, the cast throws and the exception is
            // printed. The scroll below is then skipped.
            val menuHeaderAdapter = mBinding.itemList.adapter as UploadImageMenuAdapter
            menuHeaderAdapter.setSelectedPosition(selectedPosition)
            // Posted so the scroll happens after the list has laid out its rows. An offset of 0
            // places the parent row at the top.
            mBinding.itemList.post { this@UploadImageMenuSheet.scrollToParentPosition(this) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun scrollToParentPosition(sheet: UploadImageMenuSheet) {
        val layoutManager = sheet.mBinding.itemList.layoutManager as LinearLayoutManager
        layoutManager.scrollToPositionWithOffset(sheet.menuData.scrollPositionParent, 0)
    }
}
