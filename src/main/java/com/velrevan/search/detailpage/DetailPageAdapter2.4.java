/*
 * Binds the header card of a listing's detail page: image pager, name and area, verified tick,
 * price or offer block, and the call, directions, services, menu and message buttons. The adapter
 * also declares the view holders for the page's other sections. The card binder reads three shared
 * sources: details (the parsed detail response), pageController (whose first result item supplies
 * offer styling) and detailsHost (a preview image plus name, phone, area and city). Pricing is
 * applied twice in a fixed order, first from the result item and then from the fragment's
 * priceJson, so the second pass wins wherever both touch a view. Click handlers capture these
 * fields and read them only when tapped, so they see whatever the fields hold at that moment.
 */
package com.velrevan.search.detailpage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.adapter.OnPositionSelectedListener;
import com.velrevan.search.allreview.ReviewFeedAdapter;
import com.velrevan.search.allreview.ReviewTabListener;
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.callback.ClickListener;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.detailpage.detailsbean.QuickinfoBean;
import com.velrevan.search.detailpage.detailsbean.ResultsBean;
import com.velrevan.search.detailpage.detailsbean.Sectiontab;
import com.velrevan.search.fingerprint.LockStateListener;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageModel;
import com.velrevan.search.resultpage.RateCardFragment;
import com.velrevan.search.social.SocialActionListener;
import com.velrevan.search.social.SocialActionListener2;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.util.AppLogger;
import com.velrevan.search.webview.PageLoadListener;
import com.velrevan.search.webview.JsBridge;
import com.velrevan.search.webview.WebChromeCallbacks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import org.json.JSONObject;

/**
 * RecyclerView adapter over the detail page's sections. It is typed on the generic ViewHolder so
 * it can hold the several nested holder kinds declared below. It implements a long list of
 * listener interfaces so the adapter itself can be handed to other components as their callback.
 */
public class DetailPageAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnPositionSelectedListener, ResponseListener, SocialActionListener, JsBridge, WebChromeCallbacks, PageLoadListener, ReviewTabListener, LockStateListener, ClickListener, SocialActionListener2 {

    private static final String TAG = DetailPageAdapter2.class.getSimpleName();
    private String currentUrl = "";
    /**
     * Source of the preview data used to fill the card before, or alongside, the full response:
     * original image URL, phone, name, area and city. Every read is null-checked, so the card
     * binds without it.
     */
    public DetailsPageDefaultModel detailsHost;
    /**
     * Only its first result item is read here, and that item's count, colours and texts pick and
     * style one of the three price layouts on the card.
     */
    public ResultPageModel pageController;
    /**
     * Parsed detail response shared by the binder and every click handler. Handlers read it when
     * tapped rather than when bound, so replacing it changes what later taps act on.
     */
    public NewDetailsPojo details;
    /**
     * Holds the most recently created VideoPagerAdapter. It is replaced each time the binder
     * builds a new pager adapter, either for the single preview image or for the full catalogue.
     */
    public VideoPagerAdapter contentHelper;
    ReviewFeedAdapter adapter;
    private ArrayList<Sectiontab> sectionTabs;
    private LinearLayoutManager layoutManager;
    private int catalogueMode = 0;
    /**
     * Owning fragment. The binder uses it for string resources, its activity, priceJson,
     * bestDealJson, searchReferrer, documentId and its arguments, and for starting the login
     * screen for a result.
     */
    DetailPageFragment fragment = null;
    private int pendingCount;
    private boolean contentLoaded = false;
    private int lastPosition;
    private JSONObject extraJson;
    TabHolder headerHolder;
    /**
     * Set to the number of pager images whenever more than one image is shown and auto scroll may
     * start. It is left as it was when a bind shows a single image.
     */
    int resultCount = 0;
    boolean isExpanded2 = false;
    private Timer refreshTimer;
    private int lastIndex = 0;
    /**
     * Becomes true once the user image finishes loading. Its current value is passed into each
     * VideoPagerAdapter built afterwards, so adapters created earlier keep the value they were
     * given.
     */
    private boolean imageLoaded;
    private float overallRating;
    List<QuickinfoBean> quickInfoList = null;
    public boolean editable = false;
    int arrowRotation2 = 0;
    int clickCount = 0;
    public int pageNumber = 1;
    public int maxItems = 3;
    Rect visibleRect = new Rect();
    Rect itemRect = new Rect();

