/*
 * Backs a product detail screen, keeping the search and shop parameters, the competitor offers
 * JSON and the variant label map as fields that the inner adapters and listeners read directly
 * from the enclosing instance. ShopFrontAdapter's SellerSectionViewHolder turns competitorsJson
 * into a horizontal list through CompetitorAdapter, and its view-more button packs the shop fields
 * into a Bundle to open ShopResultHostFragment. TapGestureListener sends taps to
 * showVariantSelector and scroll or fling gestures to the review scrolling methods. ReviewAdapter
 * lists variant labels, and RangeInputFilter limits numeric input to a range. The variant selector
 * only opens once detailJson is set.
 */
package com.velrevan.search.shopfront.productdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.velrevan.search.VectorApp;
import com.velrevan.search.adapter.OnPositionSelectedListener;
import com.velrevan.search.allreview.ReviewTab;
import com.velrevan.search.allreview.Review;
import com.velrevan.search.allreview.ReviewTabListener;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.resultpage.ResultPageView;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.shopfront.ui.holder.ProductFooterHolder;
import com.velrevan.search.shopfront.ui.holder.SellerHolder;
import com.velrevan.search.shopfront.homeAndResultController.ShopResultHostFragment;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The public string fields are read at the moment the view-more seller button is clicked, so they
 * must hold their final values before that click, not only before binding.
 */
public class ProductDetailFragment extends Fragment implements ImageSliderAdapter.ImageTouchCallback, ResponseListener, ReviewTabListener, ResultPageView, com.velrevan.search.jdmart.ResponseListener {
    private Activity activity;
    private Context context;
    private RelativeLayout contentLayout;
    private JSONObject detailJson;
    private JSONObject extraJson;
    public String searchQuery = "";
    public String area;
    public String categoryId;
    public String shopInfo = "";
    public String shopCase = "";
    public String shopSType = "";
    public String shopDocId = "";
    public String shopUdid = "";
    public String shopAsFlag = "";
    public String shopEnFlag = "";
    public String shopEnId = "";
    public String nearMeLatitude = "";
    public String nearMeLongitude = "";
    /**
     * Appended directly to shopEnId when the seller list is opened, with no separator.
     */
    public String shopEnIdSuffix = "";
    public String shopJdPrice = "";
    /**
     * Both pendingCall and productDetailsJson are forwarded only when non-null and non-empty, so
     * an empty string is the same as not set.
     */
    public String pendingCall = "";
    public String productDetailsJson = "";
    public String nationalCatId = "";
    private String cityName;
    /**
     * Forwarded as the "noofPages" argument; starts at 1 until something changes it.
     */
    private int pageSize = 1;
    private int scrollOffset = 0;
    /**
     * Forwarded under "mod_skipdealers", while showMultiCategory goes under
     * "bestdeal_show_multi_cat".
     */
    private boolean skipDealers = false;
    private boolean showMultiCategory = false;
    private boolean isFirstLoad = true;
    private boolean isRefreshing = false;
    private String sortKey;
    private ArrayList<Review> reviewItems;
    private ArrayList<ReviewTab> reviewList;
    private Float averageRating;
    public String lastLocation;
    /**
     * One JSON object per competitor offer; both bindCompetitors and CompetitorAdapter read it,
     * and getItemCount calls length() on it, so the adapter is only attached after bindCompetitors
     * has checked it is non-empty.
     */
    JSONArray competitorsJson;
    private Boolean hasAdSection;
    /**
     * Overwritten with the "tp" value of each competitor item as its row is created, so it ends up
     * holding the value of the last row created.
     */
    private String competitorAction;
    /**
     * Maps raw variant label keys to the text shown for them in ReviewAdapter.
     */
    JSONObject variantLabels;
    String pageTitle;
    int pageIndex;

    public class StateHolder {
        public StateHolder() {
            new ArrayList();
            new HashMap();
        }
    }

