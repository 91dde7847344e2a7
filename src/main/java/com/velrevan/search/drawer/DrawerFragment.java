/*
 * Builds and hosts the drawer menu: a RecyclerView whose rows are GenericMenuItem entries assembled from
 * saved preferences and shown by DrawerMenuAdapter. On first view creation, populateMenu resets
 * the saved language to English when the running country does not offer it. Then buildMenuItems
 * fills the shared menuItems list with one of two menus, chosen by whether the running country is
 * "in". refreshMenu and rebuildMenuItems clear that list before refilling it. The open* methods
 * launch screens through VectorApp.openFragmentScreen, and onActivityResult resumes an action that
 * waited for login when request 1004 returns result 7.
 */
package com.velrevan.search.drawer;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.VectorApp;
import com.velrevan.search.fragments.TransactionDataFragment;
import com.velrevan.search.homepage.HomeData;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.homepage.LanguageItem;
import com.velrevan.search.marketplace.MarketPlaceLandingFragment;
import com.velrevan.search.marketplace.adapters.MarketPlaceCartFragment;
import com.velrevan.search.menu.GenericMenuItem;
import com.velrevan.search.menu.MenuMoreFragment;
import com.velrevan.search.social.SocialRefreshEvent;
import com.velrevan.search.social.events.BusinessListEvent;
import com.velrevan.search.social.events.CommentRefreshEvent;
import com.velrevan.search.social.events.ContactsSyncEvent;
import com.velrevan.search.social.events.FeedRefreshEvent;
import com.velrevan.search.social.events.FriendTaggingEvent;
import com.velrevan.search.social.events.PostRefreshEvent;
import com.velrevan.search.social.events.ProfileRefreshEvent;
import com.velrevan.search.social.events.ProfileRefreshEvent2;
import com.velrevan.search.social.events.SessionEvent;
import com.velrevan.search.social.socialprofile.SocialProfileActivity;
import com.velrevan.search.social.socialprofile.SocialProfileFragment;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;
import com.peldelia.R;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DrawerFragment extends Fragment {

    /**
     * Root view, inflated once per view lifecycle; onCreateView returns it on later calls until
     * onDestroyView releases it.
     */
    private View v;
    private DrawerMenuAdapter mAdapter;
    /**
     * The single list that buildMenuItems appends to and the adapter displays. It is never
     * reassigned, only cleared and refilled, so this fragment and every adapter it creates share
     * one instance.
     */
    private ArrayList<GenericMenuItem> menuItems = new ArrayList<>();
    private RecyclerView mRecyclerView;
    /**
     * Host set through setCallback and null until then; while it is null, closeMenu falls back to
     * refreshing the activity.
     */
    private DrawerCallback callback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes instead of recreating it.
        setRetainInstance(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // While the view exists it is returned as is, so the menu setup and language check below
        // run only when the view is created.
        if (v != null) {
            return v;
        }
        v = inflater.inflate(R.layout.drawerfragmnet, container, false);

        getActivity();
        mRecyclerView = (RecyclerView) v.findViewById(2131366073);
        // Needs mRecyclerView to be found first, because populateMenu configures it and attaches
        // the adapter to it.
        populateMenu();


        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        v = null;
        mRecyclerView = null;
        mAdapter = null;
        menuItems.clear();
    }

    private void populateMenu() {

        PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country");

        mRecyclerView.setVisibility(View.VISIBLE);
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);


        // When data is null, the whole language check below is skipped and the saved language
        // stays as it is.
        HomeData data = new Gson().fromJson(PrefUtil.getStringDefault(VectorApp.getInstance(), "footer_data", ""), HomeData.class);

        boolean languageMatched = false;
        if (data != null) {
            // The running country is compared without regard to case: India is checked against
            // getLanguages and every other country against getLanguagesIntl, with user_lang
            // defaulting to "en". Example: country "IN", user_lang "ta", India codes "hi" and
            // "en": no code matches, languageMatched stays false, and English is forced below.
            if ("in".equalsIgnoreCase(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", ""))) {
                // A null or empty list leaves languageMatched false, which also forces English.
                if (data.getLanguages() != null && data.getLanguages().size() > 0) {
                    for (LanguageItem languageItem : data.getLanguages()) {
                        if (PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang", "en").equalsIgnoreCase(languageItem.getLanguageCode()))
                            languageMatched = true;
                    }

                }
            } else {
                if (data.getLanguagesIntl() != null && data.getLanguagesIntl().size() > 0) {
                    for (LanguageItem languageItem : data.getLanguagesIntl()) {
                        if (PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang", "en").equalsIgnoreCase(languageItem.getLanguageCode()))
                            languageMatched = true;
                    }


                }
            }
            // Fall back to English when the saved language is not offered for this country
            if (languageMatched == false) {
                // Both preference keys are rewritten so later reads of either see "en". The locale
                // is then applied through LocaleHelper on the activity, as the JVM default, and to
                // the application resources' configuration. All of this happens before
                // buildMenuItems reads the entry titles through getResources().
                PrefUtil.putString2(VectorApp.getInstance(), "user_lang", "en");
                PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en");
                LocaleHelper.setLocale(getActivity(), "en");

                Locale locale;

                locale = new Locale("en");
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;
                VectorApp.getInstance().getResources().updateConfiguration(config,
                        VectorApp.getInstance().getResources().getDisplayMetrics());


            }

        }


        // Appends to menuItems without clearing it. The first call starts from the empty field,
        // and refreshMenu clears the list before calling populateMenu again.
        buildMenuItems();


        // A new adapter is created on every populateMenu call and given this fragment, so
        // refreshMenu replaces the previous adapter rather than reusing it.
        mAdapter = new DrawerMenuAdapter(getActivity(), menuItems, this);

        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Appends, in display order, the menu for the running country and does not clear the list
     * first. Each GenericMenuItem takes a title string resource, an icon, a 0 or 1 value, a boolean, a
     * count, and a trailing integer that differs for each entry within a menu. An exception
     * escaping the inner handlers is swallowed by the outer catch, leaving only the entries added
     * before it.
     */
    private void buildMenuItems() {
        String countrycodePV = "";
        try {
            // Used only to build the country-scoped key for the feedback count.
            countrycodePV = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country");

            // Menu outside India
            if (!PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "").equalsIgnoreCase("in")) {
                // Reached for any running country other than "in", compared without regard
                // to case, including an unset value stored as empty.
                menuItems.add(new GenericMenuItem(getResources().getString(R.string.change), 2131233787, 1, false, 0, 32));
                if (HomepageUtils.isUserProfileComplete()) {
                    menuItems.add(new GenericMenuItem(getResources().getString(R.string.edit_profile), 2131232260, 0, false, 0, 44));
                }
                // ownerInfoDocID holds a JSON array. An empty string skips this block and an empty
                // array adds nothing. Text that is not a JSON array is printed by the
                // JSONException handler and skipped without stopping the rest of the menu.
                if (PrefUtil.getStringDefault(VectorApp.getInstance(), "ownerInfoDocID", "") != null && PrefUtil.getStringDefault(VectorApp.getInstance(), "ownerInfoDocID", "").length() > 0) {
                    try {
                        JSONArray mobileArray = new JSONArray(PrefUtil.getStringDefault(VectorApp.getInstance(), "ownerInfoDocID", ""));
                        if (mobileArray.length() > 0) {
                            // The count is stored per country under a key from buildCountryKey and
                            // defaults to "0". Example: "5" passes the check and becomes count 5
                            // on the entry whose boolean is true; "0" adds the same entry with
                            // count 0.
                            String displayCount = PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.buildCountryKey("NEW_FEEDBACK_COUNT", countrycodePV), "0");


                            // A non-numeric value throws NumberFormatException, which the
                            // JSONException handler does not catch, so the outer catch ends the
                            // build with the remaining entries missing. A number above int range
                            // passes Long.parseLong but throws in Integer.valueOf with the same
                            // result.
                            if (displayCount != null && displayCount.length() > 0 && Long.parseLong(displayCount) > 0) {
                                menuItems.add(new GenericMenuItem(getResources().getString(R.string.drawer_feedback), 2131231707, 0, true, Integer.valueOf(displayCount).intValue(), 1));
                            } else {
                                menuItems.add(new GenericMenuItem(getResources().getString(R.string.drawer_feedback), 2131231707, 0, true, 0, 1));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                menuItems.add(new GenericMenuItem(getResources().getString(R.string.drawer_list_business), 2131233543, 1, false, 0, 11));
                menuItems.add(new GenericMenuItem(getResources().getString(R.string.drawer_transactions), 2131233688, 1, false, 0, 10));

                menuItems.add(new GenericMenuItem(getResources().getString(R.string.drawer_news_font_size), 2131232752, 0, false, 0, 41));
                menuItems.add(new GenericMenuItem(getResources().getString(R.string.drawer_settings), R.drawable.setting_icn_new, 0, false, 0, 29));
                menuItems.add(new GenericMenuItem(getResources().getString(R.string.drawer_privacy), 2131233822, 0, false, 0, 34));
                menuItems.add(new GenericMenuItem(getResources().getString(R.string.investorRelations), 2131232437, 0, false, 0, 43));
                menuItems.add(new GenericMenuItem(getResources().getString(R.string.whatsnew), 2131232411, 0, false, 0, 46));
                menuItems.add(new GenericMenuItem(getResources().getString(R.string.drawer_friends), 2131232200, 0, false, 0, 48));
                menuItems.add(new GenericMenuItem(getResources().getString(R.string.drawer_app_feedback), R.drawable.sendfeedback_icn, 0, false, 0, 65));
                menuItems.add(new GenericMenuItem(getResources().getString(R.string.drawer_rate_us), 2131232893, 1, false, 0, 33));
                menuItems.add(new GenericMenuItem(getResources().getString(R.string.social_terms), R.drawable.ic_social_terms___conditions, 0, false, 0, 66));
                menuItems.add(new GenericMenuItem(getResources().getString(R.string.drawer_others), 2131233787, 1, false, 0, 15));
                menuItems.add(new GenericMenuItem(getResources().getString(R.string.drawer_about_us), 2131230928, 1, false, 0, 17));
                menuItems.add(new GenericMenuItem(getResources().getString(R.string.publisher_support), 2131232871, 1, false, 0, 64));
                // The menu ends with exactly one of two entries, chosen by whether a session id
                // exists.
                if (HomepageUtils.hasSessionId()) {
                    menuItems.add(new GenericMenuItem(getResources().getString(R.string.ssl_logout_account), 2131232614, 0, false, 0, 37));
                } else {
                    menuItems.add(new GenericMenuItem(getResources().getString(R.string.loginsignup), 2131232607, 0, false, 0, 39));
                }
            } else {
                // Menu for India
                try {
                    // The entry tagged 38 (the cricket ticker's switch) comes first in this menu and
                    // appears only while the ticker is switched off (VectorApp.errorCount 3). Any
                    // exception in this check is ignored and the menu continues.
                    if (VectorApp.getInstance() != null && VectorApp.getInstance().errorCount == 3)
                        menuItems.add(new GenericMenuItem(getResources().getString(R.string.cricketticker), 2131232138, 1, false, 0, 38));
                } catch (Exception e) {
                }

                menuItems.add(new GenericMenuItem(getResources().getString(R.string.change), 2131233787, 1, false, 0, 32));
                // The feedback count follows the same rules as in the other menu, but a non-empty
                // array also adds the entry tagged 78 ahead of it.
                if (PrefUtil.getStringDefault(VectorApp.getInstance(), "ownerInfoDocID", "") != null && PrefUtil.getStringDefault(VectorApp.getInstance(), "ownerInfoDocID", "").length() > 0) {
                    try {
                        JSONArray mobileArray = new JSONArray(PrefUtil.getStringDefault(VectorApp.getInstance(), "ownerInfoDocID", ""));
                        if (mobileArray.length() > 0) {
                            menuItems.add(new GenericMenuItem(getResources().getString(R.string.my_business), 2131231229, 0, false, 0, 78));

                            String displayCount = PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.buildCountryKey("NEW_FEEDBACK_COUNT", countrycodePV), "0");
                            if (displayCount != null && displayCount.length() > 0 && Long.parseLong(displayCount) > 0) {
                                menuItems.add(new GenericMenuItem(getResources().getString(R.string.drawer_feedback), 2131231707, 0, true, Integer.valueOf(displayCount).intValue(), 1));
                            } else {
                                menuItems.add(new GenericMenuItem(getResources().getString(R.string.drawer_feedback), 2131231707, 0, true, 0, 1));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Only the string is checked here, so the entry tagged 88 is added even when the
                // value is an empty or unparsable array.
                if (PrefUtil.getStringDefault(VectorApp.getInstance(), "ownerInfoDocID", "") != null && PrefUtil.getStringDefault(VectorApp.getInstance(), "ownerInfoDocID", "").length() > 0) {
                    menuItems.add(new GenericMenuItem(getResources().getString(R.string.changeleadtone), R.drawable.tone, 1, false, 0, 88));

                }

                if (HomepageUtils.isUserProfileComplete()) {
                    menuItems.add(new GenericMenuItem(getResources().getString(R.string.edit_profile), 2131232260, 0, false, 0, 44));
                }
                menuItems.add(new GenericMenuItem(getResources().getString(R.string.drawer_help_support), 2131231833, 0, false, 0, 5));
                menuItems.add(new GenericMenuItem(getResources().getString(R.string.drawer_list_business), 2131233543, 0, false, 0, 11));
                menuItems.add(new GenericMenuItem(getResources().getString(R.string.drawer_advertise), 2131232209, 0, false, 0, 19));
                menuItems.add(new GenericMenuItem(getResources().getString(R.string.drawer_transactions), 2131233688, 1, false, 0, 10));
                menuItems.add(new GenericMenuItem(getResources().getString(R.string.drawer_jdmart_partner), 2131232526, 0, false, 0, 47));

                // Added only when app_show_recent_chat equals "1", ignoring case; a missing value
                // skips it.
                if (PrefUtil.getString2(VectorApp.getInstance(), "app_show_recent_chat") != null && PrefUtil.getString2(VectorApp.getInstance(), "app_show_recent_chat").equalsIgnoreCase("1")) {
                    menuItems.add(new GenericMenuItem(getResources().getString(R.string.recent_chat), 2131232905, 0, false, 0, 72));
                }

                menuItems.add(new GenericMenuItem(getResources().getString(R.string.drawer_manage_qoutes), 2131232615, 0, false, 0, 68));
                menuItems.add(new GenericMenuItem(getResources().getString(R.string.drawer_refer_earn), 2131234025, 1, false, 0, 18));
                menuItems.add(new GenericMenuItem(getResources().getString(R.string.drawer_news_font_size), 2131232752, 0, false, 0, 41));
                menuItems.add(new GenericMenuItem(getResources().getString(R.string.drawer_settings), R.drawable.setting_icn_new, 0, false, 0, 29));
                menuItems.add(new GenericMenuItem(getResources().getString(R.string.drawer_privacy), 2131233822, 0, false, 0, 34));
                menuItems.add(new GenericMenuItem(getResources().getString(R.string.investorRelations), 2131232437, 0, false, 0, 43));
                menuItems.add(new GenericMenuItem(getResources().getString(R.string.whatsnew), 2131232411, 0, false, 0, 46));
                menuItems.add(new GenericMenuItem(getResources().getString(R.string.drawer_friends), 2131232200, 0, false, 0, 48));
                menuItems.add(new GenericMenuItem(getResources().getString(R.string.drawer_terms), 2131233169, 0, false, 0, 71));
                menuItems.add(new GenericMenuItem(getResources().getString(R.string.drawer_app_feedback), R.drawable.sendfeedback_icn, 0, false, 0, 65));
                menuItems.add(new GenericMenuItem(getResources().getString(R.string.drawer_rate_us), 2131232893, 1, false, 0, 33));
                menuItems.add(new GenericMenuItem(getResources().getString(R.string.social_terms), R.drawable.ic_social_terms___conditions, 0, false, 0, 66));
                menuItems.add(new GenericMenuItem(getResources().getString(R.string.drawer_others), 2131233787, 1, false, 0, 15));
                menuItems.add(new GenericMenuItem(getResources().getString(R.string.drawer_about_us), 2131230928, 0, false, 0, 17));
                menuItems.add(new GenericMenuItem(getResources().getString(R.string.publisher_support), 2131232871, 1, false, 0, 64));
                // As in the other menu, the last entry depends on whether a session id exists.
                if (HomepageUtils.hasSessionId()) {
                    menuItems.add(new GenericMenuItem(getResources().getString(R.string.ssl_logout_account), 2131232614, 0, false, 0, 37));
                } else {
                    menuItems.add(new GenericMenuItem(getResources().getString(R.string.loginsignup), 2131232607, 0, false, 0, 39));
                }

            }
        } catch (Exception e) {
        }
    }


    /**
     * Opens MarketPlaceCartFragment with the saved location copied into its arguments, and does
     * nothing when the fragment has no activity. jd_user_pincode is a JSON object string: a blank
     * value skips the copy, and unparsable text is ignored, leaving the arguments empty. A missing
     * "city" becomes "" through optString.
     */
    public void openCart() {
        if (getActivity() != null) {
            AppLogger2.logMessage("sam here cart");
            MarketPlaceCartFragment gotoFragment = new MarketPlaceCartFragment();
            Bundle args = new Bundle();
            if (PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_pincode", "").trim().length() > 0) {
                try {
                    JSONObject jsonPinEvent = new JSONObject(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_pincode", ""));
                    args.putString("CITY", jsonPinEvent.optString("city"));
                    args.putString("AREA", jsonPinEvent.optString("area", ""));
                    args.putString("PINCODE", jsonPinEvent.optString("pincode", ""));
                    args.putString("ADDRESSID", jsonPinEvent.optString("addrid", ""));
                    args.putString("ADDRESS", jsonPinEvent.optString("address", ""));
                } catch (Exception ex) {

                }
            }
            VectorApp.getInstance().openFragmentScreen(getActivity(), gotoFragment, args, DeepLinkRouter.cartTag, new JSONObject());
        }
    }

    /**
     * Works like openCart but opens MarketPlaceLandingFragment under the "marketplace" tag. It
     * also passes LAT and LON from the saved xlat and xlon fields.
     */
    public void openMarketplace() {
        if (getActivity() != null) {

            MarketPlaceLandingFragment gotoFragment = new MarketPlaceLandingFragment();
            Bundle args = new Bundle();
            if (PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_pincode", "").trim().length() > 0) {
                try {
                    JSONObject jsonPinEvent = new JSONObject(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_pincode", ""));
                    args.putString("CITY", jsonPinEvent.optString("city"));
                    args.putString("AREA", jsonPinEvent.optString("area", ""));
                    args.putString("PINCODE", jsonPinEvent.optString("pincode", ""));
                    args.putString("ADDRESSID", jsonPinEvent.optString("addrid", ""));
                    args.putString("ADDRESS", jsonPinEvent.optString("address", ""));
                    args.putString("LAT", jsonPinEvent.optString("xlat", ""));
                    args.putString("LON", jsonPinEvent.optString("xlon", ""));
                } catch (Exception ex) {

                }
            }
            VectorApp.getInstance().openFragmentScreen(getActivity(), gotoFragment, args, "marketplace", new JSONObject());
        }
    }

    /**
     * Opens MenuMoreFragment with empty arguments under the "menumore" tag, only while the
     * fragment is attached to an activity.
     */
    public void openMoreMenu() {
        if (getActivity() != null) {
            MenuMoreFragment menuMoreFragment = new MenuMoreFragment();
            Bundle args = new Bundle();
            VectorApp.getInstance().openFragmentScreen(getActivity(), menuMoreFragment, args, "menumore", new JSONObject());
        }
    }

    /**
     * Opens TransactionDataFragment under the "transcationdata" tag. onActivityResult also calls
     * this after a login that started from menutransaction.
     */
    public void openTransactions() {
        if (getActivity() != null) {
            TransactionDataFragment menuMoreFragment = new TransactionDataFragment();
            Bundle args = new Bundle();
            VectorApp.getInstance().openFragmentScreen(getActivity(), menuMoreFragment, args, "transcationdata", new JSONObject());
        }
    }


    /**
     * closeMenu prefers this host over refreshing the activity whenever it is non-null.
     */
    public void setCallback(DrawerCallback callback) {
        this.callback = callback;
    }

    /**
     * Clears the list and notifies the current adapter; populateMenu then repeats the language
     * check, rebuilds the menu and attaches a new adapter. Without a view only the list is
     * cleared, and onCreateView builds the menu when the view is created again.
     */
    public void refreshMenu() {
        menuItems.clear();
        if (mAdapter == null)
            return;
        mAdapter.notifyDataSetChanged();
        populateMenu();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches are tested in order: request 4287, request 4276, then a result code of 4277 for
        // any other request, then request 1004.
        if (requestCode == 4287) {
            //Refresh All Social
            try {
                // Each event type is passed to the default EventBus through post in this order. An
                // exception skips the remaining ones without any report.
                EventBus.getDefault().post(new FriendTaggingEvent());
                EventBus.getDefault().post(new CommentRefreshEvent());
                EventBus.getDefault().post(new SocialRefreshEvent());
                EventBus.getDefault().post(new BusinessListEvent());
                EventBus.getDefault().post(new ContactsSyncEvent());
                EventBus.getDefault().post(new ProfileRefreshEvent2());
                EventBus.getDefault().post(new FeedRefreshEvent());
                EventBus.getDefault().post(new PostRefreshEvent());
                EventBus.getDefault().post(new ProfileRefreshEvent());
                EventBus.getDefault().post(new SessionEvent());
            } catch (Exception e) {
            }

        } else if (requestCode == 4276) {
            // Nothing to do for this request

        } else if (resultCode == 4277) {
            // mAdapter is null until the view has been built, so nothing opens before then.
            if (mAdapter != null)
                mAdapter.openSocialProfile(null, null, getActivity());
        } else if (requestCode == 1004) {
            // Only result 7 continues. ProfileClickRunnable starts LoginActivity with this request
            // code and a VERIFICATIONOBJ carrying calledFrom.
            if (resultCode == 7) {

                // Both a network connection and a now-complete profile are required; otherwise the
                // pending action is dropped.
                if (NetworkUtils.getInstance().isConnected(getActivity())) {


                    if (HomepageUtils.isUserProfileComplete()) {

                        // Continue the action that required login
                        try {
                            // The calledFrom value in VERIFICATIONOBJ selects the action to
                            // resume. Missing, blank or unparsable text does nothing, because the
                            // catch below swallows the error.
                            if (data != null && data.getStringExtra("VERIFICATIONOBJ") != null && data.getStringExtra("VERIFICATIONOBJ").trim().length() > 0) {

                                JSONObject verification = new JSONObject(data.getStringExtra("VERIFICATIONOBJ"));

                                // menufav is tested in its own if ahead of the else-if chain, so
                                // after opening favorites the chain runs and matches nothing.
                                if (verification.optString("calledFrom", "").equals("menufav")) {
                                    // Most branches call static DrawerMenuAdapter helpers, but
                                    // only when mAdapter exists.
                                    if (mAdapter != null)
                                        DrawerMenuAdapter.openFavorites(getActivity());

                                }

                                if (verification.optString("calledFrom", "").equals("menusavepost")) {
                                    if (mAdapter != null)
                                        DrawerMenuAdapter.openSavedPosts(getActivity());
                                } else if (verification.optString("calledFrom", "").equals("menucart")) {
                                    if (mAdapter != null)
                                        DrawerMenuAdapter.openCartHistory(getActivity());
                                } else if (verification.optString("calledFrom", "").equals("menuaccount")) {
                                    if (mAdapter != null)
                                        DrawerMenuAdapter.openVectorSettings(getActivity());
                                } else if (verification.optString("calledFrom", "").equals("menureferandearn")) {
                                    if (mAdapter != null)
                                        DrawerMenuAdapter.openReferAndEarn(getActivity());
                                } else if (verification.optString("calledFrom", "").equals("menutransaction")) {

                                    openTransactions();


                                } else if (verification.optString("calledFrom", "").equals("menuprivacysetting")) {
                                    if (mAdapter != null)
                                        DrawerMenuAdapter.openPrivacySettings(getActivity());

                                } else if (verification.optString("calledFrom", "").equals("menuninbox")) {
                                    if (mAdapter != null) {
                                        // state defaults to 0 when it is absent; the filter is
                                        // always DrawerMenuAdapter.defaultInboxFilter.
                                        DrawerMenuAdapter.openInbox(getActivity(), verification.optInt("state", 0), DrawerMenuAdapter.defaultInboxFilter);
                                    }
                                } else if (verification.optString("calledFrom", "").equals("personal_details")) {
                                    // The link gets the app parameters appended and opens in the
                                    // internal webview; a missing link is passed on as an empty
                                    // string.
                                    String personaldetailurl = verification.optString("link", "");
                                    HomepageUtils.launchInternalWebview(getActivity(), HomepageUtils.appendAppParams(personaldetailurl, getActivity()), "");
                                } else if (verification.optString("calledFrom", "").equals("menumyinterest")) {
                                    if (mAdapter != null)
                                        DrawerMenuAdapter.openMyInterests(getActivity());
                                } else if (verification.optString("calledFrom", "").equals("menunreferearn")) {
                                    if (mAdapter != null)
                                        DrawerMenuAdapter.openReferAndEarn(getActivity());

                                } else if (verification.optString("calledFrom", "").equals("fromeditprofile")) {
                                    if (mAdapter != null)
                                        DrawerMenuAdapter.openEditProfile(getActivity(), this);
                                } else if (verification.optString("calledFrom", "").equals("social_profile")) {
                                    // The last three actions also need a saved jd_user_number.
                                    // social_profile is the value ProfileClickRunnable sends when
                                    // a session exists but the profile was incomplete.
                                    if (PrefUtil.getStringDefault(getActivity(), "jd_user_number", "").length() > 0)
                                        openSocialProfile(getActivity());
                                } else if (verification.optString("calledFrom", "").equals("appfeedback")) {
                                    if (PrefUtil.getStringDefault(getActivity(), "jd_user_number", "").length() > 0)
                                        HomepageUtils.launchInternalWebview(getActivity(), "https://www.listings.example/feedback-app?hide_header=1", "");
                                } else if (verification.optString("calledFrom", "").equals("recentchat")) {
                                    if (PrefUtil.getStringDefault(getActivity(), "jd_user_number", "").length() > 0)
                                        HomepageUtils.launchInternalWebview(getActivity(), "https://usermsg.listings.example/contacts/?hide_header=1", "");
                                }


                            }
                        } catch (Exception e) {
                        }


                    }
                }
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Rebinds all rows each time the fragment resumes; before the first view exists there is
        // no adapter and nothing happens.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Opens the user's own SocialProfileFragment on the activity's UI thread, unless the activity
     * is an unfinished SocialProfileActivity whose isFollowingUser is true. The name falls back to
     * "User" when getUserName is null or blank. The image data and phone number come from saved
     * preferences and default to empty strings.
     */
    public void openSocialProfile(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (activity != null && !activity.isFinishing()) {
                    if (activity instanceof SocialProfileActivity) {
                        if (((SocialProfileActivity) activity).isFollowingUser() == true)
                            return;
                    }
                }

                String profilename = VectorApp.getInstance().getUserName();

                if (profilename == null || profilename.trim().length() == 0)
                    profilename = "User";

                String profileImgData = PrefUtil.getStringDefault(activity, "profile_image_bitmap", "");
                SocialProfileFragment socialProfileFragment = new SocialProfileFragment();
                Bundle args = new Bundle();
                args.putBoolean("profile", true);
                args.putString("numRatings", "");
                args.putString("numFriends", "");
                args.putString("socialprofilename", profilename);
                args.putString("socialprofileimage", profileImgData);
                args.putInt("socialprofileimagepos", 0);
                args.putString("phoneNumber", PrefUtil.getStringDefault(activity, "jd_user_number", ""));
                VectorApp.getInstance().openFragmentScreen(activity, socialProfileFragment, args, "socialprofile", new JSONObject());


            }
        });
    }

    /**
     * Refills menuItems in place and hands the same list back to the existing adapter, skipping
     * populateMenu's layout setup and language check. Before the view exists, only the list is
     * rebuilt; any exception is swallowed.
     */
    public void rebuildMenuItems() {
        try {
            menuItems.clear();
            buildMenuItems();
            if (mAdapter != null) {
                mAdapter.setMenuItems(menuItems);
                mAdapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Closes through the host callback when one is set and stops there. Otherwise it asks
     * VectorApp to refresh the activity if it is still running, ignoring any failure.
     */
    public void closeMenu() {
        if (callback != null) {
            callback.closeDrawer();
            return;
        } else {
            try {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    VectorApp.getInstance().refreshActivity(getActivity());
                }
            } catch (Exception ex) {
            }
        }
    }

    /** After a language change: the menu is rebuilt, as refreshMenu does. */
    public void refreshAdapter() {
        refreshMenu();
    }
}
