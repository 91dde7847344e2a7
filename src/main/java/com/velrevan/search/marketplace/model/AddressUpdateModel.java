/*
 * Bundles three optional address sources, a pin-code search result, a direction result and a saved
 * address, into one mutable holder that moves as a single value. Each field starts null. The
 * constructor sets all three at once, and each setter replaces one without touching the others.
 */
package com.velrevan.search.marketplace.model;

import com.velrevan.search.eraserMap.ResultModels.DirectionModel;
import com.velrevan.search.ondemandservice.SavedAddress;

public class AddressUpdateModel {

    private PinCodeSearchModel pinCodeSearchModel = null;
    private DirectionModel directionModel = null;
    private SavedAddress addressDataKt = null;


    /**
     * No argument is checked, so any getter may return null and readers must test each source.
     */
    public AddressUpdateModel(PinCodeSearchModel pinCodeSearchModel, DirectionModel directionModel,
                              SavedAddress addressDataKt) {
        this.pinCodeSearchModel = pinCodeSearchModel;
        this.directionModel = directionModel;
        this.addressDataKt = addressDataKt;
    }

    public SavedAddress getAddressDataKt() {
        return addressDataKt;
    }

    public DirectionModel getDirectionModel() {
        return directionModel;
    }

    public PinCodeSearchModel getPinCodeSearchModel() {
        return pinCodeSearchModel;
    }

    public void setAddressDataKt(SavedAddress addressDataKt) {
        this.addressDataKt = addressDataKt;
    }

    public void setDirectionModel(DirectionModel directionModel) {
        this.directionModel = directionModel;
    }

    public void setPinCodeSearchModel(PinCodeSearchModel pinCodeSearchModel) {
        this.pinCodeSearchModel = pinCodeSearchModel;
    }
}
