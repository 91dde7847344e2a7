/*
 * Builds a settings screen from a preference XML and wires each entry to its action: ToastHelper
 * calls, the notification settings fragment, the lock dialog, the privacy settings activity and
 * the system app-details page. Two notification checkboxes are mirrored into SharedPrefs under
 * their own keys, and turning the master one off also stores false for the full-page one and
 * clears and disables its box. ruleKeys is a static map filled once in the first onCreate; its
 * keys drive both the change listeners and the initial checked state. onCreate ends with
 * updateLocationSummary, which needs permissionCategory to have been assigned just before it.
 */
package com.velrevan.search.fragments;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.gcm.NotificationSettingFragment;
import com.velrevan.search.menu.PrivacySettingNew;
import com.velrevan.search.preference.AutoPlayPreference;
import com.velrevan.search.preference.VectorCustomActionEditTextPreference;
import com.velrevan.search.listeners.SecurityDialogFragment;
import com.velrevan.search.listeners.SecurityCallback;
import com.velrevan.search.util.CountryUtils;
import com.velrevan.search.util.ToastHelper;
import com.velrevan.search.webview.SharedPrefs;

import java.util.HashMap;

import org.json.JSONObject;

public class PrivacySettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener,SecurityCallback{

    private VectorCustomActionEditTextPreference locationPreference;

    private PreferenceCategory permissionCategory;

