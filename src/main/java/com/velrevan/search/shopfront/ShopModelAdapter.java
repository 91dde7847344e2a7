/*
 * Binds a list of ShopListModel items into list rows, using one of three cell layouts, and wires
 * each row's wishlist icon and card to network requests and navigation. getView recycles rows
 * through a ModelHolder tag, then fills in the name, rating and image (loaded by Picasso). It also
 * fills a price area chosen by which of the price and MRP strings are present, using displayPrice
 * when fromProfile is set and guaranteePrice otherwise. Tapping the wishlist icon needs a
 * connection and a verified mobile; it builds a wishlist.php URL and runs an AddWishListSync task,
 * whose onPostExecute writes the new flag back into shopList and recolours the icon. Unverified
 * users are sent to RegisterPage with the row position, and wishListHandler, registered with
 * ShowModelList in the constructor, replays the same toggle when a message carrying that position
 * arrives. Tapping the card copies every item's fields into parallel lists and opens
 * ShopResultPage at the tapped index.
 */
package com.velrevan.search.shopfront;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.forms.RegisterPage;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.networkclasses.JSONParser;
import com.velrevan.search.shopfront.shopResult.ShopResultPage;
import com.velrevan.search.shopfront.util.SystemLog;
import com.velrevan.search.utils.CustomProgressDialog;
import com.velrevan.search.utils.SearchTracker;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.QueryMap;

/**
 * The fields holder, rootView and wishlistUrl are shared and are overwritten on every getView call
 * or wishlist request, so they hold only the most recent values.
 */
public class ShopModelAdapter extends BaseAdapter {

    /**
     * Besides its use as a Context, this is cast to Activity to start RegisterPage and
     * ShopResultPage and to set their transitions, so the adapter expects an Activity here.
     */
    private Context context;

    /**
     * Held by reference: rows are read from it by position, and the wishlist task and handler
     * write the wishlist flag back into its items.
     */
    private List<ShopListModel> shopList;
    /**
     * Created in the constructor; the card click dismisses it if it is showing, before it starts
     * the result page.
     */
    private Dialog loadingDialog;

    LayoutInflater inflater;

    /**
     * Both fields are reassigned on each getView call, so after binding they refer to the row
     * bound last.
     */
    View rootView;
    ModelHolder holder;
    private SearchTracker searchTracker = null;
    /**
     * Passed as the last argument of trackSearch on card clicks; no code in this class changes it
     * from "0".
     */
    private String trackingValue = "0";

    ShopModelAdapter adapter;

    /**
     * Rebuilt before each wishlist request from the item's product id and the decrypted user
     * preferences.
     */
    private String wishlistUrl = "";
    private JSONParser jsonParser;

    /**
     * A value of 1 inflates shop_cell, 2 inflates shop_cell_smallimage and 3 inflates
     * shop_cell_largeimage for new rows.
     */
    private final byte viewType;
    /**
     * When true, prices come from displayPrice instead of guaranteePrice, seller counts are
     * hidden, and the card click also sends display prices, MRPs and vendorProfile to the result
     * page.
     */
    private boolean fromProfile;
    ShopResultModel vendorProfile;
    private String cityName;
    /**
     * Filled from the cityNear constructor argument and forwarded to the result page under
     * LocalList.shopAsFlagKey.
     */
    private String shopAsFlag;
    /**
     * Passed with each image URL to LocalList.buildImageUrl to form the URL Picasso loads.
     */
    private String imageSize;

    /**
     * Caches the view lookups of one row; it is stored as the row's tag so recycled rows skip the
     * findViewById calls.
     */
    private class ModelHolder {
        private TextView title;
        private TextView mrpText;
        private TextView vendorPriceText;

        private TextView discountText;
        private TextView strikeText;
        private TextView sellersText;
        private TextView ratingLabel;
        private TextView discountBadge;

        private ImageView productImage;
        private ImageView wishlistIcon;

        private TextView ratingText;
        private RatingBar ratingBar;
        private RelativeLayout priceLayout;
        private RelativeLayout cardLayout;
    }

