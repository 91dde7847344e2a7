/*
 * Renders a product detail page as a vertical list with one row per entry in
 * mainModel.productDetailModel.sections. Because getItemViewType returns the position,
 * onCreateViewHolder gets that position back, reads the section id, turns it into a local type
 * code and inflates the matching holder; any id it doesn't recognise falls back to EmptyHolder.
 * onBindViewHolder then switches on the holder's class, fills it from mainModel, and collapses to
 * zero height any row whose data is missing. Shared state is small: city and area come from
 * setCityArea, similarExpanded from setSimilarExpanded, and the two video holders are kept so the
 * host can pause and resume playback.
 */
package com.velrevan.search.jdmart.adapters

import android.app.Activity
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.databinding.HeaderListBase
import com.velrevan.search.databinding.PanelListBinding
import com.velrevan.search.databinding.ProductDetailItemBinding
import com.velrevan.search.databinding.ProductReviewBinding
import com.velrevan.search.databinding.RecyclerHeaderBinding2
import com.velrevan.search.databinding.VideoCardBinding
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.jdmart.ProductDetails.BrochureViewHolder
import com.velrevan.search.jdmart.ProductDetails.CatalogueClickListener
import com.velrevan.search.jdmart.ProductDetails.CatalogueViewHolder
import com.velrevan.search.jdmart.ProductDetails.ProductDescriptionViewHolder
import com.velrevan.search.jdmart.ProductDetails.ProductDetailFragment2
import com.velrevan.search.jdmart.ProductDetails.ProductDetailViewHolder
import com.velrevan.search.jdmart.ProductDetails.ProductDetailViewHolder3
import com.velrevan.search.jdmart.ProductDetails.ProductDetailViewHolder4
import com.velrevan.search.jdmart.ProductDetails.ProductDetailsCallback
import com.velrevan.search.jdmart.ProductDetails.ProductSectionViewHolder
import com.velrevan.search.jdmart.ProductDetails.StringPair
import com.velrevan.search.jdmart.ProductDetails.model.ProductDetailAdapterModel
import com.velrevan.search.jdmart.bestdeal.PopularCategoryHolder
import com.velrevan.search.jdmart.bestdeal.RichContentViewHolder
import com.velrevan.search.justdialcarousel.BusinessListing
import com.velrevan.search.justdialcarousel.CarouselAdapter
import com.velrevan.search.justdialcarousel.CarouselSectionHolder
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

/**
 * Keeps no copy of the sections. The item count, view creation and binding all read
 * mainModel.productDetailModel.sections when they run, so after that list changes the host has to
 * notify the adapter before the rows match it. The activity, fragment and both listeners are only
 * handed on to the holders that need them.
 */