    /**
     * Adapter for the shop front list; its nested holders and adapters share the outer fragment's
     * fields.
     */
    public class ShopFrontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnPositionSelectedListener {
        int itemPosition = 0;
        private boolean hasPending;
        private SellerHolder detailsData;
        private ProductFooterHolder detailsItem;
        private boolean hasMore = false;
        private boolean isEnabled = false;
        private Boolean isChecked = false;
        private DetailsAdapter infoAdapter;

        /**
         * One competitor row: seller name, price, offer text and the tappable area that opens the
         * offer link.
         */
        private class CompetitorViewHolder extends RecyclerView.ViewHolder {
            TextView titleView;
            TextView priceView;
            TextView countView;
            LinearLayout clickLayout;

            public CompetitorViewHolder(View view) {
                super(view);
                titleView = (TextView) view.findViewById(2131363221);
                priceView = (TextView) view.findViewById(2131363224);
                countView = (TextView) view.findViewById(2131363222);
                clickLayout = (LinearLayout) view.findViewById(2131363211);
            }
        }

        /**
         * Only the competitor list, the view-more button and the two layouts toggled by
         * bindCompetitors are kept as fields; the other views are looked up but not stored.
         */
        public class SellerSectionViewHolder extends RecyclerView.ViewHolder {
            public RecyclerView competitorList;
            public TextView viewMoreButton;
            public RelativeLayout competitorLayout;
            public RelativeLayout sellerLayout;

            public SellerSectionViewHolder(View view) {
                super(view);
                LinearLayout firstLayout = (LinearLayout) view.findViewById(2131368788);
                LinearLayout secondLayout = (LinearLayout) view.findViewById(2131368041);
                competitorList = (RecyclerView) view.findViewById(2131367839);
                viewMoreButton = (TextView) view.findViewById(2131370687);
                competitorLayout = (RelativeLayout) view.findViewById(2131366873);
                LinearLayout thirdLayout = (LinearLayout) view.findViewById(2131368787);
                TextView titleView = (TextView) view.findViewById(2131368853);
                sellerLayout = (RelativeLayout) view.findViewById(2131367855);
            }

