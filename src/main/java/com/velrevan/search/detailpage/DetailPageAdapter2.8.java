package com.velrevan.search.detailpage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.hedgehog.ratingbar.RatingBar;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.allreview.ReviewFeedAdapter;
import com.velrevan.search.allreview.ReviewTabListener;
import com.velrevan.search.calendar.CalenderActivity;
import com.velrevan.search.callback.ClickListener;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.detailpage.detailsbean.Sectiontab;
import com.velrevan.search.detailpage.detailsbean.VerticalDataBean;
import com.velrevan.search.adapter.OnPositionSelectedListener;
import com.velrevan.search.filters.TaxiLandingPage;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.fingerprint.LockStateListener;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.SocialActionListener;
import com.velrevan.search.social.ShareManager;
import com.velrevan.search.social.SocialActionListener2;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.webview.PageLoadListener;
import com.velrevan.search.webview.JsBridge;
import com.velrevan.search.webview.WebChromeCallbacks;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Adapter for the detail page that holds the parsed listing in details and the owning
 * DetailPageFragment, and implements many listener interfaces. The private handlers below turn
 * clicks into navigation (activities, internal web views, bottom sheets, the calendar) and then
 * report the action through the LeadsTracker and AnalyticsTracker singletons. Nearly every handler
 * calls fragment.getActivity(), so fragment must be set before any row can be clicked.
 */
public class DetailPageAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnPositionSelectedListener, ResponseListener, SocialActionListener, JsBridge, WebChromeCallbacks, PageLoadListener, ReviewTabListener, LockStateListener, ClickListener, SocialActionListener2 {

    public DetailsPageDefaultModel detailsHost;
    /**
     * Parsed listing response; every lead call reads city, area, doc id and name from it, and a
     * null here makes those calls throw into their surrounding catch blocks.
     */
    public NewDetailsPojo details;
    /**
     * Starts null; the handlers only work once a fragment has been assigned.
     */
    DetailPageFragment fragment = null;
    /**
     * Read by toggleReadMore to choose between the full info list and its first five entries.
     */
    boolean expanded = false;
    /**
     * Becomes true in onRatingResponse once any non-null response arrives; nothing shown here sets
     * it back to false.
     */
    public boolean editable = false;

    ReviewFeedAdapter adapter;

    /**
     * Row with an icon, title and rating bar; showRatingTip measures title and anchors the rating
     * tip to ratingBar.
     */
    public class RateHolder extends RecyclerView.ViewHolder {
        public Sectiontab section;
        public View root;
        public ImageView icon;
        public TextView title;
        public RatingBar ratingBar;

