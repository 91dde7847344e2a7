/*
 * Receives a location picked in the marketplace flow, with one method per source: a pincode search
 * result, a map address or a saved service address.
 */
package com.velrevan.search.marketplace;

import com.velrevan.search.eraserMap.ResultModels.DirectionModel;
import com.velrevan.search.marketplace.model.PinCodeSearchModel;
import com.velrevan.search.ondemandservice.SavedAddress;

public interface MarketPlaceCallback {
    void onPinCodeSelected(PinCodeSearchModel pinCodeSearchModel);

    void onAddressPicked(DirectionModel item);

    void onServiceAddressPicked(SavedAddress item);

}
