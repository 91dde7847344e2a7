/*
 * Holds detail-screen state as LiveData. setServiceData publishes through value, which LiveData
 * requires on the main thread. refreshEvent carries Unit values to observers.
 */
package com.velrevan.search.detailpage

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velrevan.search.detailpage.detailsbean.ServiceData

class DetailViewModel : ViewModel() {

    // Store ServiceData
    val serviceData = MutableLiveData<ServiceData>()

    // Store refresh event
    val refreshEvent = MutableLiveData<Unit>()

    fun setServiceData(data: ServiceData) {
        serviceData.value = data
    }
}
