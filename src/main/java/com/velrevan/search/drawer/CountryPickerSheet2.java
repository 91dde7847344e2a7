/*
 * A bottom sheet that lists selectable countries and, when a row is tapped, switches the app's
 * language and running location before restarting the home screen. onCreateView inflates the
 * layout, reads an optional "currentCountryCode" argument and fills the inner CountryAdapter,
 * which marks the first row matching that code as selected. A tap goes to selectCountry: it
 * notifies the listener, rewrites language and location preferences, then either looks up the city
 * for the current coordinates (fetchCityAndLaunch) or writes fixed location values
 * (launchHomeWithCountry). Both routes start HomeActivity in a cleared task. If the language needs
 * no change, the sheet only closes.
 */
package com.velrevan.search.drawer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.AppSessionUtils;
import com.velrevan.search.fragments.CityApi;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.util.CountryEntry;
import com.velrevan.search.webview.PrefUtil;
import com.velrevan.search.JsonObjectConverterFactory;
import com.peldelia.android.R;

import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import org.json.JSONException;
import org.json.JSONObject;

public class CountryPickerSheet2 extends BottomSheetDialogFragment {


    private View rootView;
    private RecyclerView recyclerView;
    private TextView headerText;
    private RelativeLayout headerLayout;
    private ArrayList<CountryEntry> countries;
    private CountryAdapter adapter;
    /**
     * Starts empty and is replaced in onCreateView when arguments exist. It is compared with each
     * row's code at bind time to pick the initial selection.
     */
    private String currentCountryCode = "";
    /**
     * Receives setCountry on every tap, before any preference is changed.
     */
    private final CountryPickerSheet listener;
    /**
     * Refreshed after a successful city lookup so it shows the new city before the home screen
     * restarts.
     */
    private final RecyclerView.Adapter<?> parentAdapter;

