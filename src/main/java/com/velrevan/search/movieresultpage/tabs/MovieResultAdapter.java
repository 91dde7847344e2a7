/*
 * Binds a list of cinema result items, plus an optional trailing load-more row, into a
 * RecyclerView. For each cinema row, onBindViewHolder fills the title and subtitle as tappable
 * spans that open a detail page, shows or hides the thumbnail and call button, and rebuilds a flow
 * of show-time chips. Each chip's colour and tap action depend on a booking flag, a detail flag,
 * highlightAvailable and how many minutes remain before the show. The footer row shows either a
 * spinner or a retry link, chosen by showLoader, and the retry link calls the Refreshable.
 * getItemViewType and onCreateViewHolder share the type codes 1 for a cinema row and 2 for the
 * footer, and the footer exists only while showFooter is true.
 */
package com.velrevan.search.movieresultpage.tabs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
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
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.FeedActionHandler;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.detailpage.DetailsPageFragment;
import com.velrevan.search.detailpage.DialogHelper;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.Refreshable;
import com.velrevan.search.movieresultpage.model.ShowTime;
import com.velrevan.search.phone.PhoneContact;
import com.velrevan.search.phone.PhoneRequester;
import com.velrevan.search.resultpage.ResultPageItem;
import com.velrevan.search.social.events.JsonHolder;
import com.velrevan.search.utils.FlowLayout;
import com.velrevan.search.webview.SharedPrefs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Positions below items.size() are cinema rows and the one position after them is the footer, so
 * the footer is always last. Holders are recycled, so binding clears the timings layout and
 * replaces the call-button listener for every item it binds.
 */
