/*
 * Shows a bottom sheet of app languages, read from homepage data cached as JSON in shared
 * preferences, with a one-entry English list used when that data has no list. The "country"
 * argument picks the list: "in" uses the Indian list and its own stored-language key, and any
 * other value uses the international list. Picking a language that differs from the stored one
 * saves the language preferences and switches the locale. It then sets the running city and area
 * from the saved user location, a latitude/longitude lookup or per-country defaults, and restarts
 * the home activity in a new task. Picking the stored language only closes the sheet.
 */
package com.velrevan.search.drawer;

import com.google.gson.Gson;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.VectorApp;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.JsonObjectConverterFactory;
import com.velrevan.search.fragments.CityService;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomeData;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.LanguageItem;
import com.velrevan.search.webview.SharedPrefs;
import com.peldelia.android.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Holds the sheet's views, the list of languages and the country code; the inner adapter reads the
 * country field directly, so it must be set before any row is bound.
 */
public class LanguageBottomSheet extends BottomSheetDialogFragment {
    private View rootView;
    private RecyclerView recyclerView;
    private JdCustomTextView titleView;
    private TextView footerView;
    private RelativeLayout bannerLayout;

    private ArrayList<LanguageItem> languages;
    private LanguageAdapter adapter;
    /**
     * Replaced in onCreateView by the "country" argument; later checks compare it against
     * lowercase codes such as "in", "us", "uk", "ca" and "uae".
     */
    private String country = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate because DialogFragment reads it when the dialog is created,
        // which happens after onCreate.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);

        // Screen reporting for analytics is wrapped so that any failure there cannot stop the
        // sheet from being created.
        try {
            VectorApp.getInstance().setAnalyticsScreen(getActivity(), getClass().getSimpleName(), getClass().getSimpleName());
        } catch (Exception e){

        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The sheet view only exists once the dialog is shown, so expansion is done in the show
        // listener; forcing STATE_EXPANDED shows the whole list instead of the default peek
        // height.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                FrameLayout bottomSheet = d.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        // The white strip under the sheet is applied only on Android 8.1 and later; older versions
        // keep the theme's window background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1)
            setSheetBackground(dialog);
        return dialog;
    }

