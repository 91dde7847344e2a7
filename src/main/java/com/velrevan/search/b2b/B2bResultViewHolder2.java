/*
 * Binds one catalogue result row in a RecyclerView list from a ResultPageItem plus the page-level
 * JSON: image, title, subtitle, highlight text, node or address text, logo and icon, up to two
 * spec lines and two action buttons. bind() first copies calltext and bdtextdata from the JSON's
 * results object into fields, because bindButtons, called later in the same bind, uses them as
 * button labels. bindButtons decides per item which buttons show and wires them. The primary
 * button goes to handleCallAction, which hands the call to FeedActionHandler or dials or lists the
 * item's numbers. The secondary button goes to openRedirect, which opens the item's link or starts
 * LoginActivity first. The four bind helpers catch their own exceptions, so a bad field in one
 * does not stop the rest of the row from binding.
 */
package com.velrevan.search.b2b;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrevan.search.FeedActionHandler;
import com.velrevan.search.FontSpan;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.detailpage.DialogHelper;
import com.velrevan.search.detailpage.detailsbean.ProductResultPageSpecsList;
import com.velrevan.search.detailpage.detailsbean.VerticalDataBean;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.model.ResultDetails;
import com.velrevan.search.phone.PhoneContact;
import com.velrevan.search.resultpage.ResultPageItem;
import com.velrevan.search.social.events.JsonHolder;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holder for one catalogue row. View references are looked up once in the constructor and reused
 * for every item the RecyclerView binds into this holder, so each bind has to set or reset every
 * view it touches.
 */
public class B2bResultViewHolder2 extends RecyclerView.ViewHolder  {

    private ImageView mainImage;
    private TextView nameText;
    private TextView subtitleText;
    private TextView infoText;
    private TextView detailText;
    private LinearLayout mediaLayout;
    private AppCompatImageView logoImage;
    private ImageView iconImage;
    private LinearLayout actionLayout;
    private TextView specText1, specText2;
    private LinearLayout buttonContainer;
    private RelativeLayout primaryButton;
    private RelativeLayout secondaryButton;
    private TextView primaryButtonText;
    /**
     * Label the layout gives the primary button, captured before any bind changes it, so the phone
     * branch of bindButtons can put it back.
     */
    private CharSequence defaultPrimaryText;
    private TextView secondaryButtonText;
    private View fallbackView;
    /**
     * Page-level call button label from results.calltext. Every bind overwrites it before
     * bindButtons reads it, so it holds the value for the item most recently bound into this
     * holder.
     */
    String callText = "";
    /**
     * Page-level label from results.bdtextdata, used by bindButtons as a button label. Blank means
     * the branches that depend on it skip that button.
     */
    String bdTextData = "";
    /**
     * Receives the item when the row's action layout is tapped. A null value is absorbed by the
     * catch in notifyItemClicked.
     */
    private SearchCallback listener;

    /**
     * Looks up every view once and stores the callback; the lookups assume the row layout defines
     * these ids.
     */
    public B2bResultViewHolder2(@NonNull View itemView, SearchCallback listener) {
        super(itemView);
        mainImage = itemView.findViewById(R.id.mainImage);
        nameText = itemView.findViewById(R.id.vTitle);
        subtitleText = itemView.findViewById(R.id.subTitle);
        infoText = itemView.findViewById(R.id.otherDetails);
        detailText = itemView.findViewById(R.id.address);
        mediaLayout = itemView.findViewById(R.id.l_delivery_msg);
        logoImage = itemView.findViewById(R.id.directoryIcon);
        iconImage = itemView.findViewById(R.id.directoryImage);
        mediaLayout = itemView.findViewById(R.id.l_delivery_msg);
        actionLayout = itemView.findViewById(R.id.save_trust_score);
        specText1 = itemView.findViewById(R.id.dalSlogan1);
        specText2 = itemView.findViewById(R.id.dalSlogan2);
        String CityUrl = SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_city");
        String Area = SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_area");
        AppCompatImageView offerIcon = itemView.findViewById(R.id.deals_icon);
        buttonContainer = itemView.findViewById(R.id.actionButtonsContainer);
        primaryButton = itemView.findViewById(R.id.actionButtonsCallNowLay);
        secondaryButton = itemView.findViewById(R.id.actionButtonsGetQuoteLay);
        primaryButtonText = itemView.findViewById(R.id.actionButtonsCallNowText);
        // Read right after the lookup and before any bind sets a label, so it keeps the layout's
        // own text for the primary button.
        defaultPrimaryText = primaryButtonText.getText();
        secondaryButtonText = itemView.findViewById(R.id.actionButtonsGetQuoteText);
        this.listener = listener;
    }

