// Stand-in for PayU's PayUSdkDetails (com.payu.india.Extras), which no registry serves: the SDK's
// version name, here the version the app's PayU success URLs name (version=5.4).
package com.payu.india.Extras;

public class PayUSdkDetails {

    public String getSdkVersionName() {
        return "5.4";
    }
}
