/*
 * Binds one business card in a result list: an optional promotion subtitle, a details block
 * (title, description, image, logo) and an action bar with a number-list button and a best-price
 * button. bindCard is the entry point. It fills the subtitle and details, then calls
 * updateActionButtons, which picks which buttons show from the card's call flag, phone numbers and
 * best-price link. The number-list button calls handleCallClick. That either opens the card's call
 * link, dials a single number directly, or shows a list dialog, and it sends tracking parameters
 * built by buildCommonParams and buildSmsParams. The page source given to the constructor is the
 * one shared value these methods stamp into every request.
 */
package com.velrevan.search.jdmart.bestdeal;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.call.CallApiClient;
import com.velrevan.search.call.PhoneNumberData;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.model2.CallRequest;
import com.velrevan.search.resultpage.ImageLoader;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.ResultPageView;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * ViewHolder for a business card with its details and call / best price buttons.
 */
public class BusinessCardHolder extends RecyclerView.ViewHolder {

    public LinearLayout containerLayout;

    public TextView headerView;
    public RecyclerView secondRecyclerView;
    public TextView subtitleView;
    private View subtitleDivider;

    private LinearLayout detailsLayout;
    public TextView titleView;
    public TextView descriptionView;
    private ImageView imageView;
    private ImageView logoView;

    private RelativeLayout numberListLayout;
    private RelativeLayout bestPriceLayout;

    private LinearLayout buttonsLayout;
    public TextView bestPriceText;
    public TextView numberListText;

    public RecyclerView recyclerView;
    /**
     * Page identifier from the constructor. It is written into the CallRequest and sent as "frmpg"
     * (and "ll") in the parameter maps.
     */
    public String sourcePage;

    public BusinessCardHolder(@NonNull View itemView, String pageSource, int screenWidth) {
        super(itemView);
        this.sourcePage = pageSource;
        recyclerView = itemView.findViewById(R.id.card_main_horizontal);

        containerLayout = itemView.findViewById(R.id.dynamicImgLinearLayout);


        headerView = itemView.findViewById(R.id.txt_headertext);
        secondRecyclerView = itemView.findViewById(2131364671);

        subtitleView = itemView.findViewById(R.id.priority_promotion_subtitle);
        subtitleDivider = itemView.findViewById(R.id.priority_divider);


        detailsLayout = itemView.findViewById(R.id.details_layout);
        titleView = itemView.findViewById(R.id.txt_title);
        descriptionView = itemView.findViewById(R.id.txt_description);
        imageView = itemView.findViewById(R.id.img_business);
        logoView = itemView.findViewById(R.id.img_logo);

        numberListLayout = itemView.findViewById(R.id.rl_number_list);
        bestPriceLayout = itemView.findViewById(R.id.rl_best_price);

        buttonsLayout = itemView.findViewById(R.id.linear_action_buttons);
        bestPriceText = itemView.findViewById(R.id.txt_best_price);
        numberListText = itemView.findViewById(R.id.txt_number_list);
    }

