package com.velrevan.search.upi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.detailpage.DialogManager;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdpayupi.BillPayActivity;
import com.velrevan.search.jdpayupi.JdPayActivity;
import com.velrevan.search.jdpayupi.JdPayReceiveMoneyconfirmation;
import com.velrevan.search.jdpayupi.JdPaySendMoneyConfirmationActivity;
import com.velrevan.search.jdpayupi.MobileBusinessData;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.CommentListener;
import com.velrevan.search.webview.PrefUtil;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Upi implements ResponseListener, PhoneStatePermissionListener, CommentListener {
    public String mType = "";
    private static AppCompatActivity mActivity;
    private String mCallbackUrl = "";
    private JSONArray mCallBackArray;
    private String mCallingFunction;
    private static WebView mWebView;
    private boolean isWebViewNeeded;
    private JSONObject callBackObject = null;


    public void parseResult(Bundle result) {
        String errorObject = result.getString("error");
        if (errorObject != null && !errorObject.isEmpty()) {
            try {
                final String webUrl = "javascript:npciError(" + errorObject + "," + callBackObject.toString() + ")";
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl(webUrl, HomepageUtils.getDefaultParams());

                    }
                });
            } catch (Exception e) {
            }
            try {
                JSONObject obj = new JSONObject(errorObject);
                String errorCode = obj.getString("errorCode");
                String errorText = obj.getString("errorText");
                Toast.makeText(mActivity, errorCode + ":" + errorText, Toast.LENGTH_LONG).show();
            } catch (Exception e) {
            }
        } else {
            try {
                JSONObject upiResponse = new JSONObject();
                JSONObject credBlocks = new JSONObject();
                final String webUrl;
                upiResponse.put("credBlocks", credBlocks);
                HashMap<String, String> credBlocksHashMap = (HashMap) result.getSerializable("credBlocks");
                for (String key : credBlocksHashMap.keySet()) {
                    try {
                        JSONObject credObject = new JSONObject(credBlocksHashMap.get(key));
                        credBlocks.put(key, credObject);
                    } catch (Exception e) {

                    }
                }
                if (mType.equalsIgnoreCase("sendMoney")) {
                    final String returnurl = mCallbackUrl;
                    final JSONObject callBackParamsObj = callBackObject;
                    if (returnurl != null && returnurl.length() > 0) {
                        final String encodedUrl = getUpiUrl(mActivity, returnurl + "?", PrefUtil.getStringDefault(mActivity, "justdial_vpa", ""), 2) + "&npciResponse=" + Uri.encode(upiResponse.toString()) + "&callBackParams=" + Uri.encode(callBackParamsObj.toString());
                        if (isWebViewNeeded) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    commonWebViewPageLoadforUpi(mActivity, encodedUrl);

                                }
                            });
                        } else {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mWebView.loadUrl(encodedUrl, HomepageUtils.getDefaultParams());
                                }
                            });
                        }
                    } else {
                        webUrl = "javascript:" + mCallingFunction + "(" + upiResponse.toString() +
                                "," + callBackParamsObj.toString() + ")";
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {


                                mWebView.loadUrl(webUrl, HomepageUtils.getDefaultParams());
                            }
                        });
                    }

                } else if (mType.equalsIgnoreCase("appsetmpin")) {
                    final String returnurl = mCallbackUrl;
                    final JSONObject callBackParamsObj = callBackObject;
                    if (returnurl != null && returnurl.trim().length() > 0) {
                        final String encodedUrl = getUpiUrl(mActivity, returnurl + "?", PrefUtil.getStringDefault(mActivity, "justdial_vpa", ""), 2) + "&npciResponse=" + Uri.encode(upiResponse.toString()) + "&callBackParams=" + Uri.encode(callBackParamsObj.toString());
                        if (isWebViewNeeded) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    commonWebViewPageLoadforUpi(mActivity, encodedUrl);

                                }
                            });
                        } else {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    mWebView.loadUrl(encodedUrl, HomepageUtils.getDefaultParams());
                                }
                            });
                        }
                    } else {
                        webUrl = "javascript:" + mCallingFunction + "(" + upiResponse.toString() +
                                "," + callBackParamsObj.toString() + ")";
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                mWebView.loadUrl(webUrl, HomepageUtils.getDefaultParams());
                            }
                        });
                    }

                } else if (mType.equalsIgnoreCase("appcheckbal")) {
                    String returnurl = "";
                    final JSONObject callBackParamsObj = callBackObject;
                    if (mCallbackUrl != null && mCallbackUrl.length() > 0) {
                        returnurl = mCallbackUrl;
                    }
                    if ((returnurl != null) && (returnurl.length() > 0)) {
                        final String encodedUrl = getUpiUrl(mActivity, returnurl + "?", PrefUtil.getStringDefault(mActivity, "justdial_vpa", ""), 2) + "&npciResponse=" + Uri.encode(upiResponse.toString()) + "&callBackParams=" + Uri.encode(callBackParamsObj.toString());
                        if (isWebViewNeeded) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    commonWebViewPageLoadforUpi(mActivity, encodedUrl);

                                }
                            });
                        } else {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    mWebView.loadUrl(encodedUrl, HomepageUtils.getDefaultParams());
                                }
                            });
                        }
                    } else {
                        webUrl = "javascript:" + mCallingFunction + "(" + upiResponse.toString() +
                                "," + callBackParamsObj.toString() + ")";
                        if (!mActivity.isFinishing())
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    mWebView.loadUrl(webUrl, HomepageUtils.getDefaultParams());
                                }
                            });
                    }

                } else if (mType.equalsIgnoreCase("appchangempin")) {
                    final String returnurl = mCallbackUrl;
                    final JSONObject callBackParamsObj = callBackObject;
                    if (returnurl != null && returnurl.trim().length() > 0) {
                        final String encodedUrl = getUpiUrl(mActivity, returnurl + "?", PrefUtil.getStringDefault(mActivity, "justdial_vpa", ""), 2) + "&npciResponse=" + Uri.encode(upiResponse.toString()) + "&callBackParams=" + Uri.encode(callBackParamsObj.toString());
                        if (isWebViewNeeded) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    commonWebViewPageLoadforUpi(mActivity, encodedUrl);

                                }
                            });
                        } else {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    mWebView.loadUrl(encodedUrl, HomepageUtils.getDefaultParams());
                                }
                            });
                        }
                    } else {
                        webUrl = "javascript:" + mCallingFunction + "(" + upiResponse.toString() +
                                "," + callBackParamsObj.toString() + ")";
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mWebView.loadUrl(webUrl, HomepageUtils.getDefaultParams());
                            }
                        });
                    }

                } else if (mType.equalsIgnoreCase("appcollectpay")) {
                    final String returnurl = mCallbackUrl;
                    final JSONObject callBackParamsObj = callBackObject;
                    if (returnurl != null && returnurl.trim().length() > 0) {
                        final String encodedUrl = getUpiUrl(mActivity, returnurl + "?", PrefUtil.getStringDefault(mActivity, "justdial_vpa", ""), 2) + "&npciResponse=" + Uri.encode(upiResponse.toString()) + "&callBackParams=" + Uri.encode(callBackParamsObj.toString());
                        if (isWebViewNeeded) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    commonWebViewPageLoadforUpi(mActivity, encodedUrl);
                                }
                            });
                        } else {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    mWebView.loadUrl(encodedUrl);
                                }
                            });
                        }
                    } else {
                        webUrl = "javascript:" + mCallingFunction + "(" + upiResponse.toString() +
                                "," + callBackParamsObj.toString() + ")";
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mWebView.loadUrl(webUrl, HomepageUtils.getDefaultParams());
                            }
                        });
                    }
                }

            } catch (Exception e) {

            }
        }

    }

    public void processJdPayPayment(MobileBusinessData mData, Activity activity) {
        try {
            ((JdPayActivity) activity).trackPageView("proceedtoamount", "jdpay", "JDPay Proceed to Amount");
        } catch (Exception e) {

        }
        try {
            Intent rm_pay_intent = new Intent(activity, JdPaySendMoneyConfirmationActivity.class);
            rm_pay_intent.putExtra("docid", mData.getDocId());
            rm_pay_intent.putExtra("compname", mData.getMainCompname());
            rm_pay_intent.putExtra("areaname", mData.getAreaname());
            if (mData.getDataCity() != null && mData.getDataCity().trim().length() > 0) {
                rm_pay_intent.putExtra("city", mData.getDataCity());
            } else {
                rm_pay_intent.putExtra("city", mData.getCity());
            }
            rm_pay_intent.putExtra("comppic", mData.getCompPic());
            if ("1".equals(mData.getQrCode())) {
                rm_pay_intent.putExtra("qrcode", "1");
            }
            activity.startActivity(rm_pay_intent);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        } catch (Exception e) {
        }
    }


    public void processJdPayPaymentFromBizQrCode(final JSONObject dataJObjRel, Activity activity) {


        try {
            if (dataJObjRel != null && dataJObjRel.optJSONArray("results") != null && dataJObjRel.optJSONArray("results").length() > 0) {
                if ("1".equals(dataJObjRel.optString("isjdcash_eligible"))) {
                    JSONObject mObj = dataJObjRel.optJSONArray("results").optJSONObject(0);
                    Intent pay_intent = new Intent(activity, BillPayActivity.class);
                    pay_intent.putExtra("compname", mObj.optString("compname"));
                    pay_intent.putExtra("compaddress", mObj.optString("areaname"));
                    pay_intent.putExtra("comparea", mObj.optString("areaname"));
                    pay_intent.putExtra("compcity", mObj.optString("city"));
                    pay_intent.putExtra("qrorder", "1");
                    try {
                        if (mObj.optString("city", "").trim().length() > 0) {
                            pay_intent.putExtra("compimage", "https://content.cdn.example/checkin/" + mObj.optString("city").toLowerCase() + "/" + mObj.optString("docid") + ".jpg");
                        }
                    } catch (Exception e) {

                    }
                    pay_intent.putExtra("DOCID", mObj.optString("docid"));
                    activity.startActivity(pay_intent);
                    activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                } else {
                    JSONObject mJObj = dataJObjRel.optJSONArray("results").optJSONObject(0);
                    MobileBusinessData mData = VectorApp.getInstance().formParams.fromJson(mJObj.toString(), MobileBusinessData.class);
                    mData.setMainCompname(mData.getCompname());
                    mData.setQrCode("1");
                    if (mData != null) {
                        processJdPayPayment(mData, activity);
                    }
                }
            } else if (dataJObjRel != null && dataJObjRel.optJSONObject("error") != null && "1".equals(dataJObjRel.optJSONObject("error").optString("code", "")) && dataJObjRel.optJSONObject("error").optString("msg", "").trim().length() > 0) {
                HomepageUtils.showToastSafely(activity, dataJObjRel.optJSONObject("error").optString("msg", ""));
            }
        } catch (Exception e) {
        }


    }

    public void processReceiveMoneyViaJdPay(String fromBusinessId, String fromBusinessName, String fromBusinessMobile, String fromBusinessImage, Activity activity) {
        try {
            ((JdPayActivity) activity).trackPageView("rm_confirm_amount", "jdpay", "JDPay Receive Money Confirm Amount");
        } catch (Exception e) {

        }
        try {
            Intent rr_intent = new Intent(activity, JdPayReceiveMoneyconfirmation.class);
            rr_intent.putExtra("docid", fromBusinessId);
            rr_intent.putExtra("fromname", fromBusinessName);
            rr_intent.putExtra("fromnumber", fromBusinessMobile);
            rr_intent.putExtra("frompic", fromBusinessImage);
            activity.startActivity(rr_intent);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        } catch (Exception e) {

        }
    }

    public void registerNumberMismatch(String senderDetails, String msgsTosend, String checkInfo, String deviceInfo, String key) {
        try {
            final JSONObject inputJson = new JSONObject();
            inputJson.put("senderDetails", senderDetails);
            inputJson.put("msgsTosend", msgsTosend);
            inputJson.put("checkInfo", checkInfo);
            inputJson.put("deviceInfo", deviceInfo);
            inputJson.put("key", key);
            inputJson.put("mismatch", true);
            inputJson.put("isUpi", false);

            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogManager.showAlertDialogWithJson(mActivity, "Mobile Number Mismatch", "Sorry but we are unable to match the mobile number on your Findora account to the mobile number on this device .please login using the mobile number on this device to proceed with device registration for Upi ", -1, -1, Upi.this
                            , false, -1, inputJson);
                }
            });


        } catch (JSONException e) {
        }
    }


    public void sendMoneyForUpi(JSONObject jsonObject, String type) {
        mType = type;
        JSONObject jObj = jsonObject.optJSONObject("data");
        JSONObject dataObj = jObj.optJSONObject("data");

        mCallbackUrl = jsonObject.optString("returnurl");
        JSONArray jArry = dataObj.optJSONArray("response");
        mCallBackArray = jArry;
        isWebViewNeeded = jsonObject.optBoolean("generatewebview");
        mCallingFunction = jsonObject.optString("jsfunction");
        callBackObject = jsonObject.optJSONObject("callBackParams");
        loadClservice();

    }

}
