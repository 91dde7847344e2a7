// Stand-in for PayU's CustomBrowserConfig (com.payu.custombrowser.bean), which no registry serves:
// the settings of one custom-browser payment (merchant key, transaction id, post URL and data, and
// the OTP, approve, back-dialog, one-click and magic-retry switches).
package com.payu.custombrowser.bean;

public class CustomBrowserConfig {

    private final String merchantKey;
    private final String transactionId;
    private String sdkVersionName;
    private boolean viewPortWideEnable;
    private boolean autoSelectOtp;
    private boolean autoApprove;
    private boolean disableBackButtonDialog;
    private int storeOneClickHash;
    private boolean merchantSmsPermission;
    private boolean magicRetry;
    private String postUrl;
    private String payuPostData;

    public CustomBrowserConfig(String merchantKey, String transactionId) {
        this.merchantKey = merchantKey;
        this.transactionId = transactionId;
    }

    public String getMerchantKey() {
        return merchantKey;
    }

    public String getTransactionID() {
        return transactionId;
    }

    public void setSdkVersionName(String sdkVersionName) {
        this.sdkVersionName = sdkVersionName;
    }

    public void setViewPortWideEnable(boolean viewPortWideEnable) {
        this.viewPortWideEnable = viewPortWideEnable;
    }

    public void setAutoSelectOTP(boolean autoSelectOtp) {
        this.autoSelectOtp = autoSelectOtp;
    }

    public void setAutoApprove(boolean autoApprove) {
        this.autoApprove = autoApprove;
    }

    public void setDisableBackButtonDialog(boolean disableBackButtonDialog) {
        this.disableBackButtonDialog = disableBackButtonDialog;
    }

    public void setStoreOneClickHash(int storeOneClickHash) {
        this.storeOneClickHash = storeOneClickHash;
    }

    public void setMerchantSMSPermission(boolean merchantSmsPermission) {
        this.merchantSmsPermission = merchantSmsPermission;
    }

    public void setmagicRetry(boolean magicRetry) {
        this.magicRetry = magicRetry;
    }

    public void setPostURL(String postUrl) {
        this.postUrl = postUrl;
    }

    public void setPayuPostData(String payuPostData) {
        this.payuPostData = payuPostData;
    }
}
