package com.velrevan.search.drawer;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Slide;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.GifTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.StringSignature;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.VectorSettingsActivity;
import com.velrevan.search.activity.ContactUsActivity;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.activity.AppSessionUtils;
import com.velrevan.search.adapters.MenuAdapter;
import com.velrevan.search.cart.CartHistory;
import com.velrevan.search.contacts.FriendsRatingsActivity;
import com.velrevan.search.cricketticker.CricketTicker;
import com.velrevan.search.detailpage.CircleCropTransformation;
import com.velrevan.search.detailpage.DialogHelper;
import com.velrevan.search.favourites.FavoriteActivity;
import com.velrevan.search.favourites.FavouritesFragment;
import com.velrevan.search.fragments.FontSizeDialogFragment;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.justdialcarousel.CarouselItem2;
import com.velrevan.search.menu.GenericMenuItem;
import com.velrevan.search.menu.InboxActivity;
import com.velrevan.search.menu.NotificationActivity;
import com.velrevan.search.menu.NotificationFragment;
import com.velrevan.search.menu.PrivacySettingNew;
import com.velrevan.search.menu.WebPageFragment;
import com.velrevan.search.notification.ImageLoadTask;
import com.velrevan.search.social.SocialPlaceholder;
import com.velrevan.search.social.events.DetailRecord;
import com.velrevan.search.social.events.ExtraRecord;
import com.velrevan.search.social.events.FooterRecord;
import com.velrevan.search.social.events.HeaderRecord;
import com.velrevan.search.social.events.ImageRecord;
import com.velrevan.search.social.events.LinkRecord;
import com.velrevan.search.social.events.MediaRecord;
import com.velrevan.search.social.events.MetaRecord;
import com.velrevan.search.social.events.SummaryRecord;
import com.velrevan.search.social.events.ValueHolder;
import com.velrevan.search.social.savedposts.SavedPostsFragment;
import com.velrevan.search.social.socialprofile.SocialProfileActivity;
import com.velrevan.search.social.socialprofile.SocialProfileFragment;
import com.velrevan.search.tabsearch.GeneralTabModel;
import com.velrevan.search.tabsearch.FilterChangeListener;
import com.velrevan.search.upi.UpiDeepLinking;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Drawer list adapter. Position 0 is the profile header and every later position is a
 * GenericMenuItem row. The adapter also receives font-size choices from FontSizeDialogFragment
 * through onFontSizeSelected.
 */
public class SideMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FilterChangeListener {

    private static final int OLD_VIEW = 0;
    private static final int NEW_VIEW = 1;
    private ArrayList<GenericMenuItem> menuItems;

    /**
     * Refers to the same object as this. It is handed to the country picker sheet.
     */
    private SideMenuAdapter self;
    DrawerFragment host;
    private int unreadCount = 0;
    private String helpUrl = "";
    private long lastClickTime = 0;
    Activity activity;

    /**
     * The list is kept by reference, so removals made here (menu id 16) change the caller's list
     * too.
     */
    public SideMenuAdapter(Activity act, ArrayList<GenericMenuItem> data, DrawerFragment nvHost) {
        this.activity = act;
        this.menuItems = data;
        this.host = nvHost;
        this.self = this;
    }

