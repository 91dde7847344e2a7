/*
 * Puts the bottom sheet in the expanded state whenever its dialog shows. AreaSearchSheet installs
 * it in onCreateDialog, and it expects a BottomSheetDialog that contains the design_bottom_sheet
 * view.
 */
package com.velrevan.search.areasearch

import android.content.DialogInterface
import android.widget.FrameLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.peldelia.android.R

// Opens the bottom sheet fully expanded as soon as it is shown.
internal object ExpandOnShowListener : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        val bottomSheet = (dialog as BottomSheetDialog)
            .findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
