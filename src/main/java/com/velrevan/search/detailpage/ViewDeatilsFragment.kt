/*
 * Shows one service item's details in a fragment laid over DetailActivity. onCreateView builds a
 * request map from the activity's document id plus an optional "itemid" argument, asks
 * ServiceCatViewModel to load it, and collects its catalogDetails flow through
 * ServiceModelCollector, which calls bindCatalogModel. Separately, onViewCreated observes the
 * activity-scoped DetailViewModel's serviceData and binds it with bindServiceData. Both binders
 * write the same name, description, price, quantity and offer views, so whichever result arrives
 * last is what shows. Every teardown callback hides the activity's fragmentContainer.
 */
package com.velrevan.search.detailpage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.databinding.DetailPageBindingBase
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo
import com.velrevan.search.detailpage.detailsbean.ServiceCatalogeModel
import com.velrevan.search.detailpage.detailsbean.ServiceData

class ViewDeatilsFragment : Fragment() {

    /**
     * Set in onCreateView and read by ServiceModelCollector, so it is only usable once the view
     * has been created.
     */
    lateinit var mBinding: DetailPageBindingBase
    private lateinit var viewModel: ServiceCatViewModel
    /**
     * Taken from the host DetailActivity in onCreateView; its docId keys both the load request and
     * the popup check in ServiceModelCollector.
     */
    lateinit var mNewDetailsPojo: NewDetailsPojo

    /**
     * Pops the back stack and hides the host's fragmentContainer; the cast requires the host to be
     * a DetailActivity.
     */
    private fun onBackClicked(view: View) {
        activity?.supportFragmentManager?.popBackStack()
        (activity as DetailActivity).binding.fragmentContainer.visibility = View.GONE
    }

    private fun onServiceDataReceived(data: ServiceData) {
        bindServiceData(data)
    }

    /**
     * Entry point ServiceModelCollector uses to bind each non-null catalog result from the flow.
     */
    fun bindCatalogModel(model: ServiceCatalogeModel) {
        bindServiceCatalog(model)
    }

