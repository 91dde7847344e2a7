/*
 * Binds one ResultPageItem onto a search-result card and connects each tap on the card to an
 * action. The constructor caches the child views and sizes derived from density. bind() stores the
 * ResultPageView and TabSearchListener in fields that the binders and click handlers read. bind()
 * resets the offer, discount and travel views, then runs the binders in a needed order: the review
 * step sets travelView before bindSubtitle reads it, and bindRateCard sets the rate-card row
 * before the height step reads it and bindImages sizes the picture. Taps on the address, offer
 * text, card body and logo lead to openListing; the buttons lead to callBusiness, openBestPrice
 * and openButtonUrl.
 */
package com.velrevan.search.resultpage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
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
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.FeedActionHandler;
import com.velrevan.search.FontSpan;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.adapters.SelectionListener;
import com.velrevan.search.b2b.CatalogueFragment;
import com.velrevan.search.detailpage.BestDealFragment;
import com.velrevan.search.detailpage.DetailsPageFragment;
import com.velrevan.search.detailpage.DialogHelper;
import com.velrevan.search.detailpage.HotelDetailsSheet;
import com.velrevan.search.detailpage.detailsbean.VerticalDataBean;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.model.ResultDetails;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.phone.PhoneContact;
import com.velrevan.search.phone.PhoneRequester;
import com.velrevan.search.social.events.JsonHolder;
import com.velrevan.search.tabsearch.TabSearchFragment;
import com.velrevan.search.tabsearch.TabSearchListener;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * View holder for a single result card; binds all of its UI elements.
 */
public class ResultPageViewHolder extends ResultViewHolder {

    private TextView titleView;
    private ImageView mainImage, subtitleIcon, thumbImage;
    private AppCompatImageView arrowIcon, badgeIcon, proofImage;
    private TextView addressView, travelView, infoView, infoAltView, labelView;
    private TextView offerView, offerSubView, phoneView, priceView, extraView;
    /**
     * tagsContainer holds the action icons that bind() counts to pick the card height.
     * clickContainer is the card body whose tap opens the listing. actionsContainer is the info
     * row, hidden at the start of each bind and shown when any of its parts has content.
     */
    private LinearLayout tagsContainer, clickContainer, offerContainer, actionsContainer, footerContainer;
    private TextView ratingView, reviewCountView;
    /**
     * Star widget set from the numeric rating through setStar; it is reset to zero when the item
     * has no usable rating, so a recycled card never keeps the previous item's stars.
     */
    private RatingBar ratingBar;
    private LinearLayout ratingContainer;
    private RelativeLayout spacerContainer, imageContainer, bottomContainer;
    private RelativeLayout addressContainer, bestDealContainer;
    private TextView subtitleView, bestDealText, bestPriceView, discountView;
    private ImageView bestDealIcon, logoImage;
    private LinearLayout buttonContainer;
    private RelativeLayout button1Container, button2Container;
    private TextView button1Text, buttonText;
    /**
     * Wraps travelView. bind() hides it on every call and shows it again together with the review
     * text, and bindSubtitle also shows it when the info label is placed inline.
     */
    private RelativeLayout travelContainer;
    /**
     * Rate-card row. Only bindRateCard sets its visibility, and the height step in bind() reads
     * that visibility afterwards to choose between the taller and shorter card heights.
     */
    private LinearLayout ratingDetailContainer;
    private AppCompatImageView ratingDetailIcon;
    private TextView ratingDetailText;
    /**
     * Separator shown exactly when the best-deal banner is hidden; bindOfferBanner switches the
     * two together in every branch, including its failure path.
     */
    private View divider;
    /**
     * Pixel sizes derived from display density. imageWidth and maxTextWidth are fixed at
     * construction. imageHeight only starts at 151dp: every bind() overwrites it before bindImages
     * applies it, so between binds it holds the height chosen for the latest item.
     */
    private int screenWidth, imageWidth, imageHeight, maxTextWidth;
    /**
     * Drawable ids for the button backgrounds chosen in bindButtons. Both plain ids hold
     * round_white and both Alt ids hold round_light_grey, so the call button gets the first look
     * and the second button gets the other.
     */
    private int buttonBgWide, buttonBgNarrow, buttonBgWideAlt, buttonBgNarrowAlt;
    /**
     * Result page passed to the most recent bind(). Handlers read this field when tapped, not when
     * created, so they use the page from the latest bind of this holder.
     */
    private ResultPageView callback;
    /**
     * Listener passed to bind(); only openListing uses it, handing it the detail-page JSON through
     * showAdResponse as the final step of a listing tap.
     */
    private TabSearchListener resultListener;

