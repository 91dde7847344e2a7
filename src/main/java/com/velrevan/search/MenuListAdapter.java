/*
 * Binds the rows of a navigation-drawer menu and runs the navigation for each row when it is
 * tapped. The row set is one of three parallel pairs of title and icon arrays, chosen from the
 * country dial code and a doctor-vendor preference. The chosen pair is held in static fields, so
 * it is shared by every instance and can be changed by the constructor or by applyDocVendorMode.
 * Taps are dispatched by comparing the row's title text. Most branches close the drawer, send a
 * tracking event, then start the target screen with the saved city as the "citymap" extra, first
 * checking connectivity or the "mobiVerified" login flag where needed. Favorites and Cart go to
 * RegisterPage with a "returnTo" value when the user is not verified.
 */
package com.velrevan.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import androidx.drawerlayout.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.cart.CartHistory;
import com.velrevan.search.forms.InAppWebView;
import com.velrevan.search.forms.RegisterPage;
import com.velrevan.search.forms.ShareYourViews;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.notification.ContactTaggingTask;
import com.velrevan.search.favourites.FavoriteActivity;
import com.velrevan.search.profile.ProfileActivity;
import com.velrevan.search.referral.ReferSocialPage;
import com.velrevan.search.social.JDSocialPage;
import com.velrevan.search.tagfriend.FriendsTagPage;
import com.velrevan.search.utils.AndroidMPermissionSupport;
import com.velrevan.search.utils.DeprecatedAPIHandler;
import com.velrevan.search.utils.SearchTracker;

public class MenuListAdapter extends ArrayAdapter<String> {

    /**
     * Several click branches cast this to Activity to set the transition animation, so the Context
     * passed in must be an Activity.
     */
    private Context context;
    private LayoutInflater inflater;
    private int selectedPosition = 0;
    // Time of the last handled menu click
    private long lastClickTime = 0L;
    /**
     * Used for the layout inflater, for the checks that compare the current screen's class name,
     * and as the starting point of some launches.
     */
    private Activity activity;
    /**
     * Closed before navigating by most items; Feedback, Today's Appointments, Share JD App and
     * Friend's Rating leave it open.
     */
    private DrawerLayout drawerLayout;
    /**
     * Set on every getView, so after binding it holds the most recently bound row's holder. Click
     * handlers use the holder captured for their own row when it was bound.
     */
    private ViewHolder holder;

    /**
     * Starts empty, so getCount is 0 until the constructor or applyDocVendorMode assigns one of
     * the title sets below.
     */
    private static String[] menuTitles = {};
    /**
     * Click dispatch matches these exact strings, ignoring case. Renaming a title here without
     * changing its branch in onClick leaves that row doing nothing when tapped.
     */
    private static String[] defaultTitles = {"Home", "Favorites", "Feedback", "Friend's Rating", "Notifications", "Profile", "Cart", "Share JD App", "List Your Business", "More"};
    /**
     * The same as the default set, with "Today's Appointments" inserted after "Feedback", so every
     * later row moves down by one.
     */
    private static String[] doctorTitles = {"Home", "Favorites", "Feedback", "Today's Appointments", "Friend's Rating", "Notifications", "Profile", "Cart", "Share JD App", "List Your Business", "More"};
    /**
     * Drops Feedback, Today's Appointments and Cart, giving 8 rows against 10 for the default set
     * and 11 for the doctor set.
     */
    private static String[] regionalTitles = {"Home", "Favorites", "Friend's Rating", "Notifications", "Profile", "Share JD App", "List Your Business", "More"};
    /**
     * Each icon array runs in step with its title array, index by index. For example,
     * doctorIcons[3] is doctor_profile and goes with doctorTitles[3], "Today's Appointments".
     * Adding a title means adding an icon at the same index.
     */
    private static int[] defaultIcons = {R.drawable.home, R.drawable.favorites, R.drawable.msg, R.drawable.friend_navigation, R.drawable.notifications, R.drawable.profile, R.drawable.cart, R.drawable.share, R.drawable.listbusiness, R.drawable.more};
    private static int[] doctorIcons = {R.drawable.home, R.drawable.favorites, R.drawable.msg, R.drawable.doctor_profile, R.drawable.friend_navigation, R.drawable.notifications, R.drawable.profile, R.drawable.cart, R.drawable.share, R.drawable.listbusiness, R.drawable.more};
    private static int[] regionalIcons = {R.drawable.home, R.drawable.favorites, R.drawable.friend_navigation, R.drawable.notifications, R.drawable.profile, R.drawable.share, R.drawable.listbusiness, R.drawable.more};

