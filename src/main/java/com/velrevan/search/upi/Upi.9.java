/*
 * Routes UPI payment entry points (request pay, send money and scanned QR codes) to the matching
 * JdPay screen. Each entry point first looks for a cached device-info response less than five
 * minutes old. If one is found, it goes straight to onCheckDeviceInfoResponse; otherwise it shows
 * a SelectionDialog carrying an UpiPaymentResponse whose error-message field names the flow.
 * onCheckDeviceInfoResponse reads the device-info array, checks the network, registration state
 * and number matching, then opens the fragment or activity chosen by the flow name and URL. One
 * shared instance keeps the last URL and the parsed UPI and VPA numbers between calls, and an
 * inner notifier tracks whether the CL service is bound.
 */
package com.velrevan.search.upi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdpayupi.BankTransferFragment;
import com.velrevan.search.jdpayupi.CheckBalanceActivity;
import com.velrevan.search.jdpayupi.JdPayActivity;
import com.velrevan.search.jdpayupi.JdPayKeyData;
import com.velrevan.search.jdpayupi.RequestMoneyActivity;
import com.velrevan.search.jdpayupi.SelectionDialog;
import com.velrevan.search.jdpayupi.SelfTransferActivity;
import com.velrevan.search.jdpayupi.SendMoneyFragment;
import com.velrevan.search.jdpayupi.SendMoneyFragment2;
import com.velrevan.search.jdpayupi.UpiLandingFragment;
import com.velrevan.search.jdpayupi.UpiPaymentResponse;
import com.velrevan.search.jdpayupi.UpiReceiveMoneyActivity;
import com.velrevan.search.jdpayupi.UpiSendMoneyActivity;
import com.velrevan.search.jdpayupi.VpaDetails;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageService;
import com.velrevan.search.social.CommentListener;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.PrefUtil;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.npci.upi.security.services.CLServices;
import org.npci.upi.security.services.ServiceConnectionStatusNotifier;

/**
 * Also acts as a listener for responses, phone-state permission and comments. Because it is a
 * singleton, every field below is shared by all callers and keeps its value from one payment flow
 * to the next.
 */
public class Upi implements ResponseListener, PhoneStatePermissionListener, CommentListener {
  private static Upi mInstance;
  private JSONArray array;
  /**
   * Set only by InitClService: false when a notifier is built or the service disconnects, true
   * once the service connects.
   */
  public boolean isServicePresent = false;
  /**
   * Filled from index 7 of the device-info response array and compared against the stored user
   * number in the debit path.
   */
  private String upiNumber = "";
  /**
   * Holds the first ten characters of the last non-empty vpaAvail. It is not cleared when a later
   * response has none, so an older value can still take part in the mismatch check.
   */
  private String vpaNumber = "";
  /**
   * Holds the server's mobile_mismatch flag from the most recent device-info response.
   */
  private boolean mMismatch = false;
  /**
   * Holds the last URL given to upiSendMoney; a JdPayActivity that is not resumed receives it as
   * its pending URL.
   */
  public String sendMoneyUpiUrl = "";