public class MovieResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to start the dialer, show the number chooser, read the screen size and resolve colours
     * and drawables; detail launches use the resumed activity instead.
     */
    private Activity activity;
    /**
     * Holds the same list object the caller passed in, not a copy, so the caller's later changes
     * show up at the next bind; positions index it directly.
     */
    private ArrayList<ResultPageItem> items = new ArrayList<>();
    /**
     * Adds one row to getItemCount and turns the last position into view type 2.
     */
    private boolean showFooter = false;
    /**
     * When true, show times less than 20 minutes away are greyed and left without a tap action;
     * when false, every chip in booking and detail modes is clickable.
     */
    private boolean highlightAvailable = false;
    /**
     * True shows the footer spinner, false shows the footer retry link.
     */
    private boolean showLoader = true;
    /**
     * Called from the retry link; when null, a tap on retry does nothing.
     */
    private Refreshable loadMoreListener;
    /**
     * Handed to the booking screen with each booking tap.
     */
    private String pageTitle;
    /**
     * Handed to the booking screen as the last argument of each booking tap.
     */
    private String sourceKey = "";
    /**
     * Stored under the detail page's coming-movie-date key in every detail-launch payload built
     * here.
     */
    private String sourcePage = "";

    /**
     * Keeps the activity, list, highlight flag, title, listener, key and page. The footer starts
     * hidden and the loader starts in spinner mode until the setters change them.
     */
    public MovieResultAdapter(Activity activity, ArrayList<ResultPageItem> items, boolean highlightAvailable,
                       int totalItems, String pageTitle,
                       Refreshable mMovieListener, String type, String key, String page) {
        this.activity = activity;
        this.items = items;
        this.highlightAvailable = highlightAvailable;
        this.pageTitle = pageTitle;
        this.loadMoreListener = mMovieListener;
        this.sourceKey = key;
        this.sourcePage = page;
    }

    /**
     * Renders result as HTML at 80% size, in normal weight and green, and covers the whole text
     * with one CinemaLinkSpan for this position, so a tap on the subtitle opens the same detail
     * page as the title. Null or blank input still reaches setText with an empty builder, which
     * clears whatever a recycled view showed.
     */
    private void setHtmlText(String result, int position, JdCustomTextView tv) {
        SpannableStringBuilder spill = new SpannableStringBuilder();
        if (result != null && result.trim().length() > 0) {
            SpannableString ss = new SpannableString(Html.fromHtml(result));
            ss.setSpan(new RelativeSizeSpan(0.8f), 0, ss.length(), 0);
            ss.setSpan(new StyleSpan(Typeface.NORMAL), 0, ss.length(), 0);
            ss.setSpan(new CinemaLinkSpan(position, activity), 0, ss.length(), 0);
            // SPAN_EXCLUSIVE_INCLUSIVE also colours text inserted at the span's end, but not text
            // inserted at its start.
            ss.setSpan(new ForegroundColorSpan(VectorApp.getInstance().getResources().getColor(R.color.rsltpge_txt_clr_green)), 0,
                    ss.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spill.append(ss);
        }
        // LinkMovementMethod routes touches on the text to ClickableSpan.onClick; without it the
        // CinemaLinkSpan would be drawn but would never fire.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(spill, TextView.BufferType.SPANNABLE);
    }

    /**
     * Builds the bold title in the result-card colour, also wrapped in a CinemaLinkSpan for this
     * position. The text is parsed as HTML, so markup in a name is rendered rather than shown. The
     * caller trims the name first, so it must not be null.
     */
    private void setTitleText(String ll1Text, String ll2Text, int position, JdCustomTextView tv) {
        SpannableStringBuilder spill = new SpannableStringBuilder();
        SpannableString ll1 = new SpannableString(Html.fromHtml(ll1Text));
        ll1.setSpan(new StyleSpan(Typeface.BOLD), 0, ll1.length(), 0);
        ll1.setSpan(new CinemaLinkSpan(position, activity), 0, ll1.length(), 0);
        ll1.setSpan(new ForegroundColorSpan(VectorApp.getInstance().getResources().getColor(R.color.result_card_title)), 0, ll1.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spill.append(ll1);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(spill, TextView.BufferType.SPANNABLE);
    }

    /**
     * Returns the item count plus one when the footer is on. For example, 10 items with showFooter
     * true give 11 rows, and position 10 is the footer.
     */
    @Override
    public int getItemCount() {

        int totalCount = 0;
        if (showFooter) {
            totalCount++;
        }
        totalCount += items.size();
        return totalCount;
    }

    /**
     * These codes must match onCreateViewHolder. With 10 items and the footer on, positions 0 to 9
     * return 1 and position 10 returns 2; with the footer off, every position returns 1.
     */
    @Override
    public int getItemViewType(int position) {
        try {
            if (showFooter && position >= items.size()) {
                return 2;
            } else {
                return 1;
            }
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * This changes what getItemCount reports, so the RecyclerView must be notified before the
     * footer row appears or disappears.
     */
    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    /**
     * Read only when the footer is bound, so a change takes effect once the footer row is bound
     * again.
     */
    public void setShowLoader(boolean showLoader) {
        this.showLoader = showLoader;
    }

    /**
     * Dispatches on the holder's class rather than on the position: footer holders get spinner or
     * retry state, and item holders get the full cinema row. The position can index items directly
     * because the footer position never gets an ItemViewHolder.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof LoadMoreViewHolder) {
            // Spinner mode hides the retry layout and drops its click listener, so only retry mode
            // can call refresh.
            if (showLoader) {
                ((LoadMoreViewHolder) holder).loadingLayout.setVisibility(View.VISIBLE);
                ((LoadMoreViewHolder) holder).retryLayout.setVisibility(View.GONE);
                ((LoadMoreViewHolder) holder).loadMoreText.setOnClickListener(null);
            } else {
                ((LoadMoreViewHolder) holder).loadingLayout.setVisibility(View.GONE);
                ((LoadMoreViewHolder) holder).retryLayout.setVisibility(View.VISIBLE);
                ((LoadMoreViewHolder) holder).loadMoreText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null listener makes the retry tap a no-op rather than an error.
                        if (loadMoreListener != null) {
                            loadMoreListener.refresh();
                        }
                    }
                });
            }


        } else if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemviewholder = (ItemViewHolder) holder;
            final ResultPageItem item = items.get(position);
            // With English as the user language, the primary name and subtitle are used; with any
            // other value, the local ones are used. The title and info line always come from the
            // same pair.
            if (SharedPrefs.getString2(VectorApp.getInstance(), "user_lang").equalsIgnoreCase("en")) {
                setTitleText(item.getName().trim(), item.getSubtitle(), position, itemviewholder.titleView);
                // Fills infoView with the linked subtitle; the extra-info step below may then
                // overwrite it.
                setHtmlText(item.getSubtitle(), position, itemviewholder.infoView);
            } else {
                setTitleText(item.getLocalName().trim(), item.getLocalSubtitle(), position, itemviewholder.titleView);
                setHtmlText(item.getLocalSubtitle(), position, itemviewholder.infoView);
            }
            // Shows the thumbnail when the trimmed flag contains the character 1 anywhere, so
            // values such as 1, 01 or 10 all show it; a null or blank flag hides it.
            if (item.getImageFlag() != null && !item.getImageFlag().trim().isEmpty() && item.getImageFlag().trim().contains("1")) {
                itemviewholder.thumbnail.setVisibility(View.VISIBLE);
            } else {
                itemviewholder.thumbnail.setVisibility(View.GONE);
            }
            try {
                // When extra info is present, it replaces the subtitle text with a plain
                // bullet-prefixed string, which drops the HTML styling and the detail link from
                // infoView. This step only ever makes infoView visible.
                if (item.getExtraInfo() != null && !item.getExtraInfo().trim().isEmpty()) {
                    itemviewholder.infoView.setText(" \u2022  " + item.getExtraInfo());
                    itemviewholder.infoView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Every outcome of the call-button step sets both the button's visibility and its
            // listener, so a recycled row does not keep the previous cinema's click handler.
            try {
                if (item.getPhoneNumbers() != null) {
                    // Any one non-blank number list is enough to show the button. A null list
                    // counts as blank.
                    if ((item.getPhoneNumbers().getTollfreeNumbers() != null && item.getPhoneNumbers().getTollfreeNumbers().trim().length() > 0) || (item.getPhoneNumbers().getMobileNumbers() != null && item.getPhoneNumbers().getMobileNumbers().trim().length() > 0) ||
                            (item.getPhoneNumbers().getContactNumbers() != null && item.getPhoneNumbers().getContactNumbers().trim().length() > 0)) {
                        // The number label is always shown and hidden together with the call
                        // button.
                        itemviewholder.callButton.setVisibility(View.VISIBLE);
                        itemviewholder.numberLabel.setVisibility(View.VISIBLE);
                        // On tap, the three comma-separated lists become contacts in the order
                        // toll-free, contact, mobile, and blank entries are skipped. One contact
                        // dials directly, several open a chooser, and none does nothing beyond the
                        // event post.
                        itemviewholder.callButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    // Posts a JSON object with disablepause set to true on the
                                    // default EventBus before building contacts. A failure while
                                    // building it is ignored, so the call flow still runs.
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("disablepause", true);
                                    EventBus.getDefault().post(new JsonHolder(jsonObject));
                                } catch (Exception e) {

                                }
                                ArrayList<PhoneContact> phoneContacts = new ArrayList<>();

                                // A string such as "a, ,b" splits into three parts and gives two
                                // contacts, because the middle part trims to empty. A string made
                                // only of commas passes the visibility check yet gives no
                                // non-blank parts, so the button can show while producing zero
                                // contacts.
                                String tollfreeNumbers[] = item.getPhoneNumbers().getTollfreeNumbers() != null ? item.getPhoneNumbers().getTollfreeNumbers().split(",") : null;
                                if (tollfreeNumbers != null && tollfreeNumbers.length > 0) {
                                    for (String tollfreeNumber : tollfreeNumbers) {
                                        if (tollfreeNumber.trim().length() > 0) {
                                            PhoneContact contact = new PhoneContact();
                                            contact.setProvider(tollfreeNumber);
                                            contact.setType(PhoneContact.TOLLFREE_TYPE);
                                            contact.setLabel(item.getId());
                                            contact.setNumber(item.getName());
                                            phoneContacts.add(contact);
                                        }
                                    }
                                }

                                // Contact numbers are added after toll-free ones and before mobile
                                // ones, which fixes their order in the chooser.
                                String contactNumbers[] = item.getPhoneNumbers().getContactNumbers() != null ? item.getPhoneNumbers().getContactNumbers().split(",") : null;
                                if (contactNumbers != null && contactNumbers.length > 0) {
                                    for (String contactNumber : contactNumbers) {
                                        if (contactNumber.trim().length() > 0) {
                                            PhoneContact contact = new PhoneContact();
                                            contact.setProvider(contactNumber);
                                            contact.setType(PhoneContact.CONTACT_TYPE);
                                            contact.setLabel(item.getId());
                                            contact.setNumber(item.getName());
                                            phoneContacts.add(contact);
                                        }
                                    }
                                }

                                String mobileNumbers[] = item.getPhoneNumbers().getMobileNumbers() != null ? item.getPhoneNumbers().getMobileNumbers().split(",") : null;
                                if (mobileNumbers != null && mobileNumbers.length > 0) {
                                    for (String mobileNumber : mobileNumbers) {
                                        if (mobileNumber.trim().length() > 0) {
                                            PhoneContact contact = new PhoneContact();
                                            contact.setProvider(mobileNumber);
                                            contact.setType(PhoneContact.MOBILE_TYPE);
                                            contact.setLabel(item.getId());
                                            contact.setNumber(item.getName());
                                            phoneContacts.add(contact);
                                        }
                                    }
                                }

                                // With exactly one contact, ACTION_DIAL opens the dialer with the
                                // number filled in, leaving the user to place the call. The tap is
                                // then logged and a phone request is sent.
                                if (phoneContacts.size() == 1) {
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    intent.setData(Uri.parse("tel:" + phoneContacts.get(0).getPhoneNumber()));
                                    // FLAG_ACTIVITY_NEW_TASK starts the dialer in its own task.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    activity.startActivity(intent);
                                    AnalyticsTracker.getInstance().trackEvent("rstpg", "call");

                                    // LinkedHashMap keeps the parameters in insertion order.
                                    // Values read from SharedPrefs fall back to the shown defaults
                                    // when unset.
                                    LinkedHashMap<String, String> parameters = new LinkedHashMap<>();
                                    parameters.put("contractid", phoneContacts.get(0).getContractId());
                                    parameters.put("companyName", phoneContacts.get(0).getCompanyName());
                                    parameters.put("phoneNo", phoneContacts.get(0).getPhoneNumber());
                                    parameters.put("city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", ""));
                                    // vnumber is 1 only when the contact's type equals
                                    // VNUMBER_TYPE; the contacts built above are given
                                    // TOLLFREE_TYPE, CONTACT_TYPE or MOBILE_TYPE.
                                    parameters.put("vnumber", phoneContacts.get(0).getType().equals(PhoneContact.VNUMBER_TYPE) ? "1" : "0");
                                    parameters.put("wap", "1");
                                    // The dial code comes from HomepageHelper for the
                                    // running-country preference, with in as the fallback country.
                                    parameters.put("isdcode", HomepageHelper.getCountryDialCode(VectorApp.getInstance(), SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in")));
                                    parameters.put("mobtyp", "2");
                                    parameters.put("source", "2");
                                    parameters.put("native", "1");
                                    parameters.put("version", "762");
                                    parameters.put("loginid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                                    parameters.put("concode", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "+91"));
                                    parameters.put("name", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", ""));
                                    parameters.put("mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                                    parameters.put("login_mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                                    parameters.put("jduid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", ""));
                                    parameters.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", ""));

                                    // The request goes through the shared PhoneRequester instance,
                                    // which is also passed as the callback, together with
                                    // CALL_REQUEST_CODE and -1.
                                    PhoneRequester.getInstance().requestPhone(PhoneRequester.createService(), parameters,
                                            PhoneRequester.getInstance(), PhoneRequester.CALL_REQUEST_CODE, -1);
                                } else if (phoneContacts.size() > 1) {
                                    // With two or more contacts, the chooser dialog is given the
                                    // full screen height and width in pixels, read from the
                                    // activity's default display.
                                    DisplayMetrics metrix = new DisplayMetrics();
                                    activity.getWindowManager().getDefaultDisplay().getMetrics(metrix);
                                    int width = metrix.widthPixels;
                                    int height = metrix.heightPixels;
                                    DialogHelper.getInstance().showSortDialog(activity, phoneContacts, height, width, "");

                                    // Logged under a different action name than a direct call, so
                                    // the two tap outcomes can be told apart.
                                    AnalyticsTracker.getInstance().trackEvent("rstpg", "numberlist");
                                }
                            }
                        });
                    } else {
                        // INVISIBLE rather than GONE keeps the button's space, so the row layout
                        // stays the same whether or not a number exists. The no-op listener
                        // replaces any handler left by a recycled row.
                        itemviewholder.callButton.setVisibility(View.INVISIBLE);
                        itemviewholder.numberLabel.setVisibility(View.INVISIBLE);
                        itemviewholder.callButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                    }
                } else {
                    // An item with no phone data at all gets the same hidden state and no-op
                    // listener.
                    itemviewholder.callButton.setVisibility(View.INVISIBLE);
                    itemviewholder.numberLabel.setVisibility(View.INVISIBLE);
                    itemviewholder.callButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                }
            } catch (Exception e) {
                // Any exception while reading the phone data falls back to the same hidden state.
                itemviewholder.callButton.setVisibility(View.INVISIBLE);
                itemviewholder.numberLabel.setVisibility(View.INVISIBLE);
                itemviewholder.callButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
            }
            // Rebuilds the show-time chips in one of three modes. Booking mode applies when the
            // booking flag trims to 1 or booking is enabled, detail mode when the detail flag is
            // 1, and plain display in every other case.
            try {
                // Emptied first because a recycled holder may still carry chips from another
                // cinema.
                itemviewholder.timingsLayout.removeAllViews();
                // A booking flag of " 1 " matches after trimming, and isBookingEnabled alone is
                // enough even when the flag is null.
                if ((item.getBookingFlag() != null && item.getBookingFlag().length() > 0 && !item.getBookingFlag().trim().isEmpty() && item.getBookingFlag().trim().equalsIgnoreCase("1")) || item.isBookingEnabled()) {
                    if (item.getShowTimes() != null && item.getShowTimes().size() > 0) {
                        SimpleDateFormat dateFormat;
                        // The 24-hour HH.mm pattern is used when booking is enabled or the running
                        // country is not in. Otherwise the 12-hour hh.mm aa pattern is used, which
                        // needs an AM or PM marker in each time; Locale.US makes that marker parse
                        // in English.
                        if ((items.get(position).isBookingEnabled() || !SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in").equals("in"))) {
                            dateFormat = new SimpleDateFormat("HH.mm", Locale.US);
                        } else {
                            dateFormat = new SimpleDateFormat("hh.mm aa", Locale.US);
                        }
                        // Captured once, so every chip in the row is compared against the same
                        // instant.
                        final Date now = new Date();
                        itemviewholder.timingsLayout.removeAllViews();
                        for (int i = 0; i < item.getShowTimes().size(); i++) {
                            final ShowTime ltimeMinJsonModel = item.getShowTimes().get(i);
                            // Chips are created with the application context; the size 14 set
                            // below is in sp.
                            final TextView textView = new TextView(VectorApp.getInstance());
                            // Every branch below replaces this padding with 16, 12, 16 and 12 dp
                            // scaled by density. At density 2.0 that is 32, 24, 32 and 24 pixels.
                            textView.setPadding((int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                                    (int) (12 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                                    (int) (12 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                                    (int) (12 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                            // The chip shows the time string unchanged; only the copy used for
                            // parsing is rewritten.
                            textView.setText(ltimeMinJsonModel.getDisTime());
                            String displayTime = ltimeMinJsonModel.getDisTime();
                            // Colons become dots, so a time such as 18:30 matches the
                            // dot-separated pattern.
                            if (ltimeMinJsonModel.getDisTime().contains(":")) {
                                displayTime = ltimeMinJsonModel.getDisTime().replace(":", ".");
                            }
                            // Parsing a time-only string gives a Date on the epoch day, so now is
                            // formatted and parsed again to drop its date as well; the two then
                            // differ only by time of day. A string that does not fit the pattern
                            // throws ParseException, which ends the chip loop and skips the badge
                            // step through the outer catch.
                            Date t1 = dateFormat.parse(displayTime.trim());
                            Date t2 = dateFormat.parse(dateFormat.format(now.getTime()));
                            // minutes from now until the show starts
                            float diff = ((t1.getTime() - t2.getTime()) / (1000 * 60 * 60 * 24f)) * 24 * 60;
                            // The fraction of a day times 24 times 60 gives minutes. A show at
                            // 19.45 against a current time of 19.10 is 2,100,000 ms, about 0.0243
                            // of a day, or about 35 minutes before the cast. The int cast
                            // truncates toward zero, so 19.9 becomes 19, and shows earlier than
                            // now give negative values.
                            int minute = (int) diff;

                            if (highlightAvailable) {
                                // In highlight mode, only shows at least 20 minutes away get a
                                // booking tap: a show 35 minutes away qualifies, but one 10
                                // minutes away or already started does not.
                                if (minute >= 20) {
                                    // The capacity label's colour code is used when it is
                                    // non-blank and parses; a code that Color.parseColor rejects
                                    // falls back to the available-text colour.
                                    if (ltimeMinJsonModel.getCapacityLabel() != null && ltimeMinJsonModel.getCapacityLabel().getColorCode().trim().length() > 0) {
                                        try {
                                            textView.setTextColor(Color.parseColor(ltimeMinJsonModel.getCapacityLabel().getColorCode()));
                                        } catch (Exception e) {
                                            textView.setTextColor(ContextCompat.getColor(activity, R.color.high_available_txt));
                                        }
                                    } else {
                                        textView.setTextColor(ContextCompat.getColor(activity, R.color.high_available_txt));
                                    }
                                    // Every chip gets the same seats-link background in every
                                    // mode, so only the text colour and clickability set it apart.
                                    textView.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.bg_btn_seats_link));
                                    textView.setTextSize(14);
                                    // Both arms set the same padding, so the first chip looks like
                                    // the rest.
                                    if (i == 0) {
                                        textView.setPadding((int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                                                (int) (12 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                                                (int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                                                (int) (12 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                                    } else {
                                        textView.setPadding((int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                                                (int) (12 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                                                (int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                                                (int) (12 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                                    }
                                    textView.setClickable(true);
                                    // The booking tap logs the event, then passes the item, the
                                    // tapped show time, the page title, that show's display time
                                    // and sourceKey.
                                    textView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            AnalyticsTracker.getInstance().trackEvent("rsltpge", "showtiming");
                                            // The item is read from items by the bound position at
                                            // tap time, whereas the non-highlight branch uses the
                                            // item captured at bind time.
                                            FeedActionHandler.openMovieBooking(activity, items.get(position), ltimeMinJsonModel, pageTitle,
                                                    ltimeMinJsonModel.getDisTime(), sourceKey);

                                        }
                                    });
                                } else {
                                    // A show too close to start gets grey text unless the capacity
                                    // label gives a valid colour, and it gets no click listener.
                                    if (ltimeMinJsonModel.getCapacityLabel() != null && ltimeMinJsonModel.getCapacityLabel().getColorCode().trim().length() > 0) {
                                        try {
                                            textView.setTextColor(Color.parseColor(ltimeMinJsonModel.getCapacityLabel().getColorCode()));
                                        } catch (Exception e) {
                                            textView.setTextColor(Color.parseColor("#8C949B"));
                                        }
                                    } else {
                                        textView.setTextColor(Color.parseColor("#8C949B"));
                                    }
                                    textView.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.bg_btn_seats_link));
                                    textView.setTextSize(14);
                                    if (i == 0) {
                                        textView.setPadding((int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                                                (int) (12 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                                                (int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                                                (int) (12 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                                    } else {
                                        textView.setPadding((int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                                                (int) (12 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                                                (int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                                                (int) (12 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                                    }
                                    textView.setClickable(false);
                                }
                            } else {
                                // Without highlighting, every booking-mode chip opens booking no
                                // matter how many minutes remain.
                                if (ltimeMinJsonModel.getCapacityLabel() != null && ltimeMinJsonModel.getCapacityLabel().getColorCode().trim().length() > 0) {
                                    try {
                                        textView.setTextColor(Color.parseColor(ltimeMinJsonModel.getCapacityLabel().getColorCode()));
                                    } catch (Exception e) {
                                        textView.setTextColor(ContextCompat.getColor(activity, R.color.high_available_txt));
                                    }
                                } else {
                                    textView.setTextColor(ContextCompat.getColor(activity, R.color.high_available_txt));
                                }
                                textView.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.bg_btn_seats_link));
                                textView.setTextSize(14);
                                if (i == 0) {
                                    textView.setPadding((int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                                            (int) (12 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                                            (int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                                            (int) (12 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                                } else {
                                    textView.setPadding((int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                                            (int) (12 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                                            (int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                                            (int) (12 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                                }
                                textView.setClickable(true);
                                textView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        AnalyticsTracker.getInstance().trackEvent("rsltpge", "showtiming");
                                        FeedActionHandler.openMovieBooking(activity, item, ltimeMinJsonModel, pageTitle,
                                                ltimeMinJsonModel.getDisTime(), sourceKey);
                                    }
                                });
                            }

                            // Chips are added in the order of the show-time list.
                            itemviewholder.timingsLayout.addView(textView);
                        }
                        itemviewholder.timingsLayout.setVisibility(View.VISIBLE);
                    } else {
                        // Booking mode with no show times hides the whole timings area.
                        itemviewholder.timingsLayout.setVisibility(View.GONE);
                    }
                } else if (item.getDetailFlag() != null && item.getDetailFlag().length() > 0 && !item.getDetailFlag().trim().isEmpty()
                        && item.getDetailFlag().equalsIgnoreCase("1")) {
                    // Detail mode builds chips the same way as booking mode, but a qualifying tap
                    // opens the cinema's detail page instead of booking.
                    if (item.getShowTimes() != null && item.getShowTimes().size() > 0) {
                        SimpleDateFormat dateFormat;
                        // Same format rule as booking mode, written as its negation: the 12-hour
                        // pattern is used only when booking is off and the country is in.
                        if ((!item.isBookingEnabled() && SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in").equals("in"))) {
                            dateFormat = new SimpleDateFormat("hh.mm aa", Locale.US);
                        } else {
                            dateFormat = new SimpleDateFormat("HH.mm", Locale.US);
                        }
                        final Date now = new Date();
                        itemviewholder.timingsLayout.removeAllViews();
                        for (int i = 0; i < item.getShowTimes().size(); i++) {
                            final ShowTime ltimeMinJsonModel = item.getShowTimes().get(i);
                            final TextView textView = new TextView(VectorApp.getInstance());
                            // Starts with 12 dp on all sides, which the branches below replace
                            // with 16, 12, 16 and 12 dp.
                            textView.setPadding((int) (12 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                                    (int) (12 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                                    (int) (12 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                                    (int) (12 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                            textView.setText(ltimeMinJsonModel.getDisTime());
                            String displayTime = ltimeMinJsonModel.getDisTime();
                            if (ltimeMinJsonModel.getDisTime().contains(":")) {
                                displayTime = ltimeMinJsonModel.getDisTime().replace(":", ".");
                            }
                            Date t1 = dateFormat.parse(displayTime.trim());
                            Date t2 = dateFormat.parse(dateFormat.format(now.getTime()));
                            // minutes from now until the show starts
                            float diff = ((t1.getTime() - t2.getTime()) / (1000 * 60 * 60 * 24f)) * 24 * 60;
                            int minute = (int) diff;

                            if (highlightAvailable) {
                                // The same 20-minute threshold as booking mode decides which chips
                                // get a tap action.
                                if (minute >= 20) {
                                    if (ltimeMinJsonModel.getCapacityLabel() != null && ltimeMinJsonModel.getCapacityLabel().getColorCode().trim().length() > 0) {
                                        try {
                                            textView.setTextColor(Color.parseColor(ltimeMinJsonModel.getCapacityLabel().getColorCode()));
                                        } catch (Exception e) {
                                            textView.setTextColor(ContextCompat.getColor(activity, R.color.high_available_txt));
                                        }
                                    } else {
                                        textView.setTextColor(ContextCompat.getColor(activity, R.color.high_available_txt));
                                    }
                                    textView.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.bg_btn_seats_link));
                                    textView.setTextSize(14);
                                    if (i == 0) {
                                        textView.setPadding((int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                                                (int) (12 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                                                (int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                                                (int) (12 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                                    } else {
                                        textView.setPadding((int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                                                (int) (12 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                                                (int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                                                (int) (12 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                                    }
                                    textView.setClickable(true);
                                    textView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Uses whichever activity is resumed at tap time, not
                                            // the stored one, and does nothing if none is resumed
                                            // or it is finishing.
                                            Activity act = VectorApp.getInstance().getResumedActivity();
                                            if (act == null || act.isFinishing())
                                                return;
                                            AnalyticsTracker.getInstance().trackEvent("rsltpge", "showtiming");
                                            // Builds the same payload as CinemaLinkSpan: the name,
                                            // id and sourcePage, plus a tab object whose
                                            // header_type is detail. JSON errors are swallowed, so
                                            // a failed build simply opens nothing.
                                            JSONObject obj = new JSONObject();
                                            try {
                                                obj.put(HomeActivity.valueKey, item.getName());
                                                obj.put("id", item.getId());
                                                obj.put(DetailsPageFragment.comingMovieDateKey, sourcePage);
                                                JSONObject tabData = new JSONObject();
                                                tabData.put("header_type", "detail");
                                                HomepageHelper.launchSearchTag(obj, tabData, act);
                                            } catch (Exception e) {
                                            }
                                        }
                                    });
                                } else {
                                    // Too close to start: grey or capacity colour, no listener,
                                    // not clickable.
                                    if (ltimeMinJsonModel.getCapacityLabel() != null && ltimeMinJsonModel.getCapacityLabel().getColorCode().trim().length() > 0) {
                                        try {
                                            textView.setTextColor(Color.parseColor(ltimeMinJsonModel.getCapacityLabel().getColorCode()));
                                        } catch (Exception e) {
                                            textView.setTextColor(Color.parseColor("#8C949B"));
                                        }
                                    } else {
                                        textView.setTextColor(Color.parseColor("#8C949B"));
                                    }
                                    textView.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.bg_btn_seats_link));
                                    textView.setTextSize(14);
                                    if (i == 0) {
                                        textView.setPadding((int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                                                (int) (12 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                                                (int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                                                (int) (12 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                                    } else {
                                        textView.setPadding((int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                                                (int) (12 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                                                (int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                                                (int) (12 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                                    }
                                    textView.setClickable(false);
                                }
                            } else {
                                if (ltimeMinJsonModel.getCapacityLabel() != null && ltimeMinJsonModel.getCapacityLabel().getColorCode().trim().length() > 0) {
                                    try {
                                        textView.setTextColor(Color.parseColor(ltimeMinJsonModel.getCapacityLabel().getColorCode()));
                                    } catch (Exception e) {
                                        textView.setTextColor(ContextCompat.getColor(activity, R.color.high_available_txt));
                                    }
                                } else {
                                    textView.setTextColor(ContextCompat.getColor(activity, R.color.high_available_txt));
                                }
                                textView.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.bg_btn_seats_link));
                                textView.setTextSize(14);
                                if (i == 0) {
                                    textView.setPadding((int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                                            (int) (12 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                                            (int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                                            (int) (12 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                                } else {
                                    textView.setPadding((int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                                            (int) (12 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                                            (int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                                            (int) (12 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                                }
                                // Without highlighting, detail-mode chips are clickable but the
                                // tap only records the analytics event.
                                textView.setClickable(true);
                                textView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        AnalyticsTracker.getInstance().trackEvent("rsltpge", "showtiming");
                                    }
                                });
                            }

                            itemviewholder.timingsLayout.addView(textView);
                        }
                        itemviewholder.timingsLayout.setVisibility(View.VISIBLE);
                    } else {
                        itemviewholder.timingsLayout.setVisibility(View.GONE);
                    }
                } else {
                    // Plain mode does no time parsing, so no pattern is needed. Chips show the
                    // time in grey or the capacity colour and are never clickable.
                    if (item.getShowTimes() != null && item.getShowTimes().size() > 0) {
                        itemviewholder.timingsLayout.removeAllViews();
                        for (int i = 0; i < item.getShowTimes().size(); i++) {
                            final ShowTime ltimeMinJsonModel = item.getShowTimes().get(i);
                            final TextView textView = new TextView(VectorApp.getInstance());
                            // Only plain-mode chips set a typeface explicitly; the other modes
                            // keep the TextView default.
                            textView.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
                            if (ltimeMinJsonModel.getCapacityLabel() != null && ltimeMinJsonModel.getCapacityLabel().getColorCode().trim().length() > 0) {
                                try {

                                    textView.setTextColor(Color.parseColor(ltimeMinJsonModel.getCapacityLabel().getColorCode()));
                                } catch (Exception e) {
                                    textView.setTextColor(Color.parseColor("#8C949B"));
                                }
                            } else {
                                // A missing or blank capacity colour gives grey text here, while
                                // the clickable modes fall back to the available-text colour.
                                textView.setTextColor(Color.parseColor("#8C949B"));
                            }
                            textView.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.bg_btn_seats_link));
                            textView.setTextSize(14);
                            if (i == 0) {
                                textView.setPadding((int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                                        (int) (12 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                                        (int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                                        (int) (12 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                            } else {
                                textView.setPadding((int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                                        (int) (12 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                                        (int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                                        (int) (12 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                            }
                            textView.setText(ltimeMinJsonModel.getDisTime());
                            textView.setClickable(false);

                            itemviewholder.timingsLayout.addView(textView);
                        }
                        // Show times exist, so the timings area is made visible even if a recycled
                        // row had it hidden.
                        itemviewholder.timingsLayout.setVisibility(View.VISIBLE);
                    } else {
                        itemviewholder.timingsLayout.setVisibility(View.GONE);
                    }
                }
                // Every path here leaves badgeIcon GONE. For the one vendor value matched here,
                // when show times exist, the badge also gets a no-op click listener.
                if (item.getVendor() != null && item.getVendor().trim().length() > 0 &&
                        item.getVendor().equalsIgnoreCase("pvr")) {
                    itemviewholder.badgeIcon.setVisibility(View.GONE);
                    if (item.getShowTimes() != null && item.getShowTimes().size() > 0) {
                        itemviewholder.badgeIcon.setVisibility(View.GONE);
                        itemviewholder.badgeIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                    } else {
                        itemviewholder.badgeIcon.setVisibility(View.GONE);
                    }
                } else {
                    itemviewholder.badgeIcon.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps type 1 to the cinema row layout and type 2 to the load-more layout. Views are inflated
     * with the application context and attachToRoot false, because RecyclerView attaches them
     * itself. Any other type, or a failed inflation, returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            if (viewType == 1) {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.item_movie_list_new, parent, false);
                return new ItemViewHolder(view);
            } else if (viewType == 2) {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.row_load_more, parent, false);
                return new LoadMoreViewHolder(view);
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Looks up each view of the cinema row once per holder, so every bind reuses the references.
     * infoView carries the subtitle or extra info, timingsLayout holds the show-time chips, and
     * numberLabel is toggled together with callButton.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        final JdCustomTextView titleView;
        final JdCustomTextView infoView;
        final AppCompatImageView badgeIcon;
        final ImageButton callButton;
        final JdCustomTextView numberLabel;
        final FlowLayout timingsLayout;
        final ImageView thumbnail;

        public ItemViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.item_title);
            infoView = itemView.findViewById(R.id.show_timings_cinema);
            badgeIcon = itemView.findViewById(R.id.mrtpg6);
            callButton = itemView.findViewById(R.id.btn_call_d);
            numberLabel = itemView.findViewById(R.id.btn_call_d_lable);
            timingsLayout = itemView.findViewById(R.id.ll_timings);
            thumbnail = itemView.findViewById(R.id.item_image);
        }
    }

    /**
     * In the footer holder, loadingLayout and retryLayout are shown one at a time, and
     * loadMoreText is the tap target for retry.
     */
    class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout retryLayout;
        private RelativeLayout loadingLayout;
        private TextView loadMoreText;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            loadMoreText = itemView.findViewById(R.id.retry_text);
            retryLayout = itemView.findViewById(R.id.rl_retry);
            loadingLayout = itemView.findViewById(R.id.rl_loading);
        }
    }

    /**
     * Clickable span placed over a row's title and subtitle. It stores only the row position, so
     * the item is looked up in items when tapped; context is used only to read the link colour.
     */
    class CinemaLinkSpan extends ClickableSpan {
        int position;
        Context context;

        public CinemaLinkSpan(int pos, Context context) {
            this.position = pos;
            this.context = context;
        }

        @Override
        public void onClick(View tv) {
            // Launches through the currently resumed activity and returns quietly when none is
            // resumed or it is finishing, so a tap during a screen change does nothing.
            Activity act = VectorApp.getInstance().getResumedActivity();
            if (act == null || act.isFinishing())
                return;
            // Logged as a cinema-hall tap, which keeps it apart from show-time taps that open the
            // same detail page.
            AnalyticsTracker.getInstance().trackEvent("rsltpge", "cinemahall");
            JSONObject obj = new JSONObject();
            try {
                // The position is read at tap time, so if the list changed after binding, the item
                // at that index is the one opened.
                obj.put(HomeActivity.valueKey, items.get(position).getName());
                obj.put("id", items.get(position).getId());
                obj.put(DetailsPageFragment.comingMovieDateKey, sourcePage);
                JSONObject tabData = new JSONObject();
                tabData.put("header_type", "detail");
                // A JSON error while building the payload is swallowed, and nothing is launched.
                HomepageHelper.launchSearchTag(obj, tabData, act);
            } catch (Exception e) {
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Draws linked text in the link colour and turns off the underline ClickableSpan would
            // otherwise draw; this runs each time the span's text is drawn.
            ds.setColor(context.getResources().getColor(R.color.link_text_color));
            ds.setUnderlineText(false);
        }
    }
}
