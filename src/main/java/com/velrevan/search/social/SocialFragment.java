package com.velrevan.search.social;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velrevan.search.R;

/**
 * The empty-state view that the social search and trending screens put into their empty
 * containers (platform fragment manager), shown when a search finds nothing.
 */
public class SocialFragment extends Fragment {

    public static final Factory Companion = new Factory();
    public static final Factory factory = Companion;

    public static class Factory {
        public SocialFragment newInstance() {
            return new SocialFragment();
        }

        public SocialFragment create() {
            return newInstance();
        }
    }

    public static class FilterFragmentFactory {
        public static SocialFragment newInstance() {
            return Companion.newInstance();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.social_fragment, container, false);
    }
}
