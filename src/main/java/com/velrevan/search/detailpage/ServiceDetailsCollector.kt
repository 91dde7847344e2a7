/*
 * Handles each catalogDetails value the fragment collects. It always hides the loading view,
 * ignores null, and passes non-null models to bindServiceCatalog, so earlier content stays when
 * null arrives.
 */
package com.velrevan.search.detailpage

import android.view.View
import com.velrevan.search.detailpage.detailsbean.ServiceCatalogeModel
import kotlinx.coroutines.flow.FlowCollector

class ServiceDetailsCollector(
  private val fragment: ViewDetailsBottomSheetFragment
) : FlowCollector<ServiceCatalogeModel?> {

  override suspend fun emit(value: ServiceCatalogeModel?) {
    val data = value

    if (data == null) {
      fragment.binding.progressBar.visibility = View.GONE
      return
    }

    fragment.binding.progressBar.visibility = View.GONE

    fragment.bindServiceCatalog(data)
  }
}
