/*
 * Binds one autosuggest row. The title comes either from a free-text value or from disp1, which
 * gets a location suffix for some recent searches. The subtitle is chosen from parentc or disp2.
 * Recent entries get a remove icon, and spec chips are added to a single row while they fit the
 * screen width left over after the title. A chip tap routes at once with that spec placed in an
 * exclude map. A row tap goes to SuggestClickListener, which reads back the title text this method
 * set. The JdMartAutoSuggest passed in handles recent-search storage, event logging and the
 * sourceTag used in analytics.
 */
package com.velrevan.search.jdmart.bestdeal;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.JdMartAutoSuggest;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.jdmart.ProductDetails.SwipeUpDownLayout.HeaderLayoutHelper;
import com.velrevan.search.jdmart.model.AutoSuggestModel;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.webview.PrefUtil;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoSuggestViewHolder2 extends RecyclerView.ViewHolder {
    public AppCompatImageView icon;
    public RelativeLayout container;
    public TextView subtitle;
    public TextView title;
    public LinearLayout specContainer;


    public AutoSuggestViewHolder2(@NonNull View itemView) {
        super(itemView);
        icon = (AppCompatImageView) itemView.findViewById(R.id.icon_view);
        ImageView rightIcon = (ImageView) itemView.findViewById(R.id.right_image_view);
        title = (TextView) itemView.findViewById(R.id.title_view);
        subtitle = (TextView) itemView.findViewById(R.id.subtitle_view);
        container = itemView.findViewById(R.id.container);
        specContainer = itemView.findViewById(R.id.spec_data_view);
    }

    /**
     * Removes only the exact lowercase "<b>" and "</b>" tags; for example, "<b>pen</b> drive"
     * becomes "pen drive". Null is returned unchanged.
     */
    public static String stripBoldTags(String disporiginal) {
        if (disporiginal != null) {
            try {
                disporiginal = disporiginal.replace("<b>", "");
                disporiginal = disporiginal.replace("</b>", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return disporiginal;
    }

    /**
     * The body is inside one try, so a failure leaves the row partly bound and may leave the
     * previous click listener in place. A type of 1 or 2 selects the "b2b_supplier" or
     * "b2b_product" analytics label; position becomes the "as_" + position event name.
     */
    public void bind(Activity activity, AutoSuggestModel model, int type, JdMartAutoSuggest suggest, int position) {
        try {
            String cityDisp1 = "";

            // A free-text entry ("1", any case) with a non-blank value shows that value in the
            // title. Its bold tags are stripped before the text goes through setBoldHtmlText. The
            // subtitle is made INVISIBLE so it keeps its space, though the spec check below resets
            // its visibility again.
            if ("1".equalsIgnoreCase(model.getFreetext()) && model.getValue() != null && model.getValue().trim().length() > 0) {
                HomepageUtils.setBoldHtmlText("" + stripBoldTags(model.getValue()), this.title);
                subtitle.setText("");
                subtitle.setVisibility(View.INVISIBLE);
            } else if (model.getDisp1() != null && !model.getDisp1().isEmpty()) {
                // The location suffix is built only for recent searches whose asflg is outside 1
                // to 6.
                if (model.isFrmRecent() && model.getAsflg() != 1 && model.getAsflg() != 2 && model.getAsflg() != 3 && model.getAsflg() != 4 && model.getAsflg() != 5 && model.getAsflg() != 6) {
                    // If the city differs, ignoring case, from the saved user city, the suffix
                    // prefers datacity over city. Area "Andheri" with datacity "Mumbai" gives " -
                    // Andheri,Mumbai". A null or matching city falls to the else branch, which
                    // adds only " - Andheri", or nothing if there is no area.
                    if (model.getCity() != null && !model.getCity().equalsIgnoreCase(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_city", ""))) {
                        if (model.getAreaname() == null || model.getAreaname().isEmpty()) {
                            if (model.getDatacity() == null || model.getDatacity().isEmpty()) {
                                cityDisp1 = " - " + model.getCity();
                            } else {
                                cityDisp1 = " - " + model.getDatacity();
                            }
                        } else {
                            if (model.getDatacity() == null || model.getDatacity().isEmpty()) {
                                cityDisp1 = " - " + model.getAreaname() + "," + model.getCity();
                            } else {
                                cityDisp1 = " - " + model.getAreaname() + "," + model.getDatacity();
                            }
                        }
                    } else {
                        if (model.getAreaname() != null && !model.getAreaname().isEmpty()) {
                            cityDisp1 = " - " + model.getAreaname();
                        }
                    }
                }


                // Non-recent disp1 is rendered as HTML exactly as received. Recent disp1 has its
                // bold tags stripped first and is then rendered through setBoldHtmlText, both with
                // the suffix appended.
                if (!model.isFrmRecent())
                    HomepageUtils.setHtmlTextCompat(model.getDisp1() + cityDisp1, this.title);
                else
                    HomepageUtils.setBoldHtmlText(stripBoldTags(model.getDisp1()) + cityDisp1, this.title);
                // The subtitle is chosen in order: parentc when non-blank and type is neither 4
                // nor 7, then a non-empty disp2, and otherwise it is hidden.
                if (model.getParentc() != null && model.getParentc().trim().length() > 0 && (model.getType()!=4 && model.getType()!=7)) {
                    this.subtitle.setText(Html.fromHtml(model.getParentc()));
                    subtitle.setVisibility(View.VISIBLE);
                } else if (model.getDisp2() != null && model.getDisp2().length() > 0) {
                    this.subtitle.setText(Html.fromHtml(model.getDisp2()));
                    subtitle.setVisibility(View.VISIBLE);
                } else {
                    this.subtitle.setText("");
                    subtitle.setVisibility(View.INVISIBLE);
                }
            }

            // The remove icon's listener is replaced on every bind, so it always removes the model
            // currently bound, under this bind's type.
            if (model.isFrmRecent()) {
                icon.setVisibility(View.VISIBLE);
                icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        suggest.removeRecentSearch(model, type);
                    }
                });
            } else {
                icon.setVisibility(View.GONE);
            }

            // This runs after the text logic above and overrides it: specflg "1" hides the
            // subtitle with GONE, and any other value forces it VISIBLE, even where it was just
            // set INVISIBLE.
            try {
                if ("1".equalsIgnoreCase(model.getSpecflg())) {
                    subtitle.setVisibility(View.GONE);
                } else {
                    subtitle.setVisibility(View.VISIBLE);
                }
                if (model != null && model.getSpecflg() != null && model.getSpecflg().equalsIgnoreCase("1") && model.getSpecval() != null && model.getSpecval().size() > 0) {
                    // Existing chips are cleared first, because a recycled row would otherwise
                    // keep the chips of its previous model.
                    specContainer.removeAllViews();
                    specContainer.setVisibility(View.VISIBLE);
                    Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                    DisplayMetrics outMetrics = new DisplayMetrics();
                    display.getMetrics(outMetrics);

                    int deviceWidth = outMetrics.widthPixels;


                    // The title is measured before the chips are laid out. The width budget is
                    // screen width minus title width minus 100 raw pixels, not dp; for example,
                    // 1080 - 400 - 100 = 580.
                    HeaderLayoutHelper.measureView(title);
                    deviceWidth = deviceWidth - title.getMeasuredWidth();
                    deviceWidth = deviceWidth - 100;

                    // Add spec chips only while they still fit in the remaining row width
                    for (int i = 0; i < model.getSpecval().size() && deviceWidth > 0; i++) {
                        // attachToRoot is false, so the chip can be measured before the code
                        // decides whether to add it.
                        View childView = LayoutInflater.from(activity).inflate(R.layout.spec_list_view_row, specContainer, false);
                        TextView childTextView = childView.findViewById(R.id.item_spec_name);
                        childTextView.setText(model.getSpecval().get(i).getSdn());

                        HeaderLayoutHelper.measureView(childView);

                        int childTextWidth = childView.getMeasuredWidth();
                        // A chip is added only if it is strictly narrower than the remaining
                        // budget. A chip that is too wide is skipped, but the loop goes on, so a
                        // later, narrower chip can still fit.
                        if (childTextWidth < deviceWidth) {
                            specContainer.addView(childView);
                            // This copy of the index is what the anonymous listener captures, so
                            // each chip routes with its own spec.
                            int finalI = i;
                            childView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    JdMartUtils.log("location clicked");
                                    HomepageUtils.hideKeyboardDelayed(activity);
                                    // The recent-search save and the "as_" event happen only when
                                    // a suggest instance is present.
                                    if (suggest != null && suggest instanceof JdMartAutoSuggest) {
                                        suggest.saveRecentSearch(model, type);
                                        suggest.logEvent("as_" + position);
                                    }
                                    // The exclude map holds one entry: the spec's sid as key, with
                                    // a set containing only its sn. The model's autosuggest type
                                    // is reset to autoSuggestTypeZero before routing, and that
                                    // change stays on the model.
                                    HashMap<String, HashSet<String>> fexcludeFields = new HashMap<>();
                                    HashSet<String> ids = new HashSet<>();
                                    ids.add(model.getSpecval().get(finalI).getSn());
                                    fexcludeFields.put(model.getSpecval().get(finalI).getSid(), ids);
                                    model.setAutosuggesttype(JdMartAutoSuggest.autoSuggestTypeZero);

                                    DeepLinkRouter.getInstance().onMarketPlaceSuggestionClick(activity, model, type, fexcludeFields, true);

                                    try {
                                        // Click analytics are sent only for types 1 and 2. The
                                        // model is converted and parsed into a JSONObject, and a
                                        // parse failure is only printed.
                                        if (type == 1) {
                                            AnalyticsTracker.getInstance().logSuggestionClick(new JSONObject(new Gson().toJson(model)), suggest.sourceTag, "b2b_supplier", model.getSearch(), model.getPos());
                                        } else if (type == 2) {
                                            AnalyticsTracker.getInstance().logSuggestionClick(new JSONObject(new Gson().toJson(model)), suggest.sourceTag, "b2b_product", model.getSearch(), model.getPos());
                                        }
                                    } catch (JSONException je) {
                                        je.printStackTrace();
                                    }

                                }
                            });

                            // The budget shrinks by the chip width plus a 4dp gap; at density 3,
                            // 580 - 150 - 12 leaves 418. The loop stops once the budget reaches
                            // zero.
                            deviceWidth = deviceWidth - childTextWidth - (int) HomepageUtils.dpToPx(4, activity);
                        }
                    }
                } else {
                    specContainer.removeAllViews();
                    specContainer.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // A failure while building chips clears and hides the chip row. The row click
                // listener below is still installed, because it sits outside this inner try.
                e.printStackTrace();
                specContainer.removeAllViews();
                specContainer.setVisibility(View.GONE);
            }

            // The listener receives this holder so that, at click time, it can read the title text
            // as displayed.
            container.setOnClickListener(new SuggestClickListener(this, model, activity, suggest, type, position));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
