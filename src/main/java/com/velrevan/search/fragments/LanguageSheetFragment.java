/*
 * Shows a bottom sheet listing the app's active languages and, when the user confirms a choice
 * that differs from the saved one, stores it and restarts the home screen under the new locale.
 * When the view is created, the saved country is read first. The language list is then built from
 * the stored footer JSON, or a bundled default string, or a one-entry English fallback, and handed
 * to an inner RecyclerView adapter with the entry matching the saved language preselected. The
 * field selectedLanguage is the shared state: loadLanguages seeds it, a row tap replaces it and
 * redraws every row, and the continue button reads it to decide whether applyLanguage runs. The
 * dialog is also forced to open fully expanded and, from API 27, gets a layered window background.
 */
package com.velrevan.search.fragments;

import android.app.Dialog;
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
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.VectorApp;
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
import com.google.gson.Gson;

/**
 * Extends BottomSheetDialogFragment, so the Material library creates and owns the
 * BottomSheetDialog. This class only sets its style, expanded state, window background and content
 * view, and runs the language selection inside it.
 */
public class LanguageSheetFragment extends BottomSheetDialogFragment {

    /**
     * Root view inflated in onCreateView; initViews looks up the list and the button inside it, so
     * it must be assigned before initViews runs.
     */
    private View rootView;
    /**
     * Language list; loadLanguages sets its layout manager and adapter, so initViews must have
     * found it first or those calls would hit null.
     */
    private RecyclerView recyclerView;
    /**
     * Country code read from preferences in initViews, defaulting to an empty string.
     * loadLanguages compares it with "in" to choose which stored language key marks the current
     * choice; an empty or different value uses the general key.
     */
    private String country;
    /**
     * Active languages shown in the sheet, rebuilt as a new list on each loadLanguages call. The
     * adapter keeps a reference to this same list, so its size also decides grid versus single
     * column and which row layout is inflated.
     */
    private ArrayList<LanguageItem> languages;
    /**
     * Highlighted language, or null when nothing matched. loadLanguages sets it to the saved
     * language, a row tap overwrites it, onBindViewHolder compares each row against it, and the
     * continue button applies it. loadLanguages does not clear it first, so a reload with no match
     * keeps the earlier value.
     */
    LanguageItem selectedLanguage;

