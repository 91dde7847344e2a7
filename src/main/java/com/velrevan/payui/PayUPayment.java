package com.velrevan.payui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.velrevan.search.utils.CustomProgressDialog;
import com.velrevan.search.utils.Security;
import com.payu.india.Model.PaymentParams;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuHashes;

import java.net.URLEncoder;
import java.security.MessageDigest;

import org.json.JSONObject;

/**
 * One PayU payment asked for by a web page (MyJavaScriptInterface): the page's payload fills the
 * fields and the PayU params, the payment hash is computed, and PaymentsActivity posts the payment
 * to PayU and answers the host activity under PAYMENT_REQUEST_CODE.
 */
public class PayUPayment {

    /** The request code the payment screen answers under (InAppWebView and MoviePayment read 100). */
    public static final int PAYMENT_REQUEST_CODE = 100;

    /** paymentType: a one-tap saved card, a card, a stored card, net banking. */
    public static final int TYPE_ONE_TAP = 0;
    public static final int TYPE_CARD = 1;
    public static final int TYPE_STORED_CARD = 2;
    public static final int TYPE_NET_BANKING = 3;

    public Context context;
    public Activity activity;
    public Dialog progressDialog;
    public PaymentParams paymentParams;
    public PayuConfig payuConfig;
    public PayuHashes payuHashes;

    public String key;
    public String salt;
    public String hashSecret;
    /** The key the page encrypts card and bank fields with. */
    public String decryptionKey = Security.secretKey;

    public String payId;
    public String tokenId;
    public String cardHash;
    public int cardFlag;
    public String cardNumber;
    public String nameOnCard;
    public String expiryMonth;
    public String expiryYear;
    public String cvv;
    public String bankCode;
    public String storeCard;
    public String oneTapCard;
    public int autoSelectOtp;
    public int autoApprove;
    /** The app's confirmation page, opened once the payment went through. */
    public String successUrl;
    /** The URL PayU returns to after the payment. */
    public String pgSuccessUrl;
    public int paymentType;

