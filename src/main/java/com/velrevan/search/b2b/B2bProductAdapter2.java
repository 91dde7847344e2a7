/*
 * Drives a RecyclerView of product results, choosing for each row a plain product card, a video
 * card (list or grid form) or a loading/retry footer. getItemViewType maps the view mode, the
 * item's video URL and the footer flag to a negative type code; onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills it. Plain cards get a Glide thumbnail, spanned
 * subtitle, attribute and price text, and a set of action buttons whose taps lead to
 * openProductDetail, openB2bLink, makeCall or the CatalogueCallback. The constructor installs a
 * span-size lookup on the shared GridLayoutManager so the footer and a trailing odd item take a
 * full row.
 */
package com.velrevan.search.b2b;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.VideoPlayerCallback;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.call.PhoneNumberData;
import com.velrevan.search.detailpage.DialogManager;
import com.velrevan.search.detailpage.ads.BestDealViewHolder;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.jdmart.FontSpan;
import com.velrevan.search.jdmart.ProductDetails.ProductDetailsTabFragment;
import com.velrevan.search.model2.CallRequest;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.ResultPageView;
import com.velrevan.search.social.ItemProvider;
import com.velrevan.search.social.events.DisablePauseEvent;
import com.velrevan.search.tracking.LeadsTracker;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class B2bProductAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemProvider {

    /**
     * Backing list taken by reference from the caller and never copied here, so every position the
     * adapter sees indexes straight into it; a caller that changes it must issue the matching
     * notify calls itself.
     */
    private ArrayList<ResultPageData> items;
    private Activity activity;
    /**
     * Supplies the area name, category id, source text and retry() used by the buttons and the
     * footer; it may be null, and the button code checks for that before reading it.
     */
    private ResultPageView loader;
    /**
     * When true, getItemCount reports one extra row and getItemViewType returns -2 for every
     * position at or past items.size(), which onCreateViewHolder turns into a FooterViewHolder.
     */
    private boolean showFooter = false;
    /**
     * Picks the footer's state on bind: true shows the progress layout, false shows the retry
     * layout wired to loader.retry().
     */
    private boolean connected = true;
    /**
     * Shared with the RecyclerView; getSpanSizeForPosition reads its span count, so it must be
     * non-null before the constructor calls applySpanLookup.
     */
    private GridLayoutManager layoutManager;
    CatalogueCallback clickListener;
    private String referrer;
    private String searchId;
    private String trackingId;
    /**
     * Zero selects the single-column types -3 and -5; any other value selects the grid types -1
     * and -4. It stays 0 until setViewMode is called.
     */
    private int viewMode = 0;
    private VideoPlayerCallback searchInfo;

    /**
     * Stores the collaborators and then installs the span lookup, so the grid asks
     * getSpanSizeForPosition from its very first layout pass.
     */
    public B2bProductAdapter2(Activity activity, ArrayList<ResultPageData> items, ResultPageView loader, GridLayoutManager layoutManager, int viewMode, CatalogueCallback clickListener, VideoPlayerCallback searchInfo, String searchId, String trackingId, String referrer) {
        this.items = items;
        this.activity = activity;
        this.loader = loader;
        this.layoutManager = layoutManager;
        this.clickListener = clickListener;
        this.searchInfo = searchInfo;
        this.searchId = searchId;
        this.trackingId = trackingId;
        this.referrer = referrer;
        // Safe to call here because the spanSizeLookup field initializer has already run before
        // the constructor body, and layoutManager was assigned just above; swapping these two
        // steps would hand the lookup a null manager.
        applySpanLookup();
    }

    /**
     * Builds the price line for items whose best-price flag is not "1": main text, then optional
     * sub text, then a struck-through strike price, each with its own size, colour and font span.
     * Sizes come from the node as dp and are scaled by screen density, with 16 and 14 as defaults.
     * Any exception ends binding silently and leaves priceView as it was.
     */
    private void bindTitle(ResultPageData product, Activity activity, ProductViewHolder holder) {
        try {
            SpannableStringBuilder bld = new SpannableStringBuilder();
            // Html.fromHtml lets the main text carry markup; the trailing space keeps it apart
            // from the sub text appended next.
            Spannable mCharSequenceOne = new SpannableString(Html.fromHtml(product.getPriceNode().getMainText() + " "));
            try {
                // A numeric size string is multiplied by density, e.g. mainTextSize "18" on a
                // density of 2.0 gives an AbsoluteSizeSpan of 36 pixels.
                if (product.getPriceNode().getMainTextSize() != null && product.getPriceNode().getMainTextSize().trim().length() > 0) {
                    mCharSequenceOne.setSpan(new AbsoluteSizeSpan((int) (Integer.parseInt(product.getPriceNode().getMainTextSize()) * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, mCharSequenceOne.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    mCharSequenceOne.setSpan(new AbsoluteSizeSpan((int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, mCharSequenceOne.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                mCharSequenceOne.setSpan(new AbsoluteSizeSpan((int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, mCharSequenceOne.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mCharSequenceOne.setSpan(new FontSpan(15), 0, mCharSequenceOne.length(), 0);
            mCharSequenceOne.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, 2131099777)), 0, mCharSequenceOne.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            bld.append(mCharSequenceOne);
            // Sub text is appended only when it has non-blank content, so an empty sub text adds
            // nothing, not even a gap.
            if (product.getPriceNode().getSubText() != null && product.getPriceNode().getSubText().trim().length() > 0) {
                Spannable addressSpannable = new SpannableString(Html.fromHtml("" + product.getPriceNode().getSubText()));
                try {
                    // Same rule as the main text, with 14dp as the fallback for a missing or
                    // unparseable size.
                    if (product.getPriceNode().getSubTextSize() != null && product.getPriceNode().getSubTextSize().trim().length() > 0) {
                        addressSpannable.setSpan(new AbsoluteSizeSpan((int) (Integer.parseInt(product.getPriceNode().getSubTextSize()) * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, addressSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        addressSpannable.setSpan(new AbsoluteSizeSpan((int) (14 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, addressSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } catch (Exception e) {
                    addressSpannable.setSpan(new AbsoluteSizeSpan((int) (14 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, addressSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                addressSpannable.setSpan(new FontSpan(14), 0, addressSpannable.length(), 0);
                addressSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, 2131099821)), 0, addressSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                bld.append(addressSpannable);
            }
            try {
                // The strike price is plain text, not HTML, styled at 13dp in grey with a
                // strikethrough; a failure here is caught on its own so the main and sub text
                // still reach the view.
                if (product.getStrikePrice() != null && product.getStrikePrice().trim().length() > 0) {
                    Spannable feePrice = new SpannableString(product.getStrikePrice());
                    feePrice.setSpan(new StrikethroughSpan(), 0, feePrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    feePrice.setSpan(new AbsoluteSizeSpan((int) (13 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, feePrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    feePrice.setSpan(new FontSpan(14), 0, feePrice.length(), 0);
                    feePrice.setSpan(new ForegroundColorSpan(Color.parseColor("#717171")), 0, feePrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Two spaces separate the strike price from whatever precedes it.
                    bld.append("  ");
                    bld.append(feePrice);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }

            // LinkMovementMethod lets any link spans produced by Html.fromHtml respond to taps
            // inside the price text.
            holder.priceView.setMovementMethod(LinkMovementMethod.getInstance());
            holder.priceView.setText(bld, TextView.BufferType.SPANNABLE);

            // Tapping the price opens the product detail screen with no variant, so the product's
            // own enid is used.
            holder.priceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openProductDetail(activity, product, null);
                }
            });
        } catch (Exception ex) {

        }
    }

    /**
     * Chooses between two price layouts. A flag of "1" (compared case-insensitively; a null flag
     * fails the test) shows the node's sub text as the lead plus the strike price, and the tap
     * goes to the item's link; any other flag hands everything to bindTitle.
     */
    private void bindPrice(ResultPageData product, Activity activity, ProductViewHolder holder) {
        if ("1".equalsIgnoreCase(product.getBestPriceFlag())) {
            try {

                SpannableStringBuilder bld = new SpannableStringBuilder();
                // In this branch the node's sub text, not its main text, is the leading piece,
                // sized from subTextSize with 14dp as the fallback.
                Spannable mCharSequenceOne = new SpannableString(Html.fromHtml((product.getPriceNode().getSubText() != null ? product.getPriceNode().getSubText() : "") + " "));
                try {
                    if (product.getPriceNode().getSubTextSize() != null && product.getPriceNode().getSubTextSize().trim().length() > 0) {
                        mCharSequenceOne.setSpan(new AbsoluteSizeSpan((int) (Integer.parseInt(product.getPriceNode().getSubTextSize()) * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, mCharSequenceOne.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        mCharSequenceOne.setSpan(new AbsoluteSizeSpan((int) (14 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, mCharSequenceOne.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } catch (Exception e) {
                    mCharSequenceOne.setSpan(new AbsoluteSizeSpan((int) (14 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, mCharSequenceOne.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                mCharSequenceOne.setSpan(new FontSpan(15), 0, mCharSequenceOne.length(), 0);
                mCharSequenceOne.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, 2131099877)), 0, mCharSequenceOne.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                bld.append(mCharSequenceOne);
                // Built the same way as in bindTitle, separated by two spaces; a blank strike
                // price adds nothing.
                if (product.getStrikePrice() != null && product.getStrikePrice().trim().length() > 0) {
                    Spannable addressSpannable = new SpannableString(product.getStrikePrice());
                    addressSpannable.setSpan(new StrikethroughSpan(), 0, addressSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    addressSpannable.setSpan(new AbsoluteSizeSpan((int) (13 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, addressSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    addressSpannable.setSpan(new FontSpan(15), 0, addressSpannable.length(), 0);
                    addressSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#717171")), 0, addressSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    bld.append("  ");
                    bld.append(addressSpannable);
                }

                holder.priceView.setMovementMethod(LinkMovementMethod.getInstance());
                holder.priceView.setText(bld, TextView.BufferType.SPANNABLE);

                holder.priceView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // A non-blank link takes the tap to openB2bLink after an analytics
                            // event; otherwise the tap falls back to the product detail screen.
                            if (product.getB2bLink() != null && product.getB2bLink().trim().length() > 0) {
                                try {
                                    // Analytics runs in its own try so a tracking failure never
                                    // stops the link from opening.
                                    AnalyticsTracker.getInstance().trackEvent("prsltpge", "Get Best Price");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    openB2bLink(product, activity, holder);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                            } else {
                                openProductDetail(activity, product, null);
                            }
                        } catch (Exception ex) {

                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            bindTitle(product, activity, holder);
        }
    }

    /**
     * Holds the views of a plain product card. Both type -1 and type -3 layouts construct this
     * holder, so both must contain these ids; any id a layout lacks leaves its field null.
     */
    public static class ProductViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView, subtitleView, priceView, attributesView, primaryButtonText, secondaryButtonText, badgeView;
        private ImageView imageView;
        private RelativeLayout buyLayout, callLayout, productLayout;
        private LinearLayout actionLayout;

        public ProductViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.jm_title);
            subtitleView = (TextView) itemView.findViewById(R.id.jm_subtitle);
            attributesView = (TextView) itemView.findViewById(R.id.jm_attributes);
            priceView = (TextView) itemView.findViewById(R.id.jm_price);
            callLayout = (RelativeLayout) itemView.findViewById(R.id.jm_call_section);
            buyLayout = (RelativeLayout) itemView.findViewById(R.id.jm_buy_section);
            imageView = (ImageView) itemView.findViewById(R.id.jm_imageView);
            actionLayout = (LinearLayout) itemView.findViewById(R.id.jd_action_section);
            primaryButtonText = (TextView) itemView.findViewById(R.id.jm_buy);
            secondaryButtonText = (TextView) itemView.findViewById(R.id.jm_gbp);
            badgeView = (TextView) itemView.findViewById(R.id.jm_discount);
            productLayout = (RelativeLayout) itemView.findViewById(R.id.jm_product_layout);
        }
    }

    /**
     * True for any index at or past the end of items; with the footer enabled that is exactly the
     * final position.
     */
    private boolean isFooterPosition(int position) {
        return position >= items.size();
    }

    /**
     * Records a product-open lead, fills a Bundle for the product detail fragment and opens it
     * through VectorApp on the adapter's own activity field rather than the parameter. The
     * variant, when given with a non-blank enid, overrides the product's enid. Any exception
     * outside the inner try blocks abandons the navigation silently.
     */
    private void openProductDetail(Activity activity, ResultPageData product, ResultPageData variant) {
        try {
            LeadsTracker leadsTracker = LeadsTracker.getInstance();
            leadsTracker.setTrackingInfo(product.getTrackingInfo());
            // The related-search id is parsed as a JSON object; if it is not valid JSON the
            // constructor throws and only the tracking is skipped, the open still goes ahead.
            try {
                leadsTracker.trackProductOpen(product, product.getNationalCatId(), product.getCategoryName(), "b2b_slisting", DeepLinkRouter.LEAD_PAGE, product.getCity(), product.getAddress(), new JSONObject(product.getRelatedSearchId()), product.getSearchReferralType(), product.getSearchSource());
            } catch (Exception e) {
                e.printStackTrace();
            }
            ProductDetailsTabFragment fragment = new ProductDetailsTabFragment();
            Bundle bundle = new Bundle();
            bundle.putString("shopCase", "spcall");
            bundle.putString("shopAsFlag", "1");
            bundle.putString("shopEnFlag", "1");
            // Example: a variant with enid "V2" sends "V2"; a null variant or blank variant enid
            // sends the product's own enid.
            if (variant != null && variant.getEnid() != null && variant.getEnid().trim().length() > 0) {
                bundle.putString("shopEnid", variant.getEnid());
            } else {
                bundle.putString("shopEnid", product.getEnid());
            }
            bundle.putString("national_catid", product.getNationalCatId());
            bundle.putString("shopSearch", product.getName());
            bundle.putString("data_city", product.getCity());
            try {
                // jsondata carries only name and thumbnail. With base URL "b/" and first image URL
                // "a.jpg" the thumbnail becomes "b/a.jpg"; without base URLs it is just "a.jpg";
                // with no image data it is getThumbnail().
                JSONObject productJson = new JSONObject();
                productJson.put("name", product.getName());
                try {
                    if (product.getImageData() != null && product.getImageData().getCount() > 0) {
                        if (product.getImageData().getBaseUrls() != null && product.getImageData().getBaseUrls().size() > 0) {
                            productJson.put("thumbnail", product.getImageData().getBaseUrls().get(0) + product.getImageData().getImages().get(0).getUrl());
                        } else {
                            productJson.put("thumbnail", product.getImageData().getImages().get(0).getUrl());
                        }
                    } else {
                        productJson.put("thumbnail", product.getThumbnail());
                    }
                } catch (Exception e) {
                    productJson.put("thumbnail", product.getThumbnail());
                }
                bundle.putString("jsondata", productJson.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Both branches pass the model itself; isResult is set to true only when the name
                // is blank or checking it throws.
                if (product != null && product.getName() != null && product.getName().trim().length() > 0) {
                    bundle.putSerializable("modeldata", product);
                } else {
                    bundle.putSerializable("modeldata", product);
                    bundle.putBoolean("isResult", true);
                }
            } catch (Exception e) {
                bundle.putSerializable("modeldata", product);
                bundle.putBoolean("isResult", true);
                e.printStackTrace();
            }
            // the price node is only passed on when the best-price flag is not "1"
            if (product != null && (product.getBestPriceFlag() == null || product.getBestPriceFlag().trim().length() == 0 || !product.getBestPriceFlag().equalsIgnoreCase("1"))) {
                bundle.putSerializable("pricenode", product.getPriceNode());
            }
            bundle.putString("CITY", product.getCity());
            bundle.putString("AREA", product.getAddress());
            try {
                // The tab list is passed only when it has at least one entry.
                if (product != null && product.getTabDetails() != null && product.getTabDetails().size() > 0) {
                    bundle.putStringArrayList("tab_details", product.getTabDetails());
                }
                bundle.putString("from_page", DeepLinkRouter.FROM_PAGE);
                bundle.putString("SEARCH_REFERRAL_TYPE", product.getSearchReferralType());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An empty JSONObject is passed as the last argument and the fragment tag comes from
            // DeepLinkRouter.
            VectorApp.getInstance().openFragment(this.activity, fragment, bundle, DeepLinkRouter.FRAGMENT_TAG, new JSONObject());
        } catch (Exception ex) {
        }
    }


    /**
     * Counts one row per item plus one footer row when showFooter is set.
     */
    @Override
    public int getItemCount() {
        if (showFooter)
            return items.size() + 1;
        return items.size();
    }

    /**
     * Type codes: -2 footer; in view mode 0, -5 for an item with a non-blank video URL and -3
     * otherwise; in any other mode, -4 for video and -1 otherwise, except that a trailing item in
     * an odd-sized list gets -3. Example: 5 items in grid mode give -1 for positions 0 to 3 and -3
     * for position 4.
     */
    @Override
    public int getItemViewType(int position) {
        if (showFooter) {
            if (position >= items.size()) {
                return -2;
            }
        }
        if (viewMode == 0) {
            if (items.get(position).getVideo() != null && items.get(position).getVideo().getUrl() != null && items.get(position).getVideo().getUrl().trim().length() > 0) {
                return -5;
            }
            return -3;
        } else {
            if (items.get(position).getVideo() != null && items.get(position).getVideo().getUrl() != null && items.get(position).getVideo().getUrl().trim().length() > 0) {
                return -4;
            } else {
                // This pairs with getSpanSizeForPosition, which gives the same trailing item the
                // full row width, so it uses the full-width card layout instead of a half-width
                // grid cell.
                if (position == items.size() - 1 && items.size() % 2 != 0) {
                    return -3;
                } else {
                    return -1;
                }
            }
        }
    }


    /**
     * Only stores the flag; the footer changes on its next bind, so the caller must notify the
     * footer row for the change to show.
     */
    public void isConnected(boolean connected) {
        this.connected = connected;
    }

    /**
     * ItemProvider hook that delegates to getItemAt and may return null.
     */
    @Override
    @Nullable
    public Object getItem(int position) {
        return getItemAt(position);
    }

    /**
     * Starts a call for a product. A non-blank call URL goes through DeepLinkRouter with a
     * CallRequest; otherwise the comma-separated toll-free, contact, mobile and virtual numbers
     * are collected in that order. One number is dialled at once; several open a bottom-sheet
     * picker; none does nothing. Nothing happens beyond the posted event when contact info is
     * null.
     */
    private void makeCall(ResultPageData product, Activity activity) {
        try {
            // The event is posted before any checks, so it fires even when no call follows.
            EventBus.getDefault().post(new NamedValue("call_products"));
        } catch (Exception ex) {
        }
        if (product.getContactInfo() != null) {
            ArrayList<PhoneNumberData> numList = new ArrayList<>();
            // The call URL takes priority: when present, the raw number fields are never read.
            if (product.getCallUrl() != null && product.getCallUrl().trim().length() > 0) {
                try {
                    AnalyticsTracker.getInstance().trackEvent("pd_b2bcatalogue", "Call");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The request carries contact info, identity and call data from the product plus a
                // fixed source label and the adapter's referrer.
                CallRequest request = new CallRequest();
                request.setContactInfo(product.getContactInfo());
                request.setTitle(product.getTitle());
                request.setName(product.getName());
                request.setDocId(product.getDocId());
                request.setDefaultCount(product.getDefaultCount());
                try {
                    request.setNationalCatId(product.getNationalCatId());
                } catch (Exception ex) {
                }
                request.setCallData(product.getCallData());
                request.setCallSource(product.getCallSource());
                request.setSource("pd_b2bcatalogue");
                request.setReferrer(referrer);
                DeepLinkRouter.getInstance().startCall(product.getCallUrl(), request, activity);

                try {
                    LeadsTracker leadsTracker = LeadsTracker.getInstance();
                    try {
                        leadsTracker.setTrackingInfo(product.getTrackingInfo());
                    } catch (Exception ex) {
                    }
                    String logMessage = "mSearchId===1" + searchId;
                    leadsTracker.trackLead("call", "pd_b2bcatalogue", product.getCity(), product.getAddress(), searchId, product.getDocId(), product.getTitle(), product.getListingType(), trackingId, referrer, 0);
                } catch (Exception ex) {
                }
            } else if (product.getContactInfo() != null) {

                if (product.getContactInfo().getTollFreeNumbers() != null && product.getContactInfo().getTollFreeNumbers().trim().length() > 0) {
                    // Entries are split on commas and blank ones skipped, but kept untrimmed:
                    // "111, ,222" yields "111" and " 222", two numbers.
                    String[] list = product.getContactInfo().getTollFreeNumbers().split(",");
                    if (list != null && list.length > 0) {
                        for (String number : list) {
                            if (number.trim().length() > 0) {
                                PhoneNumberData numberData = new PhoneNumberData();
                                // The dialable string goes into extra, while number receives the
                                // product name and name the title; the dial step below reads
                                // getExtra.
                                numberData.setExtra(number);
                                numberData.setRegion(PhoneNumberData.tollFreeType);
                                numberData.setName(product.getTitle());
                                numberData.setNumber(product.getName());
                                numList.add(numberData);
                            }
                        }
                    }
                }

                if (product.getContactInfo().getContactNumbers() != null && product.getContactInfo().getContactNumbers().trim().length() > 0) {
                    String[] list = product.getContactInfo().getContactNumbers().split(",");
                    if (list != null && list.length > 0) {
                        for (String number : list) {
                            if (number.trim().length() > 0) {
                                PhoneNumberData numberData = new PhoneNumberData();
                                numberData.setExtra(number);
                                numberData.setRegion(PhoneNumberData.contactType);
                                numberData.setName(product.getTitle());
                                numberData.setNumber(product.getName());
                                numList.add(numberData);
                            }
                        }
                    }
                }

                if (product.getContactInfo().getMobileNumbers() != null && product.getContactInfo().getMobileNumbers().trim().length() > 0) {
                    String[] list = product.getContactInfo().getMobileNumbers().split(",");
                    if (list != null && list.length > 0) {
                        for (String number : list) {
                            if (number.trim().length() > 0) {
                                PhoneNumberData numberData = new PhoneNumberData();
                                numberData.setExtra(number);
                                numberData.setRegion(PhoneNumberData.mobileType);
                                numberData.setName(product.getTitle());
                                numberData.setNumber(product.getName());
                                numList.add(numberData);
                            }
                        }
                    }
                }
                if (product.getContactInfo().getVirtualNumbers() != null && product.getContactInfo().getVirtualNumbers().trim().length() > 0) {
                    String[] list = product.getContactInfo().getVirtualNumbers().split(",");
                    if (list != null && list.length > 0) {
                        for (String number : list) {
                            if (number.trim().length() > 0) {
                                PhoneNumberData numberData = new PhoneNumberData();
                                numberData.setExtra(number);
                                numberData.setRegion(PhoneNumberData.vNumberType);
                                numberData.setName(product.getTitle());
                                numberData.setNumber(product.getName());
                                numList.add(numberData);
                            }
                        }
                    }
                }
                // Exactly one number skips the picker and dials directly.
                if (numList.size() == 1) {
                    try {
                        AnalyticsTracker.getInstance().trackEvent("pd_b2bcatalogue", "Call");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        LinkedHashMap<String, String> params = new LinkedHashMap<>();
                        String eventName = null;
                        // The event name reflects the number kind and the current search text: a
                        // virtual number while searching "steel pipes" gives "VN_Calls_steel
                        // pipes" with calltype "VN"; any other kind with no search text gives
                        // "Non_VN_Calls" with calltype "Actual".
                        if (numList.get(0).getRegion().equals(PhoneNumberData.vNumberType)) {
                            eventName = "VN_Calls";
                        } else {
                            eventName = "Non_VN_Calls";
                        }

                        if(VectorApp.getInstance().getCurrentSearchText()!=null && VectorApp.getInstance().getCurrentSearchText().trim().length()>0){
                            eventName = eventName+"_"+VectorApp.getInstance().getCurrentSearchText();
                        }
                        params.put("event", eventName);
                        if (referrer != null && referrer.trim().length() > 0) {
                            params.put("referrer", referrer);
                        }

                        // Common parameters are added after the adapter's own keys, in
                        // LinkedHashMap insertion order.
                        params.put("ll", "pd_b2bcatalogue");
                        if (numList.get(0).getRegion().equals(PhoneNumberData.vNumberType)) {
                            params.put("calltype", "VN");
                        } else {
                            params.put("calltype", "Actual");
                        }
                        HomepageUtils.addCommonParams(params);
                        VectorApp.getInstance().logAnalyticsEvent(activity, params, eventName);
                    } catch (Exception ex) {
                    }

                    // Dialling sits outside the analytics try, so a tracking failure does not stop
                    // the call.
                    LeadsTracker.getInstance().dial(activity, numList.get(0).getExtra());
                    try {
                        LeadsTracker leadsTracker = LeadsTracker.getInstance();
                        try {
                            leadsTracker.setTrackingInfo(product.getTrackingInfo());
                        } catch (Exception ex) {
                        }
                        String logMessage = "mSearchId===1" + searchId;
                        leadsTracker.trackLeadWithRelatedSearch("call", DeepLinkRouter.LEAD_PAGE, product.getCity(), product.getAddress(), searchId, product.getDocId(), product.getTitle(), product.getListingType(), trackingId, referrer, 0, product.getRelatedSearchId());
                    } catch (Exception ex) {
                    }
                } else if (numList.size() > 0) {
                    try {
                        LeadsTracker leadsTracker = LeadsTracker.getInstance();
                        try {
                            leadsTracker.setTrackingInfo(product.getTrackingInfo());
                        } catch (Exception ex) {
                        }
                        String logMessage = "mSearchId===1" + searchId;
                        leadsTracker.trackLead("number_list", "pd_b2bcatalogue", product.getCity(), product.getAddress(), searchId, product.getDocId(), product.getTitle(), product.getListingType(), trackingId, referrer, 0);
                        leadsTracker.sendLeadClick("call", DeepLinkRouter.LEAD_PAGE, product.getCity(), product.getAddress(), searchId, product.getDocId(), product.getTitle(), product.getListingType(), trackingId, referrer, 0);
                    } catch (Exception ex) {
                    }

                    // If building the lead data fails, tracking stays null and the picker is still
                    // shown with it.
                    JSONObject tracking = null;
                    try {
                        LeadsTracker leadsTracker = LeadsTracker.getInstance();
                        leadsTracker.setTrackingInfo(product.getTrackingInfo());
                        tracking = leadsTracker.buildContractsParams("call", "pd_b2bcatalogue", product.getCity(), product.getAddress(), searchId, product.getDocId(), product.getTitle(), product.getListingType(), trackingId, referrer, 0);
                    } catch (Exception ex) {
                    }


                    // The screen's pixel width and height are read so the bottom sheet can be
                    // sized to the display.
                    DisplayMetrics displaymetrics = new DisplayMetrics();
                    activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                    int width = displaymetrics.widthPixels;
                    int height = displaymetrics.heightPixels;
                    DialogManager.getInstance().showBottomSheetSized(activity, numList, height, width, product.getTitle(), "rsltpge", product.getDocId(), null, tracking);
                }
            }
        }
    }

    /**
     * Decides which action sections a card shows. Both sections start hidden so a recycled row
     * never keeps earlier visibility, and every branch leaves the call section hidden. The buy
     * section shows when the product has verticals or the loader's category id is "1" with a
     * non-blank source, and its tap opens the link. An exception anywhere leaves the state reached
     * so far.
     */
    private void bindActionButtons(ResultPageData product, Activity activity, ProductViewHolder holder) {

        try {
            holder.callLayout.setVisibility(View.GONE);
            holder.buyLayout.setVisibility(View.GONE);
            // Call-enabled products split on whether contact info exists and then on whether
            // toll-free, mobile or contact numbers are non-blank; virtual numbers do not count. A
            // null number field counts as blank.
            if (product.getCallEnabled() != null && product.getCallEnabled().equals("1")) {
                if (product.getContactInfo() != null) {
                    if ((product.getContactInfo().getTollFreeNumbers() != null && product.getContactInfo().getTollFreeNumbers().trim().length() > 0) ||
                            (product.getContactInfo().getMobileNumbers() != null && product.getContactInfo().getMobileNumbers().trim().length() > 0) ||
                            (product.getContactInfo().getContactNumbers() != null && product.getContactInfo().getContactNumbers().trim().length() > 0)) {

                        holder.callLayout.setVisibility(View.GONE);
                        // The primary label shows the loader's area name when there is one;
                        // otherwise it keeps its existing text.
                        if (loader != null && loader.getAreaName() != null && loader.getAreaName().trim().length() > 0) {
                            holder.primaryButtonText.setText(loader.getAreaName());
                        }
                        // The first vertical's button text labels the secondary button; only index
                        // 0 of the list is ever read.
                        if (product.getVerticals() != null && product.getVerticals().size() > 0) {
                            holder.secondaryButtonText.setText(product.getVerticals().get(0).getButton_text());
                            holder.actionLayout.setVisibility(View.VISIBLE);
                            holder.callLayout.setVisibility(View.GONE);
                            holder.buyLayout.setVisibility(View.VISIBLE);
                            holder.buyLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        openB2bLink(product, activity, holder);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                        else if(loader != null && loader.getCategoryId().equals("1") && loader.getSource()!=null && loader.getSource().trim().length()>0){
                            holder.secondaryButtonText.setText(loader.getSource());
                            holder.actionLayout.setVisibility(View.VISIBLE);
                            holder.callLayout.setVisibility(View.GONE);
                            holder.buyLayout.setVisibility(View.VISIBLE);
                            holder.buyLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        openB2bLink(product, activity, holder);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            holder.actionLayout.setVisibility(View.VISIBLE);
                            holder.callLayout.setVisibility(View.GONE);
                            holder.buyLayout.setVisibility(View.GONE);
                            holder.buyLayout.setOnClickListener(null);
                        }

                        // The call listener is attached even though the call section is hidden in
                        // every branch above.
                        holder.callLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                makeCall(product, activity);
                            }
                        });
                    } else {

                        if (product.getVerticals() != null && product.getVerticals().size() > 0) {
                            if (loader != null && loader.getCategoryId().equals("1") && loader.getSource() != null && loader.getSource().trim().length() > 0) {
                                // When the product has verticals and the loader has a category-"1"
                                // source, the vertical text goes on the primary label and the
                                // source on the secondary one.
                                holder.primaryButtonText.setText(product.getVerticals().get(0).getButton_text());
                                holder.secondaryButtonText.setText(loader.getSource());
                                holder.actionLayout.setVisibility(View.VISIBLE);
                                holder.callLayout.setVisibility(View.GONE);
                                holder.buyLayout.setVisibility(View.VISIBLE);
                                holder.buyLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            // The pause event is posted in its own try, so a
                                            // failure there does not stop the link from opening.
                                            JSONObject pauseEvent = new JSONObject();
                                            pauseEvent.put("disablepause", true);
                                            EventBus.getDefault().post(new DisablePauseEvent(pauseEvent));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            openB2bLink(product, activity, holder);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                                holder.callLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            makeCall(product, activity);
                                        } catch (Exception ex) {

                                        }
                                    }
                                });
                            } else {
                                holder.secondaryButtonText.setText(product.getVerticals().get(0).getButton_text());
                                holder.actionLayout.setVisibility(View.VISIBLE);
                                holder.callLayout.setVisibility(View.GONE);
                                holder.buyLayout.setVisibility(View.VISIBLE);
                                holder.buyLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            JSONObject pauseEvent = new JSONObject();
                                            pauseEvent.put("disablepause", true);
                                            EventBus.getDefault().post(new DisablePauseEvent(pauseEvent));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            openB2bLink(product, activity, holder);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        } else {
                            if (loader != null && loader.getCategoryId().equals("1") && loader.getSource() != null && loader.getSource().trim().length() > 0) {
                                holder.secondaryButtonText.setText(loader.getSource());
                                holder.actionLayout.setVisibility(View.VISIBLE);
                                holder.callLayout.setVisibility(View.GONE);
                                holder.buyLayout.setVisibility(View.VISIBLE);
                                holder.buyLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            JSONObject pauseEvent = new JSONObject();
                                            pauseEvent.put("disablepause", true);
                                            EventBus.getDefault().post(new DisablePauseEvent(pauseEvent));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            openB2bLink(product, activity, holder);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        }
                    }
                } else {
                    if (product.getVerticals() != null && product.getVerticals().size() > 0) {
                        if (loader != null && loader.getCategoryId().equals("1") && loader.getSource() != null && loader.getSource().trim().length() > 0) {
                            holder.primaryButtonText.setText(product.getVerticals().get(0).getButton_text());
                            holder.secondaryButtonText.setText(loader.getSource());
                            holder.actionLayout.setVisibility(View.VISIBLE);
                            holder.callLayout.setVisibility(View.GONE);
                            holder.buyLayout.setVisibility(View.VISIBLE);
                            holder.buyLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        JSONObject pauseEvent = new JSONObject();
                                        pauseEvent.put("disablepause", true);
                                        EventBus.getDefault().post(new DisablePauseEvent(pauseEvent));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        openB2bLink(product, activity, holder);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });


                            holder.callLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        makeCall(product, activity);
                                    } catch (Exception ex) {

                                    }
                                }
                            });

                        } else {
                            holder.secondaryButtonText.setText(product.getVerticals().get(0).getButton_text());
                            holder.actionLayout.setVisibility(View.VISIBLE);
                            holder.callLayout.setVisibility(View.GONE);
                            holder.buyLayout.setVisibility(View.VISIBLE);
                            holder.buyLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        JSONObject pauseEvent = new JSONObject();
                                        pauseEvent.put("disablepause", true);
                                        EventBus.getDefault().post(new DisablePauseEvent(pauseEvent));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        openB2bLink(product, activity, holder);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    } else {
                        // With neither verticals nor a category-"1" source there is nothing to
                        // show.
                        if (loader != null && loader.getCategoryId().equals("1") && loader.getSource() != null && loader.getSource().trim().length() > 0) {
                            holder.secondaryButtonText.setText(loader.getSource());
                            holder.actionLayout.setVisibility(View.VISIBLE);
                            holder.callLayout.setVisibility(View.GONE);
                            holder.buyLayout.setVisibility(View.VISIBLE);
                            holder.buyLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        JSONObject pauseEvent = new JSONObject();
                                        pauseEvent.put("disablepause", true);
                                        EventBus.getDefault().post(new DisablePauseEvent(pauseEvent));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        openB2bLink(product, activity, holder);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            // Hiding the whole action section removes both buttons' row from the
                            // card.
                            holder.actionLayout.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                if (product.getVerticals() != null && product.getVerticals().size() > 0) {

                    if (loader != null && loader.getCategoryId().equals("1") && loader.getSource() != null && loader.getSource().trim().length() > 0) {
                        holder.primaryButtonText.setText(product.getVerticals().get(0).getButton_text());
                        holder.secondaryButtonText.setText(loader.getSource());
                        holder.actionLayout.setVisibility(View.VISIBLE);
                        holder.callLayout.setVisibility(View.GONE);
                        holder.buyLayout.setVisibility(View.VISIBLE);
                        holder.buyLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    JSONObject pauseEvent = new JSONObject();
                                    pauseEvent.put("disablepause", true);
                                    EventBus.getDefault().post(new DisablePauseEvent(pauseEvent));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    openB2bLink(product, activity, holder);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });


                        holder.callLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        });

                    } else {
                        holder.secondaryButtonText.setText(product.getVerticals().get(0).getButton_text());
                        holder.actionLayout.setVisibility(View.VISIBLE);
                        holder.callLayout.setVisibility(View.GONE);
                        holder.buyLayout.setVisibility(View.VISIBLE);
                        holder.buyLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    JSONObject pauseEvent = new JSONObject();
                                    pauseEvent.put("disablepause", true);
                                    EventBus.getDefault().post(new DisablePauseEvent(pauseEvent));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    openB2bLink(product, activity, holder);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } else {
                    if (loader != null && loader.getCategoryId().equals("1") && loader.getSource() != null && loader.getSource().trim().length() > 0) {
                        holder.secondaryButtonText.setText(loader.getSource());
                        holder.actionLayout.setVisibility(View.VISIBLE);
                        holder.callLayout.setVisibility(View.GONE);
                        holder.buyLayout.setVisibility(View.VISIBLE);
                        holder.buyLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    JSONObject pauseEvent = new JSONObject();
                                    pauseEvent.put("disablepause", true);
                                    EventBus.getDefault().post(new DisablePauseEvent(pauseEvent));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    openB2bLink(product, activity, holder);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }
                }
            }

        } catch (Exception ex) {

        }
    }

    /**
     * Dispatches on the holder's class. Video holders bind the product and then set up their
     * player with the search identifiers; plain cards are filled in steps below, each step in its
     * own try so one failure does not blank the others; the footer is toggled between progress and
     * retry.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof GridProductVideoViewHolder) {
            try {
                GridProductVideoViewHolder mProductHolder = (GridProductVideoViewHolder) holder;
                // Binding happens before player setup, and any exception from either is swallowed
                // so a broken video item does not crash the list.
                mProductHolder.bindProduct(activity, items.get(position), position, loader, clickListener);
                mProductHolder.setup(position, items.get(position).getVideo(), searchInfo, searchId, trackingId, referrer);
            } catch (Exception ex) {

            }
        } else if (holder instanceof ProductVideoViewHolder) {

            try {
                ProductVideoViewHolder mProductHolder = (ProductVideoViewHolder) holder;
                mProductHolder.bindProduct(activity, items.get(position), position, loader, clickListener);
                mProductHolder.setup(position, items.get(position).getVideo(), searchInfo, searchId, trackingId, referrer);
            } catch (Exception ex) {

            }

        } else if (holder instanceof ProductViewHolder) {

            ProductViewHolder mProductHolder = (ProductViewHolder) holder;
            // Both modes load the thumbnail through Glide with the same drawable id passed to
            // placeholder and RESULT disk caching; grid mode calls centerCrop, dontAnimate and
            // dontTransform on the request, while mode 0 calls fitCenter and dontAnimate.
            if (viewMode != 0) {
                if (items.get(position).getThumbnail() != null && !items.get(position).getThumbnail().trim().isEmpty()) {
                    DrawableRequestBuilder<String> thumbnailRequest = Glide.with(VectorApp.getInstance()).load(items.get(position).getThumbnail());
                    thumbnailRequest.placeholder(2131233722);
                    thumbnailRequest.centerCrop();
                    thumbnailRequest.dontAnimate();
                    thumbnailRequest.dontTransform();
                    // RESULT tells Glide 3 to cache the transformed image, so the resized
                    // thumbnail is reused without decoding the source again.
                    thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.RESULT);
                    // Returning false from both callbacks lets Glide carry on with its default
                    // handling of success and failure.
                    thumbnailRequest.listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onException(Exception e, String string, Target<GlideDrawable> target, boolean b) {
                            return false;
                        }
                    });
                    thumbnailRequest.into(mProductHolder.imageView);
                } else {
                    Glide.with(VectorApp.getInstance()).load(2131233722).into(mProductHolder.imageView);
                }
            } else {
                if (items.get(position).getThumbnail() != null && !items.get(position).getThumbnail().trim().isEmpty()) {
                    DrawableRequestBuilder<String> thumbnailRequest = Glide.with(VectorApp.getInstance()).load(items.get(position).getThumbnail());
                    thumbnailRequest.placeholder(2131233722);
                    thumbnailRequest.fitCenter();
                    thumbnailRequest.dontAnimate();
                    thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.RESULT);
                    thumbnailRequest.listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onException(Exception e, String string, Target<GlideDrawable> target, boolean b) {
                            return false;
                        }
                    });
                    thumbnailRequest.into(mProductHolder.imageView);
                } else {
                    Glide.with(VectorApp.getInstance()).load(2131233722).into(mProductHolder.imageView);
                }
            }

            try {
                // A subtitle wins over the HTML description; whichever is shown is clamped to two
                // lines with an end ellipsis, and with neither the view is hidden.
                if (items.get(position).getSubtitle() != null && items.get(position).getSubtitle().trim().length() > 0) {
                    mProductHolder.subtitleView.setMaxLines(2);
                    mProductHolder.subtitleView.setEllipsize(TextUtils.TruncateAt.END);
                    mProductHolder.subtitleView.setText(items.get(position).getSubtitle());
                    mProductHolder.subtitleView.setVisibility(View.VISIBLE);
                } else if (items.get(position).getDescriptionHtml() != null && items.get(position).getDescriptionHtml().trim().length() > 0) {
                    mProductHolder.subtitleView.setMaxLines(2);
                    mProductHolder.subtitleView.setEllipsize(TextUtils.TruncateAt.END);
                    // Android N and later need the flags overload of Html.fromHtml; older versions
                    // use the single-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        mProductHolder.subtitleView.setText(Html.fromHtml(items.get(position).getDescriptionHtml(), Html.FROM_HTML_MODE_LEGACY | Html.FROM_HTML_MODE_COMPACT));
                    } else {
                        mProductHolder.subtitleView.setText(Html.fromHtml(items.get(position).getDescriptionHtml()));
                    }
                    mProductHolder.subtitleView.setVisibility(View.VISIBLE);
                } else {
                    mProductHolder.subtitleView.setVisibility(View.GONE);
                }


                // Only the first two attribute entries are shown, as name then value on each line;
                // entries after index 1 are ignored.
                if (items.get(position).getAttributesJson() != null && items.get(position).getAttributesJson().trim().length() > 0) {

                    try {
                        JSONArray eleJsonArray = new JSONArray(items.get(position).getAttributesJson());
                        if (eleJsonArray.length() > 0) {

                            // Empty defaults keep the concat below valid when the array has a
                            // single entry, which gives "name value\n" with an empty second line.
                            SpannableString s1 = new SpannableString("");
                            SpannableString s2 = new SpannableString("");
                            SpannableString s3 = new SpannableString("");
                            SpannableString s4 = new SpannableString("");
                            for (int index = 0; index < eleJsonArray.length(); index++) {
                                if (index == 0) {
                                    // An element that is not a JSON object makes this cast throw,
                                    // and the catch below hides the attributes view.
                                    JSONObject elementJSON = (JSONObject) eleJsonArray.get(index);
                                    // optString returns an empty string for a missing key, so an
                                    // entry without displayName shows only its value.
                                    String displayName = elementJSON.optString("displayName");
                                    String displayValue = elementJSON.optString("displayValue");
                                    s1 = new SpannableString(displayName);
                                    s2 = new SpannableString(displayValue);
                                    s1.setSpan(new FontSpan(14), 0, s1.length(), 0);
                                    s1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, 2131099815)), 0, s1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    s1.setSpan(new StyleSpan(Typeface.NORMAL), 0, s1.length(), 0);

                                    s2.setSpan(new FontSpan(13), 0, s2.length(), 0);
                                    s2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, 2131099777)), 0, s2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    s2.setSpan(new StyleSpan(Typeface.BOLD), 0, s2.length(), 0);
                                } else if (index == 1) {
                                    JSONObject elementJSON = (JSONObject) eleJsonArray.get(index);
                                    String displayName = elementJSON.optString("displayName");
                                    String displayValue = elementJSON.optString("displayValue");
                                    s3 = new SpannableString(displayName);
                                    s4 = new SpannableString(displayValue);
                                    s3.setSpan(new FontSpan(14), 0, s3.length(), 0);
                                    s3.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, 2131099815)), 0, s3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    s3.setSpan(new StyleSpan(Typeface.NORMAL), 0, s3.length(), 0);

                                    s4.setSpan(new FontSpan(13), 0, s4.length(), 0);
                                    s4.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, 2131099777)), 0, s4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    s4.setSpan(new StyleSpan(Typeface.BOLD), 0, s4.length(), 0);
                                }
                            }
                            // Example: [{displayName "Material: ", displayValue "Steel"},
                            // {displayName "Size: ", displayValue "2m"}] renders "Material: Steel"
                            // on the first line and "Size: 2m" on the second, names in normal
                            // style and values in bold.
                            mProductHolder.attributesView.setText(TextUtils.concat(s1, s2, "\n", s3, s4));
                            mProductHolder.attributesView.setMaxLines(2);
                            mProductHolder.attributesView.setEllipsize(TextUtils.TruncateAt.END);
                            mProductHolder.attributesView.setVisibility(View.VISIBLE);
                        } else {
                            mProductHolder.attributesView.setVisibility(View.GONE);
                        }

                    } catch (Exception ex) {
                        mProductHolder.attributesView.setVisibility(View.GONE);
                        ex.printStackTrace();
                    }
                } else {
                    mProductHolder.attributesView.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                mProductHolder.subtitleView.setVisibility(View.GONE);
                mProductHolder.attributesView.setVisibility(View.GONE);
                ex.printStackTrace();
            }
            try {
                // The badge view is filled by HomepageUtils from the item.
                HomepageUtils.bindNodeText(items.get(position), activity, mProductHolder.badgeView);
            } catch (Exception ex) {

            }
            // price and action buttons are skipped when setting the title fails
            try {
                // A blank name leaves titleView unchanged.
                if (items.get(position).getName() != null && items.get(position).getName().trim().length() > 0) {
                    mProductHolder.titleView.setText(items.get(position).getName());
                }
                try {
                    // bindPrice runs first and visibility is set after it; a null price node hides
                    // the price view.
                    if (items.get(position).getPriceNode() != null) {
                        bindPrice(items.get(position), activity, mProductHolder);
                        mProductHolder.priceView.setVisibility(View.VISIBLE);
                    } else {
                        mProductHolder.priceView.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {

                }

                try {
                    bindActionButtons(items.get(position), activity, mProductHolder);
                } catch (Exception ex) {

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // The listener reads items at the bind-time position when the tap happens, posts a
            // named event and passes the item to the CatalogueCallback, each in its own try.
            mProductHolder.productLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        EventBus.getDefault().post(new NamedValue("productclick_" + items.get(position).getName()));
                    } catch (Exception ex) {
                    }
                    try {
                        clickListener.addResultItem(items.get(position));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

        } else if (holder instanceof FooterViewHolder) {
            // Connected means more results are loading, so the spinner shows and the retry click
            // is cleared; otherwise the retry text calls loader.retry().
            if (connected) {
                ((FooterViewHolder) holder).loadingLayout.setVisibility(View.VISIBLE);
                ((FooterViewHolder) holder).retryLayout.setVisibility(View.GONE);
                ((FooterViewHolder) holder).retryText.setOnClickListener(null);
            } else {
                ((FooterViewHolder) holder).loadingLayout.setVisibility(View.GONE);
                ((FooterViewHolder) holder).retryLayout.setVisibility(View.VISIBLE);
                ((FooterViewHolder) holder).retryText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loader.retry();
                    }
                });
            }
        }
    }

    /**
     * Maps each type code to a layout and holder: -1 and -3 give plain cards from two layouts, -5
     * a list video card, -4 a grid video card, -2 the footer and -6 a BestDealViewHolder; any
     * other code returns null.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        String logMessage = " viewType===" + viewType + " mView==" + viewMode;
        if (viewType == -1) {
            View v = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.catalogue_product_lay, viewGroup, false);
            return new ProductViewHolder(v);
        } else if (viewType == -3) {
            View v = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.item_catalogue_listview_product, viewGroup, false);
            return new ProductViewHolder(v);
        } else if (viewType == -5) {
            View v = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.catalogueproductlist_videolay, viewGroup, false);
            return new ProductVideoViewHolder(v);
        } else if (viewType == -4) {
            View v = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.catalogue_product_video_lay, viewGroup, false);
            return new GridProductVideoViewHolder(v);
        } else if (viewType == -2) {
            View v = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.load_more_data, viewGroup, false);
            return new FooterViewHolder(v);
        } else if (viewType == -6) {
            View v = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.layout_enqiury, viewGroup, false);
            return new BestDealViewHolder(v);
        }
        return null;
    }

    /**
     * Holds the footer's retry text, retry layout and progress layout for the connected toggle in
     * onBindViewHolder.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout retryLayout, loadingLayout;
        private TextView retryText;

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            retryText = (TextView) itemView.findViewById(R.id.text_view);
            retryLayout = (RelativeLayout) itemView.findViewById(R.id.jd_retry_layout);
            loadingLayout = (RelativeLayout) itemView.findViewById(R.id.layout_progress_bar);
        }
    }


    /**
     * Handles a buy or best-price tap: posts an event named after the secondary button's current
     * label, records analytics and a lead, then opens the link in the internal webview if the user
     * profile is complete or sends the user to LoginActivity otherwise. The holder must be
     * non-null because its label is read; each step has its own try so a failure in one does not
     * block the rest.
     */
    public void openB2bLink(ResultPageData product, Activity activity, ProductViewHolder holder) {
        try {
            EventBus.getDefault().post(new NamedValue("GBP_" + holder.secondaryButtonText.getText().toString()));
        } catch (Exception ex) {
        }

        try {
            // A product with no verticals throws here; the catch keeps the lead tracking and
            // navigation below running.
            AnalyticsTracker.getInstance().trackEvent("pd_b2bcatalogue", product.getVerticals().get(0).getButton_text());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            LeadsTracker leadsTracker = LeadsTracker.getInstance();
            try {
                leadsTracker.setTrackingInfo(product.getTrackingInfo());
            } catch (Exception ex) {
            }
            String logMessage = "mSearchId===2" + searchId;
            // The lead is named by the label the bind step set on the secondary button, so it
            // follows whichever text that branch chose.
            leadsTracker.trackLeadWithRelatedSearch(holder.secondaryButtonText.getText().toString(), DeepLinkRouter.LEAD_PAGE, product.getCity(), product.getAddress(), searchId, product.getDocId(), product.getTitle(), product.getListingType(), trackingId, referrer, 0, product.getRelatedSearchId());
        } catch (Exception ex) {
        }

        try {
            if (HomepageUtils.isUserProfileComplete()) {
                HomepageUtils.launchInternalWebview(activity, product.getB2bLink(), "");
            } else {
                Intent intent = new Intent(activity, LoginActivity.class);
                // The login screen receives the link as a JSON string in VERIFICATIONOBJ, with
                // calledFrom "b2blink" and an empty header.
                JSONObject verificationObj = new JSONObject();
                try {
                    verificationObj.put("calledFrom", "b2blink");
                    verificationObj.put("redirectlink", product.getB2bLink());
                    verificationObj.put("header", "");
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                intent.putExtra("VERIFICATIONOBJ", verificationObj.toString());
                activity.startActivity(intent);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Returns how many grid columns a position occupies: the footer and a trailing item in an
     * odd-sized list take the full span count, everything else takes one. Example with span count
     * 2 and 5 items: positions 0 to 3 get 1, position 4 gets 2, and a footer at position 5 gets 2.
     */
    public int getSpanSizeForPosition(int position) {
        if (isFooterPosition(position))
            return layoutManager.getSpanCount();
        else if (position == items.size() - 1 && items.size() % 2 != 0) {
            return layoutManager.getSpanCount();
        }
        return 1;
    }

    /**
     * Any rejected index or lookup failure returns null instead of throwing.
     */
    public ResultPageData getItemAt(int position) {
        try {
            if (position >= 0 && position < items.size()) {
                return this.items.get(position);
            }
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * Only stores the mode; the caller must refresh the list so getItemViewType is asked again.
     */
    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
        String logMessage = "mView=======1234" + this.viewMode;
    }

    /**
     * Created by the field initializer, which runs before the constructor body, so it exists when
     * the constructor calls applySpanLookup.
     */
    private GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            return getSpanSizeForPosition(position);
        }
    };

    /**
     * Replaces any span lookup already set on the shared layout manager with this adapter's own.
     */
    public void applySpanLookup() {
        layoutManager.setSpanSizeLookup(spanSizeLookup);
    }
}
