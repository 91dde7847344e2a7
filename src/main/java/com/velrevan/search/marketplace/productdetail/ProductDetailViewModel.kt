/*
 * Supplies a product detail screen's data to the UI. Almost every getter hands back a LiveData
 * owned by the repository, while the fetch methods launch repository calls that return nothing, so
 * results arrive only through those LiveData. The UI observes the getters, then triggers loads
 * such as callProductDetailApi or fireAndForgetNetworkCall for each section. The Boolean
 * flags are the only state held here; everything else lives in the repository.
 */
package com.velrevan.search.marketplace.productdetail

import android.app.Activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.velrevan.search.VectorApp
import com.velrevan.search.marketplace.repository.MpRepository
import com.velrevan.search.marketplace.model.AddToCartModel
import com.velrevan.search.marketplace.model.MPWishlistModel
import com.velrevan.search.marketplace.productdetail.model.AddonProductModel
import com.velrevan.search.marketplace.productdetail.model.InternetConnection
import com.velrevan.search.marketplace.productdetail.model.MpProductDetailModel
import com.velrevan.search.marketplace.productdetail.model.MpVendor
import com.velrevan.search.marketplace.productdetail.model.OfferData
import com.velrevan.search.marketplace.productdetail.model.QnaModel
import com.velrevan.search.marketplace.productdetail.model.Section
import com.velrevan.search.marketplace.productdetail.model.SimilarProdDataModel
import com.velrevan.search.marketplace.productdetail.model.UserReviewData
import com.velrevan.search.marketplace.productdetail.model.emimodel.EMIModel
import com.velrevan.search.marketplace.productdetail.model.richcontent.RichContentModel
import com.velrevan.search.util.NetworkUtils

import java.util.LinkedHashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * dataMap is kept for the life of the view model and is passed unchanged to every
 * callProductDetailApi request.
 */
