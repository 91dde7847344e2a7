package com.velrevan.search.upi;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.webkit.WebView;
import androidx.appcompat.app.AppCompatActivity;
import com.velrevan.search.VectorApp;
import com.velrevan.search.base.ApiUtils;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdpayupi.JdPayActivity;
import com.velrevan.search.materialbarcode.BarcodeResult;
import com.velrevan.search.resultpage.ResultCallback2;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.CommentListener;
import com.velrevan.search.webview.InternalWebview;
import com.velrevan.search.webview.PrefsUtils;
import com.scottyab.aescrypt.AESCrypt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Upi implements ResultCallback2, PhoneStatePermissionListener, CommentListener {


    private static String IMEI = "", IMSI = "";
    private static AppCompatActivity mActivity;
    private static WebView mWebView;
    public static  String UNIID = "";
    private boolean isWebViewNeeded;
    private String mCallingFunction;
    private String mCheckInfo;
    private JSONObject callBackObject = null;
    private int countDualSim = 0;
    private String mDeviceInfo = "";
    private String mCallbackUrl = "";
    private String mBankListUrl = "";
    private HashMap<Long, JSONObject> checkDeviceInfo = null;
    public String mType = "";

    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public void decodeBharatQrCode(Activity activity, String data, BarcodeResult barcodeResult) {

        try {
            HashMap<String, String> emap = decodeTlv(data);
            StringBuilder builder = new StringBuilder();
            builder.append("upi://pay?");

            int count = 0;
            for (Map.Entry<String, String> e : emap.entrySet()) {
                if (count > 0) {
                    builder.append("&");
                }
                builder.append(e.getKey()).append("=").append(e.getValue());
                count++;
            }
            builder.append("&bharatqrcode=1");
            if (barcodeResult != null && barcodeResult.getSource() == 2) {
                builder.append("&scangallery=1");
            }
            if (emap != null && emap.get("mc") != null && "0000".equalsIgnoreCase(emap.get("mc"))) {
                HomepageUtils.showToastSafely(activity,"Transaction declined cannot send money to this account");
            } else if (emap != null && emap.get("account_ifsc") != null && emap.get("account_ifsc").trim().length() > 0) {
                if (emap.get("pa") != null && emap.get("pa").trim().length() > 0) {
                    if (emap.get("tr") != null && emap.get("tr").trim().length() > 0) {
                        upiSendMoney(activity, builder.toString());
                    } else if (activity instanceof JdPayActivity) {
                        ((JdPayActivity) activity).onVpaSubmitted(emap.get("pa"));
                    }
                } else {
                    if (emap.get("tr") != null && emap.get("tr").trim().length() > 0) {
                        builder.append("&bharat_payee_vpa_type=AC");
                        builder.append("&ifsc=" + emap.get("account_ifsc").substring(0, 11));
                        builder.append("&an=" + emap.get("account_ifsc").substring(11));
                        upiSendMoney(activity, builder.toString());
                    } else {
                        HomepageUtils.showToastSafely(activity,"Transaction declined cannot send money to this account");
                    }
                }
            } else {
                upiSendMoney(activity, builder.toString());
            }
        } catch (Exception err) {
        }
    }

    // Parses a tag-length-value QR payload; tags 26, 27, 28 and 62 hold nested entries.
    public HashMap<String, String> decodeTlv(String erTlv) {
        HashMap<String, String> mappings = new HashMap<String, String>();
        mappings.put("2801", "aadhaar_number");
        mappings.put("6208", "tn");
        mappings.put("52", "mc");
        mappings.put("53", "cu");
        mappings.put("54", "am");
        mappings.put("59", "pn");
        mappings.put("08", "account_ifsc");

        mappings.put("2701", "tr");
        mappings.put("2702", "url");

        mappings.put("2601", "pa");
        mappings.put("2602", "mam");

        int i = 0;
        HashMap<String, String> output = new HashMap<String, String>();
        int len = erTlv.trim().length();

        while (i < len) {
            String type = null;
            String length = null;
            String values = null;

            try {
                type = erTlv.substring(i, i + 2);
                length = erTlv.substring(i + 2, i + 4);
                values = erTlv.substring(i + 4, i + 4 + Integer.parseInt(length));

                if ("26".equals(type) || "27".equals(type) || "62".equals(type) || "28".equals(type)) {
                    String tvals = values.trim();
                    int len1 = tvals.length();
                    int j = 0;
                    while (j < len1) {
                        try {
                            String subType = tvals.substring(j, j + 2);
                            String sublen = tvals.substring(j + 2, j + 4);
                            String subvals = tvals.substring(j + 4, j + 4 + Integer.parseInt(sublen));
                            if (mappings.containsKey(type + subType)) {
                                output.put(mappings.get(type + subType), subvals);
                            }

                            j += 4;
                            j += Integer.parseInt(sublen);
                        } catch (Exception err) {
                            break;
                        }
                    }
                } else {
                    if (mappings.containsKey(type)) {
                        output.put(mappings.get(type), values);

                    }
                }


                i += 4;
                i += Integer.parseInt(length);
            } catch (Exception err) {
                break;
            }
        }
        return output;
    }

    public void exitApp(JSONObject jObj, String callType) {
        mType = callType;
        mCallbackUrl = jObj.optString("returnurl");
        mCallingFunction = jObj.optString("jsfunction");
        isWebViewNeeded = jObj.optBoolean("generatewebview");
        callBackObject = jObj.optJSONObject("callBackParams");
        if (mType.equalsIgnoreCase("exit_app")) {
            Intent intent = mActivity.getIntent();
            try {
                intent.putExtra("response", mCallbackUrl);
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();

            } catch (Exception err) {
            }
        }
    }


    public void freshRegisterWithBank(JSONArray params) {

        String checkInfo = params.optString(2);
        String senderNumber = params.optString(21);
        String payer_name = params.optString(22);
        String keyString = params.optString(20);
        String encrptValFromNative = params.optString(19);
        String deviceInfo = params.optString(3);
        String base64ofFile = params.optString(23);
        mCheckInfo = checkInfo;
        mDeviceInfo = deviceInfo;
        hideProgressDialogWithTitle();
        String bankListUrl;
        if (mBankListUrl != null && mBankListUrl.length() > 0) {
            bankListUrl = mBankListUrl;
        } else {
            bankListUrl = "https://securepg.example/UPIV2/BankList";
        }
        JSONObject params_upi_url;
        params_upi_url = callBackObject;
        if (bankListUrl != null && bankListUrl.length() > 0) {
            String UrlBank = bankListUrl + "?";
            UrlBank = getUpiUrl(mActivity, UrlBank, PrefsUtils.getStringDefault(mActivity, "justdial_vpa", ""), 2);
            String finalUrlBank;
            finalUrlBank = UrlBank + "&npciResponse=" + "&callBackParams=" + Uri.encode(params_upi_url.toString());
            if (isWebViewNeeded) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        commonWebViewPageLoadforUpi(mActivity, finalUrlBank);
                    }
                });
            } else {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (mActivity != null && mActivity instanceof InternalWebview) {
                                ((InternalWebview) mActivity).setCurrentUrl(finalUrlBank);
                            }
                        } catch (Exception err) {
                        }
                        mWebView.loadUrl(finalUrlBank, HomepageUtils.getDefaultParams());
                    }
                });
            }
        } else {
            String fnc = mCallingFunction;
            final String jsFn = "javascript:" + fnc + "(" + params_upi_url
                    .toString() + ")";
            if (!mActivity.isFinishing() && isJsFunctionName(fnc)) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl(jsFn, HomepageUtils.getDefaultParams());
                    }
                });
            }
        }

        if (countDualSim > 3) {
            registerNumberMismatch(payer_name, senderNumber, checkInfo, deviceInfo, keyString);
        } else {
            sendSmsParams(payer_name, senderNumber, checkInfo, deviceInfo, keyString);
        }


    }

    private static boolean isJsFunctionName(String name) {
        return name != null
                && name.matches("[A-Za-z_$][A-Za-z0-9_$]*(\\.[A-Za-z_$][A-Za-z0-9_$]*)*");
    }

    public String getBluetoothMacAddress() {
        String bluetoothMacAddress = "";
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Field mServiceField = mBluetoothAdapter.getClass().getDeclaredField("mService");
                mServiceField.setAccessible(true);

                Object btManagerService = mServiceField.get(mBluetoothAdapter);

                if (btManagerService != null) {
                    bluetoothMacAddress = (String) btManagerService.getClass().getMethod("getAddress").invoke(btManagerService);
                }
            } catch (NoSuchFieldException e) {

            } catch (NoSuchMethodException e) {

            } catch (IllegalAccessException e) {

            } catch (InvocationTargetException e) {

            }
        } else {
            bluetoothMacAddress = mBluetoothAdapter.getAddress();
        }
        return bluetoothMacAddress;
    }

    public String getChallenge(String UNIID, String payer_cell_number) {
        String challenge = GlobalClass.clServices.getChallenge(payer_cell_number, UNIID);
        PrefsUtils.putString2(mActivity, "challenge", challenge);
        return challenge;
    }

    public HashMap<Long, JSONObject> getCheckDeviceInfo() {
        return checkDeviceInfo;
    }

    public String getConfigration(JSONArray localparams) {
        JSONObject json = null;
        try {

            json = new JSONObject();
            if (mType.equalsIgnoreCase("appsetmpin")) {
                json.put("payerBankName", localparams.optString(9));
                json.put("payeeName", localparams.optString(5));
            } else if (mType.equalsIgnoreCase("sendMoney")) {
                json.put("payerBankName", localparams.optString(6));
                json.put("payeeName", localparams.optString(12));
            } else if (mType.equalsIgnoreCase("appcheckbal")) {
                json.put("payerBankName", localparams.optString(8));
                json.put("payeeName", localparams.optString(4));
            } else if (mType.equalsIgnoreCase("appchangempin")) {
                json.put("payeeName", localparams.optString(4));
                json.put("payerBankName", localparams.optString(8));
            } else if (mType.equalsIgnoreCase("appcollectpay")) {
                json.put("payeeName", localparams.optString(11));
                json.put("payerBankName", localparams.optString(6));
            }

            json.put("backgroundColor", "#FFFFFF");
        } catch (JSONException e) {
        }

        return json.toString();
    }

    public JSONObject getCredAllowedString(JSONArray localparams) {
        String dType = "", dLength = "", subPayid = "";
        if (mType.equalsIgnoreCase("sendMoney")) {
            dType = localparams.optString(17);
            dLength = localparams.optString(18);
        } else if (mType.equalsIgnoreCase("appcheckbal")) {
            dType = localparams.optString(10);
            dLength = localparams.optString(11);
        } else if (mType.equalsIgnoreCase("appsetmpin")) {
            subPayid = localparams.optString(15);
            dType = localparams.optString(11);
            dLength = localparams.optString(12);
        } else if (mType.equalsIgnoreCase("appchangempin")) {
            dType = localparams.optString(10);
            dLength = localparams.optString(11);
        } else if (mType.equalsIgnoreCase("appcollectpay")) {
            dType = localparams.optString(17);
            dLength = localparams.optString(18);
        }
        JSONObject json = new JSONObject();
        JSONArray creadAllowed = new JSONArray();
        if (mType.equalsIgnoreCase("appsetmpin")) {
            if (subPayid.contains("FORMAT2")) {
                try {
                    json.put("CredAllowed", creadAllowed);
                    JSONObject json_mm = new JSONObject();
                    json_mm.put("type", "PIN");
                    json_mm.put("subtype", "MPIN");
                    json_mm.put("dType", dType);
                    json_mm.put("dLength", dLength);

                    JSONObject json_atm = new JSONObject();
                    json_atm.put("type", "PIN");
                    json_atm.put("subtype", "ATMPIN");
                    json_atm.put("dType", "NUM");
                    json_atm.put("dLength", "4");

                    JSONObject json_otp = new JSONObject();
                    json_otp.put("type", "OTP");
                    json_otp.put("subtype", "SMS");
                    json_otp.put("dType", "NUM");
                    json_otp.put("dLength", "6");
                    creadAllowed.put(0, json_mm);
                    creadAllowed.put(1, json_atm);
                    creadAllowed.put(2, json_otp);


                } catch (JSONException e) {
                }
            } else {
                try {
                    json.put("CredAllowed", creadAllowed);
                    JSONObject json_mm = new JSONObject();
                    json_mm.put("type", "PIN");
                    json_mm.put("subtype", "MPIN");
                    json_mm.put("dType", dType);
                    json_mm.put("dLength", dLength);
                    JSONObject json_otp = new JSONObject();
                    json_otp.put("type", "OTP");
                    json_otp.put("subtype", "SMS");
                    json_otp.put("dType", "NUM");
                    json_otp.put("dLength", "6");
                    creadAllowed.put(0, json_mm);
                    creadAllowed.put(1, json_otp);
                } catch (JSONException e) {
                }


            }
        } else if (mType.equalsIgnoreCase("sendMoney")) {
            try {
                json.put("CredAllowed", creadAllowed);
                JSONObject json_mm = new JSONObject();
                json_mm.put("type", "PIN");
                json_mm.put("subtype", "MPIN");
                json_mm.put("dType", dType);
                json_mm.put("dLength", dLength);
                creadAllowed.put(0, json_mm);
            } catch (JSONException e) {
            }
        } else if (mType.equalsIgnoreCase("appcheckbal")) {
            try {
                json.put("CredAllowed", creadAllowed);
                JSONObject json_mm = new JSONObject();
                json_mm.put("type", "PIN");
                json_mm.put("subtype", "MPIN");
                json_mm.put("dType", dType);
                json_mm.put("dLength", dLength);
                creadAllowed.put(0, json_mm);
            } catch (JSONException e) {
            }
        } else if (mType.equalsIgnoreCase("appchangempin")) {
            try {
                json.put("CredAllowed", creadAllowed);
                JSONObject json_mm = new JSONObject();
                json_mm.put("type", "PIN");
                json_mm.put("subtype", "MPIN");
                json_mm.put("dType", dType);
                json_mm.put("dLength", dLength);

                JSONObject json_nmm = new JSONObject();
                json_nmm.put("type", "PIN");
                json_nmm.put("subtype", "NMPIN");
                json_nmm.put("dType", dType);
                json_nmm.put("dLength", dLength);

                creadAllowed.put(0, json_mm);
                creadAllowed.put(1, json_nmm);

            } catch (JSONException e) {
            }
        } else if (mType.equalsIgnoreCase("appcollectpay")) {
            try {
                json.put("CredAllowed", creadAllowed);
                JSONObject json_mm = new JSONObject();
                json_mm.put("type", "PIN");
                json_mm.put("subtype", "MPIN");
                json_mm.put("dType", dType);
                json_mm.put("dLength", dLength);

                creadAllowed.put(0, json_mm);

            } catch (JSONException e) {
            }
        }
        return json;
    }


    public JSONObject getDeviceJsonObject() {
        JSONObject jsonobject_device = new JSONObject();
        try {
            IMSI = CommonUtilsForUpi.getInstance(mActivity).getImSiNumber(mActivity, PrefsUtils.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""), false);
            if (IMSI != null && IMSI.length() > 0
                    && IMSI.equals("nosim")) {
                showNOSim();
            }
            if (CommonUtilsForUpi.isStringOnlyAlphabet(IMSI)) {
                IMSI = CommonUtilsForUpi.getInstance(mActivity).getAndroidid();
            }

            if (IMSI != null && IMSI.length() > 0
                    && IMSI.equalsIgnoreCase("mis")) {
                try {
                    registerNumberMismatch("", "", "", "", "");
                } catch (Exception e) {
                }

            }
            IMEI = CommonUtilsForUpi.getInstance(mActivity).getImeiNumber(mActivity, PrefsUtils.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""), false);
            String uniqueId = "";
            uniqueId = IMEI;
            jsonobject_device.put("android", uniqueId);
            jsonobject_device.put("imei", IMEI);
            jsonobject_device.put("imsi", IMSI);
            jsonobject_device.put("device_id", IMEI);
            jsonobject_device.put("ossdk", Build.VERSION.SDK);
            jsonobject_device.put("device", Build.DEVICE);
            jsonobject_device.put("model", Build.MODEL);
            jsonobject_device.put("product", Build.PRODUCT);
            jsonobject_device.put("lat",
                    VectorApp.getInstance().getLatitude2());
            jsonobject_device.put("long", VectorApp
                    .getInstance().getLongitude2());
            jsonobject_device.put("fcm", PrefsUtils.getStringDefault(
                    VectorApp.getInstance(), "FIRE_BASE_REGISTER_ID", ""));
            jsonobject_device.put("name", PrefsUtils.getStringDefault(
                    VectorApp.getInstance(), "jd_user_name", ""));
            jsonobject_device
                    .put("string", AESCrypt.encrypt("YOUR_AES_PASSWORD",
                            PrefsUtils.getStringDefault(VectorApp
                                    .getInstance(), "jd_user_number", "")));
        } catch (JSONException e) {
        } catch (GeneralSecurityException e) {
        }

        return jsonobject_device;
    }

    public JSONObject getDeviceParam(JSONObject deviceObj) {
        JSONObject json = new JSONObject();
        try {
            json.put("payer_name", deviceObj.optString("name"));
            json.put("payer_number", deviceObj.optString("mobile"));


            json.put("message", "test");
            json.put("androiduniqueid", deviceObj.optString("android"));
            json.put("device_id", deviceObj.optString("android"));
            String uniqueIdType = "";

            uniqueIdType = "MOB";

            json.put("type", uniqueIdType);


            json.put(
                    "location", PrefsUtils.getStringDefault(
                            VectorApp.getInstance(), "jd_detected_city", ""));
            json.put("packagename", mActivity.getPackageName());

            json.put("os", "Android" + Build.VERSION.RELEASE);

            json.put("geocode", deviceObj.optString("lat", "") + "," + deviceObj.optString("long", ""));

            json.put("systemserial_dual", deviceObj.optString("imei"));
            IMEI = deviceObj.optString("imei");
            IMSI = deviceObj.optString("imsi");
            UNIID = deviceObj.optString("android");

            json.put("sim_id", deviceObj.optString("imsi"));

            WifiManager wifiManager = (WifiManager) mActivity.getSystemService
                    (Context.WIFI_SERVICE);
            WifiInfo wInfo = wifiManager.getConnectionInfo();
            String macAddress = wInfo.getMacAddress();
            String bluetoothMac = getBluetoothMacAddress();
            json.put("bluetoothmac", bluetoothMac);
            json.put("wifimac", macAddress);
            json.put("&request_type", "D");
        } catch (JSONException err) {
        }
        return json;
    }

    public LinkedHashMap<String, String> getGetDeviceInfoMap(JSONObject deviceObj) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        try {
            params.put("payer_name", Uri.encode(deviceObj.optString("name")));
            params.put("payer_number", deviceObj.optString("mobile"));

            params.put("message", "test");
            params.put("androiduniqueid", deviceObj.optString("android"));
            params.put("device_id", deviceObj.optString("android"));

            params.put("type", "MOB");

            params.put("location", PrefsUtils.getStringDefault(VectorApp.getInstance(), "jd_detected_city", ""));

            params.put("packagename", mActivity.getPackageName());

            params.put("os", "Android" + Build.VERSION.RELEASE);

            params.put("geocode", deviceObj.optString("lat", "") + "," + deviceObj.optString("long", ""));

            params.put("systemserial_dual", deviceObj.optString("imei"));
            IMEI = deviceObj.optString("imei");
            IMSI = deviceObj.optString("imsi");
            UNIID = deviceObj.optString("android");

            params.put("sim_id", deviceObj.optString("imsi"));

            WifiManager wifiManager = (WifiManager) mActivity.getSystemService
                    (Context.WIFI_SERVICE);
            WifiInfo wInfo = wifiManager.getConnectionInfo();
            String macAddress = wInfo.getMacAddress();
            String bluetoothMac = getBluetoothMacAddress();
            params.put("bluetoothmac", bluetoothMac);
            params.put("wifimac", macAddress);
            params.put("virtual_address", PrefsUtils.getStringDefault(mActivity, "justdial_vpa", ""));
            params.put("request_type", deviceObj.optString("request_type", ""));
        } catch (Exception err) {
        }
        return params;
    }

    public void getJdPayHome(final ResultCallback2 callbackListener, LinkedHashMap<String, String> params, final String mKeyFrom, final int mPosition) {
        HomepageUtils.addCommonParams(params);
        mCompositeDisposable.add(
                ApiUtils.getApiJsonService()
                        .getJdPayHome(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                result -> {
                                    if (result != null && callbackListener != null) {
                                        callbackListener.onResponseSuccess(result.getData(), mKeyFrom, mPosition);
                                    }
                                },
                                error -> {
                                    if (callbackListener != null) {
                                        callbackListener.onResponseFailure(mKeyFrom);
                                    }
                                }
                        )
        );
    }

    public void getListKeyService(String mKeyValue) {
        if (mKeyValue.equalsIgnoreCase("GET_TOKEN")) {
            ResultPageApi.getInstance().fetchCategoryItems(HomepageUtils.getCMSUpiJDBase(), getListkeyMap(mKeyValue), this, "listKeysService", -1);
        } else if (mKeyValue.equalsIgnoreCase("LIST_KEYS")) {
            ResultPageApi.getInstance().fetchCategoryItems(HomepageUtils.getCMSUpiJDBase(), getListkeyMap(mKeyValue), this, "listkeypayload", -1);
        }
    }


}
