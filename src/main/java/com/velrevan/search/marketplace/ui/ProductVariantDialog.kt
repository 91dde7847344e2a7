/*
 * Shows a product's variant choices in a bottom sheet that opens expanded and cannot be dragged.
 * The current choice for each spec sid is kept in selectedFilters. A tap on a variant updates that
 * map and sends the whole selection as a JSON filter through the host activity's view model. The
 * observed variantFilter result then refreshes the adapter. On apply, each sval is compared with a
 * snapshot taken when the view was created, and the activity switches product only if a value
 * changed. These calls reach the activity only when it is MPProductDetailActivity.
 */
package com.velrevan.search.marketplace.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.databinding.DataBindingUtil

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrevan.search.VectorApp
import com.velrevan.search.databinding.ContainerBinding2
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.marketplace.productdetail.MPProductDetailActivity
import com.velrevan.search.marketplace.productdetail.adapter.VariantAdapter
import com.velrevan.search.marketplace.productdetail.listener.VariantItemClickListener
import com.velrevan.search.marketplace.productdetail.model.SeeMoreData
import com.velrevan.search.marketplace.productdetail.model.VariantData
import com.velrevan.search.marketplace.productdetail.model.Variants
import com.velrevan.search.util.NetworkUtils
import com.peldelia.android.R

import java.util.HashMap
import java.util.LinkedHashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import org.json.JSONObject