            public void bindCompetitors() {
                try {
                    // Null and empty arrays are treated alike: both layouts are hidden so no empty
                    // competitor strip remains.
                    if (competitorsJson == null || competitorsJson.length() <= 0) {

                        competitorLayout.setVisibility(View.GONE);
                        sellerLayout.setVisibility(View.GONE);
                        return;
                    }
                    String msg = "Competitor json not null  : " + competitorsJson;

                    competitorLayout.setVisibility(View.VISIBLE);
                    sellerLayout.setVisibility(View.VISIBLE);
                    competitorList.setHasFixedSize(true);
                    competitorList.setNestedScrollingEnabled(false);
                    // The old adapter and layout manager are detached first so a repeated bind
                    // starts from fresh ones instead of reusing those from an earlier bind.
                    if (competitorList.getAdapter() != null) {
                        competitorList.setAdapter(null);
                    }

                    if (competitorList.getLayoutManager() != null) {
                        competitorList.setLayoutManager(null);
                    }

                    // Orientation 0 is horizontal and reverseLayout is false, so competitors
                    // scroll left to right.
                    competitorList.setLayoutManager(new LinearLayoutManager(VectorApp.getInstance(), 0, false));
                    String compJsonMsg = "Competitor json : " + competitorsJson;
                    // The enclosing fragment's activity is used as the context for inflating
                    // competitor rows.
                    CompetitorAdapter compAdapter = new CompetitorAdapter(getOuterFragment().getActivity());
                    competitorList.setAdapter(compAdapter);
                    hasPending = true;
                    viewMoreButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                AnalyticsTracker.getInstance().trackEvent("sfdetailspage", "viewmoreseller");
                                Bundle data = new Bundle();
                                // The city, area and search query are URL-encoded before being
                                // passed on, while the other shop fields go through unchanged.
                                data.putString("city", Uri.encode(PrefUtil.getString2(context, "jd_running_city")));
                                // These reads depend on the fragment having arguments; if
                                // getArguments() is null the call throws, the catch below swallows
                                // it and no screen opens.
                                data.putString("sortByText", getArguments().getString("sortByText"));
                                data.putString("nearMeLatitude", nearMeLatitude);
                                data.putString("nearMeLongitude", nearMeLongitude);
                                data.putString("shopCase", shopCase);
                                data.putString("shopSType", shopSType);
                                data.putString("shopDocId", shopDocId);
                                // The same document id is sent under both "shopDocId" and "docid".
                                data.putString("docid", shopDocId);
                                data.putBoolean("isCategoryExist", getArguments().getBoolean("isCategoryExist"));
                                data.putString("shopUdid", shopUdid);
                                data.putString("shopAsFlag", shopAsFlag);
                                data.putString("shopEnFlag", shopEnFlag);
                                data.putBoolean("bestdeal_show_multi_cat", showMultiCategory);
                                data.putBoolean("mod_skipdealers", skipDealers);
                                data.putString("area", Uri.encode(area));
                                data.putBoolean("vendorForm", getArguments().getBoolean("vendorForm", false));
                                data.putBoolean("fromShoppingCommonCall", true);
                                data.putString("fromShoppingCommonCallProductJson", getArguments().getString("fromShoppingCommonCallProductJson"));
                                data.putString("shopSearch", Uri.encode(searchQuery));
                                // For example, shopEnId "12" with suffix "_x" is sent as "12_x".
                                data.putString("shopEnID", shopEnId + shopEnIdSuffix);
                                data.putString("source", "2");
                                data.putString("shopJdPrice", shopJdPrice);
                                data.putInt("noofPages", pageSize);
                                data.putString("national_catid", nationalCatId);
                                if (pendingCall != null && !pendingCall.isEmpty()) {
                                    data.putString("vendorJson", pendingCall);
                                }

                                if (productDetailsJson != null && !productDetailsJson.isEmpty()) {
                                    data.putString("productDetailsJson", productDetailsJson);
                                }

                                // A new host fragment is created on every click and opened with
                                // the tag "productresultvendor" and an empty JSONObject.
                                ShopResultHostFragment resultFragment = new ShopResultHostFragment();
                                VectorApp.getInstance().openFragmentScreen(activity, resultFragment, data, "productresultvendor", new JSONObject());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    // The listener stays attached while the button is hidden, so making the button
                    // visible is enough to enable the seller list.
                    viewMoreButton.setVisibility(View.GONE);
                } catch (Exception exc) {
                    String excMsg = "competitor exception : " + exc.toString();
                }
            }
        }

        /**
         * All binding happens in onCreateViewHolder; because getItemViewType returns the position,
         * each row has its own view type and a holder is never reused for another item.
         */
        public class CompetitorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
            Activity hostActivity;

            public CompetitorAdapter(Activity act) {
                hostActivity = act;
            }

            @Override
            public int getItemCount() {
                // Read from the shared field on every call, so the count follows any replacement
                // of competitorsJson.
                return competitorsJson.length();
            }

