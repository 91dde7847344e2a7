package com.velrevan.search.detailpage;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.allreview.AllReviewsAdapter;
import com.velrevan.search.allreview.ReviewActionListener;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.detailpage.detailsbean.Overallscore;
import com.velrevan.search.detailpage.detailsbean.Scoreslider;
import com.velrevan.search.detailpage.detailsbean.Sectiontab;
import com.velrevan.search.detailpage.detailsbean.VerticalDataBean;
import com.velrevan.search.callback.SearchCallback;
import com.velrevan.search.favourites.PhoneCallSpan;
import com.velrevan.search.filters.TaxiLandingPage;
import com.velrevan.search.adapters.SelectionListener;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.listeners.SecurityCallback;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.webview.PageFinishedListener;
import com.velrevan.search.webview.JsBridgeCallbacks;
import com.velrevan.search.webview.WebChromeListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SelectionListener, com.velrevan.search.resultpage.ResponseCallback, PlaybackOptionsListener, com.velrevan.search.social.SocialCallback, JsBridgeCallbacks, WebChromeListener, PageFinishedListener, ReviewActionListener, SecurityCallback, SearchCallback {

    private DetailsPageFragment detailFragment = null;

    AllReviewsAdapter      reviewCallback;

    public NewDetailsPojo detailsPojo;
    public int    initialCount = 1;
    private int rotation = 0;

    int tabPosition = 0;

    private class DetailRowViewHolder extends RecyclerView.ViewHolder {
        public JdCustomTextView titleText, ratingValue, ratingType, tncText, extraInfoText;
        public RecyclerView sliderList;
        public Sectiontab sectionTab;

        public DetailRowViewHolder(@NonNull View view, Sectiontab sectiontab) {
            super(view);
            titleText = view.findViewById(R.id.rating_text);
            ratingValue = view.findViewById(R.id.rating_value);
            ratingType = view.findViewById(R.id.rating);
            tncText = view.findViewById(R.id.rating_tnc);
            extraInfoText = view.findViewById(R.id.rating_count);
            sliderList = view.findViewById(R.id.score_box);
            sectionTab = sectiontab;
        }
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout contactsContainer;
        public View itemView;

        public ContactViewHolder(View itemView, Sectiontab sectionTab) {
            super(itemView);

            this.itemView = itemView;
            contactsContainer = itemView.findViewById(R.id.contacts_container);

        }
    }

    public class CarouselHolder extends RecyclerView.ViewHolder{
        public RecyclerView recyclerView;
        RelativeLayout container;
        public CarouselHolder(View bookingStyleView, Sectiontab sectionTab){
            super(bookingStyleView);
            recyclerView = bookingStyleView.findViewById(R.id.rvImages);
            container = bookingStyleView.findViewById(R.id.relContainer);
            JdCustomTextView titleView = bookingStyleView.findViewById(R.id.titleText);
            JdCustomTextView subtitleView = bookingStyleView.findViewById(R.id.tvCheckRoom);
             }

    }

    public class ActionRowHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemsContainer;
        public Sectiontab sectionTab;

        public ActionRowHolder(View view, Sectiontab sectionTab) {
            super(view);
            itemsContainer = view.findViewById(2131365839);
            JdCustomTextView headerView = view.findViewById(2131365836);
            this.sectionTab = sectionTab;
        }
    }

    private void openVerticalButton(List list, View view) {
        // Reads element 1 and its first button_url entry before any branch runs. So every path,
        // the cab branch included, needs at least two list entries, a VerticalDataBean at index 1,
        // and a non-empty button_url list.
        VerticalDataBean.ButtonUrlBean buttonUrlBean = ((VerticalDataBean) list.get(1)).getButton_url().get(0);
        VerticalDataBean vzoDataBean = (VerticalDataBean) list.get(1);

        // The aggregator dialog is used only when aggregatorCall is exactly "1". Any other value,
        // or null, falls through to the cab, hotel and URL handling below.
        if(vzoDataBean!=null && vzoDataBean.getAggregatorCall()!=null && vzoDataBean.getAggregatorCall().equals("1")){

            JSONArray vzorJsonArray = null;

            List<JSONObject> list1 = new ArrayList<>();

            try{
                // Reparses the raw vertical_data JSON so the dialog gets plain JSONObjects. Index
                // 1 here must stay aligned with list index 1 above.
                vzorJsonArray = new JSONArray(detailFragment.detailsPojo.optString("vertical_data"));
                JSONObject vzoJSONObject = vzorJsonArray.optJSONObject(1);
                JSONArray btnArray = vzoJSONObject.optJSONArray("button_url");
                // Missing inapp, tp or aggregatorCall keys default to "0".
                String appIndicator = vzoJSONObject.optString("inapp","0");
                String dialerIndicator = vzoJSONObject.optString("tp","0");
                String aggrCall = vzoJSONObject.optString("aggregatorCall","0");
                for(int j = 0;j<btnArray.length();j++){
                    JSONObject jsonObject = btnArray.optJSONObject(j);
                    list1.add(jsonObject);
                }
                DialogHelper.showPhoneDialogForFragment(detailFragment,list1, detailsPojo.getResults().getContactList(), appIndicator, dialerIndicator, aggrCall);
            } catch (JSONException e) {
                e.printStackTrace();
                try{
                    if (buttonUrlBean.getText() != null && buttonUrlBean.getText().trim().length() > 0) {
                        HomepageHelper.openUrl(detailFragment.getActivity(), buttonUrlBean.getUrl(), buttonUrlBean.getText());
                    } else {
                        HomepageHelper.openUrl(detailFragment.getActivity(), buttonUrlBean.getUrl(),
                                ((VerticalDataBean) list.get(1)).getButton_text());
                    }
                }
                catch (Exception exception){

                }
            }

            // Logged after either the dialog or the fallback. Any failure is swallowed so
            // analytics never interrupts the click.
            try {
                AnalyticsTracker.getInstance().logEvent("dtpg", buttonUrlBean.getText(), detailsPojo.getDocId());
            }
            catch (Exception ignored){

            }
        }
        else if (((VerticalDataBean) list.get(1)).getButton_text() != null && ((VerticalDataBean) list.get(1)).getButton_text().trim().length() > 0 &&
                ((VerticalDataBean) list.get(1)).getButton_text().equalsIgnoreCase("book a cab")) {
            Intent intent = new Intent(detailFragment.getActivity(), TaxiLandingPage.class);
            intent.putExtra("tolatitude", detailsPojo.getResults().getComplat());
            intent.putExtra("tolongitude", detailsPojo.getResults().getComplong());
            intent.putExtra("tolocation", detailsPojo.getResults().getName());
            // Needed because the activity is started from a context held by the fragment rather
            // than from a new task of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            detailFragment.getActivity().startActivity(intent);

        } else {
            // Hotels with a label and loaded price results get the room sheet and return early,
            // which skips URL opening and analytics. If priceResults is still null, control falls
            // through to the URL handling.
            if (((VerticalDataBean) list.get(1)).getButton_text() != null &&
                    ((VerticalDataBean) list.get(1)).getButton_text().trim().length() > 0 &&
                    detailsPojo.getResults().isHotel() != null &&
                    detailsPojo.getResults().isHotel().equals("1")) {
                JSONArray priceResults = detailFragment.priceResults;
                if (priceResults != null) {
                    if (priceResults != null) {
                        HotelDetailsSheet bottomSheet = HotelDetailsSheet.newDetailsInstance(
                                "Hotel_Prices", priceResults.toString(),
                                VectorApp.getInstance().getResources().getString(R.string.select_room),
                                detailsPojo,detailFragment);
                        bottomSheet.setHotelCallback(detailFragment);
                        detailFragment.showCommonFragment(bottomSheet);
                    }
                    return;
                }
            }

            try {
                if (buttonUrlBean.getText() != null && buttonUrlBean.getText().trim().length() > 0 &&
                        buttonUrlBean.getUrl() != null && buttonUrlBean.getUrl().length() > 0) {
                    String url = buttonUrlBean.getUrl();
                    String buttonText = "";
                    Uri uri = Uri.parse(url);

                    // For the two listed streaming and entertainment paths, and only when the URL
                    // has a scheme, the business name becomes the page title instead of the button
                    // text.
                    if (url != null && uri.getScheme() != null && (url.toLowerCase(Locale.getDefault()).contains("www.velrevan.com/streaming") || url.toLowerCase(Locale.getDefault()).contains("www.velrevan.com/entertainment"))){
                        buttonText = detailsPojo.getResults().getName();
                    }
                    else {
                        buttonText = buttonUrlBean.getText();
                    }

                    HomepageHelper.openUrl(detailFragment.getActivity(), buttonUrlBean.getUrl(), buttonText);
                } else if (buttonUrlBean.getUrl() != null && buttonUrlBean.getUrl().length() > 0) {
                    String url = buttonUrlBean.getUrl();
                    String buttonText = "";
                    Uri uri = Uri.parse(url);

                    if (url != null && uri.getScheme() != null && (url.toLowerCase(Locale.getDefault()).contains("www.velrevan.com/streaming") || url.toLowerCase(Locale.getDefault()).contains("www.velrevan.com/entertainment"))){
                        buttonText = detailsPojo.getResults().getName();
                    }
                    else {
                        buttonText = ((VerticalDataBean) list.get(1)).getButton_text();
                    }

                    HomepageHelper.openUrl(detailFragment.getActivity(), buttonUrlBean.getUrl(), buttonText);
                }
            } catch (Exception exception) {
                if (buttonUrlBean.getText() != null && buttonUrlBean.getText().trim().length() > 0) {
                    HomepageHelper.openUrl(detailFragment.getActivity(), buttonUrlBean.getUrl(), buttonUrlBean.getText());
                } else {
                    HomepageHelper.openUrl(detailFragment.getActivity(), buttonUrlBean.getUrl(),
                            ((VerticalDataBean) list.get(1)).getButton_text());
                }
            }

            try {
                AnalyticsTracker.getInstance().logEvent("dtpg", buttonUrlBean.getText(), detailsPojo.getDocId());
            }
            catch (Exception ignored){

            }
        }
    }

    /**
     * Clears first so a rebind does not stack a second contacts row.
     */
    private void showContacts(ContactViewHolder holder){

        holder.contactsContainer.removeAllViews();

        ArrayList<String> specialContactList = new ArrayList<>();

        // All four values must be non-null. An empty single value is skipped.
        String regular = detailsPojo.getResults().getContact();
        String mobile = detailsPojo.getResults().getMobile();
        String tollFree = detailsPojo.getResults().getTollfree();
        String vNumber = detailsPojo.getResults().getVNumber();

        String[] regulars = null;
        String[] mobiles = null;
        String[] tollFrees = null;
        String[] vNumbers = null;

        // Comma-separated values are split without trimming. split drops trailing empty pieces but
        // keeps inner ones: "a,,b" gives "a", "", "b".
        if (regular.contains(","))
            regulars = regular.split(",");
        else {
            if (!regular.isEmpty())
                specialContactList.add(regular);
        }

        if (regulars != null) {
            for (String reg : regulars) {
                specialContactList.add(reg);
            }
        }

        // Order is fixed: regular, mobile, toll-free, then vNumber. Example: contact "111,222" and
        // mobile "333" give the list 111, 222, 333.
        if (mobile.contains(","))
            mobiles = mobile.split(",");
        else {
            if (!mobile.isEmpty())
                specialContactList.add(mobile);
        }

        if (mobiles != null) {
            for (String mb : mobiles) {
                specialContactList.add(mb);
            }
        }

        if (tollFree.contains(","))
            tollFrees = tollFree.split(",");
        else {
            if (!tollFree.isEmpty())
                specialContactList.add(tollFree);
        }

        if (tollFrees != null) {
            for (String tf : tollFrees) {
                specialContactList.add(tf);
            }
        }

        if (vNumber.contains(","))
            vNumbers = vNumber.split(",");
        else {
            if (!vNumber.isEmpty())
                specialContactList.add(vNumber);
        }

        if (vNumbers != null) {
            for (String vN : vNumbers) {
                specialContactList.add(vN);
            }
        }

        // All numbers share one row. Nothing is added when every source is empty.
        if (!specialContactList.isEmpty()) {

            View rowView = detailFragment.getLayoutInflater().inflate(R.layout.special_serveice_row_item, null);

            ImageView vIcon = rowView.findViewById(com.peldelia.R.id.icon);
            JdCustomTextView name = rowView.findViewById(R.id.name);

            vIcon.setImageDrawable(ContextCompat.getDrawable(detailFragment.getActivity(), R.drawable.ic_cellphone_social));

            SpannableStringBuilder finalText = new SpannableStringBuilder();

            for (int i = 0; i < specialContactList.size(); i++) {
                String num = specialContactList.get(i);

                // Html.fromHtml is applied to the displayed text, while PhoneCallSpan receives the
                // raw string.
                Spannable contents = new SpannableString(Html.fromHtml(num));
                StyleSpan bold = new StyleSpan(Typeface.NORMAL);
                contents.setSpan(bold, 0, contents.length(), 0);
                contents.setSpan(new PhoneCallSpan(num, detailFragment.getActivity()), 0, contents.length(), 0);
                // EXCLUSIVE_INCLUSIVE lets the colour extend over text typed at the span's end.
                contents.setSpan(new ForegroundColorSpan(VectorApp.getInstance().getResources().getColor(R.color.tab_bg_color)), 0,
                        contents.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                finalText.append(contents);
                // Separator goes only between entries. The example above renders as "111,  222,
                // 333".
                if (i != specialContactList.size() - 1)
                    finalText.append(",  ");
            }

            name.setTypeface(Typeface.createFromAsset(detailFragment.getActivity().getAssets(), "fonts/OpenSans-Semibold.ttf"));
            // Without this movement method, clickable spans in the text receive no taps.
            name.setMovementMethod(LinkMovementMethod.getInstance());
            // SPANNABLE keeps the spans attached so the per-number call spans still work.
            name.setText(finalText, TextView.BufferType.SPANNABLE);

            holder.contactsContainer.addView(rowView);
        }
    }

    /**
     * The clicked view is ignored. Any click here shares the business.
     */
    private void onViewClicked(View view) {
        shareBusiness(detailFragment);
    }

    // ─── score / rating ──────────────────────────────────────────────────────

    private void bindScoreSection(DetailRowViewHolder holder, Sectiontab sectionTab) {
        // section header text
        if (sectionTab.getTabnameln() != null && sectionTab.getTabnameln().length() > 0) {
            // The localized tab name wins over tabname. If both are empty, the title keeps
            // whatever text it already had.
            holder.titleText.setText(sectionTab.getTabnameln());
        } else if (sectionTab.getTabname() != null && sectionTab.getTabname().length() > 0) {
            holder.titleText.setText(sectionTab.getTabname());
        }

        // rating fields
        if (detailsPojo.getResults().getScoreslider() != null) {
            Scoreslider score = detailsPojo.getResults().getScoreslider();

            if (score.getOverallscore() != null) {
                Overallscore overall = score.getOverallscore();

                // An empty field is set to GONE so it takes no space. This method never sets these
                // views visible again.
                if (overall.getRat() != null && overall.getRat().length() > 0) {
                    holder.ratingValue.setText(overall.getRat());
                } else {
                    holder.ratingValue.setVisibility(View.GONE);
                }               // hide if absent

                if (overall.getRattype() != null && overall.getRattype().length() > 0) {
                    holder.ratingType.setText(Html.fromHtml(overall.getRattype()));
                } else {
                    holder.ratingType.setVisibility(View.GONE);
                }

                if (overall.getTnctext() != null && overall.getTnctext().length() > 0) {
                    holder.tncText.setText(Html.fromHtml(overall.getTnctext()));
                } else {
                    holder.tncText.setVisibility(View.GONE);
                }

                if (overall.getExtrainfo() != null && overall.getExtrainfo().length() > 0) {
                    holder.extraInfoText.setText(Html.fromHtml(overall.getExtrainfo()));
                } else {
                    holder.extraInfoText.setVisibility(View.GONE);
                }
            }

            // horizontal score slider list
            if (score.getSlider() != null && score.getSlider().size() > 0) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(detailFragment.getActivity(), LinearLayoutManager.HORIZONTAL, false);
                holder.sliderList.setLayoutManager(layoutManager);

                SliderAdapter adapter = new SliderAdapter(score.getSlider());
                holder.sliderList.setAdapter(adapter);

            }
        }

    }

    // ─── quick-info accordion ────────────────────────────────────────────────

    private void toggleExpand(boolean isExpanded, ActionRowHolder holder, View containerView) {
        // Flips between 0 and 180 on every call (0 → 180 → 0), so the value tracks whether the
        // accordion is open or closed.
        rotation = 180 - rotation;

        // Passes the opposite of the current state, so a collapsed section binds expanded and an
        // expanded one binds collapsed.
        if (!isExpanded) {
            bindQuickinfoSection(holder, true);
        } else {
            bindQuickinfoSection(holder, false);
        }
    }

    // ─── booking ─────────────────────────────────────────────────────────────

    private void openBookingButton(List list, View view) {
        // Same flow as openVerticalButton but for element 2. The list needs at least three
        // entries, and index 2 needs a non-empty button_url list.
        VerticalDataBean.ButtonUrlBean buttonUrlBean = ((VerticalDataBean) list.get(2)).getButton_url().get(0);

        JSONArray priceResults;
        if (((VerticalDataBean) list.get(2)).getButton_text() != null && ((VerticalDataBean) list.get(2)).getButton_text().trim().length() > 0 &&
                ((VerticalDataBean) list.get(2)).getButton_text().equalsIgnoreCase("book a cab")) {
            Intent intent = new Intent(detailFragment.getActivity(), TaxiLandingPage.class);
            intent.putExtra("tolatitude", detailsPojo.getResults().getComplat());
            intent.putExtra("tolongitude", detailsPojo.getResults().getComplong());
            intent.putExtra("tolocation", detailsPojo.getResults().getName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            detailFragment.getActivity().startActivity(intent);

        } else if (((VerticalDataBean) list.get(2)).getButton_text() != null &&
                ((VerticalDataBean) list.get(2)).getButton_text().trim().length() > 0 &&
                detailsPojo.getResults().isHotel() != null &&
                detailsPojo.getResults().isHotel().equals("1") &&
                (priceResults = detailFragment.priceResults) != null) {
            if (priceResults != null) {
                HotelDetailsSheet bottomSheet = HotelDetailsSheet.newDetailsInstance("Hotel_Prices",
                        priceResults.toString(), VectorApp.getInstance().getResources().getString(R.string.select_room), detailsPojo,detailFragment);
                bottomSheet.setHotelCallback(detailFragment);
                detailFragment.showCommonFragment(bottomSheet);
            }
            } else {
                // The button's own text is the title only when both its text and its URL are set.
                // Otherwise the bean's button_text is used with whatever URL is present.
                if (buttonUrlBean.getText() != null && buttonUrlBean.getText().trim().length() > 0 &&
                        buttonUrlBean.getUrl() != null && buttonUrlBean.getUrl().length() > 0) {
                    HomepageHelper.openUrl(detailFragment.getActivity(), buttonUrlBean.getUrl(), buttonUrlBean.getText());
                } else {
                    HomepageHelper.openUrl(detailFragment.getActivity(), buttonUrlBean.getUrl(),
                            ((VerticalDataBean) list.get(2)).getButton_text());
                }
            }
        // Unlike the hotel path in openVerticalButton, this logs after every branch, the cab and
        // hotel sheet included. Failures are swallowed.
        try {
            AnalyticsTracker.getInstance().logEvent("dtpg", buttonUrlBean.getText(), detailsPojo.getDocId());
        }
        catch (Exception ignored){

        }
    }
}
