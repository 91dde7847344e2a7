/*
 * Shows the user's incomplete shop orders as an expandable list: each group is one order, and its
 * children are one row per product plus a closing summary row with the order total. loadCartPage
 * fetches ten orders per page with Volley, turns each inner results array into a CartResponse
 * holding CartDetail rows, and appends them to cartGroups, which CartAdapter reads directly.
 * Scrolling to the end loads the next page while isLoading is clear, and the footer switches
 * between a spinner and a retry button. Delete buttons ask for confirmation, call the delete
 * endpoint, then change cartGroups and the stored cart count in place. Only one group stays
 * expanded at a time.
 */
package com.velrevan.search.shopfront.homeAndResultFragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.cart.CartDetail;
import com.velrevan.search.cart.CartResponse;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.shopfront.util.LogUtil;
import com.velrevan.search.shopfront.util.ResourceHelper;
import com.velrevan.search.shopfront.util.ShopFrontState;
import com.velrevan.search.util.AppUtils;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.util.LoadingDialog;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The adapter, the scroll and group listeners and the Volley callbacks all share the fields below.
 * Volley delivers its callbacks on the main thread, so they never run alongside view binding.
 */
public class ProductCartDetails extends Activity {
    /**
     * Set to this activity in onCreate. Used for dialogs, Glide, SharedPrefs and toasts.
     */
    private Context context;
    /**
     * Replaced each time a delete or order-details tap shows a new loading dialog. Callbacks and
     * onPause dismiss whichever dialog is current.
     */
    private Dialog progressDialog;
    /**
     * Despite its name, this holds the retry policy given to every request. The requests
     * themselves go to VectorApp's queue.
     */
    private RetryPolicy requestQueue;
    /**
     * One CartResponse per order, in server order, appended page by page. The adapter indexes
     * straight into this list, so every add or remove is followed by notifyDataSetChanged.
     */
    private ArrayList<CartResponse> cartGroups;
    private ProgressBar progressBar,footerProgressBar;
    private ExpandableListView expandableList;
    /**
     * One-based once onCreate runs. The scroll listener raises it before a load, and a failed page
     * is retried with the same number.
     */
    private int currentPage = 0;
    /**
     * totalPages stays 0 until the first non-empty page arrives, which blocks paging before then.
     * totalCartItems starts from total_records, is lowered by deletes, and is mirrored to the
     * "cartcount" preference.
     */
    private int totalPages, totalCartItems;
    /**
     * True while a page request is in flight or has failed. Only a successful non-empty page sets
     * it back to false, so a pending retry never lets scrolling skip ahead a page.
     */
    private Boolean isLoading;
    private RelativeLayout footerLoadingLayout,footerRetryLayout;
    private Handler retryHandler;
    /**
     * Hides the footer spinner and shows the retry button. It runs at once on a network error, or
     * is posted two seconds later when the device is offline.
     */
    private Runnable retryRunnable;
    private TextView emptyView;
    private CartAdapter adapter;
    /**
     * Group position last expanded, or -1 before any expansion. Deletes do not shift it, so the
     * expand listener checks it against the list size.
     */
    private int expandedGroupIndex = -1;
    /**
     * Closes this screen when its broadcast arrives. onDestroy unregisters it.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /**
     * Caches a child row's views in the row's tag so recycled rows skip findViewById. Product rows
     * and the summary row share one layout and only switch detailLayout and itemLayout.
     */
    private static class CartItemHolder {
        TextView productNameView;
        TextView savingsView;
        TextView offerPriceView;
        TextView mrpPriceView;
        TextView descriptionView;
        TextView totalPriceView;
        TextView savedBadgeView;
        TextView statusView;
        ImageView productImageView;
        ImageView deleteButton;
        RelativeLayout itemLayout;
        RelativeLayout detailLayout;
        RelativeLayout savingsLayout;
    }

    /**
     * Caches the header views of a group row in its tag.
     */
    private class CartGroupHolder {
        TextView deleteAllButton;
        TextView companyNameView;
        TextView itemCountView;
        ImageView expandIconView;
    }

    /**
     * Reads cartGroups on every call without copying it. Each group has count product rows
     * followed by one summary row.
     */
    private class CartAdapter extends BaseExpandableListAdapter {
        private LayoutInflater inflater = LayoutInflater.from(ProductCartDetails.this);
        @Override
        public Object getChild(int groupPos, int childPos) {
            // childPos can equal the product count, which addresses the summary row.
            return cartGroups.get(groupPos).getItems().get(childPos);
        }

        @Override
        public long getChildId(int groupPos, int childPos) {
            return childPos;
        }

