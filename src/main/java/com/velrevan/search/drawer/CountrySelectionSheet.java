/*
 * A bottom-sheet dialog lists a fixed set of countries and lets the user switch the app's running
 * country. Tapping a row reports the choice to the listener. It then may reset the app language
 * and store a city, area and state in shared preferences. Finally it restarts HomeActivity in a
 * cleared task. The city is either looked up from the device's coordinates through a Retrofit call
 * or taken from a built-in default for that country. The lookup runs only when the chosen country
 * equals the stored detected country. The sheet and its inner adapter share the listener, the
 * side-menu adapter and the preselected country code.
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
import android.view.Display;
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
import com.velrevan.search.JsonObjectConverterFactory;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.SessionHelper;
import com.velrevan.search.fragments.CityService;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.util.CountryEntry;
import com.velrevan.search.webview.SharedPrefs;
import com.peldelia.android.R;

import java.util.ArrayList;
import java.util.Locale;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The sheet is built through its two-argument constructor, so the listener and side-menu adapter
 * arrive as constructor arguments rather than through the fragment's arguments bundle.
 */
public class CountrySelectionSheet extends BottomSheetDialogFragment {

    /**
     * Receives the chosen CountryEntry on every row tap, before any language or navigation work
     * starts.
     */
    private final CountryPickerSheet listener;
    /**
     * Refreshed with notifyDataSetChanged only after a successful city lookup, so the side menu
     * can show the new city before the home screen restarts.
     */
    private final SideMenuAdapter host;
    /**
     * Starts empty so that a sheet opened without arguments marks no row as selected. Each code
     * comparison in onBindViewHolder simply finds no match.
     */
    private String countryCode = "";
    private View rootView;
    private RecyclerView countryList;
    private TextView titleView;
    private RelativeLayout headerLayout;
    private CountryAdapter adapter;
    /**
     * Holds the rows in display order. The adapter receives this same list, so positions here
     * equal adapter positions.
     */
    private ArrayList<CountryEntry> countries;


    /**
     * Both values are kept for the fragment's lifetime. The listener is also passed down to the
     * adapter.
     */
    public CountrySelectionSheet(CountryPickerSheet listener, SideMenuAdapter adapter) {
        this.host = adapter;
        this.listener = listener;
    }

    /**
     * Prepares the list of country entries and binds them to the RecyclerView.
     */
    private void setupCountryList() {
        // Insertion order sets the row positions, so "in" is row 0, "uae" row 1, "us" row 2 and
        // "ca" row 3. The adapter's selectedPosition refers to these indexes.
        countries = new ArrayList<>();
        countries.add(new CountryEntry("in", getActivity().getString(R.string.title_india), 91));
        countries.add(new CountryEntry("uae", getActivity().getString(R.string.title_uae), 971));
        countries.add(new CountryEntry("us", getActivity().getString(R.string.title_us), 1));
        countries.add(new CountryEntry("ca", getActivity().getString(R.string.title_canada), 1));

        // A vertical, non-reversed list, so row 0 appears at the top of the sheet.
        countryList.setLayoutManager(new LinearLayoutManager(VectorApp.getInstance(), LinearLayoutManager.VERTICAL, false));
        adapter = new CountryAdapter(listener, this, getActivity(), countries);
        countryList.setAdapter(adapter);
    }

