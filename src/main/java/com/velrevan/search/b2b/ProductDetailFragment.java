/*
 * Shows one product's detail screen: a swipeable image gallery with a page counter, a name and
 * price taken from the fragment arguments, and a footer of call, quote and chat buttons built from
 * vendor JSON. onCreateView reads the arguments into fields and parses the vendor's company block
 * into vendorInfo through parseVendorInfo. It then calls bindFooter and bindArguments. Taps route
 * through startCallFlow for calls and openWhatsApp for chat, with a login round trip through
 * onActivityResult when the user has no saved number. Sharing the visible image first asks for
 * storage permission, and the answer returns in onRequestPermissionsResult under request code
 * 9999.
 */
package com.velrevan.search.b2b;

import android.graphics.Color;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrevan.search.FeedActionHandler;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.base.BaseFragment;
import com.velrevan.search.model.ResultDetails;
import com.velrevan.search.defaultseach.DefaultSearchTabActivity;
import com.velrevan.search.detailpage.DialogHelper;
import com.velrevan.search.detailpage.detailsbean.LineFiveObject;
import com.velrevan.search.detailpage.detailsbean.ProductResultPageSpecsList;
import com.velrevan.search.detailpage.detailsbean.VerticalDataBean;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.phone.ContactNumber;
import com.velrevan.search.phone.PhoneContact;
import com.velrevan.search.phone.PhoneRequester;
import com.velrevan.search.resultpage.SearchParam;
import com.velrevan.search.resultpage.ResultPageData.Phones;
import com.velrevan.search.resultpage.NodeColor;
import com.velrevan.search.resultpage.ResultPageFilters;
import com.velrevan.search.resultpage.ResultPageItem;
import com.velrevan.search.resultpage.ResultPageLabels;
import com.velrevan.search.resultpage.ResultPageOption;
import com.velrevan.search.social.events.ExpandedFlag;
import com.velrevan.search.social.events.SelectedFlag;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.SharedPrefs;

import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import com.velrevan.search.webview.JdWebClient;

public class ProductDetailFragment extends BaseFragment {
    ViewPager imagePager;
    JdCustomTextView pageCounter, productName, productPrice, rfqText, callText, chatText;
    LinearLayout callButtonLayout, footerLayout;
    /**
     * vendorJson holds the parsed "vendorJSON" argument. chatInfo is the "msgpop" object that
     * bindFooter picks out. The chat button reads chatInfo, and so does onActivityResult after
     * login, so bindFooter must have set it before either of them runs.
     */
    JSONObject vendorJson, chatInfo;
    AppCompatImageView callIcon, backButton, shareButton;
    CardView footerCard;
    private CardView callCard, rfqCard, chatCard;
    private View rootView = null;

    /**
     * imageCount is the denominator of the "n/N" counter and is set once, from the image list, in
     * bindArguments. currentPage is the zero-based page last passed to updatePageCounter.
     */
    int imageCount = 0;
    public int currentPage = 0;
    String docId = "", vendorName = "";
    /**
     * askMobile equal to "1" is the only value that makes buildAskMobileParams return a payload.
     * smsLink is copied into every link payload this fragment sends.
     */
    public String askMobile = "0", smsLink = "";
    /**
     * bindArguments replaces this with the "imgSet" argument list. The pager adapter reads this
     * field directly, so it must hold the list before the adapter is set.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    private int selectedPage;
    private int scrollState;
    /**
     * Each of these stays empty unless the matching argument is non-blank. vendorCity and
     * vendorArea go into the chat payloads, paidStatus into the post-login chat payload, and
     * nationalCatId into the express-call details.
     */
    private String vendorCity = "", vendorArea = "", paidStatus = "", nationalCatId = "";
    /**
     * Starts as an empty item so that startCallFlow can query it even when no vendor JSON arrived.
     * onCreateView replaces it with the item parsed from the "compInfo" block.
     */
    ResultPageItem vendorInfo = new ResultPageItem();
    /**
     * Default source tag, sent as "bd" in chat payloads, express-call details and the phone
     * request map. A non-empty "bd" argument overrides it; buildAskMobileParams does not use it.
     */
    public String bdSource = "2";

    @Override
    public void onCreateView(Bundle instance) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is cached across onCreateView calls. Coming back to this fragment from the back
        // stack therefore reuses the already bound pager and footer instead of inflating again and
        // re-reading arguments. Everything below runs only on the first call.
        if (rootView != null) {
            return rootView;
        }

