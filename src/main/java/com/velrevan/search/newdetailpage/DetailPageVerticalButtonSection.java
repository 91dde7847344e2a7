/*
 * Wires up to two action buttons on a detail page from a JSON array of button definitions: entry 0
 * drives mButton1, entry 1 drives mButton2, and later entries are ignored. Each click handler
 * picks one destination in a fixed order. The cab landing page comes first when the cab hot-key
 * applies. Otherwise the entry's button_url opens in InAppWebView, going through RegisterPage
 * first when the mobiVerified preference is not true and isdCode is "0091". Failing both, a
 * flagged "Menu" entry opens the menu image screen. After the loop, the wrapper's padding and
 * mButton2's visibility are set from whether entry 1 is usable.
 */
package com.velrevan.search.newdetailpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.forms.InAppWebView;
import com.velrevan.search.forms.Menuimage;
import com.velrevan.search.forms.RegisterPage;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.newfilterdesign.CabLandingPage;
import com.velrevan.search.utils.SearchTracker;

import org.json.JSONArray;

public class DetailPageVerticalButtonSection
{
    /**
     * The context is used for Intents, preferences and resources, and the activity starts every
     * screen opened here, so both must stay valid for as long as the buttons can be clicked.
     */
    public DetailPageVerticalButtonSection(Context context,Activity activity)
    {
        this.context=context;
        this.activity=activity;
    }
    Context context;
    Activity activity;