    /**
     * Both collaborators are held for the sheet's lifetime. The preselected country arrives
     * separately through the fragment arguments.
     */
    public CountryPickerSheet2(CountryPickerSheet listener,RecyclerView.Adapter<?> parentAdapter) {
        this.parentAdapter = parentAdapter;
        this.listener = listener;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setWhiteNavigationBar(@NonNull Dialog dialog) {
        try {
            Window window = dialog.getWindow();
            if (window != null) {
                DisplayMetrics metrics = new DisplayMetrics();
                // Fills the metrics from the default display. Only heightPixels is used, as the
                // inset for the white layer.
                window.getWindowManager().getDefaultDisplay().getMetrics(metrics);

                GradientDrawable dimDrawable = new GradientDrawable();
                GradientDrawable navigationBarDrawable = new GradientDrawable();
                navigationBarDrawable.setShape(GradientDrawable.RECTANGLE);
                navigationBarDrawable.setColor(Color.WHITE);

                Drawable[] layers = {dimDrawable, navigationBarDrawable};

                LayerDrawable layerDrawable = new LayerDrawable(layers);

                // Holds the whole display height, despite the variable name. For example, on a
                // 1080x2340 screen the white layer starts 2340 px down, at the bottom edge.
                int statusBarHeight = metrics.heightPixels;

                // push the white layer below the screen height so only the navigation bar area shows it
                layerDrawable.setLayerInsetTop(1, statusBarHeight);

                window.setBackgroundDrawable(layerDrawable);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Builds a fixed two-entry list with dialing numbers 91 and 971, then attaches a vertical list
     * adapter. It needs recyclerView and the activity to be set, so it must run from onCreateView
     * after the view lookups.
     */
    private void populateCountries() {
        countries = new ArrayList<>();
        countries.add(
                new CountryEntry("in", getActivity().getString(R.string.INDIA_TEXT), 91)
        );

        countries.add(
                new CountryEntry("uae", getActivity().getString(R.string.UAE_TEXT), 971)
        );

        recyclerView.setLayoutManager(new LinearLayoutManager(VectorApp.getInstance(), RecyclerView.VERTICAL, false));
        adapter = new CountryAdapter(listener,this, getActivity(), countries);
        recyclerView.setAdapter(adapter);
    }


    /**
     * Both attach overrides only call through to the superclass.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run here, before onCreateDialog builds the dialog, for the bottom-sheet theme to
        // apply.
        setStyle(STYLE_NORMAL, R.style.AppTheme_BottomSheetDialog);

        // Screen tracking is best effort: any exception is swallowed so it never stops the sheet
        // from opening.
        try {
            VectorApp.getInstance().trackScreen(getActivity(), this.getClass().getSimpleName(), this.getClass().getSimpleName());
         }catch (Exception e){
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast relies on BottomSheetDialogFragment creating a BottomSheetDialog.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        // Once the sheet is shown, its frame is forced to the expanded state so the whole list is
        // visible without dragging.
        dialog.setOnShowListener(dialog1 -> {
            BottomSheetDialog d = (BottomSheetDialog) dialog1;
            FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        });

        // This gate is stricter than the API level that setWhiteNavigationBar requires, so the
        // call is always allowed where it runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setWhiteNavigationBar(dialog);
        }

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the parent, because the dialog attaches the returned view
        // itself.
        rootView = inflater.inflate(R.layout.dialog_country_picker1, container, false);
        recyclerView = rootView.findViewById(R.id.recyclerview_countries);

        if (getArguments() != null) {
            // Arguments are optional; without them the empty default stays and no row is
            // preselected by code.
            currentCountryCode = getArguments().getString("currentCountryCode");
        }

        // The close button only dismisses the dialog and changes no preferences.
        rootView.findViewById(R.id.bottom_sheet_close).setOnClickListener(view -> getDialog().dismiss());

        headerText = rootView.findViewById(R.id.notification_text);
        headerLayout = rootView.findViewById(R.id.rll_login);

        // Runs last because the adapter needs recyclerView, which is looked up above.
        populateCountries();
        return rootView;
    }

    @Override
    public void onResume() {
        // Refreshes the notification badge every time the sheet resumes, using the header views
        // found in onCreateView.
        super.onResume();
        HomepageUtils.setupNotificationBadge(headerText,headerLayout,getActivity());
    }

    /**
     * Keeps the tapped row in selectedPosition, where -1 means nothing is selected yet. It reads
     * the outer fragment's currentCountryCode, activity and dialog directly.
     */
    private class CountryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        ArrayList<CountryEntry> items;
        int selectedPosition = -1;
        CountryPickerSheet listener;

        public CountryAdapter(CountryPickerSheet listener, CountryPickerSheet2 countryPickerSheet, Activity activity, ArrayList<CountryEntry> countries) {
            this.listener = listener;
            // Shares the same list instance as the outer countries field; no copy is made.
            this.items = countries;
        }

        /**
         * Updates the highlight and the listener first, so both reflect the tap even when the
         * sheet just closes. The first branch forces English for any code other than "in". The
         * second restores the stored Indian language for "in". For example, with user_lang "hi"
         * and user_lang_ind "hi", tapping "in" reaches neither branch and only dismisses.
         */
        private void selectCountry(CountryEntry country, int position) {
            selectedPosition = position;
            notifyDataSetChanged();
            listener.setCountry(country);


            if(!country.getCountryCode().equals("in")
                    && !PrefUtil.getString2(VectorApp.getInstance(), "user_lang").equals("en")
            ){

                // Three language keys are rewritten together so every reader of the language
                // preference sees English after the restart.
                PrefUtil.putString2(VectorApp.getInstance(), "user_lang", "en");
                PrefUtil.putString2(VectorApp.getInstance(), "user_lang_name", "English");
                PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en");

                // Besides LocaleHelper, the default Locale and the application resources are
                // updated, so strings loaded before the restart also resolve in English.
                LocaleHelper.setLocale(getActivity(), "en");

                Locale locale = new Locale("en");
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;
                VectorApp.getInstance().getResources().updateConfiguration(config, VectorApp.getInstance().getResources().getDisplayMetrics());

                // Written before the comparison below, which reads this key back as the running
                // country.
                PrefUtil.putString2(VectorApp.getInstance(), "jd_running_country", country.getCountryCode());
                Intent intent = new Intent(VectorApp.getInstance(), HomeActivity.class);

                // detected country matches the running country: look up the city for the current location
                if (PrefUtil.getString2(VectorApp.getInstance(), "jd_detected_country").equals(PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country"))) {
                    // An exception thrown while building or sending the request falls back to the
                    // fixed location values.
                    try {
                        fetchCityAndLaunch(country.getCountryCode());
                    } catch (Exception e) {
                        launchHomeWithCountry(intent, country.getCountryCode());
                    }
                } else {
                    // The detected and running countries differ, so the fixed values are used
                    // without a network call.
                    launchHomeWithCountry(intent, country.getCountryCode());
                }
            }else if(country.getCountryCode().equals("in")
                    && !PrefUtil.getString2(VectorApp.getInstance(), "user_lang").equals(PrefUtil.getStringDefault(VectorApp.getInstance(),"user_lang_ind","en"))
            ){

                // Copies the stored Indian-language choice into both language keys; user_lang_name
                // is left unchanged on this path.
                PrefUtil.putString2(VectorApp.getInstance(), "user_lang", PrefUtil.getString2(VectorApp.getInstance(), "user_lang_ind"));
                PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", PrefUtil.getString2(VectorApp.getInstance(), "user_lang_ind"));


                // Applies the same three-step locale switch as the branch above, using the Indian
                // language code.
                LocaleHelper.setLocale(getActivity(), PrefUtil.getString2(VectorApp.getInstance(),"user_lang_ind"));

                Locale locale = new Locale(PrefUtil.getString2(VectorApp.getInstance(),"user_lang_ind"));
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;
                VectorApp.getInstance().getResources().updateConfiguration(config, VectorApp.getInstance().getResources().getDisplayMetrics());

                // Stored before the detected-country comparison, as in the branch above.
                PrefUtil.putString2(VectorApp.getInstance(), "jd_running_country", country.getCountryCode());
                Intent intent = new Intent(VectorApp.getInstance(), HomeActivity.class);

                // detected country matches the running country: look up the city for the current location
                if (PrefUtil.getString2(VectorApp.getInstance(), "jd_detected_country").equals(PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country"))) {
                    try {
                        fetchCityAndLaunch(country.getCountryCode());
                    } catch (Exception e) {
                        launchHomeWithCountry(intent, country.getCountryCode());
                    }
                } else {
                    launchHomeWithCountry(intent, country.getCountryCode());
                }
            }
            else {
                // Neither language condition matched, so nothing is rewritten and the sheet closes
                // with the listener already notified.
                getDialog().dismiss();
            }

        }

        /**
         * For a known code it writes that country's fixed city ("in" gives Mumbai) and state and
         * clears the area. For any other code no branch matches, so the running values stay as
         * they were. The running values are then copied into the user keys, and HomeActivity is
         * started in a fresh task.
         */
        private void launchHomeWithCountry(Intent intent, String country) {
            if (country.equals("in")) {
                PrefUtil.putString2(getActivity(), "jd_running_city", "Mumbai");
                PrefUtil.putString2(getActivity(), "jd_running_area", "");
                PrefUtil.putString2(getActivity(), "running_state", "");
            } else if (country.equals("us")) {
                PrefUtil.putString2(getActivity(), "jd_running_city", "New York");
                PrefUtil.putString2(getActivity(), "jd_running_area", "");
                PrefUtil.putString2(getActivity(), "running_state", "NY");
            } else if (country.equals("uk")) {
                PrefUtil.putString2(getActivity(), "jd_running_city", "London");
                PrefUtil.putString2(getActivity(), "jd_running_area", "");
                PrefUtil.putString2(getActivity(), "running_state", "LND");
            } else if (country.equals("ca")) {
                PrefUtil.putString2(getActivity(), "jd_running_city", "Toronto");
                PrefUtil.putString2(getActivity(), "jd_running_area", "");
                PrefUtil.putString2(getActivity(), "running_state", "ON");
            } else if (country.equals("uae")) {
                PrefUtil.putString2(getActivity(), "jd_running_city", "Dubai");
                PrefUtil.putString2(getActivity(), "jd_running_area", "");
                PrefUtil.putString2(getActivity(), "running_state", "DU");
            }

            // The defaults of "" mean a missing running value is copied as an empty string, not
            // skipped.
            PrefUtil.putString2(VectorApp.getInstance(), "jd_user_area", PrefUtil.getStringDefault(getActivity(), "jd_running_area", ""));
            PrefUtil.putString2(VectorApp.getInstance(), "jd_user_city", PrefUtil.getStringDefault(getActivity(), "jd_running_city", ""));
            PrefUtil.putString2(VectorApp.getInstance(), "jd_user_state", PrefUtil.getStringDefault(getActivity(), "running_state", ""));

            // NEW_TASK with CLEAR_TASK closes the existing activities, so the home screen is
            // rebuilt under the locale set just before. The same flags and extra are used on the
            // lookup success path.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("removefragment", true);
            startActivity(intent);
        }



        @Override
        public int getItemCount() {
            // Always 2 for the list built in populateCountries.
            return items.size();
        }

        /**
         * Reads the stored coordinates as strings (for example 19.07 becomes "19.07") and builds a client
         * through Retrofit.Builder with a base address, JsonObjectConverterFactory and the session HTTP
         * client. It then calls CityApi's fetchCityByJadoo with the coordinates and 1, and hands enqueue a
         * callback. On failure, the sheet closes and the fixed values are applied. On a body with "city" and
         * "area", those values are stored and the home screen restarts.
         */
        public void fetchCityAndLaunch(final String country) {
            String lat = String.valueOf(VectorApp.getInstance().getLatitude2());
            String lng = String.valueOf(VectorApp.getInstance().getLongitude2());

            Retrofit.Builder b = new Retrofit.Builder();
            b.baseUrl("https://api.directory.example/");
            b.addConverterFactory(new JsonObjectConverterFactory());
            b.client(AppSessionUtils.buildHttpClient());
            b.build().create(CityApi.class)
                    .fetchCityByJadoo(lat, lng, 1)
                    .enqueue(new Callback<JSONObject>() {
                        @Override
                        public void onFailure(Call<JSONObject> call, Throwable e) {
                            // The dialog can already be gone when the callback arrives, hence the
                            // null check before dismissing.
                            Intent intent = new Intent(VectorApp.getInstance(), HomeActivity.class);
                            if(getDialog()!=null)
                                getDialog().dismiss();
                            launchHomeWithCountry(intent, country);
                        }

                        @Override
                        public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                            // If response.body() is null, nothing is stored, the sheet stays open and
                            // no restart happens.
                            JSONObject r = response.body();
                            if (r != null) {
                                try {
                                    // Both keys are required. A missing key throws JSONException,
                                    // and the country's fixed values are used instead.
                                    String city = r.getString("city");
                                    String area = r.getString("area");

                                    PrefUtil.putString2(VectorApp.getInstance(), "jd_running_city", city);
                                    PrefUtil.putString2(VectorApp.getInstance(), "jd_detected_city", city);
                                    PrefUtil.putString2(VectorApp.getInstance(), "jd_running_area", area);
                                    PrefUtil.putString2(VectorApp.getInstance(), "jd_detected_area", area);
                                    // The running state is cleared because the lookup supplies
                                    // only city and area.
                                    PrefUtil.putString2(VectorApp.getInstance(), "running_state", "");

                                    PrefUtil.putString2(VectorApp.getInstance(), "jd_user_area", area);
                                    PrefUtil.putString2(VectorApp.getInstance(), "jd_user_city", city);
                                    PrefUtil.putString2(VectorApp.getInstance(), "jd_user_state", "");
                                    // The drawer is refreshed before the restart so it does not
                                    // show the old city in the meantime.
                                    parentAdapter.notifyDataSetChanged();
                                    Intent intent = new Intent(VectorApp.getInstance(), HomeActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    intent.putExtra("removefragment", true);
                                    // The dialog is dismissed before HomeActivity starts. The
                                    // transition override after startActivity applies the slide
                                    // animation to that launch.
                                    if (getDialog() != null)
                                        getDialog().dismiss();
                                    Activity activity = getActivity();
                                    if (activity != null) {
                                        activity.startActivity(intent);
                                        activity.overridePendingTransition(R.anim.rb_slide_in_left, R.anim.rb_slide_out_left);
                                    } else {
                                        VectorApp.getInstance().startActivity(intent);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    if (getDialog() != null)
                                        getDialog().dismiss();
                                    if (getActivity() != null)
                                        launchHomeWithCountry(new Intent(VectorApp.getInstance(), HomeActivity.class), country);
                                }
                            }
                        }
                    });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows are inflated with the application context and are not attached to the parent;
            // the RecyclerView attaches them.
            View listItem = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.country_rows1, parent, false);
            return new CountryViewHolder(listItem);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            CountryViewHolder h = (CountryViewHolder) holder;
            // Final so the click listener below can capture the row's item.
            final CountryEntry item = items.get(position);
            h.nameView.setText(item.getName());

            // A code that matches a branch gets its name and flag from resources. Any other code
            // keeps the item's name and whatever flag the recycled view last showed.
            if (item.getCountryCode().equals("in")) {
                h.nameView.setText(getActivity().getString(R.string.INDIA_TEXT));
                h.flagView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_ind_flag));
            }else if (item.getCountryCode().equals("ca")) {
                h.nameView.setText(getActivity().getString(R.string.CANADA_TEXT));
                h.flagView.setImageDrawable(getActivity().getResources().getDrawable(com.peldelia.R.drawable.ic_canada_flag));
            }else if (item.getCountryCode().equals("uae")) {
                h.nameView.setText(getActivity().getString(R.string.UAE_TEXT));
                h.flagView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_uae_flag));
            }else if (item.getCountryCode().equals("us")) {
                h.nameView.setText(getActivity().getString(R.string.US_TEXT));
                h.flagView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_us_flag));
            }else if (item.getCountryCode().equals("uk")) {
                h.nameView.setText(getActivity().getString(R.string.UK_TEXT));
                h.flagView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_uk_flag));
            }
                // Only while nothing is selected does the first bound row matching the preselected
                // code become selected, so a later tap is never overwritten by the initial rule.
                if (selectedPosition == -1 && currentCountryCode.equals(item.getCountryCode())) {
                    selectedPosition = position;
                }

                // Colours and the check icon change only on API 21 and above; on older versions
                // rows keep their layout styling.
                if (position == selectedPosition) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        h.nameView.setTextColor(Color.parseColor("#1274c0"));
                        h.checkView.setImageDrawable(VectorApp.getInstance().getDrawable(R.drawable.ic_country_sheet_check));
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        h.nameView.setTextColor(Color.parseColor("#414e5a"));
                        h.checkView.setImageDrawable(null);
                    }
                }

            // The bind-time position is captured here. selectCountry calls notifyDataSetChanged,
            // which rebinds every row, so the listeners stay current.
            h.containerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectCountry(item, position);
                }
            });
        }

        /**
         * Looks up the name, check, container and flag views once per inflated row so binding does
         * not search the row again.
         */
        private class CountryViewHolder extends RecyclerView.ViewHolder {

            TextView nameView;
            AppCompatImageView checkView;
            RelativeLayout containerView;
            ImageView flagView;

            public CountryViewHolder(@NonNull View itemView) {
                super(itemView);

                nameView = itemView.findViewById(R.id.row_name);
                checkView = itemView.findViewById(R.id.row_check_iv);
                containerView = itemView.findViewById(R.id.country_item_container);
                flagView = itemView.findViewById(R.id.flag_iv);
            }
        }
    }
}
