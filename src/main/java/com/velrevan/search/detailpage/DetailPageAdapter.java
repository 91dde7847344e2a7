package com.velrevan.search.detailpage;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.allreview.AllReviewsAdapter;
import com.velrevan.search.allreview.ReviewActionListener;
import com.velrevan.search.detailpage.timeslots.JsonWrapper;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.detailpage.detailsbean.QuickinfoBean;
import com.velrevan.search.detailpage.detailsbean.ResultsBean;
import com.velrevan.search.detailpage.detailsbean.Sectiontab;
import com.velrevan.search.detailpage.detailsbean.VerticalDataBean;
import com.velrevan.search.callback.SearchCallback;
import com.velrevan.search.filters.TaxiLandingPage;
import com.velrevan.search.adapters.SelectionListener;
import com.velrevan.search.listeners.SecurityCallback;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageItem;
import com.velrevan.search.social.ImageLoaderHelper;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.webview.PageFinishedListener;
import com.velrevan.search.webview.JsBridgeCallbacks;
import com.velrevan.search.webview.WebChromeListener;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.hedgehog.ratingbar.RatingBar;
import com.velrevan.search.allreview.AllReviewFragment;
import com.velrevan.search.allreview.AllReviews;
import com.velrevan.search.detailpage.detailsbean.AlsoListedInBean;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.webview.SharedPrefs;
import org.json.JSONException;
import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.text.ClipboardManager;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import com.velrevan.search.allreview.ReviewModel;
import com.velrevan.search.calendar.CalenderActivity;
import com.velrevan.search.movieresultpage.MovieDate;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.social.socialreaction.SocialReaction;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.Html;
import android.view.Gravity;
import androidx.appcompat.app.AppCompatActivity;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import java.util.Locale;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.ProgressBar;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.detailpage.detailsbean.RatingnewBean;
import com.velrevan.search.util.AppUtils;
import java.util.LinkedHashMap;
import android.widget.TableLayout;
import com.velrevan.search.FeedActionHandler;
import com.velrevan.search.model.ResultDetails;
import com.velrevan.search.phone.PhoneContact;
import com.velrevan.search.phone.PhoneRequester;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import com.velrevan.search.detailpage.detailsbean.Overallscore;
import com.velrevan.search.detailpage.detailsbean.Scoreslider;
import com.velrevan.search.favourites.PhoneCallSpan;
import android.os.Handler;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.resultpage.RateCardFragment;
import android.Manifest;
import com.velrevan.search.SendEnquiryByMail;
import com.velrevan.search.activity.ImageSlidingPager;
import com.velrevan.search.activity.ImageViewerActivity;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.homepage.TrackingHelper;
import com.velrevan.search.resultpage.ApiRequestHandler;
import com.velrevan.search.social.SocialShareActivity;
import com.velrevan.search.upi.UpiDeepLinking;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.detailpage.reviews.HotelReviewAdapter;
import com.velrevan.search.detailpage.timeslots.TimeSlotAdapter;
import com.velrevan.search.justdialcarousel.CarouselAdapter;
import com.velrevan.search.justdialcarousel.CarouselItem2;
import com.velrevan.search.justdialcarousel.CarouselViewHolder2;
import com.velrevan.search.javascriptmap.InAppWebChromeClient;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.webview.JdWebClient;
import android.graphics.Paint;
import android.webkit.ValueCallback;
import java.util.Map;
import k.c.b.n_2;
import k.c.b.u_2;
import android.os.Message;
import android.webkit.WebChromeClient;
import androidx.viewpager.widget.ViewPager;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.social.SocialMediaActionListener;

/**
 * Adapter for the detail page sections, each described by a Sectiontab. The bind helpers read from
 * detailsPojo and detailFragment, so both must be set before any section is bound.
 */
public class DetailPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SelectionListener, ResponseCallback, PlaybackOptionsListener, SocialCallback, JsBridgeCallbacks, WebChromeListener, PageFinishedListener, ReviewActionListener, SecurityCallback, SearchCallback {

    private static final String TAG = "a4";
    public int initialCount = 1;
    public int maxVisibleItems = 3;
    AllReviewsAdapter reviewCallback;
    public DetailsDefaultModel companyInfo;
    private DetailsPageFragment detailFragment = null;
    private String redirectUrl = "";
    private int selectedIndex = 0;
    private ArrayList<Sectiontab> sectionTabs;
    public NewDetailsPojo detailsPojo;
    public ResultPageItem resultPage;
    private LinearLayoutManager layoutManager;
    private float density;
    private int currentPosition;
    private int detailType;
    public VideoPagerAdapter detailHelper;
    private JsonWrapper bottomSheetHelper;
    private boolean busy = false;
    private boolean isExpanded;
    private JSONObject detailJson;
    String[] reactions = new String[]{"like$1", "love$2", "haha$3", "wow$4", "sad$5", "angry$6"};
    private int reactionIndex = 0;
    private int rotation = 0;
    ActionRowHolder headerHolder;
    List<QuickinfoBean> quickInfoList = null;
    private PopupWindow popupWindow;
    int tabPosition = 0;

    public DetailPageAdapter(ArrayList<Sectiontab> sectionTabs, DetailsPageFragment fragment, NewDetailsPojo detailPojo, ResultPageItem resultPage,JSONObject jsonObject) {
        this.sectionTabs = sectionTabs;
        this.detailFragment = fragment;
        this.detailsPojo = detailPojo;
        this.resultPage = resultPage;
        float density = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        float density1 = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        float density2 = VectorApp.getInstance().getResources().getDisplayMetrics().density;

        detailJson=jsonObject;
    }




  /**
   * A new horizontal LinearLayoutManager is made on every bind because one LayoutManager can be
   * attached to only one RecyclerView at a time. This local shadows the layoutManager field.
   */
  private void bindBuffets(DetailPageAdapter.BuffetViewHolder buffetViewHolder) {
        LinearLayoutManager layoutManager =  new LinearLayoutManager(detailFragment.getActivity(), LinearLayoutManager.HORIZONTAL, false);
        buffetViewHolder.bufferList.setLayoutManager(layoutManager);

        BuffetAdapter buffetAdapter = null;
        // The buffet list comes straight from the results, so the row reflects whatever
        // getNewBuffets() holds at bind time.
        buffetAdapter = new BuffetAdapter(detailsPojo.getResults().getNewBuffets());
        buffetViewHolder.bufferList.setAdapter(buffetAdapter);

    }