    public ShopModelAdapter(Context con, List<ShopListModel> list,
                            byte viewType, boolean fromProfile, String cityName, String cityNear, String imageSize) {
        this.context = con;
        this.shopList = list;
        loadingDialog = CustomProgressDialog.createProgressDialog(this.context, "Loading Please wait..");
        searchTracker = new SearchTracker(context);
        this.viewType = viewType;
        this.fromProfile = fromProfile;
        this.cityName = cityName;
        this.shopAsFlag = cityNear;
        this.imageSize = imageSize;
        this.jsonParser = new JSONParser(context);

        // A Message whose data Bundle carries a "position" int can then toggle that row's wishlist
        // through this adapter's list.
        ShowModelList.setMessageHandler(wishListHandler);
    }

    @Override
    public int getCount() {
        // The row count follows the live list, so callers must call notifyDataSetChanged after
        // changing shopList.
        return shopList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        // The whole bind runs inside one try block: any parse or lookup exception prints a stack
        // trace and returns the row partly bound.
        rootView = convertView;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        try {
            // Only new rows inflate a layout and look up views; a recycled row reuses the holder
            // from its tag, so every visibility set below must be reset on each bind.
            if (convertView == null) {

                holder = new ModelHolder();
                // This placeholder is replaced when viewType is 1, 2 or 3.
                rootView = new View(context);
                if (viewType == 1)
                    rootView = inflater.inflate(R.layout.shop_cell, null);
                else if (viewType == 2)
                    rootView = inflater.inflate(R.layout.shop_cell_smallimage, null);
                else if (viewType == 3) {

                    rootView = inflater.inflate(R.layout.shop_cell_largeimage, null);
                }

                holder.title = (TextView) rootView
                        .findViewById(R.id.product_topic_text);

                holder.mrpText = (TextView) rootView
                        .findViewById(R.id.cell_price_text);

                holder.vendorPriceText = (TextView) rootView.findViewById(R.id.shop_cell_price_vendorprice_lable);

                holder.discountBadge = (TextView) rootView
                        .findViewById(R.id.cell_discount_text);

                holder.strikeText = (TextView) rootView
                        .findViewById(R.id.strike_view);

                holder.sellersText = (TextView) rootView.findViewById(R.id.shop_cell_sellers_text);

                holder.ratingLabel = (TextView) rootView.findViewById(R.id.shop_cell_rating_label);

                holder.discountText = (TextView) rootView.findViewById(R.id.shop_cell_discount_badge);

                holder.productImage = (ImageView) rootView
                        .findViewById(R.id.product_topic_image);

                holder.wishlistIcon = (ImageView) rootView.findViewById(R.id.wishlist_icon);

                holder.ratingText = (TextView) rootView.findViewById(R.id.shop_cell_rating_text);

                holder.ratingBar = (RatingBar) rootView.findViewById(R.id.shop_list_cell_ratingBar);

                holder.priceLayout = (RelativeLayout) rootView.findViewById(R.id.product_topic_price);
                holder.cardLayout = (RelativeLayout) rootView.findViewById(R.id.shop_cell_card_layout);

                rootView.setTag(holder);

            } else {
                holder = (ModelHolder) rootView.getTag();

            }
            // Declared final so both click listeners below capture this row's item and position.
            final ShopListModel item = shopList.get(position);

            if (fromProfile) {
                rootView.setVisibility(View.VISIBLE);
                holder.sellersText.setVisibility(View.GONE);
            }

            holder.title.setText(item.displayName);

            // A rating is shown only when the string is non-empty, not "0" and parses to a
            // non-zero float. For example, "4.5" shows 4.5 and a 4.5-star bar, while "0.0" falls
            // through to the zero-star branch. A non-numeric string throws and is caught by the
            // outer catch.
            if (item.rating.length() > 0 && !item.rating.equalsIgnoreCase("0") && (Float.parseFloat(item.rating) != 0)) {
                Float ratingValue = Float.parseFloat(item.rating);
                holder.ratingText.setText(ratingValue.toString());
                holder.ratingBar.setVisibility(View.VISIBLE);
                holder.ratingText.setVisibility(View.VISIBLE);
                holder.ratingLabel.setVisibility(View.VISIBLE);
                holder.ratingBar.setRating(ratingValue);

                // One gives "1 Rating" and larger counts give "N Ratings"; for zero, the label
                // keeps whatever text it had from an earlier bind of a recycled row.
                if (Integer.parseInt(item.ratingCount) == 1) {
                    holder.ratingLabel.setText(" " + item.ratingCount + " Rating");
                } else if (Integer.parseInt(item.ratingCount) > 1) {
                    holder.ratingLabel.setText(" " + item.ratingCount + " Ratings");
                }

            } else {
                // Without a rating, the bar stays visible at zero stars while the number and count
                // label are hidden.
                holder.ratingBar.setVisibility(View.VISIBLE);
                holder.ratingBar.setRating(0);
                holder.ratingText.setVisibility(View.GONE);
                holder.ratingLabel.setVisibility(View.GONE);
            }

            try {
                // An image URL that is null, empty, or the literal "null" or "0" (in any case)
                // shows the unavailable drawable instead.
                if (item.imageUrl != null && item.imageUrl.length() > 0 && !item.imageUrl.equalsIgnoreCase("null") && !item.imageUrl.equalsIgnoreCase("0")) {
                    Picasso.with(context).load(LocalList.buildImageUrl(item.imageUrl, imageSize)).placeholder(R.drawable.jdloader).into(holder.productImage, null);
                } else {
                    Picasso.with(context).load(R.drawable.imageunavailable).into(holder.productImage, null);
                }
            } catch (Exception e) {
                // If building or loading the image URL throws, the path is logged and the
                // unavailable drawable is shown.
                SystemLog.logError(this, "Image Path:" + item.imageUrl);
                Picasso.with(context).load(R.drawable.imageunavailable).into(holder.productImage, null);
            }

            // The price area has four cases: price and MRP, price only, MRP only, or neither. An
            // MRP counts as missing when it starts with "0", so "0.00" is treated as missing,
            // while the price is only rejected when it equals "0".
            if (fromProfile) {
                holder.strikeText.setVisibility(View.GONE);
                holder.sellersText.setVisibility(View.GONE);
                if (item.displayPrice.length() > 0 && !item.displayPrice.equalsIgnoreCase("0") && item.mrp.length() > 0 && !item.mrp.startsWith("0")) {

                    holder.sellersText.setVisibility(View.GONE);
                    // split("\\.")[0] drops any decimals, so "1299.50" becomes "1299".
                    // applyDiscount gets discountText as the text to fill and vendorPriceText as
                    // the view it shows or hides with it.
                    boolean discountSetted = applyDiscount(item.mrp.split("\\.")[0], item.displayPrice.split("\\.")[0], holder.discountText, holder.vendorPriceText);
                    // Both branches show the badge, price layout, MRP and price; they differ only
                    // in whether the "% off" text is shown.
                    if (!discountSetted) {
                        holder.discountBadge.setVisibility(View.VISIBLE);
                        holder.discountText.setVisibility(View.GONE);
                        holder.priceLayout.setVisibility(View.VISIBLE);
                        holder.mrpText.setText(LocalList.formatNumberWithCommas(item.mrp.split("\\.")[0]));
                        holder.discountBadge.setText(LocalList.formatNumberWithCommas(item.displayPrice.split("\\.")[0]));
                    } else {
                        holder.discountBadge.setVisibility(View.VISIBLE);
                        holder.discountText.setVisibility(View.VISIBLE);
                        holder.priceLayout.setVisibility(View.VISIBLE);
                        holder.mrpText.setText(LocalList.formatNumberWithCommas(item.mrp.split("\\.")[0]));
                        holder.discountBadge.setText(LocalList.formatNumberWithCommas(item.displayPrice.split("\\.")[0]));
                    }
                } else if (item.displayPrice.length() > 0 && !item.displayPrice.equalsIgnoreCase("0")) {
                    holder.discountText.setVisibility(View.GONE);
                    holder.priceLayout.setVisibility(View.GONE);
                    holder.sellersText.setVisibility(View.GONE);

                    holder.discountBadge.setVisibility(View.VISIBLE);
                    String price = item.displayPrice.split("\\.")[0];
                    holder.discountBadge.setText(LocalList.formatNumberWithCommas(price));

                } else if (item.mrp.length() > 0 && !item.mrp.startsWith("0")) {
                    holder.discountBadge.setVisibility(View.GONE);
                    holder.vendorPriceText.setVisibility(View.GONE);
                    holder.discountText.setVisibility(View.GONE);
                    holder.sellersText.setVisibility(View.GONE);
                    holder.priceLayout.setVisibility(View.VISIBLE);
                    String price = item.mrp.split("\\.")[0];
                    holder.mrpText.setText(LocalList.formatNumberWithCommas(price));
                } else {
                    holder.discountBadge.setVisibility(View.GONE);
                    holder.sellersText.setVisibility(View.GONE);
                    holder.priceLayout.setVisibility(View.GONE);
                    holder.discountText.setVisibility(View.GONE);
                }


            } else if (item.guaranteePrice.length() > 0 && !item.guaranteePrice.equalsIgnoreCase("0") && item.mrp.length() > 0 && !item.mrp.startsWith("0")) {

                holder.sellersText.setVisibility(View.GONE);
                boolean discountSetted = applyDiscount(item.mrp.split("\\.")[0], item.guaranteePrice.split("\\.")[0], holder.discountText, holder.vendorPriceText);
                if (!discountSetted) {
                    holder.discountBadge.setVisibility(View.VISIBLE);
                    holder.discountText.setVisibility(View.GONE);
                    holder.priceLayout.setVisibility(View.VISIBLE);
                    holder.mrpText.setText(LocalList.formatNumberWithCommas(item.mrp.split("\\.")[0]));
                    holder.discountBadge.setText(LocalList.formatNumberWithCommas(item.guaranteePrice.split("\\.")[0]));
                } else {
                    holder.discountBadge.setVisibility(View.VISIBLE);
                    holder.discountText.setVisibility(View.VISIBLE);
                    holder.priceLayout.setVisibility(View.VISIBLE);
                    holder.mrpText.setText(LocalList.formatNumberWithCommas(item.mrp.split("\\.")[0]));
                    holder.discountBadge.setText(LocalList.formatNumberWithCommas(item.guaranteePrice.split("\\.")[0]));
                }
            } else if (item.guaranteePrice.length() > 0 && !item.guaranteePrice.equalsIgnoreCase("0")) {
                holder.discountText.setVisibility(View.GONE);
                holder.priceLayout.setVisibility(View.GONE);
                holder.sellersText.setVisibility(View.GONE);

                holder.discountBadge.setVisibility(View.VISIBLE);
                String price = item.guaranteePrice.split("\\.")[0];
                holder.discountBadge.setText(LocalList.formatNumberWithCommas(price));

            } else if (item.mrp.length() > 0 && !item.mrp.startsWith("0")) {
                holder.discountBadge.setVisibility(View.GONE);
                holder.vendorPriceText.setVisibility(View.GONE);
                holder.discountText.setVisibility(View.GONE);
                holder.sellersText.setVisibility(View.GONE);
                holder.priceLayout.setVisibility(View.VISIBLE);
                String price = item.mrp.split("\\.")[0];
                holder.mrpText.setText(LocalList.formatNumberWithCommas(price));
            } else {
                // With no price at all, a seller count is shown instead, but only when
                // exclusiveFlag trims to "0" and totalQuotes is non-empty and not starting with
                // "0". For example, "1" gives "1 seller available" and "3" gives "3 sellers
                // available".
                holder.discountBadge.setVisibility(View.GONE);
                holder.priceLayout.setVisibility(View.GONE);
                holder.discountText.setVisibility(View.GONE);

                if (item.exclusiveFlag.length() > 0 && item.exclusiveFlag.trim().equalsIgnoreCase("0")) {
                    if (item.totalQuotes.length() > 0 && !item.totalQuotes.startsWith("0")) {
                        if (Integer.parseInt(item.totalQuotes) == 1) {
                            holder.sellersText.setText(item.totalQuotes + " seller available");
                        } else {
                            holder.sellersText.setText(item.totalQuotes + " sellers available");
                        }
                        holder.sellersText.setVisibility(View.VISIBLE);
                    } else {
                        holder.sellersText.setVisibility(View.GONE);
                    }
                } else {
                    holder.sellersText.setVisibility(View.GONE);
                }

            }

            // Only a flag of "1" (in any case) shows the orange icon; any other value, including
            // empty, shows grey.
            if (item.wishlist.length() > 0 && item.wishlist.equalsIgnoreCase("1")) {
                holder.wishlistIcon.setImageResource(R.drawable.wishlist_orange);
            } else {
                holder.wishlistIcon.setImageResource(R.drawable.wishlist_grey);
            }

            // A new listener is set on every bind, replacing the recycled row's old one, so it
            // acts on the current item and position.
            holder.wishlistIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ConnectionDetector.getInstance();
                    if (ConnectionDetector.isConnected()) {
                        // Requests are sent only when the "mobiVerified" preference exists and is
                        // true; otherwise the user is sent to RegisterPage.
                        if (Prefs.hasKey(context, "mobiVerified") && Prefs.getBooleanValue(context, "mobiVerified")) {
                            boolean checked;
                            // An item already flagged "1" sends a type=3 request and sets checked
                            // to false, so the icon turns grey afterwards. Any other item sends a
                            // type=1 request with its Uri-encoded product name and the search
                            // city, and the icon turns orange.
                            if (item.wishlist.length() > 0 && item.wishlist.equalsIgnoreCase("1")) {
                                checked = false;
                                wishlistUrl = LocalList.apiPathRead + "wishlist.php?type=3&mobile=" + Prefs.getDecryptedString(context, "UserMobile") + "&pid=" + item.productId + LocalList.commonQueryParams;
                                new AddWishListSync(wishlistUrl, checked, holder.wishlistIcon, position).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } else {
                                checked = true;
                                wishlistUrl = LocalList.apiPathRead + "wishlist.php?type=1&pid=" + item.productId + "&pname=" + Uri.encode(item.productName) +
                                        "&vflag=32&mobile=" + Prefs.getDecryptedString(context, "UserMobile") + "&city=" + Prefs.getDecryptedString(context, Prefs.searchCity) + LocalList.commonQueryParams;
                                new AddWishListSync(wishlistUrl, checked, holder.wishlistIcon, position).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }

                        } else {
                            // The returnTo tag and the row position travel with request code 999,
                            // so the row can be identified when the activity returns.
                            Intent i = new Intent(context, RegisterPage.class);
                            i.putExtra("returnTo", "addWishListAdapter");
                            i.putExtra("position", position);
                            ((Activity) context).startActivityForResult(i, 999);
                            ((Activity) context).overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);
                        }
                    } else {
                        LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
                    }
                }
            });

            holder.cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Tracking errors are caught and printed so that they never stop the
                        // navigation below.
                        searchTracker.trackSearch(item.displayName, Prefs.getDecryptedString(context, Prefs.area), SearchTracker.searchLabel, "5", trackingValue);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SystemLog.logDebug("ShopModelAdapter", "fromProfile:" + fromProfile, true);
                    // Parallel lists with one entry per item, in shopList order, so index "pos" in
                    // each list refers to the tapped item.
                    ArrayList<String> productNames = new ArrayList<String>();
                    ArrayList<String> productImages = new ArrayList<String>();
                    ArrayList<String> productStars = new ArrayList<String>();
                    ArrayList<String> productRatings = new ArrayList<String>();
                    ArrayList<String> shopSearch = new ArrayList<String>();
                    ArrayList<String> shopEnids = new ArrayList<String>();
                    ArrayList<String> nationalCatIds = new ArrayList<String>();
                    ArrayList<String> vendorpriceArray = null;
                    ArrayList<String> mrpArray = null;
                    productNames.clear();
                    productImages.clear();
                    productStars.clear();
                    productRatings.clear();
                    shopSearch.clear();
                    shopEnids.clear();
                    nationalCatIds.clear();
                    // The price and MRP lists exist only for profile lists; otherwise they stay
                    // null and are not put in the intent.
                    if (fromProfile) {
                        vendorpriceArray = new ArrayList<>();
                        mrpArray = new ArrayList<>();
                    }
                    for (int i = 0; i < shopList.size(); i++) {
                        productNames.add(shopList.get(i).displayName);
                        productImages.add(shopList.get(i).imageUrl);
                        productStars.add(shopList.get(i).rating);
                        productRatings.add(shopList.get(i).ratingCount);
                        shopSearch.add(shopList.get(i).productName);
                        shopEnids.add(shopList.get(i).productId);
                        nationalCatIds.add(shopList.get(i).nationalCatId);
                        if (fromProfile) {
                            SystemLog.logDebug("ShopModelAdapter", "FromProfile:" + shopList.get(i).guaranteePrice, true);
                            vendorpriceArray.add(shopList.get(i).displayPrice);
                            mrpArray.add(shopList.get(i).mrp);
                        }

                    }

                    if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();

                    Intent i = new Intent(context, ShopResultPage.class);
                    // The result page receives the tapped index plus the full lists, not just the
                    // tapped item.
                    i.putExtra("pos", position);
                    i.putStringArrayListExtra("productNameArray", productNames);
                    i.putStringArrayListExtra("productImageArray", productImages);
                    i.putStringArrayListExtra("productStarArray", productStars);
                    i.putStringArrayListExtra("productRatingsArray", productRatings);
                    i.putStringArrayListExtra("shopSearchArray", shopSearch);
                    i.putStringArrayListExtra("shopEnidArray", shopEnids);
                    i.putStringArrayListExtra("shopNationalCatidArray", nationalCatIds);
                    if (fromProfile) {
                        i.putExtra("fromProfile", true);
                        i.putStringArrayListExtra("vendorprice", vendorpriceArray);
                        i.putStringArrayListExtra("mrp", mrpArray);
                        Bundle b = new Bundle();
                        // vendorProfile is sent as a Parcelable under "vendorprofile" together
                        // with the profile price lists.
                        b.putParcelable("vendorprofile", vendorProfile);
                        i.putExtras(b);
                    }
                    i.putExtra("shopModelAdapter", true);
                    i.putExtra(LocalList.shopCaseKey, "spcall");
                    i.putExtra(LocalList.shopSTypeKey, "category_list");
                    // The document id and device id are read from preferences at click time, not
                    // when the adapter is built; the device id defaults to an empty string.
                    i.putExtra("shopDocId", Prefs.getDecryptedString(context, "docid"));
                    i.putExtra("shopUdid", Prefs.getStringOrDefault(context, "Udid", ""));
                    i.putExtra(LocalList.shopAsFlagKey, shopAsFlag);
                    i.putExtra(LocalList.shopEnFlagKey, "1");
                    i.putExtra("bestdeal_show_multi_cat", false);
                    i.putExtra("mod_skipdealers", false);
                    // FLAG_ACTIVITY_NEW_TASK is set on the intent before the activity starts.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                    ((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);

                }
            });

        } catch (Exception e) {

            e.printStackTrace();
        }

        // Returns the inflated or recycled row; if an exception occurred, it is returned with only
        // the steps before the failure applied.
        return rootView;
    }

    // Shows the rounded discount of the price against the MRP; returns whether it was shown.
    private static boolean applyDiscount(String mrp, String vendorPrice, TextView discountText, TextView discountBadge) {
        // Stays false unless a positive rounded discount is shown, so callers use it to decide
        // whether to show the "% off" text.
        boolean isDiscountSet = false;
        try {

            // An MRP of zero or less hides both views. A parse failure prints a stack trace and
            // returns false, leaving both views as they were.
            float mrpToFloat = Float.parseFloat(mrp);
            if (mrpToFloat > 0) {
                // The discount is the price as a percentage of the MRP, taken from 100. For
                // example, an MRP of "1000" and a price of "750" give 100 - 75000/1000 = 25. A
                // price of 1200 against the same MRP gives -20.
                float diff = 100 - (Float.parseFloat(vendorPrice) * 100 / mrpToFloat);
                DecimalFormat f = new DecimalFormat("0.00");

                f.format(diff);

                // Rounding decides visibility: 24.6 becomes 25 and shows "25% off", while 0.4
                // rounds to 0 and hides both views, as any negative result does.
                int roundedValue = Math.round(diff);
                if (roundedValue > 0) {

                    discountText.setText(String.valueOf(roundedValue) + "% off");
                    discountText.setVisibility(View.VISIBLE);
                    discountBadge.setVisibility(View.VISIBLE);
                    isDiscountSet = true;
                } else {
                    discountText.setVisibility(View.GONE);
                    discountBadge.setVisibility(View.GONE);
                }
            } else {
                discountText.setVisibility(View.GONE);
                discountBadge.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isDiscountSet;
    }

    /**
     * Sends one wishlist request on a worker thread, then applies the new wishlist state to the
     * row's icon and list item on the main thread.
     */
    class AddWishListSync extends AsyncTask {

        final String url;
        /**
         * True means the item becomes wishlisted (orange, flag "1") and false means it is removed
         * (grey, flag "0").
         */
        final Boolean checked;
        final ImageView imageView;
        /**
         * The index into shopList whose wishlist flag is updated after the request.
         */
        final int position;

        AddWishListSync(String url, Boolean checked, ImageView imageView, int position) {
            this.url = url;
            this.checked = checked;
            this.imageView = imageView;
            this.position = position;
        }

        @Override
        protected Long doInBackground(Object... params) {

            // The task's result is always null, because sendRequest returns null whether or not
            // the request succeeds.
            return sendRequest();
        }

        @Override
        protected void onPostExecute(Object response) {
            super.onPostExecute(response);
            // The new state is applied even when the request failed, because sendRequest catches
            // every exception and nothing reaches this method to show a failure.
            if (checked == true) {
                imageView.setImageResource(R.drawable.wishlist_orange);
                shopList.get(position).wishlist = "1";
                adapter.notifyDataSetChanged();
            } else {
                imageView.setImageResource(R.drawable.wishlist_grey);
                shopList.get(position).wishlist = "0";
                adapter.notifyDataSetChanged();
            }
        }

        /**
         * Logs the URL and passes it to JSONParser.requestUrl; the response is not read.
         */
        private Long sendRequest() {
            try {
                LocalList.logMessage(url);
                JSONParser.requestUrl(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;

        }

    }

    /**
     * A Retrofit interface for GET /searchziva.php, which sends the map's entries as query
     * parameters without encoding their values and delivers the result to the callback.
     */
    private interface APISearchziva {
        @GET("/searchziva.php")
        void getParamaters(@QueryMap(encodeValues = false) LinkedHashMap<String, String> reqparams, retrofit.Callback<Response> cb);
    }

    // Toggles the wishlist state of the item at the position sent in the message.
    Handler wishListHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Negative positions are ignored; an out-of-range position throws inside the try and
            // is only printed.
            if (msg != null && msg.getData().getInt("position") >= 0) {
                int position = msg.getData().getInt("position");
                try {
                    boolean checked;
                    // The same rule as the icon click: a flag of "1" sends a type=3 request with
                    // checked false, and anything else sends type=1 with checked true.
                    if (shopList.get(position).wishlist.length() > 0 && shopList.get(position).wishlist.equalsIgnoreCase("1")) {
                        checked = false;
                        wishlistUrl = LocalList.apiPathRead + "wishlist.php?type=3&mobile=" + Prefs.getDecryptedString(context, "UserMobile") + "&pid=" + shopList.get(position).productId + LocalList.commonQueryParams;
                        new AddWishListSync(wishlistUrl, checked, holder.wishlistIcon, position).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        checked = true;
                        wishlistUrl = LocalList.apiPathRead + "wishlist.php?type=1&pid=" + shopList.get(position).productId + "&pname=" + Uri.encode(shopList.get(position).productName) +
                                "&vflag=32&mobile=" + Prefs.getDecryptedString(context, "UserMobile") + "&city=" + Prefs.getDecryptedString(context, Prefs.searchCity) + LocalList.commonQueryParams;
                        new AddWishListSync(wishlistUrl, checked, holder.wishlistIcon, position).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
}
