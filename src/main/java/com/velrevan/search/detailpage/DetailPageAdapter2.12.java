/*
 * Binds the offer and pricing section of a listing's detail page, and answers that page's
 * callbacks by opening other screens. bindOffers reads the host fragment's priceJson, stay dates
 * and guest count, then fills an AmenityHolder. It shows either up to three offer rows (or all of
 * them when expanded) or a fallback message with a call action. The other callbacks read the
 * shared details and fragment fields to build Intents or Bundles for photo upload, login, sharing,
 * review lists and image viewers. The nested holders look up their child views once, at
 * construction, so binding code can reach them directly.
 */
package com.velrevan.search.detailpage;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.ImageSlidingPager;
import com.velrevan.search.activity.ImageViewerActivity;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.allreview.ReviewListFragment;
import com.velrevan.search.allreview.ReviewTabListener;
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.detailpage.detailsbean.Sectiontab;
import com.velrevan.search.adapter.OnPositionSelectedListener;
import com.velrevan.search.listener.ClickListener;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.fingerprint.LockStateListener;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.SocialShareActivity;
import com.velrevan.search.social.SocialActionListener;
import com.velrevan.search.social.SocialActionListener2;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.webview.PageLoadListener;
import com.velrevan.search.webview.JsBridge;
import com.velrevan.search.webview.WebChromeCallbacks;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


