/*
 * Binds a list of search results to a RecyclerView as result cards, an enquiry form row, rows of
 * paged nested cards and a loading footer. getItemViewType picks the row kind from each
 * ResultPageItem's form index and nested items, or from the footer flag. onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills it, handing result cards to helpers for
 * the price line, shop link, label and action buttons. Button and link clicks lead into
 * handleCall, openButtonUrl and openLinkOrLogin, which dial, show choice dialogs, open URLs or
 * route through login, mostly via the ResultPageView callback. State set by the constructor and
 * setters is read at bind and click time, and a static flag carries form focus across binds.
 */
package com.velrevan.search.b2b;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.FeedActionHandler;
import com.velrevan.search.FontSpan;
import com.velrevan.search.JDCustomAutoCompleteTextView;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.detailpage.DialogHelper;
import com.velrevan.search.detailpage.detailsbean.VerticalDataBean;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.model.ResultDetails;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.phone.PhoneContact;
import com.velrevan.search.phone.PhoneRequester;
import com.velrevan.search.resultpage.ResultPageItem;
import com.velrevan.search.resultpage.ResultPageView;
import com.velrevan.search.social.events.JsonHolder;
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
 * Holds the result list by reference, together with page-level strings and the ResultPageView
 * callback. The rows call that callback for progress, filters, refresh and intents, and read the
 * search type, locality, keyword and session values from it while binding buttons and building
 * requests. Row views are inflated from the application context through VectorApp, while dialogs,
 * intents and fragment launches use the stored activity.
 */