    private static int[] currentIcons = {};
    /**
     * Set only by applyDocVendorMode; the constructor chooses the menu without touching it.
     */
    public static boolean isDocVendor = false;

    /**
     * No items are handed to ArrayAdapter; the row count comes from the getCount override instead.
     * For example, with dial code "0091" and "docVendorPro" true, the doctor set of 11 rows is
     * chosen. Any other dial code gives the regional set, whatever the preference says.
     * LocalList.isdCode must be non-null, because equalsIgnoreCase is called on it.
     */
    public MenuListAdapter(Context contxt, Activity activity, DrawerLayout drawerLayout) {
        super(contxt, 2131691321);
        this.context = contxt;
        this.activity = activity;
        this.drawerLayout = drawerLayout;

        // Set initial titles & icons based on country code and doctor-vendor preference
        if (!LocalList.isdCode.equalsIgnoreCase("0091")) {
            menuTitles = regionalTitles;
            currentIcons = regionalIcons;
        } else {
            boolean isDoc = Prefs.getBoolean(contxt, "docVendorPro", false);
            if (isDoc && LocalList.isdCode.equalsIgnoreCase("0091")) {
                menuTitles = doctorTitles;
                currentIcons = doctorIcons;
            } else {
                menuTitles = defaultTitles;
                currentIcons = defaultIcons;
            }
        }
    }

    /**
     * Switches to the doctor-vendor menu when that preference is set and the country code is 0091.
     */
    public static void applyDocVendorMode(Context context) {
        boolean isDoc = Prefs.getBoolean(context, "docVendorPro", false);
        isDocVendor = isDoc;
        if (isDoc && LocalList.isdCode.equalsIgnoreCase("0091")) {
            menuTitles = doctorTitles;
            currentIcons = doctorIcons;
        } else if (LocalList.isdCode.equalsIgnoreCase("0091")) {
            menuTitles = defaultTitles;
            currentIcons = defaultIcons;
        }
    }

