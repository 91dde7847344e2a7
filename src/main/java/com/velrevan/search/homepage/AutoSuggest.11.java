/*
 * Builds the rows of a search suggestion list, turning each JSON suggestion into a title, a
 * subtitle, a category line, an optional distance, an image and an optional row of tappable spec
 * chips. SuggestionAdapter.getView reads the row's JSONObject by position from the activity's
 * suggestions list, so that list and the list given to the adapter must stay the same length and
 * order. The chosen branch depends on the intent's search type extra, the adapter's mState, the
 * suggestion's type code and flags, and the activity's cityName. Each bind first resets the reused
 * row's views, because a recycled row keeps the visibility and text of the last suggestion it
 * showed.
 */
package com.velrevan.search.homepage;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.ActionListener;
import com.velrevan.search.contacts.ContactsCallback;
import com.velrevan.search.jdmart.JdMartAutoSuggest;
import com.velrevan.search.jdmart.ProductDetails.SwipeUpDownLayout;
import com.velrevan.search.jdmart.model.AutoSuggestModel;
import com.velrevan.search.jdmart.model.SpecValueModel;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.resultpage.RoundedCornersTransform;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.webview.PrefUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

/**
 * Activity that holds the suggestion data and the city used for row labels; its inner adapter
 * reads suggestions and cityName directly and calls the activity's own methods for resources, the
 * intent, the inflater and runSubAction.
 */
public class AutoSuggest extends BaseActivity implements ResponseListener, ActionListener, HomeTabListener, CountryListAdapter.ItemSelectionCallback, ContactsCallback {

    /**
     * Intent extra read on every bind: any value other than 0, including a missing extra (which
     * gives 1), selects the full suggestion layout, while 0 selects the plain row that shows only
     * the oval text.
     */
    public static String SEARCH_TYPE_KEY = "search_type";
    public static String SEARCH_TAG = "SEARCH";
    public static int MAX_SUGGESTION_TYPE = 3;
    private LinearLayout bottomLayout;
    private Typeface activeTypeface;
    private RelativeLayout contentLayout;
    private RelativeLayout containerLayout2 = null;
    /**
     * Source of every row's data, read by position in getView rather than through the adapter's
     * own items; a position past its end throws, which the full layout catches and prints but the
     * plain layout does not.
     */
    private ArrayList<JSONObject> suggestions = new ArrayList<>();
    /**
     * Compared case-insensitively with each suggestion's city and datacity to decide whether a
     * locality suffix is added to a title; with the initial empty string, any non-empty city
     * counts as a different city.
     */
    public String cityName = "";
    public ArrayList<SectionGroup> areaGroups = new ArrayList<>();
    boolean locationPending = false;

    /**
     * Adapter whose getView inflates spell_check_suggestion rows and fills them from the
     * activity's suggestions list; the List<ArrayList> given to the constructor only sets how many
     * rows the list asks for.
     */
    public class SuggestionAdapter extends ArrayAdapter<ArrayList> {


        /**
         * Picks the row style: 0 keeps the HTML markup in titles and hides the badge image, 1
         * strips bold tags, uses activeTypeface and loads an image chosen by type, 2 shows the
         * fixed action_icon drawable, and any other value falls back to the same handling as 0.
         */
        private int mState = 0;
        /**
         * When true, a type 1 or 10 title gets no locality suffix, and a type 3 row hides its
         * subtitle.
         */
        private boolean enableFlag = false;
        private int columnCount;
        /**
         * Passed unchanged to DeepLinkRouter.openSpecResults when a spec chip is tapped.
         */
        private int level = 1;

