// Stand-in for the Firebase Analytics KTX ParametersBuilder, which no registry serves: collects
// the event parameters that the app's code puts into one Bundle.
package com.google.firebase.analytics.ktx;

import android.os.Bundle;

public final class ParametersBuilder {

    private final Bundle bundle = new Bundle();

    public Bundle getBundle() {
        return bundle;
    }

    public void param(String key, double value) {
        bundle.putDouble(key, value);
    }

    public void param(String key, String value) {
        bundle.putString(key, value);
    }

    public void param(String key, Bundle[] value) {
        bundle.putParcelableArray(key, value);
    }
}