    /**
     * Delegates to applyDocVendorMode with no further steps.
     */
    public static void updateMenu(Context context) {
        applyDocVendorMode(context);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        // The inflater is created on the first bind from the activity and then reused.
        if (inflater == null) {
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.menu_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Even rows get one touch-effect background and odd rows the other, giving alternating
        // rows. This is set on every bind because recycled rows keep the old background.
        if (position % 2 == 0) {
            holder.background.setBackgroundResource(R.drawable.result_touch_effect);
        } else {
            holder.background.setBackgroundResource(R.drawable.result_touch_effect1);
        }
        // The same position indexes both static arrays, so the current title and icon arrays must
        // be the same length.
        holder.title.setText(menuTitles[position]);
        holder.icon.setImageDrawable(DeprecatedAPIHandler.getDrawable(context,
                currentIcons[position]));

        // The badge appears only on the Notifications row, and only when the "frReCount"
        // preference exists, is non-null and is not "0". For example, "3" shows a badge reading 3,
        // while "0" or a missing key hides it. Every other path hides the badge because a recycled
        // row may still show one.
        if (menuTitles[position]
                .equalsIgnoreCase("Notifications")) {
            if (Prefs.contains(context, "frReCount") && Prefs
                    .readString(context, "frReCount") != null && !Prefs
                    .readString(context, "frReCount")
                    .equalsIgnoreCase("0")) {
                final String cntRequest = Prefs.readString(
                        context, "frReCount");
                holder.badge.setText(cntRequest);
                holder.badge.setVisibility(View.VISIBLE);
            } else {
                holder.badge.setVisibility(View.GONE);
            }
        } else {
            holder.badge.setVisibility(View.GONE);
        }

        // The holder field is overwritten by each later getView call, so the listener takes its
        // own row's holder here and touches that row's badge rather than whichever row was bound
        // last.
        final ViewHolder rowHolder = holder;
        // A new listener replaces the old one on each bind. It reads menuTitles[position] when
        // tapped, not when bound. If the static set changes in between, the tap follows the new
        // title at that index: row 3 is "Friend's Rating" in the default set but "Today's
        // Appointments" in the doctor set.
        holder.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (menuTitles[position].equalsIgnoreCase("Today's Appointments")) {
                    try {
                        // The stored vendor address gets "&native=1" appended and is opened in
                        // InAppWebView, along with the DOC_HEADER flag and the saved city.
                        String docUrl = Prefs.readString(context, "docVendorUri") + "&native=1";
                        Intent intent = new Intent(context, InAppWebView.class);
                        intent.putExtra("DOC_HEADER", true);
                        intent.putExtra("JD_URI", docUrl);
                        intent.putExtra("citymap", Prefs.getString(context, Prefs.searchCity, ""));
                        context.startActivity(intent);
                        activity.overridePendingTransition(
                                2131034178,
                                2131034179);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (menuTitles[position].equalsIgnoreCase("Feedback")) {
                    try {
                        try {
                            if (SystemClock.elapsedRealtime()
                                    - lastClickTime >= 1000) {
                                lastClickTime = SystemClock.elapsedRealtime();
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                        // Feedback is started from the activity with NEW_TASK and CLEAR_TOP flags;
                        // any failure is caught and only printed.
                        Intent searchIntent = new Intent(activity,
                                ShareYourViews.class);
                        searchIntent.putExtra("citymap", Prefs.getString(context, Prefs.searchCity, ""));
                        searchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(searchIntent);
                        activity.overridePendingTransition(R.anim.slide_in_right,
                                R.anim.slide_out_left);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else

                {
                    if (menuTitles[position]
                            .equalsIgnoreCase("Home")) {

                        drawerLayout.closeDrawers();

                        try {
                            if (SystemClock.elapsedRealtime()
                                    - lastClickTime >= 1000) {
                                lastClickTime = SystemClock.elapsedRealtime();
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                        try {
                            // Each tracked item sends the menu page label, its own item label and
                            // the saved city. Failures are caught so the navigation below still
                            // runs.
                            new SearchTracker.ClickTracker().
                                    execute(SearchTracker.menuPageLabel,
                                            SearchTracker.menuHomeLabel, Prefs.getString(
                                                    context, Prefs.searchCity, ""));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        LocalList.logMessage(context + " Home clicked" + activity.getComponentName().getClassName());
                        // HomeActivity is started only when the current screen, compared by its
                        // full component class name, is not HomeActivity already.
                        // "drawerUpadteCityArea" is set to true before the launch. NEW_TASK
                        // together with CLEAR_TASK clears the existing task, so HomeActivity
                        // becomes its only screen.
                        if (!activity.getComponentName().getClassName().equalsIgnoreCase("com.velrevan.search.homepage.HomeActivity")) {
                            Prefs.putBoolean(context, "drawerUpadteCityArea", true);
                            Intent callHomeact = new Intent(context, HomeActivity.class);
                            callHomeact.putExtra("citymap", Prefs.getString(context, Prefs.searchCity, ""));
                            callHomeact.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(callHomeact);
                            ((Activity) context).overridePendingTransition(R.anim.slide_in_right,
                                    R.anim.slide_out_left);
                        }

                    } else if (menuTitles[position]
                            .equalsIgnoreCase("Favorites")) {

                        drawerLayout.closeDrawers();
                        try {
                            if (SystemClock.elapsedRealtime()
                                    - lastClickTime >= 1000) {
                                lastClickTime = SystemClock.elapsedRealtime();
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        try {
                            new SearchTracker.ClickTracker().
                                    execute(SearchTracker.menuPageLabel,
                                            SearchTracker.menuFavoriteLabel, Prefs.getString(
                                                    context, Prefs.searchCity, ""));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            // The user counts as verified only when "mobiVerified" exists and
                            // reads true. A verified user who is offline gets nothing beyond the
                            // closed drawer and the tracking event. An unverified user goes to
                            // RegisterPage with returnTo "Favourites" and position 0, without any
                            // connectivity check.
                            if (Prefs.contains(context,
                                    "mobiVerified")
                                    && Prefs.readBoolean(context,
                                    "mobiVerified")) {
                                // As in every branch that checks connectivity, getInstance is
                                // called before the static isConnected check.
                                ConnectionDetector.getInstance();
                                if (ConnectionDetector.isConnected()) {

                                    Intent in = new Intent(context, FavoriteActivity.class);
                                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    context.startActivity(in);
                                }
                            } else {
                                Intent logIntent = new Intent(
                                        context,
                                        RegisterPage.class);
                                logIntent.putExtra("returnTo",
                                        "Favourites");
                                logIntent.putExtra("position", 0);
                                logIntent.putExtra("citymap", Prefs.getString(context, Prefs.searchCity, ""));
                                context.startActivity(logIntent);
                                ((Activity) context)
                                        .overridePendingTransition(
                                                R.anim.slide_in_right,
                                                R.anim.slide_out_left);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (menuTitles[position]
                            .equalsIgnoreCase("Notifications")) {

                        drawerLayout.closeDrawers();

                        // When the current screen is already JDSocialPage, tapping Notifications
                        // only closes the drawer.
                        if (!activity.getComponentName().getClassName().equalsIgnoreCase("com.velrevan.search.social.JDSocialPage")) {
                            try {
                                try {
                                    if (SystemClock.elapsedRealtime()
                                            - lastClickTime >= 1000) {
                                        lastClickTime = SystemClock.elapsedRealtime();
                                    }
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                                // Hides the badge on this row's holder and clears "NotifyFriend".
                                // "frReCount" is not changed here, so the next bind can show the
                                // badge again.
                                rowHolder.badge.setVisibility(View.GONE);
                                Prefs.putBoolean(getContext(),
                                        "NotifyFriend", false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                new SearchTracker.ClickTracker().
                                        execute(SearchTracker.menuPageLabel,
                                                SearchTracker.menuNotificationLabel, Prefs.getString(
                                                        context, Prefs.searchCity, ""));
                            } catch (Exception e) {
                            }
                            try {
                                ConnectionDetector.getInstance();
                                if (ConnectionDetector.isConnected()) {

                                    // When currentLocationSet is true, the existing JDSocialPage
                                    // is finished through its static instance and the flag is
                                    // cleared before a new page is opened. If that instance is
                                    // null, the exception lands in the surrounding catch and no
                                    // page is opened.
                                    if (LocalList.currentLocationSet) {
                                        JDSocialPage.instance.finish();
                                        LocalList.currentLocationSet = false;
                                    }

                                    rowHolder.badge.setVisibility(View.GONE);
                                    Intent friendIntent = new Intent(
                                            context,
                                            JDSocialPage.class);
                                    // The new page is opened with "cSource" set to "2".
                                    friendIntent.putExtra(
                                            "cSource", "2");
                                    friendIntent.putExtra("citymap", Prefs.getString(context, Prefs.searchCity, ""));
                                    context.startActivity(friendIntent);
                                    ((Activity) context)
                                            .overridePendingTransition(
                                                    R.anim.slide_in_right,
                                                    R.anim.slide_out_left);
                                } else {
                                    // The offline case shows a message instead of opening the
                                    // page.
                                    LocalList.showMessage(context, "Your Internet connection is unstable, Please try again later.");
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    } else if (menuTitles[position]
                            .equalsIgnoreCase("Profile")) {

                        drawerLayout.closeDrawers();
                        try {
                            if (SystemClock.elapsedRealtime()
                                    - lastClickTime >= 1000) {
                                lastClickTime = SystemClock.elapsedRealtime();
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                        try {
                            new SearchTracker.ClickTracker().
                                    execute(SearchTracker.menuPageLabel,
                                            SearchTracker.menuProfileLabel, Prefs.getString(
                                                    context, Prefs.searchCity, ""));
                        } catch (Exception e) {
                        }

                        // Profile opens ProfileActivity with is_from_profile set to true. The More
                        // item opens the same activity with it set to false. Neither checks
                        // connectivity or login.
                        Intent in = new Intent(context, ProfileActivity.class);
                        in.putExtra("is_from_profile", true);
                        in.putExtra("citymap", Prefs.getString(context, Prefs.searchCity, ""));
                        context.startActivity(in);
                        ((Activity) context).overridePendingTransition(R.anim.slide_in_right,
                                R.anim.slide_out_left);

                    }
                    else if (menuTitles[position]
                            .equalsIgnoreCase("Cart")) {

                        drawerLayout.closeDrawers();
                        try {
                            if (SystemClock.elapsedRealtime()
                                    - lastClickTime >= 1000) {
                                lastClickTime = SystemClock.elapsedRealtime();
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        try {
                            new SearchTracker.ClickTracker().
                                    execute(SearchTracker.menuPageLabel,
                                            SearchTracker.menuCartLabel, Prefs.getString(
                                                    context, Prefs.searchCity, ""));
                        } catch (Exception e) {
                        }
                        ConnectionDetector.getInstance();
                        // Cart checks connectivity before login, the reverse of Favorites, so an
                        // offline tap does nothing even for an unverified user. An unverified user
                        // goes to RegisterPage with returnTo "CartHistory".
                        if (ConnectionDetector.isConnected()) {

                            if (Prefs.contains(context,
                                    "mobiVerified")
                                    && Prefs.readBoolean(context,
                                    "mobiVerified")) {
                                Intent in = new Intent(context, CartHistory.class);
                                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                in.putExtra("citymap", Prefs.getString(context, Prefs.searchCity, ""));
                                context.startActivity(in);
                                ((Activity) context).overridePendingTransition(R.anim.slide_in_right,
                                        R.anim.slide_out_left);
                            } else {
                                Intent logIntent = new Intent(context,
                                        RegisterPage.class);
                                logIntent.putExtra("returnTo",
                                        "CartHistory");
                                logIntent.putExtra("position", 0);
								logIntent.putExtra("citymap", Prefs.getString(context, Prefs.searchCity, ""));
                                context.startActivity(logIntent);
                                ((Activity) context).overridePendingTransition(R.anim.slide_in_right,
                                        R.anim.slide_out_left);
                            }
                        }
                    } else if (menuTitles[position]
                            .equalsIgnoreCase("Share JD App")) {

                        try {
                            try {
                                if (SystemClock.elapsedRealtime()
                                        - lastClickTime >= 1000) {
                                    lastClickTime = SystemClock.elapsedRealtime();
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }

                            try {
                                new SearchTracker.ClickTracker().
                                        execute(SearchTracker.menuPageLabel,
                                                SearchTracker.menuShareEarnLabel, Prefs.getString(
                                                        context, Prefs.searchCity, ""));
                            } catch (Exception e) {
                            }
                            ConnectionDetector.getInstance();
                            // Check if Internet present
                            if (ConnectionDetector.isConnected()) {
                                // This check uses the activity's runtime class name and a
                                // substring match. Home compares the component name exactly
                                // instead.
                                if (!activity.getClass().getName()
                                        .contains("com.velrevan.search.referral.ReferSocialPage")) {
                                    Intent referSocial = new Intent(activity,
                                            ReferSocialPage.class);
                                    referSocial.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    referSocial.putExtra("citymap", Prefs.getString(context, Prefs.searchCity, ""));
                                    activity.startActivity(referSocial);
                                    activity.overridePendingTransition(R.anim.slide_in_right,
                                            R.anim.slide_out_left);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (menuTitles[position]
                            .equalsIgnoreCase("Friend's Rating")) {

                        try {

                            try {
                                if (SystemClock.elapsedRealtime()
                                        - lastClickTime >= 1000) {
                                    lastClickTime = SystemClock.elapsedRealtime();
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }

                            try {
                                new SearchTracker.ClickTracker().
                                        execute(SearchTracker.menuPageLabel,
                                                SearchTracker.menuFreeRatingLabel, Prefs.getString(
                                                        context, Prefs.searchCity, ""));
                            } catch (Exception e) {
                            }
                            ConnectionDetector.getInstance();
                            if (ConnectionDetector.isConnected()) {
                                // This check tests the context's class name rather than the
                                // activity's, so it relies on the two being the same object.
                                if (!context.getClass().getName()
                                        .contains("com.velrevan.search.tagfriend.FriendsTagPage")) {
                                    openFriendsTag();
                                }
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    } else if (menuTitles[position]
                            .equalsIgnoreCase("List Your Business")) {
                        drawerLayout.closeDrawers();
                        try {
                            new SearchTracker.ClickTracker().
                                    execute(SearchTracker.menuPageLabel,
                                            SearchTracker.menuFreeListingLabel, Prefs.getString(
                                                    context, Prefs.searchCity, ""));
                        } catch (Exception e) {
                        }
                        // List Your Business has no connectivity check; all of its work is done by
                        // LocalList.openListBusiness using both the context and the activity.
                        new LocalList();
                        LocalList.openListBusiness(context, activity);

                    } else if (menuTitles[position]
                            .equalsIgnoreCase("More")) {

                        drawerLayout.closeDrawers();

                        try {
                            if (SystemClock.elapsedRealtime()
                                    - lastClickTime >= 1000) {
                                lastClickTime = SystemClock.elapsedRealtime();
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                        try {
                            new SearchTracker.ClickTracker().
                                    execute(SearchTracker.menuPageLabel,
                                            SearchTracker.menuMoreLabel, Prefs.getString(
                                                    context, Prefs.searchCity, ""));
                        } catch (Exception e) {
                        }

                        Intent in = new Intent(context, ProfileActivity.class);
                        in.putExtra("is_from_profile", false);
                        in.putExtra("citymap", Prefs.getString(context, Prefs.searchCity, ""));
                        context.startActivity(in);
                        ((Activity) context).overridePendingTransition(R.anim.slide_in_right,
                                R.anim.slide_out_left);
                    }
                }
            }
        });
        return convertView;
    }


    @Override
    public int getCount() {
        return menuTitles.length;
    }


    /**
     * Looks up a row's five views once when the row is inflated, so binding a recycled row does no
     * further view lookups.
     */
    public class ViewHolder {
        private TextView title;
        private ImageView icon;
        private RelativeLayout background;
        private RelativeLayout clickArea;
        private TextView badge;

        public ViewHolder(View linearLayout) {
            title = (TextView) linearLayout.findViewById(R.id.menu_title);
            icon = (ImageView) linearLayout.findViewById(R.id.menu_icon);
            background = (RelativeLayout) linearLayout.findViewById(R.id.mainbg);
            clickArea = (RelativeLayout) linearLayout.findViewById(R.id.claarea);
            badge = (TextView) linearLayout.findViewById(R.id.reqCount);
        }

    }

    /**
     * If the READ_CONTACTS permission is granted, a ContactTaggingTask is started. FriendsTagPage
     * is opened in every case, with the permission result passed as an extra. An exception during
     * the permission check is swallowed, which leaves the flag false; for example, a denied
     * permission means no task and an extra of false.
     */
    public final void openFriendsTag() {
        boolean isContactPerMissionAllowed = false;
        try {
            isContactPerMissionAllowed = AndroidMPermissionSupport.hasPermission(activity, "android.permission.READ_CONTACTS");
            if (isContactPerMissionAllowed) {
                new ContactTaggingTask(activity, null).start();
            }
        } catch (Exception e1) {
        }
        Intent in = new Intent(context, FriendsTagPage.class);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        in.putExtra("citymap", Prefs.getString(context, Prefs.searchCity, ""));
        in.putExtra("isContactPerMissionAllowed", isContactPerMissionAllowed);
        context.startActivity(in);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_right,
                R.anim.slide_out_left);
    }

}