        rootView = inflater.inflate(R.layout.product_detail_landing_new, container, false);
        backButton = rootView.findViewById(R.id.close_result_page);
        shareButton = rootView.findViewById(R.id.right_btn_share);
        // Back navigation is delegated to the application object. Any failure is only logged, so
        // the tap does nothing rather than crashing the screen.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    VectorApp.getInstance().goBack(getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The analytics event is logged before the permission check, so it counts every tap,
        // including taps where sharing is then refused or fails silently in the catch below.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    AnalyticsTracker.getInstance().trackEvent("b2bsfdtlpg", "img_share");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    checkStoragePermissionAndShare();
                } catch (Exception e) {
                }
            }
        });
        pageCounter = rootView.findViewById(R.id.item_number);
        imagePager = rootView.findViewById(R.id.product_imagepager);
        productPrice = rootView.findViewById(R.id.textlayout_product_price);
        callButtonLayout = rootView.findViewById(R.id.call_button_layout);
        callIcon = rootView.findViewById(R.id.callicon_imageview);
        footerLayout = rootView.findViewById(R.id.footer_layout);
        productName = rootView.findViewById(R.id.textlayout_product_name);
        callText = rootView.findViewById(R.id.call_textview);
        rfqText = rootView.findViewById(R.id.rfq_textview);
        chatText = rootView.findViewById(R.id.chat_textview);
        footerCard = rootView.findViewById(R.id.footer_cardview);
        callCard = rootView.findViewById(R.id.call_cardview);
        rfqCard = rootView.findViewById(R.id.rfq_cardview);
        chatCard = rootView.findViewById(R.id.chat_cardview);
        // Each string argument below is taken only when it is non-null and non-blank, so a blank
        // value leaves the field's default in place. For example, a missing "bd" keeps bdSource at
        // "2", and a missing "askmobile" keeps askMobile at "0".
        if (getArguments() != null) {
            try {
                if (getArguments().getString("bd") != null && getArguments().getString("bd").length() > 0) {
                    bdSource = getArguments().getString("bd");
                }
            } catch (Exception e) {
            }
            try {
                if (getArguments().getString("vendorJSON") != null && getArguments().getString("vendorJSON").trim().length() > 0) {
                    try {
                        // If "vendorJSON" is malformed, vendorJson stays null, the footer is never
                        // bound and vendorInfo stays the empty default. When the "compInfo" block
                        // is absent, parseVendorInfo receives null, fails inside its own try and
                        // returns an empty item.
                        vendorJson = new JSONObject(getArguments().getString("vendorJSON"));
                        vendorInfo = parseVendorInfo(vendorJson.optJSONObject("compInfo"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // docid and name become the contract id and company name attached to every contact
                // built in startCallFlow. They also travel with the single-contact phone request.
                if (getArguments().getString("docid") != null && getArguments().getString("docid").trim().length() > 0) {
                    docId = getArguments().getString("docid");
                }
                if (getArguments().getString("name") != null && getArguments().getString("name").trim().length() > 0) {
                    vendorName = getArguments().getString("name");
                }
                if (getArguments().getString("askmobile") != null && getArguments().getString("askmobile").trim().length() > 0) {
                    askMobile = getArguments().getString("askmobile");
                }
                if (getArguments().getString("smslink") != null && getArguments().getString("smslink").trim().length() > 0) {
                    smsLink = getArguments().getString("smslink");
                }
                if (getArguments().getString("vendorCity") != null && getArguments().getString("vendorCity").trim().length() > 0) {
                    vendorCity = getArguments().getString("vendorCity");
                }
                if (getArguments().getString("vendorArea") != null && getArguments().getString("vendorArea").trim().length() > 0) {
                    vendorArea = getArguments().getString("vendorArea");
                }
                if (getArguments().getString("vendorPaidStatus") != null && getArguments().getString("vendorPaidStatus").trim().length() > 0) {
                    paidStatus = getArguments().getString("vendorPaidStatus");
                }
                if (getArguments().getString("national_catid") != null && getArguments().getString("national_catid").trim().length() > 0) {
                    nationalCatId = getArguments().getString("national_catid");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The footer is bound before bindArguments because bindArguments can return early when
        // there are no images, and the footer buttons must still appear in that case.
        if (vendorJson != null) {
            bindFooter(vendorJson);
        }
        bindArguments();
        return rootView;
    }

    /**
     * Fills the name, price and image gallery from the arguments. The price argument must be JSON;
     * its "node1" and "node2" strings are joined, so {"node1":"Rs 500","node2":"/piece"} shows "Rs
     * 500/piece". Price JSON that cannot be parsed clears the text. With no "imgSet" list, or an
     * empty one, the method returns before the pager gets an adapter.
     */
    private void bindArguments() {
        try {
            if (getArguments() == null) {
                return;
            }

            // The name is read with an empty default, so a missing key and a blank value both
            // leave the layout's text unchanged.
            if (getArguments().getString("productname", "").trim().length() > 0) {
                productName.setText(getArguments().getString("productname", ""));
            }
            if (getArguments().getString("productprice", "").trim().length() > 0) {
                try {
                    JSONObject pricejson = new JSONObject(getArguments().getString("productprice", ""));
                    try {
                        productPrice.setVisibility(View.VISIBLE);
                        String strnode1 = (pricejson.optString("node1", ""));
                        String strnode2 = (pricejson.optString("node2", ""));
                        productPrice.setText(TextUtils.concat(strnode1, strnode2));
                    } catch (Exception e) {
                        e.printStackTrace();
                        productPrice.setText("");
                    }
                } catch (Exception e) {
                    productPrice.setText("");
                    e.printStackTrace();
                }
            } else {
                // A missing or blank price clears the text but leaves the view's visibility as
                // inflated. Only a price that parses as JSON sets the view visible.
                productPrice.setText("");
            }

            if (getArguments().getStringArrayList("imgSet") == null) {
                return;
            }
            if (getArguments().getStringArrayList("imgSet").size() <= 0) {
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }


        try {
            // imageCount is fixed here from the list size. The counter starts at "1/N" because
            // updatePageCounter runs with 0 before the listener or the adapter exist.
            imageUrls = getArguments().getStringArrayList("imgSet");
            imageCount = imageUrls.size();
            updatePageCounter(0);

            // Page selection drives the counter. Selecting index 2 of five images shows "3/5".
            imagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    selectedPage = position;
                    updatePageCounter(position);
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageScrollStateChanged(int position) {
                    scrollState = position;
                }
            });

            // getChildFragmentManager is used because each page is a fragment nested inside this
            // one, so the pages follow this fragment's lifecycle. Exceptions here are swallowed,
            // which leaves the pager without pages.
            ImagePagerAdapter adapter = new ImagePagerAdapter(getChildFragmentManager());
            imagePager.setAdapter(adapter);
        } catch (Exception e) {
        }
    }


    /**
     * Stores the position and shows it one-based. Java evaluates currentPage + 1 before it meets
     * the string. So position 2 with imageCount 5 gives 3 and then "3/5", not "21/5".
     */
    private void updatePageCounter(int position) {
        try {
            currentPage = position;
            String titleIndicator = currentPage + 1 + "/" + imageCount;
            pageCounter.setText(titleIndicator);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one ShareImageFragment per URL in imageUrls. The state-saving base class destroys
     * pages that move away from the visible one and restores their saved state when they return,
     * which suits a list of any length.
     */
    class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        /**
         * Each page receives its URL under "imagedata" and its index under "position". The index
         * must be valid for imageUrls, because get throws otherwise.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fm = new ShareImageFragment();
            Bundle b = new Bundle();
            b.putSerializable("imagedata", imageUrls.get(position));
            b.putInt("position", position);
            fm.setArguments(b);
            return fm;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // returns POSITION_NONE so that the current item is recreated
            return POSITION_NONE;
        }
    }

    /**
     * Lays out the footer from vendor JSON shaped as footerInfo.results. That object holds
     * "callInfo", "rfqInfo", an optional "msgpop" chat block and an optional "TxnButtons" style
     * array. The chat card is handled first and on its own; getFooterMode then picks which of the
     * call and quote cards show. A missing footerInfo or results returns early and leaves every
     * card as inflated.
     */
    private void bindFooter(JSONObject vendorInfoObject) {
        try {
            if (vendorInfoObject.optJSONObject("footerInfo") == null) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        try {
            if (vendorInfoObject.optJSONObject("footerInfo").optJSONObject("results") == null) {
                return;
            }
            JSONObject listcoupon_all = vendorInfoObject.optJSONObject("footerInfo")
                    .optJSONObject("results");
            JSONObject chatObjectReslayout = vendorInfoObject.optJSONObject("footerInfo")
                    .optJSONObject("results").optJSONObject("msgpop");
            // Kept in a field because the login round trip in onActivityResult needs the same chat
            // block after this method has returned.
            chatInfo = chatObjectReslayout;
            // An empty or missing "msgpop" hides the chat card. Otherwise the card is shown with
            // the label from "btntxt", and its styling failures cannot affect the label or the
            // click handler set after the styling try.
            if (chatObjectReslayout != null && chatObjectReslayout.length() > 0) {
                chatCard.setVisibility(View.VISIBLE);
                try {
                    // The chat button's colours come from the third TxnButtons entry, so the array
                    // needs at least three entries; with fewer, the button keeps its layout
                    // colours. The cast assumes the label's background is a GradientDrawable; any
                    // other type throws into the catch below.
                    if (vendorInfoObject.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons") != null &&
                            vendorInfoObject.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").length() > 2) {
                        GradientDrawable drawable = (GradientDrawable) chatText.getBackground();
                        if (((JSONObject) vendorInfoObject.optJSONObject("footerInfo")
                                .optJSONObject("results").optJSONArray("TxnButtons")
                                .get(2)).optString("bgclr") != null && ((JSONObject) vendorInfoObject.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(2)).optString("bgclr").trim().length() > 0) {
                            // optString returns "" for a missing key rather than null, so the
                            // trimmed-length test is what actually skips absent colours. A colour
                            // string that Color.parseColor rejects throws into the same catch,
                            // which drops the remaining styling for this button.
                            drawable.setColor(Color.parseColor(((JSONObject) vendorInfoObject.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(2)).optString("bgclr")));
                        }
                        if (((JSONObject) vendorInfoObject.optJSONObject("footerInfo")
                                .optJSONObject("results").optJSONArray("TxnButtons")
                                .get(2)).optString("txtclr") != null && ((JSONObject) vendorInfoObject.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(2)).optString("txtclr").trim().length() > 0) {
                            chatText.setTextColor(Color.parseColor(((JSONObject) vendorInfoObject.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(2)).optString("txtclr")));
                        }
                    }
                } catch (Exception ex) {
                }
                chatText.setText(chatObjectReslayout.optString("btntxt", ""));
                // A user with a saved number sends the chat link payload and opens the chat at
                // once. Without a saved number, the login screen opens with calledFrom "whats_app"
                // under request code 994. onActivityResult then repeats the payload and the chat
                // launch after a successful login.
                chatCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            AnalyticsTracker.getInstance().trackEvent("b2bsfdtlpg", "img_bdchat");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (HomepageHelper.hasUserNumber()) {
                            // The payload carries the frmpg, magicname and b2b tags, the vendor
                            // location and the user location. The user's city and area come from
                            // shared preferences and fall back to empty strings. The location and
                            // link groups each have their own catch, so a failure in one does not
                            // stop the send.
                            org.json.JSONObject json_param = new org.json.JSONObject();

                            try {
                                json_param.put("frmpg", "pdetail");
                                json_param.put("magicname", "bdchat");
                                json_param.put("b2b", "1");
                                try {
                                    json_param.put("bcity", vendorCity);
                                    json_param.put("barea", vendorArea);
                                    json_param.put("city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_city", ""));
                                    json_param.put("area", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_area", ""));
                                } catch (Exception e) {
                                }
                                try {
                                    json_param.put("sms_email_link", smsLink);
                                } catch (Exception e) {
                                }
                                json_param.put("bd", bdSource);
                                if (HomepageHelper.hasUserNumber()) {
                                    json_param.put("is_verified", "1");
                                }
                                HomepageHelper.sendSmsEmailLink(json_param);
                            } catch (Exception e) {
                            }
                            // Called outside the payload's try, so the chat opens even when
                            // building or sending the payload fails.
                            openWhatsApp(chatInfo);
                        } else {
                            try {
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                org.json.JSONObject data_json = new org.json.JSONObject();
                                data_json.put("calledFrom", "whats_app");
                                intent.putExtra(LoginActivity.verificationObjExtra, data_json.toString());
                                // startActivityFromFragment routes the login result back to this
                                // fragment's onActivityResult with request code 994, instead of to
                                // the host activity.
                                getActivity().startActivityFromFragment(ProductDetailFragment.this, intent, 994);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            } else {
                chatCard.setVisibility(View.GONE);
            }

            // getFooterMode is evaluated again for each test below. Its input does not change
            // between calls, so every call returns the same mode. Mode 0 hides the whole footer
            // card; any other mode shows it.
            if (getFooterMode(listcoupon_all) == 0) {
                footerCard.setVisibility(View.GONE);
            } else {
                footerCard.setVisibility(View.VISIBLE);
            }

            // Mode 1 shows both cards. Each card's layout weight comes from its block's "weight"
            // string, which defaults to "1". Weights "2" and "1" give the call card twice the
            // quote card's share of the row's spare space. A missing info block or a non-numeric
            // weight throws into the empty catch, and the card keeps its current weight.
            if (getFooterMode(listcoupon_all) == 1) {
                footerLayout.setVisibility(View.VISIBLE);
                callCard.setVisibility(View.VISIBLE);
                try {
                    if (listcoupon_all.optJSONObject("callInfo").optString("weight", "1") != null && listcoupon_all.optJSONObject("callInfo").optString("weight", "1").length() > 0) {
                        ((LinearLayout.LayoutParams) callCard.getLayoutParams()).weight = Float.parseFloat(listcoupon_all.optJSONObject("callInfo").optString("weight", "1"));
                    }
                } catch (Exception ex) {

                }
                try {
                    if (listcoupon_all.optJSONObject("rfqInfo").optString("weight", "1") != null && listcoupon_all.optJSONObject("rfqInfo").optString("weight", "1").length() > 0) {
                        ((LinearLayout.LayoutParams) rfqCard.getLayoutParams()).weight = Float.parseFloat(listcoupon_all.optJSONObject("rfqInfo").optString("weight", "1"));
                    }
                } catch (Exception ex) {

                }
                try {
                    // With both buttons, TxnButtons entry 0 styles the call button and entry 1
                    // styles the quote button, so more than one entry is required. An empty "icon"
                    // hides the call icon. Otherwise Glide loads the icon centre-cropped, with
                    // full disk caching, a cross-fade and a placeholder.
                    if (vendorInfoObject.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons") != null &&
                            vendorInfoObject.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").length() > 1) {
                        GradientDrawable drawable = (GradientDrawable) callButtonLayout.getBackground();
                        // The styling steps run in order inside one try. A bad colour string, or a
                        // background that is not a GradientDrawable, therefore skips every styling
                        // step after it in this block but keeps the ones already applied.
                        if (((JSONObject) vendorInfoObject.optJSONObject("footerInfo")
                                .optJSONObject("results").optJSONArray("TxnButtons")
                                .get(0)).optString("bgclr") != null && ((JSONObject) vendorInfoObject.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("bgclr").trim().length() > 0) {
                            drawable.setColor(Color.parseColor(((JSONObject) vendorInfoObject.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("bgclr")));
                        }
                        if (((JSONObject) vendorInfoObject.optJSONObject("footerInfo")
                                .optJSONObject("results").optJSONArray("TxnButtons")
                                .get(0)).optString("icon") != null && ((JSONObject) vendorInfoObject.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("icon").trim().length() > 0) {
                            DrawableRequestBuilder this_ = Glide
                                    .with(VectorApp.getInstance())
                                    .load(((JSONObject) vendorInfoObject.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("icon"));
                            this_.centerCrop();
                            this_.diskCacheStrategy(DiskCacheStrategy.ALL);
                            this_.crossFade();
                            this_.placeholder(R.drawable.support_48px);
                            this_.into(callIcon);
                        } else {
                            callIcon.setVisibility(View.GONE);
                        }
                        if (((JSONObject) vendorInfoObject.optJSONObject("footerInfo")
                                .optJSONObject("results").optJSONArray("TxnButtons")
                                .get(0)).optString("txtclr") != null && ((JSONObject) vendorInfoObject.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("txtclr").trim().length() > 0) {
                            callText.setTextColor(Color.parseColor(((JSONObject) vendorInfoObject.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("txtclr")));
                        }
                        if (((JSONObject) vendorInfoObject.optJSONObject("footerInfo")
                                .optJSONObject("results").optJSONArray("TxnButtons")
                                .get(1)).optString("txtclr") != null && ((JSONObject) vendorInfoObject.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(1)).optString("txtclr").trim().length() > 0) {
                            rfqText.setTextColor(Color.parseColor(((JSONObject) vendorInfoObject.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(1)).optString("txtclr")));
                        }

                        GradientDrawable drawablerfq = (GradientDrawable) rfqText.getBackground();
                        if (((JSONObject) vendorInfoObject.optJSONObject("footerInfo")
                                .optJSONObject("results").optJSONArray("TxnButtons")
                                .get(1)).optString("bgclr") != null && ((JSONObject) vendorInfoObject.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(1)).optString("bgclr").trim().length() > 0) {
                            drawablerfq.setColor(Color.parseColor(((JSONObject) vendorInfoObject.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(1)).optString("bgclr")));
                        }
                    }
                } catch (Exception ex) {
                }

                // Visibility and labels are set outside the styling try, so they apply even when
                // styling fails. getFooterMode has already required both "btntxt" labels to be
                // non-empty for this mode.
                rfqCard.setVisibility(View.VISIBLE);
                callText.setText(listcoupon_all.optJSONObject("callInfo").optString("btntxt"));
                rfqText.setText(listcoupon_all.optJSONObject("rfqInfo").optString("btntxt"));

                // The call button dials from the first entry of callInfo.btnval. That entry's "l",
                // "m", "t" and "v" strings fill the landline, mobile, toll-free and virtual slots,
                // and each may hold several comma-separated numbers. The entry's "paid" value, not
                // the paidStatus field, is passed on as the paid status.
                callCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        try {
                            // Only the first btnval entry is used. A missing callInfo, a missing
                            // btnval or a first entry that is not an object throws here, and the
                            // tap is only logged.
                            JSONObject json = (JSONObject) listcoupon_all.optJSONObject("callInfo").optJSONArray("btnval").get(0);
                            Phones filterObj = new Phones();
                            filterObj.setLandline(json.optString("l"));
                            filterObj.setMobile(json.optString("m"));
                            filterObj.setTollFree(json.optString("t"));
                            filterObj.setVirtual(json.optString("v"));
                            startCallFlow(filterObj, getActivity(), json.optString("paid"), docId, vendorName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // The quote button logs an event named after its own label, then opens the quote
                // page with rfqInfo's "btnval" and "btntxt". Both values default to empty strings.
                rfqCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            AnalyticsTracker.getInstance().trackEvent("b2bsfdtlpg", "img_" + listcoupon_all.optJSONObject("rfqInfo").optString("btntxt"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            HomepageHelper.openRfqPage(getActivity(), "", listcoupon_all.optJSONObject("rfqInfo").optString("btnval", ""), listcoupon_all.optJSONObject("rfqInfo").optString("btntxt", ""));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else if (getFooterMode(listcoupon_all) == 2) {
                footerLayout.setVisibility(View.VISIBLE);
                callCard.setVisibility(View.VISIBLE);
                try {
                    if (listcoupon_all.optJSONObject("callInfo").optString("weight", "1") != null && listcoupon_all.optJSONObject("callInfo").optString("weight", "1").length() > 0) {
                        ((LinearLayout.LayoutParams) callCard.getLayoutParams()).weight = Float.parseFloat(listcoupon_all.optJSONObject("callInfo").optString("weight", "1"));
                    }
                } catch (Exception ex) {

                }
                try {
                    if (vendorInfoObject.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons") != null &&
                            vendorInfoObject.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").length() >= 1) {
                        GradientDrawable drawablecallpatnly = (GradientDrawable) callButtonLayout.getBackground();
                        if (((JSONObject) vendorInfoObject.optJSONObject("footerInfo")
                                .optJSONObject("results").optJSONArray("TxnButtons")
                                .get(0)).optString("bgclr") != null && ((JSONObject) vendorInfoObject.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("bgclr").trim().length() > 0) {
                            drawablecallpatnly.setColor(Color.parseColor(((JSONObject) vendorInfoObject.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("bgclr")));
                        }
                        if (((JSONObject) vendorInfoObject.optJSONObject("footerInfo")
                                .optJSONObject("results").optJSONArray("TxnButtons")
                                .get(0)).optString("txtclr") != null && ((JSONObject) vendorInfoObject.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("txtclr").trim().length() > 0) {
                            callText.setTextColor(Color.parseColor(((JSONObject) vendorInfoObject.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("txtclr")));
                        }
                        if (((JSONObject) vendorInfoObject.optJSONObject("footerInfo")
                                .optJSONObject("results").optJSONArray("TxnButtons")
                                .get(0)).optString("icon") != null && ((JSONObject) vendorInfoObject.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("icon").trim().length() > 0) {
                            DrawableRequestBuilder this_ = Glide
                                    .with(VectorApp.getInstance())
                                    .load(((JSONObject) vendorInfoObject.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("icon"));
                            this_.centerCrop();
                            this_.diskCacheStrategy(DiskCacheStrategy.ALL);
                            this_.crossFade();
                            this_.placeholder(R.drawable.support_48px);
                            this_.into(callIcon);
                        } else {
                            callIcon.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception ex) {
                }
                callText.setText(listcoupon_all.optJSONObject("callInfo").optString("btntxt"));
                rfqCard.setVisibility(View.GONE);
                callCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Same number source as the two-button call card: the first btnval
                            // entry of callInfo, with its "paid" value passed as the paid status.
                            JSONObject json = (JSONObject) listcoupon_all.optJSONObject("callInfo").optJSONArray("btnval").get(0);
                            Phones filterObj = new Phones();
                            filterObj.setLandline(json.optString("l"));
                            filterObj.setMobile(json.optString("m"));
                            filterObj.setTollFree(json.optString("t"));
                            filterObj.setVirtual(json.optString("v"));
                            startCallFlow(filterObj, getActivity(), json.optString("paid"), docId, vendorName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                rfqCard.setOnClickListener(null);
            } else if (getFooterMode(listcoupon_all) == 3) {
                footerLayout.setVisibility(View.VISIBLE);
                callCard.setVisibility(View.GONE);
                rfqCard.setVisibility(View.VISIBLE);

                try {
                    if (listcoupon_all.optJSONObject("rfqInfo").optString("weight", "1") != null && listcoupon_all.optJSONObject("rfqInfo").optString("weight", "1").length() > 0) {
                        ((LinearLayout.LayoutParams) rfqCard.getLayoutParams()).weight = Float.parseFloat(listcoupon_all.optJSONObject("rfqInfo").optString("weight", "1"));
                    }
                } catch (Exception ex) {

                }

                try {
                    if (vendorInfoObject.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons") != null &&
                            vendorInfoObject.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").length() >= 1) {
                        GradientDrawable drawablerfqpatnly = (GradientDrawable) rfqText.getBackground();
                        if (((JSONObject) vendorInfoObject.optJSONObject("footerInfo")
                                .optJSONObject("results").optJSONArray("TxnButtons")
                                .get(0)).optString("bgclr") != null && ((JSONObject) vendorInfoObject.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("bgclr").trim().length() > 0) {
                            drawablerfqpatnly.setColor(Color.parseColor(((JSONObject) vendorInfoObject.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("bgclr")));
                        }
                        if (((JSONObject) vendorInfoObject.optJSONObject("footerInfo")
                                .optJSONObject("results").optJSONArray("TxnButtons")
                                .get(0)).optString("txtclr") != null && ((JSONObject) vendorInfoObject.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("txtclr").trim().length() > 0) {
                            rfqText.setTextColor(Color.parseColor(((JSONObject) vendorInfoObject.optJSONObject("footerInfo").optJSONObject("results").optJSONArray("TxnButtons").get(0)).optString("txtclr")));
                        }
                    }
                } catch (Exception ex) {

                }
                rfqText.setText(listcoupon_all.optJSONObject("rfqInfo").optString("btntxt"));

                callCard.setOnClickListener(null);
                rfqCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            AnalyticsTracker.getInstance().trackEvent("b2bsfdtlpg", "img_" + listcoupon_all.optJSONObject("rfqInfo").optString("btntxt"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            HomepageHelper.openRfqPage(getActivity(), "", listcoupon_all.optJSONObject("rfqInfo").optString("btnval", ""), listcoupon_all.optJSONObject("rfqInfo").optString("btntxt", ""));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

        } catch (Exception e1) {
            try {
                e1.printStackTrace();
            } catch (Exception ex) {
            }
        }
    }

    // 0: no buttons, 1: call and quote buttons, 2: call button only, 3: quote button only
    private int getFooterMode(JSONObject object) {
        int mode = 0;
        // Only the two "btntxt" labels decide the mode. When callInfo or rfqInfo is missing,
        // optJSONObject returns null, the chained call throws, and that label stays "". So
        // callInfo {"btntxt":"Call"} with no rfqInfo gives "Call" and "", and the third branch
        // returns mode 2. A null or empty object gives 0.
        if (object != null && object.length() > 0) {
            String calltext = "";
            try {
                calltext = object.optJSONObject("callInfo").optString("btntxt", "");
            } catch (Exception e) {
            }
            String bestprice = "";
            try {
                bestprice = object.optJSONObject("rfqInfo").optString("btntxt", "");
            } catch (Exception e) {
            }
            try {
                if (calltext.length() > 0 && bestprice.length() > 0) {
                    mode = 1;
                } else if (calltext.equalsIgnoreCase("") && bestprice.equalsIgnoreCase("")) {
                    mode = 0;
                } else if (!calltext.equalsIgnoreCase("")) {
                    mode = 2;
                } else if (!bestprice.equalsIgnoreCase("")) {
                    mode = 3;
                }
            } catch (Exception e) {

            }
        }
        return mode;
    }

    /**
     * Starts a call in one of two ways. If vendorInfo carries non-blank express call data, the
     * call goes through FeedActionHandler with the vendor details, and arrFilters is not used.
     * Otherwise each comma-separated number in arrFilters becomes a contact, in the order
     * toll-free, landline, mobile, virtual. One contact opens the dialer directly, several open a
     * chooser dialog, and none does nothing.
     */
    private void startCallFlow(Phones arrFilters, Activity activity, String paidStatus, String strDocId, String vendorName) {
        // Express data is read from vendorInfo, not from the arguments. It therefore depends
        // entirely on what parseVendorInfo produced from the "compInfo" block, or on the empty
        // default item.
        if (vendorInfo != null && vendorInfo.getExpressCallData() != null && vendorInfo.getExpressCallData().trim().length() > 0) {
            try {
                AnalyticsTracker.getInstance().trackEvent("b2bsfdtlpg", "img_call");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The details come from vendorInfo, except the national category id, name and bd,
            // which come from this fragment's fields. this.vendorName reads the field, not the
            // parameter of the same name.
            ResultDetails objDetails = new ResultDetails();
            objDetails.setCompanyName(vendorInfo.getCompanyName());
            objDetails.setDistance(vendorInfo.getDistance());
            objDetails.setDocId(vendorInfo.getDocId());
            objDetails.setCatList(vendorInfo.getCatList());
            objDetails.setPaidStatus(vendorInfo.getPaidStatus());
            try {
                objDetails.setNationalCatId(nationalCatId);
                objDetails.setName(this.vendorName);
            } catch (Exception e) {

            }
            objDetails.setBd(bdSource);
            objDetails.setCallArea(vendorInfo.getCallArea());
            objDetails.setCallType(vendorInfo.getCallType());
            objDetails.setFromPage("pdetail");
            FeedActionHandler.getInstance().startExpressCall(vendorInfo.getExpressCallData(), objDetails, activity);
        } else if (arrFilters != null) {
            // Blank pieces are dropped, but kept pieces are stored untrimmed. A mobile string "x,,
            // y" splits into "x", "" and " y": the empty piece is skipped and " y" is kept with
            // its space. Each contact is tagged with its type, the docId and the vendor name.
            // Order matters, because the single-contact path uses entry 0.
            ArrayList<ContactNumber> arrContact = new ArrayList<>();
            if (arrFilters.getTollFree() != null && arrFilters.getTollFree().trim().length() > 0) {
                String[] numbersarray = arrFilters.getTollFree().split(",");
                if (numbersarray != null && numbersarray.length > 0) {
                    for (String number : numbersarray) {
                        if (number.trim().length() > 0) {
                            ContactNumber objcontact = new ContactNumber();
                            objcontact.setNumber(number);
                            objcontact.setType(ContactNumber.TYPE_TOLL_FREE);
                            objcontact.setContractId(strDocId);
                            objcontact.setCompanyName(vendorName);
                            arrContact.add(objcontact);
                        }
                    }
                }
            }
            if (arrFilters.getLandline() != null && arrFilters.getLandline().trim().length() > 0) {
                String[] numbersarray = arrFilters.getLandline().split(",");
                if (numbersarray != null && numbersarray.length > 0) {
                    for (String number : numbersarray) {
                        if (number.trim().length() > 0) {
                            ContactNumber objcontact = new ContactNumber();
                            objcontact.setNumber(number);
                            objcontact.setType(ContactNumber.TYPE_LANDLINE);
                            objcontact.setContractId(strDocId);
                            objcontact.setCompanyName(vendorName);
                            arrContact.add(objcontact);
                        }
                    }
                }
            }
            if (arrFilters.getMobile() != null && arrFilters.getMobile().trim().length() > 0) {
                String[] numbersarray = arrFilters.getMobile().split(",");
                if (numbersarray != null && numbersarray.length > 0) {
                    for (String number : numbersarray) {
                        if (number.trim().length() > 0) {
                            ContactNumber objcontact = new ContactNumber();
                            objcontact.setNumber(number);
                            objcontact.setType(ContactNumber.TYPE_MOBILE);
                            objcontact.setContractId(strDocId);
                            objcontact.setCompanyName(vendorName);
                            arrContact.add(objcontact);
                        }
                    }
                }
            }
            if (arrFilters.getVirtualNumbers() != null && arrFilters.getVirtualNumbers().trim().length() > 0) {
                String[] numbersarray = arrFilters.getVirtualNumbers().split(",");
                if (numbersarray != null && numbersarray.length > 0) {
                    for (String number : numbersarray) {
                        if (number.trim().length() > 0) {
                            ContactNumber objcontact = new ContactNumber();
                            objcontact.setNumber(number);
                            objcontact.setType(ContactNumber.TYPE_VIRTUAL);
                            objcontact.setContractId(strDocId);
                            objcontact.setCompanyName(vendorName);
                            arrContact.add(objcontact);
                        }
                    }
                }
            }
            int sizeArrContact = arrContact.size();
            // With exactly one contact, the dialer opens prefilled with that number. ACTION_DIAL
            // needs no call permission and does not place the call itself. FLAG_ACTIVITY_NEW_TASK
            // lets the intent start from any context. The phone request and the ask-mobile payload
            // follow the launch, so a failure in either cannot stop the dialer from opening.
            if (sizeArrContact == 1) {
                try {
                    AnalyticsTracker.getInstance().trackEvent("b2bsfdtlpg", "img_call");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent i = new Intent(Intent.ACTION_DIAL);
                i.setData(Uri.parse("tel:" + arrContact.get(0).getNumber()));
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(i);
                try {
                    AnalyticsTracker.getInstance().trackEvent("rstpg", "call");

                    // The request map is built from the single contact plus user values read from
                    // shared preferences, each with a fallback; the country code falls back to
                    // "+91". "vnumber" is "1" only when that contact's type is virtual. Any
                    // exception while building or sending is swallowed.
                    final LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                    map.put("ll", "b2bsfdtlpg");
                    map.put("frmpg", "pdetail");
                    map.put("pstatus", paidStatus);
                    map.put("contractid", arrContact.get(0).getContractId());
                    map.put("companyName", arrContact.get(0).getCompanyName());
                    map.put("phoneNo", arrContact.get(0).getNumber());
                    map.put("city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", ""));
                    map.put("vnumber", arrContact.get(0).getType().equals(ContactNumber.TYPE_VIRTUAL) ? "1" : "0");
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
                    map.put("bd", bdSource);

                    PhoneRequester.getInstance().requestPhone(PhoneRequester.createService(), map, PhoneRequester.getInstance(), PhoneRequester.CALL_REQUEST_CODE, -1);
                } catch (Exception e) {

                }
                // buildAskMobileParams is called again for each check and use. Each call returns a
                // new object or null, depending only on askMobile, the "fromResultPage" argument
                // and whether a user number is saved.
                if (buildAskMobileParams() != null && buildAskMobileParams().length() > 0) {
                    HomepageHelper.sendSmsEmailLink(buildAskMobileParams());
                }
            } else if (sizeArrContact > 0) {
                try {
                    AnalyticsTracker.getInstance().trackEvent("b2bsfdtlpg", "img_number_list");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                DisplayMetrics displaymetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                int height = displaymetrics.heightPixels;
                int width = displaymetrics.widthPixels;
                try {
                    AnalyticsTracker.getInstance().trackEvent("rstpg", "numberlist");
                } catch (Exception e) {

                }
                if (buildAskMobileParams() != null && buildAskMobileParams().length() > 0) {
                    DialogHelper.getInstance().showSortDialogWithJson(activity, new ArrayList<PhoneContact>(arrContact), height, width, strDocId, "rsltpge", paidStatus, buildAskMobileParams());
                } else {
                    DialogHelper.getInstance().showSortDialogWithTexts(activity, new ArrayList<PhoneContact>(arrContact), height, width, strDocId, "rsltpge", paidStatus);
                }
            }
        }
    }

    /**
     * Turns the chat block's "wpurl" into a send link and launches it. The query is split on "&",
     * and each pair is split at its first "=". Both parts are decoded as UTF-8 and re-encoded with
     * Uri.encode after the send prefix. For example, "id=7&text=Hi%20there" becomes the prefix
     * followed by "id=7&text=Hi%20there"; host and path are dropped. A null json fails on the
     * first line, outside every catch.
     */
    public void openWhatsApp(JSONObject json) {
        String url = json.optString("wpurl", "");
        if (url != null) {
            try {
                if (url.trim().length() > 0) {
                    // The LinkedHashMap keeps the pairs in their original order. A repeated key
                    // keeps the position where it first appeared but takes its last value.
                    Map<String, String> map = new LinkedHashMap();
                    // A URL with no query makes getQuery return null, and a pair without "=" fails
                    // in substring. Either way the catch below leaves url as the raw wpurl value,
                    // which is still tried as an intent URI.
                    URL url_ = new URL(url);
                    String[] query_ = url_.getQuery().split("&");
                    for (String strTmp : query_) {
                        int nPos = strTmp.indexOf("=");
                        map.put(URLDecoder.decode(strTmp.substring(0, nPos), "UTF-8"), URLDecoder.decode(strTmp.substring(nPos + 1), "UTF-8"));
                    }
                    String url2 = "whatsapp://send?";
                    int i = 0;
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        if (i == 0) {
                            url2 = url2 + Uri.encode(entry.getKey()) + "=" + Uri.encode(entry.getValue());
                        } else {
                            url2 = url2 + "&" + Uri.encode(entry.getKey()) + "=" + Uri.encode(entry.getValue());
                        }
                        i++;
                    }
                    url = url2;
                }
            } catch (Exception e) {

            }
        }
        try {
            // The resolveActivity check skips the launch when nothing on the device handles the
            // intent, instead of letting startActivity throw. A parse failure is swallowed, and
            // nothing opens.
            Intent sendIntent = JdWebClient.toBrowsableIntent(Intent.parseUri(url, Intent.URI_ANDROID_APP_SCHEME));
            if (sendIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                getActivity().startActivity(sendIntent);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Copies the company JSON block into a ResultPageItem, field by field. Nothing is read unless
     * "docid" is non-blank; otherwise an empty item comes back. Any exception outside the inner
     * catches, including a null block, also yields a fresh empty item, so callers never receive
     * null. optString turns a missing key into "", and optInt turns one into 0.
     */
    public ResultPageItem parseVendorInfo(JSONObject objJson) {
        try {
            ResultPageItem objItem = new ResultPageItem();
            if (objJson.optString("docid", "").trim().length() > 0) {

                objItem.setOrigImage(objJson.optString("orig_image",""));

                objItem.setDocId(objJson.optString("docid"));

                objItem.setNationalCatId(objJson.optString("ncatid"));

                objItem.setName(objJson.optString("name"));

                objItem.setNameLn(objJson.optString("nameln"));

                objItem.setDistance(objJson.optString("distance"));

                // "NewAddress" feeds both address setters, so both hold the same text.
                objItem.setAddress(objJson.optString("NewAddress"));

                objItem.setNewAddress(objJson.optString("NewAddress"));

                objItem.setNewAddressLn(objJson.optString("NewAddressln"));

                objItem.setLatitude(objJson.optString("complat"));

                objItem.setLongitude(objJson.optString("complong"));

                objItem.setPaidStatus(objJson.optString("paidStatus"));

                objItem.setCompRating(objJson.optString("compRating"));

                objItem.setVerified(objJson.optString("verified"));

                objItem.setRateThis(objJson.optString("rateThis"));

                objItem.setPdg(objJson.optString("pdg"));

                objItem.setMapPointer(objJson.optString("mappointer"));

                objItem.setCallAllocation(objJson.optString("callalocation", ""));

                // opstring is stored as its JSON text only when it is an object. Any other type
                // leaves it unset.
                if (objJson.opt("opstring") != null && objJson.opt("opstring") instanceof JSONObject && objJson.optJSONObject("opstring") != null) {
                    objItem.setOpString((objJson.optJSONObject("opstring").toString()));
                }

                objItem.setArea(objJson.optString("area"));

                // opennow, and favflag further down, are read with optInt, so a missing or
                // non-numeric value gives 0.
                objItem.setOpenNow(objJson.optInt("opennow"));

                objItem.setType(objJson.optString("type"));

                objItem.setVNumber(objJson.optString("VNumber"));

                objItem.setTotalReviews(objJson.optString("totalReviews"));

                objItem.setVideo(objJson.optString("video"));

                objItem.setCity(objJson.optString("city"));

                objItem.setThumbnail(objJson.optString("thumbnail"));

                objItem.setCanCall(objJson.optString("cancall"));
                // "linefive" may be an object, which is mapped onto LineFiveObject through the
                // app's formParams mapper, or plain text, which is stored as is. A mapping failure
                // leaves both unset without stopping the rest of the parse.
                try {
                    if (objJson.opt("linefive") != null && objJson.opt("linefive") instanceof JSONObject) {
                        JSONObject linefive = objJson.optJSONObject("linefive");
                        String data = linefive.toString();
                        LineFiveObject item = VectorApp.getInstance().formParams.fromJson(data, LineFiveObject.class);
                        objItem.setLineFiveObject(item);
                    } else {
                        objItem.setLineFiveText(objJson.optString("linefive"));
                    }
                } catch (Exception e) {

                }
                objItem.setLineFiveColor(objJson.optString("linefivecolor"));

                objItem.setNewAdd(objJson.optString("newadd"));

                objItem.setPhotoCount(objJson.optString("photocnt"));

                objItem.setNewAddColor(objJson.optString("newaddcolor"));

                objItem.setPSeparator(objJson.optString("p_separator"));

                objItem.setRfqLink(objJson.optString("rfqlink"));

                // "compName" fills both company-name setters. startCallFlow reads getCompanyName
                // for express calls.
                objItem.setCompanyName(objJson.optString("compName"));

                objItem.setPid(objJson.optString("pid"));

                objItem.setCompName(objJson.optString("compName"));

                objItem.setAskMobile(objJson.optString("ask_mobile"));

                objItem.setPdesc(objJson.optString("pdesc"));

                objItem.setPdescText(objJson.optString("pdesc_text"));

                objItem.setSpecsText(objJson.optString("specs"));

                objItem.setSmsEmailLink(objJson.optString("smsemaillink"));

                try {
                    objItem.setNoPrice(objJson.optString("noprice"));
                } catch (Exception e) {
                }

                objItem.setDisBold(objJson.optString("disbold"));

                objItem.setVerticalName(objJson.optString("vertical_name"));

                objItem.setPeOffer(objJson.optString("pe_offer"));

                // Vertical actions are looked up under the key named by "vertical_name", which is
                // read just above, so that read must come first. Each entry of the key's
                // "actionurl" array becomes a SearchParam with button text, a URL and an optional
                // list of "val" strings. Entries without "val" get no value list.
                if (objJson.opt("vertical") != null && objJson.opt("vertical") instanceof JSONObject && objJson.optJSONObject("vertical")
                        != null && objJson.optJSONObject("vertical").optJSONObject(objItem.getVerticalName()) != null) {
                    JSONArray vertical = objJson.optJSONObject("vertical").optJSONObject(objItem.getVerticalName()).optJSONArray("actionurl");
                    ArrayList<SearchParam> other_button_list = new ArrayList<>();
                    for (int i = 0; i < vertical.length(); i++) {
                        JSONObject vert = vertical.optJSONObject(i);
                        SearchParam item = new SearchParam();
                        item.setButtonText(vert.optString("button_text", ""));
                        item.setButtonUrl(vert.optString("button_url", ""));
                        if (vert.optJSONArray("val") != null && vert.optJSONArray("val").length() > 0) {
                            ArrayList<String> vartical_val_list = new ArrayList<>();
                            for (int valIndex = 0; valIndex < vert.optJSONArray("val").length(); valIndex++) {
                                vartical_val_list.add(vert.optJSONArray("val").optString(valIndex));
                            }
                            item.setValues(vartical_val_list);
                        }
                        other_button_list.add(item);
                    }
                    objItem.setVerticalActions(other_button_list);
                }

                // viewchange entries are read with optInt, so a non-numeric entry becomes 0 rather
                // than being skipped.
                if (objJson.optJSONArray("viewchange") != null) {
                    ArrayList<Integer> temp = new ArrayList<>();
                    for (int i = 0; i < objJson.optJSONArray("viewchange").length(); i++) {
                        temp.add(objJson.optJSONArray("viewchange").optInt(i));
                    }
                    objItem.setViewChange(temp);
                }

                if (objJson.optJSONArray("dimages") != null) {
                    ArrayList<String> dimages = new ArrayList<>();
                    for (int x = 0; x < objJson.optJSONArray("dimages").length(); x++) {
                        dimages.add(objJson.optJSONArray("dimages").optString(x));
                    }
                    objItem.setDImages(dimages);
                }

                // Each "vertical_data" object is mapped with a fresh Gson instance, and the raw
                // array is stored alongside the beans. An empty array stores nothing. A non-object
                // entry makes optJSONObject return null and toString throw, which drops all
                // vertical data but nothing else.
                if (objJson.optJSONArray("vertical_data") != null) {
                    try {
                        Gson mapper = new Gson();
                        JSONArray verticalArray = objJson.optJSONArray("vertical_data");
                        ArrayList<VerticalDataBean> verticalDataBeans = null;
                        if (verticalArray != null && !verticalArray.toString().isEmpty() && verticalArray.length() > 0) {
                            verticalDataBeans = new ArrayList<>();
                            for (int i = 0; i < verticalArray.length(); i++) {
                                VerticalDataBean item = mapper.fromJson(verticalArray.optJSONObject(i).toString(),
                                        VerticalDataBean.class);
                                if (item != null)
                                    verticalDataBeans.add(item);
                            }
                            objItem.setVerticalData(verticalDataBeans);
                            objItem.setVerticalDataArray(verticalArray);
                        }
                    } catch (Exception w) {
                        w.printStackTrace();
                    }
                }

                objItem.setTotJdReviews(objJson.optString("totJdReviews"));
                // The catalogue's "dn", "thumbnails" and "res" arrays are each copied only when
                // present as a non-empty array, and "res" strings are wrapped as ResultPageOption
                // values. has() is checked first because JSONObject.get throws for a missing key.
                // "tot" defaults to 0.
                if (objJson.opt("catalogue") != null && objJson.opt("catalogue") instanceof JSONObject && objJson.optJSONObject("catalogue") != null) {
                    JSONObject catalogue = objJson.optJSONObject("catalogue");
                    ResultPageFilters catalogueJson = new ResultPageFilters();
                    if (catalogue.has("dn") && catalogue.get("dn") instanceof JSONArray && catalogue.optJSONArray("dn") != null && catalogue.optJSONArray("dn").length() > 0) {
                        ArrayList<String> dn = new ArrayList<>();
                        for (int dnIndex = 0; dnIndex < catalogue.optJSONArray("dn").length(); dnIndex++) {
                            dn.add(catalogue.optJSONArray("dn").optString(dnIndex));
                        }
                        catalogueJson.setDn(dn);
                    }
                    if (catalogue.has("thumbnails") && catalogue.get("thumbnails") instanceof JSONArray && catalogue.optJSONArray("thumbnails") != null && catalogue.optJSONArray("thumbnails").length() > 0) {
                        ArrayList<String> thumbnail = new ArrayList<>();
                        for (int thumbnailIndex = 0; thumbnailIndex < catalogue.optJSONArray("thumbnails").length(); thumbnailIndex++) {
                            thumbnail.add(catalogue.optJSONArray("thumbnails").optString(thumbnailIndex));
                        }
                        catalogueJson.setThumbnails(thumbnail);
                    }
                    if (catalogue.has("res") && catalogue.get("res") instanceof JSONArray && catalogue.optJSONArray("res") != null && catalogue.optJSONArray("res").length() > 0) {
                        ArrayList<ResultPageOption> res = new ArrayList<>();
                        for (int resIndex = 0; resIndex < catalogue.optJSONArray("res").length(); resIndex++) {
                            ResultPageOption resultPageOption = new ResultPageOption();
                            resultPageOption.setValue(catalogue.optJSONArray("res").optString(resIndex));
                            res.add(resultPageOption);
                        }
                        catalogueJson.setResults(res);
                    }

                    catalogueJson.setTotal(catalogue.optInt("tot", 0));
                    objItem.setCatalogue(catalogueJson);
                }

                // attr_data becomes a labels object with two text nodes, their fonts and an
                // optional node1 colour whose "img" defaults to "0". Only the first four "node3"
                // entries are kept, in the first to fourth slots; any more are ignored.
                if (objJson.opt("attr_data") != null && objJson.opt("attr_data") instanceof JSONObject && objJson.optJSONObject("attr_data") != null) {
                    JSONObject attr_data = objJson.optJSONObject("attr_data");
                    ResultPageLabels labels = new ResultPageLabels();
                    labels.setNode1(attr_data.optString("node1", ""));
                    labels.setNode2(attr_data.optString("node2", ""));
                    labels.setNode1Font(attr_data.optString("node1font", ""));
                    labels.setNode2Font(attr_data.optString("node2font", ""));
                    if (attr_data.optJSONObject("node1color") != null) {
                        NodeColor nodoColor = new NodeColor();
                        nodoColor.setColour(attr_data.optJSONObject("node1color").optString("colour", ""));
                        nodoColor.setImg(attr_data.optJSONObject("node1color").optString("img", "0"));
                        labels.setNode1Color(nodoColor);
                    }
                    try {
                        JSONArray nodeList = attr_data.optJSONArray("node3");
                        if (nodeList != null && nodeList.length() > 0) {
                            for (int i = 0; i < nodeList.length(); i++) {
                                if (i == 0) {
                                    labels.setNode3First(nodeList.optString(i));
                                } else if (i == 1) {
                                    labels.setNode3Second(nodeList.optString(i));
                                } else if (i == 2) {
                                    labels.setNode3Third(nodeList.optString(i));
                                } else if (i == 3) {
                                    labels.setNode3Fourth(nodeList.optString(i));
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                    objItem.setAttrData(labels);
                }
                try {

                    // "vid_node" may arrive as an object or as an array, and each shape is tried
                    // in its own block. optJSONObject and optJSONArray return null for the other
                    // type, so at most one block sets the video item. For an array, only the first
                    // entry is used.
                    if (objJson.optJSONObject("vid_node") != null) {
                        JSONObject vidNode = objJson.optJSONObject("vid_node");
                        if (vidNode != null) {
                            String data = vidNode.toString();
                            objItem.setVideoItem(VectorApp.getInstance().formParams.fromJson(data, VideoItem.class));
                        }
                    }
                } catch (Exception r) {
                }
                try {
                    if (objJson.optJSONArray("vid_node") != null) {
                        JSONObject vidObject = objJson.optJSONArray("vid_node").optJSONObject(0);
                        if (vidObject != null) {
                            String data = vidObject.toString();
                            VideoItem videoItem = VectorApp.getInstance().formParams.fromJson(data, VideoItem.class);
                            objItem.setVideoItem(videoItem);
                        }
                    }
                } catch (Exception r) {
                }

                objItem.setFavFlag(objJson.optInt("favflag"));

                objItem.setPriceRange(objJson.optString("pricerange"));

                objItem.setDiscountOffer(objJson.optString("discount_Offer"));

                objItem.setJadooPic(objJson.optString("Jadoopic"));

                // "an" supplies toll-free, mobile and landline numbers; this block sets no virtual
                // number.
                if (objJson.opt("an") != null && objJson.opt("an") instanceof JSONObject && objJson.optJSONObject("an") != null) {
                    Phones item = new Phones();
                    JSONObject objJson1 = objJson.optJSONObject("an");
                    item.setTollFree(objJson1.optString("t", ""));
                    item.setMobile(objJson1.optString("m", ""));
                    item.setLandline(objJson1.optString("l", ""));

                    objItem.setPhoneNumbers(item);

                }

                try {
                    // Specs are mapped one object at a time, and entries that are not objects are
                    // skipped. The list is stored only when at least one spec was mapped. A
                    // mapping failure drops all specs but keeps the rest of the item.
                    if (objJson.optJSONArray("specs") != null && objJson.optJSONArray("specs").length() > 0) {
                        JSONArray specJsonArray = objJson.optJSONArray("specs");
                        List<ProductResultPageSpecsList> specsLists = new ArrayList<>();
                        for (int x = 0; x < specJsonArray.length(); x++) {
                            JSONObject spec = specJsonArray.optJSONObject(x);
                            if (spec != null) {
                                specsLists.add(VectorApp.getInstance().formParams.fromJson(spec.toString(), ProductResultPageSpecsList.class));
                            }
                        }
                        if (specsLists.size() > 0) {
                            objItem.setSpecsList(specsLists);
                        }
                    }
                } catch (Exception e) {
                }
                objItem.setShareUrl(objJson.optString("sharedt_url"));
            }
            return objItem;
        } catch (Exception ex) {
            ex.printStackTrace();
            return new ResultPageItem();
        }
    }

    /**
     * Builds the ask-mobile payload only when askMobile is "1"; otherwise it returns null. "bd" is
     * "1" when the "fromResultPage" argument is true and "2" otherwise, because getBoolean
     * defaults to false; bdSource plays no part. A missing argument bundle throws inside the try
     * and also yields null. "is_verified" is added only when a user number is saved.
     */
    public JSONObject buildAskMobileParams() {
        try {
            if ("1".equals(askMobile)) {
                JSONObject json_param = new JSONObject();

                json_param.put("sms_email_link", smsLink);
                if (getArguments().getBoolean("fromResultPage")) {
                    json_param.put("bd", "1");
                } else {
                    json_param.put("bd", "2");
                }
                if (HomepageHelper.hasUserNumber()) {
                    json_param.put("is_verified", "1");
                }
                json_param.put("ask_mobile", "1");

                return json_param;
            }
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 994 matches the login launched from the chat button. The chat flow resumes
        // only when a number is now saved and the returned extra is JSON with calledFrom
        // "whats_app"; otherwise nothing happens. The payload matches the chat button's, plus
        // "paidstatus" taken from the vendorPaidStatus argument.
        if (requestCode == 994) {
            if (HomepageHelper.hasUserNumber()) {
                if (data != null && data.getStringExtra(LoginActivity.verificationObjExtra) != null && data.getStringExtra(LoginActivity.verificationObjExtra).trim().length() > 0) {
                    try {
                        JSONObject obj = new JSONObject(data.getStringExtra(LoginActivity.verificationObjExtra));
                        String calledFrom = obj.optString("calledFrom", "");
                        if (calledFrom.equals("whats_app")) {
                            org.json.JSONObject json_param = new org.json.JSONObject();

                            try {
                                json_param.put("frmpg", "pdetail");
                                json_param.put("magicname", "bdchat");
                                json_param.put("paidstatus", paidStatus);

                                json_param.put("b2b", "1");
                                json_param.put("bd", bdSource);
                                try {
                                    json_param.put("bcity", vendorCity);
                                    json_param.put("barea", vendorArea);
                                    json_param.put("city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_city", ""));
                                    json_param.put("area", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_area", ""));
                                } catch (Exception e) {
                                }
                                try {
                                    json_param.put("sms_email_link", smsLink);
                                } catch (Exception e) {
                                }
                                if (HomepageHelper.hasUserNumber()) {
                                    json_param.put("is_verified", "1");
                                }
                                HomepageHelper.sendSmsEmailLink(json_param);
                            } catch (Exception e) {
                            }

                            openWhatsApp(chatInfo);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Request code 9999 ties this request to onRequestPermissionsResult. When the helper returns
     * true, the share runs at once. Otherwise it runs only from the permission callback, once the
     * grant arrives.
     */
    private void checkStoragePermissionAndShare() {
        try {
            if (AndroidMPermissionSupport.requestStoragePermissionsForFragmentWithCode(ProductDetailFragment.this, 9999)) {
                shareCurrentImage();
            }
        } catch (Exception r) {

        }
    }

    /**
     * instantiateItem on the state pager adapter returns the fragment already created for the
     * current page rather than building a new one, so the share uses the image on screen. Without
     * an adapter, which is the case when there are no images, the call throws and nothing is
     * shared.
     */
    private void shareCurrentImage() {
        try {
            ShareImageFragment fragment = (ShareImageFragment) imagePager.getAdapter()
                    .instantiateItem(imagePager, imagePager.getCurrentItem());
            if (fragment != null) {
                fragment.shareImage();
            }
        } catch (Exception r) {
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Tells listeners through EventBus that this screen is showing. HomeActivity hosts get a
     * SelectedFlag, and DefaultSearchTabActivity hosts get an ExpandedFlag. onStop posts the same
     * event with false, so the two methods form a pair. A finishing activity gets no event from
     * either method.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof HomeActivity) {
                EventBus.getDefault().post(new SelectedFlag(true));
            } else if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof DefaultSearchTabActivity) {
                EventBus.getDefault().post(new ExpandedFlag(true));
            }
        } catch (Exception r) {
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof HomeActivity) {
                EventBus.getDefault().post(new SelectedFlag(false));
            } else if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof DefaultSearchTabActivity) {
                EventBus.getDefault().post(new ExpandedFlag(false));
            }
        } catch (Exception r) {
        }
    }

    /**
     * Handles the answer to the 9999 storage request. The map is seeded with storage as granted
     * and then overwritten by each reported result, so storage counts as granted unless the
     * results report it denied. A denial shows the settings dialog whether or not the rationale
     * check passes. An empty result array, which arrives when the request is interrupted, shows
     * the dialog too.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Map<String, Integer> perms = new HashMap<String, Integer>();
        if (9999 == requestCode) {
            perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);

                }
                if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {

                    shareCurrentImage();
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        AndroidMPermissionSupport.showSettingsDialog(getActivity(), "Your Storage permission is disable for DirectoryApp, " +
                                "please enable Storage permission , Go to Settings ---> Permission ---> Storage", 308, null);
                    } else {
                        AndroidMPermissionSupport.showSettingsDialog(getActivity(), "Your Storage permission is disable for DirectoryApp, " +
                                "please enable Storage permission , Go to Settings ---> Permission ---> Storage", 308, null);
                    }

                }
            } else {
                AndroidMPermissionSupport.showSettingsDialog(getActivity(), "Your Storage permission is disable for DirectoryApp, " +
                        "please enable Storage permission , Go to Settings ---> Permission ---> Storage", 308, null);
            }
        }

    }
}