    /**
     * Opens the offers bottom sheet for a type "3" quick-info row. Analytics runs in its own try
     * block, so a tracking failure never stops the sheet from opening.
     */
    private void openQuickinfoLink(QuickinfoBean item, View view) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put(AnalyticsTracker.KEY_SCREEN, "dtlpg");
            map.put(AnalyticsTracker.KEY_ACTION, "offers");
            // The hotel key is added only when isHotel() is exactly "1". A null or any other value
            // sends the event without it.
            if (detailsPojo.getResults().isHotel() != null && detailsPojo.getResults().isHotel().equals("1")) {
                map.put(AnalyticsTracker.KEY_HOTEL, "71");
            }
            AnalyticsTracker.getInstance().trackEvent(map);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Any exception while building or showing the sheet is swallowed, so a bad URL or name
            // gives no feedback.
            OffersBottomSheet bottomSheetFragment = OffersBottomSheet.newInstance(item.getUrl(), item.getName(), detailFragment.docId);
            detailFragment.showOffersFragment(bottomSheetFragment);
        } catch (Exception e) {
        }
    }


    /**
     * Builds the quick-info pane and, below it, up to nine services. getUsenode() chooses the
     * source list: "profile", "abouthotel", or quick info for anything else. The match ignores
     * case. Every failure is swallowed, so a broken section simply renders partly or not at all.
     */
    private void bindQuickinfoSection(final DetailPageAdapter.ActionRowHolder actionRowHolder, final boolean isProfileViewAll) {
        Boolean flag = false;
        try {
            // The holder is kept so code outside this method can reach the last bound quick-info
            // row.
            headerHolder = actionRowHolder;

            String profile = "profile section===" + actionRowHolder.sectionTab.getTabname();
            if (actionRowHolder.sectionTab.getUsenode().equalsIgnoreCase("profile")) {
                quickInfoList = detailsPojo.getResults().getProfile();
            } else if (actionRowHolder.sectionTab.getUsenode().equalsIgnoreCase("abouthotel")) {
                quickInfoList = detailsPojo.getResults().getAbouthotel();
            }
            else {
                quickInfoList = detailsPojo.getResults().getQuickinfo();
            }

            // Old rows are cleared before the empty-list returns below. A recycled holder
            // therefore never shows another section's rows.
            actionRowHolder.content.removeAllViews();

            if (quickInfoList == null) return;
            if (quickInfoList.size() <= 0) return;

            LayoutInflater inflater = detailFragment.getActivity().getLayoutInflater();
            View detailsListView = inflater.inflate(R.layout.tabbigpane, null, false);
            // The title prefers getTabnameln() when it is non-empty and falls back to
            // getTabname(). If both are empty, the layout's default text stays.
            if (actionRowHolder.sectionTab.getTabnameln() != null && actionRowHolder.sectionTab.getTabnameln().length() > 0) {
                JdCustomTextView title_tab_name = (JdCustomTextView) detailsListView.findViewById(R.id.str_section_name);
                title_tab_name.setText(actionRowHolder.sectionTab.getTabnameln());
            } else if (actionRowHolder.sectionTab.getTabname() != null && actionRowHolder.sectionTab.getTabname().length() > 0) {
                JdCustomTextView title_tab_name = (JdCustomTextView) detailsListView.findViewById(R.id.str_section_name);
                title_tab_name.setText(actionRowHolder.sectionTab.getTabname());
            }
            AppCompatImageView arrow = detailsListView.findViewById(R.id.viewAllArrow);
            // The current rotation value is reapplied on each bind, so the arrow keeps its
            // orientation when the row is rebound.
            arrow.setRotation(rotation);
            final LinearLayout inflaterLayout = (LinearLayout) detailsListView.findViewById(R.id.ll_bigpane);
            View divider = detailsListView.findViewById(2131363147);
            // Only the "abouthotel" pane shows the divider. Every other node hides it, which
            // matters for recycled views.
            if (actionRowHolder.sectionTab.getUsenode().equalsIgnoreCase("abouthotel")) {
                divider.setVisibility(View.VISIBLE);
            } else divider.setVisibility(View.GONE);

            // Number of visible sub-sections, used as the weight sum of the container
            int sectionCount = 1;

            // Quick info
            try {

                if (quickInfoList != null && !quickInfoList.isEmpty()) {
                    flag = true;
                    for (int i = 0; i < quickInfoList.size(); i++) {
                        QuickinfoBean quickInfo = quickInfoList.get(i);
                        String name = quickInfo.getName();
                        String value = quickInfo.getValue();

                        View v;
                        // Type "1" rows use the profile layout and open a URL when clicked. Type
                        // "3" rows open the offers sheet. Any other type is shown with no click
                        // action.
                        if (quickInfo.getType() != null && quickInfo.getType().trim().equalsIgnoreCase("1")) {
                            v = detailFragment.getActivity().getLayoutInflater().inflate(R.layout.layout_profileview, null);
                        } else {
                            v = detailFragment.getActivity().getLayoutInflater().inflate(R.layout.layout_quickinfoactions, null);
                        }
                        TextView jdtvName = (JdCustomTextView) v.findViewById(R.id.jd_cutvtxt_name);
                        TextView jdtvValue = (JdCustomTextView) v.findViewById(R.id.jd_cutvtxt_value);
                        ImageView cross_button = (AppCompatImageView) v.findViewById(R.id.jd_cutvtxt_cross_button);

                        // The remove button stays visible only when listingEditFlag is "1" and the
                        // listing has not been updated yet. listingEditFlag must not be null here.
                        if (!detailFragment.listingEditFlag.equals("1")) {
                            cross_button.setVisibility(View.GONE);
                        } else if (detailFragment.listingUpdated) {
                            cross_button.setVisibility(View.GONE);
                        }
                        try {
                            if (name != null && name.length() > 0) {
                                // For "abouthotel", the name is passed to ImageLoaderHelper rather
                                // than set as plain text, and the value is coloured green.
                                if (actionRowHolder.sectionTab.getUsenode().equalsIgnoreCase("abouthotel")) {
                                    ImageLoaderHelper.load(detailFragment.getActivity(), name, jdtvName, false, false, this, -1, false, false, -1, 200, this);
                                } else {
                                    jdtvName.setText(name);
                                }
                            } else {
                                jdtvName.setVisibility(View.GONE);
                            }
                            if (value != null && value.length() > 0) {
                                jdtvValue.setText(value);
                                if (actionRowHolder.sectionTab.getUsenode().equalsIgnoreCase("abouthotel")) {
                                    jdtvValue.setTextColor(detailFragment.getActivity().getResources().getColor(R.color.green));
                                }
                            } else {
                                jdtvValue.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                        }
                        if (quickInfo.getType() != null && quickInfo.getType().trim().length() > 0 && quickInfo.getType().trim().equalsIgnoreCase("3")) {
                            jdtvValue.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.dialogprimary));
                            v.setOnClickListener(item -> openQuickinfoLink(quickInfo, item));
                        }
                        if (quickInfo.getType() != null && quickInfo.getType().trim().length() > 0 && quickInfo.getType().trim().equalsIgnoreCase("1")) {
                            v.setOnClickListener(item -> openQuickinfoUrl(quickInfo, item));
                        }
                        inflaterLayout.addView(v);
                    }
                } else {
                    inflaterLayout.setVisibility(View.GONE);
                    sectionCount = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
                inflaterLayout.setVisibility(View.GONE);
                sectionCount = 0;
            }

            // Services
            LinearLayout inflaterLayout_services;
            // If the services layout cannot be fetched, the method returns before the pane is
            // added. Nothing is then shown for this row.
            try {
                inflaterLayout_services = (LinearLayout) detailsListView.findViewById(R.id.ll_services);
            } catch (Exception e) {
                return;
            }
            try {
                List<ResultsBean.ServicesBean> profileList = detailsPojo.getResults().getServicesBeanList();
                // Services render only when quick-info rows were rendered (flag), even if the
                // services list has entries.
                if (profileList != null && !profileList.isEmpty() && flag) {

                    int actualLength = profileList.size();
                    String bsdd = "actualLength:" + actualLength;
                    // At most 9 services unless the full list was requested
                    int visibleCount;
                    // At most 9 services are shown, for example 9 of 14. isProfileViewAll lifts
                    // the cap to the full list size. The arrow is hidden in both branches.
                    if (actualLength > 9) {
                        detailsListView.findViewById(R.id.viewAllArrow).setVisibility(View.GONE);
                        visibleCount = 9;
                    } else {
                        detailsListView.findViewById(R.id.viewAllArrow).setVisibility(View.GONE);
                        visibleCount = actualLength;
                    }

                    if (isProfileViewAll) {
                        visibleCount = actualLength;
                    }

                    for (int index = 0; index < visibleCount; ++index) {
                        ResultsBean.ServicesBean bean = profileList.get(index);
                        final String att = bean.getAtt();
                        String val = bean.getVal();

                        final View attributes_values = detailFragment.getActivity().getLayoutInflater().inflate(R.layout.detailattvalpane, null, false);
                        JdCustomTextView value = (JdCustomTextView) attributes_values.findViewById(R.id.txt_attri_value);
                        // An entry with a value is shown as "att:val". One with no value shows att
                        // alone.
                        if (val != null && !val.isEmpty()) {
                            value.setText(att + ":" + val);
                        } else {

                            value.setText(att);
                        }

                        inflaterLayout_services.addView(attributes_values);
                    }
                    // The arrow toggles between the capped and full list. It passes the current
                    // isProfileViewAll so the handler can flip it.
                    detailsListView.findViewById(R.id.viewAllArrow).setOnClickListener(item -> toggleExpand(isProfileViewAll, actionRowHolder, item));
                    sectionCount++;
                } else {
                    inflaterLayout_services.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                inflaterLayout_services.setVisibility(View.GONE);
                e.printStackTrace();
            }

            if (sectionCount > 0) {
                final LinearLayout mainContainer = (LinearLayout) detailsListView.findViewById(2131367028);
                mainContainer.setWeightSum(sectionCount);
                actionRowHolder.content.addView(detailsListView);
                actionRowHolder.content.setVisibility(View.VISIBLE);
            } else {
                detailsListView.setVisibility(View.GONE);
                actionRowHolder.content.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    private void openQuickinfoUrl(QuickinfoBean item, View view) {
        HomepageHelper.openUrl(detailFragment.getActivity(), item.getUrl(), item.getName());

    }


    /**
     * Acts on the fourth entry (index 3) of buttonList, which must be a VerticalDataBean with a
     * non-empty button_url list. Otherwise the first line throws before any branch runs.
     */
    private void onBookActionClick(List buttonList, View view){
        VerticalDataBean.ButtonUrlBean buttonUrlBean = ((VerticalDataBean) buttonList.get(3)).getButton_url().get(0);
        // Button text "book a cab", in any case, opens the taxi screen with the listing's
        // coordinates and name as the destination.
        if (((VerticalDataBean) buttonList.get(3)).getButton_text() != null && (((VerticalDataBean) buttonList.get(3)).getButton_text().trim().length() > 0) && ((VerticalDataBean) buttonList.get(3)).getButton_text().equalsIgnoreCase("book a cab")){
            Intent intent = new Intent(detailFragment.getActivity(), TaxiLandingPage.class);
            intent.putExtra("tolatitude", detailsPojo.getResults().getComplat());
            intent.putExtra("tolongitude", detailsPojo.getResults().getComplong());
            intent.putExtra("tolocation", detailsPojo.getResults().getName());
            // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when the context is not an
            // activity task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            detailFragment.getActivity().startActivity(intent);
        }else{
            JSONArray pricesResults;
            // Hotels with price results open the prices sheet. This needs non-empty button text,
            // isHotel() equal to "1", and priceResults already loaded on the fragment.
            if (((VerticalDataBean) buttonList.get(3)).getButton_text() != null && ((VerticalDataBean) buttonList.get(3)).getButton_text().trim().length() > 0 && detailsPojo.getResults().isHotel() != null && detailsPojo.getResults().isHotel().equals("1")
                    && (pricesResults = detailFragment.priceResults) != null)
            {
                if (pricesResults != null) {
                    HotelDetailsSheet customBottomSheetDialogFragment = HotelDetailsSheet.newDetailsInstance("Hotel_Prices", pricesResults.toString(), VectorApp.getInstance().getResources().getString(R.string.hotelprices), detailsPojo, detailFragment);
                    customBottomSheetDialogFragment.setHotelCallback(detailFragment);
                    detailFragment.showCommonFragment(customBottomSheetDialogFragment);
                }
            }else{
                // The URL entry's own text becomes the page title when both its text and URL are
                // present. Otherwise the button text is used with the same URL.
                if (buttonUrlBean.getText() != null && buttonUrlBean.getText().trim().length() > 0 && buttonUrlBean.getUrl() != null && buttonUrlBean.getUrl().length() > 0) {
                    HomepageHelper.openUrl(detailFragment.getActivity(), buttonUrlBean.getUrl(), buttonUrlBean.getText());
                } else {
                    HomepageHelper.openUrl(detailFragment.getActivity(), buttonUrlBean.getUrl(), ((VerticalDataBean) buttonList.get(3)).getButton_text());
                }
            }
        }
        // The click is tracked after every branch, and a tracking failure is ignored.
        try {
            AnalyticsTracker.getInstance().trackClick("dtpg", buttonUrlBean.getText(), detailsPojo.getDocId());
        } catch (Exception ex) {
        }
    }

    public class ActionRowHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemsContainer;
        public Sectiontab sectionTab;

        public ActionRowHolder(View view, Sectiontab sectionTab) {
            super(view);
            content = (LinearLayout) view.findViewById(R.id.llImageViewHolder);
            itemsContainer = view.findViewById(2131365839);
            JdCustomTextView headerView = view.findViewById(2131365836);
            this.sectionTab = sectionTab;
        }
        public LinearLayout content;
    }




    /**
     * Renders the keys of servicesObject, with at most three attribute values shown in total.
     * objectCount counts values across all keys, not keys. Once more than three values are seen,
     * titleText opens a sheet holding the full object.
     */
    private void bindServicesSection(DetailPageAdapter.DetailsTabViewHolder staticViewHolder, JSONObject servicesObject, String header) {

        try {
            int objectCount = 0;
            boolean shouldBreak = false;
            // Amenities are skipped when a non-empty Services list is present
            boolean hasServices = false;
            LinearLayout parentLayout = staticViewHolder.container;
            // The container is cleared first so a recycled holder keeps no rows from an earlier
            // bind.
            parentLayout.removeAllViews();
            if (servicesObject != null) {
                Iterator<String> keys = servicesObject.keys();

                // Amenities are skipped only when "Services" is a non-empty array. If Services is
                // missing or empty, Amenities are shown.
                if (servicesObject != null && servicesObject.optJSONArray("Services") != null && servicesObject.optJSONArray("Services").length() > 0) {
                    hasServices = true;
                }
                // Keys come in JSONObject iteration order. Because the count is checked only here,
                // a key's values are all counted inside the inner loop. For example, with four
                // values under the first key, three are added, the fourth sets shouldBreak, and
                // the loop then ends.
                while (keys.hasNext() && objectCount < 3) {
                    LayoutInflater inflater = detailFragment.getActivity().getLayoutInflater();
                    LinearLayout itemHolder = (LinearLayout) inflater.inflate(R.layout.layout_attribute_details_list, null, false);

                    String object = keys.next();
                    if (hasServices) {
                        if (object.equalsIgnoreCase("Amenities")) {
                            continue;
                        }
                    }
                    String xyzq = "Arjun services called display section key: "+header;
                    JSONArray valueArray = servicesObject.optJSONArray(object);

                    TextView valueText = (JdCustomTextView) itemHolder.findViewById(R.id.tv_attribute_name);
                    valueText.setVisibility(View.GONE);
                    String asasa = "Arjun services called display section valuearray: "+header;

                    // Keys whose value is not an array still add an empty holder, which uses up a
                    // slot in the layout.
                    if (valueArray != null) {
                        LinearLayout secondHolder = (LinearLayout) itemHolder.findViewById(R.id.attributesLayout);
                        View view = (View) itemHolder.findViewById(R.id.divider);
                        view.setVisibility(View.GONE);
                        for (int valueCount = 0; valueCount < valueArray.length(); ++valueCount) {
                            JSONObject attributeObject = valueArray.optJSONObject(valueCount);
                            String att = attributeObject.optString("att", "");

                            LayoutInflater valueInflater = detailFragment.getActivity().getLayoutInflater();
                            View secondValueLayout = valueInflater.inflate(R.layout.layout_simple_attribute, null, false);

                            TextView secondValue = (JdCustomTextView) secondValueLayout.findViewById(R.id.tv_attribute_key);
                            secondValue.setText(att);
                            TextView undertxt = (JdCustomTextView) secondValueLayout.findViewById(com.peldelia.R.id.text2);
                            undertxt.setVisibility(View.GONE);

                            objectCount++;
                            if (objectCount <= 3) {
                                secondHolder.addView(secondValueLayout);
                            } else {
                                shouldBreak = true;
                            }
                        }
                    }
                    parentLayout.addView(itemHolder);
                }
                if (objectCount >= 3 && keys.hasNext()) {
                    shouldBreak = true;
                }

                // titleText acts as a "view all" link. It is shown only when values were left out,
                // and it must be hidden otherwise because the holder may be recycled.
                if (shouldBreak) {
                    staticViewHolder.titleText.setVisibility(View.VISIBLE);
                    staticViewHolder.titleText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String purpose = servicesObject.toString();
                            String title = header;
                            HotelDetailsSheet customBottomSheetDialogFragment = HotelDetailsSheet.newDetailsInstance("Key_MultiValues", purpose, title, detailsPojo, detailFragment);
                            customBottomSheetDialogFragment.setHotelCallback(detailFragment);
                            detailFragment.showCommonFragment(customBottomSheetDialogFragment);
                        }
                    });
                } else {
                    staticViewHolder.titleText.setVisibility(View.GONE);
                }
            }

        } catch (Exception ex) {
            String eddfbsd ="Arjun services called display section exception: " + ex.toString();
        }

    }

    /**
     * Shows up to three name/value rows from jsonArray. When there are more, titleText opens the
     * full list through openDetailList and actionText is hidden. A null or empty array leaves the
     * container empty.
     */
    private void bindKeyValueSection(DetailPageAdapter.DetailsTabViewHolder staticViewHolder, JSONArray jsonArray, String header, String purpose) {
        staticViewHolder.container.removeAllViews();
        if (jsonArray != null && jsonArray.length() > 0) {
            try {
                int actualLength = jsonArray.length();
                int visibleLength;
                if (jsonArray.length() > 3) {
                    visibleLength = 3;
                    staticViewHolder.titleText.setVisibility(View.VISIBLE);
                    staticViewHolder.actionText.setVisibility(View.GONE);
                    staticViewHolder.titleText.setOnClickListener(v -> openDetailList(header, jsonArray, purpose, v));
                } else {
                    visibleLength = actualLength;
                    staticViewHolder.titleText.setVisibility(View.GONE);
                }

                for (int j = 0; j < visibleLength; ++j) {
                    LayoutInflater inflater = detailFragment.getActivity().getLayoutInflater();
                    View layout = inflater.inflate(R.layout.layout_standard_attribute, null);

                    LinearLayout layoutDisplay = (LinearLayout) layout.findViewById(2131367494);
                    TextView key = (JdCustomTextView) layout.findViewById(R.id.tv_attribute_name);

                    // Each entry is expected to be an object with "name" and "val". A non-object
                    // entry makes optJSONObject return null, and the catch then stops the
                    // remaining rows.
                    JSONObject object = jsonArray.optJSONObject(j);

                    key.setText(object.optString("name"));

                    // Values joined with "|~|" are shown as separate bullets
                    if (object.optString("val").contains("|~|")) {
                        String[] valuesArray = object.optString("val").split("~");
                        if (valuesArray != null && valuesArray.length > 0) {
                            for (int k = 0; k < valuesArray.length; ++k) {
                                inflater = detailFragment.getActivity().getLayoutInflater();
                                View bulletLayout = inflater.inflate(R.layout.layout_bullets, null, false);

                                TextView value = (JdCustomTextView) bulletLayout.findViewById(R.id.tv_attribute_key);
                                if (valuesArray[k].contains("|")) {
                                    value.setText(valuesArray[k].replace("|", ""));
                                } else {
                                    value.setText(valuesArray[k]);
                                }
                                layoutDisplay.addView(value);
                            }
                        }
                    } else {
                        inflater = detailFragment.getActivity().getLayoutInflater();
                        View bulletLayout = inflater.inflate(R.layout.layout_bullets, null, false);
                        TextView value = (JdCustomTextView) bulletLayout.findViewById(R.id.tv_attribute_key);
                        value.setText(object.optString("val"));
                        layoutDisplay.addView(value);
                    }
                    staticViewHolder.container.addView(layout);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public class DetailsTabViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public JdCustomTextView titleText, subtitleText, valueText, actionText;
        public Sectiontab sectionTab;
        public RelativeLayout detailsLayout;
        private View divider;

        /**
         * Construction hides the subtitle and details layout and shows the divider. Binding has to
         * make them visible again where a row needs them.
         */
        public DetailsTabViewHolder(View itemView, Sectiontab sectiontab) {
            super(itemView);
            container = itemView.findViewById(2131364598);
            titleText = itemView.findViewById(2131364800);
            sectionTab = sectiontab;

            LinearLayout contentLayout = itemView.findViewById(R.id.iv_tips_donot);
            // The casts assume these ids sit on JdCustomTextView views. Any other view type throws
            // ClassCastException here.
            subtitleText = (JdCustomTextView) itemView.findViewById(2131363030);
            detailsLayout = itemView.findViewById(R.id.empty);
            valueText = (JdCustomTextView) itemView.findViewById(R.id.done_text);
            actionText = (JdCustomTextView) itemView.findViewById(2131362185);

            divider = itemView.findViewById(2131367598);
            // setVisibility is called directly, so the layout must contain these three ids or
            // construction throws NullPointerException.
            subtitleText.setVisibility(View.GONE);
            detailsLayout.setVisibility(View.GONE);
            divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the horizontal buffet list. Its layout manager and adapter are set in bindBuffets, not
     * here.
     */
    public class BuffetViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView bufferList;

        public BuffetViewHolder(View itemView) {
            super(itemView);


            JdCustomTextView titleText = (JdCustomTextView) itemView.findViewById(2131367327);


            bufferList = (RecyclerView) itemView.findViewById(R.id.buffetView);

        }
    }

    private LinearLayoutManager linearLayoutManager;

    DetailViewHolder detailViewHolder;
    private String currentText = "";

    public class ServiceViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView itemList;
        public JdCustomTextView titleText, actionView;
        public View dividerView;
        public LinearLayout container;
        public Sectiontab section;

        /**
         * The Sectiontab is stored before lookups, so it is set even if a view id is absent.
         */
        public ServiceViewHolder(View itemView, Sectiontab sectiontab) {
            super(itemView);
            this.section = sectiontab;
            dividerView = itemView.findViewById(2131362221);
            container = itemView.findViewById(2131366439);
            titleText = itemView.findViewById(2131367352);
            itemList = itemView.findViewById(2131366438);
            actionView = itemView.findViewById(2131367351);
        }
    }

    public class HorizontalListHolder extends RecyclerView.ViewHolder {
        /**
         * Final, so the inner list view is fixed for the life of this holder.
         */
        public final RecyclerView recyclerView;
        public View itemView, reviewContainer;


        public HorizontalListHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(2131366729);
            this.itemView = itemView;
            reviewContainer = itemView;

        }
    }

    /**
     * Non-static inner class, like the other holders, so each instance keeps a reference to the
     * enclosing adapter. The Sectiontab is fixed when the holder is built.
     */
    private class DetailRowViewHolder extends RecyclerView.ViewHolder {
        public JdCustomTextView titleView, subtitleView, descriptionView, countView, extraInfo;
        public RecyclerView itemList;
        public Sectiontab sectionTab;

        public DetailRowViewHolder(@NonNull View itemView, Sectiontab sectiontab) {
            super(itemView);
            titleText = itemView.findViewById(R.id.rating_text);
            ratingValue = itemView.findViewById(R.id.rating_value);
            ratingType = itemView.findViewById(R.id.rating);
            tncText = itemView.findViewById(R.id.rating_tnc);
            extraInfoText = itemView.findViewById(R.id.rating_count);
            sliderList = itemView.findViewById(R.id.score_box);
            // Views are resolved once per holder so binding avoids repeated findViewById calls. An
            // id missing from the inflated layout leaves its field null.
            titleView = itemView.findViewById(2131366287);
            subtitleView = itemView.findViewById(2131366289);
            descriptionView = itemView.findViewById(2131366288);
            countView = itemView.findViewById(2131366293);
            extraInfo = itemView.findViewById(2131366294);
            itemList = itemView.findViewById(2131366291);
            sectionTab = sectiontab;

        }
        public JdCustomTextView titleText, ratingValue, ratingType, tncText, extraInfoText;
        public RecyclerView sliderList;
    }

    private void bindServices(ServiceViewHolder holder) {
        if (detailsPojo.getResults().getServicesBeanList() != null && detailsPojo.getResults().getServicesBeanList().size() > 0) {

            // The localized tab name is preferred. It falls back to getTabname when it is null,
            // empty or only whitespace.
            String headingName = holder.section.getTabnameln();
            if (headingName == null || headingName.isEmpty() || headingName.trim().isEmpty())
                headingName = holder.section.getTabname();

            holder.titleText.setText(headingName);

            GridLayoutManager layoutManager = new GridLayoutManager(detailFragment.getActivity(), 2);
            holder.itemList.setLayoutManager(layoutManager);

            List<ResultsBean.ServicesBean> limitedList;
            // Only the first 12 services go into the two-column grid, and the rest are counted in
            // the label. For example, 17 services show 12 tiles and "+5 more". subList is a view
            // over the first 12 entries of the service list, not a copy.
            if (detailsPojo.getResults().getServicesBeanList().size() > 12) {
                holder.actionView.setVisibility(View.VISIBLE);
                holder.actionView.setText("+" + (detailsPojo.getResults().getServicesBeanList().size() - 12) + " " + VectorApp.getInstance().getResources().getString(R.string.more));
                limitedList = detailsPojo.getResults().getServicesBeanList().subList(0, 12);
                holder.dividerView.setVisibility(View.VISIBLE);

                holder.actionView.setOnClickListener(view -> onServicesMoreClick(holder, view));
            } else {
                limitedList = detailsPojo.getResults().getServicesBeanList();
                holder.dividerView.setVisibility(View.GONE);
                holder.actionView.setVisibility(View.GONE);
            }

            ServicesAdapter adapter = new ServicesAdapter(limitedList, true);
            holder.itemList.setAdapter(adapter);
        } else {
            // A null or empty service list hides the whole services card.
            holder.container.setVisibility(View.GONE);
        }
    }

    private void bindReviews(ReviewsHolder holder, int position) {
        try {
            // The review card is hidden and collapsed to zero height when there are no filters, no
            // reviews, or the closed-down flag is "1".
            if (detailFragment.filterList.size() <= 0 || detailFragment.reviewList == null || detailFragment.reviewList.size() <= 0 || this.detailsPojo.getResults().getCloseddown_flag().equals("1")) {
                holder.reviewContainer.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = holder.reviewContainer.getLayoutParams();
                layoutParams.height = 0;
                holder.reviewContainer.setLayoutParams(layoutParams);
                return;
            } else {
                // Visibility and WRAP_CONTENT height are restored because a recycled holder may
                // have been collapsed by the branch above.
                holder.reviewContainer.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = holder.reviewContainer.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.reviewContainer.setLayoutParams(layoutParams);
            }

            // The existing adapter is reused: it gets a fresh filter when hotel review data exists
            // and is then redrawn. A new AllReviewsAdapter is built only on first bind.
            if (holder.reviewList.getAdapter() != null) {
                if (this.detailsPojo.getmHotelReview() != null && this.detailsPojo.getmHotelReview().a() != null && this.detailsPojo.getmHotelReview().a().size() > 0) {
                    ((AllReviewsAdapter) holder.reviewList.getAdapter()).setFilter(detailFragment.allReviewsUrl, detailFragment.hotelReviewCase, this.detailsPojo.getResults().getComprating(), this.detailsPojo.getResults().getTotJdReviews());
                }
                holder.reviewList.getAdapter().notifyDataSetChanged();
            } else {
                // The hotel review list is passed to the adapter only when it is non-empty,
                // otherwise null is passed. setFilter is applied only in the hotel case. The
                // adapter is kept in reviewCallback.
                if (this.detailsPojo.getmHotelReview() != null && this.detailsPojo.getmHotelReview().a() != null && this.detailsPojo.getmHotelReview().a().size() > 0) {

                    reviewCallback = new AllReviewsAdapter(detailFragment.getActivity(), detailFragment, detailFragment.reviewList, 0, this, detailFragment.filterList, this, "0", detailsPojo.getDocId(), detailsPojo.getResults().getName(), detailsPojo.getResults().getArea(), detailsPojo.getResults().getGdocids(), detailsPojo.getResults().getPaidstatus(), detailFragment.ratingCount, detailsPojo.getmHotelReview().a());
                    reviewCallback.setFilter(detailFragment.allReviewsUrl, detailFragment.hotelReviewCase, this.detailsPojo.getResults().getComprating(), this.detailsPojo.getResults().getTotJdReviews());
                    holder.reviewList.setAdapter(reviewCallback);
                } else {
                    reviewCallback = new AllReviewsAdapter(detailFragment.getActivity(), detailFragment, detailFragment.reviewList, 0, this, detailFragment.filterList, this, "0", detailsPojo.getDocId(), detailsPojo.getResults().getName(), detailsPojo.getResults().getArea(), detailsPojo.getResults().getGdocids(), detailsPojo.getResults().getPaidstatus(), detailFragment.ratingCount, null);
                    holder.reviewList.setAdapter(reviewCallback);
                }
            }

            if (this.detailsPojo != null && this.detailsPojo.getRatingFeedCount() != 0) {
                holder.titleText.setText(VectorApp.getInstance().getResources().getString(R.string.rating_and_review));
            } else {
                holder.titleText.setText(VectorApp.getInstance().getResources().getString(R.string.rating_and_review));
            }

            // reviewList is non-null here because of the early return, so the rating header is
            // hidden exactly when the rating feed count is 0.
            if (detailFragment.reviewList != null && this.detailsPojo.getRatingFeedCount() == 0) {
                holder.ratingContainer.setVisibility(View.GONE);
            } else {
                holder.ratingContainer.setVisibility(View.VISIBLE);

                holder.ratingContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Analytics failures are caught so they never stop the screen from
                        // opening.
                        try {
                            HashMap<String, String> commHm = new HashMap<String, String>();
                            commHm.put(AnalyticsTracker.KEY_PAGE, "dtlpg");
                            commHm.put(AnalyticsTracker.KEY_ACTION, "viewallrating");

                            // Hotel listings (isHotel "1") add vertical 71 to the event.
                            if (detailsPojo.getResults().isHotel() != null && detailsPojo.getResults().isHotel().equals("1")) {
                                commHm.put(AnalyticsTracker.KEY_VERTICAL, "71");
                            }
                            AnalyticsTracker.getInstance().logEvent(commHm);
                        } catch (Exception err) {
                            err.printStackTrace();
                        }

                        Bundle b = new Bundle();
                        b.putString("DOCID", detailFragment.docId);
                        b.putString("smode", detailFragment.searchMode);
                        b.putInt("pos", reactionIndex);
                        b.putLong("fcount", detailFragment.ratingCount);

                        b.putString("gdocids", detailsPojo.getResults().getGdocids());
                        b.putString("name", detailsPojo.getResults().getName());
                        b.putString("area", detailsPojo.getResults().getArea());

                        // This is the same condition bindReviews uses for hotel data, so the full
                        // list opens in the same mode as the inline list.
                        if (detailsPojo.getmHotelReview() != null && detailsPojo.getmHotelReview().a() != null && detailsPojo.getmHotelReview().a().size() > 0) {
                            b.putBoolean("hotelreview", true);
                            b.putString("hotelcase", detailFragment.hotelReviewCase);
                            b.putString("hoteldp", detailFragment.allReviewsUrl);

                            b.putString("jdrating", detailsPojo.getResults().getComprating());
                            b.putString("jdreview", detailsPojo.getResults().getTotJdReviews());
                            b.putString(AllReviews.REVIEW_TYPE_KEY, "3");
                        }

                        // The review screen opens only while the fragment is attached to an
                        // activity. The analytics event above is logged either way.
                        if (detailFragment.getActivity() != null) {
                            AllReviewFragment allReviewFragment = new AllReviewFragment();
                            VectorApp.getInstance().openFragmentActivity(detailFragment.getActivity(), allReviewFragment, b, "allreview", new JSONObject());
                        }
                    }
                });
            }
        } catch (Exception error) {
        }
    }

    /**
     * jsonArray must be non-null, since it is serialized to a string for the sheet.
     */
    private void openDetailList(String key, JSONArray jsonArray, String title, View itemView) {
        HotelDetailsSheet bs = HotelDetailsSheet.newDetailsInstance(key, jsonArray.toString(), title, detailsPojo, detailFragment);
        bs.setHotelCallback(detailFragment);
        detailFragment.showCommonFragment(bs);
    }

    /**
     * Shows the user's existing rating, if one is known, and starts the rating flow when the stars
     * change.
     */
    private void bindRating(ImageTextViewHolder imageTextViewHolder, Sectiontab sectiontab) {

        String imgurl = sectiontab.getImg();
        BitmapRequestBuilder<String, Bitmap> gif = Glide
                .v(detailFragment.getActivity())
                .z(imgurl)
                .l0();
        gif.W();
        gif.b0(true);
        gif.m(imageTextViewHolder.iconView);
        boolean ratingSubmit = false;
        // The rating from the bottom sheet is applied first. A non-empty friends-rating title then
        // overrides it, so the friends rating wins when both exist.
        if (bottomSheetHelper != null && bottomSheetHelper.getJson() != null) {
            String logTag = " ratingSubmit====222" + bottomSheetHelper.getJson();
            if (bottomSheetHelper.getJson().optBoolean("ratingsubmit")) {
                // If ratingCount is missing, org.json's optDouble returns NaN.
                imageTextViewHolder.ratingBar.setStar((float) bottomSheetHelper.getJson().optDouble("ratingCount"));
                ratingSubmit = true;
            }
        }

        try {
            if (detailFragment.friendsRatings != null) {
                DetailPageData.DetailInfo info = detailFragment.friendsRatings.getInfo();
                if (info != null) {
                    String rating = info.getTitle();
                    if (rating != null && !rating.isEmpty()) {
                        // A title that is not a number makes parseFloat throw. The catch below
                        // then leaves the star value from the sheet in place.
                        imageTextViewHolder.ratingBar.setStar(Float.parseFloat(rating));
                        ratingSubmit = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The status text is always visible. It reads "rated" when either source above supplied a
        // rating.
        imageTextViewHolder.statusText.setVisibility(View.VISIBLE);
        if (ratingSubmit) {
            imageTextViewHolder.statusText.setText(VectorApp.getInstance().getResources().getString(R.string.rated_txt));
        } else {
            imageTextViewHolder.statusText.setText(VectorApp.getInstance().getResources().getString(R.string.tap_to_rate_txt));
        }

        imageTextViewHolder.ratingBar.setOnRatingChangeListener(new RatingBar.b() {
            @Override
            public void a(float rating) {

                try {
                    HashMap<String, String> commHm = new HashMap<String, String>();
                    commHm.put(AnalyticsTracker.KEY_PAGE, "dtlpg");
                    commHm.put(AnalyticsTracker.KEY_ACTION, "rate");

                    if (detailsPojo.getResults().isHotel() != null && detailsPojo.getResults().isHotel().equals("1")) {
                        commHm.put(AnalyticsTracker.KEY_VERTICAL, "71");
                    }
                    AnalyticsTracker.getInstance().logEvent(commHm);
                } catch (Exception err) {
                    err.printStackTrace();
                }

                // The chosen rating is kept in the density field and passed on both to the login
                // path and to the rating screen.
                density = rating;
                // Users without a stored number go through login first. Other users open the
                // rating screen directly.
                if (!HomepageHelper.hasUserNumber()) {
                    detailFragment.openRatingLogin(density);
                } else {
                    RatingFragment fragment = new RatingFragment();
                    Bundle b = new Bundle();
                    b.putString("doc_id", detailFragment.docId);
                    b.putString("business_name", detailsPojo.getResults().getName());
                    b.putString("business_area", detailsPojo.getResults().getArea());
                    b.putFloat("over_all_rating", density);
                    b.putString("paid_status", detailsPojo.getResults().getPaidstatus());
                    // 995 is the request code detailFragment receives if the rating screen reports
                    // back to its target.
                    fragment.setTargetFragment(detailFragment, 995);
                    VectorApp.getInstance().openFragmentActivity(detailFragment.getActivity(), fragment, b, "rateBusiness", new JSONObject());
                }
            }
        });
    }

    private void onAlsoListedInClick(AlsoListedInBean alsoListedInBean, View view) {
        try {
            // Null or blank city and area become "", so the preferences are written only for a
            // non-blank city, and the area only together with such a city.
            String city = detailsPojo.getResults().getCity() != null && detailsPojo.getResults().getCity().trim().length() > 0 ? detailsPojo.getResults().getCity() : "";
            String area = detailsPojo.getResults().getArea() != null && detailsPojo.getResults().getArea().trim().length() > 0 ? detailsPojo.getResults().getArea() : "";
            if (city != null && !city.isEmpty()) {
                SharedPrefs.putString2(detailFragment.getActivity(), "jd_running_city", city);
                SharedPrefs.putInt2(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                if (area != null && !area.isEmpty()) {
                    SharedPrefs.putString2(detailFragment.getActivity(), "jd_running_area", area);
                }
                // This must run after the preferences are written, because notifyCityChanged reads
                // the city and area back from them.
                notifyCityChanged();
            }
        } catch (Exception err) {
        }

        JSONObject postedJason = new JSONObject();
        try {
            postedJason.put(HomeActivity.currentTabKey, HomeActivity.searchTabName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The deep link uses the raw city and area from the results, not the blank-to-empty values
        // above. It runs even when the preference update failed.
        HomepageHelper.handleDeepLink(detailFragment.getActivity(), "spcall", "category_list", alsoListedInBean.getCategory(), alsoListedInBean.getCatid(), alsoListedInBean.getNid(), "", "", detailsPojo.getResults().getCity(), detailsPojo.getResults().getArea(), "-1", "als", postedJason);
    }

    private void onServicesMoreClick(ServiceViewHolder holder, View view) {


        try {
            HashMap<String, String> commHm = new HashMap<String, String>();
            commHm.put(AnalyticsTracker.KEY_PAGE, "dtlpg");
            commHm.put(AnalyticsTracker.KEY_ACTION, "services");

            if (detailsPojo.getResults().isHotel() != null && detailsPojo.getResults().isHotel().equals("1")) {
                commHm.put(AnalyticsTracker.KEY_VERTICAL, "71");
            }
            AnalyticsTracker.getInstance().logEvent(commHm);
        } catch (Exception err) {
            err.printStackTrace();
        }


        // The sheet is built from the "services" object of resultsObject. When that object is
        // absent, a toast is shown and no sheet opens.
        if (detailFragment.resultsObject.optJSONObject("services") != null) {

            // This check is on length only, so a whitespace-only localized name counts as present
            // here, unlike in bindServices.
            String headingName = holder.section.getTabnameln() != null && holder.section.getTabnameln().length() > 0 ? holder.section.getTabnameln() : holder.section.getTabname();

            HotelDetailsSheet bs = HotelDetailsSheet.newDetailsInstance("Key_MultiValues", detailFragment.resultsObject.optJSONObject("services").toString(), headingName, detailsPojo, detailFragment);
            bs.setHotelCallback(detailFragment);
            detailFragment.showCommonFragment(bs);

        } else {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.some_errorfor_alsolisted_in));
        }
    }

    private void openAlsoListedIn(View view) {
        AlsoListedInFragment aif = new AlsoListedInFragment();
        Bundle b = new Bundle();
        b.putString("doc_id", detailsPojo.getDocId());
        b.putString("city", detailsPojo.getResults().getCity());
        b.putString("area", detailsPojo.getResults().getArea());
        VectorApp.getInstance().openFragmentActivity(detailFragment.getActivity(), aif, b, "showalsolistedin", new JSONObject());
    }

    private void shareBusiness(DetailsPageFragment detailsPageFragment) {
        try {
            // A logging failure does not stop the share.
            AnalyticsTracker.getInstance().logClick("dtlpg", "share");
        } catch (Exception err) {
            try {
                err.printStackTrace();
            } catch (Exception se) {
                return;
            }
        }
        try {

            // Sharing happens only when the share URL is non-null and not blank.
            if (detailsPojo != null && detailsPojo.getResults() != null && detailsPojo.getResults().getSharedt_url() != null && detailsPojo.getResults().getSharedt_url().trim().length() > 0) {

                String sharedata = "Alex subject " + detailsPojo.getResults().getSharedt_url();

                SocialCardBinder.getInstance().shareWithAppList(detailsPageFragment.getActivity(), detailsPojo.getResults().getSharedt_url(), "", "", "", null, false);
            }

        } catch (Exception err) {
        }
    }

    private void callNumber(String[] contact, View view) {
        // contact must hold at least one entry. Only contact[0] is opened.
        HomepageHelper.openUrl2(detailFragment.getActivity(), contact[0], "");
    }

    public class ImageTextViewHolder extends RecyclerView.ViewHolder {
        public View root;
        public Sectiontab tab;
        public JdCustomTextView statusText;
        public ImageView iconView;
        /**
         * This is the hedgehog RatingBar, unlike the resultpage RatingBar used in HeaderHolder.
         */
        public RatingBar ratingBar;


        public ImageTextViewHolder(View itemView, Sectiontab sectiontab) {
            super(itemView);
            root = itemView;
            tab = sectiontab;
            iconView = itemView.findViewById(com.peldelia.R.id.icon);
            statusText = itemView.findViewById(2131367021);
            ratingBar = itemView.findViewById(2131365902);

        }
    }

    public class IconViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public JdCustomTextView labelText;
        public Sectiontab section;

        public IconViewHolder(View itemView, Sectiontab sectiontab) {
            super(itemView);
            iconView = itemView.findViewById(com.peldelia.R.id.icon);
            labelText = itemView.findViewById(2131367096);
            this.section = sectiontab;
        }
    }
    /**
     * Base class for ExtendedReviewsHolder. Its constructor fixes the id lookups both holders
     * depend on.
     */
    public class ReviewsHolder extends RecyclerView.ViewHolder {
        public JdCustomTextView titleText;
        /**
         * Final, so the review list is resolved once and never replaced.
         */
        public final RecyclerView reviewList;
        public LinearLayout reviewContainer;
        public RelativeLayout ratingContainer;

        public ReviewsHolder(View itemView) {
            super(itemView);
            reviewList = itemView.findViewById(R.id.addToCartAnimHI);
            titleText = itemView.findViewById(2131367635);
            ratingContainer = itemView.findViewById(2131367616);
            reviewContainer = itemView.findViewById(2131366185);
        }
    }

    // Publishes the selected city and area to listeners registered on the home screen's shared channel
    private void notifyCityChanged() {
        try {
            if (HomeActivity.dataHelper != null) {
                // This adapter is registered only for the duration of the post and removed right
                // after.
                HomeActivity.dataHelper.register(this);
                JSONObject cityupdatedJson = new JSONObject();
                cityupdatedJson.put("cityupdated", true);
                // The user-set city and area are preferred. They fall back to the running values,
                // then to "".
                cityupdatedJson.put("city", SharedPrefs.getStringOrDefault(detailFragment.getActivity(), "jd_user_city", SharedPrefs.getStringOrDefault(detailFragment.getActivity(), "jd_running_city", "")));
                cityupdatedJson.put("area", SharedPrefs.getStringOrDefault(detailFragment.getActivity(), "jd_user_area", SharedPrefs.getStringOrDefault(detailFragment.getActivity(), "jd_running_area", "")));
                HomeActivity.dataHelper.post(cityupdatedJson);
                HomeActivity.dataHelper.unregister(this);
            }
        } catch (Exception ee) {
        }
    }

    /**
     * runCallback is called before the try, so an exception it throws is not caught here and goes
     * to the caller.
     */
    private void bindDateViews(final String checkInD, final String checkOutD, DetailViewHolder detailViewHolder, View view) {

        detailFragment.runCallback(checkInD, checkOutD);

        try {
            // When both display dates are equal, both views show the check-in display text.
            if (detailFragment.checkInDisplay != null && detailFragment.checkOutDisplay != null && detailFragment.checkInDisplay.equals(detailFragment.checkOutDisplay)) {
                detailViewHolder.checkInView.setText(detailFragment.checkInDayName + ", " + detailFragment.checkInDisplay);
                detailViewHolder.checkOutView.setText(detailFragment.checkOutDayName + ", " + detailFragment.checkInDisplay);
            } else {
                detailViewHolder.checkInView.setText(detailFragment.checkInDayName + ", " + detailFragment.checkInDisplay);
                detailViewHolder.checkOutView.setText(detailFragment.checkOutDayName + ", " + detailFragment.checkOutDisplay);
            }

            detailViewHolder.checkInView.setVisibility(View.VISIBLE);
            detailViewHolder.checkOutView.setVisibility(View.VISIBLE);
            detailViewHolder.guestCountView.setVisibility(View.VISIBLE);
            // Concatenating with an empty string passes the adult count as text rather than as an
            // int.
            detailViewHolder.guestCountView.setText("" + detailFragment.adultCount);
            // The hotel price is fetched only after every view above is updated. Any exception
            // while setting them skips this fetch.
            detailFragment.fetchHotelPrice();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Starts the calendar through the fragment, so the result comes back to that fragment with
     * request code 678. Whatever handles the result must check for that same code. The fragment
     * must be attached, because getActivity() is dereferenced.
     */
    public static void openCalendar(String checkInD, String checkOutD, Fragment context) {
        Intent intent = new Intent(context.getActivity(), CalenderActivity.class);
        intent.putExtra("IntentActivity", "DetailsRecyclerAdapter");
        intent.putExtra("checkin", checkInD);
        intent.putExtra("checkout", checkOutD);
        context.startActivityForResult(intent, 678);
        context.getActivity().overridePendingTransition(2130772050, R.anim.slide_down);
    }

    /**
     * aAppURL must have at least two entries; index 1 is opened. The third, fourth and fifth link
     * methods need at least 3, 4 and 5 entries.
     */
    private void openSecondLink(String[] aAppURL, View view) {
        HomepageHelper.openUrl2(detailFragment.getActivity(), aAppURL[1], "");

    }

    private void openPriceAnalysis(String callText, String partnerDesc, View view) {
        try {
            // A tracking failure is caught here, so the URL below still opens.
            AnalyticsTracker.getInstance().trackEvent("dtlpg", "price_analysis");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HomepageHelper.openUrl(detailFragment.getActivity(), callText, partnerDesc);
    }

    private void openThirdLink(String[] aAppURL, View view) {
        HomepageHelper.openUrl2(detailFragment.getActivity(), aAppURL[2], "");
    }

    private void selectFromText(String text, final int position, int type) {
        // Integer.parseInt throws NumberFormatException for empty or non-numeric text, and nothing
        // here catches it. For example, "4" likes the review with rating 4.
        int rating = Integer.parseInt(text);
        likeReview(position, rating, type);
    }

    private void openFourthLink(String[] aAppURL, View view) {
        HomepageHelper.openUrl2(detailFragment.getActivity(), aAppURL[3], "");
    }

    /**
     * The second parameter is the text that gets copied. The third is used only as the ClipData
     * label on API 11 and above.
     */
    public static void copyToClipboard(Context context, String tollfree, String tollFree) {
        // Before Honeycomb only the android.text clipboard exists, and it takes plain text with no
        // label.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(tollfree);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(
                    tollFree, tollfree);
            clipboard.setPrimaryClip(clip);
        }
        // The toast uses the application instance rather than the context that was passed in.
        Toast.makeText(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.coming_soon), Toast.LENGTH_SHORT).show();
    }

    /**
     * Reopens the calendar with the fragment's current check-in and check-out dates, under the
     * same request code as openCalendar.
     */
    private void openDefaultCalendar(View view) {
        openCalendar(detailFragment.checkInDate, detailFragment.checkOutDate, detailFragment);
    }

    /**
     * Fills five date tiles from dates at indexes 3 to 7, so index 3 goes to tile 1 and index 7 to
     * tile 5. Dates past index 7 are ignored, and with three or fewer dates no tile gets text. Two
     * fields carry the selection: maxVisibleItems holds the selected date index and initialCount
     * holds the selected tile number, so tile n matches index n + 2.
     */
    private void populateMovieLayout(View view, final ArrayList<MovieDate> dates) {
        LinearLayout layout1 = view.findViewById(R.id.layout1);
        final JdCustomTextView layoutTitle1 = view.findViewById(R.id.title1);
        final JdCustomTextView layoutValue1 = view.findViewById(R.id.count1);
        layout1.setTag(1);


        final JdCustomTextView layoutTitle2 = view.findViewById(R.id.title2);
        final JdCustomTextView layoutValue2 = view.findViewById(R.id.count2);
        final LinearLayout layout2 = view.findViewById(R.id.layout2);
        layout2.setTag(2);

        final JdCustomTextView layoutTitle3 = view.findViewById(R.id.title3);
        final JdCustomTextView layoutValue3 = view.findViewById(R.id.count3);
        final LinearLayout layout3 = view.findViewById(R.id.layout3);
        layout3.setTag(3);

        final JdCustomTextView layoutTitle4 = view.findViewById(R.id.title4);
        final JdCustomTextView layoutValue4 = view.findViewById(R.id.count4);
        final LinearLayout layout4 = view.findViewById(R.id.layout4);
        layout4.setTag(4);


        final JdCustomTextView layoutTitle5 = view.findViewById(R.id.title5);
        final JdCustomTextView layoutValue5 = view.findViewById(R.id.count5);
        final LinearLayout layout5 = view.findViewById(R.id.layout5);
        layout5.setTag(5);


        // This highlights the tile named by initialCount before the loop runs. The loop below then
        // restyles each tile it fills from maxVisibleItems, so for those tiles the later styling
        // wins.
        if (initialCount == 2) {
            HomepageHelper.setViewBackground(VectorApp.getInstance(), layout2, 2131231273);
            layoutTitle2.setTextColor(detailFragment.getActivity().getResources().getColor(2131100348));
            layoutValue2.setTextColor(detailFragment.getActivity().getResources().getColor(2131100348));
        } else if (initialCount == 3) {
            HomepageHelper.setViewBackground(VectorApp.getInstance(), layout3, 2131231273);
            layoutTitle3.setTextColor(detailFragment.getActivity().getResources().getColor(2131100348));
            layoutValue3.setTextColor(detailFragment.getActivity().getResources().getColor(2131100348));
        } else if (initialCount == 4) {
            HomepageHelper.setViewBackground(VectorApp.getInstance(), layout4, 2131231273);
            layoutTitle4.setTextColor(detailFragment.getActivity().getResources().getColor(2131100348));
            layoutValue4.setTextColor(detailFragment.getActivity().getResources().getColor(2131100348));
        } else if (initialCount == 5) {
            HomepageHelper.setViewBackground(VectorApp.getInstance(), layout5, 2131231273);
            layoutTitle5.setTextColor(detailFragment.getActivity().getResources().getColor(2131100348));
            layoutValue5.setTextColor(detailFragment.getActivity().getResources().getColor(2131100348));
        } else if (initialCount == 1) {
            HomepageHelper.setViewBackground(VectorApp.getInstance(), layout1, 2131231273);
            layoutTitle1.setTextColor(detailFragment.getActivity().getResources().getColor(2131100348));
            layoutValue1.setTextColor(detailFragment.getActivity().getResources().getColor(2131100348));
        }


        // Dates from index 3 onwards fill the five date tiles
        for (int i = 3; i < dates.size(); i++) {
            // The tile is picked by the list index, not by a counter, so removing entries before
            // index 3 shifts every date onto a different tile.
            final MovieDate date = dates.get(i);
            if (i == 3) {
                // The day name needs at least three characters; a shorter one throws
                // StringIndexOutOfBoundsException outside the try and ends the bind. For example,
                // "MONDAY" becomes "Mon".
                layoutTitle1.setText(date.getDayName().substring(0, 1).toUpperCase() + date.getDayName().substring(1, 3).toLowerCase());
                // If reading the day of month throws, the exception is logged and the tile keeps
                // whatever number it showed before.
                try {
                    if (date.getDayOfMonth() != null && date.getDayOfMonth().length() == 1) {
                        layoutValue1.setText(date.getDayOfMonth());
                    } else {
                        layoutValue1.setText(date.getDayOfMonth());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // maxVisibleItems is compared with the date index here (3 to 7), not with the tile
                // number.
                if (maxVisibleItems == i) {

                    layoutTitle1.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131100016));
                    layoutValue1.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131100016));
                    HomepageHelper.setViewBackground(VectorApp.getInstance(), layout1, 2131231273);
                } else if (date.isSelectable()) {
                    layoutTitle1.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099776));
                    layoutValue1.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099776));
                    HomepageHelper.setViewBackground(VectorApp.getInstance(), layout1, R.drawable.button_one_sided_drawable_new);
                } else {
                    layoutTitle1.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099825));
                    layoutValue1.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099825));
                    HomepageHelper.setViewBackground(VectorApp.getInstance(), layout1, R.drawable.button_one_sided_drawable_new);
                }
                // A date that is not selectable is styled but gets no new click listener from this
                // pass.
                if (!date.isSelectable()) {
                    continue;
                }
                final int position = i;
                layout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HomepageHelper.setViewBackground(VectorApp.getInstance(), layout1, 2131231273);
                        layoutTitle1.setTextColor(detailFragment.getActivity().getResources().getColor(2131100016));
                        layoutValue1.setTextColor(detailFragment.getActivity().getResources().getColor(2131100016));

                        // Clicking tile 1 sets initialCount to 1, so a later bind highlights this
                        // tile first.
                        initialCount = 1;
                        detailType = 1;
                        // The comparison must happen before maxVisibleItems is updated below.
                        // Tapping the tile that is already selected then skips the timings fetch.
                        if (position != maxVisibleItems) {
                            detailFragment.fetchMovieTimings(date.getIsoDate(), date.isToday(), true);
                        }
                        // The selected index is stored after the fetch check, so the next bind
                        // styles this date as selected.
                        maxVisibleItems = position;
                    }
                });
            } else if (i == 4) {
                layoutTitle2.setText(date.getDayName().substring(0, 1).toUpperCase() + date.getDayName().substring(1, 3).toLowerCase());

                try {
                    if (date.getDayOfMonth() != null && date.getDayOfMonth().length() == 1) {
                        layoutValue2.setText(date.getDayOfMonth());
                    } else {
                        layoutValue2.setText(date.getDayOfMonth());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (maxVisibleItems == i) {

                    layoutTitle2.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131100016));
                    layoutValue2.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131100016));
                    HomepageHelper.setViewBackground(VectorApp.getInstance(), layout2, 2131231273);
                } else if (date.isSelectable()) {
                    layoutTitle2.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099776));
                    layoutValue2.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099776));
                    HomepageHelper.setViewBackground(VectorApp.getInstance(), layout2, R.drawable.button_one_sided_drawable_new);
                } else {
                    layoutTitle2.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099825));
                    layoutValue2.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099825));
                    HomepageHelper.setViewBackground(VectorApp.getInstance(), layout2, R.drawable.button_one_sided_drawable_new);
                }
                if (!date.isSelectable()) {
                    continue;
                }
                final int position = i;
                layout2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SpeechLogger.logMessage(DetailsPageFragment.class.getSimpleName(), "##populateMovieLayout onClick2:");
                        HomepageHelper.setViewBackground(VectorApp.getInstance(), layout2, 2131231273);
                        layoutTitle2.setTextColor(detailFragment.getActivity().getResources().getColor(2131100016));
                        layoutValue2.setTextColor(detailFragment.getActivity().getResources().getColor(2131100016));

                        initialCount = 2;
                        detailType = 2;
                        // A fetch only runs when the selection changes. Tapping the same tile
                        // again does nothing beyond restyling it.
                        if (position != maxVisibleItems) {
                            detailFragment.fetchMovieTimings(date.getIsoDate(), date.isToday(), true);
                        }
                        maxVisibleItems = position;
                    }
                });

            } else if (i == 5) {
                layoutTitle3.setText(date.getDayName().substring(0, 1).toUpperCase() + date.getDayName().substring(1, 3).toLowerCase());
                try {
                    if (date.getDayOfMonth() != null && date.getDayOfMonth().length() == 1) {
                        layoutValue3.setText(date.getDayOfMonth());
                    } else {
                        layoutValue3.setText(date.getDayOfMonth());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (maxVisibleItems == i) {

                    layoutTitle3.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131100016));
                    layoutValue3.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131100016));
                    HomepageHelper.setViewBackground(VectorApp.getInstance(), layout3, 2131231273);
                } else if (date.isSelectable()) {
                    layoutTitle3.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099776));
                    layoutValue3.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099776));
                    HomepageHelper.setViewBackground(VectorApp.getInstance(), layout3, R.drawable.button_one_sided_drawable_new);
                } else {
                    layoutTitle3.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099825));
                    layoutValue3.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099825));
                    HomepageHelper.setViewBackground(VectorApp.getInstance(), layout3, R.drawable.button_one_sided_drawable_new);
                }
                if (!date.isSelectable()) {
                    continue;
                }
                final int position = i;
                layout3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HomepageHelper.setViewBackground(VectorApp.getInstance(), layout3, 2131231273);
                        layoutTitle3.setTextColor(detailFragment.getActivity().getResources().getColor(2131100016));
                        layoutValue3.setTextColor(detailFragment.getActivity().getResources().getColor(2131100016));
                        // Clicking tile 3 stores tile number 3 in initialCount and in detailType,
                        // and date index 5 in maxVisibleItems.
                        initialCount = 3;
                        initialCount = 3;
                        detailType = 3;
                        if (position != maxVisibleItems) {
                            detailFragment.fetchMovieTimings(date.getIsoDate(), date.isToday(), true);
                        }
                        maxVisibleItems = position;
                    }
                });
            } else if (i == 6) {
                layoutTitle4.setText(date.getDayName().substring(0, 1).toUpperCase() + date.getDayName().substring(1, 3).toLowerCase());
                try {
                    if (date.getDayOfMonth() != null && date.getDayOfMonth().length() == 1) {
                        layoutValue4.setText(date.getDayOfMonth());
                    } else {
                        layoutValue4.setText(date.getDayOfMonth());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (maxVisibleItems == i) {

                    layoutTitle4.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131100016));
                    layoutValue4.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131100016));
                    HomepageHelper.setViewBackground(VectorApp.getInstance(), layout4, 2131231273);
                } else if (date.isSelectable()) {
                    layoutTitle4.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099776));
                    layoutValue4.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099776));
                    HomepageHelper.setViewBackground(VectorApp.getInstance(), layout4, R.drawable.button_one_sided_drawable_new);
                } else {
                    layoutTitle4.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099825));
                    layoutValue4.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099825));
                    HomepageHelper.setViewBackground(VectorApp.getInstance(), layout4, R.drawable.button_one_sided_drawable_new);
                }
                if (!date.isSelectable()) {
                    continue;
                }
                final int position = i;
                layout4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HomepageHelper.setViewBackground(VectorApp.getInstance(), layout4, 2131231273);
                        layoutTitle4.setTextColor(detailFragment.getActivity().getResources().getColor(2131100016));
                        layoutValue4.setTextColor(detailFragment.getActivity().getResources().getColor(2131100016));

                        // Clicking tile 4 stores tile number 4 in initialCount and in detailType,
                        // and date index 6 in maxVisibleItems.
                        initialCount = 4;
                        detailType = 4;
                        if (position != maxVisibleItems) {
                            detailFragment.fetchMovieTimings(date.getIsoDate(), date.isToday(), true);
                        }
                        maxVisibleItems = position;
                    }
                });
            } else if (i == 7) {
                layoutTitle5.setText(date.getDayName().substring(0, 1).toUpperCase() + date.getDayName().substring(1, 3).toLowerCase());
                try {
                    if (date.getDayOfMonth() != null && date.getDayOfMonth().length() == 1) {
                        layoutValue5.setText(date.getDayOfMonth());
                    } else {
                        layoutValue5.setText(date.getDayOfMonth());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (maxVisibleItems == i) {

                    layoutTitle5.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131100016));
                    layoutValue5.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131100016));
                    HomepageHelper.setViewBackground(VectorApp.getInstance(), layout5, 2131231273);
                } else if (date.isSelectable()) {
                    layoutTitle5.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099776));
                    layoutValue5.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099776));
                    HomepageHelper.setViewBackground(VectorApp.getInstance(), layout5, R.drawable.button_one_sided_drawable_new);
                } else {
                    layoutTitle5.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099825));
                    layoutValue5.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099825));
                    HomepageHelper.setViewBackground(VectorApp.getInstance(), layout5, R.drawable.button_one_sided_drawable_new);
                }
                if (!date.isSelectable()) {
                    continue;
                }
                final int position = i;
                layout5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HomepageHelper.setViewBackground(VectorApp.getInstance(), layout5, 2131231273);
                        layoutTitle5.setTextColor(detailFragment.getActivity().getResources().getColor(2131100016));
                        layoutValue5.setTextColor(detailFragment.getActivity().getResources().getColor(2131100016));

                        // Clicking tile 5 stores tile number 5 in initialCount and in detailType,
                        // and date index 7 in maxVisibleItems.
                        initialCount = 5;
                        detailType = 5;
                        if (position != maxVisibleItems) {
                            detailFragment.fetchMovieTimings(date.getIsoDate(), date.isToday(), true);
                        }
                        maxVisibleItems = position;
                    }
                });
            }
        }
    }

    private void openFifthLink(String[] aAppURL, View view) {
        HomepageHelper.openUrl2(detailFragment.getActivity(), aAppURL[4], "");
    }

    private void openDefaultCalendarCopy(View view) {
        openCalendar(detailFragment.checkInDate, detailFragment.checkOutDate, detailFragment);
    }


    /**
     * Updates the reaction count that belongs to the given reaction code.
     */
    private void updateReactionCount(ReviewModel item, int reactionCode, boolean flag) {
        // A true flag adds one and a false flag takes one away. A code that matches none of the
        // six reaction codes leaves every count unchanged.
        if (reactionCode == SocialReaction.emoCodeOne) {
            if (flag) {
                item.getReactionCounts().setEmoOneCount(item.getReactionCounts().getEmoOneCount() + 1L);
            } else {
                // This subtraction is not clamped, so a count of 0 becomes -1.
                item.getReactionCounts().setEmoOneCount(item.getReactionCounts().getEmoOneCount() - 1L);
            }
        } else if (reactionCode == SocialReaction.emoCodeTwo) {
            if (flag) {
                item.getReactionCounts().setEmoTwoCount(item.getReactionCounts().getEmoTwoCount() + 1L);
            } else {
                item.getReactionCounts().setEmoTwoCount(item.getReactionCounts().getEmoTwoCount() - 1L);
            }
        } else if (reactionCode == SocialReaction.emoCodeThree) {
            if (flag) {
                item.getReactionCounts().setEmoThreeCount(item.getReactionCounts().getEmoThreeCount() + 1L);
            } else {
                item.getReactionCounts().setEmoThreeCount(item.getReactionCounts().getEmoThreeCount() - 1L);

            }
        } else if (reactionCode == SocialReaction.emoCodeFour) {
            if (flag) {
                item.getReactionCounts().setEmoFourCount(item.getReactionCounts().getEmoFourCount() + 1L);
            } else {
                item.getReactionCounts().setEmoFourCount(item.getReactionCounts().getEmoFourCount() - 1L);
            }
        } else if (reactionCode == SocialReaction.emoCodeFive) {
            if (flag) {
                item.getReactionCounts().setEmoFiveCount(item.getReactionCounts().getEmoFiveCount() + 1L);
            } else {
                item.getReactionCounts().setEmoFiveCount(item.getReactionCounts().getEmoFiveCount() - 1L);
            }
        } else if (reactionCode == SocialReaction.emoCodeSix) {
            if (flag) {
                item.getReactionCounts().setEmoSixCount(item.getReactionCounts().getEmoSixCount() + 1L);
            } else {
                item.getReactionCounts().setEmoSixCount(item.getReactionCounts().getEmoSixCount() - 1L);
            }
        }

    }
    int selectedPosition = 0;


    public class CarouselHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        RelativeLayout container;

        /**
         * The sectiontab argument is accepted but not stored. The title and subtitle are only
         * local lookups, so binding cannot reach them through the holder.
         */
        public CarouselHolder(View itemView, Sectiontab sectiontab) {
            super(itemView);
            recyclerView = itemView.findViewById(2131363111);
            container = itemView.findViewById(2131367458);
            JdCustomTextView titleView = itemView.findViewById(2131364562);
            JdCustomTextView subtitleView = itemView.findViewById(2131367377);

        }
    }

    private void onAddressClick(View v) {

        try {

            HashMap<String, String> trackingMap = new HashMap<>();
            trackingMap.put(AnalyticsTracker.PARAM_PAGE, "dtlpg");
            trackingMap.put(AnalyticsTracker.PARAM_SECTION, "address_map");
            // The vertical parameter is added only when isHotel is exactly "1". A null or any
            // other value omits it.
            if (detailsPojo.getResults().isHotel() != null && detailsPojo.getResults().isHotel().equals("1")) {
                trackingMap.put(AnalyticsTracker.PARAM_VERTICAL, "71");
            }
            AnalyticsTracker.getInstance().logEvent(trackingMap);
        } catch (Exception e) {
            e.printStackTrace();
        }

        requestLocationAccess(detailsPojo);
    }

    private void showNumberPicker(View v) {
        // Show the number picker bottom sheet
        QuantityPickerSheet bottomSheet = QuantityPickerSheet.newInstance(detailFragment, detailFragment.maxAdults);

        // The fragment must be attached, and its activity must be an AppCompatActivity, or the
        // cast fails.
        bottomSheet.show(((AppCompatActivity) detailFragment.getActivity()).getSupportFragmentManager(), "NumberPickerBottomSheet");
    }

    private void showReactionPopup(final int row_position, Point p, final int position) {

        LayoutInflater layoutInflater = (LayoutInflater) detailFragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.reactionlist, null, false);
        LinearLayout ll = popupView.findViewById(R.id.ll_imgLayout);
        int cnt = ll.getChildCount();
        for (int i = 0; i < cnt; i++) {
            final int final_i = i;
            AppCompatImageView imgView = (AppCompatImageView) ll.getChildAt(final_i);
            imgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    // Each reaction entry carries its id after the '$'
                    String sText = reactions[final_i].split("\\$")[1];
                    selectFromText(sText, row_position, position);
                }
            });
        }

        // A new popup replaces the field each time. The click handlers dismiss whatever
        // popupWindow holds when they run.
        popupWindow = new PopupWindow(detailFragment.getActivity());
        popupWindow.setContentView(popupView);

        // Closes the popup window when touch outside of it - when looses focus
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        // Set background drawable
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // Show just above the touched point
        float scale = detailFragment.getActivity().getResources().getDisplayMetrics().density;
        // The vertical offset is 50dp converted to pixels: on a density of 2.0 that is 100px. The
        // horizontal shift of 60 is raw pixels, so its visual size varies with density.
        int pixels = (int) (50 * scale);

        popupWindow.showAtLocation(popupView, Gravity.TOP, (int) p.x - 60, (int) p.y - pixels);
    }

    private void openLink(String link, String referrer, View view) {

        Uri uri = Uri.parse(link);
        String host = uri.getHost();
        host = host == null ? "" : host.toLowerCase(Locale.getDefault());

        // The host match is a case-insensitive substring test. Any host containing that word opens
        // in the in-app web view, and the referrer is dropped.
        if (host.contains("examplelistings")) {
            HomepageHelper.openInWebView(detailFragment.getActivity(), link, "ExampleListings");
        } else if (!referrer.isEmpty()) {
            // The referrer is appended with no separator, so it must carry its own "?" or "&". It
            // must also be non-null, since isEmpty is called on it.
            HomepageHelper.openUrl(detailFragment.getActivity(), link + referrer);
        } else {
            HomepageHelper.openUrl(detailFragment.getActivity(), link);
        }
    }

    private void onOffersClick(Sectiontab sectionTab, View v) {
        try {

            HashMap<String, String> trackingMap = new HashMap<>();
            trackingMap.put(AnalyticsTracker.PARAM_PAGE, "dtlpg");
            trackingMap.put(AnalyticsTracker.PARAM_SECTION, "offers");
            if (detailsPojo.getResults().isHotel() != null && detailsPojo.getResults().isHotel().equals("1")) {
                trackingMap.put(AnalyticsTracker.PARAM_VERTICAL, "71");
            }
            AnalyticsTracker.getInstance().logEvent(trackingMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The offers sheet is built from the section's API call and tab name plus the fragment's
        // docId.
        OffersBottomSheet bottomSheet = OffersBottomSheet.newInstance(sectionTab.getApicall(), sectionTab.getTabname(), detailFragment.docId);
        detailFragment.showOffersFragment(bottomSheet);
    }

    private void bindCatalogueRow(CarouselHolder carouselHolder, int type) {
        try {

            // The add-photo container shows only when rateThis is non-empty and not "0". It is
            // hidden otherwise, even if thumbnails are present.
            if (detailsPojo.getResults().getRateThis() != null && !detailsPojo.getResults().getRateThis().isEmpty() && !detailsPojo.getResults().getRateThis().equals("0")) {
                carouselHolder.container.setVisibility(View.VISIBLE);
                carouselHolder.container.setOnClickListener(view -> {
                    onAddPhotoClick(view);
                });
            } else
                carouselHolder.container.setVisibility(View.GONE);

            try {
                if (type == 0) {
                    // A null list leaves the recycler's visibility as it was. Only an empty list
                    // hides it. A type other than 0 or 1 binds nothing here.
                    if (detailsPojo.getCatalogueData() != null) {
                        if (detailsPojo.getCatalogueData().size() > 0) {
                            int count = detailsPojo.getCatalogueData().size();
                            // The catalogue strip is capped at 8 thumbnails, so 12 catalogue
                            // entries yield 8.
                            count = count > 8 ? 8 : count;
                            if (count > 0) {
                                ImageThumbAdapter imageThumbAdapter = new ImageThumbAdapter(detailFragment.getActivity(), detailsPojo, count, type);
                                LinearLayoutManager layoutManager = new LinearLayoutManager(detailFragment.getActivity(), LinearLayoutManager.HORIZONTAL, false);
                                carouselHolder.recyclerView.setLayoutManager(layoutManager);
                                carouselHolder.recyclerView.setAdapter(imageThumbAdapter);
                            } else {
                                carouselHolder.recyclerView.setVisibility(View.GONE);
                            }
                        } else {
                            carouselHolder.recyclerView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (type == 1) {
                        if (detailsPojo.getResults().getNewCateLogs() != null) {
                            if (detailsPojo.getResults().getNewCateLogs().size() > 0) {
                                int count = detailsPojo.getResults().getNewCateLogs().size();
                                // The new-catalogue strip is capped at 7 instead, so 12 entries
                                // yield 7.
                                count = count > 7 ? 7 : count;
                                if (count > 0) {
                                    ImageThumbAdapter imageThumbAdapter = new ImageThumbAdapter(detailFragment.getActivity(), detailsPojo, count, type);
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(detailFragment.getActivity(), LinearLayoutManager.HORIZONTAL, false);
                                    carouselHolder.recyclerView.setLayoutManager(layoutManager);
                                    carouselHolder.recyclerView.setAdapter(imageThumbAdapter);
                                } else {
                                    carouselHolder.recyclerView.setVisibility(View.GONE);
                                }
                            } else {
                                carouselHolder.recyclerView.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                carouselHolder.recyclerView.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    private void onContactClick(View v) {
        // This uses the same handler as the enquiry click: both open the calendar with the
        // fragment's current check-in and check-out dates.
        openCalendar(detailFragment.checkInDate, detailFragment.checkOutDate, detailFragment);
    }

    private void openSectionPage(String tabType, Sectiontab sectionTab, String appCall, View v) {

        // The section's usenode must name a JSON object inside resultsObject, and the sheet
        // receives that object as a string. A missing node makes optJSONObject return null, and
        // the following toString then throws.
        HotelDetailsSheet bottomSheet = HotelDetailsSheet.newDetailsInstance(tabType, detailFragment.resultsObject.optJSONObject(sectionTab.getUsenode()).toString(), appCall, detailsPojo, detailFragment);
        // The fragment is both the sheet's hotel callback and the host that shows it.
        bottomSheet.setHotelCallback(detailFragment);
        detailFragment.showCommonFragment(bottomSheet);
    }

    private void bindDetailsView(final DetailsHolder detailsHolder, final Sectiontab sectionTab) {

        try {
            // The location text set here is provisional. Whenever getResults() is non-null, the
            // area/address/city chain further down overwrites it.
            if (detailJson != null && detailJson.optString("addressln") != null && detailJson.optString("addressln").length() > 0) {
                detailsHolder.locationText.setVisibility(View.VISIBLE);
                detailsHolder.locationText.setText(detailJson.optString("addressln"));
            } else {
                if (detailJson != null && detailJson.optString("address") != null && detailJson.optString("address").length() > 0) {
                    detailsHolder.locationText.setText(detailJson.optString("address"));
                } else {
                    detailsHolder.locationText.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {

        }

        try {
            JdCustomTextView tvMimorit = detailsHolder.contentLayout.findViewById(R.id.tv_mimorit);
            if (detailsPojo.getResults().getAttrData() != null) {
                if (detailsPojo.getResults().getAttrData().getNode1() != null) {
                    detailsHolder.attrPrimaryText.setVisibility(View.VISIBLE);
                    if (detailsPojo.getResults().getAttrData().getNode1color() != null && detailsPojo.getResults().getAttrData().getNode1color().getColour() != null && detailsPojo.getResults().getAttrData().getNode1color().getColour().length() > 0) {
                        // A colour string that Color.parseColor cannot read throws
                        // IllegalArgumentException. The outer catch then abandons the rest of this
                        // binding.
                        detailsHolder.attrPrimaryText.setTextColor(Color.parseColor(detailsPojo.getResults().getAttrData().getNode1color().getColour()));
                    }
                    detailsHolder.attrPrimaryText.setText(Html.fromHtml(detailsPojo.getResults().getAttrData().getNode1()));
                } else {
                    detailsHolder.attrPrimaryText.setVisibility(View.GONE);
                }

                if (detailsPojo.getResults().getAttrData().getNode2() != null && detailsPojo.getResults().getAttrData().getNode2().length() > 0) {
                    detailsHolder.attrSecondaryText.setVisibility(View.VISIBLE);
                    detailsHolder.attrSecondaryText.setText(Html.fromHtml(detailsPojo.getResults().getAttrData().getNode2()));
                } else {
                    detailsHolder.attrSecondaryText.setVisibility(View.GONE);
                }

                // The divider separates node1 and node2, so it is shown only when both are
                // non-empty.
                if (detailsPojo.getResults().getAttrData().getNode1() != null && detailsPojo.getResults().getAttrData().getNode1().length() > 0 && detailsPojo.getResults().getAttrData().getNode2() != null && detailsPojo.getResults().getAttrData().getNode2().length() > 0) {
                    detailsHolder.attrDivider.setVisibility(View.VISIBLE);
                } else {
                    detailsHolder.attrDivider.setVisibility(View.GONE);
                }
            } else {
                // Without attribute data the whole attribute layout is hidden, and its individual
                // child views are left untouched.
                detailsHolder.attrLayout.setVisibility(View.GONE);
            }


            if (detailsPojo.getResults().getQualification() != null && !detailsPojo.getResults().getQualification().isEmpty()) {
                tvMimorit.setText(detailsPojo.getResults().getQualification());
                tvMimorit.setVisibility(View.VISIBLE);
            } else
                tvMimorit.setVisibility(View.GONE);

            if (detailsPojo.getResults() != null) {
                ResultsBean re = detailsPojo.getResults();
                // org.json's optString returns "" for a missing key, not null. The length check is
                // what actually picks "name" over "nameln".
                detailsHolder.nameText.setText(detailJson.optString("nameln") != null && detailJson.optString("nameln").length() > 0 ? detailJson.optString("nameln") : detailJson.optString("name"));

                if (re.getArea() != null && !re.getArea().equals("")) {
                    if (re.getDistance().equals("")) {
                        detailsHolder.locationText.setVisibility(View.VISIBLE);
                        detailsHolder.locationText.setText(detailJson.optString("arealn") != null && detailJson.optString("arealn").length() > 0 ? detailJson.optString("arealn") : detailJson.optString("area"));
                    } else {
                        detailsHolder.locationText.setVisibility(View.VISIBLE);
                        // The distance follows whichever area name is shown, for example
                        // "Andheri - 2 km".
                        detailsHolder.locationText.setText((detailJson.optString("arealn") != null && detailJson.optString("arealn").length() > 0 ? detailJson.optString("arealn") : detailJson.optString("area")) + " - " + re.getDistance());
                    }
                } else if (re.getAddress() != null && !re.getAddress().isEmpty()) {

                    detailsHolder.locationText.setVisibility(View.VISIBLE);
                    if (re.getDistance().equals("")) {
                        detailsHolder.locationText.setText(detailJson.optString("addressln") != null && detailJson.optString("addressln").length() > 0 ? detailJson.optString("addressln") : detailJson.optString("address"));
                    } else {
                        // As in the area branch, " - " plus the distance follows whichever
                        // address is shown.
                        detailsHolder.locationText.setText((detailJson.optString("addressln") != null && detailJson.optString("addressln").length() > 0 ? detailJson.optString("addressln") : detailJson.optString("address")) + " - " + re.getDistance());
                    }
                } else if (re.getCity() != null && !re.getCity().isEmpty()) {
                    detailsHolder.locationText.setText(re.getCity());
                    detailsHolder.locationText.setVisibility(View.VISIBLE);
                } else {
                    detailsHolder.locationText.setVisibility(View.GONE);
                }

                // Only an explicit "0" gets the black icon. A null or any other value shows the
                // red one.
                if (re.getFavactive() != null && re.getFavactive().equals("0"))
                    detailsHolder.favoriteIcon.setImageDrawable(detailFragment.getActivity().getResources().getDrawable(R.drawable.ic_like_black));
                else
                    detailsHolder.favoriteIcon.setImageDrawable(detailFragment.getActivity().getResources().getDrawable(R.drawable.ic_like_red));

                if (!detailsPojo.getResults().getComprating().equals("0") && !detailsPojo.getResults().getComprating().isEmpty()) {
                    // Parsing and reprinting normalises the number, so "4" shows as "4.0" and
                    // "4.50" as "4.5". A non-numeric value throws, and the outer catch then skips
                    // every later step of this method, including the payment views.
                    detailsHolder.ratingText.setText(String.valueOf(Float.parseFloat(detailsPojo.getResults().getComprating())));

                } else {
                    detailsHolder.ratingText.setVisibility(View.GONE);
                }

                bindRatings(detailsHolder);
            }
            try {
                if (detailsPojo.getResults().getJdpay() != null && detailsPojo.getResults().getJdpay().getRedirectUrl() != null && detailsPojo.getResults().getJdpay().getRedirectUrl().length() > 0) {
                    // redirectUrl is a field, not a local. When neither the jdpay node nor the
                    // fragment supplies a URL, it keeps whatever an earlier bind stored.
                    redirectUrl = detailsPojo.getResults().getJdpay().getRedirectUrl();
                } else {
                    if (detailFragment != null && detailFragment.paymentRedirectUrl != null && detailFragment.paymentRedirectUrl.length() > 0) {
                        redirectUrl = detailFragment.paymentRedirectUrl;
                    }
                }
            } catch (Exception e) {
                redirectUrl = detailFragment.paymentRedirectUrl;
            }
            String logMessage = "mJdpayRedirectUrl=====" + redirectUrl;

            //attributes nodes
            try {
                // The highlight row appears if there are node3 entries or a payment redirect
                // exists. node3 is read by position: index 0 is text, index 1 is an image URL, and
                // index 2 is an icon URL.
                if ((detailsPojo.getResults().getAttrData().getNode3() != null && detailsPojo.getResults().getAttrData().getNode3().size() > 0) || (redirectUrl != null && redirectUrl.length() > 0)) {
                    detailsHolder.highlightLayout.setVisibility(View.VISIBLE);
                    // This has its own catch, so a failure while setting up the payment icon does
                    // not stop the highlight text and images below from binding.
                    try {
                        if (redirectUrl != null && redirectUrl.length() > 0) {
                            // JdPayDisplay "1" shows the small payment icon inside the highlight
                            // row. "0" shows the full-width banner further down instead. Any other
                            // value shows neither.
                            if (detailsPojo != null && detailsPojo.getResults() != null && detailsPojo.getResults().getJdPayDisplay() != null && detailsPojo.getResults().getJdPayDisplay().equalsIgnoreCase("1")) {
                                if (detailsPojo.getResults().getJdpay() != null && detailsPojo.getResults().getJdpay().getImageUrl() != null && detailsPojo.getResults().getJdpay().getImageUrl().length() > 0) {
                                    // Loading through the application instance ties this request
                                    // to the application lifecycle rather than the activity's. It
                                    // is therefore not cancelled when the activity stops.
                                    DrawableRequestBuilder<String> thumbnailRequest = Glide.with(VectorApp.getInstance())
                                            .load(detailsPojo.getResults().getJdpay().getImageUrl());
                                    thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                                    thumbnailRequest.into(detailsHolder.paymentIcon);
                                } else {
                                    detailsHolder.paymentIcon.setImageResource(R.drawable.jdpay);
                                }
                                detailsHolder.paymentIcon.setVisibility(View.VISIBLE);
                                detailsHolder.paymentIcon.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        AnalyticsTracker.getInstance().logClick("dtlpge", "jdpay");
                                        startPayment();
                                    }
                                });
                            } else {
                                detailsHolder.paymentIcon.setVisibility(View.GONE);
                            }
                        } else {
                            detailsHolder.paymentIcon.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {

                    }
                    // If node3 is null while a redirect exists, this read throws. The catch below
                    // then leaves the highlight views as already set.
                    if (detailsPojo.getResults().getAttrData().getNode3().get(0) != null && detailsPojo.getResults().getAttrData().getNode3().get(0).length() > 0) {
                        detailsHolder.highlightText.setVisibility(View.VISIBLE);
                        detailsHolder.highlightText.setText(detailsPojo.getResults().getAttrData().getNode3().get(0));
                    } else {
                        detailsHolder.highlightText.setVisibility(View.GONE);
                    }
                    if (detailsPojo.getResults().getAttrData().getNode3().get(1) != null && detailsPojo.getResults().getAttrData().getNode3().get(1).length() > 0) {

                        BitmapRequestBuilder<String, Bitmap> loadBitmap = Glide.with(detailFragment.getActivity())
                                .load(detailsPojo.getResults().getAttrData().getNode3().get(1)).asBitmap();
                        loadBitmap.diskCacheStrategy(DiskCacheStrategy.ALL);
                        loadBitmap.J();
                        loadBitmap.into(detailsHolder.highlightImage);
                        detailsHolder.highlightImage.setVisibility(View.VISIBLE);
                    } else {
                        detailsHolder.highlightImage.setVisibility(View.GONE);
                    }
                    if (detailsPojo.getResults().getAttrData().getNode3().get(2) != null && detailsPojo.getResults().getAttrData().getNode3().get(2).length() > 0) {
                        BitmapRequestBuilder<String, Bitmap> loadBitmap = Glide.with(detailFragment.getActivity())
                                .load(detailsPojo.getResults().getAttrData().getNode3().get(2)).asBitmap();

                        loadBitmap.diskCacheStrategy(DiskCacheStrategy.ALL);
                        loadBitmap.J();
                        loadBitmap.into(detailsHolder.highlightIcon);
                        detailsHolder.highlightIcon.setVisibility(View.VISIBLE);
                    } else {
                        detailsHolder.highlightIcon.setVisibility(View.GONE);
                    }

                } else {
                    detailsHolder.highlightLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }

            if (redirectUrl != null && redirectUrl.length() > 0) {
                // This is the counterpart to the icon case: only JdPayDisplay "0" with a non-empty
                // redirect shows the banner.
                if (detailsPojo != null && detailsPojo.getResults() != null && detailsPojo.getResults().getJdPayDisplay() != null && detailsPojo.getResults().getJdPayDisplay().equalsIgnoreCase("0")) {

                    detailsHolder.paymentBanner.setVisibility(View.VISIBLE);
                    if (detailsPojo.getResults().getJdpay() != null && detailsPojo.getResults().getJdpay().getImageUrl() != null && detailsPojo.getResults().getJdpay().getImageUrl().length() > 0) {
                        BitmapRequestBuilder<String, Bitmap> loadBitmap = Glide.with(VectorApp.getInstance())
                                .load(detailsPojo.getResults().getJdpay().getImageUrl()).asBitmap();

                        loadBitmap.diskCacheStrategy(DiskCacheStrategy.ALL);
                        loadBitmap.J();
                        loadBitmap.into(detailsHolder.paymentBanner);
                    } else {
                        detailsHolder.paymentBanner.setImageResource(R.drawable.jdpay);
                    }
                    detailsHolder.paymentBanner.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AnalyticsTracker.getInstance().logClick("dtlpge", "jdpay");
                            startPayment();
                        }
                    });
                } else {
                    detailsHolder.paymentBanner.setVisibility(View.GONE);
                }
            } else {
                detailsHolder.paymentBanner.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    private void onEnquiryClick(View v) {
        openCalendar(detailFragment.checkInDate, detailFragment.checkOutDate, detailFragment);
    }

  AllReviewsAdapter allReviewsAdapter;

  /**
   * Holder for rows that bind no data.
   */
  private class PlaceholderViewHolder extends RecyclerView.ViewHolder {
    public PlaceholderViewHolder(@NonNull View itemView) {
      super(itemView);
    }
  }

    /**
     * Each holder owns its own WebView. Because view types are per position, that WebView is only
     * ever reused for the same row.
     */
    public class WebViewHolder extends RecyclerView.ViewHolder {
        public WebView webView;
        public Sectiontab section;

        public WebViewHolder(View itemView, Sectiontab sectiontab) {
            super(itemView);
            webView = itemView.findViewById(R.id.divider_home);
            this.section = sectiontab;
        }
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        private final LinearLayout contactsContainer;

        /**
         * The sectiontab argument is not kept.
         */
        public ContactViewHolder(View itemView, Sectiontab sectiontab) {
            super(itemView);
            this.rootView = itemView;
            this.itemView = itemView;
            contactsContainer = itemView.findViewById(R.id.calltextnew);
        }
    public View rootView;
    }



    public class ActionViewHolder extends RecyclerView.ViewHolder {
        public JdCustomTextView titleText, subtitleText;
        public ImageView icon, arrowIcon;
        public Sectiontab sectiontab;

        public ActionViewHolder(View itemView, Sectiontab sectiontab) {
            super(itemView);

            titleText = itemView.findViewById(2131361988);
            subtitleText = itemView.findViewById(2131362905);
            // This id comes from the com.peldelia library's R class rather than a numeric id. The
            // row layout must use that same resource id for the icon.
            icon = itemView.findViewById(com.peldelia.R.id.icon);
            arrowIcon = itemView.findViewById(2131364609);
            this.sectiontab = sectiontab;

        }
    }

  /**
   * Places the item at showTimingsPosition 20 px below the list's top edge. The cast requires the
   * recycler to use a LinearLayoutManager.
   */
  private void scrollToCurrentPosition(View tvShowFullTimings) {
    LinearLayoutManager layoutManager = (LinearLayoutManager) detailFragment
            .detailsRecyclerView.getLayoutManager();
    layoutManager.scrollToPositionWithOffset(detailFragment.showTimingsPosition, 20);
  }

  /**
   * Opens the calendar with the fragment's current check-in and check-out dates.
   */
  private void onLinkPressed(View view) {
    openCalendar(detailFragment.checkInDate, detailFragment.checkOutDate, detailFragment);
  }

  private void onBackClick(View view) {
    detailFragment.getActivity().finish();
  }

  private void onAddPhotoClick(View view) {
    openPhotoUpload(detailFragment);
  }

  private void onLinkClick(View view) {
    openCalendar(detailFragment.checkInDate, detailFragment.checkOutDate, detailFragment);
  }

  private void openPhotoUpload(DetailsPageFragment detailsPageFragment) {
    // Tracking is wrapped on its own, so a failure there never stops the upload screen from
    // opening.
    try {
      HashMap<String, String> map = new HashMap<String, String>();
      map.put(AnalyticsTracker.KEY_PAGE, "dtlpg");
      map.put(AnalyticsTracker.KEY_ACTION, "addphoto");
      // isHotel is a string flag. The vertical key is added only when it equals "1", and a null
      // flag skips it.
      if (detailsPojo.getResults().isHotel() != null && detailsPojo.getResults().isHotel().equals("1")) {
        map.put(AnalyticsTracker.KEY_VERTICAL, "71");
      }
      AnalyticsTracker.getInstance().trackEvent(map);
    } catch (Exception e) {
      e.printStackTrace();
    }
    Intent intent = new Intent(detailsPageFragment.getActivity(),
            UploadBusinessPhotos.class);
    // CLEAR_TOP brings an existing UploadBusinessPhotos instance forward and finishes any
    // activities above it, instead of stacking a second copy.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.putExtra("docid", detailsPageFragment.docId);
    intent.putExtra("compName", detailsPojo.getResults().getName());
    intent.putExtra("paid_status", detailsPojo.getResults().getPaidstatus());
    intent.putExtra("totalRating", detailsPojo.getResults().getTotalReviews());
    intent.putExtra("starRating", detailsPojo.getResults().getComprating());
    intent.putExtra("mIsVendorLoggedIn", detailsPageFragment.isOwner);
    detailsPageFragment.startActivity(intent);
    // Must run after startActivity so the new screen slides up while the current one stays still.
    detailsPageFragment.getActivity().overridePendingTransition(R.anim.slide_up,
            R.anim.no_change);
  }

  private void openServiceEditor(Sectiontab sectiontab, View v) {
    String mapValues = null;
    String title = null;
    // Without a "services" object, only a toast is shown and no sheet opens.
    if (null != detailFragment.resultsObject.optJSONObject("services")) {
      mapValues = detailFragment.resultsObject.optJSONObject("services").toString();
      // The title prefers tabnameln when it is non-empty and falls back to tabname otherwise.
      if (null != sectiontab.getTabnameln() && sectiontab.getTabnameln().length() > 0) {
        title = sectiontab.getTabnameln();
      } else {
        title = sectiontab.getTabname();
      }
      HotelDetailsSheet amenitiesFragment = HotelDetailsSheet.newDetailsInstance(
              "Key_MultiValues", mapValues, title, detailsPojo, detailFragment);
      // The fragment is both passed to the sheet and registered as its hotel callback before the
      // sheet is shown.
      amenitiesFragment.setHotelCallback(detailFragment);
      detailFragment.showCommonFragment(amenitiesFragment);
    } else {
      HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_details_text));
    }
  }

  /**
   * Fills the review card: up to four rating-type bars, the summary, the overall rating, review
   * text and count, the friends-rated status line, and the recent-ratings list.
   */
  private void updateReviewSection(ProductListHolder reviewViewHolder) {
    String action_summary = "";
    float rating = 0f;

    // A null list and an empty list both hide the rating bar layout.
    List<RatingnewBean> ratingList = detailsPojo.getResults().getRatingnewBeans();
    if (null != ratingList) {
      try {
        if (ratingList.size() > 0) {
          reviewViewHolder.rootView.findViewById(R.id.ratingBarLayout).setVisibility(View.VISIBLE);
          for (int i = 0; i < ratingList.size(); i++) {
            RatingnewBean info = ratingList.get(i);
            // Only the first four entries are drawn, and extra entries are ignored. Entry 0 fills
            // miniProgressBar4 and entry 3 fills miniProgressBar, so the bar ids run in reverse
            // order.
            switch (i) {

              case 0:
                JdCustomTextView overlTyp = reviewViewHolder.rootView.findViewById(R.id.tvOverlTyp);
                TextView overlRating = reviewViewHolder.rootView.findViewById(R.id.tvOverlRating);
                ProgressBar overlProgress = reviewViewHolder.rootView.findViewById(R.id.miniProgressBar4);
                rating = 0f;
                if (null != info.getAvgrat() && !info.getAvgrat().isEmpty()) {
                  rating = Float.parseFloat(info.getAvgrat());
                }
                if (rating != 0) {
                  String numberStr = String.valueOf(rating);
                  // The displayed value is cut to three characters, so 4.25 shows as "4.2" and 4.0
                  // stays "4.0". A zero rating leaves the text view's existing content unchanged.
                  if (String.valueOf(rating).trim().length() > 3) {
                    overlRating.setText(numberStr.substring(0, 3));
                  } else {
                    overlRating.setText(numberStr);
                  }
                }
                // Maps a 0–5 rating to a 0–100 bar; 3.5 gives 70, and 4.33 gives 86.6, which the
                // cast truncates to 86.
                ProgressAnimation animOve1 = new ProgressAnimation(overlProgress, 0,
                        (int) ((rating / 5f) * 100));
                animOve1.setDuration(1000);
                overlProgress.startAnimation(animOve1);
                if (null != info.getRateType() && info.getRateType().trim().length() > 0) {
                  overlTyp.setText(AppUtils.capitalizeWords(info.getRateType().toLowerCase()));
                }
                break;

              case 1:
                JdCustomTextView overlTyp2 = reviewViewHolder.rootView.findViewById(R.id.tvOverlTyp2);
                TextView overlRating2 = reviewViewHolder.rootView.findViewById(R.id.tvOverlRating2);
                ProgressBar overlProgress2 = reviewViewHolder.rootView.findViewById(R.id.miniProgressBar3);
                rating = 0f;
                // Unlike entry 0, entries 1 to 3 do not null-check the average or the type. A
                // null, or a non-numeric average, throws into the catch below, which skips the
                // remaining entries and keeps the bars already filled.
                if (!info.getAvgrat().isEmpty()) {
                  rating = Float.parseFloat(info.getAvgrat());
                }
                if (rating != 0) {
                  String numberStr = String.valueOf(rating);
                  if (String.valueOf(rating).trim().length() > 3) {
                    overlRating2.setText(numberStr.substring(0, 3));
                  } else {
                    overlRating2.setText(numberStr);
                  }
                }
                ProgressAnimation animOve2 = new ProgressAnimation(overlProgress2, 0,
                        (int) ((rating / 5f) * 100));
                animOve2.setDuration(1000);
                overlProgress2.startAnimation(animOve2);
                overlTyp2.setText(AppUtils.capitalizeWords(info.getRateType().toLowerCase()));
                break;

              case 2:
                JdCustomTextView overlTyp3 = reviewViewHolder.rootView.findViewById(R.id.tvOverlTyp3);
                TextView overlRating3 = reviewViewHolder.rootView.findViewById(R.id.tvOverlRating3);
                ProgressBar overlProgress3 = reviewViewHolder.rootView.findViewById(R.id.miniProgressBar2);
                rating = 0f;
                if (!info.getAvgrat().isEmpty()) {
                  rating = Float.parseFloat(info.getAvgrat());
                }
                if (rating != 0) {
                  String numberStr = String.valueOf(rating);
                  if (String.valueOf(rating).trim().length() > 3) {
                    overlRating3.setText(numberStr.substring(0, 3));
                  } else {
                    overlRating3.setText(numberStr);
                  }
                }
                ProgressAnimation animOve3 = new ProgressAnimation(overlProgress3, 0,
                        (int) ((rating / 5f) * 100));
                animOve3.setDuration(1000);
                overlProgress3.startAnimation(animOve3);
                overlTyp3.setText(AppUtils.capitalizeWords(info.getRateType().toLowerCase()));
                break;

              case 3:
                JdCustomTextView overlTyp4 = reviewViewHolder.rootView.findViewById(R.id.tvOverlTyp4);
                TextView overlRating4 = reviewViewHolder.rootView.findViewById(R.id.tvOverlRating4);
                ProgressBar overlProgress4 = reviewViewHolder.rootView.findViewById(R.id.miniProgressBar);
                rating = 0f;
                if (!info.getAvgrat().isEmpty()) {
                  rating = Float.parseFloat(info.getAvgrat());
                }
                if (rating != 0) {
                  String numberStr = String.valueOf(rating);
                  if (String.valueOf(rating).trim().length() > 3) {
                    overlRating4.setText(numberStr.substring(0, 3));
                  } else {
                    overlRating4.setText(numberStr);
                  }
                }
                ProgressAnimation animOve4 = new ProgressAnimation(overlProgress4, 0,
                        (int) ((rating / 5f) * 100));
                animOve4.setDuration(1000);
                overlProgress4.startAnimation(animOve4);

                overlTyp4.setText(AppUtils.capitalizeWords(info.getRateType().toLowerCase()));
                break;

              default:
                break;
            }
          }
        } else {
          reviewViewHolder.rootView.findViewById(R.id.ratingBarLayout).setVisibility(View.GONE);
        }
      } catch (Exception exp) {
        exp.printStackTrace();
      }
    } else {
      reviewViewHolder.rootView.findViewById(R.id.ratingBarLayout).setVisibility(View.GONE);
    }
    // Anything thrown here outside the inner tries is dropped without logging. The friends and
    // recent-ratings sections still run afterwards.
    try {
      action_summary = detailsPojo.getResults().getRev_text();
      reviewViewHolder.reviewSummary.setText(action_summary);
      try {
        // A null or non-numeric company rating throws and is logged, leaving ratingText as it was.
        // Zero or a negative value hides it.
        Float ratings = Float.parseFloat(detailsPojo.getResults().getComprating());
        if (ratings > 0f) {
          reviewViewHolder.ratingText.setText(String.valueOf(ratings));
        } else {
          reviewViewHolder.ratingText.setVisibility(View.GONE);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      try {
        // Review text and the count are updated only when the total is non-blank and not "0".
        // Otherwise those views keep their current state.
        if (detailsPojo.getResults().getTotalReviews() != null
                && detailsPojo.getResults().getTotalReviews().trim().length() > 0
                && !detailsPojo.getResults().getTotalReviews().equals("0")) {
          new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint textPaint) {
              textPaint.setColor(VectorApp.getInstance().getResources().getColor(2131099895));
              textPaint.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
            }
          };
          new LinkedHashMap<>();
          if (detailsPojo.getResults().getReviewtextdata() != null
                  && detailsPojo.getResults().getReviewtextdata().length() > 0) {
            // The review text is HTML and is rendered as styled text rather than shown raw.
            reviewViewHolder.reviewText.setText(Html.fromHtml(detailsPojo.getResults().getReviewtextdata()));
          } else {
            reviewViewHolder.reviewText.setVisibility(View.GONE);
          }
          if (HomepageHelper.isNotEmpty(detailsPojo.getResults().getTotalReviews())
                  && !"0".equalsIgnoreCase(detailsPojo.getResults().getTotalReviews())) {
            reviewViewHolder.totalReviewsText.setText(detailsPojo.getResults().getTotalReviews() + " "
                    + VectorApp.getInstance().getResources().getString(R.string.minkasu2fa_lbl_ptr_bank));
          } else {
            reviewViewHolder.totalReviewsText.setText(VectorApp.getInstance().getResources().getString(R.string.minkasu2fa_lbl_ptr_bank));
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    } catch (Exception ex) {
    }

    try {
      // Without friend ratings, the whole status line is hidden.
      if (detailFragment.friendsRatings == null) {
        reviewViewHolder.statusLayout.setVisibility(View.GONE);
      } else {
        String imageUrl = "";

        String ratingText = "0";
        int totalReviews = 0;
        String activityType = "";
        String activityUser = "0";
        try {
          detailFragment.friendsRatings.getInfo();
          DetailPageData.DetailContent detailContent = detailFragment.friendsRatings.getSection();
          DetailPageData.DetailContent.ContentItem contentItem = detailContent.getDetailItem();
          // The heading is parsed before the item is read. If parsing throws, totalReviews stays 0
          // and imageUrl stays empty, so no avatar is loaded and the status layout is hidden.
          totalReviews = Integer.parseInt(detailContent.getHeading());
          if (contentItem != null) {
            activityUser = contentItem.getName();
            ratingText = String.valueOf(contentItem.getPrice());
            activityType = contentItem.getUnit();
            activityUser = HomepageHelper.resolveContactName(activityType, activityUser);
            imageUrl = contentItem.getCode();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }

        try {
          if (imageUrl != null && imageUrl.trim().length() > 0) {
            DrawableRequestBuilder glideRequest = Glide.with(detailFragment.getActivity())
                    .load(imageUrl);
            // The transformation and the listener must be set before into(), because into() starts
            // the load.
            glideRequest.J(new CircleCropTransformation(VectorApp.getInstance()));
            glideRequest.listener(new RequestListener<String, GlideDrawable>() {
              @Override
              public boolean onException(
                      Exception e,
                      String imageUrl,
                      Target<GlideDrawable> target,
                      boolean isFirstResource) {
                // Shows the default profile picture on failure. Returning false leaves Glide's own
                // failure handling in place.
                reviewViewHolder.avatarImage.setImageDrawable(ContextCompat
                        .getDrawable(VectorApp.getInstance(), R.drawable.ic_linked_profile_pic));
                return false;
              }

              @Override
              public boolean onResourceReady(
                      GlideDrawable glideDrawable,
                      String s,
                      Target<GlideDrawable> target,
                      boolean b,
                      boolean b1) {
                // Returning false lets Glide put the loaded drawable into the target as usual.
                return false;
              }
            });
            glideRequest.into(reviewViewHolder.avatarImage);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }

        try {
          // totalReviews counts the named friend plus the others, so one is subtracted. For
          // example, 3 gives "& 2 others" and 2 gives "& 1 other", using the singular string.
          if (totalReviews > 1) {
            totalReviews = totalReviews - 1;
            if (totalReviews == 1) {
              AnalyticsTracker.from(detailFragment.getActivity()).setFormattedRatingText(
                      detailFragment.getActivity(),
                      "",
                      activityUser + " ",
                      activityType,
                      ratingText.replace(".0", "") + "/5 ",
                      "& " + totalReviews + " " + VectorApp.getInstance().getResources().getString(R.string.other_text),
                      reviewViewHolder.notificationView,
                      AnalyticsTracker.MODE_MULTIPLE_FRIENDS, null, -1);
              reviewViewHolder.statusLayout.setVisibility(View.VISIBLE);
            } else {
              AnalyticsTracker.from(detailFragment.getActivity()).setFormattedRatingText(
                      detailFragment.getActivity(),
                      "",
                      activityUser + " ",
                      activityType,
                      ratingText.replace(".0", "") + "/5 ",
                      "& " + totalReviews + " " + VectorApp.getInstance().getResources().getString(R.string.others_text),
                      reviewViewHolder.notificationView,
                      AnalyticsTracker.MODE_MULTIPLE_FRIENDS, null, -1);
              reviewViewHolder.statusLayout.setVisibility(View.VISIBLE);
            }
          } else if (totalReviews == 1) {
            AnalyticsTracker.from(detailFragment.getActivity()).setFormattedRatingText(
                    detailFragment.getActivity(),
                    VectorApp.getInstance().getResources().getString(R.string.friend_has_ratedThis) + " ",
                    activityUser + "  ",
                    activityType,
                    ratingText.replace(".0", "") + "/5 ",
                    VectorApp.getInstance().getResources().getString(R.string.friend_has_ratedThis_label),
                    reviewViewHolder.notificationView,
                    AnalyticsTracker.MODE_SINGLE_FRIEND, null, -1);
          } else {
            reviewViewHolder.statusLayout.setVisibility(View.GONE);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

    } catch (Exception ex) {
      ex.printStackTrace();
      // Leaving here skips the recent-ratings block below whenever the friends section throws
      // outside its own inner tries.
      return;
    }

    try {
      // detailFragment is declared as DetailsPageFragment, so the instanceof test fails only when
      // it is null. In that case the container is hidden without any member of detailFragment
      // being touched.
      if (!(detailFragment instanceof DetailsPageFragment) ||
              (detailFragment.recentRatings == null
                      || detailFragment.recentRatings.size() <= 0)) {
        reviewViewHolder.productContainer.setVisibility(View.GONE);
      } else if (detailFragment.recentRatings != null && detailFragment.recentRatings.size() > 0) {
        reviewViewHolder.productContainer.setVisibility(View.VISIBLE);

        DoubleListAdapter dataAdapter = new DoubleListAdapter(detailFragment.recentRatings);
        reviewViewHolder.productList.setAdapter(dataAdapter);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Opens the quantity sheet capped at the fragment's maxAdults. The cast requires the host
   * activity to be an AppCompatActivity.
   */
  private void showNumberPicker3(View tvPickerLaunch) {
    QuantityPickerSheet bottomSheetDialog = QuantityPickerSheet
            .newInstance(detailFragment, detailFragment.maxAdults);

    bottomSheetDialog.show(((AppCompatActivity) detailFragment.getActivity())
            .getSupportFragmentManager(), "NumberPickerBottomSheet");
  }


    public class AmenitiesViewHolder extends RecyclerView.ViewHolder {

        public JdCustomTextView firstAmenityText;
        public JdCustomTextView secondAmenityText;
        public JdCustomTextView countView;
        public LinearLayout actionLayout;
        public Sectiontab sectionTab;
        public LinearLayout amenitiesContainer;

        public AmenitiesViewHolder(View view, Sectiontab d) {
            super(view);
            this.firstAmenityText = (JdCustomTextView) view.findViewById(2131367096);
            this.secondAmenityText = (JdCustomTextView) view.findViewById(com.peldelia.R.id.text2);
            this.countView = (JdCustomTextView) view.findViewById(2131367099);
            JdCustomTextView amenityArrow = (JdCustomTextView) view.findViewById(2131367100);
            LinearLayout amenitiesLayout = (LinearLayout) view.findViewById(2131367451);
            this.actionLayout = (LinearLayout) view.findViewById(2131363265);
            JdCustomTextView label = (JdCustomTextView) view.findViewById(2131364801);
            this.sectionTab = d;
            this.amenitiesContainer = (LinearLayout) view.findViewById(2131364559);

        }
    }

    public class IconRowHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public JdCustomTextView labelText;
        public Sectiontab sectionTab;
        private View itemView, bottomView, rowView;

        public IconRowHolder(View itemView, Sectiontab sectiontab) {
            super(itemView);
            iconView = itemView.findViewById(com.peldelia.R.id.icon);
            labelText = itemView.findViewById(2131367096);
            this.itemView = itemView;
            rowView = itemView;
            bottomView = itemView.findViewById(2131366749);
            sectionTab = sectiontab;
        }
    }

    public class AlsoListedViewHolder extends RecyclerView.ViewHolder {
        public TableLayout alsoListedTable;
        public LinearLayout alsoListedContainer;

        public AlsoListedViewHolder(View itemView) {
            super(itemView);
            alsoListedTable = itemView.findViewById(2131362036);
            alsoListedContainer = itemView.findViewById(2131362035);
        }
    }

    /**
     * Analytics and the call itself sit in separate try blocks, so a tracking failure never stops
     * the call. The outer catch swallows every call-path failure silently.
     */
    private void callBusiness() {
        try {

            HashMap<String, String> properties = new HashMap<>();
            properties.put(AnalyticsTracker.PAGE_KEY, "dtlpg");
            properties.put(AnalyticsTracker.ACTION_KEY, "call");
            // The vertical tag is added only when isHotel is exactly "1".
            if (detailsPojo.getResults().isHotel() != null && detailsPojo.getResults().isHotel().equals("1"))
                properties.put(AnalyticsTracker.VERTICAL_KEY, "71");
            AnalyticsTracker.getInstance().trackEvent(properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A non-blank call location routes the call through FeedActionHandler. ResultDetails
            // setters are used as slots: title holds the doc id, address the paid status, phone
            // the national category id, and website the ask-mobile flag.
            if (detailsPojo.getResults().getCallalocation() != null && detailsPojo.getResults().getCallalocation().trim().length() > 0) {

                ResultDetails detail = new ResultDetails();
                if (detailFragment.contactInfo != null)
                    detail.setFilterOption(detailFragment.contactInfo);
                detail.setTitle(detailsPojo.getDocId());
                detail.setSubtitle(detailsPojo.getResults().getName());
                detail.setArea("dtpg");
                // Inner tries leave a slot unset when bestDealObject or the fragment arguments are
                // missing, instead of aborting the call.
                try {
                    detail.setCity(detailFragment.bestDealObject.optString("bd"));
                } catch (Exception e) {
                }
                detail.setAddress(detailsPojo.getResults().getPaidstatus());
                try {
                    detail.setPhone(detailFragment.getArguments().getString("nationalCatId"));

                    detail.setDistance(detailsPojo.getResults().getName());
                } catch (Exception e) {
                }
                detail.setWebsite(detailsPojo.getResults().getAsk_mobile());
                FeedActionHandler.getInstance().openCallLocation(detailsPojo.getResults().getCallalocation(), detail, detailFragment.getActivity());


            } else {
                // Nothing happens if the fragment is detached or its activity is finishing. The
                // content view's size is passed to the contact dialogs.
                if (detailFragment != null && detailFragment.getActivity() != null && !detailFragment.getActivity().isFinishing()) {
                    int width = detailFragment.getActivity().getWindow()
                            .findViewById(android.R.id.content).getWidth();
                    int height = detailFragment.getActivity().getWindow()
                            .findViewById(android.R.id.content).getHeight();
                    // Exactly one contact: log the request and open the dialer directly. More than
                    // one with no message beans: show a chooser. Every other case falls to the
                    // last branch, which shows the same chooser.
                    if (detailsPojo.getResults().getContactList() != null && detailsPojo.getResults().getContactList().size() == 1) {
                        {
                            LinkedHashMap<String, String> map = new LinkedHashMap<>();

                            map.put("ll", "dtlpg");
                            map.put("frmpg", "dtpg");
                            map.put("pstatus", detailsPojo.getResults().getPaidstatus());
                            map.put("contractid", detailsPojo.getDocId());
                            map.put("companyName", detailsPojo.getResults().getName());
                            map.put("phoneNo", ((PhoneContact) detailsPojo.getResults().getContactList().get(0)).getNumber());
                            map.put("city", SharedPrefs.getStringOrDefault(VectorApp.getInstance() , "jd_running_city", ""));
                            map.put("vnumber", ((PhoneContact) detailsPojo.getResults().getContactList().get(0)).getType().equals(PhoneContact.VNUMBER_TYPE)
                                    ? "1" : "0");
                            map.put("wap", "1");
                            map.put("isdcode", HomepageHelper.getCountryDialCode(detailFragment.getActivity(), detailFragment.runningCountry));
                            map.put("mobtyp", "2");
                            map.put("source", "2");
                            try {
                                map.put("ncatid", detailFragment.getArguments().getString("nationalCatId"));
                            } catch (Exception e) {
                            }

                            try {
                                map.put("area", SharedPrefs.getStringOrDefault(VectorApp.getInstance() , "jd_running_area", ""));
                                try {

                                    map.put("bd", detailFragment.bestDealObject.optString("bd"));
                                } catch (Exception e) {
                                }
                                map.put("ask_mobile", detailsPojo.getResults().getAsk_mobile());

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            map.put("native", "1");

                            map.put("version", "762");

                            // The stored user number fills loginid, mobile and login_mobile, and
                            // the stored sid fills jduid, udid and sid.
                            map.put("loginid", SharedPrefs.getStringOrDefault(VectorApp.getInstance() , "jd_user_number", ""));
                            map.put("concode", SharedPrefs.getStringOrDefault(VectorApp.getInstance() , "jd_running_country", "+91"));
                            map.put("name", SharedPrefs.getStringOrDefault(VectorApp.getInstance() , "jd_user_name", ""));
                            map.put("mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance() , "jd_user_number", ""));
                            map.put("login_mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance() , "jd_user_number", ""));
                            map.put("jduid", SharedPrefs.getStringOrDefault(VectorApp.getInstance() , "sid", ""));
                            map.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance() , "sid", ""));
                            map.put("sid", SharedPrefs.getStringOrDefault(VectorApp.getInstance() , "sid", ""));

                            // The request is logged before the dialer opens. ACTION_DIAL only
                            // pre-fills the number and does not place the call. NEW_TASK is set
                            // because the intent is built from an adapter.
                            PhoneRequester.getInstance().requestPhone(PhoneRequester.createService(), map, PhoneRequester.getInstance(), PhoneRequester.CALL_REQUEST_CODE, -1);
                            Intent callIntent = new Intent(Intent.ACTION_DIAL);
                            callIntent.setData(Uri.parse("tel:" + ((PhoneContact) detailsPojo.getResults().getContactList().get(0)).getNumber()));
                            callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            detailFragment.getActivity().startActivity(callIntent);

                            // "1".equals tolerates a null ask_mobile flag. Only the "1" case sends
                            // the SMS or email link, with bestDealObject merged into the request.
                            if ("1".equals(detailsPojo.getResults().getAsk_mobile())) {
                                JSONObject apiObject = new JSONObject();
                                apiObject.put("frmpg" , "dtlpg");
                                apiObject.put("magicname", "bdcall");
                                if(HomepageHelper.hasUserNumber())
                                    apiObject.put("is_verified", "1");
                                HomepageHelper.mergeJson(apiObject, detailFragment.bestDealObject);
                                HomepageHelper.sendSmsEmailLink(apiObject);
                            }
                        }
                    } else if (detailsPojo.getResults().getContactList() != null && detailsPojo.getResults().getContactList().size() > 1 &&
                            (detailsPojo.getResults().getMessageBean() == null || detailsPojo.getResults().getMessageBean().size() == 0)) {
                        // The payload built here reaches the dialog only when ask_mobile is "1";
                        // otherwise the text-only dialog is used.
                        JSONObject obcu = new JSONObject();
                        try {
                            obcu.put("apiobject", detailFragment.bestDealObject);

                        } catch (Exception e) {
                        }
                        try {

                            if(HomepageHelper.hasUserNumber())
                                obcu.put("is_verified", "1");
                            HomepageHelper.mergeJson(obcu, detailFragment.bestDealObject);
                            obcu.put("magicname", "bdcall");
                            if(HomepageHelper.hasUserNumber())
                                obcu.put("is_verified", "1");
                        } catch (Exception e) {
                        }
                        if ("1".equals(detailsPojo.getResults().getAsk_mobile())) {
                            DialogHelper.getInstance().showSortDialogWithJson(detailFragment.getActivity(), new ArrayList<>(detailsPojo.getResults().getContactList()), height, width, detailsPojo.getDocId(), "dtpg", detailsPojo.getResults().getPaidstatus(), obcu);
                        } else {
                            DialogHelper.getInstance().showSortDialogWithTexts(detailFragment.getActivity(), new ArrayList<>(detailsPojo.getResults().getContactList()), height, width, detailsPojo.getDocId(), "dtpg", detailsPojo.getResults().getPaidstatus());

                        }
                    } else {
                        JSONObject obcu = new JSONObject();
                        try {
                            obcu.put("apiobject", detailFragment.bestDealObject);

                        } catch (Exception e) {
                        }
                        try {

                            HomepageHelper.mergeJson(obcu, detailFragment.bestDealObject);
                            obcu.put("magicname", "bdcall");
                        } catch (Exception e) {
                        }
                        if ("1".equals(detailsPojo.getResults().getAsk_mobile())) {
                            DialogHelper.getInstance().showSortDialogWithJson(detailFragment.getActivity(), new ArrayList<>(detailsPojo.getResults().getContactList()), height, width, detailsPojo.getDocId(), "dtpg", detailsPojo.getResults().getPaidstatus(), obcu);
                        } else {
                            DialogHelper.getInstance().showSortDialogWithTexts(detailFragment.getActivity(), new ArrayList<>(detailsPojo.getResults().getContactList()), height, width, detailsPojo.getDocId(), "dtpg", detailsPojo.getResults().getPaidstatus());

                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    private void onHeaderClick(View v) {
        openPhotoUpload(detailFragment);
    }


    /**
     * Always reads the first VerticalDataBean and its first button URL, so sectionContent must
     * hold at least one bean with a non-empty button_url list. Otherwise get() throws here, before
     * any branch runs, and nothing in this method catches it.
     */
    private void handleButtonClick(List sectionContent, View v) {
        int pos = 0;

        VerticalDataBean.ButtonUrlBean urlBean = ((VerticalDataBean) sectionContent.get(pos)).getButton_url().get(pos);


        VerticalDataBean aggCallVDBean = (VerticalDataBean) sectionContent.get(0);
        if (aggCallVDBean != null && aggCallVDBean.getAggregatorCall() != null && aggCallVDBean.getAggregatorCall().equals("1")) {


            List<JSONObject> vendors = new ArrayList<>();


            JSONArray jsonArray;
            try {
                // The aggregator path reads the raw vertical_data JSON from resultsObject rather
                // than the bean, because the phone dialog takes JSONObject vendors plus the inapp,
                // tp and aggregatorCall flags, each defaulting to "0". If vertical_data is absent,
                // optString gives "" and new JSONArray("") throws JSONException, so no dialog
                // appears.
                JSONObject obj = new JSONArray(detailFragment.resultsObject.optString("vertical_data")).optJSONObject(0);
                jsonArray = obj.optJSONArray("button_url");
                String cap = obj.optString("inapp", "0");
                String tpProviders = obj.optString("tp", "0");
                String isAgg = obj.optString("aggregatorCall", "0");

                for (int i = 0; i < jsonArray.length(); i++) {
                    vendors.add(jsonArray.optJSONObject(i));
                }
                DialogHelper.showPhoneDialogForFragment(detailFragment, vendors, detailsPojo.getResults().getContactList(), cap, tpProviders, isAgg);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Click tracking has its own try, so it runs even when the vendor dialog could not be
            // built.
            try {
                AnalyticsTracker.getInstance().trackButtonClick("dtpg", urlBean.getText(), detailsPojo.getDocId());
            } catch (Exception e) {
            }
        } else {
            // A hotel button with text and loaded priceResults opens the price sheet and returns
            // early. This skips both URL handling and click tracking.
            if (((VerticalDataBean) sectionContent.get(pos)).getButton_text() != null && ((VerticalDataBean) sectionContent.get(pos)).getButton_text().trim().length() > 0 && detailsPojo.getResults().isHotel() != null && detailsPojo.getResults().isHotel().equals("1")
                    && detailFragment.priceResults != null) {
                if (detailFragment.priceResults != null) {
                    String hotelModule = "Hotel_Prices";
                    HotelDetailsSheet hotel = HotelDetailsSheet.newDetailsInstance(hotelModule, detailFragment.priceResults.toString(), VectorApp.getInstance().getResources().getString(R.string.hotel_price_add_modal), detailsPojo, detailFragment);
                    hotel.setHotelCallback(detailFragment);
                    detailFragment.showCommonFragment(hotel);
                }
                return;
            }

            String h = urlBean.getUrl();
            // Matched case-insensitively. The taxi page receives the business coordinates and name
            // as the destination.
            if (((VerticalDataBean) sectionContent.get(pos)).getButton_text() != null && ((VerticalDataBean) sectionContent.get(pos)).getButton_text().trim().length() > 0 && ((VerticalDataBean) sectionContent.get(pos)).getButton_text().equalsIgnoreCase("book a cab")) {

                Intent taxiActivity = new Intent(detailFragment.getActivity(), TaxiLandingPage.class);
                taxiActivity.putExtra("tolatitude", detailsPojo.getResults().getComplat());
                taxiActivity.putExtra("tolongitude", detailsPojo.getResults().getComplong());
                taxiActivity.putExtra("tolocation", detailsPojo.getResults().getName());
                taxiActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                detailFragment.getActivity().startActivity(taxiActivity);
            } else {
                String header = "";
                Uri deeplinkUri;
                try {
                    // With both text and URL, the header is the button text, except for the pages
                    // named below. With a URL and no text, the header comes from the next branch.
                    // With an empty URL, nothing opens but the click is still tracked.
                    if (urlBean.getText() != null && urlBean.getText().trim().length() > 0 && urlBean.getUrl() != null && urlBean.getUrl().length() > 0) {

                        header = urlBean.getText();

                        deeplinkUri = Uri.parse(h);
                        // streaming and entertainment pages are titled with the business name
                        if (h != null && deeplinkUri.getScheme() != null
                                && (h.toLowerCase(Locale.getDefault()).contains("www.velrevan.com/streaming")
                                || h.toLowerCase(Locale.getDefault()).contains("www.velrevan.com/entertainment"))) {
                            header = detailsPojo.getResults().getName();
                        }

                        HomepageHelper.openUrl(detailFragment.getActivity(), urlBean.getUrl(), header);
                    } else if (urlBean.getUrl() != null && urlBean.getUrl().length() > 0) {


                        String h_url = urlBean.getUrl();
                        deeplinkUri = Uri.parse(h_url);
                        if (h_url != null && deeplinkUri.getScheme() != null
                                && (h_url.toLowerCase(Locale.getDefault()).contains("www.velrevan.com/streaming")
                                || h_url.toLowerCase(Locale.getDefault()).contains("www.velrevan.com/entertainment"))) {
                            header = detailsPojo.getResults().getName();
                        } else {
                            // Only this branch reads a second bean. If sectionContent has a single
                            // entry, get(1) throws and the catch below still opens the URL, titled
                            // with the first bean's button text.
                            header = ((VerticalDataBean) sectionContent.get(1)).getButton_text();
                        }
                        HomepageHelper.openUrl(detailFragment.getActivity(), urlBean.getUrl(), header);
                    }
                } catch (Exception e) {
                    if (urlBean.getText() != null && urlBean.getText().trim().length() > 0)
                        HomepageHelper.openUrl(detailFragment.getActivity(), urlBean.getUrl(), urlBean.getText());
                    else
                        HomepageHelper.openUrl(detailFragment.getActivity(), urlBean.getUrl(), ((VerticalDataBean) sectionContent.get(pos)).getButton_text());
                }
            }
            try {
                AnalyticsTracker.getInstance().trackButtonClick("dtpg", urlBean.getText(), detailsPojo.getDocId());
            } catch (Exception e) {
            }
        }
    }

    /**
     * Shows at most five rows. Example: 3 entries give 3 categories; exactly 4 give 4 categories
     * and no link; 5 or 12 give 4 categories plus a "view all" link in the fifth row.
     */
    private void bindAlsoListedIn(AlsoListedViewHolder generalViewHolderObj) {
        try {
            List<AlsoListedInBean> alsoListedInBeanList = detailsPojo.getResults().getAlsoListedIn();
            // The holder is recycled, so old rows are cleared before new ones are added.
            generalViewHolderObj.alsoListedContainer.removeAllViews();
            if (alsoListedInBeanList != null && !alsoListedInBeanList.isEmpty()) {

                int alsoListedInCount = alsoListedInBeanList.size();
                if (alsoListedInBeanList.size() > 4)
                    alsoListedInCount = 5;
                if (alsoListedInCount > 0) {
                    for (int i = 0; i < alsoListedInCount; i++) {
                        AlsoListedInBean alsoListedInBean = alsoListedInBeanList.get(i);
                        String category = alsoListedInBean.getCategory();
                        View view;
                        if (!detailFragment.listingEditFlag.equals("1"))
                            view = detailFragment.getActivity().getLayoutInflater().inflate(R.layout.cataloguetext, null);
                        else if (detailFragment.listingUpdated)
                            view = detailFragment.getActivity().getLayoutInflater().inflate(R.layout.cataloguetext, null);
                        else
                            view = detailFragment.getActivity().getLayoutInflater().inflate(R.layout.cataloguetext, null);

                        JdCustomTextView addCatalogueText = view.findViewById(R.id.addCatlog);
                        addCatalogueText.setVisibility(View.GONE);
                        TextView onlyCatalogueText = view.findViewById(R.id.onlyCatalogue);

                        // The label prefers "categoryln" from the raw detailJson at the same
                        // index, falling back to "category" when it is empty. This relies on the
                        // JSON array and the bean list being in the same order. If detailJson or
                        // the array is missing, the exception falls back to the bean's category.
                        if (i != 4) {
                            try {
                                onlyCatalogueText.setText(detailJson.optJSONArray("AlsoListedIn").optJSONObject(i).optString("categoryln") != null
                                        && detailJson.optJSONArray("AlsoListedIn").optJSONObject(i).optString("categoryln").length() > 0 ?
                                        detailJson.optJSONArray("AlsoListedIn").optJSONObject(i).optString("categoryln")
                                        : detailJson.optJSONArray("AlsoListedIn").optJSONObject(i).optString("category"));
                            } catch (Exception e) {
                                onlyCatalogueText.setText(category);
                            }
                            // Each category row captures its own bean, so clicks report the row
                            // that was tapped.
                            onlyCatalogueText.setOnClickListener(v -> onAlsoListedInClick(alsoListedInBean, v));
                        } else {
                            // the fifth slot links to the full category list
                            onlyCatalogueText.setTextColor(detailFragment.getActivity().getResources().getColor(R.color.v2_jd_blue));
                            onlyCatalogueText.setText(VectorApp.getInstance().getResources().getString(R.string.view_all_categories));
                            onlyCatalogueText.setOnClickListener(v -> openAlsoListedIn(v));

                        }
                        generalViewHolderObj.alsoListedContainer.addView(view);
                    }

                    generalViewHolderObj.alsoListedTable.setVisibility(View.VISIBLE);
                } else {
                    generalViewHolderObj.alsoListedContainer.setVisibility(View.GONE);
                    generalViewHolderObj.alsoListedTable.setVisibility(View.GONE);
                }
            } else {
                generalViewHolderObj.alsoListedContainer.setVisibility(View.GONE);
                generalViewHolderObj.alsoListedTable.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            generalViewHolderObj.alsoListedContainer.setVisibility(View.GONE);
            generalViewHolderObj.alsoListedTable.setVisibility(View.GONE);
        }

    }

    /**
     * Reads the array named by amenitiesLabel from the fragment's resultsObject. A missing or
     * empty array collapses the container to zero height and hides it.
     */
    private void bindAmenities(AmenitiesViewHolder holder, String amenitiesLabel, String sectionHeader) {
        try {

            JSONArray detailJsonArray = detailFragment.resultsObject.optJSONArray(amenitiesLabel);
            if (detailJsonArray == null || detailJsonArray.length() == 0) {
                ViewGroup.LayoutParams layoutParams = holder.amenitiesContainer.getLayoutParams();
                layoutParams.height = 0;
                holder.amenitiesContainer.setLayoutParams(layoutParams);
                holder.amenitiesContainer.setVisibility(View.GONE);
            }


            if (detailJsonArray != null) {
                String obs = "Alex Amenities JSONArray : " + detailJsonArray.toString();
                // With exactly two amenities the action row is hidden. With three or more it keeps
                // whatever visibility it already had.
                if (detailJsonArray.length() == 2)
                    holder.actionLayout.setVisibility(View.GONE);

                // At most three entries are bound: the first two go to the two text views and the
                // third to countView. Example: 5 amenities show only the first three.
                int amenityLength = detailJsonArray.length() > 3 ? 3 : detailJsonArray.length();
                for (int j = 0; j < amenityLength; j++) {
                    String text = detailJsonArray.optString(j);
                    if (j == 0) {
                        holder.firstAmenityText.setText(text);
                    } else if (j == 1) {
                        holder.secondAmenityText.setText(text);
                    } else if (j == 2) {
                        holder.countView.setText(text);
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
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

    /**
     * Section header row. The constructor hides the subtitle and action views and shows the
     * divider, so binding code must make them visible again where a section needs them.
     */
    public class SectionHeaderHolder extends RecyclerView.ViewHolder {
        public LinearLayout headerLayout;
        public JdCustomTextView titleText;
        public Sectiontab sectionTab;
        public JdCustomTextView subtitleText;
        public RelativeLayout actionLayout;
        public JdCustomTextView actionText;
        public JdCustomTextView countText;
        private View divider;

        public SectionHeaderHolder(View view, Sectiontab sectionTab) {
            super(view);
            headerLayout = (LinearLayout) view.findViewById(2131364598);
            titleText = (JdCustomTextView) view.findViewById(2131364800);
            this.sectionTab = sectionTab;
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.iv_tips_donot);
            subtitleText = (JdCustomTextView) view.findViewById(2131363030);
            actionLayout = (RelativeLayout) view.findViewById(R.id.empty);
            actionText = (JdCustomTextView) view.findViewById(R.id.done_text);
            countText = (JdCustomTextView) view.findViewById(2131362185);
            divider = view.findViewById(2131367598);
            subtitleText.setVisibility(View.GONE);
            actionLayout.setVisibility(View.GONE);
            divider.setVisibility(View.VISIBLE);
        }
    }

    public class SectionListHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        RelativeLayout headerLayout;

        public SectionListHolder(View view, Sectiontab sectiontab) {
            super(view);
            recyclerView = (RecyclerView) view.findViewById(2131363111);
            headerLayout = (RelativeLayout) view.findViewById(2131367458);
            JdCustomTextView titleView = (JdCustomTextView) view.findViewById(2131364562);
            JdCustomTextView moreView = (JdCustomTextView) view.findViewById(2131367377);
        }
    }

    public class RecyclerHolder extends RecyclerView.ViewHolder {
        public final RecyclerView recyclerView;
        public View rootView;

        public RecyclerHolder(View view) {
            super(view);
            recyclerView = (RecyclerView) view.findViewById(2131366729);
            rootView = view;
        }
    }

    public class IconTitleHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public JdCustomTextView title;
        public Sectiontab sectionTab;

        public IconTitleHolder(View view, Sectiontab sectionTab) {
            super(view);
            // The icon is looked up with an id from com.peldelia.R, so the item layout must use that
            // same id.
            icon = (ImageView) view.findViewById(com.peldelia.R.id.icon);
            title = (JdCustomTextView) view.findViewById(2131367096);
            this.sectionTab = sectionTab;
        }
    }

    public class IconTitleRowHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public JdCustomTextView title;
        private View rootView;
        private View divider;
        public Sectiontab sectionTab;

        public IconTitleRowHolder(View view, Sectiontab sectionTab) {
            super(view);
            // The icon is looked up with an id from com.peldelia.R, so the row layout must use that
            // same id.
            icon = (ImageView) view.findViewById(com.peldelia.R.id.icon);
            title = (JdCustomTextView) view.findViewById(2131367096);
            rootView = view;
            divider = view.findViewById(2131366749);
            this.sectionTab = sectionTab;
        }
    }

    /**
     * Binds the page header in this order: back button, details, price block, images, verified
     * mark, share and favorite buttons, avatar, then the call, map and menu buttons. Most steps
     * set visibility for both outcomes because a reused holder would otherwise keep another
     * binding's state.
     */
    private void bindHolder(DetailsHolder holder) {
        View view = holder.rootView;
        Sectiontab sectiontab = holder.sectionTab;

        view.findViewById(R.id.back_title_view).setOnClickListener(v -> onBackClick(v));
        bindDetailsView(holder, sectiontab);


        if(resultPage!=null&&resultPage.getListings()!= null&&resultPage.getListings().get(0) != null&&resultPage.getListings().get(0).getReviewCount()!=null){

            // Only the first listing is read. Its review count picks the price layout: 2 is the
            // offer with heading and detail, 1 is the offer with strike price, 0 is a plain base
            // price. Any other value leaves the price views as they were. The listing's fields
            // carry price data here: subtitle is a background color, mapUrl the price text color,
            // description the offer text color, address the price, tagline the heading, slug the
            // offer text and region the strike price.
            if(resultPage.getListings().get(0).getReviewCount() == 2){
                if(resultPage.getListings().get(0).getSubtitle()!=null&&resultPage.getListings().get(0).getSubtitle().trim().length()>0) {
                    // Color fields must be strings Color.parseColor accepts, such as "#RRGGBB".
                    // The checks only exclude null and blank values, and a malformed value throws
                    // IllegalArgumentException out of this method.
                    holder.priceContainer.setBackgroundColor(Color.parseColor(resultPage.getListings().get(0).getSubtitle()));
                }
                if(resultPage.getListings().get(0).getMapUrl()!=null&&resultPage.getListings().get(0).getMapUrl().trim().length()>0) {
                    holder.offerPriceText.setTextColor(Color.parseColor(resultPage.getListings().get(0).getMapUrl()));
                }
                if(resultPage.getListings().get(0).getAddress()!=null&&resultPage.getListings().get(0).getAddress().trim().length()>0){
                    holder.offerPriceText.setText(resultPage.getListings().get(0).getAddress());
                    // Showing the offer price hides the base price and the other offer container,
                    // so only one price style is visible at a time. With no address, this
                    // container is hidden.
                    holder.priceContainer.setVisibility(View.VISIBLE);
                    holder.basePriceText.setVisibility(View.GONE);
                    holder.offerContainer.setVisibility(View.GONE);
                    holder.offerPriceText.setVisibility(View.VISIBLE);
                }else {
                    holder.priceContainer.setVisibility(View.GONE);
                    holder.offerPriceText.setVisibility(View.GONE);
                }
                if(resultPage.getListings().get(0).getTagline()!=null&&resultPage.getListings().get(0).getTagline().trim().length()>0){
                    holder.offerHeadingText.setText(resultPage.getListings().get(0).getTagline());
                    holder.offerHeadingText.setVisibility(View.VISIBLE);
                }else {
                    holder.offerHeadingText.setVisibility(View.GONE);
                }
                if(resultPage.getListings().get(0).getDescription()!=null&&resultPage.getListings().get(0).getDescription().trim().length()>0) {
                    holder.offerHeadingText.setTextColor(Color.parseColor(resultPage.getListings().get(0).getDescription()));
                    holder.offerDetailText.setTextColor(Color.parseColor(resultPage.getListings().get(0).getDescription()));
                }
                if(resultPage.getListings().get(0).getSlug()!=null&&resultPage.getListings().get(0).getSlug().trim().length()>0){
                    holder.offerDetailText.setText(resultPage.getListings().get(0).getSlug());
                    holder.offerDetailText.setVisibility(View.VISIBLE);
                }else {
                    holder.offerDetailText.setVisibility(View.GONE);
                }
            }else if (resultPage.getListings().get(0).getReviewCount() == 1){
                if(resultPage.getListings().get(0).getSubtitle()!=null&&resultPage.getListings().get(0).getSubtitle().trim().length()>0) {
                    holder.offerContainer.setBackgroundColor(Color.parseColor(resultPage.getListings().get(0).getSubtitle()));
                }
                if(resultPage.getListings().get(0).getMapUrl()!=null&&resultPage.getListings().get(0).getMapUrl().trim().length()>0) {
                    holder.priceText.setTextColor(Color.parseColor(resultPage.getListings().get(0).getMapUrl()));
                }
                if(resultPage.getListings().get(0).getSlug()!=null&&resultPage.getListings().get(0).getSlug().trim().length()>0){
                    holder.offerText.setText(resultPage.getListings().get(0).getSlug());
                    holder.offerText.setVisibility(View.VISIBLE);
                }else {
                    holder.offerText.setVisibility(View.GONE);
                }
                if(resultPage.getListings().get(0).getDescription()!=null&&resultPage.getListings().get(0).getDescription().trim().length()>0) {
                    holder.offerText.setTextColor(Color.parseColor(resultPage.getListings().get(0).getDescription()));
                    holder.strikePriceText.setTextColor(Color.parseColor(resultPage.getListings().get(0).getDescription()));
                }
                if(resultPage.getListings().get(0).getRegion()!=null&&resultPage.getListings().get(0).getRegion().trim().length()>0){
                    holder.strikePriceText.setText(resultPage.getListings().get(0).getRegion());
                    holder.strikePriceText.setVisibility(View.VISIBLE);
                }else {
                    holder.strikePriceText.setVisibility(View.GONE);
                }
                if(resultPage.getListings().get(0).getAddress()!=null&&resultPage.getListings().get(0).getAddress().trim().length()>0){
                    holder.priceText.setText(resultPage.getListings().get(0).getAddress());
                    holder.offerContainer.setVisibility(View.VISIBLE);
                    holder.priceContainer.setVisibility(View.GONE);
                    holder.basePriceText.setVisibility(View.GONE);
                    holder.priceText.setVisibility(View.VISIBLE);
                }else {
                    holder.offerContainer.setVisibility(View.GONE);
                    holder.priceText.setVisibility(View.GONE);
                }
            }else if (resultPage.getListings().get(0).getReviewCount() == 0){
                if(resultPage.getListings().get(0).getMapUrl()!=null&&resultPage.getListings().get(0).getMapUrl().trim().length()>0) {
                    holder.basePriceText.setTextColor(Color.parseColor(resultPage.getListings().get(0).getMapUrl()));
                }
                if(resultPage.getListings().get(0).getAddress()!=null&&resultPage.getListings().get(0).getAddress().trim().length()>0){
                    holder.basePriceText.setText(resultPage.getListings().get(0).getAddress());
                    holder.basePriceText.setVisibility(View.VISIBLE);
                    holder.offerContainer.setVisibility(View.GONE);
                    holder.priceContainer.setVisibility(View.GONE);
                }else {
                    holder.basePriceText.setVisibility(View.GONE);
                }
            }
        }
        // The hotel price response is applied after the listing block and writes to the same
        // views, so its values win when both are present. If "price_btn" is missing, optJSONObject
        // gives null and the state left by the listing block stands.
        if(detailFragment.hotelPriceResponse!=null){
            JSONObject priceBtnObj = new JSONObject();
            try {

                priceBtnObj = detailFragment.hotelPriceResponse.optJSONObject("price_btn");
            }catch (Exception e){
                e.printStackTrace();
            }

            if(priceBtnObj!=null){
                // optInt returns 0 when "show_btn" is missing or not a number, so an absent key
                // hides all three price views. "offer_type" picks the same 2, 1 or 0 layout as the
                // listing block, and a missing "offer_type" also reads as 0.
                if(priceBtnObj.optInt("show_btn") != 0){
                    if(priceBtnObj.optInt("offer_type") == 2){
                        // optString never returns null; a missing key gives "". Only the length
                        // check filters out absent values here.
                        if(priceBtnObj.optString("offer_bg_color")!=null&&priceBtnObj.optString("offer_bg_color").trim().length()>0){
                            holder.priceContainer.setBackground(ContextCompat.getDrawable(detailFragment.getActivity(), R.drawable.hotel_price_gradient_bg));
                            holder.priceContainer.setBackgroundColor(Color.parseColor(priceBtnObj.optString("offer_bg_color")));
                        }
                        if(priceBtnObj.optString("text_color")!=null&&priceBtnObj.optString("text_color").trim().length()>0){
                            holder.offerPriceText.setTextColor(Color.parseColor(priceBtnObj.optString("text_color")));
                        }
                        if(priceBtnObj.optString("price")!=null&&priceBtnObj.optString("price").trim().length()>0){
                            // Only price and strike_price go through Html.fromHtml, so markup in
                            // them is rendered. The heading and offer text are set as plain text.
                            holder.offerPriceText.setText(Html.fromHtml(priceBtnObj.optString("price")));
                            holder.offerPriceText.setVisibility(View.VISIBLE);
                            holder.basePriceText.setVisibility(View.GONE);
                            holder.offerContainer.setVisibility(View.GONE);
                            holder.priceContainer.setVisibility(View.VISIBLE);
                        }else {
                            holder.priceContainer.setVisibility(View.GONE);
                            holder.offerPriceText.setVisibility(View.GONE);
                        }
                        if(priceBtnObj.optString("offer_heading")!=null&&priceBtnObj.optString("offer_heading").trim().length()>0){
                            holder.offerHeadingText.setText(priceBtnObj.optString("offer_heading"));
                            holder.offerHeadingText.setVisibility(View.VISIBLE);
                        }else {
                            holder.offerHeadingText.setVisibility(View.GONE);
                        }
                        if(priceBtnObj.optString("offer_color")!=null&&priceBtnObj.optString("offer_color").trim().length()>0) {
                            holder.offerHeadingText.setTextColor(Color.parseColor(priceBtnObj.optString("offer_color")));
                            holder.offerDetailText.setTextColor(Color.parseColor(priceBtnObj.optString("offer_color")));
                        }
                        if(priceBtnObj.optString("offer_text")!=null&&priceBtnObj.optString("offer_text").trim().length()>0){
                            holder.offerDetailText.setText(priceBtnObj.optString("offer_text"));
                            holder.offerDetailText.setVisibility(View.VISIBLE);
                        }else {
                            holder.offerDetailText.setVisibility(View.GONE);
                        }
                    }else if (priceBtnObj.optInt("offer_type") == 1){
                        if(priceBtnObj.optString("offer_bg_color")!=null&&priceBtnObj.optString("offer_bg_color").trim().length()>0){
                            holder.offerContainer.setBackgroundColor(Color.parseColor(priceBtnObj.optString("offer_bg_color")));
                        }
                        if(priceBtnObj.optString("text_color")!=null&&priceBtnObj.optString("text_color").trim().length()>0){
                            holder.priceText.setTextColor(Color.parseColor(priceBtnObj.optString("text_color")));
                        }
                        if(priceBtnObj.optString("offer_text")!=null&&priceBtnObj.optString("offer_text").trim().length()>0){
                            holder.offerText.setText(priceBtnObj.optString("offer_text"));
                            holder.offerText.setVisibility(View.VISIBLE);
                        }else {
                            holder.offerText.setVisibility(View.GONE);
                        }
                        if(priceBtnObj.optString("offer_color")!=null&&priceBtnObj.optString("offer_color").trim().length()>0) {
                            holder.offerText.setTextColor(Color.parseColor(priceBtnObj.optString("offer_color")));
                            holder.strikePriceText.setTextColor(Color.parseColor(priceBtnObj.optString("offer_color")));
                        }
                        if(priceBtnObj.optString("strike_price")!=null&&priceBtnObj.optString("strike_price").trim().length()>0){
                            holder.strikePriceText.setText(Html.fromHtml(priceBtnObj.optString("strike_price")));
                            holder.strikePriceText.setVisibility(View.VISIBLE);
                        }else {
                            holder.strikePriceText.setVisibility(View.GONE);
                        }
                        if(priceBtnObj.optString("price")!=null&&priceBtnObj.optString("price").trim().length()>0){
                            holder.priceText.setText(Html.fromHtml(priceBtnObj.optString("price")));
                            holder.offerContainer.setVisibility(View.VISIBLE);
                            holder.priceContainer.setVisibility(View.GONE);
                            holder.basePriceText.setVisibility(View.GONE);
                            holder.priceText.setVisibility(View.VISIBLE);
                        }else {
                            holder.offerContainer.setVisibility(View.GONE);
                            holder.priceText.setVisibility(View.GONE);
                        }
                    }else if (priceBtnObj.optInt("offer_type") == 0){
                        if(priceBtnObj.optString("text_color")!=null&&priceBtnObj.optString("text_color").trim().length()>0){
                            holder.basePriceText.setTextColor(Color.parseColor(priceBtnObj.optString("text_color")));
                        }
                        if(priceBtnObj.optString("price")!=null&&priceBtnObj.optString("price").trim().length()>0){
                            holder.basePriceText.setText(Html.fromHtml(priceBtnObj.optString("price")));
                            holder.basePriceText.setVisibility(View.VISIBLE);
                            holder.offerContainer.setVisibility(View.GONE);
                            holder.priceContainer.setVisibility(View.GONE);
                        }else {
                            holder.basePriceText.setVisibility(View.GONE);
                        }
                    }
                }else{
                    // When the price button is switched off, all three price views are hidden,
                    // including any the listing block showed.
                    holder.offerContainer.setVisibility(View.GONE);
                    holder.priceContainer.setVisibility(View.GONE);
                    holder.basePriceText.setVisibility(View.GONE);
                }
            }

        }


        //Incase of Result Page images

            if (sectiontab.isResult()) {
                if (companyInfo != null && companyInfo.getOriginalImage() != null) {
                    try {
                        String companyName = "";

                        // The name line prefers getImageUrl over getCompName and is empty when
                        // both are missing. The area falls back to empty too. An exception here
                        // hides the area line, but the single-image pager below is still built.
                        if (companyInfo.getImageUrl() != null && companyInfo.getImageUrl().length() > 0) {
                            companyName = companyInfo.getImageUrl();
                        } else if (companyInfo.getCompName() != null && companyInfo.getCompName().length() > 0) {
                            companyName = companyInfo.getCompName();
                        }
                        holder.nameText.setText(companyName);
                        String companyNameMessage = "company name ===="+companyName;
                        holder.areaText.setVisibility(View.VISIBLE);
                        String compAddress = "";
                        if (companyInfo.getCompArea() != null && companyInfo.getCompArea().length() > 0) {
                            compAddress = companyInfo.getCompArea();
                        }
                        holder.areaText.setText(compAddress);
                    } catch (Exception e) {
                        holder.areaText.setVisibility(View.GONE);
                    }

                    List<ResultsBean.CatalogueBean.ResBean> resBeans = new ArrayList<>();
                    ResultsBean.CatalogueBean catalogue = new ResultsBean.CatalogueBean();
                    ResultsBean.CatalogueBean.ResBean res = new ResultsBean.CatalogueBean.ResBean();
                    res.setIo(companyInfo.getOriginalImage());
                    resBeans.add(0, res);


                    catalogue.setRes(resBeans);

                    // The pager gets a one-item list made from the original image only.
                    detailHelper = new VideoPagerAdapter(detailFragment, resBeans, "", holder.counter, isExpanded, 1, holder.footer, companyInfo.getCompName(), companyInfo.getCompArea(), detailsPojo, holder.viewPager, holder);
                    holder.viewPager.setAdapter(detailHelper);
                    sectiontab.setResult(false);
                    return;
                }
            }

            // The verified icon shows only for the exact string "1".
            if (detailsPojo.getResults().getVerified() != null && !detailsPojo.getResults().getVerified().isEmpty() && detailsPojo.getResults().getVerified().equals("1")) {
                view.findViewById(R.id.verified_icon_view).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.verified_icon_view).setVisibility(View.GONE);
            }

        view.findViewById(R.id.share_txt_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomepageHelper.showToastLow(VectorApp.getInstance(), "Notification Clicked");
                }
            });
            view.findViewById(R.id.favoriteBtnViewID).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleFavorite(holder.favoriteIcon);
                }
            });

            ResultsBean.CatalogueBean catalogue;

        if(detailsPojo!=null&&detailsPojo.getResults() != null && detailsPojo.getResults().getCatalogue() != null){
            catalogue = detailsPojo.getResults().getCatalogue();

        }else{
            catalogue=null;
        }

        if (catalogue != null) {

            List<ResultsBean.CatalogueBean.ResBean> resBeans = catalogue.getRes();
            try {
                // Replaces the first catalogue image with the company's original image but keeps
                // that entry's getIt value. This needs a non-empty original image and at least one
                // catalogue entry. Failures are ignored and the catalogue images are left as they
                // were.
                if (companyInfo != null && companyInfo.getOriginalImage() != null && companyInfo.getOriginalImage().length() > 0) {
                    if (resBeans != null && resBeans.size() > 0) {
                        ResultsBean.CatalogueBean.ResBean resD = new ResultsBean.CatalogueBean.ResBean();
                        resD.setIo(companyInfo.getOriginalImage());
                        resD.setIt(resBeans.get(0).getIt());
                        resBeans.set(0, resD);
                    }
                }
            } catch (Exception ignored) {
            }
            try {
                // The pager needs at least one dn entry and one image. Otherwise the more button
                // is shown and sends clicks to onHeaderClick.
                if (catalogue != null && catalogue.getDn() != null && catalogue.getDn().size()>0&&resBeans!=null&&resBeans.size()>0) {
                    holder.moreButton.setVisibility(View.GONE);
                    // The pager adapter is created only when the pager has none. On rebinds the
                    // existing adapter and its image list are kept, so catalogue changes made
                    // after the first bind do not reach the pager.
                    if (holder.viewPager.getAdapter() == null) {
                        detailHelper = new VideoPagerAdapter(detailFragment, resBeans, catalogue.getDn().get(0), holder.counter, isExpanded, detailsPojo.getResults().getCatalogue().getTot()
                                , holder.footer, detailsPojo.getResults().getName(), detailsPojo.getResults().getAddress(), detailsPojo, holder.viewPager,holder);
                        holder.viewPager.setAdapter(detailHelper);
                    }


                }else {
                    holder.moreButton.setVisibility(View.VISIBLE);
                    holder.moreButton.setOnClickListener(view1 -> onHeaderClick(view1));
                }
            } catch (Exception ignored) {
            }

        }else {
            try {
                // Even with zero delay, postDelayed runs applyHeaderColors as a later message on
                // this thread's looper, after the current bind has returned. This path runs only
                // when there is no catalogue.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {

                           //  Applying dynamic header colors for default image
                            detailFragment.applyHeaderColors();

                        } catch (Exception e) {
                            String exceptionMessage = "Jordan Header default exception"+e.toString();
                            e.printStackTrace();
                        }
                    }
                }, 0);

            }catch (Exception ignored){
                }
        }
        BitmapRequestBuilder thumbnailRequest = Glide.with(detailFragment.getActivity()).load(detailsPojo.getResults().getUserimage()).asBitmap();
        thumbnailRequest.listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        // A failed avatar load hides the avatar view instead of leaving it empty.
                        holder.avatarView.setVisibility(View.GONE);

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // isExpanded is set only here, once the avatar bitmap has loaded.
                        // VideoPagerAdapter instances built on later binds receive it, so a pager
                        // built before the load gets the earlier value. Both callbacks return
                        // false, so Glide's default handling still puts the bitmap into
                        // avatarView.
                        isExpanded = true;
                        holder.avatarView.setVisibility(View.VISIBLE);
                        return false;
                    }


                }
                );

        thumbnailRequest.into(holder.avatarView);

        // Calling is wired only when the contact list is non-empty and the closed-down flag is not
        // "2". A missing flag counts as open. Otherwise the call icon is reset and disabled.
        if (detailsPojo.getResults().getContactList() != null && !detailsPojo.getResults().getContactList().isEmpty() && (detailsPojo.getResults().getCloseddown_flag() == null || !detailsPojo.getResults().getCloseddown_flag().equals("2"))) {
            holder.contactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    getReviewId();
            }
        });

        }else {
            holder.contactIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(),R.drawable.ico_call));
            holder.contactIcon.setClickable(false);
            holder.contactIcon.setEnabled(false);
            holder.contactButton.findViewById(R.id.leftIcon).setClickable(false);
            holder.contactButton.findViewById(R.id.leftIcon).setEnabled(false);

        }

        // The map button needs a mappointer that is non-empty and not "0". Even then, a
        // closed-down flag of "2" disables it.
        if (detailsPojo.getResults().getMappointer() != null && !detailsPojo.getResults().getMappointer().isEmpty() && !detailsPojo.getResults().getMappointer().equals("0")) {
            if(detailsPojo.getResults().getCloseddown_flag() != null &&detailsPojo.getResults().getCloseddown_flag().equals("2")){
                holder.mapIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(),R.drawable.ico_map));
                holder.mapIcon.setClickable(false);
                holder.mapIcon.setEnabled(false);
                holder.mapButton.findViewById(R.id.detailsMapID).setClickable(false);
                holder.mapButton.findViewById(R.id.detailsMapID).setEnabled(false);


            }else {
                holder.mapButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Location access is requested before analytics, and analytics errors are
                        // caught, so a tracking failure cannot affect the directions request.
                        requestLocationAccess(detailsPojo);
                        try {
                            HashMap<String, String> map = new HashMap<>();
                            map.put(AnalyticsTracker.PAGE_KEY, "dtlpg");
                            map.put(AnalyticsTracker.ACTION_KEY, "direction");
                            // The category key is added only for hotels, marked by the exact
                            // string "1".
                            if(detailsPojo.getResults().isHotel() != null && detailsPojo.getResults().isHotel().equals("1")){
                                map.put(AnalyticsTracker.CATEGORY_KEY, "71");

                            }
                            AnalyticsTracker.getTracker().trackClick(map);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                });
            }

        } else {
            holder.mapIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(),R.drawable.ico_map));
            holder.mapIcon.setClickable(false);
            holder.mapIcon.setEnabled(false);
            holder.mapButton.findViewById(R.id.detailsMapID).setClickable(false);
            holder.mapButton.findViewById(R.id.detailsMapID).setEnabled(false);

        }

        try {
            // Menu entries are positional: index 0 is the label, 1 the link, 2 an icon URL and 3 a
            // type. The catalogue view opens the link only when there are at least four entries
            // and the type is "services" or "b2b", ignoring case. Otherwise it falls back to
            // onViewClicked.
            if (detailsPojo.getResults().getMenu() != null && detailsPojo.getResults().getMenu().size() > 3 && detailsPojo.getResults().getMenu().get(3) != null && detailsPojo.getResults().getMenu().get(3).length() >0 && (detailsPojo.getResults().getMenu().get(3).equalsIgnoreCase("services") || detailsPojo.getResults().getMenu().get(3).equalsIgnoreCase("b2b"))) {
                holder.menuIconView.setVisibility(View.VISIBLE);
                holder.menuText.setText(detailsPojo.getResults().getMenu().get(0));
                if(detailsPojo.getResults().getMenu().size()>2 && detailsPojo.getResults().getMenu().get(2) != null && detailsPojo.getResults().getMenu().get(2).length() >0 ) {
                    BitmapRequestBuilder thumbnailRequesttt = Glide.with(VectorApp.getInstance()).load(detailsPojo.getResults().getMenu().get(2)).asBitmap();
                    thumbnailRequesttt.W();
                    thumbnailRequesttt.Y(60, 60);
                    thumbnailRequesttt.diskCacheStrategy(DiskCacheStrategy.ALL);
                    thumbnailRequesttt.into(holder.menuIconView);
                }
                holder.catalogueView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {

                            HashMap<String, String> map = new HashMap<>();
                            map.put(AnalyticsTracker.PAGE_KEY, "dtlpg");
                            map.put(AnalyticsTracker.ACTION_KEY, "catalogue");
                            AnalyticsTracker.getTracker().trackClick(map);

                        } catch (Exception ex) {
                        }
                        try {
                            // Index 1 is the catalogue link. Failures here are swallowed, so a bad
                            // link opens nothing.
                            AnalyticsTracker.getTracker().openPage(detailFragment.getActivity(), detailsPojo.getResults().getMenu().get(1), null, "details_catalogue");
                        } catch (Exception ex) {
                        }
                    }
                });
            } else {
                holder.catalogueView.setOnClickListener(view1 -> onViewClicked(view1));
            }
            // The menu button is used when the menu has any entry and catalog_flag is "0",
            // ignoring case. With fewer than three entries the icon is left unchanged. With an
            // empty icon URL the website icon is shown.
            if (detailsPojo.getResults().getMenu() != null && detailsPojo.getResults().getMenu().size() > 0 && detailsPojo.getResults().getCatalog_flag() !=null &&detailsPojo.getResults().getCatalog_flag().equalsIgnoreCase("0")) {
                    holder.menuIcon.setVisibility(View.VISIBLE);
                holder.menuLabel.setText(detailsPojo.getResults().getMenu().get(0));
                if(detailsPojo.getResults().getMenu().size()>2){
                    if(detailsPojo.getResults().getMenu().get(2) != null && detailsPojo.getResults().getMenu().get(2).length()>0) {
                        BitmapRequestBuilder thumbnailRequesttt = Glide.with(VectorApp.getInstance()).load(detailsPojo.getResults().getMenu().get(2)).asBitmap();
                        thumbnailRequesttt.W();
                        thumbnailRequesttt.Y(60, 60);
                        thumbnailRequesttt.diskCacheStrategy(DiskCacheStrategy.ALL);
                        thumbnailRequesttt.into(holder.menuIcon);
                    }else {
                        holder.menuIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(),R.drawable.ico_website));

                    }

                }
                holder.menuButton.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        try {

                        // A "ratecard" type opens RateCardFragment instead of a URL. Any exception
                        // while building its arguments is caught by this listener's outer handler
                        // and ends the click without opening anything. That includes a null
                        // arguments bundle on the fragment.
                        if(detailsPojo.getResults().getMenu() != null && detailsPojo.getResults().getMenu().size() > 3 && detailsPojo.getResults().getMenu().get(3) != null && detailsPojo.getResults().getMenu().get(3).length() >0&&detailsPojo.getResults().getMenu().get(3).equalsIgnoreCase("ratecard")){
                            // Here Detail Page Integration is done for Rate Card Fragment;
                            RateCardFragment ratecardFragment = new RateCardFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("DOCID", detailFragment.docId);
                            bundle.putString("name", detailsPojo.getResults().getName());
                            bundle.putString("area", detailsPojo.getResults().getArea());
                            // This call is wrapped on its own, so a missing best-deal object only
                            // leaves out "bd_api_object" and the fragment still opens.
                            try{bundle.putString("bd_api_object",detailFragment.bestDealObject.toString());}catch(Exception e){};
                            bundle.putString("category_name", detailFragment.getArguments().getString("category_name"));
                            bundle.putBoolean("IS_FROM_DETAIL_PAGE", true);
                            bundle.putBoolean(DetailsPageFragment.comingFromListPageKey, detailFragment.getArguments().getBoolean(DetailsPageFragment.comingFromListPageKey));
                            bundle.putBoolean("IS_FROM_DETAIL_PAGE_DIRECT_COMPANY_SEARCH", detailFragment.isDirectCompanySearch);
                            ratecardFragment.setArguments(bundle);
                            VectorApp.getInstance().openFragmentActivity(detailFragment.getActivity(), ratecardFragment, ratecardFragment.getArguments(), RateCardFragment.class.getSimpleName(), new JSONObject());
                            try {
                                HashMap<String, String> map = new HashMap<>();
                                map.put(AnalyticsTracker.PAGE_KEY, "dtlpg");
                                map.put(AnalyticsTracker.ACTION_KEY, "ratecard");
                                AnalyticsTracker.getTracker().trackClick(map);
                            } catch (Exception ex) {
                            }
                            }else{
                            try{
                            HashMap<String, String> map = new HashMap<>();
                            map.put(AnalyticsTracker.PAGE_KEY, "dtlpg");
                            // Clicks are tracked as "website" when the label equals "website"
                            // ignoring case, and as "menu" otherwise.
                            if(detailsPojo.getResults().getMenu().get(0).equalsIgnoreCase("website")){
                                map.put(AnalyticsTracker.ACTION_KEY, "website");
                            }else {
                                map.put(AnalyticsTracker.ACTION_KEY, "menu");
                            }
                            if(detailsPojo.getResults().isHotel() != null && detailsPojo.getResults().isHotel().equals("1")){
                                map.put(AnalyticsTracker.CATEGORY_KEY, "71");
                            }
                            AnalyticsTracker.getTracker().trackClick(map);
                            } catch (Exception ex) {
                            ex.printStackTrace();
                            }
                            // With a label but no link, the click returns after the click tracking
                            // above, so the trackEvent call below is skipped.
                            if (detailsPojo.getResults().getMenu().size() > 1) {
                                HomepageHelper.openUrl(detailFragment.getActivity(), detailsPojo.getResults().getMenu().get(1), "Cityfinder");
                            }else {
                                return;
                            }
                            try{
                                AnalyticsTracker.getTracker().trackEvent("dtpg", detailsPojo.getResults().getMenu().get(0), detailsPojo.getDocId());
                            }catch (Exception ex){

                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                });
            } else {
                // This is the fallback when the menu button is not used. A closed-down flag of "2"
                // disables the button. Otherwise a message option is offered if a message model
                // exists, else an enquiry if an email exists. A flag of "1" rules out both
                // options, and the button is disabled when neither applies.
                String test = "menu is comming here " + detailsPojo.getResults().getMenu();
                holder.menuIcon.setVisibility(View.VISIBLE);
                if (detailsPojo.getResults().getCloseddown_flag() != null && detailsPojo.getResults().getCloseddown_flag().equals("2")) {
                    holder.menuIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.ico_catalog));
                    holder.menuIcon.setClickable(false);
                    holder.menuIcon.setEnabled(false);
                    holder.menuButton.findViewById(R.id.DetailsmenuId).setClickable(false);
                    holder.menuButton.findViewById(R.id.DetailsmenuId).setEnabled(false);
                }else if(detailsPojo.getResults().getmMessageModelList() != null && detailsPojo.getResults().getmMessageModelList().size() > 0 && !detailsPojo.getResults().getCloseddown_flag().equals("1")){

                    if(detailsPojo.getResults().getmMessageModelList().get(0) != null && detailsPojo.getResults().getmMessageModelList().get(0).getIcon() != null && detailsPojo.getResults().getmMessageModelList().get(0).getIcon().length() > 0){
                        BitmapRequestBuilder thumbnailRequesttt = Glide.with(VectorApp.getInstance()).load(detailsPojo.getResults().getmMessageModelList().get(0).getIcon()).asBitmap();
                        thumbnailRequesttt.W();
                        thumbnailRequesttt.Y(60, 60);
                        thumbnailRequesttt.diskCacheStrategy(DiskCacheStrategy.ALL);
                        thumbnailRequesttt.into(holder.menuIcon);
                    } else {
                        holder.menuIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.ico_message));
                    }
                    if(detailsPojo.getResults().getmMessageModelList().get(0) != null && detailsPojo.getResults().getmMessageModelList().get(0).getName() != null && detailsPojo.getResults().getmMessageModelList().get(0).getName().length() > 0){
                        holder.menuLabel.setText(detailsPojo.getResults().getmMessageModelList().get(0).getName());
                    }else{
                        holder.menuLabel.setText(VectorApp.getInstance().getResources().getString(R.string.Message));
                    }

                    holder.menuButton.findViewById(R.id.DetailsmenuId).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                try {
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put(AnalyticsTracker.PAGE_KEY, "dtlpg");
                                    map.put(AnalyticsTracker.ACTION_KEY, "whatsapp");
                                    if(detailsPojo.getResults().isHotel() != null && detailsPojo.getResults().isHotel().equals("1")){
                                        map.put(AnalyticsTracker.CATEGORY_KEY, "71");
                                    }
                                    AnalyticsTracker.getTracker().trackClick(map);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                // The chat type must equal "What's app" exactly, case included.
                                // Any other type goes to the email enquiry path.
                                if (detailsPojo.getResults().getmMessageModelList().get(0).getChatType().equals("What's app")) {
                                    // With a stored user number the action runs at once. Without
                                    // one, the user goes to LoginActivity first. Both login
                                    // launches here use request code 994 and differ only in the
                                    // "calledFrom" value of the verification object.
                                    if (HomepageHelper.hasUserNumber()) {
                                        showLoader();
                                    } else {
                                        Intent intent = new Intent(detailFragment.getActivity(), LoginActivity.class);
                                        JSONObject verificationObject = new JSONObject();
                                        verificationObject.put("calledFrom", "whats_app");
                                        intent.putExtra(LoginActivity.verificationObjExtra, verificationObject.toString());
                                        detailFragment.startActivityForResult(intent, 994);
                                    }
                                } else {
                                    if (detailsPojo.getResults().getEmail() != null && !detailsPojo.getResults().getEmail().trim().isEmpty()) {

                                        if (HomepageHelper.hasUserNumber()) {
                                            sendEnquiry();
                                        } else {
                                            Intent intent = new Intent(detailFragment.getActivity(), LoginActivity.class);
                                            JSONObject verificationObject = new JSONObject();
                                            verificationObject.put("calledFrom", "enquiry_form");
                                            intent.putExtra(LoginActivity.verificationObjExtra, verificationObject.toString());
                                            detailFragment.startActivityForResult(intent, 994);
                                        }

                                    }else{
                                        // With no email the button is disabled when tapped, so
                                        // later taps do nothing.
                                        holder.menuIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.ico_catalog));
                                        holder.menuIcon.setClickable(false);
                                        holder.menuIcon.setEnabled(false);
                                        holder.menuButton.findViewById(R.id.DetailsmenuId).setClickable(false);
                                        holder.menuButton.findViewById(R.id.DetailsmenuId).setEnabled(false);
                                    }
                                }

                            } catch (Exception ex) {
                                // the message event is only tracked when handling the click failed
                                try {
                                    AnalyticsTracker.getTracker().trackEvent("dtpg", "message", detailsPojo.getDocId());
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                ex.printStackTrace();
                            }
                        }
                    });
                }else if(detailsPojo.getResults().getEmail() != null && !detailsPojo.getResults().getEmail().trim().isEmpty() && !detailsPojo.getResults().getCloseddown_flag().equals("1")){
                    holder.menuIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(),R.drawable.ico_message));

                    holder.menuButton.findViewById(R.id.DetailsmenuId).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put(AnalyticsTracker.PAGE_KEY, "dtlpg");
                                    map.put(AnalyticsTracker.ACTION_KEY, "message");
                                if(detailsPojo.getResults().isHotel() != null && detailsPojo.getResults().isHotel().equals("1")){
                                    map.put(AnalyticsTracker.CATEGORY_KEY, "71");
                                }
                                    AnalyticsTracker.getTracker().trackClick(map);
                            try {

                                if (HomepageHelper.hasUserNumber()) {
                                    sendEnquiry();
                                } else {
                                    Intent intent = new Intent(detailFragment.getActivity(), LoginActivity.class);
                                    JSONObject verificationObject = new JSONObject();
                                    verificationObject.put("calledFrom", "enquiry_form");
                                    intent.putExtra(LoginActivity.verificationObjExtra, verificationObject.toString());
                                    detailFragment.startActivityForResult(intent, 994);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });

                }else{
                    holder.menuIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(),R.drawable.ico_catalog));
                    holder.menuIcon.setClickable(false);
                    holder.menuIcon.setEnabled(false);
                    holder.menuButton.findViewById(R.id.DetailsmenuId).setClickable(false);
                    holder.menuButton.findViewById(R.id.DetailsmenuId).setEnabled(false);
                }
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * The six icon slots map to fixed ids. Binding more than six entries has no view to go to.
     */
    public class GalleryHolder extends RecyclerView.ViewHolder {
        public ImageView socialIcon0;
        public ImageView socialIcon1;
        public ImageView socialIcon2;
        public ImageView socialIcon3;
        public ImageView socialIcon4;
        public ImageView socialIcon5;
        public JdCustomTextView label;
        public Sectiontab section;

        /**
         * The Sectiontab is assigned last, after all the lookups.
         */
        public GalleryHolder(View itemView, Sectiontab sectiontab) {
            super(itemView);
            socialIcon0 = itemView.findViewById(com.peldelia.R.id.icon);
            label = itemView.findViewById(2131367096);
            socialIcon1 = itemView.findViewById(R.id.error_message);
            socialIcon2 = itemView.findViewById(R.id.error_text);
            socialIcon3 = itemView.findViewById(R.id.error_title);
            socialIcon4 = itemView.findViewById(R.id.errortext);
            socialIcon5 = itemView.findViewById(R.id.errtext);
            section = sectiontab;
        }
    }


    public void openDirections() {
        Intent directionsIntent = new Intent(detailFragment.getActivity(), MainActivity.class);
        // If a coordinate string is missing or does not parse, that extra is left out, and the
        // intent is still launched without a destination.
        try {
            directionsIntent.putExtra("destLat", Double.parseDouble(detailsPojo.getResults().getComplat()));
            directionsIntent.putExtra("destLon", Double.parseDouble(detailsPojo.getResults().getComplong()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // hasLocation decides which pair of extra keys is filled. If reading it throws, the plain
        // user keys are used.
        try{
            if (VectorApp.getInstance().hasLocation){
                directionsIntent.putExtra("customuserLat", VectorApp.getInstance().getAccuracy());
                directionsIntent.putExtra("customuserLon", VectorApp.getInstance().getAltitude());
            }else {
                directionsIntent.putExtra("userLat", VectorApp.getInstance().getAccuracy());
                directionsIntent.putExtra("userLon", VectorApp.getInstance().getAltitude());
            }
        }catch(Exception e){
            directionsIntent.putExtra("userLat", VectorApp.getInstance().getAccuracy());
            directionsIntent.putExtra("userLon", VectorApp.getInstance().getAltitude());
        }
        directionsIntent.putExtra("destName", detailsPojo.getResults().getName());
        directionsIntent.putExtra("routeType", "routeDrive");
        directionsIntent.putExtra("FRM_DETAILS_PAGE", true);
        VectorApp.getInstance().setDarkMode(true);
        // The result arrives in the fragment under request code 110.
        detailFragment.startActivityForResult(directionsIntent, 110);
    }


    public void openUrl() {
        // A null or empty redirect URL does nothing.
        if (redirectUrl != null && redirectUrl.length() > 0) {
            HomepageHelper.openUrl(detailFragment.getActivity(), redirectUrl);
        }
    }

    public void bindSection(final GalleryHolder holder, final Sectiontab s) {
        try {
            String jsonData = "##displaySocialNodes json:" + s;
            // The localized tab name is used when it is non-empty, and the plain name otherwise.
            if (s.getTabnameln() != null && s.getTabnameln().length() > 0) {
                holder.label.setText(s.getTabnameln());
            } else {
                holder.label.setText(s.getTabname());
            }

            String imageUrl = s.getImg();
            // The header icon is loaded with the application context, so the request follows the
            // app's lifecycle. The social icons below are tied to the activity instead.
            BitmapRequestBuilder<String, Bitmap> requestBuilder = Glide.with(VectorApp.getInstance())
                    .load(imageUrl).asBitmap();
            requestBuilder.W();
            requestBuilder.into(holder.socialIcon0);


            String socialUrl = s.getSocialUrl();
            String sociaImg = s.getSociaImg();

            // Both values are comma-separated lists. The i-th image goes to icon i+1, and only the
            // first five images are shown; any further entries are ignored. A null list throws and
            // the outer catch swallows it, so the rest of this row's binding is skipped.
            final String[] url1 = socialUrl.split(",");
            String[] imgToShow = sociaImg.split(",");

            for (int i = 0; i < imgToShow.length; i++) {
                if (i == 0) {
                    BitmapRequestBuilder<String, Bitmap> requestBuilder1 = Glide.with(detailFragment.getActivity())
                            .load(imgToShow[i]).asBitmap();
                    requestBuilder1.W();
                    requestBuilder1.into(holder.socialIcon1);
                    holder.socialIcon1.setVisibility(View.VISIBLE);

                } else if (i == 1) {

                    BitmapRequestBuilder<String, Bitmap> requestBuilder2 = Glide.with(detailFragment.getActivity())
                            .load(imgToShow[i]).asBitmap();
                    requestBuilder2.W();
                    requestBuilder2.into(holder.socialIcon2);

                    holder.socialIcon2.setVisibility(View.VISIBLE);

                } else if (i == 2) {

                    BitmapRequestBuilder<String, Bitmap> requestBuilder3 = Glide.with(detailFragment.getActivity())
                            .load(imgToShow[i]).asBitmap();
                    requestBuilder3.W();
                    requestBuilder3.into(holder.socialIcon3);

                    holder.socialIcon3.setVisibility(View.VISIBLE);

                } else if (i == 3) {

                    BitmapRequestBuilder<String, Bitmap> requestBuilder4 = Glide.with(detailFragment.getActivity())
                            .load(imgToShow[i]).asBitmap();
                    requestBuilder4.W();
                    requestBuilder4.into(holder.socialIcon4);
                    holder.socialIcon4.setVisibility(View.VISIBLE);

                } else if (i == 4) {

                    BitmapRequestBuilder<String, Bitmap> requestBuilder5 = Glide.with(detailFragment.getActivity())
                            .load(imgToShow[i]).asBitmap();
                    requestBuilder5.W();
                    requestBuilder5.into(holder.socialIcon5);

                    holder.socialIcon5.setVisibility(View.VISIBLE);
                }
            }



            // All five listeners receive the same split URL array, so the entries must stay in the
            // same order as the images.
            holder.socialIcon1.setOnClickListener((view) -> callNumber(url1, view));

            holder.socialIcon2.setOnClickListener((view) -> openSecondLink(url1, view));

            holder.socialIcon3.setOnClickListener((view) -> openThirdLink(url1, view));

            holder.socialIcon4.setOnClickListener((view) -> openFourthLink(url1, view));

            holder.socialIcon5.setOnClickListener((view) -> openFifthLink(url1, view));

        } catch (Exception e) {

        }
    }



    @Override
    public void shareReview(String reviewId, String type, View shareToUrl) {
        if (!HomepageHelper.hasUserNumber()) {
            // Request code 994 lets the fragment match the login result to this share.
            Intent callApi = new Intent(detailFragment.getActivity(), LoginActivity.class);
            JSONObject verificationObject = new JSONObject();
            try {
                verificationObject.put("calledFrom", "fromSocialShare");
                verificationObject.put("revid", reviewId);
                verificationObject.put("type", type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callApi.putExtra(LoginActivity.verificationObjExtra, verificationObject.toString());
            detailFragment.startActivityForResult(callApi, 994);
        } else {
            Intent intent = new Intent(detailFragment.getActivity(), SocialShareActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("REVID", reviewId);
            detailFragment.getActivity().startActivity(intent);
        }
    }

    public void likeReview(int reviewPosition, int emotypeID, int position) {
        // Without a stored user number, the action's arguments go to the login screen as JSON, and
        // the result returns to the fragment under request code 997.
        if (!HomepageHelper.hasUserNumber()) {
            Intent callApi = new Intent(detailFragment.getActivity(), LoginActivity.class);
            JSONObject verificationObject = new JSONObject();
            try {
                verificationObject.put("calledFrom", "fromSocialLike");
                verificationObject.put("position", reviewPosition);
                verificationObject.put("emoType", emotypeID);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callApi.putExtra(LoginActivity.verificationObjExtra, verificationObject.toString());
            detailFragment.startActivityForResult(callApi, 997);
        } else {
            ReviewModel item = detailFragment.reviewList.get(reviewPosition);
            // An emoji id of 0 is sent and stored as 1, so meCount can never be set to the 0 that
            // means no reaction.
            if (emotypeID == 0) {
                emotypeID = 1;
            }

            // LinkedHashMap keeps the parameters in insertion order when they are sent.
            LinkedHashMap<String, String> mapParams = new LinkedHashMap<>();
            mapParams.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
            mapParams.put("udid", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_udid"));
            mapParams.put("isdcode", HomepageHelper.getCountryDialCode(detailFragment.getActivity(), detailFragment.runningCountry));
            mapParams.put("revid", String.valueOf(detailFragment.reviewList.get(reviewPosition).getReviewId()));
            mapParams.put("revid", String.valueOf(detailFragment.reviewList.get(reviewPosition).getReviewId()));
            mapParams.put("docid", detailFragment.docId);

            // meCount holds the emoji id the user already reacted with, and 0 means no reaction
            // yet. Repeating the same id sends "unlike", lowers that emoji's count, resets meCount
            // to 0 and drops likeCount by one. A different id switches the reaction. For example,
            // with meCount 2 and a tap on 3, "emo=3" is sent, emoji 2 loses one, emoji 3 gains
            // one, and likeCount stays the same.
            if (detailFragment.reviewList.get(reviewPosition).getMeCount() != 0L) {
                //user has already reacted; the same emoji again means unlike
                if (detailFragment.reviewList.get(reviewPosition).getMeCount() == emotypeID) {
                    mapParams.put("unlike", "1");
                    updateReactionCount(item, emotypeID, false);
                    item.setMeCount(0L);
                    item.setLikeCount((item.getLikeCount() - 1L));
                } else {
                    mapParams.put("emo", String.valueOf(emotypeID));
                    updateReactionCount(item, (int) item.getMeCount(), false);
                    item.setMeCount(emotypeID);
                    item.setLikeCount(item.getLikeCount());
                    updateReactionCount(item, emotypeID, true);
                }
            } else {
                // like this emoji
                mapParams.put("emo", String.valueOf(emotypeID));
                item.setMeCount(emotypeID);
                item.setLikeCount((item.getLikeCount() + 1L));
                updateReactionCount(item, emotypeID, true);
            }
            // The local model is changed and the row redrawn before the request goes out, so the
            // screen updates at once. The reply comes back through ResponseCallback tagged
            // "likeunlike" with reviewPosition.
            notifyItemChanged(position);

            ApiRequestHandler.getInstance().fetchCallbackG(HomepageHelper.createSecondaryService(), mapParams, this, "likeunlike", reviewPosition);
        }
    }

    public void showPopupAt(int reviewPosition, Point callerCoordinates, int position) {
        showReactionPopup(reviewPosition, callerCoordinates, position);
    }


    @Override  //when user want to open full image view
    public void onItemSelected(int position, int extra) {
        try {
            // A review with exactly one photo opens the sliding pager with the list in the intent.
            // A review with none, a null list or several photos opens the viewer, which gets the
            // list through VectorApp instead of the intent.
            if (detailFragment.reviewList.get(position).getPhotoList() != null && detailFragment.reviewList.get(position).getPhotoList().size() == 1) {
                Intent intent = new Intent(detailFragment.getActivity(), ImageSlidingPager.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                intent.putExtra("imagedata", detailFragment.reviewList.get(position).getPhotoList());
                intent.putExtra("name", detailsPojo.getResults().getName());
                intent.putExtra("area", detailsPojo.getResults().getArea());
                intent.putExtra("city",  detailsPojo.getResults().getCity());
                intent.putExtra("position",position);

                detailFragment.getActivity().startActivity(intent);
                detailFragment.getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            } else {
                Intent intent = new Intent(detailFragment.getActivity(), ImageViewerActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("doc_id",  detailsPojo.getDocId());
                intent.putExtra("name", detailsPojo.getResults().getName());
                intent.putExtra("area", detailsPojo.getResults().getArea());
                intent.putExtra("city",  detailsPojo.getResults().getCity());
                VectorApp.getInstance().putResultList(detailFragment.reviewList.get(position).getPhotoList(), System.currentTimeMillis());
                intent.putExtra("time", System.currentTimeMillis());
                intent.putExtra("new_catelog", detailsPojo.getResults().getNewcatalog());
                detailFragment.getActivity().startActivity(intent);
                detailFragment.getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            }
        } catch (Exception e) {
        }
    }


    public void requestLocationAccess(NewDetailsPojo companyResult) {
        if (AndroidMPermissionSupport.hasPermission(detailFragment.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            detailFragment.requestLocation();
        } else {
            // If fine location is not yet granted, the request goes out with code 7777, and the
            // fragment handles the answer.
            FeedActionHandler.requestLocationPermission(detailFragment, 7777);
        }
    }

    @Override
    public void onReactionPopupRequested(int reviewPosition, Point callerCoordinates) {
        // The popup is tied to the adapter row in currentPosition, not to a position passed by the
        // caller.
        showPopupAt(reviewPosition, callerCoordinates, currentPosition);
    }

    public void clearBusy() {
        busy = false;
    }

    public void setDetailCallback(DetailsDefaultModel detailCallback) {
        this.companyInfo = detailCallback;
    }


    /////////// JD PAY ///////////////
    public void startJdPay() {
        // The payment screen opens only when the redirect URL contains "jdpay". A tracking failure
        // is logged and does not block the launch.
        if (redirectUrl != null && redirectUrl.contains("jdpay")) {
            try {
                HashMap<String, String> jhashmap = new HashMap<>();
                jhashmap.put(TrackingHelper.KEY_PAGE, "dtlpg");
                jhashmap.put(TrackingHelper.KEY_PAGE_VALUE, "jdpay");
                // The category extra is added only when isHotel is exactly "1".
                if (detailsPojo.getResults().isHotel() != null && detailsPojo.getResults().isHotel().equals("1")) {
                    jhashmap.put(TrackingHelper.KEY_CATEGORY, "71");
                }
                TrackingHelper.getInstance().logEvent(jhashmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent jdPayIntent = new Intent(detailFragment.getActivity(), UpiDeepLinking.class);
            jdPayIntent.putExtra("url", redirectUrl);
            jdPayIntent.putExtra("frmlaunchinternal", true);
            detailFragment.startActivity(jdPayIntent);
        }
    }


    @Override
    public void onItemLongClick(int reviewPosition, int emotypeID) {
        // A long click reacts on the row in currentPosition, with the same login and toggle rules
        // as a tap.
        likeReview(reviewPosition, emotypeID, currentPosition);
    }

    public void sendEnquiry() {
        Intent sendEnquiryByMail = new Intent(detailFragment.getActivity(), SendEnquiryByMail.class);
        // The localized company name is used when it is non-empty, and the plain name otherwise.
        String companyName = HomepageHelper.isNotEmptyString(detailsPojo.getResults().getNameln()) ? detailsPojo.getResults().getNameln() : detailsPojo.getResults().getName();
        sendEnquiryByMail.putExtra("ContractName", companyName);
        sendEnquiryByMail.putExtra("ContractAddress", detailsPojo.getResults().getArea());
        sendEnquiryByMail.putExtra("DocID", detailsPojo.getDocId());
        sendEnquiryByMail.putExtra("City", detailsPojo.getResults().getCity());
        detailFragment.getActivity().startActivity(sendEnquiryByMail);
    }

    public void showLoader() {
        try {
            // Any failure while opening the deal page is swallowed.
            detailFragment.openBestDealPage(true);
        } catch (Exception ex) {
        }
    }


    @Override
    public void onPlaybackOptionsChanged(int capnType, boolean isActive, boolean eightNinety, boolean spec, boolean brkf, int dateIdx) {
        String message = "" + isActive;
        try {
            // capnType indexes reviewList, and -1 means there is no row. An out-of-range index
            // throws and is swallowed by the catch below.
            if (detailFragment != null && detailFragment.reviewList != null && capnType != -1
                    && detailFragment.reviewList.get(capnType) != null) {
                detailFragment.reviewList.get(capnType).setActive(isActive);
                detailFragment.reviewList.get(capnType).setEnabled2(eightNinety);
                if (reviewCallback != null)
                    reviewCallback.notifyItemChanged(capnType + 1);
                if (isActive && layoutManager != null) {
                    layoutManager.scrollToPosition(capnType);
                }
            } else if (detailFragment != null) {
                // This path needs headerHolder to be bound already. Otherwise the exception is
                // swallowed and no sheet opens.
                if (detailsPojo.getResults().getAbouthotel() != null && detailsPojo.getResults().getAbouthotel().size() > 0) {
                    HotelDetailsSheet hotelDetailsSheet = HotelDetailsSheet.newDetailsInstance("about_hotel", "", headerHolder.sectionTab.getTabname(), detailsPojo, detailFragment);
                    hotelDetailsSheet.setHotelCallback(detailFragment);
                    detailFragment.showCommonFragment(hotelDetailsSheet);
                }
            }
        } catch (Exception e) {
        }
    }


    @Override
    public int getItemCount() {
        // sectionTabs must be set before the adapter is attached. A null list throws here.
        return sectionTabs.size();
    }

    public void setClickListener(JsonWrapper helper) {

        bottomSheetHelper = helper;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        String temp = "checking loading====onBindViewHolder called" + System.currentTimeMillis();
        // Runs on every bind, before the type dispatch, so the fragment always sees the most
        // recently bound position. detailFragment starts as null and must be assigned before the
        // first bind.
        detailFragment.setRatingPosition(position);

        // The first matching instanceof branch wins. A later branch for the same type never runs,
        // so a subclass check has to come before any check for its parent type.
        if (viewHolder instanceof GalleryHolder) {
            GalleryHolder holder = (GalleryHolder) viewHolder;
            Sectiontab sectionTab = holder.section;
            if (sectionTab != null) {
                bindSection(holder, sectionTab);
            }
        } else if (viewHolder instanceof WebViewHolder) {
            WebViewHolder holder = (WebViewHolder) viewHolder;
            Sectiontab sectionTab = holder.section;
            // Only the first WebViewHolder bind loads the page. After busy is set, later binds and
            // rebinds while scrolling skip loadUrl until something clears the flag.
            if (sectionTab != null && !busy) {
                busy = true;
                holder.webView.loadUrl(sectionTab.getApicall());
            }
        } else if (viewHolder instanceof HorizontalListHolder) {
            HorizontalListHolder holder = (HorizontalListHolder) viewHolder;
            // The review slider appears only when the hotel review list is non-empty and
            // showSlider is exactly "1". showSlider must not be null here.
            if (detailsPojo.getmHotelReview() != null && detailsPojo.getmHotelReview().b() != null && detailsPojo.getmHotelReview().b().size() > 0 && detailFragment.showSlider.equals("1")) {
                // A recycled holder keeps the adapter already attached to it, so a rebind does not
                // create a second HotelReviewAdapter.
                if (holder.recyclerView.getAdapter() == null) {
                    HotelReviewAdapter adapter = new HotelReviewAdapter(detailFragment, detailsPojo);
                    holder.recyclerView.setAdapter(adapter);
                }
                // The height is restored to WRAP_CONTENT, because a recycled holder may have been
                // collapsed to 0 by the branch below.
                holder.reviewContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.reviewContainer.setVisibility(View.VISIBLE);
            } else {
                // Setting the height to 0 as well as GONE makes the row take no space in the list.
                holder.reviewContainer.getLayoutParams().height = 0;
                holder.reviewContainer.setVisibility(View.GONE);
            }
        } else if (viewHolder instanceof HeaderHolder) {
            HeaderHolder holder = (HeaderHolder) viewHolder;
            bindHolder(holder);
        } else if (viewHolder instanceof ButtonRowViewHolder) {
            ButtonRowViewHolder holder = (ButtonRowViewHolder) viewHolder;
            bindButtons(holder);
        } else if (viewHolder instanceof ImageTextViewHolder) {
            ImageTextViewHolder holder = (ImageTextViewHolder) viewHolder;
            // The rating row is shown only when rateThis is non-null, non-empty and not "0". Any
            // other value collapses the row.
            if (detailsPojo.getResults().getRateThis() != null && !detailsPojo.getResults().getRateThis().isEmpty() && !detailsPojo.getResults().getRateThis().equals("0")) {
                bindRating(holder, holder.tab);
                holder.root.setVisibility(View.VISIBLE);
            } else {
                // The height is forced to 0 through setLayoutParams so the parent list reserves no
                // space for the hidden row.
                ViewGroup.LayoutParams params = holder.root.getLayoutParams();
                params.height = 0;
                holder.root.setLayoutParams(params);
                holder.root.setVisibility(View.GONE);
                holder.root.setVisibility(View.GONE);
                holder.root.setVisibility(View.GONE);
            }
        } else if (viewHolder instanceof ImageTextHolder) {
            ImageTextHolder holder = (ImageTextHolder) viewHolder;
            Sectiontab sectionTab = holder.sectionTab;
            if (sectionTab != null) {
                String imageUrl = sectionTab.getImg();
                BitmapRequestBuilder requestBuilder = Glide.u(VectorApp.getInstance()).z(imageUrl)
                    .l0();
                requestBuilder.W();
                requestBuilder.b0(true);
                requestBuilder.m(holder.iconView);
                bindTimings(holder);
            }
        } else if (viewHolder instanceof IconRowHolder) {
            IconRowHolder holder = (IconRowHolder) viewHolder;
            Sectiontab sectionTab = holder.sectionTab;
            if (sectionTab != null) {
                String tabName;
                // The localized tab name is preferred. tabname is the fallback when tabnameln is
                // null or empty.
                if (sectionTab.getTabnameln() != null && sectionTab.getTabnameln().length() > 0) {
                    tabName = sectionTab.getTabnameln();
                } else {
                    tabName = sectionTab.getTabname();
                }
                String iconUrl = sectionTab.getImg();
                String useNode = sectionTab.getUsenode();
                holder.labelText.setText(sectionTab.getTabnameln() != null && sectionTab.getTabnameln().length() > 0 ? sectionTab.getTabnameln() : sectionTab.getTabname());
                holder.iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                BitmapRequestBuilder factory = Glide.v(detailFragment.getActivity()).z(iconUrl).l0();
                factory.b0(true);
                factory.m(holder.iconView);
                // listingEditFlag must be non-null. Every branch hides iconImg. Only a "website"
                // row also switches bottomView, hidden when the page has a media tab and shown
                // otherwise.
                if (detailFragment.listingEditFlag.equals("1")) {
                    holder.rowView.findViewById(R.id.iconImg).setVisibility(View.GONE);
                } else if (useNode != null && !useNode.isEmpty() && useNode.equals("website")) {
                    holder.rowView.findViewById(R.id.iconImg).setVisibility(View.GONE);
                    if (detailFragment.hasMediaTab) {
                        holder.bottomView.setVisibility(View.GONE);
                    } else {
                        holder.bottomView.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.rowView.findViewById(R.id.iconImg).setVisibility(View.GONE);
                }
                // The match is case-insensitive. Other rows get their background cleared, so a
                // recycled holder does not keep the highlight from an "Edit this listing" row.
                if (tabName != null && tabName.equalsIgnoreCase("Edit this listing")) {
                    holder.rowView.setBackground(ContextCompat.getDrawable(detailFragment.getActivity(), 2131233220));
                } else {
                    holder.rowView.setBackground(null);
                }
                TextView textView = holder.labelText;
                String labelText = "";
                if (sectionTab.getTabnameln() != null && sectionTab.getTabnameln().length() > 0) {
                    labelText = sectionTab.getTabnameln();
                } else if (sectionTab.getTabname() != null && sectionTab.getTabname().length() > 0) {
                    labelText = sectionTab.getTabname();
                }
                // The label is parsed as HTML. When both names are null or empty, it renders as an
                // empty string.
                textView.setText(Html.fromHtml(labelText));
                BitmapRequestBuilder svgRequestBuilder = Glide.u(VectorApp.getInstance()).z(iconUrl).l0();
                svgRequestBuilder.W();
                svgRequestBuilder.b0(true);
                svgRequestBuilder.m(holder.iconView);

            }
        } else if (viewHolder instanceof IconViewHolder) {
            IconViewHolder holder = (IconViewHolder) viewHolder;
            Sectiontab sectionTab = holder.section;
            if (sectionTab != null) {
                String tabName = sectionTab.getTabname();
                TextView textView = holder.labelText;
                String labelText = "";
                if (sectionTab.getTabnameln() != null && sectionTab.getTabnameln().length() > 0) {
                    labelText = sectionTab.getTabnameln();
                } else if (sectionTab.getTabname() != null && sectionTab.getTabname().length() > 0) {
                    labelText = sectionTab.getTabname();
                }
                textView.setText(Html.fromHtml(labelText));
                holder.iconView.setVisibility(View.GONE);
            }
        } else if (viewHolder instanceof ActionViewHolder) {
            ActionViewHolder holder = (ActionViewHolder) viewHolder;
            String tabName = holder.sectiontab.getTabname();
            String tabNameLn = "";
            if (holder.sectiontab.getTabnameln() != null && holder.sectiontab.getTabnameln().length() > 0) {
                tabNameLn = holder.sectiontab.getTabnameln();
            } else if (holder.sectiontab.getTabname() != null && holder.sectiontab.getTabname().length() > 0) {
                tabNameLn = holder.sectiontab.getTabname();
            }

            String imageUrl = holder.sectiontab.getImg();
            BitmapRequestBuilder requestBuilder = Glide.u(VectorApp.getInstance()).z(imageUrl)
                .l0();
            requestBuilder.W();
            requestBuilder.b0(true);
            requestBuilder.m(holder.icon);
            holder.titleText.setText(tabNameLn);
            // The map arrow is hidden when mappointer is null, empty or "0". This branch never
            // makes it visible again.
            if (detailsPojo.getResults().getMappointer() == null || detailsPojo.getResults().getMappointer().isEmpty() || detailsPojo.getResults().getMappointer().equals("0")) {
                holder.arrowIcon.setVisibility(View.GONE);
            }
            // A final copy is needed so the anonymous click listener can capture the label.
            final String copyLabel = tabNameLn;
            holder.subtitleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyToClipboard(detailFragment.getActivity(), copyLabel, detailFragment.getActivity().getResources().getString(2131886493));
                }
            });
            holder.arrowIcon.setOnClickListener(v -> {
                onAddressClick(v);
            });
        } else if (viewHolder instanceof ProductListHolder) {
            ProductListHolder holder = (ProductListHolder) viewHolder;
            updateReviewSection(holder);
        } else if (viewHolder instanceof ExtendedReviewsHolder) {
            // Records the adapter position of the last bound extended reviews row.
            this.currentPosition = position;
            ExtendedReviewsHolder holder = (ExtendedReviewsHolder) viewHolder;
            // Bind review data here
            bindReviews(holder, position);
        } else if (viewHolder instanceof DetailsTabViewHolder) {
            DetailsTabViewHolder holder = (DetailsTabViewHolder) viewHolder;
            // The subtitle is hidden on every bind, not only in the constructor, because holders
            // are recycled.
            holder.subtitleText.setVisibility(View.GONE);
            Sectiontab section = holder.sectionTab;
            if (section != null) {
                String tabNameln = "";
                if (section.getTabnameln() != null && holder.sectionTab.getTabnameln().length() > 0) {
                    tabNameln = holder.sectionTab.getTabnameln();
                } else if (holder.sectionTab.getTabname() != null && holder.sectionTab.getTabname().length() > 0) {
                    tabNameln = holder.sectionTab.getTabname();
                }
                String iconUrl = holder.sectionTab.getImg();
                String useNode = holder.sectionTab.getUsenode();
                String typeAction = holder.sectionTab.getTypeViewAction();
                String tag = "Tarun services called tabname :" + tabNameln + " iconurl :" + iconUrl + " useNode :" + useNode + " typeAction :" + typeAction;
                // typeAction is compared case-insensitively. For "Key_MultiValues", useNode names
                // a JSON object in resultsObject. For "Key_Val" with useNode "profile", useNode
                // names an array. Any other "Key_Val" node is an object that is converted to an
                // array first. In the Key_Val branches, useNode must be non-null.
                if (typeAction != null && typeAction.equalsIgnoreCase("Key_MultiValues")) {
                    holder.valueText.setVisibility(View.VISIBLE);
                    holder.valueText.setText(VectorApp.getInstance().getResources().getString(R.string.payment_upto));
                    holder.actionText.setVisibility(View.GONE);
                    JSONObject jsonObject = detailFragment.resultsObject.optJSONObject(useNode);
                    bindServicesSection(holder, jsonObject, tabNameln);
                } else if (typeAction != null && typeAction.equalsIgnoreCase("Key_Val") && useNode.equalsIgnoreCase("profile")) {
                    String tag1 = "profile section====" + typeAction;
                    JSONArray jsonArray = detailFragment.resultsObject.optJSONArray(holder.sectionTab.getUsenode());
                    bindKeyValueSection(holder, jsonArray, typeAction, tabNameln);
                } else if (typeAction != null && typeAction.equalsIgnoreCase("Key_Val")) {
                    // If parsing or binding fails, the stack trace is printed and the row is left
                    // as it was.
                    try {
                        JSONArray jsonArray = HomepageHelper.parseKeyValArray(detailFragment.resultsObject.optJSONObject(holder.sectionTab.getUsenode()));
                        bindKeyValueSection(holder, jsonArray, typeAction, tabNameln);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
        } else if (viewHolder instanceof SectionInfoHolder) {
            SectionInfoHolder holder = (SectionInfoHolder) viewHolder;
            bindSectionInfo(holder);
        } else if (viewHolder instanceof ActionRowHolder) {
            ActionRowHolder holder = (ActionRowHolder) viewHolder;
            bindQuickinfoSection(holder, false);
        } else if (viewHolder instanceof CarouselHolder) {
            CarouselHolder holder = (CarouselHolder) viewHolder;
            bindCatalogueRow(holder, selectedIndex);
        } else if (viewHolder instanceof CarouselHolder) {
            CarouselHolder holder = (CarouselHolder) viewHolder;
            String tag = "Catalogue_slider is called viewHolder===" + viewHolder;
            bindCatalogueRow(holder, selectedIndex);
        } else if (viewHolder instanceof ContactViewHolder) {
            ContactViewHolder holder = (ContactViewHolder) viewHolder;
            showContacts(holder);
        } else if (viewHolder instanceof WebViewHolder) {
            // Already handled above
        } else if (viewHolder instanceof ContactSectionHolder) {
            ContactSectionHolder holder = (ContactSectionHolder) viewHolder;
            // There are three outcomes. A non-empty hotelPriceResponse expands the section and
            // binds it. A null priceResults collapses it. Otherwise the list is bound without
            // touching visibility, so the section keeps whatever state the recycled view already
            // had.
            if (detailFragment.hotelPriceResponse != null && detailFragment.hotelPriceResponse.length() > 0) {
                ViewGroup.LayoutParams params = holder.contentView.getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.contentView.setLayoutParams(params);
                holder.contentView.setVisibility(View.VISIBLE);
                holder.headerView.setVisibility(View.VISIBLE);
                bindPriceList(holder, detailFragment.priceResults, false);
            } else if (detailFragment.priceResults == null) {
                ViewGroup.LayoutParams params = holder.contentView.getLayoutParams();
                params.height = 0;
                holder.contentView.setLayoutParams(params);
                holder.contentView.setVisibility(View.GONE);
                holder.headerView.setVisibility(View.GONE);
            } else {
                bindPriceList(holder, detailFragment.priceResults, false);
            }
        } else if (viewHolder instanceof MovieListViewHolder) {
            MovieListViewHolder holder = (MovieListViewHolder) viewHolder;
            // The date strip is populated even when no movie model is present.
            populateMovieLayout(holder.itemView, detailsPojo.getResults().getmDatePickerList());
            if (detailsPojo.getResults().getmMovieModel() != null) {
                // The layout manager and adapter are created once per holder. Later binds pass
                // fresh data through updateData and then redraw with notifyDataSetChanged.
                if (holder.movieList.getLayoutManager() == null) {
                    holder.movieList.setLayoutManager(new LinearLayoutManager(detailFragment.getActivity()));
                }
                if (holder.movieList.getAdapter() == null) {
                    TimeSlotAdapter movieTimingAdapter = new TimeSlotAdapter(detailFragment.getActivity(), detailsPojo, maxVisibleItems);
                    holder.movieList.setAdapter(movieTimingAdapter);
                } else {
                    TimeSlotAdapter movieTimingAdapter = (TimeSlotAdapter) holder.movieList.getAdapter();
                    movieTimingAdapter.updateData(detailsPojo, maxVisibleItems);
                    holder.movieList.getAdapter().notifyDataSetChanged();
                }

                // "View more" appears only for more than 2 entries. Otherwise its listener is
                // removed as well, so a recycled holder cannot open the date picker.
                if (detailsPojo.getResults().getmMovieModel().c().size() > 2) {
                    holder.titleView.setVisibility(View.VISIBLE);
                    holder.titleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            detailFragment.showDatePicker(initialCount, maxVisibleItems);

                        }
                    });
                } else {
                    holder.titleView.setVisibility(View.GONE);
                    holder.titleView.setOnClickListener(null);
                }
            }

        } else if (viewHolder instanceof CarouselViewHolder2) {
            CarouselViewHolder2 holder = (CarouselViewHolder2) viewHolder;
            JSONObject tabJson = holder.payload;
            if (tabJson != null) {
                // optString returns an empty string for a missing key, so the length check decides
                // the fallback to tabname.
                String tabName = tabJson.optString("tabnameln") != null && holder.payload.optString("tabnameln").length() > 0 ? holder.payload.optString("tabnameln") : holder.payload.optString("tabname");
                if (detailFragment.getActivity() != null && detailFragment.carouselItems != null) {
                    // carouselItems is looked up by adapter position, so its entries must line up
                    // with the list's row positions.
                    ArrayList<CarouselItem2> carouselItems = detailFragment.carouselItems.get(position);
                    holder.headerView.setVisibility(View.GONE);
                    // The nested list is reset before rebinding so a recycled holder never shows
                    // the previous row's carousel. After this reset getLayoutManager() is null,
                    // which means the check below comes down to whether the items are non-empty.
                    holder.nestedRecycler.removeAllViews();
                    holder.nestedRecycler.setLayoutManager(null);
                    holder.nestedRecycler.setAdapter(null);
                    // "More options" is the title when neither tab name is present.
                    holder.titleView.setText(tabName != null && tabName.length() > 0 ? tabName : "More options");
                    if (holder.nestedRecycler.getLayoutManager() == null && carouselItems != null && carouselItems.size() > 0) {
                        ViewGroup.LayoutParams params = holder.moreButton.getLayoutParams();
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        holder.moreButton.setLayoutParams(params);
                        holder.moreButton.setVisibility(View.VISIBLE);
                        // The carousel scrolls horizontally and is not reversed.
                        holder.nestedRecycler.setLayoutManager(new LinearLayoutManager(detailFragment.getActivity(), LinearLayoutManager.HORIZONTAL, false));
                        CarouselAdapter adapter = new CarouselAdapter(detailFragment.getActivity(), carouselItems, tabName, "dtpg", "dtpg-carsl");
                        holder.nestedRecycler.setAdapter(adapter);
                    }
                }
            }
        } else if (viewHolder instanceof AmenitiesViewHolder) {
            AmenitiesViewHolder holder = (AmenitiesViewHolder) viewHolder;
            String tag = "Tarun Amenities json bind :" + holder.sectionTab;
            // Amenities use the localized tab name when it is non-empty, and tabname otherwise.
            bindAmenities(holder, holder.sectionTab.getUsenode(), holder.sectionTab.getTabnameln() != null && holder.sectionTab.getTabnameln().length() > 0 ? holder.sectionTab.getTabnameln() : holder.sectionTab.getTabname());
        } else if (viewHolder instanceof BuffetViewHolder) {
            String tag = "NewBuffetViewHolder====" + viewHolder;
            BuffetViewHolder holder = (BuffetViewHolder) viewHolder;
            bindBuffets(holder);
        } else if (viewHolder instanceof ServiceViewHolder) {
            String tag = "NewServiceViewHolder====" + viewHolder;
            ServiceViewHolder holder = (ServiceViewHolder) viewHolder;
            bindServices(holder);
        } else if (viewHolder instanceof DetailRowViewHolder) {
            DetailRowViewHolder holder = (DetailRowViewHolder) viewHolder;
            Sectiontab section = holder.sectionTab;
            bindScoreSection(holder, section);
        } else {
            // Placeholder rows and any unmatched holder type get nothing bound.
            boolean placeholder = viewHolder instanceof PlaceholderViewHolder;
        }
    }

    /**
     * The itemView field here hides the inherited ViewHolder.itemView. Both refer to the same view
     * passed in.
     */
    public class MovieListViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView movieList;
        private JdCustomTextView titleView;
        private View itemView;

        public MovieListViewHolder(View view) {
            super(view);
            this.movieList = (RecyclerView) view.findViewById(2131365082);
            this.titleView = (JdCustomTextView) view.findViewById(2131367633);
            this.itemView = view;
        }
    }

    /**
     * A distinct subtype so onBindViewHolder can route these rows to bindReviews and record their
     * position.
     */
    public class ExtendedReviewsHolder extends ReviewsHolder {
        public ExtendedReviewsHolder(View itemView) {
            super(itemView);
        }
    }

    AllReviewsAdapter reviewsAdapter;
    private LinearLayoutManager reviewLayoutManager;
    ActionRowHolder actionRowHolder;
    private String tabLabel = "";


    /**
     * Builds the row for one section tab. The view type is used directly as an index into
     * sectionTabs, so each view type must be a valid index into that list; any other value throws
     * IndexOutOfBoundsException. With no tabs at all, a placeholder row is returned instead.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        String timeStampLoading = "checking loading====onCreateViewHolder called" + System.currentTimeMillis();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (sectionTabs != null && sectionTabs.size() > 0) {
            // The section picked here drives everything below: its type, action, node and labels
            // decide both the layout and the click wiring.
            Sectiontab d = sectionTabs.get(viewType);
            String useNode = d.getUsenode();
            String typeViewAction = d.getTypeViewAction();
            String tabname = d.getTabname();
            // typeView must be non-null, because every branch below calls equalsIgnoreCase on it.
            // In the "tab" and "sectiontab" branches, typeViewAction must also be non-null.
            String typeView = d.getTypeView();
            // Map the section's type to the row kind that is inflated below
            int nodeType = 0;
            // All type comparisons ignore case, so "Rates" and "rates" map to the same row. The
            // first match wins, so for a value listed twice, only the earlier branch ever runs.
            if (typeView.equalsIgnoreCase("rating_and_banner")) {
                nodeType = 100;
            } else if (typeView.equalsIgnoreCase("transaction_buttons")) {
                nodeType = 124;
            } else if (typeView.equalsIgnoreCase("Rates")) {
                nodeType = 102;
            } else if (typeView.equalsIgnoreCase("status")) {
                nodeType = 103;
            } else if (typeView.equalsIgnoreCase("call")) {
                nodeType = 104;
            } else if (typeView.equalsIgnoreCase("exact")) {
                nodeType = 116;
            } else if (typeView.equalsIgnoreCase("exactedit")) {
                nodeType = 129;
            } else if (typeView.equalsIgnoreCase("tab")) {
                String tabTrace = "onCreateViewHolder useNode----" + useNode + " typeView_action----" + typeViewAction;
                // A tab with no node is decided by its action alone. A tab with a node checks the
                // node first, then falls back to the action.
                if (useNode == null || useNode.isEmpty()) {
                    if (typeViewAction.equalsIgnoreCase("Catalogue")) {
                        nodeType = 111;
                        // This is a side effect on the shared field: creating a catalogue row
                        // resets selectedIndex to 0. Creating a catalog_slider row sets it to 1.
                        // The last row created decides its value.
                        selectedIndex = 0;
                    } else if (typeViewAction.equalsIgnoreCase("Graph")) {
                        nodeType = 121;
                    } else if (typeViewAction.equalsIgnoreCase("menu_catalogue")) {
                        nodeType = 139;
                    } else {
                        nodeType = 117;
                    }
                } else if (useNode.equalsIgnoreCase("quickinfo") || useNode.equalsIgnoreCase("profile") || typeViewAction.equalsIgnoreCase("Quick info")) {
                    nodeType = 112;
                } else if (useNode.equalsIgnoreCase("services")) {
                    nodeType = 141;
                } else if (useNode.equalsIgnoreCase("catalog_slider")) {
                    nodeType = 150;
                    selectedIndex = 1;
                } else if (typeViewAction.equalsIgnoreCase("Media")) {
                    nodeType = 125;
                } else if (typeViewAction.equalsIgnoreCase("menu_catalogue")) {
                    nodeType = 139;
                } else {
                    nodeType = 117;
                }
            } else if (typeView.equalsIgnoreCase("address")) {
                nodeType = 107;
            } else if (typeView.equalsIgnoreCase("rating_horizontal_bar")) {
                nodeType = 119;
            } else if (typeView.equalsIgnoreCase("listed in")) {
                nodeType = 115;
            } else if (typeView.equalsIgnoreCase("offer")) {
                nodeType = 116;
            } else if (typeView.equalsIgnoreCase("call")) {
                nodeType = 104;
            } else if (typeView.equalsIgnoreCase("Review section")) {
                nodeType = 114;
            } else if (typeView.equalsIgnoreCase("Review section Hotel")) {
                nodeType = 127;
            } else if (typeView.equalsIgnoreCase("report_an_error")) {
                nodeType = 120;
            } else if (typeView.equalsIgnoreCase("Details tab")) {
                nodeType = 122;
            } else if (typeView.equalsIgnoreCase("sectiontab")) {
                if (typeViewAction.equalsIgnoreCase("Buffet_slider")) {
                    nodeType = 140;
                } else {
                    nodeType = 128;
                }
            } else if (typeView.equalsIgnoreCase("hotelscore")) {
                nodeType = 142;
            } else {
                // Any type not listed above ends up here. Code 118 has no branch of its own below,
                // so it is built by the final else, which is the same carousel row as 139.
                nodeType = 118;
            }

            if (nodeType == 125) {
                View view = inflater.inflate(R.layout.checkinlist, parent, false);
                view.findViewById(2131363300).setVisibility(View.GONE);
                // detailFragment starts as null and is dereferenced in many branches below. It
                // must be assigned, and attached to an activity, before any row is created.
                view.findViewById(2131364580).setBackgroundColor(detailFragment.getActivity().getResources().getColor(2131100348));
                return new GalleryHolder(view, d);
            } else if (nodeType == 100) {
                View view = inflater.inflate(R.layout.chnageverticalurlxml, parent, false);
                HeaderHolder headerHolder = new HeaderHolder(view, d);
                // When detail data is already present, the header is bound right at creation. When
                // it is null, creation skips binding.
                if (detailsPojo != null) bindHolder(headerHolder);
                return headerHolder;
            } else if (nodeType == 124) {
                View view = inflater.inflate(R.layout.chnageprivacypoponpost, parent, false);
                return new ButtonRowViewHolder(view);
            } else if (nodeType == 102) {
                final View view = inflater.inflate(R.layout.direction_list_item_new, parent, false);
                view.findViewById(2131365875).setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), 2131100348));
                view.findViewById(2131367490).setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), 2131100348));
                view.findViewById(2131367052).setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), 2131100348));
                view.findViewById(2131363300).setVisibility(View.GONE);
                return new ImageTextViewHolder(view, d);
            } else if (nodeType == 103) {
                View view = inflater.inflate(R.layout.include_header, parent, false);
                view.findViewById(2131363300).setVisibility(View.GONE);
                view.findViewById(2131363266).setVisibility(View.VISIBLE);
                return new ImageTextHolder(view, d);
            } else if (nodeType == 116) {
                View view = inflater.inflate(R.layout.catalogue_product_video_lay, parent, false);
                IconRowHolder holder = new IconRowHolder(view, d);
                // The mapping above ignores case, but this check does not. So only the exact
                // lowercase "offer" gets the offers click; "exact" rows and other casings share
                // the layout without it.
                if (d.getTypeView().equals("offer")) {
                    view.setOnClickListener(v -> onOffersClick(d, v));
                }
                return holder;
            } else if (nodeType == 129) {
                View view = inflater.inflate(R.layout.catalogue_product_video_lay, parent, false);
                return new IconViewHolder(view, d);
            } else if (nodeType == 117) {
                String typeviewaction = d.getTypeViewAction();
                String redirectionUrl = d.getRedirectionUrl();
                View view = inflater.inflate(R.layout.catalogue_product_video_lay, parent, false);
                String value = d.getTabname();
                String nodeName = d.getUsenode();
                // Only a tab named "Edit this listing" (any case) shows the extra view. Other tabs
                // leave it as inflated.
                if (value != null && value.equalsIgnoreCase("Edit this listing")) {
                    view.findViewById(2131363314).setVisibility(View.VISIBLE);

                }
                IconRowHolder holder = new IconRowHolder(view, d);
                // A Key_MultiValues tab makes the whole row open the section page. Every other tab
                // responds only to taps on actionView.
                if (typeviewaction != null && !typeviewaction.isEmpty() && typeviewaction.equals("Key_MultiValues"))
                    view.setOnClickListener(v -> openSectionPage(typeviewaction, d, value, v));
                else
                    holder.actionView.setOnClickListener(v -> handleTabClick(d, v));
                return holder;
            } else if (nodeType == 107) {
                View view = inflater.inflate(R.layout.activity_upload_image, parent, false);
                // This string is never shown, but building it still dereferences listingEditFlag
                // and the section owner, so both must be non-null for an address row.
                String editTrace = "isOwner:" + detailFragment.listingEditFlag.equals("1") + " owner:" + d.getOwner().equals("1") + " isFromEditPageAndEditablefalse:" + detailFragment.listingUpdated;
                return new ActionViewHolder(view, d);
            } else if (nodeType == 127) {
                View view = inflater.inflate(R.layout.dialog_add_to_cart, parent, false);
                HorizontalListHolder horizontalListHolder = new HorizontalListHolder(view);
                // A freshly inflated list gets a horizontal CenterLayoutManager only if none is
                // set yet, so one already set in the layout is kept.
                if (horizontalListHolder.hotelReviewList.getLayoutManager() == null) {
                    CenterLayoutManager layoutManager = new CenterLayoutManager(detailFragment.getActivity(), RecyclerView.HORIZONTAL, false);
                    horizontalListHolder.hotelReviewList.setLayoutManager(layoutManager);
                }
                return horizontalListHolder;
            } else if (nodeType == 114) {
                View view = inflater.inflate(R.layout.jdmartautosuggest, parent, false);
                TextView titleTextView = (JdCustomTextView) view.findViewById(2131366172);
                ReviewsHolder reviewsHolder = new ExtendedReviewsHolder(view);
                // detailsPojo and its results must be non-null here. A closed-down listing ("1")
                // hides the title and collapses the review container to zero height, so it takes
                // no space.
                if (this.detailsPojo.getResults().getCloseddown_flag().equals("1")) {
                    titleTextView.setVisibility(View.GONE);
                    reviewsHolder.reviewContainer.setVisibility(View.GONE);
                    ViewGroup.LayoutParams layoutparam = reviewsHolder.reviewContainer.getLayoutParams();
                    layoutparam.height = 0;
                    reviewsHolder.reviewContainer.setLayoutParams(layoutparam);
                }
                // This step runs after the closed-down check. When the list has no layout manager
                // yet, it makes the title visible again. The manager is also stored in
                // reviewLayoutManager, which always holds the one from the most recently created
                // review row.
                if (reviewsHolder.reviewList.getLayoutManager() == null) {
                    titleTextView.setVisibility(View.VISIBLE);
                    titleTextView.setText(VectorApp.getInstance().getResources().getString(2131887949));
                    LinearLayoutManager layoutManager = reviewLayoutManager = new LinearLayoutManager(detailFragment.getActivity(), RecyclerView.VERTICAL, false);
                    reviewsHolder.reviewList.setLayoutManager(layoutManager);
                }
                return reviewsHolder;
            } else if (nodeType == 119) {
                View view = inflater.inflate(R.layout.change_port, parent, false);
                ProductListHolder holder = new ProductListHolder(view);
                if (detailsPojo.getResults().getCloseddown_flag().equals("1")) {
                    // The view was inflated with the parent and attachToRoot false, so
                    // LayoutInflater has already given it layout params from the parent. That is
                    // why getLayoutParams is not null here.
                    ViewGroup.LayoutParams layoutparam = view.getLayoutParams();
                    layoutparam.height = 0;
                    view.setLayoutParams(layoutparam);
                    view.setVisibility(View.GONE);
                } else {
                    // The rating bar is collapsed when the rating parses to zero. For example, "0"
                    // or "0.0" hides it, "4.2" keeps it, and a null or unparsable value such as
                    // "N/A" throws, is caught, and leaves the row visible.
                    try {
                        if (Float.valueOf(Float.parseFloat(detailsPojo.getResults().getComprating())) == 0.0f) {
                            ViewGroup.LayoutParams layoutparam = view.getLayoutParams();
                            layoutparam.height = 0;
                            view.setLayoutParams(layoutparam);
                            view.setVisibility(View.GONE);
                        }
                    } catch (Exception exception) {
                    }
                }
                return holder;
            } else if (nodeType == 115) {
                View view = inflater.inflate(R.layout.cat_list_adapter_item_58, parent, false);
                view.setBackground(ContextCompat.getDrawable(detailFragment.getActivity(), 2131233220));
                return new AlsoListedViewHolder(view);
            } else if (nodeType == 112) {
                View view = inflater.inflate(R.layout.item_id_5_type_1, parent, false);
                return new ActionRowHolder(view, d);
            } else if (nodeType == 111) {
                View view = inflater.inflate(R.layout.cart_layout, parent, false);
                CarouselHolder holder = new CarouselHolder(view, d);
                bindCatalogueRow(holder, 0);
                return holder;
            } else if (nodeType == 150) {
                View view = inflater.inflate(R.layout.cart_layout, parent, false);
                String sliderTrace = "Catalogue_slider is called json 1" + d;
                CarouselHolder holder = new CarouselHolder(view, d);
                bindCatalogueRow(holder, 1);
                return holder;
            } else if (nodeType == 104) {
                View view = inflater.inflate(R.layout.broadcastlistdetails, parent, false);
                return new ContactViewHolder(view, d);
            } else if (nodeType == 120) {
                View view = inflater.inflate(R.layout.item_selected_participant_jadoo, parent, false);
                BannerHolder banHolder = new BannerHolder(view);
                banHolder.bannerLayout.setOnClickListener(v -> openReportIssue(v));
                // An analytics failure must not stop the report row from being returned, so any
                // exception is swallowed.
                try {
                    AnalyticsTracker.getInstance().logEvent("dtpg", "reporterror", detailsPojo.getDocId());
                } catch (Exception ignored) {
                }
                return banHolder;
            } else if (nodeType == 121) {
                View view = inflater.inflate(R.layout.catalouge_cat_list, parent, false);
                WebViewHolder webViewHolder = new WebViewHolder(view, d);
                // This is set whenever a web row is created. Nothing in this method clears it.
                busy = true;
                // The adapter passes itself as the callback target for both the web client and the
                // chrome client, which is why it implements the WebView listener interfaces.
                JdWebClient mWebClient = new JdWebClient(detailFragment.getActivity(), "", webViewHolder.webView, "", 3
                        , DetailPageAdapter.this, null, "", null, DetailPageAdapter.this, detailFragment);
                InAppWebChromeClient mInAppWebChromeClient =
                        new InAppWebChromeClient(detailFragment.getActivity(), detailFragment.getActivity(), null, false
                                , 2, webViewHolder.webView, DetailPageAdapter.this);
                webViewHolder.webView.setWebChromeClient(mInAppWebChromeClient);
                webViewHolder.webView.setWebViewClient(mWebClient);
                // The page loads when the holder is created, not when it is bound. A recycled
                // holder keeps its first section's page.
                webViewHolder.webView.loadUrl(webViewHolder.section.getApicall());
                return webViewHolder;
            } else if (nodeType == 128) {
                View view = inflater.inflate(R.layout.category_shimmer_layout, parent, false);
                TextView basicTitle = (JdCustomTextView) view.findViewById(R.id.done_text);
                AppCompatImageView arrowIcon = (AppCompatImageView) view.findViewById(2131363300);
                // A localized name is used only when it is non-blank after trimming. For example,
                // "  " falls back to tabname here. The Key_Val and Direct branches below test
                // length without trimming, so they would show "  ".
                if (d.getTabnameln() != null && d.getTabnameln().trim().length() > 0) {
                    basicTitle.setText(d.getTabnameln());
                } else {
                    basicTitle.setText(d.getTabname());
                }
                return new DetailsTabViewHolder(view, d);
            } else if (nodeType == 122) {
                String typeviewaction = d.getTypeViewAction();
                // typeviewaction is null-checked in each branch, so a null action falls through to
                // the amenities row at the end.
                if (typeviewaction != null && typeviewaction.equalsIgnoreCase("Hotel_Prices")) {
                    View view = inflater.inflate(R.layout.category_shimmer_layout, parent, false);
                    try {
                        view.findViewById(2131362185).setVisibility(View.GONE);
                    } catch (Exception ex) {
                    }
                    TextView basicTitle = (JdCustomTextView) view.findViewById(R.id.done_text);
                    String label = "";
                    if (d.getTabnameln() != null && d.getTabnameln().trim().length() > 0) {
                        basicTitle.setText(d.getTabnameln());
                        label = d.getTabnameln();
                    } else {
                        basicTitle.setText(d.getTabname());
                        label = d.getTabname();
                    }
                    basicTitle.setText(label);
                    // The lambda needs an effectively final copy, and label is reassigned above.
                    String finalLabel = label;
                    // The sheet receives the label chosen above: the localized name when present,
                    // otherwise tabname.
                    view.findViewById(2131364800).setOnClickListener(v -> openDetailSheet(typeviewaction, finalLabel, v));
                    return new LabelViewHolder(view, d);
                } else if (typeviewaction != null && typeviewaction.equalsIgnoreCase("Show_Timings")) {
                    final View view = inflater.inflate(R.layout.fragment_language_selection_popup, parent, false);
                    return new MovieListViewHolder(view);
                } else if (typeviewaction != null && typeviewaction.equalsIgnoreCase("Key_Val")) {
                    String keyval_label = "";
                    if (d.getTabnameln() != null && d.getTabnameln().length() > 0) {
                        keyval_label = d.getTabnameln();
                    } else {
                        keyval_label = d.getTabname();
                    }
                    String keyval_icon = d.getImg();
                    String keyval_usenode = d.getUsenode();
                    View view = inflater.inflate(R.layout.catalogue_product_video_lay, parent, false);
                    final IconRowHolder holder = new IconRowHolder(view, d);
                    holder.titleView.setText(keyval_label);
                    // keyval_icon comes straight from the section image and may be empty. The
                    // chain below does not check it.
                    BitmapRequestBuilder builder = Glide.v(detailFragment.getActivity()).z(keyval_icon).l0();
                    builder.W();
                    builder.b0(true);
                    builder.m(holder.iconView);
                    String finalLabel1 = keyval_label;
                    holder.actionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The node must be non-null. For "profile", resultsObject must hold an
                            // array under that node; for any other node, it must hold an object. A
                            // missing key or the wrong type yields null from opt*, and toString
                            // then throws when the row is tapped.
                            if (keyval_usenode.equals("profile")) {
                                JSONArray jsonArray = detailFragment.resultsObject.optJSONArray(d.getUsenode());
                                HotelDetailsSheet bottomSheet = HotelDetailsSheet.newDetailsInstance(typeviewaction, jsonArray.toString(), finalLabel1, DetailPageAdapter.this.detailsPojo, detailFragment);
                                bottomSheet.setHotelCallback(detailFragment);
                                detailFragment.showCommonFragment(bottomSheet);
                            } else {
                                // The section data is read from resultsObject when the row is
                                // tapped, not when it is created, so the sheet sees whatever the
                                // fragment holds at that moment.
                                String data_obj = detailFragment.resultsObject.optJSONObject(d.getUsenode()).toString();
                                HotelDetailsSheet bottomSheet = HotelDetailsSheet.newDetailsInstance(typeviewaction, data_obj, finalLabel1, DetailPageAdapter.this.detailsPojo, detailFragment);
                                bottomSheet.setHotelCallback(detailFragment);
                                detailFragment.showCommonFragment(bottomSheet);
                            }
                        }
                    });
                    return holder;
                } else if (typeviewaction != null && typeviewaction.equalsIgnoreCase("Direct")) {
                    View view1 = inflater.inflate(R.layout.folderlistbyvalue, parent, false);
                    // For Direct sections, the whole row opens the service editor.
                    view1.setOnClickListener(v -> openServiceEditor(d, v));
                    AmenitiesViewHolder amenitiesViewHolder = new AmenitiesViewHolder(view1, d);
                    JdCustomTextView basicTitle = (JdCustomTextView) view1.findViewById(R.id.done_text);
                    String label = "";
                    if (d.getTabnameln() != null && d.getTabnameln().length() > 0)
                        label = d.getTabnameln();
                    else
                        label = d.getTabname();
                    basicTitle.setText(label);
                    view1.setBackground(ContextCompat.getDrawable(detailFragment.getActivity(), 2131233220));

                    return amenitiesViewHolder;
                } else {
                    View view = inflater.inflate(R.layout.folderlistbyvalue, parent, false);
                    TextView basicTitle = (JdCustomTextView) view.findViewById(R.id.done_text);
                    String title_name = d.getTabnameln();
                    int length = 0;
                    length = (title_name != null ? title_name.length() : 0);
                    // Unlike the other branches, this one uses only the localized name, with no
                    // fallback to tabname. A null or empty value leaves the title empty.
                    basicTitle.setText(d.getTabnameln());
                    AmenitiesViewHolder amenitiesViewHolder = new AmenitiesViewHolder(view, d);
                    view.setBackground(ContextCompat.getDrawable(detailFragment.getActivity(), 2131233220));
                    return amenitiesViewHolder;
                }
            } else if (nodeType == 139) {
                // Inflating with the application context resolves attributes against the
                // application's theme rather than the activity's.
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.b2bdetail_recommendedproduct, parent, false);
                // The edit icon shows only when editing is enabled ("1"), this section's owner is
                // "1", and the listing has not just been updated. listingEditFlag and the owner
                // must be non-null.
                if (detailFragment.listingEditFlag.equals("1") && d.getOwner().equals("1") && !detailFragment.listingUpdated)
                    view.findViewById(2131363305).setVisibility(View.VISIBLE);
                else
                    view.findViewById(2131363305).setVisibility(View.GONE);
                CarouselViewHolder2 holder = new CarouselViewHolder2(view);
                // The carousel's own header is collapsed to zero height and hidden, so it takes no
                // space in this row.
                ViewGroup.LayoutParams layoutparams = holder.headerView.getLayoutParams();
                layoutparams.height = 0;
                holder.headerView.setLayoutParams(layoutparams);
                holder.headerView.setVisibility(View.GONE);
                k.e.d.f mapper = new k.e.d.f();
                // If the converted section does not parse as JSON, the error is only printed and
                // sectionJson stays unset.
                try {
                    holder.sectionJson = new JSONObject(mapper.t(d));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return holder;
            } else if (nodeType == 140) {
                String timeStamp = "NewBuffetViewHolder NEW_BUFFET====" + nodeType;
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.home_display_type_12, parent, false);
                return new BuffetViewHolder(view);
            } else if (nodeType == 141) {
                String timeStamp = "NewServiceViewHolder NEW_BUFFET====" + nodeType;
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.cartpopuprow, parent, false);
                return new ServiceViewHolder(view, d);
            } else if (nodeType == 142) {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.cartpopup, parent, false);
                return new DetailRowViewHolder(view, d);
            } else {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.b2bdetail_recommendedproduct, parent, false);
                // This matches the 139 branch exactly. It is the shared fallback for every code
                // without its own branch, including 118.
                if (detailFragment.listingEditFlag.equals("1") && d.getOwner().equals("1") && !detailFragment.listingUpdated)
                    view.findViewById(2131363305).setVisibility(View.VISIBLE);
                else
                    view.findViewById(2131363305).setVisibility(View.GONE);
                CarouselViewHolder2 holder = new CarouselViewHolder2(view);
                ViewGroup.LayoutParams layoutparams = holder.headerView.getLayoutParams();
                layoutparams.height = 0;
                holder.headerView.setLayoutParams(layoutparams);
                holder.headerView.setVisibility(View.GONE);
                k.e.d.f mapper = new k.e.d.f();
                try {
                    holder.sectionJson = new JSONObject(mapper.t(d));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return holder;
            }
        }
        // This row is reached only when sectionTabs is null or empty.
        View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.compare_product_layout, parent, false);
        return new PlaceholderViewHolder(view);
    }

    public class BannerHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout bannerLayout;

        public BannerHolder(View view) {
            super(view);
            this.bannerLayout = (RelativeLayout) view.findViewById(2131366078);
        }
    }
    private int lastPosition;

    /**
     * With the lock enabled, the device credential prompt starts, reporting to the detail
     * fragment. With it disabled, the pending redirectUrl opens if set. The security dialog is
     * dismissed in both cases.
     */
    @Override
    public void onLockEnable(Boolean isEnable) {
        if(isEnable) {
            com.velrevan.search.listeners.DeviceCredentialHelper.getInstance().startCredentialPromptFor(this.detailFragment.getActivity(), this.detailFragment);
        }else{
            if (redirectUrl != null && redirectUrl.length() > 0)
                HomepageHelper.openUrl(detailFragment.getActivity(), redirectUrl);
        }

        getReviewCount();
    }

    /**
     * This looks up the SecurityDialogFragment tagged "DialogFragment" and dismisses it. The cast
     * and the dismiss assume that dialog is currently added.
     */
    public void getReviewCount() {



        // The platform android.app FragmentManager is used, so the dialog must have been added
        // through it for the tag lookup to find it.
        android.app.FragmentManager fm = detailFragment.getActivity().getFragmentManager();
        com.velrevan.search.listeners.SecurityDialogFragment newFragment = (com.velrevan.search.listeners.SecurityDialogFragment)
                fm.findFragmentByTag("DialogFragment");

        newFragment.dismiss();

    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        webView.setVisibility(View.VISIBLE); // Show WebView when loading is complete
    }

    /**
     * This does nothing without details. Without a signed-in number it opens login instead.
     * Otherwise it sends the add or remove request for the current favactive state.
     */
    public void toggleFavorite(final ImageView favoriteIcon) {
        if (this.detailsPojo ==null) {
            return;
        }
        if (!HomepageHelper.hasUserNumber()) {
            Intent mIntent = new Intent(detailFragment.getActivity(), LoginActivity.class);
            JSONObject jobj = new JSONObject();
            try {
                // "compfav" tells LoginActivity where the login was started from. Request code 994
                // is what the fragment receives in its result.
                jobj.put("calledFrom", "compfav");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mIntent.putExtra(LoginActivity.verificationObjExtra, jobj.toString());
            detailFragment.startActivityForResult(mIntent, 994);

        } else {
            k.c.b.e my_socket_timeout = new k.c.b.e(40000, 1, 1.0f);

            // The country comes from "jd_running_country" in shared prefs, defaulting to "0091"
            // when unset.
            String countryCode = HomepageHelper.getCountryDialCode(detailFragment.getActivity(), SharedPrefs.getStringOrDefault(detailFragment.getActivity(), "jd_running_country", "0091"));
            StringBuilder favDeleteAPI = new StringBuilder();
            String favApi="";
            // The two branches build the same URL. The only difference is that a non-"0091"
            // country adds "&isdcode=".
            if (countryCode.equalsIgnoreCase("0091")) {

                // favactive "1" means already a favorite, so the request goes to favoriteud.php.
                // Any other value, including null, goes to add_favorite.php.
                if(this.detailsPojo !=null && this.detailsPojo.getResults().getFavactive() !=null && this.detailsPojo.getResults().getFavactive().equals("1")){
                    favApi = "favoriteud.php?";
                }else{
                    favApi = "add_favorite.php?";
                }

                favDeleteAPI.append("https://api.example/01march2019/").append(favApi);
                favDeleteAPI.append("what=" + Uri.encode(this.detailsPojo.getResults().getName()));
                favDeleteAPI.append("&docid=").append(this.detailsPojo.getDocId());
                favDeleteAPI.append(HomepageHelper.areaParam);
                // caseud=deact is appended only together with favoriteud.php, for an existing
                // favorite.
                if (this.detailsPojo !=null && this.detailsPojo.getResults().getFavactive() !=null && this.detailsPojo.getResults().getFavactive().equals("1")) {
                    favDeleteAPI.append("&caseud=deact");
                }
                HomepageHelper.appendUserParams(favDeleteAPI);

            } else {

                if(this.detailsPojo !=null && this.detailsPojo.getResults().getFavactive() !=null && this.detailsPojo.getResults().getFavactive().equals("1")){
                    favApi = "favoriteud.php?";
                }else{
                    favApi = "add_favorite.php?";
                }

                favDeleteAPI.append("https://api.example/01march2019/").append(favApi);
                favDeleteAPI.append("what=" + Uri.encode(this.detailsPojo.getResults().getName()));
                favDeleteAPI.append("&docid=").append(this.detailsPojo.getDocId());
                favDeleteAPI.append(HomepageHelper.areaParam);
                favDeleteAPI.append("&isdcode=" + countryCode);
                if (this.detailsPojo !=null && this.detailsPojo.getResults().getFavactive() !=null && this.detailsPojo.getResults().getFavactive().equals("1")) {
                    favDeleteAPI.append("&caseud=deact");
                }
                HomepageHelper.appendUserParams(favDeleteAPI);

            }


            com.velrevan.search.newvoice.SpeechLogger.logMessage(DetailsPageFragment.class.getSimpleName(), "favDeleteAPI:" + favDeleteAPI);
            n_2<JSONObject> myReq = new k.c.b.w.l_2(0,
                    favDeleteAPI.toString(), null,
                    new k.c.b.p_2.b<JSONObject>() {
                        @Override
                        public void a(JSONObject response) {
                            try {
                                // The response counts as a success only when "results" is a JSON
                                // object. Any other type shows a toast and leaves the state alone.
                                // A missing "results" key makes get() throw JSONException, which
                                // the catch below swallows without any toast.
                                if (response.get("results") instanceof JSONObject) {

                                    // The local favactive flag and the icon flip only after the
                                    // server accepts the request, "1" to "0" or back. Until then
                                    // the icon keeps showing the old state.
                                    if (detailsPojo !=null && detailsPojo.getResults().getFavactive() !=null && detailsPojo.getResults().getFavactive().equals("1")) {
                                        detailsPojo.getResults().setFavactive("0");
                                        favoriteIcon.setImageDrawable(detailFragment.getActivity().getResources().getDrawable(R.drawable.icon_non_favorite));

                                    } else {
                                        if (detailsPojo !=null) {
                                            detailsPojo.getResults().setFavactive("1");
                                            favoriteIcon.setImageDrawable(detailFragment.getActivity().getResources().getDrawable(R.drawable.icon_favorite));

                                        }
                                    }


                                } else {
                                    HomepageHelper.showToastLow(detailFragment.getActivity(), VectorApp.getInstance().getResources().getString(R.string.something_went_wrong));

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Returning here skips the MainActivity sync below, so that screen
                                // is never told about a state this callback could not read.
                                return;
                            }

                            try {
                                // This pushes the docid and the new favactive value to
                                // MainActivity so its copy matches this page. Any failure here is
                                // swallowed so it cannot undo the toggle that already succeeded.
                                if (VectorApp.getInstance().getStartedActivity() != null && VectorApp.getInstance().getStartedActivity() instanceof MainActivity && detailsPojo !=null) {
                                    ((MainActivity) VectorApp.getInstance().getStartedActivity()).updateFavoriteState(detailsPojo.getDocId(), detailsPojo.getResults().getFavactive());
                                }
                            } catch (Exception e){

                            }

                        }
                    }, new k.c.b.p_2.a() {
                @Override
                public void a(u_2 error) {
                    HomepageHelper.showToastLow(detailFragment.getActivity(), VectorApp.getInstance().getResources().getString(R.string.something_went_wrong));

                }
            }) {

                // The returned map carries a Bearer token under "Authorization" and device info
                // under "di". If building the device info throws, the map goes out without "di"
                // rather than failing the request.
                @Override
                public Map<String, String> t() throws k.c.b.a {
                    String tokenAuth = "Bearer " + HomepageHelper.buildAuthToken();
                    Map p = new HashMap();
                    p.put("Authorization", tokenAuth);
                    try {
                        p.put("di", HomepageHelper.deviceInfoJson());
                    } catch (Exception e) {

                    }
                    return p;
                }
            };

            myReq.d0(my_socket_timeout);
            try {

                myReq.f0(false);

                // The new request is added below under the same "fav_api" tag passed here.
                // Cancelling first leaves at most the latest favorite request queued under that
                // tag.
                VectorApp.getInstance().cancelPendingRequests("fav_api");

            } catch (Exception e) {
                e.printStackTrace();
            }

            VectorApp.getInstance().addToRequestQueue(myReq, "fav_api");


        }

    }
    /**
     * Binds the hotel price section from detailFragment.hotelPriceResponse. priceList holds the
     * affiliate price rows.
     */
    public void bindPriceList(final DetailViewHolder holder,final JSONArray priceList, boolean hideShowMoreBtn ){

        // Everything below sits in one try. An exception anywhere stops binding at that point and
        // leaves the remaining views as they were.
        try {
            JSONObject suggestedObj= detailFragment.hotelPriceResponse.optJSONObject("suggested");
            if(suggestedObj!=null) {

                String bookingMessage = suggestedObj.optString("text", "");
                String bookingLogo = suggestedObj.optString("icon_url", "");
                String checkInDate = suggestedObj.optString("checkin", "");
                String checkOutDate = suggestedObj.optString("checkout", "");
                // price_trends must be 1 and trends_url non-empty for the trend row to show. Any
                // other case, or an exception, hides both the row and its divider.
                int pricetrends = suggestedObj.optInt("price_trends", 0);
                String trendstext = suggestedObj.optString("trends_text", "");
                String trendsurl = suggestedObj.optString("trends_url", "");

                if(detailFragment.hotelPriceResponse!=null && detailFragment.hotelPriceResponse.optJSONObject("suggested")!=null &&  detailFragment.hotelPriceResponse.optJSONObject("suggested").optString("bestPrice", "").trim().length() > 0){
                    JdCustomTextView bestPriceText=(JdCustomTextView) holder.containerView.findViewById(R.id.bestpricetext);
                    bestPriceText.setText(Html.fromHtml(detailFragment.hotelPriceResponse.optJSONObject("suggested").optString("bestPrice", "")));
                }
                try {
                    holder.containerView.findViewById(R.id.bestpricetext).setVisibility(View.GONE);
                }catch (Exception e){

                }

                if (!bookingMessage.isEmpty()) {
                    holder.bookingLayout.setVisibility(View.GONE);
                    holder.bookingMessageText.setText(Html.fromHtml(bookingMessage));
                } else {
                    holder.bookingLayout.setVisibility(View.GONE);
                }


                BitmapRequestBuilder<String, Bitmap> requestBuilder = Glide.v(detailFragment.getActivity())
                        .z(bookingLogo)
                        .l0();

                requestBuilder.W();

                // Load image into ImageView

                requestBuilder.m(holder.bookingLogoImage);

                // The suggested checkin/checkout strings are captured here, so a tap uses the
                // values from this bind.
                holder.bookingMessageText.setOnClickListener(v -> {
                    bindDateViews(checkInDate, checkOutDate,holder,v);
                });

                try {
                    if (pricetrends == 1) {
                        holder.priceTrendLayout.setVisibility(View.VISIBLE);
                        if(trendsurl!=null && trendsurl.length() > 0) {
                            holder.priceTrendTitle.setText(bookingMessage);
                            holder.priceTrendText.setText(trendstext);
                            holder.priceTrendLayout.setOnClickListener(v -> {
                                openPriceAnalysis(trendsurl,bookingMessage,v);
                            });
                        }else{
                            holder.priceTrendLayout.setVisibility(View.GONE);
                            holder.priceTrendDivider.setVisibility(View.GONE);
                        }
                    } else {
                        holder.priceTrendLayout.setVisibility(View.GONE);
                        holder.priceTrendDivider.setVisibility(View.GONE);
                    }

                } catch (Exception priceTrendEx) {
                    holder.priceTrendLayout.setVisibility(View.GONE);
                    holder.priceTrendDivider.setVisibility(View.GONE);


                }
            }else{
                holder.bookingLayout.setVisibility(View.GONE);

            }
            try {
                // A null day name or display date is turned into the text "null" by string
                // concatenation.
                if (detailFragment.checkInDisplay != null && detailFragment.checkOutDisplay != null && detailFragment.checkInDisplay.equals(detailFragment.checkOutDisplay)) {
                    holder.checkInText.setText(detailFragment.checkInDayName + ", " + detailFragment.checkInDisplay);
                    holder.checkOutText.setText(detailFragment.checkOutDayName + ", " + detailFragment.checkInDisplay);
                } else {
                    holder.checkInText.setText(detailFragment.checkInDayName + ", " + detailFragment.checkInDisplay);
                    holder.checkOutText.setText(detailFragment.checkOutDayName + ", " + detailFragment.checkOutDisplay);
                }

                holder.checkInText.setOnClickListener(view -> {
                    openDefaultCalendar(view);
                });

                holder.checkOutText.setOnClickListener(view -> {
                    openDefaultCalendarCopy(view);
                });

                holder.guestCountText.setOnClickListener(view -> {
                    showNumberPicker(view);
                });

                holder.guestCountText.setVisibility(View.VISIBLE);
                holder.guestCountText.setText(""+detailFragment.adultCount);
                holder.checkInText.setVisibility(View.VISIBLE);
                holder.checkOutText.setVisibility(View.VISIBLE);
            }catch (Exception calenderError){
                calenderError.printStackTrace();
            }
            if (priceList != null && priceList.length() > 0) {

                holder.noPriceLayout.setVisibility(View.GONE);
                // A recycled holder still has the rows from its last bind. Clearing first keeps
                // rows from being added twice.
                holder.priceListContainer.removeAllViews();
                // Rows are capped at 3 unless hideShowMoreBtn is true. With 5 prices and false, 3
                // rows plus the show-more button appear. With exactly 3 and false, 3 rows appear
                // and no button. With 5 and true, all 5 rows appear and no button.
                int limit = priceList.length();
                if (priceList.length() >= 3 && !hideShowMoreBtn) {
                    limit = 3;
                }
                // The button appears only when rows were actually cut off, that is, more than 3
                // prices and the cap active.
                if (priceList.length() > 3 && !hideShowMoreBtn) {
                    holder.showMoreButton.setVisibility(View.VISIBLE);
                    JSONObject priceButtonObj = new JSONObject();
                    try {

                        priceButtonObj = detailFragment.hotelPriceResponse.optJSONObject("price_btn");
                        // The default button text from the layout stays unless "price_btn"
                        // supplies a non-empty "more_text".
                        if (priceButtonObj != null && priceButtonObj.optString("more_text") != null && priceButtonObj.optString("more_text").length() > 0) {
                            holder.showMoreButton.setText(priceButtonObj.optString("more_text"));

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    holder.showMoreButton.setVisibility(View.GONE);
                }
                for (int i = 0; i < limit; i++) {
                    // optJSONObject returns null for an entry that is not an object. The reads
                    // below then throw, and the outer catch ends binding for this and every later
                    // row.
                    JSONObject priceItem = priceList.optJSONObject(i);
                    String heading = priceItem.optString("heading", "");
                    String description = priceItem.optString("description", "");
                    String title = priceItem.optString("affiliate_name", "");
                    String priceText = priceItem.optString("actual_price", "");
                    String strikePrice = priceItem.optString("strike_price", "");
                    String offerText = priceItem.optString("offer", "");
                    // This local shadows the adapter's redirectUrl field. The click lambda below
                    // captures this row's "url", not the field used by onLockEnable.
                    String redirectUrl = priceItem.optString("url", "");

                    String affiliate_logo = priceItem.optString("icon_url", "");
                    String urlParam = priceItem.optString("urlparam", "");

                    // The row is inflated without attaching, fully configured, and then added to
                    // the container at the end of the loop.
                    View itemView = detailFragment.getActivity().getLayoutInflater().inflate(R.layout.pricelistitem, holder.priceListContainer, false);
                    ImageView iconImageView = (ImageView) itemView.findViewById(R.id.affiliateimageview);

                    BitmapRequestBuilder<String, Bitmap> requestBuilder = Glide.v(detailFragment.getActivity())
                            .z(affiliate_logo)
                            .l0();

                    requestBuilder.W();
                    requestBuilder.X(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean a(Exception exception, String s, Target<Bitmap> target, boolean b) {
                            return false;
                        }

                        @Override
                        public boolean b(Bitmap bitmap, String s, Target<Bitmap> target, boolean b, boolean b1) {
                            return false;
                        }
                    });
                    // Load image into ImageView

                    requestBuilder.m(iconImageView);
                    itemView.setOnClickListener(v -> {
                        openLink(redirectUrl, urlParam,v);
                    });

                    if (title != null && !title.isEmpty()) {
                        JdCustomTextView titleView = (JdCustomTextView) itemView.findViewById(R.id.affiliatenametextview);
                        titleView.setText(title);
                        titleView.setVisibility(View.VISIBLE);
                    }

                    if (description != null && !description.isEmpty()) {
                        JdCustomTextView descView = (JdCustomTextView) itemView.findViewById(R.id.descriptiontextview);
                        Paint paint = descView.getPaint();
                        TextView readMoreView = (JdCustomTextView) itemView.findViewById(R.id.readmoretextview);

                        // show the read-more link once the text is wider than 280dp
                        for (int j = 1; j <= description.length(); j++) {
                            descView.setText(description);
                            descView.setVisibility(View.VISIBLE);
                            float sizeOfText = paint.measureText(description, 0, j);
                            if (sizeOfText > HomepageHelper.dpToPx(280,detailFragment.getActivity()))
                            {
                                readMoreView.setVisibility(View.VISIBLE);
                            }
                        }

                    }else {
                        TextView descView = (TextView) itemView.findViewById(R.id.descriptiontextview);
                        descView.setVisibility(View.GONE);

                    }

                    if (priceText != null && !priceText.isEmpty()) {
                        JdCustomTextView priceView = (JdCustomTextView) itemView.findViewById(R.id.pricetextview);
                        // highlight the first price
                        if (i == 0) {
                            priceView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.CA_color_on_pressed));
                        }
                        HomepageHelper.setHtmlText(priceText, priceView);
                    }

                    if (strikePrice != null && !strikePrice.isEmpty()) {
                        TextView strikePriceView = (JdCustomTextView) itemView.findViewById(R.id.strikepricetextview);
                        HomepageHelper.setHtmlText(strikePrice, strikePriceView);
                    }


                    if (!offerText.isEmpty()) {
                        JdCustomTextView availView = (JdCustomTextView) itemView.findViewById(R.id.availabilitytextview);
                        availView.setVisibility(View.VISIBLE);
                        Paint paint = availView.getPaint();

                        HomepageHelper.setHtmlText(offerText, availView);
                        // checking Actual Length of the text
                        JdCustomTextView readmore2 = (JdCustomTextView) itemView.findViewById(R.id.readmoretextview);
                        for (int j = 1; j <= offerText.length(); j++) {
                            float sizeOfText = paint.measureText(offerText, 0, j);
                            if (sizeOfText > HomepageHelper.dpToPx(280,detailFragment.getActivity())) {
                                readmore2.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    holder.priceListContainer.addView(itemView);
                }
            } else {
                // A "jd_price" object with a non-blank "msg" selects this no-price layout.
                // Otherwise the generic empty state below is used.
                if(detailFragment.hotelPriceResponse.optJSONObject("jd_price")!=null && detailFragment.hotelPriceResponse.optJSONObject("jd_price").optString("msg", "").trim().length() > 0){
                    JdCustomTextView bestPriceText=(JdCustomTextView) holder.containerView.findViewById(R.id.bestpricetext);
                    bestPriceText.setVisibility(View.GONE);
                    JdCustomTextView noOfferAvailableText=(JdCustomTextView) holder.containerView.findViewById(R.id.noofferavailable);
                    noOfferAvailableText.setVisibility(View.VISIBLE);
                    holder.showMoreButton.setVisibility(View.GONE);
                    holder.priceListContainer.setVisibility(View.GONE);
                    holder.noPriceLayout.setVisibility(View.VISIBLE);
                    holder.noPriceMessage.setText(Html.fromHtml(detailFragment.hotelPriceResponse.optJSONObject("jd_price").optString("msg", "")));

                    try {
                        holder.noPriceIcon.setVisibility(View.VISIBLE);
                        // The icon loads only when "icon_url" is non-blank. Otherwise it is
                        // hidden.
                        if(detailFragment.hotelPriceResponse.optJSONObject("jd_price").optString("icon_url", "").trim().length() > 0){
                            BitmapRequestBuilder<String, Bitmap> requestBuilder = Glide.u(VectorApp.getInstance())
                                    .z(detailFragment.hotelPriceResponse.optJSONObject("jd_price").optString("icon_url", ""))
                                    .l0();

                            requestBuilder.W();
                            requestBuilder.X(new RequestListener<String, Bitmap>() {
                                @Override
                                public boolean a(Exception exception, String s, Target<Bitmap> target, boolean b) {
                                    return false;
                                }
                                @Override
                                public boolean b(Bitmap bitmap, String s, Target<Bitmap> target, boolean b, boolean b1) {

                                    return false;
                                }
                            });
                            requestBuilder.m(holder.noPriceIcon);
                        }else{
                            holder.noPriceIcon.setVisibility(View.GONE);
                        }
                    }catch(Exception e){

                    }


                    if (detailFragment.checkInDisplay != null && detailFragment.checkOutDisplay != null && detailFragment.checkInDisplay.equals(detailFragment.checkOutDisplay)) {
                        holder.checkInText.setText(detailFragment.checkInDayName + ", " + detailFragment.checkInDisplay);
                        holder.checkOutText.setText(detailFragment.checkOutDayName + ", " + detailFragment.checkInDisplay);
                    } else {
                        holder.checkInText.setText(detailFragment.checkInDayName + ", " + detailFragment.checkInDisplay);
                        holder.checkOutText.setText(detailFragment.checkOutDayName + ", " + detailFragment.checkOutDisplay);
                    }

                    // These replace the openDefaultCalendar / openDefaultCalendarCopy /
                    // showNumberPicker listeners set above, because a view keeps only its last
                    // click listener.
                    holder.checkInText.setOnClickListener(view -> {
                        onContactClick(view);
                    });

                    holder.checkOutText.setOnClickListener(view -> {
                        onEnquiryClick(view);
                    });

                    holder.guestCountText.setOnClickListener(view -> {
                        showNumberPicker2(view);
                    });

                    holder.guestCountText.setText(""+detailFragment.adultCount);
                    holder.checkInText.setVisibility(View.VISIBLE);
                    holder.checkOutText.setVisibility(View.VISIBLE);
                    String phCallTrail=detailFragment.hotelPriceResponse.optJSONObject("jd_price").optString("ph_call", "");
                    // Tapping the no-price layout calls out only when "ph_call" is exactly "1".
                    // Any other value hides the icon.
                    if(phCallTrail.equals("1")){
                        holder.noPriceLayout.setOnClickListener(view -> {
                            onCallClick(view);
                        });
                    }else{
                        holder.noPriceIcon.setVisibility(View.GONE);
                    }
                }else {

                    // "Data not available" is used both when the price response is null and when
                    // it has no "msg".
                    String msg = "Data not available";
                    if (detailFragment.hotelPriceResponse != null) {
                        msg = detailFragment.hotelPriceResponse.optString("msg", "Data not available");
                    }

                    holder.containerView.findViewById(R.id.bestpricetext).setVisibility(View.GONE);

                    // no prices: hide the best price and show the no-offer row
                    holder.showMoreButton.setVisibility(View.GONE);
                    // After clearing, exactly one placeholder row is added, with its main row
                    // hidden and nooffer_layout shown.
                    holder.priceListContainer.removeAllViews();
                    if (detailFragment.checkInDisplay != null && detailFragment.checkOutDisplay != null && detailFragment.checkInDisplay.equals(detailFragment.checkOutDisplay)) {
                        holder.checkInText.setText(detailFragment.checkInDayName + ", " + detailFragment.checkInDisplay);
                        holder.checkOutText.setText(detailFragment.checkOutDayName + ", " + detailFragment.checkInDisplay);
                    } else {
                        holder.checkInText.setText(detailFragment.checkInDayName + ", " + detailFragment.checkInDisplay);
                        holder.checkOutText.setText(detailFragment.checkOutDayName + ", " + detailFragment.checkOutDisplay);
                    }

                    holder.guestCountText.setVisibility(View.VISIBLE);

                    holder.guestCountText.setText(""+detailFragment.adultCount);

                    View priceHeadView = detailFragment.getActivity().getLayoutInflater().inflate(R.layout.pricelistitem, holder.priceListContainer, false);
                    priceHeadView.findViewById(R.id.mainparentlayout).setVisibility(View.GONE);
                    priceHeadView.findViewById(R.id.nooffer_layout).setVisibility(View.VISIBLE);
                    JdCustomTextView noofferavailabletext = (JdCustomTextView) priceHeadView.findViewById(R.id.noofferavailabletext);
                    noofferavailabletext.setVisibility(View.GONE);
                    noofferavailabletext.setText(msg);
                    holder.priceListContainer.addView(priceHeadView);

                    holder.guestCountText.setOnClickListener(view -> {
                        showNumberPicker3(view);
                    });

                   holder.guestCountText.setText(""+detailFragment.adultCount);
                    // These also replace the listeners set earlier in this method, so this branch
                    // ends up with onLinkClick, onLinkPressed and showNumberPicker3.
                    holder.checkInText.setOnClickListener(view -> {
                        onLinkClick(view);
                    });

                    holder.checkOutText.setOnClickListener(view -> {
                        onLinkPressed(view);
                    });

                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These callbacks are required by the implemented interfaces. Their events are ignored here.
     */
    @Override
    public void onDismiss() {}

    @Override
    public void onTextReceived(String text) {}

    @Override
    public void onResultReceived(JSONObject result) {}

    @Override
    public void onDataLoaded(JSONObject data) {}

    @Override
    public void onUrlChanged(String url) {}

    @Override
    public void onMessageReceived(String message) {}

    @Override
    public void onTitleReceived(String title) {}

    @Override
    public void onResponseReceived(JSONObject response) {}

    @Override
    public void onEventReceived(JSONObject event) {}

    @Override
    public void onActionRequested(String action) {}

    @Override
    public void onFileChooserRequested(ValueCallback<Uri> callback, Uri uri) {}

    /**
     * The listener overrides from here on are no-ops: name, city and location updates are dropped,
     * and so are failures and key/value or tagged payloads.
     */
    @Override
    public void setName(String titleData) {

    }

    @Override
    public void setCityName(String cityTitle) {

    }

    @Override
    public void setLocation(String currentDate) {

    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onKeyValue(String key, String value) {

    }

    @Override
    public void onPayloadWithTag(JSONObject payload, String tag) {

    }

    @Override
    public void onLockEnable(Boolean isLocked, String key) {

    }

    public class ContactSectionHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public LinearLayout container;
        public JdCustomTextView titleText, subtitleText, valueText, actionText, countText, extraText1, extraText2, descriptionText;
        public ImageView arrowIcon, rightIcon;
        public RelativeLayout leftLayout, rightLayout;
        public LinearLayout contentLayout;
        public View divider, bottomView;

        public ContactSectionHolder(View itemView, Sectiontab sectiontab) {
            super(itemView);
            // This field hides ViewHolder.itemView but is given the same view, so both names refer
            // to one object.
            this.itemView = itemView;
            container = itemView.findViewById(2131364598);
            titleText = itemView.findViewById(2131364800);
            contentLayout = itemView.findViewById(R.id.iv_tips_donot);
            subtitleText = itemView.findViewById(2131363030);
            valueText = itemView.findViewById(2131363764);
            actionText = itemView.findViewById(2131367330);
            countText = itemView.findViewById(2131366272);
            arrowIcon = itemView.findViewById(2131366270);
            leftLayout = itemView.findViewById(2131366271);
            rightLayout = itemView.findViewById(2131364315);
            rightIcon = itemView.findViewById(2131364314);
            descriptionText = itemView.findViewById(2131364316);
            divider = itemView.findViewById(R.id.encrypted_info_decryption_error_label);
            extraText1 = itemView.findViewById(2131365842);
            extraText2 = itemView.findViewById(2131365841);
            bottomView = itemView.findViewById(2131363149);
        }
    }

    @Override
    public void onItemAction(FeedItem item, View view) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void showDialog(String initialMessage) {

    }

    @Override
    public void onShowFileChooser(ValueCallback<Uri[]> callback, String value) {

    }

    @Override
    public void saveValue(String currentCategory) {

    }

    @Override
    public void onClose() {

    }
    @Override
    public void onTokenReceived(String jwtToken) {

    }

    @Override
    public void onProfilePayload(JSONObject userData) {

    }

    @Override
    public void onCartPayload(JSONObject cartData) {

    }

    @Override
    public void onBookingPayload(JSONObject bookingData) {

    }

    @Override
    public void onOrderPayload(JSONObject orderData) {

    }

    @Override
    public void onResultPayload(JSONObject resultData) {

    }

    @Override
    public void onPhoneDialed(String phoneNumber) {

    }

    @Override
    public void trackEvent(String eventData) {

    }

    /**
     * Window creation requests are ignored here; no new window is opened.
     */
    @Override
    public void onCreateWindow(Message windowMessage, int data) {

    }

    @Override
    public void onNavigate(String urlValue) {

    }

    @Override
    public void onCloseWebView() {

    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {

    }

    @Override
    public void onLogout() {

    }

    @Override
    public void onProgressChanged(int progressValue) {

    }

    @Override
    public void onReload() {

    }
    @Override
    public void onUpdateData(String data) {

    }

    @Override
    public void isCancelSecurity() {

    }

    @Override
    public void onResponseSuccess(JSONObject result, String purpose, int identifier) {

    }

    @Override
    public void onResponseFailure(String errorMessage) {

    }

    /**
     * Returning the position makes every row its own view type. onCreateViewHolder therefore
     * receives the position as viewType, and RecyclerView never hands a holder from one position
     * to another. That is why holders can keep the Sectiontab passed at construction. For example,
     * rows 0 to 9 give ten pools holding one holder each.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onSelected(int method) {

    }

    @Override
    public void onSubmit(String otp) {

    }

    @Override
    public void onPageFinished(String url) {

    }

    public class HeaderHolder extends RecyclerView.ViewHolder {
        /**
         * These are final, so each one is assigned exactly once, in the constructor below.
         */
        private final JdCustomTextView distanceText, timingText, ratingText, mapText, rateText, menuText, messageText, callCountText, shareCountText, reviewCountText, websiteText, directionsText, emailText, bookmarkText, openStatusText;
        private final ImageView shareIcon, bookmarkIcon, callIcon;
        public JdCustomTextView titleText, reviewText;
        public ImageView menuIcon, galleryIcon;
        public JdCustomTextView subtitleText;
        private RelativeLayout callContainer, shareContainer, directionsContainer, emailContainer, rateContainer, zoomContainer, bookingLayout, websiteContainer;
        public LinearLayout menuContainer, headerContainer, ratingContainer, actionContainer;
        private LinearLayout bookingContainer;
        public ViewPager viewPager;
        /**
         * Fully qualified because the hedgehog RatingBar import already takes the simple name
         * RatingBar.
         */
        private com.velrevan.search.resultpage.RatingBar rate_bar;
        private AppCompatImageView zoomIcon, mapIcon, dropdownIcon, photoIcon, videoIcon;
        public View itemView;
        /**
         * Kept from construction. With per-position view types, it matches the row this header is
         * bound to.
         */
        private Sectiontab sectionTab;

        public HeaderHolder(View itemView, Sectiontab sectiontab) {
            super(itemView);
            this.itemView = itemView;
            sectionTab = sectiontab;
            viewPager = itemView.findViewById(2131363109);
            titleText = itemView.findViewById(R.id.fans_val);
            galleryIcon = itemView.findViewById(2131367477);
            headerContainer = itemView.findViewById(2131364803);
            distanceText = itemView.findViewById(2131366661);
            timingText = itemView.findViewById(2131362782);
            bookmarkIcon = itemView.findViewById(2131363494);
            JdCustomTextView extraText = itemView.findViewById(2131363751);
            ratingText = itemView.findViewById(2131367255);
            callContainer = itemView.findViewById(2131362365);
            callIcon = itemView.findViewById(2131362364);
            shareContainer = itemView.findViewById(2131364611);
            shareIcon = itemView.findViewById(2131364608);
            reviewText = itemView.findViewById(2131367383);
            RelativeLayout extraLayout = itemView.findViewById(2131363108);
            ImageView extraIcon = itemView.findViewById(2131363102);
            menuContainer = itemView.findViewById(R.id.price);
            directionsContainer = itemView.findViewById(2131365218);
            actionContainer = itemView.findViewById(R.id.iv_product_logo);
            emailContainer = itemView.findViewById(2131363134);
            mapIcon = itemView.findViewById(R.id.error_details);  // Fetches AppCompatImageView
            rateText = itemView.findViewById(2131366508);  // Fetches JdCustomTextView
            rateContainer = itemView.findViewById(2131366456);  // Fetches RelativeLayout
            rate_bar = itemView.findViewById(2131365909);  // Fetches RatingBar
            zoomIcon = itemView.findViewById(2131362571);  // Fetches AppCompatImageView
            zoomContainer = itemView.findViewById(2131362572);  // Fetches RelativeLayout
            openStatusText = itemView.findViewById(2131363120);
            bookingContainer = itemView.findViewById(R.id.layout_scale_wheel);
            bookingLayout = itemView.findViewById(R.id.layout_tag_edit);
            reviewCountText = itemView.findViewById(R.id.layoutSearch);
            callCountText = itemView.findViewById(2131366939);
            shareCountText = itemView.findViewById(R.id.italic);
            emailText = itemView.findViewById(2131363047);
            bookmarkText = itemView.findViewById(R.id.layout_type);
            directionsText = itemView.findViewById(R.id.item2_buy);
            websiteText = itemView.findViewById(R.id.layoutSuper);
            mapText = itemView.findViewById(2131363247);  // Fetches JdCustomTextView
            menuText = itemView.findViewById(2131365213);  // Fetches JdCustomTextView
            ratingContainer = itemView.findViewById(2131365217);
            menuIcon = itemView.findViewById(2131364317);  // Fetches ImageView
            dropdownIcon = itemView.findViewById(2131367519);  // Fetches AppCompatImageView
            messageText = itemView.findViewById(2131365216);
            subtitleText = itemView.findViewById(2131363110);
            websiteContainer = itemView.findViewById(2131367457);
            photoIcon = itemView.findViewById(2131364290);
            videoIcon = itemView.findViewById(2131364291);
        }
    }

    public class ProductListHolder extends RecyclerView.ViewHolder {
        public JdCustomTextView nameText;
        public JdCustomTextView priceText;
        public JdCustomTextView offerText;
        public JdCustomTextView discountText;
        public JdCustomTextView ratingText;
        public LinearLayout productContainer;
        public RecyclerView productList;
        public View itemView;
        private RelativeLayout badgeLayout;
        private ImageView iconView;

        public ProductListHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            // These fields are private, so they can only be reached from inside the adapter.
            badgeLayout = itemView.findViewById(2131363749);
            iconView = itemView.findViewById(2131365898);
            nameText = itemView.findViewById(2131363750);
            priceText = itemView.findViewById(2131365926);
            offerText = itemView.findViewById(2131367255);
            discountText = itemView.findViewById(2131366169);
            ImageView imageView1 = itemView.findViewById(2131365896);
            ImageView imageView2 = itemView.findViewById(2131365897);
            // Same id as iconView, so both variables point to one view.
            ImageView imageView3 = itemView.findViewById(2131365898);

            ratingText = itemView.findViewById(R.id.iopdes);
            productContainer = itemView.findViewById(2131365978);
            productList = itemView.findViewById(2131365979);
            // The layout manager is set once per holder, not on each bind: horizontal, not
            // reversed. It reads detailFragment through the enclosing adapter.
            productList.setLayoutManager(new LinearLayoutManager(detailFragment.getActivity(), LinearLayoutManager.HORIZONTAL, false));
        }
    }

    public class ButtonRowViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;

        public ButtonRowViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(2131367268);
        }
    }

    public class ImageHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public Sectiontab sectionTab;

        public ImageHolder(View itemView, Sectiontab sectiontab) {
            super(itemView);
            container = itemView.findViewById(2131365839);
            JdCustomTextView titleText = itemView.findViewById(2131365836);
            sectionTab = sectiontab;
        }

    }

    public class ImageTextHolder extends RecyclerView.ViewHolder {
        public JdCustomTextView titleText, subtitleText;
        public AppCompatImageView arrowIcon;
        public ImageView iconView;
        public View itemView;
        public Sectiontab sectionTab;

        public ImageTextHolder(View itemView, Sectiontab sectiontab) {
            super(itemView);
            this.itemView = itemView;
            sectionTab = sectiontab;
            titleText = itemView.findViewById(2131367692);
            subtitleText = itemView.findViewById(2131367693);
            iconView = itemView.findViewById(R.id.error_icon);
            arrowIcon = itemView.findViewById(2131363266);
        }
    }
}
