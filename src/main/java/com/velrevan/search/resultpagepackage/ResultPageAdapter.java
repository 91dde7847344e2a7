package com.velrevan.search.resultpagepackage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.forms.Bestdeal;
import com.velrevan.search.forms.RegisterPage;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.model.ResultPageModel;
import com.velrevan.search.networkclasses.GPSFinder;
import com.velrevan.search.newdetailpage.DetailPage;
import com.velrevan.search.newfilterdesign.UberOlaPageFragment;
import com.velrevan.search.shopfront.CompanyShopProductPage;
import com.velrevan.search.shopfront.ShopResultModel;
import com.velrevan.search.utils.AndroidMPermissionSupport;
import com.velrevan.search.utils.CustomProgressDialog;
import com.velrevan.search.utils.SearchTracker;

import java.util.ArrayList;

import net.norlalix.map.Constants;

import org.json.JSONObject;

/**
 * Rows of ResultPageFragment's result list: state 1 shows list rows, state 0 grid rows, and a
 * loading footer follows the rows while loadMoreEnabled. A row opens the detail page, the shop
 * front (shopfront "1"), the booking (isbookmovie "1") or a cab route (iscab "1"), and toggles the
 * favourite; a best-deal card stands at deal_pos when the page carries a best deal.
 */
public class ResultPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Set by the fragment when the page carries a best deal. */
    public static boolean bestDealEnabled = false;
    /** The state of the last bound page: 1 list, 0 grid. */
    public static int displayMode = 1;
    public static boolean isListMode = true;
    public static boolean isMapMode = false;

    private static final int TYPE_LIST = 1;
    private static final int TYPE_GRID = 0;
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_DEAL = 3;

    Context context;
    Activity activity;
    ResultPageFragment fragment;
    ArrayList<ResultPageModel> resultList;
    ArrayList<String> resultJsonStrings;
    String searchQuery;
    String catId;
    String detailUri;
    String bestDealText;
    String keyword;
    int dealPosition;
    String vpfs;
    String bdMsgType;
    String bdCaptionType;
    String nationalCatId;
    public boolean loadMoreEnabled = false;
    Dialog progressDialog;
    RetryPolicy retryPolicy = new DefaultRetryPolicy(40000, 1, 1f);
    /** The route to the last cab row tapped; started again once the location permission is granted. */
    Intent cabIntent;
    SearchTracker searchTracker;

    public ResultPageAdapter(Context context, Activity activity, ArrayList<ResultPageModel> resultList, int state, String searchQuery,
                             ArrayList<String> resultJsonStrings, ResultPageFragment fragment, String catId, String detailUri,
                             String bestDealText, String keyword, int dealPosition, String vpfs, String bdMsgType,
                             String bdCaptionType, String nationalCatId) {
        this.context = context;
        this.activity = activity;
        this.fragment = fragment;
        this.dealPosition = dealPosition;
        this.vpfs = vpfs;
        this.bdMsgType = bdMsgType;
        this.bdCaptionType = bdCaptionType;
        this.nationalCatId = nationalCatId;
        this.searchTracker = new SearchTracker(context);
        this.progressDialog = CustomProgressDialog.create(activity, "Loading...");
        updateData(resultList, state, searchQuery, resultJsonStrings, detailUri, bestDealText, catId, keyword);
    }

    /** Takes the fragment's current rows and query state; the caller notifies the change. */
    public void updateData(ArrayList<ResultPageModel> resultList, int state, String searchQuery, ArrayList<String> resultJsonStrings,
                           String detailUri, String bestDealText, String catId, String keyword) {
        this.resultList = resultList;
        this.searchQuery = searchQuery;
        this.resultJsonStrings = resultJsonStrings;
        this.detailUri = detailUri;
        this.bestDealText = bestDealText;
        this.catId = catId;
        this.keyword = keyword;
        displayMode = state;
        isListMode = state == 1;
        isMapMode = state == 0;
    }

    /** The best-deal card stands at deal_pos when the page carries a best deal. */
    private boolean hasDealCard() {
        return bestDealEnabled && bestDealText != null && !bestDealText.isEmpty()
                && dealPosition >= 0 && dealPosition <= resultList.size();
    }

    /** The index in resultList of the row at an adapter position (rows after the deal card shift by one). */
    private int rowIndex(int position) {
        return hasDealCard() && position > dealPosition ? position - 1 : position;
    }

    @Override
    public int getItemCount() {
        return resultList.size() + (hasDealCard() ? 1 : 0) + (loadMoreEnabled ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (hasDealCard() && position == dealPosition) {
            return TYPE_DEAL;
        }
        if (rowIndex(position) >= resultList.size()) {
            return TYPE_FOOTER;
        }
        return displayMode == 0 ? TYPE_GRID : TYPE_LIST;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(inflater.inflate(R.layout.result_page_footer, parent, false));
        }
        if (viewType == TYPE_DEAL) {
            return new DealViewHolder(inflater.inflate(R.layout.result_page_deal_row, parent, false));
        }
        int layout = viewType == TYPE_GRID ? R.layout.result_page_grid_row : R.layout.result_page_list_row;
        return new RowViewHolder(inflater.inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int adapterPosition) {
        if (holder instanceof DealViewHolder) {
            ((DealViewHolder) holder).dealText.setText(bestDealText);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openBestDeal();
                }
            });
            return;
        }
        if (!(holder instanceof RowViewHolder)) {
            return;
        }
        RowViewHolder row = (RowViewHolder) holder;
        final int position = rowIndex(adapterPosition);
        final ResultPageModel model = resultList.get(position);

        row.name.setText(model.name);
        row.address.setText(model.address);
        showText(row.distance, model.distance);
        showText(row.rating, model.compRating);
        if (model.totalReviews != null && !model.totalReviews.trim().isEmpty() && !model.totalReviews.trim().equals("0")) {
            row.ratingCount.setVisibility(View.VISIBLE);
            row.ratingCount.setText(model.totalReviews + " Ratings");
        } else {
            row.ratingCount.setVisibility(View.GONE);
        }
        row.verified.setVisibility("1".equals(model.verified) ? View.VISIBLE : View.GONE);
        if (model.thumbnail != null && !model.thumbnail.isEmpty()) {
            Glide.with(context).load(model.thumbnail).placeholder(R.drawable.results_noimage).error(R.drawable.results_noimage).into(row.thumbnail);
        } else {
            Glide.with(context).load(Integer.valueOf(R.drawable.results_noimage)).into(row.thumbnail);
        }
        row.favourite.setImageResource("1".equals(model.favFlag) ? R.drawable.favfilled : R.drawable.icon_heart_unfilled_svg);

        row.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tracking has its own try, so a tracking failure never stops the detail page.
                try {
                    searchTracker.trackSearch(model.docId, "", SearchTracker.detailLabel, "6", "0");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                openDetail(position, model.docId, false);
            }
        });
        row.address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(position, model.docId, false);
            }
        });
        row.favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFavourite(position);
            }
        });

        row.book.setVisibility(View.GONE);
        row.shop.setVisibility(View.GONE);
        row.cab.setVisibility(View.GONE);
        if ("1".equals(model.shopfront)) {
            row.shop.setVisibility(View.VISIBLE);
            row.shop.setText("Shop Online");
            row.shop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openShopFront(context, model.docId, position);
                }
            });
        }
        if ("1".equals(model.isBookMovie)) {
            row.book.setVisibility(View.VISIBLE);
            row.book.setText("Book Tickets");
            row.book.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDetail(position, model.docId, true);
                }
            });
        }
        if ("1".equals(model.isCab)) {
            row.cab.setVisibility(View.VISIBLE);
            row.cab.setText("Book Cab");
            row.cab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCabRoute(model);
                }
            });
        }
    }

    private static void showText(TextView view, String text) {
        if (text != null && !text.trim().isEmpty()) {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /** Opens the best-deal form of the page's category, as the page's deal button does. */
    void openBestDeal() {
        Intent intent = new Intent(activity, Bestdeal.class);
        intent.putExtra("showList", false);
        intent.putExtra("bestDealname", bestDealText);
        intent.putExtra("result_page_data", catId);
        intent.putExtra("CategoryName", keyword);
        intent.putExtra("nationalCatId", nationalCatId);
        LocalList.lspgKey = "lspg";
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.bottom_up, R.anim.stay_where_you_are);
    }

    /**
     * Opens the detail page of a row with the extras DetailPage reads; fromBookButton is true for
     * the booking button.
     */
    void openDetail(int position, String docId, boolean fromBookButton) {
        Intent intent = new Intent(context, DetailPage.class);
        intent.putExtra("frmresultPage", true);
        intent.putExtra("resultAddress", false);
        intent.putExtra("search", searchQuery);
        intent.putExtra("uritodetail", detailUri);
        intent.putExtra("fromBookButton", fromBookButton);
        intent.putExtra("pos", String.valueOf(position));
        intent.putExtra("vpfs", vpfs);
        intent.putExtra("bdCaptionType", bdCaptionType);
        intent.putExtra("bdMsgType", bdMsgType);
        intent.putExtra("catid", catId);
        intent.putExtra("docid", docId);
        intent.putExtra("resultObjectList", resultJsonStrings);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.movetovisiblearea, R.anim.movetodownorforward);
    }

    /**
     * Asks the detail record of docId and opens the shop front when its shopfrontFlag is the
     * integer 1; any other answer, or a failure, opens the detail page.
     */
    void openShopFront(final Context context, final String docId, final int position) {
        progressDialog.show();
        String url = LocalList.apiPathRead + context.getResources().getString(R.string.searchz) + "?search=" + Uri.encode(searchQuery)
                + "&docid=" + docId + "&case=detail&city=" + Uri.encode(Prefs.getDecryptedString(context, Prefs.searchCity))
                + "&login_mobile=" + Prefs.getStringOrDefault(context, "UserMobile", "") + "&udid=" + Prefs.getStringOrDefault(context, "Udid", "")
                + "&mvbksrc=" + Uri.encode("ft,pvr,cinemax,fc") + LocalList.commonQueryParams;
        JsonObjectRequest request = new JsonObjectRequest(url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {
                onShopFrontResponse(result, context, docId, position);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                openDetail(position, docId, false);
            }
        });
        request.setRetryPolicy(retryPolicy);
        VectorApp.getInstance().addToRequestQueue(request, "shopfront");
    }

    private void onShopFrontResponse(JSONObject result, Context context, String docId, int position) {
        try {
            // The dialog is dismissed first, so every branch below, including the fallback, starts
            // without it.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            JSONObject jsonObject = result.getJSONObject("results");
            // shopfrontFlag must be stored as an Integer, so a string "1" fails the instanceof
            // check and falls back. Among integers only 1 opens the shop page.
            if (jsonObject.has("shopfrontFlag") && jsonObject.get("shopfrontFlag") instanceof Integer
                    && jsonObject.optInt("shopfrontFlag") == 1) {
                String name = LocalList.optValidString(jsonObject, "name");
                String city;
                // A missing, non-string or blank city falls back to the city already saved under
                // Prefs.cityKey.
                if (jsonObject.has("city") && jsonObject.get("city") instanceof String
                        && !jsonObject.optString("city").trim().isEmpty()) {
                    city = jsonObject.optString("city");
                } else {
                    city = Prefs.getDecryptedString(context, Prefs.cityKey);
                }
                // These preference writes have their own try, so a failure here still lets the
                // shop page open.
                try {
                    Prefs.putString2(context, "com_head_name", name);
                    Prefs.putString2(context, "com_head_rat", LocalList.optValidString(jsonObject, "totalReviews"));
                    Prefs.putString2(context, "com_head_verified", LocalList.optValidString(jsonObject, "verified"));
                    Prefs.putString2(context, "com_head_star", LocalList.optValidString(jsonObject, "comprating"));
                    Prefs.putString2(context, "fromprofile_street", jsonObject.optString("street"));
                    Prefs.putString2(context, "fromprofile_area", jsonObject.optString("area"));
                    Prefs.putString2(context, "com_docid", docId);
                    // A city taken from the response replaces the one saved under Prefs.cityKey.
                    Prefs.putString2(context, Prefs.cityKey, city);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(context, CompanyShopProductPage.class);
                Bundle bundle = new Bundle();
                ShopResultModel model = new ShopResultModel();
                model.name = name;
                model.rating = LocalList.optValidString(jsonObject, "comprating");
                model.totalReviews = LocalList.optValidString(jsonObject, "totalReviews");
                model.verified = LocalList.optValidString(jsonObject, "verified");
                model.docId = docId;
                bundle.putParcelable("vendorprofile", model);
                intent.putExtras(bundle);
                intent.putExtra("compname", name);
                intent.putExtra("docid", docId);
                intent.putExtra(LocalList.shopEnIdKey, "");
                // optJSONObject returns null when "shopfront" is missing, and the exception that
                // follows is caught below, which leads to the fallback instead of the shop page.
                intent.putExtra("filterArray", jsonObject.optJSONObject("shopfront").optJSONArray("filter").toString());
                context.startActivity(intent);
            } else {
                openDetail(position, docId, false);
            }
        } catch (Exception e) {
            // Any failure while parsing or building the intent takes the same fallback as a
            // non-shopfront response.
            e.printStackTrace();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            openDetail(position, docId, false);
        }
    }

    /**
     * Adds the row to the favourites, or removes it when its favFlag is "1". An unverified user is
     * sent to RegisterPage first; its answer comes back to the fragment under request code 2
     * with the position and isFav, and the fragment sends the request then.
     */
    void toggleFavourite(final int position) {
        final ResultPageModel model = resultList.get(position);
        final boolean isFav = !"1".equals(model.favFlag);
        if (!(Prefs.hasKey(context, "mobiVerified") && Prefs.getBooleanValue(context, "mobiVerified"))) {
            Intent intent = new Intent(activity, RegisterPage.class);
            intent.putExtra("returnTo", "AddFavourites");
            intent.putExtra("favmsgToShow", "To add to your favorites please enter your name and number for verification.");
            intent.putExtra("position", position);
            intent.putExtra("isFav", isFav);
            fragment.startActivityForResult(intent, 2);
            return;
        }
        Prefs.putBoolean(context, Prefs.favouritesChanged, true);
        Request<JSONObject> request;
        if (isFav) {
            progressDialog = CustomProgressDialog.create(activity, "Adding to your favourite..");
            progressDialog.show();
            // ISD code "0091" uses add_favorite.php; every other code uses favourites/addFavourite.
            String favPath = LocalList.isdCode.equalsIgnoreCase("0091") ? "add_favorite.php?" : "favourites/addFavourite?";
            String favUri = LocalList.apiPathWrite + favPath + "what=" + Uri.encode(model.name) + "&docid=" + model.docId
                    + "&area=&name=" + Uri.encode(Prefs.getStringOrDefault(activity, "JdName", "")) + "&mobile="
                    + Prefs.getStringOrDefault(activity, "UserMobile", "") + "&email=&udid=" + Prefs.getStringOrDefault(activity, "Udid", "")
                    + "&isdcode=" + LocalList.isdCode + "&wap=1&source=2&version=" + LocalList.apiVersion + "&native=1";
            request = new JsonObjectRequest(favUri, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // The dialog is dismissed on both this path and the catch path.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        model.favFlag = "1";
                        // List.set throws if the position is now out of range; the catch then
                        // shows the error toast.
                        resultList.set(position, model);
                        notifyDataSetChanged();
                    } catch (Exception e) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        e.printStackTrace();
                        LocalList.showToast(context, "Error occurred while adding to favorites");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    LocalList.showToast(context, "Error occurred while adding to favorites");
                }
            });
        } else {
            progressDialog = CustomProgressDialog.create(activity, "Deleting from your favourite..");
            progressDialog.show();
            String deleteUri = LocalList.apiPathWrite + "favoriteud.php?mobile=" + Prefs.getStringOrDefault(activity, "UserMobile", "")
                    + "&docid=" + model.docId + "&caseud=deact&wap=1&source=2&isdcode=" + LocalList.isdCode;
            request = new JsonObjectRequest(deleteUri, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    try {
                        // Only a "results" object whose message is "done" (any case) clears the flag.
                        if (jsonObject.get("results") instanceof JSONObject
                                && jsonObject.optJSONObject("results").optString("message").equalsIgnoreCase("done")) {
                            model.favFlag = "0";
                            resultList.set(position, model);
                            notifyDataSetChanged();
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } else {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            LocalList.showToast(activity, "some error occured try again later");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        LocalList.showToast(activity, "some error occured try again later");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    LocalList.showToast(activity, "some error occured try again later");
                }
            });
        }
        request.setRetryPolicy(retryPolicy);
        request.setShouldCache(false);
        // Add and delete requests share the tag "delete fav", as the fragment's favourite requests do.
        VectorApp.getInstance().cancelPendingRequests("delete fav");
        VectorApp.getInstance().addToRequestQueue(request, "delete fav");
    }

    /**
     * Prepares the way to the row on the map screen (eraserMap MainActivity: the route from the user
     * to destLat/destLon, with its ride offers) and starts it, or asks for the location permission
     * first; the fragment starts cabIntent when the permission is granted.
     */
    void openCabRoute(ResultPageModel model) {
        cabIntent = new Intent(context, MainActivity.class);
        cabIntent.putExtra("destName", model.name);
        cabIntent.putExtra("city", model.city);
        // companyGeocodes is "lat,long".
        if (model.companyGeocodes != null && model.companyGeocodes.contains(",")) {
            String[] geocodes = model.companyGeocodes.split(",");
            try {
                cabIntent.putExtra("destLat", Double.parseDouble(geocodes[0].trim()));
                cabIntent.putExtra("destLon", Double.parseDouble(geocodes[1].trim()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if (new GPSFinder(context, activity).hasLocationPermission()) {
            Constants.mapLaunchMode = 2;
            context.startActivity(cabIntent);
            activity.overridePendingTransition(R.anim.movetovisiblearea, R.anim.movetodownorforward);
        } else {
            AndroidMPermissionSupport.requestPermission(activity, "android.permission.ACCESS_FINE_LOCATION",
                    UberOlaPageFragment.permissionRequestCode);
        }
    }

    static class RowViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView address;
        final TextView distance;
        final TextView rating;
        final TextView ratingCount;
        final ImageView verified;
        final ImageView thumbnail;
        final ImageView favourite;
        final TextView book;
        final TextView shop;
        final TextView cab;

        RowViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.result_name);
            address = (TextView) itemView.findViewById(R.id.result_address);
            distance = (TextView) itemView.findViewById(R.id.result_distance);
            rating = (TextView) itemView.findViewById(R.id.result_rating);
            ratingCount = (TextView) itemView.findViewById(R.id.result_rating_count);
            verified = (ImageView) itemView.findViewById(R.id.result_verified);
            thumbnail = (ImageView) itemView.findViewById(R.id.result_thumbnail);
            favourite = (ImageView) itemView.findViewById(R.id.result_favourite);
            book = (TextView) itemView.findViewById(R.id.result_book);
            shop = (TextView) itemView.findViewById(R.id.result_shop);
            cab = (TextView) itemView.findViewById(R.id.result_cab);
        }
    }

    static class DealViewHolder extends RecyclerView.ViewHolder {
        final TextView dealText;

        DealViewHolder(View itemView) {
            super(itemView);
            dealText = (TextView) itemView.findViewById(R.id.result_deal_text);
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