    /**
     * Built once, when the class is first initialised. It keeps the mobile number and email stored
     * at that moment, and later pref changes do not reach it.
     */
    private static String feedbackUrl = "https://www.listings.example/cms/feedback-menu?mobile=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", "") + "&name=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), SharedPrefs.userMailIdKey, "") + "&hide_header=1";
    /**
     * Holds the most recently created header holder, assigned in onCreateViewHolder.
     */
    public ProfileViewHolder holder = null;
    /**
     * Static, so every adapter instance shares it. Creating a header for any country other than
     * "in" resets it to 1.
     */
    public static int clickCountMode = 1;

    public static void openNotifications(Activity mActivity, int LeadCount, int FeedbackClickcount) {

        // Continues unless the activity is a live NotificationActivity already. Because this if
        // has no braces, the else below belongs to the hasUserNumber() check, not to this
        // condition.
        if ((mActivity == null || mActivity.isFinishing() || !(mActivity instanceof NotificationActivity)))
            if (HomepageHelper.hasUserNumber()) {
                if (mActivity != null) {
                    NotificationFragment mNotificationFragment = new NotificationFragment();
                    Bundle mBundle = new Bundle();
                    VectorApp.getInstance().openFragmentActivity(mActivity, mNotificationFragment, mBundle, "notification", new JSONObject());
                }
            } else {
                // Reached when the user has no number, for any activity that passed the outer
                // check.
                Intent mIntent2 = new Intent(mActivity, LoginActivity.class);
                JSONObject mObj = new JSONObject();
                try {
                    mObj.put("calledFrom", "notifications");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mIntent2.putExtra(LoginActivity.verificationObjExtra, mObj.toString());
                mActivity.startActivity(mIntent2);
            }
    }


    public static void openInbox(Activity mActivity, int LeadCount, int FeedbackClickcount) {
        // Skips when the caller is already a live InboxActivity. A null activity passes this test
        // and is then stopped by the null check below.
        if ((mActivity == null || mActivity.isFinishing() || !(mActivity instanceof InboxActivity)))
            if (mActivity != null) {
                WebPageFragment mInboxFragment = new WebPageFragment();
                Bundle mBundle = new Bundle();
                mBundle.putString("leadid", "");
                VectorApp.getInstance().openFragmentActivity(mActivity, mInboxFragment, mBundle, "inboxfragment", new JSONObject());
            }
    }



    public static void openInboxWithUrl(Activity mActivity, int LeadCount, int FeedbackClickcount, String url) {
        // Same guard as openInbox. The given url is passed together with an empty leadid.
        if ((mActivity == null || mActivity.isFinishing() || !(mActivity instanceof InboxActivity)))
            if (mActivity != null) {
                WebPageFragment mInboxFragment = new WebPageFragment();
                Bundle mBundle = new Bundle();
                mBundle.putString("url", url);
                mBundle.putString("leadid", "");
                VectorApp.getInstance().openFragmentActivity(mActivity, mInboxFragment, mBundle, "inboxfragment", new JSONObject());
            }
    }

    public static void openMyInterests(final Activity act) {
        try {
            // An analytics failure is logged and does not stop the page from opening.
            AnalyticsTracker.getInstance().trackEvent("Header_Menupg", "myinterests");
        } catch (Exception e) {
            e.printStackTrace();
        }


                    String link = "https://profile.listings.example/LME/login?sid=" + SharedPrefs.getString(VectorApp.getInstance(), "sid") + "&rurl=interest&hide_header=1";

                    HomepageHelper.openUrl(act, link, "My Interests");

    }

    public static void openPrivacySettings(Activity activity) {
        if (activity == null || activity.isFinishing() || !(activity instanceof PrivacySettingNew)) {
            // Skips when already on a live PrivacySettingNew. CLEAR_TOP brings an existing
            // instance in the task forward by clearing the activities above it.
            Intent intent = new Intent(activity, PrivacySettingNew.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            // overridePendingTransition must follow startActivity directly to apply to this
            // launch.
            activity.overridePendingTransition(R.anim.slide_out_bottom, R.anim.slide_out_top);
        }
    }

    public static void openReferAndEarn(Activity act) {
        String link = "https://www.listings.example/verticals/refer-earn?hide_header=1";
        HomepageHelper.openUrl(act, link, "Refer&Earn");
    }

    public static void openSavedPosts(Activity activity) {
        if (activity != null) {
            SavedPostsFragment savedPostsFragment = new SavedPostsFragment();
            Bundle args = new Bundle();
            try {
                AnalyticsTracker.getInstance().trackEvent("Header_Menupg", "saved");
            } catch (Exception e) {
                e.printStackTrace();
            }
            VectorApp.getInstance().openFragmentActivity(activity, savedPostsFragment, args, "savepost", new JSONObject());
        }
    }

    private void changeFontSize(final String oldValue, final String curValue) {
        // The comparison ignores case, so "n" to "N" counts as no change and nothing is written or
        // redrawn.
        if (oldValue.equalsIgnoreCase(curValue)) {
            return;
        }
        // Written before notifyDataSetChanged so the font-size row rebinds with the new label.
        SharedPrefs.putString(VectorApp.getInstance(), "user_font_size", curValue);
        notifyDataSetChanged();
        host.closeMenu();
        // Exceptions in both blocks are dropped, so the pref change already applied stands. In the
        // second block, a failure skips every call after it.
        try {
            EventBus.getDefault().post(new ValueHolder(oldValue, curValue));
        } catch (Exception e) {
        }

        try {
            EventBus.getDefault().post(new SummaryRecord());
            EventBus.getDefault().post(new DetailRecord());
            EventBus.getDefault().post(new SocialPlaceholder());
            EventBus.getDefault().post(new FooterRecord());
            EventBus.getDefault().post(new MetaRecord());
            EventBus.getDefault().post(new HeaderRecord());
            EventBus.getDefault().post(new ImageRecord());
            EventBus.getDefault().post(new ExtraRecord());
            EventBus.getDefault().post(new LinkRecord());
            EventBus.getDefault().post(new MediaRecord());
        } catch (Exception ex) {
        }
    }


    private boolean checkClickThrottle() {
        try {
            // elapsedRealtime is unaffected by wall-clock changes. lastClickTime is kept unless at
            // least 1000 ms have passed: with a stamp at 5000, a call at 5600 leaves it and returns
            // true, and a call at 6200 moves it to 6200.
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return true;
            }
            lastClickTime = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void openEditProfile(Activity activity, DrawerFragment host) {

        if (HomepageHelper.hasUserNumber()) {

            String link;

            // Country code "91" selects the profile login page. Any other stored value selects the
            // myprofile page.
            if (SharedPrefs.getString(VectorApp.getInstance(),"jd_user_country_code_jadoo").equals("91")) {
                link = "https://profile.listings.example/LME/login?sid=" + SharedPrefs.getString(VectorApp.getInstance(), "sid")+"&hide_header=1" ;
            } else {
                link = "https://wap.listings.example/myprofile.php?sid=" + SharedPrefs.getString(VectorApp.getInstance(), "sid")+"&hide_header=1" ;
            }

            HomepageHelper.openUrl(activity, link, VectorApp.getInstance().getResources().getString(R.string.listing));

        } else {
            Intent mIntent2 = new Intent(activity, LoginActivity.class);
            JSONObject mObj = new JSONObject();
            try {
                mObj.put("calledFrom", "fromeditprofile");
                mObj.put("state", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mIntent2.putExtra(LoginActivity.verificationObjExtra, mObj.toString());
            // Launched through host with request code 1004, which the other login launches here
            // also use. Only the calledFrom value tells them apart.
            host.startActivityForResult(mIntent2, 1004);
        }
    }

    private GenericMenuItem getMenuItem(int position) {
        // The caller passes a menuItems index that is already shifted past the header, not an
        // adapter position.
        return menuItems.get(position);
    }

    private void onCloseClicked(View v) {
        host.closeMenu();
    }

    public static void openSettings(Activity activity) {
        if (activity == null || activity.isFinishing() || !(activity instanceof VectorSettingsActivity)
        ) {

            if (HomepageHelper.hasUserNumber()) {
                Intent intent = new Intent(activity, VectorSettingsActivity.class);
                // NEW_TASK is added for both the settings and the login launch.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_left_to_right_in, R.anim.slide_left_to_right_out);
            } else {
                Intent mIntent2 = new Intent(activity, LoginActivity.class);
                // Unlike the other login launches, calledFrom travels as a plain string extra
                // rather than inside the verification JSON, and no result is requested.
                mIntent2.putExtra("calledFrom", "fromVectorSetting");
                mIntent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(mIntent2);
            }
        }
    }

    public static void openCartHistory(Activity activity) {
        if (activity == null || activity.isFinishing() || !(activity instanceof CartHistory)) {
            Intent intent = new Intent(activity, CartHistory.class);
            // Passes the running city under the "citymap" extra, or an empty string when unset.
            intent.putExtra("citymap", SharedPrefs.getStringOrDefault(activity, "jd_running_city", ""));
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_out_bottom, R.anim.slide_out_top);

        }
    }

    public static void openContactUs(Activity activity) {
        if (activity == null || activity.isFinishing() || !(activity instanceof ContactUsActivity)) {
            activity.startActivity(new Intent(activity, ContactUsActivity.class));
            // The transition override must come right after startActivity.
            activity.overridePendingTransition(R.anim.slide_left_to_right_in, R.anim.slide_left_to_right_out);
        }
    }

    public static void openFavorites(Activity activity) {
        // Skips when the caller is a live FavoriteActivity. A null activity passes here and is
        // stopped by the inner check.
        if ((activity == null || activity.isFinishing() || !(activity instanceof FavoriteActivity))) {
            if (activity != null) {
                FavouritesFragment mFavoriteFragment = new FavouritesFragment();
                Bundle mBundle = new Bundle();
                try {
                    AnalyticsTracker.getInstance().trackEvent("Header_Menupg", "favorites");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                VectorApp.getInstance().openFragmentActivity(activity, mFavoriteFragment, mBundle, "favourite", new JSONObject());
            }
        }
    }


    @Override
    public void onFontSizeSelected(String fontSize) {
        // The stored value (default "N") is read before changeFontSize overwrites it, so it acts
        // as the old value.
        changeFontSize(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_font_size", "N"), fontSize);
    }

    @Override
    public int getItemCount() {
        // The extra row is the profile header at position 0, so a list of 10 menu items gives 11
        // rows.
        return menuItems.size() + 1;
    }


    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header. Every other position uses the menu row layout.
        if (isHeaderPosition(position)) {
            return OLD_VIEW;
        }
        return NEW_VIEW;
    }

    public void openUpiDeepLink() {
        Intent intent = new Intent(activity, UpiDeepLinking.class);
        // The extra marks this launch as coming from the side menu. NEW_TASK is set because the
        // intent is started from the adapter's stored activity.
        intent.putExtra("upi_sidemenu", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Binds either the profile header or a menu row. Rows are recycled, so any view property one
     * item changes has to be set again for the others.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ProfileViewHolder) {

            final ProfileViewHolder profileHolder = (ProfileViewHolder) holder;

            // With no unread count the badge is hidden and the progress bar shown. A positive
            // count swaps them.
            if (unreadCount == 0) {
                profileHolder.countBadge.setVisibility(View.GONE);

                profileHolder.progressBar.setVisibility(View.VISIBLE);

            } else {
                profileHolder.countBadge.setText(String.valueOf(unreadCount));
                profileHolder.countBadge.setVisibility(View.VISIBLE);

                profileHolder.progressBar.setVisibility(View.GONE);
            }
            profileHolder.friendsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Runnable r = new Runnable() {
                        public void run() {
                            // Inside this Runnable the local named host shadows the adapter's host
                            // field. "in" uses the profile login page, and every other country
                            // uses the myprofile page.
                            String host = "";
                            if (SharedPrefs.getString(VectorApp.getInstance(), "jd_running_country").equals("in")) {
                                host = "https://profile.listings.example/LME/login";
                            } else {
                                host = "https://wap.listings.example/myprofile.php?";
                            }
                            String logMessage = "##mPersonalDetails Click host" + host + " is_logged_in:" + HomepageHelper.hasUserNumber();
                            if (HomepageHelper.hasUserNumber()) {
                                // The logged-in link carries sid, area, lat, long, running city
                                // and detected city, and then passes through decorateUrl.
                                StringBuilder sb = new StringBuilder(host + "?sid=" + SharedPrefs.getString(VectorApp.getInstance(), "sid")).append(HomepageHelper.areaParam).append("&lat=" + VectorApp.getInstance().getLatitude()).append("&long=" + VectorApp.getInstance().getLongitude()).append("&city=" + SharedPrefs.getString(VectorApp.getInstance(), "jd_running_city")).append("&usercity=" + SharedPrefs.getString(VectorApp.getInstance(), "jd_detected_city"));

                                String link;
                                link = HomepageHelper.decorateUrl(sb.toString(), activity);
                                HomepageHelper.openUrl(activity, link, "");


                            } else {
                                Intent mIntent2 = new Intent(activity, LoginActivity.class);
                                JSONObject mObj = new JSONObject();
                                try {
                                    StringBuilder sb = new StringBuilder("https://profile.listings.example/LME/login?sid=" + SharedPrefs.getString(VectorApp.getInstance(), "sid")).append(HomepageHelper.areaParam).append("&lat=" + VectorApp.getInstance().getLatitude()).append("&long=" + VectorApp.getInstance().getLongitude());
                                    // Without a number, LoginActivity gets the link under "link"
                                    // in its JSON. That link carries only sid, area and
                                    // coordinates, and calledFrom is empty.
                                    mObj.put("calledFrom", "");
                                    mObj.put("link", sb);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                mIntent2.putExtra(LoginActivity.verificationObjExtra, mObj.toString());
                                activity.startActivity(mIntent2);
                            }
                        }

                    }; // Runnable

                    // Runs 200 ms later on the clicking thread's looper, so the click handler
                    // returns first.
                    Handler h = new Handler();
                    // The Runnable will be executed after the given delay time
                    h.postDelayed(r, 200);

                }
            });
            // The edit area goes through ProfileClickListener, which opens the profile editor (or
            // login first) when it runs.
            profileHolder.editLayout.setOnClickListener(new ProfileClickListener(this, profileHolder));

            profileHolder.ratingsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });


            // A load starts only for a non-blank stored image URL. Otherwise the view keeps its
            // layout image.
            if (SharedPrefs.getStringOrDefault(activity, "profile_image_bitmap", "").trim().length() > 0) {

                // Any URL containing "gif" anywhere, not only as the extension, takes the GIF
                // path, and that path has no circle crop.
                if (SharedPrefs.getStringOrDefault(activity, "profile_image_bitmap", "").contains("gif")) {

                    GifTypeRequest<String> request = Glide.with(VectorApp.getInstance())
                            .load(SharedPrefs.getStringOrDefault(activity, "profile_image_bitmap", ""))
                            .asGif();
                    request.placeholder(R.drawable.bubble_icon);
                    request.diskCacheStrategy(DiskCacheStrategy.ALL);
                    // The signature is part of Glide's cache key, so a new
                    // getProfileImageSignature() value bypasses the ALL disk cache entry.
                    request.signature(new StringSignature(String.valueOf(VectorApp.getInstance().getProfileImageSignature())));
                    request.error(R.drawable.bubble_icon);
                    request.into(profileHolder.profileImage);

                } else {

                    BitmapRequestBuilder request = Glide.with(VectorApp.getInstance())
                            .load(SharedPrefs.getStringOrDefault(activity, "profile_image_bitmap", ""))
                            .asBitmap();
                    request.transform(new CircleCropTransformation(activity));
                    request.placeholder(R.drawable.bubble_icon);
                    request.diskCacheStrategy(DiskCacheStrategy.ALL);
                    request.signature(new StringSignature(String.valueOf(VectorApp.getInstance().getProfileImageSignature())));
                    request.error(R.drawable.bubble_icon);
                    request.listener(new RequestListener<String, Bitmap>() {


                        // Counts failures for this request so the fallback below runs only on the
                        // first one.
                        int failCount = 0;

                        @Override
                        public boolean onException(Exception e, String s, Target<Bitmap> target, boolean b) {

                            try {
                                // on the first failure, facebook images are loaded separately
                                if (failCount == 0) {
                                    // Only facebook.com hosts get the ImageLoadTask fallback on
                                    // the shared thread pool. A URL with no host makes getHost()
                                    // null, and the resulting exception is swallowed.
                                    if (Uri.parse(SharedPrefs.getStringOrDefault(activity, "profile_image_bitmap", "")).getHost().contains("facebook.com")) {
                                        new ImageLoadTask(profileHolder.profileImage).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, SharedPrefs.getStringOrDefault(activity, "profile_image_bitmap", ""));
                                    }
                                }
                                failCount++;
                            } catch (Exception ex) {

                            }
                            // Returning false leaves Glide's usual failure handling for the target
                            // in place.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap bitmap, String s, Target<Bitmap> target, boolean b, boolean b1) {
                            // Returning false lets Glide set the bitmap into the view as usual.
                            return false;
                        }
                    });
                    request.into(profileHolder.profileImage);

                }

            }

            if (VectorApp.getInstance().getUserName() != null && VectorApp.getInstance().getUserName().trim().length() > 0) {
                // Only the first character is upper-cased, so "abc def" becomes "Abc def". A null
                // or blank name shows a string resource instead.
                profileHolder.nameText.setText(VectorApp.getInstance().getUserName().substring(0, 1).toUpperCase() + VectorApp.getInstance().getUserName().substring(1));
            } else {
                profileHolder.nameText.setText(VectorApp.getInstance().getResources().getString(R.string.expires_in));
            }

        } else if (holder instanceof MenuViewHolder) {
            // Position 0 is the header, so adapter position 5 reads menuItems index 4.
            GenericMenuItem item = getMenuItem(position - 1);

            final MenuViewHolder menuholder = (MenuViewHolder) holder;

            menuholder.titleText.setText(item.getName());
            // Loaded on every bind, though only row 27 reads it.
            String[] language = VectorApp.getInstance().getResources().getStringArray(R.array.peldelia_styles_entries);
            menuholder.iconImage.setImageResource(item.getIcon());
            // Hidden on each bind so a recycled row does not keep a switch. Row 38 shows it again.
            menuholder.toggleSwitch.setVisibility(View.GONE);


            // Row 27 shows the current language label as its title and moves the item title into
            // countText.
            if (item.getRedirectTag() == 27) {

                // entries are "label$code"; show the label of the selected language
                for (int i = 0; i < language.length; i++) {
                    // For example, "Label$ab" matches user_lang "AB" because case is ignored, and
                    // the title becomes "Label". The loop has no break, so the last match wins. A
                    // missing user_lang counts as "en".
                    int delimIndex = language[i].indexOf('$');
                    if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en")
                            .compareToIgnoreCase(language[i].substring(delimIndex + 1)) == 0) {
                        menuholder.titleText.setText(language[i].substring(0, delimIndex));
                    }

                }
                menuholder.countText.setVisibility(View.VISIBLE);
                menuholder.countText.setText(item.getName());

            } else if (item.getRedirectTag() == 38) {
                // Row 38 hides both texts and shows the switch instead.
                menuholder.subtitleText.setVisibility(View.GONE);
                menuholder.countText.setVisibility(View.GONE);
                menuholder.toggleSwitch.setVisibility(View.VISIBLE);
                // The listener is replaced on every bind. Only switching on does anything;
                // switching off is ignored.
                menuholder.toggleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            try {


                                host.closeMenu();

                                // Offline, a toast is shown instead of a refresh. The catch keeps
                                // any failure inside this callback.
                                if (ConnectivityChecker.getInstance().isConnected(activity)) {
                                    Runnable r = new Runnable() {
                                        public void run() {
                                            CricketTicker.getInstance().forceRefresh();
                                        }
                                    }; // Runnable

                                    Handler h = new Handler();
                                    // The Runnable will be executed after the given delay time
                                    h.postDelayed(r, 200);
                                    AnalyticsTracker.getInstance().trackEvent("Header_Menupg", "3D notification");

                                } else {
                                    HomepageHelper.showToastLow(activity, VectorApp.getInstance().getResources().getString(R.string.follow_success));
                                }
                            } catch (Exception e) {
                            }

                        }
                    }
                });
            } else if (item.getRedirectTag() == 32) {

                String running_country = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
                // Row 32's title always comes from the same string resource, and the item title
                // goes to countText.
                menuholder.titleText.setText(activity.getResources().getString(R.string.comment_hidden_text));

                // Flag icons exist for "in", "ca", "uae", "us" and "uk". Any other country keeps
                // the icon from getIconRes().
                if (SharedPrefs.getString(VectorApp.getInstance(), "jd_running_country").equals("in")) {
                    menuholder.iconImage.setImageDrawable(activity.getResources().getDrawable(2131231847));
                } else if (SharedPrefs.getString(VectorApp.getInstance(), "jd_running_country").equals("ca")) {

                    menuholder.iconImage.setImageDrawable(activity.getResources().getDrawable(com.peldelia.R.drawable.ic_canada_flag));
                } else if (SharedPrefs.getString(VectorApp.getInstance(), "jd_running_country").equals("uae")) {
                    menuholder.iconImage.setImageDrawable(activity.getResources().getDrawable(2131232369));
                } else if (SharedPrefs.getString(VectorApp.getInstance(), "jd_running_country").equals("us")) {
                    menuholder.iconImage.setImageDrawable(activity.getResources().getDrawable(2131232370));

                } else if (SharedPrefs.getString(VectorApp.getInstance(), "jd_running_country").equals("uk")) {
                    menuholder.iconImage.setImageDrawable(activity.getResources().getDrawable(2131233158));

                }
                menuholder.countText.setText(item.getName());
                menuholder.countText.setVisibility(View.VISIBLE);
            } else if (item.getRedirectTag() == 41) {
                menuholder.titleText.setText(activity.getResources().getString(R.string.deliver_to));
                // Labels exist for "N", "S", "L" and "EL". Any other stored value leaves countText
                // as it was.
                if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_font_size", "N").equals("N")) {
                    menuholder.countText.setText(VectorApp.getInstance().getResources().getString(R.string.errorResultAudioError));
                } else if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_font_size", "N").equals("S")) {
                    menuholder.countText.setText(VectorApp.getInstance().getResources().getString(R.string.errorResultClientError));
                } else if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_font_size", "N").equals("L")) {
                    menuholder.countText.setText(VectorApp.getInstance().getResources().getString(R.string.errorImeResultSpeechTimeout));
                } else if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_font_size", "N").equals("EL")) {
                    menuholder.countText.setText(VectorApp.getInstance().getResources().getString(R.string.errorImeResultServerError));
                }
                menuholder.countText.setVisibility(View.VISIBLE);
            } else {
                // Other rows hide and clear countText so a recycled row shows no leftover value.
                menuholder.countText.setVisibility(View.GONE);
                menuholder.countText.setText("");
            }


            // Both branches hide both dividers, so the group type does not change the outcome.
            if (item.getBottomLine() == 1) {
                menuholder.firstDivider.setVisibility(View.GONE);
                menuholder.secondDivider.setVisibility(View.GONE);
            } else {

                    menuholder.firstDivider.setVisibility(View.GONE);
                    menuholder.secondDivider.setVisibility(View.GONE);

            }

            // This row is found by title text, ignoring case, rather than by menu id.
            if (item.getName().equalsIgnoreCase(VectorApp.getInstance().getResources().getString(R.string.delete_notification_confim))) {


                try {
                    String country = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
                    // The key is "leads45" joined with the running country, the same key the
                    // header's lead badge reads.
                    String LeadCountleads =

                            SharedPrefs.getString(VectorApp.getInstance(), HomepageHelper.concat("leads45", country));

                    if (LeadCountleads != null) {
                        try {
                            if (((!LeadCountleads.isEmpty()) && LeadCountleads.trim().length() > 0)) {
                                // Only a positive integer is shown. A non-numeric value throws and
                                // hides the subtitle.
                                Integer mLeadCountNotification = Integer.parseInt(LeadCountleads);
                                if (mLeadCountNotification > 0) {
                                    menuholder.subtitleText.setText(String.valueOf(mLeadCountNotification));
                                    menuholder.subtitleText.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            menuholder.subtitleText.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    menuholder.subtitleText.setVisibility(View.GONE);
                }
            } else {


                // Other rows show their count only when it is flagged visible and is above zero.
                if (item.isCountVisible() && (item.getCount() > 0)) {
                    menuholder.subtitleText.setVisibility(View.VISIBLE);
                    menuholder.subtitleText.setText(String.valueOf(item.getCount()));
                } else {
                    menuholder.subtitleText.setVisibility(View.GONE);
                }
            }
            menuholder.rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dispatches on menu id, and ids not listed do nothing. Most cases close the
                    // drawer first and run their action 200 ms later through a Handler; the cases
                    // noted below run at once.
                    switch (item.getRedirectTag()) {
                        case 29:

                            host.closeMenu();
                            try {
                                AnalyticsTracker.getInstance().trackEvent("Header_Menupg", "Settings");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            openSettings(activity);

                            break;
                        case 37:

                            host.closeMenu();
                            try {
                                AnalyticsTracker.getInstance().trackEvent("Header_Menupg", "logout");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {

                                // Logout runs only when connected. Offline, a toast is shown and
                                // the session is left as it is.
                                if (ConnectivityChecker.getInstance().isConnected(activity)) {

                                    AppSessionUtils.logoutUserWithEvent(activity, true);

                                } else {
                                    HomepageHelper.showToastLow(activity, VectorApp.getInstance().getResources().getString(R.string.follow_success));
                                }

                            } catch (Exception e) {
                            }

                            break;

                        case 39:
                            host.closeMenu();
                            try {
                                AnalyticsTracker.getInstance().trackEvent("Header_Menupg", "login");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                JSONObject mObj = new JSONObject();
                                try {
                                    mObj.put("calledFrom", "sign_in_profile");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Intent mIntent = new Intent(activity, LoginActivity.class);
                                mIntent.putExtra(LoginActivity.verificationObjExtra, mObj.toString());
                                // Uses request code 4287, unlike the 1004 of the other login
                                // launches in this class.
                                host.startActivityForResult(mIntent, 4287);


                            } catch (Exception e) {
                            }
                            break;

                        case 19:

                            host.closeMenu();


                            try {
                                AnalyticsTracker.getInstance().trackEvent("Header_Menupg", "Advertise");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            Runnable r = new Runnable() {
                                public void run() {
                                    HomepageHelper.openAdvertise(activity, activity);
                                }
                            }; // Runnable

                            Handler h = new Handler();
                            // The Runnable will be executed after the given delay time
                            h.postDelayed(r, 200);


                            break;
                        case 13:

                            host.closeMenu();
                            try {
                                AnalyticsTracker.getInstance().trackEvent("Header_Menupg", "helpsupport");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // This only shows a toast; no page opens.
                            HomepageHelper.showToastLow(activity, VectorApp.getInstance().getResources().getString(R.string.checkbox_cache_search_results));

                            break;
                        case 1:

                            host.closeMenu();
                            try {
                                AnalyticsTracker.getInstance().trackEvent("Header_Menupg", "feedback");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Connectivity is checked at click time, not when the delayed task
                            // runs.
                            if (ConnectivityChecker.getInstance().isConnected(activity)) {
                                Runnable r2 = new Runnable() {
                                    public void run() {

                                        if (HomepageHelper.hasUserNumber()) {
                                            try {
                                                if (checkClickThrottle()) return;
                                                String country = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
                                                openInbox(activity, 0, clickCountMode);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            Intent mIntent2 = new Intent(activity, LoginActivity.class);
                                            JSONObject mObj = new JSONObject();
                                            try {
                                                mObj.put("calledFrom", "menuninbox");
                                                mObj.put("state", 1);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            mIntent2.putExtra(LoginActivity.verificationObjExtra, mObj.toString());
                                            host.startActivityForResult(mIntent2, 1004);
                                        }
                                    }
                                }; // Runnable

                                Handler h2 = new Handler();
                                // The Runnable will be executed after the given delay time
                                h2.postDelayed(r2, 200);
                            } else {
                                HomepageHelper.showToastLow(activity, VectorApp.getInstance().getResources().getString(R.string.follow_success));
                            }


                            break;
                        case 11:
                            host.closeMenu();
                            try {
                                AnalyticsTracker.getInstance().trackEvent("Header_Menupg", "listbusiness");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            Runnable r4 = new Runnable() {
                                public void run() {
                                    HomepageHelper.openFreeListing(activity, activity);
                                }
                            }; // Runnable

                            Handler h4 = new Handler();
                            // The Runnable will be executed after the given delay time
                            h4.postDelayed(r4, 200);
                            break;

                        case 3:

                            host.closeMenu();
                            try {
                                AnalyticsTracker.getInstance().trackEvent("Header_Menupg", "favorites");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            Runnable r5 = new Runnable() {
                                public void run() {


                                    if (HomepageHelper.hasUserNumber()) {
                                        openFavorites(activity);
                                    } else {
                                        Intent mIntent2 = new Intent(activity, LoginActivity.class);
                                        JSONObject mObj = new JSONObject();
                                        try {
                                            mObj.put("calledFrom", "menufav");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        mIntent2.putExtra(LoginActivity.verificationObjExtra, mObj.toString());
                                        host.startActivityForResult(mIntent2, 1004);
                                    }
                                }
                            }; // Runnable

                            Handler h5 = new Handler();
                            // The Runnable will be executed after the given delay time
                            h5.postDelayed(r5, 200);

                            break;

                        case 4:
                            // Ids 4 and 6 only show a toast and leave the drawer open.
                            HomepageHelper.showToastLow(activity, "Groups Clicked");

                            break;

                        case 6:
                            HomepageHelper.showToastLow(activity, "Reviews Clicked");

                            break;

                        case 22:
                            host.closeMenu();
                            try {
                                AnalyticsTracker.getInstance().trackEvent("Header_Menupg", "saved");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            Runnable r9 = new Runnable() {
                                public void run() {

                                    if (HomepageHelper.hasUserNumber()) {
                                        openSavedPosts(activity);
                                    } else {
                                        Intent mIntent2 = new Intent(activity, LoginActivity.class);
                                        JSONObject mObj = new JSONObject();
                                        try {
                                            mObj.put("calledFrom", "menusavepost");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        mIntent2.putExtra(LoginActivity.verificationObjExtra, mObj.toString());
                                        host.startActivityForResult(mIntent2, 1004);
                                    }
                                }
                            }; // Runnable

                            Handler h9 = new Handler();
                            // The Runnable will be executed after the given delay time
                            h9.postDelayed(r9, 200);

                            break;
                        case 33:


                            host.closeMenu();

                            try {
                                AnalyticsTracker.getInstance().trackEvent("Header_Menupg", "rateus");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            Uri uri = Uri.parse("market://details?id=" + VectorApp.getInstance().getPackageName());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            try {
                                activity.startActivity(intent);
                            } catch (ActivityNotFoundException ex) {
                                Toast.makeText(activity, "unable to find market app", Toast.LENGTH_LONG).show();
                            }

                            break;
                        case 10:

                            host.closeMenu();
                            try {
                                AnalyticsTracker.getInstance().trackEvent("Header_Menupg", "mytransactions");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Does nothing when the live activity is already MyTransaction.
                            if (activity != null && !activity.isFinishing() && activity instanceof MyTransaction) {

                            } else {
                                if (ConnectivityChecker.getInstance().isConnected(activity)) {
                                    Runnable r10 = new Runnable() {
                                        public void run() {


                                            if (HomepageHelper.hasUserNumber()) {
                                                // Checked again inside the task because the activity
                                                // may finish during the 200 ms delay.
                                                if (activity != null && !activity.isFinishing()) {
                                                    host.openTransactions();
                                                }
                                            } else {
                                                Intent mIntent2 = new Intent(activity, LoginActivity.class);
                                                JSONObject mObj = new JSONObject();
                                                try {
                                                    mObj.put("calledFrom", "menutransaction");
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                mIntent2.putExtra(LoginActivity.verificationObjExtra, mObj.toString());
                                                host.startActivityForResult(mIntent2, 1004);
                                            }
                                        }
                                    }; // Runnable

                                    Handler h10 = new Handler();
                                    // The Runnable will be executed after the given delay time
                                    h10.postDelayed(r10, 200);
                                } else {
                                    HomepageHelper.showToastLow(activity, VectorApp.getInstance().getResources().getString(R.string.follow_success));
                                }
                            }


                            break;
                        case 32:
                            host.closeMenu();
                            try {
                                AnalyticsTracker.getInstance().trackEvent("Header_Menupg", "change_countandlang");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            showLanguageDialog(activity);
                            break;
                        case 34:
                            host.closeMenu();
                            try {
                                AnalyticsTracker.getInstance().trackEvent("Header_Menupg", "privacysetting");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            HomepageHelper.openUrl(activity,"https://www.listings.example/mobileTC#Privacy-Policy",VectorApp.getInstance().getResources().getString(R.string.minkasu2fa_err_2521));

                            break;

                        case 12:
                            host.closeMenu();
                            try {
                                AnalyticsTracker.getInstance().trackEvent("Header_Menupg", "privacysettings");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                Runnable r12 = new Runnable() {
                                    public void run() {

                                        if (HomepageHelper.hasUserNumber()) {

                                            openPrivacySettings(activity);
                                        } else {
                                            Intent mIntent2 = new Intent(activity, LoginActivity.class);
                                            JSONObject mObj = new JSONObject();
                                            try {
                                                mObj.put("calledFrom", "menuprivacysetting");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            mIntent2.putExtra(LoginActivity.verificationObjExtra, mObj.toString());
                                            host.startActivityForResult(mIntent2, 1004);
                                        }
                                    }
                                }; // Runnable

                                Handler h12 = new Handler();
                                // The Runnable will be executed after the given delay time
                                h12.postDelayed(r12, 200);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            break;
                        case 16:
                            host.closeMenu();
                            try {

                                // Removes the last entry of menuItems, which need not be the
                                // clicked one. On an empty list the exception is logged and the
                                // list still redraws.
                                menuItems.remove(menuItems.size() - 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            notifyDataSetChanged();
                            break;
                        case 30:
                            host.closeMenu();
                            try {
                                AnalyticsTracker.getInstance().trackEvent("Header_Menupg", "send_feedback");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            openContactUs(activity);
                            break;

                        case 17:
                            host.closeMenu();
                            try {
                                AnalyticsTracker.getInstance().trackEvent("Header_Menupg", "whoarewe");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            Runnable r15 = new Runnable() {
                                public void run() {

                                    // Offline, this task does nothing and shows no message.
                                    if (ConnectivityChecker.getInstance().isConnected(activity)) {

                                        StringBuilder sb = new StringBuilder();

                                        // The subdomain follows the running country (default
                                        // "in"), ignoring case. "in" and any unlisted country use
                                        // whoarewe.php. The parameters on the next line are
                                        // appended in every case.
                                        if (SharedPrefs.getStringOrDefault(activity, "jd_running_country", "in").equalsIgnoreCase("us"))
                                            sb.append("https://us.listings.example/cms/index?source=1&wap=1&native=1version=762");
                                        else if (SharedPrefs.getStringOrDefault(activity, "jd_running_country", "in").equalsIgnoreCase("ca"))
                                            sb.append("https://ca.listings.example/cms/index?source=1&wap=1&native=1version=762");
                                        else if (SharedPrefs.getStringOrDefault(activity, "jd_running_country", "in").equalsIgnoreCase("uae"))
                                            sb.append("https://uae.listings.example/cms/index?source=1&wap=1&native=1version=762");
                                        else if (SharedPrefs.getStringOrDefault(activity, "jd_running_country", "in").equalsIgnoreCase("uk"))
                                            sb.append("https://uk.listings.example/cms/index?source=1&wap=1&native=1version=762");
                                        else
                                            sb.append("https://wap.listings.example/whoarewe.php?");

                                        sb.append("source=1&wap=1&native=1&version=762");

                                        HomepageHelper.openUrl(activity, sb.toString(), VectorApp.getInstance().getResources().getString(R.string.search_for_products_or_brands));
                                    }
                                }
                            }; // Runnable

                            Handler h15 = new Handler();
                            // The Runnable will be executed after the given delay time
                            h15.postDelayed(r15, 200);
                            break;

                        case 43:
                            host.closeMenu();
                            try {
                                AnalyticsTracker.getInstance().trackEvent("Header_Menupg", "investorrelations");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                Runnable r17 = new Runnable() {
                                    public void run() {
                                        HomepageHelper.openUrl(activity, "https://www.listings.example/cms/investor-relations?investor=1&showMobileMenu=1&hide_header=1", "Listings");
                                    }
                                }; // Runnable
                                Handler h17 = new Handler();
                                // The Runnable will be executed after the given delay time
                                h17.postDelayed(r17, 200);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            break;

                        case 44:
                            host.closeMenu();
                            try {
                                AnalyticsTracker.getInstance().trackEvent("Header_Menupg", "edit_profile");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                Runnable r18 = new Runnable() {
                                    public void run() {
                                        try {
                                            // Any exception from openEditProfile is swallowed
                                            // here.
                                            openEditProfile(activity, host);
                                        } catch (Exception ex) {
                                        }
                                    }
                                }; // Runnable
                                Handler h18 = new Handler();
                                // The Runnable will be executed after the given delay time
                                h18.postDelayed(r18, 200);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;

                        case 45:
                            host.closeMenu();
                            try {
                                AnalyticsTracker.getInstance().trackEvent("Header_Menupg", "covid19_helpline");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                Runnable r19 = new Runnable() {
                                    public void run() {
                                        HomepageHelper.openUrl(activity, "https://www.listings.example/verticals/Coronavirus-India/Helpline?hide_header=1",
                                                "Listings");
                                    }
                                }; // Runnable
                                Handler h19 = new Handler();
                                // The Runnable will be executed after the given delay time
                                h19.postDelayed(r19, 200);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            break;

                        case 46:
                            host.closeMenu();
                            try {
                                AnalyticsTracker.getInstance().trackEvent("Header_Menupg", "whats new");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                Runnable r20 = new Runnable() {
                                    public void run() {
                                        HomepageHelper.openUrl(activity, "https://www.listings.example/cms/investor-relations/whats-new?hide_header=1", "");
                                    }
                                }; // Runnable

                                Handler h20 = new Handler();
                                // The Runnable will be executed after the given delay time
                                h20.postDelayed(r20, 200);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;

                        case 47:
                            host.closeMenu();
                            try {
                                AnalyticsTracker.getInstance().trackEvent("Header_Menupg", "Jd_Partner Program");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                Runnable r21 = new Runnable() {
                                    public void run() {
                                        HomepageHelper.openUrl(activity, "https://www.listings.example/verticals/jdpartner?hide_header=1",
                                                "");
                                    }
                                }; // Runnable

                                Handler h21 = new Handler();
                                // The Runnable will be executed after the given delay time
                                h21.postDelayed(r21, 200);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;

                        case 48:
                            host.closeMenu();
                            try {
                                AnalyticsTracker.getInstance().trackEvent("Header_Menupg", "frating");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (ConnectivityChecker.getInstance().isConnected(activity)) {

                                Runnable r22 = new Runnable() {
                                    public void run() {
                                        Intent intent = new Intent(activity, FriendsRatingsActivity.class);
                                        activity.startActivity(intent);
                                    }
                                }; // Runnable

                                Handler h22 = new Handler();
                                // The Runnable will be executed after the given delay time
                                h22.postDelayed(r22, 200);

                            } else {
                                HomepageHelper.showToastLow(activity, VectorApp.getInstance().getResources().getString(R.string.follow_success));
                            }
                            break;

                        case 64:
                            host.closeMenu();
                            try {
                                AnalyticsTracker.getInstance().trackEvent("Header_Menupg", "publisher support");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                // This case runs at once, not after the 200 ms delay the
                                // neighbouring cases use.
                                if (checkClickThrottle()) return;
                                if (ConnectivityChecker.getInstance().isConnected(activity)) {

                                    HomepageHelper.openUrl(activity, "https://www.listings.example/webmain/publisher.php?&hide_header=1"
                                            , VectorApp.getInstance().getResources().getString(R.string.minkasu2fa_lblOr));

                                } else {
                                    HomepageHelper.showToastLow(activity, VectorApp.getInstance().getResources().getString(R.string.follow_success));
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;

                        case 65:
                            host.closeMenu();
                            try {
                                AnalyticsTracker.getInstance().trackEvent("Header_Menupg", "app feedback");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {

                                Runnable r23 = new Runnable() {
                                    public void run() {
                                        HomepageHelper.openUrl(activity, "https://www.listings.example/feedback-app?hide_header=1"
                                                , "");
                                    }
                                }; // Runnable

                                Handler h23 = new Handler();
                                // The Runnable will be executed after the given delay time
                                h23.postDelayed(r23, 200);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;

                        case 66:
                            host.closeMenu();
                            try {
                                AnalyticsTracker.getInstance().trackEvent("Header_Menupg", "socai_terms");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {

                                Runnable r24 = new Runnable() {
                                    public void run() {
                                        HomepageHelper.openUrl(activity, "https://www.listings.example/mobileTC?terms=jdsocial&hide_header=1"
                                                , "");
                                    }
                                }; // Runnable

                                Handler h24 = new Handler();
                                // The Runnable will be executed after the given delay time
                                h24.postDelayed(r24, 200);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;

                        case 41:
                            // The drawer stays open while this dialog shows.
                            try {
                                AnalyticsTracker.getInstance().trackEvent("Header_Menupg", "News_Font_Size");
                            } catch (Exception e) {
                            }
                            try {
                                FontSizeDialogFragment fontSizeDialog = new FontSizeDialogFragment();
                                // The Slide transitions are set only on API 21 and above.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    fontSizeDialog.setEnterTransition(new Slide(Gravity.LEFT));
                                    fontSizeDialog.setExitTransition(new Slide(Gravity.RIGHT));
                                }
                                // This adapter receives the choice through onFontSizeSelected.
                                fontSizeDialog.setListener(SideMenuAdapter.this);
                                fontSizeDialog.setArguments(new Bundle());
                                // host's activity must be an AppCompatActivity. Otherwise the cast
                                // throws, the exception is swallowed, and no dialog appears.
                                fontSizeDialog.show(((AppCompatActivity) host.getActivity()).getSupportFragmentManager(), "dialog");
                            } catch (Exception e) {
                            }
                            break;

                        case 5:
                            host.closeMenu();
                            try {
                                AnalyticsTracker.getInstance().trackEvent("Header_Menupg", "helpsupport");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                Runnable r25 = new Runnable() {
                                    public void run() {
                                        String country = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
                                        // Only "in", "us", "ca", "uae" and "uk" open a page; other
                                        // countries open nothing. For "in" the link carries
                                        // mobile, name, email, sid and area.
                                        if (country.equalsIgnoreCase("in")) {
                                            String mobile = "mobile=" + SharedPrefs.getStringOrDefault(activity, "jd_user_number", "");
                                            String name = "&name=" + VectorApp.getInstance().getUserName();
                                            String email = "&email=" + SharedPrefs.getStringOrDefault(activity, SharedPrefs.userMailIdKey, "");
                                            String sid = "&sid=" + SharedPrefs.getStringOrDefault(activity, "sid", "");
                                            String area = HomepageHelper.areaParam;
                                            HomepageHelper.openUrl(activity,
                                                    "https://listings.example/cms/feedback-menu?" + mobile + name + email
                                                            + "&hide_header=1" + sid + area, "");
                                        } else if (country.equalsIgnoreCase("us")) {
                                            HomepageHelper.openUrl(activity,
                                                    "https://us.listings.example/cms/testimonial?source=1&wap=1&native=1version=762",
                                                    VectorApp.getInstance().getResources().getString(R.string.enter_correct_otp));
                                        } else if (country.equalsIgnoreCase("ca")) {
                                            HomepageHelper.openUrl(activity,
                                                    "https://ca.listings.example/cms/testimonial?source=1&wap=1&native=1version=762",
                                                    VectorApp.getInstance().getResources().getString(R.string.enter_correct_otp));
                                        } else if (country.equalsIgnoreCase("uae")) {
                                            HomepageHelper.openUrl(activity,
                                                    "https://uae.listings.example/cms/testimonial?source=1&wap=1&native=1version=762",
                                                    VectorApp.getInstance().getResources().getString(R.string.enter_correct_otp));
                                        } else if (country.equalsIgnoreCase("uk")) {
                                            HomepageHelper.openUrl(activity,
                                                    "https://uk.listings.example/cms/testimonial?source=1&wap=1&native=1version=762",
                                                    VectorApp.getInstance().getResources().getString(R.string.enter_correct_otp));
                                        }
                                    }
                                }; // Runnable

                                Handler h25 = new Handler();
                                // The Runnable will be executed after the given delay time
                                h25.postDelayed(r25, 200);
                                String logMessage = "Help and support url : " + helpUrl;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;

                        case 9:
                            host.closeMenu();
                            try {
                                AnalyticsTracker.getInstance().trackEvent("Header_Menupg", "myinterests");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                Runnable r26 = new Runnable() {
                                    public void run() {
                                        if (HomepageHelper.hasUserNumber()) {
                                            openMyInterests(activity);
                                        } else {
                                            Intent mIntent2 = new Intent(activity, LoginActivity.class);
                                            JSONObject mObj = new JSONObject();
                                            try {
                                                mObj.put("calledFrom", "menumyinterest");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            mIntent2.putExtra(LoginActivity.verificationObjExtra, mObj.toString());
                                            host.startActivityForResult(mIntent2, 1004);
                                        }
                                    }
                                }; // Runnable

                                Handler h26 = new Handler();
                                // The Runnable will be executed after the given delay time
                                h26.postDelayed(r26, 200);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;

                        case 14:
                            host.closeMenu();
                            // This only shows a toast after closing the drawer.
                            HomepageHelper.showToastLow(activity, VectorApp.getInstance().getResources().getString(R.string.free_listing));
                            break;

                        case 15:
                            host.closeMenu();
                            try {
                                AnalyticsTracker.getInstance().trackEvent("Header_Menupg", "Others");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Runnable r27 = new Runnable() {
                                public void run() {
                                    // Skipped when the live activity is already MenuMoreActivity.
                                    if (activity != null && !activity.isFinishing() && !(activity instanceof MenuMoreActivity)) {
                                        host.openMoreMenu();
                                    }
                                }
                            }; // Runnable

                            Handler h27 = new Handler();
                            // The Runnable will be executed after the given delay time
                            h27.postDelayed(r27, 200);
                            break;

                        case 18:
                            host.closeMenu();
                            try {
                                AnalyticsTracker.getInstance().trackEvent("Header_Menupg", "refer_and_earn");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (ConnectivityChecker.getInstance().isConnected(activity)) {
                                Runnable r28 = new Runnable() {
                                    public void run() {
                                        if (HomepageHelper.hasUserNumber()) {
                                            try {
                                                if (checkClickThrottle()) return;
                                                SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
                                                openReferAndEarn(activity);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            Intent mIntent2 = new Intent(activity, LoginActivity.class);
                                            JSONObject mObj = new JSONObject();
                                            try {
                                                mObj.put("calledFrom", "menunreferearn");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            mIntent2.putExtra(LoginActivity.verificationObjExtra, mObj.toString());
                                            host.startActivityForResult(mIntent2, 1004);
                                        }
                                    }
                                }; // Runnable

                                Handler h28 = new Handler();
                                // The Runnable will be executed after the given delay time
                                h28.postDelayed(r28, 200);
                            } else {
                                HomepageHelper.showToastLow(activity, VectorApp.getInstance().getResources().getString(R.string.follow_success));
                            }
                            break;

                        case 23:
                            host.closeMenu();
                            try {
                                // Clears the stored unread count and the item's count, then
                                // redraws this row at the position it was bound with.
                                SharedPrefs.putInt(VectorApp.getInstance(), "unread_conversation", 0);
                                item.setCount(0);
                                notifyItemChanged(position);
                            } catch (Exception e) {
                            }
                            Runnable r29 = new Runnable() {
                                public void run() {
                                    openConversations(activity);
                                }
                            }; // Runnable

                            Handler h29 = new Handler();
                            // The Runnable will be executed after the given delay time
                            h29.postDelayed(r29, 200);
                            break;

                        case 24:
                            host.closeMenu();
                            Runnable r30 = new Runnable() {
                                public void run() {
                                    openUpiDeepLink();
                                }
                            }; // Runnable

                            Handler h30 = new Handler();
                            // The Runnable will be executed after the given delay time
                            h30.postDelayed(r30, 200);
                            // Tracked right after posting, so this event is recorded before the
                            // deferred open runs.
                            AnalyticsTracker.getInstance().trackEvent("UPI", "Side Menu");
                            break;

                        case 27:
                            host.closeMenu();
                            Runnable r31 = new Runnable() {
                                public void run() {
                                    HomepageHelper.openLanguageSelection(activity, host);
                                }
                            }; // Runnable

                            Handler h31 = new Handler();
                            // The Runnable will be executed after the given delay time
                            h31.postDelayed(r31, 200);
                            break;

                        case 28:
                            host.closeMenu();
                            // Opens at once with no connectivity check, unlike id 48, which opens
                            // the same screen only when connected.
                            AnalyticsTracker.getInstance().trackEvent("hmpage", "frating");
                            Intent friendsIntent = new Intent(activity, FriendsRatingsActivity.class);
                            activity.startActivity(friendsIntent);
                            break;

                        case 35:
                            host.closeMenu();
                            // Runs at once, without the 200 ms delay.
                            openDetailPage(activity);
                            break;

                        case 38:
                            host.closeMenu();
                            // The same refresh as the row 38 switch, triggered by a plain click.
                            if (ConnectivityChecker.getInstance().isConnected(activity)) {
                                Runnable r32 = new Runnable() {
                                    public void run() {
                                        CricketTicker.getInstance().forceRefresh();
                                    }
                                }; // Runnable

                                Handler h32 = new Handler();
                                // The Runnable will be executed after the given delay time
                                h32.postDelayed(r32, 200);
                                AnalyticsTracker.getInstance().trackEvent("Header_Menupg", "3D notification");
                            } else {
                                HomepageHelper.showToastLow(activity, VectorApp.getInstance().getResources().getString(R.string.follow_success));
                            }
                            break;

                    }

                }
            });

        }
    }

    public void showLanguageDialog(Activity act) {


        // act must be an AppCompatActivity for the cast below. The sheet is given this adapter.
        CountryPickerSheet dialogFragment = new CountryPickerSheet(self);
        dialogFragment.show(((AppCompatActivity) act).getSupportFragmentManager(), "dialog");

    }

    private boolean isHeaderPosition(int position) {
        return position == 0;
    }


    /**
     * The header's listeners and badges are set once here, not in onBindViewHolder, so the counts
     * reflect the moment the header was created.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType ==  OLD_VIEW) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ctid_28_type_4, parent, false);
            RecyclerView cartFeatures = (RecyclerView) itemView.findViewById(R.id.oldProfile);
            // A horizontal nested list, filled by MenuAdapter with host and activity.
            cartFeatures.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            MenuAdapter cartFeaturesAdapter = new MenuAdapter(host, activity);
            cartFeatures.setAdapter(cartFeaturesAdapter);
            cartFeatures.setNestedScrollingEnabled(true);


            final TextView mLeadCount = (TextView) itemView.findViewById(R.id.count_badge_header);
            final TextView mNoticount = (TextView) itemView.findViewById(R.id.count_badge_header_noti);

            ImageView close = (ImageView) itemView.findViewById(R.id.ivCloseRightMenuHeader);

            // Both badges start hidden and are shown below only for positive stored counts.
            mLeadCount.setVisibility(View.GONE);
            mNoticount.setVisibility(View.GONE);

            close.setOnClickListener(this::onCloseClicked);



            // Leads Rail
            itemView.findViewById(R.id.RlLeadRail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View lc) {
                    // After the 200 ms delay the inbox opens. Without a number, login starts with
                    // state 0.
                    host.closeMenu();
                    Runnable r = new Runnable() {
                        @Override
                        public void run() {

                            if (HomepageHelper.hasUserNumber()) {

                                openInbox(activity, 0, clickCountMode);
                                mLeadCount.setVisibility(View.GONE);
                            } else {
                                Intent mIntent2 = new Intent(activity, LoginActivity.class);
                                JSONObject mObj = new JSONObject();
                                try {
                                    mObj.put("calledFrom", "menuninbox");
                                    mObj.put("state", 0);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                mIntent2.putExtra(LoginActivity.verificationObjExtra, mObj.toString());
                                host.startActivityForResult(mIntent2, 1004);
                            }


                        }
                    }; // Runnable
                    Handler h = new Handler();
                    // The Runnable will be executed after the given delay time
                    h.postDelayed(r, 200);
                }
            });


            // Notifications icon
            itemView.findViewById(R.id.RlNotificationRail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View nc) {

                    host.closeMenu();
                    Runnable r = new Runnable() {
                        public void run() {

                            if (HomepageHelper.hasUserNumber()) {

                                // Opens the same inbox as the lead rail, but with 1 as the second
                                // argument. Without a number, login starts with state 1.
                                openInbox(activity, 1, clickCountMode);
                                mLeadCount.setVisibility(View.GONE);
                            } else {
                                Intent mIntent2 = new Intent(activity, LoginActivity.class);
                                JSONObject mObj = new JSONObject();
                                try {
                                    mObj.put("calledFrom", "menuninbox");
                                    mObj.put("state", 1);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                mIntent2.putExtra(LoginActivity.verificationObjExtra, mObj.toString());
                                host.startActivityForResult(mIntent2, 1004);
                            }


                        }
                    }; // Runnable

                    Handler h = new Handler();
                    // The Runnable will be executed after the given delay time
                    h.postDelayed(r, 200);


                }
            });


            // Both counts are stored under keys that join a prefix with the running country.
            String country = SharedPrefs.getString(VectorApp.getInstance(), "jd_running_country");
            String NotificationCount =

                    SharedPrefs.getString(VectorApp.getInstance(), HomepageHelper.concat("NEW_NOTIFICATION_COUNT", country));

            String LeadCount =
                    SharedPrefs.getString(VectorApp.getInstance(), HomepageHelper.concat("leads45", country));

            if (NotificationCount != null) {
                try {
                    if (((NotificationCount.trim().length() > 0))) {
                        // A non-numeric value throws and hides the badge. Zero or a negative count
                        // leaves it hidden.
                        Integer mNotificationCount = Integer.parseInt(NotificationCount);

                        if (mNotificationCount > 0) {
                            mNoticount.setText(String.valueOf(mNotificationCount));
                            mNoticount.setVisibility(View.VISIBLE);

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mNoticount.setVisibility(View.GONE);
                }
            }
            try {
                if ((LeadCount != null) && ((!LeadCount.isEmpty()) && LeadCount.trim().length() > 0)) {
                    Integer mLeadCountNotification = Integer.parseInt(LeadCount);
                    if (mLeadCountNotification > 0) {
                        mLeadCount.setText(String.valueOf(mLeadCountNotification));
                        mLeadCount.setVisibility(View.VISIBLE);

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                mLeadCount.setVisibility(View.GONE);
            }
            // Outside "in", the lead rail is hidden, clickCountMode is reset to 1, and the
            // notification rail takes the full width with weight 1.
            if (!SharedPrefs.getString(VectorApp.getInstance(), "jd_running_country").equalsIgnoreCase("in")) {
                itemView.findViewById(R.id.RlLeadRail).setVisibility(View.GONE);
                clickCountMode = 1;
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
                itemView.findViewById(R.id.RlNotificationRail).setLayoutParams(param);

            }

            ProfileViewHolder pvh = new ProfileViewHolder(itemView);
            // Keeps the newest header holder in the public field.
            holder = pvh;
            return pvh;
        } else if (viewType == NEW_VIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ctid_28_type_5, parent, false);
            return new MenuViewHolder(view);
        }

        // Not reached for view types from getItemViewType, which returns only OLD_VIEW or
        // NEW_VIEW.
        return null;
    }

    @Override
    public void onFilterSelected(GeneralTabModel tab, CarouselItem2 carouselItem) {

    }

    public void onTabPositionChanged(int position) {

    }

    public void openConversations(Activity act) {
    }


    /**
     * Header views. countBadge and progressBar swap visibility in onBindViewHolder.
     */
    class ProfileViewHolder extends RecyclerView.ViewHolder {
        private TextView countBadge;
        private TextView nameText;
        RelativeLayout editLayout, friendsLayout, ratingsLayout;
        ProgressBar progressBar;
        ImageView profileImage;

        public ProfileViewHolder(View view) {
            super(view);
            countBadge = (TextView) view.findViewById(R.id.count_profile_card);
            nameText = (TextView) view.findViewById(R.id.name_text_drawer);
            TextView profileText = (TextView) view.findViewById(R.id.tv_prof_drawer);
            editLayout = (RelativeLayout) view.findViewById(R.id.edit_drawer);
            friendsLayout = (RelativeLayout) view.findViewById(R.id.notification_drawer);
            ratingsLayout = (RelativeLayout) view.findViewById(R.id.ratings_drawer);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            profileImage = (ImageView) view.findViewById(R.id.profile_image_img);


        }
    }

    /**
     * One menu row. Text, visibility and listeners are set again on each bind.
     */
    class MenuViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText;
        private TextView subtitleText;
        private ImageView iconImage;
        private TextView countText;
        private View firstDivider;
        public View secondDivider;
        private LinearLayout rowLayout;
        public Switch toggleSwitch;

        public MenuViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.menuItemText);
            iconImage = (ImageView) view.findViewById(R.id.menuItemImage);
            subtitleText = (TextView) view.findViewById(R.id.subtitleText);
            firstDivider = view.findViewById(R.id.firstDivider);
            secondDivider = view.findViewById(R.id.secondDivider);
            rowLayout = (LinearLayout) view
                    .findViewById(R.id.row_container_menu);
            countText = (TextView) view.findViewById(R.id.count_on_item);
            toggleSwitch = (Switch) view.findViewById(R.id.toggle_switch);
        }
    }


    public void openDetailPage(Activity act) {
        DialogHelper.getInstance().showEnvironmentChooser(act, host);
    }

    public void openSocialProfile(View view, View profileImageView, Activity mActivity) {
        // runOnUiThread runs the task at once when already on the UI thread, and queues it
        // otherwise.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Returns without opening anything when a live SocialProfileActivity already shows
                // the user's own profile.
                if (mActivity != null && !mActivity.isFinishing()) {
                    if (mActivity instanceof SocialProfileActivity && ((SocialProfileActivity) mActivity).isShowingOwnProfile()) {
                        return;
                    }
                }
                String mnamesocialprof = VectorApp.getInstance().getUserName();
                // A null or blank name is sent as "User".
                if (mnamesocialprof == null || mnamesocialprof.trim().length() == 0)
                    mnamesocialprof = "User";
                String mUserImageUrl = SharedPrefs.getStringOrDefault(mActivity, "profile_image_bitmap", "");
                SocialProfileFragment mFragment = new SocialProfileFragment();
                Bundle mBundle = new Bundle();

                mBundle.putBoolean("profile", true);
                mBundle.putString("numRatings", "");
                mBundle.putString("numFriends", "");
                mBundle.putString("socialprofilename", mnamesocialprof);
                mBundle.putString("socialprofileimage", mUserImageUrl);
                mBundle.putInt("socialprofileimagepos", 0);
                // The phoneNumber entry carries the signed-in user's number, or an empty string
                // when unset.
                mBundle.putString("phoneNumber", SharedPrefs.getStringOrDefault(mActivity, "jd_user_number", ""));
                VectorApp.getInstance().openFragmentActivity(mActivity, mFragment, mBundle, "socialprofile", new JSONObject());
            }
        });
    }

}
