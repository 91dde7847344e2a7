/*
 * Shows the user's notifications as a paged list fetched over Volley as JSON, with shimmer while
 * the first page loads and an empty-state layout if it fails or has nothing. fetchNotifications
 * appends parsed items to the notifications list, and the inner adapter holds that same list by
 * reference. Scrolling to the end calls loadMoreIfNeeded, which bumps pageNo and fetches again;
 * the isLoading, isLastPage and hasLoadedOnce flags keep one page request in flight and decide how
 * empty or failed pages are shown. Row taps, avatar taps and clickable text spans lead to
 * handleNotificationClick or openSocialProfile. Hiding a row goes through the action sheet's
 * onAction callback, and its server result comes back through onResponseSuccess or
 * onResponseFailure. onCreateView must run before any fetch, because it creates the layout
 * manager, retry policy and request queue that fetching and paging use.
 */
package com.velrevan.search.menu;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.transition.Slide;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.shopfront.util.ImageViewRounded;
import com.velrevan.search.social.NotificationDummyActivity;
import com.velrevan.search.social.SocialUtils;
import com.velrevan.search.social.livetv.SocialLiveTvActivity;
import com.velrevan.search.social.socialprofile.SocialProfileFragment;
import com.velrevan.search.tabsearch.feed.PopularPostFragment;
import com.velrevan.search.upi.UpiDeepLinking;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.util.LoadingDialog;
import com.velrevan.search.webview.SharedPrefs;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationFragment extends Fragment implements MenuActionListener, ResponseCallback {

    /**
     * Application-wide Volley queue, assigned in onCreateView; fetchNotifications adds every page
     * request to it, so it must be set before the first fetch.
     */
    private RequestQueue requestQueue;
    /**
     * Built in onCreateView with a 40-second initial timeout, one retry and a backoff multiplier
     * of 1, so a slow page waits about 40 seconds, then another 40, before the error listener
     * runs.
     */
    private RetryPolicy retryPolicy;
    private RecyclerView recyclerView;
    private NotificationAdapter adapter;
    private FragmentActivity activity;
    private ShimmerFrameLayout shimmerLayout;
    private RelativeLayout emptyLayout;
    private LinearLayoutManager layoutManager;
    /**
     * Scroll metrics refreshed on every onScrolled event and passed straight on to
     * loadMoreIfNeeded.
     */
    private int visibleItemCount;
    private int totalItemCount;
    private int firstVisibleItem;
    /**
     * The same instance is handed to NotificationAdapter, so items appended by fetchNotifications
     * or removed by onResponseSuccess show up in the adapter once it is notified.
     */
    private ArrayList<NotificationItem> notifications = new ArrayList<>();
    private Dialog progressDialog;
    /**
     * Starts true, so no paging happens until the first non-empty page clears it; loadMoreIfNeeded
     * sets it true again before each request.
     */
    private boolean isLoading = true;
    /**
     * Set true while a page is being fetched and cleared only when a non-empty page arrives or a
     * later page fails, so an empty page leaves it true and paging stops.
     */
    private boolean isLastPage = true;
    /**
     * Becomes true after the first non-empty page; until then an empty or failed response shows
     * the empty layout instead of only hiding the footer or rolling back pageNo.
     */
    private boolean hasLoadedOnce = false;
    /**
     * The two link kinds that NotificationLinkSpan compares against: profileLinkType opens the
     * sender's social profile and actionLinkType runs the normal notification click.
     */
    private int profileLinkType = 1;
    private int actionLinkType = 3;
    /**
     * Kept after the first inflation so that recreating the fragment's view reuses it instead of
     * fetching again.
     */
    private View rootView;
    /**
     * Page number sent as pgNo; it starts at 1, loadMoreIfNeeded raises it and the error listener
     * lowers it after a failed later page.
     */
    private int pageNo = 1;
    /**
     * Page size sent as the max query value.
     */
    private int pageSize = 20;

    /**
     * Hooks paging onto the list, so it runs after recyclerView and layoutManager are set in
     * onCreateView.
     */
    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // getChildCount counts the row views attached now, which is about the number of
                // rows on screen, not the adapter's total.
                visibleItemCount = recyclerView.getChildCount();
                // The item count includes the loader footer while it is visible, so 20
                // notifications report 21.
                totalItemCount = layoutManager.getItemCount();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                int lastItem = layoutManager.findLastVisibleItemPosition();
                int firstVisible = layoutManager.findFirstVisibleItemPosition();
                // Every scroll event, in either direction, passes the fresh numbers to the paging
                // check; the flags there keep repeated events from starting duplicate requests.
                loadMoreIfNeeded(NotificationFragment.this.recyclerView, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
    }

    // Requests the next page once the end of the list is visible and no request is pending.
    public void loadMoreIfNeeded(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (recyclerView.getAdapter() != null) {
            // The end is reached when the first visible position plus the visible count covers the
            // total: first visible 15 with 6 rows on screen and 21 items gives 21 >= 21, which
            // triggers a fetch.
            if ((firstVisibleItem + visibleItemCount) >= totalItemCount) {
                // A fetch goes out only when no request is pending, the last page returned items
                // and at least one notification is already loaded.
                if (!isLoading && !isLastPage && notifications.size() > 0) {
                    if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                        // Both flags are set before the request so scroll events during the
                        // network call fail the check above; a non-empty page or an error clears
                        // them again.
                        isLoading = true;
                        isLastPage = true;
                        // Moves to the next page, for example from 1 to 2, before the request is
                        // built, because fetchNotifications reads pageNo when it builds its URL.
                        pageNo++;
                        fetchNotifications();
                    }
                }
            }
        }
    }

    /**
     * Binds the shared notifications list to one of three row layouts plus an optional loader
     * footer, and sends row clicks back to the fragment's handlers.
     */
    private class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<NotificationItem> items;
        /**
         * The view types are -1 for the paging footer, 1 for a full notification card and 2 for a
         * hidden row that offers to restore it.
         */
        private int loaderViewType = -1;
        private int notificationViewType = 1;
        private int readViewType = 2;
        /**
         * While true, one extra position after the last item shows the loader; fetchNotifications
         * turns it off when a later page comes back empty.
         */
        private boolean hasFooter = true;

        NotificationAdapter(ArrayList<NotificationItem> items) {
            this.items = items;
        }

        /**
         * Opens the dialer prefilled with the number held in the item's action field, taken from
         * cmobile; the user still has to place the call.
         */
        private void dialPhone(NotificationItem item, View view) {
            Intent dialIntent = new Intent(Intent.ACTION_DIAL);
            dialIntent.setData(Uri.parse("tel:" + item.getAction()));
            dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity(dialIntent);
        }

        /**
         * The card, title and description taps all lead to handleNotificationClick; the separate
         * entry points only differ in which listener calls them.
         */
        private void onItemClick(NotificationItem item, int position, View view) {
            NotificationFragment.this.handleNotificationClick(item, position);
        }

        private void onItemActionClick(NotificationItem item, int position, View view) {
            NotificationFragment.this.handleNotificationClick(item, position);
        }

        private void onItemTapClick(NotificationItem item, int position, View view) {
            NotificationFragment.this.handleNotificationClick(item, position);
        }

        /**
         * Opens the per-notification action sheet with the item serialized under "data" and its
         * row position, and registers this fragment as listener so a choice returns through
         * onAction.
         */
        private void showActionSheet(NotificationItem item, int position, View view) {
            ActionSheetFragment actionSheetFrag = new ActionSheetFragment();
            // Slide transitions exist only from Lollipop on, so older devices show the sheet
            // without an animation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                actionSheetFrag.setEnterTransition(new Slide(Gravity.LEFT));
                actionSheetFrag.setExitTransition(new Slide(Gravity.RIGHT));
            }

            Bundle bundle = new Bundle();
            bundle.putSerializable("data", item);
            bundle.putInt("position", position);
            actionSheetFrag.setArguments(bundle);
            actionSheetFrag.setListener(NotificationFragment.this);

            actionSheetFrag.show(getActivity().getSupportFragmentManager(), "notificationaction");
        }

        /**
         * Sends status "0" for the item at this position, which setNotificationHidden posts as an
         * unhide request; without a connection only a toast is shown.
         */
        private void onReadToggleClick(int position, View view) {
            if (ConnectivityChecker.getInstance().isConnected(NotificationFragment.this.getActivity())) {
                setNotificationHidden(items.get(position), "0", position);
            } else {
                HomepageHelper.showToastLow(NotificationFragment.this.getActivity(), VectorApp.getInstance().getResources().getString(R.string.justdial_connectivity_unavailable));
            }
        }

        @Override
        public int getItemCount() {
            // With the footer on, 20 items give 21 positions and position 20 is the loader; with
            // it off the count equals the list size.
            return hasFooter ? (items.size() + 1) : items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Any position at or after the list size is the footer, which keeps items.get from
            // going out of range.
            if (hasFooter && position >= items.size()) {
                return loaderViewType;
            }
            // The iconUrl field holds the is_deleted flag parsed from jsondata, so "1" marks a
            // hidden notification and selects the compact restore layout.
            if (items.get(position).getIconUrl() != null && items.get(position).getIconUrl().equals("1")) {
                return readViewType;
            }
            return notificationViewType;
        }

        /**
         * Fills a card according to the notification's etyp and vtype, or wires the restore tap on
         * a hidden row; footer holders need no binding.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof NotificationViewHolder) {
                final NotificationViewHolder vh = (NotificationViewHolder) holder;
                final NotificationItem item = items.get(position);

                // The details field holds is_read, so "0" (also the parse default) gets the unread
                // tint and anything else a white background.
                if (item.getDetails() != null && item.getDetails().equals("0")) {
                    vh.cardView.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.notificationview_color));
                } else {
                    vh.cardView.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.whitecolor));
                }

                // Call button is shown only when a contact number is present.
                try {
                    if (item.getAction() != null && item.getAction().trim().length() > 0) {
                        vh.actionLayout.setVisibility(View.VISIBLE);
                        vh.actionLayout.setOnClickListener(v -> dialPhone(item, v));
                    } else {
                        vh.actionLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    vh.actionLayout.setVisibility(View.GONE);
                }

                // Banner-style cards are etyp "2", or etyp "1" with vtype "1";
                // handleNotificationClick tests the same condition, so a card's look matches where
                // its tap goes.
                if (item.getEType().equals("2") || (item.getEType().equals("1") && item.getVType().equals("1"))) {
                    String bannerImage = item.getImageUrl();
                    String fallbackImage = item.getFallbackImageUrl();

                    // Image preference is the banner field, then the dp field, then a built-in
                    // icon; each load that throws falls back to the default banner drawable.
                    if (bannerImage != null && !bannerImage.isEmpty() && bannerImage.length() > 0) {
                        try {
                            BitmapRequestBuilder<String, Bitmap> requestBuilder = Glide.with(VectorApp.getInstance())
                                    .load(bannerImage)
                                    .asBitmap();
                            requestBuilder.placeholder(R.drawable.ic_auto_justdial_default_banner);
                            // Sets the bitmap itself and returns false, so Glide also runs its
                            // normal target handling; the empty catch keeps a failed set from
                            // leaking out of the callback.
                            requestBuilder.listener(new RequestListener<String, Bitmap>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    try {
                                        vh.avatarView.setImageBitmap(resource);
                                    } catch (Exception e) {

                                    }
                                    return false;
                                }
                            });
                            requestBuilder.into(vh.avatarView);
                        } catch (Exception e) {
                            // Falls back to the local default banner, used as image, placeholder
                            // and error drawable, so the slot is never left with a stale image
                            // from a recycled row.
                            e.printStackTrace();
                            DrawableRequestBuilder<Integer> requestBuilder = Glide.with(VectorApp.getInstance())
                                    .load(R.drawable.ic_auto_justdial_default_banner);
                            requestBuilder.error(R.drawable.ic_auto_justdial_default_banner);
                            requestBuilder.placeholder(R.drawable.ic_auto_justdial_default_banner);
                            requestBuilder.into(vh.avatarView);
                        }
                    } else if (fallbackImage != null && !fallbackImage.isEmpty() && fallbackImage.length() > 0) {
                        try {
                            BitmapRequestBuilder<String, Bitmap> requestBuilder = Glide.with(VectorApp.getInstance())
                                    .load(fallbackImage)
                                    .asBitmap();
                            requestBuilder.placeholder(R.drawable.ic_auto_justdial_default_banner);
                            requestBuilder.listener(new RequestListener<String, Bitmap>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    try {
                                        vh.avatarView.setImageBitmap(resource);
                                    } catch (Exception e) {

                                    }
                                    return false;
                                }
                            });
                            requestBuilder.into(vh.avatarView);
                        } catch (Exception e) {
                            e.printStackTrace();
                            DrawableRequestBuilder<Integer> requestBuilder = Glide.with(VectorApp.getInstance())
                                    .load(R.drawable.ic_auto_justdial_default_banner);
                            requestBuilder.error(R.drawable.ic_auto_justdial_default_banner);
                            requestBuilder.placeholder(R.drawable.ic_auto_justdial_default_banner);
                            requestBuilder.into(vh.avatarView);
                        }
                    } else {
                        // With no image URL, one of ten built-in icons is picked by position
                        // modulo 10, so position 23 uses icon 3 and adjacent rows differ.
                        Glide.with(VectorApp.getInstance())
                                .load(SocialUtils.getIconResource(activity, position % 10))
                                .into(vh.avatarView);
                    }

                    // The heading parsed from jsondata goes into the title view and the view is
                    // collapsed when the heading is blank.
                    if (item.getSubtitle() != null && !item.getSubtitle().isEmpty() && item.getSubtitle().length() > 0) {
                        vh.titleText.setText(item.getSubtitle());
                        vh.titleText.setVisibility(View.VISIBLE);
                    } else {
                        vh.titleText.setVisibility(View.GONE);
                    }

                    // The desc text is trimmed before the length test, so a description of only
                    // spaces hides the view.
                    if (item.getCaption() != null && !item.getCaption().isEmpty() && item.getCaption().trim().length() > 0) {
                        vh.descriptionText.setText(item.getCaption());
                        vh.descriptionText.setVisibility(View.VISIBLE);
                    } else {
                        vh.descriptionText.setVisibility(View.GONE);
                    }

                    // The message is set first as a placeholder time line and is replaced below
                    // whenever age is present.
                    if (item.getText() != null && !item.getText().isEmpty() && item.getText().length() > 0) {
                        vh.timeText.setText(item.getText());
                    }

                    // The title field holds the parsed age, read as a number and turned into
                    // relative text by the helper, so a non-empty age always wins over the
                    // message.
                    if (item.getTitle() != null && !item.getTitle().isEmpty() && item.getTitle().length() > 0) {
                        String timeAgo = HomepageHelper.getTimeAgo(Long.valueOf(item.getTitle()), true);
                        vh.timeText.setText(timeAgo);
                    }

                    // Avatar, description and title each open the notification the same way the
                    // card does.
                    vh.avatarView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            handleNotificationClick(item, position);
                        }
                    });

                    vh.descriptionText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            handleNotificationClick(item, position);
                        }
                    });

                    vh.titleText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            handleNotificationClick(item, position);
                        }
                    });

                } else if (item.getEType().equals("1")) {

                    // Shows the sender's dp with a default-user placeholder, or one of the ten
                    // built-in icons by position when dp is blank.
                    if (item.getFallbackImageUrl() != null && !item.getFallbackImageUrl().isEmpty() && item.getFallbackImageUrl().length() > 0) {
                        try {
                            BitmapRequestBuilder<String, Bitmap> requestBuilder = Glide.with(VectorApp.getInstance())
                                    .z(item.getFallbackImageUrl())
                                    .l0();
                            requestBuilder.placeholder(R.drawable.ic_social_user_default);
                            requestBuilder.listener(new RequestListener<String, Bitmap>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    return false;
                                }
                            });
                            requestBuilder.into(vh.avatarView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Glide.with(activity).load(SocialUtils.getIconResource(activity, position % 10)).into(vh.avatarView);
                    }

                    // Profile image opens the social profile
                    vh.avatarView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openSocialProfile(item, position, vh.titleText, vh.avatarView);
                        }
                    });

                    // Both the name and business fields must be non-blank to show the review
                    // layout, with a rating line under the linked title.
                    if (item.getTag() != null && !item.getTag().isEmpty() && item.getTag().length() > 0 && item.getFooter() != null && !item.getFooter().isEmpty() && item.getFooter().length() > 0) {
                        try {
                            String tag = item.getTag();
                            String text = item.getText();
                            // The name is removed once from the message and reattached as a bold
                            // link by applyClickableText; replaceFirst reads the name as a regular
                            // expression, and any exception falls back to the plain message with a
                            // row click.
                            text = text.replaceFirst(tag, "");
                            applyClickableText(item.getHeadline(), text, vh.titleText, profileLinkType, item, position, vh.titleText, vh.avatarView);
                            // The row listener is cleared so taps on the title go only through the
                            // spans via LinkMovementMethod, not also through a whole-view click.
                            vh.titleText.setOnClickListener(null);
                        } catch (Exception ex) {
                            vh.titleText.setText(item.getText());
                            vh.titleText.setOnClickListener(v -> onItemClick(item, position, v));
                        }
                        // The summary field holds the rating, shown with at most one decimal using
                        // US symbols so the separator is always a dot: "4.5" shows 4.5 and "3.0"
                        // shows 3.
                        if (item.getSummary() != null && !item.getSummary().isEmpty() && item.getSummary().length() > 0) {
                            DecimalFormat df = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US));
                            vh.descriptionText.setText(Html.fromHtml(
                                    "I would rate " + item.getFooter() + " <font color=#fe5f00>" + df.format(Float.parseFloat(item.getSummary())) + "/5</font>"));
                            vh.descriptionText.setVisibility(View.VISIBLE);
                        } else {
                            vh.descriptionText.setVisibility(View.GONE);
                        }
                    } else {
                        // Non-review social items get the same linked title but no description
                        // line.
                        try {
                            String tag = item.getTag();
                            String text = item.getText();
                            text = text.replaceFirst(tag, "");
                            applyClickableText(item.getHeadline(), text, vh.titleText, profileLinkType, item, position, vh.titleText, vh.avatarView);
                            vh.titleText.setOnClickListener(null);
                        } catch (Exception ex) {
                            vh.titleText.setText(item.getText());
                            vh.titleText.setOnClickListener(v -> onItemActionClick(item, position, v));
                        }
                        vh.descriptionText.setVisibility(View.GONE);
                    }

                    // As in the banner branch, the age value becomes relative time text on the
                    // time line.
                    if (item.getTitle() != null && !item.getTitle().isEmpty() && item.getTitle().length() > 0) {
                        String timeAgo = HomepageHelper.getTimeAgo(Long.valueOf(item.getTitle()), true);
                        vh.timeText.setText(timeAgo);
                    }

                }

                // Set for both card kinds: the card opens the notification and the options button
                // opens the action sheet for this position.
                vh.cardView.setOnClickListener(v -> onItemTapClick(item, position, v));
                vh.menuButton.setOnClickListener(v -> showActionSheet(item, position, v));
            } else if (holder instanceof NotificationTextHolder) {
                ((NotificationTextHolder) holder).titleView.setOnClickListener(v -> onReadToggleClick(position, v));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder vh = null;

            if (viewType == notificationViewType) {
                View v = LayoutInflater.from(activity).inflate(R.layout.layout_notification_item, parent, false);
                vh = new NotificationViewHolder(v);
            } else if (viewType == readViewType) {
                View v = LayoutInflater.from(activity).inflate(R.layout.layout_notification_read_item, parent, false);
                vh = new NotificationTextHolder(v);
            } else if (viewType == loaderViewType) {
                // The footer is inflated with the application context, while the card layouts use
                // the hosting activity.
                View v = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.task_paging_loader, parent, false);
                vh = new LoadingViewFooter(v);
            }
            return vh;
        }

        /**
         * Only flips the flag; callers must notify the adapter afterwards for the footer row to
         * appear or vanish.
         */
        public void setFooterVisible(boolean visible) {
            hasFooter = visible;
        }
    }

    /**
     * Blocks the screen with a progress dialog, then posts the notification's oid code with the
     * given status and type "del"; the request name and row position come back to
     * onResponseSuccess, which updates that row.
     */
    private void setNotificationHidden(NotificationItem item, String status, int position) {
        showProgress("");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("nid", item.getCode());
        params.put("status", status);
        params.put("type", "del");
        // Status "1" is sent as "hidenotification" and any other status as "unhidenotification",
        // which is the name onResponseSuccess uses to pick its update.
        if (status.equals("1")) {
            ResultPageApi.getInstance().sendPostFormUrlEncoded(getActivity(), "https://g.sample.example/php/pen/UpdateNotification.php", this, "hidenotification", params, position);
        } else {
            ResultPageApi.getInstance().sendPostFormUrlEncoded(getActivity(), "https://g.sample.example/php/pen/UpdateNotification.php", this, "unhidenotification", params, position);
        }
    }

    /**
     * Does nothing when the fragment is detached, because refreshActivity needs an activity.
     */
    private void openNotificationSettings(View view) {
        if (getActivity() != null) {
            VectorApp.getInstance().refreshActivity(getActivity());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When the cached view is reused, the first load already ran, so the shimmer is stopped
        // and no new fetch starts.
        if (rootView != null) {
            if (shimmerLayout != null) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }
            return rootView;
        }
        activity = getActivity();
        rootView = inflater.inflate(R.layout.task_fragment_notifications, container, false);
        shimmerLayout = rootView.findViewById(R.id.shimmerLayout);
        recyclerView = rootView.findViewById(R.id.recycler);
        emptyLayout = rootView.findViewById(R.id.emptyLayout);
        ProgressBar progressBar = rootView.findViewById(R.id.progress);

        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        // Volley retry values: 40000 ms initial timeout, one retry and a backoff multiplier of 1,
        // so the retry keeps the same 40-second timeout.
        int initialTimeout = 40000;
        int maxRetries = 1;
        float backoffMultiplier = 1;
        this.retryPolicy = new DefaultRetryPolicy(initialTimeout, maxRetries, backoffMultiplier);
        this.requestQueue = VectorApp.getInstance().getRequestQueue();
        shimmerLayout.startShimmer();
        shimmerLayout.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.ivNotiSettings).setOnClickListener(v -> openNotificationSettings(v));
        try {
            // Resets the stored new-notification count under a key built from the running country,
            // default "in", and saves the time in epoch seconds; failures are ignored so the
            // screen still loads.
            String country = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
            SharedPrefs.putString2(VectorApp.getInstance(), HomepageHelper.concat("NEW_NOTIFICATION_COUNT", country), "0");
            SharedPrefs.putString2(VectorApp.getInstance(), "NOTIFICATION_COUNT_TIME", String.valueOf(System.currentTimeMillis() / 1000));
        } catch (Exception e) {

        }
        // The first page is requested before the scroll listener exists; paging stays off anyway
        // until that page clears isLoading.
        fetchNotifications();
        setupScrollListener();
        try {
            // Logs an analytics page view for this screen; any failure is ignored.
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("pages", "notification_page");
            VectorApp.getInstance().logAnalyticsEvent(getActivity(), params, "notification_page");
        } catch (Exception e) {

        }
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Sends a GET for the current pageNo and pageSize, parses the "list" array into
     * NotificationItem objects appended to the shared list, and updates the adapter, footer and
     * paging flags; errors roll back the page.
     */
    public void fetchNotifications() {
        String userId = SharedPrefs.getString2(getActivity(), "jd_user_udid");
        // The stored user number is used as the udid query value and falls back to the device udid
        // when no number is saved.
        String userNumber = SharedPrefs.getStringOrDefault(getActivity(), "jd_user_number", userId);
        String selectedCountry = SharedPrefs.getStringOrDefault(getActivity(), "jd_running_country", "in");
        // The dialing code comes from the running country, default "in", and is sent as isdcode.
        String isdCode = HomepageHelper.getCountryDialCode(getActivity(), selectedCountry);
        String pageNoText = "&pgNo=" + pageNo;
        String pageSizeText = "&max=" + pageSize;
        String sid = "&sid=" + SharedPrefs.getString2(VectorApp.getInstance(), "sid");

        String url = "https://notifications.sample.example/newnotify/GetNotificationsList.php?udid=" + userNumber + "&appno=YOUR_APP_NUMBER&isdcode=" + isdCode + "&mobtyp=1" + pageNoText + "&appno=com.sample.search" + pageSizeText + sid + "&wap=1&source=1&native=1&version=762";

        // Method 0 is Volley's GET; the body is null and the response is parsed as a single JSON
        // object.
        Request request = new JsonObjectRequest(0, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Shimmer stops on every successful response, including empty ones,
                            // before the list is inspected.
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                            JSONArray jsonArray = response.optJSONArray("list");
                            if (jsonArray == null || jsonArray.length() <= 0) {
                                // An empty first page shows the empty-state layout; an empty later
                                // page removes the loader footer, and isLastPage stays true from
                                // loadMoreIfNeeded, so paging ends.
                                if (!hasLoadedOnce) {
                                    emptyLayout.setVisibility(View.VISIBLE);
                                } else {
                                    if (adapter != null) {
                                        adapter.setFooterVisible(false);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                // NotificationItem's generic setters hold jsondata fields: title
                                // is age, category notif_label, subtitle heading, caption desc,
                                // text message, tag name, badge mobile, summary rating, footer
                                // business, fallbackImageUrl dp, prefix revid, details is_read,
                                // iconUrl is_deleted and code oid.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    NotificationItem notificationItem = new NotificationItem();
                                    JSONObject obj = jsonArray.optJSONObject(i);
                                    notificationItem.setNote(obj.optString("eventid"));
                                    notificationItem.setEType(obj.optString("etyp"));
                                    notificationItem.setTitle(obj.optString("age"));
                                    notificationItem.setCategory(obj.optJSONObject("jsondata").optString("notif_label", "0"));
                                    notificationItem.setSubtitle(obj.optJSONObject("jsondata").optString("heading", ""));
                                    notificationItem.setCaption(obj.optJSONObject("jsondata").optString("desc", ""));
                                    notificationItem.setImageUrl(obj.optJSONObject("jsondata").optString("banner"));
                                    notificationItem.setText(obj.optJSONObject("jsondata").optString("message"));
                                    notificationItem.setVType(obj.optJSONObject("jsondata").optString("vtype"));
                                    notificationItem.setUrl(obj.optJSONObject("jsondata").optString("url"));
                                    notificationItem.setTag(obj.optJSONObject("jsondata").optString("name"));
                                    notificationItem.setBadge(obj.optJSONObject("jsondata").optString("mobile"));
                                    notificationItem.setSection(obj.optJSONObject("jsondata").optString("udid"));
                                    notificationItem.setTheme(obj.optJSONObject("jsondata").optString("pkey"));
                                    notificationItem.setSummary(obj.optJSONObject("jsondata").optString("rating"));
                                    notificationItem.setFooter(obj.optJSONObject("jsondata").optString("business"));
                                    notificationItem.setLabel(obj.optJSONObject("jsondata").optString("cid"));
                                    notificationItem.setFallbackImageUrl(obj.optJSONObject("jsondata").optString("dp"));
                                    notificationItem.setBadgeText(obj.optJSONObject("jsondata").optString("replyid"));
                                    notificationItem.setSource(obj.optJSONObject("jsondata").optString("commentid"));
                                    notificationItem.setPrefix(obj.optJSONObject("jsondata").optString("revid"));
                                    notificationItem.setRank(obj.optJSONObject("jsondata").optString("atype"));
                                    // is_read and is_deleted default to "0" when missing, so such
                                    // items show as unread and visible.
                                    notificationItem.setDetails(obj.optJSONObject("jsondata").optString("is_read", "0"));
                                    notificationItem.setIconUrl(obj.optJSONObject("jsondata").optString("is_deleted", "0"));
                                    notificationItem.setCode(obj.optJSONObject("jsondata").optString("oid", "0"));
                                    // The headline shown as the bold link is the helper's name for
                                    // the mobile number and name fields.
                                    notificationItem.setHeadline(HomepageHelper.resolveContactName(notificationItem.getBadge(), notificationItem.getTag()));
                                    try {
                                        // The action field is set only when cmobile has non-blank
                                        // text, and the adapter shows the call button only when
                                        // action is set.
                                        String cMobile = obj.optJSONObject("jsondata").optString("cmobile", "");
                                        if (cMobile.trim().length() > 0) {
                                            notificationItem.setAction(obj.optJSONObject("jsondata").optString("cmobile"));
                                        }
                                    } catch (Exception ex) {

                                    }
                                    // notiftype, defaulting to empty, drives analytics labels and
                                    // the "lead" title in openNotificationUrl.
                                    notificationItem.setLink(obj.optJSONObject("jsondata").optString("notiftype", ""));
                                    // The raw object is kept because handleNotificationClick reads
                                    // vtype and url again from its jsondata.
                                    notificationItem.setPayload(obj);
                                    notifications.add(notificationItem);
                                    getClass().getSimpleName();
                                    String logMessage = getClass().getSimpleName() + "notificationsList---=" + notifications.toString();
                                }

                                try {
                                    recyclerView.setVisibility(View.VISIBLE);
                                    // The adapter is created on the first non-empty page and shows
                                    // the footer; later pages reuse it and notify, and the branch
                                    // reopens paging by clearing both flags.
                                    if (notifications != null && !notifications.isEmpty() && notifications.size() > 0) {
                                        if (recyclerView.getAdapter() == null) {
                                            adapter = new NotificationAdapter(notifications);
                                            if (jsonArray.length() == 0) {
                                                adapter.setFooterVisible(false);
                                            } else {
                                                adapter.setFooterVisible(true);
                                                isLoading = false;
                                                isLastPage = false;
                                            }
                                            recyclerView.setAdapter(adapter);
                                        } else {
                                            if (jsonArray.length() == 0) {
                                                adapter.setFooterVisible(false);
                                            } else {
                                                adapter.setFooterVisible(true);
                                                isLoading = false;
                                                isLastPage = false;
                                            }
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.getMessage();
                                }
                                // Set only after a page with items, so a failure before then still
                                // shows the empty state.
                                hasLoadedOnce = true;
                            }
                        } catch (Exception ex) {
                            // A parsing failure clears both flags so the next scroll can request
                            // again.
                            isLoading = false;
                            isLastPage = false;
                            ex.getMessage();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.GONE);
                        if (!hasLoadedOnce) {
                            emptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            pageNo--;
                            isLoading = false;
                            isLastPage = false;
                        }
                        HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.justdial_try_again));
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + HomepageHelper.buildAuthToken());
                try {
                    headers.put("di", HomepageHelper.deviceInfoJson());
                } catch (Exception ex) {

                }
                return headers;
            }
        };
        // The shared retry policy is applied before queueing, and Volley delivers the listeners on
        // the main thread.
        request.setRetryPolicy(retryPolicy);
        requestQueue.add(request);
    }

    /**
     * Marks the item read locally first so the unread tint goes away at once, then posts status
     * "1" with type "rd" with no callback, so the server result is not checked.
     */
    private void markNotificationRead(NotificationItem item, int position) {
        try {
            item.setDetails("1");
            adapter.notifyItemChanged(position);
        } catch (Exception ex) {

        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("nid", item.getCode());
        params.put("status", "1");
        params.put("type", "rd");
        ResultPageApi.getInstance().sendPostFormUrlEncoded(getActivity(), "https://g.sample.example/php/pen/UpdateNotification.php", null, "updatenotification", params, -1);
    }

    /**
     * Logs an analytics label, opens the target screen chosen by etyp and vtype, then marks the
     * item read; each stage catches its own exceptions so a failed open still marks the
     * notification read.
     */
    private void handleNotificationClick(NotificationItem item, int position) {
        try {
            try {
                // The label is the notif_label category when present; otherwise it is notiftype
                // for "lead" and "cpn" items and the heading for everything else.
                if (item.getCategory() != null && item.getCategory().trim().length() > 0) {
                    AnalyticsTracker.getInstance().logEvent("notification_inapp ", item.getCategory());
                } else {
                    if (item.getLink() != null && item.getLink().trim().length() > 0) {
                        if (item.getLink().equalsIgnoreCase("lead")) {
                            AnalyticsTracker.getInstance().logEvent("notification_list ", item.getLink());
                        } else if (item.getLink().equalsIgnoreCase("cpn")) {
                            AnalyticsTracker.getInstance().logEvent("notification_list ", item.getLink());
                        } else {
                            AnalyticsTracker.getInstance().logEvent("notification_list ", item.getSubtitle());
                        }
                    } else {
                        AnalyticsTracker.getInstance().logEvent("notification_list ", item.getSubtitle());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Banner-style items need a non-empty jsondata with both vtype and url before anything
            // opens.
            if (item.getEType().equals("2") || (item.getEType().equals("1") && item.getVType().equals("1"))) {
                JSONObject obj = item.getPayload().optJSONObject("jsondata");
                if (obj != null && obj.length() > 0) {
                    String videotype = obj.optString("vtype");
                    String logPrint1 = "on click notification : " + obj + " " + videotype;
                    if (videotype != null && !videotype.isEmpty() && !obj.optString("url").isEmpty()) {
                        String url = item.getPayload().optJSONObject("jsondata").optString("url");
                        if (videotype.equals("1")) {
                            // URLs on either of the app's own two hosts go to the deep-link
                            // handler; any other host opens through openNotificationUrl. vtype "2"
                            // is handled the same way below.
                            if (url != null && url.trim().length() > 0 && Uri.parse(url) != null && Uri.parse(url).getHost() != null && !Uri.parse(url).getHost().equals("t.sample.example") && !Uri.parse(url).getHost().equals("www.sample.example")) {
                                NotificationFragment.this.openNotificationUrl(url, "", obj.optString("heading"), item);
                            } else {
                                AnalyticsTracker.getInstance().openDeepLink(getActivity(), url, null, "notification");
                            }
                        } else if (videotype.equals("2")) {
                            String dlUrl = item.getPayload().optJSONObject("jsondata").optString("url");
                            if (dlUrl != null && dlUrl.trim().length() > 0 && Uri.parse(dlUrl) != null && Uri.parse(dlUrl).getHost() != null && !Uri.parse(dlUrl).getHost().equals("t.sample.example") && !Uri.parse(dlUrl).getHost().equals("www.sample.example")) {
                                NotificationFragment.this.openNotificationUrl(dlUrl, "", obj.optString("heading"), item);
                            } else {
                                obj.optString("vid");
                                String url1 = obj.optString("url");
                                AnalyticsTracker.getInstance().openDeepLink(getActivity(), url1, null, "notification");
                            }
                        }
                    }
                }
            } else if (item.getEType().equals("1")) {
                // Other etyp "1" items open the popular-post screen for their revid, using the
                // stored running city and area.
                try {
                    PopularPostFragment fragment = new PopularPostFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("revid", item.getPrefix());
                    bundle.putString("searchtext", "");
                    bundle.putString("CITY", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", ""));
                    bundle.putString("AREA", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""));
                    VectorApp.getInstance().openFragmentActivity(getActivity(), fragment, bundle, "socialpopularpost", new JSONObject());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Runs whether or not a screen opened, as long as nothing above threw outside the
            // inner catches.
            markNotificationRead(item, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the social profile screen with the sender's name, dp image and mobile number; the
     * rating and friend counts are passed empty.
     */
    private void openSocialProfile(NotificationItem item, int position, View v1, View v2) {
        SocialProfileFragment fragment = new SocialProfileFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("profile", true);
        bundle.putString("numRatings", "");
        bundle.putString("numFriends", "");
        bundle.putString("socialprofilename", item.getHeadline());
        bundle.putString("socialprofileimage", item.getFallbackImageUrl());
        bundle.putInt("socialprofileimagepos", 0);
        bundle.putString("phoneNumber", item.getBadge());
        VectorApp.getInstance().openFragmentActivity(getActivity(), fragment, bundle, "socialprofile", new JSONObject());
    }

    /**
     * Payment-gateway URLs go to the UPI handler, URLs ending in m3u8 or mp4 go to the live video
     * player, and everything else opens in the app's URL viewer, titled with the Lead string for
     * "lead" notifications.
     */
    public void openNotificationUrl(String url, String list_data_text, String list_organization_text, NotificationItem notificationItem) {
        String str1 = "notification url " + url;
        if (url.contains("https://securepg.sample.example")) {
            NotificationFragment.this.openPaymentUrl(url);
        } else if (NotificationDummyActivity.getFileExtension(url) != null && (NotificationDummyActivity.getFileExtension(url).equalsIgnoreCase("m3u8") || NotificationDummyActivity.getFileExtension(url).equalsIgnoreCase("mp4"))) {
            Intent intent = new Intent(NotificationFragment.this.getActivity(), SocialLiveTvActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("deeplinkvideourl", url);
            NotificationFragment.this.startActivity(intent);
            NotificationFragment.this.getActivity().overridePendingTransition(R.anim.fadeinfk, R.anim.fadeoutfk);
        } else {
            if (notificationItem.getLink() != null && notificationItem.getLink().trim().length() > 0 && notificationItem.getLink().equalsIgnoreCase("lead")) {
                HomepageHelper.openUrl(getActivity(), url, VectorApp.getInstance().getResources().getString(R.string.Lead));
            } else {
                HomepageHelper.openUrl(getActivity(), url, list_data_text);
            }
        }
    }

    /**
     * Hands the payment URL to the UPI deep-link activity in a new task.
     */
    public void openPaymentUrl(String url) {
        Intent intent = new Intent(getActivity(), UpiDeepLinking.class);
        intent.putExtra("url", url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(intent);
    }

    /**
     * Builds a bold black headline plus a space as a profile link and, when the suffix is not
     * blank, a normal grey suffix as an action link, so one TextView has two tap targets.
     */
    private void applyClickableText(String headline, String suffix, TextView textView, int type, NotificationItem item, int position, View v1, View v2) {
        // Plus signs in the name become spaces, so "A+B" shows as "A B", before the HTML parse
        // turns entities into text.
        headline = headline.replace("+", " ");
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        Spannable headlineSpan = new SpannableString(Html.fromHtml(headline + " "));
        headlineSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, headlineSpan.length(), 0);
        headlineSpan.setSpan(new NotificationLinkSpan(position, type, item, v1, v2), 0, headlineSpan.length(), 0);
        // SPAN_EXCLUSIVE_INCLUSIVE lets the color span grow over text inserted at its end; the
        // other spans use flag 0.
        headlineSpan.setSpan(new ForegroundColorSpan(VectorApp.getInstance().getResources().getColor(R.color.black)), 0, headlineSpan.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.append(headlineSpan);
        if (suffix != null && suffix.trim().length() > 0) {
            Spannable suffixSpan = new SpannableString(Html.fromHtml(suffix));
            suffixSpan.setSpan(new StyleSpan(Typeface.NORMAL), 0, suffixSpan.length(), 0);
            suffixSpan.setSpan(new NotificationLinkSpan(position, actionLinkType, item, v1, v2), 0, suffixSpan.length(), 0);
            suffixSpan.setSpan(new ForegroundColorSpan(VectorApp.getInstance().getResources().getColor(R.color.light_black_14)), 0, suffixSpan.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannable.append(suffixSpan);
        }
        // LinkMovementMethod is what delivers taps to ClickableSpan; without it the spans draw but
        // do not react.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannable, TextView.BufferType.SPANNABLE);
    }

    /**
     * Called from the action sheet with the row position it was opened for; hides the notification
     * when online and otherwise only shows a toast.
     */
    @Override
    public void onAction(NotificationItem item, int position) {
        if (ConnectivityChecker.getInstance().isConnected(getActivity())) {
            setNotificationHidden(item, "1", position);
        } else {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.justdial_connectivity_unavailable));
        }
    }

    /**
     * Creates a new non-cancelable please-wait dialog on each call; both network callbacks close
     * it through dismissProgress.
     */
    public void showProgress(String message) {
        progressDialog = LoadingDialog.createLoadingDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Safe to call when no dialog was ever shown or it is already gone.
     */
    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onResponseSuccess(JSONObject result, String requestType, int position) throws JSONException {
        dismissProgress();
        if (requestType.equals("hidenotification")) {
            notifications.get(position).setIconUrl("1");
            notifications.remove(position);
            adapter.notifyItemRemoved(position);
            adapter.notifyDataSetChanged();
        } else if (requestType.equals("unhidenotification")) {
            notifications.get(position).setIconUrl("0");
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResponseFailure(String errormessage) {
        dismissProgress();
        HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.justdial_try_again));
    }

    /**
     * Looks up the card's views once per inflated row so binding can reuse them on recycled rows.
     */
    public static class NotificationViewHolder extends RecyclerView.ViewHolder {

        private ImageViewRounded avatarView;
        private TextView titleText;
        private TextView descriptionText;
        private TextView timeText;
        private AppCompatImageView menuButton;
        private RelativeLayout actionLayout;
        private CardView cardView;

        public NotificationViewHolder(View v) {
            super(v);
            avatarView = v.findViewById(R.id.avatarView);
            titleText = v.findViewById(R.id.textTitle);
            descriptionText = v.findViewById(R.id.textDescription);
            timeText = v.findViewById(R.id.tvTime);
            menuButton = v.findViewById(R.id.btnOptions);
            RelativeLayout labelLayout = v.findViewById(R.id.labelLayout);
            actionLayout = v.findViewById(R.id.buttonLayout);
            cardView = v.findViewById(R.id.notificationCard);
        }
    }

    /**
     * Holder for a hidden notification; only its title view is bound, to the restore action.
     */
    public static class NotificationTextHolder extends RecyclerView.ViewHolder {

        private TextView titleView;

        public NotificationTextHolder(View v) {
            super(v);
            titleView = v.findViewById(R.id.notificationTitleText);
        }
    }

    /**
     * Holder for the paging loader row at the end of the list while hasFooter is true.
     */
    public static class LoadingViewFooter extends RecyclerView.ViewHolder {
        public LoadingViewFooter(View v) {
            super(v);
            TextView loadingText = v.findViewById(R.id.textLoading);
            RelativeLayout logo = v.findViewById(R.id.jdLogo);
            RelativeLayout logoContainer = v.findViewById(2131364494);
        }
    }

    /**
     * Keeps the row's position, link type and item so a tap on its text range can open the profile
     * or the notification without looking anything up.
     */
    class NotificationLinkSpan extends ClickableSpan {
        private int position, type;
        private NotificationItem notification;
        private View view1, view2;

        public NotificationLinkSpan(int position, int linkType, NotificationItem notificationItem, View v1, View v2) {
            this.position = position;
            this.type = linkType;
            this.notification = notificationItem;
            this.view1 = v1;
            this.view2 = v2;
        }

        @Override
        public void onClick(View widget) {
            if (type == profileLinkType) {
                openSocialProfile(notification, position, view1, view2);
            } else if (type == actionLinkType) {
                NotificationFragment.this.handleNotificationClick(notification, position);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(VectorApp.getInstance().getResources().getColor(2131099895));
            ds.setUnderlineText(false);
        }
    }
}