        @Override
        public View getChildView(final int groupPos, final int childPos, boolean isLongClicked, View convertView, ViewGroup parent) {
            final CartItemHolder holder;

            // cartDetail is the product or summary row for this position. cartResponse supplies
            // the order-level docid and order id used by the click handlers.
            final CartResponse cartResponse = cartGroups.get(groupPos);
            final CartDetail cartDetail = cartResponse.getItems().get(childPos);

            // A recycled row keeps its holder, so every branch below sets each view it relies on,
            // including visibility, to avoid showing stale values.
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.shopfront_cart_product_list_item, parent, false);
                holder = new CartItemHolder();
                holder.productNameView = (TextView) convertView.findViewById(R.id.productName);
                holder.savingsView = (TextView) convertView.findViewById(R.id.offer_price);
                holder.offerPriceView = (TextView) convertView.findViewById(R.id.payableAmountTv);
                holder.mrpPriceView = (TextView) convertView.findViewById(R.id.total_price);
                holder.descriptionView = (TextView) convertView.findViewById(R.id.company_desc);
                holder.totalPriceView = (TextView) convertView.findViewById(R.id.totalamount);
                holder.savedBadgeView = (TextView) convertView.findViewById(R.id.offer);
                convertView.findViewById(R.id.discount_price);
                holder.statusView = (TextView) convertView.findViewById(R.id.status);
                holder.productImageView = (ImageView) convertView.findViewById(R.id.product_image);
                holder.deleteButton = (ImageView) convertView.findViewById(R.id.deleteProductImageView);
                holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.layout_details);
                holder.detailLayout = (RelativeLayout) convertView.findViewById(R.id.detailLayout);
                holder.savingsLayout = (RelativeLayout) convertView.findViewById(R.id.savingsLayout);
                convertView.setTag(holder);
            } else {
                holder = (CartItemHolder) convertView.getTag();
            }

            // available is false for product rows and true only for the summary row built last in
            // loadCartPage.
            if(!cartDetail.isAvailable()) {
                holder.productNameView.setText(cartDetail.getId());

                try {
                    // status holds the product image URL here. It is used only when non-empty and
                    // not the literal text "null" or "0"; every other case loads the no_image
                    // placeholder.
                    if ( (cartDetail.getStatus() != null) && (cartDetail.getStatus().length() > 0) &&
                            (!cartDetail.getStatus().equalsIgnoreCase("null")) && (!cartDetail.getStatus().equalsIgnoreCase("0")) ) {
                        String GlideUtilImageURL = cartDetail.getStatus();
                        // A value with several images keeps the first. For example,
                        // "a.jpg|~|b.jpg" splits on "~" into "a.jpg|" and "|b.jpg", and dropping
                        // the last character of the first piece gives "a.jpg".
                        if (GlideUtilImageURL.contains("|~|")) {
                            String[] imgArry = GlideUtilImageURL.split("~");
                            StringBuilder GlideUtilImageURLBuilder = new StringBuilder(imgArry[0]);
                            GlideUtilImageURLBuilder.deleteCharAt(imgArry[0].length()-1);
                            GlideUtilImageURL = GlideUtilImageURLBuilder.toString();
                        }
                        DrawableRequestBuilder GlideRequestBuilder = Glide.with(context).load(GlideUtilImageURL);
                        GlideRequestBuilder.placeholder(R.drawable.no_image).into(holder.productImageView);
                    } else if ( (cartDetail.getStatus() != null) && (cartDetail.getStatus().length() > 0) &&
                            (cartDetail.getStatus().equalsIgnoreCase("0")) ){
                        Glide.with(context).load(R.drawable.no_image).into(holder.productImageView);
                    } else if ( (cartDetail.getStatus() != null) && (cartDetail.getStatus().equalsIgnoreCase("null")) ){
                        Glide.with(context).load(R.drawable.no_image).into(holder.productImageView);
                    } else {
                        Glide.with(context).load(R.drawable.no_image).into(holder.productImageView);
                    }
                } catch (Exception exc) {
                    // Any failure while choosing or loading the image still falls back to the
                    // placeholder, so a recycled row never keeps another product's picture.
                    exc.printStackTrace();
                    Glide.with(context).load(R.drawable.no_image).into(holder.productImageView);
                }

                // Product rows show the detail section and hide the summary section.
                holder.itemLayout.setVisibility(View.GONE);
                holder.detailLayout.setVisibility(View.VISIBLE);

                // amount is the MRP and type the payable price, both whole rupees. With MRP 1200
                // and payable 999 the difference is 201, so the row shows both prices and "(save
                // 201)". A difference of 0 or 1 hides the savings views and shows only the payable
                // price.
                if ((Integer.parseInt(cartDetail.getAmount()) -
                        Integer.parseInt(cartDetail.getType())) > 1) {
                    holder.savingsLayout.setVisibility(View.VISIBLE);
                    holder.savingsView.setVisibility(View.VISIBLE);
                    holder.offerPriceView.setText(HomepageHelper.formatIndianNumber(cartDetail.getAmount()));
                    holder.mrpPriceView.setText(HomepageHelper.formatIndianNumber(cartDetail.getType()));
                    // The empty img tag is resolved by imageGetter into the rupee drawable placed
                    // before the saved amount.
                    String saved = "<html><body>(save <img style=\"vertical-align: middle\"  /> " +
                            "" + HomepageHelper.formatIndianNumber("" + (Integer.parseInt(cartDetail.getAmount()) -
                            Integer.parseInt(cartDetail.getType()))) + ")</body></html>";
                    holder.savingsView.setText(Html.fromHtml(saved, imageGetter, null));
                } else {
                    holder.savingsLayout.setVisibility(View.GONE);
                    holder.savingsView.setVisibility(View.GONE);
                    holder.mrpPriceView.setText(HomepageHelper.formatIndianNumber(cartDetail.getType()));
                }

                // isEditable is true when the order's docid is blank or equals "jdguarantee", and
                // it drives this badge.
                if (cartDetail.isEditable()) {
                    holder.savedBadgeView.setVisibility(View.VISIBLE);
                } else {
                    holder.savedBadgeView.setVisibility(View.GONE);
                }

                // total carries the quantity string from order_details.
                holder.descriptionView.setText(cartDetail.getTotal());

                // The listener is re-attached on every bind, so a recycled row always deletes the
                // product it currently shows.
                holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both branches pass the same values: product name, order docid, product
                        // id and order id, plus isEditable as the guarantee flag.
                        if (cartDetail.isEditable()) //jdgu
                        showDeleteProductDialog(groupPos,childPos,cartDetail.getId(),cartResponse.getStatus(),cartDetail.getName(),cartResponse.getTitle(),true);
                        else //not jdgu
                            showDeleteProductDialog(groupPos,childPos,cartDetail.getId(),cartResponse.getStatus(),cartDetail.getName(),cartResponse.getTitle(),false);
                    }
                });
            }else {
                // The summary row's discount holds the sum of the order's payable prices.
                holder.totalPriceView.setText(HomepageHelper.formatIndianNumber(cartDetail.getDiscount()));
                     holder.statusView.setOnClickListener(new View.OnClickListener() {
                          @Override
                          public void onClick(View v) {

                              // A new loading dialog replaces the field's current one before the
                              // order-details call.
                              progressDialog = LoadingDialog.createLoadingDialog(context, "Fetching you order... ");
                                   progressDialog.show();
                              // The guarantee flow is chosen when the docid is blank or equals
                              // "jdguarantee" in any letter case, the same rule used for
                              // isEditable.
                              if(cartResponse.getStatus().trim().length() > 0 && !cartResponse.getStatus().equalsIgnoreCase("jdguarantee")) //non jdgu flow
                              openOrderDetails(cartResponse.getSubtitle(),cartResponse.getStatus(),cartResponse.getTitle(),false);
                              else //jdgu flow
                              openOrderDetails(cartResponse.getSubtitle(),cartResponse.getStatus(),cartResponse.getTitle(),true);
                          }
                     });
                // Summary rows show the total section and hide the product detail section.
                holder.itemLayout.setVisibility(View.VISIBLE);
                holder.detailLayout.setVisibility(View.GONE);
            }
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPos) {
            // Returns the product count plus one for the summary row, or 0 when no item list was
            // set.
            return cartGroups.get(groupPos).getItems() != null ? cartGroups.get(groupPos).getItems().size() : 0;
        }

        @Override
        public Object getGroup(int groupPos) {
            return cartGroups.get(groupPos);
        }

        @Override
        public int getGroupCount() {
            return cartGroups.size();
        }

        @Override
        public long getGroupId(int groupPos) {
            // The order id, so the list finds an expanded order again after a group above it is
            // deleted.
            return cartGroups.get(groupPos).getTitle().hashCode();
        }

        /**
         * Builds the order header: shop name with the date part, an expand icon and the item
         * count.
         */
        @Override
        public View getGroupView(final int groupPos, boolean isExpanded, View convertView, ViewGroup parent) {
            CartGroupHolder holder;
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.shopfront_cart_item_list, parent, false);
                holder = new CartGroupHolder();
                holder.deleteAllButton = (TextView) convertView.findViewById(R.id.delete);
                holder.companyNameView = (TextView) convertView.findViewById(R.id.productName);
                holder.itemCountView = (TextView) convertView.findViewById(R.id.totalItems);
                holder.expandIconView = (ImageView) convertView.findViewById(R.id.arrowIcon);
                convertView.setTag(holder);
            } else {
                holder = (CartGroupHolder) convertView.getTag();
            }
            CartResponse cartResponse = cartGroups.get(groupPos);
            // footer holds the date token taken from display_date. When it is blank, only the shop
            // name is shown.
            if (cartResponse.getFooter() != null && cartResponse.getFooter().trim().length() > 0)
                holder.companyNameView.setText(cartResponse.getMessage() + " " + cartResponse.getFooter());
            else
                holder.companyNameView.setText(cartResponse.getMessage());
            holder.companyNameView.setGravity(Gravity.CENTER_VERTICAL);
            // The success flag tracks whether the group is expanded; the expand and collapse
            // listeners set it before refreshing.
            if (cartResponse.isSuccess()) {
                holder.expandIconView.setImageResource(R.drawable.ic_remove_gray);
            } else {
                holder.expandIconView.setImageResource(R.drawable.ic_plus_orange);
            }
            // count is the number of products, not rows, so the summary row is not included. One
            // order shows "1 item" and three show "3 items".
            if (cartResponse.getCount() == 1) {
                holder.itemCountView.setText(cartResponse.getCount() + " item");
            } else {
                holder.itemCountView.setText(cartResponse.getCount() + " items");
            }

            // groupPos is captured at bind time. notifyDataSetChanged after each delete rebinds
            // every visible header, so the position matches the list again.
            holder.deleteAllButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteOrderDialog(groupPos);
                }
            });
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            // False, so after a refresh ExpandableListView does not match expanded groups by the
            // ids from getGroupId.
            return false;
        }

        @Override
        public boolean isChildSelectable(int arg0, int arg1) {
            return true;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return true;
        }

        @Override
        public boolean isEmpty() {
            // Also covers a null list, although onCreate sets cartGroups before the adapter
            // exists.
            return cartGroups == null || cartGroups.isEmpty();
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }
    }

    /**
     * Returns the rupee drawable for any img tag, whatever its source. With an intrinsic height of
     * 40, offset is 10 and the bounds run vertically from -50 to -1, which lifts the image above
     * the line it sits on.
     */
    private Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            Drawable d = ResourceHelper.getDrawableCompat(context, R.drawable.rupayy, null);
            int offset = d.getIntrinsicHeight() / 4;
            d.setBounds(0, -(d.getIntrinsicHeight() + offset), d.getIntrinsicWidth(), -1);
            return d;
        }
    };

    /**
     * Asks before deleting a whole order. Only YES reaches deleteOrder, and it shows a loading
     * dialog that the response or error handler dismisses.
     */
    private void showDeleteOrderDialog(final int position){
        AlertDialog.Builder cancelOrderAlert = new AlertDialog.Builder(this.context,R.style.Theme_AppCompat_Light_Dialog_Alert);
        cancelOrderAlert.setTitle("ShopFront");
        cancelOrderAlert.setMessage(VectorApp.getInstance().getResources().getString(R.string.cart_message));
        cancelOrderAlert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                LogUtil.logInfoFor(ProductCartDetails.this, "cancelOrderAlert:", true);
                dialog.cancel();
                progressDialog = LoadingDialog.createLoadingDialog(context, "Deleting your particular order... ");
                progressDialog.show();
                // The group is read when YES is tapped, using the position captured when the
                // header was last bound.
                CartResponse parent = cartGroups.get(position);

                // title holds the order id and status the docid. deleteOrder receives them as its
                // subtitle and footer parameters.
                deleteOrder(parent.getTitle(), parent.getStatus(),position);

            }
        });
        cancelOrderAlert.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        cancelOrderAlert.show();
    }
    /**
     * Sends the order delete request. On a non-empty results.msg it removes group pos, lowers the
     * cart count and refreshes the list. An error response only dismisses the loading dialog and
     * shows a toast.
     */
    private void deleteOrder(final String subtitle, final String footer, final int pos) {
        try {
            LogUtil.logInfoFor(this, "deleteAllProd() called:" + subtitle, true);
            String shopfrontAllDataURL = "https://api.shopfront.example/01march2019/" + "jdshop.php" + "?case=" + "dorder" + "&rdm=" + "0.5432668416755203";
            // Sends oid as the order id and docid as the shop id, with an empty pid, which targets
            // the whole order rather than one product.
            StringBuilder contructDeleteURL = new StringBuilder(shopfrontAllDataURL).append("&oid=" + subtitle).append("&pid=").append("&docid=" + footer);
            contructDeleteURL.append(AppUtils.queryParams);
            JsonObjectRequest shopfrontAllDataRequest = new JsonObjectRequest(Request.Method.GET, contructDeleteURL.toString(), null, new Response.Listener<JSONObject>() {
                public void onResponse(JSONObject response) {
                    try {
                        // The dialog is dismissed before the reply is checked, so it also closes
                        // when the reply lacks a message.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // Success is a results object whose msg is a non-blank string. Any other
                        // reply changes nothing else on screen.
                        if (response != null && (response.has("results")) && (response.get("results") instanceof JSONObject) &&
                                (response.getJSONObject("results") != null) && (response.getJSONObject("results").has("msg")) &&
                                (response.getJSONObject("results").get("msg") instanceof String) &&
                                (response.getJSONObject("results").getString("msg") != null) &&
                                (response.getJSONObject("results").getString("msg").trim().length() > 0)) {
                            LogUtil.logInfoFor(ProductCartDetails.this, "parents.get(pos).getmTotalItem() called:" + cartGroups.get(pos).getCount(), true);
                            // The guard keeps the stored count from going below zero. The order id
                            // is also removed from ShopFrontState's params.
                            if (totalCartItems > 0) {
                                totalCartItems = totalCartItems - 1;
                                ShopFrontState.getInstance().getParams().remove(subtitle);
                                LogUtil.logInfoFor(ProductCartDetails.this, "mTotalCartItem:" + totalCartItems, true);
                                SharedPrefs.putInt2(context, "cartcount", totalCartItems);
                            }
                            // Later groups shift up one position, and the refresh that follows
                            // rebinds them with their new positions.
                            cartGroups.remove(pos);
                            adapter.notifyDataSetChanged();
                            // Deleting the last order swaps the list for the empty view.
                            if (cartGroups.size() == 0) {
                                LogUtil.logInfoFor(ProductCartDetails.this, "no items", true);
                                emptyView.setVisibility(View.VISIBLE);
                                expandableList.setVisibility(View.GONE);
                            }
                            HomepageHelper.showToastLow(context, VectorApp.getInstance().getResources().getString(R.string.userhistory_delete_success));
                        }
                    } catch (Exception exc) {
                        exc.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    HomepageHelper.showToastLow(context, VectorApp.getInstance().getResources().getString(R.string.error_msg));
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("Authorization", "Bearer " + HomepageHelper.buildAuthToken());
                    try {
                        params.put("di", HomepageHelper.deviceInfoJson());
                    } catch (Exception e) {
                    }
                    return params;
                }
            };
            // DefaultRetryPolicy from onCreate: 40 second timeout and one retry.
            shopfrontAllDataRequest.setRetryPolicy(requestQueue);
            // Caching is off so every delete reaches the server.
            shopfrontAllDataRequest.setShouldCache(false);
            VectorApp.getInstance().addToRequestQueue(shopfrontAllDataRequest, "user_delete_history");
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    private void openOrderDetails(String mobile,String docid,String orderid, boolean isJDguarantee) {
    }

    /**
     * The parameter names do not match their contents. pid is the product name, footer the docid,
     * subtitle the product id and id the order id, as passed from getChildView.
     */
    private void showDeleteProductDialog(final int parendId, final int childId, final String pid,final String footer,final String subtitle,final String id,final boolean jdguarantee){
        AlertDialog.Builder deleteProductAlert = new AlertDialog.Builder(this.context,R.style.Theme_AppCompat_Light_Dialog_Alert);
        deleteProductAlert.setTitle("ShopFront");
        deleteProductAlert.setMessage("Do you want to delete " + pid + " from this Cart?");
        deleteProductAlert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                progressDialog = LoadingDialog.createLoadingDialog(context, "Deleting your particular product... ");
                progressDialog.show();
                // Reorders the values into deleteProduct's parameters: product name, order id,
                // docid, product id, positions and guarantee flag.
                deleteProduct(pid, id, footer, subtitle, parendId, childId, jdguarantee);
            }
        });
        deleteProductAlert.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        deleteProductAlert.show();
    }

    /**
     * Deletes one product. On results.success == 1 it updates the order's summary total, removes
     * the row, and drops the whole group when no products remain.
     */
    public void deleteProduct(final String productName,final String orderId, final String docId,final String pid,final int parendId,final int childId,final boolean jdguarantee){

        try{
            LogUtil.logInfoFor(this, "deletePartcularProd() called:"+orderId, true);
            String shopfrontAllDataURL = "https://api.shopfront.example/01march2019/" + "jdshop.php" + "?case=" + "dorder"+"&rdm=" + "0.3175825487155737";
            StringBuilder contructDeleteURL =  new StringBuilder(shopfrontAllDataURL);
            contructDeleteURL.append("&oid="+orderId);
            contructDeleteURL.append("&pid="+pid);
            contructDeleteURL.append("&docid="+docId);
            // The server gets jdguarantee=1 for guarantee items and an empty value otherwise.
            if(jdguarantee) contructDeleteURL.append("&jdguarantee=1");
            else contructDeleteURL.append("&jdguarantee=");
            contructDeleteURL.append(AppUtils.queryParams);

            JsonObjectRequest shopfrontAllDataRequest = new JsonObjectRequest(Request.Method.GET,contructDeleteURL.toString(),null,new Response.Listener<JSONObject>() {
                public void onResponse(JSONObject response) {

                    try{
                        // Success requires an Integer success field equal to 1. Any other reply
                        // shows the cart error toast and leaves the list as it was.
                        if((response != null) && (response.has("results")) && (response.get("results") instanceof JSONObject) &&
                                (response.getJSONObject("results") != null) && (response.getJSONObject("results").has("success")) &&
                                (response.getJSONObject("results").get("success") instanceof Integer) &&
                                (response.getJSONObject("results").getInt("success") == 1)){

                            if(progressDialog.isShowing())
                                progressDialog.dismiss();

                            CartResponse parent = cartGroups.get(parendId);
                            // The summary row sits at index count, just after the products, so it
                            // is read before any row is removed.
                            CartDetail curDiscount = parent.getItems().get(parent.getCount());
                            CartDetail curType = parent.getItems().get(childId);

                            // The removed product's payable price is subtracted from the order
                            // total. For example, a total of 1500 minus a payable of 500 leaves
                            // 1000.
                            Integer totalDiscount = Integer.parseInt(curDiscount.getDiscount()) - Integer.parseInt(curType.getType());
                            curDiscount.setDiscount(String.valueOf(totalDiscount));
                            // The summary is stored at its index before childId is removed.
                            // Removing first would move the summary to index count minus one.
                            parent.getItems().set(parent.getCount(),curDiscount);
                            parent.getItems().remove(childId);

                            LogUtil.logInfoFor(ProductCartDetails.this, "parent.getmTotalItem() called:"+parent.getCount(), true);
                            // A count of 1 before the decrement means this was the order's last
                            // product, so the order leaves the cart and the stored cart count
                            // drops.
                            if (totalCartItems > 0 && parent.getCount() == 1) {
                                totalCartItems = totalCartItems - 1;
                                ShopFrontState.getInstance().getParams().remove(orderId);
                                LogUtil.logInfoFor(ProductCartDetails.this, "mTotalCartItem:" + totalCartItems, true);
                                SharedPrefs.putInt2(context, "cartcount", totalCartItems);
                            }

                            // The count must drop together with the removed row, or
                            // getChildrenCount and the summary index in the next delete would be
                            // off by one.
                            parent.setCount(parent.getCount() - 1);
                            cartGroups.set(parendId, parent);

                            // Removing the empty group leaves only products with a real order
                            // behind them.
                            if (cartGroups.get(parendId).getCount() == 0)
                            cartGroups.remove(parendId);
                            adapter.notifyDataSetChanged();

                            if(cartGroups.size() == 0){
                                emptyView.setVisibility(View.VISIBLE);
                                expandableList.setVisibility(View.GONE);
                            }
                            HomepageHelper.showToastLow(context, VectorApp.getInstance().getResources().getString(R.string.toast_cart_delete_prod).replace("####",productName));
                        } else{
                            if(progressDialog.isShowing())
                                progressDialog.dismiss();
                            HomepageHelper.showToastLow(context, VectorApp.getInstance().getResources().getString(R.string.toast_cart_error));
                        }
                    }catch (Exception exc){
                        exc.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                public void onErrorResponse(VolleyError volleyError) {
                    if(progressDialog.isShowing())
                        progressDialog.dismiss();
                    HomepageHelper.showToastLow(context, VectorApp.getInstance().getResources().getString(R.string.error_msg));
                }
            }){
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Authorization", "Bearer " + HomepageHelper.buildAuthToken());
                    try {
                        params.put("di", HomepageHelper.deviceInfoJson());
                    } catch (Exception ignored) {
                    }
                    return params;
                }
            };
            shopfrontAllDataRequest.setRetryPolicy(requestQueue);
            shopfrontAllDataRequest.setShouldCache(false);
            VectorApp.getInstance().addToRequestQueue(shopfrontAllDataRequest, "user_delete_history");

        }catch (Exception exc){
            exc.printStackTrace();
        }
    }

    /**
     * Builds the list with a footer, starts page 1 and attaches paging, retry and single-expansion
     * behaviour.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopfront_expendablelist);
        context = this;
        // 40 second initial timeout, one retry, and a backoff multiplier of 1, so the retry also
        // waits 40 seconds.
        requestQueue = new DefaultRetryPolicy(40000, 1, 1f);
        cartGroups = new ArrayList<>();
        progressDialog = LoadingDialog.createLoadingDialog(context, VectorApp.getInstance().getResources().getString(R.string.loading));
        expandableList = (ExpandableListView) findViewById(R.id.expandlist);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        emptyView = (TextView) findViewById(R.id.empty);
        // The group layout draws its own arrowIcon, so the built-in indicator is removed.
        expandableList.setGroupIndicator(null);
        progressBar.setVisibility(View.VISIBLE);
        expandableList.setVisibility(View.GONE);

        // The footer holds both the loading spinner and the retry button. Only one of them is
        // shown at a time.
        View footerView = getLayoutInflater().inflate(R.layout.tv_item_loading_footer, null);
        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.progressCircular);
        footerLoadingLayout = (RelativeLayout) footerView.findViewById(R.id.ll_layout_loading);
        footerRetryLayout = (RelativeLayout) footerView.findViewById(R.id.ll_layout_retry);
        TextView footerRetryButton = (TextView) footerView.findViewById(R.id.btn_retry);
        expandableList.addFooterView(footerView);
        if (footerLoadingLayout.getVisibility() == View.GONE){
            footerLoadingLayout.setVisibility(View.VISIBLE);
            footerProgressBar.setVisibility(View.VISIBLE);
        }
        // isLoading is set before the first request so the scroll listener cannot start another
        // one. retryRunnable is assigned after this call, but Volley delivers the response only
        // after onCreate returns, so it exists by then.
        currentPage = 1;
        isLoading = true;
        loadCartPage();

        retryHandler = new Handler();
        retryRunnable = new Runnable() {
            @Override
            public void run() {
                footerLoadingLayout.setVisibility(View.GONE);
                footerProgressBar.setVisibility(View.GONE);
                footerRetryLayout.setVisibility(View.VISIBLE);
            }
        };

        // Switches the footer back to the spinner and reloads the current page. If still offline,
        // it schedules the retry button again and shows the error toast.
        footerRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (footerLoadingLayout.getVisibility() == View.GONE){
                    footerRetryLayout.setVisibility(View.GONE);
                    footerLoadingLayout.setVisibility(View.VISIBLE);
                    footerProgressBar.setVisibility(View.VISIBLE);
                }
                if (ConnectivityChecker.getInstance().isConnected(context))
                {
                    loadCartPage();
                } else {
                    retryHandler.postDelayed(retryRunnable, 2000);
                    HomepageHelper.showToastLow(getBaseContext(), VectorApp.getInstance().getResources().getString(R.string.error_msg));
                }
            }
        });

        expandableList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Paging is considered only while the retry button is hidden and pages remain.
                // totalPages is 0 until the first page arrives, so nothing happens before then.
                if ((footerRetryLayout.getVisibility() == View.GONE) && currentPage < totalPages) {
                     if (footerLoadingLayout.getVisibility() == View.GONE) {
                         footerLoadingLayout.setVisibility(View.VISIBLE);
                         footerProgressBar.setVisibility(View.VISIBLE);
                         footerRetryLayout.setVisibility(View.GONE);
                      }
                    // load the next page once the end of the list is reached
                    if (firstVisibleItem + visibleItemCount == totalItemCount && !isLoading) {
                        // The page number rises before the connectivity check. When offline, the
                        // raised number stays, and the retry button later loads that same page.
                        currentPage = currentPage + 1;
                        if (ConnectivityChecker.getInstance().isConnected(context)) {
                            isLoading = true;
                            loadCartPage();
                        } else {
                            // isLoading stays true while offline, so further scrolls do not keep
                            // raising the page number before a retry succeeds.
                            isLoading = true;
                            retryHandler.postDelayed(retryRunnable, 2000);
                        }
                    }
                }
            }
        });

        // Returning false lets the list expand or collapse the group as usual, which fires the
        // listeners below.
        expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return false;
            }
        });

        // Keeps at most one order open: opening a new group collapses the previous one if its
        // index is still in range, then marks the new group expanded for its icon.
        expandableList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int pos) {
                try {
                    if ((expandedGroupIndex != -1) && (pos != expandedGroupIndex)) {
                        //close on opening second
                        if (expandedGroupIndex <= cartGroups.size() - 1) {
                            expandableList.collapseGroup(expandedGroupIndex);
                        }
                    }
                    expandedGroupIndex = pos;
                    CartResponse cartResponse = cartGroups.get(pos);
                    // The success flag switches the header icon to the collapse icon on the next
                    // bind.
                    cartResponse.setSuccess(true);
                    cartGroups.set(pos, cartResponse);
                    adapter.notifyDataSetChanged();
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
            }
        });

        // Clears the expanded flag so the header shows the plus icon again. This also runs when
        // the expand listener collapses the previous group.
        expandableList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int pos) {
                try {
                    CartResponse cartResponse = cartGroups.get(pos);
                    cartResponse.setSuccess(false);
                    cartGroups.set(pos, cartResponse);
                    adapter.notifyDataSetChanged();
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests page currentPage, converts every order on it into a CartResponse, and appends it to
     * cartGroups. It also sets totalCartItems and totalPages from total_records.
     */
    private void loadCartPage() {
        try{
            // Sends the stored user number (empty if none), the page, a limit of ten orders per
            // page, and incomplete=1.
            String SHOPCARTURL="https://api.shopfront.example/01march2019/fetch_order_info.php?type_flag=32&type=orderDetailsOfNumber&user_mobile="+ SharedPrefs.getStringOrDefault(context,"jd_user_number","")+"&page="+currentPage+"&limit=10&incomplete=1";
            StringBuilder contructcartURL =  new StringBuilder(SHOPCARTURL).append(AppUtils.wapParam).append(AppUtils.sourceParam).append(AppUtils.nativeParam);

            JsonObjectRequest Getcartrequest = new JsonObjectRequest(Request.Method.GET, contructcartURL.toString(), null, new Response.Listener<JSONObject>() {
                public void onResponse(JSONObject response) {
                    try{
                        try{
                            // total_records is stored as the cart count on every response that has
                            // it, even when results is empty.
                            if((response != null) && (response.has("total_records"))){
                                totalCartItems = response.optInt("total_records");
                                LogUtil.logInfo("ProductCartDetails", "mTotalCartItem:" + totalCartItems, true);
                                SharedPrefs.putInt2(context, "cartcount", totalCartItems);
                            }
                        }catch(Exception exc){
                            LogUtil.logVerbose("ProductCartDetails", "loaddetails() exception:"+exc, true);
                        }
                        // results must be a non-empty array of arrays, with one inner array per
                        // order.
                        if((response != null) && (response.has("results")) && (response.get("results") instanceof JSONArray) &&
                                (response.getJSONArray("results") != null) && (response.getJSONArray("results").length() > 0)){
                            try {
                                // Pages are total_records divided by the page size of ten, rounded
                                // up. For example, 23 records give 2.3, which becomes 3 pages.
                                float f1 = Float.parseFloat(String.valueOf(response.optInt("total_records")));
                                float f2 = Float.parseFloat("10");
                                float f3 = f1 / f2;
                                totalPages = (int) Math.ceil(f3);
                            }catch (Exception exc) {
                                LogUtil.logVerboseFor(ProductCartDetails.this, "loaddetails() called:"+exc, true);
                            }

                            try{
                                for(int i=0; i<response.getJSONArray("results").length(); i++){
                                    CartResponse cartResponse = new CartResponse();
                                    cartResponse.setFlag(false); // default it is false at initial
                                    JSONArray innerjsonobj = response.getJSONArray("results").getJSONArray(i);
                                    // count is the number of products in this order. The summary
                                    // row is added later as one extra item.
                                    cartResponse.setCount(innerjsonobj.length());
                                    // The shop name is used unless the docid is blank or
                                    // "jdguarantee", in which case the group shows "Guarantee
                                    // Shop".
                                    if((innerjsonobj.getJSONObject(0).getJSONObject("company_details").getString("docid") != null) &&
                                            (innerjsonobj.getJSONObject(0).getJSONObject("company_details").getString("docid").trim().length() > 0) &&
                                            !(innerjsonobj.getJSONObject(0).getJSONObject("company_details").getString("docid").equalsIgnoreCase("jdguarantee")))
                                    cartResponse.setMessage(innerjsonobj.getJSONObject(0).getJSONObject("company_details").getString("companyname"));
                                    else cartResponse.setMessage("Guarantee Shop");
                                    // A display_date containing a space is split there: the first
                                    // token becomes the footer shown in the header, the second is
                                    // stored as note.
                                    if( (innerjsonobj.getJSONObject(0).getJSONObject("order_details").has("display_date")) && innerjsonobj.getJSONObject(0).getJSONObject("order_details").get("display_date") instanceof String &&
                                            (innerjsonobj.getJSONObject(0).getJSONObject("order_details").getString("display_date") != null) && ((innerjsonobj.getJSONObject(0).getJSONObject("order_details").getString("display_date").trim().length() > 0)) &&
                                            (innerjsonobj.getJSONObject(0).getJSONObject("order_details").getString("display_date").contains(" "))){

                                        String x[] = innerjsonobj.getJSONObject(0).getJSONObject("order_details").getString("display_date").split(" ");
                                        cartResponse.setFooter(x[0]);
                                        cartResponse.setNote(x[1]);
                                    }
                                    // status takes the docid, title the order id and subtitle the
                                    // data_city, all from the order's first product.
                                    cartResponse.setStatus(innerjsonobj.getJSONObject(0).getJSONObject("company_details").getString("docid"));
                                    cartResponse.setTitle(innerjsonobj.getJSONObject(0).getString("order_id"));
                                    cartResponse.setSubtitle(innerjsonobj.getJSONObject(0).getJSONObject("company_details").getString("data_city"));
                                    ArrayList<CartDetail> list = new ArrayList<>();
                                    cartResponse.setItems(list);
                                    // Running sum of whole-rupee payable prices, stored in the
                                    // summary row once the loop passes the last product.
                                    int discount = 0;
                                    // one row per product plus a trailing summary row holding the order total
                                    for(int k=0; k<(innerjsonobj.length() + 1); k++){
                                        CartDetail cartDetail = new CartDetail();
                                        // The extra iteration with k equal to the product count
                                        // builds the summary row, the only row marked available.
                                        if(k == innerjsonobj.length()){

                                            cartDetail.setAvailable(true);
                                            cartDetail.setDiscount(String.valueOf(discount));

                                        }else {
                                            // optString returns an empty string for a missing key.
                                            JSONObject tobj = innerjsonobj.optJSONObject(k);
                                            cartDetail.setId(tobj.optJSONObject("product_details").optString("product_name"));
                                            // Only the whole-rupee part of each price is kept. For
                                            // example, "999.50" becomes "999", which is what
                                            // Integer.parseInt and the savings calculation expect.
                                            cartDetail.setType(tobj.optJSONObject("order_details").optString("payable_amount").split("\\.")[0]);
                                            cartDetail.setAmount(tobj.optJSONObject("order_details").optString("mrp_price").split("\\.")[0]);
                                            cartDetail.setName(tobj.optJSONObject("product_details").optString("product_id"));
                                            cartDetail.setStatus(tobj.optJSONObject("product_details").optString("product_image"));
                                            cartDetail.setTotal(tobj.optJSONObject("order_details").optString("quantity"));

                                            // Each product gets its own guarantee flag, using the
                                            // same blank-or-"jdguarantee" test on its own docid.
                                            if((innerjsonobj.getJSONObject(k).getJSONObject("company_details").getString("docid").trim().length() > 0) &&
                                                    !(innerjsonobj.getJSONObject(k).getJSONObject("company_details").getString("docid").equalsIgnoreCase("jdguarantee")))
                                                cartDetail.setEditable(false); // non jdguarantee
                                            else cartDetail.setEditable(true); //jdguarantee
                                            cartDetail.setAvailable(false);
                                            discount = discount + Integer.parseInt(cartDetail.getType());
                                        }
                                        cartResponse.getItems().add(cartDetail);
                                    }

                                    // New groups start collapsed, which shows the plus icon.
                                    cartResponse.setSuccess(false);
                                    cartGroups.add(cartResponse);

                                }
                                expandableList.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                                // The footer spinner is hidden once the last page has been loaded.
                                if (currentPage == totalPages) footerLoadingLayout.setVisibility(View.GONE);
                                // The first successful page creates and attaches the adapter.
                                // Later pages only refresh it, because the adapter reads
                                // cartGroups directly.
                                if(expandableList.getExpandableListAdapter() == null) {
                                    adapter = new CartAdapter();
                                    expandableList.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                }else {
                                    adapter.notifyDataSetChanged();
                                }

                                // isLoading is cleared only after the whole page has been parsed,
                                // so a parse failure leaves paging stopped.
                                isLoading = false;
                            }catch(Exception exc){
                                exc.printStackTrace();
                            }
                        }else{
                            // An empty first page closes the screen with a toast. An empty later
                            // page changes nothing, and isLoading stays set.
                            if(currentPage == 1){
                                HomepageHelper.showToastLow(context, VectorApp.getInstance().getResources().getString(R.string.no_cart_items_found_msg));
                                finish();

                            }
                        }

                    }catch(Exception exc){
                        exc.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                // A network error keeps isLoading set and swaps the footer spinner for the retry
                // button.
                public void onErrorResponse(VolleyError volleyError) {
                    // The adapter is attached even when the first page fails, so the list and its
                    // footer retry button can show.
                    progressBar.setVisibility(View.GONE);
                    expandableList.setVisibility(View.VISIBLE);
                    if (expandableList.getExpandableListAdapter() == null) {
                        adapter = new CartAdapter();
                        expandableList.setAdapter(adapter);
                    }
                    // Run directly rather than posted, so the retry button appears at once.
                    retryRunnable.run();
                    HomepageHelper.showToastLow(context, VectorApp.getInstance().getResources().getString(R.string.error_msg));
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Authorization", "Bearer " + HomepageHelper.buildAuthToken());
                    try {
                        params.put("di", HomepageHelper.deviceInfoJson());
                    } catch (Exception ignored) {
                    }
                    return params;
                }
            };
            // Pending requests are cancelled under the same tag that this request is then queued
            // with.
            Getcartrequest.setRetryPolicy(requestQueue);
            Getcartrequest.setShouldCache(false);
            VectorApp.getInstance().cancelPendingRequests("Shop Cart Page");
            VectorApp.getInstance().addToRequestQueue(Getcartrequest, "Shop Cart Page");
        }catch(Exception exc){
            exc.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // Any exception from unregistering is caught so that super.onDestroy() still runs.
            context.unregisterReceiver(finishReceiver);
        } catch (Exception error) {
            error.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses a loading dialog shown by a delete or order-details tap so it is not left
        // showing while the activity is paused.
        if(progressDialog.isShowing())progressDialog.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
