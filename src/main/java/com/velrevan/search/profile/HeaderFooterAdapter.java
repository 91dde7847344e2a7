/*
 * Drives a RecyclerView for a profile menu: position 0 is a header built from Prefs and the
 * adapter's imageUrl and count, and each later position is one GenericMenuItem row.
 * onCreateViewHolder and onBindViewHolder pick the holder by view type. Binding attaches click
 * listeners that choose a destination from the connection state, the mobiVerified preference and
 * whether LocalList.isdCode equals 0091. Most taps start an activity with extras and a transition,
 * open RegisterPage with a returnTo key when the user is unverified, or show a toast when offline.
 * The fields imageUrl and count, plus the shared progressDialog, are read at bind and tap time;
 * setImage only writes its field, so the caller must refresh the adapter before the header picture
 * changes. Exceptions inside the listeners are mostly caught and printed rather than passed on.
 */
package com.velrevan.search.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.GifTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.velrevan.search.menu.GenericMenuItem;
import com.velrevan.search.FriendsRatingPage;
import com.velrevan.search.Prefs;
import com.velrevan.search.PrivacySetPage;
import com.velrevan.search.R;
import com.velrevan.search.cart.CartHistory;
import com.velrevan.search.forms.InAppWebView;
import com.velrevan.search.forms.RegisterPage;
import com.velrevan.search.forms.ReviewActivity;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.local.PreviousSearch;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.notification.ContactTaggingTask;
import com.velrevan.search.favourites.FavoriteActivity;
import com.velrevan.search.shopfront.WishList;
import com.velrevan.search.social.FriendsTimeLinePage;
import com.velrevan.search.tagfriend.FriendsTagPage;
import com.velrevan.search.transaction.Transactionhistory;
import com.velrevan.search.untagfriend.UntagFriendsPage;
import com.velrevan.search.utils.AndroidMPermissionSupport;
import com.velrevan.search.utils.SearchTracker;

import java.util.ArrayList;

/**
 * Profile menu list. Position 0 is a single header with the greeting, ratings count and picture.
 * Every later position is one GenericMenuItem row from items, and its action is chosen by menuId.
 */
