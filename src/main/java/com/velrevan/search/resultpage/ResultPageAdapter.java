/*
 * Adapts a list of search results to a RecyclerView. Each row is drawn as one of these: a header,
 * a loader or retry footer, a carousel, an image banner, a best-deal form, an advance-deal strip,
 * a map banner, or one of several listing card layouts. getItemViewType turns a position into an
 * integer type from the header and footer flags and from fields on each item, with the layout type
 * picked from each item's layoutTypes list by sortKeyIndex. onCreateViewHolder inflates a holder
 * for that type, picking some layouts by mode, and onBindViewHolder dispatches on the holder class
 * to the bind methods. When the header is on, every item index is the adapter position minus one,
 * and that item index, not the position, is what bind code passes to onItemClicked and to the
 * rating summary. Setters only change fields, so header, footer, mode or sort-key changes show
 * only after the adapter is next refreshed.
 */
package com.velrevan.search.resultpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.FeedActionHandler;
import com.velrevan.search.JDCustomAutoCompleteTextView;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.phone.PhoneContact;
import com.velrevan.search.detailpage.BestDealFragment;
import com.velrevan.search.detailpage.DetailsPageFragment;
import com.velrevan.search.detailpage.DialogHelper;
import com.velrevan.search.detailpage.ImagePagerAdapter;
import com.velrevan.search.detailpage.RatingFragment;
import com.velrevan.search.detailpage.SerializableMarker;
import com.velrevan.search.detailpage.detailsbean.VerticalDataBean;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.filters.TaxiLandingPage;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.justdialcarousel.CarouselAdapter;
import com.velrevan.search.justdialcarousel.CarouselItem;
import com.velrevan.search.justdialcarousel.CarouselViewHolder;
import com.velrevan.search.model.ResultDetails;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.tabsearch.TabSearchListener;
import com.velrevan.search.util.NetworkUtil;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the ResponseCallback for like and share requests (both callback methods do nothing),
 * and is passed as the listener to BaseListingViewHolder.bind, ImagePagerAdapter and
 * showRatingSummary, so their taps come back through onItemClicked and onRatingSummaryClicked.
 */
public class ResultPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ResponseCallback, ListingClickListener, RatingSummaryListener {

    /**
     * Static, so every adapter instance shares the value. It records which best-deal form field
     * last gained focus, so that rebinding the form row puts focus back on that field instead of
     * always on the name field.
     */
    private static boolean isMobileFocused;
    /**
     * Compared against cachedViewType. It is a mutable static with no initializer, so it starts at
     * 0 and any assignment would change it for every adapter.
     */
    public static int typeDefault;
    /**
     * Values read from an item's layoutTypes list: typeCompact maps to view type 4 and a
     * CompactCardViewHolder, typeFull to view type 5 and a BusinessCardViewHolder; any other
     * value, including typeDefault, falls back to view type 1.
     */
    public static int typeCompact = 1;
    public static int typeFull = 2;
    /**
     * Sent in the login payload under "interface" when a user without a saved number taps rate.
     */
    private SerializableMarker listener;
    /**
     * Receives the selected item and the details JSON in onItemClicked. Until setPageHandler runs
     * it is null, and a details tap then ends in a caught exception and opens nothing.
     */
    private TabSearchListener pageHandler;
    /**
     * The constructor stores the caller's list itself, not a copy, so items the caller adds or
     * edits show on the next bind. The adapter also changes items in place: favorite state, like
     * state and like and share counts.
     */
    private ArrayList<ResultPageItem> items = new ArrayList<ResultPageItem>();
    /**
     * Adds one trailing row to getItemCount; that row gets view type 2, and showFirstRow decides
     * whether it shows the loader or the retry view.
     */
    private boolean showFooter = false;
    /**
     * When true, position 0 is the header row and every item sits one position later, so each bind
     * branch subtracts one from the position to get the item index.
     */
    private boolean headerEnabled = false;
    /**
     * Index into each item's layoutTypes list; any item whose list has this many entries or fewer
     * makes get throw in getItemViewType.
     */
    private int sortKeyIndex = 0;
    /**
     * Mode 1 picks the deal layouts in onCreateViewHolder, turns on bindBdInfo for business cards
     * and adds the "71" analytics label to like, favorite and form events. Modes 0 and 2 enable
     * the distance, action buttons and description of the listing card branch.
     */
    private int mode = 0;
    /**
     * Last layout type read in getItemViewType. An item whose layoutTypes entry for the current
     * key is null gets this carried-over value, so its type depends on which position was asked
     * about just before it.
     */
    private int cachedViewType = 0;
    /**
     * Passed to every ImagePagerAdapter built for business cards; nothing in this class changes it
     * from false.
     */
    private boolean showDivider = false;
    /**
     * Labels from the constructor. bdText names the best-deal action and feeds the form title,
     * analytics and best-deal button. buttonText is the form's HTML title. The rest are forwarded
     * to listing binders. bindBestDealForm may rewrite bdText in place.
     */
    private String bdText = "", buttonText = "", secondaryText = "", tertiaryText = "";
    /**
     * Picks the footer content: true shows the loader, false shows the retry view whose button
     * calls pageController.retry.
     */
    private boolean showFirstRow = true;
    /**
     * Sent URI-encoded as the "city" and "area" extras when the map banner opens the map screen.
     */
    private String cityName = "", areaNameText = "";
    private Activity activity;
    /**
     * Page-level source of category name, national category id, highlight settings, layout mode,
     * check-in and check-out values and request params. It also receives actions such as retry,
     * submitBestDeal, openAdvanceDeal and removeFilter.
     */
    private ResultPageView pageController;
    private String bdTextLn;
    private String subtitleText;
    /**
     * Full results JSON. It is serialized into the map screen intent and read under "results" in
     * onVerticalButtonClicked.
     */
    private JSONObject resultsJson;
    /**
     * Thumbnail size in pixels, fixed at construction from the density at that moment. The listing
     * and offer branches size the thumbnail view and the Glide override to these values.
     */
    private int thumbWidth, thumbHeight;

    /**
     * Stores the labels, list and controller and precomputes thumbnail sizes. It does not read the
     * items, so an empty list is accepted and yields only the header and footer rows when those
     * are enabled.
     */
    public ResultPageAdapter(Activity activity, ArrayList<ResultPageItem> items, JSONObject dataArr, ResultPageView controller, String btnText, String text1, String text1Ln,
                             String text2, String text3, String text4, int currentMode, String cityText, String areaText) {
        this.activity = activity;
        this.items = items;
        this.pageController = controller;
        buttonText = btnText;
        bdText = text1;
        bdTextLn = text1Ln;
        subtitleText = text2;
        secondaryText = text3;
        tertiaryText = text4;
        cityName = cityText;
        resultsJson = dataArr;
        areaNameText = areaText;
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Converts 74 by 76 dp to pixels, and the int cast truncates: density 2.0 gives 148 by
        // 152, density 1.5 gives 111 by 114.
        thumbWidth = (int) (74 * metrics.density);
        thumbHeight = (int) (76 * metrics.density);

        mode = currentMode;
    }

    /**
     * The holder supplies the favorite icon so that toggleFavorite can swap its drawable once the
     * server answers; the clicked view is not used.
     */
    private void onBusinessFavoriteClicked(@NonNull final BusinessCardViewHolder holder, final ResultPageItem item, final View v) {
        toggleFavorite(holder.favoriteIcon, item);
    }

    /**
     * Passes the position along with the like icon; likeBusiness flips the icon and count before
     * any request is sent.
     */
    private void onBusinessLikeClicked(final ResultPageItem item, final BusinessCardViewHolder holder, final int position, final View v) {
        likeBusiness(item, holder.likeIcon, position);
    }

    /**
     * Only the first button is read. A non-blank URL opens through FeedActionHandler with the
     * button type; otherwise a "call" type dials; any other type with no URL does nothing. The
     * list must be non-empty, because get(0) throws IndexOutOfBoundsException on an empty list.
     */
    private void onBusinessContactClicked(@NonNull final List<ActionButton> buttons, final ResultPageItem item, final View v) {
        if (buttons.get(0).getUrl() != null && buttons.get(0).getUrl().trim().isEmpty() == false) {
            FeedActionHandler.getInstance().openUrl(activity, buttons.get(0).getUrl(), buttons.get(0).getType());
        } else if (buttons.get(0).getType().equalsIgnoreCase("call"))
            callBusiness(buttons.get(0), item);
    }

