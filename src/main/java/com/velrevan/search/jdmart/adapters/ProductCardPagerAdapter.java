/*
 * Builds one swipeable product card per ResultPageData for a ViewPager and sends taps on it to a
 * product-details screen. instantiateItem inflates the card, loads its image, sets the name, turns
 * the price node into a styled price-plus-note line, and hands the second detail line to
 * setFormattedText. A tap on the whole card first records a menu_click analytics event and then
 * calls openProductDetail. That method sends a lead click and opens ProductDetailsTabFragment with
 * a Bundle built from the model and the stored user city and area. getItemPosition always reports
 * POSITION_UNCHANGED, so pages already built keep their content when the shared list changes.
 */
package com.velrevan.search.jdmart.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Priority;
import com.velrevan.search.Constants2;
import com.velrevan.search.VectorApp;
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.jdmart.FontSpan;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.jdmart.ProductDetails.ProductDetailsTabFragment;
import com.velrevan.search.resultpage.ImageLoader;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.webview.PrefUtil;
import com.visa.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class ProductCardPagerAdapter extends PagerAdapter {

    /**
     * Host activity, used for the inflater service, for color lookups and as the target when the
     * details screen is opened.
     */
    private Activity activity;
    /**
     * The constructor replaces the initial empty list with the caller's list, so getCount and
     * instantiateItem read the same list the caller holds.
     */
    private ArrayList<ResultPageData> items = new ArrayList<>();

    public ProductCardPagerAdapter(Activity activity, ArrayList<ResultPageData> items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * Runs two independent steps, each in its own try block: lead tracking first, then navigation.
     * A tracking failure therefore never stops the details screen from opening, and a navigation
     * failure is dropped without notice. With a null model both blocks throw on their first model
     * access, so nothing is sent and nothing opens.
     */
    private void openProductDetail(ResultPageData model) {
        try {
            // The shared tracker instance gets this card's business id just before the lead click
            // is sent on it.
            LeadsTracker tracker = LeadsTracker.getInstance();
            tracker.setBusinessId(model.getBusinessId());
            tracker.sendLeadClick("product_card", "b2b_videopge", model.getId(), model.getAddress(), model.getCategory(), model.getSubCategory(), model.getTitle(), model.getName(), model.getCity(), model.getReferralType(), 0);
        } catch (Exception e) {

        }

        try {
            ProductDetailsTabFragment productDetailsTabFragment = new ProductDetailsTabFragment();
            // The details screen receives these keys. The three shop* flags are fixed values here,
            // and the other keys come from the model or from preferences.
            Bundle b = new Bundle();
            b.putString("shopCase", "spcall");
            b.putString("shopAsFlag", "1");
            b.putString("shopEnFlag", "1");
            b.putString("from_page", Constants2.VIDEO_PAGE_SOURCE);
            b.putString("SEARCH_REFERRAL_TYPE", model.getReferralType());
            b.putString("shopEnid", model.getCityDisplayName());
            b.putString("national_catid", model.getNationalCatId());
            b.putString("shopSearch", model.getName());
            try {
                // jsondata carries a small JSON object with the product name and one thumbnail
                // URL. If building it fails, the key is left out of the Bundle and the remaining
                // keys are still added.
                JSONObject jo = new JSONObject();
                jo.put("name", model.getName());
                try {
                    // Picks the thumbnail. If there are media items and URL prefixes, the first
                    // prefix is joined to the first item's path, so prefix "P/" and path "a.jpg"
                    // give "P/a.jpg". If there are items but no prefixes, the bare path is used.
                    // If there is no media, the model's image URL is used.
                    if (model.getMediaInfo() != null && model.getMediaInfo().getCount() > 0) {
                        if (model.getMediaInfo().getUrls() != null && model.getMediaInfo().getUrls().size() > 0) {
                            jo.put("thumbnail", (model.getMediaInfo().getUrls().get(0) + model.getMediaInfo().getItems().get(0).getPath()));
                        } else {
                            jo.put("thumbnail", (model.getMediaInfo().getItems().get(0).getPath()));
                        }
                    } else {
                        jo.put("thumbnail", model.getImageUrl());
                    }
                } catch (Exception e) {
                    jo.put("thumbnail", model.getImageUrl());
                }
                b.putString("jsondata", jo.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The whole model is also passed in serialized form, so the details screen gets every
            // field and not only the strings above.
            b.putSerializable("modeldata", model);
            // pricenode is attached unless the search flag equals "1", ignoring case. Null, blank
            // or any other value includes it. For example, " " is included, "1" is omitted, and "1
            // " is included because the equality check does not trim.
            if (model != null && (model.getSearchFlag() == null || (model.getSearchFlag() != null && ((model.getSearchFlag().trim().length() == 0) || (model.getSearchFlag().trim().length() > 0 && !model.getSearchFlag().equalsIgnoreCase("1")))))) {
                b.putSerializable("pricenode", model.getPriceNode());
            }
            // City and area come from the same preference keys that LocationListAdapter writes
            // when a city is picked in city mode.
            b.putString("CITY", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city"));
            b.putString("AREA", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area"));
            b.putBoolean("isResult", true);
            VectorApp.getInstance().openFragmentScreen(activity, productDetailsTabFragment, b, Constants2.PRODUCT_DETAILS_SCREEN, new JSONObject());
        } catch (Exception e) {

        }
    }

    /**
     * Renders the line-five object into textview. node1 is shown at 13 scaled with FontSpan 3,
     * followed by node2 at 11 scaled with FontSpan 1 when node2 is not blank, both in the same
     * color resource. The view is hidden when the object is null, when the joined text is blank,
     * or when any step throws, so callers never need to set visibility themselves.
     */
    private void setFormattedText(ResultPageData model, Activity activity, TextView textview) {
        try {
            SpannableStringBuilder formatttedtext = new SpannableStringBuilder();
            if (model.getLineFiveObject() != null) {
                // Html.fromHtml lets node values carry markup, and the trailing space separates
                // node1 from the node2 text appended after it.
                Spannable spannablemain = new SpannableString(Html.fromHtml(model.getLineFiveObject().getNode1() + " "));
                // AbsoluteSizeSpan here takes pixels, so the size is 13 times the display density,
                // truncated to int. For example, density 2.0 gives 26 px and density 2.625 gives
                // 34 px.
                spannablemain.setSpan(new AbsoluteSizeSpan((int) (13 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, spannablemain.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannablemain.setSpan(new FontSpan(3), 0, spannablemain.length(), 0);
                spannablemain.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, 2131099777)), 0, spannablemain.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                formatttedtext.append(spannablemain);
                if (model.getLineFiveObject().getNode2() != null && model.getLineFiveObject().getNode2().trim().length() > 0) {
                    Spannable premium = new SpannableString(Html.fromHtml("" + model.getLineFiveObject().getNode2()));
                    premium.setSpan(new AbsoluteSizeSpan((int) (11 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, premium.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    premium.setSpan(new FontSpan(1), 0, premium.length(), 0);
                    premium.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, 2131099777)), 0, premium.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    formatttedtext.append(premium);
                }
                // LinkMovementMethod makes any links produced by Html.fromHtml respond to taps
                // inside the view.
                textview.setMovementMethod(LinkMovementMethod.getInstance());
                // The text is trimmed before the check, so a line made only of spaces or empty
                // markup is hidden rather than shown blank.
                if (formatttedtext.toString().trim().length() > 0) {
                    textview.setText(formatttedtext, TextView.BufferType.SPANNABLE);
                    textview.setVisibility(View.VISIBLE);
                } else {
                    textview.setVisibility(View.GONE);
                }
            } else {
                textview.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            textview.setVisibility(View.GONE);
        }
    }

    /**
     * Logs the bundle and sends a menu_click event labelled as the video page menu. type becomes
     * menu_name, for example "product_click" from a card tap.
     */
    public void trackMenuClick(String type) {
        Bundle params = new Bundle();
        params.putString("page_type", "b2b_videopage");
        params.putString("menu_name", type);
        params.putString("menu_position", "video menu");
        AppLogger2.logMessage("Firebase:: Bundle::" + params);
        AnalyticsEvents.trackEvent("menu_click", params);
    }

    /**
     * The cast relies on the page object being the inflated card root, which must be a
     * LinearLayout.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }

    @Override
    public int getCount() {
        // ViewPager calls this often, and each call writes a log line.
        JdMartUtils.log("Sam here data size " + items.size());
        return items.size();
    }

    /**
     * instantiateItem returns the page view itself as its key object, so an identity check is
     * enough.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    /**
     * Because pages are never reported as moved or removed, existing pages keep their content
     * after notifyDataSetChanged. Only positions not yet created are built from the updated list.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_UNCHANGED;
    }

    /**
     * Builds one page: inflate the card without attaching it, fill it, add it to container, and
     * return the view as the page key. The image and price part and the line-five part are guarded
     * separately, so a failure in the price line still leaves the line-five text and the card tap
     * handler set up.
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        JdMartUtils.log("Sam here data size instantiateItem " + position);
        // ViewPager only asks for positions below getCount, so this lookup stays inside the list.
        final ResultPageData model = items.get(position);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.videotabpagerchild, container, false);
        ImageView imageview = view.findViewById(R.id.image);
        TextView name = view.findViewById(R.id.name);
        TextView hint = view.findViewById(R.id.hint);
        TextView lineFive = view.findViewById(R.id.lineFiveTxt);
        LinearLayout productCardView = view.findViewById(R.id.product_card_layout);

        try {
            // Loads the image through the shared ImageLoader with rounded scaling, a placeholder
            // resource and Glide's HIGH priority. The 0, 0 arguments are passed as they are.
            ImageLoader.getInstance().loadImageWithDefaultListener(imageview, model.getImageUrl(), 0, 0, ImageLoader.SCALE_ROUNDED, 2131231002, Priority.HIGH);
            name.setText(model.getName());
            // The price line is built only for a non-blank price; otherwise the hint view is
            // hidden.
            if (model.getPriceNode() != null && model.getPriceNode().getPrice() != null && model.getPriceNode().getPrice().trim().length() > 0) {
                try {
                    SpannableStringBuilder formatttedtext = new SpannableStringBuilder();
                    Spannable price = new SpannableString(Html.fromHtml(model.getPriceNode().getPrice() + " "));
                    try {
                        // A non-blank size string sets the price size in density-scaled pixels, so
                        // "16" at density 3.0 gives 48 px. It also limits the name to one line. A
                        // non-numeric size throws NumberFormatException and falls back to 14.
                        // setMaxLines runs before the parse, so the name stays on one line even
                        // when that fallback is used.
                        if (model.getPriceNode().getSize() != null && model.getPriceNode().getSize().trim().length() > 0) {
                            name.setMaxLines(1);
                            price.setSpan(new AbsoluteSizeSpan((int) (Integer.parseInt(model.getPriceNode().getSize()) * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            price.setSpan(new AbsoluteSizeSpan((int) (14 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } catch (Exception e) {
                        price.setSpan(new AbsoluteSizeSpan((int) (14 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    price.setSpan(new FontSpan(3), 0, price.length(), 0);
                    price.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, 2131099777)), 0, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    formatttedtext.append(price);
                    // The note follows the price directly after the price's trailing space. Its
                    // size is parsed from getUnit() in the same way as the price size, with 12 as
                    // the fallback.
                    if (model.getPriceNode().getNote() != null && model.getPriceNode().getNote().trim().length() > 0) {
                        Spannable premium = new SpannableString(Html.fromHtml("" + model.getPriceNode().getNote()));
                        try {
                            if (model.getPriceNode().getUnit() != null && model.getPriceNode().getUnit().trim().length() > 0) {
                                premium.setSpan(new AbsoluteSizeSpan((int) (Integer.parseInt(model.getPriceNode().getUnit()) * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, premium.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else {
                                premium.setSpan(new AbsoluteSizeSpan((int) (12 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, premium.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        } catch (Exception e) {
                            premium.setSpan(new AbsoluteSizeSpan((int) (12 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, premium.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        premium.setSpan(new FontSpan(1), 0, premium.length(), 0);
                        premium.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, 2131099777)), 0, premium.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        formatttedtext.append(premium);
                    }
                    hint.setMovementMethod(LinkMovementMethod.getInstance());
                    if (formatttedtext.toString().trim().length() > 0) {
                        hint.setText(formatttedtext, TextView.BufferType.SPANNABLE);
                        hint.setVisibility(View.VISIBLE);
                    } else {
                        hint.setVisibility(View.GONE);
                    }
                    // The price line only becomes clickable once it has been built
                    hint.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                openProductDetail(model);
                            } catch (Exception ignored) {
                            }
                        }
                    });
                } catch (Exception e) {

                }
            } else {
                hint.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            hint.setVisibility(View.GONE);
        }

        // Runs no matter what happened above, since setFormattedText handles its own errors.
        setFormattedText(model, activity, lineFive);
        // A tap on the whole card logs the analytics event before opening details. The price-line
        // listener above opens details without logging it.
        productCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    trackMenuClick("product_click");
                    openProductDetail(model);
                } catch (Exception ignored) {
                }
            }
        });

        // PagerAdapter expects the page to be added to container here, and the same view is
        // returned as its key.
        container.addView(view);
        return view;
    }

    /**
     * Only calls the default behaviour.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }


}
