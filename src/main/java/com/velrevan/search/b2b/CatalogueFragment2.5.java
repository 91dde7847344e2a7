/*
 * Turns a server footer response into a bar of up to three tappable cards and decides what each
 * card does when tapped. Entries 0, 1 and 2 of the transaction-button list drive contactCard,
 * headerCard and actionCard, through their text, colours, icon, layout weight and an li label that
 * selects chat, best-price or call handling. A footer type from getFooterButtonType, kept in
 * tabIndex, decides which cards show, which entries are styled and which listeners are bound. Each
 * step runs in its own try block, so one bad entry skips only that step. A check three seconds
 * later may open a prompt once the bar has settled.
 */
package com.velrevan.search.b2b;

import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.exoplayer2.s0.e_2;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.detailpage.detailsbean.CompnayInfoNew;
import com.velrevan.search.detailpage.detailsbean.FooterInfo;
import com.velrevan.search.detailpage.detailsbean.TxnButton;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.fingerprint.LockStateListener;
import com.velrevan.search.resultpage.ImageLoader;
import com.velrevan.search.resultpage.ResponseListener;
import java.util.ArrayList;

// Part of CatalogueFragment2: applies the footer buttons of a company's details to the
// bottom layout and wires their click handlers.
public class CatalogueFragment2 extends Fragment implements ResponseListener, CatalogueCallback, LockStateListener {

    /**
     * Read only inside the Get Best Price click handlers to pick the analytics category. "home"
     * sends to catalogue_home, "products" sends to catalogue_product, and any other value sends no
     * tab event. When it is null, equalsIgnoreCase throws, and the inner catch drops just that
     * event.
     */
    private String preselectedTab;
    String docId;
    ArrayList<CatalogueTab> tabItems = new ArrayList<>();
    private CatalogueTabAdapter tabAdapter;
    private RecyclerView recyclerView;
    String companyName;
    TextView categoryText;

    AppCompatImageView closeButton;
    /**
     * Icon of transaction button 2 in footer types 1 and 3. It is made visible as soon as a
     * non-blank URL is requested.
     */
    AppCompatImageView closeButton2;
    /**
     * Icon of transaction button 1. It stays in its prior visibility unless that entry has a
     * non-blank icon URL and the list has at least three entries.
     */
    AppCompatImageView favoriteButton;

    /**
     * Label of transaction button 1. Type 2 forces it visible when text is present, and type 3
     * also hides it when the text is blank.
     */
    TextView timingText;
    /**
     * Label of transaction button 2. Type 3 shows or hides it depending on whether that entry has
     * text.
     */
    TextView distanceText2;
    /**
     * Label of transaction button 0. The text colour is applied independently of whether text was
     * set.
     */
    TextView firstButtonText;
    TextView footerTitle;
    /**
     * Icon of transaction button 0, loaded through Glide rather than ImageLoader. It is made
     * visible before the request starts.
     */
    ImageView firstButtonIcon;
    /**
     * Slid up from below by the delayed animation for every non-zero footer type, and hidden for
     * type 0.
     */
    CardView cardView;
    /**
     * Background holder for button 1's fill and stroke in types 1, 2 and 3. In types 2 and 3 it
     * also receives button 1's layout weight in place of headerCard.
     */
    LinearLayout chatLayout;

    /**
     * Passed together with dividerView to HomepageUtils.checkDailyPrompt by the delayed check at
     * the end of applyFooterInfo.
     */
    private TextView priceText;
    /**
     * Hidden for footer type 0 and also handed to the delayed prompt check.
     */
    private View dividerView;
    /**
     * Stored only when the footer's message popup has non-empty button text. The else branch does
     * not clear it, so a later response without popup text leaves the earlier value in place.
     */
    private FooterInfo.Msgpop msgPopInfo;
    /**
     * Card bound to transaction button 1. Its visibility follows that entry's li label, and its
     * click listener is rebound on every call for footer types 1, 2 and 3.
     */
    private CardView headerCard;
    /**
     * Card bound to transaction button 0. Its visibility also gates the delayed prompt, which
     * fires only while this card is visible.
     */
    private CardView contactCard;
    /**
     * Card bound to transaction button 2. Types 1 and 3 set its weight from that entry, and its
     * listener dispatches on entry 2's li.
     */
    private CardView actionCard;
    /**
     * Outer container of the footer bar. It is hidden for type 0 and shown right away for every
     * other type, before the card slide-in begins.
     */
    LinearLayout bottomBarLayout;
    /**
     * Its background must be a GradientDrawable, because button 2's fill and stroke are written
     * onto it. Any other drawable type makes the cast throw and ends the enclosing styling block.
     */
    LinearLayout bottomLayout;
    LinearLayout buttonRowLayout;
    /**
     * Background holder for button 0's fill and stroke, cast to GradientDrawable in types 1 and 2.
     */
    LinearLayout addressLayout;
    /**
     * Hidden for type 0 and made visible by the same delayed runnable that animates cardView.
     */
    private View contentView;
    public String pincode = "";
    public String searchQuery = "";
    /**
     * Overwritten from every response that passes the fromFlow and null checks, with whatever the
     * response holds, null included.
     */
    private String smsEmailLink = "";

    /**
     * Footer type from the latest applyFooterInfo call. A value of 0 hides the bar, while 1, 2 and
     * 3 select which cards show and which entries are styled and bound.
     */
    int tabIndex = 0;

    /**
     * When true, applyFooterInfo skips all footer setup, so smsEmailLink, msgPopInfo and tabIndex
     * keep their earlier values. Only the delayed prompt check still runs.
     */
    public boolean fromFlow = false;

    String extraText = "";