    /**
     * Logs the rate tap. A user with a saved number then gets the rating screen; any other user is
     * sent to login, with the business fields carried in the payload.
     */
    private void onRateClicked(final ResultPageItem item, final View v) {

        // Analytics errors are swallowed, so a tracking failure cannot stop the rating screen or
        // login from opening.
        try {
            HashMap<String, String> labels = new HashMap<String, String>();
            labels.put(AnalyticsTracker.KEY_CATEGORY, "rsltpge");
            labels.put(AnalyticsTracker.KEY_ACTION, "ratethis");
            // Label "71" is added only when the ad flag is exactly "1", ignoring case; a null or
            // empty flag leaves the label out.
            if (item.getAdFlag() != null && item.getAdFlag().length() > 0 && item.getAdFlag().equalsIgnoreCase("1"))
                labels.put(AnalyticsTracker.KEY_LABEL, "71");

            AnalyticsTracker.getInstance().trackEvent(labels);

        } catch (Exception e) {

        }

        // hasUserNumber chooses between rating now and signing in first.
        if (HomepageHelper.hasUserNumber()) {
            Bundle bundle = new Bundle();
            bundle.putString("doc_id", item.getDocId());
            bundle.putString("business_name", item.getName());
            bundle.putString("business_area", item.getArea());
            bundle.putString("paid_status", item.getPaidStatus());

            RatingFragment fragment = new RatingFragment();
            // Request code 995 goes to the fragment along with the activity. The login path below
            // uses 994, so results from the two paths arrive with different request codes.
            fragment.setTargetActivity(activity, 995);
            VectorApp.getInstance().openFragmentActivity(activity, fragment, bundle, "rateBusiness", new JSONObject());
        } else {
            Intent intent = new Intent(activity, LoginActivity.class);
            JSONObject object = new JSONObject();
            try {
                // calledFrom "ratings" marks this login as started from rating; the doc id, name,
                // area and paid status travel with it.
                object.put("calledFrom", "ratings");
                object.put("interface", listener);
                object.put("doc_id", item.getDocId());
                object.put("business_name", item.getName());
                object.put("business_area", item.getArea());
                object.put("paid_status", item.getPaidStatus());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The payload travels as a JSON string extra under LoginActivity.verificationObjExtra.
            // If a put fails, the keys already added remain and login still starts.
            intent.putExtra(LoginActivity.verificationObjExtra, object.toString());
            activity.startActivityForResult(intent, 994);
        }
    }

    /**
     * Share tap; the clicked view is not used.
     */
    private void onShareClicked(final ResultPageItem item, final View v) {
        shareBusiness(item);
    }

    /**
     * Same favorite flow as the business card, using the compact holder's icon.
     */
    private void onCompactFavoriteClicked(@NonNull final CompactCardViewHolder holder, final ResultPageItem item, final View v) {
        toggleFavorite(holder.favoriteIcon, item);
    }

    /**
     * Same rules as onBusinessContactClicked: only the first button, URL before call, and a
     * non-empty list is required.
     */
    private void onCompactContactClicked(@NonNull final List<ActionButton> buttons, final ResultPageItem item, final View v) {
        if (buttons.get(0).getUrl() != null && buttons.get(0).getUrl().trim().isEmpty() == false) {
            FeedActionHandler.getInstance().openUrl(activity, buttons.get(0).getUrl(), buttons.get(0).getType());
        } else if (buttons.get(0).getType().equalsIgnoreCase("call"))
            callBusiness(buttons.get(0), item);
    }

    /**
     * With a saved user number and a live activity, opens BestDealFragment with business and page
     * details. Without a user number it calls pageController.removeFilter on the item instead.
     */
    private void openBestDeal(@NonNull final ResultPageItem item) {
        if (HomepageHelper.hasUserNumber()) {
            if (activity != null) {
                BestDealFragment fragment = new BestDealFragment();
                Bundle bdBundle = new Bundle();
                bdBundle.putString("docid", item.getDocId());
                bdBundle.putString("paidstatus", item.getPaidStatus());
                // Category name and national category id come from the page controller, not the
                // item, so every row on the page sends the same two values.
                bdBundle.putString("category_name", pageController.getCategoryName());
                bdBundle.putString("comp_name", item.getName());
                bdBundle.putString("comp_address", item.getAddress());
                bdBundle.putString("nationalCatId", pageController.getNationalCatId());
                // bdText may already have been shortened by bindBestDealForm, so the fragment
                // receives the shortened label in that case.
                bdBundle.putString("bd_text", bdText);
                bdBundle.putString("bd_text_ln", bdTextLn);
                bdBundle.putBoolean("IS_FROM_RESULT_PAGE_ROW", true);
                // If the item's bd params are not valid JSON or the merge throws, bd_api_object is
                // left out of the bundle and the fragment still opens.
                try {
                    String paramsLog = "bd call params===" + item.getBdParams();
                    JSONObject pageParams = pageController.getRequestParams();
                    // mergeJson is applied to the page's request params with the item's bd params,
                    // and pageParams is serialized only after that call.
                    HomepageHelper.mergeJson(pageParams, new JSONObject(item.getBdParams()));
                    bdBundle.putString("bd_api_object", pageParams.toString());
                } catch (Exception ex) {
                }
                VectorApp.getInstance().openFragmentActivity(activity, fragment, bdBundle, "bestdealfragment", new JSONObject());
            }
        } else
            pageController.removeFilter(item);
    }

    /**
     * Counts the share locally and asks ResultPageApi for a share link. If the item already
     * carries a share URL, the share sheet opens with it straight away.
     */
    private void shareBusiness(@NonNull final ResultPageItem item) {
        try {
            HashMap<String, String> labels = new HashMap<>();
            labels.put(AnalyticsTracker.KEY_CATEGORY, "rsltpge");
            labels.put(AnalyticsTracker.KEY_ACTION, "share");
            if (item.getAdFlag() != null && item.getAdFlag().length() > 0 && item.getAdFlag().equalsIgnoreCase("1"))
                labels.put(AnalyticsTracker.KEY_LABEL, "71");

            AnalyticsTracker.getInstance().trackEvent(labels);

        } catch (Exception e) {

        }

        // The share count goes up before any request is made, and notifyDataSetChanged rebinds
        // every row to show it. Nothing here lowers it again if sharing fails.
        if (item.getSocialStats() != null)
            item.getSocialStats().setShareCount(item.getSocialStats().getShareCount() + 1);
        try {
            this.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A LinkedHashMap keeps docid, bname and city in insertion order; city comes from the
        // "jd_running_city" preference.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("docid", item.getDocId());
        params.put("bname", item.getName());
        params.put("city", SharedPrefs.getString(VectorApp.getInstance(), "jd_running_city"));
        // Tag "BUSINESS_SHARE" and id -1 identify this request to the callback; this adapter's
        // onResponseSuccess does nothing with the reply.
        ResultPageApi.getInstance().requestShareLink(HomepageHelper.createSecondaryService(), params, this, "BUSINESS_SHARE", -1);
        try {
            // Only a non-blank share URL opens the share chooser; otherwise the tap only records
            // the count and sends the request.
            if (item != null && item.getShareUrl() != null && item.getShareUrl().trim().length() > 0) {
                SocialCardBinder.getInstance().shareWithAppList(activity, item.getShareUrl(), "", "", "", null, false);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Routes a call through call allocation when the item has a non-blank virtual number.
     * Otherwise it goes to the dialer or to a number-picker dialog built from the item's contact
     * numbers.
     */
    private void callBusiness(@NonNull final ActionButton button, final ResultPageItem item) {
        try {
            HashMap<String, String> labels = new HashMap<>();
            labels.put(AnalyticsTracker.KEY_CATEGORY, "rsltpge");
            labels.put(AnalyticsTracker.KEY_ACTION, "call");
            if (item.getAdFlag() != null && item.getAdFlag().length() > 0 && item.getAdFlag().equalsIgnoreCase("1"))
                labels.put(AnalyticsTracker.KEY_LABEL, "71");

            AnalyticsTracker.getInstance().trackEvent(labels);

        } catch (Exception e) {

        }

        // a virtual number routes the call through the call allocation service
        if (item.getVirtualNumber() != null && item.getVirtualNumber().trim().length() > 0) {
            // ResultDetails carries the business, page category and call data that callAllocate
            // receives. Page values are set only when non-null, and errors reading them are
            // ignored so the call still goes ahead.
            ResultDetails details = new ResultDetails();
            details.setContactInfo(item.getContactInfo());
            details.setDocId(item.getDocId());
            details.setBusinessName(item.getName());
            details.setPaidStatus(item.getPaidStatus());
            details.setAdFlag(item.getAdFlag());
            try {
                if (pageController.getNationalCatId() != null)
                    details.setNationalCatId(pageController.getNationalCatId());
                if (pageController.getCategoryName() != null)
                    details.setCategoryName(pageController.getCategoryName());
            } catch (Exception e) {

            }

            try {
                details.setCallFlag("1");

            } catch (Exception e) {

            }
            details.setCallExtra(item.getCallExtra());
            details.setCallSource(item.getCallSource());
            // Page "result" marks the call as coming from the results page.
            details.setPage("result");
            FeedActionHandler.getInstance().callAllocate(item.getVirtualNumber(), details, activity);
        } else if (item.getContactInfo() != null) {
            // Contacts are collected in this order: toll-free, then mobile, then landline. They
            // are handed to the dialog in that order.
            ArrayList<PhoneContact> contacts = new ArrayList<>();

            // Each field is a comma-separated list and must be non-null, because split is called
            // without a null check. Blank pieces are skipped and kept pieces are stored untrimmed:
            // "A,,B" yields "A" and "B", while "A, B" yields "A" and " B".
            String detailArr[] = item.getContactInfo().getTollFree().split(",");
            if (detailArr != null && detailArr.length > 0) {
                for (String tollFree : detailArr) {
                    if (tollFree.trim().length() > 0) {
                        PhoneContact contact = new PhoneContact();
                        contact.setNumber(tollFree);
                        contact.setType(PhoneContact.TYPE_TOLL_FREE);
                        contact.setDocId(item.getDocId());
                        contact.setBusinessName(item.getName());
                        contacts.add(contact);
                    }
                }
            }

            detailArr = item.getContactInfo().getMobile().split(",");
            if (detailArr != null && detailArr.length > 0) {
                for (String mobile : detailArr) {
                    if (mobile.trim().length() > 0) {
                        PhoneContact contact = new PhoneContact();
                        contact.setNumber(mobile);
                        contact.setType(PhoneContact.TYPE_MOBILE);
                        contact.setDocId(item.getDocId());
                        contact.setBusinessName(item.getName());
                        contacts.add(contact);
                    }
                }
            }

            detailArr = item.getContactInfo().getLandline().split(",");
            if (detailArr != null && detailArr.length > 0) {
                for (String landline : detailArr) {
                    if (landline.trim().length() > 0) {
                        PhoneContact contact = new PhoneContact();
                        contact.setNumber(landline);
                        contact.setType(PhoneContact.TYPE_LANDLINE);
                        contact.setDocId(item.getDocId());
                        contact.setBusinessName(item.getName());
                        contacts.add(contact);
                    }
                }
            }

            // Exactly one number opens the dialer with a tel: URI; ACTION_DIAL shows the number
            // without placing the call. Two or more numbers open the chooser dialog. With none,
            // nothing happens.
            if (contacts.size() == 1) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + contacts.get(0).getNumber()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);

            } else if (contacts.size() > 0) {
                // Screen size in pixels is read from the default display and passed to the dialog
                // as height, then width.
                DisplayMetrics metrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int width = metrics.widthPixels;
                int height = metrics.heightPixels;

                DialogHelper.getInstance().showSortDialogWithTexts(activity, contacts, height, width, item.getDocId(), "rsltpge", item.getPaidStatus());
            }
        }
    }

    /**
     * Binds a BusinessCardViewHolder for items[index]. Most sections set visibility in both
     * branches, because recycled holders would otherwise keep the previous row's state. Several
     * later sections read visibility set by earlier ones, so the order of the steps matters.
     */
    private void bindBusinessCard(final BusinessCardViewHolder holder, final int index) {
        final ResultPageItem item = items.get(index);
        JSONObject result;
        // The status JSON is parsed fresh on every bind. A malformed string is printed and treated
        // like a missing one, which hides the status line.
        if (item.getStatusJson() != null) {
            try {
                result = new JSONObject(item.getStatusJson());
            } catch (JSONException e) {
                e.printStackTrace();
                result = null;
            }
        } else {
            result = null;
        }

        // A non-blank thumbnail URL loads with the RESULT disk cache strategy. Both listener
        // callbacks return false, so Glide still applies its own handling of the image or the
        // error.
        if (item.getThumbnailUrl() != null && item.getThumbnailUrl().trim().length() > 0) {
            DrawableRequestBuilder builder = Glide.with(VectorApp.getInstance()).load(item.getThumbnailUrl());
            builder.diskCacheStrategy(DiskCacheStrategy.RESULT);
            builder.listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }
            });
            builder.into(holder.thumbnailImage);
        } else {
            // Without a thumbnail URL a fixed drawable resource is loaded instead, so a recycled
            // holder does not keep the previous row's picture.
            DrawableRequestBuilder builder = Glide.with(VectorApp.getInstance()).load(2131232743);
            builder.M();
            builder.into(holder.thumbnailImage);
        }

        try {
            // The highlight badge shows only when the activity is alive and not finishing and the
            // item's doc id is in the controller's highlighted set. Any exception in this block
            // hides the badge.
            if (activity != null && !activity.isFinishing() && pageController.getHighlightedDocIds() != null && pageController.getHighlightedDocIds().contains(item.getDocId())) {
                holder.extraText.setText(pageController.getHighlightLabel());
                holder.extraText.setVisibility(View.VISIBLE);
                holder.extraText.setBackgroundResource(2131230887);

                try {
                    // The badge background is cast to GradientDrawable and tinted with the
                    // controller's color. A blank color uses "#e8c94e"; a malformed color makes
                    // parseColor throw, and the catch applies the same fallback.
                    if (pageController.getHighlightBgColor() != null && pageController.getHighlightBgColor().trim().length() > 0) {
                        ((GradientDrawable) holder.extraText.getBackground().getCurrent()).setColor(Color.parseColor(pageController.getHighlightBgColor()));

                    } else {
                        ((GradientDrawable) holder.extraText.getBackground().getCurrent()).setColor(Color.parseColor("#e8c94e"));
                    }

                } catch (Exception e) {
                    try {
                        ((GradientDrawable) holder.extraText.getBackground().getCurrent()).setColor(Color.parseColor("#e8c94e"));
                    } catch (Exception te) {
                    }
                }

                try {
                    // Text color follows the same pattern: the controller's color when non-blank,
                    // otherwise a color resource, and that resource again if parsing fails.
                    if (pageController.getHighlightTextColor() != null && pageController.getHighlightTextColor().trim().length() > 0) {
                        holder.extraText.setTextColor(Color.parseColor(pageController.getHighlightTextColor()));
                    } else {
                        holder.extraText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099690));
                    }

                } catch (Exception e) {
                    try {
                        holder.extraText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099690));
                    } catch (Exception te) {
                    }
                }
            } else
                holder.extraText.setVisibility(View.GONE);
        } catch (Exception e) {
            holder.extraText.setVisibility(View.GONE);
        }

        // A non-empty localized name is used in place of the default name.
        if (item.getNameLn() != null && !item.getNameLn().isEmpty())
            holder.nameText.setText(item.getNameLn());
        else
            holder.nameText.setText(item.getName());

        // The localized area wins over the display area. The bottom row is shown only when one of
        // them is non-empty, so distance never appears without an area.
        String areaName = HomepageHelper.isNotEmptyString(item.getAreaLn()) ? item.getAreaLn() : item.getDisplayArea();
        if (HomepageHelper.isNotEmptyString(areaName)) {
            holder.bottomLayout.setVisibility(View.VISIBLE);
            holder.areaText.setText(areaName);
            holder.areaText.setVisibility(View.VISIBLE);
            SpeechLogger.logWarning("BannerDist", item.getDistance());
            // Distance and its divider icon are shown or hidden together.
            if (HomepageHelper.isNotEmptyString(item.getDistance())) {
                holder.dividerText.setText(item.getDistance());
                holder.dividerText.setVisibility(View.VISIBLE);
                holder.dividerIcon.setVisibility(View.VISIBLE);
            } else {
                holder.dividerText.setVisibility(View.GONE);
                holder.dividerIcon.setVisibility(View.GONE);
            }
        } else {
            holder.bottomLayout.setVisibility(View.GONE);
            holder.areaText.setVisibility(View.GONE);
        }

        // Only a trust flag of exactly "1" shows the grade icon.
        if (item.getTrustFlag() != null && !item.getTrustFlag().trim().isEmpty() && item.getTrustFlag().equals("1"))
            holder.gradeIcon.setVisibility(View.VISIBLE);
        else
            holder.gradeIcon.setVisibility(View.GONE);

        if (item.getExtraInfo() != null) {
            // Category text shows only when the item has no offers list, so an offer takes that
            // space. When extraInfo is null, the category and arrow views keep the visibility they
            // already had.
            if (item.getExtraInfo().getCategoryText() != null && !item.getExtraInfo().getCategoryText().trim().isEmpty() && item.getOffers() == null) {
                // Layout mode 1 removes the category text's compound drawables.
                if ((pageController != null && pageController.getLayoutMode() == 1)) {
                    holder.categoryText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                holder.arrowIcon.setVisibility(View.GONE);
                holder.categoryText.setText(item.getExtraInfo().getCategoryText());
                holder.categoryText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099846));
                holder.categoryText.setAllCaps(false);
                holder.categoryText.setVisibility(View.VISIBLE);
            } else {
                holder.arrowIcon.setVisibility(View.GONE);
                holder.categoryText.setVisibility(View.GONE);
            }
        }

        if (item.getExtraInfo() != null && item.getExtraInfo().getPriceText() != null && !item.getExtraInfo().getPriceText().trim().isEmpty()) {
            // The price text is split on the bullet "•", and only the first piece is shown, and
            // only when it starts with the rupee sign. "₹500 • for two" shows "₹500 "; "Free •
            // Open" hides the price.
            String[] priceParts = item.getExtraInfo().getPriceText().split("\\•");
            if (priceParts[0].startsWith("\u20b9")) {
                holder.priceText.setText(priceParts[0]);
                holder.priceText.setVisibility(View.VISIBLE);
            } else {
                holder.priceText.setVisibility(View.GONE);
            }

            // The separator depends on the category view's visibility, which the section above has
            // just set.
            if (holder.categoryText.getVisibility() == View.VISIBLE) {
                holder.separatorText.setText("  •  ");
                holder.separatorText.setVisibility(View.VISIBLE);
            } else
                holder.separatorText.setVisibility(View.GONE);
        } else {
            holder.priceText.setVisibility(View.GONE);
            holder.separatorText.setVisibility(View.GONE);
        }

        // Open status also gives way to offers. Its "•" separator appears only when price or
        // category is visible, so this section must run after those two.
        if (result != null && result.optString("status", "").trim().isEmpty() == false && item.getOffers() == null) {
            SpeechLogger.logWarning("OpenStatus", result.optString("status", "DEFAULRT"));
            holder.statusText.setText(result.optString("status", ""));
            holder.statusText.setVisibility(View.VISIBLE);
            if (holder.priceText.getVisibility() == View.VISIBLE || holder.categoryText.getVisibility() == View.VISIBLE) {
                holder.timeText.setText("  •  ");
                holder.timeText.setVisibility(View.VISIBLE);
            } else
                holder.timeText.setVisibility(View.GONE);
        } else {
            holder.statusText.setVisibility(View.GONE);
            holder.timeText.setVisibility(View.GONE);
        }

        // A one-character rating gets ".0" appended: "4" shows "4.0", and "4.5" is unchanged.
        if (item.getRating() != null && item.getRating().length() == 1)
            holder.ratingText.setText(item.getRating() + ".0");
        else
            holder.ratingText.setText(item.getRating());

        // A missing, blank, "0" or numerically zero rating shows zero stars, a dash and a
        // different background. The parseFloat in the condition is outside any try, so a non-blank
        // rating must be numeric.
        if (item.getRating() == null || item.getRating().trim().isEmpty() || item.getRating().trim().equals("0") || Float.parseFloat(item.getRating()) == 0) {
            try {
                holder.ratingBar.setStar(0);
            } catch (Exception e) {
            }
            holder.ratingText.setGravity(Gravity.CENTER);
            holder.ratingText.setText("  -  ");
            HomepageHelper.setViewBackground(VectorApp.getInstance(), holder.ratingText, 2131233120);
        } else {
            try {
                holder.ratingBar.setStar(Float.parseFloat(item.getRating()));
            } catch (Exception e) {
            }
        }

        if (item.getRatingCount() != null && !item.getRatingCount().trim().isEmpty()) {
            // Only a count of exactly "1" takes the singular string: "1" is singular, while "12"
            // is plural even though it starts with "1".
            if (item.getRatingCount().startsWith("1") && item.getRatingCount().length() == 1)
                holder.openStatusText.setText(item.getRatingCount() + " " + VectorApp.getInstance().getResources().getString(R.string.minkasu2fa_lbl_pay_use_pay_pin));
            else
                holder.openStatusText.setText(item.getRatingCount() + " " + VectorApp.getInstance().getResources().getString(R.string.minkasu2fa_lbl_ptr_bank));

            holder.openStatusText.setVisibility(View.VISIBLE);
        } else {
            holder.openStatusText.setVisibility(View.GONE);
        }

        // The primary tag wins over the secondary tag; with both blank the contact text is hidden.
        if (item.getPrimaryTag() != null && item.getPrimaryTag().trim().length() > 0) {
            holder.contactText.setVisibility(View.VISIBLE);
            holder.contactText.setText(item.getPrimaryTag());
        } else if (item.getSecondaryTag() != null && item.getSecondaryTag().trim().length() > 0) {
            holder.contactText.setVisibility(View.VISIBLE);
            holder.contactText.setText(item.getSecondaryTag());
        } else
            holder.contactText.setVisibility(View.GONE);

        // Photos get a new ImagePagerAdapter on every bind. The old adapter is detached first, so
        // the pager drops the previous row's pages.
        if (item.getPhotos() != null && item.getPhotos().size() > 0) {
            holder.photoCard.setVisibility(View.VISIBLE);
            holder.photoPager.setAdapter(null);
            ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(activity, item.getPhotos(), (String) item.getPhotos().get(0), holder.photoCountText,
                    showDivider, item.getPhotos().size(), holder.photoCountLayout, holder.photoLabelText, item.getName(), item.getAddress(), item, index, this);
            holder.photoPager.setAdapter(pagerAdapter);
            // Indicator dots follow the photo count, capped at four: four or more photos show all
            // four dots, three show three, two show two, and a single photo shows none.
            if (item.getPhotos().size() > 3) {
                holder.pageIndicators[3].setVisibility(View.VISIBLE);
                holder.pageIndicators[0].setVisibility(View.VISIBLE);
                holder.pageIndicators[1].setVisibility(View.VISIBLE);
                holder.pageIndicators[2].setVisibility(View.VISIBLE);
            } else if (item.getPhotos().size() > 2) {
                holder.pageIndicators[0].setVisibility(View.VISIBLE);
                holder.pageIndicators[1].setVisibility(View.VISIBLE);
                holder.pageIndicators[2].setVisibility(View.VISIBLE);
                holder.pageIndicators[3].setVisibility(View.GONE);
            } else if (item.getPhotos().size() > 1) {
                holder.pageIndicators[0].setVisibility(View.VISIBLE);
                holder.pageIndicators[1].setVisibility(View.VISIBLE);
                holder.pageIndicators[2].setVisibility(View.GONE);
                holder.pageIndicators[3].setVisibility(View.GONE);
            } else {
                holder.pageIndicators[0].setVisibility(View.GONE);
                holder.pageIndicators[1].setVisibility(View.GONE);
                holder.pageIndicators[2].setVisibility(View.GONE);
                holder.pageIndicators[3].setVisibility(View.GONE);
            }
            // The first dot starts as the selected drawable on every bind.
            holder.pageIndicators[0].setImageDrawable(activity.getResources().getDrawable(2131231287));
            // The previous binding's listener is removed before the new one is added. Otherwise a
            // recycled holder would collect listeners that all keep redrawing its dots.
            if (holder.pageChangeListener != null)
                holder.photoPager.removeOnPageChangeListener(holder.pageChangeListener);
            holder.pageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int pagePosition, float positionOffset, int positionOffsetPixels) {
                    // While scrolling, the dot for the current page gets the selected drawable and
                    // every other dot the unselected one. From the fifth page on, no dot is
                    // selected.
                    for (int i = 0; i < holder.pageIndicators.length; i++) {
                        if (i != pagePosition) {
                            holder.pageIndicators[i].setImageDrawable(activity.getResources().getDrawable(2131231297));
                        } else {
                            holder.pageIndicators[i].setImageDrawable(activity.getResources().getDrawable(2131231287));
                        }
                    }
                }

                @Override
                public void onPageSelected(int pagePosition) {
                    // The bounds check stops pages past the fourth from indexing beyond the four
                    // dots.
                    if (pagePosition < holder.pageIndicators.length)
                        holder.pageIndicators[pagePosition].setImageDrawable(activity.getResources().getDrawable(2131231287));
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            };
            holder.photoPager.addOnPageChangeListener(holder.pageChangeListener);
        } else {
            // With no photos the photo card stays visible, while the container inside it is hidden
            // and the pager is emptied.
            holder.photoCard.setVisibility(View.VISIBLE);
            holder.photoContainer.setVisibility(View.GONE);
            holder.photoPager.setAdapter(null);
        }

        // Only the first vertical entry is used, for both the button label and the click action.
        if (item.getVerticalData() != null && item.getVerticalData().size() > 0) {
            holder.serviceLayout.setVisibility(View.VISIBLE);
            holder.buttonText.setText(((VerticalDataBean) item.getVerticalData().get(0)).getButton_text());
            holder.serviceLayout.setOnClickListener(v -> onVerticalButtonClicked(item, v));
        } else
            holder.serviceLayout.setVisibility(View.GONE);

        // offer type: 0 bd text, 1 offer, 2 promo
        if (item.getOffers() != null && item.getOffers().get(0) != null) {
            // Every branch reads the first offer, so a non-null offers list must be non-empty;
            // get(0) throws on an empty list.
            if (((OfferInfo) item.getOffers().get(0)).getType() != null) {
                // Type 2 fills offerLayout with the title, value color, detail and side text, and
                // hides the type 1 container and the secondary layout.
                if (((OfferInfo) item.getOffers().get(0)).getType().intValue() == 2) {
                    if (((OfferInfo) item.getOffers().get(0)).getBackgroundColor() != null && ((OfferInfo) item.getOffers().get(0)).getBackgroundColor().trim().length() > 0) {
                        // mutate gives this view its own drawable state, so the color filter does
                        // not tint other views that load the same drawable resource.
                        holder.offerLayout.setBackground(ContextCompat.getDrawable(activity, 2131232873));
                        holder.offerLayout.getBackground().mutate().setColorFilter(Color.parseColor(((OfferInfo) item.getOffers().get(0)).getBackgroundColor()), PorterDuff.Mode.SRC_IN);
                    }
                    if (((OfferInfo) item.getOffers().get(0)).getTextColor() != null && ((OfferInfo) item.getOffers().get(0)).getTextColor().trim().length() > 0)
                        holder.offerValueText.setTextColor(Color.parseColor(((OfferInfo) item.getOffers().get(0)).getTextColor()));
                    if (((OfferInfo) item.getOffers().get(0)).getTitle() != null && ((OfferInfo) item.getOffers().get(0)).getTitle().trim().length() > 0) {
                        holder.offerValueText.setText(((OfferInfo) item.getOffers().get(0)).getTitle());
                        holder.offerLayout.setVisibility(View.VISIBLE);
                        holder.secondaryLayout.setVisibility(View.GONE);
                        holder.offerContainer.setVisibility(View.GONE);
                        holder.offerValueText.setVisibility(View.VISIBLE);
                    } else {
                        holder.offerLayout.setVisibility(View.GONE);
                        holder.offerValueText.setVisibility(View.GONE);
                    }

                    // Detail and side texts are set apart from the title, each with its own blank
                    // check; the detail color tints both.
                    if (((OfferInfo) item.getOffers().get(0)).getDetail() != null && ((OfferInfo) item.getOffers().get(0)).getDetail().trim().length() > 0) {
                        holder.offerDetailText.setText(((OfferInfo) item.getOffers().get(0)).getDetail());
                        holder.offerDetailText.setVisibility(View.VISIBLE);
                    } else
                        holder.offerDetailText.setVisibility(View.GONE);
                    if (((OfferInfo) item.getOffers().get(0)).getDetailColor() != null && ((OfferInfo) item.getOffers().get(0)).getDetailColor().trim().length() > 0) {
                        holder.offerDetailText.setTextColor(Color.parseColor(((OfferInfo) item.getOffers().get(0)).getDetailColor()));
                        holder.offerSideText.setTextColor(Color.parseColor(((OfferInfo) item.getOffers().get(0)).getDetailColor()));
                    }
                    if (((OfferInfo) item.getOffers().get(0)).getSideText() != null && ((OfferInfo) item.getOffers().get(0)).getSideText().trim().length() > 0) {
                        holder.offerSideText.setText(((OfferInfo) item.getOffers().get(0)).getSideText());
                        holder.offerSideText.setVisibility(View.VISIBLE);
                    } else
                        holder.offerSideText.setVisibility(View.GONE);
                } else if (((OfferInfo) item.getOffers().get(0)).getType().intValue() == 1) {
                    // Type 1 uses offerContainer, with the side text as its title line and the
                    // subtitle below it. The container shows only when the offer has a title, and
                    // then offerLayout and the secondary layout are hidden.
                    if (((OfferInfo) item.getOffers().get(0)).getBackgroundColor() != null && ((OfferInfo) item.getOffers().get(0)).getBackgroundColor().trim().length() > 0) {
                        holder.offerContainer.setBackground(ContextCompat.getDrawable(activity, 2131232873));
                        holder.offerContainer.getBackground().mutate().setColorFilter(Color.parseColor(((OfferInfo) item.getOffers().get(0)).getBackgroundColor()), PorterDuff.Mode.SRC_IN);
                    }
                    if (((OfferInfo) item.getOffers().get(0)).getTextColor() != null && ((OfferInfo) item.getOffers().get(0)).getTextColor().trim().length() > 0)
                        holder.offerText.setTextColor(Color.parseColor(((OfferInfo) item.getOffers().get(0)).getTextColor()));
                    if (((OfferInfo) item.getOffers().get(0)).getSideText() != null && ((OfferInfo) item.getOffers().get(0)).getSideText().trim().length() > 0) {
                        holder.offerTitleText.setText(((OfferInfo) item.getOffers().get(0)).getSideText());
                        holder.offerTitleText.setVisibility(View.VISIBLE);
                    } else
                        holder.offerTitleText.setVisibility(View.GONE);

                    if (((OfferInfo) item.getOffers().get(0)).getDetailColor() != null && ((OfferInfo) item.getOffers().get(0)).getDetailColor().trim().length() > 0) {
                        holder.offerTitleText.setTextColor(Color.parseColor(((OfferInfo) item.getOffers().get(0)).getDetailColor()));
                        holder.offerSubtitleText.setTextColor(Color.parseColor(((OfferInfo) item.getOffers().get(0)).getDetailColor()));
                    }
                    if (((OfferInfo) item.getOffers().get(0)).getSubtitle() != null && ((OfferInfo) item.getOffers().get(0)).getSubtitle().trim().length() > 0) {
                        holder.offerSubtitleText.setText(((OfferInfo) item.getOffers().get(0)).getSubtitle());
                        holder.offerSubtitleText.setVisibility(View.VISIBLE);
                    } else
                        holder.offerSubtitleText.setVisibility(View.GONE);

                    if (((OfferInfo) item.getOffers().get(0)).getTitle() != null && ((OfferInfo) item.getOffers().get(0)).getTitle().trim().length() > 0) {
                        holder.offerText.setText(((OfferInfo) item.getOffers().get(0)).getTitle());
                        holder.offerContainer.setVisibility(View.VISIBLE);
                        holder.offerLayout.setVisibility(View.GONE);
                        holder.secondaryLayout.setVisibility(View.GONE);
                        holder.offerText.setVisibility(View.VISIBLE);
                    } else {
                        holder.offerContainer.setVisibility(View.GONE);
                        holder.offerText.setVisibility(View.GONE);
                    }

                } else if (((OfferInfo) item.getOffers().get(0)).getType().intValue() == 0) {
                    // Type 0 puts the title in bdTextLayout inside the secondary layout and hides
                    // both other offer views; without a title only the secondary layout is hidden.
                    if (((OfferInfo) item.getOffers().get(0)).getTextColor() != null && ((OfferInfo) item.getOffers().get(0)).getTextColor().trim().length() > 0) {
                        holder.bdTextLayout.setTextColor(Color.parseColor(((OfferInfo) item.getOffers().get(0)).getTextColor()));
                    }
                    if (((OfferInfo) item.getOffers().get(0)).getTitle() != null && ((OfferInfo) item.getOffers().get(0)).getTitle().trim().length() > 0) {
                        holder.bdTextLayout.setText(((OfferInfo) item.getOffers().get(0)).getTitle());
                        holder.bdTextLayout.setVisibility(View.VISIBLE);
                        holder.secondaryLayout.setVisibility(View.VISIBLE);
                        holder.offerContainer.setVisibility(View.GONE);
                        holder.offerLayout.setVisibility(View.GONE);
                    } else
                        holder.secondaryLayout.setVisibility(View.GONE);

                }
            } else {
                // With no type, a blank title hides the type 1 container and its text; a non-blank
                // title leaves every offer view as it was.
                if (((OfferInfo) item.getOffers().get(0)).getTitle() != null && ((OfferInfo) item.getOffers().get(0)).getTitle().trim().length() > 0) {
                } else {
                    holder.offerContainer.setVisibility(View.GONE);
                    holder.offerText.setVisibility(View.GONE);
                }
            }
        } else {
            holder.offerContainer.setVisibility(View.GONE);
            holder.offerText.setVisibility(View.GONE);
        }

        // Favorite state 0 gets one drawable, and null or any other value gets the other.
        // toggleFavorite treats 1 as the favorited state.
        if (item.getFavoriteState() != null && item.getFavoriteState().equals(0))
            holder.favoriteIcon.setImageDrawable(activity.getResources().getDrawable(2131231705));
        else
            holder.favoriteIcon.setImageDrawable(activity.getResources().getDrawable(2131231704));

        // Listeners are set on every bind so that they capture this row's item and index,
        // replacing those of the previous row.
        holder.favoriteIcon.setOnClickListener(v -> onBusinessFavoriteClicked(holder, item, v));
        holder.likeIcon.setOnClickListener(v ->
                onBusinessLikeClicked(item, holder, index, v));

        // The video icon is always shown, and its tap starts the rate flow; the promo and bookmark
        // icons are always hidden.
        holder.videoIcon.setVisibility(View.VISIBLE);
        holder.promoText.setVisibility(View.GONE);
        holder.bookmarkIcon.setVisibility(View.GONE);

        // The call icon needs callEnabled equal to "1" and at least one non-blank number;
        // callEnabled must not be null. With "1" but no contact info, the icon's visibility is
        // left unchanged.
        if (item.getCallEnabled().equals("1")) {
            if (item.getContactInfo() != null) {
                if (item.getContactInfo().getTollFree().trim().length() <= 0 && item.getContactInfo().getLandline().trim().length() <= 0
                        && item.getContactInfo().getMobile().trim().length() <= 0) {
                    holder.callIcon.setVisibility(View.GONE);
                } else {
                    holder.callIcon.setVisibility(View.VISIBLE);
                    final List<ActionButton> buttons = item.getButtons();
                    holder.callIcon.setOnClickListener(v -> onBusinessContactClicked(buttons, item, v));
                }
            }
        } else
            holder.callIcon.setVisibility(View.GONE);

        // Rate is bound to the video icon and share to the directions icon.
        holder.videoIcon.setOnClickListener(v -> onRateClicked(item, v));

        holder.directionsIcon.setOnClickListener(v -> onShareClicked(item, v));

        // Social stats drive the like, view and share counts and the like icon; with no stats the
        // whole stats row is hidden.
        if (item.getSocialStats() != null) {
            if (item.getSocialStats().getLikeCount() > 0) {
                holder.reviewCountText.setText(item.getSocialStats().getLikeCount() + " " + VectorApp.getInstance().getResources().getString(2131887019));
                holder.reviewCountText.setVisibility(View.VISIBLE);
                holder.statsLayout.setVisibility(View.VISIBLE);
            } else
                holder.reviewCountText.setVisibility(View.GONE);

            if (item.getSocialStats().getViewCount() > 0) {
                // Views above 1000 show in thousands with one decimal, using Locale.US so the
                // decimal mark is always a period: 1530 shows "1.5k", while exactly 1000 shows
                // "1000".
                if (item.getSocialStats().getViewCount() > 1000) {
                    holder.viewCountText.setText(
                            String.format(Locale.US, "%.1f", ((double) item.getSocialStats().getViewCount() / 1000.0)) + "k " + VectorApp.getInstance().getResources().getString(R.string.same_as_old_name));
                    holder.viewCountText.setVisibility(View.VISIBLE);
                    holder.statsLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.viewCountText.setText(item.getSocialStats().getViewCount() + " " + VectorApp.getInstance().getResources().getString(R.string.same_as_old_name));
                    holder.viewCountText.setVisibility(View.VISIBLE);
                }
            } else
                holder.viewCountText.setVisibility(View.GONE);

            if (item.getSocialStats().getShareCount() > 0) {
                holder.ratingCountText.setText(item.getSocialStats().getShareCount() + " " + VectorApp.getInstance().getResources().getString(R.string.preview));
                holder.ratingCountText.setVisibility(View.VISIBLE);
                holder.statsLayout.setVisibility(View.VISIBLE);
            } else
                holder.ratingCountText.setVisibility(View.GONE);

            // The like icon follows isLiked, the same flag that likeBusiness flips.
            if (item.getSocialStats().isLiked())
                HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder.likeIcon, 2131231934);
            else
                HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder.likeIcon, 2131231932);
        } else {
            holder.statsLayout.setVisibility(View.GONE);
        }

        // The summary names the last rater with their rating and text. A raterCount of 1 or less
        // uses the single form, 2 adds "& 1" with one string, and more add "& N-1" with another,
        // so 5 raters give "& 4". Errors are swallowed.
        try {
            if ((item.getSocialStats() == null))
                holder.ratingSummaryText.setVisibility(View.GONE);
            else if (item.getSocialStats().getRaterCount() <= 1) {
                if (item.getSocialStats().getLastRating() != null && item.getSocialStats().getLastRatingText() != null &&
                        item.getSocialStats().getLastRaterName() != null) {
                    // ".0" is removed and "/5 " appended, so "4.0" becomes "4/5 ". The index
                    // passed here comes back through onRatingSummaryClicked.
                    AnalyticsTracker.from(activity).showRatingSummary(activity, VectorApp.getInstance().getResources().getString(R.string.second) + " ",
                            item.getSocialStats().getLastRaterName() + " ",
                            item.getSocialStats().getLastRatingText(),
                            item.getSocialStats().getLastRating().replace(".0", "") + "/5 ",
                            VectorApp.getInstance().getResources().getString(R.string.minkasu2fa_lbl_pay_use_fp),
                            holder.ratingSummaryText,
                            AnalyticsTracker.SUMMARY_SINGLE, this, index);
                    holder.ratingSummaryText.setVisibility(View.VISIBLE);
                } else
                    holder.ratingSummaryText.setVisibility(View.GONE);
            } else if ((item.getSocialStats().getRaterCount() - 1 == 1)) {
                if (item.getSocialStats().getLastRating() != null && item.getSocialStats().getLastRatingText() != null &&
                        item.getSocialStats().getLastRaterName() != null) {
                    AnalyticsTracker.from(activity).showRatingSummary(activity, "",
                            item.getSocialStats().getLastRaterName() + " ",
                            item.getSocialStats().getLastRatingText(),
                            item.getSocialStats().getLastRating().replace(".0", "") + "/5 ",
                            "& " + String.valueOf(item.getSocialStats().getRaterCount() - 1) + " " +
                                    VectorApp.getInstance().getResources().getString(R.string.error_str_quantity),
                            holder.ratingSummaryText,
                            AnalyticsTracker.SUMMARY_MULTIPLE, this, index);
                }
            } else {
                if (item.getSocialStats().getLastRating() != null && item.getSocialStats().getLastRatingText() != null &&
                        item.getSocialStats().getLastRaterName() != null) {
                    AnalyticsTracker.from(activity).showRatingSummary(activity, "",
                            item.getSocialStats().getLastRaterName() + " ",
                            item.getSocialStats().getLastRatingText(),
                            item.getSocialStats().getLastRating().replace(".0", "") + "/5 ",
                            "& " + String.valueOf(item.getSocialStats().getRaterCount() - 1) + " " +
                                    VectorApp.getInstance().getResources().getString(R.string.error_while_fav),
                            holder.ratingSummaryText,
                            AnalyticsTracker.SUMMARY_MULTIPLE, this, index);
                }
            }
        } catch (Exception e) {

        }

        // offer details - may be text or link text
        try {
            // linkLayout is hidden first and shown again by any of description, blurb, cover, logo
            // or ad banner. The whole section is in a try because a null extraInfo throws here,
            // and the catch then hides the layout.
            holder.linkLayout.setVisibility(View.GONE);
            if (item.getExtraInfo().getDescription() != null && item.getExtraInfo().getDescription().trim().length() > 0) {
                holder.descriptionText.setText(item.getExtraInfo().getDescription());
                holder.descriptionText.setVisibility(View.VISIBLE);
                holder.linkLayout.setVisibility(View.VISIBLE);
            } else
                holder.descriptionText.setVisibility(View.GONE);

            if (item.getExtraInfo().getBlurb() != null && item.getExtraInfo().getBlurb().trim().length() > 0) {
                try {
                    // A blurb holding a bullet is split on it. The first piece is colored with the
                    // blurb style color, or a color resource when that color is missing or
                    // malformed. The second piece, prefixed " • ", always uses the resource color.
                    // Pieces after the second are dropped: "A•B•C" shows "A • B".
                    String blurbParts[] = item.getExtraInfo().getBlurb().split("\u2022");
                    if (blurbParts != null && blurbParts.length > 1) {
                        SpannableStringBuilder linksTextBuilder = new SpannableStringBuilder();
                        final Spannable line1 = new SpannableString(Html.fromHtml("" + blurbParts[0]));
                        if (item.getExtraInfo().getBlurbStyle() != null && item.getExtraInfo().getBlurbStyle().getColor() != null && item.getExtraInfo().getBlurbStyle().getColor().trim().length() > 0) {
                            try {
                                line1.setSpan(new ForegroundColorSpan(Color.parseColor(item.getExtraInfo().getBlurbStyle().getColor())), 0, line1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } catch (Exception e) {
                                line1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, 2131099789)), 0, line1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        } else {
                            line1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, 2131099789)), 0, line1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        final Spannable line2 = new SpannableString(Html.fromHtml(" \u2022 " + blurbParts[1]));
                        line2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, 2131099789)), 0, line2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        linksTextBuilder.append(line1);
                        linksTextBuilder.append(line2);

                        // LinkMovementMethod lets the text view handle taps on clickable spans,
                        // such as links produced by Html.fromHtml.
                        holder.blurbText.setMovementMethod(LinkMovementMethod.getInstance());
                        holder.blurbText.setText(linksTextBuilder, TextView.BufferType.SPANNABLE);
                    } else {
                        // A blurb without a bullet is shown as plain text with the same color
                        // rules. The outer catch repeats this, so a failure while building spans
                        // still shows the text.
                        holder.blurbText.setText(item.getExtraInfo().getBlurb());
                        try {
                            if (item.getExtraInfo().getBlurbStyle() != null && item.getExtraInfo().getBlurbStyle().getColor() != null && item.getExtraInfo().getBlurbStyle().getColor().trim().length() > 0)
                                holder.blurbText.setTextColor(Color.parseColor(item.getExtraInfo().getBlurbStyle().getColor()));
                            else
                                holder.blurbText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099789));
                        } catch (Exception e) {
                            holder.blurbText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099789));
                        }
                    }

                } catch (Exception e) {
                    holder.blurbText.setText(item.getExtraInfo().getBlurb());
                    try {
                        if (item.getExtraInfo().getBlurbStyle() != null && item.getExtraInfo().getBlurbStyle().getColor() != null && item.getExtraInfo().getBlurbStyle().getColor().trim().length() > 0)
                            holder.blurbText.setTextColor(Color.parseColor(item.getExtraInfo().getBlurbStyle().getColor()));
                        else
                            holder.blurbText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099789));
                    } catch (Exception te) {
                        holder.blurbText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099789));
                    }
                }
                holder.blurbText.setVisibility(View.VISIBLE);
                holder.linkLayout.setVisibility(View.VISIBLE);
            } else
                holder.blurbText.setVisibility(View.GONE);

            // Cover and logo images use the ALL disk cache strategy, which caches both the source
            // and the resized result; a failure starting either load is swallowed.
            if (item.getExtraInfo().getCoverImageUrl() != null && item.getExtraInfo().getCoverImageUrl().trim().length() > 0) {
                try {
                    holder.coverImage.setVisibility(View.VISIBLE);
                    final BitmapRequestBuilder builder1 = Glide.with(VectorApp.getInstance())
                            .load(item.getExtraInfo().getCoverImageUrl()).asBitmap();
                    builder1.diskCacheStrategy(DiskCacheStrategy.ALL);
                    builder1.listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    });
                    builder1.into(holder.coverImage);

                    holder.linkLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }

            } else
                holder.coverImage.setVisibility(View.GONE);

            if (item.getExtraInfo().getLogoUrl() != null && item.getExtraInfo().getLogoUrl().trim().length() > 0) {

                try {
                    holder.logoImage.setVisibility(View.VISIBLE);

                    final BitmapRequestBuilder builder2 = Glide.with(VectorApp.getInstance())
                            .load(item.getExtraInfo().getLogoUrl()).asBitmap();
                    builder2.diskCacheStrategy(DiskCacheStrategy.ALL);
                    builder2.listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    });
                    builder2.into(holder.logoImage);
                    holder.linkLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }

            } else
                holder.logoImage.setVisibility(View.GONE);

            try {
                // An ad banner with an image URL is shown. Its tap goes to
                // pageController.onAdBannerClicked when a link URL exists, and otherwise opens the
                // details like a card tap.
                if (item.getAdBanner() == null ||
                        item.getAdBanner().getImageUrl() == null || item.getAdBanner().getImageUrl().trim().length() <= 0) {
                    holder.adImage.setVisibility(View.GONE);
                } else {
                    try {
                        holder.adImage.setVisibility(View.VISIBLE);
                        final BitmapRequestBuilder builder3 = Glide.with(VectorApp.getInstance())
                                .load(item.getAdBanner().getImageUrl()).asBitmap();
                        builder3.diskCacheStrategy(DiskCacheStrategy.ALL);
                        builder3.listener(new RequestListener<String, Bitmap>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }
                        });
                        builder3.into(holder.adImage);

                        if (item.getAdBanner().getLinkUrl() != null && item.getAdBanner().getLinkUrl().trim().length() > 0) {
                            holder.adImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    pageController.onAdBannerClicked(item);
                                }
                            });
                        } else {
                            holder.adImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onItemClicked(index, 0, null);
                                }
                            });
                        }

                        holder.linkLayout.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
                holder.adImage.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            holder.linkLayout.setVisibility(View.GONE);
        }

        // Non-blank tag text is shown in infoLayout; otherwise, or on error, infoLayout is hidden.
        try {
            if (item.getTagText() != null && item.getTagText().trim().length() > 0) {
                holder.infoLayout.setText(item.getTagText());
                holder.infoLayout.setVisibility(View.VISIBLE);
            } else
                holder.infoLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            holder.infoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the four gallery slots of a compact card from the photo URLs. The loop bound matches
     * the four-element galleryImages array, and photos must be non-null.
     */
    private void bindGalleryImages(CompactCardViewHolder holder, ArrayList<String> photos) {
        for (int i = 0; i < 4; i++) {
            if (i < photos.size()) {
                ViewGroup.LayoutParams layoutParams = holder.galleryImages[i].getLayoutParams();
                // Each slot is a quarter of the screen width minus 54 pixels: on a screen 1080
                // pixels wide that is 270 − 54 = 216.
                layoutParams.width = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels / 4 - 54;
                holder.galleryImages[i].setLayoutParams(layoutParams);
                // A blank URL hides its slot; the same resource id serves as both placeholder and
                // error image.
                if (photos.get(i) != null && photos.get(i).trim().length() > 0) {
                    ImageLoader.getInstance().loadImage(activity.getApplicationContext(), holder.galleryImages[i], photos.get(i), 2131232918, 2131232918,
                            Priority.IMMEDIATE, true, ImageCache.Strategy.ALL);
                    holder.galleryImages[i].setVisibility(View.VISIBLE);
                } else {
                    holder.galleryImages[i].setVisibility(View.GONE);
                }
                // With more than four photos, the fourth slot also carries a "+ N" count of the
                // rest: seven photos show "+ 3". Earlier passes that fill a slot hide the count,
                // so only the last slot can leave it visible.
                if (i == 3 && photos.size() > 4) {
                    if (photos.get(i) != null && photos.get(i).trim().length() > 0) {
                        ImageLoader.getInstance().loadImage(activity.getApplicationContext(), holder.galleryImages[i], photos.get(i), 2131232918, 2131232918,
                                Priority.IMMEDIATE, true, ImageCache.Strategy.ALL);
                    } else {
                        holder.galleryImages[i].setVisibility(View.GONE);
                    }
                    holder.moreCountText.setText("+ " + (photos.size() - 4));
                    holder.moreCountText.setVisibility(View.VISIBLE);
                } else {
                    holder.moreCountText.setVisibility(View.GONE);
                }
            } else {
                holder.galleryImages[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Promoted offers fill the offer layout with a deep-linked button, title and optional
     * underline; other offers show the action row built from the item's buttons. In the promoted
     * layout offerText and moreOffersText open the details, moreOffersText at the offer widget.
     */
    private void bindOfferCard(final OfferListingViewHolder holder, final OfferInfo offer, final int index) {
        if (offer.isPromoted()) {
            holder.offerLayout.setVisibility(View.VISIBLE);
            holder.actionLayout.setVisibility(View.GONE);
            holder.offerButtonText.setText(offer.getButtonText());
            // The link color is parsed outside any try, so a promoted offer needs a valid link
            // color.
            holder.offerButtonText.setTextColor(Color.parseColor(offer.getLinkColor()));
            holder.offerButtonText.setVisibility(View.VISIBLE);
            holder.offerButtonText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomepageHelper.openDeepLink(activity, offer.getUrl());
                }
            });
            holder.offerTitleText.setText(offer.getTitle());
            holder.offerTitleText.setVisibility(View.VISIBLE);
            holder.offerTitleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomepageHelper.openDeepLink(activity, offer.getUrl());
                }
            });
            if (offer.getExtraText() != null && offer.getExtraText().trim().length() > 0) {
                // measureText holds the title so the underline can copy its width. getWidth
                // reports the width from the last layout pass, not from the text just set.
                holder.measureText.setText(offer.getTitle());
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.underlineView.getLayoutParams();
                layoutParams.width = holder.measureText.getWidth();
                holder.underlineView.setLayoutParams(layoutParams);
                holder.underlineLayout.setVisibility(View.VISIBLE);
                holder.underlineLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HomepageHelper.openDeepLink(activity, offer.getUrl());
                    }
                });
            } else {
                holder.underlineLayout.setVisibility(View.GONE);
                // A non-null listener that does nothing replaces any listener left from an earlier
                // binding, so taps on a recycled view run no stale action.
                holder.underlineLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            }
            // HTML link text wins over the action label for offerText; both open the details at
            // the default widget.
            if (offer.getLinkHtml() != null && offer.getLinkHtml().trim().length() > 0) {
                holder.offerText.setText(Html.fromHtml(offer.getLinkHtml()));
                holder.offerText.setVisibility(View.VISIBLE);
                holder.offerText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemClicked(index, 0, holder.thumbnailImage);
                    }
                });
            } else if (offer.getAction() != null) {
                holder.offerText.setText(offer.getAction().getLabel());
                holder.offerText.setVisibility(View.VISIBLE);
                holder.offerText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemClicked(index, 0, holder.thumbnailImage);
                    }
                });
            } else {
                holder.offerText.setVisibility(View.GONE);
            }
            holder.moreOffersText.setVisibility(View.VISIBLE);
            holder.moreOffersText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClicked(index, DetailsPageFragment.WIDGET_OFFER, holder.thumbnailImage);
                }
            });
        } else {
            holder.offerLayout.setVisibility(View.GONE);
            holder.actionLayout.setVisibility(View.VISIBLE);
            // Buttons come from items.get(index), so index must be the item index, already
            // adjusted for the header.
            bindOfferActions(items.get(index).getButtons(), holder, items.get(index));
            holder.offerButtonText.setVisibility(View.GONE);
            holder.offerTitleText.setVisibility(View.GONE);
            holder.underlineLayout.setVisibility(View.GONE);
            if (offer.getAction() != null) {
                holder.offerText.setText(offer.getAction().getLabel());
                holder.offerText.setVisibility(View.VISIBLE);
                holder.offerText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemClicked(index, 0, holder.thumbnailImage);
                    }
                });
            } else {
                holder.offerText.setVisibility(View.GONE);
            }
            holder.moreOffersText.setVisibility(View.GONE);
            holder.moreOffersText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }

    /**
     * Binds a compact card for items[index]. Unlike bindBusinessCard, it calls getRating without a
     * null check, so the item must carry a rating string.
     */
    private void bindCompactCard(final CompactCardViewHolder holder, int index) {
        final ResultPageItem item = items.get(index);
        JSONObject result;
        if (item.getStatusJson() != null) {
            try {
                result = new JSONObject(item.getStatusJson());
            } catch (JSONException e) {
                e.printStackTrace();
                result = null;
            }
        } else {
            result = null;
        }
        // A localized name is used only when it has non-whitespace content.
        holder.nameText.setText(item.getNameLn() != null && !item.getNameLn().isEmpty() && !item.getNameLn().trim().isEmpty() ? item.getNameLn() : item.getName());
        if (item.getAreaLn() != null && !item.getAreaLn().trim().isEmpty()) {
            holder.areaText.setText(item.getAreaLn());
            holder.areaText.setVisibility(View.VISIBLE);
        } else if (item.getDisplayArea() != null && !item.getDisplayArea().trim().isEmpty()) {
            holder.areaText.setText(item.getDisplayArea());
            holder.areaText.setVisibility(View.VISIBLE);
        } else {
            holder.areaText.setVisibility(View.GONE);
        }
        // Distance is appended after the area with four spaces, for example "Area    2 km", or
        // stands alone when no area is shown.
        if (item.getDistance() != null && !item.getDistance().trim().isEmpty()) {
            if (holder.areaText.getVisibility() == View.GONE) {
                holder.areaText.setText(item.getDistance());
            } else {
                holder.areaText.setText(holder.areaText.getText() + "    " + item.getDistance());
            }
            holder.areaText.setVisibility(View.VISIBLE);
        }
        if (result != null && !result.optString("status", "").trim().isEmpty()) {
            holder.statusText.setText(result.optString("status", ""));
            // A status containing "1 mins" has "mins" replaced by "min", so "Opens in 1 mins"
            // becomes "Opens in 1 min".
            if (result.optString("status", " ").contains("1 mins")) {
                holder.statusText.setText(holder.statusText.getText().toString().replace("mins", "min"));
            }
            holder.statusText.setVisibility(View.VISIBLE);
        } else {
            holder.statusText.setVisibility(View.GONE);
        }
        if (item.getRating().length() == 1) {
            holder.ratingText.setText(item.getRating() + ".0");
        } else {
            holder.ratingText.setText(item.getRating());
        }
        if (item.getPrimaryTag() != null && item.getPrimaryTag().trim().length() > 0) {
            holder.tagText.setVisibility(View.VISIBLE);
            holder.tagText.setText(item.getPrimaryTag());
        } else if (item.getSecondaryTag() != null && item.getSecondaryTag().trim().length() > 0) {
            holder.tagText.setVisibility(View.VISIBLE);
            holder.tagText.setText(item.getSecondaryTag());
        } else {
            holder.tagText.setVisibility(View.GONE);
        }

        // Any exception while checking the highlighted set counts as not highlighted.
        boolean highlighted;
        try {
            highlighted = pageController.getHighlightedDocIds() != null && pageController.getHighlightedDocIds().contains(item.getDocId());
        } catch (Exception e) {
            highlighted = false;
        }
        if (!highlighted) {
            holder.highlightLabel.setVisibility(View.GONE);
        } else {
            try {
                holder.highlightLabel.setText(pageController.getHighlightLabel());
                // A highlighted row still hides the label when the label text is blank.
                if (pageController.getHighlightLabel().trim().length() > 0) {
                    holder.highlightLabel.setVisibility(View.VISIBLE);
                } else {
                    holder.highlightLabel.setVisibility(View.GONE);
                }
                holder.highlightLabel.setBackgroundResource(2131230887);
                try {
                    if (pageController.getHighlightBgColor() != null && pageController.getHighlightBgColor().trim().length() > 0) {
                        ((GradientDrawable) holder.highlightLabel.getBackground().getCurrent()).setColor(Color.parseColor(pageController.getHighlightBgColor()));
                    } else {
                        ((GradientDrawable) holder.highlightLabel.getBackground().getCurrent()).setColor(Color.parseColor("#e8c94e"));
                    }
                } catch (Exception e) {
                    ((GradientDrawable) holder.highlightLabel.getBackground().getCurrent()).setColor(Color.parseColor("#e8c94e"));
                }
            } catch (Exception e) {
            }
            try {
                if (pageController.getHighlightTextColor() != null && pageController.getHighlightTextColor().trim().length() > 0) {
                    holder.highlightLabel.setTextColor(Color.parseColor(pageController.getHighlightTextColor()));
                } else {
                    holder.highlightLabel.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099690));
                }
            } catch (Exception e) {
                try {
                    holder.highlightLabel.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099690));
                } catch (Exception te) {
                }
            }
        }

        // The summary appears only for items with at least one rater: the single form for one, the
        // "& N-1" forms for more. Otherwise the view's text is reset and the view hidden.
        if (item.getSocialStats() != null && item.getSocialStats().getRaterCount() > 0) {
            if (item.getSocialStats().getRaterCount() > 1) {
                if (item.getSocialStats().getRaterCount() - 1 == 1) {
                    AnalyticsTracker.from(activity).showRatingSummary(activity, "", item.getSocialStats().getLastRaterName() + " ", item.getSocialStats().getLastRatingText(),
                            item.getSocialStats().getLastRating().replace(".0", "") + "/5 ",
                            "& " + String.valueOf(item.getSocialStats().getRaterCount() - 1) + " "
                                    + VectorApp.getInstance().getResources().getString(R.string.error_str_quantity), holder.ratingSummaryText, AnalyticsTracker.SUMMARY_MULTIPLE, this, index);
                } else {
                    AnalyticsTracker.from(activity).showRatingSummary(activity, "", item.getSocialStats().getLastRaterName() + " ", item.getSocialStats().getLastRatingText(),
                            item.getSocialStats().getLastRating().replace(".0", "") + "/5 ",
                            "& " + String.valueOf(item.getSocialStats().getRaterCount() - 1) + " "
                                    + VectorApp.getInstance().getResources().getString(R.string.error_while_fav), holder.ratingSummaryText, AnalyticsTracker.SUMMARY_MULTIPLE, this, index);
                }
            } else {
                AnalyticsTracker.from(activity).showRatingSummary(activity, VectorApp.getInstance().getResources().getString(R.string.second) + " ",
                        item.getSocialStats().getLastRaterName() + " ", item.getSocialStats().getLastRatingText(),
                        item.getSocialStats().getLastRating().replace(".0", "") + "/5 ", VectorApp.getInstance().getResources().getString(R.string.minkasu2fa_lbl_pay_use_fp),
                        holder.ratingSummaryText, AnalyticsTracker.SUMMARY_SINGLE, this, index);
            }
            holder.ratingSummaryText.setVisibility(View.VISIBLE);
        } else {
            holder.ratingSummaryText.setText(VectorApp.getInstance().getResources().getString(R.string.asset_statements));
            holder.ratingSummaryText.setVisibility(View.GONE);
        }
        // The gallery is in a try because getPhotos may be null; the exception is printed and the
        // gallery keeps its previous state.
        try {
            if (item.getPhotos().size() > 0) {
                holder.galleryLayout.setVisibility(View.VISIBLE);
                bindGalleryImages(holder, item.getPhotos());
            } else {
                holder.galleryLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Category, price, separator and link views are hidden before extraInfo is read, so a
        // recycled holder shows nothing from the previous row when fields are missing.
        holder.arrowIcon.setVisibility(View.GONE);
        holder.categoryText.setVisibility(View.GONE);
        holder.priceText.setVisibility(View.GONE);
        holder.separatorIcon.setVisibility(View.GONE);
        holder.linkLayout.setVisibility(View.GONE);
        if (item.getExtraInfo() != null) {
            if (item.getExtraInfo().getCategoryText() != null && !item.getExtraInfo().getCategoryText().trim().isEmpty()) {
                if (pageController != null && pageController.getLayoutMode() == 1) {
                    holder.categoryText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                holder.arrowIcon.setVisibility(View.GONE);
                holder.categoryText.setText(item.getExtraInfo().getCategoryText());
                holder.categoryText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099846));
                holder.categoryText.setAllCaps(false);
                holder.categoryText.setVisibility(View.VISIBLE);
            } else {
                holder.arrowIcon.setVisibility(View.GONE);
                holder.categoryText.setVisibility(View.GONE);
                holder.separatorIcon.setVisibility(View.GONE);
            }
            // Price uses the same split and rupee-sign rule as the business card; the separator
            // appears only when category is visible too.
            if (item.getExtraInfo().getPriceText() != null && !item.getExtraInfo().getPriceText().trim().isEmpty()) {
                String[] priceParts = item.getExtraInfo().getPriceText().split("\\\u2022");
                if (priceParts[0].startsWith("\u20b9")) {
                    holder.priceText.setText(priceParts[0]);
                    holder.priceText.setVisibility(View.VISIBLE);
                }
                if (holder.categoryText.getVisibility() == View.VISIBLE) {
                    holder.separatorIcon.setVisibility(View.VISIBLE);
                }
            } else {
                holder.priceText.setVisibility(View.GONE);
                holder.separatorIcon.setVisibility(View.GONE);
            }
            try {
                if (item.getExtraInfo().getDescription() != null && item.getExtraInfo().getDescription().trim().length() > 0) {
                    holder.descriptionText.setText(item.getExtraInfo().getDescription());
                    holder.descriptionText.setVisibility(View.VISIBLE);
                    holder.linkLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.descriptionText.setVisibility(View.GONE);
                }
                if (item.getExtraInfo().getBlurb() != null && item.getExtraInfo().getBlurb().trim().length() > 0) {
                    holder.blurbText.setText(item.getExtraInfo().getBlurb());
                    holder.blurbText.setVisibility(View.VISIBLE);
                    holder.linkLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.blurbText.setVisibility(View.GONE);
                }
                if (item.getExtraInfo().getCoverImageUrl() != null && item.getExtraInfo().getCoverImageUrl().trim().length() > 0) {
                    try {
                        holder.coverImage.setVisibility(View.VISIBLE);
                        BitmapRequestBuilder builder = Glide.with(VectorApp.getInstance()).load(item.getExtraInfo().getCoverImageUrl()).asBitmap();
                        builder.diskCacheStrategy(DiskCacheStrategy.ALL);
                        builder.listener(new RequestListener<String, Bitmap>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache,
                                                           boolean isFirstResource) {
                                return false;
                            }
                        });
                        builder.into(holder.coverImage);
                        holder.linkLayout.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                } else {
                    holder.coverImage.setVisibility(View.GONE);
                }
                if (item.getExtraInfo().getLogoUrl() == null || item.getExtraInfo().getLogoUrl().trim().length() <= 0) {
                    holder.logoImage.setVisibility(View.GONE);
                } else {
                    try {
                        holder.logoImage.setVisibility(View.VISIBLE);
                        BitmapRequestBuilder builder = Glide.with(VectorApp.getInstance()).load(item.getExtraInfo().getLogoUrl()).asBitmap();
                        builder.diskCacheStrategy(DiskCacheStrategy.ALL);
                        builder.listener(new RequestListener<String, Bitmap>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }
                        });
                        builder.into(holder.logoImage);
                        holder.linkLayout.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
                holder.linkLayout.setVisibility(View.GONE);
            }
        }
        try {
            // Highlight text uses the item's own color when it parses, otherwise a color resource.
            if (item.getHighlightText() != null && item.getHighlightText().trim().length() > 0) {
                holder.highlightText.setText(item.getHighlightText());
                holder.highlightText.setVisibility(View.VISIBLE);
                try {
                    if (item.getHighlightColor() != null && item.getHighlightColor().trim().length() > 0) {
                        holder.highlightText.setTextColor(Color.parseColor(item.getHighlightColor()));
                    } else {
                        holder.highlightText.setTextColor(activity.getResources().getColor(2131099776));
                    }
                } catch (Exception e) {
                    holder.highlightText.setTextColor(activity.getResources().getColor(2131099776));
                }
            } else {
                holder.highlightText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            holder.highlightText.setVisibility(View.GONE);
        }
        if (item.getFavoriteState() != null && item.getFavoriteState().equals(0)) {
            holder.favoriteIcon.setImageDrawable(activity.getResources().getDrawable(2131231705));
        } else {
            holder.favoriteIcon.setImageDrawable(activity.getResources().getDrawable(2131231704));
        }
        // Favorite and call listeners are attached again on every bind. The call listener is set
        // without checking the buttons, and onCompactContactClicked needs a non-empty list.
        holder.favoriteIcon.setOnClickListener(view -> onCompactFavoriteClicked(holder, item, view));
        final List<ActionButton> buttons = item.getButtons();
        holder.callIcon.setOnClickListener(view -> onCompactContactClicked(buttons, item, view));
    }

    /**
     * Adds the best-deal title and link line to a business card in mode 1; bdLayout stays visible
     * if either is present. The activity parameter is used here instead of the field.
     */
    private void bindBdInfo(int index, Activity activity, final ResultPageItem item, String buttonText, String bdText, String subtitleText, String secondaryText,
                            String tertiaryText, BusinessCardViewHolder holder) {
        holder.bdLayout.setVisibility(View.GONE);
        // The title comes from the first offer's bdTitle, colored with bdTitleColor or, when that
        // is blank, a color resource.
        if (item.getOffers() != null && item.getOffers().size() > 0 && item.getOffers().get(0) != null
                && HomepageHelper.isNotEmptyString(((OfferInfo) item.getOffers().get(0)).getBdTitle())) {
            holder.bdTitleText.setText(((OfferInfo) item.getOffers().get(0)).getBdTitle());
            if (HomepageHelper.isNotEmptyString(((OfferInfo) item.getOffers().get(0)).getBdTitleColor())) {
                holder.bdTitleText.setTextColor(Color.parseColor(((OfferInfo) item.getOffers().get(0)).getBdTitleColor()));
            } else {
                holder.bdTitleText.setTextColor(activity.getResources().getColor(2131099789));
            }
            holder.bdTitleText.setVisibility(View.VISIBLE);
            holder.bdLayout.setVisibility(View.VISIBLE);
        } else {
            holder.bdTitleText.setVisibility(View.GONE);
            holder.bdLayout.setVisibility(View.GONE);
        }
        try {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            if (item != null && item.getOffers() != null && item.getOffers().size() > 0
                    && ((OfferInfo) item.getOffers().get(0)).getLinkHtml() != null
                    && ((OfferInfo) item.getOffers().get(0)).getLinkHtml().trim().length() > 0) {
                // A trailing space is added to the link text before it is spanned.
                Spannable spannable = new SpannableString(Html.fromHtml(((OfferInfo) item.getOffers().get(0)).getLinkHtml() + " "));
                if (HomepageHelper.isNotEmptyString(((OfferInfo) item.getOffers().get(0)).getLinkColor())) {
                    try {
                        spannable.setSpan(new ForegroundColorSpan(Color.parseColor(((OfferInfo) item.getOffers().get(0)).getLinkColor())), 0,
                                spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, 2131099852)), 0,
                                spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else {
                    spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, 2131099852)), 0,
                            spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // The ClickableSpan's onClick does nothing. updateDrawState sets the link color
                // and turns off the underline that ClickableSpan draws by default, so the text
                // looks like a plain colored span.
                spannable.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint paint) {
                        if (HomepageHelper.isNotEmptyString(((OfferInfo) item.getOffers().get(0)).getLinkColor())) {
                            try {
                                paint.setColor(Color.parseColor(((OfferInfo) item.getOffers().get(0)).getLinkColor()));
                            } catch (Exception e) {
                                paint.setColor(VectorApp.getInstance().getResources().getColor(2131099852));
                            }
                        } else {
                            paint.setColor(VectorApp.getInstance().getResources().getColor(2131099852));
                        }
                        paint.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View view) {
                    }
                }, 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(spannable);
                holder.bdLinkText.setMovementMethod(LinkMovementMethod.getInstance());
                holder.bdLinkText.setText(builder, TextView.BufferType.SPANNABLE);
                holder.bdLinkText.setVisibility(View.VISIBLE);
                holder.bdLayout.setVisibility(View.VISIBLE);
            } else {
                holder.bdLinkText.setVisibility(View.GONE);
                // With no link, the layout is hidden only when the title is hidden too, so a title
                // alone keeps it visible.
                if (holder.bdTitleText.getVisibility() == View.GONE) {
                    holder.bdLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            holder.bdLinkText.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the numeric tag text to one letter: 0 or 1 → "P", 2 → "D", 3 → "G", 4 → "S", 5 to 7 →
     * "F". Other integers keep the previous letter but still show the badge. Non-numeric text
     * throws NumberFormatException and hides it, and null hides it.
     */
    private void bindGradeBadge(ListingCardViewHolder holder, ResultPageItem item) {
        try {
            if (item.getTagText() != null) {
                if (Integer.parseInt(item.getTagText()) >= 0 && Integer.parseInt(item.getTagText()) < 2) {
                    holder.gradeText.setText("P");
                } else if (Integer.parseInt(item.getTagText()) == 2) {
                    holder.gradeText.setText("D");
                } else if (Integer.parseInt(item.getTagText()) == 3) {
                    holder.gradeText.setText("G");
                } else if (Integer.parseInt(item.getTagText()) == 4) {
                    holder.gradeText.setText("S");
                } else if (Integer.parseInt(item.getTagText()) > 4 && Integer.parseInt(item.getTagText()) < 8) {
                    holder.gradeText.setText("F");
                }
                holder.gradeText.setVisibility(View.VISIBLE);
            } else {
                holder.gradeText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            holder.gradeText.setVisibility(View.GONE);
        }
    }

    /**
     * Binds up to two action buttons on a listing card. Both are hidden first, so only the buttons
     * bound below appear. With two or more buttons the first two are bound and any others ignored.
     */
    private void bindActionButtons(List<ActionButton> buttons, ListingCardViewHolder holder, final ResultPageItem item) {
        holder.firstActionButton.setVisibility(View.GONE);
        holder.secondActionButton.setVisibility(View.GONE);
        if (buttons.size() > 1) {
            for (int i = 0; i < buttons.size(); i++) {
                if (i == 0) {
                    final ActionButton button = buttons.get(i);
                    String type = button.getType();
                    holder.firstActionButton.setText(HomepageHelper.formatButtonLabel(type));
                    // A call button needs contact info with a non-blank number, or it stays
                    // hidden. Call buttons get one top icon and every other type another.
                    if (type.equalsIgnoreCase("call")) {
                        if (item.getContactInfo() != null) {
                            if (item.getContactInfo().getTollFree().trim().length() <= 0 && item.getContactInfo().getLandline().trim().length() <= 0
                                    && item.getContactInfo().getMobile().trim().length() <= 0) {
                                holder.firstActionButton.setVisibility(View.GONE);
                            } else {
                                holder.firstActionButton.setCompoundDrawablesWithIntrinsicBounds(0, 2131231580, 0, 0);
                                // Icon padding is 4 dp converted to pixels and truncated: 12
                                // pixels at density 3.0.
                                holder.firstActionButton.setCompoundDrawablePadding((int) (VectorApp.getInstance().getResources().getDisplayMetrics().density
                                        * 4.0F));
                                holder.firstActionButton.setVisibility(View.VISIBLE);
                            }
                        } else {
                            holder.firstActionButton.setVisibility(View.GONE);
                        }
                    } else {
                        holder.firstActionButton.setCompoundDrawablesWithIntrinsicBounds(0, 2131232020, 0, 0);
                        holder.firstActionButton.setCompoundDrawablePadding((int) (VectorApp.getInstance().getResources().getDisplayMetrics().density
                                * 4.0F));
                        holder.firstActionButton.setVisibility(View.VISIBLE);
                    }
                    // A tap opens the button's URL when one is set, and otherwise dials for call
                    // buttons, in the same order as the card contact handlers.
                    holder.firstActionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (button.getUrl() != null && !button.getUrl().trim().isEmpty()) {
                                FeedActionHandler.getInstance().openUrl(activity, button.getUrl(), button.getType());
                            } else if (button.getType().equalsIgnoreCase("call")) {
                                callBusiness(button, item);
                            }
                        }
                    });
                } else if (i == 1) {
                    final ActionButton button = buttons.get(i);
                    String type = button.getType();
                    holder.secondActionButton.setText(HomepageHelper.formatButtonLabel(type));
                    // The second button is made visible before the call check, which may hide it
                    // again.
                    holder.secondActionButton.setVisibility(View.VISIBLE);
                    if (type.equalsIgnoreCase("call")) {
                        if (item.getContactInfo() != null) {
                            if (item.getContactInfo().getTollFree().trim().length() <= 0 && item.getContactInfo().getLandline().trim().length() <= 0
                                    && item.getContactInfo().getMobile().trim().length() <= 0) {
                                holder.secondActionButton.setVisibility(View.GONE);
                            } else {
                                holder.secondActionButton.setCompoundDrawablesWithIntrinsicBounds(0, 2131231580, 0, 0);
                                holder.secondActionButton.setCompoundDrawablePadding((int) (VectorApp.getInstance().getResources().getDisplayMetrics().density
                                        * 4.0F));
                                holder.secondActionButton.setVisibility(View.VISIBLE);
                            }
                        } else {
                            holder.secondActionButton.setVisibility(View.GONE);
                        }
                    } else {
                        holder.secondActionButton.setCompoundDrawablesWithIntrinsicBounds(0, 2131232020, 0, 0);
                        holder.secondActionButton.setCompoundDrawablePadding((int) (VectorApp.getInstance().getResources().getDisplayMetrics().density
                                * 4.0F));
                        holder.secondActionButton.setVisibility(View.VISIBLE);
                    }
                    holder.secondActionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (button.getUrl() != null && !button.getUrl().trim().isEmpty()) {
                                FeedActionHandler.getInstance().openUrl(activity, button.getUrl(), button.getType());
                            } else if (button.getType().equalsIgnoreCase("call")) {
                                callBusiness(button, item);
                            }
                        }
                    });
                }
            }
        } else {
            // With a single button the loop binds it to the first slot. It fills the second slot
            // with a best-deal button labeled from bdText, shown only when subtitleText is
            // non-blank, that opens openBestDeal. The caller passes at least one button.
            for (int i = 0; i < 2; i++) {
                if (i == 0) {
                    final ActionButton button = buttons.get(i);
                    String type = button.getType();
                    holder.firstActionButton.setText(HomepageHelper.formatButtonLabel(type));
                    if (type.equalsIgnoreCase("call")) {
                        if (item.getContactInfo() != null) {
                            if (item.getContactInfo().getTollFree().trim().length() <= 0 && item.getContactInfo().getLandline().trim().length() <= 0
                                    && item.getContactInfo().getMobile().trim().length() <= 0) {
                                holder.firstActionButton.setVisibility(View.GONE);
                            } else {
                                holder.firstActionButton.setCompoundDrawablesWithIntrinsicBounds(0, 2131231580, 0, 0);
                                holder.firstActionButton.setCompoundDrawablePadding((int) (VectorApp.getInstance().getResources().getDisplayMetrics().density
                                        * 4.0F));
                                holder.firstActionButton.setVisibility(View.VISIBLE);
                            }
                        } else {
                            holder.firstActionButton.setVisibility(View.GONE);
                        }
                    } else {
                        holder.firstActionButton.setCompoundDrawablesWithIntrinsicBounds(0, 2131232020, 0, 0);
                        holder.firstActionButton.setCompoundDrawablePadding((int) (VectorApp.getInstance().getResources().getDisplayMetrics().density
                                * 4.0F));
                        holder.firstActionButton.setVisibility(View.VISIBLE);
                    }
                    holder.firstActionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (button.getUrl() != null && !button.getUrl().trim().isEmpty()) {
                                FeedActionHandler.getInstance().openUrl(activity, button.getUrl(), button.getType());
                            } else if (button.getType().equalsIgnoreCase("call")) {
                                callBusiness(button, item);
                            }
                        }
                    });
                } else if (i == 1 && bdText != null && subtitleText.trim().length() > 0) {
                    holder.secondActionButton.setText(HomepageHelper.formatButtonLabel(bdText));
                    holder.secondActionButton.setVisibility(View.VISIBLE);
                    holder.secondActionButton.setCompoundDrawablesWithIntrinsicBounds(0, 2131232020, 0, 0);
                    holder.secondActionButton.setCompoundDrawablePadding((int) (VectorApp.getInstance().getResources().getDisplayMetrics().density
                            * 4.0F));
                    holder.secondActionButton.setVisibility(View.VISIBLE);
                    holder.secondActionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openBestDeal(item);
                        }
                    });
                }
            }
        }
        // The secondary and bd buttons are cleared here because the caller's bd-button path is
        // skipped when buttons exist.
        holder.secondaryButton.setVisibility(View.GONE);
        holder.secondaryButton.setOnClickListener(null);
        holder.bdButton.setVisibility(View.GONE);
        holder.bdButton.setOnClickListener(null);
    }

    /**
     * Uses only the first button; only a call type with a non-blank number shows the call button.
     * The best-deal button's visibility follows subtitleText alone.
     */
    private void bindOfferActions(List<ActionButton> buttons, OfferListingViewHolder holder, final ResultPageItem item) {
        holder.callButton.setVisibility(View.GONE);
        holder.bestDealButton.setVisibility(View.GONE);
        if (buttons != null && buttons.size() > 0) {
            final ActionButton button = buttons.get(0);
            if (button != null) {
                String type = button.getType();
                holder.callButton.setText(HomepageHelper.formatButtonLabel(type));
                if (type.equalsIgnoreCase("call")) {
                    if (item.getContactInfo() != null) {
                        if (item.getContactInfo().getTollFree().trim().length() <= 0 && item.getContactInfo().getLandline().trim().length() <= 0
                                && item.getContactInfo().getMobile().trim().length() <= 0) {
                            holder.callButton.setVisibility(View.GONE);
                        } else {
                            holder.callButton.setVisibility(View.VISIBLE);
                            holder.callButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (button.getUrl() != null && !button.getUrl().trim().isEmpty()) {
                                        FeedActionHandler.getInstance().openUrl(activity, button.getUrl(), button.getType());
                                    } else if (button.getType().equalsIgnoreCase("call")) {
                                        callBusiness(button, item);
                                    }
                                }
                            });
                        }
                    } else {
                        holder.callButton.setVisibility(View.GONE);
                    }
                } else {
                    holder.callButton.setVisibility(View.GONE);
                }
            }
        }
        String subtitle = subtitleText;
        if (subtitle != null && subtitle.trim().length() > 0) {
            holder.bestDealButton.setVisibility(View.VISIBLE);
        } else {
            holder.bestDealButton.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the form title, restores focus and wires the submit button. A non-blank buttonText is
     * shown as HTML. Otherwise a string template gets "%%%%" replaced by bdText and "####" by the
     * category name.
     */
    private void bindBestDealForm(final BestDealFormViewHolder holder, int position) {
        String categoryName = pageController.getCategoryName();
        String button = buttonText;
        if (button != null && button.trim().length() > 0) {
            // On API 24 and up the flags overload of fromHtml is used, since the one-argument form
            // is deprecated there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.titleText.setText(Html.fromHtml(buttonText, Html.FROM_HTML_MODE_COMPACT));
                SpeechLogger.logWarning("ButtonText1", buttonText);
            } else {
                holder.titleText.setText(Html.fromHtml(buttonText));
                SpeechLogger.logWarning("ButtonText2", buttonText);
            }
        } else {
            // bdText is rewritten in the field itself, so the shortened label also reaches later
            // binds, analytics and openBestDeal: "Enquire Now" becomes "Enquire ".
            if (bdText != null && bdText.toLowerCase(Locale.getDefault()).contains("enquire")) {
                bdText = bdText.replace("now", "").replace("Now", "");
                holder.titleText.setText(VectorApp.getInstance().getResources().getString(2131887242).replace("%%%%", bdText).replace("####", categoryName));
            } else if (bdText != null && bdText.toLowerCase(Locale.getDefault()).contains("special")) {
                // "offers" is removed before "offer", so "Special Offers" becomes "Special "
                // rather than leaving a stray "s".
                bdText = bdText.replace("offers", "").replace("Offers", "").replace("offer", "").replace("Offer", "");
                holder.titleText.setText(VectorApp.getInstance().getResources().getString(2131887253).replace("%%%%", bdText)
                        .replace("####", categoryName));
            } else {
                holder.titleText.setText(VectorApp.getInstance().getResources().getString(2131887269).replace("%%%%", bdText)
                        .replace("####", categoryName));
            }
        }
        // Focus returns to whichever field the shared flag recorded; the focus listeners below
        // keep that flag up to date.
        if (isMobileFocused) {
            holder.mobileInput.requestFocus();
        } else {
            holder.nameInput.requestFocus();
        }
        holder.nameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    isMobileFocused = false;
                }
            }
        });
        holder.mobileInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    isMobileFocused = true;
                }
            }
        });
        holder.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    LinkedHashMap<String, String> params = new LinkedHashMap<>();
                    params.put("click", "result_page_bd7");
                    VectorApp.getInstance().logClickEvent(activity, params, "result_page_bd7");
                } catch (Exception e) {
                }
                // Hiding the keyboard needs a focused view. When getCurrentFocus is null the
                // exception is printed and submission goes on.
                try {
                    ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    HashMap<String, String> labels = new HashMap<>();
                    labels.put(AnalyticsTracker.KEY_CATEGORY, "rsltpge");
                    // The analytics action is the current bdText; label "71" is added in mode 1
                    // only.
                    labels.put(AnalyticsTracker.KEY_ACTION, bdText);
                    if (mode == 1) {
                        labels.put(AnalyticsTracker.KEY_LABEL, "71");
                    }
                    AnalyticsTracker.getInstance().trackEvent(labels);
                } catch (Exception e) {
                }
                // The name must be non-blank, and the mobile number exactly 10 characters after
                // trimming; only its length is checked. The first field that fails gets focus and
                // an error, and submitBestDeal runs only when both pass.
                if (holder.nameInput.getText().toString().trim().length() == 0) {
                    holder.nameInput.requestFocus();
                    holder.nameInput.setError("Please enter a valid name");
                } else if (holder.mobileInput.getText().toString().trim().length() != 10) {
                    holder.mobileInput.requestFocus();
                    holder.mobileInput.setError("Please enter a valid mobile no.");
                } else {
                    pageController.submitBestDeal();
                }
            }
        });
    }

    /**
     * Type "exturl" opens through openExternalUrl; any other type goes through openCarouselLink
     * with the carousel tracking tags. A null type throws, and the catch ignores it.
     */
    private void onCarouselViewMoreClicked(CarouselItem carouselItem, View view) {
        try {
            if (carouselItem.getType().equals("exturl")) {
                HomepageHelper.openExternalUrl(activity, carouselItem.getUrl(), "LocalFinder");
            } else {
                AnalyticsTracker.getInstance().openCarouselLink(activity, carouselItem.getUrl(), carouselItem, "rstpg-carsl");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Handles the first vertical's button. Anything other than "book a cab", ignoring case, reads
     * the item's vertical JSON to open an aggregator or web page. "book a cab" opens the taxi
     * screen with the business as destination.
     */
    private void onVerticalButtonClicked(ResultPageItem item, View view) {
        try {
            HashMap<String, String> labels = new HashMap<>();
            labels.put(AnalyticsTracker.KEY_CATEGORY, "rsltpge");
            labels.put(AnalyticsTracker.KEY_ACTION, "vertical_" + ((VerticalDataBean) item.getVerticalData().get(0)).getButton_text());
            if (item.getAdFlag() != null && item.getAdFlag().length() > 0 && item.getAdFlag().equalsIgnoreCase("1")) {
                labels.put(AnalyticsTracker.KEY_LABEL, "71");
            }
            AnalyticsTracker.getInstance().trackEvent(labels);
        } catch (Exception e) {
        }
        ArrayList verticals = item.getVerticalData();
        // bean is the first URL entry of the first vertical; it gives both the target URL and its
        // optional title.
        VerticalDataBean.ButtonUrlBean bean = (VerticalDataBean.ButtonUrlBean) ((VerticalDataBean) verticals.get(0))
                .getButton_url().get(0);
        resultsJson.optJSONObject("results").optJSONArray("columns");
        resultsJson.optJSONObject("results").optJSONArray("data");
        if (!"book a cab".equalsIgnoreCase(((VerticalDataBean) verticals.get(0)).getButton_text())) {
            List<JSONObject> buttonUrls = new ArrayList<>();
            // All JSON reading is inside a try, so a missing vertical object or URL array quietly
            // ends the tap with nothing opened.
            try {
                JSONObject object = item.getVerticalJson().optJSONObject(0);
                JSONArray urlArray = object.optJSONArray("button_url");
                // inapp, tp and aggregatorCall default to "0" when missing.
                String inApp = object.optString("inapp", "0");
                String tp = object.optString("tp", "0");
                String aggregatorCall = object.optString("aggregatorCall", "0");
                for (int i = 0; i < urlArray.length(); i++) {
                    buttonUrls.add(urlArray.optJSONObject(i));
                }
                ArrayList<PhoneContact> contacts = new ArrayList<>();
                // With aggregatorCall "1", more than one URL opens a chooser dialog and a single
                // URL opens directly. The title is the bean text when non-blank, otherwise the
                // button text.
                if (aggregatorCall != null && aggregatorCall.equals("1")) {
                    if (buttonUrls.size() > 1) {
                        DialogHelper.showAggregatorDialog(activity, buttonUrls, contacts, inApp, tp, aggregatorCall, item.getDocId());
                    } else if (bean.getText() != null && bean.getText().trim().length() > 0) {
                        FeedActionHandler.getInstance().openAggregatorUrl(activity, bean.getUrl(), bean.getText(), inApp, tp);
                    } else {
                        FeedActionHandler.getInstance().openAggregatorUrl(activity, bean.getUrl(), ((VerticalDataBean) verticals.get(0)).getButton_text(), inApp, tp);
                    }
                } else if (bean.getText() != null && bean.getText().trim().length() > 0) {
                    HomepageHelper.openWebPage(activity, bean.getUrl(), bean.getText());
                } else {
                    HomepageHelper.openWebPage(activity, bean.getUrl(), ((VerticalDataBean) verticals.get(0)).getButton_text());
                }
            } catch (Exception e) {
            }
        } else {
            bean.getUrl();
            if (((VerticalDataBean) verticals.get(0)).getButton_text() != null
                    && ((VerticalDataBean) verticals.get(0)).getButton_text().trim().length() > 0
                    && ((VerticalDataBean) verticals.get(0)).getButton_text().equalsIgnoreCase("book a cab")) {
                // The destination latitude, longitude and name go to TaxiLandingPage as the "to"
                // extras.
                Intent intent = new Intent(activity, TaxiLandingPage.class);
                intent.putExtra("tolatitude", item.getLatitude());
                intent.putExtra("tolongitude", item.getLongitude());
                intent.putExtra("tolocation", item.getName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } else if (bean.getText() != null && bean.getText().trim().length() > 0) {
                FeedActionHandler.getInstance().openUrl(activity, bean.getUrl(), bean.getText());
            } else {
                FeedActionHandler.getInstance().openUrl(activity, bean.getUrl(), ((VerticalDataBean) verticals.get(0)).getButton_text());
            }
        }
    }

    /**
     * Needs a network; without one a toast is shown and nothing else happens. Users without a
     * saved number go to login. For other users with social stats, the like flips at once and then
     * the request is sent.
     */
    public void likeBusiness(ResultPageItem item, AppCompatImageView likeIcon, int position) {
        if (NetworkUtil.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
            try {
                HashMap<String, String> labels = new HashMap<>();
                labels.put(AnalyticsTracker.KEY_CATEGORY, "rsltpge");
                labels.put(AnalyticsTracker.KEY_ACTION, "like");
                if (mode == 1) {
                    labels.put(AnalyticsTracker.KEY_LABEL, "71");
                }
                AnalyticsTracker.getInstance().trackEvent(labels);
            } catch (Exception e) {
            }
            if (!HomepageHelper.hasUserNumber()) {
                Intent intent = new Intent(activity, LoginActivity.class);
                JSONObject object = new JSONObject();
                try {
                    object.put("calledFrom", "compfav");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                intent.putExtra(LoginActivity.verificationObjExtra, object.toString());
                activity.startActivityForResult(intent, 994);
            } else {
                try {
                    if (item.getSocialStats() != null) {
                        // The icon shows the new state: an item that is liked gets the unliked
                        // drawable, because this tap unlikes it.
                        if (item.getSocialStats() != null && item.getSocialStats().isLiked()) {
                            HomepageHelper.setIconDrawable(VectorApp.getInstance(), likeIcon, 2131231932);
                        } else {
                            HomepageHelper.setIconDrawable(VectorApp.getInstance(), likeIcon, 2131231934);
                        }
                        LinkedHashMap<String, String> params = new LinkedHashMap<>();
                        params.put("docid", item.getDocId());
                        params.put("bname", item.getName());
                        params.put("city", SharedPrefs.getString(VectorApp.getInstance(), "jd_running_city"));
                        if (item.getSocialStats() != null) {
                            // Liking adds one to the count. Unliking subtracts one and sends
                            // unlike=1: 5 likes while liked become 4 and not liked.
                            if (item.getSocialStats().isLiked()) {
                                params.put("unlike", "1");
                                item.getSocialStats().setLiked(false);
                                item.getSocialStats().setLikeCount(item.getSocialStats().getLikeCount() - 1);
                            } else {
                                item.getSocialStats().setLiked(true);
                                item.getSocialStats().setLikeCount(item.getSocialStats().getLikeCount() + 1);
                            }
                            try {
                                // notifyDataSetChanged rebinds every row, so counts and icons
                                // match the new state.
                                notifyDataSetChanged();
                            } catch (Exception e) {
                            }
                        }
                        // Tag "BUSINESS_LIKE". The reply reaches onResponseSuccess, which does
                        // nothing, so the local change stays.
                        ResultPageApi.getInstance().requestLike(HomepageHelper.createSecondaryService(), params, this, "BUSINESS_LIKE", -1);
                    }
                } catch (Exception e) {
                }
            }
        } else {
            HomepageHelper.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.mac_default_empty_view_button_message));
        }
    }

    /**
     * position is an item index, already adjusted for the header by the caller. The tapped image
     * view, when given, is reloaded from the item's image URL. The item then opens as an owner
     * edit page, a map detail or a details page, depending on ownership and the current activity.
     */
    @Override
    public void onItemClicked(int position, int widgetType, ImageView imageView) {
        try {
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("click", "results_page_listing");
            VectorApp.getInstance().logClickEvent(activity, params, "results_page_listing");
        } catch (Exception e) {
        }
        ResultPageItem item = items.get(position);
        if (imageView != null) {
            BitmapRequestBuilder builder = Glide.with(activity).load(item.getImageUrl()).asBitmap();
            builder.diskCacheStrategy(DiskCacheStrategy.ALL);
            builder.M();
            builder.Z(2131232743);
            builder.into(imageView);
        }
        Activity currentActivity = VectorApp.getInstance().getCurrentActivity();
        SpeechLogger.logWarning("dev", "currentActivity======" + currentActivity);
        // Navigation needs a current activity that is not finishing; otherwise only the click log
        // and image load happen.
        if (currentActivity != null && !currentActivity.isFinishing()) {
            // Owner flag "1" opens the edit page: the stored edit URL when non-empty, else a built
            // URL with the encoded name and doc id. Session params are appended, and the method
            // returns without opening details.
            if (HomepageHelper.getOwnerFlag(item.getDocId()) != null && HomepageHelper.getOwnerFlag(item.getDocId()).length() > 0
                    && HomepageHelper.getOwnerFlag(item.getDocId()).equalsIgnoreCase("1")) {
                String url = HomepageHelper.appendSessionParams(HomepageHelper.getOwnerEditUrl(item.getDocId()) != null && HomepageHelper.getOwnerEditUrl(item.getDocId()).length() > 0
                        ? HomepageHelper.getOwnerEditUrl(item.getDocId())
                        : "https://wap.localfinder.example/edit_list/index.php?cont=" + Uri.encode(item.getName()) + "&docid=" + item.getDocId()
                        + "&owner=1&hide_header=1", activity);
                HomepageHelper.openWebPage(activity, url, "");
                return;
            }
            // Inside MainActivity the item opens as a map detail with its name, id and localized
            // fields.
            if (currentActivity instanceof MainActivity) {
                JSONObject object = new JSONObject();
                try {
                    object.put(HomeActivity.KEY_NAME, item.getName());
                    object.put("id", item.getDocId());
                    object.put(HomeActivity.KEY_NAME_LN, item.getNameLn());
                    object.put("AREALN", item.getAreaLn());
                    JSONObject headerObject = new JSONObject();
                    headerObject.put("header_type", "detail");
                    HomepageHelper.openMapDetail(object, headerObject, currentActivity);
                } catch (Exception e) {
                }
            } else {
                try {
                    JSONObject object = new JSONObject();
                    try {
                        object.put(HomeActivity.KEY_NAME, item.getName());
                        object.put(HomeActivity.KEY_NAME_LN, item.getNameLn());
                        object.put("id", item.getDocId());
                        object.put("AREA", item.getArea());
                        object.put("AREALN", item.getAreaLn());
                        object.put("IMAGE", item.getImageUrl());
                        // The widget type from the caller is stored under KEY_WIDGET_TYPE; in this
                        // class it is 0, WIDGET_OFFER or WIDGET_RATING.
                        object.put(DetailsPageFragment.KEY_WIDGET_TYPE, widgetType);
                        // Layout mode 1 adds the controller's check-in and check-out values and
                        // "resutType" 1.
                        if (pageController.getLayoutMode() == 1) {
                            object.put("checkin", pageController.getCheckIn());
                            object.put("checkout", pageController.getCheckOut());
                            object.put("resutType", 1);
                            SpeechLogger.logWarning("dev", "result checkin ==" + pageController.getCheckIn() + "checkout== " + pageController.getCheckOut());
                        }
                        object.put("fromlistpage", true);
                        object.put(DetailsPageFragment.KEY_FROM_RESULT, true);
                        object.put("category_name", pageController.getCategoryName());
                        object.put("nationalCatId", pageController.getNationalCatId());
                        object.put("type", "detail");
                    } catch (Exception e) {
                    }
                    // setSelectedItem runs before openDetails. A null pageHandler throws, the
                    // outer catch swallows it, and the tap opens nothing.
                    pageHandler.setSelectedItem(item);
                    pageHandler.openDetails(object);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Only stores the index; getItemViewType reads it on the next layout pass.
     */
    public void setSortKeyIndex(int index) {
        sortKeyIndex = index;
    }

    public void setMode(int currentMode) {
        mode = currentMode;
    }

    public void setButtonText(String btnText) {
        buttonText = btnText;
    }

    /**
     * One row is added for the header and one for the footer: 10 items give 12 rows with both, or
     * 11 with either one.
     */
    @Override
    public int getItemCount() {
        if (headerEnabled) {
            if (showFooter) {
                return items.size() + 2;
            }
            return items.size() + 1;
        }
        if (showFooter) {
            return items.size() + 1;
        }
        return items.size();
    }

    /**
     * Returns 0 header, 1 listing, 2 footer, 3 form, 4 compact, 5 full card, 7 advance deal, 100
     * carousel or -1 banner. Position 0 maps to 0 in both branches, and for other positions the
     * first matching check wins.
     */
    @Override
    public int getItemViewType(int position) {
        if (headerEnabled) {
            if (position == 0) {
                // Reading item 0's layout type here sets cachedViewType before the later positions
                // are asked.
                if (items != null && items.size() > 0 && items.get(position) != null && items.get(position).getLayoutTypes() != null
                        && items.get(position).getLayoutTypes().get(sortKeyIndex) != null) {
                    cachedViewType = (Integer) items.get(position).getLayoutTypes().get(sortKeyIndex);
                }
                if (cachedViewType == typeDefault) {
                    if (items != null && items.size() > 0 && items.get(position) != null && items.get(0).getCarouselItems() == null) {
                    }
                }
                return 0;
            }
            // With a header the footer is the position after the last item: 10 items sit at
            // positions 1–10 and the footer at 11.
            if (showFooter && position > items.size()) {
                return 2;
            }
            // With a header the checks run in this order: carousel, banner, form, advance deal,
            // then layout type.
            int index = position - 1;
            if (items.get(index).getCarouselItems() != null && items.get(index).getCarouselItems().size() > 0) {
                return 100;
            }
            if (items.get(index).getBanner() != null) {
                return -1;
            }
            if (items.get(index) != null && items.get(index).getFormPosition() != -1) {
                // A form item at position 1 gets the header type; at any other position it gets
                // the form type.
                if (position == 1) {
                    return 0;
                }
                return 3;
            }
            if (items.get(index) != null && items.get(index).getAdvancePosition() != -1) {
                return 7;
            }
            // layoutTypes entries are cast to Integer, so they must be Integers.
            if (items.get(index) != null && items.get(index).getLayoutTypes() != null && items.get(index).getLayoutTypes().get(sortKeyIndex) != null) {
                cachedViewType = (Integer) items.get(index).getLayoutTypes().get(sortKeyIndex);
            }
            int layoutType = cachedViewType;
            if (layoutType == typeCompact) {
                return 4;
            }
            if (layoutType == typeFull) {
                return 5;
            }
            return 1;
        }
        // Without a header the footer covers every position from items.size() on.
        if (showFooter && position >= items.size()) {
            return 2;
        }
        if (position == 0) {
            if (items.get(position) != null && items.get(position).getLayoutTypes() != null && items.get(position).getLayoutTypes().get(sortKeyIndex) != null) {
                cachedViewType = (Integer) items.get(position).getLayoutTypes().get(sortKeyIndex);
            }
            if (cachedViewType == typeDefault) {
            }
            return 0;
        }
        // Without a header the advance-deal check runs before the form check, the reverse of the
        // header branch.
        int index = position;
        if (items.get(index).getCarouselItems() != null && items.get(index).getCarouselItems().size() > 0) {
            return 100;
        }
        if (items.get(index).getBanner() != null) {
            return -1;
        }
        if (items.get(index) != null && items.get(index).getAdvancePosition() != -1) {
            return 7;
        }
        if (items.get(index) != null && items.get(index).getFormPosition() != -1) {
            if (position == 1) {
                return 0;
            }
            return 3;
        }
        if (items.get(index) != null && items.get(index).getLayoutTypes() != null && items.get(index).getLayoutTypes().get(sortKeyIndex) != null) {
            cachedViewType = (Integer) items.get(index).getLayoutTypes().get(sortKeyIndex);
        }
        int layoutType = cachedViewType;
        if (layoutType == typeCompact) {
            return 4;
        }
        if (layoutType == typeFull) {
            return 5;
        }
        return 1;
    }

    public void setPageHandler(TabSearchListener handler) {
        pageHandler = handler;
    }

    /**
     * The holder class decides the binding. Each branch turns position into an item index by
     * subtracting one when the header is on, and passes that index to the bind helpers and click
     * handlers.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Empty rows bind nothing.
        if (holder instanceof EmptyViewHolder) {
            return;
        }
        if (holder instanceof SentinelHolder) {
            try {
                final SentinelHolder sentinelHolder = (SentinelHolder) holder;
                int index = headerEnabled ? position - 1 : position;
                final ResultPageItem item = items.get(index);
                // The banner image takes the banner's width and height as given, in pixels; an
                // error here leaves the size unchanged.
                if (item.getBanner() != null) {
                    try {
                        ViewGroup.LayoutParams layoutParams = sentinelHolder.bannerImage.getLayoutParams();
                        layoutParams.width = item.getBanner().getWidth();
                        layoutParams.height = item.getBanner().getHeight();
                        sentinelHolder.bannerImage.setLayoutParams(layoutParams);
                    } catch (Exception e) {
                    }
                    if (item.getBanner().getImageUrl() != null && item.getBanner().getImageUrl().trim().length() > 0) {
                        DrawableRequestBuilder builder = Glide.with(VectorApp.getInstance()).load(item.getBanner().getImageUrl());
                        builder.diskCacheStrategy(DiskCacheStrategy.RESULT);
                        builder.M();
                        builder.listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                                           boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }
                        });
                        builder.into(sentinelHolder.bannerImage);
                        // A link URL makes the banner open a web page when the network is up, and
                        // show a toast otherwise. Without a link, any earlier listener is cleared.
                        if (item.getBanner().getLinkUrl() != null && item.getBanner().getLinkUrl().trim().length() > 0) {
                            sentinelHolder.bannerImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (NetworkUtil.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
                                        HomepageHelper.openWebPage(activity, item.getBanner().getLinkUrl(), "LocalFinder");
                                    } else {
                                        HomepageHelper.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.mac_default_empty_view_button_message));
                                    }
                                }
                            });
                        } else {
                            sentinelHolder.bannerImage.setOnClickListener(null);
                        }
                    }
                }
            } catch (Exception e) {
            }
        } else if (holder instanceof BestDealFormViewHolder) {
            bindBestDealForm((BestDealFormViewHolder) holder, position);
        } else if (holder instanceof AdvanceDealViewHolder) {
            try {
                AdvanceDealViewHolder dealHolder = (AdvanceDealViewHolder) holder;
                // The advance-deal row is filled from the controller's header info and hidden when
                // there is none; its tap logs a click, then calls openAdvanceDeal.
                if (pageController != null && pageController.getHeaderInfo() != null) {
                    dealHolder.containerLayout.setVisibility(View.VISIBLE);
                    dealHolder.dividerLayout.setVisibility(View.VISIBLE);
                    dealHolder.titleText.setText(pageController.getHeaderInfo().getTitle());
                    dealHolder.actionText.setText(pageController.getHeaderInfo().getButtonText());
                    dealHolder.actionText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                LinkedHashMap<String, String> params = new LinkedHashMap<>();
                                params.put("click", "result_page_advance_bestdeal");
                                VectorApp.getInstance().logClickEvent(activity, params, "result_page_advance_bestdeal");
                            } catch (Exception e) {
                            }
                            if (pageController != null) {
                                pageController.openAdvanceDeal();
                            }
                        }
                    });
                } else {
                    dealHolder.containerLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
        } else if (holder instanceof HeaderViewHolder) {
            // header rows need no binding
        } else if (holder instanceof MapBannerViewHolder) {
            final MapBannerViewHolder mapHolder = (MapBannerViewHolder) holder;
            // A blank map URL hides the image; a failed load hides it through onException.
            if (pageController.getMapBannerUrl() != null && pageController.getMapBannerUrl().trim().length() > 0) {
                DrawableRequestBuilder builder = Glide.with(VectorApp.getInstance()).load(pageController.getMapBannerUrl());
                builder.diskCacheStrategy(DiskCacheStrategy.RESULT);
                builder.a0(2131233126);
                builder.M();
                builder.listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        mapHolder.mapImage.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                                   boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                });
                builder.into(mapHolder.mapImage);
                mapHolder.mapImage.setVisibility(View.VISIBLE);
                mapHolder.mapImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The map screen receives the category, the whole results JSON as a
                        // string, the national category id and the URI-encoded city and area, with
                        // a slide transition.
                        Intent intent = new Intent(activity, MainActivity.class);
                        intent.putExtra("search", true);
                        intent.putExtra("searchname", pageController.getCategoryName());
                        intent.putExtra("JSON_OBJECT_LIST", resultsJson.toString());
                        intent.putExtra("national_catid", pageController.getNationalCatId());
                        intent.putExtra("city", Uri.encode(cityName));
                        intent.putExtra("area", Uri.encode(areaNameText));
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.slide_left_to_right_in, R.anim.slide_left_to_right_out);
                    }
                });
            } else {
                mapHolder.mapImage.setVisibility(View.GONE);
            }
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            // showFirstRow chooses the loader or the retry view; the retry listener is cleared
            // while the loader shows.
            if (showFirstRow) {
                footerHolder.loaderLayout.setVisibility(View.VISIBLE);
                footerHolder.retryLayout.setVisibility(View.GONE);
                footerHolder.retryButton.setOnClickListener(null);
            } else {
                footerHolder.loaderLayout.setVisibility(View.GONE);
                footerHolder.retryLayout.setVisibility(View.VISIBLE);
                footerHolder.retryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pageController.retry();
                    }
                });
            }
        } else if (holder instanceof CarouselViewHolder) {
            int index = headerEnabled ? position - 1 : position;
            CarouselViewHolder carouselHolder = (CarouselViewHolder) holder;
            // The nested RecyclerView loses its views, layout manager and adapter, so the null
            // check below is always true and each bind creates a fresh CarouselAdapter.
            carouselHolder.recyclerView.removeAllViews();
            carouselHolder.recyclerView.setLayoutManager(null);
            carouselHolder.recyclerView.setAdapter(null);
            if (items.get(index).getCarouselTitle() != null && items.get(index).getCarouselTitle().trim().length() > 0) {
                carouselHolder.titleText.setText(items.get(index).getCarouselTitle());
                carouselHolder.titleText.setVisibility(View.VISIBLE);
            } else {
                carouselHolder.titleText.setVisibility(View.GONE);
            }
            carouselHolder.subtitleView.setVisibility(View.GONE);
            carouselHolder.actionView.setVisibility(View.GONE);
            carouselHolder.contentView.setVisibility(View.VISIBLE);
            // The carousel list must be non-empty, which getItemViewType checks before returning
            // type 100. A last entry titled "View More", ignoring case, becomes the view-more
            // link.
            final CarouselItem lastItem = (CarouselItem) items.get(index)
                    .getCarouselItems().get(items.get(index).getCarouselItems().size() - 1);
            if ("View More".equalsIgnoreCase(lastItem.getTitle())) {
                carouselHolder.viewMoreText.setVisibility(View.VISIBLE);
                carouselHolder.viewMoreText.setText(VectorApp.getInstance().getResources().getString(2131888023));
                carouselHolder.viewMoreText.setOnClickListener(v -> onCarouselViewMoreClicked(lastItem, v));
            } else {
                carouselHolder.viewMoreText.setVisibility(View.GONE);
            }
            if (carouselHolder.recyclerView.getLayoutManager() == null) {
                carouselHolder.recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                CarouselAdapter carouselAdapter = new CarouselAdapter(activity, items.get(index).getCarouselItems(), items.get(index).getCarouselTitle(), "rstpg", "rstpg-carsl");
                carouselHolder.recyclerView.setAdapter(carouselAdapter);
            }
        } else if (holder instanceof BaseListingViewHolder) {
            int index = headerEnabled ? position - 1 : position;
            // Base listing holders bind themselves, given the item, index, page labels, controller
            // and handler.
            ResultPageItem item = items.get(index);
            ((BaseListingViewHolder) holder).bind(item, activity, index, this, buttonText, bdText, subtitleText, secondaryText, tertiaryText, pageController, pageHandler, "");
        } else if (holder instanceof ListingCardViewHolder) {
            final ListingCardViewHolder cardHolder = (ListingCardViewHolder) holder;
            final int index = headerEnabled ? position - 1 : position;
            ResultPageItem item = items.get(index);
            bindGradeBadge(cardHolder, item);
            cardHolder.nameText.setText(item.getName());
            if (item.getArea() != null && item.getArea().trim().length() > 0) {
                cardHolder.areaText.setText(item.getArea());
                cardHolder.areaText.setVisibility(View.VISIBLE);
            } else {
                cardHolder.areaText.setVisibility(View.GONE);
            }
            // Distance, buttons and description are bound only in modes 0 and 2, and getDistance
            // must not be null there.
            if (mode == 0 || mode == 2) {
                String distance = item.getDistance().trim();
                if (!distance.isEmpty()) {
                    cardHolder.distanceText.setText(distance);
                    cardHolder.distanceText.setVisibility(View.VISIBLE);
                } else {
                    cardHolder.distanceText.setVisibility(View.GONE);
                }
                List<ActionButton> buttons = item.getButtons();
                if (buttons != null && !buttons.isEmpty() && buttons.size() > 0) {
                    bindActionButtons(buttons, cardHolder, item);
                } else {
                    // Without buttons, a non-blank bdText shows a bd button whose tap does nothing
                    // and hides the action rows. Otherwise the bd button is hidden but given a
                    // listener that opens details.
                    if (bdText != null && bdText.trim().length() > 0) {
                        cardHolder.bdButton.setText(bdText);
                        cardHolder.bdButton.setVisibility(View.VISIBLE);
                        cardHolder.bdButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        cardHolder.actionLayout.setVisibility(View.GONE);
                        cardHolder.secondaryButton.setVisibility(View.GONE);
                        cardHolder.secondaryButton.setOnClickListener(null);
                    } else {
                        cardHolder.actionLayout.setVisibility(View.GONE);
                        cardHolder.bdButton.setText(VectorApp.getInstance().getResources().getString(2131888029));
                        cardHolder.bdButton.setVisibility(View.GONE);
                        cardHolder.bdButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onItemClicked(index, 0, cardHolder.thumbnailImage);
                            }
                        });
                        cardHolder.secondaryButton.setVisibility(View.GONE);
                        cardHolder.secondaryButton.setOnClickListener(null);
                    }
                }
                if (item.getDescriptionHtml() != null && !item.getDescriptionHtml().trim().isEmpty()) {
                    cardHolder.descriptionText.setText(Html.fromHtml(item.getDescriptionHtml()));
                    cardHolder.descriptionText.setVisibility(View.VISIBLE);
                } else {
                    cardHolder.descriptionText.setVisibility(View.GONE);
                }
                cardHolder.bottomLayout.setVisibility(View.VISIBLE);
            }
            // A valid nonzero rating shows text, stars and count; anything else shows "-", zero
            // stars and no count. The rating row is visible either way.
            if (item.getRating() != null && !item.getRating().trim().isEmpty() && !item.getRating().trim().equals("0")
                    && Float.parseFloat(item.getRating()) != 0.0) {
                cardHolder.ratingLayout.setVisibility(View.VISIBLE);
                if (item.getRating().length() == 1) {
                    cardHolder.ratingText.setText(item.getRating() + ".0");
                } else {
                    cardHolder.ratingText.setText(item.getRating());
                }
                cardHolder.ratingText.setGravity(Gravity.CENTER);
                HomepageHelper.setViewBackground(VectorApp.getInstance(), cardHolder.ratingText, 2131233119);
                try {
                    cardHolder.ratingBar.setRating(Float.parseFloat(item.getRating()));
                } catch (Exception e) {
                }
                if (item.getRatingCount() != null && !item.getRatingCount().trim().isEmpty()) {
                    if (item.getRatingCount().startsWith("1") && item.getRatingCount().length() == 1) {
                        cardHolder.ratingCountText.setText(item.getRatingCount() + " " + VectorApp.getInstance().getResources().getString(R.string.minkasu2fa_lbl_pay_use_pay_pin));
                    } else {
                        cardHolder.ratingCountText.setText(item.getRatingCount() + " " + VectorApp.getInstance().getResources().getString(R.string.minkasu2fa_lbl_ptr_bank));
                    }
                    cardHolder.ratingCountText.setVisibility(View.VISIBLE);
                } else {
                    cardHolder.ratingCountText.setVisibility(View.GONE);
                }
                cardHolder.ratingLayout.setVisibility(View.VISIBLE);
            } else {
                try {
                    cardHolder.ratingBar.setRating(0.0F);
                } catch (Exception e) {
                }
                cardHolder.ratingText.setGravity(Gravity.CENTER);
                cardHolder.ratingText.setText("-");
                HomepageHelper.setViewBackground(VectorApp.getInstance(), cardHolder.ratingText, 2131233120);
                cardHolder.ratingCountText.setVisibility(View.GONE);
                cardHolder.ratingLayout.setVisibility(View.VISIBLE);
            }
            // Thumbnail source, in order: the thumbnail URL, then the first base URL plus the
            // first photo path, then the first photo path alone, then a fixed resource. The first
            // three size the view to the precomputed thumbnail size.
            if (item.getThumbnailUrl() != null && !item.getThumbnailUrl().trim().isEmpty()) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cardHolder.thumbnailImage.getLayoutParams();
                layoutParams.width = thumbWidth;
                layoutParams.height = thumbHeight;
                cardHolder.thumbnailImage.setLayoutParams(layoutParams);
                DrawableRequestBuilder builder = Glide.with(VectorApp.getInstance()).load(item.getThumbnailUrl());
                builder.a0(2131232913);
                builder.diskCacheStrategy(DiskCacheStrategy.RESULT);
                builder.a0(2131232918);
                builder.listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                                   boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                });
                builder.into(cardHolder.thumbnailImage);
            } else if (item.getPhotoInfo() != null && item.getPhotoInfo().getCount().intValue() > 0) {
                // Photo info is used only when its count is above zero, and then the first photo
                // entry must exist.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cardHolder.thumbnailImage.getLayoutParams();
                layoutParams.width = thumbWidth;
                layoutParams.height = thumbHeight;
                cardHolder.thumbnailImage.setLayoutParams(layoutParams);
                if (item.getPhotoInfo().getBaseUrls() != null && item.getPhotoInfo().getBaseUrls().size() > 0) {
                    BitmapRequestBuilder builder = Glide.with(VectorApp.getInstance())
                            .load((String) item.getPhotoInfo().getBaseUrls().get(0) + ((PhotoItem) item.getPhotoInfo().getPhotos().get(0)).getPath()).asBitmap();
                    builder.diskCacheStrategy(DiskCacheStrategy.RESULT);
                    builder.Z(2131232918);
                    builder.transform(new p.a.a.a.b(VectorApp.getInstance()));
                    builder.override(thumbWidth, thumbHeight);
                    builder.listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache,
                                                       boolean isFirstResource) {
                            return false;
                        }
                    });
                    builder.into(cardHolder.thumbnailImage);
                } else {
                    BitmapRequestBuilder builder = Glide.with(VectorApp.getInstance()).load(((PhotoItem) item.getPhotoInfo().getPhotos().get(0)).getPath()).asBitmap();
                    builder.diskCacheStrategy(DiskCacheStrategy.RESULT);
                    builder.Z(2131232918);
                    builder.transform(new p.a.a.a.b(VectorApp.getInstance()));
                    builder.override(thumbWidth, thumbHeight);
                    builder.listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache,
                                                       boolean isFirstResource) {
                            return false;
                        }
                    });
                    builder.into(cardHolder.thumbnailImage);
                }
            } else {
                DrawableRequestBuilder builder = Glide.with(VectorApp.getInstance()).load(2131232918);
                builder.Z(thumbWidth, thumbHeight);
                builder.into(cardHolder.thumbnailImage);
            }
            if (item.getTrustFlag() != null && item.getTrustFlag().trim().length() > 0 && item.getTrustFlag().equals("1")) {
                cardHolder.verifiedIcon.setVisibility(View.VISIBLE);
            } else {
                cardHolder.verifiedIcon.setVisibility(View.GONE);
            }
            // The rating summary follows the same one, two and many rules as the other cards.
            if (item.getSocialStats() != null) {
                if (item.getSocialStats().getRaterCount() > 1) {
                    if (item.getSocialStats().getRaterCount() - 1 == 1) {
                        AnalyticsTracker.from(activity).showRatingSummary(activity, "", item.getSocialStats().getLastRaterName() + " ", item.getSocialStats().getLastRatingText(),
                                item.getSocialStats().getLastRating().replace(".0", "") + "/5 ",
                                "& " + String.valueOf(item.getSocialStats().getRaterCount() - 1) + " "
                                        + VectorApp.getInstance().getResources().getString(R.string.error_str_quantity), cardHolder.ratingSummaryText, AnalyticsTracker.SUMMARY_MULTIPLE, this, index);
                    } else {
                        AnalyticsTracker.from(activity).showRatingSummary(activity, "", item.getSocialStats().getLastRaterName() + " ", item.getSocialStats().getLastRatingText(),
                                item.getSocialStats().getLastRating().replace(".0", "") + "/5 ",
                                "& " + String.valueOf(item.getSocialStats().getRaterCount() - 1) + " "
                                        + VectorApp.getInstance().getResources().getString(R.string.error_while_fav), cardHolder.ratingSummaryText, AnalyticsTracker.SUMMARY_MULTIPLE, this, index);
                    }
                } else {
                    AnalyticsTracker.from(activity).showRatingSummary(activity, VectorApp.getInstance().getResources().getString(R.string.second) + " ",
                            item.getSocialStats().getLastRaterName() + " ", item.getSocialStats().getLastRatingText(),
                            item.getSocialStats().getLastRating().replace(".0", "") + "/5 ",
                            VectorApp.getInstance().getResources().getString(R.string.minkasu2fa_lbl_pay_use_fp), cardHolder.ratingSummaryText, AnalyticsTracker.SUMMARY_SINGLE, this, index);
                }
                cardHolder.ratingSummaryText.setVisibility(View.VISIBLE);
            } else {
                cardHolder.ratingSummaryText.setVisibility(View.GONE);
            }
            // Category and price share the info row. A price after a category gets a bullet and 4
            // dp side padding; a price alone loses its icons and padding. Price text containing
            // "now" or "NOW" takes one color, any other price another.
            if (item.getExtraInfo() != null) {
                if (item.getExtraInfo().getCategoryText() != null && item.getExtraInfo().getCategoryText().trim().length() > 0) {
                    cardHolder.categoryText.setText(Html.fromHtml(item.getExtraInfo().getCategoryText()));
                    cardHolder.categoryText.setVisibility(View.VISIBLE);
                    if (item.getExtraInfo().getPriceText() != null && item.getExtraInfo().getPriceText().trim().length() > 0) {
                        cardHolder.timingText.setPadding((int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 4.0F),
                                0, (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 4.0F), 0);
                        cardHolder.timingText.setText("  \u2022  " + Html.fromHtml(item.getExtraInfo().getPriceText()));
                        cardHolder.timingText.setVisibility(View.VISIBLE);
                        if (!item.getExtraInfo().getPriceText().contains("now") && !item.getExtraInfo().getPriceText().contains("NOW")) {
                            cardHolder.timingText.setTextColor(activity.getResources().getColor(2131100228));
                        } else {
                            cardHolder.timingText.setTextColor(activity.getResources().getColor(2131100226));
                        }
                    } else {
                        cardHolder.timingText.setVisibility(View.GONE);
                    }
                    cardHolder.infoLayout.setVisibility(View.VISIBLE);
                } else if (item.getExtraInfo().getPriceText() != null && item.getExtraInfo().getPriceText().trim().length() > 0) {
                    cardHolder.categoryText.setVisibility(View.GONE);
                    cardHolder.timingText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    cardHolder.timingText.setCompoundDrawablePadding(0);
                    cardHolder.timingText.setPadding(0, 0, 0, 0);
                    if (!item.getExtraInfo().getPriceText().contains("now") && !item.getExtraInfo().getPriceText().contains("NOW")) {
                        cardHolder.timingText.setTextColor(activity.getResources().getColor(2131100228));
                    } else {
                        cardHolder.timingText.setTextColor(activity.getResources().getColor(2131100226));
                    }
                    cardHolder.timingText.setText(Html.fromHtml(item.getExtraInfo().getPriceText()));
                    cardHolder.timingText.setVisibility(View.VISIBLE);
                    cardHolder.infoLayout.setVisibility(View.VISIBLE);
                } else {
                    cardHolder.categoryText.setVisibility(View.GONE);
                    cardHolder.timingText.setVisibility(View.GONE);
                    cardHolder.infoLayout.setVisibility(View.GONE);
                }
            } else {
                cardHolder.infoLayout.setVisibility(View.GONE);
            }
            // Tapping the card opens details and passes the thumbnail, so onItemClicked reloads
            // it.
            cardHolder.cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClicked(index, 0, cardHolder.thumbnailImage);
                }
            });
        } else if (holder instanceof OfferListingViewHolder) {
            // Offer listing rows bind like listing cards, except that the area row also holds the
            // distance and the first offer is passed to bindOfferCard.
            final OfferListingViewHolder offerHolder = (OfferListingViewHolder) holder;
            final int index = headerEnabled ? position - 1 : position;
            ResultPageItem item = items.get(index);
            offerHolder.nameText.setText(item.getName());
            offerHolder.subtitleText.setVisibility(View.GONE);
            if (item.getArea() != null && item.getArea().trim().length() > 0) {
                offerHolder.areaLayout.setVisibility(View.VISIBLE);
                offerHolder.areaText.setText(item.getArea());
                offerHolder.areaText.setVisibility(View.VISIBLE);
                if (item.getDistance() != null && item.getDistance().trim().length() > 0) {
                    offerHolder.distanceText.setText(item.getDistance());
                    offerHolder.distanceText.setVisibility(View.VISIBLE);
                } else {
                    offerHolder.distanceText.setVisibility(View.GONE);
                }
            } else {
                offerHolder.areaLayout.setVisibility(View.GONE);
            }
            if (item.getRating() != null && item.getRating().trim().length() > 0 && !item.getRating().trim().equals("0")
                    && Float.parseFloat(item.getRating()) != 0.0) {
                offerHolder.ratingLayout.setVisibility(View.VISIBLE);
                if (item.getRating().length() == 1) {
                    offerHolder.ratingText.setText(item.getRating() + ".0");
                } else {
                    offerHolder.ratingText.setText(item.getRating());
                }
                offerHolder.ratingText.setGravity(Gravity.CENTER);
                HomepageHelper.setViewBackground(VectorApp.getInstance(), offerHolder.ratingText, 2131233119);
                try {
                    offerHolder.ratingBar.setRating(Float.parseFloat(item.getRating()));
                } catch (Exception e) {
                }
                if (item.getRatingCount() != null && item.getRatingCount().trim().length() > 0) {
                    if (item.getRatingCount().startsWith("1") && item.getRatingCount().length() == 1) {
                        offerHolder.ratingCountText.setText(item.getRatingCount() + " " + VectorApp.getInstance().getResources().getString(R.string.minkasu2fa_lbl_pay_use_pay_pin));
                    } else {
                        offerHolder.ratingCountText.setText(item.getRatingCount() + " " + VectorApp.getInstance().getResources().getString(R.string.minkasu2fa_lbl_ptr_bank));
                    }
                    offerHolder.ratingCountText.setVisibility(View.VISIBLE);
                } else {
                    offerHolder.ratingCountText.setVisibility(View.GONE);
                }
                offerHolder.ratingLayout.setVisibility(View.VISIBLE);
            } else {
                try {
                    offerHolder.ratingBar.setRating(0.0F);
                } catch (Exception e) {
                }
                offerHolder.ratingText.setGravity(Gravity.CENTER);
                offerHolder.ratingText.setText("-");
                HomepageHelper.setViewBackground(VectorApp.getInstance(), offerHolder.ratingText, 2131233120);
                offerHolder.ratingCountText.setVisibility(View.GONE);
                offerHolder.ratingLayout.setVisibility(View.VISIBLE);
            }
            if (item.getThumbnailUrl() != null && !item.getThumbnailUrl().trim().isEmpty()) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) offerHolder.thumbnailImage.getLayoutParams();
                layoutParams.width = thumbWidth;
                layoutParams.height = thumbHeight;
                offerHolder.thumbnailImage.setLayoutParams(layoutParams);
                DrawableRequestBuilder builder = Glide.with(VectorApp.getInstance()).load(item.getThumbnailUrl());
                builder.a0(2131232913);
                builder.diskCacheStrategy(DiskCacheStrategy.RESULT);
                builder.a0(2131232918);
                builder.listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                                   boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                });
                builder.into(offerHolder.thumbnailImage);
            } else if (item.getPhotoInfo() != null && item.getPhotoInfo().getCount().intValue() > 0) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) offerHolder.thumbnailImage.getLayoutParams();
                layoutParams.width = thumbWidth;
                layoutParams.height = thumbHeight;
                offerHolder.thumbnailImage.setLayoutParams(layoutParams);
                if (item.getPhotoInfo().getBaseUrls() != null && !item.getPhotoInfo().getBaseUrls().isEmpty()) {
                    BitmapRequestBuilder builder = Glide.with(VectorApp.getInstance())
                            .load((String) item.getPhotoInfo().getBaseUrls().get(0) + ((PhotoItem) item.getPhotoInfo().getPhotos().get(0)).getPath()).asBitmap();
                    builder.diskCacheStrategy(DiskCacheStrategy.RESULT);
                    builder.Z(2131232918);
                    builder.transform(new p.a.a.a.b(VectorApp.getInstance()));
                    builder.override(thumbWidth, thumbHeight);
                    builder.listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache,
                                                       boolean isFirstResource) {
                            return false;
                        }
                    });
                    builder.into(offerHolder.thumbnailImage);
                } else {
                    BitmapRequestBuilder builder = Glide.with(VectorApp.getInstance()).load(((PhotoItem) item.getPhotoInfo().getPhotos().get(0)).getPath()).asBitmap();
                    builder.diskCacheStrategy(DiskCacheStrategy.RESULT);
                    builder.Z(2131232918);
                    builder.transform(new p.a.a.a.b(VectorApp.getInstance()));
                    builder.override(thumbWidth, thumbHeight);
                    builder.listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache,
                                                       boolean isFirstResource) {
                            return false;
                        }
                    });
                    builder.into(offerHolder.thumbnailImage);
                }
            } else {
                DrawableRequestBuilder builder = Glide.with(VectorApp.getInstance()).load(2131232918);
                builder.Z(thumbWidth, thumbHeight);
                builder.into(offerHolder.thumbnailImage);
            }
            if (item.getTrustFlag() != null && !item.getTrustFlag().trim().isEmpty() && item.getTrustFlag().equals("1")) {
                offerHolder.verifiedIcon.setVisibility(View.VISIBLE);
            } else {
                offerHolder.verifiedIcon.setVisibility(View.GONE);
            }
            if (item.getSocialStats() != null) {
                if (item.getSocialStats().getRaterCount() > 1) {
                    if (item.getSocialStats().getRaterCount() - 1 == 1) {
                        AnalyticsTracker.from(activity).showRatingSummary(activity, "", item.getSocialStats().getLastRaterName() + " ", item.getSocialStats().getLastRatingText(),
                                item.getSocialStats().getLastRating().replace(".0", "") + "/5 ",
                                "& " + String.valueOf(item.getSocialStats().getRaterCount() - 1) + " "
                                        + VectorApp.getInstance().getResources().getString(R.string.error_str_quantity), offerHolder.ratingSummaryText, AnalyticsTracker.SUMMARY_MULTIPLE, this, index);
                    } else {
                        AnalyticsTracker.from(activity).showRatingSummary(activity, "", item.getSocialStats().getLastRaterName() + " ", item.getSocialStats().getLastRatingText(),
                                item.getSocialStats().getLastRating().replace(".0", "") + "/5 ",
                                "& " + String.valueOf(item.getSocialStats().getRaterCount() - 1) + " "
                                        + VectorApp.getInstance().getResources().getString(R.string.error_while_fav), offerHolder.ratingSummaryText, AnalyticsTracker.SUMMARY_MULTIPLE, this, index);
                    }
                } else {
                    AnalyticsTracker.from(activity).showRatingSummary(activity, VectorApp.getInstance().getResources().getString(R.string.second) + " ",
                            item.getSocialStats().getLastRaterName() + " ", item.getSocialStats().getLastRatingText(),
                            item.getSocialStats().getLastRating().replace(".0", "") + "/5 ",
                            VectorApp.getInstance().getResources().getString(R.string.minkasu2fa_lbl_pay_use_fp), offerHolder.ratingSummaryText, AnalyticsTracker.SUMMARY_SINGLE, this, index);
                }
                offerHolder.ratingSummaryText.setVisibility(View.VISIBLE);
            } else {
                offerHolder.ratingSummaryText.setText(VectorApp.getInstance().getResources().getString(R.string.asset_statements));
                offerHolder.ratingSummaryText.setVisibility(View.GONE);
            }
            // With offers, the whole offer container opens details; without them it is hidden and
            // its listener removed.
            if (item.getOffers() != null && !item.getOffers().isEmpty()) {
                bindOfferCard(offerHolder, (OfferInfo) item.getOffers().get(0), index);
                offerHolder.offerContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClicked(index, 0, offerHolder.thumbnailImage);
                    }
                });
                offerHolder.offerContainer.setVisibility(View.VISIBLE);
            } else {
                offerHolder.offerContainer.setVisibility(View.GONE);
                offerHolder.offerContainer.setOnClickListener(null);
                offerHolder.offerText.setVisibility(View.GONE);
            }
            offerHolder.cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClicked(index, 0, offerHolder.thumbnailImage);
                }
            });
        } else if (holder instanceof CompactCardViewHolder) {
            // Compact cards open details with no image view, so onItemClicked reloads nothing.
            CompactCardViewHolder compactHolder = (CompactCardViewHolder) holder;
            final int index = headerEnabled ? position - 1 : position;
            bindCompactCard(compactHolder, index);
            compactHolder.cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClicked(index, 0, null);
                }
            });
        } else if (holder instanceof BusinessCardViewHolder) {
            BusinessCardViewHolder cardHolder = (BusinessCardViewHolder) holder;
            final int index = headerEnabled ? position - 1 : position;
            bindBusinessCard(cardHolder, index);
            // The more icon is always hidden on business cards.
            cardHolder.moreIcon.setVisibility(View.GONE);
            cardHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClicked(index, 0, null);
                }
            });
            // Mode 1 adds best-deal info after the main binding, which may show bdLayout.
            if (mode == 1) {
                bindBdInfo(index, activity, items.get(index), buttonText, bdText, subtitleText, secondaryText, tertiaryText, cardHolder);
            }
        }
    }

    /**
     * Maps each view type to a layout and holder, and types 1 and 5 depend on mode. Type 1 in a
     * mode other than 0, 1 or 2, and any unlisted type, gets an EmptyViewHolder that binds
     * nothing. Any exception returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            if (viewType == 100) {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.b2bdetail_recommendedproduct, parent, false);
                return new CarouselViewHolder(view);
            }
            if (viewType == -1) {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.design_menu_item_action_area, parent, false);
                return new SentinelHolder(view);
            }
            if (viewType == 3) {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.item_vendor_row, parent, false);
                return new BestDealFormViewHolder(view, activity);
            }
            if (viewType == 7) {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.activity_vector_login, parent, false);
                return new AdvanceDealViewHolder(view);
            }
            // Modes 0 and 2 get ListingViewHolder for type 1; mode 1 gets DealListingViewHolder
            // just below.
            if (viewType == 1) {
                if (mode == 0 || mode == 2) {
                    View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.jdmart_profile, parent, false);
                    return new ListingViewHolder(view);
                }
            }
            if (viewType == 1 && mode == 1) {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.jdmart_filter_list, parent, false);
                return new DealListingViewHolder(view);
            }
            if (viewType == 4) {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.jdmart_header_104_layout, parent, false);
                return new CompactCardViewHolder(view);
            }
            if (viewType == 5) {
                if (mode == 1) {
                    View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.jd_security, parent, false);
                    return new BusinessCardViewHolder(view);
                }
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.jd_search_action_bar, parent, false);
                return new BusinessCardViewHolder(view);
            }
            if (viewType == 2) {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.floatingtextview, parent, false);
                return new FooterViewHolder(view);
            }
            if (viewType == 0) {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.jdcash_layout, parent, false);
                return new HeaderViewHolder(view);
            }
            if (viewType == 16) {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.marketplaceresultpricefilter, parent, false);
                return new MapBannerViewHolder(view);
            }
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.compare_product_layout, parent, false);
            return new EmptyViewHolder(view);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Logs the tap and sends users without a saved number to login. For others it sends a GET to
     * add or remove the favorite, and changes the item's state and icon only after a reply whose
     * "results" is a JSON object.
     */
    public void toggleFavorite(final ImageView favoriteIcon, final ResultPageItem item) {
        try {
            HashMap<String, String> labels = new HashMap<>();
            labels.put(AnalyticsTracker.KEY_CATEGORY, "rsltpge");
            labels.put(AnalyticsTracker.KEY_ACTION, "favorites");
            if (mode == 1) {
                labels.put(AnalyticsTracker.KEY_LABEL, "71");
            }
            AnalyticsTracker.getInstance().trackEvent(labels);
        } catch (Exception e) {
        }
        if (!HomepageHelper.hasUserNumber()) {
            Intent intent = new Intent(activity, LoginActivity.class);
            JSONObject object = new JSONObject();
            try {
                object.put("calledFrom", "compfav");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra(LoginActivity.verificationObjExtra, object.toString());
            activity.startActivityForResult(intent, 994);
        } else {
            // Volley's DefaultRetryPolicy with a 40-second timeout, one retry and backoff
            // multiplier 1.0, so the retry's timeout grows to 80 seconds (40 plus 40 × 1.0).
            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(40000, 1, 1.0F);
            // ISD code for the running country preference, defaulting to "0091"; only codes other
            // than "0091" add an isdcode parameter.
            String isdCode = HomepageHelper.getIsdCode(activity, SharedPrefs.getStringOrDefault(activity, "jd_running_country", "0091"));
            StringBuilder builder = new StringBuilder();
            if (isdCode.equalsIgnoreCase("0091")) {
                // A current state of 1 picks the removal endpoint and adds caseud=deact; any other
                // state picks the add endpoint.
                builder.append(item != null && item.getFavoriteState() != null && item.getFavoriteState().intValue() == 1
                        ? "https://win.localfinder.example/01march2019/".concat("favoriteud.php?")
                        : "https://win.localfinder.example/01march2019/".concat("add_favorite.php?"));
                builder.append("&docid=");
                builder.append(item.getDocId());
                builder.append(HomepageHelper.commonParams);
                if (item != null && item.getFavoriteState() != null && item.getFavoriteState().intValue() == 1) {
                    builder.append("&caseud=deact");
                }
                HomepageHelper.appendLoginParams(builder);
            } else {
                builder.append(item != null && item.getFavoriteState() != null && item.getFavoriteState().intValue() == 1
                        ? "https://win.localfinder.example/01march2019/".concat("favoriteud.php?")
                        : "https://win.localfinder.example/01march2019/".concat("add_favorite.php?"));
                builder.append("&docid=");
                builder.append(item.getDocId());
                builder.append(HomepageHelper.commonParams);
                builder.append("&isdcode=" + isdCode);
                if (item != null && item.getFavoriteState() != null && item.getFavoriteState().intValue() == 1) {
                    builder.append("&caseud=deact");
                }
                HomepageHelper.appendLoginParams(builder);
            }
            // The URI-encoded name is appended last.
            builder.append("what=" + Uri.encode(item.getName()));
            SpeechLogger.logError(DetailsPageFragment.class.getSimpleName(), "favDeleteAPI:" + builder);
            Request<JSONObject> request = new JsonObjectRequest(Request.Method.GET, builder.toString(), null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // A reply without "results" makes get throw; the exception is printed and
                        // no toast shows. A non-object value shows a toast. On success the state
                        // flips from 1 to 0, or from anything else to 1.
                        if (response.get("results") instanceof JSONObject) {
                            if (item != null && item.getFavoriteState() != null && item.getFavoriteState().intValue() == 1) {
                                item.setFavoriteState(0);
                                favoriteIcon.setImageDrawable(activity.getResources().getDrawable(2131231705));
                            } else {
                                if (item != null) {
                                    item.setFavoriteState(1);
                                    favoriteIcon.setImageDrawable(activity.getResources().getDrawable(2131231704));
                                }
                            }
                        } else {
                            HomepageHelper.showToast(activity, VectorApp.getInstance().getResources().getString(R.string.radio));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed request only shows a toast; state and icon stay as they were.
                    HomepageHelper.showToast(activity, VectorApp.getInstance().getResources().getString(R.string.quote));
                }
            }) {
                // t returns a map with a bearer token from getAuthToken and, when it can be read,
                // the device id under "di".
                @Override
                public Map<String, String> t() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Authorization", "Bearer " + HomepageHelper.getAuthToken());
                    try {
                        headers.put("di", HomepageHelper.getDeviceId());
                    } catch (Exception e) {
                    }
                    return headers;
                }
            };
            request.setRetryPolicy(retryPolicy);
            try {
                request.f0(false);
                // cancelPendingRequests gets "fav_api", the same tag the new request is queued
                // under below.
                VectorApp.getInstance().cancelPendingRequests("fav_api");
            } catch (Exception e) {
                e.printStackTrace();
            }
            VectorApp.getInstance().addToRequestQueue(request, "fav_api");
        }
    }

    /**
     * Only stores the flag; getItemCount and getItemViewType read it on the next pass.
     */
    public void enableFooter(boolean visible) {
        showFooter = visible;
    }

    /**
     * Only stores the flag; every index mapping in this adapter reads it.
     */
    public void enableHeader(boolean enabled, int position) {
        headerEnabled = enabled;
    }

    public int getSortKeyIndex() {
        return sortKeyIndex;
    }

    /**
     * Only stores the flag; the footer reads it when it is next bound.
     */
    public void setShowFirstRow(boolean show) {
        showFirstRow = show;
    }

    public boolean isHeaderEnabled() {
        return headerEnabled;
    }

    /**
     * Rating-summary taps open the details at the rating widget. Negative positions are ignored,
     * and errors are swallowed.
     */
    @Override
    public void onRatingSummaryClicked(int position) {
        if (position >= 0) {
            try {
                onItemClicked(position, DetailsPageFragment.WIDGET_RATING, null);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Like and share replies arrive here, and nothing is done with them.
     */
    @Override
    public void onResponseFailure(String message) {
    }

    @Override
    public void onResponseSuccess(JSONObject response, String requestTag, int requestId) throws JSONException {
    }

    /**
     * Holder for unlisted view types; onBindViewHolder returns at once for it.
     */
    private class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(@NonNull View view) {
            super(view);
        }
    }

    /**
     * Views of the full business card. The four dots and the stored page listener let
     * bindBusinessCard redraw the dots and swap the listener when the holder is rebound.
     */
    public static class BusinessCardViewHolder extends RecyclerView.ViewHolder {
        /**
         * Four entries, matching the four indicator views found in the constructor and the
         * four-dot cap in bindBusinessCard.
         */
        final ImageView[] pageIndicators = new ImageView[4];
        /**
         * Kept so that the next bind can remove it from photoPager before adding a new one.
         */
        private ViewPager.OnPageChangeListener pageChangeListener;
        private JdCustomTextView nameText;
        private JdCustomTextView extraText;
        private JdCustomTextView areaText;
        private JdCustomTextView ratingText;
        private RelativeLayout serviceLayout;
        private LinearLayout secondaryLayout;
        private LinearLayout offerContainer;
        private RelativeLayout offerLayout;
        private JdCustomTextView buttonText;
        private JdCustomTextView contactText;
        private JdCustomTextView categoryText;
        private JdCustomTextView priceText;
        private JdCustomTextView statusText;
        private AppCompatImageView arrowIcon;
        private ViewPager photoPager;
        private CardView photoCard;
        private LinearLayout photoCountLayout;
        private JdCustomTextView photoCountText;
        private ImageView thumbnailImage;
        private CardView cardView;
        private AppCompatImageView likeIcon;
        private AppCompatImageView favoriteIcon;
        private AppCompatImageView callIcon;
        private AppCompatImageView promoText;
        private AppCompatImageView bookmarkIcon;
        private AppCompatImageView moreIcon;
        private AppCompatImageView videoIcon;
        private AppCompatImageView directionsIcon;
        private JdCustomTextView reviewCountText;
        private JdCustomTextView ratingCountText;
        private JdCustomTextView viewCountText;
        private AppCompatImageView gradeIcon;
        private LinearLayout statsLayout;
        private TextView timeText;
        private TextView separatorText;
        private JdCustomTextView offerText;
        private JdCustomTextView offerSubtitleText;
        private JdCustomTextView offerTitleText;
        private JdCustomTextView offerDetailText;
        private JdCustomTextView bdTextLayout;
        private JdCustomTextView offerSideText;
        private JdCustomTextView offerValueText;
        private RatingBar ratingBar;
        private JdCustomTextView openStatusText;
        private TextView ratingSummaryText;
        private LinearLayout linkLayout;
        private JdCustomTextView descriptionText;
        private JdCustomTextView blurbText;
        private ImageView adImage;
        private ImageView logoImage;
        private AppCompatImageView coverImage;
        private JdCustomTextView infoLayout;
        private TextView bdTitleText;
        private TextView bdLinkText;
        private LinearLayout bdLayout;
        private JdCustomTextView photoLabelText;
        private LinearLayout photoContainer;
        private LinearLayout bottomLayout;
        private ImageView dividerIcon;
        private JdCustomTextView dividerText;

        /**
         * Looks up every view once, when the holder is created, so binds reuse the references.
         */
        public BusinessCardViewHolder(View view) {
            super(view);
            nameText = (JdCustomTextView) view.findViewById(2131362765);
            extraText = (JdCustomTextView) view.findViewById(2131362001);
            areaText = (JdCustomTextView) view.findViewById(R.id.camera_icon);
            ratingText = (JdCustomTextView) view.findViewById(2131365926);
            serviceLayout = (RelativeLayout) view.findViewById(2131367535);
            secondaryLayout = (LinearLayout) view.findViewById(R.id.layout_insert);
            offerContainer = (LinearLayout) view.findViewById(R.id.layout_root);
            offerLayout = (RelativeLayout) view.findViewById(R.id.layout_rotate_wheel);
            buttonText = (JdCustomTextView) view.findViewById(2131367534);
            contactText = (JdCustomTextView) view.findViewById(R.id.filter_hasrated_textLay);
            categoryText = (JdCustomTextView) view.findViewById(R.id.item3_buy);
            priceText = (JdCustomTextView) view.findViewById(R.id.layout_view_all_products);
            statusText = (JdCustomTextView) view.findViewById(R.id.ivCloseth);
            arrowIcon = (AppCompatImageView) view.findViewById(R.id.iratingvaluelay);
            photoPager = (ViewPager) view.findViewById(2131362142);
            photoCard = (CardView) view.findViewById(2131362143);
            photoCountLayout = (LinearLayout) view.findViewById(2131364803);
            photoCountText = (JdCustomTextView) view.findViewById(R.id.fans_val);
            thumbnailImage = (ImageView) view.findViewById(R.id.discount_price_text_view);
            cardView = (CardView) view.findViewById(2131366157);
            likeIcon = (AppCompatImageView) view.findViewById(2131364427);
            favoriteIcon = (AppCompatImageView) view.findViewById(R.id.economy_class);
            callIcon = (AppCompatImageView) view.findViewById(2131362363);
            promoText = (AppCompatImageView) view.findViewById(2131362721);
            bookmarkIcon = (AppCompatImageView) view.findViewById(2131366276);
            moreIcon = (AppCompatImageView) view.findViewById(R.id.dis_text);
            videoIcon = (AppCompatImageView) view.findViewById(2131366895);
            directionsIcon = (AppCompatImageView) view.findViewById(2131366485);
            reviewCountText = (JdCustomTextView) view.findViewById(2131364426);
            ratingCountText = (JdCustomTextView) view.findViewById(2131366477);
            viewCountText = (JdCustomTextView) view.findViewById(2131367619);
            JdCustomTextView ratingCaption = (JdCustomTextView) view.findViewById(2131365893);
            gradeIcon = (AppCompatImageView) view.findViewById(R.id.directionLayout);
            statsLayout = (LinearLayout) view.findViewById(2131365868);
            timeText = (TextView) view.findViewById(2131363254);
            separatorText = (TextView) view.findViewById(2131363253);
            ImageView leftSeparator = (ImageView) view.findViewById(2131363255);
            ImageView middleSeparator = (ImageView) view.findViewById(2131363256);
            ImageView rightSeparator = (ImageView) view.findViewById(2131363257);
            offerText = (JdCustomTextView) view.findViewById(R.id.layoutSearch);
            pageIndicators[0] = (ImageView) view.findViewById(2131363258);
            pageIndicators[1] = (ImageView) view.findViewById(2131363259);
            pageIndicators[2] = (ImageView) view.findViewById(2131363260);
            pageIndicators[3] = (ImageView) view.findViewById(2131363261);
            offerSubtitleText = (JdCustomTextView) view.findViewById(2131366939);
            offerTitleText = (JdCustomTextView) view.findViewById(R.id.italic);
            offerDetailText = (JdCustomTextView) view.findViewById(2131363047);
            bdTextLayout = (JdCustomTextView) view.findViewById(R.id.layout_to_hide);
            offerSideText = (JdCustomTextView) view.findViewById(R.id.item2_buy);
            offerValueText = (JdCustomTextView) view.findViewById(R.id.layoutSuper);
            ratingBar = (RatingBar) view.findViewById(2131365910);
            openStatusText = (JdCustomTextView) view.findViewById(2131365921);
            ratingSummaryText = (TextView) view.findViewById(2131363743);
            linkLayout = (LinearLayout) view.findViewById(2131365217);
            descriptionText = (JdCustomTextView) view.findViewById(2131365214);
            blurbText = (JdCustomTextView) view.findViewById(2131365215);
            adImage = (ImageView) view.findViewById(2131364313);
            logoImage = (ImageView) view.findViewById(2131364317);
            coverImage = (AppCompatImageView) view.findViewById(2131367519);
            infoLayout = (JdCustomTextView) view.findViewById(R.id.jd_logo);
            bdTitleText = (TextView) view.findViewById(2131363540);
            bdLinkText = (TextView) view.findViewById(2131363046);
            bdLayout = (LinearLayout) view.findViewById(2131365219);
            photoLabelText = (JdCustomTextView) view.findViewById(R.id.just);
            photoContainer = (LinearLayout) view.findViewById(2131363291);
            bottomLayout = (LinearLayout) view.findViewById(2131362768);
            dividerIcon = (ImageView) view.findViewById(R.id.comp_image_recycler);
            dividerText = (JdCustomTextView) view.findViewById(2131363200);
        }
    }

    /**
     * Views of the compact card, including the four-slot gallery.
     */
    public static class CompactCardViewHolder extends RecyclerView.ViewHolder {
        /**
         * Four slots, matching the loop bound in bindGalleryImages.
         */
        private SquareImageView[] galleryImages = new SquareImageView[4];
        private TextView nameText;
        private TextView areaText;
        private TextView ratingText;
        private TextView ratingSummaryText;
        private TextView moreCountText;
        private TextView priceText;
        private TextView statusText;
        private ImageView separatorIcon;
        private TextView highlightLabel;
        private AppCompatImageView favoriteIcon;
        private TextView tagText;
        private AppCompatImageView callIcon;
        private TextView categoryText;
        private AppCompatImageView arrowIcon;
        private TextView highlightText;
        private LinearLayout galleryLayout;
        private LinearLayout linkLayout;
        private TextView descriptionText;
        private TextView blurbText;
        private ImageView logoImage;
        private ImageView coverImage;
        private LinearLayout cardLayout;

        public CompactCardViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(2131362778);
            areaText = (TextView) view.findViewById(2131362767);
            ratingText = (TextView) view.findViewById(2131365886);
            TextView ratingCountView = (TextView) view.findViewById(2131365921);
            TextView serviceIconText = (TextView) view.findViewById(2131367532);
            TextView serviceLabelText = (TextView) view.findViewById(2131367533);
            ratingSummaryText = (TextView) view.findViewById(2131363743);
            moreCountText = (TextView) view.findViewById(2131367377);
            priceText = (TextView) view.findViewById(R.id.lbl);
            statusText = (TextView) view.findViewById(R.id.ivCatalogue);
            TextView offerHeaderText = (TextView) view.findViewById(2131365212);
            ImageView leftSeparator = (ImageView) view.findViewById(2131363253);
            separatorIcon = (ImageView) view.findViewById(2131363254);
            TextView ratingLabel = (TextView) view.findViewById(2131365907);
            galleryImages[0] = (SquareImageView) view.findViewById(2131366881);
            galleryImages[1] = (SquareImageView) view.findViewById(2131366882);
            galleryImages[2] = (SquareImageView) view.findViewById(2131366883);
            galleryImages[3] = (SquareImageView) view.findViewById(2131366884);
            highlightLabel = (TextView) view.findViewById(2131362001);
            LinearLayout ratingLayout = (LinearLayout) view.findViewById(2131365915);
            favoriteIcon = (AppCompatImageView) view.findViewById(2131363499);
            tagText = (TextView) view.findViewById(R.id.filter_hasrated_textLay);
            callIcon = (AppCompatImageView) view.findViewById(2131362389);
            categoryText = (TextView) view.findViewById(R.id.item3_buy);
            arrowIcon = (AppCompatImageView) view.findViewById(R.id.iratingvaluelay);
            highlightText = (TextView) view.findViewById(2131362217);
            galleryLayout = (LinearLayout) view.findViewById(2131363291);
            LinearLayout priceLayout = (LinearLayout) view.findViewById(R.id.laytop);
            linkLayout = (LinearLayout) view.findViewById(2131365217);
            descriptionText = (TextView) view.findViewById(2131365214);
            blurbText = (TextView) view.findViewById(2131365215);
            logoImage = (ImageView) view.findViewById(2131364317);
            coverImage = (ImageView) view.findViewById(2131367519);
            cardLayout = (LinearLayout) view.findViewById(2131366159);
        }
    }

    /**
     * Views read by the listing card branch of onBindViewHolder, bindGradeBadge and
     * bindActionButtons.
     */
    public static class ListingCardViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private TextView areaText;
        private TextView ratingText;
        private TextView ratingCountText;
        private TextView bdButton;
        private TextView secondaryButton;
        private TextView distanceText;
        private TextView ratingSummaryText;
        private TextView categoryText;
        private TextView timingText;
        private TextView descriptionText;
        private TextView firstActionButton;
        private TextView secondActionButton;
        private TextView gradeText;
        private ImageView thumbnailImage;
        private ImageView verifiedIcon;
        private android.widget.RatingBar ratingBar;
        private LinearLayout ratingLayout;
        private LinearLayout infoLayout;
        private LinearLayout cardLayout;
        private LinearLayout actionLayout;
        private RelativeLayout bottomLayout;

        protected ListingCardViewHolder() {
            super(null);
        }
    }

    /**
     * Views read by the offer listing branch, bindOfferCard and bindOfferActions.
     */
    public static class OfferListingViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView subtitleText;
        TextView ratingText;
        TextView ratingCountText;
        TextView ratingSummaryText;
        TextView offerButtonText;
        TextView offerTitleText;
        TextView areaText;
        TextView distanceText;
        TextView offerText;
        TextView measureText;
        TextView moreOffersText;
        TextView callButton;
        TextView bestDealButton;
        ImageView thumbnailImage;
        ImageView verifiedIcon;
        android.widget.RatingBar ratingBar;
        LinearLayout ratingLayout;
        LinearLayout cardLayout;
        LinearLayout areaLayout;
        LinearLayout actionLayout;
        LinearLayout offerLayout;
        RelativeLayout offerContainer;
        RelativeLayout underlineLayout;
        View underlineView;

        protected OfferListingViewHolder() {
            super(null);
        }
    }

    /**
     * Views of the advance-deal row; containerLayout is hidden when the controller has no header
     * info.
     */
    public class AdvanceDealViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private TextView actionText;
        private RelativeLayout containerLayout;
        private LinearLayout dividerLayout;

        public AdvanceDealViewHolder(@NonNull View view) {
            super(view);
            titleText = (TextView) view.findViewById(2131362002);
            actionText = (TextView) view.findViewById(2131362000);
            containerLayout = (RelativeLayout) view.findViewById(2131361867);
            dividerLayout = (LinearLayout) view.findViewById(2131361865);
        }
    }

    /**
     * An inner class rather than static, so its field-click handlers can reach the adapter's
     * pageController.
     */
    public class BestDealFormViewHolder extends RecyclerView.ViewHolder {
        private TextView submitButton;
        private TextView titleText;
        private TextView isdCodeText;
        JDCustomAutoCompleteTextView nameInput;
        JDCustomAutoCompleteTextView mobileInput;

        public BestDealFormViewHolder(View view, Activity activity) {
            super(view);
            // The ISD code label next to the mobile field comes from the running country
            // preference.
            String isdCode = HomepageHelper.getIsdCode(VectorApp.getInstance(), SharedPrefs.getString(VectorApp.getInstance(), "jd_running_country"));
            submitButton = (TextView) itemView.findViewById(2131362267);
            titleText = (TextView) itemView.findViewById(2131362196);
            isdCodeText = (TextView) itemView.findViewById(2131362915);
            nameInput = (JDCustomAutoCompleteTextView) itemView.findViewById(2131362191);
            mobileInput = (JDCustomAutoCompleteTextView) itemView.findViewById(2131362190);
            // Background resource 0 clears the inputs' backgrounds.
            nameInput.setBackgroundResource(0);
            mobileInput.setBackgroundResource(0);
            isdCodeText.setText(isdCode);
            try {
                // Users with a saved number see their stored name and number in disabled fields.
                // Others get empty, editable fields whose taps log a click and call resetResults.
                if (HomepageHelper.hasUserNumber()) {
                    nameInput.setText(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", ""));
                    mobileInput.setText(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                    mobileInput.setEnabled(false);
                    nameInput.setEnabled(false);
                    isdCodeText.setText(isdCode);
                } else {
                    nameInput.setText("");
                    mobileInput.setText("");
                    nameInput.setEnabled(true);
                    mobileInput.setEnabled(true);
                    isdCodeText.setText(isdCode);
                    nameInput.setOnClickListener(v -> onNameFieldClicked(activity, v));
                    mobileInput.setOnClickListener(v -> onMobileFieldClicked(activity, v));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void onNameFieldClicked(Activity activity, View view) {
            try {
                LinkedHashMap<String, String> params = new LinkedHashMap<>();
                params.put("click", "result_page_bd7");
                VectorApp.getInstance().logClickEvent(activity, params, "result_page_bd7");
            } catch (Exception e) {
            }
            pageController.resetResults();
        }

        private void onMobileFieldClicked(Activity activity, View view) {
            try {
                LinkedHashMap<String, String> params = new LinkedHashMap<>();
                params.put("click", "result_page_bd7");
                VectorApp.getInstance().logClickEvent(activity, params, "result_page_bd7");
            } catch (Exception e) {
            }
            pageController.resetResults();
        }
    }

    /**
     * Footer views: a loader layout and a retry layout with its button, one of which shows at a
     * time.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        private TextView retryButton;
        private RelativeLayout retryLayout;
        private RelativeLayout loaderLayout;

        public FooterViewHolder(View view) {
            super(view);
            retryButton = (TextView) view.findViewById(2131366163);
            retryLayout = (RelativeLayout) view.findViewById(2131364495);
            loaderLayout = (RelativeLayout) view.findViewById(2131364494);
        }
    }

    /**
     * The map banner row holds a single image view.
     */
    public static class MapBannerViewHolder extends RecyclerView.ViewHolder {
        ImageView mapImage;

        public MapBannerViewHolder(View view) {
            super(view);
            mapImage = (ImageView) view.findViewById(2131364629);
        }
    }

    /**
     * The banner row holds a single image view, sized from the item's banner when bound.
     */
    public static class SentinelHolder extends RecyclerView.ViewHolder {
        ImageView bannerImage;

        public SentinelHolder(View view) {
            super(view);
            bannerImage = (ImageView) view.findViewById(R.id.exo_shuffle);
        }
    }

    /**
     * The header row keeps no views, since onBindViewHolder binds nothing for it.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View view) {
            super(view);
            LinearLayout headerLayout = (LinearLayout) view.findViewById(R.id.mod_list_mrp_lay);
        }
    }
}