    /**
     * Binds one company-card holder in a fixed order: close button, delayed call prompt, shared
     * details, offer styling from the first result item, then the priceJson override, then either
     * the preview-image early return or the full card. On the full path it sets the verified tick,
     * bell, favourite, catalogue pager, user image, call, location, and finally the services and
     * menu buttons. Views are set both shown and hidden on each path so that a recycled holder
     * does not keep state from a previous bind.
     */
    private void bindCompanyCard(blockTagPrefix helper) {
        final View view = helper.rootView;
        Sectiontab sectiontab = helper.sectionTab;

        // The close icon gets its listener on every bind, before any early return, so it works
        // even when only the preview is shown.
        view.findViewById(R.id.imgClose).setOnClickListener(v -> closeActivity(v));
        // After a 3000 ms delay, the daily call prompt is offered only when the contact list is
        // non-empty and the closed-down flag is absent or not "2". This is the same test that
        // enables the call button further down. Exceptions thrown inside the runnable are caught
        // and dropped, so a holder or fragment that has gone away does not surface an error.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (details.getResults().getContactList() != null && !details.getResults().getContactList().isEmpty() && (details.getResults().getCloseddown_flag() == null || !details.getResults().getCloseddown_flag().equals("2"))) {
                        HomepageUtils.checkDailyPrompt(helper.callPromptView, helper.callPromptContainer, fragment.getString(R.string.truecaller_log), "CompanyDetailePage");
                    } else {
                        AppLogger.logMessage("call disable");

                    }
                } catch (Exception e) {
                }

            }
        }, 3000);

        bindDetails(helper, sectiontab);

        // Offer styling taken from the first result item
        if (pageController != null && pageController.getResultItems() != null && pageController.getResultItems().get(0) != null && pageController.getResultItems().get(0).getCount() != null) {
            // The first result item's count selects the layout. 2 uses the offer banner (price,
            // heading, sub text), 1 uses the strike-through layout (old price, offer text, new
            // price), and 0 uses the plain price text. Any other count leaves all price views as
            // they were.
            if (pageController.getResultItems().get(0).getCount() == 2) {

                if (pageController.getResultItems().get(0).getOfferText() != null && pageController.getResultItems().get(0).getOfferText().trim().length() > 0) {
                    // Each non-blank value in this block goes through Color.parseColor, so the
                    // item's offer text, website and tagline fields must hold colour strings such
                    // as "#ff0000" when they are set.
                    helper.offerBannerLayout.setBackgroundColor(Color.parseColor(pageController.getResultItems().get(0).getOfferText()));
                }

                if (pageController.getResultItems().get(0).getWebsite() != null && pageController.getResultItems().get(0).getWebsite().trim().length() > 0) {
                    helper.offerPriceText.setTextColor(Color.parseColor(pageController.getResultItems().get(0).getWebsite()));
                }

                // The subtitle is the price and controls visibility. For example, with count 2 and
                // subtitle "499", the banner and its price show while priceText and the strike
                // layout are hidden. With a blank subtitle the banner and its price are hidden,
                // and the heading and sub text below may still be set on a hidden banner.
                if (pageController.getResultItems().get(0).getSubtitle() != null && pageController.getResultItems().get(0).getSubtitle().trim().length() > 0) {
                    helper.offerPriceText.setText(pageController.getResultItems().get(0).getSubtitle());
                    helper.offerBannerLayout.setVisibility(View.VISIBLE);
                    helper.priceText.setVisibility(View.GONE);
                    helper.strikeOfferLayout.setVisibility(View.GONE);
                    helper.offerPriceText.setVisibility(View.VISIBLE);
                } else {
                    helper.offerBannerLayout.setVisibility(View.GONE);
                    helper.offerPriceText.setVisibility(View.GONE);
                }

                if (pageController.getResultItems().get(0).getBadge() != null && pageController.getResultItems().get(0).getBadge().trim().length() > 0) {
                    helper.offerHeadingText.setText(pageController.getResultItems().get(0).getBadge());
                    helper.offerHeadingText.setVisibility(View.VISIBLE);
                } else {
                    helper.offerHeadingText.setVisibility(View.GONE);
                }

                if (pageController.getResultItems().get(0).getTagline() != null && pageController.getResultItems().get(0).getTagline().trim().length() > 0) {
                    helper.offerHeadingText.setTextColor(Color.parseColor(pageController.getResultItems().get(0).getTagline()));
                    helper.offerSubText.setTextColor(Color.parseColor(pageController.getResultItems().get(0).getTagline()));
                }

                if (pageController.getResultItems().get(0).getNote() != null && pageController.getResultItems().get(0).getNote().trim().length() > 0) {
                    helper.offerSubText.setText(pageController.getResultItems().get(0).getNote());
                    helper.offerSubText.setVisibility(View.VISIBLE);
                } else {
                    helper.offerSubText.setVisibility(View.GONE);
                }

            } else if (pageController.getResultItems().get(0).getCount() == 1) {

                if (pageController.getResultItems().get(0).getOfferText() != null && pageController.getResultItems().get(0).getOfferText().trim().length() > 0) {
                    helper.strikeOfferLayout.setBackgroundColor(Color.parseColor(pageController.getResultItems().get(0).getOfferText()));
                }

                if (pageController.getResultItems().get(0).getWebsite() != null && pageController.getResultItems().get(0).getWebsite().trim().length() > 0) {
                    helper.strikeOfferPriceText.setTextColor(Color.parseColor(pageController.getResultItems().get(0).getWebsite()));
                }

                if (pageController.getResultItems().get(0).getNote() != null && pageController.getResultItems().get(0).getNote().trim().length() > 0) {
                    helper.strikeOfferText.setText(pageController.getResultItems().get(0).getNote());
                    helper.strikeOfferText.setVisibility(View.VISIBLE);
                } else {
                    helper.strikeOfferText.setVisibility(View.GONE);
                }

                if (pageController.getResultItems().get(0).getTagline() != null && pageController.getResultItems().get(0).getTagline().trim().length() > 0) {
                    helper.strikeOfferText.setTextColor(Color.parseColor(pageController.getResultItems().get(0).getTagline()));
                    helper.strikePriceText.setTextColor(Color.parseColor(pageController.getResultItems().get(0).getTagline()));
                }

                // In the strike layout the item's image field is shown as the struck-out price and
                // the note as the offer text. The subtitle alone decides whether the whole strike
                // layout appears.
                if (pageController.getResultItems().get(0).getImage() != null && pageController.getResultItems().get(0).getImage().trim().length() > 0) {
                    helper.strikePriceText.setText(pageController.getResultItems().get(0).getImage());
                    helper.strikePriceText.setVisibility(View.VISIBLE);
                } else {
                    helper.strikePriceText.setVisibility(View.GONE);
                }

                if (pageController.getResultItems().get(0).getSubtitle() != null && pageController.getResultItems().get(0).getSubtitle().trim().length() > 0) {
                    helper.strikeOfferPriceText.setText(pageController.getResultItems().get(0).getSubtitle());
                    helper.strikeOfferLayout.setVisibility(View.VISIBLE);
                    helper.offerBannerLayout.setVisibility(View.GONE);
                    helper.priceText.setVisibility(View.GONE);
                    helper.strikeOfferPriceText.setVisibility(View.VISIBLE);
                } else {
                    helper.strikeOfferLayout.setVisibility(View.GONE);
                    helper.strikeOfferPriceText.setVisibility(View.GONE);
                }


            } else if (pageController.getResultItems().get(0).getCount() == 0) {


                if (pageController.getResultItems().get(0).getWebsite() != null && pageController.getResultItems().get(0).getWebsite().trim().length() > 0) {
                    helper.priceText.setTextColor(Color.parseColor(pageController.getResultItems().get(0).getWebsite()));
                }

                // Plain layout: a non-blank subtitle shows priceText and hides both offer layouts.
                // A blank subtitle hides only priceText and leaves the two offer layouts as
                // earlier steps left them.
                if (pageController.getResultItems().get(0).getSubtitle() != null && pageController.getResultItems().get(0).getSubtitle().trim().length() > 0) {
                    helper.priceText.setText(pageController.getResultItems().get(0).getSubtitle());
                    helper.priceText.setVisibility(View.VISIBLE);
                    helper.strikeOfferLayout.setVisibility(View.GONE);
                    helper.offerBannerLayout.setVisibility(View.GONE);

                } else {
                    helper.priceText.setVisibility(View.GONE);
                }


            }
        }



        /*********
         alternate Layout from the fragment's price button config
         */
        if (fragment.priceJson != null) {
            // The fragment's price_btn object runs after the result-item styling above and writes
            // to the same views, so when it exists it overrides them. optJSONObject gives null
            // when the key is missing or is not an object, in which case the whole override is
            // skipped.
            JSONObject priceJSON = new JSONObject();
            try {
                priceJSON = fragment.priceJson.optJSONObject("price_btn");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (priceJSON != null) {
                // optInt yields 0 for a missing key. A price_btn without show_btn therefore takes
                // the else branch and hides all three price views, even if the result-item step
                // had shown one.
                if (priceJSON.optInt("show_btn") != 0) {
                    // offer_type follows the same 2/1/0 scheme as the result item's count. A
                    // missing offer_type reads as 0 and takes the plain price branch. Any other
                    // value leaves the views untouched.
                    if (priceJSON.optInt("offer_type") == 2) {

                        // optString returns an empty string, not null, for a missing key, so the
                        // trimmed-length test is what skips absent keys. Colour keys must parse
                        // with Color.parseColor.
                        if (priceJSON.optString("offer_bg_color") != null && priceJSON.optString("offer_bg_color").trim().length() > 0) {
                            helper.offerBannerLayout.setBackground(ContextCompat.getDrawable(fragment.getActivity(), R.drawable.pcardgradtile));
                            helper.offerBannerLayout.setBackgroundColor(Color.parseColor(priceJSON.optString("offer_bg_color")));
                        }

                        if (priceJSON.optString("text_color") != null && priceJSON.optString("text_color").trim().length() > 0) {
                            helper.offerPriceText.setTextColor(Color.parseColor(priceJSON.optString("text_color")));
                        }

                        if (priceJSON.optString("price") != null && priceJSON.optString("price").trim().length() > 0) {
                            // Price strings are passed through Html.fromHtml, so price_btn may
                            // carry simple markup such as <b> tags. The heading and offer text
                            // below are set as plain text.
                            helper.offerPriceText.setText(Html.fromHtml(priceJSON.optString("price")));
                            helper.offerPriceText.setVisibility(View.VISIBLE);
                            helper.priceText.setVisibility(View.GONE);
                            helper.strikeOfferLayout.setVisibility(View.GONE);
                            helper.offerBannerLayout.setVisibility(View.VISIBLE);
                        } else {
                            helper.offerBannerLayout.setVisibility(View.GONE);
                            helper.offerPriceText.setVisibility(View.GONE);
                        }

                        if (priceJSON.optString("offer_heading") != null && priceJSON.optString("offer_heading").trim().length() > 0) {
                            helper.offerHeadingText.setText(priceJSON.optString("offer_heading"));
                            helper.offerHeadingText.setVisibility(View.VISIBLE);
                        } else {
                            helper.offerHeadingText.setVisibility(View.GONE);
                        }

                        if (priceJSON.optString("offer_color") != null && priceJSON.optString("offer_color").trim().length() > 0) {
                            helper.offerHeadingText.setTextColor(Color.parseColor(priceJSON.optString("offer_color")));
                            helper.offerSubText.setTextColor(Color.parseColor(priceJSON.optString("offer_color")));
                        }

                        if (priceJSON.optString("offer_text") != null && priceJSON.optString("offer_text").trim().length() > 0) {
                            helper.offerSubText.setText(priceJSON.optString("offer_text"));
                            helper.offerSubText.setVisibility(View.VISIBLE);
                        } else {
                            helper.offerSubText.setVisibility(View.GONE);
                        }

                    } else if (priceJSON.optInt("offer_type") == 1) {

                        if (priceJSON.optString("offer_bg_color") != null && priceJSON.optString("offer_bg_color").trim().length() > 0) {
                            helper.strikeOfferLayout.setBackgroundColor(Color.parseColor(priceJSON.optString("offer_bg_color")));
                        }

                        if (priceJSON.optString("text_color") != null && priceJSON.optString("text_color").trim().length() > 0) {
                            helper.strikeOfferPriceText.setTextColor(Color.parseColor(priceJSON.optString("text_color")));
                        }

                        if (priceJSON.optString("offer_text") != null && priceJSON.optString("offer_text").trim().length() > 0) {
                            helper.strikeOfferText.setText(priceJSON.optString("offer_text"));
                            helper.strikeOfferText.setVisibility(View.VISIBLE);
                        } else {
                            helper.strikeOfferText.setVisibility(View.GONE);
                        }

                        if (priceJSON.optString("offer_color") != null && priceJSON.optString("offer_color").trim().length() > 0) {
                            helper.strikeOfferText.setTextColor(Color.parseColor(priceJSON.optString("offer_color")));
                            helper.strikePriceText.setTextColor(Color.parseColor(priceJSON.optString("offer_color")));
                        }

                        // Example:
                        // {"show_btn":1,"offer_type":1,"strike_price":"599","price":"499"} shows
                        // 599 as the struck price and 499 in the strike layout, and hides the
                        // banner and priceText. Without "price", the strike layout is hidden even
                        // though the strike price was filled.
                        if (priceJSON.optString("strike_price") != null && priceJSON.optString("strike_price").trim().length() > 0) {
                            helper.strikePriceText.setText(Html.fromHtml(priceJSON.optString("strike_price")));
                            helper.strikePriceText.setVisibility(View.VISIBLE);
                        } else {
                            helper.strikePriceText.setVisibility(View.GONE);
                        }

                        if (priceJSON.optString("price") != null && priceJSON.optString("price").trim().length() > 0) {
                            helper.strikeOfferPriceText.setText(Html.fromHtml(priceJSON.optString("price")));
                            helper.strikeOfferLayout.setVisibility(View.VISIBLE);
                            helper.offerBannerLayout.setVisibility(View.GONE);
                            helper.priceText.setVisibility(View.GONE);
                            helper.strikeOfferPriceText.setVisibility(View.VISIBLE);
                        } else {
                            helper.strikeOfferLayout.setVisibility(View.GONE);
                            helper.strikeOfferPriceText.setVisibility(View.GONE);
                        }


                    } else if (priceJSON.optInt("offer_type") == 0) {

                        if (priceJSON.optString("text_color") != null && priceJSON.optString("text_color").trim().length() > 0) {
                            helper.priceText.setTextColor(Color.parseColor(priceJSON.optString("text_color")));
                        }

                        if (priceJSON.optString("price") != null && priceJSON.optString("price").trim().length() > 0) {
                            helper.priceText.setText(Html.fromHtml(priceJSON.optString("price")));
                            helper.priceText.setVisibility(View.VISIBLE);
                            helper.strikeOfferLayout.setVisibility(View.GONE);
                            helper.offerBannerLayout.setVisibility(View.GONE);
                        } else {
                            helper.priceText.setVisibility(View.GONE);
                        }
                    }
                } else {
                    helper.strikeOfferLayout.setVisibility(View.GONE);
                    helper.offerBannerLayout.setVisibility(View.GONE);
                    helper.priceText.setVisibility(View.GONE);
                }
            }
        }


        // Preview path. When the tab is flagged as a result and detailsHost has an original image,
        // the card shows only that image, the name and the area, and then returns. Everything
        // after this block is skipped on that pass.
        if (sectiontab.isResult()) {
            if (detailsHost != null) {
                if (detailsHost.getOriginalImage() != null) {
                    try {
                        String companyName = "";
                        // The name line takes the host's phone value when it is non-empty, falls
                        // back to its name, and is otherwise blank.
                        if (detailsHost.getCompPhone() != null && detailsHost.getCompPhone().length() > 0) {
                            companyName = detailsHost.getCompPhone();
                        } else if (detailsHost.getCompName() != null && detailsHost.getCompName().length() > 0) {
                            companyName = detailsHost.getCompName();
                        } else {
                            companyName = "";
                        }

                        helper.companyNameText.setText(companyName);
                        String companyNameLog = "company name ====" + companyName;
                        helper.companyAreaText.setVisibility(View.VISIBLE);
                        String companyArea = "";
                        if (detailsHost.getCompArea() != null && detailsHost.getCompArea().length() > 0) {
                            companyArea = detailsHost.getCompArea();
                        } else {
                            companyArea = "";
                        }
                        helper.companyAreaText.setText(companyArea);
                    } catch (Exception e) {
                        helper.companyAreaText.setVisibility(View.GONE);
                    }


                    // Wraps the host's original image URL in a one-element list, so the pager can
                    // show the preview in the same adapter type used for the full catalogue.
                    List<ResultsBean.CatalogueBean.ResBean> resBeans = new ArrayList<>();
                    ResultsBean.CatalogueBean catalogueBean = new ResultsBean.CatalogueBean();
                    ResultsBean.CatalogueBean.ResBean resBean = new ResultsBean.CatalogueBean.ResBean();
                    String imageUrl = detailsHost.getOriginalImage();
                    resBean.setIo(imageUrl);
                    resBeans.add(0, resBean);
                    catalogueBean.setRes(resBeans);
                    // Built with a total of 1 and an empty deal number, and with the host's name
                    // and area instead of the response's name and address.
                    contentHelper = new VideoPagerAdapter(fragment, resBeans, "", helper.pagerIndicator, imageLoaded, 1, helper.imageCountText, detailsHost.getCompName(), detailsHost.getCompArea(), details, helper.imagePager, helper);
                    helper.imagePager.setAdapter(contentHelper);
                    // Auto scroll starts only when there is more than one image and the response
                    // has no non-blank video URL. With a video present, the pager stays on its
                    // current page.
                    if (resBeans.size() > 1) {
                        resultCount = resBeans.size();
                        AppLogger.logMessage("here scroll -2");
                        if (details != null && details.getResults() != null && details.getResults().getVideoDataNew() != null &&
                                details.getResults().getVideoDataNew().getUrl() != null && details.getResults().getVideoDataNew().getUrl().trim().length() > 0) {
                            AppLogger.logMessage("here video no scroll -2");
                        } else {
                            startAutoScroll(helper);
                        }
                    }

                    // Clearing the result flag before returning means the next bind of this same
                    // tab skips the preview and runs the full card below.
                    sectiontab.setResult(false);
                    return;
                }
            }
        }
        // The tick is shown only for the exact value "1". Blank, missing or any other value hides
        // it explicitly, so a reused holder cannot keep a tick from another listing.
        if (details.getResults().getVerified() != null && !details.getResults().getVerified().isEmpty()) {
            if (details.getResults().getVerified().equals("1")) {
                view.findViewById(R.id.verifyTick).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.verifyTick).setVisibility(View.GONE);
            }
        } else {
            view.findViewById(R.id.verifyTick).setVisibility(View.GONE);
        }


        view.findViewById(R.id.jdBell).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomepageUtils.showToastLowOffset(VectorApp.getInstance(), "Notification Clicked");
            }
        });


        // The favourite icon view is passed to toggleFavorite, which updates that icon directly
        // when the card is tapped.
        view.findViewById(R.id.cardFav).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFavorite(helper.favoriteIcon);
            }
        });


        ResultsBean.CatalogueBean catalogueBean = null;

        if (details != null && details.getResults() != null && details.getResults().getCatalogue() != null) {
            catalogueBean = details.getResults().getCatalogue();
        }

        if (catalogueBean != null) {
            List<ResultsBean.CatalogueBean.ResBean> contentBeans = catalogueBean.getRes();

            try {

                // When the host has an original image but no city, the first catalogue entry is
                // swapped for one that holds the host image but keeps the old entry's getIt value.
                // For example, catalogue [A, B] with an empty host city becomes [host image, B],
                // so the preview image stays first.
                if (detailsHost != null && detailsHost.getOriginalImage() != null && detailsHost.getOriginalImage().length() > 0) {

                    if (contentBeans != null && contentBeans.size() > 0) {

                        if (detailsHost.getCompCity() == null || detailsHost.getCompCity().length() <= 0) {
                            ResultsBean.CatalogueBean.ResBean resBean = new ResultsBean.CatalogueBean.ResBean();
                            String imageUrl = detailsHost.getOriginalImage();
                            resBean.setIo(imageUrl);
                            resBean.setIt(contentBeans.get(0).getIt());
                            contentBeans.set(0, resBean);
                        }


                    }

                }
            } catch (Exception e) {

            }

            try {

                List<String> dealnums = catalogueBean.getDn();

                // The pager needs both at least one deal number and at least one catalogue entry.
                // Otherwise the empty-catalogue view is shown and made clickable to reload the
                // details.
                if (dealnums != null && dealnums.size() > 0 && contentBeans != null && contentBeans.size() > 0) {
                    helper.emptyCatalogueView.setVisibility(View.GONE);
                    // An adapter already set is left as it is, without restarting the auto scroll
                    if (helper.imagePager.getAdapter() == null) {
                        // Only the first deal number is handed to the pager, together with the
                        // catalogue's total count and the response's name and address.
                        contentHelper = new VideoPagerAdapter(fragment, contentBeans, dealnums.get(0), helper.pagerIndicator, imageLoaded, details.getResults().getCatalogue().getTot(), helper.imageCountText, details.getResults().getName(), details.getResults().getAddress(), details, helper.imagePager, helper);
                        helper.imagePager.setAdapter(contentHelper);
                        if (contentBeans.size() > 1) {
                            resultCount = contentBeans.size();
                            AppLogger.logMessage("here scroll -1");
                            if (details != null && details.getResults() != null && details.getResults().getVideoDataNew() != null &&
                                    details.getResults().getVideoDataNew().getUrl() != null && details.getResults().getVideoDataNew().getUrl().trim().length() > 0) {
                                AppLogger.logMessage("here video no scroll -1");
                            } else {
                                startAutoScroll(helper);
                            }
                        }
                    }
                } else {
                    helper.emptyCatalogueView.setVisibility(View.VISIBLE);
                    helper.emptyCatalogueView.setOnClickListener(v -> reloadDetails(v));
                }

            } catch (Exception ex) {
            }

        } else {
            try {
                // Without a catalogue, header colours come from the fragment. Posting with a zero
                // delay runs the call after the current bind returns instead of inline, and errors
                // there are only printed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            fragment.setHeaderColors();
                        } catch (Exception ex) {
                            String errorLog = "Jordan Header default exception" + ex.toString();
                            ex.printStackTrace();
                        }
                    }
                }, 0);
            } catch (Exception ex) {
            }
        }


        /*********
         user image
         */
        BitmapRequestBuilder<String, Bitmap> glideRequest = Glide.with(fragment.getActivity()).load(details.getResults().getUserimage()).asBitmap();
        glideRequest.listener(new RequestListener<String, Bitmap>() {
            @Override
            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                helper.userImage.setVisibility(View.GONE);
                // Returning false from both callbacks lets Glide carry on with its normal
                // handling: the bitmap is still set on success, and failure handling still runs.
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                // Flips the shared flag that later VideoPagerAdapter constructions receive.
                // Adapters already built are not changed.
                imageLoaded = true;
                helper.userImage.setVisibility(View.VISIBLE);
                return false;
            }
        });


        glideRequest.into(helper.userImage);
        // Calling is enabled under the same contact-list and closed-down-flag test as the delayed
        // prompt. Otherwise the disabled icon is shown and the icon and its inner view are made
        // non-clickable.
        if (details.getResults().getContactList() != null && !details.getResults().getContactList().isEmpty() && (details.getResults().getCloseddown_flag() == null || !details.getResults().getCloseddown_flag().equals("2"))) {
            /*********
             *call icon click event ....
             */
            helper.callLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    makeCall();
                }
            });
        } else {
            helper.callIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.call_disable));
            helper.callIcon.setClickable(false);
            helper.callIcon.setEnabled(false);
            helper.callLayout.findViewById(R.id.icon_call).setClickable(false);
            helper.callLayout.findViewById(R.id.icon_call).setEnabled(false);
        }

        /*********
         *Location hide/show ....
         */

        if (details.getResults().getMappointer() != null && !details.getResults().getMappointer().isEmpty() && !details.getResults().getMappointer().equals("0")) {


            // A map pointer counts only when it is non-empty and not "0". Even then, a closed-down
            // flag of "2" shows the disabled location icon instead of wiring the click.
            if (details.getResults().getCloseddown_flag() != null && details.getResults().getCloseddown_flag().equals("2")) {
                helper.locationIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.company_locationi_disable));
                helper.locationIcon.setClickable(false);
                helper.locationIcon.setEnabled(false);
                helper.locationLayout.findViewById(R.id.location).setClickable(false);
                helper.locationLayout.findViewById(R.id.location).setEnabled(false);

            } else {
                /*********
                 *Location icon click event ....
                 */
                helper.locationLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            // On a location tap the steps run in order: favourite-style event,
                            // opening the map, analytics params, then the lead. Each analytics or
                            // lead step sits in its own try, so a failure in one does not stop the
                            // others or the map.
                            logFavoriteEvent("g_map");
                        } catch (Exception e) {

                        }

                        openGoogleMaps(details);
                        try {
                            HashMap<String, String> customParams = new HashMap();
                            customParams.put(AnalyticsTracker.PARAM_PAGE, "dtlpg");
                            customParams.put(AnalyticsTracker.PARAM_ACTION, "direction");
                            if (details.getResults().isHotel() != null && details.getResults().isHotel().equals("1")) {
                                // The offer-id parameter is added only when the hotel flag is
                                // exactly "1".
                                customParams.put(AnalyticsTracker.PARAM_OFFER_ID, "71");
                            }

                            AnalyticsTracker.getInstance().trackParams(customParams);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {

                            LeadsTracker leadsTracker = LeadsTracker.getInstance();

                            // Spincode and data city are set on the lead tracker in a separate
                            // try, so a failure there still lets the directions lead be sent.
                            try {
                                leadsTracker.setSpincode(details.getResults().getSpincode());
                                leadsTracker.setDataCity(details.getResults().getData_city());

                            } catch (Exception e) {

                            }
                            // Lead calls in this method share one argument order: action, page
                            // "dtlpg", city, area, search id, paid status, doc id, name, ds, the
                            // fragment's referrer, and 0.
                            leadsTracker.sendLeadClick("directions", "dtlpg", details.getResults().getCity(), details.getResults().getArea(),
                                    details.getSearch_id(), details.getResults().getPaidstatus(), details.getDocId(), details.getResults().getName(),
                                    details.getResults().getDs(), fragment.searchReferrer, 0);

                        } catch (Exception e) {

                        }

                    }
                });
            }

        } else {


            helper.locationIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.company_locationi_disable));
            helper.locationIcon.setClickable(false);
            helper.locationIcon.setEnabled(false);
            helper.locationLayout.findViewById(R.id.location).setClickable(false);
            helper.locationLayout.findViewById(R.id.location).setEnabled(false);

        }

        try {
            /*********
             *services or b2b link from the menu entry ....
             */
            if (details.getResults().getMenu() != null && details.getResults().getMenu().size() > 3 && details.getResults().getMenu().get(3) != null && details.getResults().getMenu().get(3).length() > 0 && (details.getResults().getMenu().get(3).equalsIgnoreCase("services") || details.getResults().getMenu().get(3).equalsIgnoreCase("b2b"))) {

                // Menu entries are read by position: index 0 is the label, 1 the link, 2 the icon
                // URL and 3 the kind. A kind of "services" or "b2b" at index 3 (case-insensitive)
                // enables the services button, which needs at least four entries.
                helper.servicesIcon.setVisibility(View.VISIBLE);
                helper.servicesText.setText(details.getResults().getMenu().get(0));

                if (details.getResults().getMenu().size() > 2 && details.getResults().getMenu().get(2) != null && details.getResults().getMenu().get(2).length() > 0) {

                    // Loads the icon URL from menu index 2 into the services icon through Glide
                    // with the full disk-cache strategy. When that entry is blank, the icon keeps
                    // whatever it showed before.
                    BitmapRequestBuilder<String, Bitmap> glideRequest1 = Glide.with(VectorApp.getInstance()).load(details.getResults().getMenu().get(2)).asBitmap();
                    glideRequest1.S();
                    glideRequest1.U(60, 60);
                    glideRequest1.diskCacheStrategy(DiskCacheStrategy.ALL);
                    glideRequest1.into(helper.servicesIcon);

                }
                helper.servicesLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            HashMap<String, String> customParams = new HashMap();
                            customParams.put(AnalyticsTracker.PARAM_PAGE, "dtlpg");
                            customParams.put(AnalyticsTracker.PARAM_ACTION, "catalogue");

                            AnalyticsTracker.getInstance().trackParams(customParams);

                        } catch (Exception e) {
                        }

                        try {

                            // The lead action is "service" for the services kind and "catalogue"
                            // for b2b. After that, the link at index 1 is opened as a deep link
                            // with the shared fallback URL.
                            if (details.getResults().getMenu().get(3).equalsIgnoreCase("services")) {

                                LeadsTracker leadsTracker = LeadsTracker.getInstance();

                                try {
                                    leadsTracker.setSpincode(details.getResults().getSpincode());
                                    leadsTracker.setDataCity(details.getResults().getData_city());

                                } catch (Exception e) {

                                }
                                leadsTracker.sendLeadClick("service", "dtlpg", details.getResults().getCity(), details.getResults().getArea(),
                                        details.getSearch_id(), details.getResults().getPaidstatus(), details.getDocId(), details.getResults().getName(),
                                        details.getResults().getDs(), fragment.searchReferrer, 0);

                            } else {
                                LeadsTracker leadsTracker = LeadsTracker.getInstance();
                                try {
                                    leadsTracker.setSpincode(details.getResults().getSpincode());
                                    leadsTracker.setDataCity(details.getResults().getData_city());

                                } catch (Exception e) {

                                }
                                leadsTracker.sendLeadClick("catalogue", "dtlpg", details.getResults().getCity(), details.getResults().getArea(),
                                        details.getSearch_id(), details.getResults().getPaidstatus(), details.getDocId(), details.getResults().getName(),
                                        details.getResults().getDs(), fragment.searchReferrer, 0);

                            }
                        } catch (Exception e) {
                        }

                        try {
                            AnalyticsTracker.getInstance().openDeepLink(fragment.getActivity(), details.getResults().getMenu().get(1), null, HomepageUtils.fallbackUrl);

                        } catch (Exception e) {

                        }
                    }
                });

            } else {
                // When the menu does not name a services or b2b kind, the services button falls
                // back to the header click handler.
                helper.servicesLayout.setOnClickListener(v -> onHeaderClick(v));
            }

            // Menus with at most three entries use the menu button: index 0 gives its label, and
            // index 2, when present and non-blank, gives its icon. A blank index-2 entry shows the
            // default link icon. With two or fewer entries, the icon is left as it was.
            if (details.getResults().getMenu() != null && details.getResults().getMenu().size() <= 3) {

                helper.menuIcon.setVisibility(View.VISIBLE);
                helper.menuText.setText(details.getResults().getMenu().get(0));

                if (details.getResults().getMenu().size() > 2) {
                    if (details.getResults().getMenu().get(2) != null && details.getResults().getMenu().get(2).length() > 0) {
                        BitmapRequestBuilder<String, Bitmap> glideRequest1 = Glide.with(VectorApp.getInstance()).load(details.getResults().getMenu().get(2)).asBitmap();
                        glideRequest1.S();
                        glideRequest1.U(60, 60);
                        glideRequest1.diskCacheStrategy(DiskCacheStrategy.ALL);
                        glideRequest1.into(helper.menuIcon);
                    } else {
                        helper.menuIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.ic_link_w));
                    }
                }

                helper.menuLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // A rate-card kind opens the rate-card screen with a bundle built from
                            // the fragment's document id, arguments and flags, plus the listing's
                            // name and area, then tracks the action.
                            if (details.getResults().getMenu() != null && details.getResults().getMenu().size() > 3 && details.getResults().getMenu().get(3) != null && details.getResults().getMenu().get(3).length() > 0 && details.getResults().getMenu().get(3).equalsIgnoreCase("ratecard")) {
                                Fragment rateCardFragment = new RateCardFragment();

                                Bundle mBundle = new Bundle();
                                mBundle.putString("DOCID", fragment.documentId);
                                mBundle.putString("name", details.getResults().getName());
                                mBundle.putString("area", details.getResults().getArea());
                                try {
                                    // bestDealJson is serialised inside its own try, so when it
                                    // cannot be read the bundle simply lacks that key and the
                                    // screen still opens.
                                    mBundle.putString("bd_api_object", fragment.bestDealJson.toString());
                                } catch (Exception e) {
                                }
                                mBundle.putString("category_name", fragment.getArguments().getString("category_name"));
                                mBundle.putBoolean("IS_FROM_DETAIL_PAGE", true);
                                mBundle.putBoolean(DetailPageFragment.comingFromListPageKey, fragment.getArguments().getBoolean(DetailPageFragment.comingFromListPageKey));
                                mBundle.putBoolean("IS_FROM_DETAIL_PAGE_DIRECT_COMPANY_SEARCH", fragment.isDirectCompanySearch);
                                rateCardFragment.setArguments(mBundle);
                                VectorApp.getInstance().openFragmentScreen(fragment.getActivity(), rateCardFragment, rateCardFragment.getArguments(), DeepLinkRouter.rateCardScreenKey, new JSONObject());

                                try {
                                    HashMap<String, String> customParams = new HashMap();
                                    customParams.put(AnalyticsTracker.PARAM_PAGE, "dtlpg");
                                    customParams.put(AnalyticsTracker.PARAM_ACTION, "ratecard");
                                    AnalyticsTracker.getInstance().trackParams(customParams);
                                } catch (Exception e) {
                                }
                            } else {


                                try {
                                    HashMap<String, String> customParams = new HashMap();
                                    customParams.put(AnalyticsTracker.PARAM_PAGE, "dtlpg");

                                    // A label of "website" (case-insensitive) is tracked and sent
                                    // as a website lead. Any other label is tracked as "menu" and
                                    // also logs the favourite-style "menu" event.
                                    if (details.getResults().getMenu().get(0).equalsIgnoreCase("website")) {

                                        customParams.put(AnalyticsTracker.PARAM_ACTION, "website");

                                        try {
                                            LeadsTracker leadsTracker = LeadsTracker.getInstance();

                                            try {
                                                leadsTracker.setSpincode(details.getResults().getSpincode());
                                                leadsTracker.setDataCity(details.getResults().getData_city());

                                            } catch (Exception e) {

                                            }
                                            leadsTracker.sendLeadClick("website", "dtlpg", details.getResults().getCity(), details.getResults().getArea(),
                                                    details.getSearch_id(), details.getResults().getPaidstatus(), details.getDocId(), details.getResults().getName(),
                                                    details.getResults().getDs(), fragment.searchReferrer, 0);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    } else {
                                        customParams.put(AnalyticsTracker.PARAM_ACTION, "menu");
                                        try {
                                            logFavoriteEvent("menu");
                                        } catch (Exception e) {

                                        }

                                        try {
                                            LeadsTracker leadsTracker = LeadsTracker.getInstance();

                                            try {
                                                leadsTracker.setSpincode(details.getResults().getSpincode());
                                                leadsTracker.setDataCity(details.getResults().getData_city());

                                            } catch (Exception e) {

                                            }
                                            leadsTracker.sendLeadClick("menu", "dtlpg", details.getResults().getCity(), details.getResults().getArea(),
                                                    details.getSearch_id(), details.getResults().getPaidstatus(), details.getDocId(), details.getResults().getName(),
                                                    details.getResults().getDs(), fragment.searchReferrer, 0);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    if (details.getResults().isHotel() != null && details.getResults().isHotel().equals("1")) {
                                        customParams.put(AnalyticsTracker.PARAM_OFFER_ID, "71");
                                    }

                                    AnalyticsTracker.getInstance().trackParams(customParams);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                                /*********
                                 *menu icon click event ....
                                 */
                                if (details.getResults().getMenu().size() <= 1)
                                    return;
                                HomepageUtils.launchInternalWebview(fragment.getActivity(), details.getResults().getMenu().get(1), "Justdial");

                                try {
                                    AnalyticsTracker.getInstance().trackClick("dtlpg", details.getResults().getMenu().get(0), details.getDocId());
                                } catch (Exception ex) {
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });

            } else {


                // This branch handles menus that are null or longer than three entries. The button
                // then becomes a message button, with the disabled state winning when the
                // closed-down flag is "2".
                String menuLog = "menu is comming here " + details.getResults().getMenu();
                helper.menuIcon.setVisibility(View.VISIBLE);
                if (details.getResults().getCloseddown_flag() != null && details.getResults().getCloseddown_flag().equals("2")) {
                    helper.menuIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.company_gobutton_disable));
                    helper.menuIcon.setClickable(false);
                    helper.menuIcon.setEnabled(false);
                    helper.menuLayout.findViewById(R.id.message).setClickable(false);
                    helper.menuLayout.findViewById(R.id.message).setEnabled(false);
                } else if (details.getResults().getmMessageModelList() != null && details.getResults().getmMessageModelList().size() > 0 && !"1".equals(details.getResults().getCloseddown_flag())) {

                    if (details.getResults().getMenu() != null && details.getResults().getMenu().size() > 3 && details.getResults().getMenu().get(3) != null && details.getResults().getMenu().get(3).length() > 0 && details.getResults().getMenu().get(3).equalsIgnoreCase("chatUrl")) {
                        helper.menuIcon.setVisibility(View.VISIBLE);
                        helper.menuText.setText(details.getResults().getMenu().get(0));
                        if (details.getResults().getMenu().size() > 2) {
                            if (details.getResults().getMenu().get(2) != null && details.getResults().getMenu().get(2).length() > 0) {
                                BitmapRequestBuilder<String, Bitmap> glideRequest1 = Glide.with(VectorApp.getInstance()).load(details.getResults().getMenu().get(2)).asBitmap();
                                glideRequest1.S();
                                glideRequest1.U(60, 60);
                                glideRequest1.diskCacheStrategy(DiskCacheStrategy.ALL);
                                glideRequest1.into(helper.menuIcon);
                            } else {
                                helper.menuIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.ic_link_w));
                            }
                        }
                    } else if (details.getResults().getmMessageModelList().get(0) != null) {
                        try {
                            if (details.getResults().getmMessageModelList().get(0).getIcon() != null && details.getResults().getmMessageModelList().get(0).getIcon().length() > 0) {
                                BitmapRequestBuilder<String, Bitmap> glideRequest1 = Glide.with(VectorApp.getInstance()).load(details.getResults().getmMessageModelList().get(0).getIcon()).asBitmap();
                                glideRequest1.S();
                                glideRequest1.U(60, 60);
                                glideRequest1.diskCacheStrategy(DiskCacheStrategy.ALL);
                                glideRequest1.into(helper.menuIcon);
                            } else {
                                helper.menuIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.default_chat_icon));
                            }

                            helper.menuText.setText(details.getResults().getmMessageModelList().get(0).getName());

                        } catch (Exception e) {
                        }
                    } else {
                        // Used when the first message model is null: the label becomes the app's
                        // "message" string with the default chat icon.
                        helper.menuText.setText(VectorApp.getInstance().getResources().getString(R.string.message));
                        helper.menuIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.default_chat_icon));
                    }

                    helper.menuLayout.findViewById(R.id.message).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (details.getResults().getMenu() != null && details.getResults().getMenu().size() > 3 && details.getResults().getMenu().get(3) != null && details.getResults().getMenu().get(3).length() > 0 && details.getResults().getMenu().get(3).equalsIgnoreCase("chatUrl")) {
                                    // Every messaging action first checks that the user profile is
                                    // complete. When it is not, the login screen opens instead,
                                    // with a JSON extra naming where it was called from and the
                                    // page.
                                    if (HomepageUtils.isUserProfileComplete()) {
                                        try {

                                            LeadsTracker leadsTracker = LeadsTracker.getInstance();

                                            try {
                                                leadsTracker.setSpincode(details.getResults().getSpincode());
                                                leadsTracker.setDataCity(details.getResults().getData_city());

                                            } catch (Exception e) {

                                            }
                                            leadsTracker.sendLeadClick("chat", "dtlpg", details.getResults().getCity(), details.getResults().getArea(),
                                                    details.getSearch_id(), details.getResults().getPaidstatus(), details.getDocId(), details.getResults().getName(),
                                                    details.getResults().getDs(), fragment.searchReferrer, 0);
                                        } catch (Exception e) {

                                        }
                                        try {
                                            sendMessageEvent();
                                        } catch (Exception e) {

                                        }
                                        // Order matters here: the chat lead and the message event
                                        // are sent before the user-message screen opens for this
                                        // doc id, and each sits in its own try so neither can
                                        // block the navigation.
                                        DeepLinkRouter.getInstance().openUserMessage(fragment.getActivity(), details.getDocId());
                                    } else {
                                        Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
                                        JSONObject verificationObj = new JSONObject();
                                        verificationObj.put("calledFrom", "chat_url");
                                        verificationObj.put("pagefrom", AnalyticsEvents.getBzdetPage());
                                        intent.putExtra("VERIFICATIONOBJ", verificationObj.toString());
                                        // The login screen is started through the fragment with
                                        // request code 994, so its result is delivered to the
                                        // fragment's onActivityResult, not to this adapter.
                                        fragment.startActivityForResult(intent, 994);
                                    }
                                } else {
                                    // The first message model's chat type is compared with the
                                    // exact literal shown here. A match opens that chat app, a
                                    // non-blank email opens the enquiry mail, and anything else
                                    // disables the button on tap.
                                    if (details.getResults().getmMessageModelList().get(0).getChatType().equals("What's app")) {
                                        if (HomepageUtils.isUserProfileComplete()) {
                                            AppLogger.logMessage("sam here whtsapp");
                                            openWhatsapp();
                                        } else {
                                            Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
                                            JSONObject verificationObj = new JSONObject();
                                            verificationObj.put("calledFrom", "whats_app");
                                            verificationObj.put("pagefrom", AnalyticsEvents.getBzdetPage());
                                            intent.putExtra("VERIFICATIONOBJ", verificationObj.toString());
                                            fragment.startActivityForResult(intent, 994);
                                        }
                                    } else if (details.getResults().getEmail() != null && !details.getResults().getEmail().trim().isEmpty()) {
                                        if (HomepageUtils.isUserProfileComplete()) {
                                            sendEnquiryMail();
                                        } else {
                                            Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
                                            JSONObject verificationObj = new JSONObject();
                                            verificationObj.put("calledFrom", "enquiry_form");
                                            verificationObj.put("pagefrom", AnalyticsEvents.getBzdetPage());
                                            intent.putExtra("VERIFICATIONOBJ", verificationObj.toString());
                                            fragment.startActivityForResult(intent, 994);
                                        }
                                    } else {
                                        helper.menuIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.company_gobutton_disable));
                                        helper.menuIcon.setClickable(false);
                                        helper.menuIcon.setEnabled(false);
                                        helper.menuLayout.findViewById(R.id.message).setClickable(false);
                                        helper.menuLayout.findViewById(R.id.message).setEnabled(false);
                                    }
                                }
                            } catch (Exception ex) {
                                // This click tracking runs only when a step above throws, before
                                // the exception is printed.
                                try {
                                    AnalyticsTracker.getInstance().trackClick("dtlpg", "message", details.getDocId());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                ex.printStackTrace();
                            }
                        }
                    });
                } else if (details.getResults().getEmail() != null && !details.getResults().getEmail().trim().isEmpty() && !"1".equals(details.getResults().getCloseddown_flag())) {
                    helper.menuIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.default_chat_icon));
                    helper.menuLayout.findViewById(R.id.message).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HashMap<String, String> customParams = new HashMap();
                            customParams.put(AnalyticsTracker.PARAM_PAGE, "dtlpg");
                            customParams.put(AnalyticsTracker.PARAM_ACTION, "message");
                            if (details.getResults().isHotel() != null && details.getResults().isHotel().equals("1")) {
                                customParams.put(AnalyticsTracker.PARAM_OFFER_ID, "71");
                            }

                            AnalyticsTracker.getInstance().trackParams(customParams);
                            try {
                                if (HomepageUtils.isUserProfileComplete()) {
                                    sendEnquiryMail();
                                } else {
                                    Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
                                    JSONObject verificationObj = new JSONObject();
                                    verificationObj.put("calledFrom", "enquiry_form");
                                    verificationObj.put("pagefrom", AnalyticsEvents.getBzdetPage());
                                    intent.putExtra("VERIFICATIONOBJ", verificationObj.toString());
                                    fragment.startActivityForResult(intent, 994);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });

                } else {
                    helper.menuIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.company_gobutton_disable));
                    helper.menuIcon.setClickable(false);
                    helper.menuIcon.setEnabled(false);
                    helper.menuLayout.findViewById(R.id.message).setClickable(false);
                    helper.menuLayout.findViewById(R.id.message).setEnabled(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Holder for a titled horizontal carousel. The link passed at construction is captured by the
     * title's click listener.
     */
    public class CarouselHolder2 extends RecyclerView.ViewHolder {

        TextView titleView;
        ImageView iconView;
        RecyclerView carousel;

        public CarouselHolder2(View view, String link) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.title);
            iconView = (ImageView) view.findViewById(R.id.icon);
            carousel = (RecyclerView) view.findViewById(R.id.carousel);
            // An empty link hides the icon, but the title still gets the click listener and will
            // try to open the empty link.
            if (link.equals("")) {
                iconView.setVisibility(View.GONE);
            }
            titleView.setOnClickListener(v -> openCarouselItem(link, v));
        }

        /**
         * Opens the link as a deep link with the shared fallback URL and then records the carousel
         * event. The record is skipped if opening throws.
         */
        private void openCarouselItem(String url, View v) {
            try {
                AnalyticsTracker.getInstance().openDeepLink(fragment.getActivity(), url, null, HomepageUtils.fallbackUrl);
                AnalyticsTracker.getInstance().trackEvent("dtpge", "prop_carousel");
            } catch (Exception e) {
            }
        }
    }

    /**
     * Holder for a generic section. It keeps the section's container layout and the Sectiontab it
     * was created for.
     */
    public class TabHolder extends RecyclerView.ViewHolder {

        public LinearLayout contentLayout;
        public Sectiontab section;

        /**
         * The title view is looked up but not kept, so binding code reaches sections only through
         * contentLayout and section.
         */
        public TabHolder(View view, Sectiontab type) {
            super(view);
            contentLayout = (LinearLayout) view.findViewById(R.id.containerSection);
            TextView titleView = (TextView) view.findViewById(R.id.sectionTitle);
            section = type;
        }
    }

    /**
     * Holder for an icon-and-label row that keeps its root view, divider and section, so binding
     * code can change the row as a whole.
     */
    public class IconHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView labelView;
        private View rootView, divider;
        public Sectiontab sectionTab;


        public IconHolder(View view, Sectiontab section) {
            super(view);

            iconView = (ImageView) view.findViewById(com.visa.R.id.icon);
            labelView = (TextView) view.findViewById(R.id.label);
            rootView = view;
            divider = view.findViewById(R.id.viewDivider);
            sectionTab = section;
        }
    }

    /**
     * Holder whose only retained view is the inner item list. The title is looked up but not
     * stored.
     */
    public class BuffetHolder extends RecyclerView.ViewHolder {
        public RecyclerView itemList;
        public BuffetHolder(View view) {
            super(view);
            TextView titleView = (TextView) view.findViewById(R.id.buffetTitle);
            itemList = (RecyclerView) view.findViewById(R.id.itemList);
        }
    }

    /**
     * Holder that keeps its root view for binding code, and the relative layout with id msgLayout
     * as its content area.
     */
    public class ContainerHolder extends RecyclerView.ViewHolder {
        public View rootView;
        private final RelativeLayout contentLayout;


        public ContainerHolder(View view) {
            super(view);
            rootView = view;
            contentLayout = (RelativeLayout) view.findViewById(R.id.msgLayout);

        }
    }
}
