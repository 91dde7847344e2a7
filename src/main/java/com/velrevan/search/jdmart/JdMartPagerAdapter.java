/*
 * Supplies a fixed two-page fragment set for a ViewPager2. Page 0 is a JdMartResultFragment and
 * page 1 a ResultFragment, and both are handed the one Bundle prepared by fillArguments.
 * fillArguments has to run before pages are created, or they get null arguments.
 */
package com.velrevan.search.jdmart;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.velrevan.search.VectorApp;
import com.velrevan.search.jdmart.filter.ResultFragment;
import com.velrevan.search.webview.PrefUtil;

import java.util.HashMap;

public class JdMartPagerAdapter extends FragmentStateAdapter {
    /**
     * Last fragment made for each position; a recreated page replaces the earlier entry.
     */
    private HashMap<Integer, Fragment> fragments = new HashMap<>();
    private Bundle arguments;
    /**
     * Most recently created fragment, which need not be the one on screen.
     */
    Fragment currentFragment = null;

    public JdMartPagerAdapter(@NonNull Activity fragmentActivity) {
        super((FragmentActivity) fragmentActivity);
    }



    @Override
    public int getItemCount() {
        return 2;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        if (position ==0){
            currentFragment = new JdMartResultFragment();
        } else {
            currentFragment = new ResultFragment();
        }
        // Both pages get the same Bundle object, so a change to it is seen by both.
        currentFragment.setArguments(arguments);
        fragments.put(position, currentFragment);
        return currentFragment;

    }
    public void fillArguments(Bundle arguments) {
        this.arguments = arguments;
        // Changes the caller's Bundle in place and needs it to be non-null; language falls back to
        // "en".
        arguments.putString("userlang", PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang", "en"));
        arguments.putString("country", PrefUtil.getString(VectorApp.getInstance(), "jd_running_country"));
        // An explicit CITY from the caller wins; only when it is missing are CITY and AREA filled
        // from saved preferences.
        if (this.arguments.getString("CITY") == null){
            arguments.putString("CITY", PrefUtil.getString(VectorApp.getInstance(), "jd_running_city"));
            arguments.putString("AREA", PrefUtil.getString(VectorApp.getInstance(), "jd_running_area"));
        }
        arguments.putBoolean("tabpage", true);
    }
}
