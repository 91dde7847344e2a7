/*
 * Renders one product search result from a ResultPageModel into a recycled row and wires what
 * happens when that row is tapped. The adapter calls bind. bind loads the image, preferring the
 * video thumbnail, then fills the name, tagline, verified badge, price, offer, badges, specs and
 * fee text; each helper hides its view when the data is missing. bind also installs listeners: the
 * call button runs openCallList, the enquiry button runs startEnquiry, and the detail card opens
 * either a video screen or a product-details fragment. Each of these taps first reports a click
 * and a lead to the LeadsTracker singleton, and buildTrackingParams supplies the request
 * parameters shared by the call paths. Almost every step sits in its own catch-all try, so a bad
 * field blanks only its own view and bind carries on.
 */
package com.velrevan.search.jdmart.adapters;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.velrevan.search.FontIndexSpan;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.call.CallApiClient;
import com.velrevan.search.call.PhoneNumberData;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.VideoTabActivity;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.jdmart.ProductDetails.ProductDetailsTabFragment;
import com.velrevan.search.jdmart.model.Transactionbtn;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.resultpage.ImageLoaderHelper;
import com.velrevan.search.resultpage.ResultPageModel;
import com.velrevan.search.model2.CallRequest;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views are looked up once in the constructor and reused every time the row is rebound. For that
 * reason each bind step sets both the visible and the gone state, so nothing from a previous
 * result is left showing.
 */
public class ProductResultViewHolder2 extends RecyclerView.ViewHolder {

    /**
     * Exposed as public fields; bind itself makes contentLayout visible and emptyLayout gone on
     * every call.
     */
    public CardView imageCard;
    public LinearLayout contentLayout, badgeRow, buttonLayout, emptyLayout;
    private ImageView productImage;
    private TextView tagline, productName, priceText, offerText, specTextOne, specTextTwo, extraText, descriptionText;
    private RelativeLayout callLayout, enquiryLayout;
    private CardView detailCard;
    private AppCompatImageView enquiryIcon, verifiedBadge,badgeImageOne;
    private ImageView badgeImageTwo;
    private View divider;
    /**
     * Read from preferences once, when the holder is created, so a holder keeps these values for
     * its lifetime. They are passed to the details fragment as CITY and AREA; buildTrackingParams
     * instead rereads the city on every call.
     */
    private String userCity,userArea;
    private TextView callButtonText, enquiryButtonText;
    /**
     * When true, bind skips the video thumbnail and loads the plain image URL; it starts false.
     */
    private boolean useFallbackImage = false;
    /**
     * The detail-card tap opens VideoTabActivity only when this is true and the model has a video;
     * otherwise it opens the details fragment.
     */
    private boolean videoEnabled = false;
    /**
     * Read by openCallList when it builds the SMS-link payload. org.json's put with a null value
     * removes the key, so while this is unset national_catid and ncatid are left out of that
     * payload.
     */
    String nationalCatId;


    /**
     * Resolves every view id once, so that bind only changes content and visibility. findViewById
     * returns null for an id missing from the layout, and any later use of that field then throws
     * inside one of bind's catch blocks.
     */
    public ProductResultViewHolder2(@NonNull View itemView) {
        super(itemView);
        productImage = itemView.findViewById(R.id.product_image_page);
        tagline = itemView.findViewById(R.id.tagline_page);
        verifiedBadge = itemView.findViewById(R.id.verifiedProduct_page);
        productName = itemView.findViewById(R.id.product_name_page);
        priceText = itemView.findViewById(R.id.cost_price_text_page);
        offerText = itemView.findViewById(R.id.offer_text_page);
        badgeRow = itemView.findViewById(R.id.badgeRow);
        badgeImageOne = itemView.findViewById(R.id.imageCheck_tag);
        badgeImageTwo = itemView.findViewById(R.id.imageCheck_tag1);
        badgeRow = itemView.findViewById(R.id.badgeRow);
        contentLayout = itemView.findViewById(R.id.element1_page);
        LinearLayout checkTagLayout = itemView.findViewById(R.id.check_tag_image_page);
        specTextOne = itemView.findViewById(R.id.filter_text1_page);
        specTextTwo = itemView.findViewById(R.id.filter_text_second_page);

        float dpWidth = (VectorApp.getInstance().getResources().getDisplayMetrics().density);
        float dpHeight = (VectorApp.getInstance().getResources().getDisplayMetrics().density);


        // PrefUtil.getString2 is read here rather than per bind, so a change to the stored city or
        // area after the holder is created is not seen by this row.
        userCity = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city");
        userArea = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area");



        imageCard = itemView.findViewById(R.id.image_page);
        detailCard = itemView.findViewById(R.id.details_card_page);
        buttonLayout = itemView.findViewById(R.id.layout_bottom_page);
        callLayout = itemView.findViewById(R.id.layout_Call_page);
        enquiryLayout = itemView.findViewById(R.id.layout_Enquiry_page);
        callButtonText = itemView.findViewById(R.id.call_button_text_page);
        enquiryButtonText = itemView.findViewById(R.id.enquiry_button_text_page);
        AppCompatImageView enquiryFlag = itemView.findViewById(R.id.call_image_page);
        extraText = itemView.findViewById(R.id.text_check_tag_page);
        enquiryIcon = itemView.findViewById(R.id.enquiry_image);
        TextView filterLabel = itemView.findViewById(R.id.no_result);
        ImageView adTag = itemView.findViewById(R.id.ad_tag_page);
        RecyclerView recyclerView = itemView.findViewById(R.id.recylerview_tags_page);
        TextView filterClear = itemView.findViewById(R.id.clear_button_filter_page);

        divider = itemView.findViewById(R.id.divider_page);
        CardView divider2 = itemView.findViewById(R.id.brdr_stroke_page);
        descriptionText=itemView.findViewById(R.id.fee_txt_page);
        emptyLayout=itemView.findViewById(R.id.lyt_empty_page);
    }


