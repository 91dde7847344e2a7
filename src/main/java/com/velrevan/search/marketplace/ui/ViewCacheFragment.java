/*
 * Fragment that inflates its layout only once and hands back that same view on every later
 * onCreateView call.
 */
package com.velrevan.search.marketplace.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.velrevan.search.R;

public class ViewCacheFragment extends Fragment {

    // Inflated once and reused so the view hierarchy survives re-creation of the view.
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Later calls skip inflation and return the view built the first time.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.layout_cache_fragment, container, false);
        return rootView;
    }

}
