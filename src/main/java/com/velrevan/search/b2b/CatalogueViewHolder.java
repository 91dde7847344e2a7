/*
 * Binds one product card in a RecyclerView list and turns taps on it into product opens, phone
 * calls or best-price links. The adapter calls bind for each row; it stores the search text,
 * source id and referrer used later for lead tracking, reads the call and best-price labels from
 * the page JSON, and then fills images, title, price, description, action buttons and specs. Taps
 * go to three places. onProductClick posts an event and hands the item to the callback. handleCall
 * dials, allocates a call or lists numbers in a bottom sheet. openBuyLink tracks the tap and then
 * opens the redirect link, or sends the user to log in first. bind must run before any tap,
 * because every handler reads fields that bind sets. Almost every step has its own try/catch, so a
 * bad field skips or hides one section instead of failing the whole row.
 */
package com.velrevan.search.b2b;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.FontIndexSpan;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.call.PhoneNumberData;
import com.velrevan.search.detailpage.DialogManager;
import com.velrevan.search.detailpage.detailsbean.ProductResultPageSpecsList;
import com.velrevan.search.detailpage.detailsbean.VerticalDataBean;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.model2.CallRequest;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.social.events.DisablePauseEvent;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CatalogueViewHolder extends RecyclerView.ViewHolder {

    /**
     * Call button label, taken from results.calltext in bind. When it is blank, bindButtons does
     * not call setText, so the button keeps whatever text the view already shows.
     */
    String callText = "";
    /**
     * Best-price label, taken from results.bdtextdata in bind. In bindButtons, whether it is blank
     * decides whether the best-price button is shown when an item has no vertical data, and
     * whether the call button is shown next to it when it has some.
     */
    String bdText = "";
    /**
     * Used only in bind, as the tap target for opening the product when the layout has no
     * lnCardBody view.
     */
    private View containerFranchiseCard;
    private ImageView productImage;
    private TextView titleView;
    private TextView subtitleView;
    private TextView priceView;
    private TextView descriptionView;
    private LinearLayout imageLayout;
    private AppCompatImageView secondaryImage;
    private ImageView logoImage;
    private ConstraintLayout cardLayout;
    private TextView specsView1;
    private TextView specsView2;
    /**
     * searchText, sourceId and referrer are set in bind and passed with every lead click; referrer
     * also goes into the call request and the call analytics map.
     */
    private String searchText;
    private String sourceId;
    private String referrer;
    private LinearLayout buttonLayout;
    private RelativeLayout callLayout;
    private RelativeLayout bestPriceLayout;
    private TextView buttonText;
    private TextView bestPriceText;
    /**
     * Receives the tapped item from onProductClick; the constructor stores it as given.
     */
    private CatalogueCallback clickListener;

    /**
     * Looks up every child view once, so each later bind reuses the same references when the row
     * is recycled for another item.
     */
    public CatalogueViewHolder(@NonNull View itemView,
                               CatalogueCallback clickListener) {
        super(itemView);
        productImage = itemView.findViewById(R.id.product_image);
        titleView = itemView.findViewById(R.id.title);
        subtitleView = itemView.findViewById(R.id.subtitle);
        priceView = itemView.findViewById(R.id.price);
        descriptionView = itemView.findViewById(R.id.description);
        imageLayout = itemView.findViewById(R.id.lnImages);
        secondaryImage = itemView.findViewById(R.id.iv_main);
        logoImage = itemView.findViewById(R.id.logo_image);
        imageLayout = itemView.findViewById(R.id.lnImages);
        cardLayout = itemView.findViewById(R.id.lnCardBody);
        containerFranchiseCard = itemView;
        specsView1 = itemView.findViewById(R.id.spec_one);
        specsView2 = itemView.findViewById(R.id.spec_two);
        PrefUtil.getString(VectorApp.getInstance(), "jd_user_city");
        PrefUtil.getString(VectorApp.getInstance(), "jd_user_area");
        itemView.findViewById(R.id.imgBestPrice);
        buttonLayout = itemView.findViewById(R.id.lnButtons);
        callLayout = itemView.findViewById(R.id.ibFreeDelivery2);
        bestPriceLayout = itemView.findViewById(R.id.ibBestPrice);
        buttonText = itemView.findViewById(R.id.btnCallBuy);
        bestPriceText = itemView.findViewById(R.id.txtBestPrice);
        this.clickListener = clickListener;
    }

    /**
     * Opening a product has two steps: posting a NamedValue named "productclick_" plus the item
     * name on the default EventBus, then passing the item to the callback. For an item named
     * "Drill" the event is "productclick_Drill". Each step has its own try, so a failure while
     * posting the event cannot stop the callback.
     */
    private void onProductClick(Activity activity, ResultPageData data) {
        try {
            EventBus.getDefault().post(new NamedValue("productclick_" + data.getName()));
        } catch (Exception e) {
        }
        try {
            clickListener.addResultItem(data);
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing when the item has no phone numbers. A non-blank call number wins: it is sent
     * through DeepLinkRouter.allocateCall with a CallRequest. Otherwise the four comma-separated
     * lists become PhoneNumberData entries. One entry is dialed directly, several are offered in a
     * bottom sheet, and none does nothing.
     */
    private void handleCall(final ResultPageData data, final Activity activity) {
        try {
            // Posted before any checks, so this event fires even when no call follows.
            EventBus.getDefault().post(new NamedValue("call_products"));
        } catch (Exception e) {
        }
        if (data.getPhoneNumbers() != null) {

            ArrayList<PhoneNumberData> phoneNumberData = new ArrayList<>();
            // When a call number is present, the separate number lists are never read and no
            // bottom sheet is shown.
            if (data.getCallNumber() != null && data.getCallNumber().trim().length() > 0) {
                try {
                    AnalyticsTracker.getTracker().trackEvent("hm_b2bcatalogue", "Call");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                CallRequest callRequest = new CallRequest();
                callRequest.setContactInfo(data.getPhoneNumbers());
                callRequest.setTitle(data.getTitle());
                callRequest.setItemName(data.getName());
                callRequest.setCategory(data.getCategoryName());
                callRequest.setDefaultCount(data.getDefaultCount());
                try {
                    // The area name is set inside its own try, so if it throws, the rest of the
                    // request is still built and the call still goes through.
                    callRequest.setAreaName(data.getAreaName());
                } catch (Exception e) {
                }
                callRequest.setLocality(data.getLocality());
                callRequest.setPlaceId(data.getPlaceId());
                callRequest.setType("catalog");
                callRequest.setReferrer(referrer);
                // The call is placed before lead tracking, so a tracking failure below cannot stop
                // the call.
                DeepLinkRouter.getRouter().allocateCall(data.getCallNumber(), callRequest, activity);

                try {
                    LeadsTracker tracker = LeadsTracker.getTracker();
                    try {
                        tracker.setTrackingData(data.getTrackingData());
                    } catch (Exception e1) {
                    }
                    tracker.sendLeadClick("call", DeepLinkRouter.b2bCataloguePage, data.getId(), data.getAddress(),
                            searchText, data.getCategoryName(), data.getTitle(), data.getRank(), sourceId, referrer, 0);
                } catch (Exception e1) {
                }
            } else if (data.getPhoneNumbers() != null) {

                if (data.getPhoneNumbers().getTollFreeNumbers() != null && data.getPhoneNumbers().getTollFreeNumbers().trim().length() > 0) {

                    // Each list is split on commas, and blank pieces are dropped by the trim
                    // check. For example, "111, ,222" gives "111", " " and "222"; only two entries
                    // are added, and each keeps its untrimmed text. Lists are read in a fixed
                    // order: toll-free, contact, mobile, then V numbers. That order sets the order
                    // of rows in the bottom sheet and decides which entry is at index 0.
                    String[] tollfreeNumbers = data.getPhoneNumbers().getTollFreeNumbers().split(",");
                    if (tollfreeNumbers != null && tollfreeNumbers.length > 0) {
                        for (String tollFreeNumber : tollfreeNumbers) {
                            if (tollFreeNumber.trim().length() > 0) {
                                PhoneNumberData phoneNumberData1 = new PhoneNumberData();
                                // The dialable number goes into extra, and setNumber gets the item
                                // name. The region records which list the entry came from, and the
                                // single-number path below reads it back.
                                phoneNumberData1.setExtra(tollFreeNumber);
                                phoneNumberData1.setRegion(PhoneNumberData.tollFreeType);
                                phoneNumberData1.setName(data.getTitle());
                                phoneNumberData1.setNumber(data.getName());
                                phoneNumberData.add(phoneNumberData1);
                            }
                        }
                    }
                }

                if (data.getPhoneNumbers().getContactNumbers() != null && data.getPhoneNumbers().getContactNumbers().trim().length() > 0) {
                    String[] contactNumbers = data.getPhoneNumbers().getContactNumbers().split(",");
                    if (contactNumbers != null && contactNumbers.length > 0) {
                        for (String contactNumber : contactNumbers) {
                            if (contactNumber.trim().length() > 0) {
                                PhoneNumberData phoneNumberData1 = new PhoneNumberData();
                                phoneNumberData1.setExtra(contactNumber);
                                phoneNumberData1.setRegion(PhoneNumberData.contactType);
                                phoneNumberData1.setName(data.getTitle());
                                phoneNumberData1.setNumber(data.getName());
                                phoneNumberData.add(phoneNumberData1);
                            }
                        }
                    }
                }

                if (data.getPhoneNumbers().getMobileNumbers() != null && data.getPhoneNumbers().getMobileNumbers().trim().length() > 0) {
                    String[] mobileNumbers = data.getPhoneNumbers().getMobileNumbers().split(",");
                    if (mobileNumbers != null && mobileNumbers.length > 0) {
                        for (String mobilenumber : mobileNumbers) {
                            if (mobilenumber.trim().length() > 0) {
                                PhoneNumberData phoneNumberData1 = new PhoneNumberData();
                                phoneNumberData1.setExtra(mobilenumber);
                                phoneNumberData1.setRegion(PhoneNumberData.mobileType);
                                phoneNumberData1.setName(data.getTitle());
                                phoneNumberData1.setNumber(data.getName());
                                phoneNumberData.add(phoneNumberData1);
                            }
                        }
                    }
                }

                if (data.getPhoneNumbers().getVNumbers() != null && data.getPhoneNumbers().getVNumbers().trim().length() > 0) {
                    String[] vNumbers = data.getPhoneNumbers().getVNumbers().split(",");
                    if (vNumbers != null && vNumbers.length > 0) {
                        for (String vnumber : vNumbers) {
                            if (vnumber.trim().length() > 0) {
                                PhoneNumberData phoneNumberData1 = new PhoneNumberData();
                                phoneNumberData1.setExtra(vnumber);
                                phoneNumberData1.setRegion(PhoneNumberData.vNumberType);
                                phoneNumberData1.setName(data.getTitle());
                                phoneNumberData1.setNumber(data.getName());
                                phoneNumberData.add(phoneNumberData1);
                            }
                        }
                    }
                }

                // Exactly one usable number: record the lead, send the analytics events, then dial
                // that number directly without showing a chooser.
                if (phoneNumberData.size() == 1) {

                    try {
                        LeadsTracker tracker = LeadsTracker.getTracker();
                        try {
                            tracker.setTrackingData(data.getTrackingData());
                        } catch (Exception e) {
                        }
                        tracker.sendLeadClick("call", DeepLinkRouter.b2bCataloguePage, data.getId(), data.getAddress(),
                                searchText, data.getCategoryName(), data.getTitle(), data.getRank(), sourceId, referrer, 0);
                    } catch (Exception e) {
                    }

                    try {
                        AnalyticsTracker.getTracker().trackEvent("hm_b2bcatalogue", "Call");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                    try {
                        LinkedHashMap<String, String> map = new LinkedHashMap<>();
                        String eventName;
                        // The event name depends on whether the only number came from the V-number
                        // list, and the current search text is appended when present. A V number
                        // while searching "pipes" gives "VN_Calls_pipes" with calltype "VN". A
                        // contact number with no search text gives "Non_VN_Calls" with calltype
                        // "Actual".
                        if (phoneNumberData.get(0).getRegion().equals(PhoneNumberData.vNumberType)) {
                            eventName = "VN_Calls";
                        } else {
                            eventName = "Non_VN_Calls";
                        }
                        if (VectorApp.getInstance().getCurrentSearchText() != null && VectorApp.getInstance().getCurrentSearchText().trim().length() > 0) {
                            eventName = eventName + "_" + VectorApp.getInstance().getCurrentSearchText();
                        }
                        map.put("event", eventName);
                        if (referrer != null && referrer.trim().length() > 0) {
                            map.put("referrer", referrer);
                        }
                        map.put("ll", "hm_b2bcatalogue");
                        if (phoneNumberData.get(0).getRegion().equals(PhoneNumberData.vNumberType)) {
                            map.put("calltype", "VN");
                        } else {
                            map.put("calltype", "Actual");
                        }
                        // Common parameters are added after the call-specific keys; the
                        // LinkedHashMap keeps keys in the order they were put.
                        HomepageUtils.addCommonParams(map);
                        VectorApp.getInstance().logAnalyticsEvent(activity, map, eventName);
                    } catch (Exception e) {
                    }

                    // This call sits outside any try, so an exception from dialing propagates up
                    // to the caller of handleCall.
                    LeadsTracker.getTracker().callNumber(activity, phoneNumberData.get(0).getExtra());

                } else if (phoneNumberData.size() > 0) {

                    // The screen size in pixels is read from the default display and passed on so
                    // the bottom sheet can size itself.
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    int width = displayMetrics.widthPixels;
                    int height = displayMetrics.heightPixels;

                    try {
                        LeadsTracker tracker = LeadsTracker.getTracker();
                        try {
                            tracker.setTrackingData(data.getTrackingData());
                        } catch (Exception e) {
                        }
                        tracker.sendLeadClick("call", DeepLinkRouter.b2bCataloguePage, data.getId(), data.getAddress(),
                                searchText, data.getCategoryName(), data.getTitle(), data.getRank(), sourceId, referrer, 0);
                    } catch (Exception e1) {
                    }

                    // Stays null if building the parameters throws; the bottom sheet is still
                    // shown, with null custom variables. The page code passed here is
                    // "pd_b2bcatalogue", while lead clicks use DeepLinkRouter.b2bCataloguePage.
                    JSONObject customVariables = null;

                    try {

                        LeadsTracker tracker = LeadsTracker.getTracker();
                        tracker.setTrackingData(data.getTrackingData());
                        customVariables = tracker.buildContractsParams("call", "pd_b2bcatalogue", data.getId(), data.getAddress(),
                                searchText, data.getCategoryName(), data.getTitle(), data.getRank(), sourceId, referrer, 0);

                    } catch (Exception e) {
                    }

                    DialogManager.getInstance().showBottomSheetSized(activity, phoneNumberData, height, width,
                            data.getTitle(), "rsltpge", data.getCategoryName(), null, customVariables);
                }
            }
        }
    }

    /**
     * Both action buttons start hidden, then one branch decides what shows. The inputs are
     * callFlag "1", whether any toll-free, mobile or contact list is non-blank, vertical data, and
     * bdText. The call button calls handleCall; most best-price buttons post a DisablePauseEvent
     * and then call openBuyLink. bind always passes this as holder. An exception stops at the
     * outer catch and leaves whatever visibility had been set so far.
     */
    private void bindButtons(final ResultPageData data, final Activity activity, CatalogueViewHolder holder) {
        try {
            holder.callLayout.setVisibility(View.GONE);
            holder.bestPriceLayout.setVisibility(View.GONE);
            // Only the exact string "1" counts; a null or any other value goes to the final else
            // branch.
            if (data.getCallFlag() != null && data.getCallFlag().equals("1")) {
                if (data.getPhoneNumbers() != null) {
                    // A null number string counts as blank. V numbers are not checked here,
                    // although handleCall can dial them.
                    if ((data.getPhoneNumbers().getTollFreeNumbers() != null && data.getPhoneNumbers().getTollFreeNumbers().trim().length() > 0) ||
                            (data.getPhoneNumbers().getMobileNumbers() != null && data.getPhoneNumbers().getMobileNumbers().trim().length() > 0) ||
                            (data.getPhoneNumbers().getContactNumbers() != null && data.getPhoneNumbers().getContactNumbers().trim().length() > 0)) {
                        holder.callLayout.setVisibility(View.VISIBLE);
                        // A blank callText skips setText, so a recycled row keeps the label it had
                        // before.
                        if (callText != null && callText.trim().length() > 0) {
                            holder.buttonText.setText(callText);
                        }

                        // The best-price label comes from the first VerticalDataBean's button
                        // text. If there is no vertical data, bdText is used; if that is blank
                        // too, only the call button shows.
                        if (data.getVerticalData() != null && data.getVerticalData().size() > 0) {
                            holder.bestPriceText.setText(data.getVerticalData().get(0).getButton_text());
                            holder.buttonLayout.setVisibility(View.VISIBLE);
                            // buttonLayout is made visible again in each branch because a recycled
                            // row may have had it hidden for an earlier item.
                            holder.callLayout.setVisibility(View.VISIBLE);
                            holder.bestPriceLayout.setVisibility(View.VISIBLE);
                            holder.bestPriceLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        openBuyLink(data, activity);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        } else if (bdText != null && bdText.trim().length() > 0) {
                            holder.bestPriceText.setText(bdText);
                            holder.buttonLayout.setVisibility(View.VISIBLE);
                            holder.callLayout.setVisibility(View.VISIBLE);
                            holder.bestPriceLayout.setVisibility(View.VISIBLE);

                            holder.bestPriceLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        openBuyLink(data, activity);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            holder.buttonLayout.setVisibility(View.VISIBLE);
                            holder.callLayout.setVisibility(View.VISIBLE);
                            holder.bestPriceLayout.setVisibility(View.GONE);
                            // Clearing the listener keeps a recycled row from reacting with the
                            // previous item's handler while its best-price button is hidden.
                            holder.bestPriceLayout.setOnClickListener(null);
                        }

                        // Set once after the three branches above, so every case with callable
                        // numbers taps through to handleCall.
                        holder.callLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                handleCall(data, activity);
                            }
                        });
                    } else if (data.getVerticalData() != null && data.getVerticalData().size() > 0) {
                        if (bdText != null && bdText.trim().length() > 0) {
                            holder.buttonText.setText(data.getVerticalData().get(0).getButton_text());
                            holder.bestPriceText.setText(bdText);
                            holder.buttonLayout.setVisibility(View.VISIBLE);
                            holder.callLayout.setVisibility(View.VISIBLE);
                            holder.bestPriceLayout.setVisibility(View.VISIBLE);
                            holder.bestPriceLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        final JSONObject dataObject = new JSONObject();
                                        // A DisablePauseEvent carrying {"disablepause": true} is
                                        // posted before the link opens; each step has its own try,
                                        // so a failed post still lets the link open.
                                        dataObject.put("disablepause", true);
                                        EventBus.getDefault().post(new DisablePauseEvent(dataObject));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        openBuyLink(data, activity);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            holder.callLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        handleCall(data, activity);
                                    } catch (Exception e) {
                                    }
                                }
                            });
                        } else {
                            holder.bestPriceText.setText(data.getVerticalData().get(0).getButton_text());
                            holder.buttonLayout.setVisibility(View.VISIBLE);
                            holder.callLayout.setVisibility(View.GONE);
                            holder.bestPriceLayout.setVisibility(View.VISIBLE);
                            holder.bestPriceLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        final JSONObject dataObject = new JSONObject();
                                        dataObject.put("disablepause", true);
                                        EventBus.getDefault().post(new DisablePauseEvent(dataObject));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        openBuyLink(data, activity);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    } else if (bdText != null && bdText.trim().length() > 0) {
                        holder.bestPriceText.setText(bdText);
                        holder.buttonLayout.setVisibility(View.VISIBLE);
                        holder.callLayout.setVisibility(View.GONE);
                        holder.bestPriceLayout.setVisibility(View.VISIBLE);
                        holder.bestPriceLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    final JSONObject dataObject = new JSONObject();
                                    dataObject.put("disablepause", true);
                                    EventBus.getDefault().post(new DisablePauseEvent(dataObject));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    openBuyLink(data, activity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } else {
                    if (data.getVerticalData() != null && data.getVerticalData().size() > 0) {
                        if (bdText != null && bdText.trim().length() > 0) {
                            holder.buttonText.setText(data.getVerticalData().get(0).getButton_text());
                            holder.bestPriceText.setText(bdText);
                            holder.buttonLayout.setVisibility(View.VISIBLE);
                            holder.callLayout.setVisibility(View.VISIBLE);
                            holder.bestPriceLayout.setVisibility(View.VISIBLE);
                            holder.bestPriceLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        final JSONObject dataObject = new JSONObject();
                                        dataObject.put("disablepause", true);
                                        EventBus.getDefault().post(new DisablePauseEvent(dataObject));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        openBuyLink(data, activity);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            holder.callLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        handleCall(data, activity);
                                    } catch (Exception e) {
                                    }
                                }
                            });
                        } else {
                            holder.bestPriceText.setText(data.getVerticalData().get(0).getButton_text());
                            holder.buttonLayout.setVisibility(View.VISIBLE);
                            holder.callLayout.setVisibility(View.GONE);
                            holder.bestPriceLayout.setVisibility(View.VISIBLE);
                            holder.bestPriceLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        final JSONObject dataObject = new JSONObject();
                                        dataObject.put("disablepause", true);
                                        EventBus.getDefault().post(new DisablePauseEvent(dataObject));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        openBuyLink(data, activity);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    } else if (bdText != null && bdText.trim().length() > 0) {
                        holder.bestPriceText.setText(bdText);
                        holder.buttonLayout.setVisibility(View.VISIBLE);
                        holder.callLayout.setVisibility(View.GONE);
                        holder.bestPriceLayout.setVisibility(View.VISIBLE);
                        holder.bestPriceLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    final JSONObject dataObject = new JSONObject();
                                    dataObject.put("disablepause", true);
                                    EventBus.getDefault().post(new DisablePauseEvent(dataObject));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    openBuyLink(data, activity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        // Nothing to offer, so the whole button row is hidden.
                        holder.buttonLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                // callFlag is not "1". The branches match the no-phone case above, and the call
                // button never reaches handleCall here.
                if (data.getVerticalData() != null && data.getVerticalData().size() > 0) {
                    if (bdText != null && bdText.trim().length() > 0) {
                        holder.buttonText.setText(data.getVerticalData().get(0).getButton_text());
                        holder.bestPriceText.setText(bdText);
                        holder.buttonLayout.setVisibility(View.VISIBLE);
                        holder.callLayout.setVisibility(View.VISIBLE);
                        holder.bestPriceLayout.setVisibility(View.VISIBLE);
                        holder.bestPriceLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    final JSONObject dataObject = new JSONObject();
                                    dataObject.put("disablepause", true);
                                    EventBus.getDefault().post(new DisablePauseEvent(dataObject));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    openBuyLink(data, activity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        holder.callLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                    } else {

                        holder.bestPriceText.setText(data.getVerticalData().get(0).getButton_text());
                        holder.buttonLayout.setVisibility(View.VISIBLE);
                        holder.callLayout.setVisibility(View.GONE);
                        holder.bestPriceLayout.setVisibility(View.VISIBLE);
                        holder.bestPriceLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    final JSONObject dataObject = new JSONObject();
                                    dataObject.put("disablepause", true);
                                    EventBus.getDefault().post(new DisablePauseEvent(dataObject));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    openBuyLink(data, activity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } else if (bdText != null && bdText.trim().length() > 0) {
                    holder.bestPriceText.setText(bdText);
                    holder.buttonLayout.setVisibility(View.VISIBLE);
                    holder.callLayout.setVisibility(View.GONE);
                    holder.bestPriceLayout.setVisibility(View.VISIBLE);
                    holder.bestPriceLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                final JSONObject dataObject = new JSONObject();
                                dataObject.put("disablepause", true);
                                EventBus.getDefault().post(new DisablePauseEvent(dataObject));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                openBuyLink(data, activity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * If a line-five object exists, node1 is shown at 13 dp-scaled pixels in the dark colour with
     * font index 3, followed by a space. A non-blank node2 follows at 11 with font index 1 in the
     * light colour. The view hides when the result is blank. Without line five, offer HTML is
     * shown as formatted text, and any exception hides the view.
     */
    private void bindDescription(ResultPageData data, Activity activity) {

        try {
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            if (data.getLineFiveObject() != null) {

                Spannable mainDesction = new SpannableString(Html.fromHtml(data.getLineFiveObject().getNode1() + " "));
                // AbsoluteSizeSpan's int constructor takes pixels, so the size is multiplied by
                // display density; at density 3.0 this gives 39 px.
                mainDesction.setSpan(new AbsoluteSizeSpan((int) (13 * VectorApp.getInstance().getResources().getDisplayMetrics().density)),
                        0, mainDesction.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mainDesction.setSpan(new FontIndexSpan(3), 0, mainDesction.length(), 0);
                mainDesction.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.txt_dark)),
                        0, mainDesction.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringBuilder.append(mainDesction);

                if (data.getLineFiveObject().getNode2() != null && data.getLineFiveObject().getNode2().trim().length() > 0) {

                    Spannable subDesction = new SpannableString(Html.fromHtml(data.getLineFiveObject().getNode2() + ""));
                    subDesction.setSpan(new AbsoluteSizeSpan((int) (11 * VectorApp.getInstance().getResources().getDisplayMetrics().density)),
                            0, subDesction.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    subDesction.setSpan(new FontIndexSpan(1), 0, subDesction.length(), 0);
                    subDesction.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.txt_light)),
                            0, subDesction.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    stringBuilder.append(subDesction);
                }
                descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
                // Checked on trimmed text, so a node1 that is only whitespace still hides the
                // view.
                if (stringBuilder.toString().trim().length() > 0) {
                    descriptionView.setText(stringBuilder, TextView.BufferType.SPANNABLE);
                    descriptionView.setVisibility(View.VISIBLE);
                } else {
                    descriptionView.setVisibility(View.GONE);
                }
            } else if (data.getOfferHtml() != null && data.getOfferHtml().length() > 0) {
                // The offer HTML is run through Html.fromHtml before it is set as text.
                descriptionView.setText(Html.fromHtml(data.getOfferHtml()), TextView.BufferType.SPANNABLE);
                descriptionView.setVisibility(View.VISIBLE);
            } else {
                descriptionView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            descriptionView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the price line from three parts: main price, optional secondary price and optional
     * strike price. Server-given sizes are in dp-like units, with defaults of 16 and 14; the
     * strike price is grey at 13, set off by two spaces. An exception before setText leaves the
     * view with its previous content.
     */
    private void bindPrice(final ResultPageData data, final Activity activity) {
        try {
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            Spannable spanPrice = new SpannableString(Html.fromHtml(data.getPriceNode().getMainPrice() + " "));
            try {
                if (data.getPriceNode().getMainPriceSize() != null && data.getPriceNode().getMainPriceSize().trim().length() > 0) {
                    // The size string is parsed and scaled by density: "18" at density 2.0 gives
                    // 36 px. A value such as "18sp" throws NumberFormatException, and the catch
                    // applies the default of 16.
                    spanPrice.setSpan(new AbsoluteSizeSpan((int) (Integer.parseInt(data.getPriceNode().getMainPriceSize()) * VectorApp.getInstance().getResources().getDisplayMetrics().density)),
                            0, spanPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spanPrice.setSpan(new AbsoluteSizeSpan((int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density)),
                            0, spanPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                spanPrice.setSpan(new AbsoluteSizeSpan((int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density)),
                        0, spanPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            spanPrice.setSpan(new FontIndexSpan(3), 0, spanPrice.length(), 0);
            spanPrice.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.mob_catelogue_price_color)),
                    0, spanPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.append(spanPrice);

            if (data.getPriceNode().getSecondaryPrice() != null && data.getPriceNode().getSecondaryPrice().trim().length() > 0) {

                Spannable spanPrice1 = new SpannableString(Html.fromHtml(data.getPriceNode().getSecondaryPrice() + ""));
                try {
                    if (data.getPriceNode().getSecondaryPriceSize() != null && data.getPriceNode().getSecondaryPriceSize().trim().length() > 0) {
                        spanPrice1.setSpan(new AbsoluteSizeSpan((int) (Integer.parseInt(data.getPriceNode().getSecondaryPriceSize()) * VectorApp.getInstance().getResources().getDisplayMetrics().density)),
                                0, spanPrice1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        spanPrice1.setSpan(new AbsoluteSizeSpan((int) (14 * VectorApp.getInstance().getResources().getDisplayMetrics().density)),
                                0, spanPrice1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } catch (Exception e) {
                    spanPrice1.setSpan(new AbsoluteSizeSpan((int) (14 * VectorApp.getInstance().getResources().getDisplayMetrics().density)),
                            0, spanPrice1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                spanPrice1.setSpan(new FontIndexSpan(1), 0, spanPrice1.length(), 0);
                spanPrice1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.txt_light)),
                        0, spanPrice1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringBuilder.append(spanPrice1);
            }

            try {
                // The strike price is plain text, not parsed as HTML, and a failure here only
                // drops the strike part; the prices already built still show.
                if (data.getStrikePrice() != null && data.getStrikePrice().trim().length() > 0) {

                    Spannable discountSpan = new SpannableString(data.getStrikePrice());
                    discountSpan.setSpan(new StrikethroughSpan(), 0, discountSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    discountSpan.setSpan(new AbsoluteSizeSpan((int) (13 * VectorApp.getInstance().getResources().getDisplayMetrics().density)),
                            0, discountSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    discountSpan.setSpan(new FontIndexSpan(1), 0, discountSpan.length(), 0);
                    discountSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#717171")),
                            0, discountSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    stringBuilder.append("  ");
                    stringBuilder.append(discountSpan);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // LinkMovementMethod is needed for any links inside the HTML price text to react to
            // taps.
            priceView.setMovementMethod(LinkMovementMethod.getInstance());
            priceView.setText(stringBuilder, TextView.BufferType.SPANNABLE);
            // In this layout, tapping the price opens the product the same way as tapping the
            // card.
            priceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        onProductClick(activity, data);
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * When priceAvailable equals "1" (any case), only the secondary price is shown, in the marker
     * colour, plus any strike price. A tap then opens the redirect link, or opens the product when
     * there is no link. Any other value falls back to bindPrice with the full price line.
     */
    private void bindPriceSection(final ResultPageData data, final Activity activity) {
        String priceLol = "no pirce -===== " + data.getPriceAvailable();
        if ("1".equalsIgnoreCase(data.getPriceAvailable())) {
            try {
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                // The main price is left out here, and the secondary price size falls back to 14
                // the same way as in bindPrice.
                Spannable spanPrice = new SpannableString(Html.fromHtml(data.getPriceNode().getSecondaryPrice() + " "));
                try {
                    if (data.getPriceNode().getSecondaryPriceSize() != null && data.getPriceNode().getSecondaryPriceSize().trim().length() > 0) {
                        spanPrice.setSpan(new AbsoluteSizeSpan((int) (Integer.parseInt(data.getPriceNode().getSecondaryPriceSize()) * VectorApp.getInstance().getResources().getDisplayMetrics().density)),
                                0, spanPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        spanPrice.setSpan(new AbsoluteSizeSpan((int) (14 * VectorApp.getInstance().getResources().getDisplayMetrics().density)),
                                0, spanPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } catch (Exception e) {
                    spanPrice.setSpan(new AbsoluteSizeSpan((int) (14 * VectorApp.getInstance().getResources().getDisplayMetrics().density)),
                            0, spanPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                spanPrice.setSpan(new FontIndexSpan(1), 0, spanPrice.length(), 0);
                spanPrice.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.location_marker_pincode)),
                        0, spanPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringBuilder.append(spanPrice);

                if (data.getStrikePrice() != null && data.getStrikePrice().trim().length() > 0) {

                    Spannable discountSpan = new SpannableString(data.getStrikePrice());
                    discountSpan.setSpan(new StrikethroughSpan(), 0, discountSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    discountSpan.setSpan(new AbsoluteSizeSpan((int) (13 * VectorApp.getInstance().getResources().getDisplayMetrics().density)),
                            0, discountSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    discountSpan.setSpan(new FontIndexSpan(1), 0, discountSpan.length(), 0);
                    discountSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#717171")),
                            0, discountSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    stringBuilder.append("  ");
                    stringBuilder.append(discountSpan);
                }
                priceView.setMovementMethod(LinkMovementMethod.getInstance());
                priceView.setText(stringBuilder, TextView.BufferType.SPANNABLE);
                priceView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // A non-blank redirect link sends the "Get Best Price" analytics event
                            // and opens the link; otherwise the tap behaves like a card tap.
                            if (data.getRedirectLink() != null && data.getRedirectLink().trim().length() > 0) {
                                try {
                                    AnalyticsTracker.getTracker().trackEvent("prsltpge", "Get Best Price");
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                                try {
                                    openBuyLink(data, activity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                onProductClick(activity, data);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            bindPrice(data, activity);
        }
    }

    /**
     * Shows at most two specs. A single spec uses specsView1 only; two or more fill both views
     * from the first two entries, and any others are ignored. Names use font index 3 and values
     * font index 1, both in the dark colour. A null or empty list, or any exception, hides both
     * views.
     */
    private void bindSpecs(final ResultPageData data, final Activity activity) {

        try {
            if (data.getSpecs() != null && data.getSpecs().size() > 0) {
                if (data.getSpecs().size() == 1) {
                    specsView1.setVisibility(View.VISIBLE);
                    specsView2.setVisibility(View.GONE);
                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                    // Entries are cast to ProductResultPageSpecsList, so a list holding another
                    // type throws and both spec views are hidden.
                    Spannable spanPrice = new SpannableString(Html.fromHtml(data.getSpecs().get(0).getDisplayName() + " ", Html.FROM_HTML_MODE_LEGACY));
                    spanPrice.setSpan(new FontIndexSpan(3), 0, spanPrice.length(), 0);
                    spanPrice.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.txt_dark)),
                            0, spanPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    stringBuilder.append(spanPrice);

                    // In this single-spec branch the value is checked without trimming, so a
                    // whitespace-only value is still appended; the two-spec branch trims first.
                    if (data.getSpecs().get(0).getDisplayValue() != null && data.getSpecs().get(0).getDisplayValue().length() > 0) {
                        Spannable spanPrice1 = new SpannableString(Html.fromHtml(data.getSpecs().get(0).getDisplayValue() + " ", Html.FROM_HTML_MODE_LEGACY));
                        spanPrice1.setSpan(new FontIndexSpan(1), 0, spanPrice1.length(), 0);
                        spanPrice1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.txt_dark)),
                                0, spanPrice1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        stringBuilder.append(spanPrice1);
                    }

                    specsView1.setMovementMethod(LinkMovementMethod.getInstance());
                    specsView1.setText(stringBuilder, TextView.BufferType.SPANNABLE);
                } else {
                    specsView1.setVisibility(View.VISIBLE);
                    specsView2.setVisibility(View.VISIBLE);
                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                    Spannable spanPrice = new SpannableString(Html.fromHtml(data.getSpecs().get(0).getDisplayName() + " ", Html.FROM_HTML_MODE_LEGACY));
                    spanPrice.setSpan(new FontIndexSpan(3), 0, spanPrice.length(), 0);
                    spanPrice.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.txt_dark)),
                            0, spanPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    stringBuilder.append(spanPrice);

                    if (data.getSpecs().get(0).getDisplayValue() != null && data.getSpecs().get(0).getDisplayValue().trim().length() > 0) {
                        Spannable spanPrice1 = new SpannableString(Html.fromHtml(data.getSpecs().get(0).getDisplayValue() + " ", Html.FROM_HTML_MODE_LEGACY));
                        spanPrice1.setSpan(new FontIndexSpan(1), 0, spanPrice1.length(), 0);
                        spanPrice1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.txt_dark)),
                                0, spanPrice1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        stringBuilder.append(spanPrice1);
                    }

                    specsView1.setMovementMethod(LinkMovementMethod.getInstance());
                    specsView1.setText(stringBuilder, TextView.BufferType.SPANNABLE);
                    SpannableStringBuilder stringBuilder1 = new SpannableStringBuilder();
                    Spannable spanPrice1 = new SpannableString(Html.fromHtml(data.getSpecs().get(1).getDisplayName() + " ", Html.FROM_HTML_MODE_LEGACY));
                    spanPrice1.setSpan(new FontIndexSpan(3), 0, spanPrice1.length(), 0);
                    spanPrice1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.txt_dark)),
                            0, spanPrice1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    stringBuilder1.append(spanPrice1);

                    if (data.getSpecs().get(1).getDisplayValue() != null && data.getSpecs().get(1).getDisplayValue().trim().length() > 0) {
                        Spannable spanPrice2 = new SpannableString(Html.fromHtml(data.getSpecs().get(1).getDisplayValue() + " ", Html.FROM_HTML_MODE_LEGACY));
                        spanPrice2.setSpan(new FontIndexSpan(1), 0, spanPrice2.length(), 0);

                        spanPrice2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.txt_dark)),
                                0, spanPrice2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        stringBuilder1.append(spanPrice2);
                    }
                    specsView2.setMovementMethod(LinkMovementMethod.getInstance());
                    specsView2.setText(stringBuilder1, TextView.BufferType.SPANNABLE);
                }
            } else {
                specsView1.setVisibility(View.GONE);
                specsView2.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            specsView1.setVisibility(View.GONE);
            specsView2.setVisibility(View.GONE);
        }
    }

    /**
     * Entry point for each row. The order matters: labels are read from sourceData before
     * bindButtons uses them, and the price is bound before the images that read the same price
     * data. sourceData must hold a "results" object. Otherwise optJSONObject returns null, the
     * next call throws, and the outer catch skips everything, leaving the previous item's content
     * on screen.
     */
    public void bind(final Activity activity, final ResultPageData data, JSONObject sourceData, String searchTextt, String sourceId, String referrer) {
        try {
            this.searchText = searchTextt;
            this.sourceId = sourceId;
            this.referrer = referrer;
            // optString with an empty default turns a missing key into an empty label instead of
            // throwing.
            callText = sourceData.optJSONObject("results").optString("calltext", "");
            bdText = sourceData.optJSONObject("results").optString("bdtextdata", "");
            // The main image is loaded with Glide and cached on disk with DiskCacheStrategy.ALL;
            // into(productImage) starts the request and replaces any earlier request on that view.
            DrawableRequestBuilder<String> builder = Glide
                    .with(VectorApp.getInstance()).load(data.getProductImage());
            builder.centerCrop();
            builder.dontAnimate();
            builder.placeholder(R.drawable.jd_user);
            builder.diskCacheStrategy(DiskCacheStrategy.ALL);
            builder.into(productImage);
            titleView.setText(data.getName());

            if (data.getSubtitle() != null && data.getSubtitle().length() > 0) {
                subtitleView.setVisibility(View.VISIBLE);
                subtitleView.setText(data.getSubtitle());
            } else {
                subtitleView.setVisibility(View.GONE);
            }

            // Price data decides whether the price view shows; bindPriceSection then decides what
            // it contains.
            try {
                if (data.getPriceNode() != null) {
                    bindPriceSection(data, activity);
                    priceView.setVisibility(View.VISIBLE);
                } else {
                    priceView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }

            try {
                bindDescription(data, activity);
            } catch (Exception e) {
            }

            // The image row is hidden first and shown again only once a secondary image or logo
            // starts loading, so a row with neither keeps it hidden.
            imageLayout.setVisibility(View.GONE);

            try {
                bindButtons(data, activity, this);
            } catch (Exception e) {
            }

            // An item without price data hides both images and still binds specs and card tap.
            if (data.getPriceNode() != null && data.getPriceNode().getSecondaryImageUrl() != null && data.getPriceNode().getSecondaryImageUrl().trim().length() > 0) {
                try {
                    secondaryImage.setVisibility(View.VISIBLE);
                    builder = Glide
                            .with(VectorApp.getInstance()).load(data.getPriceNode().getSecondaryImageUrl());
                    builder.dontAnimate();
                    builder.diskCacheStrategy(DiskCacheStrategy.ALL);
                    builder.into(secondaryImage);
                    imageLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }
            } else {
                secondaryImage.setVisibility(View.GONE);
            }

            if (data.getPriceNode() != null && data.getPriceNode().getLogoUrl() != null && data.getPriceNode().getLogoUrl().trim().length() > 0) {
                try {
                    logoImage.setVisibility(View.VISIBLE);
                    builder = Glide
                            .with(VectorApp.getInstance()).load(data.getPriceNode().getLogoUrl());
                    builder.dontAnimate();
                    builder.diskCacheStrategy(DiskCacheStrategy.ALL);
                    builder.into(logoImage);
                    imageLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }
            } else {
                logoImage.setVisibility(View.GONE);
            }
            bindSpecs(data, activity);

            // Card taps open the product; containerFranchiseCard is used only when the layout
            // lacks the card body view.
            if (cardLayout != null) {
                cardLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onProductClick(activity, data);
                    }
                });
            } else {
                containerFranchiseCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onProductClick(activity, data);
                    }
                });
            }

        } catch (Exception e) {

        }
    }

    /**
     * Four steps, each in its own try. First, post a NamedValue of "GBP_" plus the current
     * best-price label, for example "GBP_Get Quote". Next, send a lead click using that label as
     * the action. Then log the first vertical button text. Last, open the redirect link. The label
     * is read from the view at tap time, so it reflects the last bind of this row.
     */
    public void openBuyLink(final ResultPageData data, final Activity activity) {
        try {
            EventBus.getDefault().post(new NamedValue("GBP_" + bestPriceText.getText().toString()));
        } catch (Exception e) {
        }

        try {
            LeadsTracker tracker = LeadsTracker.getTracker();
            try {
                tracker.setTrackingData(data.getTrackingData());
            } catch (Exception e) {
            }
            tracker.sendLeadClick(bestPriceText.getText().toString(), DeepLinkRouter.b2bCataloguePage, data.getId(), data.getAddress(),
                    searchText, data.getCategoryName(), data.getTitle(), data.getRank(), sourceId, referrer, 0);
        } catch (Exception e) {
        }

        try {
            // Without vertical data, get(0) throws; the exception is printed and the link is still
            // opened.
            AnalyticsTracker.getTracker().trackEvent("hm_b2bcatalogue", data.getVerticalData().get(0).getButton_text());
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            // A complete profile goes straight to the internal web view; otherwise the link waits
            // behind the login screen.
            if (HomepageUtils.isUserProfileComplete()) {
                HomepageUtils.launchInternalWebview(activity, data.getRedirectLink(), "");
            } else {
                // LoginActivity receives the redirect link, a calledFrom value of "b2blink" and an
                // empty header, packed as a JSON string in the VERIFICATIONOBJ extra; a
                // JSONException leaves the object partly filled, and it is sent anyway.
                Intent intent = new Intent(activity, LoginActivity.class);
                JSONObject object = new JSONObject();
                try {
                    object.put("calledFrom", "b2blink");
                    object.put("redirectlink", data.getRedirectLink());
                    object.put("header", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                intent.putExtra("VERIFICATIONOBJ", object.toString());
                activity.startActivity(intent);
            }
        } catch (Exception e) {

        }
    }
}