    public PayUPayment(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    /** Fills the PayU params from the page's payload and the fields set before. */
    public void prepareParams(JSONObject details) {
        paymentParams.setKey(key != null && key.trim().length() > 0 ? key : details.optString("key"));
        paymentParams.setTxnId(details.optString("txnid", payId));
        paymentParams.setAmount(details.optString("amount"));
        paymentParams.setProductInfo(details.optString("productinfo"));
        paymentParams.setFirstName(details.optString("firstname"));
        paymentParams.setEmail(details.optString("email"));
        paymentParams.setPhone(details.optString("phone"));
        paymentParams.setSurl(pgSuccessUrl);
        paymentParams.setFurl(details.optString("furl", pgSuccessUrl));
        switch (paymentType) {
            case TYPE_NET_BANKING:
                paymentParams.setBankCode(bankCode);
                break;
            case TYPE_STORED_CARD:
                paymentParams.setCardToken(tokenId);
                paymentParams.setCvv(cvv);
                break;
            default:
                paymentParams.setCardNumber(cardNumber);
                paymentParams.setNameOnCard(nameOnCard);
                paymentParams.setExpiryMonth(expiryMonth);
                paymentParams.setExpiryYear(expiryYear);
                paymentParams.setCvv(cvv);
                if (paymentType == TYPE_ONE_TAP) {
                    paymentParams.setCardToken(tokenId);
                }
                paymentParams.setStoreCard("1".equals(storeCard) ? 1 : 0);
                paymentParams.setEnableOneClickPayment("1".equals(oneTapCard) ? 1 : 0);
                break;
        }
    }

    /**
     * PayU's environment: the test server (2) when the page's PayU return URL is a staging one, else
     * production (0).
     */
    public void prepareConfig(JSONObject details) {
        payuConfig.setEnvironment(pgSuccessUrl != null && pgSuccessUrl.contains("staging") ? 2 : 0);
    }

    /**
     * Signs the payment with the page's salt (slt, else the merchant salt), writes the post data
     * and opens the payment screen.
     */
    public void startPayment(String slt) {
        String hashSalt = slt != null && slt.trim().length() > 0 ? slt : salt;
        payuHashes.setPaymentHash(sha512(paymentParams.getKey() + "|" + paymentParams.getTxnId() + "|"
                + paymentParams.getAmount() + "|" + paymentParams.getProductInfo() + "|"
                + paymentParams.getFirstName() + "|" + paymentParams.getEmail() + "|||||||||||" + hashSalt));
        paymentParams.setHash(payuHashes.getPaymentHash());
        payuConfig.setData(postData());

        Intent intent = new Intent(activity, PaymentsActivity.class);
        intent.putExtra("payuConfig", payuConfig);
        intent.putExtra("store_one_click_hash", "1".equals(oneTapCard) ? 1 : 0);
        intent.putExtra("confirmationurl", successUrl);
        intent.putExtra("autoseletotp", autoSelectOtp);
        intent.putExtra("autoapprove", autoApprove);
        Intent host = activity.getIntent();
        if (host != null) {
            intent.putExtra("docidtodel", host.getStringExtra("docidtodel"));
            intent.putExtra("urltoreload", host.getStringExtra("JD_URI"));
            intent.putExtra("verticalheader", host.getStringExtra("JD_URI_TITLE"));
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        activity.startActivityForResult(intent, PAYMENT_REQUEST_CODE);
    }

    /** Pays with a card PayU keeps for the user: its token and the CVV the page asked for. */
    public void payWithStoredCard(JSONObject details) {
        progressDialog = CustomProgressDialog.create(context, "Loading ...");
        progressDialog.show();
        paymentParams = new PaymentParams();
        payuConfig = new PayuConfig();
        payuHashes = new PayuHashes();
        cardFlag = 1;
        payId = details.optString("payID");
        tokenId = details.optString("tokenId");
        cardHash = details.optString("cardhash");
        cvv = Security.decrypt(details.optString("cvv"), decryptionKey);
        storeCard = details.optString("storecrad");
        oneTapCard = details.optString("onetapcard");
        autoSelectOtp = details.optInt("autoselectotp");
        autoApprove = details.optInt("autoapprove");
        successUrl = details.optString("surl");
        pgSuccessUrl = details.optString("pg_surl",
                "https://transactions.example/pg_staging/processTransaction/success?wap=1&native=1&version=5.4");
        paymentType = TYPE_STORED_CARD;
        prepareParams(details);
        prepareConfig(details);
        startPayment(details.optString("slt"));
    }

    /** The form PayU's _payment takes: pg CC or NB, and the card or bank fields of the type. */
    private String postData() {
        StringBuilder data = new StringBuilder();
        append(data, "key", paymentParams.getKey());
        append(data, "txnid", paymentParams.getTxnId());
        append(data, "amount", paymentParams.getAmount());
        append(data, "productinfo", paymentParams.getProductInfo());
        append(data, "firstname", paymentParams.getFirstName());
        append(data, "email", paymentParams.getEmail());
        append(data, "phone", paymentParams.getPhone());
        append(data, "surl", paymentParams.getSurl());
        append(data, "furl", paymentParams.getFurl());
        append(data, "hash", paymentParams.getHash());
        if (paymentType == TYPE_NET_BANKING) {
            append(data, "pg", "NB");
            append(data, "bankcode", paymentParams.getBankCode());
        } else {
            append(data, "pg", "CC");
            append(data, "bankcode", "CC");
            if (paymentType != TYPE_STORED_CARD) {
                append(data, "ccnum", paymentParams.getCardNumber());
                append(data, "ccname", paymentParams.getNameOnCard());
                append(data, "ccexpmon", paymentParams.getExpiryMonth());
                append(data, "ccexpyr", paymentParams.getExpiryYear());
                append(data, "store_card", String.valueOf(paymentParams.getStoreCard()));
                append(data, "one_click_checkout", String.valueOf(paymentParams.getEnableOneClickPayment()));
            }
            if (paymentParams.getCardToken() != null && paymentParams.getCardToken().length() > 0) {
                append(data, "store_card_token", paymentParams.getCardToken());
            }
            append(data, "ccvv", paymentParams.getCvv());
        }
        return data.toString();
    }

    private static void append(StringBuilder data, String name, String value) {
        if (value == null) {
            return;
        }
        if (data.length() > 0) {
            data.append('&');
        }
        try {
            data.append(name).append('=').append(URLEncoder.encode(value, "UTF-8"));
        } catch (Exception e) {
            data.append(name).append('=').append(value);
        }
    }

    private static String sha512(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-512").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