    /**
     * Handles the call button. If the model has a non-blank call link, the whole call is handed to
     * DeepLinkRouter.openCallLink. Otherwise a PhoneNumberData list is built from four
     * comma-separated contact strings. With exactly one number the method tracks, dials, posts to
     * the call API and may log an SMS link. With several it may track and log, then shows a
     * chooser. With no numbers, or with null contact info, nothing happens.
     */
    private void openCallList( ResultPageModel resultModel,Activity activity, int pos){
        JdMartUtils.log("Alex here opencalllist start "+(resultModel.getContactInfo() != null ? resultModel.getContactInfo().getPhoneNumbers() : null));


        // The trim check means a whitespace-only call link is treated as absent, and the
        // number-list path runs instead.
        if (resultModel.getCallLink() != null && resultModel.getCallLink().trim().length() > 0) {
            // The CallRequest carries the listing's contact and SMS details. fromPage "Int_result"
            // and b2b "1" are fixed for this screen.
            CallRequest callRequest = new CallRequest();

            callRequest.setContactInfo(resultModel.getContactInfo());
            callRequest.setDocId(resultModel.getDocId());
            callRequest.setCompanyName(resultModel.getProductName());
            callRequest.setPaidStatus(resultModel.getPaidStatus());
            callRequest.setFromPage("Int_result");
            callRequest.setB2b("1");
            callRequest.setSmsLinkFlag(resultModel.getSmsLinkFlag());
            callRequest.setSmsEmailLink(resultModel.getSmsEmailLink());
            DeepLinkRouter.getInstance().openCallLink( resultModel.getCallLink(), callRequest, activity);
        }else {
            // Entries are added in a fixed order: toll-free, then phone, then contact, then
            // mobile. That order decides which number is dialled when only one exists and the
            // order in which the chooser lists them.
            ArrayList<PhoneNumberData> listData=new ArrayList<>();

            if (resultModel.getContactInfo() != null) {

                if (resultModel.getContactInfo().getTollFreeNumbers() != null && resultModel.getContactInfo().getTollFreeNumbers().trim().length() > 0) {
                    String temp = resultModel.getContactInfo().getTollFreeNumbers();
                    String[] tempList = temp.split(",");
                    if (tempList != null && tempList.length > 0) {
                        for (String k : tempList) {
                            // Blank pieces are skipped but kept pieces are not trimmed. For
                            // example, "022 1111, ,033 2222" splits into three pieces; the middle
                            // one is dropped and two entries are stored, the second as " 033 2222"
                            // with its leading space.
                            if (k.trim().length() > 0) {
                                PhoneNumberData ph = new PhoneNumberData();
                                ph.setPhone(k);
                                ph.setPhoneType(PhoneNumberData.tollFreeType);


                                ph.setContractId(resultModel.getDocId());
                                ph.setCompanyName(resultModel.getProductName());

                                listData.add(ph);
                            }
                        }
                    }
                }
                if (resultModel.getContactInfo().getPhoneNumbers() != null && resultModel.getContactInfo().getPhoneNumbers().trim().length() > 0) {
                    String temp = resultModel.getContactInfo().getPhoneNumbers();
                    String[] tempList = temp.split(",");
                    if (tempList != null && tempList.length > 0) {
                        for (String k : tempList) {
                            if (k.trim().length() > 0) {
                                PhoneNumberData ph = new PhoneNumberData();
                                ph.setPhone(k);
                                ph.setPhoneType(PhoneNumberData.tollFreeType);
                                ph.setContractId(resultModel.getDocId());
                                ph.setCompanyName(resultModel.getProductName());
                                listData.add(ph);
                            }
                        }
                    }
                }


                if (resultModel.getContactInfo().getContactNumbers() != null && resultModel.getContactInfo().getContactNumbers().trim().length() > 0) {
                    String temp = resultModel.getContactInfo().getContactNumbers();
                    String[] tempList = temp.split(",");
                    if (tempList != null && tempList.length > 0) {
                        for (String k : tempList) {
                            if (k.trim().length() > 0) {
                                PhoneNumberData ph = new PhoneNumberData();
                                ph.setPhone(k);
                                // Numbers from getContactNumbers are tagged contactType, and those
                                // from getMobileNumbers below are tagged mobileType, so the
                                // chooser can tell the kinds apart.
                                ph.setPhoneType(PhoneNumberData.contactType);
                                ph.setContractId(resultModel.getDocId());
                                ph.setCompanyName(resultModel.getProductName());
                                listData.add(ph);
                            }
                        }
                    }
                }

                if (resultModel.getContactInfo().getMobileNumbers() != null && resultModel.getContactInfo().getMobileNumbers().trim().length() > 0) {
                    String temp = resultModel.getContactInfo().getMobileNumbers();
                    String[] tempList = temp.split(",");
                    if (tempList != null && tempList.length > 0) {
                        for (String k : tempList) {
                            if (k.trim().length() > 0) {
                                PhoneNumberData ph = new PhoneNumberData();
                                ph.setPhone(k);
                                ph.setPhoneType(PhoneNumberData.mobileType);
                                ph.setContractId(resultModel.getDocId());
                                ph.setCompanyName(resultModel.getProductName());
                                listData.add(ph);
                            }
                        }
                    }
                }



                JdMartUtils.log("Alex here opencalllist start0 "+listData.size());
                // A single number is dialled directly with no chooser. Two or more go to the list
                // in the else-if branch. An empty list matches neither branch, so the tap does
                // nothing.
                if (listData.size() == 1) {
                    try {

                        JdMartUtils.log("sam here product video click 1"+resultModel.getTrackingCode() +"5 "+resultModel.getListingId() );
                        LeadsTracker tracker = LeadsTracker.getInstance();
                        // A blank tracking code is replaced by the fixed code "600000". A null
                        // tracking code throws here, but the surrounding catch absorbs it, so the
                        // dial below still happens.
                        if(resultModel.getTrackingCode().trim().length()>0) {
                            tracker.setTrackingCode(resultModel.getTrackingCode());
                        }else{
                            tracker.setTrackingCode("600000");
                        }
                        // trackClick uses the fixed page name "interpge" and trackLead uses
                        // DeepLinkRouter.trackingPage. Apart from that, both receive the same
                        // listing fields and the row position.
                        tracker.trackClick("call","interpge",resultModel.getFeeText(),resultModel.getSearchTerm(),resultModel.getListingId(),resultModel.getPaidStatus(),resultModel.getDocId(),resultModel.getProductName(),resultModel.getCategoryId(),"gen",pos);
                        tracker.trackLead("call", DeepLinkRouter.trackingPage,resultModel.getFeeText(),resultModel.getSearchTerm(),resultModel.getListingId(),resultModel.getPaidStatus(),resultModel.getDocId(),resultModel.getProductName(),resultModel.getCategoryId(),"gen",pos);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The dial is outside any try and runs after tracking, whether or not tracking
                    // succeeded.
                    LeadsTracker.getInstance().callNumber(activity, listData.get(0).getExtra());
                    try {
                        // A LinkedHashMap keeps the keys in insertion order for the request. The
                        // merged tracking keys (ll, bd, frmpg and the rest) do not overlap these
                        // six, so putAll overwrites none of them.
                        LinkedHashMap<String, String> hashMapCallApiArray = new LinkedHashMap<>();
                        hashMapCallApiArray.put("contractid", listData.get(0).getName());
                        hashMapCallApiArray.put("companyName", listData.get(0).getNumber());
                        hashMapCallApiArray.put("phoneNo", listData.get(0).getExtra());
                        hashMapCallApiArray.put("b2b", "1");
                        hashMapCallApiArray.put("vid", "311");
                        // vnumber is "1" only when the entry's region equals
                        // PhoneNumberData.vNumberType, and "0" otherwise. A null region throws,
                        // and the empty catch then skips the whole API request.
                        hashMapCallApiArray.put("vnumber", listData.get(0).getRegion().equals(PhoneNumberData.vNumberType) ? "1" : "0");
                        hashMapCallApiArray.putAll(buildTrackingParams(resultModel));

                        // CallApiClient is passed as its own response listener, with
                        // CALL_REQUEST_CODE and -1. Any failure while building or sending is
                        // swallowed, so the call already placed is unaffected.
                        CallApiClient.getInstance().postCallApi(CallApiClient.createService(), hashMapCallApiArray, CallApiClient.getInstance(), CallApiClient.CALL_REQUEST_CODE, -1);
                    } catch (Exception e) {
                    }

                    try {

                        JSONObject objData = new JSONObject();
                        // The SMS link is logged only when the flag is exactly "1" and the link is
                        // non-empty; "1".equals keeps a null flag from throwing.
                        if ("1".equals(resultModel.getSmsLinkFlag()) && resultModel.getSmsEmailLink() != null && resultModel.getSmsEmailLink().length() > 0) {
                            objData.put("catid", resultModel.getDocId());
                            objData.put("frmpg", "Int_result");
                            objData.put("national_catid",nationalCatId);
                            objData.put("paidstatus", resultModel.getPaidStatus());
                            objData.put("docid", resultModel.getDocId());
                            objData.put("did", resultModel.getDocId());
                            objData.put("bd", "1");
                            objData.put("b2b", "1");
                            objData.put("ask_mobile", "1");
                            // is_verified is added only for a complete user profile. For other
                            // users the key is absent rather than "0".
                            if (HomepageUtils.isUserProfileComplete()) {
                                objData.put("is_verified", "1");
                            }
                            objData.put("sms_email_link", resultModel.getSmsEmailLink());
                            HomepageUtils.logSmsLink(objData);

                        }
                    } catch (Exception e) {
                    }

                }else if (listData.size() > 0) {
                    JdMartUtils.log("Alex here opencalllist start 3");
                    DisplayMetrics metrics = new DisplayMetrics();
                    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    JSONObject objData = new JSONObject();

                    // In the multi-number path, a pos of -1 skips tracking. The single-number path
                    // tracks whatever pos is.
                    if (pos != -1) {
                        try {

                            LeadsTracker tracker = LeadsTracker.getInstance();
                            if(resultModel.getTrackingCode().trim().length()>0) {
                                tracker.setTrackingCode(resultModel.getTrackingCode());
                            }else{
                                tracker.setTrackingCode("600000");
                            }
                            tracker.trackClick("number_list","interpge",resultModel.getFeeText(),resultModel.getSearchTerm(),resultModel.getListingId(),resultModel.getPaidStatus(),resultModel.getDocId(),resultModel.getProductName(),resultModel.getCategoryId(),"gen",pos);
                            tracker.trackLead("number_list", DeepLinkRouter.trackingPage,resultModel.getFeeText(),resultModel.getSearchTerm(),resultModel.getListingId(),resultModel.getPaidStatus(),resultModel.getDocId(),resultModel.getProductName(),resultModel.getCategoryId(),"gen",pos);

                        } catch (Exception e) {
                        }
                    }

                    // This builds the same payload as the single-number path plus ncatid. objData
                    // is created above either way, so showNumberList always gets a JSONObject,
                    // which is empty when the SMS condition fails.
                    if ("1".equals(resultModel.getSmsLinkFlag()) && resultModel.getSmsEmailLink() != null && resultModel.getSmsEmailLink().length() > 0) {
                        try {
                            objData.put("catid", resultModel.getDocId());
                            objData.put("ncatid", nationalCatId);
                            objData.put("frmpg", "Int_result");
                            objData.put("national_catid",nationalCatId);
                            objData.put("paidstatus", resultModel.getPaidStatus());
                            objData.put("docid", resultModel.getDocId());
                            objData.put("did", resultModel.getDocId());
                            objData.put("bd", "1");
                            objData.put("b2b", "1");
                            objData.put("ask_mobile", "1");
                            if (HomepageUtils.isUserProfileComplete()) {
                                objData.put("is_verified", "1");
                            }
                            objData.put("sms_email_link", resultModel.getSmsEmailLink());
                            HomepageUtils.logSmsLink(objData);

                        } catch (Exception e) {
                        }
                    }
                    // The chooser receives the list, two empty strings, the SMS payload and a
                    // fresh tracking-parameter map. From here on, dialing is handled by
                    // DeepLinkRouter.
                    DeepLinkRouter.getInstance().showNumberList(listData, activity, "", "", objData,buildTrackingParams(resultModel));
                }



            }



        }


    }


    /**
     * Entry 0 of the list supplies the call button label and entry 1 supplies the enquiry button
     * label and its tracking type, so the enquiry button shows only when a second entry exists. A
     * null or empty list hides the button layout.
     */
    private void setupActionButtons(ArrayList<Transactionbtn> transactionList,ResultPageModel resultModel ,Activity activity,int pos) {

        if (transactionList!=null && transactionList.size() > 0) {

            buttonLayout.setVisibility(View.VISIBLE);
            if (transactionList.get(0) != null) {
                callLayout.setVisibility(View.VISIBLE);
                callButtonText.setText(transactionList.get(0).getTxt());
                callLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener captures this bind's model, activity and position.
                        // Rebinding the row replaces the listener, so a tap always acts on the
                        // current result.
                        openCallList(resultModel,activity,pos);
                    }
                });
            }
            if (transactionList.size() > 1 && transactionList.get(1) != null) {
                enquiryLayout.setVisibility(View.VISIBLE);
                enquiryIcon.setVisibility(View.VISIBLE);
                // The enquiry label text is also passed to startEnquiry as the tracking type, so
                // the tracked action name follows the server-supplied label.
                enquiryButtonText.setText(transactionList.get(1).getTxt());
                enquiryLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            startEnquiry(resultModel, activity, pos, transactionList.get(1).getTxt());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                enquiryLayout.setVisibility(View.GONE);
            }

        } else {
            buttonLayout.setVisibility(View.GONE);
        }
    }


    //BIND THE OFFER TEXT
    private void bindOfferText(ResultPageModel m,Activity activity) {
        // Builds the offer line from up to two HTML fragments in one SpannableStringBuilder. Any
        // exception hides the view instead of showing partial text.
        try {



            SpannableStringBuilder multipleBuilder = new SpannableStringBuilder();

            // With no offer node the view is hidden, so a recycled row never keeps the previous
            // result's offer.
            if (m.getOfferNode() != null) {
                Spannable s = new SpannableString(Html.fromHtml(m.getOfferNode().getNode1() + " "));
                // The int constructor of AbsoluteSizeSpan takes pixels, so the size is scaled by
                // screen density. For example, 13 at density 2.75 gives (int) 35.75 = 35 px.
                s.setSpan(new AbsoluteSizeSpan((int) (13 * (VectorApp.getInstance().getResources().getDisplayMetrics().density))), 0, s.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // FontIndexSpan 3 covers the whole first fragment. The second fragment below uses
                // index 1 and a smaller grey style.
                FontIndexSpan fs = new FontIndexSpan(3);
                s.setSpan(fs, 0, s.length(), 0);

                s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity,
                        R.color.colorPrimary)), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                multipleBuilder.append(s);


                // The second fragment is appended only when it is non-blank. It is sized at 11
                // times density and coloured grey_text, after the primary-coloured first part.
                if (m.getOfferNode().getNode2() != null && m.getOfferNode().getNode2().trim().length() > 0) {
                    Spannable s2 = new SpannableString(Html.fromHtml(m.getOfferNode().getNode2() + ""));
                    s2.setSpan(new AbsoluteSizeSpan((int) (11 * (VectorApp.getInstance().getResources().getDisplayMetrics().density))), 0, s2.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    FontIndexSpan fs2 = new FontIndexSpan(1);
                    s2.setSpan(fs2, 0, s2.length(), 0);

                    s2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity,
                            R.color.grey_text)), 0, s2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    multipleBuilder.append(s2);


                }

                // LinkMovementMethod makes any link spans produced by Html.fromHtml tappable
                // inside the TextView.
                offerText.setMovementMethod(LinkMovementMethod.getInstance());
                // If the combined text trims to nothing, the view is hidden; for example, a first
                // fragment that renders only whitespace with no second fragment.
                if(multipleBuilder.toString().trim().length()>0) {
                    offerText.setText(multipleBuilder, TextView.BufferType.SPANNABLE);
                    offerText.setVisibility(View.VISIBLE);
                }else{
                    offerText.setVisibility(View.GONE);

                }
            }else{
                offerText.setVisibility(View.GONE);
            }



        } catch (Exception e) {
            offerText.setVisibility(View.GONE);
        }
    }



    //COST PRICE TEXT
    private void bindPriceText(ResultPageModel m,Activity activity) {
        // bind calls this only when the price node exists and either its price text or its sub
        // text is non-blank, and bind sets the visibility itself after the call.
        try {



            SpannableStringBuilder multipleBuilder = new SpannableStringBuilder();

            Spannable st = new SpannableString(Html.fromHtml((m.getPriceNode().getPriceText() != null ? m.getPriceNode().getPriceText() : "") + " "));

            try {
                // The server gives the size as a string in density-independent units. For example,
                // "18" at density 3 gives 54 px. A non-integer such as "18.5" makes parseInt
                // throw, and the catch falls back to the default of 16.
                if (m.getPriceNode().getPriceTextSize() != null && m.getPriceNode().getPriceTextSize().trim().length() > 0) {
                    st.setSpan(new AbsoluteSizeSpan((int) ((Integer.parseInt(m.getPriceNode().getPriceTextSize())) * (VectorApp.getInstance().getResources().getDisplayMetrics().density))), 0, st.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    st.setSpan(new AbsoluteSizeSpan((int) (16 * (VectorApp.getInstance().getResources().getDisplayMetrics().density))), 0, st.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                st.setSpan(new AbsoluteSizeSpan((int) (16 * (VectorApp.getInstance().getResources().getDisplayMetrics().density))), 0, st.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            FontIndexSpan fs = new FontIndexSpan(3);
            st.setSpan(fs, 0, st.length(), 0);

            st.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity,
                    R.color.colorPrimary)), 0, st.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The price part goes first and the sub text is appended after it, so both render in
            // the one priceText view.
            multipleBuilder.append(st);


            // The sub text is added only when it is non-blank. It follows the same size rule as
            // the price, with a default of 14, in grey_text with font index 1.
            if (m.getPriceNode().getSubText() != null && m.getPriceNode().getSubText().trim().length() > 0) {
                Spannable s22 = new SpannableString(Html.fromHtml(m.getPriceNode().getSubText() + ""));
                try {
                    if (m.getPriceNode().getSubTextSize() != null && m.getPriceNode().getSubTextSize().trim().length() > 0) {
                        s22.setSpan(new AbsoluteSizeSpan((int) ((Integer.parseInt(m.getPriceNode().getSubTextSize())) * (VectorApp.getInstance().getResources().getDisplayMetrics().density))), 0, s22.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        s22.setSpan(new AbsoluteSizeSpan((int) (14 * (VectorApp.getInstance().getResources().getDisplayMetrics().density))), 0, s22.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } catch (Exception e) {
                    s22.setSpan(new AbsoluteSizeSpan((int) (14 * (VectorApp.getInstance().getResources().getDisplayMetrics().density))), 0, s22.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                FontIndexSpan fs22 = new FontIndexSpan(1);
                s22.setSpan(fs22, 0, s22.length(), 0);

                s22.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity,
                        R.color.grey_text)), 0, s22.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                multipleBuilder.append(s22);


            }

            priceText.setMovementMethod(LinkMovementMethod.getInstance());

            // BufferType.SPANNABLE keeps the spans attached to the text as set. An exception
            // anywhere above skips this line and leaves the view's existing text.
            priceText.setText(multipleBuilder, TextView.BufferType.SPANNABLE);




        } catch (Exception e) {
        }
    }


    /**
     * Shows at most the first two specs, one per TextView; any further specs are ignored. The fee
     * text below has its own try, so a spec failure does not stop it.
     */
    private void bindSpecs(ResultPageModel model,Activity activity) {

            try {
                if (model.getSpecs() != null && model.getSpecs().size() > 0) {

                    if (model.getSpecs().size() == 1) {
                        specTextOne.setVisibility(View.VISIBLE);
                        specTextTwo.setVisibility(View.GONE);

                        SpannableStringBuilder multipleBuilder = new SpannableStringBuilder();

                        // Each spec label becomes name plus a colon and two spaces. For example,
                        // "Material" becomes "Material:  ".
                        Spannable s = new SpannableString(Html.fromHtml(model.getSpecs().get(0).getDisplayName() + ":  "));

                        FontIndexSpan fs = new FontIndexSpan(3);
                        s.setSpan(fs, 0, s.length(), 0);

                        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity,
                                R.color.colorPrimary)), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        multipleBuilder.append(s);




                        // with a single spec its value follows the name when non-blank
                        if (model.getSpecs().get(0).getDisplayValue() != null && model.getSpecs().get(0).getDisplayValue().trim().length() > 0) {
                            Spannable s22 = new SpannableString(Html.fromHtml(model.getSpecs().get(0).getDisplayValue() + " "));

                            FontIndexSpan fs22 = new FontIndexSpan(1);
                            s22.setSpan(fs22, 0, s22.length(), 0);

                            s22.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity,
                                    R.color.colorPrimary)), 0, s22.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            multipleBuilder.append(s22);

                        }

                        specTextOne.setMovementMethod(LinkMovementMethod.getInstance());
                        specTextOne.setText(multipleBuilder, TextView.BufferType.SPANNABLE);
                    }else{
                        specTextOne.setVisibility(View.VISIBLE);
                        specTextTwo.setVisibility(View.VISIBLE);

                        SpannableStringBuilder multipleBuilder = new SpannableStringBuilder();

                        Spannable s = new SpannableString(Html.fromHtml(model.getSpecs().get(0).getDisplayName() + ":  "));

                        FontIndexSpan fs = new FontIndexSpan(3);
                        s.setSpan(fs, 0, s.length(), 0);

                        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity,
                                R.color.colorPrimary)), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        multipleBuilder.append(s);




                        // With two or more specs the value follows the name in the same colour but
                        // with font index 1, so "Material" and "Steel" render as "Material:  Steel
                        // ".
                        if (model.getSpecs().get(0).getDisplayValue() != null && model.getSpecs().get(0).getDisplayValue().trim().length() > 0) {
                            Spannable s22 = new SpannableString(Html.fromHtml(model.getSpecs().get(0).getDisplayValue() + " "));

                            FontIndexSpan fs22 = new FontIndexSpan(1);
                            s22.setSpan(fs22, 0, s22.length(), 0);

                            s22.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity,
                                    R.color.colorPrimary)), 0, s22.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            multipleBuilder.append(s22);


                        }

                        specTextOne.setMovementMethod(LinkMovementMethod.getInstance());
                        specTextOne.setText(multipleBuilder, TextView.BufferType.SPANNABLE);

                        // A fresh builder is used for the second spec. Reusing the first would
                        // repeat spec one's text in specTextTwo.
                        multipleBuilder = new SpannableStringBuilder();

                        s = new SpannableString(Html.fromHtml(model.getSpecs().get(1).getDisplayName() + ":  "));

                        fs = new FontIndexSpan(3);
                        s.setSpan(fs, 0, s.length(), 0);

                        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity,
                                R.color.colorPrimary)), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        multipleBuilder.append(s);




                        if (model.getSpecs().get(1).getDisplayValue() != null && model.getSpecs().get(1).getDisplayValue().trim().length() > 0) {
                            Spannable s22 = new SpannableString(Html.fromHtml(model.getSpecs().get(1).getDisplayValue() + " "));

                            FontIndexSpan fs22 = new FontIndexSpan(1);
                            s22.setSpan(fs22, 0, s22.length(), 0);

                            s22.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity,
                                    R.color.colorPrimary)), 0, s22.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            multipleBuilder.append(s22);

                        }

                        specTextTwo.setMovementMethod(LinkMovementMethod.getInstance());
                        specTextTwo.setText(multipleBuilder, TextView.BufferType.SPANNABLE);


                    }
                }else{
                    // A null or empty spec list hides both lines, and so does any exception in the
                    // catch below.
                    specTextOne.setVisibility(View.GONE);
                    specTextTwo.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                specTextOne.setVisibility(View.GONE);
                specTextTwo.setVisibility(View.GONE);
            }

        try {
            // The fee text is shown as plain text with no HTML parsing, and it is hidden when
            // blank.
            if (model.getFeeText() != null && model.getFeeText().trim().length() > 0) {
                descriptionText.setText(model.getFeeText());
                descriptionText.setVisibility(View.VISIBLE);
            } else {
                descriptionText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * Tracks the enquiry under the given type, then routes by profile state. A complete profile
     * opens the enquiry link in the internal webview. Otherwise LoginActivity is started with the
     * link as redirectlink. Tracking and navigation share one try, so an exception during
     * tracking, such as a null tracking code, also skips the navigation.
     */
    public void startEnquiry(final ResultPageModel resultModel, Activity activity, final int pos, final String type) {
        try {

            LeadsTracker tracker = LeadsTracker.getInstance();
            // Uses the same tracking-code fallback as the call paths: blank becomes "600000".
            if (resultModel.getTrackingCode().trim().length() > 0) {
                tracker.setTrackingCode(resultModel.getTrackingCode());
            } else {
                tracker.setTrackingCode("600000");
            }
            tracker.trackClick(type, "interpge", resultModel.getFeeText(), resultModel.getSearchTerm(), resultModel.getListingId(), resultModel.getPaidStatus(), resultModel.getDocId(), resultModel.getProductName(), resultModel.getCategoryId(), "gen", pos);
            tracker.trackLead(type, DeepLinkRouter.trackingPage, resultModel.getFeeText(), resultModel.getSearchTerm(), resultModel.getListingId(), resultModel.getPaidStatus(), resultModel.getDocId(), resultModel.getProductName(), resultModel.getCategoryId(), "gen", pos);


            if (HomepageUtils.isUserProfileComplete()) {
                HomepageUtils.launchInternalWebview(activity, resultModel.getEnquiryLink(), "");
            } else {

                // The verification object tells the login screen where the request came from and
                // which link to open afterwards; hidegooglefacebooklogin is put as a JSON boolean,
                // not a string.
                Intent intent = new Intent(activity, LoginActivity.class);
                JSONObject obj = new JSONObject();
                try {
                    obj.put("calledFrom", "b2blink");
                    obj.put("redirectlink", resultModel.getEnquiryLink());
                    obj.put("hidegooglefacebooklogin", true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                intent.putExtra("VERIFICATIONOBJ", obj.toString());
                // Started with request code 100, so the login result comes back to the activity's
                // onActivityResult under 100.
                activity.startActivityForResult(intent, 100);
            }
        } catch (Exception e) {
        }

    }


    /**
     * Returns a new LinkedHashMap on every call, so callers may merge into it or pass it on
     * without affecting each other. The nested blocks only limit scope and change no behaviour.
     */
    public LinkedHashMap<String, String> buildTrackingParams(ResultPageModel resultModel) {

        LinkedHashMap<String, String> hashMapCallApiArray = new LinkedHashMap<>();

        {
            {

                hashMapCallApiArray.put("ll", "Int_result");
                hashMapCallApiArray.put("bd", "1");
                hashMapCallApiArray.put("frmpg", "Int_result");
                hashMapCallApiArray.put("pstatus", resultModel.getPaidStatus());
                // The city is reread from preferences on each call with a default of "", unlike
                // userCity, which is fixed when the holder is constructed.
                hashMapCallApiArray.put("city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_city", ""));
                hashMapCallApiArray.put("wap", "1");
                hashMapCallApiArray.put("isdcode", "isdcode");
                hashMapCallApiArray.put("mobtyp", "2");
                hashMapCallApiArray.put("source", "2");
                hashMapCallApiArray.put("native", "1");

                hashMapCallApiArray.put("version", 1309 + "");
                // The country code defaults to "+91" and the name defaults to "" when the
                // preferences hold no value.
                hashMapCallApiArray.put("concode", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "+91"));
                hashMapCallApiArray.put("name", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));

            }
        }

        return hashMapCallApiArray;
    }

    /**
     * Entry point from the adapter for each position. It first shows the content layout and hides
     * the empty layout, then fills every view from the model, so all state left by a previously
     * bound result is overwritten.
     */
    public void bind(final Activity activity, final ResultPageModel resultPageModel, final int pos) {

        try {
            contentLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);

            // The video thumbnail is used only when it is non-blank and useFallbackImage is false;
            // otherwise the plain image URL is loaded. Both loads use rounded scaling, the
            // default_image placeholder and high priority.
            if (resultPageModel.getVideo() != null && resultPageModel.getVideo().getThumbnailUrl() != null && resultPageModel.getVideo().getThumbnailUrl().trim().length() > 0 && !useFallbackImage) {
                ImageLoaderHelper.getInstance().loadImageWithDefaultListener(productImage,
                        resultPageModel.getVideo().getThumbnailUrl(), 0, 0,
                        ImageLoaderHelper.SCALE_ROUNDED, R.drawable.default_image, Priority.HIGH);
            } else {
                ImageLoaderHelper.getInstance().loadImageWithDefaultListener(productImage,
                        resultPageModel.getImageUrl(), 0, 0,
                        ImageLoaderHelper.SCALE_ROUNDED, R.drawable.default_image,Priority.HIGH);
            }



            productName.setText(resultPageModel.getProductName());

            try {

                if (resultPageModel.getTagline() != null && resultPageModel.getTagline().trim().length() > 0) {
                    tagline.setText(resultPageModel.getTagline());
                    tagline.setVisibility(View.VISIBLE);
                } else {
                    tagline.setVisibility(View.GONE);
                }

                // Only the exact string "1" shows the verified badge. null, "0" or any other value
                // hides it.
                if (resultPageModel.getVerifiedFlag() != null && resultPageModel.getVerifiedFlag().equals("1")) {
                    verifiedBadge.setVisibility(View.VISIBLE);
                } else {
                    verifiedBadge.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
            // Price is shown when either its main text or its sub text is non-blank. Both branches
            // make the same call, because bindPriceText handles the two parts itself.
            if (resultPageModel.getPriceNode() != null && resultPageModel.getPriceNode().getPriceText() != null && resultPageModel.getPriceNode().getPriceText().trim().length() > 0) {

                bindPriceText(resultPageModel, activity);
                priceText.setVisibility(View.VISIBLE);
            } else if (resultPageModel.getPriceNode() != null && resultPageModel.getPriceNode().getSubText() != null && resultPageModel.getPriceNode().getSubText().trim().length() > 0) {

                bindPriceText(resultPageModel, activity);
                priceText.setVisibility(View.VISIBLE);
            } else {
                priceText.setVisibility(View.GONE);
            }


            // Offer text

            try {
                bindOfferText(resultPageModel,activity);
            } catch (Exception e) {

            }


            try {
                // Kept in its own try so that a malformed button list cannot stop the badges,
                // specs and click listener below from being bound.
                setupActionButtons(resultPageModel.getTransactionButtons(), resultPageModel, activity, pos);
            } catch (Exception e) {
            }
            // The row is hidden first, and each badge image or the badge text turns it back on.
            // The row is therefore visible only when at least one of the three is present.
            badgeRow.setVisibility(View.GONE);
            // Badge images load unscaled with close_bitmap as the placeholder; a missing URL hides
            // just that image.
            if (resultPageModel.getPriceNode() != null && resultPageModel.getPriceNode().getFirstBadgeUrl() != null && resultPageModel.getPriceNode().getFirstBadgeUrl().trim().length() > 0) {
                try {
                    badgeImageOne.setVisibility(View.VISIBLE);
                    ImageLoaderHelper.getInstance().loadImageWithDefaultListener(badgeImageOne,
                            resultPageModel.getPriceNode().getFirstBadgeUrl(), 0, 0,
                            ImageLoaderHelper.SCALE_NONE, R.drawable.close_bitmap, Priority.HIGH);
                    badgeRow.setVisibility(View.VISIBLE);
                }catch (Exception e){}
            }else{
                badgeImageOne.setVisibility(View.GONE);
            }

            if (resultPageModel.getPriceNode() != null && resultPageModel.getPriceNode().getSecondBadgeUrl() != null && resultPageModel.getPriceNode().getSecondBadgeUrl().trim().length() > 0) {
                try {
                    badgeImageTwo.setVisibility(View.VISIBLE);
                    ImageLoaderHelper.getInstance().loadImageWithDefaultListener(badgeImageTwo,
                            resultPageModel.getPriceNode().getSecondBadgeUrl(), 0, 0,
                            ImageLoaderHelper.SCALE_NONE, R.drawable.close_bitmap, Priority.HIGH);
                    badgeRow.setVisibility(View.VISIBLE);
                }catch (Exception e){}
            }else{
                badgeImageTwo.setVisibility(View.GONE);
            }



            // The badge text shares the row with the two badge images and shows alongside them.
            if (resultPageModel.getPriceNode() != null && resultPageModel.getPriceNode().getBadgeText() != null && resultPageModel.getPriceNode().getBadgeText().trim().length() > 0) {
                extraText.setText(resultPageModel.getPriceNode().getBadgeText());
                extraText.setVisibility(View.VISIBLE);
                badgeRow.setVisibility(View.VISIBLE);
            } else {
                extraText.setVisibility(View.GONE);
            }
            bindSpecs(resultPageModel, activity);


            // The tap reports a "listing" click and a "b2b_plisting" lead. It then opens the video
            // screen if allowed; otherwise it opens the product-details fragment. Tracking
            // failures are caught separately, so they do not block navigation.
            detailCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    try {
                        JdMartUtils.log("sam here product video click 1"+resultPageModel.getTrackingCode() +"4 "+resultPageModel.getListingId() );
                        try {

                            LeadsTracker tracker = LeadsTracker.getInstance();
                            if(resultPageModel.getTrackingCode().trim().length()>0) {
                                tracker.setTrackingCode(resultPageModel.getTrackingCode());
                            }else{
                                tracker.setTrackingCode("600000");
                            }
                            tracker.trackClick("listing","interpge",resultPageModel.getFeeText(),resultPageModel.getSearchTerm(),resultPageModel.getListingId(),resultPageModel.getPaidStatus(),resultPageModel.getDocId(),resultPageModel.getProductName(),resultPageModel.getCategoryId(),"gen",pos);
                            tracker.trackLead("b2b_plisting", DeepLinkRouter.trackingPage,resultPageModel.getFeeText(),resultPageModel.getSearchTerm(),resultPageModel.getListingId(),resultPageModel.getPaidStatus(),resultPageModel.getDocId(),resultPageModel.getProductName(),resultPageModel.getCategoryId(),"gen",pos);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {

                            // The model is passed to VideoTabActivity as a Serializable extra
                            // under "data".
                            if (resultPageModel.getVideo() != null && videoEnabled) {

                                Intent intent = new Intent(activity, VideoTabActivity.class);
                                intent.putExtra("data", resultPageModel);
                                activity.startActivity(intent);

                                // Returning here keeps the details fragment from also opening
                                // after the video screen.
                                return;

                            }
                        }catch (Exception e){
                            JdMartUtils.log("Alex here product video click 123 "+e.getMessage());
                            // An exception in the video branch also returns, so neither screen
                            // opens for that tap.
                            return;
                        }

                    }catch (Exception e){
                        JdMartUtils.log("Alex here product video click 123 7879879 "+e.getMessage());
                        return;
                    }

                    try {
                        JdMartUtils.log("sam here pid "+resultPageModel.getShopEnid() +" "+resultPageModel.getNationalCatId());
                        // The fragment arguments identify the shop and category and reuse the
                        // product name as the search term. The full model is passed as modeldata
                        // so that the details screen can draw from it.
                        ProductDetailsTabFragment newFrag = new ProductDetailsTabFragment();
                        Bundle bData = new Bundle();
                        bData.putString("shopCase", "spcall");
                        bData.putString("shopAsFlag", "1");
                        bData.putString("shopEnFlag", "1");
                        bData.putString("shopEnid",resultPageModel.getShopEnid());
                        bData.putString("national_catid",resultPageModel.getNationalCatId());
                        bData.putString("shopSearch", resultPageModel.getProductName());

                        try {
                            // The carry-forward values are copied into a new ArrayList, the type
                            // Bundle.putStringArrayList takes. The key is set only when the list
                            // is non-empty.
                            if (resultPageModel != null && resultPageModel.getCarryForward() != null && resultPageModel.getCarryForward().size() > 0) {

                                ArrayList<String> diecatList = new ArrayList<>();
                                diecatList.addAll(resultPageModel.getCarryForward());
                                bData.putStringArrayList("carry_forward", diecatList);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            JSONObject jdata = new JSONObject();
                            jdata.put("name",resultPageModel.getProductName());
                            try {

                                // The thumbnail is the first catalogue image. When base URLs
                                // exist, it is prefixed with the first one, so base B and path P
                                // give B+P. It falls back to the listing image when there is no
                                // catalogue image or when any lookup throws, such as on an empty
                                // images list.
                                if (resultPageModel.getCatalogue() != null && resultPageModel.getCatalogue().getImageCount() > 0) {

                                    if(resultPageModel.getCatalogue().getBaseUrls()!=null && resultPageModel.getCatalogue().getBaseUrls().size()>0){
                                        jdata.put("thumbnail",resultPageModel.getCatalogue().getBaseUrls().get(0)+resultPageModel.getCatalogue().getImages().get(0).getPath());
                                    }else {
                                        jdata.put("thumbnail", resultPageModel.getCatalogue().getImages().get(0).getPath());
                                    }
                                } else {
                                    jdata.put("thumbnail", resultPageModel.getImageUrl());
                                }
                            } catch (Exception e) {
                                jdata.put("thumbnail", resultPageModel.getImageUrl());
                            }
                            bData.putString("jsondata", jdata.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        bData.putSerializable("modeldata", resultPageModel);

                        // The price node is passed unless the hide flag equals "1", ignoring case.
                        // A null, blank or other flag includes it. The flag is not trimmed before
                        // the comparison, so " 1" still includes the price.
                        if(resultPageModel!=null && (resultPageModel.getHidePriceFlag()==null || (resultPageModel.getHidePriceFlag()!=null && (resultPageModel.getHidePriceFlag().trim().length()==0 || (resultPageModel.getHidePriceFlag().trim().length()>0 && !resultPageModel.getHidePriceFlag().equalsIgnoreCase("1"))))))
                            bData.putSerializable("pricenode",resultPageModel.getPriceNode());

                        bData.putString("CITY", userCity);
                        bData.putString("AREA", userArea);

                        bData.putBoolean("isResult",true);
                        // The fragment opens under DeepLinkRouter.productDetailTag with an empty
                        // JSONObject, and any failure while building or opening it is swallowed.
                        VectorApp.getInstance().openFragment(activity, newFrag, bData, DeepLinkRouter.productDetailTag, new JSONObject());

                    } catch (Exception e) {
                    }
                }
            });


        } catch (Exception exp) {
        }
    }

}
