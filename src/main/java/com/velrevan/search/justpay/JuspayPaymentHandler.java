/*
 * Starts a payment described by a JSON object, either through the Juspay HyperServices SDK or by
 * opening WalletandOtherPaymentActivity. On the SDK route, startPayment stores the toast texts,
 * the thank-you URL and two end-URL markers. initiatePayment then creates the SDK and sends an
 * initiate request, and the first initiate_result event calls startProcess, which sends the
 * process request built from the same input. Each process_result is classified by comparing its
 * URL with the stored markers; a toast is shown and a "paymentreceoverintent" broadcast carries
 * the thank-you URL and a success flag. The other route reshapes the input and launches the
 * activity with it as an extra.
 */
package com.velrevan.search.justpay;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.webview.InternalWebview;
import com.velrevan.search.webview.PrefUtil;

import in.juspay.hypersdk.data.JuspayResponseHandler;
import in.juspay.hypersdk.ui.HyperPaymentsCallbackAdapter;
import in.juspay.services.HyperServices;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JuspayPaymentHandler {

    private Activity activity;
    /**
     * The thank-you URL from "surl", sent in every result broadcast, whether it reports success or
     * failure.
     */
    private String successUrl = "";
    /**
     * Set from the first and second "endurls" entries in startPayment and matched with contains in
     * handleProcessResult; both stay empty when no end URLs are given.
     */
    private String successEndUrl = "";
    private String failureEndUrl = "";
    /**
     * Toast texts taken from "success_msg" and "failure_msg", with fixed defaults.
     */
    private String successMessage = "";
    private String failureMessage = "";
    /**
     * Set by the first initiate_result and never cleared, so one handler sends the process request
     * at most once.
     */
    private boolean initiated = false;
    /**
     * Created in initiatePayment and reused by startProcess, so the initiate step must run before
     * the process step.
     */
    private HyperServices hyperServices = null;
    /**
     * Set only for the "minkasupay" route and kept afterwards, so a later "jd" launch from the
     * same handler also carries it.
     */
    private JSONObject minkasuJson = null;
    public JuspayPaymentHandler(Activity activity){
        this.activity = activity;
    }

    /**
     * Wraps a payload in the requestId/service/payload shape used by both the initiate and process
     * calls. A JSONException is only printed, so a partly filled object can be returned.
     */
    public static JSONObject buildRequestEnvelope(String requestId, JSONObject payload, String service){
        JSONObject request = new JSONObject();
        try{
            request.put("requestId", requestId);
            request.put("service", service);
            request.put("payload", payload);
        }catch (JSONException e){
            e.printStackTrace();
        }

        return request;
    }

    /**
     * Reads payload.url from a process_result event. A missing payload throws, the outer catch
     * swallows it, and nothing is broadcast.
     */
    private void handleProcessResult(JSONObject data){
        try {
            if (data != null) {
                JSONObject payload = data.optJSONObject("payload");
                String url = payload.optString("url");
                if (url != null && url.trim().length() > 0) {
                    // Failure is checked first, and only when a failure marker was given.
                    if (!failureEndUrl.isEmpty() && url.contains(failureEndUrl)) {
                        Toast.makeText(activity, failureMessage, Toast.LENGTH_LONG).show();
                        Intent i = new Intent("paymentreceoverintent");
                        i.setPackage(activity.getPackageName());
                        i.putExtra(HomepageUtils.verticalThankYouKey, successUrl);
                        i.putExtra(HomepageUtils.jusPayPaymentSuccessKey, false);
                        i.putExtra(HomepageUtils.verticalPaymentKey, true);
                        activity.sendBroadcast(i);

                    } else {
                        // Both branches show the same success toast, so any URL that does not
                        // contain the failure marker counts as success.
                        if (url.contains(successEndUrl)) {
                            Toast.makeText(activity, successMessage, Toast.LENGTH_LONG).show();

                        } else {
                            Toast.makeText(activity, successMessage, Toast.LENGTH_LONG).show();
                        }
                        Intent i = new Intent("paymentreceoverintent");
                        i.setPackage(activity.getPackageName());
                        i.putExtra(HomepageUtils.verticalThankYouKey, successUrl);
                        i.putExtra(HomepageUtils.jusPayPaymentSuccessKey, true);
                        i.putExtra(HomepageUtils.verticalPaymentKey, true);
                        // Only a successful result sets the "rate_app" preference to true.
                        PrefUtil.putBoolean2(VectorApp.getInstance(), "rate_app", Boolean.TRUE);
                        activity.sendBroadcast(i);
                    }
                } else {
                    // An empty or missing URL is reported as a failure.
                    Toast.makeText(activity, failureMessage, Toast.LENGTH_LONG).show();
                    Intent i = new Intent("paymentreceoverintent");
                    i.setPackage(activity.getPackageName());
                    i.putExtra(HomepageUtils.verticalThankYouKey, successUrl);
                    i.putExtra(HomepageUtils.jusPayPaymentSuccessKey, false);
                    i.putExtra(HomepageUtils.verticalPaymentKey, true);
                    activity.sendBroadcast(i);
                }
            }
        }catch (Exception e){

        }
    }

    /**
     * The "browser" field picks the route: "juspay", the default, runs the SDK flow; "jd" and
     * "minkasupay" open the web payment screen; any other value does nothing.
     */
    public void startPayment(JSONObject json){
        try {
            String browserType = json.optString("browser", "juspay");
            if (browserType.equals("juspay")){

                this.successMessage = json.optString("success_msg", "Transaction completed. success.");
                this.failureMessage = json.optString("failure_msg", "Transaction unable to complete. failure.");
                String cancelMessage = json.optString("cancel_msg", "Transaction cancelled.");
                this.successUrl = json.optString("surl", "");

                try{
                    // Only a non-empty JSONArray is read. The first entry becomes the success
                    // marker, the second the failure marker, and later entries are ignored.
                    if (json.has("endurls") && json.get("endurls") instanceof JSONArray && json.optJSONArray("endurls").length() > 0) {
                        String[] endUrls = new String[json.optJSONArray("endurls").length()];
                        for (int i = 0; i < json.optJSONArray("endurls").length(); i++) {
                            endUrls[i] = json.optJSONArray("endurls").optString(i).replace("\\", "");
                            if (!endUrls[i].contains(".*")){
                                endUrls[i] = endUrls[i]+".*";
                            }
                            if (i==0) {
                                // For an entry a\.b/ok.* the steps give a\.b/ok, then a.b/ok, then
                                // remove any remaining backslashes, which leaves a plain substring
                                // for contains.
                                this.successEndUrl = json.optJSONArray("endurls").optString(i).replace(".*", "");
                                this.successEndUrl = this.successEndUrl.replace("\\.", ".");
                                this.successEndUrl = this.successEndUrl.replace("\\", "");
                            }
                            else if (i==1) {
                                this.failureEndUrl = json.optJSONArray("endurls").optString(i).replace(".*", "");
                                this.failureEndUrl = this.failureEndUrl.replace("\\.", ".");
                                this.failureEndUrl = this.failureEndUrl.replace("\\", "");
                            }
                        }

                    }
                }catch (JSONException e){

                }

                initiatePayment(json);

            }else if (browserType.equals("jd") || browserType.equals("minkasupay")) {
                activity.getFragmentManager();
                // Reshapes the input into the keys the web payment screen reads: request_url
                // becomes url, surl becomes thankyouurl, header defaults to "JD Pay", hideheader
                // to "0", and postcall is always true.
                JSONObject newjson = new JSONObject();
                newjson.put("url", json.optString("request_url"));
                newjson.put("header", json.optString("headername","JD Pay"));
                newjson.put("hideheader",json.optString("hideheader","0"));
                newjson.put("postdata",  json.optString("postdata"));
                if (json.has("endurls") && json.get("endurls") instanceof JSONArray && json.optJSONArray("endurls").length()>0) {
                    newjson.put("endurls", json.optJSONArray("endurls"));
                }
                newjson.put("thankyouurl", json.optString("surl","") );
                newjson.put("postcall", true);

                Intent intent = new Intent(activity, WalletandOtherPaymentActivity.class);
                intent.putExtra("json", newjson.toString());
                if("minkasupay".equals(browserType)){
                    setMinkasuJson(json);
                }
                // minkasuJson can also be left over from an earlier "minkasupay" call on this
                // handler.
                if(minkasuJson != null)
                    intent.putExtra("minkasujson", minkasuJson.toString());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);

            }
        }catch (Exception e){
            // Any exception on either route is only logged, and the payment does not start.
            AppLogger2.logMessage("Alex here exception "+e.getMessage());
        }
    }

    /**
     * Attaches the SDK to the activity's content view and sends the initiate request; the process
     * step runs later from the event callback.
     */
    public void initiatePayment(JSONObject json){
        if (activity instanceof FragmentActivity)
            hyperServices = new HyperServices((FragmentActivity)activity,
                    (ViewGroup) activity.findViewById(android.R.id.content));
        else
            hyperServices = new HyperServices((AppCompatActivity)activity,
                    (ViewGroup) activity.findViewById(android.R.id.content));
        // customerId and customerMobile both come from "mobile", and the environment is always
        // "prod".
        JSONObject payload = new JSONObject();
        try {
            payload.put("action","initiate");
            payload.put("merchantId",json.optString("mid"));
            payload.put("clientId",json.optString("slt"));
            payload.put("customerId",json.optString("mobile"));
            payload.put("customerEmail",json.optString("sender_email"));
            payload.put("customerMobile",json.optString("mobile"));
            payload.put("environment","prod");
            payload.put("endUrls", json.optJSONArray("endurls"));
        } catch (Exception e) {

        }
        // The request id is "initiatereqid", falling back to "jdoid"; with only jdoid=123 given,
        // both the initiate and the process requests use 123.
        JSONObject initialPayload = buildRequestEnvelope(json.optString("initiatereqid", json.optString("jdoid")),
                payload, "in.juspay.hyperapi");
        hyperServices.initiate(initialPayload, new HyperPaymentsCallbackAdapter() {
            @Override
            public void onEvent(JSONObject jsonObject, JuspayResponseHandler juspayResponseHandler) {
                try {
                    // A missing "event" key throws and is caught below, as are errors in the
                    // cases; events other than these two are ignored.
                    String event = jsonObject.getString("event");

                    switch (event) {
                        case "initiate_result":
                            // Guards against repeated initiate results, so startProcess runs only
                            // once.
                            if (!initiated) {
                                initiated = true;
                                startProcess(json);
                            }
                            break;
                        case "process_result":
                            try {
                                handleProcessResult(jsonObject);
                            }catch(Exception e){

                            }
                            break;
                    }
                } catch (Exception e) {
                    String hg = e.toString();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the process request from the same input, with orderId from "jdoid", amount from
     * "pg_amount" and postData defaulting to empty, and sends it on the instance created by
     * initiatePayment.
     */
    public void startProcess(JSONObject json){
        try{
            JSONObject payload = new JSONObject();
            payload.put("action","startJuspaySafe");
            payload.put("merchantId",json.optString("mid"));
            payload.put("clientId",json.optString("slt"));
            payload.put("orderId",json.optString("jdoid"));
            payload.put("amount",json.optString("pg_amount"));
            payload.put("customerId",json.optString("mobile"));
            payload.put("customerEmail",json.optString("sender_email"));
            payload.put("customerMobile",json.optString("mobile"));
            payload.put("environment","prod");
            payload.put("url", json.optString("request_url"));
            payload.put("url", json.optString("request_url"));
            payload.put("endUrls", json.optJSONArray("endurls"));
            payload.put("postData", json.optString("postdata",""));
            payload.put("language", "en");
            // The request id is "processreqid", falling back to "jdoid", in the same way as the
            // initiate request.
            JSONObject processPayload = buildRequestEnvelope(json.optString("processreqid", json.optString("jdoid")),
                    payload, "in.juspay.hyperapi");
            // An InternalWebview host receives the same HyperServices instance before the process
            // call.
            if (activity!=null && activity instanceof InternalWebview)
            ((InternalWebview)activity).setHyperServices(hyperServices);
            hyperServices.process(processPayload);

        }catch (Exception e){

        }
    }

    /**
     * Stores the object that startPayment attaches to the web payment intent as "minkasujson".
     */
    public void setMinkasuJson(JSONObject minkasuPayObj) {
        minkasuJson = minkasuPayObj;
    }
}
