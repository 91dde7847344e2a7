/*
 * Shows a service's details in a bottom sheet that opens expanded at 85% of screen height. When
 * the view is created, it asks ServiceCatViewModel to load details for the host activity's docId
 * and an optional itemid, shows the loading view, and collects catalogDetails through
 * ServiceDetailsCollector, which calls bindServiceCatalog. It also observes the activity-scoped
 * DetailViewModel's serviceData and binds each value with bindServiceData. Both paths write to the
 * same name, description, price, quantity and offer views, so the last value to arrive decides
 * what they show.
 */
package com.velrevan.search.detailpage

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.databinding.DetailPageBindingBase
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo
import com.velrevan.search.detailpage.detailsbean.ServiceCatalogeModel
import com.velrevan.search.detailpage.detailsbean.ServiceData

class ViewDetailsBottomSheetFragment : BottomSheetDialogFragment() {

  /**
   * binding and newDetailsPojo are set in onCreateView and must not be read before it; binding is
   * public so ServiceDetailsCollector can reach it.
   */
  lateinit var binding: DetailPageBindingBase
  private lateinit var viewModel: ServiceCatViewModel
  lateinit var newDetailsPojo: NewDetailsPojo

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Sets the sheet theme here in onCreate, before onCreateDialog builds the dialog that uses it.
    setStyle(STYLE_NORMAL, R.style.BaseBottomSheetDialog)
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
    // With ADJUST_RESIZE, the window shrinks to make room when the soft keyboard opens.
    dialog.window?.setSoftInputMode(
      WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
    )
    // setupBottomSheet runs each time the dialog is shown, and looks up the sheet container at
    // that point.
    dialog.setOnShowListener { di -> setupBottomSheet(di) }
    return dialog
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = DataBindingUtil.inflate(
      inflater,
      R.layout.view_detail_service_catlog,
      container,
      false
    )

    // This ViewModel is scoped to the fragment, so each sheet instance keeps its own
    // ServiceCatViewModel and load request.
    viewModel = ViewModelProvider(this).get(ServiceCatViewModel::class.java)

    // The host must be a DetailActivity whose detailsPojo is already set; the cast and !! throw
    // otherwise.
    newDetailsPojo = (activity as DetailActivity).detailsPojo!!

    binding.ivBack.setOnClickListener(View.OnClickListener { v: View? -> onCloseClicked(v) })
    // The request always carries docid, and adds itemid whenever an arguments bundle is present,
    // using the default when the key is missing.
    val map = linkedMapOf<String, String>().apply {
      put("docid", newDetailsPojo.docId)
      arguments?.getString("itemid", "")?.let { put("itemid", it) }
    }

    viewModel.loadViewDetails(map)

    // The loader stays visible until ServiceDetailsCollector receives the first value.
    binding.progressBar.visibility = View.VISIBLE


    fetchResponse()

    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // DetailViewModel comes from requireActivity(), so the fragment shares the instance the host
    // activity holds.
    val detailViewModel = ViewModelProvider(requireActivity())
      .get(DetailViewModel::class.java)

