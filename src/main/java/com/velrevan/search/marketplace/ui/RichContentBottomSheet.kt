/*
 * Shows rich product content in a bottom sheet that opens fully expanded and cannot be dragged.
 * When the dialog is shown, its show listener finds the sheet container, expands it and turns
 * dragging off. onCreateView reads a serialized RichContentModel under "richcontent" and a
 * "header" string from the arguments, and puts the header in the toolbar. It then builds a
 * RichContentAdapter bound to whichever product-detail activity hosts it, passing the number of
 * content cards in the first result entry. The back icon dismisses the sheet.
 */
package com.velrevan.search.marketplace.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrevan.search.R
import com.velrevan.search.jdmart.ProductDetails.ProductDetailActivity
import com.velrevan.search.marketplace.productdetail.MPProductDetailActivity
import com.velrevan.search.marketplace.productdetail.adapter.RichContentAdapter
import com.velrevan.search.marketplace.productdetail.model.richcontent.RichContentModel

@Suppress("CAST_NEVER_SUCCEEDS")
class RichContentBottomSheet : BottomSheetDialogFragment() {
    private lateinit var rvRichContent: RecyclerView
    private var mView: View? = null
    private lateinit var tvToolbarHeader: TextView
    private lateinit var ivBack: ImageView
    private var richContentModel: RichContentModel? = null
    private lateinit var mRichContentAdapter: RichContentAdapter
    private var header = ""

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Expanding runs in the show listener, so it happens each time the dialog is shown rather
        // than once at creation.
        dialog.setOnShowListener { di -> expandBottomSheet(dialog, di) }
        return dialog
    }

    private fun expandBottomSheet(dialog: BottomSheetDialog, di: DialogInterface) {
        val bottomSheetDialog = dialog as BottomSheetDialog
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(com.peldelia.android.R.id.design_bottom_sheet)
        val sheetBehaviour = BottomSheetBehavior.from(bottomSheet!!)
        sheetBehaviour.setState(BottomSheetBehavior.STATE_EXPANDED)
        // from() reads the behavior attached to the same view, so this is the object already
        // expanded above; turning drag off keeps the sheet in that expanded state.
        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.isDraggable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mView = inflater.inflate(R.layout.bottom_sheet_rich_content, container, false)
        rvRichContent = mView!!.findViewById(R.id.rvRichContent)
        tvToolbarHeader = mView!!.findViewById(R.id.tvToolbarHeader)
        ivBack = mView!!.findViewById(R.id.ivBack)
        try {
            if (arguments != null) {
                // If "richcontent" is absent or holds another type, this line throws, and the
                // catch skips the rest of the block, including the back-button listener.
                richContentModel = arguments?.getSerializable("richcontent") as RichContentModel
                header = arguments?.getString("header")!!
                tvToolbarHeader.text = header
                if (richContentModel != null) {
                    // Walks results.data[0].sectionData.widget.data.contentCards, so three cards
                    // give 3, while any null link or an empty data list gives 0.
                    val size = richContentModel!!.results?.data?.takeIf { it.isNotEmpty() }?.getOrNull(0)
                        ?.sectionData?.widget?.data?.contentCards?.size ?: 0

                    // If the host is neither activity type, the adapter stays uninitialized, and
                    // the read on the next assignment throws into the catch below.
                    if (activity is MPProductDetailActivity)
                        mRichContentAdapter = RichContentAdapter(activity as MPProductDetailActivity, richContentModel!!, size)
                    else if (activity is ProductDetailActivity)
                        mRichContentAdapter = RichContentAdapter(activity as ProductDetailActivity, richContentModel!!, size)
                    rvRichContent.adapter = mRichContentAdapter
                    // With nested scrolling off, the list does not pass its scroll to an enclosing
                    // scrolling parent.
                    rvRichContent.isNestedScrollingEnabled = false
                }
            }

            ivBack.setOnClickListener { dismissOnBackClick(it) }

        } catch (e: Exception) {

        }
        return mView
    }

    private fun dismissOnBackClick(view: View) {
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
