// Stand-in for the Google Maps SDK's CameraUpdate (play-services-maps, which no registry here
// serves): a move of the camera, made by CameraUpdateFactory and applied by GoogleMap.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {

    interface Move {
        CameraPosition apply(CameraPosition from);
    }

    private final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }

    CameraPosition applyTo(CameraPosition from) {
        return move.apply(from);
    }
}
