package com.velrevan.search.social;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velrevan.search.R;

/**
 * The "nothing found" view of the news filter screens: they add it to the container they show
 * when a search leaves no items.
 */
public class EmptyResultFragment extends Fragment {

    public static EmptyResultFragment newInstance() {
        return new EmptyResultFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.empty_result_fragment, container, false);
    }
}