class ProductDetailAdapter(
    private val activity: Activity,
    private val mainModel: ProductDetailAdapterModel,
    private val productDetailFragmentInterface: ProductDetailsCallback,
    private val parentFragment: ProductDetailFragment2,
    private val typeCatalogueImgClickListener: CatalogueClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Both flags only ever change from false to true, on the first bind of a recommended row or a
     * more-from-seller row.
     */
    private var recommendedShown = false
    private var moreSellerShown = false
    /**
     * Read on every bind of the recommended-product row and passed straight to its setHidden.
     */
    private var similarExpanded = false
    private var hasMoreFromSeller = false
    
    /**
     * Set in onCreateViewHolder so pauseVideos and resumeVideos can reach the players. If two
     * sections share a video id, the holder created last replaces the earlier reference.
     */
    private var pvVideoHolder: ProductVideoViewHolder? = null
    private var svVideoHolder: ProductVideoViewHolder? = null
    private val locationRect = Rect()
    /**
     * Both start empty and change only through setCityArea.
     */
    private var city = ""
    private var area = ""
    /**
     * A null or empty section list gives zero rows, so no holder is created or bound.
     */
    override fun getItemCount(): Int {
        val dataModel = mainModel.productDetailModel?.sections
        return if (dataModel != null && dataModel.size > 0) dataModel.size else 0
    }
    
    /**
     * Resets the seller video first, then the product video, and touches each only if its holder
     * exists and the guarding model is non-null. An exception is printed, and when it comes from
     * the first reset the second one is skipped.
     */
    fun pauseVideos() {
        try {
            if (svVideoHolder != null && mainModel.sellerVideoModel != null) {
                svVideoHolder!!.reset()
            }
            // This check looks at productDetailModel, not productVideoModel.
            if (pvVideoHolder != null && mainModel.productDetailModel != null) {
                pvVideoHolder!!.reset()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    /**
     * Works like pauseVideos, with the same guards and order, but calls restartPlayback.
     */
    fun resumeVideos() {
        try {
            if (svVideoHolder != null && mainModel.sellerVideoModel != null) {
                svVideoHolder!!.restartPlayback()
            }
            if (pvVideoHolder != null && mainModel.productDetailModel != null) {
                pvVideoHolder!!.restartPlayback()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    /**
     * An ended list (an empty more-from-seller or recommended reply) leaves the more-from-seller
     * row out.
     */
    fun setListEnd(listEnd: Boolean) {
        hasMoreFromSeller = listEnd
    }

    /**
     * The header, section and description rows read these values when they are bound.
     * More-from-seller rows receive them in onCreateViewHolder through setSource, so those rows
     * keep whatever values existed when they were created.
     */
    fun setCityArea(mCity: String, mArea: String) {
        city = mCity
        area = mArea
        JdMartUtils.log("city=>$mCity $mArea")
    }
    
    /**
     * Each holder class has its own branch. Rows that show or hide depending on data set their
     * layout params on both paths, because a holder that was collapsed to height 0 on an earlier
     * bind still has that height.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val mainData = mainModel.productDetailModel
        val sectionData = mainData.sections[position]
        val dataModel = mainModel
        if (holder is ProductDetailViewHolder) {
            holder.bind(
                activity,
                dataModel,
                mainModel.pricePresent,
                city,
                area
            )
        } else if (holder is ProductSectionViewHolder) {
            // When displayValue is empty, onCreateViewHolder normally returns EmptyHolder instead,
            // so this guard only matters if the data empties after the holder was created.
            if (mainData.displayValue.isNotEmpty()) holder.bindSection(
                activity,
                dataModel,
                city,
                mainModel.isSpecsCount,
                area,
                sectionData
            )
        } else if (holder is ProductDescriptionViewHolder) {
            if (mainData.pdesc.isNotEmpty()) {
                val a = true
                holder.bindSection(activity, dataModel, a, city, area, sectionData)
            }
        } else if (holder is RichContentViewHolder) {
            JdMartUtils.log("richcontentdata called")
            holder.bind(mainData, sectionData, parentFragment)
        } else if (holder is ProductDetailViewHolder3) {
            JdMartUtils.log("similar product holder called")
            // The flag comes from setRecommended in onCreateViewHolder. true selects the
            // recommended path; false selects the more-from-seller path, which sets margins and
            // hides itself when its list is empty.
            if (holder.showRecommended) {
                JdMartUtils.log("similar product holder called recommended product")
                if (!recommendedShown) {
                    recommendedShown = true
                }
                holder.setHidden(similarExpanded)
            } else {
                //set margin for more seller products
                JdMartUtils.log("similar product holder called more seller")
                if (!moreSellerShown) {
                    moreSellerShown = true
                }
                // The cast throws if the inner list's parent is not a RelativeLayout. In that case
                // the trace is printed, the margins stay as they were, and binding carries on.
                try {
                    val relativeLayoutParams = holder.recyclerView.layoutParams as RelativeLayout.LayoutParams
                    // 10dp is converted to pixels for the current display, so a density of 3.0
                    // gives 30px on each side.
                    relativeLayoutParams.leftMargin = HomepageUtils.dpToPx(10f, activity).toInt()
                    relativeLayoutParams.rightMargin = HomepageUtils.dpToPx(10f, activity).toInt()
                    holder.recyclerView.layoutParams = relativeLayoutParams
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // With a null or empty list the row is always hidden. For example, zero products
                // means setHidden(true) is called before bind.
                if (dataModel.moreFromThisSellerProducts == null || dataModel.moreFromThisSellerProducts.size <= 0) {
                    holder.setHidden(true)
                } else {
                    holder.setHidden(hasMoreFromSeller)
                }
            }
            // bind runs on both paths, including when the row was just hidden.
            holder.bind(activity, dataModel)
        } else if (holder is ProductDetailViewHolder4) {
            // The vendor row receives the result-page model together with the city and area that
            // are current at bind time.
            holder.bindItem(activity, dataModel.resultPageListModel, parentFragment, dataModel, city, area)
        } else if (holder is PopularCategoryHolder) {
            JdMartUtils.log("RelatedCategoryHolder called")
            holder.bindPopularCategories(activity, dataModel, sectionData)
        } else if (holder is RelatedCategoryHolder) {
            JdMartUtils.log("PopularCategoryHolder called")
            holder.bind(activity, dataModel, sectionData)
        } else if (holder is CatalogueViewHolder) {
            // Width and height are reset to MATCH_PARENT and WRAP_CONTENT because an earlier bind
            // with no PDFs may have left this same holder at height 0.
            if (dataModel.productPdfList != null && dataModel.productPdfList.size > 0) {
                holder.rootLayout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                holder.rootLayout.visibility = View.VISIBLE
                holder.bind(
                    activity, parentFragment.imageBaseUrl,
                    dataModel.productPdfList, dataModel.pid, sectionData, dataModel.productCatalogueDownload
                )
            } else {
                // GONE on its own would leave the layout params untouched. Setting the height to 0
                // as well makes sure the row takes no space.
                holder.rootLayout.visibility = View.GONE
                var params = holder.rootLayout.layoutParams
                params.height = 0
                holder.rootLayout.layoutParams = params
            }
        } else if (holder is BrochureViewHolder) {
            // Same pattern as the catalogue row, but it uses the seller PDF list and
            // sellerCatalogueDownload.
            if (dataModel.getSellerPdfList() != null && dataModel.getSellerPdfList().size > 0) {
                holder.rootLayout.visibility = View.VISIBLE
                holder.rootLayout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                holder.bind(
                    activity, parentFragment.imageBaseUrl,
                    dataModel.getSellerPdfList(), dataModel.pid, sectionData, dataModel.sellerCatalogueDownload
                )
            } else {
                holder.rootLayout.visibility = View.GONE
                var params = holder.rootLayout.layoutParams
                params.height = 0
                holder.rootLayout.layoutParams = params
            }
        } else if (holder is SellerRatingViewHolder) {
            // A rating counts as present only if it is non-null, non-empty, and neither "0" nor
            // "0.0". So "4.2" shows the row, while "0.0" or "" collapses it.
            if (dataModel.sellerRatingModel != null && dataModel.sellerRatingModel.compRating != null && !dataModel.sellerRatingModel.compRating.isEmpty() && dataModel.sellerRatingModel.compRating != "0" && dataModel.sellerRatingModel.compRating != "0.0") {
                holder.itemView.rootView.visibility = View.VISIBLE
                holder.itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                holder.bind(dataModel)
            } else {
                try {
                    holder.itemView.rootView.visibility = View.GONE
                    var params = holder.itemView.layoutParams
                    params.height = 0
                    holder.itemView.layoutParams = params
                } catch (ignored: Exception) {
                }
            }
        } else if (holder is ProductReviewHolder) {
            // Shown only when allReviewList has at least one review; otherwise the row collapses
            // the same way the rating row does.
            if (dataModel.allReviewList != null && dataModel.allReviewList.size > 0) {
                holder.itemView.rootView.visibility = View.VISIBLE
                holder.itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                holder.bindModel(dataModel)
            } else {
                try {
                    holder.itemView.rootView.visibility = View.GONE
                    val params = holder.itemView.layoutParams
                    params.height = 0
                    holder.itemView.layoutParams = params
                } catch (ignored: Exception) {
                }
            }
        } else if (holder is ProductVideoViewHolder) {
            // The section id decides which model is bound: pavideo uses productVideoModel and
            // seller_video uses sellerVideoModel. If the model for that id is null, the row
            // collapses.
            if (sectionData.id == "pavideo" && mainModel.productVideoModel != null) {
                holder.itemView.rootView.visibility = View.VISIBLE
                holder.itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                holder.bindBanner(mainModel.productVideoModel)
            } else if (sectionData.id == "seller_video" && mainModel.sellerVideoModel != null) {
                holder.itemView.rootView.visibility = View.VISIBLE
                holder.itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                holder.bindBanner(mainModel.sellerVideoModel)
            } else {
                try {
                    holder.itemView.rootView.visibility = View.GONE
                    val params = holder.itemView.layoutParams
                    params.height = 0
                    holder.itemView.layoutParams = params
                } catch (ignored: Exception) {
                }
            }
        } else if (holder is CarouselSectionHolder) {
            // payload is filled in onCreateViewHolder. This method binds the carousel only when
            // payload is non-null.
            if (holder.payload != null) {
                // The section name is used both as the title text and as the id handed to
                // CarouselAdapter.
                val id = sectionData?.name
                try {
                    val businessModelList: ArrayList<BusinessListing> = mainModel.carouselModelArrayList
                    if (businessModelList.size > 0) {
                        holder.itemView.setVisibility(View.VISIBLE)
                        holder.headerView.setVisibility(View.VISIBLE)
                        // Every bind throws away the old layout manager and adapter, so the null
                        // check below always passes and the carousel is rebuilt from the current
                        // carouselModelArrayList.
                        holder.innerRecyclerView.removeAllViews()
                        holder.innerRecyclerView.setLayoutManager(null)
                        holder.innerRecyclerView.setAdapter(null)
                        holder.titleText.setText(sectionData?.name)
                        if (holder.innerRecyclerView.getLayoutManager() == null) {
                            if (businessModelList.size > 0) {
                                var params: ViewGroup.LayoutParams
                                // onCreateViewHolder collapsed the divider; it is restored here
                                // once there are businesses to show.
                                params = holder.dividerView.getLayoutParams()
                                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                                holder.dividerView.setLayoutParams(params)
                                holder.dividerView.setVisibility(View.VISIBLE)
                                holder.innerRecyclerView.setLayoutManager(
                                    LinearLayoutManager(
                                        activity,
                                        LinearLayoutManager.HORIZONTAL, false
                                    )
                                )
                                val adp: CarouselAdapter
                                // The adapter is given the source tag "dtlpg" and the value of
                                // HomepageUtils.appliedFilter at bind time.
                                adp = CarouselAdapter(
                                    activity,
                                    businessModelList,
                                    id,
                                    "dtlpg",
                                    HomepageUtils.appliedFilter
                                )
                                adp.attachImpressionTracker(holder.innerRecyclerView)
                                holder.innerRecyclerView.setAdapter(adp)
                            }
                        }
                    } else {
                        // With an empty list only the visibility is changed; the height is not set
                        // to 0. Any exception in this branch is swallowed without a trace.
                        holder.itemView.setVisibility(View.GONE)
                    }
                } catch (e: Exception) {
                }
            }
        } else if (holder is ProductImageSectionHolder) {
            // The image section gets the catalogue image click listener passed into the
            // constructor.
            holder.bindSection(activity, dataModel, sectionData, typeCatalogueImgClickListener)
        }
    }
    
    // The view type is the position, so the holder is chosen from that position's section id
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // The codes chosen below exist only inside this method. They pick which holder is inflated
        // and never leave the adapter.
        val section_id = mainModel.productDetailModel.sections[position].id
        JdMartUtils.log("section id=>$section_id")
        val i: Int
        // Most ids are compared ignoring case, but popularCategories, similar_businesses, rating,
        // review, pavideo and seller_video must match exactly. So "PDESC" still maps to 1, while
        // "Rating" falls through to 0.
        i = if (section_id.equals("sectionheader", ignoreCase = true)) {
            10
        } else if (section_id.equals("display_value", ignoreCase = true)) {
            9
        } else if (section_id.equals("pdesc", ignoreCase = true)) {
            1
        } else if (section_id.equals("aplus_content_obj", ignoreCase = true)) {
            8
        } else if (section_id.equals("morefromseller", ignoreCase = true)) {
            6
        } else if (section_id.equals("recommendedproduct", ignoreCase = true)) {
            5
        } else if (section_id.equals("vendor", ignoreCase = true)) {
            2
        } else if (section_id.equals("relatedCategory", ignoreCase = true)) {
            11
        } else if (section_id.equals("product_pdf", ignoreCase = true)) {
            3
        } else if (section_id.equals("seller_pdf", ignoreCase = true)) {
            13
        } else if (section_id.equals("popularCategories", ignoreCase = false)) {
            12
        } else if (section_id.equals("similar_businesses", ignoreCase = false)) {
            14
        } else if (section_id.equals("paimage", ignoreCase = true)) {
            15
        } else if (section_id.equals("rating", ignoreCase = false)) {
            16
        } else if (section_id.equals("review", ignoreCase = false)) {
            17
        } else if (section_id.equals("pavideo", ignoreCase = false) || section_id.equals(
                "seller_video",
                ignoreCase = false
            )
        ) {
            18
        } else {
            // Any unknown id gets 0, which no branch handles, so it ends up as EmptyHolder.
            0
        }
        val mainData = mainModel.productDetailModel
        val sectionData = mainData.sections[position]
        when (i) {
            5 -> {
                val vi1 = layoutInflater.inflate(R.layout.type_similar_product, parent, false)
                val eventListener = productDetailFragmentInterface
                val viewHolder1 = ProductDetailViewHolder3(vi1, eventListener)
                viewHolder1.titleText.setText(mainData.sections[position].name)
                try {
                    viewHolder1.shimmerLayout.setVisibility(View.VISIBLE)
                    viewHolder1.shimmerLayout.startShimmer()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                viewHolder1.setSource(city, area)
                viewHolder1.setRecommended(true)
                return viewHolder1
            }
            6 -> {
                // The more-from-seller holder starts its shimmer as soon as it is created and
                // takes the city and area current at that moment. setRecommended(false) sends its
                // binds down the more-from-seller path.
                val vi2 = layoutInflater.inflate(R.layout.type_more_similar_product, parent, false)
                val eventListener = productDetailFragmentInterface
                val viewHolder1 = ProductDetailViewHolder3(vi2, eventListener)
                viewHolder1.titleText.setText(mainData.sections[position].name)
                try {
                    viewHolder1.shimmerLayout.setVisibility(View.VISIBLE)
                    viewHolder1.shimmerLayout.startShimmer()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                viewHolder1.setSource(city, area)
                viewHolder1.setRecommended(false)
                return viewHolder1
            }
            // Every time this holder is created, an impression StringPair for "b2bsfdtlpg" is
            // posted on the EventBus, and any failure is ignored. Since the view type equals the position,
            // this normally happens once per position.
            2 -> {
                try {
                    EventBus.getDefault().post(StringPair("b2bsfdtlpg", "Impression"))
                } catch (ignored: Exception) {
                }
                val vi = layoutInflater.inflate(R.layout.product_detail_vendor_lay_b2b_new, parent, false)
                return ProductDetailViewHolder4(vi)
            }
            8 -> {
                JdMartUtils.log("rich content called")
                val vi3 = layoutInflater.inflate(R.layout.b2b_richcontent_layout, parent, false)
                return RichContentViewHolder(vi3, activity)
            }
            9 -> {
                // If displayValue is empty there is no return here, and control falls through to
                // EmptyHolder.
                if (mainData.displayValue.isNotEmpty()) {
                    val vi = layoutInflater.inflate(R.layout.type_specification, parent, false)
                    return ProductSectionViewHolder(vi)
                }
            }
            1 -> {
                // Same fall-through as display_value: an empty pdesc produces EmptyHolder.
                if (mainData.pdesc.isNotEmpty()) {
                    val vi = LayoutInflater.from(parent.context)
                        .inflate(R.layout.type_description_product_detail, parent, false)
                    return ProductDescriptionViewHolder(vi)
                }
            }
            10 -> {
                val vi = LayoutInflater.from(parent.context)
                    .inflate(R.layout.type_name_product_detail, parent, false)
                return ProductDetailViewHolder(vi)
            }
            // product_pdf and seller_pdf inflate the same layout. They differ only in holder class
            // and in which PDF list bind uses.
            3 -> {
                val vi = LayoutInflater.from(parent.context)
                    .inflate(R.layout.product_detail_catalogue_img, parent, false)
                return CatalogueViewHolder(
                    activity,
                    vi,
                    parentFragment,
                    mainData.sections[position]
                )
            }
            13 -> {
                val vi1 = LayoutInflater.from(parent.context)
                    .inflate(R.layout.product_detail_catalogue_img, parent, false)
                return BrochureViewHolder(
                    activity,
                    vi1,
                    parentFragment,
                    mainData.sections[position]
                )
            }
            // relatedCategory sections are given PopularCategoryHolder with a PanelListBinding.
            11 -> {
                val mBinding2: PanelListBinding = DataBindingUtil
                    .inflate(
                        LayoutInflater.from(parent.context), R.layout.related_category_header,
                        parent, false
                    )
                return PopularCategoryHolder(mBinding2)
            }
            // popularCategories sections are given RelatedCategoryHolder with a
            // RecyclerHeaderBinding2.
            12 -> {
                val mBinding3: RecyclerHeaderBinding2 = DataBindingUtil
                    .inflate(
                        LayoutInflater.from(parent.context), R.layout.popular_category_header,
                        parent, false
                    )
                return RelatedCategoryHolder(mBinding3)
            }
            14 -> {
                // The layout is inflated with the VectorApp instance rather than the parent's
                // context. The divider starts collapsed and is only restored by bind when
                // businesses exist.
                val mSection = mainModel.productDetailModel.sections[position]
                val v_1 =
                    LayoutInflater.from(VectorApp.getInstance())
                        .inflate(R.layout.caraouselparent, parent, false)
                val car: CarouselSectionHolder = CarouselSectionHolder(v_1)
                var params: ViewGroup.LayoutParams
                params = car.dividerView.getLayoutParams()
                params.height = 0
                car.dividerView.setLayoutParams(params)
                car.dividerView.setVisibility(View.GONE)
                val mapper = Gson()
                try {
                    // The section is passed through Gson.toJson and the result parsed as a JSONObject.
                    // If that throws JSONException, the trace is printed and the holder is
                    // returned with payload not set from it.
                    car.payload = JSONObject(mapper.toJson(mSection))
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                return car
            }
            15 -> {
                // The generic binding is cast to HeaderListBase, so the layout has to produce that
                // binding class or the cast throws.
                val mSectionView2 = DataBindingUtil
                    .inflate<ViewDataBinding>(
                        LayoutInflater.from(parent.context),
                        R.layout.pimage_layout,
                        parent,
                        false
                    ) as HeaderListBase
                return ProductImageSectionHolder(mSectionView2)
            }
            16 -> {
                val detailItemBinding: ProductDetailItemBinding = DataBindingUtil
                    .inflate(
                        LayoutInflater.from(parent.context), R.layout.seller_rating_item,
                        parent, false
                    )
                // The rating and review holders receive the model and section at creation, and
                // bind reads the model again later.
                return SellerRatingViewHolder(detailItemBinding, mainModel, sectionData)
            }
            17 -> {
                val productReviewBinding: ProductReviewBinding = DataBindingUtil
                    .inflate(
                        LayoutInflater.from(parent.context), R.layout.seller_review_item,
                        parent, false
                    )
                return ProductReviewHolder(productReviewBinding, activity, mainModel, sectionData)
            }
            18 -> {
                // Both video ids share one layout. Only the exact id "pavideo" is stored in
                // pvVideoHolder; anything else that reaches here, which means seller_video, goes
                // to svVideoHolder.
                val videoDataBinding: VideoCardBinding = DataBindingUtil
                    .inflate(
                        LayoutInflater.from(parent.context), R.layout.product_detail_video_item,
                        parent, false
                    )
                if (section_id == "pavideo") {
                    pvVideoHolder = ProductVideoViewHolder(videoDataBinding, activity, sectionData)
                    return pvVideoHolder!!
                }
                svVideoHolder = ProductVideoViewHolder(videoDataBinding, activity, sectionData)
                return svVideoHolder!!
            }
        }
        // This holder catches unknown ids and empty displayValue or
        // pdesc sections. No branch in onBindViewHolder matches it, so it stays exactly as
        // inflated.
        return EmptyHolder(
            LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.dummy_detail_view, parent, false)
        )
    }
    
    /**
     * Every row has its own type, so RecyclerView never reuses a holder for a different section.
     * That is what lets onCreateViewHolder read the section at the index it is given.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
    
    /**
     * This only stores the flag; nothing is redrawn here. The recommended row picks up the new
     * value the next time it is bound, so the caller has to trigger that rebind.
     */
    fun setSimilarExpanded(similar_expanded: Boolean) {
        similarExpanded = similar_expanded
    }
    
    /**
     * An inner class that holds nothing. It exists so sections without a usable holder still get a
     * view.
     */
    inner class EmptyHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
