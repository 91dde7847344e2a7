/*
 * Forwards marketplace requests for the home page, offers, variants, EMI, Q&A and delivery ratings
 * to MpRepository, and re-exposes the repository's LiveData. Each request method starts a
 * coroutine on its own IO scope and returns at once. Results arrive only through the matching
 * LiveData property, which reads straight from the repository, so callers share the repository's
 * state. A screen must observe a property to see the outcome of the call that fills it.
 */
package com.velrevan.search.marketplace.viewmodel

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velrevan.search.marketplace.model.MPWishlistModel
import com.velrevan.search.marketplace.model.QnaPostQuestion
import com.velrevan.search.marketplace.productdetail.model.MPDeliveryRatingResponse
import com.velrevan.search.marketplace.productdetail.model.MPDetailsOffersData
import com.velrevan.search.marketplace.productdetail.model.QnaModel
import com.velrevan.search.marketplace.productdetail.model.VariantFilter
import com.velrevan.search.marketplace.productdetail.model.emimodel.Data
import com.velrevan.search.marketplace.productdetail.model.emimodel.EMIMainModel
import com.velrevan.search.marketplace.repository.MpRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONObject

class MarketPlaceViewModel(private val repository: MpRepository): ViewModel() {

    /**
     * Uses the IO dispatcher with a SupervisorJob, so one failing request does not cancel the
     * other running requests.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    override fun onCleared() {
        scope.cancel()
        super.onCleared()
    }

    /**
     * Returns before the fetch finishes. The location, address and page values go to the
     * repository unchanged.
     */
    fun homePageapiCallLanding(dataMap: LinkedHashMap<String, String>, city : String, area: String, pincode: String, addressId: String, lat: String, lon: String, page: Int){
        scope.launch {
            repository.fetchHomePageLanding(dataMap, "$lat,$lon", "", "", "", "", "", page)
        }
    }

    fun getDetailsOffers(url: String, params: LinkedHashMap<String, String>){
        scope.launch {
            repository.fetchDetailOffers(url,params)
        }
    }

    fun getVariantFilter(params: LinkedHashMap<String, String>){
        scope.launch {
            repository.fetchVariantFilterData(params)
        }
    }

    /**
     * id may be null and is handed to the repository as is.
     */
    fun getEMIBanksList(actionUrl: String, params: LinkedHashMap<String, String>, id: String?){
        scope.launch {
            repository.fetchEMIBanksList(actionUrl , params, id)
        }
    }

    fun postQuestion(params: LinkedHashMap<String, String>){
        scope.launch {
            repository.postQuestion(params)
        }
    }

    fun searchQna(params: LinkedHashMap<String, String>){
        scope.launch {
            repository.fetchQnaFeature(params)
        }
    }

    fun getEmiSellersListLiveDta(url: String, params: LinkedHashMap<String, String>){
        scope.launch {
            repository.getEMISellers(url,params)
        }
    }

    fun deliveryAttrs(params: LinkedHashMap<String, String>){
        scope.launch {
            repository.fetchDeliveryAttrs(params)
        }
    }

    fun submitDeliveryRating(params: LinkedHashMap<String, String>){
        scope.launch {
            repository.submitDeliveryRating(params)
        }
    }

    /**
     * Each entry in mUploadImagesMap pairs a string key with a Location. This method passes the
     * map along without reading it.
     */
    fun uploadDeliveryRating(docid: String, compName: String, uid: String, params: LinkedHashMap<String, String>, mUploadImagesMap: LinkedHashMap<String, Location?>){
        scope.launch {
            repository.uploadDeliveryImages(docid, compName, uid ,params, mUploadImagesMap)
        }
    }

    /**
     * Unlike the other properties, this one is typed as MutableLiveData, so callers can also set
     * values on the repository's stream.
     */
    val jsonData: MutableLiveData<JSONObject>
        get() = repository.mHomePageLanding

    /**
     * Each getter reads the repository on every access, so it always returns whatever LiveData the
     * repository holds at that moment.
     */
    val message : LiveData<String>
        get() = repository.mStringData

    val detailsOffers : LiveData<MPDetailsOffersData>
        get() = repository.offersData

    val variantFilter : LiveData<VariantFilter>
        get() = repository.mVariantFilter

    /**
     * This property has the same name as the postQuestion method, which Kotlin allows because one
     * is a property and the other a function.
     */
    val postQuestion : LiveData<QnaPostQuestion>
        get() = repository.mQnaPostResult

    val qnaSearchResult : LiveData<QnaModel>
        get() = repository.mQnaListing

    val emiMainModel : LiveData<EMIMainModel>
        get() = repository.emiMainModel

    val emiSellers : LiveData<ArrayList<Data>>
        get() = repository.emiDataList

    val wishlist : LiveData<MPWishlistModel>
        get() = repository.wishlistData

    val deliveryRating: LiveData<MPDeliveryRatingResponse>
        get() = repository.deliveryRatingData

    /**
     * This property carries the same QnaModel type as qnaSearchResult but comes from a separate
     * repository stream.
     */
    val qnaModel : LiveData<QnaModel>
        get() = repository.qnaData

    // The names the screens use for the members above
    fun fetchEmiBanksList(actionUrl: String, params: LinkedHashMap<String, String>, id: String?) = getEMIBanksList(actionUrl, params, id)
    fun getEmiBanksList(): LiveData<EMIMainModel> = emiMainModel
    fun fetchEmiSellersList(url: String, params: LinkedHashMap<String, String>) = getEmiSellersListLiveDta(url, params)
    fun getDeliveryRatingOptions(params: LinkedHashMap<String, String>) = deliveryAttrs(params)
    fun onSubmitData(params: LinkedHashMap<String, String>) = submitDeliveryRating(params)
    fun uploadImages(docid: String, compName: String, uid: String, params: LinkedHashMap<String, String>, mUploadImagesMap: LinkedHashMap<String, Location?>) =
        uploadDeliveryRating(docid, compName, uid, params, mUploadImagesMap)
    val postQuestionResult: LiveData<QnaPostQuestion> get() = postQuestion
    val qnaResults: LiveData<QnaModel> get() = qnaModel
    val qnaSearchResults: LiveData<QnaModel> get() = qnaSearchResult
}
