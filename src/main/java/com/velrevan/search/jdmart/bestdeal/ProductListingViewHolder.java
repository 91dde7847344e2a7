/*
 * Binds one product listing card in a result list from a ResultPageModel and connects its taps to
 * calls, best-price requests and the product detail screen. bind is the entry point each time the
 * adapter reuses the holder. It stores city, area and list index, then fills the image, video
 * badge, title, price, offer, details block and badge, and uses layoutType and fromPage to decide
 * which extra sections to bind. Views are recycled, so most steps set both the shown and the
 * hidden state and nothing from an earlier item stays behind. handleCall, openProductDetails,
 * buildLeadJson and buildLeadMap read fromPage, latLng, city, area and listIndex, which are the
 * values left by the latest bind.
 */
package com.velrevan.search.jdmart.bestdeal;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.adapter.OnPositionSelectedListener;
import com.velrevan.search.call.CallApiClient;
import com.velrevan.search.call.PhoneNumberData;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.FontSpan;
import com.velrevan.search.jdmart.JdMartResultFragment;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.jdmart.ProductDetails.ProductDetailsTabFragment;
import com.velrevan.search.jdmart.adapters.ProductListAdapter3;
import com.velrevan.search.model2.CallRequest;
import com.velrevan.search.resultpage.ResultPageView;
import com.velrevan.search.resultpage.ImageLoaderHelper;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.ResultPageModel;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.webview.PrefUtil;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.AnimateGifMode;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * The constructor resolves every child view once, and bind then reuses those references for each
 * item the adapter assigns to this holder.
 */
public class ProductListingViewHolder extends BaseVideoViewHolder {
    private RelativeLayout cardLayout, callButtonLayout, bestPriceLayout, tagLayout,bottomLayout;
    private LinearLayout buttonContainer,detailsContainer, footerLayout,supplierContainer,infoListContainer;

    private ImageView productImage,bannerImage, logoImage,tagImage,businessTagImage,callIcon, bestPriceIcon;
    private TextView titleText, subtitleText, addressText, priceText, callButtonText, bestPriceText,yearText,infoText,extraText,offerText,descriptionText,anchorText,durationText;
    private TextView tagText,businessTagText,contactText;
    private View divider, offerDivider, interPageDivider;
    /**
     * Compared against "b2b_interpage" in bind, handleCall and openProductDetails to choose the
     * interpage variants, and sent as "frmpg" in lead payloads; the constructor always replaces
     * this default.
     */
    public String fromPage = "b2brsltpge";
    /**
     * The constructor sets this. Together with fromPage it decides which sections bind fills, and
     * it decides whether showTooltipDelayed schedules the call prompt.
     */
    public String layoutType = "linear";
    /**
     * Stored by bind and passed to LeadsTracker.buildContractsParams when several numbers lead to
     * the call chooser dialog.
     */
    private int listIndex = 0;
    /**
     * Set at the start of every bind, so leads sent from click handlers carry the city and area of
     * the item bound last.
     */
    private String city, area;
    private AppCompatImageView videoIcon;
    /**
     * Resolved product image URL, rebuilt from the model on every bind before the image is loaded.
     */
    String imagePath = "";
    /**
     * Reset in bind to PRSL_PAGE_TAG or b2bInterPage depending on fromPage, then sent as "ll" in
     * call analytics and in buildLeadMap.
     */
    String latLng = DeepLinkRouter.PRSL_PAGE_TAG;
    /**
     * Host fragment given through setFragment. Click handlers call its tracking methods only when
     * it is a JdMartResultFragment, so a null value just skips that tracking.
     */
    private Fragment fragment;
    private Boolean ellipsize;