public class DetailPageAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnPositionSelectedListener,
        ResponseListener, SocialActionListener, JsBridge, WebChromeCallbacks, PageLoadListener,
        ReviewTabListener, LockStateListener, ClickListener, SocialActionListener2 {

    /**
     * Host fragment that supplies priceJson, the stay labels, adultCount, reviewList, feedCount
     * and searchReferrer, and that starts activities for this adapter. It starts as null and
     * nearly every method uses it without a check, so it must be assigned before any binding or
     * callback runs.
     */
    DetailPageFragment fragment = null;
    /**
     * Parsed listing that supplies the doc id, search id, name, area, city and ratings passed on
     * in analytics and Intent extras.
     */
    public NewDetailsPojo details;
    public DetailsPageDefaultModel detailsHost;


    //    OFFER SECTION
    public void bindOffers(final AmenityHolder holder, JSONArray jsonArray, boolean expand) {
        // The whole binding runs inside one try, so any failure is printed and the holder stays
        // only partly bound, with whatever views were already set left as they are.
        try {
            // The "suggested" object drives the header row: its text, icon, check-in and check-out
            // strings, and the trend flag. When it is absent, only the left panel is hidden (see
            // the final else of this block).
            if(fragment.priceJson.optJSONObject("suggested") != null) {
                JSONObject topData = fragment.priceJson.optJSONObject("suggested");
                String text = topData.optString("text","");
                String iconUrl = topData.optString("icon_url","");
                String checkin = topData.optString("checkin","");
                String checkout = topData.optString("checkout","");
                // price_trends defaults to 0, and the trend row is only considered when the value
                // is exactly 1.
                final int analysisFlag = topData.optInt("price_trends",0);
                String textAnalysis = topData.optString("trends_text","");
                String urlAnalysis = topData.optString("trends_url","");

                if(fragment.priceJson != null && fragment.priceJson.optJSONObject("suggested") != null && fragment.priceJson.optJSONObject("suggested").optString("bestPrice","").trim().length() > 0){
                    TextView BestPrice = ((TextView)holder.rootView.findViewById(2131362383));
                    BestPrice.setText(Html.fromHtml(fragment.priceJson.optJSONObject("suggested").optString("bestPrice","")));
                }
                // The inner catch keeps a failed lookup of this view from skipping the rest of the
                // header binding.
                try{
                    holder.rootView.findViewById(2131362383).setVisibility(View.GONE);
                }catch(Exception e){}

                // Both branches hide leftPanel. The only difference is that a non-empty text is
                // rendered as HTML into countText, while an empty one leaves countText with its
                // previous content.
                if(!text.isEmpty()){
                    holder.leftPanel.setVisibility(View.GONE);
                    holder.countText.setText(Html.fromHtml(text));
                }
                else{
                    holder.leftPanel.setVisibility(View.GONE);
                }

                // Glide loads the suggested icon URL as a bitmap into arrowIcon. A load is issued
                // even when iconUrl defaulted to an empty string.
                BitmapRequestBuilder<String, Bitmap> bitmapRequestBuilder = Glide.with(fragment.getActivity())
                        .load(iconUrl.toString()).asBitmap();
                bitmapRequestBuilder.S();
                bitmapRequestBuilder.into(holder.arrowIcon);


                // The lambda captures the check-in and check-out strings read from "suggested",
                // not the fragment's labels, and hands them to bindStayDetails on tap.
                holder.countText.setOnClickListener(view -> {
                    bindStayDetails(checkin,checkout,holder, view);
                });

                try{
                    // The trend row needs both conditions. For example, a flag of 1 with an empty
                    // trends_url hides dividerView and bottomDivider, just as a flag of 0 or any
                    // exception here does.
                    if(analysisFlag == 1) {
                        holder.dividerView.setVisibility(View.VISIBLE);
                        if (urlAnalysis != null && urlAnalysis.length() > 0) {
                            holder.trendTitleText.setText(text);
                            holder.trendText.setText(textAnalysis);
                            // Tapping the trend row passes the trends URL and the header text to
                            // onPriceAnalysisClick.
                            holder.dividerView.setOnClickListener(view -> {
                                onPriceAnalysisClick(urlAnalysis, text, view);
                            });
                        } else {
                            holder.dividerView.setVisibility(View.GONE);
                            holder.bottomDivider.setVisibility(View.GONE);
                        }
                    }
                    else{
                        holder.dividerView.setVisibility(View.GONE);
                        holder.bottomDivider.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    holder.dividerView.setVisibility(View.GONE);
                    holder.bottomDivider.setVisibility(View.GONE);
                }
            }
            else{
                holder.leftPanel.setVisibility(View.GONE);
            }

            // Stay dates are shown as "dayName, label". When both labels match, the check-in label
            // is used for both lines, and only the day names differ.
            try{
                // Set data for stay details
                if(fragment.checkInLabel != null && fragment.checkOutLabel != null && fragment.checkInLabel.equals(fragment.checkOutLabel)){
                    holder.subtitleText.setText(fragment.checkInDayName + ", " + fragment.checkInLabel);
                    holder.valueText.setText(fragment.checkOutDayName + ", " + fragment.checkInLabel);
                }
                else{
                    holder.subtitleText.setText(fragment.checkInDayName + ", " + fragment.checkInLabel);
                    holder.valueText.setText(fragment.checkOutDayName + ", " + fragment.checkOutLabel);
                }

                // These listeners only hold until a fallback branch below runs. A View keeps a
                // single click listener, so the later setOnClickListener calls replace them.
                holder.subtitleText.setOnClickListener(view -> {
                    trackCheckin(view);
                });
                holder.valueText.setOnClickListener(view -> {
                    onCheckinClick(view);
                });
                holder.ratingText.setOnClickListener(view -> {
                    onGuestChangeClick(view);
                });

                holder.ratingText.setVisibility(View.VISIBLE);
                // adultCount is turned into text by concatenating it with an empty string, so a
                // count of 2 shows as "2".
                holder.ratingText.setText("" + fragment.adultCount);
                holder.subtitleText.setVisibility(View.VISIBLE);
                holder.valueText.setVisibility((View.VISIBLE));
            }catch (Exception e){e.printStackTrace();}

            // When there is no offer list (null or zero length), a fallback is shown. Which one
            // depends on whether jd_price has a non-blank msg.
            if (jsonArray == null || jsonArray.length() <=0) {
                if(fragment.priceJson.optJSONObject("jd_price") != null && fragment.priceJson.optJSONObject("jd_price").optString("msg","").trim().length() > 0){

                    // Hide best Price Tag...
                    holder.rootView.findViewById(2131362383).setVisibility(View.GONE);
                    // In the jd_price variant the title area is hidden and rightPanel carries the
                    // HTML message instead.
                    holder.rootView.findViewById(2131370599).setVisibility(View.VISIBLE);
                    holder.titleText.setVisibility(View.GONE);
                    holder.titleLayout.setVisibility(View.GONE);
                    holder.rightPanel.setVisibility(View.VISIBLE);
                    holder.captionText.setText(Html.fromHtml(fragment.priceJson.optJSONObject("jd_price").optString("msg","")));
                    try {
                        holder.rightIcon.setVisibility(View.VISIBLE);
                        // The right icon is loaded only when jd_price.icon_url is non-blank;
                        // otherwise it is hidden. Both listener callbacks return false, so Glide
                        // goes on with its default handling of the result or the error.
                        if(fragment.priceJson.optJSONObject("jd_price").optString("icon_url","").trim().length() > 0){
                            BitmapRequestBuilder<String, Bitmap> bitmapRequestBuilderRight = Glide.with(VectorApp.getInstance())
                                    .load(fragment.priceJson.optJSONObject("jd_price").optString("icon_url","")).asBitmap();
                            bitmapRequestBuilderRight.S();
                            bitmapRequestBuilderRight.listener(new RequestListener<String, Bitmap>() {
                                @Override
                                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    return false;
                                }
                                @Override
                                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                    return false;
                                }

                            });
                            bitmapRequestBuilderRight.into(holder.rightIcon);
                        }
                        else{
                            holder.rightIcon.setVisibility(View.GONE);
                        }
                    }catch(Exception e){}

                    // Hotel Stay Var Set....
                    if(fragment.checkInLabel != null && fragment.checkOutLabel != null && fragment.checkInLabel.equals(fragment.checkOutLabel)){
                        holder.subtitleText.setText(fragment.checkInDayName + ", " + fragment.checkInLabel);
                        holder.valueText.setText(fragment.checkOutDayName + ", " + fragment.checkInLabel);
                    }
                    else{
                        holder.subtitleText.setText(fragment.checkInDayName + ", " + fragment.checkInLabel);
                        holder.valueText.setText(fragment.checkOutDayName + ", " + fragment.checkOutLabel);
                    }

                    // The stay-date and guest views are rebound to the hotel handlers, replacing
                    // the listeners set earlier in this call.
                    holder.subtitleText.setOnClickListener(view -> {
                        trackHotCheckin(view);
                    });
                    holder.valueText.setOnClickListener(view -> {
                        onHotCheckinClick(view);
                    });
                    holder.ratingText.setOnClickListener(view -> {
                        onHotCheckinButton(view);
                    });
                    holder.ratingText.setText("" + fragment.adultCount);
                    holder.subtitleText.setVisibility(View.VISIBLE);
                    holder.valueText.setVisibility((View.VISIBLE));

                    // rightPanel becomes tappable for a call only when ph_call is exactly the
                    // string "1". For any other value the icon is hidden and no listener is set
                    // here.
                    if(fragment.priceJson.optJSONObject("jd_price").optString("ph_call","").equals("1")){
                        holder.rightPanel.setOnClickListener(view -> {
                            onCallNoPriceClicked(view);
                        });
                    }
                    else{
                        holder.rightIcon.setVisibility(View.GONE);
                    }
                }
                else{
                    // Without a jd_price message, the caption falls back to priceJson's top-level
                    // msg, and to "Data not available" when that key is missing or priceJson is
                    // null.
                    String caption = fragment.priceJson!=null?fragment.priceJson.optString("msg", "Data not available"):"Data not available";

                    // Hide best Price Tag...
                    holder.rootView.findViewById(2131362383).setVisibility(View.GONE);
                    holder.titleText.setVisibility(View.GONE);
                    // The layout is cleared before the single caption row is added, so rebinding a
                    // recycled holder does not pile up rows.
                    holder.titleLayout.removeAllViews();

                    // Inflating with attachToRoot false gives the row layout params from
                    // titleLayout. The row is then attached explicitly with addView below.
                    View v1 = fragment.getActivity().getLayoutInflater().inflate(2131558995, holder.titleLayout, false);
                    v1.findViewById(2131364885).setVisibility(View.GONE);
                    v1.findViewById(2131366644).setVisibility(View.VISIBLE);

                    // Available Caption Text
                    TextView textName = (TextView) v1.findViewById(2131363550);
                    textName.setVisibility(View.GONE);
                    textName.setText(caption);

                    holder.titleLayout.addView(v1);

                    // Hotel Stay Var Set....
                    if(fragment.checkInLabel != null && fragment.checkOutLabel != null && fragment.checkInLabel.equals(fragment.checkOutLabel)){
                        holder.subtitleText.setText(fragment.checkInDayName + ", " + fragment.checkInLabel);
                        holder.valueText.setText(fragment.checkOutDayName + ", " + fragment.checkInLabel);
                    }
                    else{
                        holder.subtitleText.setText(fragment.checkInDayName + ", " + fragment.checkInLabel);
                        holder.valueText.setText(fragment.checkOutDayName + ", " + fragment.checkOutLabel);
                    }

                    holder.ratingText.setVisibility(View.VISIBLE);
                    holder.ratingText.setText("" + fragment.adultCount);

                    // This variant wires the guest count and both date views to its own handlers,
                    // and sets the adult count text twice with the same value.
                    holder.ratingText.setOnClickListener(view -> {
                        onGuestCountClicked(view);
                    });

                    // Set Adult Count....
                    holder.ratingText.setText("" + fragment.adultCount);

                    holder.subtitleText.setOnClickListener(view -> {
                        trackCheckinClick(view);
                    });

                    holder.valueText.setOnClickListener(view -> {
                        onGuestCountTapped(view);
                    });
                }
            }
            else {
                // Offer-list branch: the right panel is hidden and titleLayout is emptied before
                // rows are added, so rebinding does not duplicate offers.
                holder.rightPanel.setVisibility(View.GONE);
                // Remove all views from holder view.
                holder.titleLayout.removeAllViews();

                    // When collapsed, at most three rows are built. For example, with 5 offers and
                    // expand false, 3 rows are built and titleText is shown; with exactly 3
                    // offers, 3 rows are built and titleText is hidden; with expand true, all 5
                    // are built.
                    int length = jsonArray.length();
                    if(jsonArray.length() >= 3 && (!expand)){
                        length = 3;
                    }

                    if (jsonArray.length() > 3 && (!expand)) {
                        holder.titleText.setVisibility(View.VISIBLE);
                        JSONObject PriceButton = new JSONObject();
                        try{
                            // more_text is applied only when price_btn exists and the text is
                            // non-empty. Otherwise titleText is made visible with whatever text it
                            // already held.
                            PriceButton = fragment.priceJson.optJSONObject("price_btn");
                            if(PriceButton != null && PriceButton.optString("more_text")!= null && PriceButton.optString("more_text").length() > 0){
                                holder.titleText.setText(PriceButton.optString("more_text"));
                            }
                        }
                        catch (Exception e){e.printStackTrace();}
                    } else {
                        holder.titleText.setVisibility(View.GONE);
                    }

                    for (int i = 0; i < length; i++) {
                        // optJSONObject gives null for an entry that is not an object. The next
                        // optString then throws, the outer catch ends the loop, and only the rows
                        // before it are added.
                        JSONObject jsonObj = jsonArray.optJSONObject(i);
                        String heading = jsonObj.optString("heading","");
                        String description = jsonObj.optString("description","");
                        String affilateName = jsonObj.optString("affiliate_name","");
                        String actual_price = jsonObj.optString("actual_price","");
                        String strike_price = jsonObj.optString("strike_price","");
                        String offer = jsonObj.optString("offer","");
                        String contact_url = jsonObj.optString("url","");
                        String iconurl = jsonObj.optString("icon_url","");
                        String urlparam = jsonObj.optString("urlparam","");

                        // Each offer gets its own freshly inflated row, which is only attached at
                        // the end of the iteration.
                        View v1 = fragment.getActivity().getLayoutInflater().inflate(2131558995, holder.titleLayout, false);
                        ImageView iconView = v1.findViewById(2131369525);

                        BitmapRequestBuilder<String, Bitmap> bitmapRequestBuilder = Glide.with(fragment.getActivity())
                                .load(iconurl.toString()).asBitmap();
                        bitmapRequestBuilder.S();
                        bitmapRequestBuilder.listener(new RequestListener<String, Bitmap>() {
                            @Override
                            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }
                            @Override
                            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }

                        });
                        bitmapRequestBuilder.into(iconView);

                        // Tapping anywhere on the row sends that offer's url and urlparam,
                        // captured per iteration, to onContactClick.
                        v1.setOnClickListener(view -> {
                            onContactClick(contact_url, urlparam, view);
                        });

                        // The affiliate name view is only touched when a name is present.
                        // Otherwise it keeps the visibility the inflated layout gives it.
                        if(affilateName != null && !affilateName.isEmpty()){
                            TextView name = v1.findViewById(2131368188);
                            name.setText(affilateName);
                            name.setVisibility(View.VISIBLE);
                        }

                        // Description text
                        TextView headingText = v1.findViewById(2131367036);
                        Paint paint1 = headingText.getPaint();
                        TextView details = v1.findViewById(2131366201);

                        // Every prefix of the description is measured with the heading's Paint.
                        // The details view is revealed once a prefix is wider than 280dp in
                        // pixels, which in effect means the full text is wider than that. For
                        // example, at a density of 3, 280dp is 840px, so a description measuring
                        // 900px reveals it.
                        if (description != null && !description.isEmpty()) {
                            for (int j = 1; j <= description.length(); j++) {
                                headingText.setText(description);
                                headingText.setVisibility(View.VISIBLE);
                                float width = paint1.measureText(description, 0, j);
                                if (width > HomepageUtils.dpToPx(280, fragment.getActivity())) {
                                    details.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        else{
                            headingText.setVisibility(View.GONE);
                        }

                        // Actual Price
                        if (actual_price != null && !actual_price.isEmpty()) {
                            TextView actualPrice = v1.findViewById(2131367254);
                            // Only the first offer (i == 0) gets its actual price tinted with a
                            // distinct color resource.
                            if (i == 0) {
                                actualPrice.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131100028));
                            }
                            // The raw price string is handed to HomepageUtils.setHtmlText together
                            // with the target view.
                            HomepageUtils.setHtmlText(actual_price, actualPrice);
                        }

                        // strikePrice Price
                        if(strike_price !=null && !strike_price.isEmpty()){
                            TextView strikePrice = v1.findViewById(2131369184);
                            HomepageUtils.setHtmlText(strike_price, strikePrice);
                        }

                        // The offer text uses the same 280dp width test. It looks up the same
                        // details view id as the description, so either text can reveal it.
                        if (!offer.isEmpty()) {
                            TextView offerword = v1.findViewById(2131366842);
                            offerword.setVisibility(View.VISIBLE);
                            Paint paint2 = offerword.getPaint();
                            HomepageUtils.setHtmlText(offer, offerword);

                            TextView details2 = v1.findViewById(2131366201);
                            for (int j = 1; j <= offer.length(); j++) {
                                float offerwidth = paint2.measureText(offer, 0, j);
                                if (offerwidth > HomepageUtils.dpToPx(280, fragment.getActivity())) {
                                    details2.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        // Rows are appended in array order, so the first JSON entry, the one with
                        // the tinted price, appears at the top.
                        holder.titleLayout.addView(v1);
                    }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A complete profile first records analytics, lead tracking and a favorite event, each in its
     * own try so a failure cannot block the upload launch, and then opens UploadBusinessPhotos.
     * Otherwise it opens LoginActivity with a JSON VERIFICATIONOBJ whose calledFrom is
     * "upload_image", using request code 994.
     */
    public void openPhotoUpload(DetailPageFragment detailPageFragment) {
        if (HomepageUtils.isUserProfileComplete()) {
            try {
                HashMap<String, String> param = new HashMap<>();
                param.put(AnalyticsTracker.KEY_PAGE, "dtlpg");
                param.put(AnalyticsTracker.KEY_ACTION, "addphoto");
                // Label "71" is added only when isHotel is non-null and equals "1"; other listings
                // are tracked without a label.
                if(details.getResults().isHotel() != null && details.getResults().isHotel().equals("1")){
                    param.put(AnalyticsTracker.KEY_LABEL,"71");
                }
                AnalyticsTracker.getInstance().trackParams(param);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                LeadsTracker eBuilder = LeadsTracker.getInstance();
                // Pincode and data city are set in their own try, so missing values do not skip
                // the trackEvent call below.
                try {
                    eBuilder.setPincode(details.getResults().getSpincode());
                    eBuilder.setDataCity(details.getResults().getData_city());
                } catch (Exception e) {
                }

                eBuilder.trackEvent("addphoto", "dtlpg", details.getResults().getCity(),
                        details.getResults().getArea(), details.getSearch_id(),
                        details.getResults().getPaidstatus(), details.getDocId(),
                        details.getResults().getName(), details.getResults().getDs(), fragment.searchReferrer, 0);
            } catch (Exception e) {
            }
            try {
                this.logFavoriteEvent("upload_photo");
            } catch (Exception ignored) {
            }


            // The upload Intent takes its activity, docid and isOwner from the passed fragment,
            // while the listing fields come from this adapter's details. It is started with
            // NEW_TASK and CLEAR_TOP.
            Intent i1 = new Intent(detailPageFragment.getActivity(), UploadBusinessPhotos.class);
            i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i1.putExtra("docid", detailPageFragment.documentId);
            i1.putExtra("ll", "dtlpg");
            i1.putExtra("li", "addphoto_submit");
            i1.putExtra("city", details.getResults().getCity());
            i1.putExtra("area", details.getResults().getArea());
            i1.putExtra("searchid", details.getSearch_id());
            i1.putExtra("ds", details.getResults().getDs());
            i1.putExtra("searchreferal",details.getSearchreferal());
            i1.putExtra("compName", details.getResults().getName());
            i1.putExtra("paid_status", details.getResults().getPaidstatus());
            i1.putExtra("totalRating", details.getResults().getTotalReviews());
            i1.putExtra("starRating", details.getResults().getComprating());
            i1.putExtra("mIsVendorLoggedIn", detailPageFragment.isOwner);
            detailPageFragment.startActivity(i1);
            // The transition animations must be applied right after startActivity to affect this
            // launch.
            detailPageFragment.getActivity().overridePendingTransition(2130772062, 2130772063);
        } else {
            // The login path uses the adapter's own fragment field, not the parameter, to start
            // LoginActivity for result.
            Intent loginIntent = new Intent(fragment.getActivity(), LoginActivity.class);
            JSONObject verificationObject = new JSONObject();
            try {
                verificationObject.put("calledFrom", "upload_image");
                verificationObject.put("pagefrom", AnalyticsEvents.getBzdetPage());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            loginIntent.putExtra("VERIFICATIONOBJ", verificationObject.toString());
            fragment.startActivityForResult(loginIntent, 994);
        }
    }

    /**
     * Opens the full review list as an "allreview" fragment screen. The Bundle carries the doc id,
     * the chosen tab as smode, its position, the feed count, and the listing name and area. An
     * empty JSONObject is passed as the last argument.
     */
    @Override
    public void onTabClick(int position, String selektedTab) {

        Bundle details_bundle = new Bundle();
        details_bundle.putString("DOCID", this.details.getDocId());
        details_bundle.putString("smode", selektedTab);
        details_bundle.putInt("pos", position);
        details_bundle.putLong("fcount", fragment.feedCount);
        details_bundle.putString("name",this.details.getResults().getName());
        details_bundle.putString("area",this.details.getResults().getArea());

        ReviewListFragment reviewListFragment = new ReviewListFragment();

        VectorApp.getInstance().openFragmentScreen(fragment.getActivity(), reviewListFragment,
                details_bundle, "allreview", new JSONObject());
    }

    /**
     * Users whose profile is incomplete are sent to LoginActivity with request code 994, the same
     * code as the photo-upload login. They are told apart only by calledFrom "fromSocialShare",
     * which travels with the review id and type. Everyone else goes straight to
     * SocialShareActivity.
     */
    @Override
    public void shareReview(String reviewid, String type, View v) {
        if(!HomepageUtils.isUserProfileComplete()) {
            Intent i1 = new Intent(fragment.getActivity(), LoginActivity.class);
            JSONObject obj = new JSONObject();
            try {
                obj.put("calledFrom", "fromSocialShare");
                obj.put("revid", reviewid);
                obj.put("type", type);
                obj.put("pagefrom", AnalyticsEvents.getBzdetPage());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            i1.putExtra("VERIFICATIONOBJ", obj.toString());
            fragment.startActivityForResult(i1, 994);
        }else{
            Intent intent = new Intent(fragment.getActivity(), SocialShareActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("REVID", reviewid);
            fragment.getActivity().startActivity(intent);
        }
    }

    /**
     * selectedSort is used as the index into fragment.reviewList. A review with exactly one image
     * opens ImageSlidingPager at that position; a null or multi-image list opens
     * ImageViewerActivity instead. Any exception, such as an out-of-range index, is swallowed and
     * nothing opens.
     */
    @Override
    public void onSortChanged(int selectedSort, int selectedPos) {
        try {
            // Open Image View...
            if (fragment.reviewList.get(selectedSort).getImages() != null && fragment.reviewList.get(selectedSort).getImages().size() == 1) {
                Intent intent = new Intent(fragment.getActivity(), ImageSlidingPager.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("imagedata", fragment.reviewList.get(selectedSort).getImages());
                intent.putExtra("name", details.getResults().getName());
                intent.putExtra("area", details.getResults().getArea());
                intent.putExtra("city", details.getResults().getCity());
                // catlgType is forwarded only when the fragment's arguments hold a non-empty
                // value. A failure reading the arguments falls into the swallowing catch below.
                if (fragment.getArguments().getString("catlgType") != null && fragment.getArguments().getString("catlgType").length() > 0) {
                    intent.putExtra("catlgType", fragment.getArguments().getString("catlgType"));
                }
                intent.putExtra("fromDetail", true);
                intent.putExtra("position",selectedSort);
                fragment.getActivity().startActivity(intent);
                fragment.getActivity().overridePendingTransition(2130772062, 2130772063);
            } else {
                Intent intent = new Intent(fragment.getActivity(), ImageViewerActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("doc_id", details.getDocId());
                intent.putExtra("name", details.getResults().getName());
                intent.putExtra("area", details.getResults().getArea());
                intent.putExtra("city", details.getResults().getCity());
                intent.putExtra("imagedata", fragment.reviewList.get(selectedSort).getImages());
                fragment.getActivity().startActivity(intent);
                fragment.getActivity().overridePendingTransition(2130772062, 2130772063);
            }
        }catch(Exception e){};
    }

    /**
     * Row holder for a titled section with a nested RecyclerView. It keeps the Sectiontab it was
     * created for, so binding can read the section without a separate lookup.
     */
    private class HorizontalListHolder extends RecyclerView.ViewHolder{

        TextView titleView;
        RecyclerView itemList;
        Sectiontab section;

        public HorizontalListHolder(@NonNull View itemView, Sectiontab section) {
            super(itemView);
            this.section = section;
            titleView = itemView.findViewById(2131366850);
            itemList = itemView.findViewById(2131366810);
        }
    }

    /**
     * Holder for a category section. Its title, subtitle, value, price and extra-info texts and
     * its nested list are looked up once here, alongside the Sectiontab they render.
     */
    private class CategoryHolder extends RecyclerView.ViewHolder{

        public Sectiontab section;
        public TextView titleView;
        public TextView subtitleView;
        public TextView valueView;
        public TextView priceView;
        public TextView extraInfoView;
        public RecyclerView itemList;

        public CategoryHolder(@NonNull View itemView,  Sectiontab section) {
            super(itemView);
            titleView = itemView.findViewById(2131368355);
            subtitleView = itemView.findViewById(2131368357);
            valueView = itemView.findViewById(2131368356);
            priceView = itemView.findViewById(2131368361);
            extraInfoView = itemView.findViewById(2131368362);
            itemList = itemView.findViewById(2131368359);
            this.section = section;
        }
    }

    /**
     * Holder for the contact and amenities row. It keeps the item view and its Sectiontab. The
     * phone view is found through the generated R.id.text2, and the other views through raw ids.
     */
    public class AmenitiesHolder extends RecyclerView.ViewHolder {
        public TextView firstAmenity;
        public TextView phoneView;
        public TextView addressView;
        public LinearLayout amenitiesRow;
        public Sectiontab contactData;
        public View itemView;
        public LinearLayout actionLayout;

        public AmenitiesHolder(View itemView, Sectiontab contactData) {
            super(itemView);

            firstAmenity = itemView.findViewById(2131369404);
            phoneView = itemView.findViewById(com.velrevan.search.R.id.text2);
            addressView = itemView.findViewById(2131369407);
            // These lookups go into locals and are not kept on the holder, so binding code cannot
            // reach them through it.
            TextView TV_geocode = itemView.findViewById(2131369408);
            LinearLayout LL_moreinfo = itemView.findViewById(2131370395);
            amenitiesRow = itemView.findViewById(2131363913);

            TextView TV_lncmsg = itemView.findViewById(2131366202);

            this.contactData = contactData;
            this.itemView = itemView;
            actionLayout = itemView.findViewById(2131365888);


        }

    }

    /**
     * Holder pairing a WebView with the section whose content it renders.
     */
    public class WebHolder extends RecyclerView.ViewHolder {

        public WebView webView;
        public Sectiontab section;

        public WebHolder(View itemView, Sectiontab section) {
            super(itemView);
            webView = itemView.findViewById(2131364664);
            this.section = section;
        }

    }

    /**
     * Generic container holder. rootView is the item view itself, and contentLayout is resolved
     * once and never reassigned.
     */
    public class ContainerHolder extends RecyclerView.ViewHolder {

        public View rootView;
        private final RelativeLayout contentLayout;

        public ContainerHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            contentLayout = itemView.findViewById(2131367980);
        }
    }

    /**
     * Holder for an address-style row with a label, a subtitle, a leading icon from R.id.icon and
     * a trailing arrow, tied to its Sectiontab.
     */
    public class AddressHolder extends RecyclerView.ViewHolder {

        public TextView label;
        public TextView subtitleText;
        public ImageView iconView;
        public ImageView arrow;
        public Sectiontab section;

        public AddressHolder(View itemView, Sectiontab section) {
            super(itemView);
            label = (TextView) itemView.findViewById(2131362052);
            subtitleText = (TextView) itemView.findViewById(2131363419);
            iconView = (ImageView) itemView.findViewById(com.velrevan.search.R.id.icon);
            arrow = (ImageView) itemView.findViewById(2131365955);
            this.section = section;
        }
    }

    /**
     * Holder for an icon-and-text row. It keeps its item view privately and keeps the Sectiontab
     * as itemData for binding.
     */
    public class IconTextHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView textView;
        public Sectiontab itemData;
        private View rootView;

        public IconTextHolder(View itemView, Sectiontab itemData) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(com.velrevan.search.R.id.icon);
            textView = (TextView) itemView.findViewById(2131369404);
            this.rootView = itemView;
            this.itemData = itemData;
        }


    }
}
