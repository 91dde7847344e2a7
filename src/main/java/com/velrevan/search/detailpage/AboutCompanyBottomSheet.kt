/*
 * Presents a company's about-section Data in a bottom sheet that opens fully expanded at screen
 * height and cannot be dragged. onCreateDialog sets up that sizing. onCreateView inflates the
 * panel and calls setupListeners, which configures the buttons and then calls setupContent to fill
 * the list through AboutCompanyAdapter. setupContent casts the host to DetailActivity
 * unconditionally, so the sheet depends on that host. The share button instead checks the host
 * type before starting a call.
 */
package com.velrevan.search.detailpage

import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrevan.search.VectorApp
import com.velrevan.search.databinding.ListPanelBinding
import com.velrevan.search.detailpage.adapters.AboutCompanyAdapter
import com.velrevan.search.detailpage.detailsbean.aboutcompany.Data
import com.peldelia.android.R

class AboutCompanyBottomSheet() : BottomSheetDialogFragment() {

    // The name and section ride in the arguments, so the sheet shows them again when it is
    // recreated after a rotation or a restore.
    constructor(companyName: String, aboutData: Data) : this() {
        arguments = Bundle().apply { putString("companyName", companyName); putParcelable("aboutData", aboutData) }
    }

    private val companyName: String get() = requireArguments().getString("companyName")!!
    private val aboutData: Data get() = requireArguments().getParcelable("aboutData")!!

    lateinit var binding: ListPanelBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, 2131951886)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        try{dialog.setOnShowListener { dialogInterface ->
            // Open the sheet fully expanded at screen height and keep it from being dragged
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val view : FrameLayout? = bottomSheetDialog.findViewById(R.id.design_bottom_sheet)
            bottomSheetDialog.behavior.isDraggable = false
            var layoutParams = view!!.layoutParams
            // Uses the full display height from system metrics, so STATE_EXPANDED makes the sheet
            // cover the whole screen.
            val windowsHeight = Resources.getSystem().displayMetrics.heightPixels

            if (layoutParams != null) {
                layoutParams.height = windowsHeight
            }
            view.layoutParams = layoutParams
            bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        }
        catch (e:Exception){}
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.details_about_company_layout, container, false)
        setupListeners()
        return binding.root
    }

    private fun setupListeners() {
        binding.panel.visibility = View.VISIBLE
        binding.titleText.visibility = View.GONE
        binding.footerDivider.visibility = View.GONE
        if(activity is DetailActivity){
            val pojo = (activity as DetailActivity).getDetailsPojo()
            // The call button is hidden when there are no contacts or when closeddown_flag is "2".
            // A sheet restored before the details have loaded again has no contacts yet either.
            if(pojo == null || pojo.results.contactList == null || pojo.results.contactList.isEmpty() || (pojo.results.closeddown_flag != null && pojo.results.closeddown_flag == "2")){
                binding.shareButton.visibility = View.GONE
            }
        }
        binding.closeButton.setOnClickListener {
            dismiss()
        }

        // Starts a call tagged with the page name plus "_aboutus". The sheet is dismissed even
        // when the host is not a DetailActivity and no call is made.
        binding.shareButton.setOnClickListener {
            (activity as? DetailActivity)?.run {
                initiateCall("${getPageName()}_aboutus", "Call Now")
            }
            dismiss()
        }

        setupContent()
    }

    private fun setupContent() {
        binding.subtitleText.text = VectorApp.getInstance().resources.getString(R.string.about_company, companyName)
        val adapter = AboutCompanyAdapter(activity as DetailActivity, companyName)

        // An empty name is replaced with the about string. This changes the Data object that was
        // passed in, not a copy.
        if(aboutData.name.isEmpty()){
            aboutData.name = getString(R.string.about)
        }
        // The adapter always receives a single-item list built from aboutData.
        adapter.setItems(listOf(aboutData))
        binding.itemList.adapter = adapter
    }
}
