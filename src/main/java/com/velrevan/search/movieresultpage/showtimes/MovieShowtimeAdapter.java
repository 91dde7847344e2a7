/*
 * Feeds a RecyclerView with one card per ResultPageModel listing, plus an optional last footer row
 * that shows either a loading state or an offline retry prompt. For each card, onBindViewHolder
 * fills a clickable title and subtitle through bindTitleLink and bindCinemaLink. It sets up a call
 * button that dials one number at once or lists several in a bottom sheet, and it builds one
 * TextView chip per show time inside a FlowLayout. Flags on the model choose one of three chip
 * modes: booking, detail page, or plain times. The host switches the footer with enableFooter and
 * the offline state with isConnected, and must refresh the adapter afterwards, because both values
 * are read only while binding.
 */
package com.velrevan.search.movieresultpage.showtimes;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.jdmart.RetryHandler;
import com.velrevan.search.call.CallApiClient;
import com.velrevan.search.call.PhoneNumberData;
import com.velrevan.search.detailpage.DetailPageFragment;
import com.velrevan.search.detailpage.DialogManager;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.movieresultpage.booking.BookingLink;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.ResultPageModel;
import com.velrevan.search.social.events.DisablePauseEvent;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.utils.FlowLayout;
import com.velrevan.search.webview.PrefUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Uses two view types: 1 for a listing card and 2 for the footer. getItemViewType and
 * onCreateViewHolder must agree on these values.
 */