    /**
     * It is called only from onCreateDialog when the SDK is at least O_MR1, which also satisfies
     * the API level this annotation demands. Any exception is swallowed, leaving the default
     * window background in place.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void applyBottomSheetBackground(@NonNull Dialog dialog) {
        try {
            Window window = dialog.getWindow();
            if (window != null) {
                // The screen height in pixels is read so the white layer can be offset by exactly
                // that amount.
                DisplayMetrics d = new DisplayMetrics();
                Display in = window.getWindowManager().getDefaultDisplay();
                in.getMetrics(d);

                // Transparent top layer, white layer pushed below the screen height
                GradientDrawable background = new GradientDrawable();

                GradientDrawable drawable = new GradientDrawable();
                drawable.setShape(GradientDrawable.RECTANGLE);
                drawable.setColor(Color.WHITE);

                Drawable[] layers = {background, drawable};
                LayerDrawable lrDraw = new LayerDrawable(layers);
                // Layer 1, the white rectangle, is inset from the top by the full display height.
                // Its painted area therefore starts below the visible screen, and only the empty
                // layer 0 shows behind the sheet. With a 2000-pixel-tall display, the white area
                // begins at y = 2000.
                lrDraw.setLayerInsetTop(1, d.heightPixels);
                window.setBackgroundDrawable(lrDraw);
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run here, before onCreateDialog builds the dialog, or the sheet theme
        // would not apply to it.
        int style = BottomSheetDialogFragment.STYLE_NORMAL;
        int theme = R.style._C_B_S;
        setStyle(style, theme);
        try {
            // The screen is reported under the class's simple name for both arguments. Any failure
            // is ignored so analytics can never stop the sheet from opening.
            VectorApp.getInstance().setAnalyticsScreen(getActivity(), this.getClass().getSimpleName(), this.getClass().getSimpleName());
        } catch (Exception e) {
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast holds because BottomSheetDialogFragment creates a BottomSheetDialog, which the
        // show listener below also relies on.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        // The state can only be set once the dialog is shown, because before that the
        // design_bottom_sheet container is not yet in the window.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;

                FrameLayout bottomSheet = d.findViewById(com.peldelia.android.R.id.design_bottom_sheet);
                // Forcing STATE_EXPANDED opens the sheet at full height instead of its collapsed
                // peek height, so all rows are visible at once.
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        // On older versions the dialog keeps the theme's background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) applyBottomSheetBackground(dialog);

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached to the container here; the dialog attaches it.
        rootView = inflater.inflate(R.layout.fragment_country_selection, container, false);
        countryList = rootView.findViewById(R.id.rv_country_selection);
        // The "currentCountryCode" argument feeds the first-bind preselection in the adapter.
        if (getArguments() != null) {
            countryCode = getArguments().getString("currentCountryCode");
        }
        rootView.findViewById(R.id.ib_country_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // It closes the dialog directly, so no country is reported and no preferences
                // change.
                getDialog().dismiss();
            }
        });
        titleView = (TextView) rootView.findViewById(R.id.title_view);
        headerLayout = (RelativeLayout) rootView.findViewById(R.id.rl_search_box_shadow);

        // It must run after countryList is found above, since it sets the layout manager and
        // adapter on that view.
        setupCountryList();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // It runs on every resume, using the title and header views found in onCreateView, so the
        // badge is rebound each time the sheet returns to the foreground.
        HomepageHelper.bindNotificationBadge(titleView, headerLayout, getActivity());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * An inner, non-static class, so it calls the fragment's getActivity, getDialog and
     * startActivity and reads its countryCode and host fields.
     */
    private class CountryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        CountryPickerSheet listener;
        ArrayList<CountryEntry> countries;
        /**
         * -1 means nothing has been chosen yet. It is set once from countryCode during binding,
         * then overwritten on every tap.
         */
        int selectedPosition = -1;

        public CountryAdapter(CountryPickerSheet listener, CountrySelectionSheet context, Activity activity, ArrayList<CountryEntry> countries) {
            this.listener = listener;
            this.countries = countries;
        }

