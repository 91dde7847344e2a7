/*
 * Hosts the flights screen: a row of three buttons, a sliding tab strip and a ViewPager fed by
 * FlightsPagerAdapter. onCreateView builds the view once, wires the buttons and sets up the pager
 * with this fragment's arguments and listener. It then jumps to the round-trip or status page when
 * the arguments ask for that. Page changes toggle the host activity's search layout and recolor
 * the buttons, so the host must be a FlightsSearchActivity. selectPage, forwardSearchToOtherTab
 * and canLeaveCurrentPage act on pages fetched from the adapter by index.
 */
package com.velrevan.search.flights;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.movies.MovieWebFragment;
import com.velrevan.search.movies.SlidingTabLayout;
import com.velrevan.search.resultpage.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class LandingFragment extends Fragment implements ResponseCallback, View.OnClickListener {

    private Button onewayButton;
    private Button roundTripButton;
    private Button multiCityButton;
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    /**
     * Read once by setupViewPager; a value set after onCreateView never reaches the pages.
     */
    private FlightsCallback listener;
    /**
     * Public so outside code can reach the adapter; only setupViewPager assigns it.
     */
    public FlightsPagerAdapter pagerAdapter;
    private View divider;
    private View rootView;
    private LinearLayout buttonContainer;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Needs viewPager, tabLayout, buttonContainer and divider already looked up, so it runs from
     * onCreateView after the findViewById calls.
     */
    private void setupViewPager(){
        pagerAdapter = new FlightsPagerAdapter(getChildFragmentManager(), this.getArguments(), listener);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 exceeds the neighbours of any page, so all three pages stay alive and keep
        // what the user entered while switching tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Page 2, the status page, hides the host's search layout, the button row, the tab
            // strip and the divider; pages 0 and 1 show them again.
            @Override
            public void onPageSelected(int i) {
                if (pagerAdapter != null){
                    if (i == 2) {
                        ((FlightsSearchActivity) getActivity()).hideSearchLayout();
                        buttonContainer.setVisibility(View.GONE);
                        tabLayout.setVisibility(View.GONE);
                        divider.setVisibility(View.GONE);
                    } else {
                        ((FlightsSearchActivity) getActivity()).showSearchLayout();
                        buttonContainer.setVisibility(View.VISIBLE);
                        tabLayout.setVisibility(View.VISIBLE);
                        divider.setVisibility(View.VISIBLE);
                    }
                    // Button j in the container stands for page j, so the selected button gets the
                    // primary color and the rest turn black. getChildAt returns null past the last
                    // child, and the null check skips that case.
                    for (int j=0;j<pagerAdapter.getCount();j++){
                        Button tab = (Button) buttonContainer.getChildAt(j);
                        if (tab != null){
                            if (j==i){
                                tab.setTextColor(ContextCompat.getColor(VectorApp.getInstance(),R.color.bottom_sheet_primary_color));
                            }
                            else {
                                tab.setTextColor(ContextCompat.getColor(VectorApp.getInstance(),R.color.black));
                            }
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // Tabs share the width equally, and the indicator uses the primary color at every
        // position.
        tabLayout.setDistributeEvenly(true);
        tabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return getResources().getColor(R.color.bottom_sheet_primary_color);
            }
        });
        tabLayout.setViewPager(viewPager);

    }

    /**
     * Returns -1 instead of throwing, for example when called before onCreateView has set
     * viewPager.
     */
    public int getCurrentPageIndex(){
        try {
           return viewPager.getCurrentItem();
        }catch (Exception e){
            return -1;
        }
    }

    /**
     * instantiateItem returns the page already held for the current index. The cast holds only on
     * page 2, which the adapter builds as a MovieWebFragment. The result is the web fragment's
     * handleBackPress value, or true when no fragment comes back.
     */
    public boolean canLeaveCurrentPage(){
        MovieWebFragment frag = (MovieWebFragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
        if(frag!=null) {
            return frag.handleBackPress();
        }else {
            return true;
        }
    }

    /**
     * The three buttons mirror the tabs; only the first two log an event here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tab_oneway:
                viewPager.setCurrentItem(0);
                AnalyticsTracker.getInstance().logEvent("Flt_hmpg", "Oneway");
                break;
            case R.id.tab_roundtrip:
                viewPager.setCurrentItem(1);
                AnalyticsTracker.getInstance().logEvent("Flt_hmpg", "Roundtrip");
                break;
            case R.id.tab_multicity:
                viewPager.setCurrentItem(2);
                break;
        }
    }

    @Override
    public void onResponseSuccess(JSONObject responseObj, String serviceName, int responseStatusCode) throws JSONException {


    }

    @Override
    public void onResponseFailure(String error) {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built once and reused, so returning to this fragment keeps the same pager,
        // adapter and selected page instead of rebuilding them.
        if (rootView != null){
            return rootView;
        }

        // Inflated with no parent; the framework attaches the returned view.
        rootView = inflater.inflate(R.layout.flights_page_layout, null, false);
        buttonContainer = (LinearLayout) rootView.findViewById(R.id.tab_layout);
        onewayButton = (Button) rootView.findViewById(R.id.tab_oneway);
        roundTripButton = (Button) rootView.findViewById(R.id.tab_roundtrip);
        multiCityButton = (Button) rootView.findViewById(R.id.tab_multicity);
        tabLayout = (SlidingTabLayout) rootView.findViewById(R.id.sliding_tabs);
        viewPager = (ViewPager) rootView.findViewById(R.id.flights_view_pager);
        RelativeLayout tabsLayout = (RelativeLayout) rootView.findViewById(R.id.tab_container);
        divider = rootView.findViewById(R.id.viewline_vertical);
        roundTripButton.setOnClickListener(this);
        onewayButton.setOnClickListener(this);
        multiCityButton.setOnClickListener(this);
        divider.setVisibility(View.VISIBLE);

        setupViewPager();
        // An analytics failure is printed and does not stop the view from being returned.
        try{
            AnalyticsTracker.getInstance().logEvent("Flt_hmpg", "landing page");
        }catch (Exception e){
            e.printStackTrace();
        }
        // A type containing "Round" opens page 1, otherwise a true status flag opens page 2; with
        // neither, the pager stays on page 0.
        if (this.getArguments() != null) {
            if (this.getArguments().getString("type") != null && this.getArguments().getString("type").contains("Round")){
                viewPager.setCurrentItem(1);
            }
            else if (this.getArguments().getBoolean("status")){
                viewPager.setCurrentItem(2);
            }
            // Runs whenever arguments exist, even when the page did not change.
            viewPager.getAdapter().notifyDataSetChanged();
        }

        return rootView;
    }

    @Override
    public void onStart() {
        // Each time the fragment starts, the visible search page restores its non-stop flag. The
        // status page and an unset current fragment are skipped, and any failure is printed.
        super.onStart();
        try {
            if(viewPager!=null && viewPager.getAdapter()!=null){
                if (viewPager.getAdapter() instanceof FlightsPagerAdapter){
                    if (((FlightsPagerAdapter)viewPager.getAdapter()).getCurrentFragment()!=null){
                        if (((FlightsPagerAdapter)viewPager.getAdapter()).getCurrentFragment() instanceof FlightSearchFragment2){
                            ((FlightSearchFragment2)((FlightsPagerAdapter)viewPager.getAdapter()).getCurrentFragment()).restoreNonStopFlag();
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // forwards search details to other tab
    public void forwardSearchToOtherTab(String fromCity, String toCity, String searchType, String cabinClass, String departDate, String returnDate, String noOfTickets, String adults, String child, String infants, String preferredAirline, String equipmentType){
        // Copies the search from the visible page to the other search page, so switching tabs
        // keeps the route, dates, cabin class and passengers. The last three setSearchParams
        // arguments are empty strings, and on page 2 nothing is forwarded.
        int currentTabIndex = viewPager.getCurrentItem();
        if (currentTabIndex == 0){  // oneway tab
            // forward to roundtrip tab
            FlightSearchFragment2 roundtripFragment = (FlightSearchFragment2)viewPager.getAdapter().instantiateItem(viewPager ,1);
            if(roundtripFragment!=null) {
                roundtripFragment.setSearchParams(fromCity, toCity, departDate, returnDate, adults, child, infants, cabinClass, searchType, "", "", "");
            }
        }
        else if (currentTabIndex == 1){ // roundtrip tab
            // forward to oneway tab
            FlightSearchFragment2 onewayFragment = (FlightSearchFragment2)viewPager.getAdapter().instantiateItem(viewPager ,0);
            if(onewayFragment!=null) {
                onewayFragment.setSearchParams(fromCity, toCity, departDate, returnDate, adults, child, infants, cabinClass, searchType, "", "", "");
            }
        }
    }

    /**
     * Expects 0 to 2; ViewPager clamps values outside the adapter's range to the nearest page.
     */
    public void selectPage(int index){
        viewPager.setCurrentItem(index);
    }

    /**
     * Must run before onCreateView for the listener to be handed to the one-way page.
     */
    public void setListener(FlightsCallback listener) {
        this.listener = listener;
    }

}