public class MovieShowtimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Activity used for colors, drawables, window metrics, dialing and booking navigation.
     * Detail-page taps use the foreground activity instead.
     */
    private Activity activity;
    /**
     * The constructor replaces this default with the caller's own list, not a copy. Changes the
     * caller makes appear only after the adapter is notified.
     */
    private ArrayList<ResultPageModel> items = new ArrayList<>();
    /**
     * When true, getItemCount adds one footer row after the last listing.
     */
    private boolean footerEnabled = false;
    /**
     * Set from the constructor. When true, chips for shows less than 20 minutes away are greyed
     * and inert, and later shows stay tappable. When false, every chip in the first two modes is
     * tappable.
     */
    private boolean timingsClickable = false;
    /**
     * Read only when a footer is bound. True shows the loading layout; false shows the offline
     * layout with a retry action.
     */
    private boolean connected = true;
    /**
     * Called from the footer's retry label while offline. It may be null, in which case the tap
     * does nothing.
     */
    private RetryHandler retryListener;
    /**
     * Passed with every booking opened from a show-time chip.
     */
    private String searchId = "";
    private String searchQuery;
    /**
     * Sent under DetailPageFragment.comingMovieDateKey whenever a detail page is opened from a
     * title, subtitle or detail-mode chip.
     */
    private String referrer = "";

    /**
     * Only some arguments are stored: i and str2 are not read. The footer starts disabled and the
     * connection state starts as connected.
     */
    public MovieShowtimeAdapter(Activity activity, ArrayList<ResultPageModel> items, boolean timingsClickable, int i, String searchQuery, RetryHandler retryListener, String str2, String searchId, String referrer) {
        this.activity = activity;
        this.items = items;
        this.timingsClickable = timingsClickable;
        this.searchQuery = searchQuery;
        this.retryListener = retryListener;
        this.searchId = searchId;
        this.referrer = referrer;
    }

    /**
     * This changes getItemCount by one, so the caller should notify the adapter that the last row
     * was inserted or removed.
     */
    public void enableFooter(boolean footerEnabled) {
        this.footerEnabled = footerEnabled;
    }

    @Override
    public int getItemCount() {
        // Example: 5 listings with the footer on gives 6 rows, with the footer at position 5.
        if (this.footerEnabled) {
            return this.items.size() + 1;
        }
        return this.items.size() + 0;
    }

    @Override
    public int getItemViewType(int position) {
        try {
            // A position is a footer only when the footer is on and the position is at or past the
            // end of items. Every other position is a card, including all positions while the
            // footer is off.
            if (!(!this.footerEnabled || position < this.items.size())) {
                return 2;
            }
            return 1;
        } catch (Exception unused) {
            return -1;
        }
    }

    /**
     * A setter despite its name. It stores the state that the footer reads on its next bind.
     */
    public void isConnected(boolean connected) {
        this.connected = connected;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        // Footer holders are recycled, so each connection state sets both layouts and the retry
        // listener explicitly.
        if (viewHolder instanceof FooterViewHolder) {
            if (this.connected) {
                FooterViewHolder footerViewHolder = (FooterViewHolder) viewHolder;
                footerViewHolder.loadingLayout.setVisibility(View.VISIBLE);
                footerViewHolder.offlineLayout.setVisibility(View.GONE);
                // Removes any retry handler left from an earlier offline bind of this holder.
                footerViewHolder.retryLabel.setOnClickListener(null);
            } else {
                FooterViewHolder footerViewHolder2 = (FooterViewHolder) viewHolder;
                footerViewHolder2.loadingLayout.setVisibility(View.GONE);
                footerViewHolder2.offlineLayout.setVisibility(View.VISIBLE);
                footerViewHolder2.retryLabel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The null check lets the adapter run without a retry handler.
                        if (MovieShowtimeAdapter.this.retryListener != null) {
                            MovieShowtimeAdapter.this.retryListener.retry();
                        }
                    }
                });
            }
        } else if (viewHolder instanceof ShowtimeViewHolder) {
            final ShowtimeViewHolder showtimeViewHolder = (ShowtimeViewHolder) viewHolder;
            // The position is captured for the spans and listeners below, and some taps read items
            // at that index later. The list must therefore not be reordered without rebinding.
            final ResultPageModel resultPageModel = this.items.get(i);
            // When the language preference is "en", the plain name and phone fields are used;
            // otherwise the regional ones are. In both cases the phone value becomes the smaller
            // clickable line under the title.
            if (PrefUtil.getString(VectorApp.getInstance(), "user_lang").equalsIgnoreCase("en")) {
                bindTitleLink(resultPageModel.getName().trim(), resultPageModel.getPhone(), i, showtimeViewHolder.titleText);
                bindCinemaLink(resultPageModel.getPhone(), i, showtimeViewHolder.infoText);
            } else {
                bindTitleLink(resultPageModel.getRegionalName().trim(), resultPageModel.getRegionalPhone(), i, showtimeViewHolder.titleText);
                bindCinemaLink(resultPageModel.getRegionalPhone(), i, showtimeViewHolder.infoText);
            }
            // Any "1" anywhere in the trimmed flag shows the ribbon, so "1", "01" and "10" all
            // count. A null or blank flag hides it.
            if (resultPageModel.getRibbonFlag() != null && !resultPageModel.getRibbonFlag().trim().isEmpty() && resultPageModel.getRibbonFlag().trim().contains("1")) {
                showtimeViewHolder.ribbonImage.setVisibility(View.VISIBLE);
            } else {
                showtimeViewHolder.ribbonImage.setVisibility(View.GONE);
            }
            try {
                // A non-blank search prefix replaces the text bindCinemaLink just set, adding a
                // bullet in front. That line then loses its clickable span.
                if (!(resultPageModel.getSearchPrefix() == null || resultPageModel.getSearchPrefix().trim().isEmpty())) {
                    showtimeViewHolder.infoText.setText(" \u2022  " + resultPageModel.getSearchPrefix());
                    showtimeViewHolder.infoText.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Without phone data, the button and label become invisible but keep their space.
                // An empty listener replaces any handler from a previous bind.
                if (resultPageModel.getPhoneNumbers() == null) {
                    showtimeViewHolder.callButton.setVisibility(View.INVISIBLE);
                    showtimeViewHolder.callLabel.setVisibility(View.INVISIBLE);
                    showtimeViewHolder.callButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                } else if ((resultPageModel.getPhoneNumbers().getTollFreeNumbers() != null && resultPageModel.getPhoneNumbers().getTollFreeNumbers().trim().length() > 0) || (resultPageModel.getPhoneNumbers().getMobileNumbers() != null && resultPageModel.getPhoneNumbers().getMobileNumbers().trim().length() > 0) || (resultPageModel.getPhoneNumbers().getContactNumbers() != null && resultPageModel.getPhoneNumbers().getContactNumbers().trim().length() > 0)) {
                    // Shown when at least one of the three comma-separated number strings is
                    // non-blank; a null string counts as blank.
                    showtimeViewHolder.callButton.setVisibility(View.VISIBLE);
                    showtimeViewHolder.callLabel.setVisibility(View.VISIBLE);
                    showtimeViewHolder.callButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A DisablePauseEvent with disablepause true is posted before dialing.
                            // Any failure while building it is ignored, so the call still goes
                            // ahead.
                            try {
                                JSONObject pauseData = new JSONObject();
                                pauseData.put("disablepause", true);
                                EventBus.getDefault().post(new DisablePauseEvent(pauseData));
                            } catch (Exception unused) {
                            }
                            // Numbers are collected in the order toll-free, contact, mobile. Each
                            // entry stores the number in extra, the contract id in name and the
                            // listing name in number, and blank pieces left by stray commas are
                            // skipped. Example: an empty toll-free string, contact "111,,222" and
                            // mobile "333" give three entries: 111, 222, 333.
                            ArrayList arrayList = new ArrayList();
                            String[] split = resultPageModel.getPhoneNumbers().getTollFreeNumbers() != null ? resultPageModel.getPhoneNumbers().getTollFreeNumbers().split(",") : null;
                            if (split != null && split.length > 0) {
                                for (String tollFreeNumber : split) {
                                    if (tollFreeNumber.trim().length() > 0) {
                                        PhoneNumberData phoneNumberData = new PhoneNumberData();
                                        phoneNumberData.setExtra(tollFreeNumber);
                                        phoneNumberData.setRegion(PhoneNumberData.tollFreeType);
                                        phoneNumberData.setName(resultPageModel.getContractId());
                                        phoneNumberData.setNumber(resultPageModel.getName());
                                        arrayList.add(phoneNumberData);
                                    }
                                }
                            }
                            String[] split2 = resultPageModel.getPhoneNumbers().getContactNumbers() != null ? resultPageModel.getPhoneNumbers().getContactNumbers().split(",") : null;
                            if (split2 != null && split2.length > 0) {
                                for (String contactNumber : split2) {
                                    if (contactNumber.trim().length() > 0) {
                                        PhoneNumberData phoneNumberData2 = new PhoneNumberData();
                                        phoneNumberData2.setExtra(contactNumber);
                                        phoneNumberData2.setRegion(PhoneNumberData.contactType);
                                        phoneNumberData2.setName(resultPageModel.getContractId());
                                        phoneNumberData2.setNumber(resultPageModel.getName());
                                        arrayList.add(phoneNumberData2);
                                    }
                                }
                            }
                            String[] split3 = resultPageModel.getPhoneNumbers().getMobileNumbers() != null ? resultPageModel.getPhoneNumbers().getMobileNumbers().split(",") : null;
                            if (split3 != null && split3.length > 0) {
                                for (String mobileNumber : split3) {
                                    if (mobileNumber.trim().length() > 0) {
                                        PhoneNumberData phoneNumberData3 = new PhoneNumberData();
                                        phoneNumberData3.setExtra(mobileNumber);
                                        phoneNumberData3.setRegion(PhoneNumberData.mobileType);
                                        phoneNumberData3.setName(resultPageModel.getContractId());
                                        phoneNumberData3.setNumber(resultPageModel.getName());
                                        arrayList.add(phoneNumberData3);
                                    }
                                }
                            }
                            // With exactly one number, it is dialed at once and the call is
                            // reported using fields read back from that entry. With several
                            // numbers, a bottom sheet lists them. With none, the tap does nothing.
                            if (arrayList.size() == 1) {
                                LeadsTracker.getInstance().callNumber(MovieShowtimeAdapter.this.activity, ((PhoneNumberData) arrayList.get(0)).getExtra());
                                AnalyticsTracker.getInstance().trackEvent("rstpg", "call");
                                LinkedHashMap linkedHashMap = new LinkedHashMap();
                                linkedHashMap.put("contractid", ((PhoneNumberData) arrayList.get(0)).getName());
                                linkedHashMap.put("companyName", ((PhoneNumberData) arrayList.get(0)).getNumber());
                                linkedHashMap.put("phoneNo", ((PhoneNumberData) arrayList.get(0)).getExtra());
                                linkedHashMap.put("city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", ""));
                                // vnumber is "1" only when the entry's region equals
                                // PhoneNumberData.vNumberType.
                                linkedHashMap.put("vnumber", ((PhoneNumberData) arrayList.get(0)).getRegion().equals(PhoneNumberData.vNumberType) ? "1" : "0");
                                linkedHashMap.put("wap", "1");
                                linkedHashMap.put("isdcode", HomepageUtils.getCountryCodePrefix(VectorApp.getInstance(), PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in")));
                                linkedHashMap.put("mobtyp", "2");
                                linkedHashMap.put("source", "2");
                                linkedHashMap.put("native", "1");
                                linkedHashMap.put("version", "1309");
                                // The country code falls back to +91, and the city and user name
                                // fall back to empty strings, when the preferences lack them.
                                linkedHashMap.put("concode", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "+91"));
                                linkedHashMap.put("name", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));
                                // The call report goes out after dialing has started, with
                                // CallApiClient itself as the callback and CALL_REQUEST_CODE as
                                // the request code.
                                CallApiClient.getInstance().postCallApi(CallApiClient.createService(), linkedHashMap, CallApiClient.getInstance(), CallApiClient.CALL_REQUEST_CODE, -1);
                            } else if (arrayList.size() > 1) {
                                // Screen size is measured at tap time and passed to the bottom
                                // sheet as height first, then width.
                                DisplayMetrics displayMetrics = new DisplayMetrics();
                                MovieShowtimeAdapter.this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                                int screenWidth = displayMetrics.widthPixels;
                                int screenHeight = displayMetrics.heightPixels;
                                DialogManager.getInstance().showBottomSheet(MovieShowtimeAdapter.this.activity, arrayList, screenHeight, screenWidth, "");
                                AnalyticsTracker.getInstance().trackEvent("rstpg", "numberlist");
                            }
                        }
                    });
                } else {
                    showtimeViewHolder.callButton.setVisibility(View.INVISIBLE);
                    showtimeViewHolder.callLabel.setVisibility(View.INVISIBLE);
                    showtimeViewHolder.callButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                }
            } catch (Exception unused) {
                // Any exception while checking the numbers leaves the call button hidden and
                // inert.
                showtimeViewHolder.callButton.setVisibility(View.INVISIBLE);
                showtimeViewHolder.callLabel.setVisibility(View.INVISIBLE);
                showtimeViewHolder.callButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            }
            try {
                // Clears chips left on a recycled holder before any branch adds new ones.
                showtimeViewHolder.timingsLayout.removeAllViews();
                // Java precedence groups this as (query flag equals "1") OR checked out. A
                // checked-out listing therefore takes the booking-chip branch whatever its query
                // flag is.
                if (resultPageModel.getQuery() != null && resultPageModel.getQuery().length() > 0 && !resultPageModel.getQuery().trim().isEmpty() && resultPageModel.getQuery().trim().equalsIgnoreCase("1") || resultPageModel.isCheckedOut()) {
                    // If this branch has no show times, the empty FlowLayout is still made
                    // visible.
                    if (resultPageModel.getBookingLinks() != null && resultPageModel.getBookingLinks().size() > 0) {
                        // Times are parsed as 24-hour "HH.mm" for checked-out listings or when the
                        // running country is not "in". Otherwise they are parsed as 12-hour "hh.mm
                        // aa". A missing country preference counts as "in".
                        SimpleDateFormat simpleDateFormat = (this.items.get(i).isCheckedOut() || !PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in").equals("in")) ? new SimpleDateFormat("HH.mm", Locale.US) : new SimpleDateFormat("hh.mm aa", Locale.US);
                        Date date = new Date();
                        showtimeViewHolder.timingsLayout.removeAllViews();
                        for (int linkIndex = 0; linkIndex < resultPageModel.getBookingLinks().size(); linkIndex++) {
                            final BookingLink bookingLink = resultPageModel.getBookingLinks().get(linkIndex);
                            TextView timeView = new TextView(VectorApp.getInstance());
                            // Padding is given in dp and scaled by screen density; at density 2.0,
                            // 16 dp becomes 32 px. The styling branches below overwrite this
                            // starting padding.
                            timeView.setPadding((int) (16.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (12.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (12.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (12.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                            timeView.setText(bookingLink.getTime());
                            String timeText = bookingLink.getTime();
                            // Colons become dots, so "9:15 PM" reads as "9.15 PM" and matches the
                            // parse pattern.
                            if (bookingLink.getTime().contains(":")) {
                                timeText = bookingLink.getTime().replace(":", ".");
                            }
                            // A time that does not fit the pattern throws here. The outer catch
                            // then stops building chips for this row, keeps the chips already
                            // added and skips the vendor-badge step.
                            Date parse = simpleDateFormat.parse(timeText.trim());
                            // Formatting the current time and parsing it back drops the date. Both
                            // values then fall on the same base day, and their difference covers
                            // only the time of day. A show after midnight therefore counts as
                            // earlier and gives a negative value.
                            Date now = simpleDateFormat.parse(simpleDateFormat.format(Long.valueOf(date.getTime())));
                            // minutes from now until the show time
                            int time = (int) ((parse.getTime() - now.getTime()) / 8.64E07f * 24.0f * 60.0f);
                            // Example: a 9.15 PM show checked at 8.50 PM differs by 1,500,000 ms.
                            // Divided by 86,400,000 and multiplied by 24 and 60, that is 25
                            // minutes, so the chip is tappable. Checked at 9.00 PM it gives 15, so
                            // the chip is greyed.
                            if (this.timingsClickable) {
                                if (time >= 20) {
                                    // A server-supplied color is used when present, and an
                                    // unparsable one falls back to the app color resource. A null
                                    // color string throws and stops the row through the outer
                                    // catch.
                                    if (bookingLink.getStyle() != null && bookingLink.getStyle().getTextColor().trim().length() > 0) {
                                        try {
                                            timeView.setTextColor(Color.parseColor(bookingLink.getStyle().getTextColor()));
                                        } catch (Exception e2) {
                                            timeView.setTextColor(ContextCompat.getColor(this.activity, 2131099797));
                                        }
                                    } else {
                                        timeView.setTextColor(ContextCompat.getColor(this.activity, 2131099797));
                                    }
                                    // Every chip gets the same background drawable and 14 sp text,
                                    // whichever branch it takes.
                                    timeView.setBackgroundDrawable(ContextCompat.getDrawable(this.activity, 2131233655));
                                    timeView.setTextSize(14.0f);
                                    if (linkIndex == 0) {
                                        timeView.setPadding((int) (16.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (12.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (16.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (12.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                                    } else {
                                        timeView.setPadding((int) (16.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (12.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (16.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (12.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                                    }
                                    timeView.setClickable(true);
                                    timeView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            AnalyticsTracker.getInstance().trackEvent("rsltpge", "showtiming");
                                            // Reads the listing from items by the bound position
                                            // at tap time. It passes the chip's BookingLink, its
                                            // time text, the search query and the search id to the
                                            // booking flow.
                                            DeepLinkRouter.openBooking(MovieShowtimeAdapter.this.activity, (ResultPageData) MovieShowtimeAdapter.this.items.get(i), bookingLink, MovieShowtimeAdapter.this.searchQuery, bookingLink.getTime(), MovieShowtimeAdapter.this.searchId);
                                        }
                                    });
                                } else {
                                    // Shows under 20 minutes away, already started, or after
                                    // midnight fall back to grey when no style color is given.
                                    // These chips get no click listener.
                                    if (bookingLink.getStyle() != null && bookingLink.getStyle().getTextColor().trim().length() > 0) {
                                        try {
                                            timeView.setTextColor(Color.parseColor(bookingLink.getStyle().getTextColor()));
                                        } catch (Exception unused3) {
                                            timeView.setTextColor(Color.parseColor("#8C949B"));
                                        }
                                    } else {
                                        timeView.setTextColor(Color.parseColor("#8C949B"));
                                    }
                                    timeView.setBackgroundDrawable(ContextCompat.getDrawable(this.activity, 2131233655));
                                    timeView.setTextSize(14.0f);
                                    if (linkIndex == 0) {
                                        timeView.setPadding((int) (16.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (12.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (16.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (12.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                                    } else {
                                        timeView.setPadding((int) (16.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (12.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (16.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (12.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                                    }
                                    // Chips are created fresh on every bind, so no listener from
                                    // an earlier bind can remain on this view.
                                    timeView.setClickable(false);
                                }
                            } else {
                                // With timingsClickable off, every chip is tappable and opens
                                // booking however soon the show starts.
                                if (bookingLink.getStyle() != null && bookingLink.getStyle().getTextColor().trim().length() > 0) {
                                    try {
                                        timeView.setTextColor(Color.parseColor(bookingLink.getStyle().getTextColor()));
                                    } catch (Exception unused4) {
                                        timeView.setTextColor(ContextCompat.getColor(this.activity, 2131099797));
                                    }
                                } else {
                                    timeView.setTextColor(ContextCompat.getColor(this.activity, 2131099797));
                                }
                                timeView.setBackgroundDrawable(ContextCompat.getDrawable(this.activity, 2131233655));
                                timeView.setTextSize(14.0f);
                                if (linkIndex == 0) {
                                    timeView.setPadding((int) (16.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (12.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (16.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (12.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                                } else {
                                    timeView.setPadding((int) (16.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (12.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (16.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (12.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                                }
                                timeView.setClickable(true);
                                timeView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        AnalyticsTracker.getInstance().trackEvent("rsltpge", "showtiming");
                                        // Uses the model captured at bind time instead of reading
                                        // items by position again.
                                        DeepLinkRouter.openBooking(MovieShowtimeAdapter.this.activity, (ResultPageData) resultPageModel, bookingLink, MovieShowtimeAdapter.this.searchQuery, bookingLink.getTime(), MovieShowtimeAdapter.this.searchId);
                                    }
                                });
                            }
                            showtimeViewHolder.timingsLayout.addView(timeView);
                        }
                        showtimeViewHolder.timingsLayout.setVisibility(View.VISIBLE);
                    } else {
                        showtimeViewHolder.timingsLayout.setVisibility(View.VISIBLE);
                    }
                } else if (resultPageModel.getDetailLinkFlag() != null && resultPageModel.getDetailLinkFlag().length() > 0 && !resultPageModel.getDetailLinkFlag().trim().isEmpty() && resultPageModel.getDetailLinkFlag().equalsIgnoreCase("1")) {
                    if (resultPageModel.getBookingLinks() != null && resultPageModel.getBookingLinks().size() > 0) {
                        // Uses the same time-format rule as the booking branch.
                        SimpleDateFormat simpleDateFormat2 = (resultPageModel.isCheckedOut() || !PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in").equals("in")) ? new SimpleDateFormat("HH.mm", Locale.US) : new SimpleDateFormat("hh.mm aa", Locale.US);
                        Date date2 = new Date();
                        showtimeViewHolder.timingsLayout.removeAllViews();
                        for (int linkIndex = 0; linkIndex < resultPageModel.getBookingLinks().size(); linkIndex++) {
                            final BookingLink bookingLink2 = resultPageModel.getBookingLinks().get(linkIndex);
                            TextView timeView = new TextView(VectorApp.getInstance());
                            // This branch starts with 12 dp padding on all sides. The styling
                            // branches below overwrite it.
                            timeView.setPadding((int) (12.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (12.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (12.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (12.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                            timeView.setText(bookingLink2.getTime());
                            String timeText2 = bookingLink2.getTime();
                            if (bookingLink2.getTime().contains(":")) {
                                timeText2 = bookingLink2.getTime().replace(":", ".");
                            }
                            Date parse2 = simpleDateFormat2.parse(timeText2.trim());
                            Date now2 = simpleDateFormat2.parse(simpleDateFormat2.format(Long.valueOf(date2.getTime())));
                            // minutes from now until the show time
                            int time2 = (int) ((parse2.getTime() - now2.getTime()) / 8.64E07f * 24.0f * 60.0f);
                            if (this.timingsClickable) {
                                if (time2 >= 20) {
                                    if (bookingLink2.getStyle() != null && bookingLink2.getStyle().getTextColor().trim().length() > 0) {
                                        try {
                                            timeView.setTextColor(Color.parseColor(bookingLink2.getStyle().getTextColor()));
                                        } catch (Exception e6) {
                                            timeView.setTextColor(ContextCompat.getColor(this.activity, 2131099797));
                                        }
                                    } else {
                                        timeView.setTextColor(ContextCompat.getColor(this.activity, 2131099797));
                                    }
                                    timeView.setBackgroundDrawable(ContextCompat.getDrawable(this.activity, 2131233655));
                                    timeView.setTextSize(14.0f);
                                    if (linkIndex == 0) {
                                        timeView.setPadding((int) (16.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (12.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (16.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (12.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                                    } else {
                                        timeView.setPadding((int) (16.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (12.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (16.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (12.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                                    }
                                    timeView.setClickable(true);
                                    timeView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Opens the detail page on whichever activity is in
                                            // front at tap time. It does nothing if there is none
                                            // or if it is finishing.
                                            Activity foregroundActivity = VectorApp.getInstance().getForegroundActivity();
                                            if (foregroundActivity != null && !foregroundActivity.isFinishing()) {
                                                AnalyticsTracker.getInstance().trackEvent("rsltpge", "showtiming");
                                                JSONObject detailData = new JSONObject();
                                                try {
                                                    // Builds the same payload as CinemaSpan: the listing
                                                    // name as title, the contract id and the adapter's
                                                    // referrer value, plus a detail header type. Here
                                                    // the listing comes from the model captured at bind
                                                    // time.
                                                    detailData.put(HomeActivity.TITLE, resultPageModel.getName());
                                                    detailData.put("id", resultPageModel.getContractId());
                                                    detailData.put(DetailPageFragment.comingMovieDateKey, MovieShowtimeAdapter.this.referrer);
                                                    JSONObject tabData = new JSONObject();
                                                    tabData.put("header_type", "detail");
                                                    HomepageUtils.openDetailPage(detailData, tabData, foregroundActivity);
                                                } catch (Exception unused) {
                                                }
                                            }
                                        }
                                    });
                                } else {
                                    if (bookingLink2.getStyle() != null && bookingLink2.getStyle().getTextColor().trim().length() > 0) {
                                        try {
                                            timeView.setTextColor(Color.parseColor(bookingLink2.getStyle().getTextColor()));
                                        } catch (Exception unused7) {
                                            timeView.setTextColor(Color.parseColor("#8C949B"));
                                        }
                                    } else {
                                        timeView.setTextColor(Color.parseColor("#8C949B"));
                                    }
                                    timeView.setBackgroundDrawable(ContextCompat.getDrawable(this.activity, 2131233655));
                                    timeView.setTextSize(14.0f);
                                    if (linkIndex == 0) {
                                        timeView.setPadding((int) (16.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (12.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (16.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (12.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                                    } else {
                                        timeView.setPadding((int) (16.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (12.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (16.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (12.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                                    }
                                    timeView.setClickable(false);
                                }
                            } else {
                                // With timingsClickable off, detail-mode chips stay tappable but
                                // only record an analytics event.
                                if (bookingLink2.getStyle() != null && bookingLink2.getStyle().getTextColor().trim().length() > 0) {
                                    try {
                                        timeView.setTextColor(Color.parseColor(bookingLink2.getStyle().getTextColor()));
                                    } catch (Exception unused8) {
                                        timeView.setTextColor(ContextCompat.getColor(this.activity, 2131099797));
                                    }
                                } else {
                                    timeView.setTextColor(ContextCompat.getColor(this.activity, 2131099797));
                                }
                                timeView.setBackgroundDrawable(ContextCompat.getDrawable(this.activity, 2131233655));
                                timeView.setTextSize(14.0f);
                                if (linkIndex == 0) {
                                    timeView.setPadding((int) (16.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (12.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (16.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (12.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                                } else {
                                    timeView.setPadding((int) (16.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (12.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (16.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (12.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                                }
                                timeView.setClickable(true);
                                timeView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        AnalyticsTracker.getInstance().trackEvent("rsltpge", "showtiming");
                                    }
                                });
                            }
                            showtimeViewHolder.timingsLayout.addView(timeView);
                        }
                        showtimeViewHolder.timingsLayout.setVisibility(View.VISIBLE);
                    } else {
                        // Unlike the booking branch, an empty show-time list hides the FlowLayout
                        // here.
                        showtimeViewHolder.timingsLayout.setVisibility(View.GONE);
                    }
                } else if (resultPageModel.getBookingLinks() != null && resultPageModel.getBookingLinks().size() > 0) {
                    showtimeViewHolder.timingsLayout.removeAllViews();
                    for (int linkIndex = 0; linkIndex < resultPageModel.getBookingLinks().size(); linkIndex++) {
                        final BookingLink bookingLink3 = resultPageModel.getBookingLinks().get(linkIndex);
                        TextView timingView = new TextView(VectorApp.getInstance());
                        timingView.setTypeface(ResourcesCompat.getFont(MovieShowtimeAdapter.this.activity, R.font.poppins_regular));
                        if (bookingLink3.getStyle() == null || bookingLink3.getStyle().getTextColor().trim().length() <= 0) {
                            timingView.setTextColor(Color.parseColor("#8C949B"));
                        } else {
                            try {
                                timingView.setTextColor(Color.parseColor(bookingLink3.getStyle().getTextColor()));
                            } catch (Exception unused2) {
                                timingView.setTextColor(Color.parseColor("#8C949B"));
                            }
                        }
                        timingView.setBackgroundDrawable(ContextCompat.getDrawable(MovieShowtimeAdapter.this.activity, 2131233655));
                        timingView.setTextSize(14.0f);
                        if (linkIndex == 0) {
                            timingView.setPadding((int) (16.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (12.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (16.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (12.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                        } else {
                            timingView.setPadding((int) (16.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (12.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (16.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (12.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                        }
                        timingView.setText(bookingLink3.getTime());
                        // Plain chips never get a listener, so taps on them do nothing.
                        timingView.setClickable(false);
                        showtimeViewHolder.timingsLayout.addView(timingView);
                    }
                    showtimeViewHolder.timingsLayout.setVisibility(View.VISIBLE);
                } else {
                    showtimeViewHolder.timingsLayout.setVisibility(View.GONE);
                }
                // Every path through this vendor check leaves badgeImage hidden.
                if (resultPageModel.getVendor() == null || resultPageModel.getVendor().trim().length() <= 0 || !resultPageModel.getVendor().equalsIgnoreCase("pvr")) {
                    showtimeViewHolder.badgeImage.setVisibility(View.GONE);
                } else {
                    showtimeViewHolder.badgeImage.setVisibility(View.GONE);
                    if (resultPageModel.getBookingLinks() == null || resultPageModel.getBookingLinks().size() <= 0) {
                        showtimeViewHolder.badgeImage.setVisibility(View.GONE);
                    } else {
                        showtimeViewHolder.badgeImage.setVisibility(View.GONE);
                        showtimeViewHolder.badgeImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        });
                    }
                }
            } catch (Exception e7) {
                // A failure while building chips or handling the badge only prints the stack
                // trace. The card keeps whatever was already set.
                e7.printStackTrace();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        try {
            // View type 1 inflates the listing card and type 2 the footer. Any other type, or an
            // inflation failure, returns null.
            if (i == 1) {
                return new ShowtimeViewHolder(LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.movie_result_page_timing_list, viewGroup, false));
            }
            if (i == 2) {
                return new FooterViewHolder(LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.load_more_data, viewGroup, false));
            }
        } catch (Exception unused) {
        }
        return null;
    }

    /**
     * Renders the title as one span run. HTML in the name is converted first; then the whole text
     * is made bold, clickable through CinemaSpan for this position, and colored.
     * LinkMovementMethod is set so the ClickableSpan receives taps.
     */
    private void bindTitleLink(String title, String phone, int position, TextView textView) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        SpannableString spannableString = new SpannableString(Html.fromHtml(title));
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(), 0);
        spannableString.setSpan(new CinemaSpan(position, this.activity), 0, spannableString.length(), 0);
        spannableString.setSpan(new ForegroundColorSpan(VectorApp.getInstance().getResources().getColor(2131099781)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder.append(spannableString);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
    }

    /**
     * Builds the smaller subtitle at 80% size and normal weight, clickable through CinemaSpan. A
     * null or blank value leaves the TextView empty but still link-enabled, which also clears text
     * left on a recycled holder.
     */
    private void bindCinemaLink(String subtitle, int position, TextView textView) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (subtitle != null && subtitle.trim().length() > 0) {
            SpannableString spannableString = new SpannableString(Html.fromHtml(subtitle));
            spannableString.setSpan(new RelativeSizeSpan(0.8f), 0, spannableString.length(), 0);
            spannableString.setSpan(new StyleSpan(Typeface.NORMAL), 0, spannableString.length(), 0);
            spannableString.setSpan(new CinemaSpan(position, this.activity), 0, spannableString.length(), 0);
            spannableString.setSpan(new ForegroundColorSpan(VectorApp.getInstance().getResources().getColor(2131100093)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableStringBuilder.append(spannableString);
        }
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
    }

    /**
     * Holds the footer's two alternative layouts and the retry label, which gets a listener only
     * while offline.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        private TextView retryLabel;
        private RelativeLayout offlineLayout;
        private RelativeLayout loadingLayout;

        public FooterViewHolder(View view) {
            // retryLabel is the offlineText view and loadingLayout is the onlineLayout view.
            super(view);
            this.retryLabel = (TextView) view.findViewById(R.id.offlineText);
            this.offlineLayout = (RelativeLayout) view.findViewById(R.id.offlineLayout);
            this.loadingLayout = (RelativeLayout) view.findViewById(R.id.onlineLayout);
        }
    }

    /**
     * Caches the card's views once per inflation so binding does not repeat findViewById. infoText
     * is the second line under the title, and timingsLayout is the wrapping container for chips.
     */
    class ShowtimeViewHolder extends RecyclerView.ViewHolder {
        final ImageButton callButton;
        final TextView callLabel;
        final TextView infoText;
        final TextView titleText;
        final AppCompatImageView badgeImage;
        final FlowLayout timingsLayout;
        final ImageView ribbonImage;

        public ShowtimeViewHolder(View view) {
            super(view);
            this.titleText = view.findViewById(R.id.movie_title);
            this.infoText = view.findViewById(R.id.movie_gerne);
            this.badgeImage = view.findViewById(R.id.icon_card);
            this.callButton = view.findViewById(R.id.call_button);
            this.callLabel = view.findViewById(R.id.call_label);
            this.timingsLayout = view.findViewById(R.id.timings_layout);
            this.ribbonImage = view.findViewById(R.id.ribbonImage);
        }
    }

    /**
     * Click target applied to a card's title and subtitle. It remembers the row position and opens
     * that listing's detail page.
     */
    class CinemaSpan extends ClickableSpan {
        int position;
        Context context;

        /**
         * The context is used only for the span's draw color; navigation uses the foreground
         * activity.
         */
        public CinemaSpan(int position, Context context) {
            this.position = position;
            this.context = context;
        }

        @Override
        public void onClick(View view) {
            Activity foregroundActivity = VectorApp.getInstance().getForegroundActivity();
            // Skips navigation when no activity is in front or it is finishing, so a tap during
            // teardown is dropped.
            if (foregroundActivity != null && !foregroundActivity.isFinishing()) {
                AnalyticsTracker.getInstance().trackEvent("rsltpge", "cinemahall");
                JSONObject detailData = new JSONObject();
                // JSON or navigation errors are swallowed, so a failed tap only leaves the
                // analytics event behind.
                try {
                    // The listing is looked up by the stored position at tap time. The title and
                    // id therefore come from whatever occupies that index then.
                    detailData.put(HomeActivity.TITLE, MovieShowtimeAdapter.this.items.get(this.position).getName());
                    detailData.put("id", MovieShowtimeAdapter.this.items.get(this.position).getContractId());
                    detailData.put(DetailPageFragment.comingMovieDateKey, MovieShowtimeAdapter.this.referrer);
                    JSONObject tabData = new JSONObject();
                    tabData.put("header_type", "detail");
                    HomepageUtils.openDetailPage(detailData, tabData, foregroundActivity);
                } catch (Exception unused) {
                }
            }
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            // Replaces the default link look with a fixed color from resources and no underline,
            // for both title and subtitle.
            textPaint.setColor(this.context.getResources().getColor(2131100108));
            textPaint.setUnderlineText(false);
        }
    }
}
