package com.velrevan.search.referbysms;

import android.content.Context;

/**
 * The install-referrer task under the name the referral paths use: send() posts the stored
 * installation parameters as InstallReferrerTask does.
 */
public class ReferBySmsTask extends InstallReferrerTask {

    public ReferBySmsTask(Context context, String referrer) {
        super(context, referrer);
    }

    public void send() {
        sendInstallationParameters();
    }
}
