/*
 * Hosts the result filter screen. The fragment's arguments are the caller's "bundle" extra plus
 * the user's language and country, and, when the caller gave no city, the running city and area
 * from preferences. The fragment is added into smartfilter_holder on the back stack, yet Back
 * closes the whole activity.
 */
package com.velrevan.search.marketplace;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.jdmart.filter.ResultFilterFragment;
import com.velrevan.search.webview.PrefUtil;

public class ResultPageSmartFilter extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter_fragment);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        if (savedInstanceState == null) {
            Bundle bundle = getIntent().getBundleExtra("bundle");
            Fragment fragment = new ResultFilterFragment();
            addFragment(fragment, bundle);
        }

    }

    public void addFragment(Fragment fragment, Bundle bundle) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("userlang", PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang", "en"));
        bundle.putString("country", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country"));
        // City and area are filled in together, and only when the caller supplied no CITY, so a
        // caller's city is never paired with the saved area.
        if(bundle.getString("CITY") == null){
            bundle.putString("CITY", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city"));
            bundle.putString("AREA", PrefUtil.getString2(VectorApp.getInstance(),"jd_running_area"));
        }
        fragment.setArguments(bundle);
        if (bundle != null) {
            // Slide animations are set unless the caller flags "frommsg"; the four resources cover
            // enter, exit, pop-enter and pop-exit.
            if (!bundle.getBoolean("frommsg", false)) {
                fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left,
                        R.anim.slide_out_right);
            }
        }
        // The timestamp makes each tag unique, so a later add never reuses an earlier fragment's
        // tag.
        fragmentTransaction.add(R.id.smartfilter_holder, fragment, "LandingFragment" + System.currentTimeMillis())
                .addToBackStack(null);


        fragmentTransaction.commit();
    }

    /**
     * Back finishes the activity outright instead of popping the fragment back stack.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