    /**
     * Passes the tapped item to the callback's setResultFilter. Any exception, including one from
     * a null listener, is dropped, so a failing callback does not crash the list.
     */
    private void notifyItemClicked(Activity activity, ResultPageItem primaryModel) {
        try {
            listener.setResultFilter(primaryModel);
        } catch (Exception e) {
            // Silent catch
        }
    }

    /**
     * Starts a call for the item. A non-blank call allocate id sends the call through
     * FeedActionHandler. Otherwise the comma-separated number fields are gathered into
     * PhoneContact entries: one entry opens the dialer and several open a chooser dialog.
     */
    private void handleCallAction(ResultPageItem primaryModel, Activity activity) {
        // Nothing happens when the item has no phone data, even if it has a call allocate id.
        if (primaryModel.getPhoneData() != null) {
            ArrayList<PhoneContact> phoneContacts = new ArrayList<>();
            // A non-blank call allocate id takes precedence: the number fields are not read at
            // all, and the call goes to FeedActionHandler.callAllocate with a ResultDetails built
            // from the item.
            if (primaryModel.getCallAllocateId() != null && primaryModel.getCallAllocateId().trim().length()> 0 ) {
                try {
                    // The Call event is logged here for the allocation path and again below for
                    // the single-number path; the chooser path logs nothing in this method.
                    AnalyticsTracker.getInstance().trackEvent("hm_b2bcatalogue","Call");
                }catch(Exception e){
                    e.printStackTrace();
                }
                // The ResultDetails carries the item's phone data, id, name, location and category
                // fields, so callAllocate gets them without the item itself.
                ResultDetails resultDetails = new ResultDetails();
                resultDetails.setPhoneData(primaryModel.getPhoneData());
                resultDetails.setDocId(primaryModel.getDocId());
                resultDetails.setName(primaryModel.getName());
                resultDetails.setCity(primaryModel.getCity());
                resultDetails.setCategoryId(primaryModel.getCategoryId());
                try{
                // Kept in its own try so a failure on the national category id still lets area,
                // region and source be set and the allocation go ahead.
                resultDetails.setNationalCategoryId(primaryModel.getNationalCategoryId());}catch (Exception e){}
                resultDetails.setArea(primaryModel.getArea());
                resultDetails.setRegion(primaryModel.getRegion());
                // Tags the request with the fixed source value "catalog".
                resultDetails.setSource("catalog");
                FeedActionHandler.getInstance().callAllocate(primaryModel.getCallAllocateId(), resultDetails, activity);
            } else if (primaryModel.getPhoneData()  != null) {
                // Each number field is a comma-separated list. The fields are read in the order
                // toll-free, contact numbers, mobile, virtual, which sets the order entries are
                // added to phoneContacts.
                if (primaryModel.getPhoneData().getTollFree() != null && primaryModel.getPhoneData().getTollFree().trim().length() > 0) {
                    // split(",") drops trailing empty strings, so "111," gives the single piece
                    // "111".
                    String mobileNumber[] = primaryModel.getPhoneData().getTollFree().split(",");
                    if (mobileNumber != null && mobileNumber.length > 0) {
                        for (String telNo : mobileNumber) {
                            // Blank pieces are skipped, so "123, ,456" yields two contacts. A
                            // piece is stored untrimmed, so "123, 456" stores " 456" with its
                            // leading space.
                            if (telNo.trim().length() > 0) {
                                PhoneContact conatact = new PhoneContact();
                                // The provider holds the number string itself; the dial intent
                                // below puts it after "tel:".
                                conatact.setProvider(telNo);
                                conatact.setType(PhoneContact.TOLLFREE_TYPE);
                                conatact.setLabel(primaryModel.getDocId());
                                conatact.setNumber(primaryModel.getName());
                                phoneContacts.add(conatact);
                            }
                        }
                    }
                }
                // Contact numbers follow the toll-free ones and are typed CONTACT_TYPE, by the
                // same skip-blank rule.
                if (primaryModel.getPhoneData().getContactNumbers() != null && primaryModel.getPhoneData().getContactNumbers().trim().length() > 0) {
                    String mobileNumber[] = primaryModel.getPhoneData().getContactNumbers().split(",");
                    if (mobileNumber != null && mobileNumber.length > 0) {
                        for (String telNo : mobileNumber) {
                            if (telNo.trim().length() > 0) {
                                PhoneContact conatact = new PhoneContact();
                                conatact.setProvider(telNo);
                                conatact.setType(PhoneContact.CONTACT_TYPE);
                                conatact.setLabel(primaryModel.getDocId());
                                conatact.setNumber(primaryModel.getName());
                                phoneContacts.add(conatact);
                            }
                        }
                    }
                }
                // Mobile numbers come third, typed MOBILE_TYPE.
                if (primaryModel.getPhoneData().getMobile() != null && primaryModel.getPhoneData().getMobile().trim().length() > 0) {
                    String mobileNumber[] = primaryModel.getPhoneData().getMobile().split(",");
                    if (mobileNumber != null && mobileNumber.length > 0) {
                        for (String telNo : mobileNumber) {
                            if (telNo.trim().length() > 0) {
                                PhoneContact conatact = new PhoneContact();
                                conatact.setProvider(telNo);
                                conatact.setType(PhoneContact.MOBILE_TYPE);
                                conatact.setLabel(primaryModel.getDocId());
                                conatact.setNumber(primaryModel.getName());
                                phoneContacts.add(conatact);
                            }
                        }
                    }
                }
                // Virtual numbers come last, typed VNUMBER_TYPE; the type travels with each
                // contact into the chooser dialog.
                if (primaryModel.getPhoneData().getVirtualNumbers() != null && primaryModel.getPhoneData().getVirtualNumbers().trim().length() > 0) {
                    String mobileNumber[] = primaryModel.getPhoneData().getVirtualNumbers().split(",");
                    if (mobileNumber != null && mobileNumber.length > 0) {
                        for (String telNo : mobileNumber) {
                            if (telNo.trim().length() > 0) {
                                PhoneContact conatact = new PhoneContact();
                                conatact.setProvider(telNo);
                                conatact.setType(PhoneContact.VNUMBER_TYPE);
                                conatact.setLabel(primaryModel.getDocId());
                                conatact.setNumber(primaryModel.getName());
                                phoneContacts.add(conatact);
                            }
                        }
                    }
                }
                // Exactly one contact opens the dialer directly, two or more open the chooser, and
                // none does nothing. For example, mobile "111,222" with every other field blank
                // gives two contacts and the dialog.
                if (phoneContacts.size() == 1) {
                    try {
                        AnalyticsTracker.getInstance().trackEvent("hm_b2bcatalogue","Call");
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    // ACTION_DIAL opens the dialer with the number filled in and needs no call
                    // permission; the user still has to press call.
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:"+phoneContacts.get(0).getProvider()));
                    callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(callIntent);
                } else if (phoneContacts.size() > 0) {
                    // The chooser is given the screen's width and height in pixels, read from the
                    // activity's default display.
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    int width = displayMetrics.widthPixels;
                    int height = displayMetrics.heightPixels;
                    // Besides the contacts and screen size, the dialog gets the docId, the fixed
                    // "rsltpge" tag and the city.
                    DialogHelper.getInstance().showSortDialogWithTexts(activity, phoneContacts, height, width, primaryModel.getDocId(), "rsltpge",primaryModel.getCity());
                }
            }
        }
    }

    /**
     * Chooses which buttons show and what they do in four cases. They are b2bFlag "1" with no
     * phone data, flag "1" with a toll-free, mobile or contact number, flag "1" with phone data
     * lacking those three, and any other flag. In each case, whether the item has a first vertical
     * data entry and whether bdTextData is blank choose the labels. The caller passes this holder,
     * so holder's views are this object's own.
     */
    private void bindButtons(ResultPageItem primaryModel,Activity activity, B2bResultViewHolder2 holder) {
        try{
        // Both buttons start hidden so a recycled holder drops the previous item's buttons unless
        // a branch below shows them again.
        holder.primaryButton.setVisibility(View.GONE);
        holder.secondaryButton.setVisibility(View.GONE);
        // The flag is compared as an exact string, so a null flag, " 1" or "true" all fall into
        // the final else.
        if(primaryModel.getB2bFlag() != null && primaryModel.getB2bFlag().equals("1")){
            if(primaryModel.getPhoneData() == null){
                // With both a vertical entry and a non-blank bdTextData, both buttons show: the
                // primary takes the vertical entry's button_text and the secondary takes
                // bdTextData.
                if(primaryModel.getVerticalData() !=null && primaryModel.getVerticalData().size()>0 && bdTextData != null && bdTextData.trim().length() > 0){
                    holder.primaryButtonText.setText(primaryModel.getVerticalData().get(0).getButton_text());
                    holder.secondaryButtonText.setText(bdTextData);
                    holder.buttonContainer.setVisibility(View.VISIBLE);
                    holder.primaryButton.setVisibility(View.VISIBLE);
                    holder.secondaryButton.setVisibility(View.VISIBLE);
                    // The secondary click posts a JsonHolder with disablepause=true on the default
                    // EventBus and then opens the redirect. Each step has its own try, so a failed
                    // post still lets the redirect run.
                    holder.secondaryButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                JSONObject dummy = new JSONObject();
                                dummy.put("disablepause", true);
                                EventBus.getDefault().post(new JsonHolder(dummy));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                openRedirect(primaryModel, activity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // The primary click goes to handleCallAction, with any exception dropped.
                    holder.primaryButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try{
                                handleCallAction(primaryModel, activity);}catch(Exception e){}
                        }
                    });
                }else if(primaryModel.getVerticalData() !=null && primaryModel.getVerticalData().size()>0){
                    holder.secondaryButtonText.setText(primaryModel.getVerticalData().get(0).getButton_text());
                    holder.buttonContainer.setVisibility(View.VISIBLE);
                    holder.primaryButton.setVisibility(View.GONE);
                    holder.secondaryButton.setVisibility(View.VISIBLE);
                    holder.secondaryButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                JSONObject dummy = new JSONObject();
                                dummy.put("disablepause", true);
                                EventBus.getDefault().post(new JsonHolder(dummy));
                            } catch (Exception e) {
                                try{
                                    e.printStackTrace();}catch (Exception e1){ return; }
                            }
                            try {
                                try {
                                    openRedirect(primaryModel, activity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }catch (Exception e){}
                            return;
                        }
                    });
                }else{
                    // With no vertical entry, bdTextData alone decides: non-blank shows only the
                    // secondary button with that label, and blank hides the whole container.
                    if(bdTextData != null && bdTextData.trim().length() > 0) {
                        holder.secondaryButtonText.setText(bdTextData);
                        holder.buttonContainer.setVisibility(View.VISIBLE);
                        holder.primaryButton.setVisibility(View.GONE);
                        holder.secondaryButton.setVisibility(View.VISIBLE);
                        holder.secondaryButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    JSONObject dummy = new JSONObject();
                                    dummy.put("disablepause", true);
                                    EventBus.getDefault().post(new JsonHolder(dummy));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    openRedirect(primaryModel, activity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        holder.buttonContainer.setVisibility(View.GONE);
                    }
                }
            }else if((primaryModel.getPhoneData().getTollFree() != null && primaryModel.getPhoneData().getTollFree().trim().length() >0) || (primaryModel.getPhoneData().getMobile() != null && primaryModel.getPhoneData().getMobile().trim().length() > 0) || (primaryModel.getPhoneData().getContactNumbers() != null && primaryModel.getPhoneData().getContactNumbers().trim().length() > 0) ) {
                holder.primaryButton.setVisibility(View.VISIBLE);
                // callText replaces the label only when non-blank. Otherwise the layout's own
                // label is restored.
                if (callText != null && callText.trim().length() > 0) {
                    holder.primaryButtonText.setText(callText);
                } else {
                    holder.primaryButtonText.setText(holder.defaultPrimaryText);
                }
                // The secondary label prefers the first vertical entry's button_text over
                // bdTextData; with neither, the secondary button is hidden and only the call
                // button remains.
                if (primaryModel.getVerticalData() != null && primaryModel.getVerticalData().size() > 0) {
                    holder.secondaryButtonText.setText(primaryModel.getVerticalData().get(0).getButton_text());
                    holder.buttonContainer.setVisibility(View.VISIBLE);
                    holder.primaryButton.setVisibility(View.VISIBLE);
                    holder.secondaryButton.setVisibility(View.VISIBLE);
                    // Unlike the branches without usable numbers, this secondary click opens the
                    // redirect without posting the disablepause event first.
                    holder.secondaryButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                openRedirect(primaryModel, activity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    if(bdTextData != null && bdTextData.trim().length() > 0){
                        holder.secondaryButtonText.setText(bdTextData);
                        holder.buttonContainer.setVisibility(View.VISIBLE);
                        holder.primaryButton.setVisibility(View.VISIBLE);
                        holder.secondaryButton.setVisibility(View.VISIBLE);
                        holder.secondaryButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    openRedirect(primaryModel, activity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }else {
                        holder.buttonContainer.setVisibility(View.VISIBLE);
                        holder.primaryButton.setVisibility(View.VISIBLE);
                        holder.secondaryButton.setVisibility(View.GONE);
                        // Drops any listener left on the hidden button by an earlier bind of this
                        // holder.
                        holder.secondaryButton.setOnClickListener(null);
                    }
                }
                // Set after the label cases so the call action is attached whichever of the three
                // was taken.
                holder.primaryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleCallAction(primaryModel, activity);
                    }
                });
            }else{
                // Flag "1" with phone data but none of the three tested number fields: the first
                // two cases mirror the no-phone-data branch, with the same labels and click
                // actions.
                if(primaryModel.getVerticalData() !=null && primaryModel.getVerticalData().size()>0 && bdTextData != null && bdTextData.trim().length() > 0){
                    holder.primaryButtonText.setText(primaryModel.getVerticalData().get(0).getButton_text());
                    holder.secondaryButtonText.setText(bdTextData);
                    holder.buttonContainer.setVisibility(View.VISIBLE);
                    holder.primaryButton.setVisibility(View.VISIBLE);
                    holder.secondaryButton.setVisibility(View.VISIBLE);
                    holder.secondaryButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                JSONObject dummy = new JSONObject();
                                dummy.put("disablepause", true);
                                EventBus.getDefault().post(new JsonHolder(dummy));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                openRedirect(primaryModel, activity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    holder.primaryButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try{
                            handleCallAction(primaryModel, activity);}catch(Exception e){}
                        }
                    });
                }else if(primaryModel.getVerticalData() !=null && primaryModel.getVerticalData().size()>0){
                    holder.secondaryButtonText.setText(primaryModel.getVerticalData().get(0).getButton_text());
                    holder.buttonContainer.setVisibility(View.VISIBLE);
                    holder.primaryButton.setVisibility(View.GONE);
                    holder.secondaryButton.setVisibility(View.VISIBLE);
                    holder.secondaryButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                JSONObject dummy = new JSONObject();
                                dummy.put("disablepause", true);
                                EventBus.getDefault().post(new JsonHolder(dummy));
                            } catch (Exception e) {
                                try{
                                e.printStackTrace();}catch (Exception e1){ return; }
                            }
                            try {
                                try {
                                    openRedirect(primaryModel, activity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }catch (Exception e){}
                            return;
                        }
                    });
                }else{
                    // With no vertical entry, a non-blank bdTextData shows only the secondary
                    // button with that label.
                    if(bdTextData != null && bdTextData.trim().length() > 0) {
                        holder.secondaryButtonText.setText(bdTextData);
                        holder.buttonContainer.setVisibility(View.VISIBLE);
                        holder.primaryButton.setVisibility(View.GONE);
                        holder.secondaryButton.setVisibility(View.VISIBLE);
                        holder.secondaryButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    JSONObject dummy = new JSONObject();
                                    dummy.put("disablepause", true);
                                    EventBus.getDefault().post(new JsonHolder(dummy));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    openRedirect(primaryModel, activity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            }
        }else{
            // Any flag other than "1": with both a vertical entry and a non-blank bdTextData, both
            // buttons show, labelled as in the branches above.
            if(primaryModel.getVerticalData() !=null && primaryModel.getVerticalData().size()>0 && bdTextData != null && bdTextData.trim().length() > 0){
                holder.primaryButtonText.setText(primaryModel.getVerticalData().get(0).getButton_text());
                holder.secondaryButtonText.setText(bdTextData);
                holder.buttonContainer.setVisibility(View.VISIBLE);
                holder.primaryButton.setVisibility(View.VISIBLE);
                holder.secondaryButton.setVisibility(View.VISIBLE);
                holder.secondaryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            JSONObject dummy = new JSONObject();
                            dummy.put("disablepause", true);
                            EventBus.getDefault().post(new JsonHolder(dummy));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            openRedirect(primaryModel, activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                holder.primaryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }else if(primaryModel.getVerticalData() !=null && primaryModel.getVerticalData().size()>0){
                holder.secondaryButtonText.setText(primaryModel.getVerticalData().get(0).getButton_text());
                holder.buttonContainer.setVisibility(View.VISIBLE);
                holder.primaryButton.setVisibility(View.GONE);
                holder.secondaryButton.setVisibility(View.VISIBLE);
                holder.secondaryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            JSONObject dummy = new JSONObject();
                            dummy.put("disablepause", true);
                            EventBus.getDefault().post(new JsonHolder(dummy));
                        } catch (Exception e) {
                            try{
                                e.printStackTrace();}catch (Exception e1){ return; }
                        }
                        try {
                            try {
                                openRedirect(primaryModel, activity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }catch (Exception e){}
                        return;
                    }
                });
            }else{
                // With no vertical entry, a non-blank bdTextData shows only the secondary button
                // with that label.
                if(bdTextData != null && bdTextData.trim().length() > 0) {
                    holder.secondaryButtonText.setText(bdTextData);
                    holder.buttonContainer.setVisibility(View.VISIBLE);
                    holder.primaryButton.setVisibility(View.GONE);
                    holder.secondaryButton.setVisibility(View.VISIBLE);
                    holder.secondaryButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                JSONObject dummy = new JSONObject();
                                dummy.put("disablepause", true);
                                EventBus.getDefault().post(new JsonHolder(dummy));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                openRedirect(primaryModel, activity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        }}catch(Exception e){}
    }

    /**
     * Fills detailText, and node data wins over the address text. The node's first part is drawn
     * at 13 dp in FontSpan(3) and the textButton colour. A non-blank second part follows at 11 dp
     * in FontSpan(1) and the textMoreAnswer colour. Any exception hides the view.
     */
    private void bindNodeText(ResultPageItem primaryModel, Activity activity) {
        try {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            if (primaryModel.getNodeData() != null) {
                // The trailing space separates node1 from node2 once both are appended;
                // Html.fromHtml turns any markup into styled text before the spans are added.
                Spannable spanableText = new SpannableString(Html.fromHtml(primaryModel.getNodeData().getNode1() + " "));
                // AbsoluteSizeSpan with one argument takes pixels, so the dp size is multiplied by
                // the display density. 13 at density 2.0 gives 26 px, and at 2.75 gives 35.75,
                // cast down to 35.
                spanableText.setSpan(new AbsoluteSizeSpan((int) (13 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, spanableText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanableText.setSpan(new FontSpan(3), 0, spanableText.length(), 0);
                spanableText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.textButton)),0, spanableText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(spanableText);
                if(primaryModel.getNodeData().getNode2() != null && primaryModel.getNodeData().getNode2().trim().length()>0) {
                    spanableText = new SpannableString(Html.fromHtml(""+primaryModel.getNodeData().getNode2()));
                    spanableText.setSpan(new AbsoluteSizeSpan((int) (11 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, spanableText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanableText.setSpan(new FontSpan(1), 0, spanableText.length(), 0);
                    spanableText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.textMoreAnswer)),0, spanableText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.append(spanableText);
                }
                // LinkMovementMethod makes link spans produced by Html.fromHtml respond to taps.
                detailText.setMovementMethod(LinkMovementMethod.getInstance());
                // The view is hidden when the combined text is only whitespace, for example a
                // node1 that renders empty and no node2.
                if(ssb.toString().trim().length()>0) {
                    detailText.setText(ssb, TextView.BufferType.SPANNABLE);
                    detailText.setVisibility(View.VISIBLE);
                }else{
                    detailText.setVisibility(View.GONE);
                }
            } else if (primaryModel.getAddressText() != null && primaryModel.getAddressText().length() > 0) {
                // The address is shown with no spans, and its check is not trimmed, so an address
                // of a single space still makes the view visible.
                detailText.setText(primaryModel.getAddressText(), TextView.BufferType.SPANNABLE);
                detailText.setVisibility(View.VISIBLE);
            } else {
                detailText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            detailText.setVisibility(View.GONE);
        }
    }

    /**
     * Builds infoText from the highlight: the main text, then an optional sub text, with sizes
     * taken from the highlight when they parse as whole numbers. bind calls this only for a
     * non-blank highlight text and sets the visibility itself.
     */
    private void bindInfoText(ResultPageItem primaryModel, Activity activity) {
        try {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            // The trailing space separates the main text from the sub text appended after it.
            Spannable spanableText = new SpannableString(Html.fromHtml(primaryModel.getHighlight().getText() + " "));
            // The main text size in dp comes from getTextSize, and a blank value uses 16. A value
            // Integer.parseInt rejects, such as "12sp" or "12.5", throws into the catch, which
            // also uses 16. "12" at density 3.0 gives 36 px.
            try {
                if (primaryModel.getHighlight().getTextSize() != null && primaryModel.getHighlight().getTextSize().trim().length() > 0) {
                    spanableText.setSpan(new AbsoluteSizeSpan((int) (Integer.parseInt(primaryModel.getHighlight().getTextSize()) * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, spanableText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spanableText.setSpan(new AbsoluteSizeSpan((int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, spanableText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                spanableText.setSpan(new AbsoluteSizeSpan((int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, spanableText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            spanableText.setSpan(new FontSpan(3), 0, spanableText.length(), 0);
            spanableText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.textButton)),0, spanableText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(spanableText);
            if (primaryModel.getHighlight().getSubText() != null && primaryModel.getHighlight().getSubText().trim().length() > 0) {
                spanableText = new SpannableString(Html.fromHtml("" + primaryModel.getHighlight().getSubText()));
                try {
                    // The sub text size follows the same rule with a default of 14 dp, for example
                    // 42 px at density 3.0.
                    if (primaryModel.getHighlight().getSubTextSize() != null && primaryModel.getHighlight().getSubTextSize().trim().length() > 0) {
                        spanableText.setSpan(new AbsoluteSizeSpan((int) (Integer.parseInt(primaryModel.getHighlight().getSubTextSize()) * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, spanableText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        spanableText.setSpan(new AbsoluteSizeSpan((int) (14 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, spanableText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } catch (Exception e) {
                    spanableText.setSpan(new AbsoluteSizeSpan((int) (14 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, spanableText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                spanableText.setSpan(new FontSpan(1), 0, spanableText.length(), 0);
                spanableText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.textMoreAnswer)),0, spanableText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(spanableText);
            }
            infoText.setMovementMethod(LinkMovementMethod.getInstance());
            // Only the text is set here; bind makes the view visible after this returns.
            infoText.setText(ssb, TextView.BufferType.SPANNABLE);
        } catch (Exception e) {
            // Silent catch
        }
    }

    /**
     * Shows up to two spec lines. One entry fills specText1 and hides specText2. Two or more fill
     * both from entries 0 and 1 and ignore the rest. A null or empty list, or any exception, hides
     * both. Each line is the display name in FontSpan(3), followed by the display value in
     * FontSpan(1) when the value is non-blank, both in the textButton colour.
     */
    private void bindSpecs(ResultPageItem primaryModel, Activity activity) {
        try {
            if (primaryModel.getSpecsList()!= null && primaryModel.getSpecsList().size() > 0) {
                if (primaryModel.getSpecsList().size() == 1) {
                    specText1.setVisibility(View.VISIBLE);
                    specText2.setVisibility(View.GONE);
                    SpannableStringBuilder ssb = new SpannableStringBuilder();
                    Spannable spanableText = new SpannableString(Html.fromHtml(primaryModel.getSpecsList().get(0).getDisplayName() + " "));
                    spanableText.setSpan(new FontSpan(3), 0, spanableText.length(), 0);
                    spanableText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.textButton)),0, spanableText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.append(spanableText);
                    if(primaryModel.getSpecsList().get(0).getDisplayValue() != null && primaryModel.getSpecsList().get(0).getDisplayValue().trim().length() > 0) {
                        spanableText = new SpannableString(Html.fromHtml(primaryModel.getSpecsList().get(0).getDisplayValue() + " "));
                        spanableText.setSpan(new FontSpan(1), 0, spanableText.length(), 0);
                        spanableText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.textButton)),0, spanableText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ssb.append(spanableText);
                    }
                    specText1.setMovementMethod(LinkMovementMethod.getInstance());
                    specText1.setText(ssb, TextView.BufferType.SPANNABLE);
                } else {
                    specText1.setVisibility(View.VISIBLE);
                    specText2.setVisibility(View.VISIBLE);
                    SpannableStringBuilder ssb = new SpannableStringBuilder();
                    Spannable spanableText = new SpannableString(Html.fromHtml("" + primaryModel.getSpecsList().get(0).getDisplayName()));
                    spanableText.setSpan(new FontSpan(3), 0, spanableText.length(), 0);
                    spanableText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.textButton)),0, spanableText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.append(spanableText);
                    if(primaryModel.getSpecsList().get(0).getDisplayValue() != null && primaryModel.getSpecsList().get(0).getDisplayValue().trim().length()>0) {
                        spanableText = new SpannableString(Html.fromHtml(primaryModel.getSpecsList().get(0).getDisplayValue() + " "));
                        spanableText.setSpan(new FontSpan(1), 0, spanableText.length(), 0);
                        spanableText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.textButton)),0, spanableText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ssb.append(spanableText);
                    }
                    specText1.setMovementMethod(LinkMovementMethod.getInstance());
                    specText1.setText(ssb, TextView.BufferType.SPANNABLE);
                    ssb = new SpannableStringBuilder();
                    // The second line repeats the same name-then-value pattern for entry 1.
                    spanableText = new SpannableString(Html.fromHtml(primaryModel.getSpecsList().get(1).getDisplayName() + " "));
                    spanableText.setSpan(new FontSpan(3), 0, spanableText.length(), 0);
                    spanableText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.textButton)),0, spanableText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.append(spanableText);
                    if(primaryModel.getSpecsList().get(1).getDisplayValue() != null && primaryModel.getSpecsList().get(1).getDisplayValue().trim().length() > 0) {
                        spanableText = new SpannableString(Html.fromHtml(primaryModel.getSpecsList().get(1).getDisplayValue() + " "));
                        spanableText.setSpan(new FontSpan(1), 0, spanableText.length(), 0);
                        spanableText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.textButton)),0, spanableText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ssb.append(spanableText);
                    }
                    specText2.setMovementMethod(LinkMovementMethod.getInstance());
                    specText2.setText(ssb, TextView.BufferType.SPANNABLE);
                }
            } else {
                specText1.setVisibility(View.GONE);
                specText2.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            specText1.setVisibility(View.GONE);
            specText2.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the item's redirect link, or starts LoginActivity with the link in a JSON extra. It
     * first logs an hm_b2bcatalogue event labelled with the first vertical entry's button_text.
     * Without a vertical entry that logging throws inside its own try, and the redirect still goes
     * ahead.
     */
    public void openRedirect(ResultPageItem primaryModel, Activity activity){
        try {
            AnalyticsTracker.getInstance().trackEvent("hm_b2bcatalogue",primaryModel.getVerticalData().get(0).getButton_text());
        } catch (Exception e) {
            try{
                e.printStackTrace();}catch (Exception e1){ return; }
        }
        try {
            // Whether the user has a stored number decides between opening the link directly and
            // going through LoginActivity.
            if (HomepageHelper.hasUserNumber()) {
                HomepageHelper.openUrl(activity,primaryModel.getRedirectLink(), "");
            } else {
                Intent intent = new Intent(activity, LoginActivity.class);
                // The extra is a JSON string holding calledFrom "b2blink", the redirect link and
                // an empty header, stored under LoginActivity.verificationObjExtra.
                JSONObject object = new JSONObject();
                try {
                    object.put("calledFrom","b2blink");
                    object.put("redirectlink", primaryModel.getRedirectLink());
                    object.put("header", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                intent.putExtra(LoginActivity.verificationObjExtra, object.toString());
                activity.startActivity(intent);
            }
        }catch (Exception e){
            return;
        }
    }

    /**
     * Entry point for each item. mainObject must hold a results object: without it the first line
     * throws, the final catch skips the whole bind, and the views keep whatever the previous item
     * left. The order of steps matters. callText and bdTextData are set before bindButtons reads
     * them. mediaLayout is hidden before the logo and icon steps can show it again.
     */
    public void bind(Activity activity, ResultPageItem primaryModel, JSONObject mainObject) {
        try {
            // optString with a "" default gives an empty label when the key is missing, which
            // bindButtons treats as blank.
            callText = mainObject.optJSONObject("results").optString("calltext","");
            bdTextData = mainObject.optJSONObject("results").optString("bdtextdata","");
            // Glide is given the application context. The placeholder shows while the image loads,
            // and DiskCacheStrategy.ALL keeps both the source and the transformed image on disk.
            Glide.with(VectorApp.getInstance())
                    .load(primaryModel.getImageUrl())
                    .centerCrop()
                    .crossFade()
                    .placeholder(R.drawable.icon_default_img_search)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(mainImage);
            // The name is set on every bind; a null name leaves the title empty.
            nameText.setText(primaryModel.getName());
            // The subtitle shows only when non-empty; this check is not trimmed, so a single space
            // still shows the view.
            if (primaryModel.getSubtitle() != null && primaryModel.getSubtitle().length() > 0) {
                subtitleText.setVisibility(View.VISIBLE);
                subtitleText.setText(primaryModel.getSubtitle());
            } else {
                subtitleText.setVisibility(View.GONE);
            }

            // The info line needs a highlight with non-blank text; otherwise the view is hidden.
            if(primaryModel.getHighlight() != null && primaryModel.getHighlight().getText() != null && primaryModel.getHighlight().getText().trim().length() > 0){
                bindInfoText(primaryModel, activity);
                infoText.setVisibility(View.VISIBLE);
            } else{
                infoText.setVisibility(View.GONE);
            }
            try{
            bindNodeText(primaryModel, activity);}catch (Exception e){}
            // Hidden here, then shown again by the logo or icon step when either has a URL, so the
            // layout is visible only if at least one image was requested.
            mediaLayout.setVisibility(View.GONE);
            try{
            // The extra try keeps a failure in the button step from skipping the logo, icon and
            // spec steps that follow.
            bindButtons(primaryModel,activity,B2bResultViewHolder2.this);}catch(Exception e){}
            // A null highlight hides the logo and icon.
            if(primaryModel.getHighlight() != null && primaryModel.getHighlight().getLogoUrl() != null && primaryModel.getHighlight().getLogoUrl().trim().length() > 0) {
                try {
                    logoImage.setVisibility(View.VISIBLE);
                    Glide.with(VectorApp.getInstance())
                            .load(primaryModel.getHighlight().getLogoUrl())
                            .crossFade()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(logoImage);
                    mediaLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {}
            }else {
                logoImage.setVisibility(View.GONE);
            }
            // The icon follows the same rule as the logo: a non-blank URL loads it and shows
            // mediaLayout, and otherwise the icon alone is hidden.
            if(primaryModel.getHighlight() != null && primaryModel.getHighlight().getIconUrl() != null && primaryModel.getHighlight().getIconUrl().trim().length() > 0) {
                try {
                    iconImage.setVisibility(View.VISIBLE);
                    Glide.with(VectorApp.getInstance())
                            .load(primaryModel.getHighlight().getIconUrl())
                            .crossFade()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(iconImage);
                    mediaLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }
            }else {
                iconImage.setVisibility(View.GONE);
            }

            // bindSpecs catches its own errors by hiding both spec lines.
            bindSpecs(primaryModel, activity);

            // A tap on the action layout reports this item to the callback through
            // notifyItemClicked.
            if (actionLayout != null) {
                actionLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        notifyItemClicked(activity, primaryModel);
                    }
                });
            } else {
                fallbackView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        notifyItemClicked(activity, primaryModel);
                    }
                });
            }

        } catch (Exception e) {
        }
    }
}