    // Paints the area below the screen height white so the navigation bar matches the sheet
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setSheetBackground(@NonNull final Dialog dialog) {
        // Any failure while building the background is swallowed, leaving the theme's default
        // window background.
        try {

            Window window = dialog.getWindow();
            if (window != null) {
                DisplayMetrics metrics = new DisplayMetrics();
                window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                // Left with no colour or shape set, so the top layer adds nothing over the area
                // where the dim is drawn.
                GradientDrawable dimDrawable = new GradientDrawable();

                GradientDrawable navigationBarDrawable = new GradientDrawable();
                navigationBarDrawable.setShape(GradientDrawable.RECTANGLE);
                navigationBarDrawable.setColor(Color.WHITE);

                Drawable[] layers = {dimDrawable, navigationBarDrawable};

                LayerDrawable windowBackground = new LayerDrawable(layers);
                // Insetting the white layer by the display height starts it at the bottom edge of
                // the reported display; for a display reported as 2000 px tall, white is drawn
                // only from y = 2000 downward, which is where the navigation bar sits.
                windowBackground.setLayerInsetTop(1, metrics.heightPixels);
                window.setBackgroundDrawable(windowBackground);
            }
        } catch (Exception e){

        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_exp_lan, container, false);

        recyclerView = rootView.findViewById(R.id.lang_recycler);

        titleView = rootView.findViewById(R.id.title);
        titleView.setText(R.string.txt_language);

        footerView = rootView.findViewById(R.id.txtFooter);
        bannerLayout = rootView.findViewById(R.id.banner_holder);

        View closeView = rootView.findViewById(R.id.imgVCross);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes through the fragment's dialog, so the fragment is dismissed together with
                // it.
                getDialog().dismiss();
            }
        });

        country = getArguments().getString("country");

        // Only the exact lowercase code "in" selects the Indian list; every other country code
        // uses the international one.
        if(country.equals("in"))
            loadLanguages(true);
        else
            loadLanguages(false);

        return rootView;
    }

    @Override
    public void onResume(){
        super.onResume();
        // The footer is set up in onResume, so it is rebuilt each time the sheet returns to the
        // foreground and not only when it is first created.
        HomepageHelper.setupFooter(footerView, bannerLayout, getActivity());
    }

    /**
     * Builds a new list on each call from the "footer_data" preference, keeping only entries whose
     * active flag is 1, in their stored order, and then attaches a new adapter and vertical layout
     * manager to the recycler.
     */
    private void loadLanguages(boolean isIndian){
        languages = new ArrayList<>();

        Gson mapper = new Gson();
        HomeData homeData = mapper.fromJson(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "footer_data", ""), HomeData.class);

        if(isIndian) {
            // The cached list is used only when the data parsed and the list is non-null and
            // non-empty; otherwise the single English entry below is used.
            if(homeData != null && homeData.getLanguages() != null && homeData.getLanguages().size() > 0) {
                for (LanguageItem item : homeData.getLanguages()) {
                    // Entries with any active value other than 1 are skipped, so an all-inactive
                    // cached list gives an empty sheet rather than the fallback.
                    if (1 == item.getActive()) {
                        languages.add(item);
                    }
                }
            }
            else {
                Gson mapper2 = new Gson();

                // Fallback: one English entry, active and not beta, so the sheet always has at
                // least one row when the cache has no list.
                String fallbackJSON = "[{\"ln\":\"English\",\"lang\":\"en\",\"lang_disp\":\"English\",\"active\":1,\"beta\":0}]";

                List<LanguageItem> dt = mapper2.fromJson(fallbackJSON, new TypeToken<List<LanguageItem>>() {
                }.getType());

                for (LanguageItem item : dt) {
                    if (1 == item.getActive()) {
                        languages.add(item);
                    }
                }
            }
        }
        else {
            // Same rules as the Indian branch, but it reads the international language list from
            // the cached data.
            if(homeData != null && homeData.getLanguagesIntl() != null && homeData.getLanguagesIntl().size() > 0) {
                for (LanguageItem item : homeData.getLanguagesIntl()) {
                    if (1 == item.getActive()) {
                        languages.add(item);
                    }
                }
            }
            else {
                Gson mapper2 = new Gson();

                String fallbackJSON = "[{\"ln\":\"English\",\"lang\":\"en\",\"lang_disp\":\"English\",\"active\":1,\"beta\":0}]";

                List<LanguageItem> dt = mapper2.fromJson(fallbackJSON, new TypeToken<List<LanguageItem>>() {
                }.getType());

                for (LanguageItem item : dt) {
                    if (1 == item.getActive()) {
                        languages.add(item);
                    }
                }
            }
        }

        // The adapter keeps this same list object, so items must not be added to or removed from
        // it without notifying the adapter.
        adapter = new LanguageAdapter(LanguageBottomSheet.this, getActivity(), languages);
        recyclerView.setLayoutManager(new LinearLayoutManager(VectorApp.getInstance(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Binds one row per language and marks one row as selected with a tick and highlight colour; a
     * click either restarts the app in the chosen language or closes the sheet.
     */
    private class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        ArrayList<LanguageItem> items;

        /**
         * Stays -1 until a bound row matches the current language; after that, only a click
         * changes it.
         */
        int selectedPosition = -1;

        public LanguageAdapter(LanguageBottomSheet context, FragmentActivity activity, ArrayList<LanguageItem> localizations) {
            // Only the list is stored, by reference; the other constructor arguments are not kept.
            this.items = localizations;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int listPosition) {


            final LanguageViewHolder languageViewHolder = (LanguageViewHolder) holder;

            final LanguageItem item = items.get(listPosition);

            // Beta entries get a " (Beta)" suffix, for example an entry with ln "Tamil" and beta 1
            // shows "Tamil (Beta)".
            if(1 == item.getBeta())
                languageViewHolder.nameText.setText(item.getLn() + " (Beta)");
            else
                languageViewHolder.nameText.setText(item.getLn());

            // The subtitle appears only when the display name is non-empty and differs from ln
            // ignoring case; for ln "English" and lang_disp "english" it is hidden.
            if(HomepageHelper.isNotEmpty(item.getLangDisplay()) && !item.getLangDisplay().equalsIgnoreCase(item.getLn())) {
                languageViewHolder.subtitleText.setText(item.getLangDisplay());
                languageViewHolder.subtitleText.setVisibility(View.VISIBLE);
            }
            else
                languageViewHolder.subtitleText.setVisibility(View.GONE);


            // For India the current language comes from "user_lang_ind", which defaults to "en";
            // every other country reads "user_lang".
            String userLang = SharedPrefs.getString2(getActivity(), "user_lang");

            String curentLang = userLang;
            if(country.equals("in")) {
                curentLang = SharedPrefs.getStringOrDefault(getActivity(), "user_lang_ind", "en");
            }

            // The first bound row whose code matches the current language is selected. Rows are
            // bound lazily, so a matching row that is never scrolled into view is never selected.
            if(selectedPosition == -1 && curentLang.equals(item.getLang()))
                selectedPosition = listPosition;

            // A list with a single entry shows it as selected even when its code does not match
            // the stored language.
            if(selectedPosition == -1 && items.size() == 1)
                selectedPosition = 0;

            // The selected row gets the highlight text colour and tick, and other rows get the
            // default colour and no icon; both branches run only on Android 5.0 and later.
            if(listPosition == selectedPosition){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    languageViewHolder.nameText.setTextColor(Color.parseColor("#1274c0"));
                    languageViewHolder.flagIcon.setImageDrawable(VectorApp.getInstance().getDrawable(R.drawable.ic_tick));
                }
            }
            else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    languageViewHolder.nameText.setTextColor(Color.parseColor("#414e5a"));
                    languageViewHolder.flagIcon.setImageDrawable(null);
                }
            }

            // The listener captures the item and the position at bind time; rebinding replaces it,
            // so the captured values stay current for each row.
            languageViewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectLanguage(item, listPosition);
                }
            });

        }

        /**
         * Moves the tick to the clicked row, then, if the language code differs from "user_lang",
         * saves it, applies the locale and restarts the home screen through one of three location
         * paths. Any exception during this is only printed, and the sheet stays open.
         */
        private void selectLanguage(LanguageItem item, int listPosition) {
            try {
                selectedPosition = listPosition;
                // Rebinding every row is what clears the old tick, because each bind repaints a
                // row as either selected or not.
                notifyDataSetChanged();

                // For India the Indian key is written before the comparison below, so it is
                // updated even when "user_lang" already holds this code.
                if (country.equals("in")) {
                    SharedPrefs.putString2(VectorApp.getInstance(), "user_lang_ind", item.getLang());
                }

                // When the code matches the stored "user_lang", nothing is restarted and the sheet
                // only closes.
                if (!SharedPrefs.getString2(VectorApp.getInstance(), "user_lang").equals(item.getLang())) {

                    SharedPrefs.putString2(VectorApp.getInstance(), "user_lang", item.getLang());
                    // The name saved is the display name when it is non-empty, otherwise the ln
                    // value.
                    SharedPrefs.putString2(VectorApp.getInstance(), "user_lang_name", HomepageHelper.isNotEmpty(item.getLangDisplay()) ? item.getLangDisplay() : item.getLn());
                    SharedPrefs.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", item.getLang());

                    LocaleHelper.setLocale(getActivity(), item.getLang());

                    // Besides the helper call, the JVM default locale and the application
                    // resources are updated, so strings loaded after the restart come from the new
                    // language.
                    Locale locale = new Locale(item.getLang());
                    Locale.setDefault(locale);
                    Configuration config = new Configuration();
                    config.locale = locale;

                    VectorApp.getInstance().getResources().updateConfiguration(config, VectorApp.getInstance().getResources().getDisplayMetrics());


                    // The previous running country is read before it is overwritten, because the
                    // branch below compares the two values.
                    String runningCountry = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "");
                    SharedPrefs.putString2(VectorApp.getInstance(), "jd_running_country", country);

                    final Intent intent = new Intent(VectorApp.getInstance(), HomeActivity.class);

                    // Same country: restore last location; otherwise re-detect or fall back to country defaults
                    if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "").equalsIgnoreCase(runningCountry)) {

                        String country = SharedPrefs.getString2(VectorApp.getInstance(), "jd_detected_country");

                        restartWithLocation();
                    } else {

                        String country = SharedPrefs.getString2(VectorApp.getInstance(), "jd_detected_country");
                        // When the detected country equals the new running country, the location
                        // is looked up again from the device coordinates; otherwise the country's
                        // default city is used.
                        if (country.equals(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country"))) {

                            fetchLocationAndRestart();

                        } else {

                            country = SharedPrefs.getString2(VectorApp.getInstance(), "jd_detected_country") + ",," + SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country");
                            applyCountryDefaultsAndRestart(intent);
                        }
                    }

                    // Analytics events are sent after the restart has been started; a failure here
                    // is only printed and does not undo anything.
                    try {
                        AnalyticsTracker.getInstance().trackEvent("Header_Menupg", "change_applanguage");
                        AnalyticsTracker.getInstance().trackEvent("applanguage_selection", item.getLang());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                else {
                    getDialog().dismiss();
                }
            }
            catch (Exception er){
                er.printStackTrace();
            }
        }


        /**
         * Copies the user's saved location into the running keys, then restarts the home activity
         * in a new task. City and area fall back to the detected values, and state falls back to
         * the current running state. For example, with no "jd_user_city" and a detected city of
         * "Pune", the running city becomes "Pune".
         */
        private void restartWithLocation()
        {
            SharedPrefs.putString2(VectorApp.getInstance(), "jd_running_city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_city", SharedPrefs.getString2(VectorApp.getInstance(), "jd_detected_city")));
            String cityLog = "setLastAreaCity JD_RUNNING_CITY : " + SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city");

            SharedPrefs.putString2(VectorApp.getInstance(), "jd_running_area", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_area", SharedPrefs.getString2(VectorApp.getInstance(), "jd_detected_area")));
            String areaLog = "setLastAreaCity JD_RUNNING_AREA : " + SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city");

            SharedPrefs.putString2(VectorApp.getInstance(), "running_state", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_state", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "running_state","")));
            String stateLog = "setLastAreaCity JD_RUNNING_STATE : " + SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city");

            Intent intent = new Intent(VectorApp.getInstance(), HomeActivity.class);
            // NEW_TASK with CLEAR_TASK removes the existing activity stack, so the home screen is
            // rebuilt under the new locale; "removefragment" is passed to HomeActivity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("removefragment", true);

            // The dialog is closed before starting the activity; the null check covers a sheet
            // whose dialog is already gone.
            if(getDialog() != null)
                getDialog().dismiss();

            startActivity(intent);
            // This needs the fragment to still be attached, since getActivity() is used directly
            // here.
            getActivity().overridePendingTransition(R.anim.fade_in, R.anim.slide_out_in);
        }


        /**
         * Sends the app's stored latitude and longitude as strings to a city lookup, with a new
         * Retrofit client built on each call. The request is asynchronous, and Retrofit on Android
         * delivers the callbacks on the main thread, which is where the UI and preference calls
         * below run.
         */
        public void fetchLocationAndRestart() {
            String lat = String.valueOf(VectorApp.getInstance().getLatitude());
            String lng = String.valueOf(VectorApp.getInstance().getLongitude());

            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl("https://t.velrevan.com/");
            builder.addConverterFactory(new JsonObjectConverterFactory());
            builder.client(HomepageUtils.buildHttpClient());

            Retrofit service = builder.build();
            CityService restClient = service.create(CityService.class);


            // The third argument is passed to the service exactly as given here; the reply is
            // converted into a JSONObject by the converter factory.
            Call<JSONObject> call = restClient.fetchCityByJadoo(lat, lng, 1);
            call.enqueue(new Callback<JSONObject>() {
                @Override
                public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                    final JSONObject res = response.body();

                    // A null body does nothing, and the sheet stays open. If "city" or "area" is
                    // missing, getString throws before any preference is written, and the
                    // country's defaults are used instead.
                    if (res != null) {
                        String city, area;
                        try {
                            city = res.getString("city");
                            area = res.getString("area");


                            // The returned city and area are written to the running, detected and
                            // user keys alike, and both state keys are cleared, so a later
                            // same-country restart restores this location.
                            SharedPrefs.putString2(VectorApp.getInstance(), "jd_running_city", city);
                            SharedPrefs.putString2(VectorApp.getInstance(), "jd_detected_city", city);

                            SharedPrefs.putString2(VectorApp.getInstance(), "jd_running_area", area);
                            SharedPrefs.putString2(VectorApp.getInstance(), "jd_detected_area", area);
                            SharedPrefs.putString2(VectorApp.getInstance(), "running_state", "");

                            SharedPrefs.putString2(VectorApp.getInstance(), "jd_user_area", area);
                            SharedPrefs.putString2(VectorApp.getInstance(), "jd_user_city", city);
                            SharedPrefs.putString2(VectorApp.getInstance(), "jd_user_state", "");

                            Intent intent = new Intent(VectorApp.getInstance(), HomeActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.putExtra("removefragment", true);

                            if(getDialog() != null)
                                getDialog().dismiss();

                            // The fragment may have been detached while the request was in flight;
                            // in that case the application context starts the activity, which
                            // works because the intent carries NEW_TASK.
                            Activity activity = getActivity();
                            if (activity != null) {
                                activity.startActivity(intent);
                                activity.overridePendingTransition(R.anim.fade_in, R.anim.slide_out_in);
                            } else {
                                VectorApp.getInstance().startActivity(intent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if(getDialog() != null)
                                getDialog().dismiss();
                            // Defaults are applied only while the fragment is attached, because
                            // the method reads preferences through getActivity() and starts the
                            // activity from the fragment.
                            if (getActivity() != null)
                                applyCountryDefaultsAndRestart(new Intent(VectorApp.getInstance(), HomeActivity.class));
                        }
                    }
                }

                @Override
                public void onFailure(Call<JSONObject> call, Throwable throwable) {
                    // On a network failure the intent is built with the restart flags here, and
                    // the country's default location is used.
                    Intent intent = new Intent(VectorApp.getInstance(), HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("removefragment", true);

                    if(getDialog() != null)
                        getDialog().dismiss();

                    applyCountryDefaultsAndRestart(intent);
                    getActivity().overridePendingTransition(R.anim.fade_in, R.anim.slide_out_in);
                }
            });
        }

        /**
         * Writes a default city, an empty area and a state code for the five known country codes;
         * any other code leaves the running keys unchanged. The running values are then copied
         * into the user keys and the home activity is restarted in a new task. Flags are
         * OR-combined, so an intent that already carries them is unchanged.
         */
        private void applyCountryDefaultsAndRestart(Intent intent){
            if (country.equals("in")) {
                SharedPrefs.putString2(getActivity(), "jd_running_city", "Mumbai");
                SharedPrefs.putString2(VectorApp.getInstance(), "jd_detected_city", "Mumbai");
                SharedPrefs.putString2(getActivity(), "jd_running_area", "");
                SharedPrefs.putString2(getActivity(), "jd_detected_area", "");
                SharedPrefs.putString2(getActivity(), "running_state", "");
            } else if (country.equals("us")) {
                SharedPrefs.putString2(getActivity(), "jd_running_city", "New York");
                SharedPrefs.putString2(getActivity(), "jd_detected_city", "New York");
                SharedPrefs.putString2(getActivity(), "jd_running_area", "");
                SharedPrefs.putString2(getActivity(), "jd_detected_area", "");
                SharedPrefs.putString2(getActivity(), "running_state", "NY");
            } else if (country.equals("uk")) {
                SharedPrefs.putString2(getActivity(), "jd_running_city", "London");
                SharedPrefs.putString2(getActivity(), "jd_detected_city", "London");
                SharedPrefs.putString2(getActivity(), "jd_running_area", "");
                SharedPrefs.putString2(getActivity(), "jd_detected_area", "");
                SharedPrefs.putString2(getActivity(), "running_state", "LND");
            } else if (country.equals("ca")) {
                SharedPrefs.putString2(getActivity(), "jd_running_city", "Toronto");
                SharedPrefs.putString2(getActivity(), "jd_detected_city", "Toronto");
                SharedPrefs.putString2(getActivity(), "jd_running_area", "");
                SharedPrefs.putString2(getActivity(), "jd_detected_area", "");
                SharedPrefs.putString2(getActivity(), "running_state", "ON");
            } else if (country.equals("uae")) {
                SharedPrefs.putString2(getActivity(), "jd_running_city", "Dubai");
                SharedPrefs.putString2(getActivity(), "jd_detected_city", "Dubai");
                SharedPrefs.putString2(getActivity(), "jd_running_area", "");
                SharedPrefs.putString2(getActivity(), "jd_detected_area", "");
                SharedPrefs.putString2(getActivity(), "running_state", "DU");
            }

            // Copying running values into the user keys makes a later same-country language change
            // restore this default location through restartWithLocation.
            SharedPrefs.putString2(VectorApp.getInstance(), "jd_user_area", SharedPrefs.getStringOrDefault(getActivity(), "jd_running_area", ""));
            SharedPrefs.putString2(VectorApp.getInstance(), "jd_user_city", SharedPrefs.getStringOrDefault(getActivity(), "jd_running_city", ""));
            SharedPrefs.putString2(VectorApp.getInstance(), "jd_user_state", SharedPrefs.getStringOrDefault(getActivity(), "running_state", ""));

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("removefragment",true);
            // Started from the fragment, so this needs the fragment to still be attached to an
            // activity.
            startActivity(intent);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


            // Inflated against the parent for layout parameters but not attached, because the
            // RecyclerView adds the row itself.
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.item_language, parent, false);

            return new LanguageViewHolder(view);
        }
    }

    /**
     * Looks up the row's name, subtitle, icon and clickable container once per inflated row, so
     * binding does not search the view tree again.
     */
    private class LanguageViewHolder extends RecyclerView.ViewHolder{

        TextView nameText;
        TextView subtitleText;
        AppCompatImageView flagIcon;
        RelativeLayout container;

        public LanguageViewHolder(@NonNull View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.langName);
            subtitleText = itemView.findViewById(R.id.langSubtitleTv);
            flagIcon = itemView.findViewById(R.id.flagImage);
            container = itemView.findViewById(R.id.language_item_layout);
        }
    }


}