    /**
     * Must run on the UI thread, since it changes views. The listeners read button text, URL and
     * flags from the captured buttons array at click time through the index they captured, so a
     * change to the array after this call changes what a click does. screenwidth is only used for
     * the single-button padding.
     */
    public final void populateVerticalButtons(final JSONArray buttons, int screenwidth, LinearLayout verticalBtnWrapper, final TextView mButton1, final TextView mButton2, final String docId, final String compName, final String sBeat, final String tRat, final String verfi, final String cabHotKeyFlag){
        LocalList.logDebug("Alex : " + buttons.toString() + " : PopulateTransactionButtonInFragment length : " + buttons.length());
        for (int i = 0; i < buttons.length(); i++)
        {
            // optJSONObject returns null for an entry that is not an object, and length() > 0
            // skips an empty object, so neither case touches mButton1.
            if (i == 0 && buttons.optJSONObject(i) != null && buttons.optJSONObject(i).length() > 0)
            {
                // A button_text of "Shop online" (any case, surrounding spaces ignored), or no
                // button_text at all, leaves mButton1 untouched. Its visibility is never set to
                // GONE here, so it keeps whatever state it already had.
                if (LocalList.hasValue(buttons.optJSONObject(i), "button_text") && !LocalList.getValue(buttons.optJSONObject(i), "button_text").trim().equalsIgnoreCase("Shop online"))
                {
                    mButton1.setText(LocalList.getValue(buttons.optJSONObject(i), "button_text"));
                    mButton1.setVisibility(View.VISIBLE);

                    // Anonymous listeners can only capture final locals; finalI is always 0 in
                    // this branch.
                    final int finalI = i;
                    mButton1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Tracking is wrapped so that a failing getString or tracker call is
                            // only printed and navigation still proceeds. Example: type_flag
                            // "food" sends SearchTracker.verticalLabel + "_food", while an entry
                            // without type_flag sends a label ending in a bare "_".
                            try {
                                String s = null;
                                if (buttons.optJSONObject(finalI).has("type_flag") && buttons.optJSONObject(finalI).optString("type_flag")!=null )
                                    s = buttons.optJSONObject(finalI).getString("type_flag");
                                    else
                                    s="";
                                SearchTracker.ClickTracker clickTracker = new SearchTracker.ClickTracker();
                                String city = Prefs.getStringOrDefault(context, Prefs.searchCity, "");
                                clickTracker.execute(SearchTracker.restaurantPageLabel, SearchTracker.verticalLabel+"_"+s, city);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The cab shortcut wins over any button_url: with cabHotKeyFlag "1"
                            // and isdCode "0091", every click on this button opens CabLandingPage.
                            // cabHotKeyFlag must be non-null, since isEmpty() is called on it
                            // first.
                            if (!cabHotKeyFlag.isEmpty() && cabHotKeyFlag.equals("1") && LocalList.isdCode.equalsIgnoreCase("0091"))
                            {
                                Intent i = new Intent(context, CabLandingPage.class);
                                i.putExtra("hot_key_name", "Cabs");
                                activity.startActivity(i);
                            } else {
                                if (LocalList.hasValue(buttons.optJSONObject(finalI), "button_url")) {
                                    String redirectPageUrl = LocalList.getValue(buttons.optJSONObject(finalI), "button_url");
                                    ConnectionDetector.getInstance();
                                    // When ConnectionDetector reports no connection, the click
                                    // does nothing and shows nothing.
                                    if (ConnectionDetector.isConnected()) {
                                        // && binds tighter than ||, so this reads as (mobiVerified
                                        // present and true) or isdCode not "0091". Users outside
                                        // "0091" therefore always go straight to the web page.
                                        if (Prefs.hasKey(context, "mobiVerified") && Prefs.getBooleanValue(context, "mobiVerified") || !LocalList.isdCode.equalsIgnoreCase("0091"))
                                        {
                                            // Only for "0091" are the stored mobile and name
                                            // appended, each with a leading "&" so they extend the
                                            // URL's query string. Example: a stored name "A B"
                                            // becomes "&name=A%20B" through Uri.encode.
                                            if (LocalList.isdCode.equalsIgnoreCase("0091"))
                                            {
                                                redirectPageUrl += "&mobile=" + Uri.encode(Prefs.getStringOrDefault(context, "UserMobile", ""));
                                                redirectPageUrl += "&name=" + Uri.encode(Prefs.getStringOrDefault(context, "JdName", ""));
                                                redirectPageUrl += LocalList.wapVersionParam;

                                            }
                                            Intent i = new Intent(context, InAppWebView.class);
                                            i.putExtra("JD_URI", redirectPageUrl);
                                            i.putExtra("JD_URI_TITLE", LocalList.getValue(buttons.optJSONObject(finalI), "button_text"));
                                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            activity.startActivity(i);
                                        } else
                                            {
                                            // Unverified "0091" users go to RegisterPage instead.
                                            // The URL carries wapVersionParam but no mobile or
                                            // name, and travels with the button label as vertUri
                                            // and vertTxt; returnTo marks where the request came
                                            // from. Request code 1 delivers the result to the
                                            // hosting activity's onActivityResult, not to this
                                            // class.
                                            Intent i = new Intent(context, RegisterPage.class);
                                            i.putExtra("returnTo", "VerticalVerify");
                                            redirectPageUrl += LocalList.wapVersionParam;
                                            i.putExtra("vertUri", redirectPageUrl);
                                            i.putExtra("vertTxt", mButton1.getText().toString());

                                            activity.startActivityForResult(i, 1);
                                            // For mButton1 only this RegisterPage path sets the
                                            // custom transition; its web-view path uses the
                                            // default one.
                                            activity.overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
                                        }
                                    }
                                } else {
                                    // Reached only when the entry has no button_url. A button_text
                                    // of "Menu" (any case) with flag "1" opens Menuimage with the
                                    // listing details; any other entry makes the click a no-op.
                                    // sBeat is sent as starRating and tRat as totalRating.
                                    if (LocalList.getValue(buttons.optJSONObject(finalI), "button_text").equalsIgnoreCase("Menu") && LocalList.hasValue(buttons.optJSONObject(finalI), "flag") && LocalList.getValue(buttons.optJSONObject(finalI), "flag").equalsIgnoreCase("1")) {
                                        try {
                                            Intent Menuimgintent = new Intent(context, Menuimage.class);
                                            // CLEAR_TOP closes activities above an existing
                                            // Menuimage in the task instead of stacking a second
                                            // copy.
                                            Menuimgintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            Menuimgintent.putExtra("docId", docId);
                                            Menuimgintent.putExtra("compName", compName);
                                            Menuimgintent.putExtra("totalRating", tRat);
                                            Menuimgintent.putExtra("starRating", sBeat);
                                            Menuimgintent.putExtra("verfied", verfi);
                                            activity.startActivity(Menuimgintent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
            }
            if (i == 1 && buttons.optJSONObject(i) != null && buttons.optJSONObject(i).length() > 0)
            {
                // Unlike entry 0, entry 1 gets no "Shop online" filter and no hasValue check on
                // button_text, so any non-empty object shows mButton2.
                mButton2.setText(LocalList.getValue(buttons.optJSONObject(i), "button_text"));
                mButton2.setVisibility(View.VISIBLE);
                final int finalI1 = i;
                mButton2.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // mButton2 sends no click tracking; its cab, URL and verification choices
                        // otherwise follow mButton1's.
                        if (!cabHotKeyFlag.isEmpty() && cabHotKeyFlag.equals("1") && LocalList.isdCode.equalsIgnoreCase("0091"))
                        {
                            Intent i = new Intent(context, CabLandingPage.class);
                            i.putExtra("hot_key_name", "Cabs");
                            activity.startActivity(i);
                        } else
                            {
                            if (LocalList.hasValue(buttons.optJSONObject(finalI1), "button_url")) {
                                String vertical_url = LocalList.getValue(buttons.optJSONObject(finalI1), "button_url");
                                ConnectionDetector.getInstance();
                                if (ConnectionDetector.isConnected())
                                {
                                    if (Prefs.hasKey(context, "mobiVerified") && Prefs.getBooleanValue(context, "mobiVerified") || !LocalList.isdCode.equalsIgnoreCase("0091")) {
                                        if (LocalList.isdCode.equalsIgnoreCase("0091"))
                                        {
                                            vertical_url += "&mobile=" + Uri.encode(Prefs.getStringOrDefault(context, "UserMobile", ""));
                                            vertical_url += "&name=" + Uri.encode(Prefs.getStringOrDefault(context, "JdName", ""));
                                            vertical_url += LocalList.wapVersionParam;
                                        }
                                        Log.d("Sam", "vertical_url=" + vertical_url);
                                        Intent i = new Intent(context, InAppWebView.class);
                                        i.putExtra("JD_URI", vertical_url);
                                        i.putExtra("JD_URI_TITLE", LocalList.getValue(buttons.optJSONObject(finalI1), "button_text"));
                                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        activity.startActivity(i);
                                        // Here the web-view path sets the custom transition and
                                        // the RegisterPage path below does not, the reverse of
                                        // mButton1.
                                        activity.overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
                                    } else {
                                        Intent i = new Intent(context, RegisterPage.class);
                                        i.putExtra("returnTo", "VerticalVerify");
                                        vertical_url += LocalList.wapVersionParam;
                                        i.putExtra("vertUri", vertical_url);
                                        i.putExtra("vertTxt", mButton2.getText().toString());
                                        activity.startActivityForResult(i, 1);
                                    }
                                }
                            }
                        }

                        // This runs after the URL branch and after the cab shortcut, not in an
                        // else, so it is skipped whenever the cab shortcut or a button_url applies.
                        if (!(!cabHotKeyFlag.isEmpty() && cabHotKeyFlag.equals("1") && LocalList.isdCode.equalsIgnoreCase("0091")) && !LocalList.hasValue(buttons.optJSONObject(finalI1), "button_url") && LocalList.getValue(buttons.optJSONObject(finalI1), "button_text").equalsIgnoreCase("Menu") && LocalList.hasValue(buttons.optJSONObject(finalI1), "flag") && LocalList.getValue(buttons.optJSONObject(finalI1), "flag").equalsIgnoreCase("1")) {
                            try {
                                Intent Menuimgintent = new Intent(context, Menuimage.class);
                                Menuimgintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                Menuimgintent.putExtra("docId", docId);
                                Menuimgintent.putExtra("compName", compName);
                                Menuimgintent.putExtra("totalRating", tRat);
                                Menuimgintent.putExtra("starRating", sBeat);
                                Menuimgintent.putExtra("verfied", verfi);
                                activity.startActivity(Menuimgintent);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        }
        // A usable second entry gets 16dp side padding so both buttons fit, e.g. 16 × 3.0 density =
        // 48 px. A single button is centred with a quarter of the width each side, e.g. 1080 → 270
        // px.
        if(buttons.length()>1 && buttons.optJSONObject(1) != null && buttons.optJSONObject(1).length() > 0)
        {
            verticalBtnWrapper.setPadding((int) (16 * context.getResources().getDisplayMetrics().density), 0, (int) (16 * context.getResources().getDisplayMetrics().density), 0);
            // Shown only when entry 1 was populated above.
            mButton2.setVisibility(View.VISIBLE);
        }
        else{
            verticalBtnWrapper.setPadding(screenwidth / 4, 0, screenwidth / 4, 0);
            mButton2.setVisibility(View.GONE);
        }
    }
}