        /**
         * Passes the context, row resource and item list to ArrayAdapter; the list size decides
         * the row count, while the displayed content comes from suggestions.
         */
        public SuggestionAdapter(@NonNull Context context, int resource, @NonNull List<ArrayList> objects) {
            super(context, resource, objects);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

            // Read from preferences on every bind, with an empty string when unset, and passed to
            // runSubAction when the action icon is tapped.
            String country = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country","");

            LayoutInflater inflater = getLayoutInflater();
            ViewHolder holder = null;

            // A new row is inflated and its child views are looked up once and stored in the tag,
            // while a recycled row reuses that holder; every path below must therefore reset
            // whatever it does not set itself.
            if (convertView == null) {
                // Inflate a new row view
                convertView = inflater.inflate(R.layout.spell_check_suggestion,parent, false);
                holder = new ViewHolder();

                //Header views
                holder.title = (TextView) convertView.findViewById(R.id.tv_place_name);
                holder.subtitle = (TextView) convertView.findViewById(R.id.details);
                holder.category = (TextView) convertView.findViewById(R.id.city);
                holder.detailView = (TextView) convertView.findViewById(R.id.state_view);
                holder.badgeIcon = (ImageView) convertView.findViewById(R.id.icon);
                holder.actionIcon = (AppCompatImageView) convertView.findViewById(R.id.postData);
                RelativeLayout rvHeader = (RelativeLayout) convertView.findViewById(R.id.main_layout);
                holder.rowLayout = (LinearLayout) convertView.findViewById(R.id.row_l);

                convertView.setTag(holder);
            } else {
                // Reuse existing row view
                holder = (ViewHolder) convertView.getTag();
            }


            // A missing extra defaults to 1, so only an explicit 0 takes the plain branch at the
            // bottom.
            if (getIntent().getIntExtra(AutoSuggest.SEARCH_TYPE_KEY, 1) != 0) {
                try {

                    // optString returns an empty string and optInt returns 0 for missing keys, so
                    // none of these locals is null and an absent type code becomes 0.
                    JSONObject suggestion = suggestions.get(position);
                    int sugtype = suggestion.optInt("type");
                    int flFlg = suggestion.optInt("flflg", 0);
                    String value = suggestion.optString("value");
                    String disp1 = suggestion.optString("disp1");
                    String disp2 = suggestion.optString("disp2");
                    String hcat = suggestion.optString("hcat");
                    String distance = suggestion.optString("distance");
                    String ncatid = suggestion.optString("ncatid");
                    String contractId = suggestion.optString("id");
                    String uniqueid = suggestion.optString("enid");
                    int asflg = suggestion.optInt("asflg");
                    int outlet_count = suggestion.optInt("outlet_count");
                    String subs = suggestion.optString("subs");
                    String city = suggestion.optString("city");
                    String cot = suggestion.optString("cot");
                    String hCat = suggestion.optString("hcat");
                    String areaName = suggestion.optString("areaname", "");
                    String movflg = suggestion.optString("movflg", "");
                    String datacity = suggestion.optString("datacity", "");
                    String parentc = suggestion.optString("parentc", "");
                    String dhcat = suggestion.optString("dhcat", "");
                    String mcatflg = suggestion.optString("mcatflg", "");
                    // defualt
                    holder.subtitle.setVisibility(View.GONE);
                    holder.category.setVisibility(View.GONE);
                    holder.actionIcon.setVisibility(View.GONE);

                    // The image choice depends on both mState and the suggestion type: only state
                    // 1 loads a type-specific image and shows the action icon, and in the default
                    // branch the badge is hidden entirely.
                    switch (mState) {
                        default:
                            holder.badgeIcon.setVisibility(View.GONE);
                            holder.actionIcon.setVisibility(View.GONE);
                            break;
                        case 1:
                            try {
                                // Failures from setting the typeface are ignored so that they
                                // cannot stop the rest of the row from binding.
                                holder.title.setTypeface(activeTypeface);
                            } catch (Exception ignored) {
                            }
                            holder.badgeIcon.setVisibility(View.VISIBLE);
                            // Type 2 builds its image address from the lower-cased city plus the
                            // contract id and ".jpg"; for example, city "Pune" and id "X1" give a
                            // path ending in "pune/X1.jpg".
                            if (sugtype == 2) {
                                try {
                                    StringBuilder builder = new StringBuilder("https://content.images.example/checkin/" + city.toLowerCase() + "/");
                                    builder.append(contractId);
                                    builder.append(".jpg");
                                    Glide.u(VectorApp.getInstance())
                                            .z(builder.toString())
                                            .F(new RoundedCornersTransform(VectorApp.getInstance(), 15, 0))
                                            .X(R.drawable.rounded_background_gray)
                                            .m(holder.badgeIcon);
                                } catch (Exception ignored) {
                                }

                            } else if (sugtype == 1 || sugtype == 3) {
                                Glide.u(VectorApp.getInstance())
                                        .z("https://content.images.example/checkin/category/" + ncatid + ".jpg")
                                        .F(new RoundedCornersTransform(VectorApp.getInstance(), 15, 0))
                                        .X(R.drawable.rounded_background_gray)
                                        .m(holder.badgeIcon);
                            } else if (sugtype == 11) {
                                Glide.u(VectorApp.getInstance())
                                        .z("https://content.images.example/checkin/event/" + ncatid + ".jpg")
                                        .F(new RoundedCornersTransform(VectorApp.getInstance(), 15, 0))
                                        .X(R.drawable.rounded_background_gray)
                                        .m(holder.badgeIcon);
                            } else if (sugtype == 10) {
                                Glide.u(VectorApp.getInstance())
                                        .z("https://content.images.example/checkin/" + "dish" + ".jpg")
                                        .F(new RoundedCornersTransform(VectorApp.getInstance(), 15, 0))
                                        .X(R.drawable.rounded_background_gray)
                                        .m(holder.badgeIcon);
                            } else if (sugtype == 1010) {
                                String dishUrl = "https://content.images.example/checkin/" + "dish" + ".jpg";
                                try {
                                    // Both branches request the same dish image and differ only in
                                    // the drawable resource given to the chain:
                                    // ic_search_img_placeholder when the url field is non-blank
                                    // and contains "books-order", and the gray rounded background
                                    // otherwise.
                                    if (suggestion != null && (suggestion.optString("url", "").trim().length() > 0) && suggestion.optString("url", "").contains("books-order")) {
                                        Glide.u(VectorApp.getInstance())
                                                .z(dishUrl)
                                                .F(new RoundedCornersTransform(VectorApp.getInstance(), 15, 0))
                                                .X(R.drawable.ic_search_img_placeholder)
                                                .m(holder.badgeIcon);
                                    } else {
                                        Glide.u(VectorApp.getInstance())
                                                .z(dishUrl)
                                                .F(new RoundedCornersTransform(VectorApp.getInstance(), 15, 0))
                                                .X(R.drawable.rounded_background_gray)
                                                .m(holder.badgeIcon);
                                    }
                                } catch (Exception e) {
                                    Glide.u(VectorApp.getInstance())
                                            .z(dishUrl)
                                            .F(new RoundedCornersTransform(VectorApp.getInstance(), 15, 0))
                                            .X(R.drawable.rounded_background_gray)
                                            .m(holder.badgeIcon);
                                }
                            } else {
                                // For any other type, asflg 1 selects an image keyed by enid with
                                // a corner value taken from HomepageUtils.dpToPx(4.0F) instead of
                                // the fixed 15, and every other asflg value uses the shared search
                                // image.
                                if (asflg == 1) {
                                    int toRound = (int) HomepageUtils.dpToPx(4.0F, AutoSuggest.this);

                                    Glide.u(VectorApp.getInstance())
                                            .z("https://content.images.example/checkin/category/" + uniqueid + ".jpg")
                                            .F(new RoundedCornersTransform(VectorApp.getInstance(), toRound, 0))
                                            .X(R.drawable.ic_search_img_placeholder)
                                            .m(holder.badgeIcon);

                                } else {
                                    Glide.u(VectorApp.getInstance())
                                            .z("https://content.images.example/checkin/" + "search" + ".jpg")
                                            .F(new RoundedCornersTransform(VectorApp.getInstance(), 15, 0))
                                            .X(R.drawable.rounded_background_gray)
                                            .m(holder.badgeIcon);
                                }
                            }
                            // In state 1 the action icon is shown whatever the image branch was;
                            // states 0 and 2 keep it hidden after the reset above.
                            holder.actionIcon.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            Glide.u(VectorApp.getInstance())
                                    .x(R.drawable.action_icon)
                                    .m(holder.badgeIcon);
                            holder.actionIcon.setVisibility(View.GONE);
                            break;
                    }

                    // Text and the distance view are cleared before the branches below, because
                    // several of those branches set text only under certain conditions.
                    holder.detailView.setVisibility(View.GONE);
                    holder.detailView.setText("");
                    holder.title.setText("");
                    holder.subtitle.setText("");

                    // A free-text suggestion with a non-blank value shows that value as the title
                    // and skips the type-specific subtitle; the type 1 or 10 block below can still
                    // replace the title when disp1 is non-empty.
                    if(suggestion.optString("freetext","").equals("1") && suggestion.optString("value","").trim().length()>0){
                        holder.title.setText(suggestion.optString("value",""));
                        holder.subtitle.setText("");
                    }

                    else if (sugtype == 111) {
                        if (hCat != null && hCat.trim().length() > 0) {
                            holder.subtitle.setText(hCat);
                        } else {
                            holder.subtitle.setText(getResources().getString(R.string.arista_text));
                        }

                        holder.subtitle.setVisibility(View.VISIBLE);
                    } else if (sugtype == 444) {
                        if (hCat != null && hCat.trim().length() > 0) {
                            holder.subtitle.setText(hCat);
                        } else {
                            holder.subtitle.setText(getResources().getString(R.string.text_paid_campaign));
                        }

                        holder.subtitle.setVisibility(View.VISIBLE);
                    } else if (sugtype == 555) {

                        if (hCat != null && hCat.trim().length() > 0) {
                            holder.subtitle.setText(hCat);
                        } else {
                            holder.subtitle.setText(getResources().getString(R.string.fixd_position));
                        }
                        holder.subtitle.setVisibility(View.VISIBLE);
                    } else if (sugtype == 11) {

                        if (hCat != null && hCat.trim().length() > 0) {
                            holder.subtitle.setText(hCat);
                        } else {
                            holder.subtitle.setText(getResources().getString(R.string.events_text));
                        }
                        holder.subtitle.setVisibility(View.VISIBLE);

                    } else {
                        if (hCat != null && hCat.trim().length() > 0) {
                            holder.subtitle.setText(hCat);
                            holder.subtitle.setVisibility(View.VISIBLE);
                        } else {
                            holder.subtitle.setVisibility(View.GONE);
                        }
                    }

                    // Types 1 and 10 build the title from disp1 plus a locality suffix disp12,
                    // then choose their subtitle from disp2, disp1, parentc or an outlet count.
                    if (sugtype == 1 || sugtype == 10) {
                        if (disp1 != null && !disp1.isEmpty()) {
                            String disp12 = "";

                            if (enableFlag) {
                                // this suffix is built but not appended to the title
                                String flaggedSuffix = "";
                                if (asflg == 1 || asflg == 2 || asflg == 3 || asflg == 4 || asflg == 5 || asflg == 6) {
                                    flaggedSuffix = "";
                                } else if (city != null && !city.equalsIgnoreCase(cityName)) {
                                    if (!areaName.isEmpty()) {
                                        if (datacity != null && !datacity.isEmpty()) {

                                            flaggedSuffix = " - " + areaName + "," + datacity;
                                        } else {
                                            flaggedSuffix = " - " + areaName + "," + city;
                                        }
                                    } else {
                                        if (datacity != null && !datacity.isEmpty()) {
                                            flaggedSuffix = " - " + datacity;
                                        } else {
                                            flaggedSuffix = " - " + city;
                                        }
                                    }

                                } else {
                                    if (!areaName.isEmpty()) {
                                        flaggedSuffix = " - " + areaName;
                                    }
                                }

                            } else if (cityName.equalsIgnoreCase(datacity) || enableFlag) {

                                if (enableFlag || PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_area", "").equalsIgnoreCase(areaName) || asflg == 1 || asflg == 2 || asflg == 3 || asflg == 4 || asflg == 5 || asflg == 6) {
                                    disp12 = "";
                                } else if (areaName != null && !areaName.isEmpty()) {
                                    disp12 = " - " + areaName;
                                }
                            } else {
                                // Worked case: cityName "Pune", city "Mumbai", datacity "Mumbai",
                                // areaName "Andheri" and asflg 0 miss the branch above, match here
                                // because city differs from cityName, and give " -
                                // Andheri,Mumbai"; with an empty areaName the suffix would be " -
                                // Mumbai".
                                if (asflg == 1 || asflg == 2 || asflg == 3 || asflg == 4 || asflg == 5 || asflg == 6) {
                                    disp12 = "";
                                } else if (city != null && !city.equalsIgnoreCase(cityName)) {
                                    if (!areaName.isEmpty()) {
                                        if (datacity != null && !datacity.isEmpty()) {

                                            disp12 = " - " + areaName + "," + datacity;
                                        } else {
                                            disp12 = " - " + areaName + "," + city;
                                        }
                                    } else {
                                        if (datacity != null && !datacity.isEmpty()) {
                                            disp12 = " - " + datacity;
                                        } else {
                                            disp12 = " - " + city;
                                        }
                                    }

                                } else if (city != null && datacity != null && !city.equalsIgnoreCase(datacity)) {
                                    if (disp2 != null && disp2.length() > 0 && sugtype != 1) {
                                        disp12 = "-" + disp2;
                                    } else if (areaName != null && areaName.length() > 0) {
                                        disp12 = "-" + areaName;
                                    }
                                }
                            }

                            String disp112;
                            // State 0 hands disp1 with its markup to HomepageUtils.setHtmlText;
                            // other states pass the text from stripBoldTags(disp1) to setText, so
                            // the suffix is appended after the tags are removed.
                            if (mState == 0) {
                                disp112 = disp1 + disp12;
                                HomepageUtils.setHtmlText(disp112, holder.title);
                            } else {
                                disp112 = stripBoldTags(disp1) + disp12;
                                holder.title.setText(disp112);
                            }
                        }

                        // Type 10 rows use disp2, or disp1 when disp2 is blank, parsed as HTML;
                        // type 1 rows use the movies string when movflg is "1", then parentc, then
                        // "Category" when cot is not "1", and otherwise text such as "12 outlets
                        // in Pune" built from outlet_count, subs and city.
                        if (sugtype != 1) {
                            if (disp2 != null && disp2.trim().length() > 0) {
                                holder.subtitle.setText(Html.fromHtml(disp2));
                            } else if (disp1 != null && disp1.trim().length() > 0) {
                                holder.subtitle.setText(Html.fromHtml(disp1));
                            }
                        } else if (!movflg.isEmpty() && movflg.equals("1")) {
                            holder.subtitle.setText(getResources().getString(R.string.text_movies));
                        } else if (sugtype != 10) {
                            if (parentc != null && parentc.length() > 0) {
                                holder.subtitle.setText(parentc);
                            } else if (cot != null && !cot.equals("1")) {
                                holder.subtitle.setText("Category");
                            } else {
                                holder.subtitle.setText(outlet_count + " " + subs + " in " + city);
                            }
                        }
                        // The subtitle is forced visible here even when none of the branches above
                        // set any text, so it may show empty.
                        holder.subtitle.setVisibility(View.VISIBLE);
                        holder.detailView.setVisibility(View.GONE);
                        holder.category.setVisibility(View.GONE);
                    } else {
                        // All other types show disp1 as the title in the same state-dependent way,
                        // and add hcat through HomepageUtils.formatCategory as a separate category
                        // line.
                        if (disp1 != null && !disp1.isEmpty()) {
                            if (mState == 0) {
                                HomepageUtils.setHtmlText(disp1, holder.title);
                            } else {
                                holder.title.setText(stripBoldTags(disp1));
                            }

                            // The distance is shown only for type 2 rows that have both a distance
                            // and an area name, and only in state 0.
                            if (sugtype == 2 && distance != null && !distance.isEmpty() && !areaName.isEmpty()) {
                                if (mState == 0) {
                                    holder.detailView.setVisibility(View.VISIBLE);
                                    holder.detailView.setText(distance);
                                } else {
                                    holder.detailView.setVisibility(View.GONE);
                                }
                            }
                        }

                        if (hcat != null && !hcat.isEmpty()) {
                            holder.category.setText(HomepageUtils.formatCategory(hcat));
                            holder.category.setVisibility(View.VISIBLE);
                        } else {
                            holder.category.setVisibility(View.GONE);
                        }

                        // A type 3 row with enableFlag set never shows a subtitle; otherwise the
                        // subtitle is disp2 as HTML, except that in state 0 a type 1 row hides it.
                        if (sugtype == 3 && enableFlag) {
                            holder.subtitle.setVisibility(View.GONE);
                        } else {
                            if (mState != 0) {
                                if (disp2 != null && !disp2.isEmpty()) {
                                    // The two-argument Html.fromHtml with FROM_HTML_MODE_LEGACY
                                    // exists only from API 24 (N), so older devices use the
                                    // single-argument form.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ) {
                                        holder.subtitle.setText(Html.fromHtml(disp2, Html.FROM_HTML_MODE_LEGACY));
                                    } else {
                                        holder.subtitle.setText(Html.fromHtml(disp2));
                                    }
                                    holder.subtitle.setVisibility(View.VISIBLE);
                                } else {
                                    holder.subtitle.setVisibility(View.GONE);
                                }

                            } else {
                                if (sugtype == 1) {
                                    holder.subtitle.setVisibility(View.GONE);
                                } else {
                                    if (disp2 != null && !disp2.isEmpty()) {
                                        if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.N ) {
                                            holder.subtitle.setText(Html.fromHtml(disp2, Html.FROM_HTML_MODE_LEGACY));
                                        } else {
                                            holder.subtitle.setText(Html.fromHtml(disp2));
                                        }
                                        holder.subtitle.setVisibility(View.VISIBLE);
                                    } else {
                                        holder.subtitle.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }

                    try {
                        // When a subtitle is visible and dhcat is non-blank, the subtitle becomes
                        // dhcat, a bullet and the current subtitle text, parsed again as HTML; for
                        // example "Veg" and "Bakery" become "Veg • Bakery", and styling already on
                        // the old subtitle is lost because only its plain string is used.
                        if (holder.subtitle.getVisibility() == View.VISIBLE && dhcat != null && dhcat.trim().length() > 0) {

                            String finalHtml = dhcat + " \u2022 " + holder.subtitle.getText().toString();
                            if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.N ) {
                                holder.subtitle.setText(Html.fromHtml(finalHtml, Html.FROM_HTML_MODE_LEGACY));
                            } else {
                                holder.subtitle.setText(Html.fromHtml(finalHtml));
                            }
                        }
                    } catch (Exception ignored) {
                    }

                    try {

                        // The suggestion's JSON text is passed to formParams.k together with
                        // AutoSuggestModel.class, and the result is typed as AutoSuggestModel; any
                        // failure in this block is ignored, which leaves the row without spec
                        // chips.
                        AutoSuggestModel suggestModel = VectorApp.getInstance().formParams.k(suggestion.toString(), AutoSuggestModel.class);
                        if (suggestModel != null) {
                            // A specflg of "1" hides the subtitle and category even when there are
                            // no spec values to show in their place.
                            if ("1".equalsIgnoreCase(suggestModel.getSpecflg())) {
                                holder.subtitle.setVisibility(View.GONE);
                                holder.category.setVisibility(View.GONE);
                            }

                            if (suggestModel.getSpecflg() != null && suggestModel.getSpecflg().equalsIgnoreCase("1") && suggestModel.getSpecval() != null && suggestModel.getSpecval().size() > 0) {
                                // The chip row is cleared first because a recycled row may still
                                // hold chips from an earlier suggestion.
                                holder.rowLayout.removeAllViews();
                                holder.rowLayout.setVisibility(View.VISIBLE);

                                Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

                                DisplayMetrics metrics = new DisplayMetrics();
                                display.getMetrics(metrics);

                                int avilableWidth = metrics.widthPixels;

                                SwipeUpDownLayout.Measurer.measure(holder.title);

                                // The chip budget is the screen width minus the title's measured
                                // width minus 100 px; for example 1080 − 400 − 100 leaves 580 px.
                                avilableWidth = avilableWidth - holder.title.getMeasuredWidth() - 100;

                                for (int i = 0; i < suggestModel.getSpecval().size(); i++) {

                                    // The loop stops once the budget is used up, but a chip wider
                                    // than the remaining budget is only skipped, so a narrower
                                    // chip later in the list can still be added.
                                    if (avilableWidth <= 0) {
                                        break;
                                    } else {

                                        View view1 = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.spec_layout, holder.rowLayout, false);
                                        TextView tv = (TextView) view1.findViewById(R.id.spcValue);
                                        tv.setText(((SpecValueModel) suggestModel.getSpecval().get(i)).getSdn());

                                        SwipeUpDownLayout.Measurer.measure(view1);
                                        int currentWidth = view1.getMeasuredWidth();

                                        if (currentWidth >= avilableWidth) {
                                            continue;
                                        } else {
                                            holder.rowLayout.addView(view1);
                                            final int index = i;
                                            // Each added chip takes its own width plus the value
                                            // HomepageUtils.dpToPx returns for 4.0F from the
                                            // budget; with a 200 px chip and a value of 11, the
                                            // budget of 580 drops to 369.
                                            avilableWidth = (avilableWidth - currentWidth) - (int) HomepageUtils.dpToPx(4.0F, AutoSuggest.this);
                                            // The listener is set only on chips that were added,
                                            // and it uses the captured index, so a tap always
                                            // refers to the spec value that chip displays.
                                            view1.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {

                                                    HomepageUtils.hideKeyboardDelayed(AutoSuggest.this);
                                                    // The tapped value becomes a single-entry map from
                                                    // its sid to a set holding its sn; the model's
                                                    // autosuggest type is set to
                                                    // JdMartAutoSuggest.autoSuggestTypeOne before
                                                    // DeepLinkRouter.openSpecResults receives the model,
                                                    // level and that map.
                                                    HashMap<String, HashSet<String>> selectedISpec = new HashMap<>();
                                                    HashSet<String> specidSet = new HashSet<>();
                                                    String cleanedText = ((SpecValueModel) suggestModel.getSpecval().get(index)).getSn();
                                                    specidSet.add(cleanedText);
                                                    selectedISpec.put(((SpecValueModel) suggestModel.getSpecval().get(index)).getSid(), specidSet);
                                                    suggestModel.setAutosuggesttype(JdMartAutoSuggest.autoSuggestTypeOne);
                                                    DeepLinkRouter.getInstance().openSpecResults(AutoSuggest.this, suggestModel, level, selectedISpec, Boolean.FALSE);
                                                }
                                            });

                                        }

                                    }


                                }
                            } else {
                                // Rows that are not spec rows clear and hide the chip container,
                                // so chips from a recycled spec row do not remain.
                                holder.rowLayout.removeAllViews();
                                holder.rowLayout.setVisibility(View.GONE);

                            }
                        }

                    } catch (Exception ignored) {
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {

                // The plain layout shows only the action_icon badge with a right margin and the
                // oval text; it does not reset the subtitle, category or chip row, and unlike the
                // full layout its read from suggestions is not inside a try.
                JSONObject suggestion = suggestions.get(position);
                if (suggestion != null) {
                    holder.badgeIcon.setVisibility(View.VISIBLE);
                    try {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(0, 0, (int) HomepageUtils.dpToPx(16.0F, VectorApp.getInstance()), 0);
                        holder.badgeIcon.setLayoutParams(layoutParams);
                        holder.badgeIcon.setImageDrawable(getResources().getDrawable(R.drawable.action_icon));
                    } catch (Exception e) {
                        // If building the layout params or loading the drawable throws, the same
                        // icon is given to the Glide chain instead, so the badge still gets an
                        // image.
                        Glide.u(VectorApp.getInstance())
                                .x(R.drawable.action_icon)
                                .m(holder.badgeIcon);
                        e.printStackTrace();
                    }

                    holder.title.setText(suggestion.optString("oval"));
                }
            }

            // The listener is replaced on every bind, so a recycled row always passes its current
            // position, together with the country read above and the tapped view, to runSubAction.
            holder.actionIcon.setOnClickListener(v -> runSubAction(position, country, v));

            return convertView;
        }

    }

    /**
     * Holds the child views found when a row is first inflated; it is stored as the row's tag so
     * that recycled rows skip the findViewById lookups.
     */
    private static class ViewHolder {
        public AppCompatImageView actionIcon;
        public TextView title;
        public TextView subtitle;
        public TextView category = null;
        public TextView detailView = null;
        public ImageView badgeIcon = null;
        /**
         * Container for the spec chips; the full layout refills or hides it only when the row's
         * JSON can be passed to formParams.k without an exception.
         */
        public LinearLayout rowLayout;

    }


}
