/*
 * Binds wish-list products to list rows and handles two actions per row through remote GET calls.
 * getView fills each row from a WishListModel (name, thumbnail, MRP, offer price and a rounded
 * discount badge), reusing recycled rows through a ViewHolder kept in the view's tag. The delete
 * icon asks for confirmation, calls the wish-list endpoint, and on success removes the item from
 * the backing list, refreshes the adapter and updates the count label. Tapping the image area
 * saves the product name to preferences, records a search, calls the search endpoint and passes
 * the JSON reply to ShoppingCommonCall to open the product. Both actions show and dismiss the
 * single progressDialog field.
 */
package com.velrevan.search.shopfront;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.utils.CustomProgressDialog;
import com.velrevan.search.utils.SearchTracker;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.QueryMap;

public class WishListAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    TextView countView;
    WishListAdapter adapterRef;
    Context context;
    /**
     * The caller's list, held by reference rather than copied, so a successful delete also removes
     * the entry from the caller's list.
     */
    List<WishListModel> items;
    private ViewHolder holder;
    /**
     * Number shown in countView. It is tracked apart from items.size() and goes down by one for
     * each successful delete.
     */
    int count;
    Dialog progressDialog;
    private SearchTracker searchTracker = null;
    /**
     * Passed unchanged as the last argument to the search tracker; nothing in this class changes
     * it.
     */
    private String sortType = "0";

    public WishListAdapter(Context context, Activity activity, ArrayList<WishListModel> featuredItems,TextView countView,int count) {
        this.activity = activity;
        this.items = featuredItems;
        this.context = context;
        this.countView = countView;
        this.count = count;
        searchTracker = new SearchTracker(context);
        // Created up front so that the isShowing check in the image-area click handler has a
        // dialog to test on the first tap.
        progressDialog = CustomProgressDialog.createProgressDialog(context, "Loading Please wait..");

    }

    @Override
    public int getCount() {
        // The row count comes straight from the backing list, so removing an entry and then
        // calling notifyDataSetChanged shortens the displayed list.
        return items.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        //inflate item layout and cache the subviews

        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);


        if (convertView == null) {

            convertView = inflater.inflate(R.layout.shopfront_adapter_fav, null);

            //creating new viewhodler object

            holder = new ViewHolder(convertView);

            convertView.setTag(holder);

        } else {

            // The holder field is overwritten on every call and only ever refers to the row
            // currently being bound.
            holder = (ViewHolder) convertView.getTag();

        }
        final WishListModel model = items.get(position);
        holder.nameView.setText(model.name);

        //Loading the thumbnail image using Picasso library
        try {

            // Four values count as having no image: null, empty, the literal text "null" and "0"
            // (case ignored). Each of them gets the unavailable-image drawable.
            if (model.imageUrl != null && model.imageUrl.length() > 0 && !model.imageUrl.toString().equalsIgnoreCase("null") && !model.imageUrl.equalsIgnoreCase("0")) {


                String store = model.imageUrl;
                // Combined values keep only the first path. For example, "a.jpg|~|b.jpg" splits on
                // "~" into "a.jpg|" and "|b.jpg", and dropping the last character of the first
                // part leaves "a.jpg".
                if(store.contains("|~|")){
                    String[] split = store.split("~");
                    store = split[0];
                    store = store.substring(0,store.length()-1);
                }
                // The stored path is appended to a fixed image host. fit with centerInside scales
                // the image into the ImageView bounds, and the placeholder shows while the image
                // loads.
                RequestCreator creator = Picasso.with(context)
                        .load("http://images.catalog.example/" + store).centerInside();
                creator.fit();
                creator.placeholder(R.drawable.jdloader)
                        .into(holder.productImage, null);

            } else {

                Picasso.with(context)
                        .load(R.drawable.imageunavailable).into(holder.productImage,null);
            }
        } catch (Exception exc) {
            // Any exception while building the image request still leaves the row with the
            // unavailable image, not a stale one from a recycled view.
            exc.printStackTrace();
            Picasso.with(context)
                    .load(R.drawable.imageunavailable).into(holder.productImage,null);

        }

        // This branch needs both offerPrice and mrp to parse as floats; otherwise the discount
        // counts as 0. For example, an mrp of 1000 with an offer of 750 gives 100 - 75 =
        // 25, shown as "25% OFF".
        if (model.offerPrice != null && model.offerPrice.trim().length()>0) {

            // The MRP text is set in both branches; only the visibility of the labels and the
            // offer views differs.
            holder.mrpView.setText(model.mrp);
            holder.mrpLabel.setVisibility(View.VISIBLE);
            holder.offerPriceView.setVisibility(View.VISIBLE);
            holder.offerLabel.setVisibility(View.VISIBLE);

            float discount;
            try {
                // A zero MRP does not throw. The float division yields an infinite or NaN value,
                // which fails the positive test below, so no badge shows.
                discount = 100 - ((Float.parseFloat(model.offerPrice)) * 100 / (Float.parseFloat(model.mrp)));
            } catch (NumberFormatException e) {
                discount = 0;
            }

            DecimalFormat df = new DecimalFormat("0.00");

            String strDiscount = df.format(discount);

            // Rounding happens before the comparison, so a small discount disappears. For example,
            // an mrp of 1000 with an offer of 996 gives 0.4, which rounds to 0 and hides the
            // badge.
            discount = Math.round(discount);

            if (discount > 0) {

                String mitem = String.valueOf(Math.round(discount));

                holder.discountView.setVisibility(View.VISIBLE);

                holder.discountView.setText(mitem + "% OFF");

                holder.offerPriceView.setText(model.offerPrice);

            } else {

                holder.discountView.setVisibility(View.GONE);

                holder.offerPriceView.setText(model.offerPrice);

            }

        } else {

            // Recycled rows may still show the offer views from an earlier item, so all four are
            // hidden explicitly.
            holder.mrpView.setText(model.mrp);
            holder.mrpLabel.setVisibility(View.GONE);
            holder.offerPriceView.setVisibility(View.GONE);
            holder.offerLabel.setVisibility(View.GONE);
            holder.discountView.setVisibility(View.GONE);

        }


        // The listener is set again on every bind, so a recycled row's button acts on the model
        // and position of its current item.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String productName = model.name;
                final int pos = position;
                final String encodedId = model.encodedId;
                try {

                    AlertDialog.Builder adb = new AlertDialog.Builder(context, 2131427561);
                    adb.setTitle("ShopDesk");
                    adb.setMessage("Are you sure you want to delete " + productName + " from your Wishlist?");
                    adb.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {


                                // Replaces the shared dialog field with a new one, and the
                                // callbacks below dismiss this new dialog.
                                progressDialog = CustomProgressDialog.createProgressDialog(context, "Deleting"+productName+ "from your wishList..");
                                progressDialog.show();

                                // A new RestAdapter is built on each confirmed delete, pointing at
                                // LocalList.apiPathRead.
                                RestAdapter restAdapter = new RestAdapter.Builder()
                                        .setEndpoint(LocalList.apiPathRead)
                                        .build();

                                APIWishList api = restAdapter.create(APIWishList.class);

                                // LinkedHashMap keeps the insertion order of the query parameters.
                                // Because the interface declares encodeValues = false, Retrofit
                                // sends these values exactly as given.
                                LinkedHashMap<String,String> queryMap = new LinkedHashMap<String, String>();
                                queryMap.put("type", "3");
                                queryMap.put("mobile", Prefs.getDecryptedString(context, Prefs.userMobile));
                                queryMap.put("pid", encodedId);
                                queryMap.put("wap", "1");
                                queryMap.put("source", "2");
                                queryMap.put("version", LocalList.apiVersion);
                                queryMap.put("native","1");

                                // Retrofit 1 runs this callback on the Android main thread by
                                // default, which is why it can update views and the adapter
                                // directly.
                                api.getParamaters(queryMap, new Callback() {
                                    @Override
                                    public void success(Object o, Response response) {

                                        try {

                                            LocalList.logMessage("WishList Delete API : " + response.getUrl());

                                            // Reads the whole body line by line and joins the
                                            // lines without separators before parsing it as JSON.
                                            InputStream in = response.getBody().in();
                                            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                                            String line = reader.readLine();
                                            String result = "";
                                            while (line != null) {
                                                result += line;
                                                line = reader.readLine();
                                            }

                                            JSONObject jsonObject = new JSONObject(result);
                                            try {
                                                // The delete counts as successful only when "error"
                                                // is a JSON object whose errCode is 0. Its errMsg is
                                                // then shown as a toast even on success.
                                                if(jsonObject.has("error")==true && jsonObject.get("error") instanceof JSONObject==true)
                                                {
                                                    JSONObject oError = jsonObject.getJSONObject("error");
                                                    String errorCode = String.valueOf(oError.getInt("errCode"));
                                                    if(errorCode.equalsIgnoreCase("0")){
                                                        if(progressDialog.isShowing()) {
                                                            progressDialog.dismiss();
                                                        }
                                                        // Removes the entry at the position captured when
                                                        // this row was bound.
                                                        items.remove(pos);
                                                        adapterRef.notifyDataSetChanged();
                                                        // When the count drops to zero, the label switches
                                                        // to the empty-list message instead of showing
                                                        // "(0)".
                                                        count=count-1;
                                                        if(count==0)
                                                        {
                                                            countView.setText("You have no any WishList"); 
                                                        }else
                                                        {
                                                            countView.setText("WishList (" +count +")");
                                                        }
                                                        LocalList.showToast(context, oError.getString("errMsg"));
                                                    } else {
                                                        // A nonzero errCode leaves the list unchanged and
                                                        // shows the same generic connectivity message as a
                                                        // network failure.
                                                        LocalList.showToast(context,"Your Internet connection is unstable, Please try again later.");
                                                        if(progressDialog.isShowing()) {
                                                            progressDialog.dismiss();
                                                        }
                                                    }
                                                } else {
                                                    LocalList.showToast(context,"Your Internet connection is unstable, Please try again later.");
                                                    if(progressDialog.isShowing()) {
                                                        progressDialog.dismiss();
                                                    }
                                                }
                                            } catch (Exception ex) {
                                                // Catches missing errCode or errMsg fields and other
                                                // errors while reading the JSON object.
                                                LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
                                                if(progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                            }

                                        } catch (Exception ex) {
                                            // Catches failures while reading the body or parsing
                                            // the JSON text.
                                            ex.printStackTrace();
                                            LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
                                            if(progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                        }
                                    }

                                    @Override
                                    public void failure(RetrofitError error) {
                                        // On a network or HTTP error the list and the count stay
                                        // as they were.
                                        LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
                                        if(progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                    }
                                });

                        }
                    });
                    adb.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Choosing "No" only closes the dialog; no request is sent.
                            dialog.cancel();
                        }
                    });
                    adb.show();


                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        holder.searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // A new dialog is created only when none is showing, so repeated taps do not stack
                // dialogs. The request below is still sent on every tap.
                if (!progressDialog.isShowing()) {
                    progressDialog = CustomProgressDialog.createProgressDialog(context, "Loading ...");
                    progressDialog.show();
                }

                try {
                    // The search parameter further down is read back from the "search" preference,
                    // so this write must happen before the query is built.
                    Prefs.putString2(context, "search", model.name);
                    Prefs.putString2(context, "showSearch", model.name);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    searchTracker.trackSearch(model.name.toString(),
                            Prefs.getDecryptedString(context, Prefs.area),
                            SearchTracker.searchLabel, "5", sortType);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                RestAdapter restAdapter = new RestAdapter.Builder()
                        .setEndpoint(LocalList.apiPathRead)
                        .build();

                APISearchziva api = restAdapter.create(APISearchziva.class);

                LinkedHashMap<String,String> queryMap = new LinkedHashMap<String, String>();
                // Only city, search and area are encoded with Uri.encode here, because Retrofit
                // leaves the values untouched. The other values are sent raw.
                queryMap.put("city",Uri.encode(Prefs.getDecryptedString(context, "searchCity")));
                queryMap.put("state","");
                queryMap.put("case","spcall");
                queryMap.put("stype","category_list");
                queryMap.put("search",Uri.encode(Prefs.getDecryptedString(context, "search")));
                queryMap.put("docid","");
                queryMap.put("lat","");
                queryMap.put("long","");
                // Asks for the first page of up to 20 results.
                queryMap.put("max","20");
                queryMap.put("pg_no","1");
                queryMap.put("basedon","");
                queryMap.put("nearme","");
                queryMap.put("area", Uri.encode(Prefs.getDecryptedString(context, Prefs.area)));
                queryMap.put("rnd1","0.53161");
                queryMap.put("rnd2","0.13827");
                queryMap.put("rnd3","0.96691");
                queryMap.put("login_mobile",Prefs.getDecryptedString(context, "UserMobile"));
                queryMap.put("udid",Prefs.getStringOrDefault(context, "Udid", ""));
                queryMap.put("asflg","1");
                queryMap.put("enflg","1");
                // The product's encoded id is sent here and is also passed to openProduct below.
                queryMap.put("enid",model.encodedId);
                queryMap.put("wap","1");

                api.getParamaters(queryMap, new Callback() {
                    @Override
                    public void success(Object o, Response response) {

                        try {

                            LocalList.logMessage("prodUri : "+response.getUrl());

                            InputStream in = response.getBody().in();
                            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                            String line = reader.readLine();
                            String result = "";
                            while (line != null) {
                                result += line;
                                line = reader.readLine();
                            }

                            JSONObject jsonObject = new JSONObject(result);
                            try {
                                // The dialog is dismissed before openProduct runs. If openProduct
                                // throws, only a stack trace is printed and no toast appears.
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                new ShoppingCommonCall(context).openProduct(jsonObject,"","spcall","category_list","1","1",model.encodedId);

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                            // This path runs when reading or parsing the reply fails.
                            LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
                            if(progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
                        if(progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
            }
        });

        return convertView;
    }


    /**
     * In Retrofit 1, a void method with a Callback parameter runs the request asynchronously. The
     * map supplies every query parameter.
     */
    interface APIWishList {

        @GET("/wishlist.php")
        void getParamaters(@QueryMap(encodeValues = false) LinkedHashMap<String,String> paramsMap, Callback<Response> response);
    }
    /**
     * Same call shape as APIWishList, but against the search endpoint and used only by the
     * image-area click handler.
     */
    private interface APISearchziva {

        @GET("/searchziva.php")
        void getParamaters(@QueryMap(encodeValues = false) LinkedHashMap<String,String> paramsMap, Callback<Response> response);
    }

    /**
     * Caches the findViewById lookups for one inflated row. It is created once per row and stored
     * in the row's tag for reuse.
     */
    public class ViewHolder {

        private TextView nameView;
        private TextView subtitleView;
        private TextView mrpView;
        private TextView mrpLabel;
        private TextView offerPriceView;
        private TextView offerLabel;
        private TextView discountView;

        private ImageView productImage;
        private ImageView deleteButton;

        private RelativeLayout itemLayout;
        private RelativeLayout searchLayout;

        public ViewHolder(View holder) {

            nameView = (TextView) holder.findViewById(R.id.productNameText);
            mrpView = (TextView) holder.findViewById(R.id.mrpView);
            mrpLabel = (TextView) holder.findViewById(R.id.mrpLabel);
            discountView = (TextView) holder.findViewById(R.id.discountView);
            offerPriceView = (TextView) holder.findViewById(R.id.sellingPriceView);
            offerLabel = (TextView) holder.findViewById(R.id.sellingPriceLabel);
            subtitleView = (TextView) holder.findViewById(R.id.subTitleView);

            productImage = (ImageView) holder.findViewById(R.id.productImage);
            deleteButton = (ImageView) holder.findViewById(R.id.deleteImage);

            itemLayout = (RelativeLayout) holder.findViewById(R.id.productLayout);
            // The click target that opens the product is the view with id imageLayout.
            searchLayout = (RelativeLayout) holder.findViewById(R.id.imageLayout);
        }
    }
}