    /**
     * Confirm button inside rootView; its click listener is the only caller of applyLanguage in
     * this class.
     */
    private TextView continueButton;
    /**
     * Reads the saved country and binds the list, the button and its listener. onCreateView calls
     * it right after inflation and before loadLanguages, because loadLanguages reads country and
     * configures recyclerView; with the order reversed recyclerView would still be null there.
     */
    private void initViews() {
        // The empty default means "in".equals(country) returns false when nothing is stored, so
        // the general language key is used rather than the country-specific one.
        country = SharedPrefs.getStringOrDefault(getActivity(), "jd_running_country", "");
        recyclerView = rootView.findViewById(R.id.rv);
        continueButton = rootView.findViewById(R.id.continue_button);
        // The listener reads selectedLanguage when clicked, so it applies whatever the most recent
        // row tap chose, not the value present when the view was built.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from the tracker is caught and ignored, so an analytics problem
                // cannot stop the language from being applied or the sheet from closing.
                try{
                    AnalyticsTracker.getInstance().trackEvent("popup_languageselection", "get_started");
                }catch (Exception ignored) {}
                // selectedLanguage is null when no active language matched the saved code and the
                // user tapped no row; then nothing is stored and the sheet just closes. Because
                // loadLanguages preselects the saved language, pressing continue without tapping
                // still calls applyLanguage with the current choice.
                if (selectedLanguage != null) {
                    applyLanguage();
                }
                // Runs whether or not a language was applied. When the saved language is unchanged
                // this is what closes the sheet; after a restart, applyLanguage has already
                // dismissed the dialog through getDialog.
                dismiss();
            }
        });
    }

    /**
     * Stores the chosen language and, only when it differs from the saved general language,
     * rewrites the related preferences, switches the locale and restarts HomeActivity. Example:
     * saved user_lang "hi" and selected "hi" writes only user_lang_ind and returns; selected "mr"
     * takes the full path. Callers must ensure selectedLanguage is non-null, as the click handler
     * does.
     */
    private void applyLanguage() {
        // Written on every call, before the comparison, so the country-specific key that
        // loadLanguages uses when the country is "in" reflects the last confirmation even when the
        // general language did not change.
        SharedPrefs.putString(VectorApp.getInstance(), "user_lang_ind", selectedLanguage.getLanguageCode());
        // The comparison is case-sensitive: a stored "EN" and a selected "en" count as different
        // and take the full path, while loadLanguages and the adapter match codes ignoring case.
        if (!SharedPrefs.getString(VectorApp.getInstance(), "user_lang").equals(selectedLanguage.getLanguageCode())) {
            // From here on every step runs only for a real change, so repeated confirmations of
            // the same language cause no locale switch or restart.
            SharedPrefs.putString(VectorApp.getInstance(), "user_lang", selectedLanguage.getLanguageCode());

            // The display name comes from getLanguageName, and getLn is stored instead when
            // HomepageHelper.isNotEmpty rejects it; these are the same two fields the adapter
            // shows as title and subtitle.
            if (HomepageHelper.isNotEmpty(selectedLanguage.getLanguageName())) {
                SharedPrefs.putString(VectorApp.getInstance(), "user_lang_name", selectedLanguage.getLanguageName());
            } else {
                SharedPrefs.putString(VectorApp.getInstance(), "user_lang_name", selectedLanguage.getLn());
            }

            // Stores the same code again under a second key, so code reading that key also sees
            // the new language.
            SharedPrefs.putString(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", (selectedLanguage.getLanguageCode()));

            // Passes the code to LocaleHelper together with the hosting activity; the following
            // lines separately update the JVM default locale and the application-level Resources.
            LocaleHelper.setLocale(getActivity(),selectedLanguage.getLanguageCode());

            // Built from the bare language code, so the locale has no country part; for example
            // "mr" gives a locale with language "mr" and an empty country.
            Locale myLocale = new Locale((selectedLanguage.getLanguageCode()));
            // Locale.setDefault changes the process-wide default, which affects later
            // locale-sensitive formatting and parsing anywhere in the app, not only on this
            // screen.
            Locale.setDefault(myLocale);
            // A fresh Configuration carrying only the new locale, used to push that locale into
            // the application Resources obtained through VectorApp, alongside what LocaleHelper
            // did for the activity.
            Configuration config = new Configuration();
            config.locale = myLocale;
            // The current display metrics are passed back unchanged so that only the locale part
            // of the resources' configuration is updated.
            VectorApp.getInstance().getResources().updateConfiguration(config, VectorApp.getInstance().
                    getResources().getDisplayMetrics());

            // Targets HomeActivity using the application context. NEW_TASK together with
            // CLEAR_TASK finishes the activities in the existing task and starts the home screen
            // fresh, so screens already built with the old language do not stay on the back stack;
            // CLEAR_TASK only takes effect when NEW_TASK is also set.
            Intent intent = new Intent(VectorApp.getInstance(), HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Boolean extra passed to the restarted HomeActivity along with the launch.
            intent.putExtra("removefragment", true);
            // getDialog may return null, so the sheet is closed only when a dialog exists; this
            // happens before the launch so the sheet is gone when the new task starts.
            if (getDialog() != null) {
                getDialog().dismiss();
            }
            // Started through the fragment, after all preferences and locale updates above are
            // written, so the new HomeActivity reads the new values.
            startActivity(intent);
            // overridePendingTransition must follow the startActivity call it affects; here it
            // sets the slide animation for the restart.
            getActivity().overridePendingTransition(R.anim.slide_left_to_right_in, R.anim.slide_left_to_right_out);
        }
    }

    /**
     * Sets the dialog style before the dialog exists. setStyle only has an effect when called
     * before onCreateDialog, which is why it sits in onCreate; the theme is given as a raw
     * resource number.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, 2131951872);
    }

    /**
     * Lets the superclass build the BottomSheetDialog, then adds an expand-on-show listener and,
     * on API 27 and above, the custom window background. The dialog framework calls this before
     * onCreateView.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // The cast relies on BottomSheetDialogFragment returning a BottomSheetDialog; d and dialog
        // are the same object, so returning d returns the dialog configured below.
        BottomSheetDialog d = (BottomSheetDialog) dialog;

        // The sheet's container is looked up in the show listener, once the dialog has been shown
        // and its content is in place.
        dialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
            // design_bottom_sheet is the Material library's id for the FrameLayout that holds the
            // sheet content inside the dialog.
            FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
            // STATE_EXPANDED opens the sheet at full height instead of the behavior's peek height,
            // so every language and the continue button are visible without dragging.
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        });

        // O_MR1 is API 27; below that the theme's window background is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            applyWindowBackground(dialog);
        }
        return d;
    }

    /**
     * Replaces the dialog window's background with a two-layer drawable: a first layer with
     * nothing set on it and a white rectangle pushed down by the full screen height. Any exception
     * is swallowed, leaving the previous background. The annotation requires API 23, the level
     * that added setLayerInsetTop; the only caller checks for API 27.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void applyWindowBackground(@NonNull Dialog outstate) {
        try {
            // getWindow can return null when the dialog has no window; then nothing is changed.
            Window window = outstate.getWindow();
            if (window != null) {
                // Filled from the default display; its heightPixels value becomes the top inset of
                // the white layer.
                DisplayMetrics displayMetrics = new DisplayMetrics();
                window.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

                // No colour or shape is set on this layer; it occupies index 0 so that the white
                // rectangle sits at index 1, which setLayerInsetTop below refers to.
                GradientDrawable dimDrawable = new GradientDrawable();

                // Solid white rectangle, the only layer given a colour.
                GradientDrawable navigationBarDrawable = new GradientDrawable();
                navigationBarDrawable.setShape(GradientDrawable.RECTANGLE);
                navigationBarDrawable.setColor(Color.WHITE);

                // Array order is drawing order: index 0 is drawn first and index 1 on top of it.
                Drawable[] layers = {dimDrawable, navigationBarDrawable};

                // Example: on a display 2000 pixels tall, setLayerInsetTop(1, 2000) places the
                // white layer's top edge 2000 pixels below the top of the window bounds; index 1
                // is the white rectangle.
                LayerDrawable windowBackground = new LayerDrawable(layers);
                // the white layer starts below the screen height, so it only shows behind the navigation bar
                windowBackground.setLayerInsetTop(1, displayMetrics.heightPixels);

                // Applies to this dialog's window only; other windows keep their theme
                // backgrounds.
                window.setBackgroundDrawable(windowBackground);
            }
        } catch (Exception ignored) {
        }
    }



    /**
     * Inflates the sheet layout, then runs initViews and loadLanguages in that order before
     * returning the view to the dialog.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view itself;
        // container only supplies layout parameters.
        rootView = inflater.inflate(R.layout.detail_main_layout, container, false);
        initViews();
        // Must come after initViews, which sets country and recyclerView that this method reads.
        loadLanguages();
        return rootView;
    }

    /**
     * Builds the list of active languages, preselects the one matching the saved code, and wires
     * the adapter and a layout manager sized to the list. The stored footer JSON is parsed into
     * HomeData, with the bundled default string used when no value is stored, and a one-entry
     * English list is used when the parsed data has no languages.
     */
    private void loadLanguages() {
        // A new list each time, so calling this again does not duplicate rows.
        languages=new ArrayList<>();
        // General saved language, "en" when nothing is stored; this is the preselection key for
        // any country other than "in".
        String langCode=SharedPrefs.getStringOrDefault(getActivity(),"user_lang","en");
        // For country "in" the country-specific key, which applyLanguage writes on every
        // confirmation, decides the preselection instead. Example: user_lang "en", user_lang_ind
        // "hi" and country "in" preselect the row whose code is "hi".
        if("in".equals(country)){
            langCode=SharedPrefs.getStringOrDefault(getActivity(),"user_lang_ind","en");
        }


        // bundled defaults, used when no footer data has been saved yet
        HomeData homeData= new Gson().fromJson(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "footer_data", "{\n" +
                "\t\"footer\": [{\n" +
                "\t\t\t\"name\": \"Home\",\n" +
                "\t\t\t\"action_name\": \"home\",\n" +
                "\t\t\t\"img\": \"https://static.example/images/icons/android/homewbg.png\",\n" +
                "\t\t\t\"simg\": \"https://static.example/images/icons/android/homeactivewbg.png\",\n" +
                "\t\t\t\"bimg\": \"https://static.example/images/icons/android/homebbg\",\n" +
                "\t\t\t\"bsimg\": \"https://static.example/images/icons/android/homeactivebbg.png\",\n" +
                "\t\t\t\"url\": \"\",\n" +
                "\t\t\t\"type\": \"0\",\n" +
                "\t\t\t\"id\": 0,\n" +
                "\t\t\t\"count\": 0,\n" +
                "\t\t\t\"vid\": 0,\n" +
                "\t\t\t\"case\": \"\",\n" +
                "\t\t\t\"promo\": 0,\n" +
                "\t\t\t\"name_ln\": \"{'hi : \u0939\u094b\u092e','ta : \u0bb9\u0bcb\u0bae\u0bcd','mr : \u0939\u094b\u092e','gu : \u0ab9\u0acb\u0aae','bn : \u09b9\u09cb\u09ae'}\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"name\": \"Social\",\n" +
                "\t\t\t\"action_name\": \"social\",\n" +
                "\t\t\t\"img\": \"https://static.example/images/icons/android/socialwbg.png\",\n" +
                "\t\t\t\"simg\": \"https://static.example/images/icons/android/socialactivewbg.png\",\n" +
                "\t\t\t\"bimg\": \"https://static.example/images/icons/android/socialbbg.png\",\n" +
                "\t\t\t\"bsimg\": \"https://static.example/images/icons/android/socialactivebbg.png\",\n" +
                "\t\t\t\"url\": \"https://www.portal.example/Social-landing\",\n" +
                "\t\t\t\"type\": \"0\",\n" +
                "\t\t\t\"id\": 1,\n" +
                "\t\t\t\"count\": 0,\n" +
                "\t\t\t\"vid\": 0,\n" +
                "\t\t\t\"case\": \"\",\n" +
                "\t\t\t\"promo\": 0,\n" +
                "\t\t\t\"name_ln\": \"{'hi : \u0938\u094b\u0936\u0932','ta : \u0b9a\u0bcb\u0b9a\u0bbf\u0baf\u0bb2\u0bcd','mr : \u0938\u094b\u0938\u093f\u0905\u0932','gu : \u0ab8\u0acb\u0ab6\u0acd\u0aaf\u0abf\u0ab2','bn : \u09b8\u09cb\u09b6\u09cd\u09af\u09be\u09b2 '}\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"name\": \"Movies\",\n" +
                "\t\t\t\"action_name\": \"movies online\",\n" +
                "\t\t\t\"img\": \"https://static.example/images/icons/android/movieswbg.png?ver=1\",\n" +
                "\t\t\t\"simg\": \"https://static.example/images/icons/android/moviesactivewbg.png?ver=1\",\n" +
                "\t\t\t\"bimg\": \"https://static.example/images/icons/android/moviesbbg.png?ver=1\",\n" +
                "\t\t\t\"bsimg\": \"https://static.example/images/icons/android/moviesactivebbg.png?ver=1\",\n" +
                "\t\t\t\"url\": \"https://www.portal.example/streaming?v=3.3&rootvc=1\",\n" +
                "\t\t\t\"type\": \"1\",\n" +
                "\t\t\t\"id\": 7,\n" +
                "\t\t\t\"count\": 0,\n" +
                "\t\t\t\"vid\": 311,\n" +
                "\t\t\t\"case\": \"\",\n" +
                "\t\t\t\"pos\": -1,\n" +
                "\t\t\t\"promo\": 0,\n" +
                "\t\t\t\"name_ln\": \"{'hi : \u092e\u0942\u0935\u0940\u091c','ta : \u0bae\u0bc2\u0bb5\u0bc0\u0bb8\u0bcd','mr : \u092e\u0942\u0935\u0940\u0938','gu : \u0aae\u0ac2\u0ab5\u0ac0\u0a9d','bn : \u09ae\u09c1\u09ad\u09bf\u09b8'}\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"name\": \"Pay\",\n" +
                "\t\t\t\"action_name\": \"jdpay\",\n" +
                "\t\t\t\"img\": \"https://static.example/images/icons/android/paywbg.png\",\n" +
                "\t\t\t\"simg\": \"https://static.example/images/icons/android/payactivewbg.png\",\n" +
                "\t\t\t\"bimg\": \"https://static.example/images/icons/android/paybbg.png\",\n" +
                "\t\t\t\"bsimg\": \"https://static.example/images/icons/android/payactivebbg.png\",\n" +
                "\t\t\t\"url\": \"\",\n" +
                "\t\t\t\"type\": \"0\",\n" +
                "\t\t\t\"id\": 3,\n" +
                "\t\t\t\"count\": 0,\n" +
                "\t\t\t\"vid\": 0,\n" +
                "\t\t\t\"case\": \"\",\n" +
                "\t\t\t\"promo\": 0,\n" +
                "\t\t\t\"name_ln\": \"{'hi : Pay','ta : Pay','mr : Pay','gu : Pay','bn : Pay'}\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"name\": \"News\",\n" +
                "\t\t\t\"action_name\": \"news\",\n" +
                "\t\t\t\"img\": \"https://static.example/images/icons/android/newswbg.png\",\n" +
                "\t\t\t\"simg\": \"https://static.example/images/icons/android/newsactivewbg.png\",\n" +
                "\t\t\t\"bimg\": \"https://static.example/images/icons/android/newsbbg.png\",\n" +
                "\t\t\t\"bsimg\": \"https://static.example/images/icons/android/newsactivebbg.png\",\n" +
                "\t\t\t\"url\": \"https://www.portal.example/Social/news-landing\",\n" +
                "\t\t\t\"type\": \"0\",\n" +
                "\t\t\t\"id\": 4,\n" +
                "\t\t\t\"count\": 0,\n" +
                "\t\t\t\"vid\": 0,\n" +
                "\t\t\t\"case\": \"\",\n" +
                "\t\t\t\"promo\": 0,\n" +
                "\t\t\t\"name_ln\": \"{'hi : \u0938\u092e\u093e\u091a\u093e\u0930','ta : \u0b9a\u0bc6\u0baf\u0bcd\u0ba4\u0bbf','mr : \u092c\u093e\u0924\u092e\u0940','gu : \u0ab8\u0aae\u0abe\u0a9a\u0abe\u0ab0','bn : \u0996\u09ac\u09b0'}\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"name\": \"More\",\n" +
                "\t\t\t\"action_name\": \"more\",\n" +
                "\t\t\t\"img\": \"https://static.example/images/icons/android/more1wbg.png\",\n" +
                "\t\t\t\"simg\": \"https://static.example/images/icons/android/more1activewbg.png\",\n" +
                "\t\t\t\"bimg\": \"https://static.example/images/icons/android/more1bbg.png\",\n" +
                "\t\t\t\"bsimg\": \"https://static.example/images/icons/android/more1activebbg.png\",\n" +
                "\t\t\t\"url\": \"\",\n" +
                "\t\t\t\"type\": \"\",\n" +
                "\t\t\t\"id\": 100,\n" +
                "\t\t\t\"count\": 0,\n" +
                "\t\t\t\"vid\": 0,\n" +
                "\t\t\t\"case\": \"\",\n" +
                "\t\t\t\"promo\": 0,\n" +
                "\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd','mr : \u0905\u0927\u093f\u0915','gu : \u0ab5\u0aa7\u0ac1','bn : \u0985\u09a7\u09bf\u0995'}\"\n" +
                "\t\t}\n" +
                "\t],\n" +
                "\t\"ribbon\": [{\n" +
                "\t\t\t\"name\": \"Videos\",\n" +
                "\t\t\t\"action_name\": \"videos\",\n" +
                "\t\t\t\"img\": \"https://static.example/images/icons/android/videoswbg.png\",\n" +
                "\t\t\t\"simg\": \"https://static.example/images/icons/android/videosactivewbg.png\",\n" +
                "\t\t\t\"bimg\": \"https://static.example/images/icons/android/videosbbg.png\",\n" +
                "\t\t\t\"bsimg\": \"https://static.example/images/icons/android/videosactivewbg.png\",\n" +
                "\t\t\t\"url\": \"https://www.portal.example/Social/videos-landing\",\n" +
                "\t\t\t\"type\": \"0\",\n" +
                "\t\t\t\"id\": 2,\n" +
                "\t\t\t\"count\": 0,\n" +
                "\t\t\t\"vid\": 0,\n" +
                "\t\t\t\"case\": \"\",\n" +
                "\t\t\t\"pos\": -1,\n" +
                "\t\t\t\"promo\": 0,\n" +
                "\t\t\t\"name_ln\": \"{'hi : \u0935\u0940\u0921\u093f\u092f\u094b','ta : \u0bb5\u0bc0\u0b9f\u0bbf\u0baf\u0bc7\u0bbe','mr : \u0935\u093f\u0921\u093f\u0913','gu : \u0ab5\u0abf\u0aa1\u0abf\u0a93\u0a9d','bn : \u09ad\u09bf\u09a1\u09bf\u0993'}\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"name\": \"Stocks\",\n" +
                "\t\t\t\"action_name\": \"stock quotes\",\n" +
                "\t\t\t\"img\": \"https://static.example/images/icons/android/stockswbg.png\",\n" +
                "\t\t\t\"simg\": \"https://static.example/images/icons/android/stocksactivewbg.png\",\n" +
                "\t\t\t\"bimg\": \"https://static.example/images/icons/android/stocksbbg.png\",\n" +
                "\t\t\t\"bsimg\": \"https://static.example/images/icons/android/stocksactivebbg.png\",\n" +
                "\t\t\t\"url\": \"https://m.portal.example/verticals/stocks/home?hide_header=1&vr=1.8&source=1&lite=0&rootvc=1\",\n" +
                "\t\t\t\"type\": \"1\",\n" +
                "\t\t\t\"id\": 5,\n" +
                "\t\t\t\"count\": 0,\n" +
                "\t\t\t\"vid\": 408,\n" +
                "\t\t\t\"case\": \"\",\n" +
                "\t\t\t\"pos\": -1,\n" +
                "\t\t\t\"promo\": 0,\n" +
                "\t\t\t\"name_ln\": \"{'hi : \u0938\u094d\u091f\u0949\u0915 \u0915\u094b\u091f','ta : \u0bb8\u0bcd\u0b9f\u0bbe\u0b95\u0bcd \u0b95\u0bcb\u0b9f\u0bcd\u0bb8\u0bcd','mr : \u0938\u094d\u091f\u0949\u0915 \u0915\u094b\u091f','gu : \u0ab8\u0acd\u0a9f\u0acb\u0a95 \u0a95\u0acb\u0a9f\u0acd\u0ab8','bn : \u09b8\u09cd\u099f\u0995 \u09ae\u09c2\u09b2\u09cd\u09af'}\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"name\": \"AR\",\n" +
                "\t\t\t\"action_name\": \"ar\",\n" +
                "\t\t\t\"img\": \"https://static.example/images/icons/android/arwbg.png\",\n" +
                "\t\t\t\"simg\": \"https://static.example/images/icons/android/aractivewbg.png\",\n" +
                "\t\t\t\"bimg\": \"https://static.example/images/icons/android/arbbg.png\",\n" +
                "\t\t\t\"bsimg\": \"https://static.example/images/icons/android/aractivebbg.png\",\n" +
                "\t\t\t\"url\": \"\",\n" +
                "\t\t\t\"type\": \"10\",\n" +
                "\t\t\t\"id\": 6,\n" +
                "\t\t\t\"count\": 0,\n" +
                "\t\t\t\"vid\": 0,\n" +
                "\t\t\t\"case\": \"\",\n" +
                "\t\t\t\"pos\": -1,\n" +
                "\t\t\t\"promo\": 0,\n" +
                "\t\t\t\"name_ln\": \"{'hi : \u090f \u0906\u0930','ta : AR','mr : AR','gu : AR','bn : AR'}\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"name\": \"Live Tv\",\n" +
                "\t\t\t\"action_name\": \"live tv\",\n" +
                "\t\t\t\"img\": \"https://static.example/images/icons/android/livetvwbg.png\",\n" +
                "\t\t\t\"simg\": \"https://static.example/images/icons/android/livetvactivewbg.png\",\n" +
                "\t\t\t\"bimg\": \"https://static.example/images/icons/android/livetvbbg.png\",\n" +
                "\t\t\t\"bsimg\": \"https://static.example/images/icons/android/livetvactivebbg.png\",\n" +
                "\t\t\t\"url\": \"https://www.portal.example/Social/LiveTv\",\n" +
                "\t\t\t\"type\": \"0\",\n" +
                "\t\t\t\"id\": 8,\n" +
                "\t\t\t\"count\": 0,\n" +
                "\t\t\t\"vid\": 0,\n" +
                "\t\t\t\"case\": \"\",\n" +
                "\t\t\t\"pos\": -1,\n" +
                "\t\t\t\"promo\": 0,\n" +
                "\t\t\t\"name_ln\": \"{'hi : \u0932\u093e\u0907\u0935 \u091f\u0940\u0935\u0940','ta : \u0bb2\u0bc8\u0bb5\u0bcd \u0b9f\u0bbf\u0bb5\u0bbf','mr : \u0932\u093e\u0907\u0935 \u091f\u0940\u0935\u0940','gu : \u0ab2\u0abe\u0a88\u0ab5 \u0a9f\u0ac0\u0ab5\u0ac0','bn : \u09b2\u09be\u0987\u09ad \u099f\u09bf\u09ad\u09bf'}\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"name\": \"Music\",\n" +
                "\t\t\t\"action_name\": \"music\",\n" +
                "\t\t\t\"img\": \"https://static.example/images/icons/android/musicwbg.png\",\n" +
                "\t\t\t\"simg\": \"https://static.example/images/icons/android/musicactivewbg.png\",\n" +
                "\t\t\t\"bimg\": \"https://static.example/images/icons/android/musicbbg.png\",\n" +
                "\t\t\t\"bsimg\": \"https://static.example/images/icons/android/musicactivebbg.png\",\n" +
                "\t\t\t\"url\": \"https://m.portal.example/verticals/music/home?hide_header=1&shv=3.7&v=1.6&rootvc=1\",\n" +
                "\t\t\t\"type\": \"1\",\n" +
                "\t\t\t\"id\": 9,\n" +
                "\t\t\t\"count\": 0,\n" +
                "\t\t\t\"vid\": 0,\n" +
                "\t\t\t\"case\": \"\",\n" +
                "\t\t\t\"pos\": -1,\n" +
                "\t\t\t\"promo\": 0,\n" +
                "\t\t\t\"name_ln\": \"{'hi : \u0938\u0902\u0917\u0940\u0924','ta : \u0b87\u0b9a\u0bc8','mr : \u0938\u0902\u0917\u0940\u0924','gu : \u0ab8\u0a82\u0a97\u0ac0\u0aa4','bn : \u09b8\u0999\u09cd\u0997\u09c0\u09a4'}\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"name\": \"Maps\",\n" +
                "\t\t\t\"action_name\": \"maps\",\n" +
                "\t\t\t\"img\": \"https://static.example/images/icons/android/mapswbg.png\",\n" +
                "\t\t\t\"simg\": \"https://static.example/images/icons/android/mapsactivewbg.png\",\n" +
                "\t\t\t\"bimg\": \"https://static.example/images/icons/android/mapsbbg.png\",\n" +
                "\t\t\t\"bsimg\": \"https://static.example/images/icons/android/mapsactivebbg.png\",\n" +
                "\t\t\t\"url\": \"https://www.portal.example/Bangalore/Maps\",\n" +
                "\t\t\t\"type\": \"0\",\n" +
                "\t\t\t\"id\": 10,\n" +
                "\t\t\t\"count\": 0,\n" +
                "\t\t\t\"vid\": 0,\n" +
                "\t\t\t\"case\": \"\",\n" +
                "\t\t\t\"pos\": -1,\n" +
                "\t\t\t\"promo\": 0,\n" +
                "\t\t\t\"name_ln\": \"{'hi : \u092e\u0948\u092a\u094d\u0938','ta : \u0bae\u0bbe\u0baa\u0bcd\u0bb8\u0bcd','mr : \u092e\u0945\u092a\u094d\u0938','gu : \u0aae\u0abe\u0aaf\u0aaa','bn : \u09ae\u09be\u09a8\u099a\u09bf\u09a4\u09cd\u09b0'}\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"name\": \"Radio\",\n" +
                "\t\t\t\"action_name\": \"radio\",\n" +
                "\t\t\t\"img\": \"https://static.example/images/icons/android/radiowbg.png\",\n" +
                "\t\t\t\"simg\": \"https://static.example/images/icons/android/radioactivewbg.png\",\n" +
                "\t\t\t\"bimg\": \"https://static.example/images/icons/android/radiobbg.png\",\n" +
                "\t\t\t\"bsimg\": \"https://static.example/images/icons/android/radioactivebbg.png\",\n" +
                "\t\t\t\"url\": \"http://m.portal.example/radio?rootvc=1\",\n" +
                "\t\t\t\"type\": \"1\",\n" +
                "\t\t\t\"count\": 0,\n" +
                "\t\t\t\"vid\": 0,\n" +
                "\t\t\t\"case\": \"\",\n" +
                "\t\t\t\"pos\": -1,\n" +
                "\t\t\t\"promo\": 0,\n" +
                "\t\t\t\"name_ln\": \"{'hi : \u0930\u0947\u0921\u093f\u092f\u094b','ta : \u0bb0\u0bc7\u0b9f\u0bbf\u0baf\u0bcb','mr : \u0930\u0947\u0921\u093f\u0913','gu : \u0ab0\u0ac7\u0aa1\u0abf\u0aaf\u0acb','bn : \u09b0\u09c7\u09a1\u09bf\u0993'}\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"name\": \"Cricket\",\n" +
                "\t\t\t\"action_name\": \"cricket\",\n" +
                "\t\t\t\"img\": \"https://static.example/images/icons/android/cricketwbg.png\",\n" +
                "\t\t\t\"simg\": \"https://static.example/images/icons/android/cricketactivewbg.png\",\n" +
                "\t\t\t\"bimg\": \"https://static.example/images/icons/android/cricketbbg.png\",\n" +
                "\t\t\t\"bsimg\": \"https://static.example/images/icons/android/cricketactivebbg.png\",\n" +
                "\t\t\t\"url\": \"https://m.portal.example/verticals/cricket?hide_header=1&rootvc=1&ver=2.44&v=20200124\",\n" +
                "\t\t\t\"type\": \"1\",\n" +
                "\t\t\t\"id\": 11,\n" +
                "\t\t\t\"count\": 0,\n" +
                "\t\t\t\"vid\": 0,\n" +
                "\t\t\t\"case\": \"\",\n" +
                "\t\t\t\"pos\": -1,\n" +
                "\t\t\t\"promo\": 0,\n" +
                "\t\t\t\"name_ln\": \"{'hi : \u0915\u094d\u0930\u093f\u0915\u0947\u091f','ta : \u0b95\u0bbf\u0bb0\u0bbf\u0b95\u0bcd\u0b95\u0bc6\u0b9f\u0bcd','mr : \u0915\u094d\u0930\u093f\u0915\u0947\u091f','gu : \u0a95\u0acd\u0ab0\u0abf\u0a95\u0ac7\u0a9f','bn : \u0995\u09cd\u09b0\u09bf\u0995\u09c7\u099f'}\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"name\": \"Hotels\",\n" +
                "\t\t\t\"action_name\": \"hotels\",\n" +
                "\t\t\t\"img\": \"https://static.example/images/icons/android/hotelswbg.png\",\n" +
                "\t\t\t\"simg\": \"https://static.example/images/icons/android/hotelsactivewbg.png\",\n" +
                "\t\t\t\"bimg\": \"https://static.example/images/icons/android/hotelsbbg.png\",\n" +
                "\t\t\t\"bsimg\": \"https://static.example/images/icons/android/hotelsactivebbg.png\",\n" +
                "\t\t\t\"url\": \"https://m.portal.example/verticals/hotel-booking?hide_header=1&ver=3.0&source=1&native=&version=444&rootvc=1\",\n" +
                "\t\t\t\"type\": \"1\",\n" +
                "\t\t\t\"id\": 16,\n" +
                "\t\t\t\"count\": 0,\n" +
                "\t\t\t\"vid\": 0,\n" +
                "\t\t\t\"case\": \"\",\n" +
                "\t\t\t\"pos\": -1,\n" +
                "\t\t\t\"promo\": 0,\n" +
                "\t\t\t\"name_ln\": \"{'hi : \u0939\u094b\u091f\u0932','ta : \u0bb9\u0bcb\u0b9f\u0bcd\u0b9f\u0bb2\u0bcd','mr : \u0939\u0949\u091f\u0947\u0932\u094d\u0938','gu : \u0ab9\u0acb\u0a9f\u0ac7\u0ab2', ,'bn : \u09b9\u09cb\u099f\u09c7\u09b2}\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"name\": \"Shopping\",\n" +
                "\t\t\t\"action_name\": \"shopping\",\n" +
                "\t\t\t\"img\": \"https://static.example/images/icons/android/shoppingwbg.png\",\n" +
                "\t\t\t\"simg\": \"https://static.example/images/icons/android/shoppingactivebbg.png\",\n" +
                "\t\t\t\"bimg\": \"https://static.example/images/icons/android/shoppingbbg.png\",\n" +
                "\t\t\t\"bsimg\": \"https://static.example/images/icons/android/shoppingactivebbg.png\",\n" +
                "\t\t\t\"url\": \"https://www.portal.example/Shop-Online\",\n" +
                "\t\t\t\"type\": \"0\",\n" +
                "\t\t\t\"id\": 21,\n" +
                "\t\t\t\"count\": 0,\n" +
                "\t\t\t\"vid\": 250,\n" +
                "\t\t\t\"case\": \"hotkey\",\n" +
                "\t\t\t\"pos\": -1,\n" +
                "\t\t\t\"promo\": 0,\n" +
                "\t\t\t\"name_ln\": \"{'hi : \u0936\u0949\u092a\u093f\u0902\u0917','ta : \u0bb7\u0bbe\u0baa\u0bcd\u0baa\u0bbf\u0b99\u0bcd','mr : \u0936\u0949\u092a\u093f\u0902\u0917','gu : \u0ab6\u0acb\u0aaa\u0abf\u0a82\u0a97','bn : \u09b6\u09aa\u09bf\u0982'}\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"name\": \"Images\",\n" +
                "\t\t\t\"action_name\": \"images\",\n" +
                "\t\t\t\"img\": \"https://static.example/images/icons/android/imageswbg.png\",\n" +
                "\t\t\t\"simg\": \"https://static.example/images/icons/android/imagesactivewbg.png\",\n" +
                "\t\t\t\"bimg\": \"https://static.example/images/icons/android/imagesbbg.png\",\n" +
                "\t\t\t\"bsimg\": \"https://static.example/images/icons/android/imagesactivebbg.png\",\n" +
                "\t\t\t\"url\": \"https://www.portal.example/image-search\",\n" +
                "\t\t\t\"type\": \"0\",\n" +
                "\t\t\t\"id\": 22,\n" +
                "\t\t\t\"count\": 0,\n" +
                "\t\t\t\"vid\": 0,\n" +
                "\t\t\t\"case\": \"\",\n" +
                "\t\t\t\"pos\": -1,\n" +
                "\t\t\t\"promo\": 0,\n" +
                "\t\t\t\"name_ln\": \"{'hi : \u0907\u092e\u0947\u091c','ta : \u0b87\u0bae\u0bc7\u0b9c\u0bcd','mr : \u0907\u092e\u0947\u091c','gu : \u0a87\u0aae\u0ac7\u0a9c','bn : \u0987\u09ae\u09c7\u099c'}\"\n" +
                "\t\t}\n" +
                "\t],\n" +
                "\t\"footerintl\": [{\n" +
                "\t\t\t\"name\": \"Home\",\n" +
                "\t\t\t\"action_name\": \"home\",\n" +
                "\t\t\t\"img\": \"https://static.example/images/icons/android/homewbg.png\",\n" +
                "\t\t\t\"simg\": \"https://static.example/images/icons/android/homeactivewbg.png\",\n" +
                "\t\t\t\"bimg\": \"https://static.example/images/icons/android/homebbg\",\n" +
                "\t\t\t\"bsimg\": \"https://static.example/images/icons/android/homeactivebbg.png\",\n" +
                "\t\t\t\"url\": \"\",\n" +
                "\t\t\t\"type\": \"0\",\n" +
                "\t\t\t\"id\": 0,\n" +
                "\t\t\t\"count\": 0,\n" +
                "\t\t\t\"vid\": 0,\n" +
                "\t\t\t\"case\": \"\",\n" +
                "\t\t\t\"promo\": 0,\n" +
                "\t\t\t\"name_ln\": \"{'hi : \u0939\u094b\u092e','ta : \u0bb9\u0bcb\u0bae\u0bcd','mr : \u0939\u094b\u092e','gu : \u0ab9\u0acb\u0aae','bn : \u09b9\u09cb\u09ae'}\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"name\": \"Social\",\n" +
                "\t\t\t\"action_name\": \"social\",\n" +
                "\t\t\t\"img\": \"https://static.example/images/icons/android/socialwbg.png\",\n" +
                "\t\t\t\"simg\": \"https://static.example/images/icons/android/socialactivewbg.png\",\n" +
                "\t\t\t\"bimg\": \"https://static.example/images/icons/android/socialbbg.png\",\n" +
                "\t\t\t\"bsimg\": \"https://static.example/images/icons/android/socialactivebbg.png\",\n" +
                "\t\t\t\"url\": \"https://www.portal.example/Social-landing\",\n" +
                "\t\t\t\"type\": \"0\",\n" +
                "\t\t\t\"id\": 1,\n" +
                "\t\t\t\"count\": 0,\n" +
                "\t\t\t\"vid\": 0,\n" +
                "\t\t\t\"case\": \"\",\n" +
                "\t\t\t\"promo\": 0,\n" +
                "\t\t\t\"name_ln\": \"{'hi : \u0938\u094b\u0936\u0932','ta : \u0b9a\u0bcb\u0b9a\u0bbf\u0baf\u0bb2\u0bcd','mr : \u0938\u094b\u0938\u093f\u0905\u0932','gu : \u0ab8\u0acb\u0ab6\u0acd\u0aaf\u0abf\u0ab2','bn : \u09b8\u09cb\u09b6\u09cd\u09af\u09be\u09b2 '}\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"name\": \"Movies\",\n" +
                "\t\t\t\"action_name\": \"movies online\",\n" +
                "\t\t\t\"img\": \"https://static.example/images/icons/android/streaming@2x.png\",\n" +
                "\t\t\t\"simg\": \"https://static.example/images/icons/android/streaming-active@2x.png\",\n" +
                "\t\t\t\"bimg\": \"https://static.example/images/icons/android/movies2.png\",\n" +
                "\t\t\t\"bsimg\": \"https://static.example/images/icons/android/movies2active.png\",\n" +
                "\t\t\t\"url\": \"https://www.portal.example/streaming?v=3.3&rootvc=1\",\n" +
                "\t\t\t\"type\": \"1\",\n" +
                "\t\t\t\"id\": 7,\n" +
                "\t\t\t\"count\": 0,\n" +
                "\t\t\t\"vid\": 311,\n" +
                "\t\t\t\"case\": \"\",\n" +
                "\t\t\t\"pos\": -1,\n" +
                "\t\t\t\"promo\": 0,\n" +
                "\t\t\t\"name_ln\": \"{'hi : \u092e\u0942\u0935\u0940\u091c','ta : \u0bae\u0bc2\u0bb5\u0bc0\u0bb8\u0bcd','mr : \u092e\u0942\u0935\u0940\u0938','gu : \u0aae\u0ac2\u0ab5\u0ac0\u0a9d','bn : \u09ae\u09c1\u09ad\u09bf\u09b8'}\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"name\": \"Videos\",\n" +
                "\t\t\t\"action_name\": \"videos\",\n" +
                "\t\t\t\"img\": \"https://static.example/images/icons/android/videoswbg.png\",\n" +
                "\t\t\t\"simg\": \"https://static.example/images/icons/android/videosactivewbg.png\",\n" +
                "\t\t\t\"bimg\": \"https://static.example/images/icons/android/videosbbg.png\",\n" +
                "\t\t\t\"bsimg\": \"https://static.example/images/icons/android/videosactivewbg.png\",\n" +
                "\t\t\t\"url\": \"https://www.portal.example/Social/videos-landing\",\n" +
                "\t\t\t\"type\": \"0\",\n" +
                "\t\t\t\"id\": 2,\n" +
                "\t\t\t\"count\": 0,\n" +
                "\t\t\t\"vid\": 0,\n" +
                "\t\t\t\"case\": \"\",\n" +
                "\t\t\t\"pos\": -1,\n" +
                "\t\t\t\"promo\": 0,\n" +
                "\t\t\t\"name_ln\": \"{'hi : \u0935\u0940\u0921\u093f\u092f\u094b','ta : \u0bb5\u0bc0\u0b9f\u0bbf\u0baf\u0bc7\u0bbe','mr : \u0935\u093f\u0921\u093f\u0913','gu : \u0ab5\u0abf\u0aa1\u0abf\u0a93\u0a9d','bn : \u09ad\u09bf\u09a1\u09bf\u0993'}\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"name\": \"News\",\n" +
                "\t\t\t\"action_name\": \"news\",\n" +
                "\t\t\t\"img\": \"https://static.example/images/icons/android/newswbg.png\",\n" +
                "\t\t\t\"simg\": \"https://static.example/images/icons/android/newsactivewbg.png\",\n" +
                "\t\t\t\"bimg\": \"https://static.example/images/icons/android/newsbbg.png\",\n" +
                "\t\t\t\"bsimg\": \"https://static.example/images/icons/android/newsactivebbg.png\",\n" +
                "\t\t\t\"url\": \"https://www.portal.example/Social/news-landing\",\n" +
                "\t\t\t\"type\": \"0\",\n" +
                "\t\t\t\"id\": 4,\n" +
                "\t\t\t\"count\": 0,\n" +
                "\t\t\t\"vid\": 0,\n" +
                "\t\t\t\"case\": \"\",\n" +
                "\t\t\t\"promo\": 0,\n" +
                "\t\t\t\"name_ln\": \"{'hi : \u0938\u092e\u093e\u091a\u093e\u0930','ta : \u0b9a\u0bc6\u0baf\u0bcd\u0ba4\u0bbf','mr : \u092c\u093e\u0924\u092e\u0940','gu : \u0ab8\u0aae\u0abe\u0a9a\u0abe\u0ab0','bn : \u0996\u09ac\u09b0'}\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"name\": \"More\",\n" +
                "\t\t\t\"action_name\": \"more\",\n" +
                "\t\t\t\"img\": \"https://static.example/images/icons/android/morewbg.png\",\n" +
                "\t\t\t\"simg\": \"https://static.example/images/icons/android/moreactivewbg.png\",\n" +
                "\t\t\t\"bimg\": \"https://static.example/images/icons/android/morebbg.png\",\n" +
                "\t\t\t\"bsimg\": \"https://static.example/images/icons/android/moreactivebbg.png\",\n" +
                "\t\t\t\"url\": \"\",\n" +
                "\t\t\t\"type\": \"\",\n" +
                "\t\t\t\"id\": 100,\n" +
                "\t\t\t\"count\": 0,\n" +
                "\t\t\t\"vid\": 0,\n" +
                "\t\t\t\"case\": \"\",\n" +
                "\t\t\t\"promo\": 0,\n" +
                "\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd','mr : \u0905\u0927\u093f\u0915','gu : \u0ab5\u0aa7\u0ac1','bn : \u0985\u09a7\u09bf\u0995'}\"\n" +
                "\t\t}\n" +
                "\t],\n" +
                "\t\"ribbonintl\": [{\n" +
                "\t\t\t\"name\": \"Live Tv\",\n" +
                "\t\t\t\"action_name\": \"live tv\",\n" +
                "\t\t\t\"img\": \"https://static.example/images/icons/android/livetvwbg.png\",\n" +
                "\t\t\t\"simg\": \"https://static.example/images/icons/android/livetvactivewbg.png\",\n" +
                "\t\t\t\"bimg\": \"https://static.example/images/icons/android/livetvbbg.png\",\n" +
                "\t\t\t\"bsimg\": \"https://static.example/images/icons/android/livetvactivebbg.png\",\n" +
                "\t\t\t\"url\": \"https://www.portal.example/Social/LiveTv\",\n" +
                "\t\t\t\"type\": \"0\",\n" +
                "\t\t\t\"id\": 8,\n" +
                "\t\t\t\"count\": 0,\n" +
                "\t\t\t\"vid\": 0,\n" +
                "\t\t\t\"case\": \"\",\n" +
                "\t\t\t\"pos\": -1,\n" +
                "\t\t\t\"promo\": 0,\n" +
                "\t\t\t\"name_ln\": \"{'hi : \u0932\u093e\u0907\u0935 \u091f\u0940\u0935\u0940','ta : \u0bb2\u0bc8\u0bb5\u0bcd \u0b9f\u0bbf\u0bb5\u0bbf','mr : \u0932\u093e\u0907\u0935 \u091f\u0940\u0935\u0940','gu : \u0ab2\u0abe\u0a88\u0ab5 \u0a9f\u0ac0\u0ab5\u0ac0','bn : \u09b2\u09be\u0987\u09ad \u099f\u09bf\u09ad\u09bf'}\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"name\": \"Maps\",\n" +
                "\t\t\t\"action_name\": \"maps\",\n" +
                "\t\t\t\"img\": \"https://static.example/images/icons/android/mapswbg.png\",\n" +
                "\t\t\t\"simg\": \"https://static.example/images/icons/android/mapsactivewbg.png\",\n" +
                "\t\t\t\"bimg\": \"https://static.example/images/icons/android/mapsbbg.png\",\n" +
                "\t\t\t\"bsimg\": \"https://static.example/images/icons/android/mapsactivebbg.png\",\n" +
                "\t\t\t\"url\": \"https://www.portal.example/Bangalore/Maps\",\n" +
                "\t\t\t\"type\": \"0\",\n" +
                "\t\t\t\"id\": 10,\n" +
                "\t\t\t\"count\": 0,\n" +
                "\t\t\t\"vid\": 0,\n" +
                "\t\t\t\"case\": \"\",\n" +
                "\t\t\t\"pos\": -1,\n" +
                "\t\t\t\"promo\": 0,\n" +
                "\t\t\t\"name_ln\": \"{'hi : \u092e\u0948\u092a\u094d\u0938','ta : \u0bae\u0bbe\u0baa\u0bcd\u0bb8\u0bcd','mr : \u092e\u0945\u092a\u094d\u0938','gu : \u0aae\u0abe\u0aaf\u0aaa','bn : \u09ae\u09be\u09a8\u099a\u09bf\u09a4\u09cd\u09b0'}\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"name\": \"Stocks\",\n" +
                "\t\t\t\"action_name\": \"stock quotes\",\n" +
                "\t\t\t\"img\": \"https://static.example/images/icons/android/stockswbg.png\",\n" +
                "\t\t\t\"simg\": \"https://static.example/images/icons/android/stocksactivewbg.png\",\n" +
                "\t\t\t\"bimg\": \"https://static.example/images/icons/android/stocksbbg.png\",\n" +
                "\t\t\t\"bsimg\": \"https://static.example/images/icons/android/stocksactivebbg.png\",\n" +
                "\t\t\t\"url\": \"https://m.portal.example/verticals/stocks/home?hide_header=1&vr=1.8&source=1&lite=0&rootvc=1\",\n" +
                "\t\t\t\"type\": \"1\",\n" +
                "\t\t\t\"id\": 5,\n" +
                "\t\t\t\"count\": 0,\n" +
                "\t\t\t\"vid\": 408,\n" +
                "\t\t\t\"case\": \"\",\n" +
                "\t\t\t\"pos\": -1,\n" +
                "\t\t\t\"promo\": 0,\n" +
                "\t\t\t\"name_ln\": \"{'hi : \u0938\u094d\u091f\u0949\u0915 \u0915\u094b\u091f','ta : \u0bb8\u0bcd\u0b9f\u0bbe\u0b95\u0bcd \u0b95\u0bcb\u0b9f\u0bcd\u0bb8\u0bcd','mr : \u0938\u094d\u091f\u0949\u0915 \u0915\u094b\u091f','gu : \u0ab8\u0acd\u0a9f\u0acb\u0a95 \u0a95\u0acb\u0a9f\u0acd\u0ab8','bn : \u09b8\u09cd\u099f\u0995 \u09ae\u09c2\u09b2\u09cd\u09af'}\"\n" +
                "\t\t}\n" +
                "\t],\n" +
                "\t\"hotkeydataintl\": [\n" +
                "\t\t[{\n" +
                "\t\t\t\t\"name\": \"Shopping\",\n" +
                "\t\t\t\t\"action_name\": \"Shopping\",\n" +
                "\t\t\t\t\"img\": \"https://static.example/images/icons/android/newhotkey/shopping.png\",\n" +
                "\t\t\t\t\"simg\": \"https://static.example/images/icons/android/newhotkey/shopping.png\",\n" +
                "\t\t\t\t\"url\": \"\",\n" +
                "\t\t\t\t\"type\": \"2\",\n" +
                "\t\t\t\t\"id\": 250,\n" +
                "\t\t\t\t\"count\": 0,\n" +
                "\t\t\t\t\"vid\": 250,\n" +
                "\t\t\t\t\"case\": \"hotkey\",\n" +
                "\t\t\t\t\"countries\": [\n" +
                "\t\t\t\t\t\"us\",\n" +
                "\t\t\t\t\t\"ca\",\n" +
                "\t\t\t\t\t\"uae\"\n" +
                "\t\t\t\t],\n" +
                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\",\n" +
                "\t\t\t\t\"countryurl\": \"{uae: {'',0,173},us : {'',0,127},ca :{'',0,127}}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"name\": \"Restaurants\",\n" +
                "\t\t\t\t\"action_name\": \"restaurants\",\n" +
                "\t\t\t\t\"img\": \"https://static.example/images/icons/android/newhotkey/restaurants.png\",\n" +
                "\t\t\t\t\"simg\": \"https://static.example/images/icons/android/newhotkey/restaurants.png\",\n" +
                "\t\t\t\t\"url\": \"\",\n" +
                "\t\t\t\t\"type\": \"0\",\n" +
                "\t\t\t\t\"id\": 105,\n" +
                "\t\t\t\t\"count\": 0,\n" +
                "\t\t\t\t\"vid\": 105,\n" +
                "\t\t\t\t\"case\": \"hotkey\",\n" +
                "\t\t\t\t\"countries\": [\n" +
                "\t\t\t\t\t\"us\",\n" +
                "\t\t\t\t\t\"ca\",\n" +
                "\t\t\t\t\t\"uae\"\n" +
                "\t\t\t\t],\n" +
                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"name\": \"Movies\",\n" +
                "\t\t\t\t\"action_name\": \"movies\",\n" +
                "\t\t\t\t\"img\": \"https://static.example/images/icons/android/newhotkey/movies.png\",\n" +
                "\t\t\t\t\"simg\": \"https://static.example/images/icons/android/newhotkey/movies.png\",\n" +
                "\t\t\t\t\"url\": \"\",\n" +
                "\t\t\t\t\"type\": \"0\",\n" +
                "\t\t\t\t\"id\": 106,\n" +
                "\t\t\t\t\"count\": 0,\n" +
                "\t\t\t\t\"vid\": 106,\n" +
                "\t\t\t\t\"case\": \"hotkey\",\n" +
                "\t\t\t\t\"countries\": [\n" +
                "\t\t\t\t\t\"us\",\n" +
                "\t\t\t\t\t\"uae\"\n" +
                "\t\t\t\t],\n" +
                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"name\": \"Travel\",\n" +
                "\t\t\t\t\"action_name\": \"travel\",\n" +
                "\t\t\t\t\"img\": \"https://static.example/images/icons/android/newhotkey/travel.png\",\n" +
                "\t\t\t\t\"simg\": \"https://static.example/images/icons/android/newhotkey/travel.png\",\n" +
                "\t\t\t\t\"url\": \"\",\n" +
                "\t\t\t\t\"type\": \"0\",\n" +
                "\t\t\t\t\"id\": 139,\n" +
                "\t\t\t\t\"count\": 0,\n" +
                "\t\t\t\t\"vid\": 139,\n" +
                "\t\t\t\t\"case\": \"hotkey\",\n" +
                "\t\t\t\t\"countries\": [\n" +
                "\t\t\t\t\t\"us\",\n" +
                "\t\t\t\t\t\"ca\",\n" +
                "\t\t\t\t\t\"uae\"\n" +
                "\t\t\t\t],\n" +
                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"name\": \"Hotels\",\n" +
                "\t\t\t\t\"action_name\": \"hotels\",\n" +
                "\t\t\t\t\"img\": \"https://static.example/images/icons/android/newhotkey/hotels.png\",\n" +
                "\t\t\t\t\"simg\": \"https://static.example/images/icons/android/newhotkey/hotels.png\",\n" +
                "\t\t\t\t\"url\": \"http://m.portal.example/verticals/hotel?source=1&native=&version=444&hide_header=1\",\n" +
                "\t\t\t\t\"type\": \"1\",\n" +
                "\t\t\t\t\"id\": 113,\n" +
                "\t\t\t\t\"count\": 0,\n" +
                "\t\t\t\t\"vid\": 113,\n" +
                "\t\t\t\t\"case\": \"hotkey\",\n" +
                "\t\t\t\t\"countries\": [\n" +
                "\t\t\t\t\t\"us\",\n" +
                "\t\t\t\t\t\"ca\",\n" +
                "\t\t\t\t\t\"uae\"\n" +
                "\t\t\t\t],\n" +
                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"name\": \"Taxis\",\n" +
                "\t\t\t\t\"action_name\": \"taxis\",\n" +
                "\t\t\t\t\"img\": \"https://static.example/images/icons/android/newhotkey/taxi.png\",\n" +
                "\t\t\t\t\"simg\": \"https://static.example/images/icons/android/newhotkey/taxi.png\",\n" +
                "\t\t\t\t\"url\": \"\",\n" +
                "\t\t\t\t\"type\": \"2\",\n" +
                "\t\t\t\t\"id\": 111,\n" +
                "\t\t\t\t\"count\": 0,\n" +
                "\t\t\t\t\"vid\": 111,\n" +
                "\t\t\t\t\"case\": \"hotkey\",\n" +
                "\t\t\t\t\"countries\": [\n" +
                "\t\t\t\t\t\"us\",\n" +
                "\t\t\t\t\t\"ca\",\n" +
                "\t\t\t\t\t\"uae\"\n" +
                "\t\t\t\t],\n" +
                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\",\n" +
                "\t\t\t\t\"countryurl\": \"{uae: {https://uae.portal.example/Taxi-Uber?hide_header=1,1,111},us : {http://us.portal.example/mob/travel?source=3&wap=3&native=1&t=cars,1,111},ca :{https://ca.portal.example/Taxi-Uber?hide_header=1,1,111}}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"name\": \"Nightlife\",\n" +
                "\t\t\t\t\"action_name\": \"nightlife\",\n" +
                "\t\t\t\t\"img\": \"https://static.example/images/icons/android/newhotkey/nightlife.png\",\n" +
                "\t\t\t\t\"simg\": \"https://static.example/images/icons/android/newhotkey/nightlife.png\",\n" +
                "\t\t\t\t\"url\": \"\",\n" +
                "\t\t\t\t\"type\": \"0\",\n" +
                "\t\t\t\t\"id\": 117,\n" +
                "\t\t\t\t\"count\": 0,\n" +
                "\t\t\t\t\"vid\": 117,\n" +
                "\t\t\t\t\"case\": \"hotkey\",\n" +
                "\t\t\t\t\"countries\": [\n" +
                "\t\t\t\t\t\"us\",\n" +
                "\t\t\t\t\t\"ca\",\n" +
                "\t\t\t\t\t\"uae\"\n" +
                "\t\t\t\t],\n" +
                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"name\": \"Doctors\",\n" +
                "\t\t\t\t\"action_name\": \"doctors\",\n" +
                "\t\t\t\t\"img\": \"https://static.example/images/icons/android/newhotkey/doctors.png\",\n" +
                "\t\t\t\t\"simg\": \"https://static.example/images/icons/android/newhotkey/doctors.png\",\n" +
                "\t\t\t\t\"url\": \"\",\n" +
                "\t\t\t\t\"type\": \"0\",\n" +
                "\t\t\t\t\"id\": 114,\n" +
                "\t\t\t\t\"count\": 0,\n" +
                "\t\t\t\t\"vid\": 114,\n" +
                "\t\t\t\t\"case\": \"hotkey\",\n" +
                "\t\t\t\t\"countries\": [\n" +
                "\t\t\t\t\t\"us\",\n" +
                "\t\t\t\t\t\"ca\",\n" +
                "\t\t\t\t\t\"uae\"\n" +
                "\t\t\t\t],\n" +
                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"name\": \"Daily Needs\",\n" +
                "\t\t\t\t\"action_name\": \"daily needs\",\n" +
                "\t\t\t\t\"img\": \"https://static.example/images/icons/android/newhotkey/dailyneeds.png\",\n" +
                "\t\t\t\t\"simg\": \"https://static.example/images/icons/android/newhotkey/dailyneeds.png\",\n" +
                "\t\t\t\t\"url\": \"\",\n" +
                "\t\t\t\t\"type\": \"0\",\n" +
                "\t\t\t\t\"id\": 278,\n" +
                "\t\t\t\t\"count\": 0,\n" +
                "\t\t\t\t\"vid\": 278,\n" +
                "\t\t\t\t\"case\": \"hotkey\",\n" +
                "\t\t\t\t\"countries\": [\n" +
                "\t\t\t\t\t\"us\",\n" +
                "\t\t\t\t\t\"ca\",\n" +
                "\t\t\t\t\t\"uae\"\n" +
                "\t\t\t\t],\n" +
                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"name\": \"Fitness\",\n" +
                "\t\t\t\t\"action_name\": \"fitness\",\n" +
                "\t\t\t\t\"img\": \"https://static.example/images/icons/android/newhotkey/fitness.png\",\n" +
                "\t\t\t\t\"simg\": \"https://static.example/images/icons/android/newhotkey/fitness.png\",\n" +
                "\t\t\t\t\"url\": \"\",\n" +
                "\t\t\t\t\"type\": \"0\",\n" +
                "\t\t\t\t\"id\": 170,\n" +
                "\t\t\t\t\"count\": 0,\n" +
                "\t\t\t\t\"vid\": 170,\n" +
                "\t\t\t\t\"case\": \"hotkey\",\n" +
                "\t\t\t\t\"countries\": [\n" +
                "\t\t\t\t\t\"us\",\n" +
                "\t\t\t\t\t\"ca\",\n" +
                "\t\t\t\t\t\"uae\"\n" +
                "\t\t\t\t],\n" +
                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"name\": \"Spa\",\n" +
                "\t\t\t\t\"action_name\": \"spa\",\n" +
                "\t\t\t\t\"img\": \"https://static.example/images/icons/android/newhotkey/spa.png\",\n" +
                "\t\t\t\t\"simg\": \"https://static.example/images/icons/android/newhotkey/spa.png\",\n" +
                "\t\t\t\t\"url\": \"\",\n" +
                "\t\t\t\t\"type\": \"0\",\n" +
                "\t\t\t\t\"id\": 122,\n" +
                "\t\t\t\t\"count\": 0,\n" +
                "\t\t\t\t\"vid\": 122,\n" +
                "\t\t\t\t\"case\": \"hotkey\",\n" +
                "\t\t\t\t\"countries\": [\n" +
                "\t\t\t\t\t\"us\",\n" +
                "\t\t\t\t\t\"ca\",\n" +
                "\t\t\t\t\t\"uae\"\n" +
                "\t\t\t\t],\n" +
                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                "\t\t\t}\n" +
                "\t\t],\n" +
                "\t\t[{\n" +
                "\t\t\t\t\"name\": \"Home Services\",\n" +
                "\t\t\t\t\"action_name\": \"Home Services\",\n" +
                "\t\t\t\t\"img\": \"https://static.example/images/icons/android/newhotkey/homeservices.png\",\n" +
                "\t\t\t\t\"simg\": \"https://static.example/images/icons/android/newhotkey/homeservices.png\",\n" +
                "\t\t\t\t\"url\": \"\",\n" +
                "\t\t\t\t\"type\": \"0\",\n" +
                "\t\t\t\t\"id\": 154,\n" +
                "\t\t\t\t\"count\": 0,\n" +
                "\t\t\t\t\"vid\": 154,\n" +
                "\t\t\t\t\"case\": \"hotkey\",\n" +
                "\t\t\t\t\"countries\": [\n" +
                "\t\t\t\t\t\"us\",\n" +
                "\t\t\t\t\t\"ca\",\n" +
                "\t\t\t\t\t\"uae\"\n" +
                "\t\t\t\t],\n" +
                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"name\": \"Moving & Storage\",\n" +
                "\t\t\t\t\"action_name\": \"moving & storage\",\n" +
                "\t\t\t\t\"img\": \"https://static.example/images/icons/android/newhotkey/movingstorage.png\",\n" +
                "\t\t\t\t\"simg\": \"https://static.example/images/icons/android/newhotkey/movingstorage.png\",\n" +
                "\t\t\t\t\"url\": \"\",\n" +
                "\t\t\t\t\"type\": \"0\",\n" +
                "\t\t\t\t\"id\": 168,\n" +
                "\t\t\t\t\"count\": 0,\n" +
                "\t\t\t\t\"vid\": 168,\n" +
                "\t\t\t\t\"case\": \"hotkey\",\n" +
                "\t\t\t\t\"countries\": [\n" +
                "\t\t\t\t\t\"us\",\n" +
                "\t\t\t\t\t\"ca\",\n" +
                "\t\t\t\t\t\"uae\"\n" +
                "\t\t\t\t],\n" +
                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"name\": \"Cleaning Services\",\n" +
                "\t\t\t\t\"action_name\": \"Cleaning Services\",\n" +
                "\t\t\t\t\"img\": \"https://static.example/images/icons/android/hotkeynewd/cleaning_service.png\",\n" +
                "\t\t\t\t\"simg\": \"https://static.example/images/icons/android/hotkeynewd/cleaning_service.png\",\n" +
                "\t\t\t\t\"url\": \"\",\n" +
                "\t\t\t\t\"type\": \"0\",\n" +
                "\t\t\t\t\"id\": 430,\n" +
                "\t\t\t\t\"count\": 0,\n" +
                "\t\t\t\t\"vid\": 430,\n" +
                "\t\t\t\t\"case\": \"hotkey\",\n" +
                "\t\t\t\t\"countries\": [\n" +
                "\t\t\t\t\t\"us\",\n" +
                "\t\t\t\t\t\"ca\",\n" +
                "\t\t\t\t\t\"uae\"\n" +
                "\t\t\t\t],\n" +
                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"name\": \"Repairs\",\n" +
                "\t\t\t\t\"action_name\": \"repairs\",\n" +
                "\t\t\t\t\"img\": \"https://static.example/images/icons/android/newhotkey/repairs.png\",\n" +
                "\t\t\t\t\"simg\": \"https://static.example/images/icons/android/newhotkey/repairs.png\",\n" +
                "\t\t\t\t\"url\": \"\",\n" +
                "\t\t\t\t\"type\": \"0\",\n" +
                "\t\t\t\t\"id\": 152,\n" +
                "\t\t\t\t\"count\": 0,\n" +
                "\t\t\t\t\"vid\": 152,\n" +
                "\t\t\t\t\"case\": \"hotkey\",\n" +
                "\t\t\t\t\"countries\": [\n" +
                "\t\t\t\t\t\"us\",\n" +
                "\t\t\t\t\t\"ca\",\n" +
                "\t\t\t\t\t\"uae\"\n" +
                "\t\t\t\t],\n" +
                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"name\": \"Real Estate\",\n" +
                "\t\t\t\t\"action_name\": \"real estate\",\n" +
                "\t\t\t\t\"img\": \"https://static.example/images/icons/android/newhotkey/realestate.png\",\n" +
                "\t\t\t\t\"simg\": \"https://static.example/images/icons/android/newhotkey/realestate.png\",\n" +
                "\t\t\t\t\"url\": \"\",\n" +
                "\t\t\t\t\"type\": \"0\",\n" +
                "\t\t\t\t\"id\": 120,\n" +
                "\t\t\t\t\"count\": 0,\n" +
                "\t\t\t\t\"vid\": 120,\n" +
                "\t\t\t\t\"case\": \"hotkey\",\n" +
                "\t\t\t\t\"countries\": [\n" +
                "\t\t\t\t\t\"us\",\n" +
                "\t\t\t\t\t\"ca\",\n" +
                "\t\t\t\t\t\"uae\"\n" +
                "\t\t\t\t],\n" +
                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"name\": \"Finance\",\n" +
                "\t\t\t\t\"action_name\": \"finance\",\n" +
                "\t\t\t\t\"img\": \"https://static.example/images/icons/android/newhotkey/finance.png\",\n" +
                "\t\t\t\t\"simg\": \"https://static.example/images/icons/android/newhotkey/finance.png\",\n" +
                "\t\t\t\t\"url\": \"\",\n" +
                "\t\t\t\t\"type\": \"0\",\n" +
                "\t\t\t\t\"id\": 134,\n" +
                "\t\t\t\t\"count\": 0,\n" +
                "\t\t\t\t\"vid\": 134,\n" +
                "\t\t\t\t\"case\": \"hotkey\",\n" +
                "\t\t\t\t\"countries\": [\n" +
                "\t\t\t\t\t\"us\",\n" +
                "\t\t\t\t\t\"ca\",\n" +
                "\t\t\t\t\t\"uae\"\n" +
                "\t\t\t\t],\n" +
                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"name\": \"Insurance\",\n" +
                "\t\t\t\t\"action_name\": \"Insurance\",\n" +
                "\t\t\t\t\"img\": \"https://static.example/images/icons/android/newhotkey/insurance.png\",\n" +
                "\t\t\t\t\"simg\": \"https://static.example/images/icons/android/newhotkey/insurance.png\",\n" +
                "\t\t\t\t\"url\": \"\",\n" +
                "\t\t\t\t\"type\": \"0\",\n" +
                "\t\t\t\t\"id\": 285,\n" +
                "\t\t\t\t\"count\": 0,\n" +
                "\t\t\t\t\"vid\": 285,\n" +
                "\t\t\t\t\"case\": \"hotkey\",\n" +
                "\t\t\t\t\"countries\": [\n" +
                "\t\t\t\t\t\"us\",\n" +
                "\t\t\t\t\t\"ca\",\n" +
                "\t\t\t\t\t\"uae\"\n" +
                "\t\t\t\t],\n" +
                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"name\": \"Education\",\n" +
                "\t\t\t\t\"action_name\": \"Education\",\n" +
                "\t\t\t\t\"img\": \"https://static.example/images/icons/android/hotkeynewd/Education_&_Training.png\",\n" +
                "\t\t\t\t\"simg\": \"https://static.example/images/icons/android/hotkeynewd/Education_&_Training.png\",\n" +
                "\t\t\t\t\"url\": \"\",\n" +
                "\t\t\t\t\"type\": \"0\",\n" +
                "\t\t\t\t\"id\": 157,\n" +
                "\t\t\t\t\"count\": 0,\n" +
                "\t\t\t\t\"vid\": 157,\n" +
                "\t\t\t\t\"case\": \"hotkey\",\n" +
                "\t\t\t\t\"countries\": [\n" +
                "\t\t\t\t\t\"us\",\n" +
                "\t\t\t\t\t\"ca\",\n" +
                "\t\t\t\t\t\"uae\"\n" +
                "\t\t\t\t],\n" +
                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"name\": \"Books\",\n" +
                "\t\t\t\t\"action_name\": \"Books\",\n" +
                "\t\t\t\t\"img\": \"https://static.example/images/icons/android/hotkeynewd/books.png\",\n" +
                "\t\t\t\t\"simg\": \"https://static.example/images/icons/android/hotkeynewd/books.png\",\n" +
                "\t\t\t\t\"url\": \"\",\n" +
                "\t\t\t\t\"type\": \"1\",\n" +
                "\t\t\t\t\"id\": 160,\n" +
                "\t\t\t\t\"count\": 0,\n" +
                "\t\t\t\t\"vid\": 160,\n" +
                "\t\t\t\t\"case\": \"hotkey\",\n" +
                "\t\t\t\t\"countries\": [\n" +
                "\t\t\t\t\t\"us\",\n" +
                "\t\t\t\t\t\"ca\",\n" +
                "\t\t\t\t\t\"uae\"\n" +
                "\t\t\t\t],\n" +
                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"name\": \"Party\",\n" +
                "\t\t\t\t\"action_name\": \"Party\",\n" +
                "\t\t\t\t\"img\": \"https://static.example/images/icons/android/hotkeynewd/Party.png\",\n" +
                "\t\t\t\t\"simg\": \"https://static.example/images/icons/android/hotkeynewd/Party.png\",\n" +
                "\t\t\t\t\"url\": \"\",\n" +
                "\t\t\t\t\"type\": \"0\",\n" +
                "\t\t\t\t\"id\": 150,\n" +
                "\t\t\t\t\"count\": 0,\n" +
                "\t\t\t\t\"vid\": 150,\n" +
                "\t\t\t\t\"case\": \"hotkey\",\n" +
                "\t\t\t\t\"countries\": [\n" +
                "\t\t\t\t\t\"us\",\n" +
                "\t\t\t\t\t\"ca\",\n" +
                "\t\t\t\t\t\"uae\"\n" +
                "\t\t\t\t],\n" +
                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"name\": \"Catering\",\n" +
                "\t\t\t\t\"action_name\": \"Catering\",\n" +
                "\t\t\t\t\"img\": \"https://static.example/images/icons/android/hotkeynewd/catering.png\",\n" +
                "\t\t\t\t\"simg\": \"https://static.example/images/icons/android/hotkeynewd/catering.png\",\n" +
                "\t\t\t\t\"url\": \"\",\n" +
                "\t\t\t\t\"type\": \"0\",\n" +
                "\t\t\t\t\"id\": 174,\n" +
                "\t\t\t\t\"count\": 0,\n" +
                "\t\t\t\t\"vid\": 174,\n" +
                "\t\t\t\t\"case\": \"hotkey\",\n" +
                "\t\t\t\t\"countries\": [\n" +
                "\t\t\t\t\t\"us\",\n" +
                "\t\t\t\t\t\"ca\",\n" +
                "\t\t\t\t\t\"uae\"\n" +
                "\t\t\t\t],\n" +
                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"name\": \"Wedding\",\n" +
                "\t\t\t\t\"action_name\": \"Wedding\",\n" +
                "\t\t\t\t\"img\": \"https://static.example/images/icons/android/hotkeynewd/weddings.png\",\n" +
                "\t\t\t\t\"simg\": \"https://static.example/images/icons/android/hotkeynewd/weddings.png\",\n" +
                "\t\t\t\t\"url\": \"\",\n" +
                "\t\t\t\t\"type\": \"0\",\n" +
                "\t\t\t\t\"id\": 140,\n" +
                "\t\t\t\t\"count\": 0,\n" +
                "\t\t\t\t\"vid\": 140,\n" +
                "\t\t\t\t\"case\": \"hotkey\",\n" +
                "\t\t\t\t\"countries\": [\n" +
                "\t\t\t\t\t\"us\",\n" +
                "\t\t\t\t\t\"ca\",\n" +
                "\t\t\t\t\t\"uae\"\n" +
                "\t\t\t\t],\n" +
                "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                "\t\t\t}\n" +
                "\t\t]\n" +
                "\t],\n" +
                "\t\"languages\": [{\n" +
                "\t\t\t\"ln\": \"English\",\n" +
                "\t\t\t\"lang\": \"en\",\n" +
                "\t\t\t\"lang_disp\": \"English\",\n" +
                "\t\t\t\"active\": 1,\n" +
                "\t\t\t\"beta\": 0\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"ln\": \"Hindi\",\n" +
                "\t\t\t\"lang\": \"hi\",\n" +
                "\t\t\t\"lang_disp\": \"\u0939\u093f\u0902\u0926\u0940\",\n" +
                "\t\t\t\"active\": 1,\n" +
                "\t\t\t\"beta\": 1\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"ln\": \"Marathi\",\n" +
                "\t\t\t\"lang\": \"mr\",\n" +
                "\t\t\t\"lang_disp\": \"\u092e\u0930\u093e\u0920\u0940\",\n" +
                "\t\t\t\"active\": 1,\n" +
                "\t\t\t\"beta\": 1\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"ln\": \"Gujarati\",\n" +
                "\t\t\t\"lang\": \"gu\",\n" +
                "\t\t\t\"lang_disp\": \" \u0a97\u0ac1\u0a9c\u0ab0\u0abe\u0aa4\u0ac0\",\n" +
                "\t\t\t\"active\": 1,\n" +
                "\t\t\t\"beta\": 1\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"ln\": \"Bengali\",\n" +
                "\t\t\t\"lang\": \"bn\",\n" +
                "\t\t\t\"lang_disp\": \" \u09ac\u09be\u0982\u09b2\u09be\",\n" +
                "\t\t\t\"active\": 1,\n" +
                "\t\t\t\"beta\": 1\n" +
                "\t\t}\n" +
                "\t],\n" +
                "\t\"languagesintl\": [{\n" +
                "\t\t\"ln\": \"English\",\n" +
                "\t\t\"lang\": \"en\",\n" +
                "\t\t\"lang_disp\": \"English\",\n" +
                "\t\t\"active\": 1,\n" +
                "\t\t\"beta\": 0\n" +
                "\t}],\n" +
                "\t\"showribbon\": 0,\n" +
                "\t\"showsocial\": 1,\n" +
                "\t\"hotkeyrow\": 4,\n" +
                "\t\"rowsmalldevice\": 4,\n" +
                "\t\"signaturekey\":1\n" +
                "}"), HomeData.class);

        // The parsed list is used only when HomeData, its language list and at least one entry all
        // exist; a null parse result or a missing or empty list sends control to the English
        // fallback in the else branch.
        if (homeData != null && homeData.getLanguages() != null && homeData.getLanguages().size() > 0) {
            for (LanguageItem  languageItem : homeData.getLanguages()
                 ) {
                // Only entries whose active value equals 1 are shown; any other value hides the
                // entry and also keeps it from being preselected, even if its code matches.
                if(1L==(languageItem.getActive())){

                    // Appended in source order, so the sheet shows languages in the order the JSON
                    // lists them.
                    languages.add(languageItem);

                    // Case-insensitive, so a saved "HI" still matches code "hi". If several active
                    // entries share a code, the last one reached is the one selected.
                    if (languageItem.getLanguageCode().equalsIgnoreCase(langCode)) {
                        selectedLanguage = languageItem;
                    }
                }
            }
        }else{
            // Hard-coded one-entry list parsed with a TypeToken, since Gson needs the full generic
            // type List<LanguageItem> at runtime. It keeps the sheet from being empty when the
            // stored data has no languages.
            List<LanguageItem> localLangs=new Gson().fromJson("[{\"ln\":\"English\",\"lang\":\"en\",\"lang_disp\":\"English\",\"active\":1,\"beta\":0}]",new TypeToken<List<LanguageItem>>(){}.getType());
            for (LanguageItem  languageItem : localLangs
            ) {
                // Same filter and preselection as the main branch, so the English row is
                // highlighted when the saved code is "en" and nothing is highlighted otherwise.
                if(1L==(languageItem.getActive())){

                    languages.add(languageItem);

                    if (languageItem.getLanguageCode().equalsIgnoreCase(langCode)) {
                        selectedLanguage = languageItem;
                    }
                }
            }
        }


        // The adapter receives the same list object as the field, so its item count and row-layout
        // choice follow this list.
        LanguageAdapter adapter=new LanguageAdapter(getActivity(),languages);


        // More than three languages switch to a two-column grid; for example five active entries
        // give three rows holding 2, 2 and 1, while three or fewer stay a single vertical column.
        // onCreateViewHolder uses the same threshold to choose the row layout, so the two checks
        // must change together.
        if( languages!=null && languages.size()>3){
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        }else{
            // Vertical, not reversed, one language per row.
            recyclerView.setLayoutManager(new LinearLayoutManager(VectorApp.getInstance(), LinearLayoutManager.VERTICAL, false));
        }

        // The layout manager is set before the adapter, so the first layout pass already uses the
        // chosen arrangement.
        recyclerView.setAdapter(adapter);
    }

    /**
     * Adapter over the active languages. It reads and writes the fragment's selectedLanguage
     * directly, so each bind shows the latest selection and a tap here is what the continue button
     * later applies.
     */
    private class LanguageAdapter extends RecyclerView.Adapter<LanguageSheetFragment.LanguageViewHolder> {
        /**
         * Reference to the fragment's languages list, stored as passed in.
         */
        ArrayList<LanguageItem> items;
        public LanguageAdapter(FragmentActivity activity, ArrayList<LanguageItem> languages) {
            this.items = languages;
        }

        /**
         * Sets both text views, then applies selected or unselected styling and a tap listener.
         * Because RecyclerView reuses holders, each branch sets the styled properties (text
         * colour, check icon, background) so a reused row does not keep another row's highlight.
         */
        @Override
        public void onBindViewHolder(@NonNull LanguageSheetFragment.LanguageViewHolder holder, int position) {
            // position comes from RecyclerView and stays within getItemCount, which is the list
            // size.
            LanguageItem item = items.get(position);

            LanguageSheetFragment.LanguageViewHolder languageViewHolder = holder;
            // The subtitle shows getLn and is hidden with GONE when HomepageHelper.isNotEmpty
            // rejects it, so the row collapses instead of leaving blank space.
            if(HomepageHelper.isNotEmpty(item.getLn())) {
                languageViewHolder.subtitleView.setText(item.getLn());
                languageViewHolder.subtitleView.setVisibility(View.VISIBLE);
            }else{
                languageViewHolder.subtitleView.setVisibility(View.GONE);
            }

            // The title shows getLanguageName; visibility is set on both paths for the same reuse
            // reason as the subtitle.
            if(HomepageHelper.isNotEmpty(item.getLanguageName())) {
                languageViewHolder.titleView.setVisibility(View.VISIBLE);
                languageViewHolder.titleView.setText(item.getLanguageName());
            }else{
                languageViewHolder.titleView.setVisibility(View.GONE);
            }




            // A row counts as selected when selectedLanguage exists, has a code that
            // HomepageHelper.isNotEmpty accepts and that code matches the row's ignoring case; two
            // rows with the same code would both be highlighted.
            if(selectedLanguage!=null && HomepageHelper.isNotEmpty(selectedLanguage.getLanguageCode()) && selectedLanguage.getLanguageCode().equalsIgnoreCase(item.getLanguageCode())  ){
                // Text colour and check icon are set only on API 21 and above;
                // Context.getDrawable(int) was added in API 21.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Selected rows use this colour for the title; the unselected branch sets a
                    // different one.
                    languageViewHolder.titleView.setTextColor(Color.parseColor("#1274c0"));
                    // Check icon for the selected row; the unselected branch clears it.
                    languageViewHolder.checkIcon.setImageDrawable(VectorApp.getInstance().getDrawable(R.drawable.drawable_dash_line));
                }
                // setBackground exists from API 16 (JELLY_BEAN); earlier releases use
                // setBackgroundDrawable. The selected background is given as a raw resource
                // number, different from the unselected branch's.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    languageViewHolder.container.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(),2131232876));
                } else {
                    languageViewHolder.container.setBackground(ContextCompat.getDrawable(getActivity(),2131232876));
                }
            }else{
                // Unselected styling: a different text colour and no check icon, undoing anything
                // the selected branch set on a reused holder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    languageViewHolder.titleView.setTextColor(Color.parseColor("#414e5a"));
                    // Setting null removes an icon left over from a previous binding.
                    languageViewHolder.checkIcon.setImageDrawable(null);
                }
                // Same API 16 split as the selected branch, using the unselected background
                // resource.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    languageViewHolder.container.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(),2131232877));
                } else {
                    languageViewHolder.container.setBackground(ContextCompat.getDrawable(getActivity(),2131232877));
                }
            }

            // A new listener is set on every bind, replacing the one from the holder's previous
            // item, so a tap always refers to the language currently shown.
            languageViewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Exceptions from the tracker are ignored so the selection still changes; the
                    // event carries the tapped language's code.
                    try{
                        AnalyticsTracker.getInstance().trackEvent("popup_languageselection", item.getLanguageCode());
                    }catch (Exception ignored) {}
                    // item is the local captured at bind time, so the tapped row's language is
                    // stored in the fragment field that the continue button reads.
                    selectedLanguage=item;
                    // A full refresh rebinds every visible row, which is how the previously
                    // selected row loses its highlight; updating only the tapped row would leave
                    // the old one styled as selected.
                    notifyDataSetChanged();

                }
            });
        }

        /**
         * Returns zero for a null list, so the RecyclerView shows no rows instead of failing.
         */
        @Override
        public int getItemCount() {
            if (items != null) {
                return items.size();
            }
            return 0;
        }

        /**
         * Chooses the row layout with the same more-than-three rule as loadLanguages: fav_child
         * for the two-column grid, fav_fragment for the single column. Both layouts must contain
         * the ids the holder looks up.
         */
        @NonNull
        @Override
        public LanguageSheetFragment.LanguageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = null;
            if (items !=null && items.size()>3) {
                // Inflated with the application context and attached to nothing; RecyclerView adds
                // the view itself.
                itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.fav_child, parent, false);
            } else {
                itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.fav_fragment, parent, false);
            }
            // The holder looks up its views once here, so onBindViewHolder only changes text,
            // colours and drawables.
            return new LanguageSheetFragment.LanguageViewHolder(itemView);
        }
    }

    /**
     * Holds the four views of one language row so binding needs no further lookups.
     */
    private class LanguageViewHolder extends RecyclerView.ViewHolder{
        TextView titleView,subtitleView;
        AppCompatImageView checkIcon;
        /**
         * Typed as RelativeLayout, so both row layouts must use a RelativeLayout for
         * outer_container; the generic findViewById result is cast on assignment and would throw
         * ClassCastException otherwise.
         */
        RelativeLayout container;
        public LanguageViewHolder(@NonNull View itemView) {
            super(itemView);
            // The ids title, subtitle, ic_select and outer_container must exist in both fav_child
            // and fav_fragment; a missing id leaves the field null and binding would then fail.
            titleView=itemView.findViewById(R.id.title);
            subtitleView=itemView.findViewById(R.id.subtitle);
            checkIcon=itemView.findViewById(R.id.ic_select);
            container=itemView.findViewById(R.id.outer_container);
        }
    }
}
