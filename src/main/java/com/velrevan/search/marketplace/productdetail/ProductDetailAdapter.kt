/*
 * Drives a product-detail RecyclerView from a list of Section objects, one row per section. The
 * constructor puts a header section at the front. On an initial call it places a footer right
 * after the header; otherwise, on automobile pages, it drops the pincode section. Because
 * getItemViewType returns the position itself, onCreateViewHolder looks up the section at that
 * position, maps its id string to an internal type code, and inflates the matching layout and
 * holder, most of which read the shared productDetailModel. onBindViewHolder then refreshes only
 * the few holder kinds that have a refresh step.
 */
package com.velrevan.search.marketplace.productdetail

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.marketplace.model.MarketPlaceResultPageListModel
import com.velrevan.search.marketplace.productdetail.model.FooterHolder
import com.velrevan.search.marketplace.productdetail.model.MpProductDetailModel
import com.velrevan.search.marketplace.productdetail.model.Section

class ProductDetailAdapter(initialCall: Boolean, data: List<Section>?, productDetailModel: MpProductDetailModel?,
                           resultPageListModel: MarketPlaceResultPageListModel?,
                           activity : Activity): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Section id strings matched exactly, and case-sensitively, against Section.id in
     * onCreateViewHolder. The header and footer ids also label the rows this adapter inserts
     * itself. A section whose id is not in this table gets the blank fallback row.
     */
    companion object{
         private val headerId = "header"
         val vendorsId = "vendors"
         val offerId = "offer"
         private val pincodeId = "pincode"
         private val returnPolicyId = "returnPolicy"
         private val warrantyId = "warranty"
         private val highlightsId = "highlights"
         private val installationId = "installation"
         val richContentId = "richcontent"
         private val brandStoreId = "brandStore"
         private val chatId = "chat"
         val qaId = "q&a"
         val compareProdId = "compareProd"
         private val rateThisId = "rateThis"
         private val ratingsId = "ratings"
         val userReviewId = "userReview"
         val similarProdId = "similarProd"
         private val descriptionId = "description"
         private val bulkPurchaseId = "bulkpurchase"
         private val footerId = "footer"
         val emiId = "emi"
    }

    /**
     * Internal type codes chosen from the section id. They are compared only inside
     * onCreateViewHolder's when and are never returned by getItemViewType, which returns positions
     * instead. headerViewType can be read from outside, but nothing here changes it from 0.
     */
    var headerViewType                          = 0
        private set
    private val vendorsType                     = 1
    private val offerType                       = 2
    private val pincodeType                     = 3
    private val returnPolicyType                = 4
    private val warrantyType                    = 5
    private val highlightsType                  = 6
    private val installationType                = 7
    private val richContentType                 = 8
    private val brandStoreType                  = 9
    private val chatType                        = 10
    private val qaType                          = 11
    private val compareType                     = 12
    private val rateThisType                    = 13
    private val ratingsType                     = 14
    private val userReviewType                  = 15
    private val similarProdType                 = 16
    private val descriptionType                 = 17
    /**
     * onCreateViewHolder starts from this value, so a section id that matches no entry in the
     * table keeps it and reaches the else branch, which builds the blank row.
     */
    private val defaultType                     = 118
    private val bulkPurchaseType                = 19
    private val footerType                      = 20
    private val emiType                         = 21

    private var productDetailModel: MpProductDetailModel? = null
    private val isInitialCall = initialCall
    /**
     * This is a cast, not a copy, so the header and footer inserted in init, and any pincode
     * section removed there, change the caller's own list as well.
     */
    private val sections : ArrayList<Section> = data as ArrayList<Section>
    private var resultPageListModel : MarketPlaceResultPageListModel? = null
    private val activity = activity

    /**
     * Order matters: the header goes in first so it sits at index 0, and the footer then goes to
     * index 1, ahead of every passed-in section. Example: [vendors, offer] with initialCall true
     * becomes [header, footer, vendors, offer].
     */
    init {
        sections.add(0, Section("", headerId, -2,
            headerId, ""))
        if(isInitialCall) {
            sections.add(1, Section("", footerId,
                -3, footerId, ""))
        }else{
            // Only on a non-initial call whose page_type is "automobile" is the first section with
            // the pincode id removed. The break right after removeAt stops the loop from reading
            // indices that the removal has shifted. Example: [header, vendors, pincode, offer]
            // becomes [header, vendors, offer].
            if(productDetailModel!= null && productDetailModel.productDetail!=null ){
                if(productDetailModel.productDetail.page_type == "automobile"){
                    for (i in 0 until sections.size) {
                        if(sections[i].id==pincodeId){
                            sections.removeAt(i)
                            break
                        }
                    }
                }
            }
        }


        // When null is passed, both model fields stay null. Most holders built in
        // onCreateViewHolder read productDetailModel through !!. Only the header, installation,
        // footer, emi and blank rows are built without it, so every other section type needs a
        // non-null model here.
        if(productDetailModel!=null) {
            try {
                this.productDetailModel = productDetailModel
            } catch (ignored: Exception) {
            }
        }
        if(resultPageListModel!=null){
            this.resultPageListModel = resultPageListModel
        }
    }

    /**
     * Includes the inserted header, and the footer on an initial call, so after init the count is
     * always at least 1.
     */
    override fun getItemCount(): Int {
        return sections.size
    }

    /**
     * Only vendor, Q&A, header and address holders get work at bind time. The header redraws its
     * wishlist icon from the current model, and the other three refresh their own views. Any
     * exception from these refreshes is caught and dropped, which leaves that row as it was.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            if (holder is VendorViewHolder){
                holder.refreshVendorViews()
            } else if (holder is QnaSectionHolder){
                holder.refreshViews()
            } else if (holder is ProductDetailViewHolder){
                holder.updateWishlistIcon(productDetailModel!!.productDetail,activity)
            } else if (holder is AddressViewHolder){
                holder.bindAddress()
            }
        }catch (Ignored: Exception) {

        }
    }

    /**
     * Returning the position gives every row its own view type. That lets onCreateViewHolder read
     * the section at that index, but it also means a holder is reused only for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    // The view type passed in is the adapter position (see getItemViewType)
    override fun onCreateViewHolder(parent: ViewGroup, postion: Int ): RecyclerView.ViewHolder {
        // The sections.size check guards only an empty list; init always adds the header, so after
        // construction the blank row at the end is reached only if the list has been emptied.
        var viewType = defaultType
        if(sections.size>0){
            // postion is the view type from getItemViewType, which equals the adapter position, so
            // this index is the row's own section.
            val section = sections[postion]

            if(headerId == section.id){
                viewType = headerViewType
            }else if(vendorsId == section.id){
                viewType = vendorsType
            }else if(offerId == section.id){
                viewType = offerType
            }else if(pincodeId == section.id){
                viewType = pincodeType
            }else if(returnPolicyId == section.id){
                viewType = returnPolicyType
            }else if(warrantyId == section.id){
                viewType = warrantyType
            }else if(highlightsId == section.id){
                viewType = highlightsType
            }else if(installationId == section.id){
                viewType = installationType
            }else if(richContentId == section.id){
                viewType = richContentType
            }else if(brandStoreId == section.id){
                viewType = brandStoreType
            }else if(chatId == section.id){
                viewType = chatType
            }else if(qaId == section.id){
                viewType = qaType
            }else if(compareProdId == section.id){
                viewType = compareType
            }else if(rateThisId == section.id){
                viewType = rateThisType
            }else if(ratingsId == section.id){
                viewType = ratingsType
            }else if(userReviewId == section.id){
                viewType = userReviewType
            }else if(similarProdId == section.id){
                viewType = similarProdType
            }else if(descriptionId == section.id){
                viewType = descriptionType
            }else if(bulkPurchaseId == section.id){
                viewType = bulkPurchaseType
            }else if(footerId == section.id){
                viewType = footerType
            }else if(emiId == section.id){
                viewType = emiType
            }

            val viewHoldersToShow: RecyclerView.ViewHolder

            // Each branch inflates a layout into parent without attaching it, as RecyclerView
            // requires, and wraps it in the holder for that section. Most holders receive the
            // activity, the section itself and the shared model.
            when (viewType) {
                headerViewType -> {
                    val v = LayoutInflater.from(parent.context).inflate(R.layout.mp_headerview, parent, false)
                    // The header holder is the one model-based holder that takes the nullable
                    // model and result-page model as they are, without !!.
                    viewHoldersToShow = ProductDetailViewHolder(v,activity,productDetailModel,resultPageListModel)
                }
                vendorsType -> {
                    val v = LayoutInflater.from(parent.context).inflate(R.layout.mpd_vendor_layout, parent, false)
                    viewHoldersToShow =
                        VendorViewHolder(
                            v,
                            activity,
                            section,
                            productDetailModel!!
                        )
                }
                offerType -> {
                    val v = LayoutInflater.from(parent.context).inflate(R.layout.mpd_offer_layout, parent, false)
                    viewHoldersToShow =
                        OfferViewHolder(
                            v,
                            activity,
                            section,
                            productDetailModel!!
                        )
                }
                pincodeType -> {
                    val v = LayoutInflater.from(parent.context).inflate(R.layout.mpd_pincode_layout, parent, false)
                    // Receives only the model's productDetail, not the section. onBindViewHolder
                    // calls bindAddress on it each time it is bound.
                    viewHoldersToShow =
                        AddressViewHolder(
                            v,
                            activity,
                            productDetailModel!!.productDetail
                        )
                }
                // Return policy and warranty inflate the same layout and differ only in the holder
                // class that wraps it.
                returnPolicyType -> {
                    val v = LayoutInflater.from(parent.context)
                        .inflate(R.layout.mpd_warrantly_layout, parent, false)
                    viewHoldersToShow =
                        PolicyViewHolder(
                            v,
                            activity,
                            section,
                            productDetailModel!!
                        )
                }
                warrantyType -> {
                    val v1 = LayoutInflater.from(parent.context)
                        .inflate(R.layout.mpd_warrantly_layout, parent, false)
                    viewHoldersToShow =
                        WarrantyViewHolder(
                            v1,
                            activity,
                            section,
                            productDetailModel!!
                        )
                }
                highlightsType -> {
                    val v1 = LayoutInflater.from(parent.context).inflate(R.layout.mpd_qna_layout, parent, false)
                    viewHoldersToShow =
                        HighlightsSectionViewHolder(
                            v1,
                            activity,
                            section,
                            productDetailModel!!
                        )
                }
                installationType -> {
                    val installationView = LayoutInflater.from(parent.context).inflate(R.layout.mpd_installation_layout, parent, false)
                    // Installation gets a placeholder holder that is given only the inflated view,
                    // with no activity, section or model.
                    viewHoldersToShow = PlaceholderViewHolder(installationView)
                }
                richContentType -> {
                    val richContentview = LayoutInflater.from(parent.context).inflate(R.layout.mpd_richcontent_layout, parent, false)
                    viewHoldersToShow =
                        RichContentViewHolder(richContentview, activity, section, productDetailModel!!)
                }
                brandStoreType -> {
                    val brandStoreView = LayoutInflater.from(parent.context).inflate(R.layout.mpd_brandstore_layout, parent, false)
                    viewHoldersToShow =
                        BrandItemsViewHolder(
                            brandStoreView,
                            activity,
                            section,
                            productDetailModel!!
                        )
                }
                chatType -> {
                    val bannerView = LayoutInflater.from(parent.context).inflate(R.layout.mpd_chat_layout, parent, false)
                    viewHoldersToShow =
                        BannerViewHolder(
                            bannerView,
                            activity,
                            section,
                            productDetailModel!!
                        )
                }
                // Uses the same layout as highlights, wrapped in the Q&A holder, which
                // onBindViewHolder refreshes on every bind.
                qaType -> {
                    val qnaSection = LayoutInflater.from(parent.context).inflate(R.layout.mpd_qna_layout, parent, false)
                    viewHoldersToShow = QnaSectionHolder(qnaSection,activity,section,productDetailModel!!)
                }
                compareType -> {
                    val compareSection =
                        LayoutInflater.from(parent.context).inflate(R.layout.mpd_prod_compare_layout, parent, false)
                    viewHoldersToShow =
                        SimilarProductViewHolder(
                            compareSection,
                            activity,
                            section,
                            productDetailModel!!
                        )
                }
                rateThisType -> {
                    val v = LayoutInflater.from(parent.context).inflate(R.layout.mpd_ratethis_layout, parent, false)
                    // Rating holders get the activity and model but not the section.
                    viewHoldersToShow = RatingHolder(v, activity,productDetailModel!!)
                }
                ratingsType -> {
                    val ratingSection =
                        LayoutInflater.from(parent.context).inflate(R.layout.mpd_ratings_layout, parent, false)
                    viewHoldersToShow =
                        ProductRatingViewHolder(
                            ratingSection,
                            activity,
                            productDetailModel!!
                        )
                }
                userReviewType -> {
                    val reviewSection =
                        LayoutInflater.from(parent.context).inflate(R.layout.mpd_userreview_layout, parent, false)
                    viewHoldersToShow =
                        RatingReviewViewHolder(
                            reviewSection,
                            activity,
                            productDetailModel!!
                        )
                }
                similarProdType -> {
                    val similarProdView = LayoutInflater.from(parent.context).inflate(R.layout.mpd_similar_product_layout, parent, false)
                    viewHoldersToShow =
                        SimilarProductsViewHolder(
                            similarProdView,
                            activity,
                            section,
                            productDetailModel!!
                        )
                }
                // Falls back to the blank layout when both the plain description and its HTML
                // content are empty: desc "" and contentHtml "" give lengths 0 and 0, so the blank
                // row is used. If either one has text, the description holder is built.
                descriptionType -> {
                    val length = productDetailModel!!.productDetail.descriptionData.desc.length

                    if(length <= 0 && productDetailModel!!.productDetail.descriptionData.contentHtml.length <= 0){
                        val blankview = LayoutInflater.from(parent.context).inflate(R.layout.dummy_view, parent, false)
                        viewHoldersToShow = BasicViewHolder(blankview)
                    }else{
                        val descriptionView = LayoutInflater.from(parent.context).inflate(R.layout.mpd_description_layout, parent, false)
                        viewHoldersToShow = ProductDescriptionViewHolder(
                            descriptionView,
                            activity,
                            section,
                            productDetailModel!!
                        )
                    }
                }
                // Reuses the chat banner layout but wraps it in the bulk-purchase holder.
                bulkPurchaseType -> {
                    val bannerViewbulkPurchaseType = LayoutInflater.from(parent.context).inflate(R.layout.mpd_chat_layout, parent, false)
                    viewHoldersToShow =
                        BulkPurchaseBannerHolder(
                            bannerViewbulkPurchaseType,
                            activity,
                            section,
                            productDetailModel!!
                        )
                }
                // The footer holder needs neither the activity nor the model, which suits the
                // initial call where it is inserted.
                footerType -> {
                    val footerView = LayoutInflater.from(parent.context).inflate(R.layout.pd_footer_shimmer, parent, false)
                    viewHoldersToShow = FooterHolder(footerView)
                }
                emiType -> {
                    val emiView = LayoutInflater.from(parent.context).inflate(R.layout.mpd_emi_layout, parent, false)
                    viewHoldersToShow = EmiViewHolder(emiView,activity)
                }
                else -> {
                    val v = LayoutInflater.from(parent.context).inflate(R.layout.dummy_view, parent, false)
                    return BasicViewHolder(v)
                }
            }
            return viewHoldersToShow
        }
        val v = LayoutInflater.from(parent.context).inflate(R.layout.dummy_view, parent, false)
        return BasicViewHolder(v)
    }
}
