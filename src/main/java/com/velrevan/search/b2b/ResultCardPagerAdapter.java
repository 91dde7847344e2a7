/*
 * Renders a paged carousel of business result cards and routes each card's taps to calling, link
 * opening or a product detail screen. The constructor sizes images from screen density, builds at
 * most ten indicator dots once, and attaches a page listener that recolours them. For each page,
 * instantiateItem inflates one of two card layouts, keeps its child views in shared fields, fills
 * text and images from the item, then calls bindButtons and bindNote. Those two read the same
 * fields, so they must run before another page is created. getItemPosition makes every page
 * rebuild on a data change.
 */
package com.velrevan.search.b2b;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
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
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.detailpage.DialogHelper;
import com.velrevan.search.detailpage.detailsbean.VerticalDataBean;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.model.ResultDetails;
import com.velrevan.search.phone.PhoneContact;
import com.velrevan.search.phone.PhoneRequester;
import com.velrevan.search.resultpage.CircleTransform;
import com.velrevan.search.resultpage.ImageOption;
import com.velrevan.search.resultpage.ResultPageItem;
import com.velrevan.search.resultpage.ResultPageView;
import com.velrevan.search.social.events.JsonHolder;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pages are the inflated card roots. They are added to the container in instantiateItem and
 * removed in destroyItem through a cast to LinearLayout, so both card layouts need a LinearLayout
 * root.
 */
public class ResultCardPagerAdapter extends PagerAdapter {
    /**
     * The caller's list itself is stored, not copied. Page n shows items.get(n) and getCount
     * reports the list's size, so edits to the list appear only after notifyDataSetChanged
     * rebuilds the pages.
     */
    private ArrayList<ResultPageItem> items;
    /**
     * A viewType equal to PRODUCT_VIEW_TYPE picks the product card layout and the wide image size;
     * any other value gets the standard card with square images.
     */
    private int viewType = 0, currentPosition;
    private Activity hostActivity;
    /**
     * These three strings are never displayed on the card; they are copied into the bundle of
     * every detail-screen launch under "CITY", "AREA" and "data_city".
     */
    private String city = "", area = "", dataCity = "";
    /**
     * All of these are pixel sizes derived from dp at construction. imageWidth and imageHeight are
     * overwritten on every instantiateItem, so they always describe the page built most recently.
     */
    private int imageWidth, imageHeight, wideImageWidth, wideImageHeight, dotMargin;
    /**
     * Holds only the page inflated most recently; each instantiateItem replaces it.
     */
    private View itemView;
    /**
     * Supplies the search context read when buttons are tapped: keyword, session id, subcategory,
     * locality, search type and language, plus addFilter for overlay taps.
     */
    private ResultPageView resultController;
    /**
     * Wraps the area text and its icon; the whole wrapper is hidden when the item has no area.
     */
    private LinearLayout distanceLayout;

    /**
     * The viewType value that selects the product card layout and the wide image size.
     */
    public static int PRODUCT_VIEW_TYPE = 2;

    //Card layout
    LinearLayout cardLayout, buttonContainer, detailsLayout;

    //Thumbnail
    ImageView thumbnailImage, iconImage, overlayImage;

    //Texts
    TextView nameText, subtitleText, detailText, extraText, priceText, distanceText,
            noteText, primaryButtonText, secondaryButtonText, tagText, descriptionText;

    /**
     * Like every view field here, these point into whichever page instantiateItem built last.
     * Listeners attached during binding capture the item and the activity, not these fields, so
     * building later pages does not change what taps on earlier pages do.
     */
    AppCompatImageView verifiedImage, logoImage;
    /**
     * The left (call) half and the right (enquiry) half of the button row; bindButtons decides
     * which of them are visible and what each tap does.
     */
    RelativeLayout callButtonLayout, enquiryButtonLayout;
    // Badges
    AppCompatImageView badgeImage;

    /**
     * Drawable resource ids assigned in instantiateItem. primaryButtonBg is for the left button of
     * a two-button row, singleButtonBg for a lone call button, dualRightButtonBg for the right
     * button of a pair, and singleRightButtonBg for a lone right button.
     */
    int primaryButtonBg, singleButtonBg, dualRightButtonBg, singleRightButtonBg;