    /**
     * Holds what setPosition received and is compared with ProductListAdapter3.linearLayoutType,
     * not used as a list index. It stays -1 until set, and -1 makes the footer margin code in bind
     * run.
     */
    private int position = -1;
    private AppCompatImageView verifiedBadge;
    /**
     * Takes effect on the next bind only; calling it after bind does not redo the footer margin or
     * button branches already applied.
     */
    public void setPosition(int position) {
        this.position = position;
    }
    /**
     * For linear layouts this waits 2000 ms on a Handler tied to the calling thread's Looper, so
     * it must be called from the main thread. It then asks HomepageUtils.checkDailyPrompt for the
     * call prompt, anchored on anchorText and divider. Any other layout just hides the divider.
     */
    public void showTooltipDelayed(final Activity activity) {

        try {
            if (layoutType.equals("linear")) {
                JdMartUtils.log("position linear type=>0");
                new Handler().postDelayed(new Runnable() {
                    public void run() {

                        // Visibility is read when the runnable fires, not when it is scheduled, so
                        // a card rebound during the delay is judged by its current buttons.
                        if (callButtonLayout.getVisibility() == View.VISIBLE) {
                            AppLogger2.logMessage("call visible");
                            HomepageUtils.checkDailyPrompt(anchorText, divider, activity.getString(R.string.btn_call), "ResultPage");
                        }
                    }
                }, 2000);
            } else {
                JdMartUtils.log("position adapter layout type=>0");
                divider.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }
    /**
     * Every child lookup happens once here so bind never searches the view tree per item;
     * fromPage, layoutType and ellipsize stay fixed for the life of the holder.
     */
    public ProductListingViewHolder(@NonNull View itemView, String fromPage, String layoutType,boolean ellipsize) {
        super(itemView);
        productImage = itemView.findViewById(R.id.product_image);
        subtitleText = itemView.findViewById(R.id.subtitle_text);
        titleText = itemView.findViewById(R.id.title_text);
        addressText = itemView.findViewById(R.id.address_text);
        priceText = itemView.findViewById(R.id.price_text);
        verifiedBadge = itemView.findViewById(R.id.verified_badge);
        bannerImage = itemView.findViewById(R.id.banner_image);
        cardLayout = itemView.findViewById(R.id.card_layout);
        logoImage = itemView.findViewById(R.id.logo_image);
        callButtonLayout = itemView.findViewById(R.id.call_button_layout);
        bestPriceLayout = itemView.findViewById(R.id.best_price_layout);
        buttonContainer = itemView.findViewById(R.id.button_container);
        callButtonText = itemView.findViewById(R.id.call_button_text);
        bestPriceText = itemView.findViewById(R.id.best_price_text);
        detailsContainer = itemView.findViewById(R.id.details_container);
        yearText = itemView.findViewById(R.id.year_text);
        infoText = itemView.findViewById(R.id.info_text);
        descriptionText = itemView.findViewById(R.id.description_text);
        contactText = itemView.findViewById(R.id.contact_text);
        anchorText = itemView.findViewById(R.id.anchor_text);
        extraText = itemView.findViewById(R.id.extra_text);
        offerText = itemView.findViewById(R.id.offer_text);
        offerDivider = itemView.findViewById(R.id.offer_divider);
        footerLayout = itemView.findViewById(R.id.linear);
        videoIcon = itemView.findViewById(R.id.icon);
        durationText = itemView.findViewById(R.id.duration_text);
        divider = itemView.findViewById(R.id.divider);
        bottomLayout = itemView.findViewById(R.id.bottom);
        tagLayout = itemView.findViewById(R.id.tag_layout);
        tagText = itemView.findViewById(R.id.tag_text);
        tagImage = itemView.findViewById(R.id.tag_image);
        supplierContainer = itemView.findViewById(R.id.supplier_container);
        infoListContainer = itemView.findViewById(R.id.info_list_container);
        businessTagText = itemView.findViewById(R.id.business_tag_text);
        businessTagImage = itemView.findViewById(R.id.business_tag_img);
        callIcon = itemView.findViewById(R.id.call_icon);
        bestPriceIcon = itemView.findViewById(R.id.best_price_icon);
        interPageDivider = itemView.findViewById(R.id.inter_page_divider);
        this.fromPage=fromPage;
        this.layoutType=layoutType;
        this.ellipsize=ellipsize;
    }

    // Sets image/icon on the button from url (empty gone else visible)
    private void loadButtonImage(@NonNull ImageView iconImage, @NonNull String iconUrl, Activity activity) {
        JdMartUtils.log("button image url=>" + iconUrl);
        // iconUrl must be non-null, because isEmpty on null throws and bindButtons' catch then
        // ends styling for the remaining button styles.
        if (!iconUrl.isEmpty()) {
            iconImage.setVisibility(View.VISIBLE);
            // Glide.with(activity) ties the request to the activity's lifecycle.
            Glide.with(activity).load(iconUrl).into(iconImage);
        } else {
            JdMartUtils.log("button image url gone=>" + iconUrl);
            iconImage.setVisibility(View.GONE);
        }
    }

    // Contact / lineFive info setup
    private void bindContactInfo(final ResultPageModel resultPageModel,final Activity activity) {
        try {
            SpannableStringBuilder ssB = new SpannableStringBuilder();
            if (resultPageModel.getLineFiveObject() != null) {
                //Node 1

                Spannable spannable1 = new SpannableString(Html.fromHtml(resultPageModel.getLineFiveObject().getNode1() + " "));
                // AbsoluteSizeSpan(int) takes pixels, so the dp size is multiplied by the display
                // density before the cast truncates it (13 × 2.75 = 35.75 → 35 px).
                float scaledDens = VectorApp.getInstance().getResources().getDisplayMetrics().density;
                int yearSize = (int) (13 * scaledDens);
                spannable1.setSpan(new AbsoluteSizeSpan(yearSize), 0, spannable1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannable1.setSpan(new FontSpan(11), 0, spannable1.length(), 0);

                spannable1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.txtColor)), 0, spannable1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssB.append(spannable1);
                //Node 2
                if(resultPageModel.getLineFiveObject().getNode2()!=null && resultPageModel.getLineFiveObject().getNode2().trim().length()>0){
                    // node2 is parsed as HTML like node1 but has no trailing space, so it sits
                    // right after node1's own trailing space.
                    Spannable spannable2 = new SpannableString(Html.fromHtml("" + resultPageModel.getLineFiveObject().getNode2()));
                    float scaledDensity = VectorApp.getInstance().getResources().getDisplayMetrics().density;
                    int subTextSize = (int) (11 * scaledDensity);
                    spannable2.setSpan(new AbsoluteSizeSpan(subTextSize), 0, spannable2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable2.setSpan(new FontSpan(12), 0, spannable2.length(), 0);
                    spannable2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.txtColor)), 0, spannable2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssB.append(spannable2);
                }

                // LinkMovementMethod lets links that Html.fromHtml produces inside the nodes
                // respond to taps.
                contactText.setMovementMethod(LinkMovementMethod.getInstance());
                // The test uses trimmed text, so a node1 made only of spaces with no node2 hides
                // the view.
                if(ssB.toString().trim().length()>0) {
                    contactText.setText(ssB, TextView.BufferType.SPANNABLE);
                    contactText.setVisibility(View.VISIBLE);
                }else{
                    contactText.setVisibility(View.GONE);
                }
            }
            else{
                contactText.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            contactText.setVisibility(View.GONE);
        }
    }

    // Email/extra info
    private void bindExtraInfo(final ResultPageModel resultPageModel) {
        try {
            if (resultPageModel.getEmail() != null && resultPageModel.getEmail().trim().length() > 0) {
                extraText.setText(resultPageModel.getEmail());
                extraText.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
            }else{
                extraText.setText("");
                extraText.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            extraText.setText("");
            extraText.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }
    }

    // Description / offer text
    private void bindDescription(final ResultPageModel resultPageModel, final Activity activity, ResultPageView filterState) {
        try {
            if (resultPageModel.getOfferText() != null && resultPageModel.getOfferText().trim().length() > 0) {
                descriptionText.setText(resultPageModel.getOfferText());
                descriptionText.setVisibility(View.VISIBLE);
            }else{
                descriptionText.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
        }
    }

    // Price text; the best price layout is used when the best price flag is "1"
    private void bindPriceSection(final ResultPageModel resultPageModel, final Activity activity, ResultPageView filterState) {
        JdMartUtils.log("Alex here jfdhjdhjf "+position+" "+resultPageModel.getBestPriceFlag());
        // Compared with the literal "1", so a null flag simply fails the test and falls through to
        // bindPriceDetails.
        if("1".equalsIgnoreCase(resultPageModel.getBestPriceFlag())) {
            try{
                SpannableStringBuilder ssB = new SpannableStringBuilder();
                // getPriceInfo is dereferenced without a check; bind only calls this method after
                // confirming priceInfo is non-null. The price gets a trailing space and is parsed
                // as HTML.
                Spannable spannable1 = new SpannableString(Html.fromHtml((resultPageModel.getPriceInfo().getPrice() != null ? resultPageModel.getPriceInfo().getPrice() : "") + " "));
                try {
                    if (resultPageModel.getPriceInfo().getPriceSize() != null && resultPageModel.getPriceInfo().getPriceSize().trim().length() > 0) {
                        // The server size is multiplied by density: "18" at density 2 gives 36 px.
                        // A blank size uses 14, and a non-numeric size throws
                        // NumberFormatException, caught below, which also gives 14.
                        int yearSize = (int) (Integer.parseInt(resultPageModel.getPriceInfo().getPriceSize()) * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                        spannable1.setSpan(new AbsoluteSizeSpan(yearSize), 0, spannable1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        float scaledDens = VectorApp.getInstance().getResources().getDisplayMetrics().density;
                        int yearSize = (int) (14 * scaledDens);
                        spannable1.setSpan(new AbsoluteSizeSpan(yearSize), 0, spannable1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } catch (Exception ex) {
                    float scaledDens = VectorApp.getInstance().getResources().getDisplayMetrics().density;
                    int yearSize = (int) (14 * scaledDens);
                    spannable1.setSpan(new AbsoluteSizeSpan(yearSize), 0, spannable1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                spannable1.setSpan(new FontSpan(13), 0, spannable1.length(), 0);
                spannable1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.green)), 0, spannable1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssB.append(spannable1);
                // The struck-through original price follows after two spaces, at 13dp, in a fixed
                // hex colour; it is left out when the original price is blank.
                if (resultPageModel.getOriginalPrice() != null && resultPageModel.getOriginalPrice().trim().length() > 0) {
                    Spannable spannable2 = new SpannableString((resultPageModel.getOriginalPrice()));
                    spannable2.setSpan(new StrikethroughSpan(), 0, spannable2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    float scaledDensity = VectorApp.getInstance().getResources().getDisplayMetrics().density;
                    int subTextSize = (int) (13 * scaledDensity);
                    spannable2.setSpan(new AbsoluteSizeSpan(subTextSize), 0, spannable2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable2.setSpan(new FontSpan(14), 0, spannable2.length(), 0);
                    spannable2.setSpan(new ForegroundColorSpan(Color.parseColor("#717171")), 0, spannable2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssB.append("  ");
                    ssB.append(spannable2);
                }
                priceText.setMovementMethod(LinkMovementMethod.getInstance());
                priceText.setText(ssB, TextView.BufferType.SPANNABLE);
                // When the model has best-price button text, a tap counts as a best-price request:
                // CTA tracking, an analytics event, then filterState.openItemDetail. Otherwise the
                // tap opens the product detail screen, the same as a tap on the card.
                priceText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (resultPageModel.getBestPriceButtonText() != null && resultPageModel.getBestPriceButtonText().trim().length() > 0) {
                                try {
                                    if (fragment != null && fragment instanceof JdMartResultFragment) {
                                        ((JdMartResultFragment) fragment).trackCtaClick(DeepLinkRouter.PRSL_PAGE_TAG, "get_best_price", "product_listing");
                                    }
                                    try {
                                        AnalyticsTracker.getInstance().trackEvent("prsltpge", "Get Best Price");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // filterState is captured from the bind call; if it is null
                                    // this throws, and the inner catch only prints the trace.
                                    filterState.openItemDetail(resultPageModel, activity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                openProductDetails(activity, resultPageModel, filterState);
                            }
                        } catch (Exception ex) {

                        }
                    }
                });
            }
            catch(Exception ex){
                ex.printStackTrace();
            }
        }
        else {
            // Any flag value other than "1", including null, uses the label-plus-price layout.
            bindPriceDetails(resultPageModel, activity, filterState);
        }
    }

    // Price helper when price flag not "1"
    private void bindPriceDetails(final ResultPageModel resultPageModel, final Activity activity, ResultPageView filterState) {
        try {
            SpannableStringBuilder ssB = new SpannableStringBuilder();
            // The label part checks priceInfo for null; the price part below does not and relies
            // on bind having checked it.
            if (resultPageModel.getPriceInfo() != null && resultPageModel.getPriceInfo().getPriceLabel() != null && resultPageModel.getPriceInfo().getPriceLabel().trim().length() > 0) {
                Spannable spannable1 = new SpannableString(Html.fromHtml(resultPageModel.getPriceInfo().getPriceLabel() + " "));
                try {
                    if (resultPageModel.getPriceInfo().getPriceLabelSize() != null && resultPageModel.getPriceInfo().getPriceLabelSize().trim().length() > 0) {
                        // Same size rule as the best-price branch: a numeric string times density,
                        // or 16 when the size is blank or not a number.
                        int yearSize = (int) (Integer.parseInt(resultPageModel.getPriceInfo().getPriceLabelSize()) * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                        spannable1.setSpan(new AbsoluteSizeSpan(yearSize), 0, spannable1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        float scaledDens = VectorApp.getInstance().getResources().getDisplayMetrics().density;
                        int yearSize = (int) (16 * scaledDens);
                        spannable1.setSpan(new AbsoluteSizeSpan(yearSize), 0, spannable1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } catch (Exception ex) {
                    float scaledDens = VectorApp.getInstance().getResources().getDisplayMetrics().density;
                    int yearSize = (int) (16 * scaledDens);
                    spannable1.setSpan(new AbsoluteSizeSpan(yearSize), 0, spannable1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                spannable1.setSpan(new FontSpan(11), 0, spannable1.length(), 0);
                spannable1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.txtColor)), 0, spannable1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssB.append(spannable1);
            }
            if (resultPageModel.getPriceInfo().getPrice() != null && resultPageModel.getPriceInfo().getPrice().trim().length() > 0) {
                Spannable spannable1 = new SpannableString(Html.fromHtml("" + resultPageModel.getPriceInfo().getPrice()));
                try {
                    if (resultPageModel.getPriceInfo().getPriceSize() != null && resultPageModel.getPriceInfo().getPriceSize().trim().length() > 0) {
                        // Price size follows the same rule with a fallback of 14, so the label and
                        // the price can differ in size inside one line.
                        int yearSize = (int) (Integer.parseInt(resultPageModel.getPriceInfo().getPriceSize()) * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                        spannable1.setSpan(new AbsoluteSizeSpan(yearSize), 0, spannable1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        float scaledDens = VectorApp.getInstance().getResources().getDisplayMetrics().density;
                        int yearSize = (int) (14 * scaledDens);
                        spannable1.setSpan(new AbsoluteSizeSpan(yearSize), 0, spannable1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } catch (Exception ex) {
                    float scaledDens = VectorApp.getInstance().getResources().getDisplayMetrics().density;
                    int yearSize = (int) (14 * scaledDens);
                    spannable1.setSpan(new AbsoluteSizeSpan(yearSize), 0, spannable1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                spannable1.setSpan(new FontSpan(10), 0, spannable1.length(), 0);
                spannable1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.green)), 0, spannable1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssB.append(spannable1);
            }
            if (resultPageModel.getOriginalPrice() != null && resultPageModel.getOriginalPrice().trim().length() > 0) {
                Spannable spannable2 = new SpannableString(resultPageModel.getOriginalPrice());
                spannable2.setSpan(new StrikethroughSpan(), 0, spannable2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                float scaledDensity = VectorApp.getInstance().getResources().getDisplayMetrics().density;
                int subTextSize = (int) (13 * scaledDensity);
                spannable2.setSpan(new AbsoluteSizeSpan(subTextSize), 0, spannable2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable2.setSpan(new FontSpan(12), 0, spannable2.length(), 0);
                // This branch gives the struck price a different fixed hex colour and FontSpan
                // value than the best-price branch.
                spannable2.setSpan(new ForegroundColorSpan(Color.parseColor("#111111")), 0, spannable2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssB.append("  ");
                ssB.append(spannable2);
            }
            priceText.setMovementMethod(LinkMovementMethod.getInstance());
            priceText.setText(ssB, TextView.BufferType.SPANNABLE);
            // In this layout a tap always opens product details, whatever the best-price button
            // text is.
            priceText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        openProductDetails(activity, resultPageModel, filterState);
                    } catch (Exception ex) {

                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Rebuilds supplierContainer with one inflated tag row per verified supplier. removeAllViews
     * comes first so a recycled card does not stack rows from earlier items. An empty or null list
     * hides the container. Any exception, such as Color.parseColor on a null or malformed text
     * colour, ends the loop and keeps the rows added so far.
     */
    private void bindSupplierDetails(final ResultPageModel resultPageModel, final Activity activity){
        if(resultPageModel.getVerifiedSuppliers()!=null && resultPageModel.getVerifiedSuppliers().size()>=1) {
            try {
                JdMartUtils.log("supplier verified details=>" + new Gson().toJson(resultPageModel.getVerifiedSuppliers()));
                supplierContainer.removeAllViews();
                for (int i = 0; i < resultPageModel.getVerifiedSuppliers().size(); i++) {
                    JdMartUtils.log("individula " + i + " " + resultPageModel.getVerifiedSuppliers().get(i).getText());
                        // Inflating with a null parent means the row root's layout_ attributes are
                        // ignored, and addView gives the row default params.
                        View supplierView = LayoutInflater.from(activity).inflate(R.layout.layout_supplier_items, null);
                        TextView supplierTagName=supplierView.findViewById(R.id.tag_name);
                    ImageView supplierTagImage=supplierView.findViewById(R.id.tag_img);
                    supplierTagName.setBackgroundResource(R.drawable.rounded_tag2);
                    if(resultPageModel.getVerifiedSuppliers().get(i).getBgColor()!=null && !resultPageModel.getVerifiedSuppliers().get(i).getBgColor().trim().isEmpty()) {
                        // Assumes rounded_tag2 resolves to a GradientDrawable, which setColor then
                        // fills with the supplier's background colour.
                        GradientDrawable drawable = (GradientDrawable) supplierTagName.getBackground().mutate();
                        drawable.setColor(Color.parseColor(resultPageModel.getVerifiedSuppliers().get(i).getBgColor()));
                    }
                    supplierTagName.setTextColor(Color.parseColor(resultPageModel.getVerifiedSuppliers().get(i).getTextColor()));
                    supplierTagName.setText(resultPageModel.getVerifiedSuppliers().get(i).getText());
                    if(resultPageModel.getVerifiedSuppliers().get(i).getImageUrl() != null && !(resultPageModel.getVerifiedSuppliers().get(i).getImageUrl().trim().isEmpty())){
                        // This is a substring test, so any URL containing ".gif" anywhere takes
                        // the Ion path and animates once. Other URLs go through ImageLoaderHelper.
                        if(resultPageModel.getVerifiedSuppliers().get(i).getImageUrl().contains(".gif")) {
                            Ion.with(supplierTagImage).error(0)
                                    .animateGif(AnimateGifMode.ANIMATE_ONCE).load(resultPageModel.getVerifiedSuppliers().get(i).getImageUrl()).withBitmapInfo();
                        }else {
                            ImageLoaderHelper.getInstance().loadImageOrGif(supplierTagImage, resultPageModel.getVerifiedSuppliers().get(i).getImageUrl(), 0, 2, ImageLoaderHelper.SCALE_ROUNDED, 0, Priority.NORMAL);
                        }
                        // When there is an image, it replaces the text label in the row.
                        supplierTagName.setVisibility(View.GONE);
                    }
                    supplierContainer.addView(supplierView);
                        supplierContainer.setVisibility(View.VISIBLE);
                        // Any supplier row also reveals the shared detailsContainer that bind hid
                        // earlier.
                        detailsContainer.setVisibility(View.VISIBLE);
                }


            } catch (Exception ex) {
            }
        }
        else{
            // Only the supplier container is hidden; detailsContainer keeps whatever state bind
            // gave it.
            supplierContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Accepts colours with or without a leading '#': "FF8800" becomes "#FF8800". Color.parseColor
     * throws IllegalArgumentException on other formats, and a null colour throws
     * NullPointerException. bindButtons catches both.
     */
    private void setTextColorFromHex(String color,TextView buttonText,String buttonTxt){
        JdMartUtils.log("txtcolor=>" + color);
        if (color.startsWith("#"))
            buttonText.setTextColor(Color.parseColor(color));
        else
            buttonText.setTextColor(Color.parseColor("#" + color));
    }

    /**
     * Rebuilds infoListContainer with one inflated row per info entry. Each row has a styled line
     * (boldInfo) and a plain line (infoText). If both title and text are set, the title at 12dp
     * with an optional colour is followed by the HTML text at 11dp, capped at two lines with an
     * end ellipsis. Only text gives the plain line. Only a title, or neither, leaves boldInfo
     * holding just the title spans, which may be empty.
     */
    private void bindInfoList(int position,Activity activity,ResultPageModel resultPageModel){
            JdMartUtils.log("info list=> " + resultPageModel.getBusinessName());
            if(resultPageModel.getInfoList()!=null && resultPageModel.getInfoList().size()>=1) {
                JdMartUtils.log("info list=>" + new Gson().toJson(resultPageModel.getInfoList()) + " " + resultPageModel.getBusinessName());
                try {
                    // One builder is shared across all rows and cleared after each row, so one
                    // entry's title never carries into the next.
                    SpannableStringBuilder ssB=new SpannableStringBuilder();
                    ssB.clear();
                    infoListContainer.removeAllViews();
                    for(int i=0;i<resultPageModel.getInfoList().size();i++){
                        View infoView= LayoutInflater.from(activity).inflate(R.layout.layout_info_list,null);
                        TextView boldInfo=infoView.findViewById(R.id.info_bold_txt);
                        // These locals shadow the holder fields logoImage and infoText; inside the
                        // loop they point at the views of the row just inflated.
                        ImageView logoImage=infoView.findViewById(R.id.logo_image);
                        TextView infoText=infoView.findViewById(R.id.info_txt);
                        if(resultPageModel.getInfoList().get(i).getTitle()!=null&&resultPageModel.getInfoList().get(i).getTitle().trim().length()>0) {
                            Spannable spannable1 = new SpannableString(resultPageModel.getInfoList().get(i).getTitle() + " ");
                            float scaledDens = VectorApp.getInstance().getResources().getDisplayMetrics().density;
                            int yearSize = (int) (12 * scaledDens);
                            spannable1.setSpan(new AbsoluteSizeSpan(yearSize), 0, spannable1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannable1.setSpan(new FontSpan(13), 0, spannable1.length(),0);
                            // The title colour span is added only when a colour is given;
                            // otherwise the title keeps the view's default text colour.
                            if(resultPageModel.getInfoList().get(i).getTitleColor()!=null && resultPageModel.getInfoList().get(i).getTitleColor().trim().length()>0)
                                spannable1.setSpan(new ForegroundColorSpan(Color.parseColor(resultPageModel.getInfoList().get(i).getTitleColor())), 0, spannable1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ssB.append(spannable1);
                        }
                        // The title-and-text case appends to the builder that already holds the
                        // title, so the line reads as the title, a space, then the text.
                        if(resultPageModel.getInfoList().get(i).getTitle()!=null&&resultPageModel.getInfoList().get(i).getTitle().trim().length()>0&&resultPageModel.getInfoList().get(i).getText()!=null&&resultPageModel.getInfoList().get(i).getText().trim().length()>0) {
                            Spannable spannable1 = new SpannableString(Html.fromHtml(resultPageModel.getInfoList().get(i).getText()));

                            float scaledDens = VectorApp.getInstance().getResources().getDisplayMetrics().density;
                            int yearSize = (int) (11 * scaledDens);
                            spannable1.setSpan(new AbsoluteSizeSpan(yearSize), 0, spannable1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannable1.setSpan(new FontSpan(14), 0, spannable1.length(),0);
                            ssB.append(spannable1);
                            boldInfo.setMovementMethod(LinkMovementMethod.getInstance());
                            boldInfo.setText(ssB, TextView.BufferType.SPANNABLE);
                            boldInfo.setMaxLines(2);
                            boldInfo.setEllipsize(TextUtils.TruncateAt.END);
                            infoText.setVisibility(View.GONE);
                        }
                        else if(resultPageModel.getInfoList().get(i).getText()!=null&&resultPageModel.getInfoList().get(i).getText().trim().length()>0){
                            // Plain-text case: the raw text is set without HTML parsing, and the
                            // styled line is hidden.
                            infoText.setText(resultPageModel.getInfoList().get(i).getText());
                            infoText.setVisibility(View.VISIBLE);
                            boldInfo.setVisibility(View.GONE);
                        }
                        else{
                            // Reached when the text is blank. The builder then holds only the
                            // title spans, or nothing at all when the title is blank too.
                            boldInfo.setMovementMethod(LinkMovementMethod.getInstance());
                            boldInfo.setText(ssB, TextView.BufferType.SPANNABLE);
                            boldInfo.setVisibility(View.VISIBLE);
                            infoText.setVisibility(View.GONE);
                        }
                        // Cleared after each row's text is set, so the next entry starts from an
                        // empty builder.
                        ssB.clear();
                        // The icon loads only when a URL is present; otherwise the row's logo
                        // keeps its layout default.
                        if(resultPageModel.getInfoList().get(i).getIconUrl()!=null && resultPageModel.getInfoList().get(i).getIconUrl().trim().length()>0) {
                            ImageLoaderHelper.getInstance().loadImageOrGif(logoImage, resultPageModel.getInfoList().get(i).getIconUrl(), 0, 0, ImageLoaderHelper.SCALE_ROUNDED, 0, Priority.NORMAL);
                        }
                        infoListContainer.addView(infoView);
                        infoListContainer.setVisibility(View.VISIBLE);
                    }

                }catch(Exception ex){
                    // An exception stops the loop, and rows already added stay visible.
                    JdMartUtils.log("Exception=>" + ex.getMessage());
                }
            }
            else{
                infoListContainer.setVisibility(View.GONE);
            }
    }

    /**
     * Caps text at max characters by keeping the first max-3 and adding "...". With max 16, a
     * 20-character area becomes its first 13 characters plus "...", 16 in total. Null and short
     * strings are returned unchanged, and max must be at least 3 for substring to be valid.
     */
    private String truncate(String text, int max) {
        return text != null && text.length() > max ? text.substring(0, max - 3) + "..." : text;
    }

    /**
     * Starts a call for the item. It first sends a "call" lead through LeadsTracker, then takes
     * one of two routes. A direct call number goes into a CallRequest handed to
     * DeepLinkRouter.allocateCall. Otherwise the comma-separated number lists become
     * PhoneNumberData entries: one entry is dialled at once with analytics, one or more entries
     * open a chooser, and none does nothing. The area parameter builds the "listing_" position
     * strings, while this.area goes into the lead.
     */
    private void handleCall(final ResultPageModel resultPageModel,  final Activity activity, final ResultPageView filtersData, String area) {

        JdMartUtils.log("call click called");
        JdMartUtils.log("frompage=>" + fromPage);
        // The lead's page tag is PRSL_PAGE_TAG unless the holder was created for "b2b_interpage".
        String fromPage1 = DeepLinkRouter.PRSL_PAGE_TAG;
        if (fromPage.equals("b2b_interpage")) {
            fromPage1 = DeepLinkRouter.b2bInterPage;
        }
        // Lead failures are logged and never stop the call from going ahead.
        try {
            LeadsTracker leadsTracker = LeadsTracker.getInstance();
            leadsTracker.setSessionKey(resultPageModel.getSessionKey());
            JdMartUtils.log("call click called1");
            leadsTracker.sendLeadWithPosition("call", fromPage1, city, this.area, resultPageModel.getSearchId(), resultPageModel.getPaidStatus(), resultPageModel.getTitle(), resultPageModel.getBusinessName(), resultPageModel.getDocId(), resultPageModel.getReferrer(), 0, resultPageModel.getRelatedSearchId(), "call", "listing_" + area, "b2b_prsltpg");
        } catch (Exception ex) {
            JdMartUtils.log("exception call=>" + ex.getMessage());
        }


        // A non-blank direct number takes priority over the contact lists, even when those are
        // filled.
        if (resultPageModel.getCallNumber() != null && resultPageModel.getCallNumber().trim().length() > 0) {

            final CallRequest request = new CallRequest();
            request.setContactInfo(resultPageModel.getContactNumbers());
            request.setTitle(resultPageModel.getTitle());
            request.setName(resultPageModel.getBusinessName());
            request.setPaidStatus(resultPageModel.getPaidStatus());
            request.setFromPage(fromPage);
            request.setBdFlag("1");
            request.setLeadFlag(resultPageModel.getLeadFlag());
            request.setSmsEmailLink(resultPageModel.getSmsEmailLink());
            request.setReferrer(resultPageModel.getReferrer());
            request.setSearchId(resultPageModel.getSearchId());
            request.setPageName("b2b_prsltpg");
            request.setLeadType("call");
            // The position is "listing_" followed by the area argument, so area "North" gives
            // "listing_North".
            request.setPosition("listing_" + area);

            DeepLinkRouter.getInstance().allocateCall(resultPageModel.getCallNumber(), request, activity);

        }

        else if (resultPageModel.getContactNumbers() != null) {
            // Entries are collected in a fixed order: toll-free, landline, mobile, then virtual
            // numbers.
            ArrayList<PhoneNumberData> numberList = new ArrayList<>();
            if (resultPageModel.getContactNumbers().getTollFreeNumbers() != null && resultPageModel.getContactNumbers().getTollFreeNumbers().trim().length() > 0) {
                // Each list is split on commas and blank pieces are dropped: "a,,b" gives two
                // entries and "a, " gives one. Kept pieces are not trimmed, because trim is only
                // used for the blank test.
                String[] tollFreeNumbers = resultPageModel.getContactNumbers().getTollFreeNumbers().split(",");
                if (tollFreeNumbers != null && tollFreeNumbers.length > 0) {
                    for (int i = 0; i < tollFreeNumbers.length; i++) {
                        if (tollFreeNumbers[i].trim().length() > 0) {
                            PhoneNumberData phoneNumberData = new PhoneNumberData();
                            phoneNumberData.setExtra(tollFreeNumbers[i]);
                            // Region records which list a number came from; the single-number
                            // branch reads it to tell virtual numbers apart.
                            phoneNumberData.setRegion(PhoneNumberData.tollFreeType);
                            phoneNumberData.setName(resultPageModel.getTitle());
                            phoneNumberData.setNumber(resultPageModel.getBusinessName());
                            numberList.add(phoneNumberData);
                        }
                    }
                }

            }
            if (resultPageModel.getContactNumbers().getLandlineNumbers() != null && resultPageModel.getContactNumbers().getLandlineNumbers().trim().length() > 0) {
                String[] landLineNumbers = resultPageModel.getContactNumbers().getLandlineNumbers().split(",");
                if (landLineNumbers != null && landLineNumbers.length > 0) {
                    for (int i = 0; i < landLineNumbers.length; i++) {
                        if (landLineNumbers[i].trim().length() > 0) {
                            PhoneNumberData phoneNumberData = new PhoneNumberData();
                            phoneNumberData.setExtra(landLineNumbers[i]);
                            phoneNumberData.setRegion(PhoneNumberData.contactType);
                            phoneNumberData.setName(resultPageModel.getTitle());
                            phoneNumberData.setNumber(resultPageModel.getBusinessName());
                            numberList.add(phoneNumberData);
                        }
                    }
                }

            }
            if (resultPageModel.getContactNumbers().getMobileNumbers() != null && resultPageModel.getContactNumbers().getMobileNumbers().trim().length() > 0) {
                String[] mobiles = resultPageModel.getContactNumbers().getMobileNumbers().split(",");
                if (mobiles != null && mobiles.length > 0) {
                    for (int i = 0; i < mobiles.length; i++) {
                        if (mobiles[i].trim().length() > 0) {
                            PhoneNumberData phoneNumberData = new PhoneNumberData();
                            phoneNumberData.setExtra(mobiles[i]);
                            phoneNumberData.setRegion(PhoneNumberData.mobileType);
                            phoneNumberData.setName(resultPageModel.getTitle());
                            phoneNumberData.setNumber(resultPageModel.getBusinessName());
                            numberList.add(phoneNumberData);
                        }
                    }
                }

            }
            if (resultPageModel.getContactNumbers().getVirtualNumbers() != null && resultPageModel.getContactNumbers().getVirtualNumbers().trim().length() > 0) {

                String[] vNumber = resultPageModel.getContactNumbers().getVirtualNumbers().split(",");
                if (vNumber != null && vNumber.length > 0) {
                    for (int i = 0; i < vNumber.length; i++) {

                        if (vNumber[i].trim().length() > 0) {

                            PhoneNumberData phoneNumberData = new PhoneNumberData();
                            phoneNumberData.setExtra(vNumber[i]);
                            phoneNumberData.setRegion(PhoneNumberData.vNumberType);
                            phoneNumberData.setName(resultPageModel.getTitle());
                            phoneNumberData.setNumber(resultPageModel.getBusinessName());
                            numberList.add(phoneNumberData);
                        }
                    }
                }

            }

            // Exactly one usable number: it is dialled at once with no chooser, then three
            // independent tracking blocks run.
            if (numberList.size() == 1) {
                LeadsTracker.getInstance().callNumber(activity, numberList.get(0).getExtra());
                try {
                    LinkedHashMap<String, String> data1 = new LinkedHashMap<>();
                    // The event name is "VN_Calls" for a virtual number and "Non_VN_Calls"
                    // otherwise, plus "_" and the current search text when there is one. A virtual
                    // number with search "chairs" gives "VN_Calls_chairs".
                    String eventName;
                    if (numberList.get(0).getRegion().equals(PhoneNumberData.vNumberType))
                        eventName = "VN_Calls";
                    else {
                        eventName = "Non_VN_Calls";
                    }
                    if (VectorApp.getInstance().getCurrentSearchText() != null && VectorApp.getInstance().getCurrentSearchText().trim().length() > 0)
                        eventName = eventName + "_" + VectorApp.getInstance().getCurrentSearchText();
                    data1.put("event", eventName);
                    if(resultPageModel.getReferrer()!=null && resultPageModel.getReferrer().trim().length()>0)
                        data1.put("referrer",resultPageModel.getReferrer());
                    data1.put("ll", latLng);
                    if (numberList.get(0).getRegion().equals(PhoneNumberData.vNumberType))
                        data1.put("calltype", "VN");
                    else
                        data1.put("calltype", "Actual");
                    HomepageUtils.addCommonParams(data1);
                    VectorApp.getInstance().logAnalyticsEvent(activity, data1, eventName);
                }catch (Exception ex){

                }
                // Each tracking block has its own try, so a failure in one skips neither the
                // others nor the call already started.
                try {
                    AnalyticsTracker.getInstance().trackEvent("b2brsltpge", "call");
                    LinkedHashMap<String, String> data2 = new LinkedHashMap<>();
                    data2.put("contractid", numberList.get(0).getName());
                    data2.put("companyName", numberList.get(0).getNumber());
                    data2.put("phoneNo", numberList.get(0).getExtra());
                    data2.put("b2b", "1");
                    data2.put("vid", "311");
                    // vnumber and calltype both come from the entry's region: a virtual number
                    // gives "1" and "vn", any other gives "0" and "an".
                    data2.put("vnumber",numberList.get(0).getRegion().equals(PhoneNumberData.vNumberType)?"1":"0");
                    if(numberList.get(0).getRegion().equals(PhoneNumberData.vNumberType))
                        data2.put("calltype","vn");
                    else
                        data2.put("calltype","an");
                    // buildLeadMap entries go into the same ordered map after the call-specific
                    // keys before the map is posted through CallApiClient.
                    data2.putAll(buildLeadMap(resultPageModel,area));
                    CallApiClient.getInstance().postCallApi(CallApiClient.createService(), data2, CallApiClient.getInstance(), CallApiClient.CALL_REQUEST_CODE, -1);

                }catch (Exception ex){

                }
                try {
                    // buildLeadJson returns an empty object unless the lead flag and SMS link are
                    // set, and HomepageUtils.logSmsLink gets whatever it returns.
                    JSONObject data = buildLeadJson(resultPageModel,filtersData,area);
                    HomepageUtils.logSmsLink(data);
                }catch (Exception ex){

                }

            } else if (numberList.size() > 0) {
                //show a dialog
                DisplayMetrics dm = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                JSONObject cd = new JSONObject();
                LeadsTracker leadsTracker = LeadsTracker.getInstance();
                leadsTracker.setSessionKey(resultPageModel.getSessionKey());
                // Several numbers: contract params built with listIndex travel with the lead JSON
                // and map into showCallListDialogWithExtra, where the user picks the number to
                // dial.
                JSONObject jsonObject = leadsTracker.buildContractsParams("call", "b2brsltpge", resultPageModel.getListingId(), resultPageModel.getAddress(), resultPageModel.getSearchId(), resultPageModel.getPaidStatus(), resultPageModel.getTitle(), resultPageModel.getBusinessName(), resultPageModel.getDocId(), resultPageModel.getReferrer(), listIndex);

                DeepLinkRouter.getInstance().showCallListDialogWithExtra(numberList, activity, "prg_pg", "", buildLeadJson(resultPageModel,filtersData,area), buildLeadMap(resultPageModel,area), jsonObject);
            }
        }

    }

    /**
     * Restyles the two buttons from the server's button styles. Each style's text is matched,
     * ignoring case, against the text currently on each button. bindActionButtons must run first
     * because it sets those texts, and a style that matches neither button is ignored. For
     * example, style text "Call Now" matching a call button showing "call now" updates that
     * button's text, icon, text colour and background. Any exception stops styling for the rest of
     * the list.
     */
    private void bindButtons(final ResultPageModel resultPageModel, final Activity activity) {
        try {
            if(resultPageModel.getButtonStyles() !=null){
                JdMartUtils.log("button style=>"+new Gson().toJson(resultPageModel.getButtonStyles()));
                for(int i=0;i<resultPageModel.getButtonStyles().size();i++){

                        String buttonTxt=resultPageModel.getButtonStyles().get(i).getTxt();
                        String buttonTxtColor=resultPageModel.getButtonStyles().get(i).getTxtclr();
                        String buttonBorderColor=resultPageModel.getButtonStyles().get(i).getBdrclr();
                        String buttonBGColor=resultPageModel.getButtonStyles().get(i).getBgclr();
                        String buttonIcon=resultPageModel.getButtonStyles().get(i).getIcon();
                        JdMartUtils.log("button text=>"+callButtonText.getText().toString());
                        JdMartUtils.log("Api button text=>"+buttonTxt);
                        // The call button is checked first, so a style whose text matches both
                        // buttons only styles the call button.
                        if(callButtonText.getText().toString().equalsIgnoreCase(buttonTxt)) {
                            callButtonText.setText(buttonTxt);
                            loadButtonImage(callIcon, buttonIcon, activity);
                            setTextColorFromHex(buttonTxtColor, callButtonText, buttonTxt);
                            applyButtonBackground(buttonBGColor, callButtonLayout, buttonBorderColor, activity);
                        }
                        else if(bestPriceText.getText().toString().equalsIgnoreCase(buttonTxt)) {
                            bestPriceText.setText(buttonTxt);
                            loadButtonImage(bestPriceIcon, buttonIcon, activity);
                            setTextColorFromHex(buttonTxtColor, bestPriceText, buttonTxt);
                            applyButtonBackground(buttonBGColor, bestPriceLayout, buttonBorderColor, activity);
                        }
                            JdMartUtils.log("button text getbestprice=>"+bestPriceText.getText().toString());
                            JdMartUtils.log("Api button text=>"+buttonTxt);

                }
            }


        } catch (Exception ex) {
            JdMartUtils.log("Exception=>"+ex.getMessage());
        }
    }

    // apply background and stroke color to a button layout (mutates GradientDrawable)
    private void applyButtonBackground(String bgColor, @NonNull RelativeLayout buttonLayout, String borderColor, Activity activity) {
        JdMartUtils.log("background color=>"+bgColor+" =>"+borderColor);
        // The button layout's background must be a LayerDrawable with a GradientDrawable layer
        // gradient_border_layer. Any other background, or null, throws here, and bindButtons'
        // catch stops styling.
        LayerDrawable layers = (LayerDrawable) buttonLayout.getBackground();
        GradientDrawable gradientDrawable = (GradientDrawable) layers.findDrawableByLayerId(R.id.gradient_border_layer);
        try{
            // The fill is reset to white first, so a colour from an earlier item cannot remain if
            // parsing the new colour fails below.
            gradientDrawable.setColor(Color.parseColor("#FFFFFF"));
        }catch (Exception ex){

        }
        // bgColor and borderColor must be non-null, and a '#' is added when absent: "0A0A0A"
        // becomes "#0A0A0A".
        if (!bgColor.isEmpty()) {
            if (bgColor.startsWith("#")) {
                gradientDrawable.setColor(Color.parseColor(bgColor));
            } else {
                gradientDrawable.setColor(Color.parseColor("#" + bgColor));
            }

        } else {
            try{
                gradientDrawable.setColor(Color.parseColor("#FFFFFF"));

            }catch(Exception ex){

            }
        }
        // The stroke is 1dp converted to pixels, so density 3 gives 3 px. An empty border colour
        // leaves the stroke unchanged.
        if (!borderColor.isEmpty()) {
            if (borderColor.startsWith("#")) {
                gradientDrawable.setStroke((int) (1 * VectorApp.getInstance().getResources().getDisplayMetrics().density), Color.parseColor(borderColor));

            } else {
                gradientDrawable.setStroke((int) (1 * VectorApp.getInstance().getResources().getDisplayMetrics().density), Color.parseColor("#" + borderColor));

            }
        }
    }
    /**
     * Shows the business tag as either coloured text or an image. With a background colour, the
     * text tag is drawn on rounded_tag3 tinted with that colour, and the area line is shortened to
     * leave room. An image URL then takes over, showing the image and hiding the text. A null tag
     * hides both views, and exceptions are only logged.
     */
    private void bindBusinessTag(final ResultPageModel resultPageModel, final Activity activity) {

                if(resultPageModel.getBusinessTag()!=null){
                    try{
                        JdMartUtils.log("bussines tagdetails=>"+new Gson().toJson(resultPageModel.getBusinessTag()));
                        if(resultPageModel.getBusinessTag().getBgColor()!=null && !resultPageModel.getBusinessTag().getBgColor().trim().isEmpty()){
                            businessTagText.setVisibility(View.VISIBLE);
                            businessTagImage.setVisibility(View.GONE);
                            businessTagText.setBackgroundResource(R.drawable.rounded_tag3);
                            if(resultPageModel.getBusinessTag().getBgColor()!=null && !resultPageModel.getBusinessTag().getBgColor().trim().isEmpty()) {
                                // Assumes rounded_tag3 resolves to a GradientDrawable, whose fill
                                // is set from the tag's background colour.
                                GradientDrawable drawable = (GradientDrawable) businessTagText.getBackground().mutate();
                                drawable.setColor(Color.parseColor(resultPageModel.getBusinessTag().getBgColor()));
                            }
                            businessTagText.setTextColor(Color.parseColor(resultPageModel.getBusinessTag().getTextColor()));
                            businessTagText.setText(resultPageModel.getBusinessTag().getText());
                            JdMartUtils.log("horizontal layout ellipsize=>"+ellipsize);
                            // The area cap depends on the tag's length: "Trusted Seller" (14
                            // characters) caps the area at 16, while "New" allows 21. This
                            // overwrites the full area name bind set earlier, so it must run after
                            // that.
                            if(resultPageModel.getBusinessTag().getText().length()>6) {
                                String ary=truncate(resultPageModel.getAreaName(), 16);
                                addressText.setText(ary);
                            }

                            else
                            {
                                String ary=truncate(resultPageModel.getAreaName(), 21);
                                addressText.setText(ary);
                            }


                        }
                        // Checked after the text branch, so an image URL always wins over a
                        // coloured text tag.
                        if(resultPageModel.getBusinessTag().getImageUrl() != null && !(resultPageModel.getBusinessTag().getImageUrl().trim().isEmpty())){
                            if(resultPageModel.getBusinessTag().getImageUrl().contains(".gif")) {
                                Ion.with(businessTagImage).error(0)
                                        .animateGif(AnimateGifMode.ANIMATE_ONCE).load(resultPageModel.getBusinessTag().getImageUrl()).withBitmapInfo();
                            }else {
                                ImageLoaderHelper.getInstance().loadImageOrGif(businessTagImage, resultPageModel.getBusinessTag().getImageUrl(), 0, 2, ImageLoaderHelper.SCALE_ROUNDED, 0, Priority.NORMAL);
                            }
                            businessTagImage.setVisibility(View.VISIBLE);
                            businessTagText.setVisibility(View.GONE);
                        }
                    }catch (Exception ex){
                        JdMartUtils.log("business tag exception=>"+ex.getMessage());
                    }
                }
                else{
                    businessTagText.setVisibility(View.GONE);
                    businessTagImage.setVisibility(View.GONE);
                }

    }

    // Buttons visibility & click handling (call, best price, get best price)
    private void bindActionButtons(final ResultPageModel resultPageModel, final Activity activity, final ResultPageView filterState) {
        // Every button starts hidden, so a recycled card shows only the buttons this item
        // qualifies for.
        try {
            buttonContainer.setVisibility(View.GONE);
            callButtonLayout.setVisibility(View.GONE);
            bestPriceLayout.setVisibility(View.GONE);
            buttonContainer.setVisibility(View.GONE);
            callButtonLayout.setVisibility(View.GONE);
            bestPriceLayout.setVisibility(View.GONE);

            // show call & best price buttons if call flag present
            if (resultPageModel.getCallFlag() != null && resultPageModel.getCallFlag().equals("1") && resultPageModel.getContactNumbers() != null) {


                // The call button needs at least one non-blank number in any list. A null list
                // counts as blank.
                if ((resultPageModel.getContactNumbers().getTollFreeNumbers() != null && resultPageModel.getContactNumbers().getTollFreeNumbers().trim().length() > 0) || (resultPageModel.getContactNumbers().getMobileNumbers() != null && resultPageModel.getContactNumbers().getMobileNumbers().trim().length() > 0) || (resultPageModel.getContactNumbers().getLandlineNumbers() != null && resultPageModel.getContactNumbers().getLandlineNumbers().trim().length() > 0) || (resultPageModel.getContactNumbers().getVirtualNumbers() != null && resultPageModel.getContactNumbers().getVirtualNumbers().trim().length() > 0)) {

                    // Set call button text

                        try {
                            // The call label comes from the first filterState button's text. With
                            // no buttons it falls back to filterState.getAreaName(), and otherwise
                            // the layout's own text stays.
                            if (filterState != null && filterState.getButtons() != null && filterState.getButtons().size() > 0) {
                                JdMartUtils.log("callback button text=>"+filterState.getButtons());
                                callButtonText.setText(filterState.getButtons().get(0).getTxt());
                                if(filterState.getButtons().get(0).getTxtclr() !=null ){
                                    if (filterState.getButtons().get(0).getTxtclr().trim().length() > 0)
                                        ;
                                }
                            } else {
                                if (filterState != null && filterState.getAreaName() != null && filterState.getAreaName().trim().length() > 0) {
                                    JdMartUtils.log("callback button text1=>"+filterState.getButtons());
                                    callButtonText.setText(filterState.getAreaName());
                                }

                            }
                        } catch (Exception ex) {

                        }

                    // Best price button - check if text exists
                    if (resultPageModel.getBestPriceButtonText() != null && resultPageModel.getBestPriceButtonText().length() > 0) {
                        try {
                            // The best-price label comes from the second filterState button,
                            // falling back to filterState.getSource() when fewer than two buttons
                            // exist.
                            if (filterState != null && filterState.getButtons() != null && filterState.getButtons().size() > 1) {
                                JdMartUtils.log("callback button text2=>"+filterState.getButtons());
                                bestPriceText.setText(filterState.getButtons().get(1).getTxt());
                                if(filterState.getButtons().get(1).getTxtclr() !=null ) {
                                    if (filterState.getButtons().get(1).getTxtclr().trim().length() > 0)
                                        ;
                                }
                            } else {
                                if (filterState != null && filterState.getSource() != null && filterState.getSource().trim().length() > 0) {
                                    JdMartUtils.log("callback button text3=>"+filterState.getButtons());
                                    bestPriceText.setText(filterState.getSource());
                                }

                            }
                        } catch (Exception ex) {

                        }

                        buttonContainer.setVisibility(View.VISIBLE);
                        // The weight sum matches the number of buttons shown: 2 here and 1 in the
                        // single-button branches.
                        buttonContainer.setWeightSum(2);
                        callButtonLayout.setVisibility(View.VISIBLE);
                        bestPriceLayout.setVisibility(View.VISIBLE);

                        // Listeners are set again on every bind so they capture this item's model
                        // and filterState rather than an earlier item's.
                        bestPriceLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                try{
                                    // Best price button functionality
                                    if (fragment != null && fragment instanceof JdMartResultFragment) {
                                        ((JdMartResultFragment) fragment).trackCtaClick(DeepLinkRouter.PRSL_PAGE_TAG, "get_best_price", "product_listing");
                                    }
                                    filterState.openItemDetail(resultPageModel,activity);
                                }
                                catch(Exception ex){
                                    ex.printStackTrace();
                                }
                            }
                        });

                    } else {

                        buttonContainer.setVisibility(View.VISIBLE);
                        buttonContainer.setWeightSum(1);
                        callButtonLayout.setVisibility(View.VISIBLE);
                        bestPriceLayout.setVisibility(View.GONE);
                    }

                    // Call button click listener
                    callButtonLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                JdMartUtils.log("call clicked");
                                if (fragment != null && fragment instanceof JdMartResultFragment) {
                                    ((JdMartResultFragment) fragment).trackCtaClick(DeepLinkRouter.PRSL_PAGE_TAG, "call", "product_listing");
                                }
                                AnalyticsTracker.getInstance().trackEvent("prsltpge", "number_list");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            handleCall(resultPageModel, activity,filterState,filterState.getAreaName());
                        }
                    });
                } else {

                    // Show best price only button
                    if (resultPageModel.getBestPriceButtonText() != null && resultPageModel.getBestPriceButtonText().length() > 0) {
                        try {
                            if (filterState != null && filterState.getButtons() != null && filterState.getButtons().size() > 1) {
                                bestPriceText.setText(filterState.getButtons().get(1).getTxt());
                                if(filterState.getButtons().get(1).getTxtclr() != null ){
                                    if (filterState.getButtons().get(1).getTxtclr().trim().length() > 0)
                                        ;
                                }
                            } else {
                                if (filterState != null && filterState.getSource() != null && filterState.getSource().trim().length() > 0)
                                    bestPriceText.setText(filterState.getSource());
                            }
                        } catch (Exception ex) {
                        }
                        buttonContainer.setVisibility(View.VISIBLE);
                        buttonContainer.setWeightSum(1);
                        callButtonLayout.setVisibility(View.GONE);
                        bestPriceLayout.setVisibility(View.VISIBLE);

                        bestPriceLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                try{
                                    // Best price button functionality
                                    if (fragment != null && fragment instanceof JdMartResultFragment) {
                                        ((JdMartResultFragment) fragment).trackCtaClick(DeepLinkRouter.PRSL_PAGE_TAG, "get_best_price", "product_listing");
                                    }
                                    try {
                                        AnalyticsTracker.getInstance().trackEvent("prsltpge", "Get Best Price");
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    filterState.openItemDetail(resultPageModel,activity);
                                }
                                catch(Exception ex){
                                    ex.printStackTrace();
                                }
                            }
                        });
                    } else {
                        buttonContainer.setVisibility(View.GONE);
                    }
                }

            }
            else
            {
                // No call flag, or no contact numbers at all: same single best-price button rule
                // as above.
                if (resultPageModel.getBestPriceButtonText() != null && resultPageModel.getBestPriceButtonText().length() > 0) {
                    try {
                        if (filterState != null && filterState.getButtons() != null && filterState.getButtons().size() > 1) {
                            bestPriceText.setText(filterState.getButtons().get(1).getTxt());
                            if(filterState.getButtons().get(1).getTxtclr() != null ){
                                if (filterState.getButtons().get(1).getTxtclr().trim().length() > 0)
                                    ;
                            }
                        } else {
                            if (filterState != null && filterState.getSource() != null && filterState.getSource().trim().length() > 0)
                                bestPriceText.setText(filterState.getSource());
                        }
                    } catch (Exception ex) {
                    }
                    buttonContainer.setVisibility(View.VISIBLE);
                    buttonContainer.setWeightSum(1);
                    callButtonLayout.setVisibility(View.GONE);
                    bestPriceLayout.setVisibility(View.VISIBLE);

                    bestPriceLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            try{
                                // Best price button functionality
                                if (fragment != null && fragment instanceof JdMartResultFragment) {
                                    ((JdMartResultFragment) fragment).trackCtaClick(DeepLinkRouter.PRSL_PAGE_TAG, "get_best_price", "product_listing");
                                }
                                filterState.openItemDetail(resultPageModel,activity);
                            }
                            catch(Exception ex){
                                ex.printStackTrace();
                            }
                        }
                    });
                } else {
                    buttonContainer.setVisibility(View.GONE);
                }


            }
        } catch (Exception ex) {

        }
    }

    /**
     * Main binding entry, called by the adapter for each item on the main thread. city, area and
     * listIndex are stored first because click handlers and lead builders read them later. The
     * view is filled in this order: video info, title, subtitle, address, price, offer, details
     * block, badge, logo, email, product image with the card tap, then action buttons. Last come
     * the layout-specific sections. Each block has its own try where shown, so one bad field does
     * not stop the rest.
     */
    public void bind(final ResultPageModel resultPageModel, final Activity activity, final ResultPageView filterState, final OnPositionSelectedListener onPositionSelectedListener, int listIndex, String cityName, String areaName) {
        city = cityName;
        area = areaName;
        this.listIndex = listIndex;
        try {
            JdMartUtils.log("layouttype=>" + layoutType);

            // latLng and the interpage divider both depend on fromPage, and the divider shows only
            // for linear cards on the interpage.
            latLng = DeepLinkRouter.PRSL_PAGE_TAG;
            if (fromPage.equals("b2b_interpage")) {
                latLng = DeepLinkRouter.b2bInterPage;
            }
            if (fromPage.equals("b2b_interpage") && layoutType.equals("linear")) {
                //show divider
                interPageDivider.setVisibility(View.VISIBLE);
            } else {
                interPageDivider.setVisibility(View.GONE);
            }
            imagePath = resultPageModel.getImagePath();
            if (imagePath.startsWith("http://")) {
                imagePath = imagePath.replace("http://", "https://");
            } else if (!imagePath.startsWith("https://") && !resultPageModel.getImageBaseUrl().isEmpty()) {
                imagePath = resultPageModel.getImageBaseUrl() + resultPageModel.getImagePath();
            }
            JdMartUtils.log("imagepath=>" + imagePath);
            // The video icon shows only when the model has a non-blank video URL.
            if (resultPageModel.getVideoInfo()!=null && resultPageModel.getVideoInfo().getVideoUrl() != null && resultPageModel.getVideoInfo().getVideoUrl().trim().length() > 0)
                videoIcon.setVisibility(View.VISIBLE);
            else
                videoIcon.setVisibility(View.GONE);
            if (resultPageModel.getVideoInfo()!=null && resultPageModel.getVideoInfo().getDuration() != null && resultPageModel.getVideoInfo().getDuration().trim().length() > 0) {
                JdMartUtils.log("duration=>" + resultPageModel.getVideoInfo().getDuration());
                // The duration is read as seconds in a float and rounded: "125.4" becomes 125 s,
                // or 125000 ms, which splits into hours "00", minutes "02" and seconds "05". A
                // non-numeric duration throws and is caught below.
                float durFloat = Float.parseFloat(resultPageModel.getVideoInfo().getDuration());
                double durRound = Math.round(durFloat);
                JdMartUtils.log("duration rounded " + durRound);
                Long durLong = (long) durRound;
                durLong = durLong * 1000;
                JdMartUtils.log("duration long " + durLong);
                String hms = "";
                String durationHours = String.format("%02d", TimeUnit.MILLISECONDS.toHours(durLong));
                String durationMinute = String.format("%02d", TimeUnit.MILLISECONDS.toMinutes(durLong) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(durLong)));
                String durationSecs = String.format("%02d", TimeUnit.MILLISECONDS.toSeconds(durLong) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(durLong)));
                JdMartUtils.log("hours=>" + durationHours + "minutes=>" + durationMinute + "seconds=>" + durationSecs);
                // Hours appear only when above zero, and minutes always appear because the test is
                // >= 0. So 125 s shows "02:05" and 3725 s shows "01:02:05".
                if (Float.parseFloat(durationHours) > 0)
                    hms = hms + durationHours;

                if (Float.parseFloat(durationMinute) >= 0) {
                    if (hms != null && hms.trim().length() > 0)
                        hms = hms + ":" + durationMinute;
                    else
                        hms = hms + durationMinute;
                }
                if (hms != null && hms.trim().length() > 0)
                    hms = hms + ":" + durationSecs;
                else
                    hms = hms + durationSecs;
                durationText.setText(hms);
                durationText.setVisibility(View.VISIBLE);
            } else
                durationText.setVisibility(View.GONE);

        } catch (Exception ex) {
            JdMartUtils.log("Exception=>" + ex.getMessage());
            videoIcon.setVisibility(View.GONE);
        }

        //Display Name
        if (resultPageModel.getDisplayName() != null && resultPageModel.getDisplayName().trim().length() > 0)
            titleText.setText(resultPageModel.getDisplayName());
        else
            titleText.setText(resultPageModel.getBusinessName());

        //Subtitle
        if (resultPageModel.getSubtitle() != null && resultPageModel.getSubtitle().trim().length() > 0) {
            subtitleText.setText(resultPageModel.getSubtitle());
            subtitleText.setVisibility(View.VISIBLE);
        } else
            subtitleText.setVisibility(View.GONE);
        //Address
        if (resultPageModel.getAreaName() != null && resultPageModel.getAreaName().trim().length() > 0)
            addressText.setText(resultPageModel.getAreaName());


        // The price row shows when priceInfo has a label or a price. Both branches call
        // bindPriceSection, which chooses the layout by the best-price flag; without priceInfo the
        // price view is hidden.
        if (resultPageModel.getPriceInfo() != null && resultPageModel.getPriceInfo().getPriceLabel() != null && resultPageModel.getPriceInfo().getPriceLabel().trim().length() > 0) {
            bindPriceSection(resultPageModel, activity, filterState);
            priceText.setVisibility(View.VISIBLE);
        } else if (resultPageModel.getPriceInfo() != null && resultPageModel.getPriceInfo().getPrice() != null && resultPageModel.getPriceInfo().getPrice().trim().length() > 0) {
            bindPriceSection(resultPageModel, activity, filterState);
            priceText.setVisibility(View.VISIBLE);
        } else
            priceText.setVisibility(View.GONE);


        //Extra Text or Offer
        try {
            // Interpage cards only toggle the offer text and its divider. Other pages also change
            // the footer's bottom margin when position is not linearLayoutType.
            if (fromPage.equals("b2b_interpage")) {
                JdMartUtils.log("inside from page");
                if (resultPageModel.getExtraOffer() != null && resultPageModel.getExtraOffer().trim().length() > 0) {
                    offerText.setText(resultPageModel.getExtraOffer());
                    offerText.setVisibility(View.VISIBLE);
                    offerDivider.setVisibility(View.VISIBLE);
                } else {
                    offerText.setVisibility(View.GONE);
                    offerDivider.setVisibility(View.GONE);
                }
            } else {
                if (resultPageModel.getExtraOffer() != null && resultPageModel.getExtraOffer().trim().length() > 0) {
                    offerText.setText(resultPageModel.getExtraOffer());
                    offerText.setVisibility(View.VISIBLE);
                    offerDivider.setVisibility(View.VISIBLE);
                    if(position != ProductListAdapter3.linearLayoutType) {
                        RelativeLayout.LayoutParams bottomParm = (RelativeLayout.LayoutParams) footerLayout.getLayoutParams();
                        // The footer margin is 51dp with an offer and 35dp without, so at density
                        // 2 that is 102 px or 70 px. footerLayout's params must be
                        // RelativeLayout.LayoutParams.
                        int bottomMargin = (int) (51 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                        bottomParm.bottomMargin = bottomMargin;
                        footerLayout.setLayoutParams(bottomParm);
                    }
                } else {
                    offerText.setVisibility(View.GONE);
                    offerDivider.setVisibility(View.GONE);
                    if(position != ProductListAdapter3.linearLayoutType) {
                        RelativeLayout.LayoutParams bottomParm = (RelativeLayout.LayoutParams) footerLayout.getLayoutParams();
                        int bottomMargin = (int) (35 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                        bottomParm.bottomMargin = bottomMargin;
                        footerLayout.setLayoutParams(bottomParm);
                    }
                }
            }
        } catch (Exception ex) {
            // On any failure the offer is hidden and the footer falls back to the no-offer margin.
            offerText.setVisibility(View.GONE);
            offerDivider.setVisibility(View.GONE);
            try {
                if(position != ProductListAdapter3.linearLayoutType) {
                    RelativeLayout.LayoutParams bottomParm = (RelativeLayout.LayoutParams) footerLayout.getLayoutParams();
                    int bottomMargin = (int) (35 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                    bottomParm.bottomMargin = bottomMargin;
                    footerLayout.setLayoutParams(bottomParm);
                }
            } catch (Exception exx) {

            }
        }
        //hide this layout
        detailsContainer.setVisibility(View.GONE);
        // detailsContainer starts hidden and is shown again by any of year, info text, banner or
        // logo, or later by supplier rows. These steps read getPriceInfo() without a null check;
        // with no priceInfo the catch keeps the container hidden and also skips description and
        // contact binding.
        try {
            detailsContainer.setVisibility(View.GONE);
            //Year setup
            if (resultPageModel.getPriceInfo().getYearText() != null && !resultPageModel.getPriceInfo().getYearText().equals("null") && resultPageModel.getPriceInfo().getYearText().trim().length() > 0) {
                JdMartUtils.log("year response=>" + resultPageModel.getPriceInfo().getYearText());
                String yearString = resultPageModel.getPriceInfo().getYearText();
                // The year text is split into its digits and everything else: "15 Years" gives
                // "15" at 10dp followed by " Years" at 9dp.
                String year_number = yearString.replaceAll("\\D+", "");
                JdMartUtils.log("year=>" + year_number);
                String year_text = yearString.replaceAll("\\d", "");
                JdMartUtils.log("year=>" + year_text);
                SpannableStringBuilder ssB = new SpannableStringBuilder();
                Spannable spannable1 = new SpannableString(year_number);
                float scaledDens = VectorApp.getInstance().getResources().getDisplayMetrics().density;
                int yearSize = (int) (10 * scaledDens);
                spannable1.setSpan(new AbsoluteSizeSpan(yearSize), 0, spannable1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                Spannable spannable2 = new SpannableString(year_text);
                float scaledDensity = VectorApp.getInstance().getResources().getDisplayMetrics().density;
                int subTextSize = (int) (9 * scaledDensity);
                spannable2.setSpan(new AbsoluteSizeSpan(subTextSize), 0, spannable2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                ssB.append(spannable1);
                ssB.append(spannable2);

                yearText.setText(ssB, TextView.BufferType.SPANNABLE);
                yearText.setVisibility(View.VISIBLE);
                detailsContainer.setVisibility(View.VISIBLE);
            } else
                yearText.setVisibility(View.GONE);


            //Info Text
            if (resultPageModel.getPriceInfo().getInfoText() != null && resultPageModel.getPriceInfo().getInfoText().trim().length() > 0) {
                try {
                    // Info text is split on the bullet character. With two or more pieces, the
                    // first gets the style colour or infoColor, and the second follows as " • "
                    // plus that piece in infoColor; later pieces are not shown. "In stock•Free
                    // delivery" becomes "In stock • Free delivery". With no bullet, the whole text
                    // is set plainly under the same colour rule.
                    String[] infoArray = resultPageModel.getPriceInfo().getInfoText().split("\u2022");
                    if (infoArray != null && infoArray.length > 1) {
                        SpannableStringBuilder ssB = new SpannableStringBuilder();
                        Spannable spannable1 = new SpannableString(Html.fromHtml("" + infoArray[0]));
                        try {
                            if (resultPageModel.getPriceInfo().getInfoStyle() != null && resultPageModel.getPriceInfo().getInfoStyle().getTextColor() != null && resultPageModel.getPriceInfo().getInfoStyle().getTextColor().trim().length() > 0)
                                spannable1.setSpan(new ForegroundColorSpan(Color.parseColor(resultPageModel.getPriceInfo().getInfoStyle().getTextColor())), 0, spannable1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            else
                                spannable1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.infoColor)), 0, spannable1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } catch (Exception ex) {
                            spannable1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.infoColor)), 0, spannable1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        Spannable spannable2 = new SpannableString(Html.fromHtml(" " + "\u2022" + " " + infoArray[1]));
                        spannable2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.infoColor)), 0, spannable2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ssB.append(spannable1);
                        ssB.append(spannable2);
                        infoText.setMovementMethod(LinkMovementMethod.getInstance());
                        infoText.setText(ssB, TextView.BufferType.SPANNABLE);
                    } else {
                        infoText.setText(resultPageModel.getPriceInfo().getInfoText());
                        try{
                            if(resultPageModel.getPriceInfo().getInfoStyle()!=null && resultPageModel.getPriceInfo().getInfoStyle().getTextColor()!=null && resultPageModel.getPriceInfo().getInfoStyle().getTextColor().trim().length()>0)
                                infoText.setTextColor(Color.parseColor(resultPageModel.getPriceInfo().getInfoStyle().getTextColor()));
                            else
                                infoText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.infoColor));
                        }catch (Exception ex){
                            infoText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.infoColor));
                        }

                    }
                } catch (Exception ex) {
                    // If the split formatting throws, this repeats the no-bullet path: plain text
                    // with the style colour or infoColor.
                    infoText.setText(resultPageModel.getPriceInfo().getInfoText());
                    try{
                        if(resultPageModel.getPriceInfo().getInfoStyle()!=null && resultPageModel.getPriceInfo().getInfoStyle().getTextColor()!=null && resultPageModel.getPriceInfo().getInfoStyle().getTextColor().trim().length()>0)
                            infoText.setTextColor(Color.parseColor(resultPageModel.getPriceInfo().getInfoStyle().getTextColor()));
                        else
                            infoText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.infoColor));
                    }catch (Exception ex2){
                        infoText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.infoColor));
                    }
                }
                infoText.setVisibility(View.VISIBLE);
                detailsContainer.setVisibility(View.VISIBLE);

            } else
                infoText.setVisibility(View.GONE);
            //Description/Offer

            try {
                // Description and contact binding each have their own try, so a failure in one
                // does not skip the banner and logo below.
                bindDescription(resultPageModel, activity, filterState);
            } catch (Exception ex) {

            }

            //Contact details
            try {
                bindContactInfo(resultPageModel, activity);
            } catch (Exception ex) {

            }
            //Image
            if (resultPageModel.getPriceInfo().getBannerUrl() != null && resultPageModel.getPriceInfo().getBannerUrl().trim().length() > 0) {
                try {
                    // Banner and logo each show their view and reveal detailsContainer only when
                    // their URL is non-blank.
                    bannerImage.setVisibility(View.VISIBLE);
                    ImageLoaderHelper.getInstance().loadImageWithDefaultListener(bannerImage, resultPageModel.getPriceInfo().getBannerUrl(), 0, 0, ImageLoaderHelper.SCALE_NONE, 0, Priority.HIGH);
                    detailsContainer.setVisibility(View.VISIBLE);
                } catch (Exception ex) {

                }
            } else
                bannerImage.setVisibility(View.GONE);
            if (resultPageModel.getPriceInfo().getLogoUrl() != null && resultPageModel.getPriceInfo().getLogoUrl().trim().length() > 0) {
                try {
                    logoImage.setVisibility(View.VISIBLE);
                    ImageLoaderHelper.getInstance().loadImageWithDefaultListener(logoImage, resultPageModel.getPriceInfo().getLogoUrl(), 0, 0, ImageLoaderHelper.SCALE_NONE, 0, Priority.HIGH);
                    detailsContainer.setVisibility(View.VISIBLE);
                } catch (Exception ex) {

                }
            } else
                logoImage.setVisibility(View.GONE);

        } catch (Exception ex) {
            detailsContainer.setVisibility(View.GONE);
        }

        // Verified badge
        if (resultPageModel.getBadgeFlag() != null && resultPageModel.getBadgeFlag().equals("1")) {
            verifiedBadge.setVisibility(View.VISIBLE);
        } else {
            verifiedBadge.setVisibility(View.GONE);
        }

        if (resultPageModel.getPriceInfo() != null && resultPageModel.getPriceInfo().getLogoUrl() != null && resultPageModel.getPriceInfo().getLogoUrl().trim().length() > 0) {
            try {
                logoImage.setVisibility(View.VISIBLE);
                ImageLoaderHelper.getInstance().loadImageWithDefaultListener(logoImage, resultPageModel.getPriceInfo().getLogoUrl(), 0, 0, ImageLoaderHelper.SCALE_NONE, 0, Priority.HIGH);
                detailsContainer.setVisibility(View.VISIBLE);
            } catch (Exception ex) {

            }
        } else
            logoImage.setVisibility(View.GONE);

        try {
            bindExtraInfo(resultPageModel);
        } catch (Exception ex) {

        }

        // Product image
        try {
            // The test uses the model's raw path, while loading uses the resolved imagePath. A
            // blank path shows no_images_dc through Glide instead.
            if (resultPageModel.getImagePath() != null && !resultPageModel.getImagePath().trim().isEmpty()) {
                int placeHolder = (int) (6 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                ImageLoaderHelper.getInstance().loadImageWithDefaultListener(productImage, imagePath, 0, placeHolder, ImageLoaderHelper.SCALE_NONE, R.drawable.no_images_dc, Priority.NORMAL);
            } else {
                // Fallback to drawable
                Glide.with(VectorApp.getInstance()).load(R.drawable.no_images_dc).into(productImage);
            }
            // A card tap opens product details; the listener is set on every bind so it captures
            // the current item.
            cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        JdMartUtils.log("sam here click 2");
                        openProductDetails(activity, resultPageModel, filterState);
                    }
                    catch(Exception ex){
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            Glide.with(VectorApp.getInstance()).load(R.drawable.no_images_dc).into(productImage);
        }

        if (position == ProductListAdapter3.linearLayoutType) {
            bindActionButtons(resultPageModel, activity, filterState);
        } else {
            bindActionButtons(resultPageModel, activity, filterState);
        }

        JdMartUtils.log("from page=>" + fromPage + "layout type=>" + layoutType);
        // The condition is true unless the card is linear and outside the interpage. Linear
        // non-interpage cards get the full set: result tag, suppliers, business tag, info list and
        // server button styles. Linear interpage cards only get rounded_btn_new backgrounds on
        // both buttons, and any other layoutType has its button backgrounds removed.
        if (!(layoutType.equals("linear") && !fromPage.equals("b2b_interpage"))) {
            if (layoutType.equals("linear")) {
                //no need to bind all fields other than button layout.
                callButtonLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.rounded_btn_new));
                bestPriceLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.rounded_btn_new));
            } else {
                //remove the button backgrounds
                callButtonLayout.setBackground(null);
                bestPriceLayout.setBackground(null);
            }

        } else {
            JdMartUtils.log("background layout called");
            bindResultTag(resultPageModel);
            bindSupplierDetails(resultPageModel, activity);
            bindBusinessTag(resultPageModel, activity);
            bindInfoList(listIndex,activity,resultPageModel);
            // bindButtons runs last because it matches texts set by bindActionButtons above, and
            // it needs the layout's own LayerDrawable backgrounds, which this branch leaves in
            // place.
            bindButtons(resultPageModel, activity);

        }
    }

    /**
     * Lead JSON that is filled only when the lead flag is "1" and the SMS/email link is non-empty;
     * otherwise an empty JSONObject is returned. filtersData must be non-null in the filled case,
     * and a failure partway returns the keys put so far. is_verified is added only when the user's
     * profile is complete.
     */
    public JSONObject buildLeadJson(ResultPageModel model, ResultPageView filtersData, String area) {

        JSONObject data = new JSONObject();
        if ("1".equals(model.getLeadFlag()) && model.getSmsEmailLink() != null && model.getSmsEmailLink().length() > 0) {
            try {
                data.put("catid", model.getTitle());
                data.put("frmpg", fromPage);
                data.put("national_catid", filtersData.getTitle());
                data.put("paidstatus", model.getPaidStatus());
                data.put("search", filtersData.getSortOrder());
                data.put("docid", model.getTitle());
                data.put("did", model.getTitle());
                data.put("bd", "1");
                data.put("b2b", "1");
                data.put("ask_mobile", "1");
                data.put("pagename", "b2b_prsltpg");
                data.put("leadtype", "call");
                data.put("position", "listing_" + area);
                if (HomepageUtils.isUserProfileComplete())
                    data.put("is_verified", "1");
                data.put("sms_email_link", model.getSmsEmailLink());
            } catch (Exception ex) {
            }
        }
        return data;
    }

    /**
     * Ordered string map sent with the call API post and the chooser dialog. It holds latLng and
     * fromPage from the last bind, paid status and search id from the model, the user's city and
     * running country from preferences (blank and a fixed default when unset), and fixed flags.
     * LinkedHashMap keeps insertion order when the map is iterated.
     */
    public LinkedHashMap<String, String> buildLeadMap(ResultPageModel model,String area) {

        LinkedHashMap<String, String> data = new LinkedHashMap<>();
        data.put("ll", latLng);
        data.put("frmpg", fromPage);
        data.put("pstatus", model.getPaidStatus());
        data.put("bd", "1");
        data.put("city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_city", ""));
        data.put("wap", "1");
        data.put("isdcode", "isdcode");
        data.put("mobtyp", "2");
        data.put("source", "2");
        data.put("native", "1");
        data.put("version", "1309");
        data.put("pagename", "b2b_prsltpg");
        data.put("leadtype", "call");
        data.put("position", "listing_" + area);
        data.put("search_id", model.getSearchId());
        data.put("concode", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "+91"));//fetch active country
        return data;
    }

    /**
     * Records a click lead, then opens ProductDetailsTabFragment through
     * VectorApp.openFragmentScreen with a Bundle describing the item. The lead and the navigation
     * sit in separate try blocks. A lead failure, such as getRelatedSearchId not holding a JSON
     * object string, still opens the screen. Any failure while building the Bundle silently
     * cancels the navigation.
     */
    public void openProductDetails(Activity activity,
                                   ResultPageModel resultPageModel,
                                   ResultPageView filtersData) {
        JdMartUtils.log("frompage=>" + fromPage);
        String fromPage1 = DeepLinkRouter.PRSL_PAGE_TAG;
        if (fromPage.equals("b2b_interpage")) {
            fromPage1 = DeepLinkRouter.b2bInterPage;
        }
        try{
        try {
            JdMartUtils.log("frompage after edit=>" + fromPage1);
            LeadsTracker leadsTracker = LeadsTracker.getInstance();
            // Uses the same page tag rule as handleCall, with clickAction as the action and this
            // holder's city and area.
            leadsTracker.trackProductOpen((ResultPageData) resultPageModel, resultPageModel.getNationalCatId(),
                    resultPageModel.getResultRank(), DeepLinkRouter.clickAction, fromPage1,
                    this.city, this.area, new JSONObject(resultPageModel.getRelatedSearchId()),
                    resultPageModel.getReferrer(), resultPageModel.getSearchId());
        } catch (Exception ex) {
            JdMartUtils.log("sam here exce " + ex.toString());
        }
        try {
            // Interaction tracking runs only for a JdMartResultFragment host; other or null hosts
            // skip it and navigation continues.
            if (fragment != null && fragment instanceof JdMartResultFragment) {
                ((JdMartResultFragment) fragment).trackHeaderInteraction("product_click",
                        resultPageModel.getBusinessName());
            }
            ProductDetailsTabFragment newFetchFilterFragment = new ProductDetailsTabFragment();

            Bundle cData = new Bundle();
            cData.putString("shopCase", "spcall");
            cData.putString("shopAsFlag", "1");
            cData.putString("shopEnFlag", "1");
            cData.putString("shopEnFlag", "1");
            cData.putString("from_page", fromPage1);
            cData.putString("SEARCH_REFERRAL_TYPE", resultPageModel.getReferrer());
            cData.putString("shopEnid", resultPageModel.getCityDisplayName());
            cData.putString("national_catid", resultPageModel.getNationalCatId());
            cData.putString("shopSearch", resultPageModel.getBusinessName());
            cData.putString("data_city", filtersData.getSearchKeyword());
            if (resultPageModel.getCampaignParams() != null) {
                JdMartUtils.log("sam here cmp_params0 " + resultPageModel.getCampaignParams());
                cData.putString("cmp_params", resultPageModel.getCampaignParams());
            }
            try{
                // The carry-forward values are copied into an ArrayList because putStringArrayList
                // only accepts that type.
                if(resultPageModel!=null && resultPageModel.getCarryForwardList()!=null && resultPageModel.getCarryForwardList().size()>0){
                    ArrayList<String> carryForwardList = new ArrayList<>();
                    carryForwardList.addAll(resultPageModel.getCarryForwardList());
                    cData.putStringArrayList("carry_forward", carryForwardList);

                }
            }catch (Exception ex){
                ex.printStackTrace();
            }

            try {
                JSONObject jsonData = new JSONObject();
                jsonData.put("name", resultPageModel.getBusinessName());
                try {
                    // Thumbnail choice: the first media item's path with the first base URL in
                    // front when both exist; the item path alone when there are no base URLs; the
                    // model's image path when there is no media or anything throws, such as an
                    // empty item list.
                    if (resultPageModel.getMediaInfo() != null && resultPageModel.getMediaInfo().getCount() > 0) {
                        if (resultPageModel.getMediaInfo().getBaseUrls() != null && resultPageModel.getMediaInfo().getBaseUrls().size() > 0)
                            jsonData.put("thumbnail", resultPageModel.getMediaInfo().getBaseUrls().get(0) + resultPageModel.getMediaInfo().getItems().get(0).getImagePath());
                        else
                            jsonData.put("thumbnail", resultPageModel.getMediaInfo().getItems().get(0).getImagePath());
                    } else
                        jsonData.put("thumbnail", resultPageModel.getImagePath());
                } catch (Exception exx) {
                    jsonData.put("thumbnail", resultPageModel.getImagePath());
                }
                cData.putString("jsondata", jsonData.toString());
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // The whole model is passed as a Serializable, so every field ResultPageModel holds
            // must be serializable.
            cData.putSerializable("modeldata", resultPageModel);
            // pricenode is added unless the best-price flag is "1", ignoring case. A flag of "0",
            // blank or null includes it, while "1" leaves it out.
            if (resultPageModel != null && (resultPageModel.getBestPriceFlag() == null || (resultPageModel.getBestPriceFlag() != null && (resultPageModel.getBestPriceFlag().trim().length() == 0 || (resultPageModel.getBestPriceFlag().trim().length() > 0 && !resultPageModel.getBestPriceFlag().equalsIgnoreCase("1")))))) {
                    cData.putSerializable("pricenode", resultPageModel.getPriceInfo());
                        }
            cData.putString("CITY", city);
            cData.putString("AREA", area);
            cData.putBoolean("isResult", true);
            if (resultPageModel != null) {
                try {

                    if (resultPageModel.getTabDetails() != null && resultPageModel.getTabDetails().size() > 0) {
                        cData.putStringArrayList("tab_details", resultPageModel.getTabDetails());
                    }
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
            // The detail screen opens under productDetailTag with an empty JSONObject as the last
            // argument.
            VectorApp.getInstance().openFragmentScreen(activity, newFetchFilterFragment, cData, DeepLinkRouter.productDetailTag, new JSONObject());
        }catch (Exception ex){
        }
        }catch (Exception ex1){

        }
    }

    //method to check and set result background
    public void bindResultTag(ResultPageModel resultPageModel){
        // Shows an optional result tag over the product image, and an image URL wins. The image
        // goes through Ion for ".gif" URLs or ImageLoaderHelper otherwise, leaving tagLayout and
        // the product image size unchanged. Without an image but with text, the tag shows that
        // text, takes its background from bgColor if given and sets the product image to 130dp
        // square. With neither, or no tag, tagLayout is hidden and the image is still sized to
        // 130dp, which is 325 px at density 2.5.
        if(resultPageModel.getResultTag() != null){
            JdMartUtils.log("result tag details=> "+new Gson().toJson(resultPageModel.getResultTag()));
            if(resultPageModel.getResultTag().getImageUrl() != null && !(resultPageModel.getResultTag().getImageUrl().isEmpty())){
                tagImage.setVisibility(View.VISIBLE);
                if(resultPageModel.getResultTag().getImageUrl().contains(".gif")) {
                    Ion.with(tagImage).error(0)
                            .animateGif(AnimateGifMode.ANIMATE_ONCE).load(resultPageModel.getResultTag().getImageUrl()).withBitmapInfo();
                }else {
                    ImageLoaderHelper.getInstance().loadImageOrGif(tagImage, resultPageModel.getResultTag().getImageUrl(), 0, 0, ImageLoaderHelper.SCALE_ROUNDED, 0, Priority.NORMAL);
                }
            }else if(resultPageModel.getResultTag().getText() != null && !(resultPageModel.getResultTag().getText().isEmpty())){
                if(resultPageModel.getResultTag().getBgColor() != null && !(resultPageModel.getResultTag().getBgColor().isEmpty())){
                    tagLayout.setBackgroundColor(Color.parseColor(resultPageModel.getResultTag().getBgColor()));
                    // productImage's params must be RelativeLayout.LayoutParams; width and height
                    // are both set to 130dp converted to pixels.
                    RelativeLayout.LayoutParams profileImagParams = (RelativeLayout.LayoutParams) productImage.getLayoutParams();
                    profileImagParams.height = (int) (130*VectorApp.getInstance().getResources().getDisplayMetrics().density);
                    profileImagParams.width = (int) (130*VectorApp.getInstance().getResources().getDisplayMetrics().density);
                    productImage.setLayoutParams(profileImagParams);
                }
                if(resultPageModel.getResultTag().getText() != null && !(resultPageModel.getResultTag().getText().isEmpty())) {
                    RelativeLayout.LayoutParams profileImagParams = (RelativeLayout.LayoutParams) this.productImage.getLayoutParams();
                    profileImagParams.height = (int) (130 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                    profileImagParams.width = (int) (130 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                    this.productImage.setLayoutParams(profileImagParams);
                    tagLayout.setVisibility(View.VISIBLE);
                    tagText.setVisibility(View.VISIBLE);
                    tagText.setText(resultPageModel.getResultTag().getText());
                    // The text colour accepts a value with or without '#'. With no colour given,
                    // the tag keeps its current text colour.
                    if(resultPageModel.getResultTag().getTextColor() != null && !(resultPageModel.getResultTag().getTextColor().isEmpty())) {
                        if (resultPageModel.getResultTag().getTextColor().startsWith("#"))
                            tagText.setTextColor(Color.parseColor(resultPageModel.getResultTag().getTextColor()));
                        else
                            tagText.setTextColor(Color.parseColor("#" + resultPageModel.getResultTag().getTextColor()));
                    }
                }else{
                    tagText.setVisibility(View.GONE);
                }
            }else{
                tagLayout.setVisibility(View.GONE);
                RelativeLayout.LayoutParams profileImagParams = (RelativeLayout.LayoutParams) this.productImage.getLayoutParams();
                profileImagParams.height = (int) (130 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                profileImagParams.width = (int) (130 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                this.productImage.setLayoutParams(profileImagParams);
            }
        }else{
            tagLayout.setVisibility(View.GONE);
            RelativeLayout.LayoutParams profileImagParams = (RelativeLayout.LayoutParams) this.productImage.getLayoutParams();
            profileImagParams.height = (int) (130 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
            profileImagParams.width = (int) (130 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
            this.productImage.setLayoutParams(profileImagParams);
        }
    }

    /**
     * Set before the user can tap; click handlers use the fragment only for tracking, and only
     * when it is a JdMartResultFragment.
     */
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }
}
