/*
 * Shows a product's name, image, prices and specification lists in a bottom sheet that opens fully
 * expanded. The caller passes all data through the fragment arguments. onCreateView inflates the
 * layout once, copies those arguments into fields, then builds the views and tabs from them. Each
 * tab carries an integer tag that decides which list and section type a new SpecAdapter gets when
 * that tab is selected, and bindContent picks and shows the starting tab. highlightTab keeps the
 * selected tab's label bold by walking the TabLayout's child views, and most steps swallow
 * exceptions, so a failure leaves the sheet partly filled rather than crashing.
 */
package com.velrevan.search.marketplace.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayout
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.marketplace.adapters.SpecAdapter
import com.velrevan.search.marketplace.productdetail.model.DescriptionData
import com.velrevan.search.marketplace.productdetail.model.Spec
import com.velrevan.search.resultpage.ImageLoaderHelper
import java.util.ArrayList

class ProductSpecificationFragment : BottomSheetDialogFragment() {

    private lateinit var productImage: ImageView
    private lateinit var nameView: TextView
    private lateinit var mrpView: TextView
    private lateinit var strikeMrpView: TextView
    private lateinit var tabLayout: TabLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var closeButton: ImageView
    /**
     * Cached inflated layout; while it is non-null, onCreateView returns it without reading the
     * arguments again or rebuilding any views.
     */
    private var rootView: View? = null

