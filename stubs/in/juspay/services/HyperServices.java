// Stand-in for Juspay's HyperServices (in.juspay.services), which no registry serves. There is no
// Juspay server here: initiating answers an "initiate_result" event with an error, and a payment
// process answers a "process_result" event with an error and no end URL, so no payment is made.
package in.juspay.services;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import in.juspay.hypersdk.ui.HyperPaymentsCallbackAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class HyperServices {

    private final Handler main = new Handler(Looper.getMainLooper());
    private HyperPaymentsCallbackAdapter callback;

    public HyperServices(FragmentActivity activity, ViewGroup container) {
    }

    public void initiate(JSONObject payload, HyperPaymentsCallbackAdapter callback) {
        this.callback = callback;
        answer("initiate_result", payload);
    }

    public void process(JSONObject payload) {
        answer("process_result", payload);
    }

    /** No Juspay screen is ever shown, so there is nothing for the back key to close. */
    public boolean onBackPressed() {
        return false;
    }

    private void answer(String event, JSONObject request) {
        if (callback == null) {
            return;
        }
        final JSONObject data = new JSONObject();
        try {
            data.put("event", event);
            data.put("requestId", request.optString("requestId"));
            data.put("error", true);
            data.put("errorMessage", "No Juspay server");
            data.put("payload", new JSONObject().put("status", "error"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        final HyperPaymentsCallbackAdapter target = callback;
        main.post(() -> target.onEvent(data, null));
    }
}
