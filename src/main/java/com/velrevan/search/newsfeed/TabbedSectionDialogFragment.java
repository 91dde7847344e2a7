/*
 * Shows a full-screen dialog of tabbed, swipeable pages built from child fragments, with a back
 * button that logs an analytics event and dismisses. setSectionSource has to be called before the
 * view is created, because onCreateView hands that source to the tab adapter. onViewCreated
 * relaxes the thread policy and styles the status bar of the dialog window. The pager opens on its
 * second page.
 */
package com.velrevan.search.newsfeed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;

public class TabbedSectionDialogFragment extends DialogFragment {
    private View rootView;
    private ViewPager viewPager;
    private ImageView backButton;
    private NewsFragment sectionSource;


    /**
     * Touches the preferences through the resumed activity from VectorApp when there is one. The
     * framework also uses this no-argument constructor when it recreates the fragment, possibly
     * before any activity has resumed. The preferences handle is not kept.
     */
    public TabbedSectionDialogFragment() {
        if (VectorApp.getInstance().getResumedActivity() != null) {
            VectorApp.getInstance().getResumedActivity().getSharedPreferences("sharedPrefName", Context.MODE_PRIVATE);
        }
    }

    /**
     * The tracking call sits in its own try, so a tracking failure still lets the dialog close.
     * Dismissal is skipped when the fragment is no longer attached to an activity.
     */
    private void onBackClicked(View v) {
        try {
            AnalyticsTracker.getInstance().trackEvent("PublisherPage", "NewsFragmentnew_back");
        } catch (Exception e) {
        }

        if (getActivity() != null) {
            dismiss();
        }
    }

    /**
     * Must run before onCreateView. After the framework recreates the fragment through the
     * no-argument constructor, this field is null unless it is set again.
     */
    public void setSectionSource(NewsFragment sectionSource) {
        this.sectionSource = sectionSource;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tabbed_section, container, false);
        viewPager = (ViewPager) rootView.findViewById(R.id.tabs_pager);
        TabLayout tabLayout = rootView.findViewById(R.id.sliding_tabs);
        // Pages are nested fragments, so they use the child fragment manager. With this behavior
        // only the visible page reaches RESUMED, and off-screen pages stop at STARTED.
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewPager.setAdapter(tabPagerAdapter);
        // Up to three pages on each side stay alive, so swiping between nearby tabs does not
        // rebuild them.
        viewPager.setOffscreenPageLimit(3);
        tabPagerAdapter.setTabListener(sectionSource);
        // Builds the tabs from the adapter's pages and keeps tab selection and pager position in
        // step.
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        backButton = rootView.findViewById(R.id.back_btn);
        backButton.setOnClickListener(this::onBackClicked);

        // Set after the tabs are linked, so both the pager and the tab strip start on index 1.
        viewPager.setCurrentItem(1);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            // permitAll turns off every thread-policy check for the calling main thread, such as
            // disk or network access, and it stays in effect after this dialog closes.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }

            int color;

            color = Color.parseColor("#ffffff");

            // A white status bar with SYSTEM_UI_FLAG_LIGHT_STATUS_BAR so its icons draw dark. Below
            // API 23 that flag is unsupported, so the bar is black there to keep its icons visible.
            // getDialog() is null when this is shown as an embedded fragment, and the catch then
            // skips the styling.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getDialog().getWindow();
                // Clearing fullscreen and translucent status and adding
                // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window paint the status bar itself.
                // Without these steps setStatusBarColor has no visible effect.
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                window = getDialog().getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window = getDialog().getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    window = getDialog().getWindow();
                    window.setStatusBarColor(color);
                    window = getDialog().getWindow();
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window = getDialog().getWindow();
                    window.setStatusBarColor(Color.BLACK);
                    window = getDialog().getWindow();
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    window = getDialog().getWindow();
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
            }



        } catch (Exception e) {
        }
    }
}
