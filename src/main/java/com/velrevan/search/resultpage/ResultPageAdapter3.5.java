/*
 * Binds result-page rows (listing action buttons, an action label, a lead form and a filter
 * carousel) and sends their taps to the ResultPageView callbacks, DeepLinkRouter, the analytics
 * and lead trackers, or the login and rating screens. The binding methods read the shared items
 * list and page-wide fields such as bdText, cityName2, lookingFor, categoryId and the area names,
 * so these must be set before rows are bound. The filter and banner handlers take an adapter
 * position and read items at position - 1, so adapter positions run one ahead of the list. Click
 * listeners capture the bound item and SearchParam, so every bind replaces the listeners on a
 * recycled row. The static mobileFieldFocused flag is shared by all adapter instances and carries
 * lead-form focus across rebinds.
 */
package com.velrevan.search.resultpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.adapter.OnPositionSelectedListener;
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.detailpage.DetailNavigator;
import com.velrevan.search.detailpage.RateBusinessFragment;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.tabsearch.TabSearchCallback;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultPageAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnPositionSelectedListener, ResponseListener, ImageLoadCallback {
    // Whether the mobile field of the lead form had focus last, so focus is restored on rebind
    private static boolean mobileFieldFocused;
    String bdCallCode = "88";
    /**
     * Serves as the best-deal button caption, the lead-form message word and the lead-submit
     * analytics action. bindLeadForm strips words from this field in place, so later binds and the
     * submit event see the shortened text.
     */
    private String bdText = "";
    private String buttonText = "";
    private String categoryId = "";
    private Activity activity;
    private String areaName = "";
    private String areaName2 = "";
    /**
     * Read by isWidthBelow and isWidthPositive. A new Rect has width 0, so both report false until
     * its bounds are set.
     */
    Rect boundsRect = new Rect();
    /**
     * A non-blank value shows the best-deal label and adds the best-deal secondary button in
     * single-action rows.
     */
    private String cityName2;
    private int endIndex;
    private JSONObject extraData;
    private int iconWidth;
    /**
     * When this equals 1, the lead-submit analytics event gets KEY_EXTRA "71".
     */
    private int itemCount = 0;
    private DetailNavigator detailHelper;
    private ResultPageView actions;
    private String pageKey = "";
    private TabSearchCallback tabSearchHandler;
    /**
     * Backing list for the rows. The filter and banner handlers index it with position - 1, and
     * the banner tracking reads index 1.
     */
    private ArrayList<ResultPageData> items = new ArrayList<>();
    private String lookingFor = "";
    private SwipeLayoutManager filterState = new SwipeLayoutManager();
    private String searchKey;
    private LinkedHashMap<String, JSONObject> jsonCache = new LinkedHashMap<>();
    private boolean footerEnabled = false;
    private boolean headerShown = false;
    private int headerCount = 0;
    private boolean isSwitched = false;
    private String pageSource = "";

    /**
     * Builds the two action buttons from mActionButtonsList. With two or more entries, the first
     * two fill primary and secondary. With one entry, the first fills primary and the secondary
     * becomes a best-deal button captioned with bdText. Both branches call get(0), so the list
     * must hold at least one entry; an empty list throws IndexOutOfBoundsException.
     */
    private void bindActionButtons(List<SearchParam> mActionButtonsList, final BlankListingViewHolder holder, final ResultPageData item) {

        // Both buttons start hidden so a recycled holder never keeps a button from an earlier row.
        // Each branch below shows only the buttons that apply.
        holder.primaryAction.setVisibility(View.GONE);
        holder.secondaryAction.setVisibility(View.GONE);

        if (mActionButtonsList.size() > 1) {

            // The loop acts only for j 0 and 1, so entries past the second are ignored. With three
            // entries, primary comes from index 0, secondary from index 1, and index 2 is dropped.
            for (int j = 0; j < mActionButtonsList.size(); j++) {
                if (j == 0) {
                    final SearchParam param = mActionButtonsList.get(0);
                    String key = param.getKey();

                    holder.primaryAction.setText(HomepageUtils.toTitleCase(key));

                    // A "call" key (any case) is shown only if the item has at least one non-blank
                    // mobile, landline or virtual number. Any other key gets the map icon and is
                    // always shown.
                    if (key.equalsIgnoreCase("call")) {

                        if (item.getContactNumbers() != null) {

                            if (item.getContactNumbers().getMobile().trim().length() > 0 || item.getContactNumbers().getLandline().trim().length() > 0 || item.getContactNumbers().getVirtualNumber().trim().length() > 0
                            ) {
                                holder.primaryAction.setCompoundDrawablesWithIntrinsicBounds(0,
                                        R.drawable.blank_call_green, 0, 0);
                                // Converts 4dp to pixels, and the int cast truncates. Density 2.0
                                // gives 8 px; density 2.75 gives 11 px.
                                holder.primaryAction.setCompoundDrawablePadding((int) (4 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                                holder.primaryAction.setVisibility(View.VISIBLE);
                            } else {
                                holder.primaryAction.setVisibility(View.GONE);
                            }
                        } else {
                            holder.primaryAction.setVisibility(View.GONE);
                        }
                    } else {
                        holder.primaryAction.setCompoundDrawablesWithIntrinsicBounds(0,
                                R.drawable.blank_map, 0, 0);
                        holder.primaryAction.setCompoundDrawablePadding((int) (4 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                        holder.primaryAction.setVisibility(View.VISIBLE);
                    }

                    // A non-blank value is treated as a deep link and opened with the key. With a
                    // blank or null value, only a "call" key falls back to callBusiness; other
                    // keys do nothing.
                    holder.primaryAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (param.getValue() != null && !param.getValue().trim().isEmpty()) {
                                DeepLinkRouter.getInstance().open(activity, param.getValue(), param.getKey());
                            } else {
                                if (param.getKey().equalsIgnoreCase("call"))
                                    callBusiness(param, item);
                            }
                        }
                    });

                } else if (j == 1) {
                    final SearchParam param2 = mActionButtonsList.get(1);
                    String key2 = param2.getKey();

                    holder.secondaryAction.setText(HomepageUtils.toTitleCase(key2));
                    // The button is made visible before the call check, so the GONE branches below
                    // can still hide it when no number exists.
                    holder.secondaryAction.setVisibility(View.VISIBLE);

                    if (key2.equalsIgnoreCase("call")) {
                        if (item.getContactNumbers() != null) {
                            if (item.getContactNumbers().getMobile().trim().length() > 0 || item.getContactNumbers().getLandline().trim().length() > 0 || item.getContactNumbers().getVirtualNumber().trim().length() > 0
                            ) {
                                holder.secondaryAction.setCompoundDrawablesWithIntrinsicBounds(0,
                                        R.drawable.blank_call_green, 0, 0);
                                holder.secondaryAction.setCompoundDrawablePadding((int) (4 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                                holder.secondaryAction.setVisibility(View.VISIBLE);
                            } else {
                                holder.secondaryAction.setVisibility(View.GONE);
                            }
                        } else {
                            holder.secondaryAction.setVisibility(View.GONE);
                        }
                    } else {
                        holder.secondaryAction.setCompoundDrawablesWithIntrinsicBounds(0,
                                R.drawable.blank_map, 0, 0);
                        holder.secondaryAction.setCompoundDrawablePadding((int) (4 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                        holder.secondaryAction.setVisibility(View.VISIBLE);
                    }

                    holder.secondaryAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Uses the same dispatch rule as the primary button: a deep link when
                            // a value is present, otherwise a call only for a "call" key.
                            if (param2.getValue() != null && !param2.getValue().trim().isEmpty()) {
                                DeepLinkRouter.getInstance().open(activity, param2.getValue(), param2.getKey());
                            } else {
                                if (param2.getKey().equalsIgnoreCase("call"))
                                    callBusiness(param2, item);
                            }

                        }
                    });
                }
            }

        } else {

            // This branch runs for zero or one entry. It always makes two passes: pass 0 reads
            // get(0), and pass 1 ignores the list and builds the best-deal button.
            for (int j = 0; j < 2; j++) {
                if (j == 0) {
                    final SearchParam param = mActionButtonsList.get(0);
                    String key = param.getKey();
                    holder.primaryAction.setText(HomepageUtils.toTitleCase(key));

                    if (key.equalsIgnoreCase("call")) {

                        if (item.getContactNumbers() != null) {
                            if (item.getContactNumbers().getMobile().trim().length() > 0 || item.getContactNumbers().getLandline().trim().length() > 0 || item.getContactNumbers().getVirtualNumber().trim().length() > 0
                            ) {
                                holder.primaryAction.setCompoundDrawablesWithIntrinsicBounds(0,
                                        R.drawable.blank_call_green, 0, 0);
                                holder.primaryAction.setCompoundDrawablePadding((int) (4 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                                holder.primaryAction.setVisibility(View.VISIBLE);
                            } else {
                                holder.primaryAction.setVisibility(View.GONE);
                            }
                        } else {
                            holder.primaryAction.setVisibility(View.GONE);
                        }

                    } else {
                        holder.primaryAction.setCompoundDrawablesWithIntrinsicBounds(0,
                                R.drawable.blank_map, 0, 0);
                        holder.primaryAction.setCompoundDrawablePadding((int) (4 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                        holder.primaryAction.setVisibility(View.VISIBLE);
                    }

                    holder.primaryAction.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            if (param.getValue() != null && !param.getValue().trim().isEmpty()) {
                                DeepLinkRouter.getInstance().open(activity, param.getValue(), param.getKey());
                            } else {
                                if (param.getKey().equalsIgnoreCase("call"))
                                    callBusiness(param, item);
                            }

                        }
                    });

                } else if (j == 1) {
                    // The best-deal button appears only with a non-null bdText and a non-blank
                    // cityName2; otherwise it stays hidden from the reset above. cityName2 is
                    // dereferenced without a null check, so it must be set before a single-action
                    // row is bound.
                    if (bdText != null && cityName2.trim().length() > 0) {
                        String key2 = bdText;

                        holder.secondaryAction.setText(HomepageUtils.toTitleCase(key2));
                        holder.secondaryAction.setVisibility(View.VISIBLE);
                        holder.secondaryAction.setCompoundDrawablesWithIntrinsicBounds(0,
                                R.drawable.blank_map, 0, 0);
                        holder.secondaryAction.setCompoundDrawablePadding((int) (4 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                        holder.secondaryAction.setVisibility(View.VISIBLE);

                        holder.secondaryAction.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // This button is tied to the bound item rather than to a
                                // SearchParam, so tapping it needs no deep-link value.
                                openBestDealOrDetail(item);
                            }
                        });
                    }
                }
            }
        }
        // The extra and option buttons are always hidden and their listeners cleared, so a
        // recycled view cannot fire a listener left from an earlier bind.
        holder.extraButton.setVisibility(View.GONE);
        holder.extraButton.setOnClickListener(null);
        holder.optionButton.setVisibility(View.GONE);
        holder.optionButton.setOnClickListener(null);
    }

    /**
     * Shows the action label only when the first entry is a "call" key and the item has a
     * reachable number. The best-deal label depends only on cityName2, whatever the list holds.
     */
    private void bindActionLabel(List<SearchParam> mActionLabelList, final BlankListingHolder holder, final ResultPageData item) {

        // Both labels are reset first, so a null list, an empty list or a null first entry leaves
        // the action label hidden.
        holder.actionLabel.setVisibility(View.GONE);
        holder.bestDealLabel.setVisibility(View.GONE);

        if (mActionLabelList != null && mActionLabelList.size() > 0) {
            final SearchParam param = mActionLabelList.get(0);
            if (param != null) {
                String key = param.getKey();

                holder.actionLabel.setText(HomepageUtils.toTitleCase(key));

                if (key.equalsIgnoreCase("call")) {

                    if (item.getContactNumbers() != null) {
                        if (item.getContactNumbers().getMobile().trim().length() > 0 || item.getContactNumbers().getLandline().trim().length() > 0 || item.getContactNumbers().getVirtualNumber().trim().length() > 0
                        ) {
                            holder.actionLabel.setVisibility(View.VISIBLE);

                            // The listener is attached only on the visible path. When the label is
                            // GONE it receives no taps, so an older listener on a recycled view
                            // never fires.
                            holder.actionLabel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // A non-blank value opens as a deep link; otherwise the row's
                                    // number is called through callBusiness.
                                    if (param.getValue() != null && !param.getValue().trim().isEmpty()) {
                                        DeepLinkRouter.getInstance().open(activity, param.getValue(), param.getKey());
                                    } else {
                                        if (param.getKey().equalsIgnoreCase("call"))
                                            callBusiness(param, item);
                                    }
                                }
                            });
                        } else {
                            holder.actionLabel.setVisibility(View.GONE);
                        }
                    } else {
                        holder.actionLabel.setVisibility(View.GONE);
                    }
                } else {
                    holder.actionLabel.setVisibility(View.GONE);
                }
            }
        }
        // This label is checked null-safely and separately from the list, so it can show even when
        // the action label is hidden.
        if (cityName2 != null && cityName2.trim().length() > 0) {
            holder.bestDealLabel.setVisibility(View.VISIBLE);
        } else {
            holder.bestDealLabel.setVisibility(View.GONE);
        }
    }

    private void showFeedback(View view) {
        AnalyticsTracker.getInstance().trackClick("rsltpge", "yes_rfeedabck");
        // Logs the tap first, then asks the page to open feedback with the flag true and an empty
        // string.
        actions.openFeedback(true, "");
    }


    /**
     * position is an adapter position, and the filter data sits at items[position - 1]. For
     * position 4, items[3] supplies the filter model and its selected filters, and "4" is sent to
     * tracking.
     */
    private void onFilterApply(int position, View view) {
        actions.applySubFilter(items.get(position - 1).getFilterModel(), items.get(position - 1).getSelectedFilters());
        actions.trackFilterAction("sfilter_apply", String.valueOf(position));
    }

    /**
     * Fills the lead form. It sets the message, prefills and locks the fields for logged-in users,
     * applies the per-row button text, restores focus, and sets a submit handler that logs, tracks
     * and validates before handing off to actions.submitLeadForm.
     */
    private void bindLeadForm(final LeadFormHolder holder, final int position) {

        String business = actions.getBusinessName();

        // A non-blank buttonText is parsed as HTML and takes precedence. Otherwise a string
        // resource template is used, with "%%%%" replaced by bdText and "####" by the business
        // name.
        if (buttonText != null && buttonText.trim().length() > 0) {
            // API 24 and up use the flag-taking fromHtml; older releases only have the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= 24) {
                holder.messageText.setText(Html.fromHtml(buttonText, Html.FROM_HTML_MODE_COMPACT));
                DebugLog.log("ButtonText1", buttonText);
            } else {
                holder.messageText.setText(Html.fromHtml(buttonText));
                DebugLog.log("ButtonText2", buttonText);
            }
        } else {
            // The label is inserted into a sentence, so its trailing "now"/"offer" words are dropped
            if (bdText != null && bdText.toLowerCase(Locale.getDefault()).contains("enquire")) {
                // replace is literal and case-sensitive, so both spellings are removed. "Enquire
                // Now" becomes "Enquire " with a trailing space before it goes into the template.
                bdText = bdText.replace("now", "");
                bdText = bdText.replace("Now", "");
                holder.messageText.setText(VectorApp.getInstance().getResources().getString(com.velrevan.search.R.string.rf_dummy_text_1).replace("%%%%", bdText).replace("####", business));
            } else if (bdText != null && bdText.toLowerCase(Locale.getDefault()).contains("special")) {
                // The longer plural words are removed before the singular ones. In the other
                // order, "Special Offers" would turn into "Special s" instead of "Special ".
                bdText = bdText.replace("offers", "");
                bdText = bdText.replace("Offers", "");
                bdText = bdText.replace("offer", "");
                bdText = bdText.replace("Offer", "");
                holder.messageText.setText(VectorApp.getInstance().getResources().getString(com.velrevan.search.R.string.rf_dummy_text_3).replace("%%%%", bdText).replace("####", business));
            } else {
                holder.messageText.setText(VectorApp.getInstance().getResources().getString(com.velrevan.search.R.string.rf_dummy_text).replace("%%%%", bdText).replace("####", business));
            }
        }

        // The dial code comes from the stored running-country preference. It is shown only on the
        // logged-in path below.
        String mCountryCode = HomepageUtils.getCountryDialCode(VectorApp.getInstance(), PrefUtil.getString(VectorApp.getInstance(), "jd_running_country"));
        // lookingFor is trimmed here without a null check, so it must be non-null. A blank value
        // hides the "Looking For" line.
        if (lookingFor.trim().length() > 0) {
            holder.lookingForText.setText("Looking For " + lookingFor);
        } else {
            holder.lookingForText.setVisibility(View.GONE);
        }
        // For a logged-in user, the name and number are prefilled from stored preferences and both
        // fields are disabled, so submit sends the account values.
        if (HomepageUtils.isUserLoggedIn()) {
            holder.nameInput.setText(PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", ""));
            holder.mobileInput.setText(PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
            holder.mobileInput.setEnabled(false);
            holder.nameInput.setEnabled(false);
            holder.nameLabel.setVisibility(View.GONE);
            holder.mobileLabel.setVisibility(View.GONE);
            holder.nameInput.setVisibility(View.VISIBLE);
            holder.mobileInput.setVisibility(View.VISIBLE);
            holder.countryCodeText.setText(mCountryCode);
            holder.submitButton.setBackground(ContextCompat.getDrawable(activity, com.velrevan.search.R.drawable.button_background_rf));

        }
        // Logged-out users get the other submit background. A per-row "Availed" text below also
        // switches to this background.
        if (!HomepageUtils.isUserLoggedIn()) {
            holder.submitButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.button_background_bd_rf));
        }

        // Per-row lead button text overrides the submit caption. Text containing "Availed"
        // (case-sensitive) also disables the button, so that row cannot submit again.
        if (items.get(position).getLeadButtonText() != null && items.get(position).getLeadButtonText().trim().length() > 0) {

            if (items.get(position).getLeadButtonText().contains("Availed")) {
                holder.submitButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.button_background_bd_rf));
                holder.submitButton.setText(items.get(position).getLeadButtonText());
                holder.submitButton.setEnabled(false);

            } else {
                holder.submitButton.setText(items.get(position).getLeadButtonText());
            }
        }

        // The focus target comes from the static flag set by the listeners below, so a rebind
        // returns the cursor to the field the user was last editing.
        if (mobileFieldFocused) {
            holder.mobileInput.requestFocus();
        } else {
            holder.nameInput.requestFocus();
        }

        // Only gaining focus updates the flag. Losing focus leaves it unchanged, so the last field
        // entered wins.
        holder.nameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    mobileFieldFocused = false;
            }
        });
        holder.mobileInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    mobileFieldFocused = true;
            }
        });

        // The click analytics, keyboard hiding, event tracking and lead tracking all run before
        // validation, so rejected taps are counted too. Each step has its own try block, so one
        // failure does not stop the rest or the validation.
        holder.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    LinkedHashMap<String, String> map = new LinkedHashMap<>();
                    map.put("click", "result_page_bd7");
                    VectorApp.getInstance().logAnalyticsEvent(activity, map, "result_page_bd7");
                } catch (Exception e) {
                }

                try {
                    // getCurrentFocus can return null when no view has focus. The surrounding try
                    // keeps that from aborting the submit.
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    HashMap<String, String> param = new HashMap<String, String>();
                    param.put(AnalyticsTracker.KEY_PAGE, "rsltpge");
                    param.put(AnalyticsTracker.KEY_ACTION, bdText);
                    if (itemCount == 1) {
                        param.put(AnalyticsTracker.KEY_EXTRA, "71");
                    }
                    AnalyticsTracker.getInstance().trackEvent(param);
                } catch (Exception alpha) {

                }
                try {
                    LeadsTracker tracker = LeadsTracker.getInstance();
                    tracker.setSearchKey(searchKey);
                    // The event name is built from the adapter position: position 5 gives
                    // "bd5_submit". The trailing 0 is passed as given.
                    tracker.trackLeadSubmit("bd" + position + "_submit", "rsltpge", categoryId, areaName2, areaName, lookingFor, pageKey, pageSource, 0);
                } catch (Exception alpha) {

                }

                // The name must be non-blank, and the trimmed mobile must be exactly 10
                // characters; digits are not checked. "98765 43210" is 11 characters and is
                // rejected. Only when both pass is the lead submitted, with
                // submitLeadForm(position, false).
                if (holder.nameInput.getText().toString().trim().length() == 0) {
                    holder.nameInput.requestFocus();
                    holder.nameInput.setError("Please enter a valid name");

                } else if (holder.mobileInput.getText().toString().trim().length() != 10) {
                    holder.mobileInput.requestFocus();
                    holder.mobileInput.setError("Please enter a valid mobile no.");

                } else {
                    actions.submitLeadForm(position, false);
                }
            }

        });
    }

    /**
     * Returns true only when the measured width is strictly between 1 and size; widths 0 and 1
     * count as unmeasured. With size 100, width 50 gives true, while 1 and 100 give false.
     */
    private Boolean isWidthBelow(int size) {
        if (boundsRect.width() < size && boundsRect.width() > 1) {
            return true;
        }
        return false;
    }


    /**
     * The selected-filter values are used as indices into the filter's options. Each of those
     * options is unselected before the selection list is cleared, because clearing first would
     * lose the indices. The holder must be a CarouselViewHolder2, or the cast throws
     * ClassCastException.
     */
    private void onFilterClear(final int position, final RecyclerView.ViewHolder holder, View view) {
        for (int k = 0; k < items.get(position - 1).getSelectedFilters().size(); k++) {
            items.get(position - 1).getFilterModel().getOptions().get(items.get(position - 1).getSelectedFilters().get(k)).setSelected(false);
        }
        items.get(position - 1).getSelectedFilters().clear();
        CarouselViewHolder2 holder1 = (CarouselViewHolder2) holder;
        // Refreshes the nested filter list so deselected options redraw. The clear button is then
        // hidden because nothing is selected.
        if (holder1.filterList.getAdapter() != null)
            holder1.filterList.getAdapter().notifyDataSetChanged();
        holder1.clearLayout.setVisibility(View.GONE);
        actions.trackFilterAction("sfilter_clear", String.valueOf(position));
    }

    private Boolean isWidthPositive() {
        // Zero and negative widths, such as an unset or inverted Rect, return false.
        return (boundsRect.width() > 0);
    }

    /**
     * Logged-in users get the owner web page, a banner-tap event and an owner-info update.
     * Everyone else gets a login bottom sheet carrying lookingFor as "searchcat".
     */
    private void onBusinessOwnerClick(final int position, View view) {
        if (HomepageUtils.isUserLoggedIn()) {
            actions.openWebPage("https://win.portal.example/20march2020-live/ownerlead.php");
            try {
                LeadsTracker tracker = LeadsTracker.getInstance();
                tracker.setSearchKey(searchKey);
                // The category and city come from items[1], not from the tapped row, so the list
                // needs at least two entries for this event. A failure here is swallowed.
                tracker.trackBannerAction(categoryId, areaName2, items.get(1).getCategoryName(), items.get(1).getCityName(), "business_owner_tapped", "rsltpg");
            } catch (Exception alpha) {
            }
            try {
                // Sets "apicall" true on the owner info at items[position - 1], then refreshes
                // that row and then every row. Unlike the tracking failures, an error here is
                // rethrown as a RuntimeException.
                JSONObject owner_info = items.get(position - 1).getOwnerInfo();
                owner_info.put("apicall", true);
                items.get(position - 1).setOwnerInfo(owner_info);
                notifyItemChanged(position - 1);
                notifyDataSetChanged();

            } catch (Exception e) {
                throw new RuntimeException(e);
            }


        } else {

            LoginBottomSheetFragment horizontalBottomSheetFragment = new LoginBottomSheetFragment(actions);

            Bundle mBundle = new Bundle();
            mBundle.putString("searchcat", lookingFor);
            horizontalBottomSheetFragment.setArguments(mBundle);
            // The sheet is shown only from an AppCompatActivity, because it needs the support
            // fragment manager; any other activity gets no sheet.
            if (activity != null) {
                if (activity instanceof AppCompatActivity) {
                    horizontalBottomSheetFragment.show(((AppCompatActivity) activity).getSupportFragmentManager(), "logindialog");
                }
            }
        }
    }


    private void onCrossClick(View view) {
        // The banner is closed before tracking, so a failure in the swallowed tracking block
        // cannot keep it open. The event reads items[1] like the owner tap.
        actions.closeOwnerBanner();
        try {
            LeadsTracker tracker = LeadsTracker.getInstance();
            tracker.setSearchKey(searchKey);
            tracker.trackBannerAction(categoryId, areaName2, items.get(1).getCategoryName(), items.get(1).getCityName(), "cross_tapped", "rsltpg");
        } catch (Exception alpha) {
        }

    }

    /**
     * Toggles the favourite state through the holder's favouriteIcon for the bound item.
     */
    private void onImageClick(final DetailCardViewHolder holder, final ResultPageData item, View view) {
        toggleFavorite(holder.favouriteIcon, item);
    }

    /**
     * Forwards to onLikeClicked with the holder's like icon and the row position.
     */
    private void onPhotoClick(final ResultPageData item, final DetailCardViewHolder holder, final int position, View view) {
        onLikeClicked(item, holder.likeIcon, position);
    }

    /**
     * Uses only the first entry, so data must be non-empty. A non-blank value opens a deep link; a
     * blank value calls the business only for a "call" key.
     */
    private void onCallClick(List<SearchParam> data, ResultPageData item, View view) {
        SearchParam param = data.get(0);
        if (param.getValue() != null && !param.getValue().trim().isEmpty()) {
            DeepLinkRouter.getInstance().open(activity, param.getValue(), param.getKey());
        } else {
            if (param.getKey().equalsIgnoreCase("call"))
                callBusiness(param, item);
        }
    }

    /**
     * Logs the tap first, adding KEY_EXTRA "71" when the item's lead flag equals "1" in any case.
     * Logged-in users then get the rating screen; others go to login with the business details, so
     * rating can continue after login.
     */
    private void onRateClick(ResultPageData item, View view) {
        try {
            HashMap<String, String> param = new HashMap<String, String>();
            param.put(AnalyticsTracker.KEY_PAGE, "rsltpge");
            param.put(AnalyticsTracker.KEY_ACTION, "ratethis");
            if (item.getLeadFlag() != null && item.getLeadFlag().length() > 0) {
                if (item.getLeadFlag().equalsIgnoreCase("1")) {
                    param.put(AnalyticsTracker.KEY_EXTRA, "71");
                }
            }
            AnalyticsTracker.getInstance().trackEvent(param);
        } catch (Exception alpha) {
        }

        if (HomepageUtils.isUserLoggedIn()) {
            Bundle mBundle = new Bundle();
            mBundle.putString("doc_id", item.getDocId());
            mBundle.putString("business_name", item.getBusinessName());
            mBundle.putString("business_area", item.getArea());
            mBundle.putString("paid_status", item.getPaidStatus());
            RateBusinessFragment rateBusinessFragment = new RateBusinessFragment();
            // The caller activity and request code 995 are given to the fragment before it is
            // opened through VectorApp.
            rateBusinessFragment.setCaller(activity, 995);
            VectorApp.getInstance().openFragment(activity, rateBusinessFragment, mBundle, "rateBusiness", new JSONObject());
        } else {
            Intent mIntent = new Intent(activity, LoginActivity.class);

            // The login payload is a JSONObject serialised into one string extra,
            // "VERIFICATIONOBJ". A JSONException only skips the remaining keys, and login still
            // starts with what was added.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("calledFrom", "ratings");
                jsonObject.put("interface", detailHelper);
                jsonObject.put("doc_id", item.getDocId());
                jsonObject.put("business_name", item.getBusinessName());
                jsonObject.put("business_area", item.getArea());
                jsonObject.put("paid_status", item.getPaidStatus());
                jsonObject.put("pagefrom", AnalyticsEvents.getNctPages());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            mIntent.putExtra("VERIFICATIONOBJ", jsonObject.toString());
            // Started for result with code 994, so the result comes back to the calling activity's
            // onActivityResult.
            activity.startActivityForResult(mIntent, 994);
        }
    }

    private void onDetailClick(ResultPageData item, View view) {
        // Shares the business rather than opening its detail page.
        shareBusiness(item);
    }

    //viewholders
    public static class BlankListingViewHolder extends RecyclerView.ViewHolder {
        /**
         * The views bindActionButtons touches are primaryAction, secondaryAction, extraButton and
         * optionButton.
         */
        private TextView nameText, addressText, categoryText, distanceText, optionButton, extraButton, ratingText, ratingCountText, timingText, verifiedText, offerText, primaryAction, secondaryAction, callText;
        private ImageView logoImage, badgeImage;
        private RatingBar ratingBar;
        private LinearLayout ratingLayout, actionLayout, detailLayout, offerLayout;
        private RelativeLayout rootLayout;

        protected BlankListingViewHolder() {
            super(null);
        }
    }
    public static class BlankListingHolder extends RecyclerView.ViewHolder {
        /**
         * bindActionLabel uses actionLabel for the call label and bestDealLabel for the best-deal
         * label.
         */
        TextView nameText, addressText, categoryText, distanceText, optionButton, extraButton, ratingText, ratingCountText, timingText, verifiedText, offerText, callText, actionLabel, bestDealLabel;
        ImageView logoImage, badgeImage;
        RatingBar ratingBar;
        LinearLayout ratingLayout, actionLayout, detailLayout, offerLayout, bestDealLayout;
        RelativeLayout rootLayout, headerLayout;
        View divider;

        protected BlankListingHolder() {
            super(null);
        }
    }
    /**
     * Holder for a filter carousel row. onFilterClear refreshes its nested filterList adapter and
     * hides clearLayout.
     */
    public static class CarouselViewHolder2 extends RecyclerView.ViewHolder {
        TextView titleText;
        LinearLayout clearLayout;
        private TextView currentStatusText, nextStatusText;
        private RecyclerView filterList;

        /**
         * All views are looked up once here by resource id, so binds reuse these references
         * instead of searching the tree again.
         */
        public CarouselViewHolder2(View itemView) {
            super(itemView);

            titleText = (TextView) itemView.findViewById(R.id.tv_filter_title);
            clearLayout = (LinearLayout) itemView.findViewById(R.id.ll_filter_clear);
            currentStatusText = (TextView) itemView.findViewById(R.id.filter_current_status);
            nextStatusText = (TextView) itemView.findViewById(R.id.filter_next_status);

            filterList = (RecyclerView) itemView.findViewById(R.id.rv_dynamic_filter);

        }
    }
}