    // Observing with viewLifecycleOwner stops delivery when the view is destroyed.
    detailViewModel.serviceData.observe(viewLifecycleOwner) { data ->
      onServiceDataChanged(data)
    }
  }




  override fun onDestroyView() {
    super.onDestroyView()
  }

  private fun setupBottomSheet(di: DialogInterface) {
    val bottomSheetDialog = di as BottomSheetDialog
    // The !! on the next line requires this container to be present in the shown dialog.
    val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(com.peldelia.android.R.id.design_bottom_sheet)
    val behavior = BottomSheetBehavior.from(bottomSheet!!)
    val layoutParams = bottomSheet.layoutParams

    // 85% of screen height
    val screenHeight = Resources.getSystem().displayMetrics.heightPixels
    // For example, on a 2000 px tall display, 2000 * 0.85 = 1700 px; Resources.getSystem() reports
    // the whole display, not the window.
    val desiredHeight = (screenHeight * 0.85).toInt()

    layoutParams.height = desiredHeight
    bottomSheet.layoutParams = layoutParams
    // Setting STATE_EXPANDED opens the sheet at its full set height at once.
    behavior.state = BottomSheetBehavior.STATE_EXPANDED
  }


  private fun onCloseClicked(view: View?) {
    dismiss()
  }


  // Called whenever DetailViewModel posts a new ServiceData
  private fun onServiceDataChanged(data: ServiceData) {
    // bind service data into layout
    bindServiceData(data)
  }

  /**
   * Called by ServiceDetailsCollector with a non-null model. The result's name, description,
   * discount_price, price, quantity and offer_desc must be non-null, and an empty string hides the
   * matching view. Tag and addon views are only appended to their containers, never removed.
   */
  fun bindServiceCatalog(data: ServiceCatalogeModel) {

  // If result or tags is null, the !! throws inside this try and the catch hides the tag
  // container.
  try {

    if (data.result?.tags?.size!! > 0) {
      binding.llTags.visibility = View.VISIBLE
      for (item in data.result?.tags!!) {
        val imgView = activity?.let { AppCompatImageView(it) }
        val params = LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.WRAP_CONTENT,
          (20 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
        )
        params.setMargins(
          0, 0,
          (10 * VectorApp.getInstance().resources.displayMetrics.density).toInt(), 0
        )
        imgView?.setLayoutParams(params)

        if (item.asp.isNotEmpty()) {
          try {
            // asp is read as width:height. For example, "3:1" at density 3 gives height 60 and
            // width 180. A bad value is printed and skipped, and the empty image view is still
            // added.
            val atpArr = item.asp.split(":")
            val aspectRatio = atpArr[0].toFloat() / atpArr[1].toFloat()
            val height = (20 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
            val width = (aspectRatio * height).toInt()

            Glide.with(activity).load(item.tag_image).override(width, height).fitCenter().into(imgView)
          } catch (e: Exception) {
            e.printStackTrace()
          }
        }

        // Add ImageView to the container
        binding.llTags.addView(imgView)
      }
    }else{
      binding.llTags.visibility = View.GONE
    }
  } catch (e: Exception) {
    binding.llTags.visibility = View.GONE
  }

    if (data.result?.name?.length!! > 0) {
      binding.tvName.visibility = View.VISIBLE
      binding.tvName.text = data.result?.name
    } else {
      binding.tvName.visibility = View.GONE
    }

    if (data.result?.description?.length!! > 0) {
      binding.tvDescription.visibility = View.VISIBLE
      binding.tvDescription.text = data.result?.description
    } else {
      binding.tvDescription.visibility = View.GONE
    }

    // The discount price is shown first, with the regular price as fallback: price 500 with
    // discount 400 shows 400.
    if (data.result?.discount_price?.length!! > 0) {
      binding.tvFinalPrice.visibility = View.VISIBLE
      binding.tvFinalPrice.text = data.result?.discount_price
    } else if (data.result?.price?.length!! > 0) {
      binding.tvFinalPrice.visibility = View.VISIBLE
      binding.tvFinalPrice.text = data.result?.price
    } else {
      binding.tvFinalPrice.visibility = View.GONE
    }

    // The original price appears only when both prices are set and differ: 500/400 shows 500 next
    // to 400, while 500/500 hides it.
    if (data.result?.price?.length!! > 0 && data.result?.discount_price?.length!! > 0 && data.result?.price != data.result?.discount_price) {
      binding.tvOriginalPrice.visibility = View.VISIBLE
      binding.tvOriginalPrice.text = data.result?.price
    } else {
      binding.tvOriginalPrice.visibility = View.GONE
    }


    if (data.result?.quantity?.length!! > 0) {
      binding.tvQuantity.visibility = View.VISIBLE
      binding.tvQuantity.text = data.result?.quantity
    } else {
      binding.tvQuantity.visibility = View.GONE
    }

    if (data.result?.offer_desc?.length!! > 0) {
      binding.tvOfferDesc.visibility = View.VISIBLE
      binding.tvOfferDesc.text = data.result?.offer_desc
    } else {
      binding.tvOfferDesc.visibility = View.GONE
    }


    // Each addon becomes a vertical section made of an optional name heading and one row per
    // option, with sections added in list order.
    data.result?.addonDet?.let { addonList ->
      for ((index, addon) in addonList.withIndex()) {
        println("$index: $addon")

        val parentLayout = LinearLayout(activity).apply {
          orientation = LinearLayout.VERTICAL
          layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
          )
        }

        if (addon.name?.length!! > 0) {

          // Add addon.name TextView
          val nameTextView = TextView(activity).apply {
            textSize = 14f
            setTextColor(resources.getColor(R.color.colorTextPrimaryBlack))
            setTypeface(
              ResourcesCompat.getFont(
                VectorApp.getInstance(),
                R.font.open_sans_semibold
              )
            )
            text = addon.name
          }
          parentLayout.addView(nameTextView)

        }
        // Inflate options
        val inflater = LayoutInflater.from(activity)

        addon?.options?.let { optionsList ->
          for ((optIndex, option) in optionsList.withIndex()) {
            println("$optIndex: $option")
            // Options tagged "bullet" use the bullet row, which shows the name only; every other
            // option shows both name and price.
            if (option.tag == "bullet") {
              // Inflating against parentLayout with attachToRoot false gives the row LinearLayout
              // params without attaching it; addView attaches it next.
              val bulletView = inflater.inflate(R.layout.item_price_bullet, parentLayout, false)
              val txtBullet = bulletView.findViewById<TextView>(R.id.tvBulletText)
              txtBullet.text = option.name
              parentLayout.addView(bulletView)
            } else {
              // Inflate item_addon_option and bind values
              val optionView = inflater.inflate(R.layout.item_addon_option, parentLayout, false)
              val optionName = optionView.findViewById<TextView>(R.id.tvQunatity)
              val optionPrice = optionView.findViewById<TextView>(R.id.tvPrice)

              optionName.text = option.name
              optionPrice.text = option.price

              parentLayout.addView(optionView)
            }
          }
        }

        binding.llAddonContainer.addView(parentLayout)

        // Add Divider between sections
        if (index < addonList?.size?.minus(1)!!) {
          val divider = inflater.inflate(R.layout.item_divider, parentLayout, false)
          binding.llAddonContainer.addView(divider)
        }
      }
    }

  }


  /**
   * Uses the same show/hide and price rules as bindServiceCatalog, but reads ServiceData directly
   * and also loads a thumbnail. quantity is read without a null check, unlike the other fields.
   */
  private fun bindServiceData(data: ServiceData) {

    // An empty thumb hides the image; otherwise Glide loads it with food_plac passed to error and
    // placeholder.
    if (data.image?.thumb?.length!! > 0) {
      binding.ivServiceImage.visibility = View.VISIBLE
      Glide.with(activity)
        .load(data.image?.thumb)
        .fitCenter()
        .placeholder(R.drawable.food_plac)
        .error(R.drawable.food_plac)
        .into(binding.ivServiceImage)
    } else {
      binding.ivServiceImage.visibility = View.GONE
    }

    if (data.name?.length!! > 0) {
      binding.tvName.visibility = View.VISIBLE
      binding.tvName.text = data.name
    } else {
      binding.tvName.visibility = View.GONE
    }

    if (data.description?.length!! > 0) {
      binding.tvDescription.visibility = View.VISIBLE
      binding.tvDescription.text = data.description
    } else {
      binding.tvDescription.visibility = View.GONE
    }

    if (data.discount_price?.length!! > 0) {
      binding.tvFinalPrice.visibility = View.VISIBLE
      binding.tvFinalPrice.text = data.discount_price
    } else if (data.price?.length!! > 0) {
      binding.tvFinalPrice.visibility = View.VISIBLE
      binding.tvFinalPrice.text = data.price
    } else {
      binding.tvFinalPrice.visibility = View.GONE
    }


    if (data.price?.length!! > 0 && data.discount_price?.length!! > 0 && data.price != data.discount_price) {
      binding.tvOriginalPrice.visibility = View.VISIBLE
      binding.tvOriginalPrice.text = data.price
    } else {
      binding.tvOriginalPrice.visibility = View.GONE
    }


    if (data.quantity.length > 0) {
      binding.tvQuantity.visibility = View.VISIBLE
      binding.tvQuantity.text = data.quantity
    } else {
      binding.tvQuantity.visibility = View.GONE
    }

    if (data.offer_desc?.length!! > 0) {
      binding.tvOfferDesc.visibility = View.VISIBLE
      binding.tvOfferDesc.text = data.offer_desc
    } else {
      binding.tvOfferDesc.visibility = View.GONE
    }

  }

  fun fetchResponse() {
    // launchWhenStarted suspends collection while the view is below STARTED and cancels it when
    // the view is destroyed. Every emitted value, including null, goes to ServiceDetailsCollector.
    viewLifecycleOwner.lifecycleScope.launchWhenStarted {
      viewModel.catalogDetails.collect(ServiceDetailsCollector(this@ViewDetailsBottomSheetFragment))
    }
  }


}