class ProductVariantDialog(
    private val variants: Variants,
    private val displayname: String,
    private val imagePath: String,
    private val seeMoreData: SeeMoreData?,
    private val dMrp:String,
    private val mPid:String,
    private var clickedVariantData:VariantData
) : BottomSheetDialogFragment(), VariantItemClickListener {

    private lateinit var binding: ContainerBinding2
    private lateinit var variantAdapter: VariantAdapter
    /**
     * Starts as clickedVariantData and tracks the last tapped variant; its pid is what
     * applySelection passes to setProductId.
     */
    private var selectedVariant: VariantData? = null
    /**
     * The sid of the spec last tapped, sent as the currentsid parameter with each filter request.
     */
    private var currentSid: String = ""
    /**
     * Maps each spec sid to its chosen variant. There is one entry per sid, so a new choice for a
     * spec replaces the old one.
     */
    private var selectedFilters = hashMapOf<String, VariantData>()
    /**
     * Runs fetches on the IO dispatcher; the SupervisorJob keeps one failed launch from cancelling
     * the scope for later ones.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private lateinit var initialSelectedVariant: HashMap<String, VariantData>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, 2131951886)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet container is looked up once the dialog is shown, then set to expanded with
        // dragging off, so it cannot be swiped down.
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet!!)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.isDraggable = false
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DataBindingUtil.inflate<ContainerBinding2>(
            inflater,
            R.layout.dialog_product_variant,
            container,
            false
        )
        setBinding(binding)
        selectedVariant = clickedVariantData
        currentSid = clickedVariantData.sid

        // Each upfront spec seeds the selection under its own sid; a later spec with the same sid
        // overwrites an earlier one.
        for (variant in variants.upfront.spec) {
            selectedFilters[variant.sid] = variant
        }
        // Snapshot of the selection the dialog was opened with
        initialSelectedVariant = hashMapOf<String, VariantData>().apply {
            putAll(selectedFilters)
        }

        setupViews()

        (activity as? MPProductDetailActivity)?.getProductDetailViewModel()?.getVendorData()?.observe(this) { vendor ->
            if (vendor != null) {
                bindSeeMoreHeading(vendor.seeMoreData)
            }
        }

        return getBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observation starts here, after onCreateView has set up binding and variantAdapter,
        // because the callback uses both.
        observeFilters()
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    private fun setupViews() {
        try {
            getBinding().titleText.text = displayname
            getBinding().dmrpText.text = dMrp
            // Passing this as the listener routes variant taps to onVariantItemClicked.
            variantAdapter = VariantAdapter(
                requireActivity(),
                imagePath,
                this,
                selectedFilters
            )
            getBinding().recyclerView.adapter = variantAdapter
            variantAdapter.setSelectedVariants(selectedFilters)

            getBinding().closeButton.setOnClickListener {
                dismiss()
            }

            bindSeeMoreHeading(seeMoreData)
            getBinding().applyButton.setOnClickListener {
                (activity as? MPProductDetailActivity)?.trackEvent("variant_apply")
                applySelection()
            }

        } catch (e: Exception) {

        }
    }

    private fun bindSeeMoreHeading(seeMoreData: SeeMoreData?) {
        // A null heading leaves the view untouched, an empty one hides it, and any other value is
        // set as its text.
        seeMoreData?.heading?.let { heading ->
            if (heading.isEmpty()) {
                getBinding().headingText.visibility = View.GONE
            } else {
                getBinding().headingText.text = heading
            }
        }
    }

    private fun applySelection() {
        try {
            // Collects a false entry for every variant whose value differs from the initial one
            val changesExistList = mutableListOf<Boolean>()
            // Example: the snapshot holds color Red and size M, and the user picked Blue. The
            // color entry adds false, so the list is [false]. If no sval differs, the list stays
            // empty and the sheet just closes.
            for ((key, selectedVariant) in initialSelectedVariant) {
                if (selectedFilters.containsKey(key)) {
                    if (selectedFilters[key]?.sval != initialSelectedVariant[key]?.sval) {
                        changesExistList.add(false)
                    }
                }
            }
            val activity = activity
            val selectedProduct = selectedVariant
            if (changesExistList.contains(false)) {
                // In the changed case, dismiss and setProductId run only when the host is
                // MPProductDetailActivity and a variant is selected.
                if (activity is MPProductDetailActivity && selectedProduct != null) {
                    dismiss()
                    activity.setProductId(selectedProduct.pid)
                }
            } else {
                dismiss()
            }
        } catch (e: Exception) {

        }
    }

    override fun onVariantItemClicked(variantData: VariantData, sid: String) {
        try {
            getBinding().titleText.text = variantData.productName
            getBinding().dmrpText.text = variantData.dmrp
            // Replaces this spec's entry, so the next request carries the new sval for sid along
            // with the unchanged ones.
            selectedFilters[sid] = variantData
            selectedVariant = variantData
            currentSid = sid
            fetchVariantFilter()
        } catch (e: Exception) {

        }
    }

    private fun fetchVariantFilter() {
        // When offline, no request is built; the error view with its retry button is shown
        // instead.
        if (!NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
            onConnectionError()
            return
        }

        val appList = LinkedHashMap<String, String>()
        appList["searchType"] = "pdetails"
        appList["ptype"] = "dvariants"
        appList["pid"] = mPid
        appList["currentsid"] = currentSid

        val filterObj = JSONObject()
        // Example: selections s1 with sval Red and s2 with sval M produce the filter string
        // {"s1":"Red","s2":"M"}.
        for ((sid, value) in selectedFilters) {
            filterObj.put(sid, value.sval)
        }
        val filterString = filterObj.toString()
        appList["filter"] = filterString

        // Shared request parameters are merged into the same map before it is sent.
        HomepageUtils.addCommonParams(appList)

        // The spinner stays visible until the variantFilter observer runs, which hides it whether
        // the result is null or not.
        getBinding().progressBar.visibility = View.VISIBLE
        // The view model call runs on the IO dispatcher; its result reaches the sheet only through
        // the observed variantFilter.
        scope.launch {
            (activity as? MPProductDetailActivity)?.getViewModel()?.getVariantFilter(appList)
        }
    }

    private fun observeFilters() {
        try {
            (activity as? MPProductDetailActivity)?.getViewModel()?.variantFilter?.observe(this) { filter ->
                getBinding().progressBar.visibility = View.GONE

                filter?.let {
                    // Only the first data entry's universal list is used; an empty data list
                    // leaves the adapter as it was.
                    val variants = it.variantFilterResultModel.data
                    if (variants.isNotEmpty()) {
                        val uiVariants = variants[0].details.universal
                        variantAdapter.setUniversalList(uiVariants, false)
                    }
                }
            }
        } catch (e: Exception) {

        }
    }

    private fun onConnectionError() {
        try {
            getBinding().errorView.visibility = View.VISIBLE
            getBinding().errorBinding.errorLayout.visibility = View.VISIBLE
            getBinding().progressBar.visibility = View.GONE

            // Retry does nothing while still offline. Once the network is back, it hides the error
            // and calls fetchVariantFilter, which checks the network again.
            getBinding().errorBinding.retryButton.setOnClickListener {
                if (NetworkUtils.getInstance().isNetworkAvailable(activity)) {
                    getBinding().errorBinding.errorLayout.visibility = View.GONE
                    getBinding().errorView.visibility = View.GONE
                    fetchVariantFilter()
                }
            }
        } catch (e: Exception) {

        }
    }

    fun getBinding(): ContainerBinding2 {
        return binding
    }

    fun setBinding(binding: ContainerBinding2) {
        this.binding = binding
    }
}
