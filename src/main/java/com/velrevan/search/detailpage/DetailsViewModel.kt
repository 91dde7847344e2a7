/*
 * Exposes the details-page repository's LiveData streams and forwards load requests to it, so
 * screens observe results rather than getting return values. Each load method passes its
 * parameters and ResultPageService straight to one repository call, and results are read through
 * the getters. Getters are paired by field, not by name: getOverviewData returns
 * notificationLiveData and getDealsData returns videosLiveData. Only fireAndForgetNetworkCall
 * starts its own coroutine.
 */
package com.velrevan.search.detailpage

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.velrevan.search.detailpage.detailsbean.Sectiontab
import com.velrevan.search.detailpage.detailsbean.qna.NewDetailsQNAModel
import com.velrevan.search.resultpage.ResultPageService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONObject

class DetailsViewModel(val repository: NewDetailsRepository):ViewModel()
{
    /**
     * SupervisorJob keeps one failed launch from cancelling the others. Unlike viewModelScope,
     * nothing here cancels this scope when the ViewModel is cleared.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    fun fetchDetails(params:LinkedHashMap<String, String>, queryParams: LinkedHashMap<String, String>, apiInterface: ResultPageService) {
        repository.postQuestion(params,queryParams,apiInterface)
    }

    fun fireAndForgetNetworkCall(sectionTab: Sectiontab){
        // Only tabs whose typeView is exactly "qnasection" trigger a request; other tab types are
        // ignored and nothing is returned to the caller.
        if(sectionTab.typeView.equals("qnasection")){
            scope.launch {
                repository.requestJson(sectionTab.apicall)
            }
        }
    }

    val overviewData: LiveData<JSONObject> get() = repository.notificationLiveData

    fun getGalleryData(): LiveData<JSONObject> = repository.propertyLiveData

    fun getDealsData(): LiveData<JSONObject> = repository.videosLiveData

    val reviewsData: LiveData<JSONObject> get() = repository.questionLiveData

    val qnaData: LiveData<NewDetailsQNAModel> get() = repository.answerLiveData

    val qnaSummary: LiveData<NewDetailsQNAModel> get() = repository.qnaLiveData



    /**
     * These delegate by call, not by name: getOverview runs loadProperty and fetchDeals runs
     * sendFcmNotification.
     */
    fun getOverview(params:LinkedHashMap<String, String>, apiInterface: ResultPageService) = repository.loadProperty(params,apiInterface)

    fun fetchReviews(params:LinkedHashMap<String, String>, apiInterface: ResultPageService) = repository.loadVideos(params, apiInterface)

    fun fetchDeals(params:LinkedHashMap<String, String>, apiInterface: ResultPageService) = repository.sendFcmNotification(params, apiInterface)

    fun fetchPage(params:LinkedHashMap<String, String>,apiInterface: ResultPageService, position:Int) =
            repository.fetchWithPosition(params,apiInterface, position)
}
