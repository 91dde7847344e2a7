/*
 * Drives a flight search form inside an MVP fragment. It fills the origin, destination, departure
 * and return dates, traveller counts, cabin class and a non-stop toggle from saved preferences, a
 * product config, recent cities and fragment arguments. The user changes each field through child
 * activities whose results come back in onActivityResult, and every change is mirrored to the
 * hosting FlightsSearchActivity through fillLandingFields. performSearch saves the choices, logs
 * an analytics event and asks that activity to search with a mode derived from the two country
 * codes. The fragment also requests fare calendars from the presenter once both city codes are
 * known, loads two kinds of offer lists into horizontal lists, and shows banners and a logo from
 * an app-level cache or from remote config. onCreateView must run before anything else, because it
 * binds every view the other methods write to.
 */
package com.velrevan.search.flights;

import com.velrevan.search.resultpage.ResultPageApi2;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.hannesdorfmann.mosby3.mvp.lce.MvpLceFragment;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.b2b.ProductHomeConfig;
import com.velrevan.search.calendar.CalenderActivity;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.movieresultpage.MonthNames;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.jdmart.ScrollingPagerIndicator;
import com.velrevan.search.webview.PrefUtil;

import com.google.gson.Gson;

import java.io.Serializable;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the LCE view the presenter reports cities, entities and fare calendars to. It is also
 * the click handler for every form control and the ResponseListener for both offer requests, so
 * all network results land in onResponseSuccess.
 */
