/*
 * Hosts the result page as a fragment inside the base activity's frame. onCreate inflates the
 * result layout into containerView and hides the secondary menu, placeholder, fragment container
 * and collapsed subfilter views. It then sets up the menu bars and passes the launching intent's
 * "bundle" extra to showResultFragment. That method adds language and location values from
 * preferences to the bundle and sets it as a new ResultPageFragment's arguments. It then commits a
 * back-stacked replace into home_page_container.
 */
package com.velrevan.search.resultpage;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.activity.BaseActivity;
import com.velrevan.search.webview.PrefUtil;

public class NctResultPageAct extends BaseActivity {


    /**
     * The result host frame, found inside the inflated layout; it is made visible with a white
     * background only after a fragment commit is queued.
     */
    private FrameLayout mfraget_container;
    private View secondaryMenuContainerView,placeholderView, fragmentContainerView, collapsedSubfilterView,inflatedView;



    /**
     * A null bundle makes the first putString throw, and the catch prints the trace, so no
     * fragment is shown.
     */
    private void showResultFragment(Fragment fragment, Bundle bundle) {

        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Language falls back to "en"; country, city and area come from getString2.
            bundle.putString("userlang", PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang", "en"));
            bundle.putString("country", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country"));
            bundle.putString("CITY", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city"));
            bundle.putString("AREA", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_area"));

            fragment.setArguments(bundle);
            // Transitions are skipped when the caller set "frommsg" to true. Otherwise the four
            // raw ids are passed as the enter, exit, pop-enter and pop-exit animations.
            if (bundle != null && !(bundle.getBoolean("frommsg", false))) {
                transaction.setCustomAnimations(R.anim.enter_from_right,
                        R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
            }

            // Replacing under a tag and adding the transaction to the back stack lets Back reverse
            // this replace.
            transaction.replace(R.id.home_page_container,
                    fragment, "nctresultPage");

            transaction.addToBackStack("nctresultPage");
            // commit is asynchronous, so the fragment attaches later, while the container is shown
            // right away.
            transaction.commit();

            mfraget_container.setVisibility(View.VISIBLE);

            mfraget_container.setBackgroundColor(getResources().getColor(in.juspay.hypersdk.R.color.white));

        } catch (Exception e) {
            e.printStackTrace();
            String message = "getLandingFragment exception : " + e.toString();
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }


        String tag = "loading onCreate time ===" + this.getClass().getSimpleName();

        FrameLayout mainView = findViewById(R.id.containerView) ;

        // Given a root, inflate attaches the layout to mainView and returns mainView itself, so
        // inflatedView and mainView are the same view.
        inflatedView = getLayoutInflater().inflate(R.layout.nct_resultpage, mainView);

        mfraget_container =  inflatedView.findViewById(R.id.home_page_container);



        // These are looked up across the activity's whole layout and hidden so the result
        // container is the only visible content. Each view must exist, or setVisibility throws.
        secondaryMenuContainerView = findViewById(R.id.secondary_menu_container);
        secondaryMenuContainerView.setVisibility(View.GONE);
        placeholderView = findViewById(R.id.placeholderView);
        placeholderView.setVisibility(View.GONE);
        placeholderView = findViewById(R.id.placeholderView);
        placeholderView.setVisibility(View.GONE);
        fragmentContainerView = findViewById(R.id.fragmentContainerView);
        fragmentContainerView.setVisibility(View.GONE);
        collapsedSubfilterView = findViewById(R.id.collapsedSubfilterView);
        collapsedSubfilterView.setVisibility(View.GONE);


        mainView.setVisibility(View.VISIBLE);




        // Menu bars are set up before the fragment transaction is queued.
        populateMenuBars(NctResultPageAct.this, null);
        showResultFragment(new ResultPageFragment(), getIntent().getBundleExtra("bundle"));


    }
}
