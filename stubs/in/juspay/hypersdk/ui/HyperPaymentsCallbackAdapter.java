// Stand-in for Juspay's HyperPaymentsCallbackAdapter (in.juspay.hypersdk.ui), which no registry
// serves: gets the SDK's events.
package in.juspay.hypersdk.ui;

import in.juspay.hypersdk.data.JuspayResponseHandler;

import org.json.JSONObject;

public abstract class HyperPaymentsCallbackAdapter {

    public abstract void onEvent(JSONObject data, JuspayResponseHandler handler);
}
