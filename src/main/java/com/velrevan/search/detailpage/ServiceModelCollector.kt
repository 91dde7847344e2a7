/*
 * Receives catalog results from ServiceCatViewModel's flow and passes each non-null one to the
 * fragment, hiding its spinner either way. The first result for a document id also opens the
 * activity's service popup and records that id in the app-wide blockedKeys, so later results skip
 * the popup.
 */
package com.velrevan.search.detailpage

import android.view.View

import com.velrevan.search.VectorApp
import com.velrevan.search.detailpage.detailsbean.ServiceCatalogeModel

import kotlinx.coroutines.flow.FlowCollector

class ServiceModelCollector(
    private val fragment: ViewDeatilsFragment
) : FlowCollector<ServiceCatalogeModel?> {
    override suspend fun emit(data: ServiceCatalogeModel?) {
        if (data != null) {
            fragment.mBinding.progressBar.visibility = View.GONE
            "data====serviceDetails==$data"
            fragment.bindCatalogModel(data)
            try {
                if (!VectorApp.getInstance().blockedKeys.contains(fragment.mNewDetailsPojo.docId)) {
                    (fragment.activity as DetailActivity).showServicePopup(data.result!!.name)
                    VectorApp.getInstance().blockedKeys.add(fragment.mNewDetailsPojo.docId)
                }
            } catch (ex: Exception) {
            }
        }else{
            // A null emission only stops the spinner; earlier content stays.
            fragment.mBinding.progressBar.visibility = View.GONE
        }
    }
}