    /**
     * Resolves the card's child views once, so bind() can run again for each recycled position
     * without repeating the lookups.
     */
    public ResultPageViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.bus_title);
        ratingView = itemView.findViewById(R.id.product_name);
        reviewCountView = itemView.findViewById(R.id.info_label_tv);
        ratingBar = itemView.findViewById(R.id.ratingBar);
        ratingContainer = itemView.findViewById(R.id.ratingnErrow);
        addressView = itemView.findViewById(R.id.bus_address);
        subtitleView = itemView.findViewById(R.id.sub_title);
        subtitleIcon = itemView.findViewById(R.id.sub_title_icon);
        mainImage = itemView.findViewById(R.id.main_image_imageview);
        ImageView budgetDot = itemView.findViewById(R.id.budget_dot);
        arrowIcon = itemView.findViewById(R.id.arrow_icon);
        badgeIcon = itemView.findViewById(R.id.dots_button);
        offerView = itemView.findViewById(R.id.offer);
        offerSubView = itemView.findViewById(R.id.offer_sub);
        offerContainer = itemView.findViewById(R.id.rd_offer);
        travelView = itemView.findViewById(R.id.travel_distance);
        infoView = itemView.findViewById(R.id.info_label);
        infoAltView = itemView.findViewById(R.id.info_label_alt);
        extraView = itemView.findViewById(R.id.extra_info_label);
        clickContainer = itemView.findViewById(R.id.rv_row_item_click_container);
        imageContainer = itemView.findViewById(R.id.image_container);
        bestPriceView = itemView.findViewById(R.id.best_price);
        discountView = itemView.findViewById(R.id.discount_label);
        footerContainer = itemView.findViewById(R.id.bottom);
        labelView = itemView.findViewById(R.id.label);
        actionsContainer = itemView.findViewById(R.id.rd_phone_consult);
        phoneView = itemView.findViewById(R.id.phone_name);
        priceView = itemView.findViewById(R.id.phone_price);
        logoImage = itemView.findViewById(R.id.jdpay_image);
        thumbImage = itemView.findViewById(R.id.consult_img);
        proofImage = itemView.findViewById(R.id.offer_proof_img);
        addressContainer = itemView.findViewById(R.id.address_container);
        bestDealContainer = itemView.findViewById(R.id.best_deal_container);
        bestDealText = itemView.findViewById(R.id.best_deal);
        bestDealIcon = itemView.findViewById(R.id.best_deals_img);
        buttonContainer = itemView.findViewById(R.id.button_container);
        button1Container = itemView.findViewById(R.id.button_view1);
        button2Container = itemView.findViewById(R.id.button_view2);
        button1Text = itemView.findViewById(R.id.button_view1_text);
        buttonText = itemView.findViewById(R.id.button_text);
        ratingDetailContainer = itemView.findViewById(R.id.b2b_rating_container);
        ratingDetailText = itemView.findViewById(R.id.b2b_rating_text);
        ratingDetailIcon = itemView.findViewById(R.id.b2b_rating_arrow);
        travelContainer = itemView.findViewById(R.id.travel_distance_container);
        spacerContainer = itemView.findViewById(R.id.magical_space);
        bottomContainer = itemView.findViewById(R.id.result_row_item_bottom);
        tagsContainer = itemView.findViewById(R.id.action_icons);
        divider = itemView.findViewById(R.id.divider_after_discount);

        // Calculate dimensions
        screenWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
        // The image slot is 114dp by 151dp, converted to pixels and truncated; at density 2.0 that
        // is 228 by 302 pixels. The height is only a starting value, because bind() replaces it.
        imageWidth = (int) (114.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        imageHeight = (int) (151.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        float density1 = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        float density2 = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        float density3 = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        float density4 = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        float density5 = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        // Width left for the title: screen width minus 181dp. On a 1080-pixel-wide screen at
        // density 3.0 this is 1080 - 543 = 537 pixels. bind() compares its rough estimate of the
        // title width against it to choose the taller card heights.
        maxTextWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels
                - (int) (181.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        float density6 = VectorApp.getInstance().getResources().getDisplayMetrics().density;

        buttonBgWide = R.drawable.round_white;
        buttonBgNarrow = R.drawable.round_white;
        buttonBgWideAlt = R.drawable.round_light_grey;
        buttonBgNarrowAlt = R.drawable.round_light_grey;
    }

    /**
     * Shows the best-deal banner only when the best-deal flag is exactly "1" and a best-deal
     * object exists. In every other case, including any exception, it hides the banner and shows
     * the divider. When the banner is shown, this styles it from the item's colors, connects its
     * tap to a link or a phone call, and loads its optional icon.
     */
    private void bindOfferBanner(final int position, final Activity activity, final ResultPageItem item) {
        try {
            if (item.getBestDealFlag() != null && item.getBestDealFlag().equals("1") && item.getBestDeal() != null) {
                bestDealContainer.setVisibility(View.VISIBLE);
                divider.setVisibility(View.GONE);
                bestDealText.setText(item.getBestDeal().getText());
                try {
                    // Custom styling needs both a background color and a text color that are
                    // non-blank after trimming. A missing border color then falls back to the
                    // style color. If either required color is blank, the fixed default palette in
                    // the else branch is used instead.
                    if (item.getBestDeal().getBackgroundColor() != null
                            && item.getBestDeal().getBackgroundColor().trim().length() > 0
                            && item.getBestDeal().getTextColor() != null
                            && item.getBestDeal().getTextColor().trim().length() > 0) {
                        // Recolors the container's current background drawable in place instead of
                        // building a new one. The cast requires that drawable to be a
                        // GradientDrawable. Each branch sets the fill, the stroke and the text
                        // color again, so the values from an earlier item are replaced.
                        GradientDrawable bg = (GradientDrawable) bestDealContainer.getBackground().getCurrent();
                        bg.setColor(Color.parseColor(item.getBestDeal().getBackgroundColor()));
                        // The stroke is 1dp converted to pixels and truncated to an int: 3 pixels
                        // at density 3.0, and 2 pixels at density 2.75.
                        int borderWidth = (int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 1,
                                VectorApp.getInstance().getResources().getDisplayMetrics());
                        if (item.getBestDeal().getBorderColor() != null
                                && item.getBestDeal().getBorderColor().trim().length() > 0) {
                            bg.setStroke(borderWidth, Color.parseColor(item.getBestDeal().getBorderColor()));
                        } else {
                            // Border color fallback: the best deal's style color. If getStyle() is
                            // null or its color does not parse, the exception lands in the catch
                            // below, which applies the default palette.
                            bg.setStroke(borderWidth, Color.parseColor(item.getBestDeal().getStyle().getColor()));
                        }
                        bestDealText.setTextColor(Color.parseColor(item.getBestDeal().getTextColor()));
                        bestDealContainer.setBackground(bg);
                    } else {
                        GradientDrawable bg = (GradientDrawable) bestDealContainer.getBackground().getCurrent();
                        bg.setColor(Color.parseColor("#f9fcfe"));
                        bg.setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                                VectorApp.getInstance().getResources().getDisplayMetrics()),
                                Color.parseColor("#d8e2e9"));
                        bestDealText.setTextColor(Color.parseColor("#33AFFF"));
                        bestDealContainer.setBackground(bg);
                    }
                } catch (Exception e) {
                    // Color.parseColor throws IllegalArgumentException for text it cannot read, so
                    // a bad server color ends up here. The banner then gets the same default
                    // palette as the blank-color case. If this recolor also throws, the outer
                    // catch hides the banner and shows the divider.
                    GradientDrawable bg = (GradientDrawable) bestDealContainer.getBackground().getCurrent();
                    bg.setColor(Color.parseColor("#f9fcfe"));
                    bg.setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                            VectorApp.getInstance().getResources().getDisplayMetrics()),
                            Color.parseColor("#d8e2e9"));
                    bestDealText.setTextColor(Color.parseColor("#33AFFF"));
                    bestDealContainer.setBackground(bg);
                }
                // Tap handler. It first posts a JsonHolder with disablepause on EventBus. After
                // that, a non-blank link wins over a phone number. If there is neither, the tap
                // only posts that event.
                bestDealContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            JSONObject payload = new JSONObject();
                            payload.put("disablepause", true);
                            EventBus.getDefault().post(new JsonHolder(payload));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Link case: opens the best deal's link through HomepageHelper.openLink
                        // and logs one tracker event named after the best deal's title. The
                        // vertical key is added only when the item's vertical flag is "1",
                        // ignoring case.
                        if (item.getBestDeal().getLink() != null && item.getBestDeal().getLink().trim().length() > 0) {
                            HomepageHelper.openLink(activity, item.getBestDeal().getLink());
                            try {
                                HashMap<String, String> eventParams = new HashMap<>();
                                eventParams.put(AnalyticsTracker.PAGE_KEY, "rsltpge");
                                eventParams.put(AnalyticsTracker.ACTION_KEY, item.getBestDeal().getTitle());
                                if (item.getVerticalFlag() != null && item.getVerticalFlag().length() > 0
                                        && item.getVerticalFlag().equalsIgnoreCase("1")) {
                                    eventParams.put(AnalyticsTracker.VERTICAL_KEY, "71");
                                }
                                AnalyticsTracker.getInstance().trackEvent(eventParams);
                            } catch (Exception ignored) {}
                        } else if (item.getBestDeal().getPhone() != null
                                && item.getBestDeal().getPhone().trim().length() > 0) {
                            // Phone case. ACTION_DIAL only opens the dialer with the number filled
                            // in; the user still places the call. After that, the handler logs the
                            // title event and a call event, reports the call through
                            // PhoneRequester and, when asked, sends the SMS/email link. Each step
                            // has its own try, so a failure in one step does not stop the later
                            // ones.
                            Intent dialIntent = new Intent("android.intent.action.DIAL");
                            dialIntent.setData(Uri.parse("tel:" + item.getBestDeal().getPhone()));
                            dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(dialIntent);
                            try {
                                HashMap<String, String> eventParams = new HashMap<>();
                                eventParams.put(AnalyticsTracker.PAGE_KEY, "rsltpge");
                                eventParams.put(AnalyticsTracker.ACTION_KEY, item.getBestDeal().getTitle());
                                if (item.getVerticalFlag() != null && item.getVerticalFlag().length() > 0
                                        && item.getVerticalFlag().equalsIgnoreCase("1")) {
                                    eventParams.put(AnalyticsTracker.VERTICAL_KEY, "71");
                                }
                                AnalyticsTracker.getInstance().trackEvent(eventParams);
                            } catch (Exception ignored) {}
                            try {
                                HashMap<String, String> eventParams = new HashMap<>();
                                eventParams.put(AnalyticsTracker.PAGE_KEY, "rsltpge");
                                eventParams.put(AnalyticsTracker.ACTION_KEY, "call");
                                if (item.getVerticalFlag() != null && item.getVerticalFlag().length() > 0
                                        && item.getVerticalFlag().equalsIgnoreCase("1")) {
                                    eventParams.put(AnalyticsTracker.VERTICAL_KEY, "71");
                                }
                                AnalyticsTracker.getInstance().trackEvent(eventParams);
                            } catch (Exception ignored) {}
                            try {
                                // LinkedHashMap keeps the call-report parameters in the order they
                                // are put. Identity and location values come from shared
                                // preferences, each read with an explicit default.
                                LinkedHashMap<String, String> phoneParams = new LinkedHashMap<>();
                                phoneParams.put("ll", "rsltpge");
                                phoneParams.put("frmpg", "result");
                                phoneParams.put("pstatus", item.getPaidStatus());
                                phoneParams.put("contractid", item.getDocId());
                                phoneParams.put("companyName", item.getBestDeal().getTitle());
                                phoneParams.put("phoneNo", item.getBestDeal().getPhone());
                                phoneParams.put("city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", ""));
                                // vnumber is the best-deal phone with "_vn" appended, so "12345"
                                // becomes "12345_vn".
                                phoneParams.put("vnumber", item.getBestDeal().getPhone() + "_vn");
                                // These four keys depend on callback and the item. If callback is
                                // null, getKeyword throws before any of the four is added. The
                                // keys after this block are still added and the request is still
                                // sent.
                                try {
                                    phoneParams.put("ncatid", callback.getKeyword());
                                    phoneParams.put("area", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""));
                                    phoneParams.put("bd", "1");
                                    phoneParams.put("ask_mobile", item.getAskMobile());
                                } catch (Exception ignored) {}
                                phoneParams.put("wap", "1");
                                phoneParams.put("isdcode", "isdcode");
                                phoneParams.put("mobtyp", "2");
                                phoneParams.put("source", "2");
                                phoneParams.put("native", "1");
                                phoneParams.put("version", "762");
                                phoneParams.put("loginid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                                phoneParams.put("concode", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "+91"));
                                phoneParams.put("name", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", ""));
                                phoneParams.put("mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                                phoneParams.put("login_mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                                phoneParams.put("jduid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", ""));
                                phoneParams.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", ""));
                                // Any exception while building or sending the call report is
                                // swallowed. By that point the dialer has already been opened.
                                PhoneRequester.getInstance().requestPhone(
                                        PhoneRequester.createService(), phoneParams,
                                        PhoneRequester.getInstance(), PhoneRequester.CALL_REQUEST_CODE, -1);
                            } catch (Exception ignored) {}
                            try {
                                // The SMS/email link is sent only when ask_mobile is exactly "1".
                                // The JSON starts with fixed keys and gets is_verified "1" when a
                                // user number is stored. It then merges the item's bdCallParams
                                // parsed as JSON, followed by the page's request parameters. If
                                // bdCallParams is not valid JSON, parsing throws and nothing is
                                // sent.
                                if ("1".equals(item.getAskMobile())) {
                                    try {
                                        JSONObject smsParams = new JSONObject();
                                        smsParams.put("frmpg", "rsltpge");
                                        smsParams.put("magicname", "bdcall");
                                        if (HomepageHelper.hasUserNumber()) {
                                            smsParams.put("is_verified", "1");
                                        }
                                        smsParams.put("sms_email_link", item.getSmsEmailLink());
                                        HomepageHelper.mergeJson(smsParams, new JSONObject(item.getBdCallParams()));
                                        HomepageHelper.mergeJson(smsParams, callback.getRequestParams());
                                        HomepageHelper.sendSmsEmailLink(smsParams);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception ignored) {}
                        }
                    }
                });
                // The icon view is shown only from onResourceReady, that is, once Glide has the
                // bitmap. Both listener methods return false, so Glide still does its normal
                // handling and puts the bitmap into the view.
                if (item.getBestDeal().getIconUrl() != null && item.getBestDeal().getIconUrl().trim().length() > 0) {
                    BitmapRequestBuilder<String, Bitmap> glideBuilder =
                            Glide.with(VectorApp.getInstance()).load(item.getBestDeal().getIconUrl()).asBitmap();
                    glideBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                    glideBuilder.listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target,
                                boolean isFirstResource) {
                            return false;
                        }
                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target,
                                boolean isFromMemoryCache, boolean isFirstResource) {
                            bestDealIcon.setVisibility(View.VISIBLE);
                            return false;
                        }
                    });
                    glideBuilder.into(bestDealIcon);
                } else {
                    bestDealIcon.setVisibility(View.GONE);
                }
            } else {
                // No best deal: the banner is hidden and the divider shown. The catch below
                // restores the same state on any failure.
                bestDealContainer.setVisibility(View.GONE);
                divider.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            bestDealContainer.setVisibility(View.GONE);
            divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the rate-card row when the rate card's title is non-blank, and hides it otherwise.
     * bind() calls this just before sizing the card, and the sizing step reads this row's
     * visibility, so the row's state decides whether the taller heights apply.
     */
    private void bindRateCard(final int position, final Activity activity, final ResultPageItem item) {
        try {
            if (item.getRateCard() != null && item.getRateCard().getTitle() != null
                    && item.getRateCard().getTitle().trim().length() > 0) {
                ratingDetailContainer.setVisibility(View.VISIBLE);
                // The icon starts hidden and is shown only when Glide delivers the bitmap, so a
                // missing or failed icon leaves just the title text in the row.
                ratingDetailIcon.setVisibility(View.GONE);
                if (item.getRateCard().getIconUrl() != null && item.getRateCard().getIconUrl().trim().length() > 0) {
                    BitmapRequestBuilder<String, Bitmap> glideBuilder =
                            Glide.with(VectorApp.getInstance()).load(item.getRateCard().getIconUrl()).asBitmap();
                    glideBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                    glideBuilder.listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target,
                                boolean isFirstResource) {
                            return false;
                        }
                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target,
                                boolean isFromMemoryCache, boolean isFirstResource) {
                            ratingDetailIcon.setVisibility(View.VISIBLE);
                            return false;
                        }
                    });
                    glideBuilder.into(ratingDetailIcon);
                } else {
                    ratingDetailIcon.setVisibility(View.GONE);
                }
                ratingDetailText.setText(item.getRateCard().getTitle());
                ratingDetailContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap opens RateCardFragment in a fragment activity. The bundle repeats
                        // the docid under "DOCID" and "docid", the name under "name" and
                        // "comp_name", and the area under "area", "comp_address" and "data_area".
                        // The other keys match the set that openBestPrice sends, with values read
                        // from callback.
                        try {
                            RateCardFragment rateCardFragment = new RateCardFragment();
                            Bundle args = new Bundle();
                            args.putString("DOCID", item.getDocId());
                            args.putString("name", item.getName());
                            args.putString("area", item.getArea());
                            args.putString("docid", item.getDocId());
                            args.putString("paidstatus", item.getPaidStatus());
                            args.putString("category_name", callback.getSessionId());
                            args.putString("comp_name", item.getName());
                            args.putString("comp_address", item.getArea());
                            args.putString("nationalCatId", callback.getKeyword());
                            try {
                                // bd_api_object carries the page's request parameters as a JSON
                                // string. Its own try lets the fragment still open when
                                // getRequestParams returns null.
                                args.putString("bd_api_object", callback.getRequestParams().toString());
                            } catch (Exception ignored) {}
                            args.putString("BD_DETAIL_CITY", item.getCity());
                            args.putString("bd_text", callback.getLanguage());
                            args.putString("bd_text_ln", callback.getSelectedCity());
                            args.putString("data_city", item.getCity());
                            args.putString("data_area", item.getArea());
                            args.putString("bdtextdata", callback.getUserId());
                            args.putString("bestDeal", callback.getSearchQuery());
                            args.putString("sub_header_text", callback.getSearchQuery());
                            args.putBoolean("IS_FROM_RESULT_PAGE_ROW", true);
                            args.putBoolean("magicname", true);
                            VectorApp.getInstance().openFragmentActivity(
                                    activity, rateCardFragment, args,
                                    RateCardFragment.class.getSimpleName(), new JSONObject());
                            // The tracker event is logged only after the fragment has been opened.
                            // If anything above throws, neither the screen nor the event happens.
                            HashMap<String, String> eventParams = new HashMap<>();
                            eventParams.put(AnalyticsTracker.PAGE_KEY, "rsltpge");
                            eventParams.put(AnalyticsTracker.ACTION_KEY, "ratecard");
                            if (item.getVerticalFlag() != null && item.getVerticalFlag().length() > 0
                                    && item.getVerticalFlag().equalsIgnoreCase("1")) {
                                eventParams.put(AnalyticsTracker.VERTICAL_KEY, "71");
                            }
                            AnalyticsTracker.getInstance().trackEvent(eventParams);
                        } catch (Exception ignored) {}
                    }
                });
            } else {
                ratingDetailContainer.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {}
    }

    /**
     * Fills the subtitle and the clickable address. A null subtitle counts as empty.
     */
    private void bindAddress(final int position, final Activity activity, final ResultPageItem item,
            final String searchTerm, final String bdText, final String bestDeal,
            final String bdMsg, final String bdCaption) {
        try {
            String status = item.getSubtitle() != null ? item.getSubtitle().trim() : "";
            if (!status.isEmpty()) {
                subtitleView.setVisibility(View.VISIBLE);
                subtitleIcon.setVisibility(View.VISIBLE);
                subtitleView.setText(status);
            } else {
                subtitleView.setVisibility(View.GONE);
                subtitleIcon.setVisibility(View.GONE);
            }
            // Address source, in priority order: areaLn, then the full address, then area. With a
            // blank areaLn and an address of "12 Main Rd", the address is shown. Area is used only
            // when both are blank, even if area is empty too.
            String addressText;
            if (HomepageHelper.isNotEmptyString(item.getAreaLn())) {
                addressText = item.getAreaLn();
            } else if (HomepageHelper.isNotEmptyString(item.getAddress())) {
                addressText = item.getAddress();
            } else {
                addressText = item.getArea();
            }
            if (HomepageHelper.isNotEmptyString(addressText)) {
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                // The address is parsed as HTML with a trailing space appended. The whole span is
                // then colored blue and made clickable, so tapping the address opens the listing
                // just as tapping the card body does.
                Spannable addressSpannable = new SpannableString(Html.fromHtml(addressText + " "));
                addressSpannable.setSpan(new ForegroundColorSpan(
                        ContextCompat.getColor(activity, R.color.blue)), 0, addressSpannable.length(), 33);
                ClickableSpan clickListener = new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        openListing(position, 0, item, activity, searchTerm, bdText, bestDeal, bdMsg, bdCaption);
                    }
                    // updateDrawState replaces the default ClickableSpan styling, which would
                    // paint the text in the link color with an underline. With it, the address
                    // stays blue and plain.
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(VectorApp.getInstance().getResources().getColor(R.color.blue));
                        ds.setUnderlineText(false);
                    }
                };
                addressSpannable.setSpan(new FontSpan(3), 0, addressSpannable.length(), 0);
                addressSpannable.setSpan(clickListener, 0, addressSpannable.length(), 33);
                stringBuilder.append(addressSpannable);
                // LinkMovementMethod is what routes taps to the ClickableSpan; without it, the
                // span would be drawn but would not respond.
                addressView.setMovementMethod(LinkMovementMethod.getInstance());
                addressView.setText(stringBuilder, TextView.BufferType.SPANNABLE);
                addressView.setVisibility(View.VISIBLE);
            } else {
                // Without an address, the address and the subtitle icon are both hidden. The
                // address container stays visible only when the subtitle text exists.
                addressView.setVisibility(View.GONE);
                subtitleIcon.setVisibility(View.GONE);
                if (!HomepageHelper.isNotEmptyString(status)) {
                    addressContainer.setVisibility(View.GONE);
                } else {
                    addressContainer.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception ignored) {}
    }

    /**
     * When the item has an offers list, shows the first offer's discount text as HTML and then
     * builds the offer line through bindSpannedSpecs; bestPriceView is hidden on both paths.
     * Without offers, every offer-related view is hidden. An empty list makes get(0) throw, and
     * the catch leaves the views in the hidden state that bind() set just before calling this.
     */
    private void bindDiscount(final int position, final Activity activity, final ResultPageItem item,
            final String searchTerm, final String bdText, final String bestDeal,
            final String bdMsg, final String bdCaption) {
        try {
            if (item.getOffers() != null) {
                if (item.getOffers().get(0).getDiscountText() != null
                        && item.getOffers().get(0).getDiscountText().trim().length() > 0) {
                    discountView.setText(Html.fromHtml(item.getOffers().get(0).getDiscountText().trim()));
                    discountView.setVisibility(View.VISIBLE);
                    bestPriceView.setVisibility(View.GONE);
                } else {
                    bestPriceView.setVisibility(View.GONE);
                    discountView.setVisibility(View.GONE);
                }
                bindSpannedSpecs(position, activity, item, searchTerm, bdText, bestDeal, bdMsg, bdCaption);
            } else {
                bestPriceView.setVisibility(View.GONE);
                discountView.setVisibility(View.GONE);
                offerView.setVisibility(View.GONE);
                offerSubView.setVisibility(View.GONE);
                offerContainer.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {}
    }

    /**
     * Best-price action. It logs the click, then checks whether a user number is stored. Without
     * one, it builds a login intent and hands it, with the price bundle, to callback.handleIntent.
     * With one, it opens BestDealFragment directly. Both bundles carry the same keys, including
     * the page values read from callback.
     */
    private void openBestPrice(final ResultPageItem item, final Activity activity) {
        try {
            LinkedHashMap<String, String> eventParams = new LinkedHashMap<>();
            eventParams.put("click", "results_page_bestprice");
            VectorApp.getInstance().logAnalyticsEvent(activity, eventParams, "results_page_bestprice");
        } catch (Exception ignored) {}
        try {
            if (!HomepageHelper.hasUserNumber()) {
                Intent loginIntent = new Intent(activity, LoginActivity.class);
                JSONObject loginJson = new JSONObject();
                try {
                    // calledFrom marks the best-price action as the starting point of this login.
                    // The JSON reaches the login screen as a string extra.
                    loginJson.put("calledFrom", "getbestpriceresult");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Bundle priceBundle = new Bundle();
                priceBundle.putString("docid", item.getDocId());
                priceBundle.putString("paidstatus", item.getPaidStatus());
                priceBundle.putString("category_name", callback.getSessionId());
                // comp_name prefers the display name and falls back to the plain name when the
                // display name is blank.
                priceBundle.putString("comp_name",
                        HomepageHelper.isNotEmptyString(item.getDisplayName()) ? item.getDisplayName() : item.getName());
                priceBundle.putString("comp_address", item.getArea());
                priceBundle.putString("nationalCatId", callback.getKeyword());
                priceBundle.putString("BD_DETAIL_CITY", item.getCity());
                priceBundle.putString("bd_text", callback.getLanguage());
                priceBundle.putString("bd_text_ln", callback.getSelectedCity());
                priceBundle.putString("data_city", item.getCity());
                priceBundle.putString("data_area", item.getArea());
                priceBundle.putString("bdtextdata", callback.getUserId());
                priceBundle.putString("bestDeal", callback.getSearchQuery());
                priceBundle.putString("sub_header_text", callback.getSearchQuery());
                priceBundle.putBoolean("IS_FROM_RESULT_PAGE_ROW", true);
                priceBundle.putBoolean("magicname", true);
                loginIntent.putExtra("pricebundle", priceBundle);
                loginIntent.putExtra(LoginActivity.verificationObjExtra, loginJson.toString());
                // bd_api_object is the page's request parameters merged with the item's
                // bdCallParams. If bdCallParams is not valid JSON, the JSONObject constructor
                // throws and the key is left out, while the rest of the flow continues.
                try {
                    String debugInfo = "bd call params===" + item.getBdCallParams();
                    JSONObject requestParams = callback.getRequestParams();
                    HomepageHelper.mergeJson(requestParams, new JSONObject(item.getBdCallParams()));
                    priceBundle.putString("bd_api_object", requestParams.toString());
                } catch (Exception ignored) {}
                // The login intent is not started here; callback.handleIntent receives it together
                // with the price bundle. If callback is null, nothing is launched.
                if (callback != null) {
                    callback.handleIntent(loginIntent, priceBundle);
                }
            } else {
                BestDealFragment bestDealFragment = new BestDealFragment();
                Bundle bundle = new Bundle();
                bundle.putString("docid", item.getDocId());
                bundle.putString("paidstatus", item.getPaidStatus());
                bundle.putString("category_name", callback.getSessionId());
                bundle.putString("comp_name",
                        HomepageHelper.isNotEmptyString(item.getDisplayName()) ? item.getDisplayName() : item.getName());
                bundle.putString("comp_address", item.getArea());
                bundle.putString("nationalCatId", callback.getKeyword());
                bundle.putString("BD_DETAIL_CITY", item.getCity());
                bundle.putString("bd_text", callback.getLanguage());
                bundle.putString("bd_text_ln", callback.getSelectedCity());
                bundle.putString("data_city", item.getCity());
                bundle.putString("data_area", item.getArea());
                bundle.putString("bdtextdata", callback.getUserId());
                bundle.putString("bestDeal", callback.getSearchQuery());
                bundle.putString("sub_header_text", callback.getSearchQuery());
                bundle.putBoolean("IS_FROM_RESULT_PAGE_ROW", true);
                try {
                    String debugInfo = "bd call params===" + item.getBdCallParams();
                    JSONObject requestParams = callback.getRequestParams();
                    HomepageHelper.mergeJson(requestParams, new JSONObject(item.getBdCallParams()));
                    bundle.putString("bd_api_object", requestParams.toString());
                } catch (Exception ignored) {}
                bundle.putBoolean("magicname", true);
                VectorApp.getInstance().openFragmentActivity(activity, bestDealFragment, bundle,
                        "bestdealfragment", new JSONObject());
            }
        } catch (Exception ignored) {}
    }

    /**
     * Opens the listing for an item; taps on the address, the offer segments, the logo and the
     * card body all lead here. Every caller in this class passes 0 as redirectionType. The checks
     * run in order: an edit-business docid opens an edit page, a catalogue flag of "1" opens the
     * catalogue, a MainActivity host gets a search tag, and otherwise the detail JSON goes to the
     * tab listener.
     */
    private void openListing(final int position, int redirectionType, final ResultPageItem item,
            final Activity activity, final String searchTerm, final String bdText,
            final String bestDeal, final String bdMsg, final String bdCaption) {
        try {
            // The click is logged before any of the checks, so it is recorded even when the method
            // then stops early.
            LinkedHashMap<String, String> eventParams = new LinkedHashMap<>();
            eventParams.put("click", "results_page_listing");
            VectorApp.getInstance().logAnalyticsEvent(activity, eventParams, "results_page_listing");
        } catch (Exception ignored) {}
        SpeechLogger.logWarning("alex", "currentActivity=========" + activity);
        // Stops when there is no live activity to launch from.
        if (activity == null || activity.isFinishing()) return;
        // isEditBusinessId returns a string, and only "1", ignoring case, selects the edit path. A
        // stored edit URL is used when it is non-blank; otherwise one is built from the encoded
        // name and the docid. Either way, the URL passes through decorateUrl before it is opened.
        if (HomepageHelper.isEditBusinessId(item.getDocId()) != null
                && HomepageHelper.isEditBusinessId(item.getDocId()).length() > 0
                && HomepageHelper.isEditBusinessId(item.getDocId()).equalsIgnoreCase("1")) {
            String editUrl;
            if (HomepageHelper.findEditBusinessUrl(item.getDocId()) != null
                    && HomepageHelper.findEditBusinessUrl(item.getDocId()).length() > 0) {
                editUrl = HomepageHelper.findEditBusinessUrl(item.getDocId());
            } else {
                editUrl = "https://wap.directory.example/edit_list/index.php?cont="
                        + Uri.encode(item.getName()) + "&docid=" + item.getDocId() + "&owner=1&hide_header=1";
            }
            HomepageHelper.openUrl(activity, HomepageHelper.decorateUrl(editUrl, activity), "");
        } else {
            // A catalogue flag of exactly "1" hands over to openCatalogue and returns without
            // building any detail JSON.
            if ("1".equals(item.getCatalogueFlag())) {
                openCatalogue(activity, item);
                return;
            }
            // In a MainActivity host, the listing opens through launchSearchTag with a detail
            // header type. The method returns whether that succeeds or throws, so that host never
            // reaches the detail JSON built below.
            if (activity instanceof MainActivity) {
                try {
                    JSONObject resultJson = new JSONObject();
                    resultJson.put(HomeActivity.valueKey, item.getName());
                    resultJson.put("id", item.getDocId());
                    resultJson.put(HomeActivity.dValueKey, item.getDisplayName());
                    resultJson.put("AREALN", item.getAreaLn());
                    JSONObject typeJson = new JSONObject();
                    typeJson.put("header_type", "detail");
                    HomepageHelper.launchSearchTag(resultJson, typeJson, activity);
                    return;
                } catch (Exception ignored) {
                    return;
                }
            }
            // Creates the detail JSON and logs the callback's check-in and check-out. With a null
            // callback, the log call throws and the method returns without navigating.
            JSONObject resultJson;
            try {
                resultJson = new JSONObject();
                SpeechLogger.logWarning("alex", "hotel mCallBack==" + callback);
                SpeechLogger.logWarning("alex", "result checkin ==" + callback.getCheckIn()
                        + "checkout== " + callback.getCheckOut());
            } catch (Exception ignored) {
                return;
            }
            try {
                resultJson.put(HomeActivity.valueKey, item.getName());
                resultJson.put(HomeActivity.dValueKey, item.getDisplayName());
                resultJson.put("id", item.getDocId());
                resultJson.put("AREA", item.getArea());
                resultJson.put("IMAGE", item.getImage());
                resultJson.put("AREALN", item.getAreaLn());
                resultJson.put(DetailsPageFragment.redirectionTypeKey, redirectionType);
                resultJson.put("fromlistpage", true);
                resultJson.put(DetailsPageFragment.comingFromListPageKey, true);
                // bestdeal is always put, but org.json removes the key when the value is null. The
                // three best-deal text keys are added only when bestDeal is non-blank.
                resultJson.put("bestdeal", bestDeal);
                if (bestDeal != null && bestDeal.trim().length() > 0) {
                    resultJson.put(DetailsPageFragment.bdTextKey, bdText);
                    resultJson.put(DetailsPageFragment.bdMsgKey, bdMsg);
                    resultJson.put(DetailsPageFragment.bdCaptionKey, bdCaption);
                }
                // Check-in and check-out are forwarded only for a single-result page with a
                // non-blank check-in; resutType is then set to 1 as well.
                if (callback.getResultCount() == 1
                        && callback.getCheckIn() != null && callback.getCheckIn().length() > 0) {
                    resultJson.put("checkin", callback.getCheckIn());
                    resultJson.put("checkout", callback.getCheckOut());
                    resultJson.put("resutType", 1);
                    SpeechLogger.logWarning("alex", "result checkin ==" + callback.getCheckIn()
                            + "checkout== " + callback.getCheckOut());
                }
                if (activity instanceof MainActivity) {
                    resultJson.put("category_name", ((MainActivity) activity).getSessionId());
                    resultJson.put("nationalCatId", ((MainActivity) activity).getKeyword());
                } else {
                    resultJson.put("category_name", callback.getSessionId());
                    resultJson.put("nationalCatId", callback.getKeyword());
                }
                // putOpt skips a null base class instead of storing it.
                resultJson.putOpt(TabSearchFragment.HEADER_TAB_DATA_KEY, callback.getBaseClass());
                resultJson.put("type", "detail");
                SpeechLogger.logWarning("alex", "result jsonObj===" + resultJson);
            } catch (Exception ignored) {}
            // A failure while filling the JSON is swallowed, and the partly filled object is still
            // handed to the tab listener here. If resultListener is null, that exception is
            // swallowed too and the tap does nothing further.
            try {
                resultListener.showAdResponse(resultJson);
            } catch (Exception ignored) {}
        }
    }

    /**
     * Runs the action of the first vertical-data button. The analytics event is named
     * "results_page" plus the button text, so a button "Book" logs "results_pageBook". The first
     * entry's fields choose the action: flag "3" opens a hotel prices sheet, aggregatorCall "1"
     * opens a phone chooser or the aggregator, and anything else opens the first button URL.
     */
    private void openButtonUrl(final ResultPageItem item, final Activity activity) {
        try {
            LinkedHashMap<String, String> eventParams = new LinkedHashMap<>();
            eventParams.put("click", "results_page" + item.getVerticalData().get(0).getButton_text());
            VectorApp.getInstance().logAnalyticsEvent(activity, eventParams,
                    "results_page" + item.getVerticalData().get(0).getButton_text());
        } catch (Exception ignored) {}
        try {
            // Reads the first button URL and the entry's flags up front. An empty vertical-data
            // list or an empty button-URL list throws here, and the catch skips every action.
            String url = item.getVerticalData().get(0).getButton_url().get(0).getUrl();
            String inapp = item.getVerticalData().get(0).getInapp();
            String tp = item.getVerticalData().get(0).getTp();
            String aggregatorCall = item.getVerticalData().get(0).getAggregatorCall();
            String flag = item.getVerticalData().get(0).getFlag();
            // dialArray gets one JSON object per button URL, with text, dsc, url and img, but only
            // when there are at least two URLs. With a single URL it stays empty, and the
            // aggregator path uses that URL directly.
            List<JSONObject> dialArray = new ArrayList<>();
            try {
                List<VerticalDataBean.ButtonUrlBean> buttonUrls = item.getVerticalData().get(0).getButton_url();
                if (buttonUrls.size() > 1) {
                    for (int i = 0; i < buttonUrls.size(); i++) {
                        JSONObject obj = new JSONObject();
                        obj.put("text", buttonUrls.get(i).getText());
                        obj.put("dsc", buttonUrls.get(i).getDsc());
                        obj.put("url", buttonUrls.get(i).getUrl());
                        obj.put("img", buttonUrls.get(i).getImg());
                        dialArray.add(obj);
                    }
                }
            } catch (Exception ignored) {}
            // The hotel sheet needs a support fragment manager. AppCompatActivity extends
            // FragmentActivity, so either check finds it, and a host that is neither shows
            // nothing.
            if (flag != null && "3".equals(flag)) {
                HotelDetailsSheet hotelSheet = HotelDetailsSheet.newHotelPricesInstance(
                        "Hotel_Prices_Result", VectorApp.getInstance().getResources()
                        .getString(R.string.view_options_for_hotel_details_text),
                        item.getDocId(), callback.getRegion(), callback.getCurrentTab(),
                        callback.getDeviceId(), callback.getCategoryId(), item.getCity());
                hotelSheet.setHotelCallback(null);
                if (activity instanceof AppCompatActivity) {
                    hotelSheet.show(((AppCompatActivity) activity).getSupportFragmentManager(),
                            "DetailsPageCommonFragment");
                } else if (activity instanceof FragmentActivity) {
                    hotelSheet.show(((FragmentActivity) activity).getSupportFragmentManager(),
                            "DetailsPageCommonFragment");
                }
            } else if (aggregatorCall != null && aggregatorCall.equals("1")) {
                // Aggregator call: with two or more entries in dialArray, the user picks from a
                // phone dialog. Otherwise openAggregator opens the single URL with the button text
                // and the entry's inapp and tp values.
                if (dialArray.size() > 1) {
                    DialogHelper.showPhoneDialog(activity, dialArray, new ArrayList<>(),
                            inapp, tp, aggregatorCall, item.getDocId());
                } else {
                    FeedActionHandler.getInstance().openAggregator(activity, url,
                            item.getVerticalData().get(0).getButton_text(), inapp, tp);
                }
            } else {
                HomepageHelper.openUrl(activity, item.getVerticalData().get(0).getButton_url().get(0).getUrl(),
                        item.getVerticalData().get(0).getButton_text());
            }
        } catch (Exception ignored) {}
    }

    /**
     * Call button handler. It logs two analytics events and posts disablepause, then picks a call
     * route. An allocate URL takes precedence and hands a ResultDetails to
     * FeedActionHandler.callAllocate. Otherwise the numbers in item.getPhones() are collected: one
     * number dials directly and several open a chooser. If there is no allocate URL, no phones and
     * no usable number, only the events happen.
     */
    private void callBusiness(final ResultPageItem item, final Activity activity) {
        try {
            LinkedHashMap<String, String> eventParams = new LinkedHashMap<>();
            eventParams.put("click", "results_page_dial");
            VectorApp.getInstance().logAnalyticsEvent(activity, eventParams, "results_page_dial");
        } catch (Exception ignored) {}
        // The tracker event adds the vertical key only when the vertical flag is "1", ignoring
        // case.
        try {
            HashMap<String, String> eventParams = new HashMap<>();
            eventParams.put(AnalyticsTracker.PAGE_KEY, "rsltpge");
            eventParams.put(AnalyticsTracker.ACTION_KEY, "call");
            if (item.getVerticalFlag() != null && item.getVerticalFlag().length() > 0
                    && item.getVerticalFlag().equalsIgnoreCase("1")) {
                eventParams.put(AnalyticsTracker.VERTICAL_KEY, "71");
            }
            AnalyticsTracker.getInstance().trackEvent(eventParams);
        } catch (Exception ignored) {}
        // The disablepause event is posted before any dialer or chooser opens; a failure to post
        // is only printed and the call still goes ahead.
        try {
            JSONObject payload = new JSONObject();
            payload.put("disablepause", true);
            EventBus.getDefault().post(new JsonHolder(payload));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The ResultDetails carries the item's phones, docid, name, paid status and vertical flag,
        // and bd flag "1". It also carries the page keyword and session id when callback is
        // available, plus ask_mobile, the SMS/email link and fromPage "result".
        if (item.getAllocateUrl() != null && item.getAllocateUrl().trim().length() > 0) {
            ResultDetails resultDetails = new ResultDetails();
            resultDetails.setPhones(item.getPhones());
            resultDetails.setDocId(item.getDocId());
            resultDetails.setCompanyName(item.getName());
            resultDetails.setPaidStatus(item.getPaidStatus());
            resultDetails.setVerticalFlag(item.getVerticalFlag());
            try {
                resultDetails.setBdFlag("1");
            } catch (Exception ignored) {}
            try {
                resultDetails.setNationalCatId(callback.getKeyword());
                resultDetails.setCategoryName(callback.getSessionId());
            } catch (Exception ignored) {}
            resultDetails.setAskMobile(item.getAskMobile());
            resultDetails.setSmsEmailLink(item.getSmsEmailLink());
            resultDetails.setFromPage("result");
            FeedActionHandler.getInstance().callAllocate(item.getAllocateUrl(), resultDetails, activity);
        } else if (item.getPhones() != null) {
            // Numbers are gathered in a fixed order: toll-free, then landline, then mobile. Each
            // field is split on commas and blank pieces are dropped. For example, toll-free "111,"
            // and mobile "222,333" give three contacts in that order, so the chooser opens. A
            // single non-blank number in total dials directly.
            ArrayList<PhoneContact> phoneContacts = new ArrayList<>();
            String phone = item.getPhones().getTollFree();
            if (phone != null && phone.trim().length() > 0) {
                String[] tollfreeNumbers = item.getPhones().getTollFree().split(",");
                if (tollfreeNumbers != null && tollfreeNumbers.length > 0) {
                    for (String num : tollfreeNumbers) {
                        if (num.trim().length() > 0) {
                            PhoneContact phoneContact = new PhoneContact();
                            phoneContact.setProvider(num);
                            phoneContact.setType(PhoneContact.TOLLFREE_TYPE);
                            // In these contacts the provider holds the phone number, the label
                            // holds the docid, and the number holds the business name. The
                            // single-number report reads them back as phoneNo, contractid and
                            // companyName.
                            phoneContact.setLabel(item.getDocId());
                            phoneContact.setNumber(item.getName());
                            phoneContacts.add(phoneContact);
                        }
                    }
                }
            }
            if (item.getPhones().getLandline() != null && item.getPhones().getLandline().trim().length() > 0) {
                String[] landlineNumbers = item.getPhones().getLandline().split(",");
                if (landlineNumbers != null && landlineNumbers.length > 0) {
                    for (String num : landlineNumbers) {
                        if (num.trim().length() > 0) {
                            PhoneContact phoneContact = new PhoneContact();
                            phoneContact.setProvider(num);
                            phoneContact.setType(PhoneContact.CONTACT_TYPE);
                            phoneContact.setLabel(item.getDocId());
                            phoneContact.setNumber(item.getName());
                            phoneContacts.add(phoneContact);
                        }
                    }
                }
            }
            if (item.getPhones().getMobile() != null && item.getPhones().getMobile().trim().length() > 0) {
                String[] mobileNumbers = item.getPhones().getMobile().split(",");
                if (mobileNumbers != null && mobileNumbers.length > 0) {
                    for (String num : mobileNumbers) {
                        if (num.trim().length() > 0) {
                            PhoneContact phoneContact = new PhoneContact();
                            phoneContact.setProvider(num);
                            phoneContact.setType(PhoneContact.MOBILE_TYPE);
                            phoneContact.setLabel(item.getDocId());
                            phoneContact.setNumber(item.getName());
                            phoneContacts.add(phoneContact);
                        }
                    }
                }
            }
            // Single number: the dialer opens with it filled in, and the call is reported through
            // PhoneRequester with the same keys the best-deal banner uses. The SMS/email link is
            // sent when ask_mobile is "1".
            if (phoneContacts.size() == 1) {
                Intent dialIntent = new Intent("android.intent.action.DIAL");
                dialIntent.setData(Uri.parse("tel:" + phoneContacts.get(0).getProvider()));
                dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(dialIntent);
                try {
                    LinkedHashMap<String, String> phoneParams = new LinkedHashMap<>();
                    phoneParams.put("ll", "rsltpge");
                    phoneParams.put("frmpg", "result");
                    phoneParams.put("pstatus", item.getPaidStatus());
                    phoneParams.put("contractid", phoneContacts.get(0).getLabel());
                    phoneParams.put("companyName", phoneContacts.get(0).getNumber());
                    phoneParams.put("phoneNo", phoneContacts.get(0).getProvider());
                    phoneParams.put("city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", ""));
                    phoneParams.put("vnumber",
                            phoneContacts.get(0).getType().equals(PhoneContact.VNUMBER_TYPE) ? "1" : "0");
                    try {
                        phoneParams.put("ncatid", callback.getKeyword());
                        phoneParams.put("area", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""));
                        phoneParams.put("bd", "1");
                        phoneParams.put("ask_mobile", item.getAskMobile());
                    } catch (Exception ignored) {}
                    phoneParams.put("wap", "1");
                    phoneParams.put("isdcode", "isdcode");
                    phoneParams.put("mobtyp", "2");
                    phoneParams.put("source", "2");
                    phoneParams.put("native", "1");
                    phoneParams.put("version", "762");
                    phoneParams.put("loginid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                    phoneParams.put("concode", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "+91"));
                    phoneParams.put("name", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", ""));
                    phoneParams.put("mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                    phoneParams.put("login_mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                    phoneParams.put("jduid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", ""));
                    phoneParams.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", ""));
                    PhoneRequester.getInstance().requestPhone(
                            PhoneRequester.createService(), phoneParams,
                            PhoneRequester.getInstance(), PhoneRequester.CALL_REQUEST_CODE, -1);
                } catch (Exception ignored) {}
                // The SMS/email payload is built as in the best-deal banner: fixed keys,
                // is_verified when a user number exists, then the item's bdCallParams and the
                // page's request parameters merged in that order.
                if ("1".equals(item.getAskMobile())) {
                    try {
                        JSONObject smsParams = new JSONObject();
                        smsParams.put("frmpg", "rsltpge");
                        smsParams.put("magicname", "bdcall");
                        if (HomepageHelper.hasUserNumber()) {
                            smsParams.put("is_verified", "1");
                        }
                        smsParams.put("sms_email_link", item.getSmsEmailLink());
                        HomepageHelper.mergeJson(smsParams, new JSONObject(item.getBdCallParams()));
                        HomepageHelper.mergeJson(smsParams, callback.getRequestParams());
                        HomepageHelper.sendSmsEmailLink(smsParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (phoneContacts.size() > 0) {
                // Several numbers: the chooser is sized from the activity's display metrics, read
                // here from its window rather than taken from the holder's fields.
                DisplayMetrics displayMetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int screenWidth = displayMetrics.widthPixels;
                int screenHeight = displayMetrics.heightPixels;
                // With ask_mobile "1", the chooser also receives SMS/email parameters. The inner
                // try means a bad bdCallParams still leaves a partly filled payload. An exception
                // outside the inner try falls back to the plain chooser.
                if ("1".equals(item.getAskMobile())) {
                    try {
                        JSONObject smsParams = new JSONObject();
                        try {
                            smsParams.put("sms_email_link", item.getSmsEmailLink());
                            HomepageHelper.mergeJson(smsParams, new JSONObject(item.getBdCallParams()));
                            HomepageHelper.mergeJson(smsParams, callback.getRequestParams());
                            smsParams.put("magicname", "bdcall");
                            smsParams.put("sms_email_link", item.getSmsEmailLink());
                        } catch (Exception ignored) {}
                        DialogHelper.getInstance().showNumbersWithParams(
                                activity, phoneContacts, screenHeight, screenWidth,
                                item.getDocId(), "result", item.getPaidStatus(), smsParams);
                    } catch (Exception e) {
                        DialogHelper.getInstance().showNumbers(
                                activity, phoneContacts, screenHeight, screenWidth,
                                item.getDocId(), "result", item.getPaidStatus());
                    }
                } else {
                    DialogHelper.getInstance().showNumbers(
                            activity, phoneContacts, screenHeight, screenWidth,
                            item.getDocId(), "result", item.getPaidStatus());
                }
                try {
                    HashMap<String, String> eventParams = new HashMap<>();
                    eventParams.put(AnalyticsTracker.PAGE_KEY, "rstpg");
                    eventParams.put(AnalyticsTracker.ACTION_KEY, "numberlist");
                    if (item.getVerticalFlag() != null && item.getVerticalFlag().length() > 0
                            && item.getVerticalFlag().equalsIgnoreCase("1")) {
                        eventParams.put(AnalyticsTracker.VERTICAL_KEY, "71");
                    }
                    AnalyticsTracker.getInstance().trackEvent(eventParams);
                } catch (Exception ignored) {}
            }
        }
    }

    /**
     * Lays out a row of at most two buttons: button1 places a call, and button2 runs either the
     * first vertical-data button or best price. The row starts hidden on every bind, so a recycled
     * card shows only what the current item qualifies for. With a call, the weight sum is 2.0 when
     * button2 also shows and 1.0 when the call button is alone. Without a call, button2 shows
     * alone with weight sum 1.0, or the row stays hidden.
     */
    private void bindButtons(final ResultPageItem item, final Activity activity) {
        try {
            buttonContainer.setVisibility(View.GONE);
            button1Container.setVisibility(View.GONE);
            button2Container.setVisibility(View.GONE);
            // The call button needs callFlag "1" and a non-blank toll-free, mobile or landline
            // number. A null phone field counts as blank.
            if (item.getCallFlag() != null && item.getCallFlag().equals("1")) {
                if (item.getPhones() != null) {
                    if ((item.getPhones().getTollFree() != null && item.getPhones().getTollFree().trim().length() > 0)
                            || (item.getPhones().getMobile() != null && item.getPhones().getMobile().trim().length() > 0)
                            || (item.getPhones().getLandline() != null && item.getPhones().getLandline().trim().length() > 0)) {
                        button1Container.setVisibility(View.VISIBLE);
                        // The call button's label comes from callback.getPageToken() when that is
                        // non-blank; otherwise its text is left as it is.
                        if (callback != null && callback.getPageToken() != null
                                && callback.getPageToken().trim().length() > 0) {
                            button1Text.setText(callback.getPageToken());
                        }
                        // Choice for the second button: vertical-data button text takes
                        // precedence. Best price needs the page's sort order to be "1" and a
                        // non-blank locality, and that locality then becomes the button's label.
                        if (item.getVerticalData() != null && item.getVerticalData().size() > 0) {
                            buttonText.setText(item.getVerticalData().get(0).getButton_text());
                            buttonContainer.setVisibility(View.VISIBLE);
                            buttonContainer.setWeightSum(2.0f);
                            button1Container.setVisibility(View.VISIBLE);
                            HomepageHelper.setViewBackground(VectorApp.getInstance(), button1Container, buttonBgWide);
                            button2Container.setVisibility(View.VISIBLE);
                            HomepageHelper.setViewBackground(VectorApp.getInstance(), button2Container, buttonBgWideAlt);
                            button2Container.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        JSONObject payload = new JSONObject();
                                        payload.put("disablepause", true);
                                        EventBus.getDefault().post(new JsonHolder(payload));
                                        openButtonUrl(item, activity);
                                    } catch (Exception ignored) {}
                                }
                            });
                        } else if (callback != null && callback.getSortOrder().equals("1")
                                && callback.getLocality() != null && callback.getLocality().trim().length() > 0) {
                            buttonText.setText(callback.getLocality());
                            buttonContainer.setVisibility(View.VISIBLE);
                            buttonContainer.setWeightSum(2.0f);
                            button1Container.setVisibility(View.VISIBLE);
                            HomepageHelper.setViewBackground(VectorApp.getInstance(), button1Container, buttonBgWide);
                            button2Container.setVisibility(View.VISIBLE);
                            HomepageHelper.setViewBackground(VectorApp.getInstance(), button2Container, buttonBgWideAlt);
                            button2Container.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        JSONObject payload = new JSONObject();
                                        payload.put("disablepause", true);
                                        EventBus.getDefault().post(new JsonHolder(payload));
                                        openBestPrice(item, activity);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            // Call button alone: it gets the narrow background, and button2's
                            // listener is cleared so that no action bound for an earlier item
                            // stays attached to it.
                            buttonContainer.setVisibility(View.VISIBLE);
                            buttonContainer.setWeightSum(1.0f);
                            button1Container.setVisibility(View.VISIBLE);
                            HomepageHelper.setViewBackground(VectorApp.getInstance(), button1Container, buttonBgNarrow);
                            button2Container.setVisibility(View.GONE);
                            button2Container.setOnClickListener(null);
                        }
                        // The call listener is set after the branch, so it is attached in all
                        // three call layouts.
                        button1Container.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                callBusiness(item, activity);
                            }
                        });
                    } else {
                        // The call flag is "1" but every number is blank: there is no call button,
                        // and button2 alone carries the vertical-data action or best price.
                        if (item.getVerticalData() != null && item.getVerticalData().size() > 0) {
                            buttonText.setText(item.getVerticalData().get(0).getButton_text());
                            buttonContainer.setVisibility(View.VISIBLE);
                            buttonContainer.setWeightSum(1.0f);
                            button1Container.setVisibility(View.GONE);
                            HomepageHelper.setViewBackground(VectorApp.getInstance(), button1Container, buttonBgWide);
                            button2Container.setVisibility(View.VISIBLE);
                            HomepageHelper.setViewBackground(VectorApp.getInstance(), button2Container, buttonBgNarrowAlt);
                            button2Container.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Posting the event and opening the URL sit in separate tries,
                                    // so a failed post still lets openButtonUrl run.
                                    try {
                                        JSONObject payload = new JSONObject();
                                        payload.put("disablepause", true);
                                        EventBus.getDefault().post(new JsonHolder(payload));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        openButtonUrl(item, activity);
                                    } catch (Exception ignored) {}
                                }
                            });
                        } else if (callback != null && callback.getSortOrder().equals("1")
                                && callback.getLocality() != null && callback.getLocality().trim().length() > 0) {
                            buttonText.setText(callback.getLocality());
                            buttonContainer.setVisibility(View.VISIBLE);
                            buttonContainer.setWeightSum(1.0f);
                            button1Container.setVisibility(View.GONE);
                            button2Container.setVisibility(View.VISIBLE);
                            HomepageHelper.setViewBackground(VectorApp.getInstance(), button2Container, buttonBgNarrowAlt);
                            button2Container.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        JSONObject payload = new JSONObject();
                                        payload.put("disablepause", true);
                                        EventBus.getDefault().post(new JsonHolder(payload));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    openBestPrice(item, activity);
                                }
                            });
                        } else {
                            buttonContainer.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // No phones object: the same single-button choice as when all numbers are
                    // blank.
                    if (item.getVerticalData() != null && item.getVerticalData().size() > 0) {
                        buttonText.setText(item.getVerticalData().get(0).getButton_text());
                        buttonContainer.setVisibility(View.VISIBLE);
                        buttonContainer.setWeightSum(1.0f);
                        button1Container.setVisibility(View.GONE);
                        HomepageHelper.setViewBackground(VectorApp.getInstance(), button1Container, buttonBgWide);
                        button2Container.setVisibility(View.VISIBLE);
                        HomepageHelper.setViewBackground(VectorApp.getInstance(), button2Container, buttonBgNarrowAlt);
                        button2Container.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    JSONObject payload = new JSONObject();
                                    payload.put("disablepause", true);
                                    EventBus.getDefault().post(new JsonHolder(payload));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    openButtonUrl(item, activity);
                                } catch (Exception ignored) {}
                            }
                        });
                    } else if (callback != null && callback.getSortOrder().equals("1")
                            && callback.getLocality() != null && callback.getLocality().trim().length() > 0) {
                        buttonText.setText(callback.getLocality());
                        buttonContainer.setVisibility(View.VISIBLE);
                        buttonContainer.setWeightSum(1.0f);
                        button1Container.setVisibility(View.GONE);
                        button2Container.setVisibility(View.VISIBLE);
                        HomepageHelper.setViewBackground(VectorApp.getInstance(), button2Container, buttonBgNarrowAlt);
                        button2Container.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    JSONObject payload = new JSONObject();
                                    payload.put("disablepause", true);
                                    EventBus.getDefault().post(new JsonHolder(payload));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                openBestPrice(item, activity);
                            }
                        });
                    } else {
                        buttonContainer.setVisibility(View.GONE);
                    }
                }
            } else {
                // Call flag absent or not "1": the same single-button choice, without a call
                // button.
                if (item.getVerticalData() != null && item.getVerticalData().size() > 0) {
                    buttonText.setText(item.getVerticalData().get(0).getButton_text());
                    buttonContainer.setVisibility(View.VISIBLE);
                    buttonContainer.setWeightSum(1.0f);
                    button1Container.setVisibility(View.GONE);
                    HomepageHelper.setViewBackground(VectorApp.getInstance(), button1Container, buttonBgWide);
                    button2Container.setVisibility(View.VISIBLE);
                    HomepageHelper.setViewBackground(VectorApp.getInstance(), button2Container, buttonBgNarrowAlt);
                    button2Container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                JSONObject payload = new JSONObject();
                                payload.put("disablepause", true);
                                EventBus.getDefault().post(new JsonHolder(payload));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                openButtonUrl(item, activity);
                            } catch (Exception ignored) {}
                        }
                    });
                } else if (callback != null && callback.getSortOrder().equals("1")
                        && callback.getLocality() != null && callback.getLocality().trim().length() > 0) {
                    buttonText.setText(callback.getLocality());
                    buttonContainer.setVisibility(View.VISIBLE);
                    buttonContainer.setWeightSum(1.0f);
                    button1Container.setVisibility(View.GONE);
                    button2Container.setVisibility(View.VISIBLE);
                    HomepageHelper.setViewBackground(VectorApp.getInstance(), button2Container, buttonBgNarrowAlt);
                    button2Container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                JSONObject payload = new JSONObject();
                                payload.put("disablepause", true);
                                EventBus.getDefault().post(new JsonHolder(payload));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            openBestPrice(item, activity);
                        }
                    });
                } else {
                    buttonContainer.setVisibility(View.GONE);
                }
            }
        } catch (Exception ignored) {}
    }

    /**
     * Sizes the image slot to imageWidth by imageHeight, so bind() must set imageHeight first,
     * then loads the picture. Source priority: a gallery with a positive count, then a non-blank
     * thumbnail URL, and otherwise the default shop drawable. Any exception also ends with that
     * drawable.
     */
    private void bindImages(final ResultPageItem item) {
        try {
            // The casts require the container's parent to be a RelativeLayout and the image's
            // parent a FrameLayout. A different parent throws, and only that resize is skipped.
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) imageContainer.getLayoutParams();
            layoutParams.width = imageWidth;
            layoutParams.height = imageHeight;
            imageContainer.setLayoutParams(layoutParams);
        } catch (Exception ignored) {}
        try {
            FrameLayout.LayoutParams frameLayoutParams =
                    (FrameLayout.LayoutParams) mainImage.getLayoutParams();
            frameLayoutParams.width = imageWidth;
            frameLayoutParams.height = imageHeight;
            mainImage.setLayoutParams(frameLayoutParams);
        } catch (Exception ignored) {}
        try {
            // A gallery URL is the first base URL followed by the first image's URL: "base/" and
            // "a.jpg" give "base/a.jpg". A null count or an empty image list throws and ends in
            // the default-drawable catch.
            if (item.getGallery() != null && item.getGallery().getCount().intValue() > 0) {
                if (item.getGallery().getBaseUrls() != null && item.getGallery().getBaseUrls().size() > 0) {
                    DrawableRequestBuilder<String> glideBuilder =
                            Glide.with(VectorApp.getInstance()).load(
                                    item.getGallery().getBaseUrls().get(0)
                                            + item.getGallery().getImages().get(0).getUrl());
                    glideBuilder.R();
                    glideBuilder.S();
                    glideBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                    glideBuilder.a0(R.drawable.ic_icon_default_shop11);
                    // Both listener methods return false, so Glide's default handling stays in
                    // place; the listener adds no behavior of its own.
                    glideBuilder.listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target,
                                boolean isFirstResource) {
                            return false;
                        }
                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model,
                                Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    });
                    glideBuilder.into(mainImage);
                } else {
                    // Without base URLs, the first image's URL is loaded as it is.
                    DrawableRequestBuilder<String> glideBuilder =
                            Glide.with(VectorApp.getInstance()).load(item.getGallery().getImages().get(0).getUrl());
                    glideBuilder.R();
                    glideBuilder.S();
                    glideBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                    glideBuilder.a0(R.drawable.ic_icon_default_shop11);
                    glideBuilder.listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target,
                                boolean isFirstResource) {
                            return false;
                        }
                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model,
                                Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    });
                    glideBuilder.into(mainImage);
                }
            } else if (item.getThumbnailUrl() == null || item.getThumbnailUrl().trim().isEmpty()) {
                // No gallery and no thumbnail: the bundled default drawable is loaded at the
                // slot's exact pixel size through override.
                DrawableRequestBuilder<Integer> glideBuilder =
                        Glide.with(VectorApp.getInstance()).load(R.drawable.ic_icon_default_shop11);
                glideBuilder.override(imageWidth, imageHeight);
                glideBuilder.into(mainImage);
            } else {
                DrawableRequestBuilder<String> glideBuilder =
                        Glide.with(VectorApp.getInstance()).load(item.getThumbnailUrl());
                glideBuilder.R();
                glideBuilder.S();
                glideBuilder.a0(R.drawable.ic_icon_default_shop11);
                glideBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                glideBuilder.listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target,
                            boolean isFirstResource) {
                        return false;
                    }
                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model,
                            Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                });
                glideBuilder.into(mainImage);
            }
        } catch (Exception e) {
            // Any failure above, such as a missing gallery image, falls back to the default
            // drawable at the slot's size.
            DrawableRequestBuilder<Integer> glideBuilder =
                    Glide.with(VectorApp.getInstance()).load(R.drawable.ic_icon_default_shop11);
            glideBuilder.override(imageWidth, imageHeight);
            glideBuilder.into(mainImage);
        }
    }

    /**
     * Builds the clickable offer line in offerView from the first offer and item.getInfo(). The
     * first lead that matches decides the line: the offer title, then the offer label text, then
     * the info highlight, then the info note, then the offer subtitle. If none matches, the line
     * is hidden. Most leads are followed by bullet segments for the note and the subtitle, and
     * tapping any segment opens the listing.
     */
    private void bindSpannedSpecs(final int position, final Activity activity,
            final ResultPageItem item, final String searchTerm, final String bdText,
            final String bestDeal, final String bdMsg, final String bdCaption) {
        try {
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            // Title lead: the title gets a trailing space. Then either the highlight or the note
            // follows as a bullet segment, and finally the subtitle as another bullet segment when
            // present.
            if (item.getOffers().get(0).getTitle() != null && item.getOffers().get(0).getTitle().trim().length() > 0) {
                Spannable dateSpan = new SpannableString(Html.fromHtml(item.getOffers().get(0).getTitle() + " "));
                // The title color is the offer's title color when that is non-blank and parseable,
                // else dark_blue_out. updateDrawState below repeats the same choice, so the
                // clickable span does not repaint the title in the default link color.
                if (HomepageHelper.isNotEmptyString(item.getOffers().get(0).getTitleColor())) {
                    try {
                        dateSpan.setSpan(new ForegroundColorSpan(
                                Color.parseColor(item.getOffers().get(0).getTitleColor())), 0, dateSpan.length(), 33);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        dateSpan.setSpan(new ForegroundColorSpan(
                                ContextCompat.getColor(activity, R.color.dark_blue_out)), 0, dateSpan.length(), 33);
                    }
                } else {
                    dateSpan.setSpan(new ForegroundColorSpan(
                            ContextCompat.getColor(activity, R.color.dark_blue_out)), 0, dateSpan.length(), 33);
                }
                ClickableSpan dateClick = new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        openListing(position, 0, item, activity, searchTerm, bdText, bestDeal, bdMsg, bdCaption);
                    }
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        if (HomepageHelper.isNotEmptyString(item.getOffers().get(0).getTitleColor())) {
                            try {
                                ds.setColor(Color.parseColor(item.getOffers().get(0).getTitleColor()));
                            } catch (Exception e) {
                                ds.setColor(VectorApp.getInstance().getResources().getColor(R.color.dark_blue_out));
                            }
                        } else {
                            ds.setColor(VectorApp.getInstance().getResources().getColor(R.color.dark_blue_out));
                        }
                        ds.setUnderlineText(false);
                    }
                };
                dateSpan.setSpan(new FontSpan(3), 0, dateSpan.length(), 0);
                dateSpan.setSpan(dateClick, 0, dateSpan.length(), 33);
                stringBuilder.append(dateSpan);
                try {
                    if (item.getOffers().get(0).getTitleColor() != null) {
                        arrowIcon.setVisibility(View.GONE);
                    } else {
                        arrowIcon.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // After the title, either the info highlight is added in gray or, when there is no
                // highlight, the info note in blue; the two are never both added.
                if (item.getInfo().getHighlight() != null && item.getInfo().getHighlight().trim().length() > 0) {
                    Spannable extraSpan = new SpannableString(Html.fromHtml("  \u2022 " + item.getInfo().getHighlight()));
                    extraSpan.setSpan(new ForegroundColorSpan(
                            ContextCompat.getColor(activity, R.color.gray)), 0, extraSpan.length(), 33);
                    ClickableSpan extraClick = new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            openListing(position, 0, item, activity, searchTerm, bdText, bestDeal, bdMsg, bdCaption);
                        }
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(VectorApp.getInstance().getResources().getColor(R.color.gray));
                            ds.setUnderlineText(false);
                        }
                    };
                    extraSpan.setSpan(new FontSpan(1), 0, extraSpan.length(), 0);
                    extraSpan.setSpan(extraClick, 0, extraSpan.length(), 33);
                    stringBuilder.append(extraSpan);
                } else if (item.getInfo().getNote() != null && item.getInfo().getNote().trim().length() > 0) {
                    Spannable priceSpan = new SpannableString(Html.fromHtml("  \u2022 " + item.getInfo().getNote()));
                    priceSpan.setSpan(new ForegroundColorSpan(
                            ContextCompat.getColor(activity, R.color.blue)), 0, priceSpan.length(), 33);
                    ClickableSpan priceClick = new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            openListing(position, 0, item, activity, searchTerm, bdText, bestDeal, bdMsg, bdCaption);
                        }
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(VectorApp.getInstance().getResources().getColor(R.color.blue));
                            ds.setUnderlineText(false);
                        }
                    };
                    priceSpan.setSpan(new FontSpan(1), 0, priceSpan.length(), 0);
                    priceSpan.setSpan(priceClick, 0, priceSpan.length(), 33);
                    stringBuilder.append(priceSpan);
                }
                // The subtitle bullet comes last and is added only when the first offer has a
                // non-blank subtitle.
                appendOfferSubtitle(position, activity, item, searchTerm, bdText, bestDeal, bdMsg, bdCaption,
                        stringBuilder);
                offerView.setMovementMethod(LinkMovementMethod.getInstance());
                offerView.setText(stringBuilder, TextView.BufferType.SPANNABLE);
                offerView.setVisibility(View.VISIBLE);
                offerContainer.setVisibility(View.VISIBLE);
            } else if (item.getOffers().get(0).getLabel() != null
                    && item.getOffers().get(0).getLabel().getText().trim().length() > 0) {
                // Label lead: the label text is colored with the info price style color when that
                // is set and parseable, else blue; the note and subtitle bullets follow.
                Spannable statusSpan = new SpannableString(Html.fromHtml(item.getOffers().get(0).getLabel().getText() + " "));
                if (item.getInfo().getPriceStyle() != null && item.getInfo().getPriceStyle().getColor() != null
                        && item.getInfo().getPriceStyle().getColor().trim().length() > 0) {
                    try {
                        statusSpan.setSpan(new ForegroundColorSpan(
                                Color.parseColor(item.getInfo().getPriceStyle().getColor())), 0, statusSpan.length(), 33);
                    } catch (Exception ex) {
                        statusSpan.setSpan(new ForegroundColorSpan(
                                ContextCompat.getColor(activity, R.color.blue)), 0, statusSpan.length(), 33);
                    }
                } else {
                    statusSpan.setSpan(new ForegroundColorSpan(
                            ContextCompat.getColor(activity, R.color.blue)), 0, statusSpan.length(), 33);
                }
                ClickableSpan statusClick = new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        openListing(position, 0, item, activity, searchTerm, bdText, bestDeal, bdMsg, bdCaption);
                    }
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        if (item.getInfo().getPriceStyle() != null && item.getInfo().getPriceStyle().getColor() != null
                                && item.getInfo().getPriceStyle().getColor().trim().length() > 0) {
                            try {
                                ds.setColor(Color.parseColor(item.getInfo().getPriceStyle().getColor()));
                            } catch (Exception e) {
                                ds.setColor(VectorApp.getInstance().getResources().getColor(R.color.blue));
                            }
                        } else {
                            ds.setColor(VectorApp.getInstance().getResources().getColor(R.color.blue));
                        }
                        ds.setUnderlineText(false);
                    }
                };
                statusSpan.setSpan(new FontSpan(3), 0, statusSpan.length(), 0);
                statusSpan.setSpan(statusClick, 0, statusSpan.length(), 33);
                stringBuilder.append(statusSpan);
                try {
                    if (item.getInfo().getPriceStyle().getText().toLowerCase(Locale.getDefault())
                            .replace(" ", "").contains("%of")) {
                        arrowIcon.setVisibility(View.GONE);
                    } else if (item.getOffers().get(0).getLabel().getText().toLowerCase(Locale.getDefault())
                            .replace(" ", "").contains("%of")) {
                        arrowIcon.setVisibility(View.GONE);
                    } else {
                        arrowIcon.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    arrowIcon.setVisibility(View.GONE);
                }
                if (item.getInfo().getNote() != null && item.getInfo().getNote().trim().length() > 0) {
                    Spannable priceSpan = new SpannableString(Html.fromHtml("  \u2022 " + item.getInfo().getNote()));
                    priceSpan.setSpan(new ForegroundColorSpan(
                            ContextCompat.getColor(activity, R.color.blue)), 0, priceSpan.length(), 33);
                    ClickableSpan priceClick = new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            openListing(position, 0, item, activity, searchTerm, bdText, bestDeal, bdMsg, bdCaption);
                        }
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(VectorApp.getInstance().getResources().getColor(R.color.blue));
                            ds.setUnderlineText(false);
                        }
                    };
                    priceSpan.setSpan(new FontSpan(1), 0, priceSpan.length(), 0);
                    priceSpan.setSpan(priceClick, 0, priceSpan.length(), 33);
                    stringBuilder.append(priceSpan);
                }
                appendOfferSubtitle(position, activity, item, searchTerm, bdText, bestDeal, bdMsg, bdCaption,
                        stringBuilder);
                offerView.setMovementMethod(LinkMovementMethod.getInstance());
                offerView.setText(stringBuilder, TextView.BufferType.SPANNABLE);
                offerView.setVisibility(View.VISIBLE);
                offerContainer.setVisibility(View.VISIBLE);
            } else if (item.getInfo().getHighlight() != null && item.getInfo().getHighlight().trim().length() > 0) {
                // Highlight lead: the same coloring rule as the label lead, followed by the note
                // and subtitle bullets.
                Spannable extraSpan = new SpannableString(Html.fromHtml(item.getInfo().getHighlight() + " "));
                if (item.getInfo().getPriceStyle() != null && item.getInfo().getPriceStyle().getColor() != null
                        && item.getInfo().getPriceStyle().getColor().trim().length() > 0) {
                    try {
                        extraSpan.setSpan(new ForegroundColorSpan(
                                Color.parseColor(item.getInfo().getPriceStyle().getColor())), 0, extraSpan.length(), 33);
                    } catch (Exception ex) {
                        extraSpan.setSpan(new ForegroundColorSpan(
                                ContextCompat.getColor(activity, R.color.blue)), 0, extraSpan.length(), 33);
                    }
                } else {
                    extraSpan.setSpan(new ForegroundColorSpan(
                            ContextCompat.getColor(activity, R.color.blue)), 0, extraSpan.length(), 33);
                }
                ClickableSpan extraClick = new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        openListing(position, 0, item, activity, searchTerm, bdText, bestDeal, bdMsg, bdCaption);
                    }
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        if (item.getInfo().getPriceStyle() != null && item.getInfo().getPriceStyle().getColor() != null
                                && item.getInfo().getPriceStyle().getColor().trim().length() > 0) {
                            try {
                                ds.setColor(Color.parseColor(item.getInfo().getPriceStyle().getColor()));
                            } catch (Exception e) {
                                ds.setColor(VectorApp.getInstance().getResources().getColor(R.color.blue));
                            }
                        } else {
                            ds.setColor(VectorApp.getInstance().getResources().getColor(R.color.blue));
                        }
                        ds.setUnderlineText(false);
                    }
                };
                extraSpan.setSpan(new FontSpan(3), 0, extraSpan.length(), 0);
                extraSpan.setSpan(extraClick, 0, extraSpan.length(), 33);
                stringBuilder.append(extraSpan);
                try {
                    if (item.getInfo().getPriceStyle().getText().toLowerCase(Locale.getDefault())
                            .replace(" ", "").contains("%of")) {
                        arrowIcon.setVisibility(View.GONE);
                    } else if (item.getInfo().getHighlight().toLowerCase(Locale.getDefault())
                            .replace(" ", "").contains("%of")) {
                        arrowIcon.setVisibility(View.GONE);
                    } else {
                        arrowIcon.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    arrowIcon.setVisibility(View.GONE);
                }
                if (item.getInfo().getNote() != null && item.getInfo().getNote().trim().length() > 0) {
                    Spannable priceSpan = new SpannableString(Html.fromHtml("  \u2022 " + item.getInfo().getNote()));
                    priceSpan.setSpan(new ForegroundColorSpan(
                            ContextCompat.getColor(activity, R.color.blue)), 0, priceSpan.length(), 33);
                    ClickableSpan priceClick = new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            openListing(position, 0, item, activity, searchTerm, bdText, bestDeal, bdMsg, bdCaption);
                        }
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(VectorApp.getInstance().getResources().getColor(R.color.blue));
                            ds.setUnderlineText(false);
                        }
                    };
                    priceSpan.setSpan(new FontSpan(1), 0, priceSpan.length(), 0);
                    priceSpan.setSpan(priceClick, 0, priceSpan.length(), 33);
                    stringBuilder.append(priceSpan);
                }
                appendOfferSubtitle(position, activity, item, searchTerm, bdText, bestDeal, bdMsg, bdCaption,
                        stringBuilder);
                offerView.setMovementMethod(LinkMovementMethod.getInstance());
                offerView.setText(stringBuilder, TextView.BufferType.SPANNABLE);
                offerView.setVisibility(View.VISIBLE);
                offerContainer.setVisibility(View.VISIBLE);
            } else if (item.getInfo().getNote() != null && item.getInfo().getNote().trim().length() > 0) {
                // Note lead: it starts with a single space instead of a bullet, because nothing
                // comes before it.
                Spannable priceSpan = new SpannableString(Html.fromHtml(" " + item.getInfo().getNote()));
                priceSpan.setSpan(new ForegroundColorSpan(
                        ContextCompat.getColor(activity, R.color.blue)), 0, priceSpan.length(), 33);
                ClickableSpan priceClick = new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        openListing(position, 0, item, activity, searchTerm, bdText, bestDeal, bdMsg, bdCaption);
                    }
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(VectorApp.getInstance().getResources().getColor(R.color.blue));
                        ds.setUnderlineText(false);
                    }
                };
                priceSpan.setSpan(new FontSpan(1), 0, priceSpan.length(), 0);
                priceSpan.setSpan(priceClick, 0, priceSpan.length(), 33);
                stringBuilder.append(priceSpan);
                appendOfferSubtitle(position, activity, item, searchTerm, bdText, bestDeal, bdMsg, bdCaption,
                        stringBuilder);
                offerView.setMovementMethod(LinkMovementMethod.getInstance());
                offerView.setText(stringBuilder, TextView.BufferType.SPANNABLE);
                offerView.setVisibility(View.VISIBLE);
                offerContainer.setVisibility(View.VISIBLE);
                arrowIcon.setVisibility(View.GONE);
            } else if (item.getOffers() != null && item.getOffers().get(0).getSubtitle() != null
                    && item.getOffers().get(0).getSubtitle().trim().length() > 0) {
                // Subtitle lead: shown alone. appendOfferSubtitle is not called here, since it
                // would add the same subtitle a second time.
                Spannable distanceSpan = new SpannableString(Html.fromHtml(" " + item.getOffers().get(0).getSubtitle()));
                if (item.getOffers().get(0).getSubtitleColor() != null
                        && item.getOffers().get(0).getSubtitleColor().trim().length() > 0) {
                    try {
                        distanceSpan.setSpan(new ForegroundColorSpan(
                                Color.parseColor(item.getOffers().get(0).getSubtitleColor())), 0, distanceSpan.length(), 33);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        distanceSpan.setSpan(new ForegroundColorSpan(
                                ContextCompat.getColor(activity, R.color.blue)), 0, distanceSpan.length(), 33);
                    }
                } else {
                    distanceSpan.setSpan(new ForegroundColorSpan(
                            ContextCompat.getColor(activity, R.color.blue)), 0, distanceSpan.length(), 33);
                }
                ClickableSpan distanceClick = new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        openListing(position, 0, item, activity, searchTerm, bdText, bestDeal, bdMsg, bdCaption);
                    }
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        if (HomepageHelper.isNotEmptyString(item.getOffers().get(0).getSubtitleColor())) {
                            try {
                                ds.setColor(Color.parseColor(item.getOffers().get(0).getSubtitleColor()));
                            } catch (Exception e) {
                                ds.setColor(VectorApp.getInstance().getResources().getColor(R.color.blue));
                            }
                        } else {
                            ds.setColor(VectorApp.getInstance().getResources().getColor(R.color.blue));
                        }
                        ds.setUnderlineText(false);
                    }
                };
                distanceSpan.setSpan(new FontSpan(1), 0, distanceSpan.length(), 0);
                distanceSpan.setSpan(distanceClick, 0, distanceSpan.length(), 33);
                stringBuilder.append(distanceSpan);
                offerView.setMovementMethod(LinkMovementMethod.getInstance());
                offerView.setText(stringBuilder, TextView.BufferType.SPANNABLE);
                offerView.setVisibility(View.VISIBLE);
                offerContainer.setVisibility(View.VISIBLE);
                arrowIcon.setVisibility(View.GONE);
            } else {
                // No lead found: the offer line, its sub view, its container and the arrow are all
                // hidden.
                offerView.setVisibility(View.GONE);
                offerSubView.setVisibility(View.GONE);
                offerContainer.setVisibility(View.GONE);
                arrowIcon.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any exception, such as an empty offers list or a null info object, hides the whole
            // offer line.
            offerView.setVisibility(View.GONE);
            offerSubView.setVisibility(View.GONE);
            offerContainer.setVisibility(View.GONE);
            arrowIcon.setVisibility(View.GONE);
        }
    }

    // Appends the first offer's subtitle as a clickable bullet; any failure leaves the text as it is.
    private void appendOfferSubtitle(final int position, final Activity activity, final ResultPageItem item,
            final String searchTerm, final String bdText, final String bestDeal, final String bdMsg,
            final String bdCaption, SpannableStringBuilder stringBuilder) {
        try {
            if (item.getOffers() != null && item.getOffers().get(0).getSubtitle() != null
                    && item.getOffers().get(0).getSubtitle().trim().length() > 0) {
                Spannable distanceSpan = new SpannableString(Html.fromHtml("  \u2022 " + item.getOffers().get(0).getSubtitle()));
                // The subtitle color is the offer's subtitle color when that is non-blank and
                // parseable, else blue. A parse failure is printed and the blue default is used.
                if (item.getOffers().get(0).getSubtitleColor() != null
                        && item.getOffers().get(0).getSubtitleColor().trim().length() > 0) {
                    try {
                        distanceSpan.setSpan(new ForegroundColorSpan(
                                Color.parseColor(item.getOffers().get(0).getSubtitleColor())), 0, distanceSpan.length(), 33);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        distanceSpan.setSpan(new ForegroundColorSpan(
                                ContextCompat.getColor(activity, R.color.blue)), 0, distanceSpan.length(), 33);
                    }
                } else {
                    distanceSpan.setSpan(new ForegroundColorSpan(
                            ContextCompat.getColor(activity, R.color.blue)), 0, distanceSpan.length(), 33);
                }
                // The click and draw overrides match the other segments: a tap opens the listing,
                // and the color is applied again without an underline.
                ClickableSpan distanceClick = new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        openListing(position, 0, item, activity, searchTerm, bdText, bestDeal, bdMsg, bdCaption);
                    }
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        if (HomepageHelper.isNotEmptyString(item.getOffers().get(0).getSubtitleColor())) {
                            try {
                                ds.setColor(Color.parseColor(item.getOffers().get(0).getSubtitleColor()));
                            } catch (Exception e) {
                                ds.setColor(VectorApp.getInstance().getResources().getColor(R.color.blue));
                            }
                        } else {
                            ds.setColor(VectorApp.getInstance().getResources().getColor(R.color.blue));
                        }
                        ds.setUnderlineText(false);
                    }
                };
                distanceSpan.setSpan(new FontSpan(1), 0, distanceSpan.length(), 0);
                distanceSpan.setSpan(distanceClick, 0, distanceSpan.length(), 33);
                stringBuilder.append(distanceSpan);
            }
        } catch (Exception ignored) {}
    }

    /**
     * Shows the info label in one of two places. When travelView is visible, the label goes inline
     * in infoView beside it; the review step in bind() decides that visibility before this call.
     * Otherwise the label goes in infoAltView. bind() later reads infoAltView's visibility to size
     * the spacer.
     */
    private void bindSubtitle(final Activity activity, final ResultPageItem item) {
        try {
            if (item.getInfoLabel() != null && item.getInfoLabel().trim().length() > 0) {
                infoView.setText(item.getInfoLabel());
                infoAltView.setText(item.getInfoLabel());
                if (travelView.getVisibility() == View.VISIBLE) {
                    infoView.setVisibility(View.VISIBLE);
                    travelContainer.setVisibility(View.VISIBLE);
                    infoAltView.setVisibility(View.GONE);
                } else {
                    infoView.setVisibility(View.GONE);
                    infoAltView.setVisibility(View.VISIBLE);
                }
            } else {
                // Blank or missing label: the text is cleared and both places are hidden, the same
                // result as any exception.
                infoView.setText("");
                infoView.setVisibility(View.GONE);
                infoAltView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            infoView.setText("");
            infoView.setVisibility(View.GONE);
            infoAltView.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the catalogue screen for the item. It logs the same click event name that openListing
     * uses, then opens CatalogueFragment with no tab listener. The bundle holds the item's docid,
     * name, rating, area, thumbnail, total rate and bd "1". Any failure is printed and nothing
     * opens.
     */
    public void openCatalogue(final Activity activity, final ResultPageItem item) {
        try {
            LinkedHashMap<String, String> eventParams = new LinkedHashMap<>();
            eventParams.put("click", "results_page_listing");
            VectorApp.getInstance().logAnalyticsEvent(activity, eventParams, "results_page_listing");
        } catch (Exception ignored) {}
        try {
            CatalogueFragment catalogueFragment = new CatalogueFragment();
            catalogueFragment.setTabListener(null);
            Bundle bundle = new Bundle();
            bundle.putString("docid", item.getDocId());
            bundle.putString("name", item.getName());
            bundle.putString("rating", item.getRating());
            bundle.putString("area", item.getArea());
            bundle.putString("image", item.getThumbnailUrl());
            bundle.putString("totalRate", item.getTotalRate());
            bundle.putString("bd", "1");
            VectorApp.getInstance().openFragmentActivity(activity, catalogueFragment, bundle,
                    "catalogue_frg", new JSONObject());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point for binding a card. It stores view and tabListener first, because the binders
     * and the click handlers created here read them through the fields. The steps then run in a
     * fixed order: title, address, filter label, rating, info row, offer line, review text, badge,
     * buttons, info label, best-deal banner, rate card, then the card height, images, card tap and
     * spacer.
     */
    @Override
    public void bind(final ResultPageItem item, final Activity activity, final int position,
            SelectionListener listener, final String searchTerm, final String bdText,
            final String bestDeal, final String bdMsg, final String bdCaption, ResultPageView view,
            TabSearchListener tabListener, String extraData) {
        callback = view;
        resultListener = tabListener;
        // The title is the display name when that is non-blank, otherwise the plain name.
        if (item.getDisplayName() != null && item.getDisplayName().trim().length() > 0) {
            try {
                if (activity != null && !activity.isFinishing()
                        && view.getFilterLabels() != null && view.getFilterLabels().contains(item.getDocId())) {
                    titleView.setText(item.getDisplayName());
                } else {
                    titleView.setText(item.getDisplayName());
                }
            } catch (Exception e) {
                titleView.setText(item.getDisplayName());
            }
        } else {
            try {
                if (activity != null && !activity.isFinishing()
                        && view.getFilterLabels() != null && view.getFilterLabels().contains(item.getDocId())) {
                    titleView.setText(item.getName());
                } else {
                    titleView.setText(item.getName());
                }
            } catch (Exception e) {
                titleView.setText(item.getName());
            }
        }
        bindAddress(position, activity, item, searchTerm, bdText, bestDeal, bdMsg, bdCaption);
        // The filter label appears only when the activity is alive and the item's docid is in the
        // page's filter labels. Its text is the page's source. Its background is the page's label
        // color or a fixed fallback, and its text color is parsed from callback.getAreaName() or
        // else white.
        try {
            if (activity != null && !activity.isFinishing()
                    && view.getFilterLabels() != null && view.getFilterLabels().contains(item.getDocId())) {
                labelView.setText(view.getSource());
                labelView.setVisibility(View.VISIBLE);
                try {
                    if (view.getLabelColor() != null && view.getLabelColor().trim().length() > 0) {
                        // Recolors the label's background drawable in place. If it is not a
                        // GradientDrawable or the color cannot be parsed, the fallback try repeats
                        // the recolor with the fixed color.
                        GradientDrawable labelBg = (GradientDrawable) labelView.getBackground().getCurrent();
                        labelBg.setColor(Color.parseColor(view.getLabelColor()));
                    } else {
                        GradientDrawable labelBg = (GradientDrawable) labelView.getBackground().getCurrent();
                        labelBg.setColor(Color.parseColor("#e8c94e"));
                    }
                } catch (Exception e) {
                    try {
                        GradientDrawable labelBg = (GradientDrawable) labelView.getBackground().getCurrent();
                        labelBg.setColor(Color.parseColor("#e8c94e"));
                    } catch (Exception ignored) {}
                }
                try {
                    if (callback.getAreaName() != null && callback.getAreaName().trim().length() > 0) {
                        labelView.setTextColor(Color.parseColor(callback.getAreaName()));
                    } else {
                        labelView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white));
                    }
                } catch (Exception e) {
                    try {
                        labelView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white));
                    } catch (Exception ignored) {}
                }
            } else {
                labelView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            labelView.setVisibility(View.GONE);
        }
        extraView.setVisibility(View.GONE);
        try {
            // A rating is shown when it is non-blank, is not "0" and parses to a non-zero float. A
            // value such as "abc" makes parseFloat throw, and the outer catch skips the whole
            // rating block.
            if (item.getRating() != null && !item.getRating().trim().isEmpty()
                    && !item.getRating().trim().equals("0")
                    && Float.parseFloat(item.getRating()) != 0.0f) {
                ratingContainer.setVisibility(View.VISIBLE);
                // One-character ratings get ".0" appended, so "4" shows as "4.0", while "4.5" is
                // shown as it is.
                if (item.getRating().length() == 1) {
                    ratingView.setText(item.getRating() + ".0");
                } else {
                    ratingView.setText(item.getRating());
                }
                ratingView.setGravity(Gravity.CENTER);
                try {
                    ratingBar.setStar(Float.parseFloat(item.getRating()));
                } catch (Exception ignored) {}
                try {
                    if (item.getVoteCount() != null && !item.getVoteCount().trim().isEmpty()) {
                        // The singular text is used only for a vote count of exactly "1". "11"
                        // starts with 1 but has two characters, so it uses the plural resource.
                        if (item.getVoteCount().startsWith("1") && item.getVoteCount().length() == 1) {
                            reviewCountView.setText(item.getVoteCount() + " "
                                    + VectorApp.getInstance().getResources().getString(R.string.vote_text));
                        } else {
                            reviewCountView.setText(item.getVoteCount() + " "
                                    + VectorApp.getInstance().getResources().getString(R.string.votes_text));
                        }
                        reviewCountView.setVisibility(View.VISIBLE);
                    } else {
                        reviewCountView.setVisibility(View.GONE);
                    }
                    ratingContainer.setVisibility(View.VISIBLE);
                } catch (Exception ignored) {}
            } else {
                // No usable rating: the stars are cleared, a dash placeholder is shown, and the
                // rating container stays visible, so the row still keeps its place on the card.
                try {
                    ratingBar.setStar(0.0f);
                } catch (Exception ignored) {}
                ratingView.setGravity(Gravity.CENTER);
                ratingView.setText("  -  ");
                reviewCountView.setVisibility(View.GONE);
                ratingContainer.setVisibility(View.VISIBLE);
            }
        } catch (Exception ignored) {}
        // Resets the views that the following binders only switch on. Without this, a recycled
        // holder would keep the previous item's offer, discount, travel or arrow state.
        travelContainer.setVisibility(View.GONE);
        bestPriceView.setVisibility(View.GONE);
        discountView.setVisibility(View.GONE);
        offerView.setVisibility(View.GONE);
        offerSubView.setVisibility(View.GONE);
        offerContainer.setVisibility(View.GONE);
        arrowIcon.setVisibility(View.GONE);
        // Filled in later by counting the visible action icons; five or more select the taller
        // card heights.
        int badgeCount = 0;
        try {
            // The info row starts hidden and is made visible by any part that has content: the
            // title, the price text, the proof image, the consult image or the logo.
            actionsContainer.setVisibility(View.GONE);
            if (item.getInfo() != null) {
                offerContainer.setVisibility(View.GONE);
                try {
                    if (item.getInfo().getTitle() != null && item.getInfo().getTitle().trim().length() > 0) {
                        phoneView.setText(item.getInfo().getTitle());
                        phoneView.setVisibility(View.VISIBLE);
                        actionsContainer.setVisibility(View.VISIBLE);
                    } else {
                        phoneView.setVisibility(View.GONE);
                    }
                    if (item.getInfo().getPriceText() != null && item.getInfo().getPriceText().trim().length() > 0) {
                        try {
                            // Price text that contains a bullet is split there and rebuilt as two
                            // colored parts. The first uses the price style color or green; the
                            // second is green and starts with a bullet. For example, "A•B" becomes
                            // "A" and " • B". Parts after the second, as in "A•B•C", are dropped.
                            String[] priceParts = item.getInfo().getPriceText().split("\u2022");
                            if (priceParts != null && priceParts.length > 1) {
                                SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                                Spannable firstPart = new SpannableString(Html.fromHtml("" + priceParts[0]));
                                if (item.getInfo().getPriceStyle() != null
                                        && item.getInfo().getPriceStyle().getColor() != null
                                        && item.getInfo().getPriceStyle().getColor().trim().length() > 0) {
                                    try {
                                        firstPart.setSpan(new ForegroundColorSpan(
                                                Color.parseColor(item.getInfo().getPriceStyle().getColor())),
                                                0, firstPart.length(), 33);
                                    } catch (Exception ex) {
                                        firstPart.setSpan(new ForegroundColorSpan(
                                                ContextCompat.getColor(activity, R.color.green)), 0, firstPart.length(), 33);
                                    }
                                } else {
                                    firstPart.setSpan(new ForegroundColorSpan(
                                            ContextCompat.getColor(activity, R.color.green)), 0, firstPart.length(), 33);
                                }
                                Spannable secondPart = new SpannableString(Html.fromHtml(" \u2022 " + priceParts[1]));
                                secondPart.setSpan(new ForegroundColorSpan(
                                        ContextCompat.getColor(activity, R.color.green)), 0, secondPart.length(), 33);
                                stringBuilder.append(firstPart);
                                stringBuilder.append(secondPart);
                                priceView.setMovementMethod(LinkMovementMethod.getInstance());
                                priceView.setText(stringBuilder, TextView.BufferType.SPANNABLE);
                            } else {
                                // No bullet: the plain price text is shown, in the price style
                                // color when that is set and parseable, otherwise green.
                                priceView.setText(item.getInfo().getPriceText());
                                try {
                                    if (item.getInfo().getPriceStyle() != null
                                            && item.getInfo().getPriceStyle().getColor() != null
                                            && item.getInfo().getPriceStyle().getColor().trim().length() > 0) {
                                        priceView.setTextColor(Color.parseColor(item.getInfo().getPriceStyle().getColor()));
                                    } else {
                                        priceView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.green));
                                    }
                                } catch (Exception ex) {
                                    priceView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.green));
                                }
                            }
                        } catch (Exception ex) {
                            // Splitting or styling failed: falls back to the plain text with the
                            // same color rule.
                            priceView.setText(item.getInfo().getPriceText());
                            try {
                                if (item.getInfo().getPriceStyle() != null
                                        && item.getInfo().getPriceStyle().getColor() != null
                                        && item.getInfo().getPriceStyle().getColor().trim().length() > 0) {
                                    priceView.setTextColor(Color.parseColor(item.getInfo().getPriceStyle().getColor()));
                                } else {
                                    priceView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.green));
                                }
                            } catch (Exception ignored) {
                                priceView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.green));
                            }
                        }
                        priceView.setVisibility(View.VISIBLE);
                        actionsContainer.setVisibility(View.VISIBLE);
                    } else {
                        priceView.setVisibility(View.GONE);
                    }
                    // Proof and consult images are hidden when their URL is blank. Otherwise each
                    // is made visible before Glide loads it, and each also makes the info row
                    // visible.
                    if (item.getInfo().getProofImageUrl() == null
                            || item.getInfo().getProofImageUrl().trim().length() <= 0) {
                        proofImage.setVisibility(View.GONE);
                    } else {
                        try {
                            proofImage.setVisibility(View.VISIBLE);
                            BitmapRequestBuilder<String, Bitmap> glideBuilder =
                                    Glide.with(VectorApp.getInstance()).load(item.getInfo().getProofImageUrl()).asBitmap();
                            glideBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                            glideBuilder.listener(new RequestListener<String, Bitmap>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<Bitmap> target,
                                        boolean isFirstResource) {
                                    return false;
                                }
                                @Override
                                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target,
                                        boolean isFromMemoryCache, boolean isFirstResource) {
                                    return false;
                                }
                            });
                            glideBuilder.into(proofImage);
                            actionsContainer.setVisibility(View.VISIBLE);
                        } catch (Exception ignored) {}
                    }
                    if (item.getInfo().getConsultImageUrl() == null
                            || item.getInfo().getConsultImageUrl().trim().length() <= 0) {
                        thumbImage.setVisibility(View.GONE);
                    } else {
                        try {
                            thumbImage.setVisibility(View.VISIBLE);
                            BitmapRequestBuilder<String, Bitmap> glideBuilder =
                                    Glide.with(VectorApp.getInstance()).load(item.getInfo().getConsultImageUrl()).asBitmap();
                            glideBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                            glideBuilder.listener(new RequestListener<String, Bitmap>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<Bitmap> target,
                                        boolean isFirstResource) {
                                    return false;
                                }
                                @Override
                                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target,
                                        boolean isFromMemoryCache, boolean isFirstResource) {
                                    return false;
                                }
                            });
                            glideBuilder.into(thumbImage);
                            actionsContainer.setVisibility(View.VISIBLE);
                        } catch (Exception ignored) {}
                    }
                    // The logo is shown when the item's JdPay object has a non-blank icon URL. Any
                    // exception while checking counts as no icon.
                    boolean hasJdPayIcon;
                    try {
                        JdPay jdPay = item.getJdPay();
                        hasJdPayIcon = jdPay != null && item.getJdPay().getIconUrl() != null
                                && item.getJdPay().getIconUrl().trim().length() > 0;
                    } catch (Exception e) {
                        hasJdPayIcon = false;
                    }
                    if (hasJdPayIcon) {
                        try {
                            logoImage.setVisibility(View.VISIBLE);
                            BitmapRequestBuilder<String, Bitmap> glideBuilder =
                                    Glide.with(VectorApp.getInstance()).load(item.getJdPay().getIconUrl()).asBitmap();
                            glideBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                            glideBuilder.listener(new RequestListener<String, Bitmap>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<Bitmap> target,
                                        boolean isFirstResource) {
                                    return false;
                                }
                                @Override
                                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target,
                                        boolean isFromMemoryCache, boolean isFirstResource) {
                                    return false;
                                }
                            });
                            glideBuilder.into(logoImage);
                            // With a non-blank link, tapping the logo adds the item as a filter on
                            // the page. Without a link, the tap opens the listing like the card
                            // body.
                            if (item.getJdPay().getLink() != null && item.getJdPay().getLink().trim().length() > 0) {
                                logoImage.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        callback.addFilter(item);
                                    }
                                });
                            } else {
                                logoImage.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        openListing(position, 0, item, activity, searchTerm, bdText, bestDeal,
                                                bdMsg, bdCaption);
                                    }
                                });
                            }
                            try {
                                actionsContainer.setVisibility(View.VISIBLE);
                            } catch (Exception ignored) {}
                        } catch (Exception ignored) {}
                    } else {
                        logoImage.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    actionsContainer.setVisibility(View.GONE);
                }
            } else {
                actionsContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            actionsContainer.setVisibility(View.GONE);
        }
        // Runs after the reset above, so the offer and discount views start hidden.
        bindDiscount(position, activity, item, searchTerm, bdText, bestDeal, bdMsg, bdCaption);
        try {
            // The review summary text goes into travelView through the tracker's showReviewText.
            // With a count above 1, it uses the multi-review type and a suffix of "& " plus count
            // minus 1, choosing one string resource when that is 1 and another otherwise; a count
            // of 3 gives "& 2". The rating drops ".0", so "4.0" shows as "4/5 ". Otherwise the
            // single-review type with the most_accurate prefix is used. The rating, the text and
            // the reviewer name must all be non-null for anything to show.
            if (item.getReviewSummary() != null) {
                if (item.getReviewSummary().getCount() > 1) {
                    if (item.getReviewSummary().getCount() - 1 == 1) {
                        if (item.getReviewSummary().getRating() != null
                                && item.getReviewSummary().getReviewText() != null
                                && item.getReviewSummary().getReviewerName() != null) {
                            AnalyticsTracker.forActivity(activity).showReviewText(activity, "",
                                    item.getReviewSummary().getReviewerName() + " ",
                                    item.getReviewSummary().getReviewText(),
                                    item.getReviewSummary().getRating().replace(".0", "") + "/5 ",
                                    "& " + String.valueOf(item.getReviewSummary().getCount() - 1) + " "
                                            + VectorApp.getInstance().getResources().getString(R.string.error_str_quantity),
                                    travelView, AnalyticsTracker.MULTI_REVIEW_TYPE, listener, position);
                        }
                    } else {
                        if (item.getReviewSummary().getRating() != null
                                && item.getReviewSummary().getReviewText() != null
                                && item.getReviewSummary().getReviewerName() != null) {
                            AnalyticsTracker.forActivity(activity).showReviewText(activity, "",
                                    item.getReviewSummary().getReviewerName() + " ",
                                    item.getReviewSummary().getReviewText(),
                                    item.getReviewSummary().getRating().replace(".0", "") + "/5 ",
                                    "& " + String.valueOf(item.getReviewSummary().getCount() - 1) + " "
                                            + VectorApp.getInstance().getResources().getString(R.string.error_while_fav),
                                    travelView, AnalyticsTracker.MULTI_REVIEW_TYPE, listener, position);
                        }
                    }
                    // travelView and its container become visible only when all three review
                    // fields exist. bindSubtitle later reads this visibility to place the info
                    // label.
                    if (item.getReviewSummary().getRating() != null
                            && item.getReviewSummary().getReviewText() != null
                            && item.getReviewSummary().getReviewerName() != null) {
                        travelView.setVisibility(View.VISIBLE);
                        travelContainer.setVisibility(View.VISIBLE);
                    } else {
                        travelView.setVisibility(View.GONE);
                    }
                } else {
                    if (item.getReviewSummary().getRating() != null
                            && item.getReviewSummary().getReviewText() != null
                            && item.getReviewSummary().getReviewerName() != null) {
                        AnalyticsTracker.forActivity(activity).showReviewText(activity,
                                VectorApp.getInstance().getResources().getString(R.string.most_accurate) + " ",
                                item.getReviewSummary().getReviewerName() + " ",
                                item.getReviewSummary().getReviewText(),
                                item.getReviewSummary().getRating().replace(".0", "") + "/5 ",
                                VectorApp.getInstance().getResources().getString(R.string.minkasu2fa_lbl_pay_use_fp),
                                travelView, AnalyticsTracker.SINGLE_REVIEW_TYPE, listener, position);
                        travelView.setVisibility(View.VISIBLE);
                        travelContainer.setVisibility(View.VISIBLE);
                    } else {
                        travelView.setVisibility(View.GONE);
                    }
                }
            } else {
                // No summary: the not-rated text is set, but the view stays hidden.
                travelView.setText(VectorApp.getInstance().getResources().getString(R.string.not_rated));
                travelView.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {}
        // The badge shows only for a badge flag of exactly "1".
        if (item == null || item.getBadgeFlag() == null || !item.getBadgeFlag().equals("1")) {
            badgeIcon.setVisibility(View.GONE);
        } else {
            badgeIcon.setVisibility(View.VISIBLE);
        }
        footerContainer.setVisibility(View.GONE);
        // bindButtons catches its own errors; this catch only makes sure the row is hidden if
        // anything gets past it.
        try {
            bindButtons(item, activity);
        } catch (Exception e) {
            buttonContainer.setVisibility(View.GONE);
        }
        // Hidden here so that bindSubtitle alone decides whether the alternate info label shows;
        // the spacer step at the end reads that decision.
        infoAltView.setVisibility(View.GONE);
        bindSubtitle(activity, item);
        // The banner and the rate card are bound before sizing, because the height choice below
        // reads the rate-card row's visibility.
        bindOfferBanner(position, activity, item);
        bindRateCard(position, activity, item);
        // Count the visible action icons; the card grows when there are many of them
        int tagChildIndex = 0;
        while (true) {
            try {
                if (tagChildIndex >= tagsContainer.getChildCount()) {
                    break;
                }
                // Each visible child of the tag container adds one. Any exception while reading
                // stops the count at the value reached so far.
                if (tagsContainer.getChildAt(tagChildIndex).getVisibility() == View.VISIBLE) {
                    badgeCount++;
                }
            } catch (Exception e) {
                break;
            }
            tagChildIndex++;
        }
        try {
            // The title width is estimated as 9dp per character, without measuring the text. For
            // example, a 40-character title at density 3.0 gives 40 × 9 × 3 = 1080 pixels, which
            // is above a maxTextWidth of 537, so the long-title heights apply.
            int titleWidth = (int) (titleView.getText().length() * 9
                    * VectorApp.getInstance().getResources().getDisplayMetrics().density);
            // Heights in dp: a short title gets 154, or 184 with the rate card; a long title gets
            // 174, or 214 with the rate card. Five or more visible icons add 20 to each. The
            // result becomes both imageHeight and the bottom container's minimum height; a short
            // title with no rate card and three icons gives 154dp × 2.0 = 308 pixels.
            if (titleWidth > maxTextWidth) {
                if (ratingDetailContainer != null && ratingDetailContainer.getVisibility() == View.VISIBLE) {
                    if (badgeCount >= 5) {
                        imageHeight = (int) (234.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                        bottomContainer.setMinimumHeight(imageHeight);
                    } else {
                        imageHeight = (int) (214.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                        bottomContainer.setMinimumHeight(imageHeight);
                    }
                } else {
                    if (badgeCount >= 5) {
                        imageHeight = (int) (194.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                        bottomContainer.setMinimumHeight(imageHeight);
                    } else {
                        imageHeight = (int) (174.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                        bottomContainer.setMinimumHeight(imageHeight);
                    }
                }
            } else {
                if (ratingDetailContainer != null && ratingDetailContainer.getVisibility() == View.VISIBLE) {
                    if (badgeCount >= 5) {
                        imageHeight = (int) (204.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                        bottomContainer.setMinimumHeight(imageHeight);
                    } else {
                        imageHeight = (int) (184.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                        bottomContainer.setMinimumHeight(imageHeight);
                    }
                } else {
                    if (badgeCount >= 5) {
                        imageHeight = (int) (174.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                        bottomContainer.setMinimumHeight(imageHeight);
                    } else {
                        imageHeight = (int) (154.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                        bottomContainer.setMinimumHeight(imageHeight);
                    }
                }
            }
            // Images are sized only after imageHeight has been chosen for this item.
            bindImages(item);
        } catch (Exception e) {
            // If the estimate fails, only the icon count is used, with the short-title heights of
            // 154dp or 174dp.
            try {
                if (badgeCount >= 5) {
                    imageHeight = (int) (174.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                    bottomContainer.setMinimumHeight(imageHeight);
                } else {
                    imageHeight = (int) (154.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                    bottomContainer.setMinimumHeight(imageHeight);
                }
                bindImages(item);
            } catch (Exception ignored) {}
        }
        // Tapping the click container opens the listing, the same target as the address and offer
        // text.
        clickContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openListing(position, 0, item, activity, searchTerm, bdText, bestDeal, bdMsg, bdCaption);
            }
        });
        // The spacer height follows the info label placement chosen by bindSubtitle: 16dp when the
        // alternate label is visible, else 10dp. At density 3.0 that is 48 or 30 pixels.
        try {
            LinearLayout.LayoutParams spacerParams =
                    (LinearLayout.LayoutParams) spacerContainer.getLayoutParams();
            if (infoAltView.getVisibility() == View.VISIBLE) {
                spacerParams.height = (int) (16.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density);
            } else {
                spacerParams.height = (int) (10.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density);
            }
            spacerContainer.setLayoutParams(spacerParams);
        } catch (Exception ignored) {}
    }
}
