/*
 * Shows the categories of a ServiceCategories result in a bottom sheet that opens half expanded,
 * with a count beside each name. setServiceCategories must run before the sheet is shown, because
 * onCreateView reads the categories it puts in the arguments to fill the title and the list.
 * Tapping a row dismisses the sheet and passes the row's position to the
 * OnCategorySelectedListener. The close button only dismisses the sheet.
 */
package com.velrevan.search.detailpage

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrevan.search.base.ApiService
import com.velrevan.search.databinding.ContainerTextBase
import com.velrevan.search.databinding.ServiceCategoriesBinding
import com.velrevan.search.detailpage.detailsbean.ServiceCategories
import com.peldelia.android.R

class ServiceCategoriesBottomSheet() :
    BottomSheetDialogFragment() {

    constructor(listener: OnCategorySelectedListener) : this() {
        this.listener = listener
    }

    lateinit var binding: ServiceCategoriesBinding
    // The categories ride in the arguments as JSON, so the sheet shows them again when it is
    // recreated after a rotation or a restore.
    private val serviceCategories: ServiceCategories
        get() = ApiService.moshi.adapter(ServiceCategories::class.java).fromJson(requireArguments().getString("serviceCategories")!!)!!
    /**
     * The listener starts as the one given to the constructor, and onAttach replaces it when the
     * host context implements the interface. A sheet the system recreated has no constructor
     * listener.
     */
    private var listener: OnCategorySelectedListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the context does not implement the interface, the cast throws ClassCastException.
            // The catch block swallows it, so the constructor listener stays in place.
            listener = context as OnCategorySelectedListener?
        } catch (e: ClassCastException) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate so that it takes effect
        // before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, com.velrevan.search.R.style.BottomSheetTheme2)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The behavior state can only be changed once the dialog is shown and its
        // design_bottom_sheet view exists, so it is changed in the show listener.
        dialog.setOnShowListener { dialogInter: DialogInterface ->
            expandBottomSheet(
                dialogInter
            )
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.menu_popup_fragment,
            container,
            false
        ) as ServiceCategoriesBinding
        val mViewModel =
            ViewModelProvider(this)[ServiceCatViewModel::class.java]
        // Reading serviceCategories here throws if setServiceCategories was not called first.
        populateCategories(serviceCategories)
        return binding.root
    }

    fun setServiceCategories(serviceCategories: ServiceCategories) {
        arguments = Bundle().apply { putString("serviceCategories", ApiService.moshi.adapter(ServiceCategories::class.java).toJson(serviceCategories)) }
    }

    private fun expandBottomSheet(dialogInter: DialogInterface) {
        val bottomSheetDialog = dialogInter as BottomSheetDialog
        val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(
            bottomSheet!!
        )
        // STATE_HALF_EXPANDED opens the sheet at the behavior's half-expanded height instead of
        // full height.
        behavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
    }

    private fun populateCategories(categories: ServiceCategories) {
        binding.titleView.text = categories!!.result?.type
        binding.recyclerView.setLayoutManager(LinearLayoutManager(activity))
        binding.recyclerView.setAdapter(CategoryAdapter(categories))
        binding.closeButton.setOnClickListener { onCloseClicked(this,it) }
       }

    private fun onCloseClicked(serviceCategoriesBottomSheet: ServiceCategoriesBottomSheet, view: View) {
        serviceCategoriesBottomSheet.dismiss()
    }

    interface OnCategorySelectedListener {
        fun onCategorySelected(index: Int)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class CategoryAdapter(serviceCategories: ServiceCategories) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val categories: ServiceCategories? = serviceCategories

        override fun getItemCount(): Int {
            // Needs both result and its categories list to be non-null, or the !! operators throw.
            return categories!!.result!!.categories!!.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val category =
                categories?.result?.categories?.get(position)
            (holder as CategoryViewHolder).nameView.setText(category?.name)
            // A missing count becomes the text "null", because toString is called on the nullable
            // value.
            holder.countView.setText(category?.count.toString())
            // The click lambda captures the position at bind time, not adapterPosition.
            holder.layout.setOnClickListener {onCategoryClicked(this@ServiceCategoriesBottomSheet,position,it)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ContainerTextBase.inflate(inflater, parent, false)
            return CategoryViewHolder(binding)
        }

        override fun getItemViewType(position: Int): Int {
            // Returning the position gives every row its own view type, so a holder is only reused
            // for the same position.
            return position
        }

        inner class CategoryViewHolder(parentRowBinding: ContainerTextBase) :
            RecyclerView.ViewHolder(parentRowBinding.root) {
            val nameView: TextView
            val countView: TextView
            val layout: RelativeLayout

            init {
                nameView = parentRowBinding.primaryText
                countView = parentRowBinding.secondaryText
                layout = parentRowBinding.containerLayout
            }
        }

        private fun onCategoryClicked(
            serviceCategoriesBottomSheet: ServiceCategoriesBottomSheet,
            position: Int,
            view: View
        ) {
            // The sheet is dismissed before the listener runs; a recreated sheet without a listener
            // only closes.
            serviceCategoriesBottomSheet.dismiss()
            serviceCategoriesBottomSheet.listener?.onCategorySelected(position)
        }
    }
}