public class B2bResultAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    /**
     * When true, getItemCount reports one extra slot past the results and getItemViewType returns
     * -1 for it, so the footer row follows the last result.
     */
    private boolean showFooter = false;
    /**
     * Chooses the footer's look on bind. True shows the loading layout with no click action; false
     * shows the end-of-list layout, whose load-more text calls pageCallback.hideProgress().
     */
    private boolean footerDone = true;
    private ArrayList<ResultPageItem> results = new ArrayList<>();
    /**
     * Spliced into the form button when buttonText is blank. bindSearchForm strips words from this
     * field in place, so the trimmed value carries over into later binds of the form row.
     */
    private String keyword="";
    private String buttonText="";
    private String headerText="";
    private String cityName="";
    private String areaName="";
    private ResultPageView pageCallback;
    /**
     * Passed to each nested-card pager and put into every product detail bundle as data_city. It
     * stays empty until setDataCity is called.
     */
    private String dataCity="";
    /**
     * Static, so every adapter instance shares it. The form's focus listeners record whether the
     * mobile field last gained focus, and bindSearchForm reads the flag to put focus back on the
     * same field after the row is rebound.
     */
    private static boolean mobileFocused = false;
    /**
     * The list is stored as passed, not copied, so changes the caller makes to it show up in
     * getItemCount and in binding once the RecyclerView is notified.
     */
    public B2bResultAdapter2(Activity activity, ArrayList<ResultPageItem> resultData, LinkedHashMap<String, ArrayList<ResultPageItem>> resultDataMap, ResultPageView callback, String buttonText, String keyword, String postbody,String buttonUrl,String header, String loginStatus,String cityName,String areaName) {
        this.activity = activity;
        this.results = resultData;
        this.pageCallback = callback;
        this.buttonText=buttonText;
        this.keyword=keyword;
        this.headerText=header;
        this.cityName=cityName;
        this.areaName=areaName;
        float density = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        float density1 = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        float density2 = VectorApp.getInstance().getResources().getDisplayMetrics().density;
    }

    /**
     * Counts one more than the list size while showFooter is true. For example, five results with
     * the footer on give six rows, and position 5 is the footer.
     */
    @Override
    public int getItemCount() {
        if(showFooter) {
            return results.size()+1;
        } else {
            return results.size();
        }
    }

    /**
     * Non-static inner class, so its click handlers can reach the adapter's pageCallback. The
     * constructor sets the fields once, when the row is created; button text, header and focus are
     * set later by bindSearchForm on each bind.
     */
    public class SearchFormViewHolder extends RecyclerView.ViewHolder {
        JDCustomAutoCompleteTextView nameField ;
        JDCustomAutoCompleteTextView mobileField;
        private TextView headerText;
        private TextView buttonView;
        private TextView countryView;
        public SearchFormViewHolder(View itemView, Activity activity) {
            super(itemView);
            // The country label comes from the running country stored in SharedPrefs at creation
            // time, so a later change of country shows only in form rows created afterwards.
            String countryName = HomepageHelper.getCountryDialCode(VectorApp.getInstance(), SharedPrefs.getString(VectorApp.getInstance(), "jd_running_country"));

            headerText = (TextView) itemView.findViewById(R.id.headerText);
            buttonView = (TextView) itemView.findViewById(R.id.b2bButton);
            countryView = (TextView) itemView.findViewById(R.id.tvCountry);
            nameField = (JDCustomAutoCompleteTextView) itemView.findViewById(R.id.user_name_field1);
            mobileField = (JDCustomAutoCompleteTextView) itemView.findViewById(R.id.user_mobile_field1);
            nameField.setBackgroundResource(0);
            mobileField.setBackgroundResource(0);
            countryView.setText(countryName);

            try {
                // A user with a saved number gets the stored name and number prefilled and both
                // fields locked. Otherwise the fields start empty and editable, and clicking them
                // asks for progress. An exception is printed, and the row keeps whatever state it
                // had reached.
                if (HomepageHelper.hasUserNumber()) {
                    nameField.setText(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", ""));
                    mobileField.setText(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                    mobileField.setEnabled(false);
                    nameField.setEnabled(false);
                    countryView.setText(countryName);
                } else {
                    nameField.setText("");
                    mobileField.setText("");
                    nameField.setEnabled(true);
                    mobileField.setEnabled(true);
                    countryView.setText(countryName);

                    // These listeners are attached only in the editable case, so locked fields
                    // never trigger showProgress.
                    nameField.setOnClickListener(v -> onNameClick(v));
                    mobileField.setOnClickListener(v -> onMobileClick(v));
                }
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }
        /**
         * Both field clicks do the same thing: ask the page to show its progress indicator.
         */
        private void onNameClick(View v) {
            pageCallback.showProgress();
        }
        private void onMobileClick(View v) {
            pageCallback.showProgress();
        }
    }
    /**
     * Row for items with nested cards. Its ViewPager and dots are filled in onBindViewHolder,
     * on every bind.
     */
    public static class PagerViewHolder extends RecyclerView.ViewHolder{

        public ViewPager bannerPager;
        public LinearLayout dotsLayout;
        public PagerViewHolder(@NonNull View itemView) {
            super(itemView);
            bannerPager=itemView.findViewById(R.id.pager);
            dotsLayout=itemView.findViewById(R.id.layoutDots);

        }
    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder{

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            ViewPager pager=itemView.findViewById(R.id.pager);
            LinearLayout dotsLayout=itemView.findViewById(R.id.layoutDots);

        }
    }
    /**
     * Holds every view of a result card. onBindViewHolder, bindPriceLine, bindShopLink, bindLabel
     * and bindButtons all write into these fields. Each of them sets visibility explicitly,
     * because a recycled holder still carries the previous row's state.
     */
    public static class ResultItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView thumbnailView;
        private TextView tagView;
        private TextView titleView;
        private TextView addressView;
        private TextView priceView;
        private AppCompatImageView badgeView;
        private AppCompatImageView logoView;
        private LinearLayout shopLayout;
        private ImageView shopImageView;
        private ImageView bannerImageView;
        private RelativeLayout primaryButton;
        private RelativeLayout secondaryButton;
        private LinearLayout buttonRow;
        private  TextView primaryButtonText;
        private  TextView secondaryButtonText;
        /**
         * Captured in the constructor from the layout's own text, so bindButtons can restore the
         * original primary label when no subcategory is available.
         */
        private CharSequence defaultPrimaryText;
        private LinearLayout detailsLayout;
        private LinearLayout tagLayout;
        private TextView highlightView;
        private TextView bulletView;
        private TextView mapLinkView;
        private TextView extraText;
        private  TextView labelView ;
        private AppCompatImageView verifiedBadge;
        /**
         * Drawable ids for the button backgrounds. The plain primary and secondary ids are used
         * when both buttons share the row. The Alt ids are used when a button stands alone:
         * primaryAltIconId for a lone call button, secondaryAltIconId for a lone secondary.
         */
        private  int primaryIconId;
        private  int primaryAltIconId;
        private  int secondaryIconId;
        private  int secondaryAltIconId;


        public ResultItemViewHolder(@NonNull View itemView) {
            super(itemView);

            thumbnailView = (ImageView) itemView.findViewById(R.id.imgThumb);
            tagView = (TextView) itemView.findViewById(R.id.tvTag);
            titleView = (TextView) itemView.findViewById(R.id.tvTitle);
            addressView = (TextView) itemView.findViewById(R.id.tvAddress);
            priceView = (TextView) itemView.findViewById(R.id.tvPriceInfo);
            badgeView = (AppCompatImageView) itemView.findViewById(R.id.imgSpecialOffer);
            logoView = (AppCompatImageView) itemView.findViewById(R.id.tvlogoico);
            shopLayout = (LinearLayout) itemView.findViewById(R.id.tvShopDetailsParent);
            shopImageView = (ImageView) itemView.findViewById(R.id.tvShopIcon);
            bannerImageView = (ImageView) itemView.findViewById(R.id.tvBanner);
            primaryButton = (RelativeLayout) itemView.findViewById(R.id.callNow);
            secondaryButton = (RelativeLayout) itemView.findViewById(R.id.getEnquiry);
            buttonRow = (LinearLayout) itemView.findViewById(R.id.btnLayout);
            primaryButtonText = (TextView) itemView.findViewById(R.id.callNowTxt);
            // Read right after the lookup, before any bind can change the text.
            defaultPrimaryText = primaryButtonText.getText();
            secondaryButtonText = (TextView) itemView.findViewById(R.id.getEnquiryTxt);
            detailsLayout = (LinearLayout) itemView.findViewById(R.id.tvOtherDetailsParent);
            tagLayout = (LinearLayout) itemView.findViewById(R.id.tagLayout);
            AppCompatImageView tagImage = (AppCompatImageView) itemView.findViewById(R.id.tagImage);
            highlightView = (TextView) itemView.findViewById(R.id.tvTypeHighlight);
            bulletView = (TextView) itemView.findViewById(R.id.tvTypeBullet);
            mapLinkView = (TextView) itemView.findViewById(R.id.tvMapDirectionsIcon);
            extraText = (TextView) itemView.findViewById(R.id.tvRedirectText);
            labelView = (TextView) itemView.findViewById(R.id.tvLabel);
            verifiedBadge = (AppCompatImageView) itemView.findViewById(R.id.imgVerified);
            primaryIconId = R.drawable.button_left_phn_bg;
            primaryAltIconId = R.drawable.button_right_red_call_bg;
            secondaryIconId =  R.drawable.button_right_bg;
            secondaryAltIconId =R.drawable.button_left_eye_bg;
        }
    }

    /**
     * Footer row with two alternative layouts; onBindViewHolder shows exactly one of them,
     * depending on footerDone.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        private JdCustomTextView loadMoreText;
        private RelativeLayout endOfListLayout;
        private RelativeLayout loadingLayout;
        public FooterViewHolder(View itemView) {
            super(itemView);

            loadMoreText = (JdCustomTextView) itemView.findViewById(R.id.tvLoadMore);
            endOfListLayout = (RelativeLayout) itemView.findViewById(R.id.loaderEndOfList);
            loadingLayout = (RelativeLayout) itemView.findViewById(R.id.loaderDataLoading);
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Normal rows use their own adapter position as view type, so onCreateViewHolder can index
        // results with viewType, and a recycled holder is only handed back to the same position.
        // -1 marks the footer slot, and -4 a card pager row.
        int returnPos = position;
        // The footer test comes first, so results.get is never called with position equal to
        // results.size(). That position exists only when showFooter has added the extra slot.
        if(showFooter && position>=(results.size())) {
            returnPos = -1;
        } else if(results.get(position)!=null&&results.get(position).getFormIndex()!=-1){
            // -7 marks the enquiry form row
            returnPos=-7;
        } else if(results.get(position)!=null&&results.get(position).getNestedItems()!=null){
            // Checked after the form test, so an item that has both a form index and nested items
            // becomes a form row.
            returnPos=-4;
        }

        // Any non-negative value here is a normal result row and reaches the final else branch of
        // onCreateViewHolder.
        return returnPos;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Each branch matches a type code from getItemViewType, and non-negative positions fall
        // through to the final else with the standard result card layout. Views are inflated with
        // attachToRoot false because the RecyclerView attaches them itself.
        RecyclerView.ViewHolder holder;
        if(viewType==-1) {
            View footerView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.row_footer, parent, false);
            holder = new FooterViewHolder(footerView);
        }
        else if(viewType==-7){
            View searchFormView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.b2b_search_form, parent, false);
            // The form holder is an inner class, so it is created through this adapter instance;
            // its constructor reads the saved user data immediately.
            holder = new SearchFormViewHolder(searchFormView,activity);
        }
        else if(viewType==-5){
            View pagerView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.banner_layout, parent, false);

            holder=new BannerViewHolder(pagerView);
        }
        else if(viewType==-4){
            View pagerView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.pager_layout, parent, false);

            holder=new PagerViewHolder(pagerView);
        }
        else if(viewType==-3){
            View resultItemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.container_result_page, parent, false);
            holder = new ResultItemViewHolder(resultItemView);
        }
        else {
            View resultItemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.container_result_page_item, parent, false);
            holder = new ResultItemViewHolder(resultItemView);
        }
        return holder;

    }
    public void setCurrentPage(int page){
    }

    /**
     * Dispatches on the holder's class rather than on the view type. Result cards take the longest
     * path: text rows, images and click targets, and finally the label and buttons.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Pager content is set on each bind; the banner holder binds nothing.
        if(holder instanceof SearchFormViewHolder){
            bindSearchForm((SearchFormViewHolder) holder,position);

        }
        else if(holder instanceof PagerViewHolder){
            PagerViewHolder pagerHolder=(PagerViewHolder) holder;
            try {
                // Each ResultCardPagerAdapter adds its own page listener; drop the last bind's.
                pagerHolder.bannerPager.clearOnPageChangeListeners();
                // A fresh ResultCardPagerAdapter is built on every bind from the row's nested
                // items, with the dots layout and the pager handed in so it can drive both. Any
                // failure is swallowed and leaves the pager with its previous adapter and
                // visibility.
                ResultCardPagerAdapter adapter = new ResultCardPagerAdapter(activity,results.get(position).getNestedItems() , pageCallback,1 ,pagerHolder.dotsLayout,pagerHolder.bannerPager,cityName,areaName,dataCity);
                pagerHolder.bannerPager.setAdapter(adapter);
                pagerHolder.bannerPager.setVisibility(View.VISIBLE);
                pagerHolder.dotsLayout.setVisibility(View.VISIBLE);
            }catch (Exception ignored){}
        }
        else if(holder instanceof BannerViewHolder){
        }
        else if(holder instanceof  ResultItemViewHolder) {

            // Each text row below follows the same rule: shown with its value when non-null and
            // non-blank after trimming, hidden otherwise, so a recycled card never keeps an old
            // row's text visible.
            ResultPageItem data = results.get(position);
            ResultItemViewHolder  holder1=(ResultItemViewHolder) holder;
            // The alternative name wins when it has any non-whitespace text; otherwise the plain
            // name is shown.
            if(data.getAltName() != null && data.getAltName().trim().length() > 0) {
                holder1.titleView.setText(data.getAltName());
            } else {
                holder1.titleView.setText(data.getName());
            }

            if(data.getSubtitle() != null && data.getSubtitle().trim().length() > 0) {
                holder1.tagView.setText(data.getSubtitle());
                holder1.tagView.setVisibility(View.VISIBLE);

            } else {
                holder1.tagView.setVisibility(View.GONE);
            }

            // The area text goes into addressView, but visibility is toggled on the enclosing
            // tagLayout, so the whole area line hides.
            if(data.getArea() != null && data.getArea().trim().length() > 0) {
                holder1.addressView.setText(data.getArea());
                holder1.tagLayout.setVisibility(View.VISIBLE);

            } else {
                holder1.tagLayout.setVisibility(View.GONE);
            }
            // The price line is built only when the details item text is non-blank. bindPriceLine
            // swallows its own errors, so priceView is still made visible even if its spans could
            // not be built.
            if(data.getDetails()!=null && data.getDetails().getItem() != null && data.getDetails().getItem().trim().length() > 0) {
                bindPriceLine(data, activity, holder1);

                holder1.priceView.setVisibility(View.VISIBLE);
            } else {
                holder1.priceView.setVisibility(View.GONE);
            }
            // detailsLayout starts hidden, and each of the following parts that actually shows
            // something switches it on. If getDetails() is null, the first call on it throws and
            // the outer catch hides detailsLayout. In that case the rating, bullet line, shop
            // link, tag text, logo, banner and first shop image steps are all skipped.
            holder1.detailsLayout.setVisibility(View.GONE);
            try {
                holder1.detailsLayout.setVisibility(View.GONE);

                if (data.getDetails().getRating() != null && data.getDetails().getRating().trim().length() > 0) {
                    holder1.highlightView.setText(data.getDetails().getRating());
                    holder1.highlightView.setVisibility(View.VISIBLE);
                    holder1.detailsLayout.setVisibility(View.VISIBLE);
                } else {
                    holder1.highlightView.setVisibility(View.GONE);
                }

                if (data.getDetails().getEmail() != null && data.getDetails().getEmail().trim().length() > 0) {
                    try {
                        // Splits on the bullet character. With two or more parts, only the first
                        // two are shown: the first in the chosen tint, the second in grey after a
                        // spaced bullet. For example, "Open•2 km" becomes "Open" in the tint,
                        // followed by " • 2 km" in grey.
                        String[] textList = data.getDetails().getEmail().split("\u2022");
                        if (textList != null && textList.length > 1) {

                            SpannableStringBuilder newText = new SpannableStringBuilder();
                            Spannable span = new SpannableString(Html.fromHtml("" + textList[0]));

                            // The tint comes from the distance value, parsed by Color.parseColor,
                            // so a string such as "#1E88E5" is expected. A value that fails to
                            // parse falls back to info_grey, as does a missing one.
                            if (data.getDetails().getDistance() != null && data.getDetails().getDistance().getValue() != null && data.getDetails().getDistance().getValue().trim().length() > 0) {
                                try {
                                    span.setSpan(new ForegroundColorSpan(Color.parseColor(data.getDetails().getDistance().getValue())), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                } catch (Exception ex) {
                                    span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.info_grey)), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            } else {
                                span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.info_grey)), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }

                            Spannable span1 = new SpannableString(Html.fromHtml(" \u2022 " + textList[1]));
                            span1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.info_grey)), 0, span1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            newText.append(span);
                            newText.append(span1);

                            // LinkMovementMethod lets links that Html.fromHtml produced in either
                            // part respond to taps.
                            holder1.bulletView.setMovementMethod(LinkMovementMethod.getInstance());
                            holder1.bulletView.setText(newText, TextView.BufferType.SPANNABLE);

                        } else {
                            // A single part is shown as plain text, and the tint goes on the whole
                            // view through setTextColor instead of a span.
                            holder1.bulletView.setText(data.getDetails().getEmail());
                            try {
                                if (data.getDetails().getDistance() != null && data.getDetails().getDistance().getValue() != null && data.getDetails().getDistance().getValue().trim().length() > 0) {
                                    holder1.bulletView.setTextColor(Color.parseColor(data.getDetails().getDistance().getValue()));
                                } else {
                                    holder1.bulletView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.info_grey));
                                }
                            } catch (Exception ex) {
                                holder1.bulletView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.info_grey));
                            }
                        }
                    } catch (Exception ex) {
                        // If splitting or span building throws, the raw text is shown with the
                        // same colour rule as the single-part case.
                        holder1.bulletView.setText(data.getDetails().getEmail());
                        try {
                            if (data.getDetails().getDistance() != null && data.getDetails().getDistance().getValue() != null && data.getDetails().getDistance().getValue().trim().length() > 0) {
                                holder1.bulletView.setTextColor(Color.parseColor(data.getDetails().getDistance().getValue()));
                            } else {
                                holder1.bulletView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.info_grey));
                            }
                        } catch (Exception ex2) {
                            holder1.bulletView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.info_grey));
                        }
                    }

                    // Shown whenever the text is non-blank, whichever path set it.
                    holder1.bulletView.setVisibility(View.VISIBLE);
                    holder1.detailsLayout.setVisibility(View.VISIBLE);
                } else {
                    holder1.bulletView.setVisibility(View.GONE);
                }

                try {
                    // bindShopLink runs in its own try, so a failure there does not abort the
                    // remaining detail parts.
                    bindShopLink(data, activity,holder1);
                } catch (Exception ignored) {
                }

                try {
                    // Tag text goes to extraText and hides when blank. Its own try keeps a failure
                    // here from skipping the image steps below.
                    if (data.getTagText() != null && data.getTagText().trim().length() > 0) {
                        holder1.extraText.setText(data.getTagText());
                        holder1.extraText.setVisibility(View.VISIBLE);
                    } else {
                        holder1.extraText.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {

                }
                if (data.getDetails().getLandmark() != null && data.getDetails().getLandmark().trim().length() > 0) {
                    try {
                        holder1.logoView.setVisibility(View.VISIBLE);
                        // The logo URL is loaded as a bitmap with DiskCacheStrategy.ALL, caching
                        // both source and result. Both listener methods return false, which lets
                        // Glide apply the result or failure to the view itself.
                        BitmapRequestBuilder glide = Glide.with(VectorApp.getInstance())
                                .load(data.getDetails().getLandmark())
                                .asBitmap();
                        glide.diskCacheStrategy(DiskCacheStrategy.ALL);
                        glide.listener(new RequestListener<String, Bitmap>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }
                        });
                        glide.into(holder1.logoView);

                        holder1.detailsLayout.setVisibility(View.VISIBLE);

                    } catch (Exception ex) {
                    }
                } else {

                    holder1.logoView.setVisibility(View.GONE);
                }
                if (data.getDetails().getArea() != null && data.getDetails().getArea().trim().length() > 0) {
                    try {
                        holder1.bannerImageView.setVisibility(View.VISIBLE);

                        // Same loading pattern for the banner image, driven by the details area
                        // value.
                        BitmapRequestBuilder glide = Glide.with(VectorApp.getInstance())
                                .load(data.getDetails().getArea())
                                .asBitmap();
                        glide.diskCacheStrategy(DiskCacheStrategy.ALL);
                        glide.listener(new RequestListener<String, Bitmap>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }
                        });
                        glide.into(holder1.bannerImageView);
                        holder1.detailsLayout.setVisibility(View.VISIBLE);

                    } catch (Exception ex) {

                    }
                } else {
                    holder1.bannerImageView.setVisibility(View.GONE);

                }
                try {
                    // The shop image's click action depends on the link URL. With a non-blank
                    // link, tapping asks the page to add this item as a filter; without one, it
                    // opens the product detail screen.
                    if (data.getShopInfo() != null && data.getShopInfo().getImageUrl() != null && data.getShopInfo().getImageUrl().trim().length() > 0) {
                        try {
                            holder1.shopImageView.setVisibility(View.VISIBLE);

                            BitmapRequestBuilder glide = Glide.with(VectorApp.getInstance())
                                    .load(data.getShopInfo().getImageUrl())
                                    .asBitmap();
                            glide.diskCacheStrategy(DiskCacheStrategy.ALL);
                            glide.listener(new RequestListener<String, Bitmap>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    return false;
                                }
                            });
                            glide.into(holder1.shopImageView);
                            if(data.getShopInfo().getLinkUrl()!=null&&data.getShopInfo().getLinkUrl().trim().length()>0) {

                                holder1.shopImageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The listener captures this bind's item, so a recycled
                                        // view acts on the item it was last bound to.
                                        pageCallback.addFilter(data);
                                    }
                                });
                            }
                            else {

                                holder1.shopImageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            // Builds the detail screen's arguments: shop
                                            // identifiers, the search name, dataCity, a small JSON
                                            // summary, the item and its details as Serializable
                                            // values, and the adapter's city and area.
                                            ProductDetailFragment2 fragment = new ProductDetailFragment2();
                                            Bundle bundle = new Bundle();
                                            bundle.putString("shopCase", "spcall");
                                            bundle.putString("shopAsFlag", "1");
                                            bundle.putString("shopEnFlag", "1");
                                            bundle.putString("shopEnid", data.getShopId());
                                            bundle.putString("national_catid", data.getNationalCatId());
                                            bundle.putString("shopSearch", data.getName());
                                            bundle.putString("data_city", dataCity);
                                            bundle.putString("bd", "1");
                                            try {
                                                JSONObject sample = new JSONObject();
                                                sample.put("name", data.getName());
                                                // Thumbnail rule for the JSON summary: when the
                                                // carousel has entries, use its first option text,
                                                // prefixed with the first prefix if there is one;
                                                // otherwise use the item thumbnail. For example,
                                                // prefix "img/" and option text "a.jpg" give
                                                // "img/a.jpg". Any exception, such as an empty
                                                // options list, falls back to the item thumbnail.
                                                try {
                                                    if (data.getCarousel() != null && data.getCarousel().getCount() > 0) {
                                                        if (data.getCarousel().getPrefixes() != null && data.getCarousel().getPrefixes().size() > 0) {
                                                            sample.put("thumbnail", data.getCarousel().getPrefixes().get(0) + data.getCarousel().getOptions().get(0).getText());
                                                        } else
                                                            sample.put("thumbnail", data.getCarousel().getOptions().get(0).getText());
                                                    } else
                                                        sample.put("thumbnail", data.getThumbnail());
                                                } catch (Exception dd) {
                                                    sample.put("thumbnail", data.getThumbnail());
                                                }
                                                bundle.putString("jsondata", sample.toString());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            bundle.putSerializable("modeldata", data);
                                            bundle.putSerializable("pricenode", data.getDetails());
                                            bundle.putString("CITY", cityName);
                                            bundle.putString("AREA", areaName);
                                            bundle.putBoolean("fromResultPage", true);
                                            String message = "launchProductResultPageFragment bundle data : " + bundle;
                                            try {
                                                // A catalog type of "2", compared ignoring case,
                                                // adds catlgType=services; any other value leaves
                                                // the key out.
                                                if (data.getCatalogType() != null && data.getCatalogType().length() > 0) {
                                                    if (data.getCatalogType().equalsIgnoreCase("2")) {
                                                        bundle.putString("catlgType", "services");
                                                    }
                                                }
                                            } catch (Exception vv) {
                                            }

                                            // Opens the fragment through the application object,
                                            // with the stored activity as host. Any failure while
                                            // building or launching is swallowed, so the tap does
                                            // nothing.
                                            VectorApp.getInstance().openFragmentActivity(activity, fragment, bundle, "ProductDetailB2BFragment", new JSONObject());

                                        } catch (Exception ex) {

                                        }


                                    }
                                });
                            }
                            holder1.detailsLayout.setVisibility(View.VISIBLE);
                        } catch (Exception ex) {

                        }
                    } else {
                        holder1.shopImageView.setVisibility(View.GONE);

                    }
                } catch (Exception ex) {
                    // An exception in the visibility test itself hides the shop image.
                    holder1.shopImageView.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                // Reached when anything above throws outside its own inner try, most directly when
                // getDetails() is null.
                holder1.detailsLayout.setVisibility(View.GONE);
            }
            // Only the exact string "1" shows the offer badge; null or any other value hides it.
            if(data.getVerifiedFlag()!=null&&data.getVerifiedFlag().equals("1")){
                holder1.badgeView.setVisibility(View.VISIBLE);
            }
            else
                holder1.badgeView.setVisibility(View.GONE);
            // Runs after the details block and checks getDetails() for null itself, so the banner
            // gets a definite visibility even when the block above ended in its catch.
            if (data.getDetails() != null && data.getDetails().getArea() != null && data.getDetails().getArea().trim().length() > 0) {
                try {
                    holder1.bannerImageView.setVisibility(View.VISIBLE);

                    BitmapRequestBuilder glide = Glide.with(VectorApp.getInstance())
                            .load(data.getDetails().getArea())
                            .asBitmap();
                    glide.diskCacheStrategy(DiskCacheStrategy.ALL);
                    glide.listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    });
                    glide.into(holder1.bannerImageView);
                    holder1.detailsLayout.setVisibility(View.VISIBLE);

                } catch (Exception ex) {

                }
            } else {
                holder1.bannerImageView.setVisibility(View.GONE);

            }
            try {
                // Same test for the shop image, also outside the details block, so it runs even
                // when getDetails() is null.
                if (data.getShopInfo() != null && data.getShopInfo().getImageUrl() != null && data.getShopInfo().getImageUrl().trim().length() > 0) {
                    try {
                        holder1.shopImageView.setVisibility(View.VISIBLE);

                        BitmapRequestBuilder glide = Glide.with(VectorApp.getInstance())
                                .load(data.getShopInfo().getImageUrl())
                                .asBitmap();
                        glide.diskCacheStrategy(DiskCacheStrategy.ALL);
                        glide.listener(new RequestListener<String, Bitmap>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }
                        });
                        glide.into(holder1.shopImageView);
                        // Same click wiring as in the details block: a link URL adds a filter,
                        // otherwise the detail screen opens with the same bundle.
                        if(data.getShopInfo().getLinkUrl()!=null&&data.getShopInfo().getLinkUrl().trim().length()>0){
                            holder1.shopImageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    pageCallback.addFilter(data);
                                }
                            });
                        }
                        else {
                            holder1.shopImageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        ProductDetailFragment2 fragment = new ProductDetailFragment2();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("shopCase", "spcall");
                                        bundle.putString("shopAsFlag", "1");
                                        bundle.putString("shopEnFlag", "1");
                                        bundle.putString("shopEnid", data.getShopId());
                                        bundle.putString("national_catid", data.getNationalCatId());
                                        bundle.putString("shopSearch", data.getName());
                                        bundle.putString("data_city", dataCity);
                                        bundle.putString("bd", "1");
                                        try {
                                            JSONObject sample = new JSONObject();
                                            sample.put("name", data.getName());
                                            try {
                                                if (data.getCarousel() != null && data.getCarousel().getCount() > 0) {
                                                    if (data.getCarousel().getPrefixes() != null && data.getCarousel().getPrefixes().size() > 0) {
                                                        sample.put("thumbnail", data.getCarousel().getPrefixes().get(0) + data.getCarousel().getOptions().get(0).getText());
                                                    } else
                                                        sample.put("thumbnail", data.getCarousel().getOptions().get(0).getText());
                                                } else
                                                    sample.put("thumbnail", data.getThumbnail());
                                            } catch (Exception dd) {
                                                sample.put("thumbnail", data.getThumbnail());
                                            }
                                            bundle.putString("jsondata", sample.toString());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        bundle.putSerializable("modeldata", data);
                                        bundle.putSerializable("pricenode", data.getDetails());
                                        bundle.putString("CITY", cityName);
                                        bundle.putString("AREA", areaName);
                                        bundle.putBoolean("fromResultPage", true);
                                        String message = "launchProductResultPageFragment bundle data : " + bundle;
                                        try {
                                            if (data.getCatalogType() != null && data.getCatalogType().length() > 0) {
                                                if (data.getCatalogType().equalsIgnoreCase("2")) {
                                                    bundle.putString("catlgType", "services");
                                                }
                                            }
                                        } catch (Exception vv) {
                                        }

                                        VectorApp.getInstance().openFragmentActivity(activity, fragment, bundle, "ProductDetailB2BFragment", new JSONObject());

                                    } catch (Exception ex) {

                                    }


                                }
                            });
                        }
                        holder1.detailsLayout.setVisibility(View.VISIBLE);
                    } catch (Exception ex) {

                    }
                } else {
                    holder1.shopImageView.setVisibility(View.GONE);

                }
            } catch (Exception ex) {
                holder1.shopImageView.setVisibility(View.GONE);
            }
            try {


                // Thumbnail source in order: the first carousel option (with the first prefix
                // prepended when prefixes exist), then the item thumbnail, then the default shop
                // image. RESULT caching stores the transformed image, and the default image is the
                // placeholder while a load runs. Only the prefixed-carousel and thumbnail paths
                // apply centerCrop and crossFade.
                if(data.getCarousel()!=null&&data.getCarousel().getCount()>0){
                    // The cast requires the thumbnail's layout params to be FrameLayout params.
                    // Any other kind throws here, and the outer catch loads the default image.
                    FrameLayout.LayoutParams params=(FrameLayout.LayoutParams)  holder1.thumbnailView.getLayoutParams();
                    holder1.thumbnailView.setLayoutParams(params);
                    if(data.getCarousel().getPrefixes()!=null&&data.getCarousel().getPrefixes().size()>0){
                        DrawableRequestBuilder glide = Glide.with(VectorApp.getInstance())
                                .load(data.getCarousel().getPrefixes().get(0)+data.getCarousel().getOptions().get(0).getText());
                        glide.centerCrop();
                        glide.crossFade();
                        glide.diskCacheStrategy(DiskCacheStrategy.RESULT);
                        glide.placeholder(R.drawable.jd_default_shopimage);
                        glide.listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }
                        });

                        glide.into(holder1.thumbnailView);
                    }
                    else {
                        DrawableRequestBuilder glide = Glide.with(VectorApp.getInstance())
                                .load(data.getCarousel().getOptions().get(0).getText());
                        glide.diskCacheStrategy(DiskCacheStrategy.RESULT);
                        glide.placeholder(R.drawable.jd_default_shopimage);
                        glide.listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }
                        });

                        glide.into(holder1.thumbnailView);

                    }
                }

                else if(data.getThumbnail()!=null&&!data.getThumbnail().trim().isEmpty()){

                    FrameLayout.LayoutParams params=(FrameLayout.LayoutParams)  holder1.thumbnailView.getLayoutParams();
                    holder1.thumbnailView.setLayoutParams(params);
                    DrawableRequestBuilder glide = Glide.with(VectorApp.getInstance())
                            .load(data.getThumbnail());
                    glide.centerCrop();
                    glide.crossFade();
                    glide.placeholder(R.drawable.jd_default_shopimage);
                    glide.diskCacheStrategy(DiskCacheStrategy.RESULT);
                    glide.listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    });

                    glide.into(holder1.thumbnailView);
                }
                else {
                    Glide.with(VectorApp.getInstance())
                            .load(R.drawable.jd_default_shopimage)
                            .into(holder1.thumbnailView);
                }


                // The whole shop area opens the detail screen whatever the link URL, using the
                // same bundle as the shop image fallback.
                holder1.shopLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            ProductDetailFragment2 fragment = new ProductDetailFragment2();

                            Bundle bundle = new Bundle();
                            bundle.putString("shopCase", "spcall");
                            bundle.putString("shopAsFlag", "1");
                            bundle.putString("shopEnFlag", "1");
                            bundle.putString("shopEnid", data.getShopId());
                            bundle.putString("national_catid", data.getNationalCatId());
                            bundle.putString("shopSearch",data.getName());
                            bundle.putString("data_city",dataCity);
                            bundle.putString("bd", "1");
                            try {
                                JSONObject sample = new JSONObject();
                                sample.put("name", data.getName());
                                try{
                                    if (data.getCarousel() != null && data.getCarousel().getCount() > 0) {
                                        if (data.getCarousel().getPrefixes() != null && data.getCarousel().getPrefixes().size() > 0) {
                                            sample.put("thumbnail", data.getCarousel().getPrefixes().get(0) + data.getCarousel().getOptions().get(0).getText());
                                        } else
                                            sample.put("thumbnail", data.getCarousel().getOptions().get(0).getText());
                                    } else
                                        sample.put("thumbnail", data.getThumbnail());
                                }catch (Exception dd)
                                {
                                    sample.put("thumbnail", data.getThumbnail());
                                }
                                bundle.putString("jsondata", sample.toString());
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                            bundle.putSerializable("modeldata", data);
                            bundle.putSerializable("pricenode", data.getDetails());
                            bundle.putString("CITY", cityName);
                            bundle.putString("AREA", areaName);
                            bundle.putBoolean("fromResultPage",true);
                            String message = "launchProductResultPageFragment bundle data : "+bundle;
                            try{
                                if(data.getCatalogType()!=null&&data.getCatalogType().length()>0) {
                                    if (data.getCatalogType().equalsIgnoreCase("2")) {
                                        bundle.putString("catlgType", "services");
                                    }
                                }
                            }catch (Exception vv){}

                            VectorApp.getInstance().openFragmentActivity(activity, fragment, bundle, "ProductDetailB2BFragment", new JSONObject());

                        } catch (Exception oo) {
                        }
                    }
                });
            } catch (Exception vv) {

                // Any failure while picking or loading the thumbnail shows the default image
                // instead. If it happened before the listener was set, the shop area keeps
                // whatever click listener it had.
                Glide.with(VectorApp.getInstance())
                        .load(R.drawable.jd_default_shopimage)
                        .into(holder1.thumbnailView);
            }

            try {
                // Any non-blank badge string shows the verified mark; the value itself is not
                // displayed.
                if(data.getBadge()!=null&&data.getBadge().trim().length()>0){
                    holder1.verifiedBadge.setVisibility(View.VISIBLE);
                }else
                    holder1.verifiedBadge.setVisibility(View.GONE);
            }catch (Exception ignored){

                // Hides the mark after the first attempt threw, and checks for a null view first.
                try {
                    if (holder1.verifiedBadge != null)
                        holder1.verifiedBadge.setVisibility(View.GONE);
                } catch (Exception ignored1) {
                }
            }
            // Label and buttons are bound last; both catch their own errors, so a bad item cannot
            // break the rest of the card.
            bindLabel(data, holder1);

            bindButtons(data, activity, holder1);
        } else if(holder instanceof FooterViewHolder) {
            // footerDone true keeps the loading state: spinner visible, end-of-list hidden, and
            // the load-more text made inert, so a listener left over on a recycled footer cannot
            // fire.
            if(footerDone) {
                FooterViewHolder footerVh = (FooterViewHolder) holder;
                footerVh.loadingLayout.setVisibility(View.VISIBLE);
                footerVh.endOfListLayout.setVisibility(View.GONE);
                footerVh.loadMoreText.setOnClickListener(null);
            } else {
                // Otherwise the end-of-list layout shows, and tapping the load-more text asks the
                // page to hide its progress.
                FooterViewHolder footerVh = (FooterViewHolder) holder;
                footerVh.loadingLayout.setVisibility(View.GONE);
                footerVh.endOfListLayout.setVisibility(View.VISIBLE);
                footerVh.loadMoreText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pageCallback.hideProgress();
                    }
                });
            }
        }
    }

    /**
     * Fills the form row on each bind. The button text is picked in priority order: server
     * buttonText rendered as HTML, then an enquiry or special-offer string, then the best-price
     * string. In those string resources "%%%%" stands for the keyword and "####" for the session
     * id. The method also restores field focus, records focus changes in the static flag, and
     * wires the header as the submit action.
     */
    private void bindSearchForm(SearchFormViewHolder holder, int position) {

        // Fetched once per bind and substituted for "####" in every string resource below. A null
        // value would make String.replace throw.
        String sessionId = pageCallback.getSessionId();
        if(buttonText!=null&&buttonText.trim().length()>0){
            // Android N and later use the flags overload of Html.fromHtml; older versions use the
            // single-argument form. Either way the raw text is also logged as a warning.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.buttonView.setText(Html.fromHtml(buttonText,Html.FROM_HTML_MODE_COMPACT));

                SpeechLogger.logWarning("ButtonText1",buttonText);
            }
            else {
                holder.buttonView.setText(Html.fromHtml(buttonText));
                SpeechLogger.logWarning("ButtonText2",buttonText);
            }
        }
        else if(keyword!=null&&keyword.toLowerCase(Locale.getDefault()).contains("enquire")){
            keyword=keyword.replace("now","");
            keyword=keyword.replace("Now","");
            holder.buttonView.setText(VectorApp.getInstance().getResources().getString(R.string.b2b_enquire).replace("%%%%",keyword).replace("####",sessionId));
        }
        else if(keyword!=null&&keyword.toLowerCase(Locale.getDefault()).contains("special")) {
            // Removal order matters: the plural forms go first, so "Special Offers" becomes
            // "Special " instead of leaving a stray "s" behind after "Offer" is removed.
            keyword=keyword.replace("offers","");
            keyword=keyword.replace("Offers","");
            keyword=keyword.replace("offer","");
            keyword=keyword.replace("Offer","");
            holder.buttonView.setText(VectorApp.getInstance().getResources().getString(R.string.b2b_special_offers).replace("%%%%",keyword).replace("####",sessionId));
        }
        else
            holder.buttonView.setText(VectorApp.getInstance().getResources().getString(R.string.b2b_best_price).replace("%%%%",keyword!=null?keyword:"").replace("####",sessionId));

        // Restores focus to whichever field last gained it, according to the static flag, so a
        // rebind while the user types in the mobile field puts focus back there.
        if(mobileFocused){
            holder.mobileField.requestFocus();
        }
        else {
            holder.nameField.requestFocus();
        }



        // Only gaining focus updates the flag; losing focus leaves it alone, so the flag names the
        // last field focused.
        holder.nameField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    mobileFocused=false;
                }
            }
        });
        holder.mobileField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    mobileFocused=true;
                }
            }
        });
        // A blank header leaves the layout's existing text, which on a recycled row is whatever
        // the last bind set.
        if(headerText!=null&&headerText.trim().length()>0){
            holder.headerText.setText(headerText);
        }
        // The header doubles as the submit control. It hides the keyboard, sends an analytics
        // event, then validates, and calls refreshList only when both checks pass.
        holder.headerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // getCurrentFocus() can be null when nothing has focus. The resulting
                    // exception is printed, and the click carries on to validation.
                    imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                } catch (Exception ix) {
                    ix.printStackTrace();
                }

                try {

                    HashMap<String, String> analyticsMap = new HashMap<>();
                    analyticsMap.put(AnalyticsTracker.KEY_PAGE, "b2brsltpge");
                    analyticsMap.put(AnalyticsTracker.KEY_LABEL, "bd7");

                    AnalyticsTracker.getInstance().sendEvent(analyticsMap);
                } catch (Exception utracker) {
                }
                // Validation stops at the first failure, focusing that field and setting its
                // error. The mobile check needs exactly ten characters after trimming and does not
                // test for digits; for example, "12345 67890" has eleven characters and is
                // rejected.
                if(holder.nameField.getText().toString().trim().length()==0){
                    holder.nameField.requestFocus();
                    holder.nameField.setError("Please enter a valid name");
                }
                else if(holder.mobileField.getText().toString().trim().length()!=10){
                    holder.mobileField.requestFocus();
                    holder.mobileField.setError("Please enter a valid mobile no.");
                }
                else
                    pageCallback.refreshList();
            }
        });
    }



    /**
     * Acts on the item's first vertical entry and its first button URL. When the aggregator flag
     * is "1" and there are at least two button URLs, they become JSON choices for the phone
     * dialog. With the flag and a single URL, the first URL opens as a feed link; without the
     * flag, it opens through HomepageHelper.openUrl. Any exception, such as an empty vertical or
     * URL list, ends the call silently.
     */
    private void openButtonUrl(ResultPageItem data, Activity activity) {
        try {
            String action = data.getVerticalDataList().get(0).getButton_url().get(0).getUrl();
            String inapp = data.getVerticalDataList().get(0).getInapp();
            String from_page = data.getVerticalDataList().get(0).getTp();
            String aggregatorCall = data.getVerticalDataList().get(0).getAggregatorCall();
            List<JSONObject> call_data = new ArrayList<JSONObject>();

            try {
                List<VerticalDataBean.ButtonUrlBean> buttonUrlBeans = data.getVerticalDataList().get(0).getButton_url();
                // Choices are collected only when there is more than one URL, so call_data is
                // either empty or holds the text, description, url and image of every URL.
                if (buttonUrlBeans.size() > 1) {
                    for (int i = 0; i < buttonUrlBeans.size(); i++) {
                        JSONObject json_data = new JSONObject();
                        json_data.put("text", buttonUrlBeans.get(i).getText());
                        json_data.put("dsc", buttonUrlBeans.get(i).getDsc());
                        json_data.put("url", buttonUrlBeans.get(i).getUrl());
                        json_data.put("img", buttonUrlBeans.get(i).getImg());
                        call_data.add(json_data);
                    }
                }
            } catch (Exception ex) {
            }


            if (aggregatorCall != null && aggregatorCall.equals("1")) {

                // Since call_data is empty or holds at least two entries, this test amounts to the
                // URL list having two or more items.
                if(call_data.size()>1) {
                    DialogHelper.showPhoneDialog(activity, call_data, new ArrayList<>(), inapp, from_page, aggregatorCall, data.getDocId());
                }
                else {
                    // The first URL is used as the feed action, together with the vertical's
                    // button text, in-app flag and tp value.
                    FeedActionHandler.getInstance().openFeedUrl(activity, action, data.getVerticalDataList().get(0).getButton_text(), inapp, from_page);
                }

            } else {
                // Without the aggregator flag, the first URL opens with the vertical's button text
                // as the second argument.
                HomepageHelper.openUrl(activity, data.getVerticalDataList().get(0).getButton_url().get(0).getUrl(), data.getVerticalDataList().get(0).getButton_text());
            }

        }catch (Exception ex){}
    }
    /**
     * Starts a call for an item. It posts a disablepause event, then takes one of two paths. With
     * a deep link, it packs the item into a ResultDetails and hands it to callAllocate. Otherwise
     * it gathers every listed number into PhoneContact entries, then either dials a single number
     * directly or shows a chooser for several. With neither a deep link nor a phone numbers
     * object, nothing further happens.
     */
    private void handleCall(ResultPageItem data, Activity activity) {
        try {
            // Posted on the default EventBus before either call path; a JSON failure is printed
            // and the call continues.
            JSONObject json333 = new JSONObject();
            json333.put("disablepause", true);
            EventBus.getDefault().post(new JsonHolder(json333));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (data.getDeepLink() != null && data.getDeepLink().trim().length() > 0) {
            // The ResultDetails setters serve as slots here. Item gets the phone numbers, title
            // the doc id, subtitle the name, address the paid status, rating the rating, phone the
            // keyword, distance the session id, website the ask-mobile flag, and image URL the
            // SMS/email link.
            ResultDetails details = new ResultDetails();
            details.setItem(data.getPhoneNumbers());
            details.setTitle(data.getDocId());
            details.setSubtitle(data.getName());
            details.setAddress(data.getPaidStatus());
            details.setRating(data.getRating());
            try {
                details.setPhone(pageCallback.getKeyword());
                details.setDistance(pageCallback.getSessionId());
            } catch (Exception dfd) {
            }
            try {
                // City is always "1" and area always "result" for calls started here.
                details.setCity("1");
            } catch (Exception dfd) {
            }

            details.setWebsite(data.getAskMobile());
            details.setImageUrl(data.getSmsEmailLink());
            details.setArea("result");
            FeedActionHandler.getInstance().callAllocate(data.getDeepLink(), details, activity);

        } else if (data.getPhoneNumbers() != null) {
            // Numbers are gathered in a fixed order: toll-free, contact, mobile, virtual. Each
            // group is split on commas and blank pieces are skipped, but kept pieces are not
            // trimmed. For example, "111,,222" adds "111" and "222", while "111, 222" adds "111"
            // and " 222".
            ArrayList<PhoneContact> productFilterList = new ArrayList<>();
            if (data.getPhoneNumbers().getTollFreeNumbers() != null && data.getPhoneNumbers().getTollFreeNumbers().trim().length() > 0) {
                String[] numbers = data.getPhoneNumbers().getTollFreeNumbers().split(",");
                if (numbers != null && numbers.length > 0) {
                    for (String number : numbers) {
                        if (number.trim().length() > 0) {
                            PhoneContact contact = new PhoneContact();
                            // PhoneContact fields are used as slots: provider holds the number,
                            // label the doc id, and number the company name. The analytics map
                            // below reads them back the same way.
                            contact.setProvider(number);
                            contact.setType(PhoneContact.TOLLFREE_TYPE);
                            contact.setLabel(data.getDocId());
                            contact.setNumber(data.getName());
                            productFilterList.add(contact);

                        }
                    }
                }
            }
            if (data.getPhoneNumbers().getContactNumbers() != null && data.getPhoneNumbers().getContactNumbers().trim().length() > 0) {
                String[] numbers = data.getPhoneNumbers().getContactNumbers().split(",");
                if (numbers != null && numbers.length > 0) {
                    for (String number : numbers) {
                        if (number.trim().length() > 0) {
                            PhoneContact contact = new PhoneContact();
                            contact.setProvider(number);
                            contact.setType(PhoneContact.CONTACT_TYPE);
                            contact.setLabel(data.getDocId());
                            contact.setNumber(data.getName());
                            productFilterList.add(contact);

                        }
                    }
                }
            }
            if (data.getPhoneNumbers().getMobileNumbers() != null && data.getPhoneNumbers().getMobileNumbers().trim().length() > 0) {
                String[] numbers = data.getPhoneNumbers().getMobileNumbers().split(",");
                if (numbers != null && numbers.length > 0) {
                    for (String number : numbers) {
                        if (number.trim().length() > 0) {
                            PhoneContact contact = new PhoneContact();
                            contact.setProvider(number);
                            contact.setType(PhoneContact.MOBILE_TYPE);
                            contact.setLabel(data.getDocId());
                            contact.setNumber(data.getName());
                            productFilterList.add(contact);

                        }
                    }
                }
            }
            if (data.getPhoneNumbers().getVirtualNumbers() != null && data.getPhoneNumbers().getVirtualNumbers().trim().length() > 0) {
                String[] numbers = data.getPhoneNumbers().getVirtualNumbers().split(",");
                if (numbers != null && numbers.length > 0) {
                    for (String number : numbers) {
                        if (number.trim().length() > 0) {
                            PhoneContact contact = new PhoneContact();
                            contact.setProvider(number);
                            contact.setType(PhoneContact.VNUMBER_TYPE);
                            contact.setLabel(data.getDocId());
                            contact.setNumber(data.getName());
                            productFilterList.add(contact);

                        }
                    }
                }
            }
            // A single number dials directly through ACTION_DIAL, which opens the dialer with the
            // number filled in rather than placing the call.
            if (productFilterList.size() == 1) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + productFilterList.get(0).getProvider()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                try {
                    // Tracking and the phone request run inside one try, so a failure in either
                    // silently skips the rest without affecting the dial already started.
                    AnalyticsTracker.getInstance().trackAction("b2brsltpge", "call");
                    LinkedHashMap<String, String> map = new LinkedHashMap<>();
                    map.put("ll", "b2brsltpge");
                    map.put("frmpg", "result");
                    map.put("pstatus", data.getPaidStatus());
                    map.put("contractid", productFilterList.get(0).getLabel());
                    map.put("companyName", productFilterList.get(0).getNumber());
                    map.put("phoneNo", productFilterList.get(0).getProvider());
                    // City, area and user details come from SharedPrefs with empty defaults, so
                    // the request still goes out for a user who never saved them.
                    map.put("city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", ""));
                    try {

                        map.put("ncatid", pageCallback.getKeyword());
                        map.put("area", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""));
                        map.put("bd", "1");
                        map.put("ask_mobile", data.getAskMobile());

                    } catch (Exception vf) {
                    }
                    // vnumber is "1" only when the single contact came from the virtual group.
                    map.put("vnumber", productFilterList.get(0).getType().equals(PhoneContact.VNUMBER_TYPE) ? "1" : "0");
                    map.put("wap", "1");
                    map.put("isdcode", "isdcode");
                    map.put("mobtyp", "2");
                    map.put("source", "2");
                    map.put("native", "1");
                    map.put("version", "762");
                    map.put("loginid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                    map.put("concode", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "+91"));
                    map.put("name", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", ""));
                    map.put("mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                    map.put("login_mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                    map.put("jduid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", ""));
                    map.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", ""));
                    PhoneRequester.getInstance().requestPhone(PhoneRequester.createService(), map, PhoneRequester.getInstance(), PhoneRequester.CALL_REQUEST_CODE, -1);

                } catch (Exception ros) {
                }
                // When the item asks for a mobile number, a JSON payload of item and search
                // identifiers goes to sendSmsEmailLink. is_verified is added only for a user with
                // a saved number. The location fields sit in their own try, so a failure there
                // still sends the rest.
                if ("1".equals(data.getAskMobile())) {
                    try {
                        JSONObject ask_mobile_arr = new JSONObject();
                        ask_mobile_arr.put("catid", data.getDocId());
                        ask_mobile_arr.put("national_catid", pageCallback.getKeyword());
                        ask_mobile_arr.put("paidstatus", data.getPaidStatus());
                        ask_mobile_arr.put("search", pageCallback.getSessionId());
                        ask_mobile_arr.put("docid", data.getDocId());
                        ask_mobile_arr.put("did", data.getDocId());
                        ask_mobile_arr.put("bd", "1");
                        ask_mobile_arr.put("b2b", "1");
                        ask_mobile_arr.put("ask_mobile", "1");
                        try{
                            ask_mobile_arr.put("bcity", data.getBdCity());
                            ask_mobile_arr.put("barea", data.getArea());
                            ask_mobile_arr.put("city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_city",""));
                            ask_mobile_arr.put("area", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_area",""));

                        }catch (Exception vp){}
                        if (HomepageHelper.hasUserNumber()) {
                            ask_mobile_arr.put("is_verified", "1");
                        }
                        ask_mobile_arr.put("sms_email_link", data.getSmsEmailLink());
                        HomepageHelper.sendSmsEmailLink(ask_mobile_arr);
                    } catch (Exception adad) {
                    }
                }
            } else if (productFilterList.size() > 0) {
                // Two or more numbers open a chooser sized to the default display in pixels. With
                // ask-mobile set, the JSON variant is used, and a failure while building it falls
                // back to the plain dialog; otherwise the plain dialog is used directly. An empty
                // list does nothing.
                DisplayMetrics displayMetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int width = displayMetrics.widthPixels;
                int height = displayMetrics.heightPixels;
                if ("1".equals(data.getAskMobile())) {
                    try {
                        JSONObject ask_mobile_arr = new JSONObject();
                        ask_mobile_arr.put("frmpg", "result");
                        ask_mobile_arr.put("magicname", "bdcall");
                        ask_mobile_arr.put("is_verified", data.getVerifiedFlag());
                        ask_mobile_arr.put("catid", data.getDocId());
                        ask_mobile_arr.put("national_catid", pageCallback.getKeyword());
                        ask_mobile_arr.put("paidstatus", data.getPaidStatus());
                        ask_mobile_arr.put("search", pageCallback.getSessionId());
                        ask_mobile_arr.put("docid", data.getDocId());
                        ask_mobile_arr.put("did", data.getDocId());
                        ask_mobile_arr.put("bd", "1");
                        ask_mobile_arr.put("b2b", "1");
                        ask_mobile_arr.put("ask_mobile", "1");
                        ask_mobile_arr.put("sms_email_link", data.getSmsEmailLink());
                        DialogHelper.getInstance().showSortDialogWithJson(activity, productFilterList, height, width, data.getDocId(), "result", data.getPaidStatus(), ask_mobile_arr);
                    } catch (Exception adad) {
                        DialogHelper.getInstance().showSortDialogWithTexts(activity, productFilterList, height, width, data.getDocId(), "result", data.getPaidStatus());
                    }
                } else
                    DialogHelper.getInstance().showSortDialogWithTexts(activity, productFilterList, height, width, data.getDocId(), "result", data.getPaidStatus());
            }
        }
    }
    /**
     * True for null or for text that is empty after trimming, such as "  ".
     */
    private static boolean isBlank(String text) {
        return text == null || text.trim().length() <= 0;
    }

    /**
     * Sets up the card's two action buttons from the paid flag, the phone numbers, the first
     * vertical entry and the page's locality. Everything is hidden first, then one branch shows
     * the right buttons. Two buttons use a weight sum of 2 and the plain backgrounds; a lone
     * button uses 1 and its Alt background. Any exception, such as a null search type from the
     * callback, lands in the outer catch and leaves the row as far as it got.
     */
    private void bindButtons(ResultPageItem data, Activity activity, ResultItemViewHolder holder) {
        try {
            // Reset first, because the holder may be recycled from a card that showed buttons.
            holder.buttonRow.setVisibility(View.GONE);
            holder.primaryButton.setVisibility(View.GONE);
            holder.secondaryButton.setVisibility(View.GONE);


            // Only the exact string "1" counts as paid. Paid items with a phone numbers object
            // take the call-aware branch below; paid items without one, and all unpaid items, use
            // the link-only layouts further down.
            if (data.getPaidFlag() != null && data.getPaidFlag().equals("1")) {
                if (data.getPhoneNumbers() != null) {
                    // No phone means all four number strings are null or blank.
                    if (isBlank(data.getPhoneNumbers().getTollFreeNumbers()) && isBlank(data.getPhoneNumbers().getMobileNumbers()) && isBlank(data.getPhoneNumbers().getContactNumbers()) && isBlank(data.getPhoneNumbers().getVirtualNumbers())) {
                        // With no number at all, a paid item falls back to link-only layouts. A
                        // vertical entry plus a locality gives both buttons; the vertical alone
                        // gives a lone link button; the locality alone gives a lone login link;
                        // neither gives no row.
                        if (data.getVerticalDataList() != null && data.getVerticalDataList().size() > 0) {
                            // The locality condition used throughout is search type "1" plus a
                            // non-blank locality from the callback. It decides whether the
                            // secondary button becomes a locality link that goes through
                            // openLinkOrLogin.
                            if(pageCallback!=null&&pageCallback.getSearchType().equals("1")&&pageCallback.getLocality()!=null&&pageCallback.getLocality().trim().length()>0){

                                holder.primaryButtonText.setText(data.getVerticalDataList().get(0).getButton_text());
                                holder.secondaryButtonText.setText(pageCallback.getLocality());

                                holder.buttonRow.setVisibility(View.VISIBLE);
                                // A weight sum of 2 splits the row evenly between the two visible
                                // buttons.
                                holder.buttonRow.setWeightSum(2);

                                holder.primaryButton.setVisibility(View.VISIBLE);
                                HomepageHelper.setViewBackground(VectorApp.getInstance(), holder.primaryButton, holder.primaryIconId);
                                holder.secondaryButton.setVisibility(View.VISIBLE);
                                HomepageHelper.setViewBackground(VectorApp.getInstance(), holder.secondaryButton, holder.secondaryIconId);
                                // This variant posts disablepause and also sends a Get Best Price
                                // analytics event before opening the link or login.
                                holder.secondaryButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            JSONObject json333 = new JSONObject();
                                            json333.put("disablepause", true);
                                            EventBus.getDefault().post(new JsonHolder(json333));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            HashMap<String, String> analyticsMap = new HashMap<>();
                                            analyticsMap.put(AnalyticsTracker.KEY_PAGE, "b2brsltpge");
                                            analyticsMap.put(AnalyticsTracker.KEY_LABEL, "Get Best Price");

                                            AnalyticsTracker.getInstance().sendEvent(analyticsMap);
                                        } catch (Exception utracker) {
                                        }
                                        openLinkOrLogin(data, activity);
                                    }
                                });
                                // The primary carries the vertical's button text and opens its
                                // button URL.
                                holder.primaryButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            openButtonUrl(data, activity);
                                        } catch (Exception r) {

                                        }
                                    }
                                });
                            }
                            else {
                                // The lone button is the secondary view, carrying the vertical's
                                // text; its click posts disablepause and opens the button URL. The
                                // primary is hidden, but its background is still set.
                                holder.secondaryButtonText.setText(data.getVerticalDataList().get(0).getButton_text());
                                holder.buttonRow.setVisibility(View.VISIBLE);
                                holder.buttonRow.setWeightSum(1);

                                holder.primaryButton.setVisibility(View.GONE);
                                HomepageHelper.setViewBackground(VectorApp.getInstance(), holder.primaryButton, holder.primaryIconId);
                                holder.secondaryButton.setVisibility(View.VISIBLE);
                                HomepageHelper.setViewBackground(VectorApp.getInstance(), holder.secondaryButton, holder.secondaryAltIconId);
                                holder.secondaryButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            try {
                                                JSONObject json333 = new JSONObject();
                                                json333.put("disablepause", true);
                                                EventBus.getDefault().post(new JsonHolder(json333));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            openButtonUrl(data, activity);
                                        } catch (Exception sdd) {
                                        }
                                    }

                                });
                            }
                        } else {
                            // Without a vertical entry, the locality alone makes a single
                            // login-link button; otherwise the row stays hidden.
                            if (pageCallback != null && pageCallback.getSearchType().equals("1") && pageCallback.getLocality() != null && pageCallback.getLocality().trim().length() > 0) {

                                holder.secondaryButtonText.setText(pageCallback.getLocality());

                                holder.buttonRow.setVisibility(View.VISIBLE);
                                holder.buttonRow.setWeightSum(1);

                                holder.primaryButton.setVisibility(View.GONE);
                                holder.secondaryButton.setVisibility(View.VISIBLE);
                                HomepageHelper.setViewBackground(VectorApp.getInstance(), holder.secondaryButton, holder.secondaryAltIconId);
                                holder.secondaryButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            JSONObject json333 = new JSONObject();
                                            json333.put("disablepause", true);
                                            EventBus.getDefault().post(new JsonHolder(json333));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        openLinkOrLogin(data, activity);
                                    }
                                });
                            } else
                                holder.buttonRow.setVisibility(View.GONE);
                        }
                    } else {
                        // With a number, the primary button shows, and on click it calls
                        // handleCall, wired after the inner branches. Its label is the page's
                        // subcategory when non-blank; otherwise it is the text the layout had at
                        // creation, so a recycled holder does not keep a previous label.
                        holder.primaryButton.setVisibility(View.VISIBLE);
                        if(pageCallback!=null&&pageCallback.getSubCategory()!=null&&pageCallback.getSubCategory().trim().length()>0)
                            holder.primaryButtonText.setText(pageCallback.getSubCategory());
                        else
                            holder.primaryButtonText.setText(holder.defaultPrimaryText);
                        if (data.getVerticalDataList() != null && data.getVerticalDataList().size() > 0) {
                            // A vertical entry puts its button text on the secondary, which opens
                            // the button URL without posting disablepause first.
                            holder.secondaryButtonText.setText(data.getVerticalDataList().get(0).getButton_text());

                            holder.buttonRow.setVisibility(View.VISIBLE);
                            holder.buttonRow.setWeightSum(2);

                            holder.primaryButton.setVisibility(View.VISIBLE);
                            HomepageHelper.setViewBackground(VectorApp.getInstance(), holder.primaryButton, holder.primaryIconId);
                            holder.secondaryButton.setVisibility(View.VISIBLE);
                            HomepageHelper.setViewBackground(VectorApp.getInstance(), holder.secondaryButton, holder.secondaryIconId);

                            holder.secondaryButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        openButtonUrl(data, activity);
                                    } catch (Exception r) {

                                    }
                                }
                            });
                        } else {
                            // Without a vertical, a locality turns the secondary into the login
                            // link; it sends analytics but posts no disablepause.
                            if(pageCallback!=null&&pageCallback.getSearchType().equals("1")&&pageCallback.getLocality()!=null&&pageCallback.getLocality().trim().length()>0) {

                                holder.secondaryButtonText.setText(pageCallback.getLocality());


                                holder.buttonRow.setVisibility(View.VISIBLE);
                                holder.buttonRow.setWeightSum(2);

                                holder.primaryButton.setVisibility(View.VISIBLE);
                                HomepageHelper.setViewBackground(VectorApp.getInstance(), holder.primaryButton, holder.primaryIconId);
                                holder.secondaryButton.setVisibility(View.VISIBLE);
                                HomepageHelper.setViewBackground(VectorApp.getInstance(), holder.secondaryButton, holder.secondaryIconId);

                                holder.secondaryButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {

                                            HashMap<String, String> analyticsMap = new HashMap<>();
                                            analyticsMap.put(AnalyticsTracker.KEY_PAGE, "b2brsltpge");
                                            analyticsMap.put(AnalyticsTracker.KEY_LABEL, "Get Best Price");

                                            AnalyticsTracker.getInstance().sendEvent(analyticsMap);
                                        } catch (Exception utracker) {
                                        }
                                        try {

                                            openLinkOrLogin(data, activity);
                                        } catch (Exception dsad) {
                                            dsad.printStackTrace();
                                        }
                                    }

                                });

                            }

                            else {
                                // With neither vertical nor locality, only the call button shows,
                                // at full width with its Alt background. The secondary listener is
                                // cleared so a recycled one cannot fire.
                                holder.buttonRow.setVisibility(View.VISIBLE);
                                holder.buttonRow.setWeightSum(1);

                                holder.primaryButton.setVisibility(View.VISIBLE);
                                HomepageHelper.setViewBackground(VectorApp.getInstance(), holder.primaryButton, holder.primaryAltIconId);
                                holder.secondaryButton.setVisibility(View.GONE);
                                holder.secondaryButton.setOnClickListener(null);
                            }
                        }
                        // Set after all the inner branches, so each of them ends with the call
                        // action on the primary.
                        holder.primaryButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                handleCall(data, activity);
                            }
                        });
                    }
                } else {
                    // A paid item without a phone numbers object gets the same four layouts as the
                    // no-number case above, except that the two-button secondary posts
                    // disablepause without sending analytics.
                    if (data.getVerticalDataList() != null && data.getVerticalDataList().size() > 0) {
                        if (pageCallback != null && pageCallback.getSearchType().equals("1") && pageCallback.getLocality() != null && pageCallback.getLocality().trim().length() > 0) {
                            holder.primaryButtonText.setText(data.getVerticalDataList().get(0).getButton_text());
                            holder.secondaryButtonText.setText(pageCallback.getLocality());

                            holder.buttonRow.setVisibility(View.VISIBLE);
                            holder.buttonRow.setWeightSum(2);

                            holder.primaryButton.setVisibility(View.VISIBLE);
                            HomepageHelper.setViewBackground(VectorApp.getInstance(), holder.primaryButton, holder.primaryIconId);
                            holder.secondaryButton.setVisibility(View.VISIBLE);
                            HomepageHelper.setViewBackground(VectorApp.getInstance(), holder.secondaryButton, holder.secondaryIconId);

                            holder.secondaryButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        JSONObject json333 = new JSONObject();
                                        json333.put("disablepause", true);
                                        EventBus.getDefault().post(new JsonHolder(json333));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    openLinkOrLogin(data, activity);

                                }
                            });
                            holder.primaryButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        openButtonUrl(data, activity);
                                    }
                                    catch(Exception  cdsc){}

                                }
                            });
                        } else {
                            // Vertical without locality: a single secondary button with the
                            // vertical's text, which posts disablepause and opens the button URL.
                            holder.secondaryButtonText.setText(data.getVerticalDataList().get(0).getButton_text());

                            holder.buttonRow.setVisibility(View.VISIBLE);
                            holder.buttonRow.setWeightSum(1);


                            holder.primaryButton.setVisibility(View.GONE);
                            HomepageHelper.setViewBackground(VectorApp.getInstance(), holder.primaryButton, holder.primaryIconId);
                            holder.secondaryButton.setVisibility(View.VISIBLE);
                            HomepageHelper.setViewBackground(VectorApp.getInstance(), holder.secondaryButton, holder.secondaryAltIconId);
                            holder.secondaryButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        try {
                                            JSONObject json333 = new JSONObject();
                                            json333.put("disablepause", true);
                                            EventBus.getDefault().post(new JsonHolder(json333));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }


                                        openButtonUrl(data, activity);

                                    } catch (Exception sdd) {
                                    }

                                }
                            });
                        }
                    } else {
                        // Locality without vertical: a single secondary login link, which posts
                        // disablepause first.
                        if(pageCallback!=null&&pageCallback.getSearchType().equals("1")&&pageCallback.getLocality()!=null&&pageCallback.getLocality().trim().length()>0){

                            holder.secondaryButtonText.setText(pageCallback.getLocality());

                            holder.buttonRow.setVisibility(View.VISIBLE);
                            holder.buttonRow.setWeightSum(1);


                            holder.primaryButton.setVisibility(View.GONE);
                            holder.secondaryButton.setVisibility(View.VISIBLE);
                            HomepageHelper.setViewBackground(VectorApp.getInstance(), holder.secondaryButton, holder.secondaryAltIconId);
                            holder.secondaryButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        JSONObject json333 = new JSONObject();
                                        json333.put("disablepause", true);
                                        EventBus.getDefault().post(new JsonHolder(json333));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    openLinkOrLogin(data, activity);

                                }
                            });
                        }

                        else
                            holder.buttonRow.setVisibility(View.GONE);
                    }
                }
            } else {
                // Unpaid items use the same four link-only layouts. In the two-button case, the
                // primary click builds the multi-URL choice list and then calls openButtonUrl,
                // which reads the same first vertical entry and decides the action.
                if (data.getVerticalDataList() != null && data.getVerticalDataList().size() > 0) {
                    if (pageCallback != null && pageCallback.getSearchType().equals("1") && pageCallback.getLocality() != null && pageCallback.getLocality().trim().length() > 0) {
                        holder.primaryButtonText.setText(data.getVerticalDataList().get(0).getButton_text());
                        holder.secondaryButtonText.setText(pageCallback.getLocality());

                        holder.buttonRow.setVisibility(View.VISIBLE);
                        holder.buttonRow.setWeightSum(2);

                        holder.primaryButton.setVisibility(View.VISIBLE);
                        HomepageHelper.setViewBackground(VectorApp.getInstance(), holder.primaryButton, holder.primaryIconId);
                        holder.secondaryButton.setVisibility(View.VISIBLE);
                        HomepageHelper.setViewBackground(VectorApp.getInstance(), holder.secondaryButton, holder.secondaryIconId);
                        holder.secondaryButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    JSONObject json333 = new JSONObject();
                                    json333.put("disablepause", true);
                                    EventBus.getDefault().post(new JsonHolder(json333));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                openLinkOrLogin(data, activity);
                            }
                        });
                        holder.primaryButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    ArrayList< VerticalDataBean > verticals = data.getVerticalDataList();
                                    String action = verticals.get(0).getButton_url().get(0).getUrl();
                                    String inapp = data.getVerticalDataList().get(0).getInapp();
                                    String from_page = data.getVerticalDataList().get(0).getTp();
                                    String aggregatorCall = data.getVerticalDataList().get(0).getAggregatorCall();

                                    List<JSONObject> call_data = new ArrayList<>();
                                    try {
                                        List<VerticalDataBean.ButtonUrlBean> buttonUrlbean = data.getVerticalDataList().get(0).getButton_url();
                                        if (buttonUrlbean.size() > 1) {
                                            for (int i = 0; i < buttonUrlbean.size(); i++) {
                                                JSONObject json_data = new JSONObject();
                                                json_data.put("text", buttonUrlbean.get(i).getText());
                                                json_data.put("dsc", buttonUrlbean.get(i).getDsc());
                                                json_data.put("url", buttonUrlbean.get(i).getUrl());
                                                json_data.put("img", buttonUrlbean.get(i).getImg());
                                                call_data.add(json_data);
                                            }
                                        }
                                    } catch (Exception ex) {
                                    }

                                    openButtonUrl(data, activity);

                                }
                                catch(Exception  sdd){}

                            }
                        });
                    }
                    else {
                        // Vertical without locality: a lone secondary with the vertical's text and
                        // the Alt background, opening the button URL after disablepause.
                        holder.secondaryButtonText.setText(data.getVerticalDataList().get(0).getButton_text());
                        holder.buttonRow.setVisibility(View.VISIBLE);
                        holder.buttonRow.setWeightSum(1);

                        holder.primaryButton.setVisibility(View.GONE);
                        HomepageHelper.setViewBackground(VectorApp.getInstance(), holder.primaryButton, holder.primaryIconId);
                        holder.secondaryButton.setVisibility(View.VISIBLE);
                        HomepageHelper.setViewBackground(VectorApp.getInstance(), holder.secondaryButton, holder.secondaryAltIconId);
                        holder.secondaryButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    try {
                                        JSONObject json333 = new JSONObject();
                                        json333.put("disablepause", true);
                                        EventBus.getDefault().post(new JsonHolder(json333));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    openButtonUrl(data, activity);
                                } catch (Exception sdd) {
                                }
                            }

                        });
                    }
                } else {
                    // Locality without vertical gives a lone login link; with neither, the row is
                    // hidden.
                    if (pageCallback != null && pageCallback.getSearchType().equals("1") && pageCallback.getLocality() != null && pageCallback.getLocality().trim().length() > 0) {

                        holder.secondaryButtonText.setText(pageCallback.getLocality());

                        holder.buttonRow.setVisibility(View.VISIBLE);
                        holder.buttonRow.setWeightSum(1);

                        holder.primaryButton.setVisibility(View.GONE);
                        holder.secondaryButton.setVisibility(View.VISIBLE);
                        HomepageHelper.setViewBackground(VectorApp.getInstance(), holder.secondaryButton, holder.secondaryAltIconId);
                        holder.secondaryButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    JSONObject json333 = new JSONObject();
                                    json333.put("disablepause", true);
                                    EventBus.getDefault().post(new JsonHolder(json333));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                openLinkOrLogin(data, activity);
                            }
                        });
                    } else
                        holder.buttonRow.setVisibility(View.GONE);
                }
            }
        }catch(Exception ex){

        }
    }


    /**
     * getHtmlInfo() text is set as a plain string, without Html.fromHtml, so any tags in it appear
     * as typed. The label stays visible with empty text when there is no value or when anything
     * throws, so it keeps its place in the layout.
     */
    private void bindLabel(ResultPageItem data, ResultItemViewHolder holder) {
        try {
            if (data.getHtmlInfo() != null && data.getHtmlInfo().trim().length() > 0) {
                holder.labelView.setText(data.getHtmlInfo());
                holder.labelView.setVisibility(View.VISIBLE);
            } else {
                holder.labelView.setText("");
                holder.labelView.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            holder.labelView.setText("");
            holder.labelView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns the item's extra text into a styled line in mapLinkView: parsed as HTML, followed by a
     * space, with FontSpan(1) and the blue_18 colour over its whole length. Tapping opens the
     * product detail screen with the usual bundle, except that the JSON thumbnail always comes
     * from the item thumbnail, not the carousel. Blank text hides the view; an exception is
     * swallowed and leaves the view as it was.
     */
    private void bindShopLink(ResultPageItem data, Activity activity, ResultItemViewHolder holder) {

        try {
            if (data.getExtraText()!= null && data.getExtraText().trim().length() > 0) {
                SpannableStringBuilder newText = new SpannableStringBuilder();
                Spannable span1 = new SpannableString(Html.fromHtml(data.getExtraText() + " "));
                span1.setSpan(new FontSpan(1), 0, span1.length(), 0);
                span1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.blue_18)), 0, span1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);



                newText.append(span1);
                // LinkMovementMethod lets links that Html.fromHtml produced respond to taps inside
                // the text.
                holder.mapLinkView.setMovementMethod(LinkMovementMethod.getInstance());
                holder.mapLinkView.setText(newText, TextView.BufferType.SPANNABLE);
                holder.mapLinkView.setVisibility(View.VISIBLE);
                holder.mapLinkView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            ProductDetailFragment2 fragment = new ProductDetailFragment2();

                            Bundle bundle = new Bundle();
                            bundle.putString("shopCase", "spcall");
                            bundle.putString("shopAsFlag", "1");
                            bundle.putString("shopEnFlag", "1");
                            bundle.putString("shopEnid", data.getShopId());
                            bundle.putString("national_catid", data.getNationalCatId());
                            bundle.putString("shopSearch", data.getName());
                            bundle.putString("data_city", dataCity);
                            bundle.putString("bd", "1");
                            try {
                                JSONObject sample = new JSONObject();
                                sample.put("name", data.getName());
                                sample.put("thumbnail", data.getThumbnail());

                                bundle.putString("jsondata", sample.toString());
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                            bundle.putSerializable("modeldata", data);
                            bundle.putSerializable("pricenode", data.getDetails());
                            bundle.putString("CITY", cityName);
                            bundle.putString("AREA", areaName);
                            bundle.putBoolean("fromResultPage",true);
                            String message = "launchProductResultPageFragment bundle data : "+bundle;
                            try{
                                if(data.getCatalogType()!=null&&data.getCatalogType().length()>0) {
                                    if (data.getCatalogType().equalsIgnoreCase("2")) {
                                        bundle.putString("catlgType", "services");
                                    }
                                }
                            }catch (Exception vv){}
                            // Uses the adapter's stored activity, not the activity parameter, as
                            // the host.
                            VectorApp.getInstance().openFragmentActivity(B2bResultAdapter2.this.activity, fragment, bundle, "ProductDetailB2BFragment", new JSONObject());

                        } catch (Exception vv) {

                        }
                    }
                });

            } else
                holder.mapLinkView.setVisibility(View.GONE);

        } catch (Exception g) {
        }


    }

    /**
     * For a user with a saved number, opens the item's redirect link directly, passing the page's
     * language value as the second argument. Otherwise it builds a LoginActivity intent whose
     * extra carries calledFrom, the redirect link and that same value as JSON, and hands it to
     * pageCallback.handleIntent with an empty bundle. Exceptions end the call silently.
     */
    public void openLinkOrLogin(ResultPageItem data, Activity activity) {
        try {
            if(HomepageHelper.hasUserNumber()){

                HomepageHelper.openUrl(activity,data.getRedirectLink(),pageCallback.getLanguage());
            }
            else {

                Intent mainIntent = new Intent(activity, LoginActivity.class);
                JSONObject data_sample = new JSONObject();
                try {
                    data_sample.put("calledFrom", "b2blink");
                    data_sample.put("redirectlink", data.getRedirectLink());
                    data_sample.put("header", pageCallback.getLanguage());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mainIntent.putExtra(LoginActivity.verificationObjExtra, data_sample.toString());
                Bundle bundle = new Bundle();
                pageCallback.handleIntent(mainIntent, bundle);
            }

        }catch (Exception romm){}
    }

    /**
     * Builds the price line from up to two spans: the details item in blue with FontSpan(3), then,
     * when non-blank, the details city in grey with FontSpan(1). Sizes come from the details
     * website and title fields, parsed as integers and multiplied by screen density, with defaults
     * of 16 and 14. For example, at density 2.0 a website value of "18" gives 36 px and a blank
     * one gives 32 px.
     */
    private void bindPriceLine(ResultPageItem node, Activity activity, ResultItemViewHolder holder) {
        try {

            SpannableStringBuilder newText = new SpannableStringBuilder();
            Spannable span1 = new SpannableString(Html.fromHtml(node.getDetails().getItem() + " "));
            try {
                if (node.getDetails().getWebsite() != null && node.getDetails().getWebsite().trim().length() > 0) {
                    // A value that is not an integer, such as "18.5", makes parseInt throw, and
                    // the catch applies the 16 default.
                    span1.setSpan(new AbsoluteSizeSpan((int) (Integer.parseInt(node.getDetails().getWebsite()) * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, span1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    span1.setSpan(new AbsoluteSizeSpan((int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, span1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception ex) {

                span1.setSpan(new AbsoluteSizeSpan((int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, span1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
            span1.setSpan(new FontSpan(3), 0, span1.length(), 0);
            span1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.blue_18)), 0, span1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            newText.append(span1);
            if (node.getDetails().getCity() != null && node.getDetails().getCity().trim().length() > 0) {
                Spannable span2 = new SpannableString(Html.fromHtml("" + node.getDetails().getCity()));
                try {
                    if (node.getDetails().getTitle() != null && node.getDetails().getTitle().trim().length() > 0) {
                        // Same sizing rule for the city span; the cast truncates, so a title of
                        // "15" at density 1.5 gives 22 px rather than 22.5.
                        span2.setSpan(new AbsoluteSizeSpan((int) (Integer.parseInt(node.getDetails().getTitle()) * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, span2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        span2.setSpan(new AbsoluteSizeSpan((int) (14 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, span2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } catch (Exception ex) {
                    span2.setSpan(new AbsoluteSizeSpan((int) (14 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, span2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                span2.setSpan(new FontSpan(1), 0, span2.length(), 0);
                span2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.info_grey)), 0, span2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                newText.append(span2);
            }
            // A failure anywhere before this point leaves priceView with its previous text, though
            // onBindViewHolder still makes it visible.
            holder.priceView.setMovementMethod(LinkMovementMethod.getInstance());
            holder.priceView.setText(newText, TextView.BufferType.SPANNABLE);

        } catch (Exception ex) {

        }

    }

    /**
     * Changes the row count from the next layout onward. Nothing here notifies the RecyclerView,
     * so the caller must follow with a notify call that matches the added or removed footer slot.
     */
    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    /**
     * Read only when the footer row is bound, so the caller notifies the footer position for the
     * change to show.
     */
    public void setFooterDone(boolean isFooterDone) {
        this.footerDone = isFooterDone;
    }

    /**
     * Swaps the list reference without copying or notifying; the caller must follow with a notify
     * call.
     */
    public void setResults(ArrayList<ResultPageItem> resultData){
        this.results=resultData;
    }
    /**
     * Read when pager rows are bound and when detail screens open, so set it before those rows
     * appear.
     */
    public void setDataCity(String dataCity){
        this.dataCity=dataCity;
    }



}