    /**
     * Handles call button clicks: opens the call link, dials a single number or shows the number list.
     */
    private void handleCallClick(final ResultPageData data, final Activity activity, final ResultPageView filters) {

        // A non-blank call link takes priority over the phone-number data. The whole call flow is
        // handed to DeepLinkRouter, with a CallRequest carrying the card's numbers, names, paid
        // status and SMS link settings.
        if (data.getCallLink() != null && data.getCallLink().trim().length() > 0) {
            CallRequest callRequest = new CallRequest();
            callRequest.setContactInfo(data.getPhoneNumbers());
            callRequest.setTitle(data.getTitle());
            callRequest.setCompanyName(data.getCompanyName());
            callRequest.setPaidStatus(data.getPaidStatus());
            callRequest.setSourcePage(sourcePage);
            callRequest.setB2b("1");
            callRequest.setSmsLinkFlag(data.getSmsLinkFlag());
            callRequest.setSmsEmailLink(data.getSmsEmailLink());
            DeepLinkRouter.getInstance().openCallLink(data.getCallLink(), callRequest, activity);

        } else if (data.getPhoneNumbers() != null) {
            ArrayList<PhoneNumberData> phoneNumberDataArrayList = new ArrayList<>();
            if (data.getPhoneNumbers().getTollFreeNumbers() != null && data.getPhoneNumbers().getTollFreeNumbers().trim().length() > 0) {
                // Example: toll-free "1800, " splits into ["1800", " "]. The blank second entry is
                // skipped by the trim check, but kept entries are stored untrimmed.
                String[] list = data.getPhoneNumbers().getTollFreeNumbers().split(",");
                if (list != null && list.length > 0) {
                    for (String num : list) {
                        if (num.trim().length() > 0) {
                            PhoneNumberData phoneNumberData = new PhoneNumberData();
                            // In each entry, extra holds the dialled number string, name holds the
                            // card title, number holds the company name and region holds the
                            // number type. The code below reads them back under these roles.
                            phoneNumberData.setExtra(num);
                            phoneNumberData.setRegion(PhoneNumberData.tollFreeType);
                            phoneNumberData.setName(data.getTitle());
                            phoneNumberData.setNumber(data.getCompanyName());
                            phoneNumberDataArrayList.add(phoneNumberData);
                        }
                    }
                }
            }
            if (data.getPhoneNumbers().getContactNumbers() != null && data.getPhoneNumbers().getContactNumbers().trim().length() > 0) {
                String[] list = data.getPhoneNumbers().getContactNumbers().split(",");
                if (list != null && list.length > 0) {
                    for (String num : list) {
                        if (num.trim().length() > 0) {
                            PhoneNumberData phoneNumberData = new PhoneNumberData();
                            phoneNumberData.setExtra(num);
                            phoneNumberData.setRegion(PhoneNumberData.contactType);
                            phoneNumberData.setName(data.getTitle());
                            phoneNumberData.setNumber(data.getCompanyName());
                            phoneNumberDataArrayList.add(phoneNumberData);
                        }
                    }
                }
            }
            if (data.getPhoneNumbers().getMobileNumbers() != null && data.getPhoneNumbers().getMobileNumbers().trim().length() > 0) {
                String[] list = data.getPhoneNumbers().getMobileNumbers().split(",");
                if (list != null && list.length > 0) {
                    for (String num : list) {
                        if (num.trim().length() > 0) {
                            PhoneNumberData phoneNumberData = new PhoneNumberData();
                            phoneNumberData.setExtra(num);
                            phoneNumberData.setRegion(PhoneNumberData.mobileType);
                            phoneNumberData.setName(data.getTitle());
                            phoneNumberData.setNumber(data.getCompanyName());
                            phoneNumberDataArrayList.add(phoneNumberData);

                        }
                    }
                }
            }

            // Exactly one number dials straight away. Two or more open a chooser dialog. Zero,
            // when all three strings are empty or only commas, does nothing.
            if (phoneNumberDataArrayList.size() == 1) {

                LeadsTracker.getInstance().callNumber(activity, phoneNumberDataArrayList.get(0).getExtra());
                try {
                    AnalyticsTracker.getInstance().trackEvent("b2brsltpge", "call");
                    LinkedHashMap<String, String> commonParams = new LinkedHashMap<>();
                    // "contractid" is filled from the name field, which was set to the card title
                    // above. "companyName" comes from the number field, which holds the company
                    // name.
                    commonParams.put("contractid", phoneNumberDataArrayList.get(0).getName());
                    commonParams.put("companyName", phoneNumberDataArrayList.get(0).getNumber());
                    commonParams.put("phoneNo", phoneNumberDataArrayList.get(0).getExtra());
                    commonParams.put("b2b", "1");
                    commonParams.put("vid", "311");
                    commonParams.put("vnumber", phoneNumberDataArrayList.get(0).getRegion().equals(PhoneNumberData.vNumberType) ? "1" : "0");
                    // The shared parameters are appended after the call-specific keys. None of the
                    // keys overlap, so nothing is overwritten, and LinkedHashMap keeps this
                    // insertion order in the request.
                    commonParams.putAll(buildCommonParams(data));
                    CallApiClient.getInstance().postCallApi(CallApiClient.createService(), commonParams, CallApiClient.getInstance(), CallApiClient.CALL_REQUEST_CODE, -1);

                } catch (Exception e) {

                }
                // The SMS-link log runs in its own try block, so a failure in the analytics or
                // call-API block above does not stop it.
                try {
                    HomepageUtils.logSmsLink(buildSmsParams(data, filters));
                } catch (Exception e) {

                }

            } else if (phoneNumberDataArrayList.size() > 0) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

                JSONObject tracker = new JSONObject();

                final String actionTaskId = "";
                // The dialog gets the full number list, "prg_pg" as its page tag, and the same SMS
                // and common parameter sets that the single-number path sends, so it can report
                // the call the user picks.
                DeepLinkRouter.getInstance().showCallListDialog(phoneNumberDataArrayList, activity, "prg_pg", actionTaskId, buildSmsParams(data, filters), buildCommonParams(data));
            }
        }


    }

    /**
     * Chooses one of four layouts. First, number list plus best price, with weight sum 2. Second,
     * number list only. Third, best price only. Fourth, no action bar. The number list needs
     * showCall "1", a non-null phone-number object and at least one non-blank number string. Best
     * price needs a non-empty best-price link.
     */
    private void updateActionButtons(final ResultPageData data, final Activity activity, final ResultPageView filters) {
        try {
            // Everything is hidden first because holders are recycled. Without this reset, buttons
            // shown for a previous card would stay visible on a card whose branch below only shows
            // or hides part of the bar.
            buttonsLayout.setVisibility(View.GONE);
            numberListLayout.setVisibility(View.GONE);
            bestPriceLayout.setVisibility(View.GONE);

            buttonsLayout.setVisibility(View.GONE);
            numberListLayout.setVisibility(View.GONE);
            bestPriceLayout.setVisibility(View.GONE);


            // Only the exact string "1" enables calling. A null or any other value goes to the
            // best-price-only branch at the bottom.
            if (data.getShowCall() != null && data.getShowCall().equals("1")) {
                // In the check below, a null number string counts as blank.
                if (data.getPhoneNumbers() != null) {
                    //show call layout

                    if ((data.getPhoneNumbers().getTollFreeNumbers() != null && data.getPhoneNumbers().getTollFreeNumbers().trim().length() > 0) || (data.getPhoneNumbers().getMobileNumbers() != null && data.getPhoneNumbers().getMobileNumbers().trim().length() > 0) || (data.getPhoneNumbers().getContactNumbers() != null && data.getPhoneNumbers().getContactNumbers().trim().length() > 0)) {
                        // show all buttons
                        try {
                            // The number-list label comes from the first configured button if any
                            // exist. Otherwise it uses the filter's area name. If neither is
                            // present, the label keeps its previous text.
                            if (filters != null && filters.getButtons() != null && filters.getButtons().size() > 0) {
                                numberListText.setText(filters.getButtons().get(0).getTxt());

                                // the text colour is read but not applied
                                if (filters.getButtons().get(0).getTxtclr() != null) {
                                    filters.getButtons().get(0).getTxtclr().trim().length();
                                }

                            } else if (filters != null && filters.getAreaName() != null && filters.getAreaName().trim().length() > 0) {
                                numberListText.setText(filters.getAreaName());
                            }
                        } catch (Exception e) {

                        }


                        // The best-price label uses the second configured button, so it needs at
                        // least two buttons. Otherwise it uses the filter's source string.
                        if (data.getBestPriceLink() != null && data.getBestPriceLink().length() > 0) {

                            try {
                                if (filters != null && filters.getButtons() != null && filters.getButtons().size() > 1) {
                                    bestPriceText.setText(filters.getButtons().get(1).getTxt());

                                    // the text colour is read but not applied
                                    if (filters.getButtons().get(1).getTxtclr() != null) {
                                        filters.getButtons().get(1).getTxtclr().trim().length();
                                    }

                                } else if (filters != null && filters.getSource() != null && filters.getSource().trim().length() > 0) {
                                    bestPriceText.setText(filters.getSource());
                                }
                            } catch (Exception e) {
                            }


                            buttonsLayout.setVisibility(View.VISIBLE);
                            // Both buttons share the row equally: a weight sum of 2 for two
                            // children.
                            buttonsLayout.setWeightSum(2);
                            numberListLayout.setVisibility(View.VISIBLE);
                            bestPriceLayout.setVisibility(View.VISIBLE);

                            // In this two-button layout the best-price tap opens item detail
                            // without sending the "Get Best Price" analytics event that the
                            // single-button branches send. If filters is null, the tap only prints
                            // the caught exception.
                            bestPriceLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    try {
                                        filters.openItemDetail(data, activity);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            });

                            numberListLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        AnalyticsTracker.getInstance().trackEvent("prsltpge", "number_list");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // The captured card data is read when the user taps, so
                                    // handleCallClick sees the card's state at tap time.
                                    handleCallClick(data, activity, filters);
                                }
                            });

                        } else {
                            //show only number list
                            buttonsLayout.setVisibility(View.VISIBLE);
                            // A weight sum of 1 lets the single visible button fill the row.
                            buttonsLayout.setWeightSum(1);
                            numberListLayout.setVisibility(View.VISIBLE);
                            bestPriceLayout.setVisibility(View.GONE);

                            numberListLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        AnalyticsTracker.getInstance().trackEvent("prsltpge", "number_list");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    handleCallClick(data, activity, filters);
                                }
                            });

                        }

                    } else {
                        // no call numbers, show best price

                        if (data.getBestPriceLink() != null && data.getBestPriceLink().length() > 0) {

                            try {
                                if (filters != null && filters.getButtons() != null && filters.getButtons().size() > 1) {
                                    bestPriceText.setText(filters.getButtons().get(1).getTxt());

                                    // the text colour is read but not applied
                                    if (filters.getButtons().get(1).getTxtclr() != null) {
                                        filters.getButtons().get(1).getTxtclr().trim().length();
                                    }

                                } else if (filters != null && filters.getSource() != null && filters.getSource().trim().length() > 0) {
                                    bestPriceText.setText(filters.getSource());
                                }
                            } catch (Exception e) {
                            }

                            // Same best-price-only layout as the two branches below. It is used
                            // here because calling is enabled but every number string is blank.
                            buttonsLayout.setVisibility(View.VISIBLE);
                            buttonsLayout.setWeightSum(1);
                            numberListLayout.setVisibility(View.GONE);
                            bestPriceLayout.setVisibility(View.VISIBLE);

                            // Sends the analytics event first, each step in its own try block, so
                            // a tracking failure still opens the item detail.
                            bestPriceLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    try {
                                        AnalyticsTracker.getInstance().trackEvent("prsltpge", "Get Best Price");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        filters.openItemDetail(data, activity);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            });

                        } else {
                            //hide both
                            buttonsLayout.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // no call object, show best price only

                    if (data.getBestPriceLink() != null && data.getBestPriceLink().length() > 0) {

                        try {
                            if (filters != null && filters.getButtons() != null && filters.getButtons().size() > 1) {
                                bestPriceText.setText(filters.getButtons().get(1).getTxt());

                                // the text colour is read but not applied
                                if (filters.getButtons().get(1).getTxtclr() != null) {
                                    filters.getButtons().get(1).getTxtclr().trim().length();
                                }

                            } else if (filters != null && filters.getSource() != null && filters.getSource().trim().length() > 0) {
                                bestPriceText.setText(filters.getSource());
                            }
                        } catch (Exception e) {
                        }

                        // Best-price-only layout for a card that allows calls but has no
                        // phone-number object.
                        buttonsLayout.setVisibility(View.VISIBLE);
                        buttonsLayout.setWeightSum(1);
                        numberListLayout.setVisibility(View.GONE);
                        bestPriceLayout.setVisibility(View.VISIBLE);

                        bestPriceLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                try {
                                    AnalyticsTracker.getInstance().trackEvent("prsltpge", "Get Best Price");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    filters.openItemDetail(data, activity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });

                    } else {
                        //hide both
                        buttonsLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                // call not enabled, show best price only
                if (data.getBestPriceLink() != null && data.getBestPriceLink().length() > 0) {

                    try {
                        if (filters != null && filters.getButtons() != null && filters.getButtons().size() > 1) {
                            bestPriceText.setText(filters.getButtons().get(1).getTxt());
                            // the text colour is read but not applied
                            if (filters.getButtons().get(1).getTxtclr() != null) {
                                filters.getButtons().get(1).getTxtclr().trim().length();
                            }

                        } else if (filters != null && filters.getSource() != null && filters.getSource().trim().length() > 0) {
                            bestPriceText.setText(filters.getSource());
                        }
                    } catch (Exception e) {
                    }

                    // Best-price-only layout for a card whose call flag is not "1".
                    buttonsLayout.setVisibility(View.VISIBLE);
                    buttonsLayout.setWeightSum(1);
                    numberListLayout.setVisibility(View.GONE);
                    bestPriceLayout.setVisibility(View.VISIBLE);

                    bestPriceLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            try {
                                AnalyticsTracker.getInstance().trackEvent("prsltpge", "Get Best Price");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                filters.openItemDetail(data, activity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });

                } else {
                    //hide both
                    buttonsLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Order matters: the subtitle first, then details, then the action bar. Each stage has its own
     * try block, so a failure in one does not stop the later ones. updateActionButtons runs even
     * when the details fail.
     */
    public void bindCard(final ResultPageData data, final Activity activity, final ResultPageView filters) {

        try {
            // A non-blank promotion subtitle shows both the text and its divider. Otherwise both
            // are hidden, so a recycled holder never shows an old subtitle.
            if (data.getPromotionSubtitle() != null && data.getPromotionSubtitle().trim().length() > 0) {
                subtitleView.setText(data.getPromotionSubtitle());
                subtitleView.setVisibility(View.VISIBLE);
                subtitleDivider.setVisibility(View.VISIBLE);
            } else {

                subtitleView.setVisibility(View.GONE);
                subtitleDivider.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // Any failure, for example a null data object, hides the subtitle and divider
            // together.
            subtitleView.setVisibility(View.GONE);
            subtitleDivider.setVisibility(View.GONE);
        }

        // The details block starts hidden. Each present part (title, description, image or logo)
        // switches it back on, so it shows only when at least one part has content.
        detailsLayout.setVisibility(View.GONE);
        try {

            detailsLayout.setVisibility(View.GONE);
            // A null getDetails throws here. The outer catch then hides the whole details block.
            if (data.getDetails().getTitle() != null && data.getDetails().getTitle().trim().length() > 0) {
                titleView.setText(data.getDetails().getTitle());
                titleView.setVisibility(View.VISIBLE);
                detailsLayout.setVisibility(View.VISIBLE);
            } else {

                titleView.setVisibility(View.GONE);
            }
            if (data.getDetails().getDescription() != null && data.getDetails().getDescription().trim().length() > 0) {

                try {
                    // The description is split on the bullet character. Only the first two pieces
                    // are used. For example, "Open now•Delivers•Retail" shows "Open now •
                    // Delivers", and "Retail" is dropped.
                    String[] list = data.getDetails().getDescription().split("•");

                    if (list != null && list.length > 1) {

                        SpannableStringBuilder spanTxt = new SpannableStringBuilder();


                        // The first piece is parsed as HTML and coloured with the style colour if
                        // one is given. Otherwise, or if the colour string fails to parse, it is
                        // coloured gray.
                        Spannable woClosed = new SpannableString(Html.fromHtml("" + list[0]));


                        if (data.getDetails().getDescriptionStyle() != null && data.getDetails().getDescriptionStyle().getColor() != null && data.getDetails().getDescriptionStyle().getColor().trim().length() > 0) {
                            try {
                                woClosed.setSpan(new ForegroundColorSpan(Color.parseColor(data.getDetails().getDescriptionStyle().getColor())), 0, woClosed.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } catch (Exception e) {
                                woClosed.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.gray)), 0, woClosed.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            }
                        } else {
                            woClosed.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.gray)), 0, woClosed.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        }

                        spanTxt.append(woClosed);

                        // The second piece gets the bullet back with spaces around it, is parsed
                        // as HTML and is always gray.
                        Spannable separator = new SpannableString(Html.fromHtml(" • " + list[1]));
                        separator.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.gray)), 0, separator.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spanTxt.append(separator);
                        // The link movement method makes any links in the HTML pieces respond to
                        // taps.
                        descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
                        descriptionView.setText(spanTxt, TextView.BufferType.SPANNABLE);
                    } else {
                        // Without a bullet the description is plain text. The colour then goes on
                        // the whole TextView, using the same rule: style colour if it parses, gray
                        // otherwise.
                        descriptionView.setText(data.getDetails().getDescription());
                        try {
                            if (data.getDetails().getDescriptionStyle() != null && data.getDetails().getDescriptionStyle().getColor() != null && data.getDetails().getDescriptionStyle().getColor().trim().length() > 0) {
                                try {
                                    descriptionView.setTextColor(Color.parseColor(data.getDetails().getDescriptionStyle().getColor()));
                                } catch (Exception e) {
                                    descriptionView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.gray));

                                }
                            } else {
                                descriptionView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.gray));

                            }
                        } catch (Exception e) {
                            descriptionView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.gray));

                        }
                    }
                } catch (Exception e) {
                    // If building the spans throws, this falls back to plain text with the same
                    // colour rule as the single-piece case.
                    descriptionView.setText(data.getDetails().getDescription());
                    try {
                        if (data.getDetails().getDescriptionStyle() != null && data.getDetails().getDescriptionStyle().getColor() != null && data.getDetails().getDescriptionStyle().getColor().trim().length() > 0) {
                            try {
                                descriptionView.setTextColor(Color.parseColor(data.getDetails().getDescriptionStyle().getColor()));
                            } catch (Exception e1) {
                                descriptionView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.gray));

                            }
                        } else {
                            descriptionView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.gray));

                        }
                    } catch (Exception e1) {
                        descriptionView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.gray));

                    }
                }
                descriptionView.setVisibility(View.VISIBLE);
                detailsLayout.setVisibility(View.VISIBLE);
            } else {
                descriptionView.setVisibility(View.GONE);
            }


            // The image and logo are loaded unscaled at high priority. Each one hides its view
            // when its URL is blank, so a recycled holder does not keep another card's picture.
            if (data.getDetails().getImage() != null && data.getDetails().getImage().trim().length() > 0) {
                try {
                    imageView.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().loadImageWithDefaultListener(imageView, data.getDetails().getImage(), 0, 0, ImageLoader.SCALE_NONE, 0, Priority.HIGH);
                    detailsLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {

                }

            } else {
                imageView.setVisibility(View.GONE);
            }
            if (data.getDetails().getLogo() != null && data.getDetails().getLogo().trim().length() > 0) {
                try {
                    logoView.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().loadImageWithDefaultListener(logoView, data.getDetails().getLogo(), 0, 0, ImageLoader.SCALE_NONE, 0, Priority.HIGH);
                    detailsLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {

                }
            } else {
                logoView.setVisibility(View.GONE);
            }

            if (data.getDetails().getLogo() != null && data.getDetails().getLogo().trim().length() > 0) {
                try {
                    logoView.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().loadImageWithDefaultListener(logoView, data.getDetails().getLogo(), 0, 0, ImageLoader.SCALE_NONE, 0, Priority.HIGH);
                    detailsLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {

                }
            } else {
                logoView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any failure in the details stage hides the whole block, even if some parts were
            // already filled.
            detailsLayout.setVisibility(View.GONE);
        }
        // Runs on every bind whatever happened above, so the action bar always reflects the
        // current card.
        updateActionButtons(data, activity, filters);
    }

    /**
     * Returns an empty JSON object unless the card's SMS flag is "1" and it has a non-empty
     * SMS/email link. The card title fills "catid", "docid" and "did".
     */
    public JSONObject buildSmsParams(ResultPageData data, ResultPageView filters) {
        JSONObject tracker = new JSONObject();
        if ("1".equals(data.getSmsLinkFlag()) && data.getSmsEmailLink() != null && data.getSmsEmailLink().length() > 0) {
            try {
                tracker.put("catid", data.getTitle());
                tracker.put("frmpg", sourcePage);
                // If filters is null this line throws into the catch. The object is then returned
                // with only "catid" and "frmpg" set.
                tracker.put("national_catid", filters.getTitle());
                tracker.put("paidstatus", data.getPaidStatus());
                tracker.put("search", filters.getSortOrder());
                tracker.put("docid", data.getTitle());
                tracker.put("did", data.getTitle());
                tracker.put("bd", "1");
                tracker.put("b2b", "1");
                tracker.put("ask_mobile", "1");
                // "is_verified" is added only when the user profile is complete. Otherwise the key
                // is absent, not "0".
                if (HomepageUtils.isUserProfileComplete()) {
                    tracker.put("is_verified", "1");
                }

                tracker.put("sms_email_link", data.getSmsEmailLink());
            } catch (Exception e) {

            }
        }

        return tracker;
    }

    /**
     * Builds the parameters shared by every call request. The page source goes under both "ll" and
     * "frmpg", and fixed flags are combined with user settings read from stored preferences.
     */
    public LinkedHashMap<String, String> buildCommonParams(ResultPageData data) {
        LinkedHashMap<String, String> commonParams = new LinkedHashMap<>();
        commonParams.put("ll", sourcePage);
        commonParams.put("frmpg", sourcePage);
        commonParams.put("pstatus", data.getPaidStatus());
        commonParams.put("bd", "1");
        // City and user name default to empty when never stored.
        commonParams.put("city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_city", ""));
        commonParams.put("wap", "1");
        commonParams.put("isdcode", HomepageUtils.getCountryCodePrefix(VectorApp.getInstance(), PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in")));
        commonParams.put("mobtyp", "2");
        commonParams.put("source", "2");
        commonParams.put("native", "1");
        commonParams.put("version", "1309");
        // The country code falls back to "+91" when no running country is stored.
        commonParams.put("concode", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "+91"));
        commonParams.put("name", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));
        return commonParams;
    }
}
