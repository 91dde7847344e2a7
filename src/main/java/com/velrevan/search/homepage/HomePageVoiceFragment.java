/*
 * Shows the voice header that the overlay's voice option puts into headerlayout. It holds the
 * saved search city as a label, a voice button and, only when LocalList.isdCode is "0091", a pay
 * button. onCreateView inflates the layout, fills the views and attaches every click handler. The
 * label and the voice button both open search through HotKeysUtil.openSearch, differing only in
 * its second argument. The pay button opens an in-app web page for a registered mobile number, or
 * sends the user to registration first.
 */
package com.velrevan.search.homepage;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.forms.InAppWebView;
import com.velrevan.search.forms.RegisterPage;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;

/**
 * Fragment for home page voice overlay.
 */
public class HomePageVoiceFragment extends Fragment {
    private Activity activity;
    private Context context;
    private TextView labelView;
    private ImageButton voiceButton;
    private Button payButton;

    public HomePageVoiceFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_home_page_voice, container, false);
        // Both fields hold the same getActivity() result, captured at inflation so the click
        // handlers can later start activities and set transitions.
        context = getActivity();
        activity = getActivity();
        labelView = (TextView) rootView.findViewById(R.id.voice_label_text);
        voiceButton = (ImageButton) rootView.findViewById(R.id.home_page_voice_button);
        payButton = (Button) rootView.findViewById(R.id.overlay_pay_button);
        if (LocalList.isdCode.equalsIgnoreCase("0091")) {
            payButton.setVisibility(View.VISIBLE);
        } else {
            payButton.setVisibility(View.GONE);
        }
        labelView.setText(Prefs.getDecryptedString(context, Prefs.searchCity));
        labelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HotKeysUtil.openSearch(activity, false, "", false);
            }
        });

        voiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HotKeysUtil.openSearch(activity, true, "", false);
            }
        });

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no connection, only a toast is shown and nothing is opened.
                if (ConnectionDetector.getInstance().isConnected()) {
                    // hasKey is checked first, so the decrypted read runs only for an existing
                    // key. A stored but empty number counts as unregistered and leads to
                    // RegisterPage.
                    if (Prefs.hasKey(context, "UserMobile") && Prefs.getDecryptedString(context, "UserMobile").length() > 0) {
                        // The payment URI is the mobile number followed by LocalList.payUrlParams
                        // and LocalList.payUrlSuffix. The web view receives the URI and its title
                        // through the JD_URI and JD_URI_TITLE extras.
                        String uri = "https://wap.directory.example/pay/payment?mobile=" + Prefs.getStringOrDefault(context, "UserMobile", "") + LocalList.payUrlParams + LocalList.payUrlSuffix;
                        Intent in = new Intent(context, InAppWebView.class);
                        in.putExtra("JD_URI", uri);
                        in.putExtra("JD_URI_TITLE", "Wallet Pay");
                        context.startActivity(in);
                        activity.overridePendingTransition(R.anim.anim_move_from_right, R.anim.anim_move_to_left);
                    } else {
                        // Unlike the web page branch, this start uses no transition animation.
                        // citymap falls back to an empty string when no search city is saved.
                        Intent intent = new Intent(context, RegisterPage.class);
                        intent.putExtra("returnTo", "homePageVoiceJDPay");
                        intent.putExtra("position", 0);
                        intent.putExtra("citymap", Prefs.getStringOrDefault(context, Prefs.searchCity, ""));
                        context.startActivity(intent);
                    }
                } else {
                    LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
                }
            }
        });
        return rootView;
    }

}
