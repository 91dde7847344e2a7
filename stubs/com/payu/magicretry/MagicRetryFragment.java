// Stand-in for PayU's MagicRetryFragment (com.payu.magicretry), which no registry serves: the
// retry panel shown over a bank page that failed to load, and the callback through which the host
// activity shows and hides it. Without PayU's custom browser no bank page is loaded, so it is
// never shown.
package com.payu.magicretry;

import androidx.fragment.app.Fragment;

public class MagicRetryFragment extends Fragment {

    public interface ActivityCallback {
        void showMagicRetry();

        void hideMagicRetry();
    }
}