public class FlightSearchFragment2 extends MvpLceFragment<LinearLayout, CityResult, CitySearchLceView, FlightSearchMvpView>
        implements CitySearchLceView, View.OnClickListener, ResponseListener {
    private View rootView;
    private TextView fromText;
    private TextView toText;
    private TextView departDateText;
    private TextView returnLabel;
    private TextView returnDateText;
    private TextView searchButton;
    private TextView travellersText;
    private TextView classText;

    private AppCompatImageView switchIcon;

    private CheckBox nonStopCheckBox;

    /**
     * Fare data per direction, replaced wholesale by showFareCalendar and handed unchanged to the
     * calendar screen on every departure or return click. Nothing merges old and new maps, so a
     * later response for a direction fully replaces the earlier one.
     */
    private ArrayList<FareCalendarDay> priceList;
    private HashMap<String, FareCalendarDay> oneWayPriceMap = new HashMap<>();
    private HashMap<String, FareCalendarDay> returnPriceMap = new HashMap<>();
    private HashMap<String, FareCalendarDay> oneWayHolidayMap = new HashMap<>();
    private HashMap<String, FareCalendarDay> returnHolidayMap = new HashMap<>();

    /**
     * Request codes that route child activity results in onActivityResult; the branches compare
     * against these fields, so the values only need to stay distinct from one another.
     */
    private int fromCityRequest = 108;
    private int toCityRequest = 16;
    private int dateRequest = 64;
    private int classRequest = 32;
    private int travellersRequest = 51;
    /**
     * Becomes true only in setDepartureDateFromPref, when a stored departure lies after the
     * tomorrow cut-off, and is never reset. The round-trip default in onCreateView then puts the
     * return one day after that departure instead of two days from now.
     */
    private boolean departureAdjusted;

    private Spannable spannableText;
    private String htmlTemp = "";
    private String departureDate = "";
    private String fromCityCode = "";
    private String toCityCode = "";
    private String fromCityName = "";
    private String toCityName = "";
    private String returnDate = "";
    private String tomorrowDate = "";
    private String futureDate = "";
    private String futureMonth = "";
    /**
     * Traveller counts are kept as strings because they move as string extras and JSON values.
     * Every total is computed with Integer.parseInt, so each must hold a decimal integer.
     */
    private String adultsCount = "1";
    private String childCount = "0";
    private String infantCount = "0";
    /**
     * Cabin class letter. onActivityResult can set B, P, F or E, while the label code in
     * fillSearchFields and onCreateView only distinguishes B and P and shows economy for anything
     * else.
     */
    private String travelClass = "E";
    /**
     * O for one way, R for round trip. It turns R only in onCreateView for a roundtrip
     * search_type, and it decides whether a return date is saved, logged and fetched, and which
     * searchMode is chosen.
     */
    private String tripType = "O";
    /**
     * 1 asks for non-stop flights and 0 for any; it mirrors the checkbox state and is passed
     * straight to searchFlights.
     */
    private int nonStopFlag = 1;
    private String fromCountryCode = "";
    private String toCountryCode = "";
    /**
     * Set only by showEntity. When both sides have arrived that way and the fragment was not
     * opened from a notification, the second arrival starts a search automatically.
     */
    private boolean fromSelected;
    private boolean toSelected = false;
    private boolean fromNotification = false;
    /**
     * Scratch copies used by the swap button so the destination values survive while the origin
     * values overwrite them.
     */
    private String tempCityName = "";
    private String tempCityCode = "";
    private CityEntity selectedEntity;
    private JSONArray recentCitiesArray;
    private JSONArray recentToCitiesArray;
    private JSONObject recentObject;
    private CityResult fromCity;
    private CityResult toCity;
    private ProductHomeConfig productHomeConfig;
    /**
     * Receives the offers from the oneway and roundtrip offer requests; its adapter being absent
     * in onCreateView is what triggers loadOffersBySearchType.
     */
    RecyclerView busOffersRecyclerView;
    private RecyclerView offersRecyclerView;
    RelativeLayout offersContainer;
    /**
     * Search category passed to searchFlights: 0 when both country codes are IN, otherwise 4 for
     * one way and 3 for round trip; performSearch sets it just before each call.
     */
    private int searchMode = 0;
    /**
     * Holds the parsed Offer objects of the latest non-empty FLights_Offer response, and backs
     * the OfferAdapter built in onResponseSuccess.
     */
    private ArrayList<Offer> offersList = new ArrayList<>();
    private String offersUrl = "https://api.example/01march2019/flight_offer.php?";
    /**
     * Keyed by the index of each entry in the results array, so keys run 0 to n-1 and
     * BusOfferAdapter can look items up by adapter position.
     */
    private SparseArray<com.velrevan.search.Bus.Offer> busOffers = new SparseArray<>();
    private ImageView easeMyTripLogoView;
    private RecyclerView bannerRecyclerView;

    Gson jsonMapper = new Gson();

    /**
     * Applies the two remote-config values independently. Each sits in its own try block, so a
     * malformed banner value hides only the banner list and a malformed logo value hides only the
     * logo.
     */
    private void applyRemoteConfig(FirebaseRemoteConfig remoteConfig) {
        try {
            String banners = remoteConfig.getString("flight_banner");
            JSONArray jsonArray = new JSONArray(banners);
            showFlightBanners(jsonArray);
        } catch (Exception e) {
            bannerRecyclerView.setVisibility(View.GONE);
        }

        try {
            String easemytrip = remoteConfig.getString("easemytriplogo");
            JSONObject jsonObject = new JSONObject(easemytrip);
            showEaseMyTripLogo(jsonObject);
        } catch (Exception e) {
            easeMyTripLogoView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the logo only when the JSON carries show equal to "1", loading imgurl into the view.
     * Any other value, a missing key, or an exception hides the view.
     */
    private void showEaseMyTripLogo(JSONObject jsonObject) {
        try {
            boolean show = jsonObject.optString("show").equalsIgnoreCase("1");
            if (show) {
                String url = jsonObject.optString("imgurl");
                // Glide loads the URL with DiskCacheStrategy.ALL, so both source and transformed
                // images are cached on disk. Both listener callbacks return false and do nothing
                // else.
                Glide.with(VectorApp.getInstance()).load(url)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }
                        }).into(easeMyTripLogoView);
                easeMyTripLogoView.setVisibility(View.VISIBLE);
            } else {
                easeMyTripLogoView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            easeMyTripLogoView.setVisibility(View.GONE);
        }
    }

    /**
     * Maps each JSON object to a Banner through Gson and shows them in the horizontal banner
     * list. A null array hides the list, and any exception is swallowed, leaving the list as it
     * was.
     */
    private void showFlightBanners(JSONArray banners) {
        try {
            if (banners != null) {
                ArrayList<Banner> bannerArrayList = new ArrayList<>();
                for (int i = 0; i < banners.length(); i++) {
                    JSONObject jsonObject = banners.optJSONObject(i);
                    Banner galleryModel = jsonMapper.fromJson(jsonObject.toString(), Banner.class);
                    bannerArrayList.add(galleryModel);
                }
                // Clearing the adapter first means the null check below always passes, so every
                // call installs a fresh BannerAdapter over the new list.
                bannerRecyclerView.removeAllViews();
                bannerRecyclerView.setAdapter(null);
                if (bannerRecyclerView.getAdapter() == null) {
                    BannerAdapter bannerAdapter = new BannerAdapter(getActivity(), bannerArrayList);
                    bannerRecyclerView.setAdapter(bannerAdapter);
                }
                bannerRecyclerView.setVisibility(View.VISIBLE);
            } else {
                bannerRecyclerView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Creates the presenter that answers fare calendar and city lookups; MvpLceFragment calls this
     * and stores the result in presenter.
     */
    @Override
    public FlightSearchMvpView createPresenter() {
        return new FlightSearchPresenterImpl(getContext(), getActivity());
    }

    /** The form's content: the origin city, shown with its code as onCreateView shows a recent one. */
    @Override
    public void setData(CityResult data) {
        fromCity = data;
        fromText.setText(fromCity.getCityName() + " ");
        String html1 = "<font color=#788798> " + new SpannableString(fromCity.getEntityCode()) + "</font>";
        fromText.append(Html.fromHtml(html1));
        fromCityName = fromCity.getCityName();
        fromCityCode = fromCity.getEntityCode();
        fromCountryCode = fromCity.getCountryCode();
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        return e.getMessage() != null ? e.getMessage() : getString(R.string.something_went_wrong);
    }

    /**
     * Requests offers for the search type passed in the fragment arguments. The tags offeroneway
     * and offerroundtrip both contain "offer", so either response is handled by the bus-offer
     * branch of onResponseSuccess.
     */
    private void loadOffersBySearchType() {
        try {
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            HomepageUtils.addCommonParams(params);
            // Only oneway and roundtrip issue a request; any other or missing search_type sends
            // nothing, and a missing arguments bundle throws inside the try and is ignored.
            if (getArguments().getString("search_type") != null && getArguments().getString("search_type").trim().length() > 0 && getArguments().getString("search_type").equalsIgnoreCase("oneway")) {
                ResultPageApi.getInstance().sendGetRequest2(offersUrl, params, this, "offeroneway", -1);
            } else if (getArguments().getString("search_type") != null && getArguments().getString("search_type").trim().length() > 0 && getArguments().getString("search_type").equalsIgnoreCase("roundtrip")) {
                ResultPageApi.getInstance().sendGetRequest2(offersUrl, params, this, "offerroundtrip", -1);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Requests the flight offer list from the URL built by HomepageUtils.createMarchApi. The tag
     * FLights_Offer selects the second branch of onResponseSuccess.
     */
    private void loadFlightOffers() {
        try {
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            ResultPageApi2 marchUrl = HomepageUtils.createMarchApi();
            ResultPageApi.getInstance().fetchFlightOffers(marchUrl, params, this, "FLights_Offer");
        } catch (Exception e) {
        }
    }

    /**
     * Updated by the listener from addOffersScrollListener with the last scroll state and the
     * first completely visible offer position.
     */
    private int firstVisiblePosition;
    private int scrollState;

    /**
     * Adds a new listener on every call. onResponseSuccess calls this after each successful offer
     * response, so repeated responses stack listeners that all write the same two fields.
     */
    private void addOffersScrollListener() {
        offersRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollState = newState;
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisiblePosition = ((LinearLayoutManager) offersRecyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            }
        });
    }

    /**
     * Sets the departure to today plus index days and shows it. For example, index 1 gives
     * tomorrow: the label becomes the day of month, the month name and a grey three-letter
     * weekday, and departureDate becomes the yyyy-MM-dd form of that day.
     */
    private void setDateFromOffset(int index) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

            Calendar tomorrowCal = Calendar.getInstance();
            tomorrowCal.add(Calendar.DATE, index);

            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(tomorrowCal.getTimeInMillis());

            MonthNames monthNames = new MonthNames();
            // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting 1 gives an index
            // from 0 to 6 into MonthNames.dayNames; the name is cut to three letters and
            // lowercased.
            String dayString = monthNames.dayNames[c.get(Calendar.DAY_OF_WEEK) - 1].substring(0, 3).toLowerCase();

            String lang = PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang", "en");
            // For English the first letter is shifted from lowercase to uppercase ASCII: 'm' is
            // 109, minus 97 plus 65 gives 77, which is 'M', so "mon" becomes "Mon". Other
            // languages keep the lowercase short name.
            if ("en".equalsIgnoreCase(lang)) {
                char first = dayString.charAt(0);
                char[] dayChars = dayString.toCharArray();
                dayChars[0] = (char) ((first - 97) + 65);
                dayString = new String(dayChars);
            }

            String html1 = "<font color=#788798>" + dayString + " </font>";
            // The visible date is built in two parts: plain "day month, " text, then the weekday
            // appended as HTML in grey so Html.fromHtml styles only that part.
            departDateText.setText(c.get(Calendar.DAY_OF_MONTH) + " " + monthNames.monthNames[c.get(Calendar.MONTH)] + ", ");
            departDateText.append(Html.fromHtml(html1));
            departureDate = sdf.format(c.getTime());

        } catch (Exception e) {

        }
    }

    /**
     * Uses the departureDate already in the field as a yyyy-MM-dd string, but never lets the shown
     * departure fall before tomorrow. The result is written back to departureDate and the label; a
     * parse failure only prints the stack trace and leaves both unchanged.
     */
    private void setDepartureDateFromPref() {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            long timeStamp = sdf.parse(departureDate).getTime();
            Timestamp departureStamp = new Timestamp(timeStamp);

            Calendar departureCal = Calendar.getInstance();

            Calendar tomorrowCal = Calendar.getInstance();
            Calendar now = Calendar.getInstance();

            tomorrowCal.add(Calendar.DATE, 1);

            // The stored date parses to midnight while the cut-off is now plus one full day. At
            // 10:00 on day D the cut-off is 10:00 on D+1, so a stored D+1 is not later and
            // tomorrow is used, while a stored D+2 is kept and marks departureAdjusted.
            if (departureStamp.getTime() > tomorrowCal.getTimeInMillis()) {
                departureCal.setTimeInMillis(departureStamp.getTime());
                departureAdjusted = true;
            } else {
                departureCal.setTimeInMillis(tomorrowCal.getTimeInMillis());
            }

            MonthNames monthNames = new MonthNames();
            String dayString = monthNames.dayNames[departureCal.get(Calendar.DAY_OF_WEEK) - 1].substring(0, 3).toLowerCase();


            String lang = PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang", "en");
            if ("en".equalsIgnoreCase(lang)) {
                char first = dayString.charAt(0);
                char[] dayChars = dayString.toCharArray();
                dayChars[0] = (char) ((first - 97) + 65);
                dayString = new String(dayChars);
            }

            String html1 = "<font color=#788798>" + dayString + " </font>";
            departDateText.setText(departureCal.get(Calendar.DAY_OF_MONTH) + " " + monthNames.monthNames[departureCal.get(Calendar.MONTH)] + ", ");
            departureDate = sdf.format(departureCal.getTime());

            String todayDate = sdf.format(now.getTime());

            departDateText.append(Html.fromHtml(html1));
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Reapplies the non-stop choice on every resume. A saved preference wins. Without one the
     * default depends on the current country codes, and a value that fails to parse falls back to
     * non-stop on.
     */
    public void restoreNonStopFlag() {
        AppLogger2.logMessage("neel here set");

        try {
            // A saved value other than 0 or 1 is stored in nonStopFlag but leaves the checkbox
            // untouched.
            if (PrefUtil.getStringDefault(VectorApp.getInstance(), "flightsnonstopflights", "").trim().length() > 0) {
                nonStopFlag = Integer.parseInt(PrefUtil.getStringDefault(VectorApp.getInstance(), "flightsnonstopflights", "0").trim());
                AppLogger2.logMessage("neel here set p" + nonStopFlag);
                if (nonStopFlag == 0) {
                    AppLogger2.logMessage("neel here set p0" + nonStopFlag);
                    nonStopCheckBox.setChecked(false);
                } else if (nonStopFlag == 1) {
                    AppLogger2.logMessage("neel here set pp" + nonStopFlag);
                    nonStopCheckBox.setChecked(true);
                }
            } else {

                // With no saved preference, the default is off when either side has a known
                // country code other than IN. For example, IN to AE gives 0, IN to IN gives 1, and
                // empty codes count as domestic.
                if ((fromCountryCode.trim().length() > 0 && !fromCountryCode.equalsIgnoreCase("IN")) || (toCountryCode.trim().length() > 0 && !toCountryCode.equalsIgnoreCase("IN"))) {
                    nonStopFlag = 0;
                    nonStopCheckBox.setChecked(false);
                } else {
                    nonStopFlag = 1;
                    nonStopCheckBox.setChecked(true);
                }
            }
        } catch (Exception e) {
            nonStopFlag = 1;
            nonStopCheckBox.setChecked(true);
            e.printStackTrace();
        }
    }

    /**
     * Fetches remote config with the settings built here and applies it on completion.
     * onCreateView can call this twice, once when the logo cache is empty and once when the banner
     * cache is empty.
     */
    public void fetchRemoteConfig() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder configSettings = new FirebaseRemoteConfigSettings.Builder();
        configSettings.setMinimumFetchIntervalInSeconds(60L);
        remoteConfig.setConfigSettingsAsync(configSettings.build());
        // The listener runs applyRemoteConfig whatever the task outcome. If the values are still
        // unusable, the try blocks inside that method hide the banner list and the logo.
        remoteConfig.fetchAndActivate().addOnCompleteListener(getActivity(), new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Task<Boolean> task) {
                task.isSuccessful();
                applyRemoteConfig(remoteConfig);
            }
        });
    }

    /**
     * The search of the other tab, as FlightSearchFragment.sendSearchParams hands it over: fills
     * the form, keeping the country codes the form holds.
     */
    public void setSearchParams(String fromCity, String toCity, String date, String dateReturn, String adults,
                                String children, String infants, String classValue, String tripType, String promo,
                                String airportCodeFrom, String airportCodeTo) {
        fillSearchFields(airportCodeFrom, fromCity, fromCountryCode, airportCodeTo, toCity, toCountryCode, dateReturn, date,
                adults, infants, children, classValue);
    }

    /**
     * Fills the whole form from values supplied by the caller. Trip type and the non-stop flag are
     * not touched, and the fare calendar fetch is started as soon as both city codes are present.
     */
    public void fillSearchFields(String depCityCode, String depCityName, String depCountCode, String arrCityCode, String arrCityName, String arrCountCode, String tmpReturnDate, String tmpDepDate, String noOfAdults, String noOfInfants, String noOfChild, String classType) {
        fromText.setText(depCityName + " ");
        String html1 = "<font color=#788798> " + new SpannableString(depCityCode) + "</font>";
        fromText.append(Html.fromHtml(html1));

        fromCityCode = depCityCode;
        fromCountryCode = depCountCode;
        fromCityName = depCityName;

        toCityName = arrCityName;
        toText.setText(arrCityName + " ");
        String html2 = "<font color=#788798> " + new SpannableString(arrCityCode) + "</font>";
        toText.append(Html.fromHtml(html2));

        toCountryCode = arrCountCode;
        toCityCode = arrCityCode;
        // loadData needs only the city codes and the fixed date window, so it can run
        // before counts, class and dates are updated below.
        if (fromCityCode.trim().length() > 0 && toCityCode.trim().length() > 0) {
            loadData(true);
        }

        adultsCount = noOfAdults;
        childCount = noOfChild;
        infantCount = noOfInfants;
        travelClass = classType;

        // The label shows the sum of all three counts, for example 2 adults, 1 child and 1 infant
        // shows 4. A non-numeric count throws here, because this parsing is outside any try block.
        int totalNoTrav = Integer.parseInt(noOfAdults) + Integer.parseInt(childCount) + Integer.parseInt(infantCount);
        travellersText.setText(String.valueOf(totalNoTrav));

        // Only B and P get their own label here; F and any other letter show the economy string
        // while travelClass keeps the given letter.
        if (travelClass.equalsIgnoreCase("B")) {
            classText.setText(getResources().getString(R.string.string_business));
        } else if (travelClass.equalsIgnoreCase("P")) {
            classText.setText(getResources().getString(R.string.string_premium_eco));
        } else {
            classText.setText(getResources().getString(R.string.string_economy));
        }

        // The departure label is redrawn only when the given date differs from the current one.
        // When that happens the return date is also reset to the next day, replacing any earlier
        // return date.
        if (!departureDate.equalsIgnoreCase(tmpDepDate)) {
            departureDate = tmpDepDate;
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                long timeStamp = sdf.parse(departureDate).getTime();
                Timestamp departureStamp = new Timestamp(timeStamp);

                Calendar departureCal = Calendar.getInstance();
                departureCal.setTimeInMillis(departureStamp.getTime());

                MonthNames monthNames = new MonthNames();
                String dayString = monthNames.dayNames[departureCal.get(Calendar.DAY_OF_WEEK) - 1].substring(0, 3).toLowerCase();

                String lang = PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang", "en");
                if ("en".equalsIgnoreCase(lang)) {
                    char first = dayString.charAt(0);
                    char[] dayChars = dayString.toCharArray();
                    dayChars[0] = (char) ((first - 97) + 65);
                    dayString = new String(dayChars);
                }

                String html = "<font color=#788798>" + dayString + " </font>";
                departDateText.setText(departureCal.get(Calendar.DAY_OF_MONTH) + " " + monthNames.monthNames[departureCal.get(Calendar.MONTH)] + ", ");
                departDateText.append(Html.fromHtml(html));

                // The return date is derived by adding one day to the new departure. For example,
                // a departure on the last day of a month rolls to the 1st of the next month,
                // because Calendar.add carries into the month field.
                departureCal.add(Calendar.DATE, 1);
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(departureCal.getTimeInMillis());
                String dayString1 = monthNames.dayNames[c.get(Calendar.DAY_OF_WEEK) - 1].substring(0, 3).toLowerCase();

                lang = PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang", "en");
                if ("en".equalsIgnoreCase(lang)) {
                    char first = dayString1.charAt(0);
                    char[] dayChars = dayString1.toCharArray();
                    dayChars[0] = (char) ((first - 97) + 65);
                    dayString1 = new String(dayChars);
                }

                String html3 = "<font color=#788798>" + dayString1 + " </font>";
                returnDateText.setText(c.get(Calendar.DAY_OF_MONTH) + " " + monthNames.monthNames[c.get(Calendar.MONTH)] + ", ");
                returnDateText.append(Html.fromHtml(html3));
                returnDate = sdf.format(c.getTime());
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * Saves the current choices so the next onCreateView restores them, records recent cities and
     * an analytics event, then validates the route and hands the search to FlightsSearchActivity.
     * The hosting activity must be a FlightsSearchActivity, since the cast is unchecked.
     */
    public void performSearch() {
        // Adding Shared PReference for each search

        PrefUtil.putString2(VectorApp.getInstance(), "FLIGHTS_LAST_DATE", departureDate);
        // The return date is stored only for round trips, so a one-way search leaves the
        // previously saved return date in place.
        if (tripType.equalsIgnoreCase("R")) {
            PrefUtil.putString2(VectorApp.getInstance(), "FLIGHTS_LAST_RETUDATE", returnDate);
        }
        PrefUtil.putString2(VectorApp.getInstance(), "FLIGHTS_TRAVELER_CLASS", travelClass);

        // Counts are saved as one JSON object with keys noofadults, noofchild and noofinfant;
        // onCreateView reads the same keys back.
        JSONObject travelerData = new JSONObject();
        try {
            travelerData.put("noofadults", adultsCount);
            travelerData.put("noofchild", childCount);
            travelerData.put("noofinfant", infantCount);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        PrefUtil.putString2(VectorApp.getInstance(), "FLIGHTS_TRAVELER_NO", travelerData.toString());


        // fromCity and toCity are only set from recent-city preferences in onCreateView or from a
        // city picker result, so they can lag behind a city filled by fillSearchFields, showEntity
        // or the swap.
        RecentCitiesManager.getInstance().addRecentCity(fromCity);
        RecentCitiesManager.getInstance().addRecentToCity(toCity);

        // Failures while building or sending the analytics event are ignored so they never block
        // the search.
        try {
            Bundle bundle = new Bundle();

            bundle.putString(AnalyticsEvents.getPageType(), "FLthmpg");

            bundle.putString("leaving_from_city", fromCityName);
            bundle.putString("going_to_city", toCityName);
            bundle.putString("departure_date", departureDate);
            if (tripType.equalsIgnoreCase("R")) {
                bundle.putString("return_date", returnDate);
            }
            bundle.putString("no_of_adults", adultsCount);
            bundle.putString("no_of_children", childCount);
            bundle.putString("no_of_infants", infantCount);
            bundle.putString("class_of_travel", travelClass);
            bundle.putString("trip", tripType);

            AppLogger2.logMessage("Tarun here flights 2" + bundle.toString());

            AnalyticsEvents.trackEvent(AnalyticsEvents.getFlightSearch(), bundle);
        } catch (Exception e) {

        }

        // Both labels must be non-blank and must differ ignoring case. Because each label holds
        // the city name plus its code, the comparison covers both parts.
        if ((fromText.getText().toString().trim().length() > 0 && toText.getText().toString().trim().length() > 0) && (!fromText.getText().toString().trim().equalsIgnoreCase(toText.getText().toString().trim()))) {
            // Both country codes IN gives mode 0 regardless of trip type. Exactly one IN, or none,
            // gives mode 4 for one way and 3 for a round trip, so the two international branches
            // behave alike.
            if (fromCountryCode.equalsIgnoreCase("IN") && toCountryCode.equalsIgnoreCase("IN")) {
                searchMode = 0;
                ((FlightsSearchActivity) getActivity()).searchFlights(fromCityName, toCityName, fromCityCode, toCityCode, departureDate, returnDate, adultsCount, childCount, infantCount, travelClass, tripType, searchMode, nonStopFlag, fromCountryCode, toCountryCode);
            } else if ((!(fromCountryCode.equalsIgnoreCase("IN") && toCountryCode.equalsIgnoreCase("IN"))) && ((fromCountryCode.equalsIgnoreCase("IN") || toCountryCode.equalsIgnoreCase("IN")))) {
                // Modes 4 and 3 split only on tripType O; any other tripType value counts as round
                // trip here.
                if (tripType.equalsIgnoreCase("O")) {
                    searchMode = 4;
                    ((FlightsSearchActivity) getActivity()).searchFlights(fromCityName, toCityName, fromCityCode, toCityCode, departureDate, returnDate, adultsCount, childCount, infantCount, travelClass, tripType, searchMode, nonStopFlag, fromCountryCode, toCountryCode);
                } else {
                    searchMode = 3;
                    ((FlightsSearchActivity) getActivity()).searchFlights(fromCityName, toCityName, fromCityCode, toCityCode, departureDate, returnDate, adultsCount, childCount, infantCount, travelClass, tripType, searchMode, nonStopFlag, fromCountryCode, toCountryCode);
                }
            } else if (!(fromCountryCode.equalsIgnoreCase("IN") && toCountryCode.equalsIgnoreCase("IN"))) {
                // This branch also covers empty country codes, since an empty code never equals
                // IN.
                if (tripType.equalsIgnoreCase("O")) {
                    searchMode = 4;
                    ((FlightsSearchActivity) getActivity()).searchFlights(fromCityName, toCityName, fromCityCode, toCityCode, departureDate, returnDate, adultsCount, childCount, infantCount, travelClass, tripType, searchMode, nonStopFlag, fromCountryCode, toCountryCode);
                } else {
                    searchMode = 3;
                    ((FlightsSearchActivity) getActivity()).searchFlights(fromCityName, toCityName, fromCityCode, toCityCode, departureDate, returnDate, adultsCount, childCount, infantCount, travelClass, tripType, searchMode, nonStopFlag, fromCountryCode, toCountryCode);
                }
            }
        } else {
            // The same city on both sides gets the invalid-route message; otherwise a blank side
            // gets the prompt to choose both cities.
            if (fromCityName.equalsIgnoreCase(toCityName) && fromCityName.trim().length() > 0) {
                HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.arrdepfrommiletoinvalid));
            } else {
                HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.selfromtocity));
            }
        }
    }


    @Override
    public void showCities(ArrayList<CityResult> cityResult) {
    }

    /**
     * Stores fare and holiday maps under the direction named by type, return or oneway. Other type
     * values are ignored, and the price list argument is not stored.
     */
    @Override
    public void showFareCalendar(ArrayList<FareCalendarDay> priceList, HashMap<String, FareCalendarDay> oneWayPriceMap, String type, HashMap<String, FareCalendarDay> oneWayHolidayMap) {
        if (type.equalsIgnoreCase("return")) {
            returnPriceMap = oneWayPriceMap;
            returnHolidayMap = oneWayHolidayMap;
        } else if (type.equalsIgnoreCase("oneway")) {
            this.oneWayPriceMap = oneWayPriceMap;
            this.oneWayHolidayMap = oneWayHolidayMap;
        }

    }

    /**
     * Applies a city entity found by the presenter to the origin or destination. Any type other
     * than from is treated as the destination. A null entity changes nothing except that
     * selectedEntity becomes null.
     */
    @Override
    public void showEntity(CityEntity entity, String type) {
        selectedEntity = entity;
        if (entity != null) {
            try {
                if (type.equalsIgnoreCase("from")) {
                    fromText.setText(selectedEntity.getCityName() + " ");
                    String html2 = "<font color=#788798>" + new SpannableString(selectedEntity.getEntityCode()) + " </font>";
                    fromText.append(Html.fromHtml(html2));
                    fromCityName = selectedEntity.getCityName();
                    fromCityCode = selectedEntity.getEntityCode();
                    fromCountryCode = selectedEntity.getCountryCode();
                    fromSelected = true;

                    // Recomputes the non-stop flag with the same rule as restoreNonStopFlag, using
                    // the new country code together with the other side's current code.
                    try {
                        if (PrefUtil.getStringDefault(VectorApp.getInstance(), "flightsnonstopflights", "").trim().length() > 0) {
                            nonStopFlag = Integer.parseInt(PrefUtil.getStringDefault(VectorApp.getInstance(), "flightsnonstopflights", "1").trim());

                            if (nonStopFlag == 0) {
                                nonStopCheckBox.setChecked(false);
                            } else if (nonStopFlag == 1) {
                                nonStopCheckBox.setChecked(true);
                            }
                        } else {
                            if ((fromCountryCode.trim().length() > 0 && !fromCountryCode.equalsIgnoreCase("IN")) || (toCountryCode.trim().length() > 0 && !toCountryCode.equalsIgnoreCase("IN"))) {
                                nonStopFlag = 0;
                                nonStopCheckBox.setChecked(false);
                            } else {
                                nonStopFlag = 1;
                                nonStopCheckBox.setChecked(true);
                            }
                        }
                    } catch (Exception e) {
                        nonStopFlag = 1;
                        nonStopCheckBox.setChecked(true);
                        e.printStackTrace();
                    }

                    ((FlightsSearchActivity) getActivity()).fillLandingFields(fromCityCode, fromCityName, fromCountryCode, toCityCode, toCityName, toCountryCode, returnDate, departureDate, adultsCount, infantCount, childCount, travelClass);

                    // Fills the activity's landing fields first, then, once the destination was
                    // also chosen through this method and the fragment did not come from a
                    // notification, saves the city as recent and runs performSearch.
                    if (toSelected) {
                        if (!fromNotification) {
                            RecentCitiesManager.getInstance().addRecentCityFromEntity(selectedEntity);
                            performSearch();
                        }
                    }
                } else {
                    toText.setText(selectedEntity.getCityName() + " ");
                    String html2 = "<font color=#788798>" + new SpannableString(selectedEntity.getEntityCode()) + " </font>";
                    toText.append(Html.fromHtml(html2));
                    toCityName = selectedEntity.getCityName();
                    toCityCode = selectedEntity.getEntityCode();
                    toCountryCode = selectedEntity.getCountryCode();
                    toSelected = true;

                    try {
                        if (PrefUtil.getStringDefault(VectorApp.getInstance(), "flightsnonstopflights", "").trim().length() > 0) {
                            nonStopFlag = Integer.parseInt(PrefUtil.getStringDefault(VectorApp.getInstance(), "flightsnonstopflights", "1").trim());

                            if (nonStopFlag == 0) {
                                nonStopCheckBox.setChecked(false);
                            } else if (nonStopFlag == 1) {
                                nonStopCheckBox.setChecked(true);
                            }
                        } else {
                            if ((fromCountryCode.trim().length() > 0 && !fromCountryCode.equalsIgnoreCase("IN")) || (toCountryCode.trim().length() > 0 && !toCountryCode.equalsIgnoreCase("IN"))) {
                                nonStopFlag = 0;
                                nonStopCheckBox.setChecked(false);
                            } else {
                                nonStopFlag = 1;
                                nonStopCheckBox.setChecked(true);
                            }
                        }


                    } catch (Exception e) {
                        nonStopFlag = 1;
                        nonStopCheckBox.setChecked(true);
                        e.printStackTrace();

                    }

                    ((FlightsSearchActivity) getActivity()).fillLandingFields(fromCityCode, fromCityName, fromCountryCode, toCityCode, toCityName, toCountryCode, returnDate, departureDate, adultsCount, infantCount, childCount, travelClass);

                    // Mirror of the origin branch: a destination arriving after an origin, and
                    // outside the notification flow, starts the search.
                    if (fromSelected) {
                        if (!fromNotification) {
                            RecentCitiesManager.getInstance().addRecentToCityFromEntity(selectedEntity);
                            performSearch();
                        }
                    }

                }
            } catch (Exception e) {

                e.printStackTrace();
            }

        }
    }

    /**
     * Dispatches the result of whichever child activity was started from onClick, by request code.
     * A null data intent means that branch does nothing, yet fillLandingFields at the end still
     * runs for every result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == fromCityRequest) {
            if (data != null) {
                String text = data.getStringExtra("city_selected");
                fromText.setText(text + " ");
                String html = "<font color=#788798> " + new SpannableString(data.getStringExtra("city_code")) + "</font>";
                fromText.append(Html.fromHtml(html));
                fromCityCode = data.getStringExtra("city_code");
                fromCityName = data.getStringExtra("city_selected");
                fromCountryCode = data.getStringExtra("country_code");
                fromCity = data.getParcelableExtra("city_det");


                // After a city change, the non-stop default is reapplied only when the user has no
                // saved preference: a domestic IN to IN route turns it on, anything else turns it
                // off.
                if (fromCountryCode.equalsIgnoreCase("IN") && toCountryCode.equalsIgnoreCase("IN")) {
                    if ((fromCountryCode.equalsIgnoreCase("IN") && toCountryCode.equalsIgnoreCase("IN")) && PrefUtil.getStringDefault(VectorApp.getInstance(), "flightsnonstopflights", "").trim().length() == 0) {
                        nonStopFlag = 1;
                        nonStopCheckBox.setChecked(true);
                    }
                } else {
                    if (PrefUtil.getStringDefault(VectorApp.getInstance(), "flightsnonstopflights", "").trim().length() == 0) {
                        nonStopFlag = 0;
                        nonStopCheckBox.setChecked(false);
                    }
                }

                // Refreshes the fare calendars for the new pair as soon as both codes are known.
                if (fromCityCode.trim().length() > 0 && toCityCode.trim().length() > 0) {
                    loadData(true);
                }
            }
        } else if (requestCode == toCityRequest) {
            if (data != null) {
                String text = data.getStringExtra("city_selected");
                toText.setText(text + " ");
                String html = "<font color=#788798>" + new SpannableString(data.getStringExtra("city_code")) + " </font>";
                toText.append(Html.fromHtml(html));
                toCityCode = data.getStringExtra("city_code");
                toCityName = data.getStringExtra("city_selected");
                toCountryCode = data.getStringExtra("country_code");
                toCity = data.getParcelableExtra("city_det");


                if (toCountryCode.equalsIgnoreCase("IN") && fromCountryCode.equalsIgnoreCase("IN")) {
                    if ((fromCountryCode.equalsIgnoreCase("IN") && toCountryCode.equalsIgnoreCase("IN")) && PrefUtil.getStringDefault(VectorApp.getInstance(), "flightsnonstopflights", "").trim().length() == 0) {
                        nonStopFlag = 1;
                        nonStopCheckBox.setChecked(true);
                    }
                } else {
                    if (PrefUtil.getStringDefault(VectorApp.getInstance(), "flightsnonstopflights", "").trim().length() == 0) {
                        nonStopFlag = 0;
                        nonStopCheckBox.setChecked(false);
                    }
                }
                if (fromCityCode.trim().length() > 0 && toCityCode.trim().length() > 0) {
                    loadData(true);
                }
            }
        } else if (requestCode == dateRequest) {
            // The calendar screen returns a departure under checkIndate and a return under
            // checkOutdate. Either may be missing, and each is applied on its own.
            if (data != null) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

                Date date = (Date) data.getSerializableExtra("checkIndate");
                if (date != null) {
                    String dateToSend = format.format(date);
                    Calendar c = Calendar.getInstance();

                    // The date is formatted with Locale.US and parsed back with the default locale
                    // only to load the Calendar. If that parse fails, c keeps the current time,
                    // while departureDate still takes the returned date.
                    DateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        Date parsedDepartureDate = format2.parse(dateToSend.trim());
                        c.setTime(parsedDepartureDate);
                    } catch (ParseException ex) {
                        ex.printStackTrace();
                    }
                    MonthNames monthNames = new MonthNames();
                    String dayString = monthNames.dayNames[c.get(Calendar.DAY_OF_WEEK) - 1].substring(0, 3).toLowerCase();

                    String lang = PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang", "en");
                    if ("en".equalsIgnoreCase(lang)) {
                        char first = dayString.charAt(0);
                        char[] dayChars = dayString.toCharArray();
                        dayChars[0] = (char) ((first - 97) + 65);
                        dayString = new String(dayChars);
                    }

                    String html = "<font color=#788798>" + dayString + " </font>";
                    departureDate = format.format(date);
                    departDateText.setText(c.get(Calendar.DAY_OF_MONTH) + " " + monthNames.monthNames[c.get(Calendar.MONTH)] + ", ");
                    departDateText.append(Html.fromHtml(html));
                }

                // The return date goes through the same format, parse and label steps, and the
                // final value in returnDate is formatted with the Locale.US formatter.
                Date date2 = (Date) data.getSerializableExtra("checkOutdate");
                if (date2 != null) {
                    String dateToSend = new SimpleDateFormat("yyyy-MM-dd").format(date2);

                    Calendar c = Calendar.getInstance();

                    DateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        Date parsedReturnDate = format2.parse(dateToSend.trim());
                        c.setTime(parsedReturnDate);


                    } catch (ParseException ex) {
                        ex.printStackTrace();
                    }

                    MonthNames monthNames = new MonthNames();
                    String dayString = monthNames.dayNames[c.get(Calendar.DAY_OF_WEEK) - 1].substring(0, 3).toLowerCase();

                    String lang = PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang", "en");
                    if ("en".equalsIgnoreCase(lang)) {
                        char first = dayString.charAt(0);
                        char[] dayChars = dayString.toCharArray();
                        dayChars[0] = (char) ((first - 97) + 65);
                        dayString = new String(dayChars);
                    }

                    String html = "<font color=#788798>" + dayString + " </font>";
                    this.returnDate = format.format(date2);
                    returnDateText.setText(c.get(Calendar.DAY_OF_MONTH) + " " + monthNames.monthNames[c.get(Calendar.MONTH)] + ", ");
                    returnDateText.append(Html.fromHtml(html));
                }

            }
        } else if (requestCode == classRequest) {
            // Maps the picker's class names to letters; the names are compared exactly as spelled,
            // including bussiness, and anything unrecognised becomes E.
            if (data != null) {
                if (data.getStringExtra("traveler_class").equalsIgnoreCase("bussiness")) {
                    travelClass = "B";
                    classText.setText(getResources().getString(R.string.string_business));
                } else if (data.getStringExtra("traveler_class").equalsIgnoreCase("premium_economy")) {
                    travelClass = "P";
                    classText.setText(getResources().getString(R.string.string_premium_eco));
                } else if (data.getStringExtra("traveler_class").equalsIgnoreCase("first")) {
                    travelClass = "F";
                    classText.setText(getResources().getString(R.string.string_first));
                } else {
                    travelClass = "E";
                    classText.setText(getResources().getString(R.string.string_economy));
                }
            }
        } else if (requestCode == travellersRequest) {
            // Counts arrive as string extras. If any is missing or non-numeric the exception is
            // caught after the fields were already assigned, so the label keeps its old total.
            if (data != null) {
                try {
                    adultsCount = data.getStringExtra("noofadults");
                    childCount = data.getStringExtra("noofchild");
                    infantCount = data.getStringExtra("noofinfant");

                    int totalNoTrav = Integer.parseInt(adultsCount) + Integer.parseInt(childCount) + Integer.parseInt(infantCount);

                    travellersText.setText(String.valueOf(totalNoTrav));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        ((FlightsSearchActivity) getActivity()).fillLandingFields(fromCityCode, fromCityName, fromCountryCode, toCityCode, toCityName, toCountryCode, returnDate, departureDate, adultsCount, infantCount, childCount, travelClass);
    }

    /**
     * Handles both offer responses by tag. The bus-offer branch fills busOffers and shows them;
     * the flight branch appends Offer objects to offersList and shows them in a snapping
     * horizontal list.
     */
    @Override
    public void onResponseSuccess(JSONObject response, String TAG, int role) throws JSONException {
        // String.contains is case-sensitive, so offeroneway and offerroundtrip match here, while
        // FLights_Offer, with a capital O, falls through to the next branch.
        if (TAG.contains("offer")) {
            if (response != null && response.length() > 0) {
                DebugLog.logPair("Kiran", "Bus Offer data : " + busOffers + " response : " + response);
                try {
                    JSONArray jsonArray = response.optJSONArray("results");
                    // Each result is keyed by its index. A later response overwrites the same keys
                    // rather than adding new ones, and a missing results array throws inside the
                    // try and is ignored.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        com.velrevan.search.Bus.Offer offer = new com.velrevan.search.Bus.Offer();

                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        offer.setOfferDate(jsonObject.optString("Offer_Date"));
                        offer.setOfferHeading(jsonObject.optString("Offer_Heading"));
                        offer.setOfferName(jsonObject.optString("Offer_Name"));
                        offer.setUrl(jsonObject.optString("url"));
                        offer.setOfferText(jsonObject.optString("Offer_Text"));
                        busOffers.append(i, offer);
                    }
                    // When offers exist the single-offer container is hidden and the list gets a
                    // horizontal layout and a new BusOfferAdapter.
                    if (busOffers != null && busOffers.size() > 0) {
                        offersContainer.setVisibility(View.GONE);
                        busOffersRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                        busOffersRecyclerView.setAdapter(new BusOfferAdapter(busOffers, getActivity()));

                    }
                } catch (Exception e) {

                }
            }
        } else if (TAG.equals("FLights_Offer")) {
            // Only a non-empty results array is processed; each item is mapped to Offer through
            // Gson and appended to offersList.
            if (response != null) {
                JSONArray jsonArray = response.optJSONArray("results");
                if (jsonArray != null && jsonArray.length() > 0) {
                    offersList.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        Offer offer = jsonMapper.fromJson(jsonObject.toString(), Offer.class);
                        offersList.add(offer);
                    }
                    if (offersList != null && offersList.size() > 0) {
                        try {
                            offersList.size();
                            offersRecyclerView.setAdapter(new OfferAdapter(offersList, getActivity()));
                            // A new PagerSnapHelper makes the list settle on one offer per swipe;
                            // a second attach on the same list throws, and that exception is
                            // swallowed by the surrounding catch.
                            new PagerSnapHelper().attachToRecyclerView(offersRecyclerView);

                            offersRecyclerView.setVisibility(View.VISIBLE);
                            addOffersScrollListener();
                        } catch (Exception e) {

                        }
                    }
                }
            }
        }
    }


    /**
     * Shows bus-style offers from a SparseArray. Positions map directly to keys, which holds
     * because onResponseSuccess stores keys 0 to n-1.
     */
    public class BusOfferAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private SparseArray<com.velrevan.search.Bus.Offer> offers;
        /**
         * Captured once in the constructor, so entries added to the SparseArray later are not
         * counted until a new adapter is set.
         */
        private int itemCount;

        public BusOfferAdapter(SparseArray<com.velrevan.search.Bus.Offer> models, Activity activity) {
            DebugLog.logPair("Kiran", "Bus Activity adapter call : " + models.size() + " data : " + models);
            try {
                offers = models;
                if (models != null) {
                    itemCount = models.size();
                }
            } catch (Exception e) {
            }
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }

        /**
         * Binds the heading, date and text of the offer at this position, then sets a row click
         * that opens the offer's link or a detail sheet. Errors in either step are caught
         * separately so a bad row does not stop binding.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof BusOfferViewHolder) {
                BusOfferViewHolder busOfferViewHolder = (BusOfferViewHolder) holder;
                try {
                    DebugLog.logPair("Kiran", "Bus Activity Inside bind view");
                    busOfferViewHolder.headingView.setText(offers.get(position).getOfferHeading());
                    busOfferViewHolder.dateView.setText(offers.get(position).getOfferDate());
                    busOfferViewHolder.textView.setText(offers.get(position).getOfferText());
                } catch (Exception e) {
                    DebugLog.logPair("Kiran", "Bus Activity exception : " + e.toString());
                }
                try {

                    busOfferViewHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Offers with a link open in the web view, the rest in a pop-up
                                if ((offers.get(position) != null) && (offers.get(position).getUrl() != null) && offers.get(position).getUrl().length() > 0) {
                                    HomepageUtils.launchInternalWebview(getActivity(), offers.get(position).getUrl(), "");
                                } else {
                                    // The sheet receives the offer as a Serializable argument
                                    // named offer_data; the cast throws if Offer does not
                                    // implement Serializable, and that is caught below.
                                    OfferSheetFragment myOfferFragment = new OfferSheetFragment();
                                    Bundle args = new Bundle();
                                    args.putSerializable("offer_data", (Serializable) offers.get(position));
                                    myOfferFragment.setArguments(args);
                                    myOfferFragment.show(getChildFragmentManager(), "offer_pop_up");
                                }
                                DebugLog.logPair("Kiran", "Fragment offer click");
                            } catch (Exception e) {
                                e.printStackTrace();
                                DebugLog.logPair("Kiran", "Fragment offer click exception : " + e.toString());

                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Every row inflates bus_offer_item_view, so the layout must contain the four ids
         * BusOfferViewHolder looks up.
         */
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            DebugLog.logPair("Kiran", "Bus Activity Inside create view");
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.bus_offer_item_view, parent, false);
            return new BusOfferViewHolder(view);

        }
    }

    /**
     * Holds the row views looked up once per inflated row so binding does not search the tree
     * again.
     */
    public class BusOfferViewHolder extends RecyclerView.ViewHolder {
        public TextView headingView, dateView, textView;
        RelativeLayout rowLayout;

        public BusOfferViewHolder(View itemView) {
            super(itemView);
            headingView = itemView.findViewById(R.id.sub_heading);
            dateView = itemView.findViewById(R.id.date);
            textView = itemView.findViewById(R.id.description);
            rowLayout = itemView.findViewById(R.id.layour_distance);
        }
    }

    public void setPagerAdapter(FlightsPagerAdapter flightsPagerAdapter) {

    }

    /**
     * Routes every form control. Pickers are started for a result whose request code selects the
     * matching onActivityResult branch; search, swap and the non-stop toggle act immediately.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.from_city_text_view:
                AnalyticsTracker.getInstance().trackClick("Flt_hmpg", "From_city");

                Intent from = new Intent(getActivity(), Flights_Cities_Search.class);
                from.putExtra("type", "from");
                startActivityForResult(from, fromCityRequest);
                break;
            case R.id.to_city_text_view:
                AnalyticsTracker.getInstance().trackClick("Flt_hmpg", "To_city");

                Intent toc = new Intent(getActivity(), Flights_Cities_Search.class);
                toc.putExtra("type", "to");
                startActivityForResult(toc, toCityRequest);
                break;
            case R.id.depart_date_text_view:
                AnalyticsTracker.getInstance().trackClick("Flt_hmpg", "Departure");

                // Both date clicks open the same calendar screen and pass all four fare maps; only
                // dateType tells it whether the departure or the return is being picked.
                Intent yet = new Intent(getActivity(), CalenderActivity.class);
                yet.putExtra("IntentActivity", "Flights");

                try {
                    yet.putExtra("searchType", getArguments().getString("search_type"));
                    yet.putExtra("dateType", "departure");
                    yet.putParcelableArrayListExtra("price_list", priceList);
                    yet.putExtra("hashMap", oneWayPriceMap);
                    yet.putExtra("hashMapholi", oneWayHolidayMap);
                    yet.putExtra("hashMapholire", returnHolidayMap);
                    yet.putExtra("hashMapreturn", returnPriceMap);
                } catch (Exception e) {

                }

                // The current departure and return strings are passed so the calendar can open on
                // them; both use the yyyy-MM-dd form.
                yet.putExtra("checkin", departureDate);
                yet.putExtra("checkout", returnDate);
                startActivityForResult(yet, dateRequest);
                // Slides the calendar in from below with no exit animation for this screen; this
                // must follow startActivityForResult to affect that transition.
                getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.no_anim);
                break;
            case R.id.return_date_text_view:
                AnalyticsTracker.getInstance().trackClick("Flt_hmpg", "Return");

                Intent intent = new Intent(getActivity(), CalenderActivity.class);
                intent.putExtra("IntentActivity", "Flights");
                try {
                    intent.putExtra("searchType", getArguments().getString("search_type"));
                    intent.putExtra("dateType", "return");
                    intent.putParcelableArrayListExtra("price_list", priceList);
                    intent.putExtra("hashMapreturn", returnPriceMap);
                    intent.putExtra("hashMapholi", oneWayHolidayMap);
                    intent.putExtra("hashMapholire", returnHolidayMap);
                    intent.putExtra("hashMap", oneWayPriceMap);
                } catch (Exception e) {

                }

                intent.putExtra("checkin", departureDate);
                intent.putExtra("checkout", returnDate);
                startActivityForResult(intent, dateRequest);
                getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.no_anim);
                break;
            case R.id.search_text_view:
                AnalyticsTracker.getInstance().trackClick("Flt_hmpg", "Search");
                performSearch();
                break;
            case R.id.class_text_view:
                AnalyticsTracker.getInstance().trackClick("Flt_hmpg", "Class");
                Intent flightsTravaler = new Intent(getActivity(), Flights_TravelerClass_Activity.class);
                startActivityForResult(flightsTravaler, classRequest);
                break;
            case R.id.travellers_text_view:
                AnalyticsTracker.getInstance().trackClick("Flt_hmpg", "Travellers");

                Intent travellers = new Intent(getActivity(), Flights_Seats_Count.class);
                travellers.putExtra("adult_count", adultsCount);
                travellers.putExtra("child_count", childCount);
                travellers.putExtra("infant_count", infantCount);
                startActivityForResult(travellers, travellersRequest);
                break;
            // Swaps the names, codes, country codes, city objects and labels of the two cities.
            // The fare calendars are not swapped here.
            case R.id.switch_icon:
                AnalyticsTracker.getInstance().trackClick("Flt_hmpg", "switch");
                fromText.setText(toCityName + " ");
                spannableText = new SpannableString(toCityCode);
                htmlTemp = "<font color=#788798>" + spannableText + " </font>";
                fromText.append(Html.fromHtml(htmlTemp));
                tempCityName = toCityName;
                tempCityCode = toCityCode;

                toText.setText(fromCityName + " ");
                spannableText = new SpannableString(fromCityCode);
                htmlTemp = "<font color=#788798>" + spannableText + " </font>";
                toText.append(Html.fromHtml(htmlTemp));
                toCityName = fromCityName;
                toCityCode = fromCityCode;

                fromCityName = tempCityName;
                fromCityCode = tempCityCode;

                String tempCountryCode = toCountryCode;
                toCountryCode = fromCountryCode;
                fromCountryCode = tempCountryCode;
                CityResult tempCity = toCity;
                toCity = fromCity;
                fromCity = tempCity;
                break;
            // The checkbox flips its own checked state when clicked, so this only toggles the flag
            // and saves it; the saved value then overrides the country-based default everywhere
            // else.
            case R.id.non_stop_flight:
                if (nonStopFlag == 0) {
                    try {
                        nonStopFlag = 1;
                        PrefUtil.putString2(VectorApp.getInstance(), "flightsnonstopflights", "1");
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                } else {
                    try {
                        nonStopFlag = 0;
                        PrefUtil.putString2(VectorApp.getInstance(), "flightsnonstopflights", "0");

                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Builds the form in a fixed order: bind views, compute the fare date window, pick departure
     * and return dates, restore class, counts and recent cities, set the non-stop flag, apply
     * fragment arguments, then load offers, logo and banners and attach click listeners.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        DebugLog.logPair("Kiran", "onCreate flight one way fragment ");
        rootView = inflater.inflate(R.layout.flights_layout_search_view, container, false);
        fromText = rootView.findViewById(R.id.from_city_text_view);
        toText = rootView.findViewById(R.id.to_city_text_view);
        ScrollView scrollView = rootView.findViewById(R.id.gallery_scroll_view);
        departDateText = (TextView) rootView.findViewById(R.id.depart_date_text_view);
        returnLabel = (TextView) rootView.findViewById(R.id.return_lable);
        easeMyTripLogoView = (ImageView) rootView.findViewById(R.id.easemytrip_link);
        bannerRecyclerView = (RecyclerView) rootView.findViewById(R.id.flight_banners_recyclerview);
        bannerRecyclerView.setLayoutManager(new LinearLayoutManager(VectorApp.getInstance(), LinearLayoutManager.HORIZONTAL, false));

        returnDateText = (TextView) rootView.findViewById(R.id.return_date_text_view);
        searchButton = (TextView) rootView.findViewById(R.id.search_text_view);
        travellersText = (TextView) rootView.findViewById(R.id.travellers_text_view);
        classText = (TextView) rootView.findViewById(R.id.class_text_view);
        switchIcon = (AppCompatImageView) rootView.findViewById(R.id.switch_icon);
        nonStopCheckBox = (CheckBox) rootView.findViewById(R.id.non_stop_flight);
        busOffersRecyclerView = (RecyclerView) rootView.findViewById(R.id.bus_offer_recyclerview);
        offersContainer = (RelativeLayout) rootView.findViewById(R.id.layour_distance);
        offersRecyclerView = (RecyclerView) rootView.findViewById(R.id.offers_recyclerview);
        LinearLayout mainContentLayout = (LinearLayout) rootView.findViewById(R.id.main_content_new);
        ScrollingPagerIndicator pagerIndicator = (ScrollingPagerIndicator) rootView.findViewById(R.id.indicator);
        RecyclerView secondaryRecyclerView = (RecyclerView) rootView.findViewById(2131363049);

        offersRecyclerView.setLayoutManager(new LinearLayoutManager(VectorApp.getInstance(), LinearLayoutManager.HORIZONTAL, false));
        offersContainer.setVisibility(View.GONE);

        // tomorrowDate and futureDate bound the fare calendar requests. Month and day are not
        // zero-padded, so month index 2 and day 7 give a value ending in -3-7.
        Calendar tomorrowCal = Calendar.getInstance();
        tomorrowCal.add(Calendar.DATE, 1);

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(tomorrowCal.getTimeInMillis());

        tomorrowDate = String.valueOf(c.get(Calendar.YEAR)) + "-" + String.valueOf(c.get(Calendar.MONTH) + 1) + "-" + String.valueOf(c.get(Calendar.DAY_OF_MONTH));
        // MONTH is zero-based, so adding 3 gives the one-based month two months later. For
        // example, month index 10 gives 13, which wraps to 1, and the year part moves on by one.
        int month = c.get(Calendar.MONTH) + 3;
        futureMonth = String.valueOf(month > 12 ? month - 12 : month);
        futureDate = String.valueOf(c.get(Calendar.YEAR) + (month > 12 ? 1 : 0)) + "-" + futureMonth + "-" + String.valueOf(c.get(Calendar.DAY_OF_MONTH));

        // The product config is read from preferences once here; a missing, empty or malformed
        // value leaves productHomeConfig null and the date logic falls back to other sources.
        try {
            if (PrefUtil.getString2(VectorApp.getInstance(), "producthomeconfig") != null && PrefUtil.getString2(VectorApp.getInstance(), "producthomeconfig").trim().length() > 0) {
                JSONObject configObject = new JSONObject(PrefUtil.getString2(VectorApp.getInstance(), "producthomeconfig"));
                ProductHomeConfig newConfig = new Gson().fromJson(configObject.toString(), ProductHomeConfig.class);
                productHomeConfig = newConfig;
            }
        } catch (Exception e) {

        }

        // When a last search date exists, a config check-in date wins only if its enabled flag is
        // "1", then a config day offset with its own "1" flag, and otherwise the saved date. Any
        // exception falls back to the saved date.
        if (PrefUtil.getString2(VectorApp.getInstance(), "FLIGHTS_LAST_DATE") != null && PrefUtil.getString2(VectorApp.getInstance(), "FLIGHTS_LAST_DATE").trim().length() > 0) {
            try {
                if (productHomeConfig != null && productHomeConfig.getConfig() != null) {
                    if (productHomeConfig.getConfig().getCheckInDate() != null && productHomeConfig.getConfig().getCheckInDate().trim().length() > 0 && productHomeConfig.getConfig().getCheckInEnabled() != null && productHomeConfig.getConfig().getCheckInEnabled().trim().length() > 0 && "1".equalsIgnoreCase(productHomeConfig.getConfig().getCheckInEnabled())) {
                        this.departureDate = productHomeConfig.getConfig().getCheckInDate();
                        setDepartureDateFromPref();
                    } else {

                        if (productHomeConfig.getConfig().getDaysOffset() != null && productHomeConfig.getConfig().getDaysOffset().trim().length() > 0 && productHomeConfig.getConfig().getDaysEnabled() != null && productHomeConfig.getConfig().getDaysEnabled().trim().length() > 0 && "1".equalsIgnoreCase(productHomeConfig.getConfig().getDaysEnabled())) {
                            setDateFromOffset(Integer.parseInt(productHomeConfig.getConfig().getDaysOffset()));
                        } else {
                            this.departureDate = PrefUtil.getString2(VectorApp.getInstance(), "FLIGHTS_LAST_DATE");
                            setDepartureDateFromPref();
                        }
                    }
                } else {
                    this.departureDate = PrefUtil.getString2(VectorApp.getInstance(), "FLIGHTS_LAST_DATE");
                    setDepartureDateFromPref();
                }

            } catch (Exception e) {
                this.departureDate = PrefUtil.getString2(VectorApp.getInstance(), "FLIGHTS_LAST_DATE");
                setDepartureDateFromPref();
            }
        } else {
            // Without a saved date, the config check-in date and day offset apply without checking
            // their enabled flags, and the final fallback is tomorrow.
            if (productHomeConfig != null && productHomeConfig.getConfig() != null) {
                try {
                    if (productHomeConfig.getConfig().getCheckInDate() != null && productHomeConfig.getConfig().getCheckInDate().trim().length() > 0) {
                        this.departureDate = productHomeConfig.getConfig().getCheckInDate();
                        setDepartureDateFromPref();
                    } else {

                        if (productHomeConfig.getConfig().getDaysOffset() != null && productHomeConfig.getConfig().getDaysOffset().trim().length() > 0) {
                            setDateFromOffset(Integer.parseInt(productHomeConfig.getConfig().getDaysOffset()));
                        } else {
                            setDateFromOffset(1);
                        }
                    }
                } catch (Exception e) {
                    setDateFromOffset(1);
                }
            } else {
                setDateFromOffset(1);
            }
        }

        // Starts the return equal to the departure; only the round-trip block below changes it, so
        // a one-way search keeps this value.
        returnDate = departureDate;

        // The arguments must contain search_type here; a missing bundle or key throws, since this
        // line is outside any try block.
        if (getArguments().getString("search_type").equalsIgnoreCase("roundtrip")) {
            returnLabel.setVisibility(View.VISIBLE);
            returnDateText.setVisibility(View.VISIBLE);
            if (PrefUtil.getString2(VectorApp.getInstance(), "FLIGHTS_LAST_RETUDATE") != null && PrefUtil.getString2(VectorApp.getInstance(), "FLIGHTS_LAST_RETUDATE").trim().length() > 0) {
                returnDate = PrefUtil.getString2(VectorApp.getInstance(), "FLIGHTS_LAST_RETUDATE");

                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date reTurnDate = sdf.parse(returnDate);
                    Date departDate = sdf.parse(departureDate);

                    long returnTimeStamp = reTurnDate.getTime();
                    long departTimeStamp = departDate.getTime();
                    Timestamp actualReturnDate = new Timestamp(returnTimeStamp);
                    Timestamp actualDepartureDate = new Timestamp(departTimeStamp);

                    Calendar returnCal = Calendar.getInstance();

                    Calendar minimumReturnCal = Calendar.getInstance();

                    // The earliest return offered is now plus two days, measured from the current
                    // time rather than midnight.
                    minimumReturnCal.add(Calendar.DATE, 2);

                    // Let now be 10:00 on day D. A departure of D+1 with a stored return of D+5
                    // keeps D+5. A departure of D+3 with a stored return of D+2 gives D+4. Any
                    // result not after D+2 at 10:00 becomes that minimum.
                    if (actualDepartureDate.getTime() < actualReturnDate.getTime()) {
                        if (actualReturnDate.getTime() > minimumReturnCal.getTimeInMillis()) {
                            returnCal.setTimeInMillis(actualReturnDate.getTime());
                        } else {
                            returnCal.setTimeInMillis(minimumReturnCal.getTimeInMillis());
                        }
                    } else {
                        if (actualDepartureDate.getTime() > minimumReturnCal.getTimeInMillis()) {
                            returnCal.setTimeInMillis(actualDepartureDate.getTime());
                            returnCal.add(Calendar.DATE, 1);
                        } else {
                            returnCal.setTimeInMillis(minimumReturnCal.getTimeInMillis());
                        }
                    }

                    MonthNames monthNames = new MonthNames();
                    String dayString = monthNames.dayNames[returnCal.get(Calendar.DAY_OF_WEEK) - 1].substring(0, 3).toLowerCase();

                    String lang = PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang", "en");
                    if ("en".equalsIgnoreCase(lang)) {
                        char first = dayString.charAt(0);
                        char[] dayChars = dayString.toCharArray();
                        dayChars[0] = (char) ((first - 97) + 65);
                        dayString = new String(dayChars);
                    }

                    String html2 = "<font color=#788798>" + dayString + " </font>";
                    returnDateText.setText(returnCal.get(Calendar.DAY_OF_MONTH) + " " + monthNames.monthNames[returnCal.get(Calendar.MONTH)] + ", ");
                    returnDateText.append(Html.fromHtml(html2));
                    returnDate = sdf.format(returnCal.getTime());

                } catch (Exception e) {

                    e.printStackTrace();
                }
            } else {
                // With no saved return date, the return is the day after a departure that
                // setDepartureDateFromPref pushed past tomorrow, and otherwise two days from now.
                Calendar tomorrowTodayCal = Calendar.getInstance();
                tomorrowTodayCal.add(Calendar.DATE, 2);

                Calendar returnDateCal = Calendar.getInstance();
                if (departureAdjusted) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        long timeStamp = sdf.parse(departureDate).getTime();
                        Timestamp departureStamp = new Timestamp(timeStamp);
                        returnDateCal.setTimeInMillis(departureStamp.getTime());
                        returnDateCal.add(Calendar.DATE, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    returnDateCal.setTimeInMillis(tomorrowTodayCal.getTimeInMillis());
                }

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                MonthNames monthNames = new MonthNames();
                String dayString = monthNames.dayNames[returnDateCal.get(Calendar.DAY_OF_WEEK) - 1].substring(0, 3).toLowerCase();

                String lang = PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang", "en");
                if ("en".equalsIgnoreCase(lang)) {
                    char first = dayString.charAt(0);
                    char[] dayChars = dayString.toCharArray();
                    dayChars[0] = (char) ((first - 97) + 65);
                    dayString = new String(dayChars);
                }

                String html = "<font color=#788798>" + dayString + " </font>";
                returnDateText.setText(returnDateCal.get(Calendar.DAY_OF_MONTH) + " " + monthNames.monthNames[returnDateCal.get(Calendar.MONTH)] + ", ");
                returnDateText.append(Html.fromHtml(html));
                returnDate = sdf.format(returnDateCal.getTime());
            }
            tripType = "R";

            returnDateText.setOnClickListener(this);
        }

        // A saved class letter replaces the default E; the label rules match fillSearchFields, so
        // F shows economy.
        if (PrefUtil.getString2(VectorApp.getInstance(), "FLIGHTS_TRAVELER_CLASS") != null && PrefUtil.getString2(VectorApp.getInstance(), "FLIGHTS_TRAVELER_CLASS").trim().length() > 0) {
            travelClass = PrefUtil.getString2(VectorApp.getInstance(), "FLIGHTS_TRAVELER_CLASS");

            if (travelClass.equalsIgnoreCase("B")) {
                classText.setText(getResources().getString(R.string.string_business));
            } else if (travelClass.equalsIgnoreCase("P")) {
                classText.setText(getResources().getString(R.string.string_premium_eco));
            } else {
                classText.setText(getResources().getString(R.string.string_economy));
            }
        }

        // Saved counts come from the JSON written by performSearch. Missing keys give empty
        // strings, which then fail in Integer.parseInt outside the JSONException catch.
        if (PrefUtil.getString2(VectorApp.getInstance(), "FLIGHTS_TRAVELER_NO") != null && PrefUtil.getString2(VectorApp.getInstance(), "FLIGHTS_TRAVELER_NO").trim().length() > 0) {

            try {
                JSONObject travelNo = new JSONObject(PrefUtil.getString2(VectorApp.getInstance(), "FLIGHTS_TRAVELER_NO"));
                adultsCount = travelNo.optString("noofadults");
                childCount = travelNo.optString("noofchild");
                infantCount = travelNo.optString("noofinfant");
                int totalNoTrav = Integer.parseInt(adultsCount) + Integer.parseInt(childCount) + Integer.parseInt(infantCount);

                travellersText.setText(String.valueOf(totalNoTrav));

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // Recent origin and destination lists are JSON arrays in preferences. If the first parse
        // fails, neither array is set, because the second line is skipped.
        try {
            recentCitiesArray = new JSONArray(PrefUtil.getStringDefault(VectorApp.getInstance(), "FLIGHTS_RECENT_CITIES", ""));
            recentToCitiesArray = new JSONArray(PrefUtil.getStringDefault(VectorApp.getInstance(), "FLIGHTS_RECENT_TO_CITIES", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The first element of each list is treated as the most recent city and restores that side
        // of the form.
        if (recentCitiesArray != null) {
            recentObject = recentCitiesArray.optJSONObject(0);
            fromCity = new Gson().fromJson(recentObject.toString(), CityResult.class);

        }
        if (recentToCitiesArray != null) {
            recentObject = recentToCitiesArray.optJSONObject(0);
            toCity = new Gson().fromJson(recentObject.toString(), CityResult.class);
        }

        if (fromCity != null) {

            fromText.setText(fromCity.getCityName() + " ");
            String html1 = "<font color=#788798> " + new SpannableString(fromCity.getEntityCode()) + "</font>";
            fromText.append(Html.fromHtml(html1));
            fromCityName = fromCity.getCityName();
            fromCityCode = fromCity.getEntityCode();
            fromCountryCode = fromCity.getCountryCode();
        }

        if (toCity != null) {

            toText.setText(toCity.getCityName() + " ");
            String html2 = "<font color=#788798> " + new SpannableString(toCity.getEntityCode()) + "</font>";
            toText.append(Html.fromHtml(html2));
            toCityName = toCity.getCityName();
            toCityCode = toCity.getEntityCode();
            toCountryCode = toCity.getCountryCode();
        }

        // Same non-stop rule as restoreNonStopFlag, now using the country codes just restored from
        // recent cities.
        try {
            if (PrefUtil.getStringDefault(VectorApp.getInstance(), "flightsnonstopflights", "").trim().length() > 0) {
                nonStopFlag = Integer.parseInt(PrefUtil.getStringDefault(VectorApp.getInstance(), "flightsnonstopflights", "1").trim());

                if (nonStopFlag == 0) {
                    nonStopCheckBox.setChecked(false);
                } else if (nonStopFlag == 1) {
                    nonStopCheckBox.setChecked(true);
                }
            } else {

                if ((fromCountryCode.trim().length() > 0 && !fromCountryCode.equalsIgnoreCase("IN")) || (toCountryCode.trim().length() > 0 && !toCountryCode.equalsIgnoreCase("IN"))) {
                    nonStopFlag = 0;
                    nonStopCheckBox.setChecked(false);
                } else {
                    nonStopFlag = 1;
                    nonStopCheckBox.setChecked(true);
                }

            }


        } catch (Exception e) {
            nonStopFlag = 1;
            nonStopCheckBox.setChecked(true);
            e.printStackTrace();
        }

        // Fare calendars are fetched only when both recent cities were restored; picker results
        // and showEntity fetch later on their own.
        if (fromCity != null && toCity != null) {
            loadData(true);
        }

        // Deep-link style arguments override what was restored above. City names are passed to the
        // presenter for lookup, and dates, class and counts are applied here directly.
        if (getArguments() != null) {
            if (getArguments().getString("from_city") != null && getArguments().getString("from_city").trim().length() > 0) {
                try {
                    presenter.showSelectedCities(getArguments().getString("from_city"), "from");
                } catch (Exception e) {

                    e.printStackTrace();

                }
            }

            if (getArguments().getString("to_city") != null && getArguments().getString("to_city").trim().length() > 0) {
                presenter.showSelectedCities(getArguments().getString("to_city"), "to");
            }

            // Marks the flow as coming from a notification, which stops showEntity from saving
            // recents and auto-searching.
            if (getArguments().getBoolean("fromNotification")) {
                fromNotification = true;
            }
            // dep_date arrives as dd-MM-yyyy and is clamped so it is never before tomorrow, using
            // the same midnight versus now-plus-one-day comparison as setDepartureDateFromPref,
            // then stored as yyyy-MM-dd.
            if (getArguments().getString("dep_date") != null && getArguments().getString("dep_date").trim().length() > 0) {
                try {
                    SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

                    long timeStamp = formatter.parse(getArguments().getString("dep_date")).getTime();
                    Timestamp departureStamp = new Timestamp(timeStamp);

                    Calendar tomorrowDepartCal = Calendar.getInstance();
                    tomorrowDepartCal.add(Calendar.DATE, 1);
                    Calendar departCal = Calendar.getInstance();

                    if (departureStamp.getTime() > tomorrowDepartCal.getTimeInMillis()) {
                        departCal.setTimeInMillis(departureStamp.getTime());
                    } else {
                        departCal.setTimeInMillis(tomorrowDepartCal.getTimeInMillis());
                    }

                    MonthNames monthNames = new MonthNames();
                    String dayString = monthNames.dayNames[departCal.get(Calendar.DAY_OF_WEEK) - 1].substring(0, 3).toLowerCase();

                    String lang = PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang", "en");
                    if ("en".equalsIgnoreCase(lang)) {
                        char first = dayString.charAt(0);
                        char[] dayChars = dayString.toCharArray();
                        dayChars[0] = (char) ((first - 97) + 65);
                        dayString = new String(dayChars);
                    }

                    String html2 = "<font color=#788798>" + dayString + " </font>";
                    departDateText.setText(departCal.get(Calendar.DAY_OF_MONTH) + " " + monthNames.monthNames[departCal.get(Calendar.MONTH)] + ", ");
                    departDateText.append(Html.fromHtml(html2));
                    departureDate = sdf.format(departCal.getTime());
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }

            // ret_date uses the same dd-MM-yyyy input form as dep_date; the chosen return is shown
            // in the label and stored in returnDate as yyyy-MM-dd, and any parse failure leaves
            // both unchanged.
            if (getArguments().getString("ret_date") != null && getArguments().getString("ret_date").trim().length() > 0) {
                try {
                    SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                    Date parsedReturnDate = formatter.parse(getArguments().getString("ret_date"));

                    long returnTimeStamp = parsedReturnDate.getTime();
                    Timestamp actualReturnDate = new Timestamp(returnTimeStamp);

                    Calendar returnCal = Calendar.getInstance();

                    Date parsedDepartureDate = sdf.parse(departureDate);

                    long departTimeStamp = parsedDepartureDate.getTime();
                    Timestamp actualDepartureDate = new Timestamp(departTimeStamp);

                    if (actualReturnDate.getTime() > actualDepartureDate.getTime()) {
                        returnCal.setTimeInMillis(actualReturnDate.getTime());
                    } else {
                        returnCal.setTimeInMillis(actualDepartureDate.getTime());
                        returnCal.add(Calendar.DATE, 1);
                    }

                    MonthNames monthNames = new MonthNames();
                    String dayString = monthNames.dayNames[returnCal.get(Calendar.DAY_OF_WEEK) - 1].substring(0, 3).toLowerCase();

                    String lang = PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang", "en");
                    if ("en".equalsIgnoreCase(lang)) {
                        char first = dayString.charAt(0);
                        char[] dayChars = dayString.toCharArray();
                        dayChars[0] = (char) ((first - 97) + 65);
                        dayString = new String(dayChars);
                    }

                    String html = "<font color=#788798>" + dayString + " </font>";
                    returnDateText.setText(returnCal.get(Calendar.DAY_OF_MONTH) + " " + monthNames.monthNames[returnCal.get(Calendar.MONTH)] + ", ");
                    returnDateText.append(Html.fromHtml(html));
                    returnDate = sdf.format(returnCal.getTime());
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }

            // Class names from arguments map like the picker result, except that first has no
            // branch here and becomes E.
            if (getArguments().getString("class") != null && getArguments().getString("class").trim().length() > 0) {
                if (getArguments().getString("class").equalsIgnoreCase("bussiness")) {
                    travelClass = "B";
                    classText.setText(getResources().getString(R.string.string_business));
                } else if (getArguments().getString("class").equalsIgnoreCase("premium_economy")) {
                    travelClass = "P";
                    classText.setText(getResources().getString(R.string.string_premium_eco));
                } else {
                    travelClass = "E";
                    classText.setText(getResources().getString(R.string.string_economy));
                }
            }

            if (getArguments().getString("nof_adults") != null && getArguments().getString("nof_adults").trim().length() > 0) {
                adultsCount = getArguments().getString("nof_adults");
            }

            if (getArguments().getString("nof_child") != null && getArguments().getString("nof_child").trim().length() > 0) {
                childCount = getArguments().getString("nof_child");
            }

            if (getArguments().getString("nof_infants") != null && getArguments().getString("nof_infants").trim().length() > 0) {
                infantCount = getArguments().getString("nof_infants");
            }

            // The traveller total is redrawn whenever arguments exist, even if no count argument
            // was given, so it reflects whatever counts are current at this point.
            int totalNoTrav = Integer.parseInt(adultsCount) + Integer.parseInt(childCount) + Integer.parseInt(infantCount);

            travellersText.setText(String.valueOf(totalNoTrav));
        }
        // Offers by search type are requested only while the bus-offer list has no adapter; the
        // flight offers are always requested.
        if (busOffersRecyclerView.getAdapter() == null) {
            loadOffersBySearchType();
        }
        loadFlightOffers();
        // A logo configuration cached on the app object is used directly; otherwise remote config
        // is fetched and applied when ready.
        try {
            if (VectorApp.getInstance() != null && VectorApp.getInstance().easeMyTripLogo != null) {
                showEaseMyTripLogo(VectorApp.getInstance().easeMyTripLogo);
            } else {
                fetchRemoteConfig();
            }
        } catch (Exception e) {
        }

        //show banners here
        try {
            // Banners follow the same rule as the logo: use the app-level cache if present, else
            // fetch remote config, which may start a second fetch.
            if (VectorApp.getInstance() != null && VectorApp.getInstance().flightBanners != null) {
                showFlightBanners(VectorApp.getInstance().flightBanners);
            } else {
                fetchRemoteConfig();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Listeners are attached only after all restoring is done. The return date listener is set
        // earlier, and only for round trips.
        fromText.setOnClickListener(this);
        toText.setOnClickListener(this);
        departDateText.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        switchIcon.setOnClickListener(this);
        classText.setOnClickListener(this);
        travellersText.setOnClickListener(this);
        nonStopCheckBox.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Resuming reapplies the non-stop choice, so a preference changed elsewhere shows up when the
     * user comes back; failures are ignored.
     */
    @Override
    public void onResume() {
        super.onResume();

        try {
            AppLogger2.logMessage("neel here res");
            restoreNonStopFlag();

        } catch (Exception e) {

        }
    }

    /**
     * Failed offer requests change nothing, so the offer sections keep their current content or
     * stay hidden.
     */
    @Override
    public void onResponseFailure(String TAG) {

    }

    /**
     * Asks the presenter for fares between tomorrowDate and futureDate. A round trip adds a
     * reversed request typed return; the type strings match those showFareCalendar switches on.
     */
    @Override
    public void loadData(boolean pullToRefresh) {
        presenter.showFlightSearch(fromCityCode, toCityCode, tomorrowDate, futureDate, "oneway");
        if (tripType.equalsIgnoreCase("R")) {
            presenter.showFlightSearch(fromCityCode, toCityCode, tomorrowDate, futureDate, "oneway");
            presenter.showFlightSearch(toCityCode, fromCityCode, tomorrowDate, futureDate, "return");
        }
    }

    public void setCalendarResponse(FlightsCallback response) {
    }

}
