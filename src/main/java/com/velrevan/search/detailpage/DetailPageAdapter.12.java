package com.velrevan.search.detailpage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.allreview.ReviewActionListener;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.detailpage.detailsbean.Sectiontab;
import com.velrevan.search.callback.SearchCallback;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.adapters.SelectionListener;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.listeners.SecurityCallback;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageItem;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.webview.PageFinishedListener;
import com.velrevan.search.webview.JsBridgeCallbacks;
import com.velrevan.search.webview.WebChromeListener;
import com.velrevan.search.webview.SharedPrefs;
import java.util.HashMap;
import java.util.Map;

import k.c.b.n_2;
import k.c.b.u_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This adapter binds the business detail page. It also implements many listener interfaces, and
 * those at the bottom of this class are left empty.
 */
public class DetailPageAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        SelectionListener, ResponseCallback, PlaybackOptionsListener, SocialCallback, JsBridgeCallbacks,
        WebChromeListener, PageFinishedListener, ReviewActionListener,SecurityCallback, SearchCallback {

    /**
     * The URL opened by onLockEnable when the lock is off. Null or empty means nothing is opened.
     */
    private String redirectUrl="";
    private int selectedIndex=0;
    private DetailsPageFragment detailFragment = null;

    private int reactionIndex =0;
    private int rotation =0;
    int tabPosition = 0;
    private int detailType;
    private int lastPosition;
    public NewDetailsPojo detailsPojo;
    private boolean isExpanded;
    public int maxVisibleItems = 3;
    public ResultPageItem resultPage;

    /**
     * Each holder keeps the Sectiontab it was created with.
     */
    public class ActionViewHolder extends RecyclerView.ViewHolder {
        public JdCustomTextView titleText;
        public JdCustomTextView subtitleText;
        public ImageView icon;
        public ImageView arrowIcon;
        public Sectiontab sectiontab;

        public ActionViewHolder(View view,Sectiontab sectiontab) {
            super(view);
            titleText = (JdCustomTextView) view.findViewById(R.id.name);
            subtitleText = (JdCustomTextView) view.findViewById(R.id.phone);
            // This id comes from the com.peldelia resource class, not this app's R.
            icon = (ImageView) view.findViewById(com.peldelia.R.id.icon);
            arrowIcon = (ImageView) view.findViewById(R.id.arrow_icon);
            this.sectiontab=sectiontab;
        }
    }
    /**
     * The public itemView field shadows RecyclerView.ViewHolder.itemView. Both are set to the same
     * view.
     */
    public class ContactViewHolder extends RecyclerView.ViewHolder   {

        public View itemView;
        private final LinearLayout contactsContainer;


        public ContactViewHolder(View itemView, Sectiontab sectiontab) {

            super(itemView);
            this.itemView = itemView;
            // Initialize your views
            contactsContainer = (LinearLayout)itemView.findViewById(R.id.contactsContainer);


        }
    }

    public class BannerHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout bannerLayout;

        public BannerHolder(View itemView) {
            super(itemView);
            bannerLayout = itemView.findViewById(R.id.rl_exphd);
        }
    }
    /**
     * Each holder keeps the Sectiontab whose page its WebView shows.
     */
    public class WebViewHolder extends RecyclerView.ViewHolder {
        public WebView webView;
        public Sectiontab section;

        public WebViewHolder(View itemView, Sectiontab sectiontab) {
            super(itemView);
            webView = itemView.findViewById(R.id.webView);
            section = sectiontab;
        }
    }

    com.velrevan.search.allreview.AllReviewsAdapter reviewCallback;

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
                favDeleteAPI.append("what=" + this.detailsPojo.getResults().getName());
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
                favDeleteAPI.append("what=" + this.detailsPojo.getResults().getName());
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

}