        public RateHolder(View itemView, Sectiontab sect) {
            super(itemView);
            root = itemView;
            section = sect;
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.textView);
            ratingBar = itemView.findViewById(R.id.rating_bar);
        }
    }

    /**
     * Address row holding the label, subtitle, leading icon and trailing arrow; the Sectiontab is
     * kept so binding code can read the section's data.
     */
    public class AddressHolder extends RecyclerView.ViewHolder {
        public Sectiontab section;
        public TextView label;
        public TextView subtitleText;
        public ImageView iconView;
        public ImageView arrow;

        public AddressHolder(View view, Sectiontab sect) {
            super(view);
            label = view.findViewById(R.id.addressView);
            subtitleText = view.findViewById(R.id.subTitleView);
            iconView = view.findViewById(R.id.icon);
            arrow = view.findViewById(R.id.arrowIv);
            section = sect;
        }
    }

    /**
     * Section row with a clickable header, a title/value pair and a nested RecyclerView inside
     * contentLayout for the section's items.
     */
    public class ServiceHolder extends RecyclerView.ViewHolder {
        public Sectiontab section;
        public View container;
        public TextView titleView;
        public TextView subtitleView;
        public LinearLayout contentLayout;
        public RecyclerView itemList;

        public ServiceHolder(View itemView, Sectiontab sect) {
            super(itemView);
            section = sect;
            container = itemView.findViewById(R.id.clickable_area);
            contentLayout = itemView.findViewById(R.id.content_layout);
            titleView = itemView.findViewById(R.id.tabNameTv);
            itemList = itemView.findViewById(R.id.detailsItemList);
            subtitleView = itemView.findViewById(R.id.tabValueTv);
        }
    }

    /**
     * Carousel row whose title string also serves as the link handed to openLink when the title
     * text is tapped.
     */
    public class CarouselHolder2 extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView iconView;
        RecyclerView carousel;

        public CarouselHolder2(View view, String title) {
            super(view);
            titleView = view.findViewById(R.id.tvValue);
            iconView = view.findViewById(R.id.ivIcon);
            carousel = view.findViewById(R.id.cvContainer);

            // Hides the icon when the title is empty; a null title throws here and the holder is
            // never built.
            if (title.equals("")) {
                iconView.setVisibility(View.GONE);
            }

            // Any failure while opening the link is swallowed, so a tap can silently do nothing.
            titleView.setOnClickListener(v -> {
                try {
                    openCarouselItem(title, v);
                } catch (Exception e) {

                }
            });
        }

        private void openCarouselItem(String title, View v) {

            try {
                // openLink runs before trackEvent, so if the outer fragment is null the exception
                // skips both and is swallowed.
                AnalyticsTracker.getInstance().openLink(DetailPageAdapter2.this.fragment.getActivity(), title, null, HomepageUtils.linkType);
                AnalyticsTracker.getInstance().trackEvent("dtpge", "prop_carousel");

            } catch (Exception e) {

            }
        }
    }

    // Opens a cab booking, the hotel price sheet or the button's web page, then logs the click.
    private void openBookingOrHotel(List detailsList, View view) {
        // Assumes entry 3 of detailsList is a VerticalDataBean with at least one button URL;
        // otherwise this throws before anything opens, and no catch in this method handles it.
        VerticalDataBean.ButtonUrlBean bdata = ((VerticalDataBean) detailsList.get(3)).getButton_url().get(0);

        // The cab page is chosen only for non-blank button text equal to "book a cab" in any
        // letter case, e.g. "Book A Cab".
        if ((((VerticalDataBean) detailsList.get(3)).getButton_text() != null)
                && ((VerticalDataBean) detailsList.get(3)).getButton_text().trim().length() > 0 && ((VerticalDataBean) detailsList.get(3)).getButton_text().equalsIgnoreCase("book a cab")
        ) {
            //here open taxi page using intent
            Intent intent = new Intent(fragment.getActivity(), TaxiLandingPage.class);
            // The listing's coordinates and name become the taxi page's destination.
            intent.putExtra("tolatitude", details.getResults().getComplat());
            intent.putExtra("tolongitude", details.getResults().getComplong());
            intent.putExtra("tolocation", details.getResults().getName());
            // New-task flag set on the intent before it is started from the fragment's activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            fragment.getActivity().startActivity(intent);

        } else {
            // The hotel sheet needs non-blank button text, isHotel equal to "1" and a loaded
            // priceArray. Otherwise, when the button URL bean has both text and URL, the web view
            // opens with the bean's own text as title; in every other case it opens the same URL
            // titled with the button text.
            if (((VerticalDataBean) detailsList.get(3)).getButton_text() != null && ((VerticalDataBean) detailsList.get(3)).getButton_text().trim().length() > 0 && details.getResults().isHotel() != null && details.getResults().isHotel().equals("1") && fragment.priceArray != null) {

                if (fragment.priceArray != null) {
                    // The price array is passed as its String.valueOf form, and the fragment is
                    // both the sheet's host argument and its listener.
                    HotelPriceSheetFragment hotelPriceSheetFragment = HotelPriceSheetFragment.newInstance("Hotel_Prices", String.valueOf(fragment.priceArray), VectorApp.getInstance().getResources().getString(R.string.check_price), details, fragment);
                    hotelPriceSheetFragment.setListener(fragment);
                    fragment.showCommonFragment(hotelPriceSheetFragment);
                }
            } else if ((bdata.getText() != null && (bdata.getText().trim().length() > 0) && (bdata.getUrl() != null && (bdata.getUrl().length() > 0))))
                HomepageUtils.launchInternalWebview(fragment.getActivity(), bdata.getUrl(), bdata.getText());
            else
                HomepageUtils.launchInternalWebview(fragment.getActivity(), bdata.getUrl(), ((VerticalDataBean) detailsList.get(3)).getButton_text());
        }

        // Tracking runs after navigation, so a tracking failure never blocks the page that was
        // opened.
        try {
            AnalyticsTracker.getInstance().trackDocEvent("dtlpg", bdata.getText(), details.getDocId());
        } catch (Exception ex) {
        }
        try {
            LeadsTracker lt = LeadsTracker.getInstance();
            // Pincode and data city are set in their own try so a failure there still lets
            // trackLead run.
            try {
                lt.setPincode(details.getResults().getSpincode());
                lt.setDataCity(details.getResults().getData_city());
            } catch (Exception e) {
            }

            // The lead name is the entry's getLi value. This path takes the referral from
            // fragment.searchReferral, while most other handlers use details.getSearchreferal().
            lt.trackLead(((VerticalDataBean) detailsList.get(3)).getLi(), "dtlpg", details.getResults().getCity(), details.getResults().getArea(), details.getSearch_id(), details.getResults().getPaidstatus(), details.getDocId(), details.getResults().getName(), details.getResults().getDs(), fragment.searchReferral, 0);


        } catch (Exception e) {
        }
    }

    /**
     * The onShareOptionN handlers pick a fixed index of shareOptions; an array too short for that
     * index throws an uncaught ArrayIndexOutOfBoundsException.
     */
    private void onShareOption0(String[] shareOptions, View view) {
        shareToSocialMedia(shareOptions[0]);
    }

    private void showAlsoListedIn(View view) {
        // Opens the also-listed screen with the listing's doc id, city and area as arguments, then
        // logs an "als_more" lead.
        AlsoListedFragment alsoListedFragment = new AlsoListedFragment();
        Bundle args = new Bundle();
        args.putString("doc_id", details.getDocId());
        args.putString("city", details.getResults().getCity());
        args.putString("area", details.getResults().getArea());
        VectorApp.getInstance().openFragment(fragment.getActivity(), alsoListedFragment, args, "showalsolistedin", new JSONObject());

        try {
            LeadsTracker lt = LeadsTracker.getInstance();
            try {
                lt.setPincode(details.getResults().getSpincode());
                lt.setDataCity(details.getResults().getData_city());
            } catch (Exception e) {
            }
            lt.trackLead("als_more", "dtlpg", details.getResults().getCity(), details.getResults().getArea(), details.getSearch_id(), details.getResults().getPaidstatus(), details.getDocId(), details.getResults().getName(), details.getResults().getDs(), details.getSearchreferal(), 0);
        } catch (Exception ex) {
        }
    }

    private void onShareOption1(String[] shareOptions, View view) {
        shareToSocialMedia(shareOptions[1]);
    }

    /**
     * Stores the picked value in the fragment first, then refreshes the stay rows, then asks for
     * new prices, so the price request sees the updated selection.
     */
    private void bindStayDetails(String position, String group, AmenityHolder viewHolder, View view) {
        fragment.storeDetail(position, group);

        try {


            // Each row reads day name, comma, label; string concatenation prints a null day name
            // or label as "null".
            if (fragment.checkInLabel != null && fragment.checkOutLabel != null && fragment.checkInLabel.equals(fragment.checkOutLabel)) {
                viewHolder.subtitleText.setText(fragment.checkInDayName + ", " + fragment.checkInLabel);
                viewHolder.valueText.setText(fragment.checkOutDayName + ", " + fragment.checkInLabel);
            } else {
                viewHolder.subtitleText.setText(fragment.checkInDayName + ", " + fragment.checkInLabel);
                viewHolder.valueText.setText(fragment.checkOutDayName + ", " + fragment.checkOutLabel);
            }

            viewHolder.subtitleText.setVisibility(View.VISIBLE);
            viewHolder.valueText.setVisibility(View.VISIBLE);
            viewHolder.ratingText.setVisibility(View.VISIBLE);
            // The guest row always uses the plural, so a count of 1 shows "1 Adults".
            viewHolder.ratingText.setText(fragment.adultCount + " Adults");

            // The price fetch is last, so any exception while filling the rows skips it.
            fragment.fetchHotelPrice();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onShareOption2(String[] shareOptions, View view) {
        shareToSocialMedia(shareOptions[2]);
    }

    /**
     * Order: analytics event, favourite event, both trackLead and trackLeadEvent, then the share
     * sheet. The parameter shadows the field, so the share sheet uses the passed fragment's
     * activity.
     */
    private void shareDetails(DetailPageFragment fragment) {


        try {
            AnalyticsTracker.getInstance().trackEvent("dtlpg", "share");
        } catch (Exception e) {
            // The return is reached only if printing the stack trace itself throws; normally
            // execution continues to the lead tracking.
            try {
                e.printStackTrace();
            } catch (Exception ex) {
                return;
            }
        }
        try {
            String event = "share";
            try {
                logFavoriteEvent("share");
            } catch (Exception e) {
            }
            try {
                LeadsTracker lt = LeadsTracker.getInstance();
                try {
                    lt.setPincode(details.getResults().getSpincode());
                    lt.setDataCity(details.getResults().getData_city());
                } catch (Exception e) {
                }
                lt.trackLead(event, "dtlpg", details.getResults().getCity(), details.getResults().getArea(), details.getSearch_id(), details.getResults().getPaidstatus(), details.getDocId(), details.getResults().getName(), details.getResults().getDs(), details.getSearchreferal(), 0);
                lt.trackLeadEvent(event, "dtlpg", details.getResults().getCity(), details.getResults().getArea(), details.getSearch_id(), details.getResults().getPaidstatus(), details.getDocId(), details.getResults().getName(), details.getResults().getDs(), details.getSearchreferal(), 0);

            } catch (Exception ex) {
            }

            // Sharing happens only when the listing has a non-blank share text.
            if (details != null && details.getResults() != null && details.getResults().getSharedt_url() != null && details.getResults().getSharedt_url().trim().length() > 0) {
                String subject = "Arjun subject " + details.getResults().getSharedt_url();
                // Throws, and so skips sharing, when the share text has no second line
                String extrajd = details.getResults().getSharedt_url().split("\n")[1];

                // The complete share text goes to ShareManager with empty extra fields and a null
                // image.
                ShareManager.getInstance().shareUrl(fragment.getActivity(), details.getResults().getSharedt_url(), "", "", "", null, false);
            }

        } catch (Exception e) {
        }

    }

    /**
     * Opens the social link before logging, so the link opens even when lead tracking fails.
     */
    private void shareToSocialMedia(String type) {
        HomepageUtils.openSocialLink(fragment.getActivity(), type, "");
        try {
            LeadsTracker lt = LeadsTracker.getInstance();
            try {
                lt.setPincode(details.getResults().getSpincode());
                lt.setDataCity(details.getResults().getData_city());
            } catch (Exception e) {
            }
            lt.trackLead("social_media", "dtlpg", details.getResults().getCity(), details.getResults().getArea(), details.getSearch_id(), details.getResults().getPaidstatus(), details.getDocId(), details.getResults().getName(), details.getResults().getDs(), fragment.searchReferral, 0);
        } catch (Exception ex) {
        }
    }

    /**
     * The analytics failure is only printed; the web view opens with the given URL and category as
     * title either way.
     */
    private void onPriceAnalysisClick(String imgUrl, String category, View view) {
        try {
            AnalyticsTracker.getInstance().trackEvent("dtlpg", "price_analysis");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HomepageUtils.launchInternalWebview(fragment.getActivity(), imgUrl, category);
    }

    private void onShareOption3(String[] shareOptions, View view) {
        shareToSocialMedia(shareOptions[3]);
    }

    /**
     * Posts the stored city and area on the shared city bus, registering just for the post and
     * unregistering right after. Does nothing when the bus is null.
     */
    private void registerCityListener() {
        try {
            if (HomeActivity.cityEventBus != null) {
                HomeActivity.cityEventBus.register(this);
                JSONObject jsonObject = new JSONObject();

                jsonObject.put("cityupdated", true);
                // Each value falls back from the user key to the running key, then to an empty
                // string.
                jsonObject.put("city", PrefUtil.getStringDefault(fragment.getActivity(), "jd_user_city", PrefUtil.getStringDefault(fragment.getActivity(), "jd_running_city", "")));
                jsonObject.put("area", PrefUtil.getStringDefault(fragment.getActivity(), "jd_user_area", PrefUtil.getStringDefault(fragment.getActivity(), "jd_running_area", "")));

                HomeActivity.cityEventBus.post(jsonObject);
                HomeActivity.cityEventBus.unregister(this);
            }

        } catch (Exception ex) {
        }
    }

    /**
     * Logs a "hot_checkin" lead, then opens the calendar with the fragment's current dates;
     * onCheckinClick does exactly the same.
     */
    private void onHotCheckinClick(View view) {
        try {
            LeadsTracker lt = LeadsTracker.getInstance();
            try {
                lt.setPincode(details.getResults().getSpincode());
                lt.setDataCity(details.getResults().getData_city());
            } catch (Exception e) {
            }
            lt.trackLead("hot_checkin", "dtlpg", details.getResults().getCity(), details.getResults().getArea(), details.getSearch_id(), details.getResults().getPaidstatus(), details.getDocId(), details.getResults().getName(), details.getResults().getDs(), details.getSearchreferal(), 0);
        } catch (Exception ex) {
        }
        openCalendar(fragment.checkInDate, fragment.checkOutDate, fragment);
    }

    /**
     * Started through fragment.startActivityForResult, so the result comes back to that fragment's
     * onActivityResult with request code 678, which the receiving code must match.
     */
    public static void openCalendar(String checkInDate, String checkOutDate, Fragment fragment) {
        Intent calendarIntent = new Intent(fragment.getActivity(), CalenderActivity.class);
        // Tells the calendar screen which caller opened it.
        calendarIntent.putExtra("IntentActivity", "DetailsRecyclerAdapter");
        calendarIntent.putExtra("checkin", checkInDate);
        calendarIntent.putExtra("checkout", checkOutDate);
        fragment.startActivityForResult(calendarIntent, 678);
        // The slide-up animation replaces the default activity transition.
        fragment.getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);

    }

    private void onShareOption4(String[] shareOptions, View view) {
        shareToSocialMedia(shareOptions[4]);
    }

    private void onCheckinClick(View view) {
        try {
            LeadsTracker lt = LeadsTracker.getInstance();
            try {
                lt.setPincode(details.getResults().getSpincode());
                lt.setDataCity(details.getResults().getData_city());
            } catch (Exception e) {
            }
            lt.trackLead("hot_checkin", "dtlpg", details.getResults().getCity(), details.getResults().getArea(), details.getSearch_id(), details.getResults().getPaidstatus(), details.getDocId(), details.getResults().getName(), details.getResults().getDs(), details.getSearchreferal(), 0);
        } catch (Exception ex) {
        }
        openCalendar(fragment.checkInDate, fragment.checkOutDate, fragment);
    }

    /**
     * The guest picker is capped at fragment.maxAdults; the cast needs the host activity to be an
     * AppCompatActivity, else a ClassCastException escapes.
     */
    private void onGuestChangeClick(View view) {
        try {
            LeadsTracker lt = LeadsTracker.getInstance();
            try {
                lt.setPincode(details.getResults().getSpincode());
                lt.setDataCity(details.getResults().getData_city());
            } catch (Exception e) {
            }
            lt.trackLead("guest_change", "dtlpg", details.getResults().getCity(), details.getResults().getArea(), details.getSearch_id(), details.getResults().getPaidstatus(), details.getDocId(), details.getResults().getName(), details.getResults().getDs(), details.getSearchreferal(), 0);
        } catch (Exception ex) {
        }
        ValuePickerDialogFragment.newInstance(fragment, fragment.maxAdults).show(((AppCompatActivity) fragment.getActivity()).getSupportFragmentManager(), "NumberPickerBottomSheet");

    }

    //rating tip functionality
    private void showRatingTip(RateHolder rateHolder) {
        // Screen coordinates are only meaningful while the fragment is resumed and its views are
        // on screen, so the tip is skipped otherwise.
        if (fragment.isResumed()) {
            // places the tip 40dp above the title's on-screen position
            final int[] location = new int[2];
            rateHolder.title.getLocationOnScreen(location);
            // With the title at y=500 px and dpToPx returning 80 for 40dp, yPos is 420.
            int yPos = (int) (location[1] - (HomepageUtils.dpToPx(40.0F, fragment.getActivity())));
            // The "TapToRate" key lets showNudgeOnSecondLaunch decide whether this tip is shown on
            // this launch.
            HomepageUtils.showNudgeOnSecondLaunch(fragment.getActivity(), R.layout.button_tip, rateHolder.ratingBar,
                    fragment.getString(R.string.tap_to_rate_brand_slogan), "TapToRate", 0, yPos, false, 0, true);
        }
    }

    /**
     * Unlike the lead handlers this sets only the pincode, not the data city, before trackSearch;
     * errors are printed.
     */
    private void logSearchEvent(String eventName) {
        try {
            LeadsTracker lt = LeadsTracker.getInstance();

            lt.setPincode(details.getResults().getSpincode());
            lt.trackSearch(details.getResults().getCity(), details.getResults().getArea(), eventName, details.getSearch_id(), details.getSearchreferal());

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Expanded shows the whole list with "Read Less". Collapsed copies the first five entries and
     * shows "Read More". A list with fewer than five entries throws on get, the catch swallows it
     * and the previous adapter stays.
     */
    private void toggleReadMore(ArrayList<Object> infoList, RecyclerView infoRv, TextView readMore) {
        try {

            if (expanded) {
                readMore.setText("Read Less");
            } else {
                final ArrayList<Object> temp = new ArrayList<>();
                for (int i = 0; i < 5; i++) {
                    temp.add(infoList.get(i));
                }

                // Reassigning the parameter changes only the local reference; the caller's list
                // keeps all entries.
                infoList = temp;
                readMore.setText("Read More");
            }

            // A fresh adapter is built on every toggle instead of updating the old one.
            InfoRowAdapter infoAdapter = new InfoRowAdapter(infoList);
            infoRv.setAdapter(infoAdapter);

        } catch (Exception ex) {
        }
    }

    /**
     * Any non-null response marks the rating as editable; a null response leaves the flag
     * unchanged.
     */
    private void onRatingResponse(JSONObject object) {
        AppLogger2.logMessage("Rohan rating call response : " + object);
        if (object != null) {
            editable = true;
        }
    }

    public static void copyToClipboard(Context mContext, String ShareContent, String title) {

        // Before Honeycomb only the text clipboard exists; newer platforms store a ClipData
        // labelled with title.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager)
                    mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(ShareContent);

        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                    mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText(title, ShareContent);
            clipboard.setPrimaryClip(clip);
        }

        final String mailText = VectorApp.getInstance().getResources().getString(R.string.copied_to_clipboard);
        // The confirmation toast uses the application context, so it appears even when mContext is
        // not an activity.
        Toast.makeText(VectorApp.getInstance(), mailText, Toast.LENGTH_SHORT).show();

    }

    /**
     * The host check uses the value before the suffix is added; the suffix is appended only when
     * the link goes to the external browser. A null suffix throws on isEmpty.
     */
    private void onContactClick(String value, String suffix, View view) {

        Uri uri = Uri.parse(value);

        // Links on the matching host open in the internal web view with a fixed title instead of
        // the browser.
        if (HomepageUtils.isJustdialHost(uri)) {
            HomepageUtils.launchInternalWebview(fragment.getActivity(), value, "Justdial");
        } else {
            if (!suffix.isEmpty()) value = value + suffix;
            HomepageUtils.openUrlInBrowser(fragment.getActivity(), value);
        }


    }
}