  /**
   * Starts the request-pay flow. Unlike upiSendMoney it carries no URL and makes no permission
   * check, and the flow name "requestPay" travels in the error-message field.
   */
  public void upiRequestPay(Activity activity){
    try {
            JSONObject checkInfo = null;
            // reuse a device info response that is less than five minutes old
            if (getCheckDeviceInfo() != null) {
              long timestamp = 0;
              // Keys are treated as millisecond timestamps. Every entry is checked and any later
              // fresh entry overwrites an earlier one. Example: an entry stored 299,000 ms ago
              // gives 299 s, then 4 whole minutes, and is reused; one stored 300,000 ms ago gives
              // 5 and is ignored.
              for (Map.Entry<Long, JSONObject> entry : getCheckDeviceInfo().entrySet()) {
                timestamp = entry.getKey();
                long timeInterval = System.currentTimeMillis() - timestamp;
                long total_minutes = ((timeInterval / 1000) / 60);
                if (total_minutes < 5) {
                  checkInfo = entry.getValue();
                }
              }
            }
            // A fresh cached response skips the dialog, and its JSON travels as the message, the
            // form onCheckDeviceInfoResponse parses.
            if (checkInfo != null) {
              UpiPaymentResponse sendMoneyData = new UpiPaymentResponse();
              sendMoneyData.setErrorMessage("requestPay");
              sendMoneyData.setMessage(checkInfo.toString());
              onCheckDeviceInfoResponse(activity, sendMoneyData);
            }
          else {
              // Without cached info the dialog receives the payment object with no message, so it
              // must collect device info before the flow can go on.
              UpiPaymentResponse sendMoneyData = new UpiPaymentResponse();
              sendMoneyData.setErrorMessage("requestPay");
              SelectionDialog selectionDialog = new SelectionDialog();
              Bundle bundle = new Bundle();
              SelectionDialog.SendMoneyDialogKeys sendMoneyKeys = SelectionDialog.sendMoneyKeys;
              bundle.putSerializable(sendMoneyKeys.dataKey(), sendMoneyData);
              bundle.putString(sendMoneyKeys.typeKey(), sendMoneyKeys.typeValue());
              selectionDialog.setArguments(bundle);
              // A null activity fails both instanceof checks, so nothing is shown.
              if (activity != null && activity instanceof AppCompatActivity) {
                selectionDialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "sendmoneyonselectiondialog");
              } else if (activity != null && activity instanceof FragmentActivity) {
                selectionDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "sendmoneyonselectiondialog");
              }
            }
    }catch (Exception e){

    }
  }

  /**
   * Starts the send-money flow for a UPI URL. The URL is put in the success-message field and
   * "sendMoney" in the error-message field, which onCheckDeviceInfoResponse later reads back.
   */
  public void upiSendMoney(Activity activity, String upiUrl) {
    try {

      JSONObject checkInfo = null;
      // reuse a device info response that is less than five minutes old
      if (getCheckDeviceInfo() != null) {
        long timestamp = 0;
        for (Map.Entry<Long, JSONObject> entry : getCheckDeviceInfo().entrySet()) {
          timestamp = entry.getKey();
          long timeInterval = System.currentTimeMillis() - timestamp;
          long total_minutes = ((timeInterval / 1000) / 60);
          if (total_minutes < 5) {
            checkInfo = entry.getValue();

          }
        }
      }
        // Stored before the permission check, so the field changes even when the check fails and
        // nothing else happens.
        sendMoneyUpiUrl=upiUrl;
        // Nothing at all happens unless this permission check passes.
        if (AndroidMPermissionSupport.checkPermission(activity, 1217)) {
          if (checkInfo != null) {
            UpiPaymentResponse sendMoneyData = new UpiPaymentResponse();
            sendMoneyData.setErrorMessage("sendMoney");
            sendMoneyData.setMessage(checkInfo.toString());
            sendMoneyData.setSuccessMessage(upiUrl);
            onCheckDeviceInfoResponse(activity, sendMoneyData);
          } else {
            UpiPaymentResponse sendMoneyData = new UpiPaymentResponse();
            sendMoneyData.setErrorMessage("sendMoney");
            sendMoneyData.setSuccessMessage(upiUrl);
            SelectionDialog selectionDialog = new SelectionDialog();
            Bundle bundle = new Bundle();
            SelectionDialog.SendMoneyDialogKeys sendMoneyKeys = SelectionDialog.sendMoneyKeys;
            bundle.putSerializable(sendMoneyKeys.dataKey(), sendMoneyData);
            bundle.putString(sendMoneyKeys.typeKey(), sendMoneyKeys.typeValue());
            selectionDialog.setArguments(bundle);
            // A JdPayActivity that is not resumed keeps the URL as pending instead of showing the
            // dialog. Showing a fragment dialog after the activity has saved its state can throw.
            if (activity instanceof JdPayActivity) {
              if (((JdPayActivity) activity).isResumed()) {
                if (activity != null && activity instanceof AppCompatActivity) {
                  selectionDialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "sendmoneyonselectiondialog");
                } else if (activity != null && activity instanceof FragmentActivity) {
                  selectionDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "sendmoneyonselectiondialog");
                }
              } else {
                ((JdPayActivity) activity).setPendingUpiUrl(sendMoneyUpiUrl);
              }

            }else{
              if (activity != null && activity instanceof AppCompatActivity) {
                selectionDialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "sendmoneyonselectiondialog");
              } else if (activity != null && activity instanceof FragmentActivity) {
                selectionDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "sendmoneyonselectiondialog");
              }
            }
          }
        }
    }catch (Exception e){

    }

  }
  /**
   * Handles a scanned UPI QR URL. If it carries a payee address (pa), the address is checked on
   * the server before send money starts, and on success the payee name (pn) is replaced with the
   * name the server returns. In every other case, including a network failure, the original URL
   * goes to upiSendMoney unchanged.
   */
  public void validateVpaOnScanQrCode(ResultPageService service, Activity activity,
                                      String upiUrl) {
    Uri selectedUri = Uri.parse(upiUrl);
    String path = selectedUri.getPath();
    String host = selectedUri.getHost();
    String scheme = selectedUri.getScheme();
    String query = selectedUri.getEncodedQuery();
    List<String> segments = selectedUri.getPathSegments();
    // Both maps are LinkedHashMaps, so the rebuilt URL keeps the original parameter order.
    // query_pairs holds decoded values for lookup; the other map keeps the raw encoded text so it
    // can be written back into a URL.
    HashMap<String, String> query_pairs = new LinkedHashMap<>();
    HashMap<String, String> query_pairsTempWithDecode = new LinkedHashMap<>();

    if(query != null){
      try {
        String pairs[] = query.split("&");
        for (String pair : pairs) {
          // Example: the query "pa=x%40y&am=5" gives "pa" mapped to "x@y" in the decoded map and
          // to "x%40y" in the raw map. A pair with no "=" gives idx of -1, so substring throws and
          // that pair is left out of both maps.
          int idx = pair.indexOf("=");
          try {
            query_pairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8").trim(), URLDecoder.decode(pair.substring(idx + 1).trim(), "UTF-8"));
          } catch (Exception e) {
            e.printStackTrace();
          }
          try {
            query_pairsTempWithDecode.put(pair.substring(0, idx).trim(), pair.substring(idx + 1).trim());
          } catch (Exception e) {
            e.printStackTrace();
          }
        }

      }catch (Exception e ){

      }
    }
    // Server validation runs only when the decoded pa value is present and not blank.
    if(query_pairs.size()>0 && query_pairs.containsKey("pa") && query_pairs.get("pa") != null && query_pairs.get("pa").trim().length()>0) {
      // A progress dialog is shown here; both callbacks close it before moving on.
      showDialog(activity);
      LinkedHashMap<String, String> queryMapVpa = new LinkedHashMap<String, String>();
      queryMapVpa.put("upi_vpa", query_pairs.get("pa"));
      // Common request parameters are added to the VPA before the call.
      HomepageUtils.addCommonParams(queryMapVpa);
      Call<JSONObject> validateVpaCall = service.validateVpaV2(queryMapVpa);
      validateVpaCall.enqueue(new Callback<JSONObject>() {
        @Override
        public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
          try{
            dissmissdialog();

            // An isvalid of "0" is the only case that rebuilds the URL; any other value sends the
            // scanned URL as it was.
            if("0".equals(response.body().optJSONObject("results").optString("isvalid"))) {
              VpaDetails vpaDetailsModel = VectorApp.getInstance().formParams.fromJson(response.body().optJSONObject("results").toString(),
                      VpaDetails.class);
              StringBuilder url = new StringBuilder();
              url.append("upi://pay?");
              int k = 0;
              query_pairsTempWithDecode.put("pn",vpaDetailsModel.getName());
              for (Map.Entry<String, String> entry : query_pairsTempWithDecode.entrySet()) {
                // k counts the pairs written so far, so "&" goes only between pairs, never before
                // the first one.
                if (k > 0) {
                  url.append("&");
                }
                url.append(entry.getKey());
                url.append("=");
                url.append(entry.getValue());
                k++;
              }
              upiSendMoney(activity, url.toString());
            }else {
              upiSendMoney(activity, upiUrl);
            }
          }catch (Exception e){
            e.printStackTrace();
          }
        }

        @Override
        public void onFailure(Call<JSONObject> call, Throwable t) {
          // A failed call still goes on to send money, using the unmodified URL.
          dissmissdialog();
          upiSendMoney(activity, upiUrl);
        }
      });
    }else {
      upiSendMoney(activity, upiUrl);

    }
  }

  /**
   * Lazily creates the single instance. synchronized stops two threads from each creating one, and
   * the private constructor leaves this as the only way to get an instance.
   */
  public static synchronized Upi getInstance() {
        if (mInstance == null) {
            mInstance = new Upi();
        }
        return mInstance;
    }
  private Upi() {
  }

  public void onResponseSuccess(JSONObject response, String method, int status, int responseCode, int search) {
    }

  /**
   * Central dispatcher after device info is known. The message holds device-info JSON, the error
   * message holds the flow name, the success message holds the URL, and the status code can hold
   * extra JSON. Nothing happens when the message is null, when data is missing, or when anything
   * throws.
   */
  public void onCheckDeviceInfoResponse(Activity activity, UpiPaymentResponse sendMoneyData) {
    try {
      if (sendMoneyData.getMessage() != null) {

        String requestPayFlag = sendMoneyData.getErrorMessage();
        String upiUrl = sendMoneyData.getSuccessMessage();
        JSONObject msgJson = new JSONObject(sendMoneyData.getMessage());
        JSONObject dataJson = msgJson.optJSONObject("data");
        // statusCodeJson stays null when the status code is absent or is not valid JSON; only the
        // requestMoney branch reads it.
        JSONObject statusCodeJson = null;
        if (sendMoneyData.getStatusCode() != null) {
          try {
            statusCodeJson = new JSONObject(sendMoneyData.getStatusCode());
          } catch (Exception e) {
          }
        }
        if (dataJson != null) {
          try {
            // The fields used come from fixed positions in the response array: 2, 3, 7 and 20 to
            // 23. optString returns an empty string for an index past the end.
            JSONArray array = dataJson.optJSONArray("response");
            String checkInfo = array.optString(2);
            String regionalLngName = array.optString(21);
            String firstName = array.optString(22);
            String userMobile = array.optString(20);
            array.optString(19);
            String txnType = array.optString(3);
            String countryCode = array.optString(23);
            this.upiNumber = array.optString(7);
            String vpaAvail = dataJson.optString("vpaAvail", "");
            // A server-reported mobile mismatch wins over everything else: the mismatch handler
            // runs and no screen is opened.
            mMismatch = dataJson.optBoolean("mobile_mismatch",false);
            if (mMismatch){
              registerNumberMismatch(firstName,regionalLngName,checkInfo,txnType,userMobile);
              return;
            }
            try {
              if (vpaAvail != null && vpaAvail.length() > 0) {
                // Example: "abcdefghij@x" gives "abcdefghij". A value shorter than ten characters
                // makes substring throw, and the previous vpaNumber is kept.
                vpaNumber = vpaAvail.substring(0, 10);
              }
            } catch (Exception e) {
            }
            String justdialRegisterNumber = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "");
            // For these three country codes the stored npci_token and xml_payload preferences are
            // removed and then set to null before any screen opens.
            if (countryCode != null && countryCode.length() > 0 && (countryCode.trim().equalsIgnoreCase("IN") || countryCode.trim().equalsIgnoreCase("RS") || countryCode.trim().equalsIgnoreCase("RT"))) {
              try{
                PrefUtil.remove2(VectorApp.getInstance(), "npci_token");
                PrefUtil.remove2(VectorApp.getInstance(), "xml_payload");
                PrefUtil.putString2(VectorApp.getInstance(), "xml_payload", null);
                PrefUtil.putString2(VectorApp.getInstance(), "npci_token", null);
              }catch (Exception e){

              }

            }
            // With no network, only a toast appears and none of the flows below run.
            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
              // Unless checkInfo is "SNN" and txnType is "DR", the landing fragment is queued with
              // the full payment object. The number checks and the flow dispatch below apply only
              // to that one combination.
              if (!checkInfo.equals("SNN")) {
                UpiLandingFragment upiLandingFragment = new UpiLandingFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("sendMoneydata", sendMoneyData);
                if (activity instanceof JdPayActivity) {
                  ((JdPayActivity) activity).queueFragment(activity, upiLandingFragment, bundle, "UpiLandingFragment()");
                }
              } else {
                if (!txnType.equals("DR")) {
                  UpiLandingFragment upiLandingFragment = new UpiLandingFragment();
                  Bundle bundle = new Bundle();
                  bundle.putSerializable("sendMoneydata", sendMoneyData);
                  if (activity instanceof JdPayActivity) {
                    ((JdPayActivity) activity).queueFragment(activity, upiLandingFragment, bundle, "UpiLandingFragment()");
                  }
                } else {
                      // The VPA prefix is checked first, then the UPI number. Either one failing
                      // to contain the registered number sends the user to the mismatch handler
                      // instead of any flow.
                      if (vpaNumber != null && vpaNumber.length() > 0 && !vpaNumber.contains(justdialRegisterNumber)) {
                    registerNumberMismatch(firstName,regionalLngName,checkInfo,txnType,userMobile);

                  } else if(upiNumber != null && upiNumber.length() > 0 && !upiNumber.contains(justdialRegisterNumber)){
                    registerNumberMismatch(firstName,regionalLngName,checkInfo,txnType,userMobile);
                  } else{
                        // Registration state is saved only for a real VPA, that is, one that is
                        // neither empty nor "NA".
                        if(vpaAvail != null && vpaAvail.length() > 0 && !vpaAvail.equalsIgnoreCase("NA")) {
                          PrefUtil.putString2(VectorApp.getInstance(), "justdial_vpa", vpaAvail);
                          PrefUtil.putBoolean2(VectorApp.getInstance(), "is_user_upi_register", true);
                        }

                        // Flow names are compared ignoring case. A null or unknown name falls
                        // through to the final branch, which queues the send-money fragment.
                        if (requestPayFlag != null && "receiveMoney".equalsIgnoreCase(requestPayFlag)) {
                          SendMoneyFragment sendMoneyFragment = new SendMoneyFragment();
                          Bundle bundle = new Bundle();
                          if (activity instanceof JdPayActivity) {
                            ((JdPayActivity) activity).launchFragment(activity, sendMoneyFragment, bundle, "receivemoney");
                          }
                        } else if (requestPayFlag != null && "requestMoney".equalsIgnoreCase(requestPayFlag)) {
                          // When the status JSON reports the contact as valid, the receive-money
                          // screen opens with that JSON; otherwise the contact's mobile is passed
                          // to the one-to-one invite.
                          if("0".equals(statusCodeJson.optJSONObject("results").optString("isvalid"))) {
                            Intent k = new Intent(activity, UpiReceiveMoneyActivity.class);
                            k.putExtra(SendMoneyFragment.keys.extraKey(), statusCodeJson.toString());
                            activity.startActivity(k);
                            activity.overridePendingTransition(2130772062, 2130772063);
                          }else {
                            Upi.getInstance().upiInviteOneToOne(activity,statusCodeJson.optString("usermobile"));
                          }
                        }else if (requestPayFlag!= null && "banktransfer".equalsIgnoreCase(requestPayFlag)){
                          BankTransferFragment sendMoneyFragment = new BankTransferFragment();
                          Bundle bundle = new Bundle();
                          if (activity instanceof JdPayActivity) {
                            ((JdPayActivity) activity).launchFragment(activity, sendMoneyFragment, bundle, "BankTrasferFragment");
                          }
                        }
                        else if (requestPayFlag!= null && "self_trasfer".equalsIgnoreCase(requestPayFlag)){
                          Intent intent = new Intent(activity, SelfTransferActivity.class);
                          activity.startActivity(intent);
                          activity.overridePendingTransition(2130772062, 2130772063);
                        }
                        else if (requestPayFlag!= null && "appcheckbal".equalsIgnoreCase(requestPayFlag)){
                          Intent intent = new Intent(activity, CheckBalanceActivity.class);
                          activity.startActivity(intent);
                          activity.overridePendingTransition(2130772062, 2130772063);
                        }else if(requestPayFlag!= null && "requestPay".equalsIgnoreCase(requestPayFlag)){
                          Intent intent = new Intent(activity, RequestMoneyActivity.class);
                          activity.startActivity(intent);
                          activity.overridePendingTransition(2130772062, 2130772063);
                        } else if(requestPayFlag!= null && "sendMoney".equalsIgnoreCase(requestPayFlag)){
                          // Path segments are taken before any checks, and they choose the screen
                          // when the URL matches neither of the two fixed patterns below.
                          List<String> segments = Uri.parse(upiUrl).getPathSegments();
                          if (upiUrl.contains("https://securepg.example/userpayments?")){
                            JdPayKeyData jdPayKeyData = new JdPayKeyData();
                            jdPayKeyData.setActionName("accountsettings");
                            Upi.getInstance().UpiItemClick(activity,jdPayKeyData);
                          }
                          else if (upiUrl.contains("/JDUPI/Registration") || upiUrl.contains("/JDUPIV2/Registration")) {
                            SendMoneyFragment2 sendMoneyFragment2 = new SendMoneyFragment2();
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("upi", true);
                            if (activity instanceof JdPayActivity) {
                              ((JdPayActivity) activity).queueFragment(activity, sendMoneyFragment2, bundle, "sendmoney");
                            }
                          }
                          else if ((segments != null && segments.size()>=2 && (segments.get(segments.size()-2).equals("JDUPI") || segments.get(segments.size()-2).equals("JDUPIV2")))) {
                              String value = segments.get(segments.size()-1);
                              value = value.replace("&","");
                            if ("send_money".equalsIgnoreCase(value)) {
                              SendMoneyFragment2 sendMoneyFragment2 = new SendMoneyFragment2();
                              Bundle bundle = new Bundle();
                              bundle.putBoolean("upi", true);
                              if (activity instanceof JdPayActivity) {
                                ((JdPayActivity) activity).queueFragment(activity, sendMoneyFragment2, bundle, "sendmoney");
                              }
                            } else if ("selftransfer".equalsIgnoreCase(value)) {
                              Intent intent = new Intent(activity, SelfTransferActivity.class);
                              activity.startActivity(intent);
                              activity.overridePendingTransition(2130772062, 2130772063);
                            } else if ("getcollectlist".equalsIgnoreCase(value)) {
                              Intent intent = new Intent(activity, RequestMoneyActivity.class);
                              activity.startActivity(intent);
                              activity.overridePendingTransition(2130772062, 2130772063);
                            } else if("Registration".equalsIgnoreCase(value)){
                              SendMoneyFragment2 sendMoneyFragment2 = new SendMoneyFragment2();
                              Bundle bundle = new Bundle();
                              bundle.putBoolean("upi", true);
                              if (activity instanceof JdPayActivity) {
                                ((JdPayActivity) activity).queueFragment(activity, sendMoneyFragment2, bundle, "sendmoney");
                              }

                            }

                          }else {
                            // Any other URL opens the send-money screen with a VA payee type.
                            // Query flags decide whether the calling activity gets a result back,
                            // and with which request code.
                            Map<String, String> map = DeepLinkRouter.getInstance().parseQueryParams(activity, upiUrl);
                            // deeplinkingintent=1 uses request code 2, and appintent=1 uses the
                            // code supplied by JdPayActivity.helper. Without either flag the
                            // screen is started plainly, with a transition, and no result returns.
                            if (map != null && "1".equalsIgnoreCase(map.get("deeplinkingintent"))) {
                              Intent i = new Intent(activity, UpiSendMoneyActivity.class);
                              i.putExtra("upiurl", upiUrl);
                              i.putExtra("payee_vpa_type","VA");
                              activity.startActivityForResult(i, 2);
                            } else if (map != null && "1".equalsIgnoreCase(map.get("appintent"))) {
                              Intent i = new Intent(activity, UpiSendMoneyActivity.class);
                              i.putExtra("upiurl", upiUrl);
                              i.putExtra("payee_vpa_type","VA");
                              activity.startActivityForResult(i, JdPayActivity.helper.getRequestCode());
                            }else {
                              Intent i = new Intent(activity, UpiSendMoneyActivity.class);
                              i.putExtra("upiurl", upiUrl);
                              i.putExtra("payee_vpa_type","VA");
                              activity.startActivity(i);
                              activity.overridePendingTransition(2130772062, 2130772063);
                            }
                          }
                        }
                         else{
                          // Reached by any flow name not matched above, including null.
                          SendMoneyFragment2 sendMoneyFragment2 = new SendMoneyFragment2();
                          Bundle bundle = new Bundle();
                          bundle.putBoolean("upi",true);
                          if (activity instanceof JdPayActivity) {
                            ((JdPayActivity) activity).queueFragment(activity, sendMoneyFragment2, bundle, "sendmoney");
                          }
                        }
                  }
                }
              }
            } else {
              // The message comes from a string resource of the app.
              HomepageUtils.showToastSafely(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(2131887069));
            }
          } catch (Exception e) {
          }
        }

      }
    }catch (Exception e){

    }
  }

  /**
   * Receives connect and disconnect events for the CL service. It writes the outer instance's
   * isServicePresent flag and the static GlobalClass.clServices slot, so the two always change
   * together.
   */
  class InitClService implements ServiceConnectionStatusNotifier {
    InitClService() {
      // Building a notifier resets the flag, so it reads false until the service actually
      // connects.
      isServicePresent = false;
    }

    @Override
    public void serviceConnected(CLServices clServices) {
      try {
        // The connected service is stored before the flag is set and init() runs, so init() can
        // already reach it through GlobalClass.
        GlobalClass.clServices = clServices;
        isServicePresent = true;
        init();
      }catch (Exception e){

      }
    }

    @Override
    public void serviceDisconnected() {
      try {
        // Clearing the stored service together with the flag keeps the two in step after a
        // disconnect.
        GlobalClass.clServices = null;
        isServicePresent = false;
      }catch (Exception e){

      }
    }
  }

}
