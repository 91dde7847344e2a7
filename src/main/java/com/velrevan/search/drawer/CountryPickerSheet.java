/*
 * A bottom sheet that shows the country and language the app is running in, lets the user open a
 * country chooser or the language selection, and on confirm saves the chosen country and restarts
 * the home screen. The `countryCode` field holds the candidate country. `initCountryViews` seeds
 * it from the saved `jd_running_country` preference, and `setCountry` replaces it. It is written
 * to preferences only in `confirmCountrySelection`. The new running city then comes from one of
 * three places: saved user or detected values, a server lookup by coordinates, or a fixed default
 * per country. The views are bound in `onCreateView`, so the display methods only work after it
 * has run.
 */
package com.velrevan.search.drawer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.velrevan.search.FontIndexSpan;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.AppSessionUtils;
import com.velrevan.search.fragments.CityApi;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomeData;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.homepage.LanguageItem;
import com.velrevan.search.util.CountryEntry;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;
import com.velrevan.search.JsonObjectConverterFactory;
import com.peldelia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import org.json.JSONObject;
import com.google.gson.Gson;

/**
 * Keeps the candidate country in memory until the confirm button is tapped, so closing the sheet
 * leaves the saved preferences as they were.
 */
public class CountryPickerSheet extends BottomSheetDialogFragment {

    private View rootView;
    private RecyclerView.Adapter<?> adapter;
    /**
     * Candidate country code shown on the sheet, which can differ from the saved
     * `jd_running_country` until it is confirmed; the confirm and default-city logic compares and
     * branches on it.
     */
    private String countryCode;
    /**
     * These view references stay null until `onCreateView` binds them, so `updateCountryDisplay`
     * and `showFooterText` must not be called earlier.
     */
    private RelativeLayout countryLayout, languageLayout;
    private ImageView flagImage;
    private TextView countryNameText, confirmButton;
    private RelativeLayout headerContainer;
    private TextView headerText;
    private TextView footerText;
    private CountryEntry selectedCountry;

    /**
     * The adapter is passed on to the country chooser and notified after a successful server city
     * lookup so the drawer redraws with the new location.
     */
    public CountryPickerSheet(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
    }

