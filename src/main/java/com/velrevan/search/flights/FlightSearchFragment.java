/*
 * Hosts a three-page ViewPager for flight search, driven by swipes, by the sliding tab strip and
 * by three buttons in a button bar. Pages 0 and 1 are cast to FlightSearchFragment2. On page 2,
 * this fragment and the host FlightsSearchActivity hide the search layout, button bar, tab strip
 * and footer. Moving to page 0 or 1 refreshes the fragment on the other of those two pages, and
 * sendSearchParams also hands its values to that other page. The host must be a
 * FlightsSearchActivity, because getActivity() is cast to it.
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
import com.velrevan.search.movies.SlidingTabLayout;
import com.velrevan.search.movies.WebPageFragment;
import com.velrevan.search.resultpage.ResultCallback2;
import com.velrevan.search.util.AppLogger2;

import org.json.JSONException;
import org.json.JSONObject;

public class FlightSearchFragment extends Fragment implements ResultCallback2 ,View.OnClickListener
{
    private Button oneWayButton = null;
    private Button roundTripButton = null;
    private Button multiCityButton;
    private ViewPager viewPager = null;
    private View footer;

    private LinearLayout buttonBar = null;
    private SlidingTabLayout tabLayout = null;

    /**
     * Created in setupPager; until then onPageSelected does nothing, because it checks for null
     * first.
     */
    public FlightsPagerAdapter pagerAdapter = null;
    private View rootView = null;

    /**
     * Colors button i red when i equals currentTab and the default text color otherwise, for as
     * many buttons as the adapter has pages; a missing button is skipped. onPageSelected repeats
     * the same coloring and visibility logic, so any change must be made in both places.
     */
    private void highlightTab(int currentTab) {
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            Button button = (Button) buttonBar.getChildAt(i);
            if (button != null) {
                if (i == currentTab) {
                    button.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.red));
                }
                else {
                    button.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.be_home_btn_text_color));
                }
            }
        }

        // Page 2 hides the host's search layout and this fragment's button bar, tabs and footer;
        // any other page shows them again.
        if (currentTab == 2) {
            ((FlightsSearchActivity) getActivity()).hideSearchLayout();
            buttonBar.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            footer.setVisibility(View.GONE);
        }
        else {
            ((FlightsSearchActivity) getActivity()).showSearchLayout();
            buttonBar.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);
            footer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Given to FlightsPagerAdapter only when setupPager runs, so setListener must be called before
     * onCreateView for the adapter to receive it; a later call changes only this field.
     */
    private FlightsCallback listener = null;



    private void setupPager() {
        // The fragment's own arguments bundle, possibly null, is passed straight to the adapter.
        pagerAdapter = new FlightsPagerAdapter(getChildFragmentManager(), getArguments(), listener);

        viewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 3 keeps every page attached once it has been created.
        viewPager.setOffscreenPageLimit(3);
        // The start page is chosen before the page-change listener is added, so that listener does
        // not fire for it; highlightTab applies the coloring and visibility instead. A type
        // containing "Round" opens page 1; failing that, status true opens page 2; otherwise page
        // 0 stays. Example: type "RoundTrip" with status true gives page 1.
        if (getArguments() != null) {
            if (getArguments().getString("type")!=null && getArguments().getString("type").contains("Round")) {
                viewPager.setCurrentItem(1);
                highlightTab(1);
            }
            else if (getArguments().getBoolean("status")) {
                viewPager.setCurrentItem(2);
                highlightTab(2);
            }
            // Runs whenever arguments exist, even when the start page stays at 0.
            viewPager.getAdapter().notifyDataSetChanged();
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (pagerAdapter != null) {
                    if (position == 0) {
                        // Selecting page 0 refreshes the fragment at page 1, and selecting page 1
                        // refreshes the fragment at page 0; both casts require those pages to be
                        // FlightSearchFragment2.
                        FlightSearchFragment2 one = (FlightSearchFragment2) viewPager.getAdapter().instantiateItem(viewPager,1);
                        if (one != null) {
                            AppLogger2.logMessage("sam here set0");
                            one.restoreNonStopFlag();
                        }
                    }
                    else if (position == 1) {
                        FlightSearchFragment2 two = (FlightSearchFragment2) viewPager.getAdapter().instantiateItem(viewPager,0);
                        if (two != null){
                            AppLogger2.logMessage("sam here set00");
                            two.restoreNonStopFlag();
                        }
                    }

                    if (position == 2) {
                        ((FlightsSearchActivity) getActivity()).hideSearchLayout();
                        buttonBar.setVisibility(View.GONE);
                        tabLayout.setVisibility(View.GONE);
                        footer.setVisibility(View.GONE);
                    }
                    else {
                        ((FlightsSearchActivity) getActivity()).showSearchLayout();
                        buttonBar.setVisibility(View.VISIBLE);
                        tabLayout.setVisibility(View.VISIBLE);
                        footer.setVisibility(View.VISIBLE);
                    }

                    for (int i = 0; i < pagerAdapter.getCount(); i++) {
                        Button button = (Button) buttonBar.getChildAt(i);
                        if (button != null) {
                            if (i == position) {
                                button.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.red));
                            }
                            else {
                                button.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.be_home_btn_text_color));
                            }
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabLayout.setDistributeEvenly(true);

        // The indicator is red for every position.
        tabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return getResources().getColor(R.color.red);
            }
        });
        // Bound last, after even distribution and the colorizer are set on the tab layout.
        tabLayout.setViewPager(viewPager);
    }

    /**
     * Returns the current page, or -1 if it cannot be read.
     */
    public int getCurrentPage(){
        // Any exception, such as viewPager still being null before onCreateView, yields -1 instead
        // of propagating.
        try {
            return viewPager.getCurrentItem();
        }catch (Exception e){
            return -1;
        }
    }

    /**
     * Returns the current page's back handling result, or true if there is no page.
     */
    public boolean canGoBack(){
        // The current page must be a WebPageFragment for this cast to succeed; the result is
        // whatever its handleBackPressed returns.
        WebPageFragment fragment = (WebPageFragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
        if (fragment != null) {
            return fragment.handleBackPressed();
        }
        return true;
    }

    public void sendSearchParams(String fromCity, String toCity, String date, String dateReturn,
                                  String adults, String children, String infants, String classValue,
                                 String tripType, String promo,String airportCodeFrom,String airportCodeTo) {
        // The parameters go to the other search page: from page 0 they go to page 1's fragment,
        // and from page 1 to page 0's. On page 2 nothing is sent.
        int currentItem = viewPager.getCurrentItem();
        if (currentItem == 0) {
            FlightSearchFragment2 one = (FlightSearchFragment2) viewPager.getAdapter().instantiateItem(viewPager,1);
            if (one != null) {
                one.setSearchParams(fromCity, toCity, date,dateReturn,adults, children, infants, classValue, tripType, promo,airportCodeFrom, airportCodeTo);
            }
        }
        else if (currentItem == 1) {
            FlightSearchFragment2 two = (FlightSearchFragment2) viewPager.getAdapter().instantiateItem(viewPager,0);
            if (two != null) {
                two.setSearchParams(fromCity, toCity, date,dateReturn,adults, children, infants, classValue, tripType, promo,airportCodeFrom, airportCodeTo);
            }
        }
    }

    public void selectPage(int index) {
        // Switching to a different index fires onPageSelected, which refreshes and restyles as
        // described there.
        viewPager.setCurrentItem(index);
    }

    public void setListener(FlightsCallback listener) {
        this.listener = listener;
    }

    /**
     * Both ResultCallback2 callbacks are empty, so no response changes this fragment.
     */
    @Override
    public void onResponseSuccess(JSONObject json, String packageName, int iWebRequestType) throws JSONException {

    }

    @Override
    public void onResponseFailure(String error) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
        // Round trip refreshes page 1 and then switches to it, and the switch makes onPageSelected
        // refresh page 0 as well; one way does the reverse. Multi-city only switches to page 2 and
        // sends no analytics event.
        switch (v.getId()){
            case R.id.round_trip:
                FlightSearchFragment2 one = (FlightSearchFragment2) viewPager.getAdapter().instantiateItem(viewPager,1);
                if (one != null) {
                    AppLogger2.logMessage("sam here set0");
                    one.restoreNonStopFlag();
                }
                viewPager.setCurrentItem(1);
                AnalyticsTracker.getInstance().trackEvent("Flt_hmpg","Roundtrip");
                break;
            case R.id.one_way:
                FlightSearchFragment2 two = (FlightSearchFragment2) viewPager.getAdapter().instantiateItem(viewPager,0);
                if (two != null) {
                    AppLogger2.logMessage("sam here set0");
                    two.restoreNonStopFlag();
                }
                viewPager.setCurrentItem(0);
                AnalyticsTracker.getInstance().trackEvent("Flt_hmpg","Oneway");
                break;
            case R.id.M_city:
                viewPager.setCurrentItem(2);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cached view is returned when the view is created again, so setupPager and the
        // landing-page analytics event run once per fragment instance.
        if(rootView!=null){
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_flight_search,null,false);

        buttonBar = (LinearLayout) rootView.findViewById(R.id.button_bar);
        oneWayButton = (Button) rootView.findViewById(R.id.one_way);
        roundTripButton = (Button) rootView.findViewById(R.id.round_trip);
        multiCityButton = (Button) rootView.findViewById(R.id.M_city);
        tabLayout = (SlidingTabLayout) rootView.findViewById(R.id.tabs);
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        RelativeLayout flightSearchLayout = (RelativeLayout) rootView.findViewById(R.id.flightSearchLayout);
       footer = rootView.findViewById(R.id.footerMenu);

        roundTripButton.setOnClickListener(this);
        oneWayButton.setOnClickListener(this);
        multiCityButton.setOnClickListener(this);
        footer.setVisibility(View.VISIBLE);
        setupPager();

        // An analytics failure is printed and ignored, so the view is still returned.
        try {
            AnalyticsTracker.getInstance().trackEvent("Flt_hmpg","landing page");

        }catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }
    @Override
    public void onStart() {
        super.onStart();
        try {
            // Each check runs in order, so a missing pager, adapter or current fragment, or a
            // current fragment of another type, skips the refresh; any other exception is printed
            // and ignored.
            if(viewPager!=null && viewPager.getAdapter()!=null && viewPager.getAdapter() instanceof FlightsPagerAdapter
                    && ((FlightsPagerAdapter) viewPager.getAdapter()).getCurrentFragment()!=null
                    && ((FlightsPagerAdapter) viewPager.getAdapter()).getCurrentFragment() instanceof  FlightSearchFragment2
            )
            {
                ((FlightSearchFragment2) ((FlightsPagerAdapter) viewPager.getAdapter()).getCurrentFragment()).restoreNonStopFlag();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
