/*
 * Dialog that collects a flight search from its fragment arguments and hands it to the hosting
 * FlightsSearchActivity when the search button is tapped. The depart date is computed as tomorrow.
 * Cities, codes, passenger counts, cabin, trip type, search type and stop count all come from the
 * arguments bundle. The close button and any failure during the search just dismiss the dialog.
 * When the view is destroyed, it passes the currently resumed activity to
 * PrefKeys.hideKeyboardDelayed.
 */
package com.velrevan.search.flights;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.PrefKeys;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class FlightSearchDialog extends DialogFragment {
    View rootView;

    JdCustomTextView closeButton,searchButton;
    /**
     * These defaults last only until the search button is tapped; Bundle.getString returns null
     * for a missing key, so an absent argument overwrites a default with null instead of keeping
     * it.
     */
    private String departDate = "", fromCode = "",toCode="",departCity="",
            arrivalCity="",returnDate="",adults="1",children="0",
            infants="0",cabinClass="E",tripType="O";
    /**
     * Overwritten from int arguments, which read as 0 when the key is absent.
     */
    private int searchType=0,noOfStops=0;

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_flight_search_dialog, container, false);
        // Makes the dialog window resize to leave room for the soft keyboard.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        closeButton = rootView.findViewById(R.id.cross_btn);
        searchButton = rootView.findViewById(R.id.search_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // getDialog() can be null when the fragment is not shown as a dialog, so it is
                    // checked before dismissing.
                    if(getDialog()!=null)
                    getDialog().dismiss();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The depart date is set to tomorrow: one day is added to the current time,
                    // and Calendar rolls it over month and year ends. It is then formatted as
                    // yyyy-MM-dd.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Calendar calendar = Calendar.getInstance();
                    Calendar tmrw_cal = Calendar.getInstance();
                    tmrw_cal.add(Calendar.DAY_OF_MONTH, 1);
                    calendar.setTimeInMillis(tmrw_cal.getTimeInMillis());
                    departDate = sdf.format(calendar.getTime());
                }
                catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // If no arguments bundle was set, getArguments() returns null; the exception
                    // goes to the catch below, which only closes the dialog and starts no search.
                    departCity=getArguments().getString("departcity");
                    arrivalCity=getArguments().getString("arrivalcity");
                    fromCode=getArguments().getString("from");
                    toCode=getArguments().getString("to");
                    returnDate=getArguments().getString("returndate");
                    adults=getArguments().getString("adults");
                    children=getArguments().getString("child");
                    infants=getArguments().getString("infants");
                    cabinClass=getArguments().getString("cabin");
                    tripType=getArguments().getString("trip");
                    searchType=getArguments().getInt("stype");
                    noOfStops=getArguments().getInt("noofstops");
                    // The dialog is dismissed before the hand-off. The cast requires the host to
                    // be FlightsSearchActivity; any other host throws ClassCastException, and the
                    // catch handles it by dismissing.
                    if(getDialog()!=null)
                        getDialog().dismiss();
                    ((FlightsSearchActivity)getActivity()).showSearchResult(departCity,arrivalCity,fromCode,toCode,
                            departDate,returnDate,adults,children,infants,cabinClass,tripType,searchType,noOfStops);
                }

                catch (Exception e) {
                    e.printStackTrace();
                    if(getDialog()!=null)
                        getDialog().dismiss();
                }

            }
        });
        return rootView;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Exceptions are swallowed so that view teardown completes even if hiding the keyboard
        // fails.
        try {

            PrefKeys.hideKeyboardDelayed(VectorApp.getInstance().getResumedActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