public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Menu rows as handed to the constructor, kept by reference. Adapter position p reads
     * items.get(p - 1), so changes to this list appear only after the owner notifies the adapter.
     */
    private ArrayList<GenericMenuItem> items;
    /**
     * Log tag for the two setters, which both log through Log.e.
     */
    private static final String TAG = HeaderFooterAdapter.class.getSimpleName();


    // Different view types
    private static final int VIEW_TYPE_HEADER = 0;
    /**
     * getItemViewType returns this for every position above 0 and VIEW_TYPE_HEADER for position 0,
     * and onCreateViewHolder inflates profile_item for it. No other value is produced, so the
     * null-holder branch there is not reached through this adapter's own view types.
     */
    private static final int VIEW_TYPE_GENERIC = 1;

    // Dynamic data properties
    private String imageUrl = "";
    /**
     * Written by setName and not read anywhere else here. The header greeting is taken from the
     * decrypted contact name in Prefs at bind time, so calling setName does not change what the
     * header shows.
     */
    private String userName = "";
    /**
     * Ratings count for the header. Zero means not loaded: the number is hidden and the progress
     * bar spins. Any nonzero value, including a negative one, is printed with String.valueOf and
     * the bar is hidden.
     */
    private int count = 0;

    // Context and state
    private Dialog progressDialog;
    /**
     * Host activity. It is the context for Prefs, Glide, toasts and permission checks, and it
     * starts every Intent and transition. The Facebook logout callback finishes it. Several cases
     * compare its class name so they do not reopen the screen the user is already on.
     */
    Activity activity;

    // Header ViewHolder
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views of the single header, found once so that each rebind only updates text,
         * visibility, listeners and the picture.
         */
        TextView countText;
        TextView greetingText;
        RelativeLayout ratingsLayout;
        RelativeLayout profileLayout;
        /**
         * Gets an empty click listener at bind time, which makes it clickable so that it consumes
         * taps on its area.
         */
        RelativeLayout placeholderLayout;
        /**
         * Shown in place of countText while count is zero.
         */
        ProgressBar progressBar;
        /**
         * Receives either the bitmap decoded from the profile_image_bitmap pref or the Glide load
         * of imageUrl.
         */
        CircleImageView profileImage;

        /**
         * Looks up each view by id in the inflated header layout. The casts require these ids to
         * have these widget types in that layout; otherwise a ClassCastException is thrown when
         * the holder is created.
         */
        public HeaderViewHolder(View itemView) {
            super(itemView);
            countText = (TextView) itemView.findViewById(R.id.count_textView_myprofile);
            greetingText = (TextView) itemView.findViewById(R.id.welcome_textView_myprofile);
            ratingsLayout = (RelativeLayout) itemView.findViewById(R.id.layout_ratings_header);
            profileLayout = (RelativeLayout) itemView.findViewById(R.id.layout_profile_header);
            placeholderLayout = (RelativeLayout) itemView.findViewById(R.id.placeholder_layout);
            progressBar = (ProgressBar) itemView.findViewById(R.id.ratings_count_progress_bar);
            profileImage = (CircleImageView) itemView.findViewById(R.id.round_img_myprofile);
        }
    }

    // Generic ViewHolder
    class GenericViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views for one menu row. RecyclerView reuses these holders across positions, so
         * onBindViewHolder sets the visibility of both trailing views and the badge on every bind
         * rather than relying on the layout defaults.
         */
        ImageView icon;
        TextView title;
        TextView badge;
        /**
         * Two alternative trailing views. Binding makes exactly one of them visible and sets the
         * other to GONE, according to the item's bottomLine.
         */
        View trailingOn;
        View trailingOff;
        /**
         * Row container that takes the click listener. The listener is replaced on each bind, so
         * it acts for the item the holder currently shows.
         */
        LinearLayout root;

        /**
         * Finds the row views in the inflated profile_item layout. root is cast to LinearLayout,
         * so layout_generic must be that type.
         */
        public GenericViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            badge = (TextView) itemView.findViewById(R.id.tv_badge);
            trailingOn = itemView.findViewById(R.id.view_trailing_on);
            trailingOff = itemView.findViewById(R.id.view_trailing_off);
            root = (LinearLayout) itemView.findViewById(R.id.layout_generic);
        }
    }

    // Constructor
    public HeaderFooterAdapter(Activity activity, ArrayList<GenericMenuItem> items, Dialog progressDialog) {
        // Keeps the references as given. progressDialog is used only by redirect tags 4 and 5.
        // Every call on it sits inside a try block, so a null dialog makes those calls throw and
        // be printed, and the row still goes on to open FriendsTagPage.
        this.activity = activity;
        this.items = items;
        this.progressDialog = progressDialog;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Picks the layout from the view type: header for VIEW_TYPE_HEADER and profile_item for
        // VIEW_TYPE_GENERIC. Inflating with the parent but attachToRoot false gives the view the
        // RecyclerView's layout params without adding it, because RecyclerView attaches holder
        // views itself.
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.header, parent, false);
            vh = new HeaderViewHolder(v);
        } else if (viewType == VIEW_TYPE_GENERIC) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_item, parent, false);
            vh = new GenericViewHolder(v);
        } else {
            // Unknown view types yield no holder. getItemViewType returns only the two handled
            // types, so this branch is not reached from this adapter.
            vh = null;
        }
        return vh;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class, not on the position. The header path reads Prefs on
        // every bind, so each rebind reflects the latest verification flag, stored bitmap and
        // contact name.
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder h = (HeaderViewHolder) holder;
            // Worked example: count 12 hides the spinner and shows "12". Count 0 hides the text
            // and shows the spinner until a rebind happens with a nonzero count.
            if (count == 0) {
                h.countText.setVisibility(View.GONE);
                h.progressBar.setVisibility(View.VISIBLE);
            } else {
                h.countText.setText(String.valueOf(count));
                h.countText.setVisibility(View.VISIBLE);
                h.progressBar.setVisibility(View.GONE);
            }

            // Ratings tap. A verified user opens FriendsTimeLinePage for their own stored number
            // and name, with the profile flag and the editable-picture flag. An unverified user
            // goes to RegisterPage with returnTo friends_time_line_page. With no connection, only
            // a toast is shown.
            h.ratingsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Connectivity is tested when the user taps, not when the view is bound, so a
                    // header bound while offline works once the connection returns.
                    if (ConnectionDetector.getInstance().isConnected()) {
                        // Verification needs the key to exist and its value to be true; a missing
                        // key counts as unverified. The same pair of checks gates many of the
                        // actions in this adapter.
                        if (Prefs.hasKey(activity, "mobiVerified") && Prefs.getBooleanValue(activity, "mobiVerified")) {
                            // Read with empty-string defaults, so an unset number or name reaches
                            // FriendsTimeLinePage as an empty extra, not null.
                            String user = Prefs.getStringOrDefault(activity, Prefs.KEY_CONTACT_NUMBER, "");
                            String jdName = Prefs.getStringOrDefault(activity, Prefs.KEY_CONTACT_NAME, "");
                            Intent friendsTimeLine = new Intent(activity, FriendsTimeLinePage.class);
                            friendsTimeLine.putExtra("friend_contact_number", user);
                            friendsTimeLine.putExtra("friend_contact_name", jdName);
                            // This header tap is the only launch here that sets both
                            // is_come_frrom_profile and is_profile_pic_editable. Tag 6 in the 0091
                            // branch sets only the first.
                            friendsTimeLine.putExtra("is_come_frrom_profile", true);
                            friendsTimeLine.putExtra("is_profile_pic_editable", true);
                            // imageUrl is read through the adapter instance when the tap happens,
                            // so a setImage call made after binding is still passed on here.
                            friendsTimeLine.putExtra("profile_image", imageUrl);
                            activity.startActivity(friendsTimeLine);
                        } else {
                            Intent regIntent = new Intent(activity, RegisterPage.class);
                            regIntent.putExtra("vertUri", "");
                            regIntent.putExtra("vertTxt", "My Ratings");
                            // Along with returnTo, RegisterPage receives an empty vertUri, the My
                            // Ratings text, position 0 and the current imageUrl.
                            regIntent.putExtra("returnTo", "friends_time_line_page");
                            regIntent.putExtra("profile_image", imageUrl);
                            regIntent.putExtra("position", 0);
                            activity.startActivity(regIntent);
                            // Called right after startActivity so the slide-in and hold animations
                            // apply to this launch. The same pairing follows the RegisterPage
                            // launches throughout the adapter.
                            activity.overridePendingTransition(R.anim.pull_in_from_right,
                                    R.anim.hold_animation);
                        }
                    } else {
                        LocalList.showToast(
                                activity,
                                "Your Internet connection is unstable, Please try again later.");
                    }
                }
            });

            // Profile tap opens the web profile in InAppWebView. For ISD code 0091 the URL is the
            // decrypted profile_url pref plus fixed query parameters. Other codes get a page whose
            // query is built from the ISD code, the app version, the stored mobile number and the
            // name. Unverified users go to RegisterPage with returnTo myProfVerify.
            h.profileLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ConnectionDetector.getInstance().isConnected()) {
                        if (Prefs.hasKey(activity, "mobiVerified") && Prefs.getBooleanValue(activity, "mobiVerified")) {
                            if (LocalList.isdCode.equalsIgnoreCase("0091")) {
                                try {
                                    // The concatenation adds no separator, so the stored
                                    // profile_url must already end in ? or &. For a stored value
                                    // ending in "?id=5&", the result ends in
                                    // "?id=5&wap=1&native=1&version=" followed by the app version.
                                    String cLink = Prefs.getDecryptedString(activity, "profile_url")
                                            + "wap=1&native=1&version=" + LocalList.appVersion;

                                    // The full link is written to the app log through
                                    // LocalList.logMessage before the launch.
                                    LocalList.logMessage("LN URI : " + cLink);
                                    Intent inn = new Intent(activity, InAppWebView.class);
                                    inn.putExtra("JD_URI_TITLE", "My Profile");
                                    // profBool true is sent only on the launches whose URL is
                                    // built from profile_url.
                                    inn.putExtra("profBool", true);
                                    inn.putExtra("JD_URI", cLink);
                                    activity.startActivity(inn);
                                    activity.overridePendingTransition(R.anim.web_enter,
                                            R.anim.web_exit);
                                } catch (Exception e) {
                                    // Any exception while building or starting the web view is
                                    // printed and swallowed, and the tap then leaves the user on
                                    // the current screen.
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    Intent thirdIntent = new Intent(activity, InAppWebView.class);
                                    thirdIntent.putExtra("JD_URI_TITLE", "My Profile");
                                    if (LocalList.isdCode.equalsIgnoreCase("0091")) {
                                        String usid = Prefs.getStringOrDefault(activity, "sid", "");
                                        String uri = "https://us.directory.example/account?&isdcode="
                                                + LocalList.isdCode + "&source=1&sid=" + usid
                                                + "&native=1&version=" + LocalList.appVersion
                                                + "&wap=1&mobile=" + Prefs.getStringOrDefault(activity, "UserMobile", "")
                                                + "&name=" + Prefs.getStringOrDefault(activity, "JdName", "JdNUser");
                                        thirdIntent.putExtra("JD_URI", uri);
                                    } else {
                                        // The query carries the ISD code, source=1, the native and
                                        // wap flags, the app version, the stored UserMobile (empty
                                        // if unset) and JdName, which falls back to JdNUser.
                                        thirdIntent.putExtra("JD_URI", "https://us.directory.example/Coming-Soon?isdcode="
                                                + LocalList.isdCode + "&source=1&native=1&version="
                                                + LocalList.appVersion + "&wap=1&mobile="
                                                + Prefs.getStringOrDefault(activity, "UserMobile", "")
                                                + "&name=" + Prefs.getStringOrDefault(activity, "JdName", "JdNUser"));
                                    }
                                    activity.startActivity(thirdIntent);
                                    activity.overridePendingTransition(R.anim.web_enter,
                                            R.anim.web_exit);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        } else {
                            // RegisterPage gets an empty vertUri, the text My Profile, returnTo
                            // myProfVerify and position 0.
                            Intent regIntent = new Intent(activity, RegisterPage.class);
                            regIntent.putExtra("vertUri", "");
                            regIntent.putExtra("vertTxt", "My Profile");
                            regIntent.putExtra("returnTo", "myProfVerify");
                            regIntent.putExtra("position", 0);
                            activity.startActivity(regIntent);
                            activity.overridePendingTransition(R.anim.pull_in_from_right,
                                    R.anim.hold_animation);
                        }
                    } else {
                        LocalList.showToast(
                                activity,
                                "Your Internet connection is unstable, Please try again later.");
                    }
                }
            });

            // Setting even an empty listener makes the placeholder clickable, so taps on its area
            // stop here instead of reaching the views behind it.
            h.placeholderLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Handle placeholder click if needed
                }
            });

            // A Base64 picture stored under profile_image_bitmap takes precedence over imageUrl. A
            // stored value that is empty or only whitespace, such as two spaces, fails the trim
            // check and the URL path is used instead.
            if (!Prefs.getDecryptedString(activity, "profile_image_bitmap").isEmpty()
                    && Prefs.getDecryptedString(activity, "profile_image_bitmap") != null
                    && Prefs.getDecryptedString(activity, "profile_image_bitmap").trim().length() > 0) {
                // decodeBitmap returns null for malformed data, and setImageBitmap(null) leaves
                // the view with no image rather than the default picture.
                Bitmap bitmap = decodeBitmap(Prefs.getDecryptedString(activity, "profile_image_bitmap"));
                h.profileImage.setImageBitmap(bitmap);
            } else {
                // With no stored bitmap and an empty URL, nothing is loaded, so the view keeps
                // whatever the layout or a previous bind gave it.
                if (!imageUrl.equalsIgnoreCase("")) {
                    // A case-sensitive substring match on the whole URL. Any URL with "gif" in its
                    // path or query is loaded as an animated GIF, while one that has only ".GIF"
                    // takes the still-image branch.
                    if (imageUrl.contains("gif")) {
                        // GIF branch: disk caching is off and, unlike the still-image branch, no
                        // placeholder or error drawable is set, so no default picture appears
                        // while loading or after a failure.
                        DrawableTypeRequest request = Glide.with(activity).load(imageUrl);
                        request.asGif()
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .crossFade()
                                .fitCenter()
                                .into(h.profileImage);
                    } else {
                        // Still images show default_profile_pic while loading and again on
                        // failure. DiskCacheStrategy.NONE keeps the image out of the disk cache,
                        // so a changed picture at the same URL is fetched again once Glide's
                        // memory cache no longer holds it.
                        Glide.with(activity)
                                .load(imageUrl)
                                .placeholder(R.drawable.default_profile_pic)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .crossFade()
                                .error(R.drawable.default_profile_pic)
                                .into(h.profileImage);
                    }
                }
            }

            // For verified users, the first character of the decrypted contact name is upper-cased
            // and the rest is kept: "sam lee" becomes "Sam lee". The name must hold at least one
            // character, because substring(0, 1) throws on an empty string.
            if (Prefs.hasKey(activity, "mobiVerified") && Prefs.getBooleanValue(activity, "mobiVerified")) {
                h.greetingText.setText(Prefs.getDecryptedString(activity, Prefs.KEY_CONTACT_NAME).substring(0, 1).toUpperCase() + Prefs.getDecryptedString(activity, Prefs.KEY_CONTACT_NAME).substring(1));
            } else {
                // Unverified users get a fixed guest greeting, whatever name is stored.
                h.greetingText.setText("Hi Guest!");
            }

        } else if (holder instanceof GenericViewHolder) {
            final GenericMenuItem item = items.get(position - 1); // -1 because of header
            GenericViewHolder gh = (GenericViewHolder) holder;
            // getIcon must return a drawable resource id, because the value goes straight to
            // setImageResource.
            gh.title.setText(item.getName());
            gh.icon.setImageResource(item.getIcon());
            // Only bottomLine 1 shows trailingOn. Any other value, including 0 or a negative
            // number, shows trailingOff.
            if (item.getBottomLine() == 1) {
                gh.trailingOn.setVisibility(View.VISIBLE);
                gh.trailingOff.setVisibility(View.GONE);
            } else {
                gh.trailingOn.setVisibility(View.GONE);
                gh.trailingOff.setVisibility(View.VISIBLE);
            }
            // The badge needs both countVisible and a positive count. A count of zero or less hides
            // it even when showCount is set.
            if (item.isCountVisible() && item.getCount() > 0) {
                gh.badge.setVisibility(View.VISIBLE);
                // The count is shown as plain digits with no cap: 7 shows as "7" and 1500 as
                // "1500".
                gh.badge.setText(String.valueOf(item.getCount()));
            } else {
                gh.badge.setVisibility(View.GONE);
            }
            // Each bind installs a fresh listener that captures this item, so a recycled holder
            // acts for the item it now shows. LocalList.isdCode is read at tap time, so changing
            // the ISD code after binding changes which action runs.
            gh.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows are dispatched on the redirect tag, not on list position, so reordering
                    // items keeps each row's action. The same menuId can act differently depending
                    // on the ISD code.
                    if (LocalList.isdCode.equalsIgnoreCase("0091")) {
                        // ISD code 0091 path, covering tags 0 through 17. Tags 9, 11, 15 and 17
                        // are handled only here. Any other tag falls to default and does nothing.
                        switch (item.getRedirectTag()) {
                            case 0:
                                // My profile
                                try {
                                    // Tracking runs first in its own try block, so a failure to
                                    // start it is printed and the navigation below still happens.
                                    // The stored city, empty when unset, is the third argument.
                                    new SearchTracker.ClickTracker().execute(SearchTracker.CATEGORY_PROFILE, SearchTracker.ACTION_MY_PROFILE, Prefs.getStringOrDefault(activity, Prefs.KEY_CITY, ""));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // From here the flow matches the header's profile tap for code
                                // 0091: offline shows a toast, verified opens the profile_url
                                // page, and unverified opens RegisterPage.
                                if (ConnectionDetector.getInstance().isConnected()) {
                                    if (Prefs.hasKey(activity, "mobiVerified") && Prefs.getBooleanValue(activity, "mobiVerified")) {
                                        try {
                                            String cLink = Prefs.getDecryptedString(activity, "profile_url")
                                                    + "wap=1&native=1&version=" + LocalList.appVersion;

                                            LocalList.logMessage("LN URI : " + cLink);
                                            Intent inn = new Intent(activity, InAppWebView.class);
                                            inn.putExtra("JD_URI_TITLE", "My Profile");
                                            inn.putExtra("profBool", true);
                                            inn.putExtra("JD_URI", cLink);
                                            activity.startActivity(inn);
                                            activity.overridePendingTransition(R.anim.web_enter,
                                                    R.anim.web_exit);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        Intent regIntent = new Intent(activity, RegisterPage.class);
                                        regIntent.putExtra("vertUri", "");
                                        regIntent.putExtra("vertTxt", "My Profile");
                                        regIntent.putExtra("returnTo", "myProfVerify");
                                        regIntent.putExtra("position", 0);
                                        activity.startActivity(regIntent);
                                        activity.overridePendingTransition(R.anim.pull_in_from_right,
                                                R.anim.hold_animation);
                                    }
                                } else {
                                    LocalList.showToast(
                                            activity,
                                            "Your Internet connection is unstable, Please try again later.");
                                }
                                break;
                            // Tags 1, 3 and 8 only show a Coming Soon toast, and they do the same
                            // in both ISD branches.
                            case 1:
                                LocalList.showToast(activity, "Coming Soon");
                                break;
                            case 2:
                                // Favourites
                                try {
                                    new SearchTracker.ClickTracker().execute(SearchTracker.CATEGORY_PROFILE, SearchTracker.ACTION_FAVOURITES, Prefs.getStringOrDefault(activity, Prefs.KEY_CITY, ""));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    if (ConnectionDetector.getInstance().isConnected()) {
                                        if (Prefs.hasKey(activity, "mobiVerified") && Prefs.getBooleanValue(activity, "mobiVerified")) {
                                            Intent favRetrieve = new Intent(activity, FavoriteActivity.class);
                                            // With NEW_TASK and CLEAR_TOP, a FavoriteActivity
                                            // already in the task is brought forward and the
                                            // activities above it are closed, instead of a second
                                            // copy being stacked. This launch sets no transition
                                            // animation.
                                            favRetrieve.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            activity.startActivity(favRetrieve);
                                        } else {
                                            // This RegisterPage intent carries only returnTo
                                            // Favourites and position 0, without the vertUri and
                                            // vertTxt extras that the profile path sets.
                                            Intent reg = new Intent(activity, RegisterPage.class);
                                            reg.putExtra("returnTo", "Favourites");
                                            reg.putExtra("position", 0);
                                            activity.startActivity(reg);
                                            activity.overridePendingTransition(R.anim.pull_in_from_right,
                                                    R.anim.hold_animation);
                                        }
                                    } else {
                                        LocalList.showToast(
                                                activity,
                                                "Your Internet connection is unstable, Please try again later.");

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 3:
                                LocalList.showToast(activity, "Coming Soon");
                                break;
                            case 4:
                                // Tag friends, syncing contacts first
                                try {
                                    new SearchTracker.ClickTracker().execute(SearchTracker.CATEGORY_PROFILE, SearchTracker.ACTION_TAG_FRIEND, Prefs.getStringOrDefault(activity, Prefs.KEY_CITY, ""));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    // Order of steps: show the dialog, run
                                    // ContactTaggingTask.checkMyState, dismiss the dialog, then
                                    // open FriendsTagPage. The dialog therefore covers only the
                                    // time checkMyState takes before it returns.
                                    if (ConnectionDetector.getInstance().isConnected()) {
                                        try {
                                            // The isShowing check keeps show from being called on
                                            // a dialog that is already visible.
                                            if (!progressDialog.isShowing()) {
                                                progressDialog.show();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // Both branches run checkMyState and open FriendsTagPage.
                                        // The synced branch wraps checkMyState in its own try and
                                        // launches with NEW_TASK and CLEAR_TOP. In the other
                                        // branch, an exception from checkMyState reaches the outer
                                        // catch, which skips the dismiss and the launch, and the
                                        // launch there uses no flags.
                                        if (Prefs.hasKey(activity, "mobifirstSyncDone") && Prefs.getBooleanValue(activity, "mobifirstSyncDone")) {
                                            try {
                                                ContactTaggingTask mContactSync = new ContactTaggingTask(activity, null);
                                                mContactSync.checkMyState();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            try {
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            Intent favRetrieve = new Intent(activity, FriendsTagPage.class);
                                            // The extra is added only when READ_CONTACTS is
                                            // granted. When it is not granted, no extra is put at
                                            // all, so FriendsTagPage finds the key absent rather
                                            // than false.
                                            boolean hasPer = AndroidMPermissionSupport.hasPermission(
                                                    activity,
                                                    android.Manifest.permission.READ_CONTACTS);
                                            if (hasPer) {
                                                favRetrieve.putExtra(
                                                        "isContactPerMissionAllowed",
                                                        true);
                                            }
                                            favRetrieve.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            activity.startActivity(favRetrieve);
                                            activity.overridePendingTransition(R.anim.pull_in_from_right,
                                                    R.anim.hold_animation);
                                        } else {
                                            ContactTaggingTask mContactSync = new ContactTaggingTask(activity, null);
                                            mContactSync.checkMyState();

                                            try {
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            Intent favRetrieve = new Intent(activity, FriendsTagPage.class);
                                            boolean hasPer = AndroidMPermissionSupport.hasPermission(
                                                    activity,
                                                    android.Manifest.permission.READ_CONTACTS);
                                            if (hasPer) {
                                                favRetrieve.putExtra(
                                                        "isContactPerMissionAllowed",
                                                        true);
                                            }
                                            activity.startActivity(favRetrieve);
                                            activity.overridePendingTransition(R.anim.pull_in_from_right,
                                                    R.anim.hold_animation);
                                        }
                                    } else {
                                        LocalList.showToast(
                                                activity,
                                                "Your Internet connection is unstable, Please try again later.");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 5:
                                // Tag friends without syncing contacts
                                try {
                                    new SearchTracker.ClickTracker().execute(SearchTracker.CATEGORY_PROFILE, SearchTracker.ACTION_TAG_FRIEND, Prefs.getStringOrDefault(activity, Prefs.KEY_CITY, ""));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    // Works like tag 4 without ContactTaggingTask. The dialog is
                                    // shown unless the host already is FriendsTagPage, and it is
                                    // dismissed straight away in either branch. The two branches
                                    // differ only in the NEW_TASK and CLEAR_TOP flags on the
                                    // launch.
                                    if (ConnectionDetector.getInstance().isConnected()) {
                                        // The host is recognised by a substring test on its fully
                                        // qualified class name.
                                        if (!activity.getClass()
                                                .getName()
                                                .contains(
                                                        "com.velrevan.search.tagfriend.FriendsTagPage")) {
                                            try {
                                                if (!progressDialog.isShowing()) {
                                                    progressDialog.show();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        if (Prefs.hasKey(activity, "mobifirstSyncDone") && Prefs.getBooleanValue(activity, "mobifirstSyncDone")) {
                                            try {
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            Intent favRetrieve = new Intent(activity, FriendsTagPage.class);
                                            boolean hasPer = AndroidMPermissionSupport.hasPermission(
                                                    activity,
                                                    android.Manifest.permission.READ_CONTACTS);
                                            if (hasPer) {
                                                favRetrieve.putExtra(
                                                        "isContactPerMissionAllowed",
                                                        true);
                                            }
                                            favRetrieve.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            activity.startActivity(favRetrieve);
                                            activity.overridePendingTransition(R.anim.pull_in_from_right,
                                                    R.anim.hold_animation);
                                        } else {
                                            try {
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            Intent favRetrieve = new Intent(activity, FriendsTagPage.class);
                                            boolean hasPer = AndroidMPermissionSupport.hasPermission(
                                                    activity,
                                                    android.Manifest.permission.READ_CONTACTS);
                                            if (hasPer) {
                                                favRetrieve.putExtra(
                                                        "isContactPerMissionAllowed",
                                                        true);
                                            }
                                            activity.startActivity(favRetrieve);
                                            activity.overridePendingTransition(R.anim.pull_in_from_right,
                                                    R.anim.hold_animation);
                                        }
                                    } else {
                                        LocalList.showToast(
                                                activity,
                                                "Your Internet connection is unstable, Please try again later.");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 6:
                                // My ratings
                                try {
                                    new SearchTracker.ClickTracker().execute(SearchTracker.CATEGORY_PROFILE, SearchTracker.ACTION_MY_RATINGS, Prefs.getStringOrDefault(activity, Prefs.KEY_CITY, ""));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    // Tag 6 opens the user's own ratings timeline. The guard skips
                                    // the launch only when the host is FriendsTimeLinePage and
                                    // FriendsRatingPage.isOpen is true. For example, a
                                    // FriendsTimeLinePage host with isOpen false still opens
                                    // another timeline.
                                    if (ConnectionDetector.getInstance().isConnected()) {
                                        // Logged before the verification check, so the message
                                        // also appears for unverified taps.
                                        LocalList.logMessage("Rating page 1");
                                        if (Prefs.hasKey(activity, "mobiVerified") && Prefs.getBooleanValue(activity, "mobiVerified")) {
                                            if (!activity.getClass()
                                                    .getName()
                                                    .contains(
                                                            "com.velrevan.search.social.FriendsTimeLinePage")
                                                    || !FriendsRatingPage.isOpen) {
                                                Intent fndTimeline = new Intent(activity, FriendsTimeLinePage.class);
                                                // Number and name come from getDecryptedString here,
                                                // while the header's ratings tap reads the same keys
                                                // with getStringOrDefault.
                                                fndTimeline.putExtra("friend_contact_number", Prefs.getDecryptedString(activity, Prefs.KEY_CONTACT_NUMBER));
                                                fndTimeline.putExtra("friend_contact_name", Prefs.getDecryptedString(activity, Prefs.KEY_CONTACT_NAME));
                                                fndTimeline.putExtra("is_come_frrom_profile", true);
                                                fndTimeline.putExtra("profile_image", imageUrl);
                                                activity.startActivity(fndTimeline);
                                            }
                                        } else {
                                            Intent reg = new Intent(activity, RegisterPage.class);
                                            reg.putExtra("returnTo", "Myratings");
                                            reg.putExtra("position", 0);
                                            // The unverified path also passes the current imageUrl
                                            // to RegisterPage, together with returnTo Myratings.
                                            reg.putExtra("profile_image", imageUrl);
                                            activity.startActivity(reg);
                                            activity.overridePendingTransition(R.anim.pull_in_from_right,
                                                    R.anim.hold_animation);
                                        }
                                    } else {
                                        LocalList.showToast(
                                                activity,
                                                "Your Internet connection is unstable, Please try again later.");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 7:
                                // Tag 7 opens ReviewActivity with no connection or verification
                                // check, no tracking and no transition animation, in both ISD
                                // branches.
                                Intent myInt2 = new Intent(activity, ReviewActivity.class);
                                activity.startActivity(myInt2);
                                break;
                            case 8:
                                LocalList.showToast(activity, "Coming Soon");
                                break;
                            case 9:
                                // Cart history
                                try {
                                    // Cart history is tracked under the menu category rather than
                                    // the profile category.
                                    new SearchTracker.ClickTracker().execute(SearchTracker.CATEGORY_MENU, SearchTracker.ACTION_CART_HISTORY, Prefs.getStringOrDefault(activity, Prefs.KEY_CITY, ""));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (ConnectionDetector.getInstance().isConnected()) {
                                    if (Prefs.hasKey(activity, "mobiVerified") && Prefs.getBooleanValue(activity, "mobiVerified")) {
                                        Intent favRetrieve = new Intent(activity, CartHistory.class);
                                        favRetrieve.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        // The stored city is passed as citymap, both to
                                        // CartHistory and, for unverified users, to RegisterPage.
                                        favRetrieve.putExtra("citymap", Prefs.getStringOrDefault(activity, Prefs.KEY_CITY, ""));
                                        activity.startActivity(favRetrieve);
                                        activity.overridePendingTransition(R.anim.pull_in_from_right,
                                                R.anim.hold_animation);
                                    } else {
                                        Intent reg = new Intent(activity, RegisterPage.class);
                                        reg.putExtra("returnTo", "CartHistory");
                                        reg.putExtra("position", 0);
                                        reg.putExtra("citymap", Prefs.getStringOrDefault(activity, Prefs.KEY_CITY, ""));
                                        activity.startActivity(reg);
                                        activity.overridePendingTransition(R.anim.pull_in_from_right,
                                                R.anim.hold_animation);
                                    }
                                } else {
                                    LocalList.showToast(
                                            activity,
                                            "Your Internet connection is unstable, Please try again later.");
                                }
                                break;
                            case 10:
                                // Privacy settings
                                try {
                                    // In this branch, privacy settings are gated only on
                                    // verification, with no connectivity test. Tag 10 in the other
                                    // ISD branch also requires a connection.
                                    if (Prefs.hasKey(activity, "mobiVerified") && Prefs.getBooleanValue(activity, "mobiVerified")) {
                                        // Nothing is launched when the host already is
                                        // PrivacySetPage, so tapping this row from that screen has
                                        // no effect.
                                        if (!activity.getClass()
                                                .getName()
                                                .contains(
                                                        "com.velrevan.search.PrivacySetPage")) {
                                            Intent myInt = new Intent(activity, PrivacySetPage.class);
                                            myInt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            activity.startActivity(myInt);
                                            activity.overridePendingTransition(
                                                    R.anim.pull_in_from_right,
                                                    R.anim.hold_animation);
                                        }
                                    } else {
                                        Intent reg = new Intent(activity, RegisterPage.class);
                                        reg.putExtra("returnTo", "Privacy");
                                        reg.putExtra("position", 0);
                                        activity.startActivity(reg);
                                        activity.overridePendingTransition(
                                                R.anim.pull_in_from_right,
                                                R.anim.hold_animation);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 11:
                                // Wish list
                                try {
                                    // Wish list is tracked under the profile category, using the
                                    // stored city as the third argument.
                                    new SearchTracker.ClickTracker().execute(SearchTracker.CATEGORY_PROFILE, SearchTracker.ACTION_WISHLIST, Prefs.getStringOrDefault(activity, Prefs.KEY_CITY, ""));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    if (ConnectionDetector.getInstance().isConnected()) {
                                        if (Prefs.hasKey(activity, "mobiVerified") && Prefs.getBooleanValue(activity, "mobiVerified")) {
                                            // No new WishList is started when the host already is
                                            // WishList.
                                            if (!activity.getClass()
                                                    .getName()
                                                    .contains(
                                                            "com.velrevan.search.shopfront.WishList")) {
                                                Intent favRetrieve = new Intent(activity, WishList.class);
                                                favRetrieve.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                activity.startActivity(favRetrieve);
                                                activity.overridePendingTransition(R.anim.pull_in_from_right,
                                                        R.anim.hold_animation);
                                            }
                                        } else {
                                            Intent reg = new Intent(activity, RegisterPage.class);
                                            reg.putExtra("returnTo", "WishList");
                                            reg.putExtra("position", 0);
                                            activity.startActivity(reg);
                                            activity.overridePendingTransition(R.anim.pull_in_from_right,
                                                    R.anim.hold_animation);
                                        }
                                    } else {
                                        LocalList.showToast(
                                                activity,
                                                "Your Internet connection is unstable, Please try again later.");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 12:
                                // Previous searches
                                try {
                                    new SearchTracker.ClickTracker().execute(SearchTracker.CATEGORY_PROFILE, SearchTracker.ACTION_PREVIOUS_SEARCH, Prefs.getStringOrDefault(activity, Prefs.KEY_CITY, ""));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    if (ConnectionDetector.getInstance().isConnected()) {
                                        if (Prefs.hasKey(activity, "mobiVerified") && Prefs.getBooleanValue(activity, "mobiVerified")) {
                                            // Same kind of guard as the wish list: the host's
                                            // class name decides whether PreviousSearch is opened
                                            // at all.
                                            if (!activity.getClass()
                                                    .getName()
                                                    .contains(
                                                            "com.velrevan.search.local.PreviousSearch")) {
                                                Intent favRetrieve = new Intent(activity, PreviousSearch.class);
                                                favRetrieve.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                activity.startActivity(favRetrieve);
                                                activity.overridePendingTransition(R.anim.pull_in_from_right,
                                                        R.anim.hold_animation);
                                            }
                                        } else {
                                            Intent reg = new Intent(activity, RegisterPage.class);
                                            reg.putExtra("returnTo", "PrevSearches");
                                            reg.putExtra("position", 0);
                                            activity.startActivity(reg);
                                            activity.overridePendingTransition(R.anim.pull_in_from_right,
                                                    R.anim.hold_animation);
                                        }
                                    } else {
                                        LocalList.showToast(
                                                activity,
                                                "Your Internet connection is unstable, Please try again later.");

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 13:
                                // Untagged friends
                                try {
                                    if (ConnectionDetector.getInstance().isConnected()) {
                                        if (Prefs.hasKey(activity, "mobiVerified") && Prefs.getBooleanValue(activity, "mobiVerified")) {
                                            // Opens UntagFriendsPage unless the host's class name
                                            // contains the checked string. This tag sends no
                                            // tracking event.
                                            if (!activity.getClass()
                                                    .getName()
                                                    .contains(
                                                            "com.velrevan.search.UntagFriendsListPage")) {
                                                Intent untagIntent = new Intent(activity, UntagFriendsPage.class);
                                                untagIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                activity.startActivity(untagIntent);
                                                activity.overridePendingTransition(R.anim.pull_in_from_right,
                                                        R.anim.hold_animation);
                                            }
                                        } else {
                                            Intent reg = new Intent(activity, RegisterPage.class);
                                            reg.putExtra("returnTo", "UntagFriendList");
                                            reg.putExtra("position", 0);
                                            activity.startActivity(reg);
                                            activity.overridePendingTransition(R.anim.pull_in_from_right,
                                                    R.anim.hold_animation);
                                        }
                                    } else {
                                        LocalList.showToast(
                                                activity,
                                                "Your Internet connection is unstable, Please try again later.");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 14:
                                // Free listing
                                try {
                                    new SearchTracker.ClickTracker().execute(SearchTracker.CATEGORY_MENU, SearchTracker.ACTION_FREE_LISTING, Prefs.getStringOrDefault(activity, Prefs.KEY_CITY, ""));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Logs the current imageUrl at debug level under the ProfileDebug
                                // tag. The free-listing flow does not use the value.
                                Log.d("ProfileDebug", "url----------------------------------------" + imageUrl);
                                // In this branch the free-listing flow runs with no connectivity
                                // check. The activity is passed for both parameters of
                                // openFreeListing.
                                LocalList freeLisning = new LocalList();
                                freeLisning.openFreeListing(activity, activity);
                                break;
                            case 15:
                                // Transaction history
                                try {
                                    new SearchTracker.ClickTracker().execute(SearchTracker.CATEGORY_PROFILE, SearchTracker.ACTION_TRANSACTION_HISTORY, Prefs.getStringOrDefault(activity, Prefs.KEY_CITY, ""));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    if (ConnectionDetector.getInstance().isConnected()) {
                                        if (Prefs.hasKey(activity, "mobiVerified") && Prefs.getBooleanValue(activity, "mobiVerified")) {
                                            Intent favRetrieve = new Intent(activity, Transactionhistory.class);
                                            // NEW_TASK and CLEAR_TOP bring an existing
                                            // Transactionhistory in the task forward instead of
                                            // stacking another.
                                            favRetrieve.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            activity.startActivity(favRetrieve);
                                            activity.overridePendingTransition(R.anim.pull_in_from_right,
                                                    R.anim.hold_animation);
                                        } else {
                                            Intent reg = new Intent(activity, RegisterPage.class);
                                            reg.putExtra("returnTo", "Transactionhistory");
                                            reg.putExtra("position", 0);
                                            activity.startActivity(reg);
                                            activity.overridePendingTransition(R.anim.pull_in_from_right,
                                                    R.anim.hold_animation);
                                        }
                                    } else {
                                        LocalList.showToast(
                                                activity,
                                                "Your Internet connection is unstable, Please try again later.");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            // The braces give profileIntent a scope of its own. All cases of a
                            // Java switch share one scope, so without the braces the name could
                            // clash with a declaration in another case.
                            case 16: {
                                // Profile menu screen
                                try {
                                    new SearchTracker.ClickTracker().execute(SearchTracker.CATEGORY_MENU, SearchTracker.ACTION_OPEN_PROFILE, Prefs.getStringOrDefault(activity, Prefs.KEY_CITY, ""));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Intent profileIntent = new Intent(activity, ProfileActivity.class);
                                // is_from_profile is false here, and the stored city goes as
                                // citymap. ProfileActivity is referenced from this package without
                                // an import.
                                profileIntent.putExtra("is_from_profile", false);
                                profileIntent.putExtra("citymap", Prefs.getStringOrDefault(activity, Prefs.KEY_CITY, ""));
                                activity.startActivity(profileIntent);
                                activity.overridePendingTransition(R.anim.pull_in_from_right,
                                        R.anim.hold_animation);
                                break;
                            }
                            case 17:
                                // Facebook logout: revoke permissions, then log out
                                Log.e("FbLogout", "facebook logout");
                                // Nothing happens when AccessToken.getCurrentAccessToken() returns null: no request is
                                // made, no toast shows, and the host activity stays open.
                                if (AccessToken.getCurrentAccessToken() != null) {
                                    // A DELETE on /me/permissions asks the Graph API to revoke the
                                    // app's permissions. The callback does not inspect
                                    // graphResponse, so an error response still logs out locally,
                                    // shows the success toast and finishes the host activity.
                                    new GraphRequest(
                                            AccessToken.getCurrentAccessToken(),
                                            "/me/permissions/",
                                            null,
                                            HttpMethod.DELETE,
                                            new GraphRequest.Callback() {
                                                @Override
                                                public void onCompleted(GraphResponse graphResponse) {
                                                    Log.e("FbLogout",
                                                            "facebook logoutsucessfull logout");
                                                    // LoginManager.logOut runs only after the revoke
                                                    // request completes, so the access token is still in
                                                    // place while the request is sent.
                                                    LoginManager.getInstance().logOut();
                                                    LocalList.showToast(
                                                            activity,
                                                            "You have successfully logout from Facebook");
                                                    // Finishing the host closes the screen that contains
                                                    // this list.
                                                    activity.finish();
                                                }
                                            }).executeAsync();
                                }
                                break;
                            default:
                                break;
                        }
                    } else {
                        // Path for all other ISD codes. Tags 9, 11, 15 and 17 have no case here,
                        // so those rows do nothing.
                        switch (item.getRedirectTag()) {
                            case 0:
                                // My profile
                                if (ConnectionDetector.getInstance().isConnected()) {
                                    if (Prefs.hasKey(activity, "mobiVerified") && Prefs.getBooleanValue(activity, "mobiVerified")) {

                                        // The stored mobile number is converted with
                                        // LocalList.toBase36. If that throws, the raw stored value
                                        // is sent instead, and an unset number stays empty.
                                        String encodedMob = Prefs.getStringOrDefault(activity,"UserMobile", "");
                                        try {
                                            encodedMob = LocalList.toBase36(encodedMob);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        Intent in = new Intent(activity, InAppWebView.class);
                                        in.putExtra("JD_URI_TITLE", "My Profile");
                                        // LocalList.myProfileUrl is joined directly to isdcode=,
                                        // so it must end in a query separator. This URL uses
                                        // source=2, while the header's non-0091 page uses
                                        // source=1.
                                        in.putExtra(
                                                "JD_URI",
                                                LocalList.myProfileUrl + "isdcode="
                                                        + LocalList.isdCode
                                                        + "&source=2&native=1&version="
                                                        + LocalList.appVersion
                                                        + "&wap=1&mobile="
                                                        + encodedMob
                                                        + "&name=" + Prefs.getStringOrDefault(activity, "JdName", "JdNUser"));
                                        activity.startActivity(in);
                                        activity.overridePendingTransition(R.anim.web_enter,
                                                R.anim.web_exit);
                                    } else {
                                        Intent regIntent = new Intent(activity, RegisterPage.class);
                                        regIntent.putExtra("vertUri", "");
                                        regIntent.putExtra("vertTxt", "My Profile");
                                        regIntent.putExtra("returnTo", "myProfVerify");
                                        regIntent.putExtra("position", 0);
                                        activity.startActivity(regIntent);
                                        activity.overridePendingTransition(
                                                R.anim.pull_in_from_right,
                                                R.anim.hold_animation);
                                    }
                                } else {
                                    LocalList.showToast(
                                            activity,
                                            "Your Internet connection is unstable, Please try again later.");
                                }
                                break;
                            case 1:
                                LocalList.showToast(activity, "Coming Soon");
                                break;
                            case 2:
                                // Favourites
                                try {
                                    new SearchTracker.ClickTracker().execute(SearchTracker.CATEGORY_PROFILE, SearchTracker.ACTION_FAVOURITES, Prefs.getStringOrDefault(activity, Prefs.KEY_CITY, ""));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    if (ConnectionDetector.getInstance().isConnected()) {
                                        if (Prefs.hasKey(activity, "mobiVerified") && Prefs.getBooleanValue(activity, "mobiVerified")) {
                                            Intent favRetrieve = new Intent(activity, FavoriteActivity.class);
                                            favRetrieve.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            activity.startActivity(favRetrieve);
                                        } else {
                                            Intent reg = new Intent(activity, RegisterPage.class);
                                            reg.putExtra("returnTo", "Favourites");
                                            reg.putExtra("position", 0);
                                            activity.startActivity(reg);
                                            activity.overridePendingTransition(R.anim.pull_in_from_right,
                                                    R.anim.hold_animation);
                                        }
                                    } else {
                                        LocalList.showToast(
                                                activity,
                                                "Your Internet connection is unstable, Please try again later.");

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 3:
                                LocalList.showToast(activity, "Coming Soon");
                                break;
                            case 4:
                                // Tag friends, syncing contacts first
                                try {
                                    // Compared with tag 4 in the 0091 branch, this one sends no
                                    // tracking event, skips the dialog when the host is
                                    // FriendsTagPage, and never adds the READ_CONTACTS extra.
                                    if (ConnectionDetector.getInstance().isConnected()) {
                                        if (!activity.getClass()
                                                .getName()
                                                .contains(
                                                        "com.velrevan.search.tagfriend.FriendsTagPage")) {
                                            try {
                                                if (!progressDialog.isShowing()) {
                                                    progressDialog.show();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        if (Prefs.hasKey(activity, "mobifirstSyncDone") && Prefs.getBooleanValue(activity, "mobifirstSyncDone")) {
                                            try {
                                                ContactTaggingTask mContactSync = new ContactTaggingTask(activity, null);
                                                mContactSync.checkMyState();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            try {
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            Intent favRetrieve = new Intent(activity, FriendsTagPage.class);
                                            // Only the synced branch launches with NEW_TASK and
                                            // CLEAR_TOP. The unsynced launch below has no flags.
                                            favRetrieve.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            activity.startActivity(favRetrieve);
                                            activity.overridePendingTransition(R.anim.pull_in_from_right,
                                                    R.anim.hold_animation);
                                        } else {
                                            // checkMyState has no inner try here, so if it throws,
                                            // the outer catch skips both the dismiss and the
                                            // launch.
                                            ContactTaggingTask mContactSync = new ContactTaggingTask(activity, null);
                                            mContactSync.checkMyState();

                                            try {
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            Intent favRetrieve = new Intent(activity, FriendsTagPage.class);
                                            activity.startActivity(favRetrieve);
                                            activity.overridePendingTransition(R.anim.pull_in_from_right,
                                                    R.anim.hold_animation);
                                        }
                                    } else {
                                        LocalList.showToast(
                                                activity,
                                                "Your Internet connection is unstable, Please try again later.");

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 5:
                                // Tag friends without syncing contacts
                                try {
                                    new SearchTracker.ClickTracker().execute(SearchTracker.CATEGORY_PROFILE, SearchTracker.ACTION_TAG_FRIEND, Prefs.getStringOrDefault(activity, Prefs.KEY_CITY, ""));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    // Same steps as tag 5 in the 0091 branch: the dialog is shown
                                    // unless the host is FriendsTagPage, it is dismissed at once,
                                    // and FriendsTagPage opens, with the contacts extra only when
                                    // permission is granted.
                                    if (ConnectionDetector.getInstance().isConnected()) {
                                        if (!activity.getClass()
                                                .getName()
                                                .contains(
                                                        "com.velrevan.search.tagfriend.FriendsTagPage")) {
                                            try {
                                                if (!progressDialog.isShowing()) {
                                                    progressDialog.show();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        if (Prefs.hasKey(activity, "mobifirstSyncDone") && Prefs.getBooleanValue(activity, "mobifirstSyncDone")) {
                                            try {
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            Intent favRetrieve = new Intent(activity, FriendsTagPage.class);
                                            boolean hasPer = AndroidMPermissionSupport.hasPermission(
                                                    activity,
                                                    android.Manifest.permission.READ_CONTACTS);
                                            if (hasPer) {
                                                favRetrieve.putExtra(
                                                        "isContactPerMissionAllowed",
                                                        true);
                                            }
                                            favRetrieve.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            activity.startActivity(favRetrieve);
                                            activity.overridePendingTransition(R.anim.pull_in_from_right,
                                                    R.anim.hold_animation);
                                        } else {
                                            try {
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            Intent favRetrieve = new Intent(activity, FriendsTagPage.class);
                                            boolean hasPer = AndroidMPermissionSupport.hasPermission(
                                                    activity,
                                                    android.Manifest.permission.READ_CONTACTS);
                                            if (hasPer) {
                                                favRetrieve.putExtra(
                                                        "isContactPerMissionAllowed",
                                                        true);
                                            }
                                            activity.startActivity(favRetrieve);
                                            activity.overridePendingTransition(R.anim.pull_in_from_right,
                                                    R.anim.hold_animation);
                                        }
                                    } else {
                                        LocalList.showToast(
                                                activity,
                                                "Your Internet connection is unstable, Please try again later.");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 6:
                                // My ratings
                                try {
                                    // Same guard as tag 6 in the 0091 branch, but this launch
                                    // leaves out the is_come_frrom_profile extra and sends no
                                    // tracking event.
                                    if (ConnectionDetector.getInstance().isConnected()) {
                                        LocalList.logMessage("Rating page 1");
                                        if (Prefs.hasKey(activity, "mobiVerified") && Prefs.getBooleanValue(activity, "mobiVerified")) {
                                            if (!activity.getClass()
                                                    .getName()
                                                    .contains(
                                                            "com.velrevan.search.social.FriendsTimeLinePage")
                                                    || !FriendsRatingPage.isOpen) {

                                                Intent fndTimeline = new Intent(activity, FriendsTimeLinePage.class);
                                                fndTimeline.putExtra("friend_contact_number", Prefs.getDecryptedString(activity, Prefs.KEY_CONTACT_NUMBER));
                                                fndTimeline.putExtra("friend_contact_name", Prefs.getDecryptedString(activity, Prefs.KEY_CONTACT_NAME));
                                                fndTimeline.putExtra("profile_image", imageUrl);
                                                activity.startActivity(fndTimeline);
                                            }
                                        } else {
                                            Intent reg = new Intent(activity, RegisterPage.class);
                                            reg.putExtra("returnTo", "Myratings");
                                            reg.putExtra("position", 0);
                                            reg.putExtra("profile_image", imageUrl);
                                            activity.startActivity(reg);
                                            activity.overridePendingTransition(R.anim.pull_in_from_right,
                                                    R.anim.hold_animation);
                                        }
                                    } else {
                                        LocalList.showToast(
                                                activity,
                                                "Your Internet connection is unstable, Please try again later.");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 7:
                                Intent myInt2 = new Intent(activity, ReviewActivity.class);
                                activity.startActivity(myInt2);
                                break;
                            case 8:
                                LocalList.showToast(activity, "Coming Soon");
                                break;
                            case 10:
                                // Privacy settings
                                try {
                                    // Here, unlike the 0091 branch, privacy settings also require
                                    // a connection.
                                    if (ConnectionDetector.getInstance().isConnected()) {
                                        if (Prefs.hasKey(activity, "mobiVerified") && Prefs.getBooleanValue(activity, "mobiVerified")) {
                                            if (!activity.getClass()
                                                    .getName()
                                                    .contains(
                                                            "com.velrevan.search.PrivacySetPage")) {
                                                Intent myInt = new Intent(activity, PrivacySetPage.class);
                                                myInt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                activity.startActivity(myInt);
                                                activity.overridePendingTransition(
                                                        R.anim.pull_in_from_right,
                                                        R.anim.hold_animation);
                                            }
                                        } else {
                                            Intent reg = new Intent(activity, RegisterPage.class);
                                            reg.putExtra("returnTo", "Privacy");
                                            reg.putExtra("position", 0);
                                            activity.startActivity(reg);
                                            activity.overridePendingTransition(
                                                    R.anim.pull_in_from_right,
                                                    R.anim.hold_animation);
                                        }
                                    } else {
                                        LocalList.showToast(
                                                activity,
                                                "Your Internet connection is unstable, Please try again later.");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 12:
                                // Previous searches
                                try {
                                    // Previous searches send no tracking event in this branch. The
                                    // verification and host-class guards match the 0091 branch.
                                    if (ConnectionDetector.getInstance().isConnected()) {
                                        if (Prefs.hasKey(activity, "mobiVerified") && Prefs.getBooleanValue(activity, "mobiVerified")) {
                                            if (!activity.getClass()
                                                    .getName()
                                                    .contains(
                                                            "com.velrevan.search.local.PreviousSearch")) {
                                                Intent favRetrieve = new Intent(activity, PreviousSearch.class);
                                                favRetrieve.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                activity.startActivity(favRetrieve);
                                                activity.overridePendingTransition(R.anim.pull_in_from_right,
                                                        R.anim.hold_animation);
                                            }
                                        } else {
                                            Intent reg = new Intent(activity, RegisterPage.class);
                                            reg.putExtra("returnTo", "PrevSearches");
                                            reg.putExtra("position", 0);
                                            activity.startActivity(reg);
                                            activity.overridePendingTransition(R.anim.pull_in_from_right,
                                                    R.anim.hold_animation);
                                        }
                                    } else {
                                        LocalList.showToast(
                                                activity,
                                                "Your Internet connection is unstable, Please try again later.");

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 13:
                                // Untagged friends
                                try {
                                    // Same guards and launch as tag 13 in the 0091 branch.
                                    if (ConnectionDetector.getInstance().isConnected()) {
                                        if (Prefs.hasKey(activity, "mobiVerified") && Prefs.getBooleanValue(activity, "mobiVerified")) {
                                            if (!activity.getClass()
                                                    .getName()
                                                    .contains(
                                                            "com.velrevan.search.UntagFriendsListPage")) {
                                                Intent untagIntent = new Intent(activity, UntagFriendsPage.class);
                                                untagIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                activity.startActivity(untagIntent);
                                                activity.overridePendingTransition(R.anim.pull_in_from_right,
                                                        R.anim.hold_animation);
                                            }
                                        } else {
                                            Intent reg = new Intent(activity, RegisterPage.class);
                                            reg.putExtra("returnTo", "UntagFriendList");
                                            reg.putExtra("position", 0);
                                            activity.startActivity(reg);
                                            activity.overridePendingTransition(R.anim.pull_in_from_right,
                                                    R.anim.hold_animation);
                                        }
                                    } else {
                                        LocalList.showToast(
                                                activity,
                                                "Your Internet connection is unstable, Please try again later.");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 14:
                                // Free listing
                                try {
                                    // Free listing here requires a connection and sends no
                                    // tracking event or debug log.
                                    if (ConnectionDetector.getInstance().isConnected()) {
                                        LocalList freeLisning = new LocalList();
                                        freeLisning.openFreeListing(activity,
                                                activity);
                                    } else {
                                        LocalList.showToast(
                                                activity,
                                                "Your Internet connection is unstable, Please try again later.");

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 16: {
                                // Profile menu screen
                                try {
                                    // Tag 16 behaves the same in both ISD branches: it tracks
                                    // under the menu category and then opens ProfileActivity with
                                    // the stored city.
                                    new SearchTracker.ClickTracker().execute(SearchTracker.CATEGORY_MENU, SearchTracker.ACTION_OPEN_PROFILE, Prefs.getStringOrDefault(activity, Prefs.KEY_CITY, ""));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Intent profileIntent = new Intent(activity, ProfileActivity.class);
                                profileIntent.putExtra("is_from_profile", false);
                                profileIntent.putExtra("citymap", Prefs.getStringOrDefault(activity, Prefs.KEY_CITY, ""));
                                activity.startActivity(profileIntent);
                                activity.overridePendingTransition(R.anim.pull_in_from_right,
                                        R.anim.hold_animation);
                                break;
                            }
                            default:
                                break;
                        }
                    }
                }
            });
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // Only position 0 is the header. With three items, positions 1 to 3 are generic rows that
        // read items 0 to 2.
        boolean isHeader = position == 0;
        return isHeader ? VIEW_TYPE_HEADER : VIEW_TYPE_GENERIC;
    }

    @Override
    public final int getItemCount() {
        // One more than the list size, for the header. An empty list still yields 1, so the header
        // shows alone.
        return items.size() + 1; // +1 for header
    }

    // Setters for dynamic data
    public final void setImage(String url) {
        // Only stores the URL and calls no notify method. The header picture changes after the
        // next rebind, while click handlers read the field at tap time and see the new value at
        // once.
        this.imageUrl = url;
        Log.e(TAG, "setImage: " + url);
    }

    /**
     * Stores and logs the name. The greeting in the header is read from Prefs instead.
     */
    public final void setName(String name) {
        this.userName = name;
        Log.e(TAG, "setName: " + name);
    }


    // Decodes a Base64 string into a bitmap, null on failure
    private static Bitmap decodeBitmap(String bitmapString) {
        Bitmap bitmap = null;
        try {
            // Base64.decode throws IllegalArgumentException on malformed input, which the catch
            // absorbs, leaving null. BitmapFactory.decodeByteArray returns null when the bytes are
            // not a decodable image.
            byte[] encodeByte = Base64.decode(bitmapString, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
        } catch (Exception e) {
            // Nothing is logged here; the null return is the only sign that decoding failed.
            e.getMessage();
        }
        return bitmap;
    }
}