class ProductDetailViewModel(
    private val repository: MpRepository,
    private val dataMap: LinkedHashMap<String, String>
) :
    ViewModel() {

    /**
     * Each flag is initialised with postValue, so the false value is delivered on the main thread
     * later, not at construction; an observer attached at once may briefly see no value.
     */
    private var showLoading: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { postValue(false) }
    private var showError: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { postValue(false) }
    private var showEmpty: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { postValue(false) }
    private var showWishlist: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { postValue(false) }
    private var showCart: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { postValue(false) }

    // Shared background scope for the repository requests
    private val scope = CoroutineScope(Dispatchers.IO + Job())

    override fun onCleared() {
        scope.cancel()
        super.onCleared()
    }


    fun getJsonData(): LiveData<JSONObject> = repository.getJsonLiveData()
    /**
     * Fire-and-forget: the cart status result is not returned here, and the method returns before
     * the request runs.
     */
    fun getCartStatus(data: LinkedHashMap<String, String>) {
        scope.launch {
            repository.fetchCartStatus(data)
        }
    }

    fun addOnProduct(actionUrl: String) {
        scope.launch {
            repository.fetchDetailsAddonsData(actionUrl)
        }
    }

    /**
     * A getter with no backing field, so each read asks the repository again rather than keeping a
     * reference here.
     */
    val addonProds: LiveData<AddonProductModel> get() = repository.addonProduct


    /**
     * Cart flags the product page's holders share: progressState (checkout may proceed), proceedData
     * (the add-to-cart dialog was confirmed), progressData (buy now), addToCartState (a cart request
     * is running, also read as cartLoading and loader visibility).
     */
    val progressState = MutableLiveData<Boolean>()
    val proceedData = MutableLiveData<Boolean>()
    val progressData = MutableLiveData<Boolean>()
    val addToCartState = MutableLiveData<Boolean>()
    private val addToCartClicked = MutableLiveData<Boolean>()

    fun progressState(): MutableLiveData<Boolean> = progressState
    fun cartLoading(): MutableLiveData<Boolean> = addToCartState
    fun getLoaderVisibility(): MutableLiveData<Boolean> = addToCartState
    fun addToCartConfirmed(): MutableLiveData<Boolean> = proceedData
    fun getAddToCartClicked(): MutableLiveData<Boolean> = addToCartClicked

    fun addToCart(data: LinkedHashMap<String, String>) = storeData(data)

    fun getProdDetailData(): LiveData<MpProductDetailModel> {
        return repository.productDetail
    }

    /**
     * Called directly on the caller's thread, unlike the other repository requests, which are
     * launched on scope.
     */
    fun storeData(data: LinkedHashMap<String, String>) {
        repository.addToCart(data)
    }

    fun getAddToWishlist(): LiveData<MPWishlistModel> = repository.wishlistData

    /**
     * Both maps go to buildUrlAndFetch together with actionUrl; the response is read through
     * getAddToWishlist.
     */
    fun addToWishlist(
        actionUrl: String,
        data: LinkedHashMap<String, String>,
        apiParam: LinkedHashMap<String, String>,

        ) {
        scope.launch {
            repository.buildUrlAndFetch(actionUrl, data, apiParam)
        }
    }

    /**
     * Returns the mutable flag so the UI side can change it; no code in this class writes it after
     * initialisation.
     */
    fun getShowLoading(): MutableLiveData<Boolean> {
        return showLoading
    }

    fun getShowError(): MutableLiveData<Boolean> {
        return showError
    }

    fun getAddToCart(): LiveData<AddToCartModel> {
        return repository.addToCartData
    }

    fun getShowEmpty(): MutableLiveData<Boolean> {
        return showEmpty
    }

    fun getShowWishlist(): MutableLiveData<Boolean> {
        return showWishlist
    }

    fun getShowCart(): MutableLiveData<Boolean> {
        return showCart
    }

    fun getCache(): LiveData<LinkedHashMap<String, JSONObject>> {
        return repository.getCache()
    }

    /**
     * Runs on the shared background scope, like the other requests. When offline,
     * nothing is requested and no flag changes, so the caller gets no signal from this method.
     */
    fun callProductDetailApi() {
        scope.launch {
            if (NetworkUtils.getInstance()
                    .isConnected(VectorApp.getInstance())
            ) {
                repository.fetchProductJson(dataMap)
            }
        }
    }

    fun getAPiResponse(): LiveData<JSONObject> {
        return repository.getJsonLiveData()
    }

    val similarProdData: LiveData<SimilarProdDataModel> get() = repository.similarProducts
    val similarProducts: LiveData<SimilarProdDataModel> get() = similarProdData
    fun similarProductsLiveData(): LiveData<SimilarProdDataModel> = similarProdData
    fun getSimilarProductData(): LiveData<SimilarProdDataModel> = similarProdData

    /** Loads a section's similar products (the brand store's too) into similarProdData. */
    fun loadSimilarProducts(activity: Activity, productDetailModel: MpProductDetailModel, section: Section) {
        scope.launch {
            repository.fetchDetailsSimilarProdApis(section, productDetailModel)
        }
    }

    val compareProdData: LiveData<SimilarProdDataModel> get() = repository.compareProducts

    fun attachActivity(act: Activity) {

    }

    // Loads the data of the given section in the background
    fun fireAndForgetNetworkCall(
        activity: Activity,
        productDetailModel: MpProductDetailModel,
        section: Section
    ) {

        when (section.id) {
            ProductDetailAdapter.vendorsId -> {
                scope.launch {
                    repository.fetchSectionData(section, productDetailModel)
                }
            }

            ProductDetailAdapter.qaId -> {
                scope.launch {
                    repository.fetchDetailsQnaApis(section, productDetailModel)
                }
            }

            ProductDetailAdapter.similarProdId -> {
                scope.launch {
                    repository.fetchDetailsSimilarProdApis(section, productDetailModel)
                }
            }

            ProductDetailAdapter.compareProdId -> {
                scope.launch {
                    repository.fetchDetailsCompProdApis(section, productDetailModel)
                }
            }

            ProductDetailAdapter.offerId -> {
                scope.launch {
                    repository.fetchDetailsAvailableOffersApis(section, productDetailModel)
                }
            }

            ProductDetailAdapter.richContentId -> {
                scope.launch {
                    repository.fetchDetailsRichContentApis(section, productDetailModel)
                }
            }

            ProductDetailAdapter.userReviewId-> {
                scope.launch {
                    repository.loadReviewsRating(activity,section,productDetailModel)
                }
            }

            ProductDetailAdapter.emiId-> {
                scope.launch {
                    repository.fetchEMIApi(section, productDetailModel)
                }
            }
        }

    }

    /**
     * These follow the same getter pattern, each paired with one branch of
     * fireAndForgetNetworkCall.
     */
    val qnaData: LiveData<QnaModel> get() = repository.qnaData
    val availableOffersData: LiveData<OfferData> get() = repository.offerData
    val richContentData: LiveData<RichContentModel> get() = repository.richContent()
    fun getUserReviews(): LiveData<UserReviewData> = repository.mReviews
    fun getUserReviewLiveData(): LiveData<UserReviewData> = getUserReviews()
    fun richContentLiveData(): LiveData<RichContentModel> = richContentData
    fun getOfferData(): LiveData<OfferData> = availableOffersData
    fun getOfferLiveData(): LiveData<OfferData> = availableOffersData
    fun getEmiData(): LiveData<EMIModel> = repository.emiModel
    val vendorData: LiveData<MpVendor> get() = repository.vendor
    val vendor: LiveData<MpVendor> get() = vendorData
    @JvmName("vendorDataLiveData")
    fun getVendorData(): LiveData<MpVendor> = vendorData

    /**
     * Builds a new two-entry map on each call, so concurrent removals share no state. For example,
     * dc_pid "123" gives {cart_action=remove, pb_pid=123}, which is sent to actionUrl.
     */
    fun removeFromWishlist(actionUrl: String, dc_pid: String) {
        scope.launch {
            val data1 = LinkedHashMap<String, String>()
            data1["cart_action"] = "remove"
            data1["pb_pid"] = dc_pid
            repository.fetchUrl(actionUrl, data1)
        }
    }
    val internetConnection: LiveData<InternetConnection> get() = repository.internetConnection
}