    /**
     * Starts PrivacySettingNew with NEW_TASK and CLEAR_TOP and a fade/slide transition. It does
     * nothing if the activity is null, finishing, or already a PrivacySettingNew.
     */
    public static void openPrivacySettings(Activity activity) {

        if ((null != activity) && !activity.isFinishing()) {
            if (!(activity instanceof PrivacySettingNew)) {
                final Intent intent = new Intent(activity, PrivacySettingNew.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.fade_in, R.anim.slide_out);
            }
        }
    }
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

    }

    /**
     * Runs last in onCreate, after permissionCategory is assigned. On API 23 and up it removes the
     * CONTACT_BOOK_ACCESS_KEY entry from that category.
     */
    private void updateLocationSummary() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (permissionCategory != null) {
                permissionCategory.removePreference(findPreference("CONTACT_BOOK_ACCESS_KEY"));
            }
        }
        locationPreference = (VectorCustomActionEditTextPreference) findPreference(getString(R.string.select_your_loaction));
        // The summary is the country name for the country code CountryUtils resolves from the
        // activity.
        locationPreference.setSummary(CountryUtils.getCountryName(CountryUtils.getCountryCode(getActivity())));
    }

    /**
     * Uses the platform FragmentManager, matching this framework PreferenceFragment, and passes
     * this fragment as the SecurityCallback.
     */
    public void showLockDialog() {
        FragmentManager fm = getActivity().getFragmentManager();
        SecurityDialogFragment alertDialog = SecurityDialogFragment.newInstance(this);
        alertDialog.show(fm, "DialogFragment");
    }

    @Override
    public void onLockEnable(Boolean lockenable) {
    }

    @Override
    public void onLockEnable(Boolean lockenable, String pin) {
    }

    @Override
    public void isCancelSecurity() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context is captured for the app-details click handler, which builds its
        // package URI from it.
        final Context appContext = getActivity().getApplicationContext();
        Bundle b= this.getArguments();
        // The preferences must be inflated before any findPreference call below.
        addPreferencesFromResource(R.xml.newprivacy_preferences);
        // Static and filled only once per process: both notification keys map to the same value,
        // and this class reads only the keys.
        if (ruleKeys == null) {
            ruleKeys = new HashMap<>();
            ruleKeys.put(this.getString(R.string.user_notification), ".m.rule.master");
            ruleKeys.put(this.getString(R.string.user_full_page_notification), ".m.rule.master");
        }
        
        // The ToastHelper-backed handlers here and below return false, so the click is not marked
        // as handled.
        Preference clearMemory= findPreference(getString(R.string.clear_memory));
        if(clearMemory != null){
            clearMemory.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    ToastHelper.onClearMemoryClick();
                    return false;
                }
            });
        }

        Preference version= findPreference(getString(R.string.about_jd_setting));
        if(version != null){
            version.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    ToastHelper.onAboutClick();
                    return false;
                }
            });
        }


        // Opens NotificationSettingFragment through VectorApp, with an empty bundle and an empty
        // JSON object.
        Preference notifySetting = findPreference(getString(R.string.compose_message));

        if(notifySetting != null){
            notifySetting.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    NotificationSettingFragment fragment = new NotificationSettingFragment();
                    Bundle args = new Bundle();
                    VectorApp.getInstance().openFragment(getActivity(), fragment, args, "notificationsettingframent",new JSONObject());
                    return false;
                }
            });
        }

        Preference feedBack= findPreference(getString(R.string.feedBackKey));
        if(feedBack != null){
            feedBack.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    ToastHelper.onFeedbackClick();
                    return false;
                }
            });
        }

        Preference jdShare= findPreference(getString(R.string.jdShareKey));
        if(jdShare != null){
            jdShare.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    ToastHelper.onShareClick();
                    return false;
                }
            });
        }

        Preference lockmanager=findPreference(getString(R.string.manage_lock));
        // The disable title is shown only when islockenable is stored as "1" (in any case). "0", a
        // missing value, or any other value all keep the manage title.
        if(SharedPrefs.getStringOrDefault(VectorApp.getInstance(),"islockenable",null)!=null &&
                SharedPrefs.getStringOrDefault(VectorApp.getInstance(),"islockenable",null).equalsIgnoreCase("1")){
            lockmanager.setTitle(getResources().getString(R.string.title_disable_lock));

        }else if(SharedPrefs.getStringOrDefault(VectorApp.getInstance(),"islockenable",null)!=null &&
                SharedPrefs.getStringOrDefault(VectorApp.getInstance(),"islockenable",null).equalsIgnoreCase("0")){
            lockmanager.setTitle(getResources().getString(R.string.manage_lock));
        }else{
            lockmanager.setTitle(getResources().getString(R.string.manage_lock));
        }

        Preference versionNumber= findPreference(getString(R.string.app_version_key));

        // The summary is a fixed literal; it is not read from the package.
        versionNumber.setSummary("7.5.1");

        // Tapping opens SecurityDialogFragment; the SecurityCallback methods here have empty
        // bodies.
        lockmanager.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                showLockDialog();
                return false;
            }
        });

        Preference notification = findPreference(getString(R.string.title_setting_lock));
        notification.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // openPrivacySettings does nothing when the host activity is already
                // PrivacySettingNew.
                PrivacySettingsFragment.openPrivacySettings(getActivity());
                return false;
            }
        });

        final Preference appDetailSetting = findPreference("application_info_link");
        if (appDetailSetting != null) {
            appDetailSetting.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // Starts the system app-details page for this package from the application
                    // context, which is why NEW_TASK is added. Returns true to mark the click
                    // handled.
                    if (getActivity() != null) {
                        Intent intent = new Intent();
                        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Uri uri = Uri.fromParts("package", appContext.getPackageName(), null);
                        intent.setData(uri);
                        getActivity().getApplicationContext().startActivity(intent);
                    }
                    return true;
                }
            });
        }

        Preference appSummary = findPreference(appContext.getString(R.string.permissions_rationale_popup_title));
        if (appSummary != null) {
            // The summary text comes from VectorApp, if the entry exists in the XML.
            appSummary.setSummary(VectorApp.getInstance().getSettingsSummary());
        }

        // This box is also captured by the change listener below. It starts enabled only while
        // user_notification is on, which defaults to true.
        CheckBoxPreference checkbox = (CheckBoxPreference) findPreference(getString(R.string.user_full_page_notification));

        if(SharedPrefs.getBooleanOrDefault(getActivity(), "user_notification", true)) {
            checkbox.setEnabled(true);
        } else {
            checkbox.setEnabled(false);
        }

        // Both notification checkboxes get the same listener, which branches on its captured key.
        // For the master key it stores the new value; turning it off also stores false for
        // full-page and unchecks and disables that box, while turning it on re-enables the box.
        // For the full-page key, true is stored only while the master is on; otherwise false is
        // stored and the box is unchecked. Each branch swallows its own exceptions, and the
        // listener returns true in every case.
        for (final String key : ruleKeys.keySet()) {
            CheckBoxPreference preference = (CheckBoxPreference) findPreference(key);
            if (preference != null) {
                preference.setOnPreferenceChangeListener(
                        new Preference.OnPreferenceChangeListener() {
                            @Override
                            public boolean onPreferenceChange(Preference preference, Object newValue) {
                                try{
                                    if(key.equals(getString(R.string.user_notification)))
                                    {
                                        SharedPrefs.putBoolean2(getActivity(), "user_notification", (boolean)newValue);
                                        if(!(boolean)newValue && checkbox != null) {
                                            SharedPrefs.putBoolean2(getActivity(), "user_full_page_notification", (boolean)newValue);
                                            checkbox.setChecked(false);
                                            checkbox.setEnabled(false);
                                        } else {
                                            checkbox.setEnabled(true);
                                        }
                                    }
                                } catch(Exception ex){}
                                try{
                                    if(key.equals(getString(R.string.user_full_page_notification)))
                                    {
                                        if((boolean)newValue) {
                                            if(SharedPrefs.getBooleanOrDefault(getActivity(), "user_notification", true)) {
                                                SharedPrefs.putBoolean2(getActivity(), "user_full_page_notification", (boolean)newValue);
                                            } else {
                                                SharedPrefs.putBoolean2(getActivity(), "user_full_page_notification", false);
                                                checkbox.setChecked(false);
                                            }
                                        } else {
                                            SharedPrefs.putBoolean2(getActivity(), "user_full_page_notification", (boolean)newValue);
                                        }
                                    }
                                } catch(Exception ex){}
                                return true;
                            }
                        }
                );
            }
        }

        AutoPlayPreference autoPlayPreference = (AutoPlayPreference)findPreference(getString(R.string.media_autoplay_on_cellular_key));
        // Must be assigned before updateLocationSummary runs, because that method removes an entry
        // from this category.
        permissionCategory = (PreferenceCategory) findPreference(getString(R.string.settings_preference_category));


        // Each notification checkbox's checked state is set from its SharedPrefs value, which is
        // true when missing.
        PreferenceManager preferenceManager = getPreferenceManager();
        for (String key : ruleKeys.keySet()) {
            CheckBoxPreference preference = (CheckBoxPreference) preferenceManager.findPreference(key);
            if (preference != null) {
                if(key.equals(getString(R.string.user_notification)))
                {
                    preference.setChecked(SharedPrefs.getBooleanOrDefault(getActivity(), "user_notification", true));
                } else if(key.equals(getString(R.string.user_full_page_notification))) {
                    preference.setChecked(SharedPrefs.getBooleanOrDefault(getActivity(), "user_full_page_notification", true));
                }
            }
        }

        updateLocationSummary();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Shared by all instances; it stays null until the first onCreate fills it.
     */
    private static HashMap<String, String> ruleKeys;

}
