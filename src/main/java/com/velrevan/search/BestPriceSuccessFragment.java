/*
 * The confirmation page shown after a best-price request has been sent. Like the deal flow's own
 * success step (ABDSuccessFragment), it closes its screen when the close icon is tapped, or on its
 * own 3000 ms after the view is first built.
 */
package com.velrevan.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class BestPriceSuccessFragment extends Fragment {
    private View rootView;

    private void closeScreen() {
        // The delayed close can run after the fragment has been detached.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.best_price_success_fragment, container, false);
        rootView.findViewById(R.id.close_button).setOnClickListener(v -> closeScreen());
        new Handler(Looper.getMainLooper()).postDelayed(this::closeScreen, 3000);
        return rootView;
    }
}