    /**
     * Fills the views from a catalog result: tag images, text fields, prices and add-on groups. A
     * null result or null text field makes the `!!` checks throw; inside the tag block that is
     * caught, elsewhere it leaves this method.
     */
    private fun bindServiceCatalog(model: ServiceCatalogeModel) {
        try {
            // A null tag list throws into the catch below, which hides llTags, as an empty list
            // does.
            if (model.result?.tags?.size!! > 0) {
                mBinding.llTags.visibility = View.VISIBLE
                for (tags in model.result?.tags!!) {
                    // Each tag becomes an ImageView 20dp tall with a 10dp right margin, converted
                    // to pixels by display density; at density 3.0 that is 60px tall with a 30px
                    // margin.
                    val tvTag: ImageView? = activity?.let { AppCompatImageView(it) }

                    val layoutTagsParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        (20 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                    )
                    layoutTagsParams.setMargins(
                        0,
                        0,
                        (10 * VectorApp.getInstance().resources.displayMetrics.density).toInt(),
                        0
                    )
                    tvTag?.setLayoutParams(layoutTagsParams)
                    // A tag with an empty asp still gets its empty view added below, but no image
                    // is loaded.
                    if (tags.asp.length > 0) {
                        try {
                            // asp is given as "width:height"
                            val aspectRatio = tags.asp.split(":")
                            // For example asp "3:1" gives ratio 3.0; at density 2.0 the height is
                            // 40px and the width override 120px. A value without a colon or with
                            // non-numbers throws, and only this image load is skipped.
                            val ratio = aspectRatio[0].toFloat() / aspectRatio[1].toFloat()

                            val height =
                                (20 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                            Glide.with(activity)
                                .load(tags.tag_image)
                                .override(((ratio * height).toInt()), height)
                                .fitCenter()
                                .into(tvTag)
                        } catch (e: Exception) {
                            e.printStackTrace()

                        }
                    }
                    // Added whether or not the load succeeded, so the row keeps one slot per tag.
                    mBinding.llTags.addView(tvTag)
                }
            } else {
                mBinding.llTags.visibility = View.GONE
            }
        }catch (e:Exception){
            mBinding.llTags.visibility = View.GONE
        }
        // Each text field below is shown only when non-empty and hidden otherwise.
        if (model.result?.name?.length!! > 0) {
            mBinding.tvName.visibility = View.VISIBLE
            mBinding.tvName.text = model.result?.name
        } else {
            mBinding.tvName.visibility = View.GONE
        }

        if (model.result?.description?.length!! > 0) {
            mBinding.tvDescription.visibility = View.VISIBLE
            mBinding.tvDescription.text = model.result?.description
        } else {
            mBinding.tvDescription.visibility = View.GONE
        }

        // The final price prefers discount_price and falls back to price; price "500" with
        // discount "450" shows 450.
        if (model.result?.discount_price?.length!! > 0) {
            mBinding.tvFinalPrice.visibility = View.VISIBLE
            mBinding.tvFinalPrice.text = model.result?.discount_price
        } else if (model.result?.price?.length!! > 0) {
            mBinding.tvFinalPrice.visibility = View.VISIBLE
            mBinding.tvFinalPrice.text = model.result?.price
        } else {
            mBinding.tvFinalPrice.visibility = View.GONE
        }

        // The original price shows only when both prices are set and differ: 500 and 450 shows 500
        // beside 450, while 500 and 500 keeps it hidden.
        if (model.result?.price?.length!! > 0 && model.result?.discount_price?.length!! > 0
            && model.result?.price != model.result?.discount_price
        ) {
            mBinding.tvOriginalPrice.visibility = View.VISIBLE
            mBinding.tvOriginalPrice.text = model.result?.price
        } else {
            mBinding.tvOriginalPrice.visibility = View.GONE
        }

        if (model.result?.quantity!!.length > 0) {
            mBinding.tvQuantity.visibility = View.VISIBLE
            mBinding.tvQuantity.text = model.result?.quantity
        } else {
            mBinding.tvQuantity.visibility = View.GONE
        }

        if (model.result?.offer_desc?.length!! > 0) {
            mBinding.tvOfferDesc.visibility = View.VISIBLE
            mBinding.tvOfferDesc.text = model.result?.offer_desc
        } else {
            mBinding.tvOfferDesc.visibility = View.GONE
        }
        // Each add-on group becomes a vertical LinearLayout with an optional bold title and one
        // row per option, appended to llAddonContainer.
        if (model?.result != null) {

            if (model?.result?.addonDet != null) {
                var index = 0;
                for (det in model?.result?.addonDet!!) {
                    println("$index: $det");

                    val llAddon = LinearLayout(activity)

                    // The group title is added only for a non-empty name; a null name throws.
                    if (det.name?.length!! > 0) {
                        val tvAddonGroup = TextView(activity)
                        tvAddonGroup.setTextSize(14f)
                        tvAddonGroup.setTextColor(
                            resources.getColor(
                                R.color.colorPrimary
                            )
                        )
                        tvAddonGroup.setTypeface(
                            ResourcesCompat.getFont(
                                VectorApp.getInstance(),
                                R.font.poppins_bold
                            )
                        )
                        tvAddonGroup.text = det.name
                        llAddon.addView(tvAddonGroup)
                    }

                    llAddon.orientation = LinearLayout.VERTICAL
                    llAddon.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    val inflater = LayoutInflater.from(activity)
                    var indexOptions = 0;
                    det.options?.forEach { options ->
                        println("$indexOptions: $options")

                        // Options tagged "bullet" use addon_row showing just the name; any other
                        // tag, or none, uses addon_option_view with name and price.
                        if (options.tag == "bullet") {

                            val view = inflater
                                .inflate(R.layout.addon_row, llAddon, false)
                            val tvBulletText =
                                view.findViewById<TextView>(R.id.tvBulletText)
                            tvBulletText.text = options.name
                            llAddon.addView(view)
                        } else {

                            val view = inflater
                                .inflate(R.layout.addon_option_view, llAddon, false)
                            val tvQuantity =
                                view.findViewById<TextView>(R.id.tvQunatity)
                            val tvPrice =
                                view.findViewById<TextView>(R.id.tvPrice)
                            tvQuantity.text = options.name
                            tvPrice.text = options.price
                            llAddon.addView(view)
                        }
                        indexOptions++
                    }

                    mBinding.llAddonContainer.addView(llAddon)
                    // A separator follows every group except the last; with three groups,
                    // separators go after groups 0 and 1. llAddon is passed only to resolve layout
                    // params, and the separator is attached to the container.
                    if (index < (model.result?.addonDet!!.size - 1)) {
                        val view = inflater
                            .inflate(R.layout.addon_view_seppereter, llAddon, false)
                        mBinding.llAddonContainer.addView(view)
                    }
                    index++
                }
            }


        }
    }

    /**
     * Binds DetailViewModel's shared service data into the same views bindServiceCatalog uses,
     * plus the service image.
     */
    private fun bindServiceData(data: ServiceData) {
        // Visibility depends on disp being non-empty, but the thumb URL is what gets loaded, with
        // original and transformed images cached on disk.
        if (data.image?.disp?.length!! > 0) {
            mBinding.ivServiceImage.visibility = View.VISIBLE
            "image carrydfoard rc===${data?.image?.thumb}"
            "image from view Detail==123 ${data?.image?.thumb}"

            Glide.with(activity)
                .load(data?.image?.thumb)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .fitCenter()
                .placeholder(R.drawable.design_dummy_image_jdicon_round)
                .error(R.drawable.design_dummy_image_jdicon_round)
                .into(mBinding.ivServiceImage)
        } else {
            mBinding.ivServiceImage.visibility = View.GONE
        }

        if (data.name?.length!! > 0) {
            mBinding.tvName.visibility = View.VISIBLE
            mBinding.tvName.text = data.name
        } else {
            mBinding.tvName.visibility = View.GONE
        }

        if (data.description?.length!! > 0) {
            mBinding.tvDescription.visibility = View.VISIBLE
            mBinding.tvDescription.text = data.description
        } else {
            mBinding.tvDescription.visibility = View.GONE
        }

        // Same price rules as in bindServiceCatalog.
        if (data.discount_price?.length!! > 0) {
            mBinding.tvFinalPrice.visibility = View.VISIBLE
            mBinding.tvFinalPrice.text = data.discount_price
        } else if (data.price?.length!! > 0) {
            mBinding.tvFinalPrice.visibility = View.VISIBLE
            mBinding.tvFinalPrice.text = data.price
        } else {
            mBinding.tvFinalPrice.visibility = View.GONE
        }

        if (data.price?.length!! > 0 && data.discount_price?.length!! > 0
            && !data?.price.equals(data?.discount_price)
        ) {
            mBinding.tvOriginalPrice.visibility = View.VISIBLE
            mBinding.tvOriginalPrice.text = data.price
        } else {
            mBinding.tvOriginalPrice.visibility = View.GONE
        }

        // Here `!!` applies to quantity itself, so a null quantity throws.
        if (data.quantity!!.length > 0) {
            mBinding.tvQuantity.visibility = View.VISIBLE
            mBinding.tvQuantity.text = data.quantity
        } else {
            mBinding.tvQuantity.visibility = View.GONE
        }

        if (data.offer_desc?.length!! > 0) {
            mBinding.tvOfferDesc.visibility = View.VISIBLE
            mBinding.tvOfferDesc.text = data.offer_desc
        } else {
            mBinding.tvOfferDesc.visibility = View.GONE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching; the fragment manager attaches the returned root.
        mBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_service_catlog,
            container,
            false
        )

        // Scoped to this fragment, so each instance keeps its own load state, unlike the
        // activity-scoped DetailViewModel in onViewCreated.
        viewModel = ViewModelProvider(this).get(ServiceCatViewModel::class.java)
        // Requires the host to be a DetailActivity whose detailsPojo is non-null.
        mNewDetailsPojo = (activity as DetailActivity).detailsPojo!!
        mBinding.ivBack.setOnClickListener { onBackClicked(it) }
        // LinkedHashMap keeps docid before itemid in insertion order.
        val data: LinkedHashMap<String, String> = LinkedHashMap<String, String>()
        data["docid"] = mNewDetailsPojo.docId
        arguments?.let {
            // getString with a default returns "" when the key is absent, so itemid is put
            // (possibly empty) whenever arguments exist.
            it.getString("itemid", "")?.let { itemId ->
                data["itemid"] = itemId
            }
        }
        // ServiceModelCollector hides the spinner on any emission, null or not.
        mBinding.progressBar.visibility = View.VISIBLE
        viewModel.loadViewDetails(data)
        fetchRespose()

        return mBinding.root
    }

    /**
     * Hides the host's container; if the activity is null or not a DetailActivity the cast throws
     * and is ignored.
     */
    override fun onDestroy() {
        try {

            (activity as DetailActivity).binding.fragmentContainer.visibility = View.GONE

        } catch (e: Exception) {

        }
        super.onDestroy()
    }

    /**
     * Repeated in onDestroyView and onDetach so the container is hidden at whichever teardown step
     * runs first.
     */
    override fun onDestroyView() {
        try {
            (activity as DetailActivity).binding.fragmentContainer.visibility = View.GONE
        } catch (ee: Exception) {
        }

        super.onDestroyView()
    }

    override fun onDetach() {
        try {
            (activity as DetailActivity).binding.fragmentContainer.visibility = View.GONE
        } catch (ee: Exception) {
        }

        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Get the ViewModel from the Activity
        val detailViewModel = ViewModelProvider(requireActivity()).get(DetailViewModel::class.java)
        // Tied to viewLifecycleOwner, so delivery stops when the view is destroyed and resumes for
        // a new view.
        detailViewModel.serviceData.observe(viewLifecycleOwner) { data ->
            onServiceDataReceived(data)
        }
    }

    fun fetchRespose() {
        // launchWhenStarted pauses collection while the view is below STARTED, and the scope is
        // cancelled with the view.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.catalogDetails.collect(ServiceModelCollector(this@ViewDeatilsFragment))
        }
    }
}