    /**
     * The adapter does not attach itself to pager, so the caller still has to set it as the
     * pager's adapter. dotsLayout must hold only dot views of the kind built by buildDots, because
     * the page listener casts each child to LinearLayout.
     */
    public ResultCardPagerAdapter(Activity activity, ArrayList<ResultPageItem> items, ResultPageView controller,
                                  int viewType, final LinearLayout dotsLayout, ViewPager pager, String city,
                                  String area, String dataCity) {
        this.hostActivity = activity;
        resultController = controller;
        this.items = items;
        this.viewType = viewType;
        this.city = city;
        this.area = area;
        this.dataCity = dataCity;

        // Converts dp to px with truncation. At density 2.625, 118 dp gives 309.75, cast down to
        // 309 px; at density 3 it gives 354 px square.
        imageWidth = (int) (118 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        imageHeight = (int) (118 * VectorApp.getInstance().getResources().getDisplayMetrics().density);

        // The wide image spans the screen minus 40 dp of margin. On a screen 1080 px wide at
        // density 3 that is 1080 - 120 = 960 px wide, and 195 dp makes it 585 px tall.
        wideImageWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels
                - (int) (40 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        wideImageHeight = (int) (195 * VectorApp.getInstance().getResources().getDisplayMetrics().density);

        // The left margin given to every dot after the first: 20 px at density 2, 30 px at density
        // 3.
        dotMargin = (int) (10 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any failure is swallowed, which stops the recolouring at the dot that failed and
                // leaves the rest as they were.
                try {
                    for (int i = 0; i < dotsLayout.getChildCount(); i++) {
                        // Each child is the root of a home_dot_layout inflated by buildDots, and
                        // that root's first child is the dot image.
                        LinearLayout dotLayout = (LinearLayout) dotsLayout.getChildAt(i);
                        if (dotLayout != null) {
                            ImageView dotImage = (ImageView) dotLayout.getChildAt(0);
                            if (i == position) {
                                HomepageHelper.setIconDrawable(VectorApp.getInstance(), dotImage, R.drawable.active_b2b_dot);
                            } else {
                                HomepageHelper.setIconDrawable(VectorApp.getInstance(), dotImage, R.drawable.inactive_b2b_dot);
                            }
                        }
                    }
                } catch (Exception ex) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        buildDots(dotsLayout);
    }

    /**
     * Handles taps that open an item's vertical link. Everything is read from the first vertical
     * data entry and its first button URL. A null or empty list throws, and the outer catch then
     * turns the tap into a no-op.
     */
    private void openButtonUrl(ResultPageItem item, Activity activity) {

        try {
            // The first URL is read before the option list is built, so an entry with no button
            // URLs fails here and opens nothing.
            String url = item.getVerticalData().get(0).getButton_url().get(0).getUrl();
            String inAppBrowser = item.getVerticalData().get(0).getInapp();
            String tp = item.getVerticalData().get(0).getTp();
            String aggregatorCall = item.getVerticalData().get(0).getAggregatorCall();
            // This list is filled only when the entry has two or more button URLs, with one JSON
            // object per URL holding its text, dsc, url and img. With a single URL it stays empty,
            // so the direct-open path below is taken.
            List<JSONObject> buttonUrlList = new ArrayList<>();
            try {
                List<VerticalDataBean.ButtonUrlBean> butListlist = item.getVerticalData().get(0).getButton_url();
                if (butListlist.size() > 1) {
                    for (int i = 0; i < butListlist.size(); i++) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("text", butListlist.get(i).getText());
                        jsonObject.put("dsc", butListlist.get(i).getDsc());
                        jsonObject.put("url", butListlist.get(i).getUrl());
                        jsonObject.put("img", butListlist.get(i).getImg());
                        buttonUrlList.add(jsonObject);
                    }
                }
            } catch (Exception ex) {
            }
            // Only the exact string "1" takes the aggregator path. Null or any other value opens
            // the first URL as a plain web page titled with the button text.
            if (aggregatorCall != null && aggregatorCall.equals("1")) {
                // Example: three button URLs with aggregatorCall "1" give a three-entry list, and
                // a chooser dialog opens that also receives the doc id. A single URL leaves the
                // list empty, and the aggregator link opens directly.
                if (buttonUrlList.size() > 1) {
                    // More than one
                    DialogHelper.showLinkOptions(activity, buttonUrlList, new ArrayList<>(), inAppBrowser, tp, aggregatorCall, item.getDocId());
                } else {
                    FeedActionHandler.getInstance().openAggregatorLink(activity, url,
                            item.getVerticalData().get(0).getButton_text(), inAppBrowser, tp);
                }
            } else {
                // The non-aggregator path ignores inapp and tp; only the URL and button text reach
                // openWebPage.
                HomepageHelper.openWebPage(activity, item.getVerticalData().get(0).getButton_url().get(0).getUrl(),
                        item.getVerticalData().get(0).getButton_text());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Starts a call for a card. A non-blank call link wins and hands everything to
     * FeedActionHandler. Otherwise the four comma-separated number lists become PhoneContact
     * entries. Exactly one entry opens the dialer and logs the call, several open a chooser
     * dialog, and none does nothing beyond the pause event.
     */
    private void startCall(ResultPageItem item, Activity activity) {
        // Start call here
        try {
            // The disablepause event is posted first, on every tap and before any number is
            // checked, so it goes out even when no call follows.
            JSONObject param = new JSONObject();
            param.put("disablepause", true);
            EventBus.getDefault().post(new JsonHolder(param));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Blank means null, empty or only spaces; a blank link falls through to the phone-number
        // lists.
        if (item.getCallLink() != null && item.getCallLink().trim().length() > 0) {
            // Call link present: hand the call over to FeedActionHandler
            try {
                AnalyticsTracker.getInstance().trackEvent("rstpg", "numberlist");
            } catch (Exception e) {
            }
            // ResultDetails carries the item's numbers, doc id, name, paid status and call mode.
            // Below it also gets the B2B flag, the search keyword and session, the ask-mobile
            // flag, the SMS/email link and "result" as the source page.
            ResultDetails details = new ResultDetails();
            details.setPhoneNumbers(item.getPhoneNumbers());
            details.setDocId(item.getDocId());
            details.setName(item.getName());
            details.setPaidStatus(item.getPaidStatus());
            details.setCallMode(item.getCallMode());

            try {
                details.setB2bFlag("1");
            } catch (Exception e) {
            }

            // Read in a separate try, so a failing controller only leaves the keyword and session
            // unset and the call is still placed.
            try {
                details.setKeyword(resultController.getKeyword());
                details.setSessionId(resultController.getSessionId());
            } catch (Exception e) {
            }

            details.setAskMobile(item.getAskMobile());
            details.setSmsEmailLink(item.getSmsEmailLink());
            details.setSourcePage("result");
            // FeedActionHandler receives both the raw call link and the details, and takes over
            // the call from here.
            FeedActionHandler.getInstance().placeCall(item.getCallLink(), details, activity);

        } else if (item.getPhoneNumbers() != null) {
            // Call here
            ArrayList<PhoneContact> phoneContacts = new ArrayList<>();
            // Lists are read in the order toll-free, contact, mobile, virtual, which is the order
            // the contacts appear in the chooser. Each list is split on commas without trimming:
            // "A, ,B" yields "A", " " and "B", the blank middle entry is skipped, and two contacts
            // result.
            if (item.getPhoneNumbers().getTollFreeNumbers() != null && item.getPhoneNumbers().getTollFreeNumbers().trim().length() > 0) {
                String[] numbers = item.getPhoneNumbers().getTollFreeNumbers().split(",");
                if (numbers != null && numbers.length > 0) {
                    for (String number : numbers) {
                        if (number.trim().length() > 0) {
                            // The fields are used the way this code reads them back: provider
                            // holds the number string, label the doc id, and number the business
                            // name. The single-contact path below dials getProvider and reports
                            // getLabel and getNumber.
                            PhoneContact contact = new PhoneContact();
                            contact.setProvider(number);
                            contact.setType(PhoneContact.TOLLFREE_TYPE);
                            contact.setLabel(item.getDocId());
                            contact.setNumber(item.getName());
                            phoneContacts.add(contact);
                        }
                    }
                }
            }

            // Same parsing as the toll-free list, tagged CONTACT_TYPE.
            if (item.getPhoneNumbers().getContactNumbers() != null && item.getPhoneNumbers().getContactNumbers().trim().length() > 0) {
                String[] numbers = item.getPhoneNumbers().getContactNumbers().split(",");
                if (numbers != null && numbers.length > 0) {
                    for (String number : numbers) {
                        if (number.trim().length() > 0) {
                            PhoneContact contact = new PhoneContact();
                            contact.setProvider(number);
                            contact.setType(PhoneContact.CONTACT_TYPE);
                            contact.setLabel(item.getDocId());
                            contact.setNumber(item.getName());
                            phoneContacts.add(contact);
                        }
                    }
                }
            }

            // Same parsing again, tagged MOBILE_TYPE.
            if (item.getPhoneNumbers().getMobileNumbers() != null && item.getPhoneNumbers().getMobileNumbers().trim().length() > 0) {
                String[] numbers = item.getPhoneNumbers().getMobileNumbers().split(",");
                if (numbers != null && numbers.length > 0) {
                    for (String number : numbers) {
                        if (number.trim().length() > 0) {
                            PhoneContact contact = new PhoneContact();
                            contact.setProvider(number);
                            contact.setType(PhoneContact.MOBILE_TYPE);
                            contact.setLabel(item.getDocId());
                            contact.setNumber(item.getName());
                            phoneContacts.add(contact);
                        }
                    }
                }
            }

            // Virtual numbers join the list here. When another list makes the call button appear,
            // a virtual number adds to the contact count and can turn a direct dial into the
            // chooser.
            if (item.getPhoneNumbers().getVirtualNumbers() != null && item.getPhoneNumbers().getVirtualNumbers().trim().length() > 0) {
                String[] numbers = item.getPhoneNumbers().getVirtualNumbers().split(",");
                if (numbers != null && numbers.length > 0) {
                    for (String number : numbers) {
                        if (number.trim().length() > 0) {
                            PhoneContact contact = new PhoneContact();
                            contact.setProvider(number);
                            contact.setType(PhoneContact.VNUMBER_TYPE);
                            contact.setLabel(item.getDocId());
                            contact.setNumber(item.getName());
                            phoneContacts.add(contact);
                        }
                    }
                }
            }

            // Exactly one usable number across all four lists dials directly, for example when
            // only the mobile list holds "A". Two or more, even from different lists, show the
            // chooser.
            if (phoneContacts.size() == 1) {
                // Direct call
                try {
                    AnalyticsTracker.getInstance().trackEvent("rstpg", "numberlist");
                } catch (Exception e) {
                }


                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // confirms the call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // The number string goes into the tel: URI exactly as it was split from its list.
                intent.setData(Uri.parse("tel:" + phoneContacts.get(0).getProvider()));
                // FLAG_ACTIVITY_NEW_TASK launches the dialer in its own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                try {
                    // The analytics events and the call log request share one try, so a failure
                    // while building the request does not affect the dialer already started.
                    AnalyticsTracker.getInstance().trackEvent("rstpg", "call");

                    // A LinkedHashMap keeps the parameters in insertion order for requestPhone.
                    // Missing preferences fall back to the given defaults: empty strings, or "+91"
                    // for concode.
                    LinkedHashMap<String, String> callPostValue = new LinkedHashMap<>();
                    callPostValue.put("ll", "result");
                    callPostValue.put("frmpg", "result");
                    callPostValue.put("pstatus", item.getPaidStatus());
                    callPostValue.put("contractid", phoneContacts.get(0).getLabel());
                    callPostValue.put("companyName", phoneContacts.get(0).getNumber());
                    callPostValue.put("phoneNo", phoneContacts.get(0).getProvider());
                    callPostValue.put("city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", ""));
                    // vnumber is "1" only when the single contact came from the virtual list.
                    callPostValue.put("vnumber", phoneContacts.get(0).getType().equals(PhoneContact.VNUMBER_TYPE) ? "1" : "0");

                    // Nested try: if the controller or the item throws here, only the keys of this
                    // block not yet added are lost, and the rest of the request is still sent.
                    try {
                        // National catid
                        callPostValue.put("ncatid", resultController.getKeyword());
                        callPostValue.put("area", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""));

                        // Param B2B
                        callPostValue.put("bd", "1");
                        // The ask-mobile value is passed through unchanged, null included.
                        callPostValue.put("ask_mobile", item.getAskMobile());
                    } catch (Exception e) {
                    }

                    callPostValue.put("wap", "1");
                    callPostValue.put("isdcode", "isdcode");
                    callPostValue.put("mobtyp", "2");
                    callPostValue.put("source", "2");
                    callPostValue.put("native", "1");
                    callPostValue.put("version", "762");
                    callPostValue.put("loginid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                    callPostValue.put("concode", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "+91"));
                    callPostValue.put("name", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", ""));
                    callPostValue.put("mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                    callPostValue.put("login_mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                    callPostValue.put("jduid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", ""));
                    callPostValue.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", ""));

                    // Sent through PhoneRequester with its own instance as the callback and with
                    // CALL_REQUEST_CODE; the response is handled there.
                    PhoneRequester.getInstance().requestPhone(PhoneRequester.createService(), callPostValue, PhoneRequester.getInstance(),
                            PhoneRequester.CALL_REQUEST_CODE, -1);
                } catch (Exception e) {
                }

                // Only the exact flag "1" submits the extra call parameters. A null flag simply
                // skips this, because equals is called on the literal.
                if ("1".equals(item.getAskMobile())) {
                    try {
                        JSONObject params = new JSONObject();
                        // is_verified is added only when a user number is stored; otherwise the
                        // key is absent rather than "0".
                        if (HomepageHelper.hasUserNumber()) {
                            params.put("is_verified", "1");
                        }
                        // catid, docid and did all carry the doc id here.
                        params.put("catid", item.getDocId());
                        params.put("national_catid", resultController.getKeyword());
                        params.put("paidstatus", item.getPaidStatus());
                        params.put("search", resultController.getSessionId());
                        params.put("docid", item.getDocId());
                        params.put("did", item.getDocId());

                        // Param B2B
                        params.put("bd", "1");
                        params.put("b2b", "1");
                        params.put("ask_mobile", "1");
                        // The location keys sit in their own try, so a failure drops only them.
                        // The business's city and area go in bcity and barea, and the user's
                        // stored city and area go in city and area.
                        try {
                            params.put("bcity", item.getCity());
                            params.put("barea", item.getArea());
                            params.put("city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_city", ""));
                            params.put("area", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_area", ""));
                        } catch (Exception e) {
                        }
                        params.put("sms_email_link", item.getSmsEmailLink());
                        // Posted through HomepageHelper after the dialer has already been opened.
                        HomepageHelper.submitCallParams(params);
                    } catch (Exception e) {
                    }
                }
            } else if (phoneContacts.size() > 0) {
                // Show popup dialog
                DisplayMetrics metrics = new DisplayMetrics();
                // The full screen size in pixels is passed to the dialog for sizing.
                activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int deviceWidth = (metrics.widthPixels);
                int deviceHeight = (metrics.heightPixels);

                try {
                    AnalyticsTracker.getInstance().trackEvent("rstpg", "numberlist");
                } catch (Exception e) {
                }

                // When ask-mobile is "1", the dialog also gets parameters to submit. If building
                // them throws, the catch still shows the plain dialog, so the numbers always
                // appear.
                if ("1".equals(item.getAskMobile())) {
                    try {
                        JSONObject params = new JSONObject();
                        params.put("frmpg", "result");
                        params.put("magicname", "bdcall");
                        // Here is_verified comes from the item's verified flag, while the
                        // single-number path above checks for a stored user number instead.
                        params.put("is_verified", item.getVerified());
                        params.put("catid", item.getDocId());
                        params.put("national_catid", resultController.getKeyword());
                        params.put("paidstatus", item.getPaidStatus());
                        params.put("search", resultController.getSessionId());
                        params.put("docid", item.getDocId());
                        params.put("did", item.getDocId());

                        // Param B2B
                        params.put("bd", "1");
                        params.put("b2b", "1");
                        params.put("ask_mobile", "1");
                        params.put("sms_email_link", item.getSmsEmailLink());
                        DialogHelper.getInstance().showNumbersWithParams(activity, phoneContacts,
                                deviceHeight, deviceWidth, item.getDocId(),
                                "result", item.getPaidStatus(),
                                params);
                    } catch (Exception ex) {
                        DialogHelper.getInstance().showNumbers(activity, phoneContacts,
                                deviceHeight, deviceWidth, item.getDocId(),
                                "result", item.getPaidStatus());
                    }
                } else {

                    // Without the ask-mobile flag the chooser gets only the contacts, screen size,
                    // doc id, source page and paid status.
                    DialogHelper.getInstance().showNumbers(activity, phoneContacts,
                            deviceHeight, deviceWidth, item.getDocId(),
                            "result", item.getPaidStatus());
                }
            }
        }
    }

    /**
     * Rebuilds the indicator from scratch; removeAllViews runs first so a second call does not
     * stack dots. Zero or one item hides the row. Example: 14 items give 10 dots with the first
     * active, and 3 items give 3 dots.
     */
    private void buildDots(LinearLayout dotsLayout) {
        try {
            dotsLayout.removeAllViews();
            if (items.size() > 1) {
                dotsLayout.setVisibility(View.VISIBLE);
                int max = items.size();
                if (max > 10) {
                    max = 10;
                }
                for (int i = 0; i < max; i++) {
                    View dotLayout = LayoutInflater.from(VectorApp.getInstance())
                            .inflate(R.layout.home_dot_layout, null);
                    ImageView dot = dotLayout.findViewById(R.id.dot_image);
                    // The first dot starts active with no margin, matching page 0, which the pager
                    // shows before any page-selected callback.
                    if (i == 0) {
                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), dot, R.drawable.active_b2b_dot);
                    } else {
                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), dot, R.drawable.inactive_b2b_dot);
                        // The dot's params come from its parent inside home_dot_layout, so that
                        // parent must be a LinearLayout for this cast. A failure ends the loop
                        // through the outer catch, keeping the dots built so far.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dot.getLayoutParams();
                        params.leftMargin = dotMargin;
                        dot.setLayoutParams(params);
                    }
                    dotsLayout.addView(dotLayout);
                }

            } else {
                dotsLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Decides the card's two buttons. With calling enabled and a non-blank toll-free, mobile or
     * contact list, the left button always calls, and the right one is the vertical link, else the
     * locality link, else absent. Without a call, vertical data gives a vertical-link button,
     * paired with a locality button when the search type is "1" and a locality exists. A locality
     * alone gives one button, and neither hides the row.
     */
    private void bindButtons(final ResultPageItem item, final Activity activity, View itemView) {
        try {
            // Everything starts hidden, so each branch only turns on what it uses. Each page is
            // freshly inflated, so any text not set below keeps the layout's default.
            buttonContainer.setVisibility(View.GONE);
            callButtonLayout.setVisibility(View.GONE);
            enquiryButtonLayout.setVisibility(View.GONE);

            // Only the exact string "1" enables calling; null or any other value goes to the last
            // branch, which never shows a call button.
            if (item.getCallEnabled() != null && item.getCallEnabled().equals("1")) {
                // Only the toll-free, mobile and contact lists decide whether a call button
                // appears; virtual numbers alone do not. A null list among these three counts
                // as empty.
                if (item.getPhoneNumbers() != null) {
                    // Call
                    if ((item.getPhoneNumbers().getTollFreeNumbers() != null && item.getPhoneNumbers().getTollFreeNumbers().trim().length() > 0) ||
                            (item.getPhoneNumbers().getMobileNumbers() != null && item.getPhoneNumbers().getMobileNumbers().trim().length() > 0) ||
                            (item.getPhoneNumbers().getContactNumbers() != null && item.getPhoneNumbers().getContactNumbers().trim().length() > 0)) {
                        // The call half is shown before the right half is chosen; every sub-branch
                        // below keeps it visible.
                        callButtonLayout.setVisibility(View.VISIBLE);

                        // The left label is replaced only by a non-blank subcategory; otherwise
                        // the layout's own text stays.
                        if (resultController != null && resultController.getSubCategory() != null &&
                                resultController.getSubCategory().trim().length() > 0) {
                            primaryButtonText.setText(resultController.getSubCategory());
                        }

                        // Vertical data takes priority over the locality button. The right button
                        // then shows the first entry's button text and opens it through
                        // openButtonUrl, chooser included.
                        if (item.getVerticalData() != null && item.getVerticalData().size() > 0) {
                            // Show two buttons
                            secondaryButtonText.setText(item.getVerticalData().get(0).getButton_text());
                            buttonContainer.setVisibility(View.VISIBLE);
                            // The weight sum matches the number of halves shown: 2 here, 1 for a
                            // lone button.
                            buttonContainer.setWeightSum(2);

                            callButtonLayout.setVisibility(View.VISIBLE);
                            HomepageHelper.applyBackground(VectorApp.getInstance(), callButtonLayout, primaryButtonBg);

                            enquiryButtonLayout.setVisibility(View.VISIBLE);
                            HomepageHelper.applyBackground(VectorApp.getInstance(), enquiryButtonLayout, dualRightButtonBg);
                            enquiryButtonLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        openButtonUrl(item, activity);
                                    } catch (Exception e) {
                                    }
                                }
                            });

                        } else if (resultController != null && resultController.getSearchType().equals("1") &&
                                resultController.getLocality() != null &&
                                resultController.getLocality().trim().length() > 0) {
                            // Reached only without vertical data. It needs a search type of
                            // exactly "1" and a non-blank locality, and that locality then labels
                            // the right button.
                            secondaryButtonText.setText(resultController.getLocality());
                            // Show Two buttons
                            buttonContainer.setVisibility(View.VISIBLE);
                            buttonContainer.setWeightSum(2);

                            callButtonLayout.setVisibility(View.VISIBLE);
                            HomepageHelper.applyBackground(VectorApp.getInstance(), callButtonLayout, primaryButtonBg);

                            enquiryButtonLayout.setVisibility(View.VISIBLE);
                            HomepageHelper.applyBackground(VectorApp.getInstance(), enquiryButtonLayout, dualRightButtonBg);
                            enquiryButtonLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        // Logs the tap as a map event with its page and label
                                        // before the redirect link opens, behind login when no
                                        // user number is stored.
                                        HashMap<String, String> eventData = new HashMap<>();
                                        eventData.put(AnalyticsTracker.KEY_PAGE, "b2brsltpge");
                                        eventData.put(AnalyticsTracker.KEY_LABEL, "Get Best Price");
                                        AnalyticsTracker.getInstance().trackEventMap(eventData);
                                    } catch (Exception e) {
                                    }
                                    try {
                                        openLinkWithLogin(item, activity);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        } else {
                            // Show Single call button
                            buttonContainer.setVisibility(View.VISIBLE);
                            // A lone call button: weight sum 1, the single-button background, and
                            // the enquiry listener removed along with its view.
                            buttonContainer.setWeightSum(1);

                            callButtonLayout.setVisibility(View.VISIBLE);
                            HomepageHelper.applyBackground(VectorApp.getInstance(), callButtonLayout, singleButtonBg);

                            enquiryButtonLayout.setVisibility(View.GONE);
                            enquiryButtonLayout.setOnClickListener(null);
                        }
                        // Attached after all three layouts, so in every call-enabled case with
                        // numbers the left button goes through startCall.
                        callButtonLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startCall(item, activity);
                            }
                        });
                    } else {
                        // Calling is enabled but no toll-free, mobile or contact number is usable,
                        // for example when only virtual numbers exist. The layout is chosen the
                        // same way as in the no-call branches below.
                        if (item.getVerticalData() != null && item.getVerticalData().size() > 0) {

                            if (resultController != null && resultController.getSearchType().equals("1") &&
                                    resultController.getLocality() != null &&
                                    resultController.getLocality().trim().length() > 0) {
                                // Show two buttons
                                primaryButtonText.setText(item.getVerticalData().get(0).getButton_text());
                                // Two buttons: the left shows the vertical button text and the
                                // right shows the locality.
                                secondaryButtonText.setText(resultController.getLocality());

                                buttonContainer.setVisibility(View.VISIBLE);
                                buttonContainer.setWeightSum(2);

                                callButtonLayout.setVisibility(View.VISIBLE);
                                HomepageHelper.applyBackground(VectorApp.getInstance(), callButtonLayout, primaryButtonBg);

                                enquiryButtonLayout.setVisibility(View.VISIBLE);
                                HomepageHelper.applyBackground(VectorApp.getInstance(), enquiryButtonLayout, dualRightButtonBg);

                                // The right button posts the pause event, then opens the redirect
                                // link, behind login when no user number is stored.
                                enquiryButtonLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            JSONObject param = new JSONObject();
                                            param.put("disablepause", true);
                                            EventBus.getDefault().post(new JsonHolder(param));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        openLinkWithLogin(item, activity);
                                    }
                                });

                                // The left button opens the first vertical URL inline: aggregator
                                // links through FeedActionHandler, anything else as a web page.
                                // Unlike openButtonUrl, it always opens the first URL and never
                                // shows the multi-link chooser.
                                callButtonLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            String url = item.getVerticalData().get(0).getButton_url().get(0).getUrl();
                                            String inAppBrowser = item.getVerticalData().get(0).getInapp();
                                            String tp = item.getVerticalData().get(0).getTp();
                                            String aggregatorCall = item.getVerticalData().get(0).getAggregatorCall();
                                            if (aggregatorCall != null && aggregatorCall.equals("1")) {
                                                FeedActionHandler.getInstance().openAggregatorLink(activity, url,
                                                        item.getVerticalData().get(0).getButton_text(), inAppBrowser, tp);
                                            } else {
                                                HomepageHelper.openWebPage(activity,
                                                        item.getVerticalData().get(0).getButton_url().get(0).getUrl(),
                                                        item.getVerticalData().get(0).getButton_text());
                                            }
                                        } catch (Exception e) {
                                        }
                                    }
                                });
                            } else {
                                // A single right button with the vertical text. The call half
                                // stays hidden, and only the enquiry half, with its lone-button
                                // background, opens the link through openButtonUrl.
                                secondaryButtonText.setText(item.getVerticalData().get(0).getButton_text());
                                buttonContainer.setVisibility(View.VISIBLE);
                                buttonContainer.setWeightSum(1);

                                callButtonLayout.setVisibility(View.GONE);
                                HomepageHelper.applyBackground(VectorApp.getInstance(), callButtonLayout, primaryButtonBg);

                                enquiryButtonLayout.setVisibility(View.VISIBLE);
                                HomepageHelper.applyBackground(VectorApp.getInstance(), enquiryButtonLayout, singleRightButtonBg);

                                enquiryButtonLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            JSONObject param = new JSONObject();
                                            param.put("disablepause", true);
                                            EventBus.getDefault().post(new JsonHolder(param));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            openButtonUrl(item, activity);
                                        } catch (Exception e) {

                                        }
                                    }
                                });
                            }
                        } else {
                            // No button, no call

                            if (resultController != null && resultController.getSearchType().equals("1") &&
                                    resultController.getLocality() != null &&
                                    resultController.getLocality().trim().length() > 0) {
                                // Show single button
                                secondaryButtonText.setText(resultController.getLocality());
                                // Neither a call nor vertical data: the locality alone becomes a
                                // single right button that leads to the login-gated redirect.
                                buttonContainer.setVisibility(View.VISIBLE);
                                buttonContainer.setWeightSum(1);

                                callButtonLayout.setVisibility(View.GONE);

                                enquiryButtonLayout.setVisibility(View.VISIBLE);
                                HomepageHelper.applyBackground(VectorApp.getInstance(), enquiryButtonLayout, singleRightButtonBg);

                                enquiryButtonLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            JSONObject param = new JSONObject();
                                            param.put("disablepause", true);
                                            EventBus.getDefault().post(new JsonHolder(param));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        openLinkWithLogin(item, activity);
                                    }
                                });
                            } else {
                                // Nothing to offer, so the whole row stays hidden.
                                buttonContainer.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    // Calling is enabled but the item has no phone-number object at all. The
                    // layouts match the branch above, except that the left button here uses
                    // openButtonUrl and so can show the chooser.
                    if (item.getVerticalData() != null && item.getVerticalData().size() > 0) {

                        if (resultController != null && resultController.getSearchType().equals("1") &&
                                resultController.getLocality() != null &&
                                resultController.getLocality().trim().length() > 0) {
                            // Show two buttons
                            primaryButtonText.setText(item.getVerticalData().get(0).getButton_text());

                            secondaryButtonText.setText(resultController.getLocality());
                            buttonContainer.setVisibility(View.VISIBLE);
                            buttonContainer.setWeightSum(2);

                            callButtonLayout.setVisibility(View.VISIBLE);
                            HomepageHelper.applyBackground(VectorApp.getInstance(), callButtonLayout, primaryButtonBg);

                            enquiryButtonLayout.setVisibility(View.VISIBLE);
                            HomepageHelper.applyBackground(VectorApp.getInstance(), enquiryButtonLayout, dualRightButtonBg);
                            enquiryButtonLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        JSONObject param = new JSONObject();
                                        param.put("disablepause", true);
                                        EventBus.getDefault().post(new JsonHolder(param));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    openLinkWithLogin(item, activity);
                                }
                            });

                            // Here the left button goes through openButtonUrl, so several URLs
                            // produce the chooser.
                            callButtonLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        openButtonUrl(item, activity);
                                    } catch (Exception e) {
                                    }
                                }
                            });
                        } else {
                            // Vertical data without a usable locality: one right button labelled
                            // with the entry's button text.
                            secondaryButtonText.setText(item.getVerticalData().get(0).getButton_text());
                            buttonContainer.setVisibility(View.VISIBLE);
                            buttonContainer.setWeightSum(1);

                            callButtonLayout.setVisibility(View.GONE);
                            HomepageHelper.applyBackground(VectorApp.getInstance(), callButtonLayout, primaryButtonBg);

                            enquiryButtonLayout.setVisibility(View.VISIBLE);
                            HomepageHelper.applyBackground(VectorApp.getInstance(), enquiryButtonLayout, singleRightButtonBg);
                            enquiryButtonLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        JSONObject param = new JSONObject();
                                        param.put("disablepause", true);
                                        EventBus.getDefault().post(new JsonHolder(param));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        openButtonUrl(item, activity);
                                    } catch (Exception e) {

                                    }
                                }
                            });
                        }
                    } else {
                        // No button, no call

                        if (resultController != null && resultController.getSearchType().equals("1") &&
                                resultController.getLocality() != null &&
                                resultController.getLocality().trim().length() > 0) {
                            // Show single button
                            secondaryButtonText.setText(resultController.getLocality());
                            // No vertical data but a locality: one right button labelled with the
                            // locality.
                            buttonContainer.setVisibility(View.VISIBLE);
                            buttonContainer.setWeightSum(1);

                            callButtonLayout.setVisibility(View.GONE);

                            enquiryButtonLayout.setVisibility(View.VISIBLE);
                            HomepageHelper.applyBackground(VectorApp.getInstance(), enquiryButtonLayout, singleRightButtonBg);

                            enquiryButtonLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        JSONObject param = new JSONObject();
                                        param.put("disablepause", true);
                                        EventBus.getDefault().post(new JsonHolder(param));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    openLinkWithLogin(item, activity);
                                }
                            });
                        } else {
                            // No vertical data and no locality, so the row stays hidden.
                            buttonContainer.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                // Calling is disabled. The layout follows the same order as above: vertical data
                // with locality, vertical data alone, locality alone, or nothing.
                if (item.getVerticalData() != null && item.getVerticalData().size() > 0) {
                    if (resultController != null && resultController.getSearchType().equals("1") &&
                            resultController.getLocality() != null && resultController.getLocality().trim().length() > 0) {
                        primaryButtonText.setText(item.getVerticalData().get(0).getButton_text());
                        secondaryButtonText.setText(resultController.getLocality());
                        buttonContainer.setVisibility(View.VISIBLE);
                        buttonContainer.setWeightSum(2);

                        callButtonLayout.setVisibility(View.VISIBLE);
                        HomepageHelper.applyBackground(VectorApp.getInstance(), callButtonLayout, primaryButtonBg);

                        enquiryButtonLayout.setVisibility(View.VISIBLE);
                        HomepageHelper.applyBackground(VectorApp.getInstance(), enquiryButtonLayout, dualRightButtonBg);
                        enquiryButtonLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    JSONObject param = new JSONObject();
                                    param.put("disablepause", true);
                                    EventBus.getDefault().post(new JsonHolder(param));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                openLinkWithLogin(item, activity);
                            }
                        });

                        callButtonLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    // The left button uses openButtonUrl, with the same chooser
                                    // rule as the branch that has no phone-number object.
                                    openButtonUrl(item, activity);
                                } catch (Exception e) {
                                }
                            }
                        });
                    } else {
                        // Vertical data alone gives a single right button that posts the pause
                        // event and then opens the link.
                        secondaryButtonText.setText(item.getVerticalData().get(0).getButton_text());
                        buttonContainer.setVisibility(View.VISIBLE);
                        buttonContainer.setWeightSum(1);

                        callButtonLayout.setVisibility(View.GONE);
                        HomepageHelper.applyBackground(VectorApp.getInstance(), callButtonLayout, primaryButtonBg);

                        enquiryButtonLayout.setVisibility(View.VISIBLE);
                        HomepageHelper.applyBackground(VectorApp.getInstance(), enquiryButtonLayout, singleRightButtonBg);
                        enquiryButtonLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    JSONObject param = new JSONObject();
                                    param.put("disablepause", true);
                                    EventBus.getDefault().post(new JsonHolder(param));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    openButtonUrl(item, activity);
                                } catch (Exception e) {

                                }
                            }
                        });
                    }
                } else {
                    // No button, no call

                    if (resultController != null && resultController.getSearchType().equals("1") &&
                            resultController.getLocality() != null &&
                            resultController.getLocality().trim().length() > 0) {
                        // Show single button
                        secondaryButtonText.setText(resultController.getLocality());
                        // A locality alone gives a single right button leading to the login-gated
                        // redirect.
                        buttonContainer.setVisibility(View.VISIBLE);
                        buttonContainer.setWeightSum(1);

                        callButtonLayout.setVisibility(View.GONE);

                        enquiryButtonLayout.setVisibility(View.VISIBLE);
                        HomepageHelper.applyBackground(VectorApp.getInstance(), enquiryButtonLayout, singleRightButtonBg);

                        enquiryButtonLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    JSONObject param = new JSONObject();
                                    param.put("disablepause", true);
                                    EventBus.getDefault().post(new JsonHolder(param));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                openLinkWithLogin(item, activity);
                            }
                        });
                    } else {
                        // Neither is present, so the button row stays hidden.
                        buttonContainer.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * The note view is made visible in every case. A blank note or a failure clears its text
     * instead of hiding the view.
     */
    private void bindNote(ResultPageItem item) {
        try {
            if (item.getNote() != null && item.getNote().trim().length() > 0) {
                noteText.setText(item.getNote());
                noteText.setVisibility(View.VISIBLE);
            } else {
                noteText.setText("");
                noteText.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            noteText.setText("");
            noteText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the HTML description as styled text that can be tapped, or hides the view when the
     * description is blank.
     */
    private void bindDescription(final ResultPageItem item, Activity activity, TextView textView) {
        try {
            if (item.getDescription() != null && item.getDescription().trim().length() > 0) {
                SpannableStringBuilder builder = new SpannableStringBuilder();

                // Html.fromHtml turns the markup into styled text, and the font and colour spans
                // then cover the whole result, including the appended space.
                Spannable span = new SpannableString(Html.fromHtml(item.getDescription() + " "));
                span.setSpan(new FontSpan(1), 0, span.length(), 0);
                span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.colorPrimaryDark)),
                        0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                builder.append(span);

                // LinkMovementMethod makes links inside the description tappable.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setText(builder, TextView.BufferType.SPANNABLE);
                textView.setVisibility(View.VISIBLE);
                // Opens the product detail screen with the same bundle as a card tap, except that
                // the thumbnail in jsondata is always the item's plain thumbnail rather than its
                // first image option.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            ProductDetailFragment2 productDetailFragment = new ProductDetailFragment2();
                            Bundle args = new Bundle();
                            args.putString("shopCase", "spcall");
                            args.putString("shopAsFlag", "1");
                            args.putString("shopEnFlag", "1");
                            args.putString("shopEnid", item.getEntityId()); // Entity Id
                            args.putString("national_catid", item.getNationalCatId());
                            args.putString("shopSearch", item.getName()); // Entity name
                            args.putString("data_city", dataCity);
                            args.putString("bd", "1");
                            try {
                                JSONObject obj = new JSONObject();
                                obj.put("name", item.getName());
                                obj.put("thumbnail", item.getThumbnail());
                                // jsondata is a JSON string with the name and thumbnail; if
                                // building it fails, the key is simply left out.
                                args.putString("jsondata", obj.toString());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            // The whole item and its price node travel in the bundle as
                            // Serializable values.
                            args.putSerializable("modeldata", item);
                            args.putSerializable("pricenode", item.getPriceNode());
                            args.putString("CITY", city);
                            args.putString("AREA", area);
                            String logMessage = "launchProductResultPageFragment bundle data : " + args;

                            try {
                                // Only catalog type "2", compared ignoring case, marks the detail
                                // screen as services; any other value leaves catlgType unset.
                                if (item.getCatalogType() != null && item.getCatalogType().length() > 0 && item.getCatalogType().equalsIgnoreCase("2")) {
                                    args.putString("catlgType", "services");
                                }
                            } catch (Exception ex) {

                            }
                            // The fragment is hosted through VectorApp.openFragmentActivity on
                            // hostActivity, with the tag "ProductDetailB2BFragment" and an empty
                            // JSON object.
                            VectorApp.getInstance().openFragmentActivity(hostActivity, productDetailFragment,
                                    args, "ProductDetailB2BFragment", new JSONObject());
                        } catch (Exception e) {
                        }
                    }
                });
            } else {
                textView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds the price line: the price in a larger font, then an optional unit in a smaller one
     * with a different colour. Sizes come from the price node in dp, falling back to 16 dp for the
     * price and 14 dp for the unit.
     */
    private void bindPrice(final ResultPageItem item, Activity activity, TextView textView) {
        try {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            Spannable span = new SpannableString(Html.fromHtml(item.getPriceNode().getPrice() + " "));
            try {
                if (item.getPriceNode().getPriceSize() != null && item.getPriceNode().getPriceSize().trim().length() > 0) {
                    // Sizes must be whole numbers. "18" at density 2 gives 36 px, while "18.5"
                    // throws NumberFormatException and the catch applies the 16 dp default.
                    span.setSpan(new AbsoluteSizeSpan((int) (Integer.parseInt(item.getPriceNode().getPriceSize())
                            * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, span.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    span.setSpan(new AbsoluteSizeSpan((int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, span.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                span.setSpan(new AbsoluteSizeSpan((int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The price's font and colour spans are applied after the size span and cover the
            // whole price, including its trailing space.
            span.setSpan(new FontSpan(3), 0, span.length(), 0);
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.colorPrimaryDark)),
                    0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            builder.append(span);

            // The unit is appended only when non-blank. A price with no unit ends with the space
            // added above.
            if (item.getPriceNode().getPriceUnit() != null && item.getPriceNode().getPriceUnit().trim().length() > 0) {
                Spannable span2 = new SpannableString(Html.fromHtml("" + item.getPriceNode().getPriceUnit()));
                try {
                    if (item.getPriceNode().getPriceUnitSize() != null && item.getPriceNode().getPriceUnitSize().trim().length() > 0) {
                        // Example: a unit size of "12" at density 3 gives 36 px; with no size the
                        // 14 dp default gives 42 px.
                        span2.setSpan(new AbsoluteSizeSpan((int) (Integer.parseInt(item.getPriceNode().getPriceUnitSize())
                                * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, span2.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        span2.setSpan(new AbsoluteSizeSpan((int) (14 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, span2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } catch (Exception e) {
                    span2.setSpan(new AbsoluteSizeSpan((int) (14 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, span2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                span2.setSpan(new FontSpan(1), 0, span2.length(), 0);
                span2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.location_pin_color)),
                        0, span2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                builder.append(span2);
            }

            // A failure anywhere in this method leaves priceText with whatever text it already
            // held.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(builder, TextView.BufferType.SPANNABLE);
        } catch (Exception e) {
        }
    }

    /**
     * The object is the view that instantiateItem returned; it is cast to LinearLayout before
     * removal, which holds only if the card layout's root is a LinearLayout.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }

    /**
     * The page count is the full list size, even when the dot row stops at ten.
     */
    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Opens the item's redirect link titled with the controller's language when a user number is
     * stored. Otherwise it sends the user to LoginActivity with a JSON string holding calledFrom
     * "b2blink", the redirect link and the header.
     */
    public void openLinkWithLogin(ResultPageItem item, Activity activity) {
        try {
            if (HomepageHelper.hasUserNumber()) {
                HomepageHelper.openWebPage(activity, item.getRedirectLink(), resultController.getLanguage());
            } else {
                Intent loginIntent = new Intent(activity, LoginActivity.class);

                // Passed as a string extra under LoginActivity.verificationObjExtra.
                JSONObject intentData = new JSONObject();
                try {
                    intentData.put("calledFrom", "b2blink");
                    intentData.put("redirectlink", item.getRedirectLink());
                    intentData.put("header", resultController.getLanguage());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loginIntent.putExtra(LoginActivity.verificationObjExtra, intentData.toString());
                // The login screen is started from hostActivity, while the intent was built with
                // the activity argument.
                hostActivity.startActivity(loginIntent);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds one page. The order matters: inflate, size images, look up every child into the
     * shared fields, set backgrounds, bind content, then bindButtons and bindNote, which rely on
     * those fields. Last, the view is added to the container and returned as the page key.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) hostActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The product type uses layout_result_product_card, and every other value uses
        // layout_result_page_card.
        if (viewType == PRODUCT_VIEW_TYPE)
            this.itemView = inflater.inflate(R.layout.layout_result_product_card, container, false);
        else
            this.itemView = inflater.inflate(R.layout.layout_result_page_card, container, false);

        // Recomputed on each call because the fields are shared: the product card uses the wide
        // size, and other cards use 118 dp square.
        if (viewType == PRODUCT_VIEW_TYPE) {
            imageWidth = wideImageWidth;
            imageHeight = wideImageHeight;
        } else {
            imageWidth = (int) (118 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
            imageHeight = (int) (118 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        }

        // From here each field refers to this page's view until the next instantiateItem.
        cardLayout = itemView.findViewById(R.id.card_layout);

        thumbnailImage = itemView.findViewById(R.id.thumbnail_image);
        subtitleText = itemView.findViewById(R.id.sub_title_text);
        nameText = itemView.findViewById(R.id.name_text);
        distanceText = itemView.findViewById(R.id.distance_text);
        priceText = itemView.findViewById(R.id.price_text);
        verifiedImage = itemView.findViewById(R.id.verification_image);
        logoImage = itemView.findViewById(R.id.logo_image);
        overlayImage = itemView.findViewById(R.id.image_overlay);
        iconImage = itemView.findViewById(R.id.icon_image);
        callButtonLayout = itemView.findViewById(R.id.call_button_layout);
        enquiryButtonLayout = itemView.findViewById(R.id.enquiry_button_layout);
        buttonContainer = itemView.findViewById(R.id.button_container);
        primaryButtonText = itemView.findViewById(R.id.button_text);
        secondaryButtonText = itemView.findViewById(R.id.button_text2);
        detailsLayout = itemView.findViewById(R.id.details_layout);
        distanceLayout = itemView.findViewById(R.id.distance_layout);
        AppCompatImageView distanceIcon = itemView.findViewById(R.id.distance_icon);
        tagText = itemView.findViewById(R.id.tag_text);
        detailText = itemView.findViewById(R.id.detail_text);
        descriptionText = itemView.findViewById(R.id.description_text);
        extraText = itemView.findViewById(R.id.extra_text);
        noteText = itemView.findViewById(R.id.note_text);
        badgeImage = itemView.findViewById(R.id.sponsor_badge_image);

        primaryButtonBg = R.drawable.rectangle_red_bg_button;
        singleButtonBg = R.drawable.rectangle_green_bg_button;

        dualRightButtonBg = R.drawable.rectangle_orange_bg_button;
        singleRightButtonBg = R.drawable.rectangle_blue_bg_button;

        // Declared final so the click listeners created below capture this page's item.
        final ResultPageItem item = items.get(position);
        // A non-blank display name wins; otherwise the raw name is shown, and a null name leaves
        // the view empty.
        if (item.getDisplayName() != null && item.getDisplayName().trim().length() > 0) {
            nameText.setText(item.getDisplayName());
        } else {
            nameText.setText(item.getName());
        }

        if (item.getSubtitle() != null && item.getSubtitle().trim().length() > 0) {
            subtitleText.setText(item.getSubtitle());

            subtitleText.setVisibility(View.VISIBLE);
        } else {
            subtitleText.setVisibility(View.GONE);
        }

        // The item's area is the text shown in the distance row.
        if (item.getArea() != null && item.getArea().trim().length() > 0) {
            distanceText.setText(item.getArea());
            distanceLayout.setVisibility(View.VISIBLE);
        } else {
            distanceLayout.setVisibility(View.GONE);
        }

        // getPriceNode() is used here outside any try, so the item needs a price node; bindPrice
        // runs only for a non-blank price.
        if (item.getPriceNode().getPrice() != null && item.getPriceNode().getPrice().trim().length() > 0) {
            bindPrice(item, hostActivity, priceText);
            priceText.setVisibility(View.VISIBLE);
        } else {
            priceText.setVisibility(View.GONE);
        }

        // Hidden by default. Any of the tag, detail text, logo, icon or overlay turns it back on,
        // and a failure in the block below hides it again at the outer catch.
        detailsLayout.setVisibility(View.GONE);

        // Only "1" shows the verified mark.
        if (item.getVerified() != null && item.getVerified().equals("1")) {
            verifiedImage.setVisibility(View.VISIBLE);
        } else {
            verifiedImage.setVisibility(View.GONE);
        }

        try {
            if (item.getPriceNode().getLandmark() != null && item.getPriceNode().getLandmark().trim().length() > 0) {
                tagText.setText(item.getPriceNode().getLandmark());
                tagText.setVisibility(View.VISIBLE);
                detailsLayout.setVisibility(View.VISIBLE);
            } else {
                tagText.setVisibility(View.GONE);
            }

            // The email field is shown as the detail line, and a "•" splits it into two styled
            // parts. "A•B" shows A in the distance colour and " • B" in the pin colour, and
            // "A•B•C" drops C. "A•" has no second part, because split drops the trailing empty
            // string, so it shows unchanged in one colour.
            if( item.getPriceNode().getEmail()!= null && item.getPriceNode().getEmail().trim().length() > 0) {
                try {

                    String[] split = item.getPriceNode().getEmail().split("•");

                    if(split!= null && split.length > 1) {
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        Spannable span = new SpannableString(Html.fromHtml("" + split[0]));

                        if( item.getPriceNode().getDistance() != null && item.getPriceNode().getDistance().getColor() != null
                                && item.getPriceNode().getDistance().getColor().trim().length() > 0) {
                            try {
                                // Color.parseColor accepts forms such as "#RRGGBB" and throws
                                // IllegalArgumentException otherwise, so a bad colour falls back
                                // to the pin colour.
                                span.setSpan(new ForegroundColorSpan(Color.parseColor(item.getPriceNode().getDistance().getColor())),
                                        0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } catch (Exception e) {
                                span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(hostActivity, R.color.location_pin_color)),
                                        0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                         } else {
                            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(hostActivity, R.color.location_pin_color)),
                                    0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                         }

                        Spannable span2 = new SpannableString(Html.fromHtml(" • " + split[1]));
                        span2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(hostActivity, R.color.location_pin_color)),
                                0, span2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        builder.append(span);
                        builder.append(span2);

                        detailText.setMovementMethod(LinkMovementMethod.getInstance());
                        detailText.setText(builder, TextView.BufferType.SPANNABLE);
                    } else {
                        // No bullet: the whole string is shown in a single colour, the distance
                        // colour when it parses and the pin colour otherwise.
                        detailText.setText(item.getPriceNode().getEmail());
                        try {
                            if( item.getPriceNode().getDistance() != null && item.getPriceNode().getDistance().getColor() != null
                                    && item.getPriceNode().getDistance().getColor().trim().length() > 0) {
                                detailText.setTextColor(Color.parseColor(item.getPriceNode().getDistance().getColor()));
                            } else {
                                detailText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.location_pin_color));
                            }
                        } catch (Exception e) {
                            detailText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.location_pin_color));
                        }
                    }
                } catch (Exception e) {
                    // Used when the styled path fails: plain text with the same colour rules.
                    detailText.setText(item.getPriceNode().getEmail());
                    try {
                        if( item.getPriceNode().getDistance() != null && item.getPriceNode().getDistance().getColor() != null
                                && item.getPriceNode().getDistance().getColor().trim().length() > 0) {
                            detailText.setTextColor(Color.parseColor(item.getPriceNode().getDistance().getColor()));
                        } else {
                            detailText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.location_pin_color));
                        }
                    } catch (Exception ex) {
                        detailText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.location_pin_color));
                    }
                }
                // Any non-blank detail line makes the details block visible.
                detailText.setVisibility(View.VISIBLE);
                detailsLayout.setVisibility(View.VISIBLE);
            } else {
                detailText.setVisibility(View.GONE);
            }

            try {
                // bindDescription has its own catch, and this outer one keeps a failure there from
                // skipping the images below.
                bindDescription(item, hostActivity, descriptionText);
            } catch (Exception e) {}

            try {
                if (item.getExtraText() != null && item.getExtraText().trim().length() > 0) {
                    extraText.setText(item.getExtraText());
                    extraText.setVisibility(View.VISIBLE);
                } else {
                    extraText.setVisibility(View.GONE);
                }
            } catch (Exception e) {}

            // The logo is loaded as a bitmap with disk caching of both source and result. The
            // listener returns false in both callbacks, so Glide still sets the image, or its
            // error handling, on the view itself.
            if (item.getPriceNode().getLogoUrl() != null && item.getPriceNode().getLogoUrl().trim().length() > 0) {

                try {
                    logoImage.setVisibility(View.VISIBLE);
                    BitmapRequestBuilder glideRequest = Glide.with(VectorApp.getInstance()).load(item.getPriceNode().getLogoUrl()).asBitmap();

                    glideRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                    glideRequest.listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache,
                                         boolean isFirstResource) {
                            return false;
                        }
                    });
                    glideRequest.into(logoImage);
                    detailsLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {}
            } else {
                logoImage.setVisibility(View.GONE);
            }

            // The price node's area field is used as the image URL for the icon.
            if(item.getPriceNode().getArea() != null && item.getPriceNode().getArea().trim().length() > 0) {
                try {
                    iconImage.setVisibility(View.VISIBLE);
                    BitmapRequestBuilder glideRequest = Glide.with(VectorApp.getInstance()).load(item.getPriceNode().getArea()).asBitmap();

                    glideRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                    glideRequest.listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache,
                                         boolean isFirstResource) {
                            return false;
                        }
                    });
                    glideRequest.into(iconImage);
                    detailsLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {}
            } else {
                iconImage.setVisibility(View.GONE);
            }

            try {
                // Overlay image: a tap adds a filter when the overlay has a non-blank filter key,
                // and otherwise opens the product detail screen.
                if (item.getOverlay() != null && item.getOverlay().getImageUrl() != null && item.getOverlay().getImageUrl().trim().length() > 0) {
                    try {
                        overlayImage.setVisibility(View.VISIBLE);

                        BitmapRequestBuilder glideRequest = Glide.with(VectorApp.getInstance()).load(item.getOverlay().getImageUrl()).asBitmap();

                        glideRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                        glideRequest.listener(new RequestListener<String, Bitmap>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache,
                                             boolean isFirstResource) {
                                return false;
                            }
                        });
                        glideRequest.into(overlayImage);

                        if (item.getOverlay().getFilterKey() != null && item.getOverlay().getFilterKey().trim().length() > 0) {
                            overlayImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // addFilter receives the whole item; the filter key is read
                                    // there, not here.
                                    resultController.addFilter(item);
                                }
                            });
                        } else {
                            overlayImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        ProductDetailFragment2 productDetailFragment = new ProductDetailFragment2();
                                        Bundle args = new Bundle();
                                        args.putString("shopCase", "spcall");
                                        args.putString("shopAsFlag", "1");
                                        args.putString("shopEnFlag", "1");
                                        args.putString("shopEnid", item.getEntityId()); // Entity Id
                                        args.putString("national_catid", item.getNationalCatId());
                                        args.putString("shopSearch", item.getName()); // Entity name
                                        args.putString("data_city", dataCity);
                                        args.putString("bd", "1");
                                        try {
                                            JSONObject obj = new JSONObject();
                                            obj.put("name", item.getName());
                                            try {
                                                // Thumbnail choice: the first base path joined to
                                                // the first option's value, so "P/" and "x.jpg" give
                                                // "P/x.jpg". With no base paths the option value is
                                                // used alone, with no options the item's thumbnail,
                                                // and any failure also falls back to the plain
                                                // thumbnail.
                                                if (item.getImageOptions() != null && item.getImageOptions().getCount() > 0) {
                                                    if (item.getImageOptions().getBasePaths() != null && item.getImageOptions().getBasePaths().size() > 0) {
                                                        obj.put("thumbnail", item.getImageOptions().getBasePaths().get(0)
                                                                + ((ImageOption) item.getImageOptions().getOptions().get(0)).getValue());
                                                    } else {
                                                        obj.put("thumbnail", ((ImageOption) item.getImageOptions().getOptions().get(0)).getValue());
                                                    }
                                                } else {
                                                    obj.put("thumbnail", item.getThumbnail());
                                                }
                                            } catch (Exception ex) {
                                                obj.put("thumbnail", item.getThumbnail());
                                            }

                                            args.putString("jsondata", obj.toString());
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                        args.putSerializable("modeldata", item);
                                        args.putSerializable("pricenode", item.getPriceNode());
                                        args.putString("CITY", city);
                                        args.putString("AREA", area);
                                        // Of the three detail launches on this card, only the
                                        // overlay tap sets fromResultPage.
                                        args.putBoolean("fromResultPage", true);
                                        try {
                                            if (item.getCatalogType() != null && item.getCatalogType().length() > 0 && item.getCatalogType().equalsIgnoreCase("2")) {
                                                args.putString("catlgType", "services");
                                            }
                                        } catch (Exception ex) {

                                        }
                                        String logMessage = "launchProductResultPageFragment bundle data : " + args;
                                        VectorApp.getInstance().openFragmentActivity(hostActivity, productDetailFragment,
                                                args, "ProductDetailB2BFragment", new JSONObject());
                                    } catch (Exception e) {
                                    }
                                }
                            });
                        }
                        detailsLayout.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                } else {
                    // Without an overlay URL the overlay is hidden and keeps no tap action.
                    overlayImage.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                overlayImage.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // A failure anywhere in the details block hides the whole block, even parts already
            // filled.
            detailsLayout.setVisibility(View.GONE);
        }

        // Thumbnail priority is image options, then the plain thumbnail, then the loading
        // drawable. The cast means the thumbnail's parent must be a FrameLayout.
        try {
            if (item.getImageOptions() != null && item.getImageOptions().getCount() > 0) {
                // Some options available
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) thumbnailImage.getLayoutParams();
                params.width = imageWidth;
                params.height = imageHeight;
                thumbnailImage.setLayoutParams(params);
                if (item.getImageOptions().getBasePaths() != null && item.getImageOptions().getBasePaths().size() > 0) {
                    // Use base path and option value as image

                    DrawableRequestBuilder<String> glideRequest = Glide.with(VectorApp.getInstance())
                            .load(item.getImageOptions().getBasePaths().get(0)
                                    + ((ImageOption) item.getImageOptions().getOptions().get(0)).getValue());
                    // Centre-crops to fill, crossfades from the placeholder, caches the
                    // transformed result on disk and decodes at exactly the card's image size.
                    glideRequest.centerCrop();
                    glideRequest.crossFade();
                    glideRequest.diskCacheStrategy(DiskCacheStrategy.RESULT);
                    glideRequest.placeholder(R.drawable.loading_btn_small);
                    glideRequest.override(imageWidth, imageHeight);
                    glideRequest.listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    });
                    glideRequest.into(thumbnailImage);
                } else {
                    // Use option value as image

                    DrawableRequestBuilder<String> glideRequest = Glide.with(VectorApp.getInstance())
                            .load(((ImageOption) item.getImageOptions().getOptions().get(0)).getValue());
                    // Without a base path the option value is used alone and drawn through
                    // CircleTransform instead of a centre-crop.
                    glideRequest.transform(new CircleTransform(VectorApp.getInstance(), currentPosition, 0));
                    glideRequest.diskCacheStrategy(DiskCacheStrategy.RESULT);
                    glideRequest.placeholder(R.drawable.loading_btn_small);
                    glideRequest.override(imageWidth, imageHeight);
                    glideRequest.listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    });
                    glideRequest.into(thumbnailImage);
                }
            } else if (item.getThumbnail() != null && !item.getThumbnail().trim().isEmpty()) {
                // Plain thumbnail: the view is sized, but there is no override, so Glide sizes the
                // load from the view's measured bounds.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) thumbnailImage.getLayoutParams();
                params.width = imageWidth;
                params.height = imageHeight;
                thumbnailImage.setLayoutParams(params);
                DrawableRequestBuilder<String> glideRequest = Glide.with(VectorApp.getInstance())
                        .load(item.getThumbnail());
                glideRequest.placeholder(R.drawable.loading_btn_small);
                glideRequest.centerCrop();
                glideRequest.crossFade();
                glideRequest.diskCacheStrategy(DiskCacheStrategy.RESULT);
                glideRequest.listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                });
                glideRequest.into(thumbnailImage);
            } else {
                // No image source at all: the loading drawable itself is shown at the card's image
                // size.
                DrawableRequestBuilder<Integer> glideRequest = Glide.with(VectorApp.getInstance()).load(R.drawable.loading_btn_small);
                glideRequest.override(imageWidth, imageHeight);
                glideRequest.into(thumbnailImage);
            }

        } catch (Exception e) {
            // Any failure above also ends on the loading drawable.
            DrawableRequestBuilder<Integer> glideRequest = Glide.with(VectorApp.getInstance()).load(R.drawable.loading_btn_small);
            glideRequest.override(imageWidth, imageHeight);
            glideRequest.into(thumbnailImage);
        }

        // A tap on the card outside its buttons opens the product detail screen with the item, its
        // price node, the location strings and a JSON summary of name and thumbnail.
        cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ProductDetailFragment2 productDetailFragment = new ProductDetailFragment2();
                    Bundle args = new Bundle();
                    args.putString("shopCase", "spcall");
                    args.putString("shopAsFlag", "1");
                    args.putString("shopEnFlag", "1");
                    args.putString("shopEnid", item.getEntityId()); // Entity Id
                    args.putString("national_catid", item.getNationalCatId());
                    args.putString("shopSearch", item.getName()); // Entity name
                    args.putString("data_city", dataCity);
                    args.putString("bd", "1");
                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("name", item.getName());
                        try {
                            if (item.getImageOptions() != null && item.getImageOptions().getCount() > 0) {
                                if (item.getImageOptions().getBasePaths() != null && item.getImageOptions().getBasePaths().size() > 0) {
                                    obj.put("thumbnail", item.getImageOptions().getBasePaths().get(0)
                                            + ((ImageOption) item.getImageOptions().getOptions().get(0)).getValue());
                                } else {
                                    obj.put("thumbnail", ((ImageOption) item.getImageOptions().getOptions().get(0)).getValue());
                                }
                            } else {
                                obj.put("thumbnail", item.getThumbnail());
                            }
                        } catch (Exception ex) {
                            obj.put("thumbnail", item.getThumbnail());
                        }
                        args.putString("jsondata", obj.toString());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    args.putSerializable("modeldata", item);
                    args.putSerializable("pricenode", item.getPriceNode());
                    args.putString("CITY", city);
                    args.putString("AREA", area);
                    try {
                        if (item.getCatalogType() != null && item.getCatalogType().length() > 0 && item.getCatalogType().equalsIgnoreCase("2")) {
                            args.putString("catlgType", "services");
                        }
                    } catch (Exception ex) {

                    }
                    String logMessage = "launchProductResultPageFragment bundle data : " + args;
                    VectorApp.getInstance().openFragmentActivity(hostActivity, productDetailFragment,
                            args, "ProductDetailB2BFragment", new JSONObject());
                } catch (Exception e) {
                }
            }
        });

        // Bind badge
        try {
            // Only visibility is set here; the badge's image is not assigned in this method.
            if (item.getBadge() != null && item.getBadge().trim().length() > 0) {
                // We have a badge image. Show it.
                badgeImage.setVisibility(View.VISIBLE);
            } else {
                badgeImage.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // If the check itself fails, the badge is hidden, guarded in case the layout lacks the
            // view.
            try {
                if (badgeImage != null) {
                    badgeImage.setVisibility(View.GONE);
                }
            } catch (Exception e1) {
            }
        }

        // Must come after the lookups above, since both helpers work on this page's shared view
        // fields.
        bindButtons(item, hostActivity, itemView);
        bindNote(item);

        // The returned view is the page key that isViewFromObject and destroyItem later receive.
        container.addView(itemView);
        return itemView;
    }

    /**
     * Only defers to the base class.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    /**
     * POSITION_NONE marks every page stale, so notifyDataSetChanged destroys and re-creates each
     * one from the current list and reruns all binding.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * The identity check pairs with instantiateItem returning the view itself as the key.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