    /**
     * Passes this sheet, the adapter and the current candidate code (under `currentCountryCode`)
     * to the chooser sheet. If this fragment is detached, it falls back to the app's foreground
     * activity, which must be an `AppCompatActivity` or the cast throws.
     */
    public void showCountryChooser() {
        CountryPickerSheet2 bottomSheetFragment = new CountryPickerSheet2(this, adapter);
        Bundle args = new Bundle();
        args.putString("currentCountryCode", this.countryCode);
        bottomSheetFragment.setArguments(args);
        if (getActivity() != null) {
            bottomSheetFragment.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), "dialog");
        } else {
            bottomSheetFragment.show(((AppCompatActivity) VectorApp.getInstance().getForegroundActivity()).getSupportFragmentManager(), "dialog");
        }
        // Analytics failures are swallowed so tracking can never stop the chooser from opening.
        try {
            AnalyticsTracker.getInstance().trackEvent("countryandlang", "change_country");
        } catch (Exception e) {
        }
    }

    /**
     * Runs from `onCreateView` after the views are bound, because both calls write into them.
     */
    private void initCountryViews() {
        this.countryCode = PrefUtil.getString2(getActivity(), "jd_running_country");
        updateCountryDisplay(this.countryCode);
        showFooterText();
    }

    /**
     * Builds the language footer from the JSON cached under `footer_data`. If the cache does not
     * parse into `HomeData` or no language entry matches, the footer text is left unchanged.
     */
    private void showFooterText() {
        HomeData homeData = new Gson().fromJson(PrefUtil.getStringDefault(VectorApp.getInstance(), "footer_data",""), HomeData.class);
        if (homeData == null) {
            return;
        }
        LanguageItem item = null;
        String current_lang;
        // India uses the `languages` list with `user_lang_ind` defaulting to "en"; every other
        // country uses `languagesIntl` with `user_lang`. The loop does not break, so with
        // duplicate codes the last matching entry wins.
        if (this.countryCode.equals("in")) {
            current_lang = PrefUtil.getStringDefault(getActivity(), "user_lang_ind", "en");
            for (int i = 0; i < homeData.getLanguages().size(); i++) {
                if (current_lang.equalsIgnoreCase(homeData.getLanguages().get(i).getLn())) {
                    item = homeData.getLanguages().get(i);
                }
            }
        } else {
            current_lang = PrefUtil.getString2(getActivity(), "user_lang");
            for (int i = 0; i < homeData.getLanguagesIntl().size(); i++) {
                if (current_lang.equalsIgnoreCase(homeData.getLanguagesIntl().get(i).getLn())) {
                    item = homeData.getLanguagesIntl().get(i);
                }
            }
        }
        if (item == null) {
            return;
        }
        // The footer is the language name in font index 3 at `font_footerdata` size, then "(Beta)"
        // in font index 1 when the beta flag is 1. When the display name differs from the name, a
        // new line follows with the `language_settings` text and the display name in font index 3.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        SpannableString s = new SpannableString(Html.fromHtml(item.getLang() + " "));
        s.setSpan(new FontIndexSpan(3), 0, s.length(), 0);
        s.setSpan(new AbsoluteSizeSpan(VectorApp.getInstance().getResources().getDimensionPixelSize(R.dimen.font_footerdata)), 0, s.length(), 0);
        spannableStringBuilder.append(s);
        if (1 == item.getBeta().longValue()) {
            SpannableString s1 = new SpannableString(Html.fromHtml("(" + "Beta" + ")"));
            s1.setSpan(new FontIndexSpan(1), 0, s1.length(), 0);
            s1.setSpan(new AbsoluteSizeSpan(VectorApp.getInstance().getResources().getDimensionPixelSize(R.dimen.font_possible_inputs_text)), 0, s1.length(), 0);
            spannableStringBuilder.append(s1);
        }
        // The comparison ignores case, so "English" vs "english" adds no second line. A name and
        // display name that really differ produce the extra line.
        if (!item.getLang().equalsIgnoreCase(item.getLangDisplay())) {
            spannableStringBuilder.append(new SpannableString("\n" + Html.fromHtml(VectorApp.getInstance().getResources().getString(R.string.language_settings))));
            s = new SpannableString(Html.fromHtml(item.getLangDisplay()));
            s.setSpan(new FontIndexSpan(3), 0, s.length(), 0);
            s.setSpan(new AbsoluteSizeSpan(VectorApp.getInstance().getResources().getDimensionPixelSize(R.dimen.font_footer_lang_other_lang)), 0, s.length(), 0);
            spannableStringBuilder.append(s);
        }
        this.footerText.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
    }

    /**
     * Stores the code as the candidate, then sets the country name and flag from resources for a
     * matching code. A code that matches no branch leaves the previous name and flag on screen.
     */
    public void updateCountryDisplay(String countryCode) {
        this.countryCode = countryCode;
        if (countryCode.equals("in")) {
            this.countryNameText.setText(getActivity().getString(R.string.india));
            this.flagImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_india_flag_round_svg));
        } else if (countryCode.equals("us")) {
            this.countryNameText.setText(getActivity().getString(R.string.usa));
            this.flagImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_usa_flag));
        } else if (countryCode.equals("uk")) {
            this.countryNameText.setText(getActivity().getString(R.string.uk));
            this.flagImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.flag_small_uk));
        } else if (countryCode.equals("ca")) {
            this.countryNameText.setText(getActivity().getString(R.string.canada));
            this.flagImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.flag_small_canada));
        } else if (countryCode.equals("uae")) {
            this.countryNameText.setText(getActivity().getString(R.string.dubai));
            this.flagImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_dubai_flag_round_svg));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * The style must be set here, before the dialog is created, for `ThemeBlackOverlay` to apply.
     * A failure in screen tracking is swallowed.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.ThemeBlackOverlay);
        try {
            VectorApp.getInstance().trackScreen(getActivity(), getClass().getSimpleName(), this.getClass().getSimpleName());
        } catch (Exception ex) {
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Forces the sheet fully expanded each time it is shown, so the whole layout is visible
        // instead of a partly collapsed peek.
        bottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                BottomSheetBehavior.from((FrameLayout) d.findViewById(com.peldelia.android.R.id.design_bottom_sheet)).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        // `setWhiteNavigationBar` needs API 23. The check for API 27 (O_MR1) satisfies that and
        // limits the white bar to newer systems.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setWhiteNavigationBar(bottomSheetDialog);
        }
        return bottomSheetDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // All views are looked up before any listener or display method touches them; the display
        // methods below depend on this order.
        rootView = inflater.inflate(R.layout.bs_country_selector, container, false);
        confirmButton = rootView.findViewById(R.id.ok_lang_changed);
        headerText = rootView.findViewById(R.id.sheet_tag);
        headerContainer = rootView.findViewById(R.id.sheet_tag_container);
        languageLayout = rootView.findViewById(R.id.select_language_container);
        countryLayout = rootView.findViewById(R.id.country_list);
        footerText = rootView.findViewById(R.id.footer_text);
        countryNameText = rootView.findViewById(R.id.country_name);
        flagImage = rootView.findViewById(R.id.flag_country);

        rootView.findViewById(R.id.close_sheet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CountryPickerSheet.this.getDialog().dismiss();
            }
        });

        languageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the candidate country code, not the saved one, so the language choice
                // follows the country currently shown on the sheet.
                AnalyticsTracker.showCountryDialog(countryCode, getActivity(), "countryandlang", "change_language");

            }
        });

        countryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCountryChooser();
            }
        });

        // Must stay after the view lookups above, since it writes the country name, flag and
        // footer.
        initCountryViews();

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmCountrySelection();
            }
        });

        return rootView;
    }

    /**
     * Restores the running location from saved values. City and area prefer the `jd_user_*`
     * preference and fall back to the detected one. State prefers `jd_user_state` and falls back
     * to the existing `running_state`, then to an empty string. For example, with no user city and
     * a detected city of "Pune", `jd_running_city` becomes "Pune". It then dismisses the sheet and
     * restarts `HomeActivity` with `removefragment` and a fade transition.
     */
    private void saveDetectedLocationAndGoHome() {
        PrefUtil.putString2(VectorApp.getInstance(), "jd_running_city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_city", PrefUtil.getString2(VectorApp.getInstance(), "jd_detected_city")));
        String str = "setLastAreaCity JD_RUNNING_CITY : ";
        PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city");
        PrefUtil.putString2(VectorApp.getInstance(), "jd_running_area", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_area", PrefUtil.getString2(VectorApp.getInstance(), "jd_detected_area")));
        str = "setLastAreaCity JD_RUNNING_AREA : ";
        PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city");
        PrefUtil.putString2(VectorApp.getInstance(), "running_state", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_state", PrefUtil.getStringDefault(VectorApp.getInstance(), "running_state", "")));
        str = "setLastAreaCity JD_RUNNING_STATE : ";
        PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city");
        Intent intent = new Intent(VectorApp.getInstance(), HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("removefragment", true);
        if (getDialog() != null) {
            getDialog().dismiss();
        }
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.dialog_fade_in, R.anim.dialog_fade_out);
    }

    /**
     * Without a network, it shows an alert and saves nothing. If the candidate equals the saved
     * country, it only closes the sheet. Otherwise it saves the new country and picks where the
     * running city comes from. The analytics event is sent on every path, including the network
     * alert.
     */
    private void confirmCountrySelection() {
        if (!NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
            HomepageUtils.showAlert(getActivity(), VectorApp.getInstance().getResources().getString(R.string.network_error_alert));
        } else if (countryCode.equals(PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country"))) {
            getDialog().dismiss();
        } else {

            // The previous value is read before the overwrite so the next check can compare old
            // and new countries.
            String previousCountry = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "");
            PrefUtil.putString2(VectorApp.getInstance(), "jd_running_country", this.countryCode);
            Intent intent = new Intent(VectorApp.getInstance(), HomeActivity.class);
            // Only reached when the exact comparison above failed. The saved country reading back
            // equal to the old one ignoring case counts as the same country, so the user's earlier
            // location is restored.
            if (PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "").equalsIgnoreCase(previousCountry)) {
                PrefUtil.getString2(VectorApp.getInstance(), "jd_detected_country");
                saveDetectedLocationAndGoHome();
            } else if (PrefUtil.getString2(VectorApp.getInstance(), "jd_detected_country").equals(PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country"))) {
                PrefUtil.getString2(VectorApp.getInstance(), "jd_detected_country");
                detectCityFromServer();
            } else {
                String detected_running = PrefUtil.getString2(VectorApp.getInstance(), "jd_detected_country") + ",,"+PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country");
                launchHomeWithDefaultCity(intent);
            }

        }
        try {
            AnalyticsTracker.getInstance().trackEvent("countryandlang", "count_lang_done");
        } catch (Exception e) {

        }
    }

    /**
     * Writes a fixed city, area and state for the candidate code; "in" gives "Mumbai" with an
     * empty area and state. For a code no branch matches, the existing running values are kept. In
     * every case the running values are then copied to the `jd_user_*` keys, so a later restore in
     * `saveDetectedLocationAndGoHome` prefers them.
     */
    private void launchHomeWithDefaultCity(Intent intent) {
        if (countryCode.equals("in")){
            PrefUtil.putString2(getActivity(), "jd_running_city", "Mumbai");
            PrefUtil.putString2(getActivity(), "jd_running_area", "");
            PrefUtil.putString2(getActivity(), "running_state", "");
        } else if (countryCode.equals("us")){
            PrefUtil.putString2(getActivity(), "jd_running_city", "New York");
            PrefUtil.putString2(getActivity(), "jd_running_area", "");
            PrefUtil.putString2(getActivity(), "running_state", "NY");
        } else if (countryCode.equals("uk")) {
            PrefUtil.putString2(getActivity(), "jd_running_city", "London");
            PrefUtil.putString2(getActivity(), "jd_running_area", "");
            PrefUtil.putString2(getActivity(), "running_state", "LND");
        } else if (countryCode.equals("ca")) {
            PrefUtil.putString2(getActivity(), "jd_running_city", "Toronto");
            PrefUtil.putString2(getActivity(), "jd_running_area", "");
            PrefUtil.putString2(getActivity(), "running_state", "ON");
        } else if (countryCode.equals("uae")) {
            PrefUtil.putString2(getActivity(), "jd_running_city", "Dubai");
            PrefUtil.putString2(getActivity(), "jd_running_area", "");
            PrefUtil.putString2(getActivity(), "running_state", "DU");
        }
        PrefUtil.putString2(VectorApp.getInstance(), "jd_user_area", PrefUtil.getStringDefault(getActivity(), "jd_running_area", ""));
        PrefUtil.putString2(VectorApp.getInstance(), "jd_user_city", PrefUtil.getStringDefault(getActivity(), "jd_running_city", ""));
        PrefUtil.putString2(VectorApp.getInstance(), "jd_user_state", PrefUtil.getStringDefault(getActivity(), "running_state", ""));
        // NEW_TASK with CLEAR_TASK starts the home screen on an empty task, so no screen built for
        // the old country stays on the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("removefragment", true);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redone on every resume so the sheet's header tag is refreshed each time the sheet comes
        // back into view.
        HomepageUtils.setupSheetTag(headerText, headerContainer, getActivity());
    }

    /**
     * Called with a chosen country, which must not be null because it is dereferenced at once. It
     * updates the candidate code, flag, name and footer but saves nothing; `jd_running_country`
     * changes only when confirm is tapped.
     */
    public void setCountry(CountryEntry country) {
        this.selectedCountry=country;
        this.countryCode = country.getCountryCode();
        updateCountryDisplay(country.getCountryCode());
        showFooterText();
    }

    /**
     * Replaces the window background with two layers: an empty drawable and an opaque white
     * rectangle (-1 is 0xFFFFFFFF). The white layer is inset from the top by the full display
     * height, so it only shows below the screen content, where the navigation bar sits. Errors are
     * swallowed, leaving the default background.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setWhiteNavigationBar(@NonNull Dialog dialog) {
        try {
            Window window = dialog.getWindow();
            if (window != null) {
                DisplayMetrics metrics = new DisplayMetrics();
                window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                GradientDrawable dimDrawable = new GradientDrawable();
                GradientDrawable navigationBarDrawable = new GradientDrawable();
                navigationBarDrawable.setShape(GradientDrawable.RECTANGLE);
                navigationBarDrawable.setColor(Color.WHITE);
                Drawable[] layers = {dimDrawable, navigationBarDrawable};
                LayerDrawable layerDrawable = new LayerDrawable(layers);
                layerDrawable.setLayerInsetTop(1, metrics.heightPixels);
                window.setBackgroundDrawable(layerDrawable);
            }
        } catch (Exception ex) {

        }
    }

    // Resolves the city and area for the current coordinates, then restarts the home screen
    public void detectCityFromServer() {
        // Latitude and longitude stay empty strings if reading the app's location throws, and the
        // request is still sent with them.
        String lon = "";
        String lat = "";

        try {
            lat = String.valueOf(VectorApp.getInstance().getLatitude());
            lon = String.valueOf(VectorApp.getInstance().getLongitude());
        } catch (Exception e) {

        }
        // A new client is built on every call, using the JSON converter and the shared session
        // HTTP client, so the response body arrives as a `JSONObject`.
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("https://api.example/");
        builder.addConverterFactory(new JsonObjectConverterFactory());
        builder.client(AppSessionUtils.getHttpClient());
        Retrofit retrofit = builder.build();

        CityApi cityApi = retrofit.create(CityApi.class);

        // The trailing 1 is passed through to `fetchCityByJadoo` as it stands.
        Call<JSONObject> call = cityApi.fetchCityByJadoo(lat, lon, 1);
        call.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                // A null body does nothing, leaving the sheet open with the new country already
                // saved.
                JSONObject jsonObject = response.body();
                if (jsonObject != null) {
                    String curLocation;
                    try {
                        // `getString` throws if "city" or "area" is missing. The catch below then
                        // falls back to the fixed default city for the candidate country.
                        curLocation=jsonObject.getString("city");
                        String curLocation1= jsonObject.getString("area");

                        if (curLocation != null) {
                            PrefUtil.putString2(VectorApp.getInstance(), "jd_running_city", curLocation.toString());
                            PrefUtil.putString2(VectorApp.getInstance(), "jd_detected_city", curLocation.toString());
                        }
                        // A returned area also clears the running state, since the server reply
                        // carries no state.
                        if (curLocation1 != null) {
                            PrefUtil.putString2(VectorApp.getInstance(), "jd_running_area", curLocation1);
                            PrefUtil.putString2(VectorApp.getInstance(), "jd_detected_area", curLocation1);
                            PrefUtil.putString2(VectorApp.getInstance(), "running_state", "");
                        }
                        // The drawer adapter is refreshed before navigation so its rows read the
                        // newly saved city and area.
                        adapter.notifyDataSetChanged();
                        // Copies the running values into the `jd_user_*` keys, the same way
                        // `launchHomeWithDefaultCity` does, so later restores use the server
                        // result.
                        PrefUtil.putString2(VectorApp.getInstance(), "jd_user_city", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city"));
                        PrefUtil.putString2(VectorApp.getInstance(), "jd_user_area", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_area"));
                        PrefUtil.putString2(VectorApp.getInstance(), "jd_user_state", PrefUtil.getString2(VectorApp.getInstance(), "running_state"));

                        Intent mainIntent = new Intent(VectorApp.getInstance(), HomeActivity.class);
                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        mainIntent.putExtra("removefragment", true);
                        // The sheet is closed before the new task starts. The sheet may already
                        // be gone when the reply arrives; home then starts from the application.
                        if (getDialog() != null)
                            getDialog().dismiss();
                        Activity activity = getActivity();
                        if (activity != null) {
                            activity.startActivity(mainIntent);
                            activity.overridePendingTransition(R.anim.dialog_fade_in, R.anim.dialog_fade_out);
                        } else {
                            VectorApp.getInstance().startActivity(mainIntent);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        if (getDialog() != null)
                            getDialog().dismiss();
                        if (getActivity() != null)
                            launchHomeWithDefaultCity(new Intent(VectorApp.getInstance(), HomeActivity.class));
                    }
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                // On a failed request, it falls back to the fixed default city for the candidate
                // country, after closing the sheet if its dialog still exists.
                Intent mainIntent = new Intent(VectorApp.getInstance(), HomeActivity.class);
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
                launchHomeWithDefaultCity(mainIntent);
            }
        });
    }

}