    /**
     * Set from the "specification" argument; when true, the description has desc or HTML content
     * and a second tab exists, bindContent starts on the tab at position 1 instead of position 0.
     */
    private var isSpecificationOnly: Boolean = false
    private var descriptionData: DescriptionData? = null
    private var imageUrl: String = ""
    private var productName: String = ""
    private var mrpText: String = ""
    private var strikeMrpText: String = ""
    /**
     * Both lists default to empty, so the size checks in setupViews add no tab for a list whose
     * argument is absent.
     */
    private var specs: ArrayList<Spec> = arrayListOf()
    private var complianceSpecs: ArrayList<Spec> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set here, before onCreateDialog builds the dialog, so that the custom theme
        // applies to it.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.SpecBottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        try {
            // The sheet's container view is only reachable once the dialog is shown, so expansion
            // waits for the show listener.
            bottomSheetDialog.setOnShowListener { dialogInterface ->
                expandBottomSheet(dialogInterface)
            }
        } catch (_: Exception) {
        }
        return bottomSheetDialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        try {
            // Inflation, argument reading and view setup run only on the first call. Later calls
            // for the same fragment instance reuse the cached view, and the result is null if
            // inflation threw.
            if (rootView == null) {
                rootView = inflater.inflate(R.layout.mp_product_specification_activity, container, false)
                readArguments()
                setupViews()
            }
        } catch (_: Exception) {
        }
        return rootView
    }

    override fun onStop() {
        super.onStop()
        try {
            val dialog: Dialog? = dialog
            if (dialog != null) {
                val window: Window? = dialog.window
                if (window != null) {
                    // Runs on every stop, and only when both the dialog and its window exist.
                    window.setWindowAnimations(-1)
                }
            }
        } catch (_: Exception) {
        }
    }

    private fun setupViews() {
        try {
            val root = rootView!!
            closeButton = root.findViewById(R.id.iv_close)
            closeButton.setOnClickListener { dismissSheet(this@ProductSpecificationFragment, it) }

            recyclerView = root.findViewById(R.id.rv_spec)
            // Keeps any layout manager already set and adds a vertical LinearLayoutManager only
            // when none is present.
            if (recyclerView.layoutManager == null) {
                recyclerView.layoutManager = LinearLayoutManager(activity)
            }

            productImage = root.findViewById(R.id.iv_product)
            nameView = root.findViewById(R.id.tv_name)
            mrpView = root.findViewById(R.id.tv_mrp)
            // Each price row is hidden instead of left blank when its text is empty.
            if (HomepageUtils.isNonEmpty(mrpText)) {
                mrpView.text = mrpText
                mrpView.visibility = View.VISIBLE
            } else {
                mrpView.visibility = View.GONE
            }
            strikeMrpView = root.findViewById(R.id.tv_mrp_s)
            if (HomepageUtils.isNonEmpty(strikeMrpText)) {
                strikeMrpView.text = strikeMrpText
                strikeMrpView.visibility = View.VISIBLE
            } else {
                strikeMrpView.visibility = View.GONE
            }
            tabLayout = root.findViewById(R.id.tv_layout)

            val description = descriptionData
            // Tabs are added in a fixed order: description, then specifications, then compliance,
            // each only when its data exists. Positions therefore shift when a tab is skipped;
            // with no description, for example, the specifications tab sits at position 0.
            if (description != null && (HomepageUtils.isNonEmpty(description.desc) || HomepageUtils.isNonEmpty(description.contentHtml))) {
                val mflTab = tabLayout.newTab()
                    .setText(VectorApp.getInstance().resources.getString(R.string.mflimporter))
                    .setTag(9)
                tabLayout.addTab(mflTab)
            }

            if (specs.size > 0) {
                val specTab = tabLayout.newTab()
                    .setText(VectorApp.getInstance().resources.getString(R.string.common_for_mp_name))
                    .setTag(8)

                // Add the new tab to the TabLayout
                tabLayout.addTab(specTab)
            }

            if (complianceSpecs.size > 0) {
                // Create the new "Compliance" tab
                val complianceTab = tabLayout.newTab()
                    .setText(VectorApp.getInstance().resources.getString(R.string.compliance))
                    .setTag(10)
                // Add the new tab to the TabLayout
                tabLayout.addTab(complianceTab)
            }

            // The listener is attached after all tabs exist. TabLayout selects the first added tab
            // on its own, before this listener is registered, so that first selection never
            // reaches onTabSelected.
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Every selection builds a new adapter. Tag 8 shows specs with section type 2,
                    // tag 9 shows specs with section type 1, and tag 10 shows complianceSpecs with
                    // section type 2. A tab with any other tag only changes the highlight.
                    var adapter: SpecAdapter? = null
                    if (tab.tag == 8) {
                        if (activity != null) {
                            adapter = SpecAdapter(activity!!, specs, descriptionData)
                        }
                        adapter!!.setSectionType(2)
                        recyclerView.adapter = adapter
                    } else if (tab.tag == 9) {
                        if (activity != null) {
                            adapter = SpecAdapter(activity!!, specs, descriptionData)
                        }
                        adapter!!.setSectionType(1)
                        recyclerView.adapter = adapter
                    }
                    else  if (tab.tag == 10) {
                        if (activity != null) {
                            adapter = SpecAdapter(activity!!, complianceSpecs, descriptionData)
                        }
                        adapter!!.setSectionType(2)
                        recyclerView.adapter = adapter
                    }
                    // A tab's position is also the index of its view inside the tab strip, which
                    // is what highlightTab relies on.
                    highlightTab(tab.position)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                }
            })
            bindContent()
        } catch (_: Exception) {
        }
    }

    private fun dismissSheet(fragment: ProductSpecificationFragment, view: View) {
        fragment.dismiss()
    }

    private fun expandBottomSheet(dialogInterface: DialogInterface) {
        // Looks up the Material bottom sheet container and forces it to the expanded state, so the
        // sheet opens at full height rather than at its peek height.
        val sheet = (dialogInterface as BottomSheetDialog).findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(sheet!!)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Runs at the end of setupViews because it needs the views and tabs found there. It fills in
     * the name and image, then chooses the starting tab and gives it an adapter.
     */
    private fun bindContent() {
        try {
            nameView.text = productName
            if (HomepageUtils.isNonEmpty(imageUrl)) {
                ImageLoaderHelper.getInstance().loadImageWithDefaultListener(productImage, imageUrl, 0, 0, ImageLoaderHelper.SCALE_CENTER_CROP, 0, Priority.NORMAL)
            }
            recyclerView.visibility = View.VISIBLE
            val description = descriptionData

            val defaultTab: TabLayout.Tab?
            defaultTab = if (isSpecificationOnly && description != null && (HomepageUtils.isNonEmpty(description.desc) || HomepageUtils.isNonEmpty(description.contentHtml)) && tabLayout.tabCount > 1) {
                highlightTab(1)
                tabLayout.getTabAt(1)
            } else {
                highlightTab(0)
                tabLayout.getTabAt(0)
            }
            // Calling select() on the already-selected first tab only reaches onTabReselected,
            // which does nothing, so the adapter is set below instead of through the listener.
            // When position 1 is chosen, the listener fires first and its adapter is then replaced
            // by the one built here.
            defaultTab!!.select()

            var adapter: SpecAdapter? = null
            if (activity != null) {
                adapter = SpecAdapter(activity!!, specs, descriptionData)
            }
            // Mirrors the listener's tag mapping, so the starting tab shows the same content a tap
            // would. Any tag other than 8 or 10 falls through to the specs list with section type
            // 1.
            if (defaultTab.tag == 8) {
                adapter!!.setSectionType(2)
            } else if (defaultTab.tag == 10) {
                var complianceAdapter: SpecAdapter? = null
                if (activity != null) {
                    complianceAdapter = SpecAdapter(activity!!, complianceSpecs, descriptionData)
                }
                complianceAdapter!!.setSectionType(2)
                adapter = complianceAdapter
            } else {
                adapter!!.setSectionType(1)
            }
            recyclerView.adapter = adapter
        } catch (_: Exception) {
        }
    }

    // Shows the label of the tab at the given position in bold and all others in regular
    private fun highlightTab(position: Int) {
        try {
            // Treats the first child of TabLayout as the strip holding one view per tab, and each
            // tab view as a ViewGroup whose TextView children carry the label.
            val tabStrip = tabLayout.getChildAt(0) as ViewGroup
            val tabCount = tabStrip.childCount
            if (tabCount > 0) {
                for (i in 0 until tabCount) {
                    val tab = tabStrip.getChildAt(i) as ViewGroup
                    val childCount = tab.childCount
                    if (childCount > 0) {
                        for (j in 0 until childCount) {
                            val child = tab.getChildAt(j)
                            if (child is TextView) {
                                val textView = child
                                if (i == position) {
                                    // Fonts are resolved through the application instance on every
                                    // call, once per label TextView.
                                    textView.typeface = ResourcesCompat.getFont(VectorApp.getInstance(), R.font.rubik_bold)
                                } else {
                                    textView.typeface = ResourcesCompat.getFont(VectorApp.getInstance(), R.font.rubik_regular)
                                }
                            }
                        }
                    }
                }
            }
        } catch (_: Exception) {
        }
    }

    private fun readArguments() {
        try {
            val args = arguments
            if (args != null) {
                // Each key is read only when present, so a missing key leaves its field at the
                // default. Serializable values are cast to the expected types.
                if (args.containsKey("spec_data")) {
                    specs = args.getSerializable("spec_data") as ArrayList<Spec>
                }
                if (args.containsKey("compliance_data")) {
                    complianceSpecs = args.getSerializable("compliance_data") as ArrayList<Spec>
                }
                if (args.containsKey("description_data")) {
                    descriptionData = args.getSerializable("description_data") as DescriptionData?
                }
                if (args.containsKey("pd_name")) {
                    productName = args.getString("pd_name", "")
                }
                if (args.containsKey("pd_img")) {
                    imageUrl = args.getString("pd_img", "")
                }
                if (args.containsKey("CITY")) {
                    args.getString("CITY", "")
                }
                if (args.containsKey("AREA")) {
                    args.getString("AREA", "")
                }
                if (args.containsKey("PINCODE")) {
                    args.getString("PINCODE", "")
                }
                if (args.containsKey("specification")) {
                    // A missing "specification" key keeps the false default, which makes the sheet
                    // start on the first tab.
                    isSpecificationOnly = args.getBoolean("specification", false)
                }
                if (args.containsKey("dmrp")) {
                    mrpText = args.getString("dmrp", "")
                }
                if (args.containsKey("strikemrp")) {
                    strikeMrpText = args.getString("strikemrp", "")
                }
            }
        } catch (e: Exception) {
            // An exception stops reading at the failing key, which leaves every later field at its
            // default. The exception is printed instead of rethrown.
            e.printStackTrace()
        }
    }

    companion object {
        val TAG: String = "MPProductSpecificationFragment"

        /** The "fragmenttype" under which DefaultSearchTabActivity shows this screen: its tag. */
        fun getFragmentType(): String {
            return TAG
        }
    }
}