    // Shows the footer buttons according to the footer type (1, 2 or 3) and binds their clicks.
    private void applyFooterInfo(FooterInfo footerInfos, CompnayInfoNew compnayInfoNew) {
        // Any exception that escapes the inner try blocks lands in the outer catch and is printed.
        // The method then still goes on to schedule the delayed prompt check.
        try {

            // Nothing here changes when fromFlow is set, or when the response or its results are
            // null. In that case the bar keeps whatever state an earlier call left.
            if (!fromFlow && footerInfos != null && footerInfos.getResults() != null) {
                // Taken before any button handling, so it is stored even if the button list turns
                // out to be empty or malformed.
                smsEmailLink = footerInfos.getResults().getSmsemaillink();

                // The three guards run in order, so each getter is dereferenced only after the
                // previous one is known to be non-null: popup present, button text present, text
                // non-empty. An empty button text is treated the same as no popup.
                if (footerInfos.getResults().getMsgpop() != null && footerInfos.getResults().getMsgpop().getBtntxt() != null && footerInfos.getResults().getMsgpop().getBtntxt().length() > 0) {
                    msgPopInfo = footerInfos.getResults().getMsgpop();

                    // The first of entries 0, 1 and 2 whose li equals Chat, ignoring case, has its
                    // card shown, and later entries are not examined. Example: li values Call,
                    // Chat, Get Best Price show headerCard only. A list shorter than the index
                    // reached, or a null li, throws here and is swallowed, so nothing further
                    // changes.
                    try {
                        if (footerInfos.getResults().getTxnButtons().get(0).getLi().equalsIgnoreCase("Chat")) {
                            contactCard.setVisibility(View.VISIBLE);
                        } else if (footerInfos.getResults().getTxnButtons().get(1).getLi().equalsIgnoreCase("Chat")) {
                            headerCard.setVisibility(View.VISIBLE);
                        } else if (footerInfos.getResults().getTxnButtons().get(2).getLi().equalsIgnoreCase("Chat")) {
                            actionCard.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception error) {

                    }
                } else {
                    // Mirrors the block above with the same index-to-card mapping and first-match
                    // rule. Without popup button text, the card holding the Chat entry is hidden
                    // instead of shown.
                    try {
                        if (footerInfos.getResults().getTxnButtons().get(0).getLi().equalsIgnoreCase("Chat")) {
                            contactCard.setVisibility(View.GONE);
                        } else if (footerInfos.getResults().getTxnButtons().get(1).getLi().equalsIgnoreCase("Chat")) {
                            headerCard.setVisibility(View.GONE);
                        } else if (footerInfos.getResults().getTxnButtons().get(2).getLi().equalsIgnoreCase("Chat")) {
                            actionCard.setVisibility(View.GONE);
                        }
                    } catch (Exception error) {

                    }
                }

                // Everything below depends on this value. Only 0, 1, 2 and 3 have branches, so any
                // other non-zero value just shows the bar and runs the slide-in, with no styling
                // and no click binding.
                tabIndex = getFooterButtonType(footerInfos);

                String footerMessage = "footer info 1234=== uhdasVscvcvchvCVhvc " + tabIndex;

                // Type 0 hides the whole footer area, including the animated card and the divider,
                // and binds no listeners.
                if (tabIndex == 0) {
                    contentView.setVisibility(View.GONE);
                    cardView.setVisibility(View.GONE);
                    bottomBarLayout.setVisibility(View.GONE);
                    dividerView.setVisibility(View.GONE);
                } else {
                    // The bar becomes visible at once, while the card inside it appears only when
                    // the delayed runnable below runs.
                    bottomBarLayout.setVisibility(View.VISIBLE);

                    // A no-argument Handler posts to the looper of the calling thread. This method
                    // therefore has to run on a thread that has a looper, normally the main
                    // thread, so the runnable can touch the views.
                    Handler mHandler = new Handler();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Converts 65 dp to pixels and truncates the result. At density 2.0
                            // the card starts 130 px below its place, and at density 1.5 it starts
                            // 97 px below, since 97.5 is truncated.
                            int offsetInPx = (int) (65 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                            // Moves only along Y, from offsetInPx down to 0, so the card slides up
                            // into its laid-out position.
                            TranslateAnimation mAnimation = new TranslateAnimation(0, 0, offsetInPx, 0);
                            mAnimation.setDuration(500);
                            // Without fill-after, the card would jump back to the start offset
                            // when the 500 ms run ends.
                            mAnimation.setFillAfter(true);
                            cardView.startAnimation(mAnimation);

                            // The views turn visible in the same frame the animation starts, 300
                            // ms after this method scheduled it. Type 3 has already shown cardView
                            // before this point.
                            contentView.setVisibility(View.VISIBLE);
                            cardView.setVisibility(View.VISIBLE);
                        }
                    }, 300);
                }

                // Type 1 shows both the Call card and the Get Best Price card. Each is found by
                // its own first-match scan over entries 0 to 2.
                if (tabIndex == 1) {
                    bottomBarLayout.setVisibility(View.VISIBLE);

                    try {
                        if (footerInfos.getResults().getTxnButtons().get(0).getLi().equalsIgnoreCase("Call")) {
                            contactCard.setVisibility(View.VISIBLE);
                        } else if (footerInfos.getResults().getTxnButtons().get(1).getLi().equalsIgnoreCase("Call")) {
                            headerCard.setVisibility(View.VISIBLE);
                        } else if (footerInfos.getResults().getTxnButtons().get(2).getLi().equalsIgnoreCase("Call")) {
                            actionCard.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception error) {

                    }

                    // This scan sits in its own try, so an exception in the Call scan above does
                    // not stop it.
                    try {
                        if (footerInfos.getResults().getTxnButtons().get(0).getLi().equalsIgnoreCase("Get Best Price")) {
                            contactCard.setVisibility(View.VISIBLE);
                        } else if (footerInfos.getResults().getTxnButtons().get(1).getLi().equalsIgnoreCase("Get Best Price")) {
                            headerCard.setVisibility(View.VISIBLE);
                        } else if (footerInfos.getResults().getTxnButtons().get(2).getLi().equalsIgnoreCase("Get Best Price")) {
                            actionCard.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception error) {

                    }

                    // Entry 1's weight arrives as text. For example, "1.5" gives weight 1.5, while
                    // a non-numeric value throws NumberFormatException and the weight stays
                    // unchanged. The LayoutParams object returned by the view is modified
                    // directly.
                    try {
                        if (footerInfos.getResults().getTxnButtons().get(1).getWeight() != null && footerInfos.getResults().getTxnButtons().get(1).getWeight().trim().length() > 0) {
                            LinearLayout.LayoutParams paramsView = (LinearLayout.LayoutParams) headerCard.getLayoutParams();
                            paramsView.weight = Float.parseFloat(footerInfos.getResults().getTxnButtons().get(1).getWeight());
                        }

                    } catch (Exception e) {

                    }

                    // Entry 1 styling runs only when the list has at least three entries. With two
                    // or fewer, chatLayout, timingText and favoriteButton keep their previous
                    // look.
                    try {
                        if (footerInfos.getResults().getTxnButtons() != null && footerInfos.getResults().getTxnButtons().size() > 2) {
                            // The background is cast so its fill and stroke can be set. If the
                            // layout supplies a different drawable type, the cast throws and the
                            // catch below skips all of entry 1's styling.
                            GradientDrawable drawable2 = (GradientDrawable) chatLayout.getBackground();
                            if (footerInfos.getResults().getTxnButtons().get(1).getBgclr() != null && footerInfos.getResults().getTxnButtons().get(1).getBgclr().trim().length() > 0) {
                                // Each property is applied only when present and non-blank, so an
                                // absent colour leaves the drawable's current colour in place
                                // rather than clearing it.
                                drawable2.setColor(e_2.c(footerInfos.getResults().getTxnButtons().get(1).getBgclr()));
                            }

                            if (footerInfos.getResults().getTxnButtons().get(1).getBdrclr() != null && footerInfos.getResults().getTxnButtons().get(1).getBdrclr().trim().length() > 0) {
                                // Stroke width is 1 dp in pixels, truncated. Density 3.0 gives 3
                                // px, and density 1.5 gives 1 px.
                                drawable2.setStroke((int) (1 * VectorApp.getInstance().getResources().getDisplayMetrics().density), e_2.c(footerInfos.getResults().getTxnButtons().get(1).getBdrclr()));
                            }

                            if (footerInfos.getResults().getTxnButtons().get(1).getTxt() != null && footerInfos.getResults().getTxnButtons().get(1).getTxt().trim().length() > 0) {
                                timingText.setText(footerInfos.getResults().getTxnButtons().get(1).getTxt());

                                // Elevation 6 is given only when the entry has text, so a card
                                // without text keeps its prior elevation.
                                headerCard.setCardElevation(6.0f);
                            }

                            if (footerInfos.getResults().getTxnButtons().get(1).getTxtclr() != null && footerInfos.getResults().getTxnButtons().get(1).getTxtclr().trim().length() > 0) {
                                timingText.setTextColor(e_2.c(footerInfos.getResults().getTxnButtons().get(1).getTxtclr()));
                            }

                            if (footerInfos.getResults().getTxnButtons().get(1).getIcon() != null && footerInfos.getResults().getTxnButtons().get(1).getIcon().trim().length() > 0) {
                                // The URL goes to ImageLoader with zero size hints, centre-crop
                                // scaling and high priority. The view is made visible right away,
                                // before the image arrives.
                                ImageLoader.getInstance().loadImageWithDefaultListener(favoriteButton,
                                        footerInfos.getResults().getTxnButtons().get(1).getIcon(), 0, 0,
                                        ImageLoader.SCALE_CENTER_CROP, 0, Priority.HIGH);
                                favoriteButton.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception error) {
                        String message = "Exception footer===" + error.getMessage();
                    }

                    // The listener reads footerInfos at tap time and dispatches on entry 1's li.
                    // Chat calls onChatClicked, Get Best Price logs analytics and then calls
                    // handleFooterClick, and Call logs and starts a call. Any other label, or an
                    // exception, makes the tap do nothing.
                    headerCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                if (footerInfos.getResults().getTxnButtons().get(1).getLi().equalsIgnoreCase("Chat")) {
                                    onChatClicked();
                                } else if (footerInfos.getResults().getTxnButtons().get(1).getLi().equalsIgnoreCase("Get Best Price")) {

                                    // Both analytics events are sent before handleFooterClick,
                                    // each in its own try, so a failed event never blocks the main
                                    // action.
                                    try {
                                        AnalyticsTracker.getInstance().trackEvent("catalogue_home", "Post Requirement");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        // If preselectedTab is null, equalsIgnoreCase throws here.
                                        // Only this tab event is lost, and handleFooterClick below
                                        // still runs.
                                        if (preselectedTab.equalsIgnoreCase("home")) {
                                            AnalyticsTracker.getInstance().trackEvent("catalogue_home", "Get Best Price");
                                        } else if (preselectedTab.equalsIgnoreCase("products")) {
                                            AnalyticsTracker.getInstance().trackEvent("catalogue_product", "Get Best Price");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    handleFooterClick(footerInfos);
                                } else if (footerInfos.getResults().getTxnButtons().get(1).getLi().equalsIgnoreCase("Call")) {

                                    try {
                                        // The call event is logged first. Every card's Call branch
                                        // then uses the first btnval entry of callInfo. A null
                                        // callInfo or an empty btnval list throws after the event
                                        // is logged and is printed by the catch.
                                        logCallInteraction("call_floating");
                                        // Passes the current activity and the paid flag of that
                                        // same first btnval entry. The final argument is false for
                                        // every card.
                                        handleCallButton(footerInfos.getResults().getCallInfo().getBtnval().get(0), getActivity(),
                                                footerInfos.getResults().getCallInfo().getBtnval().get(0).getPaid(),
                                                compnayInfoNew, false);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                            } catch (Exception e) {

                            }
                        }
                    });

                    // Entry 0's weight goes to contactCard and entry 2's weight to actionCard
                    // below. Each sits in its own try, so a bad value on one does not stop the
                    // other.
                    try {
                        if (footerInfos.getResults().getTxnButtons().get(0).getWeight() != null && footerInfos.getResults().getTxnButtons().get(0).getWeight().trim().length() > 0) {
                            LinearLayout.LayoutParams paramsView = (LinearLayout.LayoutParams) contactCard.getLayoutParams();
                            paramsView.weight = Float.parseFloat(footerInfos.getResults().getTxnButtons().get(0).getWeight());
                        }

                    } catch (Exception e) {

                    }

                    try {
                        if (footerInfos.getResults().getTxnButtons().get(2).getWeight() != null && footerInfos.getResults().getTxnButtons().get(2).getWeight().trim().length() > 0) {
                            LinearLayout.LayoutParams paramsView = (LinearLayout.LayoutParams) actionCard.getLayoutParams();
                            paramsView.weight = Float.parseFloat(footerInfos.getResults().getTxnButtons().get(2).getWeight());
                        }

                    } catch (Exception e) {

                    }

                    try {

                        // This block is guarded for at least two entries but also reads entry 2.
                        // On a two-entry list it applies entry 0's icon and colours, then stops at
                        // the entry 2 icon check.
                        if (footerInfos.getResults().getTxnButtons() != null && footerInfos.getResults().getTxnButtons().size() > 1) {
                            // The cast happens before any entry 0 work, so a non-GradientDrawable
                            // background skips the icon, colours and text that follow.
                            GradientDrawable drawable = (GradientDrawable) addressLayout.getBackground();
                            if (footerInfos.getResults().getTxnButtons().get(0).getIcon() != null && footerInfos.getResults().getTxnButtons().get(0).getIcon().trim().length() > 0) {

                                try {
                                    // The icon view is shown before the load starts, so it takes
                                    // up space even if the download fails.
                                    firstButtonIcon.setVisibility(View.VISIBLE);

                                    // The load is skipped when the fragment has no activity or the
                                    // activity is finishing, but by then the icon view has already
                                    // been made visible.
                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                        try {
                                            // runOnUiThread runs the block at once when called on
                                            // the main thread and posts it otherwise, so the Glide
                                            // request is always started on the main thread.
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Loads entry 0's icon URL as a Bitmap. The URL is
                                                    // read inside the runnable, so it comes from
                                                    // footerInfos at the moment the runnable runs.
                                                    BitmapRequestBuilder b = Glide.with(VectorApp.getInstance()).load(footerInfos.getResults().getTxnButtons().get(0).getIcon()).asBitmap();
                                                    b.L();
                                                    // ALL keeps both the downloaded source and the
                                                    // transformed result on disk, so a later load of the
                                                    // same URL can skip the network.
                                                    b.diskCacheStrategy(DiskCacheStrategy.ALL);
                                                    // Both callbacks return false, which lets Glide
                                                    // carry on with its default handling: on success the
                                                    // bitmap is set into the target view, and on failure
                                                    // the error path continues.
                                                    b.listener(new RequestListener<String, Bitmap>() {
                                                        @Override
                                                        public boolean onException(Exception arg0, String arg1, Target<Bitmap> arg2, boolean arg3) {
                                                            String message = "here btn11c  " + arg0.toString();
                                                            return false;
                                                        }

                                                        @Override
                                                        public boolean onResourceReady(Bitmap bitmap, String s, Target<Bitmap> target, boolean b, boolean b1) {


                                                            try {
                                                                String message = "here btn111c onResourceReady  " + bitmap;
                                                            } catch (Exception error) {

                                                            }
                                                            return false;
                                                        }
                                                    });
                                                    // into() starts the request against firstButtonIcon,
                                                    // and a later request into the same view replaces
                                                    // this one.
                                                    b.into(firstButtonIcon);
                                                }
                                            });
                                        } catch (Exception error) {
                                        }
                                    }

                                    String message = "here btn111c " + footerInfos.getResults().getTxnButtons().get(0).getIcon() + " " + firstButtonIcon;
                                } catch (Exception error) {
                                    String message = "here btn111c1 " + error.toString();
                                }
                            }

                            // Entry 0's colours go onto addressLayout's background, which was cast
                            // above. Blank values leave the current fill or stroke unchanged.
                            if (footerInfos.getResults().getTxnButtons().get(0).getBgclr() != null && footerInfos.getResults().getTxnButtons().get(0).getBgclr().trim().length() > 0) {
                                drawable.setColor(e_2.c(footerInfos.getResults().getTxnButtons().get(0).getBgclr()));
                            }

                            if (footerInfos.getResults().getTxnButtons().get(0).getBdrclr() != null && footerInfos.getResults().getTxnButtons().get(0).getBdrclr().trim().length() > 0) {
                                drawable.setStroke((int) (1 * VectorApp.getInstance().getResources().getDisplayMetrics().density), e_2.c(footerInfos.getResults().getTxnButtons().get(0).getBdrclr()));
                            }

                            // Entry 2's icon goes to closeButton2, which is shown as soon as the
                            // load is requested.
                            if (footerInfos.getResults().getTxnButtons().get(2).getIcon() != null && footerInfos.getResults().getTxnButtons().get(2).getIcon().trim().length() > 0) {
                                ImageLoader.getInstance().loadImageWithDefaultListener(closeButton2,
                                        footerInfos.getResults().getTxnButtons().get(2).getIcon(), 0, 0,
                                        ImageLoader.SCALE_CENTER_CROP, 0, Priority.HIGH);
                                closeButton2.setVisibility(View.VISIBLE);
                            }

                            // Entry 0's text goes to firstButtonText and raises contactCard. The
                            // text colour below is applied even when no text was set.
                            if (footerInfos.getResults().getTxnButtons().get(0).getTxt() != null && footerInfos.getResults().getTxnButtons().get(0).getTxt().trim().length() > 0) {
                                firstButtonText.setText(footerInfos.getResults().getTxnButtons().get(0).getTxt());

                                contactCard.setCardElevation(6.0f);
                            }

                            String iconMessage = "mGetBestPriceIcon visibility 3" + favoriteButton.getVisibility() + " " + footerInfos.getResults().getTxnButtonstype();

                            if (footerInfos.getResults().getTxnButtons().get(0).getTxtclr() != null && footerInfos.getResults().getTxnButtons().get(0).getTxtclr().trim().length() > 0) {
                                firstButtonText.setTextColor(e_2.c(footerInfos.getResults().getTxnButtons().get(0).getTxtclr()));
                            }
                            // Entry 2's text and colour go to distanceText2, and actionCard gets
                            // the same elevation of 6 as the other cards when text is present.
                            if (footerInfos.getResults().getTxnButtons().get(2).getTxt() != null && footerInfos.getResults().getTxnButtons().get(2).getTxt().trim().length() > 0) {
                                distanceText2.setText(footerInfos.getResults().getTxnButtons().get(2).getTxt());

                                actionCard.setCardElevation(6.0f);
                            }

                            if (footerInfos.getResults().getTxnButtons().get(2).getTxtclr() != null && footerInfos.getResults().getTxnButtons().get(2).getTxtclr().trim().length() > 0) {
                                distanceText2.setTextColor(e_2.c(footerInfos.getResults().getTxnButtons().get(2).getTxtclr()));
                            }

                            // Entry 2's fill and stroke go onto bottomLayout's background. A
                            // non-GradientDrawable here throws and ends the block.
                            GradientDrawable drawable1 = (GradientDrawable) bottomLayout.getBackground();

                            if (footerInfos.getResults().getTxnButtons().get(2).getBgclr() != null && footerInfos.getResults().getTxnButtons().get(2).getBgclr().trim().length() > 0) {
                                drawable1.setColor(e_2.c(footerInfos.getResults().getTxnButtons().get(2).getBgclr()));
                            }

                            if (footerInfos.getResults().getTxnButtons().get(2).getBdrclr() != null && footerInfos.getResults().getTxnButtons().get(2).getBdrclr().trim().length() > 0) {
                                drawable1.setStroke((int) (1 * VectorApp.getInstance().getResources().getDisplayMetrics().density), e_2.c(footerInfos.getResults().getTxnButtons().get(2).getBdrclr()));
                            }

                        }
                    } catch (Exception e) {
                        String message = "Exception footer===123 " + e.getMessage();
                    }

                    // Uses the same dispatch as headerCard, keyed on entry 0's li.
                    // setOnClickListener replaces any earlier listener, so repeated calls do not
                    // stack handlers.
                    contactCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // A null li throws on tap and is caught by the outer try of the
                                // listener, so the tap does nothing.
                                if (footerInfos.getResults().getTxnButtons().get(0).getLi().equalsIgnoreCase("Chat")) {
                                    onChatClicked();
                                } else if (footerInfos.getResults().getTxnButtons().get(0).getLi().equalsIgnoreCase("Get Best Price")) {

                                    try {
                                        AnalyticsTracker.getInstance().trackEvent("catalogue_home", "Post Requirement");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        if (preselectedTab.equalsIgnoreCase("home")) {
                                            AnalyticsTracker.getInstance().trackEvent("catalogue_home", "Get Best Price");
                                        } else if (preselectedTab.equalsIgnoreCase("products")) {
                                            AnalyticsTracker.getInstance().trackEvent("catalogue_product", "Get Best Price");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    handleFooterClick(footerInfos);
                                } else if (footerInfos.getResults().getTxnButtons().get(0).getLi().equalsIgnoreCase("Call")) {

                                    try {
                                        logCallInteraction("call_floating");
                                        handleCallButton(footerInfos.getResults().getCallInfo().getBtnval().get(0), getActivity(),
                                                footerInfos.getResults().getCallInfo().getBtnval().get(0).getPaid(),
                                                compnayInfoNew, false);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            } catch (Exception error) {

                            }

                        }
                    });

                    // Uses the same dispatch, keyed on entry 2's li. With fewer than three
                    // entries, get(2) throws on tap and the catch makes the tap do nothing.
                    actionCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                if (footerInfos.getResults().getTxnButtons().get(2).getLi().equalsIgnoreCase("Chat")) {
                                    onChatClicked();
                                } else if (footerInfos.getResults().getTxnButtons().get(2).getLi().equalsIgnoreCase("Get Best Price")) {

                                    try {
                                        AnalyticsTracker.getInstance().trackEvent("catalogue_home", "Post Requirement");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        if (preselectedTab.equalsIgnoreCase("home")) {
                                            AnalyticsTracker.getInstance().trackEvent("catalogue_home", "Get Best Price");
                                        } else if (preselectedTab.equalsIgnoreCase("products")) {
                                            AnalyticsTracker.getInstance().trackEvent("catalogue_product", "Get Best Price");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    handleFooterClick(footerInfos);
                                } else if (footerInfos.getResults().getTxnButtons().get(2).getLi().equalsIgnoreCase("Call")) {

                                    try {
                                        logCallInteraction("call_floating");
                                        handleCallButton(footerInfos.getResults().getCallInfo().getBtnval().get(0), getActivity(),
                                                footerInfos.getResults().getCallInfo().getBtnval().get(0).getPaid(),
                                                compnayInfoNew, false);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception error) {

                            }


                        }
                    });
                } else if (tabIndex == 2) {
                    // Type 2 shows the card whose entry is Call and hides the card whose entry is
                    // Get Best Price, which is the reverse of type 3.
                    try {
                        if (footerInfos.getResults().getTxnButtons().get(0).getLi().equalsIgnoreCase("Call")) {
                            contactCard.setVisibility(View.VISIBLE);
                        } else if (footerInfos.getResults().getTxnButtons().get(1).getLi().equalsIgnoreCase("Call")) {
                            headerCard.setVisibility(View.VISIBLE);
                        } else if (footerInfos.getResults().getTxnButtons().get(2).getLi().equalsIgnoreCase("Call")) {
                            actionCard.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception error) {

                    }


                    // Kept in its own try, so a failed Call scan above does not prevent the Get
                    // Best Price card from being hidden.
                    try {
                        if (footerInfos.getResults().getTxnButtons().get(0).getLi().equalsIgnoreCase("Get Best Price")) {
                            contactCard.setVisibility(View.GONE);
                        } else if (footerInfos.getResults().getTxnButtons().get(1).getLi().equalsIgnoreCase("Get Best Price")) {
                            headerCard.setVisibility(View.GONE);
                        } else if (footerInfos.getResults().getTxnButtons().get(2).getLi().equalsIgnoreCase("Get Best Price")) {
                            actionCard.setVisibility(View.GONE);
                        }
                    } catch (Exception error) {

                    }

                    // In this type, entry 1's weight goes to chatLayout instead of headerCard as
                    // in type 1.
                    try {
                        if (footerInfos.getResults().getTxnButtons().get(1).getWeight() != null && footerInfos.getResults().getTxnButtons().get(1).getWeight().trim().length() > 0) {
                            LinearLayout.LayoutParams paramsView = (LinearLayout.LayoutParams) chatLayout.getLayoutParams();
                            paramsView.weight = Float.parseFloat(footerInfos.getResults().getTxnButtons().get(1).getWeight());
                        }

                    } catch (Exception e) {

                    }

                    // Applies the same entry 1 styling as type 1, except that timingText is also
                    // forced visible when it receives text.
                    try {
                        if (footerInfos.getResults().getTxnButtons() != null && footerInfos.getResults().getTxnButtons().size() > 2) {
                            GradientDrawable drawable2 = (GradientDrawable) chatLayout.getBackground();
                            if (footerInfos.getResults().getTxnButtons().get(1).getBgclr() != null && footerInfos.getResults().getTxnButtons().get(1).getBgclr().trim().length() > 0) {
                                drawable2.setColor(e_2.c(footerInfos.getResults().getTxnButtons().get(1).getBgclr()));
                            }

                            if (footerInfos.getResults().getTxnButtons().get(1).getBdrclr() != null && footerInfos.getResults().getTxnButtons().get(1).getBdrclr().trim().length() > 0) {
                                drawable2.setStroke((int) (1 * VectorApp.getInstance().getResources().getDisplayMetrics().density), e_2.c(footerInfos.getResults().getTxnButtons().get(1).getBdrclr()));
                            }

                            if (footerInfos.getResults().getTxnButtons().get(1).getTxt() != null && footerInfos.getResults().getTxnButtons().get(1).getTxt().trim().length() > 0) {
                                timingText.setText(footerInfos.getResults().getTxnButtons().get(1).getTxt());
                                timingText.setVisibility(View.VISIBLE);
                                headerCard.setCardElevation(6.0f);
                            }

                            if (footerInfos.getResults().getTxnButtons().get(1).getTxtclr() != null && footerInfos.getResults().getTxnButtons().get(1).getTxtclr().trim().length() > 0) {
                                timingText.setTextColor(e_2.c(footerInfos.getResults().getTxnButtons().get(1).getTxtclr()));
                            }

                            if (footerInfos.getResults().getTxnButtons().get(1).getIcon() != null && footerInfos.getResults().getTxnButtons().get(1).getIcon().trim().length() > 0) {
                                ImageLoader.getInstance().loadImageWithDefaultListener(favoriteButton,
                                        footerInfos.getResults().getTxnButtons().get(1).getIcon(), 0, 0,
                                        ImageLoader.SCALE_CENTER_CROP, 0, Priority.HIGH);
                                favoriteButton.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception error) {
                        String message = "Exception footer===" + error.getMessage();
                    }

                    // Binds headerCard with the same entry 1 dispatch as type 1, so tap behaviour
                    // does not depend on the footer type.
                    headerCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                if (footerInfos.getResults().getTxnButtons().get(1).getLi().equalsIgnoreCase("Chat")) {
                                    onChatClicked();
                                } else if (footerInfos.getResults().getTxnButtons().get(1).getLi().equalsIgnoreCase("Get Best Price")) {

                                    try {
                                        AnalyticsTracker.getInstance().trackEvent("catalogue_home", "Post Requirement");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        if (preselectedTab.equalsIgnoreCase("home")) {
                                            AnalyticsTracker.getInstance().trackEvent("catalogue_home", "Get Best Price");
                                        } else if (preselectedTab.equalsIgnoreCase("products")) {
                                            AnalyticsTracker.getInstance().trackEvent("catalogue_product", "Get Best Price");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    handleFooterClick(footerInfos);
                                } else if (footerInfos.getResults().getTxnButtons().get(1).getLi().equalsIgnoreCase("Call")) {

                                    try {
                                        logCallInteraction("call_floating");
                                        handleCallButton(footerInfos.getResults().getCallInfo().getBtnval().get(0), getActivity(),
                                                footerInfos.getResults().getCallInfo().getBtnval().get(0).getPaid(),
                                                compnayInfoNew, false);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                            } catch (Exception e) {

                            }
                        }
                    });

                    // Only entry 0's weight is set in this type. actionCard and chatLayout's
                    // weight from entry 1 are handled elsewhere, and actionCard keeps its prior
                    // weight.
                    try {
                        if (footerInfos.getResults().getTxnButtons().get(0).getWeight() != null && footerInfos.getResults().getTxnButtons().get(0).getWeight().trim().length() > 0) {
                            LinearLayout.LayoutParams paramsView = (LinearLayout.LayoutParams) contactCard.getLayoutParams();
                            paramsView.weight = Float.parseFloat(footerInfos.getResults().getTxnButtons().get(0).getWeight());
                        }

                    } catch (Exception e) {

                    }

                    try {

                        // In this type, entry 0 styling needs only one entry and never reads
                        // entries 1 or 2, so it runs fully on a one-entry list.
                        if (footerInfos.getResults().getTxnButtons() != null && footerInfos.getResults().getTxnButtons().size() >= 1) {
                            GradientDrawable drawable = (GradientDrawable) addressLayout.getBackground();

                            if (footerInfos.getResults().getTxnButtons().get(0).getBgclr() != null && footerInfos.getResults().getTxnButtons().get(0).getBgclr().trim().length() > 0) {
                                drawable.setColor(e_2.c(footerInfos.getResults().getTxnButtons().get(0).getBgclr()));
                            }

                            if (footerInfos.getResults().getTxnButtons().get(0).getBdrclr() != null && footerInfos.getResults().getTxnButtons().get(0).getBdrclr().trim().length() > 0) {
                                drawable.setStroke((int) (1 * VectorApp.getInstance().getResources().getDisplayMetrics().density), e_2.c(footerInfos.getResults().getTxnButtons().get(0).getBdrclr()));
                            }

                            if (footerInfos.getResults().getTxnButtons().get(0).getTxt() != null && footerInfos.getResults().getTxnButtons().get(0).getTxt().trim().length() > 0) {
                                firstButtonText.setText(footerInfos.getResults().getTxnButtons().get(0).getTxt());
                                // firstButtonText is made visible explicitly here, and contactCard
                                // is raised only when text is present.
                                firstButtonText.setVisibility(View.VISIBLE);
                                contactCard.setCardElevation(6.0f);
                            }

                            if (footerInfos.getResults().getTxnButtons().get(0).getTxtclr() != null && footerInfos.getResults().getTxnButtons().get(0).getTxtclr().trim().length() > 0) {
                                firstButtonText.setTextColor(e_2.c(footerInfos.getResults().getTxnButtons().get(0).getTxtclr()));
                            }

                            // The entry 0 icon is loaded last in this type, after colours and
                            // text, through the same Glide path as type 1.
                            if (footerInfos.getResults().getTxnButtons().get(0).getIcon() != null && footerInfos.getResults().getTxnButtons().get(0).getIcon().trim().length() > 0) {
                                String iconMessage = "here btn211c " + footerInfos.getResults().getTxnButtons().get(0).getIcon() + " " + firstButtonIcon;

                                try {
                                    firstButtonIcon.setVisibility(View.VISIBLE);

                                    // Same guard as in type 1: no load without a live activity,
                                    // though the icon view is already visible.
                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                        try {
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    BitmapRequestBuilder b = Glide.with(VectorApp.getInstance()).load(footerInfos.getResults().getTxnButtons().get(0).getIcon()).asBitmap();
                                                    b.L();
                                                    b.diskCacheStrategy(DiskCacheStrategy.ALL);
                                                    b.listener(new RequestListener<String, Bitmap>() {
                                                        @Override
                                                        public boolean onException(Exception arg0, String arg1, Target<Bitmap> arg2, boolean arg3) {
                                                            String message = "here btn11c  " + arg0.toString();
                                                            return false;
                                                        }

                                                        @Override
                                                        public boolean onResourceReady(Bitmap bitmap, String s, Target<Bitmap> target, boolean b, boolean b1) {
                                                            try {
                                                                String message = "here btn111c onResourceReady  " + bitmap;
                                                            } catch (Exception error) {

                                                            }
                                                            return false;
                                                        }
                                                    });
                                                    b.into(firstButtonIcon);
                                                }
                                            });
                                        } catch (Exception error) {
                                        }
                                    }

                                    String message = "here btn111c " + footerInfos.getResults().getTxnButtons().get(0).getIcon() + " " + firstButtonIcon;
                                } catch (Exception error) {
                                    String message = "here btn111c1 " + error.toString();
                                }
                            }
                        }
                    } catch (Exception e) {
                        String message = "Exception footer===123334 " + e.getMessage();
                    }

                    // contactCard dispatch on entry 0's li, the same as in type 1.
                    contactCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                if (footerInfos.getResults().getTxnButtons().get(0).getLi().equalsIgnoreCase("Chat")) {
                                    onChatClicked();
                                } else if (footerInfos.getResults().getTxnButtons().get(0).getLi().equalsIgnoreCase("Get Best Price")) {

                                    try {
                                        AnalyticsTracker.getInstance().trackEvent("catalogue_home", "Post Requirement");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        if (preselectedTab.equalsIgnoreCase("home")) {
                                            AnalyticsTracker.getInstance().trackEvent("catalogue_home", "Get Best Price");
                                        } else if (preselectedTab.equalsIgnoreCase("products")) {
                                            AnalyticsTracker.getInstance().trackEvent("catalogue_product", "Get Best Price");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    handleFooterClick(footerInfos);
                                } else if (footerInfos.getResults().getTxnButtons().get(0).getLi().equalsIgnoreCase("Call")) {

                                    try {
                                        logCallInteraction("call_floating");
                                        handleCallButton(footerInfos.getResults().getCallInfo().getBtnval().get(0), getActivity(),
                                                footerInfos.getResults().getCallInfo().getBtnval().get(0).getPaid(),
                                                compnayInfoNew, false);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            } catch (Exception error) {

                            }
                        }
                    });

                    // actionCard is bound for taps even though this type styles none of entry 2's
                    // fields. A tap with fewer than three entries does nothing.
                    actionCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                if (footerInfos.getResults().getTxnButtons().get(2).getLi().equalsIgnoreCase("Chat")) {
                                    onChatClicked();
                                } else if (footerInfos.getResults().getTxnButtons().get(2).getLi().equalsIgnoreCase("Get Best Price")) {

                                    try {
                                        AnalyticsTracker.getInstance().trackEvent("catalogue_home", "Post Requirement");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        if (preselectedTab.equalsIgnoreCase("home")) {
                                            AnalyticsTracker.getInstance().trackEvent("catalogue_home", "Get Best Price");
                                        } else if (preselectedTab.equalsIgnoreCase("products")) {
                                            AnalyticsTracker.getInstance().trackEvent("catalogue_product", "Get Best Price");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    handleFooterClick(footerInfos);
                                } else if (footerInfos.getResults().getTxnButtons().get(2).getLi().equalsIgnoreCase("Call")) {

                                    try {
                                        logCallInteraction("call_floating");
                                        handleCallButton(footerInfos.getResults().getCallInfo().getBtnval().get(0), getActivity(),
                                                footerInfos.getResults().getCallInfo().getBtnval().get(0).getPaid(),
                                                compnayInfoNew, false);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }


                                }
                            } catch (Exception error) {

                            }
                        }
                    });
                } else if (tabIndex == 3) {
                    // Type 3 shows the bar and the card immediately. The delayed runnable still
                    // runs the slide-in and sets the same views visible again.
                    bottomBarLayout.setVisibility(View.VISIBLE);
                    cardView.setVisibility(View.VISIBLE);

                    // Hides the Call card here, while the scan below shows the Get Best Price
                    // card.
                    try {
                        if (footerInfos.getResults().getTxnButtons().get(0).getLi().equalsIgnoreCase("Call")) {
                            contactCard.setVisibility(View.GONE);
                        } else if (footerInfos.getResults().getTxnButtons().get(1).getLi().equalsIgnoreCase("Call")) {
                            headerCard.setVisibility(View.GONE);
                        } else if (footerInfos.getResults().getTxnButtons().get(2).getLi().equalsIgnoreCase("Call")) {
                            actionCard.setVisibility(View.GONE);
                        }
                    } catch (Exception error) {

                    }

                    try {
                        if (footerInfos.getResults().getTxnButtons().get(0).getLi().equalsIgnoreCase("Get Best Price")) {
                            contactCard.setVisibility(View.VISIBLE);
                        } else if (footerInfos.getResults().getTxnButtons().get(1).getLi().equalsIgnoreCase("Get Best Price")) {
                            headerCard.setVisibility(View.VISIBLE);
                        } else if (footerInfos.getResults().getTxnButtons().get(2).getLi().equalsIgnoreCase("Get Best Price")) {
                            actionCard.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception error) {

                    }

                    // Entry 1's weight goes to chatLayout, as in type 2.
                    try {
                        if (footerInfos.getResults().getTxnButtons().get(1).getWeight() != null && footerInfos.getResults().getTxnButtons().get(1).getWeight().trim().length() > 0) {
                            LinearLayout.LayoutParams paramsView = (LinearLayout.LayoutParams) chatLayout.getLayoutParams();
                            paramsView.weight = Float.parseFloat(footerInfos.getResults().getTxnButtons().get(1).getWeight());
                        }

                    } catch (Exception e) {

                    }

                    // Applies entry 1 styling as in type 2, with an explicit hide when the text is
                    // blank.
                    try {
                        if (footerInfos.getResults().getTxnButtons() != null && footerInfos.getResults().getTxnButtons().size() > 2) {
                            GradientDrawable drawable2 = (GradientDrawable) chatLayout.getBackground();
                            if (footerInfos.getResults().getTxnButtons().get(1).getBgclr() != null && footerInfos.getResults().getTxnButtons().get(1).getBgclr().trim().length() > 0) {
                                drawable2.setColor(e_2.c(footerInfos.getResults().getTxnButtons().get(1).getBgclr()));
                            }

                            if (footerInfos.getResults().getTxnButtons().get(1).getBdrclr() != null && footerInfos.getResults().getTxnButtons().get(1).getBdrclr().trim().length() > 0) {
                                drawable2.setStroke((int) (1 * VectorApp.getInstance().getResources().getDisplayMetrics().density), e_2.c(footerInfos.getResults().getTxnButtons().get(1).getBdrclr()));
                            }

                            if (footerInfos.getResults().getTxnButtons().get(1).getTxt() != null && footerInfos.getResults().getTxnButtons().get(1).getTxt().trim().length() > 0) {
                                timingText.setText(footerInfos.getResults().getTxnButtons().get(1).getTxt());
                                timingText.setVisibility(View.VISIBLE);
                                headerCard.setCardElevation(6.0f);
                            } else {
                                // timingText is hidden when entry 1's text is blank, so no empty
                                // label takes up space in the card.
                                timingText.setVisibility(View.GONE);
                            }

                            if (footerInfos.getResults().getTxnButtons().get(1).getTxtclr() != null && footerInfos.getResults().getTxnButtons().get(1).getTxtclr().trim().length() > 0) {
                                timingText.setTextColor(e_2.c(footerInfos.getResults().getTxnButtons().get(1).getTxtclr()));
                            }

                            if (footerInfos.getResults().getTxnButtons().get(1).getIcon() != null && footerInfos.getResults().getTxnButtons().get(1).getIcon().trim().length() > 0) {
                                ImageLoader.getInstance().loadImageWithDefaultListener(favoriteButton,
                                        footerInfos.getResults().getTxnButtons().get(1).getIcon(), 0, 0,
                                        ImageLoader.SCALE_CENTER_CROP, 0, Priority.HIGH);
                                favoriteButton.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception error) {
                        String message = "Exception footer===" + error.getMessage();
                    }

                    // The same entry 1 dispatch as the other types.
                    headerCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                if (footerInfos.getResults().getTxnButtons().get(1).getLi().equalsIgnoreCase("Chat")) {
                                    onChatClicked();
                                } else if (footerInfos.getResults().getTxnButtons().get(1).getLi().equalsIgnoreCase("Get Best Price")) {

                                    try {
                                        AnalyticsTracker.getInstance().trackEvent("catalogue_home", "Post Requirement");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        if (preselectedTab.equalsIgnoreCase("home")) {
                                            AnalyticsTracker.getInstance().trackEvent("catalogue_home", "Get Best Price");
                                        } else if (preselectedTab.equalsIgnoreCase("products")) {
                                            AnalyticsTracker.getInstance().trackEvent("catalogue_product", "Get Best Price");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    handleFooterClick(footerInfos);
                                } else if (footerInfos.getResults().getTxnButtons().get(1).getLi().equalsIgnoreCase("Call")) {

                                    try {
                                        logCallInteraction("call_floating");
                                        handleCallButton(footerInfos.getResults().getCallInfo().getBtnval().get(0), getActivity(),
                                                footerInfos.getResults().getCallInfo().getBtnval().get(0).getPaid(),
                                                compnayInfoNew, false);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                            } catch (Exception e) {

                            }
                        }
                    });

                    // Only entry 2's weight is set in this type, and contactCard's weight is left
                    // untouched.
                    try {
                        if (footerInfos.getResults().getTxnButtons().get(2).getWeight() != null && footerInfos.getResults().getTxnButtons().get(2).getWeight().trim().length() > 0) {
                            LinearLayout.LayoutParams paramsView = (LinearLayout.LayoutParams) actionCard.getLayoutParams();
                            paramsView.weight = Float.parseFloat(footerInfos.getResults().getTxnButtons().get(2).getWeight());
                        }

                    } catch (Exception e) {

                    }

                    try {

                        // The guard allows a single entry, but only entry 2 is read. With fewer
                        // than three entries, the first get(2) throws and closeButton2, the
                        // bottomLayout colours and distanceText2 stay as they were.
                        if (footerInfos.getResults().getTxnButtons() != null && footerInfos.getResults().getTxnButtons().size() >= 1) {


                            // The background is cast before the icon is requested, so a
                            // non-GradientDrawable stops the block before closeButton2 is loaded.
                            GradientDrawable drawable = (GradientDrawable) bottomLayout.getBackground();

                            if (footerInfos.getResults().getTxnButtons().get(2).getIcon() != null && footerInfos.getResults().getTxnButtons().get(2).getIcon().trim().length() > 0) {
                                ImageLoader.getInstance().loadImageWithDefaultListener(closeButton2,
                                        footerInfos.getResults().getTxnButtons().get(2).getIcon(), 0, 0,
                                        ImageLoader.SCALE_CENTER_CROP, 0, Priority.HIGH);
                                closeButton2.setVisibility(View.VISIBLE);
                            }

                            if (footerInfos.getResults().getTxnButtons().get(2).getBgclr() != null && footerInfos.getResults().getTxnButtons().get(2).getBgclr().trim().length() > 0) {
                                drawable.setColor(e_2.c(footerInfos.getResults().getTxnButtons().get(2).getBgclr()));
                            }

                            if (footerInfos.getResults().getTxnButtons().get(2).getBdrclr() != null && footerInfos.getResults().getTxnButtons().get(2).getBdrclr().trim().length() > 0) {
                                drawable.setStroke((int) (1 * VectorApp.getInstance().getResources().getDisplayMetrics().density), e_2.c(footerInfos.getResults().getTxnButtons().get(2).getBdrclr()));
                            }

                            // distanceText2 is shown when entry 2 has text and hidden otherwise,
                            // so the label never shows stale content in this type.
                            if (footerInfos.getResults().getTxnButtons().get(2).getTxt() != null && footerInfos.getResults().getTxnButtons().get(2).getTxt().trim().length() > 0) {
                                distanceText2.setText(footerInfos.getResults().getTxnButtons().get(2).getTxt());

                                // The elevation is raised only when entry 2's displayed text is
                                // chat, ignoring case, and the li label is not consulted here. For
                                // example, text "Chat" raises the card while text "Call" does not.
                                if (footerInfos.getResults().getTxnButtons().get(2).getTxt().equalsIgnoreCase("chat")) {
                                    actionCard.setCardElevation(6.0f);
                                }

                                distanceText2.setVisibility(View.VISIBLE);
                            } else {
                                distanceText2.setVisibility(View.GONE);
                            }

                            if (footerInfos.getResults().getTxnButtons().get(2).getTxtclr() != null && footerInfos.getResults().getTxnButtons().get(2).getTxtclr().trim().length() > 0) {
                                distanceText2.setTextColor(e_2.c(footerInfos.getResults().getTxnButtons().get(2).getTxtclr()));
                            }
                        }
                    } catch (Exception e) {
                        String message = "Exception footer===123334 345" + e.getMessage();
                    }


                    // In type 3 only headerCard and actionCard receive listeners from this call.
                    // contactCard keeps any listener set by an earlier call.
                    actionCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                if (footerInfos.getResults().getTxnButtons().get(2).getLi().equalsIgnoreCase("Chat")) {
                                    onChatClicked();
                                } else if (footerInfos.getResults().getTxnButtons().get(2).getLi().equalsIgnoreCase("Get Best Price")) {

                                    try {
                                        AnalyticsTracker.getInstance().trackEvent("catalogue_home", "Post Requirement");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        if (preselectedTab.equalsIgnoreCase("home")) {
                                            AnalyticsTracker.getInstance().trackEvent("catalogue_home", "Get Best Price");
                                        } else if (preselectedTab.equalsIgnoreCase("products")) {
                                            AnalyticsTracker.getInstance().trackEvent("catalogue_product", "Get Best Price");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    handleFooterClick(footerInfos);
                                } else if (footerInfos.getResults().getTxnButtons().get(2).getLi().equalsIgnoreCase("Call")) {

                                    try {
                                        logCallInteraction("call_floating");
                                        handleCallButton(footerInfos.getResults().getCallInfo().getBtnval().get(0), getActivity(),
                                                footerInfos.getResults().getCallInfo().getBtnval().get(0).getPaid(),
                                                compnayInfoNew, false);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception error) {

                            }
                        }
                    });

                }
            }

        } catch (Exception error) {
            // Prints the error and carries on, so the prompt check below is still scheduled after
            // a failure above.
            error.printStackTrace();
        }


        // Scheduled on every call, including when fromFlow is true or the bar was hidden. Each
        // call queues its own runnable.
        try {
            Handler mHandlerNotification = new Handler();
            // Fires after 3000 ms, which is later than the 300 ms delay plus the 500 ms slide-in,
            // so the cards have finished appearing.
            mHandlerNotification.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // isResumed drops the prompt if the user has left the screen in the meantime.
                    // It also keeps getString from running on a fragment that is no longer
                    // attached.
                    if (contactCard.getVisibility() == View.VISIBLE && CatalogueFragment2.this.isResumed()) {
                        // Passes priceText and dividerView, the chat-start string and the page key
                        // CataloguePage. Whether anything is shown is decided inside
                        // checkDailyPrompt.
                        HomepageUtils.checkDailyPrompt(priceText, dividerView, getString(R.string.m_start_chat), "CataloguePage");
                    }
                }
            }, 3000);
        } catch (Exception error) {

        }
    }

}
