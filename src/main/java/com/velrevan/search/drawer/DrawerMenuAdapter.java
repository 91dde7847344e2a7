/*
 * Drives the app's side drawer list. Adapter position 0 is a header holding the profile picture,
 * the name, inbox shortcuts and a horizontal category strip; positions 1 onward show menuItems
 * shifted down by one. Binding a row attaches a click handler that logs a menu_click analytics
 * event through sendMenuClickEvent and then switches on the item id. Most handlers ask the
 * DrawerFragment callback to close the drawer and post the real navigation 200 ms later on a
 * main-thread Handler. Screens that need a signed-in user fall back to LoginActivity with a JSON
 * VERIFICATIONOBJ extra. Font-size changes come back through onFontSizeSelected, which saves the
 * choice, rebinds all rows and broadcasts refresh events.
 */
package com.velrevan.search.drawer;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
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
import com.velrevan.search.ActivityFragmentHost;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.SearchTagActivity;
import com.velrevan.search.VectorApp;
import com.velrevan.search.VectorSettingsActivity;
import com.velrevan.search.activity.AppSessionUtils;
import com.velrevan.search.activity.ContactUsActivity;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.adapters.MenuAdapter;
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.b2b.B2bLandingFragment;
import com.velrevan.search.b2b.B2bResultFragment;
import com.velrevan.search.b2b.CatalogueFragment2;
import com.velrevan.search.cart.CartHistory;
import com.velrevan.search.contacts.FriendsRatingsActivity;
import com.velrevan.search.cricketticker.CricketTickerManager;
import com.velrevan.search.defaultseach.DefaultSearchTabActivity;
import com.velrevan.search.detailpage.CircleTransformation;
import com.velrevan.search.detailpage.DetailsPageFragment;
import com.velrevan.search.favourites.FavoriteActivity;
import com.velrevan.search.favourites.FavouritesFragment;
import com.velrevan.search.fragments.FontSizeDialogFragment;
import com.velrevan.search.home.BusinessFragment;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.callbacks.ImageSearchFragment;
import com.velrevan.search.jdmart.IndustryMarketTab;
import com.velrevan.search.jdmart.JdMartResultFragment;
import com.velrevan.search.jdmart.JdmartMainActivity;
import com.velrevan.search.jdmart.filter.IntermediateFragment;
import com.velrevan.search.jdmart.filter.ResultFragment;
import com.velrevan.search.jdmart.leads.LeadsListFragment;
import com.velrevan.search.jdmart.orderdetails.ManageOrderFragment;
import com.velrevan.search.jdpayupi.JdPayActivity;
import com.velrevan.search.justdialcarousel.CarouselItem2;
import com.velrevan.search.marketplace.MarketPlaceLandingFragment;
import com.velrevan.search.marketplace.MarketPlaceResultPage;
import com.velrevan.search.marketplace.productdetail.MPProductDetailActivity;
import com.velrevan.search.marketplace.ui.MarketPlaceIntermediatePage;
import com.velrevan.search.marketplace.ui.MarketPlaceListFragment;
import com.velrevan.search.menu.InboxActivity;
import com.velrevan.search.menu.JdWebFragment;
import com.velrevan.search.menu.GenericMenuItem;
import com.velrevan.search.menu.NotificationActivity;
import com.velrevan.search.menu.NotificationFragment;
import com.velrevan.search.menu.PrivacySettingNew;
import com.velrevan.search.newsfeed.NewsFragment;
import com.velrevan.search.notification.BitmapLoadTask;
import com.velrevan.search.notification.SelectToneActivity;
import com.velrevan.search.resultpage.ResultPageFragment;
import com.velrevan.search.social.SocialRefreshEvent;
import com.velrevan.search.social.events.BusinessListEvent;
import com.velrevan.search.social.events.CommentRefreshEvent;
import com.velrevan.search.social.events.ContactsSyncEvent;
import com.velrevan.search.social.events.FeedRefreshEvent;
import com.velrevan.search.social.events.FontSizeChangedEvent;
import com.velrevan.search.social.events.FriendTaggingEvent;
import com.velrevan.search.social.events.PostRefreshEvent;
import com.velrevan.search.social.events.ProfileRefreshEvent;
import com.velrevan.search.social.events.ProfileRefreshEvent2;
import com.velrevan.search.social.events.SessionEvent;
import com.velrevan.search.social.feed.SocialFeedFragment;
import com.velrevan.search.social.feed.VideosLandingFragment;
import com.velrevan.search.social.savedposts.SavedPostsFragment;
import com.velrevan.search.social.socialprofile.SocialProfileActivity;
import com.velrevan.search.social.socialprofile.SocialProfileFragment;
import com.velrevan.search.tabsearch.FilterChangeListener;
import com.velrevan.search.tabsearch.NewsTabFragment;
import com.velrevan.search.tabsearch.GeneralTabModel;
import com.velrevan.search.tabsearch.TabSearchFragment;
import com.velrevan.search.tabsearch.video.VideosTabFragment;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.upi.UpiDeepLinking;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements FilterChangeListener so the font-size dialog and the country picker created below can
 * be given this adapter as their listener. onFontSizeSelected is the method that handles a chosen
 * size.
 */
