package com.velrevan.search.shopfront.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.b2b.B2BProductListFragment;
import com.velrevan.search.b2b.SearchCallback;
import com.velrevan.search.detailpage.DialogHelper;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.phone.PhoneContact;
import com.velrevan.search.phone.PhoneRequester;
import com.velrevan.search.resultpage.FilterOption;
import com.velrevan.search.resultpage.ResultPageItem;
import com.velrevan.search.shopfront.model.CategoryData;
import com.velrevan.search.social.SocialEvents;
import com.velrevan.search.tabsearch.TabSearchListener;
import com.velrevan.search.webview.SharedPrefs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sections are looked up by the string form of an int key, so key 3 is stored as "3". Every binder
 * and getItemViewType2 depend on that format.
 */
public class ShopFrontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private HashMap<String, CategoryData> sections;
    private Activity activity;
    private SearchCallback listener;
    private TabSearchListener callback;
    String pageName ="";
    Boolean b2bCatalogue = this.isB2b = Boolean.FALSE;
    int position = 0;

    private class LabelHolder extends RecyclerView.ViewHolder {
        TextView titleView ;
        LinearLayout container;

        public LabelHolder(View v) {
            super(v);
            titleView = (TextView) v.findViewById(R.id.header_textview);
            container= (LinearLayout) v.findViewById(R.id.header_layout);
        }
    }

    public class BannerHolder2 extends RecyclerView.ViewHolder {
        ViewPager bannerPager;
        RecyclerView bannerList;
        RelativeLayout bannerLayout , bottomContainer;

        public BannerHolder2(View v) {
            super(v);
            bannerPager = (ViewPager)v.findViewById(R.id.banner_pager);
            bannerList = (RecyclerView)v.findViewById(R.id.banner_list);
            bannerLayout = (RelativeLayout) v.findViewById(R.id.product_layout);
            bottomContainer = (RelativeLayout) v.findViewById(R.id.b2b_grid_bottom_layout);
        }
    }

    public class ListSectionViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        RecyclerView itemList;
        LinearLayout container;

        public ListSectionViewHolder(View v) {
            super(v);
            itemList = (RecyclerView)v.findViewById(R.id.item_list);
            title = (TextView) v.findViewById(R.id.viewTitle);
            container=(LinearLayout)v.findViewById(R.id.product_layout);
        }
    }

    public class ThumbnailGridHolder extends RecyclerView.ViewHolder {
        RecyclerView grid;
        TextView title;
        LinearLayout container;

        public ThumbnailGridHolder(View v) {
            super(v);

            grid = (RecyclerView)v.findViewById(R.id.grid_list);
            title = (TextView) v.findViewById(R.id.viewTitle);
            container=(LinearLayout)v.findViewById(R.id.product_layout);
        }
    }

    public class TitleListHolder extends RecyclerView.ViewHolder {
        JdCustomTextView title;
        RecyclerView list;
        JdCustomTextView moreButton;

        public TitleListHolder(@NonNull View v) {
            super(v);

            title = v.findViewById(R.id.viewTitle);
            list = v.findViewById(R.id.title_list);
            moreButton = v.findViewById(R.id.b2b_more);
        }
    }

    public class ProductHolder3 extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView name;
        private TextView price;
        private TextView offer;
        private RecyclerView list;
        private TextView exploreMore;
        private TextView heading;
        View divider;
        RelativeLayout container, badgeContainer;


        public ProductHolder3(View v) {
            super(v);
            image = (ImageView)v.findViewById(R.id.image_banner);
            name = (TextView)v.findViewById(R.id.b2b_product_name);
            price = (TextView)v.findViewById(R.id.b2b_product_price);
            offer = (TextView)v.findViewById(R.id.b2b_offer_price);
            list = (RecyclerView)v.findViewById(R.id.product_list);
            exploreMore = (TextView)v.findViewById(R.id.data_explore_more);
            heading = (TextView)v.findViewById(R.id.data_heading);
            divider=(View)v.findViewById(R.id.section_divider);
            container = (RelativeLayout) v.findViewById(R.id.product_layout);
            badgeContainer = (RelativeLayout) v.findViewById(R.id.product_linear_layout);
        }
    }


    /**
     * Fills the deals section from the data stored under String.valueOf(position). Any failure
     * outside the per-element try hides the whole container, so a broken section collapses instead
     * of showing half-filled views.
     */
    private void bindTodaysDeal(final ProductHolder3 holder, int position) {


        try {
            if (holder != null && sections.get(String.valueOf(position)).getData() != null) {
                holder.container.setVisibility(View.VISIBLE);
                JSONObject data = sections.get(String.valueOf(position)).getData();

                if (data != null) {
                    holder.heading.setText(data.optString("ctitle", ""));
                    final String endName = data.optString("endname", "");
                    holder.exploreMore.setText(data.optJSONObject("exploremore").optString("text", ""));

                    final JSONArray elemArray = data.optJSONArray("elems");
                    if (elemArray != null && elemArray.length() > 0) {

                        ArrayList<ProductItem> items = new ArrayList<>();
                        ProductItem item;
                        for (int i = 0; i < elemArray.length(); i++) {
                            // Each element has its own try, so one malformed deal is skipped and
                            // the rest of the list still shows.
                            try {
                                JSONObject object = (JSONObject) elemArray.get(i);
                                item = new ProductItem();
                                item.setBrandName(object.optString("aspratio", ""));
                                item.setCategoryName(object.optString("fromstore", ""));
                                item.setImg(object.optString("img", ""));
                                // The numbers arrive as strings, and Integer.valueOf needs a plain
                                // integer. "1299" parses, but "12.5" or "" throws, and that drops
                                // only this element.
                                item.setLowestPrice(Integer.valueOf(object.optString("lcomprice", "0")));
                                item.setSubtitle(object.optString("link", ""));
                                item.setOfferMessage(object.optString("offermsg1", ""));
                                item.setFooterText(object.optString("offermsg2", ""));
                                item.setRating(Integer.valueOf(object.optString("pagetemplateid", "0")));
                                item.setDistance(Double.valueOf(object.optString("pavgrating", "0.0")));
                                item.setPdName(object.optString("pdname", ""));
                                item.setStockCount(Integer.valueOf(object.optString("pratingcnt", "0")));
                                item.setReviewCount(Integer.valueOf(object.optString("pmrp", "0")));

                                final JSONObject urlJson = object.optJSONObject("urlparams");
                                // A missing catid yields "" here, and Integer.valueOf("") throws,
                                // dropping this element.
                                ProductUrlParams params = new ProductUrlParams();
                                params.setCatId(Integer.valueOf(urlJson.optString("catid", "")));
                                params.setLcompPrice(Integer.valueOf(urlJson.optString("lcompprice", "0")));
                                params.setPdName(urlJson.optString("pdname", ""));
                                params.setPid(Integer.valueOf(urlJson.optString("pid", "0")));
                                params.setPidSize(Integer.valueOf(urlJson.optString("pmrp", "0")));
                                item.setUrlParams(params);

                                items.add(item);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        SpeechLogger.logWarning("Arun", "Inside Adapter null ");
                        // The application context is used for the layout manager and adapter, not
                        // the activity.
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(VectorApp.getInstance());
                        mLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                        holder.list.setLayoutManager(mLayoutManager);
                        ProductListAdapter adapter = new ProductListAdapter(VectorApp.getInstance(), items, holder);
                        holder.list.setAdapter(adapter);
                        // Turning off nested scrolling keeps this horizontal list from taking part
                        // in the outer list's vertical scroll.
                        holder.list.setNestedScrollingEnabled(false);
                        // Explore more is wired only when there are more than four deals; with
                        // four or fewer, the link and its divider are hidden. For example, 5
                        // elements shows the link and 4 hides it.
                        if (elemArray.length() > 4) {
                            holder.exploreMore.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {

                                        // Analytics has its own try so a tracking failure cannot
                                        // stop the explore screen from opening.
                                        try {
                                            AnalyticsTracker.getInstance().trackEvent(pageName, "ctid_6_exploremore");

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        Bundle bundle = new Bundle();
                                        // The whole elems array is passed on, not just the items
                                        // parsed above, so elements skipped by the inner catch
                                        // still reach the next screen.
                                        bundle.putString("jsonArray", elemArray.toString());
                                        bundle.putString("header_name", endName);
                                        JSONObject mJson = new JSONObject();
                                        mJson.put("type", "shop_limited_result");
                                        // The Bundle is stored in the JSONObject as an object, not
                                        // converted to JSON, so the receiver must read it back
                                        // with get() while the object is still in memory.
                                        mJson.put("bundle", bundle);
                                        callback.showAdResponse(mJson);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            holder.exploreMore.setVisibility(View.GONE);
                            holder.divider.setVisibility(View.GONE);
                        }
                    }

                }
            } else {
                // Hides the row when its section has no data, so an empty section takes no space.
                holder.container.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            holder.container.setVisibility(View.GONE);
            e.printStackTrace();
            SpeechLogger.logWarning("Arun", "bindTodaysDeal exception : " + e.toString());
        }
    }

    /**
     * Any exception after the container is made visible is swallowed silently and leaves the row
     * as it is.
     */
    private void bindThumbnailList(ListSectionViewHolder holder, int position) {
        if (holder != null && sections.get(String.valueOf(position)).getData() != null) {
            try {
                holder.container.setVisibility(View.VISIBLE);
                JSONObject data = sections.get(String.valueOf(position)).getData();
                holder.title.setText(data.optString("ctitle"));
                // A missing thumbnails key passes null on to ThumbnailListAdapter2.
                final JSONArray array = data.optJSONArray("thumbnails");
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(VectorApp.getInstance());
                mLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                holder.itemList.setLayoutManager(mLayoutManager);
                ThumbnailListAdapter2 adapter = new ThumbnailListAdapter2(VectorApp.getInstance(), array);
                holder.itemList.setAdapter(adapter);
                holder.itemList.setNestedScrollingEnabled(false);
            } catch (Exception e) {

            }

        } else {
            holder.container.setVisibility(View.GONE);
        }
    }

    /**
     * Binds a 3-column industry grid. 20 thumbnails shows 12 tiles in 4 rows, while More passes
     * all 20 on.
     */
    private void bindTopIndustries(TitleListHolder holder, int position) {
        if (holder != null && sections.get(String.valueOf(position)).getData() != null) {
            final JSONObject object = sections.get(String.valueOf(position)).getData();
            if (object != null) {

                // optString returns an empty string for a missing key, so a missing ctitle clears
                // the title.
                if (object.optString("ctitle") != null) {
                    holder.title.setText(object.optString("ctitle"));
                }

                final JSONArray thumbnails = object.optJSONArray("thumbnails");
                if (thumbnails != null && thumbnails.length() > 0) {
                    // Three columns here, compared with two in bindThumbnailGrid and a horizontal
                    // row in bindThumbnailList.
                    GridLayoutManager mgridLayoutManager = new GridLayoutManager(VectorApp.getInstance(), 3);
                    holder.list.setLayoutManager(mgridLayoutManager);
                    // The grid shows at most 12 industries.
                    if (thumbnails.length() > 12) {
                        holder.list.setAdapter(new TopIndustriesAdapter(activity, thumbnails, 12, false));
                    } else {
                        holder.list.setAdapter(new TopIndustriesAdapter(activity, thumbnails, thumbnails.length(), false));
                    }
                }

                holder.moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            B2BProductListFragment fragment = new B2BProductListFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("header", "Top Industries");
                            bundle.putString("jsonArray", thumbnails.toString());
                            // The fragment is opened from whatever activity is resumed at click
                            // time, not from the activity given to this adapter.
                            VectorApp.getInstance().openFragmentActivity(VectorApp.getInstance().getResumedActivity(), fragment, bundle, "BtoBTopIndustriesFragment", new JSONObject());



                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    private void bindThumbnailGrid(ThumbnailGridHolder holder, int position) {
        if (holder != null && sections.get(String.valueOf(position)).getData() != null) {
            try {
                holder.container.setVisibility(View.VISIBLE);
                JSONObject data = sections.get(String.valueOf(position)).getData();
                if (data != null) {
                    holder.title.setText(data.optString("ctitle", ""));
                    if (data.optJSONArray("thumbnails") != null) {
                        JSONArray array = data.optJSONArray("thumbnails");
                        if (array != null && array.length() > 0) {
                            ThumbnailGridAdapter gridAdapter = new ThumbnailGridAdapter(VectorApp.getInstance(), array);
                            // A two-column grid, shown only when the thumbnails array has at least
                            // one entry.
                            GridLayoutManager mgridLayoutManager = new GridLayoutManager(VectorApp.getInstance(), 2);
                            holder.grid.setLayoutManager(mgridLayoutManager);
                            holder.grid.setAdapter(gridAdapter);

                            holder.grid.setNestedScrollingEnabled(false);
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // View type of the section stored under position + 1; 0 when it is missing, unknown or an empty brand section.
    private int getItemViewType2(int position) {
        if (sections.get(String.valueOf(position + 1)) != null) {
            switch (sections.get(String.valueOf(position + 1)).getCategoryId()) {
                case 1:
                    return 1;
                case 2:
                    return 2;
                case 3:
                    return 3;
                case 4:
                    return 4;
                case 5:
                    return 5;
                case 6:
                    return 6;
                case 7:
                    return 7;
                case 8:
                    return 8;
                case 9:
                    // JSONObject.length() counts keys, so data of {} counts as empty here.
                    if (sections.get(String.valueOf(position + 1)).getData() != null && sections.get(String.valueOf(position + 1)).getData().length() > 0)
                        return 9;
                    break;
                case 10:
                    return 10;
                case 11:
                    return 11;
                case 12:
                    return 12;
                case 13:
                    return 13;
                case 14:
                    return 14;
                case 15:
                    return 15;
                case 16:
                    return 16;
                case 17:
                    return 17;
                case 18:
                    return 18;
                case 19:
                    return 19;
                case 20:
                    return 20;
                default:
                    break;
            }
        }
        return 0;
    }

    /**
     * Collects contacts from three comma-separated fields, in a fixed order: code as toll-free,
     * title as contact, label as mobile. This order is the order the dialog receives them.
     */
    private void showContactOptions(FilterOption option, Activity activity,String pstatus,String docId,String mob_no, ResultPageItem item) {
        try {
            // Builds a disablepause flag and hands it on wrapped in a SocialEvents.JsonHolder
            // before any contact handling. A failure here is logged and does not stop the rest.
            JSONObject object = new JSONObject();
            object.put("disablepause", true);
            org.greenrobot.eventbus.c.c().n(new SocialEvents.JsonHolder(object));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (option != null) {
            ArrayList<PhoneContact> phoneContacts = new ArrayList<PhoneContact>();
            if (option.getCode() != null && option.getCode().trim().length() > 0) {
                // Blank pieces are skipped, but kept pieces are not trimmed. "1800a, 1800b," gives
                // "1800a" and " 1800b" with its leading space.
                String[] numbers = option.getCode().split(",");
                if (numbers != null && numbers.length > 0) {
                    for (String code : numbers) {
                        if (code.trim().length() > 0) {
                            PhoneContact contact = new PhoneContact();
                            contact.setProvider(code);
                            contact.setType(PhoneContact.TOLLFREE_TYPE);
                            contact.setLabel(docId);
                            contact.setNumber(mob_no);
                            phoneContacts.add(contact);
                        }
                    }
                }
            }

            if (option.getTitle() != null && option.getTitle().trim().length() > 0) {
                String[] numbers = option.getTitle().split(",");
                if (numbers != null && numbers.length > 0) {
                    for (String number : numbers) {
                        if (number.trim().length() > 0) {
                            PhoneContact contact = new PhoneContact();
                            contact.setProvider(number);
                            contact.setType(PhoneContact.CONTACT_TYPE);
                            contact.setLabel(docId);
                            contact.setNumber(mob_no);
                            phoneContacts.add(contact);
                        }
                    }
                }
            }

            if (option.getLabel() != null && option.getLabel().trim().length() > 0) {
                String[] mobiles = option.getLabel().split(",");
                if (mobiles != null && mobiles.length > 0) {
                    for (String mobile : mobiles) {
                        if (mobile.trim().length() > 0) {
                            PhoneContact contact = new PhoneContact();
                            contact.setProvider(mobile);
                            contact.setType(PhoneContact.MOBILE_TYPE);
                            contact.setLabel(docId);
                            contact.setNumber(mob_no);
                            phoneContacts.add(contact);
                        }
                    }
                }
            }

            // With exactly one number the dialer opens straight away. ACTION_DIAL only fills in
            // the number, and the user still has to place the call. NEW_TASK lets the start work
            // from a context that is not an activity stack.
            if (phoneContacts.size() == 1) {
                Intent call = new Intent(Intent.ACTION_DIAL);
                call.setData(Uri.parse("tel:" + phoneContacts.get(0).getProvider()));
                call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(call);


                try {

                    AnalyticsTracker.getInstance().trackEvent("rstpg", "call");

                    LinkedHashMap<String, String> phn_params = new LinkedHashMap<>();
                    phn_params.put("ll", "rsltpge");
                    phn_params.put("ll","result");
                    phn_params.put("pstatus",pstatus);
                    // The label carries docId and the number carries mob_no, both set while
                    // building the contacts, so contractid and companyName come from them and not
                    // from a phone field.
                    phn_params.put("contractid", phoneContacts.get(0).getLabel());
                    phn_params.put("companyName", phoneContacts.get(0).getNumber());
                    phn_params.put("phoneNo",  phoneContacts.get(0).getProvider());
                    phn_params.put("city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", ""));
                    phn_params.put("vnumber", phoneContacts.get(0).getType().equals(PhoneContact.VNUMBER_TYPE) ? "1" : "0");
                    phn_params.put("wap", "1");
                    phn_params.put("isdcode", "isdcode");
                    phn_params.put("mobtyp", "2"); //Mobile Type
                    phn_params.put("source", "2");
                    phn_params.put("native", "1");
                    phn_params.put("version", "762");
                    phn_params.put("loginid",SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                    phn_params.put("concode", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "+91"));
                    phn_params.put("name", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", ""));
                    phn_params.put("mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                    phn_params.put("login_mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));

                    phn_params.put("jduid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", ""));

                    phn_params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", ""));

                    // The call request and analytics share one try with an empty catch, so a
                    // failure here never undoes the dial that has already started.
                    PhoneRequester.isExpanded().requestPhone(PhoneRequester.createService(), phn_params, PhoneRequester.isExpanded(), PhoneRequester.CALL_REQUEST_CODE, -1);

                } catch (Exception e) {

                }

                    // This runs after the dial, whatever happened in the try above. The catalogue
                    // link is sent only when the listener returns non-empty data for this item's
                    // id.
                    if (listener.getCatalogueData(item.getId()) != null && listener.getCatalogueData(item.getId()).length() > 0) {
                        HomepageHelper.sendSmsEmailLink(listener.getCatalogueData(item.getId()));
                    }

            } else if (phoneContacts.size() > 0) {
                DisplayMetrics metrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int width = metrics.widthPixels;
                int height = metrics.heightPixels;
                try {
                    AnalyticsTracker.getInstance().trackEvent("rstpg", "numberlist");
                } catch (Exception e) {

                }
                // Non-empty catalogue data for the item picks the JSON dialog variant, and
                // otherwise the plain text variant is used.
                if (listener.getCatalogueData(item.getId()) != null && listener.getCatalogueData(item.getId()).length() > 0) {
                    DialogHelper.getInstance().showSortDialogWithJson(activity, phoneContacts, height, width, docId, "rsltpge", pstatus, listener.getCatalogueData(item.getId()));
                } else {
                    DialogHelper.getInstance().showSortDialogWithTexts(activity, phoneContacts, height, width, docId, "rsltpge", pstatus);
                }
            }

        }
    }

    // Turns each object's first key into a title row (type 1) followed by its list row (type 2).
    private HashMap<Integer, JSONObject> buildCategoryItems(JSONArray data) {
        HashMap<Integer, JSONObject> itemList = new HashMap<>();
        int index = 0;
        for (int i = 0; i < data.length(); i++) {
            try {
                // An element that is not a JSONObject fails this cast and adds no entries, so the
                // next element continues at the same index.
                JSONObject json = (JSONObject) data.get(i);
                Iterator<String> titleLetter = json.keys();
                while (titleLetter.hasNext()) {
                    try {
                        String letter = titleLetter.next();
                        JSONObject object = new JSONObject();
                        object.put("type", 1);
                        object.put("catName", letter);
                        itemList.put(index, object);
                        index++;
                        JSONObject object2 = new JSONObject();
                        object2.put("type", 2);
                        object2.put("data", json.optJSONArray(letter));
                        object2.put("selected", false);
                        itemList.put(index, object2);
                        index++;
                        break;
                    } catch (Exception e) {

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return itemList;
    }

    /**
     * Opens the product detail screen with fixed search settings. Only the product name, pid and
     * national_catid vary by call.
     */
    private void openShopDetails(String productName ,String productPid ,String national_catid) {
        try {
            Bundle bundleData = new Bundle();
            // A failure while filling the bundle is swallowed, and the partly filled bundle is
            // still sent below.
            try {

                bundleData.putString("sortByText", "top");
                bundleData.putString("nearMeLatitude", "");
                bundleData.putString("nearMeLongitude", "");
                bundleData.putString("shopCase", "spcall");
                bundleData.putString("shopSType", "category_list");

                // docid and Udid come from shared preferences at click time, not from the product.
                bundleData.putString("shopDocId", SharedPrefs.getString(VectorApp.getInstance(), "docid"));
                bundleData.putString("shopUdid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "Udid", ""));
                bundleData.putString("shopAsFlag", "1");
                bundleData.putString("shopEnFlag", "1");
                bundleData.putBoolean("bestdeal_show_multi_cat", false);
                bundleData.putBoolean("mod_skipdealers", false);
                bundleData.putBoolean("vendorForm", false);

                bundleData.putString("national_catid", national_catid);
                bundleData.putString("productName", productName);

                bundleData.putString("shopSearch", productName);
                bundleData.putString("shopEnID", productPid);
                bundleData.putBoolean("proRating", false);

            } catch (Exception e) {

            }
            JSONObject json = new JSONObject();
            json.put("type", "shop_details");
            json.put("bundleData", bundleData);
            callback.showAdResponse(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Here position indexes the items list, not the section map. The click listener captures it,
     * so it must still match items when tapped.
     */
    private void bindProductItem(final ArrayList<ProductItem> items, final ProductHolder3 holder, final int position) {
        try {
            holder.name.setText(items.get(position).getPdName());
            // The price is prefixed with the rupee sign, with grouping left to
            // HomepageHelper.formatWithCommas. A null lowest price throws here, and the catch
            // below leaves the holder only partly bound.
            holder.price.setText("\u20B9 " + HomepageHelper.formatWithCommas(items.get(position).getLowestPrice().toString()));
            holder.offer.setText(items.get(position).getOfferMessage());


            holder.badgeContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Only the pid from the url params reaches the detail screen, and
                        // national_catid is always empty from here.
                        openShopDetails(items.get(position).getPdName(),String.valueOf(items.get(position).getUrlParams().getPid()),"");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            BitmapRequestBuilder glide = Glide.with(VectorApp.getInstance()).load(items.get(position).getImg()).l0();
            glide.W();
            glide.Z(R.drawable.blank_product);
            glide.Q();


            // Both callbacks return false, so Glide still does its own handling after the log: it
            // sets the bitmap on success or shows its error handling on failure.
            glide.listener(new RequestListener<String, Bitmap>() {
                @Override
                public boolean onException(Exception e, String url, Target<Bitmap> target, boolean isFirstResource) {
                    SpeechLogger.logWarning("Arun", "Todays deal exception image : " + e.toString() + " " + items.get(position).getImg());
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, String url, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }
            });
            glide.into(holder.image);
        } catch (Exception e) {
            SpeechLogger.logWarning("Arun", "Update todays deal method exception : " + e.toString());
            e.printStackTrace();
        }
    }


    /**
     * Travels inside Serializable objects, so keep serialVersionUID fixed or instances saved
     * earlier will no longer load.
     */
    public class ProductUrlParams implements Serializable {
        private static final long serialVersionUID = -493593585514877853L;

        @Expose
        @SerializedName("pid")
        private Integer pid;

        public Integer getPid() {
            return pid;
        }

        public void setPid(Integer pid) {
            this.pid = pid;
        }

        public void setCatId(Integer id) {

        }

        public void setLcompPrice(Integer price) {

        }

        public void setPidSize(Integer size) {

        }

        public void setPdName(String name) {

        }
    }
}