        /**
         * Handles country selection, updates locale and UI for selected country, and navigates to corresponding home screen.
         * Updates preferences and resources for language and locale.
         */
        private void selectCountry(CountryEntry countryEntry, int position) {
            // Storing the position and redrawing every row moves the check mark and highlight
            // colour to the tapped row before the language and navigation work starts.
            selectedPosition = position;
            notifyDataSetChanged();
            listener.setCountry(countryEntry);

            // There are three cases. A non-India country while the language is not "en" forces
            // English. "in" while the current language differs from the stored India language
            // (default "en") restores that language. Any other combination only closes the sheet,
            // without navigating. For example, picking "us" while user_lang is already "en" falls
            // to the last branch.
            if (!countryEntry.getCode().equals("in") && !SharedPrefs.getString2(VectorApp.getInstance(), "user_lang").equals("en")) {

                SharedPrefs.putString2(VectorApp.getInstance(), "user_lang", "en");
                SharedPrefs.putString2(VectorApp.getInstance(), "user_lang_name", "English");
                SharedPrefs.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en");
                // The locale is set in three places: through LocaleHelper for the activity, as the
                // JVM default, and on the application's Resources. Strings loaded later through
                // the app context then resolve in English too.
                LocaleHelper.setLocale(getActivity(), "en");
                Locale en = new Locale("en");
                Locale.setDefault(en);
                Configuration config = new Configuration();
                config.locale = en;
                VectorApp.getInstance().getResources().updateConfiguration(config, VectorApp.getInstance().getResources().getDisplayMetrics());

                // This must be written before the comparison below, which reads jd_running_country
                // back from preferences.
                SharedPrefs.putString2(VectorApp.getInstance(), "jd_running_country", countryEntry.getCode());
                final Intent reIntent = new Intent(VectorApp.getInstance(), HomeActivity.class);
                // Coordinates describe where the device is, so a lookup only makes sense when the
                // chosen country is the detected one. Any other choice goes straight to the
                // built-in defaults.
                if (SharedPrefs.getString2(VectorApp.getInstance(), "jd_detected_country").equals(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country"))) {
                    try {
                        // Only exceptions thrown while building or enqueuing the request reach
                        // this catch. The response and failure outcomes are handled inside the
                        // callback.
                        detectCityForCountry(countryEntry.getCode());

                    } catch (Exception ignored) {
                        openHomeForCountry(reIntent, countryEntry.getCode());
                    }
                } else {
                    openHomeForCountry(reIntent, countryEntry.getCode());
                }

            } else if (countryEntry.getCode().equals("in") && !SharedPrefs.getString2(VectorApp.getInstance(), "user_lang").equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang_ind", "en"))) {

                // It restores the language saved in user_lang_ind for India. Unlike the English
                // branch, user_lang_name is not rewritten here.
                SharedPrefs.putString2(VectorApp.getInstance(), "user_lang", SharedPrefs.getString2(VectorApp.getInstance(), "user_lang_ind"));
                SharedPrefs.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", SharedPrefs.getString2(VectorApp.getInstance(), "user_lang_ind"));
                LocaleHelper.setLocale(getActivity(), SharedPrefs.getString2(VectorApp.getInstance(), "user_lang_ind"));
                Locale en = new Locale(SharedPrefs.getString2(VectorApp.getInstance(), "user_lang_ind"));
                Locale.setDefault(en);
                Configuration config = new Configuration();
                config.locale = en;
                VectorApp.getInstance().getResources().updateConfiguration(config, VectorApp.getInstance().getResources().getDisplayMetrics());

                SharedPrefs.putString2(VectorApp.getInstance(), "jd_running_country", countryEntry.getCode());
                final Intent reIntent = new Intent(VectorApp.getInstance(), HomeActivity.class);
                if (SharedPrefs.getString2(VectorApp.getInstance(), "jd_detected_country").equals(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country"))) {
                    try {
                        detectCityForCountry(countryEntry.getCode());

                    } catch (Exception ignored) {
                        openHomeForCountry(reIntent, countryEntry.getCode());
                    }
                } else {
                    openHomeForCountry(reIntent, countryEntry.getCode());
                }

            } else {
                // It is reached when the language already matches the chosen country. Only
                // listener.setCountry has taken effect, and no preferences are written.
                getDialog().dismiss();
            }
        }

        /**
         * Opens home activity with default city and area for the given country code.
         *
         * @param intent      Intent to start HomeActivity
         * @param countryCode Country code to load data for
         */
        private void openHomeForCountry(Intent intent, String countryCode) {
            // Codes other than these five leave jd_running_* untouched. The copies below then
            // carry over whatever values were stored before.
            if (countryCode.equals("in")) {
                SharedPrefs.putString2(getActivity(), "jd_running_city", "Mumbai");
                SharedPrefs.putString2(getActivity(), "jd_running_area", "");
                SharedPrefs.putString2(getActivity(), "running_state", "");

            } else if (countryCode.equals("us")) {
                SharedPrefs.putString2(getActivity(), "jd_running_city", "New York");
                SharedPrefs.putString2(getActivity(), "jd_running_area", "");
                SharedPrefs.putString2(getActivity(), "running_state", "NY");

            } else if (countryCode.equals("uk")) {
                SharedPrefs.putString2(getActivity(), "jd_running_city", "London");
                SharedPrefs.putString2(getActivity(), "jd_running_area", "");
                SharedPrefs.putString2(getActivity(), "running_state", "LND");

            } else if (countryCode.equals("ca")) {
                SharedPrefs.putString2(getActivity(), "jd_running_city", "Toronto");
                SharedPrefs.putString2(getActivity(), "jd_running_area", "");
                SharedPrefs.putString2(getActivity(), "running_state", "ON");

            } else if (countryCode.equals("uae")) {
                SharedPrefs.putString2(getActivity(), "jd_running_city", "Dubai");
                SharedPrefs.putString2(getActivity(), "jd_running_area", "");
                SharedPrefs.putString2(getActivity(), "running_state", "DU");
            }
            // It copies the running values into the jd_user_* keys. The running keys are read back
            // from preferences, so these copies always match what the branches above just wrote.
            SharedPrefs.putString2(VectorApp.getInstance(), "jd_user_area", SharedPrefs.getStringOrDefault(getActivity(), "jd_running_area", ""));
            SharedPrefs.putString2(VectorApp.getInstance(), "jd_user_city", SharedPrefs.getStringOrDefault(getActivity(), "jd_running_city", ""));
            SharedPrefs.putString2(VectorApp.getInstance(), "jd_user_state", SharedPrefs.getStringOrDefault(getActivity(), "running_state", ""));
            // NEW_TASK together with CLEAR_TASK removes the existing back stack, so HomeActivity
            // starts as the only activity in a fresh task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("removefragment", true);

            // This uses the fragment's startActivity, which depends on the fragment still being
            // attached when it is called.
            startActivity(intent);
        }

        @Override
        public int getItemCount() {
            return countries.size();
        }

        /**
         * Coordinates are read from the application at call time. Any fallback path inside the
         * callback uses the country code captured in this parameter.
         */
        public void detectCityForCountry(String countryCode) {
            // String.valueOf turns the numeric coordinates into their decimal text, which is what
            // the service method takes.
            String lat = String.valueOf(VectorApp.getInstance().getLatitude());
            String lon = String.valueOf(VectorApp.getInstance().getLongitude());
            OkHttpClient okHttpClient = SessionHelper.createHttpClient();
            // Build the Retrofit client
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://t.localsearch.example/")
                    .addConverterFactory(new JsonObjectConverterFactory())
                    .client(okHttpClient)
                    .build();

            // Create service instance
            CityService cityService = retrofit.create(CityService.class);

            // Make the API call using Retrofit
            Call<JSONObject> call = cityService.fetchCityByJadoo(lat, lon, 1);
            // enqueue makes the call asynchronously. On Android, Retrofit delivers the callbacks
            // on the main thread, so the UI and preferences work inside them runs there.
            call.enqueue(new Callback<JSONObject>() {
                @Override
                public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                    // The body has already been converted to a JSONObject by
                    // JsonObjectConverterFactory. It may be null, for example on an unsuccessful
                    // HTTP status, and then no branch below runs.
                    JSONObject data = response.body();

                    if (data != null) {
                        try {

                            // Both fields are read before any pref is written. If either key is
                            // missing, none of them is written here and the country's default
                            // city is used instead.
                            String city = data.getString("city");
                            String are = data.getString("area");
                            // The same city and area are stored under running, detected and user
                            // keys, and the state is cleared. The looked-up location thus replaces
                            // the defaults openHomeForCountry would have set.
                            SharedPrefs.putString2(VectorApp.getInstance(), "jd_running_city", city);
                            SharedPrefs.putString2(VectorApp.getInstance(), "jd_detected_city", city);
                            SharedPrefs.putString2(VectorApp.getInstance(), "jd_running_area", are);
                            SharedPrefs.putString2(VectorApp.getInstance(), "jd_detected_area", are);
                            SharedPrefs.putString2(VectorApp.getInstance(), "running_state", "");
                            SharedPrefs.putString2(VectorApp.getInstance(), "jd_user_area", are);
                            SharedPrefs.putString2(VectorApp.getInstance(), "jd_user_city", city);
                            SharedPrefs.putString2(VectorApp.getInstance(), "jd_user_state", "");
                            // The side-menu adapter is refreshed before the restart, while the
                            // current task's views still exist.
                            host.notifyDataSetChanged();

                            final Intent reIntent = new Intent(VectorApp.getInstance(), HomeActivity.class);
                            reIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            reIntent.putExtra("removefragment", true);
                            // The null check guards the case where the dialog has already been
                            // dismissed by the time the response arrives.
                            if (CountrySelectionSheet.this.getDialog() != null)
                                CountrySelectionSheet.this.getDialog().dismiss();
                            // The fragment may have been detached while the request was in flight.
                            // getActivity then returns null, and the slide transition is applied
                            // only when an activity exists.
                            Activity activity = getActivity();
                            if (activity != null) {
                                activity.startActivity(reIntent);
                                activity.overridePendingTransition(R.anim.activity_slide_horizontal_in, R.anim.activity_slide_horizontal_out);
                            } else {
                                // Starting from the application context needs
                                // FLAG_ACTIVITY_NEW_TASK, which is already set on this intent
                                // above.
                                VectorApp.getInstance().startActivity(reIntent);
                            }
                        } catch (JSONException e) {
                            // A missing "city" or "area" key lands here before any preference is
                            // written, as the earlier comment notes. It falls back to the
                            // country's built-in default city.
                            e.printStackTrace();
                            if (CountrySelectionSheet.this.getDialog() != null)
                                CountrySelectionSheet.this.getDialog().dismiss();
                            // openHomeForCountry relies on getActivity and the fragment's
                            // startActivity, so the fallback runs only while the fragment is
                            // attached.
                            if (CountrySelectionSheet.this.getActivity() != null)
                                openHomeForCountry(new Intent(VectorApp.getInstance(), HomeActivity.class), countryCode);
                        }
                    }


                }

                @Override
                public void onFailure(Call<JSONObject> call, Throwable t) {
                    // Network or conversion failures dismiss the sheet and apply the built-in
                    // defaults for the captured country code.
                    Intent reIntent = new Intent(VectorApp.getInstance(), HomeActivity.class);

                    if (CountrySelectionSheet.this.getDialog() != null)
                        CountrySelectionSheet.this.getDialog().dismiss();
                    openHomeForCountry(reIntent, countryCode);

                }
            });
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            // The cast is safe because onCreateViewHolder only ever creates CountryViewHolder.
            CountryViewHolder holder = (CountryViewHolder) viewHolder;
            final CountryEntry countryEntry = countries.get(i);
            holder.nameView.setText(countryEntry.getName());

            // Names are re-read from resources by code, replacing the text set just above, and
            // each known code also picks its flag drawable. A code with no branch keeps the
            // entry's own name and whatever flag the recycled holder last showed.
            if (countryEntry.getCode().equals("in")) {
                holder.nameView.setText(getActivity().getString(R.string.title_india));
                holder.flagView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_flag_icon_india));
            } else if (countryEntry.getCode().equals("ca")) {
                holder.nameView.setText(getActivity().getString(R.string.title_canada));
                holder.flagView.setImageDrawable(getActivity().getResources().getDrawable(com.peldelia.R.drawable.ic_canada_flag));

            } else if (countryEntry.getCode().equals("uae")) {
                holder.nameView.setText(getActivity().getString(R.string.title_uae));
                holder.flagView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_mmg_flag));
            } else if (countryEntry.getCode().equals("us")) {
                holder.nameView.setText(getActivity().getString(R.string.title_us));
                holder.flagView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_usa_flag));
            } else if (countryEntry.getCode().equals("uk")) {
                holder.nameView.setText(getActivity().getString(R.string.title_uk));
                holder.flagView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_uk_flag));
            }

            // This runs only while nothing is selected. The first row whose code equals the
            // argument becomes selected. For example, with countryCode "us", binding row 2 sets
            // selectedPosition to 2, and later binds skip this check.
            if (selectedPosition == -1 && countryCode.equals(countryEntry.getCode())) {
                selectedPosition = i;
            }

            // Each bind sets both the colour and the check image. This resets recycled holders
            // that last showed the selected row. Below Lollipop, neither is changed.
            if (i == selectedPosition) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    holder.nameView.setTextColor(Color.parseColor("#1274c0"));
                    holder.checkView.setImageDrawable(VectorApp.getInstance().getDrawable(R.drawable.ic_check));
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    holder.nameView.setTextColor(Color.parseColor("#414e5a"));
                    holder.checkView.setImageDrawable(null);
                }
            }


            // The listener captures this row's entry and its bind-time position i, which
            // selectCountry stores as the new selection.
            holder.itemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectCountry(countryEntry, i);
                }
            });
        }


        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // It inflates with the application context and does not attach to the parent. The
            // RecyclerView adds the view itself.
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.row_country_selection_sheet, viewGroup, false);
            return new CountryViewHolder(view);
        }

        /**
         * The four child views are looked up once per holder and reused on every rebind.
         */
        private class CountryViewHolder extends RecyclerView.ViewHolder {
            TextView nameView;
            ImageView flagView;
            AppCompatImageView checkView;
            RelativeLayout itemContainer;


            public CountryViewHolder(@NonNull View itemView) {
                super(itemView);
                this.nameView = itemView.findViewById(R.id.country_name);
                this.checkView = itemView.findViewById(R.id.country_check);
                this.itemContainer = itemView.findViewById(R.id.cs_item_container);
                this.flagView = itemView.findViewById(R.id.flag_icon);
            }
        }
    }
}