public class DrawerMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FilterChangeListener {
    /**
     * Backing list for every row except the header: row n (n ≥ 1) shows menuItems.get(n - 1).
     * setMenuItems replaces it wholesale, and case 16 removes its last element in place.
     */
    private ArrayList<GenericMenuItem> menuItems;
    /**
     * Host activity used to start screens, read prefs and resources, and choose page_type in
     * sendMenuClickEvent. Most static navigation helpers skip their work when this activity is
     * already the target screen and still running.
     */
    Activity activity;
    /**
     * Static, so one value is shared by every adapter instance in the process. The header sets it
     * to 1 whenever the running country is not "in", and it is passed as the filter argument each
     * time the inbox is opened from this menu.
     */
    public static int defaultInboxFilter = 1;
    /**
     * Owning drawer fragment. closeMenu is called before almost every action, and gated screens
     * start LoginActivity through it with startActivityForResult, so the login result is delivered
     * to the fragment rather than to the activity.
     */
    DrawerFragment callback;
    /**
     * Points at this adapter, because inside anonymous inner classes this means the inner object.
     * It lets the font-size dialog and the country picker be handed the adapter itself as their
     * listener.
     */
    private DrawerMenuAdapter adapterRef;
    /**
     * Static initializer, so the value is built once, when the class loads, from the stored user
     * number and mail id. Later changes to those prefs do not alter it for the rest of the
     * process.
     */
    private static final String feedbackUrl = "https://www.localfinder.example/cms/feedback-menu?mobile=" + PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "") +
            "&name=" + PrefUtil.getStringDefault(VectorApp.getInstance(), PrefUtil.userMailIdKey, "") + "&hide_header=1";
    /**
     * Elapsed-realtime timestamp, in milliseconds, of the last click that throttleClick recorded;
     * 0 means no click has been recorded yet.
     */
    private long lastClickTime = 0;
    private int unreadCount = 0;
    /**
     * Coordinates of the latest ACTION_DOWN on the header's horizontal list. They are kept in
     * fields so that each later ACTION_MOVE can compare its position with the starting point.
     */
    float touchDownX = 0;
    float touchDownY = 0;
    private String helpUrl = "";
    /**
     * Holder of the most recently created header row. It is set in onCreateViewHolder and is
     * public, so code outside the adapter can reach the header views.
     */
    public ProfileHolder headerHolder = null;

    /**
     * Stores the references only; nothing is inflated or bound until RecyclerView asks. The list
     * is held by reference, so changes made to it elsewhere appear after the next notify call.
     */
    public DrawerMenuAdapter(Activity activity, ArrayList<GenericMenuItem> menuItems, DrawerFragment callback) {
        this.activity = activity;
        this.menuItems = menuItems;
        this.callback = callback;
        this.adapterRef = this;

    }

    /**
     * Position 0 always gets view type 0, which builds the header; every other position gets type
     * 1, an ordinary menu row.
     */
    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return 0; // header view type
        } else {
            return 1; // regular item view type
        }
    }

    private boolean isHeaderPosition(int position) {
        // Header is at position 0
        return position == 0;
    }

    /**
     * Builds a holder for the given view type. Layouts are inflated with attachToRoot false
     * because RecyclerView attaches the view itself. The header branch also wires touch handling,
     * click listeners and badge counts here, once per created holder, so those badge values are
     * not refreshed on later binds.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == 0) { // header view type
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_drawer_general, parent, false);
            RecyclerView  category_recycler_horizontal = view.findViewById(R.id.category_recycler_horizontal);
            // The category strip scrolls sideways inside the vertically scrolling drawer list. It
            // therefore gets its own horizontal LinearLayoutManager and a MenuAdapter, which
            // also receives the drawer fragment.
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            category_recycler_horizontal.setLayoutManager(layoutManager);
            category_recycler_horizontal.setAdapter(new MenuAdapter(callback,activity));
            // Decides who owns a drag. On ACTION_MOVE, if the horizontal distance from the down
            // point is larger than the vertical one, the parent is told not to intercept, so the
            // strip scrolls sideways; otherwise the parent may take over for vertical scrolling.
            // Example: down at (100, 50) and a move to (40, 62) gives 60 against 12, so
            // interception is disallowed. Returning false lets the strip still handle every event
            // itself.
            category_recycler_horizontal.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {
                    // Handle the touch event
                    try {
                        // Only DOWN and MOVE are handled. UP, CANCEL and all other actions fall
                        // through to the final return false and leave the last disallow request
                        // unchanged; an exception is printed and also ends in false.
                        switch (motionEvent.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                // Record the X and Y coordinates of the initial touch
                                touchDownX = motionEvent.getX();
                                touchDownY = motionEvent.getY();
                                return false;

                            case MotionEvent.ACTION_MOVE:
                                // Current X and Y coordinates of the touch
                                float deltaX = motionEvent.getX();
                                float deltaY = motionEvent.getY();

                                // Check if the horizontal movement is greater than the vertical movement
                                if (Math.abs(touchDownX - deltaX) > Math.abs(touchDownY - deltaY)) {
                                    // Keep horizontal swipes in this list
                                    recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                                } else {
                                    // Allow vertical scrolling
                                    recyclerView.getParent().requestDisallowInterceptTouchEvent(false);
                                }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return false;
                }

                @Override
                public void onTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {

                }

                @Override
                public void onRequestDisallowInterceptTouchEvent(boolean b) {

                }
            });

            // Both badges start hidden. The code below shows a badge only when its stored count
            // parses to a positive number.
            TextView leadsCountText = view.findViewById(R.id.leadsCountText);
            TextView unreadCountText = view.findViewById(R.id.unreadCountText);
            ImageView header_close = view.findViewById(R.id.header_close);
            leadsCountText.setVisibility(View.GONE);
            unreadCountText.setVisibility(View.GONE);
            header_close.setOnClickListener(v -> onCloseClicked(v));
            View inbox_row = view.findViewById(R.id.inbox_row);

            // After the drawer closes, opens the inbox with position 0. A signed-out user instead
            // gets LoginActivity with calledFrom "menuninbox", state 0 and request code 1004, so
            // the fragment can tell which row started the login when the result comes back.
            inbox_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.closeMenu();
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            if (HomepageUtils.isUserProfileComplete()) {

                                openInbox(activity,0,defaultInboxFilter);
                                leadsCountText.setVisibility(View.GONE);
                            }
                            else {
                                Intent i = new Intent(activity, LoginActivity.class);
                                JSONObject params = new JSONObject();
                                try {
                                    params.put("calledFrom","menuninbox");
                                    params.put("state",0);
                                }catch(JSONException e) {
                                    e.printStackTrace();
                                }
                                i.putExtra("VERIFICATIONOBJ", params.toString());
                                // Started through the fragment, so the result arrives in the
                                // fragment's onActivityResult with request code 1004.
                                callback.startActivityForResult(i,1004);
                            }

                        }
                    };

                    // new Handler() binds to the looper of the current thread, which is the main
                    // thread inside a click callback. The 200 ms delay lets closeMenu begin before
                    // the next screen opens.
                    Handler h = new Handler();
                    h.postDelayed(runnable,200);
                }
            });

            View unread_inbox_row = view.findViewById(R.id.unread_inbox_row);

            // Same flow as the inbox row above, but it opens position 1 and sends state 1 in the
            // login object, so the two rows stay distinguishable after login.
            unread_inbox_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.closeMenu();
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            if (HomepageUtils.isUserProfileComplete()) {

                                openInbox(activity,1,defaultInboxFilter);
                                unreadCountText.setVisibility(View.GONE);
                            }
                            else {
                                Intent i = new Intent(activity, LoginActivity.class);
                                JSONObject params = new JSONObject();
                                try {
                                    params.put("calledFrom","menuninbox");
                                    params.put("state",1);
                                }catch(JSONException e) {
                                    e.printStackTrace();
                                }
                                i.putExtra("VERIFICATIONOBJ", params.toString());
                                callback.startActivityForResult(i,1004);
                            }

                        }
                    };

                    Handler h = new Handler();
                    h.postDelayed(runnable,200);
                }
            });
            //Set count
            String country = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country");
            String count = PrefUtil.getString2(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", country));
            String counts = PrefUtil.getString2(VectorApp.getInstance(), HomepageUtils.concatStrings("leads45", country));
            // Parsing rules for the unread badge: "4" shows 4; "0", "-2" or blank text leave it
            // hidden; non-numeric text such as "4a" throws NumberFormatException, which is caught,
            // and the badge is hidden.
            if (count != null) {
                try {
                    if (count.trim().length() > 0) {
                        Integer parsedCount = Integer.parseInt(count);
                        if (parsedCount > 0) {

                            int badgeValue = parsedCount;
                            unreadCountText.setText(String.valueOf(badgeValue));
                            unreadCountText.setVisibility(View.VISIBLE);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    unreadCountText.setVisibility(View.GONE);
                }
            }
            // The leads badge follows the same parsing rules, using the count stored under the
            // leads45 prefix for the running country.
            try {
                if (counts != null && !counts.isEmpty()) {
                    if (counts.trim().length() > 0) {
                        Integer parsedCount = Integer.parseInt(counts);
                        if (parsedCount > 0) {

                            int badgeValue = parsedCount;
                            leadsCountText.setText(String.valueOf(badgeValue));
                            leadsCountText.setVisibility(View.VISIBLE);
                        }

                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                leadsCountText.setVisibility(View.GONE);
            }

            // Outside country "in" only the unread row is kept. The inbox row is hidden, the
            // shared default filter is forced to 1, and the unread row gets match-parent size with
            // weight 1 so it fills the space left by the hidden row.
            if (!PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country").equalsIgnoreCase("in")) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                        , ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
                inbox_row.setVisibility(View.GONE);
                defaultInboxFilter = 1;
                unread_inbox_row.setLayoutParams(params);
            }

            // The same holder is returned to RecyclerView and stored in headerHolder.
            viewHolder = headerHolder = new ProfileHolder(view);
        } else if (viewType == 1) { // regular item view type
            // Inflate regular item view
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.drawer_menu_item_layout, parent, false);
            // Ordinary rows get their content and click handler later, in onBindViewHolder,
            // because RecyclerView reuses this holder for different items.
            viewHolder = new MenuItemHolder(view);
        }else if (viewType == 2) { // expandable item view type
            // Inflate expandable item view
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_drawer_entertainment, parent, false);
            viewHolder = new ExpandableHeaderHolder(view);
        }
        return viewHolder;
    }

    /**
     * Caches the views of one ordinary menu row. On each bind, onBindViewHolder first resets the
     * optional views (switch, thumbnail, value text), then shows only the ones the item's id calls
     * for.
     */
    class MenuItemHolder extends RecyclerView.ViewHolder{

        TextView titleText, badgeText, valueText;
        ImageView iconImage, thumbnailImage;
        View topDivider, bottomDivider;
        LinearLayout itemRow;Switch toggleSwitch;
        public MenuItemHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.menu_item_title);
            iconImage = itemView.findViewById(R.id.menu_item_icon);
            badgeText = itemView.findViewById(R.id.menu_item_badge);
            topDivider = itemView.findViewById(R.id.item_divider);
            bottomDivider = itemView.findViewById(R.id.bottom_divider);
            thumbnailImage = itemView.findViewById(R.id.menu_item_thumbnail);
            itemRow = itemView.findViewById(R.id.menu_item_layout);
            valueText = itemView.findViewById(R.id.menu_item_value);
            toggleSwitch = itemView.findViewById(R.id.menu_item_switch);
        }
    }
    /**
     * Holder for the expandable section layout. In onBindViewHolder, expandToggle shows or hides
     * expandableSection, and each button inside it is tied to one of the open helper methods
     * below. The title, icon, badge and value views are looked up but kept only as locals.
     */
    class ExpandableHeaderHolder extends RecyclerView.ViewHolder {

        View topSeparator, bottomSeparator;

        LinearLayout expandableSection;

        RelativeLayout expandToggle, chatbotButton, jdmartButton, enquiryButton, logisticsButton, goJdButton, faqButton, spacerButton;
        public ExpandableHeaderHolder(@NonNull View itemView) {
            super(itemView);
            TextView titleText = itemView.findViewById(R.id.menu_item_title);
            ImageView iconImage = itemView.findViewById(R.id.menu_item_icon);
            TextView badgeText = itemView.findViewById(R.id.menu_item_badge);
            topSeparator = itemView.findViewById(R.id.item_divider);
            bottomSeparator = itemView.findViewById(R.id.bottom_divider);
            expandToggle = itemView.findViewById(R.id.menu_item_layout);
            expandableSection = itemView.findViewById(R.id.expandable_section);

            TextView valueText = itemView.findViewById(R.id.menu_item_value);
            chatbotButton = itemView.findViewById(R.id.chatbot_button);
            jdmartButton = itemView.findViewById(R.id.jdmart_button);
            enquiryButton = itemView.findViewById(R.id.enquiry_button);
            logisticsButton = itemView.findViewById(R.id.logistics_button);
            goJdButton = itemView.findViewById(R.id.goJd_button);
            faqButton = itemView.findViewById(R.id.faq_button);
            spacerButton = itemView.findViewById(R.id.spacer_button);
        }
    }
    /**
     * Loads a fixed chatbot page in the app's internal web view with an empty title.
     */
    private void openChatbot(View v){
        String url = "https://imgbeta.localfinder.example/bestdeals_chatbot/index.html?&gname=b2brfq_menu&source=23&wap=23&hide_header=1";
        HomepageUtils.launchInternalWebview(activity, url, "");
    }
    /**
     * Opens ManageOrderFragment through VectorApp.openFragmentScreen, tagged with the fragment's
     * simple class name. The same empty Bundle is set as the fragment's arguments and also passed
     * along.
     */
    private void openJdmartFragment(View v){
        AppLogger2.logMessage("sam here click");
        Fragment fragment = new ManageOrderFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        VectorApp.getInstance().openFragmentScreen(activity, fragment, bundle, ManageOrderFragment.class.getSimpleName(), new JSONObject());
    }
    /**
     * A signed-in user goes straight to LeadsListFragment under the DeepLinkRouter.LEADS_TAG tag.
     * Otherwise login starts from the activity with request code 990, so, unlike the drawer rows,
     * the result goes to the activity and not to the drawer fragment.
     */
    private void openEnquiry(View v){
        if (HomepageUtils.isUserProfileComplete()) {

            Fragment fragment = new LeadsListFragment();
            Bundle bundle = new Bundle();
            fragment.setArguments(bundle);
            VectorApp.getInstance().openFragmentScreen(activity, fragment, bundle, DeepLinkRouter.LEADS_TAG, new JSONObject());
        }
        else {
            Intent i = new Intent(activity, LoginActivity.class);
            JSONObject params = new JSONObject();
            try {
                params.put("calledFrom", "enquire");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            i.putExtra("VERIFICATIONOBJ", params.toString());
            activity.startActivityForResult(i, 990);
        }
    }
    /**
     * This helper and the two after it each load one fixed page in the internal web view with an
     * empty title, with no login or network check.
     */
    private void openLogistics(View v){
        String url = "https://www.tradehub.example/logistics?wkwebview=1&hide_header=1";
        HomepageUtils.launchInternalWebview(activity, url, "");
    }
    private void openGoJd(View v){
        String url = "https://www.localfinder.example/verticals/gojd?hide_header=1";
        HomepageUtils.launchInternalWebview(activity, url, "");
    }
    private void openFaqs(View v){
        String url = "https://www.tradehub.example/FAQs";
        HomepageUtils.launchInternalWebview(activity, url, "");
    }

    /**
     * Holder for the header row. Its click listeners and profile picture are set on every bind in
     * onBindViewHolder, while the inbox badge counts were set once, when the holder was created.
     */
    class ProfileHolder extends RecyclerView.ViewHolder{
        TextView nameText, initialsText;
        ImageView profileImage;

        RelativeLayout socialProfileRow, personalDetailsRow, secondaryRow;

        ProgressBar loadingBar;
        public ProfileHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.menu_header_title);
            initialsText = itemView.findViewById(R.id.profile_image_initials);

            profileImage = itemView.findViewById(R.id.profile_image);

            socialProfileRow = itemView.findViewById(R.id.profile_view);
            personalDetailsRow = itemView.findViewById(R.id.personal_details_layout);
            secondaryRow = itemView.findViewById(R.id.nonedit_layout);
            TextView headerSecondaryText = itemView.findViewById(R.id.menu_header_detail);
            loadingBar = itemView.findViewById(R.id.loadingPb);
        }
    }
    /**
     * Fills a holder for a position. The header path shows the name or loading state, attaches the
     * profile click handlers and loads the picture. The menu-row path reads item position - 1,
     * sets the title, icon, optional value, thumbnail or switch and the badge, then attaches a
     * click listener that dispatches on the item id. Listeners are replaced on every bind, so a
     * recycled holder never keeps the handler of the row it showed before.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
         if (holder instanceof ProfileHolder) {
            AppLogger2.logMessage("drawerFragmentAdapter:: on bindview holder");
            ProfileHolder profileHolder = (ProfileHolder) holder;

            // When unreadCount is 0, the name text is hidden and the progress bar shown. Any other
            // value is written into nameText as a number and the bar is hidden.
            if (unreadCount == 0) {
                profileHolder.nameText.setVisibility(View.GONE);
                profileHolder.loadingBar.setVisibility(View.VISIBLE);
            } else {
                profileHolder.nameText.setText(String.valueOf(unreadCount));
                profileHolder.nameText.setVisibility(View.VISIBLE);
                profileHolder.loadingBar.setVisibility(View.GONE);
            }

            // Edit-profile row. After 200 ms, a signed-in user gets a profile URL for the running
            // country, built from the chosen host plus the area suffix, latitude, longitude,
            // running city and detected city, then passed through appendAppParams into the
            // internal web view. A signed-out user gets LoginActivity with that login link under
            // "link" and an empty calledFrom, started with plain startActivity, so no result comes
            // back.
            profileHolder.personalDetailsRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            String editProfileHost = "";
                            if (PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country").equals("in")) {
                                editProfileHost = "https://profile.localfinder.example/LME/login";
                            } else {
                                editProfileHost = "https://wap.localfinder.example/myprofile.php?";
                            }
                            String SHORT_TAG = "##";
                            String mPersonalDetailsClick = "mPersonalDetails Click host";
                            String is_logged_in = "is_logged_in:";
                            String user_tag = "user name:";
                            String LOG_TAG = SHORT_TAG +mPersonalDetailsClick + editProfileHost +" " +is_logged_in +HomepageUtils.isUserProfileComplete();
                            String user_name_Log = SHORT_TAG +mPersonalDetailsClick + editProfileHost +" " +user_tag +PrefUtil.getString2(VectorApp.getInstance(), "jd_user_name");
                            if (HomepageUtils.isUserProfileComplete()) {
                                StringBuilder sb = new StringBuilder(editProfileHost + "?");
                                sb.append(HomepageUtils.areaSuffix);
                                sb.append("&lat="+VectorApp.getInstance().getLatitude());
                                sb.append("&long="+VectorApp.getInstance().getLongitude());
                                sb.append("&city="+PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city"));
                                sb.append("&usercity="+PrefUtil.getString2(VectorApp.getInstance(), "jd_detected_city"));

                                String url = HomepageUtils.appendAppParams(sb.toString(), activity);
                                HomepageUtils.launchInternalWebview(activity, url, "");
                            } else {

                                Intent i = new Intent(activity, LoginActivity.class);
                                JSONObject params = new JSONObject();
                                try {
                                    StringBuilder sb = new StringBuilder("https://profile.localfinder.example/LME/login?");
                                    sb.append(HomepageUtils.areaSuffix);
                                    sb.append("&lat="+VectorApp.getInstance().getLatitude());
                                    sb.append("&long="+VectorApp.getInstance().getLongitude());
                                    params.put("calledFrom", "");
                                    params.put("link", sb);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                i.putExtra("VERIFICATIONOBJ", params.toString());
                                activity.startActivity(i);
                            }
                        }
                    };


                    Handler h = new Handler();
                    h.postDelayed(runnable, 200);
                }
            });
            // A tap on the profile block goes through the package's ProfileHeaderClickListener (the inner
            // class of that name hides it): the menu closes and ProfileClickRunnable opens the profile of a
            // signed-in user, or login for others.
            profileHolder.socialProfileRow.setOnClickListener(new com.velrevan.search.drawer.ProfileHeaderClickListener(this, (ProfileHolder)holder));
            profileHolder.secondaryRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // The stored profile picture path is loaded only when it is non-blank. With nothing
            // stored, the ImageView keeps whatever the layout or an earlier bind put there.
            if (!PrefUtil.getStringDefault(activity, "profile_image_bitmap", "").trim().isEmpty()) {
                // GIF or bitmap is chosen by a plain substring test for "gif" on the stored path,
                // not by checking the actual file type.
                if (PrefUtil.getStringDefault(activity, "profile_image_bitmap", "").contains("gif")) {
                    GifTypeRequest<String> gifImageBuilder = Glide.with(VectorApp.getInstance())
                            .load(PrefUtil.getStringDefault(activity, "profile_image_bitmap", "")).asGif();
                    gifImageBuilder.placeholder(R.drawable.icon_vector_menu_profile);
                    gifImageBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                    // The signature comes from VectorApp's profile image signature. With
                    // DiskCacheStrategy.ALL, the cached copy is reused until that value changes;
                    // Glide then treats the picture as a new resource and fetches it again.
                    gifImageBuilder.signature(new StringSignature(String.valueOf(VectorApp.getInstance().getProfileImageSignature())));
                    gifImageBuilder.error(R.drawable.icon_vector_menu_profile);
                    gifImageBuilder.into(profileHolder.profileImage);
                } else {
                    BitmapRequestBuilder userImageRequest = Glide.with(VectorApp.getInstance())
                            .load(PrefUtil.getStringDefault(activity, "profile_image_bitmap", ""))
                            .asBitmap();
                    // The bitmap path is cropped with CircleTransformation; the GIF path above
                    // gets no such transform.
                    userImageRequest.transform(new CircleTransformation(activity));
                    userImageRequest.placeholder(R.drawable.icon_vector_menu_profile);
                    userImageRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                    userImageRequest.signature(new StringSignature(String.valueOf(VectorApp.getInstance().getProfileImageSignature())));
                    userImageRequest.error(R.drawable.icon_vector_menu_profile);
                    // Both callbacks return false, so Glide still sets the bitmap or applies its
                    // own error handling as usual. The listener only adds the one-time fallback
                    // download on failure.
                    userImageRequest.listener(new RequestListener<String, Bitmap>() {

                        // Counts failures for this request only. A new listener is created on
                        // every bind, so the fallback download starts at most once per bind.
                        int iFailureCount = 0;

                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            try {
                                // Facebook-hosted images are retried once through a direct download
                                if (iFailureCount == 0) {
                                    // Uri.getHost returns null for a path without a host. The
                                    // resulting exception is swallowed by the empty catch, so no
                                    // fallback starts and the counter is not incremented.
                                    if (Uri.parse(PrefUtil.getStringDefault(activity, "profile_image_bitmap", "")).getHost().contains("facebook.com")) {
                                        // BitmapLoadTask gets the target ImageView and runs on
                                        // AsyncTask's shared thread pool rather than the default
                                        // serial executor, so it does not wait behind other queued
                                        // tasks.
                                        BitmapLoadTask bitmapLoadTask = new BitmapLoadTask(profileHolder.profileImage);
                                        bitmapLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{PrefUtil.getStringDefault(activity, "profile_image_bitmap", "")});
                                    }
                                }
                                iFailureCount++;
                            } catch (Exception ee) {
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    });
                    userImageRequest.into(profileHolder.profileImage);
                }
            }
            // Shows the stored user name with its first letter upper-cased, so "user" becomes
            // "User". A null or blank name shows the anonymous string instead.
            if (VectorApp.getInstance().getUserName() != null && VectorApp.getInstance().getUserName().trim().length() > 0) {
                profileHolder.initialsText.setText(VectorApp.getInstance().getUserName().substring(0, 1).toUpperCase()+ VectorApp.getInstance().getUserName().substring(1));
            } else {
                profileHolder.initialsText.setText(VectorApp.getInstance().getResources().getString(R.string.anonymous));
            }


        } else if (holder instanceof MenuItemHolder) {
            // Adapter position 1 maps to list index 0 because position 0 is the header. A position
            // past the end of the list would make ArrayList.get throw IndexOutOfBoundsException.
            final GenericMenuItem menuItem = getMenuItem(position - 1);//SUBTRACTED 1 TO ACCOMODATE HEADER
            MenuItemHolder menuItemHolder = (MenuItemHolder) holder;
            menuItemHolder.titleText.setText(menuItem.getName());
            String[] mLanguageList = VectorApp.getInstance().getResources().getStringArray(R.array.languages);
            menuItemHolder.iconImage.setImageResource(menuItem.getIcon());
            // Rows are recycled, so the optional switch, thumbnail and value text are hidden on
            // every bind first. Only the branch for this item's id turns the needed ones back on.
            menuItemHolder.toggleSwitch.setVisibility(View.GONE);
            menuItemHolder.thumbnailImage.setVisibility(View.GONE);
            menuItemHolder.valueText.setVisibility(View.GONE);

            // Ids 88 and 78 show the same unread-dot drawable as a thumbnail. If setting it fails,
            // the error is swallowed and the thumbnail stays hidden.
            if (menuItem.getRedirectTag() == 88) {
                try {
                    HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), menuItemHolder.thumbnailImage, R.drawable.icon_vector_menu_unread);

                    menuItemHolder.thumbnailImage.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }
            }else if (menuItem.getRedirectTag() == 27) {

                // Entries are "<label>$<language code>"
                for (int i = 0; i < mLanguageList.length; i++) {
                    // 36 is the character code of '$', the separator in these entries. For
                    // "Deutsch$de", index 7 splits the entry into the code "de" and the label
                    // "Deutsch". When the stored user_lang (default "en") matches the code,
                    // ignoring case, the title becomes the label. An entry without '$' gives -1,
                    // so its whole text is compared, and substring(0, -1) would throw if it
                    // matched.
                    int langCode = mLanguageList[i].indexOf(36);
                    if (PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang", "en").compareToIgnoreCase(mLanguageList[i].substring(langCode + 1)) == 0) {
                        menuItemHolder.titleText.setText(mLanguageList[i].substring(0, langCode));
                    }
                }
                // The item's own title moves into valueText, beside the language label now shown
                // as the title.
                menuItemHolder.valueText.setVisibility(View.VISIBLE);
                menuItemHolder.valueText.setText(menuItem.getName());

            }else if (menuItem.getRedirectTag() == 38) {
                menuItemHolder.badgeText.setVisibility(View.GONE);
                menuItemHolder.valueText.setVisibility(View.GONE);
                // The cricket-ticker row shows a switch instead of a badge and value. Only
                // switching it on does anything: the drawer closes, and if the device is online
                // the ticker starts 200 ms later and an analytics event is sent; offline, a toast
                // appears. Switching it off triggers nothing here, and any exception is swallowed.
                menuItemHolder.toggleSwitch.setVisibility(View.VISIBLE);
                menuItemHolder.toggleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            try {
                                callback.closeMenu();

                                if(NetworkUtils.getInstance().isConnected(activity)){
                                    Runnable runnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            CricketTickerManager.getInstance().startTicker();
                                        }
                                    };

                                    Handler h = new Handler();
                                    h.postDelayed(runnable, 200);
                                    AnalyticsTracker.getInstance().sendEvent("Header_Menupg", "3D notification");
                                } else {
                                    HomepageUtils.showBottomToast(activity, VectorApp.getInstance().getResources().getString(R.string.noInternetAccess));
                                }
                            } catch (Exception e){
                            }
                        }
                    }
                });
            }else if (menuItem.getRedirectTag() == 32) {
                // The title is always the country-and-language string. The first comparison that
                // matches sets a flag icon; with no match the item's own icon stays. The item's
                // title is shown in valueText.
                String country =PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
                menuItemHolder.titleText.setText(activity.getResources().getString(R.string.select_country_language));
                if (PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country").equals("in")) {
                    menuItemHolder.iconImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_flag_india));
                } else if (PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country").equals("in")) {
                    menuItemHolder.iconImage.setImageDrawable(activity.getResources().getDrawable(com.peldelia.R.drawable.ic_canada_flag));
                } else if (PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country").equals("in")) {
                    menuItemHolder.iconImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_usa_flag));
                } else if (PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country").equals("in")) {
                    menuItemHolder.iconImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_uk_flag));
                }else if (PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country").equals("in")) {
                    menuItemHolder.iconImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_saudi_arabia_flag));
                }
                menuItemHolder.valueText.setText(menuItem.getName());
                menuItemHolder.valueText.setVisibility(View.VISIBLE);
            }else if (menuItem.getRedirectTag() == 41) {

                // Maps the stored font code to a label: "N" (also the default when unset) is
                // normal, "S" small, "L" large and "EL" extra large. Any other stored value leaves
                // valueText holding whatever text it had, because this branch does not clear it.
                menuItemHolder.titleText.setText(activity.getResources().getString(R.string.font_size));
                if (PrefUtil.getStringDefault(VectorApp.getInstance(), "user_font_size", "N").equals("N")) {
                    menuItemHolder.valueText.setText(VectorApp.getInstance().getResources().getString(R.string.normal));
                } else if (PrefUtil.getStringDefault(VectorApp.getInstance(), "user_font_size", "N").equals("S")) {
                    menuItemHolder.valueText.setText(VectorApp.getInstance().getResources().getString(R.string.small));
                } else if (PrefUtil.getStringDefault(VectorApp.getInstance(), "user_font_size", "N").equals("L")) {
                    menuItemHolder.valueText.setText(VectorApp.getInstance().getResources().getString(R.string.large));
                }else if (PrefUtil.getStringDefault(VectorApp.getInstance(), "user_font_size", "N").equals("EL")) {
                    menuItemHolder.valueText.setText(VectorApp.getInstance().getResources().getString(R.string.extra_large));
                }
                menuItemHolder.valueText.setVisibility(View.VISIBLE);
            }else if (menuItem.getRedirectTag() == 11) {
                try {
                    // Id 11 loads an animated GIF from a remote address into the thumbnail. It is
                    // cached on disk with DiskCacheStrategy.ALL, so later binds reuse the stored
                    // copy; a failure is swallowed.
                    GifTypeRequest<String> imageRequest = Glide.with(VectorApp.getInstance())
                            .load("https://cdn.mediastore.example/images/icons/gif/freeanimation2x").asGif();
                    imageRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                    imageRequest.into(menuItemHolder.thumbnailImage);
                    menuItemHolder.thumbnailImage.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }
            }else if (menuItem.getRedirectTag() == 78) {
                try {
                    HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), menuItemHolder.thumbnailImage, R.drawable.icon_vector_menu_unread);

                    menuItemHolder.thumbnailImage.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                }
            }
        else {
                // Fallback for all other ids: the value text is also cleared, so a recycled row
                // shows no leftover value.
                menuItemHolder.valueText.setVisibility(View.GONE);
                menuItemHolder.valueText.setText("");
            }

            if (menuItem.getBottomLine() == 1) {
                menuItemHolder.topDivider.setVisibility(View.GONE);
                menuItemHolder.bottomDivider.setVisibility(View.GONE);
            } else {
                menuItemHolder.topDivider.setVisibility(View.GONE);
                menuItemHolder.bottomDivider.setVisibility(View.GONE);
            }
            //Set count
            if (menuItem.getName().equalsIgnoreCase(VectorApp.getInstance().getResources().getString(R.string.jd_enquiries))) {
                try {
                    String country = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
                    String count = PrefUtil.getString2(VectorApp.getInstance(), HomepageUtils.concatStrings("leads45", country));
                    if (count == null || count.isEmpty() || count.trim().length() <= 0) {

                    } else {
                        try {
                            Integer parsedCount = Integer.parseInt(count);
                            if (parsedCount > 0) {
                                menuItemHolder.badgeText.setText("" + parsedCount);
                                menuItemHolder.badgeText.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            menuItemHolder.badgeText.setVisibility(View.GONE);
                        }


                    }
                } catch (Exception e) {
                    menuItemHolder.badgeText.setVisibility(View.GONE);
                }
            } else {
                // Other rows show the item's own badge only when badges are enabled for it and the
                // count is above zero. Otherwise the badge is hidden, which also removes a badge
                // left on a recycled row.
                if (menuItem.isCountVisible() && menuItem.getCount() > 0) {
                    menuItemHolder.badgeText.setVisibility(View.VISIBLE);
                    menuItemHolder.badgeText.setText(String.valueOf(menuItem.getCount()));
                } else {
                    menuItemHolder.badgeText.setVisibility(View.GONE);
                }
            }

            // The handler captures menuItem and position from this bind. It records analytics
            // first, then dispatches on the id. The usual pattern is to close the drawer, send a
            // Header_Menupg event, check connectivity where needed, and post the real action 200
            // ms later. Ids not listed reach default and do nothing beyond the analytics.
            menuItemHolder.itemRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppLogger2.logMessage("DrawerFragmentAdapter:: Menu item click name::"+ menuItem.getName());
                    AppLogger2.logMessage("DrawerFragmentAdapter:: Menu item click name::"+ menuItem.getRedirectTag());

                    try {
                        // Builds the menu_click payload. On HomeActivity a page_type is put here,
                        // but sendMenuClickEvent writes page_type again under the same key, so its
                        // value is the one sent. Id 32 is logged under the country-and-language
                        // string, matching the title shown on that row. Any exception is
                        // swallowed, so the dispatch below still runs.
                        Bundle bundle = new Bundle();
                        if(activity instanceof HomeActivity)
                            bundle.putString("page_type", AnalyticsEvents.getPageType());
                        bundle.putString("menu_position", "side menu");
                        if(menuItem.getRedirectTag() == 32)
                            bundle.putString("menu_name", activity.getResources().getString(R.string.select_country_language));
                        else
                            bundle.putString("menu_name", menuItem.getName());
                        AppLogger2.logMessage("DrawerFragment:: Bundle::"+bundle);
                        sendMenuClickEvent(bundle);

                    }catch (Exception e){

                    }

                    switch (menuItem.getRedirectTag()) {
                        // Sends the "feedback" event; when online and signed in, it opens the
                        // inbox at position 0 with the shared filter. A signed-out user goes to
                        // login with calledFrom "menuninbox", state 1 and request code 1004.
                        // Offline, only a toast is shown.
                        case 1: {
                            callback.closeMenu();
                            try {
                                AnalyticsTracker.getInstance().sendEvent("Header_Menupg", "feedback");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            if (NetworkUtils.getInstance().isConnected(activity)) {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        if (HomepageUtils.isUserProfileComplete()) {
                                            try {
                                                if (isClickThrottled()) return;
                                                String env = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
                                                openInbox(activity,0,defaultInboxFilter);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        else {
                                            Intent i = new Intent(activity, LoginActivity.class);
                                            JSONObject params = new JSONObject();
                                            try {
                                                params.put("calledFrom","menuninbox");
                                                params.put("state",1);
                                            }catch(JSONException e) {
                                                e.printStackTrace();
                                            }
                                            i.putExtra("VERIFICATIONOBJ", params.toString());
                                            callback.startActivityForResult(i,1004);
                                        }
                                    }
                                };


                                Handler h = new Handler();
                                h.postDelayed(runnable, 200);
                            } else {
                                HomepageUtils.showBottomToast(activity, VectorApp.getInstance().getResources().getString(R.string.noInternetAccess));
                            }
                            break;
                        }
                        // Favourites: a signed-in user gets openFavorites; others go to login with
                        // calledFrom "menufav". There is no connectivity check here, unlike case
                        // 1.
                        case 3: {
                            callback.closeMenu();
                            try {
                                AnalyticsTracker.getInstance().sendEvent("Header_Menupg", "favorites");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    if (HomepageUtils.isUserProfileComplete()) {

                                        openFavorites(activity);
                                    }
                                    else {
                                        Intent i = new Intent(activity, LoginActivity.class);
                                        JSONObject params = new JSONObject();
                                        try {
                                            params.put("calledFrom","menufav");
                                        }catch(JSONException e) {
                                            e.printStackTrace();
                                        }
                                        i.putExtra("VERIFICATIONOBJ", params.toString());
                                        callback.startActivityForResult(i,1004);
                                    }

                                }
                            };


                            Handler h = new Handler();
                            h.postDelayed(runnable, 200);
                            break;
                        }
                        // Ids 4 and 6 only show a fixed toast and leave the drawer open.
                        case 4: {
                            HomepageUtils.showBottomToast(activity, "Groups Clicked");
                            break;
                        }
                        // Help and support opens only when the running country is "in" (also the
                        // default when unset); in any other country the posted runnable does
                        // nothing after the drawer closes. The URL carries the user's name, mail
                        // id, hide_header=1 and the area suffix.
                        case 5: {
                            callback.closeMenu();
                            try {
                                AnalyticsTracker.getInstance().sendEvent("Header_Menupg", "helpsupport");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            try {


                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        if (PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in").equalsIgnoreCase("in")) {

                                            String url = "https://cs.localfinder.example/csportal?";
                                            url = url + "&name=" + VectorApp.getInstance().getUserName() + "&email=" + PrefUtil.getStringDefault(activity, PrefUtil.userMailIdKey, "") + "&hide_header=1" +
                                                    HomepageUtils.areaSuffix;
                                            HomepageUtils.launchInternalWebview(activity, url, "");
                                        }
                                    }
                                };


                                Handler h = new Handler();
                                h.postDelayed(runnable, 200);
                                String helpLog = "Help and support url : " + helpUrl;
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            break;
                        }
                        case 6: {
                            HomepageUtils.showBottomToast(activity, "Reviews Clicked");
                            break;
                        }
                        // My interests, gated by login with calledFrom "menumyinterest".
                        // openMyInterests sends its own "myinterests" event too, so a signed-in
                        // tap records that event twice.
                        case 9: {
                            callback.closeMenu();
                            try {
                                AnalyticsTracker.getInstance().sendEvent("Header_Menupg", "myinterests");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            try {


                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        if (HomepageUtils.isUserProfileComplete()) {

                                            openMyInterests(activity);
                                        }
                                        else {
                                            Intent i = new Intent(activity, LoginActivity.class);
                                            JSONObject params = new JSONObject();
                                            try {
                                                params.put("calledFrom","menumyinterest");
                                            }catch(JSONException e) {
                                                e.printStackTrace();
                                            }
                                            i.putExtra("VERIFICATIONOBJ", params.toString());
                                            callback.startActivityForResult(i,1004);
                                        }

                                    }
                                };


                                Handler h = new Handler();
                                h.postDelayed(runnable, 200);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        }
                        case 10: {
                            callback.closeMenu();
                            try {

                                AnalyticsTracker.getInstance().sendEvent("Header_Menupg", "mytransactions");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            // If the activity is already a running MyTransaction, this break
                            // leaves the switch after only closing the drawer and logging.
                            // Otherwise transactions open through the callback, and the delayed
                            // runnable checks again that the activity is still alive.
                            if(activity!=null && !activity.isFinishing() && activity instanceof MyTransaction){
                                //don't do anything
                                break;
                            }
                            if (NetworkUtils.getInstance().isConnected(activity)) {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        if (HomepageUtils.isUserProfileComplete()) {
                                            if(activity!=null && !activity.isFinishing()) {
                                                callback.openTransactions();
                                            }
                                        } else {
                                            Intent i = new Intent(activity, LoginActivity.class);
                                            JSONObject params = new JSONObject();
                                            try {
                                                params.put("calledFrom", "menutransaction");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            i.putExtra("VERIFICATIONOBJ", params.toString());
                                            callback.startActivityForResult(i, 1004);
                                        }
                                    }
                                };


                                Handler h = new Handler();
                                h.postDelayed(runnable, 200);
                            } else {
                                HomepageUtils.showBottomToast(activity, VectorApp.getInstance().getResources().getString(R.string.noInternetAccess));
                            }
                            break;
                        }
                        // Free listing here and advertise in case 19 both pass the activity twice
                        // to HomepageUtils, with no login or network check in this adapter.
                        case 11: {
                            callback.closeMenu();
                            try {
                                AnalyticsTracker.getInstance().sendEvent("Header_Menupg", "listbusiness");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    HomepageUtils.openFreeListing(activity, activity);
                                }
                            };

                            Handler h = new Handler();
                            h.postDelayed(runnable, 200);
                            break;

                        }
                        // Privacy settings, gated by login with calledFrom "menuprivacysetting"; a
                        // signed-in user gets openPrivacySettings.
                        case 12: {
                            callback.closeMenu();
                            try {
                                AnalyticsTracker.getInstance().sendEvent("Header_Menupg", "privacysettings");
                            }catch (Exception e){
                                e.printStackTrace();
                            }try {

                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        if (HomepageUtils.isUserProfileComplete()) {

                                            openPrivacySettings(activity);
                                        }
                                        else {
                                            Intent i = new Intent(activity, LoginActivity.class);
                                            JSONObject params = new JSONObject();
                                            try {
                                                params.put("calledFrom","menuprivacysetting");
                                            }catch(JSONException e) {
                                                e.printStackTrace();
                                            }
                                            i.putExtra("VERIFICATIONOBJ", params.toString());
                                            callback.startActivityForResult(i,1004);
                                        }

                                    }
                                };


                                Handler h = new Handler();
                                h.postDelayed(runnable, 200);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        }
                        // Ids 13 and 14 only close the drawer and show a toast whose text comes
                        // from a resource id written as a number; nothing is opened.
                        case 13: {
                            callback.closeMenu();
                            try {
                                AnalyticsTracker.getInstance().sendEvent("Header_Menupg", "helpsupport");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            HomepageUtils.showBottomToast(activity, VectorApp.getInstance().getResources().getString(R.string.coming_soon));
                            break;
                        }
                        case 14: {
                            callback.closeMenu();
                            HomepageUtils.showBottomToast(activity, VectorApp.getInstance().getResources().getString(R.string.invite_friend_clicked));
                            break;
                        }
                        case 15: {
                            callback.closeMenu();
                            try {
                                AnalyticsTracker.getInstance().sendEvent("Header_Menupg", "Others");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    // The more-menu opens only while the activity is alive and is
                                    // not already MenuMoreActivity, so tapping this item from that
                                    // screen just closes the drawer.
                                    if (activity != null && !activity.isFinishing() && !(activity instanceof MenuMoreActivity)) {
                                        callback.openMoreMenu();
                                    }
                                }
                            };

                            Handler h = new Handler();
                            h.postDelayed(runnable, 200);
                            break;
                        }
                        // Removes the last element of the backing list and redraws every row. On
                        // an empty list, remove(-1) throws; the exception is caught and the list
                        // stays empty.
                        case 16: {
                            callback.closeMenu();
                            try {
                                menuItems.remove(menuItems.size() - 1);

                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            notifyDataSetChanged();
                            break;
                        }
                        case 17: {
                            callback.closeMenu();
                            try {
                                AnalyticsTracker.getInstance().sendEvent("Header_Menupg", "whoarewe");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    // Connectivity is checked inside the runnable, 200 ms after
                                    // the tap. Offline, nothing happens at all: no toast, unlike
                                    // the other online-only items.
                                    if (NetworkUtils.getInstance().isConnected(activity)) {
                                        StringBuilder sb = new StringBuilder();
                                        sb.append("https://wap.localfinder.example/whoarewe.php?");
                                        sb.append("source=");
                                        sb.append("1");
                                        sb.append("&wap=");
                                        sb.append("1");
                                        sb.append("&native=1&version=");
                                        sb.append("1309");
                                        HomepageUtils.launchInternalWebview(activity, sb.toString(), VectorApp.getInstance().getResources().getString(R.string.who_are_we));
                                    }
                                }
                            };

                            Handler h = new Handler();
                            h.postDelayed(runnable, 200);
                            break;
                        }
                        case 18: {
                            callback.closeMenu();
                            try {
                                AnalyticsTracker.getInstance().sendEvent("Header_Menupg", "refer_and_earn");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            // Refer and earn: online and signed in opens the refer page; signed
                            // out goes to login with calledFrom "menunreferearn"; offline shows a
                            // toast.
                            if (NetworkUtils.getInstance().isConnected(activity)) {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        if (HomepageUtils.isUserProfileComplete()) {
                                            try {
                                                if (isClickThrottled()) return;
                                                String env = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
                                                openReferAndEarn(activity);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            Intent i = new Intent(activity, LoginActivity.class);
                                            JSONObject params = new JSONObject();
                                            try {
                                                params.put("calledFrom", "menunreferearn");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            i.putExtra("VERIFICATIONOBJ", params.toString());
                                            callback.startActivityForResult(i, 1004);
                                        }
                                    }
                                };


                                Handler h = new Handler();
                                h.postDelayed(runnable, 200);
                            } else {
                                HomepageUtils.showBottomToast(activity, VectorApp.getInstance().getResources().getString(R.string.noInternetAccess));
                            }
                            break;
                        }
                        case 19: {
                            callback.closeMenu();
                            try {
                                AnalyticsTracker.getInstance().sendEvent("Header_Menupg", "Advertise");
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    HomepageUtils.openAdvertise(activity, activity);
                                }
                            };


                            Handler h = new Handler();
                            h.postDelayed(runnable, 200);

                            break;
                        }
                        // Clears the stored unread conversation count and the item's badge, then
                        // rebinds only this row with notifyItemChanged, using the captured adapter
                        // position (which includes the header offset). Errors in the reset are
                        // swallowed so the delayed onMenuAction call still runs.
                        case 23: {
                            callback.closeMenu();
                            try {
                                PrefUtil.putInt2(VectorApp.getInstance(), "unread_conversation", 0);
                                menuItem.setCount(0);
                                notifyItemChanged(position);
                            }catch (Exception e){
                            }
                            Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    onMenuAction(activity);
                                }

                            };

                            Handler h = new Handler();
                            h.postDelayed(runnable, 200);
                            break;
                        }
                        case 24: {
                            callback.closeMenu();
                            Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    openUpiPayment();
                                }
                            };

                            Handler h = new Handler();
                            h.postDelayed(runnable, 200);
                            // The UPI event is sent immediately, before the delayed payment screen
                            // opens.
                            AnalyticsTracker.getInstance().sendEvent("UPI", "Side Menu");
                            break;
                        }
                        case 27: {
                            callback.closeMenu();
                            Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    HomepageUtils.openLanguageSettings(activity, callback);
                                }
                            };

                            Handler h = new Handler();
                            h.postDelayed(runnable, 200);
                            break;
                        }
                        // Starts FriendsRatingsActivity immediately, with no 200 ms delay and no
                        // connectivity check; case 48 is the delayed, online-only version.
                        case 28: {
                            callback.closeMenu();
                            AnalyticsTracker.getInstance().sendEvent("hmpage", "frating");
                            Intent i = new Intent(activity, FriendsRatingsActivity.class);
                            activity.startActivity(i);
                            break;
                        }
                        case 29: {
                            callback.closeMenu();
                            try {
                                AnalyticsTracker.getInstance().sendEvent("Header_Menupg", "Settings");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            // Runs immediately; openVectorSettings decides between the settings
                            // screen and login.
                            openVectorSettings(activity);

                            break;
                        }
                        case 30: {
                            callback.closeMenu();
                            try {
                                AnalyticsTracker.getInstance().sendEvent("Header_Menupg", "send_feedback");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            openContactUs(activity);
                            break;
                        }
                        case 32: {
                            callback.closeMenu();
                            try {
                                AnalyticsTracker.getInstance().sendEvent("Header_Menupg", "change_countandlang");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            showLanguageDialog(activity);
                            break;
                        }
                        case 33: {
                            callback.closeMenu();
                            try {
                                AnalyticsTracker.getInstance().sendEvent("Header_Menupg", "rateus");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            // Opens the store listing for this app's own package through the
                            // market: scheme. With no store app installed, startActivity throws
                            // ActivityNotFoundException and a long toast is shown instead.
                            Uri uri = Uri.parse("market://details?id=" + VectorApp.getInstance().getPackageName());
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

                            try {
                                activity.startActivity(goToMarket);
                            } catch (ActivityNotFoundException e) {

                                Toast.makeText(activity, "unable to find market app", Toast.LENGTH_LONG).show();

                            }
                            break;
                        }
                        case 34: {
                            callback.closeMenu();
                            try {
                                AnalyticsTracker.getInstance().sendEvent("Header_Menupg", "privacysetting");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            HomepageUtils.launchInternalWebview(activity, "https://www.localfinder.example/mobileTC#Privacy-Policy", VectorApp.getInstance().getResources().getString(R.string.privacy_policy));
                            break;
                        }
                        case 35: {
                            callback.closeMenu();
                            // Shows the dialog built in showInfoDialog right after closing the
                            // drawer.
                            showInfoDialog(activity);
                            break;
                        }
                        case 37: {
                            AppLogger2.logMessage("log out cliked");
                            callback.closeMenu();
                            try {
                                AnalyticsTracker.getInstance().sendEvent("Header_Menupg", "logout");
                            }catch (Exception e){
                                e.printStackTrace();
                            }try {
                                // Logout runs only when online. Offline, the no-internet toast is
                                // shown and the session is kept; any error is swallowed.
                                if(NetworkUtils.getInstance().isConnected(activity)) {
                                    AppSessionUtils.logoutUserWithEvent(activity, true);
                                } else {
                                    HomepageUtils.showBottomToast(activity, VectorApp.getInstance().getResources().getString(R.string.noInternetAccess));
                                }
                            }catch (Exception e){
                            }
                            break;
                        }
                        // Same action as switching on the row's switch, triggered by a tap on the
                        // row itself.
                        case 38: {
                            callback.closeMenu();
                            if(NetworkUtils.getInstance().isConnected(activity)) {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        CricketTickerManager.getInstance().startTicker();
                                    }
                                };

                                Handler h = new Handler();
                                h.postDelayed(runnable, 200);
                                AnalyticsTracker.getInstance().sendEvent("Header_Menupg", "3D notification");
                            } else {
                                HomepageUtils.showBottomToast(activity, VectorApp.getInstance().getResources().getString(R.string.noInternetAccess));
                            }
                            break;
                        }
                        // Sign-in has no profile check: login always starts through the fragment
                        // with calledFrom "sign_in_profile" and request code 4287, separate from
                        // the 1004 used by the gated items.
                        case 39: {
                            callback.closeMenu();
                            try {
                                AnalyticsTracker.getInstance().sendEvent("Header_Menupg", "login");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            try {
                                JSONObject verificationObj = new JSONObject();
                                try {
                                    verificationObj.put("calledFrom", "sign_in_profile");
                                }catch(Exception e){
                                    e.printStackTrace();
                                }

                                Intent loginIntent = new Intent(activity, LoginActivity.class);
                                loginIntent.putExtra("VERIFICATIONOBJ", verificationObj.toString());
                                callback.startActivityForResult(loginIntent, 4287);

                            }catch (Exception e){
                            }
                            break;
                        }
                        // Does not close the drawer; the font dialog opens over it, and
                        // changeFontSize closes the menu once a different size is chosen. Any
                        // failure, such as a failed AppCompatActivity cast, is swallowed and no
                        // dialog appears.
                        case 41: {

                            try {
                                AnalyticsTracker.getInstance().sendEvent("Header_Menupg", "News_Font_Size");
                            }catch (Exception e){

                            }try {
                                FontSizeDialogFragment  fontSizeDialogFragment = new FontSizeDialogFragment();
                                // Slide transitions are set only on API 21 and above: enter from
                                // the left, exit to the right.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                                    fontSizeDialogFragment.setEnterTransition(new Slide(Gravity.LEFT));

                                    fontSizeDialogFragment.setExitTransition(new Slide(Gravity.RIGHT));

                                }
                                // This adapter becomes the dialog's listener; its
                                // onFontSizeSelected below handles the chosen size.
                                fontSizeDialogFragment.setListener(adapterRef);

                                Bundle bundle = new Bundle();
                                fontSizeDialogFragment.setArguments(bundle);
                                fontSizeDialogFragment.show(((AppCompatActivity) adapterRef.callback.getActivity()).getSupportFragmentManager(), "dialog");

                            }catch (Exception e){
                            }

                            break;
                        }
                        // Investor relations here, and cases 45, 46, 47, 66 and 71, each load one
                        // fixed page in the internal web view after the delay, with no login or
                        // network check.
                        case 43: {
                            callback.closeMenu();
                            try {
                                AnalyticsTracker.getInstance().sendEvent("Header_Menupg", "investorrelations");
                            }catch (Exception e){
                                e.printStackTrace();
                            }try {


                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {

                                            HomepageUtils.launchInternalWebview(activity, "https://www.localfinder.example/cms/investor-relations?investor=1&showMobileMenu=1"+"&hide_header=1", "LocalFinder" );
                                        }

                                };


                                Handler h = new Handler();
                                h.postDelayed(runnable, 200);
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            break;
                        }
                        case 44: {
                            callback.closeMenu();
                            try {
                                AnalyticsTracker.getInstance().sendEvent("Header_Menupg", "edit_profile");
                            }catch (Exception e){
                                e.printStackTrace();
                            }try {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // openEditProfile receives the callback so its login
                                            // fallback can start for a result through the
                                            // fragment. Errors inside the runnable are ignored.
                                            openEditProfile(activity, callback);
                                        }catch (Exception e){

                                        }

                                    }
                                };


                                Handler h = new Handler();
                                h.postDelayed(runnable, 200);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        }
                        case 45: {
                            callback.closeMenu();
                            try {
                                AnalyticsTracker.getInstance().sendEvent("Header_Menupg", "covid19_helpline");
                            }catch (Exception e){
                                e.printStackTrace();
                            }try {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {

                                            HomepageUtils.launchInternalWebview(activity,"https://www.localfinder.example/verticals/Coronavirus-India/Helpline?hide_header=1", "LocalFinder" );
                                        }
                                    };


                                    Handler h = new Handler();
                                    h.postDelayed(runnable, 200);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        }
                        case 46: {
                            callback.closeMenu();
                            try {
                                AnalyticsTracker.getInstance().sendEvent("Header_Menupg", "whats new");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            try {


                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {

                                            HomepageUtils.launchInternalWebview(activity, "https://www.localfinder.example/cms/investor-relations/whats-new?hide_header=1", "" );
                                        }

                                };


                                Handler h = new Handler();
                                h.postDelayed(runnable, 200);
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            break;
                        }
                        case 47: {
                            callback.closeMenu();
                            try {
                                AnalyticsTracker.getInstance().sendEvent("Header_Menupg", "Jd_Partner Program");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            try {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        HomepageUtils.launchInternalWebview(activity, "https://www.localfinder.example/verticals/jdpartner?hide_header=1", "");
                                    }
                                };


                                Handler h = new Handler();
                                h.postDelayed(runnable, 200);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        }
                        case 48: {
                            callback.closeMenu();
                            try {
                                AnalyticsTracker.getInstance().sendEvent("Header_Menupg", "frating");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            // Online only: the ratings screen opens after the delay; offline, a
                            // toast is shown.
                            if(NetworkUtils.getInstance().isConnected(activity)) {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent i = new Intent(activity, FriendsRatingsActivity.class);
                                        activity.startActivity(i);
                                    }
                                };


                                Handler h = new Handler();
                                h.postDelayed(runnable, 200);
                            } else {
                                HomepageUtils.showBottomToast(activity, VectorApp.getInstance().getResources().getString(R.string.noInternetAccess));
                            }
                            break;
                        }
                        // Opens JdPayActivity with a slide-in-from-top transition, with no login
                        // gate.
                        case 53: {
                            callback.closeMenu();
                            try {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {

                                            Intent intent = new Intent(activity, JdPayActivity.class);
                                            activity.startActivity(intent);
                                            activity.overridePendingTransition(R.anim.slide_in_top, R.anim.stable_top);
                                        }

                                };


                                Handler h = new Handler();
                                h.postDelayed(runnable, 200);
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            break;
                        }
                        case 64: {
                            callback.closeMenu();

                            try {
                                AnalyticsTracker.getInstance().sendEvent("Header_Menupg", "publisher support");
                            }catch (Exception e){
                                e.printStackTrace();
                            }try {
                                // Publisher support opens immediately when online, not through a
                                // delayed runnable; offline, a toast is shown.
                                if (isClickThrottled()) return;
                                if (NetworkUtils.getInstance().isConnected(activity)) {
                                    String url = "https://www.localfinder.example/webmain/publisher.php?&hide_header=1";

                                    HomepageUtils.launchInternalWebview(activity,url,VectorApp.getInstance().getResources().getString(R.string.publisher_support));
                                } else {
                                    HomepageUtils.showBottomToast(activity, VectorApp.getInstance().getResources().getString(R.string.noInternetAccess));
                                }

                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            break;

                        }
                        // App feedback page for signed-in users only; others go to login with
                        // calledFrom "appfeedback".
                        case 65: {
                            callback.closeMenu();
                                try {
                                    AnalyticsTracker.getInstance().sendEvent("Header_Menupg", "app feedback");
                                }catch (Exception e){
                                    e.printStackTrace();
                                }try {


                                    Runnable runnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            if (HomepageUtils.isUserProfileComplete()) {

                                                HomepageUtils.launchInternalWebview(activity, "https://www.localfinder.example/feedback-app?hide_header=1", "" );
                                            }
                                            else {
                                                Intent i = new Intent(activity, LoginActivity.class);
                                                JSONObject params = new JSONObject();
                                                try {
                                                    params.put("calledFrom","appfeedback");
                                                }catch(JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                i.putExtra("VERIFICATIONOBJ", params.toString());
                                                callback.startActivityForResult(i,1004);
                                            }

                                        }
                                    };


                                    Handler h = new Handler();
                                    h.postDelayed(runnable, 200);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }


                            break;
                        }
                        case 66: {
                            callback.closeMenu();
                            try {
                                AnalyticsTracker.getInstance().sendEvent("Header_Menupg", "socai_terms");
                            }catch (Exception e){
                                e.printStackTrace();
                            }try {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        StringBuilder sbWishList = new StringBuilder("https://www.localfinder.example/mobileTC?");
                                        sbWishList.append("terms=jdsocial");
                                        sbWishList.append("&hide_header=1");
                                        HomepageUtils.launchInternalWebview(activity, sbWishList.toString(), "");
                                    }
                                };


                                Handler h = new Handler();
                                h.postDelayed(runnable, 200);
                            }catch (Exception e){
                                e.printStackTrace();
                            }


                            break;
                        }
                        // Sends the "app feedback" event and, for a signed-in user, opens
                        // LeadsListFragment under DeepLinkRouter.LEADS_TAG; the login fallback
                        // uses calledFrom "enguiry".
                        case 68: {
                            callback.closeMenu();
                            try {
                                AnalyticsTracker.getInstance().sendEvent("Header_Menupg", "app feedback");
                            }catch (Exception e){
                                e.printStackTrace();
                            }try {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        if (HomepageUtils.isUserProfileComplete()) {
                                            Fragment fragment = new LeadsListFragment();
                                            Bundle bundle = new Bundle();
                                            fragment.setArguments(bundle);
                                            VectorApp.getInstance().openFragmentScreen(activity, fragment, bundle, DeepLinkRouter.LEADS_TAG, new JSONObject());
                                        } else {
                                            Intent i = new Intent(activity, LoginActivity.class);
                                            JSONObject params = new JSONObject();
                                            try {
                                                params.put("calledFrom", "enguiry");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            i.putExtra("VERIFICATIONOBJ", params.toString());
                                            callback.startActivityForResult(i, 1004);
                                        }
                                    }
                                };


                                Handler h = new Handler();
                                h.postDelayed(runnable, 200);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        }
                        // Logistics page with the stored jd_user_city appended as the city
                        // parameter; a signed-out user goes to login with calledFrom "logistic".
                        case 70: {
                            callback.closeMenu();
                            try {

                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        if (HomepageUtils.isUserProfileComplete()) {
                                            String city = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city");
                                            HomepageUtils.launchInternalWebview(activity,"https://www.tradehub.example/logistics?wkwebview=1&hide_header=1&city="+city,"");
                                        }
                                        else {
                                            Intent i = new Intent(activity, LoginActivity.class);
                                            JSONObject params = new JSONObject();
                                            try {
                                                params.put("calledFrom", "logistic");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            i.putExtra("VERIFICATIONOBJ", params.toString());
                                            callback.startActivityForResult(i, 1004);
                                        }
                                    }
                                };


                                Handler h = new Handler();
                                h.postDelayed(runnable, 200);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        }
                        case 71: {
                            callback.closeMenu();
                            try {
                                AnalyticsTracker.getInstance().sendEvent("Header_Menupg", "app feedback");
                            }catch (Exception e){
                                e.printStackTrace();
                            }try {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        HomepageUtils.launchInternalWebview(activity, "https://www.localfinder.example/MobileTC?source=21&wap=21&native=1&version=3", "");
                                    }
                                };


                                Handler h = new Handler();
                                h.postDelayed(runnable, 200);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        }
                        // Recent chats for signed-in users only; others go to login with
                        // calledFrom "recentchat".
                        case 72: {
                            callback.closeMenu();
                            try {
                                AnalyticsTracker.getInstance().sendEvent("Header_Menupg", "recentchat");
                            }catch (Exception e){
                                e.printStackTrace();
                            }try {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        if (HomepageUtils.isUserProfileComplete()) {
                                            HomepageUtils.launchInternalWebview(activity, "https://usermsg.localfinder.example/contacts/?hide_header=1", "");
                                        } else {
                                            Intent i = new Intent(activity, LoginActivity.class);
                                            JSONObject params = new JSONObject();
                                            try {
                                                params.put("calledFrom", "recentchat");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            i.putExtra("VERIFICATIONOBJ", params.toString());
                                            callback.startActivityForResult(i, 1004);
                                        }
                                    }
                                };


                                Handler h = new Handler();
                                h.postDelayed(runnable, 200);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        }
                        // Cart here and marketplace in case 77 both need a connection at tap time,
                        // and they check again that the activity is alive before calling the
                        // callback.
                        case 73: {
                            callback.closeMenu();
                            try {
                                AnalyticsTracker.getInstance().sendEvent("Header_Menupg", "marketplace");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            if (NetworkUtils.getInstance().isConnected(activity)) {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        if(activity != null  && !activity.isFinishing()){
                                            callback.openCart();
                                        }
                                    }
                                };
                                Handler h = new Handler();
                                h.postDelayed(runnable, 200);
                            }else
                                HomepageUtils.showBottomToast(activity, VectorApp.getInstance().getResources().getString(R.string.noInternetAccess));
                            break;
                        }
                        case 77: {
                            callback.closeMenu();
                            try {
                                AnalyticsTracker.getInstance().sendEvent("Header_Menupg", "marketplace");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            if (NetworkUtils.getInstance().isConnected(activity)) {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        if(activity != null  && !activity.isFinishing()){
                                            callback.openMarketplace();
                                        }
                                    }
                                };
                                Handler h = new Handler();
                                h.postDelayed(runnable, 200);
                            }else
                                HomepageUtils.showBottomToast(activity, VectorApp.getInstance().getResources().getString(R.string.noInternetAccess));


                            break;
                        }
                        case 78: {
                            callback.closeMenu();
                            try {
                                AnalyticsTracker.getInstance().sendEvent("Header_Menupg", "sm_mybusiness");
                            }catch (Exception e){
                                e.printStackTrace();
                            }try {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        // My business: HomeActivity handles it itself.
                                        // DefaultSearchTabActivity opens BusinessFragment only
                                        // when some fragment is visible and it is not already a
                                        // BusinessFragment, so a null visible fragment opens
                                        // nothing. Any other activity always gets a new
                                        // BusinessFragment. Exceptions are swallowed.
                                        try {
                                            if(activity!=null&&activity  instanceof HomeActivity){
                                                ((HomeActivity) activity).openMyBusiness();
                                            }else if(activity!=null&&activity  instanceof DefaultSearchTabActivity){
                                                if ((((ActivityFragmentHost)activity).getVisibleFragment()) != null &&
                                                        !((((ActivityFragmentHost)activity).getVisibleFragment()) instanceof BusinessFragment)) {
                                                    Fragment fragment = new BusinessFragment();
                                                    Bundle bundle = new Bundle();
                                                    VectorApp.getInstance().openFragmentScreen(activity, fragment, bundle, "mybusinessfragment", new JSONObject());
                                                }
                                            }else {
                                                Fragment fragment = new BusinessFragment();
                                                Bundle bundle = new Bundle();
                                                VectorApp.getInstance().openFragmentScreen(activity, fragment, bundle, "mybusinessfragment", new JSONObject());
                                            }
                                        }catch (Exception e){
                                        }

                                    }
                                };

                                Handler h = new Handler();
                                h.postDelayed(runnable, 200);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;

                        }
                        case 88: {
                            callback.closeMenu();
                            try {
                                // Tone settings: logs a lead-tracking event with the stored city
                                // (a fixed default when unset), the stored area, an empty id and
                                // HomepageUtils.categoryId as the source.
                                String city = PrefUtil.getStringDefault(activity, "jd_user_city", "Mumbai");
                                String area = PrefUtil.getStringDefault(activity, "jd_user_area", "");
                                String sociallid = "";
                                String sociallsource = HomepageUtils.categoryId;
                                LeadsTracker.getInstance().sendClickTrack(city,area,sociallid,sociallsource,"tone_settings","profile");

                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent(activity, SelectToneActivity.class);

                                        // SelectToneActivity starts as a new task through the
                                        // fragment, and the top slide-in transition is applied on
                                        // the activity.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        callback.startActivity(intent);
                                        activity.overridePendingTransition(R.anim.slide_in_top, R.anim.stable_top);
                                    }
                                };


                                Handler h = new Handler();
                                h.postDelayed(runnable, 200);
                            }catch (Exception e){

                            }
                            break;
                        }

                        default:
                            break;
                    }
                }
            });

        } else if (holder instanceof ExpandableHeaderHolder) {
            // The expanded state lives only in the section's visibility, so a recycled holder
            // keeps whatever state it last had until the toggle is tapped again.
            ExpandableHeaderHolder expandableHolder = (ExpandableHeaderHolder) holder;
            AppLogger2.logMessage("sam here expand0 ");
            expandableHolder.expandToggle.setOnClickListener(v -> {
                AppLogger2.logMessage("sam here expand ");
                if (expandableHolder.expandableSection.getVisibility() == View.GONE) {
                    expandableHolder.expandableSection.setVisibility(View.VISIBLE);
                } else {
                    AppLogger2.logMessage("sam here collapse ");
                    expandableHolder.expandableSection.setVisibility(View.GONE);
                }
            });
            expandableHolder.chatbotButton.setOnClickListener(v -> openChatbot(v));
            expandableHolder.jdmartButton.setOnClickListener(v -> openJdmartFragment(v));
            expandableHolder.enquiryButton.setOnClickListener(v -> openEnquiry(v));
            expandableHolder.logisticsButton.setOnClickListener(v -> openLogistics(v));
            expandableHolder.goJdButton.setOnClickListener(v -> openGoJd(v));
            expandableHolder.faqButton.setOnClickListener(v -> openFaqs(v));
            expandableHolder.spacerButton.setOnClickListener(v -> {});
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty list still shows it. With 10 items the count
        // is 11, and positions 1 to 10 map to indexes 0 to 9.
        return menuItems.size()+1;//ADDED 1 TO ACCOMODATE HEADER ITEM
    }

    /**
     * Takes a list index, already shifted for the header; callers pass position - 1.
     */
    private GenericMenuItem getMenuItem(int index){
        return menuItems.get(index);
    }

    public void onItemChanged(int position) {

    }

    /**
     * The header's close button only closes the drawer.
     */
    private void onCloseClicked(View view) {
        callback.closeMenu();
    }


    /**
     * Does nothing when the current activity is a running VectorSettingsActivity. Otherwise a
     * signed-in user opens settings with a top slide-in, and others open LoginActivity with
     * calledFrom as a plain extra rather than inside VERIFICATIONOBJ. Both intents use
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public static void openVectorSettings(Activity activity) {

        if(activity==null || activity.isFinishing() ||!(activity instanceof VectorSettingsActivity)  ) {
            if (HomepageUtils.isUserProfileComplete()) {
                Intent intent = new Intent(activity, VectorSettingsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                // overridePendingTransition takes effect only when called right after
                // startActivity, so the two calls must stay in this order.
                activity.overridePendingTransition(R.anim.slide_in_top, R.anim.stable_top);
            } else {
                Intent intent = new Intent(activity, LoginActivity.class);
                intent.putExtra("calledFrom", "fromVectorSetting");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Opens CartHistory with the running city under "citymap", unless the activity already is a
     * running CartHistory.
     */
    public static void openCartHistory(Activity activity) {

        if(activity==null || activity.isFinishing() ||!(activity instanceof CartHistory)  ) {

            Intent intent = new Intent(activity, CartHistory.class);
            intent.putExtra("citymap", PrefUtil.getStringDefault(activity, "jd_running_city", ""));
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_in_left, R.anim.stable_right);

        }
    }

    public static void openContactUs(Activity activity) {

        // Same guard as above, for ContactUsActivity, which opens with the top slide-in
        // transition.
        if (activity == null || activity.isFinishing() || !(activity instanceof ContactUsActivity)) {
            Intent i = new Intent(activity, ContactUsActivity.class);
            activity.startActivity(i);
            activity.overridePendingTransition(R.anim.slide_in_top, R.anim.stable_top);
        }
    }

    public static void openFavorites( Activity activity) {

        // The trailing null check means a null activity does nothing. Otherwise the favourites
        // fragment opens unless the activity is a running FavoriteActivity, and a favourites event
        // is sent, in addition to the one case 3 already sent.
        if((activity==null || activity.isFinishing() ||!(activity instanceof FavoriteActivity))
                && activity!=null ){
            FavouritesFragment fragment = new FavouritesFragment();
            Bundle bundle = new Bundle();

            try {

                AnalyticsTracker.getInstance().sendEvent("Header_Menupg", "favorites");
            }catch (Exception e){
                e.printStackTrace();
            }

            VectorApp.getInstance().openFragmentScreen(activity, fragment,bundle,"favourite",new JSONObject());
        }
    }

    /**
     * The country picker gets this adapter through adapterRef. The activity must be an
     * AppCompatActivity; otherwise the cast throws ClassCastException, which nothing here catches.
     */
    public void showLanguageDialog(Activity activity) {
        CountryPickerSheet  pickerSheet = new CountryPickerSheet(adapterRef);
        pickerSheet.show(((AppCompatActivity) activity).getSupportFragmentManager(), "dialog");
    }

    @Override
    public void onFontSizeSelected(String fontSize) {
        // Reads the current code (default "N") before calling changeFontSize, so the comparison
        // there uses the value stored before this selection.
        String currentFontSize = PrefUtil.getStringDefault(VectorApp.getInstance(), "user_font_size", "N");
        changeFontSize(currentFontSize, fontSize);
    }

    /**
     * Choosing the size already in use, ignoring case, does nothing. Otherwise the method saves
     * the code, rebinds all rows so the font row's value text updates, closes the drawer, then
     * posts FontSizeChangedEvent with the old and new codes, followed by a set of refresh events
     * on the default EventBus.
     */
    private void changeFontSize(String currentFontSize, String fontSize) {
        if (currentFontSize.equalsIgnoreCase(fontSize)) {
            return;
        }

        PrefUtil.putString2(VectorApp.getInstance(), "user_font_size", fontSize);

        notifyDataSetChanged();

        // dismissing left drawer menu
        callback.closeMenu();

        // Notify listeners so visible screens redraw their text views
        try {
            // Posted in its own try block, so a failure here does not stop the refresh events
            // below.
            EventBus.getDefault().post(new FontSizeChangedEvent(currentFontSize, fontSize));
        } catch (Exception e) {

        }
        // The refresh posts share one try block, so an exception in one skips every post after it.
        try {
            EventBus.getDefault().post(new ProfileRefreshEvent());
            EventBus.getDefault().post(new  CommentRefreshEvent());
            EventBus.getDefault().post(new SocialRefreshEvent());
            EventBus.getDefault().post(new BusinessListEvent());
            EventBus.getDefault().post(new ContactsSyncEvent());
            EventBus.getDefault().post( new ProfileRefreshEvent2());
            EventBus.getDefault().post(new FeedRefreshEvent());
            EventBus.getDefault().post(new PostRefreshEvent());
            EventBus.getDefault().post(new FriendTaggingEvent());
            EventBus.getDefault().post(new SessionEvent());

        }catch (Exception e){

        }
    }

    /**
     * Records the click time only when at least 1000 ms have passed since the last recorded one.
     * Example: last 5000 and now 5600 leaves it at 5000; now 6200 sets it to 6200.
     */
    private void throttleClick(){
        try {
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
                return;
            }else {
                lastClickTime = SystemClock.elapsedRealtime();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Returns true when throttleClick did not record this click as a new one.
     */
    private boolean isClickThrottled() {
        long previousClickTime = lastClickTime;
        throttleClick();
        return lastClickTime == previousClickTime;
    }

    /**
     * Static, so it can be called without an adapter. A country code of "91" in
     * jd_user_country_code_jadoo selects the first profile host, and any other value the second;
     * both open in the internal web view with the profile title. A signed-out user logs in through
     * the callback with calledFrom "fromeditprofile", state 0 and request code 1004, so the
     * callback must be non-null on that path.
     */
    public static void openEditProfile(Activity activity , DrawerFragment callback) {

        if (HomepageUtils.isUserProfileComplete()) {
            String editProfileHost = "";
            if (PrefUtil.getString2(VectorApp.getInstance(), "jd_user_country_code_jadoo").equals("91")) {
                editProfileHost = "https://profile.localfinder.example/LME/login?&hide_header=1";
            } else {
                editProfileHost = "https://wap.localfinder.example/myprofile.php?&hide_header=1";
            }

            HomepageUtils.launchInternalWebview(activity, editProfileHost, VectorApp.getInstance().getResources().getString(R.string.profile));
        } else {

            Intent i = new Intent(activity, LoginActivity.class);
            JSONObject params = new JSONObject();
            try {
                params.put("calledFrom", "fromeditprofile");
                params.put("state",0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            i.putExtra("VERIFICATIONOBJ", params.toString());
            callback.startActivityForResult(i, 1004);
        }
    }

    /**
     * A signed-in user gets NotificationFragment, unless the activity is a running
     * NotificationActivity. A signed-out user starts login from the activity, with no result code.
     */
    public static void openNotifications(Activity activity,int pos, int defaultFilter) {

        if((activity==null || activity.isFinishing() ||!(activity instanceof NotificationActivity))
               ) {

            if (HomepageUtils.isUserProfileComplete()) {

                if(activity!=null){
                    NotificationFragment fragment = new NotificationFragment();
                    Bundle bundle = new Bundle();
                    VectorApp.getInstance().openFragmentScreen(activity, fragment,bundle,"notification",new JSONObject());
                }

            }
            else {
                Intent i = new Intent(activity, LoginActivity.class);
                JSONObject params = new JSONObject();
                try {
                    params.put("calledFrom","notifications");
                }catch(JSONException e) {
                    e.printStackTrace();
                }
                i.putExtra("VERIFICATIONOBJ", params.toString());
                activity.startActivity(i);
            }


        }

    }

    /**
     * Opens the inbox as a JdWebFragment with an empty leadid under the "inboxfragment" tag. A
     * null activity or a running InboxActivity makes it do nothing.
     */
    public static void openInbox(Activity activity,int pos,int defaultFilter) {
        if((activity==null || activity.isFinishing() ||!(activity instanceof InboxActivity))
                && activity!=null ){
            JdWebFragment fragment = new JdWebFragment ();
            Bundle bundle = new Bundle();
            bundle.putString("leadid","");
            VectorApp.getInstance().openFragmentScreen(activity, fragment,bundle,"inboxfragment",new JSONObject());
        }
    }

    /**
     * Same as openInbox, but also passes url in the bundle for the web fragment.
     */
    public static void openInboxWithUrl(Activity activity,int pos,int defaultFilter, String url) {
        if((activity==null || activity.isFinishing() ||!(activity instanceof InboxActivity))
                && activity!=null ){
            JdWebFragment jdWebFragment = new JdWebFragment();
            Bundle bundle = new Bundle();
            bundle.putString("url",url);
            bundle.putString("leadid","");
            VectorApp.getInstance().openFragmentScreen(activity,jdWebFragment,bundle,"inboxfragment",new JSONObject());

        }
    }

    /**
     * Sends its own analytics event, then opens the interests page titled "My Interests".
     */
    public static void openMyInterests(Activity activity) {
        try {
            AnalyticsTracker.getInstance().sendEvent("Header_Menupg", "myinterests");
        }catch (Exception e){
            e.printStackTrace();
        }
        HomepageUtils.launchInternalWebview(activity, "https://profile.localfinder.example/LME/login?&rurl=interest"+"&hide_header=1", "My Interests");
    }

    /**
     * Opens PrivacySettingNew as a new task with CLEAR_TOP, so an existing instance in that task
     * has the activities above it cleared instead of a duplicate being stacked. Does nothing when
     * already on a running PrivacySettingNew.
     */
    public static void openPrivacySettings(Activity activity) {

        if(activity==null || activity.isFinishing() ||!(activity instanceof PrivacySettingNew)  ) {

            Intent i = new Intent(activity, PrivacySettingNew.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(i);
            activity.overridePendingTransition(R.anim.slide_in_left, R.anim.stable_right);
        }
    }

    public static void openReferAndEarn(Activity activity) {
        String url = "https://www.localfinder.example/verticals/refer-earn?hide_header=1";
        HomepageUtils.launchInternalWebview(activity, url, "Refer&Earn");
    }

    /**
     * Saved posts open as a fragment tagged "savepost", after a "saved" analytics event; a null
     * activity does nothing.
     */
    public static void openSavedPosts(Activity activity) {

        if(activity!=null) {
            SavedPostsFragment savePostFragment = new SavedPostsFragment();
            Bundle bundle = new Bundle();
            try {

                AnalyticsTracker.getInstance().sendEvent("Header_Menupg", "saved");
            }catch (Exception e){
                e.printStackTrace();
            }

            VectorApp.getInstance().openFragmentScreen(activity, savePostFragment,bundle,"savepost",new JSONObject());
        }
    }

    /**
     * runOnUiThread runs the work at once when already on the main thread and posts it otherwise.
     * It does nothing when the activity is a running SocialProfileActivity whose isFollowingUser
     * is true. Otherwise it opens SocialProfileFragment in own-profile mode with the name ("User"
     * when null or blank), the stored picture path, empty rating and friend counts, image position
     * 0, and the stored social id as phoneNumber.
     */
    public void openSocialProfile(View v, View profileView, Activity activity) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                if (activity!=null && !activity.isFinishing() && activity instanceof SocialProfileActivity && ((SocialProfileActivity) activity).isFollowingUser()) {
                    //don't do anything
                } else {
                    String name = VectorApp.getInstance().getUserName();
                    name = name == null || name.trim().length() == 0 ? "User" : name;
                    String image = PrefUtil.getStringDefault(activity, "profile_image_bitmap", "");
                    SocialProfileFragment fragment = new SocialProfileFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("profile", true);
                    bundle.putString("numRatings","");
                    bundle.putString("numFriends","");
                    bundle.putString("socialprofilename",name);
                    bundle.putString("socialprofileimage",image);
                    bundle.putInt("socialprofileimagepos",0);
                    bundle.putString("phoneNumber",PrefUtil.getStringDefault(activity, "jd_user_number", ""));

                    VectorApp.getInstance().openFragmentScreen(activity, fragment,bundle,"socialprofile",new JSONObject());
                }
            }
        };

        activity.runOnUiThread(runnable);

    }

    /**
     * Inflates the dialog layout and finds its views by raw resource ids. The dialog is
     * cancelable, gets a background drawable only when its window exists, and its close text
     * dismisses it.
     */
    public void showInfoDialog(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.save_customer_dialog, null);
        TextView actionButton = (TextView) view.findViewById(2131362115);
        TextView closeButton = (TextView) view.findViewById(R.id.later);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(2131234137);
        }
        actionButton.setOnClickListener(v -> {});
        closeButton.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Derives page_type for the menu_click event from where the menu was opened. && binds tighter
     * than ||, so the first test is (non-null and HomeActivity or DefaultSearchTabActivity) or
     * SearchTagActivity, and each of these is cast to ActivityFragmentHost. The default "tid_1"
     * survives only for JdmartMainActivity or IndustryMarketTab; any other unmatched activity gets
     * "others".
     */
    public void sendMenuClickEvent(Bundle bd){
        Activity currentActivity = activity;
        String page_type = "tid_1";
        String otherPage = "others";
        if (currentActivity != null && (currentActivity instanceof HomeActivity || currentActivity instanceof DefaultSearchTabActivity)
                || currentActivity instanceof SearchTagActivity) {
            // With no visible fragment: "hmpge" on HomeActivity and an empty string otherwise.
            if(((ActivityFragmentHost)currentActivity).getVisibleFragment()==null){
                page_type = activity instanceof HomeActivity ? "hmpge" : "";
            }else{
                Fragment visibleFragment = ((ActivityFragmentHost) activity).getVisibleFragment();
                if(visibleFragment instanceof SocialFeedFragment || visibleFragment instanceof com.velrevan.search.tabsearch.feed.SocialFeedFragment){
                    page_type = "socialpge";
                }else if(visibleFragment instanceof VideosLandingFragment || visibleFragment instanceof VideosTabFragment){
                    page_type = "Videos_Page";
                }else if(visibleFragment instanceof NewsFragment || visibleFragment instanceof NewsTabFragment){
                    page_type = "News_Page";
                } else if(visibleFragment instanceof ResultPageFragment ){
                    page_type = "rsltpge";
                }else if(visibleFragment instanceof B2bResultFragment ){
                    page_type = "b2brsltpge";
                }else if(visibleFragment instanceof DetailsPageFragment ){
                    page_type = "dtlpg";
                }else if(visibleFragment instanceof B2bLandingFragment){
                    page_type = "b2bhome";
                }else if(visibleFragment instanceof TabSearchFragment){
                    // TabSearchFragment reports the page of its current inner fragment. For
                    // example, a NewsFragment inside gives "News_Page", an unrecognised inner
                    // fragment gives "others", and no inner fragment gives "".
                    Fragment fragment = ((TabSearchFragment) visibleFragment).getCurrentMoreFragment();
                    if(fragment!=null) {
                        if (fragment instanceof SocialFeedFragment || fragment instanceof com.velrevan.search.tabsearch.feed.SocialFeedFragment) {
                            otherPage = "socialpge";
                        } else if (fragment instanceof VideosLandingFragment || fragment instanceof VideosTabFragment) {
                            otherPage = "Videos_Page";
                        } else if (fragment instanceof NewsFragment || fragment instanceof NewsTabFragment) {
                            otherPage = "News_Page";
                        } else if (fragment instanceof ImageSearchFragment || fragment instanceof com.velrevan.search.imagesearch.ui.ImageSearchFragment || fragment instanceof com.velrevan.search.entity.ImageSearchFragment) {
                            otherPage = "imagesearch";
                        } else if (fragment instanceof ResultPageFragment) {
                            otherPage = "rsltpge";
                        } else if (fragment instanceof B2bResultFragment) {
                            otherPage = "b2brsltpge";
                        } else if (fragment instanceof DetailsPageFragment) {
                            otherPage = "dtlpg";
                        } else if (fragment instanceof B2bLandingFragment) {
                            otherPage = "b2bhome";
                        }
                    }else {
                        otherPage = "";
                    }
                    page_type = otherPage;
                } else if (visibleFragment instanceof MarketPlaceLandingFragment) {
                    AppLogger2.logMessage("frg " + visibleFragment);
                    page_type = DeepLinkRouter.MARKETPLACE_LANDING_PAGE;
                }else if (visibleFragment instanceof JdMartResultFragment) {
                    AppLogger2.logMessage("frg " + visibleFragment);
                    page_type = DeepLinkRouter.JDMART_RESULT_PAGE;
                }else if (visibleFragment instanceof ResultFragment) {
                    AppLogger2.logMessage("frg " + visibleFragment);
                    page_type = DeepLinkRouter.JDMART_FILTER_PAGE;
                }else if (visibleFragment instanceof IntermediateFragment) {
                    page_type = DeepLinkRouter.JDMART_INTERMEDIATE_PAGE;
                }
                else if (visibleFragment instanceof MarketPlaceListFragment) {
                    page_type = DeepLinkRouter.MARKETPLACE_LIST_PAGE;
                }
                else if (visibleFragment instanceof CatalogueFragment2) {
                    page_type = DeepLinkRouter.CATALOGUE_PAGE;
                }else if (visibleFragment instanceof MarketPlaceIntermediatePage) {
                    // A MarketPlaceIntermediatePage with tid 7 gives "tid_7".
                    page_type = "tid_"+((MarketPlaceIntermediatePage) visibleFragment).getTid();
                } else {
                    page_type = otherPage;
                }
            }
        } else if (currentActivity instanceof MarketPlaceResultPage) {
            page_type = DeepLinkRouter.MARKETPLACE_RESULT_PAGE;
        } else if (currentActivity instanceof MPProductDetailActivity) {
            page_type = DeepLinkRouter.PRODUCT_DETAIL_PAGE;
        } else if (!(currentActivity instanceof JdmartMainActivity) && !(currentActivity instanceof IndustryMarketTab)) {
            page_type = otherPage;
        }
        // Overwrites any page_type already in the bundle before the event is sent.
        bd.putString("page_type",page_type);

        AppLogger2.logMessage("DrawerFragmentAdapter:: Bundle::"+bd);
        AnalyticsEvents.trackEvent("menu_click",bd);
    }


    /**
     * Swaps only the reference; RecyclerView is not told, so the caller must call a notify method
     * before the new list shows.
     */
    public void setMenuItems(ArrayList<GenericMenuItem> myMenuItems) {
        this.menuItems = myMenuItems;
    }

    /**
     * Opens UpiDeepLinking as a new task with upi_sidemenu set to true.
     */
    public void openUpiPayment() {

        Intent i = new Intent(activity, UpiDeepLinking.class);
        i.putExtra("upi_sidemenu", true);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(i);
    }

    public void onMenuAction(Activity activity) {
    }

    /**
     * Click listener for the header's profile block. It holds the adapter and the holder so
     * openSocialProfile receives the holder's root view and the adapter's activity.
     */
    class ProfileHeaderClickListener implements View.OnClickListener {
        DrawerMenuAdapter adapter;
        DrawerMenuAdapter.ProfileHolder profileHolder;

        public ProfileHeaderClickListener(DrawerMenuAdapter drawerMenuAdapter, DrawerMenuAdapter.ProfileHolder profileHolder) {
            this.adapter = drawerMenuAdapter;
            this.profileHolder = profileHolder;
        }

        @Override
        public void onClick(View v) {
            adapter.openSocialProfile(v, profileHolder.itemView, adapter.activity);
        }
    }

    @Override
    public void onFilterSelected(GeneralTabModel tab, CarouselItem2 option) {
    }
}