            @Override
            @NonNull
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                String msg = "Competitor oncreate : " + viewType;
                View view = LayoutInflater.from(hostActivity).inflate(2131560171, parent, false);
                CompetitorViewHolder holder = new CompetitorViewHolder(view);
                try {
                    // viewType equals the position here, so this selects the competitor item for
                    // this row.
                    JSONObject item = (JSONObject) competitorsJson.get(viewType);
                    if (item != null) {
                        holder.titleView.setText(item.optString("source_dp"));
                        try {
                            // Colour and font size are optional; a colour string that fails to
                            // parse or a non-numeric size only skips the styling, and size unit 1
                            // means the value is in dp.
                            if (item.optString("aff_text_color", "").trim().length() > 0) {
                                holder.titleView.setTextColor(Color.parseColor(item.optString("aff_text_color")));
                            }
                            if (item.optString("aff_font_size", "").trim().length() > 0) {
                                holder.titleView.setTextSize(1, Float.parseFloat(item.optString("aff_font_size", "16")));
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        try {
                            // The price is trimmed and its fractional part dropped before parsing,
                            // for example "1299.50" becomes "1299" and is shown as the rupee sign
                            // followed by formatIndianNumber2's output. Text that is not numeric
                            // throws here and leaves the price view as inflated.
                            if (item.has("offer_price") && item.optString("offer_price").length() > 0 && item.optString("offer_price") != null) {
                                String priceStr = item.getString("offer_price").trim();
                                String priceMsg = "Competitor price 1 : " + priceStr;
                                if (priceStr.contains(".")) {
                                    priceStr = priceStr.split("\\.")[0];
                                    String priceMsg2 = "Competitor price 2 : " + priceStr;
                                }
                                String priceRounded = Long.toString(Math.round(Long.parseLong(priceStr)));
                                // A parsed value of zero is the only case whose string starts with
                                // "0", so a price such as "0.00" hides the price view.
                                if (priceRounded.startsWith("0")) {
                                    holder.priceView.setVisibility(View.GONE);
                                } else {
                                    String priceMsg3 = "Competitor price 3 : " + priceRounded;
                                    holder.priceView.setText("\u20b9 " + HomepageUtils.formatIndianNumber2(priceRounded));
                                    holder.priceView.setVisibility(View.VISIBLE);
                                }
                                String priceMsg4 = "Competitor price 4 : " + priceRounded;
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        holder.countView.setText(item.optString("offer"));
                        // The action code and the URL are captured per item, so each row's click
                        // uses its own values.
                        String itemAction = item.optString("tp");
                        competitorAction = itemAction;
                        String sourceUrl = item.optString("source_url");
                        holder.clickLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    String clickMsg = "Onclick comp lay : " + itemAction + " " + sourceUrl;
                                    // "tp" decides how the offer link is opened
                                    switch (itemAction) {
                                        // "0" opens the URL with an ACTION_VIEW intent and logs a
                                        // buy-now event with the seller name, "1" hands the URL to
                                        // a HomepageUtils helper, "2" opens it in the internal
                                        // webview; any other value does nothing.
                                        case "0":
                                            Intent browserIntent = new Intent("android.intent.action.VIEW");
                                            browserIntent.setData(Uri.parse(sourceUrl));
                                            // Started from the current foreground activity instead
                                            // of the adapter's hostActivity.
                                            VectorApp.getInstance().getForegroundActivity().startActivity(browserIntent);
                                            try {
                                                AnalyticsTracker.getInstance().trackEvent("Shopping_dtpg", "Buynow_" + item.optString("source_dp", ""));
                                            } catch (Exception ex4) {
                                            }
                                            break;
                                        case "1":
                                            try {
                                                HomepageUtils.openPaytmOrBrowser(activity, sourceUrl);
                                            } catch (Exception ex2) {
                                            }
                                            break;
                                        case "2":
                                            try {
                                                HomepageUtils.launchInternalWebview(activity, sourceUrl, "");
                                            } catch (Exception ex3) {
                                            }
                                            break;
                                    }
                                } catch (Exception ex5) {
                                    String clickMsg2 = "Onclick comp lay ex : " + itemAction + " " + sourceUrl + " " + ex5.toString();
                                    ex5.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
                return holder;
            }

            /**
             * Left empty because each row is fully bound when it is created.
             */
            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemViewType(int position) {
                return position;
            }
        }

        /**
         * Shows at most ten strings: an array of 14 gives 10 rows, an array of 3 gives 3.
         */
        public class TextListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
            int itemCount = 0;
            JSONArray items;

            public TextListAdapter(Context ctx, JSONArray itemArray) {
                items = itemArray;
                itemCount = itemArray.length();
                if (itemArray.length() > 10) {
                    itemCount = 10;
                }
            }

            @Override
            public int getItemCount() {
                return itemCount;
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                try {
                    // Blank or whitespace-only entries skip setText, so the row keeps whatever
                    // text its view already had.
                    if (items.getString(position) != null && items.getString(position).trim().length() > 0) {
                        ((TextItemViewHolder) holder).textView.setText("" + items.getString(position));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            @NonNull
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(2131558520, parent, false);
                return new TextItemViewHolder(view);
            }

            public class TextItemViewHolder extends RecyclerView.ViewHolder {
                TextView textView;

                public TextItemViewHolder(@NonNull View view) {
                    super(view);
                    textView = (TextView) view.findViewById(2131367817);
                }
            }
        }

        /**
         * Gives the nested classes the enclosing fragment, used for the activity passed to
         * CompetitorAdapter.
         */
        final ProductDetailFragment getOuterFragment() {
            return ProductDetailFragment.this;
        }

    }

    public class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true from onDown claims the gesture so the detector goes on to report
            // taps, scrolls and flings.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A tap opens the variant selector only when detailJson is loaded; the event is
            // reported as unconsumed either way.
            if (detailJson != null) {
                showVariantSelector();
                return false;
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
            scrollReviews(e1, e2);
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float dx, float dy) {
            // The horizontal velocity is truncated to an int, while the vertical velocity is
            // passed as a float.
            flingReviews((int) dx, dy);
            return false;
        }
    }

    /**
     * Accepts an edit only when the existing text followed by the new characters parses to a
     * number in range. For example, with bounds 1 and 100 and existing text "10", typing "0" gives
     * 100 and is kept, while typing "5" gives 105 and is replaced by an empty string. Text that
     * does not parse is rejected the same way.
     */
    public class RangeInputFilter implements InputFilter {
        private int minValue, maxValue;

        public RangeInputFilter(String min, String max) {
            // Bounds that are not integers make the constructor throw NumberFormatException.
            this.minValue = Integer.parseInt(min);
            this.maxValue = Integer.parseInt(max);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                int input = Integer.parseInt(dest.toString() + source.toString());
                if (isInRange(minValue, maxValue, input)) {
                    return null;
                }
            } catch (NumberFormatException nfe) {
            }
            return "";
        }

        private boolean isInRange(int bound1, int bound2, int value) {
            // The bounds may be given in either order: (100, 1) accepts the same values as (1,
            // 100), inclusive at both ends.
            return bound2 > bound1 ? value >= bound1 && value <= bound2 : value >= bound2 && value <= bound1;
        }
    }

    /**
     * Holds one variant label and the layout that opens the variant selector when tapped.
     */
    private class VariantViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout itemLayout;
        private TextView labelView;

        public VariantViewHolder(@NonNull View view) {
            super(view);
            labelView = (TextView) view.findViewById(2131370480);
            itemLayout = (RelativeLayout) view.findViewById(2131370479);
        }
    }

    /**
     * Lists the given labels as variant entries, showing mapped display text where variantLabels
     * provides it.
     */
    private class ReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        Context adapterContext;
        ArrayList labels;

        public ReviewAdapter(Context ctx, ArrayList<String> labelList) {
            adapterContext = ctx;
            labels = labelList;
        }

        @Override
        public int getItemCount() {
            return labels.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            try {
                // Null or blank labels are left unbound.
                if (labels.get(position) != null && labels.get(position).toString().trim().length() > 0) {
                    TextView textView = ((VariantViewHolder) holder).labelView;
                    StringBuilder labelText = new StringBuilder("");
                    // optString returns an empty string for a missing key, so the mapped text is
                    // used only when it is non-blank. For example, label " Red " with mapping
                    // {"Red":"Crimson"} shows "Crimson"; with no mapping it shows " Red "
                    // untrimmed.
                    if (!(variantLabels == null || variantLabels.optString(labels.get(position).toString().trim()) == null || variantLabels.optString(labels.get(position).toString().trim()).trim().length() <= 0)) {
                        labelText.append(variantLabels.optString(labels.get(position).toString().trim()));
                    } else {
                        labelText.append(labels.get(position).toString());
                    }
                    textView.setText(labelText.toString());
                    ((VariantViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (detailJson != null) {
                                    AnalyticsTracker.getInstance().trackEvent("sfdetailspage", "variant_select");
                                    showVariantSelector();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates with the context given to the constructor, not the parent's context.
            View view = LayoutInflater.from(adapterContext).inflate(2131560947, parent, false);
            return new VariantViewHolder(view);
        }
    }
}
