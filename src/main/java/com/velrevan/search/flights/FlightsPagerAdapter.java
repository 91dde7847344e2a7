/*
 * Supplies the three pages of the flights screen: a one-way search page, a round-trip search page
 * and a web page for flight status. getItem builds each page fresh from the arguments bundle given
 * to the constructor. It copies the route, cabin class, dates and passenger counts only when the
 * stored trip type fits that page. setPrimaryItem records whichever page the pager shows, so the
 * owner can reach it through getCurrentFragment. Position 0 gives the one-way page, 1 the
 * round-trip page, and any other position the status page.
 */
package com.velrevan.search.flights;

import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.movies.MovieWebFragment;
import com.velrevan.search.webview.SharedPrefs;

public class FlightsPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Search details from the owner; when null, both search pages get only their search_type.
     */
    private Bundle arguments;
    private FlightsCallback listener;

    /**
     * The page fragment the pager last made primary; null until the first setPrimaryItem call.
     */
    Fragment currentFragment;
    public FlightsPagerAdapter(FragmentManager fm, Bundle arguments, FlightsCallback listener) {
        super(fm);
        this.arguments = arguments;
        this.listener = listener;
    }

    public Fragment getCurrentFragment(){
        return currentFragment;
    }

    /**
     * Returns a new fragment on every call. Index 0 or 1 gives a FlightSearchFragment2 told its
     * search_type, and every other index falls through to the status-page branch.
     */
    @Override
    public Fragment getItem(int i) {
        Fragment fragment;
        if (i == 0) {
            Bundle bundle = new Bundle();
            bundle.putString("search_type", "oneway");
            // With a type present, details are copied only when it contains lowercase "one", as
            // "oneway" does. The match is case-sensitive, so any other type leaves the page with
            // just search_type.
            if (arguments != null) {
                if (arguments.getString("type")!=null) {
                    if (arguments.getString("type").contains("one")){
                        bundle.putString("from_city", arguments.getString("from_city"));
                        bundle.putString("to_city", arguments.getString("to_city"));
                        bundle.putString("type", arguments.getString("type"));
                        bundle.putString("class", arguments.getString("class"));
                        bundle.putString("dep_date", arguments.getString("dep_date"));
                        bundle.putString("ret_date", arguments.getString("ret_date"));
                        bundle.putString("nof_tickets", arguments.getString("nof_tickets"));
                        bundle.putString("nof_adults", arguments.getString("nof_adults"));
                        bundle.putString("nof_child", arguments.getString("nof_child"));
                        bundle.putString("nof_infants", arguments.getString("nof_infants"));
                    }
                }
                else {
                    // No type at all is treated as an opening from a notification: all details are
                    // copied and fromNotification is set to true.
                    bundle.putString("from_city", arguments.getString("from_city"));
                    bundle.putString("to_city", arguments.getString("to_city"));
                    bundle.putString("type", arguments.getString("type"));
                    bundle.putString("class", arguments.getString("class"));
                    bundle.putString("dep_date", arguments.getString("dep_date"));
                    bundle.putString("ret_date", arguments.getString("ret_date"));
                    bundle.putString("nof_tickets", arguments.getString("nof_tickets"));
                    bundle.putString("nof_adults", arguments.getString("nof_adults"));
                    bundle.putString("nof_child", arguments.getString("nof_child"));
                    bundle.putString("nof_infants", arguments.getString("nof_infants"));
                    bundle.putBoolean("fromNotification",true);
                }
            }
            // Only page 0 receives the listener through setCalendarResponse; both search pages get this
            // adapter through setPagerAdapter.
            fragment = new FlightSearchFragment2();
            ((FlightSearchFragment2)fragment).setPagerAdapter(this);
            ((FlightSearchFragment2)fragment).setCalendarResponse(listener);
            fragment.setArguments(bundle);
            return fragment;
        }

        if (i == 1) {
            Bundle bundle = new Bundle();
            bundle.putString("search_type", "roundtrip");
            if (arguments != null){
                // Round-trip details are copied only for a type containing "Round", as in "Round
                // Trip"; the match is case-sensitive. Unlike page 0, a null type copies nothing
                // here.
                if (arguments.getString("type") != null && arguments.getString("type").contains("Round")) {
                    if (arguments.getString("type").contains("Round")) {
                        bundle.putString("from_city", arguments.getString("from_city"));
                        bundle.putString("to_city", arguments.getString("to_city"));
                        bundle.putString("type", arguments.getString("type"));
                        bundle.putString("class", arguments.getString("class"));
                        bundle.putString("dep_date", arguments.getString("dep_date"));
                        bundle.putString("ret_date", arguments.getString("ret_date"));
                        bundle.putString("nof_tickets", arguments.getString("nof_tickets"));
                        bundle.putString("nof_adults", arguments.getString("nof_adults"));
                        bundle.putString("nof_child", arguments.getString("nof_child"));
                        bundle.putString("nof_infants", arguments.getString("nof_infants"));
                    }
                }
            }
            fragment = new FlightSearchFragment2();
            ((FlightSearchFragment2)fragment).setPagerAdapter(this);
            fragment.setArguments(bundle);
            return fragment;
        }

        else{
            // The status URL carries the running city, mobile number and session id read from
            // shared preferences, plus the user name, email and fixed helper parameters. Name and
            // email are URI-encoded, and an absent email becomes an empty value.
            String url = "";
            // A flightnum that is non-blank after trimming adds flightnum, airline and status=1.
            // For example, flightnum " " counts as blank and gives the plain URL below.
            if(arguments!=null&&arguments.getString("flightnum")!=null&&arguments.getString("flightnum").trim().length()>0){
                url = "https://wap.flightportal.example/verticals/flights/flightStatus?city="
                        + SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city")
                        + "&name=" + Uri.encode(VectorApp.getInstance().getUserName())
                        + "&mobile=" +	SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number")
                        + "&email=" + Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_email", ""))
                        + HomepageHelper.hideHeaderParam + HomepageHelper.apiUrl
                        + HomepageHelper.lastUrl + "&version=762" + HomepageHelper.apiToken
                        + "&sid=" + SharedPrefs.getString2(VectorApp.getInstance(), "sid")
                        + "&flightnum=" + Uri.encode(arguments.getString("flightnum"))
                        +"&airline="+Uri.encode(arguments.getString("airline"))
                        +"&status=1";
            }
            else{
                url = "https://wap.flightportal.example/verticals/flights/flightStatus?city="
                        + SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city")
                        + "&name=" + Uri.encode(VectorApp.getInstance().getUserName())
                        + "&mobile=" + SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number")
                        + "&email=" + Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_email", ""))
                        + HomepageHelper.hideHeaderParam
                        + HomepageHelper.apiUrl + HomepageHelper.lastUrl + "&version=762" + HomepageHelper.apiToken
                        + "&sid=" + SharedPrefs.getString2(VectorApp.getInstance(), "sid");
            }
            Bundle bundle = new Bundle();
            bundle.putString("movieViewPagerURL", url);
            bundle.putBoolean("frmflight", false);
            bundle.putBoolean("flightstatus", true);
            fragment = null;
            // Logging runs before the fragment is made, so if logEvent throws, the outer catch
            // returns null. If construction or setArguments throws, the inner catch swallows it
            // and whatever fragment holds is returned.
            try {
                AnalyticsTracker.getInstance().logEvent("Flt_hmpg", "Flightstatus");
                try {
                    fragment = new MovieWebFragment();
                    fragment.setArguments(bundle);
                } catch (Exception e) {

                }
            }catch (Exception e){
                return fragment;
            }

            return fragment;
        }

    }

    /**
     * Runs when the pager settles on a page. Keeping currentFragment current lets
     * LandingFragment.onStart reach the visible search page; the identity check skips reassigning
     * the same object.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (getCurrentFragment()!= object) currentFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }

    /**
     * Fixed at three pages: 0 and 1 are search pages and 2 is the status page. LandingFragment's
     * button loop and its page-2 checks rely on this count.
     */
    @Override
    public int getCount() {
        return 3;
    }

}
